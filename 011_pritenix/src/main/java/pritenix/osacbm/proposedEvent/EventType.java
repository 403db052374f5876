/*
 * Wraps a MIMKey3 identifier by passing it to MIMExtType unchanged.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

public class EventType extends MIMExtType
{
    public EventType(MIMKey3 Id)
    {
        super(Id);
    }
}
