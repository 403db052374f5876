/*
 * Shows a whitespace-separated text file as an editable Swing table with one row per accepted
 * line. The constructor hands everything to Init, which checks the arguments, splits the
 * colon-separated prefix lists, builds the model from the header names, and installs a tooltip
 * header and an Enter-key binding. load then reads the file line by line and filters each line by
 * the two prefix lists. It turns each accepted line's tokens into a row padded with empty strings,
 * and when it returns normally the model holds at least one row. SetLastColumn, called before
 * load, makes one column collect the remaining tokens of a line; replaceChars later leaves that
 * column out.
 */
package pritenix.progalog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import pritenix.tools.table.ToolTipHeader;

public class ConfigFileTable extends JTable implements ActionListener, ListSelectionListener {

    /**
     * Marks that no column gathers the rest of a line; it is also the lowest value SetLastColumn
     * accepts.
     */
    public static final int LAST_COLUMN_NOT_SET = -1;

    private String szFileName;

    /**
     * A line must start with at least one of these prefixes to be loaded; an empty list lets every
     * line pass this test.
     */
    private Vector LineStartStrings;
    /**
     * Prefixes that drop a line even when it matched LineStartStrings.
     */
    private Vector NoStartStrings;

    /**
     * Minimum token count an accepted line needs; Init rejects values below 1.
     */
    private int nMandatoryFields;
    /**
     * Index of the column that takes its own token and every later one, joined by single spaces,
     * or LAST_COLUMN_NOT_SET.
     */
    private int nLastColumn;

    private DefaultTableModel DataModel;

    /**
     * Throws NullPointerException for any null argument and IllegalArgumentException for unequal
     * header and tooltip counts or fewer than one mandatory field; the file is not read until load
     * is called.
     */
    public ConfigFileTable(String FILENAME,
                           Vector COLUMNHEADER_STRINGS,
                           Vector COLUMNTOOLTIP_STRINGS,
                           String LINE_START_STRINGS,
                           String LINE_NO_START_STRINGS,
                           int MANDATORY_FIELDS) throws NullPointerException, IllegalArgumentException {

        super();

        Init(FILENAME,
             COLUMNHEADER_STRINGS,
             COLUMNTOOLTIP_STRINGS,
             LINE_START_STRINGS,
             LINE_NO_START_STRINGS,
             MANDATORY_FIELDS);

    } // ConfigFileTable() [CONSTRUCTOR]

    /**
     * Returns false when at least one accepted line had a bad token count, but still loads the
     * remaining lines; rows are appended to whatever the model already holds.
     */
    public boolean load() throws IllegalArgumentException {

        boolean bSuccess = true;

        RandomAccessFile ImacConfigFile = null;

        String szLine;
        StringTokenizer ConfigLine;

        // nLineIndex counts every physical line from 1, filtered ones included, so the printed
        // number matches the line in the file.
        int nCols, nIndex, nLineIndex = 1;

        nCols = DataModel.getColumnCount();

        File    CfgFile = new File(szFileName);

        // An existing path that is not a regular file, such as a directory, is rejected before any
        // row is added.
        if (!CfgFile.isFile() && CfgFile.exists()) {
            throw new IllegalArgumentException("ConfigFileTable.load(): FILENAME is not a file.");
        }

        // A missing file yields one blank row; opening it below then fails, the outer catch ends
        // reading quietly, and the final row-count check adds no second blank row.
        if (!CfgFile.exists()) {
            Vector NewRow = new Vector(0, 1);
            for (nIndex=0 ; nIndex < DataModel.getColumnCount(); nIndex++) {
                NewRow.addElement( "" );
            }
            DataModel.addRow(NewRow);
        }

        try {
            ImacConfigFile = new RandomAccessFile(CfgFile, "r");

            // the loop ends with an exception at end of file
            for(;;) {

                boolean bLineOk = false;

                // The null check turns end of file into a NullPointerException outside the inner
                // try, so the outer catch receives it and bSuccess is left unchanged.
                szLine = ImacConfigFile.readLine();
                if (szLine == null) {
                    throw new NullPointerException();
                }
                // Tokens are split on runs of spaces or tabs, while the prefix tests below use the
                // whole untokenized line, so leading whitespace affects matching.
                ConfigLine = new StringTokenizer(szLine, " \t");

                // check if ConfigLine is ok.
                if (LineStartStrings.size() > 0) {
                    // Stops at the first matching prefix; for example, with start strings A and B,
                    // a line beginning with B is accepted on the second pass.
                    nIndex = 0;
                    do {
                        if (szLine.startsWith((String)LineStartStrings.elementAt(nIndex))) {
                            bLineOk = true;
                        }
                        nIndex++;
                    } while (nIndex < LineStartStrings.size() && !bLineOk);
                } else {
                    bLineOk = true;
                }

                // Exclusion is checked only for lines already accepted, and a line dropped here is
                // skipped silently without touching bSuccess.
                if (NoStartStrings.size() > 0 && bLineOk) {
                    nIndex = 0;
                    do {
                        if (szLine.startsWith((String)NoStartStrings.elementAt(nIndex))) {
                            bLineOk = false;
                        }
                        nIndex++;
                    } while (nIndex < NoStartStrings.size() && bLineOk);
                }

                try {
                    if (bLineOk) {
                        // Surplus tokens are an error only when no rest-of-line column is set;
                        // otherwise they are merged. Both checks throw NoSuchElementException so
                        // they share the count-error handler.
                        if (ConfigLine.countTokens() > nCols && nLastColumn == LAST_COLUMN_NOT_SET) throw new NoSuchElementException();
                        if (ConfigLine.countTokens() < nMandatoryFields) throw new NoSuchElementException();
                        Vector NewRow = new Vector(0, 1);
                        while (ConfigLine.hasMoreTokens()) {
                            String szSingleElement = ConfigLine.nextToken();
                            // Once the row holds nLastColumn cells, this token and all that follow
                            // become one cell. Example: four columns, nLastColumn 2, line a b c d
                            // e gives a, b, c d e and one padded empty cell.
                            if (nLastColumn != LAST_COLUMN_NOT_SET && NewRow.size() == nLastColumn) {
                                while (ConfigLine.hasMoreTokens()) {
                                    szSingleElement += " " + ConfigLine.nextToken();
                                }
                            }
                            NewRow.addElement( szSingleElement );
                        }
                        // Short lines that still meet nMandatoryFields are padded, so every row
                        // has exactly the model's column count.
                        while (NewRow.size() < nCols) {
                            NewRow.addElement("");
                        }
                        DataModel.addRow(NewRow);
                    }

                } // end of try block
                catch (NoSuchElementException Exc) {
                    System.err.println("Channel.setChannel(): invalid number of items in configfile line: " + nLineIndex + "!");
                    bSuccess = false;
                }
                catch (Exception Exc) {
                    System.err.println("Channel.setChannel(): number format conversion failed.");
                    bSuccess = false;
                } // end of catch block

                nLineIndex++;
            } // end of for loop

        } // try
        catch (Exception Exc) {}
        finally {
            try {
                ImacConfigFile.close();
            } catch (Exception Exc) {}
        } // finally

        // Leaves one editable row when the file held no accepted lines.
        if (DataModel.getRowCount() == 0) {
            Vector NewRow = new Vector(0, 1);
            for (nIndex=0 ; nIndex < DataModel.getColumnCount(); nIndex++) {
                NewRow.addElement( "" );
            }
            DataModel.addRow(NewRow);
        }

        return bSuccess;

    } // load()

    /**
     * Values outside -1 to column count minus one are ignored without notice; the setting affects
     * lines loaded afterwards and which column replaceChars skips.
     */
    public void SetLastColumn(int nCol) {
        if (nCol >= LAST_COLUMN_NOT_SET && nCol < DataModel.getColumnCount()) {
            nLastColumn = nCol;
        }
    }

    public String getFilename () {
        return szFileName;
    } // getFilename()

    /**
     * Reads and writes through the model, so every cell outside nLastColumn must hold a String;
     * with no last column set, every column is processed.
     */
    public void replaceChars(char cOldCharacter , char cNewCharacter) {
        String szCell;
        for (int nRow=0; nRow < getRowCount(); nRow++) {
            for (int nCol=0; nCol < getColumnCount(); nCol++) {
                if (nCol != nLastColumn) {
                    szCell = (String)getModel().getValueAt(nRow , nCol);
                    szCell = szCell.replace(cOldCharacter , cNewCharacter);
                    getModel().setValueAt(szCell , nRow , nCol);
                } // if
            } // for
        } // for
    } // replaceChars()

    /**
     * Bound in Init to the Enter key while the table has focus. It starts editing the selected
     * cell and moves focus into the editor, which it expects to be a DefaultCellEditor around a
     * JTextField.
     */
    public void actionPerformed(ActionEvent Evt) {
        if (Evt.getActionCommand().equals("ENTER")) {
            int nRow = getSelectedRow();
            int nCol = getSelectedColumn();
            editCellAt(nRow , nCol);
            DefaultCellEditor CellEdit = (DefaultCellEditor)getCellEditor();
            JTextField EditField = (JTextField)(CellEdit.getComponent());
            EditField.requestFocus();
        }
    } // actionPerformed()

    // selection changes are not handled
    public void valueChanged(ListSelectionEvent Evt) {
        super.valueChanged(Evt);
    }

    private void Init(String FILENAME,
                      Vector COLUMNHEADER_STRINGS,
                      Vector COLUMNTOOLTIP_STRINGS,
                      String LINE_START_STRINGS,
                      String LINE_NO_START_STRINGS,
                      int MANDATORY_FIELDS) throws NullPointerException, IllegalArgumentException {

        if (FILENAME == null) {
            throw new NullPointerException("ConfigFileTable.init(): file name null.");
        }

        if (COLUMNHEADER_STRINGS == null) {
            throw new NullPointerException("ConfigFileTable.init(): column names null.");
        }

        if (COLUMNTOOLTIP_STRINGS == null) {
            throw new NullPointerException("ConfigFileTable.init(): tooltip names null.");
        }

        if (LINE_START_STRINGS == null) {
            throw new NullPointerException("ConfigFileTable.init(): line start string null.");
        }

        if (LINE_NO_START_STRINGS == null) {
            throw new NullPointerException("ConfigFileTable.init(): line non-start string null.");
        }

        nLastColumn = LAST_COLUMN_NOT_SET;

        if (COLUMNHEADER_STRINGS.size() != COLUMNTOOLTIP_STRINGS.size()) {
            throw new IllegalArgumentException("ConfigFileTable.init(): less than one mandatory fields.");
        }

        if (MANDATORY_FIELDS < 1) {
            throw new IllegalArgumentException("ConfigFileTable.init(): less than one mandatory fields.");
        }

        szFileName = FILENAME;

        nMandatoryFields = MANDATORY_FIELDS;

        LineStartStrings = new Vector(0, 1);
        NoStartStrings   = new Vector(0, 1);

        // Prefixes are colon-separated: "A:B" gives A and B, while a string with no tokens gives
        // no prefixes, so every line passes the start test.
        StringTokenizer StartStrings = new StringTokenizer(LINE_START_STRINGS , ":");
        while (StartStrings.hasMoreTokens()) LineStartStrings.addElement(StartStrings.nextToken());

        // This local tokenizer shadows the field of the same name, so the field is reached through
        // this.
        StringTokenizer NoStartStrings  = new StringTokenizer(LINE_NO_START_STRINGS, ":");
        while (NoStartStrings.hasMoreTokens()) this.NoStartStrings.addElement(NoStartStrings.nextToken());

        if (COLUMNHEADER_STRINGS.size() != COLUMNTOOLTIP_STRINGS.size()) {
            throw new IllegalArgumentException("ConfigFileTable.init(): tool tip size doesn't match header size.");
        }

        DataModel = new DefaultTableModel();

        // Only String entries become columns, so a non-String header is skipped and the later
        // columns move down one index.
        for (int nIndex = 0; nIndex < COLUMNHEADER_STRINGS.size(); nIndex++) {
            Object HeaderText = COLUMNHEADER_STRINGS.elementAt(nIndex);
            if (HeaderText instanceof String) {
                DataModel.addColumn((String)HeaderText);
            }
        }

        setModel(DataModel);

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(true);

        // RGB 255, 215, 0 colours selected rows; selection covers whole rows only.
        setSelectionBackground(new Color(255 , 215 , 0));
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);

        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setAutoCreateColumnsFromModel(true);

        ToolTipHeader Header = new ToolTipHeader(getColumnModel());
        Header.setToolTipStrings(COLUMNTOOLTIP_STRINGS);
        Header.setToolTipText("Default");
        setTableHeader(Header);

        // Under AUTO_RESIZE_OFF this keeps every column at least 50 pixels wide.
        for (int nIndex=0 ; nIndex < getColumnModel().getColumnCount(); nIndex++) {
            getColumnModel().getColumn(nIndex).setMinWidth(50);
        }

        // The action command ENTER is the string actionPerformed checks for.
        registerKeyboardAction(this , "ENTER" , KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0) , JComponent.WHEN_FOCUSED);

    } // init()

} // ConfigFileTable
