// Workbench stand-in (stubs/): a mouse cursor shape.
package javax.baja.ui;

public final class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor();

  private MouseCursor() {}
}
