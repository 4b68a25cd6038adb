/*
 * A Workbench folder manager that lists the DALI devices under a DALI config component with their
 * sixteen group flags, and lets the user read the groups from the devices, write them to the
 * devices, or edit one device's groups in a dialog. The read and write commands disable the other
 * commands, set a state, preset strCommReqResult to "?", schedule the statemachineStep action 100
 * ms ahead and ask the config to start a job for the selected device names. Because the config's
 * commReqResult property is linked to this view's action, each value it reports lands in
 * strCommReqResult, and doStatemachineStep polls that text until the job ends. The step then
 * returns to idle and re-enables the commands; after a write it starts a read-back.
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
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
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

public class BScaDaliGroupsManager extends BFolderManager
{
	/**
	 * doLoadValue turns palette mode on whenever this string is empty.
	 */
	public static final Property stationName = newProperty(5, new String(""), null);													public String getStationName() { return getString(stationName); }											public void setStationName(String v) { setString(stationName, v, null); }
	public static final Property jaceMode = newProperty(5, false, null);															public boolean getJaceMode() { return getBoolean(jaceMode); }												public void setJaceMode(boolean v) { setBoolean(jaceMode, v, null); }
	public static final Property paletteMode = newProperty(5, false, null);														public boolean getPaletteMode() { return getBoolean(paletteMode); }											public void setPaletteMode(boolean v) { setBoolean(paletteMode, v, null); }
	
	/**
	 * Each Clock.schedule of this action is one-shot and runs doStatemachineStep once, so polling
	 * goes on only while a step schedules the next one.
	 */
	public static final Action statemachineStep = newAction(4, null);														public void statemachineStep() { invoke(statemachineStep, null, null); }		
	/**
	 * Fed by the link made in doLoadValue from the config's commReqResult property; the action
	 * only stores the string in strCommReqResult.
	 */
	public static final Action commReqResult = newAction(0, BString.make("?"), null);										public void commReqResult(BString result) { invoke(commReqResult, result, null); }		
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BScaDaliGroupsManager.class);
	public static final BModule myModule = Sys.loadModule("valletoScaDali");	
	
	/**
	 * Holds the most recently scheduled step so that a command, a step or stopped() can cancel it
	 * before scheduling another.
	 */
	protected Clock.Ticket ticketStatemachine = null;
	
	/**
	 * Values of statemachine: IDLE re-enables the commands, COMM polls a read job, COMM_WRITE
	 * polls a write job and then starts a read, and QUICK_EDIT opens the group dialog once.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_COMM = 1;
	static final int STATE_COMM_WRITE = 2;
	static final int STATE_QUICK_EDIT = 3;
	protected byte statemachine = STATE_IDLE;
	protected BScaDaliConfig daliConfig;
	/**
	 * Empty means the job finished and text containing "Exception" means it failed; commands
	 * preset "?" so that an empty value left over from an earlier job does not end the new one on
	 * its first poll.
	 */
	protected String strCommReqResult = "";		 

	protected MgrModel makeModel() { return new IcsDaliModel(this); }
	protected MgrController makeController() { return new DaliConfigController(this); }
	
	/**
	 * Only stores the text; the decision is taken by the next poll, at most about 100 ms later.
	 */
	public void doCommReqResult(BString result)
	{
		strCommReqResult = result.getString();
	}
	
	public void doLoadValue(BObject object, Context cx) 
	{
		super.doLoadValue(object, cx);
		setJaceMode(true); setPaletteMode(false);
		// The class is matched by a substring of Class.toString(), so only a value whose runtime
		// class name contains "BScaDaliConfig" sets daliConfig; any other value leaves daliConfig
		// as it was.
		String strObjClass = object.getClass().toString();
		
		if (strObjClass.indexOf("BScaDaliConfig")!=-1)
		{
			daliConfig = (BScaDaliConfig)object;
			// Links the config's commReqResult property to this view's commReqResult action, so
			// each new result string on the config invokes doCommReqResult.
			linkTo(daliConfig, BScaDaliConfig.commReqResult, commReqResult);
			// Any exception from clearInfos is ignored, so loading the view goes on.
			try{daliConfig.clearInfos();}catch(Exception e){;}
		} 
		// jaceMode and paletteMode are reset on every load; palette mode is then chosen only by
		// whether stationName is empty.
		if (getStationName().length()==0) { setPaletteMode(true); }
	}
	
	public void doStatemachineStep()
	{
		try
		{
			// Each call handles one state and decides whether to schedule another step; a state
			// that switches to IDLE still reschedules, so the next step runs the IDLE branch that
			// re-enables the commands.
			DaliConfigController controller = (DaliConfigController)getController();
			switch(statemachine)
			{
				// The last tick of every job lands here: it restores the cursor and commands and
				// cancels any step still pending, ending the polling loop.
				case STATE_IDLE:
					setMouseCursor(MouseCursor.normal);
					controller.setCommandsEnabled(true);
					if (ticketStatemachine!=null) ticketStatemachine.cancel();
					break;
				case STATE_COMM:
					// Example: after a read starts, the text is "?", so the step only reschedules;
					// once the config reports "" the state becomes IDLE, and 100 ms later the IDLE
					// branch re-enables the commands.
					if ((strCommReqResult.length()==0) || (strCommReqResult.indexOf("Exception")!=-1))
					{
						statemachine = STATE_IDLE;
					}
					ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
					break;
				case STATE_COMM_WRITE:
					// A failed write returns to idle and still reschedules, so the commands come
					// back on the next tick.
					if (strCommReqResult.indexOf("Exception")!=-1)
					{
						statemachine = STATE_IDLE;
					}
					else if (strCommReqResult.length()==0)
					{
						// write finished: read the values back from DALI
						statemachine = STATE_IDLE;
						controller.loadDaliCommand.doInvoke();
						break;
					}
					ticketStatemachine = Clock.schedule(this, BRelTime.make(100L), statemachineStep, null);
					break;
				case STATE_QUICK_EDIT:
					// The state is reset before the dialog opens, so the command invoked after Yes
					// passes its idle check; this case runs once and does not reschedule.
					statemachine = STATE_IDLE;
					BComponent[] selComps = controller.getSelectedComponents();
					if (selComps.length==1)
					{
						BEdgePane main = new BEdgePane();
						// Any selected component that is not a BScaDaliDevice ends in the catch
						// below.
						BScaDaliDevice dev = (BScaDaliDevice)selComps[0];
						// Sixteen columns put G0 to G15 side by side in one row.
						BGridPane grid = new BGridPane(16);
						BCheckBox cb0 = new BCheckBox("G0", dev.getGroup0());
						cb0.setFocusTraversable(true);
						grid.add(null, cb0);
						BCheckBox cb1 = new BCheckBox("G1", dev.getGroup1());
						cb1.setFocusTraversable(true);
						grid.add(null, cb1);
						BCheckBox cb2 = new BCheckBox("G2", dev.getGroup2());
						cb2.setFocusTraversable(true);
						grid.add(null, cb2);
						BCheckBox cb3 = new BCheckBox("G3", dev.getGroup3());
						cb3.setFocusTraversable(true);
						grid.add(null, cb3);
						BCheckBox cb4 = new BCheckBox("G4", dev.getGroup4());
						cb4.setFocusTraversable(true);
						grid.add(null, cb4);
						BCheckBox cb5 = new BCheckBox("G5", dev.getGroup5());
						cb5.setFocusTraversable(true);
						grid.add(null, cb5);
						BCheckBox cb6 = new BCheckBox("G6", dev.getGroup6());
						cb6.setFocusTraversable(true);
						grid.add(null, cb6);
						BCheckBox cb7 = new BCheckBox("G7", dev.getGroup7());
						cb7.setFocusTraversable(true);
						grid.add(null, cb7);
						BCheckBox cb8 = new BCheckBox("G8", dev.getGroup8());
						cb8.setFocusTraversable(true);
						grid.add(null, cb8);
						BCheckBox cb9 = new BCheckBox("G9", dev.getGroup9());
						cb9.setFocusTraversable(true);
						grid.add(null, cb9);
						BCheckBox cb10 = new BCheckBox("G10", dev.getGroup10());
						cb10.setFocusTraversable(true);
						grid.add(null, cb10);
						BCheckBox cb11 = new BCheckBox("G11", dev.getGroup11());
						cb11.setFocusTraversable(true);
						grid.add(null, cb11);
						BCheckBox cb12 = new BCheckBox("G12", dev.getGroup12());
						cb12.setFocusTraversable(true);
						grid.add(null, cb12);
						BCheckBox cb13 = new BCheckBox("G13", dev.getGroup13());
						cb13.setFocusTraversable(true);
						grid.add(null, cb13);
						BCheckBox cb14 = new BCheckBox("G14", dev.getGroup14());
						cb14.setFocusTraversable(true);
						grid.add(null, cb14);
						BCheckBox cb15 = new BCheckBox("G15", dev.getGroup15());
						cb15.setFocusTraversable(true);
						grid.add(null, cb15);
						main.setCenter(grid);
						main.setBottom(new BLabel("Save and go on with next device = YES | Save only = NO"));
						// The modal dialog returns the button the user pressed.
						int r = BDialog.open(null, "Groups - Quick Editor", main, BDialog.YES | BDialog.NO | BDialog.CANCEL);
						// Any answer other than Cancel writes all sixteen checkbox states back to the
						// device. Yes also moves the selection on.
						if (r!=BDialog.CANCEL)
						{
							dev.setGroup0(cb0.isSelected());
							dev.setGroup1(cb1.isSelected());
							dev.setGroup2(cb2.isSelected());
							dev.setGroup3(cb3.isSelected());
							dev.setGroup4(cb4.isSelected());
							dev.setGroup5(cb5.isSelected());
							dev.setGroup6(cb6.isSelected());
							dev.setGroup7(cb7.isSelected());
							dev.setGroup8(cb8.isSelected());
							dev.setGroup9(cb9.isSelected());
							dev.setGroup10(cb10.isSelected());
							dev.setGroup11(cb11.isSelected());
							dev.setGroup12(cb12.isSelected());
							dev.setGroup13(cb13.isSelected());
							dev.setGroup14(cb14.isSelected());
							dev.setGroup15(cb15.isSelected());
							if (r==BDialog.YES)
							{
								// Yes moves to the next row and opens the editor again for it.
								// Example: with 5 rows, editing row 2 selects row 3 and reopens;
								// editing row 4 gives iNr 5, which is not below 5, so every row is
								// selected and no dialog follows.
								TableSelection sel = controller.getTable().getSelection();
								int iNr = sel.getRow();
								iNr++;
								if (iNr < controller.getTable().getModel().getRowCount())
								{
									sel.select(iNr, true);
									controller.quickEditCommand.doInvoke();
								}
								else { sel.selectAll(); }
							}
						}
					}
					break;
				default:
					// Any other value only cancels the pending step and leaves statemachine
					// unchanged.
					if (ticketStatemachine!=null) ticketStatemachine.cancel();					
			}
		}
		catch(Exception ex)
		{
			// Any failure, such as a failed cast or a null daliConfig, is printed, stops the
			// polling and resets to idle; the commands are not re-enabled here, only by a later
			// step that runs the IDLE branch.
			ex.printStackTrace();
			if (ticketStatemachine!=null) ticketStatemachine.cancel();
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
	 * Table model for the view: the manager's folder is a BScaDaliConfig, and its BScaDaliDevice
	 * children are the rows.
	 */
	public class IcsDaliModel extends FolderModel
	{
		Lexicon lex = Lexicon.make("valletoScaDali");
		protected String makeTableTitle() { return lex.getText("strIcsDaliGroupsManager.title"); }
		IcsDaliModel(BScaDaliGroupsManager mgr) { super(mgr); }
		/**
		 * Columns are the name, status, comm status, device name and short address, then one
		 * column for each of group0 to group15, then the hint; the second argument is the flags
		 * value passed to MgrColumn.Prop.
		 */
		protected MgrColumn[] makeColumns()
		{
			MgrColumn[] mgrColumn = new MgrColumn[] {
				new MgrColumn.Name(),
				new MgrColumn.Prop(BScaDaliDevice.status, 2),			
				new MgrColumn.Prop(BScaDaliDevice.commStatus, 4),
				new MgrColumn.Prop(BScaDaliDevice.deviceName, 5),				
				new MgrColumn.Prop(BScaDaliDevice.shortAddress, 5),				
				new MgrColumn.Prop(BScaDaliDevice.group0, 1),
				new MgrColumn.Prop(BScaDaliDevice.group1, 1),
				new MgrColumn.Prop(BScaDaliDevice.group2, 1),
				new MgrColumn.Prop(BScaDaliDevice.group3, 1),
				new MgrColumn.Prop(BScaDaliDevice.group4, 1),
				new MgrColumn.Prop(BScaDaliDevice.group5, 1),
				new MgrColumn.Prop(BScaDaliDevice.group6, 1),
				new MgrColumn.Prop(BScaDaliDevice.group7, 1),				
				new MgrColumn.Prop(BScaDaliDevice.group8, 1),
				new MgrColumn.Prop(BScaDaliDevice.group9, 1),
				new MgrColumn.Prop(BScaDaliDevice.group10, 1),
				new MgrColumn.Prop(BScaDaliDevice.group11, 1),
				new MgrColumn.Prop(BScaDaliDevice.group12, 1),
				new MgrColumn.Prop(BScaDaliDevice.group13, 1),
				new MgrColumn.Prop(BScaDaliDevice.group14, 1),				
				new MgrColumn.Prop(BScaDaliDevice.group15, 1),
				new MgrColumn.Prop(BScaDaliDevice.hint, 4)
			};
			return mgrColumn;
		}
		public Type getFolderType() { return BScaDaliConfig.TYPE; }
		public Type[] getIncludeTypes() { return new Type[] { BScaDaliDevice.TYPE }; }
		public MgrTypeInfo[] getNewTypes() { return MgrTypeInfo.makeArray(BScaDaliDevice.TYPE); }
	}
	
	/**
	 * Controller that builds the five extra commands, decides when they are enabled and places
	 * them in the action bar, toolbar and menu.
	 */
	public class DaliConfigController extends FolderController
	{
		BFolderManager manager;		
		LoadDaliCommand loadDaliCommand;
		CancelCommand cancelCommand;
		SaveCommand saveCommand;
		SelectAllCommand selectAllCommand;
		QuickEditCommand quickEditCommand;
		Lexicon lex = Lexicon.make("valletoScaDali");
		
		/**
		 * True while a job runs; updateCommands reads it so that a change of selection during a
		 * job does not re-enable the commands.
		 */
		boolean bWorking = false;
		
		public DaliConfigController(BFolderManager manager) 
		{ 
			super(manager); 
			this.manager = manager;
			// With flags 0, neither of the inherited new commands passes the toolbar filter (bit
			// 2) or the menu filter (bit 1).
			newFolder.setFlags(0);
			newCommand.setFlags(0);
			// The five command fields are still null at this point, so the exception this raises
			// inside updateCommands is swallowed.
			try{updateCommands();}catch(Exception e){;}
		}	
		
		private MgrController.IMgrCommand[] getExtCommands()
		{
			// The base commands come first, then the five added ones; positions in this array give
			// the "cmd" + i names used by the toolbar and the menu.
			MgrController.IMgrCommand[] cmds = append(getCommands(), new MgrController.IMgrCommand[] { quickEditCommand, cancelCommand, selectAllCommand, loadDaliCommand, saveCommand });
			return cmds;
		}

		/**
		 * Cancel is enabled only when the others are disabled, and the table is disabled too, so
		 * the selection cannot change while a job runs.
		 */
		public void setCommandsEnabled(boolean bEnabled)
		{
			loadDaliCommand.setEnabled(bEnabled);
			saveCommand.setEnabled(bEnabled);
			selectAllCommand.setEnabled(bEnabled);
			quickEditCommand.setEnabled(bEnabled);
			edit.setEnabled(bEnabled);
			cancelCommand.setEnabled(!bEnabled);
			getTable().setEnabled(bEnabled);
			bWorking = !bEnabled;
		}
		
		/**
		 * Example: with three rows selected and no job running, Quick Edit is off because it needs
		 * exactly one row, while Select All, Load and Save are on; with nothing selected, Load and
		 * Save are off and Select All keeps its previous state.
		 */
		public void updateCommands() 
		{
			super.updateCommands();
			try
			{
				BComponent[] selComps = getSelectedComponents();
				int iSelCount = selComps.length;
				
				quickEditCommand.setEnabled(false);
				if (iSelCount==1) quickEditCommand.setEnabled(!bWorking);
				
				if (iSelCount!=0)
				{
					selectAllCommand.setEnabled(!bWorking);
					loadDaliCommand.setEnabled(!bWorking);
					saveCommand.setEnabled(!bWorking);				
				}
				else
				{
					loadDaliCommand.setEnabled(false);
					saveCommand.setEnabled(false);
				}
				if (bWorking)
				{
					// While a job runs, the inherited edit command stays disabled even after the
					// base update.
					edit.setEnabled(false);
				}
			}
			catch(Exception e){;}
		}

		public BToolBar makeToolBar()
		{
			BToolBar toolBar = new BToolBar();
			IMgrCommand[] cmds = getExtCommands();
			for(int i=0; i<cmds.length; ++i)
			{
				IMgrCommand cmd = cmds[i];
				// Only commands with flag bit 2 set go on the toolbar; names keep their index in
				// the full list, so some numbers are skipped.
				if ((cmd.getFlags() & 2) == 0) continue;
				String name = "cmd" + i;
				toolBar.add(name, (Command)cmd);
			}
			return toolBar;
		}
		
		public BMenu[] makeMenus()
		{
			BMenu menu = new BMenu(lex.getText("strIcsDaliGroupsManager.title"));
			IMgrCommand[] cmds = getExtCommands();
			for(int i=0; i<cmds.length; ++i)
				if ((cmds[i].getFlags() & 1) != 0)
					menu.add("cmd" + i, (Command)cmds[i]);
			return new BMenu[] { menu };
		}

		public BWidget makeActionBar()
		{
			// The five command fields are assigned only here; Cancel starts disabled because no
			// job is running yet.
			loadDaliCommand = new LoadDaliCommand(manager, this);
			saveCommand = new SaveCommand(manager, this);
			selectAllCommand = new SelectAllCommand(manager, this);
			cancelCommand = new CancelCommand(manager, this);
			cancelCommand.setEnabled(false);
			quickEditCommand = new QuickEditCommand(manager, this);
		    return makeActionPane(getExtCommands()); 
		}		

	    public MgrEdit promptForNew(Context cx) throws Exception { return null; }

		class LoadDaliCommand extends MgrController.MgrCommand
		{
			protected BWidget owner = null;
			protected DaliConfigController controller = null;
			LoadDaliCommand(BWidget owner, DaliConfigController controller) 
			{ 
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnLoadDali")); 
				// 15 sets both bit 1 and bit 2, so the command appears in the menu and on the
				// toolbar.
				setFlags(15);
				this.owner = owner;
				this.controller = controller;
			}
			public BImage getIcon() { return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_from.png")); }
			public CommandArtifact doInvoke() throws Exception
			{
				BComponent[] selComps = controller.getSelectedComponents();
				// Ignored when nothing is selected or another job or dialog is still in progress.
				if ((selComps.length!=0) && (statemachine==STATE_IDLE))
				{
					controller.setCommandsEnabled(false);
					statemachine = STATE_COMM;
					if (ticketStatemachine!=null) ticketStatemachine.cancel();
					// Set before the first step is scheduled, so that step cannot see an empty
					// result from an earlier job and stop at once.
					strCommReqResult = "?";
					ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);											
					BScaDaliJobParams params = new BScaDaliJobParams();
					params.setMask(BScaDaliCommEnum.COMM_READ_GROUPS);
					for (int i=0; i<selComps.length; i++)
					{
						// Builds one string of selected names, each followed by ";"; for devices
						// D1 and D2 it is "D1;D2;".
						params.setDeviceNames(params.getDeviceNames()+selComps[i].getName()+";");
					}
					daliConfig.startCommJob(params);
				}
				return null;
			}
		}		
		
		class SaveCommand extends MgrController.MgrCommand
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
			public BImage getIcon() { return BImage.make(BOrd.make("module://valletoScaDali/images/x16/dali_to.png")); }
			public CommandArtifact doInvoke() throws Exception
			{
				BComponent[] selComps = controller.getSelectedComponents();
				if ((selComps.length!=0) && (statemachine==STATE_IDLE))
				{
					String strInfo = "Do you want to write the new values to DALI now?\n\n";			
					// Writing needs an explicit Yes; the job is not started before the user
					// confirms.
					int iRet = BDialog.confirm(owner, "Confirmation needed", strInfo, BDialog.YES | BDialog.NO);
					// No leaves the state, commands and device values unchanged.
					if (iRet==BDialog.NO) return null;
					
					controller.setCommandsEnabled(false);
					// The COMM_WRITE branch of doStatemachineStep starts a read of the same
					// selection once the write reports an empty result.
					statemachine = STATE_COMM_WRITE;
					if (ticketStatemachine!=null) ticketStatemachine.cancel();
					strCommReqResult = "?";
					ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);											
					BScaDaliJobParams params = new BScaDaliJobParams();
					params.setMask(BScaDaliCommEnum.COMM_WRITE_GROUPS);
					for (int i=0; i<selComps.length; i++)
					{
						params.setDeviceNames(params.getDeviceNames()+selComps[i].getName()+";");
					}
					daliConfig.startCommJob(params);
				}
				return null;
			}				
		}
		
		class SelectAllCommand extends MgrController.MgrCommand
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
			public BImage getIcon()	{ return BImage.make(BOrd.make("module://icons/x16/selectAll.png")); }
			public CommandArtifact doInvoke() throws Exception
			{
				// Works in any state, although the table is disabled while a job runs.
				controller.getTable().getSelection().selectAll();
				return null;
			}
		}
		
		class CancelCommand extends MgrController.MgrCommand
		{
			protected BWidget owner = null;
			protected DaliConfigController controller = null;
			CancelCommand(BWidget owner, DaliConfigController controller) { 
				super(owner, lexicon.getText("strIcsDaliManagers.commandBtnCancelDiscover")); 
				setFlags(15);
				this.owner = owner;
				this.controller = controller;
			}
			public BImage getIcon()	{ return BImage.make(BOrd.make("module://icons/x16/stop.png")); }
			public CommandArtifact doInvoke() throws Exception
			{
				// Resets to idle and schedules one step, so the IDLE branch re-enables the
				// commands; the empty result keeps a later COMM poll from treating the job as
				// still running.
				statemachine = STATE_IDLE;
				if (ticketStatemachine!=null) ticketStatemachine.cancel();
				ticketStatemachine = Clock.schedule(owner, BRelTime.make(100L), statemachineStep, null);
				strCommReqResult = "";
				// The job is stopped on the config only after the view has already returned to
				// idle.
				daliConfig.stopCommJob();
				return null;
			}
		}
		
		class QuickEditCommand extends MgrController.MgrCommand
		{
			protected BWidget owner = null;
			protected DaliConfigController controller = null;
			boolean bFirst = true;
			QuickEditCommand(BWidget owner, DaliConfigController controller) { 
				super(owner, lexicon.getText("Quick Edit")); 
				setFlags(15);
				this.owner = owner;
				this.controller = controller;
			}
			public BImage getIcon()	{ return BImage.make(BOrd.make("module://icons/x16/editX.png")); }
			public CommandArtifact doInvoke() throws Exception
			{
				BComponent[] selComps = controller.getSelectedComponents();
				if (selComps.length==1)
				{
					// Enables the commands before the dialog opens, and the dialog itself appears
					// from the scheduled step about 100 ms later, not from this call.
					controller.setCommandsEnabled(true);
					if (statemachine==STATE_IDLE)
					{
						// Only an idle view moves to QUICK_EDIT; otherwise a running job keeps its
						// state and no dialog opens.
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
	 * Resolves the lexicon text for the command labels created in the controller.
	 */
	static final UiLexicon lexicon = new UiLexicon(BScaDaliGroupsManager.class);
}
