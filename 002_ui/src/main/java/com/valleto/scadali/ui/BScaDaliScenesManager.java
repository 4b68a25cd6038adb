/*
 * Presents a configuration component's child devices as a table of sixteen scene values each, with
 * commands to read those values from the bus, write them back, and edit one device at a time. The
 * load and save commands disable the other commands, start a job on the stored config component,
 * and drive a state machine through the statemachineStep action every 100 ms. Each step checks
 * strCommReqResult, which reaches this view through a link made in doLoadValue. The view returns
 * to idle when the result is empty or contains "Exception". doLoadValue must have run before a job
 * can start, because the commands call methods on daliConfig.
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

public class BScaDaliScenesManager 
  extends BFolderManager
{
  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

   //////////////////////////////////////////////////////////////////
   // Property "stationName"
   //////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>stationName</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#getStationName
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#setStationName
    */
   public static final Property stationName = newProperty(5, new String(""), null);
  
   /**
    * Get the <code>stationName</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#stationName
    */
   public String getStationName() { return getString(stationName); }
   
   /**
    * Set the <code>stationName</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#stationName
    */
   public void setStationName(String v) { setString(stationName, v, null); }
   
   ////////////////////////////////////////////////////////////////
   // Property "jaceMode"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>jaceMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#getJaceMode
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#setJaceMode
    */
   public static final Property jaceMode = newProperty(5, false, null);
  
   /**
    * Get the <code>jaceMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#jaceMode
    */
   public boolean getJaceMode() { return getBoolean(jaceMode); }
   
   /**
    * Set the <code>jaceMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#jaceMode
    */
   public void setJaceMode(boolean v) { setBoolean(jaceMode, v, null); }
   
   ////////////////////////////////////////////////////////////////
   // Property "paletteMode"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>paletteMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#getPaletteMode
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#setPaletteMode
    */
   public static final Property paletteMode = newProperty(5, false, null);
  
   /**
    * Get the <code>paletteMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#paletteMode
    */
   public boolean getPaletteMode() { return getBoolean(paletteMode); }
   
   /**
    * Set the <code>paletteMode</code> property.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#paletteMode
    */
   public void setPaletteMode(boolean v) { setBoolean(paletteMode, v, null); }

   ////////////////////////////////////////////////////////////////
   // Action "statemachineStep"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>statemachineStep</code> action.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#statemachineStep()
    */
   public static final Action statemachineStep = newAction(4, null);
   
   /**
    * Invoke the <code>statemachineStep</code> action.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#statemachineStep
    */
   public void statemachineStep() { invoke(statemachineStep, null, null); }
   
   ////////////////////////////////////////////////////////////////
   // Action "commReqResult"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the <code>commReqResult</code> action.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#commReqResult(BString result)
    */
   public static final Action commReqResult = newAction(0, BString.make("?"), null);
   
   /**
    * Invoke the <code>commReqResult</code> action.
    * @see com.valleto.scadali.ui.BScaDaliScenesManager#commReqResult
    */
   public void commReqResult(BString result) { invoke(commReqResult, result, null); }

   //------------------------------------------------------------
   // Type
   //------------------------------------------------------------
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BScaDaliScenesManager.class);

  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/
  public static final BModule myModule = Sys.loadModule("valletoScaDali");
  
  
  /**
   * Holds the one pending statemachineStep tick that all commands share. Each command cancels the
   * old ticket before scheduling a new one, so no more than one poll is queued at a time.
   */
  protected Clock.Ticket ticketStatemachine = null;
  static final int STATE_IDLE=0;
  static final int STATE_COMM=1;
  static final int STATE_COMM_WRITE=2;  
  static final int STATE_QUICK_EDIT=3;    
  /**
   * Holds one of the STATE_* values above. Commands start a job only when this is STATE_IDLE, so a
   * second load or save pressed while a job runs does nothing.
   */
  protected byte statemachine = STATE_IDLE;    
  /**
   * Set only in doLoadValue, when the loaded object's class name contains BScaDaliConfig. The
   * load, save and cancel commands call it without a null check.
   */
  protected BScaDaliConfig daliConfig;
  /**
   * Last result string pushed by the config component. The commands set it to "?" when a job
   * starts, the cancel command sets it to "". The state machine reads an empty string as the end
   * of the job and any text containing "Exception" as a failure.
   */
  protected String strCommReqResult = "";

  
  
  /**
   * Supplies the table model that sets the table's columns, row type and folder type.
   */
  protected MgrModel makeModel()
  {
    return new SedonaDaliModel(this);
  }
  
  /**
   * Supplies the controller that builds the toolbar, menu and action bar from the extra commands.
   */
  protected MgrController makeController()
  {
    return new DaliConfigController(this);
  }
  
  /**
   * Runs when the linked config component fires its commReqResult action. It only stores the
   * string, and the next state machine tick acts on it.
   */
  public void doCommReqResult(BString result)
  {
    strCommReqResult = result.getString();
  }
  
  /**
   * Resets jaceMode and paletteMode on every load. It then wires result reporting to the new
   * object, if that object is a config component.
   */
  @Override
  public void doLoadValue(BObject object, Context cx)
  {
    super.doLoadValue(object,cx);
    setJaceMode(true);
    setPaletteMode(false);    
    
    String strObjClass = object.getClass().toString();
    // Matches on the runtime class name rather than the type. A subclass whose name contains this
    // text is also accepted.
    if(strObjClass.indexOf("BScaDaliConfig")!=-1)
    {
      daliConfig = (BScaDaliConfig)object;
      // Links the config's commReqResult slot to this view's commReqResult action, so job results
      // arrive through doCommReqResult.
      linkTo(daliConfig, BScaDaliConfig.commReqResult, commReqResult);
      // Any exception from clearing the config's infos is swallowed, so the view still opens.
      try
      {
         daliConfig.clearInfos();
      }
      catch (Exception e) {}
    }
    
    // An empty station name, which is the property's default, switches the view into palette mode
    // after jaceMode has been set.
    if(this.getStationName().length()==0)
       setPaletteMode(true);
    
  }

  /**
   * Runs one tick of the polling state machine. The communication states reschedule themselves
   * every 100 ms until the result string ends them. They then set STATE_IDLE and schedule one more
   * tick, so the idle branch runs on the following tick to restore the cursor and re-enable the
   * commands.
   */
  public void doStatemachineStep()
  {
    try
    {
      DaliConfigController controller = (DaliConfigController)getController();
      
      switch (statemachine)
      {
        //---------------------------------------------------------------------
        default:
          if(ticketStatemachine!=null)
            ticketStatemachine.cancel();
          break;
        //---------------------------------------------------------------------
        case STATE_IDLE:
          this.setMouseCursor(MouseCursor.normal);
          controller.setCommandsEnabled(true);

          if(ticketStatemachine!=null)
            ticketStatemachine.cancel();
          break;
        //---------------------------------------------------------------------
        case STATE_COMM:
          // An empty result ends a read job and a result containing "Exception" fails it. Either
          // way the tick below still runs, so the idle branch restores the commands 100 ms later.
          // A "?" keeps polling.
          if(strCommReqResult.length()==0)
            statemachine = STATE_IDLE;
          else if(strCommReqResult.indexOf("Exception")!=-1)
            statemachine = STATE_IDLE;

          ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
          break;
        //---------------------------------------------------------------------
        case STATE_COMM_WRITE:
          // The failure check comes before the empty check. A job that ends normally sets idle
          // first and then invokes the load command. Because the state is already idle, that
          // command's idle check passes and it starts a read of the same selection, so the table
          // shows the values just written.
          if(strCommReqResult.indexOf("Exception")!=-1)
             statemachine = STATE_IDLE;
          else if(strCommReqResult.length()==0)
          {
             statemachine = STATE_IDLE;
             controller.loadDaliCommand.doInvoke();
             // Leaves without scheduling a tick, because the load command has just scheduled its
             // own.
             break;
          }
          ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
          break;
        //---------------------------------------------------------------------
        case STATE_QUICK_EDIT:
          // The state is set back to idle before the dialog opens. Because of this, the quick edit
          // command invoked after a YES can schedule the next device's editor.
          statemachine = STATE_IDLE;
          BComponent[] selComps = controller.getSelectedComponents();
          // Opens the editor only when exactly one component is selected. Otherwise the step ends
          // with the state already idle.
          if(selComps.length==1)
          {
             
             BEdgePane main = new BEdgePane();
             BScaDaliDevice dev = (BScaDaliDevice)selComps[0];
             // The eight-column grid fills row by row: eight labels, eight drop-downs for scenes 0
             // to 7, then eight labels and eight drop-downs for scenes 8 to 15. The labels,
             // drop-downs and grid.add calls must keep this order for each label to sit above its
             // drop-down.
             BGridPane grid = new BGridPane(8);
             for(int i=0; i<8; i++)
             {
               grid.add(null, new BLabel("Scene"+Integer.toString(i)));
             }
             // Every drop-down lists the same dim-curve strings. Each scene's stored value is used
             // as the list index, and each chosen index is written back as the scene value, so the
             // index and the value must match.
             Object[] sceneVals = (new DaliDimCurve()).getDimStrings();
             BListDropDown ld0 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld0.getList().getModel().addItem(sceneVals[i]);
             }
             ld0.setSelectedIndex(dev.getScene0());          
             grid.add(null, ld0);
             
             BListDropDown ld1 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld1.getList().getModel().addItem(sceneVals[i]);
             }
             ld1.setSelectedIndex(dev.getScene1());               
             grid.add(null, ld1);
             
             BListDropDown ld2 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld2.getList().getModel().addItem(sceneVals[i]);
             }
             ld2.setSelectedIndex(dev.getScene2());          
             grid.add(null, ld2);

             BListDropDown ld3 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld3.getList().getModel().addItem(sceneVals[i]);
             }
             ld3.setSelectedIndex(dev.getScene3());          
             grid.add(null, ld3);

             BListDropDown ld4 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld4.getList().getModel().addItem(sceneVals[i]);
             }
             ld4.setSelectedIndex(dev.getScene4());          
             grid.add(null, ld4);

             BListDropDown ld5 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld5.getList().getModel().addItem(sceneVals[i]);
             }
             ld5.setSelectedIndex(dev.getScene5());          
             grid.add(null, ld5);

             BListDropDown ld6 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld6.getList().getModel().addItem(sceneVals[i]);
             }
             ld6.setSelectedIndex(dev.getScene6());          
             grid.add(null, ld6);

             BListDropDown ld7 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld7.getList().getModel().addItem(sceneVals[i]);
             }
             ld7.setSelectedIndex(dev.getScene7());          
             grid.add(null, ld7);

             BListDropDown ld8 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld8.getList().getModel().addItem(sceneVals[i]);
             }

             // second row of labels for scenes 8..15
             for(int i=8; i<16; i++)
             {
               grid.add(null, new BLabel("Scene"+Integer.toString(i)));
             }
             ld8.setSelectedIndex(dev.getScene8());          
             grid.add(null, ld8);
             
             BListDropDown ld9 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld9.getList().getModel().addItem(sceneVals[i]);
             }
             ld9.setSelectedIndex(dev.getScene9());               
             grid.add(null, ld9);
             
             BListDropDown ld10 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld10.getList().getModel().addItem(sceneVals[i]);
             }
             ld10.setSelectedIndex(dev.getScene10());          
             grid.add(null, ld10);

             BListDropDown ld11 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld11.getList().getModel().addItem(sceneVals[i]);
             }
             ld11.setSelectedIndex(dev.getScene11());          
             grid.add(null, ld11);

             BListDropDown ld12 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld12.getList().getModel().addItem(sceneVals[i]);
             }
             ld12.setSelectedIndex(dev.getScene12());          
             grid.add(null, ld12);

             BListDropDown ld13 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld13.getList().getModel().addItem(sceneVals[i]);
             }
             ld13.setSelectedIndex(dev.getScene13());          
             grid.add(null, ld13);

             BListDropDown ld14 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld14.getList().getModel().addItem(sceneVals[i]);
             }
             ld14.setSelectedIndex(dev.getScene14());          
             grid.add(null, ld14);

             BListDropDown ld15 = new BListDropDown();
             for(int i=0; i<sceneVals.length; i++)
             {
               ld15.getList().getModel().addItem(sceneVals[i]);
             }
             ld15.setSelectedIndex(dev.getScene15());          
             grid.add(null, ld15);

             main.setCenter(grid);
             // BDialog.YES and BDialog.NO both save all sixteen values. Only YES then moves the
             // selection to the next table row.
             String strInfo = "Save and go on with next device = YES | Save only = NO";
             BLabel info = new BLabel(strInfo);
             main.setBottom(info);           
             // Cancel saves nothing, Yes saves and opens the next row, and any other answer saves
             // only, as the label below the grid says.
             int r = BDialog.open(null, "Scenes - Quick Editor", main, BDialog.YES | BDialog.NO | BDialog.CANCEL);
             if(r!=BDialog.CANCEL)
             {
               dev.setScene0(ld0.getSelectedIndex());            
               dev.setScene1(ld1.getSelectedIndex());            
               dev.setScene2(ld2.getSelectedIndex());            
               dev.setScene3(ld3.getSelectedIndex());            
               dev.setScene4(ld4.getSelectedIndex());            
               dev.setScene5(ld5.getSelectedIndex());            
               dev.setScene6(ld6.getSelectedIndex());            
               dev.setScene7(ld7.getSelectedIndex());            
               dev.setScene8(ld8.getSelectedIndex());            
               dev.setScene9(ld9.getSelectedIndex());            
               dev.setScene10(ld10.getSelectedIndex());            
               dev.setScene11(ld11.getSelectedIndex());            
               dev.setScene12(ld12.getSelectedIndex());            
               dev.setScene13(ld13.getSelectedIndex());            
               dev.setScene14(ld14.getSelectedIndex());            
               dev.setScene15(ld15.getSelectedIndex());                           
               
               // Moves to the next row and reopens the editor there. For example, with row 3
               // selected in a 5-row table, iNr becomes 4, which is below 5, so row 4 is selected
               // and quick edit runs again. On the last row iNr equals the row count, so every row
               // is selected instead and no editor opens.
               if(r==BDialog.YES)
               {
                  TableSelection sel = controller.getTable().getSelection();
                  int iNr = sel.getRow();
                  iNr++;
                  if(iNr<controller.getTable().getModel().getRowCount())
                  {
                     sel.select(iNr, true);
                     controller.quickEditCommand.doInvoke();
                  }
                  else sel.selectAll();
               }
             }
          }
          break;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      if(ticketStatemachine!=null)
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

  
      
  /**
   * Table model for the manager. It lists the config component's device children and creates new
   * devices.
   */
  public class SedonaDaliModel
    extends FolderModel
  {
    /** Load string resource file */
    Lexicon lex = Lexicon.make("valletoScaDali");
    
    protected String makeTableTitle(){
      return lex.getText("strIcsDaliScenesManager.title");
    }

    SedonaDaliModel(BScaDaliScenesManager mgr) { super(mgr); }

    /**
     * One name column, four status and identity columns, then one column per scene property from 0
     * to 15, in the same order the quick editor uses, and a hint column last.
     */
    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[]
      {
        new MgrColumn.Name(),
        new MgrColumn.Prop(BScaDaliDevice.status,         2),        
        new MgrColumn.Prop(BScaDaliDevice.commStatus,     4), 
        new MgrColumn.Prop(BScaDaliDevice.deviceName,     5),
        new MgrColumn.Prop(BScaDaliDevice.shortAddress,   5), 
        new MgrColumn.Prop(BScaDaliDevice.scene0,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene1,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene2,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene3,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene4,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene5,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene6,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene7,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene8,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene9,         1),
        new MgrColumn.Prop(BScaDaliDevice.scene10,        1),
        new MgrColumn.Prop(BScaDaliDevice.scene11,        1),
        new MgrColumn.Prop(BScaDaliDevice.scene12,        1),
        new MgrColumn.Prop(BScaDaliDevice.scene13,        1),
        new MgrColumn.Prop(BScaDaliDevice.scene14,        1),
        new MgrColumn.Prop(BScaDaliDevice.scene15,        1),
        new MgrColumn.Prop(BScaDaliDevice.hint,           4)
      };
    }
    
      
    /**
     * Creates a device of the given type through the base model and sets its device name before
     * returning it.
     */
    public BComponent newInstance(MgrTypeInfo type, String strDeviceName)
      throws Exception
    {
      BScaDaliDevice device = (BScaDaliDevice)(BScaDaliDevice)newInstance(type);
      device.setDeviceName(strDeviceName);
      return device;
    }
    
    /**
     * These two overrides make config components the folders and make only devices appear as rows.
     */
    public Type getFolderType() { return BScaDaliConfig.TYPE; }
    public Type[] getIncludeTypes() { return new Type[] { BScaDaliDevice.TYPE } ; }
  
    @Override
    public MgrTypeInfo[] getNewTypes() { return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE);}
  }

  /**
   * Builds the command set and toggles it. The bWorking flag keeps the commands disabled while a
   * job runs, even when a selection change causes updateCommands to be called.
   */
  public class DaliConfigController
    extends FolderController
  {
    BFolderManager manager;
    LoadDaliCommand loadDaliCommand;
    CancelCommand cancelCommand;
    SaveCommand saveCommand;
    SelectAllCommand selectAllCommand;
    QuickEditCommand quickEditCommand;    
    /** Load string resource file */
    Lexicon lex = Lexicon.make("valletoScaDali");
    /**
     * Mirrors !bEnabled from the last setCommandsEnabled call. updateCommands reads it so a
     * selection change cannot re-enable commands in the middle of a job.
     */
    boolean bWorking = false;

    public DaliConfigController(BFolderManager manager)
    {
      super(manager);
      this.manager = manager;
      // Clearing the flags keeps the base new folder and new commands out of the toolbar and menu,
      // because those filters test bits 2 and 1.
      newFolder.setFlags(0);
      newCommand.setFlags(0);

      // The extra commands are created only in makeActionBar. The try lets this early update run
      // while they may still be null.
      try
      {
        this.updateCommands();
      } catch (Exception e){}
    }


    /**
     * Puts the base commands first, then quick edit, cancel, select all, load and save. Toolbar
     * and menu slot names come from positions in this array, so changing the order changes those
     * names.
     */
    private MgrController.IMgrCommand[] getExtCommands(){
  		MgrController.IMgrCommand[] cmds = append(this.getCommands(), new MgrController.IMgrCommand[] {
  		    quickEditCommand,
          cancelCommand,
          selectAllCommand,
          loadDaliCommand, 
          saveCommand
  		  });
  		return cmds;
	}
  
  
  	/**
  	 * Switches the view between working and idle. Cancel is always enabled opposite to the other
  	 * commands, so it is usable only while a job runs. The table is disabled too, so the selection
  	 * that a job or quick edit depends on cannot change during the work.
  	 */
  	public void setCommandsEnabled(boolean bEnabled)
  	{
  	  loadDaliCommand.setEnabled(bEnabled);    	      
  	  saveCommand.setEnabled(bEnabled);
  	  selectAllCommand.setEnabled(bEnabled);
  	  edit.setEnabled(bEnabled);
  	  quickEditCommand.setEnabled(bEnabled);
  	  cancelCommand.setEnabled(!bEnabled);
  	  bWorking = !bEnabled;
  	  this.getTable().setEnabled(bEnabled);
  	}
  
    @Override
    public void updateCommands()
    {
      // Sets the enabled state from the size of the selection and bWorking. Quick edit needs
      // exactly one row, load and save need at least one, and select all needs none. The try hides
      // failures from commands that have not been created yet.
      super.updateCommands();
      try
      {
        BComponent[] selComps = this.getSelectedComponents();
    	  int iSelCount = selComps.length;
    	  // handle commands when elements are selected
    	  this.quickEditCommand.setEnabled(false);
    	  if(iSelCount==1)
    	    this.quickEditCommand.setEnabled(!bWorking);
    	  selectAllCommand.setEnabled(!bWorking);
    	  if(iSelCount!=0){
    	    loadDaliCommand.setEnabled(!bWorking);    	      
    	    saveCommand.setEnabled(!bWorking);    	    
    	  }
    	  else{
    	    loadDaliCommand.setEnabled(false);    	      
    	    saveCommand.setEnabled(false);    	    
    	  }
    	  // The base update may have re-enabled edit, so it is forced off again while working.
    	  if(bWorking)
    	    edit.setEnabled(false);
      } catch (Exception e){}
    }
    
    /**
     * Adds only commands whose flags have bit 2 set. The extra commands use flags 15, so all of
     * them qualify.
     */
    public BToolBar makeToolBar()
    {
      BToolBar toolBar = new BToolBar();
  		MgrController.IMgrCommand[] cmds = this.getExtCommands();
  		for (int i = 0; i < cmds.length; ++i)
  		{
  			MgrController.IMgrCommand cmd = cmds[i];
  			if ((cmd.getFlags() & 2) != 0)
  			{
  				String name = "cmd" + i;
  				toolBar.add(name, (Command) cmd);
  			}
  		}
      
      return toolBar;
    }

    /**
     * The menu takes its title from the same lexicon key as the table and holds the commands that
     * have bit 1 set.
     */
    public BMenu[] makeMenus()
    {
      String h = lex.getText("strIcsDaliScenesManager.title");
      BMenu menu = new BMenu(h);

  		MgrController.IMgrCommand[] cmds = this.getExtCommands();
  		for (int i = 0; i < cmds.length; ++i)
  		{
  			if ((cmds[i].getFlags() & 1) != 0)
  				menu.add("cmd" + i, (Command)cmds[i]);
  		}
      return new BMenu[] { menu };
    }

    /**
     * Creates the extra commands here, which makes this a precondition for getExtCommands,
     * makeToolBar, makeMenus and setCommandsEnabled. Cancel starts disabled because no job is
     * running yet.
     */
    public BWidget makeActionBar()
    {
      loadDaliCommand = new LoadDaliCommand(manager, this);
      saveCommand = new SaveCommand(manager, this);      
      selectAllCommand = new SelectAllCommand(manager, this);
      cancelCommand = new CancelCommand(manager, this);
      cancelCommand.setEnabled(false);
      quickEditCommand = new QuickEditCommand(manager, this);
      return makeActionPane(this.getExtCommands());
    }

    public MgrEdit promptForNew(Context cx) throws Exception
    {
      return null;
    }   

    /**
     * Starts a read-scenes job for the selected devices and begins polling in STATE_COMM.
     */
    class LoadDaliCommand
    extends MgrController.MgrCommand
    {
      protected BWidget owner = null;
      protected DaliConfigController controller = null;    
      LoadDaliCommand(BWidget owner, DaliConfigController controller)   
      {
        super(owner, BScaDaliScenesManager.lexicon.getText("strIcsDaliManagers.commandBtnLoadDali"));
        // Flags 15 include bits 1 and 2, so the command appears in both the toolbar and the menu.
        this.setFlags(15);
        this.owner = (BWidget)owner;
        this.controller = controller;
      }
      
      public BImage getIcon() { return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_from.png")); }
      
      public CommandArtifact doInvoke() throws Exception
      {
         BComponent[] selComps = controller.getSelectedComponents();
         // Does nothing when no rows are selected, or when a job or quick edit is already in
         // progress.
         if(selComps.length==0) return null;          

         if(statemachine==STATE_IDLE)
         {
           controller.setCommandsEnabled(false);
           statemachine = STATE_COMM;
           if(ticketStatemachine!=null)
              ticketStatemachine.cancel();
           // Sets a non-empty placeholder before the first tick, so a leftover empty result does
           // not end the new job at once.
           strCommReqResult = "?";
           ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);       
           //---------
           // no comm is active in idle state, so the job is started immediately
           BScaDaliJobParams params = new BScaDaliJobParams();
           params.setMask(BScaDaliCommEnum.COMM_READ_SCENES);
           // Appends each selected component's name and a semicolon to whatever the device names
           // already hold. With an empty start, "L1" and "L2" give "L1;L2;".
           for(int i=0; i<selComps.length; i++)
           {
              params.setDeviceNames(params.getDeviceNames()+selComps[i].getName()+";");            
           }
           daliConfig.startCommJob(params);
         }
         return null;
       }
     }  
    /**
     * Asks for confirmation, then starts a write-scenes job for the selection and polls in
     * STATE_COMM_WRITE. When that job ends normally, it leads into a read-back.
     */
    class SaveCommand
    extends MgrController.MgrCommand
    {
      protected BWidget owner = null;
      protected DaliConfigController controller = null;    
      SaveCommand(BWidget owner, DaliConfigController controller)   
      {
        super(owner, BScaDaliScenesManager.lexicon.getText("strIcsDaliManagers.commandBtnSave"));
        this.setFlags(15);
        this.owner = (BWidget)owner;
        this.controller = controller;
      }

      public BImage getIcon() { return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_to.png")); }
      
      public CommandArtifact doInvoke() throws Exception
      {
         BComponent[] selComps = controller.getSelectedComponents();
         if(selComps.length==0) return null;

         if(statemachine==STATE_IDLE)
         {
           String strInfo = "Do you want to write the new values to DALI now?\n\n";
           int iRet = BDialog.confirm(owner, "Confirmation needed", strInfo, BDialog.YES | BDialog.NO);
           // Only an explicit NO backs out. Any other return from the dialog goes on to write.
           if(iRet==BDialog.NO)
           {
             return null;
           }          
           controller.setCommandsEnabled(false);
           statemachine = STATE_COMM_WRITE;
           if(ticketStatemachine!=null)
              ticketStatemachine.cancel();
           strCommReqResult = "?";
           ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
           //---------
           // no comm is active in idle state, so the job is started immediately
           BScaDaliJobParams params = new BScaDaliJobParams();
           params.setMask(BScaDaliCommEnum.COMM_WRITE_SCENES);
           for(int i=0; i<selComps.length; i++)
           {
              params.setDeviceNames(params.getDeviceNames()+selComps[i].getName()+";");            
           }
           daliConfig.startCommJob(params);
         }
                  
         return null;
       }
     }  

    /**
     * Selects every table row. This is also what the quick editor does after saving the last row.
     */
    class SelectAllCommand
      extends MgrController.MgrCommand
      {
        protected BWidget owner = null;
        protected DaliConfigController controller = null;    
        SelectAllCommand(BWidget owner, DaliConfigController controller) { 
          super(owner, BScaDaliScenesManager.lexicon.getText("strIcsDaliManagers.commandBtnSelectAll"));
          this.setFlags(15);
          this.owner = (BWidget)owner;
          this.controller = controller;
        }
        
        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/selectAll.png")); }
        
        public CommandArtifact doInvoke() throws Exception {
           controller.getTable().getSelection().selectAll();           
           return null;
         }
      }
  
    /**
     * Stops the running job and returns to idle. The tick scheduled here lets the idle branch
     * re-enable the commands and restore the cursor 100 ms later.
     */
    class CancelCommand
      extends MgrController.MgrCommand
      {
        protected BWidget owner = null;
        protected DaliConfigController controller = null;    
        CancelCommand(BWidget owner, DaliConfigController controller) { 
          super(owner, BScaDaliScenesManager.lexicon.getText("strIcsDaliManagers.commandBtnCancelDiscover"));
          this.setFlags(15);
          this.owner = (BWidget)owner;
          this.controller = controller;
        }
        
        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/stop.png")); }
        
        public CommandArtifact doInvoke() throws Exception {
           statemachine = STATE_IDLE;
           if(ticketStatemachine!=null)
              ticketStatemachine.cancel();
           ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);           
           // Clearing the result means a tick still queued for a communication state would also
           // read the job as finished.
           strCommReqResult = "";
           daliConfig.stopCommJob();
           return null;
         }
      }

    /**
     * Schedules the quick editor dialog on the next tick instead of opening it inside the command.
     */
    class QuickEditCommand
      extends MgrController.MgrCommand
      {
        protected BWidget owner = null;
        protected DaliConfigController controller = null;    
        boolean bFirst = true;
        QuickEditCommand(BWidget owner, DaliConfigController controller) { 
          super(owner, BScaDaliScenesManager.lexicon.getText("Quick Edit"));
          this.setFlags(15);
          this.owner = (BWidget)owner;
          this.controller = controller;
        }
        
        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/editX.png")); }
        
        public CommandArtifact doInvoke() throws Exception {
           BComponent[] selComps = controller.getSelectedComponents();
           if(selComps.length==1)
           {
             // Enables the commands even before the idle check, which also clears bWorking for the
             // selection that updateCommands tracks.
             controller.setCommandsEnabled(true);
             if(statemachine==STATE_IDLE)   // trigger only if not already working
             {
                statemachine = STATE_QUICK_EDIT;
                ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
             }
           }
           return null;
        }
      }
 }

 /**
  * Lexicon tied to the base manager controller class. The code shown in this class does not use
  * it.
  */
 final static Lexicon superLexicon = Lexicon.make(MgrController.class);
 /**
  * Source of the labels for the load, save, select all, cancel and quick edit commands.
  */
 final static UiLexicon lexicon = new UiLexicon(BScaDaliScenesManager.class);
}
