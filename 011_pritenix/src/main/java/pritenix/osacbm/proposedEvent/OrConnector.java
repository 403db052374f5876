/*
 * OR node of the connector tree, holding an array of child connectors and a likelihood passed to
 * LogicalConnector.
 */
package pritenix.osacbm.proposedEvent;

public class OrConnector extends LogicalConnector
{
    public OrConnector(LogicalConnector[] aDisjuncts, double dLikelihood)
    {
        super(dLikelihood);
        this.aDisjuncts = aDisjuncts;
    }

    public LogicalConnector[] GetDisjuncts()
    {
        return aDisjuncts;
    }

    private LogicalConnector[] aDisjuncts;
}
