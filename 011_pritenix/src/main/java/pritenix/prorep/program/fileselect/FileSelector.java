package pritenix.prorep.program.fileselect;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.prorep.formats.Profile;
import pritenix.tools.file.FileTools;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.AppletPath;
import pritenix.tools.general.WorkingPath;

/**Main window of the file selector applet. This component holds all controls 
   related to the selection of data files to be added to a ProRep report.
*/

public class FileSelector extends JPanel implements ActionListener 
    {
    /// buttons, labels & text fields located on the side panel
    private JButton SaveButton;               // save profile button
    private JLabel BasePathHeader;            // label indicating the root dir input field
    private JTextField RootDirField;          // text field containing the root directory
    private JButton SearchButton;             // button calling the directory search dialog
    private JCheckBox RelPathCheck;           // activates/deactivates relative path mode

    /// border objects used by the save profile button to indicate status
    private EtchedBorder BlackBorder;         // profile unchanged: black border
    private EtchedBorder RedBorder;           // changes made, but not saved: red border

    /// internal data supplied by user input
    private WorkingPath SelectPath;           // stores the last path used in the selection dialog
    private Profile ProReportProfile;         // profile containing current settings
    private Vector FileNameFields;            // contains the labels displyaing the file names

    /// miscellaneous internal data
    private String szProfileFile;             // name of the opened profile file
    private RandomAccessFile ProFile;         // file descriptor for the profile file
    private int nFileIndex;                   // index of the current (last used) file entry

    private JFileChooser FileSelectDialog;    // dialog to choose files from disk

    /**Test routine when run as stand_alone. This method will be called when 
       the debug version of this class was started as an aplication (and not as 
       an applet).
        
       @param aszArgs Optional command line arguments supplied during launch of 
                      the class. Not used.
    */        
    public static void main(String[] aszArgs)
      {
      //try / catch block to ensure proper termination of the application
      // on malfunction.
      try
        {
        // The flag is static and must be set before construction, so the constructor uses the
        // fixed test path instead of AppletPath.
        bTestFlag = true; 
        // The applet only has to pass the null check; in test mode it is not used for paths.
        FileSelector TestApplet = new FileSelector(new JApplet());
        TestApplet.setBounds(100, 100, 500, 360);

        JFrame Test = new JFrame("ProRep Fileselector Test");
        Test.setBounds(100, 100, 500, 360);
        Test.getContentPane().add(TestApplet);
        Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Test.setVisible(true);
        }
      // an unexpected exception was caught elsewhere
      // show error output and stop application
      catch (Exception Exc)
        {
        // Exceptions are only printed; the application is not stopped here.
        System.err.println(Exc);
        }
      }

    /**This constructor is intended for the applet case. At this point all the
       internal data is initialized and the GUI is constructed. The calling applet
       object has to be supplied for proper path resolution of application specific files.

       @param BaseApplet the applet object, which created this instance. Must not be null.

       @exception NullPointerException Thrown if the supplied object is 
                                       <code>null</code>.
    */        
    public FileSelector(Applet BaseApplet) throws NullPointerException 
        {
        // check if the given instance is valid
        if (BaseApplet == null) throw new NullPointerException ("BaseApplet null");

        // Init must come before SetGraphics, which uses the borders and FileNameFields it creates.
        // LoadProfile comes last because it fills the GUI rows.
        Init();
        SetGraphics();

        if (!bTestFlag)
            {
            // normal processing for the ProRep application
            // retrieve the pathname of the currently running applet
            AppletPath Path = new AppletPath(BaseApplet);
            // Init left a name starting with a separator, and it is appended directly to the
            // codebase.
            szProfileFile = Path.GetCodebase() + szProfileFile; 
            }
        else
            {
            // the TEST version. Hardcoded path name for the profile file
            szProfileFile = "c:\\imac_ip\\prorep4\\show\\profile.prf";
            }

        LoadProfile();
        }

    /**This handler checks which button generated the event and performs the 
       actions which are associated with this button. All events thrown by the
       controls on this window and all the controls on the side panel are
       processed in this method.

       @param evt the <code>ActionEvent</code> thrown by one of the controls
                  containing the string which was set as <code>ActionCommand</code>
                  for this control.
     */
    @Override
    public void actionPerformed (ActionEvent evt)
      {
      // These strings must match the ones given to setActionCommand in SetGraphics, spaces
      // included.
      String ActCmd = evt.getActionCommand();

      // the save profile ("save") button was clicked
      if (ActCmd.equals("SAVE_PROFILE"))
          {
          // The border turns black only when saving reports success; otherwise it stays red.
          if (SaveProfile()) SaveButton.setBorder(BlackBorder);
          }

      // the "add file" button was clicked. Add another entry to the file list
      else if (ActCmd.equals("ADD_DATA_FILE"))
          {
          // file index not incremented if the first entry is still empty
          if (nFileIndex != 0 || !GetFilenameAt(nFileIndex).equals("")) nFileIndex++;

          // try to retrieve a file name from the file chooser dialog
          if (GetFilename()) SaveButton.setBorder(RedBorder);

          // GetFilename advances nFileIndex past each entry it writes, so stepping back makes it
          // name the last used entry again. From index 2 the increment gives 3; choosing two files
          // fills 3 and 4 and leaves 5, which becomes 4. On cancel the index returns to where it
          // was.
          if (nFileIndex>0) nFileIndex--;
          }

      // the "remove file" button was clicked. Remove the last added file name
      else if (ActCmd.equals("REMOVE_LAST_FILE"))
          {
          // clear the current entry and remove the last row if the list
          // has more than the minimum number of rows
          SetFilenameAt("", nFileIndex);           
          // The cleared entry is at the index, but the row removed is always the last one. Removal
          // happens only when the list exceeds the minimum row count.
          RemoveListEntry();
          SaveButton.setBorder(RedBorder);  

          // decrement file index if not off the list at left side
          if (nFileIndex>0) nFileIndex--; 
          }

      // the "new files" button was clicked. Select a new set of data files 
      else if ( ActCmd.equals("NEW_FILES"))
          {
          // get new list of files. If none was added, don't change anything
          int nHelp = nFileIndex;
          // Writing restarts at row 0. The old index is kept in nHelp, so a canceled dialog leaves
          // the index unchanged.
          nFileIndex = 0;
          if (GetFilename()) 
            {
            // reduce the list to the selected file count. If RemoveListEntry fails
            // the list is already at its minimum size
            SaveButton.setBorder(RedBorder);
            // GetFilename left nFileIndex at the number of files written from row 0, so stepping
            // back gives the last filled row. With three files it becomes 2. The trim loop keeps
            // the minimum four rows, and the loop below blanks row 3.
            nFileIndex--;
            while ((FileNameFields.size() > nFileIndex+1) && RemoveListEntry());

            // clear the unused rows
            for (int nCount = nFileIndex + 1; nCount < MINIMUM_FILE_FIELDS; nCount++)
              {
              SetFilenameAt("", nCount);
              }
            }
          else nFileIndex = nHelp;
          }

      // the restore profile button was clicked. Restore old settings
      else if (ActCmd.equals("RESTORE_OLD_PROFILE"))
          {
          // Reloading discards unsaved edits. The border goes black only if loading succeeds.
          if (LoadProfile())  SaveButton.setBorder(BlackBorder);
          }

      // the done button was pressed: hide dialog 
      else if (ActCmd.equals("CLOSE_WINDOW"))
          {
          setVisible(false);
          }

      // the search button was pressed: get new root directory
      else if (ActCmd.equals("GET ROOT PATH"))
          {
          ChangeRootDir();
          }

      // the "relative" checkbox was clicked: change mode
      else if (ActCmd.equals("CHANGE RELATIVE MODE"))
          {
          // relative mode was activated: get relative root dir 
          if (RelPathCheck.isSelected())
              {
              // Relative mode needs a root folder. If the chooser is canceled or the user refuses
              // to clear outside files, the checkbox is unchecked again and the root controls stay
              // disabled.
              boolean bChanged = ChangeRootDir();
              RootDirField.setEnabled(bChanged);
              SearchButton.setEnabled(bChanged);
              BasePathHeader.setEnabled(bChanged);
              RelPathCheck.setSelected(bChanged);
              if (bChanged) SaveButton.setBorder(RedBorder);
              }

          // relative mode was deactivated: convert all file names to absolute paths
          else
              {
              String szRoot = RootDirField.getText(); 
              // An empty first entry means an empty list, so nothing is converted. Otherwise
              // nFileIndex is the last used entry, and nFileIndex+1 entries are visited.
              int nAdd = GetFilenameAt(0).equals("")?0:1;

              for (int nIndex=0; nIndex < (nFileIndex + nAdd); nIndex++)
                  {
                  try
                      {
                      // construct an dummy File object containing the absolut path
                      // and call getCanonicalPath to normalize the path string
                      File Temp = new File(szRoot + File.separator + GetFilenameAt(nIndex));
                      // getCanonicalPath folds "." and ".." parts into a normalized absolute path.
                      // If it throws, the entry keeps its relative name.
                      SetFilenameAt(Temp.getCanonicalPath(), nIndex);
                      }
                  catch (Exception Exc) {}
                  }
              // disable all relevant gui components
              RootDirField.setEnabled(false);
              // Absolute mode keeps no root. SaveProfile then stores the "#absolut#" marker
              // instead of this text.
              RootDirField.setText("");
              SearchButton.setEnabled(false);
              BasePathHeader.setEnabled(false);
              SaveButton.setBorder(RedBorder);
              }
          }

      }

    /**Shows a file chooser to select a directory which will be used as the root folder
       of all data files listed in the currently loaded profile. Will alter all data files in
       relative mode.

       @return Returns <code>false</code> if the dialog was canceled, or an error occoured while
               changing the root directory.
    */        
    private  boolean ChangeRootDir()
        {
        boolean bSuccess = true;

        // show directory select dialog, or reactivate it with last path
        if (FileSelectDialog == null)
            {
            FileSelectDialog = new JFileChooser();
            }
        // The chooser is shared with GetFilename, which configures it only when creating it. So it
        // is switched to single directory selection here and set back to multiple file selection
        // before returning.
        FileSelectDialog.setMultiSelectionEnabled(false);
        FileSelectDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        FileSelectDialog.setCurrentDirectory(new File(SelectPath.GetWorkingPath()));

        int nAction = FileSelectDialog.showOpenDialog(this);

        // process the dialog request
        if (nAction == JFileChooser.APPROVE_OPTION)
            {
            // The chosen folder becomes the start folder of the next dialog.
            SelectPath.SetWorkingPath( FileSelectDialog.getSelectedFile().toString() );
            File RootDir = FileSelectDialog.getSelectedFile();
            // names before conversion, restored if the user refuses the root change
            String[] aszOldNames = new String[FileNameFields.size()];
            for (int nOld = 0; nOld < aszOldNames.length; nOld++) aszOldNames[nOld] = GetFilenameAt(nOld);

            // check, if all data files are located within the new root dir. If not,
            // delete the erreneous files from the list (and ask the user for permission first)
            for (int nIndex=0; nIndex < FileNameFields.size(); nIndex++)
                {
                File DataFileEntry = new File(GetFilenameAt(nIndex));
                String szDataFile = DataFileEntry.toString();

                // Only absolute entries are checked; relative names are left as they are. An entry
                // inside the root loses the root and one separator: root C:\data and
                // C:\data\m1\a.sdf give m1\a.sdf.
                if (DataFileEntry.isAbsolute())
                    {
                    if (!szDataFile.startsWith(RootDir.toString() + File.separator)) 
                        {
                        // The first absolute entry outside the new root ends the scan. A yes
                        // (option 0) clears the whole list; any other answer, including closing
                        // the dialog, fails the root change.
                        int nOption = JOptionPane.showOptionDialog
                                ( this,
                                  BasicApplet.GetInstance().GetText("Question GoOn Text 1", "One or more files are not a subdirectory of") + "\n" + 
                                  BasicApplet.GetInstance().GetText("Question GoOn Text 2", "the selected root dirtectory. If you continue") + "\n" +
                                  BasicApplet.GetInstance().GetText("Question GoOn Text 3", "the list of data files will be deleted.") + "\n" +
                                  BasicApplet.GetInstance().GetText("Question GoOn Text 4", "Would you like to continue?"),
                                  BasicApplet.GetInstance().GetText("Question GoOn Title", "Changing root directory"),
                                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

                        // user said ok: delete all entries from list
                        if (nOption == 0)
                            {
                            // remove the additional rows only if the list was extended beyond the minimum
                            if (nFileIndex >= MINIMUM_FILE_FIELDS)
                                {
                                // Extra rows are removed only once nFileIndex has reached the
                                // minimum row count. The first MINIMUM_FILE_FIELDS rows are always
                                // kept and are blanked below.
                                RemoveAllEntries();
                                }

                            // delete the displayed items
                            for (int nFile = 0; nFile < MINIMUM_FILE_FIELDS; nFile++)
                                {
                                SetFilenameAt("",nFile);
                                }

                            // Index 0 with an empty first row is the empty-list state that the
                            // button handlers test for.
                            nFileIndex=0;                        
                            }
                        // user canceled operation
                        else 
                            {
                            for (int nPrev = 0; nPrev < nIndex; nPrev++) SetFilenameAt(aszOldNames[nPrev], nPrev);
                            bSuccess=false;
                            }
                        break;
                        }
                    // convert the absolute pathname to a relative one
                    else
                        SetFilenameAt(szDataFile.substring(RootDir.toString().length()+1),nIndex);
                    }
                }

            // The root text changes only on success, so a refused change keeps the old root.
            if (bSuccess) 
                {
                RootDirField.setText(RootDir.toString());
                SaveButton.setBorder(RedBorder);
                }
            }
        // dialog was canceled
        else
            {
            bSuccess=false;
            }

        // reset file chooser 
        FileSelectDialog.setMultiSelectionEnabled(true);
        FileSelectDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);        
        
        return bSuccess;
        }

    /**Loads the profile file. Try to load the profile file and adjusts all
       components to the loaded settings

       @return Returns <code>true</code> if the profile file was loaded and configured
                 successfully.
    */        
    private boolean LoadProfile()
        {
        // The profile is loaded first. Extra rows are then dropped even when loading fails, so the
        // first MINIMUM_FILE_FIELDS rows keep whatever they showed.
        boolean bSuccess = ProReportProfile.Load(szProfileFile);

        // remove all additional rows if the list has more than the minimum number of rows
        if (FileNameFields.size() > MINIMUM_FILE_FIELDS) RemoveAllEntries();

        // transfer items to FileNameFields
        if (bSuccess)
            {
            // set filename type standard
            RelPathCheck.setSelected(ProReportProfile.IsFilenameRelative());
            if (RelPathCheck.isSelected())
                {
                RootDirField.setEnabled(true);
                RootDirField.setText(ProReportProfile.GetRootDirectory());
                SearchButton.setEnabled(true);
                BasePathHeader.setEnabled(true);
                }
            else
                {
                RootDirField.setEnabled(false);
                RootDirField.setText("");
                SearchButton.setEnabled(false);
                BasePathHeader.setEnabled(false);
                }

            // transfer old items from profile to dialog fields
            for (int nCount = 0; nCount < ProReportProfile.GetFileCount(); nCount++)
              {
              // A profile entry beyond the current row count gets a new row, so row n always holds
              // entry n.
              String szFile = ProReportProfile.GetRelativeFilenameAt(nCount);
          
              // add a new row to the dialog if not at least one dialog row per profile entry
              if (nCount >= FileNameFields.size()) AddListEntry();
              SetFilenameAt(szFile, nCount);
              }

            // set index to the last entry ...
            nFileIndex = ProReportProfile.GetFileCount() - 1;
            // An empty profile gives -1. Clamping to 0 leaves index 0 with an empty first row, the
            // empty-list state.
            if (nFileIndex < 0) nFileIndex = 0;

            // ... and clear all remaining fields
            for (int nCount = ProReportProfile.GetFileCount(); nCount < MINIMUM_FILE_FIELDS; nCount++)
                {
                SetFilenameAt("", nCount);
                }
            }

        return bSuccess;
        }        

    /**Saves the loaded profile. The current data region settings are stored to
       the currently active report profile.

       @return Returns <code>true</code> if the profile settings were saved successfully.
    */        
    private  boolean SaveProfile()
        {
        // Set relative / absolut mode & write the file-id to the Buffer
        ProReportProfile.RemoveAllFiles();

        // The profile's file list was emptied just above, so only the rows shown now are written.
        // In absolute mode "#absolut#" is stored in place of a root.
        if (RelPathCheck.isSelected())
            {
            ProReportProfile.SetRootDirectory(RootDirField.getText());
            }
        else
            {
            ProReportProfile.SetRootDirectory("#absolut#");
            }

        // Write all registered filenames to this buffer, making sure, that empty 
        // entries are not written to the profile
        for (int nCount = 0; nCount < FileNameFields.size(); nCount++)
            {
            // Blank rows, including unused minimum rows, are skipped, so the saved count matches
            // the filled rows.
            if (!GetFilenameAt(nCount).equals("")) ProReportProfile.AddFilename( GetFilenameAt(nCount));
            }

        // try to save the modified profile
        return ProReportProfile.Save(szProfileFile);
        }

    /**Invokes a file selection dialog. This method is called to get one or more
       file names from disk storage. The selected file names are written to the
       file list, starting at the current file index; the profile is not changed
       until it is saved.
       
       @return Returns <code>true</code> if the operation was successfull.
    */        
    private  boolean GetFilename()
        {
        String szHelp="";
        boolean bSuccess = true;

        // get the directory of the previous entry
        if (this.nFileIndex!=0)
            {
            if (!GetFilenameAt(this.nFileIndex-1).equals("") && GetFilenameAt(this.nFileIndex-1).lastIndexOf(File.separator) >= 0) 
                szHelp = GetFilenameAt(this.nFileIndex-1).substring(0, GetFilenameAt(this.nFileIndex-1).lastIndexOf(File.separator) );
            }
        else
            {
            if (!GetFilenameAt(0).equals("") && GetFilenameAt(0).lastIndexOf(File.separator) >= 0) 
                szHelp = GetFilenameAt(0).substring(0, GetFilenameAt(0).lastIndexOf(File.separator) );
            }

        // create file select dialog to choose a filename
        if (FileSelectDialog==null)
            {
            // Create the File filter to choose from binary files
            FileSelectDialog = new JFileChooser();
            // This setup runs only when the chooser is first created here. ChangeRootDir restores
            // multi-selection after its own use.
            FileSelectDialog.setMultiSelectionEnabled(true);

            PritenixFileFilter DefaultFileFilter = new PritenixFileFilter("??y","All Data Files");
            DefaultFileFilter.AddExtension("sdf");  
            DefaultFileFilter.AddExtension("asc");  
        
            FileSelectDialog.setFileFilter(DefaultFileFilter);

            // add FileFilter for ProReport binary data files
            PritenixFileFilter PtFileFilter = new PritenixFileFilter("??y","ProReport Data File");
            // setFileFilter also adds a filter to the chooser's list when it is not there yet, so
            // each call registers one choice.
            FileSelectDialog.setFileFilter(PtFileFilter);

            // add FileFilter for SmartNode binary data files
            PtFileFilter = new PritenixFileFilter("sdf","SmartNode Data File");
            FileSelectDialog.setFileFilter(PtFileFilter);

            // add FileFilter for dasylab data files
            PtFileFilter = new PritenixFileFilter("asc","DASYLab ASCII File");
            FileSelectDialog.setFileFilter(PtFileFilter);

            // Makes the combined filter the active one again. It is already listed, so no
            // duplicate is added.
            FileSelectDialog.setFileFilter(DefaultFileFilter);
            }

        FileSelectDialog.setCurrentDirectory(new File(SelectPath.GetWorkingPath()));
                                           
        // Show file open Dialog, and process the dialog request
        int nAction = FileSelectDialog.showOpenDialog(this);
        if (nAction == JFileChooser.APPROVE_OPTION)
            {
            // The next dialog opens in the folder this one ended in.
            SelectPath.SetWorkingPath( FileSelectDialog.getCurrentDirectory().toString() );

            File [] SelectedFiles = FileSelectDialog.getSelectedFiles();

            // write all selected files to the filelist
            for (int nIndex=0; nIndex < SelectedFiles.length; nIndex++)
                {
                // check if a new entry row has to be created
                if (nFileIndex>=MINIMUM_FILE_FIELDS)
                    {
                    // Past the fixed rows, each further file gets a new row first. SetFilenameAt
                    // ignores indices beyond the list and would drop the name.
                    AddListEntry();
                    }
                String szFile = SelectedFiles[nIndex].toString();

                // check if the choosen file is located within the current root dir.
                if (RelPathCheck.isSelected())
                    {
                    // The root is read for each file, because a file outside it can switch
                    // relative mode off partway through this loop.
                    String szRoot = RootDirField.getText();
                    // A non-null result has its first szRoot.length()+1 characters dropped, the
                    // root plus one separator. Otherwise doClick unchecks the box and runs the
                    // CHANGE RELATIVE MODE branch at once, turning earlier entries absolute. This
                    // file and any after it are then kept as absolute paths.
                    File RelFile = FileTools.GetRelativeFile(SelectedFiles[nIndex], new File(szRoot));

                    // file found within root dir, change filename to relative pathname
                    if (RelFile != null) szFile = RelFile.toString().substring(szRoot.length()+1);

                    // file not in the dir tree of the root directory. Convert display
                    // back to an absolute path
                    else RelPathCheck.doClick();
                    }

                // save the choosen file to the specified location / entry
                SetFilenameAt(szFile,nFileIndex);
                // Afterwards nFileIndex is one past the last written entry; callers step it back.
                nFileIndex++;
                }

            }
        else
            {
            bSuccess=false;
            }

        return bSuccess;
        }        
                                   
    /**Initializes the internal state of this component. This method will configure 
       it to be in the same state an applet is in after construction.
    */        
    private void Init()
        {
        // standard font for all objects within this dialog
        setFont (new Font ("Arial", Font.PLAIN, 12));

        // SelectPath is created only once and survives repeated Init calls.
        if (SelectPath==null) SelectPath = new WorkingPath("selectpath.txt");
        nFileIndex = 0;

        // This name is relative. The constructor prefixes it with the codebase unless in test
        // mode.
        szProfileFile = File.separator + ".." + File.separator + "show\\Profile.prf";

        // initialize the border objects used by the save button
        BlackBorder = new EtchedBorder(EtchedBorder.LOWERED,
                                          Color.white, new Color(102 ,102 ,102));
        RedBorder = new EtchedBorder(EtchedBorder.LOWERED, 
                                          Color.red, new Color(100, 0 ,0)); 

        // The profile and FileNameFields must exist before SetGraphics, because CreateFileList
        // fills FileNameFields. The Vector grows one element at a time.
        ProReportProfile = new Profile();
        FileNameFields = new Vector(0,1);
        }

    /**Creates the visual appearance of the FileSelector component. This method 
       arranges all gui controls on this window.
    */        
    private void SetGraphics()
        {
        GridBagLayout MasterLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Set Layout Manager
        setLayout(MasterLayout);

        /// ----------- first row: root directory settings ---------------

        // label for the root directory edit 
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.fill       = GridBagConstraints.BOTH;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets     = new Insets(10, 10, 0, 10);

        BasePathHeader = new JLabel(BasicApplet.GetInstance().GetText("Root Path Header", "Root directory:"));
        BasePathHeader.setForeground(Color.black);
        BasePathHeader.setEnabled(false);
        // setConstraints stores a copy, so GbConstraints can be changed and reused for the next
        // component.
        MasterLayout.setConstraints(BasePathHeader, GbConstraints);
        add(BasePathHeader);

        // settings for following row elements
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 1;
        GbConstraints.weightx    = 1.0;
        // Only these inset sides change; left stays at 10 from the label's insets.
        GbConstraints.insets.top    = 5;
        GbConstraints.insets.bottom = 10;
        GbConstraints.insets.right  = 5;

        // Text field containing the root directory 
        RootDirField = new JTextField();
        RootDirField.setEnabled(false);
        // The root can be set only through the directory chooser or the profile, never typed.
        RootDirField.setEditable(false);
        RootDirField.setBackground(Color.white);
        RootDirField.setBorder(new EtchedBorder(Color.white, new Color(102, 102, 102)));
        RootDirField.setFont(BasePathHeader.getFont());

        MasterLayout.setConstraints(RootDirField, GbConstraints);
        add(RootDirField);

        // calls the directory search dialog
        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 1;
        GbConstraints.weightx    = 0.0;
        GbConstraints.insets.right  = 10;
        // The checkbox after this inherits left 0 and right 10.
        GbConstraints.insets.left   = 0;

        SearchButton = new JButton("...");
        SearchButton.setEnabled(false);
        SearchButton.setMargin(new Insets(2,4,2,4));
        SearchButton.addActionListener(this);
        SearchButton.setActionCommand("GET ROOT PATH");

        MasterLayout.setConstraints(SearchButton, GbConstraints);
        add(SearchButton);

        GbConstraints.gridx      = 2;
        GbConstraints.gridy      = 1;

        RelPathCheck = new JCheckBox(BasicApplet.GetInstance().GetText("Checkbox Relative", "rel. path"), false);
        RelPathCheck.addActionListener(this);
        RelPathCheck.setHorizontalAlignment(SwingConstants.RIGHT);
        RelPathCheck.setHorizontalTextPosition(SwingConstants.LEADING);
        RelPathCheck.setActionCommand("CHANGE RELATIVE MODE");

        MasterLayout.setConstraints(RelPathCheck, GbConstraints);
        add(RelPathCheck);

        /// ----------- second row: filename list ---------------

        // Header for the main text edit 
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.fill       = GridBagConstraints.BOTH;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets.left    = 10;
        GbConstraints.insets.top     = 5;
        GbConstraints.insets.bottom  = 0;

        JLabel Header = new JLabel(BasicApplet.GetInstance().GetText("Header", "Currently selected files:"));
        Header.setForeground(Color.black);
        MasterLayout.setConstraints(Header, GbConstraints);
        add(Header);

        // file list of the chosen report profile settings
        GbConstraints.gridy      = 3;
        GbConstraints.weighty    = 1.0;
        JScrollPane FileListPane = CreateFileList();
        MasterLayout.setConstraints(FileListPane, GbConstraints);
        // This must stay the sixth component added (index 5). AddListEntry and RemoveListEntry
        // look the list up by that index.
        add(FileListPane);

        /// ----------- third row: buttons adjusting the file list ---------------

        // Layout for the buttons used to control the file list
        GridBagLayout ButtonLayout = new GridBagLayout();
        GridBagConstraints ButtonConstraints = new GridBagConstraints();

        // add a panel as final component, which contains the buttons for the list
        GbConstraints.gridy      = 4;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets     = new Insets(10, 10, 10, 10);

        JPanel ButtonPanel = new JPanel();    // initialize sub panel
        ButtonPanel.setLayout(ButtonLayout);
        MasterLayout.setConstraints(ButtonPanel, GbConstraints);
        add(ButtonPanel);

        // prerequisites for all buttons
        ButtonConstraints.gridwidth  = 1;
        ButtonConstraints.gridheight = 1;
        ButtonConstraints.fill       = GridBagConstraints.BOTH;
        ButtonConstraints.weightx    = 1.0;
        ButtonConstraints.weighty    = 1.0;
        ButtonConstraints.ipady      = 10;
        ButtonConstraints.insets       = new Insets(0, 0, 10, 10);

        // button for adding a new item 
        JButton AddButton = new JButton(BasicApplet.GetInstance().GetText("AddButton", "add datafile"));
        AddButton.setActionCommand("ADD_DATA_FILE");
        AddButton.addActionListener(this);
        AddButton.setBorder(BlackBorder);
        ButtonLayout.setConstraints(AddButton, ButtonConstraints);
        ButtonPanel.add(AddButton);

        JButton RemoveButton = new JButton(BasicApplet.GetInstance().GetText("RemoveButton", "remove datafile"));
        RemoveButton.setActionCommand("REMOVE_LAST_FILE");
        RemoveButton.addActionListener(this);
        RemoveButton.setBorder(BlackBorder);
        ButtonLayout.setConstraints(RemoveButton, ButtonConstraints);
        ButtonPanel.add(RemoveButton);

        // button for saving the changes made to the profile
        ButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
        ButtonConstraints.insets.right = 0;
        SaveButton = new JButton(BasicApplet.GetInstance().GetText("SaveButton", "save to profile"));
        SaveButton.setActionCommand("SAVE_PROFILE");
        SaveButton.addActionListener(this);
        SaveButton.setBorder(BlackBorder);   // Save profile is unchanged, so black border is used
        ButtonLayout.setConstraints(SaveButton, ButtonConstraints);
        ButtonPanel.add(SaveButton);

        // button for selecting a completely new set of data files
        ButtonConstraints.gridwidth = 1;
        ButtonConstraints.insets.right = 10;
        // The last row gets no bottom gap.
        ButtonConstraints.insets.bottom = 0;
        JButton NewButton = new JButton(BasicApplet.GetInstance().GetText("NewButton", "new datafiles"));
        NewButton.setActionCommand("NEW_FILES");
        NewButton.addActionListener(this);
        NewButton.setBorder(BlackBorder);
        ButtonLayout.setConstraints(NewButton, ButtonConstraints);
        ButtonPanel.add(NewButton);

        // restore the original settings saved in the profile file
        JButton RestoreButton = new JButton(BasicApplet.GetInstance().GetText("RestoreButton", "restore old files"));
        RestoreButton.setActionCommand("RESTORE_OLD_PROFILE");
        RestoreButton.addActionListener(this);
        RestoreButton.setBorder(BlackBorder);
        ButtonLayout.setConstraints(RestoreButton, ButtonConstraints);
        ButtonPanel.add(RestoreButton);

        // button for closing the FileSelector window
        ButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
        ButtonConstraints.insets.right = 0;
        JButton DoneButton = new JButton(BasicApplet.GetInstance().GetText("DoneButton", "done"));
        DoneButton.setActionCommand("CLOSE_WINDOW");
        DoneButton.addActionListener(this);
        DoneButton.setBorder(BlackBorder);
        // The done button is created hidden.
        DoneButton.setVisible(false);
        ButtonLayout.setConstraints(DoneButton, ButtonConstraints);
        ButtonPanel.add(DoneButton);
        }

    /**Creates the file list field, as part of the GUI.

       @return A <code>JScrollPane</code> object containing the component with the
                 file list.
    */        
    private JScrollPane CreateFileList()
        {
        GridBagLayout MasterLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel ListPanel = new JPanel(MasterLayout); 
      
        // each row: number in the first column, file name in the second
        GbConstraints.gridheight = 1;
        GbConstraints.fill       = GridBagConstraints.BOTH;  
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets     = new Insets(5, 5, 5, 5);  
               
        // create the minimum number of file name rows
        for (int nFileNum = 1; nFileNum <= MINIMUM_FILE_FIELDS; nFileNum++)
            {
            // number in the first column.
            GbConstraints.weightx    = 0.0;
            GbConstraints.gridwidth  = 1;
            // Rows are numbered from 1, while FileNameFields indices start at 0.
            JLabel NumberLabel = new JLabel(nFileNum +".");  
            NumberLabel.setForeground(Color.black);  
            MasterLayout.setConstraints(NumberLabel, GbConstraints);
            ListPanel.add(NumberLabel);
                  
            // filename in the second column
            GbConstraints.gridwidth = GridBagConstraints.REMAINDER; 
            GbConstraints.weightx    = 1.0;
            JLabel FilenameField = new JLabel();  
            FilenameField.setForeground(Color.black);
            MasterLayout.setConstraints(FilenameField, GbConstraints);
            ListPanel.add(FilenameField); 
            // The Vector position equals the row index, which SetFilenameAt and GetFilenameAt rely
            // on.
            FileNameFields.add(FilenameField);
            } 
             
        // expandable filler panel below the file name rows
        GbConstraints.weighty = 1.0;
        // The filler takes all spare height so the rows stay at the top. It must remain the last
        // child of ListPanel, because the row count is derived as (children - 1) / 2.
        JPanel GapFill = new JPanel();
        MasterLayout.setConstraints(GapFill, GbConstraints);
        ListPanel.add(GapFill); 
             
        // With no horizontal scrollbar, long names are clipped by the label rather than scrolled.
        return new JScrollPane(ListPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }

    /**Adds a new entry to the file list.
       Adds another row of labels to the file list scroll pane.
    */        
    private void AddListEntry()
        {
        // The scroll pane is found by position. It is the sixth component added to this panel in
        // SetGraphics, after the root label, root field, search button, checkbox and list header.
        // Adding or reordering components ahead of it there breaks this cast.
        JScrollPane ListArea = (JScrollPane) getComponent(5);
        JPanel ListPanel = (JPanel) ListArea.getViewport().getComponent(0);
        GridBagLayout MasterLayout = (GridBagLayout) ListPanel.getLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // standard properties of the added elements
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.fill       = GridBagConstraints.BOTH;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets     = new Insets(5, 5, 5,5);

        // number of rows: each row holds two labels (counter & filename), plus
        // the space filler component at the end of the list
        int nActualRows = (ListPanel.getComponentCount()-1)/2;

        // add a new row at the end. Number (counter)
        JLabel NumerOne = new JLabel(String.valueOf(nActualRows+1)+".");  
        MasterLayout.setConstraints(NumerOne, GbConstraints);
        // The new row goes just before the filler panel, which must stay the last child for the
        // row count formula to hold. With 4 rows (9 children), the number label lands at index 8
        // and the filename label at 9.
        ListPanel.add(NumerOne, (nActualRows)*2);

        // filename field of the added row
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER; 
        GbConstraints.weightx    = 1.0;
        JLabel FilenameField = new JLabel();  
        MasterLayout.setConstraints(FilenameField, GbConstraints);
        ListPanel.add(FilenameField, (nActualRows)*2+1);
        FileNameFields.add(FilenameField);

        // Refreshes the scroll pane so the new row is laid out and shown.
        ListArea.updateUI();
        }

    /**Removes the last entry from the file list.
       The last row in the file list will be deleted.
                       
       @return Returns <code>false</code> if the number of items in the file list is is
               already at minimum, else <code>true</code>.
    */        
    private boolean RemoveListEntry()
        {
        boolean bRemoved = true;

        // get the filename panel inside the scroll pane
        JScrollPane ListArea = (JScrollPane) getComponent(5);
        JPanel ListPanel = (JPanel) ListArea.getViewport().getComponent(0);

        // number of rows: each row holds two labels (counter & filename), plus
        // the space filler component at the end of the list
        int nActualRows = (ListPanel.getComponentCount()-1)/2;

        // number of datafields never will be less than constant 'MINIMUM_FILE_FIELDS'
        // delete last row if more than the minimum number of rows left
        if (nActualRows > MINIMUM_FILE_FIELDS)
            {
            // After the first remove, the filename label shifts into the same index, so that index
            // is removed twice. With 5 rows there are 11 children: 8 and 9 hold the last row, and
            // 10 is the filler, which stays last.
            ListPanel.remove((nActualRows)*2-2); // number label of the last row
            ListPanel.remove((nActualRows)*2-2); // filename label of the last row
            FileNameFields.remove(FileNameFields.size()-1); // remove last item of FileNameFields
            }
        // list is already at minimum: remove is not possible
        else bRemoved=false;

        ListArea.updateUI();
        return (bRemoved);
        }

    /**Removes all but the first <code>MINIMUM_FILE_FIELDS</code> from the file list.*/        
    private  void RemoveAllEntries()
        {
        while (RemoveListEntry());
        }

    /**Changes the value of an file name entry.

       @param szFileName the string containing the new filename, at least "" (empty string)
       @param nIndex   position of the entry in the filename list. If not 0 <= nIndex < size,
                       the method returns without setting anything.
    */        
    private void SetFilenameAt(String szFileName, int nIndex)
        {
        if (nIndex>=0 && nIndex < FileNameFields.size())
            {
            JLabel FileField = (JLabel) FileNameFields.elementAt(nIndex);
            FileField.setText(szFileName);
            }
        }

    /**Returns the value of an file name entry.

       @param nIndex   position of the entry in the filename list
                       
       @return A <code>String</code> object containing the file name. If the requested
               index is invalid (out of range), an empty string ("") will be returned.
    */        
    private String GetFilenameAt(int nIndex)
        {
        String szFileName = "";

        if ( nIndex>=0 && nIndex < FileNameFields.size())
            {
            JLabel FileField = (JLabel)  FileNameFields.elementAt(nIndex);
            szFileName = FileField.getText();
            }

        return szFileName;
        }        

    /**
     * RemoveListEntry never shrinks the list below this many rows, so rows 0 to 3 always exist.
     */
    private final int MINIMUM_FILE_FIELDS = 4; // lowest limit for number of filename fields
                                               // to be present on the dialog list to display  
  
    private static boolean bTestFlag = false;  // indicates, if the application is the TEST version

    } // of class FileSelector
