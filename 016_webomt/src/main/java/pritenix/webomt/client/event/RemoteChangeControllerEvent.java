/*
 * Event with a fixed type string and an ID of either LOGOUT or INFO, optionally carrying a list of
 * element changes and a message string that can be set after construction.
 */
package pritenix.webomt.client.event;

import java.util.List;

import pritenix.event.Event;
import pritenix.webomt.data.user.ElementChange;

public class RemoteChangeControllerEvent extends Event
{
    public static final String REMOTE_CHANGE_CONTROLLER_EVENT = "REMOTE_CHANGE_CONTROLLER_EVENT";
    
    public static final int LOGOUT  = 1;
    public static final int INFO    = 2;

    private int nEvtID;
    private List<ElementChange> InfoMsgs;
    private String szMessage;
    
    public RemoteChangeControllerEvent(Object Src,int nID)
    {
        this(Src,nID,null);
    }

    /**
     * Any ID other than 1 or 2 is rejected before a field is set; InfoMsgs may be null, which the
     * two-argument constructor always passes.
     */
    public RemoteChangeControllerEvent(Object Src,int nID,List<ElementChange> InfoMsgs)
    {
        super(Src);

        switch(nID)
        {
            case LOGOUT:
            case INFO:
                nEvtID = nID;
                this.InfoMsgs = InfoMsgs;
                break;

            default:
                throw new IllegalArgumentException("RemoteChangeControllerEvent: invalid event ID");
        }
    }

    @Override
    public String GetEventType()
    {
        return REMOTE_CHANGE_CONTROLLER_EVENT;
    }

    public int GetEventID()
    {
        return nEvtID;
    }

    public List<ElementChange> GetInfoMsgs()
    {
        return InfoMsgs;
    }
    
    /**
     * Neither constructor sets the message, so GetMessage returns null until this is called.
     */
    public void SetMessage(String szMessage)
    {
        this.szMessage = szMessage;
    }

    public String GetMessage()
    {
        return szMessage;
    }
}
