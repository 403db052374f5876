package pritenix.webomt.data.category;

/**
 * Defines the folder types and folder names
 */

public class FolderTypes
{

//*********************************************************
//
//   Folder Names
//
//******************************************************
  public static final String IM_EXPORT_DIR       = "imexport";
  /**
   * Each name pairs with the int constant of the same stem below, e.g. MEAS_DATA_DIR with
   * MEAS_DATA = 3.
   */
  public static final String DATABASES_DIR = "databases";
  public static final String DOCUMENTS_DIR = "documents";
  public static final String MEAS_DATA_DIR = "measdata";
  public static final String CMMS_DIR = "cmms";
  public static final String GENERAL_FILES_DIR = "generalfiles";
  
    /**
   * The imexport folder. -> 
   * Contains the predefined folder structure for import /export
   */
  public static final int IM_EXPORT       = 0;
  /**
   * The databases folder. -> 
   * Contains the databases
   */
  public static final int DATABASES       = 1;
  /**
   * The documents folder. -> 
   * Contains the documents (reports, sequences and all categories.
   */
  public static final int DOCUMENTS       = 2;
  
  /**
   * The measuredata folder. -> 
   * Contains the measurement data
   */
  public static final int MEAS_DATA       = 3;
  /**
   * The cmmsdata folder. -> 
   * Contains the cmms data folder
   */
  public static final int CMMS       = 4;
  /**
   * The general files folder. -> 
   * Contains the general files
   */
  public static final int GENERAL_FILES  = 5;
  
  
  
  
  /**
   * OIL continues the numbering after GENERAL_FILES = 5, keeping the folder numbers 0 to 6
   * distinct.
   */
  public static final String OIL_DIR="oil";			// OIL directory
  public static final int OIL=6;						// OIL item number 
  
}
