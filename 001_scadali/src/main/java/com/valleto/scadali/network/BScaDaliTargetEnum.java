/*
 * Defines a fixed Niagara enumeration of 81 ordinals split into three consecutive blocks: 0 to 63
 * under the ADDRESS_ names, 64 to 79 under the GROUP_ names, and 80 as BROADCAST. Each int
 * constant is paired with exactly one instance built through the private constructor. Those
 * instances make up the range returned by getRange, which both make factories query to turn a
 * stored ordinal or tag back into the shared instance. DEFAULT points at the ordinal-0 entry.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class is final and its constructor private, so neither subclasses nor outside code can
 * create values, and the instances declared below are the only ones that can exist.
 */
public final class BScaDaliTargetEnum extends BFrozenEnum{

  /**
   * Ordinals 0 to 63 form the ADDRESS_ block, where each constant's number equals its suffix
   * (ADDRESS_42 is 42). That gives 64 entries before the group block starts.
   */
  public static final int ADDRESS_0 = 0;
  public static final int ADDRESS_1 = 1;
  public static final int ADDRESS_2 = 2;
  public static final int ADDRESS_3 = 3;
  public static final int ADDRESS_4 = 4;
  public static final int ADDRESS_5 = 5;
  public static final int ADDRESS_6 = 6;
  public static final int ADDRESS_7 = 7;
  public static final int ADDRESS_8 = 8;
  public static final int ADDRESS_9 = 9;
  public static final int ADDRESS_10 = 10;
  public static final int ADDRESS_11 = 11;
  public static final int ADDRESS_12 = 12;
  public static final int ADDRESS_13 = 13;
  public static final int ADDRESS_14 = 14;
  public static final int ADDRESS_15 = 15;
  public static final int ADDRESS_16 = 16;
  public static final int ADDRESS_17 = 17;
  public static final int ADDRESS_18 = 18;
  public static final int ADDRESS_19 = 19;
  public static final int ADDRESS_20 = 20;
  public static final int ADDRESS_21 = 21;
  public static final int ADDRESS_22 = 22;
  public static final int ADDRESS_23 = 23;
  public static final int ADDRESS_24 = 24;
  public static final int ADDRESS_25 = 25;
  public static final int ADDRESS_26 = 26;
  public static final int ADDRESS_27 = 27;
  public static final int ADDRESS_28 = 28;
  public static final int ADDRESS_29 = 29;
  public static final int ADDRESS_30 = 30;
  public static final int ADDRESS_31 = 31;
  public static final int ADDRESS_32 = 32;
  public static final int ADDRESS_33 = 33;
  public static final int ADDRESS_34 = 34;
  public static final int ADDRESS_35 = 35;
  public static final int ADDRESS_36 = 36;
  public static final int ADDRESS_37 = 37;
  public static final int ADDRESS_38 = 38;
  public static final int ADDRESS_39 = 39;
  public static final int ADDRESS_40 = 40;
  public static final int ADDRESS_41 = 41;
  public static final int ADDRESS_42 = 42;
  public static final int ADDRESS_43 = 43;
  public static final int ADDRESS_44 = 44;
  public static final int ADDRESS_45 = 45;
  public static final int ADDRESS_46 = 46;
  public static final int ADDRESS_47 = 47;
  public static final int ADDRESS_48 = 48;
  public static final int ADDRESS_49 = 49;
  public static final int ADDRESS_50 = 50;
  public static final int ADDRESS_51 = 51;
  public static final int ADDRESS_52 = 52;
  public static final int ADDRESS_53 = 53;
  public static final int ADDRESS_54 = 54;
  public static final int ADDRESS_55 = 55;
  public static final int ADDRESS_56 = 56;
  public static final int ADDRESS_57 = 57;
  public static final int ADDRESS_58 = 58;
  public static final int ADDRESS_59 = 59;
  public static final int ADDRESS_60 = 60;
  public static final int ADDRESS_61 = 61;
  public static final int ADDRESS_62 = 62;
  public static final int ADDRESS_63 = 63;
  /**
   * The GROUP_ block continues directly after ADDRESS_63, so GROUP_n equals 64 + n: GROUP_0 is 64
   * and GROUP_15 is 64 + 15 = 79. Recovering the group number from an ordinal in 64..79 therefore
   * means subtracting 64, e.g. 69 - 64 = 5 for GROUP_5.
   */
  public static final int GROUP_0 = 64;
  public static final int GROUP_1 = 65;
  public static final int GROUP_2 = 66;
  public static final int GROUP_3 = 67;
  public static final int GROUP_4 = 68;
  public static final int GROUP_5 = 69;
  public static final int GROUP_6 = 70;
  public static final int GROUP_7 = 71;
  public static final int GROUP_8 = 72;
  public static final int GROUP_9 = 73;
  public static final int GROUP_10 = 74;
  public static final int GROUP_11 = 75;
  public static final int GROUP_12 = 76;
  public static final int GROUP_13 = 77;
  public static final int GROUP_14 = 78;
  public static final int GROUP_15 = 79;
  /**
   * BROADCAST takes the next ordinal after the 16 groups, 80, and is the highest value, so valid
   * ordinals span 0 to 80, 81 values in all.
   */
  public static final int BROADCAST = 80;
  
  
  /**
   * There is one instance per ADDRESS_ constant. The int passed to the constructor fixes what
   * getOrdinal returns and what make(int) matches, so Address7 answers 7. Each field name and its
   * constant must stay paired when editing.
   */
  public static final BScaDaliTargetEnum Address0 = new BScaDaliTargetEnum(ADDRESS_0);
  public static final BScaDaliTargetEnum Address1 = new BScaDaliTargetEnum(ADDRESS_1);
  public static final BScaDaliTargetEnum Address2 = new BScaDaliTargetEnum(ADDRESS_2);
  public static final BScaDaliTargetEnum Address3 = new BScaDaliTargetEnum(ADDRESS_3);
  public static final BScaDaliTargetEnum Address4 = new BScaDaliTargetEnum(ADDRESS_4);
  public static final BScaDaliTargetEnum Address5 = new BScaDaliTargetEnum(ADDRESS_5);
  public static final BScaDaliTargetEnum Address6 = new BScaDaliTargetEnum(ADDRESS_6);
  public static final BScaDaliTargetEnum Address7 = new BScaDaliTargetEnum(ADDRESS_7);
  public static final BScaDaliTargetEnum Address8 = new BScaDaliTargetEnum(ADDRESS_8);
  public static final BScaDaliTargetEnum Address9 = new BScaDaliTargetEnum(ADDRESS_9);
  public static final BScaDaliTargetEnum Address10 = new BScaDaliTargetEnum(ADDRESS_10);
  public static final BScaDaliTargetEnum Address11 = new BScaDaliTargetEnum(ADDRESS_11);
  public static final BScaDaliTargetEnum Address12 = new BScaDaliTargetEnum(ADDRESS_12);
  public static final BScaDaliTargetEnum Address13 = new BScaDaliTargetEnum(ADDRESS_13);
  public static final BScaDaliTargetEnum Address14 = new BScaDaliTargetEnum(ADDRESS_14);
  public static final BScaDaliTargetEnum Address15 = new BScaDaliTargetEnum(ADDRESS_15);
  public static final BScaDaliTargetEnum Address16 = new BScaDaliTargetEnum(ADDRESS_16);
  public static final BScaDaliTargetEnum Address17 = new BScaDaliTargetEnum(ADDRESS_17);
  public static final BScaDaliTargetEnum Address18 = new BScaDaliTargetEnum(ADDRESS_18);
  public static final BScaDaliTargetEnum Address19 = new BScaDaliTargetEnum(ADDRESS_19);
  public static final BScaDaliTargetEnum Address20 = new BScaDaliTargetEnum(ADDRESS_20);
  public static final BScaDaliTargetEnum Address21 = new BScaDaliTargetEnum(ADDRESS_21);
  public static final BScaDaliTargetEnum Address22 = new BScaDaliTargetEnum(ADDRESS_22);
  public static final BScaDaliTargetEnum Address23 = new BScaDaliTargetEnum(ADDRESS_23);
  public static final BScaDaliTargetEnum Address24 = new BScaDaliTargetEnum(ADDRESS_24);
  public static final BScaDaliTargetEnum Address25 = new BScaDaliTargetEnum(ADDRESS_25);
  public static final BScaDaliTargetEnum Address26 = new BScaDaliTargetEnum(ADDRESS_26);
  public static final BScaDaliTargetEnum Address27 = new BScaDaliTargetEnum(ADDRESS_27);
  public static final BScaDaliTargetEnum Address28 = new BScaDaliTargetEnum(ADDRESS_28);
  public static final BScaDaliTargetEnum Address29 = new BScaDaliTargetEnum(ADDRESS_29);
  public static final BScaDaliTargetEnum Address30 = new BScaDaliTargetEnum(ADDRESS_30);
  public static final BScaDaliTargetEnum Address31 = new BScaDaliTargetEnum(ADDRESS_31);
  public static final BScaDaliTargetEnum Address32 = new BScaDaliTargetEnum(ADDRESS_32);
  public static final BScaDaliTargetEnum Address33 = new BScaDaliTargetEnum(ADDRESS_33);
  public static final BScaDaliTargetEnum Address34 = new BScaDaliTargetEnum(ADDRESS_34);
  public static final BScaDaliTargetEnum Address35 = new BScaDaliTargetEnum(ADDRESS_35);
  public static final BScaDaliTargetEnum Address36 = new BScaDaliTargetEnum(ADDRESS_36);
  public static final BScaDaliTargetEnum Address37 = new BScaDaliTargetEnum(ADDRESS_37);
  public static final BScaDaliTargetEnum Address38 = new BScaDaliTargetEnum(ADDRESS_38);
  public static final BScaDaliTargetEnum Address39 = new BScaDaliTargetEnum(ADDRESS_39);
  public static final BScaDaliTargetEnum Address40 = new BScaDaliTargetEnum(ADDRESS_40);
  public static final BScaDaliTargetEnum Address41 = new BScaDaliTargetEnum(ADDRESS_41);
  public static final BScaDaliTargetEnum Address42 = new BScaDaliTargetEnum(ADDRESS_42);
  public static final BScaDaliTargetEnum Address43 = new BScaDaliTargetEnum(ADDRESS_43);
  public static final BScaDaliTargetEnum Address44 = new BScaDaliTargetEnum(ADDRESS_44);
  public static final BScaDaliTargetEnum Address45 = new BScaDaliTargetEnum(ADDRESS_45);
  public static final BScaDaliTargetEnum Address46 = new BScaDaliTargetEnum(ADDRESS_46);
  public static final BScaDaliTargetEnum Address47 = new BScaDaliTargetEnum(ADDRESS_47);
  public static final BScaDaliTargetEnum Address48 = new BScaDaliTargetEnum(ADDRESS_48);
  public static final BScaDaliTargetEnum Address49 = new BScaDaliTargetEnum(ADDRESS_49);
  public static final BScaDaliTargetEnum Address50 = new BScaDaliTargetEnum(ADDRESS_50);
  public static final BScaDaliTargetEnum Address51 = new BScaDaliTargetEnum(ADDRESS_51);
  public static final BScaDaliTargetEnum Address52 = new BScaDaliTargetEnum(ADDRESS_52);
  public static final BScaDaliTargetEnum Address53 = new BScaDaliTargetEnum(ADDRESS_53);
  public static final BScaDaliTargetEnum Address54 = new BScaDaliTargetEnum(ADDRESS_54);
  public static final BScaDaliTargetEnum Address55 = new BScaDaliTargetEnum(ADDRESS_55);
  public static final BScaDaliTargetEnum Address56 = new BScaDaliTargetEnum(ADDRESS_56);
  public static final BScaDaliTargetEnum Address57 = new BScaDaliTargetEnum(ADDRESS_57);
  public static final BScaDaliTargetEnum Address58 = new BScaDaliTargetEnum(ADDRESS_58);
  public static final BScaDaliTargetEnum Address59 = new BScaDaliTargetEnum(ADDRESS_59);
  public static final BScaDaliTargetEnum Address60 = new BScaDaliTargetEnum(ADDRESS_60);
  public static final BScaDaliTargetEnum Address61 = new BScaDaliTargetEnum(ADDRESS_61);
  public static final BScaDaliTargetEnum Address62 = new BScaDaliTargetEnum(ADDRESS_62);
  public static final BScaDaliTargetEnum Address63 = new BScaDaliTargetEnum(ADDRESS_63);
  /**
   * Group instances take the GROUP_ ordinals, so Group0.getOrdinal() gives 64, not 0, and Group15
   * gives 79.
   */
  public static final BScaDaliTargetEnum Group0 = new BScaDaliTargetEnum(GROUP_0);
  public static final BScaDaliTargetEnum Group1 = new BScaDaliTargetEnum(GROUP_1);
  public static final BScaDaliTargetEnum Group2 = new BScaDaliTargetEnum(GROUP_2);
  public static final BScaDaliTargetEnum Group3 = new BScaDaliTargetEnum(GROUP_3);
  public static final BScaDaliTargetEnum Group4 = new BScaDaliTargetEnum(GROUP_4);
  public static final BScaDaliTargetEnum Group5 = new BScaDaliTargetEnum(GROUP_5);
  public static final BScaDaliTargetEnum Group6 = new BScaDaliTargetEnum(GROUP_6);
  public static final BScaDaliTargetEnum Group7 = new BScaDaliTargetEnum(GROUP_7);
  public static final BScaDaliTargetEnum Group8 = new BScaDaliTargetEnum(GROUP_8);
  public static final BScaDaliTargetEnum Group9 = new BScaDaliTargetEnum(GROUP_9);
  public static final BScaDaliTargetEnum Group10 = new BScaDaliTargetEnum(GROUP_10);
  public static final BScaDaliTargetEnum Group11 = new BScaDaliTargetEnum(GROUP_11);
  public static final BScaDaliTargetEnum Group12 = new BScaDaliTargetEnum(GROUP_12);
  public static final BScaDaliTargetEnum Group13 = new BScaDaliTargetEnum(GROUP_13);
  public static final BScaDaliTargetEnum Group14 = new BScaDaliTargetEnum(GROUP_14);
  public static final BScaDaliTargetEnum Group15 = new BScaDaliTargetEnum(GROUP_15);
  /**
   * Broadcast is the last instance declared and carries ordinal 80, the top of the range.
   */
  public static final BScaDaliTargetEnum Broadcast = new BScaDaliTargetEnum(BROADCAST);
  
  /**
   * Get the type, which is BScaDaliTargetEnum
   */
  public Type getType() { return TYPE; }
  /**
   * Sys.loadType registers this class with the Niagara type system, and getType returns that same
   * TYPE for every instance.
   */
  public static final Type TYPE = Sys.loadType(BScaDaliTargetEnum.class);
  
  /**
   * Factory method with ordinal.
   *
   */
  public static BScaDaliTargetEnum make(int ordinal)
  {
    // Looks up the ordinal in the range shared by all instances and casts the result back to this
    // class. The range is reached through Address0, but any instance would serve. For example,
    // make(70) yields Group6 because 70 = 64 + 6.
    return (BScaDaliTargetEnum)Address0.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   */
  public static BScaDaliTargetEnum make(String tag)
  {
    // Resolves a tag through the same range instead of a number, so it returns the same shared
    // instances that make(int) does.
    return (BScaDaliTargetEnum)Address0.getRange().get(tag);
  }
  
  /**
   * Private Constructor.
   *
   */
  private BScaDaliTargetEnum(int ordinal)
  {
    // Only hands the ordinal to BFrozenEnum. Because the constructor is private, the set of values
    // stays limited to the static fields above.
    super(ordinal);
  }
  
   /**
   * Address0 is the default.
   */
  public static final BScaDaliTargetEnum DEFAULT = Address0;
  
  
    
}
