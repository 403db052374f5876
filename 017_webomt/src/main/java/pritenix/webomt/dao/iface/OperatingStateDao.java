/*
 * Declares iBATIS Dao operations for operating-state data. The job list comes back as a List of
 * Integer, and MP servers and operating states are read per mpId but saved as plain arrays. A
 * train info is read by train id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.List;

import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.ostates.TrainOSInfo;

public interface OperatingStateDao extends Dao {

    public abstract List<Integer> GetOSJobs();

    public abstract MPServer[] GetMPServers(int mpId);

    public abstract int SaveMPServers(MPServer mpServers[]);

    public abstract OperatingState[] GetOperatingStates(int mpId);

    public abstract int SaveOperatingStatess(OperatingState operatingStates[]);

    public abstract TrainOSInfo GetTrainOSInfo(int trainId);
}
