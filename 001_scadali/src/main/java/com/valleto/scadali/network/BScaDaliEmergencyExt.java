/*
 * Reads and writes the emergency-lighting settings of the DALI device this component sits under,
 * and runs commands on it. Each exchange turns hex command codes into request frames with
 * getSedonaRawCommand and sends them through the grandparent config's sendEmergencyCmd. It then
 * reads the text reply from getAnswer and decodes bytes from it into the properties. Loading all
 * settings runs as a timer-driven state machine, four commands per step, while saving, single
 * status queries and fired commands each finish in one exchange on the caller's thread. Fields
 * daliDevice and daliConfig are cached by isParentLegal and are used by every exchange. The init
 * methods fill the shared command arrays and reset iCmdPos before an exchange reads them.
 */
package com.valleto.scadali.network;

import com.valleto.scadali.BScaDaliConfig;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BScaDaliEmergencyExt
  extends BComponent
{
  /**
   * commStatus holds "" while idle, "Loading" followed by one dot per sent query block, "Ok" after
   * a full load, or "Error:" followed by the failure message.
   */
  public String getCommStatus() { return getString(commStatus); }
  public void setCommStatus(String v) { setString(commStatus, v, null); }
  
  
  public int getEmergencyLevel() { return getInt(emergencyLevel); }
  public void setEmergencyLevel(int v) { setInt(emergencyLevel, v, null); }
  
  public int getEmergencyMinLevel() { return getInt(emergencyMinLevel); }
  public void setEmergencyMinLevel(int v) { setInt(emergencyMinLevel, v, null); }
  
  public int getEmergencyMaxLevel() { return getInt(emergencyMaxLevel); }
  public void setEmergencyMaxLevel(int v) { setInt(emergencyMaxLevel, v, null); }
  
  
  /**
   * Both delay timings are in hours: the device value is a 16-bit count that is divided by 4 on
   * load and multiplied by 4 on save.
   */
  public double getFunctionTestDelayTiming() { return getDouble(functionTestDelayTiming); }
  public void setFunctionTestDelayTiming(double v) { setDouble(functionTestDelayTiming, v, null); }
  
  public double getDurationTestDelayTiming() { return getDouble(durationTestDelayTiming); }
  public void setDurationTestDelayTiming(double v) { setDouble(durationTestDelayTiming, v, null); }
  
  public int getFunctionTestInterval() { return getInt(functionTestInterval); }
  public void setFunctionTestInterval(int v) { setInt(functionTestInterval, v, null); }
  
  public int getDurationTestInterval() { return getInt(durationTestInterval); }
  public void setDurationTestInterval(int v) { setInt(durationTestInterval, v, null); }
  
  public int getTestExecutionTimeout() { return getInt(testExecutionTimeout); }
  public void setTestExecutionTimeout(int v) { setInt(testExecutionTimeout, v, null); }
  
  /**
   * Prolong time is in minutes: the raw byte is halved on load and doubled on save, so 8 raw
   * becomes 4.0.
   */
  public double getProlongTime() { return getDouble(prolongTime); }
  public void setProlongTime(double v) { setDouble(prolongTime, v, null); }
  
  
  /**
   * Stays -1 when the device reports 0xFF, and otherwise holds a 0..100 percentage.
   */
  public double getBatteryCharge() { return getDouble(batteryCharge); }
  public void setBatteryCharge(double v) { setDouble(batteryCharge, v, null); }
  
  public int getDurationTestResult() { return getInt(durationTestResult); }
  public void setDurationTestResult(int v) { setInt(durationTestResult, v, null); }
  
  public int getLampEmergencyTime() { return getInt(lampEmergencyTime); }
  public void setLampEmergencyTime(int v) { setInt(lampEmergencyTime, v, null); }
  
  /**
   * Kept as a long because the load step adds to it instead of replacing it, so it can grow past
   * what one reply byte holds.
   */
  public long getLampTotalOperationTime() { return getLong(lampTotalOperationTime); }
  public void setLampTotalOperationTime(long v) { setLong(lampTotalOperationTime, v, null); }
  
  public int getRatedDuration() { return getInt(ratedDuration); }
  public void setRatedDuration(int v) { setInt(ratedDuration, v, null); }
  
  
  /**
   * The bitfield properties are built from the same reply byte as their int partners and are set
   * together with them.
   */
  public BScaDaliEmergencyFeatures getFeatureBits() { return (BScaDaliEmergencyFeatures)get(featureBits); }
  public void setFeatureBits(BScaDaliEmergencyFeatures v) { set(featureBits, v, null); }
  
  public int getEmergencyMode() { return getInt(emergencyMode); }
  public void setEmergencyMode(int v) { setInt(emergencyMode, v, null); }
  
  public BScaDaliEmergencyMode getModeBits() { return (BScaDaliEmergencyMode)get(modeBits); }
  public void setModeBits(BScaDaliEmergencyMode v) { set(modeBits, v, null); }
 
  
  public BScaDaliEmergencyFailure getFailureBits() { return (BScaDaliEmergencyFailure)get(failureBits); }
  public void setFailureBits(BScaDaliEmergencyFailure v) { set(failureBits, v, null); }
  
  public int getEmergencyFailureStatus() { return getInt(emergencyFailureStatus); }
  public void setEmergencyFailureStatus(int v) { setInt(emergencyFailureStatus, v, null); }
  
  
  public int getEmergencyStatus() { return getInt(emergencyStatus); }
  public void setEmergencyStatus(int v) { setInt(emergencyStatus, v, null); }
  
  public BScaDaliEmergencyStatus getStatusBits() { return (BScaDaliEmergencyStatus)get(statusBits); }
  public void setStatusBits(BScaDaliEmergencyStatus v) { set(statusBits, v, null); }
 
  
  
  /**
   * Each wrapper goes through the framework's action invocation, which calls the matching
   * do-method on this component.
   */
  public void fireDaliEmergencyCommand(BScaDaliEmergencyCommand cmd) { invoke(fireDaliEmergencyCommand, cmd, null); }
  
  public void loadFromDali() { invoke(loadFromDali, null, null); }
  
  public void saveToDali() { invoke(saveToDali, null, null); }
  
  public void queryEmergencyAll() { invoke(queryEmergencyAll, null, null); }
  
  public void queryEmergencyMode() { invoke(queryEmergencyMode, null, null); }
  
  public void queryEmergencyStatus() { invoke(queryEmergencyStatus, null, null); }
  
  public void queryEmergencyFailureStatus() { invoke(queryEmergencyFailureStatus, null, null); }
  
  /**
   * Scheduled by doLoadFromDali and by doStatemachineStep itself through Clock, so each step runs
   * on a timer callback about 100 ms after the one before.
   */
  public void statemachineStep() { invoke(statemachineStep, null, null); }
	
	
  @Override
  public void started()
  {
  	// Any exception from the base start-up is printed and swallowed, so the component still counts
  	// as started.
  	try
  	{
  	  super.started();
  	}
  	catch(Exception ex)
  	{
  	  ex.printStackTrace();
  	}
  }
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
  	// The check also caches the parent device and the grandparent config, so every later exchange
  	// depends on this having run with a legal parent.
  	boolean bRet = false;
  	if (parent instanceof BScaDaliDevice)
  	{
  	  daliDevice = (BScaDaliDevice)parent;
  	  // If the grandparent is not a BScaDaliConfig the cast fails and only a stack trace is
  	  // printed, so daliConfig stays as it was while the parent is still accepted.
  	  try
  	  {
  	  	daliConfig = (BScaDaliConfig)daliDevice.getParent();   	
  	  }
  	  catch(Exception ex)
  	  {
  	  	ex.printStackTrace();
  	  }
   	  bRet = true;
  	}
  	return bRet;
  }

  
  /**
   * Runs one step of the load sequence started by doLoadFromDali. It sends the next block of
   * queries, decodes one reply byte per query into a property, then moves iCmdPos forward and
   * schedules the next step. Any failure cancels the timer, returns to STATE_IDLE and writes the
   * message into commStatus.
   */
  public void doStatemachineStep()
  {
  	try
  	{
  	  switch(statemachine)  
  	  {
  	    case STATE_IDLE :
  	    {
    	  // Reached one step after the last block, because that block still schedules another
    	  // step. Cancelling here ends the timer chain.
    	  if (ticketStatemachine != null)
    	  {
    	    ticketStatemachine.cancel();
    	  }
  	      break;
  	    }
  	    case STATE_COMM_QUERY :
  	    {
  	      // strCmds holds 20 queries and iCmdBlockLen is 4, so a full load takes five query steps:
  	      // 0-3, 4-7, 8-11, 12-15 and 16-19.
  	      if (iCmdPos < strCmds.length)
  	      {
            int iLen = strCmds.length - iCmdPos;
            if (iLen > iCmdBlockLen) iLen = iCmdBlockLen;
          		
            // Copies the current slice of the shared arrays so that getSedonaRawCommand builds a
            // frame for this block only.
            String[] strExtCmds = new String[iLen];
            String[] strExtDTRs = new String[iLen];
            boolean[] bExtResp = new boolean[iLen];
            boolean[] bExtRep = new boolean[iLen];
          		
            for (int i=0; i<iLen; i++)
            {
              strExtCmds[i] = strCmds[iCmdPos + i];
              strExtDTRs[i] = strDTRs[iCmdPos + i];
              bExtResp[i] = bResponse[iCmdPos + i];
              bExtRep[i] = bRepeat[iCmdPos + i];
            }
          		
            setCommStatus(getCommStatus() + ".");
            						
            // The whole block goes out as one concatenated frame to the device's short address,
            // and the reply is read straight back.
            daliConfig.sendEmergencyCmd(BString.make(getSedonaRawCommand(daliDevice.getShortAddress(), strExtCmds, strExtDTRs, bExtResp, bExtRep)));
          		
            String strValue = daliConfig.getAnswer();
            System.out.println(strValue);
          		
            // The reply must look like "<hex data>|<status>", with status 0. An "Error:" prefix, a
            // missing '|' or a non-zero status throws, which ends the load in the catch below.
            if (strValue.startsWith("Error:"))
            {
              throw new Exception(strValue.substring(6));
            }
          		
            int iPosDelim = strValue.indexOf("|");
            if (iPosDelim == -1)
            {
              throw new Exception("No Status");
            }
          		
            String strStatus = strValue.substring(iPosDelim + 1).trim();
            if (Integer.parseInt(strStatus) != 0)
            {
              throw new Exception("Status = " + strStatus);
            }
          		
            strValue = strValue.substring(0, iPosDelim);
            int iHigh = 0, iLow;
            // answer byte offset in the hex reply; frames with a DTR write are 8 hex chars longer
            int iPos = 22;
          		
            // Blocks starting at position 8 or later carry no DTR writes, so the first answer sits
            // 8 characters earlier: 14 instead of 22.
            if (iCmdPos > 7) iPos -= 8;
          		
            // After each answer the offset moves by the request frame length of that query: 24
            // characters for the first eight queries, which carry a DTR write, and 16 for the
            // rest, as built in getSedonaRawCommand.
            for (int i=0; i<strExtCmds.length; i++)
            {
              String strPart = strValue.substring(iPos, iPos + 2);
              iLow = Integer.parseInt(strPart, 16) & 0xFF;
              // The switch uses the absolute position in strExtQueryCmds, so positions 0-7 are the
              // eight test-timing reads chosen by DTR values 00..07 in initQueryPropsCmds.
              switch(i+iCmdPos)
              {
                case 0 :
                // Positions 0 and 2 hold a high byte and positions 1 and 3 the matching low byte.
                // Both sit in the first block, so the local iHigh carries over, e.g. 0x01 then
                // 0x20 gives 0x120 = 288, divided by 4 = 72.0 hours.
                case 2 : {iHigh = iLow; iHigh <<= 8; iPos += 24; break;}
                case 1 : {iHigh |= iLow & 0xFF; setFunctionTestDelayTiming(((double)iHigh)/4); iPos += 24; break;}
                case 3 : {iHigh |= iLow & 0xFF; setDurationTestDelayTiming(((double)iHigh)/4); iPos += 24; break;}
                case 4 : {setFunctionTestInterval(iLow); iPos += 24; break;}
                case 5 : {setDurationTestInterval(iLow); iPos += 24; break;}
                case 6 : {setTestExecutionTimeout(iLow); iPos += 24; break;}
                case 7 : {setProlongTime(((double)iLow)*0.5); iPos += 16; break;}  
                case 8 : {setEmergencyLevel(iLow); iPos += 16; break;}
                case 9 : {setEmergencyMinLevel(iLow); iPos += 16; break;}
                case 10 : {setEmergencyMaxLevel(iLow); iPos += 16; break;}
                case 11 : 
                {
                  if (iLow == 0xFF)
                  {
                    setBatteryCharge(-1);
                  }
                  else
                  {
                    // Scales 0..254 to percent, e.g. 127 gives 50.0.
                    double dPercent = ((double)iLow/254)*100;
                    setBatteryCharge(dPercent);
                  }
 
                  iPos += 16; break;
                }    
                case 12 : {setDurationTestResult(iLow * 2); iPos += 16; break;}
                case 13 : {setLampEmergencyTime(iLow); iPos += 16; break;}
                case 14 : 
                {
                  // device reports the total time modulo 254 * 4 hours; keep the wrapped part locally
                  if (iLow == 0xFF)
                  {
                    setLampTotalOperationTime(getLampTotalOperationTime() + 4);
                  }
                  else
                  {
                    // Keeps the completed multiples of 1016 (254 * 4) hours from the stored value
                    // and replaces the remainder with the reply. For example, 2100 stored and a
                    // reply of 10 gives 2 * 1016 + 40 = 2072.
                    long longDiv = getLampTotalOperationTime()/(0xFE*4);
                    setLampTotalOperationTime(longDiv*0xFE*4 + (iLow * 4));
                  }
                  iPos += 16; 
                  break;
                }
                case 15 : {setRatedDuration(iLow * 2); iPos += 16; break;}
                case 16 : {setFeatureBits(BScaDaliEmergencyFeatures.make(iLow)); iPos += 16; break;}
                case 17 : {setEmergencyMode(iLow); setModeBits(BScaDaliEmergencyMode.make(iLow)); iPos += 16; break;}
                case 18 : {setEmergencyFailureStatus(iLow); setFailureBits(BScaDaliEmergencyFailure.make(iLow)); iPos += 16; break;}
                case 19 : {setEmergencyStatus(iLow); setStatusBits(BScaDaliEmergencyStatus.make(iLow)); break;}
              }
            }
          		
            // If more than one block's worth of queries remains, the machine stays in
            // STATE_COMM_QUERY for the next tick. Otherwise the load is marked complete.
            if ((strCmds.length - iCmdPos) > iCmdBlockLen)
            {
              iCmdPos += iCmdBlockLen;
              statemachine = STATE_COMM_QUERY;
            }
            else
            {
              iCmdPos = strCmds.length;
              setCommStatus("Ok");
              statemachine = STATE_IDLE;
            }
  	      }
  	      else
  	      {
  	        statemachine = STATE_IDLE;	
  	      }	
  	      // Rescheduled even after switching to STATE_IDLE, and the idle branch of the next step
  	      // then cancels the ticket.
  	      ticketStatemachine = Clock.schedule(this, BRelTime.make(100), statemachineStep, null);
  	      break;
  	    }
  	    default:
  	    {
    	  if (ticketStatemachine != null)
    	  {
    	    ticketStatemachine.cancel();
    	  }
  	      break;
  	    }
  	  }
  	}
    catch(Exception ex)
    {
  	  if (ticketStatemachine != null)
  	  {
  	    ticketStatemachine.cancel();
  	  }
  	  statemachine = STATE_IDLE;	
      ex.printStackTrace();
      setCommStatus("Error:" + ex.getMessage());
    }
  }
  
  
  /**
   * Sends one query with no DTR write and a response requested, then decodes the single reply byte
   * into one property pair chosen by iWhat: 0 for mode, 1 for failure status, 2 for emergency
   * status. Any other iWhat parses the reply but stores nothing. Failures only set commStatus, and
   * this call leaves the state machine alone.
   */
  protected void getDeviceStatusExt1(String strCmd, int iWhat)
  {
    setCommStatus("");
    
    try
    {
      String[] strExtCmds = new String[1];
      strExtCmds[0] = strCmd;
      // The DTR slot stays null, so getSedonaRawCommand adds no DTR write before the query.
      String[] strDTRs = new String[1];
      boolean[] bResponse = new boolean[1];
      bResponse[0] = true;
      boolean[] bRepeat = new boolean[1];
      bRepeat[0] = false;
		
      daliConfig.sendEmergencyCmd(BString.make(getSedonaRawCommand(daliDevice.getShortAddress(), strExtCmds, strDTRs, bResponse, bRepeat)));
		
      String strValue = daliConfig.getAnswer();
      System.out.println(strValue);
		
      if (strValue.startsWith("Error:"))
      {
        throw new Exception(strValue.substring(6));
      }
		
      int iPosDelim = strValue.indexOf("|");
      if (iPosDelim == -1)
      {
        throw new Exception("No Status");
      }
		
      String strStatus = strValue.substring(iPosDelim + 1).trim();
      if (Integer.parseInt(strStatus) != 0)
      {
        throw new Exception("Status = " + strStatus);
      }
		
      // With a single 16-character request frame and no DTR write, the answer byte is taken from
      // characters 14-15 of the reply.
      strValue = strValue.substring(14,16);
	  int iValue = Integer.parseInt(strValue.trim(), 16);		
      switch(iWhat)
      {
      	case 0 : {setEmergencyMode(iValue); setModeBits(BScaDaliEmergencyMode.make(iValue)); break;}
      	case 1 : {setEmergencyFailureStatus(iValue); setFailureBits(BScaDaliEmergencyFailure.make(iValue)); break;}
      	case 2 : {setEmergencyStatus(iValue); setStatusBits(BScaDaliEmergencyStatus.make(iValue)); break;}
      }
    }
    catch(Exception ex)
    {
      setCommStatus("Error:" + ex.getMessage());
    }  
  }
  
  
  /**
   * Builds one hex string by joining a frame for each command, with an optional DTR write placed
   * before it. Each command's 16-bit value gets the target address ORed in. For example, "01FA"
   * sent to short address 5 gives 0x01FA | (5 << 9) = 0x0BFA, to group target 66 gives 0x85FA, and
   * to target 80 or above gives 0xFFFA. The arrays must all be at least as long as strExtCmds.
   */
  protected String getSedonaRawCommand(int iTarget, String[] strExtCmds, String[] strDTRs, boolean[] bResponse,
  		                               boolean[] bRepeat)
  {
    String strRawValues = "";	  
    for (int i=0; i<strExtCmds.length; i++)
    {
  	  String strRawValue = "";
  	  int iRawValue = Integer.parseInt(strExtCmds[i], 16);
  	  // short addresses below 64, group addresses 64..79, broadcast otherwise
  	  if (iTarget < 64)
  	  {
  	    iRawValue |= (iTarget << 9);
  	  }
  	  else
  	  {
  	    if (iTarget < 80)
  	    {
    	  iRawValue |= 0x8000;
    	  iRawValue |= ((iTarget - 64) << 9);
  	    }
  	    else
  	    {
  	      iRawValue |= 0xFE00;
  	    }
  	  }
  	  // Integer.toHexString gives lowercase digits without leading zeros, so the value is padded
  	  // to exactly four characters.
  	  strRawValue = Integer.toHexString(iRawValue);
  	  for (int j=strRawValue.length(); j<4; j++)
  	  {
  		strRawValue = "0" + strRawValue;
  	  }
  	
  	  // The prefix digit is 0, 2, 4 or 6: repeat adds 2 and response adds 4. It always stays one
  	  // character, which keeps every command frame at 16 characters.
  	  int iPrefix = bRepeat[i] ? 0x02 : 0;
  	  iPrefix = bResponse[i] ? (iPrefix + 0x4) : iPrefix;
  	  String strTmp = "";
  	  if (strDTRs[i] != null)
  	  {
        // Padding writes back into the caller's array, so a one-digit DTR such as "1" from
        // initStorePropsCmds is stored as "01".
        for (int j=strDTRs[i].length(); j<2; j++)
        {
      	  strDTRs[i] = "0" + strDTRs[i];
        }
        // A DTR write adds 8 characters, so a command with one takes 24 characters in total. The
        // load parser's offset steps depend on these lengths.
        strTmp = "8200a3" + strDTRs[i];
        System.out.println(strTmp);
        strRawValues += strTmp;
  	  }
  	  strTmp = DALI_CMD_ENABLE_TYPE1 + "8" + Integer.toString(iPrefix) + "00" + strRawValue;
  	  System.out.println(strTmp);
  	  strRawValues += strTmp;
    }
    return strRawValues;
  }
  
  
  /**
   * Sets up the load sequence. The first eight entries are all test-timing queries, told apart
   * only by the DTR values 00..07 written before each one, and the remaining twelve carry no DTR.
   * All queries ask for a response without repeat. The fixed indices 0..7 need strExtQueryCmds to
   * hold at least eight entries.
   */
  protected void initQueryPropsCmds()
  {
    this.strCmds = strExtQueryCmds;
    this.strDTRs = new String[strCmds.length];
    this.strDTRs[0] = "00";
    this.strDTRs[1] = "01";
    this.strDTRs[2] = "02";
    this.strDTRs[3] = "03";
    this.strDTRs[4] = "04";
    this.strDTRs[5] = "05";
    this.strDTRs[6] = "06";
    this.strDTRs[7] = "07";
    this.bResponse = new boolean[strCmds.length];
    this.bRepeat = new boolean[strCmds.length];
    for (int i=0; i<this.bResponse.length; i++)
    {
      this.bResponse[i] = true;
      this.bRepeat[i] = false;
    }
    this.iCmdPos = 0;
  }
  
  
  /**
   * Sets up the save sequence from the current property values, with DTR i paired with
   * strExtStoreCmds[i]. Delay timings in hours are multiplied by 4 and split into high and low
   * bytes, e.g. 72.0 h gives 288 = 0x120, stored as DTRs "1" and "20". Every other value is masked
   * to one byte. Store commands are sent with repeat set and no response requested.
   */
  protected void initStorePropsCmds() 
  {
    this.strCmds = strExtStoreCmds;
    this.strDTRs = new String[strCmds.length];
    double dValue = getFunctionTestDelayTiming() * 4;
    // The double is cast to int before shifting, so any fraction below a quarter hour is dropped.
    this.strDTRs[0] = Integer.toHexString(((int)dValue >> 8) & 0xFF);
    this.strDTRs[1] = Integer.toHexString((int)dValue & 0xFF);
    this.strDTRs[2] = Integer.toHexString(getFunctionTestInterval() & 0xFF);
    dValue = getDurationTestDelayTiming() * 4;
    this.strDTRs[3] = Integer.toHexString(((int)dValue >> 8) & 0xFF);
    this.strDTRs[4] = Integer.toHexString((int)dValue & 0xFF);
    this.strDTRs[5] = Integer.toHexString(getDurationTestInterval() & 0xFF);
    this.strDTRs[6] = Integer.toHexString(getTestExecutionTimeout() & 0xFF);
    this.strDTRs[7] = Integer.toHexString((int)(getProlongTime() * 2) & 0xFF);
    this.bResponse = new boolean[strCmds.length];
    this.bRepeat = new boolean[strCmds.length];
    for (int i=0; i<this.bResponse.length; i++)
    {
      this.bResponse[i] = false;
      this.bRepeat[i] = true;
    }
    this.iCmdPos = 0;
  }
  
  
  /**
   * Sends the whole prepared command set as one frame in a single exchange, with no blocking into
   * groups of four. It checks the reply the same way as the load steps, and a failure only sets
   * commStatus.
   */
  protected void storeEmergencyProperties()
  {
    setCommStatus("");
    
    try
    {
      daliConfig.sendEmergencyCmd(BString.make(getSedonaRawCommand(daliDevice.getShortAddress(), strCmds, strDTRs, bResponse, bRepeat)));
		
      String strValue = daliConfig.getAnswer();
		
      if (strValue.startsWith("Error:"))
      {
        throw new Exception(strValue.substring(6));
      }
		
      int iPosDelim = strValue.indexOf("|");
      if (iPosDelim == -1)
      {
        throw new Exception("No Status");
      }
		
      String strStatus = strValue.substring(iPosDelim + 1).trim();
      if (Integer.parseInt(strStatus) != 0)
      {
        throw new Exception("Status = " + strStatus);
      }
		
      strValue = strValue.substring(3, iPosDelim);		
    }
    catch(Exception ex)
    {
      setCommStatus("Error:" + ex.getMessage());
    }  
  }
  
  
  public BIcon getIcon()
  {
    // Loads the icon from this module's image folder by ord each time it is asked for.
    BOrd iconOrd = BOrd.make("module://valletoScaDali/images/x16/daliEmergencyExt.png");
    return BIcon.make(iconOrd);
  }
  
  /**
   * Sends one fire-and-forget command, with repeat set and no response requested, to the target
   * chosen in the argument instead of to the parent's address. The command code is 0x100 ORed with
   * the enum ordinal, e.g. ordinal 0xE3 gives "1e3", which getSedonaRawCommand parses back to
   * 0x01E3. The DTR slot is null, so no DTR write is sent.
   */
  public void doFireDaliEmergencyCommand(BScaDaliEmergencyCommand cmd)
  {
    setCommStatus("");
    
    try
    {
      boolean[] bResponse = new boolean[1];
      boolean[] bRepeat = new boolean[1];
      String[] strExtCmds = new String[1];
      String[] strDTRs = new String[1];
      bResponse[0] = false;
      bRepeat[0] = true;
      strExtCmds[0] = Integer.toHexString(256 | cmd.getCommand().getOrdinal());
		
      daliConfig.sendEmergencyCmd(BString.make(getSedonaRawCommand(cmd.getTarget().getOrdinal(), 
    		                                                       strExtCmds, strDTRs, bResponse, bRepeat)));
		
      String strValue = daliConfig.getAnswer();
		
      if (strValue.startsWith("Error:"))
      {
        throw new Exception(strValue.substring(6));
      }
		
      // An "Error:" prefix, a missing '|' or a status other than 0 after it counts as failure.
      int iPosDelim = strValue.indexOf("|");
      if (iPosDelim == -1)
      {
        throw new Exception("No Status");
      }
      String strStatus = strValue.substring(iPosDelim + 1).trim();
      if (Integer.parseInt(strStatus) != 0)
      {
        throw new Exception("Status = " + strStatus);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      setCommStatus("Error:" + ex.getMessage());
    }  	
  }
  
  public void doLoadFromDali()
  {
    // Ignored while a load is still running, so two loads never share iCmdPos or the command
    // arrays.
    if (statemachine != STATE_IDLE)
    {
      return;
    }
    initQueryPropsCmds();
    statemachine = STATE_COMM_QUERY;
    // The state is set before scheduling, so the first step finds STATE_COMM_QUERY and starts at
    // iCmdPos 0.
    setCommStatus("Loading");
    ticketStatemachine = Clock.schedule(this, BRelTime.make(100), statemachineStep, null);	 
  }
  
  public void doSaveToDali()
  {
    // Also refused during a load, because initStorePropsCmds would replace the arrays the running
    // load is reading from.
    if (statemachine != STATE_IDLE)
    {
      return;
    }
    initStorePropsCmds();
    storeEmergencyProperties();   	
  }
  
  
  public void doQueryEmergencyMode()
  {
    getDeviceStatusExt1(DALI_CMD_QUERY_EMERGENCY_MODE, 0);   	
  }
  
  public void doQueryEmergencyFailureStatus()
  {
    getDeviceStatusExt1(DALI_CMD_QUERY_FAILURE_STATUS, 1);
  }
  
  public void doQueryEmergencyStatus()
  {
    getDeviceStatusExt1(DALI_CMD_QUERY_EMERGENCY_STATUS, 2);	  
  }
  
  /**
   * Runs the three status queries in turn. Each one clears commStatus first, so only an error from
   * the last query stays visible.
   */
  public void doQueryEmergencyAll()
  {
    getDeviceStatusExt1(DALI_CMD_QUERY_EMERGENCY_MODE, 0);	  
    getDeviceStatusExt1(DALI_CMD_QUERY_FAILURE_STATUS, 1);	   
    getDeviceStatusExt1(DALI_CMD_QUERY_EMERGENCY_STATUS, 2);
  }
  
  
  /**
   * commStatus is the only property read back as text by the load steps, which append a dot to it
   * for each block sent.
   */
  public static final Property commStatus = newProperty(3, new String(""), null);
  
  /**
   * Properties that the load decodes from reply bytes get units facets so they show as hours,
   * days, weeks, minutes or percent.
   */
  public static final Property emergencyLevel = newProperty(1, 255, BFacets.makeInt(1, 254));
  
  public static final Property emergencyMinLevel = newProperty(1, 1, null);

  public static final Property emergencyMaxLevel = newProperty(1, 254, null);
  
  
  public static final Property functionTestDelayTiming = newProperty(0, 0.0d, BFacets.make("units", BUnit.getUnit("hour")));
  
  public static final Property durationTestDelayTiming = newProperty(0, 0.0d, BFacets.make("units", BUnit.getUnit("hour")));
  
  public static final Property functionTestInterval = newProperty(0, 7, BFacets.make("units", BUnit.getUnit("day")));
  
  public static final Property durationTestInterval = newProperty(0, 13, BFacets.make("units", BUnit.getUnit("week")));
  
  public static final Property testExecutionTimeout = newProperty(0, 7, BFacets.make("units", BUnit.getUnit("day")));
  
  public static final Property prolongTime = newProperty(0, 4.0d, BFacets.make("units", BUnit.getUnit("minute")));
  
  
  public static final Property batteryCharge = newProperty(1, 0.0d, BFacets.make("units", BUnit.getUnit("percent")));
  
  /**
   * The minus-one defaults stay until a load replaces them with twice the reply byte or the raw
   * byte.
   */
  public static final Property durationTestResult = newProperty(1, -1, BFacets.make("units", BUnit.getUnit("minute")));
  
  public static final Property lampEmergencyTime = newProperty(1, -1, BFacets.make("units", BUnit.getUnit("hour")));
  
  public static final Property lampTotalOperationTime = newProperty(1, 0L, BFacets.make("units", BUnit.getUnit("hour")));
  
  public static final Property ratedDuration = newProperty(1, 255, BFacets.make("units", BUnit.getUnit("minute")));
  
  
  public static final Property featureBits = newProperty(1, BScaDaliEmergencyFeatures.make(false), null);
  
  public static final Property emergencyMode = newProperty(5, 0, null);
  
  public static final Property modeBits = newProperty(1, BScaDaliEmergencyMode.make(false), null);
  
  
  public static final Property failureBits = newProperty(1, BScaDaliEmergencyFailure.make(false), null);
  
  public static final Property emergencyFailureStatus = newProperty(5, 255, null);

  
  public static final Property statusBits = newProperty(1, BScaDaliEmergencyStatus.make(false), null);
  
  public static final Property emergencyStatus = newProperty(5, 255, null);
  
  public static final Action fireDaliEmergencyCommand = newAction(0, new BScaDaliEmergencyCommand(), null);
  
  public static final Action loadFromDali = newAction(0, null);
  
  public static final Action saveToDali = newAction(0, null);
  
  public static final Action queryEmergencyAll = newAction(0, null);
  
  public static final Action queryEmergencyMode = newAction(0, null);
  
  public static final Action queryEmergencyStatus = newAction(0, null);
  
  public static final Action queryEmergencyFailureStatus = newAction(0, null);
  
  /**
   * The step action is invoked only through Clock.schedule, from doLoadFromDali and from the step
   * itself.
   */
  public static final Action statemachineStep = newAction(4, null);
  
  @Override
  public Type getType() {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BScaDaliEmergencyExt.class);

  String strIpAddr = "0.0.0.0";
  int iIpPort = 80;
  /**
   * Set only by isParentLegal, and dereferenced by every exchange without a null check.
   */
  BScaDaliConfig daliConfig = null;
  BScaDaliDevice daliDevice = null;
	
  /**
   * Every command frame begins with this prefix, followed by the prefix digit and the addressed
   * command.
   */
  static final String DALI_CMD_ENABLE_TYPE1 = "8000C101";
  static final String DALI_CMD_QUERY_EMERGENCY_MODE = "01FA";
  static final String DALI_CMD_QUERY_FAILURE_STATUS = "01FC";
  static final String DALI_CMD_QUERY_EMERGENCY_STATUS = "01FD";
  static final String DALI_CMD_STORE_DTR_AS_EMERGENCY_LEVEL = "01E9";
  static final String DALI_CMD_STORE_TEST_DELAY_TIMING_HIGH_BYTE = "01EA";
  static final String DALI_CMD_STORE_TEST_DELAY_TIMING_LOW_BYTE = "01EB";
  static final String DALI_CMD_STORE_FUNCTION_TEST_INTERVAL = "01EC";
  static final String DALI_CMD_STORE_DURATION_TEST_INTERVAL = "01ED";
  static final String DALI_CMD_STORE_TEST_EXECUTION_TIMEOUT = "01EE";
  static final String DALI_CMD_STORE_PROLONG_TIME = "01EF";
  static final String DALI_CMD_QUERY_BATTERY_CHARGE = "01F1";
  static final String DALI_CMD_QUERY_TEST_TIMING = "01F2";
  static final String DALI_CMD_QUERY_DURATION_TEST_RESULT = "01F3";
  static final String DALI_CMD_QUERY_LAMP_EMERGENCY_TIME = "01F4";
  static final String DALI_CMD_QUERY_LAMP_TOTAL_OPERATION_TIME = "01F5";
  static final String DALI_CMD_QUERY_EMERGENCY_LEVEL = "01F6";
  static final String DALI_CMD_QUERY_EMERGENCY_MIN_LEVEL = "01F7";
  static final String DALI_CMD_QUERY_EMERGENCY_MAX_LEVEL = "01F8";
  static final String DALI_CMD_QUERY_RATED_DURATION = "01F9";
  static final String DALI_CMD_QUERY_FEATURES = "01FB";	
  
  /**
   * These codes are not used by the methods shown here. Fired commands build their code from the
   * enum ordinal instead.
   */
  static final String DALI_CMD_REST = "01E0";
  static final String DALI_CMD_INHIBIT = "01E1";
  static final String DALI_CMD_RELIGHT_RESET_INHIBIT = "01E2";
  static final String DALI_CMD_START_FUNCTION_TEST = "01E3";
  static final String DALI_CMD_START_DURATION_TEST = "01E4";
  static final String DALI_CMD_STOP_TEST = "01E5";
  static final String DALI_CMD_RESET_FUNCTION_TEST_DONE_FLAG = "01E6";
  static final String DALI_CMD_RESET_DURATION_TEST_DONE_FLAG = "01E7";
  static final String DALI_CMD_RESET_LAMP_TIME = "01E8";	

  protected Clock.Ticket poll = null;
  /**
   * Index into strCmds of the next query to send, reset to 0 by both init methods and set to
   * strCmds.length when a load finishes.
   */
  int iCmdPos = 0;
  /**
   * Block size for load steps, which also decides where the parser's starting offset of 22 or 14
   * applies.
   */
  int iCmdBlockLen = 4;
  protected Clock.Ticket ticketStatemachine = null;
  static final int STATE_IDLE = 0;
  static final int STATE_COMM_QUERY = 1;
  /**
   * Holds STATE_IDLE or STATE_COMM_QUERY. It is read and written by the actions and by the timer
   * step without any locking.
   */
  protected byte statemachine = STATE_IDLE;
   
  
  /**
   * Shared command arrays kept in step by index. The init methods fill them, and the load steps
   * and storeEmergencyProperties read them.
   */
  String[] strCmds;
  String[] strDTRs;
  boolean[] bResponse;
  boolean[] bRepeat;   
  /**
   * The order of this list sets the positions that doStatemachineStep's decode switch expects.
   * Reordering it, or changing which entries carry a DTR, breaks the parsing.
   */
  String[] strExtQueryCmds = {DALI_CMD_QUERY_TEST_TIMING, 
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_TEST_TIMING,
		                      DALI_CMD_QUERY_EMERGENCY_LEVEL,
		                      DALI_CMD_QUERY_EMERGENCY_MIN_LEVEL, 
		                      DALI_CMD_QUERY_EMERGENCY_MAX_LEVEL, 
		                      DALI_CMD_QUERY_BATTERY_CHARGE,
		                      DALI_CMD_QUERY_DURATION_TEST_RESULT,
		                      DALI_CMD_QUERY_LAMP_EMERGENCY_TIME,
		                      DALI_CMD_QUERY_LAMP_TOTAL_OPERATION_TIME,
		                      DALI_CMD_QUERY_RATED_DURATION,
		                      DALI_CMD_QUERY_FEATURES,
		                      DALI_CMD_QUERY_EMERGENCY_MODE,
		                      DALI_CMD_QUERY_FAILURE_STATUS,
		                      DALI_CMD_QUERY_EMERGENCY_STATUS};   
  
  /**
   * The order of this list must match the DTR indices filled in initStorePropsCmds.
   */
  String[] strExtStoreCmds = {DALI_CMD_STORE_TEST_DELAY_TIMING_HIGH_BYTE,
		                      DALI_CMD_STORE_TEST_DELAY_TIMING_LOW_BYTE,
		                      DALI_CMD_STORE_FUNCTION_TEST_INTERVAL,
		                      DALI_CMD_STORE_TEST_DELAY_TIMING_HIGH_BYTE,
		                      DALI_CMD_STORE_TEST_DELAY_TIMING_LOW_BYTE,
		                      DALI_CMD_STORE_DURATION_TEST_INTERVAL,
		                      DALI_CMD_STORE_TEST_EXECUTION_TIMEOUT,
		                      DALI_CMD_STORE_PROLONG_TIME};
 
}
