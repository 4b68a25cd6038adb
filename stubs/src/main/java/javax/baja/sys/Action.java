// Host stand-in (stubs/): action slot; invoking it calls the owner's do<Name> method.
package javax.baja.sys;

public final class Action extends Slot
{
  final BValue parameterDefault;

  Action(int flags, BValue parameterDefault)
  {
    super(null, flags);
    this.parameterDefault = parameterDefault;
  }

  /** The argument a user starts from, or null for an action without one. */
  public BValue getParameterDefault() { return parameterDefault; }

  public boolean isAction() { return true; }
}
