/*
 * Holds a table's formatting options (time and date styles, heading texts, grid and border widths,
 * font and page options) and maps them to and from XML through the JiBX runtime on top of
 * DisplaySettings. Numeric and boolean options travel as attributes and the four text options as
 * child elements. Each read or write step handles this class's fields first, then calls the
 * matching DisplaySettings step. Every step pushes this object on the context stack and pops it
 * once before returning, so superclass calls run while it is still on top.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Display settings for tables.
 */
public class TableDisplaySettings
extends DisplaySettings
implements IUnmarshallable, IMarshallable
{
	
	/**
	 * Like every int field here, this is stored as an attribute, left out of the output when it is
	 * 0 and read back as 0 when the attribute is missing.
	 */
	private int TimeStyle;

	private int DateStyle;

	/**
	 * String options such as this one are carried as child elements rather than attributes, and
	 * they stay null when the element does not appear in the input.
	 */
	private java.lang.String DateTimeSeparator;

	private int Lines;

	private int Column;

	private int HeadingLineWidth;

	private int SecondHeading;

	private java.lang.String FreeHeadingText;

	private java.lang.String FreeSecondHeadingText;

	private int Gridwidth;

	private int Borderwidth;

	private boolean ShowFreeTextInFirstHeading;

	private boolean ShowFrequencyOrTimeOffset;

	private boolean ShowDateAndTime;

	private java.lang.String FontType;

	private int FontStyle;

	private int FontSize;

	private int FontColor;

	private boolean PageMakeup;


	public int getTimeStyle( )
	{
		return TimeStyle;
	}


	public int getDateStyle( )
	{
		return DateStyle;
	}


	public java.lang.String getDateTimeSeparator( )
	{
		return DateTimeSeparator;
	}


	public int getLines( )
	{
		return Lines;
	}


	public int getColumn( )
	{
		return Column;
	}


	public int getHeadingLineWidth( )
	{
		return HeadingLineWidth;
	}


	public int getSecondHeading( )
	{
		return SecondHeading;
	}


	public java.lang.String getFreeHeadingText( )
	{
		return FreeHeadingText;
	}


	public java.lang.String getFreeSecondHeadingText( )
	{
		return FreeSecondHeadingText;
	}


	public int getGridwidth( )
	{
		return Gridwidth;
	}


	public int getBorderwidth( )
	{
		return Borderwidth;
	}


	public boolean isShowFreeTextInFirstHeading( )
	{
		return ShowFreeTextInFirstHeading;
	}


	public boolean isShowFrequencyOrTimeOffset( )
	{
		return ShowFrequencyOrTimeOffset;
	}


	public boolean isShowDateAndTime( )
	{
		return ShowDateAndTime;
	}


	public java.lang.String getFontType( )
	{
		return FontType;
	}


	public int getFontStyle( )
	{
		return FontStyle;
	}


	public int getFontSize( )
	{
		return FontSize;
	}


	public int getFontColor( )
	{
		return FontColor;
	}


	public boolean isPageMakeup( )
	{
		return PageMakeup;
	}


	public void setTimeStyle(int timeStyle)
	{
		this.TimeStyle = timeStyle;
	}


	public void setDateStyle(int dateStyle)
	{
		this.DateStyle = dateStyle;
	}


	public void setDateTimeSeparator(java.lang.String dateTimeSeparator)
	{
		this.DateTimeSeparator = dateTimeSeparator;
	}


	public void setLines(int lines)
	{
		this.Lines = lines;
	}


	public void setColumn(int column)
	{
		this.Column = column;
	}


	public void setHeadingLineWidth(int headingLineWidth)
	{
		this.HeadingLineWidth = headingLineWidth;
	}


	public void setSecondHeading(int secondHeading)
	{
		this.SecondHeading = secondHeading;
	}


	public void setFreeHeadingText(java.lang.String freeHeadingText)
	{
		this.FreeHeadingText = freeHeadingText;
	}


	public void setFreeSecondHeadingText(java.lang.String freeSecondHeadingText)
	{
		this.FreeSecondHeadingText = freeSecondHeadingText;
	}


	public void setGridwidth(int gridwidth)
	{
		this.Gridwidth = gridwidth;
	}


	public void setBorderwidth(int borderwidth)
	{
		this.Borderwidth = borderwidth;
	}


	public void setShowFreeTextInFirstHeading(boolean showFreeTextInFirstHeading)
	{
		this.ShowFreeTextInFirstHeading = showFreeTextInFirstHeading;
	}


	public void setShowFrequencyOrTimeOffset(boolean showFrequencyOrTimeOffset)
	{
		this.ShowFrequencyOrTimeOffset = showFrequencyOrTimeOffset;
	}


	public void setShowDateAndTime(boolean showDateAndTime)
	{
		this.ShowDateAndTime = showDateAndTime;
	}


	public void setFontType(java.lang.String fontType)
	{
		this.FontType = fontType;
	}


	public void setFontStyle(int fontStyle)
	{
		this.FontStyle = fontStyle;
	}


	public void setFontSize(int fontSize)
	{
		this.FontSize = fontSize;
	}


	public void setFontColor(int fontColor)
	{
		this.FontColor = fontColor;
	}


	public void setPageMakeup(boolean pageMakeup)
	{
		this.PageMakeup = pageMakeup;
	}


	/**
	 * Static factory that returns a blank instance whose fields are all 0, false or null, the same
	 * values the attribute reader falls back on.
	 */
	public static TableDisplaySettings JiBX_conf_bind_newinstance_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		TableDisplaySettings obj = new TableDisplaySettings();
		return obj;
	}


	/**
	 * Reads each attribute from the start tag, defaulting to 0 or false when it is absent. An
	 * input without "lines" therefore sets Lines to 0 even if the object held another value
	 * before.
	 */
	public final TableDisplaySettings JiBX_conf_bind_unmarshalAttr_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushTrackedObject( this );

		TimeStyle = ctx.attributeInt( null, "time-style", 0 );
		DateStyle = ctx.attributeInt( null, "date-style", 0 );
		Lines = ctx.attributeInt( null, "lines", 0 );
		Column = ctx.attributeInt( null, "column", 0 );
		HeadingLineWidth = ctx.attributeInt( null, "heading-line-width", 0 );
		SecondHeading = ctx.attributeInt( null, "second-heading", 0 );
		Gridwidth = ctx.attributeInt( null, "gridwidth", 0 );
		Borderwidth = ctx.attributeInt( null, "borderwidth", 0 );
		ShowFreeTextInFirstHeading = ctx.attributeBoolean( null, "show-free-text-in-first-heading", false );
		ShowFrequencyOrTimeOffset = ctx.attributeBoolean( null, "show-frequency-or-time-offset", false );
		ShowDateAndTime = ctx.attributeBoolean( null, "show-date-and-time", false );
		FontStyle = ctx.attributeInt( null, "font-style", 0 );
		FontSize = ctx.attributeInt( null, "font-size", 0 );
		FontColor = ctx.attributeInt( null, "font-color", 0 );
		PageMakeup = ctx.attributeBoolean( null, "page-makeup", false );

		// DisplaySettings attributes live on the same start tag, so they are read here, after this
		// class's attributes and before the object is popped.
		super.JiBX_conf_bind_unmarshalAttr_1_0( ctx );

		ctx.popObject();
		return this;
	}


	/**
	 * Consumes child elements until it meets something that is not a start tag. Known text
	 * elements may come in any order, and a repeated one overwrites the earlier value. For
	 * example, children font-type then date-time-separator set FontType and then
	 * DateTimeSeparator, and the closing tag ends the loop.
	 */
	public final TableDisplaySettings JiBX_conf_bind_unmarshal_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		while( true )
		{
			// After each branch the loop tests the new position again. Input that the unmarshaller
			// at index 62 reports as present is passed to the DisplaySettings content reader.
			if ( ctx.isAt( "http://pritenix.com/soap2", "date-time-separator" ) )
				DateTimeSeparator = ctx.parseElementText( "http://pritenix.com/soap2", "date-time-separator" );
			else if ( ctx.isAt( "http://pritenix.com/soap2", "free-heading-text" ) )
				FreeHeadingText = ctx.parseElementText( "http://pritenix.com/soap2", "free-heading-text" );
			else if ( ctx.isAt( "http://pritenix.com/soap2", "free-second-heading-text" ) )
				FreeSecondHeadingText = ctx.parseElementText( "http://pritenix.com/soap2", "free-second-heading-text" );
			else if ( ctx.isAt( "http://pritenix.com/soap2", "font-type" ) )
				FontType = ctx.parseElementText( "http://pritenix.com/soap2", "font-type" );
			else if ( ctx.getUnmarshaller( 62 ).isPresent( ctx ) )
				super.JiBX_conf_bind_unmarshal_1_0( ctx );
			else
			{
				// An unrecognised child element is skipped whole, so extra markup does not stop
				// the read. A non-start event, normally the parent's closing tag, pops this object
				// and returns it.
				if ( ctx.isStart() ) ctx.skipElement();
				else
				{
					ctx.popObject();
					return this;
				}
			}
		}
	}


	/**
	 * Looks up the unmarshaller by the same index that JiBX_getIndex returns, so the two values
	 * must stay equal.
	 */
	public void unmarshal( IUnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getUnmarshaller( 64 ).unmarshal( this, ctx );
	}


	public final void JiBX_conf_bind_marshalAttr_2_0( MarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		if ( TimeStyle != 0 )
			ctx.attribute( 0, "time-style", org.jibx.runtime.Utility.serializeInt( TimeStyle ) );
		if ( DateStyle != 0 )
			ctx.attribute( 0, "date-style", org.jibx.runtime.Utility.serializeInt( DateStyle ) );
		if ( Lines != 0 )
			ctx.attribute( 0, "lines", org.jibx.runtime.Utility.serializeInt( Lines ) );
		if ( Column != 0 )
			ctx.attribute( 0, "column", org.jibx.runtime.Utility.serializeInt( Column ) );
		if ( HeadingLineWidth != 0 )
			ctx.attribute( 0, "heading-line-width", org.jibx.runtime.Utility.serializeInt( HeadingLineWidth ) );
		if ( SecondHeading != 0 )
			ctx.attribute( 0, "second-heading", org.jibx.runtime.Utility.serializeInt( SecondHeading ) );
		if ( Gridwidth != 0 )
			ctx.attribute( 0, "gridwidth", org.jibx.runtime.Utility.serializeInt( Gridwidth ) );
		if ( Borderwidth != 0 )
			ctx.attribute( 0, "borderwidth", org.jibx.runtime.Utility.serializeInt( Borderwidth ) );
		if ( ShowFreeTextInFirstHeading == true )
			ctx.attribute( 0, "show-free-text-in-first-heading", org.jibx.runtime.Utility.serializeBoolean( ShowFreeTextInFirstHeading ) );
		if ( ShowFrequencyOrTimeOffset == true )
			ctx.attribute( 0, "show-frequency-or-time-offset", org.jibx.runtime.Utility.serializeBoolean( ShowFrequencyOrTimeOffset ) );
		if ( ShowDateAndTime == true )
			ctx.attribute( 0, "show-date-and-time", org.jibx.runtime.Utility.serializeBoolean( ShowDateAndTime ) );
		if ( FontStyle != 0 )
			ctx.attribute( 0, "font-style", org.jibx.runtime.Utility.serializeInt( FontStyle ) );
		if ( FontSize != 0 )
			ctx.attribute( 0, "font-size", org.jibx.runtime.Utility.serializeInt( FontSize ) );
		if ( FontColor != 0 )
			ctx.attribute( 0, "font-color", org.jibx.runtime.Utility.serializeInt( FontColor ) );
		if ( PageMakeup == true )
			ctx.attribute( 0, "page-makeup", org.jibx.runtime.Utility.serializeBoolean( PageMakeup ) );

		super.JiBX_conf_bind_marshalAttr_1_0( ctx );

		ctx.popObject();
	}


	/**
	 * Writes the four text fields as child elements and skips any that are null. DisplaySettings
	 * content follows them, so this class's elements come first in the output.
	 */
	public final void JiBX_conf_bind_marshal_2_0( MarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		if ( DateTimeSeparator != null )
		{
			ctx.element( 3, "date-time-separator", DateTimeSeparator );
		}
		if ( FreeHeadingText != null )
		{
			ctx.element( 3, "free-heading-text", FreeHeadingText );
		}
		if ( FreeSecondHeadingText != null )
		{
			ctx.element( 3, "free-second-heading-text", FreeSecondHeadingText );
		}
		if ( FontType != null )
		{
			ctx.element( 3, "font-type", FontType );
		}

		super.JiBX_conf_bind_marshal_1_0( ctx );

		ctx.popObject();
	}


	/**
	 * Write-side counterpart of unmarshal: it fetches the marshaller at index 64 by this class's
	 * name.
	 */
	public void marshal( IMarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getMarshaller( 64, "pritenix.webomt.data.template.TableDisplaySettings" ).marshal( this, ctx );
	}


	/**
	 * Must match the 64 used in both marshal and unmarshal.
	 */
	@Override
	public int JiBX_getIndex( )
	{
		return 64;
	}

	/**
	 * Names the binding factory that the JiBX runtime consults for this class's marshalling setup.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
