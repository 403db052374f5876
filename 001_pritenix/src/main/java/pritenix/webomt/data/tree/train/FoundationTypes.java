/*
 * Maps the two foundation type constants to display labels from a resource bundle, caching the
 * labels of the last requested language in shared static fields. GetStringForType checks the type,
 * then walks the parallel arrays from GetFoundationTypes and GetFoundationTypeStrings to the
 * matching index, so both arrays must keep the same order. GetFoundationTypeStrings is
 * synchronized and reloads the labels only when the language changes, falling back to fixed
 * English labels when the bundle or a key is missing.
 */
package pritenix.webomt.data.tree.train;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FoundationTypes
{

   /***********************************************************************************************/

   /*
   ================================================================================================

                                             Public Fields

   ================================================================================================
    */
   public static final int FLEXIBLE=0;
   public static final int RIGID=1;

   /***********************************************************************************************/

   /*
   ================================================================================================

                                             Public Methods

   ================================================================================================
    */
   public static String GetStringForType(int nType)
   {
      // Stays empty for any type other than FLEXIBLE or RIGID.
      String szName = "";

      if (CheckFoundationType(nType))
      {
         // get the available types and their according labels (foundation types)
         int [] anTypes = GetFoundationTypes();
         // Uses the default locale, not a caller's, and gets the shared cached array, so writing
         // into it would change the labels seen by every caller.
         String [] aszTypeStrings = GetFoundationTypeStrings(Locale.getDefault());

         for (int nTypeIndex=0; nTypeIndex<anTypes.length; nTypeIndex++)
         {
            // Matching is by position: RIGID (1) is found at index 1, which yields aszTypes[1].
            if (anTypes[nTypeIndex] == nType)
            {
               // got the right type...
               szName = aszTypeStrings[nTypeIndex];
               break;
            }
         }
      }
      return szName;
   }

   /***********************************************************************************************/

   public static synchronized String [] GetFoundationTypeStrings(Locale LocaleObj)
   {
      // A null locale falls back to the default locale.
      if (LocaleObj == null)
         LocaleObj = Locale.getDefault();

      // new language needed?
      if ((szLastLocale == null) || (!szLastLocale.equals(LocaleObj.getLanguage())))
      {
         // init language and corresponding text
         szLastLocale = LocaleObj.getLanguage();
         InitLanguage(LocaleObj);
      }
      return aszTypes;
   }

   /***********************************************************************************************/

   public static int [] GetFoundationTypes()
   {
      // Order must match the label order filled in InitLanguage.
      int [] anTypes = new int[2];

      // one array entry per type. add each type constant at the corresponding position
      anTypes[0] = FLEXIBLE;
      anTypes[1] = RIGID;

      return anTypes;
   }

   /***********************************************************************************************/

   public static boolean CheckFoundationType(int nType)
   {
      boolean bOk = false;

      // Any value other than 0 or 1 reaches the default branch and leaves the result false.
      switch(nType)
      {
         case FLEXIBLE:
         case RIGID:
            bOk = true;
            break;
         default:
            break;
      }
      return bOk;
   }

   /***********************************************************************************************/

   /*
   ================================================================================================

                                            Private Methods

   ================================================================================================
    */
   private static void InitLanguage(Locale LangLocale)
   {
      try
      {
         // A MissingResourceException from getBundle or from either getString lands in the catch
         // block, which replaces even a half-filled array with the default labels.
         ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
         // now extract each type string in a position corresponding to the defined foundation type
         // e.g. first type from the bundle is the one matching the first type constant
         aszTypes = new String[2];
         aszTypes[0] = TextBundle.getString("label.foundation_flexible");
         aszTypes[1] = TextBundle.getString("label.foundation_rigid");
      }
      catch(MissingResourceException Exc)
      {
         aszTypes = new String[2];
         aszTypes[0] = "Flexible";
         aszTypes[1] = "Rigid";
      }
   }

   /***********************************************************************************************/

   /*
   ================================================================================================

                                            Private Fields

   ================================================================================================
    */
   private static String [] aszTypes;                                    // localized type labels
   private static String szLastLocale;                                   // language of the loaded labels
   /**
    * Base name handed to ResourceBundle.getBundle, which resolves the language-specific variant
    * from it.
    */
   private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

   /***********************************************************************************************/

}
// end of class FoundationTypes
