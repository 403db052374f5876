/*
 * Handles load and preview commands from the buttons of an ImageSourcePane it has been registered
 * on. For each event it walks up from the source button to the enclosing pane and uses that pane's
 * top-level JDialog as owner for any dialogs it opens. It then dispatches on the action command: a
 * local file read into bytes, a local path stored as a link, a database image or OMT node file
 * fetched from the server through a chooser, or a preview of the current image. Results go back
 * through the pane's SetImage. The pane and owner dialog stay in fields between events, so they
 * always reflect the last event handled.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractDbElementChooser;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.DbImageChooser;
import pritenix.webomt.client.gui.dialogs.ImagePreviewDialog;
import pritenix.webomt.client.gui.dialogs.OMTTextAndImageChooser;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.data.tree.NodeFile;

/**
 * Verarbeitung der Kommandos von auf GUIs platzierten ImageSourcePanels.
 */

public class ImageSourcePaneCommand implements ActionListener
{
  
	
  /**
   * Default-Konstruktor.
   */
  
  public ImageSourcePaneCommand(){
    // Only the default locale is used and nothing listens for locale changes, so the error text is
    // fixed at construction.
    InitLanguage(Locale.getDefault());
  }


  /**
   * Verarbeitung verschiedener Kommandos.
   * @param Evt
   */
  
  public void actionPerformed(ActionEvent Evt){
    byte[] abyImageData = null;
    // SearchForParentGUI never resets ImageSrc, so the early return happens only if no enclosing
    // pane has ever been found.
    SearchForParentGUI(Evt);
    if (ImageSrc == null) return;
    Container TopLevel = ImageSrc.getTopLevelAncestor();
    // Parent is replaced only when the top-level ancestor is a JDialog; otherwise it keeps its
    // earlier value or the empty JDialog from its initializer.
    if (TopLevel instanceof JDialog)
    {
      Parent = (JDialog)TopLevel;
    }
    String szCommand = Evt.getActionCommand();
    if (szCommand.equals("GET_DB_SOURCE"))
    {
      RequestDbImages();
    }
    else if (szCommand.equals(ImageSourcePane.AC_GET_IMAGE_SOURCE_FROM_OMT))
    {
      RequestOMTImages();
    }
    else if (szCommand.equals("GET_FILE_SOURCE"))
    {
      GetFixImage();
    }
    else if (szCommand.equals("GET_FILELINK_SOURCE"))
    {
      GetImageLink();
    }
    else if (szCommand.equals("IMAGE_PREVIEW"))
    {
      /** Create WebReportImage */
      Object Obj = ImageSrc.GetImage();
      // Preview turns whatever SetImage stored into bytes: a DbImage or NodeFile gives its data, a
      // byte array is used as is, and a String path is read from disk. Any other type leaves the
      // data null.
      if(Obj instanceof DbImage){
        DbImage Image = (DbImage) Obj;
        abyImageData = Image.getImage();
      }else if(Obj instanceof NodeFile){
        NodeFile Image = (NodeFile)Obj;
        abyImageData = Image.getFileData();
      }else if(Obj instanceof byte[]){
        abyImageData = (byte[]) Obj;
      }else if(Obj instanceof String){
        String szImageLink = Obj.toString();
        abyImageData = WebReportImage.ImageFileToByteArray(szImageLink);
      }
      /** Show image on desktop */
      Image Img = WebReportImage.ByteArrayToImage(abyImageData);
      // If no image could be built, an error message is shown instead of the preview dialog.
      if(Img != null){
        ImagePreviewDialog PreviewDialog = new ImagePreviewDialog(Parent);
        PreviewDialog.SetImage(Img);
        PreviewDialog.ShowDialog();
      }
      else
      {
        StandardTexts.GetInstance();
        String szError = StandardTexts.GetText(StandardTexts.ERROR);
        JOptionPane.showMessageDialog(ImageSrc, ErrorImageNotAvailable, szError, JOptionPane.ERROR_MESSAGE);
      }
    }
  }


  /**
   * Oberflaechen-Texte setzen.
   * @param LangLocale
   */
  
  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    ErrorImageNotAvailable = LanguageLoader.GetText(TextBundle , "message.error.load_image" , "Image is not available!");
  }


  /**
   * Parent panel finden.
   * @param Evt
   */
  
  private void SearchForParentGUI(ActionEvent Evt){
    Object Source = Evt.getSource();
    // Sources that are not AWT components are ignored and ImageSrc stays unchanged.
    if(!(Source instanceof Component)) return;
    Component Comp = (Component) Source;
    Container Con = Comp.getParent();
    // Walks up the parent chain, so the nearest enclosing ImageSourcePane wins.
    while(Con != null){
      if(Con instanceof ImageSourcePane){
        ImageSrc = (ImageSourcePane) Con;
        break;
      }else{
        Con = Con.getParent();
      }
    }
  }


  /**
   * Laden eines Bildes aus einer Datei.
   */
  
  private void GetFixImage(){
    File ImageFile = WebReportImage.OpenImageFileChooser(ImageSrc);
    if (ImageFile != null)
    {
      byte[] abyImg = null;
      try
      {
        /* get the bytes of the image */
        abyImg = WebReportImage.ImageFileToByteArray(ImageFile.getCanonicalPath());
        // Null bytes mean the file could not be read, and the error message is shown.
        if(abyImg != null){
          /* check the bytes of the image */
  
          boolean bSetImage = WebReportImage.CheckImageBytes(ImageSrc, abyImg);
          // The image is stored only if CheckImageBytes accepts it; the label shows the bare file
          // name without its directory.
          if(bSetImage){
            ImageSrc.SetImage(abyImg, ImageFile.getName());
          }
        }
        else
        {
          StandardTexts.GetInstance();
          String szError = StandardTexts.GetText(StandardTexts.ERROR);
          JOptionPane.showMessageDialog(ImageSrc, ErrorImageNotAvailable, szError, JOptionPane.ERROR_MESSAGE);
        } 
      }catch(Exception Exc){
        // Failures such as from getCanonicalPath are only logged, and the pane keeps its previous
        // image.
        Logger.error(getClass().getName(), Exc);
      }
    }
  }


  /**
   * Festlegung eines Bildpfades.
   */
  
  private void GetImageLink()
  {
    File ImageFile = WebReportImage.OpenImageFileChooser(ImageSrc);
    if (ImageFile != null)
    {
      String szPathname = null;
      try
      {
        szPathname = ImageFile.getCanonicalPath();
        // The canonical path serves as both image and label; the file itself is not read until
        // preview.
        ImageSrc.SetImage(szPathname, szPathname);
      }
      catch (Exception Exc)
      {
        Logger.error(getClass().getName(), Exc);
      }
    }
  }


  /**
   * Laden eines Bildes vom Server.
   */
  
  private void RequestDbImages(){
    try
    {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      DbImage[] aImageList = ReportCom.GetDbImages(4);
      DbImageChooser Chooser = new DbImageChooser(Parent, aImageList, AbstractDbElementChooser.nMODE_SELECT);
      int nButtonPressed = Chooser.ShowDialog();
      if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
        DbImage SelectedImage = (DbImage)Chooser.GetSelectedElement();
        if (SelectedImage == null)
        {
          // Confirming without a selection throws InterruptedException, which the catch below
          // passes to the server exception handler like any server error.
          throw new InterruptedException();
        }
        // The selected entry's id is used to fetch the image again from the server; only that
        // result is stored, and only if it is not null.
        DbImage DatabaseImage = ReportCom.GetDbImage(SelectedImage.getId());
        if (DatabaseImage != null)
        {
          ImageSrc.SetImage(DatabaseImage, DatabaseImage.getName());
        }
      }
    }
    catch (Exception Exc)
    {
      SrvComExceptionHandler.HandleSrvComException(ImageSrc, Exc);
    }
  }


  /**
   * Laden eines Bildes vom Server.
   */
  
  private void RequestOMTImages(){
    try
    {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      NodeFile[] ImageList = ReportCom.GetNodeFiles(0, 2);
      OMTTextAndImageChooser Chooser = new OMTTextAndImageChooser(Parent, ImageList, false);
      int nButtonPressed = Chooser.ShowDialog();
      if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
        NodeFile SelectedImage = (NodeFile)Chooser.GetSelectedElement();
        if (SelectedImage == null)
        {
          throw new InterruptedException();
        }
        // The chosen node file is stored directly, with no second server request.
        ImageSrc.SetImage(SelectedImage, SelectedImage.getFileName());
      }
    }
    catch (Exception Exc)
    {
      SrvComExceptionHandler.HandleSrvComException(ImageSrc, Exc);
    }
  }


  private static Log Logger = LogFactory.getLog("omt");

  /** Panel */
  private ImageSourcePane ImageSrc;

  /** Parent element */
  private JDialog Parent = new JDialog();

  /**
   * Set once in the constructor and shown whenever an image cannot be loaded or previewed.
   */
  private String ErrorImageNotAvailable;

  /** Ressourcen-Datei */
  private static final String LANG_RESOURCE = "language/webomt/ImageElementBundle";

}
