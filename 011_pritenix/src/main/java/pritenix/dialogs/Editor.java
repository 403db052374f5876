/*
 * Provides a Swing text editor window that edits one text file at a time, kept on local disk and
 * optionally mirrored on a remote host through the FileDownload and FileUpload transfers. Menu
 * items carry fixed action commands that actionPerformed routes to the process methods. These
 * first offer to save unsaved changes and then chain the job methods: receiveJob downloads a
 * remote file to its local path, loadJob reads that local copy into the text area, saveJob writes
 * the area back to the local path, and sendJob uploads it again. The current file name, its local
 * flag, the default file and the change flag are shared state that these methods read, and restore
 * when a load fails. In user-parameter mode the menu offers only remote load and
 * save-and-activate, which after uploading sends an RPM request to reinitialize user parameters.
 */
package pritenix.dialogs;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pritenix.net.http.FileDownload;
import pritenix.net.http.FileUpload;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.reinituserparams.RPMUploadReinitUserParameter;
import pritenix.net.rpm.commands.reinituserparams.RPMUploadReinitUserParameterData;
import pritenix.online.applets.BasicOnlineApplet;
import pritenix.tools.localfile.FileAccess;

/**
 * The frame listens to its own menu items and to key events on its text area, so each user action
 * runs through actionPerformed or keyTyped on this instance.
 */
public class Editor extends JFrame implements ActionListener, KeyListener {

    /**
     * Action command that processWindowEvent sends to the registered listener once the window has
     * been closed and disposed.
     */
    public String szEDITOR_CLOSED = "editorclosed";

    private String szTitle;
    /**
     * Local path of the file shown in the text area; the empty string means a new, unnamed
     * document, which makes a save fall through to the save-as chooser.
     */
    private String szCurrentFilename;
    /**
     * When false, the file at szCurrentFilename is a local copy of a remote file, so loading first
     * downloads it and saving uploads it afterwards.
     */
    private boolean bCurrentLocal;
    /**
     * File fetched by the "Load Default" command, with bDefaultLocal telling whether it must be
     * downloaded first; an empty name makes that command do nothing.
     */
    private String szDefaultFilename;
    private boolean bDefaultLocal;
    /**
     * Remote directory handed to the transfers, or null when none was given; only a non-empty
     * constructor argument replaces the null that the menu builders set.
     */
    private String szRemotePath;
    /**
     * Either "host" or "host:port"; the transfer methods split it at the first colon.
     */
    private String szHostPort;
    private JMenuItem LoadDefaultMenu;
    private JMenuItem SaveMenu;
    private ActionListener ActListener;
    private JTextArea EditorArea;
    private boolean bChanged;
    /**
     * Selects the reduced remote-only menu and makes the save prompt use save-and-activate instead
     * of a plain save.
     */
    private boolean bUserParamMode;
    /**
     * Created on first use and then reused, so the open and save dialogs share one chooser and
     * keep its last directory.
     */
    private JFileChooser Chooser;

    public static void main(String[] aszArgs) {

        // Uses the title-only constructor, so no default file, host or remote path is set and only
        // local load and save work.
        Editor FileEditor = new Editor("PTCM-Editor");
        FileEditor.setBounds(100, 100, 600, 400);
        FileEditor.setVisible(true);
    }

    /**
     * Builds a plain local editor; CreateMenu sets every file and remote field to its empty or
     * local default.
     */
    public Editor(String szTitle) {

        // set title
        if (szTitle == null || szTitle.equals("")) {
            szTitle = BasicOnlineApplet.GetInstance().GetText("title", "Editor");
        }
        // The one-argument overload of setTitle is inherited from Frame and takes the finished
        // string; the no-argument setTitle of this class builds the string from the current file.
        super.setTitle(szTitle + " - New File");
        this.szTitle = szTitle;

        // set frame size
        setBounds(100, 100, 250, 250);

        // create menu without interMAC
        bUserParamMode = false;
        CreateMenu();
    }

    /**
     * Treats both files as local and passes empty host and remote path, so receiveJob and sendJob
     * never transfer anything for these files.
     */
    public Editor(String szTitle, String szStartFile, String szDefaultFile) {

        // normal filename
        this(szTitle, szStartFile, true, szDefaultFile, true, "", "");
    }

    public Editor(String szTitle, String szStartFile, boolean bStartFileLocal,
                   String szDefaultFile, boolean bDefaultFileLocal, String szInterMACPath,
                   String szHostPort) {

        // interMAC interface
        this(szTitle, szStartFile, bStartFileLocal, szDefaultFile, bDefaultFileLocal,
                    szInterMACPath, szHostPort, false);
    }

    /**
     * Builds the editor, opens the start file if one is given, and then keeps szDefaultFile for
     * the "Load Default" command.
     */
    public Editor(String szTitle, String szStartFile, boolean bStartFileLocal,
                   String szDefaultFile, boolean bDefaultFileLocal, String szInterMACPath,
                   String szHostPort, boolean bUserMode) {

        // set frame size
        setBounds(100, 100, 250, 250);

        // set title
        if (szTitle == null || szTitle.equals("")) {
            szTitle = BasicOnlineApplet.GetInstance().GetText("title", "Editor");
        }
        // The first title always uses the localized default title, even when szTitle is given; the
        // setTitle call after a successful load switches to szTitle.
        String szNewTitle = BasicOnlineApplet.GetInstance().GetText("title", "Editor")
                        + " - " + BasicOnlineApplet.GetInstance().GetText("title_new_file", "New file");
        super.setTitle(szNewTitle);
        this.szTitle = szTitle;

        // create menu
        bUserParamMode = bUserMode;
        // The menu has to be built before the remote settings below, because both menu builders
        // reset szHostPort and szRemotePath to null.
        if (bUserParamMode) {
            CreateMenuOnlyRemote();
        }
        else {
            CreateMenu();
        }

        // set parameter for interMAC interface
        if (szInterMACPath != null && !szInterMACPath.equals("")) {
            szRemotePath = szInterMACPath;
        }
        // Stored as given, so the three-argument constructor leaves it as "", not null, and
        // setTitle then appends the empty string after the remote label.
        this.szHostPort = szHostPort;

        // load start file, then set default filename
        if (szStartFile != null) {
            if (!bStartFileLocal) {
                // A remote start file is downloaded to this same local path, so its parent
                // directories are created first to give the download a target directory.
                createLocalPath(szStartFile);
            }
            // processLoadStart reads the default-file fields, so the start file is placed there
            // for the duration of that call; the real default file is stored right after.
            szDefaultFilename = szStartFile;
            bDefaultLocal = bStartFileLocal;
            // Runs before the frame is visible, which is why processLoadStart reports errors
            // through ShowErrorMsg.
            processLoadStart();
        }
        bDefaultLocal = bDefaultFileLocal;
        szDefaultFilename = szDefaultFile;

        // Normalised to "" so that later equals checks on this field cannot throw for a null
        // argument.
        if (szDefaultFilename == null) {
            szDefaultFilename = "";
        }
        if (!szDefaultFilename.equals("")) {
            // default filename exists
            setEnabled(true);
        }
        else {
            // Without a default file there is nothing to download, so it is treated as local and
            // no directory is created for it.
            bDefaultLocal = true;
        }
        // Creates the parent directories of a remote default file now, so a later "Load Default"
        // can download into them.
        if(!bDefaultLocal) {
            createLocalPath(szDefaultFilename);
        }
    }

    // ------------ implementation of ActionListener ---------------

    public void actionPerformed(ActionEvent Event) {

        // Dispatch goes by the fixed English command strings set in the menu builders, so
        // localized menu labels do not affect which method runs.
        String szCmd = Event.getActionCommand();
        if (szCmd.equals("New")) {
            processNew();
        }
        else if (szCmd.equals("Load")) {
            processLoad();
        }
        else if (szCmd.equals("Load Default")) {
            processLoadDefault();
        }
        else if (szCmd.equals("Load Start")) {
            processLoadStart();
        }
        else if (szCmd.equals("Save")) {
            processSave();
        }
        else if (szCmd.equals("Save Modified")) {
            processSaveNotSynchronized();
        }
        else if (szCmd.equals("Save As")) {
            processSaveAs();
        }
        else if (szCmd.equals("Save and activate")) {
            ProcessSaveReload();
        }
        else if (szCmd.equals("Exit")) {
            processExit();
        }
    }

 // ------------ implementation of KeyListener ---------------

    public void keyTyped(KeyEvent Evt) {

        // keyTyped - fileModified
        fileModified();
    }

    /**
     * Only keyTyped counts; pressed and released events need no handling.
     */
    public void keyPressed(KeyEvent Evt) {
    }

    public void keyReleased(KeyEvent Evt) {
    }

    // ------------ methods for WindowListener ---------------

    public void setActionListener(ActionListener ActListener) {
        // Only one listener is held; a second call replaces the first.
        this.ActListener = ActListener;
    }

    /**
     * WINDOW_CLOSING runs the exit path, and the dispose inside it makes Swing deliver
     * WINDOW_CLOSED, which is when the listener gets the szEDITOR_CLOSED command.
     */
    protected void processWindowEvent(WindowEvent Evt) {

        // Calling the superclass first keeps the frame's own close handling and the registered
        // WindowListeners working.
        super.processWindowEvent(Evt);

        if (Evt.getID() == WindowEvent.WINDOW_CLOSING) {
            processExit();
        }
        else if (Evt.getID() == WindowEvent.WINDOW_CLOSED && ActListener != null) {
            ActListener.actionPerformed(new ActionEvent(this, 0, szEDITOR_CLOSED, 0));
        }
    }

    // ------------ processing methods ---------------

    private synchronized void processNew() {

        // check for modified file and save if necessary
        processFileWasModified();

        // processing for new file
        newJob();
        // With szCurrentFilename now "", the title shows the localized new-file text.
        setTitle();

        // no file was modified
        fileNotModified();
    }

    /**
     * The unsaved-changes prompt comes before the chooser, so it is shown even if the user then
     * cancels the chooser.
     */
    private synchronized void processLoad() {

        // check for modified file and save if necessary
        processFileWasModified();

        // processing for load file
        System.out.println("processLoad ");
        // getFilename returns false on cancel and leaves the current name untouched, so nothing
        // else happens in that case.
        if (getFilename()) {
            if (loadJob()) {
                // getFilename has already marked the chosen file as local, so the title shows it
                // in plain brackets.
                setTitle();
                fileNotModified();
            }
            else {
                // error loading file
                String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_loading_file", "Error while loading file!");
                String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR", "Error");
                JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Points the current-file fields at the default file, downloads it if it is remote, and reads
     * it into the area; on either failure the previous name and local flag are put back, so the
     * title and later saves still refer to the file that was open before.
     */
    private synchronized void processLoadDefault() {

        // check for modified file and save if necessary
        processFileWasModified();

        // processing for load default file
        if (!szDefaultFilename.equals("")) {
            String szOldFilename = szCurrentFilename;
            boolean bOldLocal = bCurrentLocal;
            szCurrentFilename = szDefaultFilename;
            bCurrentLocal = bDefaultLocal;
            // For a remote default file receiveJob downloads it to szCurrentFilename, and loadJob
            // then reads that local copy.
            if (receiveJob()) {
                if (loadJob()) {
                    setTitle();
                    fileNotModified();
                }
                else {
                    // error loading file
                    szCurrentFilename = szOldFilename;
                    bCurrentLocal = bOldLocal;
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_loading__defaultfile", "Error while loading default file!");
                    String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR", "Error");
                    JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
                }
            }
            else {
                // error receiving file
                szCurrentFilename = szOldFilename;
                bCurrentLocal = bOldLocal;
                String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_receive_defaultfile", "Error while receiving default file!");
                String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR", "Error");
                JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Same sequence as processLoadDefault, but used while the constructor has placed the start
     * file in the default-file fields; errors go through ShowErrorMsg because the frame may not be
     * visible yet.
     */
    private synchronized void processLoadStart() {

        // check for modified file and save if necessary
        processFileWasModified();

        // processing for load start file
        if (!szDefaultFilename.equals("")) {
            String szOldFilename = szCurrentFilename;
            boolean bOldLocal = bCurrentLocal;
            szCurrentFilename = szDefaultFilename;
            bCurrentLocal = bDefaultLocal;
            if (receiveJob()) {
                if (loadJob()) {
                    setTitle();
                    fileNotModified();
                }
                else {
                    // error loading file
                    szCurrentFilename = szOldFilename;
                    bCurrentLocal = bOldLocal;
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_loading_startfile", "Error while loading start file!");
                    String szTitle = BasicOnlineApplet.GetInstance().GetText("ERROR", "Error");
                    ShowErrorMsg(szMessage, szTitle);
                }
            }
            else {
                // error receiving file
                szCurrentFilename = szOldFilename;
                bCurrentLocal = bOldLocal;
                String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_receive_startfile", "Error while receiving start file!");
                String szTitle = BasicOnlineApplet.GetInstance().GetText("ERROR", "Error");
                ShowErrorMsg(szMessage, szTitle);
            }
        }
    }

    /**
     * Synchronized entry point for the menu; the unsynchronized body is also reachable through the
     * "Save Modified" command.
     */
    private synchronized void processSave() {

        // processing for save file and check involved changes
        processSaveNotSynchronized();
    }

    /**
     * Used in user-parameter mode: writes the local copy, uploads it when remote, and only if both
     * succeed clears the change flag and asks the host to reinitialize; a failed write or upload
     * shows the saving error.
     */
    private synchronized void ProcessSaveReload() {

        // processing for save file, send it as Save does, and reload
        if (saveJob() && sendJob()) {
            // The change flag is cleared directly instead of through fileNotModified, so the Save
            // item's enabled state stays as it is.
            bChanged = false;
            ProcessReload();
        }
        else {
            // error saving file
            String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_saving_file","Error while saving file!");
            String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR","Error");
            JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With a file name, writes it locally and then uploads it when it is remote; without one, asks
     * for a name like save-as, and because setFilename marks the chosen file local, that path
     * never uploads.
     */
    private void processSaveNotSynchronized() {

        // processing for save file
        if(szCurrentFilename != "") {
            // An upload is only attempted after a successful local write, because sendJob uploads
            // the file that saveJob just wrote.
            if (saveJob()) {

                // send file after local save
                if (sendJob()) {
                    // no file was modified
                    fileNotModified();
                }
                else {
                    // error sending file
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_sending_file","Error while sending file!");
                    String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR","Error");
                    JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
                }
            }
            else {
                // error saving file
                String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_saving_file","Error while saving file!");
                String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR","Error");
                JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            // process saveAs
            if (setFilename()) {
                if (saveJob()) {
                    setTitle();

                    // no remote send together with save as

                    // no file was modified
                    fileNotModified();
                }
                else {
                    // error saving file
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_saving_file","Error while saving file!");
                    String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR","Error");
                    JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Always asks for a new name and saves only locally, even when the current file is remote,
     * because setFilename clears the remote flag.
     */
    private synchronized void processSaveAs() {

        // processing for save file as
        if (setFilename()) {
            if (saveJob()) {
                setTitle();

                // no remote send together with save as

                // no file was modified
                fileNotModified();
            }
            else {
                // error saving file
                String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_saving_file","Error while saving file!");
                String szShortMessage = BasicOnlineApplet.GetInstance().GetText("ERROR","Error");
                JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The save prompt comes first; choosing No discards the edits, and a failed save shows its
     * error, but the window still closes afterwards.
     */
    private synchronized void processExit() {

        // close program
        // check for modified file and save if necessary
        processFileWasModified();

        setVisible(false);
        dispose();
    }

    // ------------ file control methods ---------------

    private void processFileWasModified() {

        // check for modified file and save if necessary
        if (wasFileModified()) {

            // after save question "Do you want to save the modified file? " 
            String szMessage = BasicOnlineApplet.GetInstance().GetText("MESSAGE_save_file","Would you like to save the modified file?");
            String szShortMessage = BasicOnlineApplet.GetInstance().GetText("MESSAGE_save","Save File");
            int nButtonOk = JOptionPane.showConfirmDialog(this, szMessage, szShortMessage,
                                                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (nButtonOk == JOptionPane.YES_OPTION) {
                // In user-parameter mode saving also triggers the remote reinitialize, matching
                // that mode's only save command.
                if (bUserParamMode) {
                    ProcessSaveReload();
                }
                else {
                    processSave();
                }
            }
        }
    }

    // ------------ job methods ---------------

    private void newJob() {

        // A new document is local and unnamed, so the next save goes through the save-as chooser.
        szCurrentFilename = "";
        bCurrentLocal = true;
        EditorArea.setText("");
    }

    /**
     * Sends an upload-reinit-user-parameter request with no parameters to szHostPort and shows
     * whether the host reports that user parameters were reinitialized.
     */
    private void ProcessReload() {
        
        try {
            // request reinitialize of user parameters
            BasicOnlineApplet.GetInstance().GetText("MESSAGE_save_activate", "Save and activate remote file.");
            RPMHandler Handler = new RPMHandler(new RPMUploadReinitUserParameter());
            String[] aszParameter = new String[0];
            Handler.send(szHostPort, aszParameter, true);

            // check result
            Boolean GeneralResult = Handler.isOkay();
            // isOkay returns a Boolean; a null or false result is treated as not ready and only
            // logged, without a dialog.
            if (GeneralResult != null && GeneralResult.booleanValue()) {
                // The result is cast to the data type that matches the command given to the
                // handler.
                RPMUploadReinitUserParameterData Data = (RPMUploadReinitUserParameterData)Handler.getResult();
                boolean bIsReinit = Data.getUserParamReinit();
                if (bIsReinit) {
                    // reinitialize succeeded
                    String szShortMessage = BasicOnlineApplet.GetInstance().GetText("MESSAGE_save_reload","Save and Reload");
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("MESSAGE_reload_finished","Reload finished");
                    JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.INFORMATION_MESSAGE);
                }
                else {
                    // reinitialize not succeeded
                    String szShortMessage = BasicOnlineApplet.GetInstance().GetText("MESSAGE_save_reload","Save and Reload");
                    String szMessage = BasicOnlineApplet.GetInstance().GetText("ERROR_reload","Not reloaded");
                    JOptionPane.showMessageDialog(this, szMessage, szShortMessage, JOptionPane.ERROR_MESSAGE);
                }
            }
            else {
                // handler not ready
                System.err.println("Editor.ProcessReload(): wrong handler");
            }
        }
        catch (RPMRequestException ErrorException1) {
            System.err.println("Editor.ProcessReload-> " + ErrorException1);
        }
        catch (RPMProtocolException ErrorException2) {
            System.err.println("Editor.ProcessReload-> " + ErrorException2);
        }
        catch (RPMException ErrorException3) {
            System.err.println("Editor.ProcessReload-> " + ErrorException3);
        }
    }

    /**
     * Returns true at once for local files, since the text is read from the local path anyway; for
     * remote files it returns the download result.
     */
    private boolean receiveJob() {

        boolean bSuccess = false;

        if (!bCurrentLocal) {
            // remote receive job
            setWaitCursor(true);
            String szInfoTitle = szTitle;
            if (szTitle == null || szTitle.equals("")) {
                szInfoTitle = BasicOnlineApplet.GetInstance().GetText("title", "Editor");
            }
            // The download target is the local path itself, so loadJob can read szCurrentFilename
            // afterwards as if it were local.
            bSuccess = ReceiveRemoteFile(szHostPort, new File(szCurrentFilename));
            // The cursor is reset after the transfer; ReceiveRemoteFile catches its own
            // exceptions, so this line is reached on failure too.
            setWaitCursor(false);
        }
        else {
            // local receive job
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Mirror of receiveJob: local files need no upload and count as success, and remote files are
     * uploaded from their local copy.
     */
    private boolean sendJob() {

        boolean bSuccess = false;

        if (!bCurrentLocal) {
            // remote send job
            setWaitCursor(true);
            String szInfoTitle = szTitle;
            if (szTitle == null || szTitle.equals("")) {
                szInfoTitle = BasicOnlineApplet.GetInstance().GetText("title", "Editor");
            }
            bSuccess = SendLocalFile(szHostPort, new File(szCurrentFilename));
            setWaitCursor(false);
        }
        else {
            // local send job
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Reads the whole local file into memory, decodes it with the platform default charset, and
     * removes every carriage return before showing it; any exception, including a missing file,
     * yields false, and a failing close also yields false after the text has been shown.
     */
    private boolean loadJob() {

        boolean bSuccess = true;
        RandomAccessFile Datafile = null;

        try {
            System.out.println("loadJob: " + szCurrentFilename);
            // open file read-only
            Datafile = new RandomAccessFile(szCurrentFilename, "r");
            // The buffer is sized from the file length, so readFully fills it exactly; an empty
            // file gives a zero-length array and an empty text area.
            byte[] abOriginalData = new byte[(int)Datafile.length()];

            // read and display file
            Datafile.readFully(abOriginalData);

            // map line delimiter
            StringBuffer EditText = new StringBuffer("");
            // With returnDelims set, each '\r' and '\n' comes back as a one-character token, for
            // example "a\r\nb" gives "a", "\r", "\n", "b", which the loop below turns into "a\nb";
            // a lone '\r', as in "a\rb", is dropped and gives "ab".
            StringTokenizer LineSeparator = new StringTokenizer(new String(abOriginalData), "\r\n", true);
            while (LineSeparator.hasMoreTokens()) {
                String szToken = LineSeparator.nextToken();
                if (szToken.equals("\n")) {
                    // only "\n" line separator
                    EditText.append("\n");
                }
                else if (szToken.equals("\r")) {
                    // nothing
                }
                else {
                    // File-Text
                    EditText.append(szToken);
                }
            }
            EditorArea.setText(EditText.toString());
            // Moves the caret, and with it the view, to the start of the loaded text.
            EditorArea.setCaretPosition(0);
        }
        catch (Exception ErrorException) {
            bSuccess = false;
        }
        finally {
            try {
                if (Datafile != null) {
                    Datafile.close();
                }
            }
            catch (Exception DummyException) {
                bSuccess = false;
            }
        }

        return bSuccess;
    }

    /**
     * Writes the text area to the local path, turning line feeds into CRLF; it returns false if
     * the old file could not be deleted, if opening or writing throws, or if the close fails.
     */
    private boolean saveJob() {

        boolean bSuccess = true;

        // delete existing file before
        try {
            File HelpFile = new File(szCurrentFilename);
            // RandomAccessFile in "rw" mode does not truncate an existing file, so without this
            // delete a shorter text would leave old bytes at the end; delete only reports failure
            // through its return value, which is not checked.
            HelpFile.delete();
        }
        catch (SecurityException DummyException) {
            // Once set here the result stays false even when the write below succeeds, since
            // nothing sets it back to true.
            bSuccess = false;
        }

        // write file
        RandomAccessFile RandFile = null;

        try {
            // Mode "rw" creates the file if it is missing, but not its parent directories.
            RandFile = new RandomAccessFile(szCurrentFilename, "rw");

            // map line delimiter
            String szText = EditorArea.getText();
            // Each '\n' from the text area is written as "\r\n", which reverses the mapping done
            // in loadJob. The text is encoded with the platform default charset, as loadJob decodes it.
            StringTokenizer LineSeparator = new StringTokenizer(szText, "\n", true);
            // A trailing line break in the area ends the file with a CRLF, so a load followed by a
            // save keeps the line breaks unchanged.
            while (LineSeparator.hasMoreTokens()) {
                String szToken = LineSeparator.nextToken();
                if (szToken.equals("\n")) {
                    // new line
                    RandFile.writeBytes("\r\n");
                }
                else {
                    // File-Text
                    RandFile.write(szToken.getBytes());
                }
            }
        }
        catch (Exception ErrorException) {
            bSuccess = false;
        }
        finally {
            try {
                if (RandFile != null) {
                    RandFile.close();
                }
            }
            catch (Exception exc) {
                bSuccess = false;
            }
        }

        return bSuccess;
    }

    /**
     * Shows the open dialog; on approval the chosen path becomes the current file and is marked
     * local, and on cancel the current file stays unchanged and false is returned.
     */
    private boolean getFilename() {

        boolean bNoError = true;
        BasicOnlineApplet.GetInstance().GetText("MESSAGE_loading_file", "Loading");
        String szHelp = "";

        if (Chooser == null) {
            Chooser = new JFileChooser();
        }
        // The directory part is computed before the dialog, but the approve branch overwrites
        // szHelp and the cancel branch returns false, so it never reaches szCurrentFilename.
        if (szCurrentFilename != "" && szCurrentFilename.lastIndexOf(File.separator) > -1) {
            szHelp = szCurrentFilename.substring(0, szCurrentFilename.lastIndexOf(File.separator));
        }
        int nReturnChooserOk = Chooser.showOpenDialog(this);
        if (nReturnChooserOk == JFileChooser.APPROVE_OPTION) {
            File FileText = Chooser.getSelectedFile();
            szHelp = FileText.getPath();
        }
        else {
            System.err.println("Editor-> FileChooser Error");
            bNoError = false;
        }
        if (bNoError) {
            szCurrentFilename = szHelp;
            bCurrentLocal = true;
        }

        return bNoError;
    }

    /**
     * Same as getFilename but with the save dialog; the chosen path is always marked local, which
     * is what keeps save-as from uploading.
     */
    private boolean setFilename() {

        boolean bNoError = true;
        BasicOnlineApplet.GetInstance().GetText("MESSAGE_saving_as", "Save As...");
        String szHelp = "";

        if (szCurrentFilename != "" && szCurrentFilename.lastIndexOf(File.separator) > -1) {
            szHelp = szCurrentFilename.substring(0, szCurrentFilename.lastIndexOf(File.separator));
        }
        if (Chooser == null) {
            Chooser = new JFileChooser();
        }
        int nReturnChooserOk = Chooser.showSaveDialog(this);
        if (nReturnChooserOk == JFileChooser.APPROVE_OPTION) {
            File FileText = Chooser.getSelectedFile();
            szHelp = FileText.getPath();
        }
        else {
            bNoError = false;
            System.err.println("Editor-> FileChooser Error");
        }
        if (bNoError) {
            szCurrentFilename = szHelp;
            bCurrentLocal = true;
        }

        return bNoError;
    }

    /**
     * Downloads the named file into the parent directory of the target file and returns true only
     * when ExecTransfer returns without throwing.
     */
    private boolean ReceiveRemoteFile(String szHost, File TargetFile) {

        boolean bSuccess = false;

        try {
            File TargetDir = TargetFile.getParentFile();
            String szName = TargetFile.getName();
            FileDownload DownRequest = null;
            // Splits at the first colon, so "host:8080" becomes host "host" and port 8080; without
            // a colon the constructor without a port is used.
            int nPortIndex = szHost.indexOf(":");
            if (nPortIndex != -1) {
                // A non-numeric port throws NumberFormatException, which the catch below turns
                // into a false result, as it does a null szHost.
                int nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
                String szPureHost = szHost.substring(0, nPortIndex);
                DownRequest = new FileDownload(szPureHost, nPort, TargetDir, szName, null);
            }
            else {
                // no port given
                DownRequest = new FileDownload(szHost, TargetDir, szName, null);
            }
            FileDownload download = DownRequest;
            // The remote location is passed as the REMOTE_DISK_FLASH constant together with
            // szRemotePath, which may be null.
            DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, szRemotePath);
            DownRequest.SetClearArchiveFlag(false);
            DownRequest.SetDeleteFlag(false);
            DownRequest.ExecTransfer();
            bSuccess = true;
        }
        catch (Exception Exc) {
            System.err.println("ReceiveRemoteFile - " + Exc);
        }

        return bSuccess;
    }

    /**
     * Uploads the file from its parent directory to the remote directory and returns true only
     * when ExecTransfer returns without throwing.
     */
    private boolean SendLocalFile(String szHost, File SourceFile) {

        boolean bSuccess = false;

        try {
            File TargetDir = SourceFile.getParentFile();
            String szName = SourceFile.getName();
            FileUpload UpRequest = null;

            // Same host and port split as in ReceiveRemoteFile, with the same false result for a
            // malformed port.
            int nPortIndex = szHost.indexOf(":");
            if (nPortIndex != -1) {
                int nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
                String szPureHost = szHost.substring(0, nPortIndex);
                UpRequest = new FileUpload(szPureHost, nPort, TargetDir, szName);
            }
            else {
                // no port given
                UpRequest = new FileUpload(szHost, TargetDir, szName);
            }
            // The remote directory is prefixed with "C:/", so a szRemotePath of "cfg" gives
            // "C:/cfg" and a null one gives "C:/".
            UpRequest.SetRemoteDir("C:/" + (szRemotePath != null ? szRemotePath : ""));
            UpRequest.ExecTransfer();
            bSuccess = true;
        }
        catch (Exception Exc) {
            System.err.println("SendLocalFile - " + Exc);
        }
        return bSuccess;
    }

    // changing methods ---------------

    private void setTitle() {

        StringBuffer Title = new StringBuffer();
        if (szTitle != null && !szTitle.equals("")) {
            Title.append(szTitle);
        }
        else {
            Title.append(BasicOnlineApplet.GetInstance().GetText("title", "Editor"));
        }
        Title.append(" - ");

        if (szCurrentFilename != null && !szCurrentFilename.equals("")) {
            if (!bCurrentLocal) {
                String szSignalmaster = BasicOnlineApplet.GetInstance().GetText("signalmaster", "Signalmaster");
                // Without a host only the label and two spaces are written before the remote path
                // and file name.
                if (szHostPort != null) {
                    Title.append("[" + szSignalmaster);
                    Title.append(szHostPort);
                    Title.append("  ");
                }
                else {
                    Title.append("[" + szSignalmaster + "  ");
                }
                if (szRemotePath != null) {
                    Title.append("C:/");
                    Title.append(szRemotePath);
                    Title.append("  ");
                }
                Title.append(szCurrentFilename);
                Title.append("]");
            }
            else {
                Title.append("[");
                Title.append(szCurrentFilename);
                Title.append("]");
            }
        }
        else {
            Title.append(BasicOnlineApplet.GetInstance().GetText("title_new_file", "New File"));
        }
        setTitle(Title.toString());
    }

    private void setWaitCursor(boolean bWaitCursor) {

        if (bWaitCursor) {
            // The wait cursor is shown only while receiveJob or sendJob run a transfer, and each
            // of them resets it afterwards.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Called for every typed key, so the flag is set even for keys that leave the text the same;
     * edits that arrive without a key-typed event do not set it.
     */
    private void fileModified() {

        // SaveMenu must never be null here, which is why CreateMenuOnlyRemote creates one even
        // though it never adds it to the menu.
        SaveMenu.setEnabled(true);
        bChanged = true;
    }

    private void fileNotModified() {

        // In user-parameter mode the Save item is not in the menu, so its enabled state is left as
        // it is and only the flag is cleared.
        if (!bUserParamMode) {
            SaveMenu.setEnabled(false);
        }
        bChanged = false;
    }

    // ---------------- get infos ---------------

    private boolean wasFileModified() {

        return bChanged;
    }

    // ---------------- initializing ---------------

    private void CreateMenu() {

        // create menu
        String szMenuTitle = BasicOnlineApplet.GetInstance().GetText("MenuTitle","File");
        JMenu FileMenu = new JMenu(szMenuTitle);
        JMenuItem NewMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu1Item1", "New"));
        NewMenu.setActionCommand("New");
        JMenuItem LoadMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu1Item2", "Local Load"));
        LoadMenu.setActionCommand("Load");
        JMenuItem LoadDefaultMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu1Item3", "Remote Load"));
        LoadDefaultMenu.setActionCommand("Load Default");
        this.LoadDefaultMenu = LoadDefaultMenu;
        JMenuItem SaveMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu1Item4", "Remote Save"));
        SaveMenu.setActionCommand("Save");
        // Save starts disabled and becomes enabled on the first typed key, then is disabled again
        // after each successful load or save.
        SaveMenu.setEnabled(false);
        this.SaveMenu = SaveMenu;
        JMenuItem SaveAsMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu1Item5", "Local Save As"));
        SaveAsMenu.setActionCommand("Save As");
        JMenuItem ExitMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Exit", "Exit"));
        ExitMenu.setActionCommand("Exit");

        // activate commands
        NewMenu.addActionListener(this);
        LoadMenu.addActionListener(this);
        LoadDefaultMenu.addActionListener(this);
        SaveMenu.addActionListener(this);
        SaveAsMenu.addActionListener(this);
        ExitMenu.addActionListener(this);

        // fill file menu
        FileMenu.add(NewMenu);
        FileMenu.addSeparator();
        FileMenu.add(LoadMenu);
        FileMenu.add(LoadDefaultMenu);
        FileMenu.addSeparator();
        FileMenu.add(SaveMenu);
        FileMenu.add(SaveAsMenu);
        FileMenu.addSeparator();
        FileMenu.add(ExitMenu);

        // fill menu
        JMenuBar ControlMenu = new JMenuBar();
        ControlMenu.add(FileMenu);

        // display menu
        setJMenuBar(ControlMenu);

        // create text area for editor
        EditorArea = new JTextArea();

        // set plain font for editoring
        Font PlainFont = new Font("Courier", Font.PLAIN, 12);
        EditorArea.setFont(PlainFont);
        JScrollPane EditorScrollPane = new JScrollPane(EditorArea);
        getContentPane().add(EditorScrollPane);
        // The key listener on the text area is the only way the change flag gets set.
        EditorArea.addKeyListener(this);

        // initialize parameter
        bChanged = false;
        ActListener = null;
        bCurrentLocal = true;
        szCurrentFilename = "";
        bDefaultLocal = true;
        szDefaultFilename = "";
        szHostPort = null;
        szRemotePath = null;
    }

    /**
     * Builds the menu for user-parameter mode, which has only remote load, save-and-activate and
     * exit, and resets the same fields as CreateMenu.
     */
    private void CreateMenuOnlyRemote() {

        // create menu
        String szMenuTitle = BasicOnlineApplet.GetInstance().GetText("MenuTitle", "File");
        JMenu FileMenu = new JMenu(szMenuTitle);
        // Created but never added to the menu or given a listener; it only needs to exist so that
        // fileModified and fileNotModified can call setEnabled on it.
        SaveMenu = new JMenuItem("Save");
        JMenuItem LoadRemote = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu2Item1", "Remote Load"));
        // Reuses the "Load Default" command, so this item downloads and loads the default file
        // through processLoadDefault.
        LoadRemote.setActionCommand("Load Default");
        JMenuItem SaveAndReload = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Menu2Item2", "Save and activate"));
        SaveAndReload.setActionCommand("Save and activate");
        JMenuItem ExitMenu = new JMenuItem(BasicOnlineApplet.GetInstance().GetText("Exit", "Exit"));
        ExitMenu.setActionCommand("Exit");

        // activate commands
        LoadRemote.addActionListener(this);
        SaveAndReload.addActionListener(this);
        ExitMenu.addActionListener(this);

        // fill file menu
        FileMenu.add(LoadRemote);
        FileMenu.addSeparator();
        FileMenu.add(SaveAndReload);
        FileMenu.addSeparator();
        FileMenu.add(ExitMenu);

        // fill menu
        JMenuBar ControlMenu = new JMenuBar();
        ControlMenu.add(FileMenu);

        // display menu
        setJMenuBar(ControlMenu);

        // create text area for editor
        EditorArea = new JTextArea();

        // set plain font for editoring
        Font PlainFont = new Font("Courier", Font.PLAIN, 12);
        EditorArea.setFont(PlainFont);
        JScrollPane EditorScrollPane = new JScrollPane(EditorArea);
        getContentPane().add(EditorScrollPane);
        EditorArea.addKeyListener(this);

        // initialize parameter
        bChanged = false;
        ActListener = null;
        bCurrentLocal = true;
        szCurrentFilename = "";
        bDefaultLocal = true;
        szDefaultFilename = "";
        szHostPort = null;
        szRemotePath = null;
    }

    /**
     * Passes the directory part of the file name to FileAccess.createLocalPath, so "cfg/a.txt"
     * with "/" as the separator gives "cfg"; a null or empty name, or one without a separator,
     * creates nothing.
     */
    private void createLocalPath(String szFilename) {
        if(szFilename == null || szFilename.equals("")) 
            return;

        int nSepIndex = szFilename.lastIndexOf(File.separator);

        if(nSepIndex > -1) {
            try {
                String szLocalPath = szFilename.substring(0, nSepIndex);
                FileAccess FA = new FileAccess();
                FA.createLocalPath(szLocalPath);
            } catch(StringIndexOutOfBoundsException ErrorException) {
                return;
            }
        }
    }

    /**
     * During construction the frame is not yet visible, so the dialog is given no parent and is
     * centered on the screen rather than on a hidden window.
     */
    private void ShowErrorMsg(String szMessage, String szTitle) {
        Component Parent = isVisible() ? this : null;
        JOptionPane.showMessageDialog(Parent, szMessage, szTitle, JOptionPane.ERROR_MESSAGE);
    }
}
