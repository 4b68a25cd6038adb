/*
 * Frozen enum of four choices, ordinals 0 to 3 from CANCEL to VIA_BROADCAST, with Cancel as the
 * default.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliResetShortEnum
  extends BFrozenEnum
{
  private BScaDaliResetShortEnum(int ordinal) { super(ordinal); }
  
  public static final int CANCEL = 0;
  public static final int VIA_SHORT_ADDRESS = 1;
  public static final int VIA_RANDOM_ADDRESS = 2;
  public static final int VIA_BROADCAST = 3;
 
  /**
   * Cancel through ViaBroadcast are built in ordinal order, 0 to 3.
   */
  public static final BScaDaliResetShortEnum Cancel = new BScaDaliResetShortEnum(CANCEL);
  public static final BScaDaliResetShortEnum ViaShortAddress  = new BScaDaliResetShortEnum(VIA_SHORT_ADDRESS);
  public static final BScaDaliResetShortEnum ViaRandomAddress  = new BScaDaliResetShortEnum(VIA_RANDOM_ADDRESS);
  public static final BScaDaliResetShortEnum ViaBroadcast  = new BScaDaliResetShortEnum(VIA_BROADCAST);
  
  public static final BScaDaliResetShortEnum DEFAULT = Cancel;
  
  /**
   * Fetches the instance for an ordinal from the range reached via Cancel: make(2) gives
   * ViaRandomAddress, which is also the address-mode default in BScaDaliJobParams.
   */
  public static BScaDaliResetShortEnum make(int ordinal) { return (BScaDaliResetShortEnum)Cancel.getRange().get(ordinal, false); }
  public static BScaDaliResetShortEnum make(String tag) { return (BScaDaliResetShortEnum)Cancel.getRange().get(tag); }
  
  public static final Type TYPE = Sys.loadType(BScaDaliResetShortEnum.class);
  
  public Type getType() { return TYPE; }
}
