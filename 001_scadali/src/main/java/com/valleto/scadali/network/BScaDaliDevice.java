package com.valleto.scadali.network;

import com.valleto.scadali.BScaDaliConfig;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * Component for one device under a BScaDaliConfig. The properties hold the device's settings and
 * state. The actions build commands or comm jobs and hand them to the parent config. isParentLegal
 * accepts only a BScaDaliConfig and records it in daliConfig, which every sending action depends
 * on. The 255 defaults on shortAddress, daliStatus and daliLevel are the same value that
 * updateTextStatus treats as "no status".
 */
public class BScaDaliDevice extends BComponent
{
	////////////////////////////////////////////////////////////////
	// Property "commStatus"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>commStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getCommStatus
	 * @see com.valleto.scadali.network.BScaDaliDevice#setCommStatus
	 */
	public static final Property commStatus = newProperty(3,
			new String("?"), //default value
			null); //facets

	/**
	 * Get the <code>commStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#commStatus
	 */
	public String getCommStatus() { return getString(commStatus); }

	/**
	 * Set the <code>commStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#commStatus
	 */
	public void setCommStatus(String v) { setString(commStatus, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "enabled"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>enabled</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getEnabled
	 * @see com.valleto.scadali.network.BScaDaliDevice#setEnabled
	 */
	public static final Property enabled = newProperty(1, true, null);

	/**
	 * Get the <code>enabled</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#enabled
	 */
	public boolean getEnabled() { return getBoolean(enabled); }

	/**
	 * Set the <code>enabled</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#enabled
	 */
	public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "deviceName"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>deviceName</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDeviceName
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDeviceName
	 */
	public static final Property deviceName = newProperty(0, new String("Device"), null);

	/**
	 * Get the <code>deviceName</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#deviceName
	 */
	public String getDeviceName() { return getString(deviceName); }

	/**
	 * Set the <code>deviceName</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#deviceName
	 */
	public void setDeviceName(String v) { setString(deviceName, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "description"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>description</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDescription
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDescription
	 */
	public static final Property description = newProperty(0, new String(""), null);

	/**
	 * Get the <code>description</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#description
	 */
	public String getDescription() { return getString(description); }

	/**
	 * Set the <code>description</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#description
	 */
	public void setDescription(String v) { setString(description, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "blinkFrequency"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>blinkFrequency</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getBlinkFrequency
	 * @see com.valleto.scadali.network.BScaDaliDevice#setBlinkFrequency
	 */
	public static final Property blinkFrequency = newProperty(0, 2, BFacets.make("units", BUnit.getUnit("second")));

	/**
	 * Get the <code>blinkFrequency</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#blinkFrequency
	 */
	public int getBlinkFrequency() { return getInt(blinkFrequency); }

	/**
	 * Set the <code>blinkFrequency</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#blinkFrequency
	 */
	public void setBlinkFrequency(int v) { setInt(blinkFrequency, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "randomAddress"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>randomAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getRandomAddress
	 * @see com.valleto.scadali.network.BScaDaliDevice#setRandomAddress
	 */
	public static final Property randomAddress = newProperty(0, new String("FFFFFF"), null);

	/**
	 * Get the <code>randomAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#randomAddress
	 */
	public String getRandomAddress() { return getString(randomAddress); }

	/**
	 * Set the <code>randomAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#randomAddress
	 */
	public void setRandomAddress(String v) { setString(randomAddress, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "shortAddress"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>shortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getShortAddress
	 * @see com.valleto.scadali.network.BScaDaliDevice#setShortAddress
	 */
	public static final Property shortAddress = newProperty(0, 255, BFacets.makeInt(0, 63));

	/**
	 * Get the <code>shortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#shortAddress
	 */
	public int getShortAddress() { return getInt(shortAddress); }

	/**
	 * Set the <code>shortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#shortAddress
	 */
	public void setShortAddress(int v) { setInt(shortAddress, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "newShortAddress"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>newShortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getNewShortAddress
	 * @see com.valleto.scadali.network.BScaDaliDevice#setNewShortAddress
	 */
	public static final Property newShortAddress = newProperty(0, -1, BFacets.makeInt(-1, 63));

	/**
	 * Get the <code>newShortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#newShortAddress
	 */
	public int getNewShortAddress() { return getInt(newShortAddress); }

	/**
	 * Set the <code>newShortAddress</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#newShortAddress
	 */
	public void setNewShortAddress(int v) { setInt(newShortAddress, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "daliType"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>daliType</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDaliType
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDaliType
	 */
	public static final Property daliType = newProperty(0, BScaDaliTypeEnum.UnknownType, null);

	/**
	 * Get the <code>daliType</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliType
	 */
	public BScaDaliTypeEnum getDaliType() { return (BScaDaliTypeEnum)get(daliType); }

	/**
	 * Set the <code>daliType</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliType
	 */
	public void setDaliType(BScaDaliTypeEnum v) { set(daliType, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "powerOn"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>powerOn</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getPowerOn
	 * @see com.valleto.scadali.network.BScaDaliDevice#setPowerOn
	 */
	public static final Property powerOn = newProperty(0, 0, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>powerOn</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#powerOn
	 */
	public int getPowerOn() { return getInt(powerOn); }

	/**
	 * Set the <code>powerOn</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#powerOn
	 */
	public void setPowerOn(int v) { setInt(powerOn, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "systemFailure"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>systemFailure</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getSystemFailure
	 * @see com.valleto.scadali.network.BScaDaliDevice#setSystemFailure
	 */
	public static final Property systemFailure = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>systemFailure</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#systemFailure
	 */
	public int getSystemFailure() { return getInt(systemFailure); }

	/**
	 * Set the <code>systemFailure</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#systemFailure
	 */
	public void setSystemFailure(int v) { setInt(systemFailure, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "physicalMinimum"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>physicalMinimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getPhysicalMinimum
	 * @see com.valleto.scadali.network.BScaDaliDevice#setPhysicalMinimum
	 */
	public static final Property physicalMinimum = newProperty(1, 1, null);

	/**
	 * Get the <code>physicalMinimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#physicalMinimum
	 */
	public int getPhysicalMinimum() { return getInt(physicalMinimum); }

	/**
	 * Set the <code>physicalMinimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#physicalMinimum
	 */
	public void setPhysicalMinimum(int v) { setInt(physicalMinimum, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "minimum"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>minimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getMinimum
	 * @see com.valleto.scadali.network.BScaDaliDevice#setMinimum
	 */
	public static final Property minimum = newProperty(0, 1, BFacets.makeInt(1, 254));

	/**
	 * Get the <code>minimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#minimum
	 */
	public int getMinimum() { return getInt(minimum); }

	/**
	 * Set the <code>minimum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#minimum
	 */
	public void setMinimum(int v) { setInt(minimum, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "maximum"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>maximum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getMaximum
	 * @see com.valleto.scadali.network.BScaDaliDevice#setMaximum
	 */
	public static final Property maximum = newProperty(0, 254, BFacets.makeInt(1, 254));

	/**
	 * Get the <code>maximum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#maximum
	 */
	public int getMaximum() { return getInt(maximum); }

	/**
	 * Set the <code>maximum</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#maximum
	 */
	public void setMaximum(int v) { setInt(maximum, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "fadeRate"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>fadeRate</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getFadeRate
	 * @see com.valleto.scadali.network.BScaDaliDevice#setFadeRate
	 */
	public static final Property fadeRate = newProperty(0, 1, BFacets.makeInt(1, 15));

	/**
	 * Get the <code>fadeRate</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#fadeRate
	 */
	public int getFadeRate() { return getInt(fadeRate); }

	/**
	 * Set the <code>fadeRate</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#fadeRate
	 */
	public void setFadeRate(int v) { setInt(fadeRate, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "fadeTime"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>fadeTime</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getFadeTime
	 * @see com.valleto.scadali.network.BScaDaliDevice#setFadeTime
	 */
	public static final Property fadeTime = newProperty(0, 0, BFacets.makeInt(0, 15));

	/**
	 * Get the <code>fadeTime</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#fadeTime
	 */
	public int getFadeTime() { return getInt(fadeTime); }

	/**
	 * Set the <code>fadeTime</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#fadeTime
	 */
	public void setFadeTime(int v) { setInt(fadeTime, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group0"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup0
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup0
	 */
	public static final Property group0 = newProperty(0, false, null);

	/**
	 * Get the <code>group0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group0
	 */
	public boolean getGroup0() { return getBoolean(group0); }

	/**
	 * Set the <code>group0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group0
	 */
	public void setGroup0(boolean v) { setBoolean(group0, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group1"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup1
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup1
	 */
	public static final Property group1 = newProperty(0, false, null);

	/**
	 * Get the <code>group1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group1
	 */
	public boolean getGroup1() { return getBoolean(group1); }

	/**
	 * Set the <code>group1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group1
	 */
	public void setGroup1(boolean v) { setBoolean(group1, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group2"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup2
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup2
	 */
	public static final Property group2 = newProperty(0, false, null);

	/**
	 * Get the <code>group2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group2
	 */
	public boolean getGroup2() { return getBoolean(group2); }

	/**
	 * Set the <code>group2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group2
	 */
	public void setGroup2(boolean v) { setBoolean(group2, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group3"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup3
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup3
	 */
	public static final Property group3 = newProperty(0, false, null);

	/**
	 * Get the <code>group3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group3
	 */
	public boolean getGroup3() { return getBoolean(group3); }

	/**
	 * Set the <code>group3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group3
	 */
	public void setGroup3(boolean v) { setBoolean(group3, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group4"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup4
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup4
	 */
	public static final Property group4 = newProperty(0, false, null);

	/**
	 * Get the <code>group4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group4
	 */
	public boolean getGroup4() { return getBoolean(group4); }

	/**
	 * Set the <code>group4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group4
	 */
	public void setGroup4(boolean v) { setBoolean(group4, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group5"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup5
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup5
	 */
	public static final Property group5 = newProperty(0, false, null);

	/**
	 * Get the <code>group5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group5
	 */
	public boolean getGroup5() { return getBoolean(group5); }

	/**
	 * Set the <code>group5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group5
	 */
	public void setGroup5(boolean v) { setBoolean(group5, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group6"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup6
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup6
	 */
	public static final Property group6 = newProperty(0, false, null);

	/**
	 * Get the <code>group6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group6
	 */
	public boolean getGroup6() { return getBoolean(group6); }

	/**
	 * Set the <code>group6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group6
	 */
	public void setGroup6(boolean v) { setBoolean(group6, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group7"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup7
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup7
	 */
	public static final Property group7 = newProperty(0, false, null);

	/**
	 * Get the <code>group7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group7
	 */
	public boolean getGroup7() { return getBoolean(group7); }

	/**
	 * Set the <code>group7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group7
	 */
	public void setGroup7(boolean v) { setBoolean(group7, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group8"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup8
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup8
	 */
	public static final Property group8 = newProperty(0, false, null);

	/**
	 * Get the <code>group8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group8
	 */
	public boolean getGroup8() { return getBoolean(group8); }

	/**
	 * Set the <code>group8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group8
	 */
	public void setGroup8(boolean v) { setBoolean(group8, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group9"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup9
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup9
	 */
	public static final Property group9 = newProperty(0, false, null);

	/**
	 * Get the <code>group9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group9
	 */
	public boolean getGroup9() { return getBoolean(group9); }

	/**
	 * Set the <code>group9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group9
	 */
	public void setGroup9(boolean v) { setBoolean(group9, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group10"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup10
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup10
	 */
	public static final Property group10 = newProperty(0, false, null);

	/**
	 * Get the <code>group10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group10
	 */
	public boolean getGroup10() { return getBoolean(group10); }

	/**
	 * Set the <code>group10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group10
	 */
	public void setGroup10(boolean v) { setBoolean(group10, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group11"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup11
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup11
	 */
	public static final Property group11 = newProperty(0, false, null);

	/**
	 * Get the <code>group11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group11
	 */
	public boolean getGroup11() { return getBoolean(group11); }

	/**
	 * Set the <code>group11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group11
	 */
	public void setGroup11(boolean v) { setBoolean(group11, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group12"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup12
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup12
	 */
	public static final Property group12 = newProperty(0, false, null);

	/**
	 * Get the <code>group12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group12
	 */
	public boolean getGroup12() { return getBoolean(group12); }

	/**
	 * Set the <code>group12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group12
	 */
	public void setGroup12(boolean v) { setBoolean(group12, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group13"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup13
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup13
	 */
	public static final Property group13 = newProperty(0, false, null);

	/**
	 * Get the <code>group13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group13
	 */
	public boolean getGroup13() { return getBoolean(group13); }

	/**
	 * Set the <code>group13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group13
	 */
	public void setGroup13(boolean v) { setBoolean(group13, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group14"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup14
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup14
	 */
	public static final Property group14 = newProperty(0, false, null);

	/**
	 * Get the <code>group14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group14
	 */
	public boolean getGroup14() { return getBoolean(group14); }

	/**
	 * Set the <code>group14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group14
	 */
	public void setGroup14(boolean v) { setBoolean(group14, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "group15"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>group15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getGroup15
	 * @see com.valleto.scadali.network.BScaDaliDevice#setGroup15
	 */
	public static final Property group15 = newProperty(0, false, null);

	/**
	 * Get the <code>group15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group15
	 */
	public boolean getGroup15() { return getBoolean(group15); }

	/**
	 * Set the <code>group15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#group15
	 */
	public void setGroup15(boolean v) { setBoolean(group15, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene0"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene0
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene0
	 */
	public static final Property scene0 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene0
	 */
	public int getScene0() { return getInt(scene0); }

	/**
	 * Set the <code>scene0</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene0
	 */
	public void setScene0(int v) { setInt(scene0, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene1"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene1
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene1
	 */
	public static final Property scene1 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene1
	 */
	public int getScene1() { return getInt(scene1); }

	/**
	 * Set the <code>scene1</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene1
	 */
	public void setScene1(int v) { setInt(scene1, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene2"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene2
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene2
	 */
	public static final Property scene2 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene2
	 */
	public int getScene2() { return getInt(scene2); }

	/**
	 * Set the <code>scene2</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene2
	 */
	public void setScene2(int v) { setInt(scene2, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene3"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene3
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene3
	 */
	public static final Property scene3 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene3
	 */
	public int getScene3() { return getInt(scene3); }

	/**
	 * Set the <code>scene3</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene3
	 */
	public void setScene3(int v) { setInt(scene3, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene4"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene4
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene4
	 */
	public static final Property scene4 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene4
	 */
	public int getScene4() { return getInt(scene4); }

	/**
	 * Set the <code>scene4</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene4
	 */
	public void setScene4(int v) { setInt(scene4, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene5"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene5
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene5
	 */
	public static final Property scene5 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene5
	 */
	public int getScene5() { return getInt(scene5); }

	/**
	 * Set the <code>scene5</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene5
	 */
	public void setScene5(int v) { setInt(scene5, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene6"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene6
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene6
	 */
	public static final Property scene6 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene6
	 */
	public int getScene6() { return getInt(scene6); }

	/**
	 * Set the <code>scene6</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene6
	 */
	public void setScene6(int v) { setInt(scene6, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene7"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene7
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene7
	 */
	public static final Property scene7 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene7
	 */
	public int getScene7() { return getInt(scene7); }

	/**
	 * Set the <code>scene7</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene7
	 */
	public void setScene7(int v) { setInt(scene7, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene8"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene8
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene8
	 */
	public static final Property scene8 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene8
	 */
	public int getScene8() { return getInt(scene8); }

	/**
	 * Set the <code>scene8</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene8
	 */
	public void setScene8(int v) { setInt(scene8, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene9"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene9
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene9
	 */
	public static final Property scene9 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene9
	 */
	public int getScene9() { return getInt(scene9); }

	/**
	 * Set the <code>scene9</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene9
	 */
	public void setScene9(int v) { setInt(scene9, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene10"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene10
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene10
	 */
	public static final Property scene10 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene10
	 */
	public int getScene10() { return getInt(scene10); }

	/**
	 * Set the <code>scene10</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene10
	 */
	public void setScene10(int v) { setInt(scene10, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene11"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene11
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene11
	 */
	public static final Property scene11 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene11
	 */
	public int getScene11() { return getInt(scene11); }

	/**
	 * Set the <code>scene11</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene11
	 */
	public void setScene11(int v) { setInt(scene11, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene12"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene12
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene12
	 */
	public static final Property scene12 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene12
	 */
	public int getScene12() { return getInt(scene12); }

	/**
	 * Set the <code>scene12</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene12
	 */
	public void setScene12(int v) { setInt(scene12, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene13"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene13
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene13
	 */
	public static final Property scene13 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene13
	 */
	public int getScene13() { return getInt(scene13); }

	/**
	 * Set the <code>scene13</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene13
	 */
	public void setScene13(int v) { setInt(scene13, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene14"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene14
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene14
	 */
	public static final Property scene14 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene14
	 */
	public int getScene14() { return getInt(scene14); }

	/**
	 * Set the <code>scene14</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene14
	 */
	public void setScene14(int v) { setInt(scene14, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "scene15"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>scene15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getScene15
	 * @see com.valleto.scadali.network.BScaDaliDevice#setScene15
	 */
	public static final Property scene15 = newProperty(0, 255, BFacets.makeInt(0, 255));

	/**
	 * Get the <code>scene15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene15
	 */
	public int getScene15() { return getInt(scene15); }

	/**
	 * Set the <code>scene15</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#scene15
	 */
	public void setScene15(int v) { setInt(scene15, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "marked"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>marked</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getMarked
	 * @see com.valleto.scadali.network.BScaDaliDevice#setMarked
	 */
	public static final Property marked = newProperty(0, BScaDaliMarkerEnum.Unknown, null);

	/**
	 * Get the <code>marked</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#marked
	 */
	public BScaDaliMarkerEnum getMarked() { return (BScaDaliMarkerEnum)get(marked); }

	/**
	 * Set the <code>marked</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#marked
	 */
	public void setMarked(BScaDaliMarkerEnum v) { set(marked, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "hint"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>hint</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getHint
	 * @see com.valleto.scadali.network.BScaDaliDevice#setHint
	 */
	public static final Property hint = newProperty(4, new String(""), null);

	/**
	 * Get the <code>hint</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#hint
	 */
	public String getHint() { return getString(hint); }

	/**
	 * Set the <code>hint</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#hint
	 */
	public void setHint(String v) { setString(hint, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "lampState"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>lampState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getLampState
	 * @see com.valleto.scadali.network.BScaDaliDevice#setLampState
	 */
	public static final Property lampState = newProperty(1, new String("?"), null);

	/**
	 * Get the <code>lampState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#lampState
	 */
	public String getLampState() { return getString(lampState); }

	/**
	 * Set the <code>lampState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#lampState
	 */
	public void setLampState(String v) { setString(lampState, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "ballastState"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>ballastState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getBallastState
	 * @see com.valleto.scadali.network.BScaDaliDevice#setBallastState
	 */
	public static final Property ballastState = newProperty(1, new String("?"), null);

	/**
	 * Get the <code>ballastState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#ballastState
	 */
	public String getBallastState() { return getString(ballastState); }

	/**
	 * Set the <code>ballastState</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#ballastState
	 */
	public void setBallastState(String v) { setString(ballastState, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "daliName"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>daliName</code> property.
	 * Full dali device name including network name.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDaliName
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDaliName
	 */
	public static final Property daliName = newProperty(9, new String(""), null);

	/**
	 * Get the <code>daliName</code> property.
	 * Full dali device name including network name.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliName
	 */
	public String getDaliName() { return getString(daliName); }

	/**
	 * Set the <code>daliName</code> property.
	 * Full dali device name including network name.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliName
	 */
	public void setDaliName(String v) { setString(daliName, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "daliStatus"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>daliStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDaliStatus
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDaliStatus
	 */
	public static final Property daliStatus = newProperty(9, 255, null);

	/**
	 * Get the <code>daliStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliStatus
	 */
	public int getDaliStatus() { return getInt(daliStatus); }

	/**
	 * Set the <code>daliStatus</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliStatus
	 */
	public void setDaliStatus(int v) { setInt(daliStatus, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "daliLevel"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>daliLevel</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getDaliLevel
	 * @see com.valleto.scadali.network.BScaDaliDevice#setDaliLevel
	 */
	public static final Property daliLevel = newProperty(9, 255, null);

	/**
	 * Get the <code>daliLevel</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliLevel
	 */
	public int getDaliLevel() { return getInt(daliLevel); }

	/**
	 * Set the <code>daliLevel</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#daliLevel
	 */
	public void setDaliLevel(int v) { setInt(daliLevel, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "status"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>status</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#getStatus
	 * @see com.valleto.scadali.network.BScaDaliDevice#setStatus
	 */
	public static final Property status = newProperty(5, BStatus.make(0), null);

	/**
	 * Get the <code>status</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#status
	 */
	public BStatus getStatus() { return (BStatus)get(status); }

	/**
	 * Set the <code>status</code> property.
	 * @see com.valleto.scadali.network.BScaDaliDevice#status
	 */
	public void setStatus(BStatus v) { set(status, v, null); }

	////////////////////////////////////////////////////////////////
	// Action "setOff"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setOff</code> action.
	 * Sends the off command to this device
	 */
	public static final Action setOff = newAction(0, null);

	/**
	 * Invoke the <code>setOff</code> action
	 * Sends the off command to this device
	 */
	public void setOff() { invoke(setOff, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "setMinimum"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setMinimum</code> action.
	 * Sends the minimum level command to this device
	 */
	public static final Action setMinimum = newAction(0, null);

	/**
	 * Invoke the <code>setMinimum</code> action
	 * Sends the minimum level command to this device
	 */
	public void setMinimum() { invoke(setMinimum, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "setDown"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setDown</code> action.
	 * Sends the down command to this device
	 */
	public static final Action setDown = newAction(0, null);

	/**
	 * Invoke the <code>setDown</code> action
	 * Sends the down command to this device
	 */
	public void setDown() { invoke(setDown, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "setUp"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setUp</code> action.
	 * Sends the up command to this device
	 */
	public static final Action setUp = newAction(0, null);

	/**
	 * Invoke the <code>setUp</code> action
	 * Sends the up command to this device
	 */
	public void setUp() { invoke(setUp, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "setMaximum"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setMaximum</code> action.
	 * Sends the maximum level command to this device
	 */
	public static final Action setMaximum = newAction(0, null);

	/**
	 * Invoke the <code>setMaximum</code> action
	 * Sends the maximum level command to this device
	 */
	public void setMaximum() { invoke(setMaximum, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "updateDaliName"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>updateDaliName</code> action.
	 */
	public static final Action updateDaliName = newAction(4, null);

	/**
	 * Invoke the <code>updateDaliName</code> action
	 */
	public void updateDaliName() { invoke(updateDaliName, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "startBlink"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>startBlink</code> action.
	 * Starts blinking this device
	 */
	public static final Action startBlink = newAction(0, null);

	/**
	 * Invoke the <code>startBlink</code> action
	 * Starts blinking this device
	 */
	public void startBlink() { invoke(startBlink, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "stopBlink"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>stopBlink</code> action.
	 * Stop blinking device
	 */
	public static final Action stopBlink = newAction(0, null);

	/**
	 * Invoke the <code>stopBlink</code> action
	 * Stop blinking device
	 */
	public void stopBlink() { invoke(stopBlink, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "setDeviceUnaddressed"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>setDeviceUnaddressed</code> action.
	 * Resets short address of device to 0xFF
	 */
	public static final Action setDeviceUnaddressed = newAction(132, BBoolean.make(false), null);

	/**
	 * Invoke the <code>setDeviceUnaddressed</code> action
	 * Resets short address of device to 0xFF
	 */
	public void setDeviceUnaddressed(BBoolean bDoit) { invoke(setDeviceUnaddressed, bDoit, null); }

	////////////////////////////////////////////////////////////////
	// Action "refreshStatus"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>refreshStatus</code> action.
	 * Tries to refresh the status of this device
	 */
	public static final Action refreshStatus = newAction(0, null);

	/**
	 * Invoke the <code>refreshStatus</code> action
	 * Tries to refresh the status of this device
	 */
	public void refreshStatus() { invoke(refreshStatus, null, null); }

	////////////////////////////////////////////////////////////////
	// Action "updateStatusText"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>updateStatusText</code> action.
	 */
	public static final Action updateStatusText = newAction(4, null);

	/**
	 * Invoke the <code>updateStatusText</code> action
	 */
	public void updateStatusText() { invoke(updateStatusText, null, null); }

	/**
	 * Must return TYPE so the framework resolves this class's slots.
	 */
	@Override
	public Type getType() { return TYPE; }
	/**
	 * Registered type for this class. getType and the emergency-extension lookup compare against
	 * registered types like this one.
	 */
	public static final Type TYPE = Sys.loadType(BScaDaliDevice.class);

	/**
	 * Lexicon for the "valletoScaDali" module, created once in the constructor.
	 */
	Lexicon lex;
	/**
	 * The parent config. It is null until isParentLegal accepts a BScaDaliConfig parent.
	 * propagateName tolerates null, but every do* action that sends a command or starts or stops a
	 * job dereferences it directly. Those actions may only run once this is set.
	 */
	BScaDaliConfig daliConfig;
	protected Clock.Ticket clearStatus = null;


	/**
	 * daliConfig starts null and is filled in only when the component is checked against a config
	 * parent.
	 */
	public BScaDaliDevice() {
		lex =  Lexicon.make("valletoScaDali");
		daliConfig = null;
	}

	/**
	 * Runs on every property change of this component. While running, it ensures the emergency
	 * extension exists and rebuilds daliName when deviceName changes. Changes that arrive while
	 * not running are ignored here. started() covers the name for that case, but not the
	 * extension.
	 */
	public void changed(Property prop, Context cx) {
		// The superclass gets the change first, then the device-specific handling runs.
		super.changed(prop, cx);
		// Skips the work while the component is not running, such as while it is being loaded.
		if (isRunning()){
			// Any exception from adding the extension is swallowed, so it never reaches the code
			// that set the property. The deviceName check below still runs. add() fails, for
			// example, if a child named "EmergencyExtension" already exists with a different type.
			try {
				addEmergencyExt();
			} catch (Exception e) {

			}
			// Only deviceName triggers a rebuild. propagateName itself sets daliName, which calls
			// changed() again with daliName. That prop does not match, so there is no recursion. A
			// change of the network name in the config is not seen here. The updateDaliName action
			// covers that.
			if (prop == deviceName){
				propagateName();
			}
		}
	}

	/**
	 * Adds a BScaDaliEmergencyExt child at most once, and only when daliType is EmergencyLamp. The
	 * extension is never removed, even when daliType later changes to another value.
	 */
	protected void addEmergencyExt(){
		if (getDaliType().getOrdinal() == BScaDaliTypeEnum.EMERGENCY_LAMP){
			// Only direct children are scanned. An extension nested deeper does not count.
			BComponent[] childs = getChildComponents();
			for (int i = 0; i < childs.length; ++i ){
				// Matches the exact registered type, so a child whose type is a subclass of
				// BScaDaliEmergencyExt does not stop a second one from being added.
				if (childs[i].isComponent() && childs[i].getType() == BScaDaliEmergencyExt.TYPE){
					return;
				}
			}
			// The fixed slot name means an existing non-extension child with this name makes add()
			// fail. changed() swallows that failure.
			add("EmergencyExtension", new BScaDaliEmergencyExt());
		}
	}

	/**
	 * super.started() goes first. Then daliName is built from the current deviceName and config,
	 * and the lamp and ballast texts are derived from the stored daliStatus.
	 */
	public void started() throws Exception {
		super.started();
		// If daliConfig is still null at this point, daliName becomes the bare device name.
		propagateName();
		// Uses the persisted daliStatus, so texts are restored on start without talking to the
		// device. With the default 255, both texts become "?".
		doUpdateStatusText();
	}

	/**
	 * Builds daliName as network name, underscore, then device name. Network "Net1" with device
	 * "Lamp3" gives "Net1_Lamp3". With no config, or with an empty network name, it gives just
	 * "Lamp3".
	 */
	protected void propagateName(){
		String strDaliName = "";
		if (daliConfig != null) {
			strDaliName = daliConfig.getDaliNetworkName();
		}
		// An empty network name is treated like a missing config, so no leading underscore
		// appears.
		if (strDaliName.length() != 0) {
			setDaliName(strDaliName + "_" + getDeviceName());
		} else {
			setDaliName(getDeviceName());
		}
	}

	/**
	 * Turns a status byte into the ballastState and lampState texts. 255 means no status is known
	 * and yields "?" for both. Bit 0x01 (ballast failure) reports the ballast as "Error"; any
	 * other value as "Ok", even when the lamp error bit is set.
	 */
	protected void updateTextStatus(int iStatus){
		// The 255 check must come before the bit tests. 255 has every bit set, so testing bits
		// first would report it as "Error".
		if (iStatus == 255){
			setBallastState("?");
		} else if ((iStatus & 1) != 0){
			setBallastState("Error");
		} else {
			setBallastState("Ok");
		}
		// The lamp text also uses the 255 sentinel, so the two texts always agree on "?".
		if (iStatus == 255){
			setLampState("?");
		} else {
			// Bit 0x02 takes precedence over everything else. With 0x06, the lamp reads "Error"
			// and the on bit is ignored.
			if ((iStatus & 2) != 0){
				setLampState("Error");
			} else {
				// Bit 0x04 chooses "On" or "Off", and bit 0x80 appends ", Power On". For example,
				// 0x84 (132) gives "On, Power On", 0x80 gives "Off, Power On", and 0 gives "Off".
				String strLampStatus = "";
				if ((iStatus & 4) != 0){
					strLampStatus += "On";
				} else {
					strLampStatus += "Off";
				}
				if ((iStatus & 0x80) != 0){
					strLampStatus += ", Power On";
				}
				setLampState(strLampStatus);
			}
		}
	}

	/**
	 * Action handler. It re-derives the texts from the stored daliStatus only. No device query is
	 * made, so the texts stay stale until daliStatus itself is updated.
	 */
	public void doUpdateStatusText(){
		updateTextStatus(getDaliStatus());
	}

	/**
	 * Action handler for re-running propagateName, for example after the config's network name
	 * changed. changed() does not notice that.
	 */
	public void doUpdateDaliName(){
		propagateName();
	}

	/**
	 * Sends the OFF command (ordinal 256) to this device. The target ordinal is the current
	 * shortAddress, passed on unchanged, so the command goes wherever that value points.
	 * daliConfig must already be set.
	 */
	public void doSetOff(){
		BScaDaliCommand command = new BScaDaliCommand();
		command.setTarget(BScaDaliTargetEnum.make(getShortAddress()));
		command.setCommand(BScaDaliCommandEnum.make(BScaDaliCommandEnum.OFF));
		// The command goes to the parent config. This device never talks to the bus itself.
		daliConfig.doFireDaliCommand(command);
	}

	/**
	 * Same pattern as doSetOff, with MIN_LEVEL (ordinal 262) sent to the current shortAddress.
	 */
	public void doSetMinimum(){
		BScaDaliCommand command = new BScaDaliCommand();
		command.setTarget(BScaDaliTargetEnum.make(getShortAddress()));
		command.setCommand(BScaDaliCommandEnum.make(BScaDaliCommandEnum.MIN_LEVEL));
		daliConfig.doFireDaliCommand(command);
	}

	/**
	 * Same pattern, with DOWN (ordinal 258).
	 */
	public void doSetDown(){
		BScaDaliCommand command = new BScaDaliCommand();
		command.setTarget(BScaDaliTargetEnum.make(getShortAddress()));
		command.setCommand(BScaDaliCommandEnum.make(BScaDaliCommandEnum.DOWN));
		daliConfig.doFireDaliCommand(command);
	}

	/**
	 * Same pattern, with UP (ordinal 257).
	 */
	public void doSetUp(){
		BScaDaliCommand command = new BScaDaliCommand();
		command.setTarget(BScaDaliTargetEnum.make(getShortAddress()));
		command.setCommand(BScaDaliCommandEnum.make(BScaDaliCommandEnum.UP));
		
		daliConfig.doFireDaliCommand(command);
	}

	/**
	 * Same pattern, with MAX_LEVEL (ordinal 261).
	 */
	public void doSetMaximum(){
		BScaDaliCommand command = new BScaDaliCommand();
		command.setTarget(BScaDaliTargetEnum.make(getShortAddress()));
		command.setCommand(BScaDaliCommandEnum.make(BScaDaliCommandEnum.MAX_LEVEL));
		daliConfig.doFireDaliCommand(command);
	}

	/**
	 * Starts a comm job that resets this device's short address. Nothing happens unless the
	 * argument is true. The action's default argument is false, so an unconfirmed invocation is a
	 * no-op.
	 */
	public void doSetDeviceUnaddressed(BBoolean bDoit){
		if (bDoit.getBoolean()){
			BScaDaliJobParams params = new BScaDaliJobParams();
			// job mask: reset short address
			params.setMask(BScaDaliCommEnum.COMM_WRITE_ADDRESSES);
			// The job selects devices by slot name, not by the deviceName property. The list is
			// semicolon-terminated, so a device whose slot is "Lamp3" gives "Lamp3;".
			params.setDeviceNames(getName() + ";");
			// newShortAddress is set to 255 before the job is started. 255 is outside the -1..63
			// facet range declared on the property.
			setNewShortAddress(255);
			// The job runs in the parent config. This method only hands the parameters over, and
			// daliConfig must be set.
			daliConfig.startCommJob(params);
		}
	}

	/**
	 * Starts a blink comm job for this device alone, selected by slot name as in the other jobs.
	 * blinkFrequency is not put into the parameters here.
	 */
	public void doStartBlink(){
		BScaDaliJobParams params = new BScaDaliJobParams();
		// job mask: blink
		params.setMask(BScaDaliCommEnum.COMM_BLINK);
		params.setDeviceNames(getName() + ";");
		// Blinking addresses the device by its short address, so a device whose shortAddress is
		// still 255 is addressed with that value.
		params.setAddressMode(BScaDaliResetShortEnum.ViaShortAddress);
		daliConfig.startCommJob(params);
	}

	/**
	 * stopCommJob takes no device argument, so this stops whatever comm job the config is running,
	 * not only a blink started from this device.
	 */
	public void doStopBlink(){
		daliConfig.stopCommJob();
	}

	/**
	 * Starts a status refresh job (mask 1) for this device only. The method returns once the job
	 * is handed to the config. daliStatus and the status texts are not touched here.
	 */
	public void doRefreshStatus(){
		BScaDaliJobParams params = new BScaDaliJobParams();
		// job mask: refresh status
		params.setMask(BScaDaliCommEnum.COMM_READ_STATUS);
		// Same semicolon-terminated slot-name list as the other jobs.
		params.setDeviceNames(getName() + ";");
		daliConfig.startCommJob(params);
	}

	/**
	 * Accepts only a BScaDaliConfig parent, and records it in daliConfig as a side effect. This is
	 * the only place daliConfig is assigned after construction. A check against any other parent
	 * returns false and leaves the earlier reference in place.
	 */
	public boolean isParentLegal(BComponent parent){
		if (parent instanceof BScaDaliConfig){
			daliConfig = (BScaDaliConfig)parent;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the 16-pixel device icon from the icons module on every call. No instance is cached.
	 */
	public BIcon getIcon(){
		BOrd iconOrd = BOrd.make("module://icons/x16/device.png");
		return BIcon.make(iconOrd);
	}
}
