/*
 * Represents a set of emergency failure flags as an int bit mask, where each flag constant is a
 * single bit. Values are canonicalized: make returns the shared ALL or EMPTY instance or an
 * interned one, and both binary and string decoding pass through make. The static Support table
 * maps each bit to a display tag for ordinal and tag lookups. Equality and hashing depend only on
 * the bits.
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

public final class BScaDaliEmergencyFailure extends BBitString {

    /**
     * In this class the "ordinals" passed to includes, getBit and getInstance are these bit masks
     * themselves, not bit positions. The eight bits fill the low byte.
     */
    public static final int CIRCUIT                                 = 0b00000001;
    public static final int BATTERY_DURATION                        = 0b00000010;
    public static final int BATTERY                                 = 0b00000100;
    public static final int EMERGENCY_LAMP                          = 0b00001000;
    public static final int FUNCTION_TEST_MAX_EXCEEDED              = 0b00010000;
    public static final int DURATION_TEST_MAX_EXCEEDED              = 0b00100000;
    public static final int FUNCTION_TEST_FAILED                    = 0b01000000;
    public static final int DURATION_TEST_FAILED                    = 0b10000000;


    /**
     * none, DEFAULT and EMPTY all hold 0. They are equal to each other, but make(0) only ever
     * returns EMPTY.
     */
    public static final BScaDaliEmergencyFailure none = new BScaDaliEmergencyFailure(0);
    public static final BScaDaliEmergencyFailure CircuitFailure = new BScaDaliEmergencyFailure(CIRCUIT);
    public static final BScaDaliEmergencyFailure BatteryDurationFailure = new BScaDaliEmergencyFailure(BATTERY_DURATION);
    public static final BScaDaliEmergencyFailure BatteryFailure = new BScaDaliEmergencyFailure(BATTERY);
    public static final BScaDaliEmergencyFailure EmergencyLampFailure = new BScaDaliEmergencyFailure(EMERGENCY_LAMP);
    public static final BScaDaliEmergencyFailure FunctionTestMaxDelayExceededFailure = new BScaDaliEmergencyFailure(FUNCTION_TEST_MAX_EXCEEDED);
    public static final BScaDaliEmergencyFailure DurationTestMaxDelayExceededFailure = new BScaDaliEmergencyFailure(DURATION_TEST_MAX_EXCEEDED);
    public static final BScaDaliEmergencyFailure FunctionTestFailed = new BScaDaliEmergencyFailure(FUNCTION_TEST_FAILED);
    public static final BScaDaliEmergencyFailure DurationTestFailed = new BScaDaliEmergencyFailure(DURATION_TEST_FAILED);


    public static final BScaDaliEmergencyFailure DEFAULT   = new BScaDaliEmergencyFailure(0);
    public static final BScaDaliEmergencyFailure EMPTY     = new BScaDaliEmergencyFailure(0);
    /**
     * ORs all eight bits together, giving 0xFF.
     */
    public static final BScaDaliEmergencyFailure ALL       = new BScaDaliEmergencyFailure(
            CIRCUIT|BATTERY_DURATION|BATTERY|EMERGENCY_LAMP|FUNCTION_TEST_MAX_EXCEEDED|DURATION_TEST_MAX_EXCEEDED|FUNCTION_TEST_FAILED|DURATION_TEST_FAILED
    );

    /**
     * Maps true to every flag set and false to no flags set.
     */
    public static BScaDaliEmergencyFailure make(boolean v)
        { return (v ? ALL : EMPTY); }

    public static BScaDaliEmergencyFailure make(int bits)
    {
        // The two common masks return the shared instances directly. For example, make(0xFF) is
        // ALL and make(0) is EMPTY.
        if (bits == ALL.bits) return ALL;
        if (bits == EMPTY.bits) return EMPTY;
        // Any other mask, such as 0x05 for CIRCUIT|BATTERY, is built and then interned so that
        // repeated masks share one instance.
        return (BScaDaliEmergencyFailure)new BScaDaliEmergencyFailure(bits).intern();
    }
    // Private Constructor -------------------------------------------

    private BScaDaliEmergencyFailure(int bits)
        { this.bits = bits; }

    // API ----------------------------------------------------------

    public int getBits()
        { return bits; }
    /**
     * Returns true if any bit of the argument overlaps. For example, with bits 0x05,
     * includes(BATTERY) tests 0x05 & 0x04 and returns true.
     */
    public boolean includes(int ordinal)
        { return ( bits & ordinal) != 0; }
    public boolean getBit(int ordinal)
        { return includes(ordinal); }
    /**
     * The tag is first converted to its mask through the Support table and then tested like any
     * other mask.
     */
    public boolean getBit(String tag)
        { return getBit(tagToOrdinal(tag)); }

    // BBitString Overrides ------------------------------------------

    public int[] getOrdinals() { return support.getOrdinals(); }
    public boolean isOrdinal(int ordinal) { return support.isOrdinal(ordinal); }
    public String getTag(int ordinal) { return support.getTag(ordinal); }
    public String getDisplayTag(int ordinal, Context cx) { return support.getDisplayTag(ordinal, cx); }
    public BBitString getInstance(int[] ordinals)
    {
        int bits = 0;
        // ORs the masks together. For example, {CIRCUIT, BATTERY} gives 0x05, and an empty array
        // gives 0, which make turns into EMPTY.
        for (int i=0; i<ordinals.length; ++i)
            bits |= ordinals[i];
        return make(bits);
    }
    public boolean isTag(String tag) { return support.isTag(tag); }
    public int tagToOrdinal(String tag) { return support.tagToOrdinal(tag); }
    public boolean isEmpty() { return bits == 0; }
    public boolean isEveryFeature() { return bits == ALL.bits; }

    // Object Overrides ----------------------------------------------

    public String getEmptyTag() { return "none"; }

    /**
     * Uses the mask itself as the hash, which stays consistent with equals because both depend
     * only on bits.
     */
    public int hashCode()
        { return bits; }

    /**
     * Compares only the masks, so separate instances with the same bits are equal.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof BScaDaliEmergencyFailure)
            return ((BScaDaliEmergencyFailure)obj).bits == bits;
        return false;
    }

    // Binary encoding -----------------------------------------------

    public void encode(DataOutput out)
        throws IOException
        { out.writeInt(bits); }

    /**
     * The value is written as a 4-byte int and read back through make, so decoded values come out
     * canonical.
     */
    public BObject decode(DataInput in)
        throws IOException
        { return make(in.readInt()); }

    // String encoding -----------------------------------------------

    public String encodeToString()
    {
        // The mask is written in lowercase hex without leading zeros. For example, ALL becomes
        // "ff" and CIRCUIT|BATTERY becomes "5".
        return Integer.toHexString(bits);
    }

    /**
     * Reverses encodeToString by parsing base 16, so "ff" gives 255 and make returns ALL.
     */
    public BObject decodeFromString(String s)
        throws IOException
    {
        try {
            return make(Integer.parseInt(s, 16));
        } catch(Exception e) {
            // Any parse failure, including text that is not hex or does not fit in an int, is
            // reported as an IOException.
            throw new IOException("Invalid bits: " + s);
        }
    }

    // Private Static Data -------------------------------------------

    private static Support support;
    /**
     * This block must run after DEFAULT is initialized above, because static initializers run in
     * textual order and DEFAULT is passed to Support.
     */
    static
    {
        support = new Support(DEFAULT);
        // Each failure bit is registered under a display tag. getBit(String) and tagToOrdinal
        // depend on these exact strings, spaces included.
        support.add(CIRCUIT, "Circuit Failure");
        support.add(BATTERY_DURATION, "Battery Duration Failure");
        support.add(BATTERY, "Battery Failure");
        support.add(EMERGENCY_LAMP, "Emergency Lamp Failure");
        support.add(FUNCTION_TEST_MAX_EXCEEDED, "Function Test Max Delay Exceeded Failure");
        support.add(DURATION_TEST_MAX_EXCEEDED, "Duration Test Max Delay Exceeded Failure");
        support.add(FUNCTION_TEST_FAILED, "Function Test Failed");
        support.add(DURATION_TEST_FAILED, "Duration Test Failed");

    }

    @Override
    public String toString(Context cx) {
        return "";
    }

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BScaDaliEmergencyFailure.class);


    /**
     * The field is assigned only in the constructor and never changed afterward. Because instances
     * are interned, mutating it would corrupt the shared values.
     */
    private int bits;
}
