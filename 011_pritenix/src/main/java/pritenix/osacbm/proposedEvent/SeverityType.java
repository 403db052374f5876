/*
 * Wraps a MIMKey1 identifier, passing it to MIMNonExtType unchanged.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.util.MIMKey1;
import pritenix.osacbm.util.MIMNonExtType;

public class SeverityType extends MIMNonExtType
{
    public SeverityType(MIMKey1 Id)
    {
        super(Id);
    }
}
