package pritenix.net.rpm;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is only used during the parsing process of the RPM protocol.
 * It splits a single RPM tag string into its tag ID and its parameters.
 * The methods don't check the parameter IDs given.
 */
public class RPMTagParameters implements RPMProtocol
{
   private String szTagID;
   private Vector Parameters;
   
   /**
    * Creates and tries to set the complete tag information.
    * The first token without '=' is taken as the tag ID, every token with '='
    * is a parameter. A parameter value containing '#' is a string value that
    * continues up to the next token containing '='. <br>
    * This class does no further checks on the correctness of the 
    * syntax of the parameters or the tag other than described above!
    * @param szTag The tag information.
    * @throws NullPointerException Thrown if the given tag is null or empty.
    */
   public RPMTagParameters(String szTag) throws NullPointerException
   {
      // An empty tag is rejected with the same exception as null.
      if((szTag == null)||(szTag.equals(""))) throw new NullPointerException();

      szTagID = null;
      Parameters = new Vector();
      
      determineParameters(szTag);
   }
   
   /**
    * @return The tag ID as given, or null if not set.
    */
   public String getTagID()
   {
      return szTagID;
   }

   /**
    * @return All parameters as they are known inside the parser.
    */
   public Vector getParameters()
   {
      // The live list is returned. Parameters read through getParamValue() are gone from it.
      return Parameters;
   }
   
   /**
    * Returns the value of the given parameter and removes the parameter from the list.
    * @param szParameterID The parameter ID, that is searched.
    * @return <pre>null - The parameter was not set or no ID was given.
    * String - The value (NOT TAG!) of the parameter.
    * </pre>
    */
   public String getParamValue(String szParameterID)
   {
      if(szParameterID == null) return null;
      String szValue = null;
      RPMParameter CurParam;
      RPMValue Value;

      // Search through the list of collected parameters.
      Enumeration EnumParams = Parameters.elements();
      // The first parameter with this ID and a value wins. It is removed, so a repeated call finds
      // the next duplicate.
      while(EnumParams.hasMoreElements()&(szValue==null))
      {
         CurParam = (RPMParameter)EnumParams.nextElement();
         if(szParameterID.equals(CurParam.getID()))
         {
            Value = CurParam.getValue();
            if(Value != null)
            {
               // We found a parameter equal to the requested parameter, and it even
               // has a valid value.
               szValue = (String)Value.getValue();
               Parameters.removeElement(CurParam);
            }
         }
      }

      return szValue;
   }

   /**
    * Internal method that tries to analyse the string and gather all given
    * tag parameters. See also remark at constructor.
    */
   private void determineParameters(String szTag)
   {
      // To determine the parameter list, we use a tokenizer that splits the string
      // at the SPACE. String values containing spaces are joined again below.
      StringTokenizer ParamTokens = new StringTokenizer(szTag, " ");
      
      // The StringTokenizer has no look ahead. A token read too far while collecting
      // a string value is kept here and handled in the next loop pass.
      String szLastToken = null;

      String szToken;
      int nIDseparator;

      // Continues while a held-back token exists, even after the tokenizer is exhausted.
      while(ParamTokens.hasMoreTokens()|(szLastToken!=null))
      {
         // Use the token kept back from the previous pass first.
         if(szLastToken != null)
         {
            szToken = szLastToken;
            szLastToken = null;
         }
         else
         {
            szToken = ParamTokens.nextToken();
         }
         
         // Is this a parameter, or the Tag definition?
         nIDseparator = szToken.indexOf('=');
         // Only the first token without '=' becomes the tag ID; later ones are dropped.
         if(nIDseparator < 0)
         {
            if(szTagID == null)
            {
               // Nope, it was the Tag definition.
               szTagID = szToken;
            }
            else
            {
               // Each sentence that does not look like a parameter will be ignored.
            }
         }
         else
         {
            // We found a parameter, and now have to split the String into its parts.
            StringTokenizer IDToken = new StringTokenizer(szToken, "=");
            
            // The ID is the first argument ...
            if(IDToken.hasMoreTokens())
            {
               String szID = IDToken.nextToken();
               
               // and the value is the second ...
               if(IDToken.hasMoreTokens())
               {
                  String szValue = IDToken.nextToken();

                  // A value containing '#' is a string value that may contain spaces.
                  int nStringSeparator = szValue.indexOf('#');
                  // A value without '#' is a single token and is stored as given.
                  if(nStringSeparator < 0)
                  {
                     RPMOtherValue Value = new RPMOtherValue();
                     Value.setValue(szValue);
                     RPMParameter Param = new RPMParameter(szID);
                     Param.setValue(Value);
                     Parameters.addElement(Param);
                  }
                  else
                  {
                     StringBuffer SpecialString = new StringBuffer();
                     SpecialString.append(szValue);
                     // The value ends at the next token containing '=', not at a closing '#'. For
                     // example, "CMT=#a b# X=2" collects "#a b# " and holds back "X=2".
                     SpecialString.append(' ');
                     
                     // Until a token containing a '=' is found, the tokens belong to the
                     // string value and are appended to the SpecialString again.
                     String szStringToken;
                     while(ParamTokens.hasMoreTokens()&(szLastToken==null))
                     {
                        szStringToken = ParamTokens.nextToken();
                        if(szStringToken.indexOf('=')<0)
                        {
                           // Part of the string value: restore the space removed by the tokenizer.
                           SpecialString.append(szStringToken);
                           SpecialString.append(' ');
                        }
                        else
                        {
                           // This token is not inside this parameter ...
                           szLastToken = szStringToken;
                        }
                     }

                     // Now, SpecialString should contain the value, and we have to give it
                     // to the special string method of the value.
                     szStringToken = SpecialString.toString();
                     if((szStringToken == null)||(szStringToken.equals(""))) continue;
                     
                     RPMOtherValue Value;
                     Value = new RPMOtherValue();
                     Value.setRPMValue(szStringToken); // The setValue()-method can't be used, because
                                                       // there are special strings to remove/check.
                     RPMParameter Param;
                     Param = new RPMParameter(szID);
                     Param.setValue(Value);
                     Parameters.addElement(Param);
                  }
               }
            }
         }
      }
   }
}
