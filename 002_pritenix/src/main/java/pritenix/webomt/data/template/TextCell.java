/*
 * Holds a cell's text value together with its alignment, offset, wrap and signal-lamp options, and
 * maps them to and from XML through the JiBX runtime on top of GenericCell. The options travel as
 * attributes that are written only when they differ from their default, and the text travels as a
 * value child element. Each step handles this class's fields before handing over to the matching
 * GenericCell step.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TextCell
extends GenericCell
implements IUnmarshallable, IMarshallable
{
	
	private boolean DoAlign;

	private java.lang.String Value;

	private int Offset;

	private int PrefOffset;

	private boolean WrapEnabled;

	private boolean DrawSignalLamp;


	public boolean isDoAlign( )
	{
		return DoAlign;
	}


	public java.lang.String getValue( )
	{
		return Value;
	}


	public void setDoAlign(boolean doAlign)
	{
		this.DoAlign = doAlign;
	}


	public void setValue(java.lang.String value)
	{
		this.Value = value;
	}


	public int getOffset( )
	{
		return Offset;
	}


	public void setOffset(int offset)
	{
		this.Offset = offset;
	}


	public int getPrefOffset( )
	{
		return PrefOffset;
	}


	public void setPrefOffset(int prefOffset)
	{
		this.PrefOffset = prefOffset;
	}


	public boolean isWrapEnabled( )
	{
		return WrapEnabled;
	}


	public void setWrapEnabled(boolean wrapEnabled)
	{
		this.WrapEnabled = wrapEnabled;
	}


	public boolean isDrawSignalLamp( )
	{
		return DrawSignalLamp;
	}


	public void setDrawSignalLamp(boolean drawSignalLamp)
	{
		this.DrawSignalLamp = drawSignalLamp;
	}


	public static TextCell JiBX_conf_bind_newinstance_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		TextCell obj = new TextCell();
		return obj;
	}


	/**
	 * A missing attribute falls back to false or 0, which mirrors the write side omitting those
	 * values. A cell with Offset 0 therefore has no offset attribute and reads back as 0.
	 */
	public final TextCell JiBX_conf_bind_unmarshalAttr_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushTrackedObject( this );

		DoAlign = ctx.attributeBoolean( null, "do-align", false );
		Offset = ctx.attributeInt( null, "offset", 0 );
		PrefOffset = ctx.attributeInt( null, "pref-offset", 0 );
		WrapEnabled = ctx.attributeBoolean( null, "wrap-enabled", false );
		DrawSignalLamp = ctx.attributeBoolean( null, "draw-signal-lamp", false );

		super.JiBX_conf_bind_unmarshalAttr_1_0( ctx );

		ctx.popObject();
		return this;
	}


	/**
	 * Loops over child elements. A value element sets Value, a font-type element hands control to
	 * the GenericCell content reader, and any other start tag is skipped. The first non-start
	 * event pops this object and ends the read.
	 */
	public final TextCell JiBX_conf_bind_unmarshal_2_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		while( true )
		{
			if ( ctx.isAt( "http://pritenix.com/soap2", "value" ) )
				Value = ctx.parseElementText( "http://pritenix.com/soap2", "value" );
			else if ( ctx.isAt( "http://pritenix.com/soap2", "font-type" ) )
				super.JiBX_conf_bind_unmarshal_1_0( ctx );
			else
			{
				if ( ctx.isStart() ) ctx.skipElement();
				else
				{
					ctx.popObject();
					return this;
				}
			}
		}
	}


	public void unmarshal( IUnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getUnmarshaller( 65 ).unmarshal( this, ctx );
	}


	/**
	 * Only true flags and non-zero offsets are written. For example, PrefOffset -3 yields
	 * pref-offset="-3", while Offset 0 yields nothing.
	 */
	public final void JiBX_conf_bind_marshalAttr_2_0( MarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		if ( DoAlign == true )
			ctx.attribute( 0, "do-align", org.jibx.runtime.Utility.serializeBoolean( DoAlign ) );
		if ( Offset != 0 )
			ctx.attribute( 0, "offset", org.jibx.runtime.Utility.serializeInt( Offset ) );
		if ( PrefOffset != 0 )
			ctx.attribute( 0, "pref-offset", org.jibx.runtime.Utility.serializeInt( PrefOffset ) );
		if ( WrapEnabled == true )
			ctx.attribute( 0, "wrap-enabled", org.jibx.runtime.Utility.serializeBoolean( WrapEnabled ) );
		if ( DrawSignalLamp == true )
			ctx.attribute( 0, "draw-signal-lamp", org.jibx.runtime.Utility.serializeBoolean( DrawSignalLamp ) );

		super.JiBX_conf_bind_marshalAttr_1_0( ctx );

		ctx.popObject();
	}


	/**
	 * Value is written before the GenericCell content and left out when it is null, so reading it
	 * back leaves Value null.
	 */
	public final void JiBX_conf_bind_marshal_2_0( MarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		if ( Value != null )
		{
			ctx.element( 3, "value", Value );
		}

		super.JiBX_conf_bind_marshal_1_0( ctx );

		ctx.popObject();
	}


	public void marshal( IMarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getMarshaller( 65, "pritenix.webomt.data.template.TextCell" ).marshal( this, ctx );
	}


	/**
	 * Must equal the 65 used by marshal and unmarshal.
	 */
	@Override
	public int JiBX_getIndex( )
	{
		return 65;
	}

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
