/*
 * Component holding three job settings as framework properties: an int mask defaulting to 0, a
 * device-name string defaulting to empty, and an address mode defaulting to ViaRandomAddress.
 */
package com.valleto.scadali.network;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScaDaliJobParams extends BComponent
{

//mask
  public static final Property mask = newProperty(0, 0, null);

//deviceNames
  public static final Property deviceNames = newProperty(0, new String(""), null);
  
//addressMode
  public static final Property addressMode = newProperty(0, BScaDaliResetShortEnum.ViaRandomAddress, null);

  /**
   * Each getter and setter goes through the property slot, with a null context on the setters.
   */
  public int getMask() {return getInt(mask);}
  public void setMask(int v) {setInt(mask, v, null);}
  
  public String getDeviceNames() {return getString(deviceNames);}
  public void setDeviceNames(String v) {setString(deviceNames, v, null);}

  /**
   * The cast holds because the property's default is a BScaDaliResetShortEnum and the setter
   * accepts only that type.
   */
  public BScaDaliResetShortEnum getAddressMode() {return (BScaDaliResetShortEnum)get(addressMode);}
  public void setAddressMode(BScaDaliResetShortEnum v) {set(addressMode, v, null);}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaDaliJobParams.class);
}
