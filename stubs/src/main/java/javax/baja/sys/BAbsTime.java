// Host stand-in (stubs/): absolute time in milliseconds since 1970, written as ISO 8601 in UTC.
package javax.baja.sys;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class BAbsTime extends BSimple
{
  /**
   * Always UTC here; the real time keeps its own time zone.
   */
  private static final DateTimeFormatter FORMAT =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);

  private final long millis;

  private BAbsTime(long millis) { this.millis = millis; }

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  public long getMillis() { return millis; }

  public String encodeToString() { return FORMAT.format(Instant.ofEpochMilli(millis)); }

  public String toString() { return encodeToString(); }
}
