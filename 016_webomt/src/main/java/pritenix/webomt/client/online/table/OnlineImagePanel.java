/*
 * Base panel for the online table images: a BitmapComponent with a white background and a maximum
 * size of 400 by 400. LogoImagePanel and NodeImagePanel extend it and fill it through SetImage.
 */
package pritenix.webomt.client.online.table;

import java.awt.Color;
import java.awt.Dimension;

import pritenix.components.BitmapComponent;

/**
  * online table view OnlineImagePanel.java
  */

public class OnlineImagePanel extends BitmapComponent
{
    //------------------------------------------------------------------
    //  Interface
    //------------------------------------------------------------------

    /**
     *  Default constructor.
     */
    public OnlineImagePanel()
    {
        Init();
    }

    //------------------------------------------------------------------
    //  Implementation
    //------------------------------------------------------------------

    /**
     *  Initialize the node image panel.
     */
    private void Init()
    {
        setBackground(Color.WHITE);
        // A layout manager that honours maximum sizes will not grow the panel past 400 by 400
        // pixels.
        setMaximumSize(new Dimension(400, 400));
    }

}
