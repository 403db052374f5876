package pritenix.finstor;

import java.io.File;

import javax.swing.JProgressBar;

import pritenix.tools.date.TimeFormat;
import pritenix.tools.general.ToolClass;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.string.StringFormat;

/**
 * class FinalStorageConversion
 * This class converts the final storage data.
 *
 */
public class FinalStorageConversion
{
   /**
    * if 'true', the ID,95 and ID,96 logic is ignored
    */
   public static boolean bIgnoreStartStopId = false;

   /**
    * here you can activate this class manually
    * @param aszArgs not used, commandline argument
    */
   public static void main(String[] aszArgs)
   {
      // This run keeps all source files, since bDeleteFiles is false.
      bIgnoreStartStopId = false;
      new FinalStorageConversion("c:\\intermac\\machine1\\finstor", false, null, null);
   }

   /**
    * constructor: convert final storage data
    * @param szPath full qualified path where the final storage information
    * file and the data files are located
    * @param bDeleteFiles if 'true', all files will be deleted immediately,
    * if 'false', no files will be deleted
    * @param FSReader interface to the final storage reader, can be 'null'
    * @param szDBYFilename filename of the dby file,
    * if 'null', a filename is generated from the ID
    */
   public FinalStorageConversion(String szPath,
                                 boolean bDeleteFiles,
                                 FinalStorageReader FSReader,
                                 String szDBYFilename)
   {
      this(szPath, bDeleteFiles, FSReader, szDBYFilename, null, null);
   }

   /**
    * constructor: convert final storage data
    * @param szPath full qualified path where the final storage information
    * file and the data files are located
    * @param bDeleteFiles if 'true', all files will be deleted immediately,
    * if 'false', no files will be deleted
    * @param FSReader interface to the final storage reader, can be 'null'
    * @param szDBYFilename filename of the dby file,
    * if 'null', a filename is generated from the ID
    * @param szPrefix prefix of the subdirectory for the final storage files
    */
   public FinalStorageConversion(String szPath,
                                 boolean bDeleteFiles,
                                 FinalStorageReader FSReader,
                                 String szDBYFilename,
                                 String szPrefix)
   {
      this(szPath, bDeleteFiles, FSReader, szDBYFilename, szPrefix, null);
   }

   /**
    * constructor: convert final storage data
    * @param szPath full qualified path where the final storage information
    * file and the data files are located
    * @param bDeleteFiles if 'true', all files will be deleted immediately,
    * if 'false', no files will be deleted
    * @param FSReader interface to the final storage reader, can be 'null'
    * @param szDBYFilename filename of the dby file,
    * if 'null', a filename is generated from the ID
    * @param szPrefix prefix of the subdirectory for the final storage files
    * @param bar progressbar to show the current status, can be 'null'
    */
   public FinalStorageConversion(String szPath,
                                 boolean bDeleteFiles,
                                 FinalStorageReader FSReader,
                                 String szDBYFilename,
                                 String szPrefix,
                                 JProgressBar bar)
   {
      this(szPath, bDeleteFiles, FSReader, szDBYFilename, szPrefix, bar, null);
   }


   /**
    * constructor: convert final storage data
    * @param szPath full qualified path where the final storage information
    * file and the data files are located
    * @param bDeleteFiles if 'true', all files will be deleted immediately,
    * if 'false', no files will be deleted
    * @param FSReader interface to the final storage reader, can be 'null'
    * @param szDBYFilename filename of the dby file,
    * if 'null', a filename is generated from the ID
    * @param szPrefix prefix of the subdirectory for the final storage files
    * @param bar progressbar to show the current status, can be 'null'
    * @param converter the converter class to use
    */
   public FinalStorageConversion(String szPath,
                                 boolean bDeleteFiles,
                                 FinalStorageReader FSReader,
                                 String szDBYFilename,
                                 String szPrefix,
                                 JProgressBar bar,
                                 ConvertFinalStorage converter)
   {
      String szDebug;   // property string to process

      // A null path fails before any state is set.
      if (szPath == null)
         throw new NullPointerException();

      progressBar = bar;

      // read the debug flag from the system
      szDebug = System.getProperty("finstor.debug", "false");
      // Boolean.valueOf gives true only for "true" in any letter case; any other value leaves
      // debug output off.
      bDebug = Boolean.valueOf(szDebug); // convert only 'true' to a boolean

      String szLocalPath = new String(szPath);
      // Only one trailing separator is removed, so "c:\a\" becomes "c:\a".
      if (szPath.endsWith("/") || szPath.endsWith("\\"))
      {
         szLocalPath = szPath.substring(0, szPath.length()-1);
      }
      this.szPath = szLocalPath;
      this.bDeleteFiles = bDeleteFiles;
      this.FSReader = FSReader;
      this.szDBYFilename = szDBYFilename;

      FSInfo = new FinalStorageInfo();

      if (converter != null)
      {
         FSConvert = converter;
      }
      else
      {
         FSConvert = new ConvertFinalStorage();
      }

      // A null prefix means subdirectories are named "fs<nr>".
      if (szPrefix == null)
         szPrefix = szFINAL_STORAGE_DATA_PATH;

      // The whole conversion runs synchronously inside the constructor. The reader is told it is
      // finished only after convert returns, whatever the result.
      convert(szPrefix);

      FSInfo.setFinished();
      callFinalStorageReader();
   }

   /**
    * gets the current status and updates the progressbar and tells the
    * GUI to update It's display.
    */
   public void updateProgressInfo()
   {
      // get the current percentage of the conversion
      FSInfo.dPercent = FSConvert.getCurrentPercentage();

      // The percentage is rounded, so 49.5 sets the bar to 50.
      if (progressBar != null)
         progressBar.setValue((int)Math.round(FSInfo.dPercent));

      callFinalStorageReader();
   }

   /**
    * converts the final storage file
    * @param szPathPrefix prefix of the final storage subdirectory
    */
   private void convert(String szPathPrefix)
   {
      try
      {
         setInfoMessage("Reading information file ...");

         // load the information file
         FSConvert.loadInfoFile(szPath + File.separatorChar + szINFO_FILENAME);

         int nNrOfFiles = FSConvert.getNrOfFiles();
         int nFinalStorage = FSConvert.getFinalStorageNr();
         boolean bAll = FSConvert.getMode();
         boolean bDBYformat = FSConvert.isDBYConversionFormat();
         bNormalFilenames = FSConvert.useNormalFilenames();
         // The subdirectory is path plus prefix plus storage number. For example, "...\finstor",
         // "fs" and 3 give "...\finstor\fs3".
         szFSpath = szPath + File.separator + szPathPrefix + Integer.toString(nFinalStorage);

         FSInfo.nNrOfFiles = nNrOfFiles;
         FSInfo.nFinalStorage = nFinalStorage;
         FSInfo.bAll = bAll;
         FSInfo.szFSpath = szFSpath;
         FSInfo.setInitialized();

         try
         {
            // create sub directory if not already exists
            new FileAccess().mkDir(szFSpath);

            boolean bCheck = true;
            if (bDBYformat == true)
            {
               // if DBY conversion format, check if the *.mct file exists

               File MCTFile = new File(szPath, szMCT_FILENAME);
               if (MCTFile.exists() == false)
               {
                  bCheck = false;
                  setErrorMessage("A valid MCT file can't be found !");
                  setResultMessage("No data was converted !", true);
                  if (bDebug == true)
                     System.out.println("FinalStorageConversion: MCT file missing.");
               }
            }

            // The DBY step runs only when no binary conversion error was fatal and the format asks
            // for DBY. A missing MCT file skips both steps.
            if (bCheck == true)
            {
               // no processing if conversion flag is set and a vital file is missing

               if (convertBinaries() == false)
                  if (bDBYformat == true)
                     convertProRep();
            }
         }
         catch (Exception ErrorException)
         {
            // This catch covers any exception in the block, not only mkDir.
            setErrorMessage("The final storage subdirectory can't be created !");
            setResultMessage("No data was converted !", true);
            if (bDebug == true)
               System.out.println("FinalStorageConversion: convert() " + ErrorException);
         }
      }
      catch (Exception AllExceptions)
      {
         // Reached when loadInfoFile or anything else before the inner try throws; nothing is
         // converted.
         setErrorMessage("A valid information file can't be found !");
         setResultMessage("No data was converted !", true);
         if (bDebug == true)
            System.out.println("FinalStorageConversion: convert() " + AllExceptions);
      }
   }

   /**
    * converts the binary files and delete them
    * @return 'true' if an fatal error occured otherwise 'false'
    */
   private boolean convertBinaries()
   {
      boolean bExists;       // is filename of a valid file
      boolean bSmallError;   // a small error occured
      boolean bFatalError;   // a very serious error occured

      // In 'all' mode a non-empty existing DAT file is kept as "<nr>_lastall.dat" before new data
      // overwrites it. The old copy is deleted first so the rename has a free target.
      if (FSInfo.getFinalStorageMode() == true)
      {
         // here if we are in the 'all' mode

         bExists = false;            // is filename of a valid file
         FileAccess FileTool = new FileAccess();   // create an object to use the file access tools

         // If the length can't be read, the file is treated as absent and nothing is renamed.
         try
         {
            // check if an existing file exists with a length > 0
            long lLength = FileTool.fileLength(szFSpath + File.separator
            	+ Integer.toString(FSInfo.getFinalStorageNumber()) + szDAT_FILENAME);
            if (lLength > 0L)
            {
               bExists = true;
            }
         }
         catch (Exception DummyException)
         {
         }

         if (bExists == true)
         {
            try
            {
               // delete old _lastall.dat
               FileTool.deleteFile(szFSpath, Integer.toString(FSInfo.getFinalStorageNumber())
               	+ szLAST_ALL_DAT_FILENAME);
            }
            catch (Exception DeleteException)
            {
            }

            try
            {
               // keep the existing DAT file as _lastall.dat
               FileTool.renameFile(szFSpath, Integer.toString(FSInfo.getFinalStorageNumber()) + szDAT_FILENAME,
                                   szFSpath, Integer.toString(FSInfo.getFinalStorageNumber()) + szLAST_ALL_DAT_FILENAME);
            }
            catch (Exception renameException)
            {
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertBinaries() " +
                                     "can't rename existing DAT file in 'all' mode");
            }
         }
      }

      int nCurrentBinaryFile;            // current binary file index to convert
      byte abyHighResPair[] = null;      // byte array of binary data
      boolean bSaveModeAll;              // if 'true', otherwise save_mode is 'append'
      boolean bDeleteHighResFile = true; // if 'true', the high res binary file still has to be deleted

      bFatalError = false;
      bSmallError = false;

      // Only 'since' mode reads "<nr>_0.bin". If it can't be loaded, the pair stays null and
      // conversion runs without it.
      if (FSInfo.getFinalStorageMode() == false)
      {
         // here if we are in the 'since' mode, then we must read the high res binary file

         setInfoMessage("Loading high res pair file ...");

         if (bDebug == true)
            System.out.println("FinalStorageConversion: convertBinaries() we are in the 'since' mode, " +
                               "so an existing high res binary file must be read");

         try
         {
            // try to load the high res binary file
            String szFilename = szPath + File.separatorChar +
                                Integer.toString(FSInfo.getFinalStorageNumber()) +
                                "_0" + szBIN_FILENAME_EXTENSION;
            abyHighResPair = FSConvert.loadHighResPair(szFilename);
         }
         catch (Exception AllExceptions)
         {
            // if the file can't be loaded, we continue without a high res pair
         }
      }

      // local copy, switched to 'append' after the first save
      bSaveModeAll = FSInfo.getFinalStorageMode();

      // loop through all(!) converted binary files
      for (nCurrentBinaryFile = 1; nCurrentBinaryFile <= FSInfo.getNrOfBinaryFilesToConvert() &&
      	bFatalError == false;
          nCurrentBinaryFile++)
      {
         // needed for the updateProgressInfo function
         FSInfo.nCurrentBinaryFile = nCurrentBinaryFile;

         try
         {
            setInfoMessage("Loading binary file ...");
            if (bDebug == true)
               System.out.println("FinalStorageConversion: convertBinaries() load the binary data");

            // Binary files are numbered from 1 and are read from szPath, not the subdirectory. For
            // example, storage 3 and file 2 give "3_2.bin". A true result, an odd file length, is
            // only a small error and processing continues.
            if (FSConvert.loadBinaryFile(szPath + File.separatorChar +
                                         Integer.toString(FSInfo.getFinalStorageNumber()) +
                                         "_" + Integer.toString(nCurrentBinaryFile) +
                                         szBIN_FILENAME_EXTENSION,
                                         abyHighResPair) == true)
            {
               // the file length of a binary data file was not even

               bSmallError = true;
               setErrorMessage("The binary file has an invalid file length !");
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertBinaries() " +
                                     "the file length of a binary data file was not even, " +
                                     "the received data may be invalid");
            }

            // the high res pair was passed with the binary data, release it
            abyHighResPair = null;

            setInfoMessage("Converting binary data ...");

            // only for the first binary file the data up to the first ID is skipped
            boolean bJumpOverNonID = (nCurrentBinaryFile == 1);

            // A true result means an invalid high res value was left unconverted; it is a small
            // error only.
            if (FSConvert.toFinalStorageTypes(this, bJumpOverNonID) == true)
            {
               bSmallError = true;
               setErrorMessage("An invalid high res value was found !");
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertBinaries() " +
                                     "a invalid high res value was found while converting " +
                                     "the final storage data, it was not converted");
            }

            // The high res pair left after this file is carried into the next loadBinaryFile call
            // and finally written back to the "_0" file.
            abyHighResPair = FSConvert.getHighResPair();

            setInfoMessage("Saving converted data ...");

            try
            {
               // The second argument is the append flag. In 'all' mode the first save overwrites
               // the DAT file and later ones append; in 'since' mode every save appends.
               FSConvert.saveToAsciiFile(szFSpath + File.separator +
                                         Integer.toString(FSInfo.getFinalStorageNumber()) + szDAT_FILENAME,
                                         (bSaveModeAll == false));
               // if we have saved the first time in 'all' mode, we will append as long
               // as we have binary data
               bSaveModeAll = false;

               if ((bDeleteHighResFile == true) && (bDeleteFiles == true))
               {
                  // delete the high res binary file

                  setInfoMessage("Deleting high res pair file ...");

                  try
                  {
                     // The flag is cleared before the delete, so the "_0" file is tried only once,
                     // even if the delete throws. It is deleted only after the first successful
                     // save and is written again at the end if a pair is left.
                     bDeleteHighResFile = false;
                     String szFilename = Integer.toString(FSInfo.getFinalStorageNumber()) + "_0" + szBIN_FILENAME_EXTENSION;
                     new FileAccess().deleteFile(szPath, szFilename);
                  }
                  catch (Exception AllExceptions)
                  {
                     // if the file was not deleted here, then it has been already
                     // converted
                     if (bDebug == true)
                        System.out.println("FinalStorageConversion: convertBinaries() " +
                                           "the high res binary file was not found");
                  }
               }

               // A binary file is deleted only after its converted data was saved. On a save
               // failure it stays and the loop stops.
               if (bDeleteFiles == true)
               {
                  // delete binary file already converted

                  setInfoMessage("Deleting binary file ...");

                  try
                  {
                     String szFilename = Integer.toString(FSInfo.getFinalStorageNumber()) + "_" +
                                         Integer.toString(nCurrentBinaryFile) + szBIN_FILENAME_EXTENSION;
                     new FileAccess().deleteFile(szPath, szFilename);
                  }
                  catch (Exception AllException)
                  {
                     bSmallError = true;
                     setErrorMessage("The binary file can't be deleted !");
                     if (bDebug == true)
                        System.out.println("FinalStorageConversion: convertBinaries() " +
                                           "the binary file can't be deleted");
                  }
               }
            }
            catch (Exception AllExceptions)
            {
               // actual binary file is not deleted
               bFatalError = true;
               setErrorMessage("The converted data can't be saved !");
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertBinaries() " +
                                     "the ascii file can't be saved, the actual binary file was not deleted.");
            }
         }
         catch (Exception AllExceptions)
         {
            bFatalError = true;
            setErrorMessage("The binary file can't be loaded !");
            if (bDebug == true)
               System.out.println("FinalStorageConversion: convertBinaries() " +
                                  "the binary file can't be loaded, no further processing");
         }
      }

      // A pair left after the loop, including after a fatal error, is written back to "<nr>_0.bin"
      // so a later run can continue from it.
      if (abyHighResPair != null)
      {
         // write back the high res binary file

         setInfoMessage("Saving high res pair file ...");

         try
         {
            String szFilename = szPath + File.separatorChar +
                                Integer.toString(FSInfo.getFinalStorageNumber()) + "_0" + szBIN_FILENAME_EXTENSION;
            FSConvert.saveHighResPair(szFilename, abyHighResPair);
         }
         catch (Exception AllExceptions)
         {
            bSmallError = true;
            setErrorMessage("The high res pair file can't be saved !");
            if (bDebug == true)
               System.out.println("FinalStorageConversion: convertBinaries() " +
                                  "the high res value can't be saved");
         }
      }

      // After a fatal error the information file is kept, so convert() can load it again on a
      // rerun.
      if (bFatalError == true)
      {
         // here if a fatal error has occured, we need the high res pair file
         // to continue converting

         setInfoMessage("The conversion was stopped, data may be invalid !");
         setResultMessage("Fatal error, please reread the final storage data !", true);
         // nBinaryErrorCode is 0 for success, 1 for a small error and 2 for a fatal error.
         FSInfo.nBinaryErrorCode = 2;
      }
      else
      {
         // here if the no fatal error occured, so we can delete the last file

         if (bDeleteFiles == true)
         {
            setInfoMessage("Deleting information file ...");

            try
            {
               new FileAccess().deleteFile(szPath, szINFO_FILENAME);
            }
            catch (Exception AllExceptions)
            {
               bSmallError = true;
               setErrorMessage("The information file can't be deleted !");
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertBinaries() " +
                                     "the info file can't be deleted");
            }
         }

         if (bSmallError == true)
         {
            setInfoMessage("Conversion completed, but an error occured !");
            setResultMessage("The converted final storage data may be invalid !", true);
            FSInfo.nBinaryErrorCode = 1;
         }
         else
         {
            setInfoMessage("Conversion successfully completed");
            setResultMessage("The final storage data is valid", false);
            FSInfo.nBinaryErrorCode = 0;
         }
      }
      // Converted binary data is released on every path.
      FSConvert.removeConvertedBinaryData();

      // The caller uses this result to decide whether convertProRep runs; true means fatal.
      return (bFatalError);
   }

   /**
    * converts the final storage DAT file to ProRep (DBY) files
    */
   private void convertProRep()
   {
      int inIndex;                     // default index of searching purposed
      int inDeleteIndex;               // first index where the binary data can be deleted
      String szDeleteFilename;         // filename of temporary file where the data was saved to
      IDdata IDinfo;                   // ID index information
      boolean bFatalError;             // 'true' if a non recoverable error occured
      boolean bSmallError;             // 'true' if a small error occured, we can continue processing
      int nDBYLength;                  // length of the bytes to write to a DBY file
      String szFilename;               // filename of the DBY file
      String szTempFilename;           // filename of the DAT file
      int nFileCountDBYFile;           // the actual DBY file counter, starts always with 1
      int nCurrentDBYFile;             // the actual DBY file counter (0 -> 1 -> 2 -> ...)
      boolean bAppendId = false;       // 95 & 96 for bIgnoreStartStopId

      inDeleteIndex = -1;
      szDeleteFilename = null;

      bFatalError = false;
      bSmallError = false;

      setInfoMessage("Loading MCT file ...");

      try
      {
         // load the MCT file
         FSConvert.loadMCTFile(szPath + File.separator + szMCT_FILENAME);

         setInfoMessage("Loading DAT file ...");

         int nDATlength = 0;

         try
         {
            // load the DAT file
            nDATlength = FSConvert.loadDATFile(szFSpath + File.separator +
                                               Integer.toString(FSInfo.getFinalStorageNumber()) +
                                               szDAT_FILENAME);

            // A zero length is fatal and also skips trimming and MCT deletion.
            if (nDATlength == 0)
            {
               bFatalError = true;
               setErrorMessage("The DAT file is not available !");
               if (bDebug == true)
                  System.out.println("FinalStorageConversion: convertProRep() The DAT file is not available");
            }
            else
            {
               try
               {
                  inIndex = 0;
                  inDeleteIndex = -1;
                  szDeleteFilename = null;

                  nCurrentDBYFile = 0;
                  nFileCountDBYFile = 1;

                  // The loop stops at the end of the DAT data or on the first fatal error. inIndex
                  // advances only by the lengths of consumed blocks.
                  while ((inIndex < nDATlength) && (bFatalError == false))
                  {
                     setInfoMessage("Looking for an ID95 or ID96 ...");

                     // look for an ID
                     IDinfo = FSConvert.lookForID(this, inIndex);

                     bAppendId = true;

                     // ignore the ID 95 / 96 logic and save all data into one DBY file
                     if (bIgnoreStartStopId == true)
                     {
                        // bIgnoreStartStopId is static, so setting it affects every conversion in
                        // the process.
                        if ("ID,95".equals(IDinfo.szIDtype) == true)
                           bAppendId = false;
                        else if ("ID,96".equals(IDinfo.szIDtype) == true)
                           bAppendId = false;

                        // The found ID is replaced by an empty IDdata whose length covers the
                        // whole DAT data. The branch below then saves everything into a single DBY
                        // file.
                        IDinfo = new IDdata();
                        IDinfo.nLength = nDATlength;
                     }

                     // One DBY file is written from inIndex and the loop then ends in three cases:
                     // the ID logic is switched off, the ID length is negative, or an ID,95 has no
                     // information part. inDeleteIndex is not moved in this branch, so these bytes
                     // are not trimmed from the DAT file below.
                     if ((bIgnoreStartStopId == true) || (IDinfo.nLength < 0)
                     	|| ("ID,95".equals(IDinfo.szIDtype) && (IDinfo.szIDdata == null)))
                     {
                        // here if a single DBY file must be created, because either the
                        // the length was not set correctly, the ID information part caused an error
                        // or the ID logic is ignored

                        setInfoMessage("Saving DBY file ...");

                        if (szDBYFilename == null)
                        {
                           // no filename was set, so we can set one
                           szFilename = Integer.toString(FSInfo.getFinalStorageNumber()) + szDBY_FILENAME;
                        }
                        else
                        {
                           // take the given filename
                           szFilename = new String(szDBYFilename);
                        }

                        try
                        {
                           // create the DBY file

                           if (IDinfo.nLength < 0)
                           {
                              // A negative length means no end was found, so the rest of the DAT
                              // data is used. For example, 1000 bytes with inIndex 200 gives 800.
                              nDBYLength = nDATlength - inIndex;
                           }
                           else
                           {
                              nDBYLength = IDinfo.nLength;
                           }

                           if (bAppendId == true)
                           {
                              TimeFormat CurrentDate = FSConvert.getDownloadTime();

                              // Line prepended to the DBY file, built from the download time:
                              // "95,<year>,<DateToJulianDay value>,<HHMM>,<seconds>" plus CRLF.
                              // Hour and minute are zero-padded to two digits each, so 7:05 gives
                              // "0705". Seconds are cast to int and not padded, so 9.7 gives "9".
                              String szAppendID = "95," +
                              	Integer.toString(CurrentDate.getYear()) + "," +
                              	Integer.toString(ToolClass.DateToJulianDay(CurrentDate.getYear(),
                                                       CurrentDate.getMonth(), CurrentDate.getDay())) + "," +
                              	StringFormat.fixedLengthAtBegin(Integer.toString(CurrentDate.getHour()), 2, '0') +
                              	StringFormat.fixedLengthAtBegin(Integer.toString(CurrentDate.getMinute()), 2, '0') + "," +
                              	Integer.toString((int)CurrentDate.getSecond()) + "\r\n";

                              FSConvert.createDBYFile(inIndex, nDBYLength, szFSpath, szFilename, szAppendID);
                           }
                           else
                           {
                              FSConvert.createDBYFile(inIndex, nDBYLength, szFSpath, szFilename, null);
                           }

                           nCurrentDBYFile++;
                           FSInfo.nCurrentDBYFile = nCurrentDBYFile;
                        }
                        catch (Exception ErrorException)
                        {
                           bFatalError = true;
                           szDeleteFilename = szFilename;
                           setErrorMessage("The DBY file can't be created !");
                           if (bDebug == true)
                              System.out.println("FinalStorageConversion: convertProRep() The DBY file can't be created " +
                                                 ErrorException);
                        }

                        // Setting inIndex to the end stops the loop after the single DBY file.
                        inIndex = nDATlength;
                        continue;
                     }

                     // An ID,95 at offset 0 whose length equals the length of its own information
                     // part holds no data. It is skipped without a file, and inDeleteIndex moves
                     // past it so it is trimmed from the DAT file.
                     if (("ID,95".equals(IDinfo.szIDtype)) && (IDinfo.szIDdata != null))
                     {
                        // here if we have found an ID with part information

                        if ((inIndex == 0) && (IDinfo.nLength - IDinfo.szIDdata.length() == 0))
                        {
                           // the first ID holds nothing but its own information part,
                           // so we skip it

                           inIndex += IDinfo.nLength;

                           // here we have sure that we have found a good
                           // place to delete the data from the DAT file
                           inDeleteIndex = inIndex;

                           // we can continue
                           continue;
                        }

                        // here if the last check was not successful, so
                        // we create the DBY file

                        setInfoMessage("Saving DBY file ...");

                        // the filename must be set, because it must exist also
                        // for later deletion (you can't delete text from file)
                        szFilename = "temp.dby";

                        // The block is written to temp.dby first and renamed once the final name
                        // is known. On failure szDeleteFilename names temp.dby, so the cleanup
                        // below removes it.
                        try
                        {
                           // create the DBY file
                           FSConvert.createDBYFile(inIndex, IDinfo.nLength, szFSpath, szFilename, null);

                           if (szDBYFilename == null)
                           {
                              // no filename was set, so we calculate one

                              if (bNormalFilenames == true)
                              {
                                 // normal filenames without final storage value
                                 szTempFilename = FSConvert.getIDFilename(IDinfo.szIDdata);
                              }
                              else
                              {
                                 // extended filename with final storage value
                                 szTempFilename = FSConvert.getExtendedIDFilename(IDinfo.szIDdata,
                                 	FSInfo.getFinalStorageNumber());
                              }
                           }
                           else
                           {
                              // With a caller-given name the files are numbered in the order they
                              // are written: "1_x.dby", "2_x.dby" and so on. The counter advances
                              // only here, not for ID-derived names.
                              szTempFilename = Integer.toString(nFileCountDBYFile) + "_" + szDBYFilename;
                              nFileCountDBYFile++;
                           }

                           // Any existing file with the target name is removed first so the rename
                           // has a free target. A missing file is not an error.
                           try
                           {
                              // we first must delete the old files

                              new FileAccess().deleteFile(szFSpath, szTempFilename);
                           }
                           catch (Exception DummyException)
                           {
                              // if it don't exists, it's ok
                           }

                           new FileAccess().renameFile(szFSpath, szFilename, szFSpath, szTempFilename);

                           nCurrentDBYFile++;
                           FSInfo.nCurrentDBYFile = nCurrentDBYFile;

                           // continue behind the saved block
                           inIndex += IDinfo.nLength;
                           inDeleteIndex = inIndex;
                        }
                        catch (Exception ErrorException)
                        {
                           bFatalError = true;
                           szDeleteFilename = szFilename;
                           setErrorMessage("The DBY file can't be created !");
                           if (bDebug == true)
                              System.out.println("FinalStorageConversion: convertProRep() The DBY file can't be created " +
                                                 ErrorException);
                        }
                     }
                     else if ("ID,96".equals(IDinfo.szIDtype))
                     {
                        // here if we could have an ID 96 record information block

                        if (IDinfo.szIDdata == null)
                        {
                           // An ID,96 without data stops the loop as a small error. Blocks already
                           // saved are still trimmed below.
                           bSmallError = true;
                           setErrorMessage("Missing ID 96 data !");
                           if (bDebug == true)
                              System.out.println("FinalStorageConversion: convertProRep() Missing ID 96 data !");
                           inIndex = nDATlength;
                           continue;
                        }

                        // skip the ID length
                        IDdata IDinfoNext = FSConvert.lookForID(this, inIndex + IDinfo.nLength);

                        // The block after an ID,96 decides the split. If it is a valid ID with an
                        // information part, the ID,96 and that block form one DBY file named from
                        // the next ID's data.
                        if ((IDinfoNext.nLength >= 0) && (IDinfoNext.szIDdata != null))
                        {
                           // The next ID holds only its own information part, so both IDs are
                           // skipped without a file but are still trimmed from the DAT file.
                           if (IDinfoNext.nLength - IDinfoNext.szIDdata.length() == 0)
                           {
                              // the next ID holds nothing but its own information part,
                              // so we skip both IDs

                              inIndex += IDinfo.nLength + IDinfoNext.nLength;
                              inDeleteIndex = inIndex;
                              continue;
                           }

                           setInfoMessage("Saving DBY file ...");

                           // the filename must be set, because it must exist also
                           // for later deletion (you can't delete text from file)
                           szFilename = "temp.dby";

                           try
                           {
                              // create the DBY file

                              FSConvert.createDBYFile(inIndex,
                                                      IDinfo.nLength + IDinfoNext.nLength,
                                                      szFSpath, szFilename, null);

                              if (szDBYFilename == null)
                              {
                                 // no filename was set, so we calculate one

                                 if (bNormalFilenames == true)
                                 {
                                    // normal filenames without final storage value
                                    szTempFilename = FSConvert.getIDFilename(IDinfoNext.szIDdata);
                                 }
                                 else
                                 {
                                    // extended filename with final storage value
                                    szTempFilename = FSConvert.getExtendedIDFilename(IDinfoNext.szIDdata,
                                    	FSInfo.getFinalStorageNumber());
                                 }
                              }
                              else
                              {
                                 szTempFilename = Integer.toString(nFileCountDBYFile) + "_" + szDBYFilename;
                                 nFileCountDBYFile++;
                              }

                              try
                              {
                                 // we first must delete the old files

                                 new FileAccess().deleteFile(szFSpath, szTempFilename);
                              }
                              catch (Exception DummyException)
                              {
                                 // if it don't exists, it's ok
                              }

                              new FileAccess().renameFile(szFSpath, szFilename, szFSpath, szTempFilename);

                              nCurrentDBYFile++;
                              FSInfo.nCurrentDBYFile = nCurrentDBYFile;

                              // continue behind both IDs
                              inIndex += IDinfo.nLength + IDinfoNext.nLength;
                              inDeleteIndex = inIndex;
                           }
                           catch (Exception ErrorException)
                           {
                              bFatalError = true;
                              szDeleteFilename = szFilename;
                              setErrorMessage("The DBY file can't be created !");
                              if (bDebug == true)
                                 System.out.println("FinalStorageConversion: convertProRep() " +
                                                    "The DBY file can't be created " + ErrorException);
                           }
                        }
                        else
                        {
                           setInfoMessage("Saving DBY file ...");

                           if (szDBYFilename == null)
                           {
                              szFilename = Integer.toString(FSInfo.getFinalStorageNumber()) + szDBY_FILENAME;
                           }
                           else
                           {
                              // use the filename which was set
                              szFilename = new String(szDBYFilename);
                           }

                           try
                           {
                              // create the DBY file container

                              if (IDinfoNext.nLength < 0)
                              {
                                 nDBYLength = nDATlength - inIndex;
                              }
                              else
                              {
                                 nDBYLength = IDinfo.nLength + IDinfoNext.nLength;
                              }

                              FSConvert.createDBYFile(inIndex,
                                                      nDBYLength,
                                                      szFSpath, szFilename, null);

                              // we increment the counter because we have saved the entire
                              // information block

                              nCurrentDBYFile++;
                              FSInfo.nCurrentDBYFile = nCurrentDBYFile;
                           }
                           catch (Exception ErrorException)
                           {
                              bFatalError = true;
                              szDeleteFilename = szFilename;
                              setErrorMessage("The DBY file can't be created !");
                              if (bDebug == true)
                                 System.out.println("FinalStorageConversion: convertProRep() The DBY file can't be created " +
                                                    ErrorException);
                           }
                           // This ends the loop without moving inDeleteIndex, so the saved bytes
                           // stay in the DAT file.
                           inIndex = nDATlength;
                        }
                     }
                     else
                     {
                        // here if an invalid ID was found which is not even an ID 96

                        inIndex = nDATlength;

                        // This covers any ID type other than ID,95 or ID,96.
                        bFatalError = true;
                        setErrorMessage("An internal error has occured !");
                     }
                  }
               }
               catch (Exception ErrorException)
               {
                  // An exception from lookForID, or any unexpected one in the loop, abandons the
                  // remaining data. It counts only as a small error, so trimming and MCT deletion
                  // still run.
                  bSmallError = true;
                  setErrorMessage("Error while looking for an ID 95, 96 !");
                  if (bDebug == true)
                     System.out.println("FinalStorageConversion: convertProRep() " +
                                        "Error while looking for an ID 95, 96 ! " +
                                        ErrorException);
               }

               // Progress is reported as complete whether or not the loop reached the end.
               FSConvert.setProcessedBytes(nDATlength);
               callFinalStorageReader();

               // A value of -1 means no block was ever consumed, and the DAT file is left
               // untouched.
               if (inDeleteIndex >= 0)
               {
                  setInfoMessage("Deleting DAT data ...");

                  // we have found at least one ID
                  // now we have to delete the DAT file up to this point

                  // the temporary DAT file will be renamed to the DAT file
                  szTempFilename = Integer.toString(FSInfo.getFinalStorageNumber()) + szDAT_FILENAME;
                  // Null here means a failed delete of the whole DAT file names nothing for
                  // cleanup. Once szFilename is set to temp.dat, a failed save or rename names
                  // temp.dat instead.
                  szFilename = null;

                  try
                  {
                     // If everything up to the end was consumed, the DAT file is deleted.
                     // Otherwise the tail from inDeleteIndex is kept. For example, with 1000 bytes
                     // consumed up to 600, temp.dat gets bytes 600 to 999 and is renamed to
                     // "<nr>_fs.dat".
                     if (inDeleteIndex >= nDATlength)
                     {
                        // all data of this file was already converted to a DBY file,
                        // delete the entire DAT file

                        new FileAccess().deleteFile(szFSpath, szTempFilename);
                     }
                     else
                     {
                        // there is still some data in the DAT file which isn't converted
                        // to a DBY file, 2 possibilities:
                        // - at the beginning: leftover from a previous read
                        // - at the end: something went wrong with the conversion

                        szFilename = szDAT_TEMP_FILENAME;

                        // save the part which was not yet converted
                        FSConvert.saveDATFile(inDeleteIndex, szFSpath + File.separator + szFilename);

                        try
                        {
                           // the old file must first be deleted, because the
                           // filename can't be changed

                           new FileAccess().deleteFile(szFSpath, szTempFilename);
                        }
                        catch (Exception DummyException)
                        {
                           // if it don't exists, it's ok
                        }

                        // now we can rename the saved part
                        new FileAccess().renameFile(szFSpath, szFilename, szFSpath, szTempFilename);
                     }
                  }
                  catch (Exception ErrorException)
                  {
                     bSmallError = true;
                     szDeleteFilename = szFilename;
                     setErrorMessage("Can't delete DAT data !");
                     if (bDebug == true)
                        System.out.println("FinalStorageConversion: convertProRep() Can't delete DAT data ! " +
                                           ErrorException);
                  }
               }

               // On any error, the file named in szDeleteFilename is removed. This may be
               // temp.dby, temp.dat, or a partly written "<nr>_fs.dby" or caller-given DBY file.
               if (((bFatalError == true) || (bSmallError == true)) && (szDeleteFilename != null))
               {
                  // a temporary file was possibly created, so we must delete it

                  setInfoMessage("Deleting temporary file ...");

                  try
                  {
                     new FileAccess().deleteFile(szFSpath, szDeleteFilename);
                  }
                  catch (Exception DummyException)
                  {
                     if (bDebug == true)
                        System.out.println("FinalStorageConversion: convertProRep() Can't delete file: " +
                                           szDeleteFilename);
                  }
               }

               // The MCT file is deleted only when the DAT file loaded with a length above zero.
               // If the DAT file is empty or unreadable, the MCT file stays for a later run.
               if (bDeleteFiles == true)
               {
                  try
                  {
                     // delete the MCT file

                     new FileAccess().deleteFile(szPath, szMCT_FILENAME);
                  }
                  catch (Exception ErrorException)
                  {
                     bSmallError = true;
                     setErrorMessage("The MCT file can't be deleted !");
                     if (bDebug == true)
                        System.out.println("FinalStorageConversion: convertProRep() The MCT file can't be deleted ! " +
                                           ErrorException);
                  }
               }
            }
         }
         catch (Exception ErrorException)
         {
            bFatalError = true;
            setErrorMessage("The DAT file can't be loaded !");
            if (bDebug == true)
               System.out.println("FinalStorageConversion: convertProRep() The DAT file can't be loaded ! " +
                                  ErrorException);
         }
      }
      catch (Exception ErrorException)
      {
         bFatalError = true;
         setErrorMessage("The MCT file can't be loaded !");
         if (bDebug == true)
            System.out.println("FinalStorageConversion: convertProRep() The MCT file can't be loaded " +
                               ErrorException);
      }

      // nAsciiErrorCode is 0 for success, 1 for a small error and 2 for a fatal error, the same
      // scheme as nBinaryErrorCode.
      if (bFatalError == true)
      {
         setInfoMessage("The conversion was stopped, no data is available !");
         setResultMessage("No ProRep file was created", true);
         FSInfo.nAsciiErrorCode = 2;
      }
      else
      {
         if (bSmallError == true)
         {
            setInfoMessage("Some conversion done, but an error occured !");
            setResultMessage("The created ProRep files may be incomplete", true);
            FSInfo.nAsciiErrorCode = 1;
         }
         else
         {
            setInfoMessage("Conversion successfully completed");
            setResultMessage("The created ProRep files are valid", false);
            FSInfo.nAsciiErrorCode = 0;
         }
      }
      FSConvert.removeConvertedAsciiData();
   }

   /**
    * sets the string for the small information about the current file
    * which is being processed
    * @param szNewInfo new value for the small information
    */
   private void setInfoMessage(String szNewInfo)
   {
      FSInfo.setInfoMessage(szNewInfo);
      callFinalStorageReader();
   }

   /**
    * sets the error information string
    * @param szNewInfo new error information
    */
   private void setErrorMessage(String szNewInfo)
   {
      FSInfo.setErrorMessage(szNewInfo);
      callFinalStorageReader();
   }

   /**
    * sets a result information, which describes the final result about
    * an operation
    * @param szNewInfo new result messsage
    * @param bGreaterInfo flag passed on with the result message
    */
   private void setResultMessage(String szNewInfo, boolean bGreaterInfo)
   {
      FSInfo.setResultMessage(szNewInfo, bGreaterInfo);
      callFinalStorageReader();
   }

   /**
    * call the interface to the final storage reader and tell it that
    * new information is available
    */
   private void callFinalStorageReader()
   {
      // The reader receives a clone, not the live FSInfo object, on every message change.
      if (FSReader != null)
         FSReader.setFinalStorageConversionInfos((FinalStorageInfo)FSInfo.clone());
   }

   private boolean bDebug = false;

   private final String szFINAL_STORAGE_PATH = "finstor";       // folder for the binaries
   private final String szFINAL_STORAGE_DATA_PATH = "fs";       // prefix for the binary folder
   private final String szINFO_FILENAME = "finstor.inf";        // filename for the binary hand shake

   private final String szMCT_FILENAME = "finstor.mct";         // filename of the MCT file
   private final String szDBY_TEMP_FILENAME = "temp.dby";       // temporary filename for DBY
   private final String szDAT_TEMP_FILENAME = "temp.dat";       // temporary filename for DAT

   private final String szBIN_FILENAME_EXTENSION = ".bin";      // extension for the binaries
   private final String szDAT_FILENAME = "_fs.dat";             // this is the filename to use
   private final String szDBY_FILENAME = "_fs.dby";             // this is the filename to use
   private final String szLAST_ALL_DAT_FILENAME = "_lastall.dat"; // 'all' saved DAT file

   private JProgressBar progressBar;       // reference to the progressbar

   private String szPath;                  // path where all data is located
   private String szFSpath;                // path of the final storage files
   private boolean bDeleteFiles;           // if 'true', the old files will be deleted
   private String szDBYFilename;           // filename of the DBY file
   private boolean bNormalFilenames;       // ID filenames without the final storage number
   private FinalStorageReader FSReader;    // reference to final storage reader
   private ConvertFinalStorage FSConvert;  // reference to class which converts the data
   private FinalStorageInfo FSInfo;        // object with the current values to display in the GUI
}
// end of FinalStorageConversion.java
