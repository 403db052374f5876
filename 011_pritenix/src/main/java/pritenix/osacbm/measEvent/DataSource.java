package pritenix.osacbm.measEvent;

import pritenix.osacbm.Asset;
import pritenix.osacbm.AssetType;
import pritenix.osacbm.Function;
import pritenix.osacbm.Item;
import pritenix.osacbm.util.MIMKey2;

/**
*  An instance of a specific type of data source
*  that may provide a measurement an integral part of a MeasEvent
*/

public class DataSource extends Asset
{
	  /**
    *  The data source TYPE
    */
   private DataSrcType DataSrcType   ;
   
   //=== Constructor ===
   
   /**
    *  Create a DataSource object
    */
   public DataSource( DataSrcType DataSrcType ,
                      String   szSerialNo  ,
                      AssetType  AssetType   ,
                      MIMKey2  Id      ,
                      String   szUserTag   ,
                      Item[ ]  aParents  ,
                      Item[ ]  aChildren ,
                      Function[ ] aFuncs   )
   {
      // Java requires the Asset constructor to run first, so serial number, asset type, key, tag,
      // parents, children and functions are set there before the type below.
      super( szSerialNo,
             AssetType  ,
             Id      ,
             szUserTag   ,
             aParents  ,
             aChildren ,
             aFuncs      );
      
      // The type is stored by reference as given, with no null check, and there is no setter to
      // replace it.
      this.DataSrcType = DataSrcType;
   }
   
   //=== Method ===

   //--- Get ---
   
   /**
    *  The data source TYPE
    */
   public DataSrcType GetDataSrcType( ) { return DataSrcType; }
   
}
