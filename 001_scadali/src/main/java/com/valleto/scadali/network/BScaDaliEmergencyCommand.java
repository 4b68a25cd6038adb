package com.valleto.scadali.network;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Component that holds a DALI emergency target and command. Its fire action publishes them as a
 * single event on the fireDaliEmergencyCommand topic.
 */
public class BScaDaliEmergencyCommand extends BComponent {
////////////////////////////////////////////////////////////////
// Property "target"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code target} property.
     * @see #getTarget
     * @see #setTarget
     */
    public static final Property target = newProperty(Flags.SUMMARY, BScaDaliTargetEnum.Broadcast, null);

    /**
     * Get the {@code target} property.
     * @see #target
     */
    public BScaDaliTargetEnum getTarget() { return (BScaDaliTargetEnum)get(target); }

    /**
     * Set the {@code target} property.
     * @see #target
     */
    public void setTarget(BScaDaliTargetEnum v) { set(target, v, null); }

////////////////////////////////////////////////////////////////
// Property "command"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code command} property.
     * @see #getCommand
     * @see #setCommand
     */
    public static final Property command = newProperty(Flags.SUMMARY, BScaDaliEmergencyCommandEnum.make(BScaDaliEmergencyCommandEnum.REST), null);

    /**
     * Get the {@code command} property.
     * @see #command
     */
    public BScaDaliEmergencyCommandEnum getCommand() { return (BScaDaliEmergencyCommandEnum)get(command); }

    /**
     * Set the {@code command} property.
     * @see #command
     */
    public void setCommand(BScaDaliEmergencyCommandEnum v) { set(command, v, null); }

////////////////////////////////////////////////////////////////
// Action "fire"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code fire} action.
* @see #fire()
*/
public static final Action fire = newAction(0, null);

/**
* Invoke the {@code fire} action.
* @see #fire
*/
public void fire() { invoke(fire, null, null); }

////////////////////////////////////////////////////////////////
// Topic "fireDaliEmergencyCommand"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code fireDaliEmergencyCommand} topic.
 * @see #fireFireDaliEmergencyCommand(BScaDaliEmergencyCommand event)
 */
public static final Topic fireDaliEmergencyCommand = newTopic(Flags.SUMMARY, null);

/**
 * Fire an event for the {@code fireDaliEmergencyCommand} topic.
 * @see #fireDaliEmergencyCommand
 */
public void fireFireDaliEmergencyCommand(BScaDaliEmergencyCommand event) { fire(fireDaliEmergencyCommand, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BScaDaliEmergencyCommand.class);

    protected Clock.Ticket cyclicTicket = null;
    protected Clock.Ticket valueTicket = null;

/**
 * Callback when a property changes.
 */
@Override
public void changed(Property prop, Context cx)
{
    super.changed(prop, cx);
}

    /**
     * Sends a new BScaDaliEmergencyCommand that holds the current target and command, not this
     * component itself. Later edits to these properties do not change the command objects that
     * subscribers already received.
     */
    public void doFire(){
        BScaDaliEmergencyCommand command = new BScaDaliEmergencyCommand();
        command.setTarget(getTarget());
        command.setCommand(getCommand());

        fireFireDaliEmergencyCommand(command);
    }

    public BIcon getIcon() {
        // A new ord and icon are built on every call. The image is resolved from the valletoScaDali
        // module.
        BOrd iconOrd = BOrd.make("module://valletoScaDali/images/x16/buttonEmergency.png");

        return BIcon.make(iconOrd);
    }
}
