/*
 * Holds a job's link to a sensor and a device type as three integer ids and maps them to a
 * job-sensor element through JiBX. All three values are attributes (job-id, sensor-id,
 * device-type-id) and there is no child content, so the class has only attribute methods.
 * JiBX_conf_bindJobSensor_access calls them on the start tag. The unmarshal and marshal entry
 * points pass the work to the handler the context holds at index 85.
 */
package pritenix.webomt.data.tree.job;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JobSensor
    implements Serializable, IUnmarshallable, IMarshallable
{

   private int JobId;
	private int SensorId;
	private int DeviceTypeId;
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";


	
	public int getJobId(){
		return JobId;
	}
	
	public int getSensorId(){
		return SensorId;
	}
	
	public int getDeviceTypeId(){
		return DeviceTypeId;
	}

	
	public void setJobId(int pJobId){
		JobId = pJobId;
	}
	
	public void setSensorId(int pSensorId){
		SensorId = pSensorId;
	}
	
	public void setDeviceTypeId(int pDeviceTypeId){
		DeviceTypeId = pDeviceTypeId;
	}
	
	public static JobSensor JiBX_conf_bind_newinstance_1_0
(UnmarshallingContext ctx) throws JiBXException {
		return new JobSensor();
	}
	
	public final JobSensor JiBX_conf_bind_unmarshalAttr_1_0
(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		// Each missing attribute reads as 0, so an element with only sensor-id="5" gives JobId 0,
		// SensorId 5 and DeviceTypeId 0.
		JobId = ctx.attributeInt((String)null, "job-id", 0);
		SensorId = ctx.attributeInt((String)null, "sensor-id", 0);
		DeviceTypeId = ctx.attributeInt((String)null, "device-type-id", 0);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Index 85 matches JiBX_getIndex and picks the handler that frames the job-sensor element
		// around these attributes.
		ctx.getUnmarshaller(85).unmarshal(this, ctx);
	}
	
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext jbctx = ctx;
		// Zero values are omitted, and reading falls back to 0, so every field round-trips even
		// when it is not written: JobId 0, SensorId 5 and DeviceTypeId 2 write only sensor-id and
		// device-type-id.
		if(this.JobId != 0) {
			jbctx = ctx.attribute(0, "job-id", Utility.serializeInt(this.JobId));
		}

		if(this.SensorId != 0) {
			jbctx = jbctx.attribute(0, "sensor-id", Utility.serializeInt(this.SensorId));
		}

		if(this.DeviceTypeId != 0) {
			jbctx = jbctx.attribute(0, "device-type-id", Utility.serializeInt(this.DeviceTypeId));
		}
		

		ctx.popObject();
	}


	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(85, "pritenix.webomt.data.tree.job.JobSensor").marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		return 85;
	}


}
