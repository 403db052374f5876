/*
 * Loads the logo for the online table view once, in the constructor. It asks the server for a logo
 * file through ReportSrvCom, turns the file's bytes into an Image by the file's type code, and
 * passes the result to SetImage. If the server returns no file, the type code is not handled, no
 * image results, or the request throws, the logo bundled under LOC_ONLINE_LOGO is shown instead.
 */
package pritenix.webomt.client.online.table;

import java.awt.Image;
import java.awt.Toolkit;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.data.file.FileObject;

/**
  * online table view LogoImagePanel.java
  */

public class LogoImagePanel extends OnlineImagePanel
{
    //------------------------------------------------------------------
    //  Interface
    //------------------------------------------------------------------

    /**
     *  Default constructor.
     */
    public LogoImagePanel()
    {
        Image LogoImage = null;

        // The factory is obtained outside the try, so only failures from creating the ReportSrvCom
        // or fetching the file are caught below.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try
        {
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            FileObject FileObj = ReportCom.GetLogoFile();

            if (FileObj != null)
            {
                int nFileType = FileObj.getFileType();
                byte abyFileData[] = FileObj.getFileData();

                // Type codes 0, 2 and 3 decode the bytes directly as image data, and 1 reads them
                // as a location. Any other code leaves LogoImage null, so the default logo is
                // used.
                switch (nFileType)
                {
                    case 0:
                    {
                        LogoImage = WebReportImage.ByteArrayToImage(abyFileData);
                        break;
                    }
                    case 1:
                    {
                        // file data holds a link to the image
                        String szLink = new String(abyFileData);
                        // The bytes become a String in the platform default charset before
                        // ImageFileToImage resolves it.
                        LogoImage = WebReportImage.ImageFileToImage(szLink);
                        break;
                    }
                    case 2:
                    {
                        LogoImage = WebReportImage.ByteArrayToImage(abyFileData);
                        LogoImage = WebReportImage.ByteArrayToImage(abyFileData);
                        break;
                    }
                    case 3:

                        LogoImage = WebReportImage.ByteArrayToImage(abyFileData);
                        break;

                    default:

                        break;

                }
            }
        }
        catch (Exception Exc)
        {
            // Once the handler returns, construction continues with LogoImage still null, so the
            // default logo is shown.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }

        if (LogoImage == null)
        {
            LogoImage = GetDefaultLogo();
        }

        SetImage(LogoImage);

    }

    /**
     *  Get the default logo image.
     */
    protected Image GetDefaultLogo()
    {
        ClassLoader CLoader = this.getClass().getClassLoader();
        // The image is resolved from the class path of this class's loader. Toolkit.getImage may
        // return before the pixels are loaded, so the image goes through
        // WebReportImage.WaitForImage before it is returned.
        Image DefaultLogo = Toolkit.getDefaultToolkit().getImage(CLoader.getResource(LOC_ONLINE_LOGO));
        WebReportImage.WaitForImage(DefaultLogo);

        return DefaultLogo;
    }

    //------------------------------------------------------------------
    //  PRIVATE CONSTANTS
    //------------------------------------------------------------------

    private static final String LOC_ONLINE_LOGO = "images/webomt/ptlogo4c.gif";

}
