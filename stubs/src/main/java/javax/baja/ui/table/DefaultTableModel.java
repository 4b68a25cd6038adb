// Workbench stand-in (stubs/): a table model that holds its rows.
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.List;

public class DefaultTableModel extends TableModel
{
  private final String[] columns;
  private final List<Object[]> rows = new ArrayList<>();

  public DefaultTableModel(String[] columns) { this.columns = columns.clone(); }

  public void addRow(Object[] values) { rows.add(values.clone()); }

  public Object[] getRowValues(int row) { return rows.get(row).clone(); }

  public int getRowCount() { return rows.size(); }

  public int getColumnCount() { return columns.length; }

  public String getColumnName(int column) { return columns[column]; }

  public Object getValueAt(int row, int column) { return rows.get(row)[column]; }
}
