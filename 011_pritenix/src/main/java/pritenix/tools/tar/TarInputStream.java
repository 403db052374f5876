/*
 * Adapts Apache Ant's tar reader by making the Ant stream the filtered stream. The inherited read
 * methods read through it, while getNextEntry advances it to the next header and wraps what it
 * returns.
 */
package pritenix.tools.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tar archive entry by entry (Apache Ant's tar reader). After getNextEntry the
 * read methods give that entry's data.
 */
public class TarInputStream extends FilterInputStream
{
   public TarInputStream(InputStream InStream)
   {
      super(new org.apache.tools.tar.TarInputStream(InStream));
   }

   /** @return the next entry, or null at the end of the archive */
   public TarEntry getNextEntry() throws IOException
   {
      // The cast holds because the constructor always wraps the given stream in Ant's reader.
      org.apache.tools.tar.TarEntry Entry = ((org.apache.tools.tar.TarInputStream)in).getNextEntry();
      return (Entry == null) ? null : new TarEntry(Entry);
   }
}
