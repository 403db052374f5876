package pritenix.online.trendsave;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import pritenix.dialogs.MessageDialog;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;

/** The TrendSave applet saves the trend data files of the workstation temporary directory 
  * to the "trenddata" sub directory of the local path. */
public class TrendSave extends Applet implements ActionListener
{
  
  
  //----- attributes --------------------------------------------------------//
  
  /** filenames extension of the data files */
  private final String szDATAFILENAME_EXTENSION = ".pry";
  
  /** filenames beginnning of the data files */
  private final String szDATAFILENAME_BEGINN = "U0000F";
  
  /** data filename length (without path) */
  private final int nDATAFILENAME_LENGTH = 36;
  
  /** trend data sub directory of local directory */
  private final String szTRENDDATA_PATH = "trenddata"; 

  /** message dialog title, used when the trend data files were saved successfully */
  private final String szMD_TITLE_SUCCESS = "Trend Save";

  /** message dialog title, used when an error has been occured */
  private final String szMD_TITLE_ERROR = "Trend Save: Error";

  /** message dialog button caption "Ok" */
  private final String szMD_BUTTON_OK = "Ok";
  
  /** message dialog text, used when the image couldn't be loaded */
  private final String szMD_ERROR_LOAD_IMAGE = "The Trend Save applet image couldn't be loaded from the SIGNALMASTER!";
  
  /** message dialog text, used if the temp dir contains no files */
  private final String szMD_ERROR_NO_FILES = "No file(s) available!";
  
  /** message dialog text, used if the temp dir file list is not availble */
  private final String szMD_ERROR_FILE_LIST = "Can't read the temporary directory filelist!";
  
  /** message dialog text, used if a destination directory can't be created */
  private final String szMD_ERROR_CREATE_DEST_PATH = "Can't create destination directory: ";
  
  /** message dialog text, used if a file can't be copied */
  private final String szMD_ERROR_COPY_FILE = "Can't copy file: ";
  
  /** message dialog text, used if no data file were available the current focus finalstorage */
  private final String szMD_ERROR_NO_DATA_FILES = "No data file(s) available!";
  
  /** message dialog text, used in general to indicate the copy error */
  private final String szMD_ERROR_SAVE = "An error has been occured while saving the data files. May be not all files were saved!";
  
  /** message dialog text, used to indicate that the actual focus finalstorage files are saved */
  private final String szMD_FILES_SAVED_1 = "Data File(s) of the current finalstorage";
  
  /** message dialog text, used to indicate that the actual focus finalstorage files are saved */
  private final String szMD_FILES_SAVED_2 = " saved to directory: ";
  
  /** default value of applet background color: white */
  private final Color BACKGROUND_COLOR_DEFAULT = new Color( 255, 255, 255 );
  
  /** default value of the image url relative to the host, used if not a Parameter is set */
  private final String szRELATIVE_IMAGE_URL_DEFAULT = "/include/images/save.jpg";
  
  /** default value of the temporary files path on the SIGNALMASTER/Workstation, used if not a Parameter is set */
  private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
  
  /** default value of the local trend data file path, used if not a Parameter is set */
  private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
  
  /** Background color of the Applet (attribute name of a Parameter) */
  private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";

  /** image url relative to the host (attribute name of a Parameter) */
  private final String szRELATIVE_IMAGE_URL_PARAMETER = "image";
  
  /** temporary files path on the SIGNALMASTER / Workstation (attribute name of a Parameter) */
  private final String szTEMP_PATH_PARAMETER = "temp_path";
  
  /** file path on the local computer the where trend data files are saved (attribute name of a Parameter) */
  private final String szLOCAL_PATH_PARAMETER = "local_path";
  
  /** URL of the TrendSave button image */
  private URL ImageURL;

  /** Color of the applet background */
  private Color AppletBGColor;
  
  /** temporary files path on the SIGNALMASTER / Workstation, value comes from corresponding html parameter */
  private String szTempPath;
	
	/** file path on the local computer where the trend data files are saved, value comes from corresponding html parameter */
  private String szLocalPath;
  
  /** Image canvas object */
  private TrendSaveImageCanvas ImgCanvas;
  
  
  
  //------ applet methods ----------------------------------------------------//
  
  /**  Standard method, it is implemented because applet ist derived from 
    *  the java.awt.applet.Applet class,
    *  it initialises the Image Canvas instance
    *  @see Applet#init
    */
  public void  init()
  {
    // initialize Applet Parameters
  	readHtmlParameters();

    // create the image canvas and set the layout to fixed
    setLayout( null );

    // AppletBGColor and ImageURL are set by readHtmlParameters, so that call must come before this
    // line and before the canvas creation.
    setBackground( AppletBGColor );
    
    // Any exception here, including one from a null ImageURL when both URL builds failed, leaves
    // ImgCanvas null and shows the load error dialog. The canvas is the only shown caller of
    // save(), so without it nothing starts a save.
    try
    {
      // try to create the image canvas 
      ImgCanvas = new TrendSaveImageCanvas( ImageURL, this );

      // create an image status canvas for the image canvas
      ImgCanvas.initializeStatus( ImageURL.toString(), getAppletContext() );
  
      // add the image canvas to the applet panel
      add( ImgCanvas );      
    }
    catch( Exception ErrorException )
    {
      // exeption: can't open the image
      System.out.println( "TrendSave: init() Image couldn't be loaded" );
      System.out.println( "TrendSave: init() " + ErrorException );
  
      ImgCanvas = null;
  
      // display error message ..
      displayDialog( szMD_TITLE_ERROR, szMD_ERROR_LOAD_IMAGE );
    }
  }
	
	
	/**  Standard method, it implements the ActionListener interface,
    *  it does nothing; saving is started by the image canvas
    *  @param ActEvent: action event information 
    */
	public void actionPerformed( ActionEvent ActEvent )
	{
	}
   
  
  /** The main save method. It checks, if there exists temporary files and
    * a local directory exists under the predefined file path. If it is not
    * the case, it creates a directory "trenddata" in the file path. Then it
    * checks every existing file in the temp directory anf if the filename
    * correspont to a data file ( filename begins with "U0000F", has extension 
    * .pry and a length of 36 characters) then it coopies it presuming that
    * this data file is one what the user has choosen. After finishing the 
    * copy operation for all files it displays a message dialog to indicate 
    * the success of the save operation.
    */
	void save()
	{
  	// save() runs in two phases. First the temp listing and the destination directory are checked,
  	// and any error ends the call after one dialog; then each matching file is copied.
  	boolean bError = false;
  	String szError = "";
	
  	String[] aszFileList = null;
  	
  	String szDestinationPath = null;
  	
  	try
  	{
    	// Check if exists temporary files and request the directory list
      aszFileList = FileTools.getFileList( szTempPath );
      
      // A null or empty listing is reported as "no files". Only an exception from getFileList
      // gives the file list message.
      if( aszFileList != null && aszFileList.length >= 1 )
      {
				// create or check the local path for the trenddata files
	    	szDestinationPath = szLocalPath + File.separator + szTRENDDATA_PATH;
	
	    	// Create a new directory (returns the existing one if already exists)
	    	File DummyPath = Files.createLocalPath( szDestinationPath );
	
	    	// createLocalPath returns the existing directory when it is already there, so only
	    	// null counts as failure.
	    	if( DummyPath == null )
	    	{
    			// Can't create (destination) directory
    			bError = true;
    			szError = szMD_ERROR_CREATE_DEST_PATH + szDestinationPath;
    			System.out.println( "TrendSave: save() " + szMD_ERROR_CREATE_DEST_PATH + szDestinationPath );
	    	}
			}
			else
			{
				// No files available
			  bError = true;
			  szError = szMD_ERROR_NO_FILES;
			  System.out.println( "TrendSave: save() No files available" );
			}
		}
  	catch( Exception ErrorException )
  	{
    	// Can't read filelist of the temp dir of the SIGNALMASTER/Workstation
			bError = true;
			szError = szMD_ERROR_FILE_LIST;
			System.out.println( "TrendSave: save() Error while requesting the file list" );
			System.out.println( "TrendSave: save() " + ErrorException );
  	}
	
  	// Past this return, aszFileList is non-empty and szDestinationPath is set, which the copy loop
  	// relies on.
  	if( bError )
    {
      displayDialog( szMD_TITLE_ERROR, szError );

      return;
		}
        	
		// Do the copy mechanism
		boolean bCopyError = false;

		int nCopiedFiles = 0;
		// The loop does not stop at a failed copy. Each failure shows its own dialog and the flag
		// is reset for the next file; after the loop the general save error dialog follows, so one
		// failed file gives two dialogs.
		for( int nCount = 0; nCount < aszFileList.length; nCount++ )
		{
      // Check every filename, if it is a finalstorage data file
      // Copy it, if the conditions TRUE
    	if( isCopyDataFile( szTempPath, aszFileList[nCount] ) )
    	{
     		// OK, copy this file to the local destination path
    		
    		try
    		{
    	  	FileTools.copyFile( szTempPath + File.separator + aszFileList[nCount],
    							szDestinationPath + File.separator + aszFileList[nCount] );
    	  	
    	  	nCopiedFiles++;
    		}
    		catch( Exception CopyException )
    		{
    			bCopyError = true;
    			szError = szMD_ERROR_COPY_FILE + aszFileList[nCount];
    			System.out.println( "TrendSave: save() " + szMD_ERROR_COPY_FILE + aszFileList[nCount] );
    		}
    		
    		if( bCopyError )
    		{
    			bError = true;
    			bCopyError = false;
    			
    			displayDialog( szMD_TITLE_ERROR, szError );
    		}
    	}
  	}

  	if( bError )
    {
    	// An error has been occured during the save operation
   		System.out.println( "TrendSave: save() An error has been occured while saving the file(s)!" );

    	displayDialog( szMD_TITLE_ERROR, szMD_ERROR_SAVE );

      return;
		}
  	
  	// Zero copies without an error means the listing held files but none passed isCopyDataFile.
  	if( nCopiedFiles <= 0 )
  	{
			// The actual focus finalstorage has no data file
      System.out.println( "TrendSave: save() No data files available!" );

      displayDialog( szMD_TITLE_ERROR, szMD_ERROR_NO_DATA_FILES );

      return;
		}
	
		// Data file(s) of the current finalstorage saved to directory: c:\InterMAC\xyz000\trenddata
		String szPath = szDestinationPath.replace( '/', '\\' );
		
		displayDialog( szMD_TITLE_SUCCESS, szMD_FILES_SAVED_1 + szMD_FILES_SAVED_2 + szPath );
	}
   
	
  /** Checks if the given filename is equal to the data file of the actual finalstorage.
    * As conditions this method contains the repeatable filename begining string, the
    * length of the filename and the filename extension.
    * @param szPath: files path
    * @param szFilename: filename without path
    * @return: TRUE, if the given filename corresponds to a data file, FALSE otherwise 
    */
  private boolean isCopyDataFile( String szPath, String szFilename )
  {
    boolean bCopy;


    bCopy = false;
    
    if( szPath == null || szFilename == null )
    	return bCopy;
    
    // The name checks run before the file system check, so most names are rejected without disk
    // access. A match is exactly 36 characters: "U0000F" (6) plus ".pry" (4) leaves 26 characters
    // in between.
    if( szFilename.length() != nDATAFILENAME_LENGTH )
      return bCopy;

    if( szFilename.endsWith( szDATAFILENAME_EXTENSION ) == false )
      return bCopy;

    if( szFilename.startsWith( szDATAFILENAME_BEGINN ) == false )
			return bCopy;

    try
    {		
      // Directories with a matching name are skipped. An exception here is only printed, and the
      // file is skipped without marking save() as failed.
      if( FileTools.isFile( szPath + File.separator + szFilename ) )
        bCopy = true;
    }
    catch( Exception IsFileException )
    {
      String szError = "Error checking file or dir type of: " + szPath + File.separator + szFilename;

      System.out.println( "TrendSave: isCopyDataFile() " + szError );
      System.out.println( "TrendSave: isCopyDataFile() " + IsFileException );
    }

    return bCopy;
  }
  

	/** Reads the applet parameters set in html documents
    */
	private void  readHtmlParameters()
	{	
    // initialize HTML tag parameter class
    HtmlParameter Html = new HtmlParameter( this );

    // Image URL, relative to page host (starting with "/"),
    // TrendSave button
    String szImageURL = Html.getString( szRELATIVE_IMAGE_URL_PARAMETER, szRELATIVE_IMAGE_URL_DEFAULT);
    
    // check if the URL starts with a "/"
    if( !szImageURL.substring( 0, 1 ).equals( "/" ) )
      szImageURL = "/" + szImageURL;  // prepend "/"

    // we build the image URL from page host (hostname, port, protocol ...)
    URL MyURL = getDocumentBase();
    String szProtocolHost = MyURL.getProtocol() + "://" + MyURL.getHost();

    // we recognize a port number 
    if( MyURL.getPort() >= 0 )
      szProtocolHost = szProtocolHost + ":" + MyURL.getPort();
    
    try
    {
      // we build the image URL of the TrendSave button image
      ImageURL = new URL( szProtocolHost + szImageURL );
    }
    catch( MalformedURLException ErrorException )
    {
      // building the URL failed, we use the default image path
      try
      {
        // If the fallback also fails, ImageURL stays null, and init() takes its exception path.
        ImageURL = new URL( szProtocolHost + szRELATIVE_IMAGE_URL_DEFAULT );
      }
      catch( MalformedURLException DummyException ) { }
    }
    
    // read the applet background color
    AppletBGColor = Html.getColor( szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT );
		
		// temporary files path on the SIGNALMASTER
    szTempPath = Html.getString( szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT );
    
    // Only one trailing separator is removed so paths can be joined with File.separator.
    // "c:\temp\" becomes "c:\temp", while "c:\temp\\" keeps one.
    if( szTempPath.endsWith( "/" ) || szTempPath.endsWith( "\\" ) )
      szTempPath = szTempPath.substring( 0, szTempPath.length() - 1 );
	
	// Local files path where the trend data files are saved
    szLocalPath = Html.getString( szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT );
    
    if( szLocalPath.endsWith( "/" ) || szLocalPath.endsWith( "\\" ) )
      szLocalPath = szLocalPath.substring( 0, szLocalPath.length() - 1 );
	}
	
	
  /** Creates a new MessageDialog with the action button "Ok"
    * @param szTitle: title of the message dialog
    * @param szMessage: message of the (Error) dialog
    */
	private void displayDialog( String szTitle, String szMessage )
	{
  	MessageDialog MBox = new MessageDialog( szTitle, 350, szMessage, szMD_BUTTON_OK, null, this, "dummy" );
  	MBox.show();
	}
}
