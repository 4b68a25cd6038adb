// Host stand-in (stubs/): relative time in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  private final long millis;

  private BRelTime(long millis) { this.millis = millis; }

  public static BRelTime make(long millis) { return new BRelTime(millis); }

  public long getMillis() { return millis; }

  public String toString() { return millis + "ms"; }
}
