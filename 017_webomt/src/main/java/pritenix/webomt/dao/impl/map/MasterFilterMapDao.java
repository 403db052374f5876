/*
 * Reads, replaces and deletes the stored filter set for one element, which is keyed by an element
 * id and a numeric element type, through named mapped statements on the base DAO. GetMasterFilter,
 * SaveMasterFilter and DeleteMasterFilter each branch on the element type to choose which parts
 * apply: data, time, data type, machine train and alarm filters, plus route, event and tree id
 * lists. The three chains must list the same parts for a type so that what is saved can be read
 * back. Saving always deletes first, then inserts the chosen parts in a fixed order and stops at
 * the first part whose code is not 1. Private readers log and return null on failure, while the
 * public writers turn exceptions into ErrorCodes.ERROR_DAO.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.beans.Datasource;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.data.alarm.AlarmFilter;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MachineTrainFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * Every public method takes the same (nRefId, nRefType) pair and passes it on as elementId and
 * elementType to each statement. A type not listed in the chains reads as null, saves nothing and
 * deletes nothing.
 */
public class MasterFilterMapDao extends BaseSqlMapDao implements MasterFilterDao {
	/**
	 * Setup-type keys written to and matched against the setupType parameter, which lets one
	 * element hold three separate setup id lists. The values must match those already stored.
	 */
	private static final int PROCESS_PARAM_SETUPS = 0;
	private static final int VISUAL_INSPECTION_SETUPS = 1;
	private static final int SETUPS = 2;

	public MasterFilterMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Builds the combined filter by running only the part readers that belong to nRefType. Each
	 * reader swallows and logs its own errors, so this method does not throw for a failed query.
	 */
	@Override
	public MasterFilter GetMasterFilter(int nRefId, int nRefType) {
		MasterFilter MFilter = null;
		DataFilter DFilter = null;
		TimeFilter TFilter = null;
		DataTypeFilter DTFilter = null;
		AlarmFilter AFilter = null;
		MachineTrainFilter MTFilter = null;
		int[] anRouteIds = null;
		int[] anEventIds = null;
		int[] anTreeIds = null;
		
		// Each reference type has its own set of filters
		if(nRefType == 66) {
			// Type 66 is the only type here that reads both the data filter and the tree ids.
			DFilter = GetDataFilter(nRefId, nRefType);
			TFilter = GetTimeFilter(nRefId, nRefType);
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
			anTreeIds = GetTreeFilter(nRefId, nRefType);	
		}
		else if(nRefType == 10) {
			DFilter = GetDataFilter(nRefId, nRefType);		
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
		}
		else if(nRefType == 30) {
			DFilter = GetDataFilter(nRefId, nRefType);		
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
			anEventIds = GetFilterEvents(nRefId, nRefType);
			AFilter = GetAlarmFilter(nRefId, nRefType);
		}
		else if(nRefType == 74) {
			DFilter = GetDataFilter(nRefId, nRefType);		
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
			anEventIds = GetFilterEvents(nRefId, nRefType);
		}
		else if(nRefType == 1 || nRefType == 64) {
			// Types 1 and 64 share one branch and differ from 2 and 65 only by also reading the
			// alarm filter.
			TFilter = GetTimeFilter(nRefId, nRefType);
			DFilter = GetDataFilter(nRefId, nRefType);		
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			AFilter = GetAlarmFilter(nRefId, nRefType);
		}
		else if(nRefType == 2 || nRefType == 65) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			DFilter = GetDataFilter(nRefId, nRefType);		
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
		}
		else if (nRefType == 70) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
			anTreeIds = GetTreeFilter(nRefId, nRefType);
			anEventIds = GetFilterEvents(nRefId, nRefType);
		}
		else if(nRefType == 72) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
		}
		else if(nRefType == 20) {
			DFilter = GetDataFilter(nRefId, nRefType);
			TFilter = GetTimeFilter(nRefId, nRefType);
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
		}
		else if(nRefType == 21) {
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);			
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
		}
		else if(nRefType == 22) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
		}
		else if(nRefType == 23) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			DTFilter = GetDataTypeFilter(nRefId, nRefType);
			MTFilter = GetMachineTrainFilter(nRefId, nRefType);
			anRouteIds = GetFilterRoutes(nRefId, nRefType);
			anEventIds = GetFilterEvents(nRefId, nRefType);			
		}
		else if(nRefType == 76) {
			TFilter = GetTimeFilter(nRefId, nRefType);
			
			anTreeIds = GetTreeFilter(nRefId, nRefType);
		}
		else if(nRefType == 31) {
			anTreeIds = GetTreeFilter(nRefId, nRefType);
		}
		else if (nRefType == 9 || nRefType == 11) {
			TFilter = GetTimeFilter(nRefId, nRefType);
		}
		
		// A MasterFilter is created only when at least one part was found. Because every reader
		// returns null both for no row and for a failed query, an element with nothing stored, one
		// whose reads all failed, or an unlisted type gives null. Example: type 72 with no time
		// filter row and no routes returns null, not an empty MasterFilter.
		if(DTFilter != null || MTFilter != null || TFilter != null || anRouteIds != null || DFilter != null || anTreeIds != null || anEventIds != null || AFilter != null) {
			MFilter = new MasterFilter();
			// Parts that were not read for this type stay null in the result.
			MFilter.setDTFilter(DTFilter);
			MFilter.setMTFilter(MTFilter);
			MFilter.setTFilter(TFilter);
			MFilter.setDFilter(DFilter);
			MFilter.setAFilter(AFilter);
			MFilter.setRouteIds(anRouteIds);
			MFilter.setEventIds(anEventIds);
			MFilter.setTreeIds(anTreeIds);
		}
		
		return MFilter;
	}

	/**
	 * Replaces the stored filter for the element: the old parts for this type are removed, then
	 * the parts this type uses are taken from MFilter and written. Returns 1 on success, the code
	 * of the first failing insert, or ErrorCodes.ERROR_DAO when a statement throws.
	 */
	@Override
	public int SaveMasterFilter(int nRefId, int nRefType, MasterFilter MFilter) {
		int nReturn = 1;
		
		// Runs even when MFilter is null, so passing null just clears the element's filter and
		// returns 1. Its return code is not consulted.
		DeleteMasterFilter(nRefId, nRefType);
		
		if(MFilter != null){
			TimeFilter TFilter = null;
			DataFilter DFilter = null;
			AlarmFilter AFilter = null;
			DataTypeFilter DTFilter = null;
			int[] anFilterRoutes = null;
			int[] anFilterEvents = null;
			MachineTrainFilter MTFilter = null;
			int[] anTreePos = null;
	
			// Parts in MFilter that this type does not use are ignored, so only what
			// GetMasterFilter would read back for the type is stored.
			if(nRefType == 66) {
				DFilter = MFilter.getDFilter();
				TFilter = MFilter.getTFilter();
				DTFilter = MFilter.getDTFilter();
				anFilterRoutes = MFilter.getRouteIds();
				MTFilter = MFilter.getMTFilter();
				anTreePos = MFilter.getTreeIds();
			}
			else if(nRefType == 1 || nRefType == 64) {
				TFilter = MFilter.getTFilter();
				DFilter = MFilter.getDFilter();		
				DTFilter = MFilter.getDTFilter();
				AFilter = MFilter.getAFilter();
			}
			else if(nRefType == 2 || nRefType == 65) {			
				TFilter = MFilter.getTFilter();
				DFilter = MFilter.getDFilter();		
				DTFilter = MFilter.getDTFilter();
			}
			else if(nRefType == 10) {
				DFilter = MFilter.getDFilter();		
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();			
				anFilterRoutes = MFilter.getRouteIds();
			}
			else if(nRefType == 30) {
				DFilter = MFilter.getDFilter();		
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();			
				anFilterRoutes = MFilter.getRouteIds();
				anFilterEvents = MFilter.getEventIds();
				AFilter = MFilter.getAFilter();
			}
			else if(nRefType == 74) {
				DFilter = MFilter.getDFilter();		
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();			
				anFilterRoutes = MFilter.getRouteIds();
				anFilterEvents = MFilter.getEventIds();
			}
			else if (nRefType == 70) {
				TFilter = MFilter.getTFilter();
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();
				anFilterRoutes = MFilter.getRouteIds();
				anTreePos = MFilter.getTreeIds();
				anFilterEvents = MFilter.getEventIds();
			}
			else if(nRefType == 72) {
				TFilter = MFilter.getTFilter();
				anFilterRoutes = MFilter.getRouteIds();
			}
			else if(nRefType == 20) {
				DFilter = MFilter.getDFilter();		
				TFilter = MFilter.getTFilter();
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();
				anFilterRoutes = MFilter.getRouteIds();
			}
			else if(nRefType == 21) {
				DTFilter = MFilter.getDTFilter();	
				MTFilter = MFilter.getMTFilter();			
				anFilterRoutes = MFilter.getRouteIds();
			}
			else if(nRefType == 22) {
				DTFilter = MFilter.getDTFilter();
				anFilterRoutes = MFilter.getRouteIds();
				MTFilter = MFilter.getMTFilter();
				TFilter = MFilter.getTFilter();
			}
			else if(nRefType == 23) {
				TFilter = MFilter.getTFilter();
				DTFilter = MFilter.getDTFilter();
				MTFilter = MFilter.getMTFilter();
				anFilterRoutes = MFilter.getRouteIds();
				anFilterEvents = MFilter.getEventIds();
			}
			else if(nRefType == 76) {
				TFilter = MFilter.getTFilter();
				
				anTreePos = MFilter.getTreeIds();
			}
			else if(nRefType == 31) {
				anTreePos = MFilter.getTreeIds();
			}
			else if (nRefType == 9 || nRefType == 11) {
				TFilter = MFilter.getTFilter();
			}
			
			// Inserts run in the order data type, machine train, time, routes, events, data,
			// alarm, tree. Each step is guarded by nReturn == 1, so no later part is written after
			// the first code that is not 1. Example: if insertTimeFilter affects 0 rows, nReturn
			// becomes ERR_INSERT_TIME_FILTER and routes through tree are skipped. The data type
			// and machine train rows already written are not removed by this method.
			try {
				if(DTFilter != null) {
					// Stamps the element id and type onto the caller's own filter object, so
					// MFilter's parts carry these keys after the call.
					DTFilter.setElementId(nRefId);
					DTFilter.setElementType(nRefType);
					nReturn = InsertDataTypeFilter(DTFilter);
				}					
				
				if(MTFilter != null && nReturn == 1) {
					MTFilter.setElementId(nRefId);
					MTFilter.setElementType(nRefType);
					nReturn = InsertMachineTrainFilter(MTFilter);
				}					
				
				if(TFilter != null && nReturn == 1) {
					TFilter.setElementId(nRefId);
					TFilter.setElementType(nRefType);
					nReturn = InsertTimeFilter(TFilter);
				}
				
				if(anFilterRoutes != null && nReturn == 1) 
					nReturn = InsertFilterRoutes(nRefId, nRefType, anFilterRoutes);
				
				if(anFilterEvents != null && nReturn == 1) 
					nReturn = InsertFilterEvents(nRefId, nRefType, anFilterEvents);
				
				if(DFilter != null && nReturn == 1){
					DFilter.setElementId(nRefId);
					DFilter.setElementType(nRefType);
					nReturn = InsertDataFilter(DFilter);
				}
				
				if(AFilter != null && nReturn == 1){
					AFilter.setElementId(nRefId);
					AFilter.setElementType(nRefType);
					nReturn = InsertAlarmFilter(AFilter);
				}
				
				if(anTreePos != null && nReturn == 1)
					nReturn = InsertTreeFilter(nRefId, nRefType, anTreePos);
			}
			catch(Exception Exc) {
				// An exception in any insert ends the sequence; the error code replaces whatever
				// nReturn held, and only the message is logged.
				nReturn = ErrorCodes.ERROR_DAO;
				if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
					ServerLogger.error(Exc.getMessage());
				}
			}
		}
		return nReturn;
	}

	/**
	 * Removes every part this element type uses and leaves parts outside the type's list in place.
	 * A thrown exception stops the remaining deletes and yields ErrorCodes.ERROR_DAO. Otherwise
	 * the result is 1, because the delete helpers return no row counts, so deleting an element
	 * with nothing stored also returns 1.
	 */
	@Override
	public int DeleteMasterFilter(int nRefId, int nRefType){
		int nReturn = 1;
		
		try {
			if(nRefType == 66) {
				DeleteDataFilter(nRefId, nRefType);
				DeleteTimeFilter(nRefId, nRefType);
				// Also clears the setup, sensor and trending parameter rows that belong to the
				// data type filter.
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);
				DeleteTreeFilter(nRefId, nRefType);
			}
			else if(nRefType == 1 || nRefType == 64) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteAlarmFilter(nRefId, nRefType);
			}
			else if(nRefType == 2 || nRefType == 65) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
			}
			else if(nRefType == 10) {
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);		
				DeleteMachineTrainFilter(nRefId, nRefType);
				DeleteDataFilter(nRefId, nRefType);
			}
			else if(nRefType == 30) {
				DeleteDataFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);		
				DeleteFilterEvents(nRefId, nRefType);
				DeleteAlarmFilter(nRefId, nRefType);
			}			
			else if(nRefType == 74) {
				DeleteDataFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);			
				DeleteFilterEvents(nRefId, nRefType);
			}
			else if(nRefType == 70) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);
				DeleteTreeFilter(nRefId, nRefType);
				DeleteFilterEvents(nRefId, nRefType);
			}
			else if(nRefType == 72) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
			}
			else if(nRefType == 20) {
				DeleteDataFilter(nRefId, nRefType);			
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);
			}
			else if(nRefType == 21) {
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);		
				DeleteMachineTrainFilter(nRefId, nRefType);
			}
			else if(nRefType == 22) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);
			}
			else if(nRefType == 23) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteDataTypeFilter(nRefId, nRefType);
				DeleteFilterRoutes(nRefId, nRefType);
				DeleteMachineTrainFilter(nRefId, nRefType);			
				DeleteFilterEvents(nRefId, nRefType);
			}	
			else if(nRefType == 76) {
				DeleteTimeFilter(nRefId, nRefType);
				DeleteTreeFilter(nRefId, nRefType);
			}
			else if(nRefType == 31) {
				DeleteTreeFilter(nRefId, nRefType);
			}
			else if (nRefType == 9 || nRefType == 11) {
				DeleteTimeFilter(nRefId, nRefType);
			}
		}
		catch(Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}
	
	/**
	 * Reads only the tree id list, for any element type, without the nRefType dispatch used by
	 * GetMasterFilter. Gives null when no ids are stored or the query failed, since GetTreeFilter
	 * logs and swallows its own errors.
	 */
	@Override
	public int[] GetTreePositions(int nRefId, int nRefType) {
		int[] anPositions = null;
		
		try {
			anPositions = GetTreeFilter(nRefId, nRefType);
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		
		return anPositions;
	}
	
	/**
	 * Replaces the tree ids by removing the existing ones first, so the stored list ends up
	 * holding only anPositions. The delete's return code is not checked, and a null anPositions
	 * only clears. Returns 1 or ErrorCodes.ERROR_DAO.
	 */
	@Override
	public int InsertTreePositions(int nRefId, int nRefType, int[] anPositions) {
		int nReturn = 1;
		
		try {
			DeleteTreePositions(nRefId, nRefType);
			nReturn = InsertTreeFilter(nRefId, nRefType, anPositions);
		}
		catch(Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}
	
	/**
	 * Clears the tree ids whatever the element type; returns 1, or ErrorCodes.ERROR_DAO if the
	 * statement throws.
	 */
	@Override
	public int DeleteTreePositions(int nRefId, int nRefType) {
		int nReturn = 1;
		
		try {
			DeleteTreeFilter(nRefId, nRefType);
		}
		catch(Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}	
	
	/**
	 * Reads the data type filter row and, only when it exists, attaches its three setup lists,
	 * trending parameters and oil sensor ids, each read with the same element key. The sub-readers
	 * catch their own errors, so a failed sub-query leaves that list null while the filter is
	 * still returned. Only a failure of the main query gives null.
	 */
	private DataTypeFilter GetDataTypeFilter(int nRefId, int nRefType){
		DataTypeFilter Filter = null;
		
		try {	
			DataTypeFilter Parameter = new DataTypeFilter();
			Parameter.setElementId(nRefId);
			Parameter.setElementType(nRefType);
			Filter = (DataTypeFilter) queryForObject("getDataTypeFilter", Parameter);
		
			if(Filter != null){
				// The setup-type constant selects which of the three stored lists each call reads.
				Filter.setProcessSetups(GetFilterSetups(nRefId, nRefType, PROCESS_PARAM_SETUPS));
				Filter.setInspectionSetups(GetFilterSetups(nRefId, nRefType, VISUAL_INSPECTION_SETUPS));
				Filter.setSetups(GetFilterSetups(nRefId, nRefType, SETUPS));
				Filter.setTrendParam(GetFilterTrendingParams(nRefId, nRefType));
				Filter.setOilSensors(GetFilterSensors(nRefId, nRefType));
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Filter;
	}
	
	/**
	 * Writes the data type filter row first; if that does not affect exactly one row, none of the
	 * dependent lists are written. The trending parameter and sensor writes are not row-checked,
	 * so only the main row and the setup lists can produce an error code, and the setup lists stop
	 * at the first one that fails.
	 */
	private int InsertDataTypeFilter(DataTypeFilter Filter)  throws Exception {
		int nReturn = 1;
		
		if(Filter != null) {
			if(update("insertDataTypeFilter", Filter) != 1)
				nReturn = ErrorCodes.ERR_INSERT_DATA_TYPE_FILTER;
			else {
				// The element id and type are read back from Filter, which SaveMasterFilter stamps
				// just before this call.
				InsertFilterTrendingParam(Filter.getElementId(), Filter.getElementType(), Filter.getTrendParam());
				nReturn = InsertFilterSetups(Filter.getElementId(), Filter.getElementType(), Filter.getProcessSetups(), PROCESS_PARAM_SETUPS);
				if(nReturn == 1)
					nReturn = InsertFilterSetups(Filter.getElementId(), Filter.getElementType(), Filter.getInspectionSetups(), VISUAL_INSPECTION_SETUPS);
				if(nReturn == 1)
					nReturn = InsertFilterSetups(Filter.getElementId(), Filter.getElementType(), Filter.getSetups(), SETUPS);
				if(nReturn == 1)
					nReturn = InsertFilterSensors(Filter.getElementId(), Filter.getElementType(), Filter.getOilSensors());
			}
		}
		return nReturn;
	}
	
	/**
	 * Removes the main row and then the dependent setup, sensor and trending parameter rows; none
	 * of the row counts are checked.
	 */
	private void DeleteDataTypeFilter(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		update("deleteDataTypeFilter", Parameter);
		
		DeleteFilterSetups(nRefId, nRefType);
		DeleteFilterSensors(nRefId, nRefType);
		DeleteFilterTrendingParam(nRefId, nRefType);
	}

	/**
	 * Returns null both when no row exists and when the query fails; only the failure case is
	 * logged.
	 */
	private MachineTrainFilter GetMachineTrainFilter(int nRefId, int nRefType){
		MachineTrainFilter Filter = null;
		
		try {	
			MachineTrainFilter Tmp = new MachineTrainFilter();
			
			Tmp.setElementId(nRefId);
			Tmp.setElementType(nRefType);

			Filter = (MachineTrainFilter) queryForObject("getMachineTrainFilter", Tmp);
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Filter;
	}
	
	/**
	 * Returns 1 when Filter is null or exactly one row is inserted, otherwise
	 * ERR_INSERT_MACHINE_TRAIN_FILTER.
	 */
	private int InsertMachineTrainFilter(MachineTrainFilter Filter)  throws Exception {
		int nReturn = 1;
		
		if(Filter != null) {
			if(update("insertMachineTrainFilter", Filter) != 1)
				nReturn = ErrorCodes.ERR_INSERT_MACHINE_TRAIN_FILTER;
		}
		
		return nReturn;
	}
	
	private void DeleteMachineTrainFilter(int nRefId, int nRefType)  throws Exception {
		// The DataTypeFilter here only carries elementId and elementType into the statement, as it
		// does in the other delete helpers that build one.
		DataTypeFilter Parameter = new DataTypeFilter();
		
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteMachineTrainFilter", Parameter);
	}
	
	/**
	 * Returns null for no row or a failed query, logging only the failure.
	 */
	private TimeFilter GetTimeFilter(int nRefId, int nRefType){
		TimeFilter Filter = null;
		
		try {	
			TimeFilter Parameter = new TimeFilter();
			Parameter.setElementId(nRefId);
			Parameter.setElementType(nRefType);

			Filter = (TimeFilter) queryForObject("getTimeFilter", Parameter);
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Filter;
	}
	
	/**
	 * Returns 1 for a null filter or one inserted row, and ERR_INSERT_TIME_FILTER otherwise.
	 */
	private int InsertTimeFilter(TimeFilter Filter) throws Exception {
		int nReturn = 1;
		
		if(Filter != null) {
			if(update("insertTimeFilter", Filter) != 1)
				nReturn = ErrorCodes.ERR_INSERT_TIME_FILTER;
		}
		
		return nReturn;
	}	
	
	private void DeleteTimeFilter(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteTimeFilter", Parameter);
	}
	
	/**
	 * Copies the route id list into an int array in the order the query returns it; for example
	 * [5, 9] becomes {5, 9}. An empty result gives null rather than a zero-length array, which
	 * lets GetMasterFilter treat it as absent. A null entry would throw on intValue and, like any
	 * failure, be logged and give null.
	 */
	private int[] GetFilterRoutes(int nRefId, int nRefType){
		int[] anRouteIds = null;
		
		try {	
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			
			List<Integer> Routes = queryForList("getFilterRoutes", Param);
			if(Routes.size() > 0) {
				anRouteIds = new int[Routes.size()];
				for(int nRoute = 0; nRoute < Routes.size(); nRoute++) {
					anRouteIds[nRoute] = Routes.get(nRoute).intValue();
				}
			}
		}
		catch(Exception Exc) {			
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anRouteIds;
	}	
	
	/**
	 * Inserts one row per route id, reusing one parameter map and overwriting routeId on each
	 * pass. Stops at the first insert that does not affect exactly one row: for {5, 9, 12} with 9
	 * failing, 5 stays written, 12 is never tried and ERR_INSERT_FILTER_ROUTES is returned. A null
	 * or empty array writes nothing and returns 1.
	 */
	private int InsertFilterRoutes(int nRefId, int nRefType, int[] anRouteIds)  throws Exception {
		int nReturn = 1;
		if(anRouteIds != null) {
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			 
			for(int nRoute=0; nRoute< anRouteIds.length; nRoute++) {
				Param.put("routeId", anRouteIds[nRoute]);
				if(update("insertFilterRoutes", Param) != 1) {
					nReturn = ErrorCodes.ERR_INSERT_FILTER_ROUTES;
					break;
				}
			}
		}
		return nReturn;
	}
	
	private void DeleteFilterRoutes(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteFilterRoutes", Parameter);
	}
	
	/**
	 * Uses the same conversion as GetFilterRoutes: an empty or failed read gives null.
	 */
	private int[] GetFilterEvents(int nRefId, int nRefType){
		int[] anEventIds = null;
		
		try {	
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			
			List<Integer> Events = queryForList("getFilterEvents", Param);
			if(Events.isEmpty() == false) {
				anEventIds = new int[Events.size()];
				for(int nEvent = 0; nEvent < Events.size(); nEvent++)
					anEventIds[nEvent] = Events.get(nEvent).intValue();
			}
		}
		catch(Exception Exc) {		
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anEventIds;
	}
	
	/**
	 * Writes one row per event id. Row counts are not checked, so the result is 1 unless a
	 * statement throws, and that exception passes to the caller.
	 */
	private int InsertFilterEvents(int nRefId, int nRefType, int[] anEventIds)  throws Exception {
		int nReturn = 1;
		if(anEventIds != null) {
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);

			for(int nEvent=0; nEvent< anEventIds.length; nEvent++) {
				Param.put("eventId", anEventIds[nEvent]);
				update("insertFilterEvents", Param);
			}
		}
		
		return nReturn;
	}
	
	private void DeleteFilterEvents(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteFilterEvents", Parameter);
	}
	
	/**
	 * nSetupType limits the query to one of the three setup lists; an empty or failed read gives
	 * null.
	 */
	private int[] GetFilterSetups(int nRefId, int nRefType, int nSetupType){
		int[] anSetupIds = null;
		
		try {	
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			Param.put("setupType", nSetupType);
			
			List<Integer> Setups = queryForList("getFilterSetups", Param);
			if(Setups.isEmpty() == false) {
				anSetupIds = new int[Setups.size()];
				for(int nSetup = 0; nSetup < Setups.size(); nSetup++){
					anSetupIds[nSetup] = Setups.get(nSetup).intValue();
				}
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anSetupIds;
	}
	
	/**
	 * Converts the sensor ids the same way; an empty or failed read gives null.
	 */
	private int[] GetFilterSensors(int nRefId, int nRefType){
		int[] anSensorIds = null;
		
		try {	
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			
			List<Integer> Sensors = queryForList("getFilterSensors", Param);
			if(Sensors.isEmpty() == false) {
				anSensorIds = new int[Sensors.size()];
				for(int nSensor = 0; nSensor < Sensors.size(); nSensor++)
					anSensorIds[nSensor] = Sensors.get(nSensor).intValue();
			}
		}
		catch(Exception Exc) {	
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anSensorIds;
	}
	
	/**
	 * Inserts one row per setup id under nSetupType. Stops with ERR_INSERT_FILTER_SETUPS at the
	 * first insert that does not affect one row; a null array writes nothing and returns 1.
	 */
	private int InsertFilterSetups(int nRefId, int nRefType, int[] anSetupIds, int nSetupType)  throws Exception {
		int nReturn = 1;
		if(anSetupIds != null) {
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			Param.put("setupType", nSetupType);
			
			for(int nSetup=0; nSetup< anSetupIds.length; nSetup++) {
				Param.put("setupId", anSetupIds[nSetup]);
				if(update("insertFilterSetups", Param) != 1) {
					nReturn = ErrorCodes.ERR_INSERT_FILTER_SETUPS;
					break;
				}
			}
		}
		return nReturn;
	}
	
	/**
	 * Unlike the setup inserts, the sensor inserts' row counts are not checked, so this returns 1
	 * unless a statement throws.
	 */
	private int InsertFilterSensors(int nRefId, int nRefType, int[] anSensorIds)  throws Exception {
		int nReturn = 1;
		if(anSensorIds != null) {
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			
			for(int nSensor=0; nSensor< anSensorIds.length; nSensor++){
				Param.put("sensorId", anSensorIds[nSensor]);
				update("insertFilterSensors", Param);
			}
		}
		return nReturn;
	}
	
	/**
	 * No setupType is passed, so this removes setup ids of all three setup types at once.
	 */
	private void DeleteFilterSetups(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteFilterSetups", Parameter);
	}
	
	private void DeleteFilterSensors(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteFilterSensors", Parameter);
	}
	
	/**
	 * Returns null for no row or a failed query, logging only the failure.
	 */
	private DataFilter GetDataFilter(int nRefId, int nRefType){
		DataFilter Filter = null;
		
		try {	
			DataFilter Parameter = new DataFilter();
			Parameter.setElementId(nRefId);
			Parameter.setElementType(nRefType);

			Filter = (DataFilter) queryForObject("getDataFilter", Parameter);
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Filter;
	}
	
	/**
	 * Returns 1 for a null filter or one inserted row, and ERR_INSERT_DATA_FILTER otherwise.
	 */
	private int InsertDataFilter(DataFilter Filter)  throws Exception {
		int nReturn = 1;
		
		if(Filter != null) {
			if(update("insertDataFilter", Filter) != 1)
				nReturn = ErrorCodes.ERR_INSERT_DATA_FILTER;
		}
		
		return nReturn;
	}
	
	private void DeleteDataFilter(int nRefId, int nRefType)  throws Exception {
		DataFilter Parameter = new DataFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteDataFilter", Parameter);
	}
	
	/**
	 * Each Integer is auto-unboxed; a null element throws, which is logged and gives null, the
	 * same as an empty result.
	 */
	private int[] GetTreeFilter(int nRefId, int nRefType){
		int[] anTreeFilter = null;
		
		try {	
			HashMap Parameter = new HashMap();
			Parameter.put("elementId", nRefId);
			Parameter.put("elementType", nRefType);
			
			List<Integer> TreeIds = queryForList("getTreeFilter", Parameter);
			if(TreeIds.isEmpty() == false) {
				anTreeFilter = new int[TreeIds.size()];
				for(int nTreeId = 0; nTreeId < TreeIds.size(); nTreeId++)
					anTreeFilter[nTreeId] = TreeIds.get(nTreeId);
			}
		}
		catch(Exception Exc) {	
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anTreeFilter;
	}
	
	/**
	 * Reuses one Datasource built from the element key and sets only the node id before each
	 * insert. Insert counts are ignored, and 1 is returned unless a statement throws.
	 */
	private int InsertTreeFilter(int nRefId, int nRefType, int[] anTreeIds)  throws Exception {
		int nReturn = 1;
		if(anTreeIds != null) {
			Datasource Source = new Datasource(nRefId, nRefType);			
			
			for(int nEvent=0; nEvent< anTreeIds.length; nEvent++) {
				Source.setNodeId(anTreeIds[nEvent]);
				update("insertTreeFilter", Source);
			}
		}
		
		return nReturn;
	}
	
	/**
	 * Tree ids are written through the datasource statement, so clearing them runs
	 * deleteDatasource with the element key.
	 */
	private void DeleteTreeFilter(int nRefId, int nRefType)  throws Exception {
		HashMap Parameter = new HashMap();
		Parameter.put("elementId", nRefId);
		Parameter.put("elementType", nRefType);
		
		update("deleteDatasource", Parameter);
	}
	
	/**
	 * Copies the mapped list into a TrendingParameter array. If any entry is not a
	 * TrendingParameter, toArray throws, and the failure is logged and gives null.
	 */
	private TrendingParameter[] GetFilterTrendingParams(int nRefId, int nRefType){
		TrendingParameter[] TrendingParams = null;
		try {	
			HashMap Param = new HashMap();
			Param.put("elementId", nRefId);
			Param.put("elementType", nRefType);
			List Tmp = queryForList("getFilterTrendingParam", Param);
			if(Tmp.isEmpty() == false) {
				TrendingParams = new TrendingParameter[Tmp.size()];
				Tmp.toArray(TrendingParams);
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return TrendingParams;
	}
	
	/**
	 * Writes each non-null parameter after putting the element id into its paramId and the element
	 * type into its refJobId, which changes the caller's objects. Null entries are skipped, and
	 * row counts are not checked.
	 */
	private void InsertFilterTrendingParam(int nRefId, int nRefType, TrendingParameter[] Params) throws Exception {
		if(Params != null){
			for(int nCount = 0; nCount <Params.length; nCount++){
				if(Params[nCount] != null){
					Params[nCount].setParamId(nRefId);
					Params[nCount].setRefJobId(nRefType);
					update("insertFilterTrendingParam", Params[nCount]);
				}
					
			}
		}
	}
	
	/**
	 * Removes all trending parameter rows stored under the element key.
	 */
	private void DeleteFilterTrendingParam(int nRefId, int nRefType)  throws Exception {
		DataTypeFilter Parameter = new DataTypeFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteFilterTrendingParam", Parameter);
	}
	
	/**
	 * Returns null for no row or a failed query, logging only the failure.
	 */
	private AlarmFilter GetAlarmFilter(int nRefId, int nRefType){
		AlarmFilter Filter = null;
		
		try {	
			AlarmFilter Parameter = new AlarmFilter();
			Parameter.setElementId(nRefId);
			Parameter.setElementType(nRefType);

			Filter = (AlarmFilter) queryForObject("getAlarmFilter", Parameter);
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Filter;
	}
	
	/**
	 * Alarm filter inserts are not row-checked, so this returns 1 for any outcome that does not
	 * throw.
	 */
	private int InsertAlarmFilter(AlarmFilter Filter)  throws Exception {
		int nReturn = 1;
		if(Filter != null) {
			update("insertAlarmFilter", Filter);
		}
		return nReturn;
	}
	
	/**
	 * Removes the alarm filter row stored under the element key.
	 */
	private void DeleteAlarmFilter(int nRefId, int nRefType)  throws Exception {
		AlarmFilter Parameter = new AlarmFilter();
		Parameter.setElementId(nRefId);
		Parameter.setElementType(nRefType);
		
		update("deleteAlarmFilter", Parameter);
	}
	
	/**
	 * Read once from DaoAccessComponent when the class is initialised. If it is null at that
	 * moment, every method here skips logging, which is why each use is guarded by a null check.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
