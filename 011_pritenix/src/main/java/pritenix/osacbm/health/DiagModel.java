/*
 * Names a diagnosis model by a URI identifier and a version string, both fixed at construction.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.util.URI;

/**
 * Diagnosis Model: identifier and version
 */
public class DiagModel  
{
   public DiagModel(URI Id, String szVersion)
   {
      this.Id = Id;
      this.szVersion = szVersion;
   }  

   public URI GetId() {return Id;}
   
   public String GetVersion() {return szVersion;}

   private URI Id; 
   private String szVersion;
}
