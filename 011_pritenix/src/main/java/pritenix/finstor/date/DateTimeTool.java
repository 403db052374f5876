package pritenix.finstor.date;

import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;

import pritenix.finstor.ConvertFinalStorage;
import pritenix.finstor.IDdata;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.general.ToolClass;
import pritenix.tools.string.StringFormat;

/**
 * class DateTimeTool
 * 
 *      call       : new DateTimeTool(String szPath, String szDATFilename)
 *      description: instantiate an object for reading the header of a data file
 * 
 *      call       : TimeFormat getDateAndTimeFromDATFile()
 *      description: returns the date and time out of the header (1st line of 1st ID
 *                   in the dat file)
 *                   the date and time is returned in a TimeFormat object
 *
 *      description: gibt die Zeit und den Tag der Daten zurück
 *                   die zurückzugebenen Daten sind aus dem Header (ID bzw. DEVnn)
 *                                   der Daten-Datei gelesen
 */
public class DateTimeTool {

    /**
     * path and file name of the actual selected data file
     */    
    private String szPath;
    private String szDATFilename;

    /**
     * initialise the tool
     * the end character of the the given path is cut away (if it is a \ or /)
     * the given filename is stored as it is, NO File.separator will be added !
     *
     * description: instantiate an object for reading the header of a data file
     *
     * @param[in] szPath        - the path of the data files
     * @param[in] szDATFilename - the filename of the dat file (*.dat)
     *
     * @throws NullPointerException - path or filename is null.
     */        
    public DateTimeTool(String szPath, String szDATFilename) throws NullPointerException {

        if ( szPath == null ) {
            throw new NullPointerException();
        }
        
        if ( szDATFilename == null ) {
            throw new NullPointerException();
        }
		
		// Only one trailing separator is removed, because File.separator is inserted when loading.
		// For example, "C:\data\" becomes "C:\data".
		String szLocalPath = new String( szPath );
		
		// cut end characters (if present)
		if ( szPath.endsWith("/") == true || szPath.endsWith("\\") == true ) {
			szLocalPath = szPath.substring( 0, szPath.length() - 1 );
		}
		
        this.szPath        = szLocalPath;
        this.szDATFilename = szDATFilename;

    }


    /**
     * description: reads the first ID of the DAT file and returns its date and time
     *
     * @return Date und Time out of the given DAT file
     */
    public TimeFormat getDateAndTimeFromDATFile() {
        
        TimeFormat oDateTime = null;

        // get the id data into the local variables
        ConvertFinalStorage FSRead = new ConvertFinalStorage();
        int nDATlength = 0;
        
        try {
            nDATlength = FSRead.loadDATFile( szPath + File.separator + szDATFilename );
        } catch ( Exception ErrorException ) {
            System.out.println( "DateTimeTool: getDateAndTimeFromDATFile() The DAT file can't be loaded ! " + ErrorException );
        }

        // A failed load only logs the exception, and the length stays 0, so the result is null.
        if ( nDATlength > 0 ) {
            // search through the DAT file for an ID,96 or an ID,95 
            // only the firt one is needed to determine the date and time

            int inIndex = 0;
            IDdata IDinfo1 = null;
            IDdata IDinfo2 = null;
            
            boolean bFakedDateTime = false;

            IDinfo1 = FSRead.lookForID( null, inIndex );
            
            // A negative length means no ID was read, so the current time is used instead. Any
            // other ID type than ID,95 or ID,96 leaves the result null.
            if ( IDinfo1.nLength >= 0 ) {
                        
                if ( ( "ID,95".equals( IDinfo1.szIDtype ) == true ) && ( IDinfo1.szIDdata == null ) ) {

                    bFakedDateTime = true;
                }
                else if ( ( "ID,95".equals( IDinfo1.szIDtype ) == true ) && ( IDinfo1.szIDdata != null ) ) {
                    
                    oDateTime = getIDDateTime( IDinfo1.szIDdata );
                }
                else if ( "ID,96".equals( IDinfo1.szIDtype ) == true && IDinfo1.szIDdata != null ) {

                    // The next entry starts nLength bytes after the first one. If it has no data,
                    // the time of the ID,96 entry itself is used.
                    IDinfo2 = FSRead.lookForID( null, inIndex + IDinfo1.nLength );
                
                    if ( IDinfo2.nLength >= 0 && IDinfo2.szIDdata != null ) { 

                        oDateTime = getIDDateTime( IDinfo2.szIDdata );
                    }
                    else { // there is no DEV,nn, return the date and time of the id

                        oDateTime = getIDDateTime( IDinfo1.szIDdata );
                    }
                }
            }
            else {
                bFakedDateTime = true;
            }
            
            // Faked date and time, also if the IDinfo1 in incomplete - reading failed
            if ( bFakedDateTime == true ) {

                oDateTime = new TimeFormat();
                // Milliseconds divided by 10, e.g. 1234567 ms gives 123456.
                oDateTime.setHsTick( new Date().getTime() / 10 );
            }
        }
        
        return oDateTime;
    }


    /**
     * @param szIDdata - String mit dem kompletten ID-Header
     *
     * @return Date und Time out of the given ID header
     */
    public TimeFormat getIDDateTime( String szIDdata ) {
        
        TimeFormat oDateTimeReturn = null;
        
        try {
            TimeFormat oDateTime = new TimeFormat(); 

            // Expected fields are ID, version, year, day of year, time, and seconds. A missing
            // token or a non-number ends in the catch and yields null.
            StringTokenizer IDTokens = new StringTokenizer( szIDdata, ",");
        
            // ID
            String szDummy = IDTokens.nextToken();
        
            // version number
            szDummy = IDTokens.nextToken();
        
            // year
            szDummy = IDTokens.nextToken();
            int nYear = new Integer( szDummy ).intValue();
            oDateTime.setYear( nYear );
        
            // day of the year
            szDummy = IDTokens.nextToken();
            // The day of the year is split into month and day together with the year.
            int nMonth  = new Integer( ToolClass.NumberToMonth( new Integer( szDummy ).intValue(), nYear ) ).intValue();
            oDateTime.setMonth( nMonth );
            int nDay = new Integer( ToolClass.NumberToDay( new Integer( szDummy ).intValue(), nYear ) ).intValue();
            oDateTime.setDay( nDay ); 
 
            // hour
            szDummy = IDTokens.nextToken();
            String szHours   = "00";
            String szMinutes = "00";
            // The time field is hmm without leading zeros. "930" gives 09:30, "5" gives 00:05 and
            // "1745" gives 17:45. Any other length is treated as four digits.
            if ( szDummy.length() == 3 ) {
                szHours = "0" + szDummy.substring( 0, 1 );
                szMinutes = szDummy.substring( 1, 3 );
            }
            else if ( ( szDummy.length() == 2 ) || ( szDummy.length() == 1 ) ) {
                szHours = "00";
                szMinutes = StringFormat.fixedLengthAtBegin( szDummy, 2, '0' );
            }
            else { // 4
                szHours = szDummy.substring( 0, 2 );
                szMinutes = szDummy.substring( 2, 4 );
            }
            oDateTime.setHour( new Integer( szHours ).intValue() );
            oDateTime.setMinute( new Integer( szMinutes ).intValue() );
        
            // second
            szDummy = IDTokens.nextToken();
            // Only the integer part of the seconds is kept, so "12.34" gives 12. A value starting
            // with "." falls to the else branch.
            int nIndex = szDummy.indexOf( "." );
            String szSeconds = "00";
            if ( nIndex > 0 ) {
                szSeconds = szDummy.substring( 0, nIndex );
            }
            else {
                // This is the last field of the line, so line endings are removed before taking up
                // to two characters. For example, "7\r\n" gives 7.
                if ( ( szDummy.endsWith( "\r\n" ) == true ) || ( szDummy.endsWith( "\n\r" ) == true ) ) {
                    szDummy = szDummy.substring( 0, szDummy.length() - 2 );
                }
                else if ( ( szDummy.endsWith( "\r" ) == true ) || ( szDummy.endsWith( "\n" ) == true ) ) {
                    szDummy = szDummy.substring( 0, szDummy.length() - 1 );
                }
                if ( szDummy.length() > 1 ) {
                    szSeconds = szDummy.substring( 0, 2 );
                }
                else if ( szDummy.length() > 0 ) {
                    szSeconds = szDummy.substring( 0, 1 );
                }
            }
            oDateTime.setSecond( new Float( szSeconds ).floatValue() );
 
            oDateTimeReturn = oDateTime;
        }
        catch (Exception ErrorException) { // there was a error parsing the ID data
            // Parse errors are reported as null, never thrown.
            oDateTimeReturn = null;
        }

        return oDateTimeReturn;
    }
}
