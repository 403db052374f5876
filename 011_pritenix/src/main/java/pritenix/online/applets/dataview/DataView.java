package pritenix.online.applets.dataview;

import java.applet.Applet;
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
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.online.files.LocationFile;
import pritenix.online.files.MeaslocFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameLabel;
import pritenix.tools.prorep.profiles.Tools;
import pritenix.tools.string.StringFormat;

/**
 * This applet supports viewing measurement data that was previously saved to the PC.
 *
 * <p>The user selects a measurement location by its number or by its name. All data files (.pry) saved
 * for that location are listed. A data file can be displayed in the web browser using the ProRep HTML page,
 * or data files can be deleted. The band/alarm files belonging to a data file are copied or deleted
 * together with it.</p>
 */
public class DataView extends Applet implements ItemListener, ActionListener
{
    /* ---------------------- PUBLIC METHODS ---------------------------------- */

    /**
     * Initialize the applet class before display.
     *
     */
    synchronized public void init()
    {
        //get applet parameters
        readHtmlParameters();

        //determine url
        bLocal = wasLoadedFromLocalHost();
        // Host and port come from the code base URL. Downloads and the remote ProRep URL all go to
        // that same server.
        szHost = determineHostName();
        nPortNr = determinePortNr();

        // Absolute layout: every component is placed with setBounds. All choices, the list and the
        // buttons start disabled; processStart and processFileInfos enable them.
        setLayout(null);
        setSize(530,300);
        setBackground(AppletBGColor);
        Font BoldFont = new Font("Dialog", Font.BOLD, 12);

        SelectLabel = new Label(szSELECT_LABEL_TEXT);
        SelectLabel.setBounds(8,8, 312,16);
        SelectLabel.setFont(BoldFont);
        add(SelectLabel);

        MeasLocNrLabel = new Label(szMEASLOCNR_LABEL_TEXT);
        MeasLocNrLabel.setBounds(8,32, 144,24);
        add(MeasLocNrLabel);

        MeasLocName1Label = new Label(szMEASLOCNAME1_LABEL_TEXT);
        MeasLocName1Label.setBounds(168,32, 344,24);
        add(MeasLocName1Label);

        MeasLocName2Label = new Label(szMEASLOCNAME2_LABEL_TEXT);
        MeasLocName2Label.setBounds(168,88, 376,24);
        add(MeasLocName2Label);

        SavedDataLabel = new Label(szSAVEDDATA_LABEL_TEXT);
        SavedDataLabel.setBounds(8,144, 144,16);
        SavedDataLabel.setFont(BoldFont);
        add(SavedDataLabel);

        FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
        FunctionsLabel.setBounds(328,144, 136,16);
        FunctionsLabel.setFont(BoldFont);
        add(FunctionsLabel);

        MeasLocNrChoice = new Choice();
        MeasLocNrChoice.setBounds(8, 56, 80,24);
        MeasLocNrChoice.setBackground(Color.white);
        MeasLocNrChoice.setEnabled(false);
        MeasLocNrChoice.addItemListener(this);
        add(MeasLocNrChoice);

        MeasLocName1Choice = new Choice();
        MeasLocName1Choice.setBounds(168, 56, 352,24);
        MeasLocName1Choice.setBackground(Color.white);
        MeasLocName1Choice.setEnabled(false);
        MeasLocName1Choice.addItemListener(this);
        add(MeasLocName1Choice);

        MeasLocName2Choice = new Choice();
        MeasLocName2Choice.setBounds(168,112, 352,24);
        MeasLocName2Choice.setBackground(Color.white);
        MeasLocName2Choice.setEnabled(false);
        MeasLocName2Choice.addItemListener(this);
        add(MeasLocName2Choice);

        FileList = new List();
        FileList.setBounds(8,168, 280,115);
        FileList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
        FileList.setBackground(Color.white);
        // Multiple selection lets one delete cover several files; display uses only the first.
        FileList.setMultipleMode(true);
        FileList.setEnabled(false);
        add(FileList);

        ShowDataButton = new Button();
        ShowDataButton.setLabel(szSHOWDATA_BUTTON_TEXT);
        ShowDataButton.setBounds(328,168, 120,24);
        ShowDataButton.setEnabled(false);
        // actionPerformed dispatches on these command strings.
        ShowDataButton.setActionCommand("display");
        ShowDataButton.addActionListener(this);
        add(ShowDataButton);

        DeleteButton = new Button();
        DeleteButton.setLabel(szDELETE_BUTTON_TEXT);
        DeleteButton.setBounds(328,200, 120,24);
        DeleteButton.setEnabled(false);
        DeleteButton.setActionCommand("delete");
        DeleteButton.addActionListener(this);
        add(DeleteButton);
    }

    synchronized public void start()
    {
        // start() can run again after stop(). Clearing these makes the next selectLocation treat
        // the saved number as new, so the file list is reloaded. loadMeasurementLocationFile sets
        // szSelectedMeaslocNrInFile again.
        szOldMeasLocName1 = null;
        szSelectedMeaslocNr = null;
        szSelectedMeaslocNrInFile = null;

        processStart();
    }

    public synchronized void itemStateChanged(ItemEvent ItemEvt)
    {
        // The event source picks the handler. Each handler ends in setNewMeasurementLocation,
        // which refreshes the file list.
        if (ItemEvt.getItemSelectable() == MeasLocNrChoice)
            processSelectionOfMeasLocNrChoice();
        else
        if (ItemEvt.getItemSelectable() == MeasLocName1Choice)
            processSelectionOfMeasLocName1Choice();
        else
        if (ItemEvt.getItemSelectable() == MeasLocName2Choice)
            processSelectionOfMeasLocName2Choice();
    }

    public void actionPerformed(ActionEvent ActionEvt)
    {
        String szCommand = ActionEvt.getActionCommand();

        // szMD_DELETE_ACTIONCOMMAND is the confirmation coming back from the question dialog. It
        // is distinct from the button's own delete command.
        if (szCommand.equals(szMD_DELETE_ACTIONCOMMAND))
            processFileDelete();
        else
        if (szCommand.equals("delete"))
            processAskForDeletion();
        else
        if (szCommand.equals("display"))
            processDisplayData();
    }

    /* -------------------- PRIVATE METHODS (: handling)--------------------- */

    private void processStart()
    {
        //show wait cursor
        setWaitCursor(true);

        //load location file from InterMAC
        boolean bGetLocationFile = true;
        // Only a remotely loaded applet downloads the location file. A local one reads the file
        // already under szLocalPath. If the download fails, nothing is loaded and the choices stay
        // disabled.
        if ( ! bLocal)
        {
            bGetLocationFile = getLocationFile();

            if ( ! bGetLocationFile)
            {
                System.out.println("DataView: processStart() Location file was not received!");
                //hide wait cursor
                setWaitCursor(false);
                //show error message box
                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300, szMD_ERROR_LOAD_LOCATION_FILE, szMD_BUTTON_OK, null,null,null);
                MBox.show();
            }
        }
        // In local mode bGetLocationFile stays true, so loading always proceeds. The choices are
        // filled and enabled only if loadLocationFile succeeds, because all selection handlers use
        // LocationConfigFile without a null check.
        if (bGetLocationFile)
        {
            //create location config file from local directories
            if (bAddLocalDirs)
                createLocationFile();

            //load local location config file
            if ( ! loadLocationFile())
            {
                System.out.println("DataView: processStart() Location file was not loaded!");
                //hide wait cursor
                setWaitCursor(false);
                //show error message box
                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300, szMD_ERROR_READ_LOCATION_FILE, szMD_BUTTON_OK, null,null,null);
                MBox.show();
            }
            else
            {
                //load measurement location config file (remember measurement location number)
                boolean bDummy = loadMeasurementLocationFile();

                //check if location number from file is valid
                if ( ! isMeaslocNrOkay(szSelectedMeaslocNrInFile))
                {
                    // A saved number with no entry in the location file is dropped and measloc.cfg
                    // is removed, so it is not selected again at the next start.
                    szSelectedMeaslocNrInFile = null;
                    deleteMeasurementLocationFile();
                }
                bDummy=false;

                //initialize and show the choices
                initChoices();
                //enable the choices
                enableChoices();

                //select the location automatically if one was saved in a measurement location config file
                selectLocation();

                //hide wait cursor
                setWaitCursor(false);
            }
        }
    }

    /**
     * Every change is written to measloc.cfg first. The file list is reloaded only when the number
     * differs from szSelectedMeaslocNr, so re-selecting the same location keeps the current list.
     * A null number clears the list and disables both buttons.
     */
    private void setNewMeasurementLocation(String szNr)
    {
        //save measurement location to file
        saveMeasurementLocation(szNr);

        if (szNr != null)
        {
            //check if measurement location number of a new location was selected or if an existing location was re-selected
            if ( (szSelectedMeaslocNr == null) || ( ! szNr.equals(szSelectedMeaslocNr)) )
            {
                //save new measurement location
                szSelectedMeaslocNr = szNr;

                //process file informations
                processFileInfos();
            }
        }
        else
        {
            //reset saved measurement location
            szSelectedMeaslocNr = null;

            //process file infos: disable buttons and list
            processNoFileInfos();
        }
    }

    private void selectLocation()
    {
        //automatically select a measurement location saved to file
        if (szSelectedMeaslocNrInFile == null)
            MeasLocNrChoice.select("");
        else
            MeasLocNrChoice.select(szSelectedMeaslocNrInFile);
        // Choice.select does not fire an ItemEvent, so the handler is called directly to fill the
        // name choices and the file list. With no saved number the empty line is selected, which
        // leaves the list and buttons disabled.
        processSelectionOfMeasLocNrChoice();
    }

    /**
     * Needs szSelectedMeaslocNr set, since the directory is szDataPath plus that number. A listing
     * error shows a dialog and leaves list and buttons as they were.
     */
    private void processFileInfos()
    {
        //load all files from measurement location directory
        if ( ! getFileList(szDataPath, szSelectedMeaslocNr))
        {
            System.out.println("DataView: processFileInfos() Error while requesting file informations!");
            //show error message
            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300, szMD_ERROR_GET_FILE_INFOS, szMD_BUTTON_OK, null,null,null);
            MBox.show();
        }
        else
        {
            //sort the data, group bandalarm files
            String[][] aszFileLists = groupFileList();

            //initialize data file lists for selected measurement location
            initDataFileLists(szSelectedMeaslocNr, aszFileLists[0]);

            //initialize band/alarm file lists for selected measurement location
            initBandAlarmFileLists(szSelectedMeaslocNr, aszFileLists[1]);

            //check if file informations exists for measurement location
            if (aszFiles != null)
            {
                //add the filenames to the list GUI
                setItemsOfFileList();

                //enable buttons to display or delete data
                enableButtons();

                //enable list of filenames
                enableList();
            }
            else
            {
                // Also reached when the directory holds only band/alarm files and no .pry file.
                processNoFileInfos();
            }    
        }    
    }

    private void processNoFileInfos()
    {
        //disable buttons to display or delete data
        disableButtons();

        //disable list of filenames
        disableList();
    }

    /**
     * The Delete button only asks. The dialog gets this listener and szMD_DELETE_ACTIONCOMMAND,
     * and processFileDelete runs only when that command comes back through actionPerformed.
     */
    private synchronized void processAskForDeletion()
    {
        int anIndices[] = getSelectedFileIndices();

        if ( (anIndices.length > 0) && (anIndices[0] > -1) )
        {
            //show message dialog to ask for confirmation
            MessageDialog DMBox = new MessageDialog(szMD_TITLE_QUESTION, 420, szMD_DELETE_FILES, szMD_BUTTON_NO, szMD_BUTTON_YES, this, szMD_DELETE_ACTIONCOMMAND);
            DMBox.show();
        }
    }

    private synchronized void processFileDelete()
    {
        // Indices are read again at confirmation time, so the selection current at that moment is
        // deleted.
        int anIndices[] = getSelectedFileIndices();

        if ( (anIndices.length > 0) && (anIndices[0] > -1) )
        {
            //show wait cursor
            setWaitCursor(true);

            //show wait dialog
            ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
            ProgressDialog.setBounds(300,300, 400,150);
            ProgressDialog.setDisplayMessage(szID_DELETE_FILES);
            ProgressDialog.setBackground(Color.white);
            ProgressDialog.setClockSize(30);
            ProgressDialog.setClockColor(Color.orange);
            ProgressDialog.setClock3DBorder(false);
            ProgressDialog.setClockSpeed(1);
            ProgressDialog.setVisible(true);
            ProgressDialog.setClockSpeed(83);

            //combine the data path and measurement location to provide the directory listing
            String szCurDataPath = szDataPath + File.separator + szSelectedMeaslocNr;

            //delete each selected data and band/alarm file
            boolean bError = false;
            // Keeps going after a failed delete so one failure does not stop the rest. Any failure
            // is reported once after the loop. The list is then reloaded either way, since some
            // files may already be gone.
            for (int nCount=0; nCount < anIndices.length; nCount++)
            {
                if (anIndices[nCount] > -1)
                {
                    //delete the data file
                    if ( ! deleteLocalFile(szCurDataPath, aszFiles[anIndices[nCount]]))
                        bError = true;

                    //delete the band/alarm files associated with the data file
                    if (aszBandAlarmFiles[anIndices[nCount]] != null)
                    {
                        // Band/alarm files go together with their data file, using the same index
                        // into aszBandAlarmFiles.
                        if ( ! deleteLocalFiles(szCurDataPath, aszBandAlarmFiles[anIndices[nCount]]))
                            bError = true;
                    }
                }
            }

            //remove wait dialog
            if (ProgressDialog != null)
                ProgressDialog.dispose();

            //check for error during delete
            if (bError == true)
            {
                //hide wait cursor
                setWaitCursor(false);
                System.out.println("DataView: processFileDelete() At least one file wasn't deleted!");
                //show error message
                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_DELETE_FILE_ERROR, szMD_BUTTON_OK, null,null,null);
                MBox.show();
                //show wait cursor again
                setWaitCursor(true);
            }

            //show the updated list of files
            processFileInfos();

            //hide wait cursor
            setWaitCursor(false);
        }
    }

    private void processDisplayData()
    {
        //first be sure that a filename was selected
        Object[] aoFilenames = FileList.getSelectedObjects();
        // Checked here so that the rule in getSelectedFileIndices, where nothing selected means
        // all files, never applies to display.
        if ( (aoFilenames == null) || (aoFilenames.length < 1) )
            return;

        int anIndices[] = getSelectedFileIndices();

        if ( (anIndices.length > 0) && (anIndices[0] > -1) )
        {
            //show wait cursor
            setWaitCursor(true);

            //show wait dialog
            ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
            ProgressDialog.setBounds(300,300, 400,150);
            ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);
            ProgressDialog.setBackground(Color.white);
            ProgressDialog.setClockSize(30);
            ProgressDialog.setClockColor(Color.orange);
            ProgressDialog.setClock3DBorder(false);
            ProgressDialog.setClockSpeed(1);
            ProgressDialog.setVisible(true);
            ProgressDialog.setClockSpeed(83);

            //delete all data files in temp directory
            deleteAllTempDataFiles();

            //delete all band/alarm files in temp directory
            deleteAllTempBandAlarmFiles();

            //load the profile for the data file that was selected
            boolean bGetProfile;
            // Only anIndices[0] is used, so with several items selected only the first matched
            // file is displayed.
            if (bLocal)
                //copy the profile from the local profile directory
                bGetProfile = copyProRepProfile(aszFiles[anIndices[0]]);
            else
                //get the profile from InterMAC
                bGetProfile = getProRepProfile(aszFiles[anIndices[0]]);

            // The steps run in a fixed order: profile into the temp directory, then the data file,
            // then the profile is edited to point at that copy, then the band/alarm files. Each
            // failure closes the wait dialog and cursor itself and stops the chain.
            if ( ! bGetProfile)
            {
                System.out.println("DataView: processDisplayData() missing ProRep profile!");
                //hide wait cursor
                setWaitCursor(false);
                //remove wait dialog
                if (ProgressDialog != null)
                    ProgressDialog.dispose();
                //show error message box
                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_GET_PROFILE_ERROR, szMD_BUTTON_OK, null,null,null);
                MBox.show();
            }
            else
            {
                //copy the data file selected from the data directory to the temp directory
                String szSource = szDataPath + File.separator + szSelectedMeaslocNr + File.separator + aszFiles[anIndices[0]];
                String szDestination = szLocalPath + File.separator + szTempPath + File.separator + aszFiles[anIndices[0]]; 
                if ( ! copyLocalFile(szSource, szDestination))
                {
                    System.out.println("DataView: processDisplayData() Missing data file!");
                    //hide wait cursor
                    setWaitCursor(false);
                    //remove wait dialog
                    if (ProgressDialog != null)
                        ProgressDialog.dispose();
                    //show error message box
                    MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_GET_DATAFILE_ERROR, szMD_BUTTON_OK, null,null,null);
                    MBox.show();
                }
                else
                {
                    //set data file in local copy of ProRep profile
                    if ( ! setFilenameInProRepProfile(aszFiles[anIndices[0]]))
                    {
                        System.out.println("DataView: processDisplayData() Error setting data filename in ProRep profile!");
                        //hide wait cursor
                        setWaitCursor(false);
                        //remove wait dialog
                        if (ProgressDialog != null)
                            ProgressDialog.dispose();
                        //show error message box
                        MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_SET_FILENAME_IN_PROFILE_ERROR, szMD_BUTTON_OK, null,null,null);
                        MBox.show();
                    }
                    else
                    {
                        boolean bOptError = false;

                        //copy the band/alarm files associated with the data file to the temp directory
                        if (aszBandAlarmFiles[anIndices[0]] != null)
                        {
                            String szSourceDir = szDataPath + File.separator + szSelectedMeaslocNr;
                            String szDestDir = szLocalPath + File.separator + szTempPath;
                            if ( ! copyLocalFiles(szSourceDir, szDestDir, aszBandAlarmFiles[anIndices[0]]))
                            {
                                System.out.println("DataView: processDisplayData() Error copying band alarm file!");
                                //hide wait cursor
                                setWaitCursor(false);
                                //remove wait dialog
                                if (ProgressDialog != null)
                                    ProgressDialog.dispose();
                                //show error message box
                                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_GET_BANDALARMFILE_ERROR, szMD_BUTTON_OK, null,null,null);
                                MBox.show();

                                bOptError = true;
                            }
                        }

                        // The ProRep page is opened only after every copy succeeded.
                        if ( ! bOptError)
                        {
                            //remove wait dialog
                            if (ProgressDialog != null)
                                ProgressDialog.dispose();
                            //hide wait cursor
                            setWaitCursor(false);

                            //display ProRep in browser
                            if ( ! displayProRep(bLocal))
                            {
                                System.out.println("DataView: processDisplayData() Can't display ProRep HTML page!");
                                //show error message box
                                MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_DISPLAY_PROREP_ERROR, szMD_BUTTON_OK, null,null,null);
                                MBox.show();
                            }
                        }
                    }
                }
            }         
        }    
    }

    /**
     * The bLocal parameter shadows the field of the same name. When loaded locally, the page is
     * resolved against the code base. Otherwise an http URL to the host and port the applet came
     * from is used, e.g. myhost:8080/upload/level2/display.htm.
     */
    private boolean displayProRep(boolean bLocal)
    {
        boolean bSuccess = false;

        AppletContext Context = getAppletContext();
        try
        {
            if (Context != null)
            {
                URL ProRepURL;

                if (bLocal)
                    //get url for custom page
                    ProRepURL = getURLWithCustomFile(szProRepHtmlPage);
                else
                    //build url from host and port
                    ProRepURL = new URL("http://" + getHostPortString(szHost, nPortNr)+ "/" + szProRepHtmlPage);

                if (ProRepURL != null)
                {
                    // Set before showDocument, so true only means a URL was built and handed to
                    // the browser. Whether the page appears is not checked.
                    bSuccess = true;
                    //show page in browser
                    Context.showDocument(ProRepURL, "_top");
                }
            }
        }
        catch (MalformedURLException ErrorException)
        {
            System.out.println("DataView: displayProRep() " + ErrorException);
        }

        return bSuccess;
    }

    private boolean setFilenameInProRepProfile(String szDataFilename)
    {
        boolean bSuccess = false;

        try
        {
            String szPath = szLocalPath + File.separator + szTempPath + File.separator;
            // Forward slashes become the platform's separator, so the paths written into the profile
            // use it only.
            szPath = szPath.replace('/', File.separatorChar); //convert to acceptable format

            //load profile
            File Profile = new File(szPath + szLOCAL_PROFILE_FILENAME);
            Tools ProfileTools = new Tools(Profile);

            //set data filename in profile and clear the other filenames
            String szResult = ProfileTools.setFilename(szPath + szDataFilename, 0);
            szResult = ProfileTools.setFilename("", 1);
            szResult = ProfileTools.setFilename("", 2);
            szResult = ProfileTools.setFilename("", 3);

            //save profile
            ProfileTools.save();

            bSuccess = true;
        }
        catch (Exception AllExceptions)
        {
            System.out.println("DataView: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);
        }

        return bSuccess;
    }

    private boolean getProRepProfile(String szDataFilename)
    {
        boolean bSuccess = false;

        try
        {
            //create a local path to hold profiles and data
            File TempDir;
            try
            {
                TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
                TempDir = null;
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: getProRepProfile() " + ErrorException);
            }

            //create handler for downloading a single file
            RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");

            //create a single file object
            RPMFile TheFile = new RPMFile(false);

            //parse filename to determine number and then set intermac filename to the number that was found
            try
            {
                // The three characters after one path letter, the location number and one file
                // letter give the number in the profile name. For example, a data file
                // M1234A012_....pry leads to pro012.prf in szPROFILE_DIR. A name too short throws
                // here; the exception is only logged and the download is still attempted.
                int nModuleStart = 2 + szSelectedMeaslocNr.length();
                String szModuleNr = szDataFilename.substring(nModuleStart, nModuleStart + 3);
                TheFile.setInterMACFilename(szPROFILE_FILENAME_BEGIN + szModuleNr + szPROFILE_FILENAME_EXTENSION);
                TheFile.setInterMACPath(szPROFILE_DIR);
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: getProRepProfile() error building profile filename" + ErrorException);
            }

            //invoke handler to download file from worker
            boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, szTempPath, szLOCAL_PROFILE_FILENAME);

            //get file data
            RPMFile Data = Handler.getSingleFileData();

            //if no error and got the file data then the profile was downloaded successfully
            if (bNoError && Data != null)
                bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: getProRepProfile() " + ErrorException);
        }

        return bSuccess;
    }

    private boolean copyProRepProfile(String szDataFilename)
    {
        boolean bSuccess = false;

        try
        {
            //create a local path to hold profiles and data
            File TempDir;
            try
            {
                TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
                TempDir = null;
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: copyProRepProfile() " + ErrorException);
            }

            //build the profile filename from the number found in the data filename
            StringBuffer oSourceFilename = new StringBuffer("");
            try
            {
                oSourceFilename.append(szPROFILE_FILENAME_BEGIN);
                // Same naming rule as getProRepProfile, e.g. M1234A012_....pry gives pro012.prf, but
                // read from szLocalProfilePath, or from predef in szLocalPath when it is not set.
                oSourceFilename.append(szDataFilename.substring(2 + szSelectedMeaslocNr.length(), 5 + szSelectedMeaslocNr.length()));
                oSourceFilename.append(szPROFILE_FILENAME_EXTENSION);
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: copyProRepProfile() error building profile filename" + ErrorException);
                // A data filename too short for the module number ends up here. The copy then looks
                // for a file named dummy in the profile directory.
                oSourceFilename = new StringBuffer("dummy");
            }
            String szSourceFile = (szLocalProfilePath != null ? szLocalProfilePath : szLocalPath + File.separator + szPROFILE_DIR) + File.separator + oSourceFilename.toString();
            // Every profile lands in the temp directory under the fixed name show.prf.
            // setFilenameInProRepProfile reads and edits this file afterwards.
            String szDestinationFile = szLocalPath + File.separator + szTempPath + File.separator + szLOCAL_PROFILE_FILENAME; 

            //copy file
            bSuccess = copyLocalFile(szSourceFile, szDestinationFile);
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: copyProRepProfile() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Lists szDirectory plus the number and keeps only regular files in aszAllFiles, in listing
     * order. A null listing from FileTools gives an empty array and still counts as success. Only
     * an exception sets aszAllFiles to null and returns false.
     */
    private boolean getFileList(String szDirectory, String szMeaslocNr)
    {
        boolean bSuccess = false;

        try
        {
            //directory of the measurement location
            String szCurDir = szDirectory + File.separator + szMeaslocNr;

            //request the directory listing
            String[] aszFiles = FileTools.getFileList(szCurDir);

            //filter out any sub-directories
            int nNrOfFiles = 0;
            if (aszFiles != null)
            {
                // The first pass counts files and nulls out directories. The second pass copies
                // the remaining names into an array of exactly that size.
                for (int nCount=0; nCount < aszFiles.length; nCount++)
                {
                    //check the filename to see if it is a regular file or a directory
                    if(FileTools.isFile(szCurDir + File.separator + aszFiles[nCount]))
                        nNrOfFiles++;
                    else
                        aszFiles[nCount] = null;
                }
            }

            //reallocate the array with all the extra sub-directory entries removed
            String[] aszSingleArray = new String[nNrOfFiles];
            int nIndex = 0;
            if (aszFiles != null)
            {
                for (int nCount=0; nCount < aszFiles.length; nCount++)
                {
                    if (aszFiles[nCount] != null)
                    {
                        aszSingleArray[nIndex] = aszFiles[nCount];
                        nIndex++;
                    }
                }
            }

            //save all the files listed in a member string array var
            aszAllFiles = aszSingleArray;

            bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: getFileList()" + ErrorException);
        }

        if ( ! bSuccess)
            aszAllFiles = null;

        return bSuccess;
    }

    /**
     * Null arguments mean nothing to copy and count as success. Every file is tried even after a
     * failure, and the result is false if any copy failed.
     */
    private boolean copyLocalFiles(String szSourcePath, String szDestPath, String[] aszFilenames)
    {
        boolean bSuccess = true;

        if (szSourcePath == null)
            return bSuccess;

        if (szDestPath == null)
            return bSuccess;

        if (aszFilenames == null)
            return bSuccess;

        //copy files one at a time
        for (int nFile=0; nFile < aszFilenames.length; nFile++)
        {
            if ( ! copyLocalFile(szSourcePath + File.separator + aszFilenames[nFile], szDestPath + File.separator + aszFilenames[nFile]))
            {
                bSuccess = false;
                System.out.println("DataView: copyLocalFiles() File "+aszFilenames[nFile]+" wasn't copied!");
            }
        }

        return bSuccess;
    }

    private boolean copyLocalFile(String szSource, String szTarget)
    {
        boolean bSuccess = false;

        try
        {
            //copy using the complete source and target filenames
            FileTools.copyFile(szSource, szTarget);

            //return success of this operation
            bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: copyLocalFile() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Null arguments mean nothing to delete and count as success. Every file is tried, and the
     * result is false if any delete failed.
     */
    private boolean deleteLocalFiles(String szPath, String[] aszFilenames)
    {
        boolean bSuccess = true;

        if (szPath == null)
            return bSuccess;

        if (aszFilenames == null)
            return bSuccess;

        //delete files one at a time
        for (int nFile=0; nFile < aszFilenames.length; nFile++)
        {
            //delete file
            if ( ! deleteLocalFile(szPath, aszFilenames[nFile]))
            {
                bSuccess = false;
                System.out.println("DataView: deleteLocalFiles() File "+szPath + File.separator + aszFilenames[nFile]+" wasn't deleted!");
            }
        }

        return bSuccess;
    }

    private boolean deleteLocalFile(String szPath, String szFilename)
    {
        boolean bSuccess = false;

        try
        {
            //use the local file interface class to handle file deletion
            Files.deleteFile(szPath, szFilename);

            //return success of this operation
            bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: deleteLocalFile() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Adds to the location file every directory in szDataPath whose name parses as an integer
     * above 999. For example, 1000 and 4711 are added, while 999, 0999 and abc are not. Entries
     * already in the file are loaded first. A failed load is ignored, so the entries are then
     * created in an empty file. The file is saved only when createLocationEntries returns true,
     * and processStart does not check the result.
     */
    private boolean createLocationFile()
    {
        boolean bSuccess = false;

        try
        {
            //request the directory listing
            String[] aszDirs = FileTools.getFileList(szDataPath);
            Vector oMeasLocDirs = new Vector();
            //check if there are any items in the list
            if (aszDirs != null)
            {
                //make a string with the path for each item
                String szDir = szDataPath + File.separator;
                //loop for each item
                for (int nCount=0; nCount < aszDirs.length; nCount++)
                {
                    //check if the item is not a file
                    if ( ! FileTools.isFile(szDir + aszDirs[nCount]))
                    {
                        //attempt to convert the item to numeric value
                        int nNr;
                        try
                        {
                            nNr = Integer.parseInt(aszDirs[nCount]);

                            //check that the value is in the range for a measurement location
                            if (nNr > 999)
                                oMeasLocDirs.addElement(aszDirs[nCount]);
                        }
                        catch (Exception DummyException)
                        {
                        }
                    }
                }
            }
            //transfer directories to a string array for use by the location configuration file routines
            String[] aszMeasLocDirs = new String[oMeasLocDirs.size()];
            if (oMeasLocDirs.size() > 0)
                oMeasLocDirs.copyInto(aszMeasLocDirs);

            //get file object for location file
            File LocationCFG = new File(szLocalPath + File.separator + szLocationFilename);
            LocationFile LocationConfigFile = new LocationFile(LocationCFG);

            //attempt to load file
            try
            {
                LocationConfigFile.load();
            }
            catch (Exception DummyException)
            {
            }

            //create the file
            boolean bCreate = LocationConfigFile.createLocationEntries(aszMeasLocDirs);

            //save the file
            if (bCreate)
            {
                LocationConfigFile.save();
                bSuccess = true;
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: createLocationFile() " + ErrorException);
        }

        return bSuccess;
    }

    /**
     * Downloads szLocationFilename from the code base host and port. Success needs both a true
     * return and non-null file data. If setting the filename throws, the request is still sent.
     */
    private boolean getLocationFile()
    {
        boolean bSuccess = false;

        try
        {
            //create handler for downloading a single file
            RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");

            //create a single file object
            RPMFile TheFile = new RPMFile(false);

            //set the string filename of file to be downloaded
            try
            {
                TheFile.setInterMACPathAndFilename(szLocationFilename);
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: getLocationFile() unable to set filename");
            }

            //invoke handler to download file from worker
            boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, null,null);

            //get file data
            RPMFile Data = Handler.getSingleFileData();

            //if no error and got the file data then the location file was downloaded successfully
            if (bNoError && Data != null)
                bSuccess = true;
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: getLocationFile()" + ErrorException);
        }

        return bSuccess;
    }

    /**
     * On any load failure both LocationCFG and LocationConfigFile are set to null.
     */
    private boolean loadLocationFile()
    {
        boolean bSuccess = false;

        //load the location file
        try
        {
            //get file object
            LocationCFG = new File(szLocalPath + File.separator + szLocationFilename);
            LocationConfigFile = new LocationFile(LocationCFG);

            //load the configuration file
            try
            {
                //load the config file from local drive
                LocationConfigFile.load();
                //return success of this operation if no exception
                bSuccess = true;
            }
            catch (IOException LoadException1)
            {
                System.out.println("DataView: loadLocationFile() can't load file "+LoadException1);
            }
            catch (ConfigFileFormatException LoadException2)
            {
                System.out.println("DataView: loadLocationFile() can't load file, wrong format "+LoadException2);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("DataView: loadLocationFile() no file object " + ErrorException);
        }

        if ( ! bSuccess)
        {
            LocationCFG = null;
            LocationConfigFile = null;
        }
        return bSuccess;
    }

    /**
     * Without a file object nothing was loaded or created, so there is nothing to delete. The
     * fields are cleared even when delete throws, so a later save creates a new file object.
     */
    private void deleteMeasurementLocationFile()
    {
        if (MeaslocConfigFile == null)
            return;

        //delete the configuration file
        try
        {
            MeaslocConfigFile.delete();
        }
        catch (IOException DeleteException)
        {
            System.out.println("DataView: deleteMeasurementLocationFile() "+DeleteException);
        }

        //reset the variables
        MeaslocConfigFile = null;
        MeaslocCFG = null;
    }

    /**
     * Writes the number, with its name from the location file, into measloc.cfg in the temp
     * directory, or removes all numbers for null. Nothing is written when the value equals what is
     * already saved. Afterwards szSelectedMeaslocNrInFile holds the saved value, or null on
     * failure, so the next call writes again.
     */
    private void saveMeasurementLocation(String szMeaslocNr)
    {
        if ( (szMeaslocNr == null) & (szSelectedMeaslocNrInFile == null) ) //nothing to do
            return;

        if ( (szMeaslocNr != null) && (szSelectedMeaslocNrInFile != null) && (szMeaslocNr.equals(szSelectedMeaslocNrInFile)) )
            //Location Nr. already saved
            return;

        boolean bSuccess = false;
        try
        {
            //create file object, if necessary
            if (MeaslocConfigFile == null)
            {
                //create file object
                MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + szMEASLOC_FILENAME);
                // The file object is created here when loadMeasurementLocationFile failed or the
                // file was deleted. A failed load is ignored, so the save starts from an empty
                // file.
                MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

                //load the configuration file
                try
                {
                    //load the config file from local drive
                    MeaslocConfigFile.load();
                }
                catch (Exception DummyException)
                {
                }
            }

            //save location to file
            if (szMeaslocNr != null)
            {
                //resolve measurement location number to a name
                String szAssignedName = null;
                try
                {
                    // A failed lookup leaves the name null, and the number is saved anyway.
                    szAssignedName = LocationConfigFile.getNameByNr(szMeaslocNr);
                }
                catch (Exception DummyException)
                {
                }

                //save the measurement location number and it's assigned name
                MeaslocConfigFile.setNrAndName(szMeaslocNr, szAssignedName);
            }
            else
            {
                //remove all measurement location numbers and the assigned names
                MeaslocConfigFile.removeAllNrOptions();
            }

            //save data to file
            try
            {
                MeaslocConfigFile.save();
                bSuccess = true;
            }
            catch(Exception SaveException)
            {
                System.out.println("DataView: saveMeasurementLocation() can't save file "+SaveException);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("DataView: saveMeasurementLocation() no file object " + ErrorException);
        }

        //update the local variable
        if (bSuccess)
            szSelectedMeaslocNrInFile = szMeaslocNr;
        else
            szSelectedMeaslocNrInFile = null;
    }

    /**
     * Creates the temp directory first, since measloc.cfg and the profile and data copies live
     * there. Only the first saved number is used. A missing file (IOException) is not logged. The
     * local szSelectedMeaslocNr shadows the field, which this method leaves unchanged. Only
     * szSelectedMeaslocNrInFile is set, and it is null whenever no number was read.
     */
    private boolean loadMeasurementLocationFile()
    {
        boolean bSuccess = false;
        String szSelectedMeaslocNr = null;

        //load the location number file 
        try
        {
            //create a local path to hold profiles and data
            File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
            TempDir = null;

            //get file object
            MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + szMEASLOC_FILENAME);
            MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

            //load the configuration file
            try
            {
                //load the config file from local drive
                MeaslocConfigFile.load();
                //return success of this operation if no exception
                bSuccess = true;

                String[] aszNrs = MeaslocConfigFile.getAllNrs();
                if ((aszNrs != null) && (aszNrs.length > 0) && (aszNrs[0] != null))
                    szSelectedMeaslocNr = aszNrs[0];
            }
            catch (ConfigFileFormatException LoadException1)
            {
                System.out.println("DataView: loadMeasurementLocationFile() can't load file, wrong format "+LoadException1);
            }
            catch (IOException LoadException2)
            {
            }
            catch (IllegalArgumentException NameException1)
            {
                System.out.println("DataView: loadMeasurementLocationFile() error requesting name " + NameException1);
            }
        }
        catch (NullPointerException ErrorException)
        {
            System.out.println("DataView: loadMeasurementLocationFile() no file object " + ErrorException);
        }

        if ( ! bSuccess)
        {
            MeaslocCFG = null;
            MeaslocConfigFile = null;
        }

        //save measurement location number that was loaded from the file
        szSelectedMeaslocNrInFile = szSelectedMeaslocNr;

        return bSuccess;
    }

    /**
     * Deletes only names ending in .pry (case-sensitive) in the temp directory. Single failures
     * are ignored so the remaining files are still tried.
     */
    private void deleteAllTempDataFiles()
    {
        try
        {
            //correct the filename format problem in the temp path
            String szPath = szLocalPath + File.separator + szTempPath;
            // Same separator conversion as in setFilenameInProRepProfile.
            szPath = szPath.replace('/', File.separatorChar);

            //request the directory listing
            String[] aszDirsFiles = FileTools.getFileList(szPath);

            //delete only data files from the list
            if (aszDirsFiles != null)
            {
                //go through each file in the list
                for (int nCount=0; nCount < aszDirsFiles.length; nCount++)
                {
                    try
                    {
                        //check that file extension is for a data file
                        if (aszDirsFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION))
                            //use the local file interface object to delete the file
                            Files.deleteFile(szPath, aszDirsFiles[nCount]);
                    }
                    catch (Exception ErrorException)
                    {
                    }
                }
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: deleteAllTempDataFiles() " + ErrorException);
        }
    }

    /**
     * A file counts as band/alarm when the text after its last dot, uppercased, starts with AB.
     * x.ab1 and x.AB2 are deleted; x.pry and x.txt are not. A name without a dot throws on the
     * null extension and is skipped by the inner catch.
     */
    private void deleteAllTempBandAlarmFiles()
    {
        try
        {
            //correct the filename format problem in the temp path
            String szPath = szLocalPath + File.separator + szTempPath;
            szPath = szPath.replace('/', File.separatorChar);

            //request the directory listing
            String[] aszDirsFiles = FileTools.getFileList(szPath);

            //delete only band/alarm files
            if (aszDirsFiles != null)
            {
                //go through each file in the list
                for (int nCount=0; nCount < aszDirsFiles.length; nCount++)
                {
                    try
                    {
                        //check that file extension is for a band/alarm file
                        int nSep = aszDirsFiles[nCount].lastIndexOf(".");
                        String szExtension = null;
                        if (nSep >= 0)
                            szExtension = aszDirsFiles[nCount].substring(nSep + 1, aszDirsFiles[nCount].length());
                        //make extension all uppercase
                        szExtension = szExtension.toUpperCase();
                        //check that uppercase extension starts with the band/alarm suffix
                        if (szExtension.startsWith(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION))
                            //use the local file interface object to delete the file
                            Files.deleteFile(szPath, aszDirsFiles[nCount]);
                    }
                    catch (Exception ErrorException)
                    {
                    }
                }
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: deleteAllTempBandAlarmFiles() " + ErrorException);
        }
    }

    /**
     * True only when the location file has an entry for the number, i.e. getParameterAt did not
     * throw. LocationConfigFile must already be loaded.
     */
    private boolean isMeaslocNrOkay(String szMeaslocNr)
    {
        boolean bOkay = false;

        //check that the measurement location number has a name that corresponds in the location config file
        String szDummy;
        try
        {
            szDummy = LocationConfigFile.getParameterAt(szMeaslocNr, 0);
            szDummy = null;
            bOkay = true;
        }
        catch (Exception NotAvailableException)
        {
        }

        return bOkay;
    }

    /**
     * Returns indices into aszFiles, not positions in the displayed list. The list shows the
     * sorted copy while aszFiles keeps directory order, so each selected item is matched back to
     * aszFiles by its filename. Slots that found no match stay -1, and callers check the first
     * entry and skip every -1. With aszFiles null the result is empty. With no item selected,
     * every non-null entry of aszFiles is returned, so a delete then covers all listed files.
     */
    private int[] getSelectedFileIndices()
    {
        int nSelected;
        int[] anSelectedIndex;

        //get selected items
        Object[] aoFilenames = FileList.getSelectedObjects();

        //list array of all filenames within list array
        if (aszFiles == null)
            anSelectedIndex = new int[0];
        else
        if ( (aoFilenames != null) && (aoFilenames.length > 0) )
        {
            //allocate integer array 
            anSelectedIndex = new int[aoFilenames.length];

            //initialize all array items as not selected
            for (int nCount=0; nCount < anSelectedIndex.length; nCount++)
                anSelectedIndex[nCount] = -1;

            //parse selected items
            nSelected = 0;
            for (int nCount=0; nCount < aoFilenames.length; nCount++)
            {
                //get selected filename
                String szFilename = (String) aoFilenames[nCount];

                for (int nFile=0; nFile < aszFiles.length; nFile++)
                {
                    if (aszFiles[nFile] != null)
                        if (aszFiles[nFile].equals( szFilename))
                        {
                            //add index to array of selected filenames
                            anSelectedIndex[nSelected] = nFile;
                            // Leaves the inner loop at the first match. A name occurs once in a
                            // directory listing, so one index per selected item is enough.
                            nSelected++;
                            //force exit
                            nFile = aszFiles.length;
                        }
                }
            }
        }
        else
        {
            //allocate integer array if no items selected (treat all as selected)
            anSelectedIndex = new int[FileList.getItemCount()];

            //initialize all array items as not selected
            for (int nCount=0; nCount < anSelectedIndex.length; nCount++)
                anSelectedIndex[nCount] = -1;

            //initialize array as if all items are selected
            nSelected = 0;
            // The array was sized from the list item count, which holds the same names as
            // aszFiles. Here every filename gets an index in aszFiles order.
            for (int nCount=0; nCount < aszFiles.length; nCount++)
            {
                if (aszFiles[nCount] != null)
                {
                    anSelectedIndex[nSelected] = nCount;
                    nSelected++;
                }
            }
        }

        return anSelectedIndex;
    }

    /**
     * aszFiles keeps the directory order and is the array that indices and aszBandAlarmFiles refer
     * to. aszSortedFiles is a separate sorted copy used only for what the list shows. A null or
     * empty input sets both to null, which processFileInfos takes as no data for this location.
     */
    private void initDataFileLists(String szMeaslocNr, String[] aszFileList)
    {
        if ( (aszFileList != null) && (aszFileList.length > 0) )
        {
            //keep the file list for the local file list
            aszFiles = aszFileList;

            //make a copy of the array (not a reference to) for the sorted file list
            String[] aszSortFilenames = new String[aszFiles.length];
            // The copy is sorted, so aszFiles itself keeps its directory order.
            System.arraycopy(aszFiles, 0, aszSortFilenames, 0, aszFiles.length);
            RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
            StringFormat.sortStrings(EnglishCollator, aszSortFilenames);
            aszSortedFiles = aszSortFilenames;
        }
        else
        {
            aszFiles = null;
            aszSortedFiles = null;
        }
    }

    /**
     * Builds aszBandAlarmFiles parallel to aszFiles: entry i holds the band/alarm files of data
     * file i, or null when it has none. A band/alarm file belongs to a data file when its name
     * starts with that data file's name without extension, e.g. x.pry owns x.ab1 and x.ab2. Must
     * run after initDataFileLists, since it reads aszFiles.
     */
    private void initBandAlarmFileLists(String szMeaslocNr, String[] aszFileList)
    {
        // No data files means no band/alarm lists. Band/alarm files without a data file are then
        // neither listed, copied nor deleted.
        if (aszFiles == null)
        {
            aszBandAlarmFiles = null;
            return;
        }

        if ( (aszFileList != null) && (aszFileList.length > 0) )
        {
            String[] aszTempBandAlarmFiles = aszFileList;

            //allocate the array to hold all the band/alarm files (e.g. x.ab1, x.ab2, ..)
            aszBandAlarmFiles = new String[aszFiles.length][];

            //transfer band/alarm files from pre-sorted file list to local array of strings that can be edited in the loop below
            String[] aszCheckBandAlarmFiles = new String[aszTempBandAlarmFiles.length];
            // Works on a copy because matched entries are set to null below. That way each
            // band/alarm file goes to the first data file, in aszFiles order, whose prefix it
            // starts with, and never to a second one.
            System.arraycopy(aszTempBandAlarmFiles, 0, aszCheckBandAlarmFiles, 0, aszTempBandAlarmFiles.length);

            for (int nDataFiles = 0; nDataFiles < aszFiles.length; nDataFiles++)
            {
                if (aszFiles[nDataFiles] != null)
                {
                    //extract filename without the extension to filter an assigned band/alarm filename
                    String szFilename = aszFiles[nDataFiles];
                    String szFilenamePrefix = null;

                    //extract the portion of filename that does not contain the extension
                    if (szFilename != null)
                    {
                        //get position of filename extension
                        int nSeparatorIndex = szFilename.lastIndexOf(".");
                        // Greater than 0 requires at least one character before the dot. A name
                        // such as .pry leaves the prefix null.
                        if (nSeparatorIndex > 0)
                        {
                            try
                            {
                                //extract the portion of the filename excluding the extension
                                szFilenamePrefix = szFilename.substring(0,nSeparatorIndex + 1); //include '.'
                            }
                            catch (Exception DummyException)
                            {
                            }
                        }
                    }

                    //used to filter the filenamePrefix from the band/alarm files listed in the array
                    String szBandAlarmFilter = szFilenamePrefix;

                    //allocate vector to hold the band/alarm files that are assigned to each data file (e.g. x.pry)
                    //e.g x.ab1, x.ab2, ...
                    Vector oBandAlarmFiles = new Vector();

                    //loop through the band/alarm file array looking for the band/alarm files for the current data file
                    for (int nBandAlarm=0; nBandAlarm < aszCheckBandAlarmFiles.length; nBandAlarm++)
                    {
                        //get the current band/alarm file
                        String szBandAlarmFile = aszCheckBandAlarmFiles[nBandAlarm];

                        //check that the beginning of the filename matches the current data file
                        if (szBandAlarmFile != null)
                            if (szBandAlarmFile.startsWith(szBandAlarmFilter))
                            {
                                //add the band/alarm file to the list for the data file
                                oBandAlarmFiles.addElement(szBandAlarmFile);

                                //remove the band/alarm file from the array so it is not assigned again
                                aszCheckBandAlarmFiles[nBandAlarm] = null;
                            }
                    }

                    //convert the vector into an array
                    String[] aszAssignedBandAlarmFiles;
                    aszAssignedBandAlarmFiles = new String[oBandAlarmFiles.size()];
                    // An empty vector becomes a null entry rather than an empty array.
                    // processDisplayData and processFileDelete test for null before copying or
                    // deleting.
                    if (oBandAlarmFiles.size() > 0)
                        oBandAlarmFiles.copyInto(aszAssignedBandAlarmFiles);
                    else
                        aszAssignedBandAlarmFiles = null;

                    //add the array of all the band/alarm files for the data files
                    aszBandAlarmFiles[nDataFiles] = aszAssignedBandAlarmFiles;
                }
            }
        }
        else
        {
            //allocate empty lists since no band/alarm files were listed
            aszBandAlarmFiles = new String[aszFiles.length][];
        }
    }

    /**
     * Splits aszAllFiles into [0] data files (names ending in .pry, case-sensitive) and [1]
     * everything else, which is treated as band/alarm files. Both entries are null only when
     * aszAllFiles is null. Otherwise they are arrays, possibly empty, in directory-listing order.
     */
    private String[][] groupFileList()
    {
        String[][] aszFileLists;
        String[] aszTempList;

        //allocate array of array of strings to hold the lists of files
        aszFileLists = new String[2][];

        //initialize members to null
        aszFileLists[0] = null;
        aszFileLists[1] = null;

        //if no files from directory listing then just return
        if (aszAllFiles == null)
            return aszFileLists;

        //allocate vectors to hold the datafiles and the bandalarm files during parsing
        Vector oDataFiles = new Vector();
        Vector oBandAlarmFiles = new Vector();

        //parse the list of files from the filesystem
        for (int nCount=0; nCount < aszAllFiles.length; nCount++)
        {
            if (aszAllFiles[nCount] != null)
            {
                if (aszAllFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION))
                    //it's a data file so add it to the list
                    oDataFiles.addElement(aszAllFiles[nCount]);
                else
                    //it's a band/alarm file so add it to the list
                    oBandAlarmFiles.addElement(aszAllFiles[nCount]);
            }
        }

        //convert the vector into an array
        aszTempList = new String[oDataFiles.size()];
        if (oDataFiles.size() > 0)
            oDataFiles.copyInto(aszTempList);
        //add items to return to caller
        aszFileLists[0] = aszTempList;

        //convert the vector into an array
        aszTempList = new String[oBandAlarmFiles.size()];
        if (oBandAlarmFiles.size() > 0)
            oBandAlarmFiles.copyInto(aszTempList);
        //add items to return to caller
        aszFileLists[1] = aszTempList;

        return aszFileLists;
    }

    /**
     * A number with no name, or a name that does not split into a first level, resets both name
     * choices to the empty line and clears the location. Otherwise the name is split into upper
     * and lower level. The lower choice is refilled only when the upper name changes or the lower
     * choice is empty, and then both name choices are set to match.
     */
    private void processSelectionOfMeasLocNrChoice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;

        String szItem = MeasLocNrChoice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            String szAssignedName = LocationConfigFile.getNameByNr(szItem);

            //check if Nr has no entry (name) associated
            if (szAssignedName == null)
            {
                bComplete = true;
                bSelectEmptyItem = true;
            }
            else
            {
                //parse the name for the 2 levels
                String[] aszDivName = LocationConfigFile.getLevelStrings(szAssignedName, 2);

                // The lower choice has to hold the lower names before the matching one can be
                // selected in it.
                if ( (aszDivName != null) && (aszDivName[0] != null) )
                {
                    //add the second part of the name to the second list if it has changed
                    if ( ( ! MeasLocName1Choice.getSelectedItem().equals(aszDivName[0])) || (MeasLocName2Choice.getItemCount() < 1) )
                        setItemsOfMeasLocName2Choice(aszDivName[0]);

                    //select the line in name1 choice that corresponds to the selected number
                    MeasLocName1Choice.select(aszDivName[0]);

                    //select the line in name2 choice that corresponds to the selected number
                    if (aszDivName[1] != null )
                        MeasLocName2Choice.select(aszDivName[1]);

                    //save the updated first name
                    szOldMeasLocName1 = aszDivName[0];

                    bComplete = true;
                }
                else
                    bSelectEmptyItem = true;
            }
        }
        else
            bSelectEmptyItem = true;

        //check if the choices should be set to the empty line
        if (bSelectEmptyItem)
        {
            //select the first (upper) choice (empty line)
            MeasLocName1Choice.select("");
            // Forgetting the old upper name makes the next pick in the upper choice count as a
            // change.
            szOldMeasLocName1 = null;

            //select the second (lower) choice (empty line)
            MeasLocName2Choice.setVisible(false);
            MeasLocName2Choice.removeAll();
            MeasLocName2Choice.addItem("");
            MeasLocName2Choice.select("");
            MeasLocName2Choice.setVisible(true);
        }

        //process new meas loc nr
        if (bComplete)
            setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
        else
            setNewMeasurementLocation(null);
    }

    /**
     * Re-selecting the same upper name does nothing. A new upper name refills the lower choice. If
     * the upper name has no lower levels, it alone identifies a location and its number is
     * selected. With lower levels the number is cleared, and the location stays unset until a
     * lower name is chosen.
     */
    private void processSelectionOfMeasLocName1Choice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;
        boolean bChanged = true;

        String szItem = MeasLocName1Choice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            //check if old item equals selected item
            if ( (szOldMeasLocName1 != null) && (szItem.equals(szOldMeasLocName1)) )
                bChanged = false;
            else
            {
                // A count below 2 means only the empty first line was added, i.e. there are no
                // lower levels.
                setItemsOfMeasLocName2Choice(szItem);
                //check if second level is available
                if (MeasLocName2Choice.getItemCount() < 2)
                {
                    //select corresponding first number
                    try
                    {
                        //get the corresponding first number
                        String szNr = LocationConfigFile.getNrByName(szItem);
                        if (szNr != null)
                        {
                            MeasLocNrChoice.select(szNr);
                            bComplete = true;
                        }
                        else
                            bSelectEmptyItem = true;
                    }
                    catch (Exception ErrorException)
                    {
                        System.out.println("DataView: processSelectionOfMeasLocName1Choice() No Meas. Loc. Nr. found " + ErrorException);
                        bSelectEmptyItem = true;
                    }
                }
                else
                    MeasLocNrChoice.select("");
            }
        }
        else
            bSelectEmptyItem = true;

        //save the updated first name
        if ( (szItem != null) && ( ! szItem.equals("")) )
            szOldMeasLocName1 = szItem;
        else
            szOldMeasLocName1 = null;

        //check if anything has changed
        if (bChanged)
        {
            //check if the choices should be set to the empty line
            if (bSelectEmptyItem)
            {
                //select the number choice (empty line)
                MeasLocNrChoice.select("");

                //select the second (lower) choice (empty line)
                MeasLocName2Choice.setVisible(false);
                MeasLocName2Choice.removeAll();
                MeasLocName2Choice.addItem("");
                MeasLocName2Choice.select("");
                MeasLocName2Choice.setVisible(true);
            }

            //process new meas loc nr
            if (bComplete)
                setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
            else
                setNewMeasurementLocation(null);
        }
    }

    /**
     * Empty lower name: with several lower names the number is cleared; with only the empty line,
     * a number already selected stays as the location.
     */
    private void processSelectionOfMeasLocName2Choice()
    {
        boolean bComplete = false;
        boolean bSelectEmptyItem = false;

        String szItem = MeasLocName2Choice.getSelectedItem();

        if (szItem != null && !szItem.equals(""))
        {
            // The upper and lower item texts are joined with no separator added, and that exact
            // string is the lookup key for the number.
            szItem = MeasLocName1Choice.getSelectedItem() + szItem;
            try
            {
                //get the corresponding number
                String szNr = LocationConfigFile.getNrByName(szItem);
                if (szNr != null)
                {
                    MeasLocNrChoice.select(szNr);
                    bComplete = true;
                }
                else
                    bSelectEmptyItem = true;
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: processSelectionOfMeasLocName2Choice() No Meas. Loc. Nr. found " + ErrorException);
                bSelectEmptyItem = true;
            }
        }
        else
        if (MeasLocName2Choice.getItemCount() > 1)
            //there are several name2 choices
            MeasLocNrChoice.select("");
        else
        //there is only one choice
        if ( ! MeasLocNrChoice.getSelectedItem().equals(""))
        {
            //number is already selected
            bComplete = true;
        }

        //check if the choices should be set to the empty line
        if (bSelectEmptyItem)
        {
            //select the number choice (empty line)
            MeasLocNrChoice.select("");

            //select the first (upper) name choice (empty line)
            MeasLocName1Choice.select("");
            szOldMeasLocName1 = null;

            //select the second (lower) choice (empty line)
            MeasLocName2Choice.setVisible(false);
            MeasLocName2Choice.removeAll();
            MeasLocName2Choice.addItem("");
            MeasLocName2Choice.select("");
            MeasLocName2Choice.setVisible(true);
        }

        //process new meas loc nr
        if (bComplete)
            setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
        else
            setNewMeasurementLocation(null);
    }

    /**
     * Every choice starts with an empty item so that no selection can be set with select(""). The
     * selection handlers rely on it.
     */
    private void setItemsOfMeasLocNrChoice()
    {
        MeasLocNrChoice.setVisible(false);
        MeasLocNrChoice.removeAll();
        MeasLocNrChoice.addItem("");

        //get all the numbers from the location config file
        String[] aszNrs = LocationConfigFile.getAllNrs();

        if (aszNrs != null)
        {
            //sort the numbers if necessary
            if (bSortItems)
            {
                //sort using locale US so that all special characters can be included in the list
                RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                StringFormat.sortStrings(EnglishCollator, aszNrs);
            }

            //loop to add each number to the list
            for (int nCount=0; nCount < aszNrs.length; nCount++)
                MeasLocNrChoice.add(aszNrs[nCount]);
        }
        MeasLocNrChoice.setVisible(true);
    }

    private void setItemsOfMeasLocName1Choice()
    {
        MeasLocName1Choice.setVisible(false);
        MeasLocName1Choice.removeAll();
        MeasLocName1Choice.addItem("");

        try
        {
            //get all the first part of names from the location config file
            String[] aszNames = LocationConfigFile.getNamesUntilLevel(2);

            if (aszNames != null)
            {
                //sort the names if necessary
                if (bSortItems)
                {
                    //sort using locale US so that all special characters can be included in the list
                    RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                    StringFormat.sortStrings(EnglishCollator, aszNames);
                }

                //loop to add each name to the list
                for (int nCount=0; nCount < aszNames.length; nCount++)
                    MeasLocName1Choice.add(aszNames[nCount]);
            }
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: setItemsOfMeasLocName1Choice " + ErrorException);
        }

        MeasLocName1Choice.setVisible(true);
    }

    private void setItemsOfMeasLocName2Choice(String szFirstLevels)
    {
        MeasLocName2Choice.setVisible(false);
        MeasLocName2Choice.removeAll();
        MeasLocName2Choice.addItem("");

        if (szFirstLevels != null && !szFirstLevels.equals(""))
        {
            try
            {
                //get the second part of the names that match the choosen first part from the location config file
                String[] aszNames = LocationConfigFile.getLevelsBelow(szFirstLevels);

                if (aszNames != null)
                {
                    //sort the names if necessary
                    if (bSortItems)
                    {
                        //sort using locale US so that all special characters can be included in the list
                        RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
                        StringFormat.sortStrings(EnglishCollator, aszNames);
                    }
                    //loop to add each name to the list
                    for (int nCount=0; nCount < aszNames.length; nCount++)
                        MeasLocName2Choice.add(aszNames[nCount]);
                }
            }
            catch (Exception ErrorException)
            {
                System.out.println("DataView: setItemsOfMeasLocName2Choice " + ErrorException);
            }
        }

        MeasLocName2Choice.setVisible(true);
    }

    /**
     * Shows aszSortedFiles, so list positions are not indices into aszFiles.
     * getSelectedFileIndices maps back by name.
     */
    private void setItemsOfFileList()
    {
        FileList.setVisible(false);
        FileList.removeAll();

        if (aszSortedFiles != null)
        {
            for (int nCount=0; nCount < aszSortedFiles.length; nCount++)
            {
                if (aszSortedFiles[nCount] != null)
                    FileList.add(aszSortedFiles[nCount]);
            }
        }
        FileList.setVisible(true);
    }

    private void initChoices()
    {
        //add the items for the first choice and add an empty line as first item
        setItemsOfMeasLocNrChoice();

        //add the first part of all names and add an empty line as first item
        setItemsOfMeasLocName1Choice();

        //leave the second choice empty
    }

    private void enableChoices()
    {
        //re-enable the choices
        MeasLocNrChoice.setEnabled(true);
        MeasLocName1Choice.setEnabled(true);
        MeasLocName2Choice.setEnabled(true);
    }

    private void enableList()
    {
        //re-enable the list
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
        DeleteButton.setEnabled(true);
    }

    private void disableButtons()
    {
        ShowDataButton.setEnabled(false);
        DeleteButton.setEnabled(false);
    }

    private void setWaitCursor(boolean bWaitCursor)
    {
        if (bWaitCursor)
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        else
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private URL getURLWithCustomFile(String szFilename)
    {
        if (szFilename == null)
            return null;

        URL CustomURL = null;

        try
        {
            // Appends the name to the code base path. For example, code base file /applets/ plus
            // upload/level2/display.htm gives /applets/upload/level2/display.htm. This is why
            // readHtmlParameters strips a leading slash from the page name.
            CustomURL = new URL(getCodeBase().getProtocol(), getCodeBase().getHost(), getCodeBase().getPort(), getCodeBase().getFile() + szFilename); 
        }
        catch (Exception ErrorException)
        {
            System.out.println("DataView: getURLwithCustomFile() "+ ErrorException);
        }

        return CustomURL;
    }

    private String getHostPortString(String szHost, int nPortNr)
    {
        if (szHost == null)
            return null;

        //if no port number then return host name only
        if (nPortNr < 0)
            return szHost;

        // URL.getPort() returns -1 when the code base has no explicit port, and the result is then
        // the host alone. Otherwise it is host:port, e.g. myhost:8080.
        return (szHost + ":" + Integer.toString( nPortNr));
    }

    private String determineHostName()
    {
        return getCodeBase().getHost();
    }

    private int determinePortNr()
    {
        return getCodeBase().getPort();
    }

    /**
     * Only the exact protocol http counts as remote. file, https and any other protocol make the
     * applet work on local paths and skip downloading the location file.
     */
    private boolean wasLoadedFromLocalHost()
    {
        //assume the applet was loaded locally
        boolean bLocal = true;

        String szProtocol = getCodeBase().getProtocol();
        if (szProtocol != null)
        {
            //if applet was loaded using http then it was not loaded locally
            if (szProtocol.equals("http"))
                bLocal = false;
        }

        return bLocal;
    }

    private void readHtmlParameters()
    {
        HtmlParameter Html = new HtmlParameter(this);

        AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);

        //local path
        szLocalPath = Html.getString(szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);
        // Trailing separators are removed because every use appends File.separator itself.
        // Otherwise c:\data\ would give c:\data\\1000.
        if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))
            szLocalPath = szLocalPath.substring(0, szLocalPath.length() -1);

        //data path
        szDataPath = Html.getString(szDATA_PATH_PARAMETER, szDATA_PATH_DEFAULT);
        if (szDataPath.endsWith("/") || szDataPath.endsWith("\\"))
            szDataPath = szDataPath.substring(0, szDataPath.length() -1);

        //profile path
        szLocalProfilePath = Html.getString(szPROFILE_PATH_PARAMETER, null);
        // An empty profile_path is stored as null, the same as a missing one.
        if ( (szLocalProfilePath == null) || (szLocalProfilePath.equals("")) )
            szLocalProfilePath = null;
        else
        if (szLocalProfilePath.endsWith("/") || szLocalProfilePath.endsWith("\\"))
            szLocalProfilePath = szLocalProfilePath.substring(0, szLocalProfilePath.length() -1);

        //temporary directory for application
        //if temp_path isn't in subdirectory of local_path then assume relative path can be obtained using "temp"
        String szDummyPath = Html.getString(szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT);
        if (szDummyPath.endsWith("/") || szDummyPath.endsWith("\\"))
            szDummyPath = szDummyPath.substring(0, szDummyPath.length() -1);
        //assume the simplest response first and if compatible use it instead
        szTempPath = szRELATIVE_TEMP_PATH_DEFAULT;
        //check if local_path is a portion of the temp_path
        if (szDummyPath.startsWith(szLocalPath))
        {
            //obtain the relative temp path as extra string after the local_path in temp_path
            try
            {
                szTempPath = szDummyPath.substring(szLocalPath.length() + 1); //+1 to avoid extra \ at begin of remaining path
            }
            catch (StringIndexOutOfBoundsException ErrorException)
            {
            }
        }

        //sort items parameter
        bSortItems = Html.getBoolean(szSORT_ITEMS_PARAMETER, bSORT_ITEMS_DEFAULT);

        //ProRep HTML page parameter
        szProRepHtmlPage = Html.getString(szPROREP_HTML_PAGE_PARAMETER, szPROREP_HTML_PAGE_DEFAULT);
        //change format to not start with /
        if (szProRepHtmlPage.startsWith("/"))
        {
            try
            {
                // The page name must not start with a slash, since both URL builders in
                // displayProRep put their own separator before it.
                szProRepHtmlPage = szProRepHtmlPage.substring(1, szProRepHtmlPage.length());
            }
            catch (Exception DummyException)
            {
                szProRepHtmlPage = szPROREP_HTML_PAGE_DEFAULT;
            }
        }

        //Location Filename
        szLocationFilename = Html.getString(szLOCATION_FILENAME_PARAMETER, szLOCATION_FILENAME_DEFAULT);
        // An empty location_filename falls back to the default name.
        if ( (szLocationFilename == null) || (szLocationFilename.equals("")) )
            szLocationFilename = szLOCATION_FILENAME_DEFAULT;

        //add local directories to the location file
        bAddLocalDirs = Html.getBoolean(szADD_LOCAL_DIRS_PARAMETER, bADD_LOCAL_DIRS_DEFAULT);
    }

    /* -------------------- PRIVATE DATA MEMBERS ---------------------------- */

    private final String szLOCATION_FILENAME = "vibro.cfg";
    private final String szMEASLOC_FILENAME = "measloc.cfg";

    private final String szPROFILE_FILENAME_BEGIN = "pro";
    private final String szPROFILE_FILENAME_EXTENSION = ".prf";
    /**
     * Fixed name of the profile copy in the temp directory, read by setFilenameInProRepProfile.
     */
    private final String szLOCAL_PROFILE_FILENAME = "show.prf";

    /**
     * Compared with endsWith, so the case must match exactly.
     */
    private final String szDATAFILE_FILENAME_EXTENSION = ".pry";
    private final String szPROFILE_DIR = "predef";

    /**
     * Compared with the uppercased extension, so only the first two characters of the extension
     * are checked.
     */
    private final String szBAND_ALARM_SUFFIX_FILENAME_EXTENSION = "AB";

    private final Color BACKGROUND_COLOR_DEFAULT = new Color(255, 255, 255);

    /**
     * The default temp path lies inside the default local path, so readHtmlParameters derives the
     * relative path temp from it.
     */
    private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
    private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";
    private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
    private final String szDATA_PATH_DEFAULT = "c:\\InterMAC\\unknown";
    private final boolean bSORT_ITEMS_DEFAULT = true;
    private final String szPROREP_HTML_PAGE_DEFAULT = "upload/level2/display.htm";
    private final String szLOCATION_FILENAME_DEFAULT = "vibro.cfg";
    private final boolean bADD_LOCAL_DIRS_DEFAULT = false;

    private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
    private final String szTEMP_PATH_PARAMETER = "temp_path";
    private final String szLOCAL_PATH_PARAMETER = "local_path";
    private final String szDATA_PATH_PARAMETER = "data_path";
    private final String szPROFILE_PATH_PARAMETER = "profile_path";
    private final String szSORT_ITEMS_PARAMETER = "sort_items";
    private final String szPROREP_HTML_PAGE_PARAMETER = "prorep_html_page";
    private final String szLOCATION_FILENAME_PARAMETER = "location_filename";
    private final String szADD_LOCAL_DIRS_PARAMETER = "add_local_dirs";

    private final String szSELECT_LABEL_TEXT = "Select the Measurement Location";
    private final String szMEASLOCNR_LABEL_TEXT = "Meas. Location Number:";
    private final String szMEASLOCNAME1_LABEL_TEXT = "Measurement Location Name (Upper levels):";
    private final String szMEASLOCNAME2_LABEL_TEXT = "Measurement Location Name (Lower Levels):";
    private final String szSAVEDDATA_LABEL_TEXT = "Saved Local Data";
    private final String szFUNCTIONS_LABEL_TEXT = "Functions";

    private final String szSHOWDATA_BUTTON_TEXT = "Display Data";
    private final String szDELETE_BUTTON_TEXT = "Delete";

    /**
     * Must differ from the Delete button command delete, or the question would be skipped.
     */
    private final String szMD_DELETE_ACTIONCOMMAND = "deletethefiles";

    private final String szMD_TITLE_SUCCESS = "Data View";
    private final String szMD_TITLE_ERROR = "Data View: Error";
    private final String szMD_TITLE_QUESTION = "Data View: Question";
    private final String szMD_BUTTON_OK = "Ok";
    private final String szMD_BUTTON_YES = "Yes";
    private final String szMD_BUTTON_NO = "No";

    private final String szID_TITLE = "Data View: Please wait";
    private final String szMD_ERROR_LOAD_LOCATION_FILE = "The Measurement Location file is not available!";
    private final String szMD_ERROR_READ_LOCATION_FILE = "Error while accessing the temporary local Measurement Location file!";
    private final String szMD_ERROR_GET_FILE_INFOS = "Error while requesting local file informations!";

    private final String szID_DISPLAY_DATA = "Loading data ...";
    private final String szMD_GET_PROFILE_ERROR = "The ProRep profile is not available!";
    private final String szMD_GET_DATAFILE_ERROR = "The data file wasn't copied!";
    private final String szMD_GET_BANDALARMFILE_ERROR = "A band alarm file wasn't copied!";
    private final String szMD_SET_FILENAME_IN_PROFILE_ERROR = "Can't modify ProRep profile!";
    private final String szMD_DISPLAY_PROREP_ERROR = "Invalid hyperlink to ProRep HTML page!";

    private final String szMD_DELETE_FILES = "Do you want to delete the selected file(s)?";
    private final String szID_DELETE_FILES = "Deleting files ...";
    private final String szMD_DELETE_FILE_ERROR = "At least one file wasn't deleted!";

    private Color AppletBGColor;
    private String szTempPath;
    private String szLocalPath;
    private String szDataPath;
    private String szLocalProfilePath;
    private boolean bSortItems;
    private String szProRepHtmlPage;
    private String szLocationFilename;
    private boolean bAddLocalDirs;

    //the choices, lists, labels, and buttons
    private Label SelectLabel;
    private Label MeasLocNrLabel;
    private Label MeasLocName1Label;
    private Label MeasLocName2Label;
    private Label SavedDataLabel;
    private Label FunctionsLabel;

    private Choice MeasLocNrChoice;
    private Choice MeasLocName1Choice;
    private Choice MeasLocName2Choice;

    private List FileList;

    private Button ShowDataButton;
    private Button DeleteButton;

    //url parts
    private String szHost;
    private int nPortNr;
    private boolean bLocal;

    //location config file
    private File LocationCFG;
    private LocationFile LocationConfigFile;

    //location number config file
    private File MeaslocCFG;
    private MeaslocFile MeaslocConfigFile;

    //the measurement location numbers (not values, just what is displayed)
    private String szSelectedMeaslocNrInFile; //location saved to/retrieved from measloc.cfg file
    /**
     * Number whose files are listed, null when none is selected. szSelectedMeaslocNrInFile instead
     * tracks what is stored in measloc.cfg.
     */
    private String szSelectedMeaslocNr;

    //the old first part of the meas. loc. name
    private String szOldMeasLocName1;

    //list of all files for measurement location
    private String[] aszAllFiles;

    //the filenames listed by the local file system for the selected measurement location
    //these match one for one to the entries in the GUI list
    private String[] aszFiles;

    //sorted files
    private String[] aszSortedFiles;

    //the band/alarm files can exist with more than one for every data file
    private String[][] aszBandAlarmFiles;
}
