/*
 * Collects failure flags from one data import as a serializable bean. There are six independent
 * boolean flags, each with a getter and setter. They all start false, and several can be true at
 * once, because no setter clears or checks another.
 */
package pritenix.webomt.dataimport;

import java.io.Serializable;

public class DataImportResult implements Serializable
{
    private boolean ChecksumErr;
    private boolean SerNoErr;
    private boolean BSPErr;
    private boolean TypeErr;
    private boolean GeneralErr;
    private boolean ConnectErr;

    public boolean isChecksumErr()
    {
        return ChecksumErr;
    }

    public void setChecksumErr(boolean ChecksumErr)
    {
        this.ChecksumErr = ChecksumErr;
    }

    public boolean isSerNoErr()
    {
        return SerNoErr;
    }

    public void setSerNoErr(boolean SerNoErr)
    {
        this.SerNoErr = SerNoErr;
    }

    public boolean isBSPErr()
    {
        return BSPErr;
    }

    public void setBSPErr(boolean BSPErr)
    {
        this.BSPErr = BSPErr;
    }

    public boolean isTypeErr()
    {
        return TypeErr;
    }

    public void setTypeErr(boolean TypeErr)
    {
        this.TypeErr = TypeErr;
    }

    public boolean isGeneralErr()
    {
        return GeneralErr;
    }

    public void setGeneralErr(boolean GeneralErr)
    {
        this.GeneralErr = GeneralErr;
    }

    public boolean isConnectErr()
    {
        return ConnectErr;
    }

    public void setConnectErr(boolean ConnectErr)
    {
        this.ConnectErr = ConnectErr;
    }
}
