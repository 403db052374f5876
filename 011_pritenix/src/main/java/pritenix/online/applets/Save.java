/*
 * An applet that reads its background colour, source and destination directories and image from
 * page parameters, each with a default, and puts an image canvas on a null layout. save() lists
 * the source directory, makes sure the destination exists, copies each regular file under the same
 * name and reports the count or the first error in a message dialog.
 */
package pritenix.online.applets;

import java.applet.Applet;
import java.awt.Color;
import java.io.File;
import java.net.URL;

import pritenix.dialogs.MessageDialog;
import pritenix.online.save.SaveImageCanvas;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;

/** The Save applet copies the files of the temporary directory of the SIGNALMASTER/workstation
  * (parameter "temp_path") to a local directory ("local_path") when its image ("image", relative
  * to the page) is clicked. */
public class Save extends Applet
{
  /** temporary files path, from the html parameter */
  private String szTempPath;

  /** local path the files are saved to, from the html parameter */
  private String szLocalPath;

  public void init()
  {
    HtmlParameter Html = new HtmlParameter( this );

    setLayout( null );
    setBackground( Html.getColor( "applet_backgr_clr", Color.white ) );
    szTempPath = Html.getString( "temp_path", "c:\\InterMAC\\unknown\\temp" );
    szLocalPath = Html.getString( "local_path", "c:\\InterMAC\\unknown" );

    try
    {
      // The image path is resolved against the page's URL, so a path starting with "/" begins at
      // the server root and a bare name at the page's directory.
      URL ImageURL = new URL( getDocumentBase(), Html.getString( "image", "/include/images/save.jpg" ) );
      SaveImageCanvas ImgCanvas = new SaveImageCanvas( ImageURL, this );
      ImgCanvas.initializeStatus( ImageURL.toString(), getAppletContext() );
      add( ImgCanvas );
    }
    catch( Exception ErrorException )
    {
      // Without the canvas the applet shows no image to click.
      System.out.println( "Save: init() Image couldn't be loaded: " + ErrorException );
    }
  }

  /** Copies every file of the temporary directory to the local path and shows the outcome. */
  public void save()
  {
    String szMessage;

    try
    {
      String[] aszFileList = FileTools.getFileList( szTempPath );
      if( aszFileList == null )
        throw new Exception( "Can't read the directory: " + szTempPath );
      // The destination is created if needed before anything is copied, so a directory that can't
      // be made stops the save with no file written.
      if( Files.createLocalPath( szLocalPath ) == null )
        throw new Exception( "Can't create destination directory: " + szLocalPath );

      int nCopiedFiles = 0;
      for( int nCount = 0; nCount < aszFileList.length; nCount++ )
      {
        String szSource = szTempPath + File.separator + aszFileList[nCount];
        // Subdirectories are skipped and not counted; a failing copy ends the loop, files copied
        // before it stay, and the dialog shows the error instead of a count.
        if( FileTools.isFile( szSource ) )
        {
          FileTools.copyFile( szSource, szLocalPath + File.separator + aszFileList[nCount] );
          nCopiedFiles++;
        }
      }
      szMessage = nCopiedFiles + " file(s) saved to directory: " + szLocalPath;
    }
    catch( Exception ErrorException )
    {
      szMessage = "An error has been occured while saving the files: " + ErrorException.getMessage();
    }

    new MessageDialog( "Save", 350, szMessage, "Ok", null, null, "dummy" ).show();
  }
}
