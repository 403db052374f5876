package pritenix.autoimport.report;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import pritenix.autoimport.config.FstructFile;
import pritenix.autoimport.report.data.HardwareId;
import pritenix.autoimport.report.data.MeasurementPosition;
import pritenix.autoimport.report.data.MeasurementType;
import pritenix.autoimport.report.data.Station;
import pritenix.autoimport.report.data.TrendData;
import pritenix.autoimport.report.util.ReportDateComparator;
import pritenix.autoimport.report.util.SectionComparator;
import pritenix.autoimport.report.util.TrendComparator;
import pritenix.prorep.formats.IdNum;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.file.DataFile;
import pritenix.tools.file.FileTools;
import pritenix.tools.file.PritenixFileFilter;

public class ReportThread extends Thread
{
	// --------------------------- constructor ---------------------------------

	public ReportThread(ReportConfig Configuration, String szAutoReportHome)
						    		throws NullPointerException
	{
		// Configuration must not be null. szAutoReportHome is stored without a check.
		if (Configuration == null)
		{
			throw new NullPointerException("ReportThread(): "
					       +	      "configuration null error!");
		}
		else
		{
			this.Configuration = Configuration;
			this.szAutoReportHome = szAutoReportHome;
		}

	} // end ReportThread()


	// ------------------------------ run() ------------------------------------
	public void run()
	{
		// -------------- prepare file and directory access --------------------
		String					szImportPath =
						Configuration.GetImportDir();
		String					szExportPath =
						Configuration.GetExportDir();

		// need only one instance of ReportCreator per ReportThread object
		ReportCreator				Creator =
		   new ReportCreator(Configuration.GetReportSizeEstimate());
		Creator.SetMeasLocTitle(Configuration.GetMeasLocTitle());
		Creator.SetMeasTypeTitle(Configuration.GetMeasTypeTitle());
		Creator.SetUnitTitle(Configuration.GetUnitTitle());
		Creator.SetSeparator(Configuration.GetSeparator(),
					    Configuration.GetSeparatorLength());

		String					szSyncFilePathName =
						   szImportPath
						 + File.separator
						 + Configuration.GetSyncFileName();

		// ----------------------- creating report -----------------------------
		// Checking for a stop signal, otherwise sleeping and waiting for new
		// data. Then locking the data import, reading the import info file
		// and merging the new data into the reports.
		boolean					bManualMode =
						Configuration.IsManualModeOn();
		boolean					bForever =
								  true;

		while (bForever)
		{
			boolean				bAbortDataProcessing =
								 false;

			// destroy ReportThread
			if (bStop)
			{
				return;
			}
			else
			{
				// -------- wait for new data ------------------------------
				try
				{
					System.out.println();
					System.out.println((
						  "** waiting for new data **"));

					// shorter sleep during start-up
					sleep((nSecondsToWait - nStartupSleepReduction) * 1000);
					// Only the first wait is shortened: (30 − 28) × 1000 = 2000 ms. Every later
					// wait is 30 s.
					nStartupSleepReduction = 0;
				}
				catch (InterruptedException irex)
				{
					// sleep interrupted
				} // end try
			} // end if

			// The sync file is read again on every pass, so each pass sees the current state
			// written by the importer.
			FstructFile
				SyncFile =
				new FstructFile(szSyncFilePathName);

			// attempt to lock import
			if (SyncFile.LockImport() == false)
			{
				// If the import is locked elsewhere, the pass is skipped. The loop goes back to
				// check the stop flag and sleep again.
				continue;
			} // end if

			System.out.println();
			System.out.println("** processing new data **");

			int				nMessageRepetitionCounter =
								         1;
			ConfigFile			InfoFile =
				   new ConfigFile(new File(szSyncFilePathName));
			ListIterator			StationIterator;

			// trying to load data information file and initialize reading file
			try
			{
				InfoFile.load();
				ConfigFileTool	NewFilesInfo =
					   new ConfigFileTool(InfoFile);

				System.out.println("   + configuration loaded");

				// ------------------ create Station objects ------------------
				// for each MeasurementPosition,
				// MeasurementType and data file
				// -------------- parameters
				//	+ station name
				// MeasurementPosition:
				// 	+ name of directory
				// MeasurementType:
				// 	+ name of directory
				//	+ measurement type number (type id)
				ArrayList			HardwareIdList =
						    GetHardwareIdList(InfoFile,
								   NewFilesInfo);

				if (HardwareIdList.size() == 0)
				{
					// no hardware IDs means no information
					// about data files in which case no
					// data processing and reporting
					// is possible
					throw new Exception("New data is empty.");
				} // end if

				StationIterator = GetStationIterator(
						  HardwareIdList.listIterator(),
						  NewFilesInfo,
						  szImportPath);
			}
			catch (ArithmeticException ioex)
			{
				ioex.printStackTrace(System.err);
				SyncFile.setState('N');
				SyncFile.save();

				System.out.println("** aborted data processing **");
				continue;
			}
			catch (ConfigFileFormatException cfgex)
			{
				cfgex.printStackTrace(System.err);
				SyncFile.setState('N');
				SyncFile.save();

				System.out.println("** aborted data processing **");
				continue;
			}
			catch (Exception ex)
			{
				// An empty data set is told apart from other errors by its exact message. The text
				// thrown above must stay equal to szNEW_DATA_EMPTY.
				ex.printStackTrace(System.err);

				// data empty?
				if (ex.getMessage().equals(szNEW_DATA_EMPTY))
				{
					// Empty data is cleared and marked 'I' like a finished pass, so it is not
					// tried again. Other errors leave state 'N'.
					SyncFile.clear();
					SyncFile.setState('I');
					SyncFile.save();

					System.out.println("** aborted data processing **");
					continue;
				} // end if

				SyncFile.setState('N');
				SyncFile.save();

				System.out.println("** aborted data processing **");
				continue;
			} // end try

			// -------------------- station loop -------------------------------
			while (StationIterator.hasNext())
			{
				// ----------------- get Station ---------------------------
				Station		CurrentStation =
					  (Station)StationIterator.next();
				String		szStationName =
					      CurrentStation.GetName();
				System.out.println("   + begin to process data "
						 + "of Signalmaster station "
						 + szStationName);
				ArrayList	CurrentSections = null;
				ArrayList	RecentSections = null;
				ArrayList	MergedSections = null;

				// ---------------- create sections ------------------------
				try
				{
					CurrentSections =
						CreateSectionList
						(CurrentStation,
						 szImportPath,
						 szAutoReportHome);
					RecentSections =
						GetSectionsFromMostRecentReport
						(szExportPath,
						 szStationName);
					MergedSections =
						MergeSectionLists
						(RecentSections,
						 CurrentSections);
				}
				catch (Exception anyUncaughtException)
				{
					anyUncaughtException.printStackTrace(
							     System.err);
					// A failure in any station stops the whole pass. Reports already saved and
					// files already deleted for earlier stations stay as they are.
					SyncFile.setState('N');
					SyncFile.save();

					bAbortDataProcessing =
							       true;
					break;
				} // end try

				System.out.println("   + data processed");
				Iterator		ReportIterator =
							   Creator.GetReportIterator(
							   MergedSections);

				// saving report
				while (ReportIterator.hasNext())
				{
					Report		CurrentReport =
					   (Report)ReportIterator.next();

					SaveReport(CurrentReport,
						   szExportPath,
						   szStationName);
				} // end while

				Report		CurrentReport = null;
				// Import files are deleted only after every report of this station has been
				// written.
				System.out.println("   + data saved");

				// delete data already used by AutoReport
				DeleteOldFiles(CurrentStation,
					       szImportPath);
				System.out.println("   + cleaned import directory: "
						 + szImportPath);

			} // end while (station loop)

			// ---------------- cleaning up and rest -------------------------
			if (bAbortDataProcessing)
			{
				// abort was signaled
				System.out.println("** aborted data processing **");
				continue;
			} // end if

			// The info file is cleared and marked 'I' only after all stations succeed.
			SyncFile.clear();
			SyncFile.setState('I');
			SyncFile.save();

			System.out.println("** finished data processing **");

			// closing report-creation loop in manual mode
			if (bManualMode)
			{
				System.out.println();
				System.out.println("** manual mode: "
						 + "closing AutoReport **");
				System.out.println();
				// sleeping so that information is printed out
				// to the screen
				stopThread();

				try
				{
					sleep(5000);
				}
				catch (InterruptedException irex)
				{
					// sleep interrupted
				} // end try

				// The stop flag is set, so the top of the loop sees it on the next pass. The 5
				// second sleep gives the messages time to show.
				continue;
			} // end if

			try
			{
				// if no new data, go to sleep.
				System.out.println();
				System.out.println((
					   "** waiting for new data **"));
				sleep(Configuration.GetExportSleepTime());
			}
			catch (InterruptedException irex)
			{
				// sleep interrupted
			} // end try
		}// end while
		return;

	} // end run()


	// ---------------------------- stopThread() -------------------------------

	public void stopThread()
	{
		// breaking while() loop in run() method
		bStop = true;

	} // end stopThread()


	// ------------------------- CreateReportFileName() ------------------------
	private String CreateReportFileName(String szReportDate)
	{
		// determine year and month of report date
		int					nYearIndex =
			      szReportDate.lastIndexOf('.')
			    + 1;
		// The report date is day.month.year. Day and month are taken between the first and last
		// '.', so both dots must be present.
		String					szYear =
			szReportDate.substring(nYearIndex)
			.trim();

		int					nMonthIndex =
			      szReportDate.indexOf('.')
			    + 1;
		int					nMonth =
			Integer.parseInt(szReportDate.substring(
					      nMonthIndex,
					      nYearIndex - 1));
		String					szMonth;

		if (nMonth < 10)
		{
			szMonth = "0"
				    + String.valueOf(nMonth);
		}
		else
		{
			szMonth = String.valueOf(nMonth);
		} // end if

		// parse day of report date
		int					nDay =
			Integer.parseInt(szReportDate.substring(
					      0,
					      nMonthIndex - 1));
		String					szDay;

		if (nDay < 10)
		{
			szDay = "0"
				+ String.valueOf(nDay);
		}
		else
		{
			szDay = String.valueOf(nDay);
		} // end if

		// constructing file name
		StringBuffer				PathNameBuffer =
							new StringBuffer(12);

		// Day 5 of month 3 becomes "05" and "03", giving a name of year + "0305" + ".txt". Names
		// sort by date, and reports with the same date share one file.
		PathNameBuffer.append(szYear);
		PathNameBuffer.append(szMonth);
		PathNameBuffer.append(szDay);
		PathNameBuffer.append('.');
		PathNameBuffer.append(szREPORT_EXTENSION);

		return(PathNameBuffer.toString());

	} // end CreateReportFileName()


	// -------------------- CreateSectionList() -------------------------------
	private ArrayList CreateSectionList(Station SigmaStation,
					    String	    szImportPath,
					    String	    szAutoReportHome)
	{
		ArrayList						SectionList =
							new ArrayList();
		InterMacFile						SigmaTrends =
							new InterMacFile();
		// PrintStream never throws IOException; it only sets its error flag. Writing to this pipe,
		// which has no reader, therefore throws nothing and the loader's console output is
		// dropped.
		PipedOutputStream					UnusedOut =
							new PipedOutputStream();
		PrintStream						UnusedStream =
							new PrintStream(UnusedOut);
		PrintStream						ConsoleStream =
							System.out;

		// suppress console output while loading trend files
		System.setOut(UnusedStream);

		try
		{
		// loop through MeasurementPositions
		ListIterator			MeasLocIterator =
				      SigmaStation.MeasLocListIterator();

		while (MeasLocIterator.hasNext())
		{
			// get current MeasurementPosition
			MeasurementPosition	MeasLoc =
			(MeasurementPosition)MeasLocIterator.next();

			// the source path fields
			String			szMeasLocDir =
								  MeasLoc.GetId();
			String			szMeasLocPath =
					szImportPath
					+ File.separator
					+ szMeasLocDir;

			// Drops the first three characters of the directory name. A seven-character id keeps
			// its last four.
			String			szMeasLocNum =
				  szMeasLocDir.substring(nMEASLOC_NUM_LENGTH - 1);
			String			szMeasLocPrefix =
					    Configuration.GetMeasLocPrefix();

			// loop through MeasurementTypes for which there are new
			// data
			while (MeasLoc.HasNextMeasType())
			{
				// get current MeasurementType
				MeasurementType	CurrentMeasType =
					   MeasLoc.NextMeasType();
				// required to recreate report name
				String		szMeasType =
					CurrentMeasType.GetIdAsString();
				// directory path of the measurement type
				StringBuffer	CurrentPathBuffer =
							new StringBuffer(
							szMeasLocPath);
				CurrentPathBuffer.append(File.separator);
				CurrentPathBuffer.append(
					CurrentMeasType.GetDirectoryName());
				CurrentPathBuffer.append(File.separator);

				// no unit and no shock pulse data processed yet
				String		szPreviousUnit =
							szNO_PREVIOUS;
				String		szPreviousSPM =
							szNO_PREVIOUS;
				ArrayList	TrendList =
						new ArrayList();
				ArrayList	SpeedList =
						new ArrayList();
				ArrayList	CarpetList =
						new ArrayList();
				ArrayList	PeakList =
						new ArrayList();
				ReportSection	CurrentSection =
							null;
				ReportSection	SpeedSection =
							null;
				ReportSection	CarpetSection =
							null;
				ReportSection	PeakSection =
							null;
				// loop through files currently associated with
				// current MeasurementType and integrate each
				// file's trend data into sections
				while (CurrentMeasType.HasNextFileName())
				{
					// build the file's path name
					StringBuffer
							CurrentPathName =
						new StringBuffer(
							CurrentPathBuffer
							.toString());
					CurrentPathName.append(
					    CurrentMeasType.NextFileName());

					// skip files that cannot be loaded
					try
					{
						SigmaTrends.Load(
							   CurrentPathName
							   .toString(),
							   false);
					}
					catch (Exception ex)
					{
						continue;
					} // end try

					// Only files of format 0 are used. Files of any other format are skipped
					// without a message, as are files that fail to load.
					if (SigmaTrends.GetFileFormat()
					      == 0)
					{
						// is the data shock pulse data?
						// if so, the last 3 series
						// are SPEED, CARPET, PEAK
						IdNum[]		FinstoreId =
						    SigmaTrends.getDataInfo();
						int		nFinstoreIdNumber =
								FinstoreId[0]
								  .GetNumber();
						boolean		bProcessShockPulseData =
								false;

						if (nFinstoreIdNumber
						    == nSPM_MEASUREMENT_ID)
						{
							bProcessShockPulseData =
							   true;
						} // end if

						// channel identities hold
						// the units
						Identity[][]
								Channels =
							  SigmaTrends.getIdentity();

						if (bProcessShockPulseData)
						{
							// get ready to create
							// Speed Section
							int	nSpeedChannelIndex =
							Channels[0].length-3;
							// Shock pulse files end in three series: speed, carpet and peak. With
							// five channels these are indexes 2, 3 and 4. Each series goes into
							// its own list across all files of this type.
							SpeedList.addAll(
							ReadTrendData(SigmaTrends,
							    nSpeedChannelIndex));
							// get ready to create
							// Carpet Section
							int	nCarpetChannelIndex =
							Channels[0].length-2;
							CarpetList.addAll(
							ReadTrendData(SigmaTrends,
							    nCarpetChannelIndex));
							// get ready to create
							// Peak Section
							int	nPeakChannelIndex =
							Channels[0].length-1;
							PeakList.addAll(
							ReadTrendData(SigmaTrends,
							    nPeakChannelIndex));

							if (szPreviousSPM
							    .equals(
							    szNO_PREVIOUS))
							{
								SpeedSection =
							new ReportSection();
								SpeedSection.
				       SetMeasLocNum(szMeasLocNum);
								SpeedSection.
				   SetMeasLocPrefix(szMeasLocPrefix);
								SpeedSection.
					 SetMeasTypeNum(szMeasType);
								// Unit
							String	szSpeedUnit =
						Channels[0][nSpeedChannelIndex]
								.GetUnit();

								SpeedSection.
							      SetUnit(szSpeedUnit);

								CarpetSection =
							new ReportSection();
								CarpetSection.
				       SetMeasLocNum(szMeasLocNum);
								CarpetSection.
				   SetMeasLocPrefix(szMeasLocPrefix);
								CarpetSection.
					 SetMeasTypeNum(szMeasType);
								// Unit
							String	szCarpetUnit =
						Channels[0][nCarpetChannelIndex]
								.GetUnit();

								// The suffixes keep the carpet and peak section keys apart from
								// the speed section when they share a unit in MergeSectionLists.
								CarpetSection.
						SetUnit(szCarpetUnit
							+ "(carpet)");

								PeakSection =
							new ReportSection();
								PeakSection.
				       SetMeasLocNum(szMeasLocNum);
								PeakSection.
				   SetMeasLocPrefix(szMeasLocPrefix);
								PeakSection.
					 SetMeasTypeNum(szMeasType);
								// Unit
							String	szPeakUnit =
					      Channels[0][nPeakChannelIndex]
								.GetUnit();

								PeakSection.
						   SetUnit(szPeakUnit
							+ "(peak)");
							} // end if
						}
						else
						{
							// last value series =
							// current trend
							int nChannelIndex = Channels[0].length - 1;

							// get the current
							// unit
							String  szCurrentUnit = Channels[0][nChannelIndex].GetUnit();
							// check if new unit
							// consider that data
							// files always
							// concern only one
							// unit
							if (!szCurrentUnit
							.equals(szPreviousUnit))
							{
								// a previous
								// section has
								// to be closed
								if (!szPreviousUnit
								    .equals(
							    szNO_PREVIOUS))
								{
								// add last list
								// of data to
								// section
								CurrentSection.AddTrendDataList(TrendList);
								// add last
								// section
								// before
								// creating
								// new one
								SectionList.add(CurrentSection);
								// start a new
								// trend list
								TrendList =
							new ArrayList();
								} // end if

								// now create the new
								// section
								CurrentSection =
						 new ReportSection();
								// A new section starts whenever a file's last-channel unit differs
								// from the previous file's. Files in a row with the same unit are
								// added to one section, so files must come in unit order to avoid
								// split sections.
								CurrentSection.
							SetMeasLocNum(szMeasLocNum);
								CurrentSection.
						       SetMeasLocPrefix(szMeasLocPrefix);
								CurrentSection.
							 SetMeasTypeNum(szMeasType);
								CurrentSection.
								       SetUnit(szCurrentUnit);
							} // end if

							// when either on the same unit
							// or another we keep adding
							// until it changes again
							TrendList.addAll(
							  ReadTrendData(SigmaTrends,
								nChannelIndex));
							// Each file is assumed to hold one unit, taken from its last channel.
							szPreviousUnit =			// remember last unit processed
								szCurrentUnit;
						} // end if
					} // end if
				} // end while, each measurement file


				// A section is only saved if it has trends. This also covers a type with no files,
				// where CurrentSection is still null.
				if ((TrendList != null)
				    && (TrendList.size() != 0))
				{
					// only insert if the current section
					// vector has trends in it
					CurrentSection.AddTrendDataList(TrendList);
					SectionList.add(CurrentSection);
				} // end if

				// These sections are only set when a shock pulse file was read. An empty list
				// keeps the null section from being used.
				if ((SpeedList != null)
				      && (SpeedList.size() != 0))
				{
					// only insert if the current SPM
					// speed section vector has trends
					// in it
					SpeedSection.AddTrendDataList(SpeedList);
					SectionList.add(SpeedSection);
				} // end if

				if ((CarpetList != null)
				      && (CarpetList.size() != 0))
				{
					// only insert if the current SPM
					// carpet section vector has trends
					// in it
					CarpetSection.AddTrendDataList(CarpetList);
					SectionList.add(CarpetSection);
				} // end if

				if ((PeakList != null)
				      && (PeakList.size() != 0))
				{
					// only insert if the current SPM Peak
					// section vector has trends in it
					PeakSection.AddTrendDataList(PeakList);
					SectionList.add(PeakSection);
				} // end if
			} // end while (MeasType loop)
		} // end while (MeasLoc loop)
		}
		finally
		{
			// reactivating System.out, also when a file fails with an exception
			System.setOut(ConsoleStream);
		} // end try

		// System.out was switched back just above, so output resumes for the caller.
		return(SectionList);

	} // end CreateSectionList()


	// --------------------- DeleteOldFiles() --------------------------------
	private void DeleteOldFiles(Station SigmaStation, String szImportPath)
	{
		ListIterator			MeasLocIterator =
				      SigmaStation.MeasLocListIterator();

		while (MeasLocIterator.hasNext())
		{
			// get current MeasLoc
			MeasurementPosition	MeasLoc =
			   (MeasurementPosition)MeasLocIterator.next();

			// Walks the types and file names backwards, so it only finds them after
			// CreateSectionList has moved the same iterators forward to their end. It must run
			// after CreateSectionList for the same Station, or nothing is deleted.
			while (MeasLoc.HasPreviousMeasType())
			{
				// get current MeasType
				MeasurementType	CurrentMeasType =
					MeasLoc.PreviousMeasType();

				while (CurrentMeasType.HasPreviousFileName())
				{
					String
						   szFileName =
					CurrentMeasType.PreviousFileName();

					// construct file name
					StringBuffer
						   PathNameBuffer =
					new StringBuffer(80);
					PathNameBuffer.append(szImportPath);
					PathNameBuffer.append(File.separator);
					PathNameBuffer.append(MeasLoc.GetId());
					PathNameBuffer.append(File.separator);
					PathNameBuffer.append(
					      CurrentMeasType.GetDirectoryName());
					PathNameBuffer.append(File.separator);
					PathNameBuffer.append(szFileName);

					// delete file
					File		OldFile =
							new File(
							PathNameBuffer
							.toString());
					boolean		bFileDeleted =
								OldFile.delete();

					if (!bFileDeleted)
					{
						System.err.println(
						"Couldn't delete: "
						+ PathNameBuffer.toString());
					} // end if
				} // end while (each file name)
			} // end while (each measurement type)
		} // end while (each measurement location)
	} // end (DeleteOldFiles())


	// ----------------------------- GetHardwareIdList() -----------------------
	private ArrayList GetHardwareIdList(ConfigFile	    InfoFile,
					    ConfigFileTool  NewFilesInfo)
	{
		// "State" is removed first, so that every remaining option name is a hardware ID. The list
		// keeps the order of the options in the file.
		ArrayList	HardwareIdInfoList = new ArrayList();

		// deleting state line: will be set manually
		// after processing
		InfoFile.removeOption("State");

		// get all hardware IDs, one for each device
		Vector		HardwareIdVector = InfoFile.getOptions();

		ListIterator	HardwareIdStrings =
					   HardwareIdVector.listIterator();

		while (HardwareIdStrings.hasNext())
		{
			String		szHardwareId =
					(String)HardwareIdStrings.next();
			HardwareId	HardwareIdInfo =
						new HardwareId(szHardwareId);

			// add station name and hardware ID as read from
			// hardware ids file to HardwareIdInfoList
			HardwareIdInfoList.add(HardwareIdInfo);
		} // end while

		return(HardwareIdInfoList);

	} // end GetHardwareIdList()


	// --------------------------- GetMeasLoc() ------------------------------
	private MeasurementPosition GetMeasLoc(ConfigFileTool NewFilesInfo,
					       String	      szHardwareId,
					       String	      szImportPath)
	{
		// parameters
		//	0: directory of the MeasurementPosition
		//	1: number of setups belonging to this MeasurementPosition
		//	2: directory names of setups (every second parameter)
		ArrayList			   NewFilesList = null;
		// Parameter 0 is the position directory, parameter 1 the number of types, and from
		// parameter 2 on every second parameter is a type directory. For three types these are 2,
		// 4 and 6.
		String				   szMeasLocDir =
			      NewFilesInfo.getStringParameter(
					    szHardwareId,
					    szFSTRUCT_ERR,
					    PARAM_POS_MEASLOC_DIR);

		// return value -1 => fstruct new file info file error.
		int					nNumOfMeasTypes =
			      NewFilesInfo.getIntParameter(
					    szHardwareId,
					    nFSTRUCT_ERR,
					    PARAM_POS_NUM_SETUPS);

		// if fstruct new file info file read and extracted correctly,
		// more tests follow.
		if (szMeasLocDir.equals(szFSTRUCT_ERR)
		    || (nNumOfMeasTypes == nFSTRUCT_ERR))
		{
			// Signals a bad info line to GetStationIterator, which catches NullPointerException
			// and skips this hardware ID.
			throw new NullPointerException(szFSTRUCT_ERR);
		} // end if

		// nNumOfMeasTypes: capacity of MeasTypeList
		// nMeasTypeDirIndex: first MeasurementType's directory name
		ArrayList			MeasTypeList =
							new ArrayList(
							nNumOfMeasTypes);
		int				    nMeasTypeDirIndex =
						    PARAM_POS_SETUP_DIR;

		// loop through new, unprocessed data according to
		// MeasurementTypes
		// create MeasurementTypes and ArrayList of new files for
		// processing in ReportCreator
		for (int		nMeasTypeCounter = 0;
				     nMeasTypeCounter < nNumOfMeasTypes;
				     nMeasTypeCounter++)
		{
			// If a type entry is missing, the count still advances. A later entry cannot take its
			// place, so fewer types are processed.
			String
					     szMeasTypeDir =
			      NewFilesInfo.getStringParameter(
				 szHardwareId,
				 szFSTRUCT_ERR,
				 nMeasTypeDirIndex);

			// setups are evenly spread over parameters
			nMeasTypeDirIndex += 2;

			// if fstruct new info line not read and extracted
			// successfully, less than desired number of measurement
			// types will be processed
			if (!szMeasTypeDir.equals(szFSTRUCT_ERR))
			{
				// strip leading '0' of three-character
				// directory names
				if ((szMeasTypeDir.length() == 3)
						 & (szMeasTypeDir.charAt(0) == '0'))
				{
					// A three-character name with a leading '0' loses it. For example, "012"
					// becomes "12", and both the path and the MeasurementType use the shortened
					// name.
					szMeasTypeDir =
							szMeasTypeDir.substring(1);
				} // end if

				// creating path string out of import path and
				// measurement type directory to check if the
				// measurement type directory exists
				String			szMeasTypePath =
								   szImportPath
								 + File.separator
								 + szMeasLocDir
								 + File.separator
								 + szMeasTypeDir;

				// create MeasurementType after it has been ensured
				// that a directory for the new type actually
				// exists...
				MeasurementType	CurrentMeasType = null;

				try
				{
					// A type whose directory is missing or cannot be checked is skipped, so it
					// never reaches the position.
					if (FileTools.isDirectory(
					      szMeasTypePath))
					{
						CurrentMeasType =
						new MeasurementType(
							    szMeasTypeDir);
					}
					else
					{
						// measurement type does not
						// exist: skip to next def.
						continue;
					} // end if
				}
				catch (IOException ioex)
				{
					System.err.println(ioex.getMessage());
					continue;
				} // end try

				PritenixFileFilter
						   DataFileFilter =
					   new PritenixFileFilter("dby",
							"datafiles (extension \"dby\")");
				String[]	   aszFileNames = null;

				try
				{
					aszFileNames =
						FileTools.getFileList(
						   szMeasTypePath);
				}
				catch (IOException ioex)
				{
					System.err.println(ioex.getMessage());
					continue;
				} // end try

				// collect the data files of this measurement type
				NewFilesList =
					new ArrayList(aszFileNames.length);

				for (int nFileCounter = 0;
					     nFileCounter < aszFileNames.length;
					     nFileCounter++)

				{
					String
							szNewDataFile =
					    aszFileNames[nFileCounter];
					String
							szFilePathName =
						       szMeasTypePath
						     + File.separator
						     + szNewDataFile;
					File
							CurrentFile =
							new File(
						       szFilePathName);

					try
					{
						if (DataFileFilter
						    .accept(CurrentFile)
						    && FileTools.isFile(
						       szFilePathName))
						{
							// append data file
							// to current list
							NewFilesList
							   .add(
						    szNewDataFile);
						} // end if
					}
					catch (IOException ioex)
					{
						System.err.println(
						   ioex.getMessage());
					} // end try
				} // end for (each file of the setup)
				// Only regular files with the "dby" extension are added. A type with none is still
				// added, with an empty file list.
				CurrentMeasType.AddFiles(NewFilesList);
				MeasTypeList.add(CurrentMeasType);
			} // end if
		} // end for (loop through MeasTypes)

		// measurement types added, now create the
		// MeasurementPosition holding them
		MeasurementPosition
			   MeasLoc =
			   new MeasurementPosition(szMeasLocDir);
		MeasLoc.AddMeasTypes(MeasTypeList);

		return(MeasLoc);

	} // end GetMeasLoc()


	// ---------------------- GetSectionsFromMostRecentReport() ----------------
	private ArrayList GetSectionsFromMostRecentReport(String	    szExportPath,
							  String	    szStationName)
							   throws NumberFormatException
	{
		// 1st step: find the most recent report
		String					szPath =
						   szExportPath
						 + File.separator
						 + szStationName;
		File					OldReportsDir =
						new File(szPath);

		// Creates the station directory on first use, so the file listing below has a directory to
		// read.
		if (!(OldReportsDir.exists()
		      & OldReportsDir.isDirectory()))
		{
			OldReportsDir.mkdir();
		} // end if

		Comparator				DateComparator =
					 new ReportDateComparator();

		PritenixFileFilter			ReportFileFilter =
					       new PritenixFileFilter
					       (szREPORT_EXTENSION,
						"ascii files (extension "
						+ "\""
						+ szREPORT_EXTENSION
						+ "\")");
		Vector					ReportLinesVector =
								  null;

		try
		{
			String[]
				aszFileNames =
				FileTools.getFileList(szPath);

			// After sorting, the first file that passes the filter and loads is taken. So this is
			// the most recent report only if ReportDateComparator sorts newest first. If no report
			// loads, an empty list is returned and only new data is reported.
			if (aszFileNames != null)
			{
				// sorting file list according to date
				Arrays.sort(aszFileNames,
					    DateComparator);
				DateComparator = null;

				// get the most recent report's lines and
				// stop when it has been found.
				for (int nFileCounter = 0;
					 nFileCounter < aszFileNames.length;
					 nFileCounter++)
				{
					String
						    szCurrentFile =
						     szPath
						      + File.separator
						      + aszFileNames[nFileCounter];
					File
						    ReportFile =
						    new File(szCurrentFile);

					// only report files are read
					if (ReportFileFilter
						 .accept(ReportFile)
					     && FileTools.isFile(
							       szCurrentFile))
					{
						try
						{
							DataFile ReportData =
							    new DataFile(
							       ReportFile);
							ReportData.loadFile();
							// A file that fails to load is logged, and the loop tries the next one
							// in sorted order.
							ReportLinesVector =
							 ReportData.getLines();

							// release for GC
							ReportData = null;

							// 1 report file
							// is enough
							break;
						}
						catch (IOException ioex)
						{
							ioex.printStackTrace
							   (System.err);
						}
						catch
						   (NullPointerException npex)
						{
							System.err.println(
							       npex.getMessage());
						} // end try
					} // end if
				} // end for
			} // end if

			ReportFileFilter = null;
		}
		catch (IOException ioex)
		{
			System.err.println(ioex.getMessage());
		}
		catch (ClassCastException castex)
		{
			System.err.println(castex.getMessage());
		} // end try
		// 2nd step: create sections from the report lines
		// -----------------------------
		ReportSection				   Section = null;
		ArrayList				   SectionList =
						   new ArrayList();

		if (ReportLinesVector != null)
		{
			ListIterator		ReportLinesIterator =
				ReportLinesVector.listIterator();
			TrendData		Trend = null;

			// report section creating loop
			while (ReportLinesIterator.hasNext())
			{
				ListIterator	CurrentLine =
					   ((Vector)ReportLinesIterator.next())
					    .listIterator();
				// Each report line is a Vector of column strings. The first column is either a
				// separator or a date.
				String		szFirstElement =
				        (String)CurrentLine.next();

				// separator line starts a new section
				if (szFirstElement.startsWith(
					 Configuration.GetSeparator()))
				{
					// store the previous section

					if (Section != null)
					{
						// Trends are queued while lines are read and only added when the section
						// is closed. This happens at the next separator or after the last line.
						Section.AddTrendsQueued();
						SectionList.add(Section);
					} // end if

					// new section
					Section =
						      new ReportSection();
					// skip trend column header
					// information line
					ReportLinesIterator.next();
					// get line with measurement location,
					// measurement type number and unit
					CurrentLine =
						   ((Vector)ReportLinesIterator.next())
						   .listIterator();
					// measurement location
					String		szMeasLoc =
							 (String)CurrentLine.next();

					// the last digits are the
					// measurement location number,
					// the rest is the prefix
					int		nMeasLocIndex =
							szMeasLoc.length()
							- nMEASLOC_NUM_LENGTH;

					// The last four characters are the location number and the rest is the prefix.
					// For example, "MP0012" gives prefix "MP" and number "0012". This is the
					// reverse of how the sections are written out.
					Section.SetMeasLocNum(
							  szMeasLoc.substring(
							       nMeasLocIndex));
					Section.SetMeasLocPrefix(
							  szMeasLoc.substring(
							       0,
							       nMeasLocIndex));

					// measurement type number
					String		szMeasTypeNum =
							 (String)CurrentLine.next();
					Section.SetMeasTypeNum(
						      szMeasTypeNum);
					// measurement unit
					String		szUnit =
							 (String)CurrentLine.next();
					Section.SetUnit(szUnit);

					// Every separator line is followed by a skipped header line and then a
					// location, type and unit line, so a section takes three lines before its
					// first trend. The report has to begin with a separator line, since trend
					// lines need a section to queue into.
					continue;
				} // end if
				// trend line: get date, time and value,
				// create TrendData and queue it in the
				// current section

				// creating the trend
				Trend = new TrendData();

				// get date information
				TimeFormat	Date = new TimeFormat();
				// Report dates are stored as month/day/year. They are rebuilt as day.month.year,
				// the order that TimeFormat.SetDateTime is given here.
				String	szDate = szFirstElement;// reading: translation MM DD YYYY -> DD MM YYYY
				StringTokenizer DateTokens = new StringTokenizer(szDate, "/");
				StringBuffer	DateBuffer = new StringBuffer();
				String	szMonth  = DateTokens.nextToken();
				String	szDay    = DateTokens.nextToken();
				String	szYear   = DateTokens.nextToken();
				String	szTime   = (String)CurrentLine.next();
				DateBuffer.append(szDay);
				DateBuffer.append(".");
				DateBuffer.append(szMonth);
				DateBuffer.append(".");
				DateBuffer.append(szYear);
				DateBuffer.append(" ");
				DateBuffer.append(szTime);
				// The time column has no seconds, so ":00.000" is added. A time of 14:05 becomes
				// "14:05:00.000".
				DateBuffer.append(":00.000");

				Date.SetDateTime(DateBuffer.toString());
				Trend.SetTime(Date);

				// get measurement value
				String		szValue =
						 (String)CurrentLine.next();
				float		fValue =
					       Float.parseFloat(szValue);

				Trend.SetValue(fValue);

				// storing new trend
				Section.QueueSingleTrendForAddition(
									  Trend);
			} // end while(each report line)

			ReportLinesIterator = null;
			// adding last section to SectionList
			Section.AddTrendsQueued();
			// Runs only when a report was read. The last section has no separator after it, so it
			// is closed here.
			SectionList.add(Section);

		} // end if(not read: data empty)

		return(SectionList);

	} // end GetSectionsFromMostRecentReport()


	// --------------------------- GetStationIterator() ------------------------
	private ListIterator GetStationIterator(ListIterator	HardwareIdIterator,
						ConfigFileTool	NewFilesInfo,
						String		szImportPath)
	{
		// Hardware IDs are grouped by station only while they come in a row. If station A's IDs
		// come, then B's, then A's again, A is added to the list twice as two separate Station
		// objects, each with its own positions.
		Station				CurrentStation = null;
		ArrayList			StationList = new ArrayList();
		String				szPreviousStation = szNO_PREVIOUS;

		// group the MeasurementPositions of the hardware IDs
		// by their Signalmaster stations
		while (HardwareIdIterator.hasNext())
		{
			HardwareId		CurrentId =
					   (HardwareId)HardwareIdIterator.next();
			String			szCurrentStation =
						     CurrentId.GetStationName();

			// Only the first hardware ID creates a Station here; later station changes are handled
			// in the finally block.
			if (szPreviousStation.equals(szNO_PREVIOUS))
			{
				CurrentStation = new Station(
						   szCurrentStation);
				szPreviousStation = szCurrentStation;
			} // end if

			MeasurementPosition	CurrentMeasLoc = null;
			boolean				bAddMeasLoc = true;

			// extract MeasurementPosition object
			try
			{
				CurrentMeasLoc =
					GetMeasLoc(NewFilesInfo,
					CurrentId.GetHardwareId(),
					szImportPath);
			}
			catch (NullPointerException npex)
			{
				System.err.println(npex.getMessage());
				bAddMeasLoc = false;
			}
			finally
			{
				// A hardware ID whose position could not be read is skipped entirely, and
				// szPreviousStation stays at the station of the current Station object.
				if (bAddMeasLoc)
				{
					// same station: add the
					// MeasurementPosition to it
					if (szCurrentStation.equals(
							 szPreviousStation))
					{
						CurrentStation.AddMeasLoc(
							  CurrentMeasLoc);
					}
					else
					{
						// encountered a new station
						StationList.add(
							CurrentStation);
						CurrentStation =
							 new Station(
							     szCurrentStation);
						CurrentStation.AddMeasLoc(
							   CurrentMeasLoc);
					} // end if

					// new previous station
					szPreviousStation = szCurrentStation;
				}
				else
				{
					bAddMeasLoc = true;
				} // end if
			} // end try
		} // end while(over hardware IDs)

		// adding last station to StationList
		StationList.add(CurrentStation);

		return(StationList.listIterator());

	} // end GetStationIterator()


	// --------------------------- MergeSectionLists() -------------------------
	private ArrayList MergeSectionLists(ArrayList OldSectionList,
					    ArrayList NewSectionList)
	{
		// reserve capacity for all sections
		int					nNumOfOldSections =
						   OldSectionList.size();
		int					nNumOfNewSections =
						   NewSectionList.size();
		int					nInitialCapacity =
					   nNumOfOldSections + nNumOfNewSections;
		HashMap					SectionMap =
				new HashMap(nInitialCapacity);

		// copy old section information into HashMap
		ListIterator		OldSectionIterator =
					OldSectionList.listIterator();

		while (OldSectionIterator.hasNext())
		{
			ReportSection	CurrentSection =
			  (ReportSection)OldSectionIterator.next();
			StringBuffer	SectionKeyBuffer =
					new StringBuffer();

			// key string for identifying sections in Map:
			// measurement location, measurement type and unit
			SectionKeyBuffer.append(
				 CurrentSection.GetMeasLocNum());
			SectionKeyBuffer.append(
				 CurrentSection.GetMeasTypeNum());
			SectionKeyBuffer.append(
				 CurrentSection.GetUnit());
			SectionMap.put(
			SectionKeyBuffer.toString(),
			CurrentSection);
		} // end while

		// NewSectionList contains the sections of the new data
		ListIterator		NewSectionIterator =
					 NewSectionList.listIterator();

		// iterate through sections of new data file
		while (NewSectionIterator.hasNext())
		{
			ArrayList		TrendList;
			ReportSection	CurrentSection =
			  (ReportSection)NewSectionIterator.next();
			StringBuffer	SectionKeyBuffer =
							   new StringBuffer();

			// key string for identifying sections in Map:
			// measurement location, measurement type and unit
			SectionKeyBuffer.append(
				 CurrentSection.GetMeasLocNum());
			SectionKeyBuffer.append(
				 CurrentSection.GetMeasTypeNum());
			SectionKeyBuffer.append(
				 CurrentSection.GetUnit());
			// The key is location number, type number and unit joined with no separator. Sections
			// only merge when all three match exactly.
			String		szSectionKey =
						SectionKeyBuffer.toString();

			// Map contains ReportSection with same measurement
			// component location, measurement type, measurement
			// unit
			if (SectionMap.containsKey(szSectionKey))
			{
				// Old and new trends are combined and sorted by TrendComparator. The new section
				// object, with its settings, replaces the old one under the same key.
				ReportSection
						    OldSection =
			   (ReportSection)SectionMap.get(szSectionKey);
				// merge trend vectors
				TrendList = new ArrayList();

				TrendList.addAll(
						  OldSection.GetTrendList());
				TrendList.addAll(
						  CurrentSection.GetTrendList());

				// sort trend data
				Comparator
						    TrendsComparator =
						      new TrendComparator();
				Collections.sort(TrendList, TrendsComparator);

				// Clears the new section before putting the combined list in, so its own trends
				// are not held twice.
				CurrentSection.ClearTrends();
				CurrentSection.AddTrendDataList(
					       TrendList);

				// replace old section with the merged one
				SectionMap.put(szSectionKey,
					       CurrentSection);
			}
			else
			{
				 // no such ReportSection exists yet
				 SectionMap.put(szSectionKey,
					       CurrentSection);
			} // end if
		} // end while(loop through all new sections)

		// putting merged sections into an ArrayList
		ArrayList	  SectionList =
		   new ArrayList();
		// Old sections with no new data are kept unchanged. The HashMap loses all order, so the
		// list is sorted below.
		Iterator	  SectionIterator =
						   SectionMap.values()
						   .iterator();

		while (SectionIterator.hasNext())
		{
			SectionList.add(
			   (ReportSection)SectionIterator.next());
		} // end while

		// sorting sections
		Comparator	SectionsComparator =
					new SectionComparator();
		Collections.sort(SectionList, SectionsComparator);

		return(SectionList);

	} // end MergeSectionLists()

	// --------------------------- ReadTrendData() -----------------------------
	private ArrayList ReadTrendData(InterMacFile	SigmaTrends,
					int		nChannelIndex)
	{
		ArrayList		TrendDataList = new ArrayList();
		TimeFormat[][]		TimeData	 =
							SigmaTrends.getTime();
		float[][][]		afMeasValues	 =
							SigmaTrends.getDataSet();
		// The number of values comes from the first record's time row. Values are read from record
		// 0 of the data set at the given channel.
		int			nNumOfValues =
							  TimeData[0].length;

		for (int nValueCounter = 0;
				 nValueCounter < nNumOfValues;
				 nValueCounter++)
		{
			TrendData CurrentTrend = new TrendData();

			CurrentTrend.SetTime(TimeData[0][nValueCounter]);
			CurrentTrend.SetValue(afMeasValues[0]
						[nChannelIndex]
						[nValueCounter]);

			TrendDataList.add(CurrentTrend);
		} // end for

		return(TrendDataList);

	} // end ReadTrendData()


	// --------------------------- SaveReport() ------------------------------

	private void SaveReport(Report	NewReport,
				String	szExportPath,
				String	szStationName)
	{
		String			szReportDate = NewReport.GetDate();
		String			szFileName =
					CreateReportFileName(szReportDate);

		// constructing file name
		StringBuffer		PathNameBuffer =
						new StringBuffer(50);
		PathNameBuffer.append(szExportPath);
		PathNameBuffer.append(File.separator);
		PathNameBuffer.append(szStationName);

		File			ExportDir =
						new File(
						  PathNameBuffer.toString());

		// mkdir creates only the last level, so szExportPath must already exist.
		if (!(ExportDir.exists() & ExportDir.isDirectory()))
		{
			ExportDir.mkdir();
		} // end if

		PathNameBuffer.append(File.separator);
		PathNameBuffer.append(szFileName);

		// get report to save to disk
		String			szReport = NewReport.GetText();

		try
		{
			// FileWriter replaces an existing file, so a report overwrites the earlier one for the
			// same station and date.
			FileWriter	ReportWriter =
						  new FileWriter(
							   new File(
							PathNameBuffer.toString()));
			ReportWriter.write(szReport, 0, szReport.length());
			ReportWriter.flush();
			ReportWriter.close();
		}
		catch (IOException ioex)
		{
			System.err.println("Problem while saving trend "
					 + "data in ASCII file.");
			ioex.printStackTrace(System.err);
		} // end try

	} // end SaveReport()


	// ------------------------------ member variables -------------------------

	// control variables
	private ReportConfig Configuration;

	private boolean	bStop = false;
	/**
	 * Seconds to wait before each pass.
	 */
	private int	nSecondsToWait = 30;
	/**
	 * Subtracted from nSecondsToWait only for the first sleep, then set to 0.
	 */
	private int	nStartupSleepReduction = 28;

	private String	szAutoReportHome;


	// --------------------------------- constants ----------------------------
	// parameter positions of each setup in fstruct information file
	private static final int
			PARAM_POS_MEASLOC_DIR		 = 0;
	private static final int
			PARAM_POS_NUM_SETUPS		 = 1;
	/**
	 * Setup directories start here and sit at every second parameter.
	 */
	private static final int
			PARAM_POS_SETUP_DIR		 = 2;
	// fstruct errors
	private static final int
			nFSTRUCT_ERR			= -1;
	/**
	 * Number of trailing characters that make up the measurement location number in the report.
	 */
	private static final int
			nMEASLOC_NUM_LENGTH		 = 4;
	private static final int
			nNO_HARDWARE_ID			 = 0;
	// identifies shock pulse measurements
	private static final int
			nSPM_MEASUREMENT_ID		= 499;
	private static final String
			szCONF_DIR			= "conf";
	// fstruct errors
	private static final String
			szFSTRUCT_ERR			= "fstruct_error";
	private static final String
			szNEW_DATA_EMPTY		= "New data is empty.";
	private static final String
			szNO_PREVIOUS			= "no_previous";
	private static final String
			szREPORT_EXTENSION		 = "txt";

} // end class ReportThread
