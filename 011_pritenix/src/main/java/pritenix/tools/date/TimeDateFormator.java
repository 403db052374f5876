/*
 * Turns a count of seconds since 1970, given as a double that may carry a fraction, into date,
 * time or combined date-and-time strings. Each style constant picks a fixed JDK locale and
 * DateFormat length, and the text that comes back is then reshaped by cutting and joining
 * substrings. Instance state holds the used locale, the decimal character for seconds, the maximum
 * number of second decimals with its derived DecimalFormat pattern, and the separator between date
 * and time. The used locale only feeds STYLE_DATE_FULL and the month-name helpers. Overloads
 * without a TimeZone format in GMT, and any unknown style throws IllegalArgumentException.
 */
package pritenix.tools.date;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

// ======================================================================


public class TimeDateFormator
{
	// -------------------------------------------------------------------------------
	// > constructors

	public TimeDateFormator()
	{
		// Init sets every default, including the default-locale choice with its English fallback.
		Init();
	}
	
	
	// -------------------------------------------------------------------------------


    public TimeDateFormator(Locale NewLocale)
      {
      // Init has to run first so that the locale given here replaces the default one rather than
      // being overwritten by it.
      Init();

	  // A null locale throws NullPointerException and a language outside the six supported ones
	  // throws IllegalArgumentException, so the object is never constructed.
	  SetUsedLocale(NewLocale);
      }


	// -------------------------------------------------------------------------------


	public TimeDateFormator(int nMaxNum)
	{
		Init();
	
		// Besides storing the count, the setter rebuilds szFormatString; values outside 0..10
		// throw.
		SetMaxNumDecPlaces(nMaxNum);
	}


	// -------------------------------------------------------------------------------


    public TimeDateFormator(Locale NewLocale, int nMaxNum)
      {
      Init();

	  // The two setters touch separate fields, so their order does not matter; both run after Init
	  // so they override its defaults.
	  SetMaxNumDecPlaces(nMaxNum);
	  SetUsedLocale(NewLocale);
      }


	// -------------------------------------------------------------------------------
	// > time formatting functions
	
	
	public String FormatTimeString(int nStyle, double dSecSince1970)
		{
		// Seconds are interpreted in GMT unless a zone is passed.
		return FormatTimeString(nStyle, dSecSince1970, TimeZone.getTimeZone("GMT"));
		}
	
	
	// -------------------------------------------------------------------------------
		

	public String FormatTimeString(int nStyle, double dSecSince1970, TimeZone Zone)
		{
		String szTimeString = "";
		String szSecRest = null;
		// The fractional part lies in [0, 1) because floor is used: 12.25 gives 0.25, and -1.25
		// gives floor -2 and a rest of 0.75.
		double dRest = dSecSince1970 - Math.floor(dSecSince1970);
		
		// if needed, get local format for digits after point
		if((nMaxNumDecPlaces > 0) && (dRest != 0))
			{
			// The pattern is "." followed by one optional '#' per allowed place. A DecimalFormat
			// built from a pattern uses the default locale's symbols, so the test below compares
			// against those symbols rather than a fixed character.
			DecimalFormat DecForm = new DecimalFormat(szFormatString);

			String szRest = DecForm.format(dRest);
			// If digits survive rounding, the text starts with the separator, which is replaced by
			// cSecondsDpCharacter: with 2 places, 12.25 gives ".25", which becomes ",25".
			// Otherwise the rest rounded to a whole number. When it is 0.5 or more, the seconds
			// move to the next whole second, so 12.999 with 2 places shows second 13 and no
			// fraction.
			if(szRest.charAt(0) == DecForm.getDecimalFormatSymbols().getDecimalSeparator())
				szSecRest = String.valueOf(cSecondsDpCharacter) + szRest.substring(1);
			else if(dRest >= 0.5)
				dSecSince1970 = Math.floor(dSecSince1970) + 1;
			}

		// Date counts milliseconds and the long cast truncates anything below a millisecond: 12.25
		// becomes 12250 ms.
		Date NewDate = new Date((long)(dSecSince1970 * 1000));

		// Each case uses a fixed locale and length; UsedLocale plays no part in time formatting.
		switch(nStyle)
			{
			case STYLE_TIME_HHMMSS_12_TZ:
				{
                // LONG time text includes the zone name after the seconds.
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.LONG, Locale.US);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == ':')
					szTimeString = '0' + szTimeString;
				
				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString.substring(0, 8) + szSecRest + szTimeString.substring(8);
				}
				break;
			case STYLE_TIME_HHMMSS_24_TZ:
				{
                // This German case has no padding step before the index-8 splice.
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.LONG, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString.substring(0, 8) + szSecRest + szTimeString.substring(8);
				}
				break;
			case STYLE_TIME_HHMMSS_12:
				{
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == ':')
					szTimeString = '0' + szTimeString;
				
				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString.substring(0, 8) + szSecRest + szTimeString.substring(8);
				}
				break;
			case STYLE_TIME_HHMMSS_24:
				{
                // In this style the fraction is appended at the very end of the text instead of
                // spliced at index 8.
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString + szSecRest;
				}
				break;
			case STYLE_TIME_HHMM_12:
				{
                // HHMM styles never add a fraction, even when szSecRest is set.
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == ':')
					szTimeString = '0' + szTimeString;
				}
				break;
			case STYLE_TIME_HHMM_24:
				{
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_TIME_IT_HHMMSS_24_TZ:
				{
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.LONG, Locale.ITALIAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == '.')
					szTimeString = '0' + szTimeString;

				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString.substring(0, 8) + szSecRest + szTimeString.substring(8);
				}
				break;
			case STYLE_TIME_IT_HHMMSS_24:
				{
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.ITALIAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == '.')
					szTimeString = '0' + szTimeString;

				// append fractions of second, if needed
				if(szSecRest != null)
					szTimeString = szTimeString + szSecRest;
				}
				break;
			case STYLE_TIME_IT_HHMM_24:
				{
                DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ITALIAN);

				TimeInst.setTimeZone(Zone);

                szTimeString = TimeInst.format(NewDate);

				// pepnd leading 0, if needed
				if(szTimeString.charAt(1) == '.')
					szTimeString = '0' + szTimeString;				}
				break;
			default:
				// Date style constants (100..116) also end up here.
				throw new IllegalArgumentException("invalid time formating style");
			}

		return szTimeString;
		}


	// -------------------------------------------------------------------------------
	// > date formatting functions


	public String FormatDateString(int nStyle, double dSecSince1970)
		{
		// Dates are taken in GMT unless a zone is passed.
		return FormatDateString(nStyle, dSecSince1970, TimeZone.getTimeZone("GMT"));
		}
	
	
	// -------------------------------------------------------------------------------
		

	public String FormatDateString(int nStyle, double dSecSince1970, TimeZone Zone)
		{
		String szDateString = "";
		// Any fraction of a second cannot change the calendar date shown, so no fraction handling
		// is done here.
		Date NewDate = new Date((long)(dSecSince1970 * 1000));

		switch(nStyle)
			{
			case STYLE_DATE_NUM_SHORT:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);

				TimeInst.setTimeZone(Zone);

                // The US short text is split on '/' and its three tokens a, b, c are rebuilt as
                // "b.a.c". Tokens 3, 7, 24 give "3.", then "7.3.", then "7.3.24".
                StringTokenizer Temp = new StringTokenizer(TimeInst.format(NewDate), "/");
				
				szDateString = Temp.nextToken() + ".";
				szDateString = Temp.nextToken() + '.' + szDateString;
				szDateString = szDateString + Temp.nextToken();
				}
				break;
			case STYLE_DATE_NUM_LONG:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_DATE_NUM_FULL:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_DATE_SHORT_YEAR_SPACE:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                String szTemp = TimeInst.format(NewDate);
				
				// Keeps the first two characters (day) and everything from index 6 (year) of the
				// German text, which relies on a six-character day-and-month prefix. The short
				// month name between them comes from GetShortMonthName, so it is in the used
				// locale's language, not German.
				szDateString = szTemp.substring(0, 2) + ' ' + GetShortMonthName(NewDate, Zone) + ' ' + szTemp.substring(6);
				}
				break;
			case STYLE_DATE_LONG_YEAR_SPACE:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                String szTemp = TimeInst.format(NewDate);
				
				// Same splice on the MEDIUM text, so the year part is whatever follows index 6
				// there.
				szDateString = szTemp.substring(0, 2) + ' ' + GetShortMonthName(NewDate, Zone) + ' ' + szTemp.substring(6);
				}
				break;
			case STYLE_DATE_DE_3D_SHORT:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                // The prefix runs up to the first dot plus two characters (the dot and the
                // character after it). The German month is replaced by the used locale's short
                // name, and the last two characters of the text serve as the year.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and replace month name
				szDateString = szTemp.substring(0, szTemp.indexOf(".") + 2) + GetShortMonthName(NewDate, Zone) + ' ' + szTemp.substring(szTemp.length() - 2);
				}
				break;
			case STYLE_DATE_DE_3D_LONG:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                // Instead of the last two characters, this keeps everything from the last blank
                // on, that is, the blank and the whole year.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and replace month name
				szDateString = szTemp.substring(0, szTemp.indexOf(".") + 2) + GetShortMonthName(NewDate, Zone) + szTemp.substring(szTemp.lastIndexOf(" "));
				}
				break;
			case STYLE_DATE_DE_FULL_SHORT:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                // Like STYLE_DATE_DE_3D_SHORT but with the full month name from GetMonthName.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and replace month name
				szDateString = szTemp.substring(0, szTemp.indexOf(".") + 2) + GetMonthName(NewDate, Zone) + ' ' + szTemp.substring(szTemp.length() - 2);
				}
				break;
			case STYLE_DATE_DE_FULL_LONG:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                // Full month name plus the text from the last blank onward.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and replace month name
				szDateString = szTemp.substring(0, szTemp.indexOf(".") + 2) + GetMonthName(NewDate, Zone) + szTemp.substring(szTemp.lastIndexOf(" "));
				}
				break;
			case STYLE_DATE_FULL:
				{
                // This is the only date style that formats directly with UsedLocale.
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.FULL, GetUsedLocale());

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_DATE_MDYYY_SLASH:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);

				TimeInst.setTimeZone(Zone);

                // Month and day come from the US short text, cut off at its last '/'.
                String szTempDay = TimeInst.format(NewDate);

				TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                // The year is taken from index 6 of the German MEDIUM text, after its
                // day-and-month prefix.
                String szTempYear = TimeInst.format(NewDate);
				
				szDateString = szTempDay.substring(0, szTempDay.lastIndexOf('/')) + "/" + szTempYear.substring(6);
				}
				break;
			case STYLE_DATE_DMYYY_SLASH:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);

				TimeInst.setTimeZone(Zone);

                String szTempDay = TimeInst.format(NewDate);

				TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);

				TimeInst.setTimeZone(Zone);

                String szTempYear = TimeInst.format(NewDate);
				
				// The two leading US fields are swapped: "a/b/yy" yields "b/a/" followed by the
				// German year.
				szDateString = szTempDay.substring(szTempDay.indexOf('/') + 1, szTempDay.lastIndexOf('/')) + "/" + szTempDay.substring(0, szTempDay.indexOf('/')) + "/" + szTempYear.substring(6);
				}
				break;
			case STYLE_DATE_DDMMYY_SLASH:
				{
                // The French short text is used unchanged.
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE);

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_DATE_SHORT_YEAR_STROKE:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ITALY);

				TimeInst.setTimeZone(Zone);

                // The Italian text is split on '-': the part up to and including the first dash is
                // kept, then the short month, a dash, and the text after the last dash minus its
                // first two characters. If the day has one digit, a '0' is prepended.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and insert short month name
				szDateString = szTemp.substring(0, szTemp.indexOf("-") + 1) + GetShortMonthName(NewDate, Zone) + '-' + szTemp.substring(szTemp.lastIndexOf("-") + 3);

				// prepend leading 0, if needed
				if(szDateString.charAt(1) == '-')
					szDateString = '0' + szDateString;
				}
				break;
			case STYLE_DATE_LONG_YEAR_STROKE:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ITALY);

				TimeInst.setTimeZone(Zone);

                // Here everything from the last dash on is kept, so the year is not shortened.
                String szTemp = TimeInst.format(NewDate);
				
				// keep day number and insert short month name
				szDateString = szTemp.substring(0, szTemp.indexOf("-") + 1) + GetShortMonthName(NewDate, Zone) + szTemp.substring(szTemp.lastIndexOf("-"));

				// prepend leading 0, if needed
				if(szDateString.charAt(1) == '-')
					szDateString = '0' + szDateString;
				}
				break;
			case STYLE_DATE_YYMMDD_STROKE:
				{
                // The Polish locale is built from language and country codes; SHORT and MEDIUM
                // give the two-digit and four-digit year forms respectively.
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("pl", "pl"));

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			case STYLE_DATE_YYYYMMDD_STROKE:
				{
                DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl", "pl"));

				TimeInst.setTimeZone(Zone);

                szDateString = TimeInst.format(NewDate);
				}
				break;
			default:
				// Time style constants (201..209) also land here.
				throw new IllegalArgumentException("invalid formating style");
			}
		
		return szDateString;
		}


	// -------------------------------------------------------------------------------
	// > date and time formatting functions


	public String FormatDateTimeString(int nTimeStyle, int nDateStyle, double dSecSince1970)
		{
		String szDateTime;
		
		// Both halves use GMT, so they describe the same instant in the same zone.
		szDateTime = FormatDateString(nDateStyle, dSecSince1970, TimeZone.getTimeZone("GMT")) + GetDateTimeSeparator() + FormatTimeString(nTimeStyle, dSecSince1970, TimeZone.getTimeZone("GMT"));

		return szDateTime;
		}
		

	// -------------------------------------------------------------------------------
		

	public String FormatDateTimeString(int nTimeStyle, int nDateStyle,double dSecSince1970, TimeZone Zone)
		{
		String szDateTime;
		
		// The date comes first, then the separator, then the time; either half throws on a bad
		// style, so nothing is returned in part.
		szDateTime = FormatDateString(nDateStyle, dSecSince1970, Zone) + GetDateTimeSeparator() + FormatTimeString(nTimeStyle, dSecSince1970, Zone);

		return szDateTime;
		}
		

	// -------------------------------------------------------------------------------
		

	public String FormatTimeDateString(int nTimeStyle, int nDateStyle, double dSecSince1970)
		{
		String szDateTime;
		
		// Same as FormatDateTimeString but with the time first.
		szDateTime = FormatTimeString(nTimeStyle, dSecSince1970, TimeZone.getTimeZone("GMT")) + GetDateTimeSeparator() + FormatDateString(nDateStyle, dSecSince1970, TimeZone.getTimeZone("GMT"));

		return szDateTime;
		}
		

	// -------------------------------------------------------------------------------
		

	public String FormatTimeDateString(int nTimeStyle, int nDateStyle, double dSecSince1970, TimeZone Zone)
		{
		String szDateTime;
		
		// The time comes before the date here, both in the given zone.
		szDateTime = FormatTimeString(nTimeStyle, dSecSince1970, Zone) + GetDateTimeSeparator() + FormatDateString(nDateStyle, dSecSince1970, Zone);

		return szDateTime;
		}


	// -------------------------------------------------------------------------------
	// > property get/set functions


    public Locale GetUsedLocale()
      {
      return UsedLocale;
      }


    // -------------------------------------------------------------------------------


    public void SetUsedLocale(Locale NewLocale)
      {
      if(NewLocale == null)
		{
	    throw new NullPointerException("DateTimeFormator.SetUsedLocale(): locale null.");
		}

	  // check if we support the language of the new locale
      String szLang = NewLocale.getLanguage();
      // Restricting to these six languages keeps GetShortMonthName and GetMonthName within the
      // branches they parse; "it" and "es" fall to the dash-based branch of GetShortMonthName.
      if(!szLang.equals("de") && !szLang.equals("en") && !szLang.equals("fr") && !szLang.equals("pl") && !szLang.equals("it") && !szLang.equals("es"))
		{
		throw new IllegalArgumentException("unsupported language: " + szLang);
		}
		
	  // set new locale
      UsedLocale = NewLocale;
      }


	// -------------------------------------------------------------------------------


	public char GetSecondsDpCharacter()
		{
		return cSecondsDpCharacter;
		}


	// -------------------------------------------------------------------------------


    public void SetSecondsDpCharacter(char cDecPoint)
      {
	  // Only ',' and '.' are accepted; the chosen one replaces the locale decimal separator in
	  // time fractions.
	  switch(cDecPoint)
		{
		case STYLE_SEC_DP_COMMA:
		case STYLE_SEC_DP_POINT:
            cSecondsDpCharacter = cDecPoint;
			break;
		default:
            throw new IllegalArgumentException("invalid decimal point char: '" + cDecPoint + '\'');
		}
      }


	// -------------------------------------------------------------------------------


	public int GetMaxNumDecPlaces()
		{
		return nMaxNumDecPlaces;
		}


	// -------------------------------------------------------------------------------


    public void SetMaxNumDecPlaces(int nMaxNum)
      {
      // 0 disables second fractions entirely; 10 is the upper limit.
      if((nMaxNum < 0) || (nMaxNum > 10))
		{
	    throw new IllegalArgumentException("invalid number of decimal places: " + nMaxNum);
		}

	  nMaxNumDecPlaces = nMaxNum;

	  // create format string for given number of decimal places
	  szFormatString = ".";
	  // Adds one '#' per place, so 3 gives ".###". Optional digits drop trailing zeros: 0.5
	  // formats as ".5".
	  for(int nCount = nMaxNumDecPlaces; nCount > 0 ; nCount--)
		szFormatString += '#';
      }


	// -------------------------------------------------------------------------------


    public String GetDateTimeSeparator()
      {
      return szDateTimeSeparator;
      }


	// -------------------------------------------------------------------------------


    public void SetDateTimeSeparator(String szSeparator)
      {
      // The separator must be non-null and non-empty.
      if(szSeparator == null)
		{
	    throw new NullPointerException("DateTimeFormator.SetDateTimeSeparator(): separator string null.");
		}

	  if(szSeparator.equals(""))
		{
	    throw new IllegalArgumentException("empty separator string");
		}

	  szDateTimeSeparator = szSeparator;
      }


	// -------------------------------------------------------------------------------
	// > additional private member functions


    private void Init()
      {
      // set default properties
      cSecondsDpCharacter = STYLE_SEC_DP_COMMA;
      // Set directly, so szFormatString keeps its "." initializer, which matches zero places.
      nMaxNumDecPlaces = 0;
      szDateTimeSeparator = " ";

      // try to set default locale
      try
        {
        // An unsupported default language makes SetUsedLocale throw, and the catch then falls back
        // to English.
        SetUsedLocale(Locale.getDefault());
        }
      catch(IllegalArgumentException Exc)
        {
        // if we don't support the language of the deault locale, use english
        SetUsedLocale(Locale.ENGLISH);
        }
      }


	// -------------------------------------------------------------------------------


    private String GetShortMonthName(Date NewDate, TimeZone Zone)
      {
      // The name is cut from a full date in UsedLocale and its zone, so it matches the used
      // language even when the caller formats the rest in German or Italian.
      String szMonthName = null;

	  // try to guess correct short month name
      String szLang = GetUsedLocale().getLanguage();

      // long format for german and polish, medium format otherwise
      int nStyle = (szLang.equals("de") || szLang.equals("pl")) ? DateFormat.LONG : DateFormat.MEDIUM;

      // German and Polish use LONG and every other language uses MEDIUM, since each branch below
      // expects one particular layout.
      DateFormat TimeInst = DateFormat.getDateInstance(nStyle, GetUsedLocale());

      TimeInst.setTimeZone(Zone);

	  // get formatted date containing the month name
      String szDateString = TimeInst.format(NewDate);

      int nNameStart;
      int nNameEnd;

      // "de" takes three characters after the first blank. "en" takes the first three characters.
      // "pl" takes the text between the first and last blanks. "fr" takes the text from the first
      // blank to the last dot. Italian and Spanish take the text between the first and last dash.
      if(szLang.equals("de"))
        {
        // skip leading number and leading blank
        nNameStart = szDateString.indexOf(" ") + 1;

        // set string end to third char right from start pos.
        szMonthName = szDateString.substring(nNameStart, nNameStart + 3);
        }
      else if(szLang.equals("en"))
        {
        // third char from beginning is end of short month name in date string
        szMonthName = szDateString.substring(0, 3);
        }
      else if(szLang.equals("pl"))
        {
        // skip leading number and leading blank
        nNameStart = szDateString.indexOf(" ") + 1;

        // The month lies between the blank after the day and the blank before the year.
        nNameEnd = szDateString.lastIndexOf(" ");

        // extract short month name
        szMonthName = szDateString.substring(nNameStart, nNameEnd);
        }
      else if(szLang.equals("fr"))
        {
        // skip leading blank
        nNameStart = szDateString.indexOf(" ") + 1;

		// month name ends at last dot in date string
        nNameEnd = szDateString.lastIndexOf(".");

        // end at last blank, if last dot is missing
        if(nNameEnd == -1)
          {
          // The fallback to the last blank covers French month names written without an
          // abbreviation dot.
          nNameEnd = szDateString.lastIndexOf(" ");
          }

		// extract short month name
        szMonthName = szDateString.substring(nNameStart, nNameEnd);
        }
      else
        {
        // skip leading number and leading sign '-'
        nNameStart = szDateString.indexOf("-") + 1;

        // get second occurence of sign '-', where month name ends
        nNameEnd = szDateString.lastIndexOf("-");

        // extract short month name
        szMonthName = szDateString.substring(nNameStart, nNameEnd);
        }

      return szMonthName;
      }


	// -------------------------------------------------------------------------------


    private String GetMonthName(Date NewDate, TimeZone Zone)
      {
      // The full month name is cut out of a LONG date in UsedLocale.
      String szMonthName = null;

	  // try to guess correct long month name
      String szLang = GetUsedLocale().getLanguage();

	  // get formatted date with full month name
      DateFormat TimeInst = DateFormat.getDateInstance(DateFormat.LONG, GetUsedLocale());

      TimeInst.setTimeZone(Zone);

      String szDateString = TimeInst.format(NewDate);

      int nNameStart;
      int nNameEnd;

      // "en" ends the name at the first blank, "es" takes the word after " de ", and every other
      // language takes the text between the first and last blanks.
      if(szLang.equals("en"))
        {
        // month name ends at first blank in date string
        szMonthName = szDateString.substring(0, szDateString.indexOf(" "));
        }
      else if(szLang.equals("es"))
        {
        // month name starts after the first " de " and ends at the next blank
        nNameStart = szDateString.indexOf(" de ") + 4;
        // The search for a blank starts at the name, so the name ends at the first blank after it.
        szMonthName = szDateString.substring(nNameStart, szDateString.indexOf(" ", nNameStart));
        }
      else
        {
        // skip leading number and leading blank
        nNameStart = szDateString.indexOf(" ") + 1;

        // month name ends at last blank
        nNameEnd = szDateString.lastIndexOf(" ");

        // extract long month name
        szMonthName = szDateString.substring(nNameStart, nNameEnd);
        }

      return szMonthName;
      }


	// -------------------------------------------------------------------------------
	// > member variables


	String szFormatString = ".";


	/**
	 * Always one of the six languages checked in SetUsedLocale; it is set by Init or a setter.
	 */
	private    Locale    UsedLocale;
    /**
     * Always ',' or '.'.
     */
    private    char      cSecondsDpCharacter;
	/**
	 * Kept within 0..10; it is read together with szFormatString.
	 */
	private	   int       nMaxNumDecPlaces;
	/**
	 * Never null or empty.
	 */
	private    String    szDateTimeSeparator;
	
	
	// -------------------------------------------------------------------------------
	// > public constants

	// time styles
	public static final int STYLE_TIME_HHMMSS_12_TZ = 201;
	/**
	 * The TZ styles use LONG formats, which include the zone name.
	 */
	public static final int STYLE_TIME_HHMMSS_24_TZ = 202;
	
	public static final int STYLE_TIME_HHMMSS_12 = 203;
	public static final int STYLE_TIME_HHMMSS_24 = 204;
	
	public static final int STYLE_TIME_HHMM_12 = 205;
	public static final int STYLE_TIME_HHMM_24 = 206;

	/**
	 * The IT styles format with Locale.ITALIAN and pad a one-digit hour.
	 */
	public static final int STYLE_TIME_IT_HHMMSS_24_TZ = 207;
	public static final int STYLE_TIME_IT_HHMMSS_24 = 208;
	public static final int STYLE_TIME_IT_HHMM_24 = 209;

	// date styles
	public static final int STYLE_DATE_NUM_SHORT = 100;
	/**
	 * STYLE_DATE_* values run from 100 to 116 and are only valid for FormatDateString.
	 */
	public static final int STYLE_DATE_NUM_LONG = 101;
	public static final int STYLE_DATE_NUM_FULL = 102;
	public static final int STYLE_DATE_SHORT_YEAR_SPACE = 103;
	public static final int STYLE_DATE_LONG_YEAR_SPACE = 104;
	public static final int STYLE_DATE_DE_3D_SHORT = 105;
	public static final int STYLE_DATE_DE_3D_LONG = 106;
	public static final int STYLE_DATE_DE_FULL_SHORT = 107;
	public static final int STYLE_DATE_DE_FULL_LONG = 108;
	public static final int STYLE_DATE_FULL = 109;
	public static final int STYLE_DATE_MDYYY_SLASH = 110;
	public static final int STYLE_DATE_DMYYY_SLASH = 111;
	public static final int STYLE_DATE_DDMMYY_SLASH = 112;
	public static final int STYLE_DATE_SHORT_YEAR_STROKE = 113;
	public static final int STYLE_DATE_LONG_YEAR_STROKE = 114;
	public static final int STYLE_DATE_YYMMDD_STROKE = 115;
	public static final int STYLE_DATE_YYYYMMDD_STROKE = 116;

	// seconds format styles
	public static final char STYLE_SEC_DP_COMMA = ',';
	/**
	 * These are the only two characters SetSecondsDpCharacter accepts; comma is the default set by
	 * Init.
	 */
	public static final char STYLE_SEC_DP_POINT = '.';
	}
