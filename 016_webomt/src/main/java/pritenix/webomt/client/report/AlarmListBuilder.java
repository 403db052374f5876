/*
 * Builds a one-column alarm list table in which each line is a single label holding the newest
 * alarm time of a measuring point followed by its node path in the tree. InitTable must run first:
 * it resolves the start nodes through Init, resets the counters and reads the font, color, border
 * and grid settings from the AlarmElement. CreateCellText then builds each line's label and keeps
 * running maxima of label width and height, which GetColumnWidth and GetMaxCellHeight report.
 * There are no header rows, every column is visible, and no statistics are produced.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.OMTNode;

public class AlarmListBuilder extends ReportTableBuilder {

    public AlarmListBuilder(Locale LangLocale, AlarmElement Element)  {
        super(LangLocale);
        if (Element == null) { throw new NullPointerException("Invalid parameters!"); }
        AlarmInfos = Element;
    }

    protected void InitTable() {
        Init();
        // One row per entry of aJobInfos and no header rows, so LinesCount equals the row count
        // and every line is an alarm entry.
        nRowCount = aJobInfos.length;
        nHeaderCount = 0;
        nColumnCount = 1;
        nTimeColumnCount = 0;
        // Reset here so the column width reported later reflects only the cells measured after
        // this call.
        nMaxColWidth = 0;

        // Get format values
        szFontType = (AlarmInfos.getFontType() != null) ? AlarmInfos.getFontType() : szDefaultFontType;
        nFontStyle = (AlarmInfos.getFontStyle() >= 0) ? AlarmInfos.getFontStyle() : nDefaultFontStyle;
        nFontSize = (AlarmInfos.getFontSize() > 0) ? AlarmInfos.getFontSize() : nDefaultFontSize;
        nFontColor = AlarmInfos.getFontColor();
        MajorHeaderColor = new Color(AlarmInfos.getMajorHeaderColor());
        ColumnFGColor = new Color(nFontColor);
    
        nBorderWidth = (AlarmInfos.getBorderwidth() >= 0) ? AlarmInfos.getBorderwidth() : nDefaultBorderWidth;
        nBorderColor = AlarmInfos.getBorderColor();
        nGridWidth = (AlarmInfos.getGridwidth() >= 0) ? AlarmInfos.getGridwidth() : nDefaultGridWidth;
        nAlignment = (AlarmInfos.getAlignment() >= 0) ? AlarmInfos.getAlignment() : nDefaultAlignment;
        nHeaderLineWidth = (AlarmInfos.getHeadingLineWidth() >= 0) ? AlarmInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth;

        CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
    }

    protected void InitHeader() { aszColHeaders = new String[1][1]; }

    protected int LinesCount() { return (nRowCount - nHeaderCount); }
    protected void SetContext(TemplateElement ElementData) {}
    protected PointAlignedComponent CreateCellText(int nColumn, int nLine) {
        // Cells draw grid lines only on their bottom and right edges, and the last column and last
        // line drop them so no line runs along the outer edge; with one column, column 0 is always
        // last, so the right inset is always 0.
        int nInsetRight = nGridWidth;
        int nInsetBottom = nGridWidth;
        if ((nColumn + 1)== nColumnCount) { nInsetRight = 0; }
        if ((nLine + 1) == LinesCount()) { nInsetBottom = 0; }

        Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
        LinesBorder Border = new LinesBorder(new Color(nBorderColor), BorderSize);
        
        AlignedLabel CellElement = new AlignedLabel();
        CellElement.setText(GetCellText(aJobInfos[nLine]));
        CellElement.setFont(CurrentTableFont);
        CellElement.SetOffsetX(nBorderWidth);
        CellElement.SetAlignment(-1);
        CellElement.SetDoAlign(false);
        CellElement.setForeground(ColumnFGColor);
        CellElement.SetBackground(ColumnBGColor);
        CellElement.setOpaque(true);
        CellElement.setBorder(Border);
        // These maxima are only final once every line has been created, so width and height
        // queries made earlier see partial values.
        nMaxColWidth = Math.max(nMaxColWidth, CellElement.getPreferredSize().width);
        nMaxCellHeight = Math.max(nMaxCellHeight, CellElement.getPreferredSize().height);
        return CellElement;
    }

    protected boolean IsColumnVisible(int nColumn) { return true; }
    protected int AlignLinesProcessed() { return 0; }
    protected int ResetForNewList() { return 0; }
    protected ElementStats GetStatistic() { return null; }

    protected int GetColumnWidth(int nColumn) {
        return nMaxColWidth;
    }
    protected int GetMaxCellHeight(int nLine, int nMaxHeight) {
        return nMaxCellHeight;
    }

    /**
     * For a path Root/Site/Pump, a single start node whose id is Site's gives "time   Pump", while
     * several start nodes give "time   Root/Site/Pump".
     */
    private String GetCellText(MeasPointInfo Info) {
        StringBuffer JobDescription = new StringBuffer(100);
        AlarmValue[] aAlarms = Info.getAlarms();
        if (aAlarms != null && aAlarms.length > 0) {
            // Alarm values are in ascending time order, so the newest one is last
            int nIndexNewest = aAlarms.length - 1;
            // Writes the newest alarm time back into Info, so the time shown and any later read of
            // getMeasTimeOfAlarmState use it.
            Info.setMeasTimeOfAlarmState(aAlarms[nIndexNewest].getTime());
        }
        // The stored time is in seconds, and multiplying by 1000L in long arithmetic gives
        // milliseconds without int overflow, e.g. 90 becomes 90000.
        String szTime = (DateTimeFormator.GetDateAndTime(Info.getMeasTimeOfAlarmState() * 1000L));
        JobDescription.append(szTime);
        JobDescription.append("   ");
        int nNode = Info.getNodeId();
        DefaultMutableTreeNode MeasJobNode = OMTTreeProvider.SearchTreeNode(nNode);

        if (MeasJobNode != null) {
            TreeNode[] aNodePath = MeasJobNode.getPath();
            int nStartNode = -1;
            // The path is cut to a subtree only when exactly one start node is set; otherwise
            // bStartPath starts true and the full path from the root is written.
            if (anStartNodes.length == 1) {
                nStartNode = anStartNodes[0];
            } else {
                nStartNode = -1;
            }
            boolean bStartPath = (nStartNode < 0);

            for (int nNodeCount  = 0; nNodeCount < aNodePath.length; nNodeCount++) {
                DefaultMutableTreeNode Node = (DefaultMutableTreeNode)aNodePath[nNodeCount];
                OMTNode NodeInfo = (OMTNode)Node.getUserObject();
                if (bStartPath) {
                    JobDescription.append(NodeInfo.getNodeName());
                    if ((nNodeCount+1)<aNodePath.length) JobDescription.append("/");
                }
                // The flag is set after the append check, so the start node itself is left out; if
                // it is not on the path, only the time is written.
                if (NodeInfo.getNodeId() == nStartNode) { bStartPath = true; }
            }
        }
        return JobDescription.toString();
    }

    private void Init() {
        // Start nodes come from the first non-null source: the filter's tree ids, then the
        // referenced template's node ids, then the selected tree nodes, and finally a single id 0.
        anStartNodes = AlarmInfos.getMFilter().getTreeIds();
        if (anStartNodes == null) {
            if (AlarmInfos.getRefTempalte() != null) {
                anStartNodes = AlarmInfos.getRefTempalte().getNodeIds();
            }
               
        }
        if (anStartNodes == null) {
            anStartNodes = OMTTreeProvider.GetSelectedTreeNodeIds();
        }
        if (anStartNodes == null) {
            anStartNodes = new int[1];
            anStartNodes[0] = 0;
        }
    }

    
    private AlarmElement        AlarmInfos;
    private int[] anStartNodes;
    private int nMaxCellHeight;
    private int nMaxColWidth;
    private Font CurrentTableFont;
    
    private Color ColumnFGColor = Color.BLACK;
    private Color ColumnBGColor = Color.WHITE;
}
