/*
 * Holds one data-type filter as a flat set of boolean flags, int settings and int arrays, and maps
 * it to and from a single XML element through JiBX. On reading, the attribute method fills every
 * scalar and array field from the element's attributes. It falls back to false, 0 or null when an
 * attribute is missing, and the element method then gathers nested content into TrendParam.
 * Writing mirrors this: all attributes are emitted first and the nested parameters after them, and
 * any value equal to its reading default is left out, so an absent attribute and a default value
 * read back the same. The public marshal and unmarshal entry points hand off to the binding's
 * handlers by the index this class reports.
 */
package pritenix.webomt.data.template;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * Every field is private with a plain getter and setter, but the JiBX methods below read and write
 * the fields directly rather than through those accessors, so any logic later added to a setter is
 * not applied when the object is filled from XML.
 */
public class DataTypeFilter implements java.io.Serializable,org.jibx.runtime.IUnmarshallable,org.jibx.runtime.IMarshallable {
    /**
     * Phase group: the flag and its three int settings map to the attributes phase,
     * quantity-phase, type-phase and phase-details, each written only when it differs from false
     * or 0.
     */
    private boolean Phase;
    private int QuantityPhase;
    private int TypePhase;
    private int PhaseDetails;

    /**
     * Track group, mapped to track, quantity-track, type-track and track-details with the same
     * rule of omitting false and 0 on write.
     */
    private boolean Track;
    private int QuantityTrack;
    private int TypeTrack;
    private int TrackDetails;

    /**
     * Balance group, mapped to balance, quantity-balance, type-balance and balance-details.
     */
    private boolean Balance;
    private int QuantityBalance;
    private int TypeBalance;
    private int BalanceDetails;

    /**
     * Mapped to event-monitoring and event-monitoring-details; the details int is read and written
     * independently of the flag, so it survives a round trip even while the flag is false.
     */
    private boolean EventMonitoring;
    private int EventMonitoringDetails;

    /**
     * Three independent flags mapped to mp-online-off, mp-offline-off and mp-vibcode-off; each
     * appears in the XML only when true.
     */
    private boolean MPOnlineOff;
    private boolean MPOfflineOff;
    private boolean MPVibcodeOff;

    /**
     * Mapped to vibration-bearing plus vib-disp-details, vib-acc-details and vib-vel-details; the
     * three ints are kept whether or not the flag is set.
     */
    private boolean VibrationBearing;
    private int VibDispDetails;
    private int VibAccDetails;
    private int VibVelDetails;

    /**
     * Mapped to monitoring-params and bearing-details.
     */
    private boolean MonitoringParams;
    private int BearingDetails;


    /**
     * ProcessParameters is a plain flag; the two arrays below are not tied to it in this class and
     * are stored whatever its value.
     */
    private boolean ProcessParameters;
    /**
     * ProcessSetups and InspectionSetups travel as text attributes process-setups and
     * inspection-setups, turned into text by Conversion.SerializeIntArray on write and back by
     * Conversion.DeserializeIntArray on read; a null array writes no attribute at all.
     */
    private int[] ProcessSetups;
    private int[] InspectionSetups;

    private boolean SetupFilter;
    /**
     * Setups uses the same text conversion under the attribute setups; SetupFilter is a separate
     * flag under setup-filter and does not gate whether Setups is written.
     */
    private int[] Setups;

    /**
     * The only field carried as nested element content rather than as an attribute: it is filled
     * by the element unmarshal loop and written by the nested marshal method, both through
     * JiBX_MungeAdapter, and a null array writes no children.
     */
    private TrendingParameter[] TrendParam;

    private boolean VisualInspection;

    private boolean Spectra;

    /**
     * TimeSignals and the four measurement flags each pair with an int percent, mapped to
     * shock-pulse-percent, velocity-percent, displacement-percent and acceleration-percent; a
     * percent of 0 is not written and reads back as 0.
     */
    private boolean TimeSignals;
    private boolean ShockPulse;
    private int ShockPulsePercent;
    private boolean Velocity;
    private int VelocityPercent;
    private boolean Displacement;
    private int DisplacementPercent;
    private boolean Acceleration;
    private int AccelerationPercent;

    /**
     * Three flags mapped to trending-tasks, spectrum-t-tasks and envelope-t-tasks.
     */
    private boolean TrendingTasks;
    private boolean SpectrumTTasks;
    private boolean EnvelopeTTasks;

    /**
     * Flag for the calculated group; its four int settings are declared further down and mapped to
     * the *-calculated attributes.
     */
    private boolean Calculated;

    //Generic Filter for spectra
    private int QuantitySpec;
    /**
     * Together with QuantitySpec these map to quantity-spec, object-spec, type-spec and
     * speed-class-spec; all four are ints where 0 means the attribute is omitted.
     */
    private int ObjectSpec;
    private int TypeSpec;
    private int SpeedClassSpec;

    //Generic Filter for TimeSignals
    private int QuantityTSignal;
    /**
     * Together with QuantityTSignal these map to quantity-t-signal, object-t-signal, type-t-signal
     * and speed-class-t-signal.
     */
    private int ObjectTSignal;
    private int TypeTSignal;
    private int SpeedClassTSignal;

    //Element
    private int ElementId;
    /**
     * ElementType and ElementId map to element-type and element-id; because 0 is never written and
     * is the read default, an id or type of 0 cannot be told apart from a missing attribute.
     */
    private int ElementType;
    /**
     * Envelope flag with four int settings mapped to envelope, quantity-envelope, object-envelope,
     * type-envelope and speed-class-envelope.
     */
    private boolean Envelope;
    private int QuantityEnvelope;
    private int ObjectEnvelope;
    private int TypeEnvelope;
    private int SpeedClassEnvelope;

    /**
     * Settings for the Calculated flag, mapped to quantity-calculated, object-calculated,
     * type-calculated and speed-class-calculated.
     */
    private int QuantityCalculated;
    private int ObjectCalculated;
    private int TypeCalculated;
    private int SpeedClassCalculated;

    /**
     * Settings mapped to quantity-trending-task, object-trending-task, type-trending-task and
     * speed-class-trending-task.
     */
    private int QuantityTrendingTask;
    private int ObjectTrendingTask;
    private int TypeTrendingTask;
    private int SpeedClassTrendingTask;

    /**
     * OilFilter maps to oil-filter; OilSensors is an int array sent through the same Conversion
     * text form as the setup arrays, under oil-sensors.
     */
    private boolean OilFilter ;
    private int[] OilSensors;


    public boolean isPhase() {
        return Phase;
    }

    public int getQuantityPhase() {
        return QuantityPhase;
    }

    public int getTypePhase() {
        return TypePhase;
    }

    public int getPhaseDetails() {
        return PhaseDetails;
    }

    public boolean isTrack() {
        return Track;
    }

    public int getQuantityTrack() {
        return QuantityTrack;
    }

    public int getTypeTrack() {
        return TypeTrack;
    }

    public int getTrackDetails() {
        return TrackDetails;
    }

    public boolean isBalance() {
        return Balance;
    }

    public int getQuantityBalance() {
        return QuantityBalance;
    }

    public int getTypeBalance() {
        return TypeBalance;
    }

    public int getBalanceDetails() {
        return BalanceDetails;
    }

    public boolean isMPOnlineOff() {
        return MPOnlineOff;
    }

    public boolean isMPOfflineOff() {
        return MPOfflineOff;
    }

    public boolean isMPVibcodeOff() {
        return MPVibcodeOff;
    }

    public boolean isVibrationBearing() {
        return VibrationBearing;
    }

    public int getVibDispDetails() {
        return VibDispDetails;
    }

    public int getVibAccDetails() {
        return VibAccDetails;
    }

    public int getVibVelDetails() {
        return VibVelDetails;
    }

    public boolean isMonitoringParams() {
        return MonitoringParams;
    }

    public int getBearingDetails() {
        return BearingDetails;
    }

    public boolean isProcessParameters() {
        return ProcessParameters;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this filter
     * and what the next marshal writes.
     */
    public int[] getProcessSetups() {
        return ProcessSetups;
    }

    public int[] getInspectionSetups() {
        return InspectionSetups;
    }

    /**
     * Returns the stored array itself; null here means marshalling emits no nested parameter
     * elements.
     */
    public TrendingParameter[] getTrendParam() {
        return TrendParam;
    }

    public boolean isVisualInspection() {
        return VisualInspection;
    }

    public boolean isSpectra() {
        return Spectra;
    }

    public boolean isTimeSignals() {
        return TimeSignals;
    }

    public boolean isShockPulse() {
        return ShockPulse;
    }

    public int getShockPulsePercent() {
        return ShockPulsePercent;
    }

    public boolean isVelocity() {
        return Velocity;
    }

    public int getVelocityPercent() {
        return VelocityPercent;
    }

    public boolean isDisplacement() {
        return Displacement;
    }

    public int getDisplacementPercent() {
        return DisplacementPercent;
    }

    public boolean isAcceleration() {
        return Acceleration;
    }

    public int getAccelerationPercent() {
        return AccelerationPercent;
    }

    public boolean isTrendingTasks() {
        return TrendingTasks;
    }

    public boolean isSpectrumTTasks() {
        return SpectrumTTasks;
    }

    public boolean isEnvelopeTTasks() {
        return EnvelopeTTasks;
    }

    public boolean isCalculated() {
        return Calculated;
    }

    public int getQuantitySpec() {
        return QuantitySpec;
    }

    public int getObjectSpec() {
        return ObjectSpec;
    }

    public int getTypeSpec() {
        return TypeSpec;
    }

    public int getSpeedClassSpec() {
        return SpeedClassSpec;
    }

    public boolean isEnvelope() {
        return Envelope;
    }

    public int getQuantityEnvelope() {
        return QuantityEnvelope;
    }

    public int getObjectEnvelope() {
        return ObjectEnvelope;
    }

    public int getTypeEnvelope() {
        return TypeEnvelope;
    }

    public int getSpeedClassEnvelope() {
        return SpeedClassEnvelope;
    }

    public int getQuantityCalculated() {
        return QuantityCalculated;
    }

    public int getObjectCalculated() {
        return ObjectCalculated;
    }

    public int getTypeCalculated() {
        return TypeCalculated;
    }

    public int getSpeedClassCalculated() {
        return SpeedClassCalculated;
    }

    public int getQuantityTrendingTask() {
        return QuantityTrendingTask;
    }

    public int getObjectTrendingTask() {
        return ObjectTrendingTask;
    }

    public int getTypeTrendingTask() {
        return TypeTrendingTask;
    }

    public int getSpeedClassTrendingTask() {
        return SpeedClassTrendingTask;
    }

    public int getQuantityTSignal() {
        return QuantityTSignal;
    }

    public int getObjectTSignal() {
        return ObjectTSignal;
    }

    public int getTypeTSignal() {
        return TypeTSignal;
    }

    public int getSpeedClassTSignal() {
        return SpeedClassTSignal;
    }

    public int getElementId() {
        return ElementId;
    }

    public int getElementType() {
        return ElementType;
    }

    public void setPhase(boolean phase) {
        Phase = phase;
    }

    public void setQuantityPhase(int quantityPhase) {
        QuantityPhase = quantityPhase;
    }

    public void setTypePhase(int typePhase) {
        TypePhase = typePhase;
    }

    public void setPhaseDetails(int phaseDetails) {
        PhaseDetails = phaseDetails;
    }

    public void setTrack(boolean track) {
        Track = track;
    }

    public void setQuantityTrack(int quantityTrack) {
        QuantityTrack = quantityTrack;
    }

    public void setTypeTrack(int typeTrack) {
        TypeTrack = typeTrack;
    }

    public void setTrackDetails(int trackDetails) {
        TrackDetails = trackDetails;
    }

    public void setBalance(boolean balance) {
        Balance = balance;
    }

    public void setQuantityBalance(int quantityBalance) {
        QuantityBalance = quantityBalance;
    }

    public void setTypeBalance(int typeBalance) {
        TypeBalance = typeBalance;
    }

    public void setBalanceDetails(int balanceDetails) {
        BalanceDetails = balanceDetails;
    }

    public void setMPOnlineOff(boolean MPOnlineOff) {
        this.MPOnlineOff = MPOnlineOff;
    }

    public void setMPOfflineOff(boolean MPOfflineOff) {
        this.MPOfflineOff = MPOfflineOff;
    }

    public void setMPVibcodeOff(boolean MPVibcodeOff) {
        this.MPVibcodeOff = MPVibcodeOff;
    }

    public void setVibrationBearing(boolean vibrationBearing) {
        VibrationBearing = vibrationBearing;
    }

    public void setVibDispDetails(int vibDispDetails) {
        VibDispDetails = vibDispDetails;
    }

    public void setVibAccDetails(int vibAccDetails) {
        VibAccDetails = vibAccDetails;
    }

    public void setVibVelDetails(int vibVelDetails) {
        VibVelDetails = vibVelDetails;
    }

    public void setMonitoringParams(boolean monitoringParams) {
        MonitoringParams = monitoringParams;
    }

    public void setBearingDetails(int bearingDetails) {
        BearingDetails = bearingDetails;
    }

    public void setProcessParameters(boolean processParameters) {
        ProcessParameters = processParameters;
    }

    /**
     * Keeps the caller's array reference; passing null drops the process-setups attribute on the
     * next write.
     */
    public void setProcessSetups(int[] processSetups) {
        ProcessSetups = processSetups;
    }

    /**
     * Keeps the caller's array reference; null drops the inspection-setups attribute on write.
     */
    public void setInspectionSetups(int[] inspectionSetups) {
        InspectionSetups = inspectionSetups;
    }

    /**
     * Keeps the caller's array reference; the element unmarshal loop later passes this same array
     * to the adapter when nested parameters are read into an existing instance.
     */
    public void setTrendParam(TrendingParameter[] trendParam) {
        TrendParam = trendParam;
    }

    public void setVisualInspection(boolean visualInspection) {
        VisualInspection = visualInspection;
    }

    public void setSpectra(boolean spectra) {
        Spectra = spectra;
    }

    public void setTimeSignals(boolean timeSignals) {
        TimeSignals = timeSignals;
    }

    public void setShockPulse(boolean shockPulse) {
        ShockPulse = shockPulse;
    }

    public void setShockPulsePercent(int shockPulsePercent) {
        ShockPulsePercent = shockPulsePercent;
    }

    public void setVelocity(boolean velocity) {
        Velocity = velocity;
    }

    public void setVelocityPercent(int velocityPercent) {
        VelocityPercent = velocityPercent;
    }

    public void setDisplacement(boolean displacement) {
        Displacement = displacement;
    }

    public void setDisplacementPercent(int displacementPercent) {
        DisplacementPercent = displacementPercent;
    }

    public void setAcceleration(boolean acceleration) {
        Acceleration = acceleration;
    }

    public void setAccelerationPercent(int accelerationPercent) {
        AccelerationPercent = accelerationPercent;
    }

    public void setTrendingTasks(boolean trendingTasks) {
        TrendingTasks = trendingTasks;
    }

    public void setSpectrumTTasks(boolean spectrumTTasks) {
        SpectrumTTasks = spectrumTTasks;
    }

    public void setEnvelopeTTasks(boolean envelopeTTasks) {
        EnvelopeTTasks = envelopeTTasks;
    }

    public void setCalculated(boolean calculated) {
        Calculated = calculated;
    }

    public void setQuantitySpec(int quantitySpec) {
        QuantitySpec = quantitySpec;
    }

    public void setObjectSpec(int objectSpec) {
        ObjectSpec = objectSpec;
    }

    public void setTypeSpec(int typeSpec) {
        TypeSpec = typeSpec;
    }

    public void setSpeedClassSpec(int speedClassSpec) {
        SpeedClassSpec = speedClassSpec;
    }

    public void setQuantityTSignal(int quantityTSignal) {
        QuantityTSignal = quantityTSignal;
    }

    public void setObjectTSignal(int objectTSignal) {
        ObjectTSignal = objectTSignal;
    }

    public void setTypeTSignal(int typeTSignal) {
        TypeTSignal = typeTSignal;
    }

    public void setSpeedClassTSignal(int speedClassTSignal) {
        SpeedClassTSignal = speedClassTSignal;
    }

    public void setElementId(int elementId) {
        ElementId = elementId;
    }

    public void setElementType(int elementType) {
        ElementType = elementType;
    }

    public void setEnvelope(boolean envelope) {
        Envelope = envelope;
    }

    public void setQuantityEnvelope(int quantityEnvelope) {
        QuantityEnvelope = quantityEnvelope;
    }

    public void setObjectEnvelope(int objectEnvelope) {
        ObjectEnvelope = objectEnvelope;
    }

    public void setTypeEnvelope(int typeEnvelope) {
        TypeEnvelope = typeEnvelope;
    }

    public void setSpeedClassEnvelope(int speedClassEnvelope) {
        SpeedClassEnvelope = speedClassEnvelope;
    }

    public void setQuantityCalculated(int quantityCalculated) {
        QuantityCalculated = quantityCalculated;
    }

    public void setObjectCalculated(int objectCalculated) {
        ObjectCalculated = objectCalculated;
    }

    public void setTypeCalculated(int typeCalculated) {
        TypeCalculated = typeCalculated;
    }

    public void setSpeedClassCalculated(int speedClassCalculated) {
        SpeedClassCalculated = speedClassCalculated;
    }

    public void setQuantityTrendingTask(int quantityTrendingTask) {
        QuantityTrendingTask = quantityTrendingTask;
    }

    public void setObjectTrendingTask(int objectTrendingTask) {
        ObjectTrendingTask = objectTrendingTask;
    }

    public void setTypeTrendingTask(int typeTrendingTask) {
        TypeTrendingTask = typeTrendingTask;
    }

    public void setSpeedClassTrendingTask(int speedClassTrendingTask) {
        SpeedClassTrendingTask = speedClassTrendingTask;
    }

    public boolean isEventMonitoring() {
        return EventMonitoring;
    }

    public void setEventMonitoring(boolean eventMonitoring) {
        EventMonitoring = eventMonitoring;
    }

    public int getEventMonitoringDetails() {
        return EventMonitoringDetails;
    }

    public void setEventMonitoringDetails(int eventMonitoringDetails) {
        EventMonitoringDetails = eventMonitoringDetails;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getSetups() {
        return Setups;
    }

    /**
     * Keeps the caller's array reference; null drops the setups attribute on write.
     */
    public void setSetups(int[] setups) {
        Setups = setups;
    }

    public boolean isSetupFilter() {
        return SetupFilter;
    }

    public void setSetupFilter(boolean setupFilter) {
        SetupFilter = setupFilter;
    }

    public boolean isOilFilter() {
        return OilFilter;
    }

    public void setOilFilter(boolean oilFilter) {
        OilFilter = oilFilter;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getOilSensors() {
        return OilSensors;
    }

    /**
     * Keeps the caller's array reference; null drops the oil-sensors attribute on write.
     */
    public void setOilSensors(int[] oilSensors) {
        OilSensors = oilSensors;
    }

    /* JiBX(org.jibx.runtime.IUnmarshallable) ============================================================================ */

    /**
     * Create a new instance for a concrete mapped class.
     */
    public static DataTypeFilter JiBX_conf_bind_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
            throws org.jibx.runtime.JiBXException
    {
        // The new instance starts with Java defaults, which for the scalar fields are the same
        // false and 0 the attribute reader falls back to, so an element with no attributes leaves
        // those fields unchanged.
        return new DataTypeFilter();
    }

    /**
     * Unmarshal attributes to the mapped object.
     */
    public final DataTypeFilter JiBX_conf_bind_unmarshalAttr_1_0
            (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
    {
        // Puts this object on the context's object stack while attributes are read; the popObject
        // just before the return must stay paired with it, or the stack is left unbalanced for the
        // caller.
        ctx.pushTrackedObject(this);

        // Each scalar read supplies the default used when the attribute is missing: false for
        // flags, 0 for ints. These match what the writer skips, so for example QuantityPhase 0
        // writes nothing and reads back 0, while QuantityPhase 3 writes quantity-phase="3" and
        // reads back 3.
        Phase = ctx.attributeBoolean(null, "phase", false);
        QuantityPhase = ctx.attributeInt(null, "quantity-phase", 0);
        TypePhase = ctx.attributeInt(null, "type-phase", 0);
        PhaseDetails = ctx.attributeInt(null, "phase-details", 0);

        Track = ctx.attributeBoolean(null, "track", false);
        QuantityTrack = ctx.attributeInt(null, "quantity-track", 0);
        TypeTrack = ctx.attributeInt(null, "type-track", 0);
        TrackDetails = ctx.attributeInt(null, "track-details", 0);

        Balance = ctx.attributeBoolean(null, "balance", false);
        QuantityBalance = ctx.attributeInt(null, "quantity-balance", 0);
        TypeBalance = ctx.attributeInt(null, "type-balance", 0);
        BalanceDetails = ctx.attributeInt(null, "balance-details", 0);

        // The details int is read even when event-monitoring is absent or false, keeping flag and
        // setting independent.
        EventMonitoring = ctx.attributeBoolean(null, "event-monitoring", false);
        EventMonitoringDetails = ctx.attributeInt(null, "event-monitoring-details", 0);

        MPOnlineOff = ctx.attributeBoolean(null, "mp-online-off", false);
        MPOfflineOff = ctx.attributeBoolean(null, "mp-offline-off", false);
        MPVibcodeOff = ctx.attributeBoolean(null, "mp-vibcode-off", false);

        // A missing vibration-bearing yields false, and each missing details attribute yields 0.
        VibrationBearing = ctx.attributeBoolean(null, "vibration-bearing",false);
        VibDispDetails = ctx.attributeInt(null, "vib-disp-details",0);
        VibAccDetails = ctx.attributeInt(null, "vib-acc-details",0);
        VibVelDetails = ctx.attributeInt(null, "vib-vel-details",0);

        MonitoringParams = ctx.attributeBoolean(null, "monitoring-params",false);
        BearingDetails = ctx.attributeInt(null, "bearing-details",0);


        // Array attributes are read as raw text with a null default and handed to
        // Conversion.DeserializeIntArray; the text layout is whatever that method and
        // SerializeIntArray agree on, so changing one side requires changing the other.
        ProcessParameters = ctx.attributeBoolean(null, "process-parameters", false);
        ProcessSetups = Conversion.DeserializeIntArray(ctx.attributeText(null, "process-setups", null));
        InspectionSetups = Conversion.DeserializeIntArray(ctx.attributeText(null, "inspection-setups", null));

        // setup-filter and setups are read separately, so a setups list is kept even when the
        // filter flag is false.
        SetupFilter = ctx.attributeBoolean(null, "setup-filter", false);
        Setups = Conversion.DeserializeIntArray(ctx.attributeText(null, "setups", null));

        VisualInspection = ctx.attributeBoolean(null, "visual-inspection", false);

        Spectra = ctx.attributeBoolean(null, "spectra", false);

        // Each measurement flag is followed by its percent; a percent read back as 0 may mean
        // either an explicit 0 or no attribute.
        TimeSignals = ctx.attributeBoolean(null, "time-signals", false);
        ShockPulse = ctx.attributeBoolean(null, "shock-pulse", false);
        ShockPulsePercent = ctx.attributeInt(null, "shock-pulse-percent", 0);
        Velocity = ctx.attributeBoolean(null, "velocity", false);
        VelocityPercent = ctx.attributeInt(null, "velocity-percent", 0);
        Displacement = ctx.attributeBoolean(null, "displacement", false);
        DisplacementPercent = ctx.attributeInt(null, "displacement-percent", 0);
        Acceleration = ctx.attributeBoolean(null, "acceleration", false);
        AccelerationPercent = ctx.attributeInt(null, "acceleration-percent", 0);

        TrendingTasks = ctx.attributeBoolean(null, "trending-tasks", false);
        SpectrumTTasks = ctx.attributeBoolean(null, "spectrum-t-tasks", false);
        EnvelopeTTasks = ctx.attributeBoolean(null, "envelope-t-tasks", false);

        Calculated = ctx.attributeBoolean(null, "calculated", false);

        QuantitySpec = ctx.attributeInt(null, "quantity-spec", 0);
        ObjectSpec = ctx.attributeInt(null, "object-spec", 0);
        TypeSpec = ctx.attributeInt(null, "type-spec", 0);
        SpeedClassSpec = ctx.attributeInt(null, "speed-class-spec", 0);

        QuantityTSignal = ctx.attributeInt(null, "quantity-t-signal", 0);
        ObjectTSignal = ctx.attributeInt(null, "object-t-signal", 0);
        TypeTSignal = ctx.attributeInt(null, "type-t-signal", 0);
        SpeedClassTSignal = ctx.attributeInt(null, "speed-class-t-signal", 0);

        // A missing element-id or element-type reads as 0, the same value the writer treats as not
        // worth writing.
        ElementId =  ctx.attributeInt(null, "element-id", 0);
        ElementType =  ctx.attributeInt(null, "element-type", 0);
        Envelope = ctx.attributeBoolean(null, "envelope",false);
        QuantityEnvelope = ctx.attributeInt(null, "quantity-envelope", 0);
        ObjectEnvelope = ctx.attributeInt(null, "object-envelope", 0);
        TypeEnvelope = ctx.attributeInt(null, "type-envelope", 0);
        SpeedClassEnvelope = ctx.attributeInt(null, "speed-class-envelope", 0);
        QuantityCalculated = ctx.attributeInt(null, "quantity-calculated", 0);
        ObjectCalculated = ctx.attributeInt(null, "object-calculated", 0);
        TypeCalculated = ctx.attributeInt(null, "type-calculated", 0);
        SpeedClassCalculated = ctx.attributeInt(null, "speed-class-calculated", 0);

        QuantityTrendingTask = ctx.attributeInt(null, "quantity-trending-task", 0);
        ObjectTrendingTask = ctx.attributeInt(null, "object-trending-task", 0);
        TypeTrendingTask = ctx.attributeInt(null, "type-trending-task", 0);
        SpeedClassTrendingTask = ctx.attributeInt(null, "speed-class-trending-task", 0);

        OilFilter = ctx.attributeBoolean(null, "oil-filter", false);
        // oil-sensors passes through the same text conversion as the setup arrays.
        OilSensors = Conversion.DeserializeIntArray(ctx.attributeText(null, "oil-sensors", null));

        // Every field above is assigned unconditionally, so reading into a reused instance
        // overwrites all previous scalar and array values, including with defaults for missing
        // attributes.
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshal elements to the mapped object, skipping unknown elements.
     */
    public final DataTypeFilter JiBX_conf_bind_unmarshal_1_0
            (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
    {
        // Holds this object on the stack while child elements are read; every exit from the loop
        // below goes through the popObject before return.
        ctx.pushObject(this);

        // Walks the child elements until the next token is not a start tag. A child that the
        // unmarshaller at index 88 recognises is read into TrendParam, and any other start tag is
        // skipped whole, so unknown children are ignored rather than failing the read.
        while(true)
        {
            if(ctx.getUnmarshaller(88).isPresent(ctx))
            {
                TrendingParameter[] tmp_1;
                // The presence test is repeated here. When it holds, an existing TrendParam array
                // is passed to the adapter and only a missing one is created first, and the
                // adapter's result then replaces TrendParam.
                if(!ctx.getUnmarshaller(88).isPresent(ctx)) {
                    tmp_1 = null;
                } else {
                    TrendingParameter[] current = this.TrendParam;
                    if(current == null) current = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_45(ctx);
                    tmp_1 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_45(current, ctx);
                }
                // Assigning here and continuing lets further recognised children be read in turn,
                // each time passing the array produced by the previous pass back into the adapter.
                this.TrendParam = tmp_1;
                continue;
            }
            // no more start tags: end of this element's content
            if(!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            // Consumes the unrecognised element with all its content so the loop resumes at its
            // next sibling.
            ctx.skipElement();
        }
    }

    /**
     * Unmarshal required attributes and elements to the mapped object.
     */
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
    {
        // Delegates to the unmarshaller the context holds under index 51, the same index
        // JiBX_getIndex returns and marshal uses; all three must stay in step or the wrong handler
        // is chosen.
        ctx.getUnmarshaller(51).unmarshal(this, ctx);
    }

    /* JiBX(org.jibx.runtime.IMarshallable) ============================================================================== */

    /**
     * Marshal attributes from the mapped object.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0
            (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
    {
        // Mirrors the reader's stack handling: pushed here and popped at the end of the method.
        ctx.pushObject(this);

        // e holds the context returned by each attribute call and is reassigned after every write,
        // so each later write goes through the most recently returned context.
        org.jibx.runtime.impl.MarshallingContext e = ctx;
        boolean tmp_0 = Phase;
        // Flags are written only when true and ints only when non-zero, the inverse of the
        // reader's defaults. For example, Phase false with QuantityPhase 7 produces only
        // quantity-phase="7", which reads back as Phase false and QuantityPhase 7.
        if(tmp_0 != false) e = e.attribute(0, "phase", org.jibx.runtime.Utility.serializeBoolean(tmp_0));
        int tmp_1 = QuantityPhase;
        if(tmp_1 != 0) e = e.attribute(0, "quantity-phase", org.jibx.runtime.Utility.serializeInt(tmp_1));
        int tmp_2 = TypePhase;
        if(tmp_2 != 0) e = e.attribute(0, "type-phase", org.jibx.runtime.Utility.serializeInt(tmp_2));
        int tmp_3 = PhaseDetails;
        if(tmp_3 != 0) e = e.attribute(0, "phase-details", org.jibx.runtime.Utility.serializeInt(tmp_3));

        boolean tmp_track = Track;
        if(tmp_track != false) e = e.attribute(0, "track", org.jibx.runtime.Utility.serializeBoolean(tmp_track));
        int tmp_qt = QuantityTrack;
        if(tmp_qt != 0) e = e.attribute(0, "quantity-track", org.jibx.runtime.Utility.serializeInt(tmp_qt));
        int tmp_tt = TypeTrack;
        if(tmp_tt != 0) e = e.attribute(0, "type-track", org.jibx.runtime.Utility.serializeInt(tmp_tt));
        int tmp_td = TrackDetails;
        if(tmp_td != 0) e = e.attribute(0, "track-details", org.jibx.runtime.Utility.serializeInt(tmp_td));

        boolean tmp_balance = Balance;
        if(tmp_balance != false) e = e.attribute(0, "balance", org.jibx.runtime.Utility.serializeBoolean(tmp_balance));
        int tmp_qbalance = QuantityBalance;
        if(tmp_qbalance != 0) e = e.attribute(0, "quantity-balance", org.jibx.runtime.Utility.serializeInt(tmp_qbalance));
        int tmp_typeBalance = TypeBalance;
        if(tmp_typeBalance != 0) e = e.attribute(0, "type-balance", org.jibx.runtime.Utility.serializeInt(tmp_typeBalance));
        int tmp_balanceDetails = BalanceDetails;
        if(tmp_balanceDetails != 0) e = e.attribute(0, "balance-details", org.jibx.runtime.Utility.serializeInt(tmp_balanceDetails));

        boolean tmp_eventMonitoring = EventMonitoring;
        // The details attribute is written on its own test, independent of the flag above it.
        if(tmp_eventMonitoring != false) e = e.attribute(0, "event-monitoring", org.jibx.runtime.Utility.serializeBoolean(tmp_eventMonitoring));
        int tmp_eventMonitoringDetails = EventMonitoringDetails;
        if(tmp_eventMonitoringDetails != 0) e = e.attribute(0, "event-monitoring-details", org.jibx.runtime.Utility.serializeInt(tmp_eventMonitoringDetails));

        boolean tmp_mp_online_off = MPOnlineOff;
        // Each of the three flags is tested and written on its own.
        if(tmp_mp_online_off != false) e = e.attribute(0, "mp-online-off", org.jibx.runtime.Utility.serializeBoolean(tmp_mp_online_off));
        boolean tmp_mp_offline_off = MPOfflineOff;
        if(tmp_mp_offline_off != false) e = e.attribute(0, "mp-offline-off", org.jibx.runtime.Utility.serializeBoolean(tmp_mp_offline_off));
        boolean tmp_mp_vibcode_off = MPVibcodeOff;
        if(tmp_mp_vibcode_off != false) e = e.attribute(0, "mp-vibcode-off", org.jibx.runtime.Utility.serializeBoolean(tmp_mp_vibcode_off));


        boolean tmp_vibration_bearing = VibrationBearing;
        if(tmp_vibration_bearing != false) e = e.attribute(0, "vibration-bearing", org.jibx.runtime.Utility.serializeBoolean(tmp_vibration_bearing));

        int tmp_vib_disp_details = VibDispDetails;
        if(tmp_vib_disp_details != 0) e = e.attribute(0, "vib-disp-details", org.jibx.runtime.Utility.serializeInt(tmp_vib_disp_details));

        int tmp_vib_acc_details = VibAccDetails;
        if(tmp_vib_acc_details != 0) e = e.attribute(0, "vib-acc-details", org.jibx.runtime.Utility.serializeInt(tmp_vib_acc_details));

        int tmp_vib_vel_details = VibVelDetails;
        if(tmp_vib_vel_details != 0) e = e.attribute(0, "vib-vel-details", org.jibx.runtime.Utility.serializeInt(tmp_vib_vel_details));


        boolean tmp_monitoring_params = MonitoringParams;
        if(tmp_monitoring_params != false) e = e.attribute(0, "monitoring-params", org.jibx.runtime.Utility.serializeBoolean(tmp_monitoring_params));

        int tmp_bearing_details = BearingDetails;
        if(tmp_bearing_details != 0) e = e.attribute(0, "bearing-details", org.jibx.runtime.Utility.serializeInt(tmp_bearing_details));


        boolean tmp_4 = ProcessParameters;
        // The flag is written only when true; the two arrays below are tested separately.
        if(tmp_4 != false) e = e.attribute(0, "process-parameters", org.jibx.runtime.Utility.serializeBoolean(tmp_4));
        int[] tmp_5 = ProcessSetups;
        // Arrays are tested for null rather than for emptiness; a non-null array is written
        // through Conversion.SerializeIntArray, the counterpart of DeserializeIntArray in the
        // reader.
        if(tmp_5 != null) e = e.attribute(0, "process-setups", Conversion.SerializeIntArray(tmp_5));
        int[] tmp_6 = InspectionSetups;
        if(tmp_6 != null) e = e.attribute(0, "inspection-setups", Conversion.SerializeIntArray(tmp_6));


        boolean tmp_setup_filter = SetupFilter;
        // setup-filter and setups are written on separate tests, matching how they are read.
        if(tmp_setup_filter != false) e = e.attribute(0, "setup-filter", org.jibx.runtime.Utility.serializeBoolean(tmp_setup_filter));
        int[] tmp_7 = Setups;
        if(tmp_7 != null) e = e.attribute(0, "setups", Conversion.SerializeIntArray(tmp_7));

        boolean tmp_vi = VisualInspection;
        if(tmp_vi != false) e = e.attribute(0, "visual-inspection", org.jibx.runtime.Utility.serializeBoolean(tmp_vi));

        boolean tmp_8 = Spectra;
        if(tmp_8 != false) e = e.attribute(0, "spectra", org.jibx.runtime.Utility.serializeBoolean(tmp_8));

        boolean tmp_timeSignals = TimeSignals;
        // Each measurement flag and its percent are written on separate tests, so a non-zero
        // percent is kept even when its flag is false.
        if(tmp_timeSignals != false) e = e.attribute(0, "time-signals", org.jibx.runtime.Utility.serializeBoolean(tmp_timeSignals));
        boolean tmp_shockPulse = ShockPulse;
        if(tmp_shockPulse != false) e = e.attribute(0, "shock-pulse", org.jibx.runtime.Utility.serializeBoolean(tmp_shockPulse));
        int tmp_shockPulsePercent = ShockPulsePercent;
        if(tmp_shockPulsePercent != 0) e = e.attribute(0, "shock-pulse-percent", org.jibx.runtime.Utility.serializeInt(tmp_shockPulsePercent));
        boolean tmp_velocity = Velocity;
        if(tmp_velocity != false) e = e.attribute(0, "velocity", org.jibx.runtime.Utility.serializeBoolean(tmp_velocity));
        int tmp_velocityPercent = VelocityPercent;
        if(tmp_velocityPercent != 0) e = e.attribute(0, "velocity-percent", org.jibx.runtime.Utility.serializeInt(tmp_velocityPercent));
        boolean tmp_displacement = Displacement;
        if(tmp_displacement != false) e = e.attribute(0, "displacement", org.jibx.runtime.Utility.serializeBoolean(tmp_displacement));
        int tmp_displacementPercent = DisplacementPercent;
        if(tmp_displacementPercent != 0) e = e.attribute(0, "displacement-percent", org.jibx.runtime.Utility.serializeInt(tmp_displacementPercent));
        boolean tmp_acceleration = Acceleration;
        if(tmp_acceleration != false) e = e.attribute(0, "acceleration", org.jibx.runtime.Utility.serializeBoolean(tmp_acceleration));
        int tmp_accelerationPercent = AccelerationPercent;
        if(tmp_accelerationPercent != 0) e = e.attribute(0, "acceleration-percent", org.jibx.runtime.Utility.serializeInt(tmp_accelerationPercent));

        boolean tmp_trendingTasks = TrendingTasks;
        if(tmp_trendingTasks != false) e = e.attribute(0, "trending-tasks", org.jibx.runtime.Utility.serializeBoolean(tmp_trendingTasks));
        boolean tmp_spectrumTTasks = SpectrumTTasks;
        if(tmp_spectrumTTasks != false) e = e.attribute(0, "spectrum-t-tasks", org.jibx.runtime.Utility.serializeBoolean(tmp_spectrumTTasks));
        boolean tmp_envelopeTTasks = EnvelopeTTasks;
        if(tmp_envelopeTTasks != false) e = e.attribute(0, "envelope-t-tasks", org.jibx.runtime.Utility.serializeBoolean(tmp_envelopeTTasks));

        boolean tmp_calculated = Calculated;
        if(tmp_calculated != false) e = e.attribute(0, "calculated", org.jibx.runtime.Utility.serializeBoolean(tmp_calculated));

        int tmp_quantitySpec = QuantitySpec;
        // The spectra, time-signal, envelope, calculated and trending-task settings below all
        // follow the same rule: omitted when 0.
        if(tmp_quantitySpec != 0) e = e.attribute(0, "quantity-spec", org.jibx.runtime.Utility.serializeInt(tmp_quantitySpec));
        int tmp_objectSpec = ObjectSpec;
        if(tmp_objectSpec != 0) e = e.attribute(0, "object-spec", org.jibx.runtime.Utility.serializeInt(tmp_objectSpec));
        int tmp_typeSpec = TypeSpec;
        if(tmp_typeSpec != 0) e = e.attribute(0, "type-spec", org.jibx.runtime.Utility.serializeInt(tmp_typeSpec));
        int tmp_speedClassSpec = SpeedClassSpec;
        if(tmp_speedClassSpec != 0) e = e.attribute(0, "speed-class-spec", org.jibx.runtime.Utility.serializeInt(tmp_speedClassSpec));

        int tmp_quantityTSignal = QuantityTSignal;
        if(tmp_quantityTSignal != 0) e = e.attribute(0, "quantity-t-signal", org.jibx.runtime.Utility.serializeInt(tmp_quantityTSignal));
        int tmp_objectTSignal = ObjectTSignal;
        if(tmp_objectTSignal != 0) e = e.attribute(0, "object-t-signal", org.jibx.runtime.Utility.serializeInt(tmp_objectTSignal));
        int tmp_typeTSignal = TypeTSignal;
        if(tmp_typeTSignal != 0) e = e.attribute(0, "type-t-signal", org.jibx.runtime.Utility.serializeInt(tmp_typeTSignal));
        int tmp_speedClassTSignal = SpeedClassTSignal;
        if(tmp_speedClassTSignal != 0) e = e.attribute(0, "speed-class-t-signal", org.jibx.runtime.Utility.serializeInt(tmp_speedClassTSignal));

        int tmp_elementId = ElementId;
        // An element id of 0 is never written and reads back as 0 through the reader's default.
        if(tmp_elementId != 0) e = e.attribute(0, "element-id", org.jibx.runtime.Utility.serializeInt(tmp_elementId));
        int tmp_elementType = ElementType;
        if(tmp_elementType != 0) e = e.attribute(0, "element-type", org.jibx.runtime.Utility.serializeInt(tmp_elementType));

        boolean tmp_envelope = Envelope;
        if(tmp_envelope != false) e = e.attribute(0, "envelope", org.jibx.runtime.Utility.serializeBoolean(tmp_envelope));

        int tmp_quantity_env = QuantityEnvelope;
        if(tmp_quantity_env != 0) e = e.attribute(0, "quantity-envelope", org.jibx.runtime.Utility.serializeInt(tmp_quantity_env));
        int tmp_obj_env = ObjectEnvelope;
        if(tmp_obj_env != 0) e = e.attribute(0, "object-envelope", org.jibx.runtime.Utility.serializeInt(tmp_obj_env));
        int tmp_type_env = TypeEnvelope;
        if(tmp_type_env != 0) e = e.attribute(0, "type-envelope", org.jibx.runtime.Utility.serializeInt(tmp_type_env));
        int tmp_speedclass_env = SpeedClassEnvelope;
        if(tmp_speedclass_env != 0) e = e.attribute(0, "speed-class-envelope", org.jibx.runtime.Utility.serializeInt(tmp_speedclass_env));

        int tmp_quantity_calc = QuantityCalculated;
        if(tmp_quantity_calc != 0) e = e.attribute(0, "quantity-calculated", org.jibx.runtime.Utility.serializeInt(tmp_quantity_calc));
        int tmp_obj_calc = ObjectCalculated;
        if(tmp_obj_calc != 0) e = e.attribute(0, "object-calculated", org.jibx.runtime.Utility.serializeInt(tmp_obj_calc));
        int tmp_type_calc = TypeCalculated;
        if(tmp_type_calc != 0) e = e.attribute(0, "type-calculated", org.jibx.runtime.Utility.serializeInt(tmp_type_calc));
        int tmp_speedclass_calc = SpeedClassCalculated;
        if(tmp_speedclass_calc != 0) e = e.attribute(0, "speed-class-calculated", org.jibx.runtime.Utility.serializeInt(tmp_speedclass_calc));

        int tmp_quantity_trending_task = QuantityTrendingTask;
        if(tmp_quantity_trending_task != 0) e = e.attribute(0, "quantity-trending-task", org.jibx.runtime.Utility.serializeInt(tmp_quantity_trending_task));
        int tmp_object_trending_task = ObjectTrendingTask;
        if(tmp_object_trending_task != 0) e = e.attribute(0, "object-trending-task", org.jibx.runtime.Utility.serializeInt(tmp_object_trending_task));
        int tmp_type_trending_task = TypeTrendingTask;
        if(tmp_type_trending_task != 0) e = e.attribute(0, "type-trending-task", org.jibx.runtime.Utility.serializeInt(tmp_type_trending_task));
        int tmp_speedclass_trending_task = SpeedClassTrendingTask;
        if(tmp_speedclass_trending_task != 0) e = e.attribute(0, "speed-class-trending-task", org.jibx.runtime.Utility.serializeInt(tmp_speedclass_trending_task));

        boolean tm_tr5 = OilFilter;
        // Written only when true, the same rule as the other flags.
        if(tm_tr5 != false) e = e.attribute(0, "oil-filter", org.jibx.runtime.Utility.serializeBoolean(tm_tr5));
        int[] tm_tr6 = OilSensors;
        // The last attribute written; nested content is written separately in
        // JiBX_conf_bind_marshal_1_0, after all attributes.
        if(tm_tr6 != null) e.attribute(0, "oil-sensors", Conversion.SerializeIntArray(tm_tr6));

        // Balances the pushObject at the start of the method.
        ctx.popObject();
    }

    /**
     * Marshal nested objects for mapped class.
     */
    public final void JiBX_conf_bind_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
            throws org.jibx.runtime.JiBXException
    {
        // Writes only the nested content, after all attributes have been written in
        // JiBX_conf_bind_marshalAttr_1_0.
        ctx.pushObject(this);
        {
            TrendingParameter[] parameters = TrendParam;
            // A null TrendParam writes no children, which the element reader then sees as no
            // recognised child and leaves TrendParam untouched.
            if(parameters != null) {
                // The adapter writes the parameter array as child elements; it is the counterpart
                // of the adapter's unmarshal used in the element loop.
                JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_45(parameters, ctx);
            }
        }

        // Balances the pushObject above.
        ctx.popObject();
    }

    /**
     * Marshal attributes and elements from the mapped object.
     */
    public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException
    {
        // Looks up the marshaller by index 51 together with this class's fully qualified name; the
        // name string must track the class name if the class is moved or renamed.
        ctx.getMarshaller(51, "pritenix.webomt.data.template.DataTypeFilter").marshal(this, ctx);
    }

    /**
     * Binding factories this class is bound through.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Get raw index of this class in binding.
     */
    @Override
    public int JiBX_getIndex()
    {
        // Must equal the index 51 used by marshal and unmarshal in this class.
        return 51;
    }
}
