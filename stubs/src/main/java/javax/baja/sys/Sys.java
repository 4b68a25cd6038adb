// Host stand-in (stubs/): type and module registry, and the running station. Types are read from
// every module-include.xml on the class path: <module name="m"><type name="T" class="..."/>; a
// field editor type names the value type it edits with edits="m:T". A file may hold several
// modules under one root element.
package javax.baja.sys;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Sys
{
  private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final Map<String, String> classBySpec = new HashMap<>();
  private static final Map<String, String> specByClass = new HashMap<>();
  private static final Map<String, String> editorByValueSpec = new HashMap<>();
  private static volatile BComponent station;

  static
  {
    try
    {
      Enumeration<URL> urls = Sys.class.getClassLoader().getResources("module-include.xml");
      while (urls.hasMoreElements())
      {
        try (InputStream in = urls.nextElement().openStream())
        {
          NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("type");
          for (int i = 0; i < list.getLength(); i++)
          {
            Element t = (Element)list.item(i);
            String spec = ((Element)t.getParentNode()).getAttribute("name") + ":" + t.getAttribute("name");
            classBySpec.put(spec, t.getAttribute("class"));
            specByClass.put(t.getAttribute("class"), spec);
            if (t.hasAttribute("edits"))
              editorByValueSpec.put(t.getAttribute("edits"), spec);
          }
        }
      }
    }
    catch (Exception ex)
    {
      throw new ExceptionInInitializerError(ex);
    }
  }

  private Sys() {}

  /** Called from static set-up: it names the type and does not make an instance. */
  public static Type loadType(Class<?> cls)
  {
    Type type = types.computeIfAbsent(cls, c ->
    {
      String spec = specByClass.get(c.getName());
      if (spec == null)
        spec = "baja:" + c.getSimpleName().replaceFirst("^B(?=[A-Z])", "");
      int colon = spec.indexOf(':');
      return new Type(c, spec.substring(0, colon), spec.substring(colon + 1));
    });
    type.nameSlots();
    return type;
  }

  public static Type getType(String spec) throws ClassNotFoundException
  {
    String cls = classBySpec.get(spec);
    if (cls == null) throw new ClassNotFoundException("Type not installed: " + spec);
    return loadType(Class.forName(cls));
  }

  /** The field editor type registered for a value type, or null. */
  public static String getEditorSpec(Type valueType) { return editorByValueSpec.get(valueType.toString()); }

  public static BModule loadModule(String name) { return new BModule(name); }

  public static BComponent getStation() { return station; }

  /** Mounts the root of a station and runs it: from now on added components start. */
  public static void startStation(BComponent root)
  {
    station = root;
    root.start();
  }
}
