// Workbench stand-in (stubs/): a text label.
package javax.baja.ui;

import javax.baja.gx.BFont;

public class BLabel extends BWidget
{
  private String text;

  public BLabel(String text) { this.text = text; }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  /**
   * The font is ignored in this stub, unlike the workbench label, which draws its text in that
   * font.
   */
  public void setFont(BFont font) {}
}
