package pritenix.webomt.data.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.ostates.TrainOSInfo;

/**
 * This base class is designed for handling operating states.
 * It contains all relevant data and methods to calculate an operating state.
 * The class is abstract and needs to be derived for technology specific implementation.
 */
abstract public class OSHandler
{
    /******************************************************************************
     * Internal static definitions
     ******************************************************************************/
    
    private static double DEFAULT_RPM_VALUE = -32768.0; 
    
    /******************************************************************************
     * Internal data
     ******************************************************************************/
    private TrainOSInfo Info;
    /**
     * Per job id, measured values keyed by measurement time. A null value marks a time for which
     * no value could be fetched, so that time is not requested again.
     */
    private HashMap<Integer, HashMap<Integer, Double>>  OSJobData;
    /**
     * Per job id, that job's trained states in the order they appear in Info.getOStates().
     */
    private HashMap<Integer, java.util.List<OperatingState>> OSJobStates;
    private HashMap<Integer, MeasType> JobTypes;
    
    /**
     * -1 means no reference is set. Init assigns these only for an accepted training pattern.
     */
    private int     nMainRefId    = -1;
    private int     nMasterRPMId  = -1;
    /**
     * Bit-coded trained states. Init accepts only 1, 3 and 7, that is bit 1 alone, bits 1 and 2,
     * or bits 1, 2 and 4.
     */
    private int     nOSTrain;
    private boolean bUseOperatingState;
    private boolean bOSTrainInvalid;
    
    /******************************************************************************
     * Construction
     ******************************************************************************/
    /**
     * Constructor 
     * @param Info operating state training result
     */
    public OSHandler(TrainOSInfo Info)
    {
        this.Info = Info;
        
        // Initialize internal data
        Init();
    }
    /**
     * @return TrainOSInfo object containing complete operating state data
     */
    public TrainOSInfo GetTrainOSInfo()
    {
        return Info;
    }
    /**
     * @return bit coded trained operating states
     */
    public int getOSTrain()
    {
        return nOSTrain;
    }

    /**
     * @return id of machine load reference measurement value (mains reference)
     */
    public int getMainRef()
    {
        return this.nMainRefId;
    }
    /**
     * @return id of the master RPM reference
     */
    public int getMasterRPMId()
    {
        return this.nMasterRPMId;
    }
    /**
     * @return true if use operating is state enabled
     */
    public boolean isUseOState()
    {
        return bUseOperatingState;
    }
    /**
     * Initializes internal data for operation state calculation
     */
    public void Init()   
    {
        // With a null Info nothing else is assigned: the maps stay null and IsOSNode returns
        // false.
        if (Info == null)
        {
            this.bUseOperatingState = false;
        }
        else if (this.Info.isUseOperatingState() == true)
        {
            this.bUseOperatingState = true;
            
            
            nOSTrain = Info.getOSTrain();
            // Any other training pattern sets bOSTrainInvalid, and then DetermineOperatingState
            // always returns 8.
            if ((nOSTrain == 1) || (nOSTrain == 3) ||(nOSTrain==7))
            {
                nMainRefId = Info.getMainRefId();
                nMasterRPMId = Info.getMasterRPMId();
                OSJobData  = Info.getOSJobData();
                if (OSJobData == null)
                {
                    OSJobData = new HashMap<Integer, HashMap<Integer, Double>>();
                }
                
                OSJobStates = new HashMap<Integer, java.util.List<OperatingState>>();
                JobTypes = new HashMap<Integer, MeasType> ();
                
                OperatingState [] OStates = Info.getOStates();
                if (OStates != null)
                {
                    java.util.List<OperatingState> Temp = new ArrayList<OperatingState>();
                    // States of one job must be adjacent in the array. If a job id shows up again
                    // after another job, its later group replaces the earlier one. JobTypes keeps
                    // the type of the first state seen per job.
                    int nLastJobId = -1;
                    for (int nOState = 0; nOState < OStates.length; nOState++)
                    {
                        int nJobId = OStates[nOState].getJobId();
                        
                        // Additional internal operation state type informations
                        if (JobTypes.containsKey(nJobId) == false)
                        {
                            JobTypes.put(nJobId, OStates[nOState].getType());
                        }
                        
                        // First run?
                        if (nOState == 0) nLastJobId = nJobId;
                        // Processing with next job
                        if (nJobId != nLastJobId)
                        {
                            OSJobStates.put(nLastJobId, Temp);
                            
                            Temp = new ArrayList<OperatingState>();
                            nLastJobId = nJobId;
                        }
                        Temp.add(OStates[nOState]);
                    }
                    // Stores the last group. An empty array leaves an empty list under job id -1.
                    OSJobStates.put(nLastJobId, Temp);
                }
                else 
                {
                    bOSTrainInvalid = true; 
                }
            }
            else
            {
                bOSTrainInvalid = true;
            }
        }
        
    }
    /**
     * Check for id matches to hashmap key ids of jobs participating in calculation of operating states.
     * @param nNodeId
     * @return true if job id is to be handled for operating state calculation 
     */
    public boolean IsOSNode(int nNodeId)
    {
        boolean bIsOSNode = false;
        if (OSJobData != null)
        {
            bIsOSNode = OSJobData.containsKey(nNodeId);
        }
        return bIsOSNode;
    }
    /**
     * Determines the operating state for the given parameters.
     * @param nMeasTime measurement time
     * @param dMachLoad corresponds to active power reference
     * @param dRefValue reference curve value at nMeasTime
     * @param nNodeId id of the job node for which the operation state is to be calculated 
     * @param dMeasValue measurement value of job node 
     * @return bit coded operating state
     */
    public int DetermineOperatingState(int nMeasTime, double dMachLoad, double dRefValue, int nNodeId, double dMeasValue)
    {
        return DetermineOperatingState(nMeasTime, dMachLoad, dRefValue, nNodeId, dMeasValue, false);
    }
    /**
     * Determines the operating state for the given parameters.
     * @param nMeasTime measurement time
     * @param dMachLoad corresponds to active power reference
     * @param dRefValue reference curve value at nMeasTime
     * @param nNodeId id of the job node for which the operation state is to be calculated 
     * @param dMeasValue measurement value of job node 
     * @param bRequestRefValue set for request of single measurement value
     * @return bit coded operating state
     */
    public int DetermineOperatingState(int nMeasTime, double dMachLoad, double dRefValue, int nNodeId, double dMeasValue, boolean bRequestRefValue)
    {
        // 8 means no state was determined. It is returned unchanged while operating states are
        // disabled or the training is invalid.
        int  nOState = 8;
        if ((bUseOperatingState == true) && (bOSTrainInvalid == false))
        { 
            // For a trained job node, only that job is evaluated: the passed value is used and
            // also cached under nMeasTime. For any other node, every job is evaluated from cached
            // or fetched values, and the passed dMeasValue is overwritten.
            boolean bOSNode = OSJobData.containsKey(nNodeId);
            
            Iterator<Integer> It = OSJobData.keySet().iterator();
            if (It.hasNext() == true)
            {
                // 7 sets all three state bits, and each evaluated job then ANDs in its matching
                // states. With no jobs at all the result stays 8.
                nOState = 7;
            }
            while ((It.hasNext() == true))
            {
                Integer JobId = It.next();
                
                if ((bOSNode == false) || (JobId.intValue() == nNodeId))
                {
                    HashMap<Integer, Double> Map = OSJobData.get(JobId);
                    if (bOSNode == true)
                    {
                        Map.put(nMeasTime, new Double(dMeasValue));
                    }
                    else 
                    {
                        if (bRequestRefValue == true)
                        {
                            // Fetches at most once per time. A result that is not above negative
                            // infinity, NaN included, is cached as null.
                            if (Map.containsKey(nMeasTime) == false)
                            {
                                double dSingleValue = GetMeasValue(JobId, nMeasTime, JobTypes.get(JobId));
                                if (dSingleValue > java.lang.Double.NEGATIVE_INFINITY)
                                {
                                    Map.put(nMeasTime, new Double(dSingleValue));
                                }
                                else 
                                {
                                    Map.put(nMeasTime, null);
                                }
                            }
                        }
                        
                        // Order of fallbacks: cached value, then machine load for the main
                        // reference, then the reference value for the master RPM job.
                        Double Tmp = Map.get(nMeasTime);
                        if (Tmp != null)
                        {
                            dMeasValue = Tmp.doubleValue();
                        }
                        else if (JobId.intValue() == nMainRefId)
                        {
                            dMeasValue = dMachLoad;
                        }
                        else  if ((JobId.intValue() == nMasterRPMId) && (dRefValue > DEFAULT_RPM_VALUE))
                        {
                            // DEFAULT_RPM_VALUE marks a missing RPM reference, so only a strictly
                            // greater value is used.
                            dMeasValue = dRefValue;
                        }
                        else 
                        {
                            // One missing value makes the whole result 8.
                            nOState = 8; // Missing measurement value
                            break;
                        }
                    }
                    
                   // Determine value from job/operation state list
                    java.util.List<OperatingState> Temp  = OSJobStates.get(JobId);
                    // A job without a state list adds no matches. With bOSEnabled false it then
                    // leaves nOState unchanged.
                    if (Temp == null) Temp = new ArrayList<OperatingState>();
                    
                    int nCurrentOState = 0;
                    boolean bOSEnabled = false;
                    for (int nCount = 0; nCount < Temp.size(); nCount++)
                    {
                        OperatingState State = Temp.get(nCount);
                        if (State.isStateEnabled() == true)
                        {
                            if ((bOSNode == false) || (State.getJobId() == nNodeId))
                            {
                                bOSEnabled = true;
                                // A state counts only if all of its bits lie within nOSTrain and
                                // the value lies within [from, to], both ends included.
                                boolean bTest = ((nOSTrain & State.getOperatingState()) == State.getOperatingState());
                                if (bTest == true)
                                {
                                    if ((dMeasValue >= State.getMeasValueFrom()) && (dMeasValue <= State.getMeasValueTo()))
                                    {
                                        nCurrentOState |= State.getOperatingState();
                                    }
                                }
                            }
                        }
                    }
                    if (bOSEnabled == true)
                    {
                        nOState &= nCurrentOState;
                    }
                    // No common state is left. Later jobs can only clear bits, so evaluation
                    // stops.
                    if (nOState == 0)
                    {
                        break;
                    }
                }
            }
            // Reduces the result to a single state, with the lowest bit winning. For example, job
            // A matching 3 and job B matching 2 gives 7 & 3 & 2 = 2, so the result is 2. If both
            // match 3, the result is 1.
            if (nOState <= 0)
            {
                nOState = 8;
            }
            else if ((nOState & 1) == 1)
            {
                nOState = 1;
            }
            else if ((nOState & 2) == 2)
            {
                nOState = 2;
            }
            else if ((nOState & 4) == 3)
            {
                nOState = 4;
            }
        }
        return nOState; 
    }
    /**
     * Retrieves scalar measurement value
     * @param nNodeId
     * @param nMeasTime measurement time
     * @param NodeType measurement type 
     * @return measurement value
     */
    abstract public float GetMeasValue(int nNodeId, int nMeasTime,  MeasType NodeType);
}
