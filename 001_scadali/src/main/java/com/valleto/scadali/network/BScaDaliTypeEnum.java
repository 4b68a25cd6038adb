/*
 * Defines a fixed Niagara enumeration of eight ordinals, 0 to 7, with UNKNOWN_TYPE last at 7. Each
 * int constant is paired with one instance. The make factories resolve an ordinal or tag to that
 * instance through the shared range, and DEFAULT is the ordinal-0 entry, FlourescentLamp.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliTypeEnum extends BFrozenEnum{
  
  /**
   * Ordinals run from 0 to 7 without gaps, so make(6) returns LedLamp and make(7) returns
   * UnknownType.
   */
  public static final int FLOURESCENT_LAMP = 0;
  public static final int EMERGENCY_LAMP = 1;
  public static final int HIGH_INTENSITY_DISCHARGE_LAMP = 2;
  public static final int LOW_VOLTAGE_HALOGEN_LAMP = 3;
  public static final int DIMMABLE_LIGHT_BULB = 4;
  public static final int DIGITAL_TO_ANALOGE_CONVERTER = 5;
  public static final int LED_LAMP = 6;
  public static final int UNKNOWN_TYPE = 7;
  
  public static final BScaDaliTypeEnum FlourescentLamp = new BScaDaliTypeEnum(FLOURESCENT_LAMP);
  public static final BScaDaliTypeEnum EmergencyLamp = new BScaDaliTypeEnum(EMERGENCY_LAMP);
  public static final BScaDaliTypeEnum HighIntensityDischargeLamp = new BScaDaliTypeEnum(HIGH_INTENSITY_DISCHARGE_LAMP);
  public static final BScaDaliTypeEnum LowVoltageHalogenLamp = new BScaDaliTypeEnum(LOW_VOLTAGE_HALOGEN_LAMP);
  public static final BScaDaliTypeEnum DimmableLightBulb = new BScaDaliTypeEnum(DIMMABLE_LIGHT_BULB);
  public static final BScaDaliTypeEnum DigitalToAnalogeConverter = new BScaDaliTypeEnum(DIGITAL_TO_ANALOGE_CONVERTER);
  public static final BScaDaliTypeEnum LedLamp = new BScaDaliTypeEnum(LED_LAMP);
  public static final BScaDaliTypeEnum UnknownType = new BScaDaliTypeEnum(UNKNOWN_TYPE);
  
  /**
   * Get the type, which is BScaDaliTypeEnum
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliTypeEnum.class);
  
  /**
   * Factory method with ordinal.
   *
   */
  public static BScaDaliTypeEnum make(int ordinal)
  {
    // The range is reached through FlourescentLamp, though every instance shares the same range,
    // and the result is cast back to this class.
    return (BScaDaliTypeEnum)FlourescentLamp.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   */
  public static BScaDaliTypeEnum make(String tag)
  {
    // Matches a tag rather than a number against the same range, returning one of the eight shared
    // instances.
    return (BScaDaliTypeEnum)FlourescentLamp.getRange().get(tag);
  }
  
  /**
   * Private Constructor.
   *
   */
  private BScaDaliTypeEnum(int ordinal)
  {
    super(ordinal);
  }
  
   /**
   * FlourescentLamp is the default.
   */
  public static final BScaDaliTypeEnum DEFAULT = FlourescentLamp;
  
  
  
}
