// Workbench stand-in (stubs/): a job. submit() runs it on its own thread; when it has completed,
// the listeners hear of it (the learn of a manager is one).
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public abstract class BJob extends BComponent
{
  private volatile BJobState state = BJobState.unknown;
  private final List<JobLogItem> log = new CopyOnWriteArrayList<>();
  private final List<Consumer<BJob>> listeners = new ArrayList<>();

  public class JobLog
  {
    public void add(JobLogItem item) { log.add(item); }
  }

  public void addCompletionListener(Consumer<BJob> listener) { listeners.add(listener); }

  public void submit(Context cx)
  {
    state = BJobState.running;
    Thread t = new Thread(() ->
    {
      try { doRun(cx); }
      catch (Exception ex) { if (state == BJobState.running) state = BJobState.failed; }
      if (state == BJobState.running) state = BJobState.success;
      for (Consumer<BJob> l : listeners) l.accept(this);
    }, "job");
    t.setDaemon(true);
    t.start();
  }

  protected abstract void doRun(Context cx) throws Exception;

  public BJobState getJobState() { return state; }

  public boolean isAlive() { return state == BJobState.running; }

  /**
   * Progress is ignored here, whereas the real job stores it in its progress property.
   */
  public void progress(int percent) {}

  public JobLog log() { return new JobLog(); }

  public List<JobLogItem> getLogItems() { return log; }

  public void complete(BJobState state) { this.state = state; }
}
