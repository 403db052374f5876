package pritenix.prorep.tools.angle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Klasse, die einen Auswahlwinkel
 * handhabt. Direktes Zeichnen und event-feuern, falls
 * der Winkel geändert wird.
 *
 */
public class AngleChooser extends JPanel
        implements MouseListener,
        MouseMotionListener {

    /**
     * Erzeuge mit Standard-Winkel (45 Grad)
     */
    public AngleChooser() {
        this(45.0);
    }

    /**
     * Erzeuge mit gegebenem Winkel
     *
     * @param dAng in Grad
     * @exception IllegalArgumentException falls dAng < 0 oder dAng > 90 Grad sind.
     */
    public AngleChooser(double dAng) {
        if (dAng < 0.0 || dAng > 90.0) {
            throw new IllegalArgumentException("angle out of bounds: " + dAng);
        }
        // The angle is stored in radians. The accepted range of 0 to 90 degrees is inclusive.
        this.dAngle = dAng * Math.PI / 180.0; // Rad
        this.BorderDistance = new Insets(5, 5, 5, 5); // Rand
        // The list starts empty and grows by one element per listener.
        this.AngleChangeListeners = new Vector(0, 1);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Standard JPanel Methode mit einfachem Zeichnen.
     *
     * @param Gra Grafikkontext
     * @see JComponent
     */
    @Override
    public void paint(Graphics Gra) {
        // Variablen
        int nWidth, nHeight;
        int nAng; // Winkel

        // Hintergrund
        Gra.setColor(getBackground());
        Gra.fillRect(0, 0, this.getWidth(), getHeight());
        // Rand
        super.paintBorder(Gra);

        // Zeichenfläche ohne Ränder
        nWidth = getWidth() - BorderDistance.left - BorderDistance.right;
        // The dial is a square with the smaller inner side, anchored at the top-left inset.
        nHeight = getHeight() - BorderDistance.top - BorderDistance.bottom;
        // quadratisch
        nWidth = Math.min(nWidth, nHeight);
        nHeight = nWidth;

        // Ursprung an den Rand verschieben
        Gra.translate(BorderDistance.left, BorderDistance.top);

        // Zeichne innere Tiefe
        Gra.setColor(Color.gray);
        Gra.drawLine(0, 0, 0, nHeight - 1);
        Gra.drawLine(0, nHeight - 1, nWidth - 1, nHeight - 1);
        Gra.setColor(Color.white);
        Gra.drawLine(1, 0, 1, nHeight - 2);
        Gra.drawLine(1, nHeight - 2, nWidth - 1, nHeight - 2);

        // Ticker: jeweils um weitere 15 Grad drehen
        Gra.setColor(TickColor);
        // This draws five ticks, at 15 to 75 degrees. Rotations accumulate on the Graphics, so
        // each call turns another 15 degrees about the lower-left corner. Negative angles turn
        // counterclockwise on screen because y grows downward.
        for (nAng = 15; nAng < 90; nAng += 15) {
            ((Graphics2D) Gra).rotate(-15.0 * Math.PI / 180.0, 0, nHeight - 1);
            Gra.drawLine(nWidth - 5, nHeight - 1, nWidth - 1, nHeight - 1);
        }

        // Winkel: Drehung der Ticker (75 Grad) zurücknehmen
        ((Graphics2D) Gra).rotate(75.0 * Math.PI / 180.0, 0, nHeight - 1);
        ((Graphics2D) Gra).rotate(-dAngle, 0, nHeight - 1);

        Gra.setColor(this.getForeground());

        // Linie
        Gra.drawLine(0, nHeight - 1, nWidth - 10, nHeight - 1);
        // Pfeilspitze
        Gra.drawLine(nWidth - 10, nHeight - 1,
                nWidth - 10 - 5, nHeight - 1 + 3); // unter
        Gra.drawLine(nWidth - 10, nHeight - 1,
                nWidth - 10 - 5, nHeight - 1 - 3); // oben

        // End-Winkel
        if (dAngle == Math.PI / 2.0) {
            // Linie
            Gra.drawLine(0, nHeight - 0, nWidth - 10, nHeight - 0);
            // Pfeilspitze
            Gra.drawLine(nWidth - 10, nHeight - 0,
                    nWidth - 10 - 5, nHeight - 0 + 3);
            Gra.drawLine(nWidth - 10, nHeight - 0,
                    nWidth - 10 - 5, nHeight - 0 - 3);

        } else if (dAngle == 0.0) {
            // Linie
            Gra.drawLine(0, nHeight - 2, nWidth - 10, nHeight - 2);
            // Pfeilspitze
            Gra.drawLine(nWidth - 10, nHeight - 2,
                    nWidth - 10 - 5, nHeight - 2 + 3);
            Gra.drawLine(nWidth - 10, nHeight - 2,
                    nWidth - 10 - 5, nHeight - 2 - 3);
        }

        // Ebene wiederherstellen
        Gra.translate(-BorderDistance.left, -BorderDistance.top);
    }

    /**
     * Standard-Methode zum Hinzufügen eines Listeners.
     *
     * @param Listener einzutragender Winkelempfänger.
     */
    public void AddAngleListener(AngleListener Listener) {
        if (Listener != null) {
            // Duplicates are kept and notified once per entry; null is ignored.
            AngleChangeListeners.add(Listener);
        }
    }

    /**
     * Liefert den aktuellen Winkel zurück.
     *
     * @return double in Grad
     */
    public double GetCurrentAngle() {
        return (dAngle / Math.PI) * 180.0;
    }

    /**
     * Setzt die Ränder für dieses Plug-In.
     * Bitte vor der ersten Zeichnung platzieren.
     *
     * @param Ins Extend für Abstand vom Rand
     */
    public void SetInsets(Insets Ins) {
        if (Ins != null) {
            // The insets are copied, so later changes to the caller's object do not move the dial.
            BorderDistance = (Insets) Ins.clone();
        }
    }

    /**
     * Setzt den angezeigten Winkel und feuert ein Event
     * an alle Empfänger.
     *
     * @param dAng double in Grad
     * @exception IllegalArgumentException falls dAng außerhalb des Intervalls [0..90] liegt
     */
    public void SetAngle(double dAng) {

        if (dAng < 0.0 || dAng > 90.0) {
            throw new IllegalArgumentException("angle out of bounds: " + dAng);
        }
        // Listeners get the angle in degrees as passed. Unlike mouseDragged, no repaint is
        // requested here.
        this.dAngle = dAng * Math.PI / 180.0;

        // Events verschicken
        for (int nIndex = 0; nIndex < AngleChangeListeners.size(); nIndex++) {
            ((AngleListener) AngleChangeListeners.elementAt(nIndex)).
                    AngleChanged(new AngleChangedEvent(this, dAng));
        }
    }

    /**
     * Durchreichen der Maustaste an dragged()
     *
     * @param Evt Ereignis
     * @see AWTEvent
     */
    @Override
    public void mousePressed(MouseEvent Evt) {
        // This makes a single press already set the angle.
        this.mouseDragged(Evt);
    }

    // ignore
    @Override
    public void mouseClicked(MouseEvent Evt) {
    }

    @Override
    public void mouseReleased(MouseEvent Evt) {
    }

    @Override
    public void mouseEntered(MouseEvent Evt) {
    }

    @Override
    public void mouseExited(MouseEvent Evt) {
    }

    /**
     * Ermittelt den neuen Winkel und feuert ein Event
     * an alle Zuhörer.
     *
     * @param Evt Ereignis
     * @see AWTEvent
     */
    @Override
    public void mouseDragged(MouseEvent Evt) {

        int nX, nY; // relative Position zum Rand
        int nWidth, nHeight; // Breite und Höhe
        double dAng; // neuer Winkel
        double dNewAngle; // in Grad

        // Zeichenfläche ohne Ränder
        nWidth = getWidth() - BorderDistance.left - BorderDistance.right;
        nHeight = getHeight() - BorderDistance.top - BorderDistance.bottom;
        // quadratisch
        nWidth = Math.min(nWidth, nHeight);
        nHeight = nWidth;

        // relative Position der Maustaste zum Rand
        nX = Evt.getX() - BorderDistance.left;
        // nY counts upward from the bottom edge. Example: height 100, top inset 5 and mouse y 55
        // give nY = 99 - 50 = 49.
        nY = (nHeight - 1) - // relativ von "unten"
                (Evt.getY() - BorderDistance.top); // ganze Höhe

        // Points left of the vertical axis are moved onto it, unless they lie exactly on the
        // bottom row.
        if (nX < 0 && nY != 0) // links der Achse --> direkt an Achse
        {
            nX = 0;
        }

        // With both coordinates positive, atan gives a value strictly between 0 and 90 degrees. nX
        // 50 and nY 50 give 45 degrees.
        if (nX > 0 && nY > 0) {
            // normaler Betrieb für inneren Quadranten 
            // Arcustangens ergibt Wert zwischen 0 und 90 Grad
            dAng = Math.atan((double) nY / (double) nX);
            // maximal rechter Winkel
            dAngle = dAng > Math.PI / 2.0 ? Math.PI / 2.0 : dAng;
            // maximal 0Grad Winkel
            dAngle = dAng < 0 ? 0 : dAng;
        } else {
            // In the remaining cases, on or left of the axis gives 90 degrees, and right of it at
            // or below the bottom edge gives 0.
            dAngle = nX <= 0 ? Math.PI / 2.0 : 0.0;
        }

        // neuzeichnen
        this.repaint();

        // Events verschicken:
        for (int nIndex = 0; nIndex < AngleChangeListeners.size(); nIndex++) {
            // Each listener gets its own event, with the angle in degrees.
            dNewAngle = (dAngle / Math.PI) * 180.0;
            ((AngleListener) AngleChangeListeners.elementAt(nIndex)).
                    AngleChanged(new AngleChangedEvent(this, dNewAngle));
        }
    }

    /**
     * ignore
     *
     * @see AWTEvent
     */
    @Override
    public void mouseMoved(MouseEvent Evt) {
    }
    /** registrierte Winkelempfänger. */
    private Vector AngleChangeListeners;
    /** aktueller Winkel in Rad. */
    private double dAngle;
    /** Plug-In Abstand. */
    private Insets BorderDistance;
    /** Farbe der Teilstriche. */
    private static Color TickColor = new Color(153, 153, 204);
}
