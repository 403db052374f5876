/*
 * Turns the event markers of the jobs in aJobInfos into a report table with one row per marker and
 * one column per configured ReportColumn. InitTable collects and numbers the markers, drops
 * repeated ones when no event or comment column is shown, sorts them, and then builds every cell
 * once in InitCellElements. GetCellText fills a cell and hides a value that repeats the row above:
 * each column group remembers the last node id or timestamp it printed. ResetForNewList clears
 * that memory and refreshes the row after nLastLine, so a continued list shows those values again.
 * InitCellElements reads aszColHeaders, so InitHeader must run before InitTable.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.ReportColumnsComparator;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.TrendTaskNode;

public class EventListBuilder extends ReportTableBuilder
{    
  /**
   * Throws NullPointerException when Element is null. If the element names no summary columns
   * (null or empty), it falls back to the default event columns for the element's result style and
   * keeps only the visible ones. Columns supplied by the element are taken as they are.
   */
  public EventListBuilder(Locale LangLocale, EventElement Element)
  {
    super(LangLocale);
    if (Element == null)
    {
      throw new NullPointerException("Invalid parameters!");
    }
    // The -1 values and zero-filled arrays mean that no value has been printed yet, so the first
    // row prints its date, time and node columns.
    nLastLine = -1;
    nLastDate = -1;
    nLastTime = -1;
    nLastDateTime = -1;
    anLastLocation = new int[3];
    anLastTrain = new int[3];
    anLastMachine = new int[3];
    anLastMP = new int[3];
    anLastMMMJob = new int[3];
    anLastNode = new int[3];
    anLastJob = new int[3];
    CMSAliveStat = new ArrayList<Integer>();
    CMSNotAliveStat = new ArrayList<Integer>();
    EventInfos = Element;
    ReportColumns = Element.getEventSummaryCols();
    if((ReportColumns == null) || (ReportColumns.length == 0))
    {
      ReportColumns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_EVENT, EventInfos.getResultStyle(), null);
      List<ReportColumn> Visible = new ArrayList<ReportColumn>();
      for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
      {
        if (ReportColumns[nColumn].isVisible())
        {
          Visible.add(ReportColumns[nColumn]);
        }  
      }  
      ReportColumns = new ReportColumn[Visible.size()];
      Visible.toArray(ReportColumns);
    }
    // The order after sorting is the column index used everywhere else: aszColHeaders, Cells and
    // anColWidths all share it.
    Arrays.sort(ReportColumns, new ReportColumnsComparator());
  }  
  
  @Override
  protected void InitTable()
  {
    // Both caches are rebuilt on every InitTable, so tree lookups and row numbering from an
    // earlier build are not reused.
    JobNodes = new HashMap();
    MarkerLines = new HashMap();
    nLastLine = -1;
    nColumnCount = ReportColumns.length;
    nTimeColumnCount = 0;
    List MarkerValues = new ArrayList();
    int nMarkerIndex = 0;
    boolean bShowEventInfo = showEventInfo();
    boolean bShowTime = showTime();
    boolean bShowDate = showDate();
    for (int nJob = 0; nJob < aJobInfos.length; nJob++)
    {
      Marker[] Events = aJobInfos[nJob].getEventMarker();
      if (Events != null)
      {
        Marker lastMarker = null;
        
        for (int nMarker = 0; nMarker < Events.length; nMarker++)
        {
          // Ids run on across all jobs, so every collected marker gets a distinct id;
          // ProcessStatistica relies on this to count each marker only once.
          Events[nMarker].setMarkerId(nMarkerIndex);
          nMarkerIndex++;
          MarkerValues.add(Events[nMarker]);
          // Without an event marker or comment column, neighbouring markers of one job may look
          // the same, so repeats are dropped. With a time column, a marker is dropped when its X
          // coordinate equals the previous one. With only a date column, it is dropped when it
          // falls on the same day. Otherwise only the first marker of the job is kept.
          if(!bShowEventInfo)
          {
            
            if (lastMarker == null)
            {
              lastMarker = Events[nMarker];
            }
            else
            {
              if (bShowTime)
              {
                if (lastMarker.getXCoordinate() == (Events[nMarker].getXCoordinate()))
                {
                  MarkerValues.remove(Events[nMarker]);
                }  
              }
              else
              {
                if (bShowDate)
                {
                  // Example: coordinates 90000 and 100000 both round down to 86400, so they fall
                  // on the same day and the second marker is removed.
                  int nTime1 = lastMarker.getXCoordinate();
                  int nTime2 = Events[nMarker].getXCoordinate();
                  nTime1 = nTime1 - (nTime1 % 86400);
                  nTime2 = nTime2 - (nTime2 % 86400);
                  if (nTime1 == nTime2)
                  {
                    MarkerValues.remove(Events[nMarker]);
                  }  
                }
                else
                {
                  // The break ends the loop for this job, so its remaining markers are neither
                  // numbered nor added.
                  MarkerValues.remove(Events[nMarker]);
                  break;
                }  
              }  
              // This moves on even when the current marker was removed, so each marker is compared
              // with the one just before it in the job's array.
              lastMarker = Events[nMarker];
            }
          }  
        }
      }  
    }
    // The sort mixes the markers of all jobs into a single order; row indices are assigned only
    // after this.
    Collections.sort( MarkerValues, new EventMarkerComparator());
    for (int nMarker=0; nMarker < MarkerValues.size(); nMarker++)
    {
      Marker EventMarker = (Marker)MarkerValues.get(nMarker);
      // fuer die Zeilenumbrueche aus dem Kommentarfeld, diese entfermen!
      if (EventMarker.getMkrLongComment() != null)
      {      
        String szComment = EventMarker.getMkrLongComment();
        // replaceAll treats OSUtil.NEW_LINE as a regular expression. The comment is flattened to a
        // single line here; wrapping is added later only when the comment column has to shrink.
        szComment = szComment.replaceAll(OSUtil.NEW_LINE, " "); 
        // im Linux brauchen wir noch einmal den Shortcut
        szComment = szComment.replaceAll("\n", " "); 
        EventMarker.setMkrLongComment(szComment);
      } 
      // The keys are row indices 0..n-1 in sorted order; GetCellText looks up the marker for a row
      // by this index.
      MarkerLines.put(nMarker, EventMarker);
    }
    // There is exactly one header row, so nRowCount is the number of markers plus one, and
    // LinesCount subtracts it again.
    nRowCount = MarkerLines.size();
    nHeaderCount = 1;
    nRowCount += nHeaderCount;
    // A null font type, a negative style, border, grid, alignment or heading width, or a font size
    // of zero or less falls back to the base-class defaults.
    szFontType = (EventInfos.getFontType() != null)? EventInfos.getFontType() : szDefaultFontType;
    nFontStyle = (EventInfos.getFontStyle() >= 0)? EventInfos.getFontStyle() : nDefaultFontStyle;
    nFontSize = (EventInfos.getFontSize() > 0)? EventInfos.getFontSize() : nDefaultFontSize;
    nFontColor = EventInfos.getFontColor();
    // new Color(int) reads the value as packed RGB and ignores any alpha bits.
    CellTextColor = new Color(nFontColor);
    MajorHeaderColor = new Color(EventInfos.getMajorHeaderColor());
    ColumnFGColor = CellTextColor;
    nCellAlignment = 0;
    nBorderWidth = (EventInfos.getBorderwidth() >= 0)? EventInfos.getBorderwidth() : nDefaultBorderWidth;
    nBorderColor = EventInfos.getBorderColor();
    nGridWidth = (EventInfos.getGridwidth() >= 0)? EventInfos.getGridwidth() : nDefaultGridWidth;
    nAlignment = (EventInfos.getAlignment() >= 0)? EventInfos.getAlignment() : nDefaultAlignment;
    nHeaderLineWidth = (EventInfos.getHeadingLineWidth() >= 0)? EventInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth;
    // This must come last, because it needs the font, border and grid settings above as well as
    // the filled MarkerLines.
    InitCellElements();
  }  

  @Override
  protected void InitHeader()
  {
    // eine Zeile im Hearder
    aszColHeaders = new String[1][ReportColumns.length];
    
    for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
    {
      // Wenn keine Spaltenueberschrift vada ist, dann muss es der Default sein!
      if (ReportColumns[nColumn].getColumnName() == null)
      {
        aszColHeaders[0][nColumn] = ReportColumnTypes.GetNameForType(ReportColumns[nColumn].getColumnType(), Locale.getDefault());
      }  
      // wenn es ein default Column ist, dann muss diese leer bleiben!
      else if (ReportColumns[nColumn].getColumnName().equals("#empty#"))
      {
        aszColHeaders[0][nColumn] = " ";
      }
      else
      {
        aszColHeaders[0][nColumn] = ReportColumns[nColumn].getColumnName();
      }  
    }  
  }  

  @Override
  protected int LinesCount()
  {
    // Counts only data rows; Cells and MarkerLines are sized and indexed by this number.
    return nRowCount - nHeaderCount;
  }  

  @Override
  protected void SetContext(TemplateElement ElementData)
  {
  }  
  
  @Override
  protected PointAlignedComponent CreateCellText(int nColumn, int nLine)
  {
    // Cells are built in advance by InitCellElements. Recording the line here tells
    // ResetForNewList which row was handed out last.
    nLastLine = nLine;
    return Cells[nLine][nColumn];
  }  
  
  @Override
  protected int GetMaxCellHeight(int nLine, int nMaxHeight)
  {
    // Returns the tallest preferred height in the row, capped at nMaxHeight when that is positive.
    // Only comment cells are shrunk to the cap. Example: heights 15 and 48 with a cap of 30 return
    // 30, and the comment area's preferred height becomes 30.
    int nMaxCellHeigth = 0;
    PointAlignedComponent [] Labels = Cells[nLine];
    for (int nCount = 0; nCount < Labels.length; nCount++)
    {
      PointAlignedComponent Label = Labels[nCount];
      if (nMaxCellHeigth < ((JComponent)Label).getPreferredSize().height)
      {
        nMaxCellHeigth = ((JComponent)Label).getPreferredSize().height;
      }  
    }
    // wenn es zu hoch wird, dann verkleinern
    if ((nMaxHeight > 0)&&(nMaxCellHeigth > nMaxHeight))
    {
      nMaxCellHeigth = nMaxHeight;
      // nur die Kommentar-Elemente haben eine flexible Hoehe
      for (int nCount = 0; nCount < Labels.length; nCount++)
      {
        if (ReportColumns[nCount].getColumnType() == ReportColumnTypes.MARKER_COMMENT)
        {
          Dimension Dim = ((JComponent)Labels[nCount]).getPreferredSize();
          Dim.height = nMaxHeight;
          ((JComponent)Labels[nCount]).setPreferredSize(Dim);
        }
      }  
    }
    return nMaxCellHeigth;
  }  
  
  @Override
  protected boolean IsColumnVisible(int nColumn)
  {
    // Every column in ReportColumns is shown, because the column list was already filtered when it
    // was built.
    return (true);
  }  
  
  @Override
  protected int AlignLinesProcessed()
  {
    return 0;
  }  
  
  @Override
  protected int ResetForNewList()
  {
    // Clearing the remembered values lets GetCellText print the grouping values again, even if
    // they match the row above.
    nLastDate = -1;
    nLastTime = -1;
    nLastDateTime = -1;
    anLastLocation = new int[3];
    anLastTrain = new int[3];
    anLastMachine = new int[3];
    anLastMP = new int[3];
    anLastMMMJob = new int[3];
    anLastNode = new int[3];
    anLastJob = new int[3];
    // Only the row after the last one handed out is refreshed, and only when that row exists. Its
    // date, time and location-to-job columns get full text again. NODE, NODE_ID and NODE_TYPE
    // columns are not in this list and keep their text.
    if(nLastLine + 1 < Cells.length)
    {
      PointAlignedComponent [] NextCols = Cells[nLastLine + 1];
      for(int nColumn = 0; nColumn < nColumnCount; nColumn++)
      {
        switch(ReportColumns[nColumn].getColumnType())
        {
          case ReportColumnTypes.LOCATION_NODE:
          case ReportColumnTypes.LOCATION_ID:
          case ReportColumnTypes.AGGREGAT_NODE:
          case ReportColumnTypes.AGGREGAT_ID:
          case ReportColumnTypes.MACHINE_NODE:
          case ReportColumnTypes.MACHINE_ID:
          case ReportColumnTypes.MP_NODE:
          case ReportColumnTypes.MP_ID:
          case ReportColumnTypes.JOB_NODE:
          case ReportColumnTypes.JOB_ID:
          case ReportColumnTypes.JOB_ALIAS:
          case ReportColumnTypes.DATE:
          case ReportColumnTypes.TIME:
          case ReportColumnTypes.MMM_JOB_NODE:
          case ReportColumnTypes.MMM_JOB_ID:
          case ReportColumnTypes.MMM_JOB_ALIAS:
          case ReportColumnTypes.LOCATION_COMMENT:
          case ReportColumnTypes.TRAIN_COMMENT:
          case ReportColumnTypes.MACHINE_COMMENT:
          case ReportColumnTypes.MP_COMMENT:
          case ReportColumnTypes.DATETIME:
          {
            PointAlignedComponent Comp = NextCols[nColumn];
            // GetCellText also records the values it prints, so the rows after this one keep
            // hiding repeats relative to this row.
            Comp.SetText(GetCellText(nLastLine + 1, nColumn));
            break;
          }
        }
      }  
    }
    return 0;
  }  

  @Override
  protected ElementStats GetStatistic()
  {
    // Both counts are the numbers of distinct marker ids that ProcessStatistica collected while
    // cell texts were built.
    ElementStats Statistic = new ElementStats();
    Statistic.IncCMSAliveCount(CMSAliveStat.size());
    Statistic.IncCMSNotAliveCount(CMSNotAliveStat.size());
    return Statistic;
  }  

  @Override
  protected int GetColumnWidth(int nColumn)
  {
    return anColWidths[nColumn];
  }  

  /**
   * True if an EVENT_MARKER or MARKER_COMMENT column exists; InitTable then keeps every marker,
   * because rows can differ in these columns.
   */
  private boolean showEventInfo()
  {
    boolean showEventInfo = false;
    
    if(ReportColumns != null)
    {  
      for(int ix = 0; ix < ReportColumns.length; ix++)
      {
        if((ReportColumns[ix].getColumnType() == ReportColumnTypes.EVENT_MARKER) 
          || ReportColumns[ix].getColumnType() == ReportColumnTypes.MARKER_COMMENT)
        {
          showEventInfo = true;
          break;
        }    
      }
    }
    return showEventInfo;
  }

  private boolean showDate()
  {
    boolean showDate = false;
    
    if(ReportColumns != null)
    {  
      for(int ix = 0; ix < ReportColumns.length; ix++)
      {
        if(ReportColumns[ix].getColumnType() == ReportColumnTypes.DATE)
        {
          showDate = true;
          break;
        }    
      }
    }
    return showDate;
  }
  
  /**
   * A DATETIME column also counts as showing the time, so markers are then removed only when they
   * have exactly the same X coordinate.
   */
  private boolean showTime()
  {
    boolean showTime = false;
    
    if(ReportColumns != null)
    {  
      for(int ix = 0; ix < ReportColumns.length; ix++)
      {
        if((ReportColumns[ix].getColumnType() == ReportColumnTypes.TIME)
          || (ReportColumns[ix].getColumnType() == ReportColumnTypes.DATETIME))
        {
          showTime = true;
          break;
        }    
      }
    }
    return showTime;
  }
  
  private void InitCellElements()
  {
    Font CurrentTableFont;
    int nRow;
    int nColumn;
    // One font is shared by all cells and header measurements, so the column widths match the
    // rendered text.
    CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
    Cells = new PointAlignedComponent[LinesCount()][nColumnCount];
    anColWidths = new int[nColumnCount];
    for (nRow = 0; nRow < LinesCount(); nRow++)
    {
      for (nColumn = 0; nColumn < nColumnCount; nColumn++)
      {
        // GetCellText must run before SetAlignment and SetForeground below, because it sets
        // nCellAlignment and ColumnFGColor for this cell as a side effect.
        String szCellText = GetCellText(nRow, nColumn);
        PointAlignedComponent CellElement = null;
        // Comment columns get an area component, which can wrap later; all other columns get
        // single-line labels.
        if (ReportColumns[nColumn].getColumnType() != ReportColumnTypes.MARKER_COMMENT)
        {
          CellElement = new AlignedLabel();
        }  
        else
        {
          CellElement = new AlignedArea();
        }  
        CellElement.SetText(szCellText);
        CellElement.SetFont(CurrentTableFont);
        // Left-aligned cells (-1) are moved off the edge: the first column by the border width,
        // the others by 3 pixels.
        if (nColumn == 0 && nCellAlignment == -1)
        {
          CellElement.SetOffsetX(nBorderWidth);
        }
        else if (nCellAlignment == -1)
        {
          CellElement.SetOffsetX(3);
        }  
        CellElement.SetAlignment(nCellAlignment);
        CellElement.SetDoAlign(false);
        CellElement.SetForeground(ColumnFGColor);
        CellElement.SetOpaque(true);
        // Grid lines are drawn only on the right and bottom edges. The last column and last row
        // leave them out, so the table's outer border is not doubled.
        int nInsetRight = nGridWidth;
        int nInsetBottom = nGridWidth;
        if (nColumn + 1 == nColumnCount)
        {
          nInsetRight = 0;
        }  
        if (nRow + 1 == LinesCount())
        {
          nInsetBottom = 0;
        }  
        Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
        LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
        CellElement.SetBorder(Bord);
        int nCellWidth = CellElement.getPreferredSize().width;
        // A column's width is the widest preferred cell width in it so far; the header text is
        // measured in the next loop.
        anColWidths[nColumn] = Math.max(anColWidths[nColumn], nCellWidth);
        Cells[nRow][nColumn] = CellElement;
      }
    }
    // Headers are measured with a throwaway label only to widen anColWidths; these labels are not
    // kept.
    for (nColumn = 0; nColumn < nColumnCount; nColumn++)
    {
      AlignedLabel CellElement = new AlignedLabel();
      CellElement.SetFont(CurrentTableFont);
      CellElement.SetText(aszColHeaders[0][nColumn]);
      anColWidths[nColumn] = Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width);
    }
    int nTotalWith = 0;
    int nCommentColWidth = 0;
    int nCommentColBegin = 0;
    int nCommentColIndex = -1;
    // If more than one comment column exists, the last one's width and start position are used.
    for (nColumn = 0; nColumn < anColWidths.length; nColumn++)
    {
      if (ReportColumns[nColumn].getColumnType() == ReportColumnTypes.MARKER_COMMENT)
      {
        nCommentColWidth = anColWidths[nColumn];
        nCommentColBegin = nTotalWith;
        nCommentColIndex = nColumn;
      }  
      nTotalWith += anColWidths[nColumn];
    }  
    // wenn die Spaltenbreite zu gross wird, dann muessen wir zusehen, dass
    // wir die Breite verkleinern, dies ist der Fall wenn in einer Spalte 
    // eine Area ist
    if ((nTotalWith > nTableWidth)&&(nCommentColIndex > -1)&&(nCommentColBegin < nTableWidth))
    {
      if (nTotalWith - nCommentColWidth < nTableWidth)
      {
        anColWidths[nCommentColIndex] = nTableWidth - (nTotalWith - anColWidths[nCommentColIndex]) - 25;
      }
      else
      {
        anColWidths[nCommentColIndex] = 100;
      }
      // Every row's comment area is switched to word wrapping and given the preferred size it
      // needs at the new width, so its height grows with the wrapped text.
      for (nRow = 0; nRow < Cells.length; nRow++)
      {
        PointAlignedComponent Area = Cells[nRow][nCommentColIndex];
	      Area.SetLineWrap(true);
	      Area.SetWrapStyleWord(true);
        Dimension Size = ComponentSizer.GetPreferredSize(((JComponent)Area), anColWidths[nCommentColIndex]);
	      Area.SetPreferredSize(Size);
      }  
    }  
  }
  
  private String GetCellText(int nLine, int nColumn)
  {
    // The defaults are a blank cell, the table text colour and alignment 0. The branches that set
    // -1 make the cell left-aligned for InitCellElements.
    String szCellData = " ";
    ColumnFGColor = CellTextColor;
    nCellAlignment = 0;
    Marker EventMark;
    DefaultMutableTreeNode JobNode, LocationNode, TrainNode, MachineNode, MPNode, MMMJob, TreeNode;
    JobNode JNode;
    OMTNode Node;
    MeasSetup Setup;
    // The Integer key matches the row index stored by InitTable. A row with no entry gives null,
    // and the switch below would then fail.
    EventMark = (Marker)MarkerLines.get(nLine);

    switch(ReportColumns[nColumn].getColumnType())
    {
      case ReportColumnTypes.LOCATION_NODE:
      case ReportColumnTypes.LOCATION_ID:
      case ReportColumnTypes.LOCATION_COMMENT:
      {
        nCellAlignment = -1;
        // The tree lookup for a reference id is cached in JobNodes. A null result is cached too,
        // because containsKey is checked instead of the value.
        if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
        LocationNode = OMTTreeProvider.CheckForLocationNode(JobNode);
        if ((LocationNode != null)&&(LocationNode.getUserObject() instanceof OMTNode))
        {
          Node = (OMTNode)LocationNode.getUserObject();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.LOCATION_NODE:
            {
              // Slot 0 remembers the last name printed, slot 1 the last id and slot 2 the last
              // comment. A value is printed only when the node id differs from the slot. Example:
              // two rows under location 7 print its name once, and the second row stays blank.
              if (anLastLocation[0] != Node.getNodeId())
              {
                anLastLocation[0] = Node.getNodeId();
                szCellData = Node.getNodeName();
              }  
              break;
            }  
    
            case ReportColumnTypes.LOCATION_ID:
            {
              if (anLastLocation[1] != Node.getNodeId())
              {
                anLastLocation[1] = Node.getNodeId();
                szCellData = Node.getUserDefId();
              }  
              break;
            }  
    
            case ReportColumnTypes.LOCATION_COMMENT:
            {
              if (anLastLocation[2] != Node.getNodeId())
              {
                anLastLocation[2] = Node.getNodeId();
                szCellData = Node.getTreeComment();
              }  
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
      	if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
        TrainNode = OMTTreeProvider.CheckForTrainNode(JobNode);
        if ((TrainNode != null)&&(TrainNode.getUserObject() instanceof OMTNode))
        {
          Node = (OMTNode)TrainNode.getUserObject();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.AGGREGAT_NODE:
            {
              if (anLastTrain[0] != Node.getNodeId())
              {
                anLastTrain[0] = Node.getNodeId();
                szCellData = Node.getNodeName();
              }
              break;
            }
            case ReportColumnTypes.AGGREGAT_ID:
            {
              if (anLastTrain[1] != Node.getNodeId())
              {
                anLastTrain[1] = Node.getNodeId();
                szCellData = Node.getUserDefId();
              }  
              break;
            }
            
            case ReportColumnTypes.TRAIN_COMMENT:
            {
              if (anLastTrain[2] != Node.getNodeId())
              {
                anLastTrain[2] = Node.getNodeId();
                szCellData = Node.getTreeComment();
              }  
              break;
            }  
          }
        }
        else
        {
          // With no train above the job, the cell shows "-" and the memory is cleared. The next
          // row that does have a train then prints it, even if it matches one printed earlier.
          anLastTrain = new int[3];
          szCellData = "-";
        }
        break;
      }

      case ReportColumnTypes.MACHINE_NODE:
      case ReportColumnTypes.MACHINE_ID:
      case ReportColumnTypes.MACHINE_COMMENT:
      {
        nCellAlignment = -1;
        if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
      	MachineNode = OMTTreeProvider.CheckForMachineNode(JobNode);
        if ((MachineNode != null)&&(MachineNode.getUserObject() instanceof OMTNode))
        {
          Node = (OMTNode)MachineNode.getUserObject();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.MACHINE_NODE:
            {
              if (anLastMachine[0] != Node.getNodeId())
              {
                anLastMachine[0] = Node.getNodeId();
                szCellData = Node.getNodeName();
              }
              break;
            }

            case ReportColumnTypes.MACHINE_ID:
            {
              if (anLastMachine[1] != Node.getNodeId())
              {
                anLastMachine[1] = Node.getNodeId();
                szCellData = Node.getUserDefId();
              }
              break;
            }

            case ReportColumnTypes.MACHINE_COMMENT:
            {
              if (anLastMachine[2] != Node.getNodeId())
              {
                anLastMachine[2] = Node.getNodeId();
                szCellData = Node.getTreeComment();
              }
              break;
            }
          }
        }
        else
        {
          anLastMachine = new int[3];
          szCellData = "-";
        }  
        break;
      }

      case ReportColumnTypes.MP_NODE:
      case ReportColumnTypes.MP_ID:
      case ReportColumnTypes.MP_COMMENT:
      {
        nCellAlignment = -1;
      	if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
        MPNode = OMTTreeProvider.CheckForMPNode(JobNode);
      	if ((MPNode != null)&&(MPNode.getUserObject() instanceof OMTNode))
        {
          Node = (OMTNode)MPNode.getUserObject();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.MP_NODE:
            {
              if (anLastMP[0] != Node.getNodeId())
              {
                anLastMP[0] = Node.getNodeId();
                szCellData = Node.getNodeName();
              }
              break;
            }
            case ReportColumnTypes.MP_ID:
            {
              if (anLastMP[1] != Node.getNodeId())
              {
                anLastMP[1] = Node.getNodeId();
                szCellData = Node.getUserDefId();
              }
              break;
            }
            case ReportColumnTypes.MP_COMMENT:
            {
              if (anLastMP[2] != Node.getNodeId())
              {
                anLastMP[2] = Node.getNodeId();
                szCellData = Node.getTreeComment();
              }
              break;
            }
          }
        }
        else
        {
          anLastMP = new int[3];
          szCellData = "-";
        }
        break;
      }

      case ReportColumnTypes.JOB_NODE:
      case ReportColumnTypes.JOB_ID:
      case ReportColumnTypes.JOB_ALIAS:
      {
        nCellAlignment = -1;
        if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
        // Here JobNode is first the local tree node variable and then, after instanceof, the class
        // JobNode; Java resolves the second use as the type.
        if ((JobNode != null)&&(JobNode.getUserObject() instanceof JobNode))
        {
          JNode = (JobNode)JobNode.getUserObject();
          Setup = JNode.getSetup();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.JOB_NODE:
            {
              if (anLastJob[0] != JNode.getNodeId())
              {
                anLastJob[0] = JNode.getNodeId();
                szCellData = JNode.getNodeName();
              }  
              break;
            }  
            
            case ReportColumnTypes.JOB_ID:
            {
              if (anLastJob[1] != JNode.getNodeId())
              {
                anLastJob[1] = JNode.getNodeId();
                szCellData = JNode.getUserDefId();
              }  
              break;
            }  
    
            case ReportColumnTypes.JOB_ALIAS:
            {
              if (anLastJob[2] != JNode.getNodeId())
              {
                // The alias falls back to "-" when there is no setup or the setup has no alias
                // name; in both cases szCellData is null at this point.
                if (Setup != null)
                {
                  szCellData = Setup.getAliasName();
                }
                if (szCellData == null)
                {
                  szCellData = "-";
                }
                anLastJob[2] = JNode.getNodeId();
              }  
              break;
            }  
          }
        }
        else if ((JobNode != null)&&(JobNode.getUserObject() instanceof TrendTaskNode))
        {
          // Trend-task nodes have only a name; their id and alias columns always show "-" and do
          // not use the repeat memory.
          TrendTaskNode TNode = (TrendTaskNode)JobNode.getUserObject();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.JOB_NODE:
            {
            if (anLastJob[0] != TNode.getNodeId())
            {
              anLastJob[0] = TNode.getNodeId();
                szCellData = TNode.getNodeName();
              }  
            break;
            }
            case ReportColumnTypes.JOB_ID:
            {
              szCellData = "-";
              break;
            }
            case ReportColumnTypes.JOB_ALIAS:
            {
              szCellData = "-";
              break;
            }
          } 
        }
        break;
      }

      case ReportColumnTypes.MMM_JOB_NODE:
      case ReportColumnTypes.MMM_JOB_ID:
      case ReportColumnTypes.MMM_JOB_ALIAS:
      {
        nCellAlignment = -1;
        if (JobNodes.containsKey(EventMark.getRefId()))
        {
          JobNode = (DefaultMutableTreeNode)JobNodes.get(EventMark.getRefId());
        }
        else
        {
          JobNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
          JobNodes.put(EventMark.getRefId(), JobNode);
        }
      	// The MMM branch works like the train and machine branches: a missing or non-MMMJobNode
      	// ancestor gives "-" and clears anLastMMMJob.
      	MMMJob = OMTTreeProvider.CheckForMMMNode(JobNode);
        if ((MMMJob != null)&&(MMMJob.getUserObject() instanceof MMMJobNode))
        {
          MMMJobNode MNode = (MMMJobNode)MMMJob.getUserObject();
          Setup = MNode.getSetup();
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.MMM_JOB_NODE:
            {
              if (anLastMMMJob[0] != MNode.getNodeId())
              {
                anLastMMMJob[0] = MNode.getNodeId();
                szCellData = MNode.getNodeName();
              }
              break;
            }
            
            case ReportColumnTypes.MMM_JOB_ID:
            {
              if (anLastMMMJob[1] != MNode.getNodeId())
              {
                anLastMMMJob[1] = MNode.getNodeId();
                szCellData = MNode.getUserDefId();
              }
              break;
            }
    
            case ReportColumnTypes.MMM_JOB_ALIAS:
            {
              if (anLastMMMJob[2] != MNode.getNodeId())
              {
                if (Setup != null)
                {
                  szCellData = Setup.getAliasName();
                }
                if (szCellData == null)
                {
                  szCellData = "-";
                }  
                anLastMMMJob[2] = MNode.getNodeId();
              }
              break;
            }
          }
        }
        else
        {
          anLastMMMJob = new int[3];
          szCellData = "-";
        }  
        break;
      }
      
      case ReportColumnTypes.NODE:
      case ReportColumnTypes.NODE_ID:
      case ReportColumnTypes.NODE_TYPE:
      {
        nCellAlignment = -1;
        // Unlike the other groups, this searches the tree again for every cell instead of using
        // the JobNodes cache.
        TreeNode = OMTTreeProvider.SearchTreeNode(EventMark.getRefId());
        if ((TreeNode != null)&&(TreeNode.getUserObject() instanceof OMTNode))
        {
          Node = (OMTNode)TreeNode.getUserObject();
        
          switch(ReportColumns[nColumn].getColumnType())
          {
            case ReportColumnTypes.NODE:
            {
              if (anLastNode[0] != Node.getNodeId())
              {
                anLastNode[0] = Node.getNodeId();
                szCellData = Node.getNodeName();
              }
              break;
            }
            
            case ReportColumnTypes.NODE_ID:
            {
              if (anLastNode[1] != Node.getNodeId())
              {
                anLastNode[1] = Node.getNodeId();
                szCellData = Node.getUserDefId();
              }
              break;
            }
    
            case ReportColumnTypes.NODE_TYPE:
            {
              if (anLastNode[2] != Node.getNodeId())
              {
                anLastNode[2] = Node.getNodeId();
                // The node type is shown as a short letter code; any type not listed here gives
                // "?".
                switch(Node.getTreeNodeType())
                {
                  case OMTNodeTypes.LOCATION_NODE:
                  {
                    szCellData = "L";
                    break;
                  }
                  
                  case OMTNodeTypes.AGGREGAT_NODE:
                  {
                    szCellData = "T";
                    break;
                  }
                  
                  case OMTNodeTypes.MACHINE_NODE:
                  {
                    szCellData = "M";
                    break;
                  }
                  
                  case OMTNodeTypes.MEASPOINT_NODE:
                  {
                    szCellData = "P";
                    break;
                  }
                  
                  case OMTNodeTypes.MEASJOB_NODE:
                  {
                    szCellData = "J";
                    break;
                  }
                  
                  case OMTNodeTypes.TREND_TASK:
                  {
                    szCellData = "B";
                    break;
                  }

                  case OMTNodeTypes.MMM_JOB:
                  {
                    szCellData = "MMM";
                    break;
                  }

                  default:
                  {
                    szCellData = "?";
                    break;
                  }  
                }
              }
              break;
            }  
          } 
        }  
        break;
      }
      
      case ReportColumnTypes.DATE:
      {
        int nDate = EventMark.getXCoordinate();
        // Rounding down to a multiple of 86400, the number of seconds in a day, gives the day. The
        // date is printed only when the day changes, not when the time changes.
        nDate = nDate - (nDate % 86400);
        if ((nLastDate != nDate))
        {
          // The cast to long comes before the multiplication; a coordinate such as 1,700,000,000
          // times 1000 would overflow an int.
          szCellData = DateTimeFormator.GetDate(((long)EventMark.getXCoordinate()) * 1000L);
          nLastDate = nDate;
        }  
        break;
      }
      
      case ReportColumnTypes.TIME:
      {
        // The time is printed only when the exact second differs from the previous row; equal
        // timestamps leave the cell blank.
        if (nLastTime != EventMark.getXCoordinate())
        {  
          szCellData = DateTimeFormator.GetTime(((long)EventMark.getXCoordinate()) * 1000L);
          nLastTime = EventMark.getXCoordinate();
        }
        break;
      }

      case ReportColumnTypes.DATETIME:
      {
        if (nLastDateTime != EventMark.getXCoordinate())
        {  
          szCellData = DateTimeFormator.GetDateAndTime(((long)EventMark.getXCoordinate()) * 1000L);
          nLastDateTime = EventMark.getXCoordinate();
        }
        break;
      }

      case ReportColumnTypes.EVENT_MARKER:
      {
        nCellAlignment = -1;
        if (EventMark.getReferenceEvent() != null)
        {
          szCellData = EventMark.getReferenceEvent().getName();
        }
        break;
      }

      case ReportColumnTypes.MARKER_COMMENT:
      {
        nCellAlignment = -1;
        szCellData = EventMark.getMkrLongComment();
        break;
      }
    }
    // This runs for every cell of the row, so each marker is offered several times; the contains
    // checks keep each marker id counted once.
    ProcessStatistica(EventMark);
    // Empty values become a single blank, so every cell has text to measure.
    if(szCellData == null)
    {
      szCellData = " ";
    }
    return (szCellData);
  }

  /**
   * Sorts markers whose referenced event has code "20" or "21" (case-insensitive) into two lists
   * of distinct marker ids. Markers with no referenced event, or with any other code, are ignored.
   */
  private void ProcessStatistica(Marker EventMarker)
  {
    if((EventMarker != null)&&(EventMarker.getReferenceEvent() != null))
    {
      Event RefEvent = EventMarker.getReferenceEvent();
      if("20".equalsIgnoreCase(RefEvent.getCode()))
      {
        if(CMSAliveStat.contains(EventMarker.getMarkerId()) == false)
        {
          CMSAliveStat.add(EventMarker.getMarkerId());
        }
      }
      else if("21".equalsIgnoreCase(RefEvent.getCode()))
      {
        if(CMSNotAliveStat.contains(EventMarker.getMarkerId()) == false)
        {
          CMSNotAliveStat.add(EventMarker.getMarkerId());
        }
      }
    }
  }
  
  /**
   * The component for each data row and column, indexed [row][column]; built once in
   * InitCellElements and handed out by CreateCellText.
   */
  private PointAlignedComponent[][] Cells = null;
  /**
   * The width per column in pixels: the widest cell or header, except for a comment column that
   * was shrunk to fit nTableWidth.
   */
  private int[] anColWidths = null;
  /**
   * Set by GetCellText for the cell it just filled and read right afterwards in InitCellElements;
   * -1 means left-aligned with an offset.
   */
  private int nCellAlignment;
  private Color ColumnFGColor = Color.BLACK;
  private Color CellTextColor = Color.BLACK;
  /**
   * Maps a marker's reference id to its tree node (or null) so that GetCellText searches the tree
   * only once per id.
   */
  private HashMap JobNodes;
  /**
   * Maps a row index to its marker in sorted order; its size sets the number of data rows.
   */
  private HashMap MarkerLines;
  private List<Integer> CMSAliveStat;
  private List<Integer> CMSNotAliveStat;
  /**
   * The last row returned by CreateCellText; -1 before any cell is handed out.
   */
  private int nLastLine;
  /**
   * Each array holds three node ids, one per column kind (name, id, comment or type or alias),
   * last printed for that group; zero means none.
   */
  private int[] anLastNode;
  private int[] anLastLocation;
  private int[] anLastTrain;
  private int[] anLastMachine;
  private int[] anLastMP;
  private int[] anLastMMMJob;
  private int[] anLastJob;
  /**
   * The last day (rounded-down seconds), exact time and date-time printed; -1 means none, so the
   * next row prints its value.
   */
  private int nLastDate;
  private int nLastTime;
  private int nLastDateTime;
  private EventElement EventInfos;
  private ReportColumn[] ReportColumns;
}
