// Host stand-in (stubs/): slot facets; ranges are not enforced.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple
{
  private final Map<String, Object> map = new LinkedHashMap<>();

  private BFacets() {}

  public static BFacets make(String key, BObject value)
  {
    BFacets f = new BFacets();
    f.map.put(key, value);
    return f;
  }

  /**
   * Stores plain ints, where real facets hold BInteger values.
   */
  public static BFacets makeInt(int min, int max)
  {
    BFacets f = new BFacets();
    f.map.put("min", min);
    f.map.put("max", max);
    return f;
  }

  public String toString() { return map.toString(); }
}
