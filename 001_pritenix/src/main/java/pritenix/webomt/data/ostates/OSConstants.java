package pritenix.webomt.data.ostates;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Contains the values and the appropriated strings of 
 * all the operating states
 * One value is there defined to indicate an UNDEFINED state.
 *
 * The values have to be designed as individual bit masks to
 * give the opportunity of sub sets.
 */
public class OSConstants
{
  /** default value to mark not given OS */
  public static final int OS_DEFAULT = -1;
  /**
  * Indicates, that the machine state is undefined or 
  * is not delivered by the measuring device.
  */
  public static final int NO_OS  = 0;

  /**
   * One possible machine state is given.
   * This leads to the string "State 1".
   */
  public static final int OS_1   = 1;
  /**
   * One possible machine state is given.
   * This leads to the string "State 2".
   */
  public static final int OS_2   = 2;
  /**
   * One possible machine state is given.
   * This leads to the string "State 3".
   */
  public static final int OS_3   = 4;

  /**
   * A state is defined what is not equal with a given standard 
   * state
   */
  public static final int UNDEFINED = 8;

  /**
   * Combined masks OR the single states together: OS_12 = 1|2 = 3, OS_13 = 5, OS_23 = 6, OS_123 =
   * 7, and OS_ALL adds UNDEFINED for 15.
   */
  public static final int OS_12 = OS_1 | OS_2;

  public static final int OS_13 = OS_1 | OS_3;

  public static final int OS_23 = OS_2 | OS_3;

  public static final int OS_123 = OS_1 | OS_2 | OS_3;
  
  /**
   * Constant to indicate, that all states for this measuring point are allowed.
   */
  public static final int OS_ALL = OS_1 | OS_2 | OS_3 | UNDEFINED;


  /**
  * Converts the machine state values into their representative
  * string.
  * Dependent translations are provided. The default locale is
  * used if the given locale is set to null.
  *
  * <p><b>Attention:</b> the return array has to have the same
  * sequence as the types returned by {@link #GetOSStates}
  *
  * @param LocaleObj If this parameter is null, the parser uses
  * the default locale.
  *
  * @return String array to the machine state constants. The array always dimensioned to the
  * amount of operating states as long there are no number mistakes handled.
  */
  public static synchronized String[] GetOSStrings(Locale LocaleObj)
  {
    if(LocaleObj == null)
      LocaleObj = Locale.getDefault();

    // The cache is keyed on the language only, so two locales with the same language but different
    // countries share one loaded string set.
    if(szLastLocale == null || szLastLocale.equals(LocaleObj.getLanguage()) == false)
    {
      szLastLocale = LocaleObj.getLanguage();
      InitLanguage(LocaleObj);
    }

    // The shared cached array is returned, so a caller writing into it changes the strings every
    // later caller sees.
    return aszOSTypes;
  }

  /**
  * Returns an array with all the allowed machine state values.
  *
  * <p><b>Attention:</b> the return array has to have the same
  * sequence as the strings returned by {@link #GetOSStrings}
  *
  * @return An array with all the allowed machine types values
  */
  public static int[] GetOSStates()
  {
    // The order must match the indexes 0 to 3 filled in InitLanguage, since GetStringForType pairs
    // the two arrays by position.
    return new int[]
    {
        OS_ALL,
        OS_1,
        OS_2,
        OS_3
    };
  }

  /**
   * Checks, if the given parameter to show all the allowed states equals one of these.
   * @param nType the type to test
   * @return <code>true</code> if the value is known, otherwilse <code>false</code>
   */
  public static boolean CheckOSStates(int nType)
  {
    boolean bOk = false;
    // Only the four values offered by GetOSStates pass; NO_OS, UNDEFINED alone and combined masks
    // such as OS_12 return false.
    switch(nType)
    {
      case OS_ALL:
      case OS_1:
      case OS_2:
      case OS_3:
        bOk = true;
        break;
      default:
    }

    return bOk;
  }

  /**
   * Translates the given machine state to its string representation. If the type is not 
   * available, the result string is an empty string. If the type is available, but
   * the {@link #GetOSStates()} and the {@link #GetOSStrings(Locale)} are not compatible the string
   * for Operating state 1 will never be found.
   * 
   * @param nType The machine state type value to the string representation.
   * 
   * @return The string representation of the given type.
   */
  public static String GetStringForType(int nType)
  {
    String szName = "";
    
    // An unknown type returns the empty string without loading any bundle.
    if(CheckOSStates(nType))
    {
      int[]anTypes = GetOSStates();
      String[] aszStrings = GetOSStrings(Locale.getDefault());
      
      for(int nTypeIndex = 0 ; nTypeIndex < anTypes.length ; nTypeIndex++)
      {
        if(anTypes[nTypeIndex] == nType)
        {
          szName = aszStrings[nTypeIndex];
          break;
        }
      }
    }
    
    return szName;
  }

  /**
  * initiates the locale specific settings for the strings
  *
  * @param LangLocale indicates the appropriate language to the strings
  */
  private static void InitLanguage(Locale LangLocale)
  {
    try
    {

      ResourceBundle TextBundle =
      ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);

      // A single missing key drops the whole set to the English fallback, even if earlier keys
      // were found.
      aszOSTypes = new String[4];
      aszOSTypes[0] = TextBundle.getString("label.os_all");
      aszOSTypes[1] = TextBundle.getString("label.os_1");
      aszOSTypes[2] = TextBundle.getString("label.os_2");
      aszOSTypes[3] = TextBundle.getString("label.os_3");
    }
    catch(MissingResourceException Exc)
    {
      aszOSTypes = new String[4];
      aszOSTypes[0] = "All operating states";
      aszOSTypes[1] = "Operating state 1";
      aszOSTypes[2] = "Operating state 2";
      aszOSTypes[3] = "Operating state 3";
    }
  }

  /**
   * Language code of the loaded strings; null until the first GetOSStrings call forces a load.
   */
  private static String szLastLocale;
  private static String[] aszOSTypes;
  private static final String LANG_RESOURCE = "language/webomt/data/MachineTreeTextsBundle";
}
