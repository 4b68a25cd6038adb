/*
 * Shows the DALI devices under a BScaDaliConfig as a folder table and lets the user start a status
 * read for every row. The model fixes the columns and limits rows and new items to BScaDaliDevice,
 * while the controller builds the toolbar, menu and action bar around an added refresh command.
 * Pressing refresh hands the config a job naming each row, then a state machine re-runs itself
 * every 100 ms through the statemachineStep action until the result string the config pushes back
 * through commReqResult ends it. Loading the view wires that link and may fire the first refresh
 * itself; stopping the view ends the polling.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.BScaDaliConfig;
import com.valleto.scadali.network.BScaDaliCommEnum;
import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliJobParams;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

/**
 * Custom manager view for DaliConfig component based on Folder.
 */
public class BScaDaliStatusView extends BFolderManager
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "stationName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code stationName} property.
   * @see #getStationName
   * @see #setStationName
   */
  public static final Property stationName = newProperty(5, new String(""), null);

  /**
   * Get the {@code stationName} property.
   * @see #stationName
   */
  public String getStationName() { return getString(stationName); }

  /**
   * Set the {@code stationName} property.
   * @see #stationName
   */
  public void setStationName(String v) { setString(stationName, v, null); }

////////////////////////////////////////////////////////////////
// Property "jaceMode"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code jaceMode} property.
   * @see #getJaceMode
   * @see #setJaceMode
   */
  public static final Property jaceMode = newProperty(5, false, null);

  /**
   * Get the {@code jaceMode} property.
   * @see #jaceMode
   */
  public boolean getJaceMode() { return getBoolean(jaceMode); }

  /**
   * Set the {@code jaceMode} property.
   * @see #jaceMode
   */
  public void setJaceMode(boolean v) { setBoolean(jaceMode, v, null); }

////////////////////////////////////////////////////////////////
// Property "paletteMode"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code paletteMode} property.
   * @see #getPaletteMode
   * @see #setPaletteMode
   */
  public static final Property paletteMode = newProperty(5, false, null);

  /**
   * Get the {@code paletteMode} property.
   * @see #paletteMode
   */
  public boolean getPaletteMode() { return getBoolean(paletteMode); }

  /**
   * Set the {@code paletteMode} property.
   * @see #paletteMode
   */
  public void setPaletteMode(boolean v) { setBoolean(paletteMode, v, null); }

////////////////////////////////////////////////////////////////
// Action "statemachineStep"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code statemachineStep} action.
   * @see #statemachineStep()
   */
  public static final Action statemachineStep = newAction(4, null);

  /**
   * Invoke the {@code statemachineStep} action.
   * @see #statemachineStep
   */
  public void statemachineStep() { invoke(statemachineStep, null, null); }

////////////////////////////////////////////////////////////////
// Action "commReqResult"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code commReqResult} action.
   * @see #commReqResult(BString parameter)
   */
  public static final Action commReqResult = newAction(0, BString.make("?"), null);

  /**
   * Invoke the {@code commReqResult} action.
   * @see #commReqResult
   */
  public void commReqResult(BString parameter) { invoke(commReqResult, parameter, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliStatusView.class);

  public static final BModule myModule = Sys.loadModule("valletoScaDali");

  /**
   * Holds the single pending statemachineStep schedule; each new schedule replaces it, and
   * cancelling it is how polling stops.
   */
  protected Clock.Ticket ticketStatemachine  = null;
  static final int STATE_IDLE = 0;
  static final int STATE_COMM = 1;
  static final int STATE_COMM_REFRESH = 2;
  /**
   * Current step of the polling machine, read by doStatemachineStep and written by the refresh
   * command, doLoadValue and stopped.
   */
  protected int   statemachine = STATE_IDLE;

  /**
   * Last result from the config's job, filled by doCommReqResult; the refresh command sets it to
   * "?" while a job is pending.
   */
  protected String strCommReqResult = "";

  /**
   * Stays unset unless doLoadValue received a config object, and the refresh command starts its
   * job through it.
   */
  protected BScaDaliConfig daliConfig;

  protected MgrModel makeModel()
  {
    return new IcsDaliModel(this);
  }

  protected MgrController makeController()
  {
    return new DaliConfigController(this);
  }

  public void doCommReqResult(BString parameter)
  {
    // Reached through the link made in doLoadValue, so each time the config fires its
    // commReqResult the text lands here for the next COMM step to read.
    strCommReqResult = parameter.getString();
  }

  public class IcsDaliModel extends FolderModel
  {
    Lexicon lex = Lexicon.make("valletoScaDali");
    protected String makeTableTitle()
    {
      return lex.getText("strIcsDaliStatusView.title");
    }

    IcsDaliModel(BScaDaliStatusView mgr)
    {
      super(mgr);
    }

    protected MgrColumn[] makeColumns()
    {
      MgrColumn[] mgrColumn =
        {
          new MgrColumn.Name(),
          new MgrColumn.Prop(BScaDaliDevice.enabled,   2),
          new MgrColumn.Prop(BScaDaliDevice.commStatus, 4),
          new MgrColumn.Prop(BScaDaliDevice.deviceName, 4),
          new MgrColumn.Prop(BScaDaliDevice.shortAddress, 4),
          new MgrColumn.Prop(BScaDaliDevice.daliLevel, 4),
          new MgrColumn.Prop(BScaDaliDevice.daliStatus, 4),
          new MgrColumn.Prop(BScaDaliDevice.ballastState, 4),
          new MgrColumn.Prop(BScaDaliDevice.lampState, 4),
          new MgrColumn.Prop(BScaDaliDevice.hint, 4)
        };
      return mgrColumn;
    }

    /**
     * Both overloads ignore their second argument and only cast the created instance, so a type
     * that is not BScaDaliDevice fails with a ClassCastException.
     */
    public BComponent newInstance(MgrTypeInfo type, int index)
      throws Exception
    {
      BScaDaliDevice cd = (BScaDaliDevice)(BScaDaliDevice)newInstance(type);
      return cd;
    }

    public BComponent newInstance(MgrTypeInfo type, String ipocsConfig)
      throws Exception
    {
      BScaDaliDevice cd = (BScaDaliDevice)(BScaDaliDevice)newInstance(type);
      return cd;
    }

    public Type getFolderType()
    {
      return BScaDaliConfig.TYPE;
    }

    public Type[] getIncludeTypes()
    {
      Type[] t = {BScaDaliDevice.TYPE};
      return t;
    }

    public MgrTypeInfo[] getNewTypes()
    {
      return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE);
    }
  }

  public class DaliConfigController extends FolderController
  {
    public DaliConfigController(BFolderManager mgr)
    {
      super(mgr);
      manager = mgr;
    };
    BFolderManager manager;
    RefreshCommand refreshCommand;
    Lexicon lex = Lexicon.make("valletoScaDali");

    /**
     * Appends whatever refreshCommand holds at the time, which is assigned in makeActionBar, to
     * the folder manager's standard commands.
     */
    private IMgrCommand[] getExtCommands()
    {
      IMgrCommand[] cmds = append(getCommands(),
                    new IMgrCommand[] {refreshCommand});
      return cmds;
    }

    public void updateCommands()
    {
      // Clearing all flags keeps these built-in commands out of the toolbar and menu, which select
      // commands by flag bits 2 and 1.
      newFolder.setFlags(0);
      newCommand.setFlags(0);
      edit.setFlags(0);
      if (getPaletteMode())
      {
      }
      super.updateCommands();
    }

    public BToolBar makeToolBar()
    {
      // Any failure while updating flags is ignored so the toolbar is still built.
      try {updateCommands();} catch (Exception e) {};

      BToolBar toolBar = new BToolBar();
      IMgrCommand[] cmds = getExtCommands();
      for (int i=0; i<cmds.length; i++)
      {
        MgrController.IMgrCommand cmd = cmds[i];
        if ((cmd.getFlags() & 2) != 0)
        {
          // The index makes each child name unique within the toolbar.
          String name = "cmd" + i;
          toolBar.add(name, (Command)cmd);
        }
      }
      return toolBar;
    }

    public BMenu[] makeMenus()
    {
      BMenu menu = new BMenu(lex.getText("strIcsDaliStatusView.title"));
      IMgrCommand[] cmds = getExtCommands();
      for (int i=0; i<cmds.length; i++)
      {
        if ((cmds[i].getFlags() & 1) != 0)
          menu.add("cmd" + i, (Command)cmds[i]);
      }
      return (new BMenu[] {menu});
    }

    public BWidget makeActionBar()
    {
      // A new refresh command is made each time the action bar is built, and it starts enabled.
      refreshCommand = new RefreshCommand(manager, this);
      refreshCommand.setEnabled(true);

      return makeActionPane(getExtCommands());
    }

    class RefreshCommand extends MgrCommand
    {
      protected BWidget owner = null;
      protected DaliConfigController controller = null;

      RefreshCommand(BWidget owner, DaliConfigController controller)
      {
        super(owner, lexicon.getText("strIcsDaliManagers.commandBtnStart"));
        // Value 15 sets the low four flag bits, so the command passes both the toolbar test on bit
        // 2 and the menu test on bit 1.
        setFlags(15);
        this.owner = owner;
        this.controller = controller;
      }

      public BImage getIcon()
      {
        return BImage.make(BOrd.make("module://icons/x16/refresh.png"));
      }

      public CommandArtifact doInvoke()
        throws Exception
      {
        // Selecting every row first means the job covers all devices in the table, not just the
        // user's selection.
        controller.getTable().getSelection().selectAll();
        BComponent[] selComps = controller.getSelectedComponents();
        // Stays disabled until an IDLE step enables it again.
        refreshCommand.setEnabled(false);

        statemachine = STATE_COMM;
        // Cancelling the old ticket keeps only one polling chain running if refresh fires again.
        if (ticketStatemachine != null)
          ticketStatemachine.cancel();
        // Setting "?" before the first step keeps the COMM step from stopping at once on an empty
        // or exception text left from an earlier job.
        strCommReqResult = "?";
        ticketStatemachine = Clock.schedule(owner, BRelTime.make(100), statemachineStep, null);

        BScaDaliJobParams params = new BScaDaliJobParams();
        params.setMask(BScaDaliCommEnum.COMM_READ_STATUS);
        // Each name is followed by ";", so rows A and B add "A;B;" to the params' device list.
        for (int i=0; i<selComps.length; i++)
          params.setDeviceNames(params.getDeviceNames() + selComps[i].getName() + ";");

        daliConfig.startCommJob(params);
        return null;
      }
    }
  }

  public void doLoadValue(BObject obj, Context cx)
  {
    super.doLoadValue(obj, cx);

    setJaceMode(true);
    setPaletteMode(false);
    String strObjClass = obj.getClass().toString();
    // Matches by substring of the class name, so any class whose name contains BScaDaliConfig is
    // cast and linked.
    if (strObjClass.indexOf("BScaDaliConfig") != -1)
    {
      daliConfig = (BScaDaliConfig)obj;
      // Links the config's commReqResult action to this view's, which is how job results reach
      // strCommReqResult.
      linkTo(daliConfig, BScaDaliConfig.commReqResult, commReqResult);
      try
      {
        daliConfig.clearInfos();
        // When the config asks for a refresh, the first step, one second later, starts one as if
        // the button were pressed; otherwise it enables the button and stops.
        statemachine = daliConfig.getRefreshStatus() ? STATE_COMM_REFRESH : STATE_IDLE;
        ticketStatemachine = Clock.schedule(this, BRelTime.make(1000), statemachineStep, null);
      }
      catch (Exception e) {};
    }

    // Palette mode is switched on afterwards only when no station name is set.
    if (getStationName().length() == 0)
      setPaletteMode(true);
  }

  public void doStatemachineStep()
  {
    try
    {
      // The cast assumes the controller was made by makeController.
      DaliConfigController controller = (DaliConfigController)getController();
      switch (statemachine)
      {
        case STATE_IDLE:
        {
          // An IDLE step restores the cursor, enables refresh and lets the ticket lapse, so
          // polling ends here.
          setMouseCursor(MouseCursor.normal);
          controller.refreshCommand.setEnabled(true);
          if (ticketStatemachine != null)
            ticketStatemachine.cancel();
          break;
        }
        case STATE_COMM:
        {
          // Only an empty text or one containing "Exception" ends polling; any other text, such as
          // the "?" set at start, keeps it going. The step still reschedules, so for a result
          // containing "Exception" the next step 100 ms later runs IDLE and re-enables the button.
          if ((strCommReqResult.length() == 0) || (strCommReqResult.indexOf("Exception") != -1))
            statemachine = STATE_IDLE;
          ticketStatemachine = Clock.schedule(this, BRelTime.make(100), statemachineStep, null);
          break;
        }
        case STATE_COMM_REFRESH:
        {
          // doInvoke sets the state to COMM and schedules its own step, so the automatic refresh
          // then polls like a manual one.
          controller.refreshCommand.doInvoke();
          break;
        }
        default:
        {
          if (ticketStatemachine != null)
            ticketStatemachine.cancel();
          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including one from the automatic refresh, stops polling and returns the
      // machine to idle.
      if (ticketStatemachine != null)
        ticketStatemachine.cancel();
      statemachine = STATE_IDLE;
    }
  }

  /**
   * A view that closes ends its polling. A job the view started runs on in the station.
   */
  @Override
  public void stopped() throws Exception
  {
    super.stopped();
    statemachine = STATE_IDLE;   // a step already under way ends there
    if (ticketStatemachine != null)
      ticketStatemachine.cancel();
  }

  static final Lexicon superLexicon = Lexicon.make(MgrController.class);
  /**
   * Supplies the refresh command's label, read with key strIcsDaliManagers.commandBtnStart.
   */
  static final UiLexicon lexicon = new UiLexicon(BScaDaliStatusView.class);
}
