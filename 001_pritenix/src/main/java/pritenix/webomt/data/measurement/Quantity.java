/*
 * Defines int codes for measurement quantities and gives display names for the four kinematic
 * choices: all, distance, velocity and acceleration. GetKinematicsTypes and GetKinematicsStrings
 * return parallel arrays, in which the name at index i belongs to the code at index i. The names
 * come from a resource bundle and are cached in static fields per language, with fixed English
 * text when the bundle or a key is missing. GetStringForType checks a code and then looks up its
 * name through the two arrays.
 */
package pritenix.webomt.data.measurement;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

////////////////////////////////////////////////////////////////////////////////
/** Defines measurement quantities
 */
public class Quantity
{
////////////////////////////////////////////////////
// Public Attributes
////////////////////////////////////////////////////

/**
 * Includes all measurement quantities
 */
    public static final int MEASQUANT_ALL            = -1;
/**
 * ACC Acceleration
 */
    public static final int MEASQUANT_ACCELERATION   = 0;
/**
 * VEL Velocity 
 */
    public static final int MEASQUANT_VELOCITY       = 1;
/**
 * DIS Distance
 */
    public static final int MEASQUANT_DISTANCE       = 2;
/**
 * TMP Temperature
 */
    public static final int MEASQUANT_TEMPERATURE    = 3;
/**
 * user defined quantity
 */
    public static final int MEASQUANT_USER_DEFINED   = 4;

/**
 * speed
 */
    public static final int MEASQUANT_SPEED          = 5;
/**
 * ShockPulse
 */
    public static final int MEASQUANT_SHOCK_PULSE    = 6;
/**
 * Jerk
 */
    public static final int MEASQUANT_JERK           = 7;
/**
 * Jump
 */
    public static final int MEASQUANT_JUMP           = 8;
/**
 * Event
 */
    public static final int EVENT                    = 9;
    /**
     * Power follows EVENT as code 10 and is not one of the kinematic codes.
     */
    public static final int MEASQUANT_POWER          = 10;

    /**
     * Language of the locale whose names are cached; it is null until the first lookup, so the
     * first call always loads.
     */
    private static String szLastLocale;

    private static String[] aszGetKinematicsTypes;

  //////////////////////////////////////////////////////////////////////////////

  public static synchronized String[] GetKinematicsStrings(Locale LocaleObj)
  {
    if (LocaleObj == null)
    {
      LocaleObj = Locale.getDefault();
    }
    // Only the language is compared, so en_US followed by en_GB reuses the cached names.
    if ((szLastLocale == null) ||
        (szLastLocale.equals(LocaleObj.getLanguage()) == false))
    {
      szLastLocale = LocaleObj.getLanguage();
      InitLanguage(LocaleObj);
    }
    // The cached array itself is returned, and it is replaced by a new one on the next language
    // change.
    return aszGetKinematicsTypes;
  }

  public static int[] GetKinematicsTypes()
  {
    // The order must match the indices filled in InitLanguage, since names are matched to codes by
    // position.
    int[] anMachineTypes = new int[4];

    anMachineTypes[0] = MEASQUANT_ALL;
    anMachineTypes[1] = MEASQUANT_DISTANCE;
    anMachineTypes[2] = MEASQUANT_VELOCITY;
    anMachineTypes[3] = MEASQUANT_ACCELERATION;
    return anMachineTypes;
  }

  public static boolean CheckKinematicsStates(int nType)
  {
    boolean bOk = false;
    switch (nType)
    {
      case MEASQUANT_ALL:
      case MEASQUANT_DISTANCE:
      case MEASQUANT_VELOCITY:
      case MEASQUANT_ACCELERATION:
      {
        bOk = true;
        break;
      }

      default:
      {
        break;
      }
    }
    return bOk;
  }

  /**
   * Uses the default locale, and a code outside the four kinematic ones yields an empty string.
   * Example: MEASQUANT_VELOCITY (1) sits at index 2, so it gets name 2, "Velocity" in the
   * fallback.
   */
  public static String GetStringForType(int nType)
  {
    String szName = "";
    if (CheckKinematicsStates(nType))
    {
      int anTypes[] = GetKinematicsTypes();
      String aszStrings[] = GetKinematicsStrings(Locale.getDefault());
      boolean bFound = false;
      for (int nTypeIndex = 0; ((nTypeIndex < anTypes.length) && (bFound == false)); nTypeIndex++)
      {
        if (anTypes[nTypeIndex] == nType)
        {
          szName = aszStrings[nTypeIndex];
          bFound = true;
        }
      }
    }
    return szName;
  }

  private static void InitLanguage(Locale LangLocale)
  {
    try
    {
      ResourceBundle TextBundle = ResourceBundle.
        getBundle(LANG_RESOURCE, LangLocale);
      // If a later key is missing, this partly filled array is dropped and the catch builds a full
      // fallback array.
      aszGetKinematicsTypes = new String[4];
      aszGetKinematicsTypes[0] = TextBundle.getString("label.quantity.all");		// All quantities
      aszGetKinematicsTypes[1] = TextBundle.getString("label.distance");			// Displacement
      aszGetKinematicsTypes[2] = TextBundle.getString("label.velocity");			// Velocity
      aszGetKinematicsTypes[3] = TextBundle.getString("label.acceleration");	// Acceleration
    }
    catch (MissingResourceException Exc)
    {
      aszGetKinematicsTypes = new String[4];
      aszGetKinematicsTypes[0] = "All quantities";			// All quantities
      aszGetKinematicsTypes[1] = "Displacement";			// Displacement
      aszGetKinematicsTypes[2] = "Velocity";					// Velocity
      aszGetKinematicsTypes[3] = "Acceleration";			// Acceleration
    }
  }
  /**
   * Text resources
   */
  private static final String LANG_RESOURCE = "language/webomt/data/MachineTreeTextsBundle";
}
