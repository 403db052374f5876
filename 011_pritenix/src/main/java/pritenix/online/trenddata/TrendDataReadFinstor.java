package pritenix.online.trenddata;

import java.io.File;

import pritenix.finstor.FinalStorageConversion;
import pritenix.net.rpm.commands.finstor.RPMFinstorData;
import pritenix.net.rpm.commands.finstor.RPMGetFinstor;
import pritenix.tools.file.FileTools;

/** This class is responsible for receiving and converting selected data file(s) of the selected final storage.
  * If a destination path (directory) is set, the file(s) are transferred to
  * this folder (directory)
	*/
public class TrendDataReadFinstor
{


  //------ attributes --------------------------------------------------------//

  /** hostname (ip address)  */
  private String  szHost;

  /** contains the data of the final storage, if != null */
  private RPMFinstorData  Data;
  
  
  
  //------ constructors ------------------------------------------------------//
  
  /** Default constructor
    * @param szHost: hostname (ip adress in string format)
    * @exception NullPointerException: if the function parameter szHost is null
    */
  public TrendDataReadFinstor( String szHost )
                                       throws NullPointerException
  {
    super();

    // A null host is rejected at construction. Every later RPM request uses szHost as given.
    if( szHost == null )
      throw new NullPointerException();
    
    this.szHost  = szHost;
  }
  
  
  
  //------ methods -----------------------------------------------------------//
  
  
  /** This method reads the selected final storage file(s) 
    * via the RPM and converts them.
    * If a MCT source path is set, the MCT file is copied to the final storage path first.
    * If a destination path is set, the converted file is transferred there.
    * @param nFinalStorageNr: final storage number  (1-6), begins with 1 !, if 0, all final storages
	  * @param szFSuser: user final storage (U1 - U6), focus is the number of the finalstorage
	  * @param szFilename: name of the final storage file (without path)
	  * @param bAll: if true, all final storage files will be read at the same time
	  * @param szDestPath: destination path of converted final storage file, if NULL we don't copy
	  * @return: true, if all sub-processes were executed end to end successfully
	  */
  public synchronized boolean readFinstor( int nFinalStorageNr, 
                                           String szFSuser,  
                                           String szFilename,
                                           boolean bAll,
                                           String szDestPath,
                                           String szMCTSourcePath, 
                                           String szMCTSourceFilename,
                                           boolean bCopyCompletedFile
                                         )
  {
    // Synchronized because every call overwrites the shared Data field; concurrent calls could
    // otherwise convert or copy with another call's final storage path. The steps run in order,
    // and the first failing one ends the call with false, leaving files from earlier steps in
    // place.
    boolean  bSuccess;
    
    
    bSuccess = false;
    
    if( getFinstorFiles( nFinalStorageNr, szFSuser, bAll ) == false )  
      return bSuccess;
      
    if( Data == null )
      return bSuccess;
	  
	  // The MCT file is copied into the final storage path under the fixed name "finstor.mct"
	  // before the conversion runs on that path. When szMCTSourcePath is null, no copy is made.
	  if( szMCTSourcePath != null )
    {
      if( copyFinstorFile( szMCTSourcePath, szMCTSourceFilename, Data.getFinstorPath(), "finstor.mct" ) == false )
        return bSuccess;
	  }
		
		if( convertFinstorFiles( Data.getFinstorPath(), szFilename ) == false )
      return bSuccess;
	  
	  if( szDestPath != null )
    {
      // The converted file is taken from the "fs" sub directory numbered by nFinalStorageNr. For
      // example, path "/data" and number 3 give "/data/fs3", and number 0 gives "fs0".
      String szPath = Data.getFinstorPath() + File.separator + "fs" + Integer.toString( nFinalStorageNr );
      String szCopyFilename = szFilename;
      
      // With bCopyCompletedFile the prefixed name is copied, e.g. "trend.pry" becomes
      // "1_trend.pry", and that name is kept at the destination.
      if( bCopyCompletedFile )
      	szCopyFilename = "1_" + szFilename;
   
      if( copyFinstorFile( szPath, szCopyFilename, szDestPath, szCopyFilename ) == false )
        return bSuccess;
    }    
		
		bSuccess = true;
		
		return bSuccess;
  }



  /** This method reads the data file(s) of the assigned corresponding final storage
    * by using the Remote Program Manager (RPM).
    * @param nFinalStorageNr: final storage number  (1-6), begins with 1 !, if 0, all final storages
	  * @param szFSuser: user final storage (U1 - U6), focus is the number of the finalstorage
	  * @param bAll: if true, all final storage files will be read at the same time
    * @return: true, if all sub-processes were executed end to end successfully
    */
  private boolean getFinstorFiles( int nFinalStorageNr, String szFSuser, boolean bAll )
  {
    boolean  bSuccess;
    int      nTimeOut;
    
    
    // initialize
    bSuccess = false;
    // Data is cleared first so a failed read never leaves the result of an earlier call behind.
    Data     = null;

    nTimeOut = 0;

    try
    {
      RPMGetFinstor Handler = new RPMGetFinstor();

      boolean bNoError = Handler.readFinalStorage( szHost, bAll, szFSuser, nTimeOut, nFinalStorageNr );

      // Data is taken even when readFinalStorage reported an error, but success needs both no
      // error and non-null Data.
      Data = Handler.getFinstorInfo();

      if( bNoError == true && Data != null )
        bSuccess = true;
    }
    catch( Exception ErrorException )
    {
      // Exceptions are only printed; the caller sees false and Data null.
      Data = null;
      System.out.println( "TrendDataReadFinstor: getFinstorFiles() " + ErrorException );
    }

    return bSuccess;
  }
  
  
  /** This method converts the given final storage file
    * in the given path.
    * @param szPath: path of the finalstorage files
    * @param szFilename: finalstorage filename
    * @return: true, if the convertion was executed end to end successfully
    */
  private boolean convertFinstorFiles( String szPath, String szFilename )
  {
    boolean  bSuccess;


    bSuccess = false;

    try
    {
      // The conversion runs inside the constructor and the object is not used afterwards. Success
      // means only that the constructor returned without throwing.
      FinalStorageConversion Convert = new FinalStorageConversion( szPath, true, null, szFilename );

      Convert = null;
      
      bSuccess = true;
    }
    catch( Exception ErrorException )
    {
      System.out.println( "TrendDataReadFinstor: convertFinstorFiles() " + ErrorException );
    }

    return bSuccess;
  }  
  
  
  /** This method copys the given finalstorage file to 
    * the given destination path
    * @param szPath: path of the finalstorage files
    * @param szFilename: finalstorage file name  
    * @param szDestPath: destination path of final storage file
    * @param szDestFilename: destination final storage file name without path 
    * @return: true, if the copy was executed end to end successfully */
  private boolean copyFinstorFile( String szPath, 
                                   String szFilename,
                                   String szDestPath,
                                   String szDestFilename )
  {
		boolean bSuccess = false;
		
		try
		{
      // Paths are joined with File.separator, so a szPath ending in a separator gives a doubled
      // one.
      String szSourceFile = szPath + File.separator + szFilename;
      String szDestinationFile = szDestPath + File.separator + szDestFilename;

      FileTools.copyFile( szSourceFile, szDestinationFile );

			bSuccess = true;
		}
		catch( Exception ErrorException )
		{
      System.out.println( "TrendDataReadFinstor: copyFinstorFile() " + ErrorException );
		}
		
		return bSuccess;
  }
}
