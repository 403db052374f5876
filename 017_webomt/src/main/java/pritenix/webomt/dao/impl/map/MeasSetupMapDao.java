package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.user.GroupRights;

/**
 * DAO implementation for MeasSetup
 **/
public class MeasSetupMapDao extends BaseSqlMapDao implements MeasSetupDao {

    /**
     *	Constructor.
     *
     *	@param  Manager
     *          DaoManager object.
     *
     *	@param  Context
     *          DaoContext object.
     *
     **/
    public MeasSetupMapDao(DaoManager Manager, DaoContext Context) {
	super(Manager, Context);
    }


    //##################################################################################################
    //			   MeasSetupDao implementation

    /**
     * This function gets a meas setup by all setup infos. 
     *
     * @param Setup measurement setup
     *
     * @return the found (first) meas setup
     *
     **/
    @Override
    public MeasSetup GetMeasSetupBySetup(MeasSetup Setup) {

	MeasSetup Found = null;
    
	try {
	    Found = (MeasSetup)queryForObject("getMeasSetupByMeasSetup", Setup);
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Found;
    }
    
    /**
     *	This method saves or updates a measurement setup.
     *
     *	@param Setup the configured setup. 
     *
     *	@return the measurement setup id (positive value) or a negative error code.
     *
     **/
    @Override
    public int SaveMeasSetup(MeasSetup Setup) {
	// Stays -101 when Setup is null, because that IllegalStateException is caught below and
	// ignored.
	int			nReturn = ErrorCodes.ERROR_DAO;

	try {

	    if (Setup == null) {
		throw new IllegalStateException("No meas setup infos available!");
	    }

	    //
	    // Normalize alias name and setup name
	    //

	    if (Setup.getAliasName() != null && Setup.getAliasName().trim().equals("")) {
		// A blank alias is stored as null rather than as whitespace.
		Setup.setAliasName(null);
	    }

	    if (Setup.getName() == null || Setup.getName().trim().equals("")) {
		// A missing or blank name falls back to SETUP_NAME_DEFAULT.
		Setup.setName(SETUP_NAME_DEFAULT);
	    }

	    //
	    // Check if already exists meas setup with this setup number ...
	    //

	    List Found = queryForList("checkSetupNumber", Setup);
	    // Any row from checkSetupNumber aborts before writing. The caught exception leaves -80600
	    // as the return value.
	    if (!Found.isEmpty() && (Found.size() > 0)) {
		nReturn = ErrorCodes.MEAS_SETUP_NUMBER_ALREADY_EXISTS;
		throw new IllegalStateException("Setup number already exists!");
	    }

	    //
	    // Now store meas setup ...
	    //
	    
	    if (Setup.getId() == -1) {

		// The insert statement depends on whether common setup data is present. The same choice
		// applies to updates below.
		if (Setup.getCommonSetupData() != null) {
		    update("insertMeasSetup", Setup);
		}
		else {
		    update("insertMeasSetup2", Setup);
		}
		
		// The new id is taken as the highest setup id after the insert.
		Integer Id = (Integer)queryForObject("getMaxMeasSetupId", null);
		nReturn = Id.intValue();
	    }
	    else {

		if (Setup.getCommonSetupData() != null) {
		    update("updateMeasSetup", Setup);
		}
		else {
		    update("updateMeasSetup2", Setup);
		}
		
		// Id -1 marks a new setup. Any other id updates that row, and the same id is returned.
		nReturn = Setup.getId();
	    }
	}
	catch(DaoException Exc) {

	    // Any DaoException yields -101, even after a duplicate check or insert already ran.
	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	catch(IllegalStateException ISExc) {

	}

	return nReturn;
    }
   
    /**
     *	This method updates the alias name of a measurement setup.
     *
     *	@param Setup the configured setup. 
     *
     *	@return 1 or an error code (value < 0 -&gt; see <code>ErrorCodes</code> for possible values).
     *
     **/
    @Override
    public int UpdateMeasSetupAliasName(MeasSetup Setup) {
	int			nReturn = 1;

	try {

	    // A null Setup updates nothing and still returns 1.
	    if (Setup != null) {

		// A blank alias is stored as null, as in SaveMeasSetup.
		if (Setup.getAliasName() != null && Setup.getAliasName().trim().equals("")) {
		    Setup.setAliasName(null);
		}

		update("updateAliasName", Setup);
	    }
	}
	catch(DaoException Exc) {

	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return nReturn;
    }

    /**
     * This method returns all available meas setups.
     *
     * @param bForProccessParameters If <code>true</code>, all meas. setups for call getProcessParametersTrend 
     *				     will be returned
     *
     * @param bWithMeasTypeInfos If <code>true</code>, only the meas. setups with meas. type info infos
     *				 will be returned
     *
     * @return the array of <code>MeasSetup</code> objects with all setup data 
     *         (only the 'main' table setup data).
     *
     **/
    @Override
    public MeasSetup[] GetMeasSetups(boolean bForProccessParameters, boolean bWithMeasTypeInfos) {
	return GetMeasSetups(bForProccessParameters, bWithMeasTypeInfos, false, null);
    }

    /**
     * This method returns all available (main) meas setups.
     *
     * @param bForProccessParameters If <code>true</code>, all meas. setups for call getProcessParametersTrend 
     *				     will be returned
     *
     * @param bWithMeasTypeInfos If <code>true</code>, only the meas. setups with meas. type info infos
     *				 will be returned
     *
     * @param bWithDeviceSetupData If <code>true</code>, all device extra setup data infos will be returned
     *
     * @param szDeviceTyp If available, only device setup data for this device type will be returned
     *
     * @return the array of <code>MeasSetup</code> objects with setup data 
     *         (only the 'main' table setup data).
     *
     **/
    @Override
    public MeasSetup[] GetMeasSetups(boolean bForProccessParameters, 
				     boolean bWithMeasTypeInfos,
				     boolean bWithDeviceSetupData,
				     String szDeviceTyp) {
	MeasSetup[]		All = null;

	try {
	    List MeasSetups = null;
	    // Query choice: the process-parameter flag wins, and the meas-type-info flag picks its
	    // variant. With neither flag set, all setups are read.
	    String szQuery = "getMeasSetups";

	    if (bForProccessParameters) {

		if (bWithMeasTypeInfos) {
		    szQuery = "getSetupsForProcessParam2";
		}
		else {
		    szQuery = "getSetupsForProcessParam";
		}
	    }
	    else if (bWithMeasTypeInfos) {
		szQuery = "getSetupsWithMeasTypeInfo";
	    }
	    else {
		szQuery = "getMeasSetups";
	    }
		
	    MeasSetups = queryForList(szQuery, null);
	
	    // No rows gives null, not an empty array. The device data step is then skipped.
	    if (MeasSetups.size() > 0) {
		All = new MeasSetup[MeasSetups.size()];
		MeasSetups.toArray(All);
	    }

	    //
	    // Now read the belonging device setup infos (can be more)
	    //

	    if (bWithDeviceSetupData && All != null) {

		DeviceDao Dao = GetDeviceDao();

		// Without a device type, all device setup data of each setup is attached. With a type, a
		// one-element array is set only when data for that type exists; otherwise the setup data
		// stays as read.
		for (int nTmp = 0;nTmp < All.length; nTmp++) {

		    if (All[nTmp] != null) {

			if (szDeviceTyp == null) {
			    All[nTmp].setSetupData(Dao.GetDeviceSetupDataForSetup(All[nTmp].getId()));
			}
			else {
			    DeviceSetupData	DS = Dao.GetDeviceSetupData(All[nTmp].getId(), szDeviceTyp);
			    if (DS != null) {
				DeviceSetupData Array[] = new DeviceSetupData[1];
				Array[0] = DS;

				All[nTmp].setSetupData(Array);
			    }				    
			}
		    }
		}
	    }
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return All;
    }

    /**
     * This method returns all available (main) meas setups in a map,
     * with key = setup id and value = <code>MeasSetup</code> objects.
     *
     * @return the map with available meas setups 
     *         (only the 'main' table setup data).
     *
     **/
    @Override
    public HashMap<Integer, MeasSetup> GetMeasSetups() {
	// Returns an empty map, never null, when there are no rows or a query fails.
	HashMap<Integer, MeasSetup> All = new HashMap<Integer, MeasSetup>();

	try {

	    List<MeasSetup> MeasSetups = queryForList("getMeasSetups");
	
	    if (!MeasSetups.isEmpty()) {

		Iterator<MeasSetup> It = MeasSetups.iterator();

		while(It.hasNext()) {

		    MeasSetup Next = It.next();
		    // Keyed by setup id; a later row with the same id replaces the earlier one.
		    All.put(Next.getId(), Next);
		}
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return All;
    }

    /**
     * This method returns all available (main) meas setups for visual inspection.
     *
     * @return the array of <code>MeasSetup</code> objects with setup data 
     *         (only the 'main' table setup data).
     *
     **/
    @Override
    public MeasSetup[] GetMeasSetupsForVisualInspection() {
	MeasSetup[]		Setups = null;

	try {
	    List MeasSetups = null;

	    MeasSetups = queryForList("getSetupsForInspection", null);
	
	    if (MeasSetups.size() > 0) {
		Setups = new MeasSetup[MeasSetups.size()];
		MeasSetups.toArray(Setups);
	    }
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Setups;
    }

    /**
     * This method returns a meas setup by a measurement id.
     *
     * @return the found meas setup 
     *
     **/
    @Override
    public MeasSetup GetMeasSetupByMeasId(int nMeasId) {
	MeasSetup		Setup = null;

	try {

	    List Tmp = queryForList("getSetupByMeasId", new Integer(nMeasId));

	    if (!Tmp.isEmpty()) {
		// Only the first matching row is returned.
		Setup = (MeasSetup)Tmp.get(0);
	    }
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Setup;
    }

    /**
     * This method returns the meas setup found by 
     * the given setup numnber.
     *
     * @param aSetupNumber setup number of meas setup to find
     *
     * @return the found meas setup (as an object)
     *
     **/
    @Override
    public MeasSetup GetMeasSetupBySetupNumber(int aSetupNumber) {
	MeasSetup		Setup = null;

	try {
	    Setup = (MeasSetup)queryForObject("getSetupBySetupNumber", new Integer(aSetupNumber));
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Setup;
    }

    /**
     * This method returns all existing meas setups with setup number
     * of the given array of setup numbers.
     *
     * @param anSetupNumbers array of the setup numbers to look for.
     *
     * @return the array of found setups 
     *
     **/
    @Override
    public MeasSetup[] GetMeasSetupsBySetupNumber(int anSetupNumbers[]) {
	MeasSetup[] Setups = null;

	try {

	    if (anSetupNumbers != null && anSetupNumbers.length > 0) {

		// The result has one slot per requested number in the same order. A number with no setup
		// leaves null in its slot.
		Setups = new MeasSetup[anSetupNumbers.length];
	    }
	    else {
		// Null or empty input returns null; this exception is caught below and ignored.
		throw new IllegalArgumentException("No setup numbers available");
	    }

	    for (int nSetupNum = 0;nSetupNum < anSetupNumbers.length; nSetupNum++) {

		// A DaoException here returns the array filled only up to the failing number.
		Setups[nSetupNum] = (MeasSetup)queryForObject("getSetupBySetupNumber", new Integer(anSetupNumbers[nSetupNum]));
	    }
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	catch(IllegalArgumentException IAExc) {

	}

	return Setups;
    }

    /**
     *	This method returns a measurement setup by a setup id.
     *
     *	@param  nSetupId
     *           The setup Id.
     *
     *	@return the <code>MeasSetup</code> object belonging to setup id.
     *
     **/
    @Override
    public MeasSetup GetMeasSetup(int nSetupId) {
	MeasSetup		Setup = null;

	try {
	    Setup = (MeasSetup)queryForObject("getSetup", new Integer(nSetupId));
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Setup;
    }

    /**
     *	This method returns the setup which belongs to job-id (po number).
     *
     *	@param  nJobId
     *           The job id (wrk po number id).
     *
     *	@return the <code>MeasSetup</code> object which belongs to setup id.
     *
     **/
    @Override
    public MeasSetup GetMeasSetupForJob(int nJobId) {
	MeasSetup		Setup = null;

	try {
	    Setup = (MeasSetup)queryForObject("getSetupForJob", new Integer(nJobId));
	}
	catch(DaoException Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Setup;
    }

    /**
     *	This method deletes the setup entry specified by nSetupId.
     *
     *	@return 1 or -101 if an error occurred.
     *   
     **/
    @Override
    public int DeleteSetup(int nSetupId) {
	// Dependent rows are deleted first, then group rights, then the setup row itself. A failure
	// part-way returns -101 after the earlier deletes have already been issued.
	int			nReturn = 1;

	try {

	    //
	    // Delete first all depending record sets ...
	    //

	    update("deleteFilterSetupsBySetup", new Integer(nSetupId));
	    update("deleteDeviceSetupDataBySetup", new Integer(nSetupId));

	    //
	    // Then delete group right infos (element type 100 = setup)
	    //

	    GroupRights Rights = new GroupRights();
	    Rights.setElementType(100);
	    // Group rights are matched by element type and element id.
	    Rights.setElementId(nSetupId);

	    update("deleteGroupRightsForDeletedElement", Rights);

	    //
	    // Delete the setup entry ...
	    //

	    update("deleteSetup", new Integer(nSetupId));
	}
	catch(DaoException Exc) {

	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}
	catch(IllegalStateException ISExc) {

	}

	return nReturn;
    }

    //#########################################################################################
    //####			private methods						    ####
    //#########################################################################################

    private DeviceDao GetDeviceDao() {
	return (DeviceDao)daoManager.getDao(DeviceDao.class, Context.getId());
    }

    private static final String	SETUP_NAME_DEFAULT = "setup name";
    private static Logger		ServerLogger = DaoAccessComponent.ServerLogger;
}
