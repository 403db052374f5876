/*
 * A worker thread that gathers the ProRep profile and data files for the first selected entry of
 * the applet's data list into a temporary directory, then asks the applet to display the ProRep
 * result. In "Sigma" mode the profile and the data file (plus any band alarm files) are downloaded
 * from the host given by the applet. In "PC" mode they are copied from local directories, and all
 * profiles are downloaded when the needed one is missing and bOffline is false. Steps record
 * failure in bOptSuccess, and the display step runs only when it is still true. SetLocalPath,
 * SetTempPath and SetProfilePath must be called before start(), because run() builds every path
 * from them.
 */
package pritenix.online.signalyse;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.online.applets.SignalyseSelection;
import pritenix.prorep.formats.Profile;
import pritenix.tools.file.FileTools;
import pritenix.tools.localfile.Files;

public class DisplayDataThread extends Thread 
{
	/**
	 * Flag für den Offlinebetrieb. 
	 * Muss "von außen" gesetzt werden.
	 */
	public boolean bOffline = false;

	/**
	 * Takes the applet, the measurement processor and the file lists from the selection processor,
	 * and loads localized message texts. The aoFiles, aszFiles, aoBandAlarmFiles and
	 * aszBandAlarmFiles arrays are read once here and indexed in parallel later, so they must stay
	 * aligned by index. Any null argument throws NullPointerException before a field is set.
	 */
	public DisplayDataThread( SignalyseSelection SignalyseApplet, 
							  MeasurementProcessor Measurer, 
							  SelectionProcessor InfoProc ) 
	{
		if( SignalyseApplet == null || Measurer == null || InfoProc == null )
		{
			throw new NullPointerException("DisplayDataThread: parameter null");
		}

		this.SignalyseApplet     = SignalyseApplet;
		this.Measurer            = Measurer;
		aoFiles 		         = InfoProc.GetFileObjects();
		aszFiles                 = InfoProc.GetFileNames();
		aoBandAlarmFiles         = InfoProc.GetAlarmFileObjects();
		aszBandAlarmFiles        = InfoProc.GetAlarmFileNames();
		szSelectedMeaslocNr		 = InfoProc.GetSelectedMeaslocNr();

		// Texte in der landessprachlichen Version ermitteln:
		szLoading       = SignalyseApplet.GetText("info msg loading", szLoading);
		// Each GetText call passes the field's English initial value as the fallback, so the field
		// keeps that text when no localized one is given.
		szErrNoSelection= SignalyseApplet.GetText("err msg noselection", szErrNoSelection);
		szErrCopyProfile= SignalyseApplet.GetText("err msg noprofilecopy", szErrCopyProfile);
		szErrCopyDatafile= SignalyseApplet.GetText("err msg nodatafilecopy", szErrCopyDatafile);
		szErrGetProfile = SignalyseApplet.GetText("err msg getprofile", szErrGetProfile);
		szErrGetData    = SignalyseApplet.GetText("err msg getdatafile", szErrGetData);
		szErrGetBand    = SignalyseApplet.GetText("err msg getbandalarmfile", szErrGetBand);
		szErrProrep     = SignalyseApplet.GetText("err msg displayprorep", szErrProrep);
		szErrSetFileName= SignalyseApplet.GetText("err msg setfilename", szErrSetFileName);
	}

	public void run()
	{
		boolean bFileReceived = false;
		boolean bOptSuccess = true;

		// With an empty or missing selection the thread ends at once, before the temp files are
		// deleted, without any message or display.
		Object[] aFileNames = SignalyseApplet.GetDataListSelection();
		if( aFileNames == null || aFileNames.length < 1 )
			return;

		int[] anIndices = GetSelectedFileIndices(aszFiles);

		// Only the first matched index is used, so a multi-selection handles just one data file.
		if( anIndices.length > 0 && anIndices[0] > -1 )	
		{
			String szDataFileName = aszFiles[anIndices[0]];

			SignalyseApplet.SetMessageText(szLoading);
			// Old .pry and band alarm files are removed first, so files from an earlier selection
			// cannot be picked up by the profile or display.
			deleteAllTempDataFiles();
			deleteAllTempBandAlarmFiles();
			
			if( SignalyseApplet.OperationModeEquals("Sigma") ) 				
			{
				// Zuerst ein aktuelles Profil anfordern
				boolean bSuccess = ReceiveProfile(szDataFileName);
				if( !bSuccess )
				{
					// Fehlermeldung: Das ProRep Profil kann nicht geholt werden
					SignalyseApplet.SetMessageText(null);
					SignalyseApplet.SetWaitCursor(false);
					SignalyseApplet.ShowErrorMessage(szErrGetProfile);
					bOptSuccess = false;
				}
				else
				{
					// nach ProRep Profil jetzt Daten holen
					bFileReceived = GetExternalDiskFile(aoFiles[anIndices[0]], szTempPath,  szDataFileName);
					if( !bFileReceived )
					{
						// Fehlermeldung: Es konnte keine Datendatei gefunden werden
						SignalyseApplet.SetMessageText(null);
						SignalyseApplet.SetWaitCursor(false);
						SignalyseApplet.ShowErrorMessage(szErrGetData);
						bOptSuccess = false;
					}
	
					// A null entry means this data file has no band alarm files, and nothing is
					// fetched.
					if( aoBandAlarmFiles[anIndices[0]] != null )
					{
						// Bandalarmdateien sind optional. Falls welche da sind, wird ein Fehler gemeldet, wenn diese nicht vom Gerät geholt werden konnten
						bSuccess = GetExternalDiskFiles(aoBandAlarmFiles[anIndices[0]], szTempPath, aszBandAlarmFiles[anIndices[0]]);
						if( !bSuccess )
						{
							bOptSuccess = false;
							SignalyseApplet.SetMessageText(null);
							SignalyseApplet.SetWaitCursor(false);
							SignalyseApplet.ShowErrorMessage(szErrGetBand);
						}
					}
				}
			}
			
			// In Sigma mode this block runs only when the data file was downloaded; in PC mode it
			// always runs.
			if( bFileReceived || SignalyseApplet.OperationModeEquals("PC") )
			{
				// In der Profildatei muss der Dateiname mitgeschrieben werden
				boolean bSuccess = true;
				if( SignalyseApplet.OperationModeEquals("Sigma") )
				{
					bSuccess= SetFilenameInProfile(szDataFileName);
					if( !bSuccess )
					{
						SignalyseApplet.SetMessageText(null);
						SignalyseApplet.SetWaitCursor(false);
						SignalyseApplet.ShowErrorMessage(szErrSetFileName);
						bOptSuccess = false;
					}
				}
				if( SignalyseApplet.OperationModeEquals("PC") )
				{
					try 
					{
						bSuccess = true;

						// The module number is taken from the data file name, so "M1234A012_....pry"
						// gives "PRO012.PRF". A name without it throws
						// StringIndexOutOfBoundsException, which the IOException handler below does
						// not catch.
						String szProfileName = "PRO" + MeasurementProcessor.GetModuleNr(szDataFileName) + ".PRF";

						// The profile is expected in <local>/<profile path>/PROnnn.PRF, the same
						// directory ReceiveProfiles downloads into, so after a successful download
						// the existence check is not repeated and the copy uses the same path.
						String szProfileSrc = szLocalPath + File.separator + szProfilePath + File.separator + szProfileName;
						if( !new File(szProfileSrc).exists() )
						{
							if( !bOffline )
							{
								// Profil fehlt: Hinweis anzeigen und die Profile neu beschaffen
								String szErrDlgText = 	SignalyseApplet.GetText("err msg getprofile", "The ProRep profile is not available!") + "\n" +
														SignalyseApplet.GetText("info msg getprofiles","The ProRep profiles will be updated!");
								SignalyseApplet.SetMessageText(null);
								SignalyseApplet.SetWaitCursor(false);
								SignalyseApplet.ShowErrorMessage(szErrDlgText);

								// Downloads the profiles for all modules known to the measurement
								// processor, not just the one missing here.
								bSuccess = ReceiveProfiles();
								if( bSuccess )
								{
									JOptionPane.showMessageDialog(	SignalyseApplet,
																	SignalyseApplet.GetText("info msg receiving","The ProRep profile files are received successfully."),
																	SignalyseApplet.GetText("update title","Info for the ProRep profile download"),
																	JOptionPane.INFORMATION_MESSAGE);
									SignalyseApplet.SetMessageText(szLoading);
								}
								else
								{
									bOptSuccess = false;
									JOptionPane.showMessageDialog(	SignalyseApplet,
																	SignalyseApplet.GetText("err msg getprofiles","The ProRep profile files are not available!"),
																	SignalyseApplet.GetText("update title","Info for the ProRep profile download"),
																	JOptionPane.ERROR_MESSAGE);
								}
							}
							else
							{
								String szErrDlgText = SignalyseApplet.GetText("err msg getprofile", "The ProRep profile is not available!");
								SignalyseApplet.SetMessageText(null);
								SignalyseApplet.SetWaitCursor(false);
								SignalyseApplet.ShowErrorMessage(szErrDlgText);
								bOptSuccess = false;
							}
						}

						// The copy is skipped if any earlier step, including a failed Sigma step,
						// has already cleared bOptSuccess.
						if( bSuccess && bOptSuccess )
						{
							// The copy is always named profile.prf, the name SetFilenameInProfile
							// loads and saves.
							String szProfileDest = szLocalPath + File.separator + szTempPath + File.separator + "profile.prf";
							
							FileTools.copyFile(szProfileSrc, szProfileDest);
	
							bSuccess = SetFilenameInProfile(szDataFileName);
							if( !bSuccess )
							{
								SignalyseApplet.SetMessageText(null);
								SignalyseApplet.SetWaitCursor(false);
								SignalyseApplet.ShowErrorMessage(szErrSetFileName);
								bOptSuccess = false;
							}
						}
					} 
					catch (IOException Exc) 
					{
						Exc.printStackTrace();
						SignalyseApplet.SetMessageText(null);
						SignalyseApplet.SetWaitCursor(false);
						SignalyseApplet.ShowErrorMessage(szErrCopyProfile);
						bOptSuccess = false;
					}
				
					try 
					{
						// The data file is copied from the directory named after the selected
						// measuring location; this runs even when the profile step above failed.
						String szDataSrc  = szLocalPath + File.separator + szSelectedMeaslocNr + File.separator + szDataFileName;
						String szDataDest = szLocalPath + File.separator + szTempPath + File.separator + szDataFileName;
						
						FileTools.copyFile(szDataSrc, szDataDest);
					} 
					catch (IOException Exc) 
					{
						Exc.printStackTrace();
						SignalyseApplet.SetMessageText(null);
						SignalyseApplet.SetWaitCursor(false);
						SignalyseApplet.ShowErrorMessage(szErrCopyDatafile);
						bOptSuccess = false;
					}
				}
			}				
		}

		// nun ggf. Anzeigen der Ergebnisse
		SignalyseApplet.SetMessageText(null);
		// Reached also when neither operation mode matched, in which case no file was prepared and
		// bOptSuccess is still true.
		if( bOptSuccess )
		{
			SignalyseApplet.SetMessageText(null);
			boolean bSuccess = SignalyseApplet.DisplayProRep();
			if( !bSuccess )
			{
				SignalyseApplet.ShowErrorMessage(szErrProrep);
			}
		}
	}

	public void SetTempPath( String szTempPath )
	{
		this.szTempPath = szTempPath;
	}

	public void SetProfilePath( String szProfilePath )
	{
		this.szProfilePath = szProfilePath;
	}

	public void SetLocalPath( String szLocalPath )
	{
		this.szLocalPath = szLocalPath;
	}

	/** löscht alle *.pry temporären Dateien aus dem temporären Verzeichnis Temp_Dir */
	private void deleteAllTempDataFiles()
	{
		try
		{
			String szPath = szLocalPath + File.separator + szTempPath;
			// Separators are converted to the platform's before the directory is listed.
			szPath = szPath.replace('/', File.separatorChar);
			// Forward slashes in the path are first turned into the platform separator; a null
			// list or any exception, including one from a single delete, is ignored, so cleanup
			// never stops the load.
			String[] aszDirsFiles = FileTools.getFileList(szPath);
			if( aszDirsFiles != null )
			{
				for (int nCount = 0; nCount < aszDirsFiles.length; nCount++)
				{
					try
					{
						if( aszDirsFiles[nCount].endsWith(".pry") )
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
					}
					catch (Exception Exc) {}
				}
			}
		}
		catch (Exception Exc) {}
	}

	/** löscht alle BandAlarmdateien (Dateierweiterung "AB...") aus dem temporären Verzeichnis Temp_Dir */
	private void deleteAllTempBandAlarmFiles()
	{
		try
		{
			String szPath = szLocalPath + File.separator + szTempPath;
			szPath = szPath.replace('/', File.separatorChar);
			String[] aszDirsFiles = FileTools.getFileList(szPath);
			if( aszDirsFiles != null )
			{
				for (int nCount = 0; nCount < aszDirsFiles.length; nCount++)
				{
					try
					{
						String szExtension = null;
						// The extension is the text after the last dot, upper-cased, so "X.ab1"
						// gives "AB1" and matches the "AB" prefix. A name without a dot leaves
						// szExtension null, the per-file catch takes the exception, and the file
						// is kept.
						int nSep = aszDirsFiles[nCount].lastIndexOf(".");
						if( nSep != -1 )
							szExtension = aszDirsFiles[nCount].substring(nSep+1, aszDirsFiles[nCount].length());
						szExtension = szExtension.toUpperCase();

						if( szExtension.startsWith(BANDALARM_FILE_EXT_PREFIX) )
						{
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
						}
					}
					catch (Exception Exc) {}
				}
			}
		}
		catch (Exception Exc) {}
	}

	/**
	 * Downloads PRO<module>.PRF from the host's predefined remote disk into <local>/<temp> under
	 * the fixed name profile.prf, creating the directory first. Returns true only if no exception
	 * came from parsing or the transfer.
	 */
	private boolean ReceiveProfile( String szDataFilename )
    {
		boolean bSuccess = false;

		File ProfileDir = new File( szLocalPath, szTempPath );
		
		if( !ProfileDir.exists() )
			ProfileDir.mkdirs();
      
		if( SignalyseApplet.OperationModeEquals("PC") )
		{
			// The measuring location directory is created only in PC mode; run() calls this method
			// only in Sigma mode.
			File MeasLocDir = new File( szLocalPath, szSelectedMeaslocNr );
      
			if( !MeasLocDir.exists() )
				MeasLocDir.mkdirs();
		}

      	try
      	{
      		String szModuleNr     = MeasurementProcessor.GetModuleNr( szDataFilename );
	    	String szProfileName  = "PRO" + szModuleNr + ".PRF";
      		String szHost = SignalyseApplet.GetHostPortString();
      		int nPort = -1;
      		// The host string may carry a port after a colon: "host:8080" gives host "host" and
      		// port 8080, while "host" alone keeps port -1. A non-numeric port throws
      		// NumberFormatException, which the catch turns into false.
      		int nPortIndex = szHost.indexOf(":");
      		if( nPortIndex != -1 )
      		{
      			nPort = Integer.parseInt( szHost.substring(nPortIndex+1) );
      			szHost = szHost.substring(0, nPortIndex);
      		}
      		FileDownload DownRequest = new FileDownload( szHost, nPort, ProfileDir, szProfileName, "profile.prf" );
      		DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_PREDEF, null );      
      		// The clear-archive and delete flags are set to false for every download in this
      		// class.
      		DownRequest.SetClearArchiveFlag( false );
	  		DownRequest.SetDeleteFlag( false );
	  		DownRequest.ExecTransfer();

	  		bSuccess = true;
	  	}
		catch( Exception Exc )
		{
	  		System.err.println( "DisplayDataThread.ReceiveProfile(): " + Exc.getMessage() );
		}
		return bSuccess;
	}

	/**
	 * Maps each selected list entry to its index in aszFiles by equal names; null entries in
	 * aszFiles never match. With no files or no selection it shows the no-selection message and
	 * returns an empty array.
	 */
	private int[] GetSelectedFileIndices( String[] aszFiles )
	{
		int[] anSelected = null;

		Object[] aFileNames = SignalyseApplet.GetDataListSelection();
		if( aszFiles != null && aFileNames != null && aFileNames.length > 0 )
		{
			anSelected = new int[aFileNames.length];
			int nSelected = 0;
			for( int nCounter = 0; nCounter < aFileNames.length; nCounter++ )
			{
				String szFilename = (String) aFileNames[nCounter];
				for( int nFileCount = 0; nFileCount < aszFiles.length; nFileCount++ )
				{
					if( aszFiles[nFileCount] != null )
					{
						if( aszFiles[nFileCount].equals(szFilename) )
						{
							anSelected[nSelected] = nFileCount;
							nSelected++;
							break;
						} 
						else 
							anSelected[nCounter] = -1;	
					}
					else
						anSelected[nCounter] = -1;	
				}
			}
		} 
		else
		{
			SignalyseApplet.ShowErrorMessage(szErrNoSelection);
			anSelected = new int[0];
		}

		return anSelected;
	}

	/**
	 * Downloads each pair of RPMFile and local name into the same directory. Arrays of unequal
	 * length, or a null array, give false with no transfer; otherwise every file is tried even
	 * after one fails, and the result is false if any failed.
	 */
	private boolean GetExternalDiskFiles( RPMFile[] aoDataFiles, String szDirectory, String[] aszFilenames )
	{
		boolean bSuccess = false;

		if( aoDataFiles != null && aszFilenames != null )
		{
			if( aoDataFiles.length != aszFilenames.length )
				return bSuccess;

			bSuccess = true;

			for( int nFile = 0; nFile < aoDataFiles.length; nFile++ )
			{
				if( !GetExternalDiskFile(aoDataFiles[nFile], szDirectory, aszFilenames[nFile]) )
					bSuccess = false;
			}
		}
		else
			return bSuccess;

		return bSuccess;
	}

	/**
	 * Fetches one file from the external remote disk, using the RPMFile's remote path and name and
	 * storing it as szFilename under <local>/<directory>. The directory is created if missing. Any
	 * exception, including a bad port, a null DataFile or a failed transfer, gives false.
	 */
	private boolean GetExternalDiskFile( RPMFile DataFile, String szDirectory, String szFilename )
	{
		boolean bSuccess = false;

		File TargetDir = new File( szLocalPath, szDirectory );
		if( !TargetDir.exists() )
			TargetDir.mkdirs();

		try 
		{
			String szHost = SignalyseApplet.GetHostPortString();
      		int nPort = -1;
      		int nPortIndex = szHost.indexOf(":");
      		if( nPortIndex != -1 )
      		{
      			nPort = Integer.parseInt( szHost.substring(nPortIndex+1) );
      			szHost = szHost.substring(0, nPortIndex);
      		}
      		
			FileDownload DownRequest = new FileDownload( szHost, nPort, TargetDir, DataFile.getInterMACFilename(), szFilename );    
			String szRemotePath = DataFile.getInterMACPath();
			DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_EXTERNAL, szRemotePath );
			DownRequest.SetClearArchiveFlag( false );
			DownRequest.SetDeleteFlag( false );
			DownRequest.ExecTransfer();
			
			bSuccess = true;
		} 
		catch (Exception Exc) {}

		return bSuccess;
	}

	/**
	 * Rewrites <local>/<temp>/profile.prf so that it lists exactly one data file, the full path of
	 * the copied or downloaded one. With local "C:\app", temp "tmp" and file "x.pry" on Windows,
	 * the added name is "C:\app\tmp\x.pry". Returns true only if the load and the save both
	 * succeed; an exception gives false without a log line.
	 */
	private boolean SetFilenameInProfile( String szDataFilename )
    {
		boolean bSuccess = false;

		try
		{
			String szPath     = szLocalPath + File.separator + szTempPath + File.separator;
			Profile ProReportProfile = new Profile();
			
			if( ProReportProfile.Load(szPath + "profile.prf") )
			{
				ProReportProfile.RemoveAllFiles();  // sicher ist sicher: alle evtl. bislang vorhandenen Meßwertdateinamen löschen 
				ProReportProfile.AddFilename(szPath + szDataFilename);
				bSuccess = ProReportProfile.Save( szPath + "profile.prf" );
				if( !bSuccess )
				{
					System.err.println("DisplayDataThread.SetFilenameInProfile(): saving modified profile failed.");
				}
			}
			else
			{
				bSuccess = false;
				System.err.println("DisplayDataThread.SetFilenameInProfile(): loading profile failed.");
			}
		}
		catch( Exception Exc )
		{
			
		}

		return bSuccess;
    }
  
    /**
     * Downloads a profile for every module number from Measurer into <local>/<profile path>,
     * keeping the remote names, and shows a wait message that is cleared at the end in every case.
     */
    private boolean ReceiveProfiles()
    {
		boolean bSuccess = false;

    	String szText = SignalyseApplet.GetText( "profile_load_wait_message", "Get profiles ..." );
    	SignalyseApplet.SetMessageText(szText);
      
	    File ProfileDir = new File( szLocalPath, szProfilePath );
      
	    if( !ProfileDir.exists() )
			ProfileDir.mkdirs();
      
	    try
	    {
	    	Vector ProfileNames = new Vector();
	
			Enumeration EnumModuleNrs = Measurer.GetAllModuleNrs();
			while( EnumModuleNrs.hasMoreElements() )
			{
				// Module numbers arrive as strings and are zero-padded to three digits by
				// ModNumFormat: "7" becomes "PRO007.PRF". A non-numeric value throws, and then no
				// download is made.
				int  nModuleNo = Integer.parseInt( (String) EnumModuleNrs.nextElement() );
				String szModule = ModNumFormat.format( nModuleNo );
				ProfileNames.addElement( "PRO" + szModule + ".PRF" );
			}
			String szHost = SignalyseApplet.GetHostPortString();
      		int nPort = -1;
      		int nPortIndex = szHost.indexOf(":");
      		if( nPortIndex != -1 )
      		{
      			nPort = Integer.parseInt( szHost.substring(nPortIndex+1) );
      			szHost = szHost.substring(0, nPortIndex);
      		}

	  		// The first failing transfer leaves the loop through the catch, so profiles fetched
	  		// before it stay on disk while the result is false.
	  		for( int nIndex = 0; nIndex < ProfileNames.size(); nIndex++ )
	  		{
	  			FileDownload DownRequest = new FileDownload( szHost, nPort, ProfileDir, (String) ProfileNames.elementAt(nIndex), null );
	  			DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_PREDEF, null );      
			    DownRequest.SetClearArchiveFlag( false );
				DownRequest.SetDeleteFlag( false );
				DownRequest.ExecTransfer();
	  		}

	  		bSuccess = true;
	    }
	    catch( Exception Exc )
	    {
			System.err.println("DisplayDataThread: " + "ReceiveProfiles() " + Exc);
	    }
	    
	    SignalyseApplet.SetMessageText(null);

	    return bSuccess;
    }

	/**
	 * Initial English texts, replaced in the constructor by the applet's localized texts where
	 * available.
	 */
	private String szErrNoSelection = "No files selected";
	private String szErrCopyProfile = "Can\u00B4t copy ProRep profile to temp dir!";
	private String szErrCopyDatafile= "Can\u00B4t copy datafile to temp dir!";
	private String szLoading        = "Loading";
  	private String szErrGetProfile  = "No ProRep profile";
  	private String szErrGetData     = "Data file not received";
	private String szErrGetBand     = "Band alarm file not received!";
  	private String szErrSetFileName = "Can't modify ProRep profile";
  	private String szErrProrep      = "Invalid link to ProRep page";

  	// ==== Instanzvariablen =====================
	private SignalyseSelection SignalyseApplet = null;

    /**
     * Used only by ReceiveProfiles to list all module numbers.
     */
    private MeasurementProcessor Measurer = null;

    /**
     * Directory names relative to szLocalPath; all three are null until their setters are called.
     */
    private String szTempPath;
	private String szProfilePath;
	private String szLocalPath;

	/**
	 * Directory under szLocalPath holding the local data files in PC mode.
	 */
	private String szSelectedMeaslocNr;
	/**
	 * Parallel to aszFiles by index: aoFiles[i] is the remote description of the file shown as
	 * aszFiles[i].
	 */
	private RPMFile[]   aoFiles        = null;
	private String[]    aszFiles       = null;
	/**
	 * Per data file index an optional array of band alarm files, parallel entry by entry to
	 * aszBandAlarmFiles[i].
	 */
	private RPMFile[][] aoBandAlarmFiles    = null;     
	private String[][]  aszBandAlarmFiles   = null;
	/**
	 * Shared by all instances; DecimalFormat is not thread-safe, so formatting from several of
	 * these threads at once can interfere.
	 */
	private static DecimalFormat ModNumFormat  = new DecimalFormat( "000" );

	// Erweiterungskonstante für die Bandalarm-Dateien:
	private static final String BANDALARM_FILE_EXT_PREFIX = "AB";
}
