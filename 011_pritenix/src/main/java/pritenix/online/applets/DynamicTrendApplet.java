/*
 * Downloads a trend archive from the host the page came from, unpacks and converts it, points a
 * local report profile at the converted data and opens a display page. init builds a small panel
 * and reads HTML and query parameters into fields. start launches a thread that counts about six
 * seconds on a progress bar and then takes the same path as the Display button, unless a click or
 * a checkbox change has cleared bRunning first. actionPerformed settles the user name from a local
 * file or a downloaded user list, calls ReceiveTrend (download, gunzip, tar extract, conversion)
 * when data update is checked, and then calls ProcessDataView (profile fetch and copy, profile
 * edit, page load). All paths come from fields filled in init, so init must run before start.
 */
package pritenix.online.applets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Authenticator;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;

import pritenix.finstor.FinalStorageConversion;
import pritenix.net.http.FileDownload;
import pritenix.net.http.FileTransferException;
import pritenix.net.http.FinstorDownload;
import pritenix.prorep.formats.Profile;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.tar.TarEntry;
import pritenix.tools.tar.TarInputStream;

/**
 * This applet transfers finstor data and displays them.
 *
 */
public class DynamicTrendApplet extends BasicOnlineApplet 
    implements Runnable, ItemListener, ActionListener {
  
  /**
   * Set only by main, and before init runs, so that init skips the applet-only calls that need a
   * browser context.
   */
  static boolean bTestFlag = false;
  /**
   * Horizontal bar from 0 to 5 that run advances once per second to show the time left before the
   * automatic display.
   */
  private JProgressBar                            TimeOutBar;
  private JCheckBox                               UpdatePrfCheck;
  private JCheckBox                               UpdateDataCheck;
  private JButton                                 DisplayButton;
  /**
   * Countdown flag shared by the timer thread and the event handlers. start sets it, and any
   * button click or checkbox change clears it, which ends the countdown without an automatic
   * display.
   */
  private boolean                                 bRunning;
//-----------------------------------------------------------------  
// TEST start
//-----------------------------------------------------------------  
  public static void main (String[] aszArgs) {
    // Installs a default Authenticator so the HTTP transfers made by the download classes can
    // answer credential requests when run outside a browser.
    SigmaAuthenticator Authentication = new SigmaAuthenticator("q", "q");
    Authenticator.setDefault(Authentication);
    DynamicTrendApplet MyApplet = new DynamicTrendApplet();
    // Must be set before init so that init uses the fixed host instead of getDocumentBase, which
    // has no applet stub in a plain frame.
    bTestFlag = true;
    JFrame Test = new JFrame("Dynamic Trend Applet");
    Test.getContentPane().add(MyApplet); 
    Test.setBounds(200, 200, 300, 190);
    Test.setBackground(new Color(204, 204, 204));
    Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    MyApplet.init();
    Test.setVisible(true);
    // These assignments come after init, so they override whatever the query parameters set, and
    // they come before start so the countdown thread sees them.
    MyApplet.nFinstorNo                               = 1;
    MyApplet.szProfile                                = "kpro1.prf";
    MyApplet.szFinstorUser                            = "user3";
    MyApplet.nReadMode                                = 1;
    MyApplet.start();
  } 
    
//-----------------------------------------------------------------  
// TEST end
//-----------------------------------------------------------------    

//-----------------------------------------------------------------  
// void init()
//-----------------------------------------------------------------  
  public void init() {

    // In test mode the host is fixed. Otherwise the server that delivered the page is used as the
    // transfer target for every download.
    if (bTestFlag)
      szHost = "192.168.1.212";
    else {
      super.init();
      szHost                                          = this.getDocumentBase().getHost();
    }
    getContentPane().setBackground(Color.white);
    getContentPane().setLayout(new BorderLayout());
    // CreatePanel must run before start, because start registers listeners on the checkboxes it
    // creates.
    getContentPane().add(CreatePanel());
    
    String  szFinNo                                   = null,
            szProfile                                 = null,
            szFsUser                                  = null,
            szMode                                    = null;
    // HTML parameters are read before the query parameters, so the query values below win for the
    // fields they cover.
    GetHtmlParameters();
    
    // A non-numeric finstor value makes parseInt throw, and the exception leaves init. A missing
    // value keeps the default 0, and ProcessDataView then does nothing.
    szFinNo                                           = getQueryParam("finstor");
    if (szFinNo != null)
      nFinstorNo                                      = Integer.parseInt(szFinNo);
    szProfile                                         = getQueryParam("profile");
    if (szProfile != null)
      this.szProfile                                  = szProfile;
    szFsUser                                          = getQueryParam("fsuser");
    if (szFsUser != null)
      szFinstorUser                                   = szFsUser;
    // Only "all" (mode 1) and "since" (mode 2) are recognised, case-insensitively. Any other value
    // keeps the current mode, whose field default is 2.
    szMode                                            = getQueryParam("fsmode"); 
    if (szMode != null) {
      if (szMode.equalsIgnoreCase("all"))
        nReadMode                                     = 1;
      else if (szMode.equalsIgnoreCase("since"))
        nReadMode                                     = 2;
    }
  } //init()
  
//-----------------------------------------------------------------  
// void start()
//-----------------------------------------------------------------  
  public void start() {

    bRunning                                          = true;
    // Any change to either checkbox counts as user interaction and cancels the pending automatic
    // display through itemStateChanged.
    UpdateDataCheck.addItemListener(this);
    UpdatePrfCheck.addItemListener(this);
    Thread TrendThread                                = new Thread(this);
    // The countdown runs on its own thread so the panel stays responsive. When it ends without
    // interruption, that thread calls actionPerformed directly.
    TrendThread.start();
    
  }
  
//-----------------------------------------------------------------  
// void actionPerformed(ActionEvent)
//-----------------------------------------------------------------  
  public void actionPerformed(ActionEvent Evt) {
    
    // Clearing the flag first stops the countdown thread from triggering a second run after a
    // manual click. The event argument is never read, which is why run can pass null.
    bRunning                                          = false;
    if (UpdateDataCheck.isSelected()) {              
      // receive finstor
      if (szFinstorUser == null) {
        // The user name is looked up in this order: a value already set, then the saved
        // fsuser.txt, then a choice from the downloaded users.txt. A cancelled dialog leaves the
        // name null, and the transfer still runs with a null user.
        szFinstorUser                                 = ReadFsUser();
        if (szFinstorUser == null) {
          if (ReceiveUsersFile()) {
            // get available user names
            Vector UserList                           = ReadUserList();
            // An empty or missing users.txt gives an empty option array here.
            Object[] aOptions                         = UserList.toArray();
            String szUser                             = (String)JOptionPane.showInputDialog(this, 
                GetText("text dlg choose user", "Choose available user:"), 
                GetText("title dlg choose user", "Unknown user"),
                JOptionPane.INFORMATION_MESSAGE, 
                null,
                aOptions,
                null);
            if (szUser != null) {
              szFinstorUser                           = szUser;
              // Saving the choice lets later runs find the user through ReadFsUser without asking
              // again.
              WriteFsUser(szUser);
            }
          }
        }
      }
      // A failed download or conversion ends here without opening the display. When Update Data is
      // unchecked, the data already present on disk is displayed.
      if (!ReceiveTrend())
        return;
    }
    // ProcessDataView turns every failure into a RuntimeException. It is swallowed here, so a
    // failed display leaves only the console messages.
    try {
      ProcessDataView();
    }
    catch (Exception Exc) {
    }
  } //actionPerformed(ActionEvent)
  
//-----------------------------------------------------------------  
// void itemStateChanged(ItemEvent)
//-----------------------------------------------------------------  
  public void itemStateChanged(ItemEvent Evt) {
    
    // Cancels the countdown only. The checkbox states themselves are read later, in
    // actionPerformed and ProcessDataView.
    bRunning                                          = false;
    
  } //itemStateChanged(ItemEvent)
    
//-----------------------------------------------------------------  
// void SetParam(String, String)
//-----------------------------------------------------------------  
  public void SetParam(String szName, String szValue) {
    
  } //SetParam(String, String)
  
//-----------------------------------------------------------------  
// void StartProcess(String)
//-----------------------------------------------------------------  
  public void StartProcess(String szParam) {
    
  } //StartProcess(String)
  
//-----------------------------------------------------------------  
// void run()
//-----------------------------------------------------------------  
  public void run() {
    
    // nCount reaches 6 before the condition fails, so an uninterrupted countdown takes about six
    // seconds. Setting the bar to 6 is clamped to its maximum of 5 by the range model.
    int nCount                                      = 0;
    do {
      try {
        TimeOutBar.setValue(++nCount);
        Thread.sleep(1000);
      }
      catch (InterruptedException Exc) {
      }
    }
    while (bRunning && (nCount <= 5));
    // bRunning is checked again because a click during the last sleep should not cause a second
    // run.
    if (bRunning)
      actionPerformed(null);
    
  } //run()
  
//-----------------------------------------------------------------  
// private JPanel CreatePanel()
//-----------------------------------------------------------------  
  private JPanel CreatePanel() {

    // A single-column GridBag layout. The one constraints object is reused, and gridy is advanced
    // after each component, so the order of the add calls gives the top-to-bottom order.
    GridBagLayout MasterLayout                        = new GridBagLayout();
    JPanel MainPanel                                  = new JPanel(MasterLayout);
    MainPanel.setOpaque(false);
    
    GridBagConstraints GbConstraints                  = new GridBagConstraints();
    GbConstraints.fill                                = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor                              = GridBagConstraints.WEST;
    GbConstraints.insets                              = new Insets(0, 0, 5, 0);
    GbConstraints.gridx                               = 0;
    GbConstraints.gridy                               = 0;
    GbConstraints.gridwidth                           = 1;
    GbConstraints.gridheight                          = 1;
    GbConstraints.weightx                             = 1;
    GbConstraints.weighty                             = 0;

    // Label: Time to automatic display
    JLabel TextLabel                                  = new JLabel(GetText("label timeout", "Time to automatic display"));
    MasterLayout.setConstraints(TextLabel, GbConstraints);
    MainPanel.add(TextLabel);
    // Changing insets.bottom after placing a component affects only later components, because
    // setConstraints stores a copy of the constraints.
    GbConstraints.insets.bottom                       = 20;
    GbConstraints.gridy++;
    
    // Progress Bar: Time Out
    TimeOutBar                                        = new JProgressBar(0, 0, 5);
    TimeOutBar.setPreferredSize(new Dimension(20, 20));
    TimeOutBar.setForeground(new Color(128, 128, 255));
    TimeOutBar.setBackground(Color.white);
    TimeOutBar.setBorder(new LineBorder(Color.black, 1));
    MasterLayout.setConstraints(TimeOutBar, GbConstraints);
    MainPanel.add(TimeOutBar);
    // The label and bar stretch across the width, while the checkboxes and the button keep their
    // preferred size.
    GbConstraints.fill                                = GridBagConstraints.NONE;
    GbConstraints.insets.bottom                       = 5;
    GbConstraints.gridy++;
    GbConstraints.weightx                             = 0;
    
    // Option: Include Profile Update
    UpdatePrfCheck                                    = new JCheckBox(GetText("checkbox update profile", "Update Profile"), false);
    UpdatePrfCheck.setOpaque(false);
    MasterLayout.setConstraints(UpdatePrfCheck, GbConstraints);
    MainPanel.add(UpdatePrfCheck);
    GbConstraints.insets.bottom                       = 20;
    GbConstraints.gridy++;

    // Option: Include Data Update
    UpdateDataCheck                                   = new JCheckBox(GetText("checkbox update data", "Update Data"), true);
    UpdateDataCheck.setOpaque(false);
    MasterLayout.setConstraints(UpdateDataCheck, GbConstraints);
    MainPanel.add(UpdateDataCheck);
    GbConstraints.anchor                              = GridBagConstraints.SOUTH;
    GbConstraints.insets.bottom                       = 0;
    GbConstraints.gridy++;
    
    // Button: Display
    DisplayButton                                     = new JButton(GetText("button display", "Display"));
    // The button is the only ActionEvent source, so actionPerformed does not need to check where
    // an event came from.
    DisplayButton.addActionListener(this);
    MasterLayout.setConstraints(DisplayButton, GbConstraints);
    MainPanel.add(DisplayButton);
    
    return MainPanel;
  
  } //CreatePanel()

//-----------------------------------------------------------------  
// private void GetHtmlParameters()
//-----------------------------------------------------------------  
  private void GetHtmlParameters() {

    // Each getter supplies its own default for a missing parameter. A ConfigException is passed on
    // to the caller, and any other failure falls back to the fixed defaults in the second catch.
    try {
      HtmlParameter AppletParams                      = new HtmlParameter(this);
      szLocalPath                                     = AppletParams.getString("LOCAL_PATH", "c:\\intermac\\inbet");
      szFinstorPath                                   = AppletParams.getString("LOCAL_FINSTOR_PATH", "finstor");
      szTempPath                                      = AppletParams.getString("LOCAL_TEMP_PATH", "temp");
      szProfilePath                                   = AppletParams.getString("LOCAL_PROFILE_PATH", "profile");
      szSigmaProfilePath                              = AppletParams.getString("REMOTE_PROFILE_PATH", "predef");
      nMaxFinstorSize                                 = AppletParams.getInt("MAX_FINSTOR_SIZE", 152000);
      szLinkToDisplayPage                             = AppletParams.getString("DISPLAY_LINK", "../../upload/level2/messtell.htm");
    }
    catch (ConfigException Exc) {
      // Rethrowing keeps this catch from falling into the generic handler below, which would
      // otherwise hide a configuration error behind default values.
      throw Exc;                                                                                    //forward Exception
    }
    catch (Exception Exc) {
      // Default values, if no HTML parameters specified
      szLocalPath                                     = "C:\\intermac\\inbet212";
      szFinstorPath                                   = "finstor";
      szTempPath                                      = "temp";
      szProfilePath                                   = "profile";
      szSigmaProfilePath                              = "predef";
      nMaxFinstorSize                                 = 152000;
      szLinkToDisplayPage                             = "../../upload/level2/messtell.htm";
    }
  } //GetHtmlParameters()
  
//-----------------------------------------------------------------  
// private boolean ReceiveTrend()
//-----------------------------------------------------------------  
  private boolean ReceiveTrend() {

    // Stays false unless the conversion completes or the server answers with response 800, which
    // the code counts as success.
    boolean bSuccess                                  = false;
    // Relative child path under the local root, for example <local>/finstor with the defaults. It
    // is created on demand so the transfer has a target directory.
    File WorkPath                                     = new File(szLocalPath, szFinstorPath);
    if (!WorkPath.exists())
      WorkPath.mkdirs();

    try {
      // USING FINSTOR DOWNLOAD
      FinstorDownload TrendReq                        = new FinstorDownload(szHost, WorkPath, 
                                                                            "finstor.tgz");
      TrendReq.SetFinstorNum(nFinstorNo);
      TrendReq.SetReadMode(nReadMode);
      TrendReq.SetFsUser(szFinstorUser);
      File TgzFile                                    = TrendReq.ExecTransfer();
      UnzipTrendArchive(TgzFile);
      // CONVERT TREND FILES IN DBY FORMAT
      try {
        String szPath                                 = szLocalPath + File.separator + szFinstorPath;
        // A static flag, so setting it here also affects any other conversion in the same JVM. It
        // must be set before the constructor, which runs the conversion over the finstor
        // directory.
        FinalStorageConversion.bIgnoreStartStopId     = false;
        new FinalStorageConversion(szPath, true, null, null);
        bSuccess                                      = true;
      }
      catch (Exception Exc) {             
        System.err.println("DynamicTrendApplet - converting finstor failed");
      }
    } 
    catch (FileTransferException Exc) {
      // The download's result code decides the outcome: 800 counts as success even though no new
      // files arrived, and every other transfer error makes the method return false.
      if (Exc.GetResponse() == 800)
        bSuccess                                      = true;           //no finstor receivable
      else
        System.err.println("ReceiveTrend - " + Exc);
    }
    catch (Exception Exc) {             
      System.err.println("ReceiveTrend - " + Exc);
    }
    return bSuccess;
  
  } //ReceiveTrend()
  
//-----------------------------------------------------------------  
// private void UnzipTrendArchive(File)
//-----------------------------------------------------------------  
  private void UnzipTrendArchive(File TgzFile) throws IOException {

    // Two-step unpacking. The gzip layer is first written to a .tar file beside the archive, and
    // the tar entries are then extracted into that same directory.
    byte[] abyBuffer                                  = new byte[1024];
    GZIPInputStream InStream                          = null;
    FileOutputStream OutStream                        = null;
    
    try {
      // UNZIP ARCHIVE
      String szTarFile                                = TgzFile.getName(); 
      // Replaces the last extension, so finstor.tgz becomes finstor.tar. A name without a dot
      // would make lastIndexOf return -1 and substring throw.
      szTarFile                                       = szTarFile.substring(0, szTarFile.lastIndexOf(".")) + ".tar";
      File TarFile                                    = new File(TgzFile.getParent(), szTarFile);
      int count = 0;
      InStream                                        = new GZIPInputStream(new FileInputStream(TgzFile));
      OutStream                                       = new FileOutputStream(TarFile);
      while (true) {
        count                                         = InStream.read(abyBuffer);
        if (count != -1)
          OutStream.write(abyBuffer, 0, count);
        else {
          // Both streams are closed before the tar step, so the .tar file is complete on disk when
          // ExtractTarArchive opens it.
          InStream.close();
          OutStream.close();
          break;
        }
      }
      // EXTRACT FILES FROM TAR ARCHIVE
      ExtractTarArchive(TarFile);
      // The temporary .tar and the downloaded .tgz are deleted only after extraction succeeds. An
      // exception leaves them on disk.
      TarFile.delete();
      TgzFile.delete();
    }
    finally {
      // Closing a second time after the explicit close has no effect. The catch-all also covers a
      // stream that was never opened and is still null.
      try {
        InStream.close();
      } catch (Exception Exc) {}
      try {
        OutStream.close();
      } catch (Exception Exc) {}
    }
  
  } //UnzipTrendArchive(File)
  
//-----------------------------------------------------------------  
// private void ExtractTarArchive(File)
//-----------------------------------------------------------------  
    private void ExtractTarArchive(File ArchiveFile) throws IOException {

    byte[] abyBuffer                                = new byte[1024];
    TarInputStream TarInStream                      = null;
    FileOutputStream OutStream                      = null;
    
    try {
      // Files are written next to the archive, so with ReceiveTrend they land in the finstor work
      // directory.
      File TargetDir                                = new File(ArchiveFile.getParent());
      // EXTRACT FILES 
      TarInStream                                   = new TarInputStream(new FileInputStream(ArchiveFile));
      TarEntry NextTarEntry                         = null;
      File FileEntry                                = null;
      String szName                                 = null,
             szFileName                             = null;
      long lSize                                    = 0;
      do {
        NextTarEntry                                = TarInStream.getNextEntry();
        // Directory entries are skipped, and getNextEntry returning null ends the loop.
        if ((NextTarEntry != null) && (!NextTarEntry.isDirectory())) {
          szName                                    = NextTarEntry.getName();
          // Only the part after the last slash is kept, so "a/b/data.x" becomes "data.x". All
          // files land flat in the target directory, and files that share a base name overwrite
          // each other.
          szFileName                                = szName.substring(szName.lastIndexOf("/") + 1);
          FileEntry                                 = new File(TargetDir, szFileName);
          OutStream                                 = new FileOutputStream(FileEntry);

          int nRead                                 = 0;
          // Reads 1024-byte chunks and subtracts each read count from the entry size until none
          // remains. An entry of size 0 creates an empty file.
          for (lSize = NextTarEntry.getSize(); lSize > 0; lSize -= nRead) {
            nRead                                   = TarInStream.read(abyBuffer);
            OutStream.write(abyBuffer, 0, nRead);
          }
        OutStream.close();
        }
      }
      while (NextTarEntry != null);
    }  
    finally {
      // Cleanup in case extraction stopped partway. Errors on close, including a null stream, are
      // ignored.
      try {
        TarInStream.close();
      } catch (Exception Exc) {}
      try {
        OutStream.close();
      } catch (Exception Exc) {}
    }
  
  } //ExtractTarArchive(File)
  
//-----------------------------------------------------------------  
// private void ProcessDataView()
//-----------------------------------------------------------------  
  private void ProcessDataView() {

    // A finstor number below 1 or a missing profile name means there is nothing to display, so the
    // method returns quietly without an exception.
    if (nFinstorNo < 1)
      return;
    if (szProfile == null)
      return;
    
    try {
      // COPY PROFILE FROM PROFILE PATH TO TEMP PATH
      boolean bReceived                               = ReceiveProfile(UpdatePrfCheck.isSelected());
      if(!bReceived)
    	  return;
      
      // The edited profile is always the temporary copy profile.prf, so the master in the profile
      // directory is never changed.
      String szProfileName                            = szLocalPath + File.separator + szTempPath + File.separator + "profile.prf";
      // CHANGE PROFILE
      String szSourceFile                             = szLocalPath + File.separator + szFinstorPath + File.separator + 
                                                        "fs" + nFinstorNo + File.separator + nFinstorNo + "_fs.dby";
      ModifyProfile(szProfileName, szSourceFile);
      // LOAD INBET REPORT PAGE
      URL ThisDoc                                     = getDocumentBase();
      // Resolved against the page's own URL, so the default relative link climbs two levels from
      // the applet page.
      URL TargetURL                                   = new URL(ThisDoc, szLinkToDisplayPage);
      System.out.println(TargetURL);
      getAppletContext().showDocument(TargetURL);
    }
    catch (Exception Exc) {
      System.err.println("DynamicTrendApplet: viewing data failed");
      // Any failure becomes an unchecked exception without a message. actionPerformed catches it,
      // and the only trace is the console line above.
      throw new RuntimeException();
    }
  
  } //ProcessDataView()
  
//-----------------------------------------------------------------  
// private boolean ReceiveProfile(boolean)
//-----------------------------------------------------------------  
  private boolean ReceiveProfile(boolean bUpdate) {

    // Starts as true and becomes false only in the catch. Every failure, including a download that
    // did not produce the profile, is reported through the return value.
    boolean bSuccess                                  = true;
    try {
      String szTmpPath                                = szLocalPath + File.separator + szTempPath;
      File TempDir                                    = new File(szTmpPath);
      if (! TempDir.exists())
        TempDir.mkdirs();
      
      String szProfileSrc                             = szLocalPath + File.separator + szProfilePath + File.separator + szProfile;
      String szProfileDest                            = szLocalPath + File.separator + szTempPath + File.separator + "profile.prf";
      File SrcFile                                    = new File(szProfileSrc);
      
    //RECEIVE ALL PROFILES   
      if (bUpdate || ! SrcFile.exists())
        ReceiveProfiles();
      // Checked again after the download because ReceiveProfiles can complete without writing the
      // named file.
      if(!SrcFile.exists())
      	throw new Exception("profile not found");
    //COPY SELECTED PROFILE
      FileTools.copyFile(szProfileSrc, szProfileDest);
    }
    catch (Exception Exc) {
      System.err.println("DynamicTrendApplet: copy profile failed");
      Exc.printStackTrace();
      bSuccess                                        = false;
    }
    return bSuccess;
  
  } //ReceiveProfile(boolean)
  
//-----------------------------------------------------------------  
// private void ReceiveProfiles()
//-----------------------------------------------------------------  
  private void ReceiveProfiles() throws Exception {

    // This local variable shadows the field of the same name. It holds the full directory path
    // built from the local root and the field's relative value.
    String szProfilePath                              = szLocalPath + File.separator + 
                                                        this.szProfilePath;
    File ProfileDir                                   = new File(szProfilePath);
    if (!ProfileDir.exists())
      ProfileDir.mkdirs();

    try {
      // Using FileDownload
      FileDownload DownRequest                        = new FileDownload(szHost, ProfileDir, 
                                                          szProfile, null);
      DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_PREDEF, null);
      DownRequest.SetClearArchiveFlag(false);   // Do not delete remote files
      // Like the clear-archive flag, this keeps the remote copy in place so later runs can
      // download it again.
      DownRequest.SetDeleteFlag(false);
      DownRequest.ExecTransfer();
    }
    catch(Exception Exc) {
      // Replaces the transfer error with a fixed message, so ReceiveProfile prints only this text
      // in its stack trace.
      throw new Exception("DynamicTrendApplet: receiving profile failed");
    }
    
  } //ReceiveProfiles()
  
//-----------------------------------------------------------------  
// private void ModifyProfile(String, String)
//-----------------------------------------------------------------  
  private void ModifyProfile(String szProfile, String szDataFile) throws Exception {

    // *** MODIFYING PROFILE FILE ***
    // LOADING REPORT PROFILE
    Profile ProReportProfile                          = new Profile();
    // Here szProfile is the parameter (the temp copy path), not the field. Load must succeed
    // before the data file list is replaced, and both failures become exceptions that
    // ProcessDataView converts.
    if (ProReportProfile.Load(szProfile)) {
      // CLEAR ANY DATA FILES
      ProReportProfile.RemoveAllFiles();
      // SET DATA FILE
      ProReportProfile.AddFilename(szDataFile);
      boolean bSuccess                                = ProReportProfile.Save(szProfile);
      if (! bSuccess) {
        throw new Exception("profile modification failed");
      }
    }
    else
      throw new Exception("loading profile failed");
      
  } //ModifyProfile(String, String)
  
//-----------------------------------------------------------------  
// private String ReadFsUser()
//-----------------------------------------------------------------  
  private String ReadFsUser() {

    // Returns the first line of fsuser.txt under the local root with whitespace trimmed, or null
    // when the file is missing. An empty file makes readLine return null and trim throw, and the
    // catch leaves the result null.
    String szFsUser                                   = null;
    RandomAccessFile DataFile                         = null;
    try {
      File MyFile                                     = new File(szLocalPath, FILE_FS_USER);
      if (MyFile.exists()) {
        DataFile                                      = new RandomAccessFile(MyFile, "r");
        szFsUser                                      = DataFile.readLine();
        szFsUser                                      = szFsUser.trim();
      }
    }
    catch(Exception Exc) {
      Exc.printStackTrace();
    }
    finally {
      try {
        // A null DataFile, when the file did not exist, throws here and is ignored.
        DataFile.close();
      } catch (Exception Exc) {}
    }
    return szFsUser;
    
  } //ReadFsUser()
  
//-----------------------------------------------------------------  
// private void WriteFsUser(String)
//-----------------------------------------------------------------  
  private void WriteFsUser(String szFsUser) {

    FileOutputStream OutStream                        = null;
    try {
      File UserFile                                   = new File(szLocalPath, FILE_FS_USER);
      // Opened with append set to false, so the file is overwritten. The name is written without a
      // line break, and ReadFsUser reads it back as the first line.
      OutStream                                       = new FileOutputStream(UserFile, false);
      // getBytes uses the platform default charset, and readLine on RandomAccessFile reads each
      // byte as one character, so a name with non-ASCII characters may not survive the round trip.
      OutStream.write(szFsUser.getBytes());
    }
    catch(Exception Exc) {
      Exc.printStackTrace();
    }
    finally {
      try {OutStream.close();} 
      catch (IOException Exc) {}
    }
  
  } //WriteFsUser(String)
  
//-----------------------------------------------------------------  
// private boolean ReceiveUsersFile()
//-----------------------------------------------------------------  
  private boolean ReceiveUsersFile() {

    // Becomes true only when the transfer completes. actionPerformed then reads the list from
    // disk, so a false result skips the user dialog.
    boolean bSuccess                                  = false;

    try {
      // Using FileDownload
      FileDownload DownRequest                        =   new FileDownload(szHost, 
                                                                  new File(szLocalPath), 
                                                                  "users.txt", null);
      // users.txt is read from the flash remote disk into the local root, where ReadUserList looks
      // for it. Unlike the profile, it is written to the root rather than a subdirectory.
      DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);
      DownRequest.SetClearArchiveFlag(false);   // Do not delete remote files
      DownRequest.SetDeleteFlag(false);
      DownRequest.ExecTransfer();
      bSuccess                                        = true;
    }
    catch(Exception Exc) {
      System.err.println("ReceiveUsersFile - " + Exc);
    }
    return bSuccess;
    
  } //ReceiveUsersFile()
  
//-----------------------------------------------------------------  
// private Vector ReadUserList()
//-----------------------------------------------------------------  
  private Vector ReadUserList() {

    // Always returns a Vector, never null, so actionPerformed can call toArray directly. A missing
    // file or a read error gives an empty or partial list.
    Vector UserList                                   = new Vector();
    RandomAccessFile DataFile                         = null;

    try {
      File UserFile                                   = new File(szLocalPath, "users.txt");
      if (UserFile.exists()) {
        DataFile                                      = new RandomAccessFile(UserFile, "r");
        String szLine                                 = null, 
               szUser                                 = null;
        do {
          szLine                                      = DataFile.readLine();
          if (szLine != null) {
            szUser                                    = szLine.trim();
            // Blank and whitespace-only lines are dropped, so a trailing newline adds no empty
            // option to the dialog.
            if (!szUser.equals(""))
              UserList.addElement(szUser);
          }
        }
        while (szLine != null);
      }
    }
    catch(Exception Exc) {
      Exc.printStackTrace();
    }
    finally {
      try {
        DataFile.close();
      } catch (IOException Exc) {}
    }
    return UserList;
    
  } //ReadUserList()

  /**
   * 0 is below the minimum of 1 that ProcessDataView requires, so nothing is displayed until a
   * finstor query parameter or main sets a number.
   */
  private int                                     nFinstorNo                                 = 0;
  private String                                  szProfile;
  private String                                  szFinstorUser;
  /**
   * Read mode passed to FinstorDownload: 1 for the query value "all" and 2, the default, for
   * "since".
   */
  private int                                     nReadMode                                  = 2;
  
  /**
   * Target of every download. It is taken from the document base, or fixed in test mode.
   */
  private String                                  szHost;
  /**
   * Root for all local files. The finstor, temp and profile paths are relative to it and are
   * joined with File.separator where they are used.
   */
  private String                                  szLocalPath;
  private String                                  szTempPath, 
                                                  szProfilePath;
  private String                                  szFinstorPath, 
                                                  szSigmaProfilePath;   
  private int                                     nMaxFinstorSize;
  private String                                  szLinkToDisplayPage;
  /**
   * Stores the chosen finstor user under the local root between runs. It is written by WriteFsUser
   * and read by ReadFsUser.
   */
  private static final String                     FILE_FS_USER                               = "fsuser.txt";

} //class DynamicTrendApplet
