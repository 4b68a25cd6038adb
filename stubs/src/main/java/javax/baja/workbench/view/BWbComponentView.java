// Workbench stand-in (stubs/): a view of a component.
package javax.baja.workbench.view;

import javax.baja.workbench.BWbEditor;

public abstract class BWbComponentView extends BWbEditor
{
}
