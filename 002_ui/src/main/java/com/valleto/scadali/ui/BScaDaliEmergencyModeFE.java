/*
 * Edits a BScaDaliEmergencyMode value as eight check boxes, one per mode flag. The constructor
 * fills a three-column grid and links each box's action to setModified. doLoadValue checks each
 * box whose flag has a bit set in the value, and doSaveValue ORs the flags of checked boxes into a
 * fresh value. Nothing here limits how many boxes may be checked at once, so any mix of flags can
 * be saved. Box fN, label fNText and its flag in load and save are matched by index and must
 * change together.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.network.BScaDaliEmergencyMode;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BScaDaliEmergencyModeFE extends BWbFieldEditor
{

  public BScaDaliEmergencyModeFE()
  {
    // Three columns give rows of three, three and two for the eight boxes, in the order added.
    BGridPane pane = new BGridPane(3);
    
    pane.add("c0", f0 = new BCheckBox(f0Text), null);
    pane.add("c1", f1 = new BCheckBox(f1Text), null);
    pane.add("c2", f2 = new BCheckBox(f2Text), null);
    pane.add("c3", f3 = new BCheckBox(f3Text), null);
    pane.add("c4", f4 = new BCheckBox(f4Text), null);
    pane.add("c5", f5 = new BCheckBox(f5Text), null);
    pane.add("c6", f6 = new BCheckBox(f6Text), null);
    pane.add("c7", f7 = new BCheckBox(f7Text), null);
    setContent(pane);

    // Linking actionPerformed to setModified on every box lets a single toggle flag the editor as
    // changed.
    linkTo("lkf0", f0,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf1", f1,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf2", f2,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf3", f3,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf4", f4,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf5", f5,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf6", f6,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
    linkTo("lkf7", f7,        BCheckBox.actionPerformed, BWbFieldEditor.setModified);
  }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Type {@code Type} for this class.  
   */
  public static final Type TYPE = Sys.loadType(BScaDaliEmergencyModeFE.class);

  //endregion Type

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    // In read-only mode all eight boxes are disabled, so they show the loaded mode bits without
    // accepting edits.
    f0.setEnabled(!readonly);
    f1.setEnabled(!readonly);
    f2.setEnabled(!readonly);
    f3.setEnabled(!readonly);
    f4.setEnabled(!readonly);
    f5.setEnabled(!readonly);
    f6.setEnabled(!readonly);
    f7.setEnabled(!readonly);
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    // The cast requires a BScaDaliEmergencyMode; passing any other type throws ClassCastException.
    BScaDaliEmergencyMode b = (BScaDaliEmergencyMode)value;
    // A box is checked when the value shares any bit with its flag; for a value holding REST_MODE
    // and FUNCTION_TEST, f0 and f4 are checked.
    f0.setSelected((b.getBits() & BScaDaliEmergencyMode.REST_MODE) != 0);
    f1.setSelected((b.getBits() & BScaDaliEmergencyMode.STANDBY_MODE) != 0);
    f2.setSelected((b.getBits() & BScaDaliEmergencyMode.OPERATION_MODE) != 0);
    f3.setSelected((b.getBits() & BScaDaliEmergencyMode.EXTENDED) != 0);
    f4.setSelected((b.getBits() & BScaDaliEmergencyMode.FUNCTION_TEST) != 0);
    f5.setSelected((b.getBits() & BScaDaliEmergencyMode.DURATION_TEST) != 0);
    f6.setSelected((b.getBits() & BScaDaliEmergencyMode.HARDWIRED_INHIBIT) != 0);
    f7.setSelected((b.getBits() & BScaDaliEmergencyMode.HARDWIRED_SWITCHED) != 0);
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx)
  {
    // Starts from an empty mask and does not read the incoming value, so any bit without a box
    // here is not carried into the saved value.
    int bits = 0;
    if (f0.isSelected()) { bits |= BScaDaliEmergencyMode.REST_MODE; }
    if (f1.isSelected()) { bits |= BScaDaliEmergencyMode.STANDBY_MODE; }
    if (f2.isSelected()) { bits |= BScaDaliEmergencyMode.OPERATION_MODE; }
    if (f3.isSelected()) { bits |= BScaDaliEmergencyMode.EXTENDED; }
    if (f4.isSelected()) { bits |= BScaDaliEmergencyMode.FUNCTION_TEST; }
    if (f5.isSelected()) { bits |= BScaDaliEmergencyMode.DURATION_TEST; }
    if (f6.isSelected()) { bits |= BScaDaliEmergencyMode.HARDWIRED_INHIBIT; }
    if (f7.isSelected()) { bits |= BScaDaliEmergencyMode.HARDWIRED_SWITCHED; }
    // Checking f1 and f5 makes STANDBY_MODE | DURATION_TEST; with nothing checked the result is
    // make(0).
    return BScaDaliEmergencyMode.make(bits);
  }

  /**
   * Labels are the tags that the none instance returns for each flag, evaluated once at class
   * load, before any editor is constructed.
   */
  static final String f0Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.REST_MODE);
  static final String f1Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.STANDBY_MODE);
  static final String f2Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.OPERATION_MODE);
  static final String f3Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.EXTENDED);
  static final String f4Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.FUNCTION_TEST);
  static final String f5Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.DURATION_TEST);
  static final String f6Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.HARDWIRED_INHIBIT);
  static final String f7Text = BScaDaliEmergencyMode.none.getTag(BScaDaliEmergencyMode.HARDWIRED_SWITCHED);

  /**
   * Fields so that the load, save and read-only methods all reach the boxes that the constructor
   * placed.
   */
  private BCheckBox f0;
  private BCheckBox f1;
  private BCheckBox f2;
  private BCheckBox f3;
  private BCheckBox f4;
  private BCheckBox f5;
  private BCheckBox f6;
  private BCheckBox f7;
}
