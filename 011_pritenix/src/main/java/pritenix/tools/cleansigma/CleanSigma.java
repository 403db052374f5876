/*
 * Builds a Swing window that sends file maintenance commands to a host given by name or IP
 * address, and appends the outcome of each command to a status log. A click on Delete, Upload or
 * Save, or Enter in the host field, reaches actionPerformed. That method validates the host into
 * the shared szHost field, then dispatches on the action command to DeleteFiles, UploadFiles or
 * SaveFiles. Each of these builds a parameter array and passes it to SendRpmCommand, which creates
 * an RpmSendCommandHandler for a numeric command (1 for delete, 2 for upload and download). Each
 * result is reported through SetDisplayMsg. szHost must be set before any send, because
 * SendRpmCommand reads it rather than taking it as a parameter.
 */
package pritenix.tools.cleansigma;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pritenix.dialogs.PasswordAuthenticator;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.sendcommand.RpmSendCommandHandler;

/**
 * The user interface for the utility program CleanSigma.
 * It acts as a wrapper to send the commands to the Signalmaster.
 */
public class CleanSigma extends JFrame implements ActionListener
{
    /**
     * Constructs the whole widget tree through Init, so every component field is non-null once the
     * constructor returns.
     */
    public CleanSigma()
    {
        // The string passed to JFrame becomes the window title.
        super("CleanSigma");
        Init();
    }

    /**
     * Launch the application.
     * @param aszArgs Arguments are not used.
     */
    public static void main(String aszArgs[])
    {
        // Creates the frame, then places it at (100,100) with a size of 400 by 430 pixels before
        // showing it.
        CleanSigma Cleaner = new CleanSigma();

        Cleaner.setLocation(100, 100);
        Cleaner.setSize(400, 430);
        Cleaner.setVisible(true);
        // EXIT_ON_CLOSE ends the JVM when the window closes. Without it, the default HIDE_ON_CLOSE
        // would leave the process running with no visible window.
        Cleaner.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Invoked when an action occurs.
     * @param ActionEvt The <code>ActionEvent</code> object.
     */
    @Override
    public void actionPerformed(ActionEvent ActionEvt)
    {
        // A button's action command is its label, so it matches one of the *_BUTTON_TEXT
        // constants. For the host text field the command is the typed text, which normally matches
        // no branch.
        String szCommand = ActionEvt.getActionCommand();

        // The host is checked for every event, including Enter in the host field. An unresolvable
        // entry therefore always appends "Invalid host address!", turns the label red and leaves
        // szHost null.
        szHost = GetUserEntry();

        // The label constants are used both to create the buttons and to compare here, so renaming
        // a label keeps the dispatch consistent.
        if (szCommand.equals(DELETE_FILES_BUTTON_TEXT))
        {
            // A send happens only with a valid host and at least one ticked box, so DeleteFiles
            // can rely on exactly one delete option being selected, given its ButtonGroup.
            if ((szHost!=null) &&
                    (HttpDeleteItem.isSelected() ||
                     PredefDeleteItem.isSelected() ||
                     ExtDeleteItem.isSelected()||
                     FinsDeleteItem.isSelected()||
                     ExtAndFinsDeleteItem.isSelected()))
            {
                DeleteFiles();
            }
        }
        else if (szCommand.equals(UPLOAD_FILES_BUTTON_TEXT))
        {
            // The upload boxes are independent, so either one or both may be ticked; UploadFiles
            // handles each separately.
            if ((szHost!=null) &&
                    (HttpUploadItem.isSelected() ||
                     PredefUploadItem.isSelected()))
            {
                UploadFiles();
            }
        }
        else if (szCommand.equals(SAVE_FILES_BUTTON_TEXT))
        {
            // The save check mirrors the upload check: a valid host and at least one of the two
            // boxes.
            if ((szHost!=null) &&
                    (HttpSaveItem.isSelected() ||
                     PredefSaveItem.isSelected()))
                {
                    SaveFiles();
                }
        }
    }

    /** Initialize the GUI elements. */
    private void Init()
    {
        // Installs a process-wide default Authenticator, so any java.net authentication request
        // made later by the command handler goes to PasswordAuthenticator.
        PasswordAuthenticator Authentication = new PasswordAuthenticator();
        Authenticator.setDefault(Authentication);

        setBackground(new Color(204, 204, 204));
        getContentPane();
        // One GridBagLayout is used for the content pane; each panel is added and then given its
        // constraints on this same layout object.
        GridBagLayout GB = new GridBagLayout();

        int nCenter = GridBagConstraints.CENTER;
        int nBoth = GridBagConstraints.BOTH;

        // Use a grid bag layout
        getContentPane().setLayout(GB);

        // Upper panel
        JPanel HostPanel = GetHostPanel();
        getContentPane().add(HostPanel);
        // Row 0: the host panel spans all three columns (gridwidth 3), with weightx 1 and weighty
        // 0, so it widens but never grows taller.
        GB.setConstraints(HostPanel,
                          new GridBagConstraints(0, 0, 3, 1, 1, 0,
                          nCenter, nBoth, new Insets(10, 5, 1, 5), 0, 0));

        // Panel for the "delete files" button
        JPanel DeletePanel = GetDeletePanel();
        getContentPane().add(DeletePanel);
        // Row 1 holds three side-by-side panels in columns 0, 1 and 2, each with weighty 0.
        GB.setConstraints(DeletePanel,
                          new GridBagConstraints(0, 1, 1, 1, 1, 0,
                          nCenter, nBoth, new Insets(5, 5, 1, 1), 0, 0));

        // Panel for the "upload files" button
        JPanel UploadPanel = GetUploadPanel();
        getContentPane().add(UploadPanel);
        GB.setConstraints(UploadPanel,
                          new GridBagConstraints(1, 1, 1, 1, 1, 0,
                          nCenter, nBoth, new Insets(5, 1, 1, 1), 0, 0));

        // Panel for the "save files" button
        JPanel SavePanel = GetSavePanel();
        getContentPane().add(SavePanel);
        // weightx 1.4 against 1 and 1 gives the save column 1.4 of every 3.4 units of extra width,
        // which is about 41 percent.
        GB.setConstraints(SavePanel,
                          new GridBagConstraints(2, 1, 1, 1, 1.4, 0,
                          nCenter, nBoth, new Insets(5, 1, 1, 5), 0, 0));

        // Panel for the information for the user
        JPanel ResultPanel = GetResultPanel();
        getContentPane().add(ResultPanel);
        // Row 2: the status panel spans all three columns and is the only part with weighty 1, so
        // it takes all extra height when the window is resized.
        GB.setConstraints(ResultPanel,
                          new GridBagConstraints(0, 2, 3, 1, 1, 1,
                          nCenter, nBoth, new Insets(5, 5, 5, 5), 0, 0));
    }

    /** Fill the host panel. */
    private JPanel GetHostPanel()
    {
        // Initialize all needed container.
        JPanel HostPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));

        // Set a border
        HostPanel.setBorder(BorderFactory.createEtchedBorder());

        // Add all elements.
        HostLabel = new JLabel(HOST_LABEL_TEXT);
        HostLabel.setForeground(Color.black);
        HostPanel.add(HostLabel);

        // Enter in this field fires actionPerformed with the field text as its command, which
        // still triggers host validation.
        HostTextField = new JTextField();
        HostTextField.setColumns(20);
        // The frame itself is the single listener for the field and all three buttons.
        HostTextField.addActionListener(this);
        HostPanel.add(HostTextField);

        return HostPanel;
    }

    /** Fill the delete panel. */
    private JPanel GetDeletePanel()
    {
        // Initialize all needed container.
        GridBagLayout GB = new GridBagLayout();
        int nCenter = GridBagConstraints.CENTER;
        int nBoth = GridBagConstraints.BOTH;

        JPanel DeletePanel = new JPanel();
        DeletePanel.setLayout(GB);
        // The panel border is titled with the same constant as its button, so the title and the
        // action command stay identical.
        DeletePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                               DELETE_FILES_BUTTON_TEXT,
                                                                javax.swing.border.TitledBorder.CENTER,
                                                                javax.swing.border.TitledBorder.TOP,
                                                                getFont(), Color.black));
        // Panel for legend check box
        JPanel DeleteItemsPanel = new JPanel();
        // Five rows, one per delete option. The upload and save panels reuse this row count, so
        // all three option lists reserve the same height.
        DeleteItemsPanel.setLayout(new GridLayout(5, 1));
        DeletePanel.add(DeleteItemsPanel);
        GB.setConstraints(DeleteItemsPanel,
                          new GridBagConstraints(0, 0, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));

        // Add all items, only one of them can be selected
        // "http"
        ButtonGroup DelItemsGroup = new ButtonGroup();
        // The ButtonGroup makes these boxes mutually exclusive: at most one can be ticked at a
        // time. Once one is ticked, clicking it again cannot clear the selection.
        HttpDeleteItem = new JCheckBox("http", false);
        DelItemsGroup.add(HttpDeleteItem);
        DeleteItemsPanel.add(HttpDeleteItem);

        // "predef"
        PredefDeleteItem = new JCheckBox("predef", false);
        DelItemsGroup.add(PredefDeleteItem);
        DeleteItemsPanel.add(PredefDeleteItem);

        // "ext"
        ExtDeleteItem = new JCheckBox("ext", false);
        DelItemsGroup.add(ExtDeleteItem);
        DeleteItemsPanel.add(ExtDeleteItem);

        // "fins"
        FinsDeleteItem = new JCheckBox("fins", false);
        DelItemsGroup.add(FinsDeleteItem);
        DeleteItemsPanel.add(FinsDeleteItem);

        // "extandfins"
        ExtAndFinsDeleteItem = new JCheckBox("extandfins", false);
        DelItemsGroup.add(ExtAndFinsDeleteItem);
        DeleteItemsPanel.add(ExtAndFinsDeleteItem);

        // Add the button
        DeleteFilesButton = new JButton(DELETE_FILES_BUTTON_TEXT);
        DeleteFilesButton.addActionListener(this);
        DeletePanel.add(DeleteFilesButton);
        GB.setConstraints(DeleteFilesButton,
                          new GridBagConstraints(0, 1, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));
        return DeletePanel;
    }

    /** Fill the upload panel. */
    private JPanel GetUploadPanel()
    {
        // Initialize all needed container.
        GridBagLayout GB = new GridBagLayout();
        int nCenter = GridBagConstraints.CENTER;
        int nBoth = GridBagConstraints.BOTH;

        JPanel UploadPanel = new JPanel();
        UploadPanel.setLayout(GB);
        UploadPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                               UPLOAD_FILES_BUTTON_TEXT,
                                                               javax.swing.border.TitledBorder.CENTER,
                                                               javax.swing.border.TitledBorder.TOP,
                                                               getFont(), Color.black));
        // Panel for legend check box
        JPanel UploadItemsPanel = new JPanel();
        // Only two of the five grid rows are filled; the empty rows keep this panel the same
        // height as the delete list.
        UploadItemsPanel.setLayout(new GridLayout(5, 1));
        UploadPanel.add(UploadItemsPanel);
        GB.setConstraints(UploadItemsPanel,
                          new GridBagConstraints(0, 0, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));

        // Add all items
        // "http"
        HttpUploadItem = new JCheckBox("http");
        // There is no ButtonGroup here, so both upload boxes may be ticked together and each
        // causes its own command.
        UploadItemsPanel.add(HttpUploadItem);

        // "predef"
        PredefUploadItem = new JCheckBox("predef");
        UploadItemsPanel.add(PredefUploadItem);

        // Add an "Upload files" button
        UploadFilesButton = new JButton(UPLOAD_FILES_BUTTON_TEXT);
        UploadFilesButton.addActionListener(this);
        UploadPanel.add(UploadFilesButton);
        GB.setConstraints(UploadFilesButton,
                          new GridBagConstraints(0, 1, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));

        return UploadPanel;
    }

    /** Fill the save panel. */
    private JPanel GetSavePanel()
    {
        // Initialize all needed container.
        GridBagLayout GB = new GridBagLayout();
        int nCenter = GridBagConstraints.CENTER;
        int nBoth = GridBagConstraints.BOTH;

        // Panel for save button
        JPanel SavePanel = new JPanel();
        SavePanel.setLayout(GB);
        SavePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                             SAVE_FILES_BUTTON_TEXT,
                                                             javax.swing.border.TitledBorder.CENTER,
                                                             javax.swing.border.TitledBorder.TOP,
                                                             getFont(), Color.black));
        // Panel for legend check box
        JPanel SaveItemsPanel = new JPanel();
        // Same five-row grid as the other option panels, so the save list lines up with them.
        SaveItemsPanel.setLayout(new GridLayout(5, 1));
        SavePanel.add(SaveItemsPanel);
        GB.setConstraints(SaveItemsPanel,
                          new GridBagConstraints(0, 0, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));

        // Add all items
        // "http"
        HttpSaveItem = new JCheckBox("http");
        // Also ungrouped: ticking both save boxes sends two download commands in sequence.
        SaveItemsPanel.add(HttpSaveItem);

        // "predef"
        PredefSaveItem = new JCheckBox("predef");
        SaveItemsPanel.add(PredefSaveItem);

        // Add a "Save files" button
        SaveFilesButton = new JButton(SAVE_FILES_BUTTON_TEXT);
        SaveFilesButton.addActionListener(this);
        SavePanel.add(SaveFilesButton);
        GB.setConstraints(SaveFilesButton,
                          new GridBagConstraints(0, 1, 1, 1, 1, 1,
                          nCenter, nBoth, new Insets(1, 5, 5, 5), 0, 0));

        return SavePanel;
    }

    /** Helper method to get the lower panel. */
    private JPanel GetResultPanel()
    {
        // The status area is the only component in this panel; BOTH fill with weights of 1 lets
        // the scroll pane use all the space the outer layout gives.
        GridBagLayout GB = new GridBagLayout();
        int nCenter = GridBagConstraints.CENTER;
        int nBoth = GridBagConstraints.BOTH;

        // Initialize the container
        JPanel ResultPanel = new JPanel();
        ResultPanel.setLayout(GB);
        ResultPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                               "Status:",
                                                               javax.swing.border.TitledBorder.CENTER,
                                                               javax.swing.border.TitledBorder.TOP,
                                                               getFont(), Color.black));
        // TextArea to show some information for the user.
        ResultDisplay = new JTextArea(5, 50);
        // A monospaced 12-point font, with word wrapping set below, so long messages break at word
        // boundaries inside the visible width.
        ResultDisplay.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // Read-only, because the area serves purely as an append-only log written by
        // SetDisplayMsg.
        ResultDisplay.setEditable(false);
        ResultDisplay.setLineWrap(true);
        ResultDisplay.setWrapStyleWord(true);

        // Add a scrollbar for the display.
        JScrollPane Scroll = new JScrollPane(ResultDisplay);
        ResultPanel.add(Scroll);
        GB.setConstraints(Scroll,
                          new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                                 nCenter, nBoth, new Insets(0, 5, 5, 5), 0, 0));

        return ResultPanel;
    }

    /** Sends the command to delete files in the selected dir. */
    private void DeleteFiles()
    {
        // One parameter slot is enough for the delete command: the name of the target chosen by
        // the ticked box.
        String[] aszParameters = new String[1];
        String szAddDisplayMsg = "";

        // The order of this chain only matters if several boxes are ticked, which the ButtonGroup
        // prevents. If none is ticked, the slot stays null and the message text stays empty.
        if (HttpDeleteItem.isSelected())
        {
            aszParameters[0] = "http";
            szAddDisplayMsg = "files in http";
        }
        else if (PredefDeleteItem.isSelected())
        {
            // The value sent for the predef box is "predefs", which is not the same as the box
            // label.
            aszParameters[0] = "predefs";
            szAddDisplayMsg = "files in predef";
        }
        else if(ExtDeleteItem.isSelected())
        {
            aszParameters[0] = "ext";
            szAddDisplayMsg = "files in ext";
        }
        else if(FinsDeleteItem.isSelected())
        {
            aszParameters[0] = "fins";
            szAddDisplayMsg = "fin files";
        }
        else if(ExtAndFinsDeleteItem.isSelected())
        {
            // For example, ticking "extandfins" sends {"extandfins"} with command 1. On success it
            // logs "Deletion of files in ext and all fin files was successfully initiated."
            aszParameters[0] = "extandfins";
            szAddDisplayMsg = "files in ext and all fin files";
        }

        // Command 1 deletes files
        if (SendRpmCommand(1, aszParameters))
                SetDisplayMsg(DELETE_FINISHED_MSG, szAddDisplayMsg);
        else
                SetDisplayMsg(DELETE_FAILED_MSG, szAddDisplayMsg);
    }

    /** Sends the command to upload the selected archives to the host. */
    private void UploadFiles()
    {
        // Command 2 is the file command (upload / download)
        if (HttpUploadItem.isSelected())
        {
            // For an upload the first parameter is "upload"; the other two strings are passed to
            // the handler unchanged.
            String[] aszParameters = {"upload", ".", "http.a"};
            if (SendRpmCommand(2, aszParameters))
                SetDisplayMsg(UPLOAD_FINISHED_MSG, "http.a");
            else
                SetDisplayMsg(UPLOAD_FAILED_MSG, "http.a");
        }

        // This is not an else branch, so with both boxes ticked http.a is sent first and predef.a
        // second, each with its own status line.
        if (PredefUploadItem.isSelected())
        {
            String[] aszParameters = {"upload", "predef", "predef.a"};
            if (SendRpmCommand(2, aszParameters))
                SetDisplayMsg(UPLOAD_FINISHED_MSG, "predef.a");
            else
                SetDisplayMsg(UPLOAD_FAILED_MSG, "predef.a");
        }
    }

    /** Sends the command to download the selected files as archives. */
    private void SaveFiles()
    {
        if (HttpSaveItem.isSelected())
        {
            // Downloads use the same command 2 as uploads; only the first parameter, "download",
            // chooses the direction.
            String[] aszParameters = {"download", "http", "http.a"};
            if (SendRpmCommand(2, aszParameters))
                SetDisplayMsg(DOWNLOAD_FINISHED_MSG, "http.a");
            else
                SetDisplayMsg(DOWNLOAD_FAILED_MSG, "http.a");
        }

        // As with uploads, this runs independently of the http branch above.
        if (PredefSaveItem.isSelected())
        {
            String[] aszParameters = {"download", "predef", "predef.a"};
            if (SendRpmCommand(2, aszParameters))
                SetDisplayMsg(DOWNLOAD_FINISHED_MSG, "predef.a");
            else
                SetDisplayMsg(DOWNLOAD_FAILED_MSG, "predef.a");
        }
    }

    /**
     * Sends one of the rpm commands using the <code>RpmSendCommandHandler</code>.
     * @param nCommand The command to send to the given host address.
     * @param aszParameters A string array that contains the parameters to send.
     */
    private boolean SendRpmCommand(int nCommand, String[] aszParameters)
    {
        // This starts as false so that every exception path returns failure, and the caller logs a
        // "failed" message.
        boolean bResult = false;

        try
        {
            // A new handler is created for each call, so no handler state carries over between
            // commands.
            RpmSendCommandHandler Handler = new RpmSendCommandHandler(nCommand);
            // Reads the shared szHost, which actionPerformed has already checked for null before
            // any caller gets here.
            bResult = Handler.SendCommand(szHost, aszParameters);
            // Success needs both the send and the reported operation result. If SendCommand
            // returns false, GetOperationResult is never queried.
            if(bResult)
                bResult = Handler.GetOperationResult();
        }
        catch(NullPointerException Exc1)
        {
            System.err.println("CleanSigma.SendRpmCommand(): One of the parameters is null.");
            System.err.println(Exc1);
        }
        catch(IllegalArgumentException Exc2)
        {
            System.err.println("CleanSigma.SendRpmCommand(): Host or parameters are invalid.");
            System.err.println(Exc2);
        }
        catch(RPMRequestException ErrorException1)
        {
            // Only this exception is shown in the window. The caller then also appends its own
            // failed message, so the log gets two entries: the send error, then for example
            // "Upload http.a to host failed!".
            System.out.println("CleanSigma.SendRpmCommand(): " + ErrorException1);
            SetDisplayMsg(SEND_ERROR_MSG, "");
        }
        catch(Exception Exc3)
        {
            // This general catch must stay after the more specific ones; otherwise they would be
            // unreachable and the class would not compile.
            System.err.println("CleanSigma.SendRpmCommand(): Something went wrong.");
            System.err.println(Exc3);    
        }

        return bResult;
    }

    /** This method gets the user entry. */
    private String GetUserEntry()
    {
        // Returns the text as typed; CheckAddress trims only a copy for its lookup, so szHost
        // keeps any surrounding spaces.
        String szEntry = HostTextField.getText();
        // The label is reset to black first, so a red mark from an earlier invalid entry
        // disappears once a valid host is entered.
        HostLabel.setForeground(Color.black);

        boolean bAddressOK = CheckAddress(szEntry);
        if (!bAddressOK)
        {
            SetDisplayMsg(HOST_INVALID_MSG, "" );
            HostLabel.setForeground(Color.red);
            // A null return is the invalid-host signal that actionPerformed tests before
            // dispatching.
            szEntry = null;
        }

        setVisible(true);

        return szEntry;
    }

    /**
     * Checks the given string.
     * @param szHostAddress the string to check.
     */
    private boolean CheckAddress(String szHostAddress)
    {
        boolean bCheckAddress = false;
        try
        {
            // The empty case is routed into the same UnknownHostException catch as a failed
            // lookup, so both give false with one log line.
            if (szHostAddress.equals(""))
                throw new UnknownHostException();

            // The resolved address is discarded; the call serves only as a test. A host name may
            // need a DNS lookup, which runs on the calling event thread, while a literal IP only
            // has its format checked.
            InetAddress.getByName(szHostAddress.trim());
            bCheckAddress = true;
        }
        catch(UnknownHostException Exc1)
        {
            // Logged to standard error only; the user-facing message comes from GetUserEntry when
            // this returns false.
            System.err.println("CleanSigma.CheckAddress(): no hostIP address could be found.");
            System.err.println(Exc1);
        }
        catch(Exception Exc2)
        {
            System.err.println("CleanSigma.CheckAddress(): Something went wrong.");
            System.err.println(Exc2);
        }

        return bCheckAddress;
    }

    /**
     * Displays a message for the user.
     * @param nMsgID The id of the message.
     * @param szAddText An additional message text to display.
     */
    private void SetDisplayMsg(int nMsgID,String szAddText)
    {
        // Every message is appended after a leading newline and nothing is ever cleared, so the
        // status area keeps a growing history of all actions.
        switch (nMsgID)
        {
            // The case labels require compile-time constants, which is why the message id fields
            // are final with literal initializers.
            case HOST_INVALID_MSG: 
                ResultDisplay.append("\nInvalid host address!\n");
                break;
            case DELETE_FINISHED_MSG: 
                // szAddText is placed into the sentence, for example "files in http" gives
                // "Deletion of files in http was successfully initiated."
                ResultDisplay.append("\nDeletion of " + szAddText + " was successfully initiated.\n"
                                     + "-> Please wait until your Signalmaster finish resetting before start "
                                     + "the next operation.\n");
                break;
            case UPLOAD_FINISHED_MSG:
                ResultDisplay.append("\nUpload " + szAddText + " to host finished.\n");
                break;
            case DOWNLOAD_FINISHED_MSG:
                ResultDisplay.append("\nDownload " + szAddText + " on userPC finished.\n");
                break;
            case DELETE_FAILED_MSG:
                ResultDisplay.append("\nDeletion of " + szAddText + " failed!\n");
                break;
            case UPLOAD_FAILED_MSG:
                ResultDisplay.append("\nUpload " + szAddText + " to host failed!\n");
                break;
            case DOWNLOAD_FAILED_MSG:
                ResultDisplay.append("\nDownload " + szAddText + " on userPC failed!\n");
                break;
            // This message and the invalid-host message ignore szAddText; their callers pass an
            // empty string.
            case SEND_ERROR_MSG:
                ResultDisplay.append("\nError while sending data to the host.\n"
                                     + "-> Maybe your Signalmaster is invalid or "
                                     + "it was in RESET modus when you have started the operation.\n");
                break;
            default:
                // Reached only for an id without a case; all ids declared below have one.
                ResultDisplay.append("\nUndefined!\n");
                break;
        }
    }

    /** The host address of the last action. */
    private String                 szHost;

    /** The host entry */
    private JLabel                 HostLabel;
    /**
     * Read on every action; its Enter key is wired to actionPerformed as well.
     */
    private JTextField             HostTextField;

    /** The delete items */
    private JCheckBox              HttpDeleteItem;
    /**
     * The five delete boxes share one ButtonGroup, so DeleteFiles can treat them as a single
     * choice.
     */
    private JCheckBox              PredefDeleteItem;
    private JCheckBox              ExtDeleteItem;
    private JCheckBox              FinsDeleteItem;
    private JCheckBox              ExtAndFinsDeleteItem;
    private JButton                DeleteFilesButton;

    /** The upload items */
    private JCheckBox              HttpUploadItem;
    /**
     * These two boxes are independent; UploadFiles checks each one in turn.
     */
    private JCheckBox              PredefUploadItem;
    private JButton                UploadFilesButton;

    /** The save items */
    private JCheckBox              HttpSaveItem;
    /**
     * These two boxes are independent; SaveFiles checks each one in turn.
     */
    private JCheckBox              PredefSaveItem;
    private JButton                SaveFilesButton;

    /** The status display */
    private JTextArea              ResultDisplay;

    /** The customer displayed strings. */
    private final String HOST_LABEL_TEXT = "Host (IP or name) :";
    /**
     * The three button labels double as panel titles and as the action commands compared in
     * actionPerformed.
     */
    private final String DELETE_FILES_BUTTON_TEXT = "Delete Files";
    private final String UPLOAD_FILES_BUTTON_TEXT = "Upload Files";
    private final String SAVE_FILES_BUTTON_TEXT = "Save Files";

    /** The message ids. */
    private final int HOST_INVALID_MSG = 0;
    /**
     * The ids are distinct values 0 to 7. Adding a message requires a new id and a matching case
     * in SetDisplayMsg, or the text shown is "Undefined!".
     */
    private final int DELETE_FINISHED_MSG = 1;
    private final int DELETE_FAILED_MSG = 2;
    private final int UPLOAD_FINISHED_MSG = 3;
    private final int UPLOAD_FAILED_MSG = 4;
    private final int DOWNLOAD_FINISHED_MSG = 5;
    private final int DOWNLOAD_FAILED_MSG = 6;
    private final int SEND_ERROR_MSG = 7;
}
