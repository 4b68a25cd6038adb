// Workbench stand-in (stubs/): a tool bar of commands.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class BToolBar extends BWidget
{
  private final List<Command> commands = new ArrayList<>();

  public void add(String name, Command command) { commands.add(command); }

  public List<Command> getCommands() { return commands; }
}
