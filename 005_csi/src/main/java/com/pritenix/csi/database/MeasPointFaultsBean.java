package com.pritenix.csi.database;

/**
 * Bean that holds the specific measurement points' faults
 *information of the CSi-Vibrocontrol-Database 
 *
 */
public class MeasPointFaultsBean
{

	/**
	 * MeasPointFaults stores these IDs already trimmed. The bean itself neither trims nor checks
	 * for null.
	 */
	private String szAreaID;
	private String szEquipmentID;
	private String szMptID;
	private String szFaultName;
	/**
	 * Filled from the FirstModifier column of VibMptFaultFreq. A SQL NULL arrives as 0.
	 */
	private float fBaseFrequency;
	/**
	 * Filled from the SecondModifier column. No range is enforced here.
	 */
	private int nRepetitions;
	
	
	/**
	 * @return the base-freqency of the fault
	 */
	public float getFBaseFrequency()
	{
		return fBaseFrequency;
	}

	/**
	 * set the base-frequency of the fault
	 * @param baseFrequency
	 */
	public void setFBaseFrequency(float baseFrequency)
	{
		fBaseFrequency = baseFrequency;
	}


	/**
	 * hand over the number of repetitions for that fault
	 * @return number of repetitions
	 */
	public int getRepetitions()
	{
		return nRepetitions;
	}

	/**
	 * set the number of repetitions for that additional fault
	 * @param nRepetitions
	 */
	public void setRepetitions(int nRepetitions)
	{
		this.nRepetitions = nRepetitions;
	}


	/**
	 * returns the current AreaID (=Plant)
	 * @return  Area-ID
	 */
	public String getSzAreaID()
	{
		return szAreaID;
	}

	/**
	 * sets the Area-ID of the CSi-DB to that bean
	 * @param szAreaID
	 */
	public void setSzAreaID(String szAreaID)
	{
		this.szAreaID = szAreaID;
	}

	/**
	 * @return the Equipment-ID
	 */
	public String getSzEquipmentID()
	{
		return szEquipmentID;
	}

	/**
	 * sets the Equipment-ID to that bean
	 * @param szEquipmentID
	 */
	public void setSzEquipmentID(String szEquipmentID)
	{
		this.szEquipmentID = szEquipmentID;
	}

	/**
	 * returns the name of the measure point fault
	 * @return acutal fault-name
	 */
	public String getSzFaultName()
	{
		return szFaultName;
	}

	/** 
	 * set the name of the fault to that bean
	 * @param szFaultName
	 */
	public void setSzFaultName(String szFaultName)
	{
		this.szFaultName = szFaultName;
	}

	/**
	 * Measurement point ID from VibMeasPt.MptID, stored trimmed by MeasPointFaults.
	 */
	public String getSzMptID()
	{
		return szMptID;
	}

	public void setSzMptID(String szMptID)
	{
		this.szMptID = szMptID;
	}

	
	
	
}
