package pritenix.components.action;

import javax.swing.Action;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Adds some features to menu items and tool items that allow to manage selection state.
 */
public interface SelectAction extends Action {
    /**
     * Selected state property identifier.
     */
    public final static String SELECTED_KEY = "SELECTED";

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets state of Menu Item.
     * @param bSelected Value of selected state of Action.
     */
    public void SetSelected(boolean bSelected);

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns selection state of Menu Item.
     */
    public boolean IsSelected();
}

//----------------------------------------------------------------------------------------------------------------------
