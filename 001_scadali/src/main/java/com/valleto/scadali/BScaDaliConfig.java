/*
 * Runs configuration work on a DALI lighting bus for a folder of device components, one scheduled
 * step at a time. Each starting action records a step code in statemachine and a bit mask of
 * wanted steps in iMask, then schedules the statemachineStep action; doStatemachineStep does one
 * step and schedules the next until the code returns to 0. Commands are built as six-hex-digit
 * records by getSedonaRawCommand and sent by sendSoxCommand, which turns eight-character answer
 * records into an integer. started links the parent's receive and terminal slots into this
 * component and its send topic into the parent. Only one job runs at a time: the job, wire-check,
 * replacement and discovery starters return early while the step code is non-zero, and the stop
 * actions only raise a flag that the next step reads.
 */
package com.valleto.scadali;

import com.valleto.scadali.network.BScaDaliCommEnum;
import com.valleto.scadali.network.BScaDaliCommand;
import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliJobParams;
import com.valleto.scadali.network.BScaDaliMarkerEnum;
import com.valleto.scadali.network.BScaDaliResetShortEnum;
import com.valleto.scadali.network.BScaDaliTargetEnum;
import com.valleto.scadali.network.BScaDaliTypeEnum;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

/**
 * Folder whose BScaDaliDevice children are the targets of every job; the fields below hold the
 * state of the single running job and are shared by all the do… action handlers, so a second job
 * cannot start until the first has gone back to step 0.
 */
public class BScaDaliConfig
  extends BFolder
{
  ////////////////////////////////////////////////////////////////
  // Property "commStatus"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code commStatus} property.
   * @see #getCommStatus
   * @see #setCommStatus
   */
  public static final Property commStatus = newProperty(Flags.READONLY | Flags.TRANSIENT, new String("?"), null);

  /**
   * Get the {@code commStatus} property.
   * @see #commStatus
   */
  public String getCommStatus() { return getString(commStatus); }

  /**
   * Set the {@code commStatus} property.
   * @see #commStatus
   */
  public void setCommStatus(String v) { setString(commStatus, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "terminal"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code terminal} property.
   * @see #getTerminal
   * @see #setTerminal
   */
  public static final Property terminal = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code terminal} property.
   * @see #terminal
   */
  public int getTerminal() { return getInt(terminal); }

  /**
   * Set the {@code terminal} property.
   * @see #terminal
   */
  public void setTerminal(int v) { setInt(terminal, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "daliNetworkName"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code daliNetworkName} property.
   * @see #getDaliNetworkName
   * @see #setDaliNetworkName
   */
  public static final Property daliNetworkName = newProperty(Flags.HIDDEN, new String("Network"), null);

  /**
   * Get the {@code daliNetworkName} property.
   * @see #daliNetworkName
   */
  public String getDaliNetworkName() { return getString(daliNetworkName); }

  /**
   * Set the {@code daliNetworkName} property.
   * @see #daliNetworkName
   */
  public void setDaliNetworkName(String v) { setString(daliNetworkName, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "description"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code description} property.
   * @see #getDescription
   * @see #setDescription
   */
  public static final Property description = newProperty(0, new String(""), null);

  /**
   * Get the {@code description} property.
   * @see #description
   */
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   * @see #description
   */
  public void setDescription(String v) { setString(description, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "refreshStatus"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code refreshStatus} property.
   * @see #getRefreshStatus
   * @see #setRefreshStatus
   */
  public static final Property refreshStatus = newProperty(0, false, null);

  /**
   * Get the {@code refreshStatus} property.
   * @see #refreshStatus
   */
  public boolean getRefreshStatus() { return getBoolean(refreshStatus); }

  /**
   * Set the {@code refreshStatus} property.
   * @see #refreshStatus
   */
  public void setRefreshStatus(boolean v) { setBoolean(refreshStatus, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "blinkFrequency"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code blinkFrequency} property.
   * @see #getBlinkFrequency
   * @see #setBlinkFrequency
   */
  public static final Property blinkFrequency = newProperty(0, 2, BFacets.make("units", BUnit.getUnit("second")));

  /**
   * Get the {@code blinkFrequency} property.
   * @see #blinkFrequency
   */
  public int getBlinkFrequency() { return getInt(blinkFrequency); }

  /**
   * Set the {@code blinkFrequency} property.
   * @see #blinkFrequency
   */
  public void setBlinkFrequency(int v) { setInt(blinkFrequency, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "blinkUseMaxOff"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code blinkUseMaxOff} property.
   * @see #getBlinkUseMaxOff
   * @see #setBlinkUseMaxOff
   */
  public static final Property blinkUseMaxOff = newProperty(0, false, null);

  /**
   * Get the {@code blinkUseMaxOff} property.
   * @see #blinkUseMaxOff
   */
  public boolean getBlinkUseMaxOff() { return getBoolean(blinkUseMaxOff); }

  /**
   * Set the {@code blinkUseMaxOff} property.
   * @see #blinkUseMaxOff
   */
  public void setBlinkUseMaxOff(boolean v) { setBoolean(blinkUseMaxOff, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "answer"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code answer} property.
   * @see #getAnswer
   * @see #setAnswer
   */
  public static final Property answer = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new String(""), null);

  /**
   * Get the {@code answer} property.
   * @see #answer
   */
  public String getAnswer() { return getString(answer); }

  /**
   * Set the {@code answer} property.
   * @see #answer
   */
  public void setAnswer(String v) { setString(answer, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "commResultP"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code commResultP} property.
   * @see #getCommResultP
   * @see #setCommResultP
   */
  public static final Property commResultP = newProperty(Flags.READONLY | Flags.TRANSIENT, BBlob.make(new String("").getBytes()), null);

  /**
   * Get the {@code commResultP} property.
   * @see #commResultP
   */
  public BBlob getCommResultP() { return (BBlob)get(commResultP); }

  /**
   * Set the {@code commResultP} property.
   * @see #commResultP
   */
  public void setCommResultP(BBlob v) { set(commResultP, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "debugOut"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code debugOut} property.
   * @see #getDebugOut
   * @see #setDebugOut
   */
  public static final Property debugOut = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code debugOut} property.
   * @see #debugOut
   */
  public boolean getDebugOut() { return getBoolean(debugOut); }

  /**
   * Set the {@code debugOut} property.
   * @see #debugOut
   */
  public void setDebugOut(boolean v) { setBoolean(debugOut, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "fireDaliCommand"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code fireDaliCommand} action.
   * @see #fireDaliCommand(BScaDaliCommand command)
   */
  public static final Action fireDaliCommand = newAction(0, new BScaDaliCommand(),null);

  /**
   * Invoke the {@code fireDaliCommand} action.
   * @see #fireDaliCommand
   */
  public void fireDaliCommand(BScaDaliCommand command) { invoke(fireDaliCommand, command, null); }

  ////////////////////////////////////////////////////////////////
  // Action "startCommJob"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code startCommJob} action.
   * @see #startCommJob(BScaDaliJobParams params)
   */
  public static final Action startCommJob = newAction(Flags.HIDDEN, new BScaDaliJobParams(),null);

  /**
   * Invoke the {@code startCommJob} action.
   * @see #startCommJob
   */
  public void startCommJob(BScaDaliJobParams params) { invoke(startCommJob, params, null); }

  ////////////////////////////////////////////////////////////////
  // Action "stopCommJob"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code stopCommJob} action.
   * @see #stopCommJob()
   */
  public static final Action stopCommJob = newAction(0, null);

  /**
   * Invoke the {@code stopCommJob} action.
   * @see #stopCommJob
   */
  public void stopCommJob() { invoke(stopCommJob, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "startWireCheck"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code startWireCheck} action.
   * @see #startWireCheck()
   */
  public static final Action startWireCheck = newAction(0, null);

  /**
   * Invoke the {@code startWireCheck} action.
   * @see #startWireCheck
   */
  public void startWireCheck() { invoke(startWireCheck, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "stopWireCheck"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code stopWireCheck} action.
   * @see #stopWireCheck()
   */
  public static final Action stopWireCheck = newAction(0, null);

  /**
   * Invoke the {@code stopWireCheck} action.
   * @see #stopWireCheck
   */
  public void stopWireCheck() { invoke(stopWireCheck, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "setMultiMasterIndirect"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code setMultiMasterIndirect} action.
   * @see #setMultiMasterIndirect()
   */
  public static final Action setMultiMasterIndirect = newAction(128, null);

  /**
   * Invoke the {@code setMultiMasterIndirect} action.
   * @see #setMultiMasterIndirect
   */
  public void setMultiMasterIndirect() { invoke(setMultiMasterIndirect, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "setNetworkUnaddressed"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code setNetworkUnaddressed} action.
   * @see #setNetworkUnaddressed(BScaDaliResetShortEnum Mode)
   */
  public static final Action setNetworkUnaddressed = newAction( 128 | Flags.HIDDEN , BScaDaliResetShortEnum.Cancel,null);

  /**
   * Invoke the {@code setNetworkUnaddressed} action.
   * @see #setNetworkUnaddressed
   */
  public void setNetworkUnaddressed(BScaDaliResetShortEnum Mode) { invoke(setNetworkUnaddressed, Mode, null); }

  ////////////////////////////////////////////////////////////////
  // Action "statemachineStep"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code statemachineStep} action.
   * @see #statemachineStep()
   */
  public static final Action statemachineStep = newAction(Flags.HIDDEN,null);

  /**
   * Invoke the {@code statemachineStep} action.
   * @see #statemachineStep
   */
  public void statemachineStep() { invoke(statemachineStep, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "startReplacement"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code startReplacement} action.
   * @see #startReplacement(BBoolean bSetShort)
   */
  public static final Action startReplacement = newAction( Flags.HIDDEN, BBoolean.make(true),null);

  /**
   * Invoke the {@code startReplacement} action.
   * @see #startReplacement
   */
  public void startReplacement(BBoolean bSetShort) { invoke(startReplacement, bSetShort, null); }

  ////////////////////////////////////////////////////////////////
  // Action "sendEmergencyCmd"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code sendEmergencyCmd} action.
   * @see #sendEmergencyCmd(BString strCmds)
   */
  public static final Action sendEmergencyCmd = newAction(Flags.HIDDEN, BString.make(""),null);

  /**
   * Invoke the {@code sendEmergencyCmd} action.
   * @see #sendEmergencyCmd
   */
  public void sendEmergencyCmd(BString strCmds) { invoke(sendEmergencyCmd, strCmds, null); }

  ////////////////////////////////////////////////////////////////
  // Action "snapshotStep"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code snapshotStep} action.
   * @see #snapshotStep(BInteger step)
   */
  public static final Action snapshotStep = newAction(Flags.HIDDEN, BInteger.make(0),null);

  /**
   * Invoke the {@code snapshotStep} action.
   * @see #snapshotStep
   */
  public void snapshotStep(BInteger step) { invoke(snapshotStep, step, null); }

  ////////////////////////////////////////////////////////////////
  // Action "commResultA"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code commResultA} action.
   * @see #commResultA(BBlob in)
   */
  public static final Action commResultA = newAction(Flags.HIDDEN, BBlob.make(new String("").getBytes()),null);

  /**
   * Invoke the {@code commResultA} action.
   * @see #commResultA
   */
  public void commResultA(BBlob in) { invoke(commResultA, in, null); }

  ////////////////////////////////////////////////////////////////
  // Action "removeDevices"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code removeDevices} action.
   * @see #removeDevices()
   */
  public static final Action removeDevices = newAction(Flags.HIDDEN,null);

  /**
   * Invoke the {@code removeDevices} action.
   * @see #removeDevices
   */
  public void removeDevices() { invoke(removeDevices, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "startDiscover"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code startDiscover} action.
   * @see #startDiscover()
   */
  public static final Action startDiscover = newAction(Flags.HIDDEN,null);

  /**
   * Invoke the {@code startDiscover} action.
   * @see #startDiscover
   */
  public void startDiscover() { invoke(startDiscover, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "exportCsv"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code exportCsv} action.
   * @see #exportCsv(BScaDaliCsv csv)
   */
  public static final Action exportCsv = newAction(0, new BScaDaliCsv(),null);

  /**
   * Invoke the {@code exportCsv} action.
   * @see #exportCsv
   */
  public void exportCsv(BScaDaliCsv csv) { invoke(exportCsv, csv, null); }

  ////////////////////////////////////////////////////////////////
  // Action "importCsv"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code importCsv} action.
   * @see #importCsv(BScaDaliCsv csv)
   */
  public static final Action importCsv = newAction( 0 , new BScaDaliCsv(true),null);

  /**
   * Invoke the {@code importCsv} action.
   * @see #importCsv
   */
  public void importCsv(BScaDaliCsv csv) { invoke(importCsv, csv, null); }

  ////////////////////////////////////////////////////////////////
  // Topic "commReqResult"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code commReqResult} topic.
   * @see #fireCommReqResult
   */
  public static final Topic commReqResult = newTopic(0, null);

  /**
   * Fire an event for the {@code commReqResult} topic.
   * @see #commReqResult
   */
  public void fireCommReqResult(BString event) { fire(commReqResult, event, null); }

  ////////////////////////////////////////////////////////////////
  // Topic "commSendT"
  ////////////////////////////////////////////////////////////////


  /**
   * Slot for the {@code commSendT} topic.
   * @see #fireCommSendT
   */
  public static final Topic commSendT = newTopic(0, null);

  /**
   * Fire an event for the {@code commSendT} topic.
   * @see #commSendT
   */
  public void fireCommSendT(BBlob event) { fire(commSendT, event, null); }

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliConfig.class);
  //endregion Type

  //region Fields private and protected
  Lexicon lex =  Lexicon.make( "valletoScaDali" );
  protected Clock.Ticket poll = null;
  protected Clock.Ticket pingTicket = null;
  /**
   * Raised by doStopCommJob and doStopWireCheck and cleared by each starter; doStatemachineStep
   * turns it into step 0 at its next run, so a blink run stops only when its pending step fires,
   * up to blinkFrequency seconds later.
   */
  boolean bCancel = false;
  protected static String strCommFailed = "Error:Communication failed.";

  /**
   * The one pending statemachineStep schedule; each step replaces it with the next one, and
   * starters and step 0 cancel it so two step chains never run side by side.
   */
  protected Clock.Ticket ticketStatemachine = null;
  /**
   * 0 means idle; otherwise a single COMM_* step bit, SELECT_NEXT_DEVICE or one of the two
   * discovery codes. Any non-zero value makes the starters refuse new work.
   */
  protected int statemachine = 0;
  /**
   * OR of the COMM_* step bits the current job wants; a step whose bit is clear is passed through
   * without bus traffic, and getNextStatemachine uses it to find the next step.
   */
  protected int iMask = 0;
  /**
   * Selects how COMM_WRITE_ADDRESSES writes a new short address, and whether COMM_BLINK targets
   * the current device's short address (VIA_SHORT_ADDRESS) or broadcasts.
   */
  protected BScaDaliResetShortEnum addressMode;
  /**
   * Job list in child order, with null in the slots of children not selected for the job; walked
   * from the highest index down through iDevice.
   */
  protected BScaDaliDevice[] devices;
  /**
   * One-based cursor into devices: the current device is devices[iDevice-1] and 0 means none.
   * Example: with three selected devices a job starts at 3, handles devices[2], then 2, then 1,
   * and ends leaving the cursor at 1.
   */
  protected int iDevice = 0;

  /**
   * Step code that moves the cursor to the next lower non-null device and restarts that device at
   * COMM_READ_STATUS; being negative it can never match a step bit in iMask.
   */
  protected static final int SELECT_NEXT_DEVICE = -1;
  /**
   * Step codes for the two discovery phases; those cases neither read nor change iMask or the
   * device list.
   */
  protected static final int COMM_DISCOVER_START = 0x00000800;
  protected static final int COMM_DISCOVER_END = 0x00000801;

  /**
   * Counts blink steps: an even count recalls the maximum level, an odd count switches off or
   * recalls the minimum level, per blinkUseMaxOff. Starters reset it to 0, so every blink run
   * begins bright.
   */
  protected int iBlinkCount = 0;
  //endregion

  BScaDaliDevice[] devicesSource = new BScaDaliDevice[64];
  /**
   * Together with devicesSource, filled by checkDeviceReplace as index-aligned pairs, source i
   * replacing target i, and read by doStartReplacement(true), where the first null source ends the
   * pairs.
   */
  BScaDaliDevice[] devicesTarget = new BScaDaliDevice[64];
  /**
   * Sender shared by sendSoxCommand and doSendEmergencyCmd; after a failed send its strException
   * text is copied into a device's commStatus or into answer. Discovery and snapshot steps create
   * their own instance.
   */
  ScaIoDaliConfigFuncs daliFuncs = new ScaIoDaliConfigFuncs();

  /**
   * Adds this module's manager and status views and one view from another module. Each toTop call
   * moves its entry to the front, so the final order starts with the address manager, then the
   * groups, scenes and properties managers, then the status view.
   */
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);

    list.add("valletoScaDali:ScaDaliAddressManager");
    list.add("valletoScaDali:ScaDaliPropertiesManager");
    list.add("valletoScaDali:ScaDaliGroupsManager");
    list.add("valletoScaDali:ScaDaliScenesManager");
    list.add("valletoScaDali:ScaDaliStatusView");
    list.add("valletoSedona:ScaWebDaliConfigManual");
    list.toTop("valletoScaDali:ScaDaliStatusView");
    list.toTop("valletoScaDali:ScaDaliPropertiesManager");
    list.toTop("valletoScaDali:ScaDaliScenesManager");
    list.toTop("valletoScaDali:ScaDaliGroupsManager");
    list.toTop("valletoScaDali:ScaDaliAddressManager");

    return list;
  }

  /**
   * Resets the step code to 0 and cancels any pending step, so a restarted component never resumes
   * a half-run job, then wires itself to its parent through three links.
   */
  public void started() {
    try {
      super.started();
      if(ticketStatemachine != null)
        ticketStatemachine.cancel();
      statemachine = 0;
      // This derives the parent's slot path. For example,
      // "station:|slot:/Native/ValletoScaIoDali/Dali" becomes "slot:/Native/ValletoScaIoDali".
      String strOrd = getNavOrd().toString();

      // 0---------------------1---------------------2---------------------3
      // 012345678901234567890123456789012345678901234567890123456789012345678
      // station:|slot:/Native/ValletoScaIoDali/Dali


      int iPos = strOrd.indexOf( "slot:" );
      // When "slot:" is absent the whole ord text is kept; cutting at the last "/" drops this
      // component's own name and leaves the parent's path.
      if(iPos != -1)
        strOrd = strOrd.substring( iPos );
      iPos = strOrd.lastIndexOf( "/" );
      if(iPos != -1)
        strOrd = strOrd.substring( 0, iPos );

      // Stored on this component: every value the parent puts on recvdRaw invokes commResultA,
      // which copies the blob into commResultP.
      BLink link = new BLink(BOrd.make( strOrd ),"recvdRaw", "commResultA", true );
      try
      {
        // A failed add, for example when a link of that name is already stored from an earlier
        // start, is ignored so the remaining links are still tried.
        add( "linkA", link );
      }
      catch(Exception ex)
      {
      }

      // Keeps the read-only terminal property in step with the parent's terminal slot.
      link = new BLink(BOrd.make( strOrd ), "terminal", "terminal",true);
      try
      {
        add( "linkTerm", link );
      }
      catch(Exception ex)
      {
      }

      // The reverse direction, stored on the parent rather than here: each event fired on
      // commSendT invokes the parent's sendRaw action.
      link = new BLink(getNavOrd(),"commSendT", "sendRaw", true);
      try
      {
        getParent().asComponent().add( "linkT", link );
      }
      catch(Exception ex)
      {
      }

    }
    catch(Exception ex)
    {
      // Any other failure is only printed; the component still runs, but without the links that
      // were not added.
      ex.printStackTrace();
    }
  }

  /**
   * While running, a new blinkFrequency is copied into every device child; COMM_BLINK reads the
   * frequency from the current device when there is one, so this keeps both sources equal.
   */
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if(isRunning())
    {
      if(prop == blinkFrequency)
      {
        BComponent[] childs = getChildComponents();
        for(int i=0;i<childs.length;i++)
        {
          if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
          {
            ((BScaDaliDevice)childs[i]).setBlinkFrequency(getBlinkFrequency());
          }
        }
      }
    }
  }

  /**
   * Placement is judged from the text of the parent's type, not from its class, so any type whose
   * name contains the fragment checked below is accepted.
   */
  public boolean isParentLegal(BComponent parent) 
  {
    String strType = parent.getType().toString();
    // Any parent whose type name contains "ValletoScaIoDali" is accepted.
    return (strType.indexOf("ValletoScaIoDali") != -1 || strType.indexOf("ValletoScaIoDaliMm") != -1);
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  //region
  /**
   * @param iTarget 0..63=ShortAddress | 64..79=GroupAddress | 80..255:Broadcast
   */
  protected String getSedonaRawCommand(String strIn, int iTarget,  int iCommand ,int iValue)
  {
    String  strRawValue = "";
    // Builds one 16-bit frame: the command bits first, address bits from bit 9 up, the data byte
    // in bits 0 to 7. Example: target 5, command 0, value 200 gives 5<<9 = 0xA00, OR 0xC8 = 0xAC8,
    // printed as "000ac8".
    int iRawValue = iCommand;
    // A target of -1 leaves the address bits clear; callers use it for address-less commands such
    // as SET_DTR, INITIALISE, COMPARE or the search address bytes.
    if(iTarget > -1)
    {
      // Short addresses 0..63 go straight into bits 9 to 14. Groups 64..79 set bit 15 and place
      // the group number there, e.g. 66 gives 0x8000 | 2<<9 = 0x8400. Anything from 80 on uses the
      // fixed 0xFE00 pattern.
      if(iTarget < 64)
      {
        iRawValue |= iTarget << 9;
      }
      else if(iTarget < 80)
      {
        iRawValue |=  0x8000;
        iRawValue |= (iTarget - 64) << 9;
      }
      else
      {
        iRawValue |=  0xFE00;
      }
    }
    // -1 means no data byte; any other value is cut to its low 8 bits, so 256 becomes 0.
    if(iValue > -1)
      iRawValue |= iValue & 0xFF;
    // toHexString gives lowercase digits without leading zeros; padding to six keeps every record
    // the same width so several can be chained in one string.
    strRawValue = Integer.toHexString( iRawValue );
    for(int i=strRawValue.length();i<6;i++)
      strRawValue = "0"+strRawValue;
    // When strIn is given the new record is appended, letting callers build multi-record strings
    // such as SET_DTR followed by a STORE command, which are then sent in a single sendSoxCommand
    // call.
    if (strIn != null)
    {
      return strIn +strRawValue;
    }
    return strRawValue;
  }

  //endregion
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  public void doFireDaliCommand(BScaDaliCommand command)
  {
    // The target ordinal is used directly as the address code of getSedonaRawCommand: 0..63 short
    // address, 64..79 group, 80 and above broadcast.
    int iTarget = command.getTarget().getOrdinal();
    // Only when every bit of the command ordinal already lies inside DALI_CMD_DIRECT_ARC_PWR_CTRL,
    // for example ordinal 0, is the result equal to it and the value byte kept; every other
    // command is sent without a data byte.
    int iCommand = command.getCommand().getOrdinal() | BScaDaliCommEnum.DALI_CMD_DIRECT_ARC_PWR_CTRL;
    int iValue = command.getValue();

    if(iCommand != BScaDaliCommEnum.DALI_CMD_DIRECT_ARC_PWR_CTRL)
      iValue = -1;

    try
    {
      // No device is passed, so no commStatus trace is written and the returned value is dropped.
      sendSoxCommand( getSedonaRawCommand( null, iTarget, iCommand, iValue ) ,null );
    }catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }

  /**
   * Send a command  to dali in Sedona Format,
   * wait for an Answer, decode Answer and return it as Integer
   */
  protected Integer sendSoxCommand(String strCmd , BScaDaliDevice device)
  {
    // Blocks on the helper until it returns an answer string or null; the parsed value is an
    // Integer, or null when any record went unanswered or the send failed.
    Integer iRet = null;
    String strRet = daliFuncs.setDaliConfigInAndFireCommand( this, strCmd , Long.MAX_VALUE);
    if(strRet != null)
    {
      // Text after the first "|" is dropped; the "|" itself stays but is never read, because only
      // complete 8-character records are parsed, e.g. "00000012|" yields exactly one record.
      int iPos = strRet.indexOf( "|" );
      if (iPos != -1)
        strRet = strRet.substring(0, iPos + 1);

      // Each answer record has 8 characters: the first two must be "00" for an answered record,
      // and the last two carry the answer byte in hex.
      int iMax = strRet.length() / 8;
      int iValue = -1;
      for(int i=0;i<iMax;i++)
      {
        String strPart = strRet.substring( i * 8, 2 + i * 8 );
        if (strPart.equals( "00" ))
        {
          if (i == 0)
          {
            // Record i supplies byte i of the result. Example: "000000120000003f" gives 0x12, then
            // 0x3f << 8 is ORed in, for 0x3F12.
            iValue = Integer.parseInt( strRet.substring( 6 + i * 8, 8 + i * 8 ), 16 );
          } else
          {
            // For Multibyte Hex Strings
            iValue |= Integer.parseInt( strRet.substring( 6 + i * 8, 8 + i * 8 ), 16 ) << (i * 8);
          }

          // Progress trace: each answered record appends "." to the device's commStatus, so three
          // answered records show "...".
          if (device != null)
            device.setCommStatus( device.getCommStatus() + "." );
        }
        else
        {
          // The first unanswered record stops the loop, so later records are not looked at.
          iRet = null;
          iValue = -1; // a record without answer voids the whole value
          if(device != null)
            device.setCommStatus( device.getCommStatus() + "?" );
          break;
        }
      }
      // An empty answer holds no records, so null is returned without touching the device's
      // status.
      if(iValue > -1)
        iRet = new Integer( iValue );
    }
    else
    {
      // A null answer means the send itself failed; the device's status is replaced by the
      // helper's exception text instead of being appended to.
      if(device != null)
        device.setCommStatus(daliFuncs.strException);
    }
    return iRet;
  }

  /**
   * Moves statemachine to the next higher step bit that iMask holds, never as far as COMM_BLINK.
   * Callers test iMask > statemachine first, and a mask whose only higher bits are at or above
   * COMM_BLINK falls through to SELECT_NEXT_DEVICE.
   */
  protected void getNextStatemachine()
  {
    // The loop shifts the current step bit left until it hits a bit set in the job mask. For
    // example, with step 1 and mask 0x29 it tests 2 and 4, then stops at 8.
    int iStep = statemachine;
    do
    {
      iStep = iStep << 1;
    }
    while (((iMask & iStep) == 0) && (iStep < BScaDaliCommEnum.COMM_BLINK));

    // If no requested bit is left below the blinker, the next step moves on to the next device.
    statemachine = iStep < BScaDaliCommEnum.COMM_BLINK ? iStep : SELECT_NEXT_DEVICE;
  }

  //region doStatemachineStep
  public void doStatemachineStep()
  {
    // Runs one bus step per call. Each per-device and discovery case ends by scheduling the next
    // call; step 0 and unknown codes schedule nothing, which is how a job stops.
    String strHint = "";
    String strCmd = "";
    String strValue = "";
    String strRet = "";
    BScaDaliDevice device;
    // Separate helper used only by the discovery cases, whose sends pass 0 as the last argument
    // instead of Long.MAX_VALUE.
    ScaIoDaliConfigFuncs func = new ScaIoDaliConfigFuncs();
    try
    {
      device = null;
      // device stays null when no job list exists or the cursor is 0, as in a wire check started
      // before any job.
      try{device = devices[iDevice-1];}
      catch(Exception ex){}  //Intentionally empty. Catch ArrayOutOfBounds if no Data
      // Cancellation is honoured here rather than in the stop actions, so it takes effect at the
      // next scheduled step whatever its code. The flag stays raised until the next start.
      if(bCancel)
        statemachine = 0;
      switch (statemachine)
      {
      // Ends a job: the mask is cleared, the pending step cancelled, and an empty commReqResult
      // tells listeners that nothing is running.
      case 0:
        iMask = 0;
        if (ticketStatemachine != null)
          ticketStatemachine.cancel();
        fireCommReqResult(BString.make( "" ));
        break;
      // Example: devices [A, null, C] and cursor 3. After C the cursor drops to 2, points at null,
      // and the loop moves it to 1, so A is handled next. When the cursor passes 1, the job ends
      // with the cursor set back to 1, and a 1 ms step runs step 0.
      case SELECT_NEXT_DEVICE:
        if ((--iDevice) > 0)
        {
          while((iDevice > 0) && (devices[iDevice-1] == null))
            iDevice--;
        }
        if(iDevice > 0)
          statemachine = BScaDaliCommEnum.COMM_READ_STATUS;
        else
        {
          statemachine = 0;
          iDevice = 1;
        }
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 1 )  ,   statemachineStep,null);
        break;

      // Status is queried first; the actual level is queried only when status answered. No status
      // answer sets both values to 0xFF and marks the device PossiblyDefect, which
      // checkDeviceReplace later treats as a replacement target.
      case BScaDaliCommEnum.COMM_READ_STATUS:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Read Status";
          fireCommReqResult(BString.make( strHint ));
          device.setHint( strHint );
          Integer iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_STATUS, -1 ),device );
          if(iRet != null)
          {
            device.setDaliStatus( iRet.intValue() );
            iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_ACT_LVL, -1 ),device );
            if (iRet != null)
            {
              device.setDaliLevel( iRet.intValue() );
            } else
            {
              device.setDaliLevel( 0xFF);
            }
          }
          else
          {
            device.setDaliStatus( 0xFF);
            device.setDaliLevel( 0xFF);
            device.setMarked( BScaDaliMarkerEnum.PossiblyDefect );
          }
          device.updateStatusText();

        }
        // Shared transition of every per-device step: if the mask holds a bit above this step, go
        // to the next requested step, otherwise to the next device; the following step runs 10 ms
        // later.
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      // This step only shows a hint; it sends nothing on the bus.
      case BScaDaliCommEnum.COMM_WRITE_COMMAND:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Write command";
          fireCommReqResult(BString.make( strHint ));
          devices[iDevice-1].setHint( strHint );
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_READ_PROPERTIES:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Read Properties";
          fireCommReqResult(BString.make( strHint ));
          device.setHint( strHint );

          // Each query stands alone: an unanswered one leaves that property at its previous value
          // instead of resetting it, and the remaining queries are still sent.
          Integer iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_DEV_TYPE, -1 ) ,device );
          if(iRet != null)
            device.setDaliType( BScaDaliTypeEnum.make( iRet.intValue() ) );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_PHY_MIN_LVL, -1 ) ,device );
          if (iRet != null)
            device.setPhysicalMinimum( iRet.intValue() );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_MIN_LVL, -1 ) ,device );
          if (iRet != null)
            device.setMinimum( iRet.intValue() );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_MAX_LVL, -1 ) ,device );
          if (iRet != null)
            device.setMaximum( iRet.intValue() );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_PWR_ON_LVL, -1 ),device );
          if (iRet != null)
            device.setPowerOn( iRet.intValue() );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_SYS_FAIL_LVL, -1 ),device );
          if (iRet != null)
            device.setSystemFailure( iRet.intValue() );

          iRet = sendSoxCommand( getSedonaRawCommand( null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_FADE_TIME_FADE_RATE, -1 ),device );
          if (iRet != null)
          {
            // The answer byte packs fade time in the high nibble and fade rate in the low nibble,
            // e.g. 0x47 gives fade time 4 and fade rate 7.
            int iValue = iRet.intValue();
            device.setFadeRate( iValue & 0xF );
            device.setFadeTime( iValue >> 4 );
          }
        }

        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_WRITE_PROPERTIES:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Write properties";
          fireCommReqResult(BString.make( strHint ));
          device.setHint( strHint );

          // Each value is sent as two records in one call: an address-less SET_DTR carrying the
          // value, then the device's STORE_DTR_AS_… command. Answers are not checked, and the
          // order is minimum, maximum, power-on, system failure, fade rate, fade time.
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getMinimum());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_MIN_LVL,-1) ,device);
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getMaximum());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_MAX_LVL,-1) ,device);
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getPowerOn());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_PWR_ON_LVL,-1) ,device);
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getSystemFailure());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_SYS_FAIL_LVL,-1) ,device);
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getFadeRate());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_FADE_RATE,-1) ,device);
          strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,device.getFadeTime());
          sendSoxCommand( getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_FADE_TIME,-1) ,device);
        }

        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_READ_GROUPS:
        if(((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Read Groups";
          fireCommReqResult(BString.make( strHint ));
          device.setHint(strHint);
          // Bits 0 to 7 of the answer byte map to groups 0 to 7, and the second query maps to
          // groups 8 to 15; e.g. 0x05 sets groups 0 and 2 and clears the other six. An unanswered
          // query leaves its eight flags unchanged.
          Integer iRet = sendSoxCommand( getSedonaRawCommand(null,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_QUERY_GROUPS_0_7,-1) ,device);
          if(iRet != null)
          {
            int iGroupMask = 0x00000001;

            int iValue = iRet.intValue() & 0xFF;

            device.setGroup0((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup1((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup2((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup3((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup4((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup5((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup6((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup7((iGroupMask & iValue) != 0);
          }
          iRet = sendSoxCommand( getSedonaRawCommand(null,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_QUERY_GROUPS_8_15,-1) ,device);
          if(iRet != null)
          {
            int iGroupMask = 0x00000001;

            int iValue = iRet.intValue() & 0xFF;

            device.setGroup8((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup9((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup10((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup11((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup12((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup13((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup14((iGroupMask & iValue) != 0);
            iGroupMask = iGroupMask << 1;
            device.setGroup15((iGroupMask & iValue) != 0);
          }
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_WRITE_GROUPS:
        if(((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Write Groups";
          fireCommReqResult(BString.make( strHint ));
          device.setHint(strHint);
          // All sixteen groups are written, not only changed ones: a set flag sends ADD_TO_GROUP +
          // i and a clear flag sends REMOVE_FROM_GROUP + i, so the command constant advances with
          // the group number.
          boolean[] baGroups = new boolean[]{device.getGroup0(),device.getGroup1(),
                                             device.getGroup2(),device.getGroup3(),
                                             device.getGroup4(),device.getGroup5(),
                                             device.getGroup6(),device.getGroup7(),
                                             device.getGroup8(),device.getGroup9(),
                                             device.getGroup10(),device.getGroup11(),
                                             device.getGroup12(),device.getGroup13(),
                                             device.getGroup14(),device.getGroup15()};
          for(int i=0;i<baGroups.length;i++)
          {
            if(baGroups[i])
              sendSoxCommand(getSedonaRawCommand( null,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_ADD_TO_GROUP + i,-1),device);
            else
              sendSoxCommand(getSedonaRawCommand( null,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_REMOVE_FROM_GROUP + i,-1),device);
          }
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_READ_SCENES:
        if(((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Read Scenes";
          fireCommReqResult(BString.make( strHint ));
          device.setHint(strHint);
          // -1 marks an unanswered scene query so that scene keeps its stored value; answered
          // levels are masked to 0..255. The query command advances with the scene number,
          // QUERY_SCENE_LVL + i.
          int[] baScenes = new int[16];
          for(int i=0;i<baScenes.length;i++)
          {
            Integer iRet = sendSoxCommand( getSedonaRawCommand(null,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_QUERY_SCENE_LVL + i,-1) ,device);
            if(iRet != null)
            {
              baScenes[i] = iRet.intValue() & 0xFF;
            }
            else
              baScenes[i] = -1;
          }
          if(baScenes[0] > -1) device.setScene0( baScenes[0]);
          if(baScenes[1] > -1) device.setScene1( baScenes[1]);
          if(baScenes[2] > -1) device.setScene2( baScenes[2]);
          if(baScenes[3] > -1) device.setScene3( baScenes[3]);
          if(baScenes[4] > -1) device.setScene4( baScenes[4]);
          if(baScenes[5] > -1) device.setScene5( baScenes[5]);
          if(baScenes[6] > -1) device.setScene6( baScenes[6]);
          if(baScenes[7] > -1) device.setScene7( baScenes[7]);
          if(baScenes[8] > -1) device.setScene8( baScenes[8]);
          if(baScenes[9] > -1) device.setScene9( baScenes[9]);
          if(baScenes[10] > -1) device.setScene10( baScenes[10]);
          if(baScenes[11] > -1) device.setScene11( baScenes[11]);
          if(baScenes[12] > -1) device.setScene12( baScenes[12]);
          if(baScenes[13] > -1) device.setScene13( baScenes[13]);
          if(baScenes[14] > -1) device.setScene14( baScenes[14]);
          if(baScenes[15] > -1) device.setScene15( baScenes[15]);
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_WRITE_SCENES:
        if(((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Write Scenes";
          fireCommReqResult(BString.make( strHint ));
          device.setHint(strHint);
          // Each of the sixteen scene levels is written as a SET_DTR record followed by
          // STORE_DTR_AS_SCENE + i for that scene; no answer is checked.
          int[] iaScenes = new int[]{device.getScene0(),device.getScene1(),
                                     device.getScene2(),device.getScene3(),
                                     device.getScene4(),device.getScene5(),
                                     device.getScene6(),device.getScene7(),
                                     device.getScene8(),device.getScene9(),
                                     device.getScene10(),device.getScene11(),
                                     device.getScene12(),device.getScene13(),
                                     device.getScene14(),device.getScene15()};
          for(int i=0;i<iaScenes.length;i++)
          {
            strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,iaScenes[i]);
            sendSoxCommand(getSedonaRawCommand(strValue,device.getShortAddress() ,BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_SCENE + i ,-1),device);
          }
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_READ_ADDRESSES:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          strHint = "Read Random Address";
          fireCommReqResult(BString.make(strHint));
          device.setHint( strHint );
          // Three records go out in one send, L then M then H, and sendSoxCommand places record i
          // at byte i. Answers 0xC3, 0xB2 and 0xA1 therefore give 0xA1B2C3, stored as "A1B2C3".
          // Any unanswered record leaves the random address unchanged.
          strCmd = getSedonaRawCommand(null, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_L, -1);
          strCmd = getSedonaRawCommand(strCmd, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_M, -1);
          Integer iRet = sendSoxCommand( getSedonaRawCommand( strCmd, device.getShortAddress(), BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_H , -1) ,device);
          if(iRet != null)
          {
            String strRandom = Integer.toHexString( iRet ).toUpperCase();
            for(int i=strRandom.length();i<6;i++)
              strRandom = "0"+strRandom;
            device.setRandomAddress( strRandom );
          }
        }
        if(iMask > statemachine)
          getNextStatemachine();
        else
          statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
        break;

      case BScaDaliCommEnum.COMM_WRITE_ADDRESSES:
        if (((iMask & statemachine) != 0) && (iDevice > 0))
        {
          if (addressMode.getOrdinal() == BScaDaliResetShortEnum.VIA_RANDOM_ADDRESS)
          {
            //----------------- Try to write via Random Address ------------------
            if (device.getNewShortAddress() != -1)
            {
              strHint = "Write Short Address via Random Address";
              fireCommReqResult(BString.make( strHint ));
              device.setHint( strHint );
              // Random-address dialog: terminate and initialise, load the 24-bit search address,
              // compare, then program the short address into the device whose random address
              // equals the search address; all of these are sent without an address.
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_TERMINATE, -1 ) , device);
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_INITIALISE, -1 ) , device);
              // Send Random addr to device, lowest byte first
              int iRandom = Integer.parseInt( device.getRandomAddress(), 16 );
              // Example: random address "A1B2C3" sends 0xC3 as the low byte, 0xB2 as the middle
              // byte and 0xA1 as the high byte.
              int iByte = iRandom & 0x000000FF;
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_SEARCH_ADDR_L, iByte ),device );
              iRandom = iRandom >> 8;
              iByte = iRandom & 0x000000FF;
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_SEARCH_ADDR_M, iByte ) ,device );
              iRandom = iRandom >> 8;
              iByte = iRandom & 0x000000FF;
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_SEARCH_ADDR_H, iByte ) ,device );

              // With no answer to COMPARE nothing is programmed and the addresses stay as they
              // were; the closing TERMINATE below is still sent.
              Integer iRet = sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_COMPARE, -1 ) ,device );
              if (iRet != null)
              {
                // Short addresses 0..63 are sent in the form (a << 1) | 1, e.g. 5 becomes 0x0B;
                // values of 64 and up, such as the 0xFF set by doSetNetworkUnaddressed, pass
                // unchanged.
                iByte = device.getNewShortAddress() & 0x000000FF;
                if (iByte < 64)
                {
                  iByte = iByte << 1;
                  iByte |= 1;
                }
                sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_PGM_SHORT_ADDR, iByte ) ,device);
                // The device's addresses are updated only if this last query answers. The Replace
                // marker is what doStartReplacement(false) looks for later.
                iRet = sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_QUERY_SHORT_ADDR, -1 ) ,device );
                if (iRet != null)
                {
                  device.setShortAddress( device.getNewShortAddress() );
                  device.setNewShortAddress( -1 );
                  device.setMarked( BScaDaliMarkerEnum.Replace );
                }
              }
              // Finish Dialog
              sendSoxCommand( getSedonaRawCommand( null, -1, BScaDaliCommEnum.DALI_CMD_TERMINATE, -1 ) ,device);
            }
            else
            {
              strHint = "Short Address not changed via Random Address";
              fireCommReqResult(BString.make( strHint ));
              device.setHint( strHint );
            }
          } else if (addressMode.getOrdinal() == BScaDaliResetShortEnum.VIA_SHORT_ADDRESS)
          {
            //----------------- Try to write via old Short Address ---------------
            if (device.getNewShortAddress() != -1)
            {
              strHint = "Write Short Address via Short Address";
              fireCommReqResult(BString.make( strHint ));
              device.setHint( strHint );

              // Same encoding as in the random-address branch; the write below is addressed to the
              // device's current short address, so it only reaches the device if that address is
              // right.
              int iByte = device.getNewShortAddress() & 0x000000FF;
              if (iByte < 64)
              {
                iByte = iByte << 1;
                iByte |= 1;
              }
              // SET_DTR and STORE_DTR_AS_SHORT_ADDR go out as one two-record send; the device
              // fields below are reset whatever the answer.
              strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,iByte);
              sendSoxCommand(getSedonaRawCommand(strValue,device.getShortAddress(),BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_SHORT_ADDR,
                                                 -1),device);
              device.setShortAddress( 255 ); // Actual now unknown, because short address can now be everything. But  is outside range at least.
              device.setNewShortAddress( -1 );
            }
            else
            {
              strHint = "Short Address not changed via Short Address";
              fireCommReqResult(BString.make( strHint ));
              device.setHint( strHint );
            }
          } else if (addressMode.getOrdinal() == BScaDaliResetShortEnum.VIA_BROADCAST)
          {
            //----------------- Try to write via broadcast -----------------------
            if (iDevice == 1)
            {
              // The broadcast store is sent only once, when the cursor is at 1, which the downward
              // walk reaches last; it writes that device's new short address, so with
              // doSetNetworkUnaddressed every device receives 0xFF. All other devices in the job
              // only have their fields reset below.
              strHint = "Write Short Address via Broadcast";
              fireCommReqResult(BString.make( strHint ));
              device.setHint( strHint );
              int iByte = device.getNewShortAddress() & 0x000000FF;
              if (iByte <  64)
              {
                iByte = iByte << 1;
                iByte |= 1;
              }
              strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,iByte);
              sendSoxCommand(getSedonaRawCommand(strValue,BScaDaliTargetEnum.BROADCAST ,BScaDaliCommEnum.DALI_CMD_STORE_DTR_AS_SHORT_ADDR ,-1),device);
            }
            device.setShortAddress( 255 ); // Actual now unknown, because short address can now be everything. But  is outside range at least.
            device.setNewShortAddress( -1 );
          }

        }

        // The address step always ends this device's steps, whatever mask bits lie above it, and
        // does not call getNextStatemachine.
        statemachine = SELECT_NEXT_DEVICE;
        ticketStatemachine = Clock.schedule(this, BRelTime.make( 10 ), statemachineStep, null);
        break;

      case BScaDaliCommEnum.COMM_BLINK:
        if((iMask & statemachine) != 0)
        {
          // Short-address mode blinks only the current device; every other mode, the wire check
          // included, broadcasts.
          int iAddr = addressMode.getOrdinal() == BScaDaliResetShortEnum.VIA_SHORT_ADDRESS ? device.getShortAddress() : BScaDaliTargetEnum.BROADCAST;
          int iCmd = BScaDaliCommEnum.DALI_CMD_RECALL_MAX_LVL;
          // Post-increment: the first step sees count 0 and recalls the maximum level, the second
          // sees 1 and switches off or recalls the minimum level, and so on.
          if((iBlinkCount++ % 2) !=0)
          {
            if (getBlinkUseMaxOff())
              iCmd = BScaDaliCommEnum.DALI_CMD_OFF;
            else
              iCmd = BScaDaliCommEnum.DALI_CMD_RECALL_MIN_LVL;
          }
          sendSoxCommand( getSedonaRawCommand( null, iAddr, iCmd,-1) ,null);
          // a wire check runs without a selected device, then the own frequency is used
          int iFrequency = device != null ? device.getBlinkFrequency() : getBlinkFrequency();
          // Example: the default frequency of 2 gives a 2000 ms step, so a full bright/dark cycle
          // takes 4 s. The blink step never advances and repeats until the cancel flag turns the
          // next step into step 0.
          ticketStatemachine = Clock.schedule(this,  BRelTime.make( iFrequency * 1000 ) ,   statemachineStep,null);
        }
        break;

      //region Discover Devices
      case COMM_DISCOVER_START:
        //Start Discover Command --> 88000001ffffffffffffffffffffffff... etc
        strValue = "88000001";
        // The command string is 8 + 192 × 2 + 8 × 2 = 408 characters long.
        for(int i=0;i<24 * 8;i++)
        {
          strValue += "ff";
        }
        //Trigger ID
        for(int i=0;i<8;i++) // 8 Byte
        {
          strValue += "00";
        }

        // null means the send failed: answer becomes "Error" and the step after the 1000 ms delay
        // runs step 0. Otherwise the raw answer is stored and the result is polled after 1000 ms.
        strRet = func.setDaliConfigInAndFireCommand( this, strValue , 0);
        if(strRet == null)
        {
          setAnswer("Error");
          statemachine = 0;
        }
        else
        {
          setAnswer(strRet);
          statemachine = COMM_DISCOVER_END;
        }
        if (ticketStatemachine != null)
          ticketStatemachine.cancel();
        ticketStatemachine = Clock.schedule(this, BRelTime.make( 1000 ), statemachineStep, null);
        break;

      // Polled every 1000 ms; doStartDiscover presets answer with the same prefix tested below, so
      // watchers see a running state before the first reply. A failed send or any other prefix
      // lets the next step run step 0.
      case COMM_DISCOVER_END: // 88000002 --> Discover Result
        strValue = "88000002";
        strRet = func.setDaliConfigInAndFireCommand( this, strValue , 0);
        if(strRet == null)
        {
          setAnswer("Error");
          statemachine = 0;
        }
        else
        {
          setAnswer(strRet);
          // repeat while the answer starts with "07"
          int iIndexOfCount = strRet.indexOf("07");
          if(iIndexOfCount == 0)
            statemachine = COMM_DISCOVER_END;
          else
            statemachine = 0;
        }
        if (ticketStatemachine != null)
          ticketStatemachine.cancel();
        ticketStatemachine = Clock.schedule(this, BRelTime.make( 1000 ), statemachineStep, null);

        break;

      //endregion
      //region Standard
      default:
        // Unknown codes cancel the pending step and report an empty result; statemachine keeps its
        // value, so the starters stay blocked.
        if (ticketStatemachine != null)
          ticketStatemachine.cancel();
        fireCommReqResult(BString.make( "" ));
        break;
      //endregion
      }
    }
    catch(Exception ex)
    {
      // Any exception, for example from a null device on a path that needs one, is reported
      // through commReqResult with its message; the job returns to idle and is not retried.
      ex.printStackTrace();
      fireCommReqResult(BString.make( "Exception:"+ex.getMessage() ));
      statemachine = 0;
      if (ticketStatemachine != null)
        ticketStatemachine.cancel();
    }
  }
  //endregion

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------


  //region Start Stop Devices Scan
  //region doSetNetworkUnaddressed - Remove Address of all Devices on Bus  //
  public void doSetNetworkUnaddressed(BScaDaliResetShortEnum Mode)
  {
    //Address write val MODE(NONE, Actual, Random, Broadcast
    if (Mode.getOrdinal() != 0)
    {
      // Builds a job over every device child, with names listed as "A;B;", whose only wanted step
      // is the address write. Each device's new short address is set to 0xFF, which the address
      // step sends unencoded. The 0xFF values are set before startCommJob, even when that action
      // then refuses because another job is running.
      BScaDaliJobParams params = new BScaDaliJobParams();
      params.setAddressMode( Mode );
      params.setMask( BScaDaliCommEnum.COMM_WRITE_ADDRESSES );
      BComponent[] childs = getChildComponents(); // no siblings here, and siblings can also be other stuff
      for (int i = 0; i < childs.length; i++)
      {
        if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
        {
          params.setDeviceNames( params.getDeviceNames() + childs[i].getName() + ";" );
          ((BScaDaliDevice) childs[i]).setNewShortAddress( 0xFF );
        }
      }
      startCommJob( params );
    }
  }
  //endregion
  //region doStopCommJob
  public void doStopCommJob()
  {
    // statemachine is left as it is; the running job stops at its next scheduled step.
    bCancel = true; //to cancel dialog at this component
  }
  //endregion
  //region doStartCommJob
  public void doStartCommJob(BScaDaliJobParams params)
  {
    // Refused while any job, blink, replacement or discovery is running; the caller gets no signal
    // that nothing started.
    if (statemachine != 0)
      return;

    iBlinkCount = 0;
    iMask = params.getMask();
    this.addressMode = params.getAddressMode();

    bCancel = false;

    // One slot per device child, so slot positions match child order among devices only, whatever
    // other children the folder holds.
    devices = new BScaDaliDevice[getDeviceCount()];
    BComponent[] childs = getChildComponents();    // no siblings here, and siblings can also be other stuff
    iDevice = 0;
    int iLastValidDev=0;
    for (int i = 0; i < childs.length; i++)       // needed to eliminate Items which are not to be included in execution job
    {
      if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
      {
        // A device is selected when its name followed by ";" occurs in the deviceNames list; the
        // others keep a null slot that SELECT_NEXT_DEVICE skips.
        if (params.getDeviceNames().indexOf( childs[i].getName() + ";" ) != -1)
        {
          devices[iDevice++] = ((BScaDaliDevice) childs[i]);
          iLastValidDev = iDevice;
        } else
        {
          devices[iDevice++] = null;
        }
        ((BScaDaliDevice) childs[i]).setHint("");
        ((BScaDaliDevice) childs[i]).setCommStatus("");
      }
    }
    // The cursor starts at the last selected device, one-based, so unselected trailing children
    // are never visited. With nothing selected it is 0: the first step sends nothing and
    // SELECT_NEXT_DEVICE then ends the job.
    iDevice = iLastValidDev;
    // Only a mask exactly equal to COMM_BLINK starts blinking; getNextStatemachine never steps
    // into COMM_BLINK, so a blink bit mixed with other bits is never run.
    if(iMask != BScaDaliCommEnum.COMM_BLINK)
      statemachine = BScaDaliCommEnum.COMM_READ_STATUS;
    else
      statemachine = BScaDaliCommEnum.COMM_BLINK;
    if (ticketStatemachine != null)   // the idle step left by a job that just ended
      ticketStatemachine.cancel();
    ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
  }
  //endregion

  //Start Stop Devices Scan
  //endregion

  //---------------------------------------------------------------------------
  //region doStartWireCheck (Start Blink all devices)
  public void doStartWireCheck()
  {
    // No device list is built; the mask and step are set straight to COMM_BLINK in broadcast mode,
    // so every device on the bus blinks.
    if (statemachine != 0)
      return;
    bCancel = false;
    iBlinkCount = 0;
    addressMode = BScaDaliResetShortEnum.ViaBroadcast;
    iMask = BScaDaliCommEnum.COMM_BLINK;
    statemachine = BScaDaliCommEnum.COMM_BLINK;  //Start blink via broadcast
    if (ticketStatemachine != null)   // the idle step left by a job that just ended
      ticketStatemachine.cancel();
    ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
  }
  //endregion
  //region doStopWireCheck
  public void doStopWireCheck()
  {
    bCancel = true; //to cancel dialog at this component
  }
  //endregion
  //---------------------------------------------------------------------------
  //region Dialoge
  public void doSetMultiMasterIndirect()
  {
    // Four records in one send: SET_DTR 255, then three address-less mode commands. The answer is
    // ignored, and the call does not check statemachine, so it can run while a job is in progress.
    String strValue = getSedonaRawCommand(null,-1,BScaDaliCommEnum.DALI_CMD_SET_DTR,255);
    strValue = getSedonaRawCommand( strValue, -1, BScaDaliCommEnum.DALI_CMD_SET_MM_INDIRECT_MODE_OLD, -1 );
    strValue = getSedonaRawCommand( strValue, -1, BScaDaliCommEnum.DALI_CMD_SET_MM_INDIRECT_MODE_1, -1 );
    strValue = getSedonaRawCommand( strValue, -1, BScaDaliCommEnum.DALI_CMD_SET_MM_INDIRECT_MODE_2, -1 );
    sendSoxCommand( strValue ,null );
  }
  //endregion Dialoge
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  //region Device Replace
  public void doStartReplacement(BBoolean bSetShort)
  {
    // A replacement is refused while any job, blink or discovery is running.
    if (statemachine != 0)
      return;
    try
    {
      // A fresh 64-slot job list, filled from slot 0 so that the cursor, left at the fill count,
      // starts at the last entry.
      int iMax = 64;
      devices = new BScaDaliDevice[iMax];

      iDevice = 0;
      if (bSetShort.getBoolean())
      {
        // null: the markings do not pair up, nothing to replace and nothing is removed
        if (checkDeviceReplace() == null)
          return;
        for (int i = 0; i < devicesSource.length; i++)
        {
          if (devicesSource[i] == null)
            break;
          // The target component, standing for the defective device, takes the new device's random
          // address so that the random-address write can find the physical replacement on the bus.
          devicesTarget[i].setRandomAddress( devicesSource[i].getRandomAddress() );
          devicesTarget[i].setHint( "Starting Replacement" );
          devicesTarget[i].setMarked( BScaDaliMarkerEnum.Replace );
          // The new short address equals the current one, so the replacement device is programmed
          // with the defective device's short address.
          devicesTarget[i].setNewShortAddress( devicesTarget[i].getShortAddress() );
          devices[iDevice++] = devicesTarget[i];
          // The source component is removed; from here on the target component stands for the new
          // device.
          remove( devicesSource[i] );
        }
        // Only the short address is written, via the random address; the steps before it pass
        // through.
        iMask = BScaDaliCommEnum.COMM_WRITE_ADDRESSES;
        addressMode = BScaDaliResetShortEnum.ViaRandomAddress;
      } else
      {
        // Second phase: picks up devices marked Replace and re-marks them Changed, so running it
        // again without a new first phase finds nothing.
        BComponent[] childs = getChildComponents();
        for (int i = 0; i < childs.length; i++)
        {
          if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
          {
            BScaDaliDevice dev = ((BScaDaliDevice) childs[i]);
            if (dev.getMarked().getOrdinal() == BScaDaliMarkerEnum.REPLACE)
            {
              devices[iDevice] = dev;
              devices[iDevice].setMarked( BScaDaliMarkerEnum.Changed );
              devices[iDevice++].setHint( "" );
            }
          }
        }
        // Read status, write properties, groups and scenes for each device marked Replace after a
        // successful random-address write.
        iMask = BScaDaliCommEnum.COMM_READ_STATUS | BScaDaliCommEnum.COMM_WRITE_PROPERTIES | BScaDaliCommEnum.COMM_WRITE_GROUPS | BScaDaliCommEnum.COMM_WRITE_SCENES;
      }
      bCancel = false;
      // Both branches start at COMM_READ_STATUS; in the first branch its bit is clear, so the step
      // passes through to the address write.
      statemachine = BScaDaliCommEnum.COMM_READ_STATUS;
      if (ticketStatemachine != null)   // the idle step left by a job that just ended
        ticketStatemachine.cancel();
      ticketStatemachine = Clock.schedule(this, BRelTime.make( 10 ), statemachineStep, null);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  //endregion Device replace

  public void doSendEmergencyCmd(BString strCmds)
  {
    // The string is sent unchanged and without checking statemachine; the raw answer, or "Error:"
    // plus the helper's exception text, lands in answer.
    String strRet = daliFuncs.setDaliConfigInAndFireCommand( this,strCmds.getString(),Long.MAX_VALUE);
    if (strRet != null)
    {
      setAnswer(strRet);
    } else
    {
      setAnswer("Error:"+daliFuncs.strException);
    }
  }

  //region Counter, manipulating Local Copies, Icon
  public int getDeviceCount()
  {
    // Counts only children whose type is exactly BScaDaliDevice; every device filter in this class
    // uses the same exact-type test, so subclasses are never included.
    int iCount=0;
    BComponent[] childs = getChildComponents();    // no siblings here, and siblings can also be other stuff
    for(int i=0;i < childs.length;i++)
      if(childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
        iCount++;
    return iCount;
  }


  /**
   * Resets hint, status, level, comm status and marker to their unknown values; addresses, groups
   * and scenes are left untouched.
   */
  public void clearInfos()
  {
    BComponent[] childs = getChildComponents();    // no siblings here, and siblings can also be other stuff
    for(int i=0;i < childs.length;i++)
    {
      if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
      {
        BScaDaliDevice device = ((BScaDaliDevice) childs[i]);
        device.setHint( "" );
        device.setDaliStatus( 0xFF );
        device.setDaliLevel( 0xFF );
        device.setCommStatus( "" );
        device.setMarked( BScaDaliMarkerEnum.Unknown );
        device.updateStatusText();
      }
    }
  }
  //endregion //-------------------------------------------------------------------
  //-------------------------------------------------------------------------------
  //region checks
  //region ShortAddress Check (Double Entries) -----------------------------------------
  public boolean isShortAddrOk() {
    // Checks that no two devices claim the same effective short address, which is the pending new
    // address if one is set and the current address otherwise. Example: device 0 at 3 and device 1
    // with new address 3 give device 1 the hint "Short address 3 already used by Device0!" and the
    // result false.
    BComponent[] childs = getChildComponents();    // no siblings here, and siblings can also be other stuff
    boolean bRet = true;
    int iCount = getDeviceCount();
    BScaDaliDevice[] devices = new BScaDaliDevice[iCount];
    int iCountR = 0;
    for (int i = 0; i < childs.length; i++)
    {
      if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
      {
        devices[iCountR] = (BScaDaliDevice) childs[i];
        devices[iCountR++].setHint( "" );
      }
    }

    // Indexed by short address 0..63; each entry holds the index of the first device claiming it.
    Integer[] shortUsed = new Integer[64];

    int iEmpty=0;
    for (int i = 0; i < iCount; i++)
    {
      int iNewShort = devices[i].getNewShortAddress();
      if(iNewShort == -1)
        iEmpty++;
      int iShort = devices[i].getShortAddress();
      if ((iNewShort == -1 ? iShort : iNewShort) > 63)
        continue; // unaddressed, or its address being deleted (255): holds no address
      if (iNewShort != -1)
      {
        if(shortUsed[iNewShort] == null)
        {
          shortUsed[iNewShort] = new Integer( i );
        }
        else
        {
          devices[i].setHint( "Short address " + iNewShort + " already used by Device" + shortUsed[iNewShort] + "!" );
          bRet = false;
        }
      } else if (shortUsed[iShort] == null)
      {
        shortUsed[iShort] = new Integer( i );
      } else
      {
        devices[i].setHint( "Short address " + iShort + " already used by Device" + shortUsed[iShort] + "!" );
        bRet = false;
      }
    }
    // Returns false also when no device has a pending new address, including an empty folder,
    // since there is then nothing to write.
    return (iEmpty == iCount) ? false : bRet;
  }
  //endregion ShortAddress Check


  //region Device Replacement Check ----------------------------------------------------
  public String[] checkDeviceReplace()
  {
    // Sources are devices marked NewReplacement and targets are devices marked PossiblyDefect with
    // the same device name. Every hint is cleared first, so hints left from an earlier check
    // disappear even when no pairs are found.
    BComponent[] childs = getChildComponents();    // no siblings here, and siblings can also be other stuff
    BScaDaliDevice[] devices = new BScaDaliDevice[128];

    devicesSource = new BScaDaliDevice[64];
    devicesTarget = new BScaDaliDevice[64];
    String[] strRet = null;
    int iCount = 0;
    int iCountS = 0;
    int iCountT = 0;
    for (int i = 0; i < childs.length && iCount < 128; i++)
    {
      if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
      {
        devices[iCount] = (BScaDaliDevice) childs[i];
        devices[iCount++].setHint( "" );
      }
    }
    for (int i = 0; i < iCount && iCountS < 64; i++)
    {
      // NewReplacement marks a source and PossiblyDefect a target. They are paired when their
      // device names are equal.
      if (devices[i].getMarked().getOrdinal() == BScaDaliMarkerEnum.NEW_REPLACEMENT)
      {
        devicesSource[iCountS++] = devices[i];
      }
    }

    for (int i = 0; i < iCountS; i++)
    {
      for (int j = 0; j < iCount; j++)
      {
        if (devicesSource[i].getDeviceName().equals( devices[j].getDeviceName() ) && devices[j].getMarked().getOrdinal() == BScaDaliMarkerEnum.POSSIBLY_DEFECT)
        {
          devicesTarget[iCountT++] = devices[j];
        }
      }
    }
    // Pairs are accepted only when source and target counts are equal and non-zero; otherwise null
    // is returned and doStartReplacement(true) does nothing. Each line reads like "Lamp1: Random
    // Address -> A1B2C3, Short Address -> 5".
    if (iCountS != 0 && iCountT != 0 && iCountS == iCountT)
    {
      strRet = new String[iCountS];
      for (int i = 0; i < iCountS; i++)
      {
        devicesSource[i].setHint( "Replacement target for '" + devicesTarget[i].getName() + "'" );
        devicesTarget[i].setHint( "Replacement source for '" + devicesSource[i].getName() + "'" );
        strRet[i] = devicesTarget[i].getName() + ": Random Address -> " + devicesSource[i].getRandomAddress()+", Short Address -> " + devicesTarget[i].getShortAddress();
      }
    }
    return strRet;
  }
  //endregion Device replace checks
  //endregion Check --------------------------------------------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  public void doSnapshotStep(BInteger step) throws Exception
  {
    // 1 -- 8 --> ShortAddresses 0...63
    // 9 -- 72 for ShortAdresses 0...63: Random Address and further values
    ScaIoDaliConfigFuncs func = new ScaIoDaliConfigFuncs();
    String strValue = "";
    String strRet="";
    int iStep = step.getInt();
    int iAddr = (iStep-1) * 8;

    // Steps 1 to 8 query status for eight consecutive short addresses in one send; e.g. step 3
    // covers addresses 16 to 23.
    if(iStep > 0 && iStep < 9)
    {
      for(int i=iAddr;i < iAddr+8;i++)
        strValue += getSedonaRawCommand(null,i,BScaDaliCommEnum.DALI_CMD_QUERY_STATUS,-1);
      strRet = func.setDaliConfigInAndFireCommand( this, strValue,Long.MAX_VALUE);
      if (strRet != null)
      {
        // On a failed send a single space is fired, so listeners still get one event per step.
        fireCommReqResult(BString.make(strRet));
      } else
      {
        fireCommReqResult( BString.make(" "));
      }
    }
    else if(iStep > 8 && iStep < 73)
    {
      // Step 9 covers address 0 and step 72 covers address 63; steps outside 1..72 do nothing.
      iAddr = iStep - 9;
      strValue  = getSedonaRawCommand(null,iAddr,BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_L,-1);
      strValue  = getSedonaRawCommand(strValue,iAddr,BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_M,-1);
      strValue  = getSedonaRawCommand(strValue,iAddr,BScaDaliCommEnum.DALI_CMD_QUERY_RND_ADDR_H,-1);
      strValue  = getSedonaRawCommand(strValue,iAddr,BScaDaliCommEnum.DALI_CMD_STORE_ACT_LVL_IN_DTR,-1);
      strValue  = getSedonaRawCommand(strValue,iAddr,BScaDaliCommEnum.DALI_CMD_QUERY_DTR,-1);
      strRet = func.setDaliConfigInAndFireCommand( this, strValue,Long.MAX_VALUE);
      if (strRet != null)
      {
        fireCommReqResult(BString.make(strRet));
      } else
      {
        fireCommReqResult( BString.make(" "));
      }
    }
  }

  /**
   * Always the same 16-pixel network image from this module, whatever the state.
   */
  public BIcon getIcon()
  {
    BOrd iconOrd = BOrd.make("module://valletoScaDali/images/x16/daliNetwork.png");
    return BIcon.make( iconOrd );
  }

  /**
   * Reached through linkA, added in started, from the parent's recvdRaw; the blob is stored as it
   * is in the transient commResultP.
   */
  public void doCommResultA(BBlob in) throws Exception
  {
    setCommResultP(in);
  }

  //---------------------------------------------------------------------------

  /**
   * Start Discover algorithm in Config, so Devices can identify themselves
   * @throws Exception
   */
  public void doStartDiscover() throws Exception
  {
    // Refused while anything runs; the preset answer carries the prefix the COMM_DISCOVER_END step
    // polls on, so the state reads as running from the start.
    if(statemachine != 0)
      return;

    bCancel = false;
    statemachine = COMM_DISCOVER_START;
    setAnswer("07000000|0");
    if (ticketStatemachine != null)   // the idle step left by a job that just ended
      ticketStatemachine.cancel();
    ticketStatemachine = Clock.schedule(this,  BRelTime.make( 10 )  ,   statemachineStep,null);
  }
  //---------------------------------------------------------------------------
  /**
   * Delete all Devices in this Folder
   * @throws Exception
   */
  public void doRemoveDevices() throws Exception
  {
    // Removes every device child by name; other children of the folder stay, and a running job's
    // list still holds the removed devices.
    BComponent[] childs = getChildComponents();
    for (int i = 0; i < childs.length; i++)
    {
      if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
      {
        remove(childs[i].getName());
      }
    }

  }

  /**
   * Export is done by the csv argument itself, which reads from this folder.
   */
  public void doExportCsv(BScaDaliCsv csv) throws Exception
  {
    csv.exportCsv(this);
  }

  /**
   * Import is done by the csv argument itself, working on this folder.
   */
  public void doImportCsv(BScaDaliCsv csv) throws Exception
  {
    csv.importCsv(this);
  }
}
