package pritenix.components.border;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 *	Titled border with component.
 */
public class ComponentTitledBorder implements Border, MouseListener
{
	/**
	 * Constructor.
	 */
	public ComponentTitledBorder( Component Comp, JComponent Container, Border CompBorder)
	{
		//--- Store target objects
		DisplayedComp = Comp;
		// Container must not be null: the constructor registers this border as its mouse listener,
		// so clicks on the panel can reach the embedded component.
		BorderedPanel = Container;
		TitleBorder   = CompBorder;

		//--- Receive mouse events to redispatch the events as necessary
		BorderedPanel.addMouseListener( this);

	} // ComponentTitledBorder()



	/**
	 *	Paint the border & clipped component.
	 *	@see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	public void paintBorder( Component Comp, Graphics Gra, int nX, int nY, int nWidth, int nHeight)
	{
		//--- Shift the inner title border down, so that the component can be drawn upon the title border
		Insets BorderInsets = TitleBorder.getBorderInsets( Comp),
			   CompInsets   = getBorderInsets( Comp);
		// The component takes the whole top inset, so shifting the inner border down by half the
		// difference centres its top line on the component. Example: preferred height 20, inner
		// top inset 2 gives (20 - 2) / 2 = 9.
		int    nTemp        = (CompInsets.top - BorderInsets.top) / 2;
		TitleBorder.paintBorder( Comp, Gra, nX, nY + nTemp, nWidth, (nHeight - nTemp));

		//--- Paint the clipped target component
		Dimension Size = DisplayedComp.getPreferredSize();
		// CompRect is only set here, so mouse events are ignored until the border has painted
		// once. The component sits OFFSET pixels from the left edge at y 0, at its preferred size.
		CompRect = new Rectangle( OFFSET, 0, Size.width, Size.height);
		// The bordered component must be a Container, or this cast throws.
		SwingUtilities.paintComponent( Gra, DisplayedComp, (Container) Comp, CompRect);

	} // paintBorder()



	/**
	 *	Determine the insets which reflect the title border & desired size of the supplied component.
	 *	@see javax.swing.border.Border#getBorderInsets(java.awt.Component)
	 */
	public Insets getBorderInsets( Component Comp)
	{
		//--- Return the title border insets, but with the top inset adjusted, if necessary, to
		//    handle the target components height.
		Dimension	Size		 = DisplayedComp.getPreferredSize();
		Insets		BorderInsets = TitleBorder.getBorderInsets( Comp);
		// The top inset grows to the component's preferred height but never shrinks below the
		// inner border's own top. Example: height 18, inner top 4 gives 18.
		BorderInsets.top = Math.max( BorderInsets.top, Size.height);
		return BorderInsets;

	} // getBorderInsets()



	/**
	 *	Indicate whether the border is opaque/solid.
	 *	@see javax.swing.border.Border#isBorderOpaque()
	 */
	public boolean isBorderOpaque()
	{
		return true;

	} // isBorderOpaque()



	/**
	 *	@see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked( MouseEvent Evt)
	{
		// All five mouse callbacks share one path; events outside CompRect are dropped here.
		RedispatchEvent( Evt);

	} // mouseClicked()



	/**
	 *	@see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered( MouseEvent Evt)
	{
		RedispatchEvent( Evt);

	} // mouseEntered()



	/**
	 *	@see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited( MouseEvent Evt)
	{
		RedispatchEvent( Evt);

	} // mouseExited()



	/**
	 *	@see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed( MouseEvent Evt)
	{
		RedispatchEvent( Evt);

	} // mousePressed()



	/**
	 *	@see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased( MouseEvent Evt)
	{
		RedispatchEvent( Evt);

	} // mouseReleased()



	/**
	 *	Dispatch a mouse event to the target component. <br>
	 *  @param Evt Source MouseEvent object
	 */
	private void RedispatchEvent( MouseEvent Evt)
	{
		//--- Test whether the target component was 'hit'
		if( CompRect!=null
		 && CompRect.contains( Evt.getX(), Evt.getY()))
		{
			//--- Adjust the target component for painting
			DisplayedComp.setBounds( CompRect);

			//--- Shift the event coordinates so that the target component thinks it got the raw event
			Point EvtPt = Evt.getPoint();
			// Panel coordinates become component coordinates by removing only the x offset,
			// because the component is painted at y 0. Example: a click at x 12 arrives at x 7.
			EvtPt.translate( -OFFSET, 0);

			//--- Create a new, cloned event & dispatch it to the target component
			MouseEvent NewEvt = new MouseEvent( DisplayedComp, Evt.getID(), Evt.getWhen(),
												Evt.getModifiers(), EvtPt.x, EvtPt.y,
												Evt.getClickCount(), Evt.isPopupTrigger(), Evt.getButton());
			// setBounds above runs first so the component's geometry matches the rectangle it was
			// painted in.
			DisplayedComp.dispatchEvent( NewEvt);

			//--- If the target component is no longer valid, repaint the panel
			if( DisplayedComp.isValid()==false)
				BorderedPanel.repaint();
		}

	} // RedispatchEvent()



	private Component  DisplayedComp; // Component object to be painted within the border
	private JComponent BorderedPanel; // Target panel where the border & component are painted
	private Border 	   TitleBorder;   // Inner titled border
	private Rectangle  CompRect;      // Clipped target component bounds
	/**
	 * Used by both painting and hit testing, so both always stay aligned.
	 */
	private static final int OFFSET = 5; // Pixel horizontal offset of the target component

} // ComponentTitledBorder
