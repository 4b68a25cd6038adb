// Host stand-in (stubs/): a module, known by name.
package javax.baja.sys;

public final class BModule extends BObject
{
  private final String name;

  BModule(String name) { this.name = name; }

  public String toString() { return name; }
}
