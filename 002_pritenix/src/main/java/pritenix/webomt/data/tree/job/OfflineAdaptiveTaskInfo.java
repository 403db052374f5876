/*
 * Holds three integer keys that link a measurement point, a main task and an adaptive task, and
 * reads and writes them as XML attributes through the JiBX runtime. marshal and unmarshal both
 * hand control to the JiBX handlers registered under index 86, which call the Attr methods below.
 * Zero serves as the absent value in both directions, so a field left at 0 writes no attribute and
 * reads back as 0.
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

/**
 * This information element defines the association between a parent measurement location and a child offline adaptive task.
 */
public class OfflineAdaptiveTaskInfo implements Serializable, IUnmarshallable, IMarshallable  {
	
	private int MeasPointId;
	private int MainTaskId;
    private int AdaptiveTaskId;

	public int getMeasPointId() {
		return MeasPointId;
	}


	public int getMainTaskId() {
		return MainTaskId;
	}

	
	 public int getAdaptiveTaskId() {
	     return AdaptiveTaskId;
	}


	public void setMeasPointId(int measPointId) {
		MeasPointId = measPointId;
	}

	public void setMainTaskId(int mainTaskId) {
		MainTaskId = mainTaskId;
	}	

	 public void setAdaptiveTaskId(int adaptiveTaskId) {
		AdaptiveTaskId = adaptiveTaskId;
	 }
	     
	 public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	 @Override
	 public int JiBX_getIndex() {
		 // Must equal the 86 passed to getMarshaller and getUnmarshaller in this class, or
		 // marshalling and unmarshalling would be routed to a different class's handler.
		 return 86;
	 }

	 public void marshal(IMarshallingContext arg0) throws JiBXException {
		 arg0.getMarshaller(86, "pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo").marshal(this, arg0);
	}

	 public static OfflineAdaptiveTaskInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		 return new OfflineAdaptiveTaskInfo();
	}

	 public final OfflineAdaptiveTaskInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		 ctx.pushTrackedObject(this);

		 // A missing attribute yields 0, the same value the writer treats as absent, so a record
		 // with MainTaskId 0 round-trips to 0.
		 MeasPointId = ctx.attributeInt(null, "meas-point-id", 0);
		 MainTaskId = ctx.attributeInt(null, "main-task-id", 0);
		 AdaptiveTaskId = ctx.attributeInt(null, "adaptive-task-id", 0);

		 ctx.popObject();
		 return this;
	}

	 public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
		 arg0.getUnmarshaller(86).unmarshal(this, arg0);
	}

	 //MARSHALLER METHODS
	 public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		 ctx.pushObject(this);
		 MarshallingContext JiBX_11_wctx = ctx;

		 // Zero ids are skipped, so MeasPointId 0, MainTaskId 5, AdaptiveTaskId 0 emits only
		 // main-task-id="5".
		 if(MeasPointId!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "meas-point-id", Utility.serializeInt(MeasPointId));

		 if(MainTaskId!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "main-task-id", Utility.serializeInt(MainTaskId));

		 if(AdaptiveTaskId!=0)
		    JiBX_11_wctx = JiBX_11_wctx.attribute(0, "adaptive-task-id", Utility.serializeInt(AdaptiveTaskId));
		 
		 ctx.popObject();
	}

}
