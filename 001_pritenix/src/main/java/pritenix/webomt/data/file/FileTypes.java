/*
 * Assigns distinct, consecutive int codes from 0 to 12 to file, directory and logo kinds, so they
 * can serve as switch case labels.
 */
package pritenix.webomt.data.file;

public class FileTypes 
{
    
    /**
     * Codes start at 0, so an int field that was never set reads as FIX_LOGO.
     */
    public static final int FIX_LOGO            = 0;
    public static final int LINK_LOGO           = 1;
    public static final int DB_IMAGE_LOGO       = 2;
    public static final int NODE_FILE_LOGO      = 3;
    public static final int DIRECTORY           = 4;
    public static final int LDR_FILE            = 5;
    public static final int PDF_FILE            = 6;
    public static final int ACCESS_FILE         = 7;
    public static final int FIREBIRD_FILE       = 8;
    public static final int OME_FILE            = 9;
    public static final int XML_FILE            = 10;
    public static final int TXT_FILE            = 11;
    public static final int EXCEL_FILE			= 12;

    
}
