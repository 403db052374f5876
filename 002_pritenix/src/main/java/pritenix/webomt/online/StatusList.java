/*
 * Screen element that pairs one OnlineNode with an EditorStatusList; as an OnlineAutoStartElement
 * it also carries the parent id and plot history time.
 */
package pritenix.webomt.online;

import com.pritenix.data.editor.EditorStatusList;

public class StatusList extends OnlineAutoStartElement {

    private OnlineNode Node;
    private EditorStatusList EditorList;

    public StatusList() {
    }

    public OnlineNode getNode() {
	return Node;
    }

    public void setNode(OnlineNode Node) {
	this.Node = Node;
    }

    public EditorStatusList getEditorList() {
	return EditorList;
    }

    public void setEditorList(EditorStatusList EditorList) {
	this.EditorList = EditorList;
    }
    
}
