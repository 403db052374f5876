/*
 * Abstract record for one background: its id, parent id, page settings and background color as an
 * int, with element storage left to subclasses through the abstract GetElements and SetElements.
 */
package pritenix.webomt.client.online.background;

import com.pritenix.data.editor.EditorElement;

import pritenix.webomt.data.user.PageSettings;

public abstract class BackgroundContext {

    private int nId;
    private int nParentId;
    private PageSettings PageSet;
    /**
     * Packed RGB value; BackgroundImageEditor turns it into a Color with Color(int).
     */
    private int nBgColor;
    private EditorElement[] aElements;

    public int GetId() {
        return nId;
    }

    public void SetId(final int nId) {
        this.nId = nId;
    }

    public int GetParentId() {
        return nParentId;
    }

    public void SetParentId(final int nId) {
        this.nParentId = nId;
    }

    public  PageSettings GetPageSet() {
        return PageSet;
    }

    public  void SetPageSet(final PageSettings PageSet) {
        this.PageSet = PageSet;
    }

    public int GetBGColor() {
        return nBgColor;
    }

    public void SetBGColor(final int nBgColor) {
        this.nBgColor = nBgColor;
    }

    public abstract EditorElement[] GetElements();

    public abstract void SetElements(EditorElement[] aElements);
}
