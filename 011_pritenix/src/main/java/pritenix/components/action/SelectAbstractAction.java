package pritenix.components.action;

import javax.swing.AbstractAction;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Adds some features to menu items and tool items that allow to manage selection state.
 */
public abstract class SelectAbstractAction extends AbstractAction
    implements SelectAction {
    /**
     * Constructor of class.
     */
    public SelectAbstractAction() {
        super();
        // Seeds the property so IsSelected finds a Boolean from the start.
        SetSelected(false);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets state of Menu Item.
     *
     * @param bSelected Value of selected state of Action.
     */
    public void SetSelected(boolean bSelected) {
        // putValue notifies listeners only when the stored value actually changes.
        putValue(SelectAction.SELECTED_KEY, new Boolean(bSelected));
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns selection state of Menu Item.
     */
    public boolean IsSelected() {
        // The value under SELECTED_KEY must be a Boolean. A null or another type makes this throw.
        Boolean SelectState = (Boolean) getValue(SelectAction.SELECTED_KEY);
        return SelectState.booleanValue();
    }
}

//----------------------------------------------------------------------------------------------------------------------
