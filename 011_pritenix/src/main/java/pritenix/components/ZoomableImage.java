package pritenix.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

//----------------------------------------------------------------------------------------------------------------------

/**
 * <p>Displays the image with a specified alignment and considering an image aspect ratio if specified.
 * Can adjust itself to the image or image to it.
 * Can scale image with scale factors if neither adjustment is used.</p>
 */
public class ZoomableImage extends JPanel {
    /**
     * Constructor of this class. Fields are filled by default arguments.
     */

    public ZoomableImage() {
        // Defaults: no image, scale factors 1, aspect ratio kept, image fitted to the component
        // and centred. Nothing is painted until SetImage supplies an image.
        this((Image) null);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor of this class. Fields are filled by specified arguments.
     *
     * @param Pic Image instance to display.
     */
    private ZoomableImage(Image Pic) {
        // Adjusting the image to the element is on by default, so the 1.0 scale factors only
        // matter once both adjustment flags are off.
        this(Pic, 1.0f, 1.0f, true, false, true, MIDDLE_CENTER);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor of this class. Fields are filled by specified arguments.
     *
     * @param Pic           Image instance to display.
     * @param fHeightSF     Height scale factor. Can be used if AdjustElementToImage or AdjustImageToElement
     *                      attributes are not set.
     * @param fWidthSF      Width scale factor. Can be used if AdjustElementToImage or AdjustImageToElement
     *                      attributes are not set.
     * @param bProp         Keep image aspect ratio. If it is set image will not be stretched.
     * @param bToImage      adjust this object to image size. Preferred size of this object will be set.
     * @param bToElement    adjust image to element size. Aspect Ratio of image can be considered.
     * @param nAlign        Initial alignment of image.
     */
    private ZoomableImage(Image Pic, float fHeightSF, float fWidthSF, boolean bProp, boolean bToImage,
                          boolean bToElement, int nAlign) {
        DisplayingImage = Pic;
        fHeightScaleFactor = fHeightSF;
        fWidthScaleFactor = fWidthSF;
        bProportional = bProp;
        bAdjustElementToImage = bToImage;
        bAdjustImageToElement = bToElement;
        SetAlignment(nAlign);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets new Image instance to display.
     *
     * @param Pic Image instance to display.
     */
    public void SetImage(Image Pic) {
        // Any new image clears the PNG flag. The offscreen path then stays off until the
        // two-argument overload or setPngImage marks it again. Neither overload repaints.
        DisplayingImage = Pic;
        bPngImage = false;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets new Image instance to display.
     *
     * @param Pic Image instance to display.
     */
    public void SetImage(Image Pic, String formatFromStream) {
        DisplayingImage = Pic;
        // Only the exact lowercase "png" turns the flag on. A null or differently cased format
        // gives false.
        if ("png".equals(formatFromStream)) {
            bPngImage = true;
        } else {
            bPngImage = false;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Gets image instance to display.
     *
     * @return Image instance to display.
     */
    public Image GetImage() {
        return DisplayingImage;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Keep image aspect ratio. If it is set image will not be stretched. If AdjustImageToElement attribute is not set,
     * this property will be ignored.
     *
     * @param bKeep Keep image aspect ratio (set true if yes, false - no. by default the value is set).
     */
    public void SetKeepAspectRatio(boolean bKeep) {
        bProportional = bKeep;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets image alignment. By default value of alignment is MIDDLE_CENTER.
     *
     * @param nAlign Alignment index.
     */
    public void SetAlignment(int nAlign) {
        switch (nImageAlignment) {
            case MIDDLE_CENTER:
            case TOP_CENTER:
            case TOP_RIGHT:
            case MIDDLE_RIGHT:
            case BOTTOM_RIGHT:
            case BOTTOM_CENTER:
            case BOTTOM_LEFT:
            case MIDDLE_LEFT:
            case TOP_LEFT:
                nImageAlignment = nAlign;
                break;
            default:
                throw new IllegalArgumentException("ZoomableImage.SetAlignment(): invalid alignment");
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets draw offscreen image property. If flag is set fields offscreenImage and offscreenGraphics will is filled
     * and painting component is via these fields.
     *
     * @param bPaintOffscreenImage Draw offscreen image flag.
     */
    public void drawOffsceenImage(boolean bPaintOffscreenImage) {
        this.bPaintOffscreenImage = bPaintOffscreenImage;
        // The offscreen image is rendered once here, at the current size, and paintComponent only
        // copies it. After a resize or a new image this must be called again. For a non-PNG image
        // nothing is rendered and painting stays direct.
        if (bPaintOffscreenImage) {
            if (bPngImage) {
                PaintComponent(true, null);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Paint component.
     *
     * @param g Graphics object instance.
     */
    public void paintComponent(Graphics g) {
        // The background is cleared first so a smaller or transparent image leaves no stale
        // pixels.
        super.paintComponent(g);

        // The snapshot is used only when both flags are set. Otherwise the image is scaled and
        // drawn straight onto g.
        if (bPaintOffscreenImage && bPngImage) {
            g.drawImage(offscreenImage, offscreenStart.x, offscreenStart.y, this);
        } else {
            PaintComponent(false, g);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Gets origin size of Image instance.
     *
     * @return Origin size of Image instance.
     */
    public Dimension getOriginSize() {
        return OriginImgDim;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Gets preferred size of this element.
     *
     * @return preferred size
     */
    public Dimension getPreferredSize() {
        Dimension PreferredSize = super.getPreferredSize();
        // Only in element-to-image mode does the image size drive the preferred size. For example,
        // a 200x100 image with width factor 1.5 and height factor 2.0 gives 300x200.
        // Image.getWidth/getHeight return -1 while the size is still unknown.
        if (bAdjustElementToImage) {
            int nWidth = (int) (DisplayingImage.getWidth(this) * fWidthScaleFactor), nHeight = (int) (DisplayingImage
                    .getHeight(this) * fHeightScaleFactor);
            PreferredSize.width = nWidth;
            PreferredSize.height = nHeight;
        }

        return PreferredSize;
    }

    /**
     * Returns bPngImage attribute.
     * @return bPngImage
     */
    public boolean isPngImage() {
        return bPngImage;
    }

    /**
     * Sets bPngImage attribute.
     * @param pngImage Is image in png format.
     */
    public void setPngImage(boolean pngImage) {
        this.bPngImage = pngImage;
    }

    //--Service methods section-----------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Calculates new size of image. Does not uses scale factors and values bAdjustElementToImage and
     * bAdjustImageToElement
     *
     * @return New size of image, considering only the value of bProportional.
     */
    private Dimension ProportionalCalc() {
        // Fits the image inside the component without distortion, filling one dimension
        // completely. The int casts truncate fractional results.
        int nLabelWidth = getWidth(), nLabelHeight = getHeight(), nImageWidth = DisplayingImage.getWidth(this),
                nImageHeight = DisplayingImage.getHeight(this);
        Dimension NewSize = new Dimension(0, 0);

        try {
            float fLabelDivWH = (float) nLabelWidth / nLabelHeight;
            float fImageDivWH = (float) nImageWidth / nImageHeight;

            // Compare width/height ratios. Component 400x200 (2.0) with image 300x300 (1.0) is
            // relatively wider, so height 200 is kept and width becomes 200. Component 200x400
            // (0.5) takes the else branch: width 200, height 200. Equal ratios also take the else
            // branch.
            if (fLabelDivWH > fImageDivWH) {
                NewSize.width = (int) (nLabelHeight * fImageDivWH);
                NewSize.height = nLabelHeight;
            } else {
                NewSize.height = (int) (nLabelWidth / fImageDivWH);
                NewSize.width = nLabelWidth;
            }
        } catch (ArithmeticException Exc) {
            NewSize.width = nImageWidth;
            NewSize.height = nImageHeight;
        }

        return NewSize;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Calculates start point of image to draw considering alignment, size of element and size of image.
     *
     * @param ImageSize Size of image to draw.
     * @return Start point of image.
     */
    private Point GetStartPoint(Dimension ImageSize) {
        // Offsets go negative when the image is larger than the component. The overflow is then
        // clipped on the side away from the aligned edge, or split on a centred axis.
        int nWidth = getWidth(), nHeight = getHeight();
        // An alignment outside the nine constants leaves the start at (0,0).
        Point StartPoint = new Point(0, 0);

        // set start point of image to draw
        switch (nImageAlignment) {
            // center
            case MIDDLE_CENTER:
                // Integer division truncates. For component width 301 and image width 200, x = 50,
                // leaving the odd pixel on the right.
                StartPoint.x = (nWidth - ImageSize.width) / 2;
                StartPoint.y = (nHeight - ImageSize.height) / 2;
                break;
            // middle top
            case TOP_CENTER:
                StartPoint.x = (nWidth - ImageSize.width) / 2;
                StartPoint.y = 0;
                break;
            // top right
            case TOP_RIGHT:
                StartPoint.x = nWidth - ImageSize.width;
                StartPoint.y = 0;
                break;
            // middle right
            case MIDDLE_RIGHT:
                StartPoint.x = nWidth - ImageSize.width;
                StartPoint.y = (nHeight - ImageSize.height) / 2;
                break;
            // bottom right
            case BOTTOM_RIGHT:
                StartPoint.x = nWidth - ImageSize.width;
                StartPoint.y = nHeight - ImageSize.height;
                break;
            // bottom center
            case BOTTOM_CENTER:
                StartPoint.x = (nWidth - ImageSize.width) / 2;
                StartPoint.y = nHeight - ImageSize.height;
                break;
            // bottom left
            case BOTTOM_LEFT:
                StartPoint.x = 0;
                StartPoint.y = nHeight - ImageSize.height;
                break;
            // middle left
            case MIDDLE_LEFT:
                StartPoint.x = 0;
                StartPoint.y = (nHeight - ImageSize.height) / 2;
                break;
            // top left
            case TOP_LEFT:
                StartPoint.x = 0;
                StartPoint.y = 0;
                break;
        }

        return StartPoint;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Paints component.
     */
    private void PaintComponent(boolean bPaintOffScreenImage, Graphics g) {
        if (DisplayingImage != null) {
            int nLabelWidth = getWidth(), nLabelHeight = getHeight(), nImageWidth = DisplayingImage.getWidth(this),
                    nImageHeight = DisplayingImage.getHeight(this);
            Dimension NewSize = new Dimension(0, 0);

            // Sizing priority: element-to-image wins, then image-to-element (fit or stretch). The
            // scale factors are applied only with both off. In element-to-image mode the preferred
            // size already contains the scale factors, so filling the component reproduces them.
            if (bAdjustElementToImage) {
                NewSize.width = nLabelWidth;
                NewSize.height = nLabelHeight;
            } else if (bAdjustImageToElement) {
                if (bProportional) {
                    NewSize = ProportionalCalc();
                } else {
                    NewSize.width = nLabelWidth;
                    NewSize.height = nLabelHeight;
                }
            } else {
                NewSize.width = (int) (nImageWidth * fWidthScaleFactor);
                NewSize.height = (int) (nImageHeight * fHeightScaleFactor);
            }

            Point Start = GetStartPoint(NewSize);

            if (bPaintOffScreenImage) {
                // The offscreen image is sized to the drawn image, not to the component.
                offscreenImage = createImage(NewSize.width, NewSize.height);
                if (offscreenImage == null) {
                    // createImage() returns null while the component is not displayable
                    System.out.println("Image is null");
                    // The flag is cleared while the dummy frame is set up. Any paint in between
                    // then takes the direct path instead of copying an offscreen image that does
                    // not exist yet. The flag is restored afterwards.
                    boolean bTemp = bPaintOffscreenImage;
                    bPaintOffscreenImage = false;
                    if (getParent() == null) {
                        // Adding to the frame would detach this component from a parent, so it is
                        // done only for a component without one. pack() creates the native
                        // resources so the second createImage can succeed. The frame is never shown.
                        JFrame DummyFrame = new JFrame();
                        DummyFrame.getContentPane().add(this);
                        validate();
                        repaint();
                        DummyFrame.pack();
                        offscreenImage = createImage(NewSize.width, NewSize.height);
                    } else {
                        offscreenImage = new BufferedImage(NewSize.width, NewSize.height, BufferedImage.TYPE_INT_RGB);
                    }
                    bPaintOffscreenImage = bTemp;
                }
                offscreenGraphics = offscreenImage.getGraphics();
                // White underlay, so transparent areas of a PNG come out white in the snapshot.
                offscreenGraphics.setColor(Color.WHITE);
                offscreenGraphics.fillRect(0, 0, NewSize.width, NewSize.height);
                offscreenGraphics.drawImage(DisplayingImage, 0, 0, NewSize.width, NewSize.height, this);
                offscreenStart = Start;
            } else {
                g.drawImage(DisplayingImage, Start.x, Start.y, NewSize.width, NewSize.height, this);
            }

            // Records the component size, not the image size, at the first paint that has an
            // image. Later paints leave it unchanged. getOriginSize returns null before that.
            if (OriginImgDim == null) {
                OriginImgDim = getSize();
            }
        }
    }

    //------------
    /**
     * Offscreen image. May be not used (see field bPaintOffscreenImage).
     */
    private Image offscreenImage;
    //------------
    /**
     * Offscreen graphics.  May be not used (see field bPaintOffscreenImage).
     */
    private Graphics offscreenGraphics;
    /** Position at which the offscreen image is painted on this component. */
    private Point offscreenStart = new Point(0, 0);
    //------------
    /** Dimension of origin image to display. */
    private Dimension OriginImgDim;
    /** Relative coordinate of this object. */
    private static final int MIDDLE_CENTER = 0;
    /** Relative coordinate of this object. */
    private static final int TOP_CENTER = 1;
    /** Relative coordinate of this object. */
    private static final int TOP_RIGHT = 2;
    /** Relative coordinate of this object. */
    private static final int MIDDLE_RIGHT = 3;
    /** Relative coordinate of this object. */
    private static final int BOTTOM_RIGHT = 4;
    /** Relative coordinate of this object. */
    private static final int BOTTOM_CENTER = 5;
    /** Relative coordinate of this object. */
    private static final int BOTTOM_LEFT = 6;
    /** Relative coordinate of this object. */
    private static final int MIDDLE_LEFT = 7;
    /** Relative coordinate of this object. */
    private static final int TOP_LEFT = 8;

    // Members Section------------------------------------------------------------------------------------------------
    /** Image instance to display. */
    private Image DisplayingImage;
    /** Height scale factor to display. */
    private float fHeightScaleFactor;
    /** Width scale factor to display. */
    private float fWidthScaleFactor;
    /** Keep image aspect ratio. */
    private boolean bProportional;
    /** Adjust this element to image size. */
    private boolean bAdjustElementToImage;
    /** Adjust image to element size. */
    private boolean bAdjustImageToElement;
    /** Image alignment on this object. */
    private int nImageAlignment;
    /** Flag draw on offscreen image. */
    private boolean bPaintOffscreenImage = false;
    /** Is image a png image from stream. */
    private boolean bPngImage;
}

//----------------------------------------------------------------------------------------------------------------------
