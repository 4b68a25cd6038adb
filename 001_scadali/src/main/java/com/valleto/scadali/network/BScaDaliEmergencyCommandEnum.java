/*
 * Defines a closed set of command values and a canonical enum instance for each one. Every value
 * is identified by its own integer ordinal. The int constants hold the ordinals, each instance
 * wraps one of them, and both make methods resolve an instance through the range this type shares.
 * BScaDaliEmergencyCommand uses the type for its command property and copies the value into the
 * event it fires.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliEmergencyCommandEnum extends BFrozenEnum {

    /**
     * Ordinals are not 0..n-1. They run from 0xE0 to 0xE8 and then jump to 0xF0, so make(1) names
     * no entry; callers must pass these constants themselves.
     */
    public static final int REST                                = 0xE0;
    public static final int INHIBIT                             = 0xE1; //Activates the inhibit mode
    public static final int RE_LIGHT_AND_RESET_INHIBIT          = 0xE2; // Deactivates the inhibit mode
    public static final int START_FUNCTION_TEST                 = 0xE3;
    public static final int START_DURATION_TEST                 = 0xE4;
    public static final int STOP_TEST                           = 0xE5;
    public static final int RESET_FUNCTION_TEST_DONE_FLAG       = 0xE6;
    public static final int RESET_DURATION_TEST_DONE_FLAG       = 0xE7;
    public static final int RESET_LAMP_TIME                     = 0xE8;
    public static final int START_IDENTIFICATION                = 0xF0;


    /**
     * Each instance wraps the int constant of the matching name. Static fields initialize in
     * textual order, so these instances exist before TYPE and DEFAULT are assigned below.
     */
    public static final BScaDaliEmergencyCommandEnum Rest                                   = new BScaDaliEmergencyCommandEnum(REST);
    public static final BScaDaliEmergencyCommandEnum Inhibit                                = new BScaDaliEmergencyCommandEnum(INHIBIT);
    public static final BScaDaliEmergencyCommandEnum ReLightAndResetInhibit                 = new BScaDaliEmergencyCommandEnum(RE_LIGHT_AND_RESET_INHIBIT);
    public static final BScaDaliEmergencyCommandEnum StartFunctionTest                      = new BScaDaliEmergencyCommandEnum(START_FUNCTION_TEST);
    public static final BScaDaliEmergencyCommandEnum StartDurationTest                      = new BScaDaliEmergencyCommandEnum(START_DURATION_TEST);
    public static final BScaDaliEmergencyCommandEnum StopTest                               = new BScaDaliEmergencyCommandEnum(STOP_TEST);
    public static final BScaDaliEmergencyCommandEnum ResetFunctionTestDoneFlag              = new BScaDaliEmergencyCommandEnum(RESET_FUNCTION_TEST_DONE_FLAG);
    public static final BScaDaliEmergencyCommandEnum ResetDurationTestDoneFlag              = new BScaDaliEmergencyCommandEnum(RESET_DURATION_TEST_DONE_FLAG);
    public static final BScaDaliEmergencyCommandEnum ResetLampTime                          = new BScaDaliEmergencyCommandEnum(RESET_LAMP_TIME);
    public static final BScaDaliEmergencyCommandEnum StartIdentification                     = new BScaDaliEmergencyCommandEnum(START_IDENTIFICATION);

// Type ----------------------------------------------------------

    /**
     * Returns the type for this object.
     */
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BScaDaliEmergencyCommandEnum.class);

    /**
     * Lookup function.
     */
    public static BScaDaliEmergencyCommandEnum make(int ordinal) {
        // All instances share one range, so Rest only serves as a handle to reach it. The cast
        // narrows the range's generic result back to this type.
        return (BScaDaliEmergencyCommandEnum)Rest.getRange().get(ordinal, false);
    }

    /**
     * Lookup function.
     */
    public static BScaDaliEmergencyCommandEnum make(String tag) {
        // Looks the tag up in the same range that make(int) uses.
        return (BScaDaliEmergencyCommandEnum)Rest.getRange().get(tag);
    }

    /**
     * Private constructor - use the factory method to create.
     */
    private BScaDaliEmergencyCommandEnum(int ordinal) {
        super(ordinal);
    }

    /**
     * Placed after StartFunctionTest so it is already set when read here. BScaDaliEmergencyCommand
     * does not use it and defaults its command to make(REST) instead.
     */
    public static final BScaDaliEmergencyCommandEnum DEFAULT = StartFunctionTest;
}
