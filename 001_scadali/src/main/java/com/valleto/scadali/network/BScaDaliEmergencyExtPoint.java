package com.valleto.scadali.network;

import javax.baja.control.BBooleanWritable;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean writable point for one emergency condition, chosen by emergencyPointType. It may only
 * live under a BScaDaliEmergencyExt. It stamps trueTime and falseTime when out changes through
 * in16.
 */
public class BScaDaliEmergencyExtPoint extends BBooleanWritable {

////////////////////////////////////////////////////////////////
// Property "daliName"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code daliName} property.
* @see #getDaliName
* @see #setDaliName
*/
public static final Property daliName = newProperty(1, new String(""), null);

/**
* Get the {@code daliName} property.
* @see #daliName
*/
public String getDaliName() { return getString(daliName); }

/**
* Set the {@code daliName} property.
* @see #daliName
*/
public void setDaliName(String v) { setString(daliName, v, null); }


////////////////////////////////////////////////////////////////
// Property "emergencyPointType"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code emergencyPointType} property.
* @see #getEmergencyPointType
* @see #setEmergencyPointType
*/
public static final Property emergencyPointType = newProperty(0, BScaDaliEmergencyEnum.make(BScaDaliEmergencyEnum.EMERGENCY_STANDBY_MODE), null);

/**
* Get the {@code emergencyPointType} property.
* @see #emergencyPointType
*/
public BScaDaliEmergencyEnum getEmergencyPointType() { return (BScaDaliEmergencyEnum)get(emergencyPointType); }

/**
* Set the {@code emergencyPointType} property.
* @see #emergencyPointType
*/
public void setEmergencyPointType(BScaDaliEmergencyEnum v) { set(emergencyPointType, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseTime"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code falseTime} property.
* @see #getFalseTime
* @see #setFalseTime
*/
public static final Property falseTime = newProperty(1, BAbsTime.make(0L), null);

/**
* Get the {@code falseTime} property.
* @see #falseTime
*/
public BAbsTime getFalseTime() { return (BAbsTime)get(falseTime); }

/**
* Set the {@code falseTime} property.
* @see #falseTime
*/
public void setFalseTime(BAbsTime v) { set(falseTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueTime"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code trueTime} property.
* @see #getTrueTime
* @see #setTrueTime
*/
public static final Property trueTime = newProperty(1, BAbsTime.make(0L), null);

/**
* Get the {@code trueTime} property.
* @see #trueTime
*/
public BAbsTime getTrueTime() { return (BAbsTime)get(trueTime); }

/**
* Set the {@code trueTime} property.
* @see #trueTime
*/
public void setTrueTime(BAbsTime v) { set(trueTime, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BScaDaliEmergencyExtPoint.class);


    /**
     * Method to validate if this point is attached to a BScaDaliEmergencyExt object.
     * @param parent
     *              The parent component, to be verified.
     * @return true if this object is BScaDaliEmergencyExt
     */
    @Override
    public boolean isParentLegal(BComponent parent){
        // Any parent that is not a BScaDaliEmergencyExt is rejected, so the point cannot be added
        // anywhere else.
        return (parent instanceof BScaDaliEmergencyExt);
    }
    /**
     * Starts the component and hides all actions and every property
     * except out, status, daliName, emergencyPointType, falseTime and trueTime.
     * 
     * @see javax.baja.sys.BComponent#started()
     */
    @Override
    public void started()
    {
        // An exception while hiding slots is only printed. Start-up goes on, and the slots handled
        // before the error keep their new flags.
        try {
            super.started();
            // This runs on every start, so slots that were unhidden by hand are hidden again when
            // the component next starts.
            Slot[] slots =  getSlotsArray();
            for(int i=0; i<slots.length; i++)
            {
                if(slots[i].isAction())
                    setFlags(slots[i], getFlags(slots[i]) | Flags.HIDDEN);
                // Property names are compared case-insensitively. The other flags of a hidden slot
                // are kept.
                if(slots[i].isProperty() && !slots[i].asProperty().getName().equalsIgnoreCase("out") && !slots[i].asProperty().getName().equalsIgnoreCase("emergencyPointType") && !slots[i].asProperty().getName().equalsIgnoreCase("falseTime") && !slots[i].asProperty().getName().equalsIgnoreCase("trueTime") && !slots[i].asProperty().getName().equalsIgnoreCase("status")&& !slots[i].asProperty().getName().equalsIgnoreCase("daliName"))
                    setFlags(slots[i], getFlags(slots[i]) | Flags.HIDDEN);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void changed(Property prop, Context cx){
        super.changed(prop, cx);
        // Changes made while the component is not running do not touch the timestamps.
        if(isRunning())
            if(prop == in16){
                if(getOut().getBoolean()) {
                    // Wall-clock time is used. Until the first stamp, both times keep their
                    // default of BAbsTime.make(0L).
                    setTrueTime(BAbsTime.make(System.currentTimeMillis()));
                }else {
                    setFalseTime(BAbsTime.make(System.currentTimeMillis()));
                }
            }
    }

}
