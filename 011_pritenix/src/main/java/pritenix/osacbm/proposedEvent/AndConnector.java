/*
 * Holds an array of child connectors with a likelihood passed up to LogicalConnector, forming an
 * AND node of the connector tree.
 */
package pritenix.osacbm.proposedEvent;

public class AndConnector extends LogicalConnector
{
    public AndConnector(LogicalConnector[] aConjuncts, double dLikelihood)
    {
        super(dLikelihood);
        this.aConjuncts = aConjuncts;
    }

    public LogicalConnector[] GetConjuncts()
    {
        return aConjuncts;
    }

    private LogicalConnector[] aConjuncts;
}
