/*
 * Route entry variant that adds string area, equipment and measuring-point identifiers, a schedule
 * and a visibility flag to the integer fields inherited from RouteEntry, each exposed through a
 * plain getter and setter.
 */
package pritenix.webomt.data.route;

import java.io.Serializable;

public class CsiRouteEntry extends RouteEntry implements Serializable
{
	private String AreaID;
	private String EquipmentId;
	/**
	 * Separate from the inherited int MeasPointId, so setting one never changes the other.
	 */
	private String MeasPointID;
	private int Schedule;
	private boolean Visible;
	
	public String getAreaID()
	{
		return AreaID;
	}
	public String getEquipmentId()
	{
		return EquipmentId;
	}
	public String getMeasPointID()
	{
		return MeasPointID;
	}
	public int getSchedule()
	{
		return Schedule;
	}
	public boolean isVisible()
	{
		return Visible;
	}
	public void setAreaID(String areaID)
	{
		AreaID = areaID;
	}
	public void setEquipmentId(String equipmentId)
	{
		EquipmentId = equipmentId;
	}
	public void setMeasPointID(String measPointID)
	{
		MeasPointID = measPointID;
	}
	public void setSchedule(int schedule)
	{
		Schedule = schedule;
	}
	public void setVisible(boolean visible)
	{
		Visible = visible;
	}

}
