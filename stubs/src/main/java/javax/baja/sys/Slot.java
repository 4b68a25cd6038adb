// Host stand-in (stubs/): a named member of a complex: property, action or topic. A static slot
// gets its name from its static field when its type is loaded.
package javax.baja.sys;

public abstract class Slot
{
  String name;
  final int flags;

  Slot(String name, int flags)
  {
    this.name = name;
    this.flags = flags;
  }

  public String getName() { return name; }

  public boolean isProperty() { return false; }
  public boolean isAction() { return false; }

  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }

  public String toString() { return name; }
}
