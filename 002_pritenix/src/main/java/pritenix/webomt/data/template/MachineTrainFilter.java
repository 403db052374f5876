/*
 * Holds one machine-train filter: two type codes, a power flag and a speed flag, from/to bounds
 * for power and speed, and an element id and type. These values travel to and from XML as
 * attributes only, with no child content. Reading and writing go through unmarshal and marshal,
 * which hand off to the unmarshaller or marshaller registered under index 61. The JiBX_conf_bind_*
 * methods read or write the fields directly against the context. Because every attribute falls
 * back to 0 or false when read, and is written only when it differs from that, a value survives a
 * round trip.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class MachineTrainFilter implements Serializable, IUnmarshallable, IMarshallable
{
	/**
	 * Fields start at 0 or false, which are the same defaults the attribute reader uses when an
	 * attribute is absent.
	 */
	private int TrainType;
    private int MachineType;
    
    private boolean MachinePower;
    private boolean MachineSpeed;
    
    private int PowerFrom;
    private int PowerTo;
    
    private int SpeedFrom;
    private int SpeedTo;
    
    private int ElementId;
    private int ElementType;
    
    
    public int getTrainType() {
        return TrainType;
    }
    
    public int getMachineType() {
        return MachineType;
    }
    
    public boolean isMachinePower() {
        return MachinePower;
    }
    
    public boolean isMachineSpeed() {
        return MachineSpeed;
    }
    
    public int getPowerFrom() {
        return PowerFrom;
    }
    
    public int getPowerTo() {
        return PowerTo;
    }
    
    public int getSpeedFrom() {
        return SpeedFrom;
    }
    
    public int getSpeedTo() {
        return SpeedTo;
    }
    
    public int getElementId() {
        return ElementId;
    }
    
    public int getElementType() {
        return ElementType;
    }
    
    public void setTrainType(int TrainType) {
        this.TrainType = TrainType;
    }
    
    public void setMachineType(int MachineType) {
        this.MachineType = MachineType;
    }
    
    public void setMachinePower(boolean MachinePower) {
        this.MachinePower = MachinePower;
    }
    
    public void setMachineSpeed(boolean MachineSpeed) {
        this.MachineSpeed = MachineSpeed;
    }
    
    public void setPowerFrom(int PowerFrom) {
        this.PowerFrom = PowerFrom;
    }
    
    public void setPowerTo(int PowerTo) {
        this.PowerTo = PowerTo;
    }
    
    public void setSpeedFrom(int SpeedFrom) {
        this.SpeedFrom = SpeedFrom;
    }
    
    public void setSpeedTo(int SpeedTo) {
        this.SpeedTo = SpeedTo;
    }
    
    public void setElementId(int ElementId) {
        this.ElementId = ElementId; 
    }
    
    public void setElementType(int ElementType) {
        this.ElementType = ElementType; 
    }
    
    
    
    
    
    //------------------------------------------------
    // MAPPING
    //
    static public final String JiBX_bindingList = 
		    "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Returns a fresh instance with every field still at its default, ready for the attribute
     * reader to fill.
     */
    public static MachineTrainFilter JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
		    throws JiBXException {
	
	    return new MachineTrainFilter();
    }
    public final MachineTrainFilter JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
	    throws JiBXException {

	    // This push makes this instance the current object while attributes are read; the
	    // popObject below must stay paired with it.
	    ctx.pushTrackedObject(this);
	
	    // Each attribute is read with a null namespace, and the third argument is the fallback for
	    // a missing attribute. For example, an element without power-to leaves PowerTo at 0.
	    TrainType = ctx.attributeInt(null, "train-type", 0);
        MachineType = ctx.attributeInt(null, "machine-type", 0);
        
        MachinePower = ctx.attributeBoolean(null, "machine-power", false);
        MachineSpeed = ctx.attributeBoolean(null, "machine-speed", false);
        
        PowerFrom = ctx.attributeInt(null, "power-from", 0);
        PowerTo = ctx.attributeInt(null, "power-to", 0);
        
        SpeedFrom = ctx.attributeInt(null, "speed-from", 0);
        SpeedTo = ctx.attributeInt(null, "speed-to", 0);
        
        ElementId = ctx.attributeInt(null, "element-id", 0);
        ElementType = ctx.attributeInt(null, "element-type", 0);
	
	    ctx.popObject();
	    return this;
    }
    
    /**
     * Index 61 must match the one used in marshal and returned by JiBX_getIndex, or a different
     * binding would be looked up.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
	    IUnmarshaller um = ctx.getUnmarshaller(61);
	    um.unmarshal(this, ctx);
    }
    
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
	    throws JiBXException {
	    // This push is balanced by the popObject at the end, matching the push and pop pairing
	    // used when reading.
	    ctx.pushObject(this);
	
	    MarshallingContext ctxr = ctx;
	
	    // attributes at their default value are omitted
	    int val =  TrainType;
	    // Zero is skipped because the reader restores 0 for a missing attribute. TrainType 0
	    // writes nothing and reads back as 0, while TrainType 4 writes train-type="4".
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "train-type", Utility.serializeInt(val));
	    
	    val =  MachineType;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "machine-type", Utility.serializeInt(val));
	
	    // Flags are written only when true, since false is the reader's default. MachinePower
	    // false emits no machine-power attribute.
	    boolean bVal = MachinePower;
	    if( bVal == true)
	        ctxr = ctxr.attribute(0, "machine-power", Utility.serializeBoolean(bVal));
	    
	    bVal = MachineSpeed;
	    if( bVal == true)
	        ctxr = ctxr.attribute(0, "machine-speed", Utility.serializeBoolean(bVal));
	
	    val =  PowerFrom;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "power-from", Utility.serializeInt(val));
	    
	    val =  PowerTo;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "power-to", Utility.serializeInt(val));
	
	    val =  SpeedFrom;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "speed-from", Utility.serializeInt(val));
	    
	    val =  SpeedTo;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "speed-to", Utility.serializeInt(val));
	    
	    val =  ElementId;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "element-id", Utility.serializeInt(val));
	    
	    val =  ElementType;
	    if (val != 0)
		    ctxr = ctxr.attribute(0, "element-type", Utility.serializeInt(val));
	
	    ctx.popObject();
    }
    
    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
	    // The class name travels with index 61 so the context can resolve the marshaller
	    // registered for this type.
	    IMarshaller m = ctx.getMarshaller(61, "pritenix.webomt.data.template.MachineTrainFilter");
	    m.marshal(this, ctx);
    }
    
    @Override
    public int JiBX_getIndex() {
	    return 61;
    }

}
