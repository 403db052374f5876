/*
 * A callback for color changes. It extends EventListener so that instances can be kept in a Swing
 * EventListenerList.
 */
package pritenix.components.color;

import java.util.EventListener;

//========================================================================================================================
//----------------------------------------------------------------------------------------------------------------------

public interface ColorChangeListener extends EventListener {
    /**
     * Each call receives its own event, and GetNewColor on it is non-null.
     */
    public void ColorChanged(ColorChangeEvent Evt);
}

//----------------------------------------------------------------------------------------------------------------------
