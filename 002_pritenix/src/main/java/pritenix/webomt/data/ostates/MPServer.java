/*
 * Holds one MP server record as ints plus one double and maps each field to an attribute of the
 * mp-server element. The access marshaller calls the newinstance factory and the attribute reader
 * and writer. Here, marshal and unmarshal hand the object to the context's handler at index 42, so
 * the object reaches the same code whether it starts the call or the context does.
 */
package pritenix.webomt.data.ostates;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class MPServer implements Serializable,IUnmarshallable,IMarshallable {
	
	private int MPId;
	private int JobId;
	private int MasterRmp;
	private double LimitRmpLoad;
	private int MainRef;
	private int Delay;
	private int NotTriggerRPM;

	
	public int getMPId() {
		return MPId;
	}
	public int getJobId() {
		return JobId;
	}
	public int getMasterRmp() {
		return MasterRmp;
	}
	public double getLimitRmpLoad() {
		return LimitRmpLoad;
	}
	public double getMainRef() {
		return MainRef;
	}
	public int getDelay() {
		return Delay;
	}
	public int getNotTriggerRPM() {
		return NotTriggerRPM;
	}
	
	
	public void setMPId(int MPId) {
		this.MPId = MPId;
	}
	public void setJobId(int JobId) {
		this.JobId = JobId;
	}
	public void setMasterRmp(int MasterRmp) {
		this.MasterRmp = MasterRmp;
	}
	public void setLimitRmpLoad(double LimitRmpLoad) {
		this.LimitRmpLoad = LimitRmpLoad;
	}
	public void setMainRef(int MainRef) {
		this.MainRef = MainRef;
	}
	public void setDelay(int Delay) {
		this.Delay = Delay;
	}
	public void setNotTriggerRPM(int NotTriggerRPM) {
		this.NotTriggerRPM = NotTriggerRPM;
	}
	
	
	public static MPServer JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
return new MPServer();
}
public final MPServer JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
 throws JiBXException {
// The object stays on the context's stack while its attributes are read; the popObject after the
// reads must balance this push.
ctx.pushTrackedObject(this);
// Each missing attribute yields 0, so an absent attribute and an explicit 0 read the same. For
// example, an element with only job-id="7" leaves every other field at 0.
MPId = ctx.attributeInt(null, "mp-id", 0);
JobId = ctx.attributeInt(null, "job-id", 0);
MasterRmp = ctx.attributeInt(null, "master-rmp", 0);
LimitRmpLoad = ctx.attributeDouble(null, "limit-rmp-load", 0);
MainRef = ctx.attributeInt(null, "main-ref", 0);
Delay = ctx.attributeInt(null, "delay", 0);
NotTriggerRPM = ctx.attributeInt(null, "not-trigger-rpm", 0);
ctx.popObject();
return this;
}
/**
 * This index must match the one used by marshal and unmarshal below to look up the handler.
 */
public int JiBX_getIndex() { return 42; }
public void marshal(IMarshallingContext ictx) throws JiBXException {
ictx.getMarshaller(42,"pritenix.webomt.data.ostates.MPServer").marshal(this,ictx);
}
public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
ictx.getUnmarshaller(42).unmarshal(this,ictx);
}
public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
 throws JiBXException {
ctx.pushObject(this);
// Zero-valued fields are left out, which round-trips with the 0 defaults used when reading: an
// MPId of 0 writes no mp-id attribute and reads back as 0.
if (MPId!=0) ctx.attribute(0,"mp-id",Utility.serializeInt(MPId));
if (JobId!=0) ctx.attribute(0,"job-id",Utility.serializeInt(JobId));
if (MasterRmp!=0) ctx.attribute(0,"master-rmp",Utility.serializeInt(MasterRmp));
if (LimitRmpLoad!=0) ctx.attribute(0,"limit-rmp-load",Utility.serializeDouble(LimitRmpLoad));
if (MainRef!=0) ctx.attribute(0,"main-ref",Utility.serializeInt(MainRef));
if (Delay!=0) ctx.attribute(0,"delay",Utility.serializeInt(Delay));
if (NotTriggerRPM!=0) ctx.attribute(0,"not-trigger-rpm",Utility.serializeInt(NotTriggerRPM));
ctx.popObject();
}
public static final String JiBX_bindingList =
"|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
