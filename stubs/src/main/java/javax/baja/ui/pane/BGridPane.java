// Workbench stand-in (stubs/): lays its children out in rows of a fixed number of columns.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BGridPane extends BWidget
{
  private final int columns;

  public BGridPane(int columns) { this.columns = columns; }

  public int getColumnCount() { return columns; }
}
