/*
 * Sends a request given as hex text through a BScaDaliMmLog component and returns the reply as hex
 * text. sendDaliMmLog clears the component's result blob, fires the decoded bytes, then reads the
 * blob back. The public fields strRet and strException also keep the outcome and are reset on each
 * call.
 */
package com.valleto.scadali;

import javax.baja.sys.BBlob;

public class ScaIoDaliMmLogFuncs {
	public ScaIoDaliMmLogFuncs(){
	}
	
	/**
	 * Each two hex digits make one byte, so "0aFF" gives {10, -1}; an odd last digit is dropped.
	 */
	protected byte[] getBufBytesArray(String strVal){
		byte[] bArray = new byte[strVal.length()/2];
		for (int i = 0; i < bArray.length; i++){
			bArray[i] = (byte)Integer.parseInt(strVal.substring(i*2, (i+1)*2),16);
		}
		return bArray;
	}
	
	protected String getBufBytesToString(byte[] bytes){
        String strRet = "";
        
        for (int i = 0; i < bytes.length; i++){
        	// Adding 256 turns -1 into "ff"; one-digit output is padded, so 10 gives "0a".
        	String s1 = Integer.toHexString(bytes[i] < 0 ? bytes[i] + 256: bytes[i]);
            for(int j = s1.length(); j < 2; j++)
                s1 = "0" + s1;

            strRet += s1;            
        }
        
        return strRet;
    }
	
	public String sendDaliMmLog(BScaDaliMmLog network, String strVal){
		strRet = null;
		strException = "";
		
		try{			
			if(strVal != null){				
				network.setCommResultP(BBlob.make(new String("").getBytes()));
				
				if(network.getDebugOut())
					System.out.println("funcsVal:" + strVal);
				
				// Send the request
				network.fireCommSendT(BBlob.make(getBufBytesArray(strVal)));
				
				// wait for return
				long tms = System.currentTimeMillis();
				boolean bWait = true;
				int i10ms = 0;
				while(bWait){
					
					long timeDiff = System.currentTimeMillis() - tms;
					if(timeDiff > 5000){
						bWait = false;
					}
					
					// The first read comes once 10 ms have passed, and both branches end the loop;
					// an empty blob yields "".
					if((timeDiff)/10L > i10ms){																
						BBlob buf = network.getCommResultP();
						if(buf.length() > 0){	
							byte[] bytes = buf.copyBytes();
							
							strRet = getBufBytesToString(bytes);
							
							if(network.getDebugOut())							
								System.out.println("funcsRet:" + strRet);
							
							bWait = false;							
						}else{
							bWait = false;
							strRet = new String("");
							
						}
						i10ms++;
					}
				}				
			}
			if(strRet == null)
				strException = "Scalibur IO error!";
		
		}catch(Exception e1){
			strException = e1.getMessage();
		}

		// A null strVal leaves strRet null and sets the error text, so null is returned, as after
		// a caught exception that carries a message.
		if(strException.length() == 0)
			return strRet;		
		else
			return null;
		
	}
	
	public String strException = "";
	public String strRet = null;
}
