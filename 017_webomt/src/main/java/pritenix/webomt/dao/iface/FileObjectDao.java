package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.file.FileObject;

/**
 * File objects are read and deleted by file type; the logo has its own getter.
 */
public interface FileObjectDao extends Dao
{
	// Get the logo file object
     FileObject GetLogoFile();
	 // Get a fileobject from the database
     FileObject GetFileObject(int fileType);

    // Method for putting a file to the database
     int SaveFileObject(FileObject object);
	// delete a file object from the database
     int DeleteFileObject(int fileType);

}
