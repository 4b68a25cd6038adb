// Host stand-in (stubs/): an icon reference; nothing is drawn.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public final class BIcon extends BSimple
{
  private final BOrd ord;

  private BIcon(BOrd ord) { this.ord = ord; }

  public static BIcon make(BOrd ord) { return new BIcon(ord); }

  public String toString() { return ord.toString(); }
}
