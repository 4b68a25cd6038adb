// Workbench stand-in (stubs/): a model whose rows are the folder's children of the included types.
package javax.baja.workbench.mgr.folder;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public abstract class FolderModel extends MgrModel
{
  protected FolderModel(BFolderManager manager) { super(manager); }

  public abstract Type[] getIncludeTypes();

  public BComponent[] getRows()
  {
    List<BComponent> rows = new ArrayList<>();
    for (BComponent c : manager.getFolder().getChildComponents())
      for (Type t : getIncludeTypes())
        if (c.getType().is(t) && !rows.contains(c)) rows.add(c);
    return rows.toArray(new BComponent[0]);
  }
}
