// Workbench stand-in (stubs/): a pane with a top, a center and a bottom.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public void setTop(BWidget w) { place("top", w); }

  public void setCenter(BWidget w) { place("center", w); }

  public void setBottom(BWidget w) { place("bottom", w); }

  private void place(String edge, BWidget w)
  {
    remove(edge);
    add(edge, w);
  }
}
