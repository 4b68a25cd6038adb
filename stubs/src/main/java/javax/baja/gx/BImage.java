// Workbench stand-in (stubs/): an image reference; nothing is drawn.
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSimple;

public final class BImage extends BSimple
{
  private final String ord;

  private BImage(String ord) { this.ord = ord; }

  public static BImage make(String ord) { return new BImage(ord); }

  public static BImage make(BOrd ord) { return new BImage(ord.toString()); }

  public String toString() { return ord; }
}
