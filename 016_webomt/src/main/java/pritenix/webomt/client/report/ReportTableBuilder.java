package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.components.renderer.BorderCellRenderer;
import pritenix.components.renderer.CellData;
import pritenix.numeric.NumberFormator;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignGroup;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.user.UserInfo;

/**
 * This class is used to create a JTable containing the values
 * of measurement points stored in so called MeasPointInfo
 * data Objects.
 * This is the abstract base class for the various table types.
 */
public abstract class ReportTableBuilder implements LocaleListener {
    /**
     * contains data representing the table
     */
    protected class TablePageview {
        /**
         * -1 and null mark a page view that BuildTable has not filled yet.
         */
        JComponent	PageTable = null;
        int			nRemainingHeight = -1;
        int			nDataRowsProcessed = -1;
        boolean		bIsFinished = false;
        ElementStats Stats = new ElementStats();

        /**
         * sets the TableComponent
         * @param DataTable table to be returned at GetTable()
         */
        public void SetTable(JComponent DataTable){
            PageTable = DataTable;
        }
        /**
         * returns TableComponent
         * @return table
         */
        public JComponent GetTable(){
            return PageTable;
        }
        /**
         * sets remaining Height of table (normally remaining height on page)
         * @param nHeight
         */
        public void SetRemainingHeight(int nHeight){
            nRemainingHeight = nHeight;
        }
        /**
         * returns table's remaining height
         * @return
         */
        public int GetRemainingHeight(){
            return nRemainingHeight;
        }
        /**
         * sets number of data rows processed ( measurement points included in table )
         * @param nDataRowsProcessed
         */
        public void SetDataRowsProcessed(int nDataRowsProcessed){
            this.nDataRowsProcessed = nDataRowsProcessed;
        }
        /**
         * returns number of data rows processed ( measurement points included in table )
         * @return num of data rows processed
         */
        public int GetDataRowsProcessed(){
            return nDataRowsProcessed;
        }
        public void SetIsFinished(boolean bIsFinished){
            this.bIsFinished = bIsFinished;
        }
        public boolean IsFinished(){
            return bIsFinished;
        }
        public ElementStats GetStats(){
            return Stats;
        }
        /**
         * A null statistic is ignored, so the previous one is kept.
         */
        public void SetStats(ElementStats NewStat){
            if (NewStat != null)
                Stats = NewStat;
        }
    }

    /**
     * contains Table structure necessary for building the table
     */
    protected TablePageview ReportTable = new TablePageview();
    /**
     * all necessary information for every measurement point included in table
     */
    protected MeasPointInfo[]	aJobInfos;
    protected String[][]	aszColHeaders;
    protected Color	MajorHeaderColor = Color.BLACK;

    /**
     * general measurement data type
     */
    protected int		nDataType;
    /**
     * number of rows used to display column headers
     */
    protected int		nHeaderCount;
    /**
     * width of table in pixel
     */
    protected int		nTableWidth;
    /**
     * number of rows in table
     */
    protected int		nRowCount;
    /**
     * number of columns in table
     */
    protected int		nColumnCount;
    /**
     * number of table columns which display time or frequency information
     */
    protected int		nTimeColumnCount;
    /**
     * line width of the lines which seperates the header of the table and its data
     */
    protected int		nHeaderLineWidth;
    /**
     * alignment for table
     */
    protected int		nAlignment;
    /**
     * width of the lines seperating the data cells
     */
    protected int		nGridWidth;
    /**
     * format of the text in table
     */
    protected Font		TableFont;
    /**
     * type of font used for table's data
     */
    protected String	szFontType;
    /**
     * font style
     */
    protected int		nFontStyle;
    /**
     * font size
     */
    protected int		nFontSize;
    /**
     * color of font
     */
    protected int		nFontColor;
    /**
     * width of border set around the whole table
     */
    protected int		nBorderWidth;
    /**
     * color of border set around the whole table
     */
    protected int		nBorderColor;

    /**
     * default values for some attributes appearance
     */
    protected int		nDefaultAlignment = 0;
    protected String	szDefaultFontType = "SansSerif";
    protected int		nDefaultFontStyle = Font.PLAIN;
    protected int		nDefaultFontSize = 12;
    protected int		nDefaultHeaderLineWidth = 0;
    protected int		nDefaultBorderWidth = 0;
    protected int		nDefaultGridWidth = 0;

    /**
     * class for formating numbers
     */
    protected NumberFormator		NumForm;
    /**
     * class for processing the units of measurement points values
     */
    protected UnitSettingsProcessor	UnitMaker;

    /**
     * labels representing types of value information
     */
    protected String	szDateHeader;
    protected String	szTimeHeader;
    protected String	szFrequencyHeader;
    protected String	szFreqRange;
    protected String	szTimeOffsetHeader;
    protected String	szMeasValueType;
    protected String	szMeasValue;
    protected String	szAlarmThreshold;
    protected String	szAlarmLabel;
    protected String	szRelativeChange;
    protected String	szRelativeAlarm;
    protected String	szLevelRise;

    /**
     * measurement type for use in UnitSettingsProcessor
     */
    protected MeasType	SpeedType;

    /**
     * initializes attributes for use in derived classes
     */
    public ReportTableBuilder(Locale LangLocale){
        SpeedType = new MeasType();
        SpeedType.setQuantity(5);
        InitLanguage(LangLocale);
        NumForm = new NumberFormator(2);

        // retrieve unit settings of user
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        UnitMaker = new UnitSettingsProcessor(User.getUnitSettings(),
                                              User.getDefaultDecimalPlaces());
    }
    /**
     * tells that Language (Locale) has changed
     */
    public void LocaleHasChanged(Locale NewLocale){
        // A null locale leaves the labels unchanged. Labels are reread for tables built
        // afterwards, while tables already built keep their text.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }
    /**
     * returns class containing data to build the table
     * @return TablePageview
     */
    public TablePageview GetReportTable(){
        return ReportTable;
    }
    /**
     * initializes and reloads all labels depending on language (Locale)
     */
    protected void InitLanguage(Locale LangLocale){
    	// TextBundle stays null when the bundle is missing. The warning is logged and each label
    	// is still fetched together with its default text.
    	ResourceBundle TextBundle = null;
        try{
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,
                LangLocale);
        }catch (MissingResourceException Exc){
            if ( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() )
            	Main.MainLogger.warn("Missing language file: ", Exc);
        }
        szDateHeader = LanguageLoader.GetText(TextBundle, "label.heading.date", "Date");
        szTimeHeader = LanguageLoader.GetText(TextBundle, "label.heading.time", "Time");
        szFrequencyHeader = LanguageLoader.GetText(TextBundle, "label.heading.frequency", "Frequency");
        szFreqRange = LanguageLoader.GetText(TextBundle, "label.freq.range", "Frq. Range");
        szTimeOffsetHeader = LanguageLoader.GetText(TextBundle, "label.heading.time_offset", "Offset");
        szMeasValueType = LanguageLoader.GetText(TextBundle, "label.value.type", "Value Type");
        szMeasValue = LanguageLoader.GetText(TextBundle, "label.meas.value", "Value");
        szAlarmThreshold = LanguageLoader.GetText(TextBundle, "label.alarm.threshold", "Threshold");
        szAlarmLabel = LanguageLoader.GetText(TextBundle, "label.alarm.label", "Label");
        szRelativeChange = LanguageLoader.GetText(TextBundle, "label.percent.change", "Last");
        szRelativeAlarm = LanguageLoader.GetText(TextBundle, "label.percent.alarm", "%");
        szLevelRise = LanguageLoader.GetText(TextBundle, "label.level.rise", "Level Rise");
    }
    /**
     * builds table using elements set up by one of TableElements
     * @param nHeight ): remaining height of output
     * @param nWidth ): width of table in pixel
     * @param nLinesProcessed ): number of measurement points processed by previous calls
     * @param JobInfos ): objects containing all information required for displaying one or more measurement points
     */
    protected void BuildTable(int nHeight,int nWidth,int nLinesProcessed, MeasPointInfo[] JobInfos)
        throws ElementSizeException{
        // Negative counts are rejected, so the branch below runs exactly when the count is 0.
        if (nLinesProcessed < 0)
        	throw new IllegalArgumentException("num of processed lines < 0");
        aJobInfos = JobInfos;
        nTableWidth = nWidth;

        // get necessary information for processing the rows any further
        if (nLinesProcessed <= 0){
            InitHeader();	// dimensions: table, table header data
            InitTable(); //assigns table content
        }

        // process one table
        int nRemainingHeight = nHeight;
        // determine horizontal alignment
        PointAlignGroup[] aAlignGroups = new PointAlignGroup[nColumnCount];
        Font CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);

        ArrayList RowDataList = new ArrayList();
        ArrayList RowHeight = new ArrayList();
        boolean bHeaderRow = true;
        boolean bPrepareBorder = false;
        for (int nRow = 0; nRow < nRowCount; nRow++){
            CellData[] aColData = new CellData[nColumnCount];
            int nRowHeight = 0;

            for (int nColumn = 0; nColumn < nColumnCount; nColumn++){
                PointAlignedComponent CellElement = null;
                // One alignment group per column is created while the first row is built. Header
                // rows are rebuilt at the top of every call, so each table repeats the headers.
                if (nRow == 0)
                    aAlignGroups[nColumn] = new PointAlignGroup();
                if(nRow < nHeaderCount){
                    CellElement = new AlignedLabel();
                    CellElement.SetFont(CurrentTableFont);
                    CellElement.SetAlignment(0);
                    String szCellData = aszColHeaders[nRow][nColumn];
                    CellElement.SetText(szCellData);
                    aAlignGroups[nColumn].SetAlignment(0);
                    CellElement.SetForeground(MajorHeaderColor);

                    if (nHeaderLineWidth != 0){
                        int nInsetRight = nGridWidth;
                        int nInsetBottom = nGridWidth;
                        // Header cells get a grid line on the right except in the last column. The
                        // last header row gets the header line at its bottom instead of the grid
                        // line. No header border is set when nHeaderLineWidth is 0.
                        if (nColumn+1 == nColumnCount)
                            nInsetRight = 0;
                        if (nRow == nHeaderCount-1)
                            nInsetBottom = nHeaderLineWidth;
                        // bottom border for header
                        Insets Inset = new Insets(0, 0, nInsetBottom, nInsetRight);
                        LinesBorder Bord = new LinesBorder(new Color(nBorderColor), Inset);
                        CellElement.SetBorder(Bord);
                    }
                }else{
                	bHeaderRow = false;

                    // nLinesProcessed is the index of the data line to render, counted across all
                    // pages.
                    CellElement = CreateCellText(nColumn, nLinesProcessed);
                    aAlignGroups[nColumn].SetAlignment(CellElement.GetAlignment());
                }

                // preferred height of the current cell
                int nCellHeight = CellElement.getPreferredSize().height;
                // check vertical space if this is the first line to be processed
                if ( bIsFirstTable && nLinesProcessed == 0 && nCellHeight >= nRemainingHeight){
                    throw new ElementSizeException("Vertical space too small.");
                }
                nRowHeight = Math.max(nRowHeight, nCellHeight);

                // make sure that time data don't act on horizontal alignment
                if (nRow >= nHeaderCount && nColumn >= nTimeColumnCount)
                    aAlignGroups[nColumn].AddComponent(CellElement);
                aColData[nColumn] = new CellData(CellElement, null);
            }	// for (...cols

            RowHeight.add(new Integer(nRowHeight));
            RowDataList.add(aColData);

            // Header rows use up height too, but only data rows count as processed lines.
            nRemainingHeight -= nRowHeight;
            if (nRow >= nHeaderCount){
                nLinesProcessed++;
            }
            int nNextRowHeight = 0;	// calc. height of the next row, for page-end-check
            if (nLinesProcessed < LinesCount()){
                int nMaxCellHeight = -1;
                // if first row of table: check if there is space for at least one row and header
                if (bHeaderRow && nRemainingHeight > 25)
                    nMaxCellHeight = nRemainingHeight;
                nNextRowHeight = GetMaxCellHeight(nLinesProcessed, nMaxCellHeight);
            }
            // The page end is reached when every line is done or when the next row no longer fits
            // into the height left. Either way this row is the last of this table and the loop
            // stops.
            if (nLinesProcessed == LinesCount() || nRemainingHeight < nNextRowHeight){
                int nReturn = ResetForNewList();
                // check if there is space to fill with the height of another row
                if (nLinesProcessed != LinesCount()){
                    bPrepareBorder = true;	// bottom grid line of the last row is removed below
                    nRemainingHeight -= nNextRowHeight;
                    // remove certain number of rows for new list, as indicated by return value
                    if (nReturn < 0)
                        for (int nCount = 0; nCount > nReturn; nCount--)
                            RowDataList.remove(RowDataList.size()-1);
                }
                // Builders that group lines may correct the line counter here, so nLinesProcessed
                // can differ from the number of rows emitted.
                nLinesProcessed += AlignLinesProcessed();
                break;
            }
         }

        CellData[][] Cells = new CellData[RowDataList.size()][nColumnCount];
        for (int nRow = 0; nRow < Cells.length; nRow++){
            Cells[nRow] = (CellData[]) RowDataList.get(nRow);
            // set zero line width for last grid
            if (nGridWidth > 0 && bPrepareBorder && nRow == Cells.length-1){
                for (int nC = 0; nC < Cells[nRow].length; nC++){
                    PointAlignedComponent Tmp = (PointAlignedComponent)
                                                Cells[nRow][nC].getObject();
                    ((LinesBorder)Tmp.GetBorder()).setSouthThickness(0);
                }
            }
        }

        // make sure components are aligned correctly
        for (int nColumn = 0; nColumn < nColumnCount; nColumn++){
            if (aAlignGroups[nColumn].GetComponentCount() > 0)
                aAlignGroups[nColumn].DoAlignment();
        }

        // create a table data model and insert it into a table component
        // the default table model will be used for this purpose
        DefaultTableModel TableModel = new DefaultTableModel(Cells, aszColHeaders[0]);
        JTable NewTable = new JTable(TableModel);
        for (int nRow = 0; nRow < RowHeight.size(); nRow++){
            Integer RowHeightValue = (Integer)RowHeight.get(nRow);
            // JTable rejects row heights below 1, e.g. a row whose cells have no height. Such rows
            // keep the default height and a warning is logged.
            try{
                NewTable.setRowHeight(nRow, RowHeightValue.intValue() );
            }catch (IllegalArgumentException Exc){
                Logger.warn("ReportTableBuilder.Buildtable()", Exc);
            }
        }
        NewTable.setTableHeader(null);	// disable automatic header display
        NewTable.setIntercellSpacing(new Dimension(0, 0));	// no inter-cell spacing
        NewTable.setDefaultRenderer(Object.class, new BorderCellRenderer());	// borders on specified cells
        NewTable.setShowGrid(false);

        // set all lines around the table
        LinesBorder TableBorder = new LinesBorder(new Color(nBorderColor), nBorderWidth);
        NewTable.setBorder(TableBorder);

        NewTable.setForeground(new Color(nFontColor));
        NewTable.setFont(CurrentTableFont);
        NewTable.setEnabled(false);

        // make width of columns adjust to their content
        TableColumnModel TableColumnModelObj = NewTable.getColumnModel();
        // Columns are walked from last to first so that removing an invisible column from the
        // column model does not shift the view index of columns still to be visited.
        // getColumn(nColumn) relies on this order.
        for (int nColumn = nColumnCount-1; nColumn >= 0; nColumn--){
            TableColumn Column = TableColumnModelObj.getColumn(nColumn);
            int nColumnWidth = GetColumnWidth(nColumn);
            // The first and last columns get the outer border width plus one pixel, and all others
            // get six pixels of padding. With GetColumnWidth 40 and nBorderWidth 2 that is 43 at
            // the edges and 46 inside.
            if (nColumn == 0 || nColumn == nColumnCount - 1){
                nColumnWidth += nBorderWidth + 1;
            }else if (nColumn == nColumnCount - 1)
                nColumnWidth += nBorderWidth + 6;
            else
                nColumnWidth += 6;
            Column.setPreferredWidth(nColumnWidth);
            Column.setMinWidth(nColumnWidth);
            Column.setWidth(nColumnWidth);
            Column.setResizable(true);
            // remove columns which are not to be shown
            if (! IsColumnVisible(nColumn))
                TableColumnModelObj.removeColumn(Column);
        }
        // The table counts as finished only when every line has been processed. Statistics are
        // collected only then, and a null result keeps the previous stats.
        ReportTable.SetDataRowsProcessed(nLinesProcessed);
        ReportTable.SetIsFinished( nLinesProcessed == LinesCount() );
        ReportTable.SetTable(NewTable);
        ReportTable.SetRemainingHeight(nRemainingHeight);
        if (ReportTable.IsFinished())
            ReportTable.SetStats(GetStatistic());
        bIsFirstTable = false;
    }

    /**
     * initializes table content
     */
    protected abstract void InitTable();

    /**
     * initializes table header
     */
    protected abstract void InitHeader();

    /**
     * this function returns the number of lines the table is to display
     * @return number of lines table is to display
     */
    protected abstract int LinesCount();

    /**
     * create the appropriate text for displaying the information
     * @param nColumn : column of table to be processed <code>0</code> is leftmost column
     * @param nLineNumber : line number to generate
     * @return table cell cell containing table data
     */
    protected abstract PointAlignedComponent CreateCellText(int nColumn, int nLineNumber);

    /**
     * examines whether the column indicated is to be shown
     * @param nColumn : column number to be checked
     * @return true if corresponding column contains relevant information
     */
    protected abstract boolean IsColumnVisible(int nColumn);

    protected abstract void SetContext(TemplateElement Element);

    /**
     * perform internal actions when all rows have been generated and continuation would be beyond page end
     * @return negative number indicating number of rows subject to being removed,
     * since last check for end of page, <code>0</code> if no rows to remove
     */
    protected abstract int ResetForNewList();

    /**
     * indicates number of data lines processed.
     * When using grouping of data lines this may differ from number of conversion cycles.
     * @return number of data lines processed during last conversion cycle
     */
    protected abstract int AlignLinesProcessed();
    /**
     * indicates Statistic information for last conversion cycle
     * @return instance of ElementStats containing
     * statistic information of last convertation cycle.
     * Null indicates no sufficient information available.
     */
    protected abstract ElementStats GetStatistic();

    /**
     * calculate max. height of elements in the next row.
     * @param nLineNumber : number of line for which to calc. max height
     * @param nMaxCellHeight : maximum cell height bumber
     * @return height of the highest row element
     */
    protected abstract int GetMaxCellHeight(int nLineNumber, int nMaxCellHeight);

    /**
     * calculate width of a certain table column
     * @param nColumn : number of column to examine
     * @return minimum width of the column indicated as number of pixels
     */
    protected abstract int GetColumnWidth(int nColumn);

    /**
     * creates unit string for displaying true value in report table
     * @param Info : measurement point info
     * @param FilterHandler : to get advanced filter data
     * @return unit string
     */
    protected String CreateValueUnit(MeasPointInfo Info,
    		MasterFilter FilterHandler){
        String szUnit = null;

        // data types made of several parts get a combined unit string
        switch (MeasDataAscertainment.GetMeasDataType(Info.getMeasType())){
            // Combined data types show one unit per selected part, joined by " / ".
            case 5:
            {
                int nDetails = 0;	// initialize value variable
                int nType1 = -1;
                int nType2 = -1;
                int nType3 = -1;
                // get filter details which parts should be displayed
                switch (Info.getMeasType().getFilterType()) {
                    case 10:
                    case 16:
                        if (FilterHandler != null && FilterHandler.getDTFilter() != null)
                            nDetails = FilterHandler.getDTFilter().getTrackDetails();
                        // Track details are a three-bit mask, and values outside 1..7 select all
                        // three parts.
                        if (nDetails < 1 || nDetails > 7)
                            nDetails = 7;
                        nType1 = 0;
                        nType2 = 1;
                        nType3 = 2;
                        break;
                    case 11:
                    case 12:
                        if (FilterHandler != null && FilterHandler.getDTFilter() != null)
                            nDetails = FilterHandler.getDTFilter().getBalanceDetails();
                        // Balance details have only a lower bound, and bits above the third are
                        // ignored by the mask tests below. Note the part order 0, 3, 1.
                        if (nDetails < 1)
                            nDetails = 7;
                        nType1 = 0;
                        nType2 = 3;
                        nType3 = 1;
                        break;
                    default:
                        if (FilterHandler != null && FilterHandler.getDTFilter() != null)
                            nDetails = FilterHandler.getDTFilter().getPhaseDetails();
                        // Phase details allow only 1..3, so bit 4 is never set and nType3 stays
                        // unused.
                        if (nDetails < 1 || nDetails > 3)
                            nDetails = 3;
                        nType1 = 0;
                        nType2 = 1;
                        break;
                }
                // Bit 1 selects nType1, bit 2 nType2 and bit 4 nType3. For example, nDetails 5
                // gives the units for nType1 and nType3, joined as "u1 / u3".
                if ((nDetails & 1) == 1){
                    szUnit = UnitMaker.GetYUnit(Info.getMeasType(),
                                                Info.getSensorInformation(), true,
                                                MeasSetupConstants.IsAC(Info.getSetup()),
                                                nType1);
                }
                if ((nDetails & 2) == 2){
                    String szPhase = UnitMaker.GetYUnit(Info.getMeasType(),
                                                        Info.getSensorInformation(), true,
                                                        MeasSetupConstants.IsAC(Info.getSetup()),
                                                        nType2);
                    if (szUnit != null)
                        szUnit += " / " + szPhase;
                    else
                        szUnit = szPhase;
                }
                if ((nDetails & 4) == 4){
                    String szPhase = UnitMaker.GetYUnit(Info.getMeasType(),
                                                        Info.getSensorInformation(), true,
                                                        MeasSetupConstants.IsAC(Info.getSetup()),
                                                        nType3);
                    if (szUnit != null){
                        szUnit += " / " + szPhase;
                    }else
                        szUnit = szPhase;
                }
                break;
            }
            default:
                szUnit = UnitMaker.GetYUnit(Info.getMeasType(),
                                            Info.getSensorInformation(), true,
                                            MeasSetupConstants.IsAC(Info.getSetup()),
                                            Info.getType());
                break;
        }
        // Never returns null, and an empty string stands for no unit.
        if (szUnit == null)
            szUnit = "";
        return szUnit;
    }

    /**
     * get text representation of inspection (or Digital Port) Event
     * from Custom and/or Factory Setup
     * @param Setup : DeviceSetup for searching task names
     * @param nMeasValue : number of inspection item to translate
     * @return translated number of inspection item
     */
    protected String GetInspectionEventString(MeasSetup Setup, int nMeasValue){
        String szReturn = null;
        if (Setup != null){
            // access translate table cached per setup id
            String[] aszTmp = (String[]) DevSetupData.get(new Integer(Setup.getId()));
            if (aszTmp == null){
                // put translate table into hash list
                // (only the inspection item names)
                // did value list already exist in a MeasSetup element
                if (Setup.getCommonSetupData() == null)
                    aszTmp = Setup.getInspectionChoices();
                else{
                    // fetch inspection choices from SetupData information
                    try{
                        SetupParser Parser = new SetupParser(Setup.getCommonSetupData());
                        aszTmp = Parser.getInspection().getChoices();
                    }catch (Exception Exc){
                        if (Logger != null && Logger.isErrorEnabled())
                            Logger.error(Exc.getMessage());
                    }
                }
                DevSetupData.put(new Integer(Setup.getId()), aszTmp);
            }
            // Values at or beyond the list length fall back to the number.
            if (aszTmp != null && nMeasValue < aszTmp.length){
                // select inspection item name using measurement value as index
                szReturn = aszTmp[nMeasValue];
            }
        }
        // Blank or missing names are shown as the decimal value, so 3 becomes "3".
        if (szReturn == null || szReturn.trim().equals(""))
            szReturn = "" + nMeasValue;
        return szReturn;
    }

    /**
     * return flag string for a balance event value
     * @param	nValue	contains the balance event
     * @return "*" for value 1, otherwise an empty string
     */
    protected String DetermineBalanceFlag(int nValue){
    	String szValue = "";
        // Only value 1 is flagged. 0, 2, 3, 4 and all other values give an empty string.
        switch (nValue){
	        case 1:
				szValue = "*";
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 0:
        	default:
        }
        return szValue;
    }

    /**
     * Keys are setup ids as Integer, and values are inspection choice arrays, possibly null.
     */
    private HashMap DevSetupData = new HashMap();	// contains DeviceSetup's WebOMT measurement SetupData
    /**
     * Cleared at the end of the first BuildTable call, which turns off the size check for all
     * later tables.
     */
    private boolean    bIsFirstTable = true;

    private static Log Logger = LogFactory.getLog("omt");
    private static final String LANG_RESOURCE = "language/webomt/ReportTableBuilderBundle";
}
