// Workbench stand-in (stubs/): a widget. Nothing is rendered: a widget holds its state, and a
// pane holds its child widgets as children in the order they were added.
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BWidget extends BComponent
{
  private boolean enabled = true;

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isEnabled() { return enabled; }

  public void setMouseCursor(MouseCursor cursor) {}

  public void repaint() {}
}
