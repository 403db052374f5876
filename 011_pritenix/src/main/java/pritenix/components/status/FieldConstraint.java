/*
 * Describes a status field's width as either a weight shared with other relative fields or a fixed
 * pixel width.
 */
package pritenix.components.status;

import java.awt.Component;

public class FieldConstraint {

  public final static boolean WIDTH_RELATIVE = true;
  public final static boolean WIDTH_FIXED = false;

  protected boolean bRelative;
  protected float nWidthOrWeight;

  public FieldConstraint(boolean bRelative, float nWidthOrWeight) {
    this.bRelative = bRelative;
    this.nWidthOrWeight = nWidthOrWeight;
  }

  public boolean IsRelativeWidth() {
    return bRelative;
  }

  public float GetRequiredWidth(Component Compo) {
    // A fixed width of exactly 1.0 means the component's preferred width; fixed 40 yields 40.
    if (bRelative || (nWidthOrWeight != 1.0f)) {
      return nWidthOrWeight;
    }
    return (Compo.getPreferredSize()).width;
  }
}
