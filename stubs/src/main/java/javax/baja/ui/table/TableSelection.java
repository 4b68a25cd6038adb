// Workbench stand-in (stubs/): the selected rows of a table; each change is reported.
package javax.baja.ui.table;

import java.util.TreeSet;

public class TableSelection
{
  private final BTable table;
  private final TreeSet<Integer> rows = new TreeSet<>();

  TableSelection(BTable table) { this.table = table; }

  public void selectAll()
  {
    rows.clear();
    for (int i = 0; i < table.getModel().getRowCount(); i++) rows.add(i);
    table.selectionChanged();
  }

  public void deselectAll()
  {
    rows.clear();
    table.selectionChanged();
  }

  /** Selects that row alone. */
  public void select(int row, boolean unused)
  {
    rows.clear();
    rows.add(row);
    table.selectionChanged();
  }

  /** The first selected row, or -1. */
  public int getRow() { return rows.isEmpty() ? -1 : rows.first(); }

  /** The selected rows that the model still has. */
  public int[] getRows() { return rows.stream().filter(r -> r < table.getModel().getRowCount()).mapToInt(Integer::intValue).toArray(); }

  public void setRows(int[] selected)
  {
    rows.clear();
    for (int r : selected) rows.add(r);
    table.selectionChanged();
  }
}
