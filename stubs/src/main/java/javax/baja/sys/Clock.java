// Host stand-in (stubs/): the station clock. Scheduled actions run later on one clock thread,
// each while holding the Clock class monitor; the console holds the same monitor while it runs a
// line, so the station does one thing at a time. Code that busy-waits for a reply does so on its
// caller's thread; the gateway answers on the sending thread, so no reply waits for the clock.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "clock");
    t.setDaemon(true);
    return t;
  });

  private Clock() {}

  public static final class Ticket
  {
    private final ScheduledFuture<?> future;

    private Ticket(ScheduledFuture<?> future) { this.future = future; }

    public void cancel() { future.cancel(false); }
  }

  public static Ticket schedule(BComponent component, BRelTime delay, Action action, BValue arg)
  {
    return new Ticket(clock.schedule(() ->
    {
      synchronized (Clock.class)
      {
        try { component.invoke(action, arg, null); }
        catch (Throwable ex) { ex.printStackTrace(); }
      }
    }, delay.getMillis(), TimeUnit.MILLISECONDS));
  }
}
