/*
 * Turns one hex-encoded log record of DALI bus traffic into a single text line. DaliMmLog2Str
 * builds a TIoDaliMmLog from the string, which splits off a packet index and a seconds timestamp
 * and hands eight packet bytes to TDaliMmIbsIn, where option and status bits, a 14-bit tick value
 * and little-endian 16- and 32-bit views are extracted. The line is assembled in the field
 * strLine: index or drop marker, time with milliseconds, tick difference, option fields, raw frame
 * and answer, and for 16-bit frames a decoded address and command. Standard commands are named
 * through DaliMmStdMsgMap and acDaliStdCmdStr; special commands go through DaliMmGetSpecialCmdNo,
 * DaliMmSpecMsgMap and acDaliSpecCmdStr. The previous tick, previous timestamp, accumulated
 * milliseconds and power bit are kept in instance fields between calls, so records must reach one
 * instance in log order for the time columns to come out right.
 */
package com.valleto.scadali;

import javax.baja.sys.BAbsTime;

/**
 * Decoding relies on instance fields that carry over from call to call (strLine, the timing and
 * power-state fields, lMillisStart), so one instance serves one log stream read in order.
 */
public class ScaDaliMmLog2Str
{
    /**
     * Names for standard commands. Entries are addressed by TDaliMmStdMsgMap.idx, not by the
     * command byte. Inserting or removing a string shifts every later index, and that shift must
     * be mirrored in DaliMmStdMsgMap and in the hard-coded idx values of the one-argument
     * TDaliMmStdMsgMap constructor. Entry 0 is the fallback for reserved bytes.
     */
    private final String[] acDaliStdCmdStr =
        {
        "UNKNOWN_STANDARD_COMMAND",
        "OFF",                              /* standardized Dali command no. 0 */
        "UP",                               /* standardized Dali command no. 1 */
        "DOWN",                             /* standardized Dali command no. 2 */
        "STEP_UP",                          /* standardized Dali command no. 3 */
        "STEP_DOWN",                        /* standardized Dali command no. 4 */
        "RECALL_MAX_LEVEL",                 /* standardized Dali command no. 5 */
        "RECALL_MIN_LEVEL",                 /* standardized Dali command no. 6 */
        "STEP_DOWN_AND_OFF",                /* standardized Dali command no. 7 */
        "ON_AND_STEP_UP",                   /* standardized Dali command no. 8 */
        "ENABLE_DAPC_SEQUENCE",             /* standardized Dali command no. 9 */
        "GO_TO_SCENE",                      /* standardized Dali command no.16-31 */
        "RESET",                            /* standardized Dali command no. 32 */
        "STORE_ACTUAL_LEVEL_IN_DTR",        /* standardized Dali command no. 33 */
        "STORE_DTR_AS_MAX_LEVEL",           /* standardized Dali command no. 42 */
        "STORE_DTR_AS_MIN_LEVEL",           /* standardized Dali command no. 43 */
        "STORE_DTR_AS_SYS_FAIL_LEVEL",      /* standardized Dali command no. 44 */
        "STORE_DTR_AS_POWER_ON_LEVEL",      /* standardized Dali command no. 45 */
        "STORE_DTR_AS_FADE_TIME",           /* standardized Dali command no. 46 */
        "STORE_DTR_AS_FADE_RATE",           /* standardized Dali command no. 47 */
        "STORE_DTR_AS_SCENE",               /* standardized Dali command no.64-79 */
        "REMOVE_FROM_SCENE",                /* standardized Dali command no.80-95 */
        "ADD_TO_GROUP",                     /* standardized Dali command no.96-111 */
        "REMOVE_FROM_GROUP",                /* standardized Dali command no.112-127 */
        "STORE_DTR_AS_SHORT_ADDRESS",       /* standardized Dali command no.128 */
        "ENABLE_WRITE_MEMORY",              /* standardized Dali command no.129 */
        "QUERY_STATUS",                     /* standardized Dali command no.144 */
        "QUERY_CONTROL_GEAR",               /* standardized Dali command no.145 */
        "QUERY_LAMP_FAILURE",               /* standardized Dali command no.146 */
        "QUERY_LAMP_POWER_ON",              /* standardized Dali command no.147 */
        "QUERY_LIMIT_ERROR",                /* standardized Dali command no.148 */
        "QUERY_RESET_STATE",                /* standardized Dali command no.149 */
        "QUERY_MISSING_SHORT_ADDRESS",      /* standardized Dali command no.150 */
        "QUERY_VERSION_NUMBER",             /* standardized Dali command no.151 */
        "QUERY_CONTENT_DTR",                /* standardized Dali command no.152 */
        "QUERY_DEVICE_TYPE",                /* standardized Dali command no.153 */
        "QUERY_PHYSICAL_MIN_LEVEL",         /* standardized Dali command no.154 */
        "QUERY_POWER_FAILURE",              /* standardized Dali command no.155 */
        "QUERY_CONTENT_DTR1",               /* standardized Dali command no.156 */
        "QUERY_CONTENT_DTR2",               /* standardized Dali command no.157 */
        "QUERY_ACTUAL_LEVEL",               /* standardized Dali command no.160 */
        "QUERY_MAX_LEVEL",                  /* standardized Dali command no.161 */
        "QUERY_MIN_LEVEL",                  /* standardized Dali command no.162 */
        "QUERY_POWER_ON_LEVEL",             /* standardized Dali command no.163 */
        "QUERY_SYSTEM_FAILURE_LEVEL",       /* standardized Dali command no.164 */
        "QUERY_FADE_TIME/FADE_RATE",        /* standardized Dali command no.165 */
        "QUERY_SCENE_LEVEL",                /* standardized Dali command no.176-191 */
        "QUERY_GROUPS_0-7",                 /* standardized Dali command no.192 */
        "QUERY_GROUPS_8-15",                /* standardized Dali command no.193 */
        "QUERY_RANDOM_ADDRESS_H",           /* standardized Dali command no.194 */
        "QUERY_RANDOM_ADDRESS_M",           /* standardized Dali command no.195 */
        "QUERY_RANDOM_ADDRESS_L",           /* standardized Dali command no.196 */
        "READ_MEMORY_LOCATION",             /* standardized Dali command no.197 */

        /* device specific and extended commands */
        "DEVICE_SPECIFIC_COMMAND",          /* Dali command no.224-254 */
        "QUERY_EXT_VERSION_NUMBER"          /* Dali command no.255 */
        };

    /**
     * Names for special commands, addressed by TDaliMmSpecMsgMap.idx. Entry 0 also serves as the
     * prefix for every special command that cannot be resolved, including numbers outside the map.
     */
    private final String[] acDaliSpecCmdStr =
        {
        "UNKNOWN_SPECIAL_COMMAND",
        "TERMINATE",                        /* special Dali command no. 256 */
        "SET_DTR",                          /* special Dali command no. 257 */
        "INITIALISE",                       /* special Dali command no. 258 */
        "RANDOMISE",                        /* special Dali command no. 259 */
        "COMPARE",                          /* special Dali command no. 260 */
        "WITHDRAW",                         /* special Dali command no. 261 */
        "SEARCH_ADDR_H",                    /* special Dali command no. 264 */
        "SEARCH_ADDR_M",                    /* special Dali command no. 265 */
        "SEARCH_ADDR_L",                    /* special Dali command no. 266 */
        "PROGRAM_SHORT_ADDRESS",            /* special Dali command no. 267 */
        "VERIFY_SHORT_ADDRESS",             /* special Dali command no. 268 */
        "QUERY_SHORT_ADDRESS",              /* special Dali command no. 269 */
        "PHYSICAL_SELECTION",               /* special Dali command no. 270 */
        "ENABLE_DEVICE_TYPE",               /* special Dali command no. 272 */
        "SET_DTR1",                         /* special Dali command no. 273 */
        "SET_DTR2",                         /* special Dali command no. 274 */
        "WRITE_MEMORY_LOCATION"             /* special Dali command no. 275 */
        };

    /* special command handling coding */
     final static int HSC_UNKNOWN          = 0;
     /**
      * Handling codes are stored in TDaliMmSpecMsgMap.handling and dispatched in the
      * special-command switch of DaliMmLog2Str. HSC_ZERO prints nothing for the data byte unless
      * it is nonzero, in which case "(low_byte_not_zero!)" is appended.
      */
     final static int HSC_ZERO             = 1;
     /**
      * HSC_DEC appends "_" and the data byte in decimal; for example, ENABLE_DEVICE_TYPE with data
      * 6 becomes "ENABLE_DEVICE_TYPE_6".
      */
     final static int HSC_DEC              = 2;
     /**
      * HSC_HEX appends ":0x" and the data byte in unpadded lower-case hex; for example, 0x0A gives
      * ":0xa".
      */
     final static int HSC_HEX              = 3;
     /**
      * HSC_HEX_DEC adds the decimal value in brackets after the hex form; for example, 42 gives
      * ":0x2a(42)".
      */
     final static int HSC_HEX_DEC          = 4;
     /**
      * HSC_INITIALISE tells apart 0 (all), 0xFF (unaddressed) and odd data bytes below 0x80 that
      * carry a short address.
      */
     final static int HSC_INITIALISE       = 5;
     /**
      * HSC_PGM_ADDR accepts 0xFF as a delete request and otherwise the same odd, below-0x80
      * address form.
      */
     final static int HSC_PGM_ADDR         = 6;
     /**
      * HSC_VERIFY_ADDR accepts only the odd, below-0x80 address form; any other data byte is shown
      * as invalid.
      */
     final static int HSC_VERIFY_ADDR      = 7;

     /**
      * Pairs a special command with the index of its display string in acDaliSpecCmdStr and with
      * its HSC_ handling code.
      */
     class TDaliMmSpecMsgMap
     {
         int idx;
         int handling;
         public TDaliMmSpecMsgMap( int idx, int handling)
         {
             this.idx = idx;
             this.handling = handling;
         }
     };
     /**
      * Indexed by special command number minus 256, so its 20 entries cover numbers 256 to 275,
      * and DaliMmLog2Str checks wCmdNo < 276 before indexing. The reserved slots (262, 263 and
      * 271) carry idx 0 and HSC_UNKNOWN, which prints the fallback name followed by the number.
      * Entry order must stay aligned with those numbers.
      */
     TDaliMmSpecMsgMap DaliMmSpecMsgMap[] =
     {
        new TDaliMmSpecMsgMap( 1, HSC_ZERO         ),    /* TERMINATE */
        new TDaliMmSpecMsgMap( 2, HSC_HEX_DEC      ),    /* SET_DTR */
        new TDaliMmSpecMsgMap( 3, HSC_INITIALISE   ),    /* INITIALISE */
        new TDaliMmSpecMsgMap( 4, HSC_ZERO         ),    /* RANDOMISE */
        new TDaliMmSpecMsgMap( 5, HSC_ZERO         ),    /* COMPARE */
        new TDaliMmSpecMsgMap( 6, HSC_ZERO         ),    /* WITHDRAW */
        new TDaliMmSpecMsgMap( 0, HSC_UNKNOWN      ),    /* reserved */
        new TDaliMmSpecMsgMap( 0, HSC_UNKNOWN      ),    /* reserved */
        new TDaliMmSpecMsgMap( 7, HSC_HEX          ),    /* SEARCH_ADDR_H */
        new TDaliMmSpecMsgMap( 8, HSC_HEX          ),    /* SEARCH_ADDR_M */
        new TDaliMmSpecMsgMap( 9, HSC_HEX          ),    /* SEARCH_ADDR_L */
        new TDaliMmSpecMsgMap(10, HSC_PGM_ADDR     ),    /* PROGRAM_SHORT_ADDRESS */
        new TDaliMmSpecMsgMap(11, HSC_VERIFY_ADDR  ),    /* VERIFY_SHORT_ADDRESS */
        new TDaliMmSpecMsgMap(12, HSC_ZERO         ),    /* QUERY_SHORT_ADDRESS */
        new TDaliMmSpecMsgMap(13, HSC_ZERO         ),    /* PHYSICAL_SELECTION */
        new TDaliMmSpecMsgMap( 0, HSC_UNKNOWN      ),    /* reserved */
        new TDaliMmSpecMsgMap(14, HSC_DEC          ),    /* ENABLE_DEVICE_TYPE */
        new TDaliMmSpecMsgMap(15, HSC_HEX_DEC      ),    /* SET_DTR1 */
        new TDaliMmSpecMsgMap(16, HSC_HEX_DEC      ),    /* SET_DTR2 */
        new TDaliMmSpecMsgMap(17, HSC_HEX_DEC      )     /* WRITE_MEMORY_LOCATION */
     };
     /**
      * Selectors for the one-argument TDaliMmStdMsgMap constructor, which fills in idx and the
      * flags for reserved bytes and for command ranges that share one name.
      */
     private static final int DEFAULT_MSG_MAP_ENTRY        = 0;
     private static final int GO_TO_SCENE_ENTRY            = 1;
     private static final int STORE_DTR_AS_SCENE_ENTRY     = 2;
     private static final int REMOVE_FROM_SCENE_ENTRY      = 3;
     private static final int ADD_TO_GROUP_ENTRY           = 4;
     private static final int REMOVE_FROM_GROUP_ENTRY      = 5;
     private static final int QUERY_SCENE_LEVEL_ENTRY      = 6;
     private static final int DEVICE_SPECIFIC_CMD_ENTRY    = 7;

     /**
      * One row of the standard-command table. idx selects the name in acDaliStdCmdStr. A nonzero
      * is_array makes DaliMmLog2Str append the low nibble of the command byte, and a nonzero
      * show_cmd makes it append the whole command byte in decimal.
      */
     class TDaliMmStdMsgMap
     {
         int idx;
         int is_array;
         int show_cmd;
         public TDaliMmStdMsgMap( int idx, int is_array, int show_cmd)
         {
             this.idx = idx;
             this.is_array = is_array;
             this.show_cmd = show_cmd;
         }
         /**
          * Builds the shared rows for ranges. Any unknown selector falls into the default case and
          * yields the same UNKNOWN_STANDARD_COMMAND row as DEFAULT_MSG_MAP_ENTRY.
          */
         public TDaliMmStdMsgMap( int iWhat)
         {
             switch ( iWhat )
             {
            case DEFAULT_MSG_MAP_ENTRY:
            default :
                    idx       = 0;    /* ->"UNKNOWN_STANDARD_COMMAND" */
                    is_array  = 0;
                    show_cmd  = 0;
                    break;

            case GO_TO_SCENE_ENTRY:
                    idx       = 11;    /* ->"GO_TO_SCENE" */
                    // With is_array set, the scene number 0-15 is the low nibble of the command
                    // byte; for example, byte 19 (0x13) prints "GO_TO_SCENE3".
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case STORE_DTR_AS_SCENE_ENTRY:
                    idx       = 20;    /* ->"STORE_DTR_AS_SCENE" */
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case REMOVE_FROM_SCENE_ENTRY:
                    idx       = 21;    /* ->"REMOVE_FROM_SCENE" */
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case ADD_TO_GROUP_ENTRY:
                    idx       = 22;    /* ->"ADD_TO_GROUP" */
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case REMOVE_FROM_GROUP_ENTRY:
                    idx       = 23;    /* ->"REMOVE_FROM_GROUP" */
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case QUERY_SCENE_LEVEL_ENTRY:
                    // For byte 181 (0xB5) the output is "QUERY_SCENE_LEVEL5": the number goes
                    // after the whole name, not where the "$" sits in the table comments.
                    idx       = 46;    /* ->"QUERY_SCENE_LEVEL" */
                    is_array  = 1;
                    show_cmd  = 0;
                    break;

            case DEVICE_SPECIFIC_CMD_ENTRY:
                    idx       = 53;    /* ->"DEVICE_SPECIFIC_COMMAND" */
                    // No nibble is appended here, because the low nibble repeats across a 31-value
                    // range and would not identify the command. show_cmd prints the full byte
                    // instead, so 230 gives "DEVICE_SPECIFIC_COMMAND230".
                    is_array  = 0;
                    show_cmd  = 1;     /* show command number */
                    break;
             }
         }
     };
     /**
      * Exactly 256 rows, indexed directly by the data byte of a standard command, so any value
      * 0-255 from TWordSplit.half is a valid index. Adding or dropping a row would shift the name
      * of every following command.
      */
     TDaliMmStdMsgMap DaliMmStdMsgMap[] =
     {
         /* standard commands, indexed by the command byte 0-255 */
        new TDaliMmStdMsgMap( 1, 0, 0 ),    /* ->"OFF"                    0 */
        new TDaliMmStdMsgMap( 2, 0, 0 ),    /* ->"UP"                     1 */
        new TDaliMmStdMsgMap( 3, 0, 0 ),    /* ->"DOWN"                   2 */
        new TDaliMmStdMsgMap( 4, 0, 0 ),    /* ->"STEP_UP"                3 */
        new TDaliMmStdMsgMap( 5, 0, 0 ),    /* ->"STEP_DOWN"              4 */
        new TDaliMmStdMsgMap( 6, 0, 0 ),    /* ->"RECALL_MAX_LEVEL"       5 */
        new TDaliMmStdMsgMap( 7, 0, 0 ),    /* ->"RECALL_MIN_LEVEL"       6 */
        new TDaliMmStdMsgMap( 8, 0, 0 ),    /* ->"STEP_DOWN_AND_OFF"      7 */
        new TDaliMmStdMsgMap( 9, 0, 0 ),    /* ->"ON_AND_STEP_UP"         8 */
        new TDaliMmStdMsgMap(10, 0, 0 ),    /* ->"ENABLE_DAPC_SEQUENCE"   9 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                10 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                11 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                12 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                13 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                14 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                15 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         16 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         17 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         18 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         19 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         20 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         21 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         22 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         23 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         24 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         25 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         26 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         27 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         28 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         29 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         30 */
        new TDaliMmStdMsgMap( GO_TO_SCENE_ENTRY   ),    /* ->"GO_TO_SCENE$"         31 */
        new TDaliMmStdMsgMap(12, 0, 0 ),    /* ->"RESET"                32 */
        new TDaliMmStdMsgMap(13, 0, 0 ),    /* ->"STORE_ACTUAL_LEVEL_IN_DTR"  33 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                34 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                35 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                36 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                37 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                38 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                39 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                40 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                41 */
        new TDaliMmStdMsgMap(14, 0, 0 ),    /* ->"STORE_DTR_AS_MAX_LEVEL"    42 */
        new TDaliMmStdMsgMap(15, 0, 0 ),    /* ->"STORE_DTR_AS_MIN_LEVEL"    43 */
        new TDaliMmStdMsgMap(16, 0, 0 ),    /* ->"STORE_DTR_AS_SYS_FAIL_LEVEL" 44 */
        new TDaliMmStdMsgMap(17, 0, 0 ),    /* ->"STORE_DTR_AS_POWER_ON_LEVEL" 45 */
        new TDaliMmStdMsgMap(18, 0, 0 ),    /* ->"STORE_DTR_AS_FADE_TIME"      46 */
        new TDaliMmStdMsgMap(19, 0, 0 ),    /* ->"STORE_DTR_AS_FADE_RATE"      47 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                48 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                49 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                50 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                51 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                52 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                53 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                54 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                55 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                56 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                57 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                58 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                59 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                60 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                61 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                62 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                63 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       64 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       65 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       66 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       67 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       68 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       69 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       70 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       71 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       72 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       73 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       74 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       75 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       76 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       77 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       78 */
        new TDaliMmStdMsgMap( STORE_DTR_AS_SCENE_ENTRY),    /* ->"STORE_DTR_AS_SCENE$"       79 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        80 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        81 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        82 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        83 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        84 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        85 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        86 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        87 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        88 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        89 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        90 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        91 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        92 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        93 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        94 */
        new TDaliMmStdMsgMap( REMOVE_FROM_SCENE_ENTRY),    /* ->"REMOVE_FROM_SCENE$"        95 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             96 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             97 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             98 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             99 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             100 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             101 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             102 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             103 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             104 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             105 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             106 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             107 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             108 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             109 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             110 */
        new TDaliMmStdMsgMap( ADD_TO_GROUP_ENTRY),    /* ->"ADD_TO_GROUP$"             111 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        112 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        113 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        114 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        115 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        116 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        117 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        118 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        119 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        120 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        121 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        122 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        123 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        124 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        125 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        126 */
        new TDaliMmStdMsgMap( REMOVE_FROM_GROUP_ENTRY ),    /* ->"REMOVE_FROM_GROUP$"        127 */
        new TDaliMmStdMsgMap(24, 0, 0 ),    /* ->"STORE_DTR_AS_SHORT_ADDRESS"  128 */
        new TDaliMmStdMsgMap(25, 0, 0 ),    /* ->"ENABLE_WRITE_MEMORY"         129 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        130 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        131 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        132 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        133 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        134 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        135 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        136 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        137 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        138 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        139 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        140 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        141 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        142 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        143 */
        new TDaliMmStdMsgMap(26, 0, 0 ),    /* ->"QUERY_STATUS"                144 */
        new TDaliMmStdMsgMap(27, 0, 0 ),    /* ->"QUERY_CONTROL_GEAR"          145 */
        new TDaliMmStdMsgMap(28, 0, 0 ),    /* ->"QUERY_LAMP_FAILURE"          146 */
        new TDaliMmStdMsgMap(29, 0, 0 ),    /* ->"QUERY_LAMP_POWER_ON"         147 */
        new TDaliMmStdMsgMap(30, 0, 0 ),    /* ->"QUERY_LIMIT_ERROR"           148 */
        new TDaliMmStdMsgMap(31, 0, 0 ),    /* ->"QUERY_RESET_STATE"           149 */
        new TDaliMmStdMsgMap(32, 0, 0 ),    /* ->"QUERY_MISSING_SHORT_ADDRESS" 150 */
        new TDaliMmStdMsgMap(33, 0, 0 ),    /* ->"QUERY_VERSION_NUMBER"        151 */
        new TDaliMmStdMsgMap(34, 0, 0 ),    /* ->"QUERY_CONTENT_DTR"           152 */
        new TDaliMmStdMsgMap(35, 0, 0 ),    /* ->"QUERY_DEVICE_TYPE"           153 */
        new TDaliMmStdMsgMap(36, 0, 0 ),    /* ->"QUERY_PHYSICAL_MIN_LEVEL"    154 */
        new TDaliMmStdMsgMap(37, 0, 0 ),    /* ->"QUERY_POWER_FAILURE"         155 */
        new TDaliMmStdMsgMap(38, 0, 0 ),    /* ->"QUERY_CONTENT_DTR1"          156 */
        new TDaliMmStdMsgMap(39, 0, 0 ),    /* ->"QUERY_CONTENT_DTR2"          157 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        158 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        159 */
        new TDaliMmStdMsgMap(40, 0, 0 ),    /* ->"QUERY_ACTUAL_LEVEL"          160 */
        new TDaliMmStdMsgMap(41, 0, 0 ),    /* ->"QUERY_MAX_LEVEL"             161 */
        new TDaliMmStdMsgMap(42, 0, 0 ),    /* ->"QUERY_MIN_LEVEL"             162 */
        new TDaliMmStdMsgMap(43, 0, 0 ),    /* ->"QUERY_POWER_ON_LEVEL"        163 */
        new TDaliMmStdMsgMap(44, 0, 0 ),    /* ->"QUERY_SYSTEM_FAILURE_LEVEL"  164 */
        new TDaliMmStdMsgMap(45, 0, 0 ),    /* ->"QUERY_FADE_TIME/FADE_RATE"   165 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        166 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        167 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        168 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        169 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        170 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        171 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        172 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        173 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        174 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        175 */
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          176*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          177*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          178*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          179*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          180*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          181*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          182*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          183*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          184*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          185*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          186*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          187*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          188*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          189*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          190*/
        new TDaliMmStdMsgMap( QUERY_SCENE_LEVEL_ENTRY ),    /* ->"QUERY_SCENE$_LEVEL"          191*/
        new TDaliMmStdMsgMap(47, 0, 0 ),    /* ->"QUERY_GROUPS_0-7"            192 */
        new TDaliMmStdMsgMap(48, 0, 0 ),    /* ->"QUERY_GROUPS_8-15"           193 */
        new TDaliMmStdMsgMap(49, 0, 0 ),    /* ->"QUERY_RANDOM_ADDRESS_H"      194 */
        new TDaliMmStdMsgMap(50, 0, 0 ),    /* ->"QUERY_RANDOM_ADDRESS_M"      195 */
        new TDaliMmStdMsgMap(51, 0, 0 ),    /* ->"QUERY_RANDOM_ADDRESS_L"      196 */
        new TDaliMmStdMsgMap(52, 0, 0 ),    /* ->"READ_MEMORY_LOCATION"        197 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        198 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        199 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        200 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        201 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        202 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        203 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        204 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        205 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        206 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        207 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        208 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        209 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        210 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        211 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        212 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        213 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        214 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        215 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        216 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        217 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        218 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        219 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        220 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        221 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        222 */
        new TDaliMmStdMsgMap( DEFAULT_MSG_MAP_ENTRY   ),    /* reserved                        223 */
        /* device specific commands 224-254 */
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),  /* 224 */
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),
        new TDaliMmStdMsgMap( DEVICE_SPECIFIC_CMD_ENTRY ),  /* 254 */
        new TDaliMmStdMsgMap( 54, 0, 0 )    /* ->"QUERY_EXT_VERSION_NUMBER"    255 */
     };

    /* define coding of the return values of the dali command */
    final static int DALI_MM_NO_ANSWER = 0;
    final static int DALI_MM_VALID_ANSWER = 1;
    final static int DALI_MM_INVALID_ANSWER = 2;
    final static int DALI_MM_ORPHANED_ANSWER = 3;

    /* define Dali moodemaster status types */
    final static int DALI_MM_NO_PKT  = 0;
    final static int DALI_MM_FRAME_ERR  = 1;
    final static int DALI_MM_STD_PKT  = 2;
    final static int DALI_MM_EXT_PKT  = 3;

    /* values of the field CmdVal of the ibutton inbound message */
    final static int DALI_MM_IBS_CMD_NOP              = 0;
    final static int DALI_MM_IBS_CMD_RD_CFG           = 1;
    final static int DALI_MM_IBS_CMD_WR_CFG           = 2;
    final static int DALI_MM_IBS_CMD_RD_FW            = 3;
    final static int DALI_MM_IBS_CMD_PWR_ON           = 4;
    final static int DALI_MM_IBS_CMD_PWR_OFF          = 5;
    final static int DALI_MM_IBS_CMD_DALI_RX          = 8;
    final static int DALI_MM_IBS_CMD_DALI_TX          = 9;
    final static int DALI_MM_IBS_CMD_DALI_DEL_PKT     = 10;
    final static int DALI_MM_IBS_CMD_DALI_DEL_TX_BUF  = 11;
    final static int DALI_MM_IBS_CMD_DALI_DEL_RX_BUF  = 12;
    final static int DALI_MM_IBS_CMD_DALI_LEAVE_INIT  = 13;

    /* splits a 16-bit word into its low and high byte */
    class TWordSplit
    {
        /**
         * Only bits 0-15 of this value are read by half.
         */
        public long full;
        public static final int low = 0;
        public static final int high = 1;
        public TWordSplit( long full)
        {
            this.full = full;
        }
        /**
         * Returns bits 0-7 for low and bits 8-15 for high, and treats any argument other than low
         * as high. Example: full 0x05A3 gives low 0xA3 (163) and high 0x05.
         */
        public int half( int what)
        {
            if ( what == low )
            {
                return (int) (full & 0xFF);
            }
            else
            {
                return (int) (full >> 8 & 0xFF);
            }
        }
    };

    /* definition of the inbound data package structure;
     * AW, RPR, SS, RL: option bits of the first byte
     * FD, PWR: status bits of the second byte
     * TS: timestamp of the bridge
     * word[]: 4 16-bit values for alternative data addressing
     * dword[]: 2 32-bit values for alternative data addressing
     */

    class TDaliMmIbsIn
    {
        public int AW;
        public int RPR;
        public int SS;
        public int RL;
        public int FD;
        public int PWR;
        /**
         * Built from bits 2-15 of bytes 2 and 3, so it holds 14 bits (0-16383). DaliMmLog2Str uses
         * its difference between packets as milliseconds.
         */
        public long TS;
        /**
         * Little-endian 16-bit views of byte pairs. word[2] (bytes 4-5) is the forward frame
         * decoded when RL is 2, and word[3] (bytes 6-7) carries the answer byte in its high half.
         */
        public long word[] = new long[4];
        /**
         * Little-endian 32-bit views of bytes 0-3 and 4-7. When RL is 3, dword[1] masked to 24
         * bits shows bytes 4-6.
         */
        public long dword[] = new long[2];

        /**
         * Undoes Java's signed bytes: -1 becomes 255, -128 becomes 128, and 0 to 127 stay as they
         * are. This keeps sign bits out of the shifts and ORs below.
         */
        private long getPositivLong(byte bIn)
        {
            long lRet = bIn;
            if (lRet < 0)
            {
                lRet = lRet + 256;
            }
            return lRet;
        }
        /**
         * Needs at least 8 bytes, otherwise indexing throws ArrayIndexOutOfBoundsException. All
         * fields are filled here and only read afterwards.
         */
        public TDaliMmIbsIn( byte[] rawdata)
        {
            for(int i = 0; i < 4; i++)
            {
                // Byte 2i+1 is the high half: bytes 0x10 and 0x05 at positions 4 and 5 give
                // word[2] = 0x0510.
                word[i] =  getPositivLong(rawdata[i * 2 +1]) << 8 |
                        getPositivLong(rawdata[i * 2]);
            }
            for(int i = 0; i < 2; i++)
            {
                dword[i] =  getPositivLong(rawdata[i * 4 + 3]) << 24|
                            getPositivLong(rawdata[i * 4 + 2]) << 16|
                            getPositivLong(rawdata[i * 4 + 1]) << 8 |
                            getPositivLong(rawdata[i * 4]);
            }
            
            // Each field is masked after shifting, so the sign extension of a negative byte under
            // >> does not leak into the result. For example, byte 0 = 0x9A gives AW 2, RPR 6, SS 0
            // and RL 2.
            AW  = ((rawdata[0]     ) & 0x03);       /* Options[1:0] */
            RPR = ((rawdata[0] >> 2) & 0x07);       /* Options[4:2] */
            SS  = ((rawdata[0] >> 5) & 0x01);       /* Options[5:5] */
            RL  = ((rawdata[0] >> 6) & 0x03);       /* Options[7:6] */
            FD  = ((rawdata[1]     ) & 0x01);       /* Status [0:0] */
            PWR = ((rawdata[1] >> 5) & 0x01);       /* Status [5:5] */
            // Drops the two low bits of byte 2 and places byte 3 above the remaining six. For
            // example, byte 3 = 0x12 and byte 2 = 0x34 give (0x12 << 6) | (0x34 >> 2) = 1152 + 13
            // = 1165.
            TS = (getPositivLong(rawdata[3]) << 6 |
                    getPositivLong(rawdata[2]) >> 2);
            // Writes the enclosing instance's lMillisStart from the first packet decoded while
            // that field is still zero. A packet with TS 0 leaves it at zero, so a later packet
            // sets it.
            if(lMillisStart == 0)
            {
                lMillisStart = TS * 1000;
            }
        }
    };

        // only for logging events----------------------------------------------------------------
    class TIoDaliMmLog
    {
        int   pkt_idx;
        long timestamp;
        TDaliMmIbsIn pkt;
        /**
         * Expects at least 32 hex characters: characters 0-7 hold the packet index, 8-15 the
         * timestamp in seconds and 16-31 the eight packet bytes, with multi-byte values stored
         * least significant byte first. A shorter string throws StringIndexOutOfBoundsException
         * and non-hex characters throw NumberFormatException; both pass out of DaliMmLog2Str.
         */
        public TIoDaliMmLog (String strData)
        {
            pkt_idx = 0;
            timestamp = 0;
            pkt = null;
            String strTmp = "";
            // Reassembles the byte pairs in reverse order to get big-endian hex for parseInt; for
            // example, "2A010000" becomes "0000012A", which is 298.
            for(int i = 3; i >= 0; i-- )    // pkt_idx is little endian
            {
                 strTmp = strTmp + strData.substring(i*2, (i+1)*2);   // pkt_idx
            }
            // Integer.parseInt rejects values from 80000000 upward with NumberFormatException,
            // because they exceed the int range.
            pkt_idx = Integer.parseInt( strTmp, 16) ;

            strTmp = "";
            for(int i = 7; i >= 4; i-- )    // timestamp is little endian
            {
                 strTmp = strTmp + strData.substring(i*2, (i+1)*2);   // timestamp
            }
            // A long has room for all 32 bits, so any 8-digit timestamp parses. DaliMmAddTimestamp
            // takes it as whole seconds.
            timestamp = Long.parseLong( strTmp, 16) ;

            byte[] rawdata = new byte[8];
            // Packet bytes keep their stored order: hex pair i goes to rawdata[i - 8], and
            // TDaliMmIbsIn does the little-endian assembly.
            for(int i = 8; i < 16; i++ )
            {
                int iV = Integer.parseInt( strData.substring(i*2, (i+1)*2), 16);   // pkt
                // Maps 128-255 onto -128 to -1 so that Byte.parseByte, which only takes the signed
                // byte range, accepts it; for example, "F0" = 240 becomes -16.
                if ( iV > 127)
                {
                    iV = iV - 256;
                }
                rawdata[i - 8] = Byte.parseByte( Integer.toString(iV));   // little endian!
            }
            pkt = new TDaliMmIbsIn(rawdata);
        }
    };
    /**
     * Set by TDaliMmIbsIn to the first nonzero tick value times 1000; nothing in this class resets
     * it afterwards.
     */
    public long lMillisStart = 0;
    /**
     * Milliseconds accumulated from tick differences within the current timestamp second. It is
     * cleared whenever a record's timestamp moves on by at least one second.
     */
    long lMillis = 0;


    /**
     * Nothing is set up here. All decoding state starts at Java defaults (zero, false, null) and
     * is filled by the first DaliMmLog2Str call.
     */
    public ScaDaliMmLog2Str()
    {
    }

    /*=========================================================================================*/

    private int DaliMmGetSpecialCmdNo( int cDaliPattern )
    {
        int wRetval;

        // Maps an address byte that DaliMmAddAddr rejected to a special command number. Mask 0xE1
        // keeps bits 7-5 and bit 0, which pick one of four 16-command blocks, and bits 4-1 give
        // the offset within the block. Odd 0xA1-0xBF give 256-271, odd 0xC1-0xDF give 272-287,
        // even 0xA0-0xBE give 288-303 and even 0xC0-0xDE give 304-319.
        switch ( cDaliPattern & 0xE1)
        {
        // Example: 0xA4 masks to 0xA0, and (0xA4 & 0x1E) >> 1 = 2, giving 290.
        case 0xA0 :
            wRetval    = (256 + 32) + ((cDaliPattern & 0x1E) >> 1) ;
            break;

        case 0xC0 :
            wRetval    = (256 + 48) + ((cDaliPattern & 0x1E) >> 1) ;
            break;

        // Example: 0xA5 masks to 0xA1 with offset 2, giving 258, the INITIALISE slot of
        // DaliMmSpecMsgMap.
        case 0xA1 :
            wRetval    = 256 + ((cDaliPattern & 0x1E) >> 1) ;
            break;

        // Example: 0xC3 gives 272 + 1 = 273, which is SET_DTR1.
        case 0xC1 :
            wRetval    = (256 + 16) + ((cDaliPattern & 0x1E) >> 1) ;
            break;

        // The whole 0xE0-0xFF band collapses to 320, which DaliMmLog2Str prints as ">319". 0xFE
        // and 0xFF never arrive here, because DaliMmAddAddr takes them as broadcast.
        case 0xE0 :
        case 0xE1 :
            wRetval    = 256 + 64   ;
            break;

        // Returns 0 when the top three bits are not 101, 110 or 111. The caller turns any result
        // below 256 into the bare unknown name.
        default :
            wRetval    = 0;
            break;

        }
        return wRetval;
    }

    /*=========================================================================================*/

    String strLine;
    int DaliMmStrWrIdx;

    /**
     * Appends the addressing mode and number for an address byte and returns true. For bytes
     * 0xA0-0xFD it returns false without touching strLine, and DaliMmLog2Str then decodes the byte
     * as a special command. Bit 0 is ignored here; the caller reads it to tell a level from a
     * command.
     */
    private boolean DaliMmAddAddr( int cAddr )
    {
        // 0xFE and 0xFF are both broadcast, whether they carry a level or a command.
        if ((cAddr & 0xFE) == 0xFE)
        {
            strLine = strLine + "BCAST ";
        }
        else if ((cAddr & 0xE0) == 0x80)
        {
            // For group bytes 0x80-0x9F, bits 4-1 are the group; for example, 0x85 gives "GROUP:2
            // ".
            strLine = strLine + "GROUP:" + Integer.toString( (cAddr >> 1) & 15 ) + " ";
        }
        else if ( cAddr < 0x80 )
        {
            // For short address bytes 0x00-0x7F, bits 6-1 are the address; for example, 0x0B gives
            // "SHORT:5 ".
            strLine = strLine + "SHORT:" + Integer.toString( (cAddr >> 1) & 63 ) + " ";
        }
        else
        {
            return false;
        }
        return true;
    }

    //--------------------------------------------------------------------------------
    private String DaliMmAddTimestamp( long time, long ms )
    {
        // time is in seconds and ms is in 0-999. One second is subtracted before ms is added, so
        // time 1000 with ms 250 passes 999250 to BAbsTime.make, which reads it as milliseconds
        // since the Java epoch.
        return BAbsTime.make( (time - 1) * 1000 + ms).encodeToString();
    }

    //--------------------------------------------------------------------------------
    boolean bDaliMmLogShowPwr;
    /**
     * Power bit of the previous record, compared with the current one in DaliMmLog2Str.
     */
    boolean bDaliMmLogOldPwrState;
    /**
     * Tick value (TS) of the previous record, the base for the next tick difference.
     */
    long wDaliMmLogOldTime;
    /**
     * Seconds timestamp of the previous record. It starts at 0, so a first record with a timestamp
     * of at least 1 takes the reset branch of the timing logic.
     */
    long DaliMmLogOldTimestamp;

    /**
     * Decodes one record into a space-separated line: index or drop marker, time, tick difference,
     * RPR, SS marker, RL field and AW field, then the decoded forward frame when RL is 2. It reads
     * and updates the timing, power and line fields of the instance, so each result depends on the
     * records passed before it. Parse errors in the input pass out as
     * StringIndexOutOfBoundsException or NumberFormatException.
     */
    public String DaliMmLog2Str(String strData)
    {
        TIoDaliMmLog pLog;
        pLog = new TIoDaliMmLog(strData);
        
        strLine = new String();

        // When the frames-dropped flag is set, the marker replaces the packet index instead of
        // appearing next to it.
        if ( pLog.pkt.FD != 0 )
        {
            strLine = "Frames-dropped ";
        }
        else
        {
            // The packet index is printed in decimal.
            strLine = Long.toString( pLog.pkt_idx) + " ";
        }

        // Compares the current power bit with the previous record's. bDaliMmLogShowPwr ends up
        // false whenever it was set or the bit changed.
        boolean bPwr = pLog.pkt.PWR != 0;
        if (bDaliMmLogShowPwr || (bDaliMmLogOldPwrState != bPwr ))
            {
                bDaliMmLogShowPwr = false;
            }
         bDaliMmLogOldPwrState = pLog.pkt.PWR != 0;
         long wTimediff;
         // A timestamp at least one second later than the previous record's restarts millisecond
         // counting at 0 and shows a difference of 0. A timestamp in the same second, or an
         // earlier one, continues from the previous tick.
         if( pLog.timestamp - DaliMmLogOldTimestamp >= 1)
         {
             wTimediff = 0;
             lMillis =0;
         }
         else
         {
             // Tick difference since the last record; for example, 500 - 300 = 200.
             wTimediff = pLog.pkt.TS - wDaliMmLogOldTime;
             if ( wTimediff < 0 )
             {
                 // The 14-bit tick wrapped: old 16300 and new 50 give -16250 + 16384 = 134.
                 wTimediff   += 1024*16;
             }
             // Accumulated before the plausibility check, so a gap over 999 still advances
             // lMillis. Only the printed difference is cleared below.
             lMillis += wTimediff;
             if ( wTimediff > 999) // implausible gap, timestamp is not shown
             {
                 wTimediff = 0;
             }
         }
         // Keeps only the sub-second part. If the accumulated ticks reach 1000 before the
         // timestamp advances, the count wraps, so 1150 shows as 150.
         long ms = lMillis % 1000;
         strLine = strLine + DaliMmAddTimestamp(pLog.timestamp, ms) + " ";

         // Saved only after the difference is computed, because the next record measures from
         // these values.
         wDaliMmLogOldTime = pLog.pkt.TS;
         DaliMmLogOldTimestamp = pLog.timestamp;

         // The tick difference follows the time, then RPR as a decimal 0-7.
         strLine = strLine + Long.toString( wTimediff) + " " + Integer.toString(pLog.pkt.RPR)+" ";
        // The two columns show the SS state: set gives "- x ", clear gives " x - ".
        if (pLog.pkt.SS != 0)
            strLine = strLine + "- x ";
        else
            strLine = strLine + " x - ";

        // RL selects how much of the raw frame is shown: nothing, unknown, 16 bits from bytes 4-5,
        // or 24 bits from bytes 4-6. Values are in unpadded upper-case hex, so word[2] 0x0510
        // gives "510".
        switch (pLog.pkt.RL)
            {
                case 0x00:
                    strLine = strLine + "no     ";
                    break;
                case 0x01:
                    strLine = strLine + "??     ";
                    break;
                case 0x02:
                    strLine = strLine + Long.toHexString( pLog.pkt.word[2] ).toUpperCase() + " ";
                    break;
                case 0x03:
                    strLine = strLine + Long.toHexString( pLog.pkt.dword[1] & 0xFFFFFF).toUpperCase() + " ";
                    break;
            }
        // AW 1 and 3 both show byte 7, the high half of word[3], in upper-case hex. AW 0 prints
        // "no " and AW 2 prints "?? ".
        switch (pLog.pkt.AW)
            {
                case 0x00:
                    strLine = strLine + "no ";
                    break;
                case 0x01:
                    strLine = strLine + Long.toHexString(pLog.pkt.word[3] >> 8).toUpperCase() + " ";
                    break;
                case 0x02:
                    strLine = strLine + "?? ";
                    break;
                case 0x03:
                    strLine = strLine + Long.toHexString(pLog.pkt.word[3] >> 8).toUpperCase() + " ";
                    break;
            }

        // Only 16-bit frames are decoded; the high byte is the address and the low byte the level
        // or command.
        if (pLog.pkt.RL == 0x02)
        {
            // This local splits the frame word and is separate from pLog.pkt.
            TWordSplit pkt = new TWordSplit(pLog.pkt.word[2]);
            if (DaliMmAddAddr(pkt.half(TWordSplit.high))){
               // With bit 0 clear, the low byte is a direct arc power level 0-255; for example,
               // 0x0A then 0xFE gives "SHORT:5 DIRECT_ARC_POWER:254".
               if ((pkt.half(TWordSplit.high) & 0x01) == 0){
                 strLine = strLine + "DIRECT_ARC_POWER:" + Integer.toString(pkt.half(TWordSplit.low));
               }
               else {
                 // Two-step lookup: the command byte picks a row in DaliMmStdMsgMap, and that
                 // row's idx picks the name. For example, 0x05 then 0x90 gives "SHORT:2
                 // QUERY_STATUS".
                 strLine = strLine + acDaliStdCmdStr[DaliMmStdMsgMap[pkt.half(TWordSplit.low)].idx];
                 // Scene and group commands append the low nibble; for example, 0x65 falls in the
                 // ADD_TO_GROUP range and gives "ADD_TO_GROUP5".
                 if (DaliMmStdMsgMap[pkt.half(TWordSplit.low)].is_array != 0){
                          strLine = strLine + Integer.toString( pkt.half(TWordSplit.low) & 15);
                   }
                       // Only the DEVICE_SPECIFIC_COMMAND rows set show_cmd, which appends the
                       // full command byte.
                       if (DaliMmStdMsgMap[pkt.half(TWordSplit.low)].show_cmd != 0){
                         strLine = strLine + Integer.toString(pkt.half(TWordSplit.low));
                    }
               }
               }
                else    {
                // ** Special Dali commands
               int wCmdNo = DaliMmGetSpecialCmdNo( pkt.half(TWordSplit.high));
               // The address byte failed DaliMmAddAddr, so it is a special command. A result below
               // 256 can only be the 0 from the default case, and it prints the bare unknown name.
               if ( wCmdNo < 256 )
               {
                  strLine = strLine + acDaliSpecCmdStr[0];
               }
               else
               {
                  // Numbers 256-275 have a map row; higher numbers fall to the else branch below.
                  if ( wCmdNo < (256 + 20) )
                  {
                      // wCmdNo - 256 is 0-19 here. For example, 0xB5 gives 266 and row 10,
                      // "SEARCH_ADDR_L", and HSC_HEX then adds the data byte.
                      strLine = strLine + acDaliSpecCmdStr[ DaliMmSpecMsgMap[wCmdNo - 256].idx ];
                     switch ( DaliMmSpecMsgMap[wCmdNo - 256].handling )
                     {
                           case HSC_UNKNOWN:
                           {
                               // Reserved rows show the fallback name directly followed by the
                               // number, e.g. "UNKNOWN_SPECIAL_COMMAND262".
                               strLine = strLine + Integer.toString(wCmdNo);
                               break;
                           }

                              /* INITIALISE: all, unaddressed or a single short address */
                           case HSC_INITIALISE:
                           {
                              if ( pkt.half(TWordSplit.low) == 0 )
                              {
                                  strLine = strLine + "_ALL";
                              }
                              else if ( pkt.half(TWordSplit.low) == 0xFF )
                              {
                                  strLine = strLine + "_UNADDRESSED";
                              }
                              else if (((pkt.half(TWordSplit.low) & 0x80) == 0) && (pkt.half(TWordSplit.low) & 0x01) != 0)
                              {
                                  // Example: data 0x0B passes the address test and gives
                                  // "INITIALISE_ADDR:5", while 0x0A, being even, gives
                                  // ":invalid_address(0xa)".
                                  strLine = strLine + "_ADDR:" + Integer.toString(   pkt.half(TWordSplit.low) >> 1);
                              }
                              else
                              {
                                  // Integer.toHexString prints lower case without padding, so 0x0A
                                  // shows as "0xa".
                                  strLine = strLine + ":invalid_address(0x"  +
                                          Integer.toHexString(pkt.half(TWordSplit.low)) + ")" ;
                              }
                              break;
                           }
                              /* PROGRAM_SHORT_ADDRESS: 0xFF deletes the short address */
                           case HSC_PGM_ADDR:
                           {
                              // 0xFF is checked first because it would fail the address test (bit
                              // 7 set) and be reported as invalid.
                              if ( pkt.half(TWordSplit.low) == 0xFF)
                              {
                                  strLine = strLine + ":DELETE";
                              }
                               else
                               {
                                   if (((pkt.half(TWordSplit.low) & 0x80) == 0) && (pkt.half(TWordSplit.low) & 0x01) != 0)
                                    {
                                  strLine = strLine + "_ADDR:" + Integer.toString(   pkt.half(TWordSplit.low) >> 1);
                                    }
                                     else
                                     {
                                         strLine = strLine + ":invalid_address(0x"  +
                                                 Integer.toHexString(pkt.half(TWordSplit.low)) + ")" ;
                                     }
                                    }
                                     break;
                                 }
                              /* VERIFY_SHORT_ADDRESS */
                           case HSC_VERIFY_ADDR:
                                {
                                    // Example: 0x7F gives "_ADDR:63", the highest short address
                                    // this test lets through.
                                    if (((pkt.half(TWordSplit.low) & 0x80) == 0) && (pkt.half(TWordSplit.low) & 0x01) != 0)
                                    {
                                        strLine = strLine + "_ADDR:" + Integer.toString(   pkt.half(TWordSplit.low) >> 1);
                                        }
                                    else
                                    {
                                        strLine = strLine + ":invalid_address(0x" + Integer.toHexString(pkt.half(TWordSplit.low)) + ")";
                                        }
                                    break;
                                }
                              // ENABLE_DEVICE_TYPE is the only row in DaliMmSpecMsgMap that uses
                              // HSC_DEC.
                              case HSC_DEC:
                              {
                                  strLine = strLine + "_" + Integer.toString( pkt.half(TWordSplit.low));
                                  break;
                              }
                              case HSC_ZERO:
                              {
                                  // HSC_ZERO rows expect a zero data byte. Any other value is
                                  // flagged after the name rather than rejected.
                                  if ( pkt.half(TWordSplit.low) != 0 )
                                  {
                                      strLine = strLine + "(low_byte_not_zero!)";
                                  }
                                  break;
                              }
                              case HSC_HEX:
                              {
                                  // Integer.toString with radix 16 gives the same unpadded
                                  // lower-case digits as toHexString; for example, 0x0F gives
                                  // ":0xf".
                                  strLine = strLine + ":0x" + Integer.toString( pkt.half(TWordSplit.low), 16);
                                  break;
                              }
                              case HSC_HEX_DEC:
                             {
                                 // Example: SET_DTR with data 200 prints "SET_DTR:0xc8(200)".
                                 strLine = strLine + ":0x" + Integer.toString(pkt.half(TWordSplit.low), 16);
                                 strLine = strLine + "(" + Integer.toString( pkt.half(TWordSplit.low)) + ")";
                                 break;
                             }
                             default:
                             {
                                 break;
                             }
                           }
                       }
                       else
                       {
                           // Numbers from 276 upward have no row, so the fallback name gets a
                           // colon and the number. For example, 0xC9 gives 276 and
                           // "UNKNOWN_SPECIAL_COMMAND:276".
                           strLine = strLine + acDaliSpecCmdStr[0] + ":";
                           // 0x13F is 319, so only the 320 produced for 0xE0-0xFD reaches this
                           // branch.
                           if ( wCmdNo > 0x13F)
                           {
                               strLine = strLine + ">319";
                           }
                           else
                           {
                               strLine = strLine + Integer.toString( wCmdNo);
                           }
                       }
                   }
               }
            } else if (pLog.pkt.RL == 0x03){
                // extended responses are not decoded
            }

        // Every line gets the same trailing separator whichever branch ran, including RL 3 and
        // other frames that are not decoded.
        strLine = strLine + " ";



        // strLine keeps this text in the field until the next call replaces it.
        return strLine;
    }
  }
