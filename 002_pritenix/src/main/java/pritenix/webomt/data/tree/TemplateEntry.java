/*
 * A serializable record of seven int fields linking a template id to a measurement point id and
 * index, a measurement channel, group numbers and a direction, with plain getters and setters.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

/**
 * All fields default to 0 until set, and each setter stores any int without checking it.
 */
public class TemplateEntry implements Serializable
{
    private int TemplateId;
    private int MPId;
    private int MPIndex;
    private int MeasChannel;
    private int NlGroupNo;
    private int TriaxGroupNo;
    private int TriaxDirection;

    public int getTemplateId()
    {
        return TemplateId;
    }

    public int getMPId()
    {
        return MPId;
    }

    public int getMPIndex()
    {
        return MPIndex;
    }

    public int getMeasChannel()
    {
        return MeasChannel;
    }

    public void setTemplateId(int TemplateId)
    {
        this.TemplateId = TemplateId;
    }

    public void setMPId(int MPId)
    {
        this.MPId = MPId;
    }

    public void setMPIndex(int MPIndex)
    {
        this.MPIndex = MPIndex;
    }

    public void setMeasChannel(int MeasChannel)
    {
        this.MeasChannel = MeasChannel;
    }

    public int getNlGroupNo()
    {
        return NlGroupNo;
    }

    public void setNlGroupNo(int nlGroupNo)
    {
        NlGroupNo = nlGroupNo;
    }

	public int getTriaxGroupNo()
	{
		return TriaxGroupNo;
	}

	/**
	 * Stored independently of TriaxDirection; changing one leaves the other unchanged.
	 */
	public void setTriaxGroupNo(int triaxGroupNo)
	{
		TriaxGroupNo = triaxGroupNo;
	}
	
	public int getTriaxDirection()
	{
		return TriaxDirection;
	}

	public void setTriaxDirection(int triaxDirection)
	{
		TriaxDirection = triaxDirection;
	}
}
