/*
 * Imports measurement files for one device into the database behind a named DAO context. Import
 * loads each file into an InterMacFile, checks its format, and sends trend files through
 * SaveFinstor and signal files through SaveSignal, which turn channels into per-job MeasData
 * buffers held in JobValues. After all files are read, Save writes the buffers job by job, with
 * operating-state jobs first. SaveHistory then stores a start/finish history row per job. Lookups
 * of references, job nodes, meas points, train handlers and setups are cached in maps that Init
 * builds and Reset refreshes when the device route checksum changes.
 */
package pritenix.webomt.dao.tools.meas;

import extra.lic.LicenseTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.avalon.framework.logger.Logger;

import pritenix.prorep.formats.IdNum;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.unit.PhysicalUnitConverter;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TaskInfoDao;
import pritenix.webomt.dao.impl.map.AlarmInfoMapDao;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.SpecData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.dao.tools.DaoOSHandler;
import pritenix.webomt.dao.tools.alarm.SpecAlarm;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.device.VibnodeRFAConstants;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DataHistory;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;

/**
 * OMT internal data import
 */
public class DataImport extends DaoFactory
{
    /** Construtor.
     * @param DevType Device type informations
     * @param DevInfo Device informations
     * @param szDbContext Database context
     */
    public DataImport(DeviceType DevType, Device DevInfo, String szDbContext)
    {
        // The constructor rejects null arguments and unknown database contexts with
        // IllegalArgumentException before any DAO is used, since every later lookup passes
        // szDbContext to the factory getters.
        if(DevType == null)
            throw new IllegalArgumentException("Invalid device type infos!");
        if(DevInfo == null)
            throw new IllegalArgumentException("Invalid device infos!");
        if(szDbContext == null)
            throw new IllegalArgumentException("Invalid db context!");
        if(DaoConfig.ExistsDaoContextName(szDbContext) == false)
            throw new IllegalArgumentException("Db context doesn't exist!");
        // The fields must be set before Init runs, because Init and its LicenceCheck read DevType,
        // DevInfo and szDbContext.
        this.szDbContext = szDbContext;
        this.DevInfo = DevInfo;
        this.DevType = DevType;
        // Init starts with the license check, so an invalid device or device type password makes
        // construction fail with IllegalStateException.
        Init();
    }
    
    /** Starts one data import. Only FinStor and DSP are supported. Streaming meas data are not supported at the moment.
     * @param abyMeasData Data of measurement file (FinStor, DSP, streams)
     * @param azsFileNames Source file names.
     * @return Not imported meas data files. It's null if all meas data are successfull imported.
     */
    public int[] Import(byte[][] abyMeasData, String[] azsFileNames)
    {
        // Files are processed in order and each index is judged on its own. The database writes
        // happen once, after the loop, so a save failure cannot be pinned to one file. The result
        // is null on full success; for example, three names where only the second fails to load
        // give {1}.
        if((Logger != null) && (Logger.isInfoEnabled()))
        {
            Logger.info((new StringBuilder()).append("--------------------------------------------------------").toString());
            Logger.info((new StringBuilder()).append("Start data import for device: ").append(this.DevInfo.getAliasName()).toString());
        }
        
        // Reset rebuilds the caches only when the device's stored route checksum differs from the
        // one held here, so an unchanged device keeps its cached references between imports.
        this.Reset();
        
        // A fresh buffer map for each call means values from an earlier Import are never written
        // again. bImportDaoErr is cleared as well, so only this call's save failures count.
        JobValues = new HashMap<Integer, MeasData>();
        bImportDaoErr = false;
        int anNotImported[] = null;
        if(azsFileNames != null)
        {
            // When byte arrays are given they must pair one-to-one with the names; a length
            // mismatch rejects every file without loading any of them.
            if((abyMeasData != null) && (abyMeasData.length != azsFileNames.length))
            {
                if((Logger != null) && (Logger.isErrorEnabled()))
                    Logger.error("Invalid file names and meas data parameters for data import!");
                // all files isn't imported
                anNotImported = new int[azsFileNames.length];
                for(int nFileIdx = 0; nFileIdx < azsFileNames.length; nFileIdx++)
                    anNotImported[nFileIdx] = nFileIdx;
            }
            else
            {
                List<Integer> NotImported = new ArrayList<Integer>();
                for(int nFile = 0; nFile < azsFileNames.length; nFile++)
                {
                    InterMacFile MacFile = new InterMacFile();
                    boolean bError = true;
                    // With no byte arrays the names are treated as paths and loaded from disk;
                    // otherwise the names only label the in-memory data. Load returns true on
                    // failure, so bError holds the error state.
                    if(abyMeasData == null)
                        bError = MacFile.Load(azsFileNames[nFile], false);
                    else
                        bError = MacFile.Load(abyMeasData[nFile], azsFileNames[nFile]);
                    if(bError)
                    {
                        // mark as not imported
                        if((Logger != null) && (Logger.isErrorEnabled()))
                            Logger.error((new StringBuilder()).append("Loading meas data from file: ").append(MacFile.getSourceFile()).append(" failed!").toString());
                        NotImported.add(nFile);
                    }
                    else if(ProcessImport(MacFile) == false)
                        // mark as not imported
                        NotImported.add(nFile);
                }
                
                // Save runs even when some files failed, so values buffered from the good files,
                // or from the part of a failed file read before its exception, are still written.
                Save();
                
                // A DAO save error with no per-file failure cannot be traced to a single file, so
                // every index is reported as not imported. When some files failed, only their
                // indices are returned.
                if((NotImported.isEmpty()) && (bImportDaoErr))
                {
                    anNotImported = new int[azsFileNames.length];
                    for(int nFileIdx = 0; nFileIdx < azsFileNames.length; nFileIdx++)
                        anNotImported[nFileIdx] = nFileIdx;
                }
                else if(!NotImported.isEmpty())
                {
                    anNotImported = new int[NotImported.size()];
                    for(int nCount = 0; nCount < anNotImported.length; nCount++)
                        anNotImported[nCount] = NotImported.get(nCount);
                }
            }
        }
        else if((Logger != null) && (Logger.isInfoEnabled()))
        {
            Logger.info("No meas data files for import!");
        }
        // History rows cover every job saved by this call.
        SaveHistory();
        
        if((Logger != null) && (Logger.isInfoEnabled()))
        {
            Logger.info((new StringBuilder()).append("End data import for device: ").append(this.DevInfo.getAliasName()).toString());
            Logger.info((new StringBuilder()).append("--------------------------------------------------------").toString());
        }
        
        // After the intersection only jobs that were first seen unbroken and later reported the
        // broken-sensor value in this call remain. Removing them from SensorBrokenInfo means their
        // next broken reading creates a new event marker.
        NoSensorBrokenInfo.retainAll(CurSensorBrokenInfo);
        SensorBrokenInfo.removeAll(NoSensorBrokenInfo);
        
        // Both per-call lists are emptied so the next Import starts its broken and unbroken
        // bookkeeping afresh, while SensorBrokenInfo carries over between calls.
        NoSensorBrokenInfo.clear();
        CurSensorBrokenInfo.clear();
        return anNotImported;
    }
    
    /** Reset data import.
     */
    public void Reset()
    {
        // A null device row or an equal route checksum returns at once and keeps every cache.
        // Otherwise the new checksum is stored on DevInfo first, so the next call compares against
        // it.
        Device NewDevInfo = GetDeviceDao(this.szDbContext).GetDeviceInfos(this.DevInfo.getDeviceId());
        if((NewDevInfo == null) || (NewDevInfo.getRouteChecksum() == this.DevInfo.getRouteChecksum()))
            return;
        this.DevInfo.setRouteChecksum(NewDevInfo.getRouteChecksum());
        OnlineRefDao RefDao = GetOnlineRefDao(this.szDbContext);
        OnlineRef OnlineRefs[] = RefDao.GetOnlineRefs(this.DevInfo.getDeviceId());
        this.SignalRefs = RefDao.GetOnlineSignalReferences(this.DevInfo.getDeviceId());
        // Online references are keyed by ISL name, and a later duplicate name overwrites an
        // earlier one; SearchOnlineRef relies on these keys.
        OnlineReferences.clear();
        if(OnlineRefs != null)
        {
            for(int nRef = 0; nRef < OnlineRefs.length; nRef++)
                OnlineReferences.put(OnlineRefs[nRef].getIslName(), OnlineRefs[nRef]);

        }
        // Cached trains, handlers, job nodes, jobs per MP and channel-to-job mappings came from
        // the old routing and are dropped. MPNodes and OrbitRefs are set to null so their users
        // reload them lazily. DataHistoryMap, MeasDataInfos and the sensor-broken lists are kept.
        TrainOSInfos.clear();
        TrainsForJob.clear();
        JobNodes.clear();
        JobsForMP.clear();
        MaskBands.clear();
        JobForChannel.clear();
        NewOrbitJobs.clear();
        MachineRPM.clear();
        MPNodes = null;
        OrbitRefs = null;
        this.OSJobs = GetOSDao(this.szDbContext).GetOSJobs();
        // Setups and meas types are reloaded and all sensors re-read, because job nodes fetched
        // later take their setup and type from these maps.
        initSetups();
        SensorInfoDao SDao = GetSensorInfoDao(this.szDbContext);
        AllSensors = SDao.GetAllSensors();
    }
    
    private void Init()
    {
        // Builds every cache map once, without the checksum comparison Reset makes. The license
        // check comes first, so nothing is loaded for an unlicensed device.
        LicenceCheck();
        OnlineRefDao RefDao = GetOnlineRefDao(this.szDbContext);
        OnlineRef OnlineRefs[] = RefDao.GetOnlineRefs(this.DevInfo.getDeviceId());
        OnlineReferences = new HashMap<String, OnlineRef>();
        if(OnlineRefs != null)
        {
            for(int nRef = 0; nRef < OnlineRefs.length; nRef++)
                OnlineReferences.put(OnlineRefs[nRef].getIslName(), OnlineRefs[nRef]);

        }
        this.SignalRefs = RefDao.GetOnlineSignalReferences(this.DevInfo.getDeviceId());
        DataHistoryMap = new HashMap<Integer, DataHistory>();
        TrainOSInfos = new HashMap<Integer, DaoOSHandler>();
        TrainsForJob = new HashMap<Integer, Integer>();
        JobNodes = new HashMap<Integer, OMTNode>();
        JobsForMP = new HashMap<Integer, List<JobNode>>();
        MaskBands = new HashMap<Integer, HashMap<String, Integer>>();
        JobForChannel = new HashMap<String, Integer>();
        this.OSJobs = GetOSDao(this.szDbContext).GetOSJobs();
        this.NewOrbitJobs = new ArrayList<Integer>();
        // MeasDataInfos is created only here and is cleared nowhere in this class. Its per-job
        // lists of stored time stamps therefore last for the life of the instance, across Import
        // and Reset.
        MeasDataInfos = new HashMap<Integer, List<Integer>>();
        MachineRPM = new HashMap<Integer, Double>();
        // Both import flags start true; CheckFileFormat rejects any file whose format flag is
        // false.
        bImportDSP = true;
        bImportFinstor = true;
        initSetups();
        SensorInfoDao SDao = GetSensorInfoDao(this.szDbContext);
        AllSensors = SDao.GetAllSensors();
    }
    
    /**
     * @param MacFile
     * @return true if no errors occured; otherwise false.
     */
    private boolean ProcessImport(InterMacFile MacFile)
    {
        // Any exception from the check or the save step, not only IllegalStateException, is logged
        // and turned into false. The caller then marks the file as not imported and goes on with
        // the next one.
        boolean bImported = false;
        try
        {
            CheckFileFormat(MacFile);
            // Only formats 0 and 1 reach this switch, because CheckFileFormat throws for any other
            // value.
            switch(MacFile.GetFileFormat())
            {
            case 0: // '\0'
                SaveFinstor(MacFile);
                break;

            case 1: // '\001'
                SaveSignal(MacFile);
                break;
            }
            bImported = true;
        }
        catch(Exception Exc)
        {
            if((Logger != null) && (Logger.isErrorEnabled()))
                Logger.error(Exc.getMessage());
        }
        return bImported;
    }
    
    /**
     * @param MacFile Interface data object
     */
    private void CheckFileFormat(InterMacFile MacFile) throws IllegalStateException
    {
        // Validates a loaded file before it is saved and throws IllegalStateException, naming the
        // file, on the first problem. It checks the arrays that SaveFinstor and SaveSignal later
        // index without their own guards.
        switch(MacFile.GetFileFormat())
        {
        case 0: // '\0'
            // Format 0 files need at least one identity row and one time row, since SaveFinstor
            // indexes TimeFormats by each channel's data row.
            if(bImportFinstor == false)
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" contains finstor data that ").append("should not imported!").toString());
            Identity Ident[][] = MacFile.getIdentity();
            if((Ident == null) || (Ident.length <= 0))
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid file identity!").toString());
            TimeFormat TimeFormats[][] = MacFile.getTime();
            if((TimeFormats == null) || (TimeFormats.length <= 0))
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has invalid time stamp infos!").toString());
            break;

        case 1: // '\001'
            if(bImportDSP == false)
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" contains signal data that ").append("should not imported!").toString());
            // Format 1 files need exactly one identity row whose first entry has a name.
            // SaveSignal takes that entry as the Y channel and DataInfo[0] as the sample interval.
            IdNum DataInfo[] = MacFile.getDataInfo();
            if((DataInfo == null) || (DataInfo[0] == null))
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has invalid data infos!").toString());
            Ident = MacFile.getIdentity();
            if((Ident == null) || (Ident.length != 1))
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid file identity!").toString());
            Identity Ident2[] = Ident[0];
            if((Ident2 == null) || (Ident2[0] == null) || (Ident2[0].GetName() == null))
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid file identity!").toString());
            if(MacFile.GetTimeStamp() == null)
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" contains no time stamp!").toString());
            // For device types other than 7 and 11 the second description line must contain a
            // colon, because SearchSignalRef reads the module number from the text after the last
            // colon.
            switch(DevInfo.getDeviceType())
            {
            case 7: // '\007'
            case 11: // '\013'
                break;

            default:
                String aszDescription[] = MacFile.getDescription();
                if((aszDescription == null) || (aszDescription.length < 2) || (aszDescription[1] == null) || (aszDescription[1].lastIndexOf(':') < 0))
                    throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" contains a invalid description!").toString());
                break;
            }
            break;

        default:
            throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid file format!").toString());
        }
        // The file identity must match the device family: 2 for device types 7 and 11, 1 for all
        // others. SearchSignalRef and SearchJobId2 branch on this same value.
        switch(DevInfo.getDeviceType())
        {
        case 7: // '\007'
        case 11: // '\013'
            if(MacFile.GetFileIdentity() != 2)
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid data format!").toString());
            break;

        default:
            if(MacFile.GetFileIdentity() != 1)
                throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" has a invalid data format!").toString());
            break;
        }
    }
    
    /** Save signal data (vibration curves, time signals and spectra).
     * @param MacFile File with meas data
     */
    private void SaveSignal(InterMacFile MacFile) throws IllegalStateException
    {
        // Get data with their units
        Identity Ident[][] = MacFile.getIdentity();
        // Buffers one signal file in the MeasData of its job and, for spectra with alarm setup,
        // derives band trend values. The job comes from a signal reference that is looked up
        // differently for each device family.
        Identity YChannel = Ident[0][0];
        IdNum DataInfo[] = MacFile.getDataInfo();
        OnlineSignalRef Ref = null;
        boolean bVibnode = false;
        // For device types 7 and 11 a positive job id in the file is used directly. A value of -2
        // selects the lookup by serial, module and setup in SearchJobId2, and any other value
        // selects the channel and mux lookup in SearchJobId. Both searches throw rather than
        // return a miss, so JobForChannel caches only ids that were found.
        switch(DevInfo.getDeviceType())
        {
        case 7: // '\007'
        case 11: // '\013'
            bVibnode = true;
            Integer JobId = -1;
            if(MacFile.GetJobId() > 0)
            {
                JobId = MacFile.GetJobId();
            }
            else if(MacFile.GetJobId() == -2)
            {
                JobId = JobForChannel.get(YChannel.GetName());
                if(JobId == null)
                {
                    JobId = SearchJobId2(MacFile, YChannel.GetName());
                    JobForChannel.put(YChannel.GetName(), JobId);
                }
            }
            else
            {
                JobId = JobForChannel.get(YChannel.GetName());
                if(JobId == null)
                {
                    JobId = SearchJobId(MacFile, YChannel.GetName());
                    JobForChannel.put(YChannel.GetName(), JobId);
                }
            }
            // The reference built here carries signal type 3 for time signals and 2 otherwise,
            // which picks the time-signal or spectrum branch of the switch below.
            if(JobId > 0)
            {
                Ref = new OnlineSignalRef();
                Ref.setOMTId(JobId);
                if(MacFile.IsTimeSignal())
                    Ref.setSignalType(3);
                else
                    Ref.setSignalType(2);
            }
            break;

        default:
            // Other devices resolve the reference from the channel name as MP id and the module
            // number in the description.
            Ref = SearchSignalRef(MacFile, YChannel.GetName());
            break;
        }
        if(Ref == null)
            throw new IllegalStateException((new StringBuilder()).append("There exists no online signal reference for the channel: ").append(YChannel.GetName()).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
        // RequestValue creates the buffer on first use and reuses it for later files of the same
        // job, so several files of one job are saved together.
        MeasData ValueObj = RequestValue(Ref.getOMTId());
        if(ValueObj == null)
            throw new IllegalStateException((new StringBuilder()).append("Couldn't request job informations for job with id: ").append(Ref.getOMTId()).append(" for the meas data file: ").append(MacFile.getSourceFile()).append("!").toString());
        // GetDataPosByName returns a row and column pair that addresses the channel's data in the
        // file.
        int anYDataPos[] = MacFile.GetDataPosByName(YChannel.GetName());
        float afMeasValues[] = MacFile.getDataChannel(anYDataPos[0], anYDataPos[1]);
        if((afMeasValues == null) || (afMeasValues.length <= 0))
            throw new IllegalStateException((new StringBuilder()).append("The meas data file: ").append(MacFile.getSourceFile()).append(" contains no meas data!").toString());
        // The time stamp and influence quantities apply to the whole file; afInflQuant holds the
        // RPM at index 0 and the load at index 1.
        int nTimeStamp = UpdateTimeStamp((int)MacFile.GetTimeStamp().GetSecondTick());
        float afInflQuant[] = DetermineInfluenceQuantities(MacFile.GetInfluenceQuatitiesAsMap(), MacFile.GetIslInfluenceQuantities(), bVibnode);
        String szUnit = YChannel.GetUnit();
        SensorInfo sInfo = GetTransducer(Ref.getOMTId());
        // Hz data of a sensor with quantity 4 and user unit RPM is converted in place through
        // PhysicalUnitConverter, which is initialised on first use.
        if("Hz".equalsIgnoreCase(szUnit))
        {
            if((sInfo != null) && (sInfo.getQuantity() == 4) && ("RPM".equalsIgnoreCase(sInfo.getUserDefUnit())))
            {
                if(!PhysicalUnitConverter.IsInitialized())
                    PhysicalUnitConverter.Init();
                PhysicalUnitConverter.SetUnits("Hz", "RPM".toLowerCase());
                PhysicalUnitConverter.Convert(afMeasValues, null);
            }
        } else if((szUnit.equalsIgnoreCase("mv") || szUnit.equalsIgnoreCase("\265a")) && (sInfo != null) && ((sInfo.getSensitivity() != 1.0D) || (sInfo.getOffset() != 0.0D)))
        {
            // For the two listed units, a sensor whose sensitivity is not 1 or whose offset is not
            // 0 rescales each value as (raw - offset) / sensitivity. A zero sensitivity is treated
            // as 1. Example: raw 105, offset 5 and sensitivity 100 give 1.0.
            float sensitifity = (float)sInfo.getSensitivity();
            float offset = (float)sInfo.getOffset();
            if(sensitifity == 0.0F)
                sensitifity = 1.0F;
            for(int ix = 0; ix < afMeasValues.length; ix++)
                afMeasValues[ix] = (afMeasValues[ix] - offset) / sensitifity;

        }
        // Signal type 3 stores a time signal, and types 1, 2 and 4 to 11 store a spectrum. Any
        // other type matches neither case and adds nothing, yet the file still counts as imported.
        switch(Ref.getSignalType())
        {
        case 1: // '\001'
        case 2: // '\002'
        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
        case 8: // '\b'
        case 9: // '\t'
        case 10: // '\n'
        case 11: // '\013'
        {
            float fxIncrement = 0.0F;
            // fFrq is the sampling rate, the inverse of the interval in DataInfo[0].
            float fFrq = 1.0F / DataInfo[0].GetInterval();
            MeasType Type = null;
            // For order spectra of a job whose meas type has filter type 19, the line spacing is
            // not computed here. It is read as the second value of the channel named by the second
            // identity.
            if(MacFile.IsOrderSpectrum())
            {
                OMTNode Job = GetJobNode(Ref.getOMTId());
                if(Job instanceof JobNode)
                {
                    JobNode Orbit = (JobNode)Job;
                    if((Orbit.getMeasType() != null) && (Ident[0][1] != null) && (Orbit.getMeasType().getFilterType() == 19))
                    {
                        Type = Orbit.getMeasType();
                        int anYDataPos2[] = MacFile.GetDataPosByName(Ident[0][1].GetName());
                        float afMeasValues2[] = MacFile.getDataChannel(anYDataPos2[0], anYDataPos2[1]);
                        fxIncrement = afMeasValues2[1];
                    }
                }
            }
            // Otherwise the spacing assumes the lines come from an FFT of twice the next power of
            // two. For 400 lines, ceil(log2 400) = 9 and 2 * 512 = 1024 points, so a 25600 Hz rate
            // gives 25 Hz per line.
            if((Type == null) || (Type.getFilterType() != 19))
            {
                int nLines = afMeasValues.length;
                double dExp = Math.log(nLines) / Math.log(2D);
                int nExp = (int)Math.ceil(dExp);
                int nFFTPoints = 2 * (int)Math.pow(2D, nExp);
                fxIncrement = fFrq / (float)nFFTPoints;
            }
            // Jobs flagged as new orbit are recorded so that Save also stores their rows under the
            // corresponding online orbit task.
            if(MacFile.IsNewOrbit())
                NewOrbitJobs.add(Ref.getOMTId());
            // The cast relies on RequestValue having built a SpecData for this job. Any other
            // MeasData type raises ClassCastException, which ProcessImport reports as a failed
            // file.
            SpecData Data = (SpecData)ValueObj;
            Spectrum Spec = new Spectrum(fxIncrement, 0.0F, afMeasValues, afInflQuant[0], afInflQuant[1], nTimeStamp, -1, false, Type);
            Data.AddSpectrum(Spec);
            // Alarm infos are shared through static maps keyed by database context. They are
            // reloaded when missing or more than 60000 ms old, so every instance on one context
            // reuses one list for up to a minute.
            Long AlarmTime = AlarmInfoMapDao.AllAlarmInfosTime.get(szDbContext);
            HashMap<Integer, AlarmInfo[]> AlarmInf = AlarmInfoMapDao.AllAlarmInfos.get(szDbContext);
            if(AlarmInf == null || AlarmTime == null || AlarmTime.longValue() <= 0L || System.currentTimeMillis() > AlarmTime.longValue() + 60000L)
            {
                AlarmInf = GetAlarmInfoDao(szDbContext).GetAlarmInfos(true);
                AlarmInfoMapDao.AllAlarmInfosTime.put(szDbContext, Long.valueOf(System.currentTimeMillis()));
                AlarmInfoMapDao.AllAlarmInfos.put(szDbContext, AlarmInf);
            }
            // Band trend values are only derived when the job has a first alarm info entry and at
            // least one trend task; otherwise the spectrum is just buffered.
            if((AlarmInf != null) && (AlarmInf.containsKey(Ref.getOMTId())))
            {
                AlarmInfo alarmInfos[] = AlarmInf.get(Ref.getOMTId());
                if((alarmInfos != null) && (alarmInfos[0] != null))
                {
                    TrendTaskNode trendTasks[] = GetBandTrendDao(szDbContext).GetTrendTasksForJob(Ref.getOMTId());
                    if((trendTasks != null) && (trendTasks.length > 0))
                    {
                        // The operating state and the RPM completion must be set on the spectrum
                        // before InitAlarmBands, which also receives the handler's operating-state
                        // flag.
                        DaoOSHandler OSHandler = GetOSHandler(Ref.getOMTId());
                        int nOPState = OSHandler.DetermineOperatingState(nTimeStamp, afInflQuant[1], afInflQuant[0], Ref.getOMTId(), afInflQuant[0]);
                        Spec.SetOperatingState(nOPState);
                        CheckRPM(Spec, Ref.getOMTId());
                        SpecAlarm SpecAlarms = new SpecAlarm(alarmInfos[0], null);
                        SpecAlarms.setJobId(Ref.getOMTId());
                        SpecAlarms.InitAlarmBands(Spec, OSHandler.isUseOState());
                        int anTime[] = new int[1];
                        anTime[0] = nTimeStamp;
                        double adRefValue[] = new double[1];
                        adRefValue[0] = afInflQuant[0];
                        double adMachLoad[] = new double[1];
                        adMachLoad[0] = afInflQuant[1];
                        // Each trend task gets one point at the spectrum's time with the file's
                        // RPM and load. A band without a value is skipped, and the point is
                        // appended to the task's own buffer so that Save writes it along with the
                        // rest.
                        for(int nChild = 0; nChild < trendTasks.length; nChild++)
                        {
                            Float value = SpecAlarms.GetBandValue(Spec, trendTasks[nChild].getBandId(), OSHandler.isUseOState());
                            if(value == null)
                                continue;
                            MeasData MaskBandValueObj = RequestValue(trendTasks[nChild].getNodeId());
                            if(MaskBandValueObj != null)
                            {
                                float afYData[] = new float[1];
                                afYData[0] = value.floatValue();
                                TrendData Tmp = new TrendData(anTime, afYData, adRefValue, adMachLoad, null, null);
                                MaskBandValueObj.AddData(Tmp);
                            }
                        }

                    }
                }
            }
            break;
        }

        case 3: // '\003'
        {
            // Type 3 buffers a time signal whose interval is multiplied by 1000; as with spectra,
            // the samples are taken after unit conversion.
            SignalData Data = (SignalData)ValueObj;
            TimeSignal Tmp = new TimeSignal(DataInfo[0].GetInterval() * 1000F, 0.0F, afMeasValues, nTimeStamp, afInflQuant[0], afInflQuant[1], -1, false);
            Data.AddTimeSignal(Tmp);
            break;
        }
        }
    }
    
    /**
     * @param MacFile Interface data object
     */
    private void SaveFinstor(InterMacFile MacFile) throws IllegalStateException
    {
        // Buffers every trend channel of a file. Unlike SaveSignal, a problem with one channel is
        // logged and only that channel is skipped, so the rest of the file still imports;
        // exceptions from helpers still abort the file.
        TimeFormat TimeFormats[][] = MacFile.getTime();
        Identity Ident[][] = MacFile.getIdentity();
        boolean bVibnode = false;
        // Device types 7 and 11 only change how DetermineInfluenceQuantities weighs the file's
        // index-based quantities.
        switch(DevInfo.getDeviceType())
        {
        case 7: // '\007'
        case 11: // '\013'
            bVibnode = true;
            break;

        default:
            bVibnode = false;
            break;
        }
        float afInflQuant[] = DetermineInfluenceQuantities(MacFile.GetInfluenceQuatitiesAsMap(), MacFile.GetIslInfluenceQuantities(), bVibnode);
        for(int nCount = 0; nCount < Ident.length; nCount++)
        {
            Identity Identities[] = Ident[nCount];
            if(Identities == null)
                continue;
            for(int nIdent = 0; nIdent < Identities.length; nIdent++)
            {
                Identity TrendIdent = Identities[nIdent];
                // Channels are matched to jobs through online references by ISL name, using the
                // fallbacks in SearchOnlineRef.
                OnlineRef Ref = SearchOnlineRef(TrendIdent.GetName());
                if(Ref == null)
                {
                    if((Logger != null) && (Logger.isErrorEnabled()))
                        Logger.error((new StringBuilder()).append("There exists no online reference for the channel: ").append(TrendIdent.GetName()).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
                    continue;
                }
                int anPos[] = MacFile.GetDataPosByName(TrendIdent.GetName());
                float afYData[] = MacFile.getDataChannel(anPos[0], anPos[1]);
                if((afYData == null) || (afYData.length <= 0))
                {
                    if((Logger != null) && (Logger.isInfoEnabled()))
                        Logger.info((new StringBuilder()).append("There exists no meas data for the channel: ").append(TrendIdent.GetName()).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
                    continue;
                }
                // The time row is picked by the channel's data row and must hold one entry per
                // value, so anTime lines up with afYData.
                TimeFormat Times[] = TimeFormats[anPos[0]];
                if((Times == null) || (Times.length != afYData.length))
                {
                    if((Logger != null) && (Logger.isErrorEnabled()))
                        Logger.error((new StringBuilder()).append("There exists no time infos for the channel: ").append(TrendIdent.GetName()).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
                    continue;
                }
                MeasData ValueObj = RequestValue(Ref.getOMTId());
                if(ValueObj == null)
                {
                    if((Logger != null) && (Logger.isErrorEnabled()))
                        Logger.error((new StringBuilder()).append("Couldn't request job informations for job with id: ").append(Ref.getOMTId()).append("(channel: ").append(TrendIdent.GetName()).append(") for the meas data file: ").append(MacFile.getSourceFile()).append("!").toString());
                    continue;
                }
                // RPM and load are file-level values, so every sample gets the same pair.
                int anTime[] = ConvertTimeInfos(Times);
                double adRefValue[] = new double[afYData.length];
                double adMachLoad[] = new double[afYData.length];
                boolean bSensorBroken = false;
                for(int nIx = 0; nIx < afYData.length; nIx++)
                {
                    adRefValue[nIx] = afInflQuant[0];
                    adMachLoad[nIx] = afInflQuant[1];
                    // A value equal to -6999 is treated as a broken sensor reading. The job is
                    // noted as broken for this call, and an event marker is created only while the
                    // job is absent from SensorBrokenInfo, so one job gets one marker until Import
                    // removes it again.
                    if(afYData[nIx] == -6999F)
                    {
                        bSensorBroken = true;
                        CurSensorBrokenInfo.add(Ref.getOMTId());
                        if(!SensorBrokenInfo.contains(Ref.getOMTId()))
                        {
                            createEventMarker(Ref.getOMTId());
                            SensorBrokenInfo.add(Ref.getOMTId());
                        }
                    }
                }

                // A job with no broken sample is noted as unbroken unless it was already marked
                // broken earlier in this call; Import compares both lists at its end.
                if(!bSensorBroken && !NoSensorBrokenInfo.contains(Ref.getOMTId()) && !CurSensorBrokenInfo.contains(Ref.getOMTId()))
                    NoSensorBrokenInfo.add(Ref.getOMTId());
                // Frequency data of sensors with the user unit RPM are converted to RPM
                String szUnit = TrendIdent.GetUnit();
                if("Hz".equalsIgnoreCase(szUnit))
                {
                    SensorInfo sInfo = GetTransducer(Ref.getOMTId());
                    if((sInfo != null) && (sInfo.getQuantity() == 4) && ("RPM".equalsIgnoreCase(sInfo.getUserDefUnit())))
                    {
                        if(!PhysicalUnitConverter.IsInitialized())
                            PhysicalUnitConverter.Init();
                        PhysicalUnitConverter.SetUnits("Hz", "RPM".toLowerCase());
                        PhysicalUnitConverter.Convert(afYData, null);
                    }
                }
                // The job parameter picks the container. 0 and 7 add plain trend data. 1, 2 and 3
                // add peak data with the values in the second, third or fourth constructor
                // argument. 4, 5 and 6 fill the carpet, the time, load and max, or the RPM part of
                // SPM data. Other values drop the channel without a log entry.
                switch(Ref.getJobParam())
                {
                case 0: // '\0'
                case 7: // '\007'
                {
                    TrendData Tmp = new TrendData(anTime, afYData, adRefValue, adMachLoad, null, null);
                    ValueObj.AddData(Tmp);
                    break;
                }
                case 1: // '\001'
                {
                    PeakData ZP = new PeakData(anTime, afYData, null, null, adRefValue, adMachLoad, null);
                    ValueObj.AddData(ZP);
                    break;
                }
                case 2: // '\002'
                {
                    PeakData PP = new PeakData(anTime, null, afYData, null, adRefValue, adMachLoad, null);
                    ValueObj.AddData(PP);
                    break;
                }
                case 3: // '\003'
                {
                    PeakData RMS = new PeakData(anTime, null, null, afYData, adRefValue, adMachLoad, null);
                    ValueObj.AddData(RMS);
                    break;
                }
                case 4: // '\004'
                {
                    // The SPM casts require RequestValue to have built SPMData for this job;
                    // otherwise ClassCastException aborts the rest of the file in ProcessImport.
                    SPMData Data = (SPMData)ValueObj;
                    Data.addCarpet(afYData);
                    break;
                }
                case 5: // '\005'
                {
                    SPMData Data = (SPMData)ValueObj;
                    Data.addTime(anTime);
                    Data.addLoad(adMachLoad);
                    Data.addMax(afYData);
                    break;
                }
                case 6: // '\006'
                {
                    SPMData Data = (SPMData)ValueObj;
                    Data.addRPM(afYData);
                    break;
                }
                default:
                    break;
                }
            }

        }
    }
    
    private void Save()
    {
        // When no file buffered any data nothing is written; buffers that report themselves
        // invalid are skipped in both loops.
        if(!JobValues.isEmpty())
        {
            // The second loop visits the operating-state jobs again. The time-stamp list in the
            // lowest Save skips any row already stored, so their values are not written twice.
            if(!OSJobs.isEmpty())
            {
                // first should saved all jobs that used for operating state detection
                for(Iterator<Integer> It = OSJobs.iterator(); It.hasNext();)
                {
                    Integer JobId = It.next();
                    MeasData Data = JobValues.get(JobId);
                    if((Data != null) && (Data.IsValid()))
                        Save(JobId, Data);
                }

            }
            for(Iterator<Integer> It = JobValues.keySet().iterator(); It.hasNext();)
            {
                Integer JobId = It.next();
                MeasData Data = JobValues.get(JobId);
                if((Data != null) && (Data.IsValid()))
                    Save(JobId, Data);
            }

        }
    }
    
    /**
     * Converts the buffer into MeasValue rows and stores them for the job. The second argument
     * tells GetMeasValues whether this job is its train's master RPM job.
     */
    private void Save(int nJobId, MeasData Data)
    {
        if(Data != null)
        {
            MeasValue Values[] = null;
            DaoOSHandler OSHandler = GetOSHandler(Integer.valueOf(nJobId));
            Values = Data.GetMeasValues(nJobId, OSHandler.getMasterRPMId() == nJobId);
            Save(Integer.valueOf(nJobId), Values, OSHandler);
            // For jobs in NewOrbitJobs the same rows are pointed at the corresponding online orbit
            // task and stored again under that task's id, which keeps its own history and
            // time-stamp list. A missing mapping (-1) skips this step.
            if((Values != null) && (NewOrbitJobs.contains(nJobId)))
            {
                int nOnlineOrbitTaskRefId = SearchOrbitRef(nJobId);
                if(nOnlineOrbitTaskRefId > 0)
                {
                    for(int nCount = 0; nCount < Values.length; nCount++)
                        if(Values[nCount] != null)
                            Values[nCount].setRef_MeasJob(nOnlineOrbitTaskRefId);

                    Save(Integer.valueOf(nOnlineOrbitTaskRefId), Values, OSHandler);
                }
            }
            // The buffer is cleared after writing so a later pass does not convert the same data
            // again.
            Data.ClearData();
            Values = null;
        }
    }
    
    /**
     * Stores rows one by one, keeps a time-stamp list per job to skip duplicates, and widens the
     * job's history range with each stored time. A failing row is logged and skipped without
     * stopping the loop and without entering the time list.
     */
    private void Save(Integer JobId, MeasValue Values[], DaoOSHandler Handler)
    {
        if(Values != null)
        {
            DataHistory History = null;
            if(DataHistoryMap.containsKey(JobId))
                History = DataHistoryMap.get(JobId);
            if(History == null)
            {
                // A new history starts with start Integer.MAX_VALUE and finish Integer.MIN_VALUE,
                // so the first stored time replaces both. SaveHistory drops entries left like this
                // because their finish is not positive.
                History = new DataHistory();
                History.setJobId(JobId);
                History.setMeasFinishTime(Integer.MIN_VALUE);
                History.setMeasStartTime(Integer.MAX_VALUE);
                DataHistoryMap.put(JobId, History);
            }
            MeasValueDao MeasDao = GetMeasValueDao(szDbContext);
            List<Integer> MeasTimes = MeasDataInfos.get(JobId);
            if(MeasTimes == null)
            {
                MeasTimes = new ArrayList<Integer>();
                MeasDataInfos.put(JobId, MeasTimes);
            }
            boolean bNewStartTime = true;
            for(int nI = 0; nI < Values.length; nI++)
            {
                // Rows without blob values are skipped without a log entry and count neither as
                // stored nor as duplicates.
                if((Values[nI] == null) || (Values[nI].getBlobValues() == null))
                    continue;
                try
                {
                    // The list only holds times this instance has stored for the job, including
                    // those from earlier Import calls. A matching time is logged and skipped.
                    if((MeasTimes != null) && (MeasTimes.contains(Values[nI].getMeasTime())))
                    {
                        if((Logger != null) && (Logger.isInfoEnabled()))
                            Logger.info((new StringBuilder()).append("A meas value for the job node with the id: ").append(JobId).append(" with the time stamp: ").append(Values[nI].getMeasTime()).append(" couldn't saved because the time stamp already").append(" exists in the '").append(szDbContext).append("' database!").toString());
                        continue;
                    }
                    // The operating state is worked out for each row from its own time, load, job
                    // and reference value through the train's handler.
                    int nOPState = Handler.DetermineOperatingState(Values[nI].getMeasTime(), Values[nI].getMachLoad(), Values[nI].getRefValue(), Values[nI].getRef_MeasJob(), Values[nI].getRefValue());
                    Values[nI].setOperatingState(nOPState);
                    // A false return sets bImportDaoErr, which Import turns into reporting all
                    // files as not imported when no single file failed.
                    if(!MeasDao.SaveMeasValue(Values[nI], false, false))
                    {
                        bImportDaoErr = true;
                        if((Logger != null) && (Logger.isErrorEnabled()))
                            Logger.error((new StringBuilder()).append("Meas data for the job node: ").append(JobId).append(" couldn't saved!").toString());
                        continue;
                    }
                    MeasTimes.add(Values[nI].getMeasTime());
                    // Example: rows at times 100 and then 90. The first sets finish to 100 and,
                    // being the first row, start to 100; the second lowers start to 90.
                    if(Values[nI].getMeasTime() > History.getMeasFinishTime())
                        History.setMeasFinishTime(Values[nI].getMeasTime());
                    if(bNewStartTime || Values[nI].getMeasTime() < History.getMeasStartTime())
                    {
                        History.setMeasStartTime(Values[nI].getMeasTime());
                        bNewStartTime = false;
                    }
                }
                catch(Exception Exc)
                {
                    if((Logger != null) && (Logger.isErrorEnabled()))
                        Logger.error((new StringBuilder()).append(getClass().getName()).append(".Save()").toString(), Exc);
                }
            }

        }
    }
    
    private DaoOSHandler GetOSHandler(Integer JobId)
    {
        // Maps a job to its train through SearchParentNode with level 1 and caches -1 when there
        // is no parent. One DaoOSHandler is then shared per train id, and trains without a
        // positive id get a handler built from null infos. Reset clears both maps.
        DaoOSHandler Handler = null;
        Integer TrainId = TrainsForJob.get(JobId);
        if(TrainId == null)
        {
            OMTNode Train = GetTreeInfoDao(szDbContext).SearchParentNode(JobId.intValue(), 1);
            if(Train != null)
                TrainId = Integer.valueOf(Train.getNodeId());
            else
                TrainId = Integer.valueOf(-1);
            TrainsForJob.put(JobId, TrainId);
        }
        if(TrainOSInfos.containsKey(TrainId))
        {
            Handler = TrainOSInfos.get(TrainId);
        }
        else
        {
            TrainOSInfo OSInfos = null;
            if(TrainId.intValue() > 0)
            {
                OperatingStateDao Dao = GetOperatingStateDao(szDbContext);
                OSInfos = Dao.GetTrainOSInfo(TrainId);
            }
            Handler = new DaoOSHandler(OSInfos, null);
            TrainOSInfos.put(TrainId, Handler);
        }
        return Handler;
    }
    
    private void SaveHistory()
    {
        // Writes one row per job collected by Save. Every row gets the current time in seconds as
        // import time, import type 2 and history id -1.
        if(!DataHistoryMap.isEmpty())
        {
            DataHistoryDao HistDao = GetDataHistoryDao(this.szDbContext);
            int nImportTime = (int)(System.currentTimeMillis() / 1000L);
            for(Iterator<DataHistory> It = DataHistoryMap.values().iterator(); It.hasNext();)
            {
                DataHistory History = It.next();
                // Histories without a positive, ordered range are skipped, which covers jobs whose
                // rows all failed or were duplicates.
                if((History == null) || (History.getMeasStartTime() <= 0) || (History.getMeasFinishTime() <= 0) || (History.getMeasFinishTime() < History.getMeasStartTime()))
                    continue;
                History.setImportType(2);
                History.setDataHistId(-1);
                History.setOmniImportTime(nImportTime);
                if((HistDao.SaveDataHistory(History) != 1) && (Logger != null) && (Logger.isErrorEnabled()))
                    Logger.error((new StringBuilder()).append("Can't save data history infos for job with id ").append(History.getJobId()).toString());
            }
            // Clearing the map limits the next call to jobs saved by that call.
            DataHistoryMap.clear();
        }
    }
    
    private int[] ConvertTimeInfos(TimeFormat Times[])
    {
        // A null array gives null; otherwise each tick is shifted by UpdateTimeStamp, keeping the
        // order and length of the input.
        int anTime[] = null;
        if(Times != null)
        {
            anTime = new int[Times.length];
            for(int nCount = 0; nCount < Times.length; nCount++)
                anTime[nCount] = UpdateTimeStamp((int)Times[nCount].GetSecondTick());

        }
        return anTime;
    }
    
    private OnlineSignalRef SearchSignalRef(InterMacFile MacFile, String szChannelName) throws IllegalStateException
    {
        // The module number is the text after the last colon of the second description line, and
        // the channel name is parsed as the MP id. Example: description "Module:3" and channel
        // "12" match the first reference with MP id 12 and module 3.
        OnlineSignalRef Found = null;
        if(SignalRefs == null)
            throw new IllegalStateException("The device defines no online signal references!");
        // Files with identity 2 skip the lookup and reach the final exception; for the devices
        // that call this method, CheckFileFormat has already required identity 1.
        if(MacFile.GetFileIdentity() != 2)
        {
            String aszDescription[] = MacFile.getDescription();
            String szModuleNo = aszDescription[1];
            int nIndex = szModuleNo.lastIndexOf(':');
            if(nIndex > -1)
                szModuleNo = szModuleNo.substring(nIndex + 1);
            try
            {
                int nMPId = Integer.parseInt(szChannelName.trim());
                int nModuleNo = Integer.parseInt(szModuleNo.trim());
                for(int nCount = 0; nCount < SignalRefs.length; nCount++)
                    if((SignalRefs[nCount] != null) && (SignalRefs[nCount].getMPId() == nMPId) && (SignalRefs[nCount].getModuleNo() == nModuleNo))
                    {
                        Found = SignalRefs[nCount];
                        break;
                    }

            }
            catch(Exception exception) { }
            if(Found == null)
                throw new IllegalStateException((new StringBuilder()).append("There is no online signal reference for the MP ID: ").append(szChannelName).append(" and module number: ").append(szModuleNo).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
        }
        if(Found == null)
            throw new IllegalStateException((new StringBuilder()).append("There is no online signal reference for the file: ").append(MacFile.getSourceFile()).append("!").toString());
        return Found;
    }
    
    private OnlineRef SearchOnlineRef(String szIslName) throws IllegalStateException
    {
        // Tries three keys in turn: the full name, the part after the last dot, and that part cut
        // at its last underscore. Example: "A.B_C_D" tries "A.B_C_D", then "B_C_D", then "B_C". A
        // null name returns null.
        OnlineRef Found = null;
        if(OnlineReferences == null)
            throw new IllegalStateException("The device defines no online references!");
        if(szIslName != null)
        {
            Found = OnlineReferences.get(szIslName);
            if(Found == null)
            {
                int nIndex = szIslName.lastIndexOf('.');
                if(nIndex > -1)
                    szIslName = szIslName.substring(nIndex + 1);
                Found = OnlineReferences.get(szIslName);
                if(Found == null)
                {
                    int nFirstIndex = szIslName.indexOf("_");
                    int nLastIndex = szIslName.lastIndexOf("_");
                    // The last try needs at least two underscores, so "B_C_D" is cut to "B_C"
                    // while "B_C" stays unmatched.
                    if(nFirstIndex != nLastIndex)
                        Found = OnlineReferences.get(szIslName.substring(0, nLastIndex));
                }
            }
        }
        return Found;
    }
    
    private int SearchOrbitRef(int nOrbitJobId)
    {
        // The orbit task list is loaded once; an empty array replaces null so a device without
        // orbit tasks is not queried again. The first entry whose orbit task id matches gives the
        // result, and -1 means no match.
        int nOnlineOrbitTaskRefId = -1;
        if(OrbitRefs == null)
        {
            TaskInfoDao Dao = GetTaskInfoDao(szDbContext);
            OrbitRefs = Dao.GetOnlineOrbitTaskInfos();
            if(OrbitRefs == null)
                OrbitRefs = new OnlineOrbitTaskInfo[0];
        }
        if((OrbitRefs != null) && (OrbitRefs.length > 0))
        {
            for(int nCount = 0; nCount < OrbitRefs.length; nCount++)
            {
                if((OrbitRefs[nCount] == null) || (OrbitRefs[nCount].getOrbitTaskId() != nOrbitJobId))
                    continue;
                nOnlineOrbitTaskRefId = OrbitRefs[nCount].getCorrospondingTaskId();
                break;
            }

        }
        return nOnlineOrbitTaskRefId;
    }
    
    private int SearchJobId(InterMacFile MacFile, String szDeviceChannelAndSetupInfo) throws IllegalStateException
    {
        int nJobId = -1;
        // ConvertVibnodeId yields the combined channel value at index 0 and the setup number at
        // index 1; MPNodes loads lazily and is shared with GetTransducer.
        int anChannelInfo[] = DeviceConstants.ConvertVibnodeId(szDeviceChannelAndSetupInfo);
        if(MPNodes == null)
        {
            MPInfoDao MPDao = GetMPInfoDao(szDbContext);
            MPNodes = MPDao.GetMPInfosForDevice2(DevInfo.getDeviceId());
        }
        if(MPNodes == null)
            throw new IllegalStateException("The device contains no meas points!");
        MPNode FoundMPInfo = null;
        // The combined channel value is split into a channel and a mux number, which must match
        // the digits stored in a meas point's user-defined id.
        int nDevChannel = DeviceConstants.VibnodeChannelToChannel(anChannelInfo[0]);
        int nDevMuxNo = DeviceConstants.VibnodeChannelToMuxNo(anChannelInfo[0]);
        for(Iterator<MPNode> It = MPNodes.values().iterator(); It.hasNext();)
        {
            MPNode Node = It.next();
            String szUserDefId = Node.getUserDefId();
            // A candidate must belong to this device and have a user-defined id that starts with
            // the device alias. Its last two characters give the channel and the one before them
            // the mux number; with alias "VN1", "VN1105" means mux 1 and channel 5.
            if((szUserDefId == null) || (szUserDefId.trim().equals("")) || (Node.getRefDeviceId() != DevInfo.getDeviceId()) || (szUserDefId.indexOf(DevInfo.getAliasName()) != 0))
                continue;
            int nMPChannel = -5;
            int nMPMuxNo = -5;
            try
            {
                String szTemp = szUserDefId.substring(szUserDefId.length() - 2, szUserDefId.length());
                nMPChannel = (new Integer(szTemp)).intValue();
                szTemp = szUserDefId.substring(szUserDefId.length() - 3, szUserDefId.length() - 2);
                nMPMuxNo = (new Integer(szTemp)).intValue();
            }
            catch(Exception exception) { }
            if((nMPChannel == nDevChannel) && (nMPMuxNo == nDevMuxNo))
            {
                FoundMPInfo = Node;
                break;
            }
        }

        if(FoundMPInfo == null)
            throw new IllegalStateException((new StringBuilder()).append("There is no meas point for following channel and setup configuration: ").append(szDeviceChannelAndSetupInfo).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
        // Jobs per MP are fetched once and cached, and each job gets its meas type and setup from
        // the maps built by initSetups; the job node cache is filled at the same time.
        List<JobNode> JobsForMP = this.JobsForMP.get(Integer.valueOf(FoundMPInfo.getNodeId()));
        if(JobsForMP == null)
        {
            JobInfoDao JobInfoDao1 = GetJobInfoDao(szDbContext);
            JobsForMP = JobInfoDao1.GetJobsForMP(FoundMPInfo.getNodeId());
            this.JobsForMP.put(FoundMPInfo.getNodeId(), JobsForMP);
            for(JobNode jobNode : JobsForMP)
            {
                if(!JobNodes.containsKey(jobNode.getNodeId()))
                    JobNodes.put(jobNode.getNodeId(), jobNode);
                jobNode.setMeasType(MeasTypes.get(jobNode.getRefMeasId()));
                jobNode.setSetup(MeasSetups.get(jobNode.getRefSettings()));
            }

        }
        for(JobNode jobNode : JobsForMP)
        {

            // The first job whose setup maps to the file's setup number is taken; no match throws,
            // so the caller never caches a miss.
            if(anChannelInfo[1] == DeviceConstants.getVIBNODESetup(jobNode.getSetup()))
            {
                nJobId = jobNode.getNodeId();
                break;
            }
        }

        if(nJobId < 1)
            throw new IllegalStateException((new StringBuilder()).append("There is no meas job for following channel and setup configuration: ").append(szDeviceChannelAndSetupInfo).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
        return nJobId;
    }
    
    private int SearchJobId2(InterMacFile MacFile, String szChannelName) throws IllegalStateException
    {
        // Looks up a job by the serial, module and setup encoded in the channel name. Only files
        // with identity 2 are handled; others fall through to the final exception.
        int nJobId = -1;
        if(SignalRefs == null)
            throw new IllegalStateException("The device defines no online signal references!");
        if(MacFile.GetFileIdentity() == 2)
        {
            String aszInfos[] = VibnodeRFAConstants.ConvertVibnodeRFAId(szChannelName);
            // The serial in the channel name must equal the device serial, ignoring case; a
            // mismatch also leads to the final exception.
            if((aszInfos != null) && (DevInfo.getSerNo() != null) && (DevInfo.getSerNo().equalsIgnoreCase(aszInfos[0])))
            {
                // A module or setup text that is not an integer throws NumberFormatException,
                // which ProcessImport reports as a failed file.
                int nModuleNo = Integer.valueOf(aszInfos[1]).intValue();
                OnlineSignalRef Found = null;
                for(int nCount = 0; nCount < SignalRefs.length; nCount++)
                    if((SignalRefs[nCount] != null) && (SignalRefs[nCount].getModuleNo() == nModuleNo))
                    {
                        Found = SignalRefs[nCount];
                        break;
                    }

                if(Found == null)
                    throw new IllegalStateException((new StringBuilder()).append("There is no online signal reference for the channel: ").append(szChannelName).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
                int nSetupNo = Integer.valueOf(aszInfos[2]).intValue();
                // The OMT id of the matched signal reference is used as the MP node id when jobs
                // are fetched and cached.
                List<JobNode> JobsForMP = this.JobsForMP.get(Integer.valueOf(Found.getOMTId()));
                if(JobsForMP == null)
                {
                    JobInfoDao JobInfoDao1 = GetJobInfoDao(szDbContext);
                    JobsForMP = JobInfoDao1.GetJobsForMP(Found.getOMTId());
                    this.JobsForMP.put(Found.getOMTId(), JobsForMP);
                    for(JobNode jobNode : JobsForMP)
                    {
                        if(!JobNodes.containsKey(jobNode.getNodeId()))
                            JobNodes.put(jobNode.getNodeId(), jobNode);
                        jobNode.setMeasType(MeasTypes.get(jobNode.getRefMeasId()));
                        jobNode.setSetup(MeasSetups.get(jobNode.getRefSettings()));
                    }

                }
                for(JobNode jobNode : JobsForMP)
                {
                    if(nSetupNo == DeviceConstants.getVIBNODESetup(jobNode.getSetup()))
                    {
                        nJobId = jobNode.getNodeId();
                        break;
                    }
                }

                if(nJobId < 1)
                    throw new IllegalStateException((new StringBuilder()).append("The MP node with the id: ").append(Found.getOMTId()).append(" contains no meas task with a setup number: ").append(aszInfos[2]).append("(OMT setup: ").append(nSetupNo).append(").").toString());
            }
        }
        if(nJobId < 1)
            throw new IllegalStateException((new StringBuilder()).append("There is no meas job for following channel and setup configuration: ").append(szChannelName).append(" from the file: ").append(MacFile.getSourceFile()).append("!").toString());
        return nJobId;
    }
    
    private int UpdateTimeStamp(int nTimeStamp)
    {
        // The file tick is read as local time and shifted by the default zone's offset at that
        // instant. Example: an offset of 3600000 ms moves 7200 back to 3600.
        TimeZone Def = TimeZone.getDefault();
        long lEnteredTime = (long)nTimeStamp * 1000L;
        int nOffset = Def.getOffset(lEnteredTime);
        nTimeStamp -= nOffset / 1000;
        return nTimeStamp;
    }
    
    /**
     * @param InfluenceQuantities
     * @param InfluenceQuantities2
     * @param bVibnode
     * @return Returns the influence quantities in following order: RPM/load.
     */
    private float[] DetermineInfluenceQuantities(HashMap InfluenceQuantities, HashMap InfluenceQuantities2, boolean bVibnode)
    {
        // Returns RPM at index 0 and load at index 1, both 0 when nothing is found; a null
        // unit-keyed map returns zeros even if the ISL map has entries. The ISL map is read first,
        // and the unit-keyed map only fills values still missing.
        float fReturn[] = new float[2];
        if(InfluenceQuantities != null)
        {
            boolean bRPMFound = false;
            boolean bLoadFound = false;
            if(InfluenceQuantities2 != null)
            {
                String unit;
                Float value;
                Integer index;
                for(Iterator It = InfluenceQuantities2.keySet().iterator(); It.hasNext();)
                {
                    String islName = (String)It.next();
                    List info = (List)InfluenceQuantities2.get(islName);
                    // Each ISL entry must be a list of unit, value and index; shorter lists are
                    // skipped, and index 0 means RPM while any other index means load.
                    if(info == null || info.size() < 3)
                        continue;
                    unit = (String)info.get(0);
                    value = (Float)info.get(1);
                    index = (Integer)info.get(2);
                    switch(index.intValue())
                    {
                    case 0: // '\0'
                        fReturn[0] = value.floatValue();
                        // matches("Hz") is a case-sensitive full match; Hz values become RPM by
                        // multiplying by 60, so 25 Hz gives 1500.
                        if(unit != null && unit.matches("Hz"))
                            fReturn[0] *= 60F;
                        // For device types 7 and 11 these index-based values stay unconfirmed, so
                        // the second pass may overwrite them.
                        if(!bVibnode)
                            bRPMFound = true;
                        break;

                    default:
                        fReturn[1] = value.floatValue();
                        if(!bVibnode)
                            bLoadFound = true;
                        break;
                    }
                    // A name that resolves to the train's master RPM job or main reference, or to
                    // a job of quantity 5, overrides the index-based value and confirms it. Which
                    // entry wins among several depends on HashMap iteration order.
                    OnlineRef foundRef = SearchOnlineRef(islName);
                    if(foundRef == null)
                        continue;
                    DaoOSHandler OSHandler = GetOSHandler(Integer.valueOf(foundRef.getOMTId()));
                    if(OSHandler != null && OSHandler.getMasterRPMId() == foundRef.getOMTId())
                    {
                        fReturn[0] = value.floatValue();
                        if(unit != null && unit.matches("Hz"))
                            fReturn[0] *= 60F;
                        bRPMFound = true;
                        continue;
                    }
                    if(OSHandler != null && OSHandler.getMainRef() == foundRef.getOMTId())
                    {
                        fReturn[1] = value.floatValue();
                        bLoadFound = true;
                        continue;
                    }
                    OMTNode node = GetJobNode(foundRef.getOMTId());
                    if(!(node instanceof JobNode))
                        continue;
                    MeasType measType = ((JobNode)node).getMeasType();
                    if(measType != null && measType.getQuantity() == 5)
                    {
                        fReturn[0] = value.floatValue();
                        if(unit != null && unit.matches("Hz"))
                            fReturn[0] *= 60F;
                        bRPMFound = true;
                    }
                }

            }
            // Keys here are units: "Hz" is scaled by 60, the listed speed units are taken as they
            // are, and any other unit is taken as load. Only the first value found for each slot
            // is kept.
            if(!bRPMFound || !bLoadFound)
            {
                for(Iterator It = InfluenceQuantities.keySet().iterator(); It.hasNext();)
                {
                    String szUnit = (String)It.next();
                    if(szUnit.matches("Hz"))
                    {
                        if(!bRPMFound)
                        {
                            fReturn[0] = ((Float)InfluenceQuantities.get(szUnit)).floatValue() * 60F;
                            bRPMFound = true;
                        }
                    } else
                    if(szUnit.matches("RPM") || szUnit.matches("CPM") || szUnit.matches("U/min") || szUnit.matches("UPM") || szUnit.matches("Umin") || szUnit.matches("U-min"))
                    {
                        if(!bRPMFound)
                        {
                            fReturn[0] = ((Float)InfluenceQuantities.get(szUnit)).floatValue();
                            bRPMFound = true;
                        }
                    } else
                    if(!bLoadFound)
                    {
                        fReturn[1] = ((Float)InfluenceQuantities.get(szUnit)).floatValue();
                        bLoadFound = true;
                    }
                }

            }
        }
        return fReturn;
    }
    
    private MeasData RequestValue(int nJobId)
    {
        // Buffers are created once per job and reused for every file in one Import. The container
        // type follows MeasDataAscertainment for the job's meas type, which may be null when the
        // node is neither kind of job; unknown values get TrendData.
        MeasData ValueObj = null;
        if(JobValues.containsKey(nJobId))
        {
            ValueObj = JobValues.get(nJobId);
        }
        else
        {
            OMTNode job = GetJobNode(nJobId);
            MeasType Type = null;
            if(job instanceof JobNode)
            {
                JobNode Job = (JobNode)job;
                Type = Job.getMeasType();
            }
            else if(job instanceof TrendTaskNode)
            {
                TrendTaskNode Job = (TrendTaskNode)job;
                Type = Job.getMeasType();
            }
            switch(MeasDataAscertainment.GetMeasDataType(Type))
            {
            case 1: // '\001'
                ValueObj = new PeakData();
                break;

            case 2: // '\002'
                SPMInfoDao SpmDao = GetSPMInfoDao(szDbContext);
                // SPM buffers need the job's DbaInfo, loaded by the job node's id.
                DbaInfo SPMInfo = SpmDao.GetSPMInfo(job.getNodeId());
                SPMData Tmp = new SPMData(SPMInfo);
                ValueObj = Tmp;
                break;

            case 3: // '\003'
                ValueObj = new SpecData(Type);
                break;

            case 4: // '\004'
                ValueObj = new SignalData();
                break;

            default:
                ValueObj = new TrendData(Type);
                break;
            }
            JobValues.put(nJobId, ValueObj);
        }
        return ValueObj;
    }
    
    private OMTNode GetJobNode(int nJobId)
    {
        // Looks up the node first as a job and then as a trend task; only hits are cached, so a
        // missing id is queried again on each call.
        OMTNode job = null;
        if(JobNodes.containsKey(nJobId))
        {
            job = JobNodes.get(nJobId);
        }
        else
        {
            OMTNode Jobs[] = GetJobInfoDao(szDbContext).GetJobInfos(nJobId, true);
            if((Jobs == null) || (Jobs[0] == null))
                Jobs = GetTrendDao(szDbContext).GetTrendTaskInfos(nJobId, true);
            if((Jobs != null) && (Jobs[0] != null))
            {
                job = Jobs[0];
                JobNodes.put(job.getNodeId(), job);
            }
        }
        return job;
    }
    
    private SensorInfo GetTransducer(int nJobId) throws IllegalStateException
    {
        // Finds the sensor through the job's parent meas point and its net sensor id. It throws
        // when the device has no meas points, which aborts the whole file, and returns null when
        // the job or meas point is not found.
        SensorInfo info = null;
        if(MPNodes == null)
        {
            MPInfoDao MPDao = GetMPInfoDao(szDbContext);
            MPNodes = MPDao.GetMPInfosForDevice2(DevInfo.getDeviceId());
        }
        if(MPNodes == null)
            throw new IllegalStateException("The device contains no meas points!");
        OMTNode JobNode = GetJobNode(nJobId);
        if(JobNode != null)
        {
            MPNode MPNode1 = MPNodes.get(JobNode.getRefParent());
            if(MPNode1 != null)
                info = AllSensors.get(MPNode1.getNetSensoriD());
        }
        return info;
    }
    
    private void LicenceCheck()
    {
        // External device types skip the check. Otherwise both the device type and the device are
        // checked against the license id number, and a result of -1 from either throws
        // IllegalStateException.
        if(DevType.isExternal() == false)
        {
            LicenseDao LicDao = GetLicenseDao(this.szDbContext);
            int nIdNumber = LicDao.GetIdNumber();
            if(LicenseTool.CheckDeviceType(DevType, nIdNumber, true) == -1)
            {
                if((Logger != null) && (Logger.isInfoEnabled()))
                    Logger.info("Password of device type is invalid!");
                throw new IllegalStateException("Device type password is invalid!");
            }
            if(LicenseTool.CheckDevice(DevInfo, nIdNumber) == -1)
            {
                if((Logger != null) && (Logger.isInfoEnabled()))
                    Logger.info((new StringBuilder()).append(getClass().getName()).append(".LicenceCheck() ").append("Password of device is invalid!").toString());
                throw new IllegalStateException("Device password is invalid!");
            }
        }
    }
    
    /** Completes the RPM info of a spectrum with the machine speed if the spectrum contains no RPM.
     * @param Spec Spectrum that checked and modified.
     * @param nJobId Job Id of the spectrum.
     */
    private void CheckRPM(Spectrum Spec, int nJobId)
    {
        // The third element of the spectrum info is taken as its RPM. When that RPM is not
        // positive the machine speed of the job is written into it; the speed is fetched once per
        // job and cached in MachineRPM until Reset.
        if(Spec != null)
        {
            double dMachineRPM = 0.0D;
            boolean bMachineRPMValid = false;
            if(MachineRPM.containsKey(nJobId))
            {
                dMachineRPM = MachineRPM.get(nJobId).doubleValue();
                bMachineRPMValid = true;
            }
            if(Spec.IsValid() && Spec.GetSpecInfo()[2] <= 0.0F)
            {
                float afInfo[] = Spec.GetSpecInfo();
                if(!bMachineRPMValid)
                {
                    dMachineRPM = GetMachineInfoDao(szDbContext).GetMachineSpeed(nJobId);
                    MachineRPM.put(Integer.valueOf(nJobId), Double.valueOf(dMachineRPM));
                    bMachineRPMValid = true;
                }
                afInfo[2] = new Float(dMachineRPM);
            }
        }
    }
    
    private void initSetups() {
        // Every setup gets its meas type attached. For spectra the envelope flag and FMax come
        // from the parsed setup, and for time signals FMax comes from the signal time; parse
        // errors leave those values unset.
        MeasSetups = GetSetupDao(szDbContext).GetMeasSetups();
        MeasTypes = GetMeasTypeDao(szDbContext).GetAllMeasTypes();
        MeasSetup next;
        // The loop's update step clears each setup's common setup data after it has been parsed,
        // so later code cannot parse it again.
        for (Iterator<MeasSetup> iterator = MeasSetups.values().iterator(); iterator.hasNext(); next.setCommonSetupData(null)) {
            next = iterator.next();
            next.setType(MeasTypes.get(next.getMeasId()));
            if (MeasDataAscertainment.IsSpectrum(next.getType())) {
                try {
                    SetupParser Parser = new SetupParser(next.getCommonSetupData());
                    next.setEnvelope(Parser.getSpectrum().isEnvelope());
                    next.setFMax((int)Parser.getSpectrum().getFrequency());
                } catch (Exception Exc) { }
            } else if (MeasDataAscertainment.IsTimeSignal(next.getType())) {
                try {
                    SetupParser Parser = new SetupParser(next.getCommonSetupData());
                    next.setFMax((int)Parser.getSignal().getTime());
                } catch (Exception Exc) { }
            }
        }
    }
    
    /** The sensor is broken so crated for him a event for the charts.
     * @param nJobId Job Id of the sensor
     */
    private void createEventMarker(int nJobId)
    {
        // The event with code S9 is fetched once and cached. While it is missing, each call logs
        // an error and fetches it again.
        if(SensorBrokenEvent == null)
            SensorBrokenEvent = GetEventDao(szDbContext).GetEventByCode("S9");
        if(SensorBrokenEvent != null)
        {
            Marker EventMarker = new Marker();
            EventMarker.setMarkerId(-1);
            EventMarker.setRefEvent(SensorBrokenEvent.getId());
            EventMarker.setRefId(nJobId);
            // The marker's x coordinate is the import time in seconds, not the time of the broken
            // measurement.
            EventMarker.setXCoordinate((int)(System.currentTimeMillis() / 1000L));
            String szLongComment = "Sensor damage encountered on measurement taken on";
            EventMarker.setMkrLongComment(szLongComment);
            int nSavedMarkerId = GetMarkerDao(szDbContext).SaveMarker(nJobId, EventMarker);
            if(nSavedMarkerId <= 0 && Logger != null && Logger.isErrorEnabled())
                Logger.error((new StringBuilder()).append("Couldn't save event marker for job: ").append(nJobId).toString());
        } else
        if(Logger != null && Logger.isErrorEnabled())
        {
            Logger.error("Couldn't request sensor broken (S9) event");
            return;
        }
    }
    
    /**
     * Set by the lowest Save on any failed row and read by Import; cleared at the start of each
     * Import.
     */
    private boolean bImportDaoErr;
    private String szDbContext;
    private Device DevInfo;
    private DeviceType DevType;
    /**
     * History per job id, filled by the lowest Save and emptied by SaveHistory at the end of each
     * Import.
     */
    private HashMap<Integer, DataHistory> DataHistoryMap;
    private HashMap<Integer, MPNode> MPNodes;
    private HashMap<String, OnlineRef> OnlineReferences;
    private OnlineSignalRef SignalRefs[];
    private OnlineOrbitTaskInfo OrbitRefs[];
    /**
     * Buffers per job id for the current Import; RequestValue fills it and Save drains it.
     */
    private HashMap<Integer, MeasData> JobValues;
    private HashMap<Integer, Integer> TrainsForJob;
    private HashMap<Integer, DaoOSHandler> TrainOSInfos;
    private HashMap<Integer, SensorInfo> AllSensors;
    private HashMap<Integer, OMTNode> JobNodes;
    private HashMap<Integer, List<JobNode>> JobsForMP;
    private HashMap<Integer, HashMap<String, Integer>> MaskBands;
    /**
     * Job id per channel name for device types 7 and 11, holding only ids that were found.
     */
    private HashMap<String, Integer> JobForChannel;
    private List<Integer> OSJobs;
    private List<Integer> NewOrbitJobs;
    /**
     * Time stamps stored per job id by this instance, used to skip duplicate rows.
     */
    private HashMap<Integer, List<Integer>> MeasDataInfos;
    private HashMap<Integer, Double> MachineRPM;
    private HashMap<Integer, MeasSetup> MeasSetups;
    private HashMap<Integer, MeasType> MeasTypes;
    /**
     * Jobs that already have a broken-sensor marker; it persists across Import calls.
     */
    private List<Integer> SensorBrokenInfo;
    private List<Integer> NoSensorBrokenInfo;
    private List<Integer> CurSensorBrokenInfo;
    private Event SensorBrokenEvent;
    /**
     * One static logger for all instances; every use checks it for null first.
     */
    private static Logger Logger = DaoAccessComponent.ServerLogger;
    private boolean bImportDSP;
    private boolean bImportFinstor;

    {
        // The instance initializer runs before the constructor body, so the sensor-broken lists
        // exist before Init or Import use them.
        bImportDaoErr = false;
        SensorBrokenInfo = new ArrayList<Integer>();
        NoSensorBrokenInfo = new ArrayList<Integer>();
        CurSensorBrokenInfo = new ArrayList<Integer>();
    }

}
