package pritenix.webomt.data.setup;

/**
 * data-structure, extends CommonSetupInfo and has specific single setup information
 */
public class SingleSetupInfo extends CommonSetupInfo {
    
    /**
     * get the depicted duration for a measurement
     * @return duration in s
     */
    public float getDuration() {
        return Duration;
    }

    /**
     * set the depicted duration for a measurement
     * @param Duration duration in s
     */
    public void setDuration(float Duration) {
        this.Duration = Duration;
    }
    /**
     * Stays 0 when the "sum_data" element has no duration attribute.
     */
    private float Duration;
}
