/*
 * Frozen Baja enum naming kinds of bus communication, plus plain int constants for DALI commands
 * that are not enum instances. The enum ordinals are 0 and single bits from 1 to 1024, each with a
 * shared singleton. make resolves an ordinal or tag through the range of NoComm, which is also the
 * default. Every DALI constant has bit 31 set, and its top byte differs between command groups.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliCommEnum extends BFrozenEnum
{
  /**
   * Apart from NO_COMM each ordinal is one bit, so several kinds fit in one int mask and can be
   * tested with &. A combined value such as 3 is a mask, not an ordinal of this enum.
   */
  public static final int NO_COMM					= 0;
  public static final int COMM_READ_STATUS			= 1;
  public static final int COMM_WRITE_COMMAND		= 2;
  public static final int COMM_READ_PROPERTIES		= 4;
  public static final int COMM_WRITE_PROPERTIES		= 8;
  public static final int COMM_READ_GROUPS			= 16;
  public static final int COMM_WRITE_GROUPS			= 32;
  public static final int COMM_READ_SCENES			= 64;
  public static final int COMM_WRITE_SCENES			= 128;
  public static final int COMM_READ_ADDRESSES		= 256;
  public static final int COMM_WRITE_ADDRESSES		= 512;
  public static final int COMM_BLINK				= 1024;

  /**
   * Each instance is built from its matching constant; the twelve listed ordinals are the only
   * ones with instances.
   */
  public static final BScaDaliCommEnum NoComm = new BScaDaliCommEnum(NO_COMM);
  public static final BScaDaliCommEnum CommReadStatus = new BScaDaliCommEnum(COMM_READ_STATUS);
  public static final BScaDaliCommEnum CommWriteCommand = new BScaDaliCommEnum(COMM_WRITE_COMMAND);
  public static final BScaDaliCommEnum CommReadProperties = new BScaDaliCommEnum(COMM_READ_PROPERTIES);
  public static final BScaDaliCommEnum CommWriteProperties = new BScaDaliCommEnum(COMM_WRITE_PROPERTIES);
  public static final BScaDaliCommEnum CommReadGroups		= new BScaDaliCommEnum(COMM_READ_GROUPS);
  public static final BScaDaliCommEnum CommWriteGroups 		= new BScaDaliCommEnum(COMM_WRITE_GROUPS);
  public static final BScaDaliCommEnum CommReadScenes 		= new BScaDaliCommEnum(COMM_READ_SCENES);
  public static final BScaDaliCommEnum CommWriteScenes 		= new BScaDaliCommEnum(COMM_WRITE_SCENES);
  public static final BScaDaliCommEnum CommReadAddresses	= new BScaDaliCommEnum(COMM_READ_ADDRESSES);
  public static final BScaDaliCommEnum CommWriteAddresses	= new BScaDaliCommEnum(COMM_WRITE_ADDRESSES);
  public static final BScaDaliCommEnum CommBlink	= new BScaDaliCommEnum(COMM_BLINK);
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliCommEnum.class);

//////////////////////////////////////////////////////////////////
//Factory Method(s)
////////////////////////////////////////////////////////////////// 
 
 public static BScaDaliCommEnum make(int ordinal)
 {
   // make(256) returns CommReadAddresses, and make(4) returns CommReadProperties.
   return (BScaDaliCommEnum)NoComm.getRange().get(ordinal, false);
 }

 public static BScaDaliCommEnum make(String tag)
 {
   return (BScaDaliCommEnum)NoComm.getRange().get(tag);
 }

 private BScaDaliCommEnum(int  ordinal) { super(ordinal); }
 
 /**
  * DEFAULT and NoComm are the same object.
  */
 public static final BScaDaliCommEnum DEFAULT = NoComm;

//////////////////////////////////////////////////////////////////
// DALI Commands
//////////////////////////////////////////////////////////////////
 
 public static final int DALI_CMD_DIRECT_ARC_PWR_CTRL   		= 0x80000000;
 /**
  * These are plain ints, and bit 31 is set in each, so all are negative in Java: 0x80000100 is
  * -2147483392. Take the top byte with >>> 24, which gives 132 for 0x84000190, since >> 24 gives
  * -124. DIRECT_ARC_PWR_CTRL through GO_TO_SCENE share top byte 0x80.
  */
 public static final int DALI_CMD_OFF                   		= 0x80000100;
 public static final int DALI_CMD_UP                    		= 0x80000101;
 public static final int DALI_CMD_DOWN                  		= 0x80000102;
 public static final int DALI_CMD_STEP_UP               		= 0x80000103;
 public static final int DALI_CMD_STEP_DOWN             		= 0x80000104;
 public static final int DALI_CMD_RECALL_MAX_LVL        		= 0x80000105;
 public static final int DALI_CMD_RECALL_MIN_LVL       		= 0x80000106;
 public static final int DALI_CMD_STEP_DOWN_AND_OFF     		= 0x80000107;
 public static final int DALI_CMD_ON_AND_STEP_UP        		= 0x80000108;
 public static final int DALI_CMD_GO_TO_SCENE           		= 0x80000110;

 /**
  * Reset and every store, add and remove constant have top byte 0x82, unlike the 0x80 of the group
  * above; INITIALISE and RANDOMISE below use 0x82 too.
  */
 public static final int DALI_CMD_RESET                 		= 0x82000120;
 public static final int DALI_CMD_STORE_ACT_LVL_IN_DTR  		= 0x82000121;
 public static final int DALI_CMD_STORE_DTR_AS_MAX_LVL          = 0x8200012A;
 public static final int DALI_CMD_STORE_DTR_AS_MIN_LVL          = 0x8200012B;
 public static final int DALI_CMD_STORE_DTR_AS_SYS_FAIL_LVL     = 0x8200012C;
 public static final int DALI_CMD_STORE_DTR_AS_PWR_ON_LVL       = 0x8200012D;
 public static final int DALI_CMD_STORE_DTR_AS_FADE_TIME        = 0x8200012E;
 public static final int DALI_CMD_STORE_DTR_AS_FADE_RATE        = 0x8200012F;
 public static final int DALI_CMD_STORE_DTR_AS_SCENE    		= 0x82000140;
 public static final int DALI_CMD_REMOVE_FROM_SCENE    			= 0x82000150;
 public static final int DALI_CMD_ADD_TO_GROUP		   			= 0x82000160;
 public static final int DALI_CMD_REMOVE_FROM_GROUP    			= 0x82000170;
 public static final int DALI_CMD_STORE_DTR_AS_SHORT_ADDR   	= 0x82000180;
 
 /**
  * Every QUERY constant, here and in the special and emergency groups, has top byte 0x84; in this
  * group the low bytes rise in listed order from 0x90 to 0xE0.
  */
 public static final int DALI_CMD_QUERY_STATUS                 	= 0x84000190;
 public static final int DALI_CMD_QUERY_BALLAST                	= 0x84000191;
 public static final int DALI_CMD_QUERY_LAMP_FAIL              	= 0x84000192;
 public static final int DALI_CMD_QUERY_LAMP_PWR_ON            	= 0x84000193;
 public static final int DALI_CMD_QUERY_LIMIT_ERR              	= 0x84000194;
 public static final int DALI_CMD_QUERY_RST_STATE              	= 0x84000195;
 public static final int DALI_CMD_QUERY_MISSING_SHORT_ADDR		= 0x84000196;
 public static final int DALI_CMD_QUERY_VER_NUM                 = 0x84000197;
 public static final int DALI_CMD_QUERY_DTR                     = 0x84000198;
 public static final int DALI_CMD_QUERY_DEV_TYPE                = 0x84000199;
 public static final int DALI_CMD_QUERY_PHY_MIN_LVL             = 0x8400019A;
 public static final int DALI_CMD_QUERY_PWR_FAIL                = 0x8400019B;
 public static final int DALI_CMD_QUERY_ACT_LVL                 = 0x840001A0;
 public static final int DALI_CMD_QUERY_MAX_LVL                 = 0x840001A1;
 public static final int DALI_CMD_QUERY_MIN_LVL                 = 0x840001A2;
 public static final int DALI_CMD_QUERY_PWR_ON_LVL              = 0x840001A3;
 public static final int DALI_CMD_QUERY_SYS_FAIL_LVL            = 0x840001A4;
 public static final int DALI_CMD_QUERY_FADE_TIME_FADE_RATE     = 0x840001A5;
 public static final int DALI_CMD_QUERY_SCENE_LVL               = 0x840001B0;
 public static final int DALI_CMD_QUERY_GROUPS_0_7      		= 0x840001C0;
 public static final int DALI_CMD_QUERY_GROUPS_8_15     		= 0x840001C1;
 public static final int DALI_CMD_QUERY_RND_ADDR_H     			= 0x840001C2;
 public static final int DALI_CMD_QUERY_RND_ADDR_M     			= 0x840001C3;
 public static final int DALI_CMD_QUERY_RND_ADDR_L     			= 0x840001C4;
 public static final int DALI_CMD_QUERY_APP_EXT_CMD				= 0x840001E0;
 
 /**
  * In this group the third byte takes odd values rising from 0xA1 to 0xC1 in listed order, and the
  * top byte follows the same 0x80, 0x82 and 0x84 split as the groups above.
  */
 public static final int DALI_CMD_TERMINATE     				= 0x8000A100;
 public static final int DALI_CMD_SET_DTR       				= 0x8000A300;
 public static final int DALI_CMD_INITIALISE    				= 0x8200A500;
 public static final int DALI_CMD_RANDOMISE    					= 0x8200A700;
 public static final int DALI_CMD_COMPARE       				= 0x8000A900;
 public static final int DALI_CMD_WITHDRAW      				= 0x8000AB00;
 public static final int DALI_CMD_SEARCH_ADDR_H 				= 0x8000B100;
 public static final int DALI_CMD_SEARCH_ADDR_M 				= 0x8000B300;
 public static final int DALI_CMD_SEARCH_ADDR_L 				= 0x8000B500;
 /**
  * PGM_SHORT_ADDR and VERIFY_SHORT_ADDR are the only constants here whose low byte is 0x01 instead
  * of 0x00.
  */
 public static final int DALI_CMD_PGM_SHORT_ADDR				= 0x8000B701;
 public static final int DALI_CMD_VERIFY_SHORT_ADDR 			= 0x8000B901;
 public static final int DALI_CMD_QUERY_SHORT_ADDR 				= 0x8400BB00;
 public static final int DALI_CMD_PHY_SEL						= 0x8000BD00;
 public static final int DALI_CMD_ENABLE_DEV_TYPE				= 0x8000C100;
 
 
//##############################################
// Emergency 
//##############################################
 public static final int DALI_CMD_QUERY_EMERGENCY_MODE      				 = 0x840001FA;
 public static final int DALI_CMD_QUERY_FAILURE_STATUS       				 = 0x840001FC;
 public static final int DALI_CMD_QUERY_EMERGENCY_STATUS       				 = 0x840001FD;
 
 

//##############################################
// MULTIMASTER 
//##############################################
 public static final int DALI_CMD_SET_MM_INDIRECT_MODE_OLD	= 0x830FFF21;
 public static final int DALI_CMD_SET_MM_INDIRECT_MODE_1		= 0x810FA740;
 public static final int DALI_CMD_SET_MM_INDIRECT_MODE_2		= 0x810FFFD0;
}
