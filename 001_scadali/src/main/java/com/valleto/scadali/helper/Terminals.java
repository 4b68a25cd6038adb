/*
 * Turns a string of two-digit hex numbers into an enum range of names, so "0A1F" gives Terminal10
 * and Terminal31.
 */
package com.valleto.scadali.helper;

import javax.baja.sys.BEnumRange;

public class Terminals {
	
	public Terminals(){
		
	}
	
	public BEnumRange getTermsEnum(String strTerms){
		String[] arrTerms = new String[strTerms.length()/2];
		for (int i = 0; i < arrTerms.length; i++){
			arrTerms[i] = new String("Terminal" + Integer.parseInt(strTerms.substring(i*2, (i+1)*2),16));
		}
		
		return BEnumRange.make(arrTerms);
	}
	
}
