/*
 * Shows one button that fills the applet and opens an Editor window, set up from HTML applet
 * parameters read in init. init reads the parameters, builds a host:port string from the code base
 * and lays out the button. A click with the StartEditor command builds the Editor from the
 * resolved file names, the location flags, the InterMAC path and host:port, and registers this
 * applet as its action listener. szEditorCommand holds the editor's close command while a window
 * is open, so further clicks are ignored until an action carrying that command clears it.
 */
package pritenix.online.applets.buttoneditor;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import pritenix.dialogs.Editor;
import pritenix.tools.html.HtmlParameter;

public class ButtonEditor extends Applet
implements ActionListener
{
   /**
    * Parameters are read first because the button text and colors come from them; szEditorCommand
    * starts null so the first click can open an editor.
    */
   public synchronized void init()
   {
      // Read the HTML parameters:
      readHtmlParameters();

      // Determine the applet server and port number:
      String szHost = determineHostName();
      int nPortNr = determinePortNr();

      // Initialize data:
      szEditorCommand = null;
      // Example: a code base host srv with port 8080 gives "srv:8080"; a code base URL without an
      // explicit port reports -1 and gives just "srv".
      szHostPort = getHostPortString( szHost, nPortNr );

      // Initialize the layout:
      setLayout( null );

      // Initialize the button:
      Button EditorButton = new Button( szButtonText );
      EditorButton.setBackground( ButtonBGColor );
      EditorButton.setForeground( ButtonFGColor );
      // The button covers the applet area at the size it has when init runs; with the null layout
      // nothing resizes it later.
      EditorButton.setBounds( 0,0, getSize().width, getSize().height );
      // actionPerformed tells button clicks apart from other actions sent to this listener by this
      // command string.
      EditorButton.setActionCommand( "StartEditor" );
      EditorButton.addActionListener( this );
      add( EditorButton );
   }

   public synchronized void actionPerformed( ActionEvent ActEvent )
   {
      String szAction = ActEvent.getActionCommand();
      if( szAction.equals( "StartEditor" ) )
      {
         // Only one editor at a time: while a close command is stored, further clicks do nothing.
         if( szEditorCommand == null )
         {
            // Create an editor window for the file system:
            Editor FileEditor = new Editor( szEditorTitle,
                                            szStartFileFilename, !bStartFileOnInterMAC,
                                            szDefaultFileFilename, !bDefaultFileOnInterMAC,
                                            szInterMACPath, szHostPort );
            // Registering this applet lets the editor's actions reach actionPerformed; the file
            // flags passed above are negated, so true means that file is in local mode.
            FileEditor.setActionListener( this );
            FileEditor.setBounds( 100,100,600,400 );
            FileEditor.setVisible( true );
            // Storing the close command marks the editor as open; the else branch clears it when
            // an action with exactly this command arrives.
            szEditorCommand = FileEditor.szEDITOR_CLOSED;
         }
      }
      else
      {
         // Any other command is ignored unless an editor is open and the command equals its stored
         // close command.
         if( szEditorCommand != null )
         {
            if( szAction.equals( szEditorCommand ) )
               szEditorCommand = null;
         }
      }
   }

   /**
    * File names are joined to the local path, so that path is resolved before the start and
    * default file parameters are read.
    */
   private void readHtmlParameters()
   {
      // Open the HTML parameter tool:
      HtmlParameter Html = new HtmlParameter( this );

      // Now read the parameters:
      ButtonBGColor    = Html.getColor( szBUTTON_BACKGROUND_COLOR_PARAMETER,
                                        BUTTON_BACKGROUND_COLOR_DEFAULT );
      ButtonFGColor    = Html.getColor( szBUTTON_FOREGROUND_COLOR_PARAMETER,
                                        BUTTON_FOREGROUND_COLOR_DEFAULT );
      szButtonText     = Html.getString( szBUTTON_TEXT_PARAMETER,
                                         szBUTTON_TEXT_DEFAULT );
      szEditorTitle    = Html.getString( szEDITOR_TITLE_PARAMETER,
                                         szEDITOR_TITLE_DEFAULT );
      String szLocalPath = Html.getString( szLOCAL_PATH_PARAMETER,
                                           szLOCAL_PATH_DEFAULT );
      // Only one trailing separator is removed: "c:/InterMAC/st1/" becomes "c:/InterMAC/st1", and
      // the next step turns the slashes into the platform separator.
      if( szLocalPath.endsWith( "/" ) || szLocalPath.endsWith( "\\" ) )
         szLocalPath = szLocalPath.substring( 0, szLocalPath.length() - 1 );
      szLocalPath = szLocalPath.replace( '/', File.separatorChar );
      LocalPath = new File( szLocalPath );
      szInterMACPath = Html.getString( szINTERMAC_PATH_PARAMETER,
                                       szINTERMAC_PATH_DEFAULT );
      if( szInterMACPath != null )
      {
         // The InterMAC path is normalized to forward slashes instead, and an empty value is
         // treated like an absent one.
         szInterMACPath = szInterMACPath.replace( '\\', '/' );
         if( szInterMACPath.equals( "" ) )
            szInterMACPath = null;
      }
      szStartFileFilename = Html.getString( szSTART_FILE_FILENAME_PARAMETER,
                                            null );
      if( szStartFileFilename != null )
      {
         // An empty name counts as no file; otherwise the name is appended, e.g. start.txt becomes
         // c:\InterMAC\st1\start.txt on Windows.
         if( szStartFileFilename.equals( "" ) )
            szStartFileFilename = null;
         else
            szStartFileFilename = LocalPath.getPath() +
                               File.separator + szStartFileFilename;
      }
      String szDummy = Html.getString( szSTART_FILE_MODE_PARAMETER,
                                       szSTART_FILE_MODE_DEFAULT );
      // The match is case-insensitive against "InterMAC"; any other value, including the default
      // "local", selects local mode.
      if( szDummy.equalsIgnoreCase( szFILE_MODE_INTERMAC ) )
         bStartFileOnInterMAC = true;
      else
         bStartFileOnInterMAC = false;
      szDefaultFileFilename = Html.getString( szDEFAULT_FILE_FILENAME_PARAMETER,
                                              null );
      if( szDefaultFileFilename != null )
      {
         if( szDefaultFileFilename.equals( "" ) )
            szDefaultFileFilename = null;
         else
            szDefaultFileFilename = LocalPath.getPath() +
                                    File.separator + szDefaultFileFilename;
      }
      szDummy = Html.getString( szDEFAULT_FILE_MODE_PARAMETER,
                                szDEFAULT_FILE_MODE_DEFAULT );
      if( szDummy.equalsIgnoreCase( szFILE_MODE_INTERMAC ) )
         bDefaultFileOnInterMAC = true;
      else
         bDefaultFileOnInterMAC = false;
   }

   /**
    * Returns null without a host, the bare host for a negative port, otherwise host:port.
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

   // Define all constant text strings:
   private final String szFILE_MODE_LOCAL                   = "local";
   private final String szFILE_MODE_INTERMAC                = "InterMAC";
   private final Color  BUTTON_BACKGROUND_COLOR_DEFAULT     = Color.lightGray;
   private final Color  BUTTON_FOREGROUND_COLOR_DEFAULT     = Color.black;
   private final String szBUTTON_TEXT_DEFAULT               = "Edit";
   private final String szEDITOR_TITLE_DEFAULT              = "Edit";
   private final String szSTART_FILE_MODE_DEFAULT           = szFILE_MODE_LOCAL;
   private final String szDEFAULT_FILE_MODE_DEFAULT         = szFILE_MODE_LOCAL;
   private final String szLOCAL_PATH_DEFAULT                = "c:\\InterMAC\\unknown";
   private final String szINTERMAC_PATH_DEFAULT             = null;
   private final String szBUTTON_BACKGROUND_COLOR_PARAMETER = "button_backgr_clr";
   private final String szBUTTON_FOREGROUND_COLOR_PARAMETER = "button_foregr_clr";
   private final String szBUTTON_TEXT_PARAMETER             = "button_text";
   private final String szEDITOR_TITLE_PARAMETER            = "editor_title";
   private final String szSTART_FILE_FILENAME_PARAMETER     = "start_file";
   private final String szSTART_FILE_MODE_PARAMETER         = "start_file_mode";
   private final String szDEFAULT_FILE_FILENAME_PARAMETER   = "default_file";
   private final String szDEFAULT_FILE_MODE_PARAMETER       = "default_file_mode";
   private final String szLOCAL_PATH_PARAMETER              = "local_path";
   private final String szINTERMAC_PATH_PARAMETER           = "intermac_path";

   // Button data:
   private Color  ButtonBGColor;
   private Color  ButtonFGColor;
   private String szButtonText;

   // Editor data:
   private String szEditorTitle;
   private String szStartFileFilename;
   private boolean bStartFileOnInterMAC;
   private String szDefaultFileFilename;
   private boolean bDefaultFileOnInterMAC;
   private File   LocalPath;
   private String szInterMACPath;

   // Visual objects:
   private Button EditorButton;

   // Other data:
   private String szEditorCommand;
   private String szHostPort;
}
