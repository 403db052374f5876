package pritenix.webomt.dataimport;

/**
 * Data import constants
 * 
 */
public class DataImportConstants
{
    /** Import data into a device */
    public static final int IMPORT_DEVICE_DATA  = 0;

    /** Import data into a local database */
    public static final int IMPORT_LOCAL_DATA = 1;
}
