package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AlarmClassDao;
import pritenix.webomt.data.alarm.AlarmClass;

/**
 * Data access for the alarm classifications of an element, keyed by element id and element type.
 */
public class AlarmClassMapDao extends BaseSqlMapDao implements AlarmClassDao {
	/**
	 * Constructor
	 * 
	 * @param Manager
	 * @param Context
	 */
	public AlarmClassMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Return alarm classifications for the given element ref.
	 * 
	 * @param nRefId
	 *            id of the element
	 * @param nRefType
	 *            type of the element
	 * @return alarm classifications
	 */
	@Override
	public AlarmClass[] GetAlarmClasses(int nRefId, int nRefType) {
		AlarmClass[] AlarmClasss = null;
		try {
			AlarmClass Param = new AlarmClass();
			Param.setElementId(nRefId);
			Param.setElementType(nRefType);
			List Classes = queryForList("getAlarmClass", Param);
			if (Classes.size() > 0) {
				AlarmClasss = new AlarmClass[Classes.size()];
				Classes.toArray(AlarmClasss);
			}
		} catch (Exception Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return AlarmClasss;
	}

	/**
	 * Update or insert alarm classifications for an element.
	 * 
	 * @param nRefId
	 *            id reference of the element
	 * @param nRefType
	 *            type of the element
	 * @param AlarmClasses
	 *            alarm classifications
	 * @return success (1) or error (<0)
	 */
	@Override
	public int SaveAlarmClasses(int nRefId, int nRefType,
			AlarmClass[] AlarmClasses) {
		int nReturn = 1;
		// Saving replaces everything. All classifications of the element are deleted first, and
		// the new ones are inserted only if that deletion returned 1. A null array just clears the
		// element and returns 1.
		nReturn = DeleteAlarmClasses(nRefId, nRefType);

		try {
			if ((AlarmClasses != null) && (nReturn == 1)) {
				for (int nCount = 0; nCount < AlarmClasses.length; nCount++) {
					AlarmClass Class = AlarmClasses[nCount];
					// The element keys are overwritten on the caller's objects, so entries can
					// come in with any id and type.
					Class.setElementId(nRefId);
					Class.setElementType(nRefType);
					// Blank text is stored as null.
					if ((Class.getAlarmClassText() != null)
							&& Class.getAlarmClassText().trim().equals("")) {
						Class.setAlarmClassText(null);
					}
					update("insertAlarmClass", Class);
				}
			}
		} catch (Exception Exc) {
			// A failed insert stops the loop. Rows already deleted or inserted by this call are
			// not restored here.
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Delete alarm classifications to an element.
	 * 
	 * @param nRefId
	 *            id of the element
	 * @param nRefType
	 *            type of the element
	 * @return success (1) or error (<0)
	 */
	@Override
	public int DeleteAlarmClasses(int nRefId, int nRefType) {
		int nReturn = 1;
		try {
			AlarmClass Param = new AlarmClass();
			Param.setElementId(nRefId);
			Param.setElementType(nRefType);
			update("deleteAlarmClass", Param);
		} catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Server logger
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
