/*
 * Supplies a Swing file chooser with names, descriptions and icons per file. Directories are
 * traversable and labelled as folders, and files with a supported image extension get a thumbnail
 * of the image itself, drawn through the component given to the constructor.
 */
package pritenix.webomt.client.tools.image;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

public class ImageFileView extends FileView {
    
    public ImageFileView(Component ImageProducer) {
        ImgProducerObj = ImageProducer;
    }
    
    public String getDescription(File FileObj) {
        return getTypeDescription(FileObj);
    }
    
    public Icon getIcon(File FileObj) {
        ImageIcon ImgIcon = null;
        // Directories and unsupported files return null, which leaves the chooser's default icon
        // in place.
        if (!FileObj.isDirectory()) {
            String szFileName = FileObj.getName().toLowerCase();
            if (WebReportImage.IsSupportedFileExtension(szFileName) != null) {
                Image Img = WebReportImage.ImageFileToImage(FileObj.getAbsolutePath());
                // The whole image is squeezed into a 16 by 16 image created by the producer
                // component, without keeping its aspect ratio.
                Image ScaledImage = ImgProducerObj.createImage(IMAGE_WIDTH_AND_HEIGHT, IMAGE_WIDTH_AND_HEIGHT);
                ScaledImage.getGraphics().drawImage(Img, 0, 0, IMAGE_WIDTH_AND_HEIGHT, IMAGE_WIDTH_AND_HEIGHT, ImgProducerObj);
                ImgIcon = new ImageIcon(ScaledImage);
            }
        }
        return ImgIcon;
    }
    
    public String getName(File FileObj) {
        String szFileName = FileObj.getName();
        // A filesystem root has an empty name, so its path is shown instead.
        return szFileName.equals("") ? FileObj.getPath() : szFileName;
    }
    
    public String getTypeDescription(File FileObj) {
        String szType = "";
        if (FileObj.isDirectory()) {
            szType = "Folder";
        } else {
            szType = "Generic File";
        }
        return szType;
    }
    
    public Boolean isTraversable(File FileObj) {
        return (FileObj.isDirectory() ? Boolean.TRUE : Boolean.FALSE);
    }
    
    private Component ImgProducerObj;
    private final int IMAGE_WIDTH_AND_HEIGHT = 16;
}
