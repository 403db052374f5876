package pritenix.prorep.program.webomt;

import pritenix.event.Event;

/**
 * DiagramViewerEvent informs about changes made to the internal state of the DiagramViewer
 */
public class DiagramViewerEvent extends Event {

    /** ANALYSE_MODE: analyse mode entered / left */
    public static final int ANALYSE_MODE_ENTERED    = 1;
    public static final int ANALYSE_MODE_LEAVED     = 2;
    
    private int nEvtID;
    
    /**
     * Instanciates a new EventObject with given Source and Status
     * 
     * @param SrcObj : Object that generated the event
     * @param nID : event ID
     */
    public DiagramViewerEvent(Object SrcObj, int nID) {
        super(SrcObj);
        
        // Only the two analyse mode IDs are accepted and any other ID throws, so every instance
        // holds 1 or 2.
        switch (nID) {
            case ANALYSE_MODE_ENTERED:
            case ANALYSE_MODE_LEAVED:
                nEvtID = nID;
                break;
                
            default:
                throw new IllegalArgumentException ("DiagramViewerEvent: invalid event ID");
        }
        
    }

    /**
     * Gets the ID of the occured event
     * 
     * @return Event id
     */
    public int GetEventID() {
        return nEvtID;
    }
    
    /**
     * This always returns an empty string. Listeners tell events apart by GetEventID.
     */
    @Override
    public String GetEventType() {
        // no usage
        return "";
    }
}
