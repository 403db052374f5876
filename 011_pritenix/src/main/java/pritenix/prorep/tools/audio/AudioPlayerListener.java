package pritenix.prorep.tools.audio;

/**
 * Listener to be notified by the audio player.
 * <p>
 *
 * @see AudioPlayerEvent#AudioPlayerEvent
 */
public interface AudioPlayerListener {



    /**
     * Called when the audio player performs some action.
     * <p>
     * The action is described by an event object.
     * <p>
     * @param Evt object describing the event
     * @see AudioPlayerEvent#AudioPlayerEvent
     */
    void AudioPlayerPerformed(AudioPlayerEvent Evt);


}

/* end interface  AudioPlayerListener */
