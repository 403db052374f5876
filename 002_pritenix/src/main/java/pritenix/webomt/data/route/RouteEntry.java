package pritenix.webomt.data.route;

/**
 * Plain holder for one measuring point in a route, keyed by its own id and its route id, with
 * position, channel, pool value and optional group data; each field has a getter and setter and
 * nothing is checked.
 */
public class RouteEntry
{
	private int Id;
	private int RouteId;
	private int MeasPointId;
	private int MeasPointIndex;
	private int MeasChannel;
	/**
	 * Kept as an int rather than a boolean, so any integer value is accepted.
	 */
	private int InPool;
	private int NlGroupNo;			//zero if not defined for this rou-entry
	private int TriaxGroupNo;		//zero if not defined for this rou-entry
	private int TriaxDirection;		//zero if not defined for this rou-entry
	
	public int getId()
	{
		return Id;
	}
	public int getRouteId()
	{
		return RouteId;
	}
	public int getMeasPointId()
	{
		return MeasPointId;
	}
	public int getMeasPointIndex()
	{
		return MeasPointIndex;
	}
	public int getMeasChannel()
	{
		return MeasChannel;
	}
	public int getInPool()
	{
		return InPool;
	}
	public void setId(int id)
	{
		Id = id;
	}
	public void setRouteId(int routeId)
	{
		RouteId = routeId;
	}
	public void setMeasPointId(int measPointId)
	{
		MeasPointId = measPointId;
	}
	public void setMeasPointIndex(int measPointIndex)
	{
		MeasPointIndex = measPointIndex;
	}
	public void setMeasChannel(int measChannel)
	{
		MeasChannel = measChannel;
	}
	public void setInPool(int inPool)
	{
		InPool = inPool;
	}
	/**
	 * Because int fields start at zero, a newly constructed entry begins with all three group
	 * fields undefined.
	 */
	public int getNlGroupNo() {
		return NlGroupNo;
	}
	public void setNlGroupNo(int nlGroupNo) {
		NlGroupNo = nlGroupNo;
	}
	public int getTriaxGroupNo() {
		return TriaxGroupNo;
	}
	public void setTriaxGroupNo(int triaxGroupNo) {
		TriaxGroupNo = triaxGroupNo;
	}
	public int getTriaxDirection() {
		return TriaxDirection;
	}
	public void setTriaxDirection(int triaxDirection) {
		TriaxDirection = triaxDirection;
	}
	
}
