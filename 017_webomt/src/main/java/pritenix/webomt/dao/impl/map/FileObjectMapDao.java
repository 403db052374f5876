/*
 * Reads and writes stored file objects, keyed by file type, through iBatis SQL map statements, and
 * gives the logo special handling. Types 0 to 3 share one logo slot, so saving any of them first
 * removes the existing logo row. When the logo is loaded, its bytes come from a template database
 * image for type 2 or from a node file for type 3. Both are found through sibling DAOs taken from
 * the same manager and context.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.FileObjectDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.tree.NodeFile;

/**
 * This class is an implementation of the FileObjectDao interface.
 * 
 * The implementation is based on the Ibatis frame-work
 * and on sqlMap classes. The Dao operates at the data access object (DAO) layer of Ibatis
 * and retrieves objects (Files) from and into a database based on Ibatis
 * and its sqlmaps.
 *
 */
public class FileObjectMapDao extends BaseSqlMapDao implements FileObjectDao {

    private static final String DEFAULT_LOGO_NAME = "Logo";
    
    /**
     * The constructor of the Dao, based on the <code>BaseSqlMapDao</code>
     * constructors.
     */

    public FileObjectMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }
    
    @Override
    public FileObject GetLogoFile() {
		// Only DaoException is caught and logged; other exceptions reach the caller.
		FileObject Logo = null;
		try {
			Logo = (FileObject)queryForObject("getLogoFileObject", null);
			if (Logo != null) {
				// For types other than 2 and 3 the object is returned as loaded, with no further
				// lookup.
				switch (Logo.getFileType()) {
					case 2:
						{
							DbImage Image = GetTemplateDao().GetDbImage(0, Logo.getRefId());
							if (Image != null)
								Logo.setFileData(Image.getImage());
						}
						break;
					case 3:
						{
							NodeFile File = GetNodeFilesDao().GetNodeFile(Logo.getRefId());
							if (File != null)
								Logo.setFileData(File.getFileData());
						}
						break;
				}
			}
			else {
				// With no logo row, a template image named Logo is wrapped as a type 2 object, so
				// callers get the same shape as for a stored image logo. If that image is also
				// missing, null is returned.
				DbImage Image = GetTemplateDao().GetDbImage(DEFAULT_LOGO_NAME);
				if (Image != null) {
					Logo = new FileObject();
					// Divides by 1000 and the int cast truncates, so a modify time of 1,234,567
					// becomes 1234.
					int nDate = (int)(Image.getLastModifyTime() / 1000.0);
					Logo.setFileDate(nDate);
					Logo.setFileName(Image.getName());
					Logo.setFileType(2);
					Logo.setRefId(Image.getId());		
					Logo.setFileData(Image.getImage());
				}
			}
		}
		catch (DaoException Exc) {
			if (ServerLogger != null)
				if (ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
		}
		return Logo;
    }
    
    @Override
    public FileObject GetFileObject(int FileType) {
        FileObject FileObj = null;
        try {
            FileObj = (FileObject)queryForObject("getFileObject", new Integer(FileType));
        }
        catch (DaoException Exc) {
            if (ServerLogger != null)
                if (ServerLogger.isErrorEnabled())
                    ServerLogger.error(Exc.getMessage());
        }
        return FileObj;
    }
    
    @Override
    public int SaveFileObject(FileObject FileObj) {
    	// A null object does nothing and still returns 1.
    	int nReturn = 1;
        try {
			if (FileObj != null)
				switch (FileObj.getFileType()) {
					case 0:
					case 1:
					case 2:
					case 3:
						// Types 0 to 3 replace the single logo row whatever its stored type, while
						// any other type replaces only the row with its own type.
						update("deleteLogoFileObject", null);
						update("insertFileObject", FileObj);
						break;
					default:
						update("deleteFileObject", new Integer(FileObj.getFileType()));
						update("insertFileObject", FileObj);
						break;
				}
        }
        catch (DaoException Exc) {
        	nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null)
                if (ServerLogger.isErrorEnabled())
                    ServerLogger.error(Exc.getMessage());
        }
        catch (IllegalStateException Exc) {}
        return nReturn;
	}
    
    @Override
	public int DeleteFileObject(int FileType) {
    	int nReturn = 1;
        try {
        	// Removes rows by their exact type. It does not use the shared logo delete that
        	// SaveFileObject applies to types 0 to 3.
        	update("deleteFileObject", new Integer(FileType));
        }
        catch (DaoException Exc) {
        	nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null)
                if (ServerLogger.isErrorEnabled())
                    ServerLogger.error(Exc.getMessage());
        }
        catch (IllegalStateException Exc) {}
        return nReturn;
    }
    
    private TemplateDao GetTemplateDao() {
        return (TemplateDao)daoManager.getDao(TemplateDao.class, Context.getId());
    }
    
    private NodeFilesDao GetNodeFilesDao() {
        return (NodeFilesDao)daoManager.getDao(NodeFilesDao.class, Context.getId());
    }
    
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
