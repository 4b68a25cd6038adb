/*
 * Runs a device discover on the network's DALI terminal as a background job and keeps the result
 * in two package-visible fields for the caller. run first checks that the terminal number is in 1
 * to 63, then starts the discover and polls network.getAnswer about once a second. Answers
 * starting with "07" carry a running hex count that drives progress and the job log. The first
 * answer not starting with "07" ends the loop, and its text up to '|' becomes strDiscover. An
 * "Error" answer, a bad terminal or a job that is no longer alive ends the job through complete
 * with the failed or canceled state.
 */
package com.valleto.scadali.ui;

import com.valleto.scadali.BScaDaliConfig;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLogItem;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScaDaliDeviceDiscoverJob extends BSimpleJob
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override 
  public Type getType() { return TYPE; }
  /**
   * Type {@code Type} for this object class.  
   */
  public static final Type TYPE = Sys.loadType(BScaDaliDeviceDiscoverJob.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BScaDaliConfig network;

  /**
   * Leaves network null; run calls network in its first steps, so a job that will actually run is
   * built with the network constructor.
   */
  public BScaDaliDeviceDiscoverJob()
  {
  }

  /**
   * Keeps the config that run uses for the terminal number, startDiscover and getAnswer.
   */
  public BScaDaliDeviceDiscoverJob(BScaDaliConfig network)
  {
    this.network = network;
  }

  public void run(Context cx) throws Exception
  {
    // Clearing the result first means every ending except a finished answer containing '|' leaves
    // strDiscover null for the caller.
    strDiscover = null;
    int iLastDiscoverCount = 0;
    int iDaliNumber = network.getTerminal();
    boolean bError = false;
    int iId = 0;
    log().add(new JobLogItem(iId, "Job started"));
    long tms;
    boolean bTest = false;
    // dummy:
    if (bTest == true)
    {
      strDiscover = "fffffffad1ee76cee5910c277684813a3a4aeb2c100ce84fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f00000000000000";
      strDiscover = "fffffffad1ee76cee5910c277684813a3a4affffffffffffeb2c100ce84fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7cc0000000000000";
      strDiscover = "fffffffad1ee76cee5910c277684813a3a4aeb2c110ce84effffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f00000000000000";
      strDiscover = network.getDescription();
      discoverCount = 7;
      complete(BJobState.success);
      return;
    }
    // Only terminal numbers 1 to 63 start a discover. Any other value completes the job as failed
    // and throws.
    if ( (iDaliNumber > 0) && (iDaliNumber < 64) )
    {

      // Progress starts at 10 and later becomes 10 plus the running device count, so 5 found
      // devices show 15.
      progress(10);
      String strRet = null;
      network.startDiscover();
      log().add(new JobLogItem(iId, "Discover started"));
      // The loop below spins on the clock without sleeping for 2500 ms before the first poll, so
      // the job thread stays busy for the whole wait.
      tms = System.currentTimeMillis();
      while (System.currentTimeMillis() - tms < 2500) { };
      do
      {
        if (this.isAlive())
        {
          // An answer equal to "Error", in any letter case, completes the job as failed before
          // throwing, so the job state is already set when the exception leaves run.
          strRet = network.getAnswer();
          if (strRet.equalsIgnoreCase("Error"))
          {
            complete(BJobState.failed);
            throw new Exception("Discover failed");
          }
          // Spins 1000 ms between polls, so a running discover is checked roughly once a second.
          tms = System.currentTimeMillis();
          while (System.currentTimeMillis() - tms < 1000) { };
          int iIndexOfCount = strRet.indexOf("07"); // an answer starting with "07" carries the discovered devices count
          if (iIndexOfCount != 0) // Discover finished
          {
            log().add(new JobLogItem(iId, "Discover finished"));
            iIndexOfCount = strRet.indexOf("|"); // 0x7C
            if (iIndexOfCount != -1)
            {
              // The result is the text from index 8 up to the first '|', trimmed. Without a '|',
              // the job fails and strDiscover stays null.
              strDiscover = strRet.substring(8, iIndexOfCount).trim();
              complete(BJobState.success);
            }
            else
            {
              complete(BJobState.failed);
            }
            return;
          }
          // Characters 2 to 7 hold the count in hex: an answer beginning "07000012" gives
          // "000012", which parses to 18 devices.
          discoverCount = Integer.parseInt(strRet.substring(2, 8).trim(), 16);
          progress(10 + (discoverCount));
          // Logging only on a change keeps repeated polls that report the same count out of the
          // job log.
          if (discoverCount != iLastDiscoverCount)
          {
            log().add(new JobLogItem(iId, "Discover found: " + discoverCount));
            iLastDiscoverCount = discoverCount;
          }
        }
        else
        {
          // Once the job is no longer alive, it completes as canceled and the loop ends.
          complete(BJobState.canceled);
          bError = true;
        }
      } while (!bError);
    }
    else
    {
      // Completing as failed before throwing sets the job state, and the caller still receives the
      // exception.
      complete(BJobState.failed);
      throw new Exception("DALI discover failed");
    }

  }

  /**
   * Trimmed discover result written by run; run resets it to null whenever it starts.
   */
  String strDiscover = null;
  /**
   * Last device count parsed from a running answer, also used to compute progress.
   */
  int discoverCount = 0;
}
