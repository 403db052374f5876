package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.MachineNode;

/**
 * GetMachineNode is overloaded on a String user-defined id and an int machine id. The argument's type decides
 * which lookup runs.
 */
public interface MachineInfoDao extends Dao
{

    int DeleteMachine(int nodeId);

    int SaveMachineInfo(MachineNode node, boolean newNode);

    double GetMachineSpeed(int machineId);

    MachineNode GetMachineNode(String userDefId);

    MachineNode GetMachineNode(int machineId);

    /**
     * The three-flag form adds templateInfo to the two-flag overload below.
     */
    MachineNode[] GetMachineInfos(int machineId,boolean forMasterData, boolean templateInfo);

    MachineNode[] GetMachineNodes(int trainId);

    MachineNode[] GetMachineInfos(int machineId,boolean forMasterData);

    String[] GetCodes();
}
