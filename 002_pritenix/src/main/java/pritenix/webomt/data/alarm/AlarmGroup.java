/*
 * Holds an alarm group, made of an id, an alarm id, a name and an array of bands, and binds it to
 * XML through the JiBX runtime. Id and alarm-id travel as attributes, the name as a namespaced
 * child element, and the bands through JiBX_MungeAdapter. The public unmarshal and marshal route
 * through the context's unmarshaller and marshaller at index 12, the same index JiBX_getIndex
 * reports. Attributes and child content are handled by separate methods, so a fully populated
 * object needs both.
 */
package pritenix.webomt.data.alarm;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;

public class AlarmGroup implements Serializable,IUnmarshallable,IMarshallable {

	private int Id;
	private int AlarmId;
	private String Name;
	/**
	 * May be null. Marshalling then writes no band content at all.
	 */
	private AlarmBand Bands[];
	
	public int getId() {
		return Id;
	}
	public int getAlarmId() {
		return AlarmId;
	}
	public String getName() {
		return Name;
	}
	public AlarmBand[] getBands() {
		return Bands;
	}
	public void setId(int id) {
		this.Id = id;
	}
	public void setAlarmId(int alarmId) {
		this.AlarmId = alarmId;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public void setBands(AlarmBand[] bands) {
		this.Bands = bands;
	}
	public static pritenix.webomt.data.alarm.AlarmGroup JiBX_conf_bind_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		return new pritenix.webomt.data.alarm.AlarmGroup();
	}
	/**
	 * Reads only id and alarm-id, each defaulting to 0 when absent. Name and Bands are filled by
	 * the content reader.
	 */
	public final pritenix.webomt.data.alarm.AlarmGroup JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushTrackedObject(this);
		Id =  ctx.attributeInt(null, "id", 0);
		AlarmId =  ctx.attributeInt(null, "alarm-id", 0);
		ctx.popObject();
		return this;
	}
	/**
	 * Loops over child elements in any order. A name match or a band match each consume content
	 * and restart the loop, and a repeated name overwrites the earlier one. The loop ends at the
	 * first position that is not a start tag.
	 */
	public final pritenix.webomt.data.alarm.AlarmGroup JiBX_conf_bind_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushObject(this);
		while(true) {
           if (ctx.isAt("http://pritenix.com/soap2", "name")) {
		        Name = ctx.parseElementText("http://pritenix.com/soap2","name"
		        );
		        continue;
           }
		// If Bands already holds an array, that array goes to the adapter in place of a fresh one
		// from its factory. Whatever the adapter returns then replaces Bands.
		if ((( IUnmarshallingContext)ctx).getUnmarshaller(10).isPresent(ctx)) { //bind: JiBX_conf_bind_newinstance_1_17(ctx) JiBX_conf_bind_unmarshal_1_17(ctx)
  pritenix.webomt.data.alarm.AlarmBand[] tmpBands = null;
           if ((( IUnmarshallingContext)ctx).getUnmarshaller(10).isPresent(ctx)){
        	   pritenix.webomt.data.alarm.AlarmBand[] l = Bands;
  if( l== null){
         
   l = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_17(ctx);
  }
         
         
   l = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_17(l, ctx);
   tmpBands = l;

	}
				Bands = tmpBands;
		continue;
		}
         // Start tags that match neither case are skipped whole, so extra child elements do not
         // stop parsing.
         if(!ctx.isStart()){

			break;
		}ctx.skipElement();

         }
		ctx.popObject();
		return this;
	}
	public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	ctx.getUnmarshaller(12).unmarshal(this,ctx);


	}
	public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushObject(this);
		if (Id != 0) {
			ctx.attribute(0,("id"), org.jibx.runtime.Utility.serializeInt(Id));
		}
		if (AlarmId != 0) {
			ctx.attribute(0,("alarm-id"), org.jibx.runtime.Utility.serializeInt(AlarmId));
		}
		ctx.popObject();
	}
	/**
	 * Writes the name element first and then the bands, skipping either one when it is null.
	 */
	public final void JiBX_conf_bind_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushObject(this);
		if (Name != null) {
			ctx.element(3,("name"), Name);
		}
		if (Bands != null) {
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_18(Bands,ctx);
		}
		ctx.popObject();
	}
	public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
	ctx.getMarshaller(12,"pritenix.webomt.data.alarm.AlarmGroup").marshal(this,ctx);
	}
	/**
	 * Must stay equal to the index passed to getUnmarshaller and getMarshaller in unmarshal and
	 * marshal.
	 */
	public int JiBX_getIndex() {
		return 12;
	}
	/**
	 * Pipe-delimited list that names the binding factory class used with this type.
	 */
	public static final String JiBX_bindingList = 
	"|com.pritenix.data.editor.JiBX_conf_bindFactory"
	+"|";
}
