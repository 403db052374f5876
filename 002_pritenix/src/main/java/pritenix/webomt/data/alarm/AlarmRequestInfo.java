/*
 * Plain serializable holder for the parameters of one alarm query: a filter object, the
 * measurement points to query, integer thresholds and selectors, display switches, per-unit
 * settings and a numeric request identifier. It does no checking or computing; every setter stores
 * its argument unchanged and every getter returns the stored value.
 */
package pritenix.webomt.data.alarm;

import java.io.Serializable;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.user.UserUnitSettings;

public class AlarmRequestInfo implements Serializable {

	/**
	 * Object and array fields start as null and stay null until set, so readers must handle a
	 * request that never had them assigned.
	 */
	private MasterFilter MFilter;
	/**
	 * The setter keeps the caller's array itself and the getter hands back that same array, so
	 * later changes to its elements by either side are seen through this object.
	 */
	private MeasPointInfo[] MeasJobs;
	/**
	 * Integer settings default to 0 and are not range-checked, so negative or zero values pass
	 * through unchanged.
	 */
	private int LevelRise;
	private int MaxDeltaAlarm;
	private int MaxValueAlarm;
	/**
	 * All display switches default to false, so a freshly built request has every one of them off
	 * until set.
	 */
	private boolean ShowAlarm;
	private boolean ShowWarn;
	private boolean ShowPreWarn;
	private boolean MaxValueAlarmAsFilter;
	private boolean ShowOS1Alarms;
	private boolean ShowOS2Alarms;
	private boolean ShowOS3Alarms;
	private boolean ShowNoAlarms;
	private boolean ShowPreviousValue;
	private boolean ShowFreqRange;
	/**
	 * Like MeasJobs, this array is shared by reference with whoever set it or reads it.
	 */
	private UserUnitSettings[] UnitSettings;
	private int ResultStyle;
	private int AveragingType;
	/**
	 * A long, so identifiers beyond the int range are kept intact.
	 */
	private long DataRequestID;
	/**
	 * Unlike the other fields, its setter assigns through this because the parameter has the same
	 * name as the field.
	 */
	private boolean cmmsExport;

	public MasterFilter getMFilter() {
		return MFilter;
	}

	public MeasPointInfo[] getMeasJobs() {
		return MeasJobs;
	}

	public int getLevelRise() {
		return LevelRise;
	}

	public int getMaxDeltaAlarm() {
		return MaxDeltaAlarm;
	}

	public int getMaxValueAlarm() {
		return MaxValueAlarm;
	}

	public boolean isShowAlarm() {
		return ShowAlarm;
	}

	public boolean isShowWarn() {
		return ShowWarn;
	}

	public boolean isShowPreWarn() {
		return ShowPreWarn;
	}

	public boolean isMaxValueAlarmAsFilter() {
		return MaxValueAlarmAsFilter;
	}

	public boolean isShowOS1Alarms() {
		return ShowOS1Alarms;
	}

	public boolean isShowOS2Alarms() {
		return ShowOS2Alarms;
	}

	public boolean isShowOS3Alarms() {
		return ShowOS3Alarms;
	}

	public boolean isShowNoAlarms() {
		return ShowNoAlarms;
	}

	public boolean isShowPreviousValue() {
		return ShowPreviousValue;
	}

	public boolean isShowFreqRange() {
		return ShowFreqRange;
	}

	public UserUnitSettings[] getUnitSettings() {
		return UnitSettings;
	}

	public int getResultStyle() {
		return ResultStyle;
	}

	public int getAveragingType() {
		return AveragingType;
	}

	public long getDataRequestID() {
		return DataRequestID;
	}

	public void setMFilter(MasterFilter mFilter) {
		MFilter = mFilter;
	}

	public void setMeasJobs(MeasPointInfo[] measJobs) {
		MeasJobs = measJobs;
	}

	public void setLevelRise(int levelRise) {
		LevelRise = levelRise;
	}

	public void setMaxDeltaAlarm(int maxDeltaAlarm) {
		MaxDeltaAlarm = maxDeltaAlarm;
	}

	public void setMaxValueAlarm(int maxValueAlarm) {
		MaxValueAlarm = maxValueAlarm;
	}

	public void setShowAlarm(boolean showAlarm) {
		ShowAlarm = showAlarm;
	}

	public void setShowWarn(boolean showWarn) {
		ShowWarn = showWarn;
	}

	public void setShowPreWarn(boolean showPreWarn) {
		ShowPreWarn = showPreWarn;
	}

	public void setMaxValueAlarmAsFilter(boolean maxValueAlarmAsFilter) {
		MaxValueAlarmAsFilter = maxValueAlarmAsFilter;
	}

	public void setShowOS1Alarms(boolean showOS1Alarms) {
		ShowOS1Alarms = showOS1Alarms;
	}

	public void setShowOS2Alarms(boolean showOS2Alarms) {
		ShowOS2Alarms = showOS2Alarms;
	}

	public void setShowOS3Alarms(boolean showOS3Alarms) {
		ShowOS3Alarms = showOS3Alarms;
	}

	public void setShowNoAlarms(boolean showNoAlarms) {
		ShowNoAlarms = showNoAlarms;
	}

	public void setShowPreviousValue(boolean showPreviousValue) {
		ShowPreviousValue = showPreviousValue;
	}

	public void setShowFreqRange(boolean showFreqRange) {
		ShowFreqRange = showFreqRange;
	}

	public void setUnitSettings(UserUnitSettings[] unitSettings) {
		UnitSettings = unitSettings;
	}

	public void setResultStyle(int resultStyle) {
		ResultStyle = resultStyle;
	}

	public void setAveragingType(int averagingType) {
		AveragingType = averagingType;
	}

	public void setDataRequestID(long dataRequestID) {
		DataRequestID = dataRequestID;
	}

	public boolean isCmmsExport() {
		return cmmsExport;
	}

	public void setCmmsExport(boolean cmmsExport) {
		this.cmmsExport = cmmsExport;
	}
}
