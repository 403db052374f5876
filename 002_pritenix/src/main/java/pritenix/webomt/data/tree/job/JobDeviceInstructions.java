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

public class JobDeviceInstructions
    implements Serializable, IUnmarshallable, IMarshallable
{
    private int JobId;
	private int DeviceTypeId;
	/**
	 * Stored as given; the getter and setter pass the same array reference, so a caller changing
	 * it changes this object.
	 */
	private byte[] DeviceInstructions;
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	

	
	public int getJobId(){
		return JobId;
	}
	
	public int getDeviceTypeId(){
		return DeviceTypeId;
	}
	
	
	public byte[] getDeviceInstructions(){
		return DeviceInstructions;
	}
	
	public void setJobId(int pJobId){
		JobId = pJobId;
	}
	
	public void setDeviceTypeId(int pDeviceTypeId){
		DeviceTypeId = pDeviceTypeId;
	}
	
	public void setDeviceInstructions(byte[] pDeviceInstructions){
		DeviceInstructions = pDeviceInstructions;
	}
	
	public static JobDeviceInstructions JiBX_conf_bind_newinstance_1_0
(UnmarshallingContext ctx) throws JiBXException {
		return new JobDeviceInstructions();
	}
	
	public final JobDeviceInstructions JiBX_conf_bind_unmarshalAttr_1_0
(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		// A missing attribute reads as the default 0, which matches marshalling leaving out zero
		// values.
		this.JobId = ctx.attributeInt((String)null, "job-id", 0);
		this.DeviceTypeId = ctx.attributeInt((String)null, "device-type-id", 0);
		ctx.popObject();
		return this;
	}

	public final JobDeviceInstructions JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		
		// Scans the children: each device-instructions element replaces the byte array, so the
		// last one wins. Unknown elements are skipped. A non-start event, the parent's end tag,
		// pops the object and ends the loop.
		while(true) {
			if(ctx.isAt("http://pritenix.com/soap2", "device-instructions")) {
				// Base64 text is decoded to bytes, for example "AQID" becomes {1, 2, 3}, and
				// serializeBase64 below does the reverse.
				this.DeviceInstructions = Utility.deserializeBase64(ctx.parseElementText("http://pritenix.com/soap2", "device-instructions"));
				continue;
			} else if(!ctx.isStart()) {
				ctx.popObject();
				return this;
			}
			ctx.skipElement();
		}
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller(84).unmarshal(this, ctx);
	}
	
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext jbctx = ctx;
		// Zero ids are not written: JobId 0 and DeviceTypeId 7 produce only device-type-id="7".
		if(this.JobId != 0) {
			jbctx = ctx.attribute(0, "job-id", Utility.serializeInt(this.JobId));
		}
		
		if(this.DeviceTypeId != 0) {
			jbctx = jbctx.attribute(0, "device-type-id", Utility.serializeInt(this.DeviceTypeId));
		}

		ctx.popObject();
	}
	
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// A null array writes no device-instructions element, and reading such XML leaves the
		// field null.
		if(this.DeviceInstructions != null) {
			ctx.element(3, "device-instructions", Utility.serializeBase64(this.DeviceInstructions));
		}
		
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(84, "pritenix.webomt.data.tree.job.JobDeviceInstructions").marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		return 84;
	}

}
