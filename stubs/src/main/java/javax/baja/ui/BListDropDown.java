// Workbench stand-in (stubs/): a drop-down list of items with one selected.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class BListDropDown extends BWidget
{
  private final Items items = new Items();
  private int selected = -1;

  public static class Items
  {
    final List<Object> list = new ArrayList<>();

    public void addItem(Object item) { list.add(item); }

    public Items getModel() { return this; }

    public List<Object> getItems() { return list; }
  }

  public Items getList() { return items; }

  public void setSelectedIndex(int index) { selected = index; }

  public int getSelectedIndex() { return selected; }

  public Object getSelectedItem() { return selected >= 0 && selected < items.list.size() ? items.list.get(selected) : null; }
}
