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

public class JobComments
    implements Serializable, IUnmarshallable, IMarshallable
{
	private int JobId;
	private int MeasValueId;
	private String JobComment;
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	public int getJobId(){
		return JobId;
	}
	
	public int getMeasValueId(){
		return MeasValueId;
	}
	
	public String getJobComment(){
		return JobComment;
	}
	
	public void setJobId(int pJobId){
		JobId = pJobId;
	}
	
	public void setMeasValueId(int pMeasValueId){
		MeasValueId = pMeasValueId;
	}
	
	public void setJobComment(String pJobComment){
		JobComment = pJobComment;
	}
	
	public static JobComments JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new JobComments();
	}
	
	public final JobComments JiBX_conf_bind_unmarshalAttr_1_0
(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		// A missing attribute reads as 0, and marshalling leaves out zero values, so 0 round-trips
		// as an absent attribute: JobId 0 writes no job-id and reads back as 0.
		JobId = ctx.attributeInt((String)null, "job-id", 0);
		MeasValueId = ctx.attributeInt((String)null, "meas-value-id", 0);
		ctx.popObject();
		return this;
	}
	

	public final JobComments JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Each job-comment child sets JobComment, so if two appear the later one wins. Other child
		// elements are skipped. The first event that is not a start tag, which is the parent's end
		// tag, pops the object and returns.
		while(true) {
			if(ctx.isAt("http://pritenix.com/soap2", "job-comment")) {
				this.JobComment = ctx.parseElementText("http://pritenix.com/soap2", "job-comment");
				continue;
			} else if(!ctx.isStart()) {
				ctx.popObject();
				return this;
			}
			ctx.skipElement();
		}
	}
	

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Uses index 83, the same value JiBX_getIndex returns, to find the handler that frames
		// this object's element.
		ctx.getUnmarshaller(83).unmarshal(this, ctx);
	}
	
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext jbctx = ctx;
		if(this.JobId != 0) {
			jbctx = ctx.attribute(0, "job-id", Utility.serializeInt(this.JobId));
		}
		
		if(this.MeasValueId != 0) {
			jbctx = jbctx.attribute(0, "meas-value-id", Utility.serializeInt(this.MeasValueId));
		}
		
		ctx.popObject();
	}
	
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// A null comment writes no job-comment element, and reading such XML leaves JobComment
		// null.
		if(this.JobComment != null) {
			ctx.element(3, "job-comment", this.JobComment);
		}
		
		ctx.popObject();
	}
	

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(83, "pritenix.webomt.data.tree.job.JobComments").marshal(this, ctx);
	}


	@Override
	public int JiBX_getIndex() {
		return 83;
	}


}
