/*
 * An input port that keeps a reference to the OutPort it reads from, besides its inherited remote
 * key.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.RemoteKey;

public class InPort extends AlgPort
{
    private OutPort Source;    // Quellport

    public InPort( RemoteKey Id,
            OutPort Source )
    {
        super( Id );
        this.Source = Source;
    }

    public OutPort GetSource()
    {
        return Source;
    }
}
