// Host stand-in (stubs/): a module's texts, read from "<module>.lexicon" (properties form) on
// the class path. A missing key gives the key itself.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public class Lexicon
{
  private final Properties texts = new Properties();

  protected Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  public static Lexicon make(String module) { return new Lexicon(module); }

  /** The lexicon of the module of that class. */
  public static Lexicon make(Class<?> cls) { return new Lexicon(moduleOf(cls)); }

  protected static String moduleOf(Class<?> cls)
  {
    if (BObject.class.isAssignableFrom(cls)) return Sys.loadType(cls).getModuleName();
    String pkg = cls.getPackageName();
    return pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  public String getText(String key) { return texts.getProperty(key, key); }
}
