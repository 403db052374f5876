/*
 * Builds a report table of the alarm values of the first measurement job, one row per alarm below
 * two header rows. The data type that MeasDataAscertainment derives from that job's MeasType picks
 * the column layout, and InitHeader, IsColumnVisible and CreateCellText each switch on it, so
 * their column indices must stay in step. InitHeader has to run before InitTable, because
 * InitTable sizes the table from the header array. While cells are built, shared state carries
 * from one call to the next: the last printed date, the NumForm decimal places, the widest cell
 * per column and the last cell height. GetColumnWidth and GetMaxCellHeight later read those values
 * back.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Each cell is made by one Format* method per data type, and visibility by the matching
 * Is*ColumnVisible method; job tree nodes are looked up once per job id and then reused.
 */
public class AlarmTableBuilder extends ReportTableBuilder
{
	
	/**
	 * Preferred height of the most recently created cell; it is overwritten on every
	 * CreateCellText call rather than kept as a maximum.
	 */
	private int			nCellHeight;
	/**
	 * Time value of the last row whose date was printed; a row with the same time leaves its date
	 * cell empty.
	 */
	private int 		nLastDate;

	public AlarmTableBuilder(Locale LangLocale, AlarmElement AlarmInfos)
	{
		super(LangLocale);
		this.AlarmInfos = AlarmInfos;
		this.NodeMap = new HashMap();
		// Starting at -1 means the first row prints its date unless its time value is itself -1.
		nLastDate = -1;
	}
	
	/**
	 * Derives the table size and all styling from the alarm element settings; it relies on
	 * aszColHeaders and aJobInfos[0] already being set.
	 */
	protected void InitTable()
	{
		//get all alarm values
		aAlarmValues = aJobInfos[0].getAlarms();
		
		// One row per alarm value; an empty alarm array still leaves the two header rows.
		nRowCount = aAlarmValues.length;
		nHeaderCount = 2;
		// For example, 5 alarms give nRowCount 5 + 2 = 7.
		nRowCount += nHeaderCount;

		// The column count comes from the first header row, which InitHeader has filled; calling
		// InitTable first would fail on a null array.
		nColumnCount = aszColHeaders[0].length;

		// Only column 0, the combined date/time column, is a time column.
		nTimeColumnCount = 1;
		
		// Widths start at zero and only grow through the Math.max updates in CreateCellText and
		// GetColumnWidth.
		anColWidths= new int[nColumnCount];

		//font
		szFontType = (AlarmInfos.getFontType() != null) ? AlarmInfos.getFontType() : szDefaultFontType;
		nFontStyle = (AlarmInfos.getFontStyle() >= 0) ? AlarmInfos.getFontStyle() : nDefaultFontStyle;
		nFontSize  = (AlarmInfos.getFontSize() > 0) ? AlarmInfos.getFontSize() : nDefaultFontSize;
		// The font color has no fallback; it is used as given, as a packed RGB int for Color.
		nFontColor = AlarmInfos.getFontColor();
		
		CellTextColor = new Color(nFontColor);
		MajorHeaderColor = new Color(AlarmInfos.getMajorHeaderColor());
		// Cells start in the text color; CreateCellText resets to it before each cell.
		ColumnFGColor = CellTextColor;
		
		//borders
		nBorderWidth	= (AlarmInfos.getBorderwidth() >= 0) ? AlarmInfos.getBorderwidth() : nDefaultBorderWidth;
		nBorderColor	= AlarmInfos.getBorderColor();
		nGridWidth		= (AlarmInfos.getGridwidth() >= 0) ? AlarmInfos.getGridwidth() : nDefaultGridWidth;

		nAlignment		= (AlarmInfos.getAlignment() >= 0) ? AlarmInfos.getAlignment() : nDefaultAlignment;
		nHeaderLineWidth = (AlarmInfos.getHeadingLineWidth() >= 0) ? AlarmInfos.getHeadingLineWidth() : nDefaultHeaderLineWidth;

		CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);

		// Formatter defaults: no decimal alignment and alignment 0; the label columns switch to -1
		// per cell.
		bDoAlign = false;
		nCellAlignment = 0;
		
	}

	protected void InitHeader()
	{
		// An explicit exception with a message, rather than a failure inside getMeasType.
		if(aJobInfos[0] == null)
			throw new NullPointerException("measurement job missing");
		MeasType MType = aJobInfos[0].getMeasType();
		
		// Layouts by data type: 0 uses 6 columns, 1 and 5 use 7, 2 uses 7 or 9 depending on
		// isDBsv, 3 uses 8 and 4 uses 7; any other value throws.
		nDataType = MeasDataAscertainment.GetMeasDataType(MType);
		
		switch (nDataType)
		{
			case 0:
			{
				// Row 0 holds the titles and row 1 the units; in this layout only the
				// measured-value column gets a unit.
				aszColHeaders	= 
					new String[ 2 ][ 6 ];
				
				aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
				aszColHeaders[0][1] = szMeasValue;
				aszColHeaders[0][2] = szAlarmThreshold;
				aszColHeaders[0][3] = szAlarmLabel;
				aszColHeaders[0][4] = szRelativeChange;
				aszColHeaders[0][5] = szRelativeAlarm;
				
				aszColHeaders[1][0] = "";
				aszColHeaders[1][1] = CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
				aszColHeaders[1][2] = "";
				aszColHeaders[1][3] = "";
				aszColHeaders[1][4] = "";
				aszColHeaders[1][5] = "";
				
				break;
			}
			
			// Types 1 and 5 share a layout that adds a value-type column before the measured
			// value.
			case 1:
			case 5:
			{
				aszColHeaders	= 
					new String[ 2 ][ 7 ];
				
				aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
				aszColHeaders[0][1] = szMeasValueType;
				aszColHeaders[0][2] = szMeasValue;
				aszColHeaders[0][3] = szAlarmThreshold;
				aszColHeaders[0][4] = szAlarmLabel;
				aszColHeaders[0][5] = szRelativeChange;
				aszColHeaders[0][6] = szRelativeAlarm;
				
				aszColHeaders[1][0] = "";
				aszColHeaders[1][1] = "";
				aszColHeaders[1][2] = CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
				aszColHeaders[1][3] = "";
				aszColHeaders[1][4] = "";
				aszColHeaders[1][5] = "";
				aszColHeaders[1][6] = "";
				
				break;
			}
				
			case 2:
			{
				// When isDBsv is true the dBi and dBia columns are left out, giving the same
				// 7-column layout as types 1 and 5.
				if(MType.isDBsv())
				{
					aszColHeaders	= 
						new String[ 2 ][ 7 ];
					
					aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
					aszColHeaders[0][1] = szMeasValueType;
					aszColHeaders[0][2] = szMeasValue;
					aszColHeaders[0][3] = szAlarmThreshold;
					aszColHeaders[0][4] = szAlarmLabel;
					aszColHeaders[0][5] = szRelativeChange;
					aszColHeaders[0][6] = szRelativeAlarm;
					
					aszColHeaders[1][0] = "";
					aszColHeaders[1][1] = "";
					aszColHeaders[1][2] = CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
					aszColHeaders[1][3] = "";
					aszColHeaders[1][4] = "";
					aszColHeaders[1][5] = "";
					aszColHeaders[1][6] = "";
				}
				else
				{
					aszColHeaders	= 
						new String[ 2 ][ 9 ];		//two more columns: dBi and dBia
					
					aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
					aszColHeaders[0][1] = szMeasValueType;
					aszColHeaders[0][2] = szMeasValue;
					aszColHeaders[0][3] = "dBi";
					aszColHeaders[0][4] = "dBia";
					aszColHeaders[0][5] = szAlarmThreshold;
					aszColHeaders[0][6] = szAlarmLabel;
					aszColHeaders[0][7] = szRelativeChange;
					aszColHeaders[0][8] = szRelativeAlarm;
					
					aszColHeaders[1][0] = "";
					aszColHeaders[1][1] = "";
					aszColHeaders[1][2] = CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
					aszColHeaders[1][3] = "";
					aszColHeaders[1][4] = "";
					aszColHeaders[1][5] = "";
					aszColHeaders[1][6] = "";
					aszColHeaders[1][7] = "";
					aszColHeaders[1][8] = "";
				}
				
				break;
			}
				
			
			case 3:
			{
				aszColHeaders	= 
					new String[ 2 ][ 8 ];
				
				aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
				aszColHeaders[0][1] = szMeasValue;
				// These four filter types get the plain frequency header; every other filter type
				// asks UnitMaker for an x-axis label based on the sensor information.
				if (MType.getFilterType() == 8
						|| MType.getFilterType() == 1
						|| MType.getFilterType() == 28
						|| MType.getFilterType() == 27)
				{
					aszColHeaders[0][2] = szFrequencyHeader;
				}
				else
				{
					String szLabelX = UnitMaker.GetXLabel(MType, szFrequencyHeader, aJobInfos[0].getSensorInformation());
					// A missing label is shown as "??" so the header cell is never null.
					if (szLabelX == null)
						szLabelX = "??";
					aszColHeaders[0][2] = szLabelX;
				}

				aszColHeaders[0][3] = szAlarmThreshold;
				aszColHeaders[0][4] = szFreqRange;
				aszColHeaders[0][5] = szAlarmLabel;
				aszColHeaders[0][6] = szRelativeChange;
				aszColHeaders[0][7] = szRelativeAlarm;
				
				aszColHeaders[1][0] = "";
				aszColHeaders[1][1] = CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
				// Spectrum tables put an x-axis unit under the frequency column, besides the value
				// unit under column 1.
				aszColHeaders[1][2] = UnitMaker.GetXUnit(MType, true, aJobInfos[0].getSensorInformation());
				aszColHeaders[1][3] = "";
				aszColHeaders[1][4] = "";
				aszColHeaders[1][5] = "";
				aszColHeaders[1][6] = "";
				aszColHeaders[1][7] = "";
				
				break;
			}
				
			case 4:
			{
				aszColHeaders	= 
					new String[ 2 ][ 7 ];
				
				aszColHeaders[0][0] = szDateHeader + "/" + szTimeHeader;
				aszColHeaders[0][1] = szMeasValue;
				// The band layout uses the x-axis column for a time offset; UnitMaker supplies its
				// unit in row 1.
				aszColHeaders[0][2] = szTimeOffsetHeader;
				
				aszColHeaders[0][3] = szAlarmThreshold;
				aszColHeaders[0][4] = szAlarmLabel;
				aszColHeaders[0][5] = szRelativeChange;
				aszColHeaders[0][6] = szRelativeAlarm;
				
				aszColHeaders[1][0] = "";
				aszColHeaders[1][1] = 
						CreateValueUnit(aJobInfos[0], AlarmInfos.getMFilter());
				aszColHeaders[1][2] = UnitMaker.GetXUnit(MType, true, aJobInfos[0].getSensorInformation());
				aszColHeaders[1][3] = "";
				aszColHeaders[1][4] = "";
				aszColHeaders[1][5] = "";
				aszColHeaders[1][6] = "";
				
				break;
			}
				
			default:
			{
				// Any data type without a layout stops the build here, before any cell is created.
				throw new IllegalArgumentException("InitHeadingTexts(): Illegal MeasDataType: " + nDataType);
			}
		}

	}
	
	/**
	 * Counts alarm rows only, without the header rows; CreateCellText compares against it to spot
	 * the last row.
	 */
	protected int LinesCount()
	{
		return aAlarmValues.length;
	}
	
	/**
	 * This builder takes no settings from the template element at this point; its settings come
	 * from the AlarmElement given to the constructor.
	 */
	protected void SetContext(TemplateElement ElementData)
	{
	}
	
	/**
	 * Builds one cell label for the given column and alarm row, and records its width and height
	 * for the later size queries.
	 */
	protected PointAlignedComponent CreateCellText(int nColumn, int nAlarmsProcessed)
	{
		String szCellData = "";

		//prepare formatter
		NumForm.SetDecimalPlaces(3);
		// The reset is needed because the Format* methods set bDoAlign or nCellAlignment only for
		// some columns; without it, a label column's -1 alignment would carry into the next cell.
		ColumnFGColor = CellTextColor;
		bDoAlign = false;
		nCellAlignment = 0;

		// decimal places for auto alignment depend on the
		// category of the measurement the value belongs to.
		if(aAlarmValues != null)
		if(aAlarmValues.length > nAlarmsProcessed)
		{
			// Decimal places come from the alarm's own job and value type on the y axis, replacing
			// the 3 set above; frequency and time-offset columns later switch to x-axis decimals
			// for their own cell.
			if (aAlarmValues[nAlarmsProcessed] != null)
				SetDecPlaces(aAlarmValues[nAlarmsProcessed].getJobId(), 
								false, 
								aAlarmValues[nAlarmsProcessed].getValueType());
		}

		// The data type is worked out again for every cell and must select the same layout
		// InitHeader built.
		MeasType MType = aJobInfos[0].getMeasType();
		int nDataType = MeasDataAscertainment.GetMeasDataType(MType);
		switch (nDataType)
		{
			case 0:
			{
				szCellData = FormatTrendAlarm(nColumn, nAlarmsProcessed);
				break;
			}
				
			case 1:
			case 5:
			{
				szCellData = FormatAlarm(nColumn, nAlarmsProcessed);
				break;
			}
				
			case 2:
			{
				if (MType.isDBsv())
					szCellData = FormatSpmAlarm(nColumn, nAlarmsProcessed, false);
				else
					szCellData = FormatSpmAlarm(nColumn, nAlarmsProcessed, true);
				break;
			}
				
			case 3:
			{
				szCellData = FormatSpectraAlarm(nColumn, nAlarmsProcessed);
				break;
			}
				
			case 4:
			{
				szCellData = FormatBandAlarm(nColumn, nAlarmsProcessed);
				break;
			}
				
			default:
			{
				throw 
					new IllegalArgumentException("CreateCellText(): Illegal MeasDataType: " + nDataType);
			}
		}
		

		// A null result, for example a missing alarm label, is shown as "---"; an empty string,
		// such as a suppressed repeat date, stays empty.
		if (szCellData == null)
			szCellData = "---";

		AlignedLabel CellElement = new AlignedLabel();

		CellElement.setText(szCellData);
		CellElement.setFont(CurrentTableFont);

		// Left-aligned cells (alignment -1) are indented by the border width in the first column
		// and by 3 pixels elsewhere.
		if (nColumn == 0 && nCellAlignment == -1)
			CellElement.SetOffsetX(nBorderWidth);
		else if (nCellAlignment == -1)
			CellElement.SetOffsetX(3);
		
		CellElement.SetAlignment(nCellAlignment);
		CellElement.SetDoAlign(bDoAlign);
		CellElement.setForeground(ColumnFGColor);
		CellElement.setOpaque(true);

		//border
		int nInsetRight = nGridWidth;
		int nInsetBottom = nGridWidth;
		// With 7 columns, column 6 gets no right line; the last alarm row gets no bottom line,
		// leaving those edges to the table border.
		if (nColumn+1 == nColumnCount)
			nInsetRight = 0;
		if (nAlarmsProcessed + 1 == LinesCount())
			nInsetBottom = 0;
		Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
		
		LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);

		CellElement.setBorder(Bord);

		// The column width keeps the widest cell seen so far; for example, cells 40, 55 and 50
		// pixels wide leave 55.
		int nCellWidth = CellElement.getPreferredSize().width;
		anColWidths[nColumn] = 
					Math.max(anColWidths[nColumn], nCellWidth);
		// The height is taken from the last cell only, on the assumption that every cell uses the
		// same font.
		nCellHeight = CellElement.getPreferredSize().height;
		
		return CellElement;
	}
	
	/**
	 * Reports whether a column of the current layout is shown, using the same data-type switch and
	 * column indices as CreateCellText.
	 */
	protected boolean IsColumnVisible(int nColumn)
	{
		boolean bVisible = false;
		
		//get the informations
		MeasType MType = aJobInfos[0].getMeasType();
		//use this method to determine nDataType
		int nDataType = MeasDataAscertainment.GetMeasDataType(MType);
		switch (nDataType)
		{
			case 0:
			{
				bVisible = IsTrendAlarmColumnVisible(nColumn);
				break;
			}
				
			case 1:
			case 5:
			{
				bVisible = IsAlarmColumnVisible(nColumn);
				break;
			}
				
			case 2:
			{
				if (MType.isDBsv())
					bVisible = IsSpmAlarmColumnVisible(nColumn, false);
				else
					bVisible = IsSpmAlarmColumnVisible(nColumn, true);
				break;
			}
				
			case 3:
			{
				bVisible = IsSpectraAlarmColumnVisible(nColumn);
				break;
			}
				
			case 4:
			{
				bVisible = IsBandAlarmColumnVisible(nColumn);
				break;
			}
				
			default:
			{
				throw 
					new IllegalArgumentException("IsColumnVisible(): Illegal MeasDataType: " + nDataType);
			}
		}
		
		return bVisible;
		
	}

	/**
	 * Always reports zero already-processed lines.
	 */
	protected int AlignLinesProcessed()
	{
		return 0;
	}
	
	/**
	 * Clears the per-cell formatting and the last printed date, so a new list prints the date on
	 * its first row again.
	 */
	protected int ResetForNewList()
	{
		ColumnFGColor = CellTextColor;
		bDoAlign = false;
		nCellAlignment = 0;

		nLastDate = -1;
		return 0;
	}
	

	/**
	 * This table supplies no statistics.
	 */
	protected ElementStats GetStatistic()
	{
		return null;
	}

	/**
	 * Measures the row-0 header text and widens the column if the title is wider than any cell;
	 * the unit row is not measured here.
	 */
	protected  int GetColumnWidth(int nColumn)
	{
		AlignedLabel CellElement = new AlignedLabel();
		
		CellElement.SetFont(CurrentTableFont);
		CellElement.SetText(aszColHeaders[0][nColumn]);
		
		anColWidths[nColumn] = 
				Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width); 

		return anColWidths[nColumn];
	}

	/**
	 * Both arguments are ignored; every line gets the height of the last cell built.
	 */
	protected  int GetMaxCellHeight(int nLine, int nMaxHeight)
	{
		return nCellHeight;
	}

	/**
	 * Widest preferred width per column, sized in InitTable.
	 */
	private int[] anColWidths = null;
	private Font CurrentTableFont;
	/**
	 * Set to true by the numeric columns so the label aligns its digits.
	 */
	private boolean bDoAlign;
	/**
	 * 0 by default, -1 for the left-aligned label columns.
	 */
	private int nCellAlignment;
	/**
	 * Foreground of the cell being built, reset to CellTextColor before each cell.
	 */
	private Color ColumnFGColor = Color.BLACK;
	private Color CellTextColor = Color.BLACK;
	
	/**
	 * The alarms of aJobInfos[0], loaded in InitTable and indexed by row.
	 */
	private AlarmValue[] aAlarmValues; 
	private AlarmElement AlarmInfos;
	
	/**
	 * Cell text for data type 0: date/time, alarm value, threshold, label, percent of last and
	 * percent alarm.
	 */
	private String FormatTrendAlarm(int nColumn, int nAlarmsProcessed)
	{
		String szCellData = "";

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				int nDate = aAlarmValues[nAlarmsProcessed].getTime();
				// For example, three alarms stamped 1000, 1000 and 1060 show the date on rows one
				// and three, and leave row two empty.
				if (nLastDate != nDate)
				{
					// Multiplying by 1000L makes this a long product; an int product would
					// overflow for times above about 2.1 million.
					szCellData = DateTimeFormator.GetDateAndTime(nDate * 1000L);
					nLastDate = nDate;
				}
				
				break;
			}
			
			case 1:		//--- Alarm
			{
				bDoAlign = true;
				float fAlarmValue = aAlarmValues[nAlarmsProcessed].getAlarmValue();
				// For inspection alarms the value is an event code turned into text; for balanced
				// alarms it is a flag; other alarms are formatted as numbers.
				if (aAlarmValues[nAlarmsProcessed].isInspection())
				{
					szCellData = GetInspectionEventString(aJobInfos[0].getSetup(), (int) fAlarmValue);
				}
				else if (aAlarmValues[nAlarmsProcessed].isBalancedFlag())
				{
					szCellData = DetermineBalanceFlag((int) fAlarmValue);
				}
				else
				{
					szCellData = NumForm.GetFormattedString(fAlarmValue);
				}
				break;
			}
				
			case 2:		//--- Alarm Level
			{
				bDoAlign = true;
				
				// The threshold matching the alarm code is shown; for any other code it stays
				// POSITIVE_INFINITY and the cell keeps "-" whenever IsValid rejects it.
				double dAlarmThreshold = Double.POSITIVE_INFINITY;
				szCellData = "-";
				switch (aAlarmValues[nAlarmsProcessed].getAlarmCode())
				{
					case AlarmConstants.ACODE_ALARM:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getAlarmLevel();
						break;
					}
					
					case AlarmConstants.ACODE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getWarnLevel();
						break;
					}
					
					case AlarmConstants.ACODE_PRE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getPreWarnLevel();
						break;
					}
					default	://nothing
				}
				
				if (AlarmConstants.IsValid(dAlarmThreshold))
				{
					// The threshold is cast to int and translated just like the value, so
					// inspection and balanced rows show event or flag text here too.
					if (aAlarmValues[nAlarmsProcessed].isInspection())
					{
						szCellData = GetInspectionEventString(aJobInfos[0].getSetup(), (int) dAlarmThreshold);
					}
					else if (aAlarmValues[nAlarmsProcessed].isBalancedFlag())
					{
						szCellData = DetermineBalanceFlag((int) dAlarmThreshold);
					}
					else
					{
						szCellData = NumForm.GetFormattedString(dAlarmThreshold);
					}
				}
				
				break;
			}
				
			case 3:		//--- Alarm Label
			{
				// Labels are left-aligned text rather than numbers.
				nCellAlignment = -1;
				// Level-rise alarms get the fixed level-rise text instead of their stored label.
				if (aAlarmValues[nAlarmsProcessed].getAlarmCode() == AlarmConstants.ACODE_LEVEL_RISE)
					szCellData = szLevelRise;
				else
					szCellData = aAlarmValues[nAlarmsProcessed].getAlarmLabel();
				break;
			}
				
			case 4:		//--- Percent Last
			{
				int nPercentLast = 
						aAlarmValues[nAlarmsProcessed].getPercentLast();
				// The percent columns go through PercentAsString, which caps large values and
				// marks missing ones.
				szCellData = PercentAsString(nPercentLast);
				break;
				
			}

			case 5:		//--- Percent Values
			{
				int nPercentAlarm = aAlarmValues[nAlarmsProcessed].getPercentAlarm();
				szCellData = PercentAsString(nPercentAlarm);
				break;
			}
				
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("trend-alarm: illegal column");
			}
		}

		return szCellData;
	}
	
	/**
	 * Cell text for data type 4, with a time-offset column where spectrum tables have a frequency;
	 * it has no inspection or balanced handling.
	 */
	private String FormatBandAlarm(int nColumn, int nAlarmsProcessed)
	{
		String szCellData = "";

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				int nDate = aAlarmValues[nAlarmsProcessed].getTime();
				if (nLastDate != nDate)
				{
					szCellData = DateTimeFormator.GetDateAndTime(nDate * 1000L);
					nLastDate = nDate;
				}
				break;
			}
			
			case 1:		//--- Alarm
			{
				bDoAlign = true;

				float fAlarmValue = aAlarmValues[nAlarmsProcessed].getAlarmValue();
				szCellData = NumForm.GetFormattedString(fAlarmValue);
				break;
			}
				
			case 2:		//--- Alarm Time Offset
			{
				bDoAlign = true;

				// The time offset is an x-axis quantity, so it uses the x-axis decimal places of
				// the job.
				SetDecPlaces(aAlarmValues[nAlarmsProcessed].getJobId(), 
						true, 
						aAlarmValues[nAlarmsProcessed].getValueType());
				float fTimeOffset = 
					aAlarmValues[nAlarmsProcessed].getTimeOffset();
				szCellData = NumForm.GetFormattedString(fTimeOffset);
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bDoAlign = true;

				double dAlarmThreshold = Double.POSITIVE_INFINITY;
				szCellData = "-";
				switch (aAlarmValues[nAlarmsProcessed].getAlarmCode())
				{
					case AlarmConstants.ACODE_ALARM:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getAlarmLevel();
						break;
					}
					case AlarmConstants.ACODE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getWarnLevel();
						break;
					}
					case AlarmConstants.ACODE_PRE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getPreWarnLevel();
						break;
					}
					default	://nothing
				}
				
				// Unlike the trend layout, band thresholds are always shown as plain numbers.
				if (AlarmConstants.IsValid(dAlarmThreshold))
					szCellData = NumForm.GetFormattedString(dAlarmThreshold);
				
				break;
			}
				
			case 4:		//--- Alarm Label
			{
				nCellAlignment = -1;
				// Band alarms show the stored label even for level-rise codes.
				szCellData = aAlarmValues[nAlarmsProcessed].getAlarmLabel();
				break;
			}
				
			case 5:		//--- Percent Last
			{
				int nPercentLast = 
					aAlarmValues[nAlarmsProcessed].getPercentLast();
				szCellData = PercentAsString(nPercentLast);
				break;
			}
			
			case 6:		//---Percent Values
			{
				int nPercentAlarm = 
					aAlarmValues[nAlarmsProcessed].getPercentAlarm();
				szCellData = PercentAsString(nPercentAlarm);
				break;
			}
				
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("band-alarm: illegal column");
			}
		}

		return szCellData;
	}
	
	/**
	 * Cell text for data types 1 and 5, which add a value-type column before the alarm value.
	 */
	private String FormatAlarm(int nColumn, int nAlarmsProcessed)
	{
		String szCellData = "";

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				int nDate = aAlarmValues[nAlarmsProcessed].getTime();
				
				if (nLastDate != nDate)
				{
					szCellData = DateTimeFormator.GetDateAndTime(nDate * 1000L);
					nLastDate = nDate;
				}
				break;
			}
			
			case 1:		//--- Value Type
			{
				
				// The value type is turned into a short label addition for the job's MeasType; a
				// null result becomes "---" in CreateCellText.
				szCellData = UnitSettingsProcessor.DetermineYLabelAddition
				(
					aJobInfos[0].getMeasType(), 
					aAlarmValues[nAlarmsProcessed].getValueType(),
					false,
					true
				);
				
				break;
			}
				
			case 2:		//--- Alarm
			{
				bDoAlign = true;
				float fAlarmValue = aAlarmValues[nAlarmsProcessed].getAlarmValue();
				if (aAlarmValues[nAlarmsProcessed].isInspection())
				{
					szCellData = GetInspectionEventString(aJobInfos[0].getSetup(), (int) fAlarmValue);
				}
				else if (aAlarmValues[nAlarmsProcessed].isBalancedFlag())
				{
					szCellData = DetermineBalanceFlag((int) fAlarmValue);
				}
				else
				{
					szCellData = NumForm.GetFormattedString(fAlarmValue);
				}
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bDoAlign = true;
				
				double dAlarmThreshold = Double.POSITIVE_INFINITY;
				szCellData = "-";
				switch (aAlarmValues[nAlarmsProcessed].getAlarmCode())
				{
					case AlarmConstants.ACODE_ALARM:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getAlarmLevel();
						break;
					}
					case AlarmConstants.ACODE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getWarnLevel();
						break;
					}
					case AlarmConstants.ACODE_PRE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getPreWarnLevel();
						break;
					}
					default	://nothing
				}
				
				if (AlarmConstants.IsValid(dAlarmThreshold))
				{
					if (aAlarmValues[nAlarmsProcessed].isInspection())
					{
						szCellData = GetInspectionEventString(aJobInfos[0].getSetup(), (int) dAlarmThreshold);
					}
					else if (aAlarmValues[nAlarmsProcessed].isBalancedFlag())
					{
						szCellData = DetermineBalanceFlag((int) dAlarmThreshold);
					}
					else
					{
						szCellData = NumForm.GetFormattedString(dAlarmThreshold);
					}
				}
				
				break;
			}
				
			case 4:		//--- Alarm Label
			{
				nCellAlignment = -1;
				if (aAlarmValues[nAlarmsProcessed].getAlarmCode() == AlarmConstants.ACODE_LEVEL_RISE)
					szCellData = szLevelRise;
				else
					szCellData = aAlarmValues[nAlarmsProcessed].getAlarmLabel();
				break;
			}
				
			case 5:		//--- Percent Last
			{
				int nPercentLast = 
						aAlarmValues[nAlarmsProcessed].getPercentLast();
				szCellData = PercentAsString(nPercentLast);
				break;
			}
				
			case 6:		//--- Percent Values
			{
				int nPercentAlarm = aAlarmValues[nAlarmsProcessed].getPercentAlarm();
				szCellData = PercentAsString(nPercentAlarm);
				break;
			}
				
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("peak-alarm: illegal column");
			}
		}

		return szCellData;
	}
	
	/**
	 * Cell text for data type 3: value, frequency, threshold, frequency range, label and the two
	 * percentages.
	 */
	private String FormatSpectraAlarm(int nColumn, int nAlarmsProcessed)
	{
		String szCellData = "";

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				int nDate = aAlarmValues[nAlarmsProcessed].getTime();
				
				if (nLastDate != nDate)
				{
					szCellData = DateTimeFormator.GetDateAndTime(nDate * 1000L);
					nLastDate = nDate;
				}
				break;
			}
			
			case 1:		//--- Alarm
			{
				bDoAlign = true;

				float fAlarmValue = aAlarmValues[nAlarmsProcessed].getAlarmValue();
				szCellData = NumForm.GetFormattedString(fAlarmValue);
				break;
			}
				
			case 2:		//--- Alarm Frequency
			{
				bDoAlign = true;

				// Frequencies use x-axis decimals, for this cell only.
				SetDecPlaces(aAlarmValues[nAlarmsProcessed].getJobId(), 
						true, 
						aAlarmValues[nAlarmsProcessed].getValueType());
				float fFrequency = 
					aAlarmValues[nAlarmsProcessed].getFrequency();
				szCellData = NumForm.GetFormattedString(fFrequency);
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bDoAlign = true;

				double dAlarmThreshold = Double.POSITIVE_INFINITY;
				szCellData = "-";
				switch (aAlarmValues[nAlarmsProcessed].getAlarmCode())
				{
					case AlarmConstants.ACODE_ALARM:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getAlarmLevel();
						break;
					}
					case AlarmConstants.ACODE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getWarnLevel();
						break;
					}
					case AlarmConstants.ACODE_PRE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getPreWarnLevel();
						break;
					}
					default	://nothing
				}
				
				if (AlarmConstants.IsValid(dAlarmThreshold))
					szCellData = NumForm.GetFormattedString(dAlarmThreshold);
				
				break;
			}
				
			case 4:		//--- Alarm Range
			{
				// The alarm's job is found through the cached tree lookup; a missing node or a
				// non-JobNode leaves nMeasType at -1.
				DefaultMutableTreeNode jobTreeNode = GetNode(aAlarmValues[nAlarmsProcessed].getJobId());
				int nMeasType = -1;
				if (jobTreeNode != null)
				{
					if (jobTreeNode.getUserObject() instanceof JobNode)
					{
						JobNode Node = (JobNode) jobTreeNode.getUserObject();
						nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
					}
				}
				
				// A range is shown only when the alarm's own job is itself of data type 3;
				// otherwise the cell stays empty.
				if (nMeasType == 3)
				{
					String szUpperFreq = null;
					String szLowerFreq = null;
					
					SetDecPlaces(aAlarmValues[nAlarmsProcessed].getJobId(), 
							true,
							aAlarmValues[nAlarmsProcessed].getValueType());
					
					if(AlarmConstants.IsValid(aAlarmValues[nAlarmsProcessed].getLowerFreq()))
					{
						szLowerFreq = NumForm.GetFormattedString(aAlarmValues[nAlarmsProcessed].getLowerFreq());
						// Decimal commas become points, so the range always reads as, say, "10.000
						// - 20.000".
						szLowerFreq = szLowerFreq.replaceAll(",", ".");
					}
					if(AlarmConstants.IsValid(aAlarmValues[nAlarmsProcessed].getUpperFreq()))
					{
						szUpperFreq = NumForm.GetFormattedString(aAlarmValues[nAlarmsProcessed].getUpperFreq());
						szUpperFreq = szUpperFreq.replaceAll(",", ".");
					}
					
					// If either bound is invalid the cell stays empty, rather than showing half a
					// range.
					if((szUpperFreq != null) && (szLowerFreq != null))
						szCellData = szLowerFreq + " - " + szUpperFreq;
					
				}
				
				break;
			}
			
			case 5:		//--- Alarm Label
			{
				nCellAlignment = -1;
				szCellData = aAlarmValues[nAlarmsProcessed].getAlarmLabel();
				break;
			}
			
			case 6:		//--- Percent Last
			{
				int nPercentLast = 
					aAlarmValues[nAlarmsProcessed].getPercentLast();
				szCellData = PercentAsString(nPercentLast);
				break;
			}

			case 7:		//--- Percent Values
			{
				int nPercentAlarm = 
					aAlarmValues[nAlarmsProcessed].getPercentAlarm();
				szCellData = PercentAsString(nPercentAlarm);
				break;
			}

			default:	//--- Illegal
			{
				throw new IllegalArgumentException("spectra alarm: illegal column");
			}
		}

		return szCellData;
	}

	/**
	 * Cell text for data type 2; bIsNormalized is true when isDBsv is false, which adds the dBi
	 * and dBia columns.
	 */
	private String FormatSpmAlarm(int nColumn, int nAlarmsProcessed, boolean bIsNormalized)
	{
		String szCellData = "";

		// Without them the 7-column indices map onto the 9-column cases; for example, threshold
		// column 3 becomes case 5 and label column 4 becomes case 6.
		if(!bIsNormalized && (nColumn > 2))	//without normalized values the dBi and dBia
			nColumn += 2;					//columns are skipped
		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				int nDate = aAlarmValues[nAlarmsProcessed].getTime();
				
				if (nLastDate != nDate)
				{
					szCellData = DateTimeFormator.GetDateAndTime(nDate * 1000L);
					nLastDate = nDate;
				}
				break;
			}
			
			case 1:		//--- Alarm Peak Type
			{
				int nPeakType = aAlarmValues[nAlarmsProcessed].getValueType();
							
				// Value type 0 reads "dBm" and 1 reads "dBc"; any other value throws.
				switch(nPeakType)
				{
					case 0: szCellData = "dBm";
							// Returns directly, so nothing falls through into the alarm case
							// below.
							return szCellData;
					case 1: szCellData = "dBc";
							return szCellData;
					default: 
						throw new IllegalArgumentException("Illegal spm type.");
				}
				
			}

			case 2:		//--- Alarm
			{
				bDoAlign = true;

				float fAlarmValue = aAlarmValues[nAlarmsProcessed].getAlarmValue();
				szCellData = NumForm.GetFormattedString(fAlarmValue);
				break;
			}
				
			case 3:		//--- Alarm DBi
			{
				bDoAlign = true;

				double dDBi = aAlarmValues[nAlarmsProcessed].getDBi();
				szCellData = NumForm.GetFormattedString(dDBi);
				break;
			}

			case 4:		//--- Alarm DBia
			{
				bDoAlign = true;

				double dDBia = aAlarmValues[nAlarmsProcessed].getDBia();
				szCellData = NumForm.GetFormattedString(dDBia);
				break;
			}

			case 5:		//--- Alarm Level
			{
				bDoAlign = true;

				double dAlarmThreshold = Double.POSITIVE_INFINITY;
				szCellData = "-";
				switch (aAlarmValues[nAlarmsProcessed].getAlarmCode())
				{
					case AlarmConstants.ACODE_ALARM:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getAlarmLevel();
						break;
					}
					case AlarmConstants.ACODE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getWarnLevel();
						break;
					}
					case AlarmConstants.ACODE_PRE_WARN:
					{
						dAlarmThreshold = aAlarmValues[nAlarmsProcessed].getPreWarnLevel();
						break;
					}
					default	://nothing
				}
				
				if (AlarmConstants.IsValid(dAlarmThreshold))
					szCellData = NumForm.GetFormattedString(dAlarmThreshold);
				
				break;
			}
							
			case 6:		//--- Alarm Label
			{
				nCellAlignment = -1;
				if (aAlarmValues[nAlarmsProcessed].getAlarmCode() == AlarmConstants.ACODE_LEVEL_RISE)
					szCellData = szLevelRise;
				else
					szCellData = aAlarmValues[nAlarmsProcessed].getAlarmLabel();
				break;
			}
			
			case 7:		//--- Percent Last
			{
				int nPercentLast = 
					aAlarmValues[nAlarmsProcessed].getPercentLast();
				szCellData = PercentAsString(nPercentLast);
			
				break;
			}

			case 8:		//--- Percent Values
			{
				int nPercentAlarm = 
					aAlarmValues[nAlarmsProcessed].getPercentAlarm();
				szCellData = PercentAsString(nPercentAlarm);
				break;
			}

			default:	
			{
				throw new IllegalArgumentException("shock pulse alarm: illegal column");
			}
		}

		return szCellData;
	}
	
	/**
	 * Visibility for data type 0: the alarm value is always shown, and every other column follows
	 * its switch in the alarm element.
	 */
	private boolean IsTrendAlarmColumnVisible(int nColumn)
	{
		boolean bVisible = false;

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				bVisible = AlarmInfos.isShowDateAndTime();
				break;
			}
			
			case 1:		//--- Alarm
			{
				bVisible = true;
				break;
			}
				
			case 2:		//--- Alarm Level
			{
				bVisible = AlarmInfos.isShowAlarmLevel();
				break;
			}
				
			case 3:		//--- Alarm Label
			{
				bVisible = AlarmInfos.isShowAlarmLabel();
				break;
			}
				
			case 4:		//--- Percent Last
			{
				bVisible = AlarmInfos.isShowPercentLoad();
				break;
				
			}

			case 5:		//--- Percent Values
			{
				bVisible = AlarmInfos.isShowPercentAlarm();
				break;
			}
				
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("trend-alarm: illegal column");
			}
		}

		return bVisible;
	}
	
	/**
	 * Visibility for data type 4; the time-offset column shares the frequency-or-time-offset
	 * switch with spectrum tables.
	 */
	private boolean IsBandAlarmColumnVisible(int nColumn)
	{
		boolean bVisible = false;

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				bVisible = AlarmInfos.isShowDateAndTime();
				break;
			}
			
			case 1:		//--- Alarm
			{
				bVisible = true;
				break;
			}
				
			case 2:		//--- Alarm Time Offset
			{

				bVisible = AlarmInfos.isShowFrequencyOrTimeOffset();
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bVisible = AlarmInfos.isShowAlarmLevel();
				break;
			}
				
			case 4:		//--- Alarm Label
			{
				bVisible = AlarmInfos.isShowAlarmLabel();
				break; 
			}
				
			case 5:		//--- Percent Last
			{
				bVisible = AlarmInfos.isShowPercentLoad();	
				break;
			}
				
			case 6:		//--- Percent Values
			{
				bVisible = AlarmInfos.isShowPercentAlarm();
				break;
			}
				
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("band-alarm: illegal column");
			}
		}

		return bVisible;
	}
	
	/**
	 * Visibility for data types 1 and 5, with the value-type column governed by isShowValueType.
	 */
	private boolean IsAlarmColumnVisible(int nColumn)
	{
		boolean bVisible = false;

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				bVisible = AlarmInfos.isShowDateAndTime();
				break;
			}
			
			case 1:		//--- Value Type
			{
				bVisible = AlarmInfos.isShowValueType();
				break;
 			}
				
			case 2:		//--- Alarm
			{
				bVisible = true;
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bVisible = AlarmInfos.isShowAlarmLevel();
				break;
			}
				
			case 4:		//--- Alarm Label
			{
				bVisible = AlarmInfos.isShowAlarmLabel();
				break;
			}
				
			case 5:		//--- Percent Last
			{
				bVisible = AlarmInfos.isShowPercentLoad();
				break;
			}
				
			case 6:		//--- Percent Values
			{
				bVisible = AlarmInfos.isShowPercentAlarm();
				break;
			}

			default:	//--- Illegal
			{
				throw new IllegalArgumentException("peak-alarm: illegal column");
			}
		}

		
		return bVisible;
	}
	
	/**
	 * Visibility for data type 3; the frequency range has its own switch.
	 */
	private boolean IsSpectraAlarmColumnVisible(int nColumn)
	{
		boolean bVisible = false;

		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				bVisible = AlarmInfos.isShowDateAndTime();
				break;
			}
			
			case 1:		//--- Alarm
			{
				bVisible = true;
				break;
			}
				
			case 2:		//--- Alarm Frequency
			{
				bVisible = AlarmInfos.isShowFrequencyOrTimeOffset();
				break;
			}
				
			case 3:		//--- Alarm Level
			{
				bVisible = AlarmInfos.isShowAlarmLevel();
				break;
			}
				
			case 4:		//--- Alarm Range
			{
				bVisible = AlarmInfos.isShowFreqRange();
				break;
			}
			
			case 5:		//--- Alarm Label
			{
				bVisible = AlarmInfos.isShowAlarmLabel();
				break;
			}
				
			case 6:		//--- Percent Last
			{
				bVisible = AlarmInfos.isShowPercentLoad();
				break;
			}

			case 7:		//--- Percent Values
			{
				bVisible = AlarmInfos.isShowPercentAlarm();
				break;
			}
			
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("spectra-alarm: illegal column");
			}
		}

		return bVisible;
	}
	
	/**
	 * Visibility for data type 2, using the same column shift as FormatSpmAlarm, so a 7-column
	 * table never reaches cases 3 and 4.
	 */
	private boolean IsSpmAlarmColumnVisible(int nColumn, boolean bIsNormalized)
	{
		boolean bVisible = false;

		if(!bIsNormalized && (nColumn > 2))	//without normalized values the dBi and dBia
			nColumn += 2;					//columns are skipped
			
		switch (nColumn)
		{
			case 0:		//--- Date/Time
			{
				bVisible = AlarmInfos.isShowDateAndTime();
				break;
			}
			
			case 1:		//--- Alarm Peak Type 
			{
				bVisible = AlarmInfos.isShowValueType();
				break;
			}
				
			case 2:		//--- Alarm
			{
				bVisible = true;
				break;
			}
				
			// When present, dBi and dBia are always shown; no element setting hides them.
			case 3:		//--- DBI
			{
				bVisible = true;
				break;
			}
			
			case 4:		//--- DBIA
			{
				bVisible = true;
				break;
			}

			case 5:		//--- Alarm Level
			{
				bVisible = AlarmInfos.isShowAlarmLevel();
				break;
			}
			
			case 6:		//--- Alarm Label
			{
				bVisible = AlarmInfos.isShowAlarmLabel();
				break;
			}
				
			case 7:		//--- Percent Last
			{
				bVisible = AlarmInfos.isShowPercentLoad();
				break;
			}

			case 8:		//--- Percent Values
			{
				bVisible = AlarmInfos.isShowPercentAlarm();
				break;
			}
			
			default:	//--- Illegal
			{
				throw new IllegalArgumentException("spm-alarm: illegal column");
			}
		}

		return bVisible;
	}
	
	/**
	 * Turns a percentage into text: 12000 gives ">9999", 45 gives "45", Integer.MIN_VALUE gives
	 * "--" for not available, and other negatives print as they are.
	 */
	private String PercentAsString(int nPercent)
	{
		String szCellData = "--";

		if (nPercent > 9999)
		{
			szCellData = ">9999";
		}
		else if (nPercent == Integer.MIN_VALUE)
		{
			//not available
		}
		else
		{
			szCellData = Integer.toString(nPercent);
		}
		
		return szCellData;
	}
	
	/**
	 * Sets the shared NumForm decimal places from the job's MeasType and sensor information, using
	 * the x-axis rule for frequencies and time offsets and the y-axis rule with the value type
	 * otherwise.
	 */
	private void SetDecPlaces(int nJobId, boolean bXAxis, int nJobType)
	{
		//get the informations
		DefaultMutableTreeNode jobTreeNode = GetNode(nJobId);
		MeasType Type = null;
		SensorInfo SInfo = null;
		if (jobTreeNode != null)
		{
			// Both job nodes and trend task nodes carry a MeasType and sensor information; any
			// other user object leaves Type null.
			if (jobTreeNode.getUserObject() instanceof JobNode)
			{
				JobNode Node = (JobNode) jobTreeNode.getUserObject();
				Type = Node.getMeasType();
				SInfo = Node.getSensorInformations();
			}
			else if (jobTreeNode.getUserObject() instanceof TrendTaskNode)
			{
				TrendTaskNode Node = (TrendTaskNode) jobTreeNode.getUserObject();
				Type = Node.getMeasType();
				SInfo = Node.getSensorInformations();
			}
		}
		
		// Two decimals are used when no node or MeasType is found.
		int nDecPlaces = 2;
		if (Type != null)
		{
			if (bXAxis)
			{
				nDecPlaces = UnitMaker.GetXDecimalPlaces(Type, SInfo);
			}
			else
			{
				nDecPlaces = UnitMaker.GetYDecimalPlaces(Type, SInfo, nJobType);
			}
		}
		
		
		// This state persists in NumForm until the next call, so every later format call in the
		// same cell uses it.
		NumForm.SetDecimalPlaces(nDecPlaces);
	}
	

	/**
	 * Returns the tree node for a job id, searching the tree only on the first request for each
	 * id.
	 */
	private DefaultMutableTreeNode GetNode(int nNodeId)
	{
		DefaultMutableTreeNode JobNode = null;
		
		Integer NodeId = new Integer(nNodeId);
		// containsKey, rather than a null check on get, lets a cached "not found" answer stand.
		if (NodeMap.containsKey(NodeId))
		{
			JobNode = (DefaultMutableTreeNode) NodeMap.get(NodeId);
		}
		else
		{
			JobNode = OMTTreeProvider.SearchTreeNode(nNodeId);
			// A null search result is cached too, so a missing job is not searched for again.
			NodeMap.put(NodeId, JobNode);
		}
		
		return JobNode;
	}
	
	/**
	 * Cache from Integer job id to tree node (or null), created in the constructor and kept for
	 * the builder's lifetime.
	 */
	private HashMap NodeMap;
}
