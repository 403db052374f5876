package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.components.renderer.BorderCellRenderer;
import pritenix.components.renderer.CellData;
import pritenix.components.workspace.InternalPanel;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.tools.report.FindingInfoProvider;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.TextCell;
import pritenix.webomt.data.user.UserInfo;

/**
 * Read-only JTable that shows the cells of a FindingElement's finding as a grid whose first row
 * acts as the header; each rebuild replaces the whole table model.
 */
public class FindingTable extends JTable implements LocaleListener {

    /**
     * Init loads the header texts before it builds the table, so new default cells get translated
     * labels.
     */
    public FindingTable(FindingElement FindingEle) {

        this.FindingEle = FindingEle;

        Init();
    }

    /** Checks if a specific table cell is editable. 
    *
    * @param nRow row of the cell
    * @param nColumn column of the cell
    */
    public boolean isCellEditable(int nRow, int nColumn) {

        // Always false, whatever the installed model answers, so cells never open an editor
        // through this table.
        return false;
    }

    /** Language change listener method.
    *
    * @param NewLocale the new language locale.
    */
    public void LocaleHasChanged(Locale NewLocale) {

        // A null locale keeps the current header texts. Only the stored texts change; cells that
        // already exist keep their labels.
        if (NewLocale != null) {

            InitLanguage(NewLocale);
        }
    }

    public void SetContext(FindingElement Context) {

        FindingEle = Context;
        // A null context is replaced by an empty FindingElement during the rebuild.
        UpdateTable();
    }

    public FindingElement GetContext() {

        return FindingEle;
    }
    
    public int[] GetEditableColumnIndeces() {

        // Column 0 holds the diagnostic code and column 2 the defect code, as filled in
        // CreateFindingGenericCells.
        return new int[] { 0, 2 };
    }

    /** This method does not immediately update the UI, further request must be queued.
    *
    * @param nX upper left x coord.
    * @param nY upper left y coord.
    * @param nW width of the area.
    * @param nH height of the area.
    */
    public void paintImmediately(int nX, int nY, int nW, int nH) {

        // We disable the immediate updating of the table once it is inside the template editor
        boolean bEditorMode = false;
        InternalPanel IntPanel = null;
        // Look for the the parent frame
        Container Con = this;
        Container Parent;

        // Walks up to the root or the first TemplateEditor. IntPanel is overwritten at each level,
        // so it ends as the InternalPanel closest to the editor.
        while (true) {

            Parent = Con.getParent();

            if (Parent instanceof TemplateEditor) {

                bEditorMode = true;
                break;

            } else if (Parent instanceof InternalPanel) {
                
                IntPanel = (InternalPanel)Parent;
                
            } else if (Parent == null) {

                break;
            }

            Con = Parent;            
        }

        // Outside the editor this paints as a plain JTable; inside it, nothing is painted here and
        // only the panel's parent is asked to repaint.
        if (bEditorMode == false) {
            
            super.paintImmediately(nX, nY, nW, nH);

        } else {

            // An already existing internal panel frame tells us that we have to 
            // repaint everything (repainting a single cell won't do that for us)
            if (IntPanel != null) {

                // We have to propagate this outside of the table and the viewport to the scrollpane
                // in order to achieve a repaint of the entire frame
                IntPanel.getParent().repaint();
            }
        }
    }

    /** Updates the entire table.
     */
    public void UpdateTable() {
        
        // Replacing null here means every later step can read FindingEle without a null check.
        if (FindingEle == null) {

            FindingEle = new FindingElement();
        }
        
        if (FindingEle.getFindingObj() == null) {
            
            // A null logged-in user throws on the next line, because its id is read without a
            // check.
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        
            Finding New = new Finding();
            New.setFindingId(-1);
            New.setInspectorId(UserLoggedIn.getUserId());
            // Stored as whole seconds in an int, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
            // The int holds at most 2,147,483,647 seconds.
            New.setReportingDate((int)(System.currentTimeMillis() / 1000L));
            
            FindingEle.setFindingObj(New);
        }

        // Read characteristics and build the table
        CreateFindingGenericCells();
        // Must run after CreateFindingGenericCells, because InitTable reads the cells that step
        // creates or fills.
        InitTable();
    }

    public void UpdateTableRowHeights() {

        int nRows = getRowCount();

        for (int nRow = 0; nRow < nRows; nRow++) {            

            UpdateTableRowHeight(nRow);
        }
    }

    /**
     * Sets the row to the tallest preferred height among its cells, measured at the current column
     * widths so that wrapped text counts. This is also called from the renderer.
     */
    public void UpdateTableRowHeight(int nRow) {

        setIgnoreRepaint(true);

        // Setup an array where we keep the maximal height for a row
        int nRows = getRowCount();
        int nCols = getColumnCount();
        int[] nMaxRowHeight = new int[nRows];

        for (int nCol = 0; nCol < nCols; nCol++) {

            // Get the component of the cell (it is within the cell data)
            Object ValueAt = getModel().getValueAt(nRow, nCol);
            // Every model value must be a CellData wrapping a Component, or the cast throws.
            Component SizeComp = (Component) ((CellData) ValueAt).getObject();

            // Adjust to a re-creatable component in order to get a real preferred size
            if (SizeComp instanceof AlignedArea) {

                AlignedArea AlArea = (AlignedArea) SizeComp;
                SizeComp = new AlignedArea(AlArea.GetTextCell());
            }

            Dimension Size = ComponentSizer.GetPreferredSize(SizeComp, getColumnModel().getColumn(nCol).getWidth());

            // Find the max height in a row
            nMaxRowHeight[nRow] = Math.max(nMaxRowHeight[nRow], Size.height);
        }

        int nTableRowHeight = getRowHeight(nRow);
        // setRowHeight rejects heights below 1. Skipping an unchanged height avoids another resize
        // each time the renderer calls in.
        if (nMaxRowHeight[nRow] >= 1 && nTableRowHeight != nMaxRowHeight[nRow]) {

            setRowHeight(nRow, nMaxRowHeight[nRow]);
        }

        setIgnoreRepaint(false);

    }

    /** Do some special initializations for the table. Keep out double initializations.
     */
    private void Init() {

        // Read resource bundle for table header names
        InitLanguage(Locale.getDefault());

        // The table is display-only: no selection, and no column moving or resizing.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(false);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);

        // Read characteristics and build the table
        UpdateTable();
    }

    private void InitLanguage(Locale LangLocale) {

        // Read resource bundle for table header names
        ResourceBundle TextBundle = null;

        try {

            // When the bundle is missing, TextBundle stays null and is passed to GetText as null.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

        } catch (MissingResourceException Exc) {

            Logger.warn("Missing language file: ", Exc);
        }

        szTableHeaderDiagnosticCode = LanguageLoader.GetText(TextBundle, "label.header_diagnostic_code", "Diagnostic code");
        szTableHeaderDiagnosticName = LanguageLoader.GetText(TextBundle, "label.header_diagnostic_name", "Diagnostic name");
        szTableHeaderDefectCode = LanguageLoader.GetText(TextBundle, "label.header_defect_code", "Defect code");
        szTableHeaderDefectName = LanguageLoader.GetText(TextBundle, "label.header_defect_name", "Defect name");

    }

    private Finding GetFindingContext() {

        Finding FindingObj = null;

        if (FindingEle != null) {

            FindingObj = FindingEle.getFindingObj();
        }

        return FindingObj;
    }

    /** Creates a list of GenericCells from the findings related the context
     */
    private void CreateFindingGenericCells() {

        // Row 0 is the header and row 1 the values.
        int nRows = 2;
        
        Finding FindingObj = GetFindingContext();
        // UpdateTable has already made sure a finding exists, so FindingObj is not null here.
        // Stored cells must be TextCells at least 2×4 in size.
        GenericCell[][] aFindingCells = FindingObj.getFindingCells();
        
        // Create internal auto wrapping text cells
        if (aFindingCells == null) {
            
            aFindingCells = CreateDefaultCells(nRows);
            FindingObj.setFindingCells(aFindingCells);
            
        } else {
            
            ((TextCell)aFindingCells[1][1]).setWrapEnabled(true);
            ((TextCell)aFindingCells[1][3]).setWrapEnabled(true);
        }
        
        ((TextCell)aFindingCells[1][0]).setValue(FindingObj.getDiagnosticCode());
        
        // One provider serves both lookups. The diagnostic lookup must come before setCodeType
        // switches it to DEFECT_CODE, and the provider is left on DEFECT_CODE afterwards. A code
        // with no definition shows a single space.
        FindingInfoProvider provider = FindingInfoProvider.GetInstance(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE);
        String szDiagName = provider.getCodeValue(FindingObj.getDiagnosticCode());
        ((TextCell)aFindingCells[1][1]).setValue((szDiagName == null) ? " " : szDiagName);
        
        ((TextCell)aFindingCells[1][2]).setValue(FindingObj.getDefectCode());
        provider.setCodeType(FindingDefinitionHandler.DefinitionType.DEFECT_CODE);
        String szDefectName = provider.getCodeValue(FindingObj.getDefectCode());
        ((TextCell)aFindingCells[1][3]).setValue((szDefectName == null) ? " " : szDefectName);
    }

    /**
     * Builds a new model from the finding's cells. If a cell is not a TextCell, the build stops
     * and the previous model stays in place.
     */
    private void InitTable() {

        // GenericCell -> JTable variables
        GenericCell[][] aCells;
        GenericCell oCell;
        PointAlignedComponent[][] aatableData;
        String[] aszColumnNames;
        
        // Wrapping table variables
        int[] nMaxRowHeight;
        int[] nMaxColWidth;

        try {

            // Read generic cells from context
            aCells = FindingEle.getFindingObj().getFindingCells();

            // aCells[0] sets the column count, so an empty array throws here; that exception is
            // not caught below.
            int nRows = aCells.length;
            int nCols = aCells[0].length;

            nMaxRowHeight = new int[nRows];
            nMaxColWidth = new int[nCols];

            aatableData = new PointAlignedComponent[nRows][nCols];


            for (int nRow = 0; nRow < nRows; nRow++) {

                for (int nCol = 0; nCol < aatableData[nRow].length; nCol++) {

                    oCell = aCells[nRow][nCol];

                    aatableData[nRow][nCol] = GenericTableConverter.fill1JTableCell((TextCell) oCell);
                }
            }

            // Create the rest of the table
            Object[][] aaCellData = new CellData[nRows][aatableData[0].length];
            
            // A single border instance is shared by every cell.
            LinesBorder tempGBorder = new LinesBorder(new Color(FindingEle.getBorderColor()), FindingEle.getBorderSize());
            
            for (int nRow = 0; nRow < nRows; nRow++) {

                for (int nCol = 0; nCol < aatableData[nRow].length; nCol++) {

                    AlignedLabel ALabel = new AlignedLabel((TextCell) aCells[nRow][nCol]);
                    Dimension LabelSize = ComponentSizer.GetPreferredSize(ALabel, 100);
                    ALabel.SetPreferredSize(LabelSize);
                    // The label is measured at width 100, then the cell at that width capped at
                    // 200. For example, a label width of 150 measures the cell at 150, and 260
                    // measures it at 200.
                    Dimension PrefSize = ComponentSizer.GetPreferredSize((Component) aatableData[nRow][nCol], Math.min(200, LabelSize.width));
                    aatableData[nRow][nCol].SetPreferredSize(PrefSize);

                    // Find the max width in a column
                    nMaxColWidth[nCol] = Math.max(PrefSize.width, nMaxColWidth[nCol]);

                    // Find the max height in a row
                    nMaxRowHeight[nRow] = Math.max(PrefSize.height, nMaxRowHeight[nRow]);

                    aaCellData[nRow][nCol] = new CellData(aatableData[nRow][nCol], tempGBorder);
                }
            }

            // Build the column names
            aszColumnNames = GenericTableConverter.buildJTableColumnNames(aCells);

            // The model keeps the local arrays. Its column count comes from the column names,
            // which must not exceed the cell columns or getValueAt goes out of range.
            setModel(new AbstractTableModel() {

                public String getColumnName(int column) {

                    return aszColumnNames[column].toString();
                }

                public int getRowCount() {

                    return aaCellData.length;
                }

                public int getColumnCount() {

                    return aszColumnNames.length;
                }

                public Object getValueAt(int row, int col) {

                    return aaCellData[row][col];
                }

                public boolean isCellEditable(int row, int column) {
                    
                    return true;
                }

                public void setValueAt(Object value, int row, int col) {

                    aaCellData[row][col] = value;
                    fireTableCellUpdated(row, col);
                }
            });

            GenericTableConverter.readAndSetBorderInfoForJTable(FindingEle, this);
            // Remove the table header
            setTableHeader(null);
            setEnabled(true);
            // Show no grid lines (we need no lines to indicate the segmentation of the table)
            setShowGrid(false);
            setIntercellSpacing(new Dimension(0, 0));

            setDefaultRenderer(Object.class, new BorderCellRenderer() {

                public Component getTableCellRendererComponent(JTable ReportTable, Object CellValue, boolean bSelected, boolean bFocus, 
                        int nRow, int nColumn) {

                    // Rendering column 1 re-measures the whole row, so a wrapping diagnostic name
                    // can grow it. The height check in UpdateTableRowHeight stops repeated
                    // resizing.
                    if (nColumn == 1) {
                        
                        UpdateTableRowHeight(nRow);
                    }

                    return super.getTableCellRendererComponent(ReportTable, CellValue, bSelected, bFocus, nRow, nColumn);
                }
            });

            TableColumnModel columnModel = getColumnModel();
            
            // At least 4 columns are required, or getColumn(3) throws. Code columns may grow 100
            // px past their measured width, and name columns up to three times it; a measured 80
            // gives a maximum of 180 or 240.
            columnModel.getColumn(0).setMinWidth(50);
            columnModel.getColumn(0).setPreferredWidth(nMaxColWidth[0]);
            columnModel.getColumn(0).setMaxWidth(nMaxColWidth[0] + 100);
            columnModel.getColumn(1).setMinWidth(50);
            columnModel.getColumn(1).setPreferredWidth(nMaxColWidth[1]);
            columnModel.getColumn(1).setMaxWidth(nMaxColWidth[1] * 3);
            columnModel.getColumn(2).setMinWidth(50);
            columnModel.getColumn(2).setPreferredWidth(nMaxColWidth[2]);
            columnModel.getColumn(2).setMaxWidth(nMaxColWidth[2] + 100);
            columnModel.getColumn(3).setMinWidth(50);
            columnModel.getColumn(3).setPreferredWidth(nMaxColWidth[3]);
            columnModel.getColumn(3).setMaxWidth(nMaxColWidth[3] * 3);
            
            for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++) {
                
                setIgnoreRepaint(true);
                // A measured height of 0 makes setRowHeight throw IllegalArgumentException, and
                // that exception is not caught.
                setRowHeight(nRowIndex, nMaxRowHeight[nRowIndex]);
                setIgnoreRepaint(false);
            }

        } catch (ClassCastException Exc) {

            // Only cell type errors are caught; other exceptions propagate.
            Logger.error("This converter converts only tables containing TextCells.", Exc);
            // To avoid uninitialized vars, we just stop initialization here
        }
    }

    /** Creates a default text cell for the findings table. */
    private TextCell CreateDefaultCell() {

        // Default value cell: 12 pt plain SansSerif, black on white, no wrapping, empty value.
        TextCell NewCell = new TextCell();

        NewCell.setAlignment(0);
        NewCell.setBGColor(Color.WHITE.getRGB());
        NewCell.setCellDatatype(0);
        NewCell.setDoAlign(true);
        NewCell.setFGColor(Color.BLACK.getRGB());
        NewCell.setFontSize(12);
        NewCell.setFontStyle(Font.PLAIN);
        NewCell.setFontType("SansSerif");
        NewCell.setGridwidth(1);
        NewCell.setOffset(0);
        NewCell.setPrefOffset(40);
        NewCell.setRightGridwidth(1);
        NewCell.setValue("");
        NewCell.setWrapEnabled(false);

        return NewCell;

    }

    private GenericCell[][] CreateDefaultCells(int nRows) {

        TextCell[][] aDefaultCells = new TextCell[nRows][4];

        // Initialize the default cells
        for (int nColumnIndex = 0; nColumnIndex < 4; nColumnIndex++) {

            for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++) {

                aDefaultCells[nRowIndex][nColumnIndex] = CreateDefaultCell();
            }
        }

        // Header labels are copied into the cells in the current language and stored with the
        // finding.
        aDefaultCells[0][0].setValue(szTableHeaderDiagnosticCode);
        aDefaultCells[0][0].setFontStyle(Font.BOLD);
        
        aDefaultCells[0][1].setValue(szTableHeaderDiagnosticName);
        aDefaultCells[0][1].setFontStyle(Font.BOLD);
        
        aDefaultCells[0][2].setValue(szTableHeaderDefectCode);
        aDefaultCells[0][2].setFontStyle(Font.BOLD);
        
        aDefaultCells[0][3].setValue(szTableHeaderDefectName);
        aDefaultCells[0][3].setFontStyle(Font.BOLD);
        
        for (int nRowIndex = 1; nRowIndex < nRows; nRowIndex++) {

            // Only the name columns of value rows get alignment -1 and wrapping.
            aDefaultCells[nRowIndex][1].setAlignment(-1);
            aDefaultCells[nRowIndex][1].setWrapEnabled(true);
        }

        for (int nRowIndex = 1; nRowIndex < nRows; nRowIndex++) {

            aDefaultCells[nRowIndex][3].setAlignment(-1);
            aDefaultCells[nRowIndex][3].setWrapEnabled(true);
        }

        return aDefaultCells;
    }

    // ---------------------------------------------------------------------
    // Private members
    // ---------------------------------------------------------------------

    private FindingElement FindingEle;
    private String szTableHeaderDiagnosticCode;
    private String szTableHeaderDiagnosticName;
    private String szTableHeaderDefectCode;
    private String szTableHeaderDefectName;
    private static final int FINDING_TABLE_COLUMNS = 4;

    // The following line is for logging purpose only
    private static Log Logger = LogFactory.getLog("omt");
    private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
}
