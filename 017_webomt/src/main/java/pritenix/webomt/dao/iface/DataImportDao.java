package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

/**
 * Saves and reads imported file names keyed by importIndex.
 */
public interface DataImportDao extends Dao
{
	 //----------------------------------------------------------------------------------------------

	// Method for saving the import file history
     int SaveImportedDataFiles(int importIndex, String[] files);
	
    // Method for getting the import history
     String[] GetImportedDataFiles(int importIndex);
}
