// Host stand-in (stubs/): property slot holding a value; primitives are kept as Java objects.
package javax.baja.sys;

public final class Property extends Slot
{
  final Object defaultValue;

  /** The default: a String, Integer, Boolean, Double, Long or BValue. */
  Property(String name, int flags, Object defaultValue)
  {
    super(name, flags);
    this.defaultValue = defaultValue;
  }

  public boolean isProperty() { return true; }
}
