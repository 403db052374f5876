package pritenix.online.trenddata;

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
import java.net.MalformedURLException;
import java.net.URL;

import pritenix.dialogs.MessageDialog;
import pritenix.finstor.date.DateTimeTool;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.prorep.profiles.Tools;

/*****
 *
 *  The applet consists of two parts:
 *       - a list for selecting a final storage
 *       - a button to start the export and display action
 *
 *  The class TrendDataReadFinstor is used for reading the final storage data
 *  (*.dby/*.pry). The data file is copied locally into a temp directory
 *  as a *.pry file. It is then loaded into the ProRep applet. The ProRep applet is displayed
 *  as an HTML page automatically.
 **********/

public class TrendData extends Applet implements ActionListener {



//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//  PUBLIC METHODS
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------



  /*****
   *  <p>
   *    This is the init method. It is called direct before the start method.
   *    Here all initialization takes place. Besides the GUI-building the size
   *    of the applet is set.
   *  </p>
   *
   * @param   -
   * @return  -
   * @abstract
   **********/

  public synchronized void init() {

    // Parameters must be read before checkFinstors, which filters the array they fill. Host and
    // port come from the codebase and are used for every server request and for the ProRep URL.
    readHtmlParameters();
    checkFinstors();
    szHost = determineHostName();
    nPortNr = determinePortNr();

    setLayout(null);
    setSize(320,290);
    setBackground(AppletBGColor);

    Font BoldFont = new Font("Dialog", Font.BOLD, 12);
    Font PlainFont = new Font("Dialog", Font.PLAIN, 12);

    TrendDataLabel = new Label(szHEADLINE_LABEL_TEXT);
    TrendDataLabel.setBounds(8, 8, 112, 16);
    TrendDataLabel.setFont(BoldFont);
    add(TrendDataLabel);

    CurrentDataLabel = new Label(szCURRENTSIGNALMASTER_LABEL_TEXT);
    CurrentDataLabel.setBounds(8, 32, 264, 16);
    CurrentDataLabel.setFont(PlainFont);
    add(CurrentDataLabel);

    FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
    FunctionsLabel.setBounds(8, 221, 136, 16);
    FunctionsLabel.setFont(BoldFont);
    add(FunctionsLabel);

    // The list and button start disabled; start() enables them only if at least one valid final
    // storage exists.
    FSList = new List();
    FSList.setBounds(8, 48, 300, 157);
    FSList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
    FSList.setBackground(Color.white);
    FSList.setMultipleMode(false);
    FSList.setEnabled(false);
    add(FSList);

    ExportDisplayButton = new Button();
    ExportDisplayButton.setLabel(szEXPORTANDDISPLAYDATA_BUTTON_TEXT);
    ExportDisplayButton.setBounds(8, 245, 170, 24);
    ExportDisplayButton.setEnabled(false);
    ExportDisplayButton.setActionCommand("exportanddisplay");
    ExportDisplayButton.addActionListener(this);
    add(ExportDisplayButton);

    }



  /*****
   *  <p>
   *    Starts the main applet processing. The init() method has initialized the
   *    applet. The start() method works in the applet context. In this method
   *    the applet is visible already.
   *  </p>
   *
   * @param   -
   * @return  -
   * @abstract
   **********/

  public synchronized void start() {

    processStart();

    }



  /*****
   *  <p>
   *   This method is the only method in the TrendData applet, that implements the
   *   ActionListener. It handles all events caused by the buttons of the applet.
   *   The TrendData applet has one button and therefore one event.
   *  <p>
   *
   * @param   ActionEvt: generated Event
   * @return  -
   * @abstract
   **********/

  public synchronized void actionPerformed(ActionEvent ActionEvt) {

    String szCommand = ActionEvt.getActionCommand();

    if (szCommand.equals("exportanddisplay")) {
      processExportandDisplayData();
      }

    }



//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//  PRIVATE METHODS
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------



  /*****
   *  <p>
   *   This method calls two private methods in order to complete the action:
   *     - exporting final storage data
   *     - displaying the ProRep HTML page
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void processExportandDisplayData() {

    boolean bSuccess=false;

    bSuccess = processExportData();

    if(bSuccess==true) {
      processDisplayData();
      }

    }



  /*****
   *  <p>
   *   This private method is called by the start() method only. It fills the
   *   list for final storage selection with valid final storages. If the
   *   number of valid final storages is higher than 0, the list and button
   *   get enabled.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void processStart() {

    setItemsOfFSList();

    // With no valid storages the list stays empty and disabled, so the export cannot be triggered.
    if(nNrOfFinalstorages>0) {
      enableList();
      enableButton();
      }

    }



  /*****
   *  <p>
   *    This method controls export of final storage data. It calls the method getFinstorData()
   *    to do the export. It finds the selected final storage from the
   *    list and reads its options. A wait cursor and a progress dialog are shown.
   *  <p>
   *
   * @param  -
   * @return boolean - true: success
   **********/

  private boolean processExportData() {

    boolean bSuccess=false;
    // Without a selection this returns false silently; no message is shown and no display follows.
    TrendDataFinalstorageOptions oFSData = getSelectedFSOption();

    if(oFSData==null) {
      return bSuccess;
      }

    setWaitCursor(true);
    ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szID_TITLE);
    ProgressDialog.setBounds(300,300,400,150);
    ProgressDialog.setDisplayMessage(szID_EXPORT_DATA);
    ProgressDialog.setBackground(Color.white);
    ProgressDialog.setClockSize(30);
    ProgressDialog.setClockColor(Color.orange);
    ProgressDialog.setClockSpeed(1);
    ProgressDialog.setVisible(true);
    ProgressDialog.setClockSpeed(83);

    // Every failure path hides the progress dialog and restores the cursor before the modal
    // message box is shown.
    if(!getFinstorData(oFSData)) {
      System.out.println("TrendData: processExportData() Error exporting or converting Final Storage data!");
      setWaitCursor(false);
      if(ProgressDialog!=null) {
        ProgressDialog.setVisible(false);
        }
      MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,420,szMD_GET_FSDATA_ERROR,szMD_BUTTON_OK,null,null,null);
      MBox.show();
      return bSuccess;
      }

    bSuccess=true;
    if(ProgressDialog!=null) {
      ProgressDialog.setVisible(false);
      }
    setWaitCursor(false);
    return bSuccess;

    }



  /*****
   *  <p>
   *    This method controls display of ProRep data. This includes building the filename
   *    for local copying, copying it to the local temp directory and setting the filename
   *    in the ProRep profile. After that the ProRep HTML page is displayed.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void processDisplayData() {

    // The selection is read again instead of being passed on, so it is assumed unchanged since
    // processExportData.
    TrendDataFinalstorageOptions oFSData = getSelectedFSOption();

    if(oFSData!=null) {
      setWaitCursor(true);
      ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szID_TITLE);
      ProgressDialog.setBounds(300,300,400,150);
      ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);
      ProgressDialog.setBackground(Color.white);
      ProgressDialog.setClockSize(30);
      ProgressDialog.setClockColor(Color.orange);
      ProgressDialog.setClockSpeed(1);
      ProgressDialog.setVisible(true);
      ProgressDialog.setClockSpeed(83);

      // This must run before the copy below; otherwise the newly copied data file would be deleted
      // as well. Removing old copies leaves the new file as the only matching one.
      deleteTempDataFiles();

      // The steps run in a fixed order: fetch the profile, copy the data file, write its name into
      // the profile, then show the page. Each failure stops the chain with its own message.
      if(getProRepProfile(oFSData.getFsNr())==false) {
        System.out.println("TrendData: processDisplayData() missing ProRep profile!");
        setWaitCursor(false);
        if(ProgressDialog!=null) {
          ProgressDialog.setVisible(false);
          }
        MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,420,szMD_GET_PROFILE_ERROR,szMD_BUTTON_OK,null,null,null);
        MBox.show();
        }
      else {
        // Source is <local>\finstor\fs<nr>\<datafile>. The copy is renamed to the U0000F... form
        // because ProRep opens it under that name.
        String szSource = szLocalPath + File.separator + szFINSTOR_DIR_PARAMETER +
                          File.separator + szFINSTOR2_DIR_PARAMETER + Integer.toString(oFSData.getFsNr()) +
                          File.separator + oFSData.getFsDatafile();
        String szTargetfile = buildFilename(oFSData);
        boolean bSuccess = false;

        // A null name means the date file could not be read; the copy is skipped and the copy
        // error is shown.
        if(szTargetfile!=null) {
          String szTarget = szLocalPath + File.separator + szTempPath +
                            File.separator + szTargetfile;
          bSuccess = copyLocalFile(szSource,szTarget);
          }

        if(bSuccess==false) {
          System.out.println("TrendData: processDisplayData() Error while copying the finalstorage file to the temp directory!");
          setWaitCursor(false);
          if(ProgressDialog!=null) {
            ProgressDialog.setVisible(false);
            }
          MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,420,szMD_GET_DATAFILE_ERROR,szMD_BUTTON_OK,null,null,null);
          MBox.show();
          }
        else {
          if(setFilenameInProRepProfile(szTargetfile)==false) {
            System.out.println("TrendData: processDisplayData() Error setting data filename in ProRep profile!");
            setWaitCursor(false);
            if(ProgressDialog!=null) {
              ProgressDialog.setVisible(false);
              }
            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,420,szMD_SET_FILENAME_IN_PROFILE_ERROR,szMD_BUTTON_OK,null,null,null);
            MBox.show();
            }
          else {
            // The dialog is hidden and the cursor restored before showDocument, because the page
            // may be replaced.
            if(ProgressDialog!=null) {
              ProgressDialog.setVisible(false);
              }
            setWaitCursor(false);
            if(displayProRep()==false) {
              System.out.println("TrendData: processDisplayData() Can't display ProRep HTML page!");
              MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,420,szMD_DISPLAY_PROREP_ERROR,szMD_BUTTON_OK,null,null,null);
              MBox.show();
              }
            }
          }
        }
      }

    }



  /*****
   *  <p>
   *    This method builds the filename of the local final storage datafile
   *    from the selected final storage (e.g. U0000F008_2000.08.14-11.52.12-00.pry).
   *  <p>
   *
   * @param  oFSData - selected final storage options
   * @return String  - built filename
   **********/

  private String buildFilename(TrendDataFinalstorageOptions oFSData) {

    String szDateandTime = getDateandTimeString(oFSData);

    if(szDateandTime==null) {
      return null;
      }

    StringBuffer Filename = new StringBuffer();
    // The result looks like U0000F008_2000.08.14-11.52.12-00.pry for storage 8.
    // deleteTempDataFiles selects files by this same "U0000F" prefix.
    Filename.append("U0000F");

    String szFsNr=null;
    String szNull="0";

    // Pads the number to three digits: 8 gives "008" and 15 gives "015". checkFinstors guarantees
    // 1..nFS_MAX, so one of the two branches always applies.
    if(oFSData.getFsNr()>0 && oFSData.getFsNr()<10) {
      szFsNr=szNull+szNull+Integer.toString(oFSData.getFsNr());
      }
    if(oFSData.getFsNr()>=10 && oFSData.getFsNr()<=nFS_MAX) {
      szFsNr=szNull+Integer.toString(oFSData.getFsNr());
      }
    Filename.append(szFsNr);

    Filename.append("_");

    Filename.append(szDateandTime);

    Filename.append("-");
    Filename.append("00");

    Filename.append(szFINSTOR_FILENAME_EXTENSION);

    return Filename.toString();

    }



  /*****
   *  <p>
   *    This method builds an inner filename part from a date and time string.
   *    This filename part is used for building the final filename to load
   *    the ProRep HTML page. It is a helper method.
   *  <p>
   *
   * @param  oFSData - selected final storage options
   * @return String  - built date and time filename
   **********/

  private String getDateandTimeString(TrendDataFinalstorageOptions oFSData) {
    
    // The date is read from <local>\finstor\fs<nr>\<nr>_fs.dat, for example fs8\8_fs.dat. A null
    // result aborts the file name build.
    DateTimeTool  DateandTimeHandler=new DateTimeTool(szLocalPath+File.separator+szFINSTOR_DIR_PARAMETER+
                                                      File.separator+szFINSTOR2_DIR_PARAMETER+Integer.toString(oFSData.getFsNr()),
                                                      Integer.toString(oFSData.getFsNr())+"_fs.dat");
    TimeFormat DateTime = DateandTimeHandler.getDateAndTimeFromDATFile();

    if(DateTime==null) {
      return null;
      }

    String szHMS = DateTime.getHMS_String();
    StringBuffer Filename = new StringBuffer();
    Filename.append(Integer.toString(DateTime.getYear()));
    Filename.append(".");

    // getMonth() is treated as zero-based here, so 1 is added before padding. A value of 7 becomes
    // "08".
    int nValue=DateTime.getMonth()+1;
    if(nValue<10) {
      Filename.append("0");
      }
    Filename.append(Integer.toString(nValue));
    Filename.append(".");

    nValue=DateTime.getDay();
    if(nValue<10) {
      Filename.append("0");
      }
    Filename.append(Integer.toString(nValue));

    Filename.append("-");
    // The HMS string must have at least 8 characters. Digits are taken from positions 0-1, 3-4 and
    // 6-7, the characters at 2 and 5 are dropped, and dots are used as separators instead.
    Filename.append(szHMS.substring(0,2));
    Filename.append(".");
    Filename.append(szHMS.substring(3,5));
    Filename.append(".");
    Filename.append(szHMS.substring(6,8));

    return Filename.toString();

    }



  /*****
   *  <p>
   *    This method deletes the local final storage data files in the temporary
   *    directory. The temp directory can be specified by user. The *.pry files
   *    have a specific filename syntax. By this syntax the files are searched
   *    in the temp directory.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void deleteTempDataFiles () {

    try {

      String szPath = szLocalPath + File.separator + szTempPath;
      // The path is converted to the platform's separator before listing and deleting.
      szPath = szPath.replace('/', File.separatorChar);
      String[] aszDirsFiles=FileTools.getFileList(szPath);

      if(aszDirsFiles!=null) {
        for (int nCount=0;nCount<aszDirsFiles.length;nCount++) {
          try {
            // Only names with the prefix produced by buildFilename are deleted, so the ProRep
            // profile in the same directory is kept. Per-file exceptions are swallowed so one
            // locked file does not stop the rest.
            if(aszDirsFiles[nCount].startsWith("U0000F")) {
              Files.deleteFile(szPath,aszDirsFiles[nCount]);
              }
            }
          catch(Exception ErrorException) {
            }
          }
        }
      }
    catch(Exception ErrorException) {
      }

    }



  /*****
   *  <p>
   *    This method loads a ProRep profile from the server into a local
   *    temp directory. The ProRep profile is used for displaying the
   *    trending data. The profile filename is built from the selected
   *    final storage number.
   *  <p>
   *
   * @param  nFsNr  - selected final storage number
   * @return boolean - true: success
   **********/

  private boolean getProRepProfile(int nFsNr) {

    boolean bSuccess=false;

    try {

      try {
        // Creates the temp directory so the download has a target. A failure is only logged, and
        // the download still runs.
        File TempDir = Files.createLocalPath(szLocalPath+File.separator+szTempPath);
        TempDir=null;

        }
      catch(Exception ErrorException) {
        System.out.println("Location: getProRepProfile() "+ErrorException);
        }

      RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");
      RPMFile TheFile = new RPMFile(false);

      try {
        String szProfileNr=null;
        String szNull="0";
        // Pads the profile number to three digits like buildFilename: storage 8 requests
        // fin008.prf from the predef directory.
        if(nFsNr>0 && nFsNr<10) {
          szProfileNr=szNull+szNull+Integer.toString(nFsNr);
          }
        if(nFsNr>=10 && nFsNr<=nFS_MAX) {
          szProfileNr=szNull+Integer.toString(nFsNr);
          }
        TheFile.setInterMACFilename(szPROFILE_FILENAME_BEGIN+
                                    szProfileNr+
                                    szPROFILE_FILENAME_EXTENSION);
        TheFile.setInterMACPath(szPROFILE_DIR);
        }
      catch(Exception ErrorException) {
        System.out.println("TrendData: getProRepProfile() error building profile filename"+ErrorException);
        }

      // The server profile is always stored locally under the fixed name trend.prf in the temp
      // path. setFilenameInProRepProfile opens it under that same name.
      boolean bNoError = Handler.getSingleFile(getHostPortString(szHost,nPortNr),
                                               TheFile,
                                               szTempPath,
                                               szLOCAL_PROFILE_FILENAME);
      RPMFile Data = Handler.getSingleFileData();

      // Success needs both a true result and returned file data.
      if(bNoError==false || Data==null) {
        return bSuccess;
        }

      bSuccess=true;
      }
    catch(Exception ErrorException) {
      System.out.println("TrendData: getProRepProfile() "+ErrorException);
      }

    return bSuccess;

    }



  /*****
   *  <p>
   *    This method returns the options of the final storage selected
   *    in the list.
   *  <p>
   *
   * @param  -
   * @return TrendDataFinalstorageOptions - object with finstor options, null if none is selected
   **********/

  private TrendDataFinalstorageOptions getSelectedFSOption() {

    int nIndex = FSList.getSelectedIndex();

    // The list holds one item per array entry in the same order (see setItemsOfFSList), so the
    // list index is also the array index. No selection gives -1 and returns null.
    if(nIndex<0 || nIndex>=nFS_MAX) {
      return null;
      }

    return aoTrendDataFinalstorageOptions[nIndex];

    }



  /*****
   *  <p>
   *     This method calls the HTML page which contains the ProRep applet.
   *     To target the page the host, port and HTML filename is used.
   *     It invokes the ProRep applet by calling an HTML file which is also located
   *     in the server application environment. The HTML file name must be specified
   *     via the parameter "prorep_html_page".
   *  <p>
   *
   * @param  -
   * @return boolean - true: ProRep HTML page loaded successfully
   **********/

  private boolean displayProRep() {

    boolean bSuccess=false;

    AppletContext Context = getAppletContext();

    try {
      if(Context!=null) {
        // Set before showDocument, so this is false only if no context exists or the URL is
        // malformed. Whether the page actually loads is not reported.
        bSuccess=true;
        // "_top" replaces the whole browser window, including this applet's page. szProRepHtmlPage
        // always starts with "/", so it joins the host directly.
        Context.showDocument(new URL("http://"+getHostPortString(szHost,nPortNr)+szProRepHtmlPage),
                             "_top");
        }
      }
    catch(MalformedURLException ErrorException) {
      System.out.println("Location: displayProRep() "+ErrorException);
      }

    return bSuccess;

    }



  /*****
   *  <p>
   *    This method writes the local data filename into the ProRep profile.
   *    The data filename is then opened automatically. If the filename
   *    weren't set, the user would have to open it manually.
   *  <p>
   *
   * @param  szDataFilename  - local filename of the finstor data file
   * @return boolean         - true: success
   **********/

  private boolean setFilenameInProRepProfile(String szDataFilename) {

    boolean bSuccess=false;
    
    try {
      String szPath = szLocalPath+File.separator+szTempPath+File.separator;
      // The same separator form as deleteTempDataFiles is used, so the data file path written into
      // the profile matches the path on disk.
      szPath = szPath.replace('/', File.separatorChar);
      File Profile = new File(szPath+szLOCAL_PROFILE_FILENAME);
      Tools ProfileTools = new Tools(Profile);
      // Slot 0 receives the full local path of the copied data file. Slots 1 to 3 are cleared so
      // that only this file is opened, not files left from an earlier profile. The returned
      // strings are not checked; only an exception counts as failure.
      String szResult = ProfileTools.setFilename(szPath+szDataFilename,0);
      szResult = ProfileTools.setFilename("",1);
      szResult = ProfileTools.setFilename("",2);
      szResult = ProfileTools.setFilename("",3);
      ProfileTools.save();
      bSuccess=true;
      }
    catch(Exception AllExceptions) {
      System.out.println("TrendData: setFilenameInProRepProfile() error loading or saving profile: "+AllExceptions);
      }

    return bSuccess;

    }



  /*****
   *  <p>
   *    This method reads the final storage data of the given options
   *    from the server by means of TrendDataReadFinstor.
   *  <p>
   *
   * @param  oOptions - selected final storage options
   * @return boolean  - true: success
   **********/

  private boolean getFinstorData(TrendDataFinalstorageOptions oOptions) {

    boolean bAll=true;
    String szDummy = oOptions.getFsMode();

    // fs_mode is always "all" or "since" after readHtmlParameters, so szDummy is never null. Only
    // "since" requests part of the data.
    if(szDummy.equals(szFS_SINCE)) {
      bAll=false;
      }

    String szFilename = oOptions.getFsDatafile();

    // A data file equal to the default name <nr>_fs.dby, for example 8_fs.dby, is passed as null.
    // Only a name from a non-default fs_datafile is handed on explicitly.
    if(szFilename!=null && szFilename.equals(Integer.toString(oOptions.getFsNr())+"_fs"+".dby")) {
      szFilename=null;
      }

    TrendDataReadFinstor FinstorTool = new TrendDataReadFinstor(getHostPortString(szHost,nPortNr));
    boolean bSuccess = FinstorTool.readFinstor(oOptions.getFsNr(),       // finstor number (e.g. 8)
                                               oOptions.getFsUser(),     // user (e.g. "applet")
                                               szFilename,               // inner finstor filename from options
                                               bAll,                     // all data (not just a part) ?
                                               null,
                                               null,
                                               null,
                                               false);

    return bSuccess;

    }



  /*****
   *  <p>
   *    This method copies one file to another.
   *  <p>
   *
   * @param  szSource - name of the file to be copied
   * @param  szTarget - name of the target file
   * @return boolean  - true: copying successful
   **********/

  private boolean copyLocalFile(String szSource, String szTarget) {

    boolean bSuccess = false;
    
    try {
      FileTools.copyFile(szSource, szTarget);
      bSuccess=true;
      }
    catch(Exception ErrorException) {
      System.out.println("TrendData: copyLocalFile() "+ErrorException);
      }

    return bSuccess;

    }



  /*****
   *  <p>
   *   This method initializes the list of existing final storages for the TrendData
   *   applet by checking which index (5,6,15,16,...) is used. The used ones are copied
   *   in a temp array. This array is so filled that all used final storages are at
   *   the beginning of the array, sorted by final storage number. After this the
   *   original array is replaced by this sorted data.
   *   <p>
   *
   * @param  -
   * @return -
   **********/

  private void checkFinstors() {

    TrendDataFinalstorageOptions[] aoCheck = new TrendDataFinalstorageOptions[nFS_MAX];

    for(int nCount=0;nCount<aoTrendDataFinalstorageOptions.length;nCount++) {
      if(aoTrendDataFinalstorageOptions[nCount].getFsNr()<=nFS_MAX && aoTrendDataFinalstorageOptions[nCount].getFsNr()>=1) {
        // Duplicate numbers collapse to one entry, and a later parameter overwrites an earlier one
        // with the same number. Numbers outside 1..nFS_MAX are dropped. Because the slot is the
        // number minus one, the second pass yields the entries sorted by number. For example,
        // fs_nr values 16, 5, 16 and 40 become the list 5, 16.
        aoCheck[aoTrendDataFinalstorageOptions[nCount].getFsNr()-1]=aoTrendDataFinalstorageOptions[nCount];
        }
      }

    int nRealNrOfFs=0;
    for(int nCount=0;nCount<aoCheck.length;nCount++) {
      if(aoCheck[nCount] != null) {
        nRealNrOfFs++;
        }
      }

    TrendDataFinalstorageOptions[] aoTempFS = new TrendDataFinalstorageOptions[nRealNrOfFs];

    int nTempCount=0;
    for(int nCount=0;nCount<aoCheck.length;nCount++) {
      if(aoCheck[nCount]!=null) {
        aoTempFS[nTempCount]=aoCheck[nCount];
        nTempCount++;
        }
      }

    // From here on nNrOfFinalstorages is the count of distinct valid entries, not the count given
    // by the HTML parameter. processStart relies on this to decide whether to enable the controls.
    nNrOfFinalstorages=nRealNrOfFs;
    aoTrendDataFinalstorageOptions=aoTempFS;

    }



  /*****
   *  <p>
   *    This method fills the list, which is displayed on the applet
   *    frame, with all valid final storage index (1,5,6...).
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void setItemsOfFSList() {

    // The list is hidden while it is rebuilt and shown again afterwards. Items appear as "5 -
    // text", or just "5" when no fs_text was given.
    FSList.setVisible(false);
    FSList.removeAll();

    for(int nCount=0;nCount<aoTrendDataFinalstorageOptions.length;nCount++) {
      StringBuffer FSText = new StringBuffer();
      FSText.append(Integer.toString(aoTrendDataFinalstorageOptions[nCount].getFsNr()));

      if(aoTrendDataFinalstorageOptions[nCount].getFsText()!=null) {
        FSText.append(" - ");
        FSText.append(aoTrendDataFinalstorageOptions[nCount].getFsText());
        }

      FSList.add(FSText.toString());
      }

    FSList.setVisible(true);

    }



  /*****
   *  <p>
   *    Enables the final storage list. It gets activated,
   *    if valid final storages are available for selection.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void enableList() {

    FSList.setEnabled(true);

    }



  /*****
   *  <p>
   *    Clears and disables the final storage list.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void disableList() {

    FSList.setVisible(false);
    FSList.removeAll();
    FSList.setEnabled(false);
    FSList.setVisible(true);

    }



  /*****
   *  <p>
   *    This is the only button of the TrendData applet. It gets activated,
   *    if valid final storages are available for selection.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void enableButton() {

    ExportDisplayButton.setEnabled(true);

    }



  /*****
   *  <p>
   *    This is the only button of the TrendData applet. It gets deactivated,
   *    if no final storages are available for selection.
   *  <p>
   *
   * @param  -
   * @return -
   **********/

  private void disableButton() {

    ExportDisplayButton.setEnabled(false);

    }



  /*****
   *  <p>
   *    This method switches between the wait cursor and the default cursor.
   *  </p>
   *  @param    boolean - switch wait cursor on/off
   **********/

  private void setWaitCursor(boolean bWaitCursor) {

    if (bWaitCursor) {
      setCursor (new Cursor(Cursor.WAIT_CURSOR));
      }
    else {
      setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      }

    }



  /*****
   *  <p>
   *   It combines the two parameters host and port number to one string.
   *   If a port number "<0" is used, only the host-string will be used.
   *  <p>
   *
   * @param  szHost  -  InterMAC hostname
   * @param  nPortNr -  Portnumber
   * @return String:  combines host and portnr
   **********/

  private String getHostPortString(String szHost, int nPortNr) {

    // A null host yields a null host string, which the server calls then receive.
    if(szHost==null) {
      return null;
      }

    // A codebase URL without an explicit port reports -1, and then the host alone is used.
    if(nPortNr<0) {
      return szHost;
      }

    return szHost+":"+Integer.toString(nPortNr);
    
    }



  /*****
   *  <p>
   *    Returns the name of the host from which the applet has been loaded.
   *  </p>
   *
   * @param     -
   * @return    - name as string (e.g. "127.0.0.1")
   **********/

  private String determineHostName() {

    return getCodeBase().getHost();

    }



  /*****
   *  <p>
   *    Returns the used port number from which the applet has been loaded.
   *  </p>
   *
   * @param     -
   * @return    - port number
   **********/

  private int determinePortNr() {

    return getCodeBase().getPort();

    }



  /*****
   *  <p>
   *    Reads the Html parameters from the applet tag. If no parameters are set,
   *    the corresponding default values are taken.
   *    This method initializes all fields with the corresponding values for later use.
   *    Looks for the FS finstor options.
   *  </p>
   *
   * @param   -
   * @return  - void
   **********/

  private void readHtmlParameters() {

    HtmlParameter Html = new HtmlParameter(this);

    AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER,BACKGROUND_COLOR_DEFAULT);
    szLocalPath = Html.getString(szLOCAL_PATH_PARAMETER,szLOCAL_PATH_DEFAULT);

    // Only one trailing separator is removed, so later paths can be joined with File.separator.
    if(szLocalPath.endsWith("/") || szLocalPath.endsWith("\\")) {
        szLocalPath=szLocalPath.substring(0,szLocalPath.length()-1);
        }

    String szDummyPath = Html.getString(szTEMP_PATH_PARAMETER,szTEMP_PATH_DEFAULT);

    if(szDummyPath.endsWith("/") || szDummyPath.endsWith("\\")) {
        szDummyPath=szDummyPath.substring(0,szDummyPath.length()-1);
        }

    // The temp path is always relative to szLocalPath. A temp_path that does not start with the
    // local path is replaced by this default.
    szTempPath=szRELATIVE_TEMP_PATH_DEFAULT;

    // the temp path is used relative to the local path
    if(szDummyPath.startsWith(szLocalPath)) {
      try {
        szTempPath = szDummyPath.substring(szLocalPath.length()+1);
        }
      catch(StringIndexOutOfBoundsException ErrorException) {
        }
      }

    szProRepHtmlPage = Html.getString(szPROREP_HTML_PAGE_PARAMETER,szPROREP_HTML_PAGE_DEFAULT);
    
    // A leading "/" is ensured so the page can be appended directly to host[:port] in
    // displayProRep.
    if(!szProRepHtmlPage.startsWith("/")) {
      szProRepHtmlPage = "/"+szProRepHtmlPage;
      }

    nNrOfFinalstorages = Html.getInt(szNR_OF_FINALSTORAGES_PARAMETER,nNR_OF_FINALSTORAGES_DEFAULT);

    // A count outside 1..nFS_MAX is treated as 0. No options are read, and the applet stays
    // disabled.
    if(nNrOfFinalstorages<1 || nNrOfFinalstorages>nFS_MAX) {
      nNrOfFinalstorages=0;
      }

    aoTrendDataFinalstorageOptions = new TrendDataFinalstorageOptions[nNrOfFinalstorages];

    for(int nFs=0;nFs<nNrOfFinalstorages;nFs++) {
      // Per-storage parameters carry a zero-based suffix: fs_nr_0, fs_text_0, fs_nr_1 and so on.
      String szCurFS = "_"+Integer.toString(nFs);
      TrendDataFinalstorageOptions Options = new TrendDataFinalstorageOptions();

      int nDummy = Html.getInt(szFS_NR_PARAMETER+szCurFS,nFS_NR_DEFAULT);
      Options.setFsNr(nDummy);

      String szDummy = Html.getString(szFS_TEXT_PARAMETER+szCurFS,szFS_TEXT_DEFAULT);
      // An empty text is treated as absent, so the list shows the number alone.
      if(szDummy!=null && szDummy.equals("")) {
        szDummy=null;
        }
      Options.setFsText(szDummy);

      szDummy = Html.getString(szFS_USER_PARAMETER+szCurFS,szFS_USER_DEFAULT);
      if(szDummy!=null && szDummy.equals("")) {
        szDummy=szFS_USER_DEFAULT;
        }
      Options.setFsUser(szDummy);

      szDummy = Html.getString(szFS_MODE_PARAMETER+szCurFS,szFS_MODE_DEFAULT);
      // Any value other than "all" or "since" falls back to "all".
      if(szDummy.equals(szFS_ALL) || szDummy.equals(szFS_SINCE)) {
        Options.setFsMode(szDummy);
        }
      else {
        Options.setFsMode(szFS_MODE_DEFAULT);
        }

      // The default data file depends on the number just read: fs_nr 8 gives 8_fs.dby.
      // getFinstorData recognizes this default name.
      szDummy = Html.getString(szFS_DATAFILE_PARAMETER+szCurFS,Integer.toString(Options.getFsNr())+szFS_DATAFILE_DEFAULT);
      if(szDummy!=null && szDummy.equals("")) {
        szDummy=Integer.toString(Options.getFsNr())+szFS_DATAFILE_DEFAULT;
        }
      Options.setFsDatafile(szDummy);

      aoTrendDataFinalstorageOptions[nFs]=Options;
      }

    }



//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//  INSTANCE VARIABLES
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------



  private final int         nFS_MAX                    = 33;
  private final String      szFS_ALL                   = "all";
  private final String      szFS_SINCE                 = "since";
  private final String      szFINSTOR_DIR_PARAMETER    = "finstor";
  private final String      szFINSTOR2_DIR_PARAMETER   = "fs";
  private final String      szFINSTOR_FILENAME_EXTENSION = ".pry";
  private final String      szFINSTOR_FILENAME_BEGINN  = "U0000F";
  private final String      szPROFILE_FILENAME_BEGIN   = "fin";
  private final String      szPROFILE_FILENAME_EXTENSION   = ".prf";
  /**
   * Local name of the downloaded profile, shared by getProRepProfile and
   * setFilenameInProRepProfile.
   */
  private final String      szLOCAL_PROFILE_FILENAME      = "trend"+szPROFILE_FILENAME_EXTENSION;
  private final String      szPROFILE_DIR              = "predef";

  private final Color       BACKGROUND_COLOR_DEFAULT   = new Color(255,255,255);
  private final String      szTEMP_PATH_DEFAULT        = "c:\\InterMAC\\unknown\\temp";
  private final String      szRELATIVE_TEMP_PATH_DEFAULT = "temp";
  private final String      szLOCAL_PATH_DEFAULT       = "c:\\InterMAC\\unknown";
  private final String      szPROREP_HTML_PAGE_DEFAULT = "/upload/level2/trendis.htm";
  private final int         nNR_OF_FINALSTORAGES_DEFAULT = 0;
  private final int         nFS_NR_DEFAULT             = 0;
  private final String      szFS_TEXT_DEFAULT          = null;
  private final String      szFS_USER_DEFAULT          = "applet";
  private final String      szFS_MODE_DEFAULT          = szFS_ALL;
  private final String      szFS_DATAFILE_DEFAULT      = "_fs.dby";

  private final String      szBACKGROUND_COLOR_PARAMETER  = "applet_backgr_clr";
  private final String      szTEMP_PATH_PARAMETER         = "temp_path";
  private final String      szLOCAL_PATH_PARAMETER        = "local_path";
  private final String      szPROREP_HTML_PAGE_PARAMETER  = "prorep_html_page";
  private final String      szNR_OF_FINALSTORAGES_PARAMETER = "nr_of_finalstorages";
  private final String      szFS_NR_PARAMETER             = "fs_nr";
  private final String      szFS_TEXT_PARAMETER           = "fs_text";
  private final String      szFS_USER_PARAMETER           = "fs_user";
  private final String      szFS_MODE_PARAMETER           = "fs_mode";
  private final String      szFS_DATAFILE_PARAMETER       = "fs_datafile";



  private final String      szHEADLINE_LABEL_TEXT = "Trend Data";
  private final String      szCURRENTSIGNALMASTER_LABEL_TEXT = "Current Signalmaster Trend Data:";
  private final String      szFUNCTIONS_LABEL_TEXT = "Functions";
  private final String      szEXPORTANDDISPLAYDATA_BUTTON_TEXT = "Export and Display Data";
  private final String      szMD_TITLE_ERROR = "Trend Data: Error";
  private final String      szMD_BUTTON_OK   = "Ok";
  private final String      szID_TITLE = "Trend Data: Please wait";
  private final String      szID_DISPLAY_DATA = "Loading Trend Data ...";
  private final String      szMD_GET_PROFILE_ERROR = "The ProRep profile is not available!";
  private final String      szID_EXPORT_DATA = "Exporting Trend Data ...";
  private final String      szMD_GET_FSDATA_ERROR = "Error while exporting Trend Data!";
  private final String      szMD_GET_DATAFILE_ERROR = "Error while copying finalstorage datafile!";
  private final String      szMD_SET_FILENAME_IN_PROFILE_ERROR = "Can't modify ProRep profile!";
  private final String      szMD_DISPLAY_PROREP_ERROR = "Invalid hyperlink to ProRep HTML page!";



  private Color AppletBGColor;
  private String szTempPath;
  private String szLocalPath;
  private String szProRepHtmlPage;
  private int nNrOfFinalstorages;
  private TrendDataFinalstorageOptions[] aoTrendDataFinalstorageOptions;
  private Label TrendDataLabel;
  private Label CurrentDataLabel;
  private Label FunctionsLabel;
  private List FSList;
  private Button ExportDisplayButton;
  private String szHost;
  private int nPortNr;



}
