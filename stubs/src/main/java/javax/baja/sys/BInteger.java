// Host stand-in (stubs/): int value.
package javax.baja.sys;

public final class BInteger extends BSimple
{
  private final int value;

  private BInteger(int value) { this.value = value; }

  public static BInteger make(int value) { return new BInteger(value); }

  public static BInteger make(String value) { return new BInteger(Integer.parseInt(value.trim())); }

  public int getInt() { return value; }

  public BObject decodeFromString(String s) { return make(s); }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }

  public int hashCode() { return value; }

  public String toString() { return Integer.toString(value); }
}
