/*
 * A ChangeEvent that carries the color picked by its source, and never holds a null color.
 */
package pritenix.components.color;

import java.awt.Color;

import javax.swing.event.ChangeEvent;

public class ColorChangeEvent extends ChangeEvent {
    /** Creates a new instance of ColorChangeEvent */
    public ColorChangeEvent(Object Source, Color NewColor) {
        super(Source);

        // The field initializer runs before this body, so a null argument leaves the color black.
        if (NewColor != null) {
            NewColorObj = NewColor;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public Color GetNewColor() {
        return (NewColorObj);
    }

    private Color NewColorObj = Color.BLACK;
}
