/*
 * Records an algorithm by its remote key, name, version string and input ports. All fields are set
 * only in the constructor and read back through getters.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.RemoteKey;

public class Algorithm
{
    private RemoteKey Id;         // Id des Algorithmus
    private String szName;        // Name des Algorithmus
    private String szVersion;     // Version des Algorithmus
    private InPort[] aInPorts;    // Eingangsports

    public Algorithm( RemoteKey Id,
               String szName,
               String szVersion,
               InPort[] aInPorts )
    {
        this.Id = Id;
        this.szName = szName;
        this.szVersion = szVersion;
        // The array is stored as passed, so a caller that later changes its elements changes what
        // GetInPorts returns.
        this.aInPorts = aInPorts;
    }

    public RemoteKey GetId()
    {
        return Id;
    }

    public String GetName()
    {
        return szName;
    }

    public String GetVersion()
    {
        return szVersion;
    }

    public InPort[] GetInPorts()
    {
        return aInPorts;
    }
}
