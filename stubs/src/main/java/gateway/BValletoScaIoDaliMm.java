// Gateway stand-in (stubs/): the IO gateway with DALI terminals, a device of another module. The
// config and the multi-master log send raw requests to sendRaw; the reply goes out at once, on the
// sending thread, through recvdRaw. Behind it sits a simulated DALI bus of ballasts.
package gateway;

import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BValletoScaIoDaliMm extends BComponent
{
  public static final Property terminal = newProperty(0, 1, BFacets.makeInt(1, 63));
  public static final Action sendRaw = newAction(0, BBlob.make(new byte[0]), null);
  public static final Topic recvdRaw = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValletoScaIoDaliMm.class);

  public final DaliBus bus = new DaliBus();

  public void doSendRaw(BBlob request)
  {
    fire(recvdRaw, BBlob.make(bus.request(request.copyBytes())), null);
  }
}
