/*
 * Holds five integer and five yes/no alarm filter settings and maps them to and from XML
 * attributes through the JiBX runtime. Reading takes each attribute with a default of 0 or false
 * when it is absent. Writing emits only values that differ from those defaults, so a written
 * object read back gives the same field values. Each binding method pushes this object on the
 * context stack before touching fields and pops it before returning.
 */
package pritenix.webomt.data.alarm;

import java.io.Serializable;

/**
 * A new instance starts with every int at 0 and every flag false, which are the same values the
 * attribute reader uses for missing attributes.
 */
public class AlarmFilter implements Serializable{
	private int ElementId;
	private int ElementType;
	private int LevelRise;
	private int MaxDeltaAlarm;
	private int MaxValueAlarm;

	private boolean ShowAlarmOff;
	private boolean ShowWarnOff;
	private boolean ShowPreWarnOff;
	private boolean MaxValueAlarmAsFilter;
	private boolean ShowNoAlarms;
	public int getElementId() {
		return ElementId;
	}
	public int getElementType() {
		return ElementType;
	}
	public int getLevelRise() {
		return LevelRise;
	}
	public int getMaxDeltaAlarm() {
		return MaxDeltaAlarm;
	}
	public int getMaxValueAlarm() {
		return MaxValueAlarm;
	}
	public boolean isShowAlarmOff() {
		return ShowAlarmOff;
	}
	public boolean isShowWarnOff() {
		return ShowWarnOff;
	}
	public boolean isShowPreWarnOff() {
		return ShowPreWarnOff;
	}
	public boolean isMaxValueAlarmAsFilter() {
		return MaxValueAlarmAsFilter;
	}
	public boolean isShowNoAlarms() {
		return ShowNoAlarms;
	}
	public void setElementId(int elementId) {
		ElementId = elementId;
	}
	public void setElementType(int elementType) {
		ElementType = elementType;
	}
	public void setLevelRise(int levelRise) {
		LevelRise = levelRise;
	}
	public void setMaxDeltaAlarm(int maxDeltaAlarm) {
		MaxDeltaAlarm = maxDeltaAlarm;
	}
	public void setMaxValueAlarm(int maxValueAlarm) {
		MaxValueAlarm = maxValueAlarm;
	}
	public void setShowAlarmOff(boolean showAlarmOff) {
		ShowAlarmOff = showAlarmOff;
	}
	public void setShowWarnOff(boolean showWarnOff) {
		ShowWarnOff = showWarnOff;
	}
	public void setShowPreWarnOff(boolean showPreWarnOff) {
		ShowPreWarnOff = showPreWarnOff;
	}
	public void setMaxValueAlarmAsFilter(boolean maxValueAlarmAsFilter) {
		MaxValueAlarmAsFilter = maxValueAlarmAsFilter;
	}
	public void setShowNoAlarms(boolean showNoAlarms) {
		ShowNoAlarms = showNoAlarms;
	}
	/**
	 * Factory the binding calls to create an empty instance before attribute reading; the context
	 * argument is not used.
	 */
	public static pritenix.webomt.data.alarm.AlarmFilter JiBX_conf_bind_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		return new pritenix.webomt.data.alarm.AlarmFilter();
	}
	/**
	 * Fills every field from the current element's attributes and returns this same object. For
	 * example, an element carrying only element-id="7" gives ElementId 7 and leaves the other four
	 * ints at 0 and all five flags false.
	 */
	public final pritenix.webomt.data.alarm.AlarmFilter JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		// The pushTrackedObject here and the popObject below must stay paired, or the context's
		// object stack is left unbalanced for the caller.
		ctx.pushTrackedObject(this);
		ElementId =  ctx.attributeInt(null, "element-id", 0);
		ElementType =  ctx.attributeInt(null, "element-type", 0);
		LevelRise =  ctx.attributeInt(null, "level-rise", 0);
		MaxDeltaAlarm =  ctx.attributeInt(null, "max-delta-alarm", 0);
		MaxValueAlarm =  ctx.attributeInt(null, "max-value-alarm", 0);
		ShowAlarmOff =  ctx.attributeBoolean(null, "show-alarm-off",false);
		ShowWarnOff =  ctx.attributeBoolean(null, "show-warn-off",false);
		ShowPreWarnOff =  ctx.attributeBoolean(null, "show-pre-warn-off",false);
		MaxValueAlarmAsFilter =  ctx.attributeBoolean(null, "max-value-alarm-as-filter",false);
		ShowNoAlarms =  ctx.attributeBoolean(null, "show-no-alarms",false);
		ctx.popObject();
		return this;
	}
	/**
	 * Emits one attribute per field whose value is not its default. An ElementId of 0 produces no
	 * attribute, and reading that element back yields 0 again, while -3 is written as "-3".
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushObject(this);
		if (ElementId != 0) {
			ctx.attribute(0,("element-id"), org.jibx.runtime.Utility.serializeInt(ElementId));
		}
		if (ElementType != 0) {
			ctx.attribute(0,("element-type"), org.jibx.runtime.Utility.serializeInt(ElementType));
		}
		if (LevelRise != 0) {
			ctx.attribute(0,("level-rise"), org.jibx.runtime.Utility.serializeInt(LevelRise));
		}
		if (MaxDeltaAlarm != 0) {
			ctx.attribute(0,("max-delta-alarm"), org.jibx.runtime.Utility.serializeInt(MaxDeltaAlarm));
		}
		if (MaxValueAlarm != 0) {
			ctx.attribute(0,("max-value-alarm"), org.jibx.runtime.Utility.serializeInt(MaxValueAlarm));
		}
		// Flags are written only when true, because an absent attribute already reads back as
		// false.
		if (ShowAlarmOff) {
			ctx.attribute(0,("show-alarm-off"), org.jibx.runtime.Utility.serializeBoolean(ShowAlarmOff));
		}
		if (ShowWarnOff) {
			ctx.attribute(0,("show-warn-off"), org.jibx.runtime.Utility.serializeBoolean(ShowWarnOff));
		}
		if (ShowPreWarnOff) {
			ctx.attribute(0,("show-pre-warn-off"), org.jibx.runtime.Utility.serializeBoolean(ShowPreWarnOff));
		}
		if(MaxValueAlarmAsFilter) {
			ctx.attribute(0,("max-value-alarm-as-filter"), org.jibx.runtime.Utility.serializeBoolean(MaxValueAlarmAsFilter));
		}
		if(ShowNoAlarms) {
			ctx.attribute(0,("show-no-alarms"), org.jibx.runtime.Utility.serializeBoolean(ShowNoAlarms));
		}
		ctx.popObject();
	}
}
