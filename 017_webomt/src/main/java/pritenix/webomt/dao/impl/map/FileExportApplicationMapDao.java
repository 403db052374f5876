/*
 * Loads, saves and deletes file export applications through iBatis SQL map statements, together
 * with their file entries and user links. Each application also owns a master filter, a finding
 * search filter and alarm classes, which are stored by sibling DAOs from the same manager and
 * context. Those calls pass type code 30 for the master filter and alarm classes and 31 for the
 * search filter, and load, save and delete must keep using the same codes. Saving replaces the
 * child rows by deleting them and inserting them again. Failures come back as ErrorCodes values
 * rather than exceptions, and 1 means success inside the methods.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AlarmClassDao;
import pritenix.webomt.dao.iface.FileExportApplicationDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.OMTFindingDao;
import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.template.MasterFilter;

public class FileExportApplicationMapDao extends BaseSqlMapDao implements FileExportApplicationDao, ErrorCodes {
	
    public FileExportApplicationMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }
    
    @Override
    public FileExportApplication GetFileExportApplication(int nId) {
		// Builds the full application: the base row first, then, only if that row exists, its file
		// entries, user ids and the three filter parts from the sibling DAOs. Returns null when no
		// row has that id or when the base query fails; every exception is logged, not thrown.
		FileExportApplication Application = null;
		try {
			Application = (FileExportApplication)queryForObject("getFileExportApplication", Integer.valueOf(nId));
			if (Application != null) {
				List AppEntries = queryForList("getFileEntriesForApp", Integer.valueOf(nId));
				// The entry and user setters run only when rows exist, so an application with none
				// keeps what the loaded object already holds.
				if (AppEntries.size() > 0) {
					FileEntry[] Entries = new FileEntry[AppEntries.size()];
					AppEntries.toArray(Entries);
					Application.setFileEntries(Entries);
				}
				// The users statement yields Integer values, which are unboxed into an int array
				// in list order.
				List<Integer> AppUsers = queryForList("getAppUsers", Integer.valueOf(nId));
				if (AppUsers.size() > 0) {
					int[] anAppUsers = new int[AppUsers.size()];
					for (int nAppUser = 0; nAppUser < AppUsers.size(); nAppUser++)
						anAppUsers[nAppUser] = AppUsers.get(nAppUser).intValue();
					Application.setApplicationUsers(anAppUsers);
				}
				
				MasterFilter MFilter = GetMasterFilterDao().GetMasterFilter(nId, 30);
				Application.setMFilter(MFilter);
				
				FindingSearch SFilter = GetOMTFindingDao().GetFindingSearchFilter(nId, 31);
				Application.setSearchSettings(SFilter);
				
				Application.setAlarmClasses(GetAlarmClassDao().GetAlarmClasses(nId, 30));
			}
		}
		catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Application;
    }
    
    @Override
    public FileExportApplication[] GetFileExportApplications() {
    	// Returns null, not an empty array, when there are no applications or the list query
    	// fails.
    	FileExportApplication[] Applications = null;
    	try {
			List Apps = queryForList("getFileExportApplications", null);
    		if (Apps.size() > 0) {
    			// The sibling DAOs are looked up once before the loop. Each application then costs
    			// five further lookups: its entries, its users and its three filter parts.
    			MasterFilterDao MFDao = GetMasterFilterDao();
    			OMTFindingDao ODao = GetOMTFindingDao();
    			AlarmClassDao ACDao = GetAlarmClassDao();
    			Applications = new FileExportApplication[Apps.size()];
    			Apps.toArray(Applications);
    			for (int nApp = 0; nApp < Applications.length; nApp++) {
    				List AppEntries = queryForList("getFileEntriesForApp", Integer.valueOf(Applications[nApp].getId()));
        			if (AppEntries.size() > 0) {
        				FileEntry[] Entries = new FileEntry[AppEntries.size()];
        				AppEntries.toArray(Entries);
        				Applications[nApp].setFileEntries(Entries);
        			}
    				List<Integer> AppUsers = queryForList("getAppUsers", Integer.valueOf(Applications[nApp].getId()));
    				if (AppUsers.size() > 0) {
    					int[] anAppUsers = new int[AppUsers.size()];
    					for (int nAppUser = 0; nAppUser < AppUsers.size(); nAppUser++)
    						anAppUsers[nAppUser] = AppUsers.get(nAppUser).intValue();
    					Applications[nApp].setApplicationUsers(anAppUsers);
    				}
        			Applications[nApp].setMFilter(MFDao.GetMasterFilter(Applications[nApp].getId(), 30));
        			Applications[nApp].setSearchSettings(ODao.GetFindingSearchFilter(Applications[nApp].getId(), 31));
        			Applications[nApp].setAlarmClasses(ACDao.GetAlarmClasses(Applications[nApp].getId(), 30));
    			}
    		}
		}
		catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Applications;
    }
    
    @Override
    public int SaveFileExportApplication(FileExportApplication Application) {
    	// Uses 1 as the success marker until the end, where it is swapped for the application's
    	// id; any other value is an error code. Each failed check sets the code and throws
    	// IllegalStateException, and the matching catch swallows it so the code survives.
    	int nReturn = 1;
    	try {
    		if (Application != null) {
    			String szAppName = Application.getName();
    			// The name and the file name must be non-blank and at most 255 characters after
    			// trimming, and the trimmed value is what gets stored.
    			if (szAppName == null || szAppName.trim().equals("") || szAppName.trim().length() > 255) {
    				nReturn = SAVE_FEA_NAME_INVALID;
    				throw new IllegalStateException("Error");
    			}
    			Application.setName(szAppName.trim());
    			
    			// The name check statement receives the whole application. If it returns a name
    			// equal to the submitted one, that name is treated as already taken.
    			String szName = (String)queryForObject("checkFileExportAppName", Application);
    			if (szName != null && szName.equals(szAppName)) {
    				nReturn = SAVE_FEA_NAME_ALREADY_EXIST;
    				throw new IllegalStateException("Error");
    			}
    			
    			String szFileName = Application.getFileName();
    			if (szFileName == null || szFileName.trim().equals("") || szFileName.trim().length() > 255) {
    				nReturn = SAVE_FEA_FILE_NAME_INVALID;
    				throw new IllegalStateException("Error");
    			}
    			Application.setFileName(szFileName.trim());
    			String szFilePath = Application.getFilePath();
    			if (szFilePath == null || szFilePath.trim().equals("")) {
    				nReturn = SAVE_FEA_FILE_PATH_INVALID;
    				throw new IllegalStateException("Error");
    			}
    			Application.setFilePath(szFilePath.trim());
    			// A blank identifier or line break sign is stored as null rather than as
    			// whitespace.
    			String szIdentifier = Application.getIdentifier();
    			if (szIdentifier != null && szIdentifier.trim().equals(""))
    				Application.setIdentifier(null);
    			else if (szIdentifier != null)
    				Application.setIdentifier(szIdentifier.trim());
    			if (Application.getLineBreakSign() != null && Application.getLineBreakSign().trim().equals(""))
    				Application.setLineBreakSign(null);
    			
    			// An id of -1 marks a new application. It is inserted with a last export time of
    			// 0, and its id is then read back as the highest id, because the child inserts
    			// below need it.
    			if (Application.getId() == -1) {
    				Application.setLastExport(0);
    				if (update("insertFileExportApplication", Application) != 1) {
    					nReturn = ERR_INSERT_FEA;
    					throw new IllegalStateException("Error");
    				}
    				else {
    					Integer Id = (Integer)queryForObject("getMaxFileExportAppId", null);
    					Application.setId(Id.intValue());
    				}
    			}
    			else {
    				// For an existing id the row must still be present. After the update, the old
    				// file entries and user links are deleted so the code below can insert the
    				// current set without duplicates.
    				FileExportApplication ApplicationDb = (FileExportApplication)queryForObject("getFileExportApplication", Integer.valueOf(Application.getId()));
    				if (ApplicationDb == null) {
    					nReturn = SAVE_FEA_TO_CHANGE_FEA_DOES_NOT_EXIST;
    					throw new IllegalStateException("Error");
    				}
    				else {
    					if (update("updateFileExportApplication", Application) != 1) {
    						nReturn = ERR_INSERT_FEA;
        					throw new IllegalStateException("Error");
    					}
    	    			DeleteFileEntries(Application.getId());
    	    			update("deleteAppForUsers", Integer.valueOf(Application.getId()));
    				}
    			}
				// Both branches reach this point. SaveFileEntries stamps each entry with the
				// application id, and any result other than 1 ends the save with that code.
				nReturn = SaveFileEntries(Application.getId(), Application.getFileEntries());
				if (nReturn != 1)
					throw new IllegalStateException("Error");
				if (Application.getApplicationUsers() != null) {
    				// One parameter map serves every user: the application id stays fixed, and
    				// userId is overwritten before each insert, which must affect exactly one row.
    				HashMap ParameterMap = new HashMap();
    				ParameterMap.put("fileExportApplicationId", Integer.valueOf(Application.getId()));
    				int[] anAppUsers = Application.getApplicationUsers();
    				for (int nApp = 0; nApp < anAppUsers.length; nApp++) {
    					ParameterMap.put("userId", Integer.valueOf(anAppUsers[nApp]));
    					if (update("insertUserForApp", ParameterMap) != 1) {
    						nReturn = ERR_INSERT_FEA_FOR_USERS;
    						throw new IllegalStateException("Error");
    					}
    				}
				}
				// The master filter is saved only when present, but the search filter and alarm
				// classes are always passed on, even if null. Each step runs only if the one
				// before it returned 1.
				MasterFilter MFilter = Application.getMFilter();
				if (MFilter != null)
					nReturn = GetMasterFilterDao().SaveMasterFilter(Application.getId(), 30, MFilter);
				if (nReturn == 1)
					nReturn = GetOMTFindingDao().SaveFindingSearchFilter(Application.getSearchSettings(), Application.getId(), 31);
				if (nReturn == 1)
					nReturn = GetAlarmClassDao().SaveAlarmClasses(Application.getId(), 30, Application.getAlarmClasses());
				if (nReturn != 1)
					throw new IllegalStateException("Error");
    		}
    		else {
    			// A null application reports the file-name-invalid code. Since that code is not 1,
    			// the final swap never reads the null application.
    			nReturn = SAVE_FEA_FILE_NAME_INVALID;
    			throw new IllegalStateException("Error");
    		}
    	}
    	catch (IllegalStateException Exc) {} //Ignore this exception. Error code is set already.
		catch (Exception Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		// On success the caller receives the id instead of 1; for example, a new application read
		// back as id 42 makes the method return 42.
		if (nReturn == 1)
			nReturn = Application.getId();
    	return nReturn;    	
    }
    
    @Override
    public int DeleteFileExportApplication(int nApplicationId) {
    	// The one-argument form passes true, so it deletes without checking the scheduler for
    	// references.
    	return DeleteFileExportApplication(nApplicationId, true);
    }
    
    @Override
    public int DeleteFileExportApplication(int nApplicationId, boolean bImmediately) {
		int nReturn = 1;
    	try {
    		// When not immediate, any scheduler element of type 30 with this id blocks the delete
    		// with FEA_IN_USE before anything is removed.
    		if (!bImmediately) {
    			HashMap Param = new HashMap();
    			Param.put("elementId", Integer.valueOf(nApplicationId));
    			Param.put("elementTyp", Integer.valueOf(30));
    			List Templates = queryForList("getSchedulerElementIdByType", Param);
    			if (!Templates.isEmpty()) {
        			nReturn = FEA_IN_USE;
    				throw new IllegalStateException("Error");
    			}
    		}
    		// File entries and user links are always removed. The three filter parts follow in
    		// order, each only if the previous call returned 1, and the last code obtained is
    		// returned.
    		DeleteFileEntries(nApplicationId);
    		update("deleteFileExportApplication", Integer.valueOf(nApplicationId));
    		update("deleteAppForUsers", Integer.valueOf(nApplicationId));
    		nReturn = GetMasterFilterDao().DeleteMasterFilter(nApplicationId, 30);
    		if (nReturn == 1)
				nReturn = GetOMTFindingDao().DeleteFindingSearchFilter(nApplicationId, 31);
    		if (nReturn == 1)
				nReturn = GetAlarmClassDao().DeleteAlarmClasses(nApplicationId, 30);
    	}
    	catch (IllegalStateException Exc) {} //Ignore this exception. Error code is set already.
		catch (Exception Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
    }
    
    @Override
    public int UpdateExportTime(int nApplicationId, long lLastExport) {
    	int nReturn = 1;
    	try {
    		// A bare application holding only the id and the new time serves as the statement
    		// parameter. A row count other than 1, such as 0 for an unknown id, gives
    		// UPDATE_FEA_EXPORT_TIME_FAILED.
    		FileExportApplication App = new FileExportApplication();
    		App.setId(nApplicationId);
    		App.setLastExport(lLastExport);
    		int nResult = update("updateFileExportApplicationTime", App);
    		if (nResult != 1)
    			nReturn = UPDATE_FEA_EXPORT_TIME_FAILED;
    	}
		catch (Exception Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
    }

    /**
     * The three helpers fetch sibling DAOs from the same manager under this DAO's context id.
     */
    private AlarmClassDao GetAlarmClassDao() {
        return (AlarmClassDao)daoManager.getDao(AlarmClassDao.class, Context.getId());
    }
    
    private MasterFilterDao GetMasterFilterDao() {
        return (MasterFilterDao)daoManager.getDao(MasterFilterDao.class, Context.getId());
    }
    
    private OMTFindingDao GetOMTFindingDao() {
        return (OMTFindingDao)daoManager.getDao(OMTFindingDao.class, Context.getId());
    }
    
    /**
     * Changes the given entries in place: each gets the application id, and a blank name,
     * description or fix text becomes null. A null or empty array returns 1 with no inserts. The
     * loop stops at the first insert that does not affect exactly one row and returns
     * ERR_INSERT_FILE_ENTRY.
     */
    private int SaveFileEntries(int nApplicationId, FileEntry[] Entries) throws Exception {
    	int nReturn = 1;
        if (Entries != null && Entries.length > 0) {
			for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
				FileEntry Entry = Entries[nEntry];
				Entry.setApplicationId(nApplicationId);
				
				if (Entry.getName() != null && Entry.getName().trim().equals(""))
					Entry.setName(null);
				if (Entry.getDescription() != null && Entry.getDescription().trim().equals(""))
					Entry.setDescription(null);
				if (Entry.getFixText() != null && Entry.getFixText().trim().equals(""))
					Entry.setFixText(null);

				if (update("insertFileEntry", Entry) != 1) {
					nReturn = ERR_INSERT_FILE_ENTRY;
					break;
				}
			}
        }
        return nReturn;
    }
    
    private void DeleteFileEntries(int nApplicationId) throws Exception {
    	update("deleteFileEntriesForApp", Integer.valueOf(nApplicationId));
    }
    
    /**
     * Copied from DaoAccessComponent when this class is initialised, and checked for null before
     * each use.
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
    
}
