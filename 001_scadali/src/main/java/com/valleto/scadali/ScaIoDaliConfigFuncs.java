/*
 * Sends a hex-encoded command through the config's commSendT topic and polls its commResultP blob
 * until a reply or timeout. The result property is cleared before firing, so any non-empty blob
 * seen afterwards counts as the reply. strRet and strException hold the outcome of the last call
 * for the caller.
 */
package com.valleto.scadali;

import javax.baja.sys.BBlob;

public class ScaIoDaliConfigFuncs
{

	public String strException = "";
	public String strRet = null;
	
	/**
	 * Each pair of hex digits becomes one byte, e.g. "0A1F" gives {10, 31}; an odd last digit is
	 * dropped.
	 */
	protected byte[] getBufBytesArray(String strValue)
    {
  	  int i;
  	  byte bytes[] = new byte[strValue.length()/2];
  	  for(i=0; i<bytes.length; i++)
  	  {
	  	  bytes[i] = (byte)Integer.parseInt(strValue.substring(i*2, (i+1)*2), 16);
  	  }
  	  
  	  return bytes;
    }
    
    /**
     * Returns the reply as two-digit hex plus "|1" or "|0". The mask doubles per byte, so bit i of
     * lCheck belongs to byte i, and only bytes 0, 4, 8... are tested. Example: {1,0,0,0} with
     * lCheck 1 gives "01000000|1".
     */
    protected String getBufBytesToString(byte bytes[], long lCheck)
    {
  	  int i, j;
  	  String strResult = "";
  	  String strTmp = "";
  	  String strStatus = "0";
  	  int iValue = 0;
  	  long lMask = 0x01;
  	  for(i=0; i<bytes.length; i++)
  	  {
	  	  iValue = bytes[i];
	  	  if(iValue < 0)
	  		  iValue += 256;
	  	  strTmp = Integer.toHexString(iValue);
	  	  for(j=strTmp.length(); j<2; j++)
	  		  strTmp = "0"+strTmp;
	  	  
	  	  strResult += strTmp;
	  	  
	  	  // check status
	  	  if(i%4 == 0)
	  	  {
	  		  if(bytes[i] != 0)
	  		  {
	  			  // value is set and its bit is selected in lCheck
	  			  if((lCheck & lMask) != 0)
	  			  {
	  				  strStatus = "1";
	  			  }
	  		  }
	  	  }
	  	  lMask *= 2;
  	  }
  	  
  	  return (strResult+"|"+strStatus);
    }
    
    public String setDaliConfigInAndFireCommand(BScaDaliConfig network, String strValue, long lCheck)
    {
    	strRet = null;
    	strException = "";  // reset Exceptions
    	
    	try
        {
      	  if(strValue != null)
          {
      		  //-- Send Command to Scalibur
      		  
      		  network.setCommResultP(BBlob.make(new String("").getBytes()));
	      	  if(network.getDebugOut())
	      	    System.out.println("funcsVal:"+strValue);
	      	  network.fireCommSendT(BBlob.make(this.getBufBytesArray(strValue)));
	      	  
	      	  // poll the result every 10 ms for up to 5 s
	      	  long tms = System.currentTimeMillis();
	      	  BBlob buf;
	      	  boolean bWait = true;
	      	  long timeDiff;
	      	  int i10ms = 0;
	      	  while(bWait)
	      	  {
	      		  timeDiff = System.currentTimeMillis()-tms;
	      		  if(timeDiff > 5000)
	      			  bWait = false;
	      		  if((timeDiff/10) > i10ms)
	      		  {
	      			  buf = network.getCommResultP();
	      			  if(buf.length() > 0)
	      			  {
	      				  byte[] bytes = buf.copyBytes();
	      				  strRet = this.getBufBytesToString(bytes, lCheck);
	      				  
	    	          if(network.getDebugOut())
	    	        	  System.out.println("funcsRet:"+strRet);
	    	    	  
	      				  bWait = false;
	      			  }
	      			  i10ms++;
	      		  }
	      	  }
      	  }
      	  
      	  if(strRet == null)
      	  {
      		  strException = "Scalibur IO error!";
      	  }
        }
        catch (Exception e1)
        {
        	strException = e1.getMessage();
        }
      	// A timeout leaves strRet null and sets an error text, so the caller gets null whenever
      	// strException is non-empty.
      	return (strException.length() == 0) ? strRet : null;
    }
}
