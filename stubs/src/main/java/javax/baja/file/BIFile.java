// Host stand-in (stubs/): a file that can be read and written whole.
package javax.baja.file;

import java.io.IOException;

public interface BIFile
{
  byte[] read() throws IOException;

  void write(byte[] content) throws IOException;
}
