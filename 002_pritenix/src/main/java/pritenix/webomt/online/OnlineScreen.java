/*
 * Serializable description of one online screen: id, name, description, node id, plot history
 * time, background colour, a plotter flag and the top level of a tree of OnlineScreenInstance
 * children. The class only stores these values. The tree below the top level is reached through
 * each instance's own Childs array.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public class OnlineScreen implements Serializable {
    private int Id;
    private String ScreenName;
    private String Description;
    private int NodeId;
    private int PlotHistoryTime; // Plot History Time
    private int BGColor;
    private boolean ShowPlotter;
    /**
     * Root entries of the instance tree; nothing here sets a default, so the array may be null or
     * empty.
     */
    private OnlineScreenInstance[] Childs;

    public OnlineScreen() {
    }

    public int getId() {
	return Id;
    }

    public String getDescription() {
	return Description;
    }

    public int getNodeId() {
	return NodeId;
    }

    public int getPlotHistoryTime() {
	return PlotHistoryTime;
    }

    public String getScreenName() {
	return ScreenName;
    }

    public int getBGColor() {
	return BGColor;
    }

    public OnlineScreenInstance[] getChilds() {
	return Childs;
    }

    public boolean isShowPlotter() {
	return ShowPlotter;
    }

    public void setId(int Id) {
	this.Id = Id;
    }

    public void setDescription(String Description) {
	this.Description = Description;
    }

    public void setNodeId(int NodeId) {
	this.NodeId = NodeId;
    }

    public void setPlotHistoryTime(int PlotHistoryTime) {
	this.PlotHistoryTime = PlotHistoryTime;
    }

    public void setScreenName(String ScreenName) {
	this.ScreenName = ScreenName;
    }

    public void setBGColor(int BGColor) {
	this.BGColor = BGColor;
    }

    public void setChilds(OnlineScreenInstance[] Childs) {
	this.Childs = Childs;
    }

    public void setShowPlotter(boolean showPlotter) {
	ShowPlotter = showPlotter;
    }
    
}
