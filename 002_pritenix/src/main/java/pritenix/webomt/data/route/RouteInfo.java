package pritenix.webomt.data.route;

/**
 * Describes one route: its identity, name, comment, owner id and name, creation time, download and
 * measurement flags, and its arrays of entries and assigned devices. Fields are set one at a time
 * through setters with no cross-checks, so the owner id and owner name, and the route id inside
 * each entry and device, stay consistent only if callers keep them so.
 */
public class RouteInfo
{
	private int Id;
	private String Name;
	private String Comment;
	private boolean DownLast;
	private boolean DownRef;
	private int RefDeviceTypeId;
	private int CreationTime;
	private int Multitask;
	private boolean LastMeasPerc;
	/**
	 * Declared as RouteEntry, so it can also hold CsiRouteEntry objects; code that reads it must
	 * check the runtime type before using subclass fields.
	 */
	private RouteEntry[] Entries;
	private RouteDevice[] RouteDevices;
	private int Owner;
	private String OwnerName;
	
	public int getId()
	{
		return Id;
	}
	public String getName()
	{
		return Name;
	}
	public String getComment()
	{
		return Comment;
	}
	public boolean isDownLast()
	{
		return DownLast;
	}
	public boolean isDownRef()
	{
		return DownRef;
	}
	public int getRefDeviceTypeId()
	{
		return RefDeviceTypeId;
	}
	public int getCreationTime()
	{
		return CreationTime;
	}
	public int getMultitask()
	{
		return Multitask;
	}
	public boolean isLastMeasPerc()
	{
		return LastMeasPerc;
	}
	/**
	 * Returns the stored array itself, which is null if setEntries was never called.
	 */
	public RouteEntry[] getEntries()
	{
		return Entries;
	}
	public RouteDevice[] getRouteDevices()
	{
		return RouteDevices;
	}
	
	public String getOwnerName()
	{
		return OwnerName;
	}
	
	public int getOwner() {
		return Owner;
	}
	public void setId(int id)
	{
		Id = id;
	}
	public void setName(String name)
	{
		Name = name;
	}
	public void setComment(String comment)
	{
		Comment = comment;
	}
	public void setDownLast(boolean downLast)
	{
		DownLast = downLast;
	}
	public void setDownRef(boolean downRef)
	{
		DownRef = downRef;
	}
	public void setRefDeviceTypeId(int refDeviceTypeId)
	{
		RefDeviceTypeId = refDeviceTypeId;
	}
	public void setCreationTime(int creationTime)
	{
		CreationTime = creationTime;
	}
	public void setMultitask(int multitask)
	{
		Multitask = multitask;
	}
	public void setLastMeasPerc(boolean lastMeasPerc)
	{
		LastMeasPerc = lastMeasPerc;
	}
	public void setEntries(RouteEntry[] entries)
	{
		Entries = entries;
	}
	public void setRouteDevices(RouteDevice[] routeDevices)
	{
		RouteDevices = routeDevices;
	}
	
	public void setOwnerName(String ownerName)
	{
		OwnerName = ownerName;
	}
	
	public void setOwner(int owner) {
		Owner = owner;
	}
	
	
}
