package pritenix.online.trenddata;

/**
 * Plain holder for the settings of one final storage. No setter checks its argument, so a number
 * outside the storage range or a null string is kept as given, and readers must handle 0 and null.
 * With nFsNr left at 0 the options refer to all final storages.
 */
public class TrendDataFinalstorageOptions implements Cloneable
{
  
  //----- attributes --------------------------------------------------------//

  /** final storage number, begins with 1, if zero, all final storages */
  private int     nFsNr;
  
  /** user final storage text (session text) */
  private String  szFsText;
  
  /** timer attributes of corresponding user final storage */
  private String  szFsUser;
  
  /** storage mode (disk or rpm) text */
  private String  szFsMode;
  
  /** final storage data file name */
  private String  szFsDatafile;



  //----- constructors ------------------------------------------------------//

/** Default constructor, initialises all attributes with 0 or null
                         */
	public TrendDataFinalstorageOptions()
	{
    super();

    // These assignments repeat the values Java gives fields anyway. They make the starting state
    // explicit: every getter returns 0 or null until its setter has run.
    nFsNr          = 0;
    szFsText       = null;
    szFsUser       = null;
    szFsMode       = null;
    szFsDatafile   = null;
 	}

  
  //----- methods -----------------------------------------------------------//

  
  /** returns the number of the finalstorage
    * @return: number of the finalstorage
    */
  public int  getFsNr() { return nFsNr; }
  
  
  /** returns the user finalstorage text (session text)
    * @return: user finalstorage text (session text)
    */
  public String  getFsText() { return szFsText; }
  
  
  /** returns the timer attributes of the corresponding user finalstorage
    * @return: timer attributes of the corresponding user finalstorage
    */
  public String  getFsUser() { return szFsUser; }
  
  
  /** returns the mode (disk or rpm based) of the corresponding user finalstorage
    * @return: mode (disk or rpm based) of the corresponding user finalstorage
    */
  public String  getFsMode() { return szFsMode; }

  
  /** returns the data filename of the corresponding user finalstorage
    * @return: data filename of the corresponding user finalstorage
    */
  public String  getFsDatafile() { return szFsDatafile; }
  
  
  /** sets the number of the finalstorage
    * @param nFsNr:  number of the finalstorage
    */
  public void  setFsNr( int nFsNr ) { this.nFsNr = nFsNr; }
  
  
  /** sets the user finalstorage text (session text)
    * @param szFsText: user finalstorage text (session text)
    */
  public void  setFsText( String szFsText ) { this.szFsText = szFsText; }
  
  
  /** sets the timer attributes of the corresponding user finalstorage
    * @param szFsUser: timer attributes of the corresponding user finalstorage
    */
  public void  setFsUser( String szFsUser ) { this.szFsUser = szFsUser; }
  
  
  /** sets the mode (disk or rpm based) of the corresponding user finalstorage
    * @param szFsMode: mode (disk or rpm based) of the corresponding user finalstorage
    */
  public void  setFsMode( String szFsMode ) { this.szFsMode = szFsMode; }

  
  /** method which sets the data filename of the corresponding user final storage
    *   @param szFsDatafile: data filename of the corresponding user final storage
    */
  public void  setFsDatafile( String szFsDatafile ) { this.szFsDatafile = szFsDatafile; }
}
