package pritenix.net.rpm;

/**
 * Class to encapsulate a text value.
 * This value extends the 'RPMValue'-interface.
 * Incoming text values may be enclosed in '#' characters; these are
 * removed, and '##' inside the text stands for a single '#'.
 */
public class RPMTextValue implements RPMValue, RPMProtocol
{
   protected String szText = null;
   
   /**
    * @return The native value.
    */
   public Object getValue()
   {
      return szText;
   }

   /**
    * @return The value type.
    */
   public int getType()
   {
      return 1;
   }

   /**
    * @return A string representation of the value.
    * For debugging only.
    */
   public String toString()
   {
      return szText;
   }
   
   /**
    * @param NewValue The value to set.
    * @throws java.lang.NullPointerException Thrown if null-value is given.
    * @throws java.lang.ClassCastException Thrown if 'NewValue' has invalid type. 
    */
   protected void setValue(Object NewValue) throws NullPointerException
   {
      if(NewValue == null)
      {
         throw new NullPointerException();
      }
      this.szText = (String)NewValue;
   }
   
   /**
    * @param szValue The value to set. If it starts with '#', the string is assumed to be
    * in RPM format: enclosed in '#' at each side, with '##' standing for a single '#'
    * in-between.
    * @return The extracted string, or null if it is empty.
    */
   protected String setRPMValue(String szValue)
   {
      // Surrounding whitespace never counts. A blank value clears the text and returns null.
      szValue = szValue.trim();
      if((szValue == null)||(szValue.equals("")))
      {
         this.szText = null;
         return this.szText;
      }

      if(szValue.charAt(0) != '#')
      {
         // Plain value without '#' delimiters.
         szText = szValue;
         return szText;
      }
         
      int nCount;
      char chCurrent;
      char chNext;
      try
      {
         String szWork;
         if(szValue.length()>1)
         {
            // The first and last characters are cut without checking the last is '#'. For example,
            // "#ab#" gives "ab". A lone "#" is kept whole and ends up as null.
            szWork = szValue.substring(1,szValue.length()-1);
         }
         else
         {
            szWork = szValue;
         }
         if(szWork.indexOf('#')<0)
         {
            // Inner whitespace is trimmed too, so "# ab #" gives "ab".
            szText = szWork.trim();
         }
         else
         {
            // Replace '##' by a single '#' and drop single '#' characters.
            StringBuffer RealValue = new StringBuffer();
            int nLength = szWork.length();
            for(nCount=0;nCount<nLength;nCount++)
            {
               chCurrent = szWork.charAt(nCount);
               // "##" becomes one '#' and a lone '#' is dropped. For example, "#a##b#" gives
               // "a#b", while "#a#b#" gives "ab".
               if(chCurrent == '#')
               {
                  if((nCount+1)<nLength)
                  {
                     chNext = szWork.charAt(nCount+1);
                     if(chNext == '#')
                     {
                        nCount++;
                        RealValue.append(chCurrent);
                     }
                  }
               }
               else
               {
                  RealValue.append(chCurrent);
               }
            }
            szText = RealValue.toString().trim();
            // An empty result becomes null, matching blank input.
            if(szText.equals("")) szText = null;
         }
   
      }
      catch(StringIndexOutOfBoundsException ErrorException)
      {
         // The failure is printed and the text cleared, so callers see null rather than an
         // exception.
         System.out.println("RPMTextValue: setRPMValue() "+ErrorException);
         szText = null;
      }

      return szText;
   }
}
