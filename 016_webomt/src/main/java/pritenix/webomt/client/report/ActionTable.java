/*
 * Shows the corrective actions of one finding as a read-only Swing table: the first row holds the
 * column titles and each further row shows one action. UpdateTable drives the work. It makes sure
 * a finding exists, CreateActionGenericCells builds or resizes the finding's six-column TextCell
 * grid and writes the action data into it, and InitTable turns that grid into sized cell
 * components, a table model and column widths. The grid is stored back on the finding, so its
 * cells carry over from one update to the next. Row heights are recomputed before every paint
 * against the current column widths. Inside a TemplateEditor, immediate painting is replaced by a
 * repaint of the enclosing panel.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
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
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.report.FindingInfoProvider;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.TextCell;
import pritenix.webomt.data.user.UserInfo;

/**
 * Implements LocaleListener so that a locale change reaches InitLanguage; the finding element in
 * FindingEle is the state shared by every method below.
 */
public class ActionTable extends JTable implements LocaleListener
{
    /**
     * The element is kept as given, and null is allowed. Init loads the texts for the default
     * locale before it builds the cells, because a new header row takes its titles from those
     * texts.
     */
    public ActionTable(FindingElement FindingEle)
    {
        this.FindingEle = FindingEle;
        Init();
    }
    
    /**
     * Returning false blocks editing through this table, even though the model installed by
     * InitTable reports every cell as editable.
     */
    @Override
    public boolean isCellEditable(int nRow, int nColumn)
    {
        return false;
    }
    
    public void LocaleHasChanged(Locale NewLocale)
    {
        // Only the header text fields are reloaded. Cells already built keep their titles, because
        // CreateCells writes titles only into a header row it creates itself.
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }
    
    /**
     * A null context is allowed: UpdateTable replaces it with an empty FindingElement that holds a
     * new placeholder finding.
     */
    public void SetContext(FindingElement Context)
    {
        this.FindingEle = Context;
        UpdateTable();
    }
    
    public FindingElement GetContext()
    {
        return FindingEle;
    }
    
    /**
     * Returns null when there is no element or no finding. Otherwise it returns the finding's own
     * array in its stored order, which need not match row order; CreateActionGenericCells places
     * rows by position index instead.
     */
    public Action[] GetActionContext()
    {
        Finding FindingObj = null;
        Action[] aActionsEle = null;
        if(null != FindingEle)
        {
            FindingObj = FindingEle.getFindingObj();
            if(null != FindingObj)
            {
                aActionsEle = FindingObj.getActions();
            }
        }
        
        return aActionsEle;
    }
    
    /**
     * This method returns a sorted array of integers with all 
     * the indeces (model coordinates) of all columns that may 
     * be edited by the user.
     * 
     * @return    An int array, constituting all the user editable columns.
     */
    public int[] GetEditableColumnIndeces()
    {
        // Column 1 (the looked-up correction name) and column 4 (the inspector name) are left out.
        // STATUS_COLUMN is 2, which keeps the array sorted.
        return new int[]{0, STATUS_COLUMN, 3, 5};
    }
    
    /**
     * Called from Init and from SetContext. It must run after InitLanguage, because a freshly
     * built header row takes its titles from the loaded texts.
     */
    public void UpdateTable()
    {
        if(null == FindingEle)
        {
            FindingEle = new FindingElement();
        }
        
        if(null == FindingEle.getFindingObj())
        {
            // A placeholder finding gets id -1, the logged-in user as inspector and the current
            // time in whole seconds. That is the unit CreateActionGenericCells later multiplies by
            // 1000.
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
            Finding New = new Finding();
            New.setFindingId(-1);
            New.setInspectorId(UserLoggedIn.getUserId());
            New.setReportingDate((int) (System.currentTimeMillis() / 1000));
            
            FindingEle.setFindingObj(New);
        }

        // The cells come first, because InitTable reads the grid that CreateActionGenericCells
        // stores on the finding.
        CreateActionGenericCells();
        InitTable();
    }
    
    /**
     * Called from paintComponent on every paint, so row heights follow any change in column
     * widths.
     */
    public void UpdateTableRowHeights()
    {
        int nRows = getRowCount();
        for(int nRow = 0; nRow < nRows; ++nRow)
        {
            UpdateTableRowHeight(nRow);
        }
    }
    
    /**
     * Gives the row the largest preferred height of its cells, each measured at its column's
     * current width. Only row nRow's entry of the array is used.
     */
    public void UpdateTableRowHeight(int nRow)
    {
        setIgnoreRepaint(true);
        
        int nRows = getRowCount();
        int nCols = getColumnCount();
        int[] nMaxRowHeight = new int[nRows];
        
        for(int nCol = 0; nCol < nCols; ++nCol)
        {
            //------------- Determine and set row heights -------------//
            Object ValueAt = getModel().getValueAt(nRow, nCol);
            // Each model value must be the CellData that InitTable installed. Any other value type
            // throws ClassCastException here.
            Component SizeComp = (Component)((CellData) ValueAt).getObject();
            if (SizeComp instanceof AlignedArea)
            {
                AlignedArea AlArea = (AlignedArea) SizeComp;
                // Size a fresh area built from the text cell instead
                // of the displayed component.
                SizeComp = new AlignedArea(AlArea.GetTextCell());
            }
                
            // Get the new preferred size of this component
            Dimension Size = ComponentSizer.GetPreferredSize(SizeComp,
                this.getColumnModel().getColumn(nCol).getWidth());
            nMaxRowHeight[nRow] = Math.max(nMaxRowHeight[nRow], Size.height);
        }
        
        int nTableRowHeight = getRowHeight(nRow);
        // JTable.setRowHeight rejects heights below 1, so a row whose cells all report zero height
        // keeps its old height.
        if(nMaxRowHeight[nRow] >= 1)
        {
            // An unchanged height is skipped because setRowHeight resizes and repaints the table,
            // and this code runs during paintComponent.
            if(nTableRowHeight != nMaxRowHeight[nRow])
            {
                setRowHeight(nRow, nMaxRowHeight[nRow]);
            }
        }
        
        setIgnoreRepaint(false);
    }
    
    /**
     * Decides whether to paint now by climbing the ancestors of this table. In a TemplateEditor
     * the region is left to a later repaint of the enclosing panel.
     */
    @Override
    public void paintImmediately(int nX, int nY, int nW, int nH)
    {
        // ----------------- Find out, if we are in editor mode or not ---
        boolean bEditorMode = false;
        InternalPanel IntPanel = null;

        Container Con = ActionTable.this;
        Container Parent = null;
        // The climb stops at the first TemplateEditor or at the top of the hierarchy. IntPanel
        // ends up as the last InternalPanel passed, which is the one nearest the editor.
        while(true)
        {
            Parent = Con.getParent();
            
            if(Parent instanceof TemplateEditor)
            {
                bEditorMode = true;
                break;
            }
            else if(Parent instanceof InternalPanel)
            {
                IntPanel = (InternalPanel) Parent;
            }
            else if(Parent == null)
            {
                break;
            }
            Con = Parent;
        }
        // ---------------------------------------------------------------
        
        if(bEditorMode == false)
        {
            // Outside an editor the table paints as usual. An InternalPanel ancestor on its own
            // does not change that.
            super.paintImmediately(nX, nY, nW, nH);
        }
        else if(IntPanel != null)
        {
            // In editor mode the panel's parent only gets a repaint request. With no InternalPanel
            // between the table and the editor, this call paints nothing.
            IntPanel.getParent().repaint();
        }
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
        // Heights are fixed before painting, so the rows drawn match the current column widths.
        UpdateTableRowHeights();
        super.paintComponent(g);
    }
    
    public boolean isStatusFieldAt(Point location)
    {
        // rowAtPoint and columnAtPoint return -1 outside the table, and isStatusField turns -1
        // into false.
        int nRow = rowAtPoint(location);
        int nCol = columnAtPoint(location);
        
        return isStatusField(nRow, nCol);
    }
    
    public boolean isStatusField(int nRow, int nColumn)
    {
        // The header row is excluded. For example, (0,2) gives false, (1,2) gives true and (3,1)
        // gives false.
        return ((nColumn == STATUS_COLUMN) && (nRow > HEADER_ROW));
    }
    
    
    
    //=============== PRIVATE METHODS ===============//
    
    
    
    private void Init()
    {
        // Texts are loaded before UpdateTable, because a new header row copies the loaded titles.
        InitLanguage(Locale.getDefault());

        // Row, column and cell selection are all switched off, so clicks select nothing.
        setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(false);
        
        // These settings apply to the header present now. InitTable later removes the header and
        // shows the titles as row 0.
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
        
        UpdateTable();
    }
    
    private void InitLanguage(Locale LangLocale)
    {
        // get the language text out of the correct bundle
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, this is logged and TextBundle stays null. It is then
            // handed to LanguageLoader.GetText together with each key's English text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,
                LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            Logger.warn("Missing language file: ", Exc);
        }
        
        szTableHeaderCorrectionCode = LanguageLoader.GetText(TextBundle,
          "label.header_correction_code", "Correction Code");
        szTableHeaderCorrectionName = LanguageLoader.GetText(TextBundle,
          "label.header_correction_name", "Correction Name");
        szHeaderStatus = LanguageLoader.GetText(TextBundle,
          "label.header_status", "Satus");
        szTableHeaderUrgency = LanguageLoader.GetText(TextBundle,
          "label.header_urgency", "Urgency");
        szTableHeaderInspector = LanguageLoader.GetText(TextBundle,
          "label.header_inspector", "Inspector");
        szTableHeaderComment = LanguageLoader.GetText(TextBundle,
          "label.header_comment", "Comment");
    }
    
    private void CreateActionGenericCells()
    {
        int nRows = 1; // The table should always have at least 
                       // one row (the header!)
        
        Action[] aActionContext = GetActionContext();
        if(null != aActionContext)
        {
            // One row per action plus the header row.
            nRows = 1 + aActionContext.length;
        }
        
        Finding FindingObj = FindingEle.getFindingObj();
        GenericCell[][] aActionCells = FindingObj.getActionCells();
        // CreateCells keeps the existing rows and adds or drops rows to fit. The result is stored
        // back on the finding, so later updates start from it.
        aActionCells = CreateCells(aActionCells, nRows);
        FindingObj.setActionCells(aActionCells);
        
        if(null != aActionContext)
        {
            Action CurrentAction = null;
            // Rows are filled by position index: row nRowIndex+1 shows the action whose
            // getPosIndex() equals nRowIndex, and the loop ends at the first index with no
            // matching action. For example, positions 0, 1 and 3 fill rows 1 and 2 only, and row 3
            // keeps what CreateCells left there. An unbroken run 0..k needs k+1 actions, so the
            // row index stays inside the grid. If two actions share an index, the earlier one in
            // the array wins.
            for(int nRowIndex = 0; ; ++nRowIndex)
            {
                CurrentAction = null;
                for(int nActionIndex = 0;
                        nActionIndex < aActionContext.length;
                        ++nActionIndex)
                {
                    if(aActionContext[nActionIndex].getPosIndex() == nRowIndex)
                    {
                        CurrentAction = aActionContext[nActionIndex];
                        break;
                    }
                }
                if(null == CurrentAction)
                {
                    break;
                }
                
                ((TextCell) aActionCells[nRowIndex+1][0]).setValue(CurrentAction.getCorrectionCode());
                FindingInfoProvider provider
                        = FindingInfoProvider.GetInstance(FindingDefinitionHandler.DefinitionType.CORRECTION_CODE);
                // The correction code is resolved through the correction-code definitions. A code
                // with no value is shown as a single space.
                String szCo = provider.getCodeValue(CurrentAction.getCorrectionCode());
                ((TextCell) aActionCells[nRowIndex+1][1]).setValue((null != szCo) ? szCo : " ");
                
                String szStatus = "";
                Color BackgroundColor = Color.WHITE;
                // State -1 shows ALL on white, 0 shows OPENED on red, 1 shows CLOSED on green and
                // 2 shows IN_PROGRESS on orange. Any other state leaves the status text empty on
                // white.
                switch(CurrentAction.getActionState())
                {
                    case -1:
                        szStatus = StandardTexts.GetText(StandardTexts.ALL);
                        break;
                    case 0:
                        szStatus = StandardTexts.GetText(StandardTexts.OPENED);
                        BackgroundColor = Color.RED;
                        break;
                    case 1:
                        szStatus = StandardTexts.GetText(StandardTexts.CLOSED);
                        BackgroundColor = Color.GREEN;
                        break;
                    case 2:
                        szStatus = StandardTexts.GetText(StandardTexts.IN_PROGRESS);
                        BackgroundColor = Color.ORANGE;
                        break;
                    default:
                        break;
                }
                ((TextCell) aActionCells[nRowIndex+1][STATUS_COLUMN]).setValue(szStatus);
                aActionCells[nRowIndex+1][STATUS_COLUMN].setBGColor(BackgroundColor.getRGB());
                
                // The reporting date and the urgency are both in seconds; they are added and then
                // converted to milliseconds. The 1000L factor forces long arithmetic, so large
                // second counts do not overflow int. For example, a date of 1,000,000 and an
                // urgency of 86,400 give 1,086,400,000 ms, one day after the report.
                long lTime = CurrentAction.getReportingDate() * 1000L +
                             CurrentAction.getActionUrgency() * 1000L;
                String szUrgency = DateTimeFormator.GetDate(lTime);
                ((TextCell) aActionCells[nRowIndex+1][3]).setValue(szUrgency);
                ((TextCell) aActionCells[nRowIndex+1][4]).setValue(CurrentAction.getInspectorName());
                ((TextCell) aActionCells[nRowIndex+1][5]).setValue(CurrentAction.getComment());
            }
        }
    }
    
    private void InitTable()
    {
        try
        {
            //-------------- Fill data into table --------------//
            GenericCell[][] aCells = FindingEle.getFindingObj().getActionCells();
            
            int nRows = aCells.length;
            // CreateCells always returns at least the header row with six cells, so aCells[0]
            // exists.
            int nCols = aCells[0].length;
            int[] nMaxRowHeight = new int[nRows];
            int[] nMaxColWidth = new int[nCols];
            
            //Create the PointAlignedElements and get the sizes
            PointAlignedComponent[][] aatableData = new PointAlignedComponent[nRows][nCols];  
            for (int nRow = 0; nRow < nRows; ++nRow)
            {
                for (int nCol = 0; nCol <  aatableData[nRow].length; ++nCol)
                {
                    // Any cell that is not a TextCell throws ClassCastException here, and the
                    // catch at the end of this method handles it.
                    aatableData[nRow][nCol] = 
                        GenericTableConverter.fill1JTableCell (
                              (TextCell) (aCells[nRow][nCol]));
                }
            }
            // ---- Initializes the cell data ----
            Object[][] aaCellData = new CellData[nRows][aatableData[0].length];
            // A single border built from the element's color and size is shared by every cell.
            Color cBorderColor = new Color(FindingEle.getBorderColor());
            LinesBorder tempGBorder = new LinesBorder(cBorderColor,
                FindingEle.getBorderSize());

            for (int nRow = 0; nRow < nRows; ++nRow)
            {
                for (int nCol = 0; nCol <  aatableData[nRow].length; ++nCol)
                {
                    // Widths are derived in two steps. A label of the cell is sized at width 100,
                    // then the converted component is sized at the smaller of 200 and the label's
                    // width. For example, a 150-wide label sizes the component at 150, while a
                    // 260-wide label caps it at 200.
                    AlignedLabel ALabel = new AlignedLabel((TextCell) aCells[nRow][nCol]);
                    Dimension LabelSize = ComponentSizer.GetPreferredSize(ALabel, 100);
                    ALabel.SetPreferredSize(LabelSize);

                    Dimension PrefSize = ComponentSizer.GetPreferredSize((Component)aatableData[nRow][nCol], Math.min(200, LabelSize.width));
                    aatableData[nRow][nCol].SetPreferredSize(PrefSize);
                    // Keeps the widest cell of each column and the tallest cell of each row for
                    // the column widths and row heights set below.
                    nMaxColWidth[nCol] = Math.max(PrefSize.width, nMaxColWidth[nCol]);
                    nMaxRowHeight[nRow] = Math.max(PrefSize.height, nMaxRowHeight[nRow]);

                    aaCellData[nRow][nCol] = new CellData(aatableData[nRow][nCol],
                        tempGBorder);
                }
            }

            //-------------- Put data into model ------------------//
            String[] aszColumnNames = GenericTableConverter.buildJTableColumnNames(aCells);
            // The model reads and writes aaCellData directly, and its column names come from the
            // same cell grid.
            setModel(new AbstractTableModel(){
                public String getColumnName(int column){
                    return aszColumnNames[column].toString();
                }
                public int getRowCount(){
                    return aaCellData.length;
                }
                public int getColumnCount(){
                    return aszColumnNames.length;
                }
                public Object getValueAt(int row, int col){
                    return aaCellData[row][col];
                }
                public boolean isCellEditable(int row, int column){
                    return true;
                }
                // Replaces the stored value. UpdateTableRowHeight casts every value to CellData,
                // so only CellData should be stored here.
                public void setValueAt(Object value, int row, int col){
                    aaCellData[row][col] = value;
                    fireTableCellUpdated(row, col);
                }
            });

            // Border settings are read from the element onto this table before the header and grid
            // are changed.
            GenericTableConverter.readAndSetBorderInfoForJTable(FindingEle, this);
            // Without a header component, the titles appear only as row 0 of the data.
            this.setTableHeader(null);
            setEnabled(true);
            this.setShowGrid(false);
            Dimension dim = new Dimension(0,0);
            // Zero spacing lets the cell borders meet without gaps.
            this.setIntercellSpacing(dim);


            //------------- Set column sizes ---------------//
            //------------------------------------------------------
            // Note that in a more general table application the 
            // recalculation of the column and row widths would be
            // called every time a cell entry was changed.
            // It can be checked by a ComponentSizer, if a column 
            // width and row height changed. Here we give a rather 
            // brute force try that hopes that slow-downs are imperceptible.
            //------------------------------------------------------

            this.setDefaultRenderer(Object.class, new BorderCellRenderer());

            // Each column gets a fixed minimum, the measured width as its preferred width and a
            // maximum of the measured width plus 30. Column 1 instead allows twice and column 5
            // three times its measured width; a comment column measured at 120 may grow to 360.
            // Indices 0 to 5 assume ACTION_TABLE_COLUMNS columns.
            TableColumnModel columnModel = this.getColumnModel();
            columnModel.getColumn(0).setMinWidth(70);
            columnModel.getColumn(0).setPreferredWidth(nMaxColWidth[0]);
            columnModel.getColumn(0).setMaxWidth(nMaxColWidth[0]+30);
            columnModel.getColumn(1).setMinWidth(50);
            columnModel.getColumn(1).setPreferredWidth(nMaxColWidth[1]);
            columnModel.getColumn(1).setMaxWidth(2*nMaxColWidth[1]);
            columnModel.getColumn(2).setMinWidth(50);
            columnModel.getColumn(2).setPreferredWidth(nMaxColWidth[2]);
            columnModel.getColumn(2).setMaxWidth(nMaxColWidth[2]+30);
            columnModel.getColumn(3).setMinWidth(50);
            columnModel.getColumn(3).setPreferredWidth(nMaxColWidth[3]);
            columnModel.getColumn(3).setMaxWidth(nMaxColWidth[3]+30);
            columnModel.getColumn(4).setMinWidth(50);
            columnModel.getColumn(4).setPreferredWidth(nMaxColWidth[4]);
            columnModel.getColumn(4).setMaxWidth(nMaxColWidth[4]+30);
            columnModel.getColumn(5).setMinWidth(50);
            columnModel.getColumn(5).setPreferredWidth(nMaxColWidth[5]);
            columnModel.getColumn(5).setMaxWidth(3*nMaxColWidth[5]);




            for(int nRowIndex = 0; nRowIndex < nRows; ++nRowIndex)
            {
                // ============ This is a brute force update, which
                // may cause high CPU consumption if used repetitively.
                // Therefore repainting is ignored while the row
                // height is updated.
                setIgnoreRepaint(true);
                // These heights come from the construction-time measurements. paintComponent later
                // recomputes them against the real column widths.
                setRowHeight(nRowIndex, nMaxRowHeight[nRowIndex]);
                setIgnoreRepaint(false);
            }

        }
        catch(ClassCastException Exc)
        {
            // The error is logged, and the table stays as far as it had been built.
            Logger.error("This converter converts only tables containing TextCells.", Exc);
        }
    }
    private TextCell CreateDefaultCell()
    {
        // Defaults are plain 12-point SansSerif, black on white, alignment 0, no wrapping and
        // empty text.
        TextCell NewCell = new TextCell();
        NewCell.setAlignment(0);
        NewCell.setBGColor(Color.WHITE.getRGB());
        NewCell.setCellDatatype(0);
        NewCell.setDoAlign(true);
        NewCell.setFGColor(Color.BLACK.getRGB());
        NewCell.setFontSize(12);
        NewCell.setFontStyle(0);
        NewCell.setFontType("SansSerif");
        NewCell.setGridwidth(1);
        NewCell.setOffset(0);
        NewCell.setPrefOffset(40);
        NewCell.setRightGridwidth(1);
        NewCell.setValue("");
        NewCell.setWrapEnabled(false);
        
        return NewCell;
    }
    
    private GenericCell[][] CreateCells(GenericCell[][] OldCells,
                                        int nRows)
    {
        // Precondition: the old rows are TextCells with at least ACTION_TABLE_COLUMNS entries
        // each. Old rows beyond nRows are not copied.
        TextCell[][] aCells = new TextCell[nRows][ACTION_TABLE_COLUMNS];
        int nOldRows = 0;
        
        if(null != OldCells)
        {
            // Old rows beyond nRows are dropped. For example, 4 old rows with nRows 3 copy rows 0
            // to 2 only.
            nOldRows = Math.min(OldCells.length, nRows);
            
            for(int nRowIndex = 0; nRowIndex < nOldRows; ++nRowIndex)
            {
                for(int nColumnIndex= 0;
                        nColumnIndex < ACTION_TABLE_COLUMNS;
                        ++nColumnIndex)
                {
                    // The old cell objects themselves are reused, so styling applied to them also
                    // changes the grid stored on the finding.
                    aCells[nRowIndex][nColumnIndex] = (TextCell) OldCells[nRowIndex][nColumnIndex];
                    
                    // Copied non-header cells in the name and comment columns get wrapping
                    // switched on again.
                    if(nRowIndex != HEADER_ROW && (nColumnIndex == 1 || nColumnIndex == 5))
                    {
                        aCells[nRowIndex][nColumnIndex].setWrapEnabled(true);
                    }
                }
            }
        }
        
        //------------- Create additional new cells, if necessary -------------//
        for(int nRowIndex = nOldRows; nRowIndex < nRows; ++nRowIndex)
        {
            for(int nColumnIndex= 0;
                    nColumnIndex < ACTION_TABLE_COLUMNS;
                    ++nColumnIndex)
            {
                // Rows from nOldRows up are new default cells. For example, 3 old rows with nRows
                // 5 add rows 3 and 4.
                aCells[nRowIndex][nColumnIndex] = CreateDefaultCell();
            }
        }
        
        //----------- Set header row entries -----------//
        if(nOldRows <= 0)
        {
            // Titles are written only when no old row was copied, meaning the old grid was null or
            // empty. An existing header keeps its texts, even after a locale change.
            aCells[HEADER_ROW][0].setValue(szTableHeaderCorrectionCode);
            aCells[HEADER_ROW][0].setFontStyle(Font.BOLD);
            aCells[HEADER_ROW][1].setValue(szTableHeaderCorrectionName);
            aCells[HEADER_ROW][1].setFontStyle(Font.BOLD);
            aCells[HEADER_ROW][STATUS_COLUMN].setValue(szHeaderStatus);
            aCells[HEADER_ROW][STATUS_COLUMN].setFontStyle(Font.BOLD);
            aCells[HEADER_ROW][3].setValue(szTableHeaderUrgency);
            aCells[HEADER_ROW][3].setFontStyle(Font.BOLD);
            aCells[HEADER_ROW][4].setValue(szTableHeaderInspector);
            aCells[HEADER_ROW][4].setFontStyle(Font.BOLD);
            aCells[HEADER_ROW][5].setValue(szTableHeaderComment);
            aCells[HEADER_ROW][5].setFontStyle(Font.BOLD);
        }
        
        //----------- Set specific cell parameters -----------//
        for(int nRowIndex = nOldRows; nRowIndex < nRows; ++nRowIndex)
        {
            // This loop and the two after it style only newly created rows; copied rows keep their
            // own settings apart from the wrap flags set above.
            if(nRowIndex != HEADER_ROW)
            {
                //----------- Text orientation ----------//
                aCells[nRowIndex][1].setAlignment(-1);
                aCells[nRowIndex][1].setWrapEnabled(true);
            }
        }
        
        for(int nRowIndex = nOldRows; nRowIndex < nRows; ++nRowIndex)
        {
            if(nRowIndex != HEADER_ROW)
            {
                //----------- Padding for status field -----------//
                aCells[nRowIndex][STATUS_COLUMN].setOffset(0);
            }
        }
        
        for(int nRowIndex = nOldRows; nRowIndex < nRows; ++nRowIndex)
        {
            if(nRowIndex != HEADER_ROW)
            {
                //----------- Text orientation ----------//
                aCells[nRowIndex][5].setAlignment(-1);
                aCells[nRowIndex][5].setWrapEnabled(true);
            }
        }
        
        return aCells;
    }
    
    
    
    //=============== VARIABLES =====================//
    
    
    
    public static final int ACTION_TABLE_COLUMNS = 6;
    
    /**
     * The element whose finding owns the action grid. SetContext replaces it, and it is never null
     * once UpdateTable has run.
     */
    private FindingElement FindingEle;
    /**
     * Header titles loaded by InitLanguage, used only when CreateCells builds a new header row.
     */
    private String szTableHeaderCorrectionCode;
    private String szTableHeaderCorrectionName;
    private String szHeaderStatus;
    private String szTableHeaderUrgency;
    private String szTableHeaderInspector;
    private String szTableHeaderComment;
    
    /**
     * Model index of the status column. isStatusField compares it with view indices from
     * columnAtPoint.
     */
    private static final int STATUS_COLUMN = 2;
    
    /**
     * Row 0 holds the titles; action rows start at index 1.
     */
    private static final int HEADER_ROW = 0;
    
    /**
     * Base name passed to ResourceBundle.getBundle for the header texts.
     */
    private static final String LANG_RESOURCE
                = "language/webomt/dialogs/FindingSearchBundle";
    
    
    /**
     * Shared logger for missing language bundles and conversion errors.
     */
    private static Log Logger 
        = LogFactory.getLog ("omt");
}
