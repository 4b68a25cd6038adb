// Host stand-in (stubs/): immutable slot value with a string encoding.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class BSimple extends BValue
{
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }

  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  public String encodeToString() { return toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    throw new IOException("Cannot decode " + getType() + " from '" + s + "'");
  }

  public BSimple intern() { return this; }
}
