// Workbench stand-in (stubs/): a column of a manager table. Flag 1 makes it editable; the name
// column is editable.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public abstract class MgrColumn
{
  public static final int EDITABLE = 1;

  private final int flags;

  protected MgrColumn(int flags) { this.flags = flags; }

  public boolean isEditable() { return (flags & EDITABLE) != 0; }

  public abstract String getName();

  /** The value shown for a component. */
  public abstract Object get(BComponent c);

  public static class Name extends MgrColumn
  {
    public Name() { super(EDITABLE); }

    public String getName() { return "Name"; }

    public Object get(BComponent c) { return c.getName(); }
  }

  public static class Prop extends MgrColumn
  {
    private final Property prop;

    public Prop(Property prop) { this(prop, 0); }

    public Prop(Property prop, int flags)
    {
      super(flags);
      this.prop = prop;
    }

    public Property getProperty() { return prop; }

    public String getName() { return prop.getName(); }

    public Object get(BComponent c) { return c.getRaw(prop); }
  }
}
