/*
 * Reads, saves and deletes template records through named SQL-map statements, attaching each
 * template's entry rows, device rows and, for trending spectrum templates, trending parameters.
 * Bulk reads build per-template arrays from two grouped queries, while single reads fetch a
 * template's rows one query at a time. Saving first makes the name unique through CheckName, then
 * inserts with a new id or updates and rewrites the entry rows. Failures are logged through the
 * static ServerLogger and turned into null results or ERROR_DAO rather than thrown.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.data.tree.TemplateEntry;
import pritenix.webomt.data.tree.TemplateInDevice;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TemplateInfoConstants;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.GroupRights;

/**
 * Mapped SQL Map Dao implementation of Template Info
 */
public class TemplateInfoMapDao extends BaseSqlMapDao implements TemplateInfoDao, ErrorCodes
{
    /**
     * Constructor
     * @param Manager
     * @param Context 
     */
    public TemplateInfoMapDao(final DaoManager Manager, final DaoContext Context)
    {
        super(Manager,Context);
    }//constructor
    
    /**
     * Get all templates from the db
     * @return 
     */
    @Override
    public TemplateInfo[] GetTemplateInfoList()
    {
        // Stays null when the query returns no rows or throws, so callers get null rather than an
        // empty array.
        TemplateInfo[] Infos = null;
        
        try
        {
            final List InfoList = this.queryForList("getTemplateInfos2", null);
            
            if(!InfoList.isEmpty())
            {
                Infos = new TemplateInfo[InfoList.size()];
                InfoList.toArray(Infos);
            }
        }
        catch(final DaoException Exc)
        {
            // Only DaoException is caught; any other runtime exception leaves this method.
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } 

        return Infos;
    }//GetTemplateInfoList
    
    /**
     * Get Tempaltes for trending spectrum jobs
     * @return Templates
     * @param	bTrendingParameter	true means that trending parameter will be returned via DAO as well
     */
    @Override
    public TemplateInfo[] GetTrendingSpectrumTemplates(boolean bTrendingParameter)
    {
        TemplateInfo[] Infos = null;

        try
        {
            final List InfoList = this.queryForList("getTrendingSpectrumTemplateInfos", null);
            
            if(!InfoList.isEmpty())
            {
                Infos = new TemplateInfo[InfoList.size()];
                InfoList.toArray(Infos);
            }
            
            // With the flag set, each template costs one more query, plus one query per trending
            // parameter it has.
            if (bTrendingParameter)
            {
            	if (Infos != null)
                {
                    for(int nCount = 0; nCount < Infos.length; nCount++) 
                    {
                        TemplateInfo Info = Infos[nCount];                    
                        // Trending parameters are looked up by the template's base tree node id,
                        // not by its template id.
                        List TrendParams = this.queryForList("getTrendingParams",new Integer(Info.getBaseTreeNodeId()));                    
                        
                        if(!TrendParams.isEmpty()) 
                        {
                            TrendingParameter[] Params = new TrendingParameter[TrendParams.size()];
                            TrendParams.toArray(Params);
                            Info.setTrendParams(Params);
                            
                            for (int nParam = 0; nParam < Params.length; nParam++)
                            {
                            	// Each parameter's job id is filled by a separate lookup keyed by
                            	// its user-defined id, and the result is cast to Integer.
                            	Params[nParam].setJobId((Integer)this.queryForObject("getNodeIdByUserDefId", Params[nParam].getUserDefId()));
                            }
                        }
                    }   
                }//if              
            }//if        
        }
        catch(Exception Exc)
        {
            // Any exception is caught here, even one from inside the loop, so the returned array
            // may hold templates whose trending parameters were only partly filled.
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } 

        return Infos;
    }//GetTrendingSpectrumTemplates
    
    /**
     * Get all templates from the db
     * @return 
     */
    @Override
    public TemplateInfo[] GetTemplateInfos()
    {
        TemplateInfo[] Infos = null;
        
        try
        {
            final List<TemplateInfo> Tempaltes = (List<TemplateInfo>)this.queryForList("getAllTemplateInfos");                
            if(!Tempaltes.isEmpty())
            {
                // Both maps are loaded only when at least one template exists: two bulk queries
                // replace per-template queries.
                final HashMap<Integer, TemplateEntry[]> Entries = this.GetAllTemplateEntries();
                final HashMap<Integer, TemplateInDevice[]> templateInDevice = this.GetAllTemplateInDevice();                

                Infos = new TemplateInfo[Tempaltes.size()];
                
                Iterator<TemplateInfo> It = Tempaltes.iterator();
                int nCount = 0;
                
                while(It.hasNext())
                {
                    Infos[nCount] = It.next();
                    // A template with no entry rows gets null from the map lookup, so its entries
                    // stay null rather than an empty array.
                    Infos[nCount].setEntries(Entries.get(Infos[nCount].getTemplateId()));
                    Infos[nCount].setTemplateInDevices(templateInDevice.get(Infos[nCount].getTemplateId()));
                    nCount++;
                }
            }
        }
        catch(final DaoException Exc)
        {
            // The two helper methods log and swallow their own failures, so a failing entries or
            // device query still returns templates, with null arrays.
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } 

        return Infos;
    }//GetTemplateInfos
    
    /**
     * Get one specific
     * @param nTemplateInfoId
     * @return 
     */
    @Override
    public TemplateInfo GetTemplateInfo(final int nTemplateInfoId)
    {
        TemplateInfo Info = null;
            
        try
        {
            // When no row matches, Info stays null and neither entries nor device rows are
            // queried.
            Info = (TemplateInfo)this.queryForObject("getTemplateInfos", new Integer(nTemplateInfoId));
            
            if(Info!=null)
            {
                // Entries are keyed by the loaded template's id, while the device query below uses
                // the requested id.
                final List EntryList = this.queryForList("getTemplateEntries", new Integer(Info.getTemplateId()));
                if(!EntryList.isEmpty()) 
                {
                    final TemplateEntry[] Entries = new TemplateEntry[EntryList.size()];
                    EntryList.toArray(Entries);
                    Info.setEntries(Entries);
                }
                // The separate try keeps the template and its entries when only the device-row
                // query fails.
                try 
                {
                	List tmp = this.queryForList("getTemplateInDevice",Integer.valueOf(nTemplateInfoId));
                	
					if (!tmp.isEmpty())
					{
						TemplateInDevice[] array = new TemplateInDevice[tmp.size()];
						tmp.toArray(array);
						Info.setTemplateInDevices(array);
					}
				}
                catch(Exception exc)
                {
                	if(ServerLogger!=null && ServerLogger.isErrorEnabled())
						ServerLogger.error(exc.getMessage());
				}
            }
        }
        catch(final DaoException Exc)
        {
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
       
        return Info;
    }//GetTemplateInfo
    
    /**
     * Save the given one
     * @param Info
     * @return 
     */
    @Override
    public int SaveTemplateInfo(final TemplateInfo Info)
    {
        // Starts at 1, so a null Info returns 1 without touching the database.
        int nReturn = 1;
        
        try
        {
            if(Info!=null)
            {
                // Runs before the other writes and may rename the template, e.g. to "Pump_1", and
                // its DaoException lands in the catch below.
                this.CheckName(Info);

                // Blank comments and owner names are stored as null rather than as whitespace.
                if(Info.getTemplateComment()!=null && Info.getTemplateComment().trim().equals(""))
                    Info.setTemplateComment(null);

                if(Info.getOwnerName()!=null && Info.getOwnerName().trim().equals(""))
                    Info.setOwnerName(null);
                
                // A missing or blank string id is replaced by a generated one; the following check
                // clears it only if that generated value is itself blank.
                if (Info.getTemplateStrId()==null || Info.getTemplateStrId().trim().equals(""))
                    Info.setTemplateStrId(TemplateInfoConstants.GetTemplateStringID());

                if(Info.getTemplateStrId()!=null && Info.getTemplateStrId().trim().equals(""))
                    Info.setTemplateStrId(null);
                
                /* Set default version */
                Info.setVerMinor(1);
                // Runs on both insert and update, so any version the caller set is overwritten
                // with 1.1.
                Info.setVerMajor(1);

                /* Insert or update */
                if(Info.getTemplateId()==-1)
                {
                    /* Set creation time */
                    Info.setCreationTime((int)(System.currentTimeMillis() / 1000));
                    
                    /* Set id */
                    final Integer Id = (Integer)this.queryForObject("getMaxTemplateInfoId", null);
                    // The new id is the stored maximum plus one, e.g. a maximum of 41 gives 42;
                    // the creation time set just before is in whole seconds since the epoch.
                    Info.setTemplateId(Id.intValue() + 1);
                    this.update("insertTemplateInfo", Info);
                }
                else
                {
                    /* Update */
                    this.update("updateTemplateInfo", Info);
                    // Entry rows are dropped on every update and rebuilt below from
                    // Info.getEntries(); an update with null entries leaves the template without
                    // any.
                    this.update("deleteTemplateEntries", new Integer(Info.getTemplateId()));
                    // Device rows given with the info replace the stored ones; without any, the
                    // stored rows stay. A failure here is only logged.
                    if(Info.getTemplateInDevices()!=null)
                    {
                        try
                        {
                            this.update("deleteTemplateInDevice2", Integer.valueOf(Info.getTemplateId()));
                        }
                        catch(Exception exc)
                        {
                            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                                ServerLogger.error(exc.getMessage());
                        }
                    }
                }

                /* Manage Entries */
                if(Info.getEntries()!=null)
                {
                    final TemplateEntry[] Entries = Info.getEntries();

                    for(int nEntry = 0; nEntry<Entries.length; nEntry++)
                    {
                        if(Entries[nEntry] != null)
                        {
                            // Each entry is stamped with the final template id, which for an
                            // insert was only assigned above.
                            Entries[nEntry].setTemplateId(Info.getTemplateId());			
                            this.update("insertTemplateEntry", Entries[nEntry]);
                        }
                    }
                }
                
                if (Info.getTemplateInDevices() != null) 
                {
					TemplateInDevice[] tmp = Info.getTemplateInDevices();

					for (int nEntry = 0; nEntry < tmp.length; nEntry++) {
						// Null slots in the device array are skipped, as null entries are above.
						if (tmp[nEntry] != null) 
						{
							tmp[nEntry].setTemplateId(Info.getTemplateId());
							try
							{
								// A failing device row is only logged, and the loop goes on with
								// the remaining rows.
								this.update("insertTemplateInDevice",tmp[nEntry]);
							}
							catch(Exception exc)
							{
								if(ServerLogger!=null && ServerLogger.isErrorEnabled())
									ServerLogger.error(exc.getMessage());
							}							
						}
					}
				}
                // On success the template's id is returned, the newly assigned one for an insert.
                nReturn = Info.getTemplateId();
            }
        }
        catch(Exception Exc)
        {
            // Any exception from the steps above, including from CheckName, gives ERROR_DAO;
            // writes made before the failure are not undone by this method.
            nReturn = ERROR_DAO;
            
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return nReturn;
    }//SaveTemplateInfo
    
    
    /**
     * Delete a special one (including entries and group rights !)
     * @param nTemplateId
     * @return 
     */
    @Override
    public int DeleteTemplateInfo(final int nTemplateId)
    {
        // Stays 1 when all deletes succeed.
        int nReturn = 1;
        
        try
        {
            // Entry rows are removed before the template row itself.
            this.update("deleteTemplateEntries", new Integer(nTemplateId));
            this.update("deleteTemplateInfo", new Integer(nTemplateId));
            
            try 
            {
				// A failure removing device rows is logged but does not change the return value.
				this.update("deleteTemplateInDevice2",Integer.valueOf(nTemplateId));
			}
            catch (Exception exc) 
            {
            	if(ServerLogger!=null && ServerLogger.isErrorEnabled())
					ServerLogger.error(exc.getMessage());
			}
            
            /* Delete group rights */
            final GroupRights Rights = new GroupRights();
            // Group rights rows are matched by element type 104 together with this template's id.
            Rights.setElementType(104);
            Rights.setElementId(nTemplateId);
            this.update("deleteGroupRightsForDeletedElement", Rights);
        }
        catch(final DaoException Exc)
        {
            // Only DaoException is caught; other runtime exceptions leave the method.
            nReturn = ERROR_DAO;
            
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
        
        return nReturn;
    }//DeleteTemplateInfo

    /**
     * Read all template entries and create TemplateEntry-Arrays
     * @return all entries grouped by id
     */
    private HashMap<Integer, TemplateEntry[]> GetAllTemplateEntries()
    {
        // Stays empty when the query has no rows or fails, so every lookup in it then yields null.
        final HashMap<Integer, TemplateEntry[]> Data = new HashMap<Integer, TemplateEntry[]>();
        
        try
        {
            final List Base = this.queryForList("getAllTemplateEntries");
            List<TemplateEntry> Tmp = new ArrayList<TemplateEntry>();
            
            // -1 marks that no group has started yet.
            int nLast = -1;
            
            if(!Base.isEmpty())
            {
                Iterator It = Base.iterator();
                TemplateEntry Info;
                
                while(It.hasNext())
                {
                    Info = (TemplateEntry)It.next();
                    
                    if(nLast == -1) nLast = Info.getTemplateId();
                    
                    // Rows with ids 5, 5, 7 trace as: nLast becomes 5, the third row differs, so
                    // [5, 5] is stored under 5 and a new list starts with nLast 7. Only
                    // consecutive runs form one group; if an id appears again later, its array
                    // replaces the earlier one.
                    if(nLast!=-1 && nLast!=Info.getTemplateId() && !Tmp.isEmpty())
                    {
                        TemplateEntry[] Cur = new TemplateEntry[Tmp.size()];
                        Tmp.toArray(Cur);
                        Data.put(nLast, Cur);
                        Tmp = new ArrayList<TemplateEntry>();
                        
                        nLast = Info.getTemplateId();
                    }
                    
                    Tmp.add(Info);
                }
                
                // The loop stores a group only when the id changes, so the last group is stored
                // here after it, e.g. [7] under 7.
                final TemplateEntry[] Cur = new TemplateEntry[Tmp.size()];
                Tmp.toArray(Cur);
                Data.put(nLast, Cur);
            }
        }
        catch(final Exception Exc)
        {
            // A failure mid-loop returns the groups stored so far, and the group being built is
            // lost.
            if(ServerLogger!=null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
                        
        return Data;
    }//GetAllTemplateEntries
    
    
    /**
     * Read all template in device entries and create TemplateInDevice-Arrays
     * @return all entries grouped by id
     */
    private HashMap<Integer, TemplateInDevice[]> GetAllTemplateInDevice() {
    	
		// Groups device rows exactly as GetAllTemplateEntries groups entry rows: consecutive rows
		// with the same template id form one array.
		final HashMap<Integer, TemplateInDevice[]> Data = new HashMap<Integer, TemplateInDevice[]>();

		try {
			final List Base = this.queryForList("getAllTemplateInDevice");
			List<TemplateInDevice> Tmp = new ArrayList<TemplateInDevice>();

			int nLast = -1;

			if (!Base.isEmpty()) {
				Iterator It = Base.iterator();
				TemplateInDevice Info;

				while (It.hasNext()) {
					Info = (TemplateInDevice) It.next();

					if (nLast == -1)
						nLast = Info.getTemplateId();

					// With rows 3, 4, 4 the first row is stored under 3 when 4 arrives, and the
					// two rows for 4 are stored after the loop.
					if (nLast != -1 && nLast != Info.getTemplateId()
							&& !Tmp.isEmpty()) {
						TemplateInDevice[] Cur = new TemplateInDevice[Tmp.size()];
						Tmp.toArray(Cur);
						Data.put(nLast, Cur);
						Tmp = new ArrayList<TemplateInDevice>();

						nLast = Info.getTemplateId();
					}

					Tmp.add(Info);
				}

				final TemplateInDevice[] Cur = new TemplateInDevice[Tmp.size()];
				Tmp.toArray(Cur);
				Data.put(nLast, Cur);
			}
		} catch (final Exception Exc) {
			// Failures are logged and the partly filled map is returned.
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return Data;
	}
    
    /**
     * Check for the name 
     * @param Info
     * @throws com.ibatis.dao.client.DaoException
     */
    private void CheckName(final TemplateInfo Info) throws DaoException
    {
        int nCount = 1;
        String szOrginName = Info.getTemplateName();
        
        // A null or blank name is replaced before the uniqueness check.
        if(szOrginName==null || szOrginName.trim().equals(""))
        {
            szOrginName = "New Template";
            Info.setTemplateName(szOrginName);
        }

        while(true)
        {
            // The query gets the whole TemplateInfo, so every field it reads can affect which
            // names count as taken; a DaoException here propagates to the caller.
            final List Names = this.queryForList("checkTemplateInfoName", Info);

            if(Names.isEmpty()) break;

            // Suffixes are always added to the original name, e.g. "Pump" taken and "Pump_1" taken
            // leads to "Pump_2", never "Pump_1_2".
            Info.setTemplateName(szOrginName + "_" + nCount);
            
            // Once the candidate exceeds 255 characters the loop stops and keeps that name even
            // though it was not checked.
            if(Info.getTemplateName().length()>255) break;
            
            nCount++;
        }
    }//CheckName
    
    
    /**
     * ServerLogger
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
    
}//TemplateInfoMapDao
