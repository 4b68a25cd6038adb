// Workbench stand-in (stubs/): a check box; a user's toggle fires actionPerformed.
package javax.baja.ui;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Topic;

public class BCheckBox extends BWidget
{
  public static final Topic actionPerformed = newTopic(0, null);

  private final String text;
  private boolean selected;

  public BCheckBox(String text) { this(text, false); }

  public BCheckBox(String text, boolean selected)
  {
    this.text = text;
    this.selected = selected;
  }

  public String getText() { return text; }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected) { this.selected = selected; }

  public void setFocusTraversable(boolean traversable) {}

  /** What a user's click does: sets the box and fires actionPerformed. */
  public void toggle(boolean selected)
  {
    setSelected(selected);
    fire(actionPerformed, BBoolean.make(selected), null);
  }
}
