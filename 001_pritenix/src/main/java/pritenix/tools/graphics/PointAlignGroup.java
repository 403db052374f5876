package pritenix.tools.graphics;

import java.util.Vector;

/**
 * A PointAlignGroup maintains a set of <code>PointAlignedComponent</code> and
 * does the actual aligning.
 * 
 * @see PointAlignedComponent
 */
public class PointAlignGroup
{

    /**
     * Adds a component to the align group.
     * 
     * @param Comp
     *           the component to add
     */
    public void AddComponent(PointAlignedComponent Comp)
    {
	// Null is ignored. Duplicates are not rejected, and removeElement removes only the first
	// occurrence.
	if (Comp != null)
	    ComponentVector.addElement(Comp);
    }

    /**
     * Removes a component from the align group.
     * 
     * @param Comp
     *           the component to remove
     */
    public void RemoveComponent(PointAlignedComponent Comp)
    {
	if (Comp != null)
	    ComponentVector.removeElement(Comp);
    }

    /**
     * Returns the number of components in the align group.
     */
    public int GetComponentCount()
    {
	return ComponentVector.size();
    }

    /**
     * Sets the align group's alignment.
     * 
     * @param nNewAlign
     *           the alignment
     */
    public void SetAlignment(int nNewAlign)
    {
	switch (nNewAlign)
	{
	case PointAlignedComponent.ALIGN_LEFT:
	case PointAlignedComponent.ALIGN_CENTER:
	case PointAlignedComponent.ALIGN_RIGHT:
	    nAlign = nNewAlign;
	    break;
	default:
	    // An invalid value is only reported; the previous alignment stays.
	    System.err.println("PointAlignGroup: invalid alignment (" + nNewAlign + ").");
	}
    }

    /**
     * Performs the aligning, must be called explicitly.
     */
    public void DoAlignment()
    {
	// The group maxima include components whose DoAlign is false, though only aligned ones are
	// moved.
	switch (nAlign)
	{
	// ALIGN_LEFT:
	// Each component is shifted right by the difference between the widest
	// text part up to the point and its own, so that all points line up.
	case PointAlignedComponent.ALIGN_LEFT:
	{
	    int nMaxOffset = GetMaxWTP();
	    for (int nIndex = 0; nIndex < ComponentVector.size(); nIndex++)
	    {
		PointAlignedComponent Comp = (PointAlignedComponent) ComponentVector
			.elementAt(nIndex);
		if (Comp.DoAlign())
		{
		    // E.g. widths to the point of 50 and 30 give shifts of 0 and 20.
		    int nOffset = nMaxOffset - Comp.GetWidthToPoint();
		    Comp.SetOffsetX(nOffset);
		    Comp.SetOffsetSize(nOffset);
		    Comp.SetAlignment(nAlign);
		}
	    }
	    break;
	}
	// ALIGN_CENTER:
	// Each component's point is moved to where it would be for the widest
	// parts before and after the point, relative to the centered text.
	case PointAlignedComponent.ALIGN_CENTER:
	{
	    int nMaxOffsetTo = GetMaxWTP();
	    int nMaxOffsetFrom = GetMaxWFP();

	    for (int nIndex = 0; nIndex < ComponentVector.size(); nIndex++)
	    {
		PointAlignedComponent Comp = (PointAlignedComponent) ComponentVector
			.elementAt(nIndex);
		if (Comp.DoAlign())
		{
		    int nOffsetTo = Comp.GetWidthToPoint();
		    int nOffsetFrom = Comp.GetWidthFromPoint();
		    // Casts truncate toward zero. E.g. maxima 50/30 and a component with 30/30:
		    // nPosMaxX=-40, nPosX=-30, nOffs=20-40+30=10.
		    int nPosMaxX = (int) ((-nMaxOffsetTo - nMaxOffsetFrom) / 2.0);
		    int nPosX = (int) ((-nOffsetTo - nOffsetFrom) / 2.0);
		    int nOffs = nMaxOffsetTo - nOffsetTo + nPosMaxX - nPosX;
		    Comp.SetOffsetX(nOffs);
		    // The preferred width grows by twice the shift so centred text keeps room for it on
		    // either side.
		    Comp.SetOffsetSize(Math.abs(nOffs) * 2);
		    Comp.SetAlignment(nAlign);
		}
	    }
	    break;
	}
	// ALIGN_RIGHT:
	// Each component is shifted left by the difference between the widest
	// text part from the point and its own, so that all points line up.
	case PointAlignedComponent.ALIGN_RIGHT:
	{
	    int nMaxOffset = GetMaxWFP();

	    for (int nIndex = 0; nIndex < ComponentVector.size(); nIndex++)
	    {
		PointAlignedComponent Comp = (PointAlignedComponent) ComponentVector
			.elementAt(nIndex);
		if (Comp.DoAlign())
		{
		    // E.g. widths from the point of 30 and 10 give 20 for the second, which is painted
		    // shifted 20 pixels left.
		    int nOffset = nMaxOffset - Comp.GetWidthFromPoint();
		    Comp.SetOffsetX(-nOffset);
		    Comp.SetOffsetSize(nOffset);
		    Comp.SetAlignment(nAlign);
		}
	    }
	}
	}
    }

    /**
     * Computes the maximum component width to the point.
     */
    private int GetMaxWTP()
    {
	// Starts at 0, so an empty group or one without text gives 0.
	int nOffs = 0;

	for (int nIndex = 0; nIndex < ComponentVector.size(); nIndex++)
	{
	    PointAlignedComponent Comp = (PointAlignedComponent) ComponentVector
		    .elementAt(nIndex);
	    int nCurrOffs = Comp.GetWidthToPoint();
	    if (nCurrOffs > nOffs)
		nOffs = nCurrOffs;
	}
	return nOffs;
    }

    /**
     * Computes the maximum component width from the point.
     */
    private int GetMaxWFP()
    {
	int nOffs = 0;

	for (int nIndex = 0; nIndex < ComponentVector.size(); nIndex++)
	{
	    PointAlignedComponent Comp = (PointAlignedComponent) ComponentVector
		    .elementAt(nIndex);
	    int nCurrOffs = Comp.GetWidthFromPoint();
	    if (nCurrOffs > nOffs)
		nOffs = nCurrOffs;
	}
	return nOffs;
    }

    /**
     * Starts empty and grows by 10 elements at a time.
     */
    private Vector ComponentVector = new Vector(0, 10);
    private int nAlign = PointAlignedComponent.ALIGN_CENTER;
}
