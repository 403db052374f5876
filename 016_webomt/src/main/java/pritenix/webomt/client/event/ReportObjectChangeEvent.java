/*
 * Event reporting that a report item was added, modified or removed, or that the change is
 * undefined, with the ID checked once at construction and then exposed through GetEventID.
 */
package pritenix.webomt.client.event;

import pritenix.event.Event;
import pritenix.webomt.data.report.ReportItem;

public class ReportObjectChangeEvent extends Event
{
    public static final String REPORTOBJECT_CHANGE_EVENT = "REPORTOBJECT_CHANGE_EVENT";
    
    public static final int UNDEFINED   = 1;
    public static final int REMOVED     = 2;
    public static final int MODIFIED    = 3;
    public static final int ADDED       = 4;

    private int nEvtID;
    private ReportItem RepObject;
    
    public ReportObjectChangeEvent(Object Src,int nID)
    {
        this(Src,nID,null);
    }

    /**
     * IDs 1 through 4 are accepted and anything else throws IllegalArgumentException; RepObject is
     * stored unchecked, so it may be null.
     */
    public ReportObjectChangeEvent(Object Src,int nID,ReportItem RepObject)
    {
        super(Src);

        switch(nID)
        {
            case UNDEFINED:
            case REMOVED:
            case MODIFIED:
            case ADDED:
                nEvtID = nID;
                this.RepObject = RepObject;
                break;

            default:
                throw new IllegalArgumentException("ReportObjectChangeEvent: invalid event ID");
        }
    }

    @Override
    public String GetEventType()
    {
        return REPORTOBJECT_CHANGE_EVENT;
    }

    /**
     * Always one of UNDEFINED, REMOVED, MODIFIED or ADDED, since the constructor rejects every
     * other value.
     */
    public int GetEventID()
    {
        return nEvtID;
    }

    public ReportItem GetReportObject()
    {
        return RepObject;
    }
}
