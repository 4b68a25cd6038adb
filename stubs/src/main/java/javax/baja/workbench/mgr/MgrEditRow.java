// Workbench stand-in (stubs/): one row of an edit: a component and the values of the editable
// columns (the name first).
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public class MgrEditRow
{
  private final BComponent target;
  private final BValue[] cells;

  MgrEditRow(BComponent target, BValue[] cells)
  {
    this.target = target;
    this.cells = cells;
  }

  public BComponent getTarget() { return target; }

  public void setDefaultName(String name) { cells[0] = BString.make(name); }

  public String getName() { return cells[0].toString(); }

  public void setCell(int index, BValue value) { cells[index] = value; }

  public BValue getCell(int index) { return cells[index]; }
}
