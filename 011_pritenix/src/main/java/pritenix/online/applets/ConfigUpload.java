/*
 * Uploads every file of one configuration subdirectory to the host the page came from, then
 * restarts that system or offers a restart. init validates the parameters in GetParams and works
 * out the host; start then shows an error, offers a choice of subdirectories from ChooseConfig,
 * which uses accept as its directory filter, or starts the upload thread. run sends the files one
 * at a time through FileUpload and records one status line per file in StatusMessages, which paint
 * draws and scrolls. The reset mode decides the final step: open the reset link, show a Restart
 * button, or only report the result. main hosts the applet in a frame for standalone testing.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.net.Authenticator;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pritenix.net.http.FileUpload;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

public class ConfigUpload extends BasicOnlineApplet implements FilenameFilter, ActionListener, Runnable
{
  
  /*
   * Methods
   *---------*/
  
  public static void main(String[] aszArgs)
  {
    // A default Authenticator is installed for the whole JVM, so HTTP requests made during the
    // upload can answer authentication challenges.
    SigmaAuthenticator Authentication = new SigmaAuthenticator("USERNAME","PASSWORD");
    Authenticator.setDefault(Authentication);
    
    ConfigUpload MyApplet = new ConfigUpload();
    // The test flag is set before init, so init skips super.init, uses a fixed host, and keeps
    // going with defaults if GetParams fails.
    bTestFlag = true;

    JFrame Test = new JFrame("Config Upload");
    Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Test.setBounds(200,200,650,400);
    Test.getContentPane().add(MyApplet);
    MyApplet.init();
    Test.setVisible(true);
    // The calls follow the browser's applet order: init, then show the frame, then start.
    MyApplet.start();
  }



  public void init()
  {
    if (!bTestFlag)
      super.init();

    getContentPane().setLayout(null);
    getContentPane().setFont(PlainFont);

    
    // False only when validation failed outside test mode; start then shows the invalid-parameter
    // label instead of doing any work.
    bInitState = GetParams();
    
    getContentPane().setBackground(BgColor);
    // The list starts empty and grows one element at a time; run appends to it and paint reads it.
    StatusMessages = new Vector(0,1);
    
    if (bTestFlag)
      szHost = "192.168.1.161";
    else
    {
      URL BaseURL = getDocumentBase();
      // Only an "http" page gives a host; any other protocol, https included, leaves the host
      // empty, and start reports "not loaded via HTTP".
      if (BaseURL.getProtocol().equalsIgnoreCase("http"))
        szHost = BaseURL.getHost();
      else
        szHost = "";
    }

    // run clears this flag as soon as it begins, so start calls made after that do not repeat the
    // choice or the upload.
    bStartThread = true;

  } // init()



  public void start()
  {
    if (bStartThread)
    {
      getContentPane().removeAll();
      // The checks run in this order: missing host, then bad parameters, then whether CONFIG_DIR
      // already names the directory; only the last case skips the chooser.
      if (szHost == null || szHost.length() == 0)
      {
        JLabel ErrorLabel = new JLabel(GetText("error no http","Applet not loaded via HTTP!")); // TEXT
        ErrorLabel.setForeground(Color.black);
        ErrorLabel.setBounds(0,(getSize().height-20)/2,getSize().width,20);
        ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ErrorLabel.setFont(BoldFont);
        getContentPane().add(ErrorLabel);
      }
      else if (!bInitState)
      {
        JLabel ErrorLabel = new JLabel(GetText("error invalid param","Invalid Parameter: Applet can't start!")); // TEXT
        ErrorLabel.setForeground(Color.black);
        ErrorLabel.setBounds(0,(getSize().height-20)/2,getSize().width,20);
        ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ErrorLabel.setFont(BoldFont);
        getContentPane().add(ErrorLabel);
      }
      else if (szConfigDir == null)
        ChooseConfig();
      else
        StartThread();
    }
  } // start()



  public void run()
  {
    // Cleared first, so a start call arriving during the upload cannot launch a second thread.
    bStartThread = false;

    // szConfigDir is a name relative to szBaseDir, taken from CONFIG_DIR, from the combo box, or
    // from the only subdirectory.
    File ConfigDirectory = new File(szBaseDir,szConfigDir);
    String [] aszFileList = ConfigDirectory.list();
    
    boolean bUploadOk = true;
    for (int nFileCount = 0; nFileCount < aszFileList.length; nFileCount++)
    {
      // Each file first gets a line ending in "...", and the same line is then replaced with the
      // result appended, e.g. "Upload file a.cfg...ok".
      String MessageBody = GetText("message upload file","Upload file ") + aszFileList[nFileCount] + "..."; // TEXT
      StatusMessages.addElement(MessageBody);
      repaint();
      boolean bSuccess = SendLocalFile(new File(ConfigDirectory,aszFileList[nFileCount]));
      // A single failed file is enough to mark the whole upload as failed.
      if (!bSuccess)
        bUploadOk = false;
      String szSuccess = (bSuccess ? GetText("message ok","ok") : GetText("message failed","failed")); // TEXT
      StatusMessages.setElementAt(MessageBody + szSuccess, StatusMessages.size()-1);
      repaint();
    }

    // The first three outcomes need at least one file, so an empty directory always reaches the
    // "no files" branch. A full successful upload in NO mode falls through to the last branch.
    if (!bUploadOk && aszFileList.length > 0)
    {
      StatusMessages.addElement(GetText("error upload files","Upload configurations files failed!")); // TEXT
      repaint();
    }
    else if (nResetMode == RESET_MODE_YES && aszFileList.length > 0)
    {
      StatusMessages.addElement(GetText("message restart","System will restart now!")); // TEXT
      repaint();
      // The one-second pause gives the restart message time to appear before the browser leaves
      // the page.
      MyWait(1000);
      try
      {
        URL ResetLink = new URL("http://" + szHost + szResetLink);
        getAppletContext().showDocument(ResetLink);
      }
      catch (Exception Exc)
      {
        System.err.println(Exc);
      }
    }
    else if (nResetMode == RESET_MODE_OPT && aszFileList.length > 0)
    {
      JButton RestartButton = new JButton(GetText("button restart","Restart")); // TEXT
      RestartButton.addActionListener(this);
      RestartButton.setActionCommand("Restart");
      getContentPane().add(RestartButton);
      int nButtonWidth = RestartButton.getPreferredSize().width;
      // StartThread has already emptied the content pane, so the Restart button is its only
      // component. It is centred 35 px above the bottom edge and is 25 px tall.
      RestartButton.setBounds((getSize().width - nButtonWidth)/2, getSize().height-35, nButtonWidth, 25);
    }
    else if (aszFileList.length == 0)
    {
      StatusMessages.addElement(GetText("error no files","No files in configuration directory!")); // TEXT
      repaint();
    }
    else if (nResetMode == RESET_MODE_NO)
    {
      StatusMessages.addElement(GetText("message no restart","No restart necessary!")); // TEXT
      repaint();
    }

  } // run()



  public void paint(Graphics Gra)
  {
    // The components are painted first, and the status lines are drawn on top of them.
    super.paint(Gra);
    
    Gra.setFont(BoldFont);
    FontMetrics FontMet = getFontMetrics(BoldFont);
    int nHeight = FontMet.getHeight() * 2;
    // Rows are spaced at twice the font height. The 35 px reserve keeps the Restart button area
    // free, and one more row of space is added to it.
    int nEdgeDist = 35 + nHeight;
    int nX = 10, nY = nHeight;
    
    // Once the rows overflow, the first row moves up so the last one sits at height - nEdgeDist.
    // For example, with a row step of 32, a pane 400 px high and 12 rows, the first row starts at
    // -19, off the top.
    if (StatusMessages.size()*nHeight > getSize().height-nEdgeDist)
      nY = getSize().height-nEdgeDist-(StatusMessages.size()-1)*nHeight;
    
    for (int nRow = 0; nRow < StatusMessages.size(); nRow++)
    {
      Gra.drawString((String)StatusMessages.elementAt(nRow),nX,nY);
      nY += nHeight;
    }
  } // paint(Gra)



  public void actionPerformed(ActionEvent Evt)
  {
    if (Evt.getActionCommand().equals("Start"))
    {
      // Component 0 is the combo box, because start empties the pane and ChooseConfig then adds
      // the combo box before the Start button.
      JComboBox ConfigChoice = (JComboBox)getContentPane().getComponent(0);
      szConfigDir = (String)ConfigChoice.getSelectedItem();
      StartThread();
    }
    else if (Evt.getActionCommand().equals("Restart"))
    {
      try
      {
        // This builds the same reset URL as run's YES branch, but only when the user clicks.
        URL ResetLink = new URL("http://" + szHost + szResetLink);
        getAppletContext().showDocument(ResetLink);
      }
      catch (Exception Exc)
      {
        System.err.println(Exc);
      }
    }
  } // actionPerformed()



  /**
   * The directory argument is ignored and each name is resolved against szBaseDir, which matches
   * how ChooseConfig calls list(this). Only subdirectories pass.
   */
  public boolean accept(File Directroy, String szFilename)
  {
    boolean bIsDirectory = false;
    File CheckForDir = new File(szBaseDir + File.separator + szFilename);
    bIsDirectory = CheckForDir.isDirectory();
    return bIsDirectory;
  } // accept(Directroy,szFilename)



  private void ChooseConfig()
  {
    File BaseDirectroy = new File(szBaseDir);
    String [] aszSubDirs = BaseDirectroy.list(this);
    // Two or more subdirectories give the user a choice, exactly one starts the upload at once,
    // and none shows an error label.
    if (aszSubDirs.length > 1)
    {
      JComboBox ConfigChoice = new JComboBox();
      ConfigChoice.setBackground(Color.white);
      getContentPane().add(ConfigChoice);
      for (int nIndex = 0; nIndex < aszSubDirs.length; nIndex++)
        ConfigChoice.addItem(aszSubDirs[nIndex]);
      
      JButton StartButton = new JButton(GetText("button start","Start")); // TEXT
      StartButton.addActionListener(this);
      StartButton.setActionCommand("Start");
      getContentPane().add(StartButton);
      
      // The combo box and the button share the taller preferred height and are centred as one
      // group with a 10 px gap. For example, widths of 120 and 70 in a 650 px pane put the combo
      // box at x=225 and the button at x=355.
      int nHeight = Math.max(ConfigChoice.getPreferredSize().height, StartButton.getPreferredSize().height);
      int nWidth1 = ConfigChoice.getPreferredSize().width;
      int nWidth2 = StartButton.getPreferredSize().width;
      int nSpace = 10;
      int nTotalWidth = nWidth1 + nWidth2 + nSpace;
      
      int nX = (getSize().width - nTotalWidth) / 2;
      int nY = (getSize().height - nHeight) / 2;
      ConfigChoice.setBounds(nX,         nY, nWidth1, nHeight);
      StartButton.setBounds(nX+nWidth1+nSpace, nY, nWidth2, nHeight);
    }
    else if (aszSubDirs.length == 1)
    {
      szConfigDir = aszSubDirs[0];
      StartThread();
    }
    else
    {
      JLabel ErrorLabel = new JLabel(GetText("error no dirs","No config directories found!")); // TEXT
      ErrorLabel.setForeground(Color.black);
      ErrorLabel.setBounds(0,(getSize().height-20)/2,getSize().width,20);
      ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
      ErrorLabel.setFont(BoldFont);
      getContentPane().add(ErrorLabel);
    }
  } // ChooseConfig()



  private void StartThread()
  {
    // The chooser or labels are removed, and the upload then runs off the event thread, so the
    // progress lines can be repainted while files are sent.
    getContentPane().removeAll();
    Thread UploadThread = new Thread(this);
    UploadThread.start();
  } // StartThread()



  /**
   * An interruption during the sleep is printed and the method returns early without passing it
   * on.
   */
  private void MyWait(int nMillis)
  {
    try
    {
      Thread.sleep(nMillis);
    }
    catch (Exception Exc)
    {
      System.err.println(Exc);
    }
  } // MyWait(nMillis)



  /**
   * Returns true only if both creating the FileUpload and ExecTransfer finish without throwing.
   * The file's parent directory and its name are passed separately.
   */
  private boolean SendLocalFile(File SourceFile)
  {
    boolean bSuccess = false;
    try
    {
      File TargetDir = SourceFile.getParentFile();
      String szName = SourceFile.getName();
      
      FileUpload UpRequest = new FileUpload(szHost, TargetDir, szName);
      UpRequest.ExecTransfer();
      
      bSuccess = true;
    }
    catch (Exception Exc)
    {
      System.err.println("SendLocalFile - " + Exc);
    }
    return bSuccess;
  } // SendLocalFile(SourceFile)



  /**
   * Checks run in this order: LOCAL_PATH must be a directory, BASE_DIR must be a directory inside
   * it, CONFIG_DIR is optional but must be a directory if given, then RESET_MODE, and RESET_LINK
   * is required. The first failure goes to the catch block.
   */
  private boolean GetParams()
  {
    boolean bOk = true;
    try
    {
      HtmlParameter AppletParams = new HtmlParameter(this);

      BgColor = AppletParams.getColor("BGCOLOR_RGB",new Color(198,235,255));

      szHomeDir = AppletParams.getString("LOCAL_PATH",null);
      if (szHomeDir == null)
        throw new Exception("\"LOCAL_PATH\" not assigned!"); // TEXT
      File TestFile = new File(szHomeDir);
      if (!TestFile.isDirectory())
        throw new Exception("Invalid argument \"LOCAL_PATH\"!"); // TEXT
      
      String szDirName = AppletParams.getString("BASE_DIR",null);
      if (szDirName == null)
        throw new Exception("\"BASE_DIR\" not assigned!"); // TEXT
      // For example, LOCAL_PATH "C:\x" with BASE_DIR "cfg" gives "C:\x\cfg" on Windows.
      szBaseDir = szHomeDir + File.separator + szDirName;
      TestFile = new File(szBaseDir);
      if (!TestFile.isDirectory())
        throw new Exception("Invalid argument \"BASE_DIR\"!"); // TEXT
      
      szConfigDir = AppletParams.getString("CONFIG_DIR",null);
      if (szConfigDir != null)
      {
        TestFile = new File(szBaseDir + File.separator + szConfigDir);
        if (!TestFile.isDirectory())
          throw new Exception("Invalid argument \"CONFIG_DIR\"!"); // TEXT
      }

      // Only the exact strings "NO" and "OPT" are recognised; any other value, or a missing
      // parameter, means YES.
      String szReset = AppletParams.getString("RESET_MODE","YES");
      if (szReset.equals("NO"))
        nResetMode = RESET_MODE_NO;
      else if (szReset.equals("OPT"))
        nResetMode = RESET_MODE_OPT;
      else
        nResetMode = RESET_MODE_YES;
      szResetLink = AppletParams.getString("RESET_LINK",null);
      if (szResetLink == null)
        throw new Exception("\"RESET_LINK\" not assigned!"); // TEXT
      
      System.out.println("ConfigUpload.GetParams(): config checked successfully."); // TEXT
    }
    catch (Exception Exc)
    {
      // Default values
      szHomeDir = "C:\\intermac\\inbet";
      // Any failure replaces the paths, the reset mode and the colour with defaults, and
      // szConfigDir set to null sends start to the chooser.
      szBaseDir = szHomeDir + File.separator + "configs";
      szConfigDir = null;
      nResetMode = RESET_MODE_NO;
      BgColor = new Color(198,235,255);

      System.out.println("ConfigUpload.GetParams(): set to defaults."); // TEXT
      
      // In test mode the defaults count as success, so the applet still runs with them.
      if (!bTestFlag)
        bOk = false;
    }
    return bOk;
  } // GetParams()



  /*
   * Constants
   *-----------*/
  
  private final int RESET_MODE_YES = 1;
  private final int RESET_MODE_NO  = 2;
  private final int RESET_MODE_OPT = 3;
  



  /*
   * Member variables
   *------------------*/
  
  private boolean bInitState;
  private boolean bStartThread;
  
  /**
   * Status lines shared between the upload thread, which writes them, and paint, which reads them.
   */
  private Vector StatusMessages;
    
  /**
   * An empty string here makes start show the "not loaded via HTTP" message.
   */
  private String szHost;
  private String szResetLink;
  private Color BgColor;
  
  private Font BoldFont = new Font("Arial",Font.BOLD,13); 
  private Font PlainFont = new Font("Arial",Font.PLAIN,13);
  
  private String szHomeDir;
  private String szBaseDir;
  private String szConfigDir;
  private int nResetMode;
  
  private JPanel ControlPanel;
  
  /**
   * Static, so main can set it before the instance's init reads it.
   */
  private static boolean bTestFlag = false;

}
