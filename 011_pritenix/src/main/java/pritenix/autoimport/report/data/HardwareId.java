/*
 * Holds one hardware ID string and derives a station name from it, namely the text before its
 * first hyphen.
 */
package pritenix.autoimport.report.data;

/**
 * The class represents a single hardware ID.
 */

public class HardwareId  {
  // ---------- Public ----------

  public HardwareId( String szHardwareId )  {
    this.szHardwareId = szHardwareId;

    // For "ABC-12" the station name is "ABC"; an ID without a hyphen makes indexOf return -1, so
    // substring throws.
    int nDelimIndex = szHardwareId.indexOf( '-' );
    szStationName = szHardwareId.substring( 0, nDelimIndex );
  }


  public String GetStationName( )  { return szStationName; }

  public String GetHardwareId(  )  { return szHardwareId; }


  // ---------- Private ----------

  private String szStationName;

  private String szHardwareId;
}
