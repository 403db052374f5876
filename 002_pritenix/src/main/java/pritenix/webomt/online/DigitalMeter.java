/*
 * Screen element that pairs one OnlineNode with an EditorDigitMeter; as an OnlineAutoStartElement
 * it also carries the parent id and plot history time.
 */
package pritenix.webomt.online;

import com.pritenix.data.editor.EditorDigitMeter;

public class DigitalMeter extends OnlineAutoStartElement {

    private OnlineNode Node;
    private EditorDigitMeter EditorMeter;

    public DigitalMeter() {
    }

    public OnlineNode getNode() {
	return Node;
    }

    public void setNode(OnlineNode Node) {
	this.Node = Node;
    }

    public EditorDigitMeter getEditorMeter() {
	return EditorMeter;
    }

    public void setEditorMeter(EditorDigitMeter EditorMeter) {
	this.EditorMeter = EditorMeter;
    }
    
}
