/*
 * Reads an optional measurement location number for each symbol and each text link from indexed
 * HTML parameters, and hands these back by index as hyperlink data. It also reads a temporary
 * directory path and passes it to the alarm action handler built in the constructor. The arrays
 * stay null until getCustomerHtmlOptions runs, so both lookup methods return null before then.
 */
package pritenix.online.applets;

import pritenix.online.multialarm.MultiAlarmActionHandler;
import pritenix.tools.html.HtmlParameter;

public class MultiAlarm extends MultiSymbol
{   
  public MultiAlarm() {
    super();
    // The handler is created here so that customerInit and getCustomerHtmlOptions both work with
    // the same instance.
    CustomAction = new MultiAlarmActionHandler();
  }  
    
  public void customerInit() {     
   super.setCustomAction(CustomAction);
  }
    
    
    // customer specific html options
  public void getCustomerHtmlOptions(HtmlParameter Html) {
    int nNrOfSymbols = super.getNrOfSymbols();
    // Negative counts are clamped to zero so the arrays below are always allocated with a valid
    // size.
    if(nNrOfSymbols < 0) nNrOfSymbols = 0;
    int nNrOfTextLinks = super.getNrOfTextHyperlinks();
    if(nNrOfTextLinks < 0) nNrOfTextLinks = 0;

    // get symbol data
    aszSymbolMeasLocNrs = new String[nNrOfSymbols];
    for (int nSymbol = 0; nSymbol < nNrOfSymbols; nSymbol++) {
      // Parameter names are the base name plus an index suffix; for example, symbol 2 reads
      // "symbol_location_2".
      String szCount = "_" + Integer.toString(nSymbol);
        // measurement location number
      aszSymbolMeasLocNrs[nSymbol] = Html.getString(szSYM_MEASLOC_NR_PARAMETER + szCount,null);
      // An empty value is treated like a missing one, so each entry is either null or a non-empty
      // string.
      if ( aszSymbolMeasLocNrs[nSymbol] != null && aszSymbolMeasLocNrs[nSymbol].equals("") )  aszSymbolMeasLocNrs[nSymbol] = null;
    }
    
    // get text link data
    aszTextLinksMeasLocNrs = new String[nNrOfTextLinks];
    for (int nLink = 0; nLink < nNrOfTextLinks; nLink++) {
      String szCount = "_" + Integer.toString(nLink);
        // measurement location number
      aszTextLinksMeasLocNrs[nLink] = Html.getString(szLIN_MEASLOC_NR_PARAMETER + szCount,null);
      if ( aszTextLinksMeasLocNrs[nLink] != null && aszTextLinksMeasLocNrs[nLink].equals("") ) aszTextLinksMeasLocNrs[nLink] = null;
    }

    // create path to temp. directory
    szTempPath = Html.getString(szTEMP_PATH_PARAMETER,szTEMP_PATH_DEFAULT);
    // Only one trailing separator is removed: "c:/tmp/" becomes "c:/tmp", while a path ending in
    // two separators keeps one.
    if (szTempPath.endsWith("/") || szTempPath.endsWith("\\"))
      {
        // cut "\" or "/" at the end
        szTempPath = szTempPath.substring(0,szTempPath.length()-1);
      }
     
    // pass temp path to action handler
    if (CustomAction == null)
      System.out.println("MultiAlarm: getCustomerHtmlOptions() Temporary path can't be set. Action Handler not available!");
    else CustomAction.setTempPath(szTempPath);
  }
    
  public Object getSymbolHyperlinkData(int nSymbol) {
    if(nSymbol < 0)
	    return null;
    if(aszSymbolMeasLocNrs == null) return null;
	  // An index at or past the parameter count yields null, as does a location left out of the
	  // HTML.
	  if(nSymbol >= aszSymbolMeasLocNrs.length)
	    return null;
	    
	  return (Object)aszSymbolMeasLocNrs[nSymbol];
  }

  public Object getHyperlinkData(int nLink) {
    if(nLink < 0)
	    return null;
    if(aszTextLinksMeasLocNrs == null) return null;
	  if(nLink >= aszTextLinksMeasLocNrs.length)
	    return null;
	    
	  return (Object)aszTextLinksMeasLocNrs[nLink];
  }

  private final String szSYM_MEASLOC_NR_PARAMETER = "symbol_location";
  private final String szLIN_MEASLOC_NR_PARAMETER = "link_location";
  private final String szTEMP_PATH_PARAMETER = "temp_path";
    
  private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
    
  // path to temp. directory
  private String szTempPath; 
    
  // custom action handler
  private MultiAlarmActionHandler CustomAction;
    
  // holds the measurement location numbers for the hyperlinks, that have to be generated
  private String[] aszSymbolMeasLocNrs = null;
  private String[] aszTextLinksMeasLocNrs = null;
    
}
