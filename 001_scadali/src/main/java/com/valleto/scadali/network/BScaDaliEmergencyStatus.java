/*
 * Represents an int mask of emergency-status flags as an immutable bit-string value for the
 * framework. Each of the eight constants, 1 through 128, is used both as its ordinal in the shared
 * support table and as the mask that getBit and includes apply. make returns the shared EMPTY (0)
 * or ALL (255) object for those masks and an interned instance for others. Values are written as a
 * four-byte int or as hex text, and reading either form goes back through make.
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

public final class BScaDaliEmergencyStatus
  extends BBitString
{                                                      
    /**
     * Private constructor; everything outside the class goes through make or the named constants.
     */
    private BScaDaliEmergencyStatus(int bits) { this.bits = bits; }

    public int getBits() { return bits; }
    /**
     * True if at least one requested flag is present: with bits 8 (charging ready),
     * includes(CHARGING_READY | SELECTED) is true.
     */
    public boolean includes(int features) { return (bits & features) != 0; }

    ////////////////////////////////////////////////////////////////
    // Int Ordinals
    ////////////////////////////////////////////////////////////////

    public static final int INHIBIT = 1 << 0;
    public static final int FUNCTION_TEST_DONE = 1 << 1;
    public static final int DURATION_TEST_DONE = 1 << 2;
    public static final int CHARGING_READY = 1 << 3;
    public static final int FUNCTION_TEST_REQ_PENDING = 1 << 4;
    public static final int DURATION_TEST_REQ_PENDING = 1 << 5;
    public static final int IDENTIFICATION = 1 << 6;
    public static final int SELECTED = 1 << 7;

    ////////////////////////////////////////////////////////////////
    // Static Factories
    ////////////////////////////////////////////////////////////////

    public static BScaDaliEmergencyStatus make(int bits)
    {
        // The extremes 0 and 255 return the shared EMPTY and ALL; any other mask, say 6, is built
        // and passed to intern.
        if (bits == ALL.bits) return ALL;
        if (bits == EMPTY.bits) return EMPTY;
        return (BScaDaliEmergencyStatus)new BScaDaliEmergencyStatus(bits).intern();
    }

    public static BScaDaliEmergencyStatus make(boolean allTrue)
    {
        // Chooses only between all flags set (255) and none set (0).
        return allTrue ? ALL : EMPTY;
    }

    ////////////////////////////////////////////////////////////////
    // Default
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyStatus none = new BScaDaliEmergencyStatus(0);

    ////////////////////////////////////////////////////////////////
    // Static Instances
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyStatus InhibitMode = new BScaDaliEmergencyStatus(INHIBIT);
    public static final BScaDaliEmergencyStatus FunctionTestDoneAndResultValid = new BScaDaliEmergencyStatus(FUNCTION_TEST_DONE);
    public static final BScaDaliEmergencyStatus DurationTestDoneAndResultValid = new BScaDaliEmergencyStatus(DURATION_TEST_DONE);
    public static final BScaDaliEmergencyStatus BatteryChargingReady = new BScaDaliEmergencyStatus(CHARGING_READY);
    public static final BScaDaliEmergencyStatus FunctionTestRequestPending = new BScaDaliEmergencyStatus(FUNCTION_TEST_REQ_PENDING);
    public static final BScaDaliEmergencyStatus DurationTestRequestPending = new BScaDaliEmergencyStatus(DURATION_TEST_REQ_PENDING);
    public static final BScaDaliEmergencyStatus IdentificationActive = new BScaDaliEmergencyStatus(IDENTIFICATION);
    public static final BScaDaliEmergencyStatus Selected = new BScaDaliEmergencyStatus(SELECTED);

    public static final BScaDaliEmergencyStatus DEFAULT = new BScaDaliEmergencyStatus(0);
    public static final BScaDaliEmergencyStatus EMPTY = new BScaDaliEmergencyStatus(0);
    /**
     * 255 has all eight flags set, INHIBIT (1) through SELECTED (128).
     */
    public static final BScaDaliEmergencyStatus ALL = new BScaDaliEmergencyStatus(255);

    ////////////////////////////////////////////////////////////////
    // BBitString
    ////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    public Type getType() { return TYPE; }

    /**
     * Treats the argument as a mask, not an index: getBit(2) tests FUNCTION_TEST_DONE, and
     * getBit(6) is true when either done flag is set.
     */
    public boolean getBit(int bitOrdinal) { return (bits & bitOrdinal) != 0; }
    /**
     * The tag is mapped to its ordinal by the support table, then tested as a mask.
     */
    public boolean getBit(String bitTag) { return getBit(tagToOrdinal(bitTag)); } 
    public int[] getOrdinals() { return support.getOrdinals(); }
    public boolean isOrdinal(int bitOrdinal) { return support.isOrdinal(bitOrdinal); } 
    public String getTag(int bitOrdinal) { return support.getTag(bitOrdinal); }
    public String getDisplayTag(int bitOrdinal, Context cx) { return support.getDisplayTag(bitOrdinal, cx); }
    /**
     * ORs the given ordinals: {1, 128} gives 129, and an empty array gives 0, returned as EMPTY.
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
     * Holds only for a mask of exactly 255.
     */
    public boolean isEveryFeature() { return bits == ALL.bits; }
    
    public String getEmptyTag() { return "none"; }
    
    /**
     * Equality and hash use only bits, so none, DEFAULT and EMPTY are equal though not the same
     * object.
     */
    public int hashCode() { return bits; }
    public boolean equals(Object obj)
    { 
      if (obj instanceof BScaDaliEmergencyStatus)
        return ((BScaDaliEmergencyStatus)obj).bits == bits; 
      else                                    
        return false; 
    }
    
    ////////////////////////////////////////////////////////////////
    // Encoding
    ////////////////////////////////////////////////////////////////
    
    public void encode(DataOutput out)
      throws IOException    
    { 
      // Four bytes per value; decode reads the same width back.
      out.writeInt(bits); 
    }
    
    public BObject decode(DataInput in)
      throws IOException     
    { 
      // This instance's bits play no part; the int read is passed to make.
      return BScaDaliEmergencyStatus.make(in.readInt()); 
    }
    
    public String encodeToString()
    {             
      // Lowercase hex with no leading zeros: 129 gives "81" and 0 gives "0".
      return Integer.toHexString(bits);
    }
    
    public BObject decodeFromString(String s)
      throws IOException 
    {
      try
      {                                                 
        // Parses base 16, so "81" gives mask 129; any failure is rethrown as an IOException that
        // quotes the text.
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
     * Only the constructor writes this, so an instance's mask is fixed.
     */
    private int bits;
    
    /**
     * Field initializers have already run, so DEFAULT exists for the support table. Each add binds
     * one status flag to its display tag before TYPE is loaded.
     */
    static
    {
      support = new BBitString.Support(BScaDaliEmergencyStatus.DEFAULT);
      support.add(INHIBIT,    "Inhibit Mode");
      support.add(FUNCTION_TEST_DONE,              "Function Test Done And Result Valid");
      support.add(DURATION_TEST_DONE,          "Duration Test Done And Result Valid");
      support.add(CHARGING_READY,   "Battery Charging Ready");
      support.add(FUNCTION_TEST_REQ_PENDING,     "Function Test Request Pending");
      support.add(DURATION_TEST_REQ_PENDING,     "Duration Test Request Pending");
      support.add(IDENTIFICATION,              "Identification Active");
      support.add(SELECTED,       "Selected");
      TYPE = Sys.loadType(BScaDaliEmergencyStatus.class);
    }
}
