/*
 * Periodically fetches finstor data for each configured SIGMA unit, unpacks and converts it, then
 * exports the configured channels as .dby files into per-unit, per-position target directories and
 * records each export in fstruct.cfg. The constructor builds the list of (unit, finstor number)
 * requests from each unit's setupid.cfg. Each pass of run first fetches every request whose update
 * interval has elapsed and collects the ones that produced data. It then locks the fstruct file
 * and writes one output file per matching setup, before deleting or swapping the working
 * directories. The working-mode flags decide whether the fetch directory is cleared first, whether
 * files are exported, and whether raw files are backed up and restored for local export.
 * StartThread, StopThread and IsRunning drive the worker through the bGo flag, which run checks
 * only at the end of each pass.
 */
package pritenix.autoimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Authenticator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import pritenix.autoimport.config.AutoImportConf;
import pritenix.autoimport.config.FstructFile;
import pritenix.autoimport.util.DirCopy;
import pritenix.finstor.FinalStorageConversion;
import pritenix.net.http.FileTransferException;
import pritenix.net.http.FinstorDownload;
import pritenix.omnitrend.config.setup.IdLookupFile;
import pritenix.prorep.formats.InterMacFile;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.tar.TarEntry;
import pritenix.tools.tar.TarInputStream;

/**
 * Runs its polling loop on its own Thread, created in StartThread. Several instances may share one
 * SyncObj, so that their downloads never overlap.
 */
public
class FinstorThread
implements Runnable
{
/** Basic query thread class */
 protected Thread            QueryTask;

 /**
  * Per-unit settings are read from here by a 0-based unit index, while request entries carry
  * 1-based unit numbers; every lookup therefore subtracts one.
  */
 protected AutoImportConf    Configuration;

 protected FileRequestList   RequestList;

/** holds FINSTOR request pairs (sigma / Finstor number) */
 protected Vector<int[]>     FinstorList;

/** holds IdLookupFile objects for each SIGMA unit */
 protected Vector<IdLookupFile> SetupDefinitions;

 /**
 * create a new Finstor thread
 * @param Configuration auto import configuration
 * @param SyncObj object used to synchronize the transfers
 */
 public  FinstorThread(AutoImportConf Configuration , Object SyncObj )
 throws NullPointerException
       ,FileNotFoundException
 {
  super();
  // Both arguments are required: SyncObj guards the shared authenticator during transfers, and
  // Configuration supplies every path and per-unit setting.
  if( (Configuration==null) || (SyncObj==null) )
  {
   throw new NullPointerException( "FinstorThread.init(): configuration null error!" );
  }
  else
  {
   int nIndex = 0;
   String szHomeDir = null;

   this.RequestList = new FileRequestList();
   this.Configuration = Configuration;
   this.SetupDefinitions = new Vector<IdLookupFile>(0,1);
   this.FinstorList = new Vector<int[]>(0,1);
   this.SyncObject = SyncObj;
   // The fstruct.cfg in the common target directory is shared by all units; run locks it before
   // exporting and adds one entry per exported file.
   this.ServerConv = new FstructFile(this.Configuration.getTargetDir()
                                     + File.separator
                                     + "fstruct.cfg" );

   // One IdLookupFile is loaded per unit, in unit order, so SetupDefinitions can later be indexed
   // by unit number minus one. Each finstor number of a unit becomes one request, e.g. unit index
   // 0 with finstors 1 and 3 gives {1,1} and {1,3}.
   for( nIndex=0; nIndex<this.Configuration.getSigmaCount(); nIndex++ )
   {
    szHomeDir = this.Configuration.getHomeAt(nIndex) + File.separator;
    IdLookupFile Setups = new IdLookupFile( szHomeDir + "setupid.cfg" );
    Setups.Load();
    Vector FinalStorages = Setups.GetFinstorNumberList();
    this.SetupDefinitions.addElement( Setups );
    for( int nFinstor=0; nFinstor<FinalStorages.size(); nFinstor++ )
    {
     int[] anRequests = new int[2];
     anRequests[0] = nIndex + 1;
     anRequests[1] = ((Integer)FinalStorages.elementAt(nFinstor)).intValue();
     this.FinstorList.addElement( anRequests );
    }
   }
   // These defaults are the same flags SetWorkingMode sets for WORKING_MODE_EXPORT.
   bIgnoreStartStopID = true;
   bOnlyOneCycle = false;
   bExportFiles = true;
   bDeleteFinstor = true;
   bLocalExport = false;
  }
 }

/**
 * Sets the 'run thread once' mode to 'state'
 * @param bState
 */
 public
 void SetProcessOnce( boolean bState )
 {
  // When true, run clears bGo before its loop, so the do-while body runs exactly once and every
  // request is fetched regardless of its update interval.
  this.bOnlyOneCycle = bState;
 }

 public
 void SetWorkingMode( int nMode )
 {
  // EXPORT fetches into a cleared directory and exports. LOCAL only fetches and converts,
  // honouring start/stop IDs. LOCAL_EXPORT keeps the fetch directory, backs up raw files and
  // exports from the restored copies. Any other value leaves the flags unchanged and is only
  // logged. The flags are read during each pass of run.
  switch( nMode )
  {
   case AutoImportConf.WORKING_MODE_EXPORT:      // normal operation
    this.bIgnoreStartStopID = true;
    this.bExportFiles = true;
    this.bDeleteFinstor = true;
    this.bLocalExport = false;
    break;
   case AutoImportConf.WORKING_MODE_LOCAL:      // receive only
    this.bIgnoreStartStopID = false;
    this.bExportFiles = false;
    this.bDeleteFinstor = false;
    this.bLocalExport = false;
    break;
   case AutoImportConf.WORKING_MODE_LOCAL_EXPORT:      // export queued data
    this.bIgnoreStartStopID = false;
    this.bExportFiles = true;
    this.bDeleteFinstor = false;
    this.bLocalExport = true;
    break;
   default:     // invalid mode
    ExtLogFile.Log("DspThread.SetWorkingMode: invalid mode (" + nMode + ").");
    break;
  }

 }


 public
 void run()
 {
  int          nIndex,nWorkIndex,nFileCounter;
  int          nSetupIndex;
  int          nMacNumber,nStorageNumber;
  int          nLastMacNumber = -1;
  int          nSetupNumber;
  int          nMeasPos,nHiLo,nExtMux,nMuxChan;
  int          nProrepId;
  int          nUpdateTime,nTimeCarry;
  int          nPosInFile;
  String       szHost,szHostPort;
  int          nPort;
  DecimalFormat NumFormat = new DecimalFormat("000");
  DecimalFormat ChannelFormat = new DecimalFormat("00");
  long         lStartTime,lCurTime;
  String       szFinstorDir;
  String       szFsUser;
  String       szLocalPath,szStation;
  IdLookupFile Setups;
  int[]        anRequests;
  Vector<int[]>   RefreshList = new Vector<int[]>(0,1);
  // One counter per FinstorList entry, at the same index, holding how many update intervals of
  // that request have been consumed since lStartTime.
  int[]        anUpdateCounters = new int[ this.FinstorList.size() ];

  for( nIndex=0; nIndex<anUpdateCounters.length;nIndex++)
  {
   anUpdateCounters[nIndex] = 0;
  }
  // Seconds since the epoch; all interval arithmetic in the loop works in whole seconds.
  lStartTime = System.currentTimeMillis() / 1000L;

  if( this.bOnlyOneCycle )
  {
   this.bGo = false;
  }

  do
  {
   lCurTime = System.currentTimeMillis() / 1000L;
   RefreshList.removeAllElements();

   for( nIndex=0; nIndex<this.FinstorList.size(); nIndex++ )
   {
    anRequests = this.FinstorList.elementAt( nIndex );
    nMacNumber = anRequests[0];
    nStorageNumber = anRequests[1];
    nUpdateTime = this.Configuration.GetSigmaTrendUpdateTime( nMacNumber -1
                                                            , nStorageNumber );
    // Gives the number of whole intervals elapsed beyond those already counted. Example: interval
    // 60, counter 0, 125 s elapsed gives 125/60 = 2, so the counter becomes 2 and the next fetch
    // is due once 180 s have elapsed. Adding every missed interval at once keeps a late pass from
    // firing several fetches in a row.
    nTimeCarry = (int)(lCurTime - lStartTime - (nUpdateTime * anUpdateCounters[nIndex]));
    nTimeCarry /= nUpdateTime;
    if( (nTimeCarry > 0L) || this.bOnlyOneCycle )
    {
     System.out.println("Finstor update = " + nUpdateTime + " - SIGMA "
                        + nMacNumber + " / " + nStorageNumber );

     anUpdateCounters[nIndex] += nTimeCarry;
     Setups = this.SetupDefinitions.elementAt( nMacNumber -1 );

     szHost = this.Configuration.getIpAt( nMacNumber -1 );
     szHostPort = szHost;
     nPort = this.Configuration.getPortAt( nMacNumber -1 );
     szLocalPath = this.Configuration.getHomeAt( nMacNumber -1 );
     szFinstorDir = szLocalPath + File.separator + "finstor";

     if( (nPort>=0) && (nPort != 80) )
     {
      szHostPort += ":" + nPort;
     }
    /*
     * if transfer mode is set to 'finstor delete', clear the finstor
     * directory before fetching data
     */
     if( this.bDeleteFinstor )
     {
      // Clears fs<n> before the download, so that any data found afterwards belongs to this fetch.
      this.EmptyDirectory( szFinstorDir + File.separator  + "fs" + nStorageNumber );
     }
    /*
     * Fetch Finstor data
     */
     szFsUser = Configuration.GetSigmaTrendUser( nMacNumber -1 );
     // Returns 1 on success, 2 when the server reported that no data exists, and 0 on any other
     // failure.
     int nReturn = receiveFinstor( szHost, nPort, nStorageNumber
                                 , szFsUser, nMacNumber, szLocalPath
                                 );
 /*
  * check data on hard disk
  */
     try
     {
      // Only the server's no-data answer is rejected outright; after a return of 0, processing
      // continues if a finstor.inf file is present in the directory.
      if( nReturn == 2 )
      {        // no data available (server response)
       throw new FileNotFoundException("no finstor data available: fs " + nStorageNumber);
      }
      File InfoFile = new File(szFinstorDir + File.separator + "finstor.inf");
      if( !InfoFile.exists() )
      {        // no data available (file not found)
       throw new FileNotFoundException("no finstor data available: fs " + nStorageNumber);
      }
      /*
       * back up the finstor files if local export mode is set
       */
      if( this.bLocalExport )
      {
       // The raw files are copied to _save_fs<n># names before conversion, so that the export step
       // can restore them.
       this.BackupFinstorFiles( szFinstorDir, nStorageNumber );
      }
      // The static flag has to be set before the constructor runs, because the constructor is the
      // only call this code makes on the conversion object.
      FinalStorageConversion.bIgnoreStartStopId = this.bIgnoreStartStopID;
      FinalStorageConversion FsConversion = new FinalStorageConversion(szFinstorDir,true,null,null);
      // Only requests whose data passed these checks reach the export step below.
      RefreshList.addElement( anRequests );
     }
     catch( Exception ErrorException )
     {
      ExtLogFile.Log("FinstorThread: " + ErrorException);
     }
    }
   }
  /*
   * now process all received data
   */
   InterMacFile SigmaFile = null;
   boolean bFileError = true;

   try
   {
   /*
    * if file export is enabled, create file names and fill it with content
    */
    if( this.bExportFiles )
    {
    /*
     * if an export is performed, try to lock the Fstruct file entry and
     * block it for next 120 seconds, if necessary
     */
     if( RefreshList.size() > 0 )
     {
      // Each failed lock attempt sleeps one second. Example: 21 attempts pass 'N'; after the 21st
      // failure the flag switches to 'W' and the count is reset to 100. After 100 failures with
      // 'W' an exception is thrown, so about 121 seconds pass before the export of this pass is
      // abandoned.
      int nMaxCount=20;
      char cFlag = 'N';

      while( ServerConv.LockFile(cFlag) == false )
      {
       try
       { Thread.sleep(1000L); }
       catch( Exception Exc )
       {}
       if( nMaxCount == 0 )
       {
        if( cFlag != 'N' )
        {
         ExtLogFile.Log("FinstorThread: Lock file block for 120 seconds");
         ExtLogFile.Log("FinstorThread: Operation timed out.");
         throw( new Exception() );
        }
        cFlag = 'W';
        nMaxCount = 100;
       }
       nMaxCount--;
      }
     }

     // Each refreshed request gets a fresh SigmaFile, so its source file is loaded at most once,
     // however many setups use that finstor.
     for( nIndex=0; nIndex<RefreshList.size(); nIndex++ )
     {
      anRequests = RefreshList.elementAt( nIndex );
      nMacNumber = anRequests[0];

      Setups = this.SetupDefinitions.elementAt( nMacNumber -1 );
      SigmaFile = null;
      bFileError = true;

      szFinstorDir = this.Configuration.getHomeAt(nMacNumber -1) + File.separator + "finstor";
      String szPrefix;

     /*
      * restore archived files if local export mode is set
      */
      if( this.bLocalExport )
      {
       this.RestoreBackupFiles( szFinstorDir, anRequests[1] );
       FinalStorageConversion.bIgnoreStartStopId = true;
       // In local export mode the restored raw files are converted again, this time always
       // ignoring start/stop IDs, with the "_fs" argument passed to the converter.
       FinalStorageConversion FsConversion = new FinalStorageConversion(szFinstorDir,true,null,null,"_fs");
      }

      Vector SetupIndexList = Setups.GetFinstorConfigIndexList();

      for( nWorkIndex=0; nWorkIndex<SetupIndexList.size(); nWorkIndex++ )
      {
       nSetupIndex = ((Integer)SetupIndexList.elementAt(nWorkIndex)).intValue();
       nStorageNumber = Setups.GetFinstorNumberAt( nSetupIndex );

       // The setup list covers every finstor of the unit, so only entries for the storage number
       // of this request are exported.
       if( nStorageNumber == anRequests[1] )
       {
        nSetupNumber = Setups.GetOmnitrendSetupAt( nSetupIndex );
        nMeasPos = Setups.GetMeasPosAt( nSetupIndex );
        nHiLo = Setups.GetHiLoAt( nSetupIndex );
        nExtMux = Setups.GetExtMuxAt( nSetupIndex );
        nMuxChan = Setups.GetMuxChannelAt( nSetupIndex );
        nProrepId = Setups.GetIdNumberAt( nSetupIndex );
        nPosInFile = Setups.GetDataPositionAt( nSetupIndex );
        szPrefix = this.bLocalExport ? "_fs" : "fs";
        String szSourceDir = szFinstorDir + File.separator + szPrefix + nStorageNumber;
        String szTargetDir = this.Configuration.getTargetDir();
        // Example: unit 3, position 2, setup 15 gives <target>/0032/15, since the unit number is
        // zero-padded to three digits and the position is appended directly.
        szTargetDir += File.separator + NumFormat.format( nMacNumber );
        szTargetDir += String.valueOf( nMeasPos );
        szTargetDir += File.separator + String.valueOf( nSetupNumber );
        File LocalDir = new File( szTargetDir );

        if( !LocalDir.exists() )      // create target path, if necessary
        {
         LocalDir.mkdirs();
        }

        GregorianCalendar TimeNow = new GregorianCalendar(TimeZone.getTimeZone("ECT"),Locale.GERMAN);
        DateFormat df = DateFormat.getDateTimeInstance();
        Date myDate = TimeNow.getTime();
        String szTimeString = df.format(myDate);
        // The date-time text becomes a file name by replacing ':' with '.' and spaces with '-'.
        szTimeString = szTimeString.replace(':','.');
        szTimeString = szTimeString.replace(' ','-');
        File TargetFile  = null;
        nFileCounter = 0;

        // Counts up from 0 until the name "<time>-<n>.dby" does not exist yet, so exports within
        // the same second do not overwrite each other.
        do
        {
         String szTargetTemp = szTimeString + "-" + nFileCounter + ".dby";
         TargetFile = new File( szTargetDir + File.separator + szTargetTemp );
         nFileCounter++;
        }
        while( TargetFile.exists() );

        nFileCounter--;
        String szLocalDir = this.Configuration.getHomeAt( nMacNumber -1 );
        szStation = szLocalDir.substring( szLocalDir.lastIndexOf(File.separator)+1 );
        // Example: station "ST1", HiLo 1, ext mux 3, mux channel 7, position 2 gives
        // "ST1-A-1-03-07-2", the key stored in fstruct.cfg.
        String szIdString = szStation
                            + "-"
                            + "A"
                            + "-"
                            + nHiLo
                            + "-"
                            + ChannelFormat.format(nExtMux)
                            + "-"
                            + ChannelFormat.format(nMuxChan)
                            + "-"
                            + nMeasPos;
       /*
        * open sigma file if necessary
        */
        if( SigmaFile == null )
        {
         SigmaFile = new InterMacFile();
         // Within this branch nStorageNumber equals anRequests[1], so every setup of the request
         // reads the same <n>_fs.dby. Export goes ahead only when Load returned false.
         bFileError = SigmaFile.Load( szSourceDir + File.separator + nStorageNumber + "_fs.dby", false );
        }

        if( !bFileError )
        {
         boolean bOk = false;

        /*
         * save a single channel, or all SPM channels for shock pulse setups
         */
         if( !Setups.IsShockPulse(nSetupIndex) )
         {
          // Data positions in the setup file are 1-based, while SaveChannel takes a 0-based
          // position.
          bOk = SigmaFile.SaveChannel( TargetFile, nProrepId, nPosInFile-1 );
         }
         else
         {
          int[] anChannelSet = Setups.GetSpmPositionsAt( nSetupIndex );
          for( int nCnt=0;nCnt<anChannelSet.length;nCnt++)
          {
           // Converts each SPM position from 1-based to 0-based by writing into the returned array
           // itself.
           anChannelSet[nCnt]--;
          }
          bOk = SigmaFile.SaveMultiChannels( TargetFile, nProrepId, anChannelSet );
         }

         System.out.println("Exporting file \"" + TargetFile.toString() + "\".");
        /*
         * enter data in Fstruct.cfg if save operation was successful
         */
         if( bOk )
         {
          // Only a successful save is recorded, so each fstruct entry matches a file written in
          // this pass.
          this.ServerConv.addDataToFile( szIdString, nMacNumber, String.valueOf(nMeasPos), nSetupNumber );
         }
        }
        else
        {
         ExtLogFile.Log("FinstorThread: error in file export block");
        }
       }
      }
     /*
      * clear/rename FINSTOR directory
      */
      if( this.bLocalExport )
      {
      /*
       * case 1: delete temporarily extracted files if local export mode is set
       */
       File FsDir = new File( szFinstorDir
                              + File.separator
                              + "_fs"
                              + anRequests[1]
                              );

       // Local export removes the temporary _fs<n> copy completely, leaving the _save_fs backups
       // for the next pass.
       DirCopy SourceDir = new DirCopy( FsDir.toString(), null );
       SourceDir.DeleteFilesInSource();
       FsDir.delete();
      }
      else
      {
      /*
       * case 2: empty and delete the finstor directory, then rename the
       * converted directory to its name
       */
       File FsDir = new File( szFinstorDir
                              + File.separator
                              + "fs"
                              + anRequests[1]
                              );

       // Otherwise the fetched fs<n> directory is emptied and deleted, and the converted _fs<n>
       // directory takes its name.
       this.EmptyDirectory( szFinstorDir + File.separator + "fs" + anRequests[1] );
       FsDir.delete();
       File FsDir1 = new File( szFinstorDir
                              + File.separator
                              + "_fs"
                              + anRequests[1]
                              );
       FsDir1.renameTo( FsDir );
      }
     }
    /*
     * if necessary, unlock the Fstruct.cfg entry
     */
     if( this.ServerConv.isLocked() )
     {
      // Resets the lock state to 'N' and saves, which releases the fstruct entry taken before the
      // export.
      this.ServerConv.setState('N');
      this.ServerConv.save();
     }
    }
   }
   catch( Exception Exc )
   {
    // Any failure, including the lock timeout, ends the export of this pass; the loop goes on
    // after its one-second sleep.
    ExtLogFile.Log( Exc.getMessage() );
   }
   try
   {
    Thread.sleep(1000L);
   }
   catch(Exception Exc)
   {}
  }
  while( this.bGo );
 }


 public
 void StartThread()
 {
  // Without requests the thread is never created and bGo stays false, so IsRunning reports false.
  if( this.FinstorList.size()>0 )
  {
   this.bGo = true;
   this.QueryTask = new Thread(this);
   this.QueryTask.start();
  }
  else
  {
   System.out.println("FinstorThread.startThread(): thread not started (no requests).");
  }
 }


 public
 void StopThread()
 {
  // The worker sees the cleared flag only at the end of a pass, so this call can block for a whole
  // pass, lock waiting included, while it polls every 500 ms.
  this.bGo = false;
  if( this.QueryTask != null )
  {
   while( this.QueryTask.isAlive() )
   {
    try
    {
     Thread.sleep(500L);
    }
    catch( Exception Exc )
    {}
   }
  }
 }


 public
 boolean IsRunning()
 {
  boolean bRunning = false;

  if( this.QueryTask!=null )
  {
   // Stays false before StartThread, and again after run has returned.
   bRunning = this.QueryTask.isAlive();
  }
  return( bRunning );
 }


 private
 int receiveFinstor(String szHost, int nPort, int nFsNum, String szUser, int nDeviceIndex, String szLocalPath)
 {
  int nReturn = 1;

  // The archive lands in <home>/finstor/finstor.tgz and is unpacked into that same directory.
  File finstorPath = new File(szLocalPath, "finstor");
  if (!finstorPath.exists()) {
   finstorPath.mkdirs(); // create directory if necessary
  }

  try {
   // initialize transfer interface
   FinstorDownload TrendReq = new FinstorDownload(szHost, nPort, finstorPath, "finstor.tgz");
   // set transfer parameters
   TrendReq.SetFinstorNum(nFsNum);
   // Requests data in FinstorDownload's READ_MODE_SINCE.
   TrendReq.SetReadMode(FinstorDownload.READ_MODE_SINCE);
   TrendReq.SetFsUser(szUser);
   TrendReq.SetFinstorNum(nFsNum);
   // execute the transfer
   File finstorArchiveFile = null;
   // Transfers from all threads sharing this object are serialised, each with the credentials of
   // its own unit set under the lock; unpacking happens outside the lock.
   synchronized (this.SyncObject) {
    // Credentials go into the JVM-wide default Authenticator, so they must be set and used inside
    // the same lock, or another thread could swap them mid-transfer.
    this.setAuthentication(nDeviceIndex);
    finstorArchiveFile = TrendReq.ExecTransfer();
   }
   this.unpackArchive(finstorArchiveFile);
  } catch (FileTransferException Exc) {
   // Response code 800 is mapped to 2 (no data); every other transfer error becomes 0.
   nReturn = (Exc.GetResponse() == 800) ? 2 : 0;
  } catch (Exception Exc) {
   System.out.println("receiveFinstor: " + Exc);
   nReturn = 0;
  }
  return nReturn;
 }


 private
 void unpackArchive(File TgzFile) throws IOException {
  byte[] abyBuffer = new byte[1024];

  GZIPInputStream InStream = null;
  FileOutputStream OutStream = null;

  try {
   // create tar file
   String szTarFile = TgzFile.getName();
   // Swaps the last extension for ".tar", e.g. finstor.tgz gives finstor.tar next to it.
   szTarFile = szTarFile.substring(0, szTarFile.lastIndexOf(".")) + ".tar";
   File TarFile = new File(TgzFile.getParent(), szTarFile);

   // decompress archive
   InStream = new GZIPInputStream(new FileInputStream(TgzFile));
   OutStream = new FileOutputStream(TarFile);
   int nRead;
   while (true) {
    nRead = InStream.read(abyBuffer);

    if (nRead == -1) {
     break;
    }

    OutStream.write(abyBuffer, 0, nRead);
   }
   InStream.close();
   OutStream.close();

   // extract files
   this.extractTarArchive(TarFile);

   // delete archives
   TarFile.delete();
   // Both archives are deleted only after extraction succeeded; on an exception they remain, and
   // the finally block closes the streams.
   TgzFile.delete();
  }
  finally {
   try { InStream.close(); } catch (Exception Exc) {}
   try { OutStream.close(); } catch (Exception Exc) {}
  }
 }


 private
 void extractTarArchive(File ArchiveFile) throws IOException {
  byte[] abyBuffer = new byte[1024];
  TarInputStream TarInStream = null;
  FileOutputStream OutStream = null;
  try {
   // Every file is written directly into the directory of the archive.
   File TargetDir = new File(ArchiveFile.getParent());
   TarInStream = new TarInputStream(new FileInputStream(ArchiveFile));
   TarEntry NextTarEntry = null;
   String szName, szFileName;
   do {
    NextTarEntry = TarInStream.getNextEntry();
    // Directory entries are skipped and paths are cut to their last '/' component, so entries with
    // the same base name overwrite one another.
    if ((NextTarEntry != null) && (!NextTarEntry.isDirectory())) {
     szName = NextTarEntry.getName();
     // eliminate directory path
     szFileName = szName.substring( szName.lastIndexOf("/") + 1 );

     File FileEntry = new File(TargetDir, szFileName);
     OutStream = new FileOutputStream(FileEntry);
     long lSize = NextTarEntry.getSize();
     int nRead;
     // Copies exactly the size recorded in the entry header, buffer by buffer, before moving on to
     // the next entry.
     while (lSize > 0) {
      nRead = TarInStream.read(abyBuffer);
      OutStream.write(abyBuffer, 0, nRead);
      lSize -= nRead;
     }
     OutStream.close();
    }
   }
   while (NextTarEntry != null);
  }
  finally {
   try { TarInStream.close(); } catch (Exception Exc) {}
   try { OutStream.close(); } catch (Exception Exc) {}
  }
 }

 private boolean setAuthentication( int nDeviceIndex )
 {
  boolean bSuccess = true;
  String[] aszAthentication = new String[2];
  String szUser = this.Configuration.getUserAt( nDeviceIndex -1 );
  String szPass = this.Configuration.getPasswordAt( nDeviceIndex -1 );

  try
  {        // plain username & password
   // The first call creates one shared SigmaAuthenticator and installs it as the default; later
   // calls only replace its user name and password.
   if( AutoImport.Authentication == null )
   {
    AutoImport.Authentication = new SigmaAuthenticator( szUser, szPass );
    Authenticator.setDefault( AutoImport.Authentication );
   }
   AutoImport.Authentication.setAuthentication( szUser, szPass );
  }
  catch( Exception Exc )
  {
   ExtLogFile.Log("Unable to set InterMAC username and password!");
   bSuccess = false;
  }
  return( bSuccess );
 }


 private
 void EmptyDirectory( String szDirectory )
 {
  try
  {
   File DirectoryToEmpty = null;
   if( szDirectory == null )
   {
    throw( new NullPointerException("directory null!") );
   }
   DirectoryToEmpty = new File(szDirectory);
   // A missing directory is not an error: there is nothing to clear.
   if( !DirectoryToEmpty.exists() )
   {
    return;
   }
   String[] aszFilesList = DirectoryToEmpty.list();
   for( int nIndex=0; nIndex<aszFilesList.length; nIndex++ )
   {
    String szDeleteFile = szDirectory + File.separator + aszFilesList[nIndex];
    File DeleteFile = new File( szDeleteFile );
    // Only plain files and empty subdirectories are removed, because File.delete fails on
    // non-empty directories.
    DeleteFile.delete();
   }
  }
  catch( Exception ErrorException )
  {
   ExtLogFile.Log("FinstorThread.EmptyDirectory(): " + ErrorException );
  }
 }


 private
 void BackupFinstorFiles( String szFinstorDir, int nStorageNumber )
 {
  int nFileNum;
  String szFileName,szSaveName;
  File[] FinstorDirList = new File(szFinstorDir).listFiles();
  DirCopy FileBackuper = new DirCopy(szFinstorDir,szFinstorDir);

  for( nFileNum=0;nFileNum<FinstorDirList.length;nFileNum++)
  {
   if( FinstorDirList[nFileNum].isFile() )
   {
    szFileName = FinstorDirList[nFileNum].toString();
    szFileName = szFileName.substring( szFileName.lastIndexOf(File.separator)+1 );
    // Files starting with '_' are skipped, which keeps backups from being backed up again.
    // Example: with storage 4, finstor.inf is copied to _save_fs4#finstor.inf.
    if( !szFileName.startsWith("_") )
    {
     szSaveName = "_save_fs" + nStorageNumber + "#" + szFileName;
     FileBackuper.CopySingleFile( szFileName, szSaveName );
    }
   }
  }
 }


 private
 void RestoreBackupFiles( String szFinstorDir, int nStorageNumber )
 {
  int nFileNum;
  String szFileName,szSaveName;
  File[] FinstorDirList = new File(szFinstorDir).listFiles();

  for( nFileNum=0;nFileNum<FinstorDirList.length;nFileNum++)
  {
   if( FinstorDirList[nFileNum].isFile() )
   {
    szFileName = FinstorDirList[nFileNum].toString();
    szFileName = szFileName.substring( szFileName.lastIndexOf(File.separator)+1 );
    // Only backups of this storage number are restored, renamed to the text after the last '#'.
    // Because they are renamed, each backup is used once.
    if( szFileName.startsWith("_save_fs" + nStorageNumber + "#") )
    {
     szSaveName = szFinstorDir
                  + File.separator
                  + szFileName.substring(szFileName.lastIndexOf("#")+1);

     FinstorDirList[nFileNum].renameTo( new File(szSaveName) );
    }
   }
  }
 }


 /**
  * Loop condition of run; set by StartThread and cleared by StopThread or by SetProcessOnce mode.
  */
 private boolean bGo=false;
 /**
  * Copied into FinalStorageConversion's static flag before each conversion of fetched data.
  */
 private boolean bIgnoreStartStopID;
 private boolean bOnlyOneCycle;
 /**
  * When false, run fetches and converts but writes no .dby files and never locks fstruct.cfg.
  */
 private boolean bExportFiles;
 /**
  * Enables backing up raw files before conversion, and restoring and reconverting them before
  * export.
  */
 private boolean bLocalExport;
 /**
  * When set, fs<n> is emptied before each download.
  */
 private boolean bDeleteFinstor;

 private FstructFile ServerConv;
 private int nSleepTime=60;

 /**
  * Lock shared with the other threads, held around credential setup and the transfer.
  */
 private Object SyncObject;
}
