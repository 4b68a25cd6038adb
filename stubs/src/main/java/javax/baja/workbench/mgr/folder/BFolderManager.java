// Workbench stand-in (stubs/): a manager view of a folder's children. Loading a folder builds
// the model, the controller and the learn, in that order, then the action bar before the tool
// bar and the menus. Without a learn, the learn commands are hidden.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.view.BWbComponentView;

public abstract class BFolderManager extends BWbComponentView
{
  private BComponent folder;
  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private BWidget actionBar;
  private BToolBar toolBar;
  private BMenu[] menus;

  protected abstract MgrModel makeModel();

  protected abstract MgrController makeController();

  protected MgrLearn makeLearn() { return null; }

  public BComponent getFolder() { return folder; }

  public MgrModel getModel() { return model; }

  public MgrController getController() { return controller; }

  public MgrLearn getLearn() { return learn; }

  public BWidget getActionBar() { return actionBar; }

  public BToolBar getToolBar() { return toolBar; }

  public BMenu[] getMenus() { return menus; }

  public void doLoadValue(BObject value, Context cx)
  {
    folder = (BComponent)value;
    model = makeModel();
    controller = makeController();
    learn = makeLearn();
    if (learn == null)
      for (MgrController.IMgrCommand c : new MgrController.IMgrCommand[] { controller.discover, controller.add,
          controller.match, controller.quickMatch, controller.quickAdd, controller.learnMode })
        c.setFlags(0);
    else
      learn.getTable().setSelectionListener(controller::updateCommands);
    actionBar = controller.makeActionBar();
    toolBar = controller.makeToolBar();
    menus = controller.makeMenus();
    controller.updateCommands();
  }
}
