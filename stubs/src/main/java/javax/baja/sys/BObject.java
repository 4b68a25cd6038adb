// Host stand-in (stubs/): root of the framework's object model, only the members the project calls.
package javax.baja.sys;

import javax.baja.agent.AgentList;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return false; }

  public BComponent asComponent() { return (BComponent)this; }

  /** Views offered on this object; subclasses add theirs. */
  public AgentList getAgents(Context cx) { return new AgentList(); }

  public String toString(Context cx) { return toString(); }
}
