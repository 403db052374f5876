package pritenix.autoimport;

import java.io.File;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import pritenix.signalmaster.configfiles.dfc.DfcFile;
import pritenix.signalmaster.configfiles.dfc.MeasPosition;
import pritenix.signalmaster.configfiles.dfc.MultiModule;

/*************************************************************************
  class FileRequestList

  Contains files that should be imported and the places where to copy
  the files.

 *************************************************************************/
public class FileRequestList
{
//  extension of dby files
  private final String szTargetExtension = "dby";

  // list of DFC Meas files that should be imported
  private Vector<Integer> vectorDeviceNum = new Vector<Integer>(0, 1);
  /**
   * These vectors and vectorDeviceNum above run in parallel: index i in each holds request i.
   * Every add, swap and clear must touch all five in step, or later lookups mix fields of
   * different requests.
   */
  private Vector<String> vectorMeasPos = new Vector<String>(0, 1);
  private Vector<Character> vectorTrigType = new Vector<Character>(0, 1);
  private Vector<Integer> vectorSetup = new Vector<Integer>(0, 1);
  private Vector<Integer> vectorChannel = new Vector<Integer>(0, 1);

  // memorizes if vector is sorted by mac number and trigger type
  private boolean bIsSorted = false;


  public void init()
  {
    // All five vectors are cleared together to keep them parallel.
    vectorDeviceNum.removeAllElements();
    vectorMeasPos.removeAllElements();
    vectorTrigType.removeAllElements();
    vectorSetup.removeAllElements();
    vectorChannel.removeAllElements();

    // Lookups re-sort before use while this flag is false.
    bIsSorted = false;
  }


  //=========================================================================
  //=========================================================================
  /**
   * add a set of requests
   *
   * @param nMacNumber the SigmaNumber of the originating device
   * @param controlFile the corresponding database control-file
   */
  //=========================================================================

  public boolean addRequestSet(int nMacNumber, DfcFile controlFile)
  {
    // The default includes all trigger types: auto, time and manual.
    return addRequestSet(nMacNumber, controlFile, true, true, true);
  }

  /**
   * add a set of requests, but only auto&/or &time&/or manual
   *
   * @param nMacNumber the SigmaNumber of the originating device
   * @param controlFile the corresponding database control-file
   */
  public boolean addRequestSet(int nMacNumber,
                               DfcFile controlFile,
                               boolean bAuto, boolean bTime, boolean bManual)
  {
    boolean bOk = true;


    // checking parameters
    if (nMacNumber < 1 || nMacNumber > 999)
    {
      // illegal mac number
      System.err.println("FileRequestList.addRequestSet(): illegal MAC num: " + nMacNumber);
      // Invalid input adds nothing, but the sorted flag is still cleared below and false is
      // returned.
      bOk = false;
    }

    if (controlFile == null)
    {
      // database file invalid
      System.err.println("FileRequestList.addRequestSet(): DfcFile null");

      bOk = false;
    }
    // include states: A(Auto), T(Time), M(Manual)
    String szMask = "";
    // The mask holds the selected trigger type letters. A position is added only if its trigger
    // type is one of them, so with all three flags false nothing is added.
    szMask += (bAuto ? "A" : "");
    szMask += (bTime ? "T" : "");
    szMask += (bManual ? "M" : "");

    if (bOk)
    {
      // get list of measpositions from control file

      Vector Positions = controlFile.getMeasPositions();
      Vector Modules = controlFile.getMultiModules();

      for (int nPosNum = 0; nPosNum < Positions.size(); nPosNum ++)
      {
        MeasPosition Pos = (MeasPosition)Positions.elementAt(nPosNum);

        char cTriggerType = Pos.getTriggerType();

        // cut off the first character
        String szMeasPos = Pos.getOptionName();
        // The option name must have at least one character. The first character is dropped, and
        // substring throws on an empty name.
        szMeasPos = szMeasPos.substring(1, szMeasPos.length());

        int nMultiModNum = Pos.getMultiModuleNum();

        int nDspChannel = Pos.getChannelNum();

        // check if trigger type is selected

        if (szMask.indexOf(String.valueOf(cTriggerType)) != -1)
        {
          // add all setups of this module to the file list

          for (int nModNum = 0; nModNum < Modules.size(); nModNum ++)
          {
            MultiModule MultiMod = (MultiModule)Modules.elementAt(nModNum);

            // Every module whose number matches contributes, and one request is added for each of
            // its setups. A module with no setups adds nothing.
            if (MultiMod.getMultiModuleNumber() == nMultiModNum)
            {
              // get setups of this module

              int[] anSetups = MultiMod.getSetups();

              for (int nIndex = 0; nIndex < anSetups.length; nIndex ++)
              {
                vectorDeviceNum.addElement(new Integer(nMacNumber));
                vectorMeasPos.addElement(szMeasPos);
                vectorTrigType.addElement(new Character(cTriggerType));
                vectorSetup.addElement(new Integer(anSetups[nIndex]));
                vectorChannel.addElement(new Integer(nDspChannel));
              }
            }
          }
        }
      }
    }

    // memorize that file list is not sorted any more

    bIsSorted = false;

    return bOk;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Add a set of requests to be transferred to the request list
   *
   * @param nMacNumber      the SigmaNumber of the originating device
   * @param measPos         the measurement position
   * @param anSetups        the set of setups that should be imported
   */
  //=========================================================================
  public boolean AddRequestEntry(int nMacNumber, MeasPosition measPos, int[] anSetups)
  {
    boolean bOk = true;

    // checking parameters
    if (nMacNumber < 1 || nMacNumber > 999)
    {
      // illegal mac number
      System.out.println("FileRequestList.addRequestEntry(): illegal MAC number: " + nMacNumber);
      bOk = false;
    }

    // Any null or out-of-range argument leaves the list unchanged except for the sorted flag.
    if (anSetups == null)
    {
      // setup list invalid
      System.out.println("FileRequestList.addRequestEntry(): setup list null");
      bOk = false;
    }

    if (measPos == null)
    {
      // meas position invalid
      System.out.println("FileRequestList.addRequestEntry(): meas position null");
      bOk = false;
    }

    if (bOk)
    {
      // add all setups to the file list
      char cTriggerType = measPos.getTriggerType();

      // cut off the first character
      String szMeasPos = measPos.getOptionName ();
      szMeasPos = szMeasPos.substring(1, szMeasPos.length ());

      measPos.getMultiModuleNum();
      int nDspChannel = measPos.getChannelNum();

      // One request per setup, with every field except the setup shared. An empty setup array adds
      // nothing.
      for (int nIndex = 0; nIndex < anSetups.length; nIndex ++)
      {
        vectorDeviceNum.addElement (new Integer (nMacNumber));
        vectorMeasPos.addElement (szMeasPos);
        vectorTrigType.addElement (new Character (cTriggerType));
        vectorSetup.addElement (new Integer (anSetups[nIndex]));
        vectorChannel.addElement (new Integer (nDspChannel));
      }
    }

    // memorize that file list is not sorted any more
    bIsSorted = false;

    return bOk;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns number of Requests contained in the class
   *
   * @return	int             number of requests in the list
   */
  //=========================================================================
  public int getNumberOfRequests ()
  {
    return vectorDeviceNum.size();
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns number of setup of given request
   *
   * @param	nPos         Request position in list
   * @return	int          setup number of given request
   */
  //=========================================================================
  public int getSetupAt (int nPos)
  {
    int nSetup = 0;		// default setup number
    // The size of vectorTrigType works as the bound because all five vectors have the same length.
    // Out-of-range positions return setup 0.
    if (nPos < 0 || nPos >= vectorTrigType.size())
    {
      // if position illegal, return default setup number
    }
    else
    {
      // get the setup from the vector
      Integer Setup = vectorSetup.elementAt (nPos);
      nSetup = Setup.intValue ();
    }

    return nSetup;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns source directory of given request
   *
   * @param	nPos         Request position in list
   * @return	String       source directory of given request
   */
  //=========================================================================
  public String getSourceDirAt (int nPos)
  {
    String szDir = null;		// default directory
    if (nPos < 0 || nPos >= vectorTrigType.size())
      return szDir;

    Character Type = vectorTrigType.elementAt (nPos);
    String Pos = vectorMeasPos.elementAt (nPos);

    // construct dir name using trigger type and measposition name
    szDir = Type.charValue() + File.separator + Pos;

    return szDir;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns target directory of given request
   *
   * @param	nPos         Request Position in list
   * @return	String       target directory of given request
   */
  //=========================================================================
  public String getTargetDirAt (int nPos)
  {
    String szDir = null;		// default directory
    if (nPos < 0 || nPos >= vectorTrigType.size())
      return szDir;

    Integer Set = vectorSetup.elementAt (nPos);
    Integer Mac = vectorDeviceNum.elementAt (nPos);
    String Pos = vectorMeasPos.elementAt (nPos);

    // construct dir name using mac number, measposition name and setup number
    DecimalFormat NumFormat = new DecimalFormat ("000");
    // Example: MAC 7, position "Pump1", setup 3 gives "007Pump1" + separator + "003". Values above
    // 999 print with more digits, but the add methods limit MAC numbers to 1..999.
    szDir = NumFormat.format(Mac.intValue()) + Pos + File.separator +
      NumFormat.format(Set.intValue());

    return szDir;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns source file extension of given request
   *
   * @param	nPos         Request Position in list
   * @return	String       source file extension of given request
   */
  //=========================================================================

  public String getSourceFileExtenesionAt (int nPos)
  {
    String szExt = null;		// default extension
    if (nPos < 0 || nPos >= vectorTrigType.size())
      return szExt;

    Integer Set = vectorSetup.elementAt (nPos);
    DecimalFormat NumFormat = new DecimalFormat ("00");
    // Example: setup 5 gives "05y", and setup 123 gives "123y".
    szExt = NumFormat.format(Set.intValue()) + "y";

    return szExt;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns target file extension
   *
   * @return	String       target file extension
   */
  //=========================================================================
  public String getTargetFileExtenesion ()
  {
    return szTargetExtension;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns source Sigma number of given request
   *
   * @param	nPos         Request Position in list
   * @return	int          source Sigma number of given request
   */
  //=========================================================================
  public int getMacNumberAt (int nPos)
  {
    // -1 marks an out-of-range position. Valid entries are always within 1..999.
    int nMac = -1;		// default Mac number (should never be used)
    if (nPos < 0 || nPos >= vectorDeviceNum.size())
      return nMac;

    Integer Mac = vectorDeviceNum.elementAt (nPos);
    nMac = Mac.intValue();

    return nMac;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns dsp channel number of given request
   *
   * @param	nPos         Request Position in list
   * @return	int          dsp channel of given request
   */
  //=========================================================================
  public int getDspChannelAt (int nPos)
  {
    int nChan = -1;		// default channel (should never be used)
    if (nPos < 0 || nPos >= vectorChannel.size())
      return nChan;

    Integer Chan = vectorChannel.elementAt (nPos);
    nChan = Chan.intValue();

    return nChan;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns meas position name of given request
   *
   * @param	nPos         Request position in list
   * @return	String       meas position name of given request
   */
  //=========================================================================
  public String getMeasPosAt (int nPos)
  {
    String szMeasPos = null;		// default meas position (should never be used)
    if (nPos < 0 || nPos >= vectorMeasPos.size())
      return szMeasPos;

    szMeasPos = vectorMeasPos.elementAt(nPos);

    return szMeasPos;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns the trigger type directories for the given MAC number
   *
   * @param	nMacNumber   Macnumber of interest
   * @return	String[]     all directories belonging to this Macnumber
   */
  //=========================================================================
  public String[] GetTriggerTypeDirs (int nMacNumber)
  {
    // check if list is sorted

    if (! bIsSorted)
      SortRequestList ();

    // look for entries that belong

    int nIndex = 0;

    int nStart = -1;
    int nEnd = -1;

    // search first entry of this macnumber
    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue())
      {
        nStart = nIndex;
        nEnd = nStart;

        break;
      }
    }

    // if we found a symbol in the previous search loop now search the rest
    // of this set of symbols

    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue())
      {
        // another entry with same mac number found
        // scroll thru the rest and memorize last position

        nEnd = nIndex;
      }
      else
      {
        break;
      }
    }

    // construct the list of trigger directories
    Vector<String> Dirs = new Vector<String> (0, 1);

    // search through all entries and remember each trigger type
    if (nStart < 0)
      return new String[0];

    char cTrigType = vectorTrigType.elementAt (nStart).charValue();

    // The list is sorted, so each trigger type for this MAC appears in one run. One directory name
    // is emitted each time the type changes. Example: A,A,M,T gives "A","M","T".
    for (nIndex = nStart + 1; nIndex <= nEnd; nIndex ++)
    {
      char cTrig = vectorTrigType.elementAt (nIndex).charValue();

      if (cTrig != cTrigType)
      {
        Dirs.addElement (String.valueOf (cTrigType));
        cTrigType = cTrig;
      }
    }

    Dirs.addElement (String.valueOf (cTrigType));

    // convert list to array

    String[] aszList = new String[Dirs.size()];

    Dirs.toArray (aszList);

    return aszList;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns the measurement position directories for the given
   * MAC number and trigger type
   *
   * @param	nMacNumber   Macnumber of interest
   * @param	cTriggerType trigger type of interest
   * @return	String[]     all directories belonging to this set
   */
  //=========================================================================
  public String[] GetMeasPosDirs (int nMacNumber, char cTriggerType)
  {
    // check if list is sorted

    if (! bIsSorted)
      SortRequestList ();

    // look for entries that belong

    int nIndex = 0;

    int nStart = -1;
    int nEnd = -1;

    // search first entry of this macnumber and trigger type
    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue() &&
        cTriggerType == vectorTrigType.elementAt(nIndex).charValue())
      {
        nStart = nIndex;
        nEnd = nStart;

        break;
      }
    }

    // if we found a symbol in the previous search loop now search the rest
    // of this set of symbols

    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue() &&
        cTriggerType == vectorTrigType.elementAt(nIndex).charValue())
      {
        // another entry with same mac number and trigger type found scroll
        // thru the rest and memorize last position

        nEnd = nIndex;
      }
      else
      {
        break;
      }
    }

    // construct the list of positions belonging to the trigger type

    if (nStart < 0)
      return new String[0];

    String[] aszList = new String[nEnd - nStart + 1];

    // fill meas pos names

    for (nIndex = nStart; nIndex <= nEnd; nIndex ++)
    {
      aszList[nIndex - nStart] = vectorMeasPos.elementAt(nIndex);
    }

    return aszList;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Check if the given DFC filename is mentioned in the list
   * This check is done by comparing the file extension with the setups
   * of the requests belonging to the Macnumber and trigger type
   *
   * @param		szFileName    Name of the file that should be checked
   * @param		nMacNumber    Macnumber to be imported
   * @return	                  true if this file is in the list
   */
  //=========================================================================

  public boolean IsFileInList (String szFileName, int nMacNumber)
  {
    // A null name throws instead of returning false. Every other malformed name only returns
    // false.
    if (szFileName == null)
      throw new NullPointerException ("FileRequestList.IsFileInList(): sigma number null");

    boolean bInList = false;


    try
    {
      // parse source filename
      StringTokenizer FileNameParser = new StringTokenizer (szFileName, "/", false);

      // skip leading elements and keep only the last three

      while (FileNameParser.countTokens() > 3)
        FileNameParser.nextToken();

      // Paths with fewer than three parts end up in the catch and count as not in the list.
      if (FileNameParser.countTokens() != 3)
        throw new Exception ();

      // Only the first character of the trigger type directory is used. It matches the
      // single-character trigger type stored with each request.
      char cTriggerType = FileNameParser.nextToken().charAt(0);

      int[] anPos = GetMeasPosDirPositions (nMacNumber, cTriggerType);

      // check this Mac number and setup number with each file of the request list

      for (int nIndex = 0; nIndex < anPos.length; nIndex ++)
      {
        String szExt = getSourceFileExtenesionAt (anPos[nIndex]);

        // check if this file has the same extension
        if (szFileName.toLowerCase().endsWith("." + szExt.toLowerCase()))
        {
          bInList = true;
          break;
        }
      }
    }
    catch (Exception Exc)
    {
      // Any parsing or lookup failure ends here and leaves bInList false.
      ExtLogFile.Log ("FileRequestList.IsFileInList(): invalid sigma file " + szFileName);
    }

    return bInList;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Get the request list position for the given DFC filename by comparing
   * the file extension and the meas position with the requests belonging
   * to the Macnumber and trigger type.
   *
   * @param		szFileName    Name of the file that should be checked
   * @param		nMacNumber    Macnumber to be imported
   * @return	                  file position or -1 when not in list
   */
  //=========================================================================

  public int GetRequestPosition (String szFileName, int nMacNumber)
  {
    if (szFileName == null)
      throw new NullPointerException ("FileRequestList.IsFileInList(): sigma number null");

    int nPos = -1;

    try
    {
      // parse source filename
      StringTokenizer FileNameParser = new StringTokenizer (szFileName, "/", false);

      // skip leading elements and keep only the last three

      while (FileNameParser.countTokens() > 3)
        FileNameParser.nextToken();

      // As in IsFileInList: fewer than three path parts give -1.
      if (FileNameParser.countTokens() != 3)
        throw new Exception ();

      char cTriggerType = FileNameParser.nextToken().charAt(0);
      String szMeasPos = FileNameParser.nextToken();

      int[] anPos = GetMeasPosDirPositions (nMacNumber, cTriggerType);

      // check this Mac number and setup number with each file of the request list

      for (int nIndex = 0; nIndex < anPos.length; nIndex ++)
      {
        String szExt = getSourceFileExtenesionAt (anPos[nIndex]);

        // check if this file has the same extension and meas position
        if (szFileName.toLowerCase().endsWith("." + szExt.toLowerCase()) &&
            szMeasPos.equals (vectorMeasPos.elementAt (anPos[nIndex])))
        {
          nPos = anPos[nIndex];
          break;
        }
      }
    }
    catch (Exception Exc)
    {
      // Failures leave nPos at -1.
      ExtLogFile.Log ("FileRequestList.IsFileInList(): invalid sigma file " + szFileName);
    }

    return nPos;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Returns all requests that belong to the given Mac number and trigger
   * type
   *
   * @param   nMacNumber            Mac number of interest
   * @param   cTriggerType          trigger type of interest
   * @return  int[]                 list of requests belonging to this set
   */
  //=========================================================================
  private int[] GetMeasPosDirPositions (int nMacNumber, char cTriggerType)
  {
    // check if list is sorted

    if (! bIsSorted)
      SortRequestList ();

    // look for entries that belong

    int nIndex = 0;

    int nStart = -1;
    int nEnd = -1;

    // search first entry of this macnumber and trigger type
    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue() &&
        cTriggerType == vectorTrigType.elementAt(nIndex).charValue())
      {
        nStart = nIndex;
        nEnd = nStart;

        break;
      }
    }

    // if we found a symbol in the previous search loop now search the rest
    // of this set of symbols

    for (; nIndex < vectorDeviceNum.size(); nIndex ++)
    {
      if (nMacNumber == vectorDeviceNum.elementAt(nIndex).intValue() &&
        cTriggerType == vectorTrigType.elementAt(nIndex).charValue())
      {
        // another entry with same mac number and trigger type found scroll
        // thru the rest and memorize last position

        nEnd = nIndex;
      }
      else
      {
        break;
      }
    }

    // construct the list of positions belonging to the trigger type

    int[] anList = new int[nEnd - nStart + 1];

    // fill request positions

    for (nIndex = nStart; nIndex <= nEnd; nIndex ++)
    {
      anList[nIndex - nStart] = nIndex;
    }

    return anList;
  }


  //=========================================================================
  //=========================================================================
  /**
   * Sorts the internal lists using the Mac number as most significant
   * parameter and the trigger type of second importance
   *
   */
  //=========================================================================
  private void SortRequestList ()
  {
    // bubble sort over all parallel lists

    // mac goes first
    for (int nI = 0; nI < vectorDeviceNum.size() - 1; nI ++)
      for (int nJ = 0; nJ < vectorDeviceNum.size() - nI - 1; nJ ++)
      {
        // Bubble sort by MAC number, then by trigger type. It swaps only on a strict "greater
        // than", so requests with the same MAC and type keep their insertion order. The group
        // lookups below rely on each MAC/type pair forming one unbroken run.
        Integer Mac1 = vectorDeviceNum.elementAt (nJ);
        Integer Mac2 = vectorDeviceNum.elementAt (nJ + 1);

        int nCompareResult = Mac1.compareTo (Mac2);

        if (nCompareResult > 0)
        {
          // incorrect order swap the two elements
          vectorDeviceNum.insertElementAt (Mac1, nJ + 2);
          vectorDeviceNum.removeElementAt (nJ);
          vectorTrigType.insertElementAt (vectorTrigType.elementAt(nJ), nJ + 2);
          vectorTrigType.removeElementAt (nJ);
          vectorMeasPos.insertElementAt (vectorMeasPos.elementAt(nJ), nJ + 2);
          vectorMeasPos.removeElementAt (nJ);
          vectorSetup.insertElementAt (vectorSetup.elementAt(nJ), nJ + 2);
          vectorSetup.removeElementAt (nJ);
          vectorChannel.insertElementAt (vectorChannel.elementAt(nJ), nJ + 2);
          vectorChannel.removeElementAt (nJ);
        }
        else
        if (nCompareResult == 0)
        {
          // check trigger type

          Character Type1 = vectorTrigType.elementAt (nJ);
          Character Type2 = vectorTrigType.elementAt (nJ + 1);

          nCompareResult = Type1.compareTo (Type2);

          if (nCompareResult > 0)
          {
            // swap positions

            vectorDeviceNum.insertElementAt (Mac1, nJ + 2);
            vectorDeviceNum.removeElementAt (nJ);
            vectorTrigType.insertElementAt (Type1, nJ + 2);
            vectorTrigType.removeElementAt (nJ);
            vectorMeasPos.insertElementAt (vectorMeasPos.elementAt(nJ), nJ + 2);
            vectorMeasPos.removeElementAt (nJ);
            vectorSetup.insertElementAt (vectorSetup.elementAt(nJ), nJ + 2);
            vectorSetup.removeElementAt (nJ);
            vectorChannel.insertElementAt (vectorChannel.elementAt(nJ), nJ + 2);
            vectorChannel.removeElementAt (nJ);
          }
        }
      }

    // Set only here. Every add clears it.
    bIsSorted = true;
  }
}
