package pritenix.webomt.data.alarm;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Liefert für verschiedene Zwecke die jeweiligen Werte und Strings<br>
 * für die Calculation Types von den Alarmbändern zurück<br>
 */

public class AlarmLevelCalcConstants
{

	/** Calculation Type für Alle Kurven */
	public static final int MTYPE_ALL          = -1;
	/** Calculation Type für Spectrum - Kurve */
	public static final int MTYPE_SPECTRUM     = 0;
	/** Calculation Type für Envelope - Kurve */
	public static final int MTYPE_ENVELOPE     = 1;
	/** Calculation Type für Cepstrum - Kurve */
	public static final int MTYPE_CEPSTRUM     = 2;
	/** Calculation Type für Zeitsignal - Kurve */
	public static final int MTYPE_TIME_SIGNAL  = 3;
	/** Calculation Type für Zero Peak - Kurve */
	public static final int MTYPE_ZERO_PEAK    = 4;
	/** Calculation Type für Peak Peak - Kurve */
	public static final int MTYPE_PEAK_PEAK    = 5;
	/** Calculation Type für RMS - Kurve */
	public static final int MTYPE_RMS          = 6;
	/** Calculation Type für Monitoring Parameter - Kurve */
	public static final int MTYPE_TREND_PARAM  = 7;
	
	
	/** Codes für den verschiedenen Möglichkeiten die Curve Data */
	/** abzurufen                                               */
	/** Alle Daten (Spectrum, Envelope, Cepstrum, Abtastung ...) */
	public static final int CALC_TYPE_1        = 0;
	/** Rohbanddaten */
	public static final int CALC_TYPE_2        = 1;

	/** Letzte Sprache die angefragt wurde */	
	private static String   szLastLocale = null;
	/** Alle Rückgabewerte für Calculation Types bei Curve Data 1*/	
	private static String[] aszALCalcTypes1 = null;
	/** Alle Rückgabewerte für Calculation Types bei Curve Data 2*/	
	private static String[] aszALCalcTypes2 = null;
	
	
	/**
	 * Die benutzte Language Resourcen File (Ohne Suffixe)
	 */
  private static final String LANG_RESOURCE = "language/webomt/data/MachineTreeTextsBundle";


  
	/**
	 * Liefert für den entsprechenden Locale und Calculation Type die Texte
	 * für die Calculation Types von den Alarmbändern zurück.
	 * 
	 * @param LocaleObj  Locale - Objekt für den Sprache
	 * @param nCalcType  Calculation Type
	 * @return Inhalt entspr. Sprache und Calculation Type
	 */
	public static synchronized String[] GetABCalcStrings(Locale LocaleObj, int nCalcType)
	{
		if (LocaleObj == null)
		{
			  // Default Locale auswählen
			LocaleObj = Locale.getDefault();
		}
  		
		  // Sprache vorhanden
		if ((szLastLocale == null) || (!(szLastLocale.equals(LocaleObj.getLanguage()))))
		{
			// The cache key is the language only, so a new country with the same language (e.g.
			// en_US after en_GB) reuses the texts already loaded. After a failed bundle load the
			// language is still recorded, so the English fallback stays until another language is
			// asked for.
			szLastLocale = LocaleObj.getLanguage();
	  	InitLanguage(LocaleObj);
		}
	
		String[] aszReturn = null;
	
		// Any unknown nCalcType falls back to the full list. The cached static array itself is
		// returned, so writing into it changes the texts for every later caller.
		switch(nCalcType)
		{
			case CALC_TYPE_1:          // Alle (Spectrum, Envelope, usw.)
				aszReturn = aszALCalcTypes1;
				break;
			case CALC_TYPE_2:          // nur Rohbanddaten
				aszReturn = aszALCalcTypes2;
				break;
			default:                   // Alle (Spectrum, Envelope, usw.)
				aszReturn = aszALCalcTypes1;
				break;
		}
				
		return aszReturn;
	}




	/**
	 * Liefert für den gewählten Calculation Type die gültigen Calculation Types
	 * von den Alarmbändern zurück
	 *
	 * @param nCalcType  Calculation Type     
	 * @return   Integer Array mit den Calculation Types
	 */
	public static int[] GetABCalcTypes(int nCalcType)
	{
		int[] anReturn = null;
		
		// Each list must stay index-aligned with the matching text array built in InitLanguage.
		// Reordering one without the other gives wrong labels.
		switch(nCalcType)
		{
			case CALC_TYPE_1:          // Alle (Spectrum, Envelope, usw.)
				anReturn = new int[9];
				anReturn[0] = MTYPE_ALL;          // Alle Curve Types
				anReturn[1] = MTYPE_SPECTRUM;     // Spectrum
				anReturn[2] = MTYPE_ENVELOPE;     // Envelope
				anReturn[3] = MTYPE_CEPSTRUM;     // Cepstrum
				anReturn[4] = MTYPE_TIME_SIGNAL;  // Time Signal
				anReturn[5] = MTYPE_ZERO_PEAK;    // Zero Peak
				anReturn[6] = MTYPE_PEAK_PEAK;    // Peak Peak
				anReturn[7] = MTYPE_RMS;          // Rms
				anReturn[8] = MTYPE_TREND_PARAM;  // Trend Parameter
				break;
			case CALC_TYPE_2:          // nur Rohbanddaten
				anReturn = new int[4];
				anReturn[0] = MTYPE_ALL;          // Alle Curve Types
				anReturn[1] = MTYPE_ZERO_PEAK;    // Zero Peak
				anReturn[2] = MTYPE_PEAK_PEAK;    // Peak Peak
				anReturn[3] = MTYPE_RMS;          // Rms
				break;
			default:                   // Alle (Spectrum, Envelope, usw.)
				anReturn = new int[9];
				anReturn[0] = MTYPE_ALL;          // Alle Curve Types
				anReturn[1] = MTYPE_SPECTRUM;     // Spectrum
				anReturn[2] = MTYPE_ENVELOPE;     // Envelope
				anReturn[3] = MTYPE_CEPSTRUM;     // Cepstrum
				anReturn[4] = MTYPE_TIME_SIGNAL;  // Time Signal
				anReturn[5] = MTYPE_ZERO_PEAK;    // Zero Peak
				anReturn[6] = MTYPE_PEAK_PEAK;    // Peak Peak
				anReturn[7] = MTYPE_RMS;          // Rms
				anReturn[8] = MTYPE_TREND_PARAM;  // Trend Parameter
				break;
		}

		return anReturn;
	}
	
	
	
  /**
   * Prüft im Calculation Types nur Erlaubte Typen gesetzt wurden 
   * MTYPE_ALL wird als gültiger Calculation Type interpretiert
   *
   * @param nType   Calculation Type für das geprüft werden soll.
   * @return true der Calculation Type ist ein gültiger Calculation Type von den 
   *              Alarmbändern, ansonsten false
   */
  public static boolean CheckABCalcTypes(int nType)
  {
    // Accepts exactly MTYPE_ALL (-1) through MTYPE_TREND_PARAM (7).
    boolean bOk = false;

    switch (nType)
    {
      case MTYPE_ALL:
      case MTYPE_SPECTRUM:
      case MTYPE_ENVELOPE:
      case MTYPE_CEPSTRUM:
      case MTYPE_TIME_SIGNAL:
      case MTYPE_ZERO_PEAK:
      case MTYPE_PEAK_PEAK:
      case MTYPE_RMS:
      case MTYPE_TREND_PARAM:
        bOk = true;
        break;
      default:
        break;
    }

    return bOk;
  }
 
  
  
  
	/**
	 * Liefert den String für den Calculation Type in der akt. Sprache zurück
	 * @param nType  Caluction Type
	 * @param nCalcType Calculation Type     
	 * @return den String für den Calculation Type in der Sprache auf der 
	 *          Maschine. Ist der Calculation Type nicht vorhanden, 
	 *          dann wird ein Leerstring zurückgeliefert.
	 */
	public static String GetStringForType(int nType, int nCalcType)
	{
		String    szName    = "";
		
  		// Calculation Type vorhanden
		if (CheckABCalcTypes(nType))
		{
			// The type list and text array share indices. For example, MTYPE_RMS with CALC_TYPE_2
			// is found at index 3 and yields the label.ab_rms text. A valid type missing from the
			// list, such as MTYPE_SPECTRUM with CALC_TYPE_2, leaves the empty string.
			int[]     anTypes   = GetABCalcTypes(nCalcType);
			String[]  aszStrings = GetABCalcStrings(Locale.getDefault(), nCalcType);
	
			for (int nTypeIndex=0; nTypeIndex < anTypes.length; nTypeIndex++)
			{
				// den gleichen Calculation Type gefunden
				if (anTypes[nTypeIndex] == nType)
				{
					szName = aszStrings[nTypeIndex];
					break;    // Ende Suche
				}
			}
		}
		
		return szName;
	}
	
  
  
   /**
   * Lädt die Texte für die Calculation Types in der gewünschten Sprache.
   */
  private static void InitLanguage(Locale LangLocale)
  {
    try
    {
      // getBundle and every getString throw MissingResourceException on a missing bundle or key.
      // The catch then replaces both arrays with English texts, so one missing key discards all
      // translations.
      ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

      aszALCalcTypes1 = new String[9];
      aszALCalcTypes1[0] = TextBundle.getString("label.ab_all");
      aszALCalcTypes1[1] = TextBundle.getString("label.ab_spectrum");
      aszALCalcTypes1[2] = TextBundle.getString("label.ab_envelope");
      aszALCalcTypes1[3] = TextBundle.getString("label.ab_cepstrum");
      aszALCalcTypes1[4] = TextBundle.getString("label.ab_time_signal");
      aszALCalcTypes1[5] = TextBundle.getString("label.ab_zeropeak");
      aszALCalcTypes1[6] = TextBundle.getString("label.ab_peakpeak");
      aszALCalcTypes1[7] = TextBundle.getString("label.ab_rms");
      aszALCalcTypes1[8] = TextBundle.getString("label.ab_trendparam");
      
      // Order must match the CALC_TYPE_2 list in GetABCalcTypes: all, zero peak, peak peak, RMS.
      aszALCalcTypes2 = new String[4];
      aszALCalcTypes2[0] = TextBundle.getString("label.ab_all");
      aszALCalcTypes2[1] = TextBundle.getString("label.ab_zeropeak");
      aszALCalcTypes2[2] = TextBundle.getString("label.ab_peakpeak");
      aszALCalcTypes2[3] = TextBundle.getString("label.ab_rms");
    }
    catch (MissingResourceException Exc)
    {
    	  // Default Sprache aufladen (ENGLISH)
        aszALCalcTypes1 = new String[9];
        aszALCalcTypes1[0] = "All";
        aszALCalcTypes1[1] = "Spectrum";
        aszALCalcTypes1[2] = "Envelope";
        aszALCalcTypes1[3] = "Cepstrum";
        aszALCalcTypes1[4] = "Time signal";
        aszALCalcTypes1[5] = "Zero peak";
        aszALCalcTypes1[6] = "Peak Peak";
        aszALCalcTypes1[7] = "RMS";
        aszALCalcTypes1[8] = "Monitoring parameter";
        
        aszALCalcTypes2 = new String[4];
        aszALCalcTypes2[0] = "All";
        aszALCalcTypes2[1] = "Zero peak";
        aszALCalcTypes2[2] = "Peak Peak";
        aszALCalcTypes2[3] = "RMS";

    }
  }
  
  
  
  
}
