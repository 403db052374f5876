package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.FeatureDao;
import pritenix.webomt.data.feature.Feature;

/**
 * This class is an implementation of the FeatureDao interface.
 * 
 * The implementation is based on the Ibatis frame-work
 * and on sqlMap classes. The Dao operates at the data access object (DAO) layer of Ibatis
 * and retrieves objects (Features) from and into a database based on Ibatis
 * and its sqlmaps.
 *
 */
public class FeatureMapDao extends BaseSqlMapDao implements FeatureDao {
	
    /**
     * The constructor of the Dao, based on the <code>BaseSqlMapDao</code>
     * constructors.
     */
	public FeatureMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Deletes only when the feature carries a non-blank password; a null feature or blank password
	 * leaves the row untouched and still returns 1. Any exception gives -101.
	 */
	public int DeleteFeature(Feature feature) {
		int nReturn = 1;
		try {
			if (feature != null) {
				if (feature.getPassword() != null && !feature.getPassword().trim().equals("")) {
					update("removeFeature", Integer.valueOf(feature.getFeatureId()));
				}
			}
		}
		catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null)
				if (ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	public int SaveFeature(Feature feature) {
		int nReturn = 1;
		try {
			if (feature != null) {
				if (feature.getPassword() != null && !feature.getPassword().trim().equals("")) {
				    // Only ids 0 to 3 are written; any other id is skipped silently and the call
				    // still returns 1.
				    switch (feature.getFeatureId())
				    {
				    	case 0:
				    	case 1:
				    	case 2:
				    	case 3:
		                    // Remove before add so the stored row is replaced rather than
		                    // duplicated.
		                    update("removeFeature", Integer.valueOf(feature.getFeatureId()));
		                    update("addFeature", feature);
		                    break;
				    }
				}
			}
		}
		catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null)
				if (ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	public Feature GetFeature(int nId) {
		Feature SoftFeature = null;
		try {
			// Returns null both when no row matches and when the query fails.
			SoftFeature = (Feature) queryForObject("getFeature", new Integer(nId));
		}
		catch (DaoException Exc) {
			if (ServerLogger != null)
				if (ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
		}
		return SoftFeature;
	}

	public Feature[] GetSoftwareFeatures() {
		Feature[] Features = null;
		try {
			List FeatureList = queryForList("getSoftFeatures", null);
			// An empty result gives null, not an empty array, so callers must check for null.
			if (!FeatureList.isEmpty()) {
				Features = new Feature[FeatureList.size()];
				FeatureList.toArray(Features);
			}
		}
		catch (DaoException Exc) {
			if (ServerLogger != null)
				if (ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
		}
		return Features;
	}

    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
