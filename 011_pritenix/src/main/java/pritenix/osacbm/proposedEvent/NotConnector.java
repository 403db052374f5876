/*
 * Negation node in the connector tree that wraps exactly one child connector plus its own
 * likelihood.
 */
package pritenix.osacbm.proposedEvent;

public class NotConnector extends LogicalConnector
{
    public NotConnector(LogicalConnector NotArg, double dLikelihood)
    {
        super(dLikelihood);
        this.NotArg = NotArg;
    }

    public LogicalConnector GetNotArg()
    {
        return NotArg;
    }

    private LogicalConnector NotArg;
}
