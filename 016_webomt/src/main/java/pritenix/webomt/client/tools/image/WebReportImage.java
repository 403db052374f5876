/*
 * Loads, converts and checks images for the report client and lets the user pick an image file.
 * The FileExt map groups lowercase extensions under display names: IsSupportedFileExtension
 * matches file names against it, ImageFileToByteArray uses that match to re-encode a file with the
 * Jimi library into PNG or JPEG bytes, and OpenImageFileChooser builds one filter per group plus a
 * combined filter from it. The loaders block through WaitForImage until the AWT image has loaded,
 * and CheckImageBytes asks the user before accepting arrays above MAX_IMAGE_BYTES.
 */
package pritenix.webomt.client.tools.image;

import com.sun.jimi.core.Jimi;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.client.gui.StandardTexts;

public class WebReportImage {
    
    public WebReportImage() {}
    
    /**
     * Returns null when the file's extension is not in FileExt or when loading or encoding throws;
     * the exception is only logged.
     */
    public static byte[] ImageFileToByteArray(String szFile) {
        byte[] abyImg = null;
        try {
            ByteArrayOutputStream BOS = new ByteArrayOutputStream();
            Logger.debug(szFile);
            Image ImageObj = Jimi.getImage(szFile);
            String szFileExtension = IsSupportedFileExtension(szFile);
            if (szFileExtension != null) {
                String szFormat = null;
                // Png, gif, tif, tiff, psd and tga sources are written as PNG, and every other
                // supported extension, for example bmp or jpeg, as JPEG. A tga file therefore
                // comes back as PNG bytes.
                if (szFileExtension.equals(FileExtensions.PNG) || szFileExtension.equals(FileExtensions.GIF)
                        || szFileExtension.equals(FileExtensions.TIF) || szFileExtension.equals(FileExtensions.TIFF) || szFileExtension.equals(FileExtensions.PSD)
                        || szFileExtension.equals(FileExtensions.TGA)) {
                    szFormat = "image/png";
                } else {
                    szFormat = "image/jpg";
                }
                Jimi.putImage(szFormat, ImageObj, BOS);
                abyImg = BOS.toByteArray();
            }
        } catch (Exception Exc) {
            Logger.error(WebReportImage.class.getName(), Exc);
        }
        return abyImg;
    }
    
    public static Image ImageFileToImage(String szFile) {
        Image ImageObj = null;
        try {
            Logger.debug(szFile);
            ImageObj = Jimi.getImage(szFile);
            // Blocking here hands callers a loaded image whose size and pixels can be used at
            // once; if Jimi throws, the error is logged and null is returned.
            WaitForImage(ImageObj);
        } catch (Exception Exc) {
            Logger.error(WebReportImage.class.getName(), Exc);
        }
        return ImageObj;
    }
    
    public static Image ByteArrayToImage(byte[] abyImg) {
        Image ImageObj = null;
        // A null array returns null without calling Jimi.
        if (abyImg != null) {
            ByteArrayInputStream InputStr = new ByteArrayInputStream(abyImg);
            ImageObj = Jimi.getImage(InputStr);
            WaitForImage(ImageObj);
        }
        return ImageObj;
    }
    
    public static File OpenImageFileChooser(Component Parent) {
        File RetImageFile = null;
        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser FileChooserDlg = new JFileChooser();
        // With the accept-all filter disabled and only files selectable, the dialog offers just
        // the image filters built below.
        FileChooserDlg.setAcceptAllFileFilterUsed(false);
        FileChooserDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
        PritenixFileFilter ImageFilterAll = new PritenixFileFilter() {
            public String getDescription() {
                return "all image files";
            }
        };
        // Each display name in FileExt becomes its own filter, and every extension is also added
        // to the combined filter. Because FileExt is a HashMap, the order of the filters in the
        // list is not fixed.
        Iterator FileExtIt = FileExt.keySet().iterator();
        while (FileExtIt.hasNext()) {
            String FileExtDescription = (String) FileExtIt.next();
            List FileExtList = (List) FileExt.get(FileExtDescription);
            PritenixFileFilter TempFilter = new PritenixFileFilter();
            Iterator ExtHashmapIt = FileExtList.iterator();
            boolean bFileExtensionAdded = false;
            while (ExtHashmapIt.hasNext()) {
                String FileExtension = (String) ExtHashmapIt.next();
                // Files can be filtered by more than one extension (jpg and
                // jpeg).
                if (!bFileExtensionAdded) {
                    // The description goes with the first extension of a group only; the rest of
                    // the group is added without one.
                    TempFilter.AddExtension(FileExtension, FileExtDescription);
                    bFileExtensionAdded = true;
                } else {
                    TempFilter.AddExtension(FileExtension);
                }
                ImageFilterAll.AddExtension(FileExtension);
            }
            FileChooserDlg.addChoosableFileFilter(TempFilter);
        }
        // Preselect the filter covering all image files.
        FileChooserDlg.setFileFilter(ImageFilterAll);
        FileChooserDlg.setAccessory(new ImagePreview(FileChooserDlg));
        int nAction = FileChooserDlg.showOpenDialog(Parent);
        // Cancelling or closing the dialog returns null.
        if (nAction == JFileChooser.APPROVE_OPTION) {
            RetImageFile = FileChooserDlg.getSelectedFile();
        }
        return RetImageFile;
    }
    
    public static void WaitForImage(Image Img) {
        if (Img != null) {
            // The tracker needs a component only as its observer, so a fresh JPanel serves, and
            // the single image is registered under ID 0.
            MediaTracker MTracker = new MediaTracker(new JPanel());
            MTracker.addImage(Img, 0);
            try {
                // An interrupt ends the wait early and is swallowed, so the image may still be
                // loading when this returns.
                MTracker.waitForAll();
            } catch (InterruptedException Exc) {}
        }
    }
    
    /**
     * Returns the matched extension, or null. The test is a case-insensitive suffix check without
     * a dot, so "Photo.JPEG" yields "jpeg". No listed extension is a suffix of another, so at most
     * one can match, and the break only ends the search within the current group.
     */
    public static String IsSupportedFileExtension(String szFileExt) {
        String szFoundExtension = null;
        Collection AllFileExtensions = FileExt.values();
        Iterator ItAll = AllFileExtensions.iterator();
        while (ItAll.hasNext()) {
            List FileExtList = (List) ItAll.next();
            Iterator ItFileExt = FileExtList.iterator();
            while (ItFileExt.hasNext()) {
                String szCurrentFileExt = (String) ItFileExt.next();
                if (szFileExt.toLowerCase().endsWith(szCurrentFileExt)) {
                    szFoundExtension = szCurrentFileExt;
                    break;
                }
            }
        }
        return szFoundExtension;
    }
    
    public static boolean CheckImageBytes(Component Parent, byte[] abyImg) {
        boolean bUseImage = false;
        if ((Parent != null) && (abyImg != null)) {
            // Anything over 2097152 bytes needs a yes from the user. A null parent or array always
            // yields false, with no dialog.
            if (abyImg.length > MAX_IMAGE_BYTES) {
                StandardTexts.GetInstance();
                String szSaveImage = StandardTexts.GetText(StandardTexts.SAVEIMAGE);
                StandardTexts.GetInstance();
                String szSaveBigImage = StandardTexts.GetText(StandardTexts.SAVE_BIG_IMAGE);
                int nBigImageQuestion = JOptionPane.showConfirmDialog(Parent, szSaveBigImage, szSaveImage, JOptionPane.YES_NO_OPTION);
                bUseImage = (nBigImageQuestion == JOptionPane.YES_OPTION);
            } else {
                bUseImage = true;
            }
        }
        return bUseImage;
    }
    
    public static String getFormatFromStream(InputStream is) {
        return getFormatName(is);
    }
    
    /**
     * Returns the format name of the first ImageIO reader that recognises the data, or null when
     * none does or reading throws IOException.
     */
    private static String getFormatName(Object o) {
        try {
            // Create an image input stream on the image
            ImageInputStream iis = ImageIO.createImageInputStream(o);
            // Find all image readers that recognize the image format
            Iterator iter = ImageIO.getImageReaders(iis);
            if (!iter.hasNext()) {
                // No readers found
                return null;
            }
            // Use the first reader
            ImageReader reader = (ImageReader) iter.next();
            // Close stream
            iis.close();
            // Return the format name
            return reader.getFormatName();
        }
        // The image could not be read
        catch (IOException e) {}
        return null;
    }
    
    /**
     * Maps a display name to the list of lowercase extensions it covers; the constructor fills it
     * once. The constants also serve as the extension strings tested by IsSupportedFileExtension
     * and ImageFileToByteArray.
     */
    private final static class FileExtensions extends HashMap {
        
        private FileExtensions() {
            List ListSunraster = new ArrayList();
            ListSunraster.add(FileExtensions.SUNRASTER);
            put("Sunraster", ListSunraster);
            List ListTGA = new ArrayList();
            ListTGA.add(FileExtensions.TGA);
            put("TGA", ListTGA);
            List ListPSD = new ArrayList();
            ListPSD.add(FileExtensions.PSD);
            put("PSD", ListPSD);
            List ListPCX = new ArrayList();
            ListPCX.add(FileExtensions.PCX);
            put("PCX", ListPCX);
            List ListXBM = new ArrayList();
            ListXBM.add(FileExtensions.XBM);
            put("XBM", ListXBM);
            List ListCUR = new ArrayList();
            ListCUR.add(FileExtensions.CUR);
            put("CUR", ListCUR);
            List ListICO = new ArrayList();
            ListICO.add(FileExtensions.ICO);
            put("ICO", ListICO);
            List ListPICT = new ArrayList();
            ListPICT.add(FileExtensions.PICT);
            put("PICT", ListPICT);
            // TIFF and JPG are the only groups with more than one extension, so each of their
            // chooser filters accepts several suffixes.
            List ListTIFF = new ArrayList();
            ListTIFF.add(FileExtensions.TIFF);
            ListTIFF.add(FileExtensions.TIF);
            put("TIFF", ListTIFF);
            List ListBMP = new ArrayList();
            ListBMP.add(FileExtensions.BMP);
            put("BMP", ListBMP);
            List ListPNG = new ArrayList();
            ListPNG.add(FileExtensions.PNG);
            put("PNG", ListPNG);
            List ListJPG = new ArrayList();
            ListJPG.add(FileExtensions.JPG);
            ListJPG.add(FileExtensions.JPEG);
            ListJPG.add(FileExtensions.JPE);
            ListJPG.add(FileExtensions.JFIF);
            put("JPG", ListJPG);
            List ListGIF = new ArrayList();
            ListGIF.add(FileExtensions.GIF);
            put("Compuserve GIF", ListGIF);
        }
        
        public static String SUNRASTER = "sunraster";
        public static String TGA = "tga";
        public static String PSD = "psd";
        public static String PCX = "pcx";
        public static String XBM = "xbm";
        public static String CUR = "cur";
        public static String ICO = "ico";
        public static String PICT = "pict";
        public static String TIFF = "tiff";
        public static String TIF = "tif";
        public static String BMP = "bmp";
        public static String PNG = "png";
        public static String JPG = "jpg";
        public static String JPEG = "jpeg";
        public static String JPE = "jpe";
        public static String JFIF = "jfif";
        public static String GIF = "gif";
    }
    
    /**
     * One shared instance, read by the file chooser and by the extension check.
     */
    public static final HashMap FileExt = new FileExtensions();
    private static Log Logger = LogFactory.getLog("omt");
    /**
     * 2 * 1024 * 1024 bytes.
     */
    public static final int MAX_IMAGE_BYTES = 2097152;
}
