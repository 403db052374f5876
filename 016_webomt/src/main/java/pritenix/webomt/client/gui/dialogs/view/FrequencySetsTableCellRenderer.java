package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.data.freqmarker.FreqSet;

/**
 * This class implements a Renderer for a JTable in case of FreqSet Elements.
 * The icon used in the first column is an empty placeholder image.
 * 
 */
public class FrequencySetsTableCellRenderer extends DefaultTableCellRenderer {
    /** Get the single Instance of this class.
     * 
     * @return The single instance of this renderer. */
    public static FrequencySetsTableCellRenderer GetInstance() {
        // Created on the first call and then shared, so every table using this renderer paints
        // through the same component and its state carries over from cell to cell.
        if (tableRenderer == null) {
            tableRenderer = new FrequencySetsTableCellRenderer();
        }
        return tableRenderer;
    }

    /**
     * This method specifies what icon or text is displayed for the array
     * on the current position.
     */
    @Override
    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
        int nRow, int nColumn) {
       
        // The cast runs for every column, so each cell value must be a FreqSet. Column 1 also
        // dereferences it, so null is only tolerated in column 0.
        FreqSet freqSet = (FreqSet) ObjValue;

        switch (nColumn) {
            case 0: // First column: Set a placeholder-icon to get the
                // right size of the table-rows.
                setIcon(placeholderIcon);
                // Text is cleared because the shared component still holds the name from the last
                // column-1 cell.
                setText("");
                break;

            case 1: // Second column: FreqSet name.
                setHorizontalAlignment(SwingConstants.LEFT);
                String szFreqSetIcon = freqSet.getName();
                // A null, empty or whitespace-only name such as "  " is shown as "-".
                if ((szFreqSetIcon == null) || szFreqSetIcon.trim().equals("")) {
                    szFreqSetIcon = "-";
                }
                // Drops the placeholder that column 0 set on the shared component.
                setIcon(null);
                setText(szFreqSetIcon);

                break;
        }

        // Set the table's body: The background and the Selection color!
        setOpaque(true); // MUST do this for background to show up.
        setFont(BoldFont); // Use the defined Font!
        if (bIsSelected) { // If the array is selected
            setBackground(SelectionCol); // Set it to the Table Selection Color
                                            // it!
        } else { // If the array is not selected
            setBackground(Color.WHITE); // Set the background to white
        }

        return this; // And return the current array to paint.
    } // getTableCellRendererComponent

    /** Use the private constructor! */
    private FrequencySetsTableCellRenderer() {
        // A new TYPE_INT_ARGB image is fully transparent, so the 15 x 15 icon only reserves row
        // height.
        BufferedImage bImage = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        placeholderIcon = new ImageIcon(bImage);
    }

    /** Font used for the text of all cells. */
    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    /** Is used to show which line is selected in the array(color). */
    private final static Color SelectionCol = new Color(200, 220, 255);

    private static FrequencySetsTableCellRenderer tableRenderer = null;

    /**
     * Static, but assigned in the constructor. The constructor is private and GetInstance creates
     * only one instance, so it is set once.
     */
    private static ImageIcon placeholderIcon = null;
} // FrequencySetsTableCellRenderer class
