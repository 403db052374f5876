/*
 * Holds one set of alarm-level calculation settings: integer selectors, float constants and
 * limits, and boolean switches, none checked or linked to one another here. It also maps every
 * field to one attribute of a single XML element through the JiBX runtime. On reading, a new
 * instance starts with every field at 0 or false, and each attribute that is present overwrites
 * its field. On writing, an attribute is emitted only when its field differs from that default, so
 * values survive a write-then-read round trip. The public unmarshal and marshal methods pass the
 * work to the handler that the context has registered under element index 16.
 */
package pritenix.webomt.data.alarm;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AlarmLevelCalcItem  implements Serializable, IUnmarshallable, IMarshallable {

	/**
	 * Each field below is bound to the XML attribute whose name is the field name in hyphenated
	 * lower case, for example TrainType to train-type.
	 */
	private int TrainType;
	private int MachineType;
	private int OperatingState;
	private int Quantity;
	private float AlarmConstant;
	private float WarnConstant;
	private float PreWarnConstant;
	private float YValueLimit;
	private float YValueLowerLimit;
	private int MeasType;
	private boolean UseYValueLimit;
	private boolean UseYValueLowerLimit;
	private boolean UsePreWarn;

	private boolean UseMinUpperAlarm;
	private boolean UseMinUpperWarn;
	private boolean UseMinUpperPreWarn;
	private float MinUpperAlarm;
	private float MinUpperWarn;
	private float MinUpperPreWarn;

	private boolean CalcLowerLevels;
	private boolean UseMinLowerAlarm;
	private boolean UseMinLowerWarn;
	private boolean UseMinLowerPreWarn;
	private float MinLowerAlarm;
	private float MinLowerWarn;
	private float MinLowerPreWarn;

	/**
	 * The getters and setters only read or assign a field; any int or float is accepted, including
	 * negatives, infinities and NaN.
	 */
	public int getTrainType() {
		return TrainType;
	}

	public int getMachineType() {
		return MachineType;
	}

	public int getOperatingState() {
		return OperatingState;
	}

	public int getQuantity() {
		return Quantity;
	}

	public float getAlarmConstant() {
		return AlarmConstant;
	}

	public float getWarnConstant() {
		return WarnConstant;
	}

	public float getPreWarnConstant() {
		return PreWarnConstant;
	}

	public float getYValueLimit() {
		return YValueLimit;
	}

	public float getYValueLowerLimit() {
		return YValueLowerLimit;
	}

	public int getMeasType() {
		return MeasType;
	}

	public boolean isUseYValueLimit() {
		return UseYValueLimit;
	}

	public boolean isUseYValueLowerLimit() {
		return UseYValueLowerLimit;
	}

	public boolean isUsePreWarn() {
		return UsePreWarn;
	}

	public void setTrainType(int trainType) {
		TrainType = trainType;
	}

	public void setMachineType(int machineType) {
		MachineType = machineType;
	}

	public void setOperatingState(int operatingState) {
		OperatingState = operatingState;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public void setAlarmConstant(float alarmConstant) {
		AlarmConstant = alarmConstant;
	}

	public void setWarnConstant(float warnConstant) {
		WarnConstant = warnConstant;
	}

	public void setPreWarnConstant(float preWarnConstant) {
		PreWarnConstant = preWarnConstant;
	}

	public void setYValueLimit(float yValueLimit) {
		YValueLimit = yValueLimit;
	}

	public void setYValueLowerLimit(float yValueLowerLimit) {
		YValueLowerLimit = yValueLowerLimit;
	}

	public void setMeasType(int measType) {
		MeasType = measType;
	}

	public void setUseYValueLimit(boolean useYValueLimit) {
		UseYValueLimit = useYValueLimit;
	}

	public void setUseYValueLowerLimit(boolean useYValueLowerLimit) {
		UseYValueLowerLimit = useYValueLowerLimit;
	}

	public void setUsePreWarn(boolean usePreWarn) {
		UsePreWarn = usePreWarn;
	}

	public boolean isUseMinUpperAlarm() {
		return UseMinUpperAlarm;
	}

	public void setUseMinUpperAlarm(boolean useMinUpperAlarm) {
		UseMinUpperAlarm = useMinUpperAlarm;
	}

	public boolean isUseMinUpperWarn() {
		return UseMinUpperWarn;
	}

	public void setUseMinUpperWarn(boolean useMinUpperWarn) {
		UseMinUpperWarn = useMinUpperWarn;
	}

	public boolean isUseMinUpperPreWarn() {
		return UseMinUpperPreWarn;
	}

	public void setUseMinUpperPreWarn(boolean useMinUpperPreWarn) {
		UseMinUpperPreWarn = useMinUpperPreWarn;
	}

	public float getMinUpperAlarm() {
		return MinUpperAlarm;
	}

	public void setMinUpperAlarm(float minUpperAlarm) {
		MinUpperAlarm = minUpperAlarm;
	}

	public float getMinUpperWarn() {
		return MinUpperWarn;
	}

	public void setMinUpperWarn(float minUpperWarn) {
		MinUpperWarn = minUpperWarn;
	}

	public float getMinUpperPreWarn() {
		return MinUpperPreWarn;
	}

	public void setMinUpperPreWarn(float minUpperPreWarn) {
		MinUpperPreWarn = minUpperPreWarn;
	}

	public boolean isCalcLowerLevels() {
		return CalcLowerLevels;
	}

	public void setCalcLowerLevels(boolean calcLowerLevels) {
		CalcLowerLevels = calcLowerLevels;
	}

	public boolean isUseMinLowerAlarm() {
		return UseMinLowerAlarm;
	}

	public void setUseMinLowerAlarm(boolean useMinLowerAlarm) {
		UseMinLowerAlarm = useMinLowerAlarm;
	}

	public boolean isUseMinLowerWarn() {
		return UseMinLowerWarn;
	}

	public void setUseMinLowerWarn(boolean useMinLowerWarn) {
		UseMinLowerWarn = useMinLowerWarn;
	}

	public boolean isUseMinLowerPreWarn() {
		return UseMinLowerPreWarn;
	}

	public void setUseMinLowerPreWarn(boolean useMinLowerPreWarn) {
		UseMinLowerPreWarn = useMinLowerPreWarn;
	}

	public float getMinLowerAlarm() {
		return MinLowerAlarm;
	}

	public void setMinLowerAlarm(float minLowerAlarm) {
		MinLowerAlarm = minLowerAlarm;
	}

	public float getMinLowerWarn() {
		return MinLowerWarn;
	}

	public void setMinLowerWarn(float minLowerWarn) {
		MinLowerWarn = minLowerWarn;
	}

	public float getMinLowerPreWarn() {
		return MinLowerPreWarn;
	}

	public void setMinLowerPreWarn(float minLowerPreWarn) {
		MinLowerPreWarn = minLowerPreWarn;
	}

	//----------marshalling------------------

	/*classes to bind*/
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	/*element names and binding methods*/
	public static AlarmLevelCalcItem JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		// The context is not used; the fresh object has every field at 0 or false, which equals
		// each attribute default below, so an element with no attributes yields this same state.
		return new AlarmLevelCalcItem();
	}
	/**
	 * Reads every attribute of the current start tag into the fields in one pass and returns this
	 * object so the caller can reassign its reference.
	 */
	public final AlarmLevelCalcItem JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Makes this object the current one on the context's object stack while attributes are
		// read; it must be balanced by the popObject call before returning.
		ctx.pushTrackedObject(this);
		// A null namespace means an unqualified attribute; when the attribute is absent the given
		// default 0 is stored, and text that cannot be parsed as a number raises JiBXException.
		TrainType = ctx.attributeInt(null, "train-type", 0);
		MachineType = ctx.attributeInt(null, "machine-type", 0);
		OperatingState = ctx.attributeInt(null, "operating-state", 0);
		Quantity = ctx.attributeInt(null, "quantity", 0);
		// Float attributes also default to 0, so an absent alarm-constant leaves AlarmConstant at
		// 0.0.
		AlarmConstant = ctx.attributeFloat(null, "alarm-constant", 0);
		WarnConstant = ctx.attributeFloat(null, "warn-constant", 0);
		PreWarnConstant = ctx.attributeFloat(null, "pre-warn-constant", 0);
		YValueLimit = ctx.attributeFloat(null, "y-value-limit", 0);
		YValueLowerLimit = ctx.attributeFloat(null, "y-value-lower-limit", 0);
		MeasType = ctx.attributeInt(null, "meas-type", 0);
		// Boolean attributes default to false when absent.
		UseYValueLimit = ctx.attributeBoolean(null, "use-y-value-limit", false);
		UseYValueLowerLimit = ctx.attributeBoolean(null, "use-y-value-lower-limit", false);
		UsePreWarn = ctx.attributeBoolean(null, "use-pre-warn", false);
		UseMinUpperAlarm = ctx.attributeBoolean(null, "use-min-upper-alarm", false);
		UseMinUpperWarn = ctx.attributeBoolean(null, "use-min-upper-warn", false);
		UseMinUpperPreWarn = ctx.attributeBoolean(null, "use-min-upper-pre-warn", false);
		MinUpperAlarm = ctx.attributeFloat(null, "min-upper-alarm", 0);
		MinUpperWarn = ctx.attributeFloat(null, "min-upper-warn", 0);
		MinUpperPreWarn = ctx.attributeFloat(null, "min-upper-pre-warn", 0);
		CalcLowerLevels = ctx.attributeBoolean(null, "calc-lower-levels", false);
		UseMinLowerAlarm = ctx.attributeBoolean(null, "use-min-lower-alarm", false);
		UseMinLowerWarn = ctx.attributeBoolean(null, "use-min-lower-warn", false);
		UseMinLowerPreWarn = ctx.attributeBoolean(null, "use-min-lower-pre-warn", false);
		MinLowerAlarm = ctx.attributeFloat(null, "min-lower-alarm", 0);
		MinLowerWarn = ctx.attributeFloat(null, "min-lower-warn", 0);
		MinLowerPreWarn = ctx.attributeFloat(null, "min-lower-pre-warn", 0);
		ctx.popObject();
		return this;
	}
	/**
	 * Unmarshalling depends on the context having a handler at index 16; that index must stay
	 * equal to the value returned by JiBX_getIndex.
	 */
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// generated unmarshaller for class AlarmLevelCalcItem
		ctx.getUnmarshaller(16).unmarshal(this, ctx);
	}
	/**
	 * Writes the attributes in the same order they are read, skipping any that hold the unmarshal
	 * default, so the output stays minimal and reads back to the same values.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		// attributes holding their default value are left out
		ctx.pushObject(this);
		// Namespace index 0 means an unqualified attribute; ctx.attribute returns the context,
		// which is assigned back to ctx so the next step continues on it. Example: TrainType 0
		// writes nothing and reads back as 0, while TrainType 3 writes train-type="3".
		ctx = TrainType != 0 ? ctx.attribute(0, "train-type",
			Utility.serializeInt(TrainType)) :
			ctx;
		ctx = MachineType != 0 ? ctx.attribute(0, "machine-type",
			Utility.serializeInt(MachineType)) :
			ctx;
		ctx = OperatingState != 0 ? ctx.attribute(0, "operating-state",
			Utility.serializeInt(OperatingState)) :
			ctx;
		ctx = Quantity != 0 ? ctx.attribute(0, "quantity",
			Utility.serializeInt(Quantity)) :
			ctx;
		// The float test uses numeric comparison: -0.0 equals 0, so it is left out and reads back
		// as 0.0, while NaN is unequal to 0 and is written.
		ctx = AlarmConstant != 0 ? ctx.attribute(0, "alarm-constant",
			Utility.serializeFloat(AlarmConstant)) :
			ctx;
		ctx = WarnConstant != 0 ? ctx.attribute(0, "warn-constant",
			Utility.serializeFloat(WarnConstant)) :
			ctx;
		ctx = PreWarnConstant != 0 ? ctx.attribute(0, "pre-warn-constant",
			Utility.serializeFloat(PreWarnConstant)) :
			ctx;
		ctx = YValueLimit != 0 ? ctx.attribute(0, "y-value-limit",
			Utility.serializeFloat(YValueLimit)) :
			ctx;
		ctx = YValueLowerLimit != 0 ? ctx.attribute(0, "y-value-lower-limit",
			Utility.serializeFloat(YValueLowerLimit)) :
			ctx;
		ctx = MeasType != 0 ? ctx.attribute(0, "meas-type",
			Utility.serializeInt(MeasType)) :
			ctx;
		// Boolean attributes are written only when true, since a missing attribute already reads
		// back as false.
		ctx = UseYValueLimit ? ctx.attribute(0, "use-y-value-limit",
			Utility.serializeBoolean(UseYValueLimit)) :
			ctx;
		ctx = UseYValueLowerLimit ? ctx.attribute(0, "use-y-value-lower-limit",
			Utility.serializeBoolean(UseYValueLowerLimit)) :
			ctx;
		ctx = UsePreWarn ? ctx.attribute(0, "use-pre-warn",
			Utility.serializeBoolean(UsePreWarn)) :
			ctx;
		ctx = UseMinUpperAlarm ? ctx.attribute(0, "use-min-upper-alarm",
			Utility.serializeBoolean(UseMinUpperAlarm)) :
			ctx;
		ctx = UseMinUpperWarn ? ctx.attribute(0, "use-min-upper-warn",
			Utility.serializeBoolean(UseMinUpperWarn)) :
			ctx;
		ctx = UseMinUpperPreWarn ? ctx.attribute(0, "use-min-upper-pre-warn",
			Utility.serializeBoolean(UseMinUpperPreWarn)) :
			ctx;
		ctx = MinUpperAlarm != 0 ? ctx.attribute(0, "min-upper-alarm",
			Utility.serializeFloat(MinUpperAlarm)) :
			ctx;
		ctx = MinUpperWarn != 0 ? ctx.attribute(0, "min-upper-warn",
			Utility.serializeFloat(MinUpperWarn)) :
			ctx;
		ctx = MinUpperPreWarn != 0 ? ctx.attribute(0, "min-upper-pre-warn",
			Utility.serializeFloat(MinUpperPreWarn)) :
			ctx;
		ctx = CalcLowerLevels ? ctx.attribute(0, "calc-lower-levels",
			Utility.serializeBoolean(CalcLowerLevels)) :
			ctx;
		ctx = UseMinLowerAlarm ? ctx.attribute(0, "use-min-lower-alarm",
			Utility.serializeBoolean(UseMinLowerAlarm)) :
			ctx;
		ctx = UseMinLowerWarn ? ctx.attribute(0, "use-min-lower-warn",
			Utility.serializeBoolean(UseMinLowerWarn)) :
			ctx;
		ctx = UseMinLowerPreWarn ? ctx.attribute(0, "use-min-lower-pre-warn",
			Utility.serializeBoolean(UseMinLowerPreWarn)) :
			ctx;
		ctx = MinLowerAlarm != 0 ? ctx.attribute(0, "min-lower-alarm",
			Utility.serializeFloat(MinLowerAlarm)) :
			ctx;
		ctx = MinLowerWarn != 0 ? ctx.attribute(0, "min-lower-warn",
			Utility.serializeFloat(MinLowerWarn)) :
			ctx;
		// Being the last attribute, its returned context is not needed, so a plain if replaces the
		// reassigning conditional.
		if (MinLowerPreWarn != 0) {
			ctx.attribute(0, "min-lower-pre-warn",
				Utility.serializeFloat(MinLowerPreWarn));
		}
		// Balances the pushObject above; leaving the object stack unbalanced would confuse the
		// marshalling that follows.
		ctx.popObject();
	}
	/**
	 * Looks up the marshaller by the same index 16 together with this class's full name and lets
	 * it write the whole element.
	 */
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// generated marshaller for class AlarmLevelCalcItem
		ctx.getMarshaller(16, "pritenix.webomt.data.alarm.AlarmLevelCalcItem").marshal(this, ctx);
	}
	/**
	 * Returns the index this class uses in both context lookups above; changing one value without
	 * the others would select a different handler.
	 */
	@Override
	public int JiBX_getIndex() {
		return 16;
	} // <-- element type index
} // <-- end of class AlarmLevelCalcItem
