// Host stand-in (stubs/): a set of bits with tags; Support holds the tag of each bit.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BBitString extends BSimple
{
  public static class Support
  {
    private final Map<Integer, String> tags = new LinkedHashMap<>();

    public Support(BBitString owner) {}

    public void add(int ordinal, String tag) { tags.put(ordinal, tag); }

    public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }

    public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }

    public String getTag(int ordinal) { return tags.get(ordinal); }

    /**
     * Returns the raw tag, unlike the real support, which gives a localized display text.
     */
    public String getDisplayTag(int ordinal, Context cx) { return tags.get(ordinal); }

    public boolean isTag(String tag) { return tags.containsValue(tag); }

    public int tagToOrdinal(String tag)
    {
      for (Map.Entry<Integer, String> e : tags.entrySet())
        if (e.getValue().equals(tag)) return e.getKey();
      throw new IllegalArgumentException("Invalid tag: " + tag);
    }
  }
}
