package pritenix.tools.html.converter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *  WindowListener fuer Exit des Programms
 */
class WindowClosingAdapter extends WindowAdapter
{
    /**
     *  windowClosing
     *  Die Applikation wird mit Window-X beendet
     */
    public void windowClosing(WindowEvent Evt)
    {
        // Ends the JVM with status 0 when the frame's close button is pressed.
        System.exit(0);
    }
}
