/*
 * Base of the connector tree, where each node carries only a likelihood value.
 */
package pritenix.osacbm.proposedEvent;

public class LogicalConnector
{
    public LogicalConnector(double dLikelihood)
    {
        this.dLikelihood = dLikelihood;
    }

    public double GetLikelihood()
    {
        return dLikelihood;
    }

    private double dLikelihood = 1.0;
}
