// Host stand-in (stubs/): a value that can sit in a slot.
package javax.baja.sys;

public abstract class BValue extends BObject
{
}
