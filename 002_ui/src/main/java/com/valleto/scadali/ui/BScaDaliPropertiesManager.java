/*
 * Workbench folder manager view that lists the DALI devices under a config component and lets the
 * user read their properties from the bus, write them back, or change one device at a time in a
 * dialog. A command starts a job on the config, sets a state and schedules a one-shot poll. Each
 * poll checks the result text that the config pushes into this view through a link. It then
 * schedules itself again, or returns to idle and re-enables the commands. A finished write chains
 * into a read-back, and the quick edit dialog opens from a poll step and can walk down the table
 * row by row.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.BScaDaliConfig;
import com.valleto.scadali.helper.DaliDimCurve;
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
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

/**
 * Manager view for one DALI config folder. The polling state and the job result text are instance
 * fields shared by the outer class and every inner command, so only one job or quick edit can
 * start at a time.
 */
public class BScaDaliPropertiesManager
    extends BFolderManager
{

// +------------------------------------------------------------------------+
// | Property "stationName"                                                 |
// +------------------------------------------------------------------------+  
  
  public static final Property stationName = newProperty(5,new String(""), null);
  
  public String getStationName() { return getString(stationName); }
  
  public void setStationName(String v) { setString(stationName,v,null); }

// +------------------------------------------------------------------------+
// | Property "jaceMode"                                                    |
// +------------------------------------------------------------------------+  
  
  public static final Property jaceMode = newProperty(5,false, null);
  
  public boolean getJaceMode() { return getBoolean(jaceMode); }
  
  public void setJaceMode(boolean v) { setBoolean(jaceMode,v,null); }  
  
// +------------------------------------------------------------------------+
// | Property "paletteMode"                                                    |
// +------------------------------------------------------------------------+  
  public static final Property paletteMode = newProperty(5,false, null);
  
  public boolean getPaletteMode() { return getBoolean(paletteMode); }
  
  public void setPaletteMode(boolean v) { setBoolean(paletteMode,v,null); }    

// +------------------------------------------------------------------------+
// | Action "statemachineStep"  => FSM for async DALI comm                  |
// +------------------------------------------------------------------------+    
  
  public static final Action statemachineStep = newAction(4,null);
  
  /**
   * Invoking this action runs doStatemachineStep. Every poll is a one-shot Clock ticket on this
   * action, and the step schedules the next one itself while a job is running.
   */
  public void statemachineStep() { invoke(statemachineStep,null,null); }
  
// +------------------------------------------------------------------------+
// | Action "commReqResult"  => Receives the state/result of the comm job   |
// +------------------------------------------------------------------------+    
  
  public static final Action commReqResult = newAction(0,BString.make("?"),null);
  
  /**
   * doLoadValue links the config's commReqResult slot to this action, so each change of the job
   * result lands in doCommReqResult.
   */
  public void commReqResult(BString result) { invoke(commReqResult,result,null); }  
   
  
  
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BScaDaliPropertiesManager.class);  
  public static final BModule myModule = Sys.loadModule("valletoScaDali");
  
  /**
   * Holds the pending poll. Each place that schedules a new step first cancels or overwrites it,
   * so two polling chains do not run side by side.
   */
  protected Clock.Ticket ticketStatemachine = null;
  static final int STATE_IDLE = 0;
  static final int STATE_COMM = 1;
  static final int STATE_COMM_WRITE = 2;
  static final int STATE_QUICK_EDIT = 3;
  
  /**
   * One of the STATE_ values. Commands only start a job or a quick edit from STATE_IDLE.
   */
  protected byte statemachine = STATE_IDLE;
  
  /**
   * Set in doLoadValue when the loaded object is a config. The load, save and cancel commands call
   * it directly, so they rely on it having been set.
   */
  protected BScaDaliConfig daliConfig;
  /**
   * Commands set it to "?" when a job starts. The state machine reads empty text as finished and
   * any text containing "Exception" as failed, and it keeps polling on anything else.
   */
  protected String strCommReqResult = "";
	
//////////////////////////////////////////////////////////////////
// Management
//////////////////////////////////////////////////////////////////

  protected MgrModel makeModel()
  {
    return new SedonaDaliModel(this);
  }

  protected MgrController makeController()
  {
    return new DaliConfigController(this);
  }
  
  public void doCommReqResult(BString result)
  {
	  // Only stores the text. The next polling step reacts to it, so a result waits at most one
	  // 100 ms tick.
	  strCommReqResult = result.getString(); 
  }
      
  
  @Override
  public void doLoadValue(BObject object, Context cx)
  {
	super.doLoadValue(object, cx); 
	    
    // jaceMode is always true after a load. paletteMode is reset here and set again below when the
    // station name is empty.
    setJaceMode(true);
    setPaletteMode(false);

    // The match is a substring test on the runtime class name. Any other object leaves daliConfig
    // unchanged and creates no link.
    String strObjClass =  object.getClass().toString();
    if( strObjClass.indexOf("BScaDaliConfig") != -1)
    {
      this.daliConfig = (BScaDaliConfig) object;
      
      // Without this link the result would stay "?" after a job, and the COMM states would keep
      // polling.
      linkTo(daliConfig,BScaDaliConfig.commReqResult,commReqResult);
      
      try
      {
        // Errors from clearing the config's infos are swallowed, so the view still opens.
        daliConfig.clearInfos();
      }catch(Exception e){}
    }

    if( getStationName().length() == 0 )
    {
      setPaletteMode(true);
    }    
  }
  
  
 
  /**
   * Polling state machine, stepped every 100 ms through the statemachineStep action.
   */
  public void doStatemachineStep()
  {
    try
    {
      // The cast holds because makeController always builds a DaliConfigController.
      DaliConfigController controller = (DaliConfigController)getController();
      
      switch(statemachine)
      {
        case STATE_IDLE:
          // Reached one tick after a job ends or is cancelled. It restores the cursor and the
          // commands and ends the polling chain, because this branch schedules no further step.
          setMouseCursor(MouseCursor.normal);
          controller.setCommandsEnabled(true);
          
          if(ticketStatemachine != null) ticketStatemachine.cancel();
          
        break;
        
        case STATE_COMM:
        {
          // Empty text means the read job finished. After switching to IDLE the step below still
          // schedules one more poll, and that poll runs the IDLE branch that re-enables the
          // commands.
          if(strCommReqResult.length() == 0 || strCommReqResult.indexOf("Exception") != -1 ) statemachine = STATE_IDLE;  
          
          ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
          break;
        }
        
        case STATE_COMM_WRITE:
        {
          // A failed write goes to IDLE, and the step scheduled below restores the commands
          // without a read-back.
          if( strCommReqResult.indexOf("Exception") != -1 )
          {
            statemachine = STATE_IDLE;
          }else if(strCommReqResult.length() == 0 )
          {
            // write finished, read the values back
            statemachine = STATE_IDLE;
            // The state is IDLE again, so the load command accepts the call. It disables the
            // commands, moves to STATE_COMM and schedules its own step, which is why this branch
            // schedules none.
            controller.loadDaliCommand.doInvoke();
            break;
          }
          
          ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
          break;
        }
        
        case STATE_QUICK_EDIT:
        {
          // Cleared first, so each request opens the dialog once and a chained quick edit from the
          // YES branch finds the state idle.
          statemachine = STATE_IDLE;
          BComponent[] selComps = controller.getSelectedComponents();
          // Only a single selected device is edited. Otherwise the step simply ends in idle.
          if(selComps.length == 1 )
          {
          
            BEdgePane main = new BEdgePane();
            BScaDaliDevice dev = (BScaDaliDevice)selComps[0];
            
            // Six columns: the first row holds the six labels and the second row the six
            // drop-downs added below, in the same order.
            BGridPane grid = new BGridPane(6);
            
            grid.add(null, new BLabel("Power On"));
            grid.add(null, new BLabel("System Failure"));
            grid.add(null, new BLabel("Minimum"));
            grid.add(null, new BLabel("Maximum"));          
            grid.add(null, new BLabel("Fade Rate (Steps/s)"));
            grid.add(null, new BLabel("Fade Time (s)"));
            
            
            // Each drop-down's item index is the stored device value itself, so list positions
            // must match the value ranges of DaliDimCurve.
            Object[] rateVals = new DaliDimCurve().rates;
            Object[] timeVals = new DaliDimCurve().times;
            Object[] powerVals = new DaliDimCurve().getDimStrings(false);
            Object[] powerMaskVals = new DaliDimCurve().getDimStrings(true);
            
            BListDropDown ldPwrOn = new BListDropDown();
            // Power On and System Failure list the masked dim strings, while Minimum and Maximum
            // list the plain ones.
            for(int i = 0; i < powerMaskVals.length; i++) ldPwrOn.getList().getModel().addItem(powerMaskVals[i]);
            ldPwrOn.setSelectedIndex(dev.getPowerOn());
            grid.add(null, ldPwrOn);
                       
            BListDropDown ldSysFail = new BListDropDown();
            for(int i = 0; i < powerMaskVals.length; i++) ldSysFail.getList().getModel().addItem(powerMaskVals[i]);
            ldSysFail.setSelectedIndex(dev.getSystemFailure());
            grid.add(null, ldSysFail);

            BListDropDown ldMin = new BListDropDown();
            for(int i = 0; i < powerVals.length; i++) ldMin.getList().getModel().addItem(powerVals[i]);
            ldMin.setSelectedIndex(dev.getMinimum());
            grid.add(null, ldMin);
            
            BListDropDown ldMax = new BListDropDown();
            for(int i = 0; i < powerVals.length; i++) ldMax.getList().getModel().addItem(powerVals[i]);
            ldMax.setSelectedIndex(dev.getMaximum());
            grid.add(null, ldMax);    
            
            BListDropDown ldRate = new BListDropDown();
            for(int i = 0; i < rateVals.length; i++) ldRate.getList().getModel().addItem(rateVals[i]);
            // Stored fade rates start at 1 and list indices at 0. A stored rate of 1 selects entry
            // 0, and entry 3 is saved back as rate 4.
            ldRate.setSelectedIndex(dev.getFadeRate()-1);
            grid.add(null, ldRate);    

            BListDropDown ldTime = new BListDropDown();
            for(int i = 0; i < timeVals.length; i++) ldTime.getList().getModel().addItem(timeVals[i]);
            ldTime.setSelectedIndex(dev.getFadeTime());
            grid.add(null, ldTime);                     
            
            main.setCenter(grid);
            main.setBottom(new BLabel("Save and go on with next device = YES | Save only = NO"));   
            
            // YES saves and moves to the next row, NO only saves, and CANCEL discards the dialog
            // values.
            int r = BDialog.open(null, "Properties - Quick Editor", main, BDialog.YES | BDialog.NO | BDialog.CANCEL);
          
            if( r != BDialog.CANCEL )
            {   
              
              dev.setPowerOn(ldPwrOn.getSelectedIndex());
              dev.setSystemFailure(ldSysFail.getSelectedIndex());
              
              int iVal = ldMin.getSelectedIndex();
              // Minimum is raised to the device's physical minimum. With a physical minimum of 85
              // and entry 40 chosen, 85 is stored.
              if( iVal < dev.getPhysicalMinimum() ) iVal = dev.getPhysicalMinimum();              
              dev.setMinimum(iVal);
              
              iVal = ldMax.getSelectedIndex();
              // Maximum is compared with the minimum just stored, so it never ends below it.
              // Choosing entry 50 with a minimum of 85 stores 85.
              if( iVal < dev.getMinimum() ) iVal = dev.getMinimum();              
              dev.setMaximum(iVal);              
              
              
              // Converts back to the 1-based rate. The fade time index is stored unchanged.
              dev.setFadeRate(ldRate.getSelectedIndex()+1);
              dev.setFadeTime(ldTime.getSelectedIndex());
              
              
              // Yes: continue with the next row
              if( r == BDialog.YES )
              {
                TableSelection sel = controller.getTable().getSelection();
                // The next row follows the current selection row. With 5 rows and row 2 selected,
                // row 3 is selected, and the quick edit command runs again and schedules a fresh
                // QUICK_EDIT step.
                int iNr = sel.getRow();
                iNr++;
                if( iNr < controller.getTable().getModel().getRowCount())
                {
                  sel.select(iNr, true);
                  controller.quickEditCommand.doInvoke();
                  return;
                }else{
                  // Past the last row the whole table is selected and editing ends. With row 4 of
                  // 5 selected, iNr becomes 5, which is not below 5.
                  sel.selectAll();
                }              
                
              }
            }  
          }
        break;
        }
        
        default:
          // An unknown state only stops polling.
          if(ticketStatemachine != null) ticketStatemachine.cancel();
        break;
      }      
      
    }
    catch(Exception ex)
    {
      // Any exception in a step ends the polling chain and returns the state to idle.
      if(ticketStatemachine != null) ticketStatemachine.cancel();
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
  
  /**
   * Table model of the manager. The folder type is the config, rows are its BScaDaliDevice
   * children, and new rows can only be devices.
   */
  public class SedonaDaliModel
    extends FolderModel
  {
    Lexicon lex = Lexicon.make("valletoScaDali");
    protected String makeTableTitle(){ return lex.getText("strIcsDaliPropertiesManager.title"); }
    
    SedonaDaliModel(BScaDaliPropertiesManager mgr) { super(mgr); }
    
    protected MgrColumn[] makeColumns()
    {
      // Columns in display order. The int passed with each property is that column's flag value:
      // the six device settings from powerOn to fadeTime share 1, and the descriptive columns use
      // 2, 4 or 5.
      MgrColumn[] mgrColumn = { new MgrColumn.Name(),
                                new MgrColumn.Prop(BScaDaliDevice.status, 2),
                                new MgrColumn.Prop(BScaDaliDevice.commStatus, 4),
                                new MgrColumn.Prop(BScaDaliDevice.deviceName, 5),
                                new MgrColumn.Prop(BScaDaliDevice.shortAddress, 5),
                                new MgrColumn.Prop(BScaDaliDevice.daliType, 5),
                                new MgrColumn.Prop(BScaDaliDevice.physicalMinimum, 5),                                 
                                new MgrColumn.Prop(BScaDaliDevice.powerOn, 1),
                                new MgrColumn.Prop(BScaDaliDevice.systemFailure, 1),
                                new MgrColumn.Prop(BScaDaliDevice.minimum, 1),
                                new MgrColumn.Prop(BScaDaliDevice.maximum, 1),
                                new MgrColumn.Prop(BScaDaliDevice.fadeRate, 1),
                                new MgrColumn.Prop(BScaDaliDevice.fadeTime, 1),
                                new MgrColumn.Prop(BScaDaliDevice.hint, 5)

                              };
            

      return mgrColumn;
    }   
    
       
    public Type getFolderType() { return BScaDaliConfig.TYPE; }
     
    public Type[] getIncludeTypes() { Type[] types = { BScaDaliDevice.TYPE }; return types; }
    
    @Override
    public MgrTypeInfo[] getNewTypes() { return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE); }
  }
  
  /**
   * Controller that owns the custom commands. bWorking mirrors a running job, so updateCommands
   * keeps the commands off until the job ends.
   */
  public class DaliConfigController
    extends FolderController
{

    /**
     * Passed to each command as its owner widget, which is also where the polling steps are
     * scheduled.
     */
    BFolderManager manager;
    LoadDaliCommand loadDaliCommand;
    CancelCommand cancelCommand;
    SaveCommand saveCommand;
    SelectAllCommand selectAllCommand;
    QuickEditCommand quickEditCommand;    
    
    Lexicon lex = Lexicon.make("valletoScaDali");
    
    /**
     * True while setCommandsEnabled(false) is in effect. updateCommands reads it.
     */
    boolean bWorking = false;
    
    public DaliConfigController(BFolderManager manager)
    {
      super(manager);
      this.manager = manager;

      // Flag 0 clears the menu and toolbar bits that makeMenus and makeToolBar test, so the base
      // new-folder and new commands are left out of both.
      newFolder.setFlags(0);
      newCommand.setFlags(0);
      try
      {
        // updateCommands dereferences command fields that makeActionBar creates. The try keeps a
        // null there from breaking construction.
        updateCommands();
      }catch(Exception e) {}      
    }

    //////////////////////////////////////////////////////////////////
    // Commands
    //////////////////////////////////////////////////////////////////
    
    public void setCommandsEnabled(boolean bEnabled)
    {
      loadDaliCommand.setEnabled(bEnabled);
      saveCommand.setEnabled(bEnabled);
      selectAllCommand.setEnabled(bEnabled);
      edit.setEnabled(bEnabled);
      quickEditCommand.setEnabled(bEnabled);
      
      // Cancel is the reverse of the rest: it is available only while a job runs.
      cancelCommand.setEnabled(!bEnabled);
      
      // Locking the table stops the selection from changing while a job runs.
      getTable().setEnabled(bEnabled);
      
      bWorking = !bEnabled;
    }
    
    private MgrController.IMgrCommand[] getExtCommands()
    {
      // The custom commands follow the base commands, so the index i in the "cmd"+i names used by
      // the toolbar and the menu counts over both.
      IMgrCommand[] cmds = append(getCommands(), new IMgrCommand[] { quickEditCommand, cancelCommand,selectAllCommand,loadDaliCommand,saveCommand });
      
      return cmds;
    }
    
    @Override
    public void updateCommands()
    {
      super.updateCommands();
      try
      {
        BComponent[] selComps = getSelectedComponents();
        int iSelCount = selComps.length;
        
        quickEditCommand.setEnabled(false);
        // Quick edit needs exactly one selected row and no running job.
        if( iSelCount == 1 ) quickEditCommand.setEnabled(!bWorking);
        
        selectAllCommand.setEnabled(!bWorking);
        // Load and save need at least one selected device.
        if( iSelCount != 0 )
        {
          loadDaliCommand.setEnabled(!bWorking);
          saveCommand.setEnabled(!bWorking);
        }else{
          loadDaliCommand.setEnabled(false);
          saveCommand.setEnabled(false);
        }
           
       // The base edit command stays off during a job, even if super.updateCommands enabled it.
       if(bWorking) edit.setEnabled(false);
      }catch(Exception e){}      
    }
  
    public BToolBar makeToolBar()
    {
      BToolBar toolBar = new BToolBar();
      IMgrCommand[] cmds = getExtCommands();
      for(int i=0; i<cmds.length; i++)
      {
        IMgrCommand cmd = cmds[i];
        // Bit 2 of a command's flags marks it for the toolbar. The custom commands set flags 15,
        // which includes this bit and the menu bit.
        if ((cmd.getFlags() & 2) != 0)
        {
          String name = "cmd" + i;
          toolBar.add(name, (Command)cmd);
        }
      }
      return toolBar;
    }
    
    /**
     * Builds the manager menu from the commands flagged for the menu.
     */
    public BMenu[] makeMenus()
    {
      BMenu menu = new BMenu(lex.getText("strIcsDaliPropertiesManager.title"));
      IMgrCommand[] cmds = getExtCommands();
      for(int i=0; i<cmds.length; i++)
      {
        // Bit 1 marks the commands that go into the menu.
        if ((cmds[i].getFlags() & 1) != 0)
          menu.add("cmd" + i, (Command)cmds[i]);
      }
      
      return new BMenu[]{menu};
    }


    public BWidget makeActionBar()
    {
      // All custom commands are created here. Until this runs their fields are null, and
      // setCommandsEnabled or getExtCommands would fail.
      loadDaliCommand = new LoadDaliCommand(manager,this);
      saveCommand = new SaveCommand(manager,this);
      selectAllCommand = new SelectAllCommand(manager,this);
      cancelCommand = new CancelCommand(manager,this);
      // No job is running when the view opens.
      cancelCommand.setEnabled(false);
      quickEditCommand = new QuickEditCommand(manager,this);
      
      return makeActionPane(getExtCommands());
    }
    
    /**
     * Returning null means no dialog for new items is shown.
     */
    public MgrEdit promptForNew(Context cx)
      throws Exception
    {
      return null;
    }    
    
    class LoadDaliCommand
      extends MgrCommand
    {
      
      protected BWidget owner = null;
      protected DaliConfigController controller = null;
      
      LoadDaliCommand(BWidget owner, DaliConfigController controller)
      {
        super(owner, lexicon.getText("strIcsDaliManagers.commandBtnLoadDali"));
        setFlags(15);
        this.owner = owner;
        this.controller = controller;
      }
      
      public BImage getIcon()
      {
        return (BImage)BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_from.png"));
      }

      public CommandArtifact doInvoke()
        throws Exception
      {
        BComponent[] selComps = controller.getSelectedComponents();
        // Ignored while any job or quick edit is in progress.
        if( selComps.length != 0 && statemachine == STATE_IDLE )
        {
          controller.setCommandsEnabled(false);
          
          statemachine = STATE_COMM;          
          if(ticketStatemachine != null) ticketStatemachine.cancel();
          // "?" is neither empty nor an exception, so the early steps keep polling until the
          // config reports a result.
          strCommReqResult = "?";
          ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
          BScaDaliJobParams params = new BScaDaliJobParams(); 
          params.setMask(BScaDaliCommEnum.COMM_READ_PROPERTIES);
          for(int i = 0; i < selComps.length; i++)
          {
            // Device names are joined with a trailing semicolon. Selecting L1 and L2 gives
            // "L1;L2;".
            params.setDeviceNames(params.getDeviceNames() + selComps[i].getName() + ";");
          }
                    
          // Starts the read on the config. Progress comes back only through the linked
          // commReqResult.
          daliConfig.startCommJob(params);
        }
        return null;
      }
    }    
    
    class SaveCommand
    extends MgrCommand
  {
    
    protected BWidget owner = null;
    protected DaliConfigController controller = null;
    
    SaveCommand(BWidget owner, DaliConfigController controller)
    {
      super(owner, lexicon.getText("strIcsDaliManagers.commandBtnSave"));
      setFlags(15);
      this.owner = owner;
      this.controller = controller;
    }
    
    public BImage getIcon()
    {
      return (BImage)BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_to.png"));
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      BComponent[] selComps = controller.getSelectedComponents();
      if( selComps.length != 0 && statemachine == STATE_IDLE )
      {
        String strInfo = "Do you want to write the new values to DALI now?\n\n";
        // 12 = yes/no buttons, 8 = no
        int iRet = BDialog.confirm(owner, "Confirmation needed", strInfo, BDialog.YES | BDialog.NO);
        // Declining leaves the state, the commands and the config untouched.
        if(iRet == BDialog.NO) return null;
        
        controller.setCommandsEnabled(false);
        
        // This state chains into a read-back once the job reports empty text.
        statemachine = STATE_COMM_WRITE;
        if(ticketStatemachine != null) ticketStatemachine.cancel();
        strCommReqResult = "?";
        ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
        

      
        BScaDaliJobParams params = new BScaDaliJobParams(); 
        params.setMask(BScaDaliCommEnum.COMM_WRITE_PROPERTIES);
        for(int i = 0; i < selComps.length; i++)
        {
           params.setDeviceNames(params.getDeviceNames() + selComps[i].getName() + ";");
        }
          
        daliConfig.startCommJob(params);
      }
      return null;
    }
  }   
    
    class SelectAllCommand
    extends MgrCommand
  {
    
    protected BWidget owner = null;
    protected DaliConfigController controller = null;
    
    SelectAllCommand(BWidget owner, DaliConfigController controller)
    {
      super(owner, lexicon.getText("strIcsDaliManagers.commandBtnSelectAll"));
      setFlags(15);
      this.owner = owner;
      this.controller = controller;
    }
    public BImage getIcon()
    {      
      return (BImage)BImage.make(BOrd.make("module://icons/x16/selectAll.png"));
    }    
      

    public CommandArtifact doInvoke()
      throws Exception
    {
      // Selecting every row makes load and save apply to all devices.
      controller.getTable().getSelection().selectAll();
      return null;
    }
  }
    
    
    class CancelCommand
        extends MgrCommand
      {
        
        protected BWidget owner = null;
        protected DaliConfigController controller = null;
        
        CancelCommand(BWidget owner, DaliConfigController controller)
        {
          super(owner, lexicon.getText("strIcsDaliManagers.commandBtnCancelDiscover"));
          setFlags(15);
          this.owner = owner;
          this.controller = controller;
        }
        
        public BImage getIcon()
        {
          return (BImage)BImage.make(BOrd.make("module://icons/x16/stop.png"));
        }
  
        public CommandArtifact doInvoke()
          throws Exception
        {
          // The step scheduled next sees IDLE and restores the cursor and the commands. The result
          // is cleared so that no stale text remains.
          statemachine = STATE_IDLE;
          if(ticketStatemachine != null)ticketStatemachine.cancel();
          ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
          strCommReqResult = "";
          // Asks the config to stop its job. A later result it sends only overwrites the text,
          // because the state is already idle.
          daliConfig.stopCommJob();
          return null;
        }
      }
    
    class QuickEditCommand
        extends MgrCommand
      {
        
        protected BWidget owner = null;
        protected DaliConfigController controller = null;
        boolean bFirst = true;
        
        QuickEditCommand(BWidget owner, DaliConfigController controller)
        {
          super(owner, lexicon.getText("Quick Edit"));
          setFlags(15);
          this.owner = owner;
          this.controller = controller;
        }
        
        public BImage getIcon()
        {
          return (BImage)BImage.make(BOrd.make("module://icons/x16/editX.png"));
        }
  
        public CommandArtifact doInvoke()
          throws Exception
        {          
          BComponent[] selComps = controller.getSelectedComponents();
          if(selComps.length == 1 )
          {
            // Enabling the commands also clears bWorking.
            controller.setCommandsEnabled(true);
          if(statemachine == STATE_IDLE)
          {          
            // The dialog opens from the next polling step rather than inside this command.
            statemachine = STATE_QUICK_EDIT;
            ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);             
          }
          }
          return null;
        }
      }
    
  }
  
	static final Lexicon superLexicon = Lexicon.make(MgrController.class);
/**
 * UiLexicon from which the command constructors read their labels.
 */
static final UiLexicon lexicon = new UiLexicon(BScaDaliPropertiesManager.class);
}
