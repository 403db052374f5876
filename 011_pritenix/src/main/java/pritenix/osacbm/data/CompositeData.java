package pritenix.osacbm.data;

/**
 * Data composed of multiple parts like for example a phase module that is a composite of magnitude and phase angle
 */
public class CompositeData extends Data
{
   /**
    * The parts array is kept by reference; null or empty is accepted.
    */
   public CompositeData(Data[] aParts, Value Value, DataType DataType) 
   {
      super(Value, DataType);
      this.aParts = aParts;
   }
 
   public Data[] GetParts() {return aParts;}

   private Data[] aParts;
}
