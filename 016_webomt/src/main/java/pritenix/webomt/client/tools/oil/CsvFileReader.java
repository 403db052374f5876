/*
 * Reads oil sample data from delimited text. The first line is the header row and each later line
 * is one sample. open wraps the stream in a BufferedReader and keeps the raw first line.
 * getHeaders splits that line, validateDate reads the first data line and rewinds, and getOilData
 * consumes the remaining lines and closes the reader. parseLine handles quoting and reads extra
 * lines from the same reader when a quoted field spans a line break. parseDate tries a list of
 * date patterns on one shared non-lenient formatter.
 */
package pritenix.webomt.client.tools.oil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pritenix.webomt.oil.OilContent;
import pritenix.webomt.oil.OilInfo;

/**
 * OIL-Datenimport aus CSV-Dateien
 * 
 */
public class CsvFileReader extends OilDataReader {
    
    /**
     * Standard-Trennzeichen fuer CSV-Dateien
     */
    private static final char DEFAULT_SEPARATOR = ',';
    
    /**
     * Standard-Zeichen fuer String Begrenzung in CSV-Dateien
     */
    public static final char DEFAULT_QUOTE = '"';
    
    /**
     * Shared by open, validateDate, parseLine and getOilData. parseLine reads continuation lines
     * from it, so any parse can move the read position forward.
     */
    private BufferedReader reader;
    /**
     * Header line, kept unparsed by open. Its length is also the read-ahead limit for the mark in
     * validateDate.
     */
    private String szFirstLine;
    private char chSeparator;
    private char chQuote;
    
    /**
     * Konstruktor
     * 
     * @param source    - Quelldatei
     * @throws IOException
     */
    public CsvFileReader(File source) throws IOException {
        this(source, DEFAULT_SEPARATOR, DEFAULT_QUOTE);
    }

    /**
     * Konstruktor
     * 
     * @param source        - Quelldatei
     * @param separator     - Trennzeichen
     * @throws IOException
     */
    public CsvFileReader(File source, char separator) throws IOException {
        this(source, separator, DEFAULT_QUOTE);
    }

    /**
     * Konstruktor
     * 
     * @param source        - Quelldatei
     * @param separator     - Trennzeichen
     * @param quote         - Zeichen fuer String Begrenzung
     * @throws IOException
     */
    public CsvFileReader(File source, char separator, char quote) throws IOException {
        // The file stream goes to the superclass. open only stores the raw header line, so the
        // separator and quote assigned below are set before any line is split.
        super(new FileInputStream(source));
        chSeparator = separator;
        chQuote = quote;
    }
    
    /**
     * Konstruktor
     * 
     * @param abyData - Datenstream
     * @throws IOException
     */
    public CsvFileReader(byte[] abyData) throws IOException {
        this(abyData, DEFAULT_SEPARATOR, DEFAULT_QUOTE);
    }

    /**
     * Konstruktor
     * 
     * @param abyData - Datenstream
     * @param separator     - Trennzeichen
     * @throws IOException
     */
    public CsvFileReader(byte[] abyData, char separator) throws IOException {
        this(abyData, separator, DEFAULT_QUOTE);
    }

    /**
     * Konstruktor
     * 
     * @param abyData - Datenstream
     * @param separator     - Trennzeichen
     * @param quote         - Zeichen fuer String Begrenzung
     * @throws IOException
     */
    public CsvFileReader(byte[] abyData, char separator, char quote) throws IOException {
        super(new ByteArrayInputStream(abyData));
        chSeparator = separator;
        chQuote = quote;
    }

    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#getHeaders()
     */
    @Override
    public String[] getHeaders() throws IOException {
        // Splitting happens here, so it uses the configured separator and quote. A header with an
        // unclosed quote makes parseLine consume the following data lines as part of the header.
        return parseLine(szFirstLine);
    }
    
    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#validateDate
     */
    @Override
    public boolean validateDate(int dateIdx) {
        // Only the first data line is checked. Any failure leaves false: a missing column, an
        // unparsable date or an I/O error. The reset in finally returns to just after the header,
        // so getOilData still starts at the first data line.
        boolean bValid = false;
        try {
            reader.mark(szFirstLine.length());      // - merken der aktuellen Position (vor dem ersten Datenzeile)
            String line = reader.readLine();        // - erste Datenzeile lesen
            if (line != null) {
                String[] fields = parseLine(line);  // - Daten aufsplitten
                parseDate(fields[dateIdx]);         // - Datum parsen
                bValid = true;                      // - Parsen fehlerfrei => Datum OK
            }
        } catch (Exception ioe) {
        } finally {
            try {
                reader.reset();                 // - wieder zum Anfang zurueckspringen
            } catch (IOException ioe) {
            }
        } 
        return bValid;
    }

    
    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#getOilData
     */
    @Override
    public OilInfo[] getOilData(int nEquipIdx, int nNameIdx, int nDateIdx,
                                int nTimeIdx, int[] anComments, int[] anOthers, int[] anSensorIDs)
                                                                         throws IOException {
        // LinkedHashMap keeps equipment in order of first appearance, and the returned array
        // follows that order.
        HashMap<String, OilInfo> data = new LinkedHashMap<String, OilInfo>();

        String szLine = reader.readLine();
        while (szLine != null) {
            // Any exception while reading a row's fields, for instance from a column index of -1
            // for equipment or date, is caught below and the row is dropped without notice.
            String[] aszFields = parseLine(szLine);
            try {
                String szEquip = aszFields[nEquipIdx];
                String szName = null;
                if (nNameIdx > -1) {
                    szName = aszFields[nNameIdx];
                }
                long lDate = parseDate(aszFields[nDateIdx]).getTime();
    
                long lTime = 0L;
                try {
                    // The default locale's time format parses the text as a time on 1 January 1970
                    // in the local zone. Adding the zone offset turns this back into milliseconds
                    // since midnight. For example, 12:30:00 at UTC+1 parses to 41,400,000 ms, and
                    // adding 3,600,000 gives 45,000,000, which is 12.5 h. A time index of -1 or
                    // unparsable text leaves lTime at 0.
                    lTime = DateFormat.getTimeInstance().parse(aszFields[nTimeIdx]).getTime();
                    Calendar c = Calendar.getInstance();
                    lTime += c.get(Calendar.ZONE_OFFSET);
                } catch (Exception ex) {
                }
    
                // Local midnight of the date plus the time of day, converted to whole seconds and
                // narrowed to int.
                int nTime = (int)((lDate + lTime) / 1000L);
                String szComment = "";
                if (anComments != null) {
                    for (int nComidx : anComments) {
                        // Comment columns are joined in the given order with nothing between them.
                        szComment += aszFields[nComidx];
                    }
                }
                
                float[] afParts = new float[anOthers.length];
    
                for (int nPartidx = 0; nPartidx < anOthers.length; ++nPartidx) {
                    try {
                        // A missing or non-numeric value becomes -6998.0f, so afParts has one
                        // entry for each index in anOthers.
                        String szVal = aszFields[anOthers[nPartidx]];
                        afParts[nPartidx] = Float.parseFloat(szVal);
                    } catch (Exception exc) {
                        afParts[nPartidx] = -6998.0f;
                    }
                }
    
                OilContent sample = new OilContent();
                sample.setValues(afParts);
                sample.setSensorIDs(anSensorIDs);
    
                OilInfo info = null;
                // Rows with the same equipment ID add to one OilInfo. The name is taken only from
                // the first row seen for that ID.
                if (data.containsKey(szEquip)) {
                    info = data.get(szEquip);
                } else {
                    info = new OilInfo();
                    info.setEquipmentID(szEquip);
                    info.setEquipmentName(szName);
                    data.put(szEquip, info);
                }
    
                addSampleTime(info, nTime);
                addComment(info, szComment);
                addSample(info, sample);
            } catch (Exception exc) {
            }
            
            szLine = reader.readLine();
        }

        OilInfo[] aResult = new OilInfo[data.size()];
        data.values().toArray(aResult);
        
        reader.close();
        return aResult;
    }
    
    /**
     * @see pritenix.webomt.client.tools.oil.OilDataReader#open
     */
    @Override
    protected void open(InputStream source) throws IOException {
        reader = new BufferedReader(new InputStreamReader(source));
        szFirstLine = reader.readLine();
        if (szFirstLine == null) {
            throw new IOException("end of stream reached");
        }
    }

    /**
     * Splits one logical CSV record into fields. Outside quotes, the separator ends a field. A
     * quote toggles quoted mode, and inside quotes a doubled quote gives one literal quote. If the
     * line ends while still quoted, the next line is read and joined with a newline. At end of
     * stream the partial field is kept. Example with ',': "x",y gives [x, y].
     */
    private String[] parseLine(String nextLine) throws IOException { 
        List<String> tokensOnThisLine = new ArrayList<String>(); 
        StringBuffer sb = new StringBuffer(); 
        boolean inQuotes = false; 
        do { 
            if (inQuotes) { 
                // continuing a quoted section, reappend newline 
                sb.append("\n"); 
                nextLine = reader.readLine(); 
                if (nextLine == null) 
                    break; 
            } 
            for(int i = 0; i < nextLine.length(); i++) { 
                 
                char c = nextLine.charAt(i); 
                if(c == chQuote) { 
                    if(inQuotes && nextLine.length() > (i+1) &&  
                            nextLine.charAt(i+1) == chQuote) { 
                        sb.append(nextLine.charAt(i+1)); 
                        i++; 
                    } else { 
                        inQuotes = !inQuotes; 
                        // A quote at index 3 or later with non-separator characters on both sides
                        // is kept as text, but it still toggles quoted mode. So 12,ab"c"d,3 gives
                        // [12, ab"c"d, 3].
                        if(i>2 &&  
                                nextLine.charAt(i-1) != chSeparator  
                                && nextLine.length() > (i+1) && 
                                nextLine.charAt(i+1) != chSeparator ) {
                            sb.append(c);
                        } 
                    } 
                } else if(c == chSeparator && !inQuotes) { 
                    tokensOnThisLine.add(sb.toString()); 
                    sb = new StringBuffer();
                } else { 
                    sb.append(c); 
                } 
            } 
        } while (inQuotes); 
        // The last field has no separator after it, so it is added here. An empty line gives one
        // empty field, and a trailing separator gives an empty last field.
        tokensOnThisLine.add(sb.toString()); 
                 
        return tokensOnThisLine.toArray(new String[0]); 

    }
    
    /**
     * Tries the formatter's current pattern first, then each entry of datePatterns in order. The
     * formatter keeps the first pattern that matched, so the next call tries that pattern first.
     * The order settles ambiguous dates: 03/04/2020 matches dd/MM/yyyy before MM/dd/yyyy and reads
     * as 3 April. If nothing matches, the first ParseException is thrown.
     */
    private Date parseDate(String source) throws ParseException {
        Date date = null;
        
        try {
            // DateFormat.parse(String) need not use the whole text, so "2020-01-05 10:00" parses
            // as the date alone.
            date = extDateFormat.parse(source);
        } catch (ParseException pe) {
            for (String pattern : datePatterns) {
                try {
                    extDateFormat.applyPattern(pattern);
                    date = extDateFormat.parse(source);
                    break;
                } catch (ParseException pe2) {
                }
            }
            if (date == null) {
                throw pe;
            }
        }
        
        return date;
    }
    
    /**
     * Static, so every instance shares it and sees the pattern changes made by parseDate.
     * Non-lenient, so 31.02.2020 is rejected instead of rolling over into March.
     */
    private static SimpleDateFormat extDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static {
        extDateFormat.setLenient(false);
    }
    /**
     * yyyy-MM-dd is listed again so it can be restored after another pattern has been applied.
     */
    private static String[] datePatterns = new String[] {
                "dd.MM.yyyy", "dd.MM.yy", "yyyy-MM-dd", "dd/MM/yyyy", "dd/MM/yy",
                "MM/dd/yyyy", "MM/dd/yy", "yy/MM/dd", "yyyy/MM/dd",
                "dd-MM-yyyy", "dd-MM-yy"  };      // mit Trennzeichen '/', '-' und '.'
}
