/*
 * Resolves the file-system directories used for databases, import and export, measurement data,
 * oil, CMMS, documents and general files, and keeps the registry of database contexts and their
 * iBATIS DAO managers. InitContextMap reads contexts from the XML configuration into ContextMap,
 * first merging any legacy file through CheckDaoConfigFile. ConfigureManager builds a DaoManager
 * from a template file filled with one context's settings and registers it, together with the
 * context, in ActiveManagers and ActiveContexts. Both maps are keyed by the lower-cased alias.
 * GetDao configures managers lazily and runs a migration on that first use, and the transaction
 * helpers forward to the manager registered for an alias. The three maps are changed under
 * LOCK_OBJ, but StartTransaction, EndTransaction and HandleTransaction read ActiveManagers outside
 * it.
 */
package pritenix.webomt.dao.config;

import com.ibatis.common.resources.Resources;
import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.pritenix.rcm.compatibility.ObjectFactory;

import extra.crypto.PwdTool;

import java.io.File;
import java.io.FileFilter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.config.BasicConfigFile;
import pritenix.webomt.config.BasicConfigSettings;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.v_1_x.OldDaoContextBuilder;
import pritenix.webomt.dao.iface.ConfigDao;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.log.AvalonAdapter;
import pritenix.webomt.srv.session.LoginException;

public class DaoConfig
{
	/**
	 * Every context listed in the configuration file, keyed by lower-cased alias; InitContextMap
	 * clears and refills it, and SetContext adds newly saved contexts.
	 */
	private static HashMap<String, DaoContext> ContextMap = new HashMap<String, DaoContext>();

	/**
	 * Managers already built, keyed by lower-cased alias; ConfigureManager adds entries and the
	 * remove and close methods drop them.
	 */
	private static HashMap<String, DaoManager> ActiveManagers = new HashMap<String, DaoManager>();

	/**
	 * Context used to build each manager in ActiveManagers, under the same key; entries are added
	 * and removed together with the manager's.
	 */
	private static HashMap<String, DaoContext> ActiveContexts = new HashMap<String, DaoContext>();

	/**
	 * Every method that reads or changes the three maps synchronizes on this object so that their
	 * entries stay consistent.
	 */
	private static final Object LOCK_OBJ = new Object();

	/**
	 * Can be null and can be replaced by an adapter over a plugin log4j logger, which is why most
	 * uses check it first.
	 */
	private static Logger DaoLogger = null;

	static
	{
		// Copies the server logger when the class loads; it may still be null at this point.
		DaoLogger = DaoAccessComponent.ServerLogger;
	}

	public DaoConfig()
	{
	}

	/**
	 * The path is "<config dir>/databases/" plus a file name chosen by context type: 2 selects one
	 * name and every other value the default. No directory is created here.
	 */
	public static String GetNewDbFilePath(int nContextType)
	{
		File UserDir = Configuration.GetInstance().GetConfigDir();
		String szDbFile = UserDir.getAbsolutePath() + File.separator + "databases" + File.separator;

		switch(nContextType)
		{
		case 2:
			szDbFile += "Firebird.fdb";
			break;

		default:
			szDbFile += "Access.mdb";
		}


		return szDbFile;
	}

	/**
	 * Uses the configured database directory if there is one, otherwise "<config dir>/databases/";
	 * the result always ends with a separator. A missing directory is created, and a failure is
	 * only logged, so the path is returned anyway.
	 */
	public static String GetDatabasesDirectory()
	{
		BasicConfigSettings Settings = GetBasicConfigSettings();
		File DBDir = Settings.getDBFile();
		String szDBDir = null;

		if(DBDir == null)
		{
			DBDir = Configuration.GetInstance().GetConfigDir();
			szDBDir = DBDir.getAbsolutePath() + File.separator + "databases" + File.separator;
		}
		else
		{
			szDBDir = DBDir.getAbsolutePath() + File.separator;
		}

		try
		{
			File Tmp = new File(szDBDir);
			if(!Tmp.exists())
			{
				Tmp.mkdirs();
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("Database directory could not created.", Exc);
			}
		}

		return szDBDir;
	}

	/**
	 * Same scheme as GetDatabasesDirectory: the configured directory or "<config dir>/imexport/",
	 * created if missing, always ending with a separator.
	 */
	public static String GetImExportDirectory()
	{
		BasicConfigSettings Settings = GetBasicConfigSettings();
		File ImExportDir = Settings.getImExportFile();
		String szImExportDir = null;

		if(ImExportDir == null)
		{
			ImExportDir = Configuration.GetInstance().GetConfigDir();
			szImExportDir = ImExportDir.getAbsolutePath() + File.separator + "imexport" + File.separator;
		}
		else
		{
			szImExportDir = ImExportDir.getAbsolutePath() + File.separator;
		}

		try
		{
			File Tmp = new File(szImExportDir);
			if(!Tmp.exists())
			{
				Tmp.mkdirs();
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("Im- and export directory could not created.", Exc);
			}
		}

		return szImExportDir;
	}

	/**
	 * Overload for callers that are not importing from a device; it adds no alias suffix.
	 */
	public static String GetMeasDataDirectory(DaoContext Context, String szDeviceName, String szSubDir)
	{
		return GetMeasDataDirectory(Context, szDeviceName, szSubDir, false);
	}

	/**
	 * Picks the base from the configured measurement-data directory, then from the context's own
	 * base directory. If neither exists, it uses the config dir plus "<alias>/measdata/<device>/"
	 * and turns off the device-import suffix. The sub directory and the optional suffix are
	 * appended, and the result is created if missing.
	 */
	public static String GetMeasDataDirectory(DaoContext Context, String szDeviceName, String szSubDir, boolean importFromDevice)
	{
		String szAdditional = File.separator;

		BasicConfigSettings Settings = GetBasicConfigSettings();
		File BaseDir = Settings.getMeasDataFile();
		File ConfDir = Configuration.GetInstance().GetConfigDir();
		// A setting that only points at the config dir itself counts as unset, so the context base
		// directory is tried instead; the comparison ignores case.
		if(BaseDir == null || BaseDir.getAbsolutePath().equalsIgnoreCase(ConfDir.getAbsolutePath()))
		{
			BaseDir = GetBaseDirectory(Context);
		}

		if(BaseDir == null)
		{
			szAdditional = File.separator + Context.getAliasName() + File.separator + "measdata" + File.separator + szDeviceName + File.separator;
			BaseDir = Configuration.GetInstance().GetConfigDir();
			importFromDevice = false;
		}

		String szDDIDir = BaseDir.getAbsolutePath() + szAdditional;

		if(szSubDir != null)
		{
			// A sub directory starting with "<alias>/measdata/<device>" only contributes its remaining parts
			StringTokenizer Tokens = new StringTokenizer(szSubDir, "/:\\\\");
			String szNewSubDir = null;

			boolean bInValid = false;
			String szTmp = null;
			int nIndex = 0;

			while(Tokens.hasMoreTokens())
			{
				szTmp = Tokens.nextToken();

				switch(nIndex)
				{
				case 0:
					// Example with alias "plant" and device "d1": "Plant/measdata/D1/x" splits
					// into four tokens. Token 0 matches with 3 tokens left, token 1 matches with 2
					// left, and token 2 matches the device, so only "x" plus a separator is
					// appended.
					bInValid = szTmp.equalsIgnoreCase(Context.getAliasName()) && Tokens.countTokens() >= 3;
					break;

				case 1:
					bInValid &= (szTmp.equalsIgnoreCase("measdata") && Tokens.countTokens() >= 2);
					break;

				case 2:
					bInValid &= szTmp.equalsIgnoreCase(szDeviceName);
					break;

				default:
					if(szNewSubDir == null)
					{
						szNewSubDir = "";
					}
					szNewSubDir += szTmp + File.separator;
				}

				nIndex++;
			}

			// When the prefix does not match, the whole sub directory is appended unchanged, with
			// its own separators and no trailing separator added.
			if(bInValid)
			{
				if(szNewSubDir != null)
				{
					szDDIDir += szNewSubDir;
				}
			}
			else
			{
				szDDIDir += szSubDir;
			}
		}

		// The alias is appended after the sub directory. For example, base ".../" with sub "s"
		// becomes ".../s/plant" for alias "plant".
		if(importFromDevice)
		{
			szDDIDir += File.separator + Context.getAliasName();
		}

		try
		{
			File Tmp = new File(szDDIDir);
			if(!Tmp.exists())
			{
				Tmp.mkdirs();
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("DDI directory could not created.", Exc);
			}
		}

		return szDDIDir;
	}

	public static String GetOilDirectory(DaoContext Context, String szSubDir)
	{
		return GetOilDirectory(Context, szSubDir, true);
	}

	/**
	 * The base directory comes from the context first, then the configured base file, then the
	 * config dir, and the path is "<base>/<alias>/oil/". The directory is created only when
	 * bCreateNew is true.
	 */
	public static String GetOilDirectory(DaoContext Context, String szSubDir, boolean bCreateNew)
	{
		File BaseDir = GetBaseDirectory(Context);

		if(BaseDir == null)
		{
			BasicConfigSettings Settings = GetBasicConfigSettings();
			BaseDir = Settings.getBaseFile();
		}

		if(BaseDir == null)
		{
			BaseDir = Configuration.GetInstance().GetConfigDir();
		}

		String szOilDir = BaseDir.getAbsolutePath() + File.separator + Context.getAliasName() + File.separator + "oil" + File.separator;

		if(szSubDir != null)
		{
			// A sub directory starting with "<alias>/oil" only contributes its remaining parts
			StringTokenizer Tokens = new StringTokenizer(szSubDir, "/:\\\\");
			String szNewSubDir = null;

			boolean bInValid = false;
			String szTmp = null;
			int nIndex = 0;

			while(Tokens.hasMoreTokens())
			{
				szTmp = Tokens.nextToken();

				switch(nIndex)
				{
				case 0:
					// At least two tokens must follow the alias. So "plant/oil" alone leaves one
					// token, fails here and is appended whole, giving ".../plant/oil/plant/oil".
					// "plant/oil/x" leaves two, matches, and appends only "x/".
					bInValid = szTmp.equalsIgnoreCase(Context.getAliasName()) && Tokens.countTokens() >= 2;
					break;

				case 1:
					bInValid &= szTmp.equalsIgnoreCase("oil");
					break;

				default:
					if(szNewSubDir == null)
					{
						szNewSubDir = "";
					}
					szNewSubDir += szTmp + File.separator;
				}

				nIndex++;
			}

			if(bInValid)
			{
				if(szNewSubDir != null)
				{
					szOilDir += szNewSubDir;
				}
			}
			else
			{
				szOilDir += szSubDir;
			}
		}

		if(bCreateNew)
		{
			try
			{
				File Tmp = new File(szOilDir);
				if(!Tmp.exists())
				{
					Tmp.mkdirs();
				}
			}
			catch(Exception Exc)
			{
				if(DaoLogger != null && DaoLogger.isErrorEnabled())
				{
					DaoLogger.error("Oil directory could not created.", Exc);
				}
			}
		}

		return szOilDir;
	}

	/**
	 * Same base order and prefix stripping as GetOilDirectory, with "cmms" as the fixed part; the
	 * directory is always created when missing.
	 */
	public static String GetCMMSDirectory(DaoContext Context, String szSubDir)
	{
		File BaseDir = GetBaseDirectory(Context);

		if(BaseDir == null)
		{
			BasicConfigSettings Settings = GetBasicConfigSettings();
			BaseDir = Settings.getBaseFile();
		}

		if(BaseDir == null)
		{
			BaseDir = Configuration.GetInstance().GetConfigDir();
		}

		String szCMMSDir = BaseDir.getAbsolutePath() + File.separator + Context.getAliasName() + File.separator + "cmms" + File.separator;

		if(szSubDir != null)
		{
			// A sub directory starting with "<alias>/cmms" only contributes its remaining parts
			StringTokenizer Tokens = new StringTokenizer(szSubDir, "/:\\\\");
			String szNewSubDir = null;

			boolean bInValid = false;
			String szTmp = null;
			int nIndex = 0;

			while(Tokens.hasMoreTokens())
			{
				szTmp = Tokens.nextToken();

				switch(nIndex)
				{
				case 0:
					// Like the oil case, "plant/cmms" alone fails this check and is appended
					// whole.
					bInValid = szTmp.equalsIgnoreCase(Context.getAliasName()) && Tokens.countTokens() >= 2;
					break;

				case 1:
					bInValid &= szTmp.equalsIgnoreCase("cmms");
					break;

				default:
					if(szNewSubDir == null)
					{
						szNewSubDir = "";
					}
					szNewSubDir += szTmp + File.separator;
				}

				nIndex++;
			}

			if(bInValid)
			{
				if(szNewSubDir != null)
				{
					szCMMSDir += szNewSubDir;
				}
			}
			else
			{
				szCMMSDir += szSubDir;
			}
		}

		try
		{
			File Tmp = new File(szCMMSDir);
			if(!Tmp.exists())
			{
				Tmp.mkdirs();
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("CMMS directory could not created.", Exc);
			}
		}

		return szCMMSDir;
	}

	/**
	 * Needs no context. The configured general-files directory or the config dir gets
	 * "generalfiles/" appended, and the sub directory is added as is without prefix stripping or
	 * creation.
	 */
	public static String GetGeneralFilesDirectory(String szSubDir)
	{
		BasicConfigSettings Settings = GetBasicConfigSettings();
		File BaseDir = Settings.getGeneralFile();
		if(BaseDir == null)
			BaseDir = Configuration.GetInstance().GetConfigDir();

		String szGeneralFilesDir = BaseDir.getAbsolutePath() + File.separator + "generalfiles" + File.separator;

		if(szSubDir != null)
		{
			szGeneralFilesDir += szSubDir;
		}

		return szGeneralFilesDir;
	}

	/**
	 * Same base order and prefix stripping as GetOilDirectory, with "documents" as the fixed part,
	 * but this method never creates the directory.
	 */
	public static String GetDocumentsDirectory(DaoContext Context, String szSubDir)
	{
		File BaseDir = GetBaseDirectory(Context);

		if(BaseDir == null)
		{
			BasicConfigSettings Settings = GetBasicConfigSettings();
			BaseDir = Settings.getBaseFile();
		}

		if(BaseDir == null)
		{
			BaseDir = Configuration.GetInstance().GetConfigDir();
		}

		String szDocDir = BaseDir.getAbsolutePath() + File.separator + Context.getAliasName() + File.separator + "documents" + File.separator;

		if(szSubDir != null)
		{
			// A sub directory starting with "<alias>/documents" only contributes its remaining parts
			StringTokenizer Tokens = new StringTokenizer(szSubDir, "/:\\\\");
			String szNewSubDir = null;

			boolean bInValid = false;
			String szTmp = null;
			int nIndex = 0;

			while(Tokens.hasMoreTokens())
			{
				szTmp = Tokens.nextToken();

				switch(nIndex)
				{
				case 0:
					bInValid = szTmp.equalsIgnoreCase(Context.getAliasName()) && Tokens.countTokens() >= 2;
					break;

				case 1:
					bInValid &= szTmp.equalsIgnoreCase("documents");
					break;

				default:
					if(szNewSubDir == null)
					{
						szNewSubDir = "";
					}
					szNewSubDir += szTmp + File.separator;
				}

				nIndex++;
			}

			if(bInValid)
			{
				if(szNewSubDir != null)
				{
					szDocDir += szNewSubDir;
				}
			}
			else
			{
				szDocDir += szSubDir;
			}
		}

		return szDocDir;
	}

	/**
	 * Returns bare file names, not paths, of files whose lower-cased names end with a suffix from
	 * DaoConfigConstants.FIREBIRD_DBS, ".mdb" or ".ome". It returns null when the directory is
	 * missing or when listing or the filter throws.
	 */
	public static String[] GetImExportFiles()
	{
		String[] aszImExportFiles = null;

		try
		{
			File ImExportDir = new File(GetImExportDirectory());
			if(ImExportDir.exists() && ImExportDir.isDirectory())
			{
				FileFilter DbFileFilter = new FileFilter()
				{
					@Override
					public boolean accept(File Pathname)
					{
						boolean bAccept = false;

						String szName = Pathname.getName().toLowerCase();

						String szTemp = "";
						for(int nTmp = 0; nTmp < DaoConfigConstants.FIREBIRD_DBS.length; nTmp++)
						{
							szTemp = DaoConfigConstants.FIREBIRD_DBS[nTmp];
							if(szName.endsWith(szTemp))
							{
								bAccept = true;
								break;
							}
						}

						if(!bAccept)
						{
							szTemp = ".mdb";
							bAccept = szName.endsWith(szTemp);
						}

						if(!bAccept)
						{
							bAccept = szName.endsWith(".ome");
						}

						return bAccept;
					}
				};

				// listFiles returns null on an I/O error, in which case the result also stays
				// null.
				File[] ImExportFiles = ImExportDir.listFiles(DbFileFilter);

				if(ImExportFiles != null)
				{
					aszImExportFiles = new String[ImExportFiles.length];

					for(int nFile = 0; nFile < ImExportFiles.length; nFile++)
					{
						aszImExportFiles[nFile] = ImExportFiles[nFile].getName();
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("Im- and export files couldn't returned!", Exc);
			}
		}

		return aszImExportFiles;
	}

	/**
	 * Forces every connection of the alias's manager closed through ConfigDao and drops the alias
	 * from both active maps. ContextMap is left alone, so the alias is still listed and a later
	 * GetDao builds a new manager.
	 */
	public static void RemoveDaoManager(DaoContext Context)
	{
		synchronized(LOCK_OBJ)
		{
			if(Context != null && Context.getAliasName() != null)
			{
				String szDbId = Context.getAliasName();
				DaoManager Manager = ActiveManagers.get(szDbId.toLowerCase());

				if(Manager != null)
				{
					ConfigDao Dao = (ConfigDao) Manager.getDao(ConfigDao.class);

					if(Dao != null)
					{
						Dao.ForceCloseAll();
					}
				}

				Manager = null;
				ActiveManagers.remove(szDbId.toLowerCase());
				ActiveContexts.remove(szDbId.toLowerCase());
			}
		}
	}

	/**
	 * Closes the connections but keeps the manager registered while the alias is still in
	 * ContextMap, so later calls reuse it; only aliases no longer configured are dropped.
	 */
	public static void CloseDbConnections(String szDbContext)
	{
		synchronized(LOCK_OBJ)
		{
			if(szDbContext != null)
			{
				DaoManager Manager = ActiveManagers.get(szDbContext.toLowerCase());

				if(Manager != null)
				{
					ConfigDao Dao = (ConfigDao) Manager.getDao(ConfigDao.class);

					if(Dao != null)
					{
						Dao.ForceCloseAll();
					}
				}

				if(!ContextMap.containsKey(szDbContext.toLowerCase()))
				{
					ActiveManagers.remove(szDbContext.toLowerCase());
					ActiveContexts.remove(szDbContext.toLowerCase());
				}
			}
		}
	}

	/**
	 * Entries whose manager or ConfigDao is null are skipped without closing, but both maps are
	 * cleared afterwards in every case.
	 */
	public static void CloseAllDbConnections()
	{
		synchronized(LOCK_OBJ)
		{
			DaoManager Manager = null;

			Iterator<String> It = ActiveManagers.keySet().iterator();
			while(It.hasNext())
			{
				Manager = ActiveManagers.get(It.next());
				if(Manager == null)
				{
					continue;
				}

				ConfigDao Dao = (ConfigDao) Manager.getDao(ConfigDao.class);
				if(Dao == null)
				{
					continue;
				}

				Dao.ForceCloseAll();
				Manager = null;
			}

			ActiveManagers.clear();
			ActiveContexts.clear();
		}
	}

	/**
	 * Locks on the class and on LOCK_OBJ. It first tries to switch logging to a plugin log4j
	 * logger; if the activator class is absent, the ClassNotFoundException is ignored and the
	 * current logger stays. It then loads ContextMap if empty and configures each context without
	 * forcing a new build, so registered managers are reused. A failure for one context propagates
	 * and stops the loop.
	 */
	public synchronized static void ConfigureAllDaoManagers()
	{
		synchronized(LOCK_OBJ)
		{
			try
			{
				Class Activator = Class.forName("com.pritenix.rcm.db.dao.Activator");
				org.apache.log4j.Logger Log4jLogger = ObjectFactory.getPluginLogger(Activator);
				AvalonAdapter LogAdapter = new AvalonAdapter(Log4jLogger);
				DaoAccessComponent.EnableLogging(LogAdapter);
				DaoLogger = LogAdapter;
				DaoLogger.debug("logger initialized");
			}
			catch(ClassNotFoundException Exc)
			{
			}
			catch(Exception Exc)
			{
				String szMessage = "problem initializing logger: ";
				if(DaoLogger != null)
				{
					DaoLogger.error(szMessage, Exc);
				}
			}

			DaoLogger.debug("configuring dao contexts...");

			if(ContextMap.isEmpty())
			{
				InitContextMap();
			}

			Iterator It = ContextMap.keySet().iterator();
			while(It.hasNext())
			{
				ConfigureManager(ContextMap.get(It.next()), false);
			}
		}
	}

	/**
	 * Returns the registered manager unless bNewConfig is set. Otherwise the alias is first made
	 * unique, which can rename Context. The template "conf/omt/dao/newdao.xml" under the DAO dir
	 * is URL-decoded and parsed, and its first context alias is replaced by this context's
	 * settings with "new" as the third argument. A manager is then built from the file and
	 * registered. Every failure is logged and rethrown as a DaoException that carries only the
	 * message.
	 */
	public static DaoManager ConfigureManager(DaoContext Context, boolean bNewConfig) throws DaoException
	{
		synchronized(LOCK_OBJ)
		{
			DaoManager Manager = null;

			try
			{
				if(!bNewConfig && ActiveManagers.containsKey(Context.getAliasName().toLowerCase()))
				{
					Manager = ActiveManagers.get(Context.getAliasName().toLowerCase());
				}
				else
				{
					if(bNewConfig)
					{
						CheckName(Context);
					}
					File Config = new File(Configuration.GetInstance().GetDAODir(), "conf/omt/dao/newdao.xml");
					if(Config == null)
					{
						Config = Resources.getResourceAsFile("conf/omt/dao/newdao.xml");
					}

					Config = DecodeFile(Config);

					DaoConfigFileParser Parser = new DaoConfigFileParser(Config);

					List OldAliasName = Parser.GetDaoContextAliasNamesAsList();
					// get(0) throws if the template lists no context; that exception ends up as
					// the DaoException below.
					Parser.UpdateDaoConfig(Context, (String) OldAliasName.get(0), "new");

					Manager = MapDaoManagerBuilder.BuildDaoManager(Config);
					if(Manager != null)
					{
						ActiveManagers.put(Context.getAliasName().toLowerCase(), Manager);
						ActiveContexts.put(Context.getAliasName().toLowerCase(), Context);
					}
				}

			}
			catch(Exception Exc)
			{
				if(DaoLogger != null && DaoLogger.isErrorEnabled())
				{
					DaoLogger.error("Configure dao manager for database: " + Context.getAliasName() + " failed!", Exc);
				}
				throw new DaoException(Exc.getMessage());
			}

			return Manager;
		}
	}

	/**
	 * Lists the registered contexts, skipping the three internal aliases and sorting with
	 * DaoContextComparator. The array holds the map's own objects, not copies.
	 */
	public static DaoContext[] GetActiveContextList()
	{
		synchronized(LOCK_OBJ)
		{
			DaoContext[] Contexts = null;
			int nContextCount = ActiveContexts.size();

			if(ActiveContexts.containsKey("_WebReportInit_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			if(ActiveContexts.containsKey("_TampingExpress_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			if(ActiveContexts.containsKey("_DataWarehouse_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			Contexts = new DaoContext[nContextCount];

			int nCount = 0;
			Iterator It = ActiveContexts.keySet().iterator();
			while(It.hasNext())
			{
				String szKey = (String) It.next();
				if(szKey.equalsIgnoreCase("_WebReportInit_") || szKey.equalsIgnoreCase("_TampingExpress_") || szKey.equalsIgnoreCase("_DataWarehouse_"))
				{
					continue;
				}
				Contexts[nCount] = ActiveContexts.get(szKey);

				nCount++;
			}

			if(Contexts != null)
			{
				Arrays.sort(Contexts, new DaoContextComparator());
			}

			return Contexts;
		}
	}

	/**
	 * If "conf/omt/dao/dao2update.xml" exists in the config dir, it is merged into the main
	 * configuration file before the list is reloaded. The result includes the data-warehouse
	 * context.
	 */
	public static DaoContext[] GetContextListForReplication()
	{
		File DaoUpdateFile = null;
		try
		{
			DaoUpdateFile = new File(Configuration.GetInstance().GetConfigDir(), "conf/omt/dao/dao2update.xml");

			if(DaoUpdateFile != null)
			{
				DaoUpdateFile = DecodeFile(DaoUpdateFile);
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isInfoEnabled())
			{
				DaoLogger.info(DaoConfig.class.getName() + ".GetContextListForReplication()", Exc);
			}
		}

		if(DaoUpdateFile != null && DaoUpdateFile.exists() && DaoUpdateFile.isFile())
		{
			DaoContextUpdate.UpdateDaoConfig(CheckDaoConfigFile(), DaoUpdateFile);
		}
		return GetContextList(true , true );
	}

	public static DaoContext[] GetContextList()
	{
		// Always reloads the configuration file before listing.
		return GetContextList(true );
	}

	public static DaoContext[] GetContextList(boolean bInitContextMap)
	{
		return GetContextList(bInitContextMap, false);
	}

	/**
	 * Reloads ContextMap when asked or when it is empty. "_WebReportInit_" and "_TampingExpress_"
	 * are always hidden, and "_DataWarehouse_" unless bDataWarehouse is set. The sorted result is
	 * deep-copied by serialization, and each copy's user name and password are replaced by
	 * PwdTool.EncryptPassword output, so ContextMap keeps the originals.
	 */
	public static DaoContext[] GetContextList(boolean bInitContextMap, boolean bDataWarehouse)
	{
		synchronized(LOCK_OBJ)
		{
			DaoContext[] Contexts = null;

			if(bInitContextMap || ContextMap.isEmpty())
			{
				InitContextMap();
			}

			int nContextCount = ContextMap.size();

			if(ContextMap.containsKey("_WebReportInit_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			if(ContextMap.containsKey("_TampingExpress_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			if(!bDataWarehouse && ContextMap.containsKey("_DataWarehouse_".toLowerCase()))
			{
				nContextCount -= 1;
			}

			Contexts = new DaoContext[nContextCount];

			Iterator<String> It = ContextMap.keySet().iterator();
			int nCount = 0;
			while(It.hasNext())
			{
				String szKey = It.next();
				if(szKey.equalsIgnoreCase("_WebReportInit_") || szKey.equalsIgnoreCase("_TampingExpress_") || (!bDataWarehouse && szKey.equalsIgnoreCase("_DataWarehouse_")))
				{
					continue;
				}

				Contexts[nCount] = ContextMap.get(szKey);
				nCount++;
			}

			if(Contexts != null)
			{
				Arrays.sort(Contexts, new DaoContextComparator());

				// Cloning before the credentials are replaced keeps the shared ContextMap entries
				// unchanged.
				Contexts = (DaoContext[]) ToolClass.CloneBySerialization(Contexts);

				for(int nContext = 0; nContext < Contexts.length; nContext++)
				{
					Contexts[nContext].setPassword(PwdTool.EncryptPassword(Contexts[nContext].getPassword()));
					Contexts[nContext].setUsername(PwdTool.EncryptPassword(Contexts[nContext].getUsername()));
				}
			}

			return Contexts;
		}
	}

	/**
	 * Performs the same logger switch as ConfigureAllDaoManagers, then looks the alias up
	 * case-insensitively, loading ContextMap only if it is empty. It returns the map's own
	 * instance, or null for a null or unknown alias.
	 */
	public static DaoContext GetContextByAlias(String szAlias)
	{
		synchronized(LOCK_OBJ)
		{
			try
			{
				Class Activator = Class.forName("com.pritenix.rcm.db.dao.Activator");
				org.apache.log4j.Logger Log4jLogger = ObjectFactory.getPluginLogger(Activator);
				AvalonAdapter LogAdapter = new AvalonAdapter(Log4jLogger);
				DaoAccessComponent.EnableLogging(LogAdapter);
				DaoLogger = LogAdapter;
				DaoLogger.debug("logger initialized");
			}
			catch(ClassNotFoundException Exc)
			{
			}
			catch(Exception Exc)
			{
				String szMessage = "problem initializing logger: ";
				if(DaoLogger != null)
				{
					DaoLogger.error(szMessage, Exc);
				}
			}

			DaoContext Context = null;
			if(szAlias != null)
			{
				if(ContextMap.isEmpty())
				{
					InitContextMap();
				}

				Context = ContextMap.get(szAlias.toLowerCase());
			}

			return Context;
		}
	}

	/**
	 * When no manager is registered, one is configured from the ContextMap entry, and on this
	 * first-time path only ConfigDao.migrate runs. Any exception from configuration is logged and
	 * leaves Manager null, so null is returned. LOCK_OBJ is reentrant, so the nested locking calls
	 * do not block.
	 */
	public static Dao GetDao(String szContext, Class Dao)
	{
		synchronized(LOCK_OBJ)
		{
			Dao FoundDao = null;

			if(szContext != null && Dao != null)
			{
				DaoManager Manager = ActiveManagers.get(szContext.toLowerCase());
				if(Manager == null)
				{
					try
					{
						Manager = ConfigureManager(GetContextByAlias(szContext), false);
					}
					catch(Exception Exc)
					{
						if(DaoLogger != null && DaoLogger.isErrorEnabled())
						{
							DaoLogger.error("DaoConfig.GetDao()", Exc);
						}
					}

					if(Manager != null)
					{
						ConfigDao Migrate = (ConfigDao) Manager.getDao(ConfigDao.class);
						if(Migrate != null)
						{
							Migrate.migrate();
						}
					}
				}

				if(Manager != null)
				{
					FoundDao = Manager.getDao(Dao);
				}
			}

			return FoundDao;
		}
	}

	/**
	 * Configures a manager when none is registered, including for a null alias, then starts an
	 * iBATIS transaction. A DaoException from configuration propagates to the caller.
	 */
	public static void StartTransaction(String szDaoContext) throws DaoException
	{
		DaoManager Tmp = null;

		if(szDaoContext != null)
		{
			Tmp = ActiveManagers.get(szDaoContext.toLowerCase());
		}

		if(Tmp == null)
		{
			Tmp = ConfigureManager(GetContextByAlias(szDaoContext), false);
		}
		if(Tmp != null)
		{
			Tmp.startTransaction();
		}
	}

	/**
	 * Only acts on an already registered manager and never configures one.
	 */
	public static void EndTransaction(String szDaoContext)
	{
		DaoManager Tmp = null;

		if(szDaoContext != null)
		{
			Tmp = ActiveManagers.get(szDaoContext.toLowerCase());
		}

		if(Tmp != null)
		{
			Tmp.endTransaction();
		}
	}

	/**
	 * A positive code commits. Zero or a negative code ends the transaction without a commit,
	 * which in iBATIS DAO rolls it back.
	 */
	public static void HandleTransaction(String szDaoContext, int nErrorCode)
	{
		DaoManager Tmp = null;

		if(szDaoContext != null)
		{
			Tmp = ActiveManagers.get(szDaoContext.toLowerCase());
		}

		if(Tmp != null && (nErrorCode == 1 || nErrorCode > 0))
		{
			Tmp.commitTransaction();
		}
		else if(Tmp != null)
		{
			Tmp.endTransaction();
		}
	}

	/**
	 * A null name is looked up as the empty string. A name also counts as taken when only a
	 * manager is registered under it, for example one built for a context that is not in the file.
	 */
	public static boolean ExistsDaoContextName(String szContextName)
	{
		synchronized(LOCK_OBJ)
		{
			if(szContextName == null)
			{
				szContextName = "";
			}

			if(ContextMap.isEmpty())
			{
				InitContextMap();
			}

			boolean bContextNameExists = ContextMap.containsKey(szContextName.toLowerCase());
			bContextNameExists |= ActiveManagers.containsKey(szContextName.toLowerCase());

			return bContextNameExists;
		}
	}

	/**
	 * Login source 0 uses the given context as it is. Source 1 completes the context, reloads
	 * ContextMap and searches for the same URL plus server instance, first in the configured
	 * contexts and then in the active ones. With no match, a manager is built under a unique alias
	 * and the context itself is queued for saving. With an active-only match, a renamed clone is
	 * queued instead. The database version is then read to prove the source is reachable.
	 */
	public static DaoContext SetContext(DaoContext Context, int nLoginSource) throws DaoException, LoginException
	{
		synchronized(LOCK_OBJ)
		{
			DaoContext Found = null;
			DaoContext[] NewContexts = null;
			if(nLoginSource == 0)
			{
				Found = Context;
			}
			else
			if(nLoginSource == 1)
			{
				DaoContextBuilder.BuildDaoContext(Context);

				InitContextMap();

				Found = GetDaoContextByURL(ContextMap, Context.getURL(), Context.getServerInstance());

				if(Found == null)
				{
					Found = GetDaoContextByURL(ActiveContexts, Context.getURL(), Context.getServerInstance());
					NewContexts = new DaoContext[1];
					if(Found == null)
					{
						ConfigureManager(Context, true);
						Found = Context;
						NewContexts[0] = Found;
					}
					else
					{
						NewContexts[0] = (DaoContext) ToolClass.CloneBySerialization(Found);
						CheckName(NewContexts[0]);
					}
				}
			}

			// GetDao configures the manager lazily; a null DAO means the data source could not be
			// set up.
			DbVersionDao Dao = (DbVersionDao) GetDao(Found.getAliasName(), DbVersionDao.class);
			if(Dao == null)
			{
				LogContextError(Found);
				throw new DaoException(DaoConfig.class.getName() + ".SetContext(): " + "Datasource is not available");
			}

			String szDbVersion = Dao.GetDbVersion(Found);
			if(szDbVersion == null || szDbVersion.equals(""))
			{
				LogContextError(Found);
				throw new DaoException(DaoConfig.class.getName() + ".SetContext(): " + "Datasource is not available");
			}

			// Only a context that was newly found is written to the configuration file and
			// ContextMap. The caller then receives a clone with encrypted credentials, and the map
			// keeps the plain values.
			if(NewContexts != null)
			{
				DaoConfigFileParser Parser = new DaoConfigFileParser(CheckDaoConfigFile());
				Parser.AddDaoContexts(NewContexts);
				ContextMap.put(Found.getAliasName().toLowerCase(), Found);

				Found = (DaoContext) ToolClass.CloneBySerialization(Found);
				Found.setPassword(PwdTool.EncryptPassword(Found.getPassword()));
				Found.setUsername(PwdTool.EncryptPassword(Found.getUsername()));
			}

			return Found;
		}
	}

	/**
	 * Reads the basic settings file from the config dir; any exception yields default settings
	 * instead.
	 */
	public static BasicConfigSettings GetBasicConfigSettings()
	{
		BasicConfigSettings Settings = null;
		try
		{
			File BaseConfig = new File(Configuration.GetInstance().GetConfigDir(), BasicConfigFile.BASIC_CONFIG_FILE);
			Settings = BasicConfigFile.GetSettings(BaseConfig);
		}
		catch(Exception Exc)
		{
			Settings = new BasicConfigSettings();
		}

		return Settings;
	}

	/**
	 * Logs the connection parameters; for the password only its length is included.
	 */
	public static void LogContextError(DaoContext Context)
	{
		if(Context != null)
		{
			String szErrorMsg = "Couldn't connect to database with following configuration: \n";
			szErrorMsg += "Alias name: " + Context.getAliasName() + " \n";
			szErrorMsg += "Database type: " + Context.getContextType() + " \n";
			szErrorMsg += "Database name: " + Context.getDatabaseName() + " \n";
			szErrorMsg += "Server address: " + Context.getServerAddress() + " \n";
			szErrorMsg += "Server instance: " + Context.getServerInstance() + " \n";
			szErrorMsg += "Server port: " + Context.getPort() + " \n";
			szErrorMsg += "Used driver: " + Context.getDriver() + " \n";
			szErrorMsg += "Username: " + Context.getUsername() + " \n";
			szErrorMsg += "Password length: " + Context.getPassword().length() + " \n";
			szErrorMsg += "Connection URL: " + Context.getURL();

			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error(szErrorMsg);
			}
		}
	}

	/**
	 * Returns the context's base directory when it is not blank, creating it first. It returns
	 * null when the setting is blank or the path is still not a directory afterwards.
	 */
	private static File GetBaseDirectory(DaoContext Context)
	{
		File BaseDir = null;

		String szBaseDir = Context.getBaseDir();
		if(szBaseDir != null && !szBaseDir.trim().equals(""))
		{
			BaseDir = new File(Context.getBaseDir());
			BaseDir.mkdirs();
			if(!BaseDir.exists() || !BaseDir.isDirectory())
			{
				BaseDir = null;
			}
		}

		return BaseDir;
	}

	/**
	 * Appends "_1", "_2" and so on to the original alias until ExistsDaoContextName reports it
	 * free. For example, if "plant" and "plant_1" are taken, the context becomes "plant_2". The
	 * passed context is modified in place.
	 */
	private static void CheckName(DaoContext Context)
	{
		int nCounter = 1;
		String szOrigin = Context.getAliasName();

		while(true)
		{
			if(!ExistsDaoContextName(Context.getAliasName()))
			{
				break;
			}

			Context.setAliasName(szOrigin + "_" + nCounter);
			nCounter++;
		}
	}

	/**
	 * The main file is "conf/omt/dao/dao2.xml" under the DAO dir, and the legacy one is
	 * "conf/omt/dao/dao.xml" under the config dir. Legacy contexts whose alias is not already in
	 * the main file, compared with case-sensitive List.contains, are added to it. The legacy file
	 * is then deleted, so this merge happens once. The URL-decoded main file is returned.
	 */
	private static File CheckDaoConfigFile() throws DaoException
	{
		File OldDaoConfigFile = null;
		File NewDaoConfigFile = null;
		try
		{
			NewDaoConfigFile = new File(Configuration.GetInstance().GetDAODir(), "conf/omt/dao/dao2.xml");
			if(NewDaoConfigFile == null)
			{
				NewDaoConfigFile = Resources.getResourceAsFile("conf/omt/dao/dao2.xml");
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error(DaoConfig.class.getName() + ".CheckDaoConfigFile()", Exc);
			}
		}

		NewDaoConfigFile = DecodeFile(NewDaoConfigFile);

		try
		{
			OldDaoConfigFile = new File(Configuration.GetInstance().GetConfigDir(), "conf/omt/dao/dao.xml");

			if(OldDaoConfigFile != null)
			{
				OldDaoConfigFile = DecodeFile(OldDaoConfigFile);
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isInfoEnabled())
			{
				DaoLogger.info(DaoConfig.class.getName() + ".CheckDaoConfigFile()", Exc);
			}
		}

		if(OldDaoConfigFile != null && OldDaoConfigFile.exists() && OldDaoConfigFile.isFile())
		{
			DaoContext[] OldContexts = OldDaoContextBuilder.BuildDaoContexts(OldDaoConfigFile);

			if(OldContexts != null && OldContexts.length > 0)
			{
				DaoConfigFileParser Parser = new DaoConfigFileParser(NewDaoConfigFile);
				List NewContextList = Parser.GetDaoContextAliasNamesAsList();

				for(int nContext = 0; nContext < OldContexts.length; nContext++)
				{
					String szAlias = OldContexts[nContext].getAliasName();
					if(NewContextList.contains(szAlias))
					{
						// Contexts already in the main file are nulled out so that AddDaoContexts
						// receives only the missing ones.
						OldContexts[nContext] = null;
					}
				}

				Parser.AddDaoContexts(OldContexts);

				OldDaoConfigFile.delete();
			}
		}

		return NewDaoConfigFile;
	}

	/**
	 * Appends each trimmed server instance to its URL and compares case-insensitively. For
	 * example, URL "u" with instance " i " is compared as "ui". Contexts without a URL are
	 * skipped, and the first match in HashMap order wins.
	 */
	private static DaoContext GetDaoContextByURL(HashMap<String, DaoContext> Contexts, String szURL, String szServerInst)
	{
		DaoContext Context = null;

		Iterator<String> It = Contexts.keySet().iterator();

		if(szServerInst != null && !szServerInst.trim().equals(""))
		{
			szURL += szServerInst.trim();
		}

		while(It.hasNext() && Context == null)
		{
			DaoContext TempContext = Contexts.get(It.next());

			String szExistingURL = TempContext.getURL();
			if(szExistingURL == null)
			{
				continue;
			}
			if(TempContext.getServerInstance() != null && !TempContext.getServerInstance().trim().equals(""))
			{
				szExistingURL += TempContext.getServerInstance().trim();
			}
			if(szExistingURL.equalsIgnoreCase(szURL))
			{
				Context = TempContext;
				break;
			}
		}

		return Context;
	}

	/**
	 * Rebuilds ContextMap from the configuration file. A context is kept under its alias when no
	 * active context uses that alias or when DaoContextComparator(true) rates the active one
	 * equal. Contexts that clash with a different active context are renamed after the first pass,
	 * so every unclashing alias is already reserved. Exceptions are logged and can leave the map
	 * partly filled or empty.
	 */
	private static void InitContextMap()
	{
		ContextMap.clear();

		try
		{
			DaoConfigFileParser Parser = new DaoConfigFileParser(CheckDaoConfigFile());

			DaoContext[] Tmp = Parser.GetDaoContexts();
			if(Tmp != null)
			{
				DaoContextComparator Compare = new DaoContextComparator(true);
				List<DaoContext> InvalidAliasNames = new ArrayList<DaoContext>();
				for(int nCount = 0; nCount < Tmp.length; nCount++)
				{
					if(Tmp[nCount] == null || Tmp[nCount].getAliasName() == null)
					{
						continue;
					}
					String szAlias = Tmp[nCount].getAliasName().toLowerCase();
					DaoContext ActiveContext = ActiveContexts.get(szAlias);

					if(ActiveContext == null)
					{
						ContextMap.put(szAlias, Tmp[nCount]);
					}
					else if(Compare.compare(ActiveContext, Tmp[nCount]) == 0)
					{
						ContextMap.put(szAlias, Tmp[nCount]);
					}
					else
					{
						InvalidAliasNames.add(Tmp[nCount]);
					}
				}

				for(int nCount = 0; nCount < InvalidAliasNames.size(); nCount++)
				{
					DaoContext Invalid = InvalidAliasNames.get(nCount);

					String szOldName = Invalid.getAliasName();
					// Example: a clashing "plant" becomes "plant_1", or "plant_2" if "plant_1" is
					// already in ContextMap or ActiveManagers. The new name is then written back
					// to the file under the old one.
					for(int nSuffix = 1; ContextMap.containsKey(Invalid.getAliasName().toLowerCase()) || ActiveManagers.containsKey(Invalid.getAliasName().toLowerCase()); nSuffix++)
					{
						Invalid.setAliasName(szOldName + "_" + nSuffix);
					}
					Parser.UpdateDaoConfig(Invalid, szOldName, null);

					ContextMap.put(Invalid.getAliasName().toLowerCase(), Invalid);
				}
			}
			else
			{
				if(DaoLogger != null && DaoLogger.isErrorEnabled())
				{
					DaoLogger.error("DaoConfig.InitContextMap(): No dao contexts found!");
				}
			}
		}
		catch(Exception Exc)
		{
			if(DaoLogger != null && DaoLogger.isErrorEnabled())
			{
				DaoLogger.error("DaoConfig.InitContextMap()", Exc);
			}
		}
	}

	/**
	 * Decodes the absolute path as UTF-8 URL encoding, so "%20" becomes a space and "+" also
	 * becomes a space. Any failure, including a null file, is rethrown as a DaoException with its
	 * message.
	 */
	private static File DecodeFile(File DecodeFile) throws DaoException
	{
		try
		{
			return new File(URLDecoder.decode(DecodeFile.getAbsolutePath(), "UTF-8"));
		}
		catch(Exception Exc)
		{
			throw new DaoException(Exc.getMessage());
		}
	}
}
