/*
 * Lets the user choose a measurement location from a location file fetched from the host that
 * served the applet, and then display, export or delete the data files stored there for that
 * location. processStart fetches and parses the location file, restores the last choice from a
 * local measloc.cfg, and fills linked choices for the number and for the upper and lower name
 * levels. The item handlers for those choices keep them in step and, when anything changed, lead
 * to setNewMeasurementLocation. That method saves the choice and, when the number changes, lists
 * the location's alarm, manual and time directories, separates band alarm files from data files,
 * and builds parallel arrays that share indices. The buttons map the list selection back into
 * those arrays; Display Data copies a profile and the files into the temp directory and then opens
 * a display page through the applet context.
 */
package pritenix.online.applets.location;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.general.RPMFilenameFilter;
import pritenix.net.rpm.commands.getfiles.RPMDeleteUserFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.online.applets.BasicOnlineApplet;
import pritenix.online.files.LocationFile;
import pritenix.online.files.MeaslocFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameLabel;
import pritenix.tools.prorep.profiles.Tools;
import pritenix.tools.string.StringFormat;

/**
 * Serves as its own ItemListener for all three choices and its own ActionListener for the four
 * buttons and the confirmation dialog, so every user action arrives through itemStateChanged or
 * actionPerformed. Most state lives in fields shared by those handlers: the parsed location file,
 * the local measloc.cfg, the selected numbers, and the parallel file arrays rebuilt by
 * processFileInfos.
 */
public class Location extends BasicOnlineApplet implements ItemListener, ActionListener
{

    /**
     * Parameters are read before any control is built because setBackground needs AppletBGColor
     * and later code needs the paths. Host and port come from the code base, so every remote
     * request goes back to the host that served the applet. All choices, the list and the buttons
     * start disabled. processStart enables the choices only after the location file has been
     * fetched and parsed, and the list and buttons are enabled only once data files are found.
     */
    public synchronized void init()
    {
        super.init();
        readHtmlParameters();
        szHost = determineHostName();
        nPortNr = determinePortNr();

        // With no layout manager, each setBounds below is the final pixel rectangle inside the 530
        // by 300 area, so moving one control means checking the others for overlap by hand.
        setLayout(null);
        setSize(530, 300);
        setBackground(AppletBGColor);

        Font BoldFont = new Font("Dialog", Font.BOLD, 12);

        SelectLabel = new Label(szSELECT_LABEL_TEXT);
        SelectLabel.setBounds(8, 8, 312, 16);
        SelectLabel.setFont(BoldFont);
        add(SelectLabel);

        MeasLocNrLabel = new Label(szMEASLOCNR_LABEL_TEXT);
        MeasLocNrLabel.setBounds(8, 32, 144, 24);
        add(MeasLocNrLabel);

        MeasLocName1Label = new Label(szMEASLOCNAME1_LABEL_TEXT);
        MeasLocName1Label.setBounds(168, 32, 344, 24);
        add(MeasLocName1Label);

        MeasLocName2Label = new Label(szMEASLOCNAME2_LABEL_TEXT);
        MeasLocName2Label.setBounds(168, 88, 376, 24);
        add(MeasLocName2Label);

        SavedDataLabel = new Label(szSAVEDDATA_LABEL_TEXT);
        SavedDataLabel.setBounds(8, 144, 144, 16);
        SavedDataLabel.setFont(BoldFont);
        add(SavedDataLabel);

        FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
        FunctionsLabel.setBounds(328, 144, 136, 16);
        FunctionsLabel.setFont(BoldFont);
        add(FunctionsLabel);

        MeasLocNrChoice = new Choice();
        MeasLocNrChoice.setBounds(8, 56, 80, 24);
        MeasLocNrChoice.setBackground(Color.white);
        MeasLocNrChoice.setEnabled(false);
        // The applet itself listens, and itemStateChanged tells the three choices apart by
        // comparing the event source with these fields.
        MeasLocNrChoice.addItemListener(this);
        add(MeasLocNrChoice);

        MeasLocName1Choice = new Choice();
        MeasLocName1Choice.setBounds(168, 56, 352, 24);
        MeasLocName1Choice.setBackground(Color.white);
        MeasLocName1Choice.setEnabled(false);
        MeasLocName1Choice.addItemListener(this);
        add(MeasLocName1Choice);

        MeasLocName2Choice = new Choice();
        MeasLocName2Choice.setBounds(168, 112, 352, 24);
        MeasLocName2Choice.setBackground(Color.white);
        MeasLocName2Choice.setEnabled(false);
        MeasLocName2Choice.addItemListener(this);
        add(MeasLocName2Choice);

        // Multiple mode lets Export and Delete act on several files at once. The list holds the
        // sorted display names, which getSelectedFileIndices maps back to positions in aszFiles by
        // string comparison, so two equal names would both map to the first one.
        FileList = new List();
        FileList.setBounds(8, 168, 280, 115);
        FileList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
        FileList.setBackground(Color.white);
        FileList.setMultipleMode(true);
        FileList.setEnabled(false);
        add(FileList);

        ShowDataButton = new Button();
        ShowDataButton.setLabel(szSHOWDATA_BUTTON_TEXT);
        ShowDataButton.setBounds(328, 168, 120, 24);
        ShowDataButton.setEnabled(false);
        // actionPerformed matches the action command, not the label text, so relabelling a button
        // does not change what it does.
        ShowDataButton.setActionCommand("display");
        ShowDataButton.addActionListener(this);
        add(ShowDataButton);

        ExportButton = new Button();
        ExportButton.setLabel(szEXPORT_BUTTON_TEXT);
        ExportButton.setBounds(328, 200, 120, 24);
        ExportButton.setEnabled(false);
        ExportButton.setActionCommand("export");
        ExportButton.addActionListener(this);
        add(ExportButton);

        // enableButtons and disableButtons never touch this button, so it keeps the disabled state
        // set here.
        ReferenceButton = new Button();
        ReferenceButton.setLabel(szREFERENCE_BUTTON_TEXT);
        ReferenceButton.setBounds(328, 232, 120, 24);
        ReferenceButton.setEnabled(false);
        ReferenceButton.setActionCommand("reference");
        ReferenceButton.addActionListener(this);
        add(ReferenceButton);

        DeleteButton = new Button();
        DeleteButton.setLabel(szDELETE_BUTTON_TEXT);
        DeleteButton.setBounds(328, 264, 120, 24);
        DeleteButton.setEnabled(false);
        DeleteButton.setActionCommand("delete");
        DeleteButton.addActionListener(this);
        add(DeleteButton);
    }

    /**
     * Clearing the three selection fields makes each start behave like the first. processStart
     * reloads szSelectedMeaslocNrInFile from measloc.cfg, and with szSelectedMeaslocNr null, a
     * restored non-null number counts as a change, so its file list is requested.
     */
    public synchronized void start()
    {
        szOldMeasLocName1 = null;
        szSelectedMeaslocNr = null;
        szSelectedMeaslocNrInFile = null;
        processStart();
    }

    /**
     * Each handler reads the current state of all three choices and, unless the upper name was
     * reselected unchanged, ends in setNewMeasurementLocation. The method is synchronized like
     * start, so a selection event cannot run at the same time as a restart on this applet.
     */
    public synchronized void itemStateChanged(ItemEvent ItemEvt)
    {
        if (ItemEvt.getItemSelectable() == MeasLocNrChoice)
        {
            processSelectionOfMeasLocNrChoice();
        }
        else if (ItemEvt.getItemSelectable() == MeasLocName1Choice)
        {
            processSelectionOfMeasLocName1Choice();
        }
        else if (ItemEvt.getItemSelectable() == MeasLocName2Choice)
        {
            processSelectionOfMeasLocName2Choice();
        }
    }

    /**
     * The dialog command is tested first. It reaches this method from the MessageDialog built in
     * processAskForDeletion, which is given this applet and szMD_DELETE_ACTIONCOMMAND. The Delete
     * button therefore only opens the question, and processFileDelete runs when that dialog sends
     * the command back.
     */
    public void actionPerformed(ActionEvent ActionEvt)
    {
        String szCommand = ActionEvt.getActionCommand();
        if (szCommand.equals(szMD_DELETE_ACTIONCOMMAND))
        {
            processFileDelete();
        }
        else if (szCommand.equals("delete"))
        {
            processAskForDeletion();
        }
        else if (szCommand.equals("export"))
        {
            processFileExport();
        }
        else if (szCommand.equals("display"))
        {
            processDisplayData();
        }
        else if (szCommand.equals("reference "))
        {
        }
    }

    /**
     * Runs three stages in order and stops at the first failure with an error dialog: fetch the
     * location file, parse it from the local path, then restore the last location. The wait cursor
     * is reset before each dialog so the pointer is normal while it is open. On failure the
     * choices stay disabled, so no selection handler can be triggered without a parsed
     * LocationConfigFile.
     */
    private void processStart()
    {
        setWaitCursor(true);

        if (!getLocationFile())
        {
            System.out.println("Location: processStart() Location file was not received!");

            setWaitCursor(false);

            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                   300,
                                                   szMD_ERROR_LOAD_LOCATION_FILE,
                                                   szMD_BUTTON_OK,
                                                   null,
                                                   null,
                                                   null);
            MBox.show();
        }
        else if (!loadLocationFile())
        {
            System.out.println("Location: processStart() Location file was not loaded!");

            setWaitCursor(false);

            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                   300,
                                                   szMD_ERROR_READ_LOCATION_FILE,
                                                   szMD_BUTTON_OK,
                                                   null,
                                                   null,
                                                   null);
            MBox.show();
        }
        else
        {
            // The result is not needed here. The call sets szSelectedMeaslocNrInFile to the first
            // number stored in measloc.cfg, or to null when the file is missing or unreadable.
            boolean bDummy = loadMeasurementLocationFile();

            // old Measurement Location was removed from the location file
            if (!isMeaslocNrOkay(szSelectedMeaslocNrInFile))
            {
                szSelectedMeaslocNrInFile = null;
                // Deleting measloc.cfg also nulls MeaslocConfigFile and MeaslocCFG, so the next
                // saveMeasurementLocation creates a fresh file instead of writing through the
                // removed one.
                deleteMeasurementLocationFile();
            }

            bDummy = false;

            // The number and upper-name choices must be filled before selectLocation, which
            // selects by item text. The lower-name choice is filled later from the selected upper
            // name.
            initChoices();
            enableChoices();

            // This call drives the rest of start-up: selecting the restored number leads through
            // processSelectionOfMeasLocNrChoice to setNewMeasurementLocation and the file listing.
            selectLocation();

            setWaitCursor(false);
        }
    }

    /**
     * Every change of location passes through here. The number is written to measloc.cfg first,
     * then the file list is refreshed only when the number differs from szSelectedMeaslocNr, so
     * reselecting the same location sends no listing requests. A null number clears the selection
     * and empties and disables the list and buttons.
     */
    private void setNewMeasurementLocation(String szNr)
    {
        // Called even for an unchanged number, because saveMeasurementLocation itself returns
        // early when the number equals the one already in the file.
        saveMeasurementLocation(szNr);

        if (szNr != null)
        {
            if (szSelectedMeaslocNr == null || !szNr.equals(szSelectedMeaslocNr))
            {
                szSelectedMeaslocNr = szNr;
                processFileInfos();
            }
        }
        else
        {
            szSelectedMeaslocNr = null;
            processNoFileInfos();
        }
    }

    /**
     * The explicit handler call is needed because a programmatic Choice.select in AWT fires no
     * ItemEvent, so itemStateChanged would never run for this selection. A null stored number
     * selects the leading empty item, which the handler treats as no location.
     */
    private void selectLocation()
    {
        if (szSelectedMeaslocNrInFile == null)
        {
            MeasLocNrChoice.select("");
        }
        else
        {
            MeasLocNrChoice.select(szSelectedMeaslocNrInFile);
        }

        processSelectionOfMeasLocNrChoice();
    }

    /**
     * Requests the three listings for szSelectedMeaslocNr, splits them into data and band alarm
     * files, and rebuilds the parallel arrays. When no data file is found, aszFiles is null and
     * the list and buttons are disabled even if band alarm files exist, since every action starts
     * from a data file.
     */
    private void processFileInfos()
    {
        if (!getFileList(szSelectedMeaslocNr))
        {
            System.out.println("Location: processFileInfos() Error while requesting file informations!");

            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                   300,
                                                   szMD_ERROR_GET_FILE_INFOS,
                                                   szMD_BUTTON_OK,
                                                   null,
                                                   null,
                                                   null);
            MBox.show();
        }
        else    // successfully
        {
            // Index 0 holds the data files and index 1 the band alarm files. Both entries are
            // arrays here, because getFileList succeeded and set aoAllFiles.
            RPMFile[][] aoFileLists = groupFileList();

            initDataFileLists(szSelectedMeaslocNr, aoFileLists[0]);
            // Must follow initDataFileLists: band alarm files are grouped per entry of aoFiles,
            // and this call clears its arrays when aoFiles is null.
            initBandAlarmFileLists(szSelectedMeaslocNr, aoFileLists[1]);

            if (aszFiles != null)
            {
                setItemsOfFileList();
                enableButtons();
                enableList();
            }
            else
            {
                processNoFileInfos();
            }
        }
    }

    /**
     * disableList also removes every item, so the list from the previous location is not left
     * visible.
     */
    private void processNoFileInfos()
    {
        disableButtons();
        disableList();
    }

    /**
     * Only opens the Yes/No question; nothing is deleted here. With no list selection,
     * getSelectedFileIndices returns every listed file, so the question is asked then too, and a
     * confirmed delete covers the whole list.
     */
    private synchronized void processAskForDeletion()
    {
        int[] anIndices = getSelectedFileIndices();

        if (anIndices.length > 0 && anIndices[0] > -1)
        {
            MessageDialog DMBox = new MessageDialog(szMD_TITLE_QUESTION,
                                                    420,
                                                    szMD_DELETE_FILES,
                                                    szMD_BUTTON_NO,
                                                    szMD_BUTTON_YES,
                                                    this,
                                                    szMD_DELETE_ACTIONCOMMAND);
            DMBox.show();
        }
    }

    /**
     * Reads the selection again when the confirmation arrives and deletes each chosen data file
     * and its band alarm files on the server. Failures do not stop the loop; bError collects them
     * for a single dialog. The file list is requested again afterwards in every case, so the list
     * shows what the server still holds, including files whose deletion failed.
     */
    private synchronized void processFileDelete()
    {
        int[] anIndices = getSelectedFileIndices();

        if (anIndices.length > 0 && anIndices[0] > -1)
        {
            // esteblish the wait cursor and an Information dialog
            setWaitCursor(true);

            ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
            ProgressDialog.setBounds(300, 300, 400, 150);
            ProgressDialog.setDisplayMessage(szID_DELETE_FILES);
            ProgressDialog.setBackground(Color.white);
            ProgressDialog.setClockSize(30);
            ProgressDialog.setClockColor(Color.orange);
            ProgressDialog.setClock3DBorder(false);
            ProgressDialog.setClockSpeed(1);
            ProgressDialog.setVisible(true);
            ProgressDialog.setClockSpeed(83);

            // delete the selected files
            boolean bError = false;

            // Entries of -1 are padding from getSelectedFileIndices for selected names with no
            // match in aszFiles, and are skipped.
            for (int nCount = 0; nCount < anIndices.length; nCount++)
            {
                if (anIndices[nCount] > -1)
                {
                    // The data file and its band alarm files are deleted independently, so band
                    // alarm files are still removed when the data file deletion fails, and the
                    // other way round.
                    if (!deleteExternalDiskFile(aoFiles[anIndices[nCount]]))
                    {
                        bError = true;
                    }

                    if ((aoBandAlarmFiles[anIndices[nCount]] != null)
                        && (!deleteExternalDiskFiles(aoBandAlarmFiles[anIndices[nCount]])))
                    {
                        bError = true;
                    }
                }
            }

            // dispose the progression label
            if (ProgressDialog != null)
            {
                ProgressDialog.dispose();
            }

            // The default cursor is shown while the error dialog is open, and the wait cursor is
            // set again for the refresh that follows.
            if (bError)
            {
                // reset the wait cursor
                setWaitCursor(false);

                System.out.println("Location: processFileDelete() At least one file wasn't deleted!");

                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                       420,
                                                       szMD_DELETE_FILE_ERROR,
                                                       szMD_BUTTON_OK,
                                                       null,
                                                       null,
                                                       null);
                MBox.show();

                // set the wait cursor again
                setWaitCursor(true);
            }

            // update the file informations and items of the list
            processFileInfos();

            // reset the wait cursor
            setWaitCursor(false);
        }
    }

    /**
     * Shows only the first selected file. It clears earlier temp files, fetches the matching
     * profile into the temp directory as show.prf, copies the data file there, writes its path
     * into the profile, copies the band alarm files, and finally points the browser at the display
     * page. Each step runs only when the one before succeeded. Every failure disposes the progress
     * dialog, resets the cursor and shows its own message.
     */
    private void processDisplayData()
    {
        Object[] aoFilenames = FileList.getSelectedObjects();

        // Unlike Export and Delete, this needs an explicit selection; getSelectedFileIndices would
        // otherwise return every file.
        if (aoFilenames == null || aoFilenames.length < 1)
        {
            return;
        }

        int[] anIndices = getSelectedFileIndices();

        if (anIndices.length > 0 && anIndices[0] > -1)
        {
            // esteblish the wait cursor and an Information dialog
            setWaitCursor(true);

            ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
            ProgressDialog.setBounds(300, 300, 400, 150);
            ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);
            ProgressDialog.setBackground(Color.white);
            ProgressDialog.setClockSize(30);
            ProgressDialog.setClockColor(Color.orange);
            ProgressDialog.setClock3DBorder(false);
            ProgressDialog.setClockSpeed(1);
            ProgressDialog.setVisible(true);
            ProgressDialog.setClockSpeed(83);

            // save displayed data file and ProRep profile to the temp. directory
            deleteAllTempDataFiles();
            // Removing earlier .pry and AB files from the temp directory first leaves only the
            // files of this display there.
            deleteAllTempBandAlarmFiles();

            // The profile is chosen from the display name aszFiles[i], and the data file is stored
            // under that same name, so setFilenameInProRepProfile can build its full path from it.
            if (!getProRepProfile(aszFiles[anIndices[0]]))
            {
                System.out.println("Location: processDisplayData() missing ProRep profile!");

                setWaitCursor(false);

                // dispose the progression label
                if (ProgressDialog != null)
                {
                    ProgressDialog.dispose();
                }

                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                       420,
                                                       szMD_GET_PROFILE_ERROR,
                                                       szMD_BUTTON_OK,
                                                       null,
                                                       null,
                                                       null);
                MBox.show();
            }
            else if (!getExternalDiskFile(aoFiles[anIndices[0]], szTempPath, aszFiles[anIndices[0]]))
            {
                System.out.println("Location: processDisplayData() Error requesting data file from InterMAC!");

                setWaitCursor(false);

                // dispose the progression label
                if (ProgressDialog != null)
                {
                    ProgressDialog.dispose();
                }

                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                       420,
                                                       szMD_GET_DATAFILE_ERROR,
                                                       szMD_BUTTON_OK,
                                                       null,
                                                       null,
                                                       null);
                MBox.show();
            }
            else if (!setFilenameInProRepProfile(aszFiles[anIndices[0]]))
            {
                System.out.println("Location: processDisplayData() Error setting data filename in ProRep profile!");

                setWaitCursor(false);

                // dispose the progression label
                if (ProgressDialog != null)
                {
                    ProgressDialog.dispose();
                }

                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                       420,
                                                       szMD_SET_FILENAME_IN_PROFILE_ERROR,
                                                       szMD_BUTTON_OK,
                                                       null,
                                                       null,
                                                       null);
                MBox.show();
            }
            else
            {
                // Band alarm files are optional: the step is skipped for a data file without any,
                // but a failed copy keeps the page from being opened.
                boolean bOptError = false;

                if (aoBandAlarmFiles[anIndices[0]] != null)
                {
                    if (!getExternalDiskFiles(aoBandAlarmFiles[anIndices[0]], szTempPath, aszBandAlarmFiles[anIndices[0]]))
                    {
                        System.out.println("Location: processDisplayData() Error requesting band alarm file from InterMAC!");

                        setWaitCursor(false);

                        // dispose the progression label
                        if (ProgressDialog != null)
                        {
                            ProgressDialog.dispose();
                        }

                        MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                               420,
                                                               szMD_GET_BANDALARMFILE_ERROR,
                                                               szMD_BUTTON_OK,
                                                               null,
                                                               null,
                                                               null);
                        MBox.show();
                        bOptError = true;
                    }
                }

                // Reached only with every file in place. The progress dialog is disposed and the
                // cursor reset before showDocument hands over to the browser.
                if (!bOptError)
                {
                    // dispose the progression label
                    if (ProgressDialog != null)
                    {
                        ProgressDialog.dispose();
                    }

                    setWaitCursor(false);

                    // display the ProRep HTML page for the applet
                    if (!displayProRep())
                    {
                        System.out.println("Location: processDisplayData() Can't display ProRep HTML page!");

                        MessageDialog MBox1 = new MessageDialog(szMD_TITLE_ERROR,
                                                                420,
                                                                szMD_DISPLAY_PROREP_ERROR,
                                                                szMD_BUTTON_OK,
                                                                null,
                                                                null,
                                                                null);
                        MBox1.show();
                    }
                }
            }
        }
    }

    /**
     * Copies the selected data files and their band alarm files from the server into a
     * subdirectory named after the location number; with no list selection, every listed file is
     * exported. Copy failures are collected and reported once, and the dialog naming the target
     * directory follows in every case.
     */
    private synchronized void processFileExport()
    {
        int[] anIndices = getSelectedFileIndices();

        if (anIndices.length > 0 && anIndices[0] > -1)
        {
            // esteblish the wait cursor and an Information dialog
            setWaitCursor(true);

            // create the directory for the Measurement Location files
            try
            {
                // A failure to create the directory is only logged; the downloads below are still
                // attempted.
                File MeaslocDir = Files.createLocalPath(szLocalPath + File.separator + szSelectedMeaslocNr);

                // dispose() is not needed on Filehandle objects
                MeaslocDir = null;
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: processFileExport() " + ErrorException);
            }

            ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
            ProgressDialog.setBounds(300, 300, 400, 150);
            ProgressDialog.setDisplayMessage(szID_EXPORT);
            ProgressDialog.setBackground(Color.white);
            ProgressDialog.setClockSize(30);
            ProgressDialog.setClockColor(Color.orange);
            ProgressDialog.setClock3DBorder(false);
            ProgressDialog.setClockSpeed(1);
            ProgressDialog.setVisible(true);
            ProgressDialog.setClockSpeed(83);

            // backup the selected files on the local disk
            boolean bError = false;

            for (int nCount = 0; nCount < anIndices.length; nCount++)
            {
                if (anIndices[nCount] > -1)
                {
                    // The location number is passed as the directory, a relative one like
                    // szTempPath in processDisplayData, and aszFiles supplies the display name as
                    // the local filename.
                    if (!getExternalDiskFile(aoFiles[anIndices[nCount]], szSelectedMeaslocNr, aszFiles[anIndices[nCount]]))
                    {
                        bError = true;
                    }

                    if ((aoBandAlarmFiles[anIndices[nCount]] != null)
                        && (!getExternalDiskFiles(aoBandAlarmFiles[anIndices[nCount]], szSelectedMeaslocNr, aszBandAlarmFiles[anIndices[nCount]])))
                    {
                        bError = true;
                    }
                }
            }

            // dispose the progression label
            if (ProgressDialog != null)
            {
                ProgressDialog.dispose();
            }

            // reset the wait cursor
            setWaitCursor(false);

            if (bError)
            {
                System.out.println("Location: processFileExport() At least one file wasn't exported!");

                // display error MessageDialog
                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                       420,
                                                       szMD_EXPORT_ERROR,
                                                       szMD_BUTTON_OK,
                                                       null,
                                                       null,
                                                       null);
                MBox.show();
            }

            // display MessageDialog
            String szPath = szLocalPath + File.separator + szSelectedMeaslocNr;
            // Only the message text changes: every slash becomes a backslash, so a separator slash
            // before the number is shown as a backslash.
            szPath = szPath.replace('/', '\\');

            MessageDialog MBox = new MessageDialog(szMD_TITLE_SUCCESS,
                                                   420,
                                                   szMD_FILES_EXPORTED_TO + szPath,
                                                   szMD_BUTTON_OK,
                                                   null,
                                                   null,
                                                   null);
            MBox.show();
        }
    }

    private boolean displayProRep()
    {
        boolean bSuccess = false;

        // answer the ProRep HTML page to the browser
        AppletContext Context = getAppletContext();

        try
        {
            if (Context != null)
            {
                // The flag is set before showDocument, so true means only that a context existed
                // and the URL parsed; whether the browser loads the page is not reported.
                bSuccess = true;
                Context.showDocument(new URL("http://" +
                                             getHostPortString(szHost, nPortNr) +
                                             szProRepHtmlPage), "_top");
            }
        }
        catch (MalformedURLException ErrorException)
        {
            System.out.println("Location: displayProRep() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Rewrites the temp copy of show.prf so that its first filename slot holds the absolute local
     * path of the fetched data file and slots 1 to 3 are empty. Any exception while loading,
     * editing or saving is logged and turns into false, which processDisplayData reports as a
     * profile error.
     */
    private boolean setFilenameInProRepProfile(String szDataFilename)
    {
        boolean bSuccess = false;

        try
        {
            // load the ProRep profile
            String szPath = szLocalPath + File.separator + szTempPath + File.separator;
            // Slashes in either part become the platform separator. The trailing separator lets
            // the data filename be appended directly.
            szPath = szPath.replace('/', File.separatorChar);
            File Profile = new File(szPath + szLOCAL_PROFILE_FILENAME);

            Tools ProfileTools = new Tools(Profile);

            // modify filenames in profile
            String szResult = ProfileTools.setFilename(szPath + szDataFilename, 0);

            szResult = ProfileTools.setFilename("", 1);
            szResult = ProfileTools.setFilename("", 2);
            szResult = ProfileTools.setFilename("", 3);

            // save the ProRep profile
            ProfileTools.save();

            bSuccess = true;
        }
        catch (Exception AllExceptions)
        {
            System.out.println("Location: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);
        }

        return bSuccess;
    }

    /**
     * Fetches the profile for the module into the temp directory as show.prf. The profile name is
     * "pro", then the three characters after the path letter, the location number and the file
     * letter of the displayed data filename, then ".prf", read from "predef". For example, "042"
     * gives "pro042.prf".
     */
    private boolean getProRepProfile(String szDataFilename)
    {

        boolean bSuccess = false;

        try
        {

            // create temp. directory
            try
            {
                // The temp directory is created before the download so the profile has a place to
                // go; a failure here is only logged.
                File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);

                // dispose() is not needed on Filehandle objects
                TempDir = null;
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: getProRepProfile() " + ErrorException);
            }

            // Profiles come through the same /files/chef endpoint as the location file, while data
            // files use /files/extdisk_nd_ef.
            RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");

            RPMFile TheFile = new RPMFile(false);    // false: DataFilename to read

            // get the right profile by the module number
            try
            {
                // The display name starts with one path letter, the location number and one file
                // letter, so the module digits begin at 2 plus the number's length. With number 7
                // and display name A7S042_..., this is index 3, giving 042. A name too short for
                // the substring is only logged, and the request below then runs with no filename
                // set.
                int nModuleStart = 2 + szSelectedMeaslocNr.length();
                String szModuleNr = szDataFilename.substring(nModuleStart, nModuleStart + 3);
                TheFile.setInterMACFilename(szPROFILE_FILENAME_BEGIN + szModuleNr + szPROFILE_FILENAME_EXTENSION);
                TheFile.setInterMACPath(szPROFILE_DIR);
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: getProRepProfile() error building profile filename" + ErrorException);
            }

            // The profile is stored in szTempPath as show.prf. Success needs both the handler's
            // flag and a returned file object.
            boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, szTempPath, szLOCAL_PROFILE_FILENAME);
            RPMFile Data = Handler.getSingleFileData();

            if (bNoError && Data != null)
            {
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: getProRepProfile() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Both arrays must be non-null and the same length, since name i is used for file i; otherwise
     * false is returned without any download. Every file is attempted even after a failure. The
     * result is true only when all of them succeed, so empty arrays give true.
     */
    private boolean getExternalDiskFiles(RPMFile[] aoDataFiles, String szDirectory, String[] aszFilenames)
    {
        boolean bSuccess = false;

        if (aoDataFiles != null && aszFilenames != null)
        {
            if (aoDataFiles.length != aszFilenames.length)
            {
                return bSuccess;    // invalid parameters
            }
        }
        else
        {
            return bSuccess;    // invalid parameters
        }

        bSuccess = true;

        for (int nFile = 0; nFile < aoDataFiles.length; nFile++)
        {
            if (!getExternalDiskFile(aoDataFiles[nFile], szDirectory, aszFilenames[nFile]))
            {
                System.out.println("Location: getExternalDiskFiles() Error receiving file from InterMAC!");

                bSuccess = false;
            }
        }

        return (bSuccess);
    }

    /**
     * Downloads one file through the /files/extdisk_nd_ef endpoint into szDirectory under
     * szFilename. Any exception, a false flag or a missing result yields false.
     */
    private boolean getExternalDiskFile(RPMFile DataFile, String szDirectory, String szFilename)
    {
        boolean bSuccess = false;

        try
        {
            RPMGetSingleFile Handler = new RPMGetSingleFile("/files/extdisk_nd_ef");

            boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), DataFile, szDirectory, szFilename);
            RPMFile Data = Handler.getSingleFileData();

            if (bNoError && Data != null)
            {
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: getExternalDiskFile()" + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Lists the a, m and t directories below the given location number and merges their plain
     * files, leaving out subdirectories, into aoAllFiles in that order. A failed or empty listing
     * just contributes no files, and the method still succeeds. Only an exception makes it fail
     * and clears aoAllFiles.
     */
    private boolean getFileList(String szMeaslocNr)
    {
        boolean bSuccess = false;

        try
        {
            // get informations about the files on the InterMAC
            RPMFile[] aoAlarmData = null;
            RPMFile[] aoManualData = null;
            RPMFile[] aoTimeData = null;

            RPMGetDirectoryListing Handler = new RPMGetDirectoryListing("/files/extdisk_nd_ef");

            // The first request uses the path a/<number>, for example a/7 for location 7; the
            // manual and time requests below follow the same pattern with m and t.
            RPMFile TheFile = new RPMFile(true);    // true: DirectoryPath to read

            // request alarm directory
            TheFile.setInterMACPath(szALARM_DIR + "/" + szMeaslocNr);

            boolean bNoError = Handler.getDirectoryListing(getHostPortString(szHost, nPortNr), TheFile);
            // The handler object is reused, so each result must be read right after its own
            // request, before the next request replaces it.
            RPMFile[] aoData = Handler.getDirectoryListingData();

            if (bNoError && aoData != null)
            {
                aoAlarmData = aoData;
            }

            // request manual directory
            TheFile = new RPMFile(true);
            TheFile.setInterMACPath(szMANUAL_DIR + "/" + szMeaslocNr);
            bNoError = Handler.getDirectoryListing(getHostPortString(szHost, nPortNr), TheFile);
            aoData = Handler.getDirectoryListingData();

            if (bNoError && aoData != null)
            {
                aoManualData = aoData;
            }

            // request time directory
            TheFile = new RPMFile(true);
            TheFile.setInterMACPath(szTIME_DIR + "/" + szMeaslocNr);
            bNoError = Handler.getDirectoryListing(getHostPortString(szHost, nPortNr), TheFile);
            aoData = Handler.getDirectoryListingData();

            if (bNoError && aoData != null)
            {
                aoTimeData = aoData;
            }

            // count all files without directories
            int nNrOfFiles = 0;

            // A first pass counts the non-directory entries so the merged array can be sized
            // exactly; the second pass fills it in the same order.
            if (aoAlarmData != null)
            {
                for (int nCount = 0; nCount < aoAlarmData.length; nCount++)
                {
                    if (!aoAlarmData[nCount].isDirectory())
                    {
                        nNrOfFiles++;
                    }
                }
            }

            if (aoManualData != null)
            {
                for (int nCount = 0; nCount < aoManualData.length; nCount++)
                {
                    if (!aoManualData[nCount].isDirectory())
                    {
                        nNrOfFiles++;
                    }
                }
            }

            if (aoTimeData != null)
            {
                for (int nCount = 0; nCount < aoTimeData.length; nCount++)
                {
                    if (!aoTimeData[nCount].isDirectory())
                    {
                        nNrOfFiles++;
                    }
                }
            }

            // put all files in a single array
            RPMFile[] aoSingleArray = new RPMFile[nNrOfFiles];

            int nIndex = 0;

            if (aoAlarmData != null)
            {
                for (int nCount = 0; nCount < aoAlarmData.length; nCount++)
                {
                    if (!aoAlarmData[nCount].isDirectory())
                    {
                        aoSingleArray[nIndex] = aoAlarmData[nCount];
                        nIndex++;
                    }
                }
            }

            if (aoManualData != null)
            {
                for (int nCount = 0; nCount < aoManualData.length; nCount++)
                {
                    if (!aoManualData[nCount].isDirectory())
                    {
                        aoSingleArray[nIndex] = aoManualData[nCount];
                        nIndex++;
                    }
                }
            }

            if (aoTimeData != null)
            {
                for (int nCount = 0; nCount < aoTimeData.length; nCount++)
                {
                    if (!aoTimeData[nCount].isDirectory())
                    {
                        aoSingleArray[nIndex] = aoTimeData[nCount];
                        nIndex++;
                    }
                }
            }

            // aoAllFiles is replaced only once the merged array is complete, so groupFileList
            // never sees a partly filled one.
            aoAllFiles = aoSingleArray;

            bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: getFileList()" + ErrorException);
        }

        if (!bSuccess)
        {
            aoAllFiles = null;
        }

        return bSuccess;
    }

    /**
     * Fetches the file named by the location_filename parameter through /files/chef. The local
     * directory and name are passed as null, which leaves the handler to decide where the file
     * goes; loadLocationFile then parses szLocalPath plus that filename. If setting the remote
     * name fails, the request is still sent.
     */
    private boolean getLocationFile()
    {
        boolean bSuccess = false;

        try
        {
            RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");

            RPMFile TheFile = new RPMFile(false);   // false: Filename to read

            try
            {
                TheFile.setInterMACPathAndFilename(szLocationFilename);
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: getLocationFile() unable to set filename");
            }

            boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, null, null);
            RPMFile Data = Handler.getSingleFileData();

            if (bNoError && Data != null)
            {
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: getLocationFile()" + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Deletes each file in turn. Null returns false and an empty array returns true. Any single
     * failure makes the result false without stopping the remaining deletions.
     */
    private boolean deleteExternalDiskFiles(RPMFile[] aoDataFiles)
    {
        boolean bSuccess = false;

        if (aoDataFiles == null)
        {
            return bSuccess;    // invalid parameter
        }

        bSuccess = true;

        for (int nFile = 0; nFile < aoDataFiles.length; nFile++)
        {
            if (!deleteExternalDiskFile(aoDataFiles[nFile]))
            {
                System.out.println("Location: deleteExternalDiskFiles() Error deleting file on InterMAC!");

                bSuccess = false;
            }
        }

        return (bSuccess);
    }

    /**
     * Deletion uses the /files/extdisk_ef endpoint and counts as done only when the request
     * succeeded and the reply is Boolean true.
     */
    private boolean deleteExternalDiskFile(RPMFile DataFile)
    {
        boolean bSuccess = false;

        try
        {
            RPMDeleteUserFile Handler = new RPMDeleteUserFile("/files/extdisk_ef");

            boolean bNoError = Handler.deleteFile(getHostPortString(szHost, nPortNr), DataFile);
            Boolean obData = Handler.getDeleteFileData();

            if (bNoError && obData != null && obData.booleanValue() == true)
            {
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: deleteExternalDiskFile()" + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Parses the location file from szLocalPath and the configured filename into
     * LocationConfigFile. On an I/O or format error, both fields are reset to null and false is
     * returned; processStart then stops before any choice is filled.
     */
    private boolean loadLocationFile()
    {
        boolean bSuccess = false;

        try
        {
            LocationCFG = new File(szLocalPath + File.separator + szLocationFilename);

            LocationConfigFile = new LocationFile(LocationCFG);

            try
            {
                LocationConfigFile.load();
                bSuccess = true;
            }
            catch (IOException LoadException)
            {
                System.out.println("Location: loadLocationFile() can't load file " + LoadException);
            }
            catch (ConfigFileFormatException LoadException)
            {
                System.out.println("Location: loadLocationFile() can't load file, wrong format " + LoadException);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("Location: loadLocationFile() no file object " + ErrorException);
        }

        if (!bSuccess)
        {
            LocationCFG = null;
            LocationConfigFile = null;
        }

        return bSuccess;
    }

    /**
     * Returns at once when no file object exists, for example after an earlier call. Both fields
     * are nulled even when the delete throws, so the next save recreates the file.
     */
    private void deleteMeasurementLocationFile()
    {
        if (MeaslocConfigFile == null)
        {
            return;    // file could allready be deleted and set to null
        }

        try
        {
            MeaslocConfigFile.delete();
        }
        catch (IOException DeleteException)
        {
            System.out.println("Location: deleteMeasurementLocationFile() " + DeleteException);
        }

        MeaslocConfigFile = null;
        MeaslocCFG = null;
    }

    /**
     * Keeps measloc.cfg in step with the chosen number, and szSelectedMeaslocNrInFile mirrors what
     * was last written. A non-null number is stored together with its name from the location file;
     * null removes the stored options.
     */
    private void saveMeasurementLocation(String szMeaslocNr)
    {
        // every parameter is null
        if ((szMeaslocNr == null) & (szSelectedMeaslocNrInFile == null))
        {
            return;
        }

        // no changes -> no action
        if ((szMeaslocNr != null)
            && (szSelectedMeaslocNrInFile != null)
            && (szMeaslocNr.equals(szSelectedMeaslocNrInFile)))
        {
            return;
        }

        boolean bSuccess = false;

        try
        {
            // The file object is created on demand, for example after start-up found no file or
            // after deleteMeasurementLocationFile ran. Loading an existing file keeps its other
            // options, and a failed load simply starts empty.
            if (MeaslocConfigFile == null)
            {
                // no location file or error opening the file on the local disk
                MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + szMEASLOC_FILENAME);

                MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

                // load the config file to receive the options
                try
                {
                    MeaslocConfigFile.load();
                }
                catch (Exception DummyException)
                {
                    // nothing to do, no options loaded
                }
            }

            if (szMeaslocNr != null)
            {
                // set the new Meas. Loc. Nr. and request the name
                String szAssignedName = null;

                try
                {
                    // A number whose name cannot be found is still stored, with a null name.
                    szAssignedName = LocationConfigFile.getNameByNr(szMeaslocNr);
                }
                catch (Exception DummyException)
                {
                    // nothing to do, name stays null
                }

                MeaslocConfigFile.setNrAndName(szMeaslocNr, szAssignedName);
            }
            else
            {
                // remove all options of the measurement location options
                MeaslocConfigFile.removeAllNrOptions();
            }

            // save file on the local disk
            try
            {
                MeaslocConfigFile.save();
                bSuccess = true;
            }
            catch (Exception SaveException)
            {
                System.out.println("Location: saveMeasurementLocation() can't save file " + SaveException);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("Location: saveMeasurementLocation() no file object " + ErrorException);
        }

        // After a failed save the mirror becomes null, so the next call with any number no longer
        // matches and tries to save again.
        if (bSuccess)
        {
            szSelectedMeaslocNrInFile = szMeaslocNr;
        }
        else
        {
            szSelectedMeaslocNrInFile = null;
        }
    }

    /**
     * Creates the temp directory, opens measloc.cfg there, and treats its first stored number as
     * the last selected location. A missing file ends in the IOException branch with bSuccess
     * false, so the file fields are cleared and no number is restored.
     */
    private boolean loadMeasurementLocationFile()
    {
        boolean bSuccess = false;
        // This local shadows the field of the same name; only szSelectedMeaslocNrInFile is set
        // from it, at the end.
        String szSelectedMeaslocNr = null;

        try
        {
            // create the temp. directory
            File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);

            // dispose() is not needed on Filehandle objects
            TempDir = null;

            MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + szMEASLOC_FILENAME);

            MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

            // load config file and request last loaded Meas. Loc. Nr.
            try
            {
                MeaslocConfigFile.load();

                bSuccess = true;

                // A null array, an empty one or a null first entry all leave the restored number
                // null.
                String[] aszNrs = MeaslocConfigFile.getAllNrs();

                if (aszNrs != null && aszNrs.length > 0 && aszNrs[0] != null)
                {
                    szSelectedMeaslocNr = aszNrs[0];
                }
            }
            catch (ConfigFileFormatException LoadException)
            {
                System.out.println("Location: loadMeasurementLocationFile() can't load file, wrong format " + LoadException);
            }
            catch (IOException LoadException)
            {

                // no file available
            }
            catch (IllegalArgumentException NameException)
            {

                // parameter is wrong
                System.out.println("Location: loadMeasurementLocationFile() error requesting name " + NameException);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("Location: loadMeasurementLocationFile() no file object " + ErrorException);
        }

        if (!bSuccess)
        {
            MeaslocCFG = null;
            MeaslocConfigFile = null;
        }

        // set new Meas. Loc. Nr. in the applet
        szSelectedMeaslocNrInFile = szSelectedMeaslocNr;

        return bSuccess;
    }

    /**
     * Deletes every file in the temp directory whose name ends with .pry, the extension
     * getDisplayedFilename gives data files. A failure on one file skips to the next, and a
     * failure to list the directory is only logged.
     */
    private void deleteAllTempDataFiles()
    {
        try
        {
            String szPath = szLocalPath + File.separator + szTempPath;
            szPath = szPath.replace('/', File.separatorChar);

            String[] aszDirsFiles = FileTools.getFileList(szPath);

            if (aszDirsFiles != null)
            {
                for (int nCount = 0; nCount < aszDirsFiles.length; nCount++)
                {
                    try
                    {
                        if (aszDirsFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION))
                        {
                            Files.deleteFile(szPath, aszDirsFiles[nCount]);
                        }
                    }
                    catch (Exception ErrorException)
                    {
                        continue;
                    }
                }
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: deleteAllTempDataFiles() " + ErrorException);
        }
    }

    /**
     * Deletes temp files whose extension, taken after the last dot and upper-cased, starts with
     * AB, as getBandAlarmFilename produces. For example, name.ab3 gives AB3 and is deleted, while
     * name.pry is kept. A name without a dot ends in the catch block and is skipped.
     */
    private void deleteAllTempBandAlarmFiles()
    {
        try
        {
            String szPath = szLocalPath + File.separator + szTempPath;
            szPath = szPath.replace('/', File.separatorChar);

            String[] aszDirsFiles = FileTools.getFileList(szPath);

            if (aszDirsFiles != null)
            {
                for (int nCount = 0; nCount < aszDirsFiles.length; nCount++)
                {
                    try
                    {
                        int nSep = aszDirsFiles[nCount].lastIndexOf(".");
                        String szExtension = null;

                        if (nSep >= 0)
                        {
                            szExtension = aszDirsFiles[nCount].substring(nSep + 1, aszDirsFiles[nCount].length());
                        }

                        szExtension = szExtension.toUpperCase();

                        if (szExtension.startsWith(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION))
                        {
                            Files.deleteFile(szPath, aszDirsFiles[nCount]);
                        }
                    }
                    catch (Exception ErrorException)
                    {
                        continue;
                    }
                }
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: deleteAllTempBandAlarmFiles() " + ErrorException);
        }
    }

    /**
     * Gives the display and local name of a data file: the base from getLocalFilenameWithoutExt
     * plus .pry, or null when the base cannot be built. These names fill aszFiles and the list.
     */
    private String getDisplayedFilename(RPMFile IFile, String szMeaslocNr)
    {
        String szFilename = getLocalFilenameWithoutExt(IFile, szMeaslocNr);

        if (szFilename == null)
        {
            return null;
        }

        StringBuffer Filename = new StringBuffer();

        try
        {
            Filename.append(szFilename);
            Filename.append(szDATAFILE_FILENAME_EXTENSION);

            return Filename.toString();
        }
        catch (Exception ErrorException)
        {
            return null;
        }
    }

    /**
     * Gives the local name of a band alarm file: the data file's base, then .AB, then the
     * upper-cased character at index 11 of the band alarm file's own name. For S1234567.ab2 that
     * character is 2, giving <base>.AB2. Null is returned when either name is too short.
     */
    private String getBandAlarmFilename(RPMFile IFile, RPMFile BAFile, String szMeaslocNr)
    {
        String szFilename = getLocalFilenameWithoutExt(IFile, szMeaslocNr);

        if (szFilename == null)
        {
            return null;
        }

        String szBAFilename = BAFile.getInterMACFilename();

        StringBuffer Filename = new StringBuffer();

        try
        {
            Filename.append(szFilename);
            Filename.append(".");
            Filename.append(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION);

            // append the character following "AB" in the InterMAC extension
            Filename.append(szBAFilename.substring(11, 12).toUpperCase());

            return Filename.toString();
        }
        catch (Exception ErrorException)
        {
            return null;
        }
    }

    /**
     * Builds the base name from the remote path, filename and timestamp: path letter, location
     * number, first filename letter, 0, characters 9 and 10, an underscore, year.month.day, a
     * dash, hours.minutes.seconds, a dash, then characters 6 and 7. For path a/7, number 7 and
     * file S1234567.420, this gives A7S042_YYYY.MM.DD-HH.MM.SS-67. Any substring failure returns
     * null. The fixed positions assume an eight-character name, a dot and an extension.
     */
    private String getLocalFilenameWithoutExt(RPMFile IFile, String szMeaslocNr)
    {
        String szPath = IFile.getInterMACPath();

        String szFilename = IFile.getInterMACFilename();

        TimeFormat DateTime = IFile.getFileDateAndTime();
        // The time string is read at positions 0-1, 3-4 and 6-7, so it needs one separator
        // character between hours, minutes and seconds.
        String szHMS = DateTime.getHMS_String();

        StringBuffer Filename = new StringBuffer();

        try
        {
            // first letter of the directory (alarm, manual or time data)
            Filename.append(szPath.substring(0, 1).toUpperCase());

            // The number is inserted as given, so its length shifts every later position;
            // getProRepProfile relies on this when it skips 2 plus that length.
            Filename.append(szMeaslocNr);

            Filename.append(szFilename.substring(0, 1).toUpperCase());

            // The 0 and the two extension characters form the three-digit module number that
            // getProRepProfile cuts out for the profile name.
            Filename.append("0");

            Filename.append(szFilename.substring(9, 11));

            Filename.append("_");

            // date YYYY.MM.DD
            Filename.append(Integer.toString(DateTime.getYear()));

            Filename.append(".");

            int nValue = DateTime.getMonth() + 1;    // getMonth() is 0-based

            // Month and day are zero-padded to two digits, for example a getMonth() of 2 becomes
            // 03, so names with the same prefix sort in date order.
            if (nValue < 10)
            {
                Filename.append("0");
            }

            Filename.append(Integer.toString(nValue));

            Filename.append(".");

            nValue = DateTime.getDay();

            if (nValue < 10)
            {
                Filename.append("0");
            }

            Filename.append(Integer.toString(nValue));

            Filename.append("-");

            // time HH.MM.SS
            Filename.append(szHMS.substring(0, 2));

            Filename.append(".");
            Filename.append(szHMS.substring(3, 5));
            Filename.append(".");
            Filename.append(szHMS.substring(6, 8));

            Filename.append("-");

            // Characters 6 and 7 of the remote name end the base, for example 67 for S1234567.420.
            Filename.append(szFilename.substring(6, 8));

            return Filename.toString();
        }
        catch (Exception ErrorException)
        {
            return null;
        }
    }

    /**
     * A number counts as known when its first parameter can be read from the location file. Any
     * exception, including one for a null number or a missing file object, gives false.
     */
    private boolean isMeaslocNrOkay(String szMeaslocNr)
    {
        boolean bOkay = false;

        try
        {
            // only checks that the entry exists in the location file
            String szDummy = LocationConfigFile.getParameterAt(szMeaslocNr, 0);

            szDummy = null;
            bOkay = true;
        }
        catch (Exception NotAvailableException)
        {

            // file or entry isn't available
        }

        return bOkay;
    }

    /**
     * Maps the list's selected display names back to indices into aszFiles, aoFiles and the band
     * alarm arrays. The result is padded with -1 where fewer matches than slots are found, so
     * callers check both the length and the first entry. No files give an empty array; no
     * selection gives every non-null file, in aszFiles order.
     */
    private int[] getSelectedFileIndices()
    {
        Object[] aoFilenames = FileList.getSelectedObjects();

        int[] anSelected;

        if (aszFiles == null)
        {
            anSelected = new int[0];
        }
        else if (aoFilenames != null && aoFilenames.length > 0)
        {
            anSelected = new int[aoFilenames.length];

            // reset the indices
            for (int nCount = 0; nCount < anSelected.length; nCount++)
            {
                anSelected[nCount] = -1;
            }

            int nSelected = 0;

            for (int nCount = 0; nCount < aoFilenames.length; nCount++)
            {
                String szFilename = (String) aoFilenames[nCount];

                // save index in the general file list
                for (int nFile = 0; nFile < aszFiles.length; nFile++)
                {
                    // Only the first equal name is taken; the assignment to nFile ends the inner
                    // loop.
                    if (aszFiles[nFile] != null && aszFiles[nFile].equals(szFilename))
                    {
                        anSelected[nSelected] = nFile;
                        nSelected++;
                        nFile = aszFiles.length;    // break the inner for() block
                    }
                }
            }
        }
        else
        {
            // Sized by the list's item count, which equals the number of non-null names because
            // setItemsOfFileList adds exactly those.
            anSelected = new int[FileList.getItemCount()];

            // reset the indices
            for (int nCount = 0; nCount < anSelected.length; nCount++)
            {
                anSelected[nCount] = -1;
            }

            int nSelected = 0;

            for (int nCount = 0; nCount < aszFiles.length; nCount++)
            {
                if (aszFiles[nCount] != null)
                {
                    anSelected[nSelected] = nCount;
                    nSelected++;
                }
            }
        }

        return anSelected;
    }

    /**
     * Stores the data files and their display names as parallel arrays, so aszFiles[i] names
     * aoFiles[i], and keeps a separately sorted copy for the list. Sorting a copy is what keeps
     * those positions aligned, and getSelectedFileIndices relies on it. A null or empty input
     * clears all three fields.
     */
    private void initDataFileLists(String szMeaslocNr, RPMFile[] aoFileList)
    {
        if (aoFileList != null && aoFileList.length > 0)
        {
            // initialise file list
            aoFiles = aoFileList;

            String[] aszFilenames = new String[aoFiles.length];

            for (int nCount = 0; nCount < aoFiles.length; nCount++)
            {
                aszFilenames[nCount] = getDisplayedFilename(aoFiles[nCount], szMeaslocNr);
            }

            aszFiles = aszFilenames;

            // sort filenames
            String[] aszSortFilenames = new String[aszFilenames.length];
            System.arraycopy(aszFilenames, 0, aszSortFilenames, 0, aszFilenames.length);
            // The US collator orders names by locale rules rather than raw character codes, the
            // same ordering the choices use when sorting is on.
            RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
            StringFormat.sortStrings(EnglishCollator, aszSortFilenames);

            aszSortedFiles = aszSortFilenames;
        }
        else
        {
            aoFiles = null;
            aszFiles = null;
            aszSortedFiles = null;
        }
    }

    /**
     * Assigns each band alarm file to a data file by the data file's base name, the part before
     * its first dot. This gives aoBandAlarmFiles[i] for aoFiles[i], with matching local names in
     * aszBandAlarmFiles. Entries stay null where no band alarm file belongs. With aoFiles null,
     * both arrays are cleared; with no band alarm files, both are sized to aoFiles and left all
     * null.
     */
    private void initBandAlarmFileLists(String szMeaslocNr, RPMFile[] aoFileList)
    {
        if (aoFiles == null)
        {
            aoBandAlarmFiles = null;
            aszBandAlarmFiles = null;

            return;
        }
        else if (aoFileList != null && aoFileList.length > 0)
        {
            // temorary list of the band alarm files to check (max size is the number of all band alarm files)
            RPMFile[] aoTempBandAlarmFiles = aoFileList;

            // list of all band alarm files for each data file
            // (size equals the number of data files)
            aoBandAlarmFiles = new RPMFile[aoFiles.length][];

            // list of all band alarm files to check
            // (entries are set to null when moved to aoBandAlarmFiles)
            RPMFile[] aoCheckBandAlarmFiles = new RPMFile[aoTempBandAlarmFiles.length];
            // Working on a copy lets claimed entries be nulled without changing the array from
            // groupFileList.
            System.arraycopy(aoTempBandAlarmFiles, 0, aoCheckBandAlarmFiles, 0, aoTempBandAlarmFiles.length);

            // fill band alarm file lists
            for (int nDataFiles = 0; nDataFiles < aoFiles.length; nDataFiles++)
            {
                // get the corresponding band alarm files
                RPMFile oDataFile = aoFiles[nDataFiles];

                if (oDataFile == null)
                {
                    continue;
                }

                // For S1234567.420 the prefix is S1234567 and the pattern is S1234567.*. A name
                // without a dot, or one that starts with a dot, leaves the prefix null.
                String szFilename = oDataFile.getInterMACFilename();
                String szFilenamePrefix = null;

                if (szFilename != null)
                {
                    int nSeparatorIndex = szFilename.indexOf(".");

                    if (nSeparatorIndex > 0)
                    {
                        try
                        {
                            szFilenamePrefix = szFilename.substring(0, nSeparatorIndex);
                        }
                        catch (Exception DummyException)
                        {
                        }
                    }
                }

                RPMFilenameFilter BandAlarmFilter = new RPMFilenameFilter(szFilenamePrefix + ".*");

                Vector oBandAlarmFiles = new Vector();

                for (int nBandAlarm = 0; nBandAlarm < aoCheckBandAlarmFiles.length; nBandAlarm++)
                {
                    RPMFile BandAlarmFile = aoCheckBandAlarmFiles[nBandAlarm];

                    if (BandAlarmFile != null && BandAlarmFilter.accept(BandAlarmFile))
                    {
                        oBandAlarmFiles.addElement(BandAlarmFile);
                        // Each band alarm file is claimed by the first data file, in aoFiles
                        // order, whose pattern accepts it, and is not offered to later ones.
                        aoCheckBandAlarmFiles[nBandAlarm] = null;    // don't check the same files again
                    }
                }

                // extract the found band alarm files from the vector
                RPMFile[] aoAssignedBandAlarmFiles = new RPMFile[oBandAlarmFiles.size()];

                if (oBandAlarmFiles.size() > 0)
                {
                    oBandAlarmFiles.copyInto(aoAssignedBandAlarmFiles);
                }
                else
                {
                    // An empty result is stored as null, which is what processDisplayData,
                    // processFileDelete and processFileExport test for.
                    aoAssignedBandAlarmFiles = null;
                }

                // move the band alarm list contained in the vector into the array
                aoBandAlarmFiles[nDataFiles] = aoAssignedBandAlarmFiles;
            }

            // create filename list for the grouped filename list
            aszBandAlarmFiles = new String[aoBandAlarmFiles.length][];

            for (int nBandAlarm = 0; nBandAlarm < aoBandAlarmFiles.length; nBandAlarm++)
            {
                if (aoBandAlarmFiles[nBandAlarm] != null)
                {
                    aszBandAlarmFiles[nBandAlarm] = new String[aoBandAlarmFiles[nBandAlarm].length];

                    for (int nFile = 0; nFile < aoBandAlarmFiles[nBandAlarm].length; nFile++)
                    {
                        // Names are built from the owning data file and the band alarm file, so
                        // aszBandAlarmFiles[i][j] is the local name for aoBandAlarmFiles[i][j].
                        aszBandAlarmFiles[nBandAlarm][nFile] = getBandAlarmFilename(aoFiles[nBandAlarm], aoBandAlarmFiles[nBandAlarm][nFile], szMeaslocNr);
                    }
                }
            }
        }
        else
        {
          // create filename list for the grouped filename list

          // list of all band alarm files for each data file
          // (size equals the number of data files)
          aoBandAlarmFiles = new RPMFile[aoFiles.length][];  //all elements are automatically initialised with null
          aszBandAlarmFiles = new String[aoFiles.length][];  // so they're invalid from the beginning
        }
    }

    /**
     * Splits aoAllFiles by the band alarm pattern into data files at index 0 and band alarm files
     * at index 1, keeping listing order. Each file lands in exactly one list, and both lists are
     * arrays, possibly empty; only a null aoAllFiles gives two nulls.
     */
    private RPMFile[][] groupFileList()
    {
        RPMFile[][] aoFileLists = new RPMFile[2][];
        aoFileLists[0] = null;
        aoFileLists[1] = null;

        // the list of all files is required
        if (aoAllFiles == null)
        {
            return aoFileLists;
        }

        // create file lists
        RPMFilenameFilter BandAlarmFilter = new RPMFilenameFilter("????????.AB?");

        Vector oDataFiles = new Vector();
        Vector oBandAlarmFiles = new Vector();

        for (int nCount = 0; nCount < aoAllFiles.length; nCount++)
        {
            if (BandAlarmFilter.accept(aoAllFiles[nCount]))
            {
                oBandAlarmFiles.addElement(aoAllFiles[nCount]);
            }
            else
            {
                oDataFiles.addElement(aoAllFiles[nCount]);
            }
        }

        RPMFile[] aoTempList = new RPMFile[oDataFiles.size()];

        if (oDataFiles.size() > 0)
        {
            oDataFiles.copyInto(aoTempList);
        }

        aoFileLists[0] = aoTempList;

        aoTempList = new RPMFile[oBandAlarmFiles.size()];

        if (oBandAlarmFiles.size() > 0)
        {
            oBandAlarmFiles.copyInto(aoTempList);
        }

        aoFileLists[1] = aoTempList;

        return aoFileLists;
    }

    /**
     * Handles a new number. It looks up the number's name, splits the name into an upper and a
     * lower level part, and selects both in the name choices. An empty item, or a name that cannot
     * be split, clears the name choices and the location. A number with no name clears the name
     * choices but is still applied.
     */
    private void processSelectionOfMeasLocNrChoice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;

        String szItem = MeasLocNrChoice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            // get corresponding names and first level name
            String szAssignedName = LocationConfigFile.getNameByNr(szItem);

            if (szAssignedName == null)
            {
                bComplete = true;        // select empty item in all choices
                bSelectEmptyItem = true;
            }
            else
            {
                // Index 0 is matched against the upper-name items and index 1, when not null,
                // against the lower-name items.
                String[] aszDivName = LocationConfigFile.getLevelStrings(szAssignedName, 2);

                if (aszDivName != null && aszDivName[0] != null)
                {
                    // The lower choice is rebuilt only when the upper part changes or the choice
                    // is still empty, so switching between numbers under the same upper name keeps
                    // its items.
                    if (!MeasLocName1Choice.getSelectedItem().equals(aszDivName[0]) || MeasLocName2Choice.getItemCount() < 1)
                    {
                        // set items in 2. choice to match the 1. name level
                        setItemsOfMeasLocName2Choice(aszDivName[0]);
                    }

                    // select name levels in choices
                    MeasLocName1Choice.select(aszDivName[0]);

                    if (aszDivName[1] != null)
                    {
                        MeasLocName2Choice.select(aszDivName[1]);
                    }

                    // set new selection of Measurement Location in the applet
                    // (no tests for null ref are needed)
                    szOldMeasLocName1 = aszDivName[0];
                    bComplete = true;
                }
                else
                {
                    bSelectEmptyItem = true;
                }
            }
        }
        else
        {
            bSelectEmptyItem = true;
        }

        // The choice is hidden while its items are replaced, and it ends with only the empty item,
        // selected.
        if (bSelectEmptyItem)
        {
            MeasLocName1Choice.select("");
            szOldMeasLocName1 = null;

            // ensure that empty entry is selected in 2. choice
            MeasLocName2Choice.setVisible(false);
            MeasLocName2Choice.removeAll();
            MeasLocName2Choice.addItem("");
            MeasLocName2Choice.select("");
            MeasLocName2Choice.setVisible(true);
        }

        // The number is read back from the choice, which still holds the user's selection, so a
        // number without a name is applied too.
        if (bComplete)
        {
            // set the new Measurement Location
            setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
        }
        else
        {
            // unselect the Measurement Location and display file informations
            setNewMeasurementLocation(null);
        }
    }

    /**
     * Handles a new upper name; reselecting the previous one does nothing. Otherwise the lower
     * choice is refilled. When it has no entries besides the empty one, the upper name is a
     * complete name and its number is selected; otherwise the number is cleared until a lower name
     * is picked.
     */
    private void processSelectionOfMeasLocName1Choice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;
        boolean bChanged = true;    // test variable

        String szItem = MeasLocName1Choice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            if (szOldMeasLocName1 != null && szItem.equals(szOldMeasLocName1))
            {
                // Name1 choice isn't changed
                bChanged = false;
            }
            else
            {
                // name changed -> new Measurement Location number required
                setItemsOfMeasLocName2Choice(szItem);

                // create a complete name if the 2. choice
                // contains no entry
                if (MeasLocName2Choice.getItemCount() < 2)
                {
                    // Fewer than two items means only the empty entry was added, so no lower
                    // levels exist below this name.
                    try
                    {
                        // bComplete is true if a Number is found
                        String szNr = LocationConfigFile.getNrByName(szItem);

                        if (szNr != null)
                        {
                            MeasLocNrChoice.select(szNr);
                            bComplete = true;
                        }
                        else
                        {
                            bSelectEmptyItem = true;
                        }
                    }
                    catch (Exception ErrorException)
                    {
                        System.out.println("Location: processSelectionOfMeasLocName1Choice() No Meas. Loc. Nr. found " + ErrorException);
                        bSelectEmptyItem = true;
                    }
                }
                else
                {
                    // Lower levels exist, so no number fits yet, and
                    // setNewMeasurementLocation(null) below clears the file list.
                    MeasLocNrChoice.select("");
                }
            }
        }
        else
        {
            bSelectEmptyItem = true;
        }

        // Stored even for an unchanged name, so the next event compares against the current
        // selection. processSelectionOfMeasLocNrChoice sets this field as well.
        if (szItem != null && !szItem.equals(""))
        {
            // save the selection of the first name choice
            szOldMeasLocName1 = szItem;
        }
        else
        {
            szOldMeasLocName1 = null;
        }

        // Skipping this block for an unchanged name avoids rewriting measloc.cfg and clearing the
        // listed files.
        if (bChanged)
        {
            if (bSelectEmptyItem)
            {
                MeasLocNrChoice.select("");

                // no valid selection -> remove all names of the second choice
                MeasLocName2Choice.setVisible(false);
                MeasLocName2Choice.removeAll();
                MeasLocName2Choice.addItem("");
                MeasLocName2Choice.select("");
                MeasLocName2Choice.setVisible(true);
            }

            if (bComplete)
            {
                // set the new Measurement Location
                setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
            }
            else
            {
                // unselect the Measurement Location and display file informations
                setNewMeasurementLocation(null);
            }
        }
    }

    /**
     * Handles a new lower name by looking up the number of the full name. Choosing the empty entry
     * clears the number when lower names exist, but keeps a number already selected when the empty
     * entry is the only item. A full name without a number resets all three choices.
     */
    private void processSelectionOfMeasLocName2Choice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;

        String szItem = MeasLocName2Choice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            // build the complete name from both choices and select the corresponding Nr.
            szItem = MeasLocName1Choice.getSelectedItem() + szItem;

            // The full name is the upper and lower text joined directly, for example ab and cd
            // give abcd, so the location file's names must have that form to be found.
            try
            {
                String szNr = LocationConfigFile.getNrByName(szItem);

                if (szNr != null)
                {
                    MeasLocNrChoice.select(szNr);
                    bComplete = true;
                }
                else
                {
                    bSelectEmptyItem = true;
                }
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: processSelectionOfMeasLocName2Choice() No Meas. Loc. Nr. found " + ErrorException);
                bSelectEmptyItem = true;
            }
        }
        else if (MeasLocName2Choice.getItemCount() > 1)
        {
            MeasLocNrChoice.select("");
        }
        else
        {
            // Only the empty entry exists, so the upper name alone named the location, and the
            // number already selected for it stays in effect.
            if (!MeasLocNrChoice.getSelectedItem().equals(""))
            {
                bComplete = true;
            }
        }

        if (bSelectEmptyItem)
        {
            // no valid selection -> remove all names of the second choice
            MeasLocNrChoice.select("");
            MeasLocName1Choice.select("");
            szOldMeasLocName1 = null;
            MeasLocName2Choice.setVisible(false);
            MeasLocName2Choice.removeAll();
            MeasLocName2Choice.addItem("");
            MeasLocName2Choice.select("");
            MeasLocName2Choice.setVisible(true);
        }

        if (bComplete)
        {
            // set the new Measurement Location
            setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
        }
        else
        {
            // unselect the Measurement Location and display file informations
            setNewMeasurementLocation(null);
        }
    }

    /**
     * Refills the number choice with a leading empty item, meaning no location, followed by every
     * number in the location file. The numbers are sorted with the US collator when sort_items is
     * on.
     */
    private void setItemsOfMeasLocNrChoice()
    {
        MeasLocNrChoice.setVisible(false);
        MeasLocNrChoice.removeAll();

        MeasLocNrChoice.addItem("");

        String[] aszNrs = LocationConfigFile.getAllNrs();

        if (aszNrs != null)
        {
            if (bSortItems)
            {
                RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                StringFormat.sortStrings(EnglishCollator, aszNrs);
            }

            for (int nCount = 0; nCount < aszNrs.length; nCount++)
            {
                MeasLocNrChoice.addItem(aszNrs[nCount]);
            }
        }

        MeasLocNrChoice.setVisible(true);
    }

    /**
     * Upper-name items come from getNamesUntilLevel(2) after the empty item; an exception leaves
     * just the empty item.
     */
    private void setItemsOfMeasLocName1Choice()
    {
        MeasLocName1Choice.setVisible(false);
        MeasLocName1Choice.removeAll();

        MeasLocName1Choice.addItem("");

        try
        {
            String[] aszNames = LocationConfigFile.getNamesUntilLevel(2);

            if (aszNames != null)
            {
                if (bSortItems)
                {
                    RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                    StringFormat.sortStrings(EnglishCollator, aszNames);
                }

                for (int nCount = 0; nCount < aszNames.length; nCount++)
                {
                    MeasLocName1Choice.addItem(aszNames[nCount]);
                }
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("Location: setItemsOfMeasLocName1Choice " + ErrorException);
        }

        MeasLocName1Choice.setVisible(true);
    }

    /**
     * Lower-name items are the names below the given upper part. A null or empty upper part, or a
     * failed lookup, leaves only the empty item.
     */
    private void setItemsOfMeasLocName2Choice(String szFirstLevels)
    {
        MeasLocName2Choice.setVisible(false);
        MeasLocName2Choice.removeAll();

        MeasLocName2Choice.addItem("");

        if (szFirstLevels != null && !szFirstLevels.equals(""))
        {
            try
            {
                String[] aszNames = LocationConfigFile.getLevelsBelow(szFirstLevels);

                if (aszNames != null)
                {
                    if (bSortItems)
                    {
                        RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                        StringFormat.sortStrings(EnglishCollator, aszNames);
                    }

                    for (int nCount = 0; nCount < aszNames.length; nCount++)
                    {
                        MeasLocName2Choice.addItem(aszNames[nCount]);
                    }
                }
            }
            catch (Exception ErrorException)
            {
                System.out.println("Location: setItemsOfMeasLocName2Choice " + ErrorException);
            }
        }

        MeasLocName2Choice.setVisible(true);
    }

    /**
     * Shows the sorted names. Null entries, from remote names too short to parse, are left out,
     * and getSelectedFileIndices skips them too.
     */
    private void setItemsOfFileList()
    {
        FileList.setVisible(false);
        FileList.removeAll();

        if (aszSortedFiles != null)
        {
            for (int nCount = 0; nCount < aszSortedFiles.length; nCount++)
            {
                if (aszSortedFiles[nCount] != null)
                {
                    FileList.add(aszSortedFiles[nCount]);
                }
            }
        }

        FileList.setVisible(true);
    }

    /**
     * Only the number and upper-name choices get items here; the lower-name choice is filled once
     * an upper name is known.
     */
    private void initChoices()
    {
        setItemsOfMeasLocNrChoice();
        setItemsOfMeasLocName1Choice();
    }

    private void enableChoices()
    {
        MeasLocNrChoice.setEnabled(true);
        MeasLocName1Choice.setEnabled(true);
        MeasLocName2Choice.setEnabled(true);
    }

    private void enableList()
    {
        FileList.setEnabled(true);
    }

    private void disableList()
    {
        FileList.setVisible(false);
        FileList.removeAll();
        FileList.setEnabled(false);
        FileList.setVisible(true);
    }

    private void enableButtons()
    {
        ShowDataButton.setEnabled(true);
        ExportButton.setEnabled(true);
        DeleteButton.setEnabled(true);
    }

    private void disableButtons()
    {
        ShowDataButton.setEnabled(false);
        ExportButton.setEnabled(false);
        DeleteButton.setEnabled(false);
    }

    /**
     * A new Cursor object is created for each call, and setCursor applies it to the applet area.
     */
    private void setWaitCursor(boolean bWaitCursor)
    {
        if (bWaitCursor)
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        else
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Builds the host part of requests and URLs: null when there is no host, the host alone for a
     * negative port, and host:port otherwise, for example plant and 8080 give plant:8080.
     * URL.getPort returns -1 when the code base has no explicit port, which takes the second case.
     */
    private String getHostPortString(String szHost, int nPortNr)
    {
        if (szHost == null)
        {
            return (null);
        }

        if (nPortNr < 0)
        {
            return (szHost);
        }

        return (szHost + ":" + Integer.toString(nPortNr));
    }

    private String determineHostName()
    {
        return (getCodeBase().getHost());
    }

    private int determinePortNr()
    {
        return (getCodeBase().getPort());
    }

    /**
     * Reads the applet parameters with defaults and normalises them. Trailing separators are cut,
     * the temp path is made relative to the local path, the page path gets a leading slash, and an
     * empty location filename falls back to the default.
     */
    private void readHtmlParameters()
    {

        // read the applet parameters
        HtmlParameter Html = new HtmlParameter(this);

        AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);

        szLocalPath = Html.getString(szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);

        // One trailing slash or backslash is cut, since later code adds File.separator itself.
        if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))
        {
            szLocalPath = szLocalPath.substring(0, szLocalPath.length() - 1);
        }

        String szDummyPath = Html.getString(szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT);

        if (szDummyPath.endsWith("/") || szDummyPath.endsWith("\\"))
        {
            szDummyPath = szDummyPath.substring(0, szDummyPath.length() - 1);
        }

        // The relative default applies unless the temp path lies under the local path. With local
        // X and temp X\temp the result is temp. A temp path equal to the local path throws in
        // substring and also keeps temp.
        szTempPath = szRELATIVE_TEMP_PATH_DEFAULT;

        // the temp. path is stored relative to the local path
        if (szDummyPath.startsWith(szLocalPath))
        {
            try
            {
                szTempPath = szDummyPath.substring(szLocalPath.length() + 1);
            }
            catch (StringIndexOutOfBoundsException ErrorException)
            {

                // parameter wrong or string length exceeded, nothing to do
            }
        }

        bSortItems = Html.getBoolean(szSORT_ITEMS_PARAMETER, bSORT_ITEMS_DEFAULT);

        szProRepHtmlPage = Html.getString(szPROREP_HTML_PAGE_PARAMETER, szPROREP_HTML_PAGE_DEFAULT);

        // A leading slash is added so displayProRep can append the path directly after host:port.
        if (!szProRepHtmlPage.startsWith("/"))
        {
            szProRepHtmlPage = "/" + szProRepHtmlPage;
        }

        szLocationFilename = Html.getString(szLOCATION_FILENAME_PARAMETER, szLOCATION_FILENAME_DEFAULT);

        // An empty value falls back to the default here, because the remote name and the local
        // path are both built from it.
        if (szLocationFilename == null || szLocationFilename.equals(""))
        {
            szLocationFilename = szLOCATION_FILENAME_DEFAULT;
        }
    }


    // Constants
    private final String szLOCATION_FILENAME = "vibro.cfg";
    /**
     * Local file in the temp directory that remembers the selected location between starts.
     */
    private final String szMEASLOC_FILENAME = "measloc.cfg";
    private final String szPROFILE_FILENAME_BEGIN = "pro";
    private final String szPROFILE_FILENAME_EXTENSION = ".prf";
    /**
     * Local name of the fetched profile; setFilenameInProRepProfile edits this file.
     */
    private final String szLOCAL_PROFILE_FILENAME = "show.prf";
    /**
     * Extension given to local data file copies; deleteAllTempDataFiles picks temp files by it.
     */
    private final String szDATAFILE_FILENAME_EXTENSION = ".pry";
    /**
     * Remote directory that getProRepProfile reads the pro<module>.prf profiles from.
     */
    private final String szPROFILE_DIR = "predef";
    /**
     * Remote top directories for alarm, time and manual data. getFileList appends /<number> to
     * each, and the path's first letter starts each display name.
     */
    private final String szALARM_DIR = "a";
    private final String szTIME_DIR = "t";
    private final String szMANUAL_DIR = "m";
    /**
     * Marks band alarm extensions, both in local names (.AB plus one character) and when
     * deleteAllTempBandAlarmFiles picks temp files.
     */
    private final String szBAND_ALARM_SUFFIX_FILENAME_EXTENSION = "AB";

    // default constants
    private final Color BACKGROUND_COLOR_DEFAULT = new Color(255, 255, 255);
    /**
     * Lies under szLOCAL_PATH_DEFAULT, so with both defaults the relative temp path becomes temp.
     */
    private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
    private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";
    private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
    private final boolean bSORT_ITEMS_DEFAULT = true;
    private final String szPROREP_HTML_PAGE_DEFAULT = "/upload/level2/display.htm";
    private final String szLOCATION_FILENAME_DEFAULT = "vibro.cfg";

    // parameter names
    private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
    private final String szTEMP_PATH_PARAMETER = "temp_path";
    private final String szLOCAL_PATH_PARAMETER = "local_path";
    private final String szSORT_ITEMS_PARAMETER = "sort_items";
    private final String szPROREP_HTML_PAGE_PARAMETER = "prorep_html_page";
    private final String szLOCATION_FILENAME_PARAMETER = "location_filename";

    // String labels and buttons and messages
    private final String szSELECT_LABEL_TEXT = "Select the Measurement Location";
    private final String szMEASLOCNR_LABEL_TEXT = "Meas. Location Number:";
    private final String szMEASLOCNAME1_LABEL_TEXT = "Measurement Location Name (Upper levels):";
    private final String szMEASLOCNAME2_LABEL_TEXT = "Measurement Location Name (Lower Levels):";
    private final String szSAVEDDATA_LABEL_TEXT = "Saved Signalmaster Data";
    private final String szFUNCTIONS_LABEL_TEXT = "Functions";
    private final String szSHOWDATA_BUTTON_TEXT = "Display Data";
    private final String szEXPORT_BUTTON_TEXT = "Export";
    private final String szREFERENCE_BUTTON_TEXT = "Define Reference";
    private final String szDELETE_BUTTON_TEXT = "Delete";
    /**
     * Differs from the Delete button's delete command, so actionPerformed can tell the
     * confirmation apart from the button press.
     */
    private final String szMD_DELETE_ACTIONCOMMAND = "deletethefiles";
    private final String szMD_TITLE_SUCCESS = "Location";
    private final String szMD_TITLE_ERROR = "Location: Error";
    private final String szMD_TITLE_QUESTION = "Location: Question";
    private final String szMD_BUTTON_OK = "Ok";
    private final String szMD_BUTTON_YES = "Yes";
    private final String szMD_BUTTON_NO = "No";
    private final String szID_TITLE = "Location: Please wait";
    private final String szMD_ERROR_LOAD_LOCATION_FILE = "The Measurement Location file is not available!";
    private final String szMD_ERROR_READ_LOCATION_FILE = "Error while accessing the temporary local Measurement Location file!";
    private final String szMD_ERROR_GET_FILE_INFOS = "Error while requesting InterMAC file informations!";
    private final String szID_EXPORT = "Exporting files ...";
    private final String szMD_EXPORT_ERROR = "At least one file wasn't exported!";
    private final String szMD_FILES_EXPORTED_TO = "File(s) exported to the following directory: ";
    private final String szID_DISPLAY_DATA = "Loading data ...";
    private final String szMD_GET_PROFILE_ERROR = "The ProRep profile is not available!";
    private final String szMD_GET_DATAFILE_ERROR = "The data file wasn't received!";
    private final String szMD_GET_BANDALARMFILE_ERROR = "A band alarm file wasn't received!";
    private final String szMD_SET_FILENAME_IN_PROFILE_ERROR = "Can't modify ProRep profile!";
    private final String szMD_DISPLAY_PROREP_ERROR = "Invalid hyperlink to ProRep HTML page!";
    private final String szMD_DELETE_FILES = "Do you want to delete the selected file(s)?";
    private final String szID_DELETE_FILES = "Deleting files ...";
    private final String szMD_DELETE_FILE_ERROR = "At least one file wasn't deleted!";

    // parameters
    private Color AppletBGColor;
    /**
     * Relative to szLocalPath; readHtmlParameters strips a trailing separator before storing it.
     */
    private String szTempPath;
    private String szLocalPath;
    private boolean bSortItems;
    private String szProRepHtmlPage;
    private String szLocationFilename;

    // ui objects
    // label
    private Label SelectLabel;
    private Label MeasLocNrLabel;
    private Label MeasLocName1Label;
    private Label MeasLocName2Label;
    private Label SavedDataLabel;
    private Label FunctionsLabel;

    // choice
    private Choice MeasLocNrChoice;
    private Choice MeasLocName1Choice;
    private Choice MeasLocName2Choice;

    // List
    private List FileList;

    // buttons
    private Button ShowDataButton;
    private Button ExportButton;
    private Button ReferenceButton;
    private Button DeleteButton;

    // host
    private String szHost;
    /**
     * -1 when the code base URL names no port, which getHostPortString then leaves out.
     */
    private int nPortNr;

    // LocationFile
    private File LocationCFG;
    private LocationFile LocationConfigFile;

    // MeaslocFile
    private File MeaslocCFG;
    private MeaslocFile MeaslocConfigFile;

    // logic fields
    private String szSelectedMeaslocNrInFile;
    /**
     * Number whose files are currently listed; setNewMeasurementLocation compares against it to
     * skip repeated listings.
     */
    private String szSelectedMeaslocNr;
    /**
     * Upper name seen by the last selection event, used to ignore reselection of the same upper
     * name.
     */
    private String szOldMeasLocName1;

    // filelists with the RPMFile objects and associated filename lists
    private RPMFile[] aoAllFiles;
    /**
     * aoFiles, aszFiles and the first dimension of both band alarm arrays share indices;
     * aszSortedFiles holds the same names, in display order only.
     */
    private RPMFile[] aoFiles;
    private String[] aszFiles;
    private String[] aszSortedFiles;
    private RPMFile[][] aoBandAlarmFiles;
    private String[][] aszBandAlarmFiles;
}
