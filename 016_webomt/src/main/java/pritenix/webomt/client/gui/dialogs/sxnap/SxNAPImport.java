package pritenix.webomt.client.gui.dialogs.sxnap;

import java.awt.Cursor;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.imexport.XMLImExportResult;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapXMLImExportResult;

  /**
   * this class is implements the import of .xml data files.
   * All .xml files of the configured import directory are sent to the
   * report service; imported files are moved to a sub directory.
   *
   */
public class SxNAPImport implements LocaleListener {

  /**
   * Constructor
   *
   * @param ParentFrame the main window frame
   */
  public SxNAPImport( JFrame ParentFrame ) {
    // set base instances
    if ( ParentFrame != null ) {
      // A hidden JFrame stands in when no parent is given, so the cursor calls and message dialogs
      // always have an owner.
      Parent = ParentFrame;
    } else {
      Parent = new JFrame();
    }

    // initialize language stuff
    InitLanguage( Locale.getDefault() );

    InitResults();
  }

  /**
   * Sets the flags and collections that an import fills. They are set here and again at the start
   * of each import, so results of an earlier call on the same instance are not kept.
   */
  private void InitResults() {
    // init the XML txt fields
    bRestriction = false;
    bFolderIncludeFiles = true;
    InvalidFiles = new Vector();
    FilesWithNoConfig = new Vector();
    NoFileJobRef = new HashMap();
    FileInvalidJobRef = new HashMap();
    FileInvalidSensorInfo = new HashMap();
    FileInvalidChannel = new HashMap();
  }

  /**
   * callback for changed local property
   *
   * @param NewLocale the changed locale
   */
  public void LocaleHasChanged( Locale NewLocale ) {
    // if the locale has changed, refresh the language property bundle
    if ( NewLocale != null )
      InitLanguage( NewLocale );
  }

  /**
   * import all data of the configured xml file directory
   */
  public void ImportSxNAPData() {
    // The wait cursor is reset on every path, including both catch blocks, before any dialog is
    // shown.
    Parent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

    // reset the results of an earlier import
    InitResults();

    // get the service communication factory
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try {
      // get access to the report service
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

      // get the snap config information
      SnapConfig SxNAPCObj = ReportCom.GetSnapConfig();
      if ( SxNAPCObj != null ) {
        String szImportPath = SxNAPCObj.getImportPath();
        // If the config or its import path is null, nothing is read. ShowResult then still runs
        // with its flags unchanged, which after construction means the success message.
        if ( szImportPath != null ) {
          // go through all files of the import directory
          File ImportPathFile = new File( szImportPath );

          // create the xml's .xml filter
          FileFilter XMLFilter = new FileFilter() {
            @Override
            public boolean accept( File Pathname ) {
              boolean bAccept = false;

              String szName = Pathname.getName();
              // Lowercasing makes the extension check case-insensitive, so ".XML" files are
              // imported too.
              szName = szName.toLowerCase();

              if ( szName.endsWith( ".xml" ) )
                bAccept = true;

              return bAccept;
            }
          };

          // get all .xml files of this directory
          File[] FilesInFolder = ImportPathFile.listFiles( XMLFilter );
          // listFiles returns null when the path is not a readable directory. That case is
          // reported like an empty folder.
          if ( ( FilesInFolder != null ) && ( FilesInFolder.length > 0 ) ) {
            // FileContentList and FileNameList are filled in the same loop, so index i of both
            // lists refers to the same file. ImportXML relies on this pairing.
            Vector FileContentList = new Vector();
            Vector FileNameList = new Vector();
            for ( int nFileIndex = 0; nFileIndex < FilesInFolder.length; nFileIndex++ ) {
              // read the whole file in a byte stream
              FileInputStream InFile = new FileInputStream( FilesInFolder[ nFileIndex ] );
              // The buffer is sized by available() and filled with a single read call. The bytes
              // are then turned into a String of one char per byte, as the server reads the content
              // back byte by byte and decodes it by the XML declaration.
              byte[] abyData = new byte[ InFile.available() ];
              InFile.read( abyData );

              // convert the stream into a string
              String szXMLFile = new String( abyData, "ISO-8859-1" );

              // store the file content
              FileContentList.addElement( szXMLFile );

              // store the file name
              FileNameList.addElement( FilesInFolder[ nFileIndex ].getName() );

              // close the file
              InFile.close();
            }

            // now the whole file is read, make an import request
            XMLImExportResult Result = ImportXML( FileContentList, FileNameList );

            // Only the keys are used. Files listed here stay in the import directory, and every
            // other file of this run is moved after a successful import.
            HashMap NotImportedFiles = new HashMap();
            // get the names of invalid xml files
            if ( Result instanceof SnapXMLImExportResult ) {
              SnapXMLImExportResult SnapResult = ( SnapXMLImExportResult )Result;
              String[] aszFiles = SnapResult.getInvalidFiles();
              if ( aszFiles != null ) {
                // Any invalid XML file always raises the restriction, so the plain success message
                // is not shown.
                bRestriction = true;
                for ( int nCount = 0; nCount < aszFiles.length; nCount++ ) {
                  InvalidFiles.add( aszFiles[ nCount ] );
                  NotImportedFiles.put( aszFiles[ nCount ], null );
                }
              }
              aszFiles = SnapResult.getFilesWithNoConfig();
              if ( aszFiles != null ) {
                for ( int nCount = 0; nCount < aszFiles.length; nCount++ ) {
                  FilesWithNoConfig.add( aszFiles[ nCount ] );
                  NotImportedFiles.put( aszFiles[ nCount ], null );
                }
                // only report missing configurations if no file had one
                if ( FilesInFolder.length == FilesWithNoConfig.size() ) {
                  bRestriction = true;
                } else {
                  FilesWithNoConfig.clear();
                }
              }

              // get the files with no meas task reference
              if ( SnapResult.getNoJobRef() != null )
                NoFileJobRef = SnapResult.getNoJobRef();

              // get the files with invalid meas task reference
              if ( SnapResult.getInvalidJobRef() != null ) {
                // A non-null map raises the restriction even when it is empty. If every collection
                // is empty, ShowResult shows no dialog at all.
                bRestriction = true;

                FileInvalidJobRef = SnapResult.getInvalidJobRef();
              }

              // get the files with invalid sensor information
              if ( SnapResult.getNoSensorInfo() != null ) {
                bRestriction = true;

                FileInvalidSensorInfo = SnapResult.getNoSensorInfo();
              }

              // get the files with invalid channel information
              if ( SnapResult.getInvalidChannel() != null ) {
                bRestriction = true;

                FileInvalidChannel = SnapResult.getInvalidChannel();
              }
            }

            // if there was an error, pass the error code on
            // so that a message box is shown
            if ( ( Result == null ) || ( Result.getErrorCode() != 1 ) ) {
              // The error code travels as the exception message so that the InterruptedException
              // handler below can parse it back with Integer.valueOf; any code other than 1 counts
              // as failure and no file is moved.
              throw new InterruptedException( String.valueOf( Result.getErrorCode() ) );
            } else {
              // move the files which have been imported to the directory
              // imported
              File ImportedDir = new File( ImportPathFile.getAbsolutePath() + File.separator + SxNAPImport.PROCESSED_XML_FILES_DIRECTORY );
              // The mkdir result is ignored, because the directory usually exists after the first
              // import.
              ImportedDir.mkdir();
              for ( int nCount = 0; nCount < FileNameList.size(); nCount++ ) {
                String szFileName = ( String )FileNameList.get( nCount );

                // Names must match exactly as reported by the service, since the lookup is a plain
                // key match on the file name.
                if ( !NotImportedFiles.containsKey( szFileName ) ) {
                  // create the filename of the processed file
                  String szNewFileName = ImportedDir.getAbsolutePath()
                          + File.separator + szFileName;

                  // if file exists delete this
                  File Dest = new File( szNewFileName );
                  // An existing file of the same name in the target directory is removed first,
                  // because File.renameTo is not guaranteed to replace an existing file.
                  if ( Dest.exists() )
                    Dest.delete();

                  // move the file
                  new File( ImportPathFile.getAbsolutePath() + File.separator + szFileName )
                          .renameTo( new File( szNewFileName ) );
                }
              }
            }
          } else {
            // folder include no xml files.
            bFolderIncludeFiles = false;
          }
        }
      }
      Parent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

      ShowResult();
    }
    // if an interrupted exception occurs
    catch ( InterruptedException Exc ) {
      // The cursor must be reset here as well, since the exception skips the reset in the try
      // block.
      Parent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

      // check the error code and show an error message
      SrvComExceptionHandler.CheckErrorCode( Parent, Integer.valueOf( Exc.getMessage() ).intValue(), null );
    }
    // if an exception occurs
    catch ( Exception Exc ) {
      Parent.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

      // give these exception to show a message
      SrvComExceptionHandler.HandleSrvComException( Parent, Exc );
    }
  }

  /**
   * private method to initialized the language strings
   *
   * @param LangLocale the locale of the language
   */
  private void InitLanguage( Locale LangLocale ) {
    // get the text bundle
    ResourceBundle TextBundle = null;
    try {
      // On a missing bundle TextBundle stays null, and each text falls back to the default given
      // to LanguageLoader.GetText.
      TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
    } catch ( MissingResourceException Exc ) {
      // if the main logger is initialized
      if ( ( Main.MainLogger != null ) && Main.MainLogger.isWarnEnabled() ) {
        // write an error message in the log file
        Main.MainLogger.warn( "Missing language file: ", Exc );
      }
    }

    // get the language strings via Language Loader
    szImportOK = LanguageLoader.GetText( TextBundle, "message.info.importok", "Data import was succesful" );
    szImportNotOK = LanguageLoader.GetText( TextBundle, "message.error.importnotok", "Data import failed" );

    // init the constants from file content
    szFolderIncludeNOFiles = LanguageLoader.GetText( TextBundle, "message.error.noxmlfiles", "Import directory include no XML files." );
    szInvalidFiles = LanguageLoader.GetText( TextBundle, "message.info.files_invalid", "There are found xml files with wrong xml format." );
    szNoConfigFiles = LanguageLoader.GetText( TextBundle, "message.info.files_unknownconfig", "There are found no data for import." );
    szInvalidJobReference = LanguageLoader.GetText( TextBundle, "message.info.channel_invalidjobref", "Channels of a SxNAP configuration have invalid meastask reference." );
    szInvalidFileSensorInfo = LanguageLoader.GetText( TextBundle, "message.info.channel_invalidsensor", "Channels of a SxNAP configuration have invalid sensor information." );
    szInvalidFileChannel = LanguageLoader.GetText( TextBundle, "message.info.channel_invalidchannels", "There are found data files with incorrect data." );
  }

  /**
   * make the import of the xml files.
   *
   * @param FileList     the list of .xml file contents
   * @param FileNameList the list of .xml file names
   * @return the import result
   * @throws Exception if no service communication is available or
   *                   an erro occurs
   */
  private XMLImExportResult ImportXML( List FileList, List FileNameList )
          throws Exception {
    // get the service communication factory
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

    // get access to the report service
    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

    // create an array of xml file contents
    String[] aszXMLContents = new String[ FileList.size() ];
    // Contents and names are copied in list order so that both arrays stay index-aligned for the
    // service.
    for ( int nFileIndex = 0; nFileIndex < FileList.size(); nFileIndex++ ) {
      String szFile = ( String )FileList.get( nFileIndex );
      aszXMLContents[ nFileIndex ] = szFile;
    }

    // create an array of xml file names
    String[] aszXMLFiles = new String[ FileNameList.size() ];
    for ( int nFileIndex = 0; nFileIndex < FileNameList.size(); nFileIndex++ ) {
      String szFileName = ( String )FileNameList.get( nFileIndex );
      aszXMLFiles[ nFileIndex ] = szFileName;
    }

    // create the xml import data object
    XMLImExportInfo Info = new XMLImExportInfo();
    Info.setXMLContent( aszXMLContents );
    Info.setXMLFileNames( aszXMLFiles );
    Info.setXMLContentType( 1 );

    // now import xml
    XMLImExportResult Result = Com.ProcessXMLInfo( Info );

    // return the result
    return Result;
  }

  /**
   * shows importation result
   */
  private void ShowResult() {
    if ( bFolderIncludeFiles ) {
      if ( bRestriction ) {
        // NoFileJobRef never sets bRestriction and adds no text of its own. It only keeps the
        // dialog open when the restriction was raised elsewhere.
        if ( !InvalidFiles.isEmpty() || !FilesWithNoConfig.isEmpty() || !NoFileJobRef.isEmpty() || !FileInvalidJobRef.isEmpty() || !FileInvalidSensorInfo.isEmpty() || !FileInvalidChannel.isEmpty() ) {
          // show a message box
          String szMessage = "";

          if ( !InvalidFiles.isEmpty() ) {
            szMessage = szMessage + szInvalidFiles + "\n";
            szMessage = szMessage + "\n";                 // show a separating line.
          }

          if ( !FilesWithNoConfig.isEmpty() ) {
            szMessage = szMessage + szNoConfigFiles + "\n";
            szMessage = szMessage + "\n";
          }

          if ( !FileInvalidJobRef.isEmpty() ) {
            szMessage = szMessage + szInvalidJobReference + "\n";
            szMessage = szMessage + "\n";
          }

          if ( !FileInvalidSensorInfo.isEmpty() ) {
            szMessage = szMessage + szInvalidFileSensorInfo + " ";
            szMessage = szMessage + "\n";
          }

          if ( !FileInvalidChannel.isEmpty() ) {
            szMessage = szMessage + szInvalidFileChannel + " ";
            szMessage = szMessage + "\n";
          }

          String szInfo = StandardTexts.GetText( StandardTexts.INFO );
          JOptionPane.showMessageDialog( Parent, szMessage, szInfo, JOptionPane.INFORMATION_MESSAGE );
        }
      } else {
        // show a message box that data have been imported.
        String szInfo = StandardTexts.GetText( StandardTexts.INFO );
        JOptionPane.showMessageDialog( Parent, szImportOK, szInfo, JOptionPane.INFORMATION_MESSAGE );
      }
    } else {
      // show a message box that the folder is empty.
      String szInfo = StandardTexts.GetText( StandardTexts.INFO );
      JOptionPane.showMessageDialog( Parent, szFolderIncludeNOFiles, szInfo, JOptionPane.INFORMATION_MESSAGE );
    }
  }

  // xml txt fields
  private boolean bRestriction;
  private boolean bFolderIncludeFiles;
  private Vector InvalidFiles;
  private Vector FilesWithNoConfig;
  private HashMap NoFileJobRef;
  private HashMap FileInvalidJobRef;
  private HashMap FileInvalidSensorInfo;
  private HashMap FileInvalidChannel;
  // language strings
  String szImportOK;
  String szImportNotOK;
  String szFolderIncludeNOFiles;
  String szInvalidFiles;
  String szNoConfigFiles;
  String szInvalidJobReference;
  String szInvalidFileSensorInfo;
  String szInvalidFileChannel;
  // the parent frame
  private JFrame Parent = null;

  // sub directory the imported files are moved to
  private static final String PROCESSED_XML_FILES_DIRECTORY = "imported";

  /**
   * the Language resource location
   */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/xmlimexport/SxNAPConfigurationBundle";
}
