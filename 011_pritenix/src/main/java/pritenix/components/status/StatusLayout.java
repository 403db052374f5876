/*
 * Lays out status fields in one row, left to right in container order, each filling the inner
 * height. The FieldConstraint recorded for each field either fixes its width or gives it a weight.
 * layoutContainer first sums fixed widths and weights, then shares the width left after fixed
 * widths, gaps and insets among weighted fields in proportion. The size queries ignore constraints
 * and just add child widths plus gaps.
 */
package pritenix.components.status;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import pritenix.components.AbstractLayout;

/**
 * Layout manager for {@link pritenix.components.status.StatusBar}
 */
public class StatusLayout extends AbstractLayout {

  /**
   * Maps each added StatusField to its FieldConstraint; children missing here are laid out at
   * their preferred width.
   */
  protected Map StatusFieldsMap = new HashMap();

  public StatusLayout() {
    super();
  }

  public StatusLayout(int nHorizGap, int nVertGap) {
    super(nHorizGap, nVertGap);
  }

  /**
   * Adds the specified component with the specified constraints to the layout.
   * @param Compo Component
   * @param Constraints specified by {@link FieldConstraint}
   */
  public void addLayoutComponent(Component Compo, Object Constraints) {
    if (Constraints instanceof FieldConstraint) {
      if (Compo instanceof StatusField) {
        // Adding the same component again replaces its constraint, since the map is keyed by
        // component.
        StatusFieldsMap.put(Compo, Constraints);
      }
      else {
        throw new IllegalArgumentException("StatusLayout.addLayoutComponent(): arg Compo must be of type StatusField");
      }
    }
    else {
      throw new IllegalArgumentException("StatusLayout.addLayoutComponent(): arg Constraint must be of type FieldConstraint");
    }
  }

  /**
   * Removes the specified component from the layout.
   * @param Compo Component
   */
  public void removeLayoutComponent(Component Compo) {
    StatusFieldsMap.remove(Compo);
  }

  /**
   * Calculates the minimum size dimensions for the specified
   * component using the components minimum sizes.
   * @param Parent Component
   * @return minimum size dimensions
   */
  public Dimension minimumLayoutSize(Container Parent) {
    Insets PInsets = Parent.getInsets();
    int nNumOfCompos = Parent.getComponentCount();
    int nWidth = 0, nHeight = 0;
    Component ChildCompo;
    Dimension ChildDim;

    // Gaps go only between neighbours, so n children give n-1 gaps; widths 50 and 30 with gap 3
    // give 83 plus insets.
    for (int nCompoCount = 0; nCompoCount < nNumOfCompos; nCompoCount++) {
      if (nCompoCount > 0) {
        nWidth += nHorizGap;
      }
      ChildCompo = Parent.getComponent(nCompoCount);
      ChildDim = ChildCompo.getMinimumSize();
      nWidth += ChildDim.width;
      if (ChildDim.height > nHeight) {
        nHeight = ChildDim.height;
      }
    }
    return new Dimension(nWidth+PInsets.left+PInsets.right, nHeight+PInsets.top+PInsets.bottom);
  }

  /**
   * Calculates the preferred size dimensions for the specified
   * component using the components preferred sizes.
   * @param Parent Component
   * @return preferred size dimensions
   */
  public Dimension preferredLayoutSize(Container Parent) {
    Insets PInsets = Parent.getInsets();
    int nNumOfCompos = Parent.getComponentCount();
    int nWidth = 0, nHeight = 0;
    Component ChildCompo;
    Dimension ChildDim;

    // Same sum as minimumLayoutSize but from preferred sizes; FieldConstraint weights play no part
    // here.
    for (int nCompoCount = 0; nCompoCount < nNumOfCompos; nCompoCount++) {
      if (nCompoCount > 0) {
        nWidth += nHorizGap;
      }
      ChildCompo = Parent.getComponent(nCompoCount);
      ChildDim = ChildCompo.getPreferredSize();
      nWidth += ChildDim.width;
      if (ChildDim.height > nHeight) {
        nHeight = ChildDim.height;
      }
    }
    return new Dimension(nWidth+PInsets.left+PInsets.right, nHeight+PInsets.top+PInsets.bottom);
  }

  /**
   * Lays out the container in the specified panel.
   * @param Parent Component
   */
  public void layoutContainer(Container Parent) {
    Insets PInsets = Parent.getInsets();
    int nNumOfCompos = Parent.getComponentCount();
    // An empty container gives zero gaps rather than a negative count.
    int nGaps = nHorizGap*(nNumOfCompos > 0 ? nNumOfCompos-1 : 0);
    int nPosition, nWidth, nHeight, nFixedWidth = 0;
    float fRelativeTotal = 0, fRequired;
    Component ChildCompo;
    FieldConstraint Constraint;

    // First pass: fixed widths and unmapped children's preferred widths go into nFixedWidth,
    // relative weights into fRelativeTotal.
    for (int nCompoCount = 0; nCompoCount < nNumOfCompos; nCompoCount++) {
      ChildCompo = Parent.getComponent(nCompoCount);
      if (StatusFieldsMap.containsKey(ChildCompo)) {
        Constraint = (FieldConstraint) StatusFieldsMap.get(ChildCompo);
        if (!Constraint.IsRelativeWidth()) {
          nFixedWidth += (int) Constraint.GetRequiredWidth(ChildCompo);
        }
        else {
          fRelativeTotal += Constraint.GetRequiredWidth(ChildCompo);
        }
      }
      else {
        nFixedWidth += ChildCompo.getPreferredSize().width;
      }
    }
    // Parent 700 wide, insets 2 and 2, fixed parts 40 and 120, five gaps of 3: 700-160-15-4 leaves
    // 521.
    int nAvailableWidth = Parent.getSize().width-nFixedWidth-nGaps-(PInsets.left+PInsets.right);

    nPosition = PInsets.left;
    nHeight = Parent.getSize().height-(PInsets.top+PInsets.bottom);

    for (int nCompoCount = 0; nCompoCount < nNumOfCompos; nCompoCount++) {
      ChildCompo = Parent.getComponent(nCompoCount);
      if (StatusFieldsMap.containsKey(ChildCompo)) {
        Constraint = (FieldConstraint) StatusFieldsMap.get(ChildCompo);
        if (!Constraint.IsRelativeWidth()) {
          nWidth = (int) Constraint.GetRequiredWidth(ChildCompo);
        }
        else {
          fRequired = Constraint.GetRequiredWidth(ChildCompo);
          // Weights 3 and 1 sharing 521 give 390.75 and 130.25, truncated to 390 and 130, so a
          // pixel or so can stay unused at the right.
          nWidth = (int) ((fRequired/fRelativeTotal)*nAvailableWidth);
        }
      }
      else {
        nWidth = ChildCompo.getPreferredSize().width;
      }
      // Each child starts at the running x and spans the inner height below the top inset.
      ChildCompo.setBounds(nPosition, PInsets.top, nWidth, nHeight);
      // Advances past this child and one gap, so the next child starts one gap to its right.
      nPosition += nWidth + nHorizGap;
    }
  }
}
