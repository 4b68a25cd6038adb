// Host stand-in (stubs/): a calendar date, written yyyy-MM-dd.
package javax.baja.sys;

import java.time.LocalDate;

public final class BDate extends BSimple
{
  private final LocalDate date;

  private BDate(LocalDate date) { this.date = date; }

  public static BDate today() { return new BDate(LocalDate.now()); }

  public String toString() { return date.toString(); }
}
