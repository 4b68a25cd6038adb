// Host stand-in (stubs/): point status bits; 0 is ok.
package javax.baja.status;

import javax.baja.sys.BSimple;

public final class BStatus extends BSimple
{
  private final int bits;

  private BStatus(int bits) { this.bits = bits; }

  public static BStatus make(int bits) { return new BStatus(bits); }

  public String toString() { return bits == 0 ? "{ok}" : "{" + Integer.toHexString(bits) + "}"; }
}
