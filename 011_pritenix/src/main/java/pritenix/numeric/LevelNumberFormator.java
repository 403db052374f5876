package pritenix.numeric;

/**
 * Format for value of measured vibration value/level. 
 * String output to two decimal places like xxx.xx or xxx.xxk 
 * 
 * @see Number
 *
 */
public class LevelNumberFormator extends NumberFormator
{
   /**
    * initialize access to level values
    */
   public LevelNumberFormator()
   {
      // With two places, STANDARD may switch to scientific form below 0.1.
      super(NumberFormator.STANDARD, 2);
   }
   
   /**
    * Formats level/vibration values.
    * Values of 1000 and above are shown in thousands with the suffix k.
    * @param dValue value to format
    * @return string containing formated value    
    */
   @Override
   public String GetFormattedString(double dValue)
   {
      String szValue = null;
      
      // Values from 1000 up go through the same two-place pattern in thousands, so 2500 gives
      // "2.5k".
      if ( dValue < 1000 )
      {
         szValue = super.GetFormattedString(dValue);
      }
      else
      {
         szValue = super.GetFormattedString(dValue / 1000.0) + "k";
      }
      
      return szValue;
   }
   
}
