// Host stand-in (stubs/): a value made of slots. Static slots come from the class's static
// fields, named by the time the first instance exists; dynamic ones are added at run time. Values
// live in a concurrent map, so a value set on one thread is seen by a busy-waiting reader on another.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BComplex extends BValue
{
  // Facets are taken and not kept: nothing reads them.
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(null, flags, def); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(null, flags, def); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(null, flags, def); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return new Property(null, flags, def); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return new Property(null, flags, def); }
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def); }

  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null); }
  protected static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, def); }

  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags); }

  private static final Object NULL = new Object();

  final Map<Slot, Object> values = new ConcurrentHashMap<>();
  final Map<Slot, Integer> flagOverrides = new ConcurrentHashMap<>();
  final Map<String, Property> dynamic = new LinkedHashMap<>();
  BComplex parent;
  String name;

  /** Loads the type, which names the static slots, also of a class that declares no TYPE. */
  protected BComplex() { Sys.loadType(getClass()); }

  public BComplex getParent() { return parent; }

  public String getName() { return name; }

  public Slot[] getSlotsArray()
  {
    List<Slot> all = new ArrayList<>(List.of(getType().getSlots()));
    synchronized (dynamic) { all.addAll(dynamic.values()); }
    return all.toArray(new Slot[0]);
  }

  public Slot getSlot(String slotName)
  {
    for (Slot s : getSlotsArray())
      if (s.getName().equals(slotName)) return s;
    return null;
  }

  public Property getProperty(String propName)
  {
    Slot s = getSlot(propName);
    return s != null && s.isProperty() ? s.asProperty() : null;
  }

  public int getFlags(Slot slot) { return flagOverrides.getOrDefault(slot, slot.flags); }

  public void setFlags(Slot slot, int flags) { flagOverrides.put(slot, flags); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  /** The stored value: a String, Integer, Boolean, Double, Long or BValue. */
  public Object getRaw(Property prop)
  {
    Object v = values.get(prop);
    if (v == null) return prop.defaultValue;
    return v == NULL ? null : v;
  }

  public BValue get(Property prop)
  {
    Object v = getRaw(prop);
    if (v instanceof String) return BString.make((String)v);
    if (v instanceof Integer) return BInteger.make((Integer)v);
    if (v instanceof Boolean) return BBoolean.make((Boolean)v);
    return (BValue)v;
  }

  public void set(Property prop, BValue value, Context cx)
  {
    Object raw = value;
    if (value instanceof BString) raw = ((BString)value).getString();
    else if (value instanceof BInteger) raw = ((BInteger)value).getInt();
    else if (value instanceof BBoolean) raw = ((BBoolean)value).getBoolean();
    setRaw(prop, raw, cx);
  }

  /** Stores a value; a running component then hears changed() and its links carry the value on. */
  public void setRaw(Property prop, Object value, Context cx)
  {
    values.put(prop, value == null ? NULL : value);
    propertyChanged(prop, value, cx);
  }

  void propertyChanged(Property prop, Object value, Context cx) {}

  public String getString(Property p) { return (String)getRaw(p); }
  public void setString(Property p, String v, Context cx) { setRaw(p, v, cx); }
  public int getInt(Property p) { return (Integer)getRaw(p); }
  public void setInt(Property p, int v, Context cx) { setRaw(p, v, cx); }
  public boolean getBoolean(Property p) { return (Boolean)getRaw(p); }
  public void setBoolean(Property p, boolean v, Context cx) { setRaw(p, v, cx); }
  public double getDouble(Property p) { return (Double)getRaw(p); }
  public void setDouble(Property p, double v, Context cx) { setRaw(p, v, cx); }
  public long getLong(Property p) { return (Long)getRaw(p); }
  public void setLong(Property p, long v, Context cx) { setRaw(p, v, cx); }
}
