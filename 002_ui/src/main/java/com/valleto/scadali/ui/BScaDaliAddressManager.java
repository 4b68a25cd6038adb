/*
 * Provides the Workbench manager view for a BScaDaliConfig folder and its BScaDaliDevice children.
 * The view's model defines the table columns. The learn part turns a discovery job's result string
 * into device rows and matches them against existing devices. The controller builds the commands
 * that start jobs on the config. Long operations are tracked by a small state machine: commands
 * set `statemachine`, clear `strCommReqResult` to "?", and schedule the statemachineStep action
 * with Clock. Each step reads the result the config pushes through the linked commReqResult
 * action, then reschedules itself or ends in STATE_IDLE, which re-enables the commands.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.BScaDaliConfig;
import com.valleto.scadali.network.BScaDaliCommEnum;
import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliJobParams;
import com.valleto.scadali.network.BScaDaliMarkerEnum;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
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
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

/**
 * The BScaDaliAddressManager provides an AddressManager for
 * DALI lighting systems in conjunction with the BScaDaliConfig.
 * 
 */
public class BScaDaliAddressManager
	extends BFolderManager
{

	// +------------------------------------------------------------------------
	// |  Properties
	// +------------------------------------------------------------------------
  public static final Property stationName    = newProperty(5, new String(""), null);
  /**
   * An empty station name switches the view to palette mode at the end of each doLoadValue.
   */
  public String getStationName() { return getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }

  /**
   * doLoadValue resets this to true, and palette mode to false, on every load before the station
   * name is checked.
   */
  public static final Property jaceMode       = newProperty(5, false, null);
  public boolean getJaceMode() { return getBoolean(jaceMode); }
  public void setJaceMode(boolean v) { setBoolean(jaceMode, v, null); }	
  public static final Property paletteMode    = newProperty(5, false, null);
  public boolean getPaletteMode() { return getBoolean(paletteMode); }
  public void setPaletteMode(boolean v) { setBoolean(paletteMode, v, null); }	

	// +------------------------------------------------------------------------
	// |  Actions
	// +------------------------------------------------------------------------
  public static final Action statemachineStep = newAction(4, null);
  /**
   * Clock.schedule fires this action; each firing runs doStatemachineStep exactly once.
   */
  public void statemachineStep() { invoke(statemachineStep, null, null); }	
  /**
   * doLoadValue links the config's commReqResult to this action, so every result string the config
   * publishes arrives here and is stored for the next step.
   */
  public static final Action commReqResult    = newAction(0, BString.make("?"), null);
  public void commReqResult(BString result) { invoke(commReqResult, result, null); }	
  
	// +------------------------------------------------------------------------
	// |  Object API 
	// +------------------------------------------------------------------------
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliAddressManager.class);	
	public static final BModule myModule = Sys.loadModule("valletoScaDali");
  /**
   * Holds the ticket of the latest scheduled step so it can be cancelled; most callers cancel it
   * before scheduling a new step so an older step cannot run in between.
   */
  protected Clock.Ticket ticketStatemachine = null;	
  /**
   * STATE_IDLE ends polling; STATE_COMM polls a running comm job; STATE_COMM_REPLACE drives the
   * two replacement phases; STATE_SET_DEV_NAME opens the rename dialog; STATE_COMM_REFRESH runs
   * the refresh command; snapshot states 1 to 3 walk the snapshot sequence.
   */
  static final int STATE_IDLE            =  0;
  static final int STATE_COMM            =  1;
  static final int STATE_COMM_REPLACE    =  2;
  static final int STATE_SET_DEV_NAME    =  3;
  static final int STATE_COMM_REFRESH    =  4;
  static final int STATE_COMM_SNAPSHOT_1 =  5;
  static final int STATE_COMM_SNAPSHOT_2 =  6;
  static final int STATE_COMM_SNAPSHOT_3 =  7;
  static final int STATE_COMM_SNAPSHOT_4 =  8;

  /**
   * Current state, read once per step; commands set it before they schedule the first step.
   */
  protected int statemachine            = STATE_IDLE;
  protected BScaDaliConfig daliConfig;
  /**
   * Device children captured when the snapshot group scan ends; STATE_COMM_SNAPSHOT_3 walks this
   * array by index.
   */
  BComponent[] devChilds;
  /**
   * Set both by makeLearn and by the DaliConfigLearn constructor itself.
   */
  DaliConfigLearn	learn;

  /**
   * Context from the last doLoadValue; the discover command submits its job with it.
   */
  Context cx;
  
  /**
   * Commands set it to "?" before starting a job; the polling steps treat an empty string, or one
   * containing "Exception", as finished.
   */
  protected String   strCommReqResult = "";
  String    strSnapshot    = "";
  /**
   * Group number 1..8 during the snapshot group scan, then reused as an index into devChilds
   * during the random-address pass.
   */
  int       iAddrGroup    = 1;
  /**
   * When false, the next LoadDaliCommand skips its confirmation dialog; that command sets it back
   * to true on every call.
   */
  boolean   bVerbose    = true;

	protected MgrModel makeModel()
	{
		return new IcsDaliModel(this);
	}
	
  	
	protected MgrController makeController()
	{
		return new DaliConfigController(this);
	}

	protected MgrLearn makeLearn()
	{
		// The same instance is kept in `learn` so the state machine and controller can reach its
		// job and row counter.
		learn = new DaliConfigLearn(this);
		return learn;
	}

  /////////////////////////////////////////////////////////////////////////////
  // doCommReqResult                                                 
  /////////////////////////////////////////////////////////////////////////////
  public void doCommReqResult(BString result)
  {
  	// Only stores the text; the next scheduled step decides what it means, so a result that
  	// arrives between steps is never lost.
  	strCommReqResult = result.getString();
  }

	// +------------------------------------------------------------------------
	// |  Manager 
	// +------------------------------------------------------------------------
	
  @Override
  public void doLoadValue(BObject object, Context cx)
  {
    // The base class loads first so the controller and table exist before any step can run.
    super.doLoadValue(object, cx);
    this.cx = cx;
    setJaceMode(true);
    setPaletteMode(false);
    
    // The class name text is tested instead of an instanceof check; a match is then cast to
    // BScaDaliConfig.
    String strObjClass = object.getClass().toString(); 
    if (strObjClass.indexOf("BScaDaliConfig") != -1)
    {
	  	daliConfig = (BScaDaliConfig) object;
	    // Without this link the config's results never reach strCommReqResult and every polling
	    // state would wait on "?".
	    linkTo(daliConfig, BScaDaliConfig.commReqResult , commReqResult);	  	

	  	try
	  	{	      	
        	// A pending step from an earlier load is cancelled before the new one is scheduled, so
        	// two step chains never run side by side.
        	daliConfig.clearInfos();
	        if (ticketStatemachine != null)
	        	ticketStatemachine.cancel();
	        // If the config reports a pending refresh, the first step runs the refresh command;
	        // otherwise it runs the idle branch, which clears the selection and enables the
	        // commands.
	        statemachine = daliConfig.getRefreshStatus() ? STATE_COMM_REFRESH : STATE_IDLE;
	  	    ticketStatemachine = Clock.schedule(this, BRelTime.make(1000L), statemachineStep, null);
	  	}
	  	catch(Exception e) { }	    
    }   
    if (getStationName().length() == 0) setPaletteMode(true);
  }
  
  /**
   * Each call handles the current state once. A branch either schedules the next call (10 ms for
   * snapshot polling, 100 ms for job polling) or returns without scheduling, which ends the chain
   * until a command or dialog starts it again.
   */
  public void doStatemachineStep()
  {	
  	try
  	{
	  	DaliConfigController controller = (DaliConfigController) getController(); 
	  	switch(statemachine)
	  	{
	      case STATE_IDLE:
	      {
	      	// The idle branch is the only place that restores the cursor and re-enables commands
	      	// after a chain, and it stops polling by not rescheduling.
	      	setMouseCursor(MouseCursor.normal);
	      	controller.getTable().getSelection().deselectAll();
      	    controller.setCommandsEnabled(true);
  	        if (ticketStatemachine != null)
  	          ticketStatemachine.cancel();
  	        return;
	      }
	      case STATE_COMM:           // Normal Comm
	      {        
	  	    // Polls every 100 ms. "?" keeps waiting; "" or any text with "Exception" moves to
	  	    // STATE_IDLE, and the step already scheduled below then runs the idle branch.
	  	    if (strCommReqResult.length() == 0 || (strCommReqResult.indexOf("Exception") != -1))
	  	    	statemachine = STATE_IDLE;
  	        ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
	  	    return;
	      }
	      case STATE_COMM_REPLACE:   // ReplaceDeviceJob
	      {	
	      	// Last Step
	  	    if (strCommReqResult.length() == 0 || (strCommReqResult.indexOf("Exception") != -1))
	  	    {
		  	    // An empty result ends the first replacement phase: the state becomes STATE_COMM
		  	    // with "?", and startReplacement(false) starts the second phase, which STATE_COMM
		  	    // then polls. A result with "Exception" goes straight to idle.
		  	    if (strCommReqResult.length() == 0)
		  	    {
	  		  	    controller.setCommandsEnabled(false);
		  	  		statemachine = STATE_COMM;
		  	    	strCommReqResult = "?";
	  	            if (ticketStatemachine != null)
	  	              ticketStatemachine.cancel();    	  	    
			  		controller.learnMode.setSelected(false);
	  			    daliConfig.startReplacement(BBoolean.make(false));
		  	    }
		  	    else
		  	    	statemachine = STATE_IDLE;
	  	    }
  	        // Reached on every path, including while still waiting on "?", so polling goes on
  	        // until a branch moves the state to idle.
  	        ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
	  	    return;
	      }
	      case STATE_COMM_REFRESH:
	      {
	  	    // Schedules nothing itself. RefreshCommand selects all rows and, when there is at
	  	    // least one, sets STATE_COMM and schedules the polling.
	  	    controller.refreshCommand.doInvoke();
	  	    return;
	      }	  
	  	  case STATE_SET_DEV_NAME:
	  	  {
	  	    // Set to idle first so every exit from this branch, including Cancel or a selection of
	  	    // other than one row, leaves the machine idle; no further step is scheduled here.
	  	    statemachine = STATE_IDLE; 
   			BComponent[]	selComps   = controller.getSelectedComponents();
   			if (selComps.length == 1)
   			{
		  	    // Get selected Device
   				BScaDaliDevice dev     = (BScaDaliDevice)selComps[0];
		        // Pre-filled with the device's current name and pending new short address, so Yes
		        // or No without edits keeps those values.
		        BTextField nameField   = new BTextField(dev.getDeviceName(), 18);
		        BTextField addrField   = new BTextField(Integer.toString(dev.getNewShortAddress()), 18);
		        BGridPane  grid        = new BGridPane(2);		        
		    		  
		  	    // Defect Dialog
	    	    grid.add(null, new BLabel("Defect Device Names"));
	        	// Entry 0 means "keep the typed name"; later entries are names of devices marked
	        	// PossiblyDefect, filled in the loop below.
	        	BListDropDown defectNamesField = new BListDropDown();
	        	defectNamesField.getList().addItem("Use name from below");
	  			
	  			// Fill Defect Names
	  	    	BComponent[] childs = daliConfig.getChildComponents();
	  			for(int i = 0; i < childs.length; ++i)
	  			{
	  			  // Only direct BScaDaliDevice children marked PossiblyDefect are offered as names to
	  			  // take over.
	  			  if (childs[i].isComponent() && childs[i].getType() == BScaDaliDevice.TYPE)
	  			  {
	  		        BScaDaliDevice child = (BScaDaliDevice)childs[i];
	  		        if (child.getMarked().getOrdinal() == BScaDaliMarkerEnum.POSSIBLY_DEFECT) 
	  		        	defectNamesField.getList().addItem(child.getDeviceName());
	  			  }  
	  			}
	  			// Defaults to entry 0, so the typed name is used unless a defect name is picked.
	  			defectNamesField.setSelectedIndex(0);
	    	    grid.add(null, defectNamesField);	  			

	    	    // Name Field
		    	grid.add(null, new BLabel("Device Name"));
		    	grid.add(null, nameField);
		    	grid.add(null, new BLabel("Short Address"));
		    	// The current short address is shown as a plain label and cannot be edited here.
		    	grid.add(null, new BLabel(Integer.toString(dev.getShortAddress())));
		        grid.add(null, new BLabel("New Short Address"));
		        grid.add(null, addrField);

		        // Task Flow
		        grid.add(null, new BLabel("Go on with next device?"));
		    	grid.add(null, new BLabel(" "));
		    	// Cancel discards all edits, Yes saves and moves on to the next row, and any other
		    	// answer only saves.
		    	int r = BDialog.open(null,"Device Assign Editor",grid, BDialog.YES | BDialog.NO | BDialog.CANCEL);	  			
		    	
		    	// The marker is reset to Unknown for every answer, Cancel included, before the
		    	// answers are applied.
		    	dev.setMarked(BScaDaliMarkerEnum.Unknown);
		    	if (r != BDialog.CANCEL)
				{
		    		try
		    		{
		    		  int iAddr = Integer.parseInt(addrField.getText());
		    		  // Valid values are -1..63, where -1 means no new short address. Out-of-range
		    		  // input becomes -1, e.g. "64" -> -1. Only a valid address 0..63 sets
		    		  // ShortAddressChanged; unparsable text also yields -1 with Unknown.
		    		  if ((iAddr < -1) || (iAddr > 63))
		    			 iAddr = -1; 
		    		  dev.setNewShortAddress(iAddr);
		    		  if (iAddr != -1) dev.setMarked(BScaDaliMarkerEnum.ShortAddressChanged);
		    		}
		    		catch(Exception ex)
		    		{
		    		  dev.setNewShortAddress(-1);
		    		}
					// Index 0 is the "Use name from below" entry. Any other entry copies a defect
					// device's name and sets NewReplacement, overriding the marker set above.
					if (defectNamesField.getSelectedIndex() == 0)
					  dev.setDeviceName(nameField.getText());
					else
					{
					  dev.setDeviceName((String)defectNamesField.getSelectedItem());
		    		  dev.setMarked(BScaDaliMarkerEnum.NewReplacement);
					}   
					// Yes moves on: with row 2 of 5 selected, row 3 is selected, the blink toggle
					// is switched on, and that device starts blinking. On the last row all rows
					// are selected instead.
					if (r == BDialog.YES)
					{
			    	    TableSelection sel = controller.getTable().getSelection();
			    	    int iNr = sel.getRow();
			    	    iNr++;
		    	        if (iNr < controller.getTable().getModel().getRowCount())
		    	        {
		    	          sel.select(iNr, true);
		    	          controller.blinkCommand.setSelected(true);
		    	          controller.setCommandsEnabled(false);
		    	          ((BScaDaliDevice)controller.getSelectedComponents()[0]).startBlink();
		    	          // Resets the off-toggle counter so the next Blink toggle-off on this row
		    	          // is acted on and opens this dialog again.
		    	          controller.blinkCommand.iInvokeNr = 0;
		    	        }
		    	        else
		    	          sel.selectAll();
					}
				}
   			}
	  	    return;
        }
        // Requests group 1 (short addresses 0..7); the reply is handled by STATE_COMM_SNAPSHOT_2
        // on the following ticks.
        case STATE_COMM_SNAPSHOT_1:
        {
        	statemachine = STATE_COMM_SNAPSHOT_2;
  	        daliConfig.snapshotStep(BInteger.make(1));
  	        ticketStatemachine = Clock.schedule(this, BRelTime.make(10L), statemachineStep, null);
        	return;
        }
        case STATE_COMM_SNAPSHOT_2:
        {
  	        // The "?" placeholder means no reply yet; the step polls again in 10 ms. A reply holds 8
  	        // blocks of 8 hex chars, one per short address of the current group. Chars 0..1 equal
  	        // to "00" mean a device answers, and chars 6..7 carry its status byte. A reply shorter
  	        // than 64 chars, such as the " " of a failed request, throws and ends in STATE_IDLE.
  	        if (strCommReqResult.length() > 1 || strCommReqResult.equals(" "))
  	        {
  	          strSnapshot = strCommReqResult; 
  	          for(int i = 0; i < 8; ++i)
  	          {
  		  	    String strAvail = strSnapshot.substring(i*8, i*8+2);
  	    	    if (strAvail.equals("00"))
  	    	    {
  	    	    	// Add Device
  	    	    	BScaDaliDevice dev = new BScaDaliDevice();
  	    	    	// Group 2, block i = 3 gives address (2-1)*8+3 = 11, a device named "Device11"
  	    	    	// stored as child "DeviceSnapshot11".
  	    	    	int iAddr = (iAddrGroup-1)*8 + i;
	    	    	dev.setShortAddress(iAddr);
	    	    	dev.setDeviceName("Device"+iAddr);
	    	    	dev.setMarked(BScaDaliMarkerEnum.New);
	    	    	// Chars 6..7 of the block are read as hex, for example "1A" gives status 26.
	    	    	dev.setDaliStatus(Integer.parseInt(strSnapshot.substring(i*8+6, i*8+8), 16));
	    	    	daliConfig.add("DeviceSnapshot"+iAddr, dev);
  	    	    }  	    	    
  	          }
  	          // Reset to the placeholder so the next tick waits for this group's reply instead of
  	          // re-reading the old one. The post-increment test then sends groups 2..8 after
  	          // groups 1..7, and after group 8 iAddrGroup becomes 9 and the branch below runs.
  	          strCommReqResult = "?";
  	          
  	          // Next Group
  	          if (iAddrGroup++ < 8)
  	            daliConfig.snapshotStep(BInteger.make(iAddrGroup));
  	          else
  	          {
  	        	statemachine = STATE_COMM_SNAPSHOT_3;
  	        	// Taken once, after all eight groups are in; the random-address pass walks this
  	        	// array in order.
  	        	devChilds = daliConfig.getChildren(BScaDaliDevice.class);
  	        	// Download Random Addr 
  	        	if (devChilds.length > 0)
  	        	{
  	        	  // From here iAddrGroup is reused as an index into devChilds, starting at 0. Each
  	        	  // device is queried with step 9 + its short address, so short address 0..63 maps
  	        	  // to step 9..72. devChilds holds the device children only, so the casts hold.
  	        	  iAddrGroup = 0;
  	        	  BScaDaliDevice dev = (BScaDaliDevice)devChilds[iAddrGroup];
		  		  daliConfig.snapshotStep(BInteger.make(9+dev.getShortAddress()));
  	        	}
  	        	else
  	        	  statemachine = STATE_IDLE;
  	          }
  	        }
	        // Every path reschedules in 10 ms, including the move to STATE_IDLE when there are no
	        // devices, so the idle branch runs next and re-enables the commands.
	        if (ticketStatemachine != null)
              ticketStatemachine.cancel();
  	        ticketStatemachine = Clock.schedule(this, BRelTime.make(10L), statemachineStep, null);
        	return;
        }
  	    case STATE_COMM_SNAPSHOT_3:
	    {
	        // Same reply gate as STATE_COMM_SNAPSHOT_2: "?" keeps waiting, anything longer or " "
	        // is handled.
	        if (strCommReqResult.length() > 1 || strCommReqResult.equals(" "))
	        {
	        	strSnapshot = strCommReqResult;
	        	// Only a reply containing "|0" is parsed; any other reply ends the pass in
	        	// STATE_IDLE.
	        	if (strSnapshot.indexOf("|0") != -1)
                {
	        	  BScaDaliDevice dev = (BScaDaliDevice)devChilds[iAddrGroup];
  	          	  // The random address is built from three two-char fields taken in the order
  	          	  // 22..23, 14..15, 6..7, upper-cased. For example "ab" at 6, "cd" at 14 and "ef"
  	          	  // at 22 give "EFCDAB".
  	          	  dev.setRandomAddress(
  	          			strSnapshot.substring(22, 24).toUpperCase()+
  	          			strSnapshot.substring(14, 16).toUpperCase()+
  	          			strSnapshot.substring(6, 8).toUpperCase());
				  // Chars 32..33 are read as hex, for example "fe" gives level 254.
				  dev.setDaliLevel(Integer.parseInt(strSnapshot.substring(32, 34), 16));
   	        	  // Next Device
				  if (++iAddrGroup < devChilds.length)
				  {
					// The pre-increment has already moved to the next child; the placeholder is
					// reset before its request so the old reply is not parsed twice.
					strCommReqResult = "?";
		        	dev = (BScaDaliDevice)devChilds[iAddrGroup];
				    daliConfig.snapshotStep(BInteger.make(9+dev.getShortAddress()));
				  }
  	              else
  	              {
  	            	// Do Load All in Job
  	            	bVerbose = false;
  	            	// After the last device, all rows are selected and Load runs without its
  	            	// dialog because bVerbose is false. That command sets STATE_COMM and schedules
  	            	// its own polling, so no step is scheduled here.
  	            	controller.getTable().getSelection().selectAll();
  	            	controller.loadDaliCommand.doInvoke();
  	            	return;
  	              }
                }
				else
				{
	              // A reply without "|0" ends the pass; the step scheduled below runs the idle
	              // branch.
	              statemachine = STATE_IDLE;
				}
	        }
	        if (ticketStatemachine != null)
              ticketStatemachine.cancel();
  	        ticketStatemachine = Clock.schedule(this, BRelTime.make(10L), statemachineStep, null);
	        return;		  
        }
  	    default:
  	    {
	        // Any other state value, such as STATE_COMM_SNAPSHOT_4, only cancels the ticket and
	        // ends the chain without re-enabling commands.
	        if (ticketStatemachine != null)
              ticketStatemachine.cancel();
	        return;
  	    }
      }	  
  	}
  	catch(Exception ex) 
  	{ 
  		// Any failure in a step, such as a short reply or a non-hex field, stops the chain and
  		// returns to STATE_IDLE; one more step runs the idle branch, which re-enables the commands.
  		ex.printStackTrace(); 
        if (ticketStatemachine != null)
      	  ticketStatemachine.cancel();
        // A step is scheduled only when leaving a non-idle state, so a failure inside the idle
        // branch itself cannot loop.
        if (statemachine != STATE_IDLE)
          ticketStatemachine = Clock.schedule(this, BRelTime.make(10L), statemachineStep, null);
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

	// +------------------------------------------------------------------------
	// |  Learn
	// +------------------------------------------------------------------------
  public class DaliConfigLearn
	    	  extends MgrLearn
	{
		BScaDaliAddressManager manager;
		/**
		 * Counter for default row names in toRow; jobComplete and doAdd reset it to the config's
		 * device count. With 3 devices the next row is named "Device3".
		 */
		int iMax = 0;
		
		DaliConfigLearn(BScaDaliAddressManager manager)
		{
		  super(manager);
		  // Sets the outer `learn` field during construction, so it is valid even before makeLearn
		  // returns.
		  learn = this;
		  this.manager = manager;
		}
		
		protected MgrColumn[] makeColumns()
	    {
			// Columns of the discovery table, read from each discovered BScaDaliDevice.
			return new MgrColumn[]
			    {
			      new MgrColumn.Prop(BScaDaliDevice.deviceName),
			      new MgrColumn.Prop(BScaDaliDevice.randomAddress),
		    	  new MgrColumn.Prop(BScaDaliDevice.shortAddress),		    	  
			      new MgrColumn.Prop(BScaDaliDevice.marked)
			    };
		}		
		
		public BImage getIcon(Object dis)
		{
			return BImage.make("module://icons/x16/device.png");
		}

		public MgrTypeInfo[] toTypes(Object discovery)
		{
			// Every discovery maps to the single BScaDaliDevice type, whatever the object holds.
			return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE);
		}

		public String makeTableTitle()
		{
			return lexicon.getText("strIcsDaliManagers.commandBtnDiscoverDali");
		}

		public void toRow(Object discovery, MgrEditRow row) throws Exception
		{
			BScaDaliDevice dis = (BScaDaliDevice)discovery;
	    	// Post-increment gives successive names: with iMax at 3, rows become "Device3",
	    	// "Device4", and so on.
	    	int iIdx = iMax++;
	    	row.setDefaultName("Device"+iIdx);
	        row.setCell(2, BString.make(dis.getDeviceName()));
	        row.setCell(5, BString.make(dis.getRandomAddress()));
	        row.setCell(3, BInteger.make(dis.getShortAddress()));
	        row.setCell(4, BInteger.make("-1"));
	        row.setCell(6, dis.getMarked());
	        // The hint in cell 7 depends on the marker set by isExisting or the discovery parse;
	        // other markers leave cell 7 untouched.
	        if (dis.getMarked().getOrdinal() == BScaDaliMarkerEnum.NEW_REPLACEMENT)
	          row.setCell(7, BString.make("REPLACEMENT: Use 'Blink' to assign correct 'Device Name'."));
	        else
	        if (dis.getMarked().getOrdinal() == BScaDaliMarkerEnum.NEW)
	          row.setCell(7, BString.make("NEW: Select and do 'Read'.|REPLACEMENT:Use 'Blink' to assign correct 'Device Name'"));
	        else
	        if (dis.getMarked().getOrdinal() == BScaDaliMarkerEnum.ADDED)
	          row.setCell(7, BString.make("ADDED: This device already exists in database!"));
		}

	    /**
	     * Matches a discovered device against an existing one and marks both as a side effect. A
	     * same random address (case ignored) is a match: the existing name is copied to the
	     * discovery, the existing device is marked Added if it was Unknown, and the discovery is
	     * marked Added, or ShortAddressChanged if the short address differs. A different random
	     * address with the same short address is also a match, marked NewReplacement and
	     * PossiblyDefect. Anything else, or a cast failure, returns false.
	     */
	    public boolean isExisting(Object dis, BComponent comp)
	    {
	    	try
	        {	
	          BScaDaliDevice discovered = (BScaDaliDevice) dis;
	          BScaDaliDevice existing   = (BScaDaliDevice) comp;

	          // Compare Random-Addr
              boolean bRandom = existing.getRandomAddress().equalsIgnoreCase(discovered.getRandomAddress());
              // Compare Short-Addr
              boolean bShort  = (existing.getShortAddress() == discovered.getShortAddress());
              
	          if (bRandom)
	          {
		    	// Copy existing Name to discovered
		      	discovered.setDeviceName(existing.getDeviceName());
		    	// Mark existing, if not already assigned
		    	if (existing.getMarked().getOrdinal() == BScaDaliMarkerEnum.UNKNOWN) existing.setMarked(BScaDaliMarkerEnum.Added);
		        // Mark discovered
		        discovered.setMarked(bShort ? BScaDaliMarkerEnum.Added : BScaDaliMarkerEnum.ShortAddressChanged);
	    	    return true;
	          }
			  else
			  {
			    // Example: existing random "00AB12" at short 5 and discovered random "00CD34" at
			    // short 5 count as a match, and the existing device is flagged PossiblyDefect.
			    if (bShort)
			    {
	    		  discovered.setMarked(BScaDaliMarkerEnum.NewReplacement); 
	    		  existing.setMarked(BScaDaliMarkerEnum.PossiblyDefect);
	    	      return true;
			    }
			  }
	        }
	        catch(Exception ex) 
	        { 
	          ex.printStackTrace();
	        }
	    	return false;
	    }

	    @Override
	    public void jobComplete(BJob job)
	    {
	    	super.jobComplete(job);
	    	// Reached for every completed learn job, but only a BScaDaliDeviceDiscoverJob is
	    	// handled; other jobs leave commands as they are.
	    	DaliConfigController controller = (DaliConfigController)manager.getController();
	    	if (job instanceof BScaDaliDeviceDiscoverJob)
	    	{
	    	    // Reset before rows are built so default names continue after the devices already
	    	    // in the config.
	    	    iMax = daliConfig.getDeviceCount();
	    		
	    		if (job.getJobState() == BJobState.success)
	    		{
	    		  BScaDaliDeviceDiscoverJob daliJob = (BScaDaliDeviceDiscoverJob)job;
	    		  // Slots are filled in short-address order. If fewer bits are set than
	    		  // discoverCount, the tail slots stay null; if more are set, the store throws and
	    		  // the catch yields an empty list.
	    		  Object[] objects = new BScaDaliDevice[daliJob.discoverCount];
	    		  try
	    		  {	 
	    		    int iPos     = 0;
	    		    // Layout: 64 six-char hex random addresses in chars 0..383 (64*6 = 384), then
	    		    // 8 two-char bitmap bytes in chars 384..399, hence the minimum length of 400.
	    		    int iPosShortAddrBits = 384;
	    		    int iByteMask    = 0x80;	    		    
	    		    int iNumber      = 0;
	    		    if (daliJob.strDiscover.length() < 400)
	    		      throw new Exception("wrong length");
	    		    for(int i = 0; i<64; ++i)
	    		    {
	    			  // Parsing and re-formatting normalises case and strips leading zeros, and
	    			  // the loop pads back to six chars, for example "00ab12" becomes "AB12" and
	    			  // then "00AB12".
	    			  String strRandomAddr = Integer.toHexString(Integer.parseInt(daliJob.strDiscover.substring(iPos, iPos+6), 16)).toUpperCase();
	    			  for(int j = strRandomAddr.length(); j < 6; ++j)
	    			    strRandomAddr = "0"+strRandomAddr;
	    		      int iByteBits = Integer.parseInt(daliJob.strDiscover.substring(iPosShortAddrBits, iPosShortAddrBits+2), 16);	    		    
					  // Bits are read most significant first: mask 0x80 for i%8 == 0 down to 0x01
					  // for i%8 == 7. For example i = 10 reads byte 1 (chars 386..387) with mask
					  // 0x20.
					  if ((iByteBits & iByteMask) != 0)
	    			  {
						BScaDaliDevice daliDevice = new BScaDaliDevice();
						daliDevice.setDeviceName("Device_"+strRandomAddr+"_"+i);
						daliDevice.setRandomAddress(strRandomAddr);
						daliDevice.setShortAddress(i);
						daliDevice.setMarked(BScaDaliMarkerEnum.New);
						objects[iNumber++] = daliDevice;
	    			  }	
	    			  // Next Short Address Byte
	    			  if (i % 8 == 7)
	    			  {
	    				// After bit 0x01 the next short address starts a new bitmap byte two chars
	    				// further on.
	    				iByteMask = 0x80;
	    				iPosShortAddrBits += 2;
	    			  }
	    			  else
	    				iByteMask = iByteMask >> 1;
	    			  iPos += 6;
	    		    }
	    		  }
	    		  catch(Exception ex) 
	    	      { 
	    			ex.printStackTrace();
	    			// Any parse failure, such as non-hex text or a short string, shows no rows
	    			// rather than a partial list.
	    			objects = new Object[0];
	    		  }
	    		  controller.setCommandsEnabled(true);
			      // After the rows are shown, a refresh of all devices is scheduled 100 ms later
			      // through STATE_COMM_REFRESH.
			      learn.updateRoots(objects);
			      // Step through State-Machine
			      statemachine = STATE_COMM_REFRESH;
		      	  ticketStatemachine = Clock.schedule(manager, BRelTime.make(100L), statemachineStep, null);	
	        	}
	        	else
	        	{
	    		  controller.setCommandsEnabled(true);
	    		  // A job that did not end in success clears the learn list and re-enables the
	    		  // commands without scheduling a refresh.
	    		  learn.updateRoots(new Object[0]);
	        	}
	        }
	    }				    
	}

	// +------------------------------------------------------------------------
	// |  Model 
	// +------------------------------------------------------------------------
	public class IcsDaliModel
		extends FolderModel
	{
	
		// +---------------- Table Title ------------------
		Lexicon lex = Lexicon.make("valletoScaDali");
		BWidget widget  = null;
		protected String makeTableTitle()
		{
		  // The table title comes from the module lexicon, not from the UI lexicon used for
		  // command labels.
		  return lex.getText("strIcsDaliAddressManager.title");
		}

		IcsDaliModel(BScaDaliAddressManager mgr)
		{
			super(mgr);
		}
	
		protected MgrColumn[] makeColumns()
		{
			MgrColumn[] mgrColumn = 
			{
			  new MgrColumn.Name(),
			  new MgrColumn.Prop(BScaDaliDevice.enabled, 7),
			  new MgrColumn.Prop(BScaDaliDevice.commStatus, 4),
			  new MgrColumn.Prop(BScaDaliDevice.deviceName, 1),			  
			  new MgrColumn.Prop(BScaDaliDevice.shortAddress, 5),
			  new MgrColumn.Prop(BScaDaliDevice.newShortAddress, 1),
		      new MgrColumn.Prop(BScaDaliDevice.randomAddress, 5),
			  new MgrColumn.Prop(BScaDaliDevice.ballastState, 4),			  
			  new MgrColumn.Prop(BScaDaliDevice.lampState, 4),
		      new MgrColumn.Prop(BScaDaliDevice.daliLevel, 4),
			  new MgrColumn.Prop(BScaDaliDevice.marked, 1),			  
		      new MgrColumn.Prop(BScaDaliDevice.hint, 5),
			};
			return mgrColumn;
		}
		
		public BComponent newInstance(MgrTypeInfo type, int iNumber) 
			throws Exception
		{
			// The number argument is ignored; the device comes from the base newInstance for the
			// type.
			BScaDaliDevice device = (BScaDaliDevice) newInstance(type);
	        return device;	        
		}
		
		/**
		 * Builds a device from discovery values and sets a hint naming the load command: "DALI"
		 * when bDali is true, otherwise "ICS or DALI".
		 */
		public BComponent newInstance(MgrTypeInfo type,String strDeviceName, String strRandomAddr, int iShortAddr, int iNumber, boolean bDali) 
			throws Exception
		{
			BScaDaliDevice device = (BScaDaliDevice) newInstance(type, iNumber);
			device.setDeviceName(strDeviceName);
			device.setRandomAddress(strRandomAddr);
			device.setShortAddress(iShortAddr);
		    String strFrom = bDali ? "DALI" : "ICS or DALI";
			device.setHint("NEW: Select entry and use 'Load "+strFrom+"' finally.");
	        return device;	        
		}
		
		public Type getFolderType()
		{
			// The folder type is the config itself, so new folders in this view are BScaDaliConfig
			// instances.
			return BScaDaliConfig.TYPE;
		}
		
		public Type[] getIncludeTypes()
		{
    	  // Only BScaDaliDevice children are listed in the table.
    	  Type[] types = new Type[] { BScaDaliDevice.TYPE };
		  return types;
		}
		
		@Override
		public MgrTypeInfo[] getNewTypes()
		{
		  return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE);
		}
	}

	
	// +------------------------------------------------------------------------
	// |  Controller 
	// +------------------------------------------------------------------------
	public class DaliConfigController
		extends FolderController
	{
		BFolderManager manager;
		
		DiscoverDaliCommand  discoverDaliCommand;
		RefreshCommand      refreshCommand;
		LoadDaliCommand      loadDaliCommand;
		WriteDaliCommand    writeDaliCommand;		
		LoadRandomCommand 	loadRandomCommand;
		SaveSaddrCommand 	saveSaddrCommand;
        SelectAllCommand    selectAllCommand;
		ReplaceCommand      replaceCommand;
		BlinkCommand        blinkCommand;
		SnapshotCommand     snapshotCommand;
		
		boolean	bFromDiscover = false;
		boolean bDaliDiscover = false;
		/**
		 * True while setCommandsEnabled(false) is in force; updateCommands reads it so selection
		 * changes cannot re-enable commands during a job.
		 */
		boolean bWorking      = false;
		String strDiscover    = "";
		int iLastSlotCount    = -1;
		boolean bFirst        = true;
		
		public DaliConfigController(BFolderManager manager)
		{
		  super(manager);	  
		  this.manager = manager;
			
		  // Zero flags leave out the base folder, new, discover, match, quick-match and quick-add
		  // commands from the toolbar and menu, whose builders select commands by flag bits 2 and
		  // 1.
		  newFolder.setFlags(0);
		  newCommand.setFlags(0);
		  discover.setFlags(0);
		  match.setFlags(0);
		  quickMatch.setFlags(0);
		  quickAdd.setFlags(0);
		  // Before makeActionBar runs, the DALI command fields are still null, so updateCommands'
		  // own try stops at the first of them.
		  try {	updateCommands(); } catch(Exception e) { }
		}		

		Lexicon lex = Lexicon.make("valletoScaDali");
		
		private IMgrCommand[] getExtActionCommands()
		{
		  // Normal Buttons
		  IMgrCommand[] cmds = append(getCommands(), 
				        new IMgrCommand[]{ selectAllCommand, discoverDaliCommand, snapshotCommand, loadDaliCommand, blinkCommand, saveSaddrCommand, replaceCommand });
		  return cmds; 
		}
		
		private IMgrCommand[] getExtCommands()
		{
		  // Normal Buttons
		  IMgrCommand[] cmds = append(getCommands(), 
				        new IMgrCommand[]{ selectAllCommand, discoverDaliCommand, snapshotCommand, loadDaliCommand, loadRandomCommand, writeDaliCommand, saveSaddrCommand, blinkCommand, replaceCommand, refreshCommand });
		  return cmds; 
		}

        @Override
        public CommandArtifact doAdd(Context cx)
          throws Exception
        {
          // Reset so rows added by hand get default names that continue after the existing
          // devices.
          learn.iMax = daliConfig.getDeviceCount();
          return super.doAdd(cx);
        }

		@Override
		public void updateCommands() 
		{
		  // After the base rules, the DALI rules apply: discovery, snapshot, select-all, replace,
		  // load-random and save-address need no job running, and the last two also need a
		  // selection. Load and Write need at least one selected row.
		  super.updateCommands();
		  try
		  {
			BComponent[]	selComps   = getSelectedComponents();
			int				iSelCount  = selComps.length;
	
			// Discover
			discoverDaliCommand.setEnabled(!bWorking);
			snapshotCommand.setEnabled(!bWorking);
			
			// Select All
			selectAllCommand.setEnabled(!bWorking);
			
			// Blink, Read & Write
			if (!blinkCommand.isSelected())
			  blinkCommand.setEnabled(iSelCount == 1 && !bWorking);
			else
			  blinkCommand.setEnabled(true);
			if (iSelCount != 0)
			{
			  loadDaliCommand.setEnabled(!bWorking);
			  writeDaliCommand.setEnabled(!bWorking);		
			}
			else
			{
			  loadDaliCommand.setEnabled(false);
			  writeDaliCommand.setEnabled(false);
			}
		  
			// Deactivate Edit while Working
			if (bWorking)
			  edit.setEnabled(false);
	  
			// Replace
			replaceCommand.setEnabled(!bWorking);  
	        // Load Random
			loadRandomCommand.setEnabled(!bWorking && iSelCount != 0);
	        // Save Short Address
			saveSaddrCommand.setEnabled(!bWorking && iSelCount != 0);
		  }
		  catch(Exception e) { }
		}
	    	
		public BToolBar makeToolBar()
		{
		  BToolBar toolBar = new BToolBar();
		  IMgrCommand[] cmds = getExtCommands();
		  for(int i = 0; i < cmds.length;++i)
		  {
		    IMgrCommand cmd = cmds[i];
		    // Bit 2 of a command's flags puts it on the toolbar; each DALI command sets flags 15
		    // and so appears here and in the menu.
		    if ( (cmd.getFlags() & 2) != 0)
		    {
		      String name = "cmd"+i;
		      toolBar.add(name, (Command)cmd);
		    }
		  }
		  return toolBar;
		}	    

	    public BMenu[] makeMenus()
	    {
	      BMenu menu = new BMenu(lex.getText("strIcsDaliAddressManager.title"));
	      IMgrCommand[] cmds = getExtCommands();
	      for(int i = 0; i < cmds.length;++i)
	        if ( (cmds[i].getFlags() & 1) != 0)
	        {
	          String name = "cmd"+i;
	          menu.add(name, (Command)cmds[i]);
	        }
	      return new BMenu[] { menu };
	    }	
	 
		public BWidget makeActionBar()
		{
		  // Commands are created here, so updateCommands and setCommandsEnabled can only reach
		  // them after the action bar is built. Discover and Replace start disabled until the
		  // first idle step or setCommandsEnabled(true).
		  discoverDaliCommand = new DiscoverDaliCommand(manager, this);
		  discoverDaliCommand.setEnabled(false);
		  loadDaliCommand     = new LoadDaliCommand(manager, this);
		  writeDaliCommand    = new WriteDaliCommand(manager, this);
		  selectAllCommand    = new SelectAllCommand(manager, this);
		  refreshCommand      = new RefreshCommand(manager, this);
		  loadRandomCommand   = new LoadRandomCommand(manager, this);
		  saveSaddrCommand    = new SaveSaddrCommand(manager, this);
          replaceCommand      = new ReplaceCommand(manager, this);
		  replaceCommand.setEnabled(false);
  	      blinkCommand        = new BlinkCommand(manager, this);
  	      snapshotCommand     = new SnapshotCommand(manager, this);
		  return makeActionPane(getExtActionCommands());
		}
		
		@Override
		public MgrEdit makeEdit(String label)
		{
		  // The passed label is ignored; every edit dialog is titled "Add DALI device".
		  return super.makeEdit("Add DALI device");
		}

		/**
		 * One switch for job state: false disables the DALI commands, edit and the table and sets
		 * bWorking; true enables them again, with Load and Write also needing a selection. Blink
		 * is not changed here.
		 */
		public void setCommandsEnabled(boolean bEnabled)
		{
          BComponent[]	selComps = getSelectedComponents();
	  	  bWorking = !bEnabled;
	  	  boolean bMultiSelEnabled = selComps.length != 0;
          // Discover
          discoverDaliCommand.setEnabled(bEnabled);
	      snapshotCommand.setEnabled(bEnabled);
          // DALI
          writeDaliCommand.setEnabled(bEnabled && bMultiSelEnabled);
          loadDaliCommand.setEnabled(bEnabled && bMultiSelEnabled);
          // Replace
          replaceCommand.setEnabled(bEnabled);
          // Select All
          selectAllCommand.setEnabled(bEnabled);
      	  // Deactivate Edit while Working
          edit.setEnabled(bEnabled);
      	  // Refresh
      	  refreshCommand.setEnabled(bEnabled);
      	  loadRandomCommand.setEnabled(bEnabled);
      	  saveSaddrCommand.setEnabled(bEnabled);
          getTable().setEnabled(bEnabled);
		}
	    
	    /**
	     * Linear scan over the config's children. Children that are not devices fail the cast and
	     * are skipped. Returns the first device with the same random address (case ignored) and
	     * the same short address, or null.
	     */
	    protected BScaDaliDevice deviceExists(String strRandom, int iShort)
		{
  	      BComponent[] childs = daliConfig.getChildComponents();
		  for(int i = 0; i < childs.length; ++i)
		  {
		    try
		    {
		  	  BScaDaliDevice dev = (BScaDaliDevice)childs[i];
		  	  if (dev.getRandomAddress().equalsIgnoreCase(strRandom) && (dev.getShortAddress() == iShort))
		  	  {
		 		  return dev;
		  	  }
		    }
		    catch(Exception e) { }		  
		  }
		  return null;
		}
	    
	    @Override
	    public MgrEdit promptForNew(Context cx) throws Exception
	    {
	        // Skips the base type chooser and opens the edit dialog directly for the model's new
	        // type.
	        MgrTypeInfo[] types = getManager().getModel().getNewTypes();
	        if (types == null)
	        {
	          BDialog.error(getManager(), "Must override BAbstractManager.getNewTypes()");
	          return null;
	        }
	        
	    	// Create a new edit for this dialog
	        String title = newCommand.getLabel();
	        MgrEdit edit = makeEdit(title);
	    	return edit;
	    }
	    
	    /////////////////////////////////////////////////////////////////////////
	    // DiscoverCommand -- Auto Discover
	    /////////////////////////////////////////////////////////////////////////
		class DiscoverDaliCommand
		extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			DiscoverDaliCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnDiscoverDali"));
				// Flags 15 include bits 1 and 2, so the command shows in both the menu and the
				// toolbar.
				setFlags(15);
				this.owner        = owner;
				this.controller   = controller;
			}
		
	        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/find.png")); }
	     		
			public CommandArtifact doInvoke()
				throws Exception
			{
				// Commands are disabled before the job is submitted; DaliConfigLearn.jobComplete
				// parses the result and re-enables them.
				controller.setCommandsEnabled(false);
                controller.newCommand.setEnabled(false);
                controller.discoverDaliCommand.setEnabled(false);
                bDaliDiscover = true;
                learn.setJob(new BScaDaliDeviceDiscoverJob(daliConfig));
                controller.learnMode.setSelected(true);
                BJob job = learn.getJob();
                // Submitted with the context stored by doLoadValue; if no load has happened yet,
                // this is still null.
                job.submit(cx);
				return null;
			}
	    
		}
		
		/////////////////////////////////////////////////////////////////////////
		// LoadDaliCommand
		/////////////////////////////////////////////////////////////////////////
		class LoadDaliCommand
		    extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			LoadDaliCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnLoadAllDali"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon()
	        {
	        	return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_from.png"));
	        }
		
			public CommandArtifact doInvoke()
				throws Exception
			{
			  	BComponent[]	selComps  = controller.getSelectedComponents();
			  	if (selComps.length == 0)
			  	  return null;
				// Only the snapshot pass clears bVerbose, so a Load started by hand always asks
				// first.
				if (bVerbose)
				{
				  int iRet = BDialog.confirm(owner, "Confirmation needed", "This will load ALL information (properties, groups, scenses) of the selected devices from DALI\n"+ 
                                                                    "and will update the information in station database!\n\n" +
                                                                    "Do you want to proceed anyway?",
                                                                    BDialog.YES | BDialog.NO);
                  if (iRet == BDialog.NO)
				  	return null;
				}
				// Reset at once so the skip applies to this one call only.
				bVerbose = true;
				
				controller.setCommandsEnabled(false);
                // The state and the "?" placeholder are set before scheduling and before the job
                // starts, so the first poll cannot read a stale empty result and stop at once.
                statemachine = STATE_COMM;
                if (ticketStatemachine != null)
                	ticketStatemachine.cancel(); 
                strCommReqResult = "?";
		        ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);		        
		        
		        BScaDaliJobParams params = new BScaDaliJobParams();
		        
		        /////////////////////////////////////////////////////////////////
			    // Set Mask of what shall be read
		        /////////////////////////////////////////////////////////////////
		        params.setMask(BScaDaliCommEnum.COMM_READ_STATUS | BScaDaliCommEnum.COMM_READ_PROPERTIES | BScaDaliCommEnum.COMM_READ_GROUPS | BScaDaliCommEnum.COMM_READ_SCENES);
                // Each selected name is appended with a trailing ";", for example
                // "Device1;Device2;".
                for(int i = 0; i < selComps.length;++i)
                	params.setDeviceNames(params.getDeviceNames() + selComps[i].getName()+";");
		        
		        daliConfig.startCommJob(params);				

				return null;
			}
		}
		
		/////////////////////////////////////////////////////////////////////////
		// WriteDaliCommand
		/////////////////////////////////////////////////////////////////////////
		class WriteDaliCommand
		    extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			WriteDaliCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnWriteAllDali"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon()
	        {
	        	return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_to.png"));
	        }

	        public CommandArtifact doInvoke()
				throws Exception
			{
			  	BComponent[]	selComps  = controller.getSelectedComponents();
			  	if (selComps.length == 0)
			  	  return null;				
			  	// Writing always asks for confirmation; unlike Load, no flag skips this dialog.
			  	int iRet = BDialog.confirm(owner, "Confirmation needed", "This will write ALL information (properties, groups, scenses) of the selected devices to DALI\n\n" +
                                                                                "Do you want to proceed anyway?",
			  			                                                        BDialog.YES | BDialog.NO);
			  	if (iRet == BDialog.NO)
				 return null;
				controller.setCommandsEnabled(false);
				// Same ordering as Load: the state and placeholder are set, then polling is
				// scheduled, then the job starts.
				statemachine = STATE_COMM;
			    if (ticketStatemachine != null)
                  ticketStatemachine.cancel(); 
			    strCommReqResult = "?";
			    ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
		        
		        BScaDaliJobParams params = new BScaDaliJobParams();
		        params.setMask(BScaDaliCommEnum.COMM_WRITE_PROPERTIES | BScaDaliCommEnum.COMM_WRITE_GROUPS | BScaDaliCommEnum.COMM_WRITE_SCENES);
                for(int i = 0; i < selComps.length;++i)
                	params.setDeviceNames(params.getDeviceNames() + selComps[i].getName()+";");
		        
		        daliConfig.startCommJob(params);				

				return null;
			}
		}
		
		/////////////////////////////////////////////////////////////////////////
		// SelectAllCommand
		/////////////////////////////////////////////////////////////////////////
		class SelectAllCommand
		    extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			SelectAllCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnSelectAll"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon()
	        {
	        	return BImage.make(BOrd.make("module://icons/x16/selectAll.png"));
	        }

	        public CommandArtifact doInvoke()
				throws Exception
			{
		  	  // Selecting all rows fires the table's selection handling, which updates which
		  	  // commands are enabled.
		  	  controller.getTable().getSelection().selectAll();
			  return null;
			}
		}
		
		/////////////////////////////////////////////////////////////////////////
		// SnapshotCommand
		/////////////////////////////////////////////////////////////////////////
		class SnapshotCommand
		    extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			SnapshotCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("Snapshot"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon()
	        {
	        	return BImage.make(BOrd.make("module://icons/x16/ghost.png"));
	        }

	        public CommandArtifact doInvoke()
				throws Exception
			{
				String strInfo = "Do you want to make a DALI snapshot?\n";
				strInfo += "\nIMPORTANT: Finally all DALI devices are deleted\nand the snapshot result is added.\n";
				int iRet = BDialog.confirm(owner, "Confirmation needed", strInfo, BDialog.YES | BDialog.NO);
				if (iRet == BDialog.NO)
				  return null;				
	        	// Only Yes starts the snapshot. All devices are removed before the first group
	        	// is requested, and snapshot devices are then added as "DeviceSnapshot<addr>".
	        	if (iRet == BDialog.YES)
	        	{
	        	  // Devices are removed before polling starts; STATE_COMM_SNAPSHOT_1 then requests
	        	  // group 1 on the first tick, 100 ms later.
	        	  daliConfig.removeDevices();
	        	  controller.setCommandsEnabled(false);
	        	  statemachine = STATE_COMM_SNAPSHOT_1;
	        	  // Restarts the group counter at 1, and the placeholder makes
	        	  // STATE_COMM_SNAPSHOT_2 wait for a fresh reply.
	        	  iAddrGroup = 1;
	        	  strSnapshot = ""; 
	        	  strCommReqResult = "?";
  	              if (ticketStatemachine != null)
  	                ticketStatemachine.cancel();
  	              ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
	        	}
			  return null;
			}
		}
	    
		/////////////////////////////////////////////////////////////////////////
		// RefreshCommand
		/////////////////////////////////////////////////////////////////////////
		class RefreshCommand
		    extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			RefreshCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnStart"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/refresh.png")); }
	        
	        public CommandArtifact doInvoke()
				throws Exception
			{
	        	// All Selections !
	        	controller.getTable().getSelection().selectAll();
	        	// All rows are selected first, so refresh always covers every device; with no rows
	        	// it does nothing and no step is scheduled.
	        	BComponent[]	selComps  = controller.getSelectedComponents();
			  	if (selComps.length > 0)
			  	{
			      controller.setCommandsEnabled(false);
			      statemachine = STATE_COMM;
			      if (ticketStatemachine != null)
                    ticketStatemachine.cancel(); 
		          // Create JobParams
		          BScaDaliJobParams params = new BScaDaliJobParams();
		          // Refresh only reads status, a narrower mask than Load.
		          params.setMask(BScaDaliCommEnum.COMM_READ_STATUS);
		          for(int i = 0; i < selComps.length;++i)
		        	  params.setDeviceNames(params.getDeviceNames() + selComps[i].getName()+";");
		          strCommReqResult = "?";
			      ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
			      daliConfig.startCommJob(params);
			  	}
			  	return null;
			}
		}
		
		
		////////////////////////////////////////////////////////////////////////////////
		// LoadRandom
		////////////////////////////////////////////////////////////////////////////////
		class LoadRandomCommand
	    	extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			LoadRandomCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strSedonaDaliManagers.commandLoadRandom"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/keys.png")); }
	     		
			public CommandArtifact doInvoke()
				throws Exception
			{
				controller.setCommandsEnabled(false);
				
				// Uses the selection as it stands; no confirmation is asked.
				BComponent[] selComps = controller.getSelectedComponents();
                statemachine = STATE_COMM;
                if (ticketStatemachine != null)
                  ticketStatemachine.cancel();

                // Create JobParams
                BScaDaliJobParams params = new BScaDaliJobParams();
                params.setMask(BScaDaliCommEnum.COMM_READ_ADDRESSES);
		        for(int i = 0; i < selComps.length;++i)
		        	params.setDeviceNames(params.getDeviceNames() + selComps[i].getName()+";");
		        strCommReqResult = "?";
			    ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);

                daliConfig.startCommJob(params);
				
				return null;
			}
	    
		}
		
		////////////////////////////////////////////////////////////////////////////////
		// SaveSaddrCommand
		////////////////////////////////////////////////////////////////////////////////
		class SaveSaddrCommand
	    	extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			SaveSaddrCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strSedonaDaliManagers.commandSaveSaddr"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;
			}
		
	        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/upgrade.png")); }
	     		
			public CommandArtifact doInvoke()
				throws Exception
			{
			  // Only when the config reports the short addresses as acceptable is the job started;
			  // otherwise nothing happens and the commands stay as they are.
			  if (daliConfig.isShortAddrOk())
			  {
  			    controller.setCommandsEnabled(false);
				
			    BComponent[] selComps = controller.getSelectedComponents();
                statemachine = STATE_COMM;
                if (ticketStatemachine != null)
                  ticketStatemachine.cancel();

                // Create JobParams
                BScaDaliJobParams params = new BScaDaliJobParams();
                params.setMask(BScaDaliCommEnum.COMM_WRITE_ADDRESSES);
		        for(int i = 0; i < selComps.length;++i)
		        	params.setDeviceNames(params.getDeviceNames() + selComps[i].getName()+";");
		        strCommReqResult = "?";
			    ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
                daliConfig.startCommJob(params);
			   
			  } 
				return null;
			}
	    
		}
		
		/////////////////////////////////////////////////////////////////////////
		// ReplaceCommand
		/////////////////////////////////////////////////////////////////////////
		class ReplaceCommand
	     extends MgrController.MgrCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
	
			ReplaceCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnReplace"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;				
			}
		
	        public BImage getIcon()
	        {
	        	return BImage.make(BOrd.make("module://icons/x16/duplicate.png"));
	        }

	        public CommandArtifact doInvoke()
				throws Exception
			{
				// A null result means there is nothing to replace, and no dialog is shown.
				String[] strReplace = daliConfig.checkDeviceReplace();
				if (strReplace != null)
				{
				  String strInfo = "Do you want to start the following replacement?\n\n";
				  for(int i = 0; i < strReplace.length; ++i)
				  {
					strInfo += strReplace[i]+".\n";
				  }
				  strInfo += "\nFinally all information from the source devices will be written to DALI.\n";
				  int iRet = BDialog.confirm(owner, "Confirmation needed", strInfo, BDialog.YES | BDialog.NO);
				  if (iRet == BDialog.NO)
					 return null;				
				  controller.setCommandsEnabled(false);
		          // STATE_COMM_REPLACE waits for the first phase to finish, then starts
		          // startReplacement(false) itself.
		          statemachine = STATE_COMM_REPLACE;
		          strCommReqResult = "?";
		          if (ticketStatemachine != null)
		            ticketStatemachine.cancel(); 
	    	      ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);				  
	    	      controller.learnMode.setSelected(false);
				  daliConfig.startReplacement(BBoolean.make(true));
				}
				return null;
			}
		}

		/////////////////////////////////////////////////////////////////////////
		// BlinkCommand
		/////////////////////////////////////////////////////////////////////////
		class BlinkCommand
	     extends MgrController.MgrToggleCommand
		{
			protected BWidget owner               = null;
			protected DaliConfigController controller = null;
			boolean	bFirst = true;
			/**
			 * Counts toggle-off invocations since the last start; only the first one acts.
			 */
			protected int iInvokeNr = 0;
			
			BlinkCommand(BWidget owner, DaliConfigController controller)
			{
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnBlink"));
				setFlags(15);
				this.owner             = owner;
			    this.controller        = controller;				
			}
		
	        public BImage getIcon() { return BImage.make(BOrd.make("module://icons/x16/find.png")); }

	        public CommandArtifact doInvoke()
				throws Exception
			{
	        	// Blink acts only on exactly one selected row; any other selection count does
	        	// nothing.
	        	BComponent[]	selComps   = controller.getSelectedComponents();
	        	if (selComps.length == 1)
	        	{
		        	// Get selected Device
		        	BScaDaliDevice dev = (BScaDaliDevice)selComps[0];
	
		  		    // Learn button is active: Deactivate
		  		    controller.learnMode.setSelected(false);
		        
				    // Toggle Current Blink-Mode
	      	    	if (isSelected())
				    {
	      	    		// When the toggle reads selected, commands are locked and the device
	      	    		// starts blinking; the counter is reset for the coming toggle-off.
	      	    		controller.setCommandsEnabled(false);
	      	    		dev.startBlink();
	      	    		iInvokeNr = 0;
				    }
				    else
				    {
					  iInvokeNr++;
					  // A second toggle-off before a new start returns here, so stopBlink and the
					  // rename dialog run once per blink.
					  if (iInvokeNr > 1)
						  return null;
					  
	      	    	  dev.stopBlink();
					  // The device is set to its minimum after blinking stops, and then the
					  // commands are released.
					  dev.setMinimum();
		      	      controller.setCommandsEnabled(true);
					  // Rename Step
   		              if (statemachine == STATE_IDLE)
   		              {
  		                // The rename dialog opens 500 ms later, and only from idle. Its Yes answer
  		                // starts blinking the next row, so switching Blink off again walks through
  		                // the devices one by one.
  		                statemachine = STATE_SET_DEV_NAME;
	    	            ticketStatemachine = Clock.schedule(owner, BRelTime.make(500L), statemachineStep, null);				  
   		              }				      		  
				    }
	      		}
	      		return null;
	      	}
		}

	}

	static final Lexicon superLexicon = Lexicon.make(MgrController.class);

	/**
	 * UI lexicon for this class; command labels and the learn table title are read from it.
	 */
	static final UiLexicon lexicon =
	       new UiLexicon(BScaDaliAddressManager.class);
	
}
