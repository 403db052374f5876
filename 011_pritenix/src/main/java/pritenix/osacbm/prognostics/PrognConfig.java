package pritenix.osacbm.prognostics;

import pritenix.osacbm.Item;
import pritenix.osacbm.util.AlertRegion;

/**
*  The configuration of a prognostics algorithm
*/

public class PrognConfig
{
   //--- Private Data ---

   /**
    *  The prognostics model used by the algorithm
    */
   private PrognModel PrognModel;
   
   /**
    *  UsageModel object describes possible usage of the equipment
    *  upon which a PrognConfig is based.
    */
   private UsageModel UsageModel;
   
   /**
    *  The items covered by this configuration
    */
   private Item[ ] aItems;
   
   /**
    *  The alert regions for the numerical alerts that this PrognConfig enables
    */
   private AlertRegion[]aAlertRegs;
   
   //=== Constructor ===

   /**
    *  Construct a PrognConfig object
    * @param PrognModel  - PrognModel
    * @param UsageModel  - UsageModel
    * @param aItems      - Item[] 
    * @param aAlertRegs  - AlertRegion[]
    */
   public PrognConfig( PrognModel PrognModel ,
                        UsageModel UsageModel,
                        Item[ ]      aItems     ,
                        AlertRegion[] aAlertRegs   )
   {
      // All four references are stored as given, with no null checks, and there are no setters to
      // replace them.
      this.PrognModel = PrognModel;
      this.UsageModel = UsageModel;
      // Both arrays are kept by reference, not copied, and the getters return these same arrays. A
      // change to an element by any holder is therefore seen by every PADataEvent or PAOutPort
      // that holds this config.
      this.aItems = aItems;
      this.aAlertRegs = aAlertRegs;
   }

   //=== GET Methods ===

   /**
    *  The prognostics model used by the algorithm
    */
   public PrognModel GetPrognModel( ) { return PrognModel; }

   /**
    *  Return the UsageModel object that describes possible usage of the equipment
    */
   public UsageModel GetUsageModel( ) { return UsageModel; }

   /**
    *  The items covered by this configuration
    */
   public Item[ ] GetItems( ) { return aItems; }

   /**
    *  The alert regions for the numerical alerts that this PrognConfig enables
    */
   public AlertRegion[] GetAlertRegs( ) { return aAlertRegs; }

}
