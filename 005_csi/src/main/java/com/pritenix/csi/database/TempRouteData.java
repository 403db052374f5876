package com.pritenix.csi.database;

/**
 * helper-class, holds keys for AreaKey, EquipmentKey,
 * MptKey
 */
public class TempRouteData
{

	/**
	 * These are the integer keys of the source DB, not the text IDs. RouteConverter uses them to
	 * build the lookup query for each route entry.
	 */
	private int nAreaKey;
	private int nEquipmentKey;
	private int nMptKey;
	
	/**
	 * returns the current AreaKey (parsed from CSiNet-route)
	 * @return int ID-representation of the Area
	 */
	public int getAreaKey()
	{
		return nAreaKey;
	}

	/**
	 * sets the AreaKey for the current data-Bean
	 * @param areaKey: the AreaKey (in CSI-Reprentation) of the area
	 */
	public void setAreaKey(int areaKey)
	{
		nAreaKey = areaKey;
	}

	public int getEquipmentKey()
	{
		return nEquipmentKey;
	}

	/**
	 * sets the EquipmentKey
	 * @param equipmentKey
	 */
	public void setEquipmentKey(int equipmentKey)
	{
		nEquipmentKey = equipmentKey;
	}

	/**
	 * returns the MeasPointKey (=MptKey)
	 * @return the MptKey
	 */
	public int getMptKey()
	{
		return nMptKey;
	}

	/**
	 * sets the MeasPointKey
	 * @param mptKey
	 */
	public void setMptKey(int mptKey)
	{
		nMptKey = mptKey;
	}

	
}
