package pritenix.tools.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Exports an Exportable into one PDF file on its own thread, drawing each element as an image.
 * Each image is painted on the Swing event dispatch thread through invokeAndWait, so run must
 * execute on a different thread.
 */
public class PdfExportThread extends Thread
{

  /*****************************************************************************
   * Name:         Constructor (1)
   * Synopsis:     PdfExportThread(Exportable ExportableObj)
   * Parameters:   ExportableObj: the object, that is to be exported
   * Return value: -
   * Description:
   *  - Initializes an Export-Thread for exporting the referenced exportable
   *    object as pdf file.
   *  - uses the constructor (2)
   *****************************************************************************/
  public PdfExportThread(Exportable ExportableObj)
  {
    //Constructor -2- without filename-parameter, so that filename is initialized with null
    this(ExportableObj, null);
  }



  /*****************************************************************************
   * Name:         Constructor (2)
   * Synopsis:     PdfExportThread(Exportable ExportableObj, File ExpFile)
   * Parameters:   ExportableObj: the object, that is to be exported
   *               ExpFile:       Filehandle of the export file. If ExpFile is
   *                              null, the object will be autonomously systemized
   *                              about it's destination.
   *                              See method GetExportFile.
   * Return value: -
   * Description:
   *  - Initializes an Export-Thread for exporting the referenced exportable
   *    object as pdf file.
   *  - If ExportFile points to null, the exportable object gets the
   *    generated file over method ExportSuccessful
   *****************************************************************************/
  public PdfExportThread(Exportable ExportableObj, File ExpFile)
  {
    if (ExportableObj  == null)
    {
      throw new NullPointerException(
        "PdfExportThread: exportable object null");
    }

    // Built once and reused for every element. It reads ImageComponent and nCompIndex when it
    // runs, so GetComponentImage sets both fields before passing it to the event thread.
    CreateImageThread = new Runnable()
    {
      public void run()
      {
        CreateOffScreenImage(ImageComponent, nCompIndex);
      }
    };

    ExportableObject = ExportableObj;
    ExportFile       = ExpFile;
  }



  /*****************************************************************************
   * Name:         run
   * Synopsis:     run()
   * Parameters:   -
   * Return value: -
   * Description:
   *  - runs the export thread, may throws runtimeexception.
   *****************************************************************************/
  public void run()
  {
    boolean      bSuccess   = false;
    Hashtable    ImageCache = new Hashtable();
    Document     PDFDoc     = null;
    // Shadows the field ExportFile. GetExportFile reads the field, and this local holds the result
    // that is passed to ExportSuccessful.
    File         ExportFile = null;

    try
    {
      // --- create temp file for the export result ---
      ExportFile = GetExportFile();

      // --- open new pdf file and declare global metadata ---
      PDFDoc = new Document();
      PdfWriter.getInstance(PDFDoc, new FileOutputStream(ExportFile));
      // Title, author and creator are read here, once. Setters called after this point do not
      // reach the file.
      PDFDoc.addTitle(szDocTitle);
      PDFDoc.addAuthor(szDocAuthor);
      PDFDoc.addCreator(szDocCreator);
      PDFDoc.addHeader("PTCM", "1");

      // --- create first page, set the correct page size ---
      int nPage = 0;
      int nElement = 0;

      Dimension PageSize = ExportableObject.GetPageSize(nPage);
      // The size of page 0 must be set before open(), which applies it.
      PDFDoc.setPageSize (new Rectangle(PageSize.width, PageSize.height));
      PDFDoc.open();

      // --- loop over whole export data ---
      while (true)
      {
        // --- check out the next element ---
        Object KeyObj;
        com.lowagie.text.Image PdfImage;
        ExportElement ExpObj = ExportableObject.GetExportElement(nPage, nElement);

        // Tested before the markers because IsOk is also true for them. A failure element ends the
        // export through the InterruptedException handler with this message.
        if (!ExpObj.IsOk())
           throw new InterruptedException("getting export component failed");

        if (ExpObj.IsFinished())
          break;

        if (ExpObj.IsNextPage())
        {
          // --- finish setting this page ---
          nPage++;
          nElement = 0;
          // --- make new page ---
          PageSize = ExportableObject.GetPageSize(nPage);
          // Set before newPage() so that the new size applies to the page newPage starts.
          PDFDoc.setPageSize (new Rectangle(PageSize.width, PageSize.height));
          PDFDoc.newPage();
          continue;
        }

        // --- initialize the result image ---
        PdfImage = null;
        KeyObj = ExpObj.GetCacheObject();

        // --- check the cashe if image is already there ---
        if (KeyObj != null)
        {
          // A cached image keeps the absolute position set when it was created. Elements that
          // share a cache key are therefore drawn at the first one's position.
          if (ImageCache.containsKey(KeyObj))
            PdfImage = (com.lowagie.text.Image)ImageCache.get(KeyObj);
        }

        // --- if not cached, do local creation, continue, if element is 'no image' ---
        if (PdfImage == null)
        {
          Component Comp = ExpObj.GetExportObject();
          Point Position = ExpObj.GetObjectPos();
          Image OffscreenImg = GetComponentImage(Comp, nElement);

          // No image: the element is skipped, but its number is still used up.
          if (OffscreenImg == null)
          {
            // --- element is 'no image' ---
            nElement++;
            continue;
          }

          // No colour replacement for transparency, and no forced black and white.
          PdfImage = com.lowagie.text.Image.getInstance(OffscreenImg, null, false);
          PdfImage.setAbsolutePosition(Position.x, Position.y);
        }

        // --- now draw the image ---
        PDFDoc.add(PdfImage);
        nElement++;

        // --- add it to the image cache ---
        if (KeyObj != null && !ImageCache.containsKey(KeyObj))
        {
          ImageCache.put(KeyObj, PdfImage);
        }

      }

      bSuccess = true;
    }

    catch(InterruptedException Exc)
    {
      ExportableObject.ExportFailure(Exc.getMessage());
    }
    catch (IOException Exc)
    {
      ExportableObject.ExportFailure(Exc.getMessage());
    }
    catch(DocumentException Exc)
    {
      ExportableObject.ExportFailure(Exc.getMessage());
    }
    finally
    {
      try {
        // close() runs before ExportSuccessful, so the file handed over is complete. Exceptions
        // from close are ignored, including the one raised when the document was never created.
        PDFDoc.close();
      } catch (Exception Exc) {}
      // Only reached with bSuccess true when the loop ended on the end element. Runtime exceptions
      // are not caught: neither callback runs, and the exception leaves run after this block.
      if (bSuccess) ExportableObject.ExportSuccessful(ExportFile);
      PDFDoc = null;
      ImageCache = null;
      System.gc();
    }
  }



  /*****************************************************************************
   * Name:         SetDocTitle
   * Synopsis:     void SetDocTitle(String szDocTitle);
   * Parameters:   szDocTitle: document title for the PDF file.
   * Return value: -
   * Description:
   *  - sets the document title of the resulting pdf file (containing all
   *    exported objects.
   *****************************************************************************/
  public void SetDocTitle(String szDocTitle)
  {
    // null is ignored and the previous value, initially empty, is kept. The same applies to the
    // other setters.
    if ( szDocTitle != null )
    {
       this.szDocTitle = szDocTitle;
    }
  }



  /*****************************************************************************
   * Name:         SetDocAuthor
   * Synopsis:     void SetDocAuthor(String szDocAuthor);
   * Parameters:   szDocAuthor: name of the author, that initialized this export
   * Return value: -
   * Description:
   *  - sets the document author of the resulting pdf file (containing all
   *    exported objects
   *****************************************************************************/
  public void SetDocAuthor(String szDocAuthor)
  {
    if ( szDocAuthor != null )
    {
       this.szDocAuthor = szDocAuthor;
    }
  }



  /*****************************************************************************
   * Name:         SetDocCreator
   * Synopsis:     void SetDocCreator(String szDocCreator);
   * Parameters:   szDocCreator: the software module, that initialized this export
   * Return value: -
   * Description:
   *  - sets the document creator of the resulting pdf file (containing all
   *    exported objects.
   *****************************************************************************/
  public void SetDocCreator(String szDocCreator)
  {
    if ( szDocCreator != null )
    {
       this.szDocCreator = szDocCreator;
    }
  }



  /*****************************************************************************
   * Name:         CreateOffScreenImage
   * Synopsis:     void CreateOffScreenImage(Component Comp, int nIndex)
   * Parameters:   Comp:    Component to be transformed into it's imageobject
   *               nIndex:  current index in it's parent container
   * Return value: -
   * Description:
   *  - This method extracts an imageobject from a given component.
   *  - The extracted image will be accessible via the private variable
   *    OffScreenImage.
   *  - Normally it's not necessary to call it autonomously
   *****************************************************************************/
  public void CreateOffScreenImage(Component Comp, int nIndex)
  {
    // createImage returns null while the component is not displayable. In that case the component
    // is rendered inside a temporary frame that is never shown.
    int nWidth  = Comp.getWidth();
    int nHeight = Comp.getHeight();

    // --- avoid creating img with w=0 or h=0 ---
    if (nWidth  == 0) nWidth  = 1;
    if (nHeight == 0) nHeight = 1;

    // --- create empty image for image extraction ---
    OffScreenImage = Comp.createImage(nWidth,nHeight);


    if (OffScreenImage == null)
    {
      // --- component is not displayable, remember its parent ---
      Container CompParent = Comp.getParent();

      // --- swing specific:
      //     create a temp frame and add the comp as the only
      //     content element ---
      JFrame RenderFrame=new JFrame();
      // With no layout manager the content pane keeps the component's own bounds.
      RenderFrame.getContentPane().setLayout(null);
      // Adding Comp to the frame removes it from its old parent. That is why the parent is saved
      // above and Comp is put back at nIndex afterwards.
      RenderFrame.getContentPane().add(Comp);
      RenderFrame.pack();

      // --- get the correct sizes ---
      nWidth  = Comp.getWidth();
      nHeight = Comp.getHeight();
      if (nWidth  == 0) nWidth  = 1;
      if (nHeight == 0) nHeight = 1;

      // --- and now we create the image ---
      OffScreenImage = Comp.createImage(nWidth,nHeight);
      Comp.paint(OffScreenImage.getGraphics());

      // --- if component had a parent, it has to be set on it again ---
      if (CompParent != null)
      {
        CompParent.add(Comp, nIndex);
      }
      RenderFrame.dispose();
    }
    else
    {
      // --- fill the offscreen image ---
      Comp.paint(OffScreenImage.getGraphics());
    }
  }



  /*****************************************************************************
   * Name:         SetNewUserHomeDirectory
   * Synopsis:     void SetNewUserHomeDirectory(String szNewUserHome);
   * Parameters:   szNewUserHome: new user home dir to use instead of the system
   *               property "user.home".
   * Return value: -
   * Description:
   *  - This method provides the opportunity to set e new user home dir.
   *  - may be neccessary for serialized transfer of the pdf export file.
   *****************************************************************************/
  public void SetNewUserHomeDirectory(String szNewUserHome)
  {
    if ( szNewUserHome != null )
    {
       szNewUserHomeDir = szNewUserHome;
    }
  }



  /*****************************************************************************
   * Name:         GetComponentImage
   * Synopsis:     Image GetComponentImage(Component Comp, int nIndex)
   * Parameters:   Comp:    Component to be transformed
   *               nIndex:  current index in it's parent container
   * Return value: an image of the given component
   * Description:
   *  - This method extracts an imageobject from a given component on the
   *    event dispatch thread.
   *  - The extracted image will be accessible via the private variable
   *    OffScreenImage.
   *****************************************************************************/
  private Image GetComponentImage(Component Comp, int nIndex)
  {
    ImageComponent = Comp;
    nCompIndex = nIndex;
    try {
      // Blocks until the Runnable has finished on the event dispatch thread. Exceptions are
      // printed and the element yields no image.
      SwingUtilities.invokeAndWait(CreateImageThread);
    } catch (Exception Exc)
    {
      Exc.printStackTrace();
      OffScreenImage = null;
    }

    return OffScreenImage;
  }



  /*****************************************************************************
   * Name:         GetExportFile
   * Synopsis:     File GetExportFile()
   * Parameters:   -
   * Return value: a File object referencing to the exportfile
   * Description:
   *  - returns the export file for this export object.
   *  - if no ExportFile has been set via constructor, this method returns a
   *    file object pointing to an autonomously generated temp file.
   *    Home directory for this temp file:
   *      - system property "user.home" or
   *      - the path specified by SetNewUserHomeDirectory
   *    If there is no free filename in home directory, this method tries to
   *    override the oldest file of the temp files.
   *****************************************************************************/
  private File GetExportFile()
  {
    File ExpFile = ExportFile;

    if (ExpFile == null)
    {
      // --- generate autonomous PDF temp file ---
      String szUserHome = "";
      File NewUserHome = new File(szNewUserHomeDir);

      if ((szNewUserHomeDir != "") && NewUserHome.exists())
      {
        // --- take the new user home dir ---
        szUserHome = szNewUserHomeDir;
      }
      else
      {
        // --- take the system property "user.home" ---
        szUserHome = System.getProperty("user.home");
      }

      String szFileBase = szUserHome + File.separator +
                          TEMP_FILE_PREFIX;
      long lLastModifyTime = 0;
      long lCurrModifyTime=0;
      int  nFileIndex=0;
      // Walks the ring of NUM_TEMP_FILES names from index 0. It stops at the first missing file,
      // or at the first file not newer than the one before it, which is the oldest in the ring.
      // Example: files 0 to 9 exist and file 3 was written before file 2, so the loop ends on file
      // 3. lCurrModifyTime starts at 0, so an existing file 0 always lets the walk continue.
      do
      {
        lLastModifyTime = lCurrModifyTime;
        String szFilename = szFileBase + nFileIndex + TEMP_FILE_EXTENSION;
        ExpFile = new File(szFilename);
        if (!ExpFile.exists()) break;
        lCurrModifyTime=ExpFile.lastModified();
        // With NUM_TEMP_FILES = 10, index 9 wraps back to 0.
        nFileIndex=(nFileIndex+1) % NUM_TEMP_FILES;
      }
      while(lLastModifyTime < lCurrModifyTime);
    }

    if (ExpFile.exists())
    {
      // An existing file is deleted before writing, even one passed to the constructor.
      ExpFile.delete();
    }

    return ExpFile;
  }



    private Exportable      ExportableObject;
    private Runnable        CreateImageThread;
    private Image           OffScreenImage;
    private Component       ImageComponent;
    private int             nCompIndex;


    private File   ExportFile         = null;
    private String szDocTitle         = "";
    private String szDocAuthor        = "";
    private String szDocCreator       = "";
    private String szNewUserHomeDir   = "";


    private static final String    TEMP_FILE_PREFIX    = "pt-pdf-export~";
    private static final String    TEMP_FILE_EXTENSION = ".pdf";
    /**
     * Number of temp file names the automatically chosen export file rotates through.
     */
    private static final int       NUM_TEMP_FILES      = 10;

}
