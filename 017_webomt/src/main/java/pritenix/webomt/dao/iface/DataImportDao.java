package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

/**
 * Saves and reads imported file names keyed by device id.
 */
public interface DataImportDao extends Dao
{
	 //----------------------------------------------------------------------------------------------

	// Method for saving the import file history
     int SaveImportedDataFiles(int deviceId, String[] files);
	
    // Method for getting the import history
     String[] GetImportedDataFiles(int deviceId);
}
