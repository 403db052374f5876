/*
 * A radio-button menu item whose selected state follows a SelectAction. A property listener
 * registered on the action copies IsSelected into setSelected each time SELECTED_KEY changes. The
 * state is also synchronised once at bind time. Only the constructor and the SelectAction overload
 * of setAction attach that listener.
 */
package pritenix.components.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRadioButtonMenuItem;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Component JRadioButtonMenuItem whose selection state follows a SelectAction.
 */
public class ActionJRadioButtonMenuItem extends JRadioButtonMenuItem {
    /**
     * Constructor of class.
     */
    public ActionJRadioButtonMenuItem(final SelectAction Act) {
        // The superclass constructor binds the action as a plain Action and does not attach the
        // selection listener, so that is done on the next line.
        super(Act);
        InitChangeListener(Act);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Sets action as menu item action.
     */
    public void setAction(final SelectAction Act) {
        // This overloads rather than overrides setAction(Action), so it is reached only with a
        // SelectAction-typed argument. Repeated calls add further listeners.
        super.setAction(Act);
        InitChangeListener(Act);
    }

    //--Service methods section-----------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Initializes change listener of action.
     */
    private void InitChangeListener(final SelectAction Act) {
        if (Act != null) {
            Act.addPropertyChangeListener(new PropertyChangeListener() {
                //--------------------------------------------------------------------------------------------------

                                                  /**
                                                   * Using the method<code>addPropertyChangeListener()</code> only this method
                                                   * will be used.
                                                   *
                                                   * @param Evt
                                                   */
                                                  public void propertyChange(PropertyChangeEvent Evt) {
                                                      // Only SELECTED_KEY changes matter here, and the new
                                                      // state is read back from the action.
                                                      if (Evt.getPropertyName().equals(SelectAction.SELECTED_KEY)) {
                                                          setSelected(Act.IsSelected());
                                                      }
                                                  }

                                                  //--------------------------------------------------------------------------------------------------
                                              }
            );

            // The check mark is initialised from the action's current state, since no change event
            // has fired yet.
            setSelected(Act.IsSelected());
        }
    }
}

//----------------------------------------------------------------------------------------------------------------------
