/*
 * Groups a DiagModel with arrays of Item and AlertRegion into one configuration object;
 * HADataEvent and HAOutPort each hold one of these.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.Item;
import pritenix.osacbm.util.AlertRegion;

/**
 * Diagnosis Configuration with the diagnosis model, the items and the alert regions
 */
public class DiagConfig
{
   /**
    * Both arrays are stored as passed, by reference.
    */
   public DiagConfig(DiagModel DiagModel, Item[] aItems, AlertRegion[] aAlertRegs)
   {
      this.DiagModel = DiagModel;
      this.aItems = aItems;
      this.aAlertRegs = aAlertRegs;
   }

   public DiagModel GetDiagModel() {return DiagModel;}
   public Item[] GetItems() {return aItems;} 
   public AlertRegion[] GetAlertRegs() {return aAlertRegs;}
   
   private DiagModel DiagModel;
   private Item[] aItems;
   private AlertRegion[] aAlertRegs; 
}
