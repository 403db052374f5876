package pritenix.tools.tar;

import java.io.IOException;

/////
///// Exception for Tar I/O and Header problems
/////
public class TarHeaderException extends IOException
{
   public TarHeaderException()
   {
   }

   /**
    * Being an IOException, it reaches ordinary I/O catch blocks.
    */
   public TarHeaderException( String szMsg )
   {
      super( szMsg );
   }
}
