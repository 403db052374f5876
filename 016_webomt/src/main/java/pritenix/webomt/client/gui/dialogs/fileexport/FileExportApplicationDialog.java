package pritenix.webomt.client.gui.dialogs.fileexport;

import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.fileexport.FileEntryComparator;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.user.UserInfo;

/**
 * FileExportApplicationDialog is a dialog to enter information for a spread
 * sheet export application.
 */
public class FileExportApplicationDialog extends BasicDialog implements ListSelectionListener, ActionListener, ErrorCodes {

    /**
     * Constructs a FileExportApplicationDialog for a given parent dialog.
     * @param ParentDialog the parent dialog
     */
    public FileExportApplicationDialog(JDialog ParentDialog) {
        super(ParentDialog);

        // init a field for a processed file export application
        CurrentFEA = new FileExportApplication();

        // init filter settings
        InitFilterSettings();

        // Init dialog's components
        Init();
        // InitializeTable needs Pane to exist already. It must run before InitLanguage, which sets
        // the column headers it creates.
        InitializeTable();
        // InitLanguage needs the date chooser buttons from Init, the table and the tabbed pane
        // with three tabs. It also fills the line break combo box, which stays empty until then.
        InitLanguage(Locale.getDefault());

        // pack
        pack();
    }


    /**
     * This method handles all action events of the dialog's buttons and the line break sign box.
     * @param Evt the action event from a button
     * @see ActionListener
     */
    @Override
    public void actionPerformed(ActionEvent Evt) {
        // The base class sees every event first. Events from the combo box are recognised by their
        // source, because its action command is none of the AC_ constants.
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        if (Evt.getSource() == LineBreakSignBox) {
            // Index 3 is the fourth item added in InitLanguage, the user-defined sign. Only for
            // that item can the text field be edited and does GetFEA read it.
            switch (LineBreakSignBox.getSelectedIndex()) {
                // user defined
                case 3: {
                    LineBreakSignField.setEditable(true);
                    LineBreakSignField.setEnabled(true);
                    break;
                }

                default: {
                    LineBreakSignField.setEditable(false);
                    LineBreakSignField.setEnabled(false);
                    break;
                }
            }
        }
        else {
            if (szCommand.equals(AC_NEW_FILE_ENTRY)) {
                // get all elements to check for used file entry types
                Object[] Elements = FileEntriesTable.GetElements();
                // Only the keys matter: they form the set of entry types already present in the
                // table, which is handed to FileEntryDialog.
                HashMap UsedFileEntryTypes = new HashMap();
                if (Elements != null && Elements.length > 0) {
                    for (int nElem = 0; nElem < Elements.length; nElem++) {
                        FileEntry Entry = (FileEntry) Elements[nElem];
                        UsedFileEntryTypes.put(new Integer(Entry.getEntryType()), null);
                    }
                }

                // show a dialog for a new file export entry
                FileEntryDialog Dialog = new FileEntryDialog(this, UsedFileEntryTypes);
                // After a failed check the same dialog is shown again, so the user's input is
                // kept. Any return other than 1 leaves the table unchanged.
                while (true) {
                    int nReturn = Dialog.ShowDialog();
                    if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                        // check the file entry
                        String szFEACheck = Dialog.CheckFileEntry();
                        if (szFEACheck == null) {
                            // insert the new file entry
                            FileEntriesTable.AddElement(Dialog.GetFileEntry());

                            // update the file entry numbers
                            UpdateFileEntryNumbers();

                            // Perform the list selction event to update the move up/move down button's status
                            PerformListSelectionEvent();
                            break;
                        }
                        else {
                            // error output
                            JOptionPane.showMessageDialog(this, szFEACheck, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else {
                        break;
                    }
                }
            }
            else {
                if (szCommand.equals(AC_EDIT_FILE_ENTRY)) {
                     // get selected file export entry
                     FileEntry Entry = (FileEntry) FileEntriesTable.GetSelectedElement();
                     if (Entry != null) {
                        // get all elements to check for used file entry types
                        Object[] Elements = FileEntriesTable.GetElements();
                        // This map is built from all rows, the edited entry's own type included,
                        // just as for a new entry.
                        HashMap UsedFileEntryTypes = new HashMap();
                        if (Elements != null && Elements.length > 0) {
                            for (int nElem = 0; nElem < Elements.length; nElem++) {
                                FileEntry Tmp = (FileEntry) Elements[nElem];
                                UsedFileEntryTypes.put(new Integer(Tmp.getEntryType()), null);
                            }
                        }

                        // show a dialog to edit the spread sheet application's file entry
                        FileEntryDialog Dialog = new FileEntryDialog(this, UsedFileEntryTypes);
                        Dialog.SetFileEntry(Entry);
                        while (true) {
                            int nReturn = Dialog.ShowDialog();
                            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                                // check the file entry
                                String szFEACheck = Dialog.CheckFileEntry();
                                if (szFEACheck == null) {
                                    // edit the spread sheet application's field entry
                                    Dialog.GetFileEntry();

                                    // update the table
                                    FileEntriesTable.updateUI();
                                    break;
                                }
                                else {
                                    // error output
                                    JOptionPane.showMessageDialog(this, szFEACheck, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
                                }
                            }
                            else {
                                break;
                            }
                        }
                     }
                }
                else {
                    // Removing rows leaves gaps in the field numbers, so all remaining entries are
                    // renumbered from 1.
                    if (szCommand.equals(AC_DELETE_FILE_ENTRY)) {
                        // remove the selected spread sheet entries
                        FileEntriesTable.RemoveSelectedElements();

                        // update the file entry numbers
                        UpdateFileEntryNumbers();
                    }
                    else {
                        if (szCommand.equals(AC_MOVE_FILE_ENTRY_UP)) {
                            // get selected elements
                            int[] nSelectIndexes = FileEntriesTable.getSelectedRows();
                            // getSelectedRows returns the rows in ascending order. The loop
                            // therefore handles the topmost row first. Each later row then moves
                            // into the slot just freed above it and never into a row that is still
                            // waiting to move.
                            if (nSelectIndexes != null && nSelectIndexes.length > 0) {
                                int nFirstIndex = 0;
                                boolean bFirstIndexSelected = false;
                                int nCurrentIndex = 0;
                                // A selected block that runs unbroken from row 0 cannot move.
                                // While walking down that block, nLastSelectedIndex holds its
                                // lower end; after a row has moved, it holds that row's new
                                // position. This is how the edge of the block is detected.
                                // Example: selection {0, 1, 3} leaves 0 and 1 in place, moves 3 to
                                // 2, and ends with rows {0, 1, 2} selected.
                                int nLastSelectedIndex = nFirstIndex;
                                if (nSelectIndexes[0] == nFirstIndex)
                                    bFirstIndexSelected = true;
                                for (int nIndex = 0; nIndex < nSelectIndexes.length; nIndex++) {
                                    // get current index, exclude index 0 (first table row)
                                    nCurrentIndex = nSelectIndexes[nIndex];
                                    // A row moves when it is below row 0 and either row 0 is not
                                    // selected or the row directly above it is not part of the
                                    // fixed block. Example: {2, 3} moves 2 to 1 and then 3 to 2,
                                    // so the unselected row that was at 1 ends up at 3.
                                    if (nCurrentIndex > nFirstIndex &&
                                        (!bFirstIndexSelected || nCurrentIndex > (nLastSelectedIndex + 1))) {
                                        // move row up
                                        ((DefaultTableModel) FileEntriesTable.getModel()).moveRow(nCurrentIndex, nCurrentIndex, nCurrentIndex - 1);

                                        // update the row selction for the moved file entry
                                        FileEntriesTable.addRowSelectionInterval(nCurrentIndex - 1, nCurrentIndex - 1);
                                        // Every selection change fires valueChanged, so the button
                                        // states are recomputed after each single move and not
                                        // only at the end.
                                        FileEntriesTable.removeRowSelectionInterval(nCurrentIndex, nCurrentIndex);

                                        // update last selected index
                                        nLastSelectedIndex = nCurrentIndex - 1;
                                    }
                                    else {
                                        // no changed positions for file entries --> update the last selected index to the current index
                                        nLastSelectedIndex = nCurrentIndex;
                                    }
                                }

                                // update the file entry numbers
                                UpdateFileEntryNumbers();
                            }
                        }
                        else {
                            if (szCommand.equals(AC_MOVE_FILE_ENTRY_DOWN)) {
                                // get selected elements
                                int[] nSelectIndexes = FileEntriesTable.getSelectedRows();
                                if (nSelectIndexes != null && nSelectIndexes.length > 0) {
                                    // This mirrors the move-up case: an unbroken selected block
                                    // that ends at the last row stays in place, and
                                    // nLastSelectedIndex starts at that last row.
                                    int nLastIndex = FileEntriesTable.getModel().getRowCount() - 1;
                                    boolean bLastIndexSelected = false;
                                    int nCurrentIndex = 0;
                                    int nLastSelectedIndex = nLastIndex;
                                    if (nSelectIndexes[nSelectIndexes.length - 1] == nLastIndex)
                                        bLastIndexSelected = true;
                                    // Walking from the bottom is required. If the upper row went
                                    // first, it would swap into a selected row's slot, and that
                                    // row would then be moved again from its new index.
                                    for (int nIndex = nSelectIndexes.length - 1; nIndex >= 0; nIndex--) {
                                        // get current index, exclude the last table row
                                        nCurrentIndex = nSelectIndexes[nIndex];
                                        // Example with five rows (last index 4) and selection {2,
                                        // 4}: 4 stays, 2 moves to 3, and rows {3, 4} end up
                                        // selected. With {1, 2} and no last row selected, 2 moves
                                        // to 3 first and then 1 moves to 2.
                                        if (nCurrentIndex < nLastIndex &&
                                            (!bLastIndexSelected || nCurrentIndex < (nLastSelectedIndex - 1))) {
                                            // move row down
                                            ((DefaultTableModel) FileEntriesTable.getModel()).moveRow(nCurrentIndex, nCurrentIndex, nCurrentIndex + 1);

                                            // update the row selction for the moved file entry
                                            FileEntriesTable.addRowSelectionInterval(nCurrentIndex + 1, nCurrentIndex + 1);
                                            FileEntriesTable.removeRowSelectionInterval(nCurrentIndex, nCurrentIndex);

                                            // update last selected index
                                            nLastSelectedIndex = nCurrentIndex + 1;
                                        }
                                        else {
                                            // no changed positions for file entries --> update the last selected index to the current index
                                            nLastSelectedIndex = nCurrentIndex;
                                        }
                                    }

                                    // update the file entry numbers
                                    UpdateFileEntryNumbers();
                                }
                            }
                            else {
                                if (szCommand.equals(AC_SELECT_FILE_PATH)) {
                                    // set the default locale for the FileChooser dialog
                                    JFileChooser.setDefaultLocale(Locale.getDefault());

                                    // create a FileChooser dialog
                                    JFileChooser FileChooserDlg = new JFileChooser();

                                    // set the file selection mode to directories only
                                    FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                                    // set the current directoy
                                    FileChooserDlg.setCurrentDirectory(new File(FilePathField.getText()));

                                    // show the dialog
                                    int nAction = FileChooserDlg.showOpenDialog(this);
                                    if (nAction == JFileChooser.APPROVE_OPTION) {
                                        File SelectedPath = FileChooserDlg.getSelectedFile();
                                        if (SelectedPath != null) {
                                            // Creates the chosen directory and any missing parent
                                            // directories. The path field is read-only, so this
                                            // chooser is the only way to change the path inside
                                            // the dialog.
                                            SelectedPath.mkdirs();

                                            // set the selected path
                                            FilePathField.setText(SelectedPath.getAbsolutePath());
                                        }
                                    }
                                }
                                else {
                                    if (szCommand.equals(AC_SET_FILTER_SETTINGS)) {
                                        // call a filter settings dialog
                                        FileExportFilterDialog Dialog = new FileExportFilterDialog(this);
                                        // Filter and search settings are copied back only when the
                                        // filter dialog returns 1; otherwise CurrentFEA keeps its
                                        // previous settings.
                                        Dialog.SetFilter(CurrentFEA.getMFilter());
                                        Dialog.SetSearchSettings(CurrentFEA.getSearchSettings());
                                        int nReturn = Dialog.ShowDialog();
                                        if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                                            CurrentFEA.setMFilter(Dialog.GetFilterSettings());
                                            CurrentFEA.setSearchSettings(Dialog.GetSearchSettings());
                                        }
                                    }
                                    else {
                                        if (szCommand.equals(AC_SET_ALARM_SETTINGS)) {
                                            // call a alarm view settings dialog
                                            FileExportAlarmViewDialog Dialog = new FileExportAlarmViewDialog(this);
                                            Dialog.SetView(CurrentFEA);
                                            int nReturn = Dialog.ShowDialog();
                                            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                                                // SaveView writes into CurrentFEA directly, so the
                                                // alarm settings become part of what GetFEA returns.
                                                Dialog.SaveView(CurrentFEA);
                                            }
                                        }
                                        else if (szCommand.equals(AC_CHOOSE_LAST_EXPORT)) {
                                            // The date chooser opens at the calendar button's
                                            // screen position.
                                            ShowDateChooser(ButtonLastExport);
                                        }
                                        else if (szCommand.equals(AC_DATE_CHOOSER_TODAY)) {
                                            GregorianCalendar RigthNow = new GregorianCalendar();
                                            // Only the date spinner changes. The time spinner
                                            // keeps its value, and GetTime takes only the day from
                                            // this Date.
                                            DateChooser.setCalendar(RigthNow);
                                            DateChooserDlg.setVisible(false);
                                            Date NewDate = DateChooser.getCalendar().getTime();
                                            try {
                                                // setValue throws IllegalArgumentException when the
                                                // model rejects the value. The spinner then keeps
                                                // its old date.
                                                SpinnerLastExportDate.setValue(NewDate);
                                            }
                                            catch (IllegalArgumentException Exc) {
                                                // nothing to do
                                            }
                                        }
                                        else if (szCommand.equals(AC_DATE_CHOOSER_OK)) {
                                            DateChooserDlg.setVisible(false);
                                            // OK takes whatever day is currently selected in the
                                            // calendar. As with Today, only the date spinner is
                                            // updated.
                                            Date NewDate = DateChooser.getCalendar().getTime();
                                            try {
                                                SpinnerLastExportDate.setValue(NewDate);
                                            }
                                            catch (IllegalArgumentException Exc) {
                                                // nothing to do
                                            }
                                        }
                                        else if (szCommand.equals(AC_DUPLICATE_ENTRY)) {
                                            // The Duplicate button is enabled only with exactly
                                            // one selected row, so a click on it always finds a
                                            // selected entry.
                                            FileEntry entry = (FileEntry) FileEntriesTable.GetSelectedElement();
                                            FileEntry clone = (FileEntry) ToolClass.CloneBySerialization(entry);
                                            // The copy is appended as the last row and then
                                            // numbered together with the rest.
                                            FileEntriesTable.AddElement(clone);

                                            // update the file entry numbers
                                            UpdateFileEntryNumbers();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles the selection changes of the file entries table.
     * @param Evt the listener event that occured
     * @see ListSelectionListener
     */
	@Override
	public void valueChanged(ListSelectionEvent Evt) {
	    // This fires for every selection change, including the ones made while rows are moved up
	    // or down.
	    PerformListSelectionEvent();
	}


    /**
     * This method is used to load different strings for different languages.
     * @param NewLocale the Locale for the strings
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        // A null locale keeps the current texts.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }


    /**
     * Sets the properties of the dialog to the properties of FileExportApplication.
     * @param FEA the FileExportApplication whose properties will be taken to initialize the dialog
     */
	public void SetFEA(FileExportApplication FEA) {
	    // init the application user id array
	    int[] anFEAUsers = null;

	    // set the current file export application
        if (FEA != null) {
            // set the current file export application
            CurrentFEA = FEA;

            // get all user ids for the current application
            anFEAUsers = CurrentFEA.getApplicationUsers();

		    // get file export application data
		    String szText = FEA.getName();
		    // CurrentFEA now refers to the caller's object itself, so GetFEA later writes the
		    // edits into that same instance. A null value leaves whatever text the field already
		    // holds, because fields are never cleared here.
		    if (szText != null) {
		    	NameField.setText(szText);
			}

			szText = FEA.getFileName();
		    if (szText != null) {
		    	FileNameField.setText(szText);
			}

			szText = FEA.getFilePath();
		    if (szText != null) {
		    	FilePathField.setText(szText);
			}

			szText = FEA.getIdentifier();
			if (szText != null) {
				IdentifierField.setText(szText);
			}

            szText = "";
            String szLineBreakSign = FEA.getLineBreakSign();
            // A blank or missing sign falls back to CRLF (index 0), and the text field is then
            // cleared. Indexes 0 to 3 follow the item order built in InitLanguage. Each
            // setSelectedIndex fires actionPerformed, which makes the text field editable only for
            // index 3.
            LineBreakSignBox.setSelectedIndex(0);
            if (szLineBreakSign != null && !szLineBreakSign.trim().equals("")) {
                if (szLineBreakSign.equalsIgnoreCase("#CRLF")) {
                    LineBreakSignBox.setSelectedIndex(0);
                }
                else if (szLineBreakSign.equalsIgnoreCase("#LFCR")) {
                    LineBreakSignBox.setSelectedIndex(1);
                }
                else if (szLineBreakSign.equalsIgnoreCase("#LF")) {
                    LineBreakSignBox.setSelectedIndex(2);
                }
                else {
                    // Any value other than the three markers counts as user defined and appears in
                    // the text field exactly as stored. GetFEA maps indexes 0 to 2 back to the
                    // same markers, compared here without regard to case.
                    LineBreakSignBox.setSelectedIndex(3);
                    szText = szLineBreakSign;
                }
            }

    		if (szText != null) {
    			LineBreakSignField.setText(szText);
    		}

			// get all file entries and set a copy of them
			if (FEA.getFileEntries() != null) {
                // The entries are shown sorted with FileEntryComparator. GetFEA writes them back
                // in table order, so saving keeps this sorted order together with any later moves.
                FileEntry[] Entries = (FileEntry[]) ToolClass.CloneBySerialization(FEA.getFileEntries());
                Arrays.sort(Entries, new FileEntryComparator());
				FileEntriesTable.SetElements(Entries);
			}

            // get last export time and init date and time
            Date LastExport = new Date((long) FEA.getLastExport());
            // The stored value is in milliseconds, since GetFEA multiplies seconds by 1000.0. Both
            // spinners receive the same instant; the date spinner contributes only the day and the
            // time spinner only the time of day.
            SpinnerLastExportDate.setValue(LastExport);
            SpinnerLastExportTime.setValue(LastExport);
	    }
        else {
            // Without an application a new one is created, so InitFilterSettings below and GetFEA
            // always work on a non-null CurrentFEA.
            CurrentFEA = new FileExportApplication();
        }

        // init filter settings
        InitFilterSettings();

        // get all user info
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            // The server calls and the user panel update share one try block. Any failure here
            // goes to SrvComExceptionHandler, and the user panel keeps its previous content.
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            UserInfo[] Users = MainCom.GetUsers(false);

            /**
              * If a new file export application will be created, the logged in user
              * becomes the only selected user.
              */
            if (FEA == null) {
                try {
                    // If looking up the logged-in user throws, the array keeps its single default
                    // entry of 0.
                    anFEAUsers = new int[1];
                    anFEAUsers[0] = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
                }
                catch (Exception Exc) {
                    // nothing to do
                }
            }

            // Without a user list SetUsers is not called, even for a new application.
            if (Users != null) {
                // set the users to the the user panel
                UserPane.SetUsers(anFEAUsers, Users);
            }
        }
        catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }


	/**
	 * This method checks if all required fields are set correctly and ready for important action like saving.<br>
	 * Please call this method before committing.<br>
	 * Call GetFEA to pick up the entered values.
	 * @return the error message or null if the file export application is ok
	 */
	public String CheckFEA() {
		// Init variable for error message
		String szError = null;

		// String variable for values
		String szText = NameField.getText();
		// Checks stop at the first failure, in the order name, file name, path, identifier. Both
		// the blank check and the 255 limit apply to the trimmed text, so surrounding blanks do
		// not count toward the length.
		if (szText.trim().equals("") || szText.trim().length() > 255) {
			szError = szInvalidName;
		}
		else {
            // get the file name
            szText = FileNameField.getText();
            if (szText.trim().equals("") || szText.trim().length() > 255) {
                szError = szInvalidFileName;
            }
            else {
                // get the file path
                szText = FilePathField.getText();
                if (szText.trim().equals("") || szText.trim().length() > 255) {
                    szError = szInvalidFilePath;
                }
                else {
                    // get the identifier
                    szText = IdentifierField.getText();
                    // The identifier is optional: only its length is checked, and GetFEA stores a
                    // blank identifier as null.
                    if (szText.trim().length() > 255) {
                        szError = szInvalidIdentifier;
                    }
                }
            }
        }


        // return error message
		return szError;
	}


    /**
     * Returns the FileExportApplication with all changes or the new FileExportApplication if this dialog
     * was called to insert a new spread sheet application.
     * @return the changed or the new FileExportApplication
     */
    public FileExportApplication GetFEA() {
        // create a file export application
        FileExportApplication FEA = new FileExportApplication();
        // CurrentFEA is set by the constructor and by SetFEA, so the result is normally that
        // object changed in place rather than a new one.
        if (CurrentFEA != null) {
        	FEA = CurrentFEA;
        }

        // set the name
        String szText = NameField.getText();
        // A blank name, file name or path leaves the value the application already holds untouched
        // instead of clearing it. Unlike CheckFEA, untrimmed text is stored.
        if (!szText.trim().equals("")) {
            FEA.setName(szText);
        }

        // set the file name
        szText = FileNameField.getText();
        if (!szText.trim().equals("")) {
            FEA.setFileName(szText);
        }

        // set the file path
        szText = FilePathField.getText();
        if (!szText.trim().equals("")) {
            FEA.setFilePath(szText);
        }

        // set the identifier
        szText = IdentifierField.getText();
        if (szText.trim().equals("")) {
            szText = null;
        }
        FEA.setIdentifier(szText);

        // set the line break sign
        switch (LineBreakSignBox.getSelectedIndex()) {
            // CRLF
            case 0: {
                szText = "#CRLF";
                break;
            }

            // LFCR
            case 1: {
                szText = "#LFCR";
                break;
            }

            // LF
            case 2: {
                szText = "#LF";
                break;
            }

            // user defined
            default: {
                // A blank user-defined sign is stored as null, which SetFEA later shows as CRLF
                // (index 0).
                szText = LineBreakSignField.getText();
                if (szText.trim().equals("")) {
                    szText = null;
                }
                break;
            }
        }
        FEA.setLineBreakSign(szText);

        // set last export time
        int nLastExport = GetTime(SpinnerLastExportDate.getValue(), SpinnerLastExportTime.getValue());
        FEA.setLastExport(nLastExport * 1000.0);

        // get all fileentries and copy them to a FileEntry array
        Object[] Elements = FileEntriesTable.GetElements();
        FileEntry[] Entries = null;
        // An empty table is stored as a null array, not an empty one.
        if (Elements != null && Elements.length > 0) {
            Entries = new FileEntry[Elements.length];
            for (int nElem = 0; nElem < Elements.length; nElem++)
                Entries[nElem] = (FileEntry) Elements[nElem];
        }
        FEA.setFileEntries(Entries);

        // get all added user ids for the application
        FEA.setApplicationUsers(UserPane.GetAddedUserIds());

		// return the file export application
		return FEA;
    }


    // ---------------------------------
    // Overridden methods from BasicDialog
    // ---------------------------------
    /**
     * Adds the tabbed pane with the general, data and rights tabs to the main panel.
     * @param MainPanel the main panel
     */
	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
	    // init the layout manager for the main panel
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		MainPanel.setLayout(MainLayout);

		// General panel layout
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;

		// create the tabbed pane
		TPane = new JTabbedPane();

        // init first tab (general data)
        TPane.addTab("General", CreateGeneralPanel());

        // init second tab (data)
        TPane.addTab("Data", CreateDataPanel());

        // init third tab (user rights)
        TPane.addTab("Rights", CreateUserPanel());

        // add the tabbed pane
        MainLayout.setConstraints(TPane, GbConstraints);
        // Tabs are added in the order General, Data, Rights. InitLanguage retitles them by the
        // indexes 0, 1 and 2.
        MainPanel.add(TPane);
    }


    /**
     * Creates and returns a new JPanel to enter the spread sheet application's general data
     * @return the JPanel for the general tab
     */
    private JPanel CreateGeneralPanel() {
        // create a JPanel
        JPanel GeneralPanel = new JPanel();

        // init the layout manager
	    GridBagLayout MasterLayout = new GridBagLayout();
	    GeneralPanel.setLayout(MasterLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // name
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        NameLabel = new JLabel("Export name:");
        NameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    MasterLayout.setConstraints(NameLabel, GbConstraints);
        GeneralPanel.add(NameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        NameField = new JTextField(20);
        NameField.setDocument(new JTextFieldLimit(255));
        NameField.setMinimumSize(NameField.getPreferredSize());
	    MasterLayout.setConstraints(NameField, GbConstraints);
        GeneralPanel.add(NameField);

        // filename
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        FileNameLabel = new JLabel("Export file name:");
        FileNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    MasterLayout.setConstraints(FileNameLabel, GbConstraints);
        GeneralPanel.add(FileNameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        FileNameField = new JTextField(20);
        FileNameField.setDocument(new JTextFieldLimit(255));
	    MasterLayout.setConstraints(FileNameField, GbConstraints);
        GeneralPanel.add(FileNameField);

        // Dummy panel
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        JPanel Dummy1 = new JPanel();
        MasterLayout.setConstraints(Dummy1, GbConstraints);
        GeneralPanel.add(Dummy1);

        // file path
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        FilePathLabel = new JLabel("Export file path:");
        FilePathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    MasterLayout.setConstraints(FilePathLabel, GbConstraints);
        GeneralPanel.add(FilePathLabel);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        SelectFilePathButton = new JButton("Select");
        SelectFilePathButton.setActionCommand(AC_SELECT_FILE_PATH);
        SelectFilePathButton.addActionListener(this);
	    MasterLayout.setConstraints(SelectFilePathButton, GbConstraints);
        GeneralPanel.add(SelectFilePathButton);

        // Dummy panels
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        JPanel Dummy3 = new JPanel();
        MasterLayout.setConstraints(Dummy3, GbConstraints);
        GeneralPanel.add(Dummy3);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        // This is the only field in the panel with horizontal weight, so it takes any extra width.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        FilePathField = new JTextField(20);
        FilePathField.setDocument(new JTextFieldLimit(255));
        // The path can only be set through the Select button or SetFEA. Giving the field a label's
        // background makes it look read-only.
        FilePathField.setEditable(false);
        FilePathField.setBackground(new JLabel().getBackground());
        // For a GridBagLayout, addLayoutComponent with GridBagConstraints stores the constraints
        // in the same way setConstraints does.
        MasterLayout.addLayoutComponent(FilePathField, GbConstraints);
        GeneralPanel.add(FilePathField);

        // return general panel
        return GeneralPanel;
    }


    /**
     * Creates and returns a new JPanel to enter data for the spread sheet application.
     * @return the JPanel for the data tab
     */
    private JPanel CreateDataPanel() {
        // create a JPanel
        JPanel DataPanel = new JPanel();

        // init the layout manager
	    GridBagLayout MainLayout = new GridBagLayout();
	    DataPanel.setLayout(MainLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Input fields
        // init values for all constraints which can be used in more then one place
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        IdentifierLabel = new JLabel("IBIP Id:");
        IdentifierLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(IdentifierLabel, GbConstraints);
        DataPanel.add(IdentifierLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        IdentifierField = new JTextField(20);
        IdentifierField.setDocument(new JTextFieldLimit(255));
        MainLayout.setConstraints(IdentifierField, GbConstraints);
        DataPanel.add(IdentifierField);

        // line break sign for exported data
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        LineBreakSignLabel = new JLabel("Sign for new record:");
        LineBreakSignLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LineBreakSignLabel, GbConstraints);
        DataPanel.add(LineBreakSignLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        LineBreakSignBox = new JComboBox();
        // Its action events reach actionPerformed, which switches the user-defined text field on
        // and off.
        LineBreakSignBox.addActionListener(this);
        MainLayout.setConstraints(LineBreakSignBox, GbConstraints);
        DataPanel.add(LineBreakSignBox);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        LineBreakSignField = new JTextField(20);
        LineBreakSignField.setDocument(new JTextFieldLimit(50));
        MainLayout.setConstraints(LineBreakSignField, GbConstraints);
        DataPanel.add(LineBreakSignField);

        // filter settings button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        FilterSettingsLabel = new JLabel("Filter settings:");
        FilterSettingsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(FilterSettingsLabel, GbConstraints);
        DataPanel.add(FilterSettingsLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        FilterSettingsButton = new JButton("...");
        FilterSettingsButton.setActionCommand(AC_SET_FILTER_SETTINGS);
        FilterSettingsButton.addActionListener(this);
        MainLayout.setConstraints(FilterSettingsButton, GbConstraints);
        DataPanel.add(FilterSettingsButton);

        // Dummy panel
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        JPanel Dummy5 = new JPanel();
        MainLayout.setConstraints(Dummy5, GbConstraints);
        DataPanel.add(Dummy5);

        // alarm view settings button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        AlarmViewSettingsLabel = new JLabel("Alarm settings:"); //$NON-NLS-1$
        AlarmViewSettingsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(AlarmViewSettingsLabel, GbConstraints);
        DataPanel.add(AlarmViewSettingsLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        AlarmViewSettingsButton = new JButton("...");
        AlarmViewSettingsButton.setActionCommand(AC_SET_ALARM_SETTINGS);
        AlarmViewSettingsButton.addActionListener(this);
        MainLayout.setConstraints(AlarmViewSettingsButton, GbConstraints);
        DataPanel.add(AlarmViewSettingsButton);

        // date for last export
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LastExportLabel = new JLabel("Request Data from:");
        LastExportLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LastExportLabel, GbConstraints);
        DataPanel.add(LastExportLabel);

        // create a spinner to change the last export date easily
        SpinnerDateModel LastExportDateModel = new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH);

        // JSpinner for the day
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.weighty = 0.0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Both spinner models have no bounds, so setValue rejects only values that are not Dates.
        // The date model steps by day and the time model by hour.
        SpinnerLastExportDate = new JSpinner(LastExportDateModel);
        SpinnerLastExportDate.setEditor(new JSpinner.DateEditor(SpinnerLastExportDate, DateTimeFormator.GetDatePattern()));
        MainLayout.setConstraints(SpinnerLastExportDate, GbConstraints);
        DataPanel.add(SpinnerLastExportDate);

        // the last export time
        SpinnerDateModel LastExportTimeModel = new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY);

        // JSpinner for the time
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 8;
        GbConstraints.weighty = 0.0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        SpinnerLastExportTime = new JSpinner(LastExportTimeModel);
        SpinnerLastExportTime.setEditor(new JSpinner.DateEditor(SpinnerLastExportTime, DateTimeFormator.GetTimePattern()));
        MainLayout.setConstraints(SpinnerLastExportTime, GbConstraints);
        DataPanel.add(SpinnerLastExportTime);

        // button for last export
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        ButtonLastExport = new JButton("Calendar");
        ButtonLastExport.setActionCommand(AC_CHOOSE_LAST_EXPORT);
        ButtonLastExport.addActionListener(this);
        MainLayout.setConstraints(ButtonLastExport, GbConstraints);
        DataPanel.add(ButtonLastExport);

        // Table
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 8;
        GbConstraints.weightx = 1;
        // The large vertical weight gives the table nearly all of the extra height when the dialog
        // grows.
        GbConstraints.weighty = 100;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // InitializeTable attaches the table to this scroll pane's viewport later on.
        Pane = new JScrollPane(FileEntriesTable);
        Pane.setPreferredSize(new Dimension(560, 180));
        Pane.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(Pane, GbConstraints);
        DataPanel.add(Pane);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        NewEntryButton = new JButton("New");
        NewEntryButton.setActionCommand(AC_NEW_FILE_ENTRY);
        NewEntryButton.addActionListener(this);
        MainLayout.setConstraints(NewEntryButton, GbConstraints);
        DataPanel.add(NewEntryButton);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        EditEntryButton = new JButton("Edit");
        // Edit, Delete, Up, Down and Duplicate start disabled. PerformListSelectionEvent enables
        // them to match the selection.
        EditEntryButton.setEnabled(false);
        EditEntryButton.setActionCommand(AC_EDIT_FILE_ENTRY);
        EditEntryButton.addActionListener(this);
        MainLayout.setConstraints(EditEntryButton, GbConstraints);
        DataPanel.add(EditEntryButton);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        DeleteEntryButton = new JButton("Delete");
        DeleteEntryButton.setEnabled(false);
        DeleteEntryButton.setActionCommand(AC_DELETE_FILE_ENTRY);
        DeleteEntryButton.addActionListener(this);
        MainLayout.setConstraints(DeleteEntryButton, GbConstraints);
        DataPanel.add(DeleteEntryButton);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        UpEntryButton = new JButton("Up");
        UpEntryButton.setEnabled(false);
        UpEntryButton.setActionCommand(AC_MOVE_FILE_ENTRY_UP);
        UpEntryButton.addActionListener(this);
        MainLayout.setConstraints(UpEntryButton, GbConstraints);
        DataPanel.add(UpEntryButton);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 13;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        DownEntryButton = new JButton("Down");
        DownEntryButton.setEnabled(false);
        DownEntryButton.setActionCommand(AC_MOVE_FILE_ENTRY_DOWN);
        DownEntryButton.addActionListener(this);
        MainLayout.setConstraints(DownEntryButton, GbConstraints);
        DataPanel.add(DownEntryButton);

        GbConstraints.gridx = 4;
        GbConstraints.gridy = 14;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        ButtonDuplicate = new JButton("Duplicate");
        ButtonDuplicate.setEnabled(false);
        ButtonDuplicate.setActionCommand(AC_DUPLICATE_ENTRY);
        ButtonDuplicate.addActionListener(this);
        MainLayout.setConstraints(ButtonDuplicate, GbConstraints);
        DataPanel.add(ButtonDuplicate);

        // Dummy panel
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        JPanel Dummy4 = new JPanel();
        MainLayout.setConstraints(Dummy4, GbConstraints);
        DataPanel.add(Dummy4);

        // return data panel
        return DataPanel;
    }


    /**
     * Creates and returns a new JPanel to enter user rights for the spread sheet application.
     * @return the JPanel for the user rights tab
     */
    private JPanel CreateUserPanel() {
        // create a JPanel
        JPanel GroupPanel = new JPanel();

        // init the layout manager
	    GridBagLayout MasterLayout = new GridBagLayout();
	    GroupPanel.setLayout(MasterLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Panel with the scrollable user table
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        UserPane = new UserPanel(0);
	    MasterLayout.setConstraints(UserPane, GbConstraints);
	    GroupPanel.add(UserPane);

        // return group
        return GroupPanel;
    }

    // ---
    // AUXILIARY METHODS
    // ---
    /**
     * Initializes the controls and the labels.
     */
    private void Init() {
        // Places the dialog 50 pixels to the right of and below its parent.
        setLocation(getParent().getX() + 50, getParent().getY() + 50);
        setResizable(true);
        pack();

        // set the help button visible for this dialog
        SetHelpButtonVisible(true);
        SetHeaderVisible(false);

        // These are created here rather than in ShowDateChooser, so InitLanguage can label them
        // before the chooser dialog is first built.
        ButtonDateChooserOk = new JButton("OK"); //$NON-NLS-1$
        ButtonDateChooserToday = new JButton("Today"); //$NON-NLS-1$

		// show help button
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_export");

        // get user logged in; users with rights level 3 may only view the application
		UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
		// Rights level 3 makes the dialog read-only. The editing controls are disabled, and
		// bAdminLoggedIn stops PerformListSelectionEvent from enabling the entry buttons again.
		if (User.getRights() == 3) {
		    bAdminLoggedIn = true;
            DisableComponents();
		}
    }


    /**
     * The method initialize the table object and the columns.
     */
    private void InitializeTable() {
        // create the table for the file entries
        FileEntriesTable = new TableView(6, FileExportTableCellRenderer.GetInstance(), 2);
        // Selection changes go to valueChanged, which updates the entry buttons.
        FileEntriesTable.AddListSelectionListener(this);
        FileEntriesTable.setIntercellSpacing(new Dimension(0, 1));
        FileEntriesTable.SetHeaderVisible(true);
        FileEntriesTable.getTableHeader().setResizingAllowed(true);
        // Column reordering stays off, so view indexes 0 to 5 keep matching the columns that
        // InitLanguage retitles by index.
        FileEntriesTable.getTableHeader().setReorderingAllowed(false);

        // get the column model to modify the column headers
        TableColumnModel ColModel = FileEntriesTable.getColumnModel();

        // column 1
        TableColumn Column1 = ColModel.getColumn(0);
        Column1.setHeaderValue("Field no");
        Column1.setMinWidth(40);
        Column1.setPreferredWidth(50);

        // column 2
        TableColumn Column2 = ColModel.getColumn(1);
        Column2.setHeaderValue("Field name");
        Column2.setMinWidth(60);
        Column2.setPreferredWidth(255);

        // column 3
        TableColumn Column3 = ColModel.getColumn(2);
        Column3.setHeaderValue("Length");
        Column3.setMinWidth(40);
        Column3.setPreferredWidth(50);

        // column 4
        TableColumn Column4 = ColModel.getColumn(3);
        Column4.setHeaderValue("Description");
        Column4.setMinWidth(100);
        Column4.setPreferredWidth(255);

        // column 5
        TableColumn Column5 = ColModel.getColumn(4);
        Column5.setHeaderValue("Fix text");
        Column5.setMinWidth(100);
        Column5.setPreferredWidth(255);

        // column 6
        TableColumn Column6 = ColModel.getColumn(5);
        Column6.setHeaderValue("Field type");
        Column6.setMinWidth(50);
        Column6.setPreferredWidth(100);

        // add the file entries table to the viewport
        Pane.getViewport().setView(FileEntriesTable);
    }


    /**
     * Initializes the language used in the dialog by reading in the language file.
     * @param LangLocale locale for the new language
     */
    private void InitLanguage(Locale LangLocale) {
        // get the resource bundle to load language specific texts
        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing, TextBundle stays null and the warning is logged. Every
            // lookup below still receives its default text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            // log status
            if (Logger != null && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

        // set buttons texts
        ButtonDateChooserOk.setText(StandardTexts.GetText(StandardTexts.CONFIRM));
        ButtonDateChooserToday.setText(LanguageLoader.GetText(TextBundle, "label.button.today", "Today"));
        // This title is read only when the chooser dialog is first built, so a later locale change
        // does not retitle an existing chooser.
        szDateChooserTitle = LanguageLoader.GetText(TextBundle, "title.date_chooser", "Choose Date");

        // set text for line break sign label and combo box
        LineBreakSignLabel.setText(LanguageLoader.GetText(TextBundle, "label.line_break_sign", "Sign for new record") + ":");
        // The item order defines the indexes used by SetFEA, GetFEA and actionPerformed: 0 CRLF, 1
        // LFCR, 2 LF and 3 user defined. Rebuilding the items leaves the first item selected.
        LineBreakSignBox.removeAllItems();
        LineBreakSignBox.addItem(LanguageLoader.GetText(TextBundle, "label.line_break_sign1", "CRLF"));
        LineBreakSignBox.addItem(LanguageLoader.GetText(TextBundle, "label.line_break_sign2", "LFCR"));
        LineBreakSignBox.addItem(LanguageLoader.GetText(TextBundle, "label.line_break_sign3", "LF"));
        LineBreakSignBox.addItem(LanguageLoader.GetText(TextBundle, "label.line_break_sign4", "User defined"));

        // dialog title
        setTitle(LanguageLoader.GetText(TextBundle, "dialog.title.fea_dialog", "SAP IBIP Export Application"));

        // general and data labels
        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_name", "Export name:"));
        FileNameLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_filename", "Export file name:"));
        FilePathLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_filepath", "Export file path:"));
        IdentifierLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_identifier", "IBIP Id:"));
        LastExportLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_lastexport", "Request data from:"));
        FilterSettingsLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_filtersettings", "Filter settings:"));
        AlarmViewSettingsLabel.setText(LanguageLoader.GetText(TextBundle, "label.fea_alarmview", "Alarm settings") + ":");

        // table button labels
        NewEntryButton.setText(LanguageLoader.GetText(TextBundle, "label.button.new", "New"));
        EditEntryButton.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));
        DeleteEntryButton.setText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
        UpEntryButton.setText(LanguageLoader.GetText(TextBundle, "label.button.up", "Up"));
        DownEntryButton.setText(LanguageLoader.GetText(TextBundle, "label.button.down", "Down"));

        // dialog buttons
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));

        // path button for the file path in the general tab
        SelectFilePathButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select_filepath", "Select"));

        // filter settings button in the data tab
        FilterSettingsButton.setText(LanguageLoader.GetText(TextBundle, "label.button.fea_filter", "..."));

        // alarm view settings button in data tab
        AlarmViewSettingsButton.setText(LanguageLoader.GetText(TextBundle, "label.button.fea_filter", "..."));

        // button for last export date chooser
        ButtonLastExport.setText(LanguageLoader.GetText(TextBundle, "label.button.calendar", "Calendar"));

        // button for duplicate entry
        ButtonDuplicate.setText(LanguageLoader.GetText(TextBundle, "label.button.duplicate", "Duplicate"));

        // set column headers
        TableColumnModel ColModel = FileEntriesTable.getColumnModel();

        // column 1
        TableColumn Column1 = ColModel.getColumn(0);
        Column1.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column1", "Field no"));

        // column 2
        TableColumn Column2 = ColModel.getColumn(1);
        Column2.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column2", "Field name"));

        // column 3
        TableColumn Column3 = ColModel.getColumn(2);
        Column3.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column3", "Length"));

        // column 4
        TableColumn Column4 = ColModel.getColumn(3);
        Column4.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column4", "Description"));

        // column 5
        TableColumn Column5 = ColModel.getColumn(4);
        Column5.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column5", "Fix text"));

        // column 6
        TableColumn Column6 = ColModel.getColumn(5);
        Column6.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column6", "Field type"));

        // strings for error messages
        szErrMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.error", "Error");
        // CheckFEA returns these messages. The error title is also used for the file entry check
        // messages in actionPerformed.
        szInvalidName = LanguageLoader.GetText(TextBundle, "message.error.fea_name", "The export name is invalid (null or length > 255). " +
            "Please enter a valid export name for the export application.");
        szInvalidFileName = LanguageLoader.GetText(TextBundle, "message.error.fea_filename", "The export file name is invalid (null or length > 255). " +
            "Please enter a valid export file name for the export application.");
        szInvalidFilePath = LanguageLoader.GetText(TextBundle, "message.error.fea_filepath", "The export file path is invalid (null or length > 255). " +
            "Please enter a valid export file path for the export application.");
        szInvalidIdentifier = LanguageLoader.GetText(TextBundle, "message.error.fea_identifier", "The IBIP Id is invalid (length > 255). " +
            "Please enter a valid IBIP Id for the export application.");

        // init the tab titles
        TPane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "title.general", "General"));
        TPane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "title.data", "Data"));
        TPane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "title.rights", "Rights"));
    }


    /**
     * Updates the numbers of the file entries.
     */
    private void UpdateFileEntryNumbers() {
        // update field numbers of all entries
        Object[] Entries = FileEntriesTable.GetElements();
        // Numbers are 1-based and follow the table order; for example, three rows get 1, 2 and 3.
        // This runs after every insert, delete, duplicate and move.
        if (Entries != null) {
            for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
                ((FileEntry) Entries[nEntry]).setNumber(nEntry+1);
            }
        }

        // update table
        FileEntriesTable.updateUI();
    }


    /**
     * Performs the enablement and disablement of the move up, the move down, the duplicate,
     * the edit and the delete button.
     */
    private void PerformListSelectionEvent() {
        // disable all buttons first: delete, edit, move up, move down and duplicate
        DeleteEntryButton.setEnabled(false);
        EditEntryButton.setEnabled(false);
        UpEntryButton.setEnabled(false);
        DownEntryButton.setEnabled(false);
        ButtonDuplicate.setEnabled(false);

        // check if something is selected
        if (!FileEntriesTable.getSelectionModel().isSelectionEmpty() && !bAdminLoggedIn) {
            // enable the delete file entry button
            DeleteEntryButton.setEnabled(true);

            // init move up and move down flags
            boolean bEnableUp = false;
            boolean bEnableDown = false;

            // get selected rows
            int[] nSelectIndexes = FileEntriesTable.getSelectedRows();

            // enable the edit and the duplicate button if only one row is selected
            if (nSelectIndexes != null && nSelectIndexes.length == 1) {
                // Edit and Duplicate act on GetSelectedElement, a single entry, so they are
                // offered only when exactly one row is selected.
                EditEntryButton.setEnabled(true);
                ButtonDuplicate.setEnabled(true);
            }

            // check if the up and the down button can be enabled
            if (nSelectIndexes != null && nSelectIndexes.length > 0) {
                int nFirstIndex = 0;
                boolean bFirstIndexSelected = false;
                int nCurrentIndex = 0;
                int nLastSelectedIndex = nFirstIndex;
                if (nSelectIndexes[0] == nFirstIndex)
                    bFirstIndexSelected = true;
                // This uses the same rule as the move-up action, but only to decide whether any
                // selected row could move; the loop stops at the first one that can. Example: {0,
                // 1} keeps Up disabled, while {0, 2} enables it.
                for (int nIndex = 0; nIndex < nSelectIndexes.length && !bEnableUp; nIndex++) {
                    // get current index, exclude index 0 (first table row)
                    nCurrentIndex = nSelectIndexes[nIndex];
                    if (nCurrentIndex > nFirstIndex &&
                        (!bFirstIndexSelected || nCurrentIndex > (nLastSelectedIndex + 1))) {
                        // enable up button
                        bEnableUp = true;
                    }
                    else {
                        // no changed positions for selected properties --> update the last selected index to the current index
                        nLastSelectedIndex = nCurrentIndex;
                    }
                }

                int nLastIndex = FileEntriesTable.getModel().getRowCount() - 1;
                boolean bLastIndexSelected = false;
                nCurrentIndex = 0;
                nLastSelectedIndex = nLastIndex;
                if (nSelectIndexes[nSelectIndexes.length - 1] == nLastIndex)
                    bLastIndexSelected = true;
                // This uses the same rule as the move-down action. Example with four rows: {2, 3}
                // keeps Down disabled, while {1, 3} enables it because row 1 can move.
                for (int nIndex = nSelectIndexes.length - 1; nIndex >= 0 && !bEnableDown; nIndex--) {
                    // get current index, exclude the last table row
                    nCurrentIndex = nSelectIndexes[nIndex];
                    if (nCurrentIndex < nLastIndex &&
                        (!bLastIndexSelected || nCurrentIndex < (nLastSelectedIndex - 1))) {
                        // enable down button
                        bEnableDown = true;
                    }
                    else {
                        // no changed positions for selected properties --> update the last selected index to the current index
                        nLastSelectedIndex = nCurrentIndex;
                    }
                }
            }

            // update move up/down status
            UpEntryButton.setEnabled(bEnableUp);
            DownEntryButton.setEnabled(bEnableDown);
        }
    }


    /**
     * Initializes the file export application's filter settings.
     */
    private void InitFilterSettings() {
        // get the master filter from the file export application
        MasterFilter MFilter = CurrentFEA.getMFilter();
        // A missing master or data type filter is replaced with defaults. An existing data type
        // filter is left exactly as it is.
        if (MFilter == null) {
            MFilter = new MasterFilter();
            CurrentFEA.setMFilter(MFilter);
        }

        // check the filter settings
        if (MFilter.getDTFilter() == null) {
            // These defaults apply only to a newly created filter: the measurement kinds set true
            // here are included, while spectra, time signals, calculated and envelope data are
            // left out.
            DataTypeFilter DTFilter = new DataTypeFilter();
            MFilter.setDTFilter(DTFilter);
    		DTFilter.setVibrationBearing(true);
    		DTFilter.setPhase(true);
    		DTFilter.setTrack(true);
    		DTFilter.setBalance(true);
    		DTFilter.setBearingDetails(1);
    		DTFilter.setVibDispDetails(8);
    		DTFilter.setVibAccDetails(8);
    		DTFilter.setVibVelDetails(8);
    		DTFilter.setPhaseDetails(3);
    		DTFilter.setTrackDetails(7);
    		DTFilter.setBalanceDetails(255);
    		DTFilter.setAcceleration(true);
    		DTFilter.setVelocity(true);
    		DTFilter.setDisplacement(true);
    		DTFilter.setShockPulse(true);
    		DTFilter.setEventMonitoring(true);
    		DTFilter.setVisualInspection(true);
    		DTFilter.setProcessParameters(true);
    		DTFilter.setTrendingTasks(true);
    		DTFilter.setMonitoringParams(true);
    		DTFilter.setSpectra(false);
    		DTFilter.setTimeSignals(false);
    		DTFilter.setCalculated(false);
    		DTFilter.setEnvelope(false);
        }
    }


    /**
     * Shows a date chooser dialog with the date chooser (JCalendar).
     * @param Comp the component to order the dialog
     */
    private void ShowDateChooser(Component Comp) {
        // The chooser dialog is built once and reused. Its listeners are attached only inside this
        // block, so each button reports a click only once however often the chooser is opened.
        if (DateChooser == null) {
            Container Parent = this;
            try {
                // Walks up to the nearest JFrame or JDialog. If the chain ends without one,
                // getParent on null throws, and a new JFrame becomes the owner.
                while (!(Parent instanceof JFrame) && !(Parent instanceof JDialog)) {
                    Parent = Parent.getParent();
                }
            }
            catch (NullPointerException Exc) {
                Parent = new JFrame();
            }

            // create the date chooser dialog
            if (Parent instanceof JFrame) {
                // The dialog is modal, so setVisible at the end of this method blocks until OK or
                // Today hides it.
                DateChooserDlg = new JDialog((JFrame) Parent, true);
            }
            else {
                DateChooserDlg = new JDialog((JDialog) Parent, true);
            }
            DateChooserDlg.setTitle(szDateChooserTitle);

            // init the date chooser
            DateChooser = new JCalendar();
            DateChooser.setLocale(getLocale());
            DateChooser.setPreferredSize(new Dimension(250, 200));

            // init the layout of the date chooser dialog
		    GridBagLayout MainLayout = new GridBagLayout();
		    DateChooserDlg.getContentPane().setLayout(MainLayout);
            GridBagConstraints GbConstraints = new GridBagConstraints();

        	// add the calendar
            GbConstraints.fill = GridBagConstraints.BOTH;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 1.0;
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 2;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 1.0;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;
    	    MainLayout.addLayoutComponent(DateChooser, GbConstraints);
    	    DateChooserDlg.getContentPane().add(DateChooser);

            // add the buttons
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 6;
            ButtonDateChooserToday.addActionListener(this);
            ButtonDateChooserToday.setActionCommand(AC_DATE_CHOOSER_TODAY);
            MainLayout.addLayoutComponent(ButtonDateChooserToday, GbConstraints);
    	    DateChooserDlg.getContentPane().add(ButtonDateChooserToday);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0.0;
            GbConstraints.weighty = 0.0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 12;
            ButtonDateChooserOk.addActionListener(this);
            ButtonDateChooserOk.setActionCommand(AC_DATE_CHOOSER_OK);
    	    MainLayout.addLayoutComponent(ButtonDateChooserOk, GbConstraints);
    	    DateChooserDlg.getContentPane().add(ButtonDateChooserOk);

            // pack dialog
            DateChooserDlg.pack();
        }

        // get location on screen
        Point ScreenPos = Comp.getLocationOnScreen();
        // The chooser's top-left corner is placed on the top-left corner of the given component.
        DateChooserDlg.setLocation(ScreenPos.x, ScreenPos.y);

        // show the time choose dialog
        DateChooserDlg.setVisible(true);
    }


    /**
     * Returns the time in seconds for a given date (date value) and a given time (time value).
     * Both objects were captured from a JSpinner.
     * @param DateValue the date
     * @param TimeValue the time
     * @return the date and time in seconds or 0 if one of the parameters cannot be converted
     */
    private int GetTime(Object DateValue, Object TimeValue) {
        // init the resulting date in seconds
        int nResult = 0;

        // check the parameters
        if (DateValue instanceof java.util.Date && TimeValue instanceof java.util.Date) {
            // create a calendar for the date
            Calendar CalDate = Calendar.getInstance();
            CalDate.setTime((Date) DateValue);

            // create a calendar for the time
            Calendar CalTime = Calendar.getInstance();
            CalTime.setTime((Date) TimeValue);

            // Any exception raised while building the time gives 0. GetFEA then stores a last
            // export of 0.
            try {
        		// get chosen values for date and time
                TimeFormat EnteredTime = new TimeFormat();
                // Calendar.MONTH is zero-based (January is 0) and is passed to SetTime as it is.
                // Year, month and day come only from the date spinner, and hour, minute and second
                // only from the time spinner, so the other fields of each spinner value never
                // matter.
                EnteredTime.SetTime(CalDate.get(Calendar.YEAR),
                                    CalDate.get(Calendar.MONTH),
                                    CalDate.get(Calendar.DAY_OF_MONTH),
                                    CalTime.get(Calendar.HOUR_OF_DAY),
                                    CalTime.get(Calendar.MINUTE),
                                    CalTime.get(Calendar.SECOND));
                // The tick is narrowed to int, so the result can reach at most 2,147,483,647
                // seconds. A result of 0 or less skips the zone conversion and is returned
                // unchanged.
                nResult = (int) EnteredTime.GetSecondTick();

                /**
                 * Convert the entered local time to UTC if it is more then 0,
                 * taking summer and winter time into account.
                 */
                if (nResult > 0) {
                    // get default timezone
            	    TimeZone Def = TimeZone.getDefault();
            	    long lCurrentTime = System.currentTimeMillis();
            	    // Widened to long before scaling, because 1,700,000,000 seconds times 1000
            	    // would overflow an int. The value is taken before the offset is subtracted,
            	    // so the daylight tests below look at the entered local value and not at the
            	    // converted one.
            	    long lEnteredTime = nResult * 1000l;

            	    // calculate the offset between local timezone and utc/gmt from the default timezone in seconds)
            	    int nOffset = Def.getOffset(System.currentTimeMillis());
            	    // The offset is taken for the present moment, not for the entered date, and
            	    // the daylight check below corrects the difference by one hour. Example for a
            	    // zone one hour ahead of UTC that uses summer time: in summer the current
            	    // offset is 7200 s, so an entered winter date first loses 7200 s here and then
            	    // gets 3600 s back below. The net shift of 3600 s matches its winter offset.
            	    // In the opposite case a further 3600 s is subtracted. The correction assumes
            	    // the daylight shift is exactly one hour.
            	    int nSeconds = nOffset / 1000;

              		// subtract offset from locale date (the passed parameter) to get the UTC date
                    nResult -= nSeconds;

                    /**
                     * Check if the current time is summer time and the entered time
                     * is not summer time to correct the calculated time (add one hour
                     * because offset is smaller with one hour anyway).
                     */
                    if (Def.useDaylightTime() && Def.inDaylightTime(new Date(lCurrentTime)) && !Def.inDaylightTime(new Date(lEnteredTime)))
                        nResult += 3600;
                    else if (Def.useDaylightTime() && !Def.inDaylightTime(new Date(lCurrentTime)) && Def.inDaylightTime(new Date(lEnteredTime)))
                        nResult -= 3600;
                }
            }
            catch (Exception Exc) {
                // create time is not possible, something wrong with the date instance
                nResult = 0;
            }
        }

        // return result
        return nResult;
    }


    /**
     * Disables the editing components.
     */
    private void DisableComponents() {
        // Used for rights level 3. Labels and tabs stay available for viewing, and the table's
        // selection cannot re-enable the entry buttons.
        NameField.setEditable(false);
        FileNameField.setEditable(false);
        SelectFilePathButton.setEnabled(false);
        IdentifierField.setEditable(false);
        LineBreakSignBox.setEnabled(false);
        LineBreakSignField.setEditable(false);
        FilterSettingsButton.setEnabled(false);
        SpinnerLastExportDate.setEnabled(false);
        SpinnerLastExportTime.setEnabled(false);
        ButtonLastExport.setEnabled(false);
        NewEntryButton.setEnabled(false);
        EditEntryButton.setEnabled(false);
        DeleteEntryButton.setEnabled(false);
        UpEntryButton.setEnabled(false);
        DownEntryButton.setEnabled(false);
        ButtonDuplicate.setEnabled(false);
    }


    // read-only flag and current file export application
    private boolean bAdminLoggedIn = false;
    /**
     * Non-null once the constructor or SetFEA has run. GetFEA changes and returns this object.
     */
    private FileExportApplication CurrentFEA = null;

    // tabbed pane for general data, data and user rights
    private JTabbedPane TPane;

    // General panel controls
    private JLabel NameLabel;                   // label to show for the export name
    private JLabel FileNameLabel;               // label to show and enter the file name
    private JLabel FilePathLabel;               // label to show and select the file path
    private JLabel IdentifierLabel;
    private JLabel LineBreakSignLabel;
    private JLabel LastExportLabel;
    private JLabel FilterSettingsLabel;
    private JLabel AlarmViewSettingsLabel;
    private JComboBox LineBreakSignBox;
    private UserPanel UserPane;
    private JTextField NameField;
    private JTextField FileNameField;
    private JTextField IdentifierField;
    private JTextField LineBreakSignField;
    private JTextField FilePathField;
    private JButton NewEntryButton;
    private JButton EditEntryButton;
    private JButton DeleteEntryButton;
    private JButton UpEntryButton;
    private JButton DownEntryButton;
    private JButton SelectFilePathButton;
    private JButton FilterSettingsButton;
    private JButton AlarmViewSettingsButton;
    private JButton ButtonLastExport;
    private JButton ButtonDuplicate;
    private TableView FileEntriesTable;
    private JScrollPane Pane;

	// date/time picker
    private JSpinner SpinnerLastExportDate;
    private JSpinner SpinnerLastExportTime;

    // properties for the date chooser dialog
    private JDialog DateChooserDlg;
    private JCalendar DateChooser;
    private JButton ButtonDateChooserOk;
    private JButton ButtonDateChooserToday;
    private String szDateChooserTitle;

    // strings for the error dialog
    private String szErrMsgTitle;
    private String szInvalidName;
    private String szInvalidFileName;
    private String szInvalidFilePath;
    private String szInvalidIdentifier;

    // action commands
    private static final String AC_NEW_FILE_ENTRY = "AC NEW FILE ENTRY";
    private static final String AC_EDIT_FILE_ENTRY = "AC EDIT FILE ENTRY";
    private static final String AC_DELETE_FILE_ENTRY = "AC DELETE FILE ENTRY";
    private static final String AC_MOVE_FILE_ENTRY_UP = "AC MOVE FILE ENTRY UP";
    private static final String AC_MOVE_FILE_ENTRY_DOWN = "AC MOVE FILE ENTRY DOWN";
    private static final String AC_SELECT_FILE_PATH = "AC SELECT FILE PATH";
    private static final String AC_SET_FILTER_SETTINGS = "AC SET FILTER SETTINGS";
    private static final String AC_SET_ALARM_SETTINGS = "AC SET ALARM VIEW SETTINGS";
    private static final String AC_CHOOSE_LAST_EXPORT = "CHOOSE_LAST_EXPORT";
    private static final String AC_DATE_CHOOSER_TODAY = "DATE_CHOOSER_TODAY";
    private static final String AC_DATE_CHOOSER_OK = "DATE_CHOOSER_OK";
    private static final String AC_DUPLICATE_ENTRY = "DUPLICATE ENTRY";

    // loging
    private static Log Logger = LogFactory.getLog("omt");

    // the language resource
    private static final String LANG_RESOURCE = "language/webomt/fileexport/FileExportApplicationBundle";
}
