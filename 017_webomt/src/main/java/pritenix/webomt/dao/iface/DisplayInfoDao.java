package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.job.DisplayInfo;

/**
 * Display info records are keyed by node id for both read and delete.
 */
public interface DisplayInfoDao extends Dao
{
	// Read display information objects from the database
    DisplayInfo[] GetDisplayInfos();

	// Delete a display information object
    int DeleteDisplayInfo(int displayId);

	// Read a single display information object from the database
    DisplayInfo GetDisplayInfo(int displayId);

    // Save to the display info table
    int SaveDisplayInfo(DisplayInfo displayInfo);
}
