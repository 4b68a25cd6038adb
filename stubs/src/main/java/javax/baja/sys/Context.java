// Host stand-in (stubs/): the framework's call context, a plain marker here.
package javax.baja.sys;

public interface Context
{
}
