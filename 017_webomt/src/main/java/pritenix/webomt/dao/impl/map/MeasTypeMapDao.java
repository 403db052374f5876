package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * DAO implementation for MeasType
 **/
public class MeasTypeMapDao extends BaseSqlMapDao implements MeasTypeDao {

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
    public MeasTypeMapDao(DaoManager Manager, DaoContext Context) {
	super(Manager, Context);
    }


    //##################################################################################################
    //			   MeasTypeDao implementation

    /**
     * This method saves a meas type entry.
     *
     * @param MType the type to be saved
     *
     * @return the measurement type id (positive value) or a negative error code.
     *
     **/
    @Override
    public int SaveMeasType(MeasType MType) {

	// Stays -101 when MType is null, because that IllegalStateException is caught below and
	// ignored.
	int			nReturn = ErrorCodes.ERROR_DAO;

	try {

	    if (MType == null) {
		throw new IllegalStateException("No meas type infos available!");
	    }

	    //
	    // First try to find existing record set for meas type ...
	    //

	    MeasType Found = GetMeasType(MType);
	    // A type matching all given attributes is reused, and its id is returned instead of
	    // inserting another row.
	    if (Found != null) {
		nReturn = Found.getMeasId();
	    }
	    else {

		//
		// Create new entry for 'MeasType' table
		//

		update("insertMeasType", MType);
		
		// The new id is taken as the highest meas type id after the insert.
		Integer Id = (Integer)queryForObject("getMaxMeasTypeId", null);
		nReturn = Id.intValue();
	    }

	}
	catch(IllegalStateException ISExc) {

	}
	catch(Exception Exc) {

	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return nReturn;
    }

    /**
     *	This method tries to find the meas type which has the given attribute values.
     *
     *	@return the List of found <code>MeasType</code> objects.
     *
     **/
    @Override
    public List FindMeasTypes(MeasType Type) {

	// Returns an empty list, not null, if the query fails.
	List		MeasTypes = new ArrayList();

	try {
	    MeasTypes = queryForList("findMeasTypes", Type);
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return MeasTypes;
    }

    /**
     *	This method looks for a meas type with the given attribute values and returns the
     *  first one found.
     *
     *	@return the found <code>MeasType</code> object or null.
     *
     **/
    @Override
    public MeasType GetMeasType(MeasType Type) {
	MeasType			Found = null;

	try {
	    // Only the first match is returned; FindMeasTypes returns all matches.
	    Found = (MeasType)queryForObject("getMeasTypeByMeasType", Type);
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Found;
    }

    /**
     *	This method returns all available meas types in a map,
     *  with key = meas id and value = <code>MeasType</code> objects.
     *
     *	@return the map with available <code>MeasType</code> objects.
     *
     **/
    @Override
    public HashMap<Integer, MeasType> GetAllMeasTypes() {
	HashMap<Integer, MeasType>		Types = new HashMap<Integer, MeasType>();

	try {
	    // Keyed by meas id; a later row with the same id replaces the earlier one.
	    List<MeasType> MTypes = queryForList("getMeasTypes", null);

	    if (!MTypes.isEmpty()) {

		Iterator<MeasType> It = MTypes.iterator();
		
		while(It.hasNext()) {

		    MeasType Next = It.next();
		    Types.put(Next.getMeasId(), Next);
		}
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Types;
    }

    /**
     * This method gets all available measurement types.
     *
     * @return the array with all measurement types.
     *
     **/
    @Override
    public MeasType[] GetMeasTypes() {
	MeasType[]		Types = null;

	try {
	    List MTypes = queryForList("getMeasTypes", null);

	    // No rows gives null, not an empty array.
	    if (!MTypes.isEmpty()) {
		Types = new MeasType[MTypes.size()];
		MTypes.toArray(Types);
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return Types;
    }

    /**
     * This method gets one measurement type by meas type id.
     *
     * @return the found <code>MeasType</code> object (null if no type for 'nMeasId' exist).
     *
     **/
    @Override
    public MeasType GetMeasType(int nMeasId) {
	MeasType		MeasType = null;

	try {
	    MeasType = (MeasType)queryForObject("getMeasType", Integer.valueOf(nMeasId));
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return MeasType;
    }

    /**
     *	This method reads the measurement information header from database which
     *	belongs to a measurement job with given id (id from 'MMMJOB' and 'MMMHEAD' table).
     *	
     *	@param  nNodeId
     *			job id from 'MMMJOB' table
     *
     *	@return the <code>MeasType</code> object for the measurement job.
     *
     **/
    @Override
    public MeasType GetMeasTypeForMeasJob(int nNodeId) {
	MeasType		MeasType = null;

	try {
	    MeasType = (MeasType)queryForObject("getMeasTypeForMeasJob", Integer.valueOf(nNodeId));

	    // The extra query runs only for spectrum types. A nonzero value marks the spectrum as
	    // order based.
	    if (MeasDataAscertainment.IsSpectrum(MeasType) == true) {

		Integer Info = (Integer)queryForObject("getDisHzAsOrders", Integer.valueOf(nNodeId));

		if (Info != null && Info.intValue() != 0) {
		    MeasType.setOrderBasedSpectrum(true);
		}
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return MeasType;
    }

    /**
     *	This method reads the specified trend task 
     *  measurement information header from database.
     *	
     *	@param  nNodeId id from 'MMMJOB' table
     *
     *	@return the <code>MeasType</code> object for the trend task.
     *
     **/
    @Override
    public MeasType GetTrendTaskMeasType(int nNodeId) {
	MeasType		MeasType = null;

	try {
	    MeasType = (MeasType)queryForObject("getMeasTypeForTrendTask", Integer.valueOf(nNodeId));

	    if (MeasType != null) {
		// The flag is set here, so callers can tell a trend task type from a plain job type.
		MeasType.setTrendTask(true);
	    }
	}
	catch(Exception Exc) {

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return MeasType;
    }

    /**
     *	This method deletes the <code>MeasType</code> entry specified by measurement id.
     *
     *	@return 1 or -101 if an error occurred.
     *   
     **/
    @Override
    public int DeleteMeasType(int nMeasTypeId) {
	int			nReturn = 1;

	try {

	    // The reset statements run before the delete, so the type row is removed last.
	    update("resetMMMJobMeasId", Integer.valueOf(nMeasTypeId));
	    update("resetJobMeasId", Integer.valueOf(nMeasTypeId));
	    update("resetBandTrendMeasId", Integer.valueOf(nMeasTypeId));
	    update("resetSetupMeasId", Integer.valueOf(nMeasTypeId));

	    update("deleteMeasType", Integer.valueOf(nMeasTypeId));
	}
	catch(IllegalStateException ISExc) {

	    // DoNothing
	}
	catch(Exception Exc) {

	    nReturn = ErrorCodes.ERROR_DAO;

	    if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
		ServerLogger.error(Exc.getMessage());
	    }
	}

	return nReturn;
    }

    private static Logger		ServerLogger = DaoAccessComponent.ServerLogger;
}
