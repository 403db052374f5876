package pritenix.online.applets.measure;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.net.rpm.commands.msgqueue.RPMStartSpecificMeasurementModules;
import pritenix.online.files.MeaslocFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.DataFile;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameLabel;
import pritenix.tools.prorep.profiles.Tools;
import pritenix.tools.string.StringFormat;

//==============================================================================

public class Measure extends Applet implements ActionListener {

   /** Initializes the applet (sets the background color, ...). */

	public synchronized void init() {

      // set some members

      readHtmlParameters();
      // now we should have all parameters:
      //   background color
      //   local path
      //   temporary path
      //   ProRep HTML page

      szHost          = determineHostName();
      nPortNr         = determinePortNr();

      // Without a layout manager, the setBounds calls below place each component at fixed pixel
      // positions.
      setLayout(null);                   // don't use a layout manager
      setSize(300, 250);

      // set background color

      setBackground(AppletBGColor);

      // create labels and list

      Font BoldFont = new Font("Dialog", Font.BOLD, 12);

      MeasurementLabel = new Label(szMEASUREMENT_LABEL_TEXT);
      MeasurementLabel.setBounds(8, 8, 312, 16);
      MeasurementLabel.setFont(BoldFont);
      add(MeasurementLabel);

      DefaultSetupsLabel = new Label(szDEFAULTSETUP_LABEL_TEXT);
      DefaultSetupsLabel.setBounds(8, 32, 144, 16);
      add(DefaultSetupsLabel);

      FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
      FunctionsLabel.setBounds(8, 192, 136, 16);
      FunctionsLabel.setFont(BoldFont);
      add(FunctionsLabel);

      MeasurementList = new List();
      MeasurementList.setBounds(8, 48, 280, 128);
      MeasurementList.setFont(new Font("MonoSpaced", 0, 12));
      MeasurementList.setBackground(Color.white);
      MeasurementList.setMultipleMode(false);
      // The list and both buttons start disabled; processStart enables the list and the Start
      // button once setups are loaded.
      MeasurementList.setEnabled(false);
      add(MeasurementList);

      // create buttons

      StartButton = new Button();
      StartButton.setLabel(szSTART_BUTTON_TEXT);
      StartButton.setBounds(8, 216, 120, 24);
      StartButton.setEnabled(false);
      StartButton.setActionCommand("start");
      StartButton.addActionListener(this);
      add(StartButton);

      SetupButton = new Button();
      SetupButton.setLabel(szSETUP_BUTTON_TEXT);
      SetupButton.setBounds(144, 216, 120, 24);
      SetupButton.setEnabled(false);
      SetupButton.setActionCommand("setup");
      SetupButton.addActionListener(this);
      add(SetupButton);

   }  // end of init()

   //---------------------------------------------------------------------------

   /** Starts the applet. */

	public synchronized void start() {

      // reset member variables
      szSelectedMeaslocNrInFile = null;
      // Cleared before processStart so a failed load does not keep data from an earlier start.
      ModuleDataLines           = null;

      // load the data and fill the setup list

      processStart();

   }  // end of start()

   //---------------------------------------------------------------------------

	public synchronized void actionPerformed(ActionEvent ActionEvt) {

      // the actionCommand of every button is initialized to a unique
      // string

      String szCommand = ActionEvt.getActionCommand();

      // Start Measurement
      //--------------------------------------------------
      if (szCommand.equals("start")) {

         processMeasurement();

      }

      // Setup List
      //--------------------------------------------------
      else if (szCommand.equals("setup")) {



      }

   }  // end of actionPerformed

   //---------------------------------------------------------------------------
   // private methods
   //---------------------------------------------------------------------------

   /** Loads the data in the file szMODULE_CFG_FILENAME and places the module setup
       names in the MeasurementList. If the file isn't available, the applet isn't
       stopped.
    */

   private void processStart() {

      // Each step depends on the one before it. The location file must yield a selected number,
      // then module.cfg is downloaded, then it is read from the local path. A failure shows a
      // message and leaves the list and Start button as they were.
      setWaitCursor(true);

      // get the Measurement Location file

      if (loadMeasurementLocationFile() == false || szSelectedMeaslocNrInFile == null) {

         System.out.println("Measure: processStart() Measurement Location file is not available or no location selected!");

         setWaitCursor(false);

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                300,
                                                szMD_ERROR_NO_LOCATION_SELECTED,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // get the module setup file from the InterMAC

      if (getModuleFile() == false) {

         System.out.println("Measure: processStart() Measurement Module Setup file was not received!");

         setWaitCursor(false);

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                300,
                                                szMD_ERROR_GET_MODULE_SETUP_FILE,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // load the module setup data

      if (loadModuleFile() == false) {

         System.out.println("Measure: processStart() Measurement Module Setup file was not loaded!");

         setWaitCursor(false);

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                300,
                                                szMD_ERROR_LOAD_MODULE_SETUP_FILE,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // create the setup list

      createSetupList();

      // display the setup list and enable the buttons

      if (aszSortedModuleNames != null && aszSortedModuleNames.length > 0) {

         // The list and Start button are enabled only when at least one setup line was valid; the
         // Setup button is never enabled here.
         enableList();
         enableButtons();
         setItemsOfMeasurementList();

      }

      setWaitCursor(false);

   }  // end of processStart()

   //---------------------------------------------------------------------------

   /** Starts the measurement and waits for the finished measurement. */

   private void processMeasurement() {

      // get the to-be-measured module

      int nModuleNr = getSelectedModuleNr();
      // -1 means nothing is selected, and nothing happens then. The measurement, the file search
      // and the download all run on the AWT event thread inside actionPerformed.
      if (nModuleNr < 0) return;

      // display progress

      setWaitCursor(true);

      ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
      ProgressDialog.setBounds( 300, 300, 400, 150 );
      ProgressDialog.setDisplayMessage(szID_MEASUREMENT);
		ProgressDialog.setBackground( Color.white );
		ProgressDialog.setClockSize( 30 );
		ProgressDialog.setClockColor( java.awt.Color.orange );
		ProgressDialog.setClock3DBorder(false);
		ProgressDialog.setClockSpeed( 1 );
      ProgressDialog.setVisible(true);

		ProgressDialog.setClockSpeed( 83 );

      // start the measurement

      if (startMeasurement(nModuleNr, szSelectedMeaslocNrInFile) == false) {

         System.out.println("Measure: processMeasurement() Error during measurement!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_ERROR_DURING_MEASUREMENT,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // get information about the measurement file

      if (getCreatedMeasurementFile(nModuleNr, szSelectedMeaslocNrInFile) == false) {

         System.out.println("Measure: processMeasurement() Error determining created measurement file!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_ERROR_DETERMINING_MEASUREMENT_FILE,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // check measurement file

      if (MeasurementFile == null) {

         System.out.println("Measure: processMeasurement() No measurment file available!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_NO_MEASUREMENT_FILE,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;


      }

      if (ProgressDialog != null) ProgressDialog.dispose();

      setWaitCursor(false);

      // display the measurement results

      processDisplayData();

   }  // end of processMeasurement()

   //---------------------------------------------------------------------------

   /** Retrieves the measurement profile and the data file, creates a
       matching display profile and starts the display.
    */

   private void processDisplayData() {

      // The steps run in order. Old .pry files are removed from the temp path. The profile is
      // fetched, its name derived from szMeasurementFile. The data file is stored in the temp path
      // under szMeasurementFile. Only then is the profile on disk pointed at it. Any failure
      // disposes the progress dialog and stops with a message.
      if (MeasurementFile == null) return;

      // display progress

      setWaitCursor(true);

      ProgressMessageFrameLabel ProgressDialog = new ProgressMessageFrameLabel(szID_TITLE);
      ProgressDialog.setBounds( 300, 300, 400, 150 );
      ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);
		ProgressDialog.setBackground( Color.white );
		ProgressDialog.setClockSize( 30 );
		ProgressDialog.setClockColor( java.awt.Color.orange );
		ProgressDialog.setClock3DBorder(false);
		ProgressDialog.setClockSpeed( 1 );
      ProgressDialog.setVisible(true);

		ProgressDialog.setClockSpeed( 83 );

      // delete all files ending in szDATAFILE_FILENAME_EXTENSION in the temp directory

      deleteAllTempDataFiles();

      // get the ProRep profile

      if (getProRepProfile(szMeasurementFile) == false) {

         System.out.println("Measure: processDisplayData() missing ProRep profile!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_GET_PROFILE_ERROR,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // get the data file

      if (getDataFile(MeasurementFile, szTempPath, szMeasurementFile) == false) {

         System.out.println("Measure: processDisplayData() Error requesting data file from InterMAC!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_GET_DATAFILE_ERROR,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // set the data filename in the ProRep profile

      if (setFilenameInProRepProfile(szMeasurementFile) == false) {

         System.out.println("Measure: processDisplayData() Error setting data filename in ProRep profile!");

         setWaitCursor(false);

         if (ProgressDialog != null) ProgressDialog.dispose();

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_SET_FILENAME_IN_PROFILE_ERROR,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();
         return;

      }

      // The dialog and cursor are reset before the page change; showDocument with "_top" replaces
      // the document of the whole window.
      if (ProgressDialog != null) ProgressDialog.dispose();

      setWaitCursor(false);

      // show the ProRep HTML page

      if (displayProRep() == false) {

         System.out.println("Measure: processDisplayData() Can't display ProRep HTML page!");

         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,
                                                420,
                                                szMD_DISPLAY_PROREP_ERROR,
                                                szMD_BUTTON_OK, null, null, null);
         MBox.show();

      }

   }  // end of processDisplayData()

   //---------------------------------------------------------------------------

   /** Extracts the relevant data from the given information and derives a
       manual measurement filename that can be displayed.
    */

   private String getDisplayedFilename(RPMFile IFile, String szMeaslocNr) {

      String szPath     = IFile.getInterMACPath();
      String szFilename = IFile.getInterMACFilename();

      // get the date and time

      TimeFormat DateTime = IFile.getFileDateAndTime();
      String szHMS = DateTime.getHMS_String();

      StringBuffer Filename = new StringBuffer();
      try {
         Filename.append(szPath.substring(0, 1).toUpperCase());
         Filename.append(szMeaslocNr);
         Filename.append(szFilename.substring(0, 1).toUpperCase());
         Filename.append("0");
         // Characters 9 and 10 of the InterMAC filename hold the module number, the same positions
         // getCreatedMeasurementFile matches on. The "0" before them pads it to three digits, so
         // "12" becomes "012".
         Filename.append(szFilename.substring(9, 11));	// nModNr
         Filename.append("_");
         Filename.append(Integer.toString(DateTime.getYear()));
         Filename.append(".");
         // getMonth() is treated as zero-based here, so 1 is added before padding to two digits.
         int nValue = DateTime.getMonth() + 1;
         if (nValue<10) {
            Filename.append("0");
         }
         Filename.append(Integer.toString(nValue));
         Filename.append(".");
         nValue = DateTime.getDay();
         if (nValue<10) {
            Filename.append("0");
         }
         Filename.append(Integer.toString(nValue));
         Filename.append("-");
         // Assumes the HMS string has two-digit fields at offsets 0, 3 and 6, as in "09:07:03";
         // the separators are replaced by dots.
         Filename.append(szHMS.substring(0, 2));
         Filename.append(".");
         Filename.append(szHMS.substring(3, 5));
         Filename.append(".");
         Filename.append(szHMS.substring(6, 8));
         Filename.append("-");
         Filename.append(szFilename.substring(6, 8));
         Filename.append(szDATAFILE_FILENAME_EXTENSION);
         return Filename.toString();
      } catch (Exception ErrorException) {}

      return null;

   }  // end of getDisplayedFilename()

   //---------------------------------------------------------------------------

   /** Starts the ProRep HTML page. */

   private boolean displayProRep() {

      // Returns false when the applet has no context.
      boolean bSuccess = false;

      AppletContext Context = getAppletContext();
      try {
         if (Context != null) {
            bSuccess = true;
            Context.showDocument(new URL("http://" + getHostPortString(szHost, nPortNr) + szProRepHtmlPage),
                                 "_top");
         }
      } catch (MalformedURLException ErrorException) { System.out.println("Measure: displayProRep() " + ErrorException); }

      return bSuccess;

   }  // end of displayProRep()

   //---------------------------------------------------------------------------

   /** Sets the given filename in the ProRep profile szLOCAL_PROFILE_FILENAME.
       There's a return value that indicates success.
    */

   private boolean setFilenameInProRepProfile(String szDataFilename) {

      // Any exception while loading, editing or saving the profile is logged and reported as
      // false.
      boolean bSuccess = false;

      try {
         // build the path of the profile (with a windows-like \, because File
         //                                doesn't seem to work with non-windows-
         //                                like paths)

         String szPath = szLocalPath + File.separator + szTempPath + File.separator;
         // Forward slashes become the platform's separator, so both the profile path and the data
         // path written to slot 0 use it. The path ends with a separator, so names are appended
         // directly.
         szPath = szPath.replace('/', File.separatorChar);

         // create the ProRep profile data file object and tools object

         File Profile = new File(szPath + szLOCAL_PROFILE_FILENAME);

         Tools ProfileTools = new Tools(Profile);

         // set path and filename

         String szResult = ProfileTools.setFilename(szPath + szDataFilename, 0);

         // set filename of file 1, 2 and 3 to ""

         szResult = ProfileTools.setFilename("", 1);
         // Slot 0 holds the full path of the new data file, and slots 1 to 3 are emptied, so the
         // profile refers only to that file.
         szResult = ProfileTools.setFilename("", 2);
         szResult = ProfileTools.setFilename("", 3);

         // save the new profile

         ProfileTools.save();

         bSuccess = true;

      } catch (Exception AllExceptions) {

         System.out.println("Measure: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);

      }

      return bSuccess;

   }  // end of setFilenameInProRepProfile()

   //---------------------------------------------------------------------------

   /** Starts the measurement module and waits for completion.
    */

   private boolean startMeasurement(int nModuleNr, String szLocationNr) {

      boolean bSuccess = false;

      try {
         // Synchronous start: processMeasurement searches for the created file right after this
         // returns, without any wait of its own.
         boolean bSynchronous = true;
         RPMStartSpecificMeasurementModules Handler =
            new RPMStartSpecificMeasurementModules("/secure2/msg", bSynchronous);

         // Exactly one module is started, for the given location number.
         int[] anMM = new int[1];
         anMM[0] = nModuleNr;
         bSuccess = Handler.startMeasurementModules(getHostPortString(szHost, nPortNr), anMM, szLocationNr);
      } catch (Exception ErrorException1) { System.out.println("Measure: startMeasurement() " + ErrorException1); }
      return bSuccess;

   }  // end of startMeasurement()

   //---------------------------------------------------------------------------

   /** Determines the MeasurementFile by searching the manual measurement
       directory. If the directory or the file aren't available, the
       functions return false and MeasurementFile is set to null.
    */

   private boolean getCreatedMeasurementFile(int nModuleNr, String szLocationNr) {

      boolean bSuccess = false;

      try {
         RPMFile[] aoData = null;

         RPMGetDirectoryListing Handler =
            new RPMGetDirectoryListing("/files/extdisk_nd_ef");  // not chef

         RPMFile TheFile = new RPMFile(true);
         // Lists "m/<location nr>" through the "/files/extdisk_nd_ef" handler; getDataFile later
         // fetches the found file through the same handler path.
         TheFile.setInterMACPath(szMANUAL_DIR + "/" + szLocationNr);

         boolean bNoError = Handler.getDirectoryListing(getHostPortString(szHost, nPortNr), TheFile);
         RPMFile[] aoRPMData = Handler.getDirectoryListingData();
         if (bNoError && aoRPMData != null) aoData = aoRPMData;

         // did we receive the data?

         if (aoData != null) {

            // search the newest file with the given module nr

            TimeFormat NewestDateTime = new TimeFormat();
            int nIndex = -1;  // no entry

            for (int nCount=0; nCount<aoData.length; nCount++) {

               String szIMFilename = aoData[nCount].getInterMACFilename();
               // Names of 11 characters or fewer are skipped.
               if (szIMFilename != null && szIMFilename.length() > 11) {

                  // A module field that is not numeric throws NumberFormatException, which skips
                  // only this entry.
                  try {
                     // the module nr is in positions 9 and 10 of the IM filename

                     int nFileModuleNr = Integer.valueOf(szIMFilename.substring(9, 11)).intValue();

                     if (nFileModuleNr == nModuleNr) {

                        // found filename with matching module nr
                        // is it newer?

                        TimeFormat CurrentDateTime = aoData[nCount].getFileDateAndTime();
                        // NewestDateTime starts as a default TimeFormat, so the first match must
                        // already compare later than that start value. Later matches replace it
                        // only when SmallerAs ranks them after the current newest.
                        if (CurrentDateTime != null && NewestDateTime.SmallerAs(CurrentDateTime)) {
                           NewestDateTime = CurrentDateTime;
                           nIndex = nCount;
                        }  // end of if

                     }  // end of if

                  } catch (Exception ErrorException) {}  // end of try catch

               }  // end of if
            }  // end of for

            // found index of filename?

            if (nIndex > -1) {

               // If the displayed name cannot be built for the newest file, the search fails;
               // older matching files are not tried.
               String szFilename = getDisplayedFilename(aoData[nIndex], szLocationNr);
               if (szFilename != null) {

                  MeasurementFile      = aoData[nIndex];
                  szMeasurementFile    = szFilename;

                  bSuccess = true;

               }  // end of if

            }  // end of if

         }  // end of if

      } catch (Exception ErrorException1) { System.out.println("Measure: getCreatedMeasurementFile()" + ErrorException1); }

      // MeasurementFile and szMeasurementFile are always set or cleared together.
      if (bSuccess == false) {

         MeasurementFile      = null;
         szMeasurementFile    = null;

      }  // end of if

      return bSuccess;

   }  // end of getCreatedMeasurementFile()

   //---------------------------------------------------------------------------

   /** Loads the profile given in the filename and stores it in the temp path.
       The filename is used to build the profile name. The new filename
       szLOCAL_PROFILE_FILENAME is created in the temp path. If the
       operations fails, the functions returns false.
    */

   private boolean getProRepProfile(String szDataFilename) {

      boolean bSuccess = false;

      try {

         // create the directory

         try {
            // Failure to create the temp directory is only logged; the download is still
            // attempted.
            File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
            TempDir = null;
         } catch (Exception ErrorException) { System.out.println("Measure: getProRepProfile() "  + ErrorException); }

         RPMGetSingleFile Handler =
            new RPMGetSingleFile("/files/chef");

         RPMFile TheFile = new RPMFile(false);

         // build the profile filename

         try {
            // module nr follows the path letter, the location nr and the file letter

            int nModuleStart = 2 + szSelectedMeaslocNrInFile.length();
            String szModuleNr = szDataFilename.substring(nModuleStart, nModuleStart + 3);
            // The profile name takes the three characters after one path letter, the location
            // number and one file letter: "0" plus the module digits. For example,
            // "M1234A012_..." yields "012" and the profile "pro012.prf" from directory "predef".
            TheFile.setInterMACFilename(szPROFILE_FILENAME_BEGIN + szModuleNr + szPROFILE_FILENAME_EXTENSION);
            TheFile.setInterMACPath(szPROFILE_DIR);

         } catch (Exception ErrorException) { System.out.println("Measure: getProRepProfile() error building profile filename"  + ErrorException); }

         // The profile is always stored in the temp path as "show.prf", replacing the previous
         // one; setFilenameInProRepProfile edits that same file.
         boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, szTempPath, szLOCAL_PROFILE_FILENAME);

         RPMFile Data = Handler.getSingleFileData();
         if (bNoError && Data != null) bSuccess = true;

      } catch (Exception ErrorException1) { System.out.println("Measure: getProRepProfile() " + ErrorException1); }

      return bSuccess;

   }  // end of getProRepProfile()

   //---------------------------------------------------------------------------

   /** Loads the file given in DataFile and stores it in the given directory
       under szFilename.
    */

   private boolean getDataFile(RPMFile DataFile, String szDirectory, String szFilename) {

      boolean bSuccess = false;

      try {
         RPMGetSingleFile Handler =
            new RPMGetSingleFile("/files/extdisk_nd_ef");  // not chef!

         boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), DataFile, szDirectory, szFilename);
         RPMFile Data = Handler.getSingleFileData();

         // did we receive the file?

         if (bNoError && Data != null) bSuccess = true;

      } catch (Exception ErrorException1) { System.out.println("Measure: getDataFile()" + ErrorException1); }

      return bSuccess;

   }  // end of getDataFile()

   //---------------------------------------------------------------------------

   /** Loads the file "module.cfg" from the chef directory and stores it in the local
       path under the same name.
    */

   private boolean getModuleFile() {

      boolean bSuccess = false;

      try {
         RPMGetSingleFile Handler =
            new RPMGetSingleFile("/files/chef");

         RPMFile TheFile = new RPMFile(false);

         try {
            // Failure to set the name is only logged; the download is still attempted.
            TheFile.setInterMACPathAndFilename(szMODULE_CFG_FILENAME);
         } catch (Exception ErrorException) { System.out.println("Measure: getModuleFile() unable to set filename"); }

         boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, null, null);
         RPMFile Data = Handler.getSingleFileData();

         // did we receive the file?

         if (bNoError && Data != null) bSuccess = true;

      } catch (Exception ErrorException1) { System.out.println("Measure: getModuleFile()" + ErrorException1); }

      return bSuccess;

   }  // end of getModuleFile()

   //---------------------------------------------------------------------------

   /** Loads the file szMODULE_CFG_FILENAME from the local path.
       The data is put in a Vector and stored in ModuleDataLines. If the
       operations fails, the functions returns false and ModuleDataLines
       will be null.
    */

   private boolean loadModuleFile() {

      boolean bSuccess = false;

      try {
         // create the file

         File ModuleDATA = new File(szLocalPath + File.separator + szMODULE_CFG_FILENAME);
         // Reads module.cfg from szLocalPath.
         DataFile ModuleDataFile = new DataFile(ModuleDATA);

         try {
            // load it

            ModuleDataFile.loadFile();

            // get data

            ModuleDataLines = ModuleDataFile.getLines();

            bSuccess = true;

         } catch (IOException LoadException1) {

            System.out.println("Measure: loadModuleFile() can't load file " + LoadException1);

         }

      } catch (NullPointerException ErrorException) { System.out.println("Measure: loadModuleFile() no file object " + ErrorException); }

      // ModuleDataLines is null whenever this returns false.
      if (bSuccess == false) ModuleDataLines = null;

      return bSuccess;

   }  // end of loadModuleFile()

   //---------------------------------------------------------------------------

   /** Loads the file szMEASLOC_FILENAME from the local temp path. The processStart()
       method will call this method. The functions returns true if the file object could have
       been created and the file could have been loaded, false otherwise. If the function
       returns false, the reference variables MeaslocCFG and MeaslocConfigFile are set to
       null.
    */

   private boolean loadMeasurementLocationFile() {

      boolean bSuccess = false;

      String szSelectedMeaslocNr  = null;

      try {
         // create the file

         MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + szMEASLOC_FILENAME);
         MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

         try {
            // load it

            MeaslocConfigFile.load();

            // Success means the file loaded, even if it holds no numbers; processStart checks the
            // number separately.
            bSuccess = true;

            // get all Nrs; if existing select first Nr for selected nr

            String[] aszNrs = MeaslocConfigFile.getAllNrs();

            if (aszNrs != null && aszNrs.length > 0) {

               // The first number listed in the file is taken as the selected location.
               if (aszNrs[0] != null) szSelectedMeaslocNr = aszNrs[0];

            }

         } catch (ConfigFileFormatException LoadException1) {

            System.out.println("Measure: loadMeasurementLocationFile() can't load file, wrong format " + LoadException1);

         } catch (IOException LoadException2) {

            System.out.println("Measure: loadMeasurementLocationFile() file doesn't exist " + LoadException2);

         } catch (IllegalArgumentException NameException1) {

            System.out.println("Measure: loadMeasurementLocationFile() error requesting name " + NameException1);

         }

      } catch (NullPointerException ErrorException) { System.out.println("Measure: loadMeasurementLocationFile() no file object " + ErrorException); }

      // On failure both file references are cleared.
      if (bSuccess == false) {

         MeaslocCFG        = null;
         MeaslocConfigFile = null;

      }

      // Written on every call, so a failed load leaves null, and processStart then reports that no
      // location is selected.
      szSelectedMeaslocNrInFile = szSelectedMeaslocNr;

      return bSuccess;

   }  // end of loadMeasurementLocationFile()

   //---------------------------------------------------------------------------

   /** Deletes all files ending in szDATAFILE_FILENAME_EXTENSION in the temp directory.
    */

   private void deleteAllTempDataFiles() {

      try {
         // build the temp path (with the platform's separator)

         String szPath = szLocalPath + File.separator + szTempPath;
         szPath = szPath.replace('/', File.separatorChar);

         // get the names of all files in the temp path

         String[] aszDirsFiles = FileTools.getFileList(szPath);
         if (aszDirsFiles != null) {

            for (int nCount=0; nCount<aszDirsFiles.length; nCount++) {

               // Each deletion has its own try, so one failure does not stop the remaining files.
               try {
                  // Only ".pry" files are removed. "show.prf" stays and is replaced by
                  // getProRepProfile.
                  if (aszDirsFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION)) {

                     Files.deleteFile(szPath, aszDirsFiles[nCount]);

                  }
               } catch (Exception ErrorException) {}

            }  // end of for

         }  // end of if

      } catch (Exception ErrorException) { System.out.println("Measure: deleteAllTempDataFiles() " + ErrorException); }

   }  // end of deleteAllTempDataFiles()

   //---------------------------------------------------------------------------

   /** Creates the sorted setup list and sets the member array reference. */

   private void createSetupList() {

      // Without module data the array is null; with data but no valid line it is empty. In both
      // cases processStart keeps the list disabled.
      if (ModuleDataLines == null) {

         aszSortedModuleNames = null;

      } else {

         // create the array of strings that will hold the module names

         int nNrOfModules = ModuleDataLines.size();
         String[] aszModuleNames = new String[nNrOfModules];
         for (int nCount=0; nCount<aszModuleNames.length; nCount++) aszModuleNames[nCount] = null;  // init

         // enumerate all modules

         Enumeration EnumLines = ModuleDataLines.elements();
         int nSetup            = 0;

         while (EnumLines.hasMoreElements()) {

            // get the next line

            Vector Line = (Vector)EnumLines.nextElement();
            // Only lines with exactly 37 fields count: field 0 is the module number and field 36
            // the name. Other lines are skipped and leave no gap, because nSetup only advances on
            // a match.
            if (Line != null && Line.size() == 37) {

               // pick out module nr and name

               String szModuleNr   = null;
               String szModuleName = null;
               try {
                  szModuleNr   = (String)Line.elementAt(0);
                  szModuleName = (String)Line.elementAt(36);
               } catch (ArrayIndexOutOfBoundsException ErrorException) {}

               if (szModuleNr != null && szModuleName != null) {

                  // reformat module nr

                  String szModifiedModuleNr = "";
                  // Pads the number to three digits: "7" becomes "007" and "42" becomes "042";
                  // three or more characters stay unchanged. getSelectedModuleNr reads these first
                  // three characters back.
                  if (szModuleNr.length() < 2) szModifiedModuleNr = "0";
                  if (szModuleNr.length() < 3) szModifiedModuleNr += "0";
                  szModifiedModuleNr += szModuleNr;

                  // reformat module name

                  String szModifiedModuleName = szModuleName.replace('_', ' ');

                  // create final setup list format

                  aszModuleNames[nSetup] = szModifiedModuleNr + "  " + szModifiedModuleName;
                  nSetup++;

               }

            }

         }

         // any null entries? (these can only be at the end)

         if (nSetup != nNrOfModules) {

            // nSetup counts filled slots from the front, so unused slots are only at the end and
            // are cut off here. An empty array results when nothing matched.
            if (nSetup == 0) {

               // nothing matched the definition

               aszModuleNames = new String[0];

            } else {

               // create new array with fitting size

               String[] aszNewNames = new String[nSetup];

               System.arraycopy(aszModuleNames, 0, aszNewNames, 0, nSetup);
               aszModuleNames = aszNewNames;

            }

         }

         // sort it

         RuleBasedCollator EnglishCollator = (RuleBasedCollator)Collator.getInstance(Locale.US);
         // Every number is padded to three digits, so sorting the "NNN  name" strings orders the
         // list by module number first.
         StringFormat.sortStrings(EnglishCollator, aszModuleNames);

         // set member reference

         aszSortedModuleNames = aszModuleNames;

      }  // end of if

   }  // end of createSetupList()

   //---------------------------------------------------------------------------

   /** Returns the module number of the currently selected module. The module
       number may be between 0 and 999.
    */

   private int getSelectedModuleNr() {

      int nModuleNr = -1;

      String szListEntry      = null;
      // init sets single selection mode, so at most one entry is selected.
      Object[] aoObjects      = MeasurementList.getSelectedObjects();
      if (aoObjects != null && aoObjects.length > 0 && aoObjects[0] != null) {

         // get the first selection

         szListEntry = (String)aoObjects[0];
         // Entries have the form "NNN  name" from createSetupList, so "012  Pump A" gives 12.
         if (szListEntry != null && szListEntry.length() > 3) {

            // extract the first three chars

            String szModuleNr = szListEntry.substring(0, 3);
            nModuleNr = Integer.valueOf(szModuleNr).intValue();

         }

      }  // end of if

      return nModuleNr;

   }  // end of getSelectedModuleNr()

   //---------------------------------------------------------------------------

   /** Sets the items of the measurement list to those in the array
       aszSortedModuleNames.
    */

   private void setItemsOfMeasurementList() {

      // The list is hidden while it is refilled and shown again afterwards.
      MeasurementList.setVisible(false);

      // delete the whole list

      MeasurementList.removeAll();

      // add the names of the setups to the list

      if (aszSortedModuleNames != null) {

         for (int nCount=0; nCount<aszSortedModuleNames.length; nCount++) {

            if (aszSortedModuleNames[nCount] != null) MeasurementList.add(aszSortedModuleNames[nCount]);

         }

      }

      MeasurementList.setVisible(true);

   }  // end of setItemsOfMeasurementList()

   //---------------------------------------------------------------------------

   /** Enables the list. */

   private void enableList() {

      MeasurementList.setEnabled(true);

   }  // end of enableList()

   //---------------------------------------------------------------------------

   /** Disables the list. */

   private void disableList() {

      // hide the list while it is changed

      MeasurementList.setVisible(false);

      // clean up

      MeasurementList.removeAll();
      MeasurementList.setEnabled(false);

      MeasurementList.setVisible(true);

   }  // end of disableList()

   //---------------------------------------------------------------------------

   /** Enables the buttons. */

   private void enableButtons() {

      StartButton.setEnabled(true);

   }  // end of enableButtons()

   //---------------------------------------------------------------------------

   /** Disables the buttons. */

   private void disableButtons() {

      StartButton.setEnabled(false);

   }  // end of disableButtons()

   //---------------------------------------------------------------------------

   /** Either sets the wait cursor if bWaitCursor==true or resets the cursor. */

   private void setWaitCursor(boolean bWaitCursor) {

      if (bWaitCursor) setCursor(new Cursor(Cursor.WAIT_CURSOR));
      else setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

   }  // end of setWaitCursor()

   //---------------------------------------------------------------------------

   /** Returns the given host name, whereas the port number is appended
       if it's not negative.
    */

   private String getHostPortString(String szHost, int nPortNr) {

      // A null host yields null.
      if (szHost==null) return null;
      // URL.getPort() returns -1 when the code base names no port, and the plain host is used
      // then.
      if (nPortNr<0) return szHost;
      return szHost + ":" + Integer.toString(nPortNr);

   }

   //---------------------------------------------------------------------------

   /** Determines the host name of the applet's code base. */

   private String determineHostName() {

      return getCodeBase().getHost();

   }

   //---------------------------------------------------------------------------

   /** Determines the port number of the applet's code base. */

   private int determinePortNr() {

      return getCodeBase().getPort();

   }

   //---------------------------------------------------------------------------

   /** Reads the HTML parameters. */

   private void readHtmlParameters() {

      HtmlParameter Html = new HtmlParameter(this);

      // background color

      AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER,
                                    BACKGROUND_COLOR_DEFAULT);

      // local path

      szLocalPath = Html.getString(szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);
      // One trailing "/" or "\" is stripped, so joining with File.separator does not double it.
      if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\")) szLocalPath = szLocalPath.substring(0, szLocalPath.length()-1);

      // temp path

      String szDummyPath = Html.getString(szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT);
      if (szDummyPath.endsWith("/") || szDummyPath.endsWith("\\")) szDummyPath = szDummyPath.substring(0, szDummyPath.length()-1);

      // should it be something "relative" to the InterMAC path?

      szTempPath = szRELATIVE_TEMP_PATH_DEFAULT;
      if (szDummyPath.startsWith(szLocalPath)) {
         try {
            // add 1 for the file separator

            szTempPath = szDummyPath.substring(szLocalPath.length()+1);
         } catch (StringIndexOutOfBoundsException ErrorException) {}
         ;
      };

      // ProRep HTML page

      szProRepHtmlPage = Html.getString(szPROREP_HTML_PAGE_PARAMETER, szPROREP_HTML_PAGE_DEFAULT);
      // A leading "/" is added so the page can be appended directly to "host:port" in
      // displayProRep.
      if (!szProRepHtmlPage.startsWith("/")) szProRepHtmlPage = "/" + szProRepHtmlPage;

   }

   //---------------------------------------------------------------------------
   // private variables
   //---------------------------------------------------------------------------

   // constant values used throughout the program

   private final String szMODULE_CFG_FILENAME           = "module.cfg";
   private final String szMEASLOC_FILENAME              = "measloc.cfg";
   /**
    * Profiles are fetched from "predef" as "pro" + three-digit module number + ".prf", for example
    * "pro012.prf".
    */
   private final String szPROFILE_FILENAME_BEGIN        = "pro";
   private final String szPROFILE_FILENAME_EXTENSION    = ".prf";
   private final String szLOCAL_PROFILE_FILENAME        = "show.prf";
   private final String szDATAFILE_FILENAME_EXTENSION   = ".pry";
   private final String szPROFILE_DIR                   = "predef";
   private final String szMANUAL_DIR                    = "m";

   private final Color BACKGROUND_COLOR_DEFAULT         = new Color(255, 255, 255);  // white

   private final String szTEMP_PATH_DEFAULT             = "c:\\InterMAC\\unknown\\temp";
   private final String szRELATIVE_TEMP_PATH_DEFAULT    = "temp";
   /**
    * The temp default lies inside this local default, so without parameters szTempPath resolves to
    * "temp".
    */
   private final String szLOCAL_PATH_DEFAULT            = "c:\\InterMAC\\unknown";
   private final String szPROREP_HTML_PAGE_DEFAULT      = "/upload/level2/display.htm";

   private final String szBACKGROUND_COLOR_PARAMETER    = "applet_backgr_clr";
   private final String szTEMP_PATH_PARAMETER           = "temp_path";
   private final String szLOCAL_PATH_PARAMETER          = "local_path";
   private final String szPROREP_HTML_PAGE_PARAMETER    = "prorep_html_page";

   private final String szMEASUREMENT_LABEL_TEXT        = "Measurement Settings";
   private final String szDEFAULTSETUP_LABEL_TEXT       = "Default Setups";
   private final String szFUNCTIONS_LABEL_TEXT          = "Functions";
   private final String szSTART_BUTTON_TEXT             = "Start Measurement";
   private final String szSETUP_BUTTON_TEXT             = "Setup List";

   private final String szMD_TITLE_SUCCESS                      = "Measurement";
   private final String szMD_TITLE_ERROR                        = "Measurement: Error";
   private final String szMD_BUTTON_OK                          = "Ok";
   private final String szID_TITLE                              = "Measurement: Please wait";
   private final String szMD_ERROR_NO_LOCATION_SELECTED         = "No Measurment Location selected!";
   private final String szMD_ERROR_GET_MODULE_SETUP_FILE        = "The measurement module setup file wasn't received!";
   private final String szMD_ERROR_LOAD_MODULE_SETUP_FILE       = "The measurment module setup file wasn't loaded!";
   private final String szID_MEASUREMENT                        = "Measurement was started ...";
   private final String szMD_ERROR_DURING_MEASUREMENT           = "Error during measurement!";
   private final String szMD_ERROR_DETERMINING_MEASUREMENT_FILE = "Can't determine the created measurement file!";
   private final String szMD_NO_MEASUREMENT_FILE                = "No created measurement file found!";
   private final String szID_DISPLAY_DATA                       = "Loading data ...";
   private final String szMD_GET_PROFILE_ERROR                  = "The ProRep profile is not available!";
   private final String szMD_GET_DATAFILE_ERROR                 = "The data file wasn't received!";
   private final String szMD_SET_FILENAME_IN_PROFILE_ERROR      = "Can't modify ProRep profile!";
   private final String szMD_DISPLAY_PROREP_ERROR               = "Invalid hyperlink to ProRep HTML page!";

   // common data

   private Color AppletBGColor;
   private String szTempPath;
   private String szLocalPath;
   private String szProRepHtmlPage;

   // AWT objects

   private Label MeasurementLabel;
   private Label DefaultSetupsLabel;
   private Label FunctionsLabel;
   private List MeasurementList;
   private Button StartButton;
   private Button SetupButton;

   // misc data

   private String szHost;
   private int nPortNr;
   private File MeaslocCFG;
   private MeaslocFile MeaslocConfigFile;         // measurement location file
   private String szSelectedMeaslocNrInFile;      // selected measurement location
   /**
    * Lines of module.cfg, each a Vector of fields; a usable line has 37 fields.
    */
   private Vector ModuleDataLines;
   /**
    * Entries of the form "NNN  name", sorted; null before the first processStart.
    */
   private String[] aszSortedModuleNames;
   /**
    * Set together with szMeasurementFile by getCreatedMeasurementFile, and cleared together on
    * failure.
    */
   private RPMFile MeasurementFile;               // the measurement file on InterMACs side
   private String szMeasurementFile;              // the measurement filename to be displayed
}  // end of class Measure

//==============================================================================
