/*
 * Describes a time filter for one element: start and end times, a period and its type, a current
 * mode with its type, a reference data id and several flags. It maps the filter to and from XML
 * through the JiBX runtime. Every field, tmp included, travels as an attribute. There is no child
 * content and no superclass step, so one attribute read and one attribute write cover the whole
 * object. As a Serializable class with no transient fields, it also carries the same values
 * through Java serialization.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TimeFilter
implements Serializable, IUnmarshallable, IMarshallable
{
	
	private int ElementId;

	private int ElementType;

	private int StartTime;

	private int EndTime;

	private int TimePeriod;

	private boolean UseTimePeriod;

	private boolean UseCurrent;

	private int TimePeriodType;

	private int CurrentType;

	private int RefDataId;

	private boolean NotWritable;

	private boolean FullTime;

	/**
	 * A plain int that is saved and restored as the tmp attribute like the other fields, so a
	 * value set here survives a round trip.
	 */
	private int tmp;


	public int getElementId( )
	{
		return ElementId;
	}


	public int getElementType( )
	{
		return ElementType;
	}


	public int getStartTime( )
	{
		return StartTime;
	}


	public int getEndTime( )
	{
		return EndTime;
	}


	public int getTimePeriod( )
	{
		return TimePeriod;
	}


	public boolean isUseTimePeriod( )
	{
		return UseTimePeriod;
	}


	public int getTimePeriodType( )
	{
		return TimePeriodType;
	}


	public boolean isUseCurrent( )
	{
		return UseCurrent;
	}


	public int getCurrentType( )
	{
		return CurrentType;
	}


	public int getRefDataId( )
	{
		return RefDataId;
	}


	public boolean isNotWritable( )
	{
		return NotWritable;
	}


	public boolean isFullTime( )
	{
		return FullTime;
	}


	public void setElementId(int elementId)
	{
		this.ElementId = elementId;
	}


	public void setElementType(int elementType)
	{
		this.ElementType = elementType;
	}


	public void setStartTime(int startTime)
	{
		this.StartTime = startTime;
	}


	public void setEndTime(int endTime)
	{
		this.EndTime = endTime;
	}


	public void setTimePeriod(int timePeriod)
	{
		this.TimePeriod = timePeriod;
	}


	public void setUseTimePeriod(boolean useTimePeriod)
	{
		this.UseTimePeriod = useTimePeriod;
	}


	public void setTimePeriodType(int timePeriodType)
	{
		this.TimePeriodType = timePeriodType;
	}


	public void setUseCurrent(boolean useCurrent)
	{
		this.UseCurrent = useCurrent;
	}


	public void setCurrentType(int currentType)
	{
		this.CurrentType = currentType;
	}


	public void setRefDataId(int refDataId)
	{
		this.RefDataId = refDataId;
	}


	public void setNotWritable(boolean notWritable)
	{
		this.NotWritable = notWritable;
	}


	public void setFullTime(boolean fullTime)
	{
		this.FullTime = fullTime;
	}


	public int getTmp( )
	{
		return tmp;
	}


	public void setTmp(int tmp)
	{
		this.tmp = tmp;
	}


	/**
	 * Returns a blank filter whose fields are all 0 or false, the same values the attribute reader
	 * uses for missing attributes.
	 */
	public static TimeFilter JiBX_conf_bind_newinstance_1_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		TimeFilter obj = new TimeFilter();
		return obj;
	}


	/**
	 * Reads all thirteen attributes from the start tag, and each missing one yields 0 or false,
	 * replacing whatever the object held. For example, an element carrying only start-time="100"
	 * and use-current="true" leaves EndTime at 0 and UseTimePeriod false.
	 */
	public final TimeFilter JiBX_conf_bind_unmarshalAttr_1_0( UnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		// The object sits on the context stack only while its attributes are read, because this
		// class has no content loop.
		ctx.pushTrackedObject( this );

		ElementId = ctx.attributeInt( null, "element-id", 0 );
		ElementType = ctx.attributeInt( null, "element-type", 0 );
		StartTime = ctx.attributeInt( null, "start-time", 0 );
		EndTime = ctx.attributeInt( null, "end-time", 0 );
		TimePeriod = ctx.attributeInt( null, "time-period", 0 );
		UseTimePeriod = ctx.attributeBoolean( null, "use-time-period", false );
		UseCurrent = ctx.attributeBoolean( null, "use-current", false );
		TimePeriodType = ctx.attributeInt( null, "time-period-type", 0 );
		CurrentType = ctx.attributeInt( null, "current-type", 0 );
		RefDataId = ctx.attributeInt( null, "ref-data-id", 0 );
		NotWritable = ctx.attributeBoolean( null, "not-writable", false );
		FullTime = ctx.attributeBoolean( null, "full-time", false );
		tmp = ctx.attributeInt( null, "tmp", 0 );

		ctx.popObject();
		return this;
	}


	/**
	 * Delegates to the unmarshaller registered at index 66, the value JiBX_getIndex returns.
	 */
	public void unmarshal( IUnmarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getUnmarshaller( 66 ).unmarshal( this, ctx );
	}


	/**
	 * Emits an attribute only for a non-zero int or a true flag, in field order. A filter with
	 * StartTime 100 and EndTime 0 gets start-time="100" and no end-time, which the reader turns
	 * back into 0.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0( MarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{

		ctx.pushObject( this );

		if ( ElementId != 0 )
			ctx.attribute( 0, "element-id", org.jibx.runtime.Utility.serializeInt( ElementId ) );
		if ( ElementType != 0 )
			ctx.attribute( 0, "element-type", org.jibx.runtime.Utility.serializeInt( ElementType ) );
		if ( StartTime != 0 )
			ctx.attribute( 0, "start-time", org.jibx.runtime.Utility.serializeInt( StartTime ) );
		if ( EndTime != 0 )
			ctx.attribute( 0, "end-time", org.jibx.runtime.Utility.serializeInt( EndTime ) );
		if ( TimePeriod != 0 )
			ctx.attribute( 0, "time-period", org.jibx.runtime.Utility.serializeInt( TimePeriod ) );
		if ( UseTimePeriod == true )
			ctx.attribute( 0, "use-time-period", org.jibx.runtime.Utility.serializeBoolean( UseTimePeriod ) );
		if ( UseCurrent == true )
			ctx.attribute( 0, "use-current", org.jibx.runtime.Utility.serializeBoolean( UseCurrent ) );
		if ( TimePeriodType != 0 )
			ctx.attribute( 0, "time-period-type", org.jibx.runtime.Utility.serializeInt( TimePeriodType ) );
		if ( CurrentType != 0 )
			ctx.attribute( 0, "current-type", org.jibx.runtime.Utility.serializeInt( CurrentType ) );
		if ( RefDataId != 0 )
			ctx.attribute( 0, "ref-data-id", org.jibx.runtime.Utility.serializeInt( RefDataId ) );
		if ( NotWritable == true )
			ctx.attribute( 0, "not-writable", org.jibx.runtime.Utility.serializeBoolean( NotWritable ) );
		if ( FullTime == true )
			ctx.attribute( 0, "full-time", org.jibx.runtime.Utility.serializeBoolean( FullTime ) );
		if ( tmp != 0 )
			ctx.attribute( 0, "tmp", org.jibx.runtime.Utility.serializeInt( tmp ) );

		ctx.popObject();
	}


	/**
	 * Fetches the index-66 marshaller by this class's name.
	 */
	public void marshal( IMarshallingContext ctx )
	throws org.jibx.runtime.JiBXException
	{
		ctx.getMarshaller( 66, "pritenix.webomt.data.template.TimeFilter" ).marshal( this, ctx );
	}


	/**
	 * Must match the 66 used in marshal and unmarshal.
	 */
	@Override
	public int JiBX_getIndex( )
	{
		return 66;
	}

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
