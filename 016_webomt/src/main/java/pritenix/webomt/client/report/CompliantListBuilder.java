/*
 * Builds a paginated compliance report table from uploaded report histories. InitTable unpacks
 * each history's XML, turns it into rows with the row builder matching the element's result style,
 * and fills RowElements with a date heading followed by that upload's sorted rows. The table
 * drawing in ReportTableBuilder then calls CreateCellText cell by cell, and GetCellText hides
 * repeated hierarchy names and feeds the machine, point and task statistics. GetSummaryPanel reads
 * those statistics and the mixed-value flag, so it only reports totals for cells that were already
 * built.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.compliant.BLOB2ZIP;
import pritenix.webomt.client.report.compliant.CombinedRouteSurveyReportRowBuilder;
import pritenix.webomt.client.report.compliant.ComplianceReportRow;
import pritenix.webomt.client.report.compliant.ComplianceReportXMLParser;
import pritenix.webomt.client.report.compliant.CompliantRowBuilder;
import pritenix.webomt.client.report.compliant.LastMonitoredReportRowBuilder;
import pritenix.webomt.client.report.compliant.MeasuredPointsAndTasksReportRowBuilder;
import pritenix.webomt.client.report.compliant.MissedPointsAndTasksReportRowBuilder;
import pritenix.webomt.client.report.compliant.OverdueForMonitoringReportRowBuilder;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.ReportColumnsComparator;
import pritenix.webomt.data.tree.MPNode;

public class CompliantListBuilder extends ReportTableBuilder
{
	/**
	 * Widest preferred width seen so far per column, from data cells and header text alike;
	 * InitTable allocates it.
	 */
	private int[] anColWidths = null;
	/**
	 * Height of the most recently created cell, which GetMaxCellHeight returns for every line.
	 */
	private int nCellHeight;
	private int nCellAlignment;
	private Font CurrentTableFont;
	private Font DateFont;
	/**
	 * Set by GetCellText when the current line is a date heading, so that CreateCellText uses the
	 * bold DateFont.
	 */
	private boolean bDateColumn;
	private Color ColumnFGColor = Color.BLACK;
	private Color ColumnBGColor = Color.WHITE;
	private String szOutOf;
	private String szMonitoredMachines;
	private String szMonitoredMPs;
	private String szMonitoredJobs;
	private String szNow;
	private String szDaysDue;
	private String szNever;
	private String szMixedValues;
	/**
	 * Date heading of the block currently being drawn, captured when column 0 of a heading line is
	 * rendered; ResetForNewList reinserts it at a page break.
	 */
	private UploadReportHistory CurrentReport;
	/**
	 * Database id of the previous row for each hierarchy column. A name or ID column is left blank
	 * while its id repeats. Name and ID columns keep separate trackers because each column updates
	 * only its own tracker.
	 */
	private int nLastLocationNode;
	private int nLastTrainNode;
	private int nLastMachineNode;
	private int nLastMPNode; 
	private int nLastLocationId;
	private int nLastTrainId;
	private int nLastMachineId;
	private int nLastMPId;
	/**
	 * Index of the last line whose cell text was produced, or -1 before any cell.
	 */
	private int nLastLine;
	/**
	 * Set when ResetForNewList has replaced a drawn line with a heading; AlignLinesProcessed
	 * consumes it once.
	 */
	private boolean bNewLineAdded;
	/**
	 * Totals accumulated cell by cell in ProcessStats: StatsDone holds measured counts and
	 * StatsAll holds overall counts.
	 */
	private ElementStats StatsDone;
	private ElementStats StatsAll;
	private int nMinTreeNodeType;
	/**
	 * Keys record what has already been added to the statistics (values are null); the lists hold
	 * row objects that were already counted, since every cell of a row reaches ProcessStats.
	 */
	private HashMap MachinesCounted;
	private HashMap MeasPointsCounted;
	private List MeasTasksCounted;
	private List MPRowsCounted;
	private List MachRowsCounted;
	/**
	 * Set when any DAYS_OVERDUE cell got an asterisk, which adds the footnote line to the summary
	 * panel.
	 */
	boolean bShowMixedValueDesc;
	// The Element with the structure definition
	private CompliantElement CompliantElem;
	private ReportColumn[] ReportColumns;
	/**
	 * Mixed list of UploadReportHistory heading lines and ComplianceReportRow data lines, in
	 * drawing order.
	 */
	private List RowElements;
	private UploadReportHistory[] ReportHistories;
	private static Log Logger = LogFactory.getLog("omt");
	private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
	
	
	/**
	 * Throws NullPointerException for a null element. The element's stored columns for result
	 * style 0 to 4 are used. When none are stored, the default columns for that style are taken
	 * and filtered to the visible ones, then everything is sorted by ReportColumnsComparator.
	 */
	public CompliantListBuilder(Locale LangLocale, CompliantElement Element, UploadReportHistory[] ReportHistories)
	{		
		super(LangLocale);
		InitLanguage(LangLocale);
		if (Element == null)
			throw new NullPointerException("Invalid parameters!");
		
		MachinesCounted = new HashMap();
		MeasPointsCounted = new HashMap();
		MeasTasksCounted = new ArrayList();
		MachRowsCounted = new ArrayList();
		MPRowsCounted = new ArrayList();
		
		// Initialize elements
		RowElements = new ArrayList();
		this.ReportHistories = ReportHistories;
		CompliantElem = Element;
		StatsDone = new ElementStats();
		StatsAll = new ElementStats();
		nLastLocationNode = 0;
		nLastTrainNode = 0;
		nLastMachineNode = 0;
		nLastMPNode = 0;
		nLastLocationId = 0;
		nLastTrainId = 0;
		nLastMachineId = 0;
		nLastMPId = 0;
		nLastLine = -1;
		
		// Initialize report columns
		switch (CompliantElem.getResultStyle())
		{
			case 0:	ReportColumns = Element.getLastMonitoredEquiCols();break;
			case 1:	ReportColumns = Element.getMissedCols();break;
			case 2:	ReportColumns = Element.getOverdueCols();break;
			case 3:	ReportColumns = Element.getCombinedRouteSurveyCols();break;
			case 4:	ReportColumns = Element.getMeasuredCols();break;
		}
		// A result style outside 0 to 4 leaves ReportColumns null, which also sends it to the
		// defaults here.
		if (ReportColumns == null || ReportColumns.length == 0)
		{
			ReportColumns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_COMPLIANT, CompliantElem.getResultStyle(), null);
			List Visible = new ArrayList();
			for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
			{
				if (ReportColumns[nColumn].isVisible())
					Visible.add(ReportColumns[nColumn]);
			}
			ReportColumns = new ReportColumn[Visible.size()];
			Visible.toArray(ReportColumns);
		}
		Arrays.sort(ReportColumns, new ReportColumnsComparator());
	}
	
	/**
	 * Builds the summary box, or returns null when there are no statistics, no time range and no
	 * mixed-value footnote to show. Counts come from the ProcessStats totals, so call this after
	 * the table cells have been created.
	 */
	public JPanel GetSummaryPanel(String szTimeRange)
	{
		// Look for content
		StatisticPanel SummaryPanel = null;
		JLabel[][] InfoLabels = new JLabel[3][];
		boolean bFound = false;
		
		JLabel MPs1 = new JLabel(szMonitoredMPs);
		// Float division gives the percentage, truncated by the cast: 3 done out of 4 gives 0.75 *
		// 100 = 75, and 0 out of 0 gives NaN, which casts to 0.
		int nPercent = (int)(StatsDone.GetMeasLocCount()/(float)StatsAll.GetMeasLocCount()*100.0f);
		String szTmp = StatsDone.GetMeasLocCount() + " " + szOutOf + " ";
		szTmp += StatsAll.GetMeasLocCount();
		szTmp += "  (" + nPercent + "%)";
		JLabel MPs2 = new JLabel(szTmp);
		
		JLabel Jobs1 = new JLabel(szMonitoredJobs);
		nPercent = (int)(StatsDone.GetMeasJobCount()/(float)StatsAll.GetMeasJobCount()*100.0f);
		szTmp = StatsDone.GetMeasJobCount() + " " + szOutOf + " ";
		szTmp += StatsAll.GetMeasJobCount();
		szTmp += "  (" + nPercent + "%)";
		JLabel Jobs2 = new JLabel(szTmp);
		
		JLabel Machines1 = new JLabel(szMonitoredMachines);
		nPercent = (int)(StatsDone.GetMachineCount()/(float)StatsAll.GetMachineCount()*100.0f);
		szTmp = StatsDone.GetMachineCount() + " " + szOutOf + " ";
		szTmp += StatsAll.GetMachineCount();
		szTmp += "  (" + nPercent + "%)";
		JLabel Machines2 = new JLabel(szTmp);
		
		// The three info rows always keep the order machines, points, tasks, whatever the column
		// order. Style 4 shows all three when statistics are enabled; the other styles show only
		// those whose matching column is present.
		switch (CompliantElem.getResultStyle())
		{
			case 4: 
				// Measured points and tasks
				if (CompliantElem.isShowStatistics())
				{
					bFound = true;
					// Nr of monitored machines
					InfoLabels[0] = new JLabel[2];
					InfoLabels[0][0] = Machines1;
					InfoLabels[0][1] = Machines2;
					
					// Nr of monitored points
					InfoLabels[1] = new JLabel[2];
					InfoLabels[1][0] = MPs1;
					InfoLabels[1][1] = MPs2;

					// Nr of jobs done
					InfoLabels[2] = new JLabel[2];
					InfoLabels[2][0] = Jobs1;
					InfoLabels[2][1] = Jobs2;
				}
				break;
			default:
				for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
				{
					switch (ReportColumns[nColumn].getColumnType())
					{
						case ReportColumnTypes.MACHINES_COLLECTED:
							// Nr of monitored machines
							InfoLabels[0] = new JLabel[2];
							InfoLabels[0][0] = Machines1;
							InfoLabels[0][1] = Machines2;
							bFound = true;
							break;
						case ReportColumnTypes.NUMBER_MEAS_POINTS:
							// Nr of monitored points
							InfoLabels[1] = new JLabel[2];
							InfoLabels[1][0] = MPs1;
							InfoLabels[1][1] = MPs2;
							bFound = true;
							break;
						case ReportColumnTypes.NUMBER_MEAS_TASKS:
							// Nr of jobs done
							InfoLabels[2] = new JLabel[2];
							InfoLabels[2][0] = Jobs1;
							InfoLabels[2][1] = Jobs2;
							bFound = true;
							break;
					}
				}
				break;
		}
		if (bFound || CompliantElem.isShowTimeRange() || bShowMixedValueDesc)
		{
			SummaryPanel = new StatisticPanel();
			SummaryPanel.setBackground(Color.white);
			SummaryPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			GridBagLayout StatsLayout = new GridBagLayout();
			SummaryPanel.setLayout(StatsLayout);
			GridBagConstraints StatsConstraints = new GridBagConstraints();
			StatsConstraints.gridx = 0;
			StatsConstraints.gridy = 0;
			StatsConstraints.weightx = 0;
			StatsConstraints.weighty = 0;
			StatsConstraints.insets.left = 10;
			StatsConstraints.insets.right = 10;
			StatsConstraints.anchor = GridBagConstraints.LINE_START;
			Font SummaryFont = new Font(szFontType, Font.BOLD, nFontSize);
			Font TimeRangeFont = new Font(szFontType, Font.PLAIN, nFontSize);
			
			// Rows are placed top to bottom in a two-column grid: bold header in column 0, value
			// in column 1.
			int nRowCount = 0;
			int nCount;
			if (bFound)
			{
				for (nCount = 0; nCount < InfoLabels.length; nCount++)
				{
					JLabel[] Tmp = InfoLabels[nCount];
					if (Tmp != null)
					{
						StatsConstraints.gridx = 0;
						StatsConstraints.gridy = nRowCount;
						JLabel Header = Tmp[0];
						Header.setFont(SummaryFont);
						StatsLayout.setConstraints(Header, StatsConstraints);
						SummaryPanel.add(Header);
						StatsConstraints.gridx = 1;
						StatsConstraints.gridy = nRowCount;
						JLabel Info = Tmp[1];
						Info.setFont(SummaryFont);
						StatsLayout.setConstraints(Info, StatsConstraints);
						SummaryPanel.add(Info);
						nRowCount++;
					}
				}
			}
			if (CompliantElem.isShowTimeRange())
			{
				// Evaluated time range
				StatsConstraints.gridx = 0;
				StatsConstraints.gridy = nRowCount;
				JLabel TimeRangeLabel1 = new JLabel(StandardTexts.GetText(StandardTexts.TIME_RANGE));
				TimeRangeLabel1.setFont(SummaryFont);
				StatsLayout.setConstraints(TimeRangeLabel1, StatsConstraints);
				SummaryPanel.add(TimeRangeLabel1);
				// The counter advances before the value label, but gridy is not reassigned, so the
				// value stays on the time range row.
				nRowCount++;
				StatsConstraints.gridx = 1;
				JLabel TimeRLabel2 = new JLabel(szTimeRange);
				TimeRLabel2.setFont(TimeRangeFont);
				StatsLayout.setConstraints(TimeRLabel2, StatsConstraints);
				SummaryPanel.add(TimeRLabel2);
			}
			if (bShowMixedValueDesc)
			{
				StatsConstraints.gridx = 0;
				// The footnote spans both label columns on its own row.
				StatsConstraints.gridwidth = 2;
				StatsConstraints.gridy = nRowCount;
				JLabel MixedValuesLabel = new JLabel(szMixedValues);
				MixedValuesLabel.setFont(TimeRangeFont);
				StatsLayout.setConstraints(MixedValuesLabel, StatsConstraints);
				SummaryPanel.add(MixedValuesLabel);
			}
			// Fill out space
			StatsConstraints.gridx = 2;
			StatsConstraints.gridy = 0;
			StatsConstraints.weightx = 1;
			JLabel SpacerLabel = new JLabel();
			StatsLayout.setConstraints(SpacerLabel, StatsConstraints);
			SummaryPanel.add(SpacerLabel);
		}
		return (SummaryPanel);
	}


	
	/**
	 * Must run before header and cell creation: it allocates the width array, loads all lines and
	 * sets the fonts, border and grid values that CreateCellText uses.
	 */
	protected void InitTable()
	{
		nColumnCount = ReportColumns.length;
		anColWidths = new int[nColumnCount];
		// Determine the target type this report will be created for
		nMinTreeNodeType = ReportColumnTypes.DetermineMinTreeNodeType(null, ReportColumns, ReportPanelBuilder.GetUserPageBreakType());
		
		// Retrieve lines
		if (ReportHistories != null)
		{
			// The converter extracts the uploaded blobs. Each history's XML is read from the
			// extraction location plus its 1-based index plus ".xml", e.g. index 0 reads
			// "<location>1.xml".
			BLOB2ZIP BlobConverter = new BLOB2ZIP(ReportHistories);
			String szXMLLocations = BlobConverter.getLocationOfXMLs();
			int nDate = -1;
			for (int nCount = 0; nCount < ReportHistories.length; nCount++)
			{
				UploadReportHistory Tmp = ReportHistories[nCount];
				ComplianceReportXMLParser Parser = new ComplianceReportXMLParser(szXMLLocations + (nCount + 1) + ".xml");
				Map TaskInfos = Parser.getTaskMap();
				CompliantRowBuilder Builder = null;
				List RowList = null;
				switch (CompliantElem.getResultStyle())
				{
					case 0:
						Builder = new LastMonitoredReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser);
						RowList = Builder.getAlRows();
						// An upload whose builder returns no rows adds neither a heading nor rows,
						// and continue also skips the upload time stamping below.
						if (RowList != null && ! RowList.isEmpty())
						{
							RowElements.add(Tmp);
							Collections.sort(RowList, new CompliantRowComparator());
							RowElements.addAll(RowList);
						}
						else
							continue;
						break;
					case 1:
						Builder = new MissedPointsAndTasksReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser, CompliantElem.isSkippedToMeasured());
						RowList = Builder.getAlRows();
						if (RowList != null && ! RowList.isEmpty())
						{
							RowElements.add(Tmp);
							Collections.sort(RowList, new CompliantRowComparator());
							RowElements.addAll(RowList);
						}
						else
							continue;
						break;
					case 2:
						Builder = new OverdueForMonitoringReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser);
						RowList = Builder.getAlRows();
						if (RowList != null && ! RowList.isEmpty())
						{
							RowElements.add(Tmp);
							Collections.sort(RowList, new CompliantRowComparator());
							RowElements.addAll(RowList);
						}
						else
							continue;
						break;
					case 3:
						// Add only one heading for a day
						if (nMinTreeNodeType == -1)
							nMinTreeNodeType = 0;
						Builder = new CombinedRouteSurveyReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser);
						RowList = Builder.getAlRows();
						if (RowList != null && ! RowList.isEmpty())
						{
							// Floors the upload time to midnight of its day in seconds, e.g. 90000
							// becomes 86400. A heading is added only when this day is later than
							// the previous upload that had rows, so same-day uploads share one
							// heading.
							int nTmpDate = Tmp.getUploadTime() - (Tmp.getUploadTime() % 86400);
							if (nTmpDate > nDate)
								RowElements.add(Tmp);
							nDate = nTmpDate;
							Collections.sort(RowList, new CompliantRowComparator());
							RowElements.addAll(RowList);
						}
						else
							continue;
						break;
					case 4:
						Builder = new MeasuredPointsAndTasksReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser, CompliantElem.isSkippedToMeasured());
						RowList = Builder.getAlRows();
						if (RowList != null && ! RowList.isEmpty())
						{
							RowElements.add(Tmp);
							Collections.sort(RowList, new CompliantRowComparator());
							RowElements.addAll(RowList);
						}
						else
							continue;
						break;
				}
				if (RowList != null)
				{
					Iterator It = RowList.iterator();
					while (It.hasNext())
					{
						ComplianceReportRow Row = (ComplianceReportRow)It.next();
						// Each row carries its upload's time.
						Row.setNUploadTime(Tmp.getUploadTime());
					}
				}
			}
		}
		if (RowElements == null)
			RowElements = new ArrayList();
		nRowCount = RowElements.size();
		nHeaderCount = 1;
		// One extra row accounts for the column name header line.
		nRowCount += nHeaderCount; //Added for column name headers
		
		// References for table drawing
		szFontType = (CompliantElem.getFontType() != null) ? CompliantElem.getFontType() : szDefaultFontType;
		nFontStyle = (CompliantElem.getFontStyle() >= 0) ? CompliantElem.getFontStyle() : nDefaultFontStyle;
		nFontSize = (CompliantElem.getFontSize() > 0) ? CompliantElem.getFontSize() : nDefaultFontSize;
		nFontColor = CompliantElem.getFontColor();
		MajorHeaderColor = new Color(CompliantElem.getMajorHeaderColor());
		ColumnFGColor = new Color(nFontColor);
		nCellAlignment = 0;

		nBorderWidth = (CompliantElem.getBorderwidth() >= 0) ? CompliantElem.getBorderwidth() : nDefaultBorderWidth;
		nBorderColor = CompliantElem.getBorderColor();
		nGridWidth = (CompliantElem.getGridwidth() >= 0) ? CompliantElem.getGridwidth() : nDefaultGridWidth;
		nAlignment = (CompliantElem.getAlignment() >= 0) ? CompliantElem.getAlignment() : nDefaultAlignment;
		nHeaderLineWidth = (CompliantElem.getHeadingLineWidth() >= 0) ? CompliantElem.getHeadingLineWidth() : nDefaultHeaderLineWidth;
		CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);
		DateFont = new Font(szFontType, Font.BOLD, nFontSize);
	}

	/**
	 * A column without a name gets its type's default name in the JVM default locale, and the
	 * marker "#empty#" produces a blank header.
	 */
	protected void InitHeader()
	{
		aszColHeaders = new String[1][ReportColumns.length];
		for (int nColumn = 0; nColumn < ReportColumns.length; nColumn++)
		{
			if (ReportColumns[nColumn].getColumnName() == null)
				aszColHeaders[0][nColumn] = ReportColumnTypes.GetNameForType(ReportColumns[nColumn].getColumnType(), Locale.getDefault());
			else if (ReportColumns[nColumn].getColumnName().equals("#empty#"))
				aszColHeaders[0][nColumn] = " ";
			else
				aszColHeaders[0][nColumn] = ReportColumns[nColumn].getColumnName();
		}
	}

	/**
	 * Number of data lines, heading lines included, without the column header row.
	 */
	protected int LinesCount()
	{
		return (nRowCount - nHeaderCount);
	}
	
	protected void SetContext(TemplateElement ElementData)
	{
	}
	
	/**
	 * GetCellText must run first because it sets the alignment, colours and date-font flag as side
	 * effects for this cell.
	 */
	protected PointAlignedComponent CreateCellText(int nColumn, int nLine)
	{
		String szCellText = GetCellText(nLine, nColumn);
		
		AlignedLabel CellElement  = new AlignedLabel();

		CellElement.setText(szCellText);
		if (bDateColumn)
			CellElement.SetFont(DateFont);
		else
			CellElement.SetFont(CurrentTableFont);
		// Left-aligned cells (-1) are moved right by the border width in the first column and by 3
		// pixels elsewhere.
		if (nColumn == 0 && nCellAlignment == -1)
			CellElement.SetOffsetX(nBorderWidth);
		else if (nCellAlignment == -1)
			CellElement.SetOffsetX(3);
		CellElement.SetAlignment(nCellAlignment);
		CellElement.SetDoAlign(false);
		CellElement.setForeground(ColumnFGColor);
		CellElement.SetBackground(ColumnBGColor);
		CellElement.setOpaque(true);
		
		// Border
		int nInsetRight = nGridWidth;
		int nInsetBottom = nGridWidth;
		
		if ((nColumn + 1) == nColumnCount)
			nInsetRight = 0;
		if ((nLine + 1) == LinesCount())
			nInsetBottom = 0;
		Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
		LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
		CellElement.setBorder(Bord);
		
		// Column widths only grow, so the drawn width fits the widest cell created so far.
		int nCellWidth = CellElement.getPreferredSize().width;
		anColWidths[nColumn] = Math.max(anColWidths[nColumn], nCellWidth);
		nCellHeight = CellElement.getPreferredSize().height;
		
		return CellElement;
	}
	
	protected int GetMaxCellHeight(int nLine, int nMaxHeight)
	{
		return nCellHeight;
	}
	
	protected boolean IsColumnVisible(int nColumn)
	{
		// All columns are shown
		return true;
	}
	
	/**
	 * Returns -1 exactly once after ResetForNewList replaced a line with a heading, so the line
	 * count steps back by one, then clears the flag; otherwise returns 0.
	 */
	protected int AlignLinesProcessed()
	{
		int nReturn = 0;
		if (bNewLineAdded)
			nReturn--;
		bNewLineAdded = false;
		return nReturn;
	}
	
	/**
	 * Runs when a new list or page starts, and expects nLastLine to point at a line already drawn.
	 * When more lines follow and the next one is a data row, the drawn entry at nLastLine is
	 * replaced by the current date heading, so the continuation begins with that day's date. It
	 * returns -1 when the last drawn line was itself a heading.
	 */
	protected int ResetForNewList()
	{
		int nReturn = 0;
		if (nLastLine < RowElements.size() - 1)
		{
			Object Next = RowElements.get(nLastLine + 1);
			Object Last = RowElements.get(nLastLine);
			if (! (Next instanceof UploadReportHistory))
			{
				// If the Last line is the last for a day the last line has to be doubled for multi page table treatment
				RowElements.remove(nLastLine);
				RowElements.add(nLastLine, CurrentReport);
				bNewLineAdded = true;
			}
			if (Last instanceof UploadReportHistory)
				nReturn = -1;
			// Reset current values
			nLastLocationNode = 0;
			nLastTrainNode = 0;
			nLastMachineNode = 0;
			nLastMPNode = 0; 
			nLastLocationId = 0;
			nLastTrainId = 0;
			nLastMachineId = 0;
			nLastMPId = 0;					
		}
		return nReturn;
	}
	
	protected ElementStats GetStatistic()
	{
		return null;
	}
	
	/**
	 * Widens the column to fit its header text in the table font and returns the larger of header
	 * and data width, so data widths count only if CreateCellText ran earlier.
	 */
	protected int GetColumnWidth(int nColumn)
	{
		AlignedLabel CellElement  = new AlignedLabel();
		CellElement.SetFont(CurrentTableFont);
		CellElement.SetText(aszColHeaders[0][nColumn]);
		anColWidths[nColumn] = Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width);
		return anColWidths[nColumn];
	}
	
	
	/**
	 * Loads the text to show according to the current active language, giving a default text for every case.
	 */
	protected void InitLanguage(Locale LangLocale)
	{
		super.InitLanguage(LangLocale);
		
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}	
		szOutOf = LanguageLoader.GetText(TextBundle, "message.info.outof", "OUT OF");
		// The " = " suffix separates the summary labels from their counts.
		szMonitoredMachines = LanguageLoader.GetText(TextBundle, "message.info.monitored_machines", "Total measured machines") + " = ";
		szMonitoredMPs = LanguageLoader.GetText(TextBundle, "message.info.monitored_points", "Total measured points") + " = ";
		szMonitoredJobs = LanguageLoader.GetText(TextBundle, "message.info.monitored_jobs", "Total measured tasks") + " = ";
		szNow = LanguageLoader.GetText(TextBundle, "message.info.now", "NOW");
		szDaysDue = LanguageLoader.GetText(TextBundle, "message.info.days_due", "days due");
		szNever = LanguageLoader.GetText(TextBundle, "message.info.never", "never");
		szMixedValues = LanguageLoader.GetText(TextBundle, "message.info.mixed_tasks", "* There are tasks, which measured later.");
	}
	
	/**
	 * Produces a cell's text and resets the colours, alignment and date flag for the cell as a
	 * side effect. Data cells also feed ProcessStats, and the line index is recorded in nLastLine.
	 */
	private String GetCellText(int nLine, int nColumn)
	{
		String szCellData = "";
		ColumnBGColor = Color.WHITE;
		ColumnFGColor = Color.BLACK;
		
		nCellAlignment = 0;
		Object RowObj = RowElements.get(nLine);
		ComplianceReportRow Row = null;
		int nColumnType = ReportColumns[nColumn].getColumnType();
		bDateColumn = false;
		// In a heading line only column 0 shows text: the upload date. Type -1 makes the switch
		// skip every other column. Seconds are cast to long before multiplying by 1000 so the
		// millisecond value cannot overflow int.
		if (RowObj instanceof UploadReportHistory)
		{
			nColumnType = -1;
			bDateColumn = true;
			if (nColumn == 0)
			{
				CurrentReport = (UploadReportHistory)RowObj;
				szCellData = DateTimeFormator.GetDate((long)CurrentReport.getUploadTime() * 1000);
			}
		}
		else if (RowObj instanceof ComplianceReportRow)
			Row = (ComplianceReportRow)RowObj;
		else
			nColumnType = -1;
		switch (nColumnType)
		{
			case ReportColumnTypes.LOCATION_NODE:
				nCellAlignment = -1;
				szCellData = Row.getSzLocationName();
				// A missing name shows "-". A name is blanked when the row's location id matches
				// the previous row's, e.g. a second row in location 17 shows "". The tracker is
				// updated in every case.
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdLocation() == nLastLocationNode)
					szCellData = "";
				nLastLocationNode = Row.getNDbIdLocation();
				break;
			case ReportColumnTypes.LOCATION_ID:
				nCellAlignment = -1;
				szCellData = Row.getSzLocationID();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdLocation() == nLastLocationId)
					szCellData = "";
				nLastLocationId = Row.getNDbIdLocation();
				break;	
			case ReportColumnTypes.AGGREGAT_NODE:
				nCellAlignment = -1;
				szCellData = Row.getSzTrainName();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdTrain() == nLastTrainNode)
					szCellData = "";
				nLastTrainNode = Row.getNDbIdTrain();
				break;
			case ReportColumnTypes.AGGREGAT_ID:
				nCellAlignment = -1;
				szCellData = Row.getSzTrainID();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdTrain() == nLastTrainId)
					szCellData = "";
				nLastTrainId = Row.getNDbIdTrain();
				break;
			case ReportColumnTypes.MACHINE_NODE:
				nCellAlignment = -1;
				szCellData = Row.getSzMachineName();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdMachine() == nLastMachineNode)
						szCellData = "";
				nLastMachineNode = Row.getNDbIdMachine();
				break;
			case ReportColumnTypes.MACHINE_ID:
				nCellAlignment = -1;
				szCellData = Row.getSzMachineId();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdMachine() == nLastMachineId)
					szCellData = "";
				nLastMachineId = Row.getNDbIdMachine();
				break;
			case ReportColumnTypes.MP_NODE:
				nCellAlignment = -1;
				szCellData = Row.getSzPointName();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdPoint() == nLastMPNode)
					szCellData = "";
				nLastMPNode = Row.getNDbIdPoint();
				break;
			case ReportColumnTypes.MP_ID:
				nCellAlignment = -1;
				szCellData = Row.getSzPointID();
				if (szCellData == null || szCellData.trim().equals(""))
					szCellData = "-";
				else if (Row.getNDbIdPoint() == nLastMPId)
					szCellData = "";
				nLastMPId = Row.getNDbIdPoint();
				break;
				// Task columns are never suppressed, since each row is a separate task line.
				case ReportColumnTypes.JOB_NODE:
					nCellAlignment = -1;
					szCellData = Row.getSzTaskName();
					if (szCellData == null || szCellData.trim().equals(""))
						szCellData = "-";
					break;
				case ReportColumnTypes.JOB_ID:
					nCellAlignment = -1;
					szCellData = Row.getSzTaskID();
					if (szCellData == null || szCellData.trim().equals(""))
						szCellData = "-";
					break;
			case ReportColumnTypes.DATE:
				// A latest date of zero or below means the item was never measured.
				if (Row.getNLatestDate() <= 0)
					szCellData = szNever;
				else
					szCellData = DateTimeFormator.GetDate((long)Row.getNLatestDate() * 1000);
				break;
			case ReportColumnTypes.TIME:
				if (Row.getNLatestDate() <= 0)
					szCellData = szNever;
				else
					szCellData = DateTimeFormator.GetTime((long)Row.getNLatestDate() * 1000);
				break;
			case ReportColumnTypes.NUMBER_MEAS_POINTS:
				szCellData = Row.getNNrOfPointsDone() + " " + szOutOf + " " + Row.getNNrOfPoints();
				break;
			case ReportColumnTypes.NUMBER_MEAS_TASKS:
				szCellData = Row.getNNrOfTasksDone() + " " + szOutOf + " " + Row.getNNrOfTasks();
				break;
			case ReportColumnTypes.SCHEDULE_TIME:
				// The schedule is stored in seconds and converted to whole hours. When it is not
				// set, the measuring point's own schedule from the tree is used: unit 1 hours, 2
				// days, 3 weeks, 4 thirty-day months. For example, 2 with unit 3 gives 336 hours,
				// shown as "14 days 0 hours".
				int nHours = Row.getNSchedule() / 3600;
				if (Row.getNSchedule() <= 0)
				{
					// Have to read the MP
					int nPointId = Row.getNDbIdPoint();
					DefaultMutableTreeNode FoundMP = OMTTreeProvider.SearchTreeNode(nPointId);
					if (FoundMP != null)
					{
						if (FoundMP.getUserObject() instanceof MPNode)
						{
							MPNode MP = (MPNode)FoundMP.getUserObject();
							if (MP.getSchedTime() > 0)
							{
								switch(MP.getSchedTimeUnit())
								{
									case 1:
										nHours = MP.getSchedTime();
										break;
									case 2:
										nHours = MP.getSchedTime() * 24;
										break;
									case 3:
										nHours = MP.getSchedTime() * 7 * 24;
										break;
									case 4:
										nHours = MP.getSchedTime() * 30 * 24;
										break;
								}
							}
						}
					}
				}
				szCellData = GetHoursText(nHours);
				break;
			case ReportColumnTypes.DAYS_OVERDUE:
				// Left empty when something was never measured, since no overdue time can be
				// counted.
				if (Row.isOneNeverMeasured())
					szCellData = "";
				else
				{
					// Overdue seconds are rounded up to whole days, e.g. 90000 s is 1.04 days,
					// shown as 2.
					double dDaysOverdue = (double)Row.getNOverdueTime() / 86400;
					int nDays = (int)Math.ceil(dDaysOverdue);
					szCellData = "" + nDays;
					if (Row.getMixedLastMeastimes())
					{
						// The asterisk marks rows whose tasks have differing last measurement
						// times and switches on the footnote in the summary panel.
						szCellData += "*";
						bShowMixedValueDesc = true;
					}
				}
				break;
			case ReportColumnTypes.ROUTE_NAME:
				nCellAlignment = -1;
				szCellData = Row.getSzRouteName();
				break;
			case ReportColumnTypes.MACHINES_COLLECTED:
				szCellData = Row.getNNrOfMachinesDone() + " " + szOutOf + " " + Row.getNNrOfMachines();
				break;
			case ReportColumnTypes.ROUTE_DUE:
				// Zero means due now: "NOW" if something was never measured, "NOW (n days due)"
				// with days rounded up if overdue. If neither applies, the cell stays empty. A
				// positive due time is shown in days and hours.
				if (Row.getNRouteDueInSec() == 0)
				{
					if (Row.isOneNeverMeasured())
						szCellData = szNow;
					else
					{
						if (Row.getNOverdueTime() > 0)
						{
							double dDaysOverdue = (double)Row.getNOverdueTime() / 86400;
							int nDays = (int)Math.ceil(dDaysOverdue);
							szCellData = szNow + " (" + nDays  + " " + szDaysDue + ")";
						}
					}
				}
				else
				{
					int nAllHours = Row.getNRouteDueInSec() / 3600;
					szCellData = GetHoursText(nAllHours);
				}
				break;
			case ReportColumnTypes.DATETIME:
			case ReportColumnTypes.DATE_OF_LAST_VALID_MEASUREMENT:
				if (Row.getNLatestDate() <= 0)
					szCellData = szNever;
				else
					szCellData = DateTimeFormator.GetDateAndTime((long)Row.getNLatestDate() * 1000);
				break;
		}
		
		// Stats are processed for every data cell, not once per row, which is why ProcessStats
		// deduplicates.
		if (Row != null)
			ProcessStats(Row);
		
		if (szCellData == null)
			szCellData = " ";
		nLastLine = nLine;
		return szCellData;
	}

	/**
	 * Adds a row's counts to the totals at most once, even though every cell of the row calls it.
	 * At tree levels 5 and 6, points are counted once per point ID. At levels 3, 5 and 6, machines
	 * are counted once per machine ID. Otherwise, and always for tasks, a row is counted once as a
	 * row object.
	 */
	private void ProcessStats(ComplianceReportRow Row)
	{
		int nMachCount = 0;
		int nMachDoneCount = 0;
		int nPointCount = 0;
		int nPointDoneCount = 0;
		switch (nMinTreeNodeType)
		{
		case 5:
		case 6:
			if (! MeasPointsCounted.containsKey(Row.getSzPointID()))
			{
				MeasPointsCounted.put(Row.getSzPointID(), null);
				nPointCount = Row.getNNrOfPoints();
				nPointDoneCount = Row.getNNrOfPointsDone();
			}
			break;
		default:
			if (! MPRowsCounted.contains(Row))
			{
				nPointCount = Row.getNNrOfPoints();
				nPointDoneCount = Row.getNNrOfPointsDone();
				MPRowsCounted.add(Row);
			}
			break;
		}
		switch (nMinTreeNodeType)
		{
		case 3:
		case 5:
		case 6:
			if (! MachinesCounted.containsKey(Row.getSzMachineId()))
			{
				MachinesCounted.put(Row.getSzMachineId(), null);
				nMachCount = Row.getNNrOfMachines();
				nMachDoneCount = Row.getNNrOfMachinesDone();
			}
			break;
		default:
			if (! MachRowsCounted.contains(Row))
			{
				nMachCount = Row.getNNrOfMachines();
				nMachDoneCount = Row.getNNrOfMachinesDone();
				MachRowsCounted.add(Row);
			}
			break;
		}
		StatsAll.IncMachineCount(nMachCount);
		StatsDone.IncMachineCount(nMachDoneCount);
		StatsAll.IncMeasLocCount(nPointCount);
		StatsDone.IncMeasLocCount(nPointDoneCount);
		if (! MeasTasksCounted.contains(Row))
		{
			StatsAll.IncMeasJobCount(Row.getNNrOfTasks());
			StatsDone.IncMeasJobCount(Row.getNNrOfTasksDone());
			MeasTasksCounted.add(Row);
		}
	}
	
	/**
	 * Splits hours into days and remaining hours, e.g. 50 gives "2 days 2 hours". Below 24 hours
	 * the days part is left out, e.g. 5 gives "5 hours".
	 */
	private String GetHoursText(int nAllHours)
	{
		String szCellData = "";
		int nDays = nAllHours / 24;
		int nHours = nAllHours % 24;
		if (nDays > 0)
			szCellData = nDays + " " + StandardTexts.GetText(StandardTexts.DAYS) + " ";
		szCellData += nHours + " " + StandardTexts.GetText(StandardTexts.HOURS);
		return szCellData;
	}
}
