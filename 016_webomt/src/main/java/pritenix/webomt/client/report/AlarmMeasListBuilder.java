/*
 * Turns the alarm values of the report's jobs into a text table for an alarm report element. Rows
 * can include separator rows that announce a new date, speed or load. InitTable gathers, tags and
 * sorts the alarms and plans every row in four maps keyed by row number, and InitHeader builds the
 * single header row. Cells are then produced through CreateCellText, which calls GetCellText; that
 * method consumes the row plan and keeps "last printed" state, so repeated dates, times, speeds
 * and hierarchy names appear once. AlignLinesProcessed and ResetForNewList move or count separator
 * rows around the last rendered line and return line offsets to their caller. Tree nodes are
 * looked up by id once and cached, and the distinct machines and measuring points met while
 * rendering feed the element statistics.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.alarm.AlarmClassTypes;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.PercentLastCalculator;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.ReportColumnsComparator;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Builds the measurement list
 */
public class AlarmMeasListBuilder extends ReportTableBuilder 
{
    /**
     * Requires a non-null element and picks the column set from its result style: 5, 6 and 7 take
     * the deviation, spectrum and statistic columns, and any other style takes the survey columns.
     * When the chosen set is null or empty, the default alarm-element columns for that style are
     * used instead, keeping only those marked visible. The final array is sorted with
     * ReportColumnsComparator, and every column index used later in this class refers to that
     * sorted order.
     */
    public AlarmMeasListBuilder (Locale LangLocale, AlarmElement Element)
    {
        super(LangLocale);
        if(Element == null) throw new NullPointerException ("Invalid parameters!");
        
        // Only the key sets of these maps are used: they collect the distinct machine and
        // measuring-point node ids that GetStatistic counts.
        ProcessedMachines = new HashMap<Integer, Integer>();
        ProcessedMPs = new HashMap<Integer, Integer>();
        
        // Cache from node id to tree node, filled by GetNode, so each id is searched in the tree
        // at most once per builder.
        NodeMap = new HashMap<Integer, DefaultMutableTreeNode>();
        
        // -1 means nothing has been printed yet; the DATE, TIME, DATETIME, RPM and LOAD cases
        // compare against these values to skip repeats.
        nLastLine = -1;
        nLastDate = -1;
        nLastTime = -1;
        nLastDateTime = -1;
        dLastRPM = -1.0;
        dLastLoad = -1.0;
        
        // Each array holds, in slots 0, 1 and 2, the node id last printed in the name, user-id and
        // comment column of one hierarchy level; an all-zero array means nothing has been printed
        // for that level.
        anLastLocation = new int[3];
        anLastTrain = new int[3];
        anLastMachine = new int[3];
        anLastMP = new int[3];
        anLastMMMJob = new int[3];
        
        AlarmInfos = Element;
        AlarmClasses = AlarmInfos.getAlarmClasses();
        
        switch(AlarmInfos.getResultStyle())
        {
            case 5:
                ReportColumns = Element.getMeasDeviationCols();
                break;
            case 6:
                ReportColumns = Element.getAlarmSpectrumCols();
                break;
            case 7:
                ReportColumns = Element.getAlarmStatisticCols();
                break;
            default:
                ReportColumns = Element.getMeasSurveyCols();
        }
        // The fallback also covers an element that returns an empty array for its style, not only
        // null.
        if(ReportColumns == null || ((ReportColumns.length == 0)))
        {
            ReportColumns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_ALARM, 
                    AlarmInfos.getResultStyle(), null);
            List<ReportColumn> Visible = new ArrayList<ReportColumn>();
            for(int nColumn= 0; nColumn < ReportColumns.length; ++nColumn)
            {
                if(ReportColumns[nColumn].isVisible())
                {
                    Visible.add(ReportColumns[nColumn]);
                }
            }
            // Copies the visible defaults into a new array, so hidden default columns never take a
            // table column.
            ReportColumns = new ReportColumn [Visible.size()];
            Visible.toArray(ReportColumns);
        }
        
        // Sorting happens after the fallback, so default and configured columns are ordered by the
        // same comparator.
        Arrays.sort(ReportColumns, new ReportColumnsComparator());
    }

    /**
     * Plans the table. It collects the alarms of every job, decides which separator kinds are
     * needed, sorts the alarms and gives each alarm and separator a row number. It then takes
     * fonts, colours and border sizes from the element, using builder defaults for unset values.
     * Must run before any cell is requested, because GetCellText, AlignLinesProcessed and
     * ResetForNewList all work on the maps filled here.
     */
    @Override
    protected void InitTable()
    {
        // The maps are rebuilt for each table; GetCellText removes entries as it renders them, so
        // a plan can be rendered only once.
        DateLines = new HashMap<Integer, AlarmValue>();
        RPMLines = new HashMap<Integer, AlarmValue>();
        LoadLines = new HashMap<Integer, AlarmValue>();
        AlarmValueLines = new HashMap<Integer, AlarmValue>();
        nLastLine = -1;

        // nColumnCount drives the separator layout below. GetCellText hands out one separator kind
        // per cell request on a row, so one column needs a row per separator, two columns fit date
        // and speed in one row, and three or more columns fit all of them in one row.
        nColumnCount = ReportColumns.length;
        nTimeColumnCount = 0;
        // Starts at zero per column; CreateCellText and GetColumnWidth only widen these entries.
        anColWidths = new int[nColumnCount];

        List<AlarmValue> AlarmValues = new ArrayList<AlarmValue>();
        int nAlarmIndex = 0;
        // Alarms get a running index across all jobs: job A with 3 alarms gets 0 to 2 and job B
        // continues at 3. Each alarm is also tagged with its job's node id, so later steps can
        // find the job node in the tree.
        for (int nJob = 0; nJob < aJobInfos.length; nJob++)
        {
            AlarmValue[] Alarms = aJobInfos[nJob].getAlarms();

            if (Alarms != null)
            {
                for (int nAlarm = 0; nAlarm < Alarms.length; nAlarm++)
                {
                    Alarms[nAlarm].setIndex(nAlarmIndex);
                    Alarms[nAlarm].setJobId(aJobInfos[nJob].getNodeId());
                    ++nAlarmIndex;
                    // CheckRPM runs before sorting and before separators are planned, so an alarm
                    // without a positive speed is sorted and grouped by its machine's speed.
                    CheckRPM(Alarms[nAlarm]);
                    AlarmValues.add(Alarms[nAlarm]);
                }
            }
        }
        
        // A column of the date, speed or load kind means that value is printed on each alarm row,
        // so no separator of that kind is planned. A DATETIME column counts as both a date and a
        // time column.
        boolean bShowTime = false;
        for(int nColumn= 0; nColumn< ReportColumns.length; ++nColumn)
        {
            switch(ReportColumns[nColumn].getColumnType())
            {
                case ReportColumnTypes.DATE:
                    bShowDateColumn = true;
                    break;
                    
                case ReportColumnTypes.TIME:
                    bShowTime = true;
                    break;
                    
                case ReportColumnTypes.RPM:
                    bShowRPMColumn = true;
                    break;
                    
                case ReportColumnTypes.LOAD:
                    bShowLoadColumn = true;
                    break;
                    
                case ReportColumnTypes.ALARM_LABEL:
                    // bShowAlarmDesc later changes how trend task rows fill the JOB_NODE and
                    // JOB_ID columns.
                    bShowAlarmDesc = true;
                    break;
                    
                case ReportColumnTypes.DATETIME:
                    bShowTime = true;
                    bShowDateColumn = true;
                    break;
            }
        }
        
        // Result style 5 never gets speed or load separators, and styles 6 and 7 also never get
        // date separators.
        switch(AlarmInfos.getResultStyle())
        {
            case 5:
                bShowRPMColumn = true;
                bShowLoadColumn = true;
                break;

            case 6:
            case 7:
                bShowRPMColumn = true;
                bShowLoadColumn = true;
                bShowDateColumn = true;
                break;
        }
        
        // An element option that is set forces the matching flag true, which suppresses that
        // separator kind as well.
        bShowRPMColumn |= AlarmInfos.isHideRPM();
        bShowLoadColumn |= AlarmInfos.isHideLoad();
        bShowDateColumn |= AlarmInfos.isHideDate();
        
        // The comparator receives, for speed, load and date, whether that value forms separator
        // groups, together with the element's alarm-code and operating-state sort options and
        // whether time is shown.
        Collections.sort(AlarmValues, new AlarmValuesComparator(!bShowRPMColumn, !bShowLoadColumn,
                AlarmInfos.isSortAlarmCode(), !bShowDateColumn, bShowTime, AlarmInfos.isSortOState()));

        // nDate, szRPM and szLoad carry the previous alarm's day, formatted speed and formatted
        // load; a separator is planned wherever the current alarm's value differs.
        int nTmpRowCount = 0;
        int nDate = -1;
        String szRPM = "-1";
        String szLoad = "-1";
        
        // Speed and load are compared as formatted strings, so readings that format alike share
        // one separator. For example, with zero decimal places 1480.2 and 1480.4 both give 1480.
        // Load always uses two decimal places.
        int nSpeedDecPlaces = UnitMaker.GetYDecimalPlaces(SpeedType, null, 0);
        int nLoadDecPlaces = 2;
        
        String szTempRPM ="";
        String szTempLoad ="";
        
        for (int nAlarm = 0; nAlarm < AlarmValues.size(); nAlarm++)
        {
            AlarmValue AValue = AlarmValues.get(nAlarm);

            // Truncates the epoch-second time to the start of its day, for example 90061 - (90061
            // % 86400) = 90061 - 3661 = 86400. Because the test below is '>', only a later day
            // starts a new date group.
            int nTmpDate = AValue.getTime() - (AValue.getTime() % 86400);
            
            if(!bShowRPMColumn)
            {
                NumForm.SetDecimalPlaces(nSpeedDecPlaces);
                szTempRPM = NumForm.GetFormattedString(AValue.getRefValue());
            }
            if(!bShowLoadColumn)
            {
                NumForm.SetDecimalPlaces(nLoadDecPlaces);
                szTempLoad = NumForm.GetFormattedString(new Float(AValue.getMachLoad()).floatValue());
            }

            switch (nColumnCount)
            {
                // Each needed separator takes its own row before the alarm. For the first alarm
                // with all three kinds, the date goes on row 0, speed on 1, load on 2 and the
                // alarm on 3, and the counter ends at 4.
                case 1:
                    if (!bShowDateColumn && nTmpDate > nDate)
                    {
                        DateLines.put(nTmpRowCount, AValue);
                        ++nTmpRowCount;
                    }
                    
                    if(!bShowRPMColumn && !szTempRPM.equals(szRPM))
                    {
                        RPMLines.put(nTmpRowCount, AValue);
                        ++nTmpRowCount;
                    }
                    
                    if(!bShowLoadColumn && !szTempLoad.equals(szLoad))
                    {
                        LoadLines.put(nTmpRowCount, AValue);
                        ++nTmpRowCount;
                    }
                    break;

                // Date and speed share one row. Load joins that row unless both were already
                // placed, in which case it moves to the next row. With all three kinds: date and
                // speed on row r, load on r+1, alarm on r+2. With only load: load on r, alarm on
                // r+1.
                case 2:
                    int nCount = 0;
                    boolean bChanged = false;
                    
                    if (!bShowDateColumn && nTmpDate > nDate)
                    {
                        DateLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                        ++nCount;
                    }
                    
                    if(!bShowRPMColumn && !szTempRPM.equals(szRPM))
                    {
                        RPMLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                        ++nCount;
                    }
                    
                    if(!bShowLoadColumn && !szTempLoad.equals(szLoad))
                    {
                        // nCount is 2 only when date and speed both filled row r, which leaves no
                        // free cell for load in a two-column row.
                        if(nCount >= 2)
                            ++nTmpRowCount;
                        LoadLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                    }
                    
                    if(bChanged)
                        ++nTmpRowCount;
                    break;
                    
                // All needed separators share row r and the alarm goes to r+1. bChanged is the
                // variable declared in the case above; it is still in scope inside this switch
                // block.
                default:
                    bChanged = false;
                    
                    if (!bShowDateColumn && nTmpDate > nDate)
                    {
                        DateLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                    }
                    
                    if(!bShowRPMColumn && !szTempRPM.equals(szRPM))
                    {
                        RPMLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                    }
                    
                    if(!bShowLoadColumn && !szTempLoad.equals(szLoad))
                    {
                        LoadLines.put(nTmpRowCount, AValue);
                        bChanged = true;
                    }
                    
                    if(bChanged)
                        ++nTmpRowCount;
                    break;
            }

            // Each alarm takes the row right after its separators; the previous values are then
            // updated for the next comparison.
            AlarmValueLines.put(nTmpRowCount, AValue);
            nDate = nTmpDate;
            szRPM = szTempRPM;
            szLoad = szTempLoad;
            
            ++nTmpRowCount;
        }
        
        // The total row count is the planned data rows plus one header row; LinesCount subtracts
        // the header again.
        nRowCount = nTmpRowCount;
        nHeaderCount = 1;
        nRowCount+= nHeaderCount;

        // Font type falls back to the default when null, style when negative, and size when zero
        // or negative. Font colour and header colours are taken from the element as given.
        szFontType = (AlarmInfos.getFontType()  != null) ? AlarmInfos.getFontType() : szDefaultFontType;
        nFontStyle = (AlarmInfos.getFontStyle() >= 0)    ? AlarmInfos.getFontStyle() : nDefaultFontStyle;
        nFontSize  = (AlarmInfos.getFontSize()  > 0)     ? AlarmInfos.getFontSize() : nDefaultFontSize;
        nFontColor = AlarmInfos.getFontColor();
        CellTextColor = new Color(nFontColor);
        MajorHeaderColor = new Color(AlarmInfos.getMajorHeaderColor());
        MinorHeaderColor = new Color(AlarmInfos.getMinorHeaderColor());
        
        // These per-cell style fields are only starting values; GetCellText resets them at the
        // start of every cell.
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;
        
        // Border, grid, alignment and heading-line widths use the builder defaults when the
        // element gives a negative value, so zero is kept as a real width.
        nBorderWidth  = ((AlarmInfos.getBorderwidth()  >= 0) ? AlarmInfos.getBorderwidth() : nDefaultBorderWidth);
        nBorderColor  = AlarmInfos.getBorderColor();
        nGridWidth    = ((AlarmInfos.getGridwidth()    >= 0) ? AlarmInfos.getGridwidth() : nDefaultGridWidth);
        nAlignment    = ((AlarmInfos.getAlignment()    >= 0) ? AlarmInfos.getAlignment() : nDefaultAlignment);
        nHeaderLineWidth = ((AlarmInfos.getHeadingLineWidth()    >= 0) ? AlarmInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth);
        
        // One font serves every cell and every header width measurement.
        CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
    }
    
    /**
     * Fills the single header row in column order. A configured name is used as it is, and the
     * marker "#empty#" gives a single space. An unnamed column gets the speed unit text if it is
     * an RPM column; otherwise it gets the type's name in the JVM default locale.
     */
    @Override
    protected void InitHeader()
    {
        //Create header cells
        
        aszColHeaders = new String[1][ReportColumns.length];
        
        // The speed unit is fetched once and reused for every unnamed RPM column.
        String szSpeedUnit = UnitMaker.GetYUnit(SpeedType, null, false, false, 0);
        
        int nColumn;
        
        for(nColumn= 0; nColumn < ReportColumns.length; ++nColumn)
        {
            if(ReportColumns[nColumn].getColumnName() == null)
            {
                if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.RPM)
                {
                    aszColHeaders[0][nColumn] = szSpeedUnit;
                }
                else
                {
                    aszColHeaders[0][nColumn] = ReportColumnTypes.GetNameForType(ReportColumns[nColumn].getColumnType(), Locale.getDefault());
                }
            }
            else if(ReportColumns[nColumn].getColumnName().equals("#empty#"))
            {
                aszColHeaders[0][nColumn] = " ";
            }
            else
            {
                aszColHeaders[0][nColumn] = ReportColumns[nColumn].getColumnName();
            }
        }
    }
    
    /**
     * Number of data rows, separator rows included, without the header row.
     */
    @Override
    protected int LinesCount()
    {
        return (nRowCount - nHeaderCount);
    }
    
    /**
     * Empty: the element passed to the constructor supplies the settings used by this builder.
     */
    @Override
    protected void SetContext(TemplateElement ElementData)
    {
        
    }
    
    /**
     * Builds the label for one cell. GetCellText runs first because it sets the alignment, align
     * flag and colours used below. Left-aligned cells (alignment -1) get an x offset equal to the
     * border width in the first column and 3 elsewhere. The method also records the widest cell
     * seen per column and the height of this cell.
     */
    @Override
    protected PointAlignedComponent CreateCellText(int nColumn, int nLine)
    {
        String szCellText = GetCellText(nLine, nColumn);
        
        AlignedLabel CellElement = new AlignedLabel();
        CellElement.SetText(szCellText);
        CellElement.SetFont(CurrentTableFont);
        if((nColumn == 0) && (nCellAlignment == -1))
        {
            CellElement.SetOffsetX(nBorderWidth);
        }
        else if(nCellAlignment == -1)
        {
            CellElement.SetOffsetX(3);
        }
        CellElement.SetAlignment(nCellAlignment);
        CellElement.SetDoAlign(bDoAlign);
        CellElement.SetForeground(ColumnFGColor);
        CellElement.SetBackground(ColumnBGColor);
        CellElement.SetOpaque(true);
        
        int nInsetRight = nGridWidth;
        int nInsetBottom = nGridWidth;
        
        // No grid line after the last column or below the last data row, so the outer border is
        // not doubled.
        if(nColumn + 1 == nColumnCount){nInsetRight = 0;}
        if(nLine + 1 == LinesCount())  {nInsetBottom = 0;}
        
        // Insets take top, left, bottom, right, so only the bottom and right grid lines are drawn.
        Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
        LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
        CellElement.SetBorder(Bord);
        
        int nCellWidth = CellElement.getPreferredSize().width;
        
        // Widths only grow; GetColumnWidth later widens them again for the header text.
        anColWidths[nColumn] = Math.max(anColWidths[nColumn], nCellWidth);
        // Only the height of the most recent cell is kept; GetMaxCellHeight returns it for every
        // line.
        nCellHeight = CellElement.getPreferredSize().height;
        return CellElement;
    }
    
    /**
     * Every column is reported as visible; the constructor's column array is the full set of table
     * columns.
     */
    @Override
    protected boolean IsColumnVisible(int nColumn)
    {
        return true;
    }
    
    /**
     * Re-plans the separator rows between the last rendered line and the next alarm row, and
     * returns how many lines that shifts. It finds the first alarm row after nLastLine. If there
     * is none, or no separator kind is enabled, nothing changes and 0 is returned. Otherwise the
     * separators for that alarm are placed directly above it, or onto one row when there are three
     * or more columns.
     */
    @Override
    protected int AlignLinesProcessed()
    {
        int nAlignFactor = 0;
        
        if(nLastLine > -1)
        {
            int nCount = 0;
            AlarmValue Alarm = null;
            int nNextAlarmLine = 0;

            // The search starts after nLastLine; entries at or before it are already rendered or
            // removed.
            for(int nLine= nLastLine + 1; nLine < nRowCount; ++nLine)
            {
                Alarm = AlarmValueLines.get(nLine);
                if(Alarm != null)
                {
                    nNextAlarmLine = nLine;
                    break;
                }
            }
            
            // nCount counts the enabled separator kinds, not the separators that were planned for
            // this alarm, so every enabled kind is placed again for it.
            if((!bShowDateColumn) && Alarm != null) {++nCount;}
            if((!bShowRPMColumn) && Alarm != null)  {++nCount;}
            if((!bShowLoadColumn) && Alarm != null) {++nCount;}
            
            if(nCount > 0)
            {
                switch(nColumnCount)
                {
                    // One column example: nLastLine 9, next alarm on row 14, three kinds.
                    // nNextLine is 11 and the factor is 11 - 10 = 1. Entries on rows 10 to 13 are
                    // cleared, and date, speed and load go to rows 11, 12 and 13.
                    case 1:
                        int nNextLine = nNextAlarmLine - nCount;
                        nAlignFactor = nNextLine - (nLastLine + 1);
                        for(int nLine= nLastLine + 1; nLine < nNextAlarmLine; ++nLine)
                        {
                            LoadLines.remove(nLine);
                            RPMLines.remove(nLine);
                            DateLines.remove(nLine);
                        }
                        if(!bShowDateColumn)
                        {
                            DateLines.put(nNextLine, Alarm);
                            ++nNextLine;
                        }
                        if(!bShowRPMColumn)
                        {
                            RPMLines.put(nNextLine, Alarm);
                            ++nNextLine;
                        }
                        if(!bShowLoadColumn)
                        {
                            LoadLines.put(nNextLine, Alarm);
                        }
                        break;
                    case 2:
                        // Two columns need a second row only when all three kinds are enabled, as
                        // in InitTable. Next alarm on 14 with three kinds: date and speed go on
                        // 12, load on 13, and the factor is 12 - (nLastLine + 1).
                        int nNeededLines = 1;
                        
                        if(nCount > 2)
                        {
                            nNeededLines = 2;
                        }
                        nNextLine = nNextAlarmLine - nNeededLines;
                        nAlignFactor = nNextLine - (nLastLine + 1);
                        for(int nLine= nLastLine + 1; nLine < nNextAlarmLine; ++nLine)
                        {
                            LoadLines.remove(nLine);
                            RPMLines.remove(nLine);
                            DateLines.remove(nLine);
                        }
                        int nIndex = 0;
                        if(!bShowDateColumn)
                        {
                            DateLines.put(nNextLine, Alarm);
                            ++nIndex;
                        }
                        if(!bShowRPMColumn)
                        {
                            RPMLines.put(nNextLine, Alarm);
                            ++nIndex;
                        }
                        if(!bShowLoadColumn)
                        {
                            if(nIndex >= 2)
                            {
                                ++nNextLine;
                            }
                            LoadLines.put(nNextLine, Alarm);
                        }
                        break;
                        
                    // Three or more columns: the separators go on the row right after nLastLine.
                    // If the next alarm is itself on that row, they go onto nLastLine instead and
                    // -1 is returned.
                    default:
                        nNextLine = nLastLine + 1;
                        
                        if(nNextAlarmLine == nNextLine)
                        {
                            nNextLine = nLastLine;
                            --nAlignFactor;
                        }
                        if(!bShowDateColumn)
                        {
                            DateLines.put(nNextLine, Alarm);
                        }
                        if(!bShowRPMColumn)
                        {
                            RPMLines.put(nNextLine, Alarm);
                        }
                        if(!bShowLoadColumn)
                        {
                            LoadLines.put(nNextLine, Alarm);
                        }
                }
            }
        }
        
        return nAlignFactor;
    }
    
    /**
     * Clears every per-list "last printed" value, so the next list prints its dates, times,
     * speeds, loads and hierarchy names again. It drops the alarm entry of the last rendered line
     * and returns a zero or negative line offset.
     */
    @Override
    protected int ResetForNewList()
    {
        int nReturn = 0;
        
        ColumnBGColor = Color.WHITE;
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;
        nLastDate = -1;
        nLastTime = -1;
        nLastDateTime = -1;
        dLastRPM = -1.0;
        dLastLoad = -1.0;
        anLastLocation = new int[3];
        anLastTrain = new int[3];
        anLastMachine = new int[3];
        anLastMP = new int[3];
        anLastMMMJob = new int[3];

        // Removing this entry means AlignLinesProcessed and GetCellText no longer find an alarm on
        // the last rendered line.
        AlarmValueLines.remove(nLastLine);
        
        // LastDate, LastRPM and LastLoad are set by separator cells and cleared by alarm cells.
        // They are non-null only for separators printed since the last alarm row.
        int nCount = 0;
        if(LastDate != null) {++nCount;}
        if(LastRPM != null)  {++nCount;}
        if(LastLoad != null) {++nCount;}

        if(nCount > 0)
        {
            // The offset counts the rows those separators take, using InitTable's layout: one
            // column gives minus their count, two columns give -2 when all three are set and -1
            // otherwise, and more columns give -1.
            switch(nColumnCount)
            {
                case 1:
                    nReturn -= nCount;
                    break;
                case 2:
                    if(nCount > 2)
                    {
                        --nReturn;
                    }
                    --nReturn;
                    break;
                default:
                    --nReturn;
                    break;
            }
        }
        return nReturn;
    }

    /**
     * Reports how many distinct machine and measuring-point nodes were met while rendering alarm
     * cells, so the counts are complete only after all cells were built.
     */
    @Override
    protected ElementStats GetStatistic()
    {
        ElementStats Statistic = new ElementStats();
        Statistic.IncMachineCount(ProcessedMachines.size());
        Statistic.IncMeasLocCount(ProcessedMPs.size());
        return Statistic;
    }
    
    /**
     * Widens the stored width of the column to fit its header text and returns it, giving the
     * larger of the widest cell seen so far and the header.
     */
    @Override
    protected int GetColumnWidth(int nColumn)
    {
        AlignedLabel CellElement = new AlignedLabel();
        CellElement.SetFont(CurrentTableFont);
        CellElement.SetText(aszColHeaders[0][nColumn]);
        anColWidths[nColumn] = Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width);
        return anColWidths[nColumn];
    }
    
    /**
     * Ignores both arguments and returns the height of the last label built by CreateCellText; all
     * cells use CurrentTableFont.
     */
    @Override
    protected int GetMaxCellHeight(int nLine, int nMaxHeight)
    {
        return nCellHeight;
    }
    
    /**
     * Runs once per rendered alarm line. When the first column of a new line arrives, nLastLine
     * still holds the previous line, because GetCellText sets it only at its end. Later columns of
     * the same line skip the work.
     */
    private void ProcessStatistica(AlarmValue Alarm, int nLine)
    {
        if(nLastLine != nLine)
        {
            DefaultMutableTreeNode JobNode = GetNode(Alarm.getJobId());
            
            DefaultMutableTreeNode MachineNode = OMTTreeProvider.CheckForMachineNode(JobNode);
            if(MachineNode != null && MachineNode.getUserObject() instanceof OMTNode)
            {
                OMTNode Node = (OMTNode) MachineNode.getUserObject();

                if(!ProcessedMachines.containsKey(Node.getNodeId()))
                {
                    // Ids are stored as keys with null values, so repeated machines do not change
                    // the map size.
                    ProcessedMachines.put(Node.getNodeId(), null);
                }
            }
            
            DefaultMutableTreeNode MPNode = OMTTreeProvider.CheckForMPNode(JobNode);
            if(MPNode != null && MPNode.getUserObject() instanceof OMTNode)
            {
                OMTNode Node = (OMTNode) MPNode.getUserObject();
                if(!ProcessedMPs.containsKey(Node.getNodeId()))
                {
                    ProcessedMPs.put(Node.getNodeId(), null);
                }
            }
        }
    }
    
    /**
     * Formats a percentage for a cell. For example, 12500 gives ">9999" and 85 gives "85".
     * Integer.MIN_VALUE, which marks a percentage that is not set, gives "-", and GetCellText
     * later turns that into a blank.
     */
    private String PercentAsString(AlarmValue Alarm, boolean bLast)
    {
        String szCellData = "-";

        int nPercent = GetPercent(Alarm, bLast);

        if (nPercent > 9999)
        {
            szCellData = ">" + "9999";
        }
        else if (nPercent != Integer.MIN_VALUE)
        {
            szCellData = Integer.toString(nPercent);
        }

        return szCellData;
    }
    
    /**
     * Returns the alarm percentage or, with bLast, the percentage against the last value.
     * Integer.MIN_VALUE marks a value that is not set. Only the last-value percentage is computed
     * on demand, and only for alarms that have a previous value.
     */
    private int GetPercent(AlarmValue Alarm, boolean bLast)
    {
        int nPercent = Alarm.getPercentLast();
        if(!bLast) nPercent = Alarm.getPercentAlarm();

        //If percent not set, but "real" value, calculate value
        if (bLast && !Alarm.isFirstValue() && (nPercent == Integer.MIN_VALUE))
        {
            DefaultMutableTreeNode JobNode = GetNode(Alarm.getJobId()); 
            
            float fValue = Alarm.getAlarmValue();
            // The reference value acts as the last value in the calculation.
            float fLastValue = Alarm.getReferenceValue();
            int nQuantity = -1;
            
            // Substitution applies only when the job node holds a JobNode. Otherwise, or when the
            // type is missing so the quantity stays -1, the raw values go to the calculator.
            if (JobNode != null && JobNode.getUserObject() instanceof JobNode)
            {
                JobNode Node = (JobNode) JobNode.getUserObject();
                MeasType Type = Node.getMeasType();
                if (Type != null)
                {
                    nQuantity = Type.getQuantity();
                }
                
                // A zero reading is a real value here, so it is replaced by a substitute
                switch (nQuantity)
                {
                    case 3:
                        if (fLastValue == 0)
                        {
                            fLastValue = -273.14f;
                        }
                        if (fValue == 0)
                        {
                            fValue = -273.14f;
                        }
                        break;
                    
                    case 6:
                        if (fLastValue == 0)
                        {
                            fLastValue = -12f;
                        }
                        if (fValue == 0)
                        {
                            fValue = -12f;
                        }
                        break;

                    default:
                }
            }
            
            // The computed value is returned to the caller only; it is not stored back on the
            // alarm.
            nPercent = PercentLastCalculator.GetPercentLast(fValue, fLastValue);
        }
        return nPercent;
    }

    /**
     * Fills a missing speed (zero or negative) with the speed of the machine node above the
     * alarm's job. If no machine node is found, the value is left as it is. The alarm itself is
     * changed, so speed separators and the RPM column later show the machine speed.
     */
    private void CheckRPM(AlarmValue Alarm)
    {
        if(Alarm != null && Alarm.getRefValue() <= 0.0)
        {
            DefaultMutableTreeNode JobNode = GetNode(Alarm.getJobId()); 
            
            DefaultMutableTreeNode MachineNode = OMTTreeProvider.CheckForMachineNode(JobNode);
            if(MachineNode != null && MachineNode.getUserObject() instanceof MachineNode)
            {
                MachineNode Node = (MachineNode) MachineNode.getUserObject();

                Alarm.setRefValue(Node.getSpeed());
            }
        }
    }

    /**
     * Tests whether the alarm value lies within the element's max-delta percentage of a threshold
     * chosen by alarm code. Upper alarm example: threshold 10 and delta 20 lower the limit to 10 -
     * 2 = 8, so a value of 8.5 qualifies. A lower alarm raises the limit to 12 instead, and a
     * value of 11 qualifies. A delta of zero or less always gives false.
     */
    private boolean IsMaxDelta(AlarmValue Alarm)
    {
        boolean bMaxDelta = false;

        if(AlarmInfos.getMaxDeltaAlarm() > 0 && Alarm != null)
        {
            double dAlarmThreshold = Double.POSITIVE_INFINITY;
            
            // Threshold order by code: a warn alarm uses the alarm level; a pre-warn uses the warn
            // level, else the alarm level; a level rise uses the pre-warn, then warn, then alarm
            // level. Other codes keep positive infinity.
            switch(Alarm.getAlarmCode())
            {
                case AlarmConstants.ACODE_WARN:
                    if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                    {
                        dAlarmThreshold = Alarm.getAlarmLevel();
                    }
                    break;
                case AlarmConstants.ACODE_PRE_WARN:
                    if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                    {
                        dAlarmThreshold = Alarm.getWarnLevel();
                    }
                    else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                    {
                        dAlarmThreshold = Alarm.getAlarmLevel();
                    }
                    break;
                case AlarmConstants.ACODE_LEVEL_RISE:
                    if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                    {
                        dAlarmThreshold = Alarm.getPreWarnLevel();
                    }
                    else if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                    {
                        dAlarmThreshold = Alarm.getWarnLevel();
                    }
                    else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                    {
                        dAlarmThreshold = Alarm.getAlarmLevel();
                    }
                    break;
            }

            // The delta test runs only for a threshold that AlarmConstants.IsValid accepts.
            if(AlarmConstants.IsValid(dAlarmThreshold))
            {
                if(Alarm.isUpperAlarm())
                {
                    dAlarmThreshold -= ((dAlarmThreshold * AlarmInfos.getMaxDeltaAlarm()) / 100.0);  
                    if(Alarm.getAlarmValue() >= dAlarmThreshold) bMaxDelta = true;
                }
                else
                {
                    dAlarmThreshold += ((dAlarmThreshold * AlarmInfos.getMaxDeltaAlarm()) / 100.0);
                    if(Alarm.getAlarmValue() <= dAlarmThreshold) bMaxDelta = true;
                }
            }
        }
        return bMaxDelta;
    }
    
    /**
     * True when an alarm, warn or pre-warn alarm that has a previous value rose by at least the
     * level-rise percentage for its job type. Only jobs whose node holds a JobNode are checked. A
     * level-rise setting of zero or less disables the test.
     */
    private boolean IsLevelRise(AlarmValue Alarm)
    {
        boolean bLevelRise = false;
        
        DefaultMutableTreeNode JobNode = GetNode(Alarm.getJobId());
            
        if (JobNode != null 
                && JobNode.getUserObject() instanceof JobNode)
        {
            JobNode Node = (JobNode) JobNode.getUserObject();
            
            int nLevelRise = DeterminLevelRise(Node.getMeasType());

            if(nLevelRise > 0 && Alarm != null && !Alarm.isFirstValue())
            {
                switch(Alarm.getAlarmCode())
                {
                    case AlarmConstants.ACODE_ALARM:
                    case AlarmConstants.ACODE_WARN:
                    case AlarmConstants.ACODE_PRE_WARN:
                        // Uses the last-value percentage, computed on demand when the alarm does
                        // not carry it. For example, a rise of 35 with a setting of 30 qualifies.
                        if(GetPercent(Alarm, true) >= nLevelRise)
                        {
                            bLevelRise = true;
                        }
                }
            }
        }        
        return bLevelRise;
    }
    
    /**
     * Picks the level-rise percentage for a measurement type. When the element's data-type filter
     * has vibration-bearing enabled, a data type 1 that is not event monitoring takes the
     * acceleration, velocity or displacement percentage for quantities 0, 1 or 2, if that kind is
     * enabled. Otherwise quantity 6 takes the shock-pulse percentage, if enabled.
     */
    private int DeterminLevelRise(MeasType Type)
    {
        int nLevelRise = 0;
        MasterFilter MFilter = AlarmInfos.getMFilter();
        DataTypeFilter DTFilter = null;
        
        if (MFilter != null)
        {
            DTFilter = MFilter.getDTFilter();
        }
        
        int nMeasType = MeasDataAscertainment.GetMeasDataType(Type);

        if (DTFilter != null && DTFilter.isVibrationBearing())
        {
            if ((nMeasType == 1)
                    && !MeasDataAscertainment.IsEventMonitoring(Type))
            {
                if (DTFilter.isAcceleration()
                        && (Type.getQuantity() == 0))
                {
                    nLevelRise = DTFilter.getAccelerationPercent();
                }
                else if (DTFilter.isVelocity()
                        && (Type.getQuantity() == 1))
                {
                    nLevelRise = DTFilter.getVelocityPercent();
                }
                else if (DTFilter.isDisplacement()
                        && (Type.getQuantity() == 2))
                {
                    nLevelRise = DTFilter.getDisplacementPercent();
                }
            }
            else if (DTFilter.isShockPulse()
                && (Type.getQuantity() == 6))
            {
                nLevelRise = DTFilter.getShockPulsePercent();
            }
        }
        
        // When no filter value applies, or it is zero or less, the element's general level rise is
        // used, except for data types 3 and 4, which then keep 0 and never get a level-rise mark.
        if ((nLevelRise <= 0) && (nMeasType != 3) && (nMeasType != 4))
        {
            nLevelRise = AlarmInfos.getLevelRise();
        }
        
        return nLevelRise;
    }
    
    /**
     * Returns the text of one cell and sets the style fields that CreateCellText applies. A row is
     * either a separator row, answered from the date, speed and load maps, or an alarm row,
     * answered per column type. Many columns print a value only when it differs from the value
     * printed on the previous alarm row. Any "-" or null result becomes a single space at the end.
     */
    private String GetCellText(int nLine, int nColumn)
    {
        String szCellData = " ";
        
        // Style fields are reset per cell, so a colour or alignment set for one cell never carries
        // into the next.
        ColumnBGColor = Color.WHITE;
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;
        
        // When a later line is requested, the previous line's alarm entry is dropped. Calls for
        // the same line keep it, so every column of that row finds the alarm.
        if(nLine > nLastLine) AlarmValueLines.remove(nLastLine);
        
        AlarmValue Alarm = AlarmValueLines.get(nLine);
        
        if(Alarm == null)
        {
            // Separator row: each call consumes one separator kind, in the order date, speed,
            // load. On a row that holds a date and a speed, column 0 shows the date, column 1 the
            // speed, and later columns get a blank.
            if(DateLines.containsKey(nLine))
            {
                nCellAlignment = -1;
                Alarm = DateLines.get(nLine);
                LastDate = Alarm;
                String szDate = DateTimeFormator.GetDate(Alarm.getTime() * 1000L);
                szCellData = szDate;
                DateLines.remove(nLine);
                ColumnFGColor = MinorHeaderColor;
                // After a separator, the hierarchy-name columns print their names again on the
                // next alarm row.
                ResetLastNodeRefs();
            }
            else if(RPMLines.containsKey(nLine))
            {
                nCellAlignment = -1;
                Alarm = RPMLines.get(nLine);
                LastRPM = Alarm;
                
                int nDecPlaces = UnitMaker.GetYDecimalPlaces(SpeedType, null, 0);
                NumForm.SetDecimalPlaces(nDecPlaces);
                
                // An invalid speed leaves the cell blank, but the separator is still consumed.
                if(AlarmConstants.IsValid(Alarm.getRefValue()))
                {
                    String szRPM = NumForm.GetFormattedString(Alarm.getRefValue());
                    String szUnit = UnitMaker.GetYUnit(SpeedType, null, false, false, 0);
                    szCellData = szUnit + "=" + szRPM;
                }
                
                RPMLines.remove(nLine);
                ColumnFGColor = MinorHeaderColor;
                ResetLastNodeRefs();
            }
            else if(LoadLines.containsKey(nLine))
            {
                nCellAlignment = -1;
                Alarm = LoadLines.get(nLine);
                LastLoad = Alarm;
                
                if(AlarmConstants.IsValid(Alarm.getMachLoad()))
                {
                    NumForm.SetDecimalPlaces(2);
                    String szLoad = NumForm.GetFormattedString(Alarm.getMachLoad());
                    szCellData = "LOAD=" + szLoad;
                }
                
                LoadLines.remove(nLine);
                ColumnFGColor = MinorHeaderColor;
                ResetLastNodeRefs();
            }
        }
        else
        {
            // Sets the Y-axis decimal places for this job on every alarm cell. This undoes the
            // places changed by the RPM, LOAD and frequency columns for earlier cells.
            SetDecPlaces(Alarm.getJobId(), false, Alarm.getValueType());
            
            // Clearing these means ResetForNewList only counts separator rows printed after the
            // last alarm row.
            LastDate = null;
            LastRPM = null;
            LastLoad = null;
          
            switch(ReportColumns[nColumn].getColumnType())
            {
                // Location columns print a value only when the location differs from the one last
                // printed in that column. For example, three rows of one location show its name on
                // the first row and blanks on the other two.
                case ReportColumnTypes.LOCATION_NODE:
                case ReportColumnTypes.LOCATION_ID:
                case ReportColumnTypes.LOCATION_COMMENT:
                    nCellAlignment = -1;
                    DefaultMutableTreeNode JobNode = GetNode(Alarm.getJobId());
                    DefaultMutableTreeNode LocationNode = OMTTreeProvider.CheckForLocationNode(JobNode);
                    
                    if(LocationNode != null && LocationNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Node = (OMTNode) LocationNode.getUserObject();
                        switch(ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.LOCATION_NODE:
                                if(anLastLocation[0] != Node.getNodeId())
                                {
                                    anLastLocation[0] = Node.getNodeId();
                                    szCellData = Node.getNodeName();
                                }
                                break;
                            case ReportColumnTypes.LOCATION_ID:
                                if(anLastLocation[1] != Node.getNodeId())
                                {
                                    anLastLocation[1] = Node.getNodeId();
                                    szCellData = Node.getUserDefId();
                                }
                                break;
                            case ReportColumnTypes.LOCATION_COMMENT:
                                if(anLastLocation[2] != Node.getNodeId())
                                {
                                    anLastLocation[2] = Node.getNodeId();
                                    szCellData = Node.getTreeComment();
                                }
                                break;
                        }
                    }
                    break;
                case ReportColumnTypes.AGGREGAT_NODE:
                case ReportColumnTypes.AGGREGAT_ID:
                case ReportColumnTypes.TRAIN_COMMENT:
                    nCellAlignment = -1;
                    // Train columns follow the same repeat rule as location columns, with a
                    // separate slot for name, user id and comment.
                    JobNode = GetNode(Alarm.getJobId());
                    DefaultMutableTreeNode TrainNode = OMTTreeProvider.CheckForTrainNode(JobNode);

                    if(TrainNode != null && TrainNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Node = (OMTNode) TrainNode.getUserObject();
                        switch(ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.AGGREGAT_NODE:
                                if(anLastTrain[0] != Node.getNodeId())
                                {
                                    anLastTrain[0] = Node.getNodeId();
                                    szCellData = Node.getNodeName();
                                }
                                break;
                            case ReportColumnTypes.AGGREGAT_ID:
                                if(anLastTrain[1] != Node.getNodeId())
                                {
                                    anLastTrain[1] = Node.getNodeId();
                                    szCellData = Node.getUserDefId();
                                }
                                break;
                            case ReportColumnTypes.TRAIN_COMMENT:
                                if(anLastTrain[2] != Node.getNodeId())
                                {
                                    anLastTrain[2] = Node.getNodeId();
                                    szCellData = Node.getTreeComment();
                                }
                                break;
                        }
                    }
                    else
                    {
                        // Without a train node, the slots are reset so the next train found prints
                        // again, and the cell shows "-", which becomes a blank.
                        anLastTrain = new int[3];
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.MACHINE_NODE:
                case ReportColumnTypes.MACHINE_ID:
                case ReportColumnTypes.MACHINE_COMMENT:
                    nCellAlignment = -1;
                    JobNode = GetNode(Alarm.getJobId());
                    DefaultMutableTreeNode MachineNode = OMTTreeProvider.CheckForMachineNode(JobNode);

                    if(MachineNode != null && MachineNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Node = (OMTNode) MachineNode.getUserObject();
                        
                        switch(ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.MACHINE_NODE:
                                if(anLastMachine[0] != Node.getNodeId())
                                {
                                    anLastMachine[0] = Node.getNodeId();
                                    szCellData = Node.getNodeName();
                                }
                                break;
                            case ReportColumnTypes.MACHINE_ID:
                                if(anLastMachine[1] != Node.getNodeId())
                                {
                                    anLastMachine[1] = Node.getNodeId();
                                    szCellData = Node.getUserDefId();
                                }
                                break;
                            case ReportColumnTypes.MACHINE_COMMENT:
                                if(anLastMachine[2] != Node.getNodeId())
                                {
                                    anLastMachine[2] = Node.getNodeId();
                                    szCellData = Node.getTreeComment();
                                }
                                break;
                        }
                    }
                    else
                    {
                        // Without a machine node, the slots are reset and the cell shows "-", as
                        // for trains.
                        anLastMachine = new int[3];
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.MP_NODE:
                case ReportColumnTypes.MP_ID:
                case ReportColumnTypes.MP_COMMENT:
                    nCellAlignment = -1;
                    JobNode = GetNode(Alarm.getJobId());
                    DefaultMutableTreeNode MPNode = OMTTreeProvider.CheckForMPNode(JobNode);

                    if(MPNode != null && MPNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Node = (OMTNode) MPNode.getUserObject();
                        
                        switch(ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.MP_NODE:
                                if(anLastMP[0] != Node.getNodeId())
                                {
                                    anLastMP[0] = Node.getNodeId();
                                    szCellData = Node.getNodeName();
                                }
                                break;
                            case ReportColumnTypes.MP_ID:
                                if(anLastMP[1] != Node.getNodeId())
                                {
                                    anLastMP[1] = Node.getNodeId();
                                    szCellData = Node.getUserDefId();
                                }
                                break;
                            case ReportColumnTypes.MP_COMMENT:
                                if(anLastMP[2] != Node.getNodeId())
                                {
                                    anLastMP[2] = Node.getNodeId();
                                    szCellData = Node.getTreeComment();
                                }
                                break;
                        }
                    }
                    break;
                // Job columns are printed on every alarm row, without the repeat rule. JOB_NODE
                // gets the operating-state and min/max suffixes from CheckJobName. Every job
                // column of a JobNode gets the unit label addition, and any job column gets a
                // leading "*" when the alarm has more alarms.
                case ReportColumnTypes.JOB_NODE:
                case ReportColumnTypes.JOB_ID:
                case ReportColumnTypes.JOB_ALIAS:
                    nCellAlignment = -1;
                    JobNode = GetNode(Alarm.getJobId());

                    if (JobNode != null 
                            && JobNode.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode.getUserObject();
                        MeasSetup Setup = Node.getSetup();
                        
                        switch (ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.JOB_NODE:
                                szCellData = CheckJobName(Node.getNodeName(), Alarm, Node.getMeasType());
                                break;
                            case ReportColumnTypes.JOB_ID:
                                szCellData = Node.getUserDefId();
                                break;
                            case ReportColumnTypes.JOB_ALIAS:
                                if (Setup != null)
                                    szCellData = Setup.getAliasName();
                                // A missing alias falls back to "-", which ends up as a blank
                                // cell.
                                if (szCellData == null)
                                    szCellData = "-";
                                break;
                        }
                       
                        // A non-blank addition is appended after a space, so a name N with
                        // addition X shows as "N X".
                        String szAddition = UnitSettingsProcessor.DetermineYLabelAddition(Node.getMeasType(), Alarm.getValueType(), true, true);
                        if ((szAddition != null) && !szAddition.trim().equals(""))
                        {
                            szCellData = szCellData + " " + szAddition;
                        }
                    }
                    else if (JobNode != null 
                            && JobNode.getUserObject() instanceof TrendTaskNode)
                    {
                        TrendTaskNode Node = (TrendTaskNode) JobNode.getUserObject();
                        
                        switch (ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.JOB_NODE:
                                String nodeName = Node.getNodeName();
                                
                                if (bShowAlarmDesc)
                                {
                                    JobNode = GetNode(Node.getRefParent());

                                    if (JobNode != null
                                            && JobNode.getUserObject() instanceof JobNode)
                                    {
                                        JobNode job = (JobNode) JobNode.getUserObject();
                                        nodeName = job.getNodeName();
                                    }
                                    szCellData = CheckJobName(nodeName, Alarm, null);
                                }
                                szCellData = CheckJobName(nodeName, Alarm, null);
                                break;
                            case ReportColumnTypes.JOB_ID:
                                szCellData = "-";
                                if (bShowAlarmDesc)
                                {
                                    JobNode = GetNode(Node.getRefParent());

                                    if (JobNode != null
                                            && JobNode.getUserObject() instanceof JobNode)
                                    {
                                        JobNode job = (JobNode) JobNode.getUserObject();
                                        szCellData = job.getUserDefId();
                                    }
                                }
                                break;
                            case ReportColumnTypes.JOB_ALIAS:
                                szCellData = "-";
                                break;
                        }
                    }
                    // The "*" marks an alarm with more alarms. A "-" cell becomes "*-" and is then
                    // no longer blanked at the end.
                    if(Alarm.isMoreAlarms())
                    {
                        if(szCellData == null)
                        {
                            szCellData = "";
                        }
                        szCellData = "*" + szCellData;
                    }
                    break;
                case ReportColumnTypes.DATE:
                    // The day is computed as in InitTable, and the date is printed only when it
                    // differs from the last printed day in this list. Times are in seconds, so
                    // they are multiplied by 1000 for the formatter.
                    int nDate = Alarm.getTime() - (Alarm.getTime() % 86400);
                    if(nLastDate != nDate)
                    {
                        szCellData = DateTimeFormator.GetDate(Alarm.getTime() * 1000L);
                        nLastDate = nDate;
                    }
                    break;
                case ReportColumnTypes.TIME:
                    // Time is printed only when the exact second differs from the last printed
                    // time.
                    if(nLastTime != Alarm.getTime())
                    {
                        szCellData = DateTimeFormator.GetTime(Alarm.getTime() * 1000L);
                        nLastTime = Alarm.getTime();
                    }
                    break;
                case ReportColumnTypes.MEAS_VALUE:
                    // Numeric cells set bDoAlign, so CreateCellText aligns them. Inspection and
                    // balance values are turned into text by the inherited helpers instead of
                    // being formatted as numbers.
                    bDoAlign = true;
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getAlarmValue(), Alarm.getJobId());
                    }
                    else if(Alarm.isBalancedFlag())
                    {
                        szCellData = DetermineBalanceFlag((int)Alarm.getAlarmValue());
                    }
                    else
                    {
                        szCellData = NumForm.GetFormattedString(Alarm.getAlarmValue());
                    }
                    break;
                case ReportColumnTypes.UNIT:
                    // The unit comes from the job's or trend task's type and sensor data. Only a
                    // JobNode supplies a setup for the AC test; a trend task passes a null setup.
                    DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                                                            
                    MeasType MType = null;
                    SensorInfo SInf = null;
                    MeasSetup Setup = null;

                    if (JobNode1 != null 
                            && JobNode1.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode1.getUserObject();
                        MType = Node.getMeasType();
                        SInf = Node.getSensorInformations();
                        Setup = Node.getSetup();
                    }
                    else if (JobNode1 != null 
                            && JobNode1.getUserObject() instanceof TrendTaskNode)
                    {
                        TrendTaskNode Node = (TrendTaskNode) JobNode1.getUserObject();
                        MType = Node.getMeasType();
                        SInf = Node.getSensorInformations();
                    }
                    
                    if(MType != null) szCellData = UnitMaker.GetYUnit(MType, SInf, false, 
                            MeasSetupConstants.IsAC(Setup), Alarm.getValueType());
                    break;
                case ReportColumnTypes.PREVIOUS_MEAS_VALUE:
                    bDoAlign = true;
                    // A first value has no previous value, so the cell shows "-", which becomes a
                    // blank.
                    if(!Alarm.isFirstValue())
                    {
                        if(Alarm.isInspection())
                        {
                            szCellData = DetermineInspectionValue((int)Alarm.getReferenceValue(), Alarm.getJobId());
                        }
                        else if(Alarm.isBalancedFlag())
                        {
                            szCellData = DetermineBalanceFlag((int)Alarm.getReferenceValue());
                        }
                        else
                        {
                            szCellData = NumForm.GetFormattedString(Alarm.getReferenceValue());
                        }
                    }
                    else
                    {
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.DELTA:
                    bDoAlign = true;
                    if(!Alarm.isFirstValue())
                    {
                        // Current minus previous value, for example 5.2 - 4.0 = 1.2, formatted
                        // with this job's decimal places.
                        float fDiff = Alarm.getAlarmValue() - Alarm.getReferenceValue();
                        szCellData = NumForm.GetFormattedString(fDiff);
                    }
                    else
                    {
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.RPM:
                    bDoAlign = true;
                    // Speed is printed only when it changes. dLastRPM is updated even for an
                    // invalid speed, so an invalid value prints blank once and the next valid
                    // value still prints.
                    if(dLastRPM != Alarm.getRefValue())
                    {
                        if(AlarmConstants.IsValid(Alarm.getRefValue()))
                        {
                            int nDecPlaces = UnitMaker.GetYDecimalPlaces(SpeedType, null, 0);
                            NumForm.SetDecimalPlaces(nDecPlaces);
                            szCellData = NumForm.GetFormattedString(Alarm.getRefValue());
                        }
                        dLastRPM = Alarm.getRefValue();
                    }
                    break;
                case ReportColumnTypes.LOAD:
                    bDoAlign = true;
                    // Load follows the same change rule as speed and always uses two decimal
                    // places.
                    if(dLastLoad != Alarm.getMachLoad())
                    {
                        if(AlarmConstants.IsValid(Alarm.getMachLoad()))
                        {
                            NumForm.SetDecimalPlaces(2);
                            szCellData = NumForm.GetFormattedString(Alarm.getMachLoad());
                        }
                        dLastLoad = Alarm.getMachLoad();
                    }
                    break;
                case ReportColumnTypes.ALARM_CODE:
                    // Alarm, warn and pre-warn show A, W or P. The letter gets "!" when the alarm
                    // percentage reaches the element's max-value setting (if above 0), "%" for a
                    // level rise, and, for W and P only, "+" for max delta. For example, a warn
                    // alarm at 130 percent with a setting of 120 and no other mark shows "W!".
                    switch(Alarm.getAlarmCode())
                    {
                        case AlarmConstants.ACODE_ALARM:
                            szCellData = "A";
                            if(AlarmInfos.getMaxValueAlarm() > 0 && 
                                    Alarm.getPercentAlarm() >= AlarmInfos.getMaxValueAlarm())
                            {
                                szCellData += "!";
                            }
                            if(IsLevelRise(Alarm))
                            {
                                szCellData += "%";
                            }
                            break;
                        case AlarmConstants.ACODE_WARN:
                            szCellData = "W";
                            if(AlarmInfos.getMaxValueAlarm() > 0 && 
                                    Alarm.getPercentAlarm() >= AlarmInfos.getMaxValueAlarm())
                            {
                                szCellData += "!";
                            }
                            if(IsLevelRise(Alarm))
                            {
                                szCellData += "%";
                            }
                            if(IsMaxDelta(Alarm))
                            {
                                szCellData += "+";
                            }
                            break;
                        case AlarmConstants.ACODE_PRE_WARN:
                            szCellData = "P";
                            if(AlarmInfos.getMaxValueAlarm() > 0 && 
                                    Alarm.getPercentAlarm() >= AlarmInfos.getMaxValueAlarm())
                            {
                                szCellData += "!";
                            }
                            if(IsLevelRise(Alarm))
                            {
                                szCellData += "%";
                            }
                            if(IsMaxDelta(Alarm))
                            {
                                szCellData += "+";
                            }
                            break;
                        case AlarmConstants.ACODE_LEVEL_RISE:
                            szCellData = "%";
                            if(IsMaxDelta(Alarm))
                            {
                                szCellData += "+";
                            }
                            break;
                        case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                            szCellData = "+";
                            break;
                        case AlarmConstants.ACODE_NO_ALARM:
                            szCellData = "N";
                    }
                    break;
                case ReportColumnTypes.ALARM_STRENGTH:
                    // Default class limits are 20, 40 and 60 percent, replaced by the percent
                    // range of any low-alert, high-alert or low-fault alarm class. A later class
                    // of the same type wins.
                    nCellAlignment = -1;
                    int nAlarmClass = -1;
                    int nAlarmClassBGColor = -1;
                    int nRangeLA = 20;
                    int nRangeHA = 40;
                    int nRangeLF = 60; //alarm class 2
                    
                    switch(Alarm.getAlarmCode())
                    {
                        case AlarmConstants.ACODE_ALARM:
                        case AlarmConstants.ACODE_WARN:
                        case AlarmConstants.ACODE_PRE_WARN:
                            if(AlarmClasses != null)
                            {
                                for(int nClass = 0; nClass <AlarmClasses.length; ++nClass)
                                {
                                    switch(AlarmClasses[nClass].getAlarmClassType())
                                    {
                                        case AlarmClassTypes.LOW_ALERT:
                                            nRangeLA = AlarmClasses[nClass].getPercentRange();
                                            break;
                                        case AlarmClassTypes.HIGH_ALERT:
                                            nRangeHA = AlarmClasses[nClass].getPercentRange();
                                            break;
                                        case AlarmClassTypes.LOW_FAULT:
                                            nRangeLF = AlarmClasses[nClass].getPercentRange();
                                            break;
                                    }
                                }
                            }
                            // Class by alarm percentage, using the defaults: up to 20 gives class
                            // 0 "->", up to 40 class 1 "-->", up to 60 class 2 "--->", and above
                            // that class 3 "---->". For example, 50 percent gives class 2.
                            nAlarmClass = 3;
                            szCellData = "---->";
                            if(Alarm.getPercentAlarm() <= nRangeLA)
                            {
                                nAlarmClass = 0;
                                szCellData = "->";
                            }
                            else if(Alarm.getPercentAlarm() <= nRangeHA)
                            {
                                nAlarmClass = 1;
                                szCellData = "-->";
                            }
                            else if(Alarm.getPercentAlarm() <= nRangeLF)
                            {
                                nAlarmClass = 2;
                                szCellData = "--->";
                            }
                            // The background follows the alarm code. An alarm above the low-fault
                            // range switches from red to magenta.
                            switch(Alarm.getAlarmCode())
                            {
                                case AlarmConstants.ACODE_ALARM:
                                    ColumnBGColor = Color.RED;
                                    nAlarmClassBGColor = 2;
                                    if(Alarm.getPercentAlarm() > nRangeLF)
                                    {
                                        ColumnBGColor = Color.MAGENTA;
                                        nAlarmClassBGColor = 3;
                                    }
                                    break;
                                case AlarmConstants.ACODE_WARN:
                                    ColumnBGColor = Color.ORANGE;
                                    nAlarmClassBGColor = 1;
                                    break;
                                case AlarmConstants.ACODE_PRE_WARN:
                                    ColumnBGColor = Color.YELLOW;
                                    nAlarmClassBGColor = 0;
                                    break;
                            }
                            break;
                        case AlarmConstants.ACODE_LEVEL_RISE:
                            szCellData = "----->";
                            ColumnBGColor = Color.CYAN;
                            nAlarmClass = 4;
                            nAlarmClassBGColor = 4;
                            break;
                        case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                            szCellData = "<-";
                            ColumnBGColor = Color.GREEN;
                            nAlarmClass = 5;
                            nAlarmClassBGColor = 5;
                            break;
                        case AlarmConstants.ACODE_NO_ALARM:
                            szCellData = "";
                            ColumnBGColor = Color.WHITE;
                            nAlarmClass = 6;
                            nAlarmClassBGColor = 6;                        
                            break;
                    }
                    // An alarm class whose type value equals the computed class index replaces the
                    // text, and one that equals the colour index replaces the background colour.
                    // Unmatched indexes keep the built-in text and colour.
                    if(AlarmClasses != null)
                    {
                        for(int nInd = 0; nInd < AlarmClasses.length; ++nInd)
                        {
                            if(AlarmClasses[nInd].getAlarmClassType() == nAlarmClass)
                            {
                                szCellData = AlarmClasses[nInd].getAlarmClassText();
                            }
                            if(AlarmClasses[nInd].getAlarmClassType() == nAlarmClassBGColor)
                            {
                                ColumnBGColor = new Color(AlarmClasses[nInd].getColor());
                            }
                        }
                    }
                    break;
                case ReportColumnTypes.ALARM_LABEL:
                    if(Alarm.getAlarmLabel() != null)
                    {
                        szCellData = Alarm.getAlarmLabel();
                    }
                    break;
                case ReportColumnTypes.ALARM_THRESHOLD:
                    bDoAlign = true;
                    // Code 4 is replaced by the alarm's max-delta code. Code 3 that is also a max
                    // delta maps to the first valid level among pre-warn (2), warn (1) and alarm
                    // (0). The result picks which level is shown; any other code leaves the cell
                    // blank.
                    int nAlarmCode = Alarm.getAlarmCode();
                    if(nAlarmCode == 4)
                    {
                        nAlarmCode = Alarm.getAlarmCodeMaxDeltaAlarm();
                    }
                    else if(nAlarmCode == 3 && IsMaxDelta(Alarm))
                    {
                        if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                        {
                            nAlarmCode = 2;
                        }
                        else if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                        {
                            nAlarmCode = 1;
                        }
                        else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                        {
                            nAlarmCode = 0;
                        }
                    }
                    switch(nAlarmCode)
                    {
                        case 0:
                            if(Alarm.isInspection())
                            {
                                szCellData = DetermineInspectionValue((int)Alarm.getAlarmLevel(), Alarm.getJobId());
                            }
                            else if(Alarm.isBalancedFlag())
                            {
                                szCellData = DetermineBalanceFlag((int)Alarm.getAlarmLevel());
                            }
                            else
                            {
                                szCellData = NumForm.GetFormattedString(Alarm.getAlarmLevel());
                            }
                            break;
                        case 1:
                            if(Alarm.isInspection())
                            {
                                szCellData = DetermineInspectionValue((int)Alarm.getWarnLevel(), Alarm.getJobId());
                            }
                            else if(Alarm.isBalancedFlag())
                            {
                                szCellData = DetermineBalanceFlag((int)Alarm.getWarnLevel());
                            }
                            else
                            {
                                szCellData = NumForm.GetFormattedString(Alarm.getWarnLevel());
                            }
                            break;
                        case 2:
                            if(Alarm.isInspection())
                            {
                                szCellData = DetermineInspectionValue((int)Alarm.getPreWarnLevel(), Alarm.getJobId());
                            }
                            else if(Alarm.isBalancedFlag())
                            {
                                szCellData = DetermineBalanceFlag((int)Alarm.getPreWarnLevel());
                            }
                            else
                            {
                                szCellData = NumForm.GetFormattedString(Alarm.getPreWarnLevel());
                            }
                            break;
                    }
                    break;
                case ReportColumnTypes.ALARM_LEVEL:
                    bDoAlign = true;
                    // Level columns stay blank when the level is not valid.
                    if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                    {
                        if(Alarm.isInspection())
                        {
                            szCellData = DetermineInspectionValue((int)Alarm.getAlarmLevel(), Alarm.getJobId());
                        }
                        else if(Alarm.isBalancedFlag())
                        {
                            szCellData = DetermineBalanceFlag((int)Alarm.getAlarmLevel());
                        }
                        else
                        {
                            szCellData = NumForm.GetFormattedString(Alarm.getAlarmLevel());
                        }
                    }
                    break;
                case ReportColumnTypes.WARN_LEVEL:
                    bDoAlign = true;
                    if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                    {
                        if(Alarm.isInspection())
                        {
                            szCellData = DetermineInspectionValue((int)Alarm.getWarnLevel(), Alarm.getJobId());
                        }
                        else if(Alarm.isBalancedFlag())
                        {
                            szCellData = DetermineBalanceFlag((int)Alarm.getWarnLevel());
                        }
                        else
                        {
                            szCellData = NumForm.GetFormattedString(Alarm.getWarnLevel());
                        }
                    }
                    break;
                case ReportColumnTypes.PRE_WARN_LEVEL:
                    bDoAlign = true;
                    if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                    {
                        if(Alarm.isInspection())
                        {
                            szCellData = DetermineInspectionValue((int)Alarm.getPreWarnLevel(), Alarm.getJobId());
                        }
                        else if(Alarm.isBalancedFlag())
                        {
                            szCellData = DetermineBalanceFlag((int)Alarm.getPreWarnLevel());
                        }
                        else
                        {
                            szCellData = NumForm.GetFormattedString(Alarm.getPreWarnLevel());
                        }
                    }
                    break;
                case ReportColumnTypes.NEXT_ALARM_LEVEL:
                    bDoAlign = true;
                    // Uses the same code remapping as ALARM_THRESHOLD, then shows the next level:
                    // code 1 gives the alarm level, code 2 the warn or else the alarm level, and
                    // code 5 the pre-warn, warn or alarm level. Any other code gives "-", shown
                    // blank.
                    int nALevel = Alarm.getAlarmCode();
                    if(nALevel == 4)
                    {
                        nALevel = Alarm.getAlarmCodeMaxDeltaAlarm();
                    }
                    else if(nALevel == 3 && IsMaxDelta(Alarm))
                    {
                        if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                        {
                            nALevel = 2;
                        }
                        else if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                        {
                            nALevel = 1;
                        }
                        else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                        {
                            nALevel = 0;
                        }
                    }
                    double dValue = Double.POSITIVE_INFINITY;
                    switch(nALevel)
                    {
                        case 1:
                            if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                            {
                                dValue = Alarm.getAlarmLevel();
                            }
                            break;
                        case 2:
                            if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                            {
                                dValue = Alarm.getWarnLevel();
                            }
                            else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                            {
                                dValue = Alarm.getAlarmLevel();
                            }
                            break;
                        case 5:
                            if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                            {
                                dValue = Alarm.getPreWarnLevel();
                            }
                            else if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                            {
                                dValue = Alarm.getWarnLevel();
                            }
                            else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                            {
                                dValue = Alarm.getAlarmLevel();
                            }
                    }
                    if(AlarmConstants.IsValid(dValue))
                    {
                        if(Alarm.isInspection())
                        {
                            szCellData = DetermineInspectionValue((int)dValue, Alarm.getJobId());
                        }
                        else if(Alarm.isBalancedFlag())
                        {
                            szCellData = DetermineBalanceFlag((int)dValue);
                        }
                        else
                        {
                            szCellData = NumForm.GetFormattedString(dValue);
                        }
                    }
                    else
                    {
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.PERCENT_ALARM:
                    // The alarm percentage is shown only for alarm, warn and pre-warn codes; other
                    // codes show a blank.
                    switch(Alarm.getAlarmCode())
                    {
                        case AlarmConstants.ACODE_ALARM:
                        case AlarmConstants.ACODE_WARN:
                        case AlarmConstants.ACODE_PRE_WARN:
                            szCellData = PercentAsString(Alarm, false);
                            break;
                        default:
                            szCellData = "-";
                            break;
                    }
                    break;
                case ReportColumnTypes.PERCENT_LAST:
                    // The last-value percentage is shown for every code and may be computed on
                    // demand by GetPercent.
                    szCellData = PercentAsString(Alarm, true);
                    break;
                case ReportColumnTypes.DBI:
                    bDoAlign = true;
                    // DBI and DBIA values are shown only for jobs whose measurement data type is
                    // 2.
                    DefaultMutableTreeNode JobNode2 = GetNode(Alarm.getJobId());
                    int nMeasType = -1;
                    if (JobNode2 != null 
                            && JobNode2.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode2.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }
                    
                    if(nMeasType == 2)
                    {
                        szCellData = NumForm.GetFormattedString(Alarm.getDBi());
                    }
                    break;
                case ReportColumnTypes.DBIA:
                    bDoAlign = true;
                    DefaultMutableTreeNode JobNode3 = GetNode(Alarm.getJobId());
                    nMeasType = -1;
                    if (JobNode3 != null 
                            && JobNode3.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode3.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }
                    
                    if(nMeasType == 2)
                    {
                        szCellData = NumForm.GetFormattedString(Alarm.getDBia());
                    }
                    break;
                case ReportColumnTypes.FREQ_RANGE:
                    // Frequency range applies only to data type 3. It uses X-axis decimal places
                    // and replaces commas with dots, so "12,5" and "40,0" give "12.5 - 40.0". If
                    // either bound is invalid, the cell shows "-".
                    DefaultMutableTreeNode JobNode4 = GetNode(Alarm.getJobId());
                    nMeasType = -1;
                    if (JobNode4 != null 
                            && JobNode4.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode4.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }
                    
                    if(nMeasType != 3) break;
                    
                    String szUpperFreq = null;
                    String szLowerFreq = null;
                    
                    SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());
                    
                    if(AlarmConstants.IsValid(Alarm.getLowerFreq()))
                    {
                        szLowerFreq = NumForm.GetFormattedString(Alarm.getLowerFreq());
                        szLowerFreq = szLowerFreq.replaceAll(",", ".");
                    }
                    if(AlarmConstants.IsValid(Alarm.getUpperFreq()))
                    {
                        szUpperFreq = NumForm.GetFormattedString(Alarm.getUpperFreq());
                        szUpperFreq = szUpperFreq.replaceAll(",", ".");
                    }
                    if(szUpperFreq != null && szLowerFreq != null)
                    {
                        szCellData = szLowerFreq + " - " + szUpperFreq;
                    }
                    else
                    {
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.FREQUENCY:
                    bDoAlign = true;

                    DefaultMutableTreeNode JobNode5 = GetNode(Alarm.getJobId());
                    nMeasType = -1;
                    if (JobNode5 != null 
                            && JobNode5.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode5.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }

                    if (nMeasType != 3) break;

                    // Band type 2 shows "-". Other band types show the frequency with X-axis
                    // decimal places.
                    if(Alarm.getBandType() != 2)
                    {
                        SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());
                        
                        szCellData = NumForm.GetFormattedString(Alarm.getFrequency());
                    }
                    else
                    {
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.TIME_OFFSET:
                    bDoAlign = true;

                    DefaultMutableTreeNode JobNode6 = GetNode(Alarm.getJobId());
                    nMeasType = -1;
                    if (JobNode6 != null 
                            && JobNode6.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode6.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }
                    
                    // Time offset applies only to data type 4 and uses X-axis decimal places.
                    if(nMeasType != 4) break;
                    
                    SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());

                    szCellData = NumForm.GetFormattedString(Alarm.getTimeOffset());
                    break;
                case ReportColumnTypes.MMM_JOB_NODE:
                case ReportColumnTypes.MMM_JOB_ID:
                case ReportColumnTypes.MMM_JOB_ALIAS:
                    nCellAlignment = -1;
                    // MMM job columns follow the same repeat rule as the hierarchy columns. The
                    // alias falls back to "-", and a missing MMM node resets the slots.
                    JobNode = GetNode(Alarm.getJobId());
                    DefaultMutableTreeNode MMMJob = OMTTreeProvider.CheckForMMMNode(JobNode);

                    if(MMMJob != null && MMMJob.getUserObject() instanceof MMMJobNode)
                    {
                        MMMJobNode Node = (MMMJobNode) MMMJob.getUserObject();
                        Setup = Node.getSetup();

                        switch(ReportColumns[nColumn].getColumnType())
                        {
                            case ReportColumnTypes.MMM_JOB_NODE:
                                if(anLastMMMJob[0] != Node.getNodeId())
                                {
                                    anLastMMMJob[0] = Node.getNodeId();
                                    szCellData = Node.getNodeName();
                                }
                                break;
                            case ReportColumnTypes.MMM_JOB_ID:
                                if(anLastMMMJob[1] != Node.getNodeId())
                                {
                                    anLastMMMJob[1] = Node.getNodeId();
                                    szCellData = Node.getUserDefId();
                                }
                                break;
                            case ReportColumnTypes.MMM_JOB_ALIAS:
                                if(anLastMMMJob[2] != Node.getNodeId())
                                {
                                    anLastMMMJob[2] = Node.getNodeId();
                                    if (Setup != null)
                                        szCellData = Setup.getAliasName();
                                    if (szCellData == null)
                                        szCellData = "-";
                                }
                                break;
                        }
                    }
                    else
                    {
                        anLastMMMJob = new int[3];
                        szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.BAND_FREQ:
                    // Mask bands and band type -1 leave the cell blank. A JobNode must be data
                    // type 3, while any trend task qualifies and takes its decimal places from its
                    // parent JobNode's id.
                    if(Alarm.isMaskBand() || Alarm.getBandType() == -1) break;

                    DefaultMutableTreeNode JobNode8 = GetNode(Alarm.getJobId());
                    int nJobId = Alarm.getJobId();
                    nMeasType = -1;
                    boolean bValid = false;
                    if (JobNode8 != null 
                            && JobNode8.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode8.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        
                        switch(nMeasType)
                        {
                            case 3:
                                bValid = true;
                                break;
                        }
                    }
                    else if (JobNode8 != null 
                            && JobNode8.getUserObject() instanceof TrendTaskNode)
                    {
                        bValid = true;
                        JobNode8 = (DefaultMutableTreeNode) JobNode8.getParent();
                        if(JobNode8 != null && JobNode8.getUserObject() instanceof JobNode)
                        {
                            JobNode Node = (JobNode) JobNode8.getUserObject();
                            nJobId = Node.getNodeId();
                        }
                    }
                    if(!bValid) break;
                    
                    SetDecPlaces(nJobId, true, Alarm.getValueType());

                    szCellData =  NumForm.GetFormattedString(Alarm.getBandCentreFreq());
                    // A fixed band shows the aligned centre frequency. A variable band gets " X"
                    // and a signed offset: with two decimal places, centre 2 and offset 1 give
                    // "2.00 X + 1.00", and offset -0.5 gives "2.00 X -0.50".
                    if (Alarm.isBandFreqFix())
                    {
                        bDoAlign = true;
                    }
                    else
                    {
                        bDoAlign = false;
                        szCellData += " X";
                        if ((Alarm.getBandOffset() != 0))
                        {
                            String szOff = NumForm.GetFormattedString(Alarm.getBandOffset());
                            if (Alarm.getBandOffset() < 0)
                                szCellData += " " + szOff;
                            else
                                szCellData += " + " + szOff;
                        }
                    }
                    break;
                case ReportColumnTypes.BAND_WIDTH:
                    // Band width uses the same band and node checks as the band frequency, and the
                    // same X-axis decimal places.
                    if(Alarm.isMaskBand() || Alarm.getBandType() == -1) break;

                    bDoAlign = true;

                    DefaultMutableTreeNode JobNode10 = GetNode(Alarm.getJobId());
                    nJobId = Alarm.getJobId();
                    nMeasType = -1;
                    bValid = false;
                    if (JobNode10 != null 
                            && JobNode10.getUserObject() instanceof JobNode)
                    {
                        JobNode Node = (JobNode) JobNode10.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        
                        switch(nMeasType)
                        {
                            case 3:
                                bValid = true;
                                break;
                        }
                    }
                    else if (JobNode10 != null 
                            && JobNode10.getUserObject() instanceof TrendTaskNode)
                    {
                        bValid = true;
                        JobNode10 = (DefaultMutableTreeNode) JobNode10.getParent();
                        if(JobNode10 != null && JobNode10.getUserObject() instanceof JobNode)
                        {
                            JobNode Node = (JobNode) JobNode10.getUserObject();
                            nJobId = Node.getNodeId();
                        }
                    }
                    if(!bValid) break;
                    
                    SetDecPlaces(nJobId, true, Alarm.getValueType());

                    szCellData =  NumForm.GetFormattedString(Alarm.getBandWidth());
                    break;
                case ReportColumnTypes.BAND_TYPE:
                    nCellAlignment = -1;
                    // Band types other than 1 and 2 leave the cell blank.
                    switch(Alarm.getBandType())
                    {
                        case 1:
                            szCellData = StandardTexts.GetText(StandardTexts.PEAK);
                            break;
                        case 2:
                            szCellData = StandardTexts.GetText(StandardTexts.POWER);
                           break;
                    }
                    break;
                case ReportColumnTypes.STD_DEVIATION:
                    bDoAlign = true;
                    // A standard deviation of exactly zero is shown as "-", which becomes a blank.
                    if(Alarm.getStdDeviation() == 0.0f)
                    {
                        szCellData = "-";
                    }
                    else
                    {
                        szCellData = NumForm.GetFormattedString(Alarm.getStdDeviation());
                    }
                    break;
                case ReportColumnTypes.OP_STATE:
                    // Operating state 1 shows "OS 1", 2 shows "OS 2", and 4 shows "OS 3"; any
                    // other value shows "-", which becomes a blank.
                    switch(Alarm.getOperatingState())
                    {
                        case 1:
                            szCellData = "OS 1";
                            break;
                        case 2:
                            szCellData = "OS 2";
                            break;
                        case 4:
                            szCellData = "OS 3";
                            break;
                        default:
                            szCellData = "-";
                    }
                    break;
                case ReportColumnTypes.DATETIME:
                    // Date and time are printed only when the exact second differs from the last
                    // printed one.
                    if(nLastDateTime != Alarm.getTime())
                    {
                        szCellData = DateTimeFormator.GetDateAndTime(Alarm.getTime() * 1000L);
                        nLastDateTime = Alarm.getTime();
                    }
                    break;
            }
            // Counts the row's machine and measuring point, once per line.
            ProcessStatistica(Alarm, nLine);
        }
        // Null and any "-" cell, even with surrounding spaces, become a single space, so
        // CreateCellText always gets a non-empty text.
        if((szCellData == null) || (szCellData.trim().equalsIgnoreCase("-"))) szCellData = " ";
        // Recording the line here lets the next call detect a new line, both for dropping alarm
        // entries and for the statistics.
        nLastLine = nLine;
        return szCellData;
    }
    
    /**
     * Adds suffixes to a job name. When the element shows operating-state info, states 1, 2 and 4
     * add " (OS 1)", " (OS 2)" and " (OS 3)", and state 8 adds " (-)". In result style 7, a data
     * type 4 job also gets the localized minimum or maximum text in parentheses. Trend tasks pass
     * a null type.
     */
    private String CheckJobName(String szCellData, AlarmValue Alarm, MeasType Type)
    {
        if(AlarmInfos.isShowOSInfo())
        {
            switch(Alarm.getOperatingState())
            {
                case 1:
                    szCellData += " (OS 1)";
                    break;
                case 2:
                    szCellData += " (OS 2)";
                    break;
                case 4:
                    szCellData += " (OS 3)";
                    break;
                case 8:
                    szCellData += " (-)";
                    break;
            }
        }
        switch(AlarmInfos.getResultStyle())
        {
            case 7:
                if (MeasDataAscertainment.GetMeasDataType(Type) == 4)
                {
                    if(Alarm.isMinima())
                    {
                        szCellData += " (" + StandardTexts.GetText(StandardTexts.MIN) + ")";
                    }
                    else
                    {
                        szCellData += " (" + StandardTexts.GetText(StandardTexts.MAX) + ")";
                    }
                }
                break;
        }
        return szCellData;
    }
    
    /**
     * Looks up the job's setup when its node holds a JobNode and otherwise passes null; the
     * inherited helper then builds the inspection text.
     */
    private String DetermineInspectionValue(int nValue, int nJobId)
    {
        DefaultMutableTreeNode JobNode = GetNode(nJobId);
        MeasSetup Setup = null;

        if (JobNode != null
                && JobNode.getUserObject() instanceof JobNode)
        {
            JobNode Node = (JobNode) JobNode.getUserObject();
            Setup = Node.getSetup();
        }
        return GetInspectionEventString(Setup, nValue);
    }
    
    /**
     * Sets the formatter's decimal places from the job's or trend task's type and sensor data,
     * using X-axis places for frequencies and offsets and Y-axis places for values. When no type
     * is found it falls back to 2.
     */
    private void SetDecPlaces(int nJobId, boolean bXAxis, int nJobType)
    {
        DefaultMutableTreeNode JobNode = GetNode(nJobId);
        MeasType Type = null;
        SensorInfo SInfo = null;
        
        if (JobNode != null 
                && JobNode.getUserObject() instanceof JobNode)
        {
            JobNode Node = (JobNode) JobNode.getUserObject();
            Type = Node.getMeasType();
            SInfo = Node.getSensorInformations();
        }
        else if (JobNode != null 
                && JobNode.getUserObject() instanceof TrendTaskNode)
        {
            TrendTaskNode Node = (TrendTaskNode) JobNode.getUserObject();
            Type = Node.getMeasType();
            SInfo = Node.getSensorInformations();
        }

        int nDecPlaces = 2;
        
        if(Type != null)
        {
            if(bXAxis)
            {
                nDecPlaces = UnitMaker.GetXDecimalPlaces(Type, SInfo);
            }
            else
            {
                nDecPlaces = UnitMaker.GetYDecimalPlaces(Type, SInfo, nJobType);
            }
        }
        NumForm.SetDecimalPlaces(nDecPlaces);
    }
    
    /**
     * Fresh all-zero arrays make every hierarchy-name column print its value again on the next
     * alarm row.
     */
    private void ResetLastNodeRefs()
    {
        anLastLocation = new int[3];
        anLastTrain = new int[3];
        anLastMachine = new int[3];
        anLastMP = new int[3];
        anLastMMMJob = new int[3];
    }

    /**
     * Returns the tree node for an id, searching the tree only on the first request. Because
     * containsKey is used, a null result is cached too, so a missing id is also searched only
     * once.
     */
    private DefaultMutableTreeNode GetNode(int nNodeId)
    {
        DefaultMutableTreeNode JobNode = null;
        if (NodeMap.containsKey(nNodeId))
        {
            JobNode = NodeMap.get(nNodeId);
        }
        else
        {
            JobNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            NodeMap.put(nNodeId, JobNode);
        }

        return JobNode;
    }
    
    /**
     * Height of the last label from CreateCellText, shared by all lines.
     */
    private int nCellHeight;
    private int[] anColWidths = null;
    private Font CurrentTableFont;
    private HashMap<Integer, Integer> ProcessedMachines;
    private HashMap<Integer, Integer> ProcessedMPs;
    private boolean bDoAlign;
    private int nCellAlignment;
    /**
     * ColumnFGColor, ColumnBGColor, bDoAlign and nCellAlignment are per-cell outputs of
     * GetCellText, read right after by CreateCellText.
     */
    private Color ColumnFGColor = Color.BLACK;
    private Color ColumnBGColor = Color.WHITE;
    private Color CellTextColor = Color.BLACK;
    private Color MinorHeaderColor = Color.BLUE;
    /**
     * Row plan from InitTable: each map sends a row number to the alarm whose date, speed or load
     * separator, or whose own data, sits on that row. Entries are removed as they are rendered.
     */
    private HashMap<Integer, AlarmValue> DateLines;
    private HashMap<Integer, AlarmValue> RPMLines;
    private HashMap<Integer, AlarmValue> LoadLines;
    private HashMap<Integer, AlarmValue> AlarmValueLines;
    private HashMap<Integer, DefaultMutableTreeNode> NodeMap;
    /**
     * Line most recently rendered by GetCellText, or -1 before the first cell of a table.
     */
    private int nLastLine;
    /**
     * True means the value is printed in a column, or the element hides it, so no separator of
     * that kind is planned.
     */
    private boolean bShowDateColumn;
    private boolean bShowRPMColumn;
    private boolean bShowLoadColumn;
    private boolean bShowAlarmDesc;
    /**
     * Separator alarms rendered since the last alarm row; ResetForNewList uses them to size its
     * line offset.
     */
    private AlarmValue LastDate;
    private AlarmValue LastRPM;
    private AlarmValue LastLoad;
    private int [] anLastLocation;
    private int [] anLastTrain;
    private int [] anLastMachine;
    private int [] anLastMP;
    private int [] anLastMMMJob;
    /**
     * Last printed day, time, date-time, speed and load of the current list, used to suppress
     * repeats; ResetForNewList sets them back to -1.
     */
    private int nLastDate;
    private int nLastTime;
    private int nLastDateTime;
    private double dLastRPM;
    private double dLastLoad;
    private AlarmElement AlarmInfos;
    private ReportColumn[] ReportColumns;
    private AlarmClass[] AlarmClasses;
}
