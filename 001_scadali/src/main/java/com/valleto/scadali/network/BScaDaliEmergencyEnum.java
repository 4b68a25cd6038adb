/*
 * Defines the set of states and flags that an emergency point can report, each with a canonical
 * frozen-enum instance. The int constants give the ordinals and the instances wrap them one to
 * one. make resolves an ordinal or a tag through the range that all instances share.
 * BScaDaliEmergencyExtPoint stores one of these values in its emergencyPointType property, with
 * EmergencyStandbyMode as the default.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class is final and its constructor is private, so the 25 instances declared below are the
 * only values that exist.
 */
public final class BScaDaliEmergencyEnum extends BFrozenEnum {

    /**
     * Unlike the command enum, the ordinals here are dense and run from 0x00 to 0x18. Every value
     * in that range is used exactly once.
     */
    public static final int REST_MODE                               = 0x00; // Emergency lamp is in rest mode
    public static final int EMERGENCY_STANDBY_MODE                  = 0x01; // Emergency lamp is in standby mode
    public static final int EMERGENCY_OPERATION_MODE                = 0x02; // Emergency lamp is in emergency operation mode
    public static final int EXTENDED_EMERGENCY_AFTER_MAINS_POWER_RETURN = 0x03;
    public static final int FUNCTION_TEST_IN_PROGRESS               = 0x04; // Function test is in progress
    public static final int DURATION_TEST_IN_PROGRESS               = 0x05; // Duration test is in progress
    public static final int HARDWIRED_INHIBIT_ACTIVE                = 0x06; // Hardwired inhibit is active
    public static final int HARDWIRED_SWITCHED_MAINS_POWER_ON       = 0x07; // Hardwired switched mains power is ON
    /**
     * The eight failure ordinals from 0x08 to 0x0F follow the same order as the eight bits of
     * BScaDaliEmergencyFailure. For example, 0x0A minus 0x08 is 2, which is the position of that
     * class's BATTERY bit 0b100.
     */
    public static final int CIRCUIT_FAILURE                         = 0x08; // Circuit failure
    public static final int BATTERY_DURATION_FAILURE                = 0x09; // Battery duration failure
    public static final int BATTERY_FAILURE                         = 0x0A; // Battery failure
    public static final int EMERGENCY_LAMP_FAILURE                  = 0x0B; // Emergency lamp failure
    public static final int FUNCTION_TEST_MAX_DELAY_EXCEEDED_FAILURE = 0x0C; // Function test max. delay exceeded failure
    public static final int DURATION_TEST_MAX_DELAY_EXCEEDED_FAILURE = 0x0D; // Duration test max. delay exceeded failure
    public static final int FUNCTION_TEST_FAILED                    = 0x0E; // Function test failed
    public static final int DURATION_TEST_FAILED                    = 0x0F; // Duration test failed
    public static final int INHIBIT_MODE                            = 0x10; // Emergency lamp is in inhibit mode
    public static final int FUNCTION_TEST_DONE_AND_RESULT_VALID     = 0x11; // Function test done and result valid
    public static final int DURATION_TEST_DONE_AND_RESULT_VALID     = 0x12; // Duration test done and result valid
    public static final int BATTERY_CHARGING_READY                  = 0x13; // Battery charging ready
    public static final int FUNCTION_TEST_REQUEST_PENDING           = 0x14; // Function test request pending
    public static final int DURATION_TEST_REQUEST_PENDING           = 0x15; // Duration test request pending
    public static final int IDENTIFICATION_ACTIVE                   = 0x16; // Emergency device identification active
    public static final int SELECTED                                = 0x17; // Selected
    /**
     * This is the last and highest ordinal. A value added later must take a new number above 0x18
     * and also needs a matching instance below.
     */
    public static final int NO_MASK                                 = 0x18; // Apply no mask

    /**
     * Each instance must be declared after its int constant and before TYPE, DEFAULT and any call
     * to make. Static fields initialize in the order they are written, and RestMode is read in
     * make.
     */
    public static final BScaDaliEmergencyEnum RestMode                                   = new BScaDaliEmergencyEnum(REST_MODE);
    public static final BScaDaliEmergencyEnum EmergencyStandbyMode                       = new BScaDaliEmergencyEnum(EMERGENCY_STANDBY_MODE);
    public static final BScaDaliEmergencyEnum EmergencyOperationMode                     = new BScaDaliEmergencyEnum(EMERGENCY_OPERATION_MODE);
    public static final BScaDaliEmergencyEnum ExtendedEmergencyAfterMainsPowerReturn     = new BScaDaliEmergencyEnum(EXTENDED_EMERGENCY_AFTER_MAINS_POWER_RETURN);
    public static final BScaDaliEmergencyEnum FunctionTestInProgress                     = new BScaDaliEmergencyEnum(FUNCTION_TEST_IN_PROGRESS);
    public static final BScaDaliEmergencyEnum DurationTestInProgress                     = new BScaDaliEmergencyEnum(DURATION_TEST_IN_PROGRESS);
    public static final BScaDaliEmergencyEnum HardwiredInhibitActive                     = new BScaDaliEmergencyEnum(HARDWIRED_INHIBIT_ACTIVE);
    public static final BScaDaliEmergencyEnum HardwiredSwitchedMainsPowerOn              = new BScaDaliEmergencyEnum(HARDWIRED_SWITCHED_MAINS_POWER_ON);
    public static final BScaDaliEmergencyEnum CircuitFailure                             = new BScaDaliEmergencyEnum(CIRCUIT_FAILURE);
    public static final BScaDaliEmergencyEnum BatteryDurationFailure                     = new BScaDaliEmergencyEnum(BATTERY_DURATION_FAILURE);
    public static final BScaDaliEmergencyEnum BatteryFailure                             = new BScaDaliEmergencyEnum(BATTERY_FAILURE);
    public static final BScaDaliEmergencyEnum EmergencyLampFailure                       = new BScaDaliEmergencyEnum(EMERGENCY_LAMP_FAILURE);
    public static final BScaDaliEmergencyEnum FunctionTestMaxDelayExceededFailure        = new BScaDaliEmergencyEnum(FUNCTION_TEST_MAX_DELAY_EXCEEDED_FAILURE);
    public static final BScaDaliEmergencyEnum DurationTestMaxDelayExceededFailure        = new BScaDaliEmergencyEnum(DURATION_TEST_MAX_DELAY_EXCEEDED_FAILURE);
    public static final BScaDaliEmergencyEnum FunctionTestFailed                         = new BScaDaliEmergencyEnum(FUNCTION_TEST_FAILED);
    public static final BScaDaliEmergencyEnum DurationTestFailed                         = new BScaDaliEmergencyEnum(DURATION_TEST_FAILED);
    public static final BScaDaliEmergencyEnum InhibitMode                                = new BScaDaliEmergencyEnum(INHIBIT_MODE);
    public static final BScaDaliEmergencyEnum FunctionTestDoneAndResultValid             = new BScaDaliEmergencyEnum(FUNCTION_TEST_DONE_AND_RESULT_VALID);
    public static final BScaDaliEmergencyEnum DurationTestDoneAndResultValid             = new BScaDaliEmergencyEnum(DURATION_TEST_DONE_AND_RESULT_VALID);
    public static final BScaDaliEmergencyEnum BatteryChargingReady                       = new BScaDaliEmergencyEnum(BATTERY_CHARGING_READY);
    public static final BScaDaliEmergencyEnum FunctionTestRequestPending                 = new BScaDaliEmergencyEnum(FUNCTION_TEST_REQUEST_PENDING);
    public static final BScaDaliEmergencyEnum DurationTestRequestPending                 = new BScaDaliEmergencyEnum(DURATION_TEST_REQUEST_PENDING);
    public static final BScaDaliEmergencyEnum IdentificationActive                       = new BScaDaliEmergencyEnum(IDENTIFICATION_ACTIVE);
    public static final BScaDaliEmergencyEnum Selected                                   = new BScaDaliEmergencyEnum(SELECTED);
    /**
     * NoMask is part of the same range as the mode and failure values. A lookup with ordinal 0x18
     * therefore returns it like any other entry.
     */
    public static final BScaDaliEmergencyEnum NoMask                                     = new BScaDaliEmergencyEnum(NO_MASK);

// Type ----------------------------------------------------------

    /**
     * Returns the type for this object.
     */
    @Override
    public Type getType() { return TYPE; }
    /**
     * TYPE is loaded after all instances exist, so registering the type sees the complete set of
     * values.
     */
    public static final Type TYPE = Sys.loadType(BScaDaliEmergencyEnum.class);

    /**
     * Lookup function.
     */
    public static BScaDaliEmergencyEnum make(int ordinal) {
        // RestMode is used only to reach the range that every instance shares. For example,
        // make(EMERGENCY_STANDBY_MODE), that is make(1), returns EmergencyStandbyMode, the default
        // that BScaDaliEmergencyExtPoint uses.
        return (BScaDaliEmergencyEnum)RestMode.getRange().get(ordinal, false);
    }

    /**
     * Lookup function.
     */
    public static BScaDaliEmergencyEnum make(String tag) {
        // Matches the tag against the same range that make(int) uses and casts the generic result
        // back to this type.
        return (BScaDaliEmergencyEnum)RestMode.getRange().get(tag);
    }

    /**
     * Private constructor - use the factory method to create.
     */
    private BScaDaliEmergencyEnum(int ordinal) {
        // Ordinal values are checked only by the parent constructor. Instances are created here
        // and nowhere else.
        super(ordinal);
    }

    /**
     * Placed last so that RestMode, with ordinal 0, is already initialized when DEFAULT takes its
     * value.
     */
    public static final BScaDaliEmergencyEnum DEFAULT = RestMode;
}
