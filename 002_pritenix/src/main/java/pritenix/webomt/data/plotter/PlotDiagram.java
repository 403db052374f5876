/*
 * Serializable description of one plot diagram: id, description and name, a reference id and type,
 * colours for background, canvas, headline and axes, display flags, history time, buffer size, and
 * the PlotChannel array that lists the diagram's channels. All accessors store or return fields
 * directly without validation or copying. The diagram and its channels each keep their own
 * PlotDiagramId and Index values, and no code here keeps those in step with this Id or the array
 * order.
 */
package pritenix.webomt.data.plotter;

import java.io.Serializable;

public class PlotDiagram implements Serializable {

	private int Id;

	private String Description;

	/**
	 * HistoryTime and BufferSize are bare ints with no unit or range checks, so zero or negative
	 * values are kept as given.
	 */
	private int HistoryTime;

	private String DiagramName;

	/**
	 * RefId and RefType form a pair set by separate setters, so callers must set both to describe
	 * one reference.
	 */
	private int RefId;
	private int RefType;

	/**
	 * Colour fields are plain ints in the same form as the channel and alarm colours.
	 */
	private int BGColor;

	private boolean ShowBorder;
	private boolean ShowZoomWindow;

	private int CanvasColor;

	private int HeadlineColor;
	private String Headline;

	private int AxisColor;

	private boolean ShowGrid;
	private boolean SmallTime;
	private boolean ShowCursorPos;

	private int BufferSize;
	private boolean MoveBySteps;

	/**
	 * The array stays null until set, not empty, so callers must check for null before iterating.
	 */
	private PlotChannel[] Channels;

	public int getId() {
		return Id;
	}

	public String getDescription() {
		return Description;
	}

	public int getHistoryTime() {
		return HistoryTime;
	}

	public String getDiagramName() {
		return DiagramName;
	}

	public int getRefId() {
		return RefId;
	}

	public int getRefType() {
		return RefType;
	}

	public int getBGColor() {
		return BGColor;
	}

	public boolean isShowBorder() {
		return ShowBorder;
	}

	public boolean isShowZoomWindow() {
		return ShowZoomWindow;
	}

	public int getCanvasColor() {
		return CanvasColor;
	}

	public int getHeadlineColor() {
		return HeadlineColor;
	}

	public String getHeadline() {
		return Headline;
	}

	public int getAxisColor() {
		return AxisColor;
	}

	public boolean isShowGrid() {
		return ShowGrid;
	}

	public boolean isSmallTime() {
		return SmallTime;
	}

	public boolean isShowCursorPos() {
		return ShowCursorPos;
	}

	public int getBufferSize() {
		return BufferSize;
	}

	public boolean isMoveBySteps() {
		return MoveBySteps;
	}

	/**
	 * Returns the stored array itself, so replacing a slot changes this diagram's channel list
	 * directly.
	 */
	public PlotChannel[] getChannels() {
		return Channels;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public void setHistoryTime(int HistoryTime) {
		this.HistoryTime = HistoryTime;
	}

	public void setDiagramName(String DiagramName) {
		this.DiagramName = DiagramName;
	}

	public void setRefId(int RefId) {
		this.RefId = RefId;
	}

	public void setRefType(int RefType) {
		this.RefType = RefType;
	}

	public void setBGColor(int BGColor) {
		this.BGColor = BGColor;
	}

	public void setShowBorder(boolean ShowBorder) {
		this.ShowBorder = ShowBorder;
	}

	public void setShowZoomWindow(boolean ShowZoomWindow) {
		this.ShowZoomWindow = ShowZoomWindow;
	}

	public void setCanvasColor(int CanvasColor) {
		this.CanvasColor = CanvasColor;
	}

	public void setHeadlineColor(int HeadlineColor) {
		this.HeadlineColor = HeadlineColor;
	}

	public void setHeadline(String Headline) {
		this.Headline = Headline;
	}

	public void setAxisColor(int AxisColor) {
		this.AxisColor = AxisColor;
	}

	public void setShowGrid(boolean ShowGrid) {
		this.ShowGrid = ShowGrid;
	}

	public void setSmallTime(boolean SmallTime) {
		this.SmallTime = SmallTime;
	}

	public void setShowCursorPos(boolean ShowCursorPos) {
		this.ShowCursorPos = ShowCursorPos;
	}

	public void setBufferSize(int BufferSize) {
		this.BufferSize = BufferSize;
	}

	public void setMoveBySteps(boolean MoveBySteps) {
		this.MoveBySteps = MoveBySteps;
	}

	/**
	 * Stores the array reference without touching the channels, so their Index and PlotDiagramId
	 * are not updated to match.
	 */
	public void setChannels(PlotChannel[] Channels) {
		this.Channels = Channels;
	}	
}
