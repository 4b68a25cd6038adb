// Workbench stand-in (stubs/): a one-line text field.
package javax.baja.ui;

public class BTextField extends BWidget
{
  private String text;

  public BTextField(String text) { this.text = text; }

  public BTextField(String text, int columns) { this.text = text; }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }
}
