/*
 * Wraps an entry header of Apache Ant's tar reader and passes the name, size and directory flag
 * straight through to it.
 */
package pritenix.tools.tar;

/**
 * Header of one tar archive entry, as TarInputStream reads it.
 */
public class TarEntry
{
   private org.apache.tools.tar.TarEntry Entry;

   /**
    * Package-private, so only the reader in this package creates entries.
    */
   TarEntry(org.apache.tools.tar.TarEntry Entry)
   {
      this.Entry = Entry;
   }

   /** path name within the archive */
   public String getName()
   {
      return Entry.getName();
   }

   /** size of the entry's data in bytes */
   public long getSize()
   {
      return Entry.getSize();
   }

   public boolean isDirectory()
   {
      return Entry.isDirectory();
   }
}
