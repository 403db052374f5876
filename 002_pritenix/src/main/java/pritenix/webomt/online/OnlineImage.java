/*
 * Auto-start element that carries one EditorImage; the setter stores the given reference
 * unchanged.
 */
package pritenix.webomt.online;

import com.pritenix.data.editor.EditorImage;

public class OnlineImage extends OnlineAutoStartElement {

    private EditorImage editorImg;

    public OnlineImage() {
    }

    public EditorImage getEditorImg() {
	return editorImg;
    }

    public void setEditorImg(EditorImage imageElem) {
	editorImg = imageElem;
    }
}
