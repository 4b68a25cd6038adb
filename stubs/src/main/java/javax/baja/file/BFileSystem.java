// Host stand-in (stubs/): the station's files. "!" is the station home, the folder given by the
// system property station.home (the console sets it), else the working folder.
package javax.baja.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public final class BFileSystem
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  private BFileSystem() {}

  /** The file at that path; it is created empty, with its folders, when it does not exist. */
  public BIFile makeFile(FilePath path, Context cx)
  {
    String p = path.toString();
    Path file = p.startsWith("!")
      ? Paths.get(System.getProperty("station.home", ".")).resolve(p.substring(1).replaceFirst("^/", ""))
      : Paths.get(p);
    try
    {
      if (file.getParent() != null) Files.createDirectories(file.getParent());
      if (!Files.exists(file)) Files.createFile(file);
    }
    catch (IOException ex)
    {
      throw new IllegalStateException("Cannot make " + file, ex);
    }
    return new LocalFile(file);
  }

  private static final class LocalFile extends BObject implements BIFile
  {
    private final Path path;

    LocalFile(Path path) { this.path = path; }

    public byte[] read() throws IOException { return Files.readAllBytes(path); }

    public void write(byte[] content) throws IOException { Files.write(path, content); }

    public String toString() { return path.toString(); }
  }
}
