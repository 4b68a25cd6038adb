package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum of marker states with ordinals 0 to 9 and no gaps. Each int constant must equal its
 * instance's ordinal; for example, REPLACE and Replace are both 9.
 */
public final class BScaDaliMarkerEnum
  extends BFrozenEnum
{
  private BScaDaliMarkerEnum(int ordinal) { super(ordinal); }
  
  public static final int UNKNOWN = 0;
  public static final int NEW = 1;
  public static final int ADDED = 2;
  public static final int LOAD_DALI = 3;
  public static final int CHANGED = 4;
  public static final int WRITE_DALI = 5;
  public static final int POSSIBLY_DEFECT = 6;
  public static final int NEW_REPLACEMENT = 7;
  public static final int SHORT_ADDRESS_CHANGED = 8;
  public static final int REPLACE = 9;
 
  public static final BScaDaliMarkerEnum Unknown = new BScaDaliMarkerEnum(0);
  public static final BScaDaliMarkerEnum New  = new BScaDaliMarkerEnum(1);
  public static final BScaDaliMarkerEnum Added  = new BScaDaliMarkerEnum(2);
  public static final BScaDaliMarkerEnum LoadDali  = new BScaDaliMarkerEnum(3);
  public static final BScaDaliMarkerEnum Changed  = new BScaDaliMarkerEnum(4);
  public static final BScaDaliMarkerEnum WriteDali  = new BScaDaliMarkerEnum(5);
  public static final BScaDaliMarkerEnum PossiblyDefect  = new BScaDaliMarkerEnum(6);
  public static final BScaDaliMarkerEnum NewReplacement  = new BScaDaliMarkerEnum(7);
  public static final BScaDaliMarkerEnum ShortAddressChanged  = new BScaDaliMarkerEnum(8);
  public static final BScaDaliMarkerEnum Replace  = new BScaDaliMarkerEnum(9);
  
  /**
   * Unknown, ordinal 0, is the default value.
   */
  public static final BScaDaliMarkerEnum DEFAULT = Unknown;
  
  /**
   * Both factories return the shared instance from Unknown's range rather than building a new one.
   */
  public static BScaDaliMarkerEnum make(int ordinal) { return (BScaDaliMarkerEnum)Unknown.getRange().get(ordinal, false); }
  public static BScaDaliMarkerEnum make(String tag) { return (BScaDaliMarkerEnum)Unknown.getRange().get(tag); }
  
  public static final Type TYPE = Sys.loadType(BScaDaliMarkerEnum.class);
  
  public Type getType() { return TYPE; }
}
