/*
 * Declares the iBATIS Dao contract for OPC client configurations and for the OPC info records
 * attached to jobs. Only signatures are defined, so what each int result means is set by the
 * implementing class. OPC infos are saved per job id as an array.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.opc.OPCClientConfig;

public interface OPCClientDao extends Dao {

    public abstract boolean ExistsOPCClient(OPCClientConfig config);

    public abstract void ValidateOPCInfos();

    public abstract int[] GetJobIdsWithOPCInfos();

    public abstract int SaveOPCClientConfiguration(OPCClientConfig config);

    public abstract int DeleteOPCClientConfiguration(int iId);

    public abstract OPCClientConfig[] GetOPCClientConfigurations();

    public abstract int DeleteOPCInfo(OPCInfo info);

    public abstract int DeleteOPCInfo(int iId);

    /**
     * DeleteOPCInfo has three overloads: one takes the whole info, one a single id, and one an id
     * plus a job type.
     */
    public abstract int DeleteOPCInfo(int iId, int jobType);

    public abstract int SaveOPCInfos(int jobId, OPCInfo infos[]);

    public abstract OPCInfo[] GetOPCInfos();

    public abstract OPCInfo[] GetOPCInfos(int jobId);
}
