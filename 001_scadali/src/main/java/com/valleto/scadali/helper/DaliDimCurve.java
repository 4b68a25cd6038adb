/*
 * Builds lookup tables for DALI levels 0 to 255: a logarithmic percentage for each level from 1 to
 * 254 and a display label for each level, plus text for fade rate and fade time codes. The
 * constructor fills static tables that all instances share, and each construction rewrites them
 * with the same values.
 */
package com.valleto.scadali.helper;

import java.math.BigDecimal;

public class DaliDimCurve {

	public DaliDimCurve(){
		
		// logarithmic dim curve: 0.1 % at level 1 up to 100 % at level 254
		for(int i = 1; i <= 254; i++){
			double dDiff = 84.33333333333333;
			// Level 1 gives 10^-1 = 0.1 and level 254 gives 10^(253/84.333 - 1) = 100; each value
			// is rounded half up to three decimals.
			double dExp = (i-1) / (dDiff);
			double dValue = Math.pow(10.0, (dExp-1));
			
			BigDecimal myDec = new BigDecimal(dValue);
			myDec         = myDec.setScale(3,BigDecimal.ROUND_HALF_UP);			
			adDimCurve[i-1] = myDec.doubleValue();
		}
		
		objDimCurve[0] = new String("Off (0)");
		for(int i = 1; i < (DALI_MAX_VALUE+1); i++){
			// Labels are linear, not logarithmic: level 1 gives 0.3937, cut rather than rounded to
			// "0.3%", and level 127 gives "50.0%".
			float fVal = 100 * i /(float)DALI_MAX_VALUE;
			String strDouble = Float.toString(fVal);
			strDouble = strDouble.substring(0, strDouble.indexOf(".")+2); // get a value with one int and one decimal part
			String strEntry = new String(strDouble+"%");
			objDimCurve[i] = strEntry;
		}
		objDimCurve[255] = new String("Not used");
	}
	
	/**
	 * Levels 0 and 255, and any value outside 1 to 254, return dLastGetPercent, which is 0.1 as
	 * initialised.
	 */
	public double getPercent(int iDalivalue){
		if(iDalivalue <= DALI_MAX_VALUE && iDalivalue >= DALI_MIN_VALUE)
			return adDimCurve[iDalivalue-1];
		else			
			return dLastGetPercent;
		
	}
	
	/**
	 * Returns the shared static array itself, so changes made by a caller affect every instance.
	 */
	public Object[] getDimStrings(){
		return objDimCurve;
	}
	
	public Object[] getDimStrings(boolean bMask255OFF){
		// true copies all 256 entries, including "Not used" at 255; false stops at index 254.
		int iLen = 255;
		if(bMask255OFF)
			iLen += 1;
		
		Object[] objReturn = new Object[iLen];
		for(int i = 0; i < iLen; i++)
			objReturn[i] = objDimCurve[i];
		
		return objReturn;
	}
	
	public Object getDimString(int iNumber){
		return objDimCurve[iNumber];
		
	}
	
	public String getDimAsString(int iNumber){
		return (String)objDimCurve[iNumber];
		
	}
	
	/**
	 * The raw value of an entry with parentheses, such as index 0 "Off (0)", is the text inside
	 * them; the other entries carry none, and their raw value is the level itself.
	 */
	public String getDimRawString(int iNumber){
		String strRet = (String)objDimCurve[iNumber];
		if(strRet.indexOf("(") == -1)
			return Integer.toString(iNumber);
		strRet = strRet.substring(strRet.indexOf("(") + 1, strRet.indexOf(")"));
		return strRet;
	}
	
	/**
	 * "Off (0)" becomes "Off"; other entries come back unchanged.
	 */
	public String getDimPercentString(int iNumber){
		String strRet = (String)objDimCurve[iNumber];
		if(strRet.indexOf("(") != -1)
			strRet = strRet.substring(0, strRet.indexOf("(")).trim();
		return strRet;
	}
	
	public String getDaliFadeRate(int iNumber){		
		// Valid codes are 1 to 15; code 1 gives " 357,796 steps/s (1)".
		return rates[iNumber-1] + " " + strSteps + " (" + iNumber + ")";
	}
	
	public String getDaliFadeTime(int iNumber){		
		// Codes 0 to 15 index times directly, unlike getDaliFadeRate; code 0 gives " 0 s (0)".
		return times[iNumber] + " " + strSecs + " (" + iNumber + ")";
	}
	
	static final double[] adDimCurve = new double[254];
	static final Object[] objDimCurve = new Object[256]; // 255 steps and one kill
	
	double dLastGetPercent = 0.1;
	final static int DALI_MAX_VALUE = 254;
	final static int DALI_MIN_VALUE = 1;
	
	public String[] rates = {	" 357,796",
								" 253,000",
								" 178,898",
								" 126,500",
								" 89,449",
								" 63,250",
								" 44,725",
								" 31,625",
								" 22,362",
								" 15,813",
								" 11,181",
								" 7,906",
								" 5,591",
								" 3,953",
								" 2,795" };
	String strSteps = "steps/s";
		
	public String[] times = {	" 0",
								" 0,707",
								" 1,000",
								" 1,414",
								" 2,000",
								" 2,828",
								" 4,000",
								" 5,657",
								" 8,000",
								" 11,314",
								" 16,000",
								" 22,627",
								" 32,000",
								" 45,255",
								" 64,000",
								" 90,510" };
	String strSecs = "s";


}
