package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;

public interface ReportSequenceDao extends Dao {

    public abstract Sequence GetSequence(int jobId, int sensorId);

    public abstract Sequence GetSequence(int jobId, int sensorId, boolean dataOnly);

    /**
     * Looks up a sequence id by name within one job and returns it as an int.
     */
    public abstract int GetSequenceIdByName(String name, int jobId);

    public abstract int SaveSequence(Sequence seq, boolean dataOnly);

    public abstract int SaveSequence(Sequence seq);

    public abstract int DeleteSequence(int jobId, boolean dataOnly);

    /**
     * Returns a raw HashMap, so callers must cast keys and values.
     */
    public HashMap GetTemplateNamesMap(int jobId);

    public abstract SequenceElement[] GetSequenceElements(int jobId);

    public abstract SequenceElement[] GetSequenceElements(int jobId, int sensorId, boolean forExport);
}
