// Workbench stand-in (stubs/): what a command leaves for undo; the project returns none.
package javax.baja.ui;

public interface CommandArtifact
{
}
