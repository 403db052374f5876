package pritenix.components.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Button showing the current color as its icon and opening a color dialog when clicked. Listeners
 * hear only colors chosen in that dialog.
 */
public class ColorChooserButton extends JButton implements ActionListener {
    public void AddColorChangeListener(ColorChangeListener Lis) {
        // Stored in the component's listener list under the ColorChangeListener key. Adding the
        // same listener twice notifies it twice.
        listenerList.add(ColorChangeListener.class, Lis);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor of ColorChooserButton class.
     *
     * @param Parent Parent of color chooser dialog.
     */

    public ColorChooserButton(Component Parent) {
        this(Parent, "", Color.BLACK);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor of ColorChooserButton class.
     *
     * @param Parent       Parent of color chooser dialog.
     * @param szChooserTitle Title of color chooser dialog.
     * @param InitialColor Initial values.
     */

    public ColorChooserButton(Component Parent, String szChooserTitle, Color InitialColor) {
        if (Parent == null) {
            throw (new NullPointerException("ColorChooserPanel(): Parent null."));
        }
        // A null title becomes an empty one here, whereas SetChooserTitle rejects null.
        if (szChooserTitle == null) {
            szChooserTitle = "";
        }
        if (InitialColor == null) {
            throw (new NullPointerException("ColorChooserPanel(): InitialColor null."));
        }

        Init(Parent, szChooserTitle, InitialColor);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * This is a local implementation of java.awt.event.ActionListener.
     *
     * @param Evt Action event.
     */

    public void actionPerformed(ActionEvent Evt) {
        // The chooser picks up the current default locale before the dialog opens.
        JColorChooser.setDefaultLocale(Locale.getDefault());
        JColorChooser ColorChooser = new JColorChooser();
        // showDialog blocks until the dialog closes and returns null on cancel. The color then
        // stays as it was and no event fires.
        Color SelCol = JColorChooser.showDialog(ChooserParent, szChooserTitleObj, CurrentSelColor);

        if (SelCol != null) {
            // change color of current selected object.
            CurrentSelColor = SelCol;
            ColorIcon NewIcon = new ColorIcon(CurrentSelColor);
            setIcon(NewIcon);
            // Color and icon are updated before listeners run, so GetColor inside a listener
            // returns the new color.
            FireColorChanged();
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Allows to change the mode of color chooser dialog title.
     *
     * @param szChooserTitle New title.
     */

    public void SetChooserTitle(String szChooserTitle) {
        if (szChooserTitle == null) {
            throw (new NullPointerException("ColorChooserPanel(): szChooserTitle null."));
        }

        szChooserTitleObj = szChooserTitle;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Allows to change current color.
     *
     * @param CurrentColor Current color.
     */

    public void SetColor(Color CurrentColor) {
        // A null color is ignored. This setter does not notify listeners.
        if (CurrentColor != null) {
            // change color of current selected object.
            CurrentSelColor = CurrentColor;
            ColorIcon NewIcon = new ColorIcon(CurrentSelColor);
            setIcon(NewIcon);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns current color.
     */

    public Color GetColor() {
        return (CurrentSelColor);
    }

    //------------------------------------------------------------------------------------------------------------------

    protected void FireColorChanged() {
        // Guaranteed to return a non-null array
        Object[] aListeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int nLisIndex = aListeners.length - 2; nLisIndex >= 0; nLisIndex -= 2) {
            // The list holds pairs of listener class and listener, hence the step of two and the
            // +1 to reach the listener.
            if (aListeners[nLisIndex] == ColorChangeListener.class) {
                // Each listener gets its own event, all carrying the same color.
                ColorChangeEvent NewEvt = new ColorChangeEvent(this, GetColor());
                ((ColorChangeListener) aListeners[nLisIndex + 1]).ColorChanged(NewEvt);
            }
        }
    }

    //--Service methods section----------------------------------------------------------------------------------------

    private void Init(Component Parent, String szChooserTitle, Color InitialColor) {
        ChooserParent = Parent;
        szChooserTitleObj = szChooserTitle;
        CurrentSelColor = InitialColor;
        // The button handles its own clicks in actionPerformed.
        addActionListener(this);

        // Set up icon according to colour.
        ColorIcon InitIcon = new ColorIcon(CurrentSelColor);
        setIcon(InitIcon);
    }

    //------------------------------------------------------------------------------------------------------------------

    private final class ColorIcon implements Icon {
        /**
         * Constructor of class.
         */

        public ColorIcon(Color ColorObj) {
            PaintColor = ColorObj;
        }

        //--------------------------------------------------------------------------------------------------------------

        /**
         * Returns height of icon.
         */

        public int getIconHeight() {
            return (HEIGHT);
        }

        //--------------------------------------------------------------------------------------------------------------

        /**
         * Returns width of icon.
         */

        public int getIconWidth() {
            return (WIDTH);
        }

        //--------------------------------------------------------------------------------------------------------------

        /**
         * Paints the icon.
         *
         * @param Com Component class.
         * @param Gra Graphics class.
         * @param nX  Icon position: x coordinate.
         * @param nY  Icon position: y coordinate.
         */

        public void paintIcon(Component Com, Graphics Gra, int nX, int nY) {
            Gra.setColor(PaintColor);
            Gra.fillRect(nX, nY, WIDTH, HEIGHT);
        }

        //--------------------------------------------------------------------------------------------------------------

        private Color PaintColor;

        /**
         * This inner ColorIcon shadows the package's public ColorIcon within this class. It is a
         * fixed 30x15 fill with no border.
         */
        private static final int HEIGHT = 15;
        private static final int WIDTH = 30;
    }

    //------------------------------------------------------------------------------------------------------------------

    private Component ChooserParent;
    private String szChooserTitleObj;
    /**
     * Never null: the constructor rejects null, and both SetColor and the dialog path skip it.
     */
    private Color CurrentSelColor;
}
