package pritenix.components.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Icon class that is used to show current color, selected by user.
 */
public class ColorIcon implements Icon {
    /**
     * Constructor of class.
     *
     * @param Col Color, that has to be presented by icon.
     */
    public ColorIcon(Color Col) {

        // With a null argument no color is stored.
        if (Col != null) {
            IconColor = Col;
        }
        // Default size 50x13.
        nIconWidth = 50;
        nIconHeight = 13;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets color of icon.
     *
     * @param Col Color, that has to be presented by icon.
     */
    public void SetColor(Color Col) {
        // A null color is ignored and the previous one kept.
        if (Col != null) {
            IconColor = Col;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets height of icon.
     *
     * @param nIconHeightValue The height to set (values below 5 are ignored).
     */
    public void SetIconHeight(int nIconHeightValue) {
        // The minimum of 5 keeps the inner color area at least 3 pixels after the one-pixel frame
        // on both sides.
        if (nIconHeightValue >= 5) {
            nIconHeight = nIconHeightValue;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns height of icon.
     */
    public int getIconHeight() {
        return (nIconHeight);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets width of icon.
     *
     * @param nIconWidthValue The width to set (values below 5 are ignored).
     */
    public void SetIconWidth(int nIconWidthValue) {
        // The minimum of 5 keeps the inner color area at least 3 pixels after the one-pixel frame
        // on both sides.
        if (nIconWidthValue >= 5) {
            nIconWidth = nIconWidthValue;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns width of icon.
     */
    public int getIconWidth() {
        return (nIconWidth);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Paints button icon.
     */
    public void paintIcon(Component Comp, Graphics Gra, int nX, int nY) {
        // The whole area is filled black, then the inside is inset by one pixel on each side. At
        // 50x13 the color area is 48x11 at (nX+1, nY+1).
        Gra.setColor(Color.black);
        Gra.fillRect(nX, nY, nIconWidth, nIconHeight);
        Gra.setColor(IconColor);
        Gra.fillRect(nX + 1, nY + 1, nIconWidth - 2, nIconHeight - 2);
    }

    //------------------------------------------------------------------------------------------------------------------

    private Color IconColor;
    private int nIconWidth, nIconHeight;
}

//----------------------------------------------------------------------------------------------------------------------
