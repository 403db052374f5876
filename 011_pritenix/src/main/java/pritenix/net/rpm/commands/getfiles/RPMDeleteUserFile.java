/*
 * Deletes one file on a remote console by sending a five-slot parameter array through an
 * RPMHandler bound to an RPMGetFiles command, then reading the handler's result to see whether the
 * server named a deleted file. deleteFile checks its arguments, clears the previous outcome, sends
 * the request and stores the outcome in obFileWasDeleted. getDeleteFileData hands that outcome out
 * once and then resets it. Both are synchronized because they share that field and the handler.
 */
package pritenix.net.rpm.commands.getfiles;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
 * <p>Titel: RPMDeleteUserFile</p>
 * <p>Beschreibung: Klasse zum L&ouml;schen von Dateien auf einer Remote Konsole</p>
 */
public class RPMDeleteUserFile implements RPMComfortHandler {

  /**
   * Serverparameter zum L&ouml;schen einer Datei
   */
  private final String szDELETE_FILE = "1";
  private RPMHandler Handler;
  private RPMGetFiles Command;
  private Boolean obFileWasDeleted;

  public RPMDeleteUserFile(String szRpmName) throws NullPointerException, IllegalArgumentException {
    Command = new RPMGetFiles(szRpmName);
    Handler = new RPMHandler(Command);
    obFileWasDeleted = null;
  }

  /**
   * @throws NullPointerException bei nicht initialisierten Parameter
   * @throws IllegalArgumentException bei ungegzielem Dateityp
   */
  public synchronized boolean deleteFile(String szHost, RPMFile DeleteFile) throws NullPointerException,
      IllegalArgumentException {
    if (szHost == null) {
      throw new NullPointerException();
    }
    if (szHost.equals("")) {
      throw new IllegalArgumentException();
    }

    if (DeleteFile == null) {
      throw new NullPointerException();
    }
    if (DeleteFile.isDirectory()) {
      throw new IllegalArgumentException();
    }
    if (DeleteFile.getInterMACPathAndFilename() == null) {
      throw new IllegalArgumentException();
    }
    // The file's disk type must equal the one the command reports, otherwise the call is rejected
    // before anything is sent.
    if (DeleteFile.getInterMACDiskType() != Command.getDiskType()) {
      throw new IllegalArgumentException();
    }

    // Reset first so that a failed call cannot leave an outcome from an earlier call for
    // getDeleteFileData to return.
    obFileWasDeleted = null;
    // bGeneralError stays true unless isOkay returns TRUE; send exceptions are logged or
    // swallowed, so the result is still inspected below.
    boolean bGeneralError = true, bSuccess = false;
    try {
      String[] aszParameter = new String[5];
      aszParameter[0] = DeleteFile.getInterMACPathAndFilename();
      aszParameter[1] = null;
      aszParameter[2] = null;
      aszParameter[3] = null;
      // Slot 0 holds the path, slots 1 to 3 stay null and slot 4 carries the delete flag.
      aszParameter[4] = szDELETE_FILE;
      // Aufruf der Funktion
      Handler.send(szHost, aszParameter, true);
      Boolean GeneralResult = Handler.isOkay();
      if ( (GeneralResult != null) && (GeneralResult.booleanValue())) {
        bGeneralError = false;
      }
    }
    catch (RPMRequestException requestException) {
      System.out.println("RPMDeleteUserFile: deleteFile() " + requestException);
    }
    catch (RPMProtocolException protocolException) {
    }

    try {
      // Prüfe Ergebnis
      RPMGetFilesData ResponseData = (RPMGetFilesData) Handler.getResult();
      // If getResult throws or returns null, obFileWasDeleted stays null.
      if (ResponseData != null) {
        // Auf gelöschte Datei überprüfen
        String szFilename = ResponseData.getDeletedFile();
        Boolean obReturn = new Boolean(false);
        // Success needs both a deleted name and no general error; for example, if isOkay is false
        // but a name comes back, the outcome is TRUE while the method returns false.
        if (szFilename != null) {
          obReturn = new Boolean(true);
          // Datei wurde auf der Konsole gelöscht
          if (!bGeneralError) {
            bSuccess = true; // Command fully successful
          }
        }
        obFileWasDeleted = obReturn;
      }
    }
    catch (RPMException resultException) {
      System.out.println("RPMDeleteUserFile: deleteFile() " + resultException);
    }
    return bSuccess;
  }

  /**
   * @return Wurde die Datei gelöscht, null im Fehlerfall
   */
  public synchronized Boolean getDeleteFileData() {
    // The outcome is taken once: a second call returns null.
    if (obFileWasDeleted != null) {
      Boolean obTemp = obFileWasDeleted;
      obFileWasDeleted = null;
      return obTemp;
    }
    return null;
  }

  @Override
  public RPMHandler getUsedRPMHandler() {
    return Handler;
  }

  @Override
  public RPMCommand getUsedRPMCommand() {
    return Command;
  }
}
