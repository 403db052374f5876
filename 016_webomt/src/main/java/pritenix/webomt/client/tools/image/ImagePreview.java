/*
 * Listens to a file chooser and, each time its selected file changes, loads the file as an image
 * through WebReportImage and shows it scaled down as this label's icon.
 */
package pritenix.webomt.client.tools.image;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * File chooser accessory that shows a thumbnail of the chosen image file.
 */
public class ImagePreview extends JLabel implements PropertyChangeListener {
    
    public ImagePreview(JFileChooser FileChooser) {
        // The preferred size is 10 pixels larger than the largest thumbnail in both directions.
        setPreferredSize(new Dimension(PREVIEW_SIZE + 10, PREVIEW_SIZE + 10));
        setHorizontalAlignment(SwingConstants.CENTER);
        FileChooser.addPropertyChangeListener(this);
    }
    
    public void propertyChange(PropertyChangeEvent Evt) {
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(Evt.getPropertyName())) {
            File FileObj = (File) Evt.getNewValue();
            ImageIcon Thumbnail = null;
            // Only supported image files are loaded; anything else clears the preview.
            if (FileObj != null && FileObj.isFile() && WebReportImage.IsSupportedFileExtension(FileObj.getName()) != null) {
                Image Img = WebReportImage.ImageFileToImage(FileObj.getAbsolutePath());
                // A width or height that is not yet known is reported as -1 and leaves no
                // thumbnail.
                if (Img != null && Img.getWidth(null) > 0 && Img.getHeight(null) > 0) {
                    // Scaled to fit the preview, keeping the aspect ratio; small images stay as they are.
                    if (Img.getWidth(null) > PREVIEW_SIZE || Img.getHeight(null) > PREVIEW_SIZE) {
                        // A 400 by 200 image becomes 100 by 50, and a 150 by 300 image becomes 50
                        // by 100; the -1 lets the other side follow the aspect ratio.
                        if (Img.getWidth(null) >= Img.getHeight(null))
                            Img = Img.getScaledInstance(PREVIEW_SIZE, -1, Image.SCALE_SMOOTH);
                        else
                            Img = Img.getScaledInstance(-1, PREVIEW_SIZE, Image.SCALE_SMOOTH);
                    }
                    Thumbnail = new ImageIcon(Img);
                }
            }
            setIcon(Thumbnail);
        }
    }
    
    private static final int PREVIEW_SIZE = 100;
}
