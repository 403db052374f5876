/*
 * Edits a list of report columns in a table, one row per column, showing its visible flag, its
 * type name and its own header text. SetReportColumn fills the list that the table model reads,
 * and table edits go straight into those column objects. The up and down buttons reorder the list,
 * and GetVisibleReportColumns returns the visible columns renumbered.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;

/**
 * Panel to choose which report columns are shown, in which order and under which header.
 * Rows keep the order of the array set; the up/down buttons move the selected row.
 */
public class ColumnPropertiesPanel extends JPanel implements ActionListener
{
    public ColumnPropertiesPanel()
    {
        super(new BorderLayout(6, 0));
        // Model already exists here, because field initializers run before the constructor body
        // even though the fields are declared at the end.
        ColumnTable = new JTable(Model);
        ColumnTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(ColumnTable), BorderLayout.CENTER);
        JPanel ButtonPanel = new JPanel(new GridLayout(2, 1, 0, 6));
        ButtonUp.addActionListener(this);
        ButtonDown.addActionListener(this);
        ButtonPanel.add(ButtonUp);
        ButtonPanel.add(ButtonDown);
        JPanel EastPanel = new JPanel(new BorderLayout());
        EastPanel.add(ButtonPanel, BorderLayout.NORTH);
        add(EastPanel, BorderLayout.EAST);
        InitLanguage(Locale.getDefault());
    }

    /**
     * Shows the given columns in array order. Null shows an empty list.
     */
    public void SetReportColumn(ReportColumn[] aColumns)
    {
        Columns.clear();
        if (aColumns != null)
        {
            for (int nCol = 0; nCol < aColumns.length; nCol++)
                Columns.add(aColumns[nCol]);
        }
        // The list holds the same ReportColumn objects as the array, so table edits change the
        // caller's columns directly.
        Model.fireTableDataChanged();
    }

    /**
     * Returns the visible columns in list order, numbered from 0.
     */
    public ReportColumn[] GetVisibleReportColumns()
    {
        // A cell still being edited is committed first, so its value counts.
        if (ColumnTable.isEditing())
            ColumnTable.getCellEditor().stopCellEditing();
        List Visible = new ArrayList();
        for (int nRow = 0; nRow < Columns.size(); nRow++)
        {
            ReportColumn Column = (ReportColumn) Columns.get(nRow);
            if (Column.isVisible())
            {
                // Hidden columns are skipped and keep their old number. For rows A visible, B
                // hidden and C visible, A gets 0 and C gets 1.
                Column.setColumnNo(Visible.size());
                Visible.add(Column);
            }
        }
        return (ReportColumn[]) Visible.toArray(new ReportColumn[Visible.size()]);
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    public void actionPerformed(ActionEvent Evt)
    {
        int nRow = ColumnTable.getSelectedRow();
        // Take four rows with row 2 selected: Up gives target 1 and Down gives target 3. Up on row
        // 0, Down on the last row, or no selection (row -1) all return without a change.
        int nTarget = (Evt.getSource() == ButtonUp) ? nRow - 1 : nRow + 1;
        if (nRow < 0 || nTarget < 0 || nTarget >= Columns.size())
            return;
        // An open edit is committed before the move, so its value goes to the row it was started
        // on.
        if (ColumnTable.isEditing())
            ColumnTable.getCellEditor().stopCellEditing();
        // remove returns the moved column, which is then reinserted at the target index.
        Columns.add(nTarget, Columns.remove(nRow));
        Model.fireTableDataChanged();
        ColumnTable.setRowSelectionInterval(nTarget, nTarget);
    }

    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        aszHeaders[0] = LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.column.visible", "Visible");
        aszHeaders[1] = LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.column.type", "Column");
        aszHeaders[2] = LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.column.header", "Header");
        ButtonUp.setText(LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "button.column.up", "Up"));
        ButtonDown.setText(LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "button.column.down", "Down"));
        // The structure change rebuilds the table columns, which picks up the new header texts but
        // also resets widths. That is why the flag column's width is set again below.
        Model.fireTableStructureChanged();
        if (ColumnTable.getColumnModel().getColumnCount() > 0)
            ColumnTable.getColumnModel().getColumn(0).setMaxWidth(80);
    }

    /** Visible flag, type name (read only) and own header text (blank = type name). */
    private class ColumnTableModel extends AbstractTableModel
    {
        public int getRowCount() { return Columns.size(); }

        public int getColumnCount() { return 3; }

        public String getColumnName(int nCol) { return aszHeaders[nCol]; }

        public Class getColumnClass(int nCol) { return nCol == 0 ? Boolean.class : String.class; }

        public boolean isCellEditable(int nRow, int nCol) { return nCol != 1; }

        public Object getValueAt(int nRow, int nCol)
        {
            ReportColumn Column = (ReportColumn) Columns.get(nRow);
            if (nCol == 0)
                return Boolean.valueOf(Column.isVisible());
            // The type name uses the panel's locale, which InitLanguage sets, because getLocale
            // here belongs to the enclosing panel.
            if (nCol == 1)
                return ReportColumnTypes.GetNameForType(Column.getColumnType(), getLocale());
            return Column.getColumnName();
        }

        public void setValueAt(Object Value, int nRow, int nCol)
        {
            ReportColumn Column = (ReportColumn) Columns.get(nRow);
            // Column 1 is read only, so only the flag and the header are written. A header made
            // only of blanks is stored as null.
            if (nCol == 0)
                Column.setVisible(((Boolean) Value).booleanValue());
            else if (nCol == 2)
                Column.setColumnName((Value == null || ((String) Value).trim().length() == 0) ? null : (String) Value);
        }
    }

    private List Columns = new ArrayList();
    private String[] aszHeaders = new String[3];
    private ColumnTableModel Model = new ColumnTableModel();
    private JTable ColumnTable;
    private JButton ButtonUp = new JButton();
    private JButton ButtonDown = new JButton();

    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
