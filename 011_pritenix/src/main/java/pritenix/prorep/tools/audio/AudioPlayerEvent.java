package pritenix.prorep.tools.audio;

/**
 * A AudioPlayerEvent object is send via the AudioPlayerListener to an user.
 *
 */
public class AudioPlayerEvent  {

    public static final int AUDIO_PLAYING = 1;
    public static final int AUDIO_STOPPED = 2;
    public static final int AUDIO_PAUSED = 3;
    public static final int AUDIO_POSITION = 4;

    private Object SourceObj;
    private int nEventID;
    /**
     * Stays 0 until SetValue() is called; only AUDIO_POSITION events use it.
     */
    private float fValue;

    
    /**
     * Constructs an audio player event object.
     * <p>
     * For AUDIO_POSITION, the position (time) can be set
     * by SetValue() as a value or percentage (0-1).
     * @param Source the audio player that caused this event
     * @param nEvtID one of the AUDIO_ event IDs
     */
    public AudioPlayerEvent(Object Source, int nEvtID) {
        // The source is checked before the ID, so a null source with an invalid ID reports the
        // null.
        if (Source == null) throw new NullPointerException("AudioPlayerEvent: event source null");
        SourceObj = Source;

        // Only the four AUDIO_ constants are accepted, so GetID() always returns one of them.
        switch (nEvtID) {
            case AUDIO_PLAYING:
            case AUDIO_STOPPED:
            case AUDIO_PAUSED:
            case AUDIO_POSITION:
                nEventID = nEvtID;
                break;
            default:
                throw new IllegalArgumentException ("AudioPlayerEvent: invalid event ID");
        }        
    }


    public int GetID() {
        return nEventID;
    }


    public Object GetSource() {
        return SourceObj;
    }


    public float GetValue() {
        return fValue;
    }


    public void SetValue(float fVal) {
        fValue = fVal;
    }


}

/* end class AudioPlayerEvent */
