// Workbench stand-in (stubs/): the commands and the table of a manager. The built-in commands
// exist once the constructor has run. Command flags: 1 menu, 2 tool bar, 4 action bar.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.mgr.folder.BFolderManager;

public abstract class MgrController
{
  public interface IMgrCommand
  {
    int getFlags();

    void setFlags(int flags);
  }

  public static class MgrCommand extends javax.baja.ui.Command implements IMgrCommand
  {
    private int flags = 15;

    public MgrCommand(BWidget owner, String label) { super(owner, label); }

    public int getFlags() { return flags; }

    public void setFlags(int flags) { this.flags = flags; }
  }

  public static class MgrToggleCommand extends ToggleCommand implements IMgrCommand
  {
    private int flags = 15;

    public MgrToggleCommand(BWidget owner, String label) { super(owner, label); }

    public int getFlags() { return flags; }

    public void setFlags(int flags) { this.flags = flags; }
  }

  private final BFolderManager owner;
  private final BTable table = new BTable();

  public final MgrCommand newCommand;
  public final MgrCommand edit;
  public final MgrCommand discover;
  public final MgrCommand add;
  public final MgrCommand match;
  public final MgrCommand quickMatch;
  public final MgrCommand quickAdd;
  public final MgrToggleCommand learnMode;

  protected MgrController(BFolderManager manager)
  {
    owner = manager;
    table.setModel(manager.getModel());
    table.setSelectionListener(this::updateCommands);
    newCommand = new MgrCommand(manager, "New");
    edit = new MgrCommand(manager, "Edit")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        MgrEdit e = makeEdit(getLabel());
        for (BComponent c : getSelectedComponents()) e.addRow(c);
        if (BDialog.open(owner, e.getTitle(), e, BDialog.OK | BDialog.CANCEL) == BDialog.OK) e.commit();
        return null;
      }
    };
    discover = new MgrCommand(manager, "Discover");
    add = new MgrCommand(manager, "Add")
    {
      public CommandArtifact doInvoke() throws Exception { return doAdd(null); }
    };
    match = new MgrCommand(manager, "Match");
    quickMatch = new MgrCommand(manager, "Quick Match");
    quickAdd = new MgrCommand(manager, "Quick Add");
    learnMode = new MgrToggleCommand(manager, "Learn Mode");
  }

  public BFolderManager getManager() { return owner; }

  public BTable getTable() { return table; }

  public IMgrCommand[] getCommands()
  {
    return new IMgrCommand[] { newCommand, edit, discover, add, match, quickMatch, quickAdd, learnMode };
  }

  protected static IMgrCommand[] append(IMgrCommand[] a, IMgrCommand[] b)
  {
    List<IMgrCommand> all = new ArrayList<>(List.of(a));
    all.addAll(List.of(b));
    return all.toArray(new IMgrCommand[0]);
  }

  /** A pane of buttons; the host shows those of commands flagged for the action bar. */
  protected BWidget makeActionPane(IMgrCommand[] commands)
  {
    BWidget pane = new BWidget();
    for (IMgrCommand c : commands) pane.add(null, new BButton((javax.baja.ui.Command)c, true, true));
    return pane;
  }

  public BWidget makeActionBar() { return makeActionPane(getCommands()); }

  /**
   * This stub's tool bar is always empty, and the menus below are always none, whatever the
   * command flags say; the workbench builds both from the commands flagged for them.
   */
  public BToolBar makeToolBar() { return new BToolBar(); }

  public BMenu[] makeMenus() { return new BMenu[0]; }

  public void updateCommands()
  {
    edit.setEnabled(getSelectedComponents().length > 0);
    add.setEnabled(owner.getLearn() != null && !owner.getLearn().getSelectedRoots().isEmpty());
  }

  public BComponent[] getSelectedComponents()
  {
    BComponent[] rows = owner.getModel().getRows();
    List<BComponent> selected = new ArrayList<>();
    for (int r : table.getSelection().getRows()) selected.add(rows[r]);
    return selected.toArray(new BComponent[0]);
  }

  public MgrEdit makeEdit(String label) { return new MgrEdit(owner, label); }

  /**
   * Always null in this stub, so no prompt for new components is shown; the workbench asks the
   * user what to create.
   */
  public MgrEdit promptForNew(Context cx) throws Exception { return null; }

  /** Adds the selected learn rows: each becomes a new component, filled by the learn's toRow. */
  public CommandArtifact doAdd(Context cx) throws Exception
  {
    MgrLearn learn = owner.getLearn();
    MgrEdit e = makeEdit(add.getLabel());
    for (Object discovery : learn.getSelectedRoots())
      learn.toRow(discovery, e.addRow(learn.toTypes(discovery)[0].newInstance()));
    if (!e.getRows().isEmpty() && BDialog.open(owner, e.getTitle(), e, BDialog.OK | BDialog.CANCEL) == BDialog.OK)
      e.commit();
    return null;
  }
}
