package pritenix.net.rpm.commands.sendfile;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * This implementation of RPMComfortHandler can be used to execute the RPM command sendfile.
 */
public class RPMSendAnyFile implements RPMComfortHandler {

  /**
   * Creates a new instance.
   */
  public RPMSendAnyFile() {
    Handler = new RPMHandler(Command);
    SentFile = null;
  }

  /**
   * Sends the specified file. On instrument a relative path which is relative from <code>C:/</code>
   * or from <code>D:/</code> can be specified.
   *
   * @param szHost      device address
   * @param szFilename  filename of target (file name on instrument)
   * @param szLocalPath local path on PC to stored file
   * @param DestDir     an instance of RPMFile which provides the location data on the instrument
   * @return <code>true</code> if the file was successfully sent, otherwise <code>false</code>
   */
  public synchronized boolean sendFile(String szHost, String szFilename, String szLocalPath, RPMFile DestDir) {

    /* Test parameters */
    if (szHost == null) throw new NullPointerException();
    if (szHost.equals("")) throw new IllegalArgumentException();
    if (szFilename == null) throw new NullPointerException();
    if (szFilename.equals("")) throw new IllegalArgumentException();
    if (DestDir == null) throw new NullPointerException();

    // Cleared before the request so that a failed call never leaves the previous file's data for
    // getSentFileData().
    SentFile = null;
    boolean bGeneralError = true;

    boolean bSuccess = false;
    try {

      /* Build RPM command parameters, disk types 0 and 2 are on C, disk type 1 is on D */
      String[] aszParameter = new String[3];
      aszParameter[0] = szFilename;
      String szPath = DestDir.getInterMACPath();
      // A null path stays null. Any disk type other than 0, 1 or 2 also sends a null target path.
      // Example: path "data/a.txt" with disk type 1 is sent as "D:/data/a.txt".
      if (szPath != null) {
        if ((DestDir.getInterMACDiskType() == RPMFile.nFLASH_DISK)
            || (DestDir.getInterMACDiskType() == RPMFile.nEXTERNAL_DISK)) {
          szPath = szPATH_PREFIX_ON_C + szPath;
        } else //
        if (DestDir.getInterMACDiskType() == RPMFile.nRAM_DISK) {
          szPath = szPATH_PREFIX_ON_D + szPath;
        } else //
        szPath = null;
      }
      // The order must match the parameter names in RPMSendFile: filename, tpath, spath.
      aszParameter[1] = szPath;
      aszParameter[2] = szLocalPath;

      /* Request data from device */
      Handler.send(szHost, aszParameter, true);

      /* Retrieve results */
      Boolean GeneralResult = Handler.isOkay();
      if ((GeneralResult != null) && (GeneralResult.booleanValue() == true)) {
        bGeneralError = false;
      }
    } catch (RPMRequestException ErrorException) {
      System.out.println("RPMSendAnyFile: sendFile() " + ErrorException);
    } catch (RPMProtocolException ErrorException) {
    }

    try {
      // The result is read even after a request exception. SentFile can therefore be set while the
      // method still returns false.
      Boolean ResponseData = (Boolean) Handler.getResult();
      if (ResponseData != null) {
        boolean bData = ResponseData.booleanValue();
        if (bData == true) {
          RPMFile NewFile = new RPMFile(false);
          NewFile.setInterMACDiskType(DestDir.getInterMACDiskType());
          NewFile.setInterMACFilename(szFilename);
          // Records the path as given in DestDir, without the "C:/" or "D:/" prefix that was sent.
          if (DestDir.getInterMACPath() != null) NewFile
              .setInterMACPath(DestDir.getInterMACPath());

          SentFile = NewFile;

          // Success needs both a positive result (action end error 0) and an okay from the
          // handler.
          if (!bGeneralError) {
            bSuccess = true;
          }
        }
      }
    } catch (RPMException ErrorException) {
      System.out.println("RPMSendAnyFile: sendFile() " + ErrorException);
    }

    return bSuccess;
  }

  /**
   * Delivers data (an instance of RPMFile) of last sent file. Then the result is set to
   * <code>null</code>.
   *
   * @return an instance of RPMFile which contains data of last sent file. If there is no stored
   * data <code>null</code> is returned.
   */
  public synchronized RPMFile getSentFileData() {
    // One-shot read: a second call returns null until the next successful send.
    if (SentFile != null) {
      RPMFile Temp = SentFile;
      SentFile = null;
      return Temp;
    } else return null;
  }

  /**
   * Returns used handler.
   *
   * @return used instance of RPMHandler
   */
  @Override
  public RPMHandler getUsedRPMHandler() {
    return Handler;
  }

  /**
   * Returns used command instance.
   *
   * @return used instance of RPMCommand
   */
  @Override
  public RPMCommand getUsedRPMCommand() {
    return Command;
  }

  private final static String szPATH_PREFIX_ON_C = "C:/";
  private final static String szPATH_PREFIX_ON_D = "D:/";

  /* Used command and command generic */
  private RPMHandler Handler;
  private RPMSendFile Command = new RPMSendFile();

  /* Transmitted file */
  private RPMFile SentFile;
}
