// Host stand-in (stubs/): immutable byte array value, written as hex.
package javax.baja.sys;

import java.util.HexFormat;

public final class BBlob extends BSimple
{
  private final byte[] bytes;

  private BBlob(byte[] bytes) { this.bytes = bytes.clone(); }

  public static BBlob make(byte[] bytes) { return new BBlob(bytes); }

  public int length() { return bytes.length; }

  public byte[] copyBytes() { return bytes.clone(); }

  public String encodeToString() { return HexFormat.of().formatHex(bytes); }

  public BObject decodeFromString(String s) { return make(HexFormat.of().parseHex(s.trim())); }

  public String toString() { return encodeToString(); }
}
