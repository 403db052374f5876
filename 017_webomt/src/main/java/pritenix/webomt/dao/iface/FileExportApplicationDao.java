package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.fileexport.FileExportApplication;

/**
 * DeleteFileExportApplication is overloaded: by application id with an immediately flag, or by the record's
 * own id.
 */
public interface FileExportApplicationDao extends Dao
{
	// Save a FileExportApplication to the database
     int SaveFileExportApplication(FileExportApplication fileExportApp);

	// Delete all FileExportApplications related to this node id
     int DeleteFileExportApplication(int applicationId, boolean immediately);
    
    // Delete a FileExportApplications
     int DeleteFileExportApplication(int id);

    // Retrieve a FileExportApplication
     FileExportApplication GetFileExportApplication(int id);
	// Retrieve all FileExportApplications
     FileExportApplication[] GetFileExportApplications();

    // set actual export time stamp
     int UpdateExportTime(int id, long lastExport);
}
