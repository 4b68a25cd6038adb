// Host stand-in (stubs/): the type of a class, named "module:TypeName" from the module registry.
// Its static slots are the class's public static Property, Action and Topic fields, superclass
// first, each named after its field as soon as the type is loaded (by its TYPE, or else by its
// first instance); they are collected on first use, after class set-up.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Type
{
  final Class<?> cls;
  final String module;
  final String name;
  private volatile Slot[] slots;
  private volatile boolean named;

  Type(Class<?> cls, String module, String name)
  {
    this.cls = cls;
    this.module = module;
    this.name = name;
  }

  public String getModuleName() { return module; }

  public Class<?> getTypeClass() { return cls; }

  public boolean is(Type other) { return other.cls.isAssignableFrom(cls); }

  public BObject getInstance()
  {
    try
    {
      var ctor = cls.getDeclaredConstructor();
      ctor.setAccessible(true);
      return (BObject)ctor.newInstance();
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IllegalStateException("Cannot make " + this, ex);
    }
  }

  public Slot[] getSlots()
  {
    if (slots == null)
    {
      List<Slot> found = new ArrayList<>();
      collect(cls, found);
      slots = found.toArray(new Slot[0]);
    }
    return slots;
  }

  /** Names the static slots set so far, once. */
  void nameSlots()
  {
    if (named) return;
    named = true;
    collect(cls, new ArrayList<>());
  }

  Slot slot(String slotName)
  {
    for (Slot s : getSlots())
      if (s.name.equals(slotName)) return s;
    return null;
  }

  private static void collect(Class<?> c, List<Slot> found)
  {
    if (c == null || c == Object.class) return;
    collect(c.getSuperclass(), found);
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null || found.contains(s)) continue;
        if (s.name == null) s.name = f.getName();
        found.add(s);
      }
      catch (IllegalAccessException ex)
      {
        throw new IllegalStateException(ex);
      }
    }
  }

  public String toString() { return module + ":" + name; }
}
