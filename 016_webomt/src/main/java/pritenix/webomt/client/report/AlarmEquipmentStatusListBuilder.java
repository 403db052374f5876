/*
 * Builds the rows and cells of an alarm report table that shows the most severe alarm for each
 * group of measuring jobs. InitTable groups the element's job infos into rows by a tree level,
 * keeps each row's highest alarm, fills a missing speed from the machine node, optionally sorts,
 * and sets the font, border and grid settings. InitHeader builds one header row, and
 * CreateCellText renders each cell through GetCellText, which writes the text and also sets shared
 * style fields (alignment, colours, aligned flag) that CreateCellText reads right afterwards. All
 * tree lookups go through the NodeMap cache, and decimal places are set on the shared NumForm as a
 * side effect before values are formatted. Cell rendering needs InitTable to have run first,
 * because it reads AlarmValues, ReportColumns and anColWidths.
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
import pritenix.webomt.data.MeasPointInfo;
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
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 *  Erzeugt "Alarmliste: Allgemeiner Anlagestatus" der Rohdatenliste.
 */
public class AlarmEquipmentStatusListBuilder extends ReportTableBuilder {
    /**
     * Preferred height of the most recently built cell label. CreateCellText overwrites it for
     * every cell, and GetMaxCellHeight returns it whatever line is asked for, so all lines get the
     * height of the last cell measured.
     */
    private int nCellHeight;

    /**
     * Element must not be null; a null element throws NullPointerException before any state is
     * set. The three HashMaps start empty and nLastLine starts at -1, so the first cell rendered
     * always counts as a new line for the statistics. The alarm classes are read once here and
     * reused for every ALARM_STRENGTH cell.
     */
    public AlarmEquipmentStatusListBuilder(Locale LangLocale, AlarmElement Element)
    {
        super(LangLocale);
        if(Element == null)
        {
            throw new NullPointerException("Invalid parameters!");
        }
        ProcessedMachines = new HashMap();
        ProcessedMPs = new HashMap();
        NodeMap = new HashMap();
        nLastLine = -1;
        AlarmInfos = Element;
        AlarmClasses = AlarmInfos.getAlarmClasses();

        ReportColumns = Element.getEquipStatusCols();
        // A null or empty equipment-status column array falls back to the default alarm columns
        // from ReportColumnTypes. Only the visible defaults are kept, so hidden defaults never
        // take a column index.
        if(ReportColumns == null || ReportColumns.length == 0)
        {
            ReportColumns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_ALARM,3,null);
            List Visible = new ArrayList();
            for(int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
            {
                if(ReportColumns[nColumn].isVisible())
                {
                    Visible.add(ReportColumns[nColumn]);
                }
            }
            ReportColumns = new ReportColumn[Visible.size()];
            Visible.toArray(ReportColumns);
        }
        // Both the configured columns and the fallback columns are sorted here. From this point a
        // column index means its position in the sorted array, and header texts, cell texts and
        // widths all use that same index.
        Arrays.sort(ReportColumns,new ReportColumnsComparator());


    }
    /**
     * Groups job infos into table rows and returns a list of job lists, one list per row. With
     * nTreeNodeType 5 every job gets its own row. Otherwise jobs are grouped by the id of the node
     * that the matching OMTTreeProvider check returns for their job node. Rows appear in the order
     * in which their first job appears. JobNodes serves as a lookup cache, and SegmentNodes
     * collects the segment node found for each new row.
     */
    public static List InitJobsForRow(MeasPointInfo[] JobInfos, int nTreeNodeType, HashMap<Integer, DefaultMutableTreeNode> JobNodes,
                                List SegmentNodes)
    {
        int nJob, nList, nListCount;
        DefaultMutableTreeNode JobNode, SegmentNode;
        Integer SegmentId;
        List JobsCurrentRow, JobsForRow;
        HashMap Segments;

        JobsForRow = new ArrayList();
        JobsCurrentRow = null;
        Segments = new HashMap();
        // A null cache or segment list is replaced by a local one, so anything found during this
        // call stays private to it and the caller sees none of it.
        if(JobNodes == null)
        {
            JobNodes = new HashMap();
        }
        if(SegmentNodes == null)
        {
            SegmentNodes = new ArrayList();
        }

        nListCount = 0;

        for(nJob = 0; nJob < JobInfos.length; nJob++)
        {
            JobsCurrentRow = new ArrayList();
            // In per-job mode the Segments map is never used, so row n holds exactly JobInfos[n]
            // and the result has as many rows as there are jobs.
            if(nTreeNodeType == 5)
            {
                JobsCurrentRow.add(JobInfos[nJob]);
                MeasPointInfo[] Jobs = new MeasPointInfo[JobsCurrentRow.size()];
                JobsCurrentRow.toArray(Jobs);
                JobsForRow.add(JobsCurrentRow);
            }
            else
            {
                JobNode = null;
                // Lookups are stored even when SearchTreeNode returns null. containsKey is then
                // true for that id, so the tree search for a missing node runs only once.
                if(JobNodes.containsKey(JobInfos[nJob].getNodeId()))
                {
                    JobNode = JobNodes.get(JobInfos[nJob].getNodeId());
                }
                else
                {
                    JobNode = OMTTreeProvider.SearchTreeNode(JobInfos[nJob].getNodeId());
                    JobNodes.put(JobInfos[nJob].getNodeId(),JobNode);
                }
                SegmentNode = null;
                // Types 0, 1, 2, 3 and 7 choose which check builds the segment. Any other type
                // leaves SegmentNode null, so every job falls into the single id-0 row.
                switch(nTreeNodeType)
                {
                case 0:
                    SegmentNode = OMTTreeProvider.CheckForLocationNode(JobNode);
                    break;
                case 1:
                    SegmentNode = OMTTreeProvider.CheckForTrainNode(JobNode);
                    break;
                case 2:
                    SegmentNode = OMTTreeProvider.CheckForMachineNode(JobNode);
                    break;
                case 3:
                    SegmentNode = OMTTreeProvider.CheckForMPNode(JobNode);
                    break;
                case 7:
                    SegmentNode = OMTTreeProvider.CheckForMMMNode(JobNode);
                    break;
                }
                // Id 0 covers both a missing segment node and a segment whose user object is not
                // an OMTNode, so all such jobs are merged into one shared row.
                SegmentId = new Integer(0);
                if(SegmentNode != null)
                {
                    if(SegmentNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Node= (OMTNode) SegmentNode.getUserObject();
                        SegmentId = new Integer(Node.getNodeId());
                    }

                }
                // Segments maps a segment id to its row index. For example, with jobs A and C
                // under machine 7 and job B under machine 9, grouping by machine gives Segments
                // {7:0, 9:1} and rows [[A, C], [B]].
                if(Segments.containsKey(SegmentId))
                {
                    nList = ((Integer)Segments.get(SegmentId)).intValue();
                    List Jobs = (List)JobsForRow.get(nList);
                    Jobs.add(JobInfos[nJob]);
                }
                else
                {
                    // Only non-null segment nodes are added. When an id-0 row exists, positions in
                    // SegmentNodes therefore no longer line up with row indexes in JobsForRow.
                    if(SegmentNode != null)
                    {
                        SegmentNodes.add(SegmentNode);
                    }
                    Segments.put(SegmentId,new Integer(nListCount));
                    nListCount++;
                    List Jobs = new ArrayList();
                    Jobs.add(JobInfos[nJob]);
                    JobsForRow.add(Jobs);
                }
            }
        }
        return JobsForRow;
    }

    /**
     * For each job row, finds the most severe alarm and appends it to AlarmsForRow. Each job's
     * alarms are folded with AlarmConstants.CompareAlarms, and the job winners are then folded
     * across the row. A row whose jobs have no alarms adds nothing, so AlarmsForRow can be shorter
     * than JobsForRow. A null AlarmsForRow is replaced by a local list, and the caller then gets
     * nothing back.
     */
    public static void DetermineMaxAlarmPerRow(List JobsForRow, List AlarmsForRow, HashMap JobNodes)
    {
        int nJob, nJobs, nAlarm;
        MeasPointInfo Job;
        AlarmValue MaxJobAlarm, MaxRowAlarm;
        AlarmValue[] Alarms;
        List Jobs;

        if(AlarmsForRow == null)
        {
            AlarmsForRow = new ArrayList();
        }

        for(nJobs = 0; nJobs < JobsForRow.size(); nJobs++)
        {
            Jobs = (List)JobsForRow.get(nJobs);
            MaxRowAlarm = null;
            for(nJob = 0; nJob < Jobs.size(); nJob++)
            {
                Job = (MeasPointInfo)Jobs.get(nJob);
                Alarms = Job.getAlarms();
                if(Alarms != null)
                {
                    MaxJobAlarm = null;
                    for(nAlarm = 0; nAlarm < Alarms.length; nAlarm++)
                    {
                        // The first alarm seeds the maximum, and each later alarm is compared
                        // against the current winner. An empty alarm array leaves MaxJobAlarm
                        // null, and that job is skipped.
                        if(nAlarm == 0)
                        {
                            MaxJobAlarm = Alarms[nAlarm];
                        }
                        else
                        {
                            MaxJobAlarm = AlarmConstants.CompareAlarms(Alarms[nAlarm],MaxJobAlarm);
                        }
                    }
                    if(MaxJobAlarm != null)
                    {
                        // The winning alarm object itself is changed: its index is set to 0 and it
                        // is stamped with the job's node id. Later cells use that job id to find
                        // tree nodes, units and decimal places.
                        MaxJobAlarm.setIndex(0);
                        MaxJobAlarm.setJobId(Job.getNodeId());
                        if(MaxRowAlarm != null)
                        {
                            MaxRowAlarm = AlarmConstants.CompareAlarms(MaxJobAlarm, MaxRowAlarm);
                        }
                        else
                        {
                            MaxRowAlarm = MaxJobAlarm;
                        }
                    }
                }
            }
            if(MaxRowAlarm != null)
            {
                // Fills a missing speed reference before the alarm is stored, so the RPM column
                // can show the machine speed when the measurement brought none.
                CheckRPM(MaxRowAlarm, JobNodes);
                AlarmsForRow.add(MaxRowAlarm);
            }
        }

    }
    /**
     * Turns GetPercent's result into cell text. Integer.MIN_VALUE, which marks a missing
     * percentage, stays "-", values above 9999 are capped as ">9999", and any other value is
     * printed as an integer. For example, 12345 gives ">9999" and 87 gives "87". GetCellText later
     * shows a "-" as a blank cell.
     */
    public static String PercentAsString(AlarmValue Alarm, boolean bLast, HashMap<Integer, DefaultMutableTreeNode> JobNodes)
    {
        String szCellData;
        int nPercent;


        szCellData = "-";
        nPercent = GetPercent(Alarm,bLast, JobNodes);
        if(nPercent > 9999)
        {
            szCellData = ">9999";
        }
        else if( nPercent != Integer.MIN_VALUE)
        {
            szCellData = Integer.toString(nPercent);
        }

        return szCellData;

    }

    /**
     * Prepares the table data and layout settings. Alarm rows come from grouping and maximum
     * selection, and the font and line settings fall back to the builder defaults when the element
     * holds a null or negative value, or a non-positive value for the font size. nLastLine is
     * reset so that statistics start fresh for each build.
     */
    protected void InitTable()
    {
        nLastLine = -1;
        // The grouping level depends on the element, the chosen columns and the user's page-break
        // type. That level is the nTreeNodeType passed to InitJobsForRow.
        int nTreeNodeType = ReportColumnTypes.DetermineMinTreeNodeType(AlarmInfos, ReportColumns,
                                                                       ReportPanelBuilder.GetUserPageBreakType());
        // NodeMap is passed as the cache, so nodes found while grouping are reused by CheckRPM,
        // GetNode and GetPercent.
        List JobsForRow = InitJobsForRow(aJobInfos,nTreeNodeType,NodeMap, null);
        List AlarmsForRow = new ArrayList();

        DetermineMaxAlarmPerRow(JobsForRow,AlarmsForRow,NodeMap);

        // Sortieren falls gefragt
        if(AlarmInfos.isSortAlarmCode() || AlarmInfos.isSortOState())
        {
            // Sorting happens only when sorting by alarm code or by operating state is enabled.
            // Otherwise rows keep the grouping order, which follows the order of the job infos.
            Collections.sort(AlarmsForRow, new AlarmValuesComparator(false,false, AlarmInfos.isSortAlarmCode(), false, false, AlarmInfos.isSortOState()));
        }

        // AlarmValues is indexed by output line: GetCellText reads AlarmValues[nLine], and
        // LinesCount returns its length.
        AlarmValues = new AlarmValue[AlarmsForRow.size()];
        AlarmsForRow.toArray(AlarmValues);

        // The row count is the number of job groups plus one header row. Groups that had no alarm
        // are still counted here.
        nRowCount = JobsForRow.size();
        nHeaderCount = 1;
        nRowCount += nHeaderCount;
        nColumnCount = ReportColumns.length;
        nTimeColumnCount = 0;
        // Widths start at zero for every column. They grow to the widest cell measured in
        // CreateCellText and to the header measured in GetColumnWidth.
        anColWidths = new int[nColumnCount];


        szFontType = (AlarmInfos.getFontType() != null) ? AlarmInfos.getFontType() : szDefaultFontType;
        nFontStyle = (AlarmInfos.getFontStyle() >= 0) ? AlarmInfos.getFontStyle() : nDefaultFontStyle;
        nFontSize = (AlarmInfos.getFontSize() > 0) ? AlarmInfos.getFontSize() : nDefaultFontSize;
        nFontColor = AlarmInfos.getFontColor();
        // The element's font colour becomes the default text colour. GetCellText and
        // ResetForNewList copy it back into ColumnFGColor for each cell.
        CellTextColor = new Color(nFontColor);
        MajorHeaderColor = new Color(AlarmInfos.getMajorHeaderColor());
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;
        nBorderWidth = (AlarmInfos.getBorderwidth() >= 0) ? AlarmInfos.getBorderwidth() : nDefaultBorderWidth;
        nBorderColor = AlarmInfos.getBorderColor();
        nGridWidth = (AlarmInfos.getGridwidth() >= 0) ? AlarmInfos.getGridwidth() : nDefaultGridWidth;
        nAlignment = (AlarmInfos.getAlignment() >= 0) ? AlarmInfos.getAlignment() : nDefaultAlignment;
        nHeaderLineWidth = (AlarmInfos.getHeadingLineWidth() >= 0) ? AlarmInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth;
        // The font is built once here and shared by all cell and header labels, so fonts must be
        // changed before InitTable runs.
        CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
    }

    /**
     * Builds the single header row. A column with its own name uses that name, the "#empty#"
     * marker becomes a single space, and an unnamed column uses the speed unit for RPM or the
     * standard name of its column type otherwise.
     */
    protected void InitHeader()
    {
        aszColHeaders = new String[1][ReportColumns.length];
        int nColumn;
        // The speed unit is computed once from SpeedType, with no sensor info and no value type,
        // and is used only for unnamed RPM columns.
        String szSpeedUnit = UnitMaker.GetYUnit(SpeedType, null, false, false, 0);

        for(nColumn = 0; nColumn < ReportColumns.length; nColumn++)
        {
            if( ReportColumns[nColumn].getColumnName() ==  null )
            {
                // Spalte 17: Drehzahl
                if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.RPM)
                {
                    aszColHeaders[0][nColumn] = szSpeedUnit;
                }
                else
                {
                    // The standard type name uses the JVM default locale, not the LangLocale
                    // passed to the constructor.
                    aszColHeaders[0][nColumn] = ReportColumnTypes.GetNameForType(ReportColumns[nColumn].getColumnType(),
                                                                                 Locale.getDefault());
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
     * Counts data lines as the number of selected alarms, and returns 0 before InitTable has
     * filled AlarmValues. CreateCellText uses this count to find the last line.
     */
    protected int LinesCount()
    {
        int nLines = 0;

        if(AlarmValues != null)
        {
            nLines = AlarmValues.length;
        }

        return nLines;
    }
    /**
     * Does nothing; this builder reads everything it needs from the AlarmElement given to the
     * constructor.
     */
    protected void SetContext(TemplateElement ElementData)
    {

    }
    /**
     * Builds one cell label. GetCellText must run first, because it sets nCellAlignment, bDoAlign
     * and both column colours, and this method reads them. As side effects the cell's width widens
     * anColWidths and its height becomes nCellHeight.
     */
    protected PointAlignedComponent CreateCellText(int nColumn, int nLine)
    {
        String szCellText;
        szCellText = GetCellText(nLine,nColumn);

        AlignedLabel CellElement = new AlignedLabel();
        CellElement.setText(szCellText);
        CellElement.setFont(CurrentTableFont);
        // Left-aligned cells (alignment -1) get a horizontal text offset: the first column is
        // offset by the border width, and every other column by 3.
        if(nColumn == 0 && nCellAlignment == -1)
        {
            CellElement.SetOffsetX(nBorderWidth);
        }
        else if(nCellAlignment == -1)
        {
            CellElement.SetOffsetX(3);
        }
        CellElement.SetAlignment(nCellAlignment);
        CellElement.SetDoAlign(bDoAlign);
        CellElement.setForeground(ColumnFGColor);
        CellElement.SetBackground(ColumnBGColor);
        CellElement.setOpaque(true);
        // Each cell draws grid lines only on its right and bottom edges. The last column drops the
        // right line and the last line drops the bottom line, so no grid line is drawn against the
        // outer border.
        int nInsetRight = nGridWidth;
        int nInsetBottom = nGridWidth;
        if(nColumn+1 == nColumnCount)
        {
            nInsetRight = 0;
        }
        if(nLine+1 == LinesCount())
        {
            nInsetBottom = 0;
        }
        Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
        LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
        CellElement.setBorder(Bord);
        int nCellWidth = CellElement.getPreferredSize().width;
        // The column width is the widest cell seen so far. For example, cells 40, 55 and 48 pixels
        // wide leave 55.
        anColWidths[nColumn] = Math.max(anColWidths[nColumn],nCellWidth);
        nCellHeight = CellElement.getPreferredSize().height;

        return CellElement;
    }
    /**
     * Every column is reported as visible; hidden columns were already removed from ReportColumns
     * or never chosen.
     */
    protected boolean IsColumnVisible(int nColumn)
    {
        return true;
    }
    /**
     * Always reports zero aligned lines processed.
     */
    protected int AlignLinesProcessed()
    {
        return 0;
    }
    /**
     * Restores the default cell style: white background, the element's text colour, no number
     * alignment and alignment 0. GetCellText applies the same defaults at the start of each cell.
     */
    protected int ResetForNewList()
    {

        ColumnBGColor = Color.WHITE;
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;
        return 0;
    }
    /**
     * Reports how many distinct machines and measuring points were seen while rendering cells. The
     * counts come only from ProcessStatistica, so they are zero until cells have been built.
     */
    protected ElementStats GetStatistic()
    {
        ElementStats Statistic = new ElementStats();
        Statistic.IncMachineCount(ProcessedMachines.size());
        Statistic.IncMeasLocCount(ProcessedMPs.size());
        return Statistic;
    }
    /**
     * Widens the column to fit its header text and returns the final width, which is the maximum
     * of the header width and every cell width measured so far.
     */
    protected int GetColumnWidth(int nColumn)
    {
        AlignedLabel CellElement = new AlignedLabel();
        CellElement.SetFont(CurrentTableFont);
        CellElement.SetText(aszColHeaders[0][nColumn]);
        anColWidths[nColumn] = Math.max(anColWidths[nColumn],CellElement.getPreferredSize().width);

        return (anColWidths[nColumn]);
    }
    /**
     * Ignores both arguments and returns the height of the last cell label built.
     */
    protected int GetMaxCellHeight(int nLine, int nMaxHeight)
    {
        return nCellHeight;
    }

    /**
     * Computes the text of one cell from the alarm of that line and the column's type. It also
     * sets the style fields that CreateCellText reads. Many columns look up the job's tree node
     * through the node cache, and numeric columns format with NumForm, whose decimal places are
     * set here first. Finally it updates the statistics, turns "-" or null into a single space and
     * records the line.
     */
    private String GetCellText(int nLine, int nColumn)
    {
        DefaultMutableTreeNode LocationNode, MPNode, TrainNode, MachineNode, JobNode;
        OMTNode Node;
        AlarmValue Alarm;
        MeasSetup Setup;
        MeasType MType;
        SensorInfo SInf;
        String szCellData;

        // Style defaults are reset for every cell, so a colour or alignment set by one column
        // never carries over into the next cell.
        szCellData = "";
        ColumnBGColor = Color.WHITE;
        ColumnFGColor = CellTextColor;
        bDoAlign = false;
        nCellAlignment = 0;

        Alarm = AlarmValues[nLine];
        if(Alarm != null)
        {
            // Decimal places default to the Y-axis setting for the alarm's job and value type.
            // Columns such as RPM, LOAD, FREQUENCY and BAND_FREQ overwrite them before formatting.
            SetDecPlaces(Alarm.getJobId(),false, Alarm.getValueType());
        }
        switch(ReportColumns[nColumn].getColumnType())
        {
            case ReportColumnTypes.LOCATION_NODE:
            case ReportColumnTypes.LOCATION_ID:
            case ReportColumnTypes.LOCATION_COMMENT:
            {
                // Tree-name columns are left-aligned with -1, which also makes CreateCellText
                // apply its text offset.
                nCellAlignment = -1;
                // Auswerten der LocationNode
                JobNode = GetNode(Alarm.getJobId());
                // When no location node with an OMTNode is found, the cell stays empty. The train,
                // machine and measuring-point columns write "-" in that case, which also shows as
                // blank.
                LocationNode = OMTTreeProvider.CheckForLocationNode(JobNode);
                if(LocationNode != null && LocationNode.getUserObject() instanceof OMTNode)
                {
                    Node = (OMTNode)LocationNode.getUserObject();
                    // Inside each tree-node group, the node column gives the node name, the id
                    // column gives the user-defined id, and the comment column, reached through
                    // the default branch, gives the tree comment.
                    switch(ReportColumns[nColumn].getColumnType())
                    {
                        case ReportColumnTypes.LOCATION_NODE:
                        {
                            szCellData = Node.getNodeName();
                            break;
                        }
                        case ReportColumnTypes.LOCATION_ID:
                        {
                            szCellData = Node.getUserDefId();
                            break;
                        }
                        default:
                        {
                            szCellData = Node.getTreeComment();
                            break;
                        }
                    }
                }
                break;
            }

            case ReportColumnTypes.AGGREGAT_NODE:
            case ReportColumnTypes.AGGREGAT_ID:
            case ReportColumnTypes.TRAIN_COMMENT:
            {
                nCellAlignment = -1;
                // Auswerten der Trainnode
                JobNode = GetNode(Alarm.getJobId());
                // Same lookup as for location, using the train node returned for the job node.
                TrainNode = OMTTreeProvider.CheckForTrainNode(JobNode);
                if(TrainNode != null && TrainNode.getUserObject() instanceof OMTNode)
                {
                    Node = (OMTNode)TrainNode.getUserObject();
                    switch(ReportColumns[nColumn].getColumnType())
                    {
                        case ReportColumnTypes.AGGREGAT_NODE:
                        {
                            szCellData = Node.getNodeName();
                            break;
                        }
                        case ReportColumnTypes.AGGREGAT_ID:
                        {
                            szCellData = Node.getUserDefId();
                            break;
                        }
                        default:
                        {
                            szCellData = Node.getTreeComment();
                            break;
                        }
                    }
                }
                else
                {
                    szCellData = "-";
                }
                break;
            }
            case ReportColumnTypes.MACHINE_NODE:
            case ReportColumnTypes.MACHINE_ID:
            case ReportColumnTypes.MACHINE_COMMENT:
            {
                nCellAlignment = -1;
                // Auswerten der MacheNode

                JobNode = GetNode(Alarm.getJobId());
                // Same lookup using the machine node. A missing or non-OMTNode machine gives "-".
                MachineNode= OMTTreeProvider.CheckForMachineNode(JobNode);
                if(MachineNode != null && MachineNode.getUserObject() instanceof OMTNode)
                {
                    Node = (OMTNode)MachineNode.getUserObject();
                    switch(ReportColumns[nColumn].getColumnType())
                    {
                        case ReportColumnTypes.MACHINE_NODE:
                        {
                            szCellData = Node.getNodeName();
                            break;
                        }
                        case ReportColumnTypes.MACHINE_ID:
                        {
                            szCellData = Node.getUserDefId();
                            break;
                        }
                        default:
                        {
                            szCellData = Node.getTreeComment();
                            break;
                        }
                    }
                }
                else
                {
                    szCellData = "-";
                }
                break;
            }
            case ReportColumnTypes.MP_NODE:
            case ReportColumnTypes.MP_ID:
            case ReportColumnTypes.MP_COMMENT:
            {
                nCellAlignment = -1;
                // Auswerten der MPNode

                JobNode = GetNode(Alarm.getJobId());
                // Same lookup using the measuring-point node.
                MPNode = OMTTreeProvider.CheckForMPNode(JobNode);
                if(MPNode != null && MPNode.getUserObject() instanceof OMTNode)
                {
                    Node = (OMTNode)MPNode.getUserObject();
                    switch(ReportColumns[nColumn].getColumnType())
                    {
                        case ReportColumnTypes.MP_NODE:
                        {
                            szCellData = Node.getNodeName();
                            break;
                        }
                        case ReportColumnTypes.MP_ID:
                        {
                            szCellData = Node.getUserDefId();
                            break;
                        }
                        default:
                        {
                            szCellData = Node.getTreeComment();
                            break;
                        }
                    }
                }
                else
                {
                    szCellData = "-";
                }
                break;
            }
            case ReportColumnTypes.JOB_NODE:
            case ReportColumnTypes.JOB_ID:
            case ReportColumnTypes.JOB_ALIAS:
            {
                nCellAlignment = -1;
                // Auswerten der JobNode
                JobNode = GetNode(Alarm.getJobId());
                // A JobNode gives its name, its user-defined id, or the alias from its measuring
                // setup, and the alias stays null when there is no setup. A TrendTaskNode always
                // gives its node name, whatever job column was asked for.
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    Setup = ((JobNode)Node).getSetup();
                    if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.JOB_NODE )
                    {
                        szCellData = Node.getNodeName();
                    }
                    else if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.JOB_ID )
                    {
                        szCellData = ((JobNode)Node).getUserDefId();
                    }
                    else
                    {
                        if(Setup != null)
                        {
                            szCellData = Setup.getAliasName();
                        }
                    }
                }
                else if(JobNode != null && JobNode.getUserObject() instanceof TrendTaskNode)
                {
                    Node = (TrendTaskNode)JobNode.getUserObject();
                    szCellData = Node.getNodeName();
                }
                // Alarms flagged as having more alarms get a leading asterisk. A null text is
                // first turned into "", so the cell reads "*" and never "*null".
                if(Alarm.isMoreAlarms())
                {
                    if(szCellData == null)
                    {
                        szCellData = "";
                    }
                    szCellData = "*" + szCellData;
                }
                break;
            }

            case ReportColumnTypes.DATE:
            {
                // Alarm time is held in seconds. It is cast to long before being multiplied by
                // 1000 to get milliseconds, so large second counts cannot overflow int; 2,000,000
                // seconds, for example, becomes 2,000,000,000 ms.
                szCellData = DateTimeFormator.GetDate(((long)Alarm.getTime()) * 1000l);
                break;
            }
            case ReportColumnTypes.TIME:
            {
                szCellData = DateTimeFormator.GetTime(((long)Alarm.getTime()) * 1000l);
                break;
            }
            case ReportColumnTypes.MEAS_VALUE:
            {
                // Numeric columns set bDoAlign so the label aligns numbers. Inspection values are
                // turned into event text through the job's setup, balance flags into flag text,
                // and anything else is formatted as a number. The float is truncated to int before
                // the first two conversions.
                bDoAlign = true;
                if(Alarm.isInspection())
                {
                    szCellData = DetermineInspectionValue((int)Alarm.getAlarmValue(),Alarm.getJobId());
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
            }
            case ReportColumnTypes.UNIT:
            {
                // The unit needs the measuring type. Sensor info and setup are taken from a
                // JobNode, while a TrendTaskNode gives no setup, so IsAC receives null there.
                // Without a measuring type the cell stays empty.
                JobNode = GetNode(Alarm.getJobId());
                MType = null;
                SInf = null;
                Setup = null;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    MType = ((JobNode)Node).getMeasType();
                    SInf = ((JobNode)Node).getSensorInformations();
                    Setup = ((JobNode)Node).getSetup();
                }
                else if(JobNode != null && JobNode.getUserObject() instanceof TrendTaskNode)
                {
                    Node = (TrendTaskNode)JobNode.getUserObject();
                    MType = ((TrendTaskNode)Node).getMeasType();
                    SInf = ((TrendTaskNode)Node).getSensorInformations();
                }
                if(MType != null)
                {
                    szCellData = UnitMaker.GetYUnit(MType,
                                                    SInf,
                                                    false,
                                                    MeasSetupConstants.IsAC(Setup),
                                                    Alarm.getValueType());
                }
                break;
            }
            case ReportColumnTypes.PREVIOUS_MEAS_VALUE:
            {
                bDoAlign = true;
                // A first value has no previous reading, so the previous-value and delta columns
                // show "-" and the cell is blank.
                if( Alarm.isFirstValue())
                {
                    szCellData = "-";
                }
                else
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getReferenceValue(),Alarm.getJobId());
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
                break;
            }
            case ReportColumnTypes.DELTA:
            {
                bDoAlign = true;
                if( Alarm.isFirstValue())
                {
                    szCellData = "-";
                }
                else
                {
                    // Delta is the current value minus the reference value, so 5.5 and 4.0 give
                    // 1.5, and a fall gives a negative number.
                    float fDiff = Alarm.getAlarmValue() - Alarm.getReferenceValue();

                    szCellData = NumForm.GetFormattedString(fDiff);
                }
                break;
            }
            case ReportColumnTypes.RPM:
            {
                bDoAlign = true;
                // The RPM cell shows the reference value, which CheckRPM may have filled from the
                // machine's speed. Its decimal places come from SpeedType and replace the job's
                // Y-axis setting.
                if(AlarmConstants.IsValid(Alarm.getRefValue()))
                {
                    int nDecPlaces = UnitMaker.GetYDecimalPlaces(SpeedType,null, 0);
                    NumForm.SetDecimalPlaces(nDecPlaces);
                    szCellData = NumForm.GetFormattedString(Alarm.getRefValue());
                }
                break;
            }
            case ReportColumnTypes.LOAD:
            {
                bDoAlign = true;
                if(AlarmConstants.IsValid(Alarm.getMachLoad()))
                {
                    // Load is always shown with two decimal places, whatever the job's own
                    // setting.
                    int nDecPlaces = 2;
                    NumForm.SetDecimalPlaces(nDecPlaces);
                    szCellData = NumForm.GetFormattedString(Alarm.getMachLoad());
                }
                break;
            }
            case ReportColumnTypes.ALARM_CODE:
            {
                // Builds a short code: "A", "W" or "P" for alarm, warning and pre-warning. "!" is
                // added when the alarm percentage reaches a configured maximum above zero, "%"
                // when IsLevelRise holds, and "+" when IsMaxDelta holds (warning and pre-warning
                // only). Level-rise codes give "%" plus an optional "+", no alarm gives "N",
                // max-delta gives "+", and any other code leaves the cell empty.
                switch(Alarm.getAlarmCode())
                {
                case AlarmConstants.ACODE_ALARM:
                {
                    szCellData = "A";
                    // For example, with a maximum value alarm of 120, an alarm at 130 percent
                    // gives "A!", and an alarm at 110 percent gives just "A" unless level rise
                    // adds "%".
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
                }
                case AlarmConstants.ACODE_WARN:
                {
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
                }
                case AlarmConstants.ACODE_PRE_WARN:
                {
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
                }
                case AlarmConstants.ACODE_LEVEL_RISE:
                {
                    szCellData = "%";
                    if(IsMaxDelta(Alarm))
                    {
                        szCellData += "+";
                    }
                    break;
                }
                case AlarmConstants.ACODE_NO_ALARM:
                {
                    szCellData = "N";
                    break;
                }
                case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                {
                    szCellData = "+";
                    break;
                }
                }
                break;
            }
            case ReportColumnTypes.ALARM_STRENGTH:
            {
                // Shows how far an alarm exceeds its threshold as an arrow and a background
                // colour. alarm, warning and pre-warning are placed in classes 0 to 3 by
                // percentage ranges, level rise is class 4, max-delta class 5 and no alarm class
                // 6. Configured alarm classes may then replace both the text and the colour.
                nCellAlignment = -1;
                int nAlarmClass, nInd, nRangeLA, nRangeHA, nRangeLF, nAlarmClassBGColor;

                nAlarmClass = -1;
                nAlarmClassBGColor = -1;
                // Default percentage limits are 20, 40 and 60. They are used whenever no
                // LOW_ALERT, HIGH_ALERT or LOW_FAULT class overrides them.
                nRangeLA = 20;
                nRangeHA = 40;
                nRangeLF = 60;

                switch(Alarm.getAlarmCode())
                {
                case AlarmConstants.ACODE_ALARM:
                case AlarmConstants.ACODE_WARN:
                case AlarmConstants.ACODE_PRE_WARN:
                {
                    if(AlarmClasses != null)
                    {
                        // If several classes share a type, the last one in the array sets that
                        // range.
                        for(int nClass = 0; nClass < AlarmClasses.length; nClass++)
                        {
                            switch(AlarmClasses[nClass].getAlarmClassType())
                            {
                                case AlarmClassTypes.LOW_ALERT:
                                {
                                    nRangeLA = AlarmClasses[nClass].getPercentRange();
                                    break;
                                }
                                case AlarmClassTypes.HIGH_ALERT:
                                {
                                    nRangeHA = AlarmClasses[nClass].getPercentRange();
                                    break;
                                }
                                case AlarmClassTypes.LOW_FAULT:
                                {
                                    nRangeLF = AlarmClasses[nClass].getPercentRange();
                                    break;
                                }
                            }
                        }
                    }
                    nAlarmClass = 3;
                    szCellData = "---->";
                    // Ranges are checked in ascending order with "at most" tests. With the
                    // defaults, 15 percent gives class 0 "->", 45 percent gives class 2 "--->" and
                    // 75 percent gives class 3 "---->".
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
                    // The background follows the alarm code, not the percentage class. An alarm
                    // above the LOW_FAULT limit switches from red to magenta and uses colour class
                    // 3, while warning and pre-warning always use orange and yellow.
                    switch(Alarm.getAlarmCode())
                    {
                        case AlarmConstants.ACODE_ALARM:
                        {
                            ColumnBGColor = Color.RED;
                            nAlarmClassBGColor = 2;
                            if(Alarm.getPercentAlarm() > nRangeLF)
                            {
                                ColumnBGColor = Color.MAGENTA;
                                nAlarmClassBGColor = 3;
                            }
                            break;
                        }
                        case AlarmConstants.ACODE_WARN:
                        {
                            ColumnBGColor = Color.ORANGE;
                            nAlarmClassBGColor = 1;
                            break;
                        }
                        case AlarmConstants.ACODE_PRE_WARN:
                        {
                            ColumnBGColor = Color.YELLOW;
                            nAlarmClassBGColor = 0;
                            break;
                        }
                    }
                    break;
                }
                case AlarmConstants.ACODE_LEVEL_RISE:
                {
                    szCellData = "----->";
                    ColumnBGColor = Color.CYAN;
                    nAlarmClass = 4;
                    nAlarmClassBGColor = 4;
                    break;
                }
                case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                {
                    szCellData = "<-";
                    ColumnBGColor = Color.GREEN;
                    nAlarmClass = 5;
                    nAlarmClassBGColor = 5;
                    break;
                }
                case AlarmConstants.ACODE_NO_ALARM:
                {
                    szCellData = "";
                    ColumnBGColor = Color.WHITE;
                    nAlarmClass = 6;
                    nAlarmClassBGColor = 6;
                    break;
                }
                }
                // Classes are matched by their numeric type against the local class numbers 0 to
                // 6. A match on nAlarmClass replaces the text, and a match on nAlarmClassBGColor
                // replaces the colour with the class colour. With duplicates, the last match wins.
                // Codes not handled above keep class -1, so nothing matches.
                if(AlarmClasses != null)
                {
                    for(nInd = 0; nInd < AlarmClasses.length; nInd++)
                    {
                        if(AlarmClasses[nInd].getAlarmClassType() == nAlarmClass)
                        {
                            szCellData =  AlarmClasses[nInd].getAlarmClassText();
                        }
                        if(AlarmClasses[nInd].getAlarmClassType() == nAlarmClassBGColor)
                        {
                            ColumnBGColor =  new Color(AlarmClasses[nInd].getColor());
                        }
                    }
                }
                break;
            }
            case ReportColumnTypes.ALARM_LABEL:
            {
                if(Alarm.getAlarmLabel()!= null)
                {
                    szCellData = Alarm.getAlarmLabel();
                }
                break;
            }
            case ReportColumnTypes.ALARM_THRESHOLD:
            {
                int nAlarmCode;
                bDoAlign = true;

                // Picks which threshold to show. Raw code 4 is replaced by the max-delta alarm's
                // own code. Raw code 3 combined with IsMaxDelta maps to the lowest valid level: 2
                // for pre-warning, then 1 for warning, then 0 for alarm.
                nAlarmCode = Alarm.getAlarmCode();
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
                // Code 0 shows the alarm level, 1 the warning level and 2 the pre-warning level,
                // each converted like the measured value. Any other code leaves the cell empty.
                switch(nAlarmCode)
                {
                case 0:
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getAlarmLevel(),Alarm.getJobId());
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
                }
                case 1:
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
                    break;
                }
                case 2:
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
                    break;
                }
                }
                break;
            }
            case ReportColumnTypes.ALARM_LEVEL:
            {
                bDoAlign = true;
                // Each level column shows its level only when AlarmConstants.IsValid accepts it;
                // otherwise the cell stays empty.
                if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getAlarmLevel(),Alarm.getJobId());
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
            }
            case ReportColumnTypes.WARN_LEVEL:
            {
                bDoAlign = true;
                if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getWarnLevel(),Alarm.getJobId());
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
            }
            case ReportColumnTypes.PRE_WARN_LEVEL:
            {
                bDoAlign = true;
                if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)Alarm.getPreWarnLevel(),Alarm.getJobId());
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
            }
            case ReportColumnTypes.NEXT_ALARM_LEVEL:
            {
                // Shows the next threshold above the current state, after the same code mapping as
                // the threshold column. Code 5 looks first at pre-warning, then warning, then
                // alarm; code 2 looks at warning, then alarm; code 1 looks only at the alarm
                // level.
                bDoAlign = true;
                int nAlarmCode;

                nAlarmCode = Alarm.getAlarmCode();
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
                // dValue keeps POSITIVE_INFINITY when no case assigns a level, and the IsValid
                // check below then decides between showing a value and "-".
                double dValue = Double.POSITIVE_INFINITY;
                switch(nAlarmCode)
                {
                    case 5:
                    {
                        if(AlarmConstants.IsValid(Alarm.getPreWarnLevel()))
                        {
                            dValue = Alarm.getPreWarnLevel();
                        }
                        else if( AlarmConstants.IsValid(Alarm.getWarnLevel()))
                        {
                            dValue = Alarm.getWarnLevel();
                        }
                        else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                        {
                            dValue = Alarm.getAlarmLevel();
                        }
                        break;
                    }
                    case 2:
                    {
                        if(AlarmConstants.IsValid(Alarm.getWarnLevel()))
                        {
                            dValue = Alarm.getWarnLevel();
                        }
                        else if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                        {
                            dValue = Alarm.getAlarmLevel();
                        }
                        break;
                    }
                    case 1:
                    {
                        if(AlarmConstants.IsValid(Alarm.getAlarmLevel()))
                        {
                            dValue = Alarm.getAlarmLevel();
                        }
                        break;
                    }
                }
                if(AlarmConstants.IsValid(dValue))
                {
                    if(Alarm.isInspection())
                    {
                        szCellData = DetermineInspectionValue((int)dValue,Alarm.getJobId());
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
            }
            case ReportColumnTypes.PERCENT_ALARM:
            {
                // The alarm percentage is shown only for alarm, warning and pre-warning codes.
                // Every other code shows "-", which appears blank.
                switch(Alarm.getAlarmCode())
                {
                case AlarmConstants.ACODE_ALARM:
                case AlarmConstants.ACODE_WARN:
                case AlarmConstants.ACODE_PRE_WARN:
                {
                    szCellData = PercentAsString(Alarm, false, NodeMap);
                    break;
                }
                default:
                {
                    szCellData = "-";
                    break;
                }
                }
                break;
            }
            case ReportColumnTypes.PERCENT_LAST:
            {
                // The change from the last value is shown for every alarm code, and GetPercent may
                // compute it from the current and reference values.
                szCellData = PercentAsString(Alarm, true, NodeMap);
                break;
            }
            case ReportColumnTypes.DBI:
            {
                bDoAlign = true;
                JobNode = GetNode(Alarm.getJobId());
                int nMeasType = -1;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType());
                }
                // dBi and dBia values are shown only when the job's measuring data type is 2;
                // trend task nodes and other types leave the cell empty.
                if(nMeasType == 2)
                {
                    szCellData = NumForm.GetFormattedString(Alarm.getDBi());
                }
                break;
            }
            case ReportColumnTypes.DBIA:
            {
                bDoAlign = true;
                JobNode = GetNode(Alarm.getJobId());
                int nMeasType = -1;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType());
                }
                if(nMeasType == 2)
                {
                    szCellData = NumForm.GetFormattedString(Alarm.getDBia());
                }
                break;
            }
            case ReportColumnTypes.FREQ_RANGE:
            {
                JobNode = GetNode(Alarm.getJobId());
                int nMeasType = -1;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType());
                }
                // The frequency range is shown only for data type 3 and uses X-axis decimal
                // places. Commas are replaced by dots so both bounds use a dot as decimal
                // separator; for example "10,5" and "20,0" give "10.5 - 20.0". If either bound is
                // invalid, "-" is shown.
                if(nMeasType == 3)
                {
                    String szLowerFreq, szUpperFreq;

                    szUpperFreq = null;
                    szLowerFreq = null;
                    SetDecPlaces(Alarm.getJobId(),true, Alarm.getValueType());

                    if(AlarmConstants.IsValid(Alarm.getLowerFreq()))
                    {
                        szLowerFreq = NumForm.GetFormattedString(Alarm.getLowerFreq());
                        szLowerFreq = szLowerFreq.replaceAll(",",".");
                    }
                    if(AlarmConstants.IsValid(Alarm.getUpperFreq()))
                    {
                        szUpperFreq = NumForm.GetFormattedString(Alarm.getUpperFreq());
                        szUpperFreq = szUpperFreq.replaceAll(",",".");
                    }
                    if(szUpperFreq != null && szLowerFreq != null)
                    {
                      szCellData = szLowerFreq + " - " + szUpperFreq;
                    }
                    else
                    {
                      szCellData = "-";
                    }
                }
                break;
            }
            case ReportColumnTypes.FREQUENCY:
            {
                bDoAlign = true;
                JobNode = GetNode(Alarm.getJobId());
                int nMeasType = -1;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType());
                }
                if(nMeasType == 3)
                {
                    // Band type 2, which the BAND_TYPE column shows as POWER, has no single
                    // frequency and shows "-". Other bands of data type 3 show the frequency with
                    // X-axis decimals.
                    if(Alarm.getBandType() != 2)
                    {
                        SetDecPlaces(Alarm.getJobId(),true, Alarm.getValueType());
                        szCellData = NumForm.GetFormattedString(Alarm.getFrequency());
                    }
                    else
                    {
                        szCellData = "-";
                    }
                }
                break;
            }
            case ReportColumnTypes.TIME_OFFSET:
            {
                bDoAlign = true;
                JobNode = GetNode(Alarm.getJobId());
                int nMeasType = -1;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType());
                }
                // The time offset is shown only for data type 4, using X-axis decimal places.
                if(nMeasType == 4)
                {
                    SetDecPlaces(Alarm.getJobId(),true, Alarm.getValueType());
                    szCellData = NumForm.GetFormattedString(Alarm.getTimeOffset());
                }
                break;
            }
            case ReportColumnTypes.OP_STATE:
            {
                // Operating state codes 1, 2 and 4 are shown as "OS 1", "OS 2" and "OS 3"; every
                // other code shows "-".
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
                        break;
                }
                break;
            }
            case ReportColumnTypes.MMM_JOB_ID:
            case ReportColumnTypes.MMM_JOB_NODE:
            case ReportColumnTypes.MMM_JOB_ALIAS:
            {
                // Auswerten der MMMJobNode
                nCellAlignment = -1;
                // Works like the job columns, but uses the node returned by CheckForMMMNode, whose
                // user object must be an MMMJobNode. The alias comes from that node's setup.
                JobNode = GetNode(Alarm.getJobId());
                DefaultMutableTreeNode MMMJob = OMTTreeProvider.CheckForMMMNode(JobNode);
                if(MMMJob != null && MMMJob.getUserObject() instanceof MMMJobNode)
                {
                    MMMJobNode MJNode = (MMMJobNode)MMMJob.getUserObject();
                    Setup = MJNode.getSetup();
                    if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.MMM_JOB_NODE )
                    {
                        szCellData = MJNode.getNodeName();
                    }
                    else if(ReportColumns[nColumn].getColumnType() == ReportColumnTypes.MMM_JOB_ID )
                    {
                        szCellData = MJNode.getUserDefId();
                    }
                    else
                    {
                        if(Setup != null)
                        {
                            szCellData = Setup.getAliasName();
                        }
                    }
                }
                else
                {
                    szCellData = "-";
                }
                break;
            }
            case ReportColumnTypes.DATETIME:
            {
                // Like the DATE and TIME columns, seconds are widened to long milliseconds before
                // formatting.
                szCellData = DateTimeFormator.GetDateAndTime(((long)Alarm.getTime()) * 1000l);
                break;
            }
            case ReportColumnTypes.BAND_FREQ:
            {
                // Mask bands and alarms with band type -1 leave the band frequency empty.
                if((Alarm.isMaskBand()) || (Alarm.getBandType() == -1))
                {
                  break;
                }
                JobNode = GetNode(Alarm.getJobId());
                int nJobId = Alarm.getJobId();
                boolean bValid = false;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    switch(MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType()))
                    {
                        case 3:
                            bValid = true;
                            break;
                        default:
                            break;
                    }
                }
                else if(JobNode != null && JobNode.getUserObject() instanceof TrendTaskNode)
                {
                    // A trend task node counts as valid. Its parent's job id, when that parent
                    // holds a JobNode, is used for the decimal places, because the trend task's
                    // own id may not give the X-axis format.
                    bValid = true;
                    JobNode = (DefaultMutableTreeNode)JobNode.getParent();
                    if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                    {
                       Node = (JobNode)JobNode.getUserObject();
                       nJobId = Node.getNodeId();
                    }
                }
                if(!bValid)
                {
                    break;
                }
                SetDecPlaces(nJobId,true, Alarm.getValueType());
                szCellData = NumForm.GetFormattedString(Alarm.getBandCentreFreq());
                // A fixed band frequency is shown as an aligned number. A band tied to the shaft
                // order gets " X" appended and is left unaligned.
                if(Alarm.isBandFreqFix())
                {
                  bDoAlign = true;
                }
                else
                {
                  bDoAlign = false;
                  szCellData = szCellData + " X";
                  if(Alarm.getBandOffset() != 0.0f)
                  {
                    String szOff = NumForm.GetFormattedString(Alarm.getBandOffset());
                    // A negative offset already carries its sign and is added after a space, while
                    // a positive one gets " + ". For example, centre "2" with offset "0.5" gives
                    // "2 X + 0.5", and with "-0.5" gives "2 X -0.5". A zero offset adds nothing.
                    if(Alarm.getBandOffset() < 0.0f)
                    {
                      szCellData = szCellData + " " + szOff;
                    }
                    else
                    {
                      szCellData = szCellData + " + " + szOff;
                    }
                  }
                }
                break;
            }
            case ReportColumnTypes.BAND_WIDTH:
            {
                if((Alarm.isMaskBand()) || (Alarm.getBandType() == -1))
                {
                  // Uses the same validity rules as BAND_FREQ and shows the band width with X-axis
                  // decimals.
                  break;
                }
                bDoAlign = true;
                JobNode = GetNode(Alarm.getJobId());
                int nJobId = Alarm.getJobId();
                boolean bValid = false;
                if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                {
                    Node = (JobNode)JobNode.getUserObject();
                    switch(MeasDataAscertainment.GetMeasDataType(((JobNode)Node).getMeasType()))
                    {
                        case 3:
                            bValid = true;
                            break;
                        default:
                            break;
                    }
                }
                else if(JobNode != null && JobNode.getUserObject() instanceof TrendTaskNode)
                {
                    bValid = true;
                    JobNode = (DefaultMutableTreeNode)JobNode.getParent();
                    if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
                    {
                       Node = (JobNode)JobNode.getUserObject();
                       nJobId = Node.getNodeId();
                    }
                }
                if(!bValid)
                {
                    break;
                }
                SetDecPlaces(nJobId,true, Alarm.getValueType());
                szCellData = NumForm.GetFormattedString(Alarm.getBandWidth());
                break;
            }
            case ReportColumnTypes.BAND_TYPE:
            {
                nCellAlignment = -1;
                // Band type 1 shows the standard PEAK text and 2 the POWER text; other band types
                // leave the cell empty.
                switch(Alarm.getBandType())
                {
                    case 1:
                    {
                        szCellData = StandardTexts.GetText(StandardTexts.PEAK);
                        break;
                    }
                    case 2:
                    {
                        szCellData = StandardTexts.GetText(StandardTexts.POWER);
                        break;
                    }
                }
                break;
            }
        }

        // Statistics are updated before nLastLine is set, so only the first cell rendered for a
        // line adds that line's machine and measuring point.
        ProcessStatistica(Alarm,nLine);

        // Null text and any text that trims to "-" become a single space, so a "-" from any column
        // shows as a blank cell.
        if(szCellData == null || szCellData.trim().equalsIgnoreCase("-"))
        {
            szCellData = " ";
        }

        nLastLine = nLine;
        return szCellData;
    }

    /**
     * When an alarm has no positive speed reference, takes the speed of the machine node found for
     * its job and stores it as the reference value. Positive references are kept. If no machine
     * node with a MachineNode user object is found, the alarm stays unchanged.
     */
    private static void CheckRPM(AlarmValue Alarm, HashMap JobNodes)
    {
        DefaultMutableTreeNode JobNode;
        MachineNode Node;

        if(Alarm != null && Alarm.getRefValue() <= 0.0)
        {
            JobNode = null;
            Integer JobId = new Integer(Alarm.getJobId());
            if(JobNodes == null)
            {
                JobNodes = new HashMap();
            }
            // Uses the same caching as GetNode. A null JobNodes map is replaced by a local one, so
            // in that case the lookup is not kept.
            if(JobNodes.containsKey(new Integer(Alarm.getJobId())))
            {
                JobNode = (DefaultMutableTreeNode)JobNodes.get(JobId);
            }
            else
            {
                JobNode = OMTTreeProvider.SearchTreeNode(Alarm.getJobId());
                JobNodes.put(JobId,JobNode);
            }
            DefaultMutableTreeNode MachineNode1= OMTTreeProvider.CheckForMachineNode(JobNode);
            if(MachineNode1 != null && MachineNode1.getUserObject() instanceof MachineNode)
            {
                Node = (MachineNode)MachineNode1.getUserObject();
                Alarm.setRefValue(Node.getSpeed());
            }
        }
    }

    /**
     * Records the machine and measuring point of a line's job in the two statistics maps. Only the
     * map keys matter, and each value is null. The nLastLine check skips repeated cells of the
     * same line, and the containsKey checks keep ids unique when a line is rendered again later.
     */
    private void ProcessStatistica(AlarmValue Alarm, int nLine)
    {
        DefaultMutableTreeNode JobNode, MachineNode, MPNode;
        OMTNode Node;

        if(nLastLine != nLine)
        {
            JobNode = GetNode(Alarm.getJobId());
            MachineNode = OMTTreeProvider.CheckForMachineNode(JobNode);
            if(MachineNode != null && MachineNode.getUserObject() instanceof OMTNode)
            {
                Node = (OMTNode)MachineNode.getUserObject();
                if(!ProcessedMachines.containsKey(new Integer(Node.getNodeId())))
                {
                    ProcessedMachines.put(new Integer(Node.getNodeId()),null);
                }
            }
            MPNode = OMTTreeProvider.CheckForMPNode(JobNode);
            if(MPNode != null && MPNode.getUserObject() instanceof OMTNode)
            {
                Node = (OMTNode)MPNode.getUserObject();
                if(!ProcessedMPs.containsKey(new Integer(Node.getNodeId())))
                {
                    ProcessedMPs.put(new Integer(Node.getNodeId()),null);
                }
            }
        }
    }
    /**
     * Converts an inspection value to its event text using the setup of the job node. For trend
     * task nodes and missing nodes the setup passed on is null.
     */
    private String DetermineInspectionValue(int nValue, int nJobId)
    {
        DefaultMutableTreeNode JobNode;
        MeasSetup Setup;
        OMTNode Node;

        JobNode = GetNode(nJobId);
        Setup = null;
        if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
        {
            Node = (JobNode)JobNode.getUserObject();
            Setup = ((JobNode)Node).getSetup();
        }

        return(GetInspectionEventString(Setup,nValue));
    }
    /**
     * Checks whether an alarm value lies within the configured max-delta percentage below the next
     * higher threshold, or above it for lower alarms. Warning looks at the alarm level,
     * pre-warning at warning then alarm, and level rise at pre-warning, warning, then alarm. Other
     * codes, a setting of zero or less, or no valid threshold give false.
     */
    private boolean IsMaxDelta(AlarmValue Alarm)
    {
        double dAlarmThreshold;
        boolean bMaxDelta;

        bMaxDelta = false;
        if(AlarmInfos.getMaxDeltaAlarm() > 0 && Alarm != null)
        {
            dAlarmThreshold = Double.POSITIVE_INFINITY;
            // Naechsthoehere Schwelle zum aktuellen Alarmcode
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
                default:
                    break;
            }

            if(AlarmConstants.IsValid(dAlarmThreshold))
            {
                if(Alarm.isUpperAlarm())
                {
                    // For upper alarms the margin is taken off the threshold. With a threshold of
                    // 10 and 20 percent, the limit is 10 - 10*20/100 = 8, so a value of 8.5 counts
                    // as max delta. For lower alarms the margin is added instead, giving 12, and
                    // values up to 12 count.
                    dAlarmThreshold = dAlarmThreshold -
                        ((dAlarmThreshold *
                            AlarmInfos.getMaxDeltaAlarm()) /
                            100.0);
                    if(Alarm.getAlarmValue() >= dAlarmThreshold)
                    {
                        bMaxDelta = true;
                    }
                }
                else
                {
                    dAlarmThreshold = dAlarmThreshold +
                        ((dAlarmThreshold *
                            AlarmInfos.getMaxDeltaAlarm()) /
                            100.0);
                    if(Alarm.getAlarmValue() <= dAlarmThreshold)
                    {
                        bMaxDelta = true;
                    }
                }
            }
        }
        return(bMaxDelta);

    }
    /**
     * Checks whether the change from the last value reaches the level-rise percentage for this
     * measuring type. This is only possible for JobNode jobs that are not a first value and have
     * alarm, warning or pre-warning code. The percentage is GetPercent in last-value mode, so 30
     * percent against a threshold of 25 gives true.
     */
    private boolean IsLevelRise(AlarmValue Alarm)
    {
        int nLevelRise;
        DefaultMutableTreeNode JobNode;
        OMTNode Node;
        boolean bLevelRise;

        bLevelRise = false;
        JobNode = GetNode(Alarm.getJobId());
        if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
        {
            Node = (JobNode)JobNode.getUserObject();
            nLevelRise = DeterminLevelRise(((JobNode)Node).getMeasType());
            if(nLevelRise > 0 && Alarm != null && !Alarm.isFirstValue())
            {
                switch(Alarm.getAlarmCode())
                {
                    case AlarmConstants.ACODE_ALARM:
                    case AlarmConstants.ACODE_WARN:
                    case AlarmConstants.ACODE_PRE_WARN:
                        if(GetPercent(Alarm, true, NodeMap) >= nLevelRise)
                        {
                            bLevelRise = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return(bLevelRise);
    }
    /**
     * Returns the stored alarm percentage, or, when bLast is set, the stored change from the last
     * value. Integer.MIN_VALUE marks a missing value. Only in last-value mode, for an alarm that
     * is not a first value, is a missing percentage computed from the current and reference values
     * with PercentLastCalculator.
     */
    private static int GetPercent(AlarmValue Alarm, boolean bLast, HashMap<Integer, DefaultMutableTreeNode> JobNodes)
    {
        float fValue, fLastValue;
        int nPercent;

        nPercent = Alarm.getPercentLast();
        if(!bLast)
        {
            nPercent = Alarm.getPercentAlarm();
        }
        if(bLast && !Alarm.isFirstValue() && nPercent == Integer.MIN_VALUE)
        {
            if(JobNodes == null)
            {
                JobNodes = new HashMap();
            }
            DefaultMutableTreeNode JobNode = null;
            fValue = Alarm.getAlarmValue();
            fLastValue = Alarm.getReferenceValue();
            int nQuantity = -1;
            if(JobNodes.containsKey(Alarm.getJobId()))
            {
                JobNode = JobNodes.get(Alarm.getJobId());
            }
            else
            {
                JobNode = OMTTreeProvider.SearchTreeNode(Alarm.getJobId());
                JobNodes.put(Alarm.getJobId(),JobNode);
            }
            if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
            {
                JobNode Node = (JobNode)JobNode.getUserObject();
                MeasType Type = Node.getMeasType();
                if(Type != null)
                {
                    nQuantity = Type.getQuantity();
                }
                // Nullwerte durch den jeweiligen Skalenursprung ersetzen
                switch(nQuantity)
                {
                    // Zero values are replaced before the calculation: measuring quantity 3 uses
                    // -273.14 and quantity 6 uses -12.0, for both the current and the last value.
                    // Other quantities, and jobs without a JobNode, keep their raw values.
                    case 3:
                    {
                        if(fLastValue == 0.0f)
                        {
                            fLastValue = -273.14f;
                        }
                        if(fValue == 0.0f)
                        {
                            fValue = -273.14f;
                        }
                        break;
                    }
                    case 6:
                    {
                        if(fLastValue == 0.0f)
                        {
                            fLastValue = -12.0f;
                        }
                        if(fValue == 0.0f)
                        {
                            fValue = -12.0f;
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            nPercent = PercentLastCalculator.GetPercentLast(fValue, fLastValue);
        }
        return nPercent;
    }
    /**
     * Picks the level-rise percentage for a measuring type. When the master filter's data-type
     * filter enables vibration bearing, data type 1 without event monitoring uses the
     * acceleration, velocity or displacement percentage for quantities 0, 1 or 2, and otherwise
     * shock pulse uses its percentage for quantity 6. A specific percentage only applies when its
     * own filter flag is also set.
     */
    private int DeterminLevelRise(MeasType Type)
    {
        int nLevelRise, nMeasType;
        MasterFilter MFilter;
        DataTypeFilter DTFilter;

        nLevelRise = 0;
        MFilter = AlarmInfos.getMFilter();
        DTFilter = null;
        if(MFilter != null)
        {
            DTFilter = MFilter.getDTFilter();
        }
        nMeasType = MeasDataAscertainment.GetMeasDataType(Type);
        if(DTFilter != null && DTFilter.isVibrationBearing())
        {
            if(nMeasType == 1 &&
                !MeasDataAscertainment.IsEventMonitoring(Type))
            {
                if(DTFilter.isAcceleration() &&
                   Type.getQuantity() == 0)
                {
                    nLevelRise = DTFilter.getAccelerationPercent();
                }
                else if(DTFilter.isVelocity() &&
                        Type.getQuantity() == 1)
                {
                    nLevelRise = DTFilter.getVelocityPercent();
                }
                else if(DTFilter.isDisplacement() &&
                        Type.getQuantity() == 2)
                {
                    nLevelRise = DTFilter.getDisplacementPercent();
                }
            }
            else if(DTFilter.isShockPulse() &&
                    Type.getQuantity() == 6)
            {
                nLevelRise = DTFilter.getShockPulsePercent();
            }
        }
        // If no specific percentage above zero was found, the element's general level rise
        // applies, except for data types 3 and 4, which then stay at 0 and never show a level
        // rise.
        if(nLevelRise <= 0 &&
            nMeasType != 3 &&
            nMeasType != 4)
        {
            nLevelRise = AlarmInfos.getLevelRise();
        }

        return(nLevelRise);
    }

    /**
     * Sets NumForm's decimal places for the job: X-axis places for frequency-like values, Y-axis
     * places for the given value type otherwise. Without a measuring type, as for missing nodes, 2
     * places are used. The setting stays on the shared formatter until the next call.
     */
    private void SetDecPlaces(int nJobId, boolean bXAxis, int nJobType)
    {
        DefaultMutableTreeNode JobNode;
        OMTNode Node;
        MeasType Type;
        SensorInfo SInfo;
        int nDecPlaces;

        JobNode = GetNode(nJobId);
        Type = null;
        SInfo = null;
        if(JobNode != null && JobNode.getUserObject() instanceof JobNode)
        {
            Node = (JobNode)JobNode.getUserObject();
            Type = ((JobNode)Node).getMeasType();
            SInfo = ((JobNode)Node).getSensorInformations();
        }
        else if(JobNode != null && JobNode.getUserObject() instanceof TrendTaskNode)
        {
            Node = (TrendTaskNode)JobNode.getUserObject();
            Type = ((TrendTaskNode)Node).getMeasType();
            SInfo = ((TrendTaskNode)Node).getSensorInformations();
        }
        nDecPlaces = 2;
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
     * Looks up a tree node by id and caches the result in NodeMap, including null results, so each
     * id is searched at most once per builder.
     */
    private DefaultMutableTreeNode GetNode(int nNodeId)
    {
        DefaultMutableTreeNode JobNode = null;
        Integer NodeId = new Integer(nNodeId);
        if(NodeMap.containsKey(NodeId))
        {
            JobNode = NodeMap.get(NodeId);
        }
        else
        {
            JobNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            NodeMap.put(NodeId,JobNode);
        }
        return JobNode;
    }

    /**
     * Widest preferred width per column, indexed like ReportColumns. InitTable allocates it, which
     * must happen before any cell or header width is measured.
     */
    private int[] anColWidths = null;
    private Font CurrentTableFont;
    /**
     * Ids of machines counted in the statistics. Keys only, each value is null; GetStatistic uses
     * its size.
     */
    private HashMap ProcessedMachines;
    /**
     * Ids of measuring points counted in the statistics, kept the same way as ProcessedMachines.
     */
    private HashMap ProcessedMPs;
    /**
     * Line of the last cell rendered, or -1 after construction and InitTable; ProcessStatistica
     * uses it to count each line only once.
     */
    private int nLastLine;
    /**
     * Per-cell flag set by GetCellText for numeric columns and passed to the label by
     * CreateCellText.
     */
    private boolean bDoAlign;
    /**
     * Per-cell alignment; -1 for left-aligned text columns, which also gets the text offset in
     * CreateCellText, and 0 otherwise.
     */
    private int nCellAlignment;
    private Color ColumnFGColor = Color.BLACK;
    /**
     * Per-cell background, white unless an alarm-strength cell sets its class colour.
     */
    private Color ColumnBGColor = Color.WHITE;
    /**
     * Default text colour, replaced in InitTable by the element's font colour.
     */
    private Color CellTextColor = Color.BLACK;

    /**
     * Alarm element supplying columns, alarm classes, sort flags, thresholds, filters and the
     * table's visual settings.
     */
    private AlarmElement AlarmInfos;
    private ReportColumn[] ReportColumns;
    private AlarmClass[] AlarmClasses;
    /**
     * Cache from node id to tree node, filled by every lookup in this builder. Null values mark
     * ids already searched without result.
     */
    private HashMap<Integer, DefaultMutableTreeNode> NodeMap;
    /**
     * The most severe alarm for each row with alarms, in output order; a line number indexes it
     * directly.
     */
    private AlarmValue[] AlarmValues;
}
