/*
 * Extends DataType with an engineering unit; the remote key goes to the DataType constructor and
 * the unit stays here.
 */
package pritenix.osacbm.data;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.RemoteKey;

/**
 * Numeric data type with an engineering unit
 */
public class NumDataType extends DataType
{
   public NumDataType(EngUnit EngUnit, RemoteKey Id) 
   {
      super(Id);
      this.EngUnit = EngUnit;
   }
   
   public EngUnit GetEngUnit() {return EngUnit;}

   private EngUnit EngUnit;
}
