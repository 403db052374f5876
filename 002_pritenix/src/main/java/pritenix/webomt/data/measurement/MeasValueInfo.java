/*
 * Carries a set of settings that travel together. They are measurement points, a line count, a
 * master filter, an XY trend display, user unit settings and several flags, plus a long request
 * id. It has no logic of its own; each field is set and read through its own accessor pair, and
 * unset fields stay null, 0 or false.
 */
package pritenix.webomt.data.measurement;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.user.UserUnitSettings;

public class MeasValueInfo {

	/**
	 * This array and UnitSettings are stored and returned as the same reference, so callers share
	 * them rather than getting copies.
	 */
	private MeasPointInfo[] MPoints;

	private int Lines;

	private MasterFilter Filter;

	private boolean GraphInfos;

	private boolean NoUnitConvertion;

	private boolean AlarmInfos;

	private XYTrendDisplay XYTDisplay;

	private boolean RefSpec;

	/**
	 * OnlyRefSpec and RefSpec are independent flags; nothing here stops both or neither from being
	 * set.
	 */
	private boolean OnlyRefSpec;

	private UserUnitSettings[] UnitSettings;
	
	/**
	 * Held as a long, unlike the int and boolean fields beside it, so values beyond the int range
	 * fit.
	 */
	private long DataRequestID;

	public MeasPointInfo[] getMPoints() {
		return MPoints;
	}

	public int getLines() {
		return Lines;
	}

	public MasterFilter getFilter() {
		return Filter;
	}

	public boolean isGraphInfos() {
		return GraphInfos;
	}

	public boolean isNoUnitConvertion() {
		return NoUnitConvertion;
	}

	public XYTrendDisplay getXYTDisplay() {
		return XYTDisplay;
	}

	public boolean isAlarmInfos() {
		return AlarmInfos;
	}

	public boolean isRefSpec() {
		return RefSpec;
	}

	public boolean isOnlyRefSpec() {
		return OnlyRefSpec;
	}

	public UserUnitSettings[] getUnitSettings() {
		return UnitSettings;
	}

	public long getDataRequestID() {
		return DataRequestID;
	}

	public void setMPoints(MeasPointInfo[] MPoints) {
		this.MPoints = MPoints;
	}

	public void setLines(int Lines) {
		this.Lines = Lines;
	}

	public void setFilter(MasterFilter Filter) {
		this.Filter = Filter;
	}

	public void setGraphInfos(boolean GraphInfos) {
		this.GraphInfos = GraphInfos;
	}

	public void setNoUnitConvertion(boolean NoUnitConvertion) {
		this.NoUnitConvertion = NoUnitConvertion;
	}

	public void setXYTDisplay(XYTrendDisplay XYTDisplay) {
		this.XYTDisplay = XYTDisplay;
	}

	public void setAlarmInfos(boolean AlarmInfos) {
		this.AlarmInfos = AlarmInfos;
	}

	public void setRefSpec(boolean RefSpec) {
		this.RefSpec = RefSpec;
	}

	public void setOnlyRefSpec(boolean OnlyRefSpec) {
		this.OnlyRefSpec = OnlyRefSpec;
	}

	public void setUnitSettings(UserUnitSettings[] UnitSettings) {
		this.UnitSettings = UnitSettings;
	}

	public void setDataRequestID(long DataRequestID) {
		this.DataRequestID = DataRequestID;
	}
}
