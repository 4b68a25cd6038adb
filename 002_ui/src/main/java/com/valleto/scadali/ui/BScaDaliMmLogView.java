/*
 * Shows the entries of a DALI multi-master log component in a table. The user can start and stop
 * the station log, clear the table and save it as a semicolon-separated file. doLoadValue builds
 * the panes only when the loaded object casts to BScaDaliMmLog, then schedules the
 * statemachineStep action through Clock. While the statemachine field is RUN_LOG, each step
 * reloads the log, appends its 32-character entries as rows, refreshes the status label and
 * schedules itself again. The command classes switch button enables and the shared statemachine
 * field, and each one schedules steps on the same ticket field.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.BScaDaliMmLog;
import com.valleto.scadali.ScaDaliMmLog2Str;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * This is a View used for viewing the DALI multi-master messages log.
 */

public class BScaDaliMmLogView extends BWbComponentView  {
	
	/**
	 * Action that runs one step of the view statemachine.
	 */
	public static final Action statemachineStep = newAction(4, null);
	/**
	 * Clock.schedule targets this action, and invoking it runs doStatemachineStep through the
	 * framework's action dispatch.
	 */
	public void statemachineStep() { invoke(statemachineStep, null, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BScaDaliMmLogView.class);
	
	public static final BModule myModule = Sys.loadModule("valletoScaDali");

	Lexicon lex = Lexicon.make("valletoScaDali");
	
	BEdgePane mainPane;
	BGridPane topPane;
	BGridPane centerPane;
	BGridPane bottomPane;
	
	BButton btnStartLog;
	BButton btnStopLog;
	
	BButton btnRemoveLog;
	BButton btnSaveLog;
	
	BLabel lblStatus;
	
	BListDropDown listTerms;
	BTextField txtFilename;
	
	Context cx;
	
	// Statemachine 
	protected Clock.Ticket ticketStatemachine = null;
	/**
	 * Only IDLE and RUN_LOG have cases in doStatemachineStep; any other value takes the default
	 * branch, which only cancels the ticket.
	 */
	protected static final int STATE_IDLE = 0;
	protected static final int STATE_RUN_LOG = 1;
	protected static final int STATE_LOAD_LOG = 2;
	protected static final int STATE_UPDATE_TERMS = 3;
	
	protected int statemachine = STATE_IDLE;
	
	Slot slotCancel = null;
	BTable tabEntries = new BTable();
	DefaultTableModel tabModel;
	
	
	//Font
	BFont fontBold = BFont.make("bold 14pt Arial");
	
	// column names of table header
	String[] columnNames = {"Index", "Timestamp", "timeDiff", "Prio", "Rx", "Tx", "RawData", "Answer", "Addr", "Command"  
    };
	
	/**
	 * Stays null until doLoadValue gets a BScaDaliMmLog, which is why the start, stop and status
	 * methods check for null first.
	 */
	BScaDaliMmLog logComp = null;
	
	/**
	 * Replaced in startLogAction, so each log run starts with a new converter instance.
	 */
	ScaDaliMmLog2Str log2str = new ScaDaliMmLog2Str();	
	
	/**
	 * Set when logging starts, so the first loadLogEntry discards whatever getLog returns and then
	 * clears the flag.
	 */
	boolean bFirstLog = true;
	
	/**
	 * Statemachine handling of the log view
	 */
	public void doStatemachineStep() {

		try {

			switch(statemachine) {
			
			case STATE_IDLE:  
				
				doUpdateValues();
				break;
				
			case STATE_RUN_LOG: 
				loadLogEntry();
				doUpdateValues();
				// A 50 ms reschedule keeps polling alive, and the return skips the cancel below so
				// this new ticket is not cancelled at once.
				ticketStatemachine = Clock.schedule(this, BRelTime.make(50L), statemachineStep, null);
				
				return;
								
			default: break;
			}	
		
			// Reached by every state except RUN_LOG, which ends a polling chain after at most one
			// status refresh.
			if(ticketStatemachine != null) ticketStatemachine.cancel();
			
		}  
		catch(Exception ex) {
			// Any failure ends polling and falls back to IDLE, so a broken log read cannot keep
			// rescheduling itself; the status label shows the failure.
			ex.printStackTrace();

			if(ticketStatemachine != null) ticketStatemachine.cancel();
			statemachine = STATE_IDLE;
			lblStatus.setText("Exception:" + ex.getMessage());
		}		

	}

	/**
	 * A view that closes ends its polling. The log in the station runs on until Stop Log.
	 */
	@Override
	public void stopped() throws Exception
	{
		super.stopped();
		statemachine = STATE_IDLE;   // a step already under way ends there
		if (ticketStatemachine != null)
			ticketStatemachine.cancel();
	}	
	
	protected void loadLogEntry() {
	
		String strLogEntry = "";
	
		// The component must be reloaded before getLog, or the string read would be the one from
		// the previous poll.
		logComp.loadLog();
		strLogEntry = logComp.getLog();
		
		// Read entries and append to table: 1 Entry = 32 Char; the first load after start is skipped
		while((strLogEntry.length() > 0) && !bFirstLog) {
	
			// Each pass consumes 32 characters. A 64-character log yields two rows: characters 0
			// to 31, then 32 to 63.
			String strOneEntry = strLogEntry.substring(0, 32);
			addTableRow(log2str.DaliMmLog2Str(strOneEntry));
			tabEntries.sizeColumnsToFit();
			if(strLogEntry.length() > 32) strLogEntry = strLogEntry.substring(32);
			else strLogEntry = "";
		}
	
		bFirstLog = false;
	}
	
	public void startLogAction(int iTerm) {
		
		log2str = new ScaDaliMmLog2Str();
		
		// The iTerm argument is not used here; only the loaded component's startLog is called.
		if(logComp != null) logComp.startLog();
	}

	public void stopLogAction() {

		// Polling is cancelled before the station log is stopped, so no further step reloads
		// entries after the stop.
		if(ticketStatemachine != null) ticketStatemachine.cancel();
		statemachine = STATE_IDLE;

		if(logComp != null) logComp.stopLog();
		
	}

	
	/**
	 * Splits the line at single spaces into one value per column. For "a b  c" the values are "a",
	 * "b", then "c" for every remaining column, because once no space is left the whole remainder
	 * is reused. Tokens beyond the tenth column end up in the last value.
	 */
	private void addTableRow(String strLine) {
		
		String[] values = new String[columnNames.length];
		
		// Fill table entries
		for (int i = 0; i < values.length; i++) {
		
			int iPosS = strLine.indexOf(" ");
			String strEntry = "";
			if(iPosS != -1 ) {
				strEntry = strLine.substring(0, iPosS); 
				strLine = strLine.substring(iPosS+1).trim();
			}
			else strEntry = strLine;
			
			values[i] = strEntry; 
		}
		tabModel.addRow(values);
	}


	@Override
	protected BObject doSaveValue(BObject retObj, Context cx) throws Exception {

		// The modified flag is cleared before the superclass saves the value.
		clearModified();
		return super.doSaveValue(retObj, cx);
	}


	protected void doUpdateValues() {

		if(logComp != null) {
			lblStatus.setText(logComp.getLogStatus().toString());
		}
	}	
	
	@Override
	protected void doLoadValue(BObject value, Context cx) throws Exception {

		// Load the component when available
		try {
			// A failed cast is swallowed, so logComp keeps its previous value, which is null on a
			// first load.
			logComp = (BScaDaliMmLog)value.asComponent();
		} catch(Exception ex) {}

		if(logComp == null) {
			setContent(new BLabel("Wrong parent component"));
		}
		else {
		
			clearModified();

			// Log table columns
			tabModel = new DefaultTableModel(columnNames);
			tabEntries.setModel(tabModel);
			tabEntries.sizeColumnsToFit();
			

			// topPane : Header Terminal 
			topPane = new BGridPane(8);
			
			btnRemoveLog = new BButton(new RemoveCommand(this), true, true); // Set false, for no text (image only)
			topPane.add( null, btnRemoveLog);  

			BLabel lbl = new BLabel("Log for");
			lbl.setFont(fontBold);
			topPane.add(null, lbl);    

			listTerms = new BListDropDown();
			// The single item reads "Terminal N". StartCommand recovers N by cutting the
			// 9-character "Terminal " prefix.
			listTerms.getList().addItem("Terminal " + Integer.toString(logComp.getTerminal()));
			listTerms.setSelectedIndex(0);
			listTerms.setEnabled(false);
			topPane.add(null, listTerms);
			
			btnStartLog = new BButton(new StartCommand(this), true, true); // Set false, for no text (image only)
			topPane.add( null, btnStartLog);  

			lbl = new BLabel("Status");
			lbl.setFont(fontBold);
			topPane.add(null, lbl);   

			lblStatus = new BLabel("?");
			topPane.add(null, lblStatus);

			lbl = new BLabel(" ");
			topPane.add(null, lbl);
			
			btnStopLog = new BButton(new StopCommand(this), true, true); // Set false, for no text (image only)
			btnStopLog.setEnabled(false);
			topPane.add( null, btnStopLog);  

			// bottomPane : Filename + Save 
			bottomPane = new BGridPane(6);
			
			lbl = new BLabel("Filename = ");
			lbl.setFont(fontBold);
			bottomPane.add(null, lbl);   

			lbl = new BLabel("!backups/");
			bottomPane.add(null, lbl);   

			txtFilename = new BTextField("daliMmLog");
			bottomPane.add(null, txtFilename);
			
			lbl = new BLabel(".csv");
			bottomPane.add(null, lbl);   
			
			btnSaveLog = new BButton(new SaveLogCommand(this), true, true); // Set false, for no text (image only)
			btnSaveLog.setEnabled(false);
			bottomPane.add(null, btnSaveLog);
			
			// mainPane
			mainPane = new BEdgePane();
			mainPane.setTop(topPane);
			mainPane.setCenter(tabEntries);
			mainPane.setBottom(bottomPane);

			doUpdateValues();
			setContent(mainPane);
			
			// UPDATE_TERMS has no case, so the step 500 ms later only cancels its own ticket.
			statemachine =  STATE_UPDATE_TERMS;
			ticketStatemachine = Clock.schedule(this, BRelTime.make(500L), statemachineStep, null);
		}
	}
	
	
	class StartCommand extends Command {
		protected BWidget owner = null;

		StartCommand(BWidget owner)    {  
			super(owner, "Start Log");   
			this.owner = owner; 
		}

		@Override
		public BImage getIcon()    {  
			return BImage.make(BOrd.make("module://icons/x16/spy.png")); 
		}

		@Override
		public CommandArtifact doInvoke() throws Exception {

			// First save the properties
			doSaveValue(logComp, null);

			// Invoke log request
			try {
				String strTerm = (String)listTerms.getSelectedItem();

				// For the item "Terminal 3", substring(9) gives "3", which parses to 3. Any
				// exception is caught below, so the state and buttons stay unchanged.
				startLogAction(Integer.parseInt(strTerm.substring(9)));
				statemachine =  STATE_RUN_LOG;
				// The first poll runs after 1000 ms. bFirstLog is set just below, before that poll
				// can run.
				ticketStatemachine = Clock.schedule(this.owner, BRelTime.make(1000L), statemachineStep, null);
				
				btnSaveLog.setEnabled(false);
				btnStartLog.setEnabled(false);
				btnRemoveLog.setEnabled(false);
				btnStopLog.setEnabled(true);
				bFirstLog = true;
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}
	}
	
	class StopCommand extends Command {
		protected BWidget owner = null;

		StopCommand(BWidget owner)    {  
			super(owner, "Stop Log");   
			this.owner = owner; 
		}

		@Override
		public BImage getIcon()    {  
			return BImage.make(BOrd.make("module://icons/x16/stop.png")); 
		}

		@Override
		public CommandArtifact doInvoke() throws Exception {
			
			btnSaveLog.setEnabled(true);
			btnStartLog.setEnabled(true);
			btnStopLog.setEnabled(false);
			btnRemoveLog.setEnabled(true);

			// Stop logging
			stopLogAction();
			// The scheduled 10 ms step runs the IDLE case once, so the status label shows the
			// stopped log.
			statemachine = STATE_IDLE;
			ticketStatemachine = Clock.schedule(this.owner, BRelTime.make(10L), statemachineStep, null);

			return null;
		}
	}
	
	class RemoveCommand extends Command {
		protected BWidget owner = null;

		RemoveCommand(BWidget owner)    {  
			super(owner, "Remove Log");   
			this.owner = owner; 
		}

		@Override
		public BImage getIcon()    {  
			return BImage.make(BOrd.make("module://icons/x16/delete.png")); 
		}

		@Override
		public CommandArtifact doInvoke() throws Exception {

			btnSaveLog.setEnabled(false);
			btnStartLog.setEnabled(true);
			btnStopLog.setEnabled(false);

			// Remove all table rows
			tabModel = new DefaultTableModel(columnNames);
			tabEntries.setModel(tabModel);
			tabEntries.repaint();
			
			return null;
		}
	}
	
	
	
	class SaveLogCommand extends Command {
		protected BWidget owner = null;

		SaveLogCommand(BWidget owner)    {  
			super(owner, "Save Log");   
			this.owner = owner; 
		}

		@Override
		public BImage getIcon()    {  
			return BImage.make(BOrd.make("module://icons/x16/save.png")); 
		}

		@Override
		public CommandArtifact doInvoke() throws Exception {
			
			// Write the table as CSV into the backups folder
			FilePath path = new FilePath("!backups/" + txtFilename.getText() + ".csv");

			BFileSystem fs = BFileSystem.INSTANCE;
			BIFile file = fs.makeFile(path, null);

			String strFile = "";
			for(int i = 0; i < tabModel.getRowCount();i++) {
				Object[] row = tabModel.getRowValues(i);

				for(int j = 0; j < row.length;j++) {
					// Every cell, including the last one, is followed by ';'. A row of the values
					// 1 and 2 becomes "1;2;" followed by CRLF, and no header row is written.
					strFile+= row[j] + ";";
				}
				strFile+= "\r\n";
			}

			// The whole table is built in memory and written in one call, using the platform
			// default charset of String.getBytes.
			file.write(strFile.getBytes());

			return null;
		}
		}
	


}
