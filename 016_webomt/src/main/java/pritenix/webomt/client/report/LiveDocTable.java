package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.renderer.CellData;
import pritenix.components.workspace.InternalPanel;
import pritenix.tools.graphics.AlignedArea;
import pritenix.tools.graphics.AlignedLabel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.FontDialog;
import pritenix.webomt.client.gui.dialogs.panes.FontPropertiesPanel;
import pritenix.webomt.client.gui.report.ReportFrame;
import pritenix.webomt.data.template.GenericTable;

public class LiveDocTable extends JTable implements LocaleListener {
	
	public LiveDocTable (CellData [][] aaCellData, String [] aszColumnNames, GenericTable TableContext) {
		
		super (aaCellData, aszColumnNames);
		this.TableContext = TableContext;
		
		log.debug("LiveDocTable-Constructor");
		
		// Init starts everything
		init();
	}

	// Overwritten so that no cell can be edited
	public boolean isCellEditable (int nRow, int nColumn) {
    	
    	return (false);
	}
    
	/**
	 * @see LocaleListener#LocaleHasChanged(Locale)
	 */
	public void LocaleHasChanged (Locale NewLocale) {
		
		// A null locale is ignored, and the current dialog title is kept.
		if (NewLocale != null) { // Only for the case
			InitLanguage (NewLocale);
		}
	}
	
	/**
	 * Stretches or shrinks the last row and the last column so the table fills its container
	 * exactly. The new sizes are also stored in TableContext.
	 */
	public void AdjustToNewSize () {
		
		this.revalidate(); // Mutual revalidate
		this.repaint(); // Mutual repaint
		
		// The new bounds are not conveniently given by the new frame
		// But are easily gotten from the visualisation component
		// which is in this case a InternalPanel
		
		int nTableHeight = this.getParent ().getHeight (); 
		int nTableWidth = this.getParent ().getWidth ();
		
		// An InternalPanel supplies its original bounds, which take the place of its current size.
		if (this.getParent () instanceof InternalPanel) {
				
			InternalPanel IntPan = (InternalPanel) this.getParent (); 
			nTableHeight = IntPan.GetOriginalBounds ().height; 
		 	nTableWidth = IntPan.GetOriginalBounds ().width; 
		}
		
		// Information for the width and height of the frame the table should have;
		log.debug("AdjustToNewSize - Table width: " + nTableWidth);
		log.debug("AdjustToNewSize - Table height: " + nTableHeight);

		// Now two thing must be done:
		// Adapting the last row with respect to the height of the panel (or frame) and
		// the last column with respect to the width of the panel
				
		// ROWS
		// First must be all height of the rows got and added
		int nHeightAllRowsButLast = 0;
		int nCurrRow;
		// Adding all rows but the last row: 		
		for (nCurrRow = 0; nCurrRow < (this.getRowCount () - 1); nCurrRow++) {		
			
			int nCurrHeight = this.getCellRect (nCurrRow, nColumn, true).height;
			
			nHeightAllRowsButLast += nCurrHeight;
		}
		
		// Simple difference gives new height of last row
		int nNewHeightLastRow = nTableHeight - nHeightAllRowsButLast;
		
		// 1 is minimum height;
		if (nNewHeightLastRow < 1) {
			nNewHeightLastRow = 1;
		}
		
		int nCurrentHeightLastRow = this.getRowHeight ((this.getRowCount () - 1));
		
		// Information for the new row height 
		log.debug("AdjustToNewSize: The last row should be: " + nNewHeightLastRow);
		log.debug("AdjustToNewSize: The last row actually is: " + nCurrentHeightLastRow);

		// COLUMNS
		// Now the last column (only if necessary)
		// The new last column must be adjusted so it fill up rest of panel
		int nWidthAllColumnsButLast = 0;
		int nCurrCol;
		// Adding all columns but the last column: 		
		for (nCurrCol = 0; nCurrCol < (this.getColumnCount () - 1); nCurrCol++) {		
			
			int nCurrWidth = this.getCellRect (nRow, nCurrCol, true).width;
			
			nWidthAllColumnsButLast += nCurrWidth;
		}
		
		// Simple difference gives new width of last column
		int nNewWidthLastColumn = nTableWidth - nWidthAllColumnsButLast;
		
		int nCurrentWidthLastColumn = this.getColumnModel ().getColumn ((this.getColumnCount () - 1)).getWidth ();
		
		// 1 is minimum width;
		if (nNewWidthLastColumn < 1) {
			nNewWidthLastColumn = 1;
		}
		
		// Information for the new cell width       
		log.debug("AdjustToNewSize: The last column width should be: " + nNewWidthLastColumn);
		log.debug("AdjustToNewSize: The last column width actually is: " + nCurrentWidthLastColumn);
		
		// If it is necessary
		if (nCurrentWidthLastColumn != nNewWidthLastColumn) {
			
			int nLastCol = this.getColumnCount () - 1;
			
			// Min, max and preferred width are all set to the same value to pin the column, and
			// the TableContext copy is kept in step.
			TableContext.getColumnWidths ()[nLastCol] = nNewWidthLastColumn;
			this.getColumnModel ().getColumn (nLastCol).setMinWidth (nNewWidthLastColumn);
			this.getColumnModel ().getColumn (nLastCol).setMaxWidth (nNewWidthLastColumn);
			this.getColumnModel ().getColumn (nLastCol).setPreferredWidth (nNewWidthLastColumn);					
		}
		
		// If it is necessary
		if (nNewHeightLastRow != nCurrentHeightLastRow) {
			
			int nLastRow = this.getRowCount () - 1;
			
			TableContext.getRowHeights ()[nLastRow] = nNewHeightLastRow;
			this.setRowHeight (nLastRow, nNewHeightLastRow);			
		}
		
		this.revalidate(); // Mutual revalidate
		this.repaint(); // Mutual repaint
	}

	/** Do all the things for which the constructor of this class is responsible.
	 */
	private void init () {
		
		log.debug("LiveDocTable - init");
		
        // Loading initial language data
		InitLanguage (Locale.getDefault ()); 
        
		// Exactly one cell can be selected at a time, so the double-click handler always has a
		// single row and column to edit.
		this.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		this.setRowSelectionAllowed (false);
		this.setColumnSelectionAllowed (false);
		this.setCellSelectionEnabled (true);
		
		// Reordering is off, so view column indices match the indices of the TableContext width
		// array. Resizing is off, so widths change only through the code below and stay in step
		// with TableContext.
		this.getTableHeader ().setReorderingAllowed (false);
		this.getTableHeader ().setResizingAllowed (false);
		
		// A double-click opens the cell properties dialog for the selected cell. The selection is
		// read into the nRow and nColumn fields, which later steps use as "the edited cell".
		this.addMouseListener (new MouseAdapter () {
			
			public void mouseClicked (MouseEvent e) {
				
				if (e.getClickCount () == 2) {
				
					nColumn = getSelectedColumn ();
					nRow = getSelectedRow ();
					
					HandleCellEditing (LiveDocTable.this, getValueAt (nRow, nColumn), nRow, nColumn);
				}
			}
		});
	}
	
	/**
	 * The new values are written into the AlignedArea or AlignedLabel held by the edited CellData.
	 * The same CellData is then set back into the model so the model reports the cell as updated.
	 * This relies on nLabelOrArea, nRow, nColumn and the backup fields set by HandleCellEditing.
	 */
	private void SetNewValue (Font FontToSet, String szContentText, Color ForegroundColor, Color BackgroundColor, 
			int nHorizontalAlignment, int nCellWidth, int nCellHeight) {
		
		log.debug("SetNewValue: " + FontToSet.getName () + " " + FontToSet.getFontName () + " " + 
				FontToSet.isBold () + " " + FontToSet.isItalic () + " " + FontToSet.getSize ());
			
		// The changing is done directly to the underlying objects
		switch (nLabelOrArea) {
		
			case -1: // Something goes wrong, no value at all
				
				log.debug("LDC-Editor-SetNewValue: Returned null");
				break;
		
			case 0: // We are handling a AlignedArea
				
				log.debug("LDC-Editor-SetNewValue: Return a AlignedArea in a CellData");
				
				areaBackup.SetText (szContentText);
				areaBackup.SetForeground (ForegroundColor);
				areaBackup.SetBackground (BackgroundColor);
				areaBackup.SetFont (FontToSet);
				areaBackup.SetAlignment (nHorizontalAlignment);
					
				// The current column width and row height are read here, before SetCellSize
				// changes them.
				this.SetCellSize (this.getColumnModel ().getColumn (nColumn).getWidth (), nCellWidth, 
						this.getRowHeight (nRow), nCellHeight);
				
				break;
			
			case 1: // We are handling a AlignedLabel
				
				log.debug("LDC-Editor-getCellEditorValue: Return a AlignedLabel in a CellData");
				log.debug("ForegroundColor: " + ForegroundColor.toString ());
				
				labelBackup.SetText (szContentText);
				labelBackup.SetForeground (ForegroundColor);
				labelBackup.SetBackground (BackgroundColor);
				labelBackup.SetFont (FontToSet);
				labelBackup.SetAlignment (nHorizontalAlignment);
				
				this.SetCellSize (this.getColumnModel ().getColumn (nColumn).getWidth (), nCellWidth, 
						this.getRowHeight (nRow), nCellHeight);
				
				log.debug("LDC-Editor-getCellEditorValue: this.labelBackup.getFont.getFontName() " +
						labelBackup.getFont ().getFontName ());
				break;
		}
		
		// The value written back to the model is only the cellData
		getModel ().setValueAt (cellDataBackup, nRow, nColumn);
	}
	
	/**
	 * Opens the cell properties dialog for a label or area cell and applies the result.
	 * nLabelOrArea is reset to -1 first and is set to 1 or 0 only once the cell content turns out
	 * to be an AlignedLabel or an AlignedArea.
	 */
	private void HandleCellEditing (JTable CurrTable, Object CurrValue, int nRow, int nColumn)	{

		// Getting values for this cell directly from table
		// But there is the check if the table exists
		
		if (CurrTable == null) { // Just for further tests if the table exists

			log.debug("LDC-Editor: Table is null.");
			
			this.nColumn = -1;
			this.nRow = -1;
		} else {

			this.nColumn = nColumn;
			this.nRow = nRow;
		}
		
		log.debug("LDC-Editor: getTableCellEditorComponent: ");
				
		Object CurrCelldata = null;
		
		if (CurrValue instanceof CellData) { // We have a normal CellData object
				CurrCelldata = ((CellData) CurrValue).getObject ();
				// just for further logic
				nLabelOrArea = -1; 
				cellDataBackup = (CellData) CurrValue;
		} else {												
			log.debug("LDC-Editor: No celldata for getTableCellEditorComponent: ");
			// just for further logic
			nLabelOrArea = -1;
			cellDataBackup = null;
		}
		
		// Needed for the correct handling of the frame later on
		Container Parent = CurrTable.getParent ();
 
		// Getting the highest parent up to a Frame
		while (Parent != null) {
			
			Parent = Parent.getParent ();
			
			if (Parent instanceof JFrame) {
				break;
			}
		}
		
		if (Parent == null) {
			Parent = new JFrame (); // And do something, in order to avoid a null pointer exception
		}
		
		if (CurrCelldata instanceof AlignedLabel) { // We are handling a AlignedLabel
		
			log.debug("LDC-Editor: Returned an AlignedLabel");
			 
			AlignedLabel temp = (AlignedLabel) CurrCelldata;
			
			nLabelOrArea = 1; // just for further logic
			labelBackup = temp;
			
			int nColumnWidth = this.getColumnModel ().getColumn (nColumn).getWidth ();
			int nRowHeight = this.getRowHeight (nRow);
			
			log.debug("LDC-Editor: Editing font: " + temp.getFont ().getName ());
			
			FontDialog EditingFontDialog = new FontDialog ((JFrame) Parent, temp.getFont (),
					temp.getText (), temp.getForeground (), temp.getBackground (), 
					temp.GetAlignment (), nColumnWidth, nRowHeight);
			
			EditingFontDialog.SetTextFieldVisible (true);
			EditingFontDialog.SetBackgroundColorVisible (true);
			EditingFontDialog.SetHorizontalAlignmentVisible (true);
			
			EditingFontDialog.SetCellHeightVisible (true);
			EditingFontDialog.SetCellWidthVisible (true);
			
			EditingFontDialog.setTitle (szCellPropsDlgTitle);
			EditingFontDialog.pack ();
			
			int nReturnValue = EditingFontDialog.ShowDialog ();
			
			if (nReturnValue == 1) { // Someone pressed ok
				
				FontPropertiesPanel FontPanel = EditingFontDialog.GetFontPanel ();
				
				log.debug("LDC-Editor: Getting font from dialog getName: " + FontPanel.GetFont ().getName ());
				log.debug("LDC-Editor: Getting font from dialog getFontName: " + FontPanel.GetFont ().getFontName ());
				
				// Only apply the values if something has been changed
				if (temp.getFont ().equals (FontPanel.GetFont ()) == false || 
						temp.getText ().equals (FontPanel.GetTextContent ()) == false ||
						temp.getForeground ().equals (FontPanel.GetForegroundColor ()) == false ||
						temp.getBackground ().equals (FontPanel.GetBackgroundColor ()) == false ||
						temp.GetAlignment () != FontPanel.GetHorizontalAlignment () ||
						this.getRowHeight (nRow) != FontPanel.GetCellHeight () ||
						this.getColumnModel ().getColumn (nColumn).getWidth () != FontPanel.GetCellWidth ()) {

					SetNewValue (FontPanel.GetFont (), FontPanel.GetTextContent (), 
							FontPanel.GetForegroundColor (), FontPanel.GetBackgroundColor (), FontPanel.GetHorizontalAlignment (),
							FontPanel.GetCellWidth (), FontPanel.GetCellHeight ());
					
					// Notify the frame
					if (Parent instanceof ReportFrame) {
						((ReportFrame) Parent).SetModifiedFlag (true);
					}
				}
			}
		} else if (CurrCelldata instanceof AlignedArea) { // We are handling a AlignedArea
			
			log.debug("LDC-Editor: AlignedArea as object of CellData.");
			
			AlignedArea temp = (AlignedArea) CurrCelldata;	
			
			nLabelOrArea = 0; // just for further logic
			areaBackup = temp;
							
			int nColumnWidth = this.getColumnModel ().getColumn (nColumn).getWidth ();
			int nRowHeight = this.getRowHeight (nRow);
			
			FontDialog EditingFontDialog = new FontDialog ((JFrame) Parent, temp.getFont (),
					temp.getText (), temp.getForeground (), temp.getBackground (), 
					temp.GetAlignment (), nColumnWidth, nRowHeight);
			
			EditingFontDialog.SetTextFieldVisible (true);
			EditingFontDialog.SetBackgroundColorVisible (true);
			EditingFontDialog.SetHorizontalAlignmentVisible (true);
			
			EditingFontDialog.SetCellHeightVisible (true);
			EditingFontDialog.SetCellWidthVisible (true);
			
			EditingFontDialog.setTitle (szCellPropsDlgTitle);
			EditingFontDialog.pack ();
			
			int nReturnValue = EditingFontDialog.ShowDialog ();
			
			if (nReturnValue == 1) { // Someone pressed ok
				
				FontPropertiesPanel FontPanel = EditingFontDialog.GetFontPanel ();		
				
				// Only apply the values if something has been changed
				if (temp.getFont ().equals (FontPanel.GetFont ()) == false || 
						temp.getText ().equals (FontPanel.GetTextContent ()) == false ||
						temp.getForeground ().equals (FontPanel.GetForegroundColor ()) == false ||
						temp.getBackground ().equals (FontPanel.GetBackgroundColor ()) == false ||
						temp.GetAlignment () != FontPanel.GetHorizontalAlignment () ||
						this.getRowHeight (nRow) != FontPanel.GetCellHeight () ||
						this.getColumnModel ().getColumn (nColumn).getWidth () != FontPanel.GetCellWidth ()) {
			
					SetNewValue (FontPanel.GetFont (), FontPanel.GetTextContent (), 
							FontPanel.GetForegroundColor (), FontPanel.GetBackgroundColor (), FontPanel.GetHorizontalAlignment (),
							FontPanel.GetCellWidth (), FontPanel.GetCellHeight ());
					
					// Notify the frame
					if (Parent instanceof ReportFrame) {
						((ReportFrame) Parent).SetModifiedFlag (true);
					}
				}
			}
			// for any reason anything failed
		} else {
			
			log.debug("LDC-Editor: The wrong object in celldata. Returned null.");
			
			areaBackup = null;
			labelBackup = null;
		}
	}
	
	/**
	 * Keeps the total table width fixed: a width change in one column is taken from or given to
	 * another column. If the edited column is the last, the second-last column compensates;
	 * otherwise the last column does. For example, column 1 of 4 going from 100 to 120 gives nDiff
	 * = -20, so a last column of 80 becomes 60. The height change instead grows the table and its
	 * parent by the difference.
	 */
	private void SetCellSize (int nCurrCellWidth, int nNewCellWidth, int nCurrCellHeight, int nNewCellHeight) {
		
		// Read before setRowHeight below changes the table's height, so these are the sizes from
		// before the edit.
		int nCurrTableHeight = this.getHeight ();
		int nCurrTableWidth = this.getWidth ();
		
		if (nCurrCellWidth != nNewCellWidth) {
						
			// The width difference is compensated by the last (or second last) column
			
			int nLastCol = this.getColumnModel ().getColumnCount () - 1;
			
			if (nLastCol == nColumn) {
				
				log.debug("changed cell width of last column: " + 
						nCurrCellWidth + " to " + nNewCellWidth + ", Index: " + nColumn);
			
				// Adapt the last column				
				TableContext.getColumnWidths ()[nColumn] = nNewCellWidth;
				this.getColumnModel ().getColumn (nColumn).setMinWidth (nNewCellWidth);
				this.getColumnModel ().getColumn (nColumn).setMaxWidth (nNewCellWidth);
				this.getColumnModel ().getColumn (nColumn).setPreferredWidth (nNewCellWidth);
				
				// Not for tables which only have one column
				if (nColumn > 0) {
					
					// Neither compensating width goes below 0. Past that point, the total width
					// grows.
					int nDiff = nCurrCellWidth - nNewCellWidth;
					
					int nSecondLastCol = nLastCol - 1;
					
					int nWidthSecondLastCol = 
						this.getColumnModel ().getColumn (nSecondLastCol).getWidth () + nDiff;
					
					if (nWidthSecondLastCol < 0) {
						nWidthSecondLastCol = 0;
					}
					
					this.getColumnModel ().getColumn (nSecondLastCol).setMinWidth (nWidthSecondLastCol);
					this.getColumnModel ().getColumn (nSecondLastCol).setMaxWidth (nWidthSecondLastCol);
					this.getColumnModel ().getColumn (nSecondLastCol).setPreferredWidth (nWidthSecondLastCol);
					
					TableContext.getColumnWidths ()[nSecondLastCol] = nWidthSecondLastCol;
				}
			} else {
			
				log.debug("changed cell width: " + 
					nCurrCellWidth + " to " + nNewCellWidth + ", Index: " + nColumn);
			
				// Adapt the edited column				
				TableContext.getColumnWidths ()[nColumn] = nNewCellWidth;
				this.getColumnModel ().getColumn (nColumn).setMinWidth (nNewCellWidth);
				this.getColumnModel ().getColumn (nColumn).setMaxWidth (nNewCellWidth);
				this.getColumnModel ().getColumn (nColumn).setPreferredWidth (nNewCellWidth);
				
				// Don't do a thing for tables which only have one column
				if (nLastCol > 0) { 
					
					int nDiff = nCurrCellWidth - nNewCellWidth;
					
					log.debug("nDiff: " + nDiff);
					
					int nWidthLastCol = 
						this.getColumnModel ().getColumn (nLastCol).getWidth () + nDiff;
					
					if (nWidthLastCol < 0) {
						nWidthLastCol = 0;
					}
					
					this.getColumnModel ().getColumn (nLastCol).setMinWidth (nWidthLastCol);
					this.getColumnModel ().getColumn (nLastCol).setMaxWidth (nWidthLastCol);
					this.getColumnModel ().getColumn (nLastCol).setPreferredWidth (nWidthLastCol);
					
					TableContext.getColumnWidths ()[nLastCol] = nWidthLastCol;
				}
			}
		}
		
		if (nCurrCellHeight != nNewCellHeight) {
			
			int nHeightDiff = nNewCellHeight - nCurrCellHeight;
			
			// Adapt the cell size
			this.setRowHeight (nRow, nNewCellHeight);
			
			// Adapt the whole table size
			
			// Adapting the table itself
			int nNewTableHeight = nCurrTableHeight + nHeightDiff;
			Dimension NewTableSize = new Dimension (nCurrTableWidth, nNewTableHeight);
			
			// Adapting the size for later purposes
			TableContext.getRowHeights ()[nRow] = nNewCellHeight;
			
			this.setMinimumSize (NewTableSize);			
			this.setMaximumSize (NewTableSize);
			this.setPreferredSize (NewTableSize);
			
			// Adapting the parent
			
			Container Parent = getParent ();
			
			// Updating the former size
			Dimension CurrentSize = Parent.getSize ();
			
			// Old size of parent for resizing
			int nOldHeight = CurrentSize.height;
			
			// Setting the new size
			CurrentSize.height += nHeightDiff;
			Parent.setSize (CurrentSize);
			
			// Adapting the table internal size
			float HeightRelation = (float) CurrentSize.height / (float) nOldHeight;
			int nNewSizeY = (int) (TableContext.getSizeY () * HeightRelation);
			
			// Saving this new size
			TableContext.setSizeY (nNewSizeY);
	
			// Mutal resizing of all containers
			// will be done
			while (Parent != null) {

				Parent.validate ();
				Parent.repaint ();
				Parent = Parent.getParent ();
			}
			
			this.revalidate ();// Mutual revalidate
	        this.repaint (); // Mutual repaint
		}
	}
	
	/**
	 * If the resource bundle is missing, TextBundle stays null. "Cell properties" is the fallback
	 * text passed to LanguageLoader.
	 */
	private void InitLanguage (Locale LangLocale) {
		
		// Getting the ResourceBundle
		ResourceBundle TextBundle = null;
		
		// For bad access to resource file
		try {
			
			TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
		
		} catch (MissingResourceException Exc) {
			
			log.warn("Missing language file: ", Exc);
		}

		// The title of the cell properties dialog
		szCellPropsDlgTitle = LanguageLoader.GetText (TextBundle, "title.cellprop", "Cell properties");
	}

	// The CellData of the edited cell, written back to the model after editing
	private CellData cellDataBackup = null; 
	private AlignedLabel labelBackup = null;
	private AlignedArea areaBackup = null;
	/**
	 * -1 when the edited cell holds neither kind, 0 for an AlignedArea, 1 for an AlignedLabel.
	 */
	private int nLabelOrArea = -1;
	
	/**
	 * The cell last opened for editing; -1 before any double-click or when the table was null.
	 */
	private int nRow = -1;
	private int nColumn = -1;
	
	private String szCellPropsDlgTitle;
	
	private GenericTable TableContext;
    
    private static Log log = LogFactory.getLog("omt");

    private static final String LANG_RESOURCE = "language/webomt/FontPropertiesPanelBundle";    //$NON-NLS-1$
}
