// Host stand-in (stubs/): a writable boolean point; out follows in16.
package javax.baja.control;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

public class BBooleanWritable extends BComponent
{
  public static final Property out = newProperty(Flags.READONLY, false, null);
  public static final Property in16 = newProperty(0, false, null);

  public BBoolean getOut() { return BBoolean.make(getBoolean(out)); }

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    // Out copies in16 only; real points weigh sixteen priority levels.
    if (prop == in16) setBoolean(out, getBoolean(in16), cx);
  }
}
