package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.freqmarker.FrequencyComparator;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.user.GroupRights;

/**
 * DAO class for handle freq sets
 */
public class FreqSetMapDao
    extends BaseSqlMapDao
    implements FreqSetDao
{
    /**
     * create an instance
     *
     * @param Manager   [IN] DAO manager
     * @param Context   [IN] DAO context
     */
    public FreqSetMapDao(DaoManager Manager, DaoContext Context)
    {
        super(Manager, Context);
    }
    
    /**
     * get the stored freq sets as map, key is id.
     * 
     * @return     the stored freq sets as map
     */
    @Override
    public HashMap<Integer, FreqSet> GetFreqSetsAsMap()
    {
        HashMap<Integer, FreqSet> Infos = new HashMap<Integer, FreqSet>();
        
        try
        {
            List<FreqSet> Sets = queryForList("getFreqSets");            
            if(!Sets.isEmpty())
            {
                // All frequencies are loaded in one query. A set with no frequencies gets null
                // from this map.
                HashMap<Integer, Frequency[]> Frequencies = GetAllFrequencies();
                Iterator<FreqSet> It = Sets.iterator();
                while(It.hasNext())
                {
                    FreqSet Next = It.next(); 
                    Infos.put(Next.getId(), Next);
                    Next.setFrequencies(Frequencies.get(Next.getId()));
                }
            }
        } catch(Exception Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Infos;
    }
    
    /**
     * Retrieves all freq set infos for all nodes. It's a map NodeID <-> FreqSet array. All
     * information are retrieved in one database call, not for all the single nodes.
     *
     * @return    an assignment map
     */
    @Override
    public HashMap<Integer, FreqSet[]> GetAllFreqSetsForNodes()
    {
        // Rows are grouped by ref id, one run at a time, so the query must return them ordered by
        // ref id. For example, ref ids 3, 3, 7 give {3: [a, b], 7: [c]}. A later run with an id
        // already seen would overwrite the earlier array.
        HashMap<Integer, FreqSet[]> Data = new HashMap<Integer, FreqSet[]>();
        try
        {
            List Base = queryForList("getFreqSetForNodes");
            List<FreqSet> Tmp = new ArrayList<FreqSet>();
            int nLast = -1;
            if(!Base.isEmpty())
            {
                Iterator It = Base.iterator();
                while(It.hasNext())
                {
                    FreqSet Info = (FreqSet)It.next();
                    // -1 marks "no group yet", and the first row starts the first group.
                    if(nLast == -1)
                    {
                        nLast = Info.getRefId();
                    }

                    if(nLast != -1 &&
                       nLast != Info.getRefId())
                    {
                        if(!Tmp.isEmpty())
                        {
                            FreqSet[] Cur = new FreqSet[Tmp.size()];
                            Tmp.toArray(Cur);
                            Data.put(nLast, Cur);

                            Tmp = new ArrayList<FreqSet>();
                            nLast = Info.getRefId();
                        }
                    }
                    Tmp.add(Info);
                }

                // The last group is never closed inside the loop, so it is stored here.
                FreqSet[] Cur = new FreqSet[Tmp.size()];
                Tmp.toArray(Cur);
                Data.put(nLast, Cur);
            }
        } catch(Exception Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Data;
    }
    
    /**
     * add a freq set to a node
     *
     * @param nNodeId          [IN] node
     * @param nFreqSetId       [IN] freq set id for insertion
     * @param bCheckNodeId     [IN] true : check for a stored node id, false : no check (node is already added).
     * @param bCheckFreqSetId  [IN] true : check for a stored freq set id, false : no check (freq set is already added).
     * @return                 1 : freq set id was added, -101 : internal error, 
     *                            -50001 : the node is not stored
     */
    @Override
    public int AddFreqSet(int nNodeId, int nFreqSetId, boolean bCheckNodeId, boolean bCheckFreqSetId)
    {
        // The error codes are stored in nReturn before each IllegalStateException is thrown,
        // because the empty catch at the end returns whatever nReturn holds at that point.
        int nReturn = 1;
        try
        {
            // When bCheckNodeId is false, the caller guarantees that the node exists. No lookup is
            // made here.
            if(bCheckNodeId &&
               GetTreeInfoDao().GetTreeNode(nNodeId) == null)
            {
                nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
                throw new IllegalStateException("Tree node is not available!");
            }
            
            FreqSet Info = null;
            // Any Info found here is kept, so the MO creation below does not have to look the freq
            // set up a second time.
            if(bCheckFreqSetId)
            {
                // Check for freq set
                Info = GetFreqSetInfo(nFreqSetId);
                if(Info == null)
                {
                    nReturn = ErrorCodes.ERROR_DAO;
                    throw new IllegalStateException("Freq set info is not available!");
                }
            }

            // We need to find a MO id for this freq set.
            // If the freq set id was not assigned as new freq set, then a MO exists for the
            // freq set id.
            Integer MOId = (Integer) queryForObject("getMOIdForFreqSet", new Integer(nFreqSetId));
            // A null MO id means the freq set has no MO yet. A new MO is created from the freq set
            // name with moType 2 and linked through the MO map, which is the same sequence
            // SaveFreqSet runs for a new set.
            if(MOId == null)
            {
                // Check for freq set
                if(Info == null)
                {
                    Info = GetFreqSetInfo(nFreqSetId);
                    if(Info == null)
                {
                    nReturn = ErrorCodes.ERROR_DAO;
                    throw new IllegalStateException("Freq set info is not available!");
                }
                }

                // create the MO
                HashMap ParameterMap = new HashMap();
                ParameterMap.put("name", Info.getName());
                ParameterMap.put("moType", new Integer(2));
                update("insertMO", ParameterMap);

                // get the max MO id
                Integer MaxMOId = (Integer) queryForObject("getMaxMOId", null);
                int nMaxMOId = MaxMOId.intValue();

                // create an entry in the MO map
                ParameterMap = new HashMap();
                ParameterMap.put("freqSetId", new Integer(nFreqSetId));
                ParameterMap.put("moId", new Integer(nMaxMOId));
                update("insertMoFreqSet", ParameterMap);

                // use the newly created MO for the node assignment
                MOId = Integer.valueOf(nMaxMOId);
            }

            // check for this node / MO id pair
            HashMap ParameterMap = new HashMap();
            ParameterMap.put("treeInfoId", new Integer(nNodeId));
            ParameterMap.put("moId", MOId);
            // A non-null result means the node is already linked to this MO. The insert is then
            // skipped, so repeated calls for the same pair leave a single assignment.
            Integer Tmp = (Integer) queryForObject("checkMOIdForNode", ParameterMap);

            // make the assignment between tree node and freq set indirectly via MO
            if(Tmp == null)
            {
                update("insertTreeMo", ParameterMap);
            }
        } catch(DaoException Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        } catch(IllegalStateException ISExc)
        {
        }
                                               
        return nReturn;
    }
    
    /**
     * save a freq set.
     * 
     * @param Info    [IN] freq set info with changes
     * @return        >0 : the stored freq set id, -101 : internal error
     */
    @Override
    public int SaveFreqSet(FreqSet Info)
    {
        // The default of -101 is what a null Info returns, since the IllegalStateException is
        // swallowed without changing nReturn.
        int nReturn = ErrorCodes.ERROR_DAO;
        
        try
        {
            if(Info == null)
            {
                throw new IllegalStateException("No freq set infos available!");
            }

            // Blank or whitespace-only names are stored as null rather than as empty text.
            if(Info.getName() != null &&
               Info.getName().trim().equals(""))
            {
                Info.setName(null);
            }

            // An id of -1 marks a freq set that has not been stored yet. Any other id takes the
            // update path below.
            if(Info.getId() == -1)
            {
                update("insertFreqSet", Info);

                // The new freq set id is read back as the current maximum. Every frequency is then
                // stored under that id.
                Integer MaxId = (Integer) queryForObject("getMaxFreqSetId",null);
	            int nMaxFreqSetId = MaxId.intValue();
	            
	            Info.setId(nMaxFreqSetId);

                // ensure that a MO id is assigned
                HashMap ParameterMap = new HashMap();
                ParameterMap.put("name", Info.getName());
                ParameterMap.put("moType", new Integer(2));
                update("insertMO", ParameterMap);

                // get the max MO id
                Integer MaxMOId = (Integer) queryForObject("getMaxMOId", null);
                int nMaxMOId = MaxMOId.intValue();

                // create an entry in the MO map
                ParameterMap = new HashMap();
                ParameterMap.put("freqSetId", new Integer(nMaxFreqSetId));
                ParameterMap.put("moId", new Integer(nMaxMOId));
                update("insertMoFreqSet", ParameterMap);

	            Frequency[] Frequencies = Info.getFrequencies();	            
	            if(Frequencies != null)
	            {
	                for(int nFrquency = 0; nFrquency < Frequencies.length; nFrquency++)
	                {
	                	Frequency Temp = Frequencies[nFrquency];
	                	Temp.setRefFreqSet(nMaxFreqSetId);
	                    if(Temp.getName() != null &&
	                    	Temp.getName().trim().equals(""))
	                    {
	                    	Temp.setName(null);
	                    }
	                    update("insertFrequency", Temp);	                    
	                }
	            }
	            nReturn = nMaxFreqSetId;
            } else {
            	int nFreqSetId = Info.getId();
            	update("updateFreqSet", Info);
            	
            	// On update, frequencies are matched by name. Stored names missing from the new
            	// array are deleted, names found in both are updated in place, and new names are
            	// inserted.
            	List<Frequency> oldFreqs = queryForList("getFrequenciesForAFreqSet",  Integer.valueOf(nFreqSetId));
            	
            	Frequency[] newFreqs = Info.getFrequencies();
            	Set<String> names = new HashSet<String>();
            	if(newFreqs != null)	{
            		for(Frequency newFreq : newFreqs)	{
            			names.add(newFreq.getName());
            		}
            	}

            	for(Frequency oldFreq : oldFreqs)	{
            		if(!names.contains(oldFreq.getName()))	{
            			update("deleteFrequencyByName", oldFreq);
            		}            		
            	}
            	
            	if(newFreqs != null)	{
            		for(Frequency newFreq : newFreqs)	{
            			// The id is reset to -1 so that only a name match against a stored
            			// frequency can give it an existing id. Any id the caller supplied is
            			// ignored.
            			newFreq.setId(-1);
            			newFreq.setRefFreqSet(nFreqSetId);
            			String szFreqName = newFreq.getName();
            			for(Frequency oldFreq : oldFreqs)	{
            				// The matching runs on the name as given, before blank names are set
            				// to null further down.
            				if(oldFreq.getName() == null ? szFreqName == null : oldFreq.getName().equals(szFreqName))	{
            					newFreq.setId(oldFreq.getId());
            				}
            			}
            			if(newFreq.getName() != null && 	newFreq.getName().trim().equals(""))	{
            				newFreq.setName(null);
            			}
            			if(newFreq.getId() == -1){
            				update("insertFrequency", newFreq);	
            			} else {
            				update("updateFrequency", newFreq);		            				
            			}	            		
            		}
            	}
            	nReturn = Info.getId();	            	
            }
        } catch(DaoException Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        } catch(IllegalStateException ISExc)
        {
        }

        return nReturn;
    }
    
    /**
     * get a equal freq set like the information in the parameter
     * 
     * @param Set          [IN] a freq set with all settings, only the freq set id will not evaluated
     * @return             NULL : freq set is not stored, other : a freq set with all infos
     */
    @Override
    public FreqSet GetFreqSetByFreqSet(FreqSet Set)
    {
        FreqSet Info = null;
        
        try
        {
            if(Set == null)
            {
                throw new IllegalStateException("No freq set infos!");
            }
            
            // The query matches only the freq set parameters. The frequencies are compared below,
            // one candidate at a time.
            List FreqSets = queryForList("getFreqSetByFreqSet", Set);
            if(FreqSets.size() > 0)
            {
                Frequency[] Frequencies = Set.getFrequencies();
                if(Frequencies == null)
                {
                    // A null frequency array is treated as empty, so it matches a stored set that
                    // has no frequencies.
                    Frequencies = new Frequency[0];
                }

                // Compare the freq sets, all freq sets now contain same freq set params.
                // Only one freq set can be equal with the parameters.
                for(int nFreqSet = 0; nFreqSet < FreqSets.size(); nFreqSet++)
                {
                    FreqSet Temp = (FreqSet) FreqSets.get(nFreqSet);
                    
                    List Frqs = queryForList("getFrequency", new Integer(Temp.getId()));

                    if(Frqs.isEmpty() &&
                       Frequencies.length == 0)
                    {
                        Info = Temp;
                        break;
                    }

                    // The arrays are compared as multisets. Each matched stored frequency is
                    // removed, so duplicates must occur equally often. For example, [a, a] against
                    // stored [a, b] matches the first a, fails on the second, and leaves b, so
                    // there is no match.
                    if(Frequencies.length == Frqs.size())
                    {
                        FrequencyComparator Comparator = new FrequencyComparator();

                        // every freq needs to be contained in the other array
                        boolean bFound = true;
                        for(int nFreq = 0; nFreq < Frequencies.length &&
                            bFound; nFreq++)
                        {
                            Frequency Frequency1 = Frequencies[nFreq];
                            bFound = false;
                            for(int nFreq2 = 0; nFreq2 < Frqs.size(); nFreq2++)
                            {
                                Frequency Frequency2 = (Frequency) Frqs.get(nFreq2);
                                if(Comparator.compare(Frequency1, Frequency2) == 0)
                                {
                                    bFound = true;
                                    // Frqs is the list returned by this candidate's query, so
                                    // removing entries from it affects no other candidate.
                                    Frqs.remove(nFreq2);
                                    break;
                                }
                            }
                        }

                        // With equal sizes, an empty list here means every stored frequency was
                        // paired with exactly one parameter frequency.
                        if(Frqs.isEmpty())
                        {
                            Info = Temp;
                            break;
                        }
                    }
                }                
            }
        } catch(IllegalStateException ISExc)
        {
        } catch(DaoException Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Info;
    }

    /**
     * get a freq set by it's id
     * 
     * @param nFreqSetId   [IN] freq set id
     * @return             NULL : freq set is not stored, other : a freq set with all infos
     */
    @Override
    public FreqSet GetFreqSetById(int nFreqSetId)
    {
        FreqSet freqSetObj = null;
        try {
        	// If several rows match, only the first one is returned.
        	List queryResult = queryForList("getFreqSetById", Integer.valueOf(nFreqSetId));
        	if(!queryResult.isEmpty()) {
        		freqSetObj = (FreqSet)queryResult.get(0);
        	} 
        } catch (Exception Exc) {
            if(ServerLogger != null &&
                    ServerLogger.isErrorEnabled())
                {
                    ServerLogger.error(Exc.getMessage());
                }
        }
        return freqSetObj;
    }
    
    /**
     * get a freq set by it's name
     * 
     * @param szName   [IN] freq set name
     * @return             NULL : freq set is not stored, other : a freq set with all infos
     */
    @Override
    public FreqSet GetFreqSetByName(String szName)
    {
        FreqSet freqSetObj = null;
        try {
        	// If several rows share the name, only the first one is returned.
        	List queryResult = queryForList("getFreqSetByName", szName);
        	if(!queryResult.isEmpty()) {
        		freqSetObj = (FreqSet)queryResult.get(0);
        	} 
        } catch (Exception Exc) {
            if(ServerLogger != null &&
                    ServerLogger.isErrorEnabled())
                {
                    ServerLogger.error(Exc.getMessage());
                }
        }
        return freqSetObj;
    }
    
    /**
     * get a frequencie array for a freq set
     * 
     * @param nFreqSetId   [IN] freq set id
     * @return             NULL : freq set is not stored or a freq set without frequencies, other : array of frequencies for this freq set
     */
    @Override
    public Frequency[] GetFrequenciesForFreqSet(int nFreqSetId)
    {
    	// Null covers three cases: an unknown id, a set with no frequencies, and a query failure.
    	Frequency[] frequencies = null;
        try {
        	List freqsList = queryForList("getFrequenciesForAFreqSet", Integer.valueOf(nFreqSetId));
        	if(!freqsList.isEmpty()) {
        		frequencies = new Frequency[freqsList.size()];
        		freqsList.toArray(frequencies);        		
        	}        	
        } catch (DaoException Exc) {
            if(ServerLogger != null &&
                    ServerLogger.isErrorEnabled())
                {
                    ServerLogger.error(Exc.getMessage());
                }	
        }
    	return frequencies;
    }
    
    /**
     * get the stored freq sets as array
     * 
     * @return     the stored freq sets as array
     */
    @Override
    public FreqSet[] GetFreqSets()
    {
        // Null, not an empty array, is returned when there are no freq sets or the query fails.
        FreqSet[] FreqSets = null;
        
        try
        {
            List FreqSetList = queryForList("getFreqSets", null);
            if(FreqSetList.size() > 0)
            {
                FreqSets = new FreqSet[FreqSetList.size()];
                FreqSetList.toArray(FreqSets);

                // for every freq set we need to find the frequencies
                for(int nFreqSet = 0; nFreqSet < FreqSets.length; nFreqSet++)
                {
                    FreqSet Set = FreqSets[nFreqSet];
                    if(Set != null)
                    {
                        List Temp = queryForList("getFrequency", new Integer(Set.getId()));
                        if(Temp.size() > 0)
                        {
                            Frequency[] Frequencies = new Frequency[Temp.size()];
                            Temp.toArray(Frequencies);
                            Set.setFrequencies(Frequencies);
                        }
                    }
                }
            }
        } catch(DaoException Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return FreqSets;
    }
    
    /**
     * get a freq set for a freq set id
     *
     * @param nFreqSetId    [IN] freq set id
     * @return              NULL : freq set is not stored, other : a freq set with this id
     */
    @Override
    public FreqSet GetFreqSetInfo(int nFreqSetId)
    {
        FreqSet Info = null;
        
        try
        {
            Info = (FreqSet)queryForObject("getFreqSet", new Integer(nFreqSetId));

            // Frequencies are set only when at least one exists. Otherwise the field is left as
            // the query produced it.
            if(Info != null)
            {
                List Temp = queryForList("getFrequency", new Integer(nFreqSetId));
                if(Temp.size() > 0)
                {
                    Frequency[] Frequencies = new Frequency[Temp.size()];
                    Temp.toArray(Frequencies);
                    Info.setFrequencies(Frequencies);
                }
            }
        } catch(DaoException Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Info;
    }
    
    /**
     * get all stored freq set infos for a node
     *
     * @param nNodeId     [IN] node
     * @return            the stored freq sets for this node
     */
    @Override
    public FreqSet[] GetFreqSetForNode(int nNodeId)
    {
        // Null is returned when the node has no freq sets or the query fails.
        FreqSet[] FreqSets = null;
        
        try
        {
            List Infos = queryForList("getFreqSetForNode", new Integer(nNodeId));
            if(Infos.size() > 0)
            {
                FreqSets = new FreqSet[Infos.size()];
                Infos.toArray(FreqSets);
                
                // for every freq set we need to find the frequencies 
                for(int nFreqSet = 0; nFreqSet < FreqSets.length; nFreqSet++)
                {
                    FreqSet Set = FreqSets[nFreqSet];
                    if(Set != null)
                    {
                        List Temp = queryForList("getFrequency", Integer.valueOf(Set.getId()));
                        if(Temp.size() > 0)
                        {
                            Frequency[] Frequencies = new Frequency[Temp.size()];
                            Temp.toArray(Frequencies);
                            Set.setFrequencies(Frequencies);
                        }
                    }
                }
            }
        } catch(DaoException Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return FreqSets;
    }
    
    public int DeleteFreqSet(int nFreqSetId) {
        int nReturn = 1;
        
        try
        {
            // remove all group rights for this freq set
            GroupRights Rights = new GroupRights();
            // Only group rights with element type 105 for this id are deleted here. No freq set or
            // frequency rows are touched by this method.
            Rights.setElementType(105);
            Rights.setElementId(nFreqSetId);
            update("deleteGroupRightsForDeletedElement", Rights);
        } catch(DaoException Exc)
        {
            nReturn = ErrorCodes.ERROR_DAO;
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        } catch(IllegalStateException ISExc)
        {
        }

        return nReturn;
    }
    
    /**
     * get a map of freq set id <-> frequency array
     * 
     * @return    the frequencies for the freq set ids
     */
    private HashMap<Integer, Frequency[]> GetAllFrequencies()
    {
        // This is the same grouping as GetAllFreqSetsForNodes, keyed by ref freq set. The rows
        // must arrive ordered by that key, or a later run overwrites an earlier one.
        HashMap<Integer, Frequency[]> Data = new HashMap<Integer, Frequency[]>();
        try
        {
            List Base = queryForList("getAllFrequencies");
            List<Frequency> Tmp = new ArrayList<Frequency>();
            int nLast = -1;
            if(!Base.isEmpty())
            {
                Iterator It = Base.iterator();
                while(It.hasNext())
                {
                    Frequency Info = (Frequency)It.next();
                    if(nLast == -1)
                    {
                        nLast = Info.getRefFreqSet();
                    }

                    if(nLast != -1 &&
                       nLast != Info.getRefFreqSet())
                    {
                        if(!Tmp.isEmpty())
                        {
                            Frequency[] Cur = new Frequency[Tmp.size()];
                            Tmp.toArray(Cur);
                            Data.put(nLast, Cur);

                            Tmp = new ArrayList<Frequency>();
                            nLast = Info.getRefFreqSet();
                        }
                    }
                    Tmp.add(Info);
                }

                // This stores the final group, which the loop leaves open.
                Frequency[] Cur = new Frequency[Tmp.size()];
                Tmp.toArray(Cur);
                Data.put(nLast, Cur);
            }
        } catch(Exception Exc)
        {
            if(ServerLogger != null &&
               ServerLogger.isErrorEnabled())
            {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return Data;
    }

    private TreeInfoDao GetTreeInfoDao()
    {
        // The tree DAO is fetched from the same DAO context on every call.
        return (TreeInfoDao) daoManager.getDao(TreeInfoDao.class, Context.getId());
    }

    /**
     * The logger is copied once, when the class loads. Every use checks it for null, because the
     * value may not be set yet at that time.
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
