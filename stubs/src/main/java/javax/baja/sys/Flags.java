// Host stand-in (stubs/): slot flag bits used by the project.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY  = 0x01;
  public static final int TRANSIENT = 0x02;
  public static final int HIDDEN    = 0x04;
  public static final int SUMMARY   = 0x08;

  private Flags() {}
}
