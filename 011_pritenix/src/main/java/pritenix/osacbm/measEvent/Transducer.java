package pritenix.osacbm.measEvent;

import pritenix.osacbm.Asset;
import pritenix.osacbm.AssetType;
import pritenix.osacbm.Function;
import pritenix.osacbm.Item;
import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMKey2;
import pritenix.osacbm.util.Time;

/**
*  A specific instance of a transdType.
*/

public class Transducer extends Asset
{
   //=== Private data ===
   
   /**
    *  The name of the transducer
    */
   private String szName;
   
   /**
    *  The output amplitude of the transducer
    */
   private double dOutAmpl;
   
   /**
    *  The time of the last calibration
    */
   private Time LastCalib;
   
   /**
    *  The output engineering unit
    */
   private EngUnit OutEU;
   
   /**
    *  The calibration engineering unit
    */
   private EngUnit CalibEU;
   
   /**
    *  The TransdType of this transducer object
    */
   private TransdType TransdType;
   
   //=== Constructor ===

   /**
    *  Create a Transducer object
    */
   public Transducer( String szName ,
                      double dOutAmpl,
                      Time LastCalib,
                      EngUnit OutEU,
                      EngUnit CalibEU,
                      TransdType TransdType ,
                      String szSerialNo     ,
                      AssetType AssetType      ,
                      MIMKey2 Id         ,
                      String szUserTag      ,
                      Item[ ] aParents    ,
                      Item[ ] aChildren   ,
                      Function[ ] aFuncs     )
   {
      // Java requires the Asset constructor first; serial number, asset type, key, tag, parents,
      // children and functions are all held by Asset.
      super( szSerialNo ,
             AssetType     ,
             Id         ,
             szUserTag      ,
             aParents    ,
             aChildren   ,
             aFuncs         );
      
      // The transducer's own fields are stored as given, without checks, so dOutAmpl may be any
      // double, including a negative value or NaN.
      this.szName = szName;
      this.dOutAmpl = dOutAmpl;
      this.LastCalib = LastCalib;
      this.OutEU = OutEU;
      this.CalibEU = CalibEU;
      // TransdType is held apart from the AssetType passed to Asset, and nothing requires the two
      // to be the same object. There are no setters, so all these fields stay fixed after
      // construction.
      this.TransdType = TransdType;
   }
   
   //=== GET Methods ===
   
   public String GetName() { return szName;}
   
   /*
    *  The output amplitude of the transducer
    */
   public double dOutAmpl() { return dOutAmpl; }
   
   /*
    * The time of the last calibration
    */
   public Time GetLastCalib() { return LastCalib; }
   
   /*
    * The output engineering unit
    */
   public EngUnit GetOutEU() { return OutEU; }
	   
   /*
    * The calibration engineering unit
    */
   public EngUnit GetCalibEU() { return CalibEU; }
   
   /*
    * The TransdType of this transducer object
    */
   public TransdType GetTransdType() { return TransdType; }
   
}
