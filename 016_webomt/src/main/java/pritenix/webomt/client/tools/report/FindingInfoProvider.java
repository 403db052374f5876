/*
 * Builds HTML tooltip text for finding codes of one of three kinds (diagnostic, defect,
 * correction) by looking up code, class and type names in property tables fetched from the report
 * server. All state is static and shared through one instance. GetInstance first sets the code
 * kind, which refetches the three tables only when the kind changes, and then reloads the
 * localized labels for the default locale. createToolTipText splits a code into class, type and
 * number parts and renders one line per part from those tables and labels. LocaleHasChanged
 * reloads labels but leaves the tables in the language they were fetched in.
 */
package pritenix.webomt.client.tools.report;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.finding.Property;

public class FindingInfoProvider implements LocaleListener {

    /**
     * Creates the shared instance on first call; every call switches the code kind and rereads
     * labels, so callers holding an earlier reference see the change too.
     */
    public static FindingInfoProvider GetInstance (DefinitionType newType) {
        if (infoHandler == null) {
            infoHandler = new FindingInfoProvider();
        }
        
        // Must run before InitLanguage, which picks its label keys from codeType.
        infoHandler.setCodeType( newType);
        
        infoHandler.InitLanguage( Locale.getDefault());
        
        return infoHandler;
    }
    
    public void setCodeType (DefinitionType newType) {
        // On the first call codeType is null, so the tables are always fetched once; later calls
        // with the same kind skip the server round trip.
        if (codeType != newType) {
            codeType = newType;

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            
            try {
                ReportSrvCom MainCom = ComFactory.MakeReportSrvCom();
                
                // Each kind fetches a class table, a type table and a code table, keyed by
                // DefinitionType ordinal and the default locale's language code; correction codes
                // reuse the diagnostic class table.
                switch (codeType) {
                case DIAGNOSTIC_CODE:
                    aClasses = MainCom.GetProperties( DefinitionType.DIAGNOSTIC_CLASS.ordinal(), Locale.getDefault().getLanguage());
                    aTypes   = MainCom.GetProperties( DefinitionType.DIAGNOSTIC_DEFECT.ordinal(), Locale.getDefault().getLanguage());
                    aCodes   = MainCom.GetProperties( DefinitionType.DIAGNOSTIC_CODE.ordinal(), Locale.getDefault().getLanguage());
                    break;
                    
                case DEFECT_CODE:
                    aClasses = MainCom.GetProperties( DefinitionType.DEFECT_CLASS.ordinal(), Locale.getDefault().getLanguage());
                    aTypes   = MainCom.GetProperties( DefinitionType.DEFECT_ZONE.ordinal(), Locale.getDefault().getLanguage());
                    aCodes   = MainCom.GetProperties( DefinitionType.DEFECT_CODE.ordinal(), Locale.getDefault().getLanguage());
                    break;
                
                case CORRECTION_CODE:
                    aClasses = MainCom.GetProperties( DefinitionType.DIAGNOSTIC_CLASS.ordinal(), Locale.getDefault().getLanguage());
                    aTypes   = MainCom.GetProperties( DefinitionType.CORRECTION_ACTION.ordinal(), Locale.getDefault().getLanguage());
                    aCodes   = MainCom.GetProperties( DefinitionType.CORRECTION_CODE.ordinal(), Locale.getDefault().getLanguage());
                    break;
                    
                default:
                    throw new IllegalArgumentException( "invalid FindingDefinitionHandler.DefinitionType");
                }
            } catch( Exception Exc) {
                // Any failure, including the default case above, ends here; codeType already holds
                // the new kind while the tables keep whatever was assigned before the failure.
                SrvComExceptionHandler.HandleSrvComException( Exc);
            }
        }
        
    }

    /**
     * Returns null for a null code. Diagnostic "ABC1023" gives class "ABC", type "1", number
     * "023"; defect "A1023" gives class "A", type "1", number "023"; a code starting with '*' uses
     * a one-character class. The code needs at least one character beyond the class part, or
     * charAt throws.
     */
    public String createToolTipText( String szCode) {
        String szToolTip = null;
        
        if (szCode != null) {
            szToolTip = "<html>";
            
            String szCodeName = getCodeValue( aCodes, szCode);
            // The full-name line and separator appear only when the whole code is found in the
            // code table or is "*".
            if (szCodeName != null) {
                szToolTip += HtmlTags.CreateToolTipLine( szCodeName, false, "", false, null);
                szToolTip += "<hr/>";
            }

            // nChar is the length of the class part and then the index of the type character.
            int nChar = 1;
            
            // the class part has three characters, except for defect codes and wildcards
            if (szCode.charAt( 0) != '*'  &&
                codeType != DefinitionType.DEFECT_CODE) {
                
                nChar++;
                nChar++;
            }
            
            String szClass = szCode.substring( 0, nChar);
            String szClassName = getCodeValue( aClasses, szClass);
            
            szToolTip += HtmlTags.CreateToolTipLine( szTextClass, false, szClassName, true, null);
            
            // Post-increment reads the type at the class length and moves nChar past it, so the
            // number is everything after the type.
            String szType = String.valueOf( szCode.charAt( nChar++));
            String szTypeName = getCodeValue( aTypes, szType);
            
            szToolTip += HtmlTags.CreateToolTipLine( szTextType, false, szTypeName, true, null);
            
            String szNumber = szCode.substring( nChar);
            // A wildcard number shows the localized "any" text instead of "*".
            if ("*".equals(szNumber)) {
                szNumber = szToolTipAny;
            }
            
            szToolTip += HtmlTags.CreateToolTipLine( szTextNumber, false, szNumber, true, null);
            
            szToolTip += "</html>";
        }
        
        return szToolTip;
    }
    
    
   public void LocaleHasChanged(Locale NewLocale) {
       // A null locale is ignored rather than reloading labels.
       if (NewLocale != null) {
           InitLanguage( NewLocale);
       }
   }

    /**
     * Looks only in the code table, not the class or type tables.
     */
    public String getCodeValue (String szKey) {
        return getCodeValue( aCodes, szKey);
    }

    private void InitLanguage (Locale LangLocale) {
        ResourceBundle TextBundle = null;
        
        try {
            // On a missing bundle the warning is logged and TextBundle stays null, yet it is still
            // passed to LanguageLoader.GetText below.
            TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale);
        }
        catch ( MissingResourceException Exc) {
            if ( (Main.MainLogger != null) && Main.MainLogger.isWarnEnabled() ) {
                Main.MainLogger.warn( "Missing language file: ", Exc );
            }
        }
        
        szToolTipAny   = StandardTexts.GetText( StandardTexts.ANY);
        
        switch (codeType) {
        case DIAGNOSTIC_CODE:
            szTextClass    = LanguageLoader.GetText( TextBundle, "label.class_diagnostic",  "Classification:");
            szTextType     = LanguageLoader.GetText( TextBundle, "label.type_diagnostic",   "Defect type:");
            szTextNumber   = LanguageLoader.GetText( TextBundle, "label.num_diagnostic",    "Defect number:");
            break;
            
        case DEFECT_CODE:
            szTextClass    = LanguageLoader.GetText( TextBundle, "label.class_defect",      "Classification:");
            szTextType     = LanguageLoader.GetText( TextBundle, "label.type_defect",       "Defect zone:");
            szTextNumber   = LanguageLoader.GetText( TextBundle, "label.num_defect",        "Defect number:");
            break;
            
        case CORRECTION_CODE:
            szTextClass    = LanguageLoader.GetText( TextBundle, "label.class_correction",  "Classification:");
            szTextType     = LanguageLoader.GetText( TextBundle, "label.type_correction",   "Action:");
            szTextNumber   = LanguageLoader.GetText( TextBundle, "label.num_correction",    "Number:");
            break;
        default:
            break;
        }
    }


    /**
     * "*" maps to the "any" text whatever the table; otherwise a linear scan returns the first
     * property whose name equals the key, or null when the table is null or nothing matches.
     */
    private String getCodeValue (Property[] aProps, String szKey) {
        String szValue = null;
        
        if ("*".equals( szKey)) {
            szValue = szToolTipAny;
        }
        else
        if (aProps != null) {
            for (int nPro=0; nPro < aProps.length; nPro++) {
                if (aProps[ nPro].getPropName().equals( szKey)) {
                    szValue = aProps[ nPro].getPropValue();
                    break;
                }
            }
        }

        return szValue;
    }
    

    /**
     * Static, so the kind set by the last GetInstance call applies to every holder of the
     * instance.
     */
    private static FindingDefinitionHandler.DefinitionType codeType = null;

    private static FindingInfoProvider infoHandler = null;

    /**
     * Filled by setCodeType and searched by property name in getCodeValue.
     */
    private static Property[] aClasses = null;
    private static Property[] aTypes = null;
    private static Property[] aCodes = null;

    /**
     * Set by InitLanguage to the labels of the current code kind.
     */
    private static String szTextClass;
    private static String szTextType;
    private static String szTextNumber;
    private static String szToolTipAny;

    private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
    
}
