package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.DisplaySettings;

/**
 * Reads are keyed by user id and typeCode, while the save takes a node id and a template id.
 */
public interface DisplaySettingsDao extends Dao
{
	 // Method for saving column entries to the database
     int SaveDisplaySettings(DisplaySettings[] dSettings, int nodeId, int templateId);
    // Read column entries from the database
	// Method is used to read the column entries for a user
     DisplaySettings[] GetDisplaySettings(int userId, int typeCode);
    // Read specific column entry from the database
     DisplaySettings GetDisplaySetting(int userId, int typeCode);
    // Delete column entries from the database
     int DeleteDisplaySettings(int nId, int typeCode);
}
