/*
 * Builds a report table of measurement values from a table template element. Init reads the
 * element's measurement points and display settings and fixes the column count. InitTable then
 * sizes the rows and picks font, border and grid values, falling back to defaults where needed.
 * InitHeader fills two header rows, either from semicolon-separated free text or from the labels
 * and units of the measurement points. CreateCellText turns one data cell at a time into a label
 * and widens the shared column-width array as it goes. The last date shown and the last cell
 * height carry over between calls until Init or ResetForNewList clears the date.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;

/**
 * Table builder whose header content depends on the data type of its measurement points: one
 * column per point for type 0, or a single point beside a frequency or time-offset column for
 * types 3 and 4.
 */
public class MeasTableBuilder extends ReportTableBuilder
{
  public MeasTableBuilder(Locale LangLocale, TableElement Context)
  {
    super(LangLocale);
    // Runs right after the base constructor, so the settings, column count and width array are
    // fixed from the passed element.
    Init(Context);
  }

  protected void InitTable()
  {
    aszDataLines = Context.getMeasValues();
    nHeaderCount = 2;
    nRowCount = DSettings.getLines();
    // The lines setting caps the data, and zero or less means all lines: 100 data lines with a
    // setting of 20 give 20, and a setting of 0 gives 100. Without data lines the setting stays as
    // is; the two header rows are then added on top.
    if ((aszDataLines != null) && ((nRowCount <= 0) || (aszDataLines.length < nRowCount)))
      nRowCount = aszDataLines.length;
    nRowCount += nHeaderCount;

    // Each value falls back to its default when the setting is missing or out of range: a null
    // font name, a negative style or width, or a size of zero or less.
    szFontType = (DSettings.getFontType() != null) ? DSettings.getFontType() : szDefaultFontType;
    nFontStyle = (DSettings.getFontStyle() >= 0) ? DSettings.getFontStyle() : nDefaultFontStyle;
    nFontSize = (DSettings.getFontSize() > 0) ? DSettings.getFontSize() : nDefaultFontSize;
    nFontColor = DSettings.getFontColor();
    ColumnFGColor = new Color(nFontColor);
    nBorderWidth = (DSettings.getBorderwidth() >= 0) ? DSettings.getBorderwidth() : nDefaultBorderWidth;
    // The border color comes from the element itself, not from the display settings.
    nBorderColor = Context.getBorderColor();
    nGridWidth = (DSettings.getGridwidth() >= 0) ? DSettings.getGridwidth() : nDefaultGridWidth;

    nAlignment = (Context.getAlignment() >= 0) ? Context.getAlignment() : nDefaultAlignment;
    nHeaderLineWidth = (DSettings.getHeadingLineWidth() >= 0) ? DSettings.getHeadingLineWidth() : nDefaultHeaderLineWidth;
    CurrentTableFont = new Font(szFontType, nFontStyle, nFontSize);

    // Fixed at 0 here, so the offset branches in CreateCellText that check for -1 are not taken.
    nCellAlignment = 0;
  }

  protected void InitHeader()
  {
    // The first point is required because the header labels in cases 3 and 4 are taken from it
    // alone.
    if (aJobInfos[0] == null)
      throw new NullPointerException("measurement job missing");

    String szFreeHeaderText = DSettings.getFreeHeadingText();
    String szFreeSecondHeaderText = DSettings.getFreeSecondHeadingText();
    boolean bFreeFirstHeader = false, bFreeSecondHeader = false;

    String aszFirstHeaderText[] = null, aszSecondHeaderText[] = null;
    // With free text switched on, the row is split from that text, or left blank when there is
    // none. Only when free text is off is the row derived from the points.
    if ((DSettings.isShowFreeTextInFirstHeading()) && (szFreeHeaderText != null))
      aszFirstHeaderText = CreateHeaderArray(szFreeHeaderText);
    else if (DSettings.isShowFreeTextInFirstHeading())
    {
      // only clear the first header
      aszFirstHeaderText = new String[nColumnCount];
      for (int nCount = 0; nCount < nColumnCount; nCount++)
        aszFirstHeaderText[nCount] = "";
    }
    else
      bFreeFirstHeader = true;

    // 52: free text heading, 50: no heading text
    if ((DSettings.getSecondHeading() == 52) && (szFreeSecondHeaderText != null))
      aszSecondHeaderText = CreateHeaderArray(szFreeSecondHeaderText);
    else if ((DSettings.getSecondHeading() == 50) || (DSettings.getSecondHeading() == 52))
    {
      // only clear the second header
      aszSecondHeaderText = new String[nColumnCount];
      for (int nCount = 0; nCount < nColumnCount; nCount++)
        aszSecondHeaderText[nCount] = "";
    }
    else
      bFreeSecondHeader = true;

    // Maybe no header line at all
    String aszFirstHeaders[] = null, aszSecondHeaders[] = null;
    // Labels are computed only when at least one row is derived. Both arrays come from the same
    // switch, but only the derived rows are taken over below.
    if (bFreeFirstHeader || bFreeSecondHeader)
    {
      int nLastColumnIndex, nMPType;
      MeasType MType = aJobInfos[0].getMeasType();

      String szFreq = "", szFUnit = "", szOffset = "", szOffUnit = "", szLabel = "", szUnit = "";
      nMPType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(aJobInfos);
      switch (nMPType)
      {
        case 0:
          // The highest column plus one gives a slot for every point's column index: columns 0, 2
          // and 5 give 6 slots, and the unused ones keep " ".
          nLastColumnIndex = DetermineLastColumn() + 1;
          String aszYHeader[][] = new String[2][nLastColumnIndex];
          for (int nLine = 0; nLine < aszYHeader.length; nLine++)
            for (int nColumn = 0; nColumn < aszYHeader[nLine].length; nColumn++)
              aszYHeader[nLine][nColumn] = " ";

          MeasPointInfo MeasJob;

          for (int nJob = 0; nJob < aJobInfos.length; nJob++)
          {
            MeasJob = aJobInfos[nJob];
            if (MeasJob != null)
            {
              // get the label of the measpoint
              szLabel = UnitMaker.GetYLabel(MeasJob.getMeasType(),
                                            MeasJob.getSensorInformation(),
                                            false, MeasJob.getType(), MeasJob.getSetup());

              // Check for today-values. If so, overwrite the label
              szLabel = ModifyQuantityLabel(nJob, szLabel);

              // get the units
              szUnit = UnitMaker.GetYUnit(MeasJob.getMeasType(),
                                          MeasJob.getSensorInformation(),
                                          true, MeasSetupConstants.IsAC(MeasJob.getSetup()), MeasJob.getType());
              // Two points with the same column overwrite each other, so the later one wins.
              aszYHeader[0][MeasJob.getColumn()] = szLabel;
              aszYHeader[1][MeasJob.getColumn()] = szUnit;
            }
          }
          // create the two rows
          aszFirstHeaders = new String[nColumnCount];
          aszSecondHeaders = new String[nColumnCount];
          // set the Date-header
          int nIndex = 0;
          if (DSettings.isShowDateAndTime())
          {
            aszFirstHeaders[0] = szDateHeader + "/" + szTimeHeader;
            aszSecondHeaders[0] = "";
            nIndex++;
          }
          // When the date column is shown, the point columns shift right by one: with 3 point
          // columns, entry 0 is date/time and entries 1 to 3 hold points 0 to 2.
          for (int nCol = 0; nCol < nColumnCount - nTimeColumnCount; nCol++)
          {
            aszFirstHeaders[nCol + nIndex] = aszYHeader[0][nCol];
            aszSecondHeaders[nCol + nIndex] = aszYHeader[1][nCol];
          }
          // Any column left unfilled shows a single space instead of null.
          for (int nCol = 0; nCol < aszFirstHeaders.length; nCol++)
          {
            if (aszFirstHeaders[nCol] == null)
              aszFirstHeaders[nCol] = " ";
            if (aszSecondHeaders[nCol] == null)
              aszSecondHeaders[nCol] = " ";
          }
          break;

        case 3:
          aszFirstHeaders = new String[nColumnCount];
          aszSecondHeaders = new String[nColumnCount];

          szFreq = UnitMaker.GetXLabel(MType, szFrequencyHeader, aJobInfos[0].getSensorInformation());
          szFUnit = UnitMaker.GetXUnit(MType, true, aJobInfos[0].getSensorInformation());

          szLabel = UnitMaker.GetYLabel(aJobInfos[0].getMeasType(),
                                        aJobInfos[0].getSensorInformation(),
                                        false, aJobInfos[0].getType(), aJobInfos[0].getSetup());

          szUnit = UnitMaker.GetYUnit(aJobInfos[0].getMeasType(),
                                      aJobInfos[0].getSensorInformation(),
                                      true, MeasSetupConstants.IsAC(aJobInfos[0].getSetup()), aJobInfos[0].getType());

          nIndex = 0;
          // Each step checks the remaining room, so with a single column and the date shown there
          // is no room for the axis or the value column.
          if ((nIndex < nColumnCount) && (DSettings.isShowDateAndTime()))
          {
            aszFirstHeaders[nIndex] = szDateHeader + "/" + szTimeHeader;
            aszSecondHeaders[nIndex] = "";
            nIndex++;
          }
          if ((nIndex < nColumnCount) && (DSettings.isShowFrequencyOrTimeOffset()))
          {
            aszFirstHeaders[nIndex] = szFreq;
            aszSecondHeaders[nIndex] = szFUnit;
            nIndex++;
          }
          // The value column sits after the date and axis columns and is dropped if it falls
          // outside the table.
          if (aJobInfos[0].getColumn() + nIndex < nColumnCount)
          {
            aszFirstHeaders[aJobInfos[0].getColumn() + nIndex] = szLabel;
            aszSecondHeaders[aJobInfos[0].getColumn() + nIndex] = szUnit;
          }
          break;

        // Same layout as case 3, but with a time-offset axis instead of a frequency axis.
        case 4:
          aszFirstHeaders = new String[nColumnCount];
          aszSecondHeaders = new String[nColumnCount];

          szOffset = UnitMaker.GetXLabel(MType, szTimeOffsetHeader, aJobInfos[0].getSensorInformation());
          szOffUnit = UnitMaker.GetXUnit(MType, true, aJobInfos[0].getSensorInformation());

          szLabel = UnitMaker.GetYLabel(aJobInfos[0].getMeasType(),
                                        aJobInfos[0].getSensorInformation(),
                                        false, aJobInfos[0].getType(), aJobInfos[0].getSetup());

          szUnit = UnitMaker.GetYUnit(aJobInfos[0].getMeasType(),
                                      aJobInfos[0].getSensorInformation(),
                                      true, MeasSetupConstants.IsAC(aJobInfos[0].getSetup()), aJobInfos[0].getType());

          nIndex = 0;
          if ((nIndex < nColumnCount) && (DSettings.isShowDateAndTime()))
          {
            aszFirstHeaders[nIndex] = szDateHeader + "/" + szTimeHeader;
            aszSecondHeaders[nIndex] = "";
            nIndex++;
          }
          if ((nIndex < nColumnCount) && (DSettings.isShowFrequencyOrTimeOffset()))
          {
            aszFirstHeaders[nIndex] = szOffset;
            aszSecondHeaders[nIndex] = szOffUnit;
            nIndex++;
          }
          if (aJobInfos[0].getColumn() + nIndex < nColumnCount)
          {
            aszFirstHeaders[aJobInfos[0].getColumn() + nIndex] = szLabel;
            aszSecondHeaders[aJobInfos[0].getColumn() + nIndex] = szUnit;
          }
          break;
        default:
          throw new IllegalArgumentException("Illegal MeasDataType: " + nDataType);
      }
    }

    // Only derived rows replace the arrays; free or blank rows stay. In cases 3 and 4, slots that
    // were never set stay null.
    if (bFreeFirstHeader)
      aszFirstHeaderText = aszFirstHeaders;
    if (bFreeSecondHeader)
      aszSecondHeaderText = aszSecondHeaders;

    // Row 0 is also the one GetColumnWidth measures.
    aszColHeaders = new String[2][];
    aszColHeaders[0] = aszFirstHeaderText;
    aszColHeaders[1] = aszSecondHeaderText;
  }

  /**
   * Returns the count of displayed table lines
   * The count of lines may be less than the count of rows
   * @return int
   */
  protected int LinesCount()
  {
    // Removes the two header rows counted in by InitTable.
    return nRowCount - nHeaderCount;
  }

  /**
   * Creates the displayed component of the passed cell
   * @param nColumn (datacolumn)
   * @param nLines (dataline)
   * @return PointAlignedComponent
   */
  protected PointAlignedComponent CreateCellText(int nColumn, int nLines)
  {
    String szCellData = "";
    // Data lines are indexed by line first, then column; a null cell becomes empty.
    szCellData = (aszDataLines[nLines])[nColumn];
    if (szCellData == null)
      szCellData = "";

    // The date column prints a value only when it differs, ignoring case, from the one above it,
    // so dates A, A, B show as A, blank, B.
    if ((nColumn == 0) && (DSettings.isShowDateAndTime()) && (szCellData.equalsIgnoreCase(szLastDate)))
      szCellData = "";
    else if ((nColumn == 0) && (DSettings.isShowDateAndTime()))
      szLastDate = szCellData;

    // may be flags or inspectionevents must be send to the table
    if (bIsTrendTable && (!szCellData.equals("")))
    {
      //shift one column for formatting if date and time is displayed. else the index of the trending-table matches
      int nColumnIndex = nColumn;

      if (DSettings.isShowDateAndTime())
      {
        // the date and time is not part of the meas values
        nColumnIndex -= 1;
      }

      // The date column itself gives index -1 and is never translated.
      if (nColumnIndex >= 0)
      {
        // Any failure, such as a cell that is not a number or a column that has no point, is
        // logged and the raw text is kept.
        try
        {
          MeasPointInfo MPoint = GetMeasPointForColumnIndex(nColumnIndex);
          if (MeasDataAscertainment.IsVisualInspection(MPoint.getMeasType()))
            szCellData = GetInspectionEventString(MPoint.getSetup(), new Integer(szCellData));
          else if (MeasDataAscertainment.IsBalance(MPoint.getMeasType()))
          {
            // Only filter types 11 and 12 combined with point types 2 or 7 get flag text; every
            // other combination keeps the number.
            switch (MPoint.getMeasType().getFilterType())
            {
              case 11:
              case 12:
                switch (MPoint.getType())
                {
                  case 2:
                  case 7:
                    szCellData = DetermineBalanceFlag(new Integer(szCellData));
                    break;
                  default:
                    // wave-type can never be visualized
                }
                break;
              default:
                // no other flags defined
            }
          }
        }
        catch(Exception Exc)
        {
          if (Logger != null && Logger.isErrorEnabled())
            Logger.error(this.getClass().getName() + ".CreateCellText()", Exc);
        }
      }
    }
    if (szCellData == null)
      szCellData = "";

    AlignedLabel CellElement = new AlignedLabel();
    CellElement.setText(szCellData);
    CellElement.setFont(CurrentTableFont);
    // For alignment -1, the first column is offset by the border width and the others by 3 pixels.
    if ((nColumn == 0) && (nCellAlignment == -1))
      CellElement.SetOffsetX(nBorderWidth);
    else if (nCellAlignment == -1)
      CellElement.SetOffsetX(3);

    CellElement.SetAlignment(nCellAlignment);
    CellElement.SetDoAlign(true);

    CellElement.setForeground(ColumnFGColor);
    CellElement.setOpaque(true);

    // Grid lines are drawn only to the right and below a cell and are left off the last column and
    // the last line, so they fall between cells only.
    int nInsetRight = nGridWidth, nInsetBottom = nGridWidth;
    if (nColumn + 1 == nColumnCount)
      nInsetRight = 0;
    if (nLines + 1 == LinesCount())
      nInsetBottom = 0;
    Insets BorderSize = new Insets(0, 0, nInsetBottom, nInsetRight);
    LinesBorder Bord = new LinesBorder(new Color(nBorderColor), BorderSize);
    CellElement.setBorder(Bord);

    int nCellWidth = CellElement.getPreferredSize().width;
    // Widths only grow, so each column ends at its widest cell. The column index must be below the
    // count fixed in Init.
    anColWidths[nColumn] = Math.max(anColWidths[nColumn], nCellWidth);
    // Only the most recent cell's height is kept, and GetMaxCellHeight returns it.
    nCellHeight = CellElement.getPreferredSize().height;
    return CellElement;
  }

  /**
   * Initiate the class with the template element context wich is valid
   * for the Table-Data drawing
   * @param ElementData (TableElement)
   */
  protected void SetContext(TemplateElement ElementData)
  {
    // Passing the same element again keeps the widths and the last-date state; a different element
    // resets them through Init.
    if (Context != ElementData)
      Init((TableElement)ElementData);
  }

  /**
   * Determines wether the passed column is visible
   * This implementation returns always true
   * @param nColumn (datacolumn)
   * @return boolean
   */
  protected boolean IsColumnVisible(int nColumn)
  {
    return true;
  }

  /**
   * No line alignment is processed for this table
   * @return int always 0
   */
  protected int AlignLinesProcessed()
  {
    return 0;
  }

  /**
   * Resets all caches. The call of this method is independent of the
   * batches call of Build and SetContext
   * Every context specific values must be resetted
   */
  protected int ResetForNewList()
  {
    szLastDate = null;
    return 0;
  }

  /**
   * No statistics are generated for this table
   * @return null
   */
  protected ElementStats GetStatistic()
  {
    return null;
  }

  /**
   * Determines the width of the passed column, considering the first header line
   * @param nColumn
   * @return int
   */
  protected int GetColumnWidth(int nColumn)
  {
    // Measures only the first header row, not the units row, and folds it into the running width.
    AlignedLabel CellElement = new AlignedLabel();
    CellElement.SetFont(CurrentTableFont);
    CellElement.SetText(aszColHeaders[0][nColumn]);

    anColWidths[nColumn] = Math.max(anColWidths[nColumn], CellElement.getPreferredSize().width);
    return anColWidths[nColumn];
  }

  /**
   * Returns the height of the last created cell
   * @param nLine
   * @param nMaxHeight
   * @return int
   */
  protected int GetMaxCellHeight(int nLine, int nMaxHeight)
  {
    // Ignores both arguments and returns whatever CreateCellText last measured.
    return nCellHeight;
  }

  private void Init(TableElement Context)
  {
    this.Context = Context;
    aJobInfos = Context.getMeasPointInfo();
    DSettings = Context.getDSettings();
    szLastDate = null;
    // Without settings on the element, the default table settings are used.
    if (DSettings == null)
      DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();

    // get actual count of columns written
    nColumnCount = DSettings.getColumn();

    if (DSettings.isShowDateAndTime())
      nTimeColumnCount = 1;
    else
      nTimeColumnCount = 0;

    int nMPType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(aJobInfos);
    // For points in columns 0 to 3 with the date shown, the limit is 4 + 1 = 5, plus 1 for a
    // non-trend table showing its axis column. A setting of 0 gives 5, a setting of 8 is capped at
    // 5, and a setting of 3 stays 3.
    int nMaxColumn = DetermineLastColumn() + 1 + nTimeColumnCount;
    // Only type 0 is a trend table, and only trend tables translate inspection and balance codes
    // in their cells.
    if (nMPType != 0)
    {
      bIsTrendTable = false;
      if (DSettings.isShowFrequencyOrTimeOffset())
        nMaxColumn++;
    }
    else
      bIsTrendTable = true;

    if (nColumnCount <= 0)
      nColumnCount = nMaxColumn;
    else if (nColumnCount > nMaxColumn)
      nColumnCount = nMaxColumn;

    // column widths for all data in this table
    anColWidths = new int[nColumnCount];
  }

  /**
   * Each field must end with ';'. Text after the last ';' is dropped, and text with no ';' at all
   * gives all blanks. For "Date;Temp;Hum" and 4 columns the result is "Date", "Temp", " ", " ".
   * Fields beyond the column count are ignored.
   */
  private String[] CreateHeaderArray(String szHeaderText)
  {
    int nArrPos, nFirstIndex, nLastIndex;
    String aszHeaderText[] = new String[nColumnCount];
    for (int nColumn = 0; nColumn < aszHeaderText.length; nColumn++)
      aszHeaderText[nColumn] = " ";

    nFirstIndex = szHeaderText.indexOf(';');
    if (nFirstIndex != -1)
      aszHeaderText[0] = szHeaderText.substring(0, nFirstIndex);

    nArrPos = 1;
    for (; (nFirstIndex != szHeaderText.length() - 1) && (nArrPos != nColumnCount); nArrPos++)
    {
      nLastIndex = szHeaderText.indexOf(';', nFirstIndex + 1);
      if (nLastIndex == -1) break;
      aszHeaderText[nArrPos] = szHeaderText.substring(nFirstIndex + 1, nLastIndex);
      nFirstIndex = nLastIndex;
    }
    return aszHeaderText;
  }

  /**
   * The index counts measurement points, not table columns. A non-blank addition replaces the
   * label entirely.
   */
  private String ModifyQuantityLabel(int nCol, String szLabel)
  {
    // If TodayEmpty, TodayFull is set we must overwrite the quantity-label
    String szTmp = UnitSettingsProcessor.DetermineYLabelAddition(aJobInfos[nCol].getMeasType(),
                                                     aJobInfos[nCol].getType(), false, true);
    if ((szTmp != null) && (!szTmp.trim().equals("")))
      szLabel = szTmp;
    return szLabel;
  }

  private int DetermineLastColumn()
  {
    // Stays -1 when there are no points, so callers adding 1 get 0.
    int nLastColumn = -1;
    if ((aJobInfos != null) && (aJobInfos.length > 0))
    {
      for (int nInfo = 0; nInfo < aJobInfos.length; nInfo++)
        if (aJobInfos[nInfo].getColumn() > nLastColumn)
          nLastColumn = aJobInfos[nInfo].getColumn();
    }
    return nLastColumn;
  }

  /**
   * Returns the first point in the given column, or null if none is found.
   */
  private MeasPointInfo GetMeasPointForColumnIndex(int nColumn)
  {
    MeasPointInfo MPoint = null;
    if ((aJobInfos != null) && (aJobInfos.length > 0))
    {
      for (int nInfo = 0; nInfo < aJobInfos.length; nInfo++)
      {
        if (aJobInfos[nInfo].getColumn() == nColumn)
        {
          MPoint = aJobInfos[nInfo];
          break;
        }
      }
    }
    return MPoint;
  }

  /**
   * Running maximum width per column, filled by both the cell and header measurements.
   */
  private int[] anColWidths = null;
  private Font CurrentTableFont;
  private int nCellAlignment;

  private int nCellHeight;

  private Color ColumnFGColor = Color.BLACK;
  private Color ColumnBGColor = Color.WHITE;

  private TableElement Context;
  private TableDisplaySettings DSettings;

  /**
   * Date of the previous row, used to blank repeated dates; null starts a fresh list.
   */
  private String szLastDate;
  private boolean bIsTrendTable;
  /**
   * Rows of cell strings from the element, indexed by line, then column.
   */
  private String aszDataLines[][];

  /**
   * One logger shared by all instances under the name "omt".
   */
  private static Log Logger = LogFactory.getLog("omt");
}
