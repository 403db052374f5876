/*
 * Serializable pair of a node id and a job type, used as the node reference by DigitalMeter,
 * SignalLamp and StatusList.
 */
package pritenix.webomt.online;

import java.io.Serializable;

public class OnlineNode implements Serializable {
    
    private int NodeId;
    private int JobType;

    public OnlineNode() {
    }

    public int getNodeId() {
	return NodeId;
    }

    public void setNodeId(int NodeId) {
	this.NodeId = NodeId;
    }

    public int getJobType() {
	return JobType;
    }

    public void setJobType(int JobType) {
	this.JobType = JobType;
    }
    
}
