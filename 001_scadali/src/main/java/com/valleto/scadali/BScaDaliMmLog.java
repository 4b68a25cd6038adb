package com.valleto.scadali;

import com.valleto.scadali.enums.BScaDaliMmLogAvailEnum;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

/**
 * BScaDaliMmLog
 * Starts, stops and loads the DALI log of the mainboard.
 */
public class BScaDaliMmLog
    extends BFolder
{
  Lexicon lex = Lexicon.make("valletoScaDali");

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "commStatus"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getCommStatus
   * @see com.valleto.scadali.BScaDaliMmLog#setCommStatus
   */
  public static final Property commStatus = newProperty(0x3, new String("?"), null);

  /**
   * Get the <code>commStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#commStatus
   */
  public String getCommStatus() { return getString(commStatus); }

  /**
   * Set the <code>commStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#commStatus
   */
  public void setCommStatus(String v) { setString(commStatus, v, null); }

  
//////////////////////////////////////////////////////////////////
// End Property "commStatus"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "terminal"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>terminal</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getTerminal
   * @see com.valleto.scadali.BScaDaliMmLog#setTerminal
   */
  public static final Property terminal = newProperty(0x1, 0, null);

  /**
   * Get the <code>terminal</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#terminal
   */
  public int getTerminal() { return getInt(terminal); }

  /**
   * Set the <code>terminal</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#terminal
   */
  public void setTerminal(int v) { setInt(terminal, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "terminal"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "logStatus"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>logStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getLogStatus
   * @see com.valleto.scadali.BScaDaliMmLog#setLogStatus
   */
  public static final Property logStatus = newProperty(0x1, BScaDaliMmLogAvailEnum.Unknown, null);

  /**
   * Get the <code>logStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#logStatus
   */
  public BScaDaliMmLogAvailEnum getLogStatus() { return (BScaDaliMmLogAvailEnum)get(logStatus); }

  /**
   * Set the <code>logStatus</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#logStatus
   */
  public void setLogStatus(BScaDaliMmLogAvailEnum v) { set(logStatus, v, null); }

  
//////////////////////////////////////////////////////////////////
// End Property "logStatus"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "log"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>log</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getLog
   * @see com.valleto.scadali.BScaDaliMmLog#setLog
   */
  public static final Property log = newProperty(0x3, new String(""), null);

  /**
   * Get the <code>log</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#log
   */
  public String getLog() { return getString(log); }

  /**
   * Set the <code>log</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#log
   */
  public void setLog(String v) { setString(log, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "log"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "commResultP"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commResultP</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getCommResultP
   * @see com.valleto.scadali.BScaDaliMmLog#setCommResultP
   */
  public static final Property commResultP = newProperty(0x3, BBlob.make(new String("").getBytes()), null);

  /**
   * Get the <code>commResultP</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#commResultP
   */
  public BBlob getCommResultP() { return (BBlob)get(commResultP); }

  /**
   * Set the <code>commResultP</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#commResultP
   */
  public void setCommResultP(BBlob v) { set(commResultP, v, null); }

  
//////////////////////////////////////////////////////////////////
// End Property "commResultP"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Property "debugOut"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>debugOut</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#getDebugOut
   * @see com.valleto.scadali.BScaDaliMmLog#setDebugOut
   */
  public static final Property debugOut = newProperty(0x4, false, null);

  /**
   * Get the <code>debugOut</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#debugOut
   */
  public boolean getDebugOut() { return getBoolean(debugOut); }

  /**
   * Set the <code>debugOut</code> property.
   * @see com.valleto.scadali.BScaDaliMmLog#debugOut
   */
  public void setDebugOut(boolean v) { setBoolean(debugOut, v, null); }

//////////////////////////////////////////////////////////////////
// End Property "debugOut"
//////////////////////////////////////////////////////////////////
  
//////////////////////////////////////////////////////////////////
//Actions
////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Action "commResultA"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commResultA</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#commResultA(BBlob parameter)
   */
  public static final Action commResultA = newAction(0x4, BBlob.make(new String("").getBytes()), null);
  
  /**
   * Invoke the <code>commResultA</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#commResultA
   */
  public void commResultA(BBlob in) { invoke(commResultA, in, null); }

  
//////////////////////////////////////////////////////////////////
// End Action "commResultA"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Action "startLog"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>startLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#startLog()
   */
  public static final Action startLog = newAction(0x4, null);
  
  /**
   * Invoke the <code>startLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#startLog
   */
  public void startLog() { invoke(startLog, null, null); }

  
//////////////////////////////////////////////////////////////////
// End Action "startLog"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Action "stopLog"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>stopLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#stopLog()
   */
  public static final Action stopLog = newAction(0x4, null);
  
  /**
   * Invoke the <code>stopLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#stopLog
   */
  public void stopLog() { invoke(stopLog, null, null); }

  
//////////////////////////////////////////////////////////////////
// End Action "stopLog"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Action "loadLog"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>loadLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#loadLog()
   */
  public static final Action loadLog = newAction(0x4, null);
  
  /**
   * Invoke the <code>loadLog</code> action.
   * @see com.valleto.scadali.BScaDaliMmLog#loadLog
   */
  public void loadLog() { invoke(loadLog, null, null); }

  
//////////////////////////////////////////////////////////////////
// End Action "loadLog"
//////////////////////////////////////////////////////////////////
  
//////////////////////////////////////////////////////////////////
// Topics
////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Topic "commReqResult"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commReqResult</code> topic.
   * @see com.valleto.scadali.BScaDaliMmLog#fireCommReqResult
   */
  public static final Topic commReqResult = newTopic(0, null);

  /**
   * Fire an event for the <code>commReqResult</code> topic.
   * @see com.valleto.scadali.BScaDaliMmLog#commReqResult
   */
  public void fireCommReqResult(BString event) { fire(commReqResult, event, null); }
  
//////////////////////////////////////////////////////////////////
// End Topic "commReqResult"
//////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////
  // Topic "commSendT"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commSendT</code> topic.
   * @see com.valleto.scadali.BScaDaliMmLog#fireCommSendT
   */
  public static final Topic commSendT = newTopic(0, null);

  /**
   * Fire an event for the <code>commSendT</code> topic.
   * @see com.valleto.scadali.BScaDaliMmLog#commSendT
   */
  public void fireCommSendT(BBlob event) { fire(commSendT, event, null); }
  
//////////////////////////////////////////////////////////////////
// End Topic "commSendT"
//////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected boolean bDisabled = false;
  protected ScaIoDaliMmLogFuncs func = null;
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BScaDaliMmLog.class);

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    // The view is offered only while bDisabled is false.
    if (!bDisabled)
      list.add("valletoScaDali:ScaDaliMmLogView");

    return list;
  }
  
  /**
   * Wires this log to its parent. The parent's recvdRaw feeds commResultA, and the parent's
   * terminal feeds terminal. The parent also gets a link from this commSendT to its sendRaw.
   */
  @Override
  public void started()
  {
	  try
	  {
		  super.started();

		  // slot path of the parent component
		  String strOrd = getNavOrd().toString();
		  int iPos = strOrd.indexOf("slot:");
		  if(iPos != -1)
			  strOrd = strOrd.substring(iPos);
		  
		  iPos = strOrd.lastIndexOf("/");
		  if(iPos != -1)
			  strOrd = strOrd.substring(0, iPos);

		  BLink link = null;

		  link = new BLink(BOrd.make(strOrd), "recvdRaw", "commResultA", true);
		  try
		  {
			  // add throws if a slot of that name already exists, for instance when the station
			  // restarts. The empty catch lets the remaining links still be tried.
			  add("linkALog", link);
	    } catch (Exception ex){}

		  link = new BLink(BOrd.make(strOrd), "terminal", "terminal", true);
		  try
		  {
			  add("linkTermLog", link);
	    } catch (Exception ex){}

		  link = new BLink(this.getNavOrd(), "commSendT", "sendRaw", true);
		  try
		  {
			  // This link is stored on the parent, not on this component, because it drives the
			  // parent's sendRaw.
			  this.getParent().asComponent().add("linkTLog", link);
	    } catch (Exception ex){}
	  }
	  catch (Exception ex)
	  {
          ex.printStackTrace();
	  }
	  
	  // This sits outside the try, so the status resets to Unknown even when wiring failed.
	  setLogStatus(BScaDaliMmLogAvailEnum.Unknown);
  }
  
  @Override
  public void changed(Property prop, Context cx)
  {
      super.changed(prop, cx);
      if (isRunning())
      {
      }
  }
  
  /**
   * Accepted only under a parent whose type name contains "ValletoScaIoDaliMm".
   */
  public boolean isParentLegal(BComponent parent)
  {
    String strType = parent.getType().toString();
    return strType.indexOf("ValletoScaIoDaliMm") != -1;
  }

  public BIcon getIcon()
  {
  	return BIcon.make(BOrd.make("module://icons/x16/spy.png"));
  }

  public void doLoadLog()
  {
	  // Loading works only in Analyze, which doStartLog sets on success. After a stop (Available)
	  // or an error (Unknown), this action does nothing.
	  if(getLogStatus().getOrdinal() == BScaDaliMmLogAvailEnum.ANALYZE)
	  {
		  if(func == null)
			  func = new ScaIoDaliMmLogFuncs();
		  
		  // A null reply means the request failed. The reason is in func.strException.
		  String strRet = func.sendDaliMmLog(this, "88000050");
		  if(strRet != null)
		  {
			  setCommStatus("Done");
			          
			  // A one-character reply is stored as an empty log.
			  if(strRet.length() == 1)
				  strRet = "";
			  
			  setLog(strRet);
		  }
		  else
		  {
			  setCommStatus("Exception:"+func.strException);
		  }
	  }
  }
  
  public void doStartLog()
  {
	  // send the start command
	  if(func == null)
		  func = new ScaIoDaliMmLogFuncs();
	  
	  func.sendDaliMmLog(this, "88000030");
	  // Success is judged by strException, not by the returned string.
	  if(func.strException.length() != 0)
	  {
		  setCommStatus("Exception:"+func.strException);
		  setLogStatus(BScaDaliMmLogAvailEnum.Unknown);
	  }
	  else
	  {
		  setCommStatus("Done");
          
		  // Analyze enables loadLog.
		  setLogStatus(BScaDaliMmLogAvailEnum.Analyze);
	  }
  }
  
  public void doStopLog()
  {
	  // send the stop command
	  if(func == null)
		  func = new ScaIoDaliMmLogFuncs();
	  
	  func.sendDaliMmLog(this, "88000040");
	  if(func.strException.length() != 0)
	  {
		  setCommStatus("Exception:"+func.strException);
		  setLogStatus(BScaDaliMmLogAvailEnum.Unknown);
	  }
	  else
	  {
		  setCommStatus("Done");
          // Available disables loadLog until the next successful start.
          setLogStatus(BScaDaliMmLogAvailEnum.Available);
	  }
	  // The helper is discarded, so the next action creates a fresh one.
	  func = null;
  }

  /**
   * Receives the parent's raw reply through linkALog and stores it in commResultP.
   */
  public void doCommResultA(BBlob in) throws Exception
  {
	  setCommResultP(in);
  }
}
