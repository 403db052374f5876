/*
 * Declares the iBATIS DAO contract for frequency sets. Sets are looked up by int id, name or
 * example object, collected into Integer-keyed maps, and written through int-returning methods.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;

public interface FreqSetDao extends Dao
{

    HashMap<Integer, FreqSet> GetFreqSetsAsMap();

    HashMap<Integer, FreqSet[]> GetAllFreqSetsForNodes();

	FreqSet[] GetFreqSets();

    FreqSet GetFreqSetByFreqSet(FreqSet freqSet);

    FreqSet GetFreqSetInfo(int freqSetId);

    FreqSet GetFreqSetByName(String name);

    FreqSet GetFreqSetById(int setId);

    Frequency[] GetFrequenciesForFreqSet(int freqSetId);

    int SaveFreqSet(FreqSet info);

    /**
     * Links a set to a node, with two separate flags, one for each id, so either check can be
     * asked for alone.
     */
    int AddFreqSet(int nodeId, int freqSetId, boolean checkNodeId, boolean checkFreqSetId);

    FreqSet[] GetFreqSetForNode(int nodeId);

}
