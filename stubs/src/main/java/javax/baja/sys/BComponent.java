// Host stand-in (stubs/): a component in the station tree. It holds children and links as
// dynamic slots, starts when mounted in the running station, invokes actions by calling
// do<Name>, and carries property changes and fired topics along its links.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BOrd;

public class BComponent extends BComplex
{
  volatile boolean running;
  final List<BLink> outgoing = new CopyOnWriteArrayList<>();
  private int autoName;

  public boolean isComponent() { return true; }

  public boolean isRunning() { return running; }

  public void started() throws Exception {}

  /** Called when the component leaves: here, a view that closes. */
  public void stopped() throws Exception {}

  public void changed(Property prop, Context cx) {}

  public boolean isParentLegal(BComponent parent) { return true; }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, null); }

  /**
   * Adds a dynamic slot. A component child must accept this parent and is started when the
   * station runs; a link starts carrying values. A null name is made up.
   */
  public Property add(String name, BValue value, Context cx)
  {
    synchronized (dynamic)
    {
      if (name == null)
        do name = "_" + (autoName++); while (dynamic.containsKey(name));
      if (dynamic.containsKey(name) || getType().slot(name) != null)
        throw new IllegalArgumentException("Duplicate name: " + name);
    }
    if (value instanceof BComponent && !((BComponent)value).isParentLegal(this))
      throw new IllegalArgumentException("Illegal parent " + getType() + " for " + value.getType());
    Property prop = new Property(name, 0, null);
    if (value instanceof BComplex)
    {
      ((BComplex)value).parent = this;
      ((BComplex)value).name = name;
    }
    synchronized (dynamic) { dynamic.put(name, prop); }
    values.put(prop, value);
    if (value instanceof BLink)
      ((BLink)value).activate(this);
    if (value instanceof BComponent && running)
      ((BComponent)value).start();
    return prop;
  }

  public void remove(String name)
  {
    Property prop;
    synchronized (dynamic) { prop = dynamic.remove(name); }
    if (prop == null) return;
    Object value = values.remove(prop);
    if (value instanceof BLink) ((BLink)value).deactivate();
    if (value instanceof BComponent) ((BComponent)value).stop();
    if (value instanceof BComplex) ((BComplex)value).parent = null;
  }

  public void remove(BComponent child) { remove(child.getName()); }

  public void remove(Property prop) { remove(prop.getName()); }

  public BComponent[] getChildComponents()
  {
    List<BComponent> kids = new ArrayList<>();
    for (Slot s : getSlotsArray())
      if (s.isProperty() && getRaw(s.asProperty()) instanceof BComponent)
        kids.add((BComponent)getRaw(s.asProperty()));
    return kids.toArray(new BComponent[0]);
  }

  /** The children of that class, in slot order. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    return Arrays.stream(getChildComponents()).filter(cls::isInstance).toArray(n -> (T[])Array.newInstance(cls, n));
  }

  public BOrd getNavOrd()
  {
    String path = "";
    for (BComplex c = this; c.parent != null; c = c.parent)
      path = "/" + c.name + path;
    return BOrd.make("station:|slot:" + (path.isEmpty() ? "/" : path));
  }

  /** Marks this subtree running, parents first, and calls started() on each. */
  void start()
  {
    running = true;
    try { started(); }
    catch (Exception ex) { ex.printStackTrace(); }
    for (BComponent kid : getChildComponents())
      kid.start();
  }

  void stop()
  {
    running = false;
    for (Slot s : getSlotsArray())
      if (s.isProperty() && getRaw(s.asProperty()) instanceof BLink)
        ((BLink)getRaw(s.asProperty())).deactivate();
    for (BComponent kid : getChildComponents())
      kid.stop();
  }

////////////////////////////////////////////////////////////////
// Actions, topics, links
////////////////////////////////////////////////////////////////

  /**
   * Calls do<Action>(arg) or do<Action>() on the caller's thread. A missing argument is the
   * action's default. A failure of the action is thrown on.
   */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String methodName = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    Method method = null;
    for (Method m : getClass().getMethods())
      if (m.getName().equals(methodName) && m.getParameterCount() <= 1
          && (method == null || m.getParameterCount() == 1 && arg != null && m.getParameterTypes()[0].isInstance(arg)))
        method = m;
    if (method == null)
      throw new IllegalStateException("No " + methodName + " on " + getType());
    try
    {
      method.setAccessible(true);
      Object ret;
      if (method.getParameterCount() == 0)
        ret = method.invoke(this);
      else
        ret = method.invoke(this, arg != null ? arg : action.getParameterDefault());
      return ret instanceof BValue ? (BValue)ret : null;
    }
    catch (InvocationTargetException ex)
    {
      Throwable cause = ex.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException)cause;
      if (cause instanceof Error) throw (Error)cause;
      throw new RuntimeException(cause.getMessage(), cause);
    }
    catch (IllegalAccessException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    propagate(topic, event);
  }

  void propertyChanged(Property prop, Object value, Context cx)
  {
    if (running) changed(prop, cx);
    propagate(prop, value);
  }

  void propagate(Slot source, Object value)
  {
    for (BLink link : outgoing)
      if (link.sourceSlot.equals(source.getName()))
        link.carry(value);
  }

  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    return linkTo(null, source, sourceSlot, targetSlot);
  }

  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = new BLink(source, sourceSlot.getName(), targetSlot.getName());
    add(name, link);
    return link;
  }
}
