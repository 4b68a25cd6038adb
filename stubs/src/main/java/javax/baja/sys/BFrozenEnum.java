// Host stand-in (stubs/): an enum fixed at compile time. Its instances are the class's static
// fields of its own type, and each tag is the name of the first field holding that instance.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BFrozenEnum extends BSimple
{
  private static final Map<Class<?>, BEnumRange> ranges = new ConcurrentHashMap<>();

  private final int ordinal;
  String tag;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    getRange();
    return tag;
  }

  public BEnumRange getRange()
  {
    return ranges.computeIfAbsent(getClass(), c ->
    {
      List<BFrozenEnum> list = new ArrayList<>();
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != c) continue;
        try
        {
          f.setAccessible(true);
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          if (e != null && e.tag == null)
          {
            e.tag = f.getName();
            list.add(e);
          }
        }
        catch (IllegalAccessException ex)
        {
          throw new IllegalStateException(ex);
        }
      }
      return new BEnumRange(list);
    });
  }

  public BObject decodeFromString(String s) { return getRange().get(s.trim()); }

  public String encodeToString() { return getTag(); }

  public String toString() { return getTag(); }
}
