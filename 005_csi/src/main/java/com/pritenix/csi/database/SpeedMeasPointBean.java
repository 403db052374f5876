/*
 * Plain holder for one measurement point's area, equipment and point IDs plus its reference speed,
 * filled by SpeedMeasPoint from one query row with the IDs already trimmed.
 */
package com.pritenix.csi.database;

/**
 * bean for holding the specific speed-information
 * of the CSiNet-DB
 *
 */
public class SpeedMeasPointBean
{
	private String szAreaID;
	private String szEquipmentID;
	private String szMptID;
	private float fSpeed;
		
	public float getFSpeed()
	{
		return fSpeed;
	}

	/**
	 * Receives the PointReferenceRPM column as a float, with no range check.
	 */
	public void setFSpeed(float speed)
	{
		fSpeed = speed;
	}

	public String getSzAreaID()
	{
		return szAreaID;
	}

	public void setSzAreaID(String szAreaID)
	{
		this.szAreaID = szAreaID;
	}

	public String getSzEquipmentID()
	{
		return szEquipmentID;
	}

	public void setSzEquipmentID(String szEquipmentID)
	{
		this.szEquipmentID = szEquipmentID;
	}


	public String getSzMptID()
	{
		return szMptID;
	}

	public void setSzMptID(String szMptID)
	{
		this.szMptID = szMptID;
	}

	
}
