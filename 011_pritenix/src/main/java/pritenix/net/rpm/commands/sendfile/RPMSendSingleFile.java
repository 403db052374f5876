package pritenix.net.rpm.commands.sendfile;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * This class provides all neccessary things to execute the RpmSendFile command.
 */
public class RPMSendSingleFile implements RPMComfortHandler {

  /**
   * Creates a new instance.
   */
  public RPMSendSingleFile() {
    Handler = new RPMHandler(Command);
    SentFile = null;
  }

  /**
   * Sends the specified file to the root directory.
   *
   * @param szHost      device address
   * @param szFilename  filename
   * @return <code>true</code> if the file was successfully sent, otherwise <code>false</code>
   */
  public synchronized boolean sendFileToRootDir(String szHost, String szFilename) {

    /* Test parameters */
    if (szHost == null) throw new NullPointerException();
    if (szHost.equals("")) throw new IllegalArgumentException();
    if (szFilename == null) throw new NullPointerException();
    if (szFilename.equals("")) throw new IllegalArgumentException();

    // Cleared before the request so that a failed call never leaves the previous file's data.
    SentFile = null;
    boolean bGeneralError = true;

    boolean bSuccess = false;
    try {

      /* Build RPM command parameters */
      String[] aszParameter = new String[3];
      aszParameter[0] = szFilename;
      // With no target path the file goes to the root directory. No local path is given either.
      aszParameter[1] = null;
      aszParameter[2] = null;

      /* Request data from device */
      Handler.send(szHost, aszParameter, true);

      /* Retrieve results */
      Boolean GeneralResult = Handler.isOkay();
      if ((GeneralResult != null) && (GeneralResult.booleanValue() == true)) {
        bGeneralError = false;
      }
    } catch (RPMRequestException ErrorException) {
      System.out.println("RPMSendSingleFile: sendFileToRootDir() " + ErrorException);
    } catch (RPMProtocolException ErrorException) {
    }

    try {
      // Read even after a request exception, so SentFile may be set while false is returned.
      Boolean ResponseData = (Boolean) Handler.getResult();
      if (ResponseData != null) {
        boolean bData = ResponseData.booleanValue();
        if (bData == true) {
          RPMFile NewFile = new RPMFile(false);
          // Disk type 0 is one of the types RPMSendAnyFile maps to "C:/". No path is set because
          // the file went to the root.
          NewFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
          NewFile.setInterMACFilename(szFilename);

          SentFile = NewFile;

          // Success needs both a positive result and an okay from the handler.
          if (!bGeneralError) {
            bSuccess = true;
          }
        }
      }
    } catch (RPMException ErrorException) {
      System.out.println("RPMSendSingleFile: sendFileToRootDir() " + ErrorException);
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
    // One-shot read: the stored file is handed out once, then cleared.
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

  /* Used command and command generic */
  private RPMHandler Handler;
  private RPMSendFile Command = new RPMSendFile();

  /* Transmitted file */
  private RPMFile SentFile;
}
