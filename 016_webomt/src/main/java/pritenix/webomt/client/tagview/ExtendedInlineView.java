/*
 * Swing inline view that draws its own string, aszText, on top of the standard inline rendering
 * and sizes itself horizontally to that string; subclasses fill aszText in their constructors. In
 * design mode getBackground returns a grey colour instead of the inherited one.
 */
package pritenix.webomt.client.tagview;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.InlineView;

public abstract class ExtendedInlineView 
	extends InlineView
{

	public Color getBackground()
	{
		return bDesignMode ? BG_DESIGN_VIEW : super.getBackground();
	}
	
	public void paint( Graphics Gra, Shape ElementShape )
	{
		// The inherited paint runs first, so the background and base rendering lie beneath the
		// text drawn next.
		super.paint( Gra, ElementShape );
		
		Rectangle ElementBounds = ElementShape.getBounds();
		
		int nDescent = ( int )getGlyphPainter().getDescent( this );
		
		int nPosX = ( int )ElementBounds.getX();
		// The baseline sits one descent above the bottom edge: a bounds y of 10, a height of 16
		// and a descent of 4 give nPosY 22.
		int nPosY = ( int )ElementBounds.getY() + ( int )ElementBounds.getHeight() - nDescent;
		
		Gra.setColor( getForeground() );
		Gra.drawString( aszText, nPosX, nPosY);
		
		if( StyleConstants.isUnderline( getElement().getAttributes() ) )
		{
			Gra.drawLine( nPosX, nPosY + 1, nPosX + ( int ) ElementBounds.getWidth(), nPosY + 1 );
		}
		
	}
	
	
	public float getPreferredSpan( int nAxis )
	{
		// 300 is used only while the view has no container, because font metrics need one.
		float fPreferredSpan = 300.0f;
		
		Container Cont = getContainer();
		
		if( Cont != null )
		{
			FontMetrics FntMet = Cont.getFontMetrics( getFont() );
			
			if( nAxis == View.X_AXIS )
			{
				// The width comes from aszText, not from the element's document text, so the
				// layout matches the string drawn in paint.
				fPreferredSpan = FntMet.stringWidth( aszText );
			}
			else
			{
				fPreferredSpan = super.getPreferredSpan( nAxis );
			}
		}
		
		return fPreferredSpan;
	}

	ExtendedInlineView( Element EditorElement )
	{
		super( EditorElement );
		
		// The mode is read once per view, at construction.
		bDesignMode = ReportInfoProvider.IsDesignMode();
	}
	
	protected boolean bDesignMode = true;
	
	protected String aszText = "";
	
	private static final Color BG_DESIGN_VIEW = new Color(204, 204, 204);


	
}
