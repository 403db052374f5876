/*
 * Holds a node's status, hardware version, serial number and config checksum; all fields are final
 * and set once in the constructor. The constructor parses both numbers and reports every field
 * that failed in a single NumberFormatException. The hardware getters split a four-part dotted
 * version string into its parts each time they are called.
 */
package pritenix.webomt.net.online;

import java.util.StringTokenizer;

public class SmartnodeInfo implements ErrConstants
{
  /**
   * Each label has the form of an HTML comment opener with a two-letter tag, closed by LABEL_END.
   */
  public final static String LABEL_STATUS_CODE = "<!--ST:";
  public final static String LABEL_SERIAL_NUMBER = "<!--SN:";
  public final static String LABEL_HARDWARE_VERSION = "<!--HW:";
  public final static String LABEL_CFG_CHECKSUM = "<!--CH:";
  public final static String LABEL_END = "-->";

  // ********************************************************************
  // ###################### test-code is below this line #############
  // ********************************************************************

  public static void main(String[] aszArgs)
  {
    boolean bTestsOK = false;
    // test ok
    try
    {
      new SmartnodeInfo("bla", "0815", "bla", "4711");
      bTestsOK = true;
    }
    catch(Exception Exc)
    {
      System.out.println("WARNING: expected nothing, but caught this: " + Exc.getMessage());
    }
    // test only first nf exception.
    try
    {
      // Only the serial number is malformed, so the message must name "serialnumber " alone.
      new SmartnodeInfo("bla", "x815", "bla", "4711");
      bTestsOK = true;
    }
    catch(Exception Exc)
    {
      if(Exc.getMessage().indexOf("serialnumber ") == -1)
      {
        System.out.println("WARNING: expected serialnum exception, but caught this: " + Exc.getMessage());
      }
    }
    // test only second nf exception.
    try
    {
      new SmartnodeInfo("bla", "0815", "bla", "x4711");
      bTestsOK = true;
    }
    catch(Exception Exc)
    {
      if(Exc.getMessage().indexOf("config checksum ") == -1)
      {
        System.out.println("WARNING: expected checksum exception, but caught this: " + Exc.getMessage());
      }
    }
    // test both nf exceptions.
    try
    {
      // Both numbers are malformed, so the message must name both fields.
      new SmartnodeInfo("bla", "y815", "bla", "y4711");
      bTestsOK = true;
    }
    catch(Exception Exc)
    {
      int nPos  = Exc.getMessage().indexOf("config checksum ");
      boolean bChk  = nPos >= 0;
      nPos      = Exc.getMessage().indexOf("serialnumber ");
      boolean bSer  = nPos >= 0;
      if(!bChk || !bSer)
      {
        System.out.println("WARNING: expected exception for serialnum and checksum, but caught this: " + Exc.getMessage());
      }
    }
    if(bTestsOK)
    {
      System.out.println("SUCCESS: all tests passed.");
    }
  }

  // ********************************************************************
  // ###################### the real implementation is here ###########
  // ********************************************************************
    private final String szStatus;
    private final String szHardwareVersion;
    private final int    nSerialNumber;
    private final int    nChecksum;

    /**
     * Constructor.
     * @param szState         state
     * @param szSerNum        serialnumber
     * @param szHardwareVers  hardwareversion
     * @param szChecksum      configuration checksum
     * @throws NumberFormatException if either the serial number or the
     *                               checksums' value are - for whatever
     *                               reason - no numbers.
     */
    public SmartnodeInfo(String    szState,
                         String    szSerNum,
                         String    szHardwareVers,
                         String    szChecksum)
    throws NumberFormatException
    {
      szStatus          = szState;
      szHardwareVersion = szHardwareVers;
      boolean bSerialOK = false;
      boolean bChksumOK = false;
      try
      {
        try
        {
          // The inner finally makes sure the checksum is parsed even when the serial parse throws.
          // A null or non-numeric string throws NumberFormatException.
          nSerialNumber   = new Integer(szSerNum);
          bSerialOK       = true;
        }
        finally
        {
          // If this parse also throws, its exception replaces the serial one. The outer catch then
          // still names both fields, because it reads the flags rather than the exception.
          nChecksum       = new Integer(szChecksum);
          bChksumOK       = true;
        }
        // if I get here, everything was ok...
        return;
      }
      catch(NumberFormatException Exc)
      {
        // For "y815" and "y4711" neither flag is set, giving "config checksum [y4711]serialnumber
        // [y815]" with no separator. For "x815" alone, only the serial part appears.
        String szCause = "";
        if(!bChksumOK)
        {
          szCause += "config checksum [" + szChecksum + "]";
        }
        if(!bSerialOK)
        {
          szCause += "serialnumber [" + szSerNum + "]";
        }
        throw new NumberFormatException(szCause);
      }
    }

    public int GetSerialNumber()
    {
      return nSerialNumber;
    }
    public String GetStatus()
    {
      return szStatus;
    }
    public int GetHardwareMajor()
    {
      // IllegalStateException
      StringTokenizer HWVersion = new StringTokenizer(szHardwareVersion, ".", false);
      if(HWVersion.countTokens() == 4)
      {
        int nMajor = new Integer(HWVersion.nextToken());
        return nMajor;
      }
      throw new IllegalStateException("hardware version number has illegal format");
    }
    public int GetHardwareMinor()
    {
      // IllegalStateException
      StringTokenizer HWVersion = new StringTokenizer(szHardwareVersion, ".", false);
      if(HWVersion.countTokens() == 4)
      {
        HWVersion.nextToken();
        int nMinor = new Integer(HWVersion.nextToken());
        return nMinor;
      }
      throw new IllegalStateException("hardware version number has illegal format");
    }
    public int GetHardwareBugfix()
    {
      // IllegalStateException
      StringTokenizer HWVersion = new StringTokenizer(szHardwareVersion, ".", false);
      if(HWVersion.countTokens() == 4)
      {
        HWVersion.nextToken();
        HWVersion.nextToken();
        int nBugfix = new Integer(HWVersion.nextToken());
        return nBugfix;
      }
      throw new IllegalStateException("hardware version number has illegal format");
    }
    public int GetHardwareVariant()
    {
      // IllegalStateException
      StringTokenizer HWVersion = new StringTokenizer(szHardwareVersion, ".", false);
      if(HWVersion.countTokens() == 4)
      {
        HWVersion.nextToken();
        HWVersion.nextToken();
        HWVersion.nextToken();
        int nVariant = new Integer(HWVersion.nextToken());
        return nVariant;
      }
      throw new IllegalStateException("hardware version number has illegal format");
    }
    public String GetHardwareFullVersion()
    {
      return szHardwareVersion;
    }
    public int GetChecksum()
    {
      return nChecksum;
    }
}
