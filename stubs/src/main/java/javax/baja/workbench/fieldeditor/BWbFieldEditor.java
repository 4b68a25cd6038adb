// Workbench stand-in (stubs/): an editor for one value of a property; the host finds the editor
// registered for the value's type.
package javax.baja.workbench.fieldeditor;

import javax.baja.workbench.BWbEditor;

public abstract class BWbFieldEditor extends BWbEditor
{
  private boolean readonly;

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  public boolean isReadonly() { return readonly; }

  protected void doSetReadonly(boolean readonly) {}
}
