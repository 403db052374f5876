/*
 * Describes one operating state for a train and job: a measurement range, an enabled flag and an
 * optional MeasType child, mapped to the operating-state element. Scalar fields travel as
 * attributes, handled by the attribute reader and writer. Type travels as a nested element,
 * handled through the context's handler at index 35. The access marshaller calls the attribute
 * methods before the content methods, matching where XML places attributes and children.
 */
package pritenix.webomt.data.ostates;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.measurement.MeasType;

public class OperatingState implements IUnmarshallable,IMarshallable {
	/**
	 * The constants are the distinct bits 1, 2 and 4, so an OR of them stays distinguishable; for
	 * example OS1 | OS3 gives 5.
	 */
	public final static int OS1 = 0x1;
	public final static int OS2 = 0x2;
	public final static int OS3 = 0x4;
	
	private int TrainId;
	private int JobId;
	private int OperatingState;
	private double MeasValueFrom;
	private double MeasValueTo;
	private boolean StateEnabled;
	private MeasType Type;
	
	
	public int getTrainId(){
		return TrainId;
	}
	
	public int getJobId(){
		return JobId;
	}
	
	public int getOperatingState(){
		return OperatingState;
	}
	
	public double getMeasValueFrom(){
		return MeasValueFrom; 
	}
	
	public double getMeasValueTo(){
		return MeasValueTo;
	}
	
	public MeasType getType(){
		return Type;
	}
	
	public boolean isStateEnabled(){
		return StateEnabled;
	}
	
	
	public void setTrainId(int TrainId){
		this.TrainId = TrainId;
	}
	
	public void setJobId(int JobId){
		this.JobId = JobId; 
	}
	
	public void setOperatingState(int state){
		this.OperatingState = state;
	}
	
	public void setMeasValueFrom(double MeasValueFrom){
		this.MeasValueFrom = MeasValueFrom;
	}
	
	public void setMeasValueTo(double MeasValueTo){
		this.MeasValueTo = MeasValueTo;
	}
	
	public void setStateEnabled(boolean enabled){
		this.StateEnabled = enabled;  
	}
	
	public void setType(MeasType type){
		this.Type = type;
	}
	
	
	public static OperatingState JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
 throws JiBXException {
return new OperatingState();
}
public final OperatingState JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
 throws JiBXException {
ctx.pushTrackedObject(this);
TrainId = ctx.attributeInt(null, "train-id", 0);
JobId = ctx.attributeInt(null, "job-id", 0);
OperatingState = ctx.attributeInt(null, "operating-state", 0);
MeasValueFrom = ctx.attributeDouble(null, "meas-value-from", 0);
MeasValueTo = ctx.attributeDouble(null, "meas-value-to", 0);
// A missing state-enabled attribute reads as false, which matches the writer, since it emits the
// attribute only when the flag is true.
StateEnabled = ctx.attributeBoolean(null, "state-enabled", false);
ctx.popObject();
return this;
}
public final OperatingState JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
 throws JiBXException {
ctx.pushObject(this);
// Loops over the child elements. A MeasType element is unmarshalled into Type, with the current
// Type passed in for reuse when it is set, and any other start tag is skipped whole. The loop ends
// at the first event that is not a start tag, normally the parent's end tag. When several MeasType
// elements appear, each later one is read with the previous result passed in.
while(true) {
if (ctx.getUnmarshaller(35).isPresent(ctx)) {
Type = (ctx.getUnmarshaller(35).isPresent(ctx)) ?
(MeasType)ctx.getUnmarshaller(35).unmarshal(Type,ctx) : null;
continue;
}
 if (ctx.isStart()) ctx.skipElement();
else break;
}
ctx.popObject();
return this;
}
public int JiBX_getIndex() { return 43; }
public void marshal(IMarshallingContext ictx) throws JiBXException {
ictx.getMarshaller(43,"pritenix.webomt.data.ostates.OperatingState").marshal(this,ictx);
}
public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
ictx.getUnmarshaller(43).unmarshal(this,ictx);
}
public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
 throws JiBXException {
ctx.pushObject(this);
// As in the attribute reader, fields equal to their default (0 or false) are omitted, so they read
// back unchanged.
if (TrainId!=0) ctx.attribute(0,"train-id",Utility.serializeInt(TrainId));
if (JobId!=0) ctx.attribute(0,"job-id",Utility.serializeInt(JobId));
if (OperatingState!=0) ctx.attribute(0,"operating-state",Utility.serializeInt(OperatingState));
if (MeasValueFrom!=0) ctx.attribute(0,"meas-value-from",Utility.serializeDouble(MeasValueFrom));
if (MeasValueTo!=0) ctx.attribute(0,"meas-value-to",Utility.serializeDouble(MeasValueTo));
if (StateEnabled) ctx.attribute(0,"state-enabled",Utility.serializeBoolean(StateEnabled));
ctx.popObject();
}
public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
 throws JiBXException {
ctx.pushObject(this);
// A null Type writes no child, leaving the element's content empty.
if (Type!=null) ctx.getMarshaller(35,"pritenix.webomt.data.measurement.MeasType").marshal(Type,ctx);
ctx.popObject();
}
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
