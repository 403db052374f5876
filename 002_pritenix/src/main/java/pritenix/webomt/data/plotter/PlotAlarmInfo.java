/*
 * Serializable holder for one plot channel's alarm limits, in three tiers (alarm, warning,
 * pre-warning), plus the diagram, task and job numbers it belongs to. Each tier has a high limit,
 * a low limit, a separate off flag for each limit, and one colour int. The getters and setters
 * only store and return values, so nothing checks or orders the limits. PlotChannel carries one of
 * these through its AlarmInfo field.
 */
package pritenix.webomt.data.plotter;

import java.io.Serializable;

public class PlotAlarmInfo implements Serializable {

	/**
	 * The same three numbers also appear in PlotChannel, and neither class copies them to the
	 * other, so whoever fills both has to keep them equal.
	 */
	private int PlotDiagramId;
	private int TaskId;

	private int JobType;

	/**
	 * A low limit above its high limit is accepted as given, and so is NaN, because no setter
	 * compares or validates.
	 */
	private float HiAlarm;
	private float LoAlarm;
	/**
	 * The off flags are stored apart from the limits, so switching a limit off keeps its number
	 * and switching it back on restores it unchanged.
	 */
	private boolean HiAlarmOff;
	private boolean LoAlarmOff;

	/**
	 * The warning tier has the same layout as the alarm tier, and nothing checks that its limits
	 * lie inside the alarm limits.
	 */
	private float HiWarn;
	private float LoWarn;
	private boolean HiWarnOff;
	private boolean LoWarnOff;

	private float HiPreWarn;
	private float LoPreWarn;
	private boolean HiPreWarnOff;
	private boolean LoPreWarnOff;

	/**
	 * Colours are plain ints with one per tier rather than per limit, so a tier's high and low
	 * limits share a colour.
	 */
	private int AlarmColor;
	private int WarnColor;
	private int PreWarnColor;

	public int getPlotDiagramId() {
		return PlotDiagramId;
	}

	public int getTaskId() {
		return TaskId;
	}

	public int getJobType() {
		return JobType;
	}

	public float getHiAlarm() {
		return HiAlarm;
	}

	public float getLoAlarm() {
		return LoAlarm;
	}

	public boolean isHiAlarmOff() {
		return HiAlarmOff;
	}

	public boolean isLoAlarmOff() {
		return LoAlarmOff;
	}

	public float getHiWarn() {
		return HiWarn;
	}

	public float getLoWarn() {
		return LoWarn;
	}

	public boolean isHiWarnOff() {
		return HiWarnOff;
	}

	public boolean isLoWarnOff() {
		return LoWarnOff;
	}

	public float getHiPreWarn() {
		return HiPreWarn;
	}

	public float getLoPreWarn() {
		return LoPreWarn;
	}

	public boolean isHiPreWarnOff() {
		return HiPreWarnOff;
	}

	public boolean isLoPreWarnOff() {
		return LoPreWarnOff;
	}

	public int getAlarmColor() {
		return AlarmColor;
	}

	public int getWarnColor() {
		return WarnColor;
	}

	public int getPreWarnColor() {
		return PreWarnColor;
	}

	/**
	 * Setters store their argument directly, so every value range here is whatever the caller
	 * supplies.
	 */
	public void setPlotDiagramId(int PlotDiagramId) {
		this.PlotDiagramId = PlotDiagramId;
	}

	public void setTaskId(int TaskId) {
		this.TaskId = TaskId;
	}

	public void setJobType(int JobType) {
		this.JobType = JobType;
	}

	public void setHiAlarm(float HiAlarm) {
		this.HiAlarm = HiAlarm;
	}

	public void setLoAlarm(float LoAlarm) {
		this.LoAlarm = LoAlarm;
	}

	public void setHiAlarmOff(boolean HiAlarmOff) {
		this.HiAlarmOff = HiAlarmOff;
	}

	public void setLoAlarmOff(boolean LoAlarmOff) {
		this.LoAlarmOff = LoAlarmOff;
	}

	public void setHiWarn(float HiWarn) {
		this.HiWarn = HiWarn;
	}

	public void setLoWarn(float LoWarn) {
		this.LoWarn = LoWarn;
	}

	public void setHiWarnOff(boolean HiWarnOff) {
		this.HiWarnOff = HiWarnOff;
	}

	public void setLoWarnOff(boolean LoWarnOff) {
		this.LoWarnOff = LoWarnOff;
	}

	public void setHiPreWarn(float HiPreWarn) {
		this.HiPreWarn = HiPreWarn;
	}

	public void setLoPreWarn(float LoPreWarn) {
		this.LoPreWarn = LoPreWarn;
	}

	public void setHiPreWarnOff(boolean HiPreWarnOff) {
		this.HiPreWarnOff = HiPreWarnOff;
	}

	public void setLoPreWarnOff(boolean LoPreWarnOff) {
		this.LoPreWarnOff = LoPreWarnOff;
	}

	public void setAlarmColor(int AlarmColor) {
		this.AlarmColor = AlarmColor;
	}

	public void setWarnColor(int WarnColor) {
		this.WarnColor = WarnColor;
	}

	public void setPreWarnColor(int PreWarnColor) {
		this.PreWarnColor = PreWarnColor;
	}	
}
