// Workbench stand-in (stubs/): a user command with a label; invoke() runs doInvoke when enabled.
package javax.baja.ui;

import javax.baja.gx.BImage;

public class Command
{
  private final String label;
  private boolean enabled = true;

  public Command(BWidget owner, String label) { this.label = label; }

  public String getLabel() { return label; }

  public BImage getIcon() { return null; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public CommandArtifact invoke() throws Exception
  {
    if (!enabled) throw new IllegalStateException(label + " is disabled");
    return doInvoke();
  }
}
