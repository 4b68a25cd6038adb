// Workbench stand-in (stubs/): a menu of commands.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class BMenu extends BWidget
{
  private final String text;
  private final List<Command> commands = new ArrayList<>();

  public BMenu(String text) { this.text = text; }

  public String getText() { return text; }

  public void add(String name, Command command) { commands.add(command); }

  public List<Command> getCommands() { return commands; }
}
