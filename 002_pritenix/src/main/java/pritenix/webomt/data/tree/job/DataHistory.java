package pritenix.webomt.data.tree.job;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * Job data-history record bound to the data-history element. All six values are ints and are
 * carried only as attributes.
 */
public class DataHistory implements Serializable, IUnmarshallable, IMarshallable {
    private int DataHistId;
    private int JobId;
    private int OmniImportTime;
    private int ImportType;
    private int MeasStartTime;
    private int MeasFinishTime;

    public int getDataHistId() {
        return DataHistId;
    }

    public int getJobId() {
        return JobId;
    }

    public int getOmniImportTime() {
        return OmniImportTime;
    }

    public int getImportType() {
        return ImportType;
    }

    public int getMeasStartTime() {
        return MeasStartTime;
    }

    public int getMeasFinishTime() {
        return MeasFinishTime;
    }

    public void setDataHistId(int DataHistId) {
        this.DataHistId = DataHistId;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public void setOmniImportTime(int OmniImportTime) {
        this.OmniImportTime = OmniImportTime;
    }

    public void setImportType(int ImportType) {
        this.ImportType = ImportType;
    }

    public void setMeasStartTime(int MeasStartTime) {
        this.MeasStartTime = MeasStartTime;
    }

    public void setMeasFinishTime(int MeasFinishTime) {
        this.MeasFinishTime = MeasFinishTime;
    }
    public static final java.lang.String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Factory method for instantiating a bean instance.
     * @param ctx unmarshalling context
     * @return instance
     */
    public static DataHistory JiBX_conf_bind_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return new DataHistory();
    }

    /**
     * Unmarshal attributes for bean class.
     * This method performs the unmarshalling of all attribute data for this
     * class. Missing attributes default to 0.
     *
     * @param ctx unmarshalling context
     * @return final object
     */
    public final DataHistory JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Registers this object on the context while its attributes are read. The matching
        // popObject at the end keeps the context stack balanced.
        ctx.pushTrackedObject(this);
        // Every missing attribute reads as 0, which matches the marshal side omitting zeros. A
        // stored 0 and an absent attribute therefore look the same: job-id="0" and no job-id both
        // give JobId 0.
        DataHistId = ctx.attributeInt(null, "data-hist-id", 0);
        JobId = ctx.attributeInt(null, "job-id", 0);
        OmniImportTime = ctx.attributeInt(null, "omni-import-time", 0);
        ImportType = ctx.attributeInt(null, "import-type", 0);
        MeasStartTime = ctx.attributeInt(null, "meas-start-time", 0);
        MeasFinishTime = ctx.attributeInt(null, "meas-finish-time", 0);
        ctx.popObject();
        return this;
    }

    /**
     * Direct unmarshalling method implementation.
     * @param ctx unmarshalling context
     */
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // 81 is this class's binding index. It must equal the index in marshal and JiBX_getIndex,
        // or a different marshaller or unmarshaller is looked up.
        ctx.getUnmarshaller(81).unmarshal(this,ctx);
    }

    /**
     * Marshal attributes for bean class.
     * This method performs the marshalling of all attribute data for this
     * class. Attributes with the value 0 are omitted.
     *
     * @param ctx marshalling context
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(this);
        // Zero values are skipped, so a fresh instance marshals to a bare element with no
        // attributes and reads back as all zeros.
        if (DataHistId != 0) {
            ctx.attribute(0, "data-hist-id", org.jibx.runtime.Utility.serializeInt(DataHistId));
        }
        if (JobId != 0) {
            ctx.attribute(0, "job-id", org.jibx.runtime.Utility.serializeInt(JobId));
        }
        if (OmniImportTime != 0) {
            ctx.attribute(0, "omni-import-time", org.jibx.runtime.Utility.serializeInt(OmniImportTime));
        }
        if (ImportType != 0) {
            ctx.attribute(0, "import-type", org.jibx.runtime.Utility.serializeInt(ImportType));
        }
        if (MeasStartTime != 0) {
            ctx.attribute(0, "meas-start-time", org.jibx.runtime.Utility.serializeInt(MeasStartTime));
        }
        if (MeasFinishTime != 0) {
            ctx.attribute(0, "meas-finish-time", org.jibx.runtime.Utility.serializeInt(MeasFinishTime));
        }
        ctx.popObject();
    }

    /**
     * Direct marshalling method implementation.
     * @param ctx marshalling context
     */
    public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.getMarshaller(81,"pritenix.webomt.data.tree.job.DataHistory").marshal(this,ctx);
    }

    /**
     * Get class index.
     * @return index
     */
    public int JiBX_getIndex() {
        return 81;
    }

}
