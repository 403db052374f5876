package pritenix.webomt.data.ostates;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Operating-state settings for one train. The array and map are stored and returned by reference
 * without copying, so callers share them with this object.
 */
public class TrainOSInfo implements Serializable {
	
	private OperatingState[] OStates;     //operating states
	
	private int MainRefId;                //document id of the reference document
	private int OSTrain;                  //the train id on which the current operating state is resolved
	private int MasterRPMId;              //the document id of the master RPM
	
	private boolean UseOperatingState;    //true, for detecting operating states else false
	private boolean OSTrainInvalid;       //true, if the train for resolving the operating state is not well defined
	
	/**
	 * Raw map with no declared key or value types. Its contents must be serializable for this
	 * object to serialize.
	 */
	private HashMap OSJobData;
	
	public OperatingState[] getOStates() {
		return OStates;
	}
	public int getMainRefId() {
		return MainRefId;
	}
	public int getOSTrain() {
		return OSTrain;
	}
	public int getMasterRPMId() {
		return MasterRPMId;
	}
	public boolean isUseOperatingState() {
		return UseOperatingState;
	}
	public boolean isOSTrainInvalid() {
		return OSTrainInvalid;
	}
	public HashMap getOSJobData() {
		return OSJobData;
	}
	public void setOStates(OperatingState[] states) {
		OStates = states;
	}
	public void setMainRefId(int mainRefId) {
		MainRefId = mainRefId;
	}
	public void setOSTrain(int train) {
		OSTrain = train;
	}
	public void setMasterRPMId(int rpmId) {
		MasterRPMId = rpmId;
	}
	public void setUseOperatingState(boolean useOperatingState) {
		UseOperatingState = useOperatingState;
	}
	public void setOSTrainInvalid(boolean osTrainInvalid) {
		OSTrainInvalid = osTrainInvalid;
	}
	public void setOSJobData(HashMap osJobData) {
		OSJobData = osJobData;
	}

}
