// Station console (stubs/): the start of the project. It does the host's part: it builds a
// station from typed lines, runs it, invokes actions and shows components. It reads standard
// input, or the script file given, and prints errors and goes on.
//
//   add <path> <module:Type>                 (a simple type adds a dynamic property)
//   set <path> <property> <value>
//   link <srcPath> <srcSlot> <tgtPath> <tgtSlot>
//   invoke <path> <action> [value | name=value ...]
//   remove <path>    removes a child or a link, e.g. "remove Gw/linkT"
//   show <path>      wait <ms>      # comment
//   watch <path> <slot>                      prints each event or new value of that slot
//   call <path> <method>                     calls a public method without arguments, as the
//                                            Workbench does, and prints its result
//   ballast <gatewayPath> <shortAddress|-> <randomHex> <deviceType> [fail|gearfail]
//   bus <gatewayPath>
// and the Workbench user's commands of Workbench.java.
package console;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

import gateway.BValletoScaIoDaliMm;
import gateway.Ballast;

public class StationConsole
{
  protected final PrintStream out;
  private final Workbench workbench = new Workbench(this);

  public StationConsole(PrintStream out)
  {
    this.out = out;
    Sys.startStation(new BFolder());
  }

  /** Arguments: [-home <station home folder>] [script file]. */
  public static void main(String[] args) throws Exception
  {
    int i = 0;
    if (args.length > 1 && args[0].equals("-home"))
    {
      System.setProperty("station.home", args[1]);
      i = 2;
    }
    boolean script = i < args.length;
    try (BufferedReader in = new BufferedReader(script ? new FileReader(args[i]) : new InputStreamReader(System.in)))
    {
      new StationConsole(System.out).run(in, script || System.console() == null);
    }
  }

  public void run(BufferedReader in, boolean echo) throws Exception
  {
    for (String line; (line = in.readLine()) != null; )
    {
      if (echo && !line.isBlank()) out.println("> " + line);
      exec(line);
    }
  }

  /** Runs one line; a failure is printed and the console goes on. */
  public void exec(String line)
  {
    List<String> t = tokens(line);
    if (t.isEmpty() || t.get(0).startsWith("#")) return;
    try
    {
      if (t.get(0).equals("wait"))
        Thread.sleep(Long.parseLong(t.get(1)));
      else
        synchronized (Clock.class) { command(t); }
    }
    catch (Throwable ex)
    {
      out.println("error: " + (ex.getMessage() != null ? ex.getMessage() : ex.toString()));
    }
  }

  protected void command(List<String> t) throws Exception
  {
    switch (t.get(0))
    {
      case "add": add(t.get(1), t.get(2)); break;
      case "set": set(resolve(t.get(1)), t.get(2), t.get(3)); break;
      case "link":
        resolve(t.get(3)).add(null, new BLink(resolve(t.get(1)).getNavOrd(), t.get(2), t.get(4), true));
        break;
      case "invoke": invoke(resolve(t.get(1)), t.get(2), t.subList(3, t.size())); break;
      case "show": show(resolve(t.get(1))); break;
      case "remove": parent(t.get(1)).remove(t.get(1).substring(t.get(1).lastIndexOf('/') + 1)); break;
      case "call":
        Object result = resolve(t.get(1)).getClass().getMethod(t.get(2)).invoke(resolve(t.get(1)));
        out.println("  = " + (result instanceof Object[] ? Arrays.toString((Object[])result) : format(result)));
        break;
      case "watch":
        new BWatch(t.get(1) + "." + t.get(2)).add(null, new BLink(resolve(t.get(1)).getNavOrd(), t.get(2), "event", true));
        break;
      case "ballast":
        Ballast b = new Ballast(t.get(2).equals("-") ? 255 : Integer.parseInt(t.get(2)),
          Integer.parseInt(t.get(3), 16), Integer.parseInt(t.get(4)));
        b.lampFailure = t.size() > 5 && t.get(5).equals("fail");
        b.gearFailure = t.size() > 5 && t.get(5).equals("gearfail");
        ((BValletoScaIoDaliMm)resolve(t.get(1))).bus.ballasts.add(b);
        break;
      case "bus":
        BValletoScaIoDaliMm gw = (BValletoScaIoDaliMm)resolve(t.get(1));
        for (Ballast each : gw.bus.ballasts) out.println("  " + each);
        out.println("  set-up frames: " + gw.bus.setupFrames);
        break;
      default:
        if (!workbench.command(t)) throw new IllegalArgumentException("Unknown command: " + t.get(0));
    }
  }

  /** The component at a path of names below the station root, such as "Gw/Dali". */
  public BComponent resolve(String path)
  {
    return (BComponent)BOrd.make("slot:/" + path).get();
  }

  private BComponent parent(String path)
  {
    return resolve(path.substring(0, Math.max(0, path.lastIndexOf('/'))));
  }

  /** Adds a component, or a dynamic property holding the DEFAULT of a simple type. */
  private void add(String path, String spec) throws Exception
  {
    Class<?> cls = Sys.getType(spec).getTypeClass();
    parent(path).add(path.substring(path.lastIndexOf('/') + 1), (BValue)(BSimple.class.isAssignableFrom(cls)
      ? cls.getField("DEFAULT").get(null) : Sys.getType(spec).getInstance()));
  }

  private void set(BComplex c, String name, String text) throws Exception
  {
    Property p = c.getProperty(name);
    if (p == null) throw new IllegalArgumentException("No property " + name);
    if ((c.getFlags(p) & Flags.READONLY) != 0) throw new IllegalArgumentException(name + " is read-only");
    c.setRaw(p, parse(c.getRaw(p), text), null);
  }

  /** A value of the same kind as the current one, read from text. */
  private static Object parse(Object current, String text) throws Exception
  {
    if (current instanceof String) return text;
    if (current instanceof Integer) return Integer.decode(text);
    if (current instanceof Boolean) return Boolean.parseBoolean(text);
    if (current instanceof Double) return Double.parseDouble(text);
    if (current instanceof Long) return Long.decode(text);
    return ((BSimple)current).decodeFromString(text);
  }

  private void invoke(BComponent c, String name, List<String> args) throws Exception
  {
    Slot s = c.getSlot(name);
    if (s == null || !s.isAction()) throw new IllegalArgumentException("No action " + name);
    Action a = s.asAction();
    BValue arg = null;
    BValue def = a.getParameterDefault();
    if (def instanceof BComponent)
    {
      arg = copy((BComponent)def);
      for (String pair : args)
      {
        int eq = pair.indexOf('=');
        set((BComplex)arg, pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    else if (def != null && !args.isEmpty())
      arg = (BValue)((BSimple)def).decodeFromString(String.join(" ", args));
    BValue ret = c.invoke(a, arg, null);
    if (ret != null) out.println("  = " + format(ret));
  }

  /** A copy of a component argument: a new instance with the same property values and flags. */
  static BComponent copy(BComponent c)
  {
    BComponent copy = (BComponent)c.getType().getInstance();
    for (Slot s : c.getType().getSlots())
    {
      if (s.isProperty()) copy.setRaw(s.asProperty(), c.getRaw(s.asProperty()), null);
      copy.setFlags(s, c.getFlags(s));
    }
    return copy;
  }

  private void show(BComponent c)
  {
    out.println(c.getNavOrd() + " (" + c.getType() + ")");
    for (Slot s : c.getSlotsArray())
    {
      if (!s.isProperty()) continue;
      Object v = c.getRaw(s.asProperty());
      if (v instanceof BComponent)
        out.println("  " + s.getName() + "/ (" + ((BObject)v).getType() + ")");
      else
        out.println("  " + s.getName() + " = " + format(v)
          + ((c.getFlags(s) & Flags.HIDDEN) != 0 ? "  [hidden]" : "") + ((c.getFlags(s) & Flags.READONLY) != 0 ? "  [readonly]" : ""));
    }
  }

  /** Prints what a watched slot sends it. */
  public class BWatch extends BComponent
  {
    public static final Action event = newAction(0, BString.make(""), null);

    private final String label;

    BWatch(String label) { this.label = label; }

    public void doEvent(BValue value) { out.println("  " + label + ": " + format(value)); }
  }

  protected static String format(Object v)
  {
    if (v instanceof String || v instanceof BString) return "\"" + v + "\"";
    if (v instanceof BSimple) return ((BSimple)v).encodeToString();
    return String.valueOf(v);
  }

  /** Words of a line; double quotes keep spaces in one word. */
  static List<String> tokens(String line)
  {
    List<String> t = new ArrayList<>();
    StringBuilder word = null;
    boolean quoted = false;
    for (char ch : line.trim().toCharArray())
    {
      if (ch == '"') { quoted = !quoted; if (word == null) word = new StringBuilder(); }
      else if (Character.isWhitespace(ch) && !quoted) { if (word != null) t.add(word.toString()); word = null; }
      else { if (word == null) word = new StringBuilder(); word.append(ch); }
    }
    if (word != null) t.add(word.toString());
    return t;
  }
}
