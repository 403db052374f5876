/*
 * Auto-start element that refers to an array of OnlineNode entries and keeps its own background
 * colour alongside the inherited element fields.
 */
package pritenix.webomt.online;

public class SignalLamp extends OnlineAutoStartElement {
    private OnlineNode[] Nodes;

    private int BGColor;

    public SignalLamp() {
    }

    public OnlineNode[] getNodes() {
	return Nodes;
    }

    public void setNodes(OnlineNode[] Nodes) {
	this.Nodes = Nodes;
    }

    public int getBGColor() {
	return BGColor;
    }

    public void setBGColor(int BGColor) {
	this.BGColor = BGColor;
    }

}
