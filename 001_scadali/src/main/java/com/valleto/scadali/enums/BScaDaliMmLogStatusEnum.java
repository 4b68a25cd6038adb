/*
 * Frozen Baja enum for five status states, ordinals 0 to 4, each a shared singleton; make resolves
 * an ordinal or tag through the range of Idle, which is also the default.
 */
package com.valleto.scadali.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliMmLogStatusEnum extends BFrozenEnum
{
  public static final int IDLE          = 0;
  public static final int ERROR         = 1;
  public static final int ANALYZE       = 2;
  /**
   * ANALYZE is 2 in both status enums, but NO_VALID_TERMINAL is 3 here and 1 in
   * BScaDaliMmLogAvailEnum, so ordinals cannot be passed from one enum to the other.
   */
  public static final int NO_VALID_TERMINAL= 3;
  public static final int FILE_ERROR    = 4;
  
  public static final BScaDaliMmLogStatusEnum Idle 				= new BScaDaliMmLogStatusEnum(IDLE);
  public static final BScaDaliMmLogStatusEnum Error 			= new BScaDaliMmLogStatusEnum(ERROR);
  public static final BScaDaliMmLogStatusEnum Analyze 			= new BScaDaliMmLogStatusEnum(ANALYZE);
  public static final BScaDaliMmLogStatusEnum NoValidTerminal	= new BScaDaliMmLogStatusEnum( NO_VALID_TERMINAL );
  public static final BScaDaliMmLogStatusEnum FileError			= new BScaDaliMmLogStatusEnum( FILE_ERROR );
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliMmLogStatusEnum.class);

//////////////////////////////////////////////////////////////////
//Factory Method(s)
////////////////////////////////////////////////////////////////// 
 
 public static BScaDaliMmLogStatusEnum make(int ordinal)
 {
   // Idle only serves as a handle to the shared range; make(4) returns FileError.
   return (BScaDaliMmLogStatusEnum)Idle.getRange().get(ordinal, false);
 }

 public static BScaDaliMmLogStatusEnum make(String tag)
 {
   return (BScaDaliMmLogStatusEnum)Idle.getRange().get(tag);
 }

 private BScaDaliMmLogStatusEnum(int  ordinal) { super(ordinal); }
 
 /**
  * DEFAULT and Idle are the same object, so either compares equal with ==.
  */
 public static final BScaDaliMmLogStatusEnum DEFAULT = Idle;
}
