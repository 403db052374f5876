package pritenix.prorep.tools.angle;

import java.awt.AWTEvent;

/**
 * Eventklasse, die zum Weiterschicken des neuen Winkels
 * zu lauschenden Klassen dient
 *
 */
public class AngleChangedEvent extends AWTEvent {

    /**
     * Mit diesem Konstruktor kann ein Event AngleChanged ausgelöst werden.
     *
     * @param Source Quelle
     * @param dNewAngle neuer Winkel
     */
    public AngleChangedEvent(Object Source, double dNewAngle) {
        // The id is not read here. Receivers get the angle through GetChangedAngle.
        super(Source, 0); // dummy ID als ganze Zahl
        this.dAngle = dNewAngle;
    }

    /**
     * Gibt den Winkel zurück.
     *
     * @return Winkel
     */
    public double GetChangedAngle() {
        // The unit is whatever the sender passed; AngleChooser passes degrees.
        return dAngle;
    }

    /** aktueller Winkel. */
    private double dAngle;
}
