// Host stand-in (stubs/): property slot holding a value; primitives are kept as Java objects.
package javax.baja.sys;

public final class Property extends Slot
{
  final Object defaultValue;

  Property(String name, int flags, Object defaultValue, BFacets facets)
  {
    super(name, flags, facets);
    this.defaultValue = defaultValue;
  }

  /** The default: a String, Integer, Boolean, Double, Long or BValue. */
  public Object getDefaultValue() { return defaultValue; }

  public boolean isProperty() { return true; }
}
