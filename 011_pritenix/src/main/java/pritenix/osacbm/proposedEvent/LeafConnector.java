/*
 * Leaf of the connector tree that wraps one PropEvent with its own likelihood.
 */
package pritenix.osacbm.proposedEvent;

public class LeafConnector extends LogicalConnector
{
    public LeafConnector(PropEvent Atom, double dLikelihood)
    {
        super(dLikelihood);
        this.Atom = Atom;
    }

    public PropEvent GetAtom()
    {
        return Atom;
    }

    private PropEvent Atom;
}
