/*
 * Holds four integer fields linking a measurement point to an orbit task, a corresponding task and
 * a used-type value, and reads and writes them as XML attributes via the JiBX runtime. marshal and
 * unmarshal delegate to the handlers registered under index 87, which call the Attr methods here.
 * Each field uses 0 as its absent value: the writer omits zero fields and the reader fills missing
 * attributes with 0, so values round-trip unchanged.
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
 * This information element defines the association between a parent measurement location and a child orbit task.
 */
public class OnlineOrbitTaskInfo implements Serializable, IUnmarshallable, IMarshallable {
	
	private int MeasPointId;
	private int OrbitTaskId;
    private int CorrospondingTaskId;
    private int UsedType;

	public int getMeasPointId() {
		return MeasPointId;
	}


	public int getOrbitTaskId() {
		return OrbitTaskId;
	}

	/**
     * This information presents the association between the measurement points that are associated through the orbit task information.
	 */
	 public int getCorrospondingTaskId() {
	     return CorrospondingTaskId;
	}

     public int getUsedType() {
         return UsedType;
     }

	public void setMeasPointId(int measPointId) {
		MeasPointId = measPointId;
	}

	public void setOrbitTaskId(int orbitTaskId) {
		OrbitTaskId = orbitTaskId;
	}	

	/**
	 * This information presents the association between the measurement points that are associated through the orbit task information.
	 * 
	 * @param correspondingTaskId
	 */
	 public void setCorrospondingTaskId(int correspondingTaskId) {
		CorrospondingTaskId = correspondingTaskId;
	 }

	 public void setUsedType(int UsedType) {
         this.UsedType = UsedType;
	 }

	 public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	 @Override
	 public int JiBX_getIndex() {
		 // Must match the 87 used in marshal and unmarshal below.
		 return 87;
	 }

	 public void marshal(IMarshallingContext arg0) throws JiBXException {
		 arg0.getMarshaller(87, "pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo").marshal(this, arg0);
	}

	 /**
	  * Called by the unmarshaller to obtain a blank instance before the attributes are applied.
	  */
	 public static OnlineOrbitTaskInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		 return new OnlineOrbitTaskInfo();
	}

	 public final OnlineOrbitTaskInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		 // Every push here is matched by popObject before returning, which keeps the context's
		 // object stack balanced for the enclosing element.
		 ctx.pushTrackedObject(this);

		 MeasPointId = ctx.attributeInt(null, "meas-point-id", 0);
		 OrbitTaskId = ctx.attributeInt(null, "orbit-task-id", 0);
		 // The attribute name keeps the field's spelling, and the writer below uses the same name;
		 // changing only one side would silently drop the value on a round trip.
		 CorrospondingTaskId = ctx.attributeInt(null, "corrosponding-task-id", 0);
		 UsedType = ctx.attributeInt(null, "used-type", 0);

		 ctx.popObject();
		 return this;
	}

	 public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
		 arg0.getUnmarshaller(87).unmarshal(this, arg0);
	}

	 //MARSHALLER METHODS
	 public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		 ctx.pushObject(this);
		 MarshallingContext JiBX_11_wctx = ctx;

		 // Example: MeasPointId 3, OrbitTaskId 0, CorrospondingTaskId 7, UsedType 0 writes only
		 // meas-point-id="3" and corrosponding-task-id="7"; reading that back restores the two
		 // zeros from the defaults.
		 if(MeasPointId!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "meas-point-id", Utility.serializeInt(MeasPointId));

		 if(OrbitTaskId!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "orbit-task-id", Utility.serializeInt(OrbitTaskId));

		 if(CorrospondingTaskId!=0)
		    JiBX_11_wctx = JiBX_11_wctx.attribute(0, "corrosponding-task-id", Utility.serializeInt(CorrospondingTaskId));
		
		 if(UsedType!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "used-type", Utility.serializeInt(UsedType));

		 ctx.popObject();
	}

}
