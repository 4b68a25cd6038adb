// Workbench stand-in (stubs/): the learn (discovery) table of a manager. A job set here is
// followed: when it completes, jobComplete is called while the station holds still. The roots
// given to updateRoots are the rows; each is checked against the folder's rows with isExisting
// until one matches.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Clock;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.mgr.folder.BFolderManager;

public abstract class MgrLearn
{
  protected final BFolderManager manager;
  private BJob job;
  private final List<Object> roots = new ArrayList<>();
  private MgrColumn[] columns;
  private final BTable table = new BTable();

  protected MgrLearn(BFolderManager manager)
  {
    this.manager = manager;
    table.setModel(new TableModel()
    {
      public int getRowCount() { return roots.size(); }
      public int getColumnCount() { return getColumns().length; }
      public String getColumnName(int column) { return getColumns()[column].getName(); }
      public Object getValueAt(int row, int column) { return getColumns()[column].get((BComponent)roots.get(row)); }
    });
  }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public MgrTypeInfo[] toTypes(Object discovery) { return new MgrTypeInfo[0]; }

  public String makeTableTitle() { return ""; }

  public void toRow(Object discovery, MgrEditRow row) throws Exception {}

  public boolean isExisting(Object discovery, BComponent component) { return false; }

  public void jobComplete(BJob job) {}

  public void setJob(BJob job)
  {
    this.job = job;
    job.addCompletionListener(j -> { synchronized (Clock.class) { jobComplete(j); } });
  }

  public BJob getJob() { return job; }

  public void updateRoots(Object[] discovered)
  {
    roots.clear();
    for (Object d : discovered)
    {
      if (d == null) continue;
      boolean found = false;
      for (BComponent c : manager.getModel().getRows())
        if (!found) found = isExisting(d, c);
      roots.add(d);
    }
    table.getSelection().deselectAll();
  }

  public BTable getTable() { return table; }

  public List<Object> getSelectedRoots()
  {
    List<Object> selected = new ArrayList<>();
    for (int r : table.getSelection().getRows()) selected.add(roots.get(r));
    return selected;
  }
}
