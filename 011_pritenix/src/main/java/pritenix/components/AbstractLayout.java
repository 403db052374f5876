package pritenix.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * <code>AbstractLayout</code> is an abstract base class for <code>LayoutManager</code>s
 * providing gaps between layout objects and convenience responses for minor functionality.
 * By default, an instance of this <code>AbstractLayout</code> will determine its maximum
 * size as the maximum integer in both dimensions and return a default value o 0.5 for both
 * alignment methods.
 *
 */
public abstract class AbstractLayout implements LayoutManager2,Serializable
{
	/**
	 * Construct a layout manager without gaps.
	 */
	public AbstractLayout ( )
	{
		// Zero gaps in both directions.
		this ( 0, 0);
	} // AbstractLayout


	/**
	 * Construct a layout manager with specified gaps.
	 *
	 * @param nHorizGap horizontal gap.
	 * @param nVertGap vertical gap.
	 */
	public AbstractLayout ( int nHorizGap, int nVertGap )
	{
		super ( );

		// Goes through the setters so subclass overrides also apply here. Overrides run before
		// subclass fields are initialized.
		this.SetHorizGap ( nHorizGap );
		this.SetVertGap  ( nVertGap  );
	} // AbstractLayout


	/**
	 * Gets the horizontal gap between components.
	 *
	 * @return horizontal gap.
	 */
	public int GetHorizGap ( )
	{
		return ( this.nHorizGap );
	} // GetHorizGap


	/**
	 * Gets the vertical gap between components.
	 *
	 * @return vertical gap.
	 */
	public int GetVertGap ( )
	{
		return ( this.nVertGap );
	} // GetVertGap


	/**
	 * Sets the horizontal gap between components.
	 *
	 * @param nGap the horizontal gap between components.
	 */
	public void SetHorizGap ( int nGap )
	{
		// No range check; negative gaps are stored as given.
		this.nHorizGap = nGap;
	} // SetHorizGap


	/**
	 * Sets the vertical gap between components.
	 * 
	 * @param nGap the vertical gap between components.
	 */
	public void SetVertGap ( int nGap )
	{
		this.nVertGap = nGap;
	} // SetVertGap


	/**
	 * Returns the maximum layout size.  By default, this is the 
	 * <code>Integer.MAX_VALUE, Integer.MAX_VALUE</code>, which indicates the layout manager
	 * can be resized bigger in either dimension.
	 *
	 * @param Target the container that needs to be laid out.
	 * @return <code>Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE)</code>.
	 */
	public Dimension maximumLayoutSize (Container Target)
	{
		// Unbounded in both dimensions; subclasses that need a limit must override this.
		return ( new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE) );
	} // maximumLayoutSize


	/**
	 * Returns a default horizontal alignment value.
	 *
	 * @param Parent not used.
	 * @return <code>0.5f</code> as default.
	 */
	public float getLayoutAlignmentX (Container Parent)
	{
		// 0.5 means centered.
		return ( 0.5f );
	} // getLayoutAlignmentX


	/**
	 * Returns a default vertical alignment value.
	 *
	 * @param Parent not used.
	 * @return <code>0.5f</code> as default.
	 */
	public float getLayoutAlignmentY (Container Parent)
	{
		return ( 0.5f );
	} // getLayoutAlignmentY


	/**
	 * Noop method for invalidating the layout.
	 *
	 * @param Target not used.
	 */
	public void invalidateLayout (Container Target)
	{
	} // invalidateLayout


	/**
	 * Like <code>addLayoutComponent(Component,Object)</code>, but with reversed order
	 * of parameters. Create a simple call of this method to the other one with
	 * the default <code>addLayoutComponent(Component,Object)</code> method.
	 *
	 * @param Compo a reference on the layout component to add.
	 * @param szName the name where to add the layout component.
	 */
	public void addLayoutComponent (String szName, Component Compo)
	{
		// The String-named form from LayoutManager is forwarded with the name as constraint, so
		// subclasses only override the constraint form.
		this.addLayoutComponent (Compo,szName );
	} // addLayoutComponent


	/**
	 * Add a layout component to the layout manager with a specified constraint object.
	 * The default implementation does nothing. This can be overridden for custom layout managers.   
	 *
	 * @param Compo a reference on the layout component to add.
	 * @param Constraints an object with constraint parameters for the layout manager. 
	 */
	public void addLayoutComponent (Component Compo, Object Constraints)
	{
	} // addLayoutComponent


	/**
	 * Remove a layout component from the layout manager.
	 * The default implementation does nothing. This can be overridden for custom layout managers.
	 *
	 * @param Compo a reference on the component to remove.
	 */
	public void removeLayoutComponent (Component Compo)
	{
	} // removeLayoutComponent


	/**
	 * Gets a string representation of this object.
	 *
	 * @return a string representation of this object.
	 */
	public String toString ( )
	{
		// E.g. "pritenix.components.X[nHorizGap=5,nVertGap=3]".
		return ( getClass ( ).getName ( ) + "[nHorizGap=" + nHorizGap + ",nVertGap=" + nVertGap + "]" );
	} // toString


	//---- Data Members -----------------------------------------------------------------

	protected int nHorizGap;
	protected int nVertGap;
} // AbstractLayout
