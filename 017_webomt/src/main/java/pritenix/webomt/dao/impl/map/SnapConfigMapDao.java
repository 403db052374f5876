/*
 * Keeps the snap device configuration as an XML node file stored under node id -1, and edits it
 * through a temporary copy on disk. Each public method first calls GetSnapConfigFile, which writes
 * the stored data, or a default document, into a fresh temp file. The method then hands that file
 * to a SnapConfigParser, and for changes calls SaveSnapConfigFile to store the file's bytes back
 * as a new node file. Every public method deletes the temp file in its finally block. Write
 * methods return 1 on success or an ErrorCodes value, and reads return null after a logged parse
 * error.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.avalon.framework.logger.Logger;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.SnapConfigDao;
import pritenix.webomt.dao.tools.sxnap.SnapConfigException;
import pritenix.webomt.dao.tools.sxnap.SnapConfigParser;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

public class SnapConfigMapDao extends BaseSqlMapDao implements SnapConfigDao
{
	private static final String SNAP_CONFIG_FILE_NAME = "snap_config.xml";

	public SnapConfigMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * Returns the parsed configuration, or null when parsing throws SnapConfigException, which is
	 * only logged.
	 */
	public SnapConfig GetSnapConfig()
	{
		SnapConfig Config = null;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
			Config = Parser.GetSnapConfig();
		}
		catch (SnapConfigException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			// Guards against a null file left when GetSnapConfigFile failed before creating one.
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return Config;
	}

	/**
	 * Same read path as GetSnapConfig, but returns only the device array.
	 */
	public SnapDevice[] GetSnapDevices()
	{
		SnapDevice[] Devices = null;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
			SnapConfig Config = Parser.GetSnapConfig();
			Devices = Config.getDevices();
		}
		catch (SnapConfigException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return Devices;
	}

	/**
	 * Replaces the whole stored configuration: the parser writes Config into the temp file, and
	 * that file is then stored. Any exception, including one from saving, yields ERROR_DAO.
	 */
	public int SaveSnapConfig(SnapConfig Config)
	{
		int nReturn = 1;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
			Parser.SaveConfig(Config);
			this.SaveSnapConfigFile(SnapConfigFile);
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return nReturn;
	}

	/**
	 * Adds a device after checking that its alias and serial number are non-blank and unique among
	 * the stored devices.
	 */
	public int AddSnapDevice(SnapDevice Device)
	{
		int nReturn = 1;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			if (Device.getAliasName() == null || Device.getAliasName().trim().equals(""))
			{
				nReturn = ErrorCodes.SNAP_DEVICE_NAME_INVALID;
				throw new IllegalArgumentException("Invalid alias name!");
			}
			if (Device.getSerialNumber() == null || Device.getSerialNumber().trim().equals(""))
			{
				nReturn = ErrorCodes.SNAP_DEVICE_SER_NO_INVALID;
				throw new IllegalArgumentException("Invalid serial number!");
			}
			SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
			SnapDevice[] Devices = Parser.GetSnapConfig().getDevices();
			if (Devices != null)
			{
				// Alias is tested before serial number on each stored device, so the first
				// conflicting device decides the code. With stored A/1, adding A/2 gives
				// SNAP_DEVICE_NAME_ALREADY_EXISTS and adding B/1 gives
				// SNAP_DEVICE_SER_NO_ALREADY_EXISTS.
				for (int nDevice=0; nDevice<Devices.length; nDevice++)
				{
					// Matching is exact: the blank checks above trim, but these comparisons do
					// not.
					if (Device.getAliasName().equals(Devices[nDevice].getAliasName()))
					{
						nReturn = ErrorCodes.SNAP_DEVICE_NAME_ALREADY_EXISTS;
						throw new IllegalArgumentException("The alias name already exists!");
					}
					if (Device.getSerialNumber().equals(Devices[nDevice].getSerialNumber()))
					{
						nReturn = ErrorCodes.SNAP_DEVICE_SER_NO_ALREADY_EXISTS;
						throw new IllegalArgumentException("The serial number already exists!");
					}
				}
			}
			Parser.AddSnapDevice(Device);
			this.SaveSnapConfigFile(SnapConfigFile);
		}
		catch (IllegalArgumentException Exc)
		{
			// Ignore!
		}
		catch (Exception Exc)
		{
			// A null Device fails with NullPointerException at the first check and lands here as
			// ERROR_DAO.
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return nReturn;
	}

	/**
	 * A stored device is found only when both alias and serial number match, so a call with either
	 * value changed finds nothing.
	 */
	public int EditSnapDevice(SnapDevice Device)
	{
		int nReturn = 1;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			if (Device.getAliasName() == null || Device.getAliasName().trim().equals(""))
			{
				nReturn = ErrorCodes.SNAP_DEVICE_NAME_INVALID;
				throw new IllegalArgumentException("Invalid alias name!");
			}
			if (Device.getSerialNumber() == null || Device.getSerialNumber().trim().equals(""))
			{
				nReturn = ErrorCodes.SNAP_DEVICE_SER_NO_INVALID;
				throw new IllegalArgumentException("Invalid serial number!");
			}
			SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
			SnapDevice[] Devices = Parser.GetSnapConfig().getDevices();
			boolean bFound = false;
			if (Devices != null)
			{
				for (int nDevice=0; nDevice<Devices.length; nDevice++)
				{
					if (Device.getAliasName().equals(Devices[nDevice].getAliasName()) && Device.getSerialNumber().equals(Devices[nDevice].getSerialNumber()))
					{
						Parser.EditSnapDevice(Device);
						bFound = true;
						break;
					}
				}
			}
			// The early return still runs the finally block, so the temp file is deleted and
			// nothing is saved.
			if (!bFound)
			{
				nReturn = ErrorCodes.SNAP_DEVICE_NOT_EXIST;
				return nReturn;
			}
			this.SaveSnapConfigFile(SnapConfigFile);
		}
		catch (IllegalArgumentException Exc)
		{
			// Ignore!
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return nReturn;
	}

	/**
	 * A null device, alias or serial number skips the removal and still returns 1. Which stored
	 * device matches is decided inside RemoveSnapDevice.
	 */
	public int DeleteSnapDevice(SnapDevice Device)
	{
		int nReturn = 1;
		File SnapConfigFile = this.GetSnapConfigFile();
		try
		{
			if (Device != null && Device.getAliasName() != null && Device.getSerialNumber() != null)
			{
				SnapConfigParser Parser = new SnapConfigParser(SnapConfigFile);
				Parser.RemoveSnapDevice(Device);
				this.SaveSnapConfigFile(SnapConfigFile);
			}
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		finally
		{
			if (SnapConfigFile != null && SnapConfigFile.isFile())
				SnapConfigFile.delete();
		}
		return nReturn;
	}

	/**
	 * Fetches the node-file DAO from the same DaoManager under this DAO's context id.
	 */
	private NodeFilesDao GetNodeFilesDao()
	{
		return (NodeFilesDao)daoManager.getDao(NodeFilesDao.class, Context.getId());
	}

	/**
	 * Builds the working copy. The stream is opened before the
	 * stored data is looked up. The first node file whose name contains SNAP_CONFIG_FILE_NAME is
	 * written out. If none matches, a pretty-printed default document is written instead. Errors
	 * are only logged, and the File is still returned.
	 */
	private File GetSnapConfigFile()
	{
		File SnapConfigFile = null;
		try
		{
			// The temp file is created in the user's home directory, not the system temp
			// directory.
			String szUserDir = System.getProperty("user.home");
			// Every call gets its own file, whose name still contains SNAP_CONFIG_FILE_NAME.
			SnapConfigFile = File.createTempFile("snap", "_" + SNAP_CONFIG_FILE_NAME, new File(szUserDir));
			FileOutputStream OutStream = new FileOutputStream(SnapConfigFile);
			NodeFilesDao Dao = this.GetNodeFilesDao();
			NodeFile[] Files = Dao.GetNodeFiles(-1);
			boolean bFound = false;
			if (Files != null)
			{
				for (int nCount=0; nCount<Files.length; nCount++)
				{
					NodeFile Temp = Files[nCount];
					// A stored name need only contain SNAP_CONFIG_FILE_NAME, which the absolute
					// temp path saved by SaveSnapConfigFile does.
					if (Temp.getFileName().indexOf(SNAP_CONFIG_FILE_NAME) >= 0)
					{
						OutStream.write(Temp.getFileData());
						OutStream.close();
						bFound = true;
						break;
					}
				}
			}
			if (!bFound)
			{
				XMLOutputter Outputter = new XMLOutputter();
				Outputter.setFormat(Format.getPrettyFormat());
				Outputter.output(SnapConfigParser.CreateDefaultDocument(), OutStream);
				OutStream.close();
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return SnapConfigFile;
	}

	/**
	 * Stores the temp file's current bytes as the configuration node file, and silently skips a
	 * null or missing file. Exceptions propagate to the caller, which turns them into ERROR_DAO.
	 */
	private void SaveSnapConfigFile(File SnapConfigFile) throws Exception
	{
		if (SnapConfigFile != null && SnapConfigFile.isFile())
		{
			// Whole seconds, truncated: 5,999 ms gives 5.
			int nTimeStamp = (int)(System.currentTimeMillis() / 1000);
			FileInputStream InFile = new FileInputStream(SnapConfigFile);
			byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			InFile.close();
			NodeFile NFile = new NodeFile();
			NFile.setFileAttribute(32);
			NFile.setFileData(abyData);
			NFile.setFileDate(nTimeStamp);
			NFile.setFileName(SnapConfigFile.getAbsolutePath());
			NFile.setFileType(0);
			NFile.setNodeId(-1);
			NodeFilesDao Dao = this.GetNodeFilesDao();
			// GetSnapConfigFile takes the first name match for node id -1, so the delete for that
			// id comes before the add.
			Dao.DeleteNodeFile(-1, true);
			Dao.AddNodeFile(-1, NFile, false);
		}
	}

	/**
	 * Taken from DaoAccessComponent at class load and possibly null, which is why every log call
	 * checks it first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
