/*
 * Auto-start element that carries one EditorText; the setter stores the given reference unchanged.
 */
package pritenix.webomt.online;

import com.pritenix.data.editor.EditorText;

public class OnlineText extends OnlineAutoStartElement {

    private EditorText editorTxt;

    public OnlineText() {
    }

    public EditorText getEditorTxt() {
	return editorTxt;
    }

    public void setEditorTxt(EditorText Text) {
	editorTxt = Text;
    }
    
}
