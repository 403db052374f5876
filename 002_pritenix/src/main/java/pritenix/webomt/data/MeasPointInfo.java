/*
 * Holds one measurement point: ids, name, type, job mode, range limits, alarm state, sensor,
 * setup, value, and marker and alarm arrays. It reads and writes these through JiBX. Scalar fields
 * travel as attributes, and text or object fields travel as child elements, each handed to the
 * marshaller or unmarshaller registered under an index or to JiBX_MungeAdapter for arrays. The
 * access class calls the attribute methods before the content methods in both directions. Each of
 * the four binding methods pushes this object on the context stack and pops it before returning.
 */
package pritenix.webomt.data;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.tree.SensorInfo;

public class MeasPointInfo
		implements
			Serializable,
			IUnmarshallable,
			IMarshallable
{
	private int NodeId;
	private String MeasPointName;
	private String UserDefId;
	private MeasType MeasType;
	private int Type;
	private int JobMode;
	private int Column;
	private SensorInfo SensorInformation;
	private float LowerRangeLevel;
	private float UpperRangeLevel;
	
	public int getNodeId() { return NodeId; }
	public String getMeasPointName() { return MeasPointName; }
	public String getUserDefId() { return UserDefId; }
	public pritenix.webomt.data.measurement.MeasType getMeasType() { return MeasType; }
	public int getType() { return Type; }
	public int getJobMode() { return JobMode; }
	public pritenix.webomt.data.measurement.Value getData() { return Data; }
	public int getColumn() { return Column; }
	public float getLowerRangeLevel() { return LowerRangeLevel; }
	public float getUpperRangeLevel() { return UpperRangeLevel; }
	public pritenix.webomt.data.tree.SensorInfo getSensorInformation() { return SensorInformation; }
	public pritenix.webomt.data.measurement.AlarmValue[] getAlarms() { return Alarms; }
	public int getAlarmState() { return AlarmState; }
	public int getMeasTimeOfAlarmState() { return MeasTimeOfAlarmState; }
	public pritenix.webomt.data.measurement.MeasSetup getSetup() { return Setup; }
	public int getSegmentId() { return SegmentId; }
	public int getTrainId() { return TrainId; }
	public pritenix.webomt.data.event.Marker[] getEventMarker() { return EventMarker; }
	public pritenix.webomt.data.alarm.AlarmInfo[] getAInfo() { return AInfo; }
	public boolean isRightYAxis() { return RightYAxis; }
	public boolean isDataProcessed() { return DataProcessed; }
	
	public void setNodeId(int NodeId) { this.NodeId = NodeId; }
	public void setMeasPointName(String MeasPointName) { this.MeasPointName = MeasPointName; }
	public void setUserDefId(String UserDefId) { this.UserDefId = UserDefId; }
	public void setMeasType(pritenix.webomt.data.measurement.MeasType MeasType) { this.MeasType = MeasType; }
	public void setType(int Type) { this.Type = Type; }
	public void setJobMode(int JobMode) { this.JobMode = JobMode; }
	public void setData(pritenix.webomt.data.measurement.Value Data) { this.Data = Data; }
	public void setColumn(int Column) { this.Column = Column; }
	public void setUpperRangeLevel(float UpperRangeLevel) { this.UpperRangeLevel = UpperRangeLevel; }
	public void setLowerRangeLevel(float LowerRangeLevel) { this.LowerRangeLevel = LowerRangeLevel; }
	public void setSensorInformation(pritenix.webomt.data.tree.SensorInfo SensorInformation) { this.SensorInformation = SensorInformation; }
	public void setAlarms(pritenix.webomt.data.measurement.AlarmValue[] Alarms) { this.Alarms = Alarms; }
	public void setAlarmState(int AlarmState) { this.AlarmState = AlarmState; }
	public void setMeasTimeOfAlarmState(int MeasTimeOfAlarmState) { this.MeasTimeOfAlarmState = MeasTimeOfAlarmState; }
	public void setSetup(MeasSetup Setup) { this.Setup = Setup; }
	public void setSegmentId(int SegmentId) { this.SegmentId = SegmentId; }
	public void setTrainId(int TrainId) { this.TrainId = TrainId; }
	public void setEventMarker(pritenix.webomt.data.event.Marker[] EventMarker) { this.EventMarker = EventMarker; }
	public void setAInfo(pritenix.webomt.data.alarm.AlarmInfo[] AInfo) { this.AInfo = AInfo; }
	public void setRightYAxis(boolean RightYAxis) { this.RightYAxis = RightYAxis; }
	public void setDataProcessed(boolean DataProcessed) { this.DataProcessed = DataProcessed; }
	/**
	 * NodeRights has its accessors here, but its field is declared with the others at the end of
	 * the class; it travels as the node-rights attribute.
	 */
	public int getNodeRights() { return this.NodeRights; }
	public void setNodeRights(int nodeRights) { this.NodeRights = nodeRights; }
	// JiBX binding methods
	public static MeasPointInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Reached only when the access class is given no existing instance, so binding starts from
		// an object whose fields all hold Java defaults.
		return new MeasPointInfo();
	}
	/**
	 * Reads every scalar field from an attribute and falls back to 0 or false when the attribute
	 * is missing, so scalars left in a reused instance are overwritten either way. For example, an
	 * element with node-id="12" and no type attribute gives NodeId 12 and Type 0.
	 */
	public final MeasPointInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		// The object is pushed here and popped before return, leaving the context stack balanced
		// for the content pass that follows.
		ctx.pushTrackedObject(this);
		NodeId = ctx.attributeInt(null, "node-id", 0);
		Type = ctx.attributeInt(null, "type", 0);
		JobMode = ctx.attributeInt(null, "job-mode", 0);
		Column = ctx.attributeInt(null, "column", 0);
		LowerRangeLevel = ctx.attributeFloat(null, "lower-range-level", 0);
		UpperRangeLevel = ctx.attributeFloat(null, "upper-range-level", 0);
		AlarmState = ctx.attributeInt(null, "alarm-state", 0);
		MeasTimeOfAlarmState = ctx.attributeInt(null, "meas-time-of-alarm-state", 0);
		SegmentId = ctx.attributeInt(null, "segment-id", 0);
		TrainId = ctx.attributeInt(null, "train-id", 0);
		RightYAxis = ctx.attributeBoolean(null, "right-y-axis", false);
		DataProcessed = ctx.attributeBoolean(null, "data-processed", false);
		NodeRights = ctx.attributeInt(null, "node-rights", 0);
		ctx.popObject();
		return this;
	}
	/**
	 * Loops over child elements in any order until it reaches a non-start event, and a repeated
	 * child replaces the earlier value. Child fields that never appear keep what they held before,
	 * which matters when an existing instance is reused rather than newly created.
	 */
	public final MeasPointInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		while(true) {
			if(ctx.isAt("http://pritenix.com/soap2", "meas-point-name")) {
				MeasPointName = ctx.parseElementText("http://pritenix.com/soap2", "meas-point-name");
				continue;
			}
			if(ctx.isAt("http://pritenix.com/soap2", "user-def-id")) {
				UserDefId = ctx.parseElementText("http://pritenix.com/soap2", "user-def-id");
				continue;
			}
			// Nested objects are recognised by asking the unmarshaller registered at each index
			// whether the current element is its own. The current field value is passed in as the
			// target object.
			if(ctx.getUnmarshaller(35).isPresent(ctx)) {
				MeasType = ctx.getUnmarshaller(35).isPresent(ctx) ? (MeasType)ctx.getUnmarshaller(35).unmarshal(MeasType, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(78).isPresent(ctx)) {
				SensorInformation = ctx.getUnmarshaller(78).isPresent(ctx) ? (SensorInfo)ctx.getUnmarshaller(78).unmarshal(SensorInformation, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(101).isPresent(ctx)) {
				Data = ctx.getUnmarshaller(101).isPresent(ctx) ? (Value)ctx.getUnmarshaller(101).unmarshal(Data, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(31).isPresent(ctx)) {
				// Arrays go through JiBX_MungeAdapter, which receives the current array or, when
				// the field is null, a new one from the matching newinstance method.
				Alarms = ctx.getUnmarshaller(31).isPresent(ctx) ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_13(Alarms == null ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_13(ctx) : Alarms, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(34).isPresent(ctx)) {
				Setup = ctx.getUnmarshaller(34).isPresent(ctx) ? (MeasSetup)ctx.getUnmarshaller(34).unmarshal(Setup, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(20).isPresent(ctx)) {
				EventMarker = ctx.getUnmarshaller(20).isPresent(ctx) ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_14(EventMarker == null ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_14(ctx) : EventMarker, ctx) : null;
				continue;
			}
			if(ctx.getUnmarshaller(13).isPresent(ctx)) {
				AInfo = ctx.getUnmarshaller(13).isPresent(ctx) ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_15(AInfo == null ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_15(ctx) : AInfo, ctx) : null;
				continue;
			}
			// Reaching this point means no known child matched. An end tag or other non-start
			// event finishes the element, while an unrecognised start tag is skipped with its
			// whole subtree and the loop tries again.
			if(!ctx.isStart()) {
				ctx.popObject();
				return this;
			}
			ctx.skipElement();
		}
	}
	/**
	 * Entry point for IUnmarshallable: looks up the unmarshaller at index 9, the same value
	 * JiBX_getIndex returns, and lets it fill this object.
	 */
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(9).unmarshal(this, ictx);
	}
	/**
	 * Writes each scalar only when it differs from its default, so 0 or false produces no
	 * attribute and reads back as the same default. For example, Column 0 is omitted, while Column
	 * 4 becomes column="4". A float of -0.0 compares equal to 0, so it is omitted too.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		if(NodeId != 0) ctx.attribute(0, "node-id", Utility.serializeInt(NodeId));
		if(Type != 0) ctx.attribute(0, "type", Utility.serializeInt(Type));
		if(JobMode != 0) ctx.attribute(0, "job-mode", Utility.serializeInt(JobMode));
		if(Column != 0) ctx.attribute(0, "column", Utility.serializeInt(Column));
		if(LowerRangeLevel != 0) ctx.attribute(0, "lower-range-level", Utility.serializeFloat(LowerRangeLevel));
		if(UpperRangeLevel != 0) ctx.attribute(0, "upper-range-level", Utility.serializeFloat(UpperRangeLevel));
		if(AlarmState != 0) ctx.attribute(0, "alarm-state", Utility.serializeInt(AlarmState));
		if(MeasTimeOfAlarmState != 0) ctx.attribute(0, "meas-time-of-alarm-state", Utility.serializeInt(MeasTimeOfAlarmState));
		if(SegmentId != 0) ctx.attribute(0, "segment-id", Utility.serializeInt(SegmentId));
		if(TrainId != 0) ctx.attribute(0, "train-id", Utility.serializeInt(TrainId));
		if(RightYAxis) ctx.attribute(0, "right-y-axis", Utility.serializeBoolean(RightYAxis));
		if(DataProcessed) ctx.attribute(0, "data-processed", Utility.serializeBoolean(DataProcessed));
		if(NodeRights != 0) ctx.attribute(0, "node-rights", Utility.serializeInt(NodeRights));
		ctx.popObject();
	}
	/**
	 * Writes children in a fixed order and skips any null field. Reordering them here does not
	 * affect this class's own reading, because the unmarshal loop above accepts its children in
	 * any order.
	 */
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		if(MeasPointName != null) ctx.element(3, "meas-point-name", MeasPointName);
		if(UserDefId != null) ctx.element(3, "user-def-id", UserDefId);
		if(MeasType != null) ctx.getMarshaller(35, "pritenix.webomt.data.measurement.MeasType").marshal(MeasType, ctx);
		if(SensorInformation != null) ctx.getMarshaller(78, "pritenix.webomt.data.tree.SensorInfo").marshal(SensorInformation, ctx);
		if(Data != null) ((IAbstractMarshaller)ctx.getMarshaller(101, "pritenix.webomt.data.measurement.Value")).baseMarshal(this.Data, ctx);
		if(Alarms != null) JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_15(Alarms, ctx);
		if(Setup != null) ctx.getMarshaller(34, "pritenix.webomt.data.measurement.MeasSetup").marshal(Setup, ctx);
		if(EventMarker != null) JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_16(EventMarker, ctx);
		if(AInfo != null) JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_17(AInfo, ctx);
		ctx.popObject();
	}
	/**
	 * Entry point for IMarshallable: delegates to the marshaller registered at index 9 under this
	 * class's name.
	 */
	public void marshal(IMarshallingContext ictx) throws JiBXException {
		ictx.getMarshaller(9, "pritenix.webomt.data.MeasPointInfo").marshal(this, ictx);
	}
	/**
	 * Index under which this class's marshaller and unmarshaller are looked up; it has to stay
	 * equal to the 9 used in marshal and unmarshal above.
	 */
	@Override
	public int JiBX_getIndex() { return 9; }
	/**
	 * Data and Alarms start as null, so nothing is written for them until they are set. The fields
	 * below default to 0, false or null and are declared after the methods that use them, which
	 * Java permits.
	 */
	private Value Data = null;
	private AlarmValue[] Alarms = null;
	private int AlarmState;
	private int MeasTimeOfAlarmState;
	private MeasSetup Setup;
	private int SegmentId;
	private int TrainId;
	private Marker[] EventMarker;
	private AlarmInfo[] AInfo;
	private boolean RightYAxis;
	private boolean DataProcessed;
	private int NodeRights;
	/**
	 * The JiBX runtime reads this bar-delimited list to find the binding factory that resolves the
	 * indexed marshallers and unmarshallers used above.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
