/*
 * Displays a generic table inside a report template and keeps its look in step with the table's
 * layout settings. The constructor hands the GenericTable to the superclass and then builds a
 * Swing table from it with GenericTableConverter. When the "MENU_PROPS" command arrives, a layout
 * dialog edits the GenericTable. If that dialog returns 1, the new font, colour, grid width and
 * border size are copied both into the displayed table's cell components and into every
 * GenericCell. CreateElementData supplies the default layout for a new, empty table element.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.components.renderer.CellData;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.ReportElementLayoutDialog;
import pritenix.webomt.client.report.template.element.TemplateConstants;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.GenericTable;

/**
 * A generic table element
 */

public class ReportGenericTableElement extends ReportTemplateElement implements TemplateConstants, DialogConstants
{
  /**
   * Constructor
   * @param TableInfos generic table
   */
  public ReportGenericTableElement(GenericTable TableInfos)
  {
    super(TableInfos, true);
    // Runs after super(), so GetContext() can already return the table data that the Swing table
    // is built from.
    InitGraphics();
  }

  /**
   * Action listener
   * @param Evt the action event
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    if (szCommand.equals("MENU_PROPS"))
    {
      GenericTable TableElem = (GenericTable) GetContext();
      ReportElementLayoutDialog Dlg = new ReportElementLayoutDialog(GetParentFrame(), TableElem);
      // Hides the header colour and head zone options in the shared layout dialog.
      Dlg.SetMajorHeaderColorVisible(false);
  		Dlg.SetMinorHeaderColorVisible(false);
      Dlg.SetHeadZoneVisible(false);
      int nButtonPressed = Dlg.ShowDialog();
      if (nButtonPressed == 1)
      {
        // SaveLayout must write into TableElem first, because UpdateJTable and UpdateGenericTable
        // both read their values from it; ContextChanged comes only after both views are updated.
        Dlg.SaveLayout(TableElem);
        UpdateJTable();
        UpdateGenericTable();
        ContextChanged();
      }
    }
    else if (szCommand.equals("HELP"))
    {
      // Help has no action here; the request is only logged at debug level.
      if (Logger != null)
      {
        Logger.debug("GeneralTable: help button not supported");
      }
    }
  }

	/**
	 * Not used
	 * @param Listener listener
	 */
	public void 	AddDataSourceListener(DataSourceListener Listener) {}

  /**
   * Adjusts the size of the containing grid
   */
  public void AdjustToNewSize()
  {
  	// GUITable stays null when the converter returned no table, so there is nothing to resize.
  	if (GUITable != null)
	  	GUITable.AdjustToNewSize();
  }

  /**
   * Table has no language
   * @param LangLocale language
   */
  protected void InitLanguage(Locale LangLocale) {}

  /**
   * Creates a template element storing all data
   * @return created element
   */
  protected TemplateElement CreateElementData()
  {
    // The defaults are a 100x100 element at the origin with id -1, a 1-pixel black line border and
    // grid, and 12-point plain black SansSerif text.
    GenericTable TableData = new GenericTable();
    TableData.setId(-1);
    TableData.setIdTemplate(-1);
    TableData.setPosX(0);
    TableData.setPosY(0);
    TableData.setSizeX(100);
    TableData.setSizeY(100);
    TableData.setBorderSize(1);
    TableData.setGridwidth(1);
    TableData.setBorderType(BORDER_TYPE_LINE_BORDER);
    TableData.setBorderColor(Color.black.getRGB());
    TableData.setAlignment(0);
    TableData.setElementName("[General table]");
    TableData.setElementType(ELEMENT_TYPE_GENERAL_TABLE);
    TableData.setFontType("SansSerif");
    TableData.setFontStyle(Font.PLAIN);
    TableData.setFontSize(12);
    TableData.setFontColor(Color.black.getRGB());
    return TableData;
  }
  
  /**
   * Applies the layout of the table element to all generic cells
   */
  private void UpdateGenericTable()
  {
    GenericTable TableElem = (GenericTable) GetContext();
    GenericCell[][] Cells = TableElem.getCells();
    if (Cells != null)
    {
      // Every row and every cell must be non-null; only the array itself is checked for null.
      for (int nRow = 0; nRow < Cells.length; nRow++)
      {
        GenericCell[] Row = Cells[nRow];
        for (int nColumn = 0; nColumn < Row.length; nColumn++)
        {
          GenericCell Cell = Row[nColumn];
          Cell.setFGColor(TableElem.getFontColor());
          Cell.setFontSize(TableElem.getFontSize());
          Cell.setFontStyle(TableElem.getFontStyle());
          Cell.setFontType(TableElem.getFontType());
          // The last column gets no right grid line and the last row gets no bottom grid line. For
          // a 3x2 grid, cells in column 1 keep their right width and cells in row 2 keep their
          // bottom width.
          if (nColumn + 1 != Row.length)
            Cell.setRightGridwidth(TableElem.getGridwidth());
          if (nRow + 1 != Cells.length)
            Cell.setGridwidth(TableElem.getGridwidth());
        }
      }
    }
  }

  /**
   * Updates the JTable in case of change in the generic report element
   */
  private void UpdateJTable()
  {
    GenericTable TableElem = (GenericTable) GetContext();
    Component[] Comps = getComponents();
    if (Comps != null)
    {
      for (int nCount = 0; nCount < Comps.length; nCount++)
      {
        // Only the first JTable child is updated; the return inside this branch ends the search.
        if (Comps[nCount] instanceof JTable)
        {
          Font NewFont = new Font(TableElem.getFontType(), TableElem.getFontStyle(), TableElem.getFontSize());
          Color Foreground = new Color(TableElem.getFontColor());
          // Insets are ordered top, left, bottom, right, so a grid width of 2 gives
          // Insets(0,0,2,2). Only the bottom and right edges are drawn, which matches the per-cell
          // widths set in UpdateGenericTable.
          Insets BorderSize = new Insets(0,0,TableElem.getGridwidth(),TableElem.getGridwidth());
          JTable Table = (JTable) Comps[nCount];
          TableModel Model = Table.getModel();
          int nRows = Model.getRowCount();
          int nCols = Model.getColumnCount();
          for (int nRow = 0; nRow < nRows; nRow++)
          {
            for (int nCol = 0; nCol < nCols; nCol++)
            {
              Object Tmp = Model.getValueAt(nRow, nCol);
              // Values that are not CellData, or that do not wrap a PointAlignedComponent, are
              // left unchanged.
              if (Tmp instanceof CellData)
              {
                CellData Data = (CellData) Tmp;
                Object Cell = Data.getObject();
                if (Cell instanceof PointAlignedComponent)
                {
                  PointAlignedComponent PAC = (PointAlignedComponent) Cell;
                  PAC.SetFont(NewFont);
                  PAC.SetForeground(Foreground);
                  if (PAC.GetBorder() instanceof LinesBorder)
                  {
                    LinesBorder Border = (LinesBorder)PAC.GetBorder();
                    Border.setThickness(BorderSize);
                  }
                }
              }
            }
          }
          // The border size is applied to the JTable's border and to this element's own border,
          // but only where that border is a LinesBorder.
          if (Table.getBorder() instanceof LinesBorder)
          {
            LinesBorder Border = (LinesBorder) Table.getBorder();
            if (Border != null)
              Border.setThickness(TableElem.getBorderSize());
          }
          if (getBorder() instanceof LinesBorder)
          {
            LinesBorder Border = (LinesBorder) getBorder();
            if (Border != null)
              Border.setThickness(TableElem.getBorderSize());
          }
          return;
        }
      }
    }
  }

  /**
   * creates the gui contents
   */
  private void InitGraphics()
  {
    GenericTable Context = (GenericTable) GetContext();
    GUITable = GenericTableConverter.GenericTable2JTable(Context);
    // A GridLayout with a single child makes the table fill the whole element.
    setLayout(new GridLayout());
    if (GUITable != null)
      add(GUITable);
    // The element itself starts with no border.
    setBorder(null);
  }
  
  /** the gui table */  
  private LiveDocTable GUITable;
  /** logger*/
  private static Log Logger = LogFactory.getLog("omt");
}
