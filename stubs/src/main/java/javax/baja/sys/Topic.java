// Host stand-in (stubs/): topic slot; firing it passes the event along the links from it.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(int flags)
  {
    super(null, flags);
  }
}
