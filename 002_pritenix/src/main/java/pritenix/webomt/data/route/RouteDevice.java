package pritenix.webomt.data.route;

/**
 * Plain holder for one device's assignment to a route: integer ids, a status and a selection type,
 * two times stored as ints, and three raw byte arrays, with one getter and setter per field and no
 * validation.
 */
public class RouteDevice
{
	private int DeviceId;
	private int RouteId;
	/**
	 * Both times are held as plain ints, and this class gives them no unit or epoch.
	 */
	private int TimeOfLastImport;
	private int TimeOfLastExport;
	private int Status;
	private int SelType;
	private byte[] RouteTaskIds;
	private byte[] PoolTaskIds;
	private byte[] DeviceData;
	private int GeneratedDevRouteId;
	
	public int getDeviceId() {
		return DeviceId;
	}
	public int getRouteId() {
		return RouteId;
	}
	public int getTimeOfLastImport() {
		return TimeOfLastImport;
	}
	public int getTimeOfLastExport() {
		return TimeOfLastExport;
	}
	public int getStatus() {
		return Status;
	}
	public int getSelType() {
		return SelType;
	}
	public byte[] getRouteTaskIds() {
		return RouteTaskIds;
	}
	public byte[] getPoolTaskIds() {
		return PoolTaskIds;
	}
	public byte[] getDeviceData() {
		return DeviceData;
	}
	public int getGeneratedDevRouteId() {
		return GeneratedDevRouteId;
	}
	public void setDeviceId(int deviceId) {
		DeviceId = deviceId;
	}
	public void setRouteId(int routeId) {
		RouteId = routeId;
	}
	public void setTimeOfLastImport(int timeOfLastImport) {
		TimeOfLastImport = timeOfLastImport;
	}
	public void setTimeOfLastExport(int timeOfLastExport) {
		TimeOfLastExport = timeOfLastExport;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setSelType(int selType) {
		SelType = selType;
	}
	/**
	 * The three byte-array setters store the caller's array itself, and the getters return it, so
	 * a change made through either reference shows up in this object.
	 */
	public void setRouteTaskIds(byte[] routeTaskIds) {
		RouteTaskIds = routeTaskIds;
	}
	public void setPoolTaskIds(byte[] poolTaskIds) {
		PoolTaskIds = poolTaskIds;
	}
	public void setDeviceData(byte[] deviceData) {
		DeviceData = deviceData;
	}
	public void setGeneratedDevRouteId(int generatedDevRouteId) {
		GeneratedDevRouteId = generatedDevRouteId;
	}	
}
