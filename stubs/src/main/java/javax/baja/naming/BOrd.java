// Host stand-in (stubs/): an object address. "slot:/a/b" or "station:|slot:/a/b" names a
// component of the running station; "file:!dir/x" names a file under the station home.
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;

public final class BOrd extends BSimple
{
  private final String ord;

  private BOrd(String ord) { this.ord = ord; }

  public static BOrd make(String ord) { return new BOrd(ord); }

  /** Resolves the ord; an unknown target throws. */
  public BObject get()
  {
    String s = ord.startsWith("station:|") ? ord.substring(9) : ord;
    if (s.startsWith("file:"))
      return (BObject)BFileSystem.INSTANCE.makeFile(new FilePath(s.substring(5)), null);
    if (!s.startsWith("slot:"))
      throw new IllegalArgumentException("Cannot resolve " + ord);
    BComponent c = Sys.getStation();
    for (String name : s.substring(5).split("/"))
    {
      if (name.isEmpty()) continue;
      BComponent next = null;
      for (BComponent kid : c.getChildComponents())
        if (kid.getName().equals(name)) next = kid;
      if (next == null) throw new IllegalArgumentException("Unresolved ord: " + ord);
      c = next;
    }
    return c;
  }

  public BObject decodeFromString(String s) { return make(s); }

  public String toString() { return ord; }
}
