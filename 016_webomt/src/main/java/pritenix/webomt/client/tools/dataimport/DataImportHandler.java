package pritenix.webomt.client.tools.dataimport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * This handler class parses import text data
 *
 */
public class DataImportHandler implements LocaleListener
{
    public static void main (String[] szArgs) {}
    
    /**
     * Constructor
     */
    public DataImportHandler()
    {
        // Loads the message texts right away so that a parse before any locale change already has
        // its error texts.
        InitLanguage(Locale.getDefault());
    }
    
    /* (non-Javadoc)
     * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored and the texts of the previous language stay in use.
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);   
        }
    }
    
    
    /**
     * Does the handled data contain error lines ?
     * 
     * @return True = Erro lines found, False = no error lines found
     */
    public boolean ErrorLinesFound()
    {
        // ErrorLineList stays null until a parse has produced at least one error line.
        return ((ErrorLineList != null) &&
                (ErrorLineList.size() > 0)) 
                ? true : false;
    }
    
    /**
     * Returns all lines with errors (parsing problems)
     * 
     * @return List with ErrorLine objects,
     *  Null if no error lines found
     */
    public List GetErrorLines()
    {
        // This is the internal list itself. GetErrorLinesAsString sorts it in place, so callers
        // see that order afterwards.
        return ErrorLineList;
    }
    
    /**
     * Get all errors as String
     * 
     * @param nErrorLines Number of error lines to get
     * @return All error lines as string
     */
    public String GetErrorLinesAsString(int nErrorLines)
    {
        String szErrorLines = "";
        
        if(ErrorLinesFound())
        {
            // Collections.sort is stable. Errors with the same line number, such as missing value
            // numbers reported on the line that revealed them, keep their insertion order.
            Collections.sort(ErrorLineList, new ErrorLinesComparator());
            
            // if wanted number of error lines > available error lines
            if(nErrorLines > ErrorLineList.size())
            {
                // A zero or negative count lists no lines. Because the list is not empty, "..." is
                // still appended.
                nErrorLines = ErrorLineList.size();
            }
            
            for(int nValue=0; nValue<nErrorLines; nValue++)
            {
                ErrorLine Line = (ErrorLine) ErrorLineList.get(nValue);
                
                String szLine = Line.GetLine() == null ?
                                "" : Line.GetLine();
                // Tabs become spaces so the quoted line text stays on one visual line.
                szLine = szLine.replaceAll("\t", " ");
                String szErrComment = Line.GetComment() == null?
                                "" : Line.GetComment();
                
                // Error without line text (e.g. missing value number)
                if(szLine.equals(""))
                {
                    szErrorLines += szErrorOnLine + " " + Line.GetErrorLine() + ":    " +
                    szErrComment;
                }
                // normaler error
                else
                {
                    szErrorLines += szErrorOnLine + " " + Line.GetErrorLine() + ":    " + "\"" +
                    szLine + "\"" + "    " +
                    szErrComment;
                }
                
                // nach der letzten Zeile ist kein \n nötig!
                if(nValue < (ErrorLineList.size() - 1))
                {
                    // The check uses the full list size, not nErrorLines. When the output is cut
                    // short, the last shown line still ends with a newline and "..." starts on its
                    // own line. Example: 5 errors and 2 requested give two lines, each followed by
                    // a newline, then "...".
                    szErrorLines += OSUtil.NEW_LINE;
                }
            }
            if(nErrorLines < ErrorLineList.size())
            {
                szErrorLines += "...";
            }
        }
        return szErrorLines;
    }
    
    /**
     * Does the handled data contain data lines ?
     * 
     * @return True = data lines found, False = no data lines found
     */
    public boolean DataLinesFound()
    {
        return ((DataLineList != null) &&
                (DataLineList.size() > 0)) 
                ? true : false;
    }
    
    /**
     * Returns all lines with data
     * 
     * @return List with data lines (DataLine objects)
     */
    public List GetDataLines()
    {
        return DataLineList;
    }
    
    /**
     * Get import data as byte array (without any compressing)
     * 
     * @param nMaxYValues Maximum count of Y values. If 0 all found Y values are inserted.
     * @return Byte array with following content:,
     *  [0]:       int = Length Y-Array,
     *  [4]:       float = X_value[0],
     *  [8]:       float = X_Inc,
     *  [12]:      float = 1.0/Y_NormFactor,
     *  [16]:      short = Y_value[0],
     *  [18]:      short = Y_value[1], ...
     *  
     *  The order of bytes is little endian.
     */
    public byte[] GetDataLinesAsBlob(int nMaxYValues)
    {
        // Stays null when no data lines exist.
        byte abyData[] = null;
        
        if((DataLineList != null) && 
           (DataLineList.size() > 0))
        {
            // Anzahl Y-Werte
            int nYValues = DataLineList.size();
            
            // Beschränken?
            // Maximalanzahl ist größer null und Anzahl der Daten-Profile größer
            // Maximalanzahl?
            if((nMaxYValues > 0) &&
               (nYValues > nMaxYValues))
            {
                // Wert beschränken
                nYValues = nMaxYValues;
            }
            
            // The first loop only collects the Y values to find the largest magnitude for the
            // normalisation.
            float[] afYData = new float[nYValues];
            float fX1 = 0;
            float fX2 = 0;
            
            // *** Werte übernehmen ***
            for(int nValue=0; nValue<nYValues; nValue++)
            {
                DataLine Temp = (DataLine) DataLineList.get(nValue);
                
                // Y-Wert sichern
                afYData[nValue] = Temp.GetYValue();
                
                // 1. X-Wert sichern
                if(nValue == 0)
                {
                    fX1 = Temp.GetXValue();
                }
                // 2. X-Wert sichern
                else if(nValue == 1)
                {
                    fX2 = Temp.GetXValue();
                }
            }
            
            // A 16-byte header (int plus three floats) and 2 bytes per Y value, e.g. 100 values
            // give 216 bytes.
            int nBlobSize = (nYValues * 2) + 16;
            
            abyData  = new byte[nBlobSize];
            // The X axis is treated as equidistant: only the first two X values define the
            // increment.
            float fXIncrement = fX2 - fX1;
            // Scales the largest magnitude to Short.MAX_VALUE. Example: a largest |Y| of 2.5 gives
            // 32767 / 2.5 = 13106.8, so Y = 2.5 is stored as 32767 and Y = -1.0 as -13107. The
            // header holds 1/factor for the way back.
            float fYNormFactorToShort = Short.MAX_VALUE / GetMaxValue(afYData);
            
            // 1. Feld: Anzahl Y-Values (Integer)
            ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
            // Must come before the first put, because a ByteBuffer is big endian by default. The
            // wrapped buffer writes straight into abyData.
            DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            DataBuffer.putInt(nYValues);
            
            // 2. Feld: X-Offset
            DataBuffer.putFloat(fX1);
            
            // 3. Feld: X-Increment
            DataBuffer.putFloat(fXIncrement);
            
            // 4. Feld: Y-Normfactor (Float)
            DataBuffer.putFloat(1.0f / fYNormFactorToShort);
            
            // *** Werte übernehmen ***
            for(int nValue=0; nValue<nYValues; nValue++)
            {
                // Reads the same lines as the first loop. Since no |Y| exceeds the maximum, every
                // rounded value fits in a short.
                DataLine Temp = (DataLine) DataLineList.get(nValue);
                
                // Y-Wert schreiben!!! (als Short)
                DataBuffer.putShort((short) Math.round(fYNormFactorToShort * Temp.GetYValue()));
            }
        }

        return abyData;
    }
    
    
    /**
     * Parses the string with profile data
     * 
     * @param szText Text with information to import
     * @param bValueSeparatorComma User used comma as value separator
     */
    public void ParseString(String szText, boolean bValueSeparatorComma)
    {    
        // Null or empty text does nothing, and the results of an earlier parse stay.
        if((szText != null) &&
           (! szText.equals("")))
        {
            List ErrorLines = new ArrayList(); 
            List DataLines = new ArrayList(); 
            
            String szLineDelim = "\n";

            int nLine = 0; 
            // Delimiters are returned as tokens so every newline can be counted. Empty lines then
            // show up as consecutive newline tokens, not as empty tokens.
            StringTokenizer LineTokens = new StringTokenizer(szText, szLineDelim, true);
            
            // Wert-Nummer des vorigen (richtigen) Wertes, -1 = noch kein Wert
            int nLastValueNo = -1; 
            // X-Wert des vorigen (richtigen) Wertes
            float fLastXValue = 0;
            
            // Errors are only recorded once a line has had a value number above the last one.
            // Leading lines that are not numbered, such as headers, are skipped silently.
            boolean bOneDataLineProcessed = false;
            
            // Alle Zeilen durchlaufen
            while(LineTokens.hasMoreTokens())
            {
                String szErrComment = null;
                String szLineToken = LineTokens.nextToken();
                
                // nLine counts the newlines before the current token, so nLine + 1 is the 1-based
                // line number used in error lines.
                if(szLineToken.equals(szLineDelim))
                {
                    nLine++;
                }
                // The comment marker is tested before trimming, so an indented "#" line is parsed
                // as data. A trailing '\r' from CRLF text is removed by the trim below.
                if((szLineToken.equals(szLineDelim)) ||
                    (szLineToken.startsWith(COMMENT_LINE)))
                {
                    // Zeilenumbrüche und Kommentarzeilen werden ignoriert.
                }
                // Zeile mit Daten
                else
                {
                    // Führende und folgende Tabulatoren und Leerzeichen entfernen
                    szLineToken = szLineToken.trim();
                    // Prüfen, ob überhaupt noch etwas auszuwerten ist
                    if((szLineToken.equals(""))||
                       (szLineToken.equals("\t")))
                    {
                        // Lines holding only blanks produce neither data nor errors.
                        continue;
                    }
                    
                    // Zeile tokenisieren (Werte durch Leerzeichen oder Tabulator getrennt)
                    StringTokenizer DataTokens = new StringTokenizer(szLineToken, " \t");
    
                    // Zähler für die gelesenen Werte (Wert-Nummer, X, Y)
                    int nCount = 0;
                    boolean bErr = false;
                    int nValue = 0;
                    float fXValue = 0;
                    float fYValue = 0;
                    
    
                    // Tokens after the third one are ignored. The loop also ends at the first
                    // error, so later fields of that line are not checked.
                    while(DataTokens.hasMoreTokens() &&
                            (nCount < 3))
                    {
                        String szDataToken = DataTokens.nextToken();
                        
                        switch(nCount)
                        { 
                            // Wert-Nummer
                            case 0: 
                                try
                                {
                                    // Wert-Nummer als Integer lesen
                                    nValue = new Integer(szDataToken).intValue();
                                    // Wert-Nummer ist fortlaufend?
                                    if(nValue > nLastValueNo) //letzter richtiger Wert < jetziger
                                    {
                                        bOneDataLineProcessed = true;
                                       
                                        // Every number skipped between the last and the current
                                        // value number becomes its own error line. Example: last
                                        // 3, current 6 reports 4 and 5.
                                        int nNextValNum = (nLastValueNo + 1);
                                        // 1 Zahl übersprungen -> Fehler
                                        //ist die Zahl=1 und letzter richtiger Wert=0, muss wieder gut sein
                                        if(nValue > nNextValNum)
                                        {
                                            // Alle Werte die zwischen der erwarteten Wert-Nummer und dieser
                                            // Wert-Nummer (nValue) fehlen, als Fehlerwerte
                                            // in ProblemZeilen-Liste einfügen
                                            for(int nMiss=nNextValNum; nMiss<nValue; nMiss++)
                                            {
                                                // Fehlermeldung erzeugen
                                                String szComment = szValueNumberMissing + " " + nMiss + " " + szValueNumberMissing2;
                                                
                                                // Fehlerzeile erstellen
                                                ErrorLine ErrLine = new ErrorLine(nLine + 1, "", szComment);
                                                
                                                // und in die Liste einfügen
                                                ErrorLines.add(ErrLine);
                                            }
                                        } 
                                    }
                                    // Wert-Nummer der neuen Zeile ist nicht größer als die
                                    // letzte gültige Wert-Nummer
                                    else
                                    {
                                        // The value number is not taken over here, so the next
                                        // line is still compared against the last valid number.
                                        szErrComment = szFirstValue + " " + nLastValueNo;
                                        bErr = true;
                                    }
                                }
                                catch(NumberFormatException Exc)
                                {
                                    // Also reached for numbers outside the int range.
                                    szErrComment = szFirstValueNoInt;
                                    bErr = true;
                                }
                                break;
    
                            // X-Position
                            case 1:
                                try
                                {
                                    if(bValueSeparatorComma)
                                    {
                                        // The first character is kept as is, and only the first
                                        // comma after it becomes a point, e.g. "-0,25" becomes
                                        // "-0.25".
                                        String szTemp = szDataToken.substring(1, szDataToken.length());
                                        szTemp = szTemp.replaceFirst(",", ".");
                                        szDataToken = szDataToken.substring(0, 1) + szTemp;
                                    }
                                    
                                    // X-Wert als Float lesen
                                    fXValue = new Float(szDataToken).floatValue();
                                    // X-Wert kontinuierlich in Abhängigkeit der Zeile?
                                    if(fXValue < fLastXValue)
                                    {
                                        // Equal X values are accepted. fLastXValue starts at 0, so
                                        // a negative first X is rejected.
                                        szErrComment = szXValueNotContinuous;
                                        bErr = true;
                                        // The value number is consumed even though the line fails,
                                        // so the following number is not reported as missing.
                                        nLastValueNo = nValue;
                                    }
                                }
                                catch(NumberFormatException Exc)
                                {
                                    szErrComment = szXValueNoFloat;
                                    bErr = true;
                                    nLastValueNo = nValue;
                                }
                                break;
    
                            // Y-Wert
                            case 2:
                                try
                                {
                                    if(bValueSeparatorComma)
                                    {
                                        String szTemp = szDataToken.substring(1, szDataToken.length());
                                        szTemp = szTemp.replaceFirst(",", ".");
                                        szDataToken = szDataToken.substring(0, 1) + szTemp;
                                    }
                                    
                                    // Y-Wert als Float lesen
                                    fYValue = new Float(szDataToken).floatValue();
                                }
                                catch(NumberFormatException Exc)
                                {
                                    szErrComment = szYValueNoFloat;
                                    bErr = true;
                                    nLastValueNo = nValue;
                                }
                                break;
                        }
    
                        // Aufgetretenen Fehler behandeln ?
                        if(bErr && bOneDataLineProcessed)
                        {
                            // Fehlerzeile erstellen
                            ErrorLine ErrLine = new ErrorLine(nLine + 1, szLineToken, szErrComment);
                            
                            // und in die Liste einfügen
                            ErrorLines.add(ErrLine);
                        }
    
                        // Einen Fehler aufgetreten ?
                        if(bErr)
                        {
                            // Innere Schleife beenden, um ev. Folgefehler zu verhindern
                            break;
                        }
                        
                        nCount++;
                    }
    
                    // Soll Wertreihe gebildet werden ?
                    if((! bErr) && 
                       (nCount == 3))
                    {
                        // Datenzeile erstellen
                        DataLine NewLine = new DataLine(nValue, fXValue, fYValue);
                        
                        // und der Liste hinzufügen
                        DataLines.add(NewLine);
                        
                        // Werte der letzten gültigen Wertreihe übernehmen
                        fLastXValue = fXValue;
                        // Only complete lines set the reference X value for the continuity check.
                        nLastValueNo = nValue;
                    }
                    // fehlt einer der Values der Position an der Zeile?
                    else if((! bErr) &&
                            (nCount < 3))
                    {
                        // nCount cannot be 0 here, because the trimmed line is not empty and
                        // yields at least one token.
                        if(nCount == 1)
                        {
                            szErrComment = szXAndYValueMissing;
                        }
                        
                        if(nCount == 2)
                        {
                            szErrComment = szYValueMissing;
                        }
                        
                        // Fehlerzeile erstellen
                        ErrorLine ErrLine = new ErrorLine(nLine + 1, szLineToken, szErrComment);
                        
                        // und in die Liste einfügen
                        ErrorLines.add(ErrLine);
                        
                        // A line missing X or Y still consumes its value number, as other line
                        // errors do.
                        nLastValueNo = nValue;
                    } // end if-else
                }
            } // end while(LineTokens.hasMoreTokens())
            
            // The lists are replaced on every parse. A list that the new parse left empty becomes
            // null.
            if(DataLines.size() > 0)
            {
                DataLineList = DataLines;
            }
            else
            {
                DataLineList = null;
            }
            
            if(ErrorLines.size() > 0)
            {
                ErrorLineList = ErrorLines;
            }
            else
            {
                ErrorLineList = null;
            }
        }
    }

    
    /**
     * Init textes of current language
     * @param LangLocale the locale object for the current language
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        //***** Language
        try
        {
            // On a missing bundle, TextBundle stays null and is still passed to every GetText call
            // below.
            TextBundle = ResourceBundle.getBundle(LANGUAGE_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if((Main.MainLogger != null) &&
               (Main.MainLogger.isWarnEnabled()))
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        
        szFirstValue = LanguageLoader.GetText(TextBundle, "message.info.first_value", "Value number must be greater than:"); 
        szFirstValueNoInt = LanguageLoader.GetText(TextBundle, "message.info.first_value_format", "Line begins with no value number!");
        szXValueNoFloat = LanguageLoader.GetText(TextBundle, "message.info.x_value_format", "X value is no float value!");
        szYValueNoFloat = LanguageLoader.GetText(TextBundle, "message.info.y_value_format", "Y value is no float value!");
        szXAndYValueMissing = LanguageLoader.GetText(TextBundle, "message.info.xy_value_miss", "X and Y value missing!");
        szYValueMissing = LanguageLoader.GetText(TextBundle, "message.info.y_value_miss", "Y value missing!");
        szValueNumberMissing = LanguageLoader.GetText(TextBundle, "message.info.value_no_miss", "Value number"); 
        szValueNumberMissing2 = LanguageLoader.GetText(TextBundle, "message.info.value_no_miss2", "missing!");   
        szXValueNotContinuous = LanguageLoader.GetText(TextBundle, "message.info.x_value_not_cont", "X value not continuously!");
        szErrorOnLine = LanguageLoader.GetText(TextBundle, "message.info.error_on_line", "Error on line");    
    }
    
    /**
     * Get the maximum absolute value of float array
     * 
     * @param afYData Float array
     * @return Maximum of absolute array elements
     */
    private float GetMaxValue(float[] afYData)
    {
        // Returns NEGATIVE_INFINITY for a null or empty array. For any other array the result is
        // at least 0.
        float fMax = Float.NEGATIVE_INFINITY;
        
        if(afYData != null)
        {
            for(int nData=0; nData<afYData.length; nData++)
            {
                if(Math.abs(afYData[nData]) > fMax)
                {
                    fMax = Math.abs(afYData[nData]);
                }
            }
        }
        return fMax;
    } 
    
    /** Liste mit Zeilen-Objekten, die beim Parsen probleme hatten */
    private List ErrorLineList;
    /** Liste mit Zeilen-Objekten, die erfolgreich geparst wurden */
    private List DataLineList;
    
    // Texte für diverse Fehlermeldungen
    private String szFirstValue;
    private String szFirstValueNoInt;
    private String szXValueNoFloat;
    private String szYValueNoFloat;
    
    private String szXAndYValueMissing;
    private String szYValueMissing;
    private String szValueNumberMissing;
    private String szValueNumberMissing2;

    private String szXValueNotContinuous;
    
    private String szErrorOnLine;

    /** Kommentarzeile beginnt mit diesem String */
    private static final String COMMENT_LINE = "#";
    
    // *** Logger instance ***
    private static Log Logger = LogFactory.getLog("omt");
    
    /** Resource zur Sprachdatei */
    private static final String LANGUAGE_RESOURCE = "language/webomt/DataImportHandlerBundle";
}
