package com.valleto.scadali.network;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Each action fires a fresh BScaDaliCommand through the fireDaliCommand topic, carrying target,
 * command and a value limited to 0..255 by its facets.
 */
public class BScaDaliCommand extends BComponent {
	
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	  //////////////////////////////////////////////////////////////////
	  // Property "target"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code target} property.
	   * @see #getTarget
	   * @see #setTarget
	   */
	  public static final Property target = newProperty(8, BScaDaliTargetEnum.Broadcast, null);
	  
	  /**
	   * Get the {@code target} property.
	   * @see #target
	   */
	  public BScaDaliTargetEnum getTarget() { return (BScaDaliTargetEnum)get(target); }
	  
	  /**
	   * Set the {@code target} property.
	   * @see #target
	   */
	  public void setTarget(BScaDaliTargetEnum v) { set(target,v,null); }

	  //////////////////////////////////////////////////////////////////
	  // Property "command"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code command} property.
	   * @see #getCommand
	   * @see #setCommand
	   */
	  public static final Property command = newProperty(8, BScaDaliCommandEnum.DirectControl, null);
	  
	  /**
	   * Get the {@code command} property.
	   * @see #command
	   */
	  public BScaDaliCommandEnum getCommand() { return (BScaDaliCommandEnum)get(command); }
	  
	  /**
	   * Set the {@code command} property.
	   * @see #command
	   */
	  public void setCommand(BScaDaliCommandEnum v) { set(command,v,null); }

	  //////////////////////////////////////////////////////////////////
	  // Property "value"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code value} property.
	   * @see #getValue
	   * @see #setValue
	   */
	  public static final Property value = newProperty(0, 0, BFacets.makeInt(0, 255));
	  
	  /**
	   * Get the {@code value} property.
	   * @see #value
	   */
	  public int getValue() { return getInt(value); }
	  
	  /**
	   * Set the {@code value} property.
	   * @see #value
	   */
	  public void setValue(int v) { setInt(value,v,null); }

	  //////////////////////////////////////////////////////////////////
	  // Action "fire"
	  //////////////////////////////////////////////////////////////////
	  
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

	  //////////////////////////////////////////////////////////////////
	  // Action "fireOn"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code fireOn} action.
	   * @see #fireOn()
	   */
	  public static final Action fireOn = newAction(0, null);
	  
	  /**
	   * Invoke the {@code fireOn} action.
	   * @see #fireOn
	   */
	  public void fireOn() { invoke(fireOn, null, null); }

	  //////////////////////////////////////////////////////////////////
	  // Action "fireOff"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code fireOff} action.
	   * @see #fireOff()
	   */
	  public static final Action fireOff = newAction(0, null);
	  
	  /**
	   * Invoke the {@code fireOff} action.
	   * @see #fireOff
	   */
	  public void fireOff() { invoke(fireOff, null, null); }

	  //////////////////////////////////////////////////////////////////
	  // Action "fireValue"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code fireValue} action.
	   * @see #fireValue()
	   */
	  public static final Action fireValue = newAction(4, null);
	  
	  /**
	   * Invoke the {@code fireValue} action.
	   * @see #fireValue
	   */
	  public void fireValue() { invoke(fireValue, null, null); }

	  //////////////////////////////////////////////////////////////////
	  // Topic "fireDaliCommand"
	  //////////////////////////////////////////////////////////////////
	  
	  /**
	   * Slot for the {@code fireDaliCommand} topic.
	   * @see #fireFireDaliCommand
	   */
	  public static final Topic fireDaliCommand = newTopic(8, null);
	  
	  /**
	   * Fire an event for the {@code fireDaliCommand} topic.
	   * @see #fireDaliCommand
	   */
	  public void fireFireDaliCommand(BScaDaliCommand event) { fire(fireDaliCommand, event, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////
	  
	  @Override
	  public Type getType() { return TYPE; }
	  public static final Type TYPE = Sys.loadType(BScaDaliCommand.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////

  protected Clock.Ticket cyclicTicket = null;
  protected Clock.Ticket valueTicket  = null;

//////////////////////////////////////////////////////////////////
// Component
//////////////////////////////////////////////////////////////////

  /**
   * Called when a property of this component is changed.
   *
   * @param prop The property changed.
   */
  @Override
	public void changed(Property prop, Context cx)
  {
    // The base class handles the change before this component does.
    super.changed(prop, cx);

    if (!this.isRunning())
    {
    }
    else
    {
    }
  }

  /**
   * Sends the same payload as doFire; the two actions differ only in their slot flags.
   */
  public void doFireValue(){
		  // A new object is fired instead of this one, so listeners keep a snapshot that later
		  // edits to this component's properties cannot change.
		  BScaDaliCommand command = new BScaDaliCommand();
		  command.setTarget  ( this.getTarget ());
		  command.setCommand ( this.getCommand());
		  command.setValue   ( this.getValue  ());
		  this.fireFireDaliCommand(command);
	  
  }
  
  public void doFire(){
	  BScaDaliCommand command = new BScaDaliCommand();
	  command.setTarget  ( this.getTarget ());
	  command.setCommand ( this.getCommand());
	  command.setValue   ( this.getValue  ());
	  this.fireFireDaliCommand(command);
	  
  }

  public void doFireOn(){

	  BScaDaliCommand command = new BScaDaliCommand();
	  command.setTarget  ( this.getTarget ());
	  // Ignores the configured command and value: sends command ordinal 0, the property default,
	  // with 254, the highest level in DaliDimCurve.
	  command.setCommand ( BScaDaliCommandEnum.DirectControl);
	  command.setValue   ( 254);
	  this.fireFireDaliCommand(command);
  }

  public void doFireOff(){


	  BScaDaliCommand command = new BScaDaliCommand();
	  command.setTarget  ( this.getTarget());
	  // Sends command ordinal 0 with value 0, which DaliDimCurve labels "Off (0)".
	  command.setCommand ( BScaDaliCommandEnum.DirectControl);
	  command.setValue   ( 0);
	  this.fireFireDaliCommand(command);
  }
  
  
public BIcon getIcon ()
{
    BOrd ord = BOrd.make("module://icons/x16/widgets/button.png");
    return BIcon.make(ord);
}
}
