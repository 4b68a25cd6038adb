// Workbench stand-in (stubs/): the lexicon of the module of a class.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public class UiLexicon extends Lexicon
{
  public UiLexicon(Class<?> cls) { super(moduleOf(cls)); }
}
