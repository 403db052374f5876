package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.DisplaySettings;

/**
 * Reads, the save and the delete are all keyed by a reference id and a reference type.
 */
public interface DisplaySettingsDao extends Dao
{
	 // Method for saving column entries to the database
     int SaveDisplaySettings(DisplaySettings[] dSettings, int refId, int refTyp);
    // Read column entries from the database
	// Method is used to read the column entries for a user
     DisplaySettings[] GetDisplaySettings(int refId, int refTyp);
    // Read specific column entry from the database
     DisplaySettings GetDisplaySetting(int refId, int refTyp);
    // Delete column entries from the database
     int DeleteDisplaySettings(int nId, int refTyp);
}
