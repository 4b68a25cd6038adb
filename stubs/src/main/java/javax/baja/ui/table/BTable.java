// Workbench stand-in (stubs/): a table over a model, with a selection.
package javax.baja.ui.table;

import javax.baja.ui.BWidget;

public class BTable extends BWidget
{
  private TableModel model;
  private final TableSelection selection = new TableSelection(this);
  private Runnable onSelectionChange = () -> {};

  public void setModel(TableModel model) { this.model = model; }

  public TableModel getModel() { return model; }

  public TableSelection getSelection() { return selection; }

  public void sizeColumnsToFit() {}

  /** Who hears of each selection change. */
  public void setSelectionListener(Runnable listener) { onSelectionChange = listener; }

  void selectionChanged() { onSelectionChange.run(); }
}
