/*
 * Holds a trend task node of the tree: numeric ids and flags, plus a nested measurement type,
 * sensor info and display info. It converts itself to and from XML through the JiBX runtime. Each
 * attribute or element method handles this class's own fields first and then calls the matching
 * OMTNode method for inherited content. That work happens between a push and a pop of this object
 * on the context. The whole-object marshal and unmarshal both go through binding index 79, which
 * JiBX_getIndex also returns.
 */
package pritenix.webomt.data.tree;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.job.DisplayInfo;

public class TrendTaskNode extends OMTNode implements IUnmarshallable, IMarshallable {
	private int MeasTypeId;
	private int AlarmId;
	private int RefPCDisplay;
	private int DataType;
	private int BandId;
	private int WorstAlarmSeverity;
	private int Modbus;
	private MeasType MeasType;
	private SensorInfo SensorInformations;
	private boolean DataAvailable;
	private DisplayInfo DispInfo;

	public int getMeasTypeId() {
		return MeasTypeId;
	}

	public int getAlarmId() {
		return AlarmId;
	}

	public int getRefPCDisplay() {
		return RefPCDisplay;
	}

	public int getDataType() {
		return DataType;
	}

	public int getBandId() {
		return BandId;
	}

	public int getWorstAlarmSeverity() {
		return WorstAlarmSeverity;
	}

	public int getModbus() {
		return Modbus;
	}

	public MeasType getMeasType() {
		return MeasType;
	}

	public SensorInfo getSensorInformations() {
		return SensorInformations;
	}

	public boolean isDataAvailable() {
		return DataAvailable;
	}

	public DisplayInfo getDispInfo() {
		return DispInfo;
	}

	public void setMeasTypeId(int measTypeId) {
		MeasTypeId = measTypeId;
	}

	public void setAlarmId(int alarmId) {
		AlarmId = alarmId;
	}

	public void setRefPCDisplay(int refPCDisplay) {
		RefPCDisplay = refPCDisplay;
	}

	public void setDataType(int dataType) {
		DataType = dataType;
	}

	public void setBandId(int bandId) {
		BandId = bandId;
	}

	public void setWorstAlarmSeverity(int worstAlarmSeverity) {
		WorstAlarmSeverity = worstAlarmSeverity;
	}

	public void setModbus(int modbus) {
		Modbus = modbus;
	}

	public void setMeasType(MeasType measType) {
		MeasType = measType;
	}

	public void setSensorInformations(SensorInfo sensorInformations) {
		SensorInformations = sensorInformations;
	}

	public void setDataAvailable(boolean dataAvailable) {
		DataAvailable = dataAvailable;
	}

	public void setDispInfo(DisplayInfo dispInfo) {
		DispInfo = dispInfo;
	}

	/**
	 * The JiBX runtime reads this static field to find the binding factory class used for this
	 * class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Static method to create instance of class.
	 * 
	 * @param ictx unmarshalling context
	 * @return instance
	 * @throws JiBXException on error
	 */
	public static TrendTaskNode JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ictx) throws JiBXException {
		// Gives an empty node whose ints are 0, flag false and objects null; the unmarshal methods
		// then fill it in.
		return new TrendTaskNode();
	}

	/**
	 * Unmarshal attributes for base object type.
	 * 
	 * @param ictx unmarshalling context
	 * @return this
	 * @throws JiBXException on error
	 */
	public final TrendTaskNode JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ictx) throws JiBXException {
		// Makes this node the current object for the attribute reads and the superclass call. The
		// popObject below must match it.
		ictx.pushTrackedObject(this);
		// A missing attribute falls back to 0, or to false for data-available. This mirrors the
		// marshal side, which omits those values: AlarmId 0 writes no alarm-id, and reading it
		// back gives 0 again.
		MeasTypeId = ictx.attributeInt(null, "meas-type-id", 0);
		AlarmId = ictx.attributeInt(null, "alarm-id", 0);
		RefPCDisplay = ictx.attributeInt(null, "ref-pc-display", 0);
		DataType = ictx.attributeInt(null, "data-type", 0);
		BandId = ictx.attributeInt(null, "band-id", 0);
		WorstAlarmSeverity = ictx.attributeInt(null, "worst-alarm-severity", 0);
		Modbus = ictx.attributeInt(null, "modbus", 0);
		DataAvailable = ictx.attributeBoolean(null, "data-available", false);
		// Inherited attributes are read from the same start tag after this class's own attributes.
		super.JiBX_conf_bind_unmarshalAttr_1_0(ictx);
		ictx.popObject();
		return this;
	}

	/**
	 * Unmarshal element content for base object type.
	 * 
	 * @param ictx unmarshalling context
	 * @return this
	 * @throws JiBXException on error
	 */
	public final TrendTaskNode JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ictx) throws JiBXException {
		ictx.pushObject(this);
		// Child elements are taken in any order. Each pass checks the current start tag, and a
		// repeated child sets its field again.
		while (true) {
			if (ictx.getUnmarshaller(35).isPresent(ictx)) {
				// The current field value is passed to the unmarshaller as its target object.
				MeasType = ictx.getUnmarshaller(35).isPresent(ictx) ? (MeasType) ictx
						.getUnmarshaller(35).unmarshal(MeasType, ictx) : null;
			} else if (ictx.getUnmarshaller(78).isPresent(ictx)) {
				SensorInformations = ictx.getUnmarshaller(78)
						.isPresent(ictx) ? (SensorInfo) ictx.getUnmarshaller(78)
								.unmarshal(SensorInformations, ictx) : null;
			} else if (ictx.getUnmarshaller(82).isPresent(ictx)) {
				DispInfo = ictx.getUnmarshaller(82).isPresent(
						ictx) ? (DisplayInfo) ictx.getUnmarshaller(82).unmarshal(DispInfo, ictx)
								: null;
			} else if (ictx.isAt("http://pritenix.com/soap2", "user-def-id")
					|| ictx.isAt("http://pritenix.com/soap2", "node-name")
					|| ictx.getUnmarshaller(102).isPresent(ictx)
					|| ictx.isAt("http://pritenix.com/soap2", "tree-comment")
					|| ictx.getUnmarshaller(20).isPresent(ictx)) {
				// Inherited OMTNode children, matched by tag name or by unmarshaller presence, are
				// read by the superclass, and then the loop continues.
				super.JiBX_conf_bind_unmarshal_1_0(ictx);
			} else {
				// A position that is not a start tag, such as the parent's end tag, ends the loop
				// and leaves that tag to the caller. Unknown start elements are skipped.
				if (!ictx.isStart()) {
					break;
				}
				ictx.skipElement();
			}
		}
		ictx.popObject();
		return this;
	}

	/** @see org.jibx.runtime.IUnmarshallable#unmarshal */
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		// Index 79 is the mapping that JiBX_getIndex and marshal use as well.
		ictx.getUnmarshaller(79).unmarshal(this, ictx);
	}

	/**
	 * Marshal attributes for mapping object type.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error
	 */
	public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(this);
		MarshallingContext mapctx0 = ictx;
		// Ints equal to 0 are left out; for example, MeasTypeId 0 gives no meas-type-id attribute.
		if (0 != MeasTypeId) {
			mapctx0 = mapctx0.attribute(0, "meas-type-id", Utility.serializeInt(MeasTypeId));
		}
		if (0 != AlarmId) {
			mapctx0 = mapctx0.attribute(0, "alarm-id", Utility.serializeInt(AlarmId));
		}
		if (0 != RefPCDisplay) {
			mapctx0 = mapctx0.attribute(0, "ref-pc-display", Utility.serializeInt(RefPCDisplay));
		}
		if (0 != DataType) {
			mapctx0 = mapctx0.attribute(0, "data-type", Utility.serializeInt(DataType));
		}
		if (0 != BandId) {
			mapctx0 = mapctx0.attribute(0, "band-id", Utility.serializeInt(BandId));
		}
		if (0 != WorstAlarmSeverity) {
			mapctx0 = mapctx0.attribute(0, "worst-alarm-severity", Utility.serializeInt(WorstAlarmSeverity));
		}
		if (0 != Modbus) {
			mapctx0 = mapctx0.attribute(0, "modbus", Utility.serializeInt(Modbus));
		}
		// data-available is written only when it is true.
		if (false != DataAvailable) {
			mapctx0.attribute(0, "data-available", Utility.serializeBoolean(DataAvailable));
		}
		// Inherited attributes follow this class's own attributes on the same tag.
		super.JiBX_conf_bind_marshalAttr_1_0(ictx);
		ictx.popObject();
	}

	/**
	 * Marshal elements for mapping object type.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error
	 */
	public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ictx) throws JiBXException {
		ictx.pushObject(this);
		// A null child is omitted, and on reading the field stays null.
		if (null != MeasType) {
			ictx.getMarshaller(35, "pritenix.webomt.data.measurement.MeasType").marshal(MeasType, ictx);
		}
		if (null != SensorInformations) {
			ictx.getMarshaller(78, "pritenix.webomt.data.tree.SensorInfo").marshal(SensorInformations, ictx);
		}
		if (null != DispInfo) {
			ictx.getMarshaller(82, "pritenix.webomt.data.tree.job.DisplayInfo").marshal(DispInfo, ictx);
		}
		// Inherited elements are written after this class's own children. The reader loop still
		// accepts them in any order.
		super.JiBX_conf_bind_marshal_1_0(ictx);
		ictx.popObject();
	}

	/** @see org.jibx.runtime.IMarshallable#marshal */
	public void marshal(IMarshallingContext ictx) throws JiBXException {
		ictx.getMarshaller(79, "pritenix.webomt.data.tree.TrendTaskNode").marshal(this, ictx);
	}

	@Override
	public int JiBX_getIndex() {
		// This index must match the one used by marshal and unmarshal above.
		return 79;
	}
}
