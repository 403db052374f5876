package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.URI;

/**
*  Identifies a prognostics model of the algorithm
*/

public class PrognModel
{
   //--- Private Data ---

   /**
    *  A URI by which the algorithm may be referenced
    */
   private URI   Id;
   
   /**
    *  The version of the model
    */
   private String szVersion;
   
   //=== Constructor ===

   /**
    *  Construct a PrognModel object
    * @param Id
    * @param szVersion
    */
   public PrognModel( URI    Id      ,
                      String szVersion )
   {
      // Id and szVersion are stored as given; no format or null check is applied to either, and
      // there are no setters.
      this.Id = Id;
      this.szVersion = szVersion;
   }

   //=== GET Methods ===

   /**
    *  Return a URI by which the algorithm may be referenced
    */
   public URI GetId( ) { return Id; }
   
   public String GetVersion() { return szVersion;}
   
}
