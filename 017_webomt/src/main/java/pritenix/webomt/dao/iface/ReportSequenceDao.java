/*
 * Declares iBATIS Dao operations for report sequences and their elements. Reads take a user id and
 * optionally a withFilterProfile flag, saves optionally a checkLic flag, and deletes an
 * immediately flag.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;

public interface ReportSequenceDao extends Dao {

    public abstract Sequence GetSequence(int userId, int sequenceId);

    public abstract Sequence GetSequence(int userId, int sequenceId, boolean withFilterProfile);

    /**
     * Looks up an id, not an object, by name within a kategorieId.
     */
    public abstract int GetSequenceIdByName(String name, int kategorieId);

    public abstract int SaveSequence(Sequence seq, boolean checkLic);

    public abstract int SaveSequence(Sequence seq);

    public abstract int DeleteSequence(int sequenceId, boolean immediately);

    /**
     * Returns a raw HashMap, so callers cast its keys and values.
     */
    public HashMap GetTemplateNamesMap(int sequenceId);

    public abstract SequenceElement[] GetSequenceElements(int sequenceId);

    public abstract SequenceElement[] GetSequenceElements(int userId, int sequenceId, boolean withFilterProfile);
}
