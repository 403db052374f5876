/*
 * Supplies the JiBX runtime with the binding data for one set of XML mappings, and creates
 * marshalling and unmarshalling contexts from that data. The data sits in parallel String arrays:
 * a given index in m_classes, m_marshallers, m_unmarshallers, m_globalNames and m_globalUris
 * describes one mapping, so adding, removing or moving an entry in one array needs the same change
 * at the same index in the others. Callers get the single shared factory through getInstance, then
 * call createMarshallingContext to write objects or createUnmarshallingContext to read them. Every
 * context receives this factory and the same arrays that the getters hand out. For example, index
 * 0 ties the EditorImage class and its access class to the element editor-image in the project
 * namespace, the last entry of m_uris.
 */
package com.pritenix.data.editor;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/** JiBX binding factory for the conf binding definition. */
public class JiBX_conf_bindFactory implements IBindingFactory
{
    /** Lazily created singleton factory instance. */
    private static IBindingFactory m_inst;
    
    /** Array of marshaller class names. */
    private String[] m_marshallers = new String[] { 
        "com.pritenix.data.editor.JiBX_conf_bindEditorImage_access",
        "com.pritenix.data.editor.JiBX_conf_bindEditorText_access",
        "pritenix.webomt.client.report.template.JiBX_conf_bindTemplate_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindDbImage_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindDbText_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindGraphElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindImageElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTableElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTextElement_access",
        "pritenix.webomt.data.JiBX_conf_bindMeasPointInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmBand_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmClass_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmGroup_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmInfoBaseData_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmLevelCalcInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmLevelCalcItem_access",
        "pritenix.webomt.data.device.JiBX_conf_bindDeviceSetupData_access",
        "pritenix.webomt.data.event.JiBX_conf_bindEvent_access",
        "pritenix.webomt.data.event.JiBX_conf_bindEventRequestInfo_access",
        "pritenix.webomt.data.event.JiBX_conf_bindMarker_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindAction_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindFinding_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindFindingSearch_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindBearInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqMarkerInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqSet_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFrequency_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindGearInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindGearWheel_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindWheelWheel_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindAlarmValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindBearingValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindDbaInfo_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindMeasSetup_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindMeasType_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSingleValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSpectra_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSpectrumValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindTimeSignals_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindTimeSignalValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindVibrationValue_access",
        "pritenix.webomt.data.ostates.JiBX_conf_bindMPServer_access",
        "pritenix.webomt.data.ostates.JiBX_conf_bindOperatingState_access",
        "pritenix.webomt.data.report.JiBX_conf_bindReport_access",
        "pritenix.webomt.data.route.JiBX_conf_bindUploadReportHistory_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindAcceptanceCondition_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindSequence_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindSequenceElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindCompliantElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDataFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDataTypeFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindEventElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFilterProfile_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFindingElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFindingSearchElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGenericTable_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphDiagrammContext_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphDisplaySettings_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphFreqMarker_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphZoomStep_access",
        "pritenix.webomt.data.template.JiBX_conf_bindMachineTrainFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindMasterFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindReportColumn_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTableDisplaySettings_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTextCell_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTimeFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindXYTrendDisplay_access",
        "pritenix.webomt.data.template.element.JiBX_conf_bindAlarmElement_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindAggregatNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindJobNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindLocationNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMachineNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMMMJobNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMPNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMultiView_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindNodeBitmap_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindNodeFile_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindSensorInfo_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindTrendTaskNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindOMTNodeInstance_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindDataHistory_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindDisplayInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobComments_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobDeviceInstructions_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobSensor_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindOfflineAdaptiveTaskInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindOnlineOrbitTaskInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindTrendingParameter_access",
        "pritenix.webomt.data.user.JiBX_conf_bindGroupRights_access",
        "pritenix.webomt.data.user.JiBX_conf_bindPageSettings_access",
        "pritenix.webomt.data.user.JiBX_conf_bindSession_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserGeneralSettings_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserGroup_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserInfo_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserUnitSettings_access",
        "pritenix.webomt.online.JiBX_conf_bindOnlineAutoStartElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDisplaySettings_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTemplateElement_access",
        "com.pritenix.data.editor.JiBX_conf_bindEditorElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGenericCell_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindValue_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindOMTNode_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqMarker_access",
        "pritenix.webomt.data.report.JiBX_conf_bindReportItem_access",
        "com.pritenix.data.editor.JiBX_conf_bindObjectTypeMapper_105",
        "com.pritenix.data.editor.JiBX_conf_bindDecimalPlacesMapper_106"
    };
    
    /** Array of unmarshaller class names. */
    private String[] m_unmarshallers = new String[] { 
        "com.pritenix.data.editor.JiBX_conf_bindEditorImage_access",
        "com.pritenix.data.editor.JiBX_conf_bindEditorText_access",
        "pritenix.webomt.client.report.template.JiBX_conf_bindTemplate_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindDbImage_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindDbText_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindGraphElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindImageElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTableElement_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTextElement_access",
        "pritenix.webomt.data.JiBX_conf_bindMeasPointInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmBand_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmClass_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmGroup_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmInfoBaseData_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmLevelCalcInfo_access",
        "pritenix.webomt.data.alarm.JiBX_conf_bindAlarmLevelCalcItem_access",
        "pritenix.webomt.data.device.JiBX_conf_bindDeviceSetupData_access",
        "pritenix.webomt.data.event.JiBX_conf_bindEvent_access",
        "pritenix.webomt.data.event.JiBX_conf_bindEventRequestInfo_access",
        "pritenix.webomt.data.event.JiBX_conf_bindMarker_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindAction_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindFinding_access",
        "pritenix.webomt.data.finding.JiBX_conf_bindFindingSearch_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindBearInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqMarkerInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqSet_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFrequency_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindGearInfo_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindGearWheel_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindWheelWheel_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindAlarmValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindBearingValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindDbaInfo_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindMeasSetup_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindMeasType_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSingleValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSpectra_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindSpectrumValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindTimeSignals_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindTimeSignalValue_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindVibrationValue_access",
        "pritenix.webomt.data.ostates.JiBX_conf_bindMPServer_access",
        "pritenix.webomt.data.ostates.JiBX_conf_bindOperatingState_access",
        "pritenix.webomt.data.report.JiBX_conf_bindReport_access",
        "pritenix.webomt.data.route.JiBX_conf_bindUploadReportHistory_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindAcceptanceCondition_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindSequence_access",
        "pritenix.webomt.data.seq.JiBX_conf_bindSequenceElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindCompliantElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDataFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDataTypeFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindEventElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFilterProfile_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFindingElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindFindingSearchElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGenericTable_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphDiagrammContext_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphDisplaySettings_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphFreqMarker_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGraphZoomStep_access",
        "pritenix.webomt.data.template.JiBX_conf_bindMachineTrainFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindMasterFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindReportColumn_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTableDisplaySettings_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTextCell_access",
        "pritenix.webomt.data.template.JiBX_conf_bindTimeFilter_access",
        "pritenix.webomt.data.template.JiBX_conf_bindXYTrendDisplay_access",
        "pritenix.webomt.data.template.element.JiBX_conf_bindAlarmElement_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindAggregatNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindJobNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindLocationNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMachineNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMMMJobNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMPNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindMultiView_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindNodeBitmap_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindNodeFile_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindSensorInfo_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindTrendTaskNode_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindOMTNodeInstance_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindDataHistory_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindDisplayInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobComments_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobDeviceInstructions_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindJobSensor_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindOfflineAdaptiveTaskInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindOnlineOrbitTaskInfo_access",
        "pritenix.webomt.data.tree.job.JiBX_conf_bindTrendingParameter_access",
        "pritenix.webomt.data.user.JiBX_conf_bindGroupRights_access",
        "pritenix.webomt.data.user.JiBX_conf_bindPageSettings_access",
        "pritenix.webomt.data.user.JiBX_conf_bindSession_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserGeneralSettings_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserGroup_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserInfo_access",
        "pritenix.webomt.data.user.JiBX_conf_bindUserUnitSettings_access",
        "pritenix.webomt.online.JiBX_conf_bindOnlineAutoStartElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindDisplaySettings_access",
        "pritenix.webomt.client.report.template.element.JiBX_conf_bindTemplateElement_access",
        "com.pritenix.data.editor.JiBX_conf_bindEditorElement_access",
        "pritenix.webomt.data.template.JiBX_conf_bindGenericCell_access",
        "pritenix.webomt.data.measurement.JiBX_conf_bindValue_access",
        "pritenix.webomt.data.tree.JiBX_conf_bindOMTNode_access",
        "pritenix.webomt.data.freqmarker.JiBX_conf_bindFreqMarker_access",
        "pritenix.webomt.data.report.JiBX_conf_bindReportItem_access",
        "com.pritenix.data.editor.JiBX_conf_bindObjectTypeMapper_105",
        "com.pritenix.data.editor.JiBX_conf_bindDecimalPlacesMapper_106"
    };
    
    /** Mapped class names. */
    private String[] m_classes = new String[] { 
        "com.pritenix.data.editor.EditorImage",
        "com.pritenix.data.editor.EditorText",
        "pritenix.webomt.client.report.template.Template",
        "pritenix.webomt.client.report.template.element.DbImage",
        "pritenix.webomt.client.report.template.element.DbText",
        "pritenix.webomt.client.report.template.element.GraphElement",
        "pritenix.webomt.client.report.template.element.ImageElement",
        "pritenix.webomt.client.report.template.element.TableElement",
        "pritenix.webomt.client.report.template.element.TextElement",
        "pritenix.webomt.data.MeasPointInfo",
        "pritenix.webomt.data.alarm.AlarmBand",
        "pritenix.webomt.data.alarm.AlarmClass",
        "pritenix.webomt.data.alarm.AlarmGroup",
        "pritenix.webomt.data.alarm.AlarmInfo",
        "pritenix.webomt.data.alarm.AlarmInfoBaseData",
        "pritenix.webomt.data.alarm.AlarmLevelCalcInfo",
        "pritenix.webomt.data.alarm.AlarmLevelCalcItem",
        "pritenix.webomt.data.device.DeviceSetupData",
        "pritenix.webomt.data.event.Event",
        "pritenix.webomt.data.event.EventRequestInfo",
        "pritenix.webomt.data.event.Marker",
        "pritenix.webomt.data.finding.Action",
        "pritenix.webomt.data.finding.Finding",
        "pritenix.webomt.data.finding.FindingSearch",
        "pritenix.webomt.data.freqmarker.BearInfo",
        "pritenix.webomt.data.freqmarker.FreqMarkerInfo",
        "pritenix.webomt.data.freqmarker.FreqSet",
        "pritenix.webomt.data.freqmarker.Frequency",
        "pritenix.webomt.data.freqmarker.GearInfo",
        "pritenix.webomt.data.freqmarker.GearWheel",
        "pritenix.webomt.data.freqmarker.WheelWheel",
        "pritenix.webomt.data.measurement.AlarmValue",
        "pritenix.webomt.data.measurement.BearingValue",
        "pritenix.webomt.data.measurement.DbaInfo",
        "pritenix.webomt.data.measurement.MeasSetup",
        "pritenix.webomt.data.measurement.MeasType",
        "pritenix.webomt.data.measurement.SingleValue",
        "pritenix.webomt.data.measurement.Spectra",
        "pritenix.webomt.data.measurement.SpectrumValue",
        "pritenix.webomt.data.measurement.TimeSignals",
        "pritenix.webomt.data.measurement.TimeSignalValue",
        "pritenix.webomt.data.measurement.VibrationValue",
        "pritenix.webomt.data.ostates.MPServer",
        "pritenix.webomt.data.ostates.OperatingState",
        "pritenix.webomt.data.report.Report",
        "pritenix.webomt.data.route.UploadReportHistory",
        "pritenix.webomt.data.seq.AcceptanceCondition",
        "pritenix.webomt.data.seq.Sequence",
        "pritenix.webomt.data.seq.SequenceElement",
        "pritenix.webomt.data.template.CompliantElement",
        "pritenix.webomt.data.template.DataFilter",
        "pritenix.webomt.data.template.DataTypeFilter",
        "pritenix.webomt.data.template.EventElement",
        "pritenix.webomt.data.template.FilterProfile",
        "pritenix.webomt.data.template.FindingElement",
        "pritenix.webomt.data.template.FindingSearchElement",
        "pritenix.webomt.data.template.GenericTable",
        "pritenix.webomt.data.template.GraphDiagrammContext",
        "pritenix.webomt.data.template.GraphDisplaySettings",
        "pritenix.webomt.data.template.GraphFreqMarker",
        "pritenix.webomt.data.template.GraphZoomStep",
        "pritenix.webomt.data.template.MachineTrainFilter",
        "pritenix.webomt.data.template.MasterFilter",
        "pritenix.webomt.data.template.ReportColumn",
        "pritenix.webomt.data.template.TableDisplaySettings",
        "pritenix.webomt.data.template.TextCell",
        "pritenix.webomt.data.template.TimeFilter",
        "pritenix.webomt.data.template.XYTrendDisplay",
        "pritenix.webomt.data.template.element.AlarmElement",
        "pritenix.webomt.data.tree.AggregatNode",
        "pritenix.webomt.data.tree.JobNode",
        "pritenix.webomt.data.tree.LocationNode",
        "pritenix.webomt.data.tree.MachineNode",
        "pritenix.webomt.data.tree.MMMJobNode",
        "pritenix.webomt.data.tree.MPNode",
        "pritenix.webomt.data.tree.MultiView",
        "pritenix.webomt.data.tree.NodeBitmap",
        "pritenix.webomt.data.tree.NodeFile",
        "pritenix.webomt.data.tree.SensorInfo",
        "pritenix.webomt.data.tree.TrendTaskNode",
        "pritenix.webomt.data.tree.OMTNodeInstance",
        "pritenix.webomt.data.tree.job.DataHistory",
        "pritenix.webomt.data.tree.job.DisplayInfo",
        "pritenix.webomt.data.tree.job.JobComments",
        "pritenix.webomt.data.tree.job.JobDeviceInstructions",
        "pritenix.webomt.data.tree.job.JobSensor",
        "pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo",
        "pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo",
        "pritenix.webomt.data.tree.job.TrendingParameter",
        "pritenix.webomt.data.user.GroupRights",
        "pritenix.webomt.data.user.PageSettings",
        "pritenix.webomt.data.user.Session",
        "pritenix.webomt.data.user.UserGeneralSettings",
        "pritenix.webomt.data.user.UserGroup",
        "pritenix.webomt.data.user.UserInfo",
        "pritenix.webomt.data.user.UserUnitSettings",
        "pritenix.webomt.online.OnlineAutoStartElement",
        "pritenix.webomt.data.template.DisplaySettings",
        "pritenix.webomt.client.report.template.element.TemplateElement",
        "com.pritenix.data.editor.EditorElement",
        "pritenix.webomt.data.template.GenericCell",
        "pritenix.webomt.data.measurement.Value",
        "pritenix.webomt.data.tree.OMTNode",
        "pritenix.webomt.data.freqmarker.FreqMarker",
        "pritenix.webomt.data.report.ReportItem",
        "java.lang.Object",
        "java.util.HashMap"
    };
    
    /** Namespace URIs. */
    private String[] m_uris = new String[] { 
        "", 
        "http://www.w3.org/XML/1998/namespace", 
        "http://www.w3.org/2001/XMLSchema-instance", 
        "http://pritenix.com/soap2"
    };
    
    /** Namespace prefixes for factory. */
    private String[] m_prefixes = new String[] { 
        "", 
        "xsi", 
        null
    };
    
    /** Global element names. */
    private String[] m_globalNames = new String[] { 
        "editor-image",
        "editor-text",
        "template",
        "db-image",
        "db-text",
        "graph-element",
        "image-element",
        "table-element",
        "text-element",
        "meas-point-info",
        "alarm-band",
        "alarm-class",
        "alarm-group",
        "alarm-info",
        "alarm-info-base-data",
        "alarm-level-calc-info",
        "alarm-level-calc-item",
        "device-setup-data",
        "event",
        "event-request-info",
        "marker",
        "action",
        "finding",
        "finding-search",
        "bear-info",
        "freq-marker-info",
        "freq-set",
        "frequency",
        "gear-info",
        "gear-wheel",
        "wheel-wheel",
        "alarm-value",
        "bearing-value",
        "dba-info",
        "meas-setup",
        "meas-type",
        "single-value",
        "spectra",
        "spectrum-value",
        "time-signals",
        "time-signal-value",
        "vibration-value",
        "mp-server",
        "operating-state",
        "report",
        "upload-report-history",
        "acceptance-condition",
        "sequence",
        "sequence-element",
        "compliant-element",
        "data-filter",
        "data-type-filter",
        "event-element",
        "filter-profile",
        "finding-element",
        "finding-search-element",
        "generic-table",
        "graph-diagramm-context",
        "graph-display-settings",
        "graph-freq-marker",
        "graph-zoom-step",
        "machine-train-filter",
        "master-filter",
        "report-column",
        "table-display-settings",
        "text-cell",
        "time-filter",
        "xy-trend-display",
        "alarm-element",
        "aggregat-node",
        "job-node",
        "location-node",
        "machine-node",
        "mmm-job-node",
        "mp-node",
        "multi-view",
        "node-bitmap",
        "node-file",
        "sensor-info",
        "trend-task-node",
        "omt-node-instance",
        "data-history",
        "display-info",
        "job-comments",
        "job-device-instructions",
        "job-sensor",
        "offline-adaptive-task-info",
        "online-orbit-task-info",
        "trending-parameter",
        "group-rights",
        "page-settings",
        "session",
        "user-general-settings",
        "user-group",
        "user-info",
        "user-unit-settings",
        "online-auto-start-element",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "object",
        "hash-map"
    };
    
    /** Global element namespace URIs. */
    private String[] m_globalUris = new String[] { 
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "http://pritenix.com/soap2",
        "http://pritenix.com/soap2"
    };
    
    /** ID names (none defined). */
    private String[] m_idNames = null;
    
    /** Private constructor prevents construction outside this class. */
    private JiBX_conf_bindFactory() {
    }
    
    /**
     * Create JiBX marshalling context instance.
     *
     * @return context
     */
    public IMarshallingContext createMarshallingContext() {
        // Each call builds a new, separate context, so two marshalling jobs get two contexts,
        // never one shared one. The context receives the class-name table, the matching marshaller
        // names at the same indices, and the namespace table m_uris. It also receives this factory
        // as its last argument, which is how it reaches the rest of the binding data. The factory
        // passes references to its own fields, so the context and the getters below work on the
        // same array objects, and a change to one of them is seen by both.
        return new MarshallingContext(m_classes, m_marshallers, m_uris, this);
    }
    
    /**
     * Create JiBX unmarshalling context instance.
     *
     * @return context
     */
    public IUnmarshallingContext createUnmarshallingContext() {
        // 107 is the number of entries in m_classes, and the unmarshaller list, m_globalNames and
        // m_globalUris are indexed the same way. The arrays are matched by position, so this count
        // must stay equal to their length whenever a mapping is added or removed. Indices 97 to
        // 104 (DisplaySettings through ReportItem) have null names and URIs, so they carry no
        // top-level element. Indices 105 and 106 are named object and hash-map and pair with the
        // two mapper classes whose names end in 105 and 106. m_idNames is passed as null because
        // no ID names are defined.
        return new UnmarshallingContext(107, m_unmarshallers, m_globalUris,
            m_globalNames, m_idNames, this);
    }
    
    /**
     * Get JiBX binding compiler version.
     *
     * @return version
     */
    public int getCompilerVersion() {
        // Returns a literal built into the code, not a value derived from the mapping tables. The
        // result is therefore the same on every call and for every instance, and it does not
        // change when entries are added to or removed from the arrays above.
        return 131072;
    }
    
    /**
     * Get JiBX distribution name.
     *
     * @return distribution name
     */
    public String getCompilerDistribution() {
        // Like getCompilerVersion, this is a fixed literal that does not depend on any field. The
        // two methods together describe the compiler that produced the tables, so neither one
        // changes when a mapping entry is edited.
        return "jibx_1_1_3";
    }
    
    /**
     * Get array of namespace URIs for mappings.
     *
     * @return namespaces
     */
    public String[] getNamespaces() {
        // Position 0 is the empty namespace, then the XML namespace, then the XML Schema instance
        // namespace, and position 3 is the project namespace that every named global element uses.
        // The method returns the field itself, not a copy. createMarshallingContext passes the
        // same array, so a caller that writes into the result changes what every later marshalling
        // context receives.
        return m_uris;
    }
    
    /**
     * Get array of suggested prefixes for namespaces.
     *
     * @return prefixes
     */
    public String[] getPrefixes() {
        // Holds three entries: the empty prefix, xsi, and a null entry that suggests no prefix.
        // Like the other getters, this returns the field's own array, so changes a caller makes to
        // the result persist in the factory for all later callers.
        return m_prefixes;
    }
    
    /**
     * Get array of mapped class names.
     *
     * @return classes
     */
    public String[] getMappedClasses() {
        // Index i here names the class handled by entry i of m_marshallers and m_unmarshallers.
        // The last two entries, java.lang.Object and java.util.HashMap, sit at indices 105 and
        // 106, matching the two mapper classes at the end of both lists. This returns the same
        // array object that createMarshallingContext passes in, not a copy.
        return m_classes;
    }
    
    /**
     * Get array of global element namespace URIs.
     *
     * @return element namespaces
     */
    public String[] getElementNamespaces() {
        // Entry i is the namespace of element name i in m_globalNames. The eight null entries at
        // indices 97 to 104 line up with the eight null names there. Every other entry holds the
        // project namespace, which is the last slot of m_uris. This returns the same array that
        // createUnmarshallingContext passes in, so the two views cannot drift apart while the
        // field is left untouched.
        return m_globalUris;
    }
    
    /**
     * Get array of global element names.
     *
     * @return element names
     */
    public String[] getElementNames() {
        // A name at index i pairs with the class at index i of m_classes. For example, index 2 is
        // template, which pairs with the Template class and its access class at index 2 of the
        // unmarshaller list. A null entry means that the mapped class has no top-level element of
        // its own. The hyphenated names are exact element names, so renaming one changes which XML
        // documents match it.
        return m_globalNames;
    }
    
    /**
     * Get type index for a name; no types are indexed.
     *
     * @param name
     * @return always -1
     */
    public int getTypeIndex(String name) {
        // The argument is ignored, so any name, including null or an unknown one, yields -1.
        // Callers have to treat -1 as not found, because this factory builds no type table and
        // never reads any of the arrays here.
        return -1;
    }
    
    /**
     * Get factory class instance (unless already created).
     *
     * @return factory
     */
    public static IBindingFactory getInstance() {
        // The instance is created only on the first call, so the arrays are not built until
        // something asks for the factory. m_inst is static while the arrays are instance fields,
        // so all callers share the one set of arrays made by that single constructor call, and
        // later calls skip this branch.
        if (m_inst == null) {
            // The constructor is private, so this line is the only place an instance is made. The
            // field initializers fill all the mapping arrays during this call, before the
            // reference is stored in m_inst.
            m_inst = new JiBX_conf_bindFactory();
        }
        // Every call after the first returns the same object. Contexts created from it get this
        // same instance back through the this argument, so they all share one set of binding data.
        return m_inst;
    }
}
