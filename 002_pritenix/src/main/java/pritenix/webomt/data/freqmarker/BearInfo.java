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

/**
 * A frequency marker carrying bearing data on top of FreqMarker. Numbers and flags travel as
 * attributes; Manufacturer and BearType travel as child elements. All of it is written and read
 * through the JiBX context methods below.
 */
public class BearInfo extends FreqMarker implements Serializable, IUnmarshallable, IMarshallable {
	/** Binding factories this class is bound by. */
	static public final String JiBX_bindingList =
		"|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	private String Manufacturer;
	private int NoOfElements;
	private double ElementDiameter;
	private double PitchDiameter;
	private double ContactAngle;
	private boolean Editable;
	private boolean UseFactors;
	private double InnerFF;
	private double OuterFF;
	private double SpinFF;
	private double CageFF;
	private String BearType;
	/**
	 * Get the Manufacturer field.
	 *
	 * @return field value
	 */
	public String getManufacturer() {
		return Manufacturer;
	}
	/**
	 * Get the NoOfElements field.
	 *
	 * @return field value
	 */
	public int getNoOfElements() {
		return NoOfElements;
	}
	/**
	 * Get the ElementDiameter field.
	 *
	 * @return field value
	 */
	public double getElementDiameter() {
		return ElementDiameter;
	}
	/**
	 * Get the PitchDiameter field.
	 *
	 * @return field value
	 */
	public double getPitchDiameter() {
		return PitchDiameter;
	}
	/**
	 * Get the ContactAngle field.
	 *
	 * @return field value
	 */
	public double getContactAngle() {
		return ContactAngle;
	}


	/**
        * Get the Editable field.
        *
        * @return field value
        */
       public boolean isEditable(){
           return Editable;
       }
	/**
	 * Get the UseFactors field.
	 *
	 * @return field value
	 */
	public boolean isUseFactors() {
		return UseFactors;
	}
	/**
	 * Get the InnerFF field.
	 *
	 * @return field value
	 */
	public double getInnerFF() {
		return InnerFF;
	}
	/**
	 * Get the OuterFF field.
	 *
	 * @return field value
	 */
	public double getOuterFF() {
		return OuterFF;
	}
	/**
	 * Get the SpinFF field.
	 *
	 * @return field value
	 */
	public double getSpinFF() {
		return SpinFF;
	}
	/**
	 * Get the CageFF field.
	 *
	 * @return field value
	 */
	public double getCageFF() {
		return CageFF;
	}
	/**
	 * Get the BearType field.
	 *
	 * @return field value
	 */
	public String getBearType() {
		return BearType;
	}
	/**
	 * Set the Manufacturer field.
	 *
	 * @param Manufacturer value to store in property
	 */
	public void setManufacturer(String Manufacturer) {
		this.Manufacturer = Manufacturer;
	}
	/**
	 * Set the NoOfElements field.
	 *
	 * @param NoOfElements value to store in property
	 */
	public void setNoOfElements(int NoOfElements) {
		this.NoOfElements = NoOfElements;
	}
	/**
	 * Set the ElementDiameter field.
	 *
	 * @param ElementDiameter value to store in property
	 */
	public void setElementDiameter(double ElementDiameter) {
		this.ElementDiameter = ElementDiameter;
	}
	/**
	 * Set the PitchDiameter field.
	 *
	 * @param PitchDiameter value to store in property
	 */
	public void setPitchDiameter(double PitchDiameter) {
		this.PitchDiameter = PitchDiameter;
	}
	/**
	 * Set the ContactAngle field.
	 *
	 * @param ContactAngle value to store in property
	 */
	public void setContactAngle(double ContactAngle) {
		this.ContactAngle = ContactAngle;
	}


	/**
        * Set the Editable field.
        *
        * @param Editable value to store in property
        */
       public void setEditable(boolean Editable) {
           this.Editable = Editable;
       }
	/**
	 * Set the UseFactors field.
	 *
	 * @param UseFactors value to store in property
	 */
	public void setUseFactors(boolean UseFactors) {
		this.UseFactors = UseFactors;
	}
	/**
	 * Set the InnerFF field.
	 *
	 * @param InnerFF value to store in property
	 */
	public void setInnerFF(double InnerFF) {
		this.InnerFF = InnerFF;
	}
	/**
	 * Set the OuterFF field.
	 *
	 * @param OuterFF value to store in property
	 */
	public void setOuterFF(double OuterFF) {
		this.OuterFF = OuterFF;
	}
	/**
	 * Set the SpinFF field.
	 *
	 * @param SpinFF value to store in property
	 */
	public void setSpinFF(double SpinFF) {
		this.SpinFF = SpinFF;
	}
	/**
	 * Set the CageFF field.
	 *
	 * @param CageFF value to store in property
	 */
	public void setCageFF(double CageFF) {
		this.CageFF = CageFF;
	}
	/**
	 * Set the BearType field.
	 *
	 * @param BearType value to store in property
	 */
	public void setBearType(String BearType) {
		this.BearType = BearType;
	}
	/**
	 * Construct new instance (factory method).
	 *
	 * @param ictx unmarshalling context
	 * @return created object
	 * @throws JiBXException on errors
	 */
	public static BearInfo JiBX_conf_bind_newinstance_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		return new BearInfo();
	}
	/**
	 * Unmarshal attributes for class, then those of the super class.
	 *
	 * @param ictx unmarshalling context
	 * @throws JiBXException on errors
	 */
	public final BearInfo JiBX_conf_bind_unmarshalAttr_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		UnmarshallingContext ctx = ictx;
		// The tracked push keeps this object on the context stack while both its own attributes
		// and FreqMarker's are read. The super call below does no push of its own, so it must stay
		// between this push and the pop.
		ctx.pushTrackedObject(this);
		// Process attributes for mapping object BearInfo
		NoOfElements = ctx.attributeInt(null, "no-of-elements", 0);
		ElementDiameter = ctx.attributeDouble(null, "element-diameter", 0);
		PitchDiameter = ctx.attributeDouble(null, "pitch-diameter", 0);
		ContactAngle = ctx.attributeDouble(null, "contact-angle", 0);
		Editable = ctx.attributeBoolean(null, "editable", false);
		UseFactors = ctx.attributeBoolean(null, "use-factors", false);
		InnerFF = ctx.attributeDouble(null, "inner-ff", 0);
		OuterFF = ctx.attributeDouble(null, "outer-ff", 0);
		SpinFF = ctx.attributeDouble(null, "spin-ff", 0);
		CageFF = ctx.attributeDouble(null, "cage-ff", 0);
		// Process attributes for super class FreqMarker
		super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		// all attributes processed
		return this;
	}
	/**
	 * Unmarshal element content for class, handing the super class content
	 * to FreqMarker.
	 *
	 * @param ictx unmarshalling context
	 * @throws JiBXException on errors
	 */
	public final BearInfo JiBX_conf_bind_unmarshal_2_0(
			UnmarshallingContext ictx) throws JiBXException {
		UnmarshallingContext ctx = ictx;
		ctx.pushObject(this);
		// Process element content for mapping object BearInfo
		boolean alt999;
		// Child elements are accepted in any order and may repeat; a later manufacturer or
		// bear-type overwrites the earlier one. The loop ends only when a pass matches nothing and
		// the cursor is not at a start tag.
		while(true) {
			alt999 = false;
			if(ctx.isAt("http://pritenix.com/soap2", "manufacturer")) {
				Manufacturer = ctx.parseElementText(
						"http://pritenix.com/soap2", "manufacturer");
				alt999 = true;
			}
			if(ctx.isAt("http://pritenix.com/soap2", "bear-type")) {
				BearType = ctx.parseElementText("http://pritenix.com/soap2",
						"bear-type");
				alt999 = true;
			}
			// FreqMarker's loop runs to the end of the content and skips every element it does not
			// know. A manufacturer or bear-type placed after name or tool-tip is therefore skipped
			// rather than read. The marshal side writes them first, which keeps its own output
			// readable.
			if(ctx.isAt("http://pritenix.com/soap2", "name") || 
					ctx.isAt("http://pritenix.com/soap2", "tool-tip")) {
				// Process content for super class FreqMarker
				super.JiBX_conf_bind_unmarshal_1_0(ctx);
				alt999 = true;
			}
			if(!alt999) {
				if(ctx.isStart()) {
					ctx.skipElement(); // Skip unknown elements
					alt999 = true;
				}
			}
			if(!alt999) {
				break;
			}
		}
		ctx.popObject();
		// all element content processed
		return this;
	}
	/**
	 * Unmarshal object instance.
	 *
	 * @param ictx unmarshalling context
	 * @throws JiBXException on errors
	 */
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		// Index 24 must stay equal to the value returned by JiBX_getIndex and to the index passed
		// in marshal.
		ictx.getUnmarshaller(24).unmarshal(this, ictx);
	}
	@Override
	public int JiBX_getIndex() {
		return 24;
	}
	/**
	 * Marshal attributes for class, then those of the super class.
	 *
	 * @param ictx marshalling context
	 * @throws JiBXException on errors
	 */
	public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ictx)
			throws JiBXException {
		MarshallingContext ctx = ictx;
		ictx.pushObject(this);
		// Process attributes for mapping object BearInfo
		int valTest0;
		// A zero value is not written at all. -0.0 compares equal to 0D, so it is dropped too and
		// reads back as 0.0.
		valTest0 = NoOfElements;
		if(valTest0 != 0) {
			ctx.attribute(0, "no-of-elements", Utility.serializeInt(valTest0));
		}
		double valTest1;
		valTest1 = ElementDiameter;
		if(valTest1 != 0D) {
			ctx.attribute(0, "element-diameter", Utility.serializeDouble(valTest1));
		}
		double valTest2;
		valTest2 = PitchDiameter;
		if(valTest2 != 0D) {
			ctx.attribute(0, "pitch-diameter", Utility.serializeDouble(valTest2));
		}
		double valTest3;
		valTest3 = ContactAngle;
		if(valTest3 != 0D) {
			ctx.attribute(0, "contact-angle", Utility.serializeDouble(valTest3));
		}
		boolean valTest4;
		valTest4 = Editable;
		// Only true is written; false is left out and restored by the default on reading.
		if(valTest4 == true) {
			ctx.attribute(0, "editable", Utility.serializeBoolean(valTest4));
		}
		boolean valTest5;
		valTest5 = UseFactors;
		if(valTest5 == true) {
			ctx.attribute(0, "use-factors", Utility.serializeBoolean(valTest5));
		}
		double valTest6;
		valTest6 = InnerFF;
		if(valTest6 != 0D) {
			ctx.attribute(0, "inner-ff", Utility.serializeDouble(valTest6));
		}
		double valTest7;
		valTest7 = OuterFF;
		if(valTest7 != 0D) {
			ctx.attribute(0, "outer-ff", Utility.serializeDouble(valTest7));
		}
		double valTest8;
		valTest8 = SpinFF;
		if(valTest8 != 0D) {
			ctx.attribute(0, "spin-ff", Utility.serializeDouble(valTest8));
		}
		double valTest9;
		valTest9 = CageFF;
		if(valTest9 != 0D) {
			ctx.attribute(0, "cage-ff", Utility.serializeDouble(valTest9));
		}
		// Process attributes for super class FreqMarker
		super.JiBX_conf_bind_marshalAttr_1_0(ictx);
		ictx.popObject();
	}
	/**
	 * Marshal element content for class, then that of the super class.
	 *
	 * @param ictx marshalling context
	 * @throws JiBXException on errors
	 */
	public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ictx)
			throws JiBXException {
		MarshallingContext ctx = ictx;
		ictx.pushObject(this);
		// Process element content for mapping object BearInfo
		String valTest10;
		valTest10 = Manufacturer;
		// A null string writes no element. On reading, an absent element leaves the field
		// untouched, which is null on a fresh instance.
		if(valTest10 != null) {
			ctx.element(3, "manufacturer", valTest10);
		}
		String valTest11;
		valTest11 = BearType;
		if(valTest11 != null) {
			ctx.element(3, "bear-type", valTest11);
		}
		// Process content for super class FreqMarker
		super.JiBX_conf_bind_marshal_1_0(ictx);
		ictx.popObject();
	}
	/**
	 * Marshal object instance.
	 *
	 * @param ictx marshalling context
	 * @throws JiBXException on errors
	 */
	public void marshal(IMarshallingContext ictx) throws JiBXException {
		ictx.getMarshaller(24, "pritenix.webomt.data.freqmarker.BearInfo").marshal(this, ictx);
	}


}
