package pritenix.prorep.tools.angle;

/**
 * Interface für Empfänger von AngleChange-Events.
 *
 */
public interface AngleListener {

    /**
     * Winkeländerung empfangen.
     * 
     * @param Angle Ereignis mit dem neuen Winkel
     */
    public abstract void AngleChanged(AngleChangedEvent Angle);
}
