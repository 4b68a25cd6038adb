// Host stand-in (stubs/): the ordinals and tags of an enum.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public final class BEnumRange extends BSimple
{
  private final List<BFrozenEnum> frozen;
  private final String[] tags;

  BEnumRange(List<BFrozenEnum> frozen)
  {
    this.frozen = frozen;
    this.tags = null;
  }

  private BEnumRange(String[] tags)
  {
    this.frozen = new ArrayList<>();
    this.tags = tags.clone();
  }

  /** A dynamic range whose ordinals are the indexes of the tags. */
  public static BEnumRange make(String[] tags) { return new BEnumRange(tags); }

  /** The instance of that ordinal; an unknown ordinal throws. */
  public BObject get(int ordinal, boolean unused)
  {
    for (BFrozenEnum e : frozen)
      if (e.getOrdinal() == ordinal) return e;
    throw new IllegalArgumentException("Invalid ordinal: " + ordinal);
  }

  /** The instance of that tag, or of that ordinal when the text is a number. */
  public BObject get(String tag)
  {
    for (BFrozenEnum e : frozen)
      if (e.tag.equals(tag)) return e;
    if (tag.matches("-?\\d+")) return get(Integer.parseInt(tag), false);
    throw new IllegalArgumentException("Invalid tag: " + tag);
  }

  public String toString() { return tags != null ? String.join(",", tags) : frozen.toString(); }
}
