/*
 * Shows an alarm band set in a fixed-size internal frame: a title line, a line naming the alarm
 * mode, and a table with one row per band giving its name, low and high cutoffs, an optional
 * pre-warning level, warning and alarm levels, and the current value. SetData rebuilds the whole
 * content pane on every call, reusing the table model while its column count still fits and
 * otherwise creating a new one. UpdateGUI then adds the labels, fills the rows through
 * FillTableData, attaches the colour renderer, and sizes the columns and the frame to the content.
 * Init supplies default texts and formats, which SetLanguage and SetNumberFormat can replace
 * before the next SetData.
 */
package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AbstractAlarmBand;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.tools.language.LanguageManager;

/**************************************************************************************************
 *  Class declaration
 **************************************************************************************************/

public class AlarmBandFrame extends AbstractCursorFrame {

    /***************************************************************************************************
     *  Static data
     **************************************************************************************************/

    private static boolean bShowPreWarnCol = false;
    
    /***************************************************************************************************
     *  Dynamic data
     **************************************************************************************************/

    private String szColName;
    /**
     * Header texts for the table columns, added in this order whenever a new model is built.
     */
    private String szColLoCutOf;
    private String szColHiCutOf;
    private String szColPreWarn;
    private String szColWarn;
    private String szColAlarm;
    private String szColValue;

    /**
     * The set on display; UpdateGUI and FillTableData read it, so SetData must store it before
     * either of them runs.
     */
    private AlarmBandSet BandSet;
    /**
     * NumericFormatX formats the cutoffs; NumericFormatY formats the levels and the current value.
     */
    private NumberFormator NumericFormatX;
    private NumberFormator NumericFormatY;
    /**
     * Built on the first SetData, and again when the pre-warn choice changes, with the column
     * names and pre-warn choice of that moment. Other calls only replace its rows.
     */
    private DefaultTableModel DataModel;

    /**
     * Mode texts, picked by GetAlarmModeString from the set's alarm mode.
     */
    private String szAlarmModePower;
    private String szAlarmModePeak;
    private String szAlarmModeRMS;
    private String szAlarmModeRMSAndPeak;

    /**
     * Extra pixels added to each column's measured width on top of the column margin.
     */
    private static final int CELL_PADDING = 10;
    

    /*******************************************************************************************
     *  Constructors
     *******************************************************************************************/
    
    public AlarmBandFrame () {
        // Only iconifying is allowed; UpdateGUI sets the size to fit the content instead of
        // leaving it to the user.
        super ("",                 // title
                false,             // resizable
                false,             // closable
                false,             // maximizable
                true);              // iconifiable

        // Init fills in default formats and texts, so SetData works even if SetLanguage or
        // SetNumberFormat is never called.
        Init ();
    }

    /*******************************************************************************************
     *  Methods
     *******************************************************************************************/

    public void SetData (AlarmBandSet BandSet)
     {
        // A null set leaves the frame and its previous content as they were.
        if (BandSet != null)
        {
            this.BandSet = BandSet;
            
            // The content pane is emptied and given a fresh GridBagLayout on each call, because
            // UpdateGUI adds every component anew.
            getContentPane().setLayout(new GridBagLayout());
            getContentPane().removeAll();

            // The field is static, so this choice is shared by every AlarmBandFrame, and the
            // latest SetData in any of them decides it.
            bShowPreWarnCol = this.BandSet.IsShowPreWarnCol();
            
            // With the pre-warn column the table needs 7 columns, otherwise 6; a model of the
            // other width is replaced rather than reused.
            if (DataModel == null || DataModel.getColumnCount() != (bShowPreWarnCol ? 7 : 6))
            {
                // no DataModel created yet, or its columns do not match - create now

                DataModel = new DefaultTableModel()
                  {
                    @Override
                    public boolean isCellEditable (int row, int col)
                     {
                        // All cells are read-only; the table only displays values.
                        return false;
                    }
                  };

                DataModel.addColumn (szColName);
                DataModel.addColumn (szColLoCutOf);
                DataModel.addColumn (szColHiCutOf);
                if (bShowPreWarnCol == true) DataModel.addColumn (szColPreWarn);
                DataModel.addColumn (szColWarn);
                DataModel.addColumn (szColAlarm);
                DataModel.addColumn (szColValue);
            }
            else
            {
                // display of an older data set - delete all old data

                int nRowCount = DataModel.getRowCount();
                // Removing row 0 nRowCount times empties the model; the count is taken beforehand
                // because the row count shrinks with each removal.
                for (int nRow = 0; nRow < nRowCount; nRow++)
                    DataModel.removeRow(0);
            }

            UpdateGUI ();
        }
    }

    /**
     * A null argument keeps the current format; new formats apply at the next SetData, when the
     * rows are rebuilt.
     */
    public void SetNumberFormat (NumberFormator NumFormX, NumberFormator NumFormY)
    {
        if (NumFormX != null) NumericFormatX = NumFormX;
        if (NumFormY != null) NumericFormatY = NumFormY;
    }

    public void SetLanguage (LanguageManager LangMan)
    {
        // Unlike SetNumberFormat, this rejects a null argument with an exception.
        if (LangMan == null) throw new NullPointerException();

        szColName = LangMan.GetText("Text Alarm Info Column 1", "Name");
        szColLoCutOf = LangMan.GetText("Text Alarm Info Column 2", "Lo Cutoff");
        szColHiCutOf = LangMan.GetText("Text Alarm Info Column 3", "Hi Cutoff");
        szColPreWarn = LangMan.GetText("Text Alarm Info Column 7", "Pre Warn");
        szColWarn = LangMan.GetText("Text Alarm Info Column 4", "Warn");
        szColAlarm = LangMan.GetText("Text Alarm Info Column 5", "Alarm");
        szColValue = LangMan.GetText("Text Alarm Info Column 6", "Value");

        // All four mode texts are set here, including the combined RMS and peak one.
        szAlarmModePower = LangMan.GetText("Alarm Mode Text Power RMS", "Bandtype: Total Power (RMS)");
        szAlarmModePeak  = LangMan.GetText("Alarm Mode Text Max Peak", "Bandtype: Peak");
        szAlarmModeRMS   = LangMan.GetText("Alarm Mode Text RMS", "Bandtype: RMS");
        szAlarmModeRMSAndPeak = LangMan.GetText("Alarm Mode Text RMS and Peak", "Bandtype: Peak and RMS");
    }

    /**
     * Runs from the constructor, before any text or format has been set, so the values set here
     * apply until SetLanguage or SetNumberFormat replaces them.
     */
    private void Init ()
    {
        if (NumericFormatX == null) NumericFormatX = new NumberFormator(1,0);
        if (NumericFormatY == null) NumericFormatY = new NumberFormator(1,2);

        if (szAlarmModePower == null) // when no language has been set -> call manually
        {
            szAlarmModePower = BasicApplet.GetInstance().
              GetText("Alarm Mode Text Power RMS", "TOTAL POWER (RMS) IN BAND");
            szAlarmModePeak  = BasicApplet.GetInstance().
              GetText("Alarm Mode Text Max Peak", "MAX PEAK IN BAND");
            szAlarmModeRMS   = BasicApplet.GetInstance().
              GetText("Alarm Mode Text RMS", "RMS IN BAND");
        }

        szColName = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 1", "Name");
        szColLoCutOf = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 2", "Lo Cutoff");
        szColHiCutOf = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 3", "Hi Cutoff");
        szColPreWarn = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 7", "Pre Warn");
        szColWarn = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 4", "Warn");
        szColAlarm = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 5", "Alarm");
        szColValue = BasicApplet.GetInstance ().
          GetText ("Text Alarm Info Column 6", "Value");
    }

    /**
     * Expects SetData to have prepared the model and the emptied GridBagLayout pane; adds the
     * title, the mode line and the table in that order.
     */
    private void UpdateGUI ()
    {
        GridBagLayout MasterLayout = (GridBagLayout)getContentPane().getLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        // REMAINDER puts each component on its own row, and weightx 1 with BOTH fill stretches
        // each one to the full width.
        GbConstraints.gridwidth  = GridBagConstraints.REMAINDER;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 0.0;
        GbConstraints.insets     = new Insets (5, 5, 0, 5);
        GbConstraints.fill       = GridBagConstraints.BOTH;

        // Title

        JLabel TitleLabel = new JLabel (BandSet.GetTitle());
        TitleLabel.setForeground (Color.black);
        MasterLayout.setConstraints (TitleLabel, GbConstraints);
        getContentPane().add(TitleLabel);

        // Alarm mode text

        GbConstraints.insets.top = 0;

        JLabel AlarmModeLabel = new JLabel (GetAlarmModeString(BandSet.GetAlarmMode()));
        AlarmModeLabel.setForeground (Color.black);
        MasterLayout.setConstraints (AlarmModeLabel, GbConstraints);
        getContentPane().add(AlarmModeLabel);

        // Table

        JTable AlarmInfoTable = new JTable (DataModel);
        AlarmInfoTable.getTableHeader().setReorderingAllowed (false);
        AlarmInfoTable.getTableHeader().setResizingAllowed (false);
        AlarmInfoTable.setRowSelectionAllowed (false);
        AlarmInfoTable.setColumnSelectionAllowed (false);

        // Rows are filled before the renderer is built because the renderer takes the colours
        // FillTableData returns, one per band in row order.
        Color[] aDisplayColors = FillTableData ();
        AlarmCellRenderer MyRenderer = new AlarmCellRenderer (aDisplayColors,
          DataModel.getColumnCount());
        // Columns 0 to 5 exist in both layouts; column 6 exists only when the pre-warn column is
        // shown.
        AlarmInfoTable.getColumnModel().getColumn(0).setCellRenderer (MyRenderer);
        AlarmInfoTable.getColumnModel().getColumn(1).setCellRenderer (MyRenderer);
        AlarmInfoTable.getColumnModel().getColumn(2).setCellRenderer (MyRenderer);
        AlarmInfoTable.getColumnModel().getColumn(3).setCellRenderer (MyRenderer);
        AlarmInfoTable.getColumnModel().getColumn(4).setCellRenderer (MyRenderer);
        AlarmInfoTable.getColumnModel().getColumn(5).setCellRenderer (MyRenderer);
        if (bShowPreWarnCol == true) AlarmInfoTable.getColumnModel().getColumn(6).setCellRenderer (MyRenderer);

        // Widths are measured after the renderer is attached, because SetColumnWidths measures
        // cells through the renderers the table uses.
        SetColumnWidths(AlarmInfoTable);

        GbConstraints.insets.top = 5;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.right = 0;

        // Both scroll bars are off, so the preferred size set below must show every row and the
        // header at once.
        JScrollPane TablePane = new JScrollPane (AlarmInfoTable);
        TablePane.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        TablePane.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        MasterLayout.setConstraints (TablePane, GbConstraints);
        getContentPane().add(TablePane);

        // The preferred height is the table's own height plus the header's plus 2 pixels, so no
        // row is cut off.
        Dimension TableDim = new Dimension (AlarmInfoTable.getPreferredSize().width,
          AlarmInfoTable.getPreferredSize().height + 2 +
          AlarmInfoTable.getTableHeader().getPreferredSize().height);
        TablePane.setPreferredSize (TableDim);

        // The frame takes the size its content prefers, which is how it fits a table with any
        // number of rows.
        setSize (getPreferredSize());
    }

    /**
     * An unknown mode gives an empty string, so the mode line is blank rather than left out.
     */
    private String GetAlarmModeString (int nMode)
    {
        String szAlarmMode = null;

        switch (nMode)
        {
            case AlarmBandSet.ALARM_MODE_POWER_RMS:
                szAlarmMode = szAlarmModePower;
                break;
            case AlarmBandSet.ALARM_MODE_MAX_PEAK:
                szAlarmMode = szAlarmModePeak;
                break;
            case AlarmBandSet.ALARM_MODE_RMS:
                szAlarmMode = szAlarmModeRMS;
                break;

            case AlarmBandSet.ALARM_MODE_RMS_AND_PEAK:
                szAlarmMode = szAlarmModeRMSAndPeak;
                break;
                
            default:
                szAlarmMode = "";
        }

        return szAlarmMode;
    }

    /**
     * Adds one row to DataModel per band and returns the bands' state colours in the same order;
     * the loop counter indexes bands, which are the rows.
     */
    private Color[] FillTableData ()
    {
        AbstractAlarmBand[] aAlarmBands = BandSet.GetAlarmBands();
        Color[] aDisplayColors = new Color[aAlarmBands.length];

        for (int nCol = 0; nCol < aAlarmBands.length; nCol++)
        {
            String[] aszRow = null;

            if (bShowPreWarnCol == true)
                aszRow = new String[7];
            else
                aszRow = new String[6];

            float fLo = aAlarmBands[nCol].GetLoCutoff ();
            float fHi = aAlarmBands[nCol].GetHiCutoff ();

            aszRow[0] = aAlarmBands[nCol].GetTitle ();
            // Infinite cutoffs show as empty cells.
            aszRow[1] = (Float.isInfinite (fLo) == true ?
              "" : NumericFormatX.GetFormattedString (fLo));
            aszRow[2] = (Float.isInfinite (fHi) == true ?
              "" : NumericFormatX.GetFormattedString (fHi));

            // nRowIndex is the next cell within the row, so the optional pre-warn cell shifts the
            // rest one place right: without it, warn, alarm and value go to cells 3, 4 and 5; with
            // it, to 4, 5 and 6.
            int nRowIndex = 3;

            if (bShowPreWarnCol == true)
            {
                // A level of negative infinity shows as "-".
                if (aAlarmBands[nCol].GetPreWarningLevel () == Float.NEGATIVE_INFINITY)
                    aszRow[nRowIndex] = "-";
                else
                    aszRow[nRowIndex] = NumericFormatY.GetFormattedString
                    (aAlarmBands[nCol].GetPreWarningLevel ());
                nRowIndex++;
            }

            if (aAlarmBands[nCol].GetWarningLevel () == Float.NEGATIVE_INFINITY)
                aszRow[nRowIndex] = "-";
            else
                aszRow[nRowIndex] = NumericFormatY.GetFormattedString
                (aAlarmBands[nCol].GetWarningLevel ());
            nRowIndex++;

            if (aAlarmBands[nCol].GetAlarmLevel () == Float.NEGATIVE_INFINITY)
                aszRow[nRowIndex] = "-";
            else
                aszRow[nRowIndex] = NumericFormatY.GetFormattedString
                (aAlarmBands[nCol].GetAlarmLevel ());
            nRowIndex++;

            aszRow[nRowIndex] = NumericFormatY.GetFormattedString (aAlarmBands[nCol].GetRealValue ());
            DataModel.addRow (aszRow);

            aDisplayColors[nCol] = aAlarmBands[nCol].GetAlarmStateColor ();
        }

        return aDisplayColors;
    }

    /**
     * Sizes each column to its widest content, taking the larger of the header's preferred width
     * and every cell's, measured through the table's renderers. Example: a widest cell of 60
     * pixels with a margin of 1 gives 60 + 1 + 10 = 71.
     */
    private void SetColumnWidths (JTable BandTable)
    {
        TableColumnModel ColModel = BandTable.getColumnModel();
        int nMargin = ColModel.getColumnMargin();
        int nRowCount = DataModel.getRowCount();

        TableCellRenderer HeaderRenderer = BandTable.getTableHeader().getDefaultRenderer();

        for (int nCol = ColModel.getColumnCount() - 1; nCol >= 0; nCol--)
        {
            // Determine widest cell in column

            TableColumn TabCol = ColModel.getColumn (nCol);
            // The model index is used to read this view column's data; with reordering switched
            // off it equals nCol.
            int nColumnIndex = TabCol.getModelIndex();
            Component CellComp = HeaderRenderer.getTableCellRendererComponent (
              BandTable, TabCol.getHeaderValue(), false, false, -1, nCol);
            int nMaxWidth = CellComp.getPreferredSize().width;

            for (int nRow = nRowCount - 1; nRow >= 0; nRow--)
            {
                TableCellRenderer CellRend = BandTable.getCellRenderer (nRow, nCol);
                CellComp = CellRend.getTableCellRendererComponent (
                  BandTable, DataModel.getValueAt (nRow, nColumnIndex), false, false,
                  nRow, nCol);
                nMaxWidth = Math.max (nMaxWidth, CellComp.getPreferredSize().width);
            }

            TabCol.setPreferredWidth (nMaxWidth + nMargin + CELL_PADDING);
        }
    }

} // class AlarmBandFrame
