/*
 * Holds an int mask of emergency-mode flags as an immutable bit-string value for the framework.
 * The eight flag constants are the powers of two from 1 to 128. Each one is both the ordinal in
 * the shared support table and the mask that getBit and includes test. make gives back shared
 * EMPTY (0) and ALL (255) objects and interns any other mask. Hex string and four-byte int
 * encodings both decode through make, so a round trip yields an equal value.
 */
package com.valleto.scadali.network;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliEmergencyMode
  extends BBitString
{                                                      
    /**
     * Private; values come from the named constants or from make.
     */
    private BScaDaliEmergencyMode(int bits) { this.bits = bits; }

    public int getBits() { return bits; }
    /**
     * Any-overlap test: with bits 5 (rest plus operation mode), includes(REST_MODE |
     * FUNCTION_TEST) is true.
     */
    public boolean includes(int features) { return (bits & features) != 0; }

    ////////////////////////////////////////////////////////////////
    // Int Ordinals
    ////////////////////////////////////////////////////////////////

    public static final int REST_MODE = 1 << 0;
    public static final int STANDBY_MODE = 1 << 1;
    public static final int OPERATION_MODE = 1 << 2;
    public static final int EXTENDED = 1 << 3;
    public static final int FUNCTION_TEST = 1 << 4;
    public static final int DURATION_TEST = 1 << 5;
    public static final int HARDWIRED_INHIBIT = 1 << 6;
    public static final int HARDWIRED_SWITCHED = 1 << 7;

    ////////////////////////////////////////////////////////////////
    // Static Factories
    ////////////////////////////////////////////////////////////////

    public static BScaDaliEmergencyMode make(int bits)
    {
        // 0 and 255 reuse EMPTY and ALL; other masks, for example 20, get a new instance that is
        // passed to intern.
        if (bits == ALL.bits) return ALL;
        if (bits == EMPTY.bits) return EMPTY;
        return (BScaDaliEmergencyMode)new BScaDaliEmergencyMode(bits).intern();
    }

    public static BScaDaliEmergencyMode make(boolean allTrue)
    {
        // Selects between the two extremes only: true gives 255 and false gives 0.
        return allTrue ? ALL : EMPTY;
    }

    ////////////////////////////////////////////////////////////////
    // Default
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyMode none = new BScaDaliEmergencyMode(0);

    ////////////////////////////////////////////////////////////////
    // Static Instances
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyMode RestMode = new BScaDaliEmergencyMode(REST_MODE);
    public static final BScaDaliEmergencyMode EmergencyStandbyMode = new BScaDaliEmergencyMode(STANDBY_MODE);
    public static final BScaDaliEmergencyMode EmergencyOperationMode = new BScaDaliEmergencyMode(OPERATION_MODE);
    public static final BScaDaliEmergencyMode ExtendedEmergencyAfterMainsPowerReturn = new BScaDaliEmergencyMode(EXTENDED);
    public static final BScaDaliEmergencyMode FunctionTestInProgress = new BScaDaliEmergencyMode(FUNCTION_TEST);
    public static final BScaDaliEmergencyMode DurationTestInProgress = new BScaDaliEmergencyMode(DURATION_TEST);
    public static final BScaDaliEmergencyMode HardwiredInhibitActive = new BScaDaliEmergencyMode(HARDWIRED_INHIBIT);
    public static final BScaDaliEmergencyMode HardwiredSwitchedMainsPowerOn = new BScaDaliEmergencyMode(HARDWIRED_SWITCHED);

    public static final BScaDaliEmergencyMode DEFAULT = new BScaDaliEmergencyMode(0);
    public static final BScaDaliEmergencyMode EMPTY = new BScaDaliEmergencyMode(0);
    /**
     * 255 sets all eight flags, from REST_MODE (1) through HARDWIRED_SWITCHED (128).
     */
    public static final BScaDaliEmergencyMode ALL = new BScaDaliEmergencyMode(255);

    ////////////////////////////////////////////////////////////////
    // BBitString
    ////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    public Type getType() { return TYPE; }

    /**
     * Takes a flag mask, not a position: getBit(16) tests FUNCTION_TEST, and getBit(48) is true if
     * either test flag is set.
     */
    public boolean getBit(int bitOrdinal) { return (bits & bitOrdinal) != 0; }
    /**
     * Looks the tag up in the support table and tests the ordinal it returns as a mask.
     */
    public boolean getBit(String bitTag) { return getBit(tagToOrdinal(bitTag)); } 
    public int[] getOrdinals() { return support.getOrdinals(); }
    public boolean isOrdinal(int bitOrdinal) { return support.isOrdinal(bitOrdinal); } 
    public String getTag(int bitOrdinal) { return support.getTag(bitOrdinal); }
    public String getDisplayTag(int bitOrdinal, Context cx) { return support.getDisplayTag(bitOrdinal, cx); }
    /**
     * Combines the ordinals with OR: {2, 32} gives 34, and no ordinals gives 0, which becomes
     * EMPTY.
     */
    public BBitString getInstance(int[] bitOrdinals) 
    { 
      int mask = 0; 
      for(int i=0; i<bitOrdinals.length; ++i) mask |= bitOrdinals[i]; 
      return make(mask); 
    }

    public boolean isTag(String bitTag) { return support.isTag(bitTag); }
    public int tagToOrdinal(String bitTag) { return support.tagToOrdinal(bitTag); }
    
    public boolean isEmpty() { return bits == 0; }
    /**
     * True only when the mask equals 255, with every flag set.
     */
    public boolean isEveryFeature() { return bits == ALL.bits; }
    
    public String getEmptyTag() { return "none"; }
    
    /**
     * Hash and equality depend only on bits, so none, DEFAULT and EMPTY compare equal while being
     * distinct objects.
     */
    public int hashCode() { return bits; }
    public boolean equals(Object obj)
    { 
      if (obj instanceof BScaDaliEmergencyMode)
        return ((BScaDaliEmergencyMode)obj).bits == bits; 
      else                                    
        return false; 
    }
    
    ////////////////////////////////////////////////////////////////
    // Encoding
    ////////////////////////////////////////////////////////////////
    
    public void encode(DataOutput out)
      throws IOException    
    { 
      // Serialized as a full four-byte int, although the masks used here fit in eight bits.
      out.writeInt(bits); 
    }
    
    public BObject decode(DataInput in)
      throws IOException     
    { 
      // Does not use this instance's state; the read int decides the result through make.
      return BScaDaliEmergencyMode.make(in.readInt()); 
    }
    
    public String encodeToString()
    {             
      // Unpadded lowercase hex: 255 gives "ff" and 3 gives "3".
      return Integer.toHexString(bits);
    }
    
    public BObject decodeFromString(String s)
      throws IOException 
    {
      try
      {                                                 
        // Reads the text as base 16, so "ff" returns ALL; any parse error becomes an IOException
        // naming the bad input.
        return make(Integer.parseInt(s, 16)); 
      }
      catch(Exception e) 
      { 
        throw new IOException("Invalid bits: " + s); 
      }
    }    
        
    public String toString(Context cx) { return ""; }

    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////
        
    private static BBitString.Support support;
    /**
     * Assigned once in the constructor, which keeps each instance immutable.
     */
    private int bits;
    
    /**
     * DEFAULT is initialized earlier in textual order, so it is ready when passed to the support
     * table. The adds register one display tag per flag, in flag order, and TYPE is loaded once
     * the tags are in place.
     */
    static
    {
      support = new BBitString.Support(BScaDaliEmergencyMode.DEFAULT);
      support.add(REST_MODE,    "Rest Mode");
      support.add(STANDBY_MODE,              "Emergency Standby Mode");
      support.add(OPERATION_MODE,          "Emergency Operation Mode");
      support.add(EXTENDED,   "Extended Emergency After MainsPower Return");
      support.add(FUNCTION_TEST,     "Function Test In Progress");
      support.add(DURATION_TEST,     "Duration Test In Progress");
      support.add(HARDWIRED_INHIBIT,              "Hardwired Inhibit Active");
      support.add(HARDWIRED_SWITCHED,       "Hardwired Switched MainsPower On");
      TYPE = Sys.loadType(BScaDaliEmergencyMode.class);
    }
}
