// Workbench stand-in (stubs/): base of views and field editors: a widget with content that loads
// a value, saves it, and knows whether the user changed it.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

public abstract class BWbEditor extends BWidget
{
  public static final Action setModified = newAction(0, null);

  private BWidget content;
  private boolean modified;

  public void setContent(BWidget content)
  {
    if (this.content != null) remove("content");
    this.content = content;
    add("content", content);
  }

  public BWidget getContent() { return content; }

  public void doSetModified() { modified = true; }

  public boolean isModified() { return modified; }

  public void clearModified() { modified = false; }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public void loadValue(BObject value, Context cx) throws Exception { doLoadValue(value, cx); }

  public BObject saveValue(BObject value, Context cx) throws Exception
  {
    BObject saved = doSaveValue(value, cx);
    clearModified();
    return saved;
  }
}
