// Workbench stand-in (stubs/): one line of a job's log.
package javax.baja.job;

public class JobLogItem
{
  private final String message;

  public JobLogItem(int id, String message) { this.message = message; }

  public String toString() { return message; }
}
