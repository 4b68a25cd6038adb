/*
 * Frozen enum of ten device marker states, ordinals 0 to 9 from UNKNOWN to REPLACE, with one
 * shared instance per ordinal and Unknown as the default.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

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
 
  /**
   * Instances are created in ordinal order, Unknown (0) through Replace (9), matching the int
   * constants above.
   */
  public static final BScaDaliMarkerEnum Unknown = new BScaDaliMarkerEnum(UNKNOWN);
  public static final BScaDaliMarkerEnum New  = new BScaDaliMarkerEnum(NEW);
  public static final BScaDaliMarkerEnum Added  = new BScaDaliMarkerEnum(ADDED);
  public static final BScaDaliMarkerEnum LoadDali  = new BScaDaliMarkerEnum(LOAD_DALI);
  public static final BScaDaliMarkerEnum Changed  = new BScaDaliMarkerEnum(CHANGED);
  public static final BScaDaliMarkerEnum WriteDali  = new BScaDaliMarkerEnum(WRITE_DALI);
  public static final BScaDaliMarkerEnum PossiblyDefect  = new BScaDaliMarkerEnum(POSSIBLY_DEFECT);
  public static final BScaDaliMarkerEnum NewReplacement  = new BScaDaliMarkerEnum(NEW_REPLACEMENT);
  public static final BScaDaliMarkerEnum ShortAddressChanged  = new BScaDaliMarkerEnum(SHORT_ADDRESS_CHANGED);
  public static final BScaDaliMarkerEnum Replace  = new BScaDaliMarkerEnum(REPLACE);
  
  /**
   * Unknown, ordinal 0, serves as the default marker.
   */
  public static final BScaDaliMarkerEnum DEFAULT = Unknown;
  
  /**
   * Resolves an ordinal through the enum range reached from Unknown: make(8) returns
   * ShortAddressChanged, and the value must lie in 0 to 9.
   */
  public static BScaDaliMarkerEnum make(int ordinal) { return (BScaDaliMarkerEnum)Unknown.getRange().get(ordinal, false); }
  /**
   * Tag lookup through the same range that make(int) uses.
   */
  public static BScaDaliMarkerEnum make(String tag) { return (BScaDaliMarkerEnum)Unknown.getRange().get(tag); }
  
  public static final Type TYPE = Sys.loadType(BScaDaliMarkerEnum.class);
  
  public Type getType() { return TYPE; }
}
