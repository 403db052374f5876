/*
 * Shows locally stored trend data files in a browser applet and opens a chosen one in the ProRep
 * HTML page. Picking a number from the choice box reads the plain files in the trenddata folder
 * under the data path, keeps those whose characters 6 to 8 match the number, sorts them and fills
 * the list. From the list the user can delete files, or display one: its matching profile is
 * fetched from the code-base host or copied from the profile path, the data file is copied beside
 * it in the temp folder, and its path is written into the profile before the page is opened. The
 * file arrays and the selected number are shared state that the list and the handlers read, so the
 * lists must be rebuilt after any change on disk.
 */
package pritenix.online.trendview;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.prorep.profiles.Tools;
import pritenix.tools.string.StringFormat;

public class TrendDataView extends Applet implements ItemListener, ActionListener
{
   // default filenames
   private final String szPROFILE_FILENAME_BEGIN = "fin";
   private final String szPROFILE_FILENAME_EXTENSION = ".prf";
   private final String szLOCAL_PROFILE_FILENAME = "trend.prf";
   private final String szDATAFILE_FILENAME_EXTENSION = ".pry";
   private final String szPROFILE_DIR = "predef";
   private final String szTRENDDATA_DIR = "trenddata";
   /**
    * Prefix of the data files that display copies into the temp folder; it is six characters long,
    * so the three characters after it are the ones read by substring(6, 9).
    */
   private final String szFINSTOR_FILENAME_BEGINN = "U0000F";
   
   // default settings
   private final Color BACKGROUND_COLOR_DEFAULT = new Color(255, 255, 255);
   /**
    * When neither temp_path nor local_path is given, these defaults leave the relative temp path
    * as "temp" (see readHTMLParameters).
    */
   private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
   private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";
   private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
   private final String szDATA_PATH_DEFAULT = "c:\\InterMAC\\unknown";
   private final String szPROREP_HTML_PAGE_DEFAULT = "upload/level2/trendis.htm";
   
   // HTML Parameters
   private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
   private final String szTEMP_PATH_PARAMETER = "temp_path";
   private final String szLOCAL_PATH_PARAMETER = "local_path";
   private final String szDATA_PATH_PARAMETER = "data_path";
   private final String szPROFILE_PATH_PARAMETER = "profile_path";
   private final String szPROREP_HTML_PAGE_PARAMETER = "prorep_html_page";
   
   // text to display
   private final String szSELECT_LABEL_TEXT = "Select the Trend Data";
   private final String szFINALSTORAGENR_LABEL_TEXT = "Trend Data:";
   private final String szSAVEDDATA_LABEL_TEXT = "Saved Local Trend Data";
   private final String szFUNCTIONS_LABEL_TEXT = "Functions";
   private final String szSHOWDATA_BUTTON_TEXT = "Display Data";
   private final String szDELETE_BUTTON_TEXT = "Delete";
   
   /**
    * Action command handed to the deletion question dialog; when the confirmation arrives back in
    * actionPerformed under this command, the files are actually deleted.
    */
   private final String szMD_DELETE_ACTIONCOMMAND = "deletethefiles";
   
   // message dialogs
   private final String szMD_TITLE_SUCCESS = "Trend Data View";
   private final String szMD_TITLE_ERROR = "Trend Data View: Error";
   private final String szMD_TITLE_QUESTION = "Trend Data View: Question";
   private final String szMD_BUTTON_OK = "Ok";
   private final String szMD_BUTTON_YES = "Yes";
   private final String szMD_BUTTON_NO = "No";
   private final String szID_TITLE = "Trend Data View: Please wait";
   private final String szMD_ERROR_GET_FILE_INFOS = "Error while requesting local file informations!";
   private final String szID_DISPLAY_DATA = "Loading data ...";
   private final String szMD_GET_PROFILE_ERROR = "The ProRep profile is not available!";
   private final String szMD_GET_DATAFILE_ERROR = "The data file wasn't copied!";
   private final String szMD_SET_FILENAME_IN_PROFILE_ERROR = "Can't modify ProRep profile!";
   private final String szMD_DISPLAY_PROREP_ERROR = "Invalid hyperlink to ProRep HTML page!";
   private final String szMD_DELETE_FILES = "Do you want to delete the selected file(s)?";
   private final String szID_DELETE_FILES = "Deleting files ...";
   private final String szMD_DELETE_FILE_ERROR = "At least one file wasn't deleted!";
   
   // settings
   private Color AppletBGColor;
   /**
    * Holds a path relative to szLocalPath, not an absolute one; every use joins the two with a
    * separator.
    */
   private String szTempPath;
   private String szLocalPath;
   private String szDataPath;
   /**
    * Null when the profile_path parameter is missing or empty.
    */
   private String szLocalProfilePath;
   private String szProRepHtmlPage;
   
   // beans
   private Label SelectLabel; 
   private Label FinalstorageNrLabel;
   private Label SavedDataLabel;
   private Label FunctionsLabel;
   private Choice FinalstorageNrChoice;
   private List FileList;
   private Button ShowDataButton;
   private Button DeleteButton;
   
   // variables
   private String szHost;
   private int nPortNr;
   /**
    * True unless the code base was loaded over plain http; it decides whether profiles are copied
    * from disk or fetched from the host, and how the ProRep URL is built.
    */
   private boolean bLocal;
   /**
    * Null while the empty choice item is selected; otherwise the choice text, such as "12".
    */
   private String szSelectedFinalstorageNr;
   /**
    * aszAllFiles holds every plain file in the trenddata folder, aszFiles the ones matching the
    * selected number, and aszSortedFiles a sorted copy of those; the list shows aszSortedFiles, so
    * its item texts are mapped back to indices of that array.
    */
   private String[] aszAllFiles;
   private String[] aszFiles;
   private String[] aszSortedFiles;
	
   
   public TrendDataView()
   {
      super();
   }
   
   /**
    * Reads the parameters first, because the background colour and paths set here are used below
    * and by every handler. With the null layout each component is placed at fixed bounds inside a
    * 500 by 240 area; the choice, list and buttons start disabled and only start() enables the
    * choice.
    */
   public synchronized void init()
   {
      Font BoldFont;
      
      // Must run before setBackground, which uses AppletBGColor set here.
      readHTMLParameters();
      bLocal = wasLoadedFromLocalHost();
      szHost = determineHostName();
      nPortNr = determinePortNr();
      // setting layout manager
      setLayout(null);
      setSize(500, 240);
      setBackground(AppletBGColor);
      // create fonts
      BoldFont = new Font("Dialog", Font.BOLD, 12);
      // creating labels, choice, buttons, list
      SelectLabel = new Label(szSELECT_LABEL_TEXT);
      SelectLabel.setBounds(8, 8, 312, 16);
      SelectLabel.setFont(BoldFont);
      add(SelectLabel);
      
      FinalstorageNrLabel = new Label(szFINALSTORAGENR_LABEL_TEXT);
      FinalstorageNrLabel.setBounds(8, 32, 144, 24);
      add(FinalstorageNrLabel);
      
      SavedDataLabel = new Label(szSAVEDDATA_LABEL_TEXT);
      SavedDataLabel.setBounds(8, 90, 144, 16);
      SavedDataLabel.setFont(BoldFont);
      add(SavedDataLabel);
      
      FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
      FunctionsLabel.setBounds(328, 90, 136, 16);
      FunctionsLabel.setFont(BoldFont);
      add(FunctionsLabel);

      FinalstorageNrChoice = new Choice();
      FinalstorageNrChoice.setBounds(8, 56, 80, 24);
      FinalstorageNrChoice.setBackground(Color.white);
      FinalstorageNrChoice.setEnabled(false);
      FinalstorageNrChoice.addItemListener(this);
      add(FinalstorageNrChoice);
      
      FileList = new List();
      FileList.setBounds(8, 114, 280, 115);
      FileList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
      FileList.setBackground(Color.white);
      FileList.setMultipleMode(true);
      FileList.setEnabled(false);
      add(FileList);
      
      ShowDataButton = new Button();
      ShowDataButton.setLabel(szSHOWDATA_BUTTON_TEXT);
      ShowDataButton.setBounds(328, 114, 120, 24);
      ShowDataButton.setEnabled(false);
      ShowDataButton.setActionCommand("display");
      ShowDataButton.addActionListener(this);
      add(ShowDataButton);
      
      DeleteButton = new Button();
      DeleteButton.setLabel(szDELETE_BUTTON_TEXT);
      DeleteButton.setBounds(328, 146, 120, 24);
      DeleteButton.setEnabled(false);
      DeleteButton.setActionCommand("delete");
      DeleteButton.addActionListener(this);
      add(DeleteButton);
   }
   
   /**
    * Runs on each applet start, so returning to the page resets the selection and clears the list.
    */
   public synchronized void start()
   {
      processStart();
   }
   
   /**
    * Only the number choice has this listener; the check keeps other item sources from refreshing
    * the lists.
    */
   public synchronized void itemStateChanged(ItemEvent ItemEvt)
   {
      if (ItemEvt.getItemSelectable() == FinalstorageNrChoice)
         // handle finalstorage nr choice
         processSelectionOfFinalstorageNrChoice();
   }
   
   /**
    * Three commands arrive here: "display" and "delete" from the two buttons, and the confirmation
    * command from the deletion question dialog, which was given this applet as its listener.
    */
   public void actionPerformed(ActionEvent ActionEvt)
   {
      String szCommand = ActionEvt.getActionCommand();
      
      if (szCommand.equals(szMD_DELETE_ACTIONCOMMAND))
         // delete the selected files on user input
         processFileDelete();
      else if (szCommand.equals("delete"))
         // ask before deleting the selected files
         processAskForDeletion();
      else if (szCommand.equals("display"))
         // show the data of a file
         processDisplayData();
   }
   
   public void setFocustoChoice()
   {
   	FinalstorageNrChoice.requestFocus();
   }  
   
   /**
    * Clearing the selection first empties and disables the list and buttons, then the choice is
    * refilled and enabled so a number can be picked.
    */
   private void processStart()
   {
      // start
      setWaitCursor(true);
      setNewSelectedFinalstorageNumber(null);
      // prepare and enable choice
      initChoice();
      enableChoice();
      setWaitCursor(false);
   }
   
   /**
    * A non-null number refreshes the lists only when it differs from the current one, so picking
    * the same number again does nothing; null clears the selection and disables the list and
    * buttons.
    */
   private void setNewSelectedFinalstorageNumber(String szNr)
   {
      if (szNr != null)
      {
         if (szSelectedFinalstorageNr == null || (!szNr.equals(szSelectedFinalstorageNr)))
         {
            szSelectedFinalstorageNr = szNr;
            processFileInfos();
         }
      }
      else
      {
         szSelectedFinalstorageNr = null;
         processNoFileInfos();
      }
   }
   
   /**
    * On a read error the list and buttons keep their previous state and only a message is shown;
    * when the read works but no file matches, the list is emptied and disabled instead.
    */
   private void processFileInfos()
   {
      if (!getFileList(szDataPath))
      {
         // error processing
         System.out.println("TrendDataView: processFileInfos() Error while requesting file informations!");
         MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR,300, szMD_ERROR_GET_FILE_INFOS,
                                                   szMD_BUTTON_OK, null, null, null);
         MBox.show();
      }
      else
      {
         // build the filtered and sorted file lists
         initDataFileLists();
         if (aszSortedFiles != null && aszSortedFiles.length > 0)
         {
            setItemsOfFileList();
            enableButtons();
            enableList();
         }
         else
            // no files
            processNoFileInfos();
      }
   }

   private void processNoFileInfos()
   {
      disableButtons();
      disableList();
   }
   
   /**
    * With nothing selected, getSelectedFileIndices returns every listed file, so the question then
    * covers the whole list; the first entry is checked because unmatched slots hold -1.
    */
   private synchronized void processAskForDeletion()
   {
      int[] anIndices = getSelectedFileIndices();
      
      if (anIndices.length > 0 && anIndices[0] > -1)
      {
         MessageDialog DMBox = new MessageDialog(szMD_TITLE_QUESTION, 420,
                                                 szMD_DELETE_FILES,
                                                 szMD_BUTTON_NO, szMD_BUTTON_YES, 
                                                 this, szMD_DELETE_ACTIONCOMMAND);
         DMBox.show();
      }
   }
   
   /**
    * Deletes each selected file in the trenddata folder, keeps going after a failure and reports
    * once at the end; afterwards the whole listing is reread, because
    * setNewSelectedFinalstorageNumber would skip a refresh for the same number.
    */
   private synchronized void processFileDelete()
   {
      // delete selected files in data path
      int[] anIndices = getSelectedFileIndices();
      
      if (anIndices.length > 0 && anIndices[0] > -1)
      {
         setWaitCursor(true);
         ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szID_TITLE);
         ProgressDialog.setBounds(300, 300, 400, 150);
         ProgressDialog.setDisplayMessage(szID_DELETE_FILES);
         ProgressDialog.SetBackground(new Color(204, 204, 204));
         ProgressDialog.setClockSize(30);
         ProgressDialog.setClockColor(Color.orange);
         ProgressDialog.setClockSpeed(1);
         ProgressDialog.setVisible(true);
         ProgressDialog.setClockSpeed(83);
         String szCurDataPath = szDataPath + File.separator + szTRENDDATA_DIR;
         boolean bError = false;
         for (int nCount = 0; nCount < anIndices.length; nCount++)
            if (anIndices[nCount] > -1)
               if (!deleteLocalFile(szCurDataPath, aszSortedFiles[anIndices[nCount]]))
                  // error on deleting, continue with the next file
                  bError = true;
         if (ProgressDialog != null)
            ProgressDialog.setVisible(false);
         if (bError)
         {
            // error on deleting
            setWaitCursor(false);
            System.out.println("TrendDataView: processFileDelete() At least one file wasn't deleted!");
            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_DELETE_FILE_ERROR,
                                                      szMD_BUTTON_OK, null, null, null);
            MBox.show();
            setWaitCursor(true);
         }
         // read the files
         processFileInfos();
         setWaitCursor(false);
      }
   }
   
   /**
    * Only the first selected file is displayed. The steps run in order: old U0000F files are
    * removed from the temp folder, the profile is placed there as trend.prf, the data file is
    * copied next to it, its path is written into the profile, and then the page is opened; each
    * failure stops the chain, hides the progress window and shows its own message.
    */
   private synchronized void processDisplayData()
   {
      // copy the profile and the data file to the local temp dir
      Object[] aoFilenames = FileList.getSelectedObjects();
      
      // Unlike deletion, display with nothing selected does nothing instead of taking all files.
      if (aoFilenames == null || aoFilenames.length < 1)
         // no file select
         return;
         
      int[] anIndices = getSelectedFileIndices();
      
      // check, wheather at least one selected item
      if (anIndices.length > 0 && anIndices[0] > -1)
      {
         setWaitCursor(true);
         ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szID_TITLE);
         ProgressDialog.setBounds(300, 300, 400, 150);
         ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);
         ProgressDialog.SetBackground(new Color(204, 204, 204));
         ProgressDialog.setClockSize(30);
         ProgressDialog.setClockColor(Color.orange);
         ProgressDialog.setClockSpeed(1);
         ProgressDialog.setVisible(true);
         ProgressDialog.setClockSpeed(83);
         // delete the trend data files in the temp path
         deleteTempDataFiles();
         boolean bGetProfile;
         if (bLocal)
            bGetProfile = copyProRepProfile(aszSortedFiles[anIndices[0]]);
         else
            bGetProfile = getProRepProfile(aszSortedFiles[anIndices[0]]);
         
         if (!bGetProfile)
         {
            // error processing
            System.out.println("TrendDataView: processDisplayData() missing ProRep profile!");
            setWaitCursor(false);
            if (ProgressDialog != null)
               ProgressDialog.setVisible(false);

            MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_GET_PROFILE_ERROR,
                                                   szMD_BUTTON_OK, null, null, null);
            MBox.show();
         }
         else
         {
            // trend.prf is saved now in the temp path
            // use just the filename of the data filename
            String szSource = szDataPath + File.separator + szTRENDDATA_DIR + File.separator + aszSortedFiles[anIndices[0]];
            // The copy keeps the data file's own name, and that name is what
            // setFilenameInProRepProfile writes into the profile.
            String szDestination = szLocalPath + File.separator + szTempPath + File.separator + aszSortedFiles[anIndices[0]];
            if (!copyLocalFile(szSource, szDestination))
            {
               // no data file, problem wrong path
               System.out.println("TrendDataView: processDisplayData() Missing data file!");
               setWaitCursor(false);
               if (ProgressDialog != null)
                  ProgressDialog.setVisible(false);

               MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_GET_DATAFILE_ERROR,
                                                   szMD_BUTTON_OK, null, null, null);
               MBox.show();
            }
            else if (!setFilenameInProRepProfile(aszSortedFiles[anIndices[0]]))
            {
               // error setting filename
               System.out.println("TrendDataView: processDisplayData() Error setting data filename in ProRep profile!");
               setWaitCursor(false);
               if (ProgressDialog != null)
                  ProgressDialog.setVisible(false);
               
               MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_SET_FILENAME_IN_PROFILE_ERROR,
                                                      szMD_BUTTON_OK, null, null, null);
               MBox.show();
            }
            else
            {
               // everything o.k.; display ProRep
               if (ProgressDialog != null)
                  ProgressDialog.setVisible(false);
               // The progress window and cursor are reset before opening the page, because success
               // here leaves the applet's page.
               setWaitCursor(false);
               
               if (!displayProRep(bLocal))
               {
                  // error displaying
                  System.out.println("TrendDataView: processDisplayData() Can't display ProRep HTML page!");
               
                  MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420, szMD_DISPLAY_PROREP_ERROR,
                                                         szMD_BUTTON_OK, null, null, null);
                  MBox.show();
               }
            }
         }
      }
   }
   
   private boolean displayProRep(boolean bLocal)
   {
      // display ProRep
      boolean bSuccess = false;
      URL ProRepURL;
      AppletContext Context = getAppletContext();
      
      try
      {
         if (Context != null)
         {
            if (bLocal)
               ProRepURL = getURLWithCustomFile(szProRepHtmlPage);
            else
               ProRepURL = new URL("http://" + getHostPortString(szHost, nPortNr) + "/" + szProRepHtmlPage);
            if (ProRepURL != null)
            {
               bSuccess = true;
               Context.showDocument(ProRepURL, "_top");
            }
         }
      }
      catch (MalformedURLException ErrorException)
      {
         System.out.println("TrendDataView: displayProRep() " + ErrorException);
      }
      return bSuccess;
   }
   
   /**
    * Loads trend.prf from the temp folder, writes the full data file path into filename slot 0 and
    * empties slots 1 to 3, then saves. For local path "c:/x" and temp "temp", slot 0 becomes
    * "c:\x\temp\" plus the data file name on Windows. Any exception while loading or saving yields
    * false.
    */
   private boolean setFilenameInProRepProfile(String szDataFilename)
   {
      // set the filename in the prf file
      boolean bSuccess = false;
      
      try
      {
         String szPath = szLocalPath + File.separator + szTempPath + File.separator;
         // Paths written into the profile use the platform's separator throughout, whatever
         // separator the parameters used.
         szPath = szPath.replace('/', File.separatorChar);
         File Profile = new File(szPath + szLOCAL_PROFILE_FILENAME);  
         Tools ProfileTools = new Tools(Profile);
         String szResult = ProfileTools.setFilename(szPath + szDataFilename, 0);
         szResult = ProfileTools.setFilename("", 1);
         szResult = ProfileTools.setFilename("", 2);
         szResult = ProfileTools.setFilename("", 3);
         // save file
         ProfileTools.save();
         bSuccess = true;
      }
      catch (Exception AllExceptions)
      {
         System.out.println("TrendDataView: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);
      }
      return bSuccess;
   }
   
   /**
    * Fetches the profile from the code-base host into the temp folder under the name trend.prf.
    * Success needs both the handler's result flag and the returned file data to be non-null; a
    * failure to create the temp folder is only logged and the request still runs.
    */
   private boolean getProRepProfile(String szDataFilename)
   {
      // get the corresponding profile from the server
      boolean bSuccess = false;
      
      try
      {
         // get temp dir
         try
         {
            File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
         }
         catch (Exception ErrorException)
         {
            System.out.println("TrendDataView: getProRepProfile() " + ErrorException);
         }
         RPMGetSingleFile Handler = new RPMGetSingleFile("/files/chef");
         RPMFile TheFile = new RPMFile(false);
         // build profile filename
         try
         {
            // Characters 6 to 8 of the data name are the number, e.g. "U0000F012a.pry" gives "012"
            // and the profile "fin012.prf" in the predef folder.
            String szFinalstorageNr = szDataFilename.substring(6, 9);
            TheFile.setInterMACFilename(szPROFILE_FILENAME_BEGIN + szFinalstorageNr + szPROFILE_FILENAME_EXTENSION);
            TheFile.setInterMACPath(szPROFILE_DIR);
         }
         catch (Exception ErrorException)
         {
            System.out.println("TrendDataView: getProRepProfile() error building profile filename" + ErrorException);
         }
         boolean bNoError = Handler.getSingleFile(getHostPortString(szHost, nPortNr), TheFile, szTempPath, szLOCAL_PROFILE_FILENAME);
         RPMFile Data = Handler.getSingleFileData();
         
         if (bNoError && Data != null)
            bSuccess = true;
      }
      catch (Exception ErrorException)
      {
         System.out.println("TrendDataView: getProRepProfile() " + ErrorException);
      }
      return bSuccess;
   }
   
   /**
    * Copies the profile matching the data file from the profile_path folder to the temp folder as
    * trend.prf, with the same name rule as getProRepProfile ("U0000F012a.pry" gives "fin012.prf").
    */
   private boolean copyProRepProfile(String szDataFilename)
   {
      // copy the profile from the local computer
      boolean bSuccess = false;
      
      try
      {
         // get temp dir
         try
         {
            File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
         }
         catch (Exception ErrorException)
         {
            System.out.println("TrendDataView: copyProRepProfile() " + ErrorException);
         }
         // build corresponding profile filename
         StringBuffer oSourceFilename = new StringBuffer("");
         
         try
         {
            oSourceFilename.append(szPROFILE_FILENAME_BEGIN);
            oSourceFilename.append(szDataFilename.substring(6, 9));
            oSourceFilename.append(szPROFILE_FILENAME_EXTENSION);
         }
         catch (Exception ErrorException)
         {
            System.out.println("TrendDataView: copyProRepProfile() error building profile filename" + ErrorException);
            // A name too short for substring(6, 9) falls back to "dummy", so the copy looks for
            // that file and normally fails, giving false.
            oSourceFilename = new StringBuffer("dummy");
         }
         String szSourceFile = szLocalProfilePath + File.separator + oSourceFilename.toString();
         String szDestinationFile = szLocalPath + File.separator + szTempPath + File.separator + szLOCAL_PROFILE_FILENAME;
         bSuccess = copyLocalFile(szSourceFile, szDestinationFile);
      }
      catch (Exception ErrorException)
      {
         System.out.println("TrendDataView: copyProRepProfile() " + ErrorException);
      }
      return bSuccess;
   }
   
   /**
    * Two passes: the first counts plain files and nulls out directory entries, the second packs
    * the remaining names into an array of exactly that size. An empty or missing listing gives a
    * zero-length array and still counts as success; only an exception leaves aszAllFiles null and
    * returns false.
    */
   private boolean getFileList(String szDirectory)
   {
      // read path and check if files are local or directories
      // return list of files - at the end not directories and
      // their files
      boolean bSuccess = false;

      try
      {
         String szCurDir = szDirectory + File.separator + szTRENDDATA_DIR;
         String[] aszFiles = FileTools.getFileList(szCurDir);
         int nNrOfFiles = 0;
         // determine the count of files
         if (aszFiles != null)
            for (int nCount = 0; nCount < aszFiles.length; nCount++)
               if (FileTools.isFile(szCurDir + File.separator + aszFiles[nCount]))
                  nNrOfFiles++;
               else
                  aszFiles[nCount] = null;
         String[] aszSingleArray = new String[nNrOfFiles];
         int nIndex = 0;
         if (aszFiles != null)
         {
            for (int nCount = 0; nCount < aszFiles.length; nCount++)
               if (aszFiles[nCount] != null)
               {
                  aszSingleArray[nIndex] = aszFiles[nCount];
                  nIndex++;
               }
         }
         aszAllFiles = aszSingleArray;
         bSuccess = true;
      }
      catch (Exception ErrorException)
      {
         // problem maybe path is wrong
         System.out.println("TrendDataView: getFileList()" + ErrorException);
      }
      if (!bSuccess)
         aszAllFiles = null;
      return bSuccess;
   }

   /**
    * Any exception from the copy, such as a missing source, is logged and turned into false.
    */
   private boolean copyLocalFile(String szSource, String szTarget)
   {
      // copy the profile or data file from the local computer
      boolean bSuccess = false;
      
      try
      {
         FileTools.copyFile(szSource, szTarget);
         bSuccess = true;
      }
      catch (Exception ErrorException)
      {
         System.out.println("TrendDataView: copyLocalFile() " + ErrorException);
      }
      return bSuccess;
   }

   private boolean deleteLocalFile(String szPath, String szFilename)
   {
      // delete szFilename in szPath
      boolean bSuccess = false;
      
      try
      {
         Files.deleteFile(szPath, szFilename);
         bSuccess = true;
      }
      catch (Exception ErrorException1)
      {
         System.out.println("TrendDataView: deleteLocalFile() " + ErrorException1);
      }
      return bSuccess;
   }

   /**
    * Each file whose name starts with U0000F is deleted on its own; a failure on one file is
    * ignored so the rest are still tried.
    */
   private void deleteTempDataFiles()
   {
      // delete all trend data files that start with U0000F in the temp dir
      try
      {
         String szPath = szLocalPath + File.separator + szTempPath;
         szPath = szPath.replace('/', File.separatorChar);
         String[] aszDirsFiles = FileTools.getFileList(szPath);
         if (aszDirsFiles != null)
            for (int nCount = 0; nCount < aszDirsFiles.length; nCount++)
               try
               {
                  if (aszDirsFiles[nCount].startsWith(szFINSTOR_FILENAME_BEGINN))
                     Files.deleteFile(szPath, aszDirsFiles[nCount]);
               }
               catch (Exception ErrorException)
               {
                  // do nothing, goto next
               }
      }
      catch (Exception ErrorException)
      {
         System.out.println("TrendDataView: deleteAllTempDataFiles() " + ErrorException);
      }
   }
      
   /**
    * Maps the list's selected texts back to indices of aszSortedFiles. The result has one slot per
    * selected item, and slots for names not found stay -1 after the found ones, so callers test
    * each index against -1. With no selection every non-null entry is returned, e.g. three listed
    * files and none selected give {0, 1, 2}.
    */
   private int[] getSelectedFileIndices()
   {
      // return the indices of aszSortedFiles
      Object[] aoFilenames = FileList.getSelectedObjects();
      int[] anSelected;
      
      if (aszSortedFiles == null)
         anSelected = new int[0];
      else if (aoFilenames != null && aoFilenames.length > 0)
      {
         // use only this selected names
         anSelected = new int[aoFilenames.length];
         for (int nCount = 0; nCount < anSelected.length; nCount++)
            anSelected[nCount] = -1;
         int nSelected = 0;
         for (int nCount = 0; nCount < aoFilenames.length; nCount++)
         {
            String szFilename = (String) aoFilenames[nCount];
            for (int nFile = 0; nFile < aszSortedFiles.length; nFile++)
               if (aszSortedFiles[nFile] != null && aszSortedFiles[nFile].equals(szFilename))
               {
                  anSelected[nSelected] = nFile;
                  nSelected++;
                  // Setting the counter to the array length ends the inner loop after the first
                  // match, so duplicate names map to one index.
                  nFile = aszSortedFiles.length;
               }
         }
      }
      else
      {
         // use all visible data
         anSelected = new int[FileList.getItemCount()];
         for (int nCount = 0; nCount < anSelected.length; nCount++)
            anSelected[nCount] = -1;
         int nSelected = 0;
         for (int nCount = 0; nCount < aszSortedFiles.length; nCount++)
            if (aszSortedFiles[nCount] != null)
            {
               anSelected[nSelected] = nCount;
               nSelected++;
            }
      }
      return anSelected;
   }
   
   /**
    * Keeps files whose characters 6 to 8 parse to the selected number, compared as integers so
    * choice "12" matches "012" in the name. The matches stay in aszFiles in directory order, and a
    * copy sorted with the US collator goes to aszSortedFiles; no match makes both null.
    */
   private void initDataFileLists()
   {
      // select the files of the selected finalstorage nr and save them in aszFiles and aszSortedFiles
      if (aszAllFiles != null && aszAllFiles.length > 0)
      {
         Vector oFiles = new Vector();
         
         for (int nCount = 0; nCount < aszAllFiles.length; nCount++)
            if (aszAllFiles[nCount] != null)
            {
               // A number must be selected; names shorter than nine characters or without digits
               // at positions 6 to 8 are skipped.
               try
               {
                  String szFSNr = aszAllFiles[nCount].substring(6, 9);
                  // Parsing the selected number throws when it is null, so every name is then
                  // skipped and both arrays end up null.
                  int nValue = new Integer(szSelectedFinalstorageNr).intValue();
                  int nValue2 = new Integer(szFSNr).intValue();
                  if (nValue == nValue2)
                     oFiles.addElement(aszAllFiles[nCount]);
               }
               catch (Exception ErrorException)
               {
                  // no trend data filename, goto next
               }
            }
         if (oFiles.size() > 0)
         {
            aszFiles = new String[oFiles.size()];
            oFiles.copyInto(aszFiles);
         }
         else
            aszFiles = null;
      }
      else
         aszFiles = null;
      // sort all entries and save in aszSortedFiles
      if (aszFiles != null && aszFiles.length > 0)
      {
         String[] aszSortFilenames = new String[aszFiles.length];
         System.arraycopy(aszFiles, 0, aszSortFilenames, 0, aszFiles.length);
         RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
         StringFormat.sortStrings(EnglishCollator, aszSortFilenames);
         aszSortedFiles = aszSortFilenames;
      }
      else
         aszSortedFiles = null;
   }
   
   /**
    * An empty or missing choice text maps to null and clears the selection; any other text becomes
    * the new selected number.
    */
   private void processSelectionOfFinalstorageNrChoice()
   {
      // handle selection of finalstorage nr choice
      boolean bSelectEmptyItem = false;
      String szItem = FinalstorageNrChoice.getSelectedItem();
      if (szItem != null && !szItem.equals(""))
         bSelectEmptyItem = false;
      else
         bSelectEmptyItem = true;

      if (!bSelectEmptyItem)
         setNewSelectedFinalstorageNumber(FinalstorageNrChoice.getSelectedItem());
      else
         setNewSelectedFinalstorageNumber(null);
   }
   
   /**
    * Fills the choice with an empty first item followed by "1" to "33"; the component is hidden
    * while it is rebuilt and shown again afterwards.
    */
   private void setItemsOfFinalstorageNrChoice()
   {
      // set Finalstorage nr to choice
      FinalstorageNrChoice.setVisible(false);
      FinalstorageNrChoice.removeAll();
      FinalstorageNrChoice.addItem("");
      for (int nCount = 1; nCount < 34; nCount++)
         FinalstorageNrChoice.addItem(Integer.toString(nCount));
      FinalstorageNrChoice.setVisible(true);
   }
   
   /**
    * Null entries are skipped, so list positions follow aszSortedFiles only while that array has
    * no nulls; getSelectedFileIndices matches by name for this reason.
    */
   private void setItemsOfFileList()
   {
      // add filenames to file list
      FileList.setVisible(false);
      FileList.removeAll();
      if (aszSortedFiles != null)
         for (int nCount = 0; nCount < aszSortedFiles.length; nCount++)
            if (aszSortedFiles[nCount] != null)
               FileList.add(aszSortedFiles[nCount]);
      FileList.setVisible(true);
   }
   
   private void initChoice()
   {
      setItemsOfFinalstorageNrChoice();
   }

   private void enableChoice()
   {
      FinalstorageNrChoice.setEnabled(true);
   }
    
   private void enableList()
   {
      FileList.setEnabled(true);
   }
    
   /**
    * Empties the list before disabling it, so no stale names stay selectable for delete or
    * display.
    */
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

   /**
    * Focus goes back to the choice so the user can pick another number right away.
    */
   private void disableButtons()
   {
      ShowDataButton.setEnabled(false);
      DeleteButton.setEnabled(false);
      setFocustoChoice();
   }

   private void setWaitCursor(boolean bWaitCursor)
   {
      if (bWaitCursor)
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
      else
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }
   
   /**
    * Appends the name to the code base's file part, so "upload/level2/trendis.htm" resolves in the
    * applet's own directory on the same host and port; a bad URL is logged and gives null.
    */
   private URL getURLWithCustomFile(String szFilename)
   {
      if (szFilename == null)
         return null;
      URL CustomURL = null;
		
      try
      {
         CustomURL = new URL(getCodeBase().getProtocol(), getCodeBase().getHost(),
				getCodeBase().getPort(), getCodeBase().getFile()
				+ szFilename);
      }
      catch (Exception ErrorException)
      {
         System.out.println("TrendDataView: getURLwithCustomFile() " + ErrorException);
      }
      return CustomURL;
   }      

   /**
    * getPort returns -1 when the code base has no explicit port, and then the host is used alone,
    * e.g. "srv" instead of "srv:8080".
    */
   private String getHostPortString(String szHost, int nPortNr)
   {
      if (szHost == null)
         return null;
      if (nPortNr < 0)
         return szHost;
      return szHost + ":" + Integer.toString(nPortNr);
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
    * Only the exact protocol "http" counts as remote; "file" or any other protocol is treated as
    * local.
    */
   private boolean wasLoadedFromLocalHost()
   {
      boolean bLocal = true;
      String szProtocol = getCodeBase().getProtocol();
      
      if (szProtocol != null && szProtocol.equals("http"))
         bLocal = false;
      return bLocal;
   }
   
   private void readHTMLParameters()
   {
      HtmlParameter Html = new HtmlParameter(this);
      
      AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);
      
      // Each path loses one trailing slash or backslash so later joins with File.separator do not
      // double it.
      szLocalPath = Html.getString(szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);
      if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))
         szLocalPath = szLocalPath.substring(0, szLocalPath.length() - 1);
      
      szDataPath = Html.getString(szDATA_PATH_PARAMETER, szDATA_PATH_DEFAULT);
      if (szDataPath.endsWith("/") || szDataPath.endsWith("\\"))
         szDataPath = szDataPath.substring(0, szDataPath.length() - 1);
      
      // No default: an empty profile_path is stored as null.
      szLocalProfilePath = Html.getString(szPROFILE_PATH_PARAMETER, null);
      if (szLocalProfilePath == null || szLocalProfilePath.equals(""))
         szLocalProfilePath = null;
      else
         if (szLocalProfilePath.endsWith("/") || szLocalProfilePath.endsWith("\\"))
            szLocalProfilePath = szLocalProfilePath.substring(0, szLocalProfilePath.length() - 1);
      
      String szDummyPath = Html.getString(szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT);
      if (szDummyPath.endsWith("/") || szDummyPath.endsWith("\\"))
         szDummyPath = szDummyPath.substring(0, szDummyPath.length() - 1);
      // if szDummyPath starts with szLocalPath, then only the rest is used as 
      // temp path; that is if szDummPath is c:\mydir\temp and szLocalPath is
      // c:\mydir then szTempPath is temp
      szTempPath = szRELATIVE_TEMP_PATH_DEFAULT;
      // When temp_path equals local_path exactly, substring past its end throws and the temp path
      // stays "temp".
      if (szDummyPath.startsWith(szLocalPath))
         try
         {
            szTempPath = szDummyPath.substring(szLocalPath.length() + 1);
         }
         catch (StringIndexOutOfBoundsException ErrorException)
         {
            // do nothing
         }

      // A leading slash is removed so the page is resolved relative to the code base directory by
      // getURLWithCustomFile and joined after the host by displayProRep.
      szProRepHtmlPage = Html.getString(szPROREP_HTML_PAGE_PARAMETER, szPROREP_HTML_PAGE_DEFAULT);
      // if it starts with / then remove
      if (szProRepHtmlPage.startsWith("/"))
         try
         {
            szProRepHtmlPage = szProRepHtmlPage.substring(1, szProRepHtmlPage.length());
         }
         catch (Exception DummyException)
         {
            szProRepHtmlPage = szPROREP_HTML_PAGE_DEFAULT;
         }
   }
}
