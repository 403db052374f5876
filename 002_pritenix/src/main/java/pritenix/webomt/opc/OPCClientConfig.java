/*
 * Holds the settings for one OPC client connection: an id, a server name and host, a sampling
 * rate, the item names and a connected flag. Each field is set and read through plain accessors
 * with no checks. Until a setter runs, numbers are 0, the flag is false and the strings and array
 * are null.
 */
package pritenix.webomt.opc;

public class OPCClientConfig
{
    private int Id;
    private String OPCServerName;
    private String OPCServerHost;
    private int SamplingRate;
    /**
     * The array given to setOPCItems is kept and returned as the same object, so later edits to it
     * by any holder show through here.
     */
    private String[] OPCItems;
    private boolean Connected;

    public OPCClientConfig()
    {
    }

    public int getId()
    {
        return Id;
    }

    public String getOPCServerName()
    {
        return OPCServerName;
    }

    public String getOPCServerHost()
    {
        return OPCServerHost;
    }

    public int getSamplingRate()
    {
        return SamplingRate;
    }

    public String [] getOPCItems()
    {
        return OPCItems;
    }

    public boolean isConnected()
    {
        return Connected;

    }

    public void setId(int Id)
    {
        this.Id = Id;
    }

    public void setOPCServerName(String OPCServerName)
    {
        this.OPCServerName = OPCServerName;
    }

    public void setOPCServerHost(String OPCServerHost)
    {
        this.OPCServerHost = OPCServerHost;
    }

    public void setSamplingRate(int SamplingRate)
    {
        this.SamplingRate = SamplingRate;
    }

    public void setOPCItems(String [] OPCItems)
    {
        this.OPCItems = OPCItems;
    }

    public void setConnected(boolean Connected)
    {
        this.Connected = Connected;
    }
}
