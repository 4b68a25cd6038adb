/*
 * Frozen enum of seven result codes, with ordinals 0 to 6 from DALI_OK to DALI_TOO_MANY_DEVICES,
 * each paired with a shared constant instance.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliErrorEnum
  extends BFrozenEnum
{
  private BScaDaliErrorEnum(int ordinal) { super(ordinal); }
  
  public static final int DALI_OK = 0;
  public static final int DALI_NO_ACCESS = 1;
  public static final int DALI_PHY_ERR = 2;
  public static final int DALI_TIMEOUT = 3;
  public static final int DALI_NO_DEVICE = 4;
  public static final int DALI_ADDR_ERR = 5;
  public static final int DALI_TOO_MANY_DEVICES = 6;
  
  /**
   * Constructed in ordinal order, so each instance carries the int constant of the same name.
   */
  public static final BScaDaliErrorEnum DaliOk = new BScaDaliErrorEnum(DALI_OK);
  public static final BScaDaliErrorEnum DaliNoAccess = new BScaDaliErrorEnum(DALI_NO_ACCESS);
  public static final BScaDaliErrorEnum DaliPhyErr = new BScaDaliErrorEnum(DALI_PHY_ERR);
  public static final BScaDaliErrorEnum DaliTimeout = new BScaDaliErrorEnum(DALI_TIMEOUT);
  public static final BScaDaliErrorEnum DaliNoDevice = new BScaDaliErrorEnum(DALI_NO_DEVICE);
  public static final BScaDaliErrorEnum DaliAddrErr = new BScaDaliErrorEnum(DALI_ADDR_ERR);
  public static final BScaDaliErrorEnum DaliTooManyDevices = new BScaDaliErrorEnum(DALI_TOO_MANY_DEVICES);
  
  /**
   * DaliOk, ordinal 0, is the default value.
   */
  public static final BScaDaliErrorEnum DEFAULT = DaliOk;
  
  /**
   * Looks the ordinal up in the enum range reached through DaliOk, so make(3) gives DaliTimeout;
   * the ordinal must be one of 0 to 6.
   */
  public static BScaDaliErrorEnum make(int ordinal) { return (BScaDaliErrorEnum)DaliOk.getRange().get(ordinal, false); }
  /**
   * Looks a tag up in the same range that make(int) uses.
   */
  public static BScaDaliErrorEnum make(String tag) { return (BScaDaliErrorEnum)DaliOk.getRange().get(tag); }
  
  public static final Type TYPE = Sys.loadType(BScaDaliErrorEnum.class);
  
  public Type getType() { return TYPE; }
}
