package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.MachineNode;

/**
 * GetMachineNode is overloaded on a String code and an int node id. The argument's type decides
 * which lookup runs.
 */
public interface MachineInfoDao extends Dao
{

    int DeleteMachine(int nodeId);

    int SaveMachineInfo(MachineNode node, boolean isReplication);

    double GetMachineSpeed(int nodeId);

    MachineNode GetMachineNode(String code);

    MachineNode GetMachineNode(int nodeId);

    /**
     * The three-flag form adds include to the two-flag overload below.
     */
    MachineNode[] GetMachineInfos(int nodeId,boolean withAlarmInfo, boolean include);

    MachineNode[] GetMachineNodes(int nodeId);

    MachineNode[] GetMachineInfos(int nodeId,boolean withAlarmInfo);

    String[] GetCodes();
}
