// Workbench stand-in (stubs/): a font, known by its text; nothing is drawn.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BFont extends BSimple
{
  private final String font;

  private BFont(String font) { this.font = font; }

  public static BFont make(String font) { return new BFont(font); }

  public String toString() { return font; }
}
