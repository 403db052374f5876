/*
 * Copies measurement module files from a remote InterMAC disk service and sorts them on the local
 * disk by a location number read from each file. A click on the start button runs processStart. It
 * takes the request type from the disk choice, reads the remote listing to find the highest MMn
 * directory, requests the files of modules 1 to n, then scans the local MMn directories. Each file
 * there is copied into database/<location>/mm<n> and then deleted. Shared fields pass results
 * between the steps: szRequestType must be set before either remote call, nMaxMeasurementModuleNr
 * bounds the module loop, and nProcessedFiles feeds the final message.
 */
package pritenix.online.applets.locationsort;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.getfiles.RPMGetFilesInDirectory;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.progress.ProgressMessageFrameLabel;

public class LocationSort extends Applet
implements ActionListener
{
   /**
    * Parameters are read first because the background color and local path come from them; the
    * host:port string built here is used by both remote requests.
    */
   public synchronized void init()
   {
      // Read the HTML parameters:
      readHtmlParameters();

      // Determine the applet server and port number:
      String szHost = determineHostName();
      int nPortNr = determinePortNr();

      // Initialize data:
      szHostPort = getHostPortString( szHost, nPortNr );

      // Initialize the layout:
      setLayout( null );

      // Initialize the main applet panel:
      setSize( 17 * 10, 8 * 10 );
      setBackground( AppletBGColor );

      // Add all visual objects to the panel:
      Label ChoiceLabel = new Label( "Source Disk:" );
      ChoiceLabel.setBounds( 5, 7, 75, 17 );
      add( ChoiceLabel );
      SourceDiskChoice = new Choice();
      // Item order matters: processSourceDiskChoice maps index 0 to the external disk and every
      // other index to the RAM disk.
      SourceDiskChoice.addItem( "External Disk" );
      SourceDiskChoice.addItem( "RAM Disk" );
      SourceDiskChoice.select( 0 );
      SourceDiskChoice.setBounds( 10*9, 3, 10*10, 15 );
      SourceDiskChoice.setBackground( Color.white );
      SourceDiskChoice.setEnabled( true );
      add( SourceDiskChoice );
      StartButton = new Button();
      StartButton.setLabel( "Save Data" );
      StartButton.setBounds( 5, 4*10, 11*10, 23 );
      // actionPerformed reacts only to this command; any other command is ignored.
      StartButton.setActionCommand( "start" );
      StartButton.setEnabled( true );
      StartButton.addActionListener( this );
      add( StartButton );
   }

   public synchronized void actionPerformed( ActionEvent ActionEvt )
   {
      String szCommand = ActionEvt.getActionCommand();

      if( szCommand.equals( "start" ) )
      {
         processStart();
      }
   }

   /**
    * Runs the three steps in order and stops at the first one that fails, hiding the progress
    * dialog and showing an error box for that step. The cursor is reset on every path, and the
    * controls are enabled again at the end whatever the outcome. The source choice is read once
    * here, so all remote calls of one run use the same request type.
    */
   private void processStart()
   {
      // Disable the GUI and set the wait cursor:
      setWaitCursor( true );
      disableComponents();

      // Display the progress clock dialog:
      ProgressMessageFrameLabel ProgressDialog = null;
      ProgressDialog = new ProgressMessageFrameLabel(
                                  "Save measurement module data" );
      ProgressDialog.setBounds( 300, 300, 400, 150 );
      ProgressDialog.setDisplayMessage(
                                  "Saving all measurement module files..." );
      ProgressDialog.setBackground( Color.white );
      ProgressDialog.setClockSize( 30 );
      ProgressDialog.setClockColor( Color.orange );
      ProgressDialog.setClock3DBorder( false );
      ProgressDialog.setClockSpeed( 1 );
      ProgressDialog.setVisible( true );
      ProgressDialog.setClockSpeed( 83 );

      // Determine the selected disk:
      processSourceDiskChoice();

      // Determine the file list of the source path:
      if( !getDirectoryList() )
      {
         // Reenable the GUI and return to the default cursor:
         setWaitCursor( false );
         if( ProgressDialog != null )
            ProgressDialog.setVisible( false );

         // Print a warning:
         System.out.println( "LocationSort: processStart() Error while determining the source directory listing!" );

         // Display an error message box:
         MessageDialog MBox = new MessageDialog( "Error", 300,
                   "Can't read the directory listing!",
                   "OK", null, null, null );
         MBox.show();
      }
      else
      {

         // Get all files from all measurement modules are written on the local disk:
         if( !getAllMeasurementModuleFiles( nMaxMeasurementModuleNr ) )
         {
            // Reenable the GUI and return to the default cursor:
            setWaitCursor( false );
            if( ProgressDialog != null )
               ProgressDialog.setVisible( false );

            // Print a warning:
            System.out.println( "LocationSort: processStart() Error receiving all measurement module files!" );

            // Display an error message box:
            MessageDialog MBox = new MessageDialog( "Error", 300,
                         "Not all measurement module files were received!",
                         "OK", null, null, null );
            MBox.show();
         }
         else
         {
            // Sort the received files in the database subdirectory:
            if( !sortFiles() )
            {
               // Reenable the GUI and return to the default cursor:
               setWaitCursor( false );
               if( ProgressDialog != null )
                  ProgressDialog.setVisible( false );

               // Print a warning:
               System.out.println( "LocationSort: processStart() Error during file copy process or local station directory is not available!" );

               // Display an error message box:
               MessageDialog MBox = new MessageDialog( "Error", 300,
                            "Error during file copy process or local station directory is not available!",
                            "OK", null, null, null );
               MBox.show();
            }
            else
            {
               // Reenable the GUI and return to the default cursor:
               setWaitCursor( false );
               if( ProgressDialog != null )
                  ProgressDialog.setVisible( false );

               // Display a success message box:
               if( nProcessedFiles == 0 )
               {
                  // Zero sorted files is reported as information, even though every step returned
                  // success.
                  MessageDialog MBox = new MessageDialog( "Info", 300,
                                          "No measurement module files available!",
                                          "OK", null, null, null );
                  MBox.show();
               }
               else
               {
                  String szMessage;
                  // Example: 1 gives "1 measurement module file was saved!" and 3 gives "3
                  // measurement module files were saved!".
                  if( nProcessedFiles > 1 )
                     szMessage = " measurement module files were saved!";
                  else
                     szMessage = " measurement module file was saved!";
                  MessageDialog MBox = new MessageDialog( "Success", 300,
                                          Integer.toString( nProcessedFiles ) +
                                          szMessage, "OK", null, null, null );
                  MBox.show();
               }
            }
         }
      }

      // Enable the GUI again:
      enableComponents();
   }

   /**
    * Index 0 (External Disk) selects the external-disk service path; any other index selects the
    * user path. The value is used by both RPM handlers.
    */
   private void processSourceDiskChoice()
   {
      int nIndex = SourceDiskChoice.getSelectedIndex();
      if( nIndex == 0 )
         szRequestType = "/files/extdisk_ef";
      else
         szRequestType = "/files/user_ef";
   }

   /**
    * For each regular file in every local MMn directory, reads the location number and copies the
    * file to database/<location>/mm<n>/<name>, deleting the source only after the copy succeeded.
    * A failure clears bSuccess, but the walk goes on with the remaining files and modules. A file
    * whose location is empty is skipped without counting as a failure and stays where it is.
    */
   private synchronized boolean sortFiles()
   {
      boolean bSuccess = true;
      int nSortedFiles = 0;
      // Resetting the count here means a run that fails before the loop reports zero files.
      nProcessedFiles = nSortedFiles;

      // First, determine all local measurement module numbers:
      Vector Numbers = getLocalMeasurementModuleNumbers();
      // A null list means the local path could not be listed; nothing is sorted and false is
      // returned.
      if( Numbers != null )
      {
         // Determine the database path:
         String szDatabasePath = szLocalPath + File.separatorChar +
                                 szDATABASE_SUBDIRECTORY;

         // Create the database directory if it is not existing:
         createDirectory( szDatabasePath );

         // For each number, get the file list:
         Enumeration EnumNumbers = Numbers.elements();
         while( EnumNumbers.hasMoreElements() )
         {
            Integer onNumber = (Integer) EnumNumbers.nextElement();
            int nNumber = onNumber.intValue();
            // Source directories are addressed as "MM" plus the number, e.g. module 5 is read from
            // the local path joined with MM5.
            String szSourcePath = szLocalPath +
                                  File.separatorChar +
                                  "MM" + Integer.toString( nNumber );
            Vector Filenames = getFileList( szSourcePath );
            // A module directory that cannot be listed counts as a failure, but the other modules
            // are still sorted.
            if( Filenames == null )
            {
               bSuccess = false;
               continue;
            }

            // For each filename, get the location number and copy the file:
            Enumeration EnumFiles = Filenames.elements();
            while( EnumFiles.hasMoreElements() )
            {
               boolean bCopySuccess = false;

               String szFilename = (String) EnumFiles.nextElement();
               String szPathFilename = szSourcePath +
                                       File.separatorChar + szFilename;

               // null means the file could not be read and counts as a failure; an empty string
               // means no location was found, and the file is skipped.
               String szLocation = getLocationNr( szPathFilename );
               if( szLocation == null )
                  bSuccess = false;
               // The location comes from the file contents and becomes part of a path. It must
               // resolve inside the database directory; a value that does not, for example one
               // with "..", is refused and the file stays in the source directory.
               if( (szLocation != null) && !szLocation.equals( "" ) &&
                   !isInsideDirectory( szDatabasePath, szDatabasePath +
                                       File.separatorChar + szLocation ) )
                  bSuccess = false;
               else if( (szLocation != null) && !szLocation.equals( "" ) )
               {
                  // Check if the destination directory is available:
                  String szDestPath = szDatabasePath +
                                      File.separatorChar +
                                      szLocation;
                  // The location directory and its mm<n> subdirectory are created on demand before
                  // the copy; createDirectory's result is not checked here.
                  createDirectory( szDestPath );
                  szDestPath = szDestPath +
                               File.separatorChar +
                               "mm" + Integer.toString( nNumber );
                  createDirectory( szDestPath );

                  // Copy the file to the destination:
                  String szDestPathFilename = szDestPath +
                                              File.separatorChar +
                                              szFilename;
                  bCopySuccess = copyFile( szPathFilename, szDestPathFilename );

                  // Delete the file when the copy process was successful:
                  if( bCopySuccess )
                  {
                     // The file counts as sorted once the copy succeeds; deleteFile's return value
                     // is not checked.
                     deleteFile( szSourcePath, szFilename );
                     nSortedFiles++;
                  }
                  else
                     bSuccess = false;
               }
            }
         }

      }
      else
         bSuccess = false;

      // Set the number of successfully sorted files:
      nProcessedFiles = nSortedFiles;

      return bSuccess;
   }

   /**
    * Compares canonical paths, so "." and ".." segments are resolved before the prefix test. The
    * appended separator keeps siblings out: with base C:\st\database, C:\st\database2\x fails
    * because it does not start with C:\st\database\. The base itself also fails. An IOException
    * returns false.
    */
   private boolean isInsideDirectory( String szBasePath, String szPath )
   {
      try
      {
         String szBase = new File( szBasePath ).getCanonicalPath();
         if( !szBase.endsWith( File.separator ) )
            szBase = szBase + File.separator;
         String szChild = new File( szPath ).getCanonicalPath();
         return szChild.startsWith( szBase );
      }
      catch( IOException ErrorException )
      {
         System.out.println( "LocationSort: isInsideDirectory() " + ErrorException );
         return false;
      }
   }

   /**
    * Returns the names, not full paths, of the regular files in szPath, or null only when the
    * listing itself failed. An empty directory gives an empty vector, and entries whose isFile
    * check throws are skipped.
    */
   private synchronized Vector getFileList( String szPath )
   {
      boolean bSuccess = false;
      String[] aszFiles = null;

      // Prepare the return data:
      Vector Files = new Vector();

      // Get the file and directory list:
      try
      {
         aszFiles = FileTools.getFileList( szPath );
      }
      catch( Exception ErrorException )
      {
         System.out.println( "LocationSort: getFileList() " + ErrorException );
      }
      if( aszFiles != null )
      {
         // Check the object, only add file objects to the vector:
         for( int nEntry=0; nEntry < aszFiles.length; nEntry++ )
         {
            if( aszFiles[ nEntry ] != null )
            {
               try
               {
                  if( FileTools.isFile( szPath + File.separatorChar +
                                        aszFiles[ nEntry ] ) )
                     Files.addElement( aszFiles[ nEntry ] );
               }
               catch( Exception DummyException )
               { }
            }
         }
         bSuccess = true;
      }

      if( !bSuccess )
         return null;
      else
         return Files;
   }

   /**
    * Collects n for each subdirectory of the local path named mm<n>, with the prefix matched
    * case-insensitively. Example: MM3 and mm12 give 3 and 12. mmX is skipped because
    * Integer.valueOf throws, and a plain file named mm7 is skipped too. Returns null only when the
    * local path could not be listed.
    */
   private synchronized Vector getLocalMeasurementModuleNumbers()
   {
      boolean bSuccess = false;

      // Prepare the return data object:
      Vector Numbers = new Vector();

      // Get the local directory list of the measurement module directories:
      int nDirEntry;
      String[] aszDir = null;
      try
      {
         aszDir = FileTools.getFileList( szLocalPath );
      }
      catch( Exception ErrorException )
      {
         System.out.println( "LocationSort: getLocalMeasurementModuleNumbers() " + ErrorException );
      }
      if( aszDir != null )
      {
         // Check each subdirectory entry, if it starts with "mm" and
         // contains numerical characters after that string:
         for( nDirEntry=0; nDirEntry < aszDir.length; nDirEntry++ )
         {
            if( aszDir[ nDirEntry ] != null )
            {
               // Names of two characters or fewer cannot hold a number after the prefix.
               if( aszDir[ nDirEntry ].length() > 2 )
               {
                  String szBegin = aszDir[ nDirEntry ].substring( 0, 2 );
                  if( szBegin.equalsIgnoreCase( "mm" ) )
                  {
                     try
                     {
                        if( FileTools.isDirectory( szLocalPath + File.separatorChar +
                                                   aszDir[ nDirEntry ] ) )
                        {
                           String szNumber = aszDir[ nDirEntry ].substring( 2, aszDir[ nDirEntry ].length() );
                           Integer onNumber = Integer.valueOf( szNumber );
                           Numbers.addElement( onNumber );
                        }
                     }
                     catch( Exception DummyException )
                     { }
                  }
               }
            }
         }
         bSuccess = true;
      }

      if( !bSuccess )
         return null;
      else
         return Numbers;
   }

   /**
    * Turns any exception from FileTools.copyFile into false after logging it; sortFiles deletes
    * the source only on true.
    */
   private synchronized boolean copyFile( String szSourcePathFilename,
                                          String szDestinationPathFilename )
   {
      boolean bSuccess = false;

      try
      {
         FileTools.copyFile( szSourcePathFilename, szDestinationPathFilename );
         bSuccess = true;
      }
      catch( Exception ErrorException )
      {
         System.out.println( "LocationSort: copyFile() " + ErrorException );
      }

      return bSuccess;
   }

   private boolean deleteFile( String szPath, String szFilename )
   {
      boolean bSuccess = false;

      try
      {
         FileAccess FileObj = new FileAccess();
         FileObj.deleteFile( szPath, szFilename );
         bSuccess = true;
      }
      catch( Exception ErrorException )
      {
         System.out.println( "LocationSort: deleteFile() " + ErrorException );
      }

      return bSuccess;
   }

   /**
    * Returns mkDir's result, or false when it throws.
    */
   private boolean createDirectory( String szPath )
   {
      boolean bSuccess = false;

      try
      {
         FileAccess FileObj = new FileAccess();
         bSuccess = FileObj.mkDir( szPath );
      }
      catch( Exception ErrorException )
      {
         System.out.println( "LocationSort: createDirectory() " + ErrorException );
      }

      return bSuccess;
   }

   /**
    * Reads the whole file into memory and passes the bytes to determineLocationNumber. Any
    * exception while reading returns null.
    */
   private String getLocationNr( String szPathFilename )
   {
      byte[] abyBinaryData = null;
      boolean bReadSuccess = false;

      try
      {
         // Read the binary data off the disk:
         RandomAccessFile BinaryFile = new RandomAccessFile(szPathFilename, "r");
         int nFileLength = (int)BinaryFile.length();
         abyBinaryData = new byte[ nFileLength ];
         BinaryFile.readFully( abyBinaryData, 0, nFileLength );
         BinaryFile.close();

         if( abyBinaryData != null )
            bReadSuccess = true;
      }
      catch( IllegalArgumentException FatalException )
      { System.out.println( "LocationSort: getLocationNr() " + FatalException ); }
      catch( EOFException FatalException )
      { System.out.println( "LocationSort: getLocationNr() " + FatalException ); }
      catch( IOException FatalException )
      { System.out.println( "LocationSort: getLocationNr() " + FatalException ); }
      catch( Exception AllExceptions )
      { System.out.println( "LocationSort: getLocationNr() " + AllExceptions ); }

      // Determine the location number, if the binary data was read:
      if( bReadSuccess )
         return determineLocationNumber( abyBinaryData );
      else
         return null;
   }

   /**
    * Searches from index 20 for the first space and the first NUL byte and returns the bytes
    * between them, decoded with the platform default charset. Example: bytes 20 to 26 holding 'X',
    * ' ', '1', '2', '3', '4', 0 give nSpace 21, nNull 26 and the location "1234". Fewer than 21
    * bytes returns null. A missing space, a missing NUL, or a NUL before the space returns "".
    */
   private String determineLocationNumber( byte[] abyData )
   {
      if( abyData == null )
         return null;
      if( abyData.length < 21 )
         return null;

      String szLocation = "";
      int  nLength = abyData.length;
      byte bySpace = (byte)' ', byNull = 0;
      int  nCount;
      int  nSpace = -1, nNull = -1;

      // Locate all relevant characters:
      for( nCount=20; (nCount<nLength) && (nSpace<0); nCount++ )
      {
         if( abyData[ nCount ] == bySpace )
            nSpace = nCount;
      }
      for( nCount=20; (nCount<nLength) && (nNull<0); nCount++ )
      {
         if( abyData[ nCount ] == byNull )
            nNull = nCount;
      }

      // Extract the location number from the binary data, if possible:
      if( (nSpace > -1) && (nNull > -1) && (nSpace < nNull) )
         szLocation = new String( abyData, nSpace+1, nNull-nSpace-1 );

      return szLocation;
   }

   /**
    * Requests modules 1 to nMaxMeasurementModule one at a time and keeps going after a failure. A
    * maximum of 0 skips the loop and returns true. Example: a maximum of 3 requests MM1, MM2 and
    * MM3, including any number absent from the remote listing.
    */
   private boolean getAllMeasurementModuleFiles( int nMaxMeasurementModule )
   {
      boolean bSuccess = true;
      int nCount;

      for( nCount=1; nCount<=nMaxMeasurementModule; nCount++ )
      {
         if( !getFilesOfMeasurementModule( nCount ) )
         {
            System.out.println( "LocationSort: getAllMeasurementModuleFiles() Error while receiving measurement module files of the following measurement module: " + nCount );
            bSuccess = false;
         }
      }

      return bSuccess;
   }

   /**
    * Asks the service at szHostPort, under szRequestType, for the files of directory MM<n>.
    * Success needs a call without error and a non-null, empty not-received list; a null list
    * counts as failure. An error while setting the directory path is only logged, and the request
    * is still sent.
    */
   private boolean getFilesOfMeasurementModule( int nMeasurementModule )
   {
      boolean bSuccess = false;

      // Get the files from one measurement module:
      if( nMeasurementModule > 0 )
      {
         try
         {

            // Prepare the files in directory handler object:
            RPMGetFilesInDirectory Handler = new RPMGetFilesInDirectory( szRequestType );

            // Prepare the file object:
            RPMFile TheDir = new RPMFile( true );
            try
            {
               String szDir = "MM" + Integer.toString( nMeasurementModule );
               TheDir.setInterMACPath( szDir );
            }
            catch( Exception ErrorException )
            {
               System.out.println( "LocationSort: getFilesOfMeasurementModule() error creating InterMAC source directory " + ErrorException );
            }

            // Get all the files in the directory:
            boolean bNoError = Handler.getFilesInDirectory( szHostPort, TheDir,
                                                            null );
            RPMFile[] Data = Handler.getNotReceivedFilesInDirectoryData();
            boolean bFilesNotReceived = true;
            if( (Data != null) && (Data.length == 0) )
               bFilesNotReceived = false;

            // Return success:
            if( bNoError && (!bFilesNotReceived) )
               bSuccess = true;
         }
         catch( Exception ErrorException )
         {
            System.out.println( "LocationSort: getFilesOfMeasurementModule() " + ErrorException );
         }
      }
      else
         System.out.println( "LocationSort: getFilesOfMeasurementModule() Illegal measurement module number: " + nMeasurementModule );

      return bSuccess;
   }

   /**
    * Finds the highest n among remote directories named MM<n>, with a case-sensitive prefix,
    * skipping the root entry and suffixes that are not numbers. Example: MM3, MM12 and MMx give
    * 12. Only an exception makes it return false. A listing that reports an error or no data still
    * returns true with a maximum of 0, so the module loop then does nothing.
    */
   private boolean getDirectoryList()
   {
      boolean bSuccess = false;
      int nCount;

      // Get the external disk file list of the user files:
      int nMaxDirNr = 0;
      // Reset first, so a previous run's maximum never carries over.
      nMaxMeasurementModuleNr = nMaxDirNr;
      try
      {
         RPMFile[] aoDirData = null;

         // Prepare the get directory listing handler object with the external
         // disk or ram disk service:
         RPMGetDirectoryListing Handler = new RPMGetDirectoryListing( szRequestType );

         // Prepare the file object:
         RPMFile TheFile = new RPMFile( true );

         // Get the directory listing from the service:
         boolean bNoError = Handler.getDirectoryListing( szHostPort, TheFile );
         RPMFile[] aoData = Handler.getDirectoryListingData();
         if( bNoError && (aoData != null) )
            aoDirData = aoData;

         // Determine the highest directory number:
         nMaxDirNr = 0;
         if( aoDirData != null )
         {
            for( nCount=0; nCount<aoDirData.length; nCount++ )
            {
               if( (aoDirData[ nCount ] != null) )
               {
                  if( aoDirData[ nCount ].isDirectory() &&
                      !aoDirData[ nCount ].isRootDirectory() )
                  {
                     String szDirName = aoDirData[ nCount ].getInterMACPath();
                     if( szDirName.startsWith( "MM" ) &&
                         (szDirName.length() > 2) )
                     {
                        String szNr = szDirName.substring( 2,
                                                 szDirName.length() );
                        try
                        {
                           int nNr = Integer.valueOf( szNr ).intValue();
                           if( nNr > nMaxDirNr )
                              nMaxDirNr = nNr;
                        }
                        catch( Exception ErrorException2 )
                        { }
                     }
                  }
               }

            }
         }

         // Return success:
         bSuccess = true;
      }
      catch( Exception ErrorException1 )
      { System.out.println( "LocationSort: getDirectoryList()" + ErrorException1 ); }

      // Set the detected maximum directory number:
      if( !bSuccess )
         nMaxMeasurementModuleNr = 0;
      else
         nMaxMeasurementModuleNr = nMaxDirNr;

      return bSuccess;
   }

   private void enableComponents()
   {
      SourceDiskChoice.setEnabled( true );
      StartButton.setEnabled( true );
   }

   /**
    * The choice and button stay disabled for the whole run, so the request type and the run itself
    * cannot change while it is in progress.
    */
   private void disableComponents()
   {
      SourceDiskChoice.setEnabled( false );
      StartButton.setEnabled( false );
   }

   private void setWaitCursor( boolean bWaitCursor )
   {
      if( bWaitCursor )
         setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      else
         setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
   }

   /**
    * Returns null without a host, the bare host for a negative port (URL.getPort gives -1 when
    * none is set), otherwise host:port.
    */
   private String getHostPortString( String szHost, int nPortNr )
   {
      if( szHost == null )
         return null;
      if( nPortNr < 0 )
         return szHost;

      return ( szHost + ":" + Integer.toString( nPortNr ) );
   }

   private String determineHostName()
   {
      return getCodeBase().getHost();
   }

   private int determinePortNr()
   {
      return getCodeBase().getPort();
   }

   /**
    * Only one trailing / or \ is stripped, and the path is otherwise kept as given; every local
    * path is later built by appending File.separatorChar and a name.
    */
   private void readHtmlParameters()
   {
      // Open the HTML parameter tool:
      HtmlParameter Html = new HtmlParameter( this );

      // Read the background color and local path parameters:
      AppletBGColor    = Html.getColor( szBACKGROUND_COLOR_PARAMETER,
                                        BACKGROUND_COLOR_DEFAULT );
      szLocalPath = Html.getString( szLOCAL_PATH_PARAMETER,
                                    szLOCAL_PATH_DEFAULT );
      if( szLocalPath.endsWith( "/" ) || szLocalPath.endsWith( "\\" ) )
         szLocalPath = szLocalPath.substring( 0, szLocalPath.length() - 1 );
   }

   // Define all constant text strings:
   private final String  szDATABASE_SUBDIRECTORY            = "database";
   private final String  szLOCAL_PATH_DEFAULT               = "c:\\InterMAC\\unknown";
   private final Color   BACKGROUND_COLOR_DEFAULT           = new Color( 199, 233, 255 );
   private final String  szLOCAL_PATH_PARAMETER             = "local_path";
   private final String  szBACKGROUND_COLOR_PARAMETER       = "applet_backgr_clr";

   // Define all other data objects:
   private String szLocalPath;
   private Color  AppletBGColor;
   private Button StartButton;
   private Choice SourceDiskChoice;
   private String szHostPort;
   /**
    * Highest MM<n> found by getDirectoryList; 0 after a failed or empty listing.
    */
   private int    nMaxMeasurementModuleNr;
   /**
    * Service path set by processSourceDiskChoice and read by both RPM handlers.
    */
   private String szRequestType;
   /**
    * Files copied by the last sortFiles run; processStart reads it to choose the final message.
    */
   private int    nProcessedFiles;
}
