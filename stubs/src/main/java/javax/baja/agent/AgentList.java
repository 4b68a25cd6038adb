// Host stand-in (stubs/): ordered list of the view type specs offered on an object.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentList
{
  private final List<String> ids = new ArrayList<>();

  public void add(String id) { ids.add(id); }

  /** Moves an entry to the front. */
  public void toTop(String id)
  {
    if (ids.remove(id)) ids.add(0, id);
  }

  public int size() { return ids.size(); }

  public String get(int index) { return ids.get(index); }
}
