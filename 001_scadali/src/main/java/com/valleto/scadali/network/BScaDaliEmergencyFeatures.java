/*
 * Wraps an int mask of emergency-converter feature flags as an immutable bit-string value for the
 * framework. Each flag constant is one power of two from 1 to 128. That same number is the ordinal
 * registered in the shared static support table and the mask tested by getBit and includes. Values
 * built at run time come from make, which returns the shared EMPTY or ALL objects for 0 and 127
 * and an interned object otherwise. Binary encoding writes the mask as an int and string encoding
 * writes it as hex, and both decoders go back through make.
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

public final class BScaDaliEmergencyFeatures
  extends BBitString
{                                                      
    /**
     * Private, so code outside the class gets values only from the named constants or from make.
     */
    private BScaDaliEmergencyFeatures(int bits) { this.bits = bits; }

    public int getBits() { return bits; }
    /**
     * True when any flag in features is set, not when all are: with bits 3, includes(6) is true
     * because the value 2 overlaps.
     */
    public boolean includes(int features) { return (bits & features) != 0; }

    ////////////////////////////////////////////////////////////////
    // Int Ordinals
    ////////////////////////////////////////////////////////////////

    public static final int INTEGRATED_EMERGENCY_CONVERTER = 1 << 0;
    public static final int MAINTAINED_CONVERTER = 1 << 1;
    public static final int SWITCHED_MAINTAINED = 1 << 2;
    public static final int AUTO_TEST_CAPABILITY = 1 << 3;
    public static final int ADJUSTABLE_EMERGENCY_CONVERTER = 1 << 4;
    public static final int HARDWIRED_INHIBIT_SUPPORTED = 1 << 5;
    public static final int PHYSICAL_SELECTION_SUPPORTED = 1 << 6;
    /**
     * RESERVED is 128, which lies outside ALL's mask of 127, so a value with it set never equals
     * ALL.
     */
    public static final int RESERVED = 1 << 7;

    ////////////////////////////////////////////////////////////////
    // Static Factories
    ////////////////////////////////////////////////////////////////

    public static BScaDaliEmergencyFeatures make(int bits)
    {
        // Masks 0 and 127 map to the shared EMPTY and ALL objects; any other mask gets a new
        // instance that is passed to intern.
        if (bits == ALL.bits) return ALL;
        if (bits == EMPTY.bits) return EMPTY;
        return (BScaDaliEmergencyFeatures)new BScaDaliEmergencyFeatures(bits).intern();
    }

    /**
     * Only the two extremes: true gives ALL (127) and false gives EMPTY (0).
     */
    public static BScaDaliEmergencyFeatures make(boolean allTrue)
    {
        return allTrue ? ALL : EMPTY;
    }

    ////////////////////////////////////////////////////////////////
    // Default
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyFeatures none = new BScaDaliEmergencyFeatures(0);

    ////////////////////////////////////////////////////////////////
    // Static Instances
    ////////////////////////////////////////////////////////////////

    public static final BScaDaliEmergencyFeatures IntegratedEmergenyConverter = new BScaDaliEmergencyFeatures(INTEGRATED_EMERGENCY_CONVERTER);
    public static final BScaDaliEmergencyFeatures MaintainedConverter = new BScaDaliEmergencyFeatures(MAINTAINED_CONVERTER);
    public static final BScaDaliEmergencyFeatures SwitchedMaintained = new BScaDaliEmergencyFeatures(SWITCHED_MAINTAINED);
    public static final BScaDaliEmergencyFeatures AutoTestCapability = new BScaDaliEmergencyFeatures(AUTO_TEST_CAPABILITY);
    public static final BScaDaliEmergencyFeatures AdjustableEmegrencyConverter = new BScaDaliEmergencyFeatures(ADJUSTABLE_EMERGENCY_CONVERTER);
    public static final BScaDaliEmergencyFeatures HardwiredInhibitSupported = new BScaDaliEmergencyFeatures(HARDWIRED_INHIBIT_SUPPORTED);
    public static final BScaDaliEmergencyFeatures PhysicalSelectionSupported = new BScaDaliEmergencyFeatures(PHYSICAL_SELECTION_SUPPORTED);
    public static final BScaDaliEmergencyFeatures Reserved = new BScaDaliEmergencyFeatures(RESERVED);

    public static final BScaDaliEmergencyFeatures DEFAULT = new BScaDaliEmergencyFeatures(0);
    public static final BScaDaliEmergencyFeatures EMPTY = new BScaDaliEmergencyFeatures(0);
    /**
     * 127 is 1+2+4+8+16+32+64, the seven flags below RESERVED; make and isEveryFeature compare
     * against this mask.
     */
    public static final BScaDaliEmergencyFeatures ALL = new BScaDaliEmergencyFeatures(127);

    ////////////////////////////////////////////////////////////////
    // BBitString
    ////////////////////////////////////////////////////////////////

    public static final Type TYPE;
    public Type getType() { return TYPE; }

    /**
     * The argument is a flag mask, not a bit index: getBit(8) tests AUTO_TEST_CAPABILITY, and
     * getBit(9) is true if either the 1 or the 8 flag is set.
     */
    public boolean getBit(int bitOrdinal) { return (bits & bitOrdinal) != 0; }
    /**
     * Resolves the tag through the support table, then tests the resulting ordinal as a mask.
     */
    public boolean getBit(String bitTag) { return getBit(tagToOrdinal(bitTag)); } 
    public int[] getOrdinals() { return support.getOrdinals(); }
    public boolean isOrdinal(int bitOrdinal) { return support.isOrdinal(bitOrdinal); } 
    public String getTag(int bitOrdinal) { return support.getTag(bitOrdinal); }
    public String getDisplayTag(int bitOrdinal, Context cx) { return support.getDisplayTag(bitOrdinal, cx); }
    /**
     * ORs the ordinals together, so {1, 8} gives mask 9 and an empty array gives 0, which make
     * turns into EMPTY.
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
     * True only for exactly 127; a mask that also has RESERVED set (255) returns false.
     */
    public boolean isEveryFeature() { return bits == ALL.bits; }
    
    public String getEmptyTag() { return "none"; }
    
    /**
     * The hash is the mask itself, which matches equals because equals compares only bits. So
     * none, DEFAULT and EMPTY are equal even though they are separate objects.
     */
    public int hashCode() { return bits; }
    public boolean equals(Object obj)
    { 
      if (obj instanceof BScaDaliEmergencyFeatures)
        return ((BScaDaliEmergencyFeatures)obj).bits == bits; 
      else                                    
        return false; 
    }
    
    ////////////////////////////////////////////////////////////////
    // Encoding
    ////////////////////////////////////////////////////////////////
    
    public void encode(DataOutput out)
      throws IOException    
    { 
      // Writes four bytes, which decode must read back as one int.
      out.writeInt(bits); 
    }
    
    public BObject decode(DataInput in)
      throws IOException     
    { 
      // Ignores this instance's own bits; the result depends only on the int read, routed through
      // make.
      return BScaDaliEmergencyFeatures.make(in.readInt()); 
    }
    
    public String encodeToString()
    {             
      // Lowercase hex without padding: mask 10 gives "a" and 0 gives "0"; decodeFromString
      // reverses it.
      return Integer.toHexString(bits);
    }
    
    public BObject decodeFromString(String s)
      throws IOException 
    {
      try
      {                                                 
        // Parses base 16, so "7f" gives 127 and returns ALL; any parse failure is rethrown as
        // IOException carrying the input.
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
     * Set only by the constructor, so an instance's mask never changes after creation.
     */
    private int bits;
    
    /**
     * Runs after the field initializers above, so DEFAULT already exists when it seeds the support
     * table. Each add pairs a flag mask with the tag that getTag, isTag and tagToOrdinal resolve,
     * and TYPE is loaded last.
     */
    static
    {
      support = new BBitString.Support(BScaDaliEmergencyFeatures.DEFAULT);
      support.add(INTEGRATED_EMERGENCY_CONVERTER,    "Integrated Emergeny Converter");
      support.add(MAINTAINED_CONVERTER,              "Maintained Converter");
      support.add(SWITCHED_MAINTAINED,          "Switched Maintained");
      support.add(AUTO_TEST_CAPABILITY,   "Auto Test Capability");
      support.add(ADJUSTABLE_EMERGENCY_CONVERTER,     "Adjustable Emegrency Converter");
      support.add(HARDWIRED_INHIBIT_SUPPORTED,     "Hardwired Inhibit Supported");
      support.add(PHYSICAL_SELECTION_SUPPORTED,              "Physical Selection Supported");
      support.add(RESERVED,       "Reserved");
      TYPE = Sys.loadType(BScaDaliEmergencyFeatures.class);
    }
}
