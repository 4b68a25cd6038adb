// Workbench stand-in (stubs/): the Edit / Add dialog of a manager: rows of the model's editable
// columns. commit() writes them to the components, and adds the new ones to the folder.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.workbench.mgr.folder.BFolderManager;

public class MgrEdit
{
  private final BFolderManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();

  public MgrEdit(BFolderManager manager, String title)
  {
    this.manager = manager;
    this.title = title;
  }

  public String getTitle() { return title; }

  public List<MgrEditRow> getRows() { return rows; }

  public List<MgrColumn> getColumns()
  {
    List<MgrColumn> editable = new ArrayList<>();
    for (MgrColumn c : manager.getModel().getColumns())
      if (c.isEditable()) editable.add(c);
    return editable;
  }

  /** A row for the component, its cells holding the component's values. */
  public MgrEditRow addRow(BComponent target)
  {
    List<MgrColumn> columns = getColumns();
    BValue[] cells = new BValue[columns.size()];
    for (int i = 0; i < cells.length; i++)
      cells[i] = columns.get(i) instanceof MgrColumn.Prop
        ? target.get(((MgrColumn.Prop)columns.get(i)).getProperty()) : BString.make(String.valueOf(target.getName()));
    MgrEditRow row = new MgrEditRow(target, cells);
    rows.add(row);
    return row;
  }

  public void commit() throws Exception
  {
    List<MgrColumn> columns = getColumns();
    for (MgrEditRow row : rows)
    {
      BComponent target = row.getTarget();
      for (int i = 0; i < columns.size(); i++)
        if (columns.get(i) instanceof MgrColumn.Prop && row.getCell(i) != null)
          target.set(((MgrColumn.Prop)columns.get(i)).getProperty(), row.getCell(i), null);
      if (target.getParent() == null)
        manager.getFolder().add(row.getName(), target);
    }
  }
}
