/*
 * Holds the settings and sub-records of one measurement job as a tree node built on OMTNode, and
 * maps them to and from XML through JiBX. Scalar fields travel as attributes of the node's
 * element, while nested objects and arrays travel as child elements handled by other unmarshallers
 * or by JiBX_MungeAdapter. Reading runs in three steps: create the instance, read attributes (own
 * first, then the base class's), then loop over child elements. Writing mirrors this: attributes
 * first, then child content, each time handing the base class its turn after this class's own
 * data.
 */
package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.job.DataHistory;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.tree.job.JobComments;
import pritenix.webomt.data.tree.job.JobDeviceInstructions;
import pritenix.webomt.data.tree.job.JobSensor;

/**
 * A job node in the tree; every binding method here pushes this object, handles its own data,
 * calls the matching _1_0 method of OMTNode, and pops, so the base fields share the same XML
 * element.
 */
public class JobNode
   extends OMTNode
   implements IUnmarshallable, IMarshallable
{
   /**
    * Object fields from here to SPMInfo are written as child elements only when non-null, and stay
    * null after reading if their element is absent.
    */
   private MeasType MeasType;
   private MeasSetup Setup;
   private SensorInfo SensorInformations;
   private DbaInfo SPMInfo;
   /**
    * Int fields are written as attributes only when nonzero, and a missing attribute reads back as
    * 0, so zero and "absent" cannot be told apart after a round trip.
    */
   private int RefSettings;
   private int RefMeasId;
   private int RefPCDisplay;
   private int IsSensorPermanent;
   /**
    * Written only when true; a missing attribute reads back as false.
    */
   private boolean Valid;
   private int JobMode;
   private int WorstAlarmSeverity;
   /**
    * Written only when it compares unequal to 0, so both 0.0 and -0.0 are omitted and come back as
    * 0.0.
    */
   private double OrderRatio;
   private int Os1RefData;
   private int Os2RefData;
   private int Os3RefData;
   private int InfluencingJobId;
   private boolean DataAvailable;
   private int Downloadable;
   private int InvisibleOnline;
   private int Modbus;
   /**
    * Array fields from here to JobSensors are null until their element is read, and a null array
    * is left out of the output entirely.
    */
   private MultiView[] MultiViews;
   private AlarmInfo[] AInfos;
   private DisplayInfo DispInfo;
   private JobDeviceInstructions[] DeviceIns;
   private JobComments[] Comments;
   private DataHistory[] History;
   private JobSensor[] JobSensors;
   
   /**
    * Getters hand back the stored reference itself, so a caller that changes a returned object or
    * array changes this node.
    */
   public MeasType getMeasType() {
      return MeasType;
   }
   
   public MeasSetup getSetup() {
      return Setup;
   }
   
   public SensorInfo getSensorInformations() {
      return SensorInformations;
   }
   
   public DbaInfo getSPMInfo() {
      return SPMInfo;
   }
   
   public int getRefSettings() {
      return RefSettings;
   }
   
   public int getRefMeasId() {
      return RefMeasId;
   }
   
   public int getRefPCDisplay() {
      return RefPCDisplay;
   }
   
   public int getIsSensorPermanent() {
      return IsSensorPermanent;
   }
   
   public boolean isValid() {
      return Valid;
   }
   
   public int getJobMode() {
      return JobMode;
   }
   
   public int getWorstAlarmSeverity() {
      return WorstAlarmSeverity;
   }
   
   public double getOrderRatio() {
      return OrderRatio;
   }
   
   public int getOs1RefData() {
      return Os1RefData;
   }
   
   public int getOs2RefData() {
      return Os2RefData;
   }
   
   public int getOs3RefData() {
      return Os3RefData;
   }
   
   public int getInfluencingJobId() {
      return InfluencingJobId;
   }
   
   public boolean isDataAvailable() {
      return DataAvailable;
   }
   
   public int getDownloadable() {
      return Downloadable;
   }
   
   public int getInvisibleOnline() {
      return InvisibleOnline;
   }
   
   public int getModbus() {
      return Modbus;
   }
   
   /**
    * The array is returned as is, not copied; writing into it alters what the next marshal call
    * emits.
    */
   public MultiView[] getMultiViews() {
      return MultiViews;
   }
   
   public AlarmInfo[] getAInfos() {
      return AInfos;
   }
   
   public DisplayInfo getDispInfo() {
      return DispInfo;
   }
   
   public JobDeviceInstructions[] getDeviceIns() {
      return DeviceIns;
   }
   
   public JobComments[] getComments() {
      return Comments;
   }
   
   public DataHistory[] getHistory() {
      return History;
   }
   
   public JobSensor[] getJobSensors() {
      return JobSensors;
   }
   
   /**
    * Setters store the given value without checks; passing null for an object or array field makes
    * the marshal methods skip that child element.
    */
   public void setMeasType(MeasType type) {
      this.MeasType = type;
   }
   
   public void setSetup(MeasSetup value) {
      this.Setup = value;
   }
   
   public void setSensorInformations(SensorInfo value) {
      this.SensorInformations = value;
   }
   
   public void setSPMInfo(DbaInfo info) {
      this.SPMInfo = info;
   }
   
   public void setRefSettings(int value) {
      this.RefSettings = value;
   }
   
   public void setRefMeasId(int id) {
      this.RefMeasId = id;
   }
   
   public void setRefPCDisplay(int id) {
      this.RefPCDisplay = id;
   }
   
   public void setIsSensorPermanent(int permanent) {
      this.IsSensorPermanent = permanent;
   }
   
   public void setValid(boolean valid) {
      this.Valid = valid;
   }
   
   public void setJobMode(int mode) {
      this.JobMode = mode;
   }
   
   public void setWorstAlarmSeverity(int id) {
      this.WorstAlarmSeverity = id;
   }
   
   public void setOrderRatio(double ratio) {
      this.OrderRatio = ratio;
   }
   
   public void setOs1RefData(int data) {
      this.Os1RefData = data;
   }
   
   public void setOs2RefData(int data) {
      this.Os2RefData = data;
   }
   
   public void setOs3RefData(int data) {
      this.Os3RefData = data;
   }
   
   public void setInfluencingJobId(int id) {
      this.InfluencingJobId = id;
   }
   
   public void setDataAvailable(boolean available) {
      this.DataAvailable = available;
   }
   
   public void setDownloadable(int download) {
      this.Downloadable = download;
   }
   
   public void setInvisibleOnline(int online) {
      this.InvisibleOnline = online;
   }
   
   public void setModbus(int modbus) {
      this.Modbus = modbus;
   }
   
   /**
    * Stores the caller's array itself, so later changes to that array are seen here.
    */
   public void setMultiViews(MultiView[] views) {
      this.MultiViews = views;
   }
   
   public void setAInfos(AlarmInfo[] infos) {
      this.AInfos = infos;
   }
   
   public void setDispInfo(DisplayInfo info) {
      this.DispInfo = info;
   }
   
   public void setDeviceIns(JobDeviceInstructions[] ins) {
      this.DeviceIns = ins;
   }
   
   public void setComments(JobComments[] comments) {
      this.Comments = comments;
   }
   
   public void setHistory(DataHistory[] history) {
      this.History = history;
   }
   
   public void setJobSensors(JobSensor[] sensors) {
      this.JobSensors = sensors;
   }
   
   //
   // JiBX generated unmarshalling handler methods.
   //
   
   public static JobNode JiBX_conf_bind_newinstance_2_0
      (UnmarshallingContext       ctx)
      throws JiBXException {
      // Creates an empty node with every field at its Java default (0, false, null); attributes
      // and children are filled in by the two methods below.
      return new JobNode();
   }
   
   public final JobNode JiBX_conf_bind_unmarshalAttr_2_0
      (UnmarshallingContext       ctx)
      throws JiBXException {
      
      // Makes this node the context's current object while attributes are read; popObject before
      // the return restores the previous one.
      ctx.pushTrackedObject(this);
      // Each attribute is optional and defaults to 0 when missing, matching the write side, which
      // leaves out zero values.
      RefSettings = ctx.attributeInt(null, "ref-settings", 0);
      RefMeasId = ctx.attributeInt(null, "ref-meas-id", 0);
      RefPCDisplay = ctx.attributeInt(null, "ref-pc-display", 0);
      IsSensorPermanent = ctx.attributeInt(null, "is-sensor-permanent", 0);
      // A missing "valid" attribute gives false, the same value the writer omits.
      Valid = ctx.attributeBoolean(null, "valid", false);
      JobMode = ctx.attributeInt(null, "job-mode", 0);
      WorstAlarmSeverity = ctx.attributeInt(null, "worst-alarm-severity", 0);
      // The attribute text is parsed as a double; when it is absent the field becomes 0.
      OrderRatio = ctx.attributeDouble(null, "order-ratio", 0);
      Os1RefData = ctx.attributeInt(null, "os1-ref-data", 0);
      Os2RefData = ctx.attributeInt(null, "os2-ref-data", 0);
      Os3RefData = ctx.attributeInt(null, "os3-ref-data", 0);
      InfluencingJobId = ctx.attributeInt(null, "influencing-job-id", 0);
      DataAvailable = ctx.attributeBoolean(null, "data-available", false);
      Downloadable = ctx.attributeInt(null, "downloadable", 0);
      InvisibleOnline = ctx.attributeInt(null, "invisible-online", 0);
      Modbus = ctx.attributeInt(null, "modbus", 0);
      // Base class attributes are read from the same element after this class's, while this node
      // is still the current object.
      super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
      // Balances the push at the start; skipping it would leave the context's object stack one
      // level too deep for the caller.
      ctx.popObject();
      return this;
   }
   
   public final JobNode JiBX_conf_bind_unmarshal_2_0
      (UnmarshallingContext       ctx)
      throws JiBXException {
      
      // This node stays current for the whole child loop and is popped only on exit.
      ctx.pushObject(this);
      // Each pass tests the current position against the known children in a fixed order and
      // consumes the first match. Children may therefore arrive in any order, and a repeated child
      // is read again into the same field.
      while (true) {
         if (ctx.getUnmarshaller(35/* pritenix.webomt.data.measurement.MeasType */).isPresent(ctx)) {
            // The current value is passed in as the target, so a second MeasType element is read
            // into the object left by the first.
            MeasType = (MeasType)ctx.getUnmarshaller(35/* pritenix.webomt.data.measurement.MeasType */).unmarshal(MeasType, ctx);
         } else if (ctx.getUnmarshaller(34/* pritenix.webomt.data.measurement.MeasSetup */).isPresent(ctx)) {
            Setup = (MeasSetup)ctx.getUnmarshaller(34/* pritenix.webomt.data.measurement.MeasSetup */).unmarshal(Setup, ctx);
         } else if (ctx.getUnmarshaller(78/* pritenix.webomt.data.tree.SensorInfo */).isPresent(ctx)) {
            SensorInformations = (SensorInfo)ctx.getUnmarshaller(78/* pritenix.webomt.data.tree.SensorInfo */).unmarshal(SensorInformations, ctx);
         } else if (ctx.getUnmarshaller(33/* pritenix.webomt.data.measurement.DbaInfo */).isPresent(ctx)) {
            SPMInfo = (DbaInfo)ctx.getUnmarshaller(33/* pritenix.webomt.data.measurement.DbaInfo */).unmarshal(SPMInfo, ctx);
         } else if (ctx.getUnmarshaller(75/* MultiViews */).isPresent(ctx)) {
            // When the array is still null, the adapter first makes a fresh instance; otherwise
            // the existing array is passed on, and the returned array replaces the field.
            MultiViews = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_51(((MultiViews==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_51(ctx) : MultiViews), ctx);
         } else if (ctx.getUnmarshaller(13/* AInfos */).isPresent(ctx)) {
            AInfos = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_15(((AInfos==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_15(ctx) : AInfos), ctx);
         } else if (ctx.getUnmarshaller(82/* pritenix.webomt.data.tree.job.DisplayInfo */).isPresent(ctx)) {
            DispInfo = (DisplayInfo)ctx.getUnmarshaller(82/* pritenix.webomt.data.tree.job.DisplayInfo */).unmarshal(DispInfo, ctx);
         } else if (ctx.getUnmarshaller(84/* DeviceIns */).isPresent(ctx)) {
            DeviceIns = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_61(((DeviceIns==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_61(ctx) : DeviceIns), ctx);
         } else if (ctx.getUnmarshaller(83/* Comments */).isPresent(ctx)) {
            Comments = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_62(((Comments==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_62(ctx) : Comments), ctx);
         } else if (ctx.getUnmarshaller(81/* History */).isPresent(ctx)) {
            History = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_63(((History==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_63(ctx) : History), ctx);
         } else if (ctx.getUnmarshaller(85/* JobSensors */).isPresent(ctx)) {
            JobSensors = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_64(((JobSensors==null) ? JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_64(ctx) : JobSensors), ctx);
         } else if (ctx.isAt("http://pritenix.com/soap2", "user-def-id") ||
                ctx.isAt("http://pritenix.com/soap2", "node-name") ||
                ctx.getUnmarshaller(102).isPresent(ctx) ||
                ctx.isAt("http://pritenix.com/soap2", "tree-comment") ||
                ctx.getUnmarshaller(20).isPresent(ctx)) {
            // elements belonging to the base node
            super.JiBX_conf_bind_unmarshal_1_0(ctx);
         } else if (ctx.isStart()) {
            ctx.skipElement();
         } else {
            ctx.popObject();
            return this;
         }
      }
   }
   
   //
   // JiBX generated marshalling handler methods.
   //
   
   public final void JiBX_conf_bind_marshalAttr_2_0
      (MarshallingContext         ctx)
      throws JiBXException {
      
      // Pushed for the attribute pass and popped after the base class has added its attributes.
      ctx.pushObject(this);
      // One temporary is reused for every int. A value is written only when nonzero; for example,
      // RefMeasId = 0 produces no ref-meas-id attribute and reads back as 0 through the default
      // above.
      int valuetmp = RefSettings;
      if (valuetmp != 0) {
         ctx.attribute(0, "ref-settings", Utility.serializeInt(valuetmp));
      }
      valuetmp = RefMeasId;
      if (valuetmp != 0) {
         ctx.attribute(0, "ref-meas-id", Utility.serializeInt(valuetmp));
      }
      valuetmp = RefPCDisplay;
      if (valuetmp != 0) {
         ctx.attribute(0, "ref-pc-display", Utility.serializeInt(valuetmp));
      }
      valuetmp = IsSensorPermanent;
      if (valuetmp != 0) {
         ctx.attribute(0, "is-sensor-permanent", Utility.serializeInt(valuetmp));
      }
      // Booleans are emitted only when true, so false is expressed by absence.
      boolean vbooltmp = Valid;
      if (vbooltmp) {
         ctx.attribute(0, "valid", Utility.serializeBoolean(vbooltmp));
      }
      valuetmp = JobMode;
      if (valuetmp != 0) {
         ctx.attribute(0, "job-mode", Utility.serializeInt(valuetmp));
      }
      valuetmp = WorstAlarmSeverity;
      if (valuetmp != 0) {
         ctx.attribute(0, "worst-alarm-severity", Utility.serializeInt(valuetmp));
      }
      // A zero or negative-zero ratio is skipped, while any other value, including NaN, fails the
      // equality test and is written.
      double vdbltmp = OrderRatio;
      if (vdbltmp != 0) {
         ctx.attribute(0, "order-ratio", Utility.serializeDouble(vdbltmp));
      }
      valuetmp = Os1RefData;
      if (valuetmp != 0) {
         ctx.attribute(0, "os1-ref-data", Utility.serializeInt(valuetmp));
      }
      valuetmp = Os2RefData;
      if (valuetmp != 0) {
         ctx.attribute(0, "os2-ref-data", Utility.serializeInt(valuetmp));
      }
      valuetmp = Os3RefData;
      if (valuetmp != 0) {
         ctx.attribute(0, "os3-ref-data", Utility.serializeInt(valuetmp));
      }
      valuetmp = InfluencingJobId;
      if (valuetmp != 0) {
         ctx.attribute(0, "influencing-job-id", Utility.serializeInt(valuetmp));
      }
      vbooltmp = DataAvailable;
      if (vbooltmp) {
         ctx.attribute(0, "data-available", Utility.serializeBoolean(vbooltmp));
      }
      valuetmp = Downloadable;
      if (valuetmp != 0) {
         ctx.attribute(0, "downloadable", Utility.serializeInt(valuetmp));
      }
      valuetmp = InvisibleOnline;
      if (valuetmp != 0) {
         ctx.attribute(0, "invisible-online", Utility.serializeInt(valuetmp));
      }
      valuetmp = Modbus;
      if (valuetmp != 0) {
         ctx.attribute(0, "modbus", Utility.serializeInt(valuetmp));
      }
      // Base attributes are added to the same element after this class's own attributes.
      super.JiBX_conf_bind_marshalAttr_1_0(ctx);
      ctx.popObject();
   }
   
   public final void JiBX_conf_bind_marshal_2_0
      (MarshallingContext         ctx)
      throws JiBXException {
      
      // Children are written in a fixed order: MeasType, Setup, SensorInformations, SPMInfo,
      // MultiViews, AInfos, DispInfo, DeviceIns, Comments, History, JobSensors, then base content.
      // Each null field is skipped.
      ctx.pushObject(this);
      if (MeasType != null) {
         ctx.getMarshaller(35, "pritenix.webomt.data.measurement.MeasType").marshal(MeasType, ctx);
      }
      if (Setup != null) {
         ctx.getMarshaller(34, "pritenix.webomt.data.measurement.MeasSetup").marshal(Setup, ctx);
      }
      if (SensorInformations != null) {
         ctx.getMarshaller(78, "pritenix.webomt.data.tree.SensorInfo").marshal(SensorInformations, ctx);
      }
      if (SPMInfo != null) {
         ctx.getMarshaller(33, "pritenix.webomt.data.measurement.DbaInfo").marshal(SPMInfo, ctx);
      }
      // Arrays are written through adapter methods that are separate from the ones used when
      // reading, so any change to one array's XML form has to be made in both the reader and the
      // writer.
      if (MultiViews != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_56(MultiViews, ctx);
      }
      if (AInfos != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_17(AInfos, ctx);
      }
      if (DispInfo != null) {
         ctx.getMarshaller(82, "pritenix.webomt.data.tree.job.DisplayInfo").marshal(DispInfo, ctx);
      }
      if (DeviceIns != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_64(DeviceIns, ctx);
      }
      if (Comments != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_65(Comments, ctx);
      }
      if (History != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_66(History, ctx);
      }
      if (JobSensors != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_67(JobSensors, ctx);
      }
      // Base node content comes after all job children; the reading loop accepts base elements in
      // any position, so this order is not required for reading.
      super.JiBX_conf_bind_marshal_1_0(ctx);
      ctx.popObject();
   }
   
   //
   // JiBX generated unmarshalling interface method.
   //
   
   public void unmarshal(IUnmarshallingContext      ctx)
      throws JiBXException {
      // Reading through the interface is handed to the handler registered under 70, the same value
      // JiBX_getIndex returns for this class.
      ctx.getUnmarshaller(70).unmarshal(this, ctx);
   }
   
   //
   // JiBX generated marshalling interface method.
   //
   
   public void marshal(IMarshallingContext     ctx)
      throws JiBXException {
      // Writing is handed to the marshaller at index 70, which is looked up together with this
      // class's name.
      ctx.getMarshaller(70, "pritenix.webomt.data.tree.JobNode").marshal(this, ctx);
   }
   
   /**
    * This index must stay equal to the one used in unmarshal and marshal above, or the context
    * would pick the handler of another class.
    */
   @Override
   public int JiBX_getIndex() {
      return 70;
   }
   /**
    * Names the binding factory class that owns the index table used by all the lookups in this
    * class.
    */
   public static final String JiBX_bindingList =
      "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
