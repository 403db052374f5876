/*
 * Fills heading and label placeholders in report template text elements with texts from a language
 * resource bundle. A single lazily created instance holds the current texts, which are loaded for
 * the JVM default language at construction and reloaded when `SetLanguage` receives a different
 * code. `CheckTemplatePlaceHolderTexts` walks the template's elements and picks a heading from the
 * report type and the first alarm element's result style. It then replaces the placeholder groups
 * that belong to that report type and writes the result back into each text element.
 */
package pritenix.webomt.client;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.data.template.element.AlarmElement;

public class MiniTemplateLangHandler
{
	/**
	 * Created on the first `GetInstance` call only; every later call returns the same object with
	 * whatever texts the last `InitLanguage` loaded.
	 */
	private static MiniTemplateLangHandler TemplateHandler = null;
	/**
	 * Static code of the language whose texts are loaded, compared by `SetLanguage` to skip
	 * reloading. The constructor sets it to the default language, and `SetLanguage(null)` can
	 * later set it to null.
	 */
	private static String szLastLanguage = null;

	public static MiniTemplateLangHandler GetInstance()
	{
		if (TemplateHandler == null)
		{
			TemplateHandler = new MiniTemplateLangHandler();
		}

		return TemplateHandler;
	}

	/**
	 * Only the language part of the default locale, e.g. "de" for de_AT, so a country never
	 * reaches `InitLanguage` from here.
	 */
	public String GetTemplateLanguageCode()
	{
		return Locale.getDefault().getLanguage();
	}

	/**
	 * A style of -1 matches none of the inner cases, so types 2 and 3 give their base heading.
	 */
	public String GetHeaderForType(int nReportType)
	{
		return GetHeaderForType(nReportType, -1);
	}

	/**
	 * Result is one of the localized fields filled by `InitLanguage`. The style only matters for
	 * types 2 and 3, and any type outside 2–11 gives an empty string.
	 */
	public String GetHeaderForType(int nReportType, int nResultStyle)
	{
		String szHeaderText = "";

		switch(nReportType)
		{
			case 2:
				// Base alarm heading, kept unless the style is 3, 4 or 6, e.g. (2, 3) gives index
				// 1, (2, 4) index 3 and (2, 6) index 2.
				szHeaderText = aszAlarmReport[0];

				switch(nResultStyle)
				{
					case 3:
						szHeaderText = aszAlarmReport[1];
					break;

					case 4:
						szHeaderText = aszAlarmReport[3];
					break;

					case 6:
						szHeaderText = aszAlarmReport[2];
					break;
				}
			break;

			case 3:
				// Style 6 picks index 1 and style 4 index 2; any other style keeps index 0.
				szHeaderText = aszMeasValueReport[0];

				switch(nResultStyle)
				{
					case 6:
						szHeaderText = aszMeasValueReport[1];
					break;

					case 4:
						szHeaderText = aszMeasValueReport[2];
					break;
				}
			break;

			case 4:
				szHeaderText = szDeviation;
			break;

			case 5:
				szHeaderText = szEvent;
			break;

			case 6:
				szHeaderText = szProblem;
			break;

			case 7:
				szHeaderText = szUserdefined;
			break;

			case 8:
				szHeaderText = szRouteCompliance;
			break;

			case 9:
				szHeaderText = szMPStatistics;
			break;

			case 10:
				szHeaderText = szFixed;
			break;

			case 11:
				szHeaderText = szFinding;
			break;
		}

		return szHeaderText;
	}

	/**
	 * Reloads only when the code differs from the last one, with null matching null. E.g. last
	 * "de": `SetLanguage("de")` does nothing, while `SetLanguage(null)` loads the UK texts and
	 * stores null, so a second `SetLanguage(null)` is skipped.
	 */
	public void SetLanguage(String szLocale)
	{
		if ((szLastLanguage == null) ? (szLocale != null) : (szLastLanguage.equals(szLocale) == false))
		{
			InitLanguage(szLocale);
			szLastLanguage = szLocale;
		}
	}

	public void CheckTemplatePlaceHolderTexts(Template TemplateObject,
											  int nReportType)
	{
		// A null template or element array leaves everything untouched.
		if ((TemplateObject != null) && (TemplateObject.getTemplateElements() != null))
		{
			TemplateElement[] Elements = TemplateObject.getTemplateElements();

			for (int nCount = 0; nCount < Elements.length; nCount++)
			{
				TemplateElement Element = Elements[nCount];

				if (Element instanceof TextElement)
				{
					TextElement TextElem = (TextElement)Element;

					// Only String editor text is rewritten; any other text object is skipped.
					if (TextElem.getEditorTxt().getText() instanceof String)
					{
						String szText = (String)TextElem.getEditorTxt().getText();
						String szHeaderText;

						int nResultStyle = -1;
						int nCount2;

						// The style comes from the first `AlarmElement` anywhere in the array, not
						// one near this text element. Without one it stays -1, so the base heading
						// is used. The scan gives the same result for each text element.
						for (nCount2 = 0; nCount2 < Elements.length; nCount2++)
						{
							if (Elements[nCount2] instanceof AlarmElement)
							{
								AlarmElement AlarmElem = (AlarmElement)Elements[nCount2];
								nResultStyle = AlarmElem.getResultStyle();
								break;
							}
						}

						szHeaderText = GetHeaderForType(nReportType, nResultStyle);

						// The heading placeholder is replaced for every type, with an empty string
						// for types outside 2–11.
						szText = szText.replaceAll("#place_holder_heading_text#", szHeaderText);

						// Types 2–4 get alarm labels, 5 event labels and 6 and 11 problem labels.
						// Types 7 and 10 get all three sets plus the eight user info lines, while
						// 8, 9 and other types get only the heading.
						switch(nReportType)
						{
							case 2:
							case 3:
							case 4:
								szText = ReplaceAlarmTexts(szText);
							break;

							case 5:
								szText = ReplaceEventTexts(szText);
							break;

							case 6:
							case 11:
								szText = ReplaceProblemTexts(szText);
							break;


							case 7:
							case 10:
								szText = ReplaceAlarmTexts(szText);
								szText = ReplaceEventTexts(szText);
								szText = ReplaceProblemTexts(szText);
								szText = szText.replaceAll("#place_holder_user_info1#", aszUserdefinedInfo[0]);
								szText = szText.replaceAll("#place_holder_user_info2#", aszUserdefinedInfo[1]);
								szText = szText.replaceAll("#place_holder_user_info3#", aszUserdefinedInfo[2]);
								szText = szText.replaceAll("#place_holder_user_info4#", aszUserdefinedInfo[3]);
								szText = szText.replaceAll("#place_holder_user_info5#", aszUserdefinedInfo[4]);
								szText = szText.replaceAll("#place_holder_user_info6#", aszUserdefinedInfo[5]);
								szText = szText.replaceAll("#place_holder_user_info7#", aszUserdefinedInfo[6]);
								szText = szText.replaceAll("#place_holder_user_info8#", aszUserdefinedInfo[7]);
							break;

							case 8:
							case 9:
							break;
						}

						// Written back even when no placeholder matched.
						TextElem.getEditorTxt().setText(szText);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds every text field from the bundle for the given language; each label is read by key
	 * with an English text passed alongside it.
	 */
	private void InitLanguage(String szLocale)
	{
		ResourceBundle TextBundle = null;
		Locale DefinedLocale;

		if (szLocale == null)
		{
			// A null code becomes "en".
			szLocale = Locale.UK.getLanguage();
		}

		// The code is used as both language and country, e.g. "de" gives de_DE and "en" gives
		// en_EN.
		DefinedLocale = new Locale(szLocale, szLocale);

		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, DefinedLocale);
		}
		catch(MissingResourceException Exc)
		{
			// On a missing bundle `TextBundle` stays null and is still passed to every following
			// `GetText` call; all fields are assigned either way.
			if ((Logger != null) && (Logger.isWarnEnabled()))
			{
				Logger.warn("Missing language file: ", Exc);
			}
		}

		// New arrays on each call, so a language switch replaces all headings. The index order
		// must match what `GetHeaderForType` reads.
		aszAlarmReport = new String[4];
		aszMeasValueReport = new String[3];

		aszAlarmReport[0] = LanguageLoader.GetText(TextBundle, "check.alarm_report", "Alarm report");
		aszAlarmReport[1] = LanguageLoader.GetText(TextBundle, "check.status", "Alarm status report");
		aszAlarmReport[2] = LanguageLoader.GetText(TextBundle, "check.alarmspectrumlist", "Spectrum alarm report");
		aszAlarmReport[3] = LanguageLoader.GetText(TextBundle, "check.status_detail", "Alarm status detail report");

		aszMeasValueReport[0] = LanguageLoader.GetText(TextBundle, "check.meas_value", "Measurement value report");
		aszMeasValueReport[1] = LanguageLoader.GetText(TextBundle, "check.spectrumlist", "Spectrum report");
		aszMeasValueReport[2] = LanguageLoader.GetText(TextBundle, "check.survey", "Last measurement survey report");

		szDeviation		  = LanguageLoader.GetText(TextBundle, "check.deviationlist", "Measurement value report");
		szEvent 		  = LanguageLoader.GetText(TextBundle, "check.event", "Event report");
		szProblem		  = LanguageLoader.GetText(TextBundle, "check.problem", "Problem report");
		szRouteCompliance = LanguageLoader.GetText(TextBundle, "check.route", "Route compliance report");
		szMPStatistics	  = LanguageLoader.GetText(TextBundle, "check.mpstatistics", "Measurement point statistics report");
		szUserdefined	  = LanguageLoader.GetText(TextBundle, "check.user_defined", "User defined report");
		szFixed 	  	  = LanguageLoader.GetText(TextBundle, "check.user_fixed", "Fixed report");
		szFinding	 	  = LanguageLoader.GetText(TextBundle, "check.finding", "Finding report");

		aszUserdefinedInfo = new String[8];

		// Entries 0–7 feed the placeholders user_info1 to user_info8 for report types 7 and 10.
		aszUserdefinedInfo[0] = LanguageLoader.GetText(TextBundle, "message.info.user_defined1", "Notice:");
		aszUserdefinedInfo[1] = LanguageLoader.GetText(TextBundle, "message.info.user_defined2", "You are able to customize this template, as well as all other standard report templates, using the report template editor of OMNITREND Web.");
		aszUserdefinedInfo[2] = LanguageLoader.GetText(TextBundle, "message.info.user_defined3", "For use of this editor feature an OMNITREND Web Basic or Singleuser license is required.");
		aszUserdefinedInfo[3] = LanguageLoader.GetText(TextBundle, "message.info.user_defined4", "Please, contact our sales team, if you want to acquire any such license.");
		aszUserdefinedInfo[4] = LanguageLoader.GetText(TextBundle, "message.info.user_defined5", "Multi graph report");
		aszUserdefinedInfo[5] = LanguageLoader.GetText(TextBundle, "message.info.user_defined6", "Page no");
		aszUserdefinedInfo[6] = LanguageLoader.GetText(TextBundle, "message.info.user_defined7", "Graphical report");
		// Only the eighth entry is wrapped in parentheses, e.g. "(Spectrum & Waveform)" with the
		// English text.
		aszUserdefinedInfo[7] = "(" + LanguageLoader.GetText(TextBundle, "message.info.user_defined8", "Spectrum & Waveform") + ")";

		szAlarmCodeDefinition = LanguageLoader.GetText(TextBundle, "label_alarm_code_definition", "Alarm Code Definition");
		szAlarm = LanguageLoader.GetText(TextBundle, "label_alarm", "Alarm");
		szWarn = LanguageLoader.GetText(TextBundle, "label_warn", "Warn");
		szPreWarn = LanguageLoader.GetText(TextBundle, "label_pre_warn", "Pre Warn");
		szNormal = LanguageLoader.GetText(TextBundle, "label_normal", "Normal");
		szLevelRise = LanguageLoader.GetText(TextBundle, "label_level_rise", "Level rise to previous value");
		szNearTo = LanguageLoader.GetText(TextBundle, "label_near_to", "Near to a alarm threshold");
		szMinAbove = LanguageLoader.GetText(TextBundle, "label_min_above", "Minimum above a alarm threshold");
		szMoreAlarms = LanguageLoader.GetText(TextBundle, "label_more_alarms", "More alarms from meas task");

		szLocation = LanguageLoader.GetText(TextBundle, "label_location", "Location");
		szTrain = LanguageLoader.GetText(TextBundle, "label_train", "Train");
		szMachine = LanguageLoader.GetText(TextBundle, "label_machine", "Machine");
		szMeasPoint = LanguageLoader.GetText(TextBundle, "label_measpoint", "Meas point");
		szMeasTask = LanguageLoader.GetText(TextBundle, "label_meastask", "Meas task");
		szTrendingTask = LanguageLoader.GetText(TextBundle, "label_trendingtask", "Trending task");

		szTitle = LanguageLoader.GetText(TextBundle, "label_title", "Title");
		szFault = LanguageLoader.GetText(TextBundle, "label_fault", "Fault");
		szExplanation = LanguageLoader.GetText(TextBundle, "label_explanation", "Explanation");
		szObservations = LanguageLoader.GetText(TextBundle, "label_observations", "Observations");
		szAction = LanguageLoader.GetText(TextBundle, "label_action", "Actions");
		szUrgency = LanguageLoader.GetText(TextBundle, "label_urgency", "Urgency");
		szSurvey = LanguageLoader.GetText(TextBundle, "label_survey", "Survey");
		szStatus = LanguageLoader.GetText(TextBundle, "label_status", "Status");
		szClosed = LanguageLoader.GetText(TextBundle, "label_closed", "Closed");
		szCertainty = LanguageLoader.GetText(TextBundle, "label_certainty", "Certainty");
		szTool = LanguageLoader.GetText(TextBundle, "label_tool", "Tool");
		szAnalyst = LanguageLoader.GetText(TextBundle, "label_analyst", "Analyst");

		szNoActions = LanguageLoader.GetText(TextBundle, "label_no_actions", "No actions required");
		szActionsNextService = LanguageLoader.GetText(TextBundle, "label_actions_next_service", "Actions required during next service");
		szActionsSortTerm = LanguageLoader.GetText(TextBundle, "label_actions_short_term", "Short-term actions required");
		szActionsImmediately = LanguageLoader.GetText(TextBundle, "label_actions_immediately", "Actions immediately required, critical condition!");
	}

	/**
	 * Used for types 6, 7, 10 and 11. Each placeholder ends in '#', so "#place_holder_action#"
	 * cannot match inside "#place_holder_actions_next_service#", and the order of the calls does
	 * not change the result.
	 */
	private String ReplaceProblemTexts(String szText)
	{
		szText = szText.replaceAll("#place_holder_title#", szTitle);
		szText = szText.replaceAll("#place_holder_fault#", szFault);
		szText = szText.replaceAll("#place_holder_explanation#", szExplanation);
		szText = szText.replaceAll("#place_holder_observations#", szObservations);
		szText = szText.replaceAll("#place_holder_action#", szAction);
		szText = szText.replaceAll("#place_holder_urgency#", szUrgency);
		szText = szText.replaceAll("#place_holder_survey#", szSurvey);
		szText = szText.replaceAll("#place_holder_status#", szStatus);
		szText = szText.replaceAll("#place_holder_closed#", szClosed);
		szText = szText.replaceAll("#place_holder_certainty#", szCertainty);
		szText = szText.replaceAll("#place_holder_tool#", szTool);
		szText = szText.replaceAll("#place_holder_analyst#", szAnalyst);

		szText = szText.replaceAll("#place_holder_no_actions#", szNoActions);
		szText = szText.replaceAll("#place_holder_actions_next_service#", szActionsNextService);
		szText = szText.replaceAll("#place_holder_actions_short_term#", szActionsSortTerm);
		szText = szText.replaceAll("#place_holder_actions_immediately#", szActionsImmediately);

		return szText;
	}

	/**
	 * Used for types 5, 7 and 10.
	 */
	private String ReplaceEventTexts(String szText)
	{
		szText = szText.replaceAll("#place_holder_location#", szLocation);
		szText = szText.replaceAll("#place_holder_train#", szTrain);
		szText = szText.replaceAll("#place_holder_machine#", szMachine);
		szText = szText.replaceAll("#place_holder_measpoint#", szMeasPoint);
		szText = szText.replaceAll("#place_holder_meastask#", szMeasTask);
		szText = szText.replaceAll("#place_holder_trendingtask#", szTrendingTask);

		return szText;
	}

	/**
	 * Used for types 2–4, 7 and 10; "#place_holder_alarm#" cannot match inside
	 * "#place_holder_alarm_code_definition#" because of the closing '#'.
	 */
	private String ReplaceAlarmTexts(String szText)
	{
		szText = szText.replaceAll("#place_holder_alarm_code_definition#", szAlarmCodeDefinition);
		szText = szText.replaceAll("#place_holder_alarm#", szAlarm);
		szText = szText.replaceAll("#place_holder_warn#", szWarn);
		szText = szText.replaceAll("#place_holder_pre_warn#", szPreWarn);
		szText = szText.replaceAll("#place_holder_normal#", szNormal);
		szText = szText.replaceAll("#place_holder_level_rise#", szLevelRise);
		szText = szText.replaceAll("#place_holder_near_to#", szNearTo);
		szText = szText.replaceAll("#place_holder_min_above#", szMinAbove);
		szText = szText.replaceAll("#place_holder_more_alarms#", szMoreAlarms);

		return szText;
	}


	/**
	 * Private so only `GetInstance` creates it; the texts are ready before the first call returns.
	 */
	private MiniTemplateLangHandler()
	{
		szLastLanguage = GetTemplateLanguageCode();
		InitLanguage(szLastLanguage);
	}

	/**
	 * Sizes 4, 3 and 8 are fixed by `InitLanguage`, and indexes are read directly without bounds
	 * checks.
	 */
	private String[] aszAlarmReport;
	private String[] aszMeasValueReport;
	private String[] aszUserdefinedInfo;

	private String szAlarm;
	private String szWarn;
	private String szPreWarn;
	private String szNormal;
	private String szLevelRise;
	private String szNearTo;
	private String szMinAbove;
	private String szMoreAlarms;

	private String szLocation;
	private String szTrain;
	private String szMachine;
	private String szMeasPoint;
	private String szMeasTask;
	private String szTrendingTask;

	/**
	 * Static, unlike the other labels, so it belongs to the class and is overwritten by each
	 * `InitLanguage` call.
	 */
	private static String szAlarmCodeDefinition;

	private String szTitle;
	private String szFault;
	private String szExplanation;
	private String szObservations;
	private String szAction;
	private String szUrgency;
	private String szSurvey;
	private String szStatus;
	private String szClosed;
	private String szCertainty;
	private String szTool;
	private String szAnalyst;

	private String szNoActions;
	private String szActionsNextService;
	private String szActionsSortTerm;
	private String szActionsImmediately;

	private String szDeviation;
	private String szEvent;
	private String szProblem;
	private String szRouteCompliance;
	private String szMPStatistics;
	private String szUserdefined;
	private String szFixed;
	private String szFinding;

	/**
	 * Created at class load; `InitLanguage` checks it for null before warning.
	 */
	private static Log Logger = LogFactory.getLog("omt");

	/**
	 * Base name passed to `ResourceBundle.getBundle`; locale suffixes are resolved from it.
	 */
	private static final String LANG_RESOURCE = "language/webomt/minireport/StandardTemplatesBundle";
}
