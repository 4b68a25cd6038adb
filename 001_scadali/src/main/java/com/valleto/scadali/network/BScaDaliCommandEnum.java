/*
 * Defines the fixed set of command values as one frozen enum with int ordinals, each paired with
 * one shared instance, and lets callers turn an ordinal or a tag back into that instance through
 * the enum's range. The ordinals are sparse: DirectControl is 0, the level commands run from 256
 * to 264, and the scene commands from 272 to 287. The device actions build their commands by
 * passing a constant such as OFF to make(int).
 */
package com.valleto.scadali.network;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScaDaliCommandEnum extends BFrozenEnum {
	/**
	 * The only ordinal below 256; every other command constant is 256 or above.
	 */
	public static final int DIRECT_CONTROL = 0;
	public static final int OFF = 256;
	public static final int UP = 257;
	public static final int DOWN = 258;
	public static final int STEP_UP = 259;
	public static final int STEP_DOWN = 260;
	public static final int MAX_LEVEL = 261;
	public static final int MIN_LEVEL = 262;
	public static final int STEP_DOWN_AND_OFF = 263;
	public static final int ON_AND_STEP_UP = 264;
	
	/**
	 * Each scene ordinal is 272 plus the scene number, e.g. GOTO_SCENE_5 = 272 + 5 = 277; no
	 * constant uses 265 to 271.
	 */
	public static final int GOTO_SCENE_0 = 272;
	public static final int GOTO_SCENE_1 = 273;
	public static final int GOTO_SCENE_2 = 274;
	public static final int GOTO_SCENE_3 = 275;
	public static final int GOTO_SCENE_4 = 276;
	public static final int GOTO_SCENE_5 = 277;
	public static final int GOTO_SCENE_6 = 278;
	public static final int GOTO_SCENE_7 = 279;
	public static final int GOTO_SCENE_8 = 280;
	public static final int GOTO_SCENE_9 = 281;
	public static final int GOTO_SCENE_10 = 282;
	public static final int GOTO_SCENE_11 = 283;
	public static final int GOTO_SCENE_12 = 284;
	public static final int GOTO_SCENE_13 = 285;
	public static final int GOTO_SCENE_14 = 286;
	public static final int GOTO_SCENE_15 = 287;

	/**
	 * One instance per int constant above. The constructor is private, so these are the only
	 * instances and make() always hands back one of them.
	 */
	public static final BScaDaliCommandEnum DirectControl = new BScaDaliCommandEnum(DIRECT_CONTROL);
	public static final BScaDaliCommandEnum Off = new BScaDaliCommandEnum(OFF);
	public static final BScaDaliCommandEnum Up = new BScaDaliCommandEnum(UP);
	public static final BScaDaliCommandEnum Down = new BScaDaliCommandEnum(DOWN);
	public static final BScaDaliCommandEnum StepUp = new BScaDaliCommandEnum(STEP_UP);
	public static final BScaDaliCommandEnum StepDown = new BScaDaliCommandEnum(STEP_DOWN);
	public static final BScaDaliCommandEnum MaxLevel = new BScaDaliCommandEnum(MAX_LEVEL);
	public static final BScaDaliCommandEnum MinLevel = new BScaDaliCommandEnum(MIN_LEVEL);
	public static final BScaDaliCommandEnum StepDownAndOff = new BScaDaliCommandEnum(STEP_DOWN_AND_OFF);
	public static final BScaDaliCommandEnum OnAndStepUp = new BScaDaliCommandEnum(ON_AND_STEP_UP);

	public static final BScaDaliCommandEnum GotoScene0 = new BScaDaliCommandEnum(GOTO_SCENE_0);
	public static final BScaDaliCommandEnum GotoScene1 = new BScaDaliCommandEnum(GOTO_SCENE_1);
	public static final BScaDaliCommandEnum GotoScene2 = new BScaDaliCommandEnum(GOTO_SCENE_2);
	public static final BScaDaliCommandEnum GotoScene3 = new BScaDaliCommandEnum(GOTO_SCENE_3);
	public static final BScaDaliCommandEnum GotoScene4 = new BScaDaliCommandEnum(GOTO_SCENE_4);
	public static final BScaDaliCommandEnum GotoScene5 = new BScaDaliCommandEnum(GOTO_SCENE_5);
	public static final BScaDaliCommandEnum GotoScene6 = new BScaDaliCommandEnum(GOTO_SCENE_6);
	public static final BScaDaliCommandEnum GotoScene7 = new BScaDaliCommandEnum(GOTO_SCENE_7);
	public static final BScaDaliCommandEnum GotoScene8 = new BScaDaliCommandEnum(GOTO_SCENE_8);
	public static final BScaDaliCommandEnum GotoScene9 = new BScaDaliCommandEnum(GOTO_SCENE_9);
	public static final BScaDaliCommandEnum GotoScene10 = new BScaDaliCommandEnum(GOTO_SCENE_10);
	public static final BScaDaliCommandEnum GotoScene11 = new BScaDaliCommandEnum(GOTO_SCENE_11);
	public static final BScaDaliCommandEnum GotoScene12 = new BScaDaliCommandEnum(GOTO_SCENE_12);
	public static final BScaDaliCommandEnum GotoScene13 = new BScaDaliCommandEnum(GOTO_SCENE_13);
	public static final BScaDaliCommandEnum GotoScene14 = new BScaDaliCommandEnum(GOTO_SCENE_14);
	public static final BScaDaliCommandEnum GotoScene15 = new BScaDaliCommandEnum(GOTO_SCENE_15);

	public Type getType() { return TYPE; }

	////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////
	public static final Type TYPE = Sys.loadType(BScaDaliCommandEnum.class);
	/**
	 * Must stay below the DirectControl field: static fields are initialized in textual order, so
	 * placed earlier it would read null.
	 */
	public static final BScaDaliCommandEnum DEFAULT = DirectControl;
	
////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////
	
	public static BScaDaliCommandEnum make(int ordinal)
  {
    // Finds the instance with this ordinal in the range all instances share; DirectControl only
    // serves as the way into that range. The cast narrows the base enum type the range returns,
    // e.g. make(OFF) turns 256 into Off.
    return (BScaDaliCommandEnum)DirectControl.getRange().get(ordinal, false);
  }
	
  public static BScaDaliCommandEnum make(String tag)
  {
    // Same lookup as above, but keyed by the tag string instead of the ordinal.
    return (BScaDaliCommandEnum)DirectControl.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
	
	private BScaDaliCommandEnum(int ordinal)
  {
		super(ordinal);
  }
}
