/*
 * Imports measurement data files for one device into the database and then backs them up or
 * deletes them. The constructor checks its inputs and calls Init, which prepares the import and
 * backup directories and the DataImport worker. ProcessImport must be called next. For an online
 * import it first downloads the device data and turns the reported errors into result flags
 * through CheckProperties. It then collects the matching files under the import directory, imports
 * them and hands the imported ones to Backup; the result and the file list are rebuilt on each
 * call.
 */
package pritenix.webomt.srv.scheduler;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DataImportDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.dao.tools.meas.DataImport;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportResult;
import pritenix.webomt.net.online.AbnormalStates;
import pritenix.webomt.net.online.AddressErr;
import pritenix.webomt.net.online.ChecksumErr;
import pritenix.webomt.net.online.ConnectErr;
import pritenix.webomt.net.online.DeviceErr;
import pritenix.webomt.net.online.DeviceTypeErr;
import pritenix.webomt.net.online.HttpErr;
import pritenix.webomt.net.online.ModbusErr;
import pritenix.webomt.net.online.Online;
import pritenix.webomt.net.online.OnlineImpl;
import pritenix.webomt.net.online.OutdatedSystemErr;
import pritenix.webomt.net.online.SerialnumErr;

public class DataImportHandler extends DaoFactory {
	
	/**
	 * Throws IllegalArgumentException for a null argument, a device id of zero or less, or a db
	 * context alias that DaoConfig doesn't know; a null db context gives IllegalStateException
	 * instead.
	 */
	public DataImportHandler(DeviceType DevType, Device DevInfo, DataImportInfo Info) {
		if(Info == null) {
			throw new IllegalArgumentException("No data import infos!");
		}
		if(DevType == null) {
			throw new IllegalArgumentException("Invalid device type infos!");
		}
		if(DevInfo == null) {
			throw new IllegalArgumentException("Invalid device infos!");
		}
		if(Info.getDeviceId() <= 0) {
			throw new IllegalArgumentException("Invalid device id!");
		}
		if(Info.getDbContext() == null) {
			throw new IllegalStateException("Invalid db context!");
		}
		if(!DaoConfig.ExistsDaoContextName(Info.getDbContext().getAliasName())) {
			throw new IllegalArgumentException("Db context doesn't exist!");
		}
		ImportInfo = Info;
		this.DevInfo = DevInfo;
		this.DevType = DevType;
	    //Es wird immer geprüft, ob fin/stor Dateien geholt werden sollen
		ImportInfo.setIgnoreChecksumErr(true);
		ImportInfo.setImportFinstor(true);
		ImportInfo.setImportSignal(true);
		// Type 0 is the online import and 1 the offline import; both need the same directories and
		// worker, so both run Init, and any other value aborts construction.
		switch (ImportInfo.getImportType()) {
		//Online-Import
		case 0:
		//Offline-Import
		case 1:
			Init();
			break;
		default: throw new IllegalStateException("Invalid import type");
		}
	}
	
	public DataImportResult ProcessImport() {
		if((Logger != null) && Logger.isDebugEnabled()) {
			Logger.debug("--------------------------------------------------------");
			Logger.debug("Start data import for device: " + DevInfo.getAliasName());
		}
		// Both are created fresh here, so each call reports only its own errors and files.
		Result = new DataImportResult();
		FilesForImport = new ArrayList();
		switch (ImportInfo.getImportType()) {
		//Online-Import
		case 0: {
			DataImportDao ImportDao = (DataImportDao)DaoConfig.GetDao(ImportInfo.getDbContext().getAliasName(), DataImportDao.class);
			// The list of files already imported for the device goes to the download through
			// ImportInfo, and the possibly updated list is read back from it after the import and
			// stored.
			String[] aszImported = ImportDao.GetImportedDataFiles(DevInfo.getDeviceId());
			ImportInfo.setImportedSignalFiles(aszImported);
			Online OnlineCom = new OnlineImpl();
			AbnormalStates State = OnlineCom.DownloadDeviceData(DevInfo, ImportInfo);
			CheckProperties(State);
			// A general, checksum or connect error skips the import and leaves the file list
			// empty, so Backup below moves, zips or deletes nothing.
			if(!(Result.isGeneralErr() || Result.isChecksumErr() || Result.isConnectErr())) {
        //Es enstehen die Dateien im Importverzeichniss
		    ProcessDataImport();
		    int nCode = ImportDao.SaveImportedDataFiles(DevInfo.getDeviceId(), ImportInfo.getImportedSignalFiles());
		    //Aktualisierte lisgte der importierten Dateien zur Datenbank schicken
				if((nCode != 1) && (Logger != null) && Logger.isErrorEnabled()) {
					Logger.error("Couldn't save imported data file list!");
				}
			}
			break;
		}
		//Offline-Import
		case 1: {
			// Offline imports skip the download and the error check and take whatever files
			// already sit in the import directory.
			ProcessDataImport();
			break;
		}}
    //Daten sichern
		Backup();	
		if((Logger != null) && Logger.isDebugEnabled()) {
			Logger.debug("End data import for device: " + DevInfo.getAliasName());
			Logger.debug("--------------------------------------------------------");
		}
		//Aufraumen
		FilesForImport.clear();
		//fertig
		return Result;
	}
	
	/**
	 * Builds the file filter from the "??y" pattern plus the sdf and asc extensions, creates
	 * missing directories and creates the DataImport worker for the device and db context. If the
	 * import path still isn't a directory afterwards, for example because it names an existing
	 * file, it throws IllegalStateException, which reaches the constructor's caller.
	 */
	private void Init() throws IllegalStateException {
		FileFilter = new PritenixFileFilter("??y", "All Data Files");
		FileFilter.AddExtension("sdf");
		FileFilter.AddExtension("asc");
		ImportDirectory = new File(ImportInfo.getImportDir());
		if(!ImportDirectory.exists()) {
			ImportDirectory.mkdirs();
		}
		if(ImportDirectory.isDirectory() && ImportDirectory.exists()) {
      //Neues Verzeichniss anlegen
		    if (ImportInfo.isBackupMeasFile() || ImportInfo.isBackupZip()) {
    			BackupDirectory = new File(ImportInfo.getBackupDir());
    			if(!BackupDirectory.isDirectory() || !BackupDirectory.exists()) {
    				BackupDirectory.mkdirs();
    			}
		    }
            //Import-Handler wird angelegt
  			ImportHandler = new DataImport(DevType, DevInfo, ImportInfo.getDbContext().getAliasName());
		} else {
			throw new IllegalStateException("Invalid import directory");
		}
         
	}
	
	/**
	 * When isSaveDB is false nothing goes to the database, yet the found files stay in the list
	 * and Backup still zips, moves or deletes them.
	 */
	private void ProcessDataImport() {
		//dateien aus einem Verzeichniss werden importiert
		DetermineFiles(ImportDirectory);
		if(!FilesForImport.isEmpty() && ImportInfo.isSaveDB()) {
			String[] aszTmp = new String[FilesForImport.size()];
			for(int nCount = 0; nCount < aszTmp.length; nCount++) {
				aszTmp[nCount] = ((File)FilesForImport.get(nCount)).getAbsolutePath();
			}
			// The worker returns the list positions of the files it couldn't import.
			int[] anNotImported = ImportHandler.Import((byte[][])null, aszTmp);
			if((anNotImported != null) && (anNotImported.length > 0)) {
				// Walking an ascending index array from its end keeps the remaining indices valid:
				// for {1, 3} in a list of five, index 3 is removed first, then 1. The element is
				// an int, so List.remove(int) removes by position. Files dropped here stay
				// untouched in the import directory.
				for(int nCount = anNotImported.length - 1; nCount >= 0; nCount--) {
					FilesForImport.remove(anNotImported[nCount]);
				}
			}
		}
	}
	
	/**
	 * Adds accepted files whose names don't start with "." to FilesForImport, recursively. Each
	 * directory's own files are added before its subdirectories are visited, in listFiles order. A
	 * path that is neither file nor directory, or a directory whose listing returns null, adds
	 * nothing.
	 */
	private void DetermineFiles(File ImportFile) {
		if(ImportFile.isFile()) {
			if(FileFilter.accept(ImportFile) && !ImportFile.getName().startsWith(".")) {
				FilesForImport.add(ImportFile);
			}
		} else if(ImportFile.isDirectory()) {
			File[] Files = ImportFile.listFiles();
			if(Files != null) {
				List Dirs = new ArrayList();
				for(int nFile = 0; nFile < Files.length; nFile++) {
					File Tmp = Files[nFile];
					if(Tmp.isFile()) {
						if(FileFilter.accept(Tmp) && !Tmp.getName().startsWith(".")) {
							FilesForImport.add(Tmp);
						}
					} else if(Tmp.isDirectory()) {
						Dirs.add(Tmp);
					}
				}
				if(Dirs.size() > 0) {
					for(int nCount = 0; nCount < Dirs.size(); nCount++) {
						DetermineFiles((File)Dirs.get(nCount));
					}
				}
			}
		}
	}
	
  /**
   * Any exception here, including the one ZipFiles throws when no file backup is set, is only
   * logged, and ProcessImport still returns its result.
   */
  private void Backup() {
    try {
      // The zip is written before the move or delete below, because both of these take away the
      // files it reads.
      if(ImportInfo.isBackupZip()) {
        //importierte Messdaten wreden in einen ZIP-Datei gesichert
        ZipFiles();
      }
      if(ImportInfo.isBackupMeasFile()) {
        // Messdaten werden dorthin gesichert,
        //wo sie im Importverzeichniss hergekommen waren.
        
        int nLength = ImportDirectory.getAbsolutePath().length() + 1;
        // nLength skips the import directory path plus its separator. For the import directory
        // /data/imp (9 characters), the file /data/imp/dev1/a.sdf becomes dev1/a.sdf under the
        // backup directory, keeping the subfolder layout.
        for(int nCount = 0; nCount < FilesForImport.size(); nCount++) {
          File Tmp = (File)FilesForImport.get(nCount);
          File Dest = new File(BackupDirectory.getAbsolutePath() + File.separator + 
            Tmp.getAbsolutePath().substring(nLength));
          Dest.getParentFile().mkdirs();
          int nTmp = 1;
          String szFileName = Dest.getName();
          // On a name clash a counter is put in front of the original name, trying 1_a.sdf, then
          // 2_a.sdf and so on, until a free name is found.
          while(Dest.exists() && nTmp != Integer.MAX_VALUE) {
            Dest = new File(Dest.getParentFile(), nTmp + "_" + szFileName);
            nTmp++;
          }
          // Files.move also copies across file systems, where renameTo fails.
          try {
            Files.move(Tmp.toPath(), Dest.toPath());
          } catch(IOException MoveExc) {
            // A failed move is logged and the loop goes on; that file stays in the import
            // directory.
            if((Logger != null) && Logger.isErrorEnabled()) {
              Logger.error("Couldn't move imported file " + Tmp.getAbsolutePath() + " to " + Dest.getAbsolutePath(), MoveExc);
            }
          }
        }
      } else {
        // Without a file backup, every imported file is deleted whether or not a zip was written;
        // the result of delete isn't checked.
        for (int nFile = 0; nFile < FilesForImport.size(); nFile++) {
          File Imported = (File)FilesForImport.get(nFile);
          Imported.delete();
        }
      }
    } catch(Exception Exc) {
      if((Logger != null) && Logger.isErrorEnabled()) {
        Logger.error(Exc.getMessage());
      }
    }
  }
	
	private void ZipFiles(byte[][] abyMeasData, String[] aszFileNames) {
		try {
			String szFileName = BackupDirectory + File.separator;
			szFileName += ImportInfo.getDbContext().getAliasName() + " " + DevInfo.getAliasName();
			szFileName += GetDateTimeString();
			szFileName += ZIP_FILE;
			ZipOutputStream ZipStream = new ZipOutputStream(new FileOutputStream(szFileName));
			ZipEntry Entry = null;
			for(int nCount = 0; nCount < abyMeasData.length; nCount++) {
				if(abyMeasData[nCount] != null) {
					Entry = new ZipEntry(aszFileNames[nCount]);
					ZipStream.putNextEntry(Entry);
					ZipStream.write(abyMeasData[nCount]);
				}
			}
			ZipStream.close();
		} catch(Exception Exc) {
			if((Logger != null) && Logger.isErrorEnabled()) {
				Logger.error("Couldn't save meas data files into a zip file!", Exc);
			}
		}
	}
	
	/**
	 * An empty list creates no zip. The name is "<context>_<device>_<date>_<time>.zip". Entry
	 * names are paths relative to the import directory, as in Backup. Errors are logged; Backup
	 * still moves the files, but without a file backup the error is thrown so none are deleted.
	 */
	private void ZipFiles() {
		if((FilesForImport != null) && !FilesForImport.isEmpty()) {
			try {
				String szFileName = BackupDirectory + File.separator;
				szFileName += ImportInfo.getDbContext().getAliasName() + "_" + DevInfo.getAliasName();
				szFileName += "_";
				szFileName += GetDateTimeString();
				szFileName += ZIP_FILE;
				ZipOutputStream ZipStream = new ZipOutputStream(new FileOutputStream(szFileName));
				ZipEntry Entry = null;
				int nLength = ImportDirectory.getAbsolutePath().length() + 1;
				for(int nCount = 0; nCount < FilesForImport.size(); nCount++) {
					File ZipFile = (File)FilesForImport.get(nCount);
					if(!ZipFile.isDirectory()) {
						Entry = new ZipEntry(ZipFile.getAbsolutePath().substring(nLength));
						ZipStream.putNextEntry(Entry);
						FileInputStream InputStream = new FileInputStream(ZipFile);
						byte[] abyReadBuffer = new byte[InputStream.available()];
						InputStream.read(abyReadBuffer);
						ZipStream.write(abyReadBuffer);
						InputStream.close();
					}
				}
				ZipStream.close();
			} catch(Exception Exc) {
				if((Logger != null) && Logger.isErrorEnabled()) {
					Logger.error("Couldn't save meas data files into a zip file!", Exc);
				}
				if(!ImportInfo.isBackupMeasFile()) {
					throw new IllegalStateException("Couldn't save meas data files into a zip file!");
				}
			}
		}
	}
	
	/**
	 * Builds the date and time part of the zip name from the current time. It takes a medium date
	 * in the Polish locale with its hyphens removed, then "_", then a medium German time with its
	 * colons removed, so that 14:05:09 becomes 140509.
	 */
	private String GetDateTimeString() {
		Date NewDate = new Date(System.currentTimeMillis());
		DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl", "pl"));
		String szDateString = DateInst.format(NewDate);
		String szDate = szDateString.replaceAll("-", "");
		DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
		String szTimeString = TimeInst.format(NewDate);
		String szTime = szTimeString.replaceAll(":", "");
		return szDate + "_" + szTime;
	}
	
	/**
	 * Turns the errors reported for this device into Result flags; a null state or a null list
	 * counts as no errors. Serial number, device type and outdated system errors also set the
	 * general flag, and an unknown error type sets only that flag, so each of them stops the
	 * online import in ProcessImport.
	 */
	private void CheckProperties(AbnormalStates State) {
		if(State == null) {
			State = new AbnormalStates();
		}
		List ErrList = State.GetDeviceErrList(DevInfo);
		DeviceErr Err = null;
		if(ErrList == null) {
			ErrList = new ArrayList();
		}
		for(int nCount = 0; nCount < ErrList.size(); nCount++) {
			Err = (DeviceErr)ErrList.get(nCount);
			if(Err instanceof ChecksumErr) {
				if(!ImportInfo.isIgnoreChecksumErr()) {
					Result.setChecksumErr(true);
				}
			} else if(Err instanceof SerialnumErr) {
				Result.setSerNoErr(true);
				Result.setGeneralErr(true);
			} else if(Err instanceof DeviceTypeErr) {
				Result.setTypeErr(true);
				Result.setGeneralErr(true);
			} else if(Err instanceof OutdatedSystemErr) {
				Result.setBSPErr(true);
				Result.setGeneralErr(true);
			} else if(Err instanceof ConnectErr) {
				// A connect error caused by an outdated system also sets the BSP and general
				// flags; Modbus, HTTP and address causes add nothing beyond the connect flag.
				Result.setConnectErr(true);
				DeviceErr Cause = Err.getCause();					
				if(Cause instanceof OutdatedSystemErr) {
					Result.setBSPErr(true);
					Result.setGeneralErr(true);
				} else if((Cause instanceof ModbusErr) || (Cause instanceof HttpErr)) {
				} else if(Cause instanceof AddressErr) {
				}
				if((Cause != null) && (Cause.getExc() != null) && (Logger != null) && Logger.isDebugEnabled()) {
					Logger.debug(this.getClass().getName() + " " + Cause.getDetail() + Cause.getExc());
				} else if((Cause != null) && ((Logger != null) && Logger.isDebugEnabled())) {
					Logger.debug(this.getClass().getName() + " " + Cause.getDetail());
				}
			} else if((Err instanceof ModbusErr) || (Err instanceof HttpErr)) {
				Result.setConnectErr(true);
			} else if(Err instanceof AddressErr) {
				Result.setConnectErr(true);
			} else {
				Result.setGeneralErr(true);
			}
			// Every error is logged at debug level with its detail, and with its exception when it
			// has one.
			if((Err != null) && (Err.getExc() != null) && (Logger != null) && Logger.isDebugEnabled()) {
				Logger.debug(this.getClass().getName() + " " + Err.getDetail() + Err.getExc());
			} else if((Err != null) && (Logger != null) && Logger.isDebugEnabled()) {
				Logger.debug(this.getClass().getName() + " " + Err.getDetail());
			}
		}
	}
	
	private static void DetermineFiles(File RootDir, List Files, FileFilter FFilter) {
		if(RootDir != null) {
			File[] SubDirs = RootDir.listFiles(FFilter);
			if(SubDirs != null) {
				for(int nCount = 0; nCount < SubDirs.length; nCount++) {
					if(SubDirs[nCount].isDirectory()) {
						Files.add(SubDirs[nCount].getAbsolutePath());
						DetermineFiles(SubDirs[nCount], Files, FFilter);
					}
				}
			}
		}
	}
	
	private DataImportResult Result = null;
	private DataImport ImportHandler = null;
	private PritenixFileFilter FileFilter = null;
	private DataImportInfo ImportInfo = null;
	private Device DevInfo = null;
	private DeviceType DevType = null;
	/**
	 * Root of the file scan; Backup and ZipFiles cut this path off the file paths to get relative
	 * names.
	 */
	private File ImportDirectory = null;
	/**
	 * Null unless Init saw a backup option set.
	 */
	private File BackupDirectory = null;
	/**
	 * Files found by DetermineFiles, narrowed to those the worker imported; Backup acts only on
	 * these, and ProcessImport clears the list at the end.
	 */
	private List FilesForImport = null;
	
	private static final String ZIP_FILE = ".zip";
	   
	/**
	 * Shared static logger; every use checks it for null first.
	 */
	private static Logger Logger = DaoAccessComponent.ServerLogger;
	
}
