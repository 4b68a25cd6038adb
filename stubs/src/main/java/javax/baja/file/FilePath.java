// Host stand-in (stubs/): a file path; a leading "!" means the station home folder.
package javax.baja.file;

public final class FilePath
{
  private final String path;

  public FilePath(String path) { this.path = path; }

  public String toString() { return path; }
}
