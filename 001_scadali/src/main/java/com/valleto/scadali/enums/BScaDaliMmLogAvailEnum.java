/*
 * Frozen Baja enum for four availability states, ordinals 0 to 3, each a shared singleton; make
 * resolves an ordinal or tag through the range of Unknown, which is also the default.
 */
package com.valleto.scadali.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScaDaliMmLogAvailEnum defines the different states of the Multimaster Availibility function.
 */
public final class BScaDaliMmLogAvailEnum extends BFrozenEnum
{

  /**
   * These ints are the instances' ordinals; adding a state needs both a constant and an instance
   * built from it.
   */
  public static final int UNKNOWN            = 0;
  public static final int NO_VALID_TERMINAL  = 1;
  public static final int ANALYZE            = 2;
  public static final int AVAILABLE          = 3;

  public static final BScaDaliMmLogAvailEnum Unknown = new BScaDaliMmLogAvailEnum(UNKNOWN);
  public static final BScaDaliMmLogAvailEnum NoValidTerminal = new BScaDaliMmLogAvailEnum(NO_VALID_TERMINAL);
  public static final BScaDaliMmLogAvailEnum Analyze = new BScaDaliMmLogAvailEnum(ANALYZE);
  public static final BScaDaliMmLogAvailEnum Available = new BScaDaliMmLogAvailEnum( AVAILABLE );
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliMmLogAvailEnum.class);

//////////////////////////////////////////////////////////////////
//Factory Method(s)
////////////////////////////////////////////////////////////////// 
 
 public static BScaDaliMmLogAvailEnum make(int ordinal)
 {
   // Any instance's range covers all four states, so Unknown only serves as the handle; make(2)
   // returns Analyze.
   return (BScaDaliMmLogAvailEnum)Unknown.getRange().get(ordinal, false);
 }

 public static BScaDaliMmLogAvailEnum make(String tag)
 {
   return (BScaDaliMmLogAvailEnum)Unknown.getRange().get(tag);
 }

 private BScaDaliMmLogAvailEnum(int  ordinal) { super(ordinal); }
 
 /**
  * DEFAULT and Unknown are the same object, so they compare equal with ==.
  */
 public static final BScaDaliMmLogAvailEnum DEFAULT = Unknown;

}
