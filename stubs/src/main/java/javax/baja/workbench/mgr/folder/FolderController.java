// Workbench stand-in (stubs/): the controller of a folder manager, with the New Folder command.
package javax.baja.workbench.mgr.folder;

import javax.baja.workbench.mgr.MgrController;

public abstract class FolderController extends MgrController
{
  public final MgrCommand newFolder;

  protected FolderController(BFolderManager manager)
  {
    super(manager);
    newFolder = new MgrCommand(manager, "New Folder");
  }

  public IMgrCommand[] getCommands() { return append(new IMgrCommand[] { newFolder }, super.getCommands()); }
}
