// Workbench stand-in (stubs/): a command that is on or off; invoking it flips it first.
package javax.baja.ui;

public class ToggleCommand extends Command
{
  private boolean selected;

  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected) { this.selected = selected; }

  public CommandArtifact invoke() throws Exception
  {
    if (!isEnabled()) throw new IllegalStateException(getLabel() + " is disabled");
    selected = !selected;
    return doInvoke();
  }
}
