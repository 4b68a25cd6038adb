// Workbench stand-in (stubs/): a type a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrTypeInfo
{
  private final Type type;

  private MgrTypeInfo(Type type) { this.type = type; }

  public static MgrTypeInfo[] makeArray(Type... types)
  {
    MgrTypeInfo[] infos = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) infos[i] = new MgrTypeInfo(types[i]);
    return infos;
  }

  public Type getType() { return type; }

  public BComponent newInstance() { return (BComponent)type.getInstance(); }
}
