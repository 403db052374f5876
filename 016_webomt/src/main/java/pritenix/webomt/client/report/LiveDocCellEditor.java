/*
 * Edits a table cell whose CellData holds an AlignedLabel or AlignedArea by opening a FontDialog
 * under the nearest enclosing JFrame, then writing the chosen font, text and foreground color into
 * that object. getTableCellEditorComponent records the table, row, column, the CellData and which
 * kind of object it found. SetNewValue depends on that recorded state to update the right object
 * and store the CellData back in the table model. So it only makes sense after
 * getTableCellEditorComponent has run for the same cell.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.renderer.CellData;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.webomt.client.gui.dialogs.FontDialog;
import pritenix.webomt.client.gui.dialogs.panes.FontPropertiesPanel;

/**
 * A TableCellEditor must implement the following methods -> Component
 * getTableCellEditorComponent() -> Object getCellEditorValue()
 * 
 * Because we will use an AlignedLabel or an AlignedArea to edit the content of
 * the table cell, we simply return the component for AlignedLabels or
 * AlignedAreas with getTableCellEditorComponent().
 */
public class LiveDocCellEditor extends AbstractCellEditor implements TableCellEditor {
    @Override
	public Object getCellEditorValue() {
        // Returns the CellData captured by the last getTableCellEditorComponent call, or null if
        // that value was not a CellData.
        return cellDataBackup;
    }

    /**
     * Takes the parameter and sets the font, text and foreground color
     * of the area/label which will be returned
     */
    public void SetNewValue(Font FontToSet, String szContentText, Color ForegroundColor) {
        // The branch follows the kind recorded by getTableCellEditorComponent. With -1 no label or
        // area is changed, but the CellData is still written to the model below.
        switch (nLabelOrArea) {
        case -1:
            log.debug("LDC-Editor-SetNewValue: Returned null");
            break;
        case 0:
            log.debug("LDC-Editor-SetNewValue: Return a AlignedArea in a CellData");
            areaBackup.SetText(szContentText);
            areaBackup.SetForeground(ForegroundColor);
            areaBackup.SetFont(FontToSet);
            break;
        case 1:
            log.debug("LDC-Editor-getCellEditorValue: Return a AlignedLabel in a CellData");
            log.debug("ForegroundColor: " + ForegroundColor.toString());
            labelBackup.SetText(szContentText);
            labelBackup.SetForeground(ForegroundColor);
            labelBackup.SetFont(FontToSet);
            break;
        default:
            break;
        }
        
        // Stores the recorded CellData at the recorded row and column, so the table model sees the
        // edited cell.
        tableBackup.getModel().setValueAt(cellDataBackup,nRow,nColumn);
        
    }

    /**
     * This method shows the FontDialog for the cell value and returns the
     * edited label or area, or null if the cell holds neither of them.
     */
    @Override
	public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

    	log.error("LiveDocCellEditor was used! This must not happen");
        if(table==null)
        {
        	log.debug("LDC-Editor: Table is null.");
        	tableBackup = null;
        	nColumn = -1;
        	nRow = -1;
        }
        else
        {
        	// The cast means the editor only accepts a LiveDocTable; any other JTable throws
        	// ClassCastException here.
        	tableBackup = (LiveDocTable)table;
        	nColumn = column;
        	nRow = row;
        }
        log.debug("LDC-Editor: getTableCellEditorComponent: ");
        log.debug("isSelected + row + column: " + isSelected + "-" + row + "-"
                + column);

        Object celldata = null;
        if (value instanceof CellData) {
                celldata = ((CellData) value).getObject();
                // The kind is reset to -1 until the object type is checked below, so a kind left
                // from an earlier edit cannot steer SetNewValue.
                nLabelOrArea = -1;
                cellDataBackup = (CellData)value;
        } else {
            log.debug("LDC-Editor: No celldata for getTableCellEditorComponent: ");
            nLabelOrArea = -1;
            cellDataBackup = null;
        }
        
        Container Parent = table.getParent();
        
        // This part searches the JFrame that is at top of the hierarchy parents
        // of this editor
        while (Parent != null) {
            // The walk starts at the parent's parent, so the table's direct parent is never
            // tested. It ends at the first JFrame ancestor or at null, and null is replaced by a
            // new JFrame before the dialog is built.
            Parent = Parent.getParent();
            if (Parent instanceof JFrame)
                break;
        }

        // If there was no JFrame for our Dialog to be parent we make one
        if (Parent == null)
            Parent = new JFrame();

        if (celldata instanceof AlignedLabel) {
            // Moves the table selection to the edited cell before the modal dialog opens.
            tableBackup.changeSelection(row,column,false,false);

            log.debug("LDC-Editor: Returned an AlignedLabel");
            AlignedLabel temp = (AlignedLabel) celldata;
            nLabelOrArea = 1;
            labelBackup = temp;

            // The dialog is seeded with the label's current font, text, colors and alignment, so
            // an unchanged confirm keeps the same values.
            FontDialog EditingFontDialog = new FontDialog((JFrame) Parent,
                    temp.getFont(), temp.getText(), temp.getForeground(), temp
                            .getBackground(), temp.GetAlignment(),0,0);
            EditingFontDialog.SetTextFieldVisible(true);
            EditingFontDialog.SetBackgroundColorVisible(true);
            EditingFontDialog.SetHorizontalAlignmentVisible(true);
            EditingFontDialog.pack();
            int nReturnValue = EditingFontDialog.ShowDialog();
            // Only a return value of 1 applies the panel's font, text and foreground color. Any
            // other value leaves the label untouched.
            if (nReturnValue == 1) {
                FontPropertiesPanel FontPanel = EditingFontDialog.GetFontPanel();
                SetNewValue(FontPanel.GetFont(), FontPanel.GetTextContent(), FontPanel
                        .GetForegroundColor());
            }
            tableBackup.changeSelection(row,column,false,false);
            // Cancelling makes JTable drop the editor without storing getCellEditorValue; the
            // change was already written to the model by SetNewValue.
            fireEditingCanceled();
            return labelBackup;

        } else if (celldata instanceof AlignedArea) {
            log.debug("LDC-Editor: AlignedArea as object of CellData.");
            AlignedArea temp = (AlignedArea) celldata;
            nLabelOrArea = 0;
            areaBackup = temp;

            FontDialog EditingFontDialog = new FontDialog((JFrame) Parent,
                    temp.getFont(), temp.getText(), temp.getForeground(), temp.getBackground(), temp.GetAlignment(),0,0);
            
            EditingFontDialog.SetTextFieldVisible(true);
            EditingFontDialog.SetBackgroundColorVisible(true);
            EditingFontDialog.SetHorizontalAlignmentVisible(true);
            
            EditingFontDialog.pack();
            
            
            int nReturnValue = EditingFontDialog.ShowDialog();
            
            if (nReturnValue == 1) {
                FontPropertiesPanel FontPanel = EditingFontDialog.GetFontPanel();
                SetNewValue(FontPanel.GetFont(), FontPanel.GetTextContent(), FontPanel
                        .GetForegroundColor());
            }
            // Stopping makes JTable store getCellEditorValue, the recorded CellData, at the edited
            // cell.
            fireEditingStopped();
            return areaBackup;
        } else {
            log.debug("LDC-Editor: The wrong object in celldata. Returned null.");
            // Both are cleared and the kind stays -1, so a later SetNewValue changes neither a
            // label nor an area.
            areaBackup = null;
            labelBackup = null;
            return null;
        }
    }

    private CellData cellDataBackup = null;
    private AlignedLabel labelBackup = null;
    private AlignedArea areaBackup = null;
    /**
     * 1 means the cell holds a label, 0 an area, and -1 neither.
     */
    private int nLabelOrArea = -1;
    private LiveDocTable tableBackup = null;
    private int nRow = -1;
    private int nColumn = -1;
    private static Log log = LogFactory.getLog("omt");
}
