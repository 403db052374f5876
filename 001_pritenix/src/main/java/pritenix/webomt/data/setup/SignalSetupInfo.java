package pritenix.webomt.data.setup;

/**
 * data-structure, extends CommonSetupInfo and has specific time signal setup information
 */
public class SignalSetupInfo extends CommonSetupInfo {
    
    /**
     * getting the linenumber of the time signal
     * @return  linenumber
     */
    public long getLineNum() {
        return LineNum;
    }

    /**
     * getting the depicted time in ms
     * @return time in ms
     */
    public float getTime() {
        return Time;
    }

    /**
     * is the signal displayed as an envelope?
     * @return yes/no
     */
    public boolean isEnvelope() {
        return Envelope;
    }

    /**
     * set the line number
     * @param LineNum
     */
    public void setLineNum(long LineNum) {
        this.LineNum = LineNum;
    }

    /**
     * set the timespan of the depicted signal in ms
     * @param Time time in ms, depicted
     */
    public void setTime(float Time) {
        // Read from the "time_MS" attribute, so the unit is milliseconds.
        this.Time = Time;
    }

    /**
     * true, if the signal shall be depicted as an envelope
     * @param Envelope true or false
     */
    public void setEnvelope(boolean Envelope) {
        this.Envelope = Envelope;
    }

    /**
     * Fields stay 0, 0.0f and false until set; SetupParser sets each one only when its attribute
     * is present.
     */
    private long LineNum;
    private float Time;
    private boolean Envelope;
}
