package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.URI;

/**
*  Identifies a planned usage model
*/

public class UsageModel
{
   //--- Private Data ---

   /**
    *  A URI to identify a UsageModel
    */
   private URI   Id;
   
   /**
    *  The version of the UsageModel
    */
   private String szVersion     ;

   //=== Constructor ===

   /**
    *  Construct a UsageModel object
    * @param Id
    * @param szVersion
    */
   public UsageModel( URI    Id      ,
                      String szVersion )
   {
      // Id and szVersion are stored as given; no format or null check is applied to either, and
      // there are no setters.
      this.Id = Id;
      this.szVersion = szVersion;
   }
   

   //=== GET Methods ===

   /**
    * Return a URI to identify a UsageModel
    */
   public URI GetId( ) { return Id; }

   /**
    * Return version of UsageModel
    */
   public String GetVersion( ) { return szVersion; }

}
