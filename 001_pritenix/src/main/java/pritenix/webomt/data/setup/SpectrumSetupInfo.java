package pritenix.webomt.data.setup;

/**
 * data-structure, extends CommonSetupInfo and has specific spectrum setup information
 */
public class SpectrumSetupInfo extends CommonSetupInfo {
    private long LineNum;
    /**
     * For type 31 this value is stored in the XML as an int of thousandths, so only three decimals
     * survive a write and read. Other types keep the full float text.
     */
    private float Frequency;
    /**
     * Written as 1/0; any nonzero value read back counts as true.
     */
    private boolean Envelope;
    private int WindowType;

    /**
     * return, what number of lines where depicted
     * @return depicted line numbers
     */
    public long getLineNum() {
        return LineNum;
    }

    /**
     * return the frequency of interest
     * @return frequency
     */
    public float getFrequency() {
        return Frequency;
    }

    /**
     * switch for the envelope
     * @return envelope on/off
     */
    public boolean isEnvelope() {
        return Envelope;
    }

    /**
     * windowtype num
     * @return windowtypenum
     */
    public int getWindowType() {
        return WindowType;
    }

    /**
     * depicted line numbers
     * @param LineNum depicted line numbers
     */
    public void setLineNum(long LineNum) {
        this.LineNum = LineNum;
    }

    /**
     * frequency of interest
     * @param Frequency frequency of interest
     */
    public void setFrequency(float Frequency) {
        this.Frequency = Frequency;
    }

    /**
     * envelope on/off (true/false)
     * @param Envelope envelope on/off (true/false)
     */
    public void setEnvelope(boolean Envelope) {
        this.Envelope = Envelope;
    }

    /**
     * set the window type number
     * @param WindowType window type number
     */
    public void setWindowType(int WindowType) {
        this.WindowType = WindowType;
    }
}//class
