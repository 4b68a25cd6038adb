// Host stand-in (stubs/): a link, stored as a dynamic slot on its target. Once active it copies
// a source property into a target property (read-only ones too), or invokes the target action
// with the new property value or the fired event.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public class BLink extends BValue
{
  final BOrd sourceOrd;
  final String sourceSlot;
  final String targetSlot;
  final boolean enabled;
  BComponent source;
  BComponent target;

  public BLink(BOrd sourceOrd, String sourceSlot, String targetSlot, boolean enabled)
  {
    this.sourceOrd = sourceOrd;
    this.sourceSlot = sourceSlot;
    this.targetSlot = targetSlot;
    this.enabled = enabled;
  }

  BLink(BComponent source, String sourceSlot, String targetSlot)
  {
    this(source.getNavOrd(), sourceSlot, targetSlot, true);
    this.source = source;
  }

  void activate(BComponent target)
  {
    this.target = target;
    if (source == null)
      source = (BComponent)sourceOrd.get();
    if (source.getSlot(sourceSlot) == null || target.getSlot(targetSlot) == null)
      throw new IllegalArgumentException("No slot for link " + this);
    source.outgoing.add(this);
    Slot from = source.getSlot(sourceSlot);
    if (from.isProperty() && target.getSlot(targetSlot).isProperty())
      carry(source.getRaw(from.asProperty()));
  }

  void deactivate()
  {
    if (source != null) source.outgoing.remove(this);
  }

  void carry(Object value)
  {
    if (!enabled) return;
    Slot to = target.getSlot(targetSlot);
    if (to.isProperty())
      target.setRaw(to.asProperty(), value, null);
    else if (to.isAction())
      target.invoke(to.asAction(), value instanceof BValue || value == null ? (BValue)value : wrap(value), null);
  }

  private static BValue wrap(Object v)
  {
    if (v instanceof String) return BString.make((String)v);
    if (v instanceof Integer) return BInteger.make((Integer)v);
    return BBoolean.make((Boolean)v);
  }

  public String toString() { return sourceOrd + " " + sourceSlot + " -> " + targetSlot; }
}
