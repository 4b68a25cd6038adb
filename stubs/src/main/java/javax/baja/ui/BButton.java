// Workbench stand-in (stubs/): a button that invokes its command.
package javax.baja.ui;

public class BButton extends BWidget
{
  private final Command command;

  public BButton(Command command, boolean showLabel, boolean showIcon) { this.command = command; }

  public Command getCommand() { return command; }
}
