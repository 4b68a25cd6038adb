// Station console (stubs/): the Workbench user's part. Views open on components as the Workbench
// opens them; the table, the commands and each dialog are printed, and dialogs take the answers
// given beforehand.
//
//   agents <path>                    the views offered on the component
//   view <path> [<module:Type>]      opens a view (the first agent when no type is given)
//   table                            prints the view again
//   select [learn] <rows>|all|none   rows as 0,2,3
//   command <label>                  invokes a command of the view
//   dialog <ok|cancel|yes|no> [<field>=<value> ...]
//                                    answers the next dialog; fields are named by their label,
//                                    edit cells by column (or <row>.<column>)
//   edit <path> <property>           opens the field editor of the property's value
package console;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.agent.AgentList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController.IMgrCommand;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.folder.BFolderManager;

/**
 * Drives Workbench views from console commands: command() dispatches each tokenized line, open()
 * replaces the single current view, and print(), select() and invoke() act on that view's tables
 * and reachable commands. Unlike a real Workbench, where a dialog waits for the user, every
 * BDialog.open here is routed to answer(). answer() prints the dialog's fields, takes the oldest
 * answer queued by a dialog command, fills the named fields and returns the chosen button.
 */
class Workbench
{
  private final StationConsole console;
  private final Deque<List<String>> answers = new ArrayDeque<>();
  BWbEditor view;

  Workbench(StationConsole console)
  {
    this.console = console;
    BDialog.answerer = this::answer;
  }

  boolean command(List<String> t) throws Exception
  {
    switch (t.get(0))
    {
      case "agents":
        AgentList agents = console.resolve(t.get(1)).getAgents(null);
        for (int i = 0; i < agents.size(); i++)
          console.out.println("  " + agents.get(i) + (installed(agents.get(i)) ? "" : "  (not installed)"));
        return true;
      case "view": open(console.resolve(t.get(1)), t.size() > 2 ? t.get(2) : console.resolve(t.get(1)).getAgents(null).get(0)); return true;
      case "table": print(); return true;
      case "select": select(t); return true;
      case "command": invoke(String.join(" ", t.subList(1, t.size()))); return true;
      case "dialog": answers.add(t.subList(1, t.size())); return true;
      case "edit": edit(console.resolve(t.get(1)), t.get(2)); return true;
      default: return false;
    }
  }

  private static boolean installed(String spec)
  {
    try { Sys.getType(spec); return true; }
    catch (ClassNotFoundException ex) { return false; }
  }

  private void open(BComponent c, String spec) throws Exception
  {
    BWbEditor next = (BWbEditor)Sys.getType(spec).getInstance();
    if (view != null)   // the previous view closes: its links go, and it is stopped
    {
      for (Slot s : view.getSlotsArray())
        if (s.isProperty() && view.getRaw(s.asProperty()) instanceof BLink) view.remove(s.getName());
      view.stopped();
    }
    view = next;
    view.loadValue(c, null);
    print();
  }

  private void print()
  {
    if (view == null) throw new IllegalStateException("No view open");
    console.out.println("view " + view.getType() + (view instanceof BFolderManager ? ": " + ((BFolderManager)view).getModel().getTableTitle() : ""));
    if (view instanceof BFolderManager)
    {
      BFolderManager mgr = (BFolderManager)view;
      printTable("", mgr.getController().getTable());
      MgrLearn learn = mgr.getLearn();
      if (learn != null && mgr.getController().learnMode.isSelected())
      {
        console.out.println("learn: " + learn.makeTableTitle() + (learn.getJob() != null
          ? " (job " + learn.getJob().getJobState() + ": " + learn.getJob().getLogItems() + ")" : ""));
        printTable("learn ", learn.getTable());
      }
    }
    else
    {
      List<String> labels = new ArrayList<>();
      for (BWidget w : widgets(view.getContent()))
      {
        if (w instanceof BTable) printTable("", (BTable)w);
        if (w instanceof BLabel) labels.add(((BLabel)w).getText());
      }
      console.out.println("labels: " + String.join(" | ", labels));
    }
    List<String> shown = new ArrayList<>();
    for (Map.Entry<Command, Boolean> e : commands().entrySet())
      shown.add(e.getKey().getLabel() + (e.getValue() ? "" : " (disabled)")
        + (e.getKey() instanceof ToggleCommand && ((ToggleCommand)e.getKey()).isSelected() ? " (on)" : ""));
    console.out.println("commands: " + String.join(", ", shown));
  }

  private void printTable(String prefix, BTable table)
  {
    TableModel m = table.getModel();
    List<String> header = new ArrayList<>();
    for (int c = 0; c < m.getColumnCount(); c++) header.add(m.getColumnName(c));
    console.out.println("  " + prefix + "# | " + String.join(" | ", header) + (table.isEnabled() ? "" : "  (disabled)"));
    Set<Integer> selected = new LinkedHashSet<>();
    for (int r : table.getSelection().getRows()) selected.add(r);
    for (int r = 0; r < m.getRowCount(); r++)
    {
      List<String> cells = new ArrayList<>();
      for (int c = 0; c < m.getColumnCount(); c++) cells.add(StationConsole.format(m.getValueAt(r, c)));
      console.out.println("  " + prefix + r + (selected.contains(r) ? "*" : "") + " | " + String.join(" | ", cells));
    }
  }

  /** The view's commands the user can reach, with whether each can be used now. */
  private Map<Command, Boolean> commands()
  {
    Map<Command, Boolean> cmds = new LinkedHashMap<>();
    if (view instanceof BFolderManager)
    {
      BFolderManager mgr = (BFolderManager)view;
      List<Command> all = new ArrayList<>();
      for (BWidget w : widgets(mgr.getActionBar()))
        if (w instanceof BButton && (((IMgrCommand)((BButton)w).getCommand()).getFlags() & 4) != 0) all.add(((BButton)w).getCommand());
      all.addAll(mgr.getToolBar().getCommands());
      for (BMenu menu : mgr.getMenus()) all.addAll(menu.getCommands());
      for (Command c : all) cmds.put(c, c.isEnabled());
    }
    else
      for (BWidget w : widgets(view.getContent()))
        if (w instanceof BButton) cmds.put(((BButton)w).getCommand(), w.isEnabled() && ((BButton)w).getCommand().isEnabled());
    return cmds;
  }

  private void invoke(String label) throws Exception
  {
    if (view == null) throw new IllegalStateException("No view open");
    for (Map.Entry<Command, Boolean> e : commands().entrySet())
      if (e.getKey().getLabel().equals(label))
      {
        if (!e.getValue()) throw new IllegalStateException(label + " is disabled");
        e.getKey().invoke();
        return;
      }
    throw new IllegalArgumentException("No command " + label);
  }

  private void select(List<String> t)
  {
    BFolderManager mgr = (BFolderManager)view;
    boolean learn = t.get(1).equals("learn");
    BTable table = learn ? mgr.getLearn().getTable() : mgr.getController().getTable();
    if (!table.isEnabled()) throw new IllegalStateException("The table is disabled");
    String rows = t.get(learn ? 2 : 1);
    if (rows.equals("all")) table.getSelection().selectAll();
    else if (rows.equals("none")) table.getSelection().deselectAll();
    else table.getSelection().setRows(Arrays.stream(rows.split(",")).mapToInt(Integer::parseInt).toArray());
  }

  private void edit(BComponent c, String name) throws Exception
  {
    Property p = c.getProperty(name);
    BValue value = c.get(p);
    String spec = Sys.getEditorSpec(value.getType());
    if (spec == null) throw new IllegalArgumentException("No field editor for " + value.getType());
    BWbFieldEditor editor = (BWbFieldEditor)Sys.getType(spec).getInstance();
    editor.setReadonly((c.getFlags(p) & Flags.READONLY) != 0);
    editor.loadValue(value, null);
    if (BDialog.open(null, name + " (" + spec + ")", editor.getContent(), BDialog.OK | BDialog.CANCEL) == BDialog.OK
        && !editor.isReadonly() && editor.isModified())
    {
      c.set(p, (BValue)editor.saveValue(value, null), null);
      console.out.println("  " + name + " = " + StationConsole.format(c.get(p)));
    }
  }

////////////////////////////////////////////////////////////////
// Dialogs
////////////////////////////////////////////////////////////////

  private int answer(String title, Object content, int buttons)
  {
    console.out.println("dialog: " + title);
    Map<String, Object> fields = new LinkedHashMap<>();
    if (content instanceof MgrEdit)
    {
      List<MgrColumn> columns = ((MgrEdit)content).getColumns();
      List<MgrEditRow> rows = ((MgrEdit)content).getRows();
      for (int r = 0; r < rows.size(); r++)
        for (int c = 0; c < columns.size(); c++)
          fields.put(r + "." + columns.get(c).getName(), new Object[] { rows.get(r), c });
    }
    else if (content instanceof BWidget)
      fields = fields((BWidget)content);
    else
      console.out.println("  " + String.valueOf(content).trim().replace("\n", "\n  "));
    for (Map.Entry<String, Object> f : fields.entrySet())
      console.out.println("  " + f.getKey() + (f.getValue() == null ? "" : " = " + show(f.getValue())));

    // Each dialog takes the oldest queued answer, so answers must be queued in the order their
    // dialogs will open.
    List<String> given = answers.poll();
    if (given == null)
    {
      // With no queued answer the dialog does not wait as it would for a user: it returns CANCEL
      // when that button is offered, and otherwise NO.
      int button = (buttons & BDialog.CANCEL) != 0 ? BDialog.CANCEL : BDialog.NO;
      console.out.println("  -> " + (button == BDialog.CANCEL ? "cancel" : "no") + " (no answer given)");
      return button;
    }
    for (String input : given.subList(1, given.size()))
    {
      int eq = input.indexOf('=');
      String key = input.substring(0, eq);
      String text = input.substring(eq + 1);
      boolean any = false;
      for (Map.Entry<String, Object> f : fields.entrySet())
        if (f.getValue() != null && (f.getKey().equals(key) || content instanceof MgrEdit && f.getKey().endsWith("." + key)))
        {
          try { fill(f.getValue(), text); }
          catch (Exception ex) { console.out.println("error: " + key + ": " + ex.getMessage()); }
          any = true;
        }
      if (!any) console.out.println("error: no field " + key);
    }
    console.out.println("  -> " + given.get(0));
    switch (given.get(0))
    {
      case "ok": return BDialog.OK;
      case "yes": return BDialog.YES;
      case "no": return BDialog.NO;
      default: return BDialog.CANCEL;
    }
  }

  /** The input widgets of dialog content, each named after its own label or the label beside or above it. */
  private static Map<String, Object> fields(BWidget content)
  {
    Map<String, Object> fields = new LinkedHashMap<>();
    for (BWidget w : widgets(content))
    {
      BComponent[] kids = w.getChildComponents();
      int columns = w instanceof BGridPane ? ((BGridPane)w).getColumnCount() : Math.max(1, kids.length);
      Map<Integer, String> names = new HashMap<>();
      Set<Integer> nameLabels = new HashSet<>();
      for (int i = 0; i < kids.length; i++)
      {
        if (!input(kids[i])) continue;
        int label = i % columns > 0 && kids[i - 1] instanceof BLabel ? i - 1
          : i >= columns && kids[i - columns] instanceof BLabel ? i - columns : -1;
        nameLabels.add(label);
        names.put(i, kids[i] instanceof BCheckBox ? ((BCheckBox)kids[i]).getText()
          : label >= 0 ? ((BLabel)kids[label]).getText() : "field" + fields.size());
      }
      for (int i = 0; i < kids.length; i++)
      {
        if (names.containsKey(i)) fields.put(names.get(i), kids[i]);
        else if (kids[i] instanceof BLabel && !nameLabels.contains(i) && !((BLabel)kids[i]).getText().isBlank())
          fields.put(((BLabel)kids[i]).getText(), null);
      }
    }
    return fields;
  }

  private static boolean input(BComponent w)
  {
    return w instanceof BCheckBox || w instanceof BTextField || w instanceof BListDropDown;
  }

  private static String show(Object f)
  {
    String disabled = f instanceof BWidget && !((BWidget)f).isEnabled() ? "  [disabled]" : "";
    if (f instanceof BCheckBox) return ((BCheckBox)f).isSelected() + disabled;
    if (f instanceof BTextField) return "\"" + ((BTextField)f).getText() + "\"" + disabled;
    if (f instanceof BListDropDown)
      return "\"" + ((BListDropDown)f).getSelectedItem() + "\" (item " + ((BListDropDown)f).getSelectedIndex()
        + " of " + ((BListDropDown)f).getList().getItems().size() + ")" + disabled;
    if (f instanceof Object[])
      return StationConsole.format(((MgrEditRow)((Object[])f)[0]).getCell((Integer)((Object[])f)[1]));
    return String.valueOf(f);
  }

  private static void fill(Object f, String text) throws Exception
  {
    if (f instanceof BWidget && !((BWidget)f).isEnabled()) throw new IllegalStateException("The field is disabled");
    if (f instanceof BCheckBox) ((BCheckBox)f).toggle(Boolean.parseBoolean(text));
    else if (f instanceof BTextField) ((BTextField)f).setText(text);
    else if (f instanceof BListDropDown)
    {
      List<Object> items = ((BListDropDown)f).getList().getItems();
      int index = -1;
      for (int i = 0; i < items.size() && index < 0; i++)
        if (String.valueOf(items.get(i)).trim().equals(text)) index = i;
      ((BListDropDown)f).setSelectedIndex(index >= 0 ? index : Integer.parseInt(text));
    }
    else if (f instanceof Object[])
    {
      MgrEditRow row = (MgrEditRow)((Object[])f)[0];
      int cell = (Integer)((Object[])f)[1];
      row.setCell(cell, (BValue)((BSimple)row.getCell(cell)).decodeFromString(text));
    }
  }

  /** A widget and all widgets under it, in order. */
  private static List<BWidget> widgets(BWidget root)
  {
    List<BWidget> all = new ArrayList<>();
    if (root == null) return all;
    all.add(root);
    for (BComponent kid : root.getChildComponents())
      if (kid instanceof BWidget) all.addAll(widgets((BWidget)kid));
    return all;
  }
}
