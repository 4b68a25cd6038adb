/*
 * Exports the DALI devices under a BScaDaliConfig to a semicolon-separated text block keyed by
 * terminal number, and imports such a block back into those devices. Both exportCsv and importCsv
 * first call initArrays. That call takes the config's child components into comps and resets the
 * per-address tables: names, random addresses, 8 property rows, 16 group rows and 16 scene rows,
 * each 64 wide and indexed by DALI short address. Export fills the tables from the devices,
 * renders one row per table row and writes the file. Import parses the rows with fillArray into
 * the same tables and copies them back to the devices.
 */
package com.valleto.scadali;

import com.valleto.scadali.network.BScaDaliDevice;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDate;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScaDaliCsv
 * Exports and imports the DALI device configuration of a terminal as CSV.
 */
public class BScaDaliCsv
    extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "directory"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>directory</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getDirectory
   * @see com.valleto.scadali.BScaDaliCsv#setDirectory
   */
  public static final Property directory = newProperty(0x1, BOrd.make("file:!valletoScaIo"), null);

  /**
   * Get the <code>directory</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#directory
   */
  public BOrd getDirectory() { return (BOrd)get(directory); }

  /**
   * Set the <code>directory</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#directory
   */
  public void setDirectory(BOrd v) { set(directory, v, null); }

  
//////////////////////////////////////////////////////////////////
// End Property "directory"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "fileName"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fileName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getFileName
   * @see com.valleto.scadali.BScaDaliCsv#setFileName
   */
  public static final Property fileName = newProperty(0, new String("dali"), null);

  /**
   * Get the <code>fileName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#fileName
   */
  public String getFileName() { return getString(fileName); }

  /**
   * Set the <code>fileName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#fileName
   */
  public void setFileName(String v) { setString(fileName, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "fileName"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "fileType"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fileType</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getFileType
   * @see com.valleto.scadali.BScaDaliCsv#setFileType
   */
  public static final Property fileType = newProperty(0x1, new String(".csv"), null);

  /**
   * Get the <code>fileType</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#fileType
   */
  public String getFileType() { return getString(fileType); }

  /**
   * Set the <code>fileType</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#fileType
   */
  public void setFileType(String v) { setString(fileType, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "fileType"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "addDateToName"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>addDateToName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getAddDateToName
   * @see com.valleto.scadali.BScaDaliCsv#setAddDateToName
   */
  public static final Property addDateToName = newProperty(0, true, null);

  /**
   * Get the <code>addDateToName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#addDateToName
   */
  public boolean getAddDateToName() { return getBoolean(addDateToName); }

  /**
   * Set the <code>addDateToName</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#addDateToName
   */
  public void setAddDateToName(boolean v) { setBoolean(addDateToName, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "addDateToName"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "appendCsv"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>appendCsv</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getAppendCsv
   * @see com.valleto.scadali.BScaDaliCsv#setAppendCsv
   */
  public static final Property appendCsv = newProperty(0, true, null);

  /**
   * Get the <code>appendCsv</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#appendCsv
   */
  public boolean getAppendCsv() { return getBoolean(appendCsv); }

  /**
   * Set the <code>appendCsv</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#appendCsv
   */
  public void setAppendCsv(boolean v) { setBoolean(appendCsv, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "appendCsv"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "csvFile"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>csvFile</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#getCsvFile
   * @see com.valleto.scadali.BScaDaliCsv#setCsvFile
   */
  public static final Property csvFile = newProperty(0x4, BOrd.make("file:!valletoScaIo"), null);

  /**
   * Get the <code>csvFile</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#csvFile
   */
  public BOrd getCsvFile() { return (BOrd)get(csvFile); }

  /**
   * Set the <code>csvFile</code> property.
   * @see com.valleto.scadali.BScaDaliCsv#csvFile
   */
  public void setCsvFile(BOrd v) { set(csvFile, v, null); }

  
//////////////////////////////////////////////////////////////////
// End Property "csvFile"
//////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BScaDaliCsv.class);
  protected Clock.Ticket ticketStatemachine = null;

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  BComponent comps[];
  /**
   * Index in comps of the device found at each short address, or -1; only export fills it.
   */
  int sAddr[] = new int[64];
  /**
   * Random address per short address. -1 marks a slot with no device. Export parses the device's
   * hex string, and import reads the raddr row as decimal.
   */
  int rAddr[] = new int[64];
  /**
   * Name per short address; unused slots keep "Ballast<i>".
   */
  String devNames[] = new String[64];
  /**
   * Row labels in file order; the position also fixes the props row: 0 type ordinal, 1 physical
   * minimum, 2 minimum, 3 maximum, 4 power-on, 5 system failure, 6 fade time, 7 fade rate.
   */
  String propNames[] = {"type", "pmin", "min", "max", "pwr", "err", "dtime", "drate"};
  /**
   * props[row][shortAddress], rows as in propNames.
   */
  int props[][] = new int[8][64];
  /**
   * groups[group][shortAddress], 1 for member, 0 for not.
   */
  int groups[][] = new int[16][64];
  /**
   * scenes[scene][shortAddress], scene level per device.
   */
  int scenes[][] = new int[16][64];

  public BScaDaliCsv()
  {
	  
  }
  
  /**
   * If any setFlags call throws, the calls after it are skipped and the exception is only printed.
   */
  public BScaDaliCsv(boolean bCsv)
  {
	if(bCsv)
	{
		  // hide the export settings, show the import file
		  try
		  {
			  this.setFlags(fileName, 4);
			  this.setFlags(directory, 4);
			  this.setFlags(appendCsv, 4);
			  this.setFlags(addDateToName, 4);
			  this.setFlags(fileType, 4);
			  this.setFlags(csvFile, 0);
	    } catch (Exception ex)
	    {
	         ex.printStackTrace();
	    }
	}
  }
  
  /**
   * Resets all 64 slots so addresses without a device still export a full column: raddr -1, props
   * 0,1,1,254,1,255,0,1, groups 0, scenes 255. It must run before the tables are filled, and it
   * sets comps, which the device loops use.
   */
  protected void initArrays(BScaDaliConfig comp)
  {
	  comps = comp.getChildComponents();
	  
	  for(int i=0; i<64; i++)
	  {
		  devNames[i] = "Ballast"+i;
		  sAddr[i] = -1;
		  rAddr[i] = -1;
		  props[0][i] = 0;
		  props[1][i] = 1;
		  props[2][i] = 1;
		  props[3][i] = 254;
		  props[4][i] = 1;
		  props[5][i] = 255;
		  props[6][i] = 0;
		  props[7][i] = 1;
		  for(int j=0; j<16; j++)
		  {
			  groups[j][i] = 0;
			  scenes[j][i] = 255;
		  }
	  }
  }
  
  /**
   * Builds the target path from directory, fileName, optional date and fileType, reads the current
   * file content, renders this terminal's block and writes the combined text back. With appendCsv
   * off, the file receives only the new block.
   */
  public void exportCsv(BScaDaliConfig comp)
   throws Exception
  {
	  BFileSystem fs = BFileSystem.INSTANCE;
	  // Example: directory "file:!valletoScaIo", name "dali" and date on give
	  // "file:!valletoScaIo/dali_<today>.csv". The scheme is then cut off, leaving
	  // "!valletoScaIo/dali_<today>.csv".
	  String strFilePath = getDirectory().toString()+"/"+getFileName();
	  if(getAddDateToName())
		 strFilePath += "_"+BDate.today().toString();
	  strFilePath += getFileType();
	  // FilePath takes a plain path, so everything up to and including the five characters of
	  // "file:" is skipped.
	  int pos = strFilePath.indexOf("file:");
	  if(pos != -1)
		  strFilePath = strFilePath.substring(pos+5);
	  BIFile file = 
			 fs.makeFile(new FilePath(strFilePath), null);
	  
	  // Block marker, e.g. terminal 2 gives "T2;A0;"; importCsv searches for the same string.
	  String strTerm = "T" + comp.getTerminal()+";A0;";
	  String strContent = new String(file.read());
	  String strCsv = "";
	  String strAfter = "";
	  // Text before an existing block goes to strCsv and text after it goes to strAfter, so the
	  // new block replaces the old one in place; without a match, all content is kept and the
	  // block goes at the end.
	  if(getAppendCsv())
	  {
		  // Search Terminal in File, append behind, if not existing
		  int iPosTerm = strContent.indexOf(strTerm);
		  if(iPosTerm != -1)
		  {
			  if(iPosTerm > 0)
			  {
				  strCsv = strContent.substring(0, iPosTerm);
			  }
			  strContent = strContent.substring(iPosTerm);
			  // search "S15;" string and write all behind in buffer
			  int iPosEnd = strContent.indexOf("S15;");
			  if(iPosEnd != -1)
			  {
				  strContent = strContent.substring(iPosEnd);
				  iPosEnd = strContent.indexOf("\r\n");
				  if(iPosEnd != -1)
				  {
					  try
					  {
					  	strAfter = strContent.substring(iPosEnd+2);
					  }
					  catch(Exception ex)
					  {}
				  }
			  }
		  }
		  else
		  {
			  // Terminal not existing, add at the end
			  strCsv = strContent;
		  }
	  }
	  
	  strCsv = strCsv+strTerm;
	  // Header line, e.g. terminal 2 gives "T2;A0;A1;...;A63" plus CRLF. Import finds a block by
	  // its "T<n>;A0;" prefix, which already holds A0.
	  for(int i=1; i<64; i++)
	  {
		  strCsv = strCsv+"A"+i;
		  if(i==63)
			  strCsv = strCsv+"\r\n";
		  else
			  strCsv = strCsv+";";
	  }
	  
	  // Tables are reset here, after the header, and then filled from the current devices.
	  initArrays(comp);
	  
	  // Only children whose type equals BScaDaliDevice.TYPE and whose short address is 0..63 fill
	  // a column. A later child with the same address overwrites an earlier one.
	  for(int i=0; i<comps.length; i++)
	  {
		  if(comps[i].getType() == BScaDaliDevice.TYPE)
		  {
			  BScaDaliDevice dev = (BScaDaliDevice)comps[i];
			  
			  int iAddr = dev.getShortAddress();
			  if(iAddr >= 0 && iAddr < 64)
			  {
				  sAddr[iAddr] = i;
				  // Hex is stored as a decimal number, e.g. "1A2B" becomes 6699. A non-hex string
				  // throws and aborts the export before anything is written.
				  rAddr[iAddr] = Integer.parseInt(dev.getRandomAddress(), 16);
				  devNames[iAddr] = dev.getDeviceName();
				  
				  props[0][iAddr] = dev.getDaliType().getOrdinal();
				  props[1][iAddr] = dev.getPhysicalMinimum();
				  props[2][iAddr] = dev.getMinimum();
				  props[3][iAddr] = dev.getMaximum();
				  props[4][iAddr] = dev.getPowerOn();
				  props[5][iAddr] = dev.getSystemFailure();
				  props[6][iAddr] = dev.getFadeTime();
				  props[7][iAddr] = dev.getFadeRate();
				  
				  groups[0][iAddr] = dev.getGroup0()?1:0;
				  groups[1][iAddr] = dev.getGroup1()?1:0;
				  groups[2][iAddr] = dev.getGroup2()?1:0;
				  groups[3][iAddr] = dev.getGroup3()?1:0;
				  groups[4][iAddr] = dev.getGroup4()?1:0;
				  groups[5][iAddr] = dev.getGroup5()?1:0;
				  groups[6][iAddr] = dev.getGroup6()?1:0;
				  groups[7][iAddr] = dev.getGroup7()?1:0;
				  groups[8][iAddr] = dev.getGroup8()?1:0;
				  groups[9][iAddr] = dev.getGroup9()?1:0;
				  groups[10][iAddr] = dev.getGroup10()?1:0;
				  groups[11][iAddr] = dev.getGroup11()?1:0;
				  groups[12][iAddr] = dev.getGroup12()?1:0;
				  groups[13][iAddr] = dev.getGroup13()?1:0;
				  groups[14][iAddr] = dev.getGroup14()?1:0;
				  groups[15][iAddr] = dev.getGroup15()?1:0;
				  
				  scenes[0][iAddr] = dev.getScene0();
				  scenes[1][iAddr] = dev.getScene1();
				  scenes[2][iAddr] = dev.getScene2();
				  scenes[3][iAddr] = dev.getScene3();
				  scenes[4][iAddr] = dev.getScene4();
				  scenes[5][iAddr] = dev.getScene5();
				  scenes[6][iAddr] = dev.getScene6();
				  scenes[7][iAddr] = dev.getScene7();
				  scenes[8][iAddr] = dev.getScene8();
				  scenes[9][iAddr] = dev.getScene9();
				  scenes[10][iAddr] = dev.getScene10();
				  scenes[11][iAddr] = dev.getScene11();
				  scenes[12][iAddr] = dev.getScene12();
				  scenes[13][iAddr] = dev.getScene13();
				  scenes[14][iAddr] = dev.getScene14();
				  scenes[15][iAddr] = dev.getScene15();
			  }
		  }
	  }
	  
	  // Every row is label, ";", 64 values joined by ";", then CRLF. The order is name, raddr, 8
	  // property rows, G0..G15, S0..S15, and importCsv matches rows by this position.
	  strCsv = strCsv+"name;";
	  for(int i=0; i<64; i++)
	  {
		  strCsv = strCsv+devNames[i];
		  if(i==63)
			  strCsv = strCsv+"\r\n";
		  else
			  strCsv = strCsv+";";
	  }
	  
	  strCsv = strCsv+"raddr;";
	  for(int i=0; i<64; i++)
	  {
		  strCsv = strCsv+rAddr[i];
		  if(i==63)
			  strCsv = strCsv+"\r\n";
		  else
			  strCsv = strCsv+";";
	  }
	  
	  for(int j=0; j<8; j++)
	  {
		  strCsv = strCsv+propNames[j]+";";
		  for(int i=0; i<64; i++)
		  {
			  strCsv = strCsv+Integer.toString(props[j][i]);
			  if(i==63)
				  strCsv = strCsv+"\r\n";
			  else
				  strCsv = strCsv+";";
		  }
	  }
	  
	  for(int j=0; j<16; j++)
	  {
		  strCsv = strCsv+"G"+j+";";
		  
		  for(int i=0; i<64; i++)
		  {
			  strCsv = strCsv+Integer.toString(groups[j][i]);
			  if(i==63)
				  strCsv = strCsv+"\r\n";
			  else
				  strCsv = strCsv+";";
		  }
	  }
	  
	  for(int j=0; j<16; j++)
	  {
		  strCsv = strCsv+"S"+j+";";
		  
		  for(int i=0; i<64; i++)
		  {
			  strCsv = strCsv+Integer.toString(scenes[j][i]);
			  if(i==63)
				  strCsv = strCsv+"\r\n";
			  else
				  strCsv = strCsv+";";
		  }
	  }
	  
	  // Appending strAfter keeps the blocks that followed the replaced one.
	  strCsv = strCsv+strAfter;
	  file.write(strCsv.getBytes());
	  comp.setCommStatus("Done: Export of "+strFilePath);
  }
  
  /**
   * Splits one row into its 64 fields and stores them into sArr as text and/or into iArr as int,
   * whichever is non-null. The line must begin with strName+";", or it throws. A ";" is appended
   * so the last field is closed. Example: "pmin;1;...;1" becomes "1;...;1;" and yields 64 entries.
   * Fewer than 64 fields throws "wrong length", and extra fields are ignored. Entries stored
   * before a failure stay in the arrays.
   */
  protected void fillArray(int[] iArr, String[] sArr, String strName, String strLine)
    throws Exception
  {
	  int iPos;
	  String strEntry = "";
	  
	  // Both a missing label (-1) and a label found later in the line (>0) fail this check.
	  iPos = strLine.indexOf(strName+";");
	  if(iPos != 0)
		  throw new Exception("Line does not starts with '"+strName+"'");
	  
	  strLine = strLine.substring(iPos+strName.length()+1) + ";";
	  
	  for(int i=0; i<64; i++)
	  {
		  iPos = strLine.indexOf(";");
		  if(iPos != -1)
		  {
			  strEntry = strLine.substring(0, iPos);
			  
			  if(sArr != null)
				  sArr[i] = strEntry;
			  
			  if(iArr != null)
				  iArr[i] = Integer.parseInt(strEntry);
			  
			  strLine = strLine.substring(iPos+1);
		  }
		  else
		  {
			  throw new Exception("Line '"+strName+"' has wrong length");
		  }
	  }
  }

  /**
   * Resolves csvFile to a file, finds this terminal's block, parses its 43 rows into the tables,
   * then writes them to matching devices. It throws if the block is missing or a row is malformed.
   */
  public void importCsv(BScaDaliConfig comp)
    throws Exception
  {
	  System.out.println("Import:"+comp.getType().toString());
	  BIFile file = (BIFile) getCsvFile().get();
	  
	  // Resetting sets every rAddr to -1, so only addresses that the file gives a real raddr for
	  // are written later.
	  initArrays(comp);
	  
	  //--- Read data from file
	  String strTerm = "T" + comp.getTerminal()+";A0;";
	  String strContent = new String(file.read());
	  // Only the first block with this marker is used.
	  int iPos = strContent.indexOf(strTerm);
	  if(iPos != -1)
	  {
		  //--- Get Terminal Information
		  strContent = strContent.substring(iPos);
		  // header, name, raddr and 8 property lines, 16 group lines, 16 scene lines
		  int maxL = 3+8+16+16;
		  // Reads at most 43 CRLF-terminated lines. A line without CRLF throws, so the block's
		  // last line must end in CRLF, which export always writes.
		  for(int l=0; l<maxL && strContent.length() > 0; l++)
		  {
			  iPos = strContent.indexOf("\r\n");
			  if(iPos !=  -1)
			  {
				  String strLine = strContent.substring(0, iPos);
				  strContent = strContent.substring(iPos+2);
				  
				  if(l != 0)
				  {
					  //--- Get name entries
					  if(l == 1)
					  {
						  fillArray(null, devNames, "name", strLine);
					  }
					  //--- Get Random Address entries
					  else if(l == 2)
					  {
						  fillArray(rAddr, null, "raddr", strLine);
					  }
					  //--- Get Property entries
					  else if(l < 11)
					  {
						  fillArray(props[l-3], null, propNames[l-3], strLine);
					  }
					  //--- Get Group entries
					  else if(l < 11+2*8)
					  {
						  int iNr = l-3-8;
						  fillArray(groups[iNr], null, "G"+iNr, strLine);
					  }
					  //--- Get Scene entries
					  else
					  {
						  int iNr = l-3-8-16;
						  fillArray(scenes[iNr], null, "S"+iNr, strLine);
					  }
				  }
			  }
			  else
			  {
				  //--- Error
				  throw new Exception("Wrong file format!");
			  }
		  }
		  //--- Write data into network
		  for(int i=0; i<comps.length; i++)
		  {
			  // Same exact-type and address filter as in export.
			  if(comps[i].getType() == BScaDaliDevice.TYPE)
			  {
				  BScaDaliDevice dev = (BScaDaliDevice)comps[i];
				  
				  int iAddr = dev.getShortAddress();
				  // Only devices whose address has a raddr other than -1 in the file are updated. The
				  // random address, type and physical minimum are read but not written to the device.
				  if(iAddr >= 0 && iAddr < 64 && rAddr[iAddr] != -1)
				  {
					  dev.setDeviceName(devNames[iAddr]);
					  
					  dev.setMinimum(props[2][iAddr]);
					  dev.setMaximum(props[3][iAddr]);
					  dev.setPowerOn(props[4][iAddr]);
					  dev.setSystemFailure(props[5][iAddr]);
					  dev.setFadeTime(props[6][iAddr]);
					  dev.setFadeRate(props[7][iAddr]);
					  
					  dev.setGroup0(groups[0][iAddr] != 0);
					  dev.setGroup1(groups[1][iAddr] != 0);
					  dev.setGroup2(groups[2][iAddr] != 0);
					  dev.setGroup3(groups[3][iAddr] != 0);
					  dev.setGroup4(groups[4][iAddr] != 0);
					  dev.setGroup5(groups[5][iAddr] != 0);
					  dev.setGroup6(groups[6][iAddr] != 0);
					  dev.setGroup7(groups[7][iAddr] != 0);
					  dev.setGroup8(groups[8][iAddr] != 0);
					  dev.setGroup9(groups[9][iAddr] != 0);
					  dev.setGroup10(groups[10][iAddr] != 0);
					  dev.setGroup11(groups[11][iAddr] != 0);
					  dev.setGroup12(groups[12][iAddr] != 0);
					  dev.setGroup13(groups[13][iAddr] != 0);
					  dev.setGroup14(groups[14][iAddr] != 0);
					  dev.setGroup15(groups[15][iAddr] != 0);
					  dev.setScene0(scenes[0][iAddr]);
					  dev.setScene1(scenes[1][iAddr]);
					  dev.setScene2(scenes[2][iAddr]);
					  dev.setScene3(scenes[3][iAddr]);
					  dev.setScene4(scenes[4][iAddr]);
					  dev.setScene5(scenes[5][iAddr]);
					  dev.setScene6(scenes[6][iAddr]);
					  dev.setScene7(scenes[7][iAddr]);
					  dev.setScene8(scenes[8][iAddr]);
					  dev.setScene9(scenes[9][iAddr]);
					  dev.setScene10(scenes[10][iAddr]);
					  dev.setScene11(scenes[11][iAddr]);
					  dev.setScene12(scenes[12][iAddr]);
					  dev.setScene13(scenes[13][iAddr]);
					  dev.setScene14(scenes[14][iAddr]);
					  dev.setScene15(scenes[15][iAddr]);
				  }
			  }
		  }
		  
		  comp.setCommStatus("Done: Import of "+getCsvFile().toString());
	  }
	  else
	  {
		  //--- Terminal not found
		  throw new Exception("Terminal"+comp.getTerminal()+" not found!");
	  }
  }
}
