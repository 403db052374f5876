package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import com.pritenix.data.editor.EditorElement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.border.LinesBorder;
import pritenix.components.renderer.BorderCellRenderer;
import pritenix.components.renderer.CellData;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.graphics.PointAlignedComponent;
import pritenix.webomt.data.template.GenericCell;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.TextCell;

/**
 * Converter class to convert GenericTables to JTables and back.
 * Note: JTables are only capable of handling PointAlignedComponents (AlignedLabels and AlignedAreas) in cells.
 * This converter isn't capable of converting other JTables to GenericTables than those containing PointAlignedComponents.
 * Furthermore it isn't capable of converting GenericTables containing Cells other than TextCell. Such tables are ignored.
 */
public class GenericTableConverter {

    /**
     * Private constructor of the class; the class only offers static methods.
     */
    private GenericTableConverter() {
        log.debug ("GenericTableConverter constructor called");
    }


    /**
     * Method to call in order to read the table specific border info of a given GenericTable and set it for a
     * given JTable. Since JTable doesn't know such a thing as cell specific borders only Table specific border info
     * will be read and set.
     *
     * @param tableInfo     GenericTable that contains border info.
     * @param resultTable   JTable to which the Info will be added to.
     */
    public static void readAndSetBorderInfoForJTable (EditorElement tableInfo, JTable resultTable) {

        int nBorderColor = tableInfo.getBorderColor();
        int nBorderWidth = tableInfo.getBorderSize();
        // new Color(int) ignores the alpha byte and makes an opaque colour. So 0x00FF0000 read
        // back through getRGB becomes 0xFFFF0000.
        LinesBorder TableBorder = new LinesBorder(new Color(nBorderColor), nBorderWidth);
        resultTable.setBorder(TableBorder);
    }


    /**
     * Auxiliary method to fill one JTable cell.
     *
     * @param tCell TextCell containing the data.
     * @return JTableCell containing the same data. The type of JTableCell depends on whether it has to wrap text or
     * not. If text has to be wrapped it is a AlignedArea, if not it is a AlignedLabel.
     */
    public static PointAlignedComponent fill1JTableCell(TextCell tCell)
    {
        PointAlignedComponent result;
        // The wrap flag decides the component type. The reverse conversion rebuilds the flag from
        // that type: true for AlignedArea, false for AlignedLabel.
        if (tCell.isWrapEnabled ()) {
            result = new AlignedArea(tCell);
        }
        else {
            result = new AlignedLabel(tCell);
        }
        return result;
    }


        /**
     * Auxiliary method to build a one-dimensional array of column names for a JTable out of a two-dimensional array
     * of GenericCells.
     *
     * @param aaGCells GenericCell array.
     * @return Result String array.
     * @throws ClassCastException Exception is thrown, when a GenericCell isn't a TextCell.
     */
    public static String[] buildJTableColumnNames(GenericCell[][] aaGCells) throws ClassCastException {

        String[] aszColumnNames = new String[aaGCells[0].length];
        for (int i = 0; i < aaGCells[0].length; i++) {
            // Only row 0 is read. A non-TextCell there throws ClassCastException, and an empty
            // outer array throws ArrayIndexOutOfBoundsException.
            aszColumnNames[i] = ((TextCell) aaGCells[0][i]).getValue();
        }
        return aszColumnNames;
    }


    /**
     * Converter method that converts a given GenericTable to a JTable.
     *
     * @param TableInfo GenericTable that is converted.
     * @return Table after being converted to JTable.
     */
    protected static LiveDocTable GenericTable2JTable(GenericTable TableInfo) {

        log.debug ("GenericTable2JTable called");
        // The result stays null when getCells returns null or any cell is not a TextCell.
        LiveDocTable resultTable = null;

        try {
            GenericCell[][] aaGCells = TableInfo.getCells();

            if (aaGCells != null) {
                int nRows = aaGCells.length;
                // Row 0 fixes the column count for every row, and a zero-length cell array throws
                // ArrayIndexOutOfBoundsException. Only ClassCastException is caught below.
                int nCols = aaGCells[0].length;
                PointAlignedComponent[][] aatableData = new PointAlignedComponent[nRows][nCols];

                for (int nRow = 0; nRow < nRows; nRow++) {
                    // Each row is read up to row 0's length. A shorter row throws
                    // ArrayIndexOutOfBoundsException, and extra cells in a longer row are dropped.
                    for (int nCol = 0; nCol < aatableData[nRow].length; nCol++) {
                        // A cell that is not a TextCell throws ClassCastException here. It is
                        // caught below, and the method returns null.
                        aatableData[nRow][nCol] = fill1JTableCell((TextCell) aaGCells[nRow][nCol]);
                    }
                }

                //Wrap PointAlignedComponents in CellData Objects.

                CellData[][] aaCellData = new CellData[nRows][aatableData[0].length];
                // Every CellData gets this same border instance.
                LinesBorder tempGBorder = new LinesBorder(new Color (TableInfo.getBorderColor()), TableInfo.getBorderSize());

                for (int nRow = 0; nRow < nRows; nRow++) {
                    for (int nCol = 0; nCol < aatableData[nRow].length; nCol++) {
                        aaCellData[nRow][nCol] = new CellData(aatableData[nRow][nCol], tempGBorder);
                    }
                }
                // Row 0 serves as the column names and also stays in the data.
                resultTable = new LiveDocTable(aaCellData, buildJTableColumnNames(aaGCells), TableInfo);


                readAndSetBorderInfoForJTable(TableInfo, resultTable);
                // With the header removed, the column names are never displayed, so row 0 shows
                // only once.
                resultTable.setTableHeader(null);


                //Set size and column properties
                resultTable.setEnabled(true);
                resultTable.setShowGrid(false);
                // With the grid hidden and zero spacing, cells sit edge to edge.
                resultTable.setIntercellSpacing(new Dimension (0,0));
                resultTable.setDefaultRenderer(Object.class, new BorderCellRenderer());
                resultTable.setCellSelectionEnabled(false);

                // Column widths and row heights are applied last, after the model and renderer are
                // set.
                readandSetColumnInfoForJTable(TableInfo, resultTable);
            }
        }
        catch ( ClassCastException ex ) {
            log.error ("This converter converts only tables containing TextCells.");
        }

        return resultTable;
    }


    /**
     * Converter method that converts a given JTable to a GenericTable.
     *
     * @param SwingTable JTable to be converted.
     * @param TableInfo  GenericTable which is to be used for adding informations, so that later on the JTable can
     *                   be reconstructed from the GenericTable without any problems.
     * @return GenericTable after adding necessary infos.
     */
    protected static GenericTable JTable2GenericTable(JTable SwingTable, GenericTable TableInfo) {

        log.debug ("JTable2GenericTable called");
        TextCell tmpGCell;
        TableModel jModel = SwingTable.getModel();
        //Sollte nicht vorkommen!
        if ((jModel.getColumnCount() == 0) || (jModel.getRowCount() == 0)) {
            log.error ("JTable2GenericTable got an empty JTable as input. Nothing to do here.");
            return TableInfo;
        }

        PointAlignedComponent[][] aaJTableContent = fillPointAlignedCompArray(SwingTable);
        int nRows = aaJTableContent.length;
        // All rows have this length because fillPointAlignedCompArray allocates a rectangular
        // array.
        int nCols = aaJTableContent[0].length;
        TextCell[][] aaResultGCells = new TextCell[nRows][nCols];

        //Converting JTable into GTable
        for (int i = 0; i < nRows; i++) {
            for (int j = 0; j < aaJTableContent[i].length; j++) {
                // A null entry left by fillPointAlignedCompArray matches neither instanceof test
                // and lands in the abort branch below.
                if (aaJTableContent[i][j] instanceof AlignedArea) {
                    //looking if the jtable cell is a Aligned Area -> if so then get the data
                    aaResultGCells[i][j] = alignedArea2TextCell((AlignedArea) aaJTableContent[i][j]);
                }
                else {
                    if (aaJTableContent[i][j] instanceof AlignedLabel) {
                        //or if it is an Aligned Label
                        aaResultGCells[i][j] = alignedLabel2TextCell((AlignedLabel) aaJTableContent[i][j]);
                    } else {
                        //or something else, if it's something else return the table info unchanged
                        log.error("Value of cell isn\'t instanceof AlignedArea or AlignedLabel. Cell has type:"
                                + (aaJTableContent[i][j] == null ? null : aaJTableContent[i][j].getClass()));
                        // Returning here happens before setCells, so TableInfo keeps its previous
                        // cells, border and sizes. One unusable cell, including a null one, aborts
                        // the whole conversion.
                        return TableInfo;
                    }
                }
            }
        }

        // The cells are stored first, then border and sizes. Font data is read from the converted
        // cells afterwards.
        TableInfo.setCells(aaResultGCells);
        //Table border properties
        readAndSetBorderInfo(SwingTable, TableInfo);

        //Dimensions and some properties of columns.
        readAndSetColumnInfoForGTable (SwingTable, TableInfo);

        // Font and grid width for the whole table come from the cell in the last row, first
        // column. The empty check above guarantees that this cell exists.
        tmpGCell = aaResultGCells[nRows - 1][0];
        // Generic Format needs basic Font information
        TableInfo.setFontType (tmpGCell.getFontType ());
        log.debug ("JTable2GenericTable: TmpCell.getFontType()" + tmpGCell.getFontType());
        TableInfo.setFontStyle (tmpGCell.getFontStyle ());
        TableInfo.setFontSize (tmpGCell.getFontSize ());
        TableInfo.setFontColor (tmpGCell.getFGColor ());
        // The table grid width is taken from that cell's right grid width, not its bottom one.
        TableInfo.setGridwidth(tmpGCell.getRightGridwidth());

        return TableInfo;
    }


    /**
     * Auxiliary method to read and set the properties of columns of a given JTable to a given GenericTable
     * @param swingTable    Input JTable.
     * @param tableInfo     Output GenericTable.
     */
    private static void readAndSetColumnInfoForGTable(JTable swingTable, GenericTable tableInfo) {

        TableColumnModel columnModel = swingTable.getColumnModel();

        int[] anColWidths = new int[columnModel.getColumnCount()];
        for (int nCol = 0; nCol < anColWidths.length; nCol++) {
            // Widths are the current rendered column widths, not preferred or minimum ones.
            anColWidths[nCol] = columnModel.getColumn(nCol).getWidth();
        }
        tableInfo.setColumnWidths(anColWidths);

        int[] anRowHeights = new int[swingTable.getRowCount()];
        tableInfo.setRowHeights(anRowHeights);
        for (int nRow = 0; nRow < anRowHeights.length; nRow++) {
            anRowHeights[nRow] = swingTable.getRowHeight(nRow);
        }
    }


    /**
     * Auxiliary method to read and set the properties of columns of a given GenericTable to a given JTable.
     *
     * @param tableInfo     Input GenericTable.
     * @param resultTable   Output JTable.
     */
    private static void readandSetColumnInfoForJTable(GenericTable tableInfo, JTable resultTable) {

        TableColumnModel columnModel = resultTable.getColumnModel();

        int[] anColumnWidths = tableInfo.getColumnWidths();
        if (anColumnWidths != null) {
            int nMaxCols = columnModel.getColumnCount();
            // The loop stops at the shorter of the stored widths and the model's columns. Extra
            // widths are ignored, and columns without a width keep their defaults.
            for (int nCol = 0; nCol < anColumnWidths.length && nCol < nMaxCols; nCol++) {
                // Setting min and max to the same value pins the column at the stored width.
                columnModel.getColumn(nCol).setMinWidth(anColumnWidths[nCol]);
                columnModel.getColumn(nCol).setMaxWidth(anColumnWidths[nCol]);
            }
        }
        else {
            log.debug("Column width infos missing!");
        }

        int[] anRowHeight = tableInfo.getRowHeights();
        if (anRowHeight != null) {
            int nMaxRows = resultTable.getRowCount();
            // Only rows present in both the stored heights and the table are set. The others keep
            // the default height.
            for (int nRow = 0; nRow < anRowHeight.length && nRow < nMaxRows; nRow++) {
                resultTable.setRowHeight(nRow, anRowHeight[nRow]);
            }
        }
        else {
            log.debug("Row height infos missing!");
        }
    }


    /**
     * Auxiliary method to read and set Border-Info of a given JTable to a given GenericTable.
     *
     * @param swingTable Input JTable.
     * @param tableInfo  Output GenericTable.
     */
    private static void readAndSetBorderInfo(JTable swingTable, GenericTable tableInfo) {

        // The border type is written as this fixed value whatever border the JTable has.
        tableInfo.setBorderType(EditorConstants.BORDER_TYPE_LINE_BORDER);
        if (swingTable.getBorder() instanceof LinesBorder) {
            LinesBorder border = (LinesBorder) swingTable.getBorder();
            Insets borderInsets = border.getBorderInsets(swingTable);
            // Only the bottom inset is stored as the table border size, so a border with unequal
            // sides comes back with equal sides.
            tableInfo.setBorderSize(borderInsets.bottom);
            // The stored colour always has alpha 0xFF, because the border colour was built from an
            // RGB int.
            tableInfo.setBorderColor(border.getColor(1).getRGB());
        }
        else {
            tableInfo.setBorderSize(0);
            tableInfo.setBorderColor(Color.BLACK.getRGB());
        }
    }


    /**
     * Auxiliary method to convert a AlignedLabel to a TextCell.
     *
     * @param alignedLabel AlignedLabel to be converted.
     * @return TextCell containing all informatinos of AlignedLabel.
     */
    private static TextCell alignedLabel2TextCell(AlignedLabel alignedLabel) {
        TextCell cell = new TextCell();
        Insets borderInsets;

        cell.setBGColor(alignedLabel.getBackground().getRGB());
        cell.setAlignment(alignedLabel.GetAlignment());
        log.debug ("alignedLabel2TextCell: alignedLabel.getFont().getName()" + alignedLabel.getFont().getName());
        cell.setFontType(alignedLabel.getFont().getName());
        cell.setFontSize(alignedLabel.getFont().getSize());
        cell.setFontStyle(alignedLabel.getFont().getStyle());
        cell.setFGColor(alignedLabel.getForeground().getRGB());
        // The preferred width is stored as the preferred offset.
        cell.setPrefOffset(alignedLabel.getPreferredSize().width);
        cell.setDrawSignalLamp(alignedLabel.isDrawSignalLamp());
        cell.setValue(alignedLabel.getText());
        cell.setDoAlign(alignedLabel.DoAlign());
        // A label never wraps, which matches the type chosen in fill1JTableCell.
        cell.setWrapEnabled(false);
        cell.setOffset(alignedLabel.getOffsetX());

        if (alignedLabel.getBorder() instanceof LinesBorder) {

            LinesBorder border = (LinesBorder) alignedLabel.getBorder();
            borderInsets = border.getBorderInsets(alignedLabel);
            // The bottom inset becomes the cell grid width and the right inset the right grid
            // width. Cells without a LinesBorder get 0 for both.
            cell.setGridwidth(borderInsets.bottom);
            cell.setRightGridwidth(borderInsets.right);
        }
        else {
            cell.setGridwidth(0);
            cell.setRightGridwidth(0);
        }

        return cell;
    }


    /**
     * Auxiliary method to convert a AlignedArea to a TextCell.
     *
     * @param alignedArea AlignedArea to be converted.
     * @return TextCell containing all informatinos of AlignedArea.
     */
    private static TextCell alignedArea2TextCell(AlignedArea alignedArea) {
        TextCell cell = new TextCell();
        Insets borderInsets;

        cell.setBGColor(alignedArea.getBackground().getRGB());
        cell.setDoAlign(alignedArea.DoAlign());
        cell.setPrefOffset(alignedArea.getPreferredSize().width);
        cell.setValue(alignedArea.getText());
        cell.setAlignment(alignedArea.GetAlignment());
        cell.setFontType(alignedArea.getFont().getName());
        cell.setFontSize(alignedArea.getFont().getSize());
        cell.setFontStyle(alignedArea.getFont().getStyle());
        cell.setFGColor(alignedArea.getForeground().getRGB());
        cell.setOffset(alignedArea.getOffsetX());

        if (alignedArea.getBorder() instanceof LinesBorder) {
            LinesBorder border = (LinesBorder) alignedArea.getBorder();
            borderInsets = border.getBorderInsets(alignedArea);
            cell.setGridwidth(borderInsets.bottom);
            cell.setRightGridwidth(borderInsets.right);
        }
        else {
            cell.setGridwidth(0);
            cell.setRightGridwidth(0);
        }
        // An area always wraps, so converting it back produces an AlignedArea again.
        cell.setWrapEnabled (true);

        return cell;
    }


    /**
     * Auxiliary method to fill a two-dimensional array of PointAlignedComponents with data from a
     * given JTable. JTables containing PointAlignedComponents, or CellData wrapping them, are handled.
     *
     * @param jTable JTable whose data are put into the array.
     * @return PointAlignedComponent array filled with data.
     */
    private static PointAlignedComponent[][] fillPointAlignedCompArray(JTable jTable) {

        TableModel jModel = jTable.getModel();
        int nRows      = jModel.getRowCount();
        int nCols      = jModel.getColumnCount();
        PointAlignedComponent[][] aaJTableContent = new PointAlignedComponent [nRows][nCols];

        for (int nRow = 0; nRow < nRows; nRow++) {
            for (int nCol = 0; nCol < nCols; nCol++) {

                //Here cast to PointAlignedComponent or cast to CellData.

                Object Tmp = jModel.getValueAt (nRow, nCol);
                if (Tmp instanceof PointAlignedComponent) {
                    aaJTableContent[nRow][nCol] = (PointAlignedComponent) Tmp;
                }
                else {
                    if (Tmp instanceof CellData) {
                        // A CellData wrapping anything other than a PointAlignedComponent throws
                        // ClassCastException here, and this method does not catch it.
                        aaJTableContent[nRow][nCol] = (PointAlignedComponent) ((CellData) Tmp).getObject();
                    }
                    else {
                        // The slot stays null. JTable2GenericTable then aborts on it instead of
                        // writing a partial table.
                        log.error ("This converter only takes PointAlignedComponents!");
                    }
                }
            }
        }

        return aaJTableContent;
    }


    //Logging
    private static Log log = LogFactory.getLog("omt");
}
