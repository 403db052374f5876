package pritenix.osacbm.data;

/**
 * Base class for all data: with Value and DataType
 */
public abstract class Data
{
   /**
    * Value and type are stored unchecked, so either getter may return null.
    */
   public Data(Value Value, DataType DataType)
   {
      this.Value = Value;
      this.DataType = DataType;
   }

   public Value GetValue() {return Value;}

   public DataType GetDataType() {return DataType;}
   
   private Value Value;
   private DataType DataType;
}
