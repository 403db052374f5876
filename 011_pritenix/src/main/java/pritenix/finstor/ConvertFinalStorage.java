package pritenix.finstor;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pritenix.numeric.Round;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.general.ExtendetByteArray;
import pritenix.tools.general.ToolClass;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.string.StringFormat;

public class ConvertFinalStorage
{
  private final boolean   bDebug                  = false;

  /**
   * Constant for DBY file extension.
   */
  private final String    szDBY_FILENAME_EXTENSION     = "y";
  /**
   * Constant for DBY file version.
   */
  private final String    szDBY_PROREPORT_VERSION      = "MAC19-PROREPORT_PLUS Version 1.0";

  private int             nFinalStorage         = 0;     // final storage number
  private boolean         bReadModeAll          = false; // true = all, false = since
  private int             nNrOfFiles            = 0;     // amount of final storage files
  private boolean         bDATformat            = false; // true = create a dat as binary file, false = dby file
  private boolean         bExtendedFilenames    = false; // true = extended filenames, false = normal filenames
  private TimeFormat      EndTimeStamp;                  // end datetime of transfer process

  private byte[]          abyBinaryData         = null;  // content of a binary final storage or dat file
  private byte[]          abyHighResPair        = null;  // contains a high resolution sample 0x1C--,0x3C--

  private float[]         afConvertedData       = null;  // converted binary filedata on final storage types
  private int             nElements             = 0;     // amount of converted elements of 'afConvertedData'

  private String          szMCTHeader           = null;
  private byte[]          abyMCTIDDefinitions   = null;

  protected ExtendetByteArray DATData  = null;           // content of a dat ascii file
  private byte[]          abyConvertedDATData   = null;  // converted ascii filedata on dby binary types

  private int             nNrOfBytes            = 0;     // amount of bytes for current file
  private int             nNrOfBytesProcessed   = 0;     // amount of bytes processed ready for the conversion
  
  
  /**
   * Constructor
   */
  public ConvertFinalStorage ()
  {
    // set default values
    this.nFinalStorage       = 0;
    this.bReadModeAll        = false;
    this.nNrOfFiles          = 0;
    this.bDATformat          = false;
    this.bExtendedFilenames  = false;
    // The end time defaults to now, in hundredths of a second, until an info file supplies one.
    this.EndTimeStamp        = new TimeFormat();
    this.EndTimeStamp.setHsTick (System.currentTimeMillis() / 10);

    this.abyBinaryData       = null;
    this.abyHighResPair      = null;

    this.afConvertedData     = null;
    this.nElements           = 0;

    // MCT file and DAT file data are removed from memory only if there is a 'cleanup'
    this.szMCTHeader         = null;
    this.abyMCTIDDefinitions = null;

    this.DATData             = null;
    this.abyConvertedDATData = null;

    this.nNrOfBytes          = 0;
    this.nNrOfBytesProcessed = 0;
  }


  /**
   * Load data of a final storage or a dat file.
   * @param   szFilenameAndPath   Path and filename of file to be loaded.
   * @param   abyHighResPair      An additional high resolution pair.
   * @return  Shows whether the corrupt length of a file.
   * @exception Exception         Any error occured during file access.
   */
  public boolean loadBinaryFile (String szFilenameAndPath, byte[] abyHighResPair) throws Exception
  {
    int       nFileLength;
    boolean   bFileLengthError;

    // Returns true when the file has an odd number of bytes. The data is loaded anyway, and the
    // two-byte scan never reads the lone last byte.
    nNrOfBytes       = 0;
    nFileLength      = 0;
    bFileLengthError = false;

    try
    {
      // load file
      RandomAccessFile      BinaryFile  = new RandomAccessFile (szFilenameAndPath, "r");
      
      // check length of final storage file (must be an even number of bytes)
      nFileLength = (int) BinaryFile.length();
      if ((nFileLength % 2) != 0)
      {
        bFileLengthError = true;
      }

      // A pair carried over from the previous file goes first, so its two bytes precede this
      // file's data. nFileLength then counts those two bytes as well.
      if (abyHighResPair != null)
      {
        abyBinaryData = new byte [nFileLength + 2];
        abyBinaryData [0] = abyHighResPair [0];
        abyBinaryData [1] = abyHighResPair [1];
        BinaryFile.readFully (abyBinaryData, 2, nFileLength);
        nFileLength += 2;
      }
      else
      {
        abyBinaryData = new byte [nFileLength];
        BinaryFile.readFully (abyBinaryData);
      }
      BinaryFile.close();
    }
    // common errors (re-throw exception)
    catch (IllegalArgumentException FatalException)
    {
      // Every failure is rethrown as a plain Exception with a fixed message, and the cause is not
      // passed on.
      throw new Exception ("Can't read binary file, illegal arguments.");
    }
    catch (EOFException FatalException)
    {
      throw new Exception ("Can't read binary file, end of file error.");
    }
    catch (IOException FatalException)
    {
      throw new Exception ("Can't read binary file, an io error has occured.");
    }
    // common errors (re-throw exception)
    catch (Exception AllExceptions)
    {
      throw new Exception ("Can't read binary file, unknown error.");
    }
    // save current length, no matter if an exception occured
    finally
    {
      // nNrOfBytes is set even when reading fails, so the progress percentage uses the length
      // found so far. This is 0 if the file could not be opened.
      nNrOfBytes = nFileLength;
    }
    
    return bFileLengthError;
    
  } // public boolean loadBinaryFile (String szFilenameAndPath, byte[] abyHighResPair)


  /**
   * Load data of a final storage info ascii file.
   * @param   szFilenameAndPath   Path and filename of file to be loaded.
   * @exception Exception         Any error occured during file access.
   */
  public void loadInfoFile (String szFilenameAndPath) throws Exception
  {
    // set default settings
    this.bReadModeAll = false;
    this.nNrOfFiles = 0;
    this.nFinalStorage = 0;
    this.bDATformat = false;
    this.bExtendedFilenames = false;

    // read settings
    String    szMode = null;
    String    szFinalStorage = null;
    String    szNrOfFiles = null;
    String    szDATformat = null;
    String    szExtendedFilenames = null;
    String    szEndTime = null;

    try
    {
      // The info file is read line by line in this order: read mode, final storage number, number
      // of files, then optionally the conversion format, the filename format and the end time.
      // readLine returns null at end of file, so a missing optional line shows up as null, not as
      // an exception.
      RandomAccessFile     BinaryFile = new RandomAccessFile (szFilenameAndPath, "r");

      szMode = BinaryFile.readLine();
      szFinalStorage = BinaryFile.readLine();
      szNrOfFiles = BinaryFile.readLine();
      try {
        // check if dat or dby will be converted (this value can be null if it doesn't exist)
        szDATformat = BinaryFile.readLine();
      }
      catch (IOException OptionalException1) {
        szDATformat = null;
      }
      try {
        // check if extended filenames must be used (this value can be null if it doesn't exist)
        szExtendedFilenames = BinaryFile.readLine();
      }
      catch (IOException OptionalException2) {
        szExtendedFilenames = null;
      }
      try {
        // get end time stamp of transfer process (this value can be null if it doesn't exist)
        szEndTime = BinaryFile.readLine();
        // The end time is given in seconds and stored in the same unit as
        // System.currentTimeMillis() / 10, so it is multiplied by 100. For example, 1000 becomes
        // 100000. A missing or non-numeric line falls back to the current time.
        EndTimeStamp.setHsTick (Long.parseLong (szEndTime) * 100);
      }
      catch (Exception Exc) {
        EndTimeStamp.setHsTick (System.currentTimeMillis() / 10);
      }
      BinaryFile.close();
      
      // check the information for read mode
      if (szMode == null)
        { throw new Exception ("read mode is not available"); }
      // Only the start of the line is compared, case-insensitively. A line that starts with
      // neither "all" nor "since" is rejected.
      szMode = szMode.trim().toLowerCase();
      if (szMode.startsWith ("all"))
      {
        this.bReadModeAll = true;
      }
      else if (szMode.startsWith ("since") == false)
      {
        throw new Exception ("unknown read mode");
      }
      
      // check the information for final storage number
      try
      {
        if (szFinalStorage == null)
        {
          throw new Exception ("final storage number is not available");
        }
        szFinalStorage = szFinalStorage.trim();
        // Zero and negative numbers are rejected as well as non-numbers. The message thrown here
        // reaches the caller through the last catch, prefixed with "an error occured while reading
        // the info file: ".
        int nDummy = new Integer (szFinalStorage).intValue(); 
        if (nDummy <= 0)
        {
          throw new Exception ("invalid final storage number");
        }
        this.nFinalStorage = nDummy;
      }
      catch (NumberFormatException ErrorException)
      {
        throw new Exception ("the final storage number is not a number");
      }
      // check the information for number of files
      try
      {
        if (szNrOfFiles == null)
        {
          throw new Exception ("final storage number is not available");
        }
        szNrOfFiles = szNrOfFiles.trim();
        int nDummy = new Integer (szNrOfFiles).intValue();
        if (nDummy <= 0)
        {
          throw new Exception ("invalid number of binary files");
        }
        this.nNrOfFiles = nDummy;
      }
      catch (NumberFormatException ErrorException)
      {
        throw new Exception ("the number of binary files is not a number");
      }
      
      // check the conversion format
      if (szDATformat != null)
      {
        // Without this line the conversion stays DBY. When the line is present, it must start with
        // "dat" or "dby".
        szDATformat = szDATformat.trim().toLowerCase();
        if (szDATformat.startsWith ("dat"))
        {
          this.bDATformat = true;
        }
        else if (szDATformat.startsWith ("dby") == false)
        {
          throw new Exception ("unknown conversion format");
        }
      }

      // check the filename format
      if (szExtendedFilenames != null)
      {
        // Without this line normal filenames are used. When the line is present, it must start
        // with "extended" or "normal".
        szExtendedFilenames = szExtendedFilenames.trim().toLowerCase();
        if (szExtendedFilenames.startsWith ("extended"))
        {
          this.bExtendedFilenames = true;
        }
        else if (szExtendedFilenames.startsWith ("normal") == false)
        {
          throw new Exception ("unknown filename format");
        }
      }
    }
    // common errors (re-throw exception)
    catch (IllegalArgumentException FatalException)
    {
      throw new Exception ("Can't read info file, illegal arguments.");
    }
    // common errors (re-throw exception)
    catch (IOException FatalException)
    {
      throw new Exception ("Can't read info file, an io error has occured.");
    }
    // common errors (re-throw exception)
    catch (Exception AllExceptions)
    {
      throw new Exception ("an error occured while reading the info file: " + AllExceptions.getMessage());
    }
    
  } // public void loadInfoFile (String szFilenameAndPath) throws Exception


  /**********************************************************************
     Process the conversion of a final storage or a dat file.
     Check for corrupt data and convert ID,HRES,LRES as float-date.
     ErrorOccured is true if the data is corrupt, but data will be valid.
   **********************************************************************/
  /**
   * Convert binary final storage content into float array depending on the id and resolution objects.
   * @param       ProgressBar every 2000 processed bytes cause a progress info update
   * @param       bJumpToFirstID true will skip all binary data before the first id object
   * @return      ErrorOccured is true if the data is corrupt, but data will be valid.
   */
  public boolean toFinalStorageTypes (FinalStorageConversion ProgressBar, boolean bJumpToFirstID)
  {
    int      nMaxBytes = abyBinaryData.length;
    boolean  bError;
    int      inConverted;
    int      inCount;
    boolean  bIDFound;

    afConvertedData = null;
    abyHighResPair = null;
    inCount = 0;
    inConverted = 0;
    bIDFound = false;

    // skip data and look for the first id if necessary
    if (bJumpToFirstID == true)
    {
      // Stepping by two keeps the scan aligned to two-byte words. An ID word has all six high bits
      // of its first byte set, so its first byte is 0xFC to 0xFF.
      while ((inCount + 1 < nMaxBytes) && (bIDFound == false))
      {
        if ((abyBinaryData [inCount] & 0xFC) == 0xFC)
        {
          bIDFound = true;
        }
        else
        {
          inCount += 2;
        }
      }
    }

    // create the final array depending on the remaining data
    afConvertedData = new float [(nMaxBytes - inCount) / 2];

    // check if the final storage file is valid, otherwise
    // the last id data object will be accepted
    bError = false;

    // scan for the first entry in the final storage
    while (inCount + 1 < nMaxBytes)
    {
      // step forward for updating current progress percentage
      nNrOfBytesProcessed = inCount + 1;

      // check for valid id data and write this entry in the float array
      if ((abyBinaryData [inCount] & 0xFC) == 0xFC)
      {
        // IDs are stored with an offset of 100000 so saveToAsciiFile can tell them from samples.
        // Low resolution values stay below 8192 and high resolution values are capped at 99999.
        // The largest ID, 1023, gives 101023, which a float holds exactly.
        afConvertedData [inConverted] = convertID (abyBinaryData, inCount) + 100000;
        inConverted++;
      }
      // high resolution space full
      else if ((abyBinaryData [inCount] & 0x3C) == 0x1C)
      {
        // high resolution pair detected (two values in a row)
        if (inCount + 3 < nMaxBytes)
        {
          // The second word of a pair must have the six high bits of its first byte equal to 0x3C.
          // The first word is tested only on bits 0x3C, so its sign and decimal bits never affect
          // detection.
          if ((abyBinaryData [inCount+2] & 0xFC) == 0x3C)
          {
            afConvertedData [inConverted] = convertHighRes (abyBinaryData, inCount);
            inConverted++;

            // A pair consumes four bytes: two steps here plus the two steps at the end of the
            // loop.
            nNrOfBytesProcessed += 2;
            inCount++;
            inCount++;
          }
          // error detected, no second value available
          else
          {
            // Without a matching second word, the first word is dropped and the scan moves on to
            // the next word. The result stays usable but is flagged as corrupt.
            bError = true;
          }
        }
        // high resolution pair detected
        else
        {
          // A pair that starts in the last word of the file is kept in abyHighResPair. The caller
          // can save it with saveHighResPair and pass it to loadBinaryFile for the next file,
          // which places it in front of that file's data.
          abyHighResPair = convertHighResPair (abyBinaryData, inCount);
        }
      }
      // low resolution space full (possibly corrupt data)
      else if ((abyBinaryData [inCount] & 0xFC) == 0x3C)
      {
        // A second pair word without a first one is not converted; only the error flag records it.
        bError = true;
      }
      // detect next possible pair
      else if (abyBinaryData [inCount] != 0x7F)
      {
        // Reached only by words whose first byte matches none of the patterns above. A word whose
        // first byte is 0x7F produces no value.
        afConvertedData [inConverted] = convertLowRes (abyBinaryData, inCount);
        inConverted++;
      }
      inCount++;
      inCount++;

      // update the progress info every 2000 bytes
      if ((inCount % 2000) == 0)
      {
        // inCount is always even here, so the update fires every 1000 words. The call after the
        // loop reports the final state.
        if (ProgressBar != null )
          { ProgressBar.updateProgressInfo(); }
      }
    }

    // update current progress info for 100% and avoid percentage between 99 to 100 percent
    if (ProgressBar != null )
      { ProgressBar.updateProgressInfo(); }

    // amount of converted entries
    if (inConverted >= 0)
    {
      nElements = inConverted --;
    }

    // true if corrupt data has been detected
    return bError;

  } // public boolean toFinalStorageTypes (FinalStorageConversion ProgressBar, boolean bJumpToFirstID)


  public void removeConvertedBinaryData ()
  {
    // This also drops the pending high resolution pair, so getHighResPair must be called before
    // it.
    abyHighResPair = null;
    afConvertedData = null;
    abyBinaryData = null;
  }


  public int getNrOfFiles ()
  {
    return this.nNrOfFiles;
  }


  /**
   * Download time of current final storage.
   * @return Time stamp which represents the last download time of current transfer process.
   */
  public TimeFormat getDownloadTime()
  {
    return new TimeFormat (EndTimeStamp);
  }


  public int getFinalStorageNr ()
  {
    return this.nFinalStorage;
  }


  public boolean getMode ()
  {
    // true = all, false = since
    return this.bReadModeAll;
  }


  public boolean isDBYConversionFormat ()
  {
    return (this.bDATformat == false);
  }


  /**
   * 
   * @return Returns the status of using the extended or normal filename format.
   */
  public boolean useNormalFilenames ()
  {
    return (this.bExtendedFilenames == false);
  }


  public byte[] getHighResPair ()
  {
    return this.abyHighResPair;
  }


  public int getBytes ()
  {
    return nNrOfBytes;
  }


  public int getProcessedBytes ()
  {
    return nNrOfBytesProcessed;
  }


  public void setProcessedBytes (int nBytes)
  {
    nNrOfBytesProcessed = nBytes;
  }


  public double getCurrentPercentage ()
  {
    return getPercentageOfProcessedBytes();
  }


  /**
   * Load data of a mct ASCII file.<br>
   * Checks if MCT file has the standard description format or a five line header.
   * @param   szFilenameAndPath Path and filename of file to be loaded.
   * @exception Exception   Any error occured during file access.
   */
  public void loadMCTFile (String szFilenameAndPath) throws Exception
  {
    RandomAccessFile      MCTFile;
    int                   nFileLength;
    int                   nIDposition;
    
    try
    {
      // clean up all MCT file objects at this function because each MCT file will be loaded
      szMCTHeader = null;
      abyMCTIDDefinitions = null;
      StringBuffer      MCTHeaderBuffer = new StringBuffer();
      // Returns the position just after the description marker, or -1 when there is none. This
      // choice selects one of the two header layouts below.
      nIDposition = checkMCTDescriptionMode (szFilenameAndPath);
      int               nIDdefLength = 0;
      MCTFile = new RandomAccessFile (szFilenameAndPath, "r");
      
      try
      {
        nFileLength = (int) MCTFile.length();

        // Without a marker, the header is exactly the first five lines, each ended with CR LF. A
        // missing line still adds an empty line, so the header always has five lines. Everything
        // after the fifth line is taken as ID definitions.
        if (nIDposition < 0)
        {
          // read the first 5 lines from the current MCT file
          for (int nMCTHeaderLoop = 0; nMCTHeaderLoop < 5; nMCTHeaderLoop++)
          {
            String   szDummy = MCTFile.readLine();
            if (szDummy != null)
              { MCTHeaderBuffer.append (szDummy + "\r\n"); }
            else
              { MCTHeaderBuffer.append ("\r\n"); }
          }
          szMCTHeader = MCTHeaderBuffer.toString();
          if ((nFileLength - (int) MCTFile.getFilePointer()) > 0)
          {
            nIDdefLength = nFileLength - (int) MCTFile.getFilePointer();
          }
        }
        else
        {
          // read the MCT header up to the description marker
          byte[] abyMCTdesc = new byte[nIDposition-3];
          // With a marker, the header is every byte before it, since nIDposition - 3 is the
          // marker's own start. Example: a marker at byte 120 gives nIDposition 123 and a 120-byte
          // header.
          MCTFile.read (abyMCTdesc);
          szMCTHeader = new String (abyMCTdesc);
          // The 5 counts the three marker bytes and a two-byte line break after them. Both are
          // skipped and not kept.
          int    nDummyLength = szMCTHeader.length() + 5;
          if ((nFileLength - nDummyLength) > 0)
          {
            nIDdefLength = nFileLength - nDummyLength;
            // skip the marker and the following line break
            byte[] abyDummy = new byte[5];
            MCTFile.read (abyDummy);
          }
        }
        if (nIDdefLength > 0)
        {
          abyMCTIDDefinitions = new byte [nIDdefLength];
          MCTFile.read (abyMCTIDDefinitions);
        }
      }
      // common errors (re-throw exception)
      catch (Exception ErrorException)
      {
        throw ErrorException;
      }
      finally
      {
        MCTFile.close();
      }
    }
    // common errors (re-throw exception)
    catch (Exception AllExceptions)
    {
      // On any failure both MCT fields are cleared, so a partly loaded MCT file is never left in
      // place.
      szMCTHeader = null;
      abyMCTIDDefinitions = null;
      throw AllExceptions;
    }
   
  } // public void loadMCTFile (String szFilenameAndPath) throws Exception


  /**
   * Load data of a dat ASCII file.
   * @param   szFilenameAndPath  Path and filename of file to be loaded.
   * @return  Amount of loaded bytes.
   * @exception Exception    Any error occured during file access.
   */
  public int loadDATFile (String szFilenameAndPath) throws Exception
  {
    RandomAccessFile      DATFile;
    
    try
    {
      // clean up the DAT file data because each DAT file will be loaded
      this.DATData = null;
      int                   nSegments;

      DATFile = new RandomAccessFile (szFilenameAndPath, "r");
      try
      {
        int nFileLength = (int) DATFile.length();
        // An empty file leaves DATData null, and the method then returns 0.
        if (nFileLength > 0)
        {
          DATData = new ExtendetByteArray (nFileLength);
          nSegments = DATData.getSegments();
          for (int nSeg = 0; nSeg < nSegments; nSeg++)
          {
            DATFile.read (DATData.getByteArraySegment (nSeg));
          }
        }
      }
      // read errors are ignored, the data read so far is kept
      catch (Exception ErrorException)
      {
      }
      finally
      {
        DATFile.close();
      }
    }
    // common errors (re-throw exception)
    catch (Exception AllExceptions)
    {
      this.DATData = null;
      throw AllExceptions;
    }

    if (this.DATData == null)
      { return 0; }
    else
      { return this.DATData.getLength(); }

  } // public int loadDATFile (String szFilenameAndPath) throws Exception


  /**
   * Save extended byte array data of an ASCII file.
   * @param   inIndex         Starting index of saving operation.
   * @param   szFilenameAndPath Path and filename where file should be saved.<br>
   * @exception NullPointerException  Any error occured during file access.
   * @exception IllegalArgumentException  Any error occured during file access.
   * @exception Exception           Any error occured during file access.
   */
  public void saveDATFile (int inIndex, String szFilenameAndPath)
                           throws NullPointerException, IllegalArgumentException, Exception
  {
    RandomAccessFile      DATFile;

    if (this.DATData == null)
    {
      throw new NullPointerException();
    }
    else if (inIndex > 0)
    {
      // inIndex must be above 0 and must leave at least one byte. The bytes from inIndex to the
      // end are written; for example, length 500 and inIndex 200 write 300 bytes.
      int nLength = this.DATData.getLength() - inIndex;
      if (nLength < 1)
      {
        throw new IllegalArgumentException();
      }
      else
      {
      
        try
        {
          DATFile = new RandomAccessFile (szFilenameAndPath, "rw");
          try
          {
            DATFile.setLength (0);
            byte[] abyWrite = new byte [nLength];
            this.DATData.arrayCopy (inIndex, abyWrite, 0, nLength);
            DATFile.write (abyWrite);
            
          }
          // common errors (re-throw exception)
          catch (Exception ErrorException)
          {
            throw ErrorException;
          }
          finally
          {
            DATFile.close();
          }
        }
        // common errors (re-throw exception)
        catch (Exception ErrorException)
        {
          throw ErrorException;
        }
      }
    }
    else
    {
      throw new IllegalArgumentException();
    }

  } // public void saveDATFile (int inIndex, String szFilenameAndPath)
    //                          throws NullPointerException, Exception


  /**
   * Create a dby binary file of an ASCII dat file with a corresponding MCT file.
   * @param   inIndex         Starting index of saving operation.
   * @param   nLength         Amount of bytes that have to be saved.
   * @param   szPath          The path where the dby file will be saved.
   * @param   szFilename      The filename and extension for the dby file.
   * @param   szID            The id entry for the end of the dby file or null for no id entry.
   * @exception NullPointerException  Any error occured during file access.
   * @exception IllegalArgumentException  Any error occured during file access.
   * @exception Exception           Any error occured during file access.
   */
  public void createDBYFile (int inIndex, int nLength, String szPath, String szFilename, String szID)
                                throws NullPointerException, IllegalArgumentException, Exception
  {
    RandomAccessFile      DBYFile;

    // prepare converted filename
    String  szFilenameAndPath = szPath + File.separator + szFilename;
    
    // if both data objects are not available don't start a conversion
    if ((this.szMCTHeader == null) && (this.DATData == null))
    {
      throw new NullPointerException();
    }
    // check the given parameters
    if ((inIndex < 0) && (nLength < 1) && (inIndex + nLength - 1 >= this.DATData.getLength()))
    {
      throw new IllegalArgumentException();
    }
    // delete the current file
    try
    {
      FileAccess      DBYFileAccess = new FileAccess();
      // The old file is deleted first because "rw" mode overwrites from the start but keeps any
      // longer previous content.
      DBYFileAccess.deleteFile (szPath, szFilename);
    }
    // common errors (re-throw exception)
    catch (Exception DummyException)
    {
      throw DummyException;
    }

    try
    {
      // Conversion runs before the new file is opened, so a conversion error leaves no file at
      // all, since the old one is already deleted.
      int   nConvertLength = convertDATData (inIndex, nLength);
      // write new dby file
      DBYFile = new RandomAccessFile (szFilenameAndPath, "rw");
      try
      {
        // DBY layout: the version line, the MCT header, three 0x15 bytes and a line break, the ID
        // definitions plus a line break if present, the "&&&" line, the converted DAT bytes and,
        // if given, a line break and the ID entry. writeBytes writes only the low byte of each
        // character.
        DBYFile.writeBytes (szDBY_PROREPORT_VERSION + "\r\n");
        DBYFile.writeBytes (this.szMCTHeader);
        DBYFile.writeByte (0x15);
        DBYFile.writeByte (0x15);
        DBYFile.writeByte (0x15);
        DBYFile.writeBytes ("\r\n");
        if (this.abyMCTIDDefinitions != null)
        {
          DBYFile.write (this.abyMCTIDDefinitions);
          DBYFile.writeBytes ("\r\n");
        }
        DBYFile.writeBytes ("&&&\r\n");
        DBYFile.write (this.abyConvertedDATData, 0, nConvertLength);
        if (szID != null)
          { DBYFile.writeBytes ("\r\n" + szID); }
      }
      // common errors (re-throw exception)
      catch (Exception ErrorException)
      {
        throw ErrorException;
      }
      finally
      {
        DBYFile.close();
      }
    }
    // common errors (re-throw exception)
    catch (Exception FatalException)
    {
      throw FatalException;
    }
    finally
    {
      // The converted buffer is released in every case, because it serves only this one call.
      this.abyConvertedDATData = null;
    }

  } // public void createDBYFile (inIndex, nLength, szPath, szFilename, szID)
    //                             throws NullPointerException, Exception


  /**
   * Search the dat data for the next "ID,95" or "ID,96" entry.
   * @param   ProgressBar     Receives progress info updates, can be null.
   * @param   inIndex         Starting index of the search.
   * @return  The found id type, id data and length, or a length of -1 if no id was found.
   * @exception NullPointerException  No dat data is available.
   * @exception IllegalArgumentException  Any error occured during array operations.
   */
  public IDdata lookForID (FinalStorageConversion ProgressBar, int inIndex)
                                throws NullPointerException, ArrayIndexOutOfBoundsException, IllegalArgumentException
  {

    IDdata        ReturnData;

    // check if dat data is available
    if (this.DATData == null)
    {
      throw new NullPointerException();
    }
    // check the given parameters
    if ((inIndex < 0) && (inIndex >= this.DATData.getLength()))
    {
      throw new IllegalArgumentException();
    }
    // prepare counter for current array position
    int   inCount = inIndex;
    // prepare counter for end of array
    int   nCountEnd = this.DATData.getLength();
    // prepare counter for start of first id
    int   inCountIDBegin = nCountEnd;
    // true if the first id is detected
    boolean bStop = false;
    // search for this character as ascii value
    byte  byIDcharacter = 0x49;

    ReturnData = new IDdata();
    ReturnData.szIDtype = null;
    ReturnData.szIDdata = null;
    nNrOfBytesProcessed = 0;
    // nNrOfBytes is set to the whole data length so the progress percentage covers this search.
    nNrOfBytes = nCountEnd;

    // search for the first id
    while ((inCount < nCountEnd) && (bStop == false))
    {
      // id character detected
      if (this.DATData.get (inCount) == byIDcharacter)
      {
        // The token starts as five characters, as in "ID,95", and is extended up to the next
        // comma. So "ID,951,..." yields "ID,951", which is not taken for "ID,95".
        int nIdStringLength = 5;
        // An IllegalArgumentException while extending resets the token to five characters.
        try
        {
          // extend the id string up to the next ","
          while (this.DATData.get(inCount + nIdStringLength) != (byte) ',')
          {
            nIdStringLength++;
          }
        }
        catch (IllegalArgumentException Exc)
        {
          // Reset to the default and continue
          nIdStringLength = 5;
        }
        String  szID = this.DATData.getString (inCount, nIdStringLength);
        // check if this is a standard id
        if (szID.equals ("ID,95"))
        {
          ReturnData.szIDtype = "ID,95";
          inCountIDBegin = inCount;
          bStop = true;
        }
        // check if this is a standard id
        else if (szID.equals ("ID,96"))
        {
          ReturnData.szIDtype = "ID,96";
          inCountIDBegin = inCount;
          bStop = true;
        }
      }
      // After a match, inCount already points one past the 'I', so the search below does not stop
      // at the same 'I'.
      inCount++;

      // update the progress info every 2000 bytes
      if ((inCount % 2000) == 0)
      {
        nNrOfBytesProcessed = inCount;
        if (ProgressBar != null )
          { ProgressBar.updateProgressInfo(); }
      }
    }
    nNrOfBytesProcessed = inCount;

    // update current progress info for 100% and avoid percentage between 99 to 100 percent
    if (ProgressBar != null )
      { ProgressBar.updateProgressInfo(); }
    
    // if an id has been detected, continue the search
    if (bStop == true)
    {
      // The entry runs up to the next 'I' or to the end of the data, and every 'I' counts as the
      // start of the next entry.
      bStop = false;
      // search for the end of the id token
      while ((inCount < nCountEnd) && (bStop == false))
      {
        // id character detected
        if (this.DATData.get (inCount) == byIDcharacter)
        {
          // correct id entry detected (end of details entry for current id entry)
          bStop = true;
        }
        else
        {
          inCount++;
        }
        // update the progress info every 3000 bytes
        if ((inCount % 3000) == 0)
        {
          nNrOfBytesProcessed = inCount;
          if (ProgressBar != null )
            { ProgressBar.updateProgressInfo(); }
        }
      }

      // if the next id has been detected or the id is the last instance in the dat file
      if (bStop == true)
      {
        String szIDinfo = this.DATData.getString (inCountIDBegin, inCount - inCountIDBegin);
        // A complete entry with six comma-separated fields is included in nLength. An incomplete
        // entry is left out, so nLength ends just before it. nLength is always measured from
        // inIndex.
        if (checkID (szIDinfo))
        {
          ReturnData.szIDdata = szIDinfo;
          ReturnData.nLength = inCount - inIndex;
        }
        else
        {
          ReturnData.szIDdata = null;
          ReturnData.nLength = inCountIDBegin - inIndex;
        }
      }
      else
      {
        String szIDinfo = this.DATData.getString (inCountIDBegin, nCountEnd - inCountIDBegin);
        if (checkID (szIDinfo))
        {
          ReturnData.szIDdata = szIDinfo;
          ReturnData.nLength = nCountEnd - inIndex;
        }
        else
        {
          ReturnData.szIDdata = null;
          ReturnData.nLength = inCountIDBegin - inIndex;
        }
      }
    }
    else
    {
      ReturnData.szIDtype = null;
      ReturnData.szIDdata = null;
      // A length of -1 tells the caller that no "ID,95" or "ID,96" entry follows inIndex.
      ReturnData.nLength = -1;
    }
    return ReturnData;

  } // public IDdata lookForID (FinalStorageConversion ProgressBar, int inIndex)


  /**
   * return the filename for the current id data.
   * @exception Exception   An wrong id data entry.
   * @exception NullPointerException  Any error occured during file access.
   */
  public String getIDFilename (String szIDdata) throws NullPointerException, Exception
  {
    String  szDummy;
    String  szFilename;

    // check if id data is available
    if (szIDdata == null)
    {
      throw new NullPointerException();
    }
    try
    {
      // get all information from id (check if all information is available)
      StringTokenizer IDTokens = new StringTokenizer (szIDdata, ",");
      // Fields in order: "ID", ID type, year, day of year, time, seconds.
      szDummy = IDTokens.nextToken();
      szDummy = IDTokens.nextToken();
      // get year
      szDummy = IDTokens.nextToken();
      // The first two characters of the year are dropped. The remaining value goes into the name
      // and is also passed to ToolClass.
      szFilename = szDummy.substring (2);
      int   nYear = new Integer (szFilename).intValue();
      // get day of year
      szDummy = IDTokens.nextToken();
      // month
      szFilename = szFilename + StringFormat.fixedLengthAtBegin ((new Integer (ToolClass.NumberToMonth (new Integer(szDummy).intValue(), nYear) + 1)).toString(), 2, '0');
      // day
      szFilename = szFilename + StringFormat.fixedLengthAtBegin ((new Integer (ToolClass.NumberToDay (new Integer(szDummy).intValue(), nYear))).toString(), 2, '0');
      // get time
      szDummy = IDTokens.nextToken();
      String  szHours;
      String  szMinutes;
      // The time token holds hours and minutes without a separator. "945" gives 09 and 45, and "7"
      // gives 00 and 07. Longer tokens take their first four characters as HHMM.
      if (szDummy.length() == 3)
      {
        szHours = "0" + szDummy.substring (0, 1);
        szMinutes = szDummy.substring (1, 3);
      }
      else if ((szDummy.length() == 2) || (szDummy.length() == 1))
      {
        szHours = "00";
        szMinutes = StringFormat.fixedLengthAtBegin (szDummy, 2, '0');
      }
      else
      {
        szHours = szDummy.substring (0, 2);
        szMinutes = szDummy.substring (2, 4);
      }
      // hour
      szFilename += szHours;
      szFilename += ".";
      // minute
      szFilename += szMinutes;
      // extension 'y'
      szFilename += szDBY_FILENAME_EXTENSION;
      
      // Pattern: two-digit year, month, day, hour, ".", minute and "y". Time "945" makes the name
      // end in "09.45y".
      return szFilename;
    }
    // common errors (re-throw exception)
    catch (NoSuchElementException ErrorException)
    {
      // A missing field or a token that is too short gives a plain Exception with no message. A
      // non-numeric year or day reaches the caller as NumberFormatException.
      throw new Exception();
    }
    // common errors (re-throw exception)
    catch (StringIndexOutOfBoundsException ErrorException)
    {
      throw new Exception();
    }

  } // public String getIDFilename (String szIDdata) throws NullPointerException, Exception


  /**
   * return the extended filename for the current id data.
   * @exception Exception   An wrong id data entry.
   * @exception NullPointerException  Any error occured during file access.
   */
  public String getExtendedIDFilename (String szIDdata, int nFSnr) throws NullPointerException, Exception
  {
    String  szDummy;
    String  szFilename;
    String  szFSNr;

    // check if id data is available
    if (szIDdata == null)
    {
      throw new NullPointerException();
    }
    try
    {
      // get all information from id (check if all information is available)
      StringTokenizer IDTokens = new StringTokenizer (szIDdata, ",");
      szDummy = IDTokens.nextToken();
      szDummy = IDTokens.nextToken();
      
      // get year
      szDummy = IDTokens.nextToken();
      // Unlike getIDFilename, the full year token goes into the name. Only the value passed to
      // ToolClass drops the first two characters.
      szFilename = szDummy;
      int nYear = new Integer (szDummy.substring (2));
      
      szFilename += ".";
      
      // get day of year
      szDummy = IDTokens.nextToken();

      // month
      szFilename += StringFormat.fixedLengthAtBegin 
          (
              (new Integer (ToolClass.NumberToMonth (new Integer(szDummy).intValue(), nYear) + 1)).toString(), 2, '0');
          
      szFilename += ".";
      // day
      szFilename += StringFormat.fixedLengthAtBegin ((new Integer (ToolClass.NumberToDay (new Integer(szDummy).intValue(), nYear))).toString(), 2, '0');
      szFilename += "_";
      
      // get time
      szDummy = IDTokens.nextToken();
      String  szHours;
      String  szMinutes;
      if (szDummy.length() == 3)
      {
        szHours = "0" + szDummy.substring (0, 1);
        szMinutes = szDummy.substring (1, 3);
      }
      else if (szDummy.length() == 2 || szDummy.length() == 1)
      {
        szHours = "00";
        szMinutes = StringFormat.fixedLengthAtBegin (szDummy, 2, '0');
      }
      else
      {
        szHours = szDummy.substring (0, 2);
        szMinutes = szDummy.substring (2, 4);
      }
      
      // hour
      szFilename += szHours;
      
      szFilename += ".";
      // minute
      szFilename += szMinutes;
      szFilename += ".";

      // get seconds
      szDummy = IDTokens.nextToken();

      // check, if we have "." together with the seconds
      int nIndex = szDummy.indexOf(".");
      // Seconds are the last field and run up to the next entry, so they may carry a fraction or a
      // line break. Both are cut off before at most two characters are taken.
      String szSeconds = "00";
      
      if (nIndex > 0)
      {
        szSeconds = szDummy.substring(0,nIndex);
      }
      else
      {
        // Seconds entry could have carriage return at the end
        // which has to be deleted before the seconds are taken
        if (szDummy.endsWith ("\r\n") || 
            szDummy.endsWith ("\n\r"))
            {
                szDummy = szDummy.substring (0, szDummy.length()-2);
            }
        else if (szDummy.endsWith ("\r") || 
                szDummy.endsWith ("\n"))
            {
                szDummy = szDummy.substring (0, szDummy.length()-1);
            }       
        
        if (szDummy.length() > 1)
        {
            szSeconds = szDummy.substring(0,2);
        }
        else if (szDummy.length() > 0)
        {
            szSeconds = szDummy.substring(0,1);
        }
      }
      // Only two digits for seconds
      if (szSeconds.length() == 1)
      {
          szSeconds += "0";
      }
      
      // seconds
      szFilename += szSeconds;
      
      
      szFilename += "_";
      // final storage number
      szFSNr = Integer.toString(nFSnr);
      if (szFSNr.length() == 0)
      {
          szFSNr = "0" + szFSNr;
      }
      // A single digit gets a leading zero, so 7 gives "07", while 12 or 123 stay as they are.
      if (szFSNr.length() == 1)
      {
          szFSNr = "0" + szFSNr;
      }
      szFilename += szFSNr;
      
      // file type
      szFilename += "F";
      // number sequence 00xxx.00 (is always 0 in this case)
      szFilename += "00000.00";
      // extension 'y'
      szFilename += szDBY_FILENAME_EXTENSION;
      
      // Pattern: year.MM.DD_HH.MM.SS_ followed by the final storage number, "F00000.00" and "y".
      return szFilename;
    }
    // common errors (re-throw exception)
    catch (NoSuchElementException ErrorException)
    {
      throw new Exception();
    }
    // common errors (re-throw exception)
    catch (StringIndexOutOfBoundsException ErrorException)
    {
      throw new Exception();
    }

  } // public String getExtendedIDFilename (String szIDdata, int nFSnr) throws NullPointerException, Exception


/******************************************************************************************
  P U B L I C   M E T H O D S   -   F I L E   I O   A C C E S S 
 ******************************************************************************************/

  /**
   * Save converted data in a human readable text file.
   * @param   szFilenameAndPath Path and filename of converted file.
   * @exception Exception   Any error occured during file access.
   */
  public void saveToAsciiFile (String szFilenameAndPath, boolean bAppend) throws Exception
  {
    // check the current float array of the converted final storage file or dat
    if (this.afConvertedData == null)
    {
      throw new Exception ("Can't save data, no data available.");
    }

    FileWriter            ConvertedFile;
    // bAppendMode is set only when the file already has content. In that case even the first value
    // gets a separator, so it continues the existing text. An error while checking the length
    // leaves it false.
    boolean               bAppendMode = false;
    
    // check if append must be set on 'true'
    if (bAppend)
    {
      try
      {
        FileAccess      FileTool = new FileAccess();
        if (FileTool.fileLength (szFilenameAndPath) != 0)
        {
          bAppendMode = true;
        }
      }
      catch (Exception DummyException)
      {
      }
    }

    // save converted data of final storage or dat
    try
    {
      ConvertedFile = new FileWriter (szFilenameAndPath, bAppend);
      
      // write all ascii data
      try
      {
        boolean   bFirstObjectProcessed = false;
        float     fData = 0;
        
        // Only the first nElements entries are written.
        for (int inConverted = 0; inConverted < nElements; inConverted++)
        {
          fData = this.afConvertedData [inConverted];
          // Values below 100000 are samples joined by commas. Larger values are IDs that start a
          // new line as "ID,<n>". Example: 100272, 1.5, 22 become "ID,272,1.5,22".
          if (fData < 100000)
          {
            if ((bAppendMode || bFirstObjectProcessed))
            {
              ConvertedFile.write ("," + highOrLowResToString (fData));
            }
            else
            {
              bFirstObjectProcessed = true;
              ConvertedFile.write (               highOrLowResToString (fData));
            }
          }
          else
          {
            if ((bAppendMode || bFirstObjectProcessed))
            {
              ConvertedFile.write ("\r\n" + "ID," + idToString (fData - 100000));
            }
            else
            {
              bFirstObjectProcessed = true;
              ConvertedFile.write (                "ID," + idToString (fData - 100000));
            }
          }
        }
      }
      // try to write an incompleted last line
      catch (ArrayIndexOutOfBoundsException ErrorException)
      {
      }
      // close file
      ConvertedFile.close();
    }
    // common errors (create a new exception with an own message)
    catch (IOException FatalException)
    {
      throw new Exception ("Can't save data, an io error has occured.");
    }
    // common errors (create a new exception with an own message)
    catch (Exception AllExceptions)
    {
      throw new Exception ("Can't save data, unknown error.");
    }

  } // public void saveToAsciiFile (String szFilenameAndPath, boolean bAppend) throws Exception


  /**
   * Save high resolution pair public conversion of final storage.
   * @param   szFilenameAndPath Path and filename for high resolution pair file.
   * @exception NullPointerException The high resolution pair is not correct available.
   * @exception Exception   Any error occured during file access.
   */
  public void saveHighResPair (String szFilenameAndPath, byte[] abyHighResPair) throws NullPointerException, Exception
  {
    // check the current byte array hi-res pair of the final storage file
    if (abyHighResPair == null)
    {
      throw new NullPointerException();
    }

    // save the high resolution pair
    try
    {
      // Writes exactly the first two bytes of the given array, which is the format loadHighResPair
      // reads back.
      RandomAccessFile  HighResPairFile = new RandomAccessFile (szFilenameAndPath, "rw");
      
      // write only one two byte object
      HighResPairFile.writeByte (abyHighResPair[0]);
      HighResPairFile.writeByte (abyHighResPair[1]);
      
      // close file
      HighResPairFile.close();
    }
    // common errors (create a new exception with an own message)
    catch (IOException FatalException)
    {
      throw new Exception ("Can't save data, an io error has occured.");
    }
    // common errors (create a new exception with an own message)
    catch (Exception AllExceptions)
    {
      throw new Exception ("Can't save data, unknown error.");
    }

  } // public void saveHighResPair (String szFilenameAndPath, byte[] abyHighResPair) throws NullPointerException, Exception


  /**
   * Load high resolution pair of binary data file.
   * @param   szFilenameAndPath   Path and filename of the high resolution pair file.
   * @exception Exception         Any error occured during file access.
   */
  public byte[] loadHighResPair (String szFilenameAndPath) throws Exception
  {
    try
    {
      // load file
      RandomAccessFile      BinaryFile  = new RandomAccessFile (szFilenameAndPath, "r");

      // check length of high res pair file (must be exactly two bytes)
      if (BinaryFile.length() != 2)
      {
        // The pair file must hold exactly two bytes. This message reaches the caller through the
        // last catch as "Can't load data" followed by it.
        BinaryFile.close();
        throw new Exception ("Can't read high res pair file, invalid file length.");
      }
      else
      {
        byte[] abyHighResPair = new byte[2];
        BinaryFile.read (abyHighResPair, 0, 2);
        BinaryFile.close();

        return abyHighResPair;
      }
    }
    // common errors (create a new exception with an own message)
    catch (IllegalArgumentException FatalException)
    {
      throw new Exception ("Can't read data, illegal arguments.");
    }
    // common errors (create a new exception with an own message)
    catch (EOFException FatalException)
    {
      throw new Exception ("Can't read data, end of file error.");
    }
    // no high res pair file available
    catch (FileNotFoundException FileException)
    {
      // A missing pair file gets its own message, distinct from read errors.
      throw new Exception ("hi-res pair is noit supported");
    }
    // common errors (create a new exception with an own message)
    catch (IOException FatalException)
    {
      throw new Exception ("Can't read data, an io error has occured.");
    }
    // common errors (create a new exception with an own message)
    catch (Exception AllExceptions)
    {
      throw new Exception ("Can't load data" + AllExceptions.getMessage());
    }

  } // public byte[] loadHighResPair (String szFilenameAndPath) throws Exception


/******************************************************************************************
  P R I V A T E   M E T H O D S
 ******************************************************************************************/

  /**
   * Check if a mct file has the standard description format.
   * @param   szFilenameAndPath   Path and filename of the MCT file.
   * @return if the MCT file has a standard MCT file header then the start position of MCT ID definitions will be returned, otherwise -1
   */
  private int checkMCTDescriptionMode (String szFilenameAndPath)
  {
    RandomAccessFile    MCTFile;
    int                 nPosition = -1;

    // read the current MCT file
    try
    {
      MCTFile = new RandomAccessFile (szFilenameAndPath, "r");

      try
      {
        int nFileLength = (int) MCTFile.length();
        // Files of three bytes or less, files without the marker and any read error all give -1.
        if (nFileLength > 3)
        {
          // read the complete MCT file in a temporary field
          byte[]    abyMCTdata = new byte [nFileLength];
          MCTFile.read (abyMCTdata);

          // scan for a valid MCT file header
          String    szDescriptionID = "\u00A7\u00A7\u00A7";
          int       nCount = 0;
          while ((nCount <= nFileLength - 3) && (nPosition == -1))
          {
            String szCurToken = new String (abyMCTdata, nCount, 3, "ISO-8859-1");
            if (szCurToken.equals (szDescriptionID))
            {
              // The returned position lies just after the marker, where the text that follows it
              // starts.
              nPosition = nCount + 3;
            }
            else
            {
              nCount++;
            }
          }
        }
      }
      // common errors (re-throw exception)
      catch (Exception ErrorException)
      {
        throw ErrorException;
      }
      finally
      {
        MCTFile.close();
      }
    }
    // errors are ignored, the standard description format is not detected
    catch (Exception AllExceptions)
    {
    }

    return nPosition;

  } // private int checkMCTDescriptionMode (String szFilenameAndPath)


  /**
   * decodes the following ID byte sequence into its float equivalent
   */
  private float convertID (byte[] abyData, int inIndex)
  {
    int nData = 0;

    // An ID word carries a 10-bit number. The second byte gives bits 0 to 7, and the two low bits
    // of the marker byte give bits 8 and 9. Example: bytes 0xFD, 0x10 give 0x100 + 0x10 = 272.
    nData |= (abyData [inIndex + 1] & 0xFF);
    if ((abyData [inIndex] & 1) == 1)
    {
      nData += 0x100;
    }
    if ((abyData [inIndex] & 2) == 2)
    {
      nData += 0x200;
    }

    return nData;

  } // private float convertID (byte[] abyData, int inIndex)


  /**
   * decodes the following byte sequence into its float equivalent
   */
  private float convertLowRes (byte[] abyData, int inIndex)
  {
    // A low resolution word holds a 13-bit magnitude, made of the five low bits of the first byte
    // above the second byte. Bits 0x60 hold the decimal code (none, /10, /100, /1000) and bit 0x80
    // holds the sign. Example: bytes 0xA1, 0x2C give 0x12C = 300; code 0x20 makes it 30.0 and the
    // sign bit makes it -30.0.
    float fLowRes = 0;
    int nByte1 = 0;

    // high bits from lowres value
    nByte1 |= (abyData [inIndex] & 0x1F);

    int nByte2 = 0;

    // low bits from lowres value
    nByte2 |= (abyData [inIndex + 1] & 0xFF);

    // combine in correct byte order
    int nMagnitude = nByte1 << 8 | nByte2;
    fLowRes = nMagnitude;

    // check if the value contain possible decimals behind the comma
    byte byDecimalLoc = 0;
    byDecimalLoc |= (abyData [inIndex] & 0x60);

    // check if the value have decimals
    if (byDecimalLoc == (byte) 0x20)
    {
      fLowRes /= 10;
      fLowRes = Round.get (fLowRes, 1);
    }
    else if (byDecimalLoc == (byte) 0x40)
    {
      fLowRes /= 100;
      fLowRes = Round.get (fLowRes, 2);
    }
    else if (byDecimalLoc == (byte) 0x60)
    {
      fLowRes /= 1000;
      fLowRes = Round.get (fLowRes, 3);
    }

    // check negative value
    if ((abyData [inIndex] & 0x80) == 0x80)
    {
      fLowRes = -fLowRes;
    }

    return fLowRes;

  } // private float convertLowRes (byte[] abyData, int inIndex)


  /**
   * decodes the following byte sequence into its float equivalent
   */
  private float convertHighRes (byte[] abyData, int inIndex)
  {
    // A high resolution pair spans four bytes. Bit 0 of the third byte, then the second byte, then
    // the fourth byte form a 17-bit magnitude. It is capped at 99999 so it stays below the ID
    // offset of 100000. Example: bytes 0x9C, 0x30, 0x3C, 0x39 give 0x3039 = 12345, and decimal
    // code 0x80 turns it into 1234.5.
    float fHighRes = 0;
    int nByte2 = 0;

    // middle bits from highres value
    nByte2 |= (abyData [inIndex + 1] & 0xFF);

    int nByte3 = 0;

    // high bit from highres value
    nByte3 |= (abyData [inIndex + 2] & 0x01);

    int nByte4 = 0;

    // low bits from highres value
    nByte4 |= (abyData [inIndex + 3] & 0xFF);

    // combine in correct byte order
    int nMagnitude = nByte3 << 8 | nByte2;
    nMagnitude = nMagnitude << 8 | nByte4;
    fHighRes = nMagnitude;

    // values > 99999 will be limited to 99999
    if (fHighRes > 99999)
    {
      fHighRes = 99999;
    }

    // check if the value contain possible decimals behind the comma
    if ((abyData [inIndex] & 0x83) == 0x80)
    {
      fHighRes /= 10;
      fHighRes = Round.get (fHighRes, 1);
    }
    else if ((abyData [inIndex] & 0x83) == 0x01)
    {
      fHighRes /= 100;
      fHighRes = Round.get (fHighRes, 2);
    }
    else if ((abyData [inIndex] & 0x83) == 0x81)
    {
      fHighRes /= 1000;
      fHighRes = Round.get (fHighRes, 3);
    }
    else if ((abyData [inIndex] & 0x83) == 0x02)
    {
      fHighRes /= 10000;
      fHighRes = Round.get (fHighRes, 4);
    }
    else if ((abyData [inIndex] & 0x83) == 0x82)
    {
      fHighRes /= 100000;
      fHighRes = Round.get (fHighRes, 5);
    }

    // check negative value
    if ((abyData [inIndex] & 0x40) == 0x40)
    {
      fHighRes = -fHighRes;
    }

    return fHighRes;

  } // private float convertHighRes (byte[] abyData, int inIndex)


  /**
   * decodes the following byte sequence into its byte equivalent
   */
  private byte[] convertHighResPair (byte[] abyData, int inIndex)
  {
    byte[]    abyHighResPair = new byte[2];

    // byte array contains a high resolution pair
    abyHighResPair [0] = abyData [inIndex];
    abyHighResPair [1] = abyData [inIndex + 1];

    return abyHighResPair;

  } // private byte[] convertHighResPair (byte[] abyData, int inIndex)


  /**
   * Converts the float value to a string in a human readable format: for example 22 instead of 22.0
   * @param   fValue      The float value to be formatted.
   * @return  A human readable string containing the float value.
   */
  private String highOrLowResToString (float fValue)
  {
    // Float text such as "22.0" becomes "22", while "1.5" stays unchanged.
    String    szWork = Float.toString (fValue);

    if (szWork != null)
      { if (szWork.endsWith (".0")) { szWork = szWork.substring (0, szWork.length() - 2); } }

    return szWork;

  } // private String highOrLowResToString (float fValue)


  /**
   * Converts the float value to a string in a human readable format: for example 1950001 instead of 1.9500010E6
   * @param   fValue      The float value to be formatted.
   * @return  A human readable string containing the float value.
   */
  private String idToString (float fValue)
  {
    // The cast to int keeps an ID such as 272 from printing as "272.0".
    return Integer.toString ( (int) fValue);

  } // private String idToString (float fValue)


  /**
   * Converts the ExtendetByteArray data to a byte array in the specific dby format.
   * The first three characters of each id entry are removed.
   * @param   inIndex     Index of the input array.
   * @param   nLength     Amount of elements which will be copied from the input array.
   * @exception NullPointerException    If 'this.DATData' contains 'null'.
   * @exception ArrayIndexOutOfBounds   Any error occured during array operations.
   * @exception IllegalArgumentException Any error occured during array operations.
   */
  private int convertDATData (int inIndex, int nLength)
                              throws NullPointerException,
                                     ArrayIndexOutOfBoundsException,
                                     IllegalArgumentException
  {
    // check if dat data is available
    if (this.DATData == null)
    {
      throw new NullPointerException();
    }
    // check the given parameters
    if ((inIndex < 0) && (nLength < 1) && (inIndex + nLength - 1 >= this.DATData.getLength()))
    {
      throw new IllegalArgumentException();
    }

    // alloc target byte array
    this.abyConvertedDATData = new byte [nLength];
    // prepare counter for end of array
    int     nCountEnd = inIndex + nLength;
    // prepare counter for write position for write operation of source array
    int     inWriteBegin = inIndex;
    // search for this character as ascii value
    byte    byIDcharacter = 0x49;
    // prepare counter for target start position
    int     inConvertedCount = 0;
    
    
    // search for all id characters
    for (int inCount=inIndex; inCount < nCountEnd; inCount++)
    {
      // id character detected
      if (this.DATData.get (inCount) == byIDcharacter)
      {
        // relevant text is found before the id entry
        if (inCount != inIndex)
        {
          // copy relevant data
          this.DATData.arrayCopy 
              (
                  inWriteBegin, this.abyConvertedDATData, inConvertedCount, inCount - inWriteBegin);
          
          // count all copied elements till this point
          inConvertedCount += (inCount - inWriteBegin);
          // step over the first 3 characters of the id and search remaining id data
          inWriteBegin = inCount + 3;
          // Each 'I' in the range is taken as the start of an ID entry, and its first three
          // characters are dropped. Together with the loop increment, this moves inCount three
          // places. Example: "1,2\r\nID,95,..." becomes "1,2\r\n95,...". The output is never
          // longer than nLength, so the buffer is large enough.
          inCount = inCount + 2;
        }
        else
        {
          // step over the first three characters of the id and search remaining id data
          inWriteBegin = inCount + 3;
          inCount = inCount + 2;
        }
        
      }
    }

    // An 'I' within the last two bytes can push inWriteBegin past the end, in which case nothing
    // remains to copy.
    if (inWriteBegin < nCountEnd)
    {
      // copy the remaining data
      return handleLastID (nCountEnd, inWriteBegin, inConvertedCount);
    }
    else
    {
      // The return value is the number of valid bytes in abyConvertedDATData.
      return inConvertedCount;
    }
    
  } // private int convertDATData (int inIndex, int nLength)
    //                             throws NullPointerException, ArrayIndexOutOfBoundsException, IllegalArgumentException


  /**
   * Checks if the id entry is complete (six comma separated tokens).
   */
  public boolean checkID (String szID)
  {
    if (szID == null)
      { return false; }
    
    StringTokenizer   IDToken = new StringTokenizer (szID, ",");
    
    // StringTokenizer skips empty fields, so "a,,b" counts as two tokens. An entry with an empty
    // field can therefore fail this check.
    if (IDToken.countTokens() == 6)
    {
      return true;
    }
    else
    {
      return false;
    }
    
  } // public boolean checkID (String szID)


  public void removeConvertedAsciiData()
  {
    // MCT file and DAT file data always have to be removed from memory
    this.szMCTHeader         = null;
    this.abyMCTIDDefinitions = null;

    this.DATData             = null;
    this.abyConvertedDATData = null;

  }


  /**
   * Handles and completes the very last ID data record.
   */
  protected int handleLastID (int nCountEnd, int nWriteBegin, int nConverted)
  {
    // copy the remaining data
    this.DATData.arrayCopy (nWriteBegin, this.abyConvertedDATData, nConverted, nCountEnd - nWriteBegin);

    // add this amount to the processed amount of data
    return nConverted + (nCountEnd - nWriteBegin);

  }


  /**
   * Get the percentage of processed bytes from 0.0 to 100.0%.
   */
  private double getPercentageOfProcessedBytes()
  {
    double    dPercent = 0.0;

    // some bytes are available?
    if (getBytes() > 0)
    {
      // Anything above 98 is reported as 100. Example: 990 of 1000 bytes gives (991 / 1000) * 100
      // = 99.1, which is shown as 100.
      dPercent = ((double) (getProcessedBytes() + 1) / (double) getBytes()) * 100.0;
      // remove the last percentage when remaining percentage is between 98 to 100 percent
      if (dPercent > 98.0)
      {
        dPercent = 100.0;
      }
    }
    return dPercent;
    
  } // private double getPercentageOfProcessedBytes()

}
