package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * Job node that adds flags, ids, a ratio and a count as attributes, and a measurement type, a
 * setup, trending parameters and job sensors as child elements, to the OMTNode content. Its
 * binding entry is numbered 73.
 */
public class MMMJobNode extends OMTNode implements IUnmarshallable, IMarshallable
{
	public static final String JiBX_bindingList="|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	//~ Instance fields ////////////////////////////////////////////////////////////////////////////
	
	private MeasType MeasType;
	private MeasSetup Setup;
	private int RefTemplateId;
	private int RefSettings;
	private int RefMeasId;
	private boolean SensorPermanent;
	private double OrderRatio;
	private boolean Downloadable;
	private boolean MeasureTimeWaveForm;
	private int TimeWaveFormQuantity;
	private boolean MeasureSpectrum;
	/**
	 * Either array may be null. A null array is left out on write and stays null on read unless
	 * its element appears.
	 */
	private TrendingParameter[] TrendParams;
	private JobSensor[] JobSensors;
	
	/**
	 * Get the 'MeasType' element value.
	 * 
	 * @return value
	 */
	public MeasType getMeasType()
	{
		return MeasType;
	}
	
	/**
	 * Get the 'Setup' element value.
	 * 
	 * @return value
	 */
	public MeasSetup getSetup()
	{
		return Setup;
	}
	
	/**
	 * Get the 'RefTemplateId' attribute value.
	 * 
	 * @return value
	 */
	public int getRefTemplateId()
	{
		return RefTemplateId;
	}
	
	/**
	 * Get the 'RefSettings' attribute value.
	 * 
	 * @return value
	 */
	public int getRefSettings()
	{
		return RefSettings;
	}
	
	/**
	 * Get the 'RefMeasId' attribute value.
	 * 
	 * @return value
	 */
	public int getRefMeasId()
	{
		return RefMeasId;
	}
	
	/**
	 * Get the 'SensorPermanent' attribute value.
	 * 
	 * @return value
	 */
	public boolean isSensorPermanent()
	{
		return SensorPermanent;
	}
	
	/**
	 * Get the 'OrderRatio' attribute value.
	 * 
	 * @return value
	 */
	public double getOrderRatio()
	{
		return OrderRatio;
	}
	
	/**
	 * Get the 'Downloadable' attribute value.
	 * 
	 * @return downloadable
	 */
	public boolean isDownloadable()
	{
		return Downloadable;
	}
	
	/**
	 * Get the 'MeasureTimeWaveForm' attribute value.
	 * 
	 * @return measureTimeWaveForm
	 */
	public boolean isMeasureTimeWaveForm()
	{
		return MeasureTimeWaveForm;
	}
	
	/**
	 * Get the 'TimeWaveFormQuantity' attribute value.
	 * 
	 * @return timeWaveFormQuantity
	 */
	public int getTimeWaveFormQuantity()
	{
		return TimeWaveFormQuantity;
	}
	
	/**
	 * Get the 'MeasureSpectrum' attribute value.
	 * 
	 * @return measureSpectrum
	 */
	public boolean isMeasureSpectrum()
	{
		return MeasureSpectrum;
	}
	
	/**
	 * Get the 'TrendParams' element value.
	 * 
	 * @return trendParams
	 */
	public TrendingParameter[] getTrendParams()
	{
		return TrendParams;
	}
	
	/**
	 * Get the 'JobSensors' element value.
	 * 
	 * @return value
	 */
	public JobSensor[] getJobSensors()
	{
		return JobSensors;
	}
	
	
	/**
	 * Set the 'MeasType' element value.
	 * 
	 * @param measType
	 */
	public void setMeasType(MeasType measType)
	{
		MeasType = measType;
	}
	
	/**
	 * Set the 'Setup' element value.
	 * 
	 * @param setup
	 */
	public void setSetup(MeasSetup setup)
	{
		Setup = setup;
	}
	
	/**
	 * Set the 'RefTemplateId' attribute value.
	 * 
	 * @param refTemplateId
	 */
	public void setRefTemplateId(int refTemplateId)
	{
		RefTemplateId = refTemplateId;
	}
	
	/**
	 * Set the 'RefSettings' attribute value.
	 * 
	 * @param refSettings
	 */
	public void setRefSettings(int refSettings)
	{
		RefSettings = refSettings;
	}
	
	/**
	 * Set the 'RefMeasId' attribute value.
	 * 
	 * @param refMeasId
	 */
	public void setRefMeasId(int refMeasId)
	{
		RefMeasId = refMeasId;
	}
	
	/**
	 * Set the 'SensorPermanent' attribute value.
	 * 
	 * @param sensorPermanent
	 */
	public void setSensorPermanent(boolean sensorPermanent)
	{
		SensorPermanent = sensorPermanent;
	}
	
	/**
	 * Set the 'OrderRatio' attribute value.
	 * 
	 * @param orderRatio
	 */
	public void setOrderRatio(double orderRatio)
	{
		OrderRatio = orderRatio;
	}
	
	/**
	 * Set the 'Downloadable' attribute value.
	 * 
	 * @param downloadable
	 */
	public void setDownloadable(boolean downloadable)
	{
		Downloadable = downloadable;
	}
	
	/**
	 * Set the 'MeasureTimeWaveForm' attribute value.
	 * 
	 * @param measureTimeWaveForm
	 */
	public void setMeasureTimeWaveForm(boolean measureTimeWaveForm)
	{
		MeasureTimeWaveForm = measureTimeWaveForm;
	}
	
	/**
	 * Set the 'TimeWaveFormQuantity' attribute value.
	 * 
	 * @param timeWaveFormQuantity
	 */
	public void setTimeWaveFormQuantity(int timeWaveFormQuantity)
	{
		TimeWaveFormQuantity = timeWaveFormQuantity;
	}
	
	/**
	 * Set the 'MeasureSpectrum' attribute value.
	 * 
	 * @param measureSpectrum
	 */
	public void setMeasureSpectrum(boolean measureSpectrum)
	{
		MeasureSpectrum = measureSpectrum;
	}
	
	/**
	 * Set the 'TrendParams' element value.
	 * 
	 * @param trendParams
	 */
	public void setTrendParams(TrendingParameter[] trendParams)
	{
		TrendParams = trendParams;
	}
	
	/**
	 * Set the 'JobSensors' element value.
	 * 
	 * @param jobSensors
	 */
	public void setJobSensors(JobSensor[] jobSensors)
	{
		JobSensors = jobSensors;
	}
	
	
	/**
	 * Creates a new MMMJobNode instance for JiBX unmarshalling.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public static MMMJobNode JiBX_conf_bind_newinstance_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		MMMJobNode inst;
		
		inst = new MMMJobNode();
		
		return inst;
	}
	
	/**
	 * JiBX unmarshalling for attribute(s) of MMMJobNode.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public final MMMJobNode JiBX_conf_bind_unmarshalAttr_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		MMMJobNode obj = this;
		UnmarshallingContext ctx = ictx;
		// Every attribute missing from the input takes its default of 0, 0.0 or false. These are
		// the same values the marshal side leaves out, so a written node reads back with equal
		// fields.
		ctx.pushTrackedObject(obj);
		
		// process attributes for MMMJobNode.
		//   attribute RefTemplateId
		obj.RefTemplateId = 
			ctx.attributeInt((String)null, "ref-template-id", 0);
		//   attribute RefSettings
		obj.RefSettings = 
			ctx.attributeInt((String)null, "ref-settings", 0);
		//   attribute RefMeasId
		obj.RefMeasId = 
			ctx.attributeInt((String)null, "ref-meas-id", 0);
		//   attribute SensorPermanent
		obj.SensorPermanent = 
			ctx.attributeBoolean((String)null, "sensor-permanent", false);
		//   attribute OrderRatio
		obj.OrderRatio = 
			ctx.attributeDouble((String)null, "order-ratio", 0.0);
		//   attribute Downloadable
		obj.Downloadable = 
			ctx.attributeBoolean((String)null, "downloadable", false);
		//   attribute MeasureTimeWaveForm
		obj.MeasureTimeWaveForm = 
			ctx.attributeBoolean((String)null, "measure-time-wave-form", false);
		//   attribute TimeWaveFormQuantity
		obj.TimeWaveFormQuantity = 
			ctx.attributeInt((String)null, "time-wave-form-quantity", 0);
		//   attribute MeasureSpectrum
		obj.MeasureSpectrum = 
			ctx.attributeBoolean((String)null, "measure-spectrum", false);
		// Own attributes are read before OMTNode's, all into this object.
		obj.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		
		ctx.popObject();
		return obj;
	}
	
	/**
	 * JiBX unmarshalling for field/collection element(s) of MMMJobNode.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public final MMMJobNode JiBX_conf_bind_unmarshal_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		MMMJobNode obj = this;
		UnmarshallingContext ctx = ictx;
		ctx.pushObject(obj);
		
		// process element content for MMMJobNode.
		boolean done = false;
		// The OMTNode test runs first, so an element matching both that test and one of the later
		// ones goes to OMTNode. Other unknown start elements are skipped whole. The first end tag
		// stops the loop, and elements may come in any order.
		while(!done) {
			if(ctx.isAt("http://pritenix.com/soap2", "node-name") ||
					ctx.isAt("http://pritenix.com/soap2", "user-def-id")||ctx.isAt("http://pritenix.com/soap2", "tree-comment")||
						ctx.getUnmarshaller(20).isPresent(ctx)||
						ctx.getUnmarshaller(102).isPresent(ctx)) {
				obj.JiBX_conf_bind_unmarshal_1_0(ctx);
			} else if(ctx.getUnmarshaller(35).isPresent(ctx)) {
				// The current value is passed in, so a repeated element is handed the result of
				// the earlier one rather than null.
				obj.MeasType = (MeasType) ctx.getUnmarshaller(35).unmarshal(obj.MeasType, ctx);
			} else if(ctx.getUnmarshaller(34).isPresent(ctx)) {
				obj.Setup = (MeasSetup) ctx.getUnmarshaller(34).unmarshal(obj.Setup, ctx);

			} else if(ctx.getUnmarshaller(88).isPresent(ctx)) {
				// A new array is made only when none exists yet. Otherwise the existing array is
				// passed in and the returned one replaces it, so a second group is read against
				// the first.
				obj.TrendParams = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_45(obj.TrendParams==null?JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_45(ictx):obj.TrendParams, ctx);
			} else if(ctx.getUnmarshaller(85).isPresent(ctx)) {
				obj.JobSensors = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_64(obj.JobSensors==null?JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_64(ictx):obj.JobSensors, ctx);
			} else {
				// done with component
				if(ctx.isStart()) {
					ctx.skipElement();
				} else {
					done = true;
				}
			}
		}
		
		ctx.popObject();
		return obj;
	}
	
	/**
	 * Basic JiBX unmarshalling for MMMJobNode.
	 * 
	 * @param ictx unmarshalling context
	 * @throws JiBXException on error in unmarshalling process
	 */
	public void unmarshal(IUnmarshallingContext ictx)
		throws JiBXException {
		// The 73 must match the one in marshal and the value from JiBX_getIndex.
		ictx.getUnmarshaller(73).unmarshal(this, ictx);
	}
	
	/**
	 * JiBX marshalling for attribute(s) of MMMJobNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	public final void JiBX_conf_bind_marshalAttr_2_0(
		MarshallingContext ictx)
		throws JiBXException {
		
		MMMJobNode obj = this;
		MarshallingContext ctx = ictx;
		ctx.pushObject(obj);
		
		
		// run marshal methods for MMMJobNode.
		//   attribute RefTemplateId
		int refTemplateId = obj.RefTemplateId;
		// Zero ids are left out, and an absent id reads back as 0.
		if(refTemplateId != 0) {
			ictx=ictx.attribute(0, "ref-template-id", Utility.serializeInt(refTemplateId));
		}
		//   attribute RefSettings
		int refSettings = obj.RefSettings;
		if(refSettings != 0) {
			ictx=ictx.attribute(0, "ref-settings", Utility.serializeInt(refSettings));
		}
		//   attribute RefMeasId
		int refMeasId = obj.RefMeasId;
		if(refMeasId != 0) {
			ictx=ictx.attribute(0, "ref-meas-id", Utility.serializeInt(refMeasId));
		}
		//   attribute SensorPermanent
		boolean sensorPermanent = obj.SensorPermanent;
		// False flags are left out, and an absent flag reads back as false.
		if(sensorPermanent) {
			ictx=ictx.attribute(0, "sensor-permanent", Utility.serializeBoolean(sensorPermanent));
		}
		//   attribute OrderRatio
		double orderRatio = obj.OrderRatio;
		// Both 0.0 and -0.0 compare equal to 0, so both are left out and read back as 0.0. NaN
		// compares unequal and is written.
		if(orderRatio != 0) {
			ictx=ictx.attribute(0, "order-ratio", Utility.serializeDouble(orderRatio));
		}
		//   attribute Downloadable
		boolean downloadable = obj.Downloadable;
		if(downloadable) {
			ictx=ictx.attribute(0, "downloadable", Utility.serializeBoolean(downloadable));
		}
		//   attribute MeasureTimeWaveForm
		boolean measureTimeWaveForm = obj.MeasureTimeWaveForm;
		if(measureTimeWaveForm) {
			ictx=ictx.attribute(0, "measure-time-wave-form", Utility.serializeBoolean(measureTimeWaveForm));
		}
		//   attribute TimeWaveFormQuantity
		int timeWaveFormQuantity = obj.TimeWaveFormQuantity;
		if(timeWaveFormQuantity != 0) {
			ictx=ictx.attribute(0, "time-wave-form-quantity", Utility.serializeInt(timeWaveFormQuantity));
		}
		//   attribute MeasureSpectrum
		boolean measureSpectrum = obj.MeasureSpectrum;
		if(measureSpectrum) {
			ictx.attribute(0, "measure-spectrum", Utility.serializeBoolean(measureSpectrum));
		}
		// Inherited attributes follow this class's own attributes on the same element.
		obj.JiBX_conf_bind_marshalAttr_1_0(ctx); //make marshaling of all attributes from basic class OMTNode
		
		ctx.popObject();
	}
	
	/**
	 * JiBX marshalling for field/collection element(s) of MMMJobNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	public final void JiBX_conf_bind_marshal_2_0(
		MarshallingContext ictx)
		throws JiBXException {
		
		MMMJobNode obj = this;
		MarshallingContext ctx = ictx;
		ctx.pushObject(obj);

		// run marshal methods for MMMJobNode.
		if(obj.MeasType != null) {
			ictx.getMarshaller(35, "pritenix.webomt.data.measurement.MeasType").marshal(obj.MeasType, ctx);
		}
		if(obj.Setup != null) {
			ictx.getMarshaller(34, "pritenix.webomt.data.measurement.MeasSetup").marshal(obj.Setup, ctx);
		}
		if(obj.TrendParams != null) {
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_45(obj.TrendParams, ctx);
		}
		if(obj.JobSensors != null) {
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_67(obj.JobSensors, ctx);
		}
		// This class's own child elements are written before OMTNode's. The reader accepts either
		// order.
		obj.JiBX_conf_bind_marshal_1_0(ictx);
		
		ctx.popObject();
	}
	
	/**
	 * Basic JiBX marshalling for MMMJobNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	public void marshal(IMarshallingContext ictx)
		throws JiBXException {
		// Uses the same binding entry, 73, as unmarshal and JiBX_getIndex.
		ictx.getMarshaller(73, "pritenix.webomt.data.tree.MMMJobNode").marshal(this, ictx);
	}
	@Override
	public int JiBX_getIndex() {
		// The value from JiBX_getIndex must stay equal to the numbers used in marshal and
		// unmarshal.
		return 73;
	}
	
}
