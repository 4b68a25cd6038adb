// Workbench stand-in (stubs/): modal dialogs. Nothing is shown: the user's answer comes from the
// answerer the host sets (the console gives answers chosen beforehand). Without one, a dialog is
// answered Cancel, or No when it has no Cancel button.
package javax.baja.ui;

public class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;

  /** The user in front of the dialogs. */
  public interface Answerer
  {
    /** Shows a dialog; content is a widget, an edit, or the message text. Returns the button. */
    int answer(String title, Object content, int buttons);
  }

  public static volatile Answerer answerer = (title, content, buttons) -> (buttons & CANCEL) != 0 ? CANCEL : NO;

  public static int open(BWidget owner, String title, Object content, int buttons) { return answerer.answer(title, content, buttons); }

  public static int confirm(BWidget owner, String title, String message, int buttons) { return answerer.answer(title, message, buttons); }

  public static void error(BWidget owner, String message) { answerer.answer("Error", message, OK); }
}
