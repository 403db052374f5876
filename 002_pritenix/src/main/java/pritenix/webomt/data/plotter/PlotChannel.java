/*
 * Serializable description of one channel in a plot diagram: line colour and style, visibility, Y
 * and X axis scaling, unit and axis texts, a tooltip, naming data and an attached PlotAlarmInfo.
 * PlotDiagram holds these in its Channels array, and Index records where this channel sits in that
 * array. All members are plain fields with getters and setters that perform no checks, derivations
 * or copying. Reference fields stay null until they are set, so readers must handle null for the
 * strings and for AlarmInfo.
 */
package pritenix.webomt.data.plotter;

import java.io.Serializable;

public class PlotChannel implements Serializable {

	/**
	 * These ids repeat the ones in PlotAlarmInfo and PlotDiagram, but no code here links them, so
	 * a channel can carry ids that differ from its diagram or alarm info.
	 */
	private int PlotDiagramId;
	private int TaskId;
	private int JobType;
	private int ChannelColor;
	private int LineStyle;
	private boolean Visible;
	/**
	 * The Y flag is stored next to fixed YSteps, YFrom and YTo, which keep their values whether or
	 * not auto scaling is on.
	 */
	private boolean YAutoScale;
	/**
	 * The Y axis uses floats and has both a lower and an upper bound, while the X axis below has
	 * only an int step and an upper bound.
	 */
	private float YSteps;
	private float YFrom;
	private float YTo;
	private boolean XAutoScale;
	/**
	 * The X side has no start field, so only the step and end of the X range are kept here.
	 */
	private int XSteps;
	private int XTo;
	private String Unit;
	private String XAxisInscription;
	private String YAxisInscription;
	/**
	 * The alarm info is held by reference, and its own ids are not checked against this channel's
	 * ids.
	 */
	private PlotAlarmInfo AlarmInfo;
	private String ToolTipText;
	/**
	 * NameType is stored beside three name strings, and this class does not choose which one to
	 * show.
	 */
	private int NameType;
	private String UserName;
	private String TreeName;
	private String IslName;
	
	/**
	 * Index is set only through setIndex, so it goes stale when the Channels array is reordered
	 * unless the caller resets it.
	 */
	private int Index;            //index within plot channel list

	public int getPlotDiagramId() {
		return PlotDiagramId;
	}

	public int getTaskId() {
		return TaskId;
	}

	public int getJobType() {
		return JobType;
	}

	public int getChannelColor() {
		return ChannelColor;
	}

	public int getLineStyle() {
		return LineStyle;
	}

	public boolean isVisible() {
		return Visible;
	}

	public boolean isYAutoScale() {
		return YAutoScale;
	}

	public float getYSteps() {
		return YSteps;
	}

	public float getYFrom() {
		return YFrom;
	}

	public float getYTo() {
		return YTo;
	}

	public boolean isXAutoScale() {
		return XAutoScale;
	}

	public int getXSteps() {
		return XSteps;
	}

	public int getXTo() {
		return XTo;
	}

	public String getUnit() {
		return Unit;
	}

	public int getNameType() {
		return NameType;
	}

	public String getUserName() {
		return UserName;
	}

	public String getTreeName() {
		return TreeName;
	}

	public String getIslName() {
		return IslName;
	}
	
	public String getXAxisInscription() {
		return XAxisInscription;
	}

	public String getYAxisInscription() {
		return YAxisInscription;
	}

	/**
	 * Returns the stored object itself, so changes made through it also change this channel's
	 * alarm settings.
	 */
	public PlotAlarmInfo getAlarmInfo() {
		return AlarmInfo;
	}
	
	public String getToolTipText() {
		return ToolTipText;
	}
	
	public int getIndex() {
		return Index;
	}

	public void setPlotDiagramId(int PlotDiagramId) {
		this.PlotDiagramId = PlotDiagramId;
	}

	public void setTaskId(int TaskId) {
		this.TaskId = TaskId;
	}

	public void setJobType(int JobType) {
		this.JobType = JobType;
	}

	public void setChannelColor(int ChannelColor) {
		this.ChannelColor = ChannelColor;
	}

	public void setLineStyle(int LineStyle) {
		this.LineStyle = LineStyle;
	}

	public void setVisible(boolean Visible) {
		this.Visible = Visible;
	}

	public void setYAutoScale(boolean YAutoScale) {
		this.YAutoScale = YAutoScale;
	}

	public void setYSteps(float YSteps) {
		this.YSteps = YSteps;
	}

	public void setYFrom(float YFrom) {
		this.YFrom = YFrom;
	}

	public void setYTo(float YTo) {
		this.YTo = YTo;
	}

	public void setXAutoScale(boolean XAutoScale) {
		this.XAutoScale = XAutoScale;
	}

	public void setXSteps(int XSteps) {
		this.XSteps = XSteps;
	}

	public void setXTo(int XTo) {
		this.XTo = XTo;
	}

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}

	public void setNameType(int NameType) {
		this.NameType = NameType;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	
	public void setTreeName(String TreeName) {
		this.TreeName = TreeName;
	}

	public void setIslName(String IslName) {
		this.IslName = IslName;
	}

	public void setXAxisInscription(String XAxisInscription) {
		this.XAxisInscription = XAxisInscription;
	}

	public void setYAxisInscription(String YAxisInscription) {
		this.YAxisInscription = YAxisInscription;
	}

	/**
	 * Stores the reference as given, so two channels given the same object share alarm settings,
	 * and null removes them.
	 */
	public void setAlarmInfo(PlotAlarmInfo AlarmInfo) {
		this.AlarmInfo = AlarmInfo;
	}
	
	public void setToolTipText(String ToolTipText) {
		this.ToolTipText = ToolTipText;
	}
	
	/**
	 * Keep this equal to the channel's position in PlotDiagram's array; PlotDiagram.setChannels
	 * does not renumber channels.
	 */
	public void setIndex(int Index) {
		this.Index = Index;
	}
}
