package pritenix.webomt.client.gui;

import javax.swing.JProgressBar;

import pritenix.components.status.StatusListener;

/**
 * Progress bar which registers itself with one shared status listener.
 * Class acts as proxy for real implementation
 **/
public  class ProgressField extends JProgressBar {

    public static final String START_INDETERMINATELY = "START";
    public static final String STOP_INDETERMINATE = "STOP";
    
    private static StatusListener Listener = null;
    
    public ProgressField() {
        // Whichever runs first, a constructor or GetListener, creates the one listener shared by
        // all bars; every new bar registers with it.
        if(Listener == null) {
            Listener = new ProgressFieldStatusListener();
        }
        ((ProgressFieldStatusListener)Listener).AddProgressField(this);
    }

    public static StatusListener GetListener() {
        if(Listener == null) {
            Listener = new ProgressFieldStatusListener();
        }
        return Listener;
    }
}
