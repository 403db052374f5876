/*
 * Plain data holder for an id, a serial and a raw byte parameter.
 */
package pritenix.webomt.dao.beans;

public class RefId
{
    private int Id;

    private byte[] Param;

    private int Serial;

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        this.Id = id;
    }

    public byte[] getParam()
    {
        return Param;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getParam.
     */
    public void setParam(byte[] param)
    {
        this.Param = param;
    }

    public int getSerial()
    {
        return Serial;
    }

    public void setSerial(int serial)
    {
        this.Serial = serial;
    }

}
