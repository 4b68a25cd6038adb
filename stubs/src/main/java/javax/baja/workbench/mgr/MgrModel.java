// Workbench stand-in (stubs/): the rows and columns of a manager's table.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.mgr.folder.BFolderManager;

public abstract class MgrModel extends TableModel
{
  protected final BFolderManager manager;
  private MgrColumn[] columns;

  protected MgrModel(BFolderManager manager) { this.manager = manager; }

  protected abstract MgrColumn[] makeColumns();

  protected String makeTableTitle() { return ""; }

  public String getTableTitle() { return makeTableTitle(); }

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  /** The components shown as rows, in order. */
  public abstract BComponent[] getRows();

  public int getRowCount() { return getRows().length; }

  public int getColumnCount() { return getColumns().length; }

  public String getColumnName(int column) { return getColumns()[column].getName(); }

  public Object getValueAt(int row, int column) { return getColumns()[column].get(getRows()[row]); }
}
