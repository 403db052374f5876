/*
 * Holds the nine numeric attribute values of one wheel-wheel element and binds them to XML through
 * JiBX. On input, unmarshal passes this object to the unmarshaller registered at index 30, which
 * fills the fields in place through JiBX_conf_bind_unmarshalAttr_1_0. On output, marshal uses the
 * marshaller at the same index, which calls JiBX_conf_bind_marshalAttr_1_0. Each field defaults to
 * 0, and 0 is both the value left out on output and the value assumed for a missing attribute on
 * input.
 */
package pritenix.webomt.data.freqmarker;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class WheelWheel implements Serializable, IUnmarshallable, IMarshallable {

    //~ Instance Variables =========================================================================
    
    /**
     * id attribute
     */
    private int Id;

    /**
     * gear-wheel-in-id attribute
     */
    private int GearWheelInID;
    
    /**
     * gear-wheel-out-id attribute
     */
    private int GearWheelOutID;
    
    /**
     * stage-number attribute
     */
    private int StageNumber;
    
    /**
     * no-of-belts attribute
     */
    private int NoOfBelts;
    
    /**
     * no-of-linkage-pieces attribute
     */
    private int NoOfLinkagePieces;
    
    /**
     * no-of-linkages attribute
     */
    private int NoOfLinkages;

    /**
     * friction-slip attribute
     */
    private int FrictionSlip;
    
    /**
     * belt-length attribute
     */
    private double BeltLength;

    //~ Methods ====================================================================================
    
    public int getId() {
        return Id;
    }
    
    public int getGearWheelInID() {
        return GearWheelInID;
    }
    
    public int getGearWheelOutID() {
        return GearWheelOutID;
    }
    
    public int getStageNumber() {
        return StageNumber;
    }
    
    public int getNoOfBelts() {
        return NoOfBelts;
    }
    
    public int getNoOfLinkagePieces() {
        return NoOfLinkagePieces;
    }
    
    public int getNoOfLinkages() {
        return NoOfLinkages;
    }
    
    public int getFrictionSlip() {
        return FrictionSlip;
    }
    
    public double getBeltLength() {
        return BeltLength;
    }
    
    /**
     * WheelWheel.setId()
     * @param Id the id to set
     */
    public void setId(int Id) {
        this.Id = Id;
    }
    
    /**
     * WheelWheel.setGearWheelInID()
     * @param GearWheelInID the gear-wheel-in-id to set
     */
    public void setGearWheelInID(int GearWheelInID) {
        this.GearWheelInID = GearWheelInID;
    }
    
    /**
     * WheelWheel.setGearWheelOutID()
     * @param GearWheelOutID the gear-wheel-out-id to set
     */
    public void setGearWheelOutID(int GearWheelOutID) {
        this.GearWheelOutID = GearWheelOutID;
    }
    
    /**
     * WheelWheel.setStageNumber()
     * @param StageNumber the stage-number to set
     */
    public void setStageNumber(int StageNumber) {
        this.StageNumber = StageNumber;
    }
    
    /**
     * WheelWheel.setNoOfBelts()
     * @param NoOfBelts the no-of-belts to set
     */
    public void setNoOfBelts(int NoOfBelts) {
        this.NoOfBelts = NoOfBelts;
    }
    
    /**
     * WheelWheel.setNoOfLinkagePieces()
     * @param NoOfLinkagePieces the no-of-linkage-pieces to set
     */
    public void setNoOfLinkagePieces(int NoOfLinkagePieces) {
        this.NoOfLinkagePieces = NoOfLinkagePieces;
    }
    
    /**
     * WheelWheel.setNoOfLinkages()
     * @param NoOfLinkages the no-of-linkages to set
     */
    public void setNoOfLinkages(int NoOfLinkages) {
        this.NoOfLinkages = NoOfLinkages;
    }

    /**
     * WheelWheel.setFrictionSlip()
     * @param FrictionSlip the friction-slip to set
     */
    public void setFrictionSlip(int FrictionSlip) {
        this.FrictionSlip = FrictionSlip;
    }
    
    /**
     * WheelWheel.setBeltLength()
     * @param BeltLength the belt-length to set
     */
    public void setBeltLength(double BeltLength) {
        this.BeltLength = BeltLength;
    }

    //~ JiBX-Methods ===============================================================================
    
    public static final String JiBX_bindingList
    = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Factory used when no instance is supplied; the new object has every field at 0 until its
     * attributes are read.
     */
    public static WheelWheel JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        WheelWheel inst = new WheelWheel();
        return inst;
    }

    public final WheelWheel JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Puts this object on the context's tracked stack for the attribute reads; the popObject
        // below must balance it.
        ctx.pushTrackedObject(this);

        // Each attribute is optional: a missing one gives the default 0, for example an element
        // without id leaves Id at 0.
        Id = ctx.attributeInt(null, "id", 0);
        GearWheelInID = ctx.attributeInt(null, "gear-wheel-in-id", 0);
        GearWheelOutID = ctx.attributeInt(null, "gear-wheel-out-id", 0);
        StageNumber = ctx.attributeInt(null, "stage-number", 0);
        NoOfBelts = ctx.attributeInt(null, "no-of-belts", 0);
        NoOfLinkagePieces = ctx.attributeInt(null, "no-of-linkage-pieces", 0);
        NoOfLinkages = ctx.attributeInt(null, "no-of-linkages", 0);
        FrictionSlip = ctx.attributeInt(null, "friction-slip", 0);
        // belt-length is read as a double with default 0.0, so belt-length="12.5" gives 12.5 and
        // an absent attribute gives 0.0.
        BeltLength = ctx.attributeDouble(null, "belt-length", (double)0);

        ctx.popObject();
        // Returns this object so the accessor can keep using the same reference it passed in.
        return this;
    }

    
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Passes this object rather than null, so the unmarshaller at index 30 fills these fields
        // instead of creating a new instance; the index matches JiBX_getIndex.
        ctx.getUnmarshaller(30).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException {
        // Pushes this object for the duration of the attribute writes; popObject at the end keeps
        // the context's stack balanced.
        ctx.pushObject(this);

        // attributes holding the default value 0 are omitted
        int val;

        // For example, Id 7 writes id="7", while Id 0 writes nothing and reads back as 0 through
        // the default in the unmarshal method.
        if ((val = Id) != 0) {
            ctx.attribute(0, "id", Utility.serializeInt(val));
        }

        if ((val = GearWheelInID) != 0) {
            ctx.attribute(0, "gear-wheel-in-id", Utility.serializeInt(val));
        }

        if ((val = GearWheelOutID) != 0) {
            ctx.attribute(0, "gear-wheel-out-id", Utility.serializeInt(val));
        }

        if ((val = StageNumber) != 0) {
            ctx.attribute(0, "stage-number", Utility.serializeInt(val));
        }

        if ((val = NoOfBelts) != 0) {
            ctx.attribute(0, "no-of-belts", Utility.serializeInt(val));
        }
        
        if ((val = NoOfLinkagePieces) != 0) {
            ctx.attribute(0, "no-of-linkage-pieces", Utility.serializeInt(val));
        }

        if ((val = NoOfLinkages) != 0) {
            ctx.attribute(0, "no-of-linkages", Utility.serializeInt(val));
        }

        if ((val = FrictionSlip) != 0) {
            ctx.attribute(0, "friction-slip", Utility.serializeInt(val));
        }

        double dval;

        // The comparison with 0.0 also treats -0.0 as zero, so it is left out and reads back as
        // 0.0; NaN is unequal to 0.0 and is passed to serializeDouble.
        if ((dval = BeltLength) != 0.0) {
            ctx.attribute(0, "belt-length", Utility.serializeDouble(dval));
        }

        // Leaves the start tag open, because the caller decides how to close the element after
        // this method returns.
        ctx.popObject();
    }

    
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 30 and this class's name and lets it write the whole
        // element.
        ctx.getMarshaller(
          30,
          "pritenix.webomt.data.freqmarker.WheelWheel").marshal(this, ctx);
    }

    
    @Override
    public int JiBX_getIndex() {
        // Used by the marshal and unmarshal lookups above and by baseMarshal in the FreqMarker
        // accessor, so it must stay equal to the 30 used there.
        return 30;
    }
}
