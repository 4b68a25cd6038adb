// Host stand-in (stubs/): a unit, known by name.
package javax.baja.units;

import javax.baja.sys.BSimple;

public final class BUnit extends BSimple
{
  private final String name;

  private BUnit(String name) { this.name = name; }

  public static BUnit getUnit(String name) { return new BUnit(name); }

  public String toString() { return name; }
}
