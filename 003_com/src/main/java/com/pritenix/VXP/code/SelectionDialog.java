/*
 * Lets the user choose ODS categories for converting one file and lists the result files each
 * chosen category will produce. createDialogArea adds a checkbox for every category that
 * isCategoryIsAvailable accepts, which here is all of them. Checkboxes are packed into consecutive
 * slots counted by categoryCounter, and each stores its real category index as a string.
 * CategorySelectionListener receives this dialog, and refreshResultGroup rebuilds the result list
 * and enables Save only while a box is ticked. Save hands the tree adapter and this dialog to
 * ButtonConversionODSListener. The getters expose the file name, the destination folder, the temp
 * file name and the current units.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.ButtonConversionODSListener;
import com.pritenix.VXP.Control.CategorySelectionListener;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.Control.TreeSelectionAdapter;
import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SelectionDialog extends TitleAreaDialog {

	protected String szClose = vxpMessages.getString("Close");
	protected Button convertButton = null;
	
	public final int BUTTON_SAVE = 9998;
	protected final int BUTTON_CLOSE = 9999;
	private String szConverting = vxpMessages.getString("SelectionDialog.SelectedFile");
	private String selectFormat = vxpMessages.getString("SelectionDialog.SelectCategories");
	private String szResultingHeader = vxpMessages.getString("SelectionDialog.ResultFiles");
	protected String szSave = vxpMessages.getString("SelectionDialog.Save" );
	private String szSelectCategory = vxpMessages.getString("SelectionDialog.SelectCategory");
	
	private Composite area = null;
	protected Group resultGroup = null;
	/**
	 * Holds only the last result text created, because addToResultingGroup replaces it for every
	 * line.
	 */
	Text folderText = null;

	private Group selectionGroup = null;
	private Button[] categoryButton;
	
	private String fileName;
	private TreeSelectionAdapter treeSelectionAdapter;
	protected String destinationFolder;
	private String vxpTempfileName;
	/**
	 * Counts the checkboxes actually created. It is the upper bound for button indices and is at
	 * most ODSCategory.size().
	 */
	private int categoryCounter;

	public SelectionDialog( TreeSelectionAdapter treeSelectionAdapter, Shell shell, String szFilename, 
			String destinationFolder, String vxpTempfileName) {
		super(shell);
		this.destinationFolder = destinationFolder;
		fileName = szFilename;
		this.treeSelectionAdapter = treeSelectionAdapter;
		this.vxpTempfileName = vxpTempfileName;
	}
	
	@Override
	public void create() {
		super.create();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Eine Button convert anlegen mit der Beschriftung Speichern
		convertButton = createButton(parent, BUTTON_SAVE, szSave, true );
		// Without an adapter, the Save button has no action.
		if ( treeSelectionAdapter != null ) {
			convertButton.addSelectionListener( new ButtonConversionODSListener( treeSelectionAdapter, this ));
		}
		// Eine Button close anlegen mit der Beschriftung "schließen"
		Button closeButton = createButton(parent, BUTTON_CLOSE, szClose, true);
		closeButton.addSelectionListener(new SelectClose( this ));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		String szMessage = szConverting + " " + fileName;
		setTitle(szMessage);
        setMessage( selectFormat );
        
		area = new Composite(parent, SWT.NONE);
		// The same GridLayout object is reused for selectionGroup below, so the later settings
		// apply to both.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginLeft = 12;
		gridLayout.marginHeight = 12;
		area.setLayout(gridLayout);
		GridData gridData = new GridData();
		area.setLayoutData(gridData);

		selectionGroup = new Group(area, SWT.NONE);
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 12;
		gridLayout.marginWidth = 36;
		selectionGroup.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		selectionGroup.setLayoutData(gridData);
		selectionGroup.setText( szSelectCategory );
		// Sized for every category. Slots at or past categoryCounter stay null.
		categoryButton = new Button[ODSCategory.size()];
		categoryCounter = 0;
		for ( int i = 0; i < ODSCategory.size(); i++ ) {
			if ( isCategoryIsAvailable( i ) ) {
				// Button slots stay compact while categoryIndex keeps the real index. With
				// categories 0 to 3 and category 1 unavailable, buttons 0, 1 and 2 carry
				// categories 0, 2 and 3.
				addCategory( categoryCounter, i );
				categoryCounter++;			//der Zähler zählt nur die angebotenen Kategorien
			}
		}
		// Built after the checkboxes so it reflects their initial state, in which only odsFRF is
		// ticked.
		createResultGroup();
		area.pack();
		return area;
	}
	
	/**
	 * @param nCategory Index der ODS-Kategorie
	 * @return ob die Kategorie in diesem Kontext überhaupt angeboten wird.
	 */
	protected boolean isCategoryIsAvailable( int nCategory ) {
		// Hook that decides which categories are offered. Here every category is offered.
		return true;
	}	
/**
 * Ereugt die GUI
 * @param buttonIndex
 * @param categoryIndex
 */
	protected void addCategory( int buttonIndex, int categoryIndex ) {
		categoryButton[buttonIndex] = new Button(selectionGroup, SWT.CHECK );
		categoryButton[buttonIndex].setText( ODSCategory.categoryName( categoryIndex ));
		categoryButton[buttonIndex].setSelection(true);
		// Stores the category index as a decimal string, which createResultGroup parses back into
		// an int.
		categoryButton[buttonIndex].setData(String.format( "%d", categoryIndex ));
		String toolTip = "";
		// Joins the suffix names with ", " and no trailing separator. Two suffixes A and B give
		// "A, B", and an empty suffix array gives an empty tooltip.
		for ( int j = 0; j < ODSCategory.addOnUFFName(categoryIndex).length; j++ ) {
			toolTip += ODSCategory.addOnUFFName(categoryIndex)[j];
			if ( j < ODSCategory.addOnUFFName(categoryIndex).length - 1 ) { 		//nicht am Ende
				toolTip += ", ";
			}
		}
		categoryButton[buttonIndex].setToolTipText( toolTip );
		categoryButton[buttonIndex].addSelectionListener( new CategorySelectionListener ( this ));
		// After this, the odsFRF box is the only one ticked, and the other boxes lose the tick set
		// a few lines above.
		if ( categoryIndex == ODSCategory.ODSid.odsFRF.ordinal() ) {		//die Standard-Auswahl voreinstellen: odsFRF ist auf alle Fälle dabei!
			categoryButton[buttonIndex].setSelection(true);
		} else {
			categoryButton[buttonIndex].setSelection(false);
		}
	}
	
	/** 
	 * Creates and initializes the result container group.
	 */
	public void refreshResultGroup() {
		if ( resultGroup != null ) {
			// The old group is disposed first, so the new one becomes the last child of the area
			// and appears below the checkboxes.
			resultGroup.dispose();
			resultGroup = null;
		}
		createResultGroup();
		// ergo auch einen Anpassen-Aufruf des shells
		enabletransferButton();
		// Walks up to the dialog's shell and packs it so the window fits the new list.
		Composite current = resultGroup.getParent();
		while ( current != null ) {
			if ( current == area.getShell() ) break;
			current = current.getParent();
		}
		current.pack(true);
	}
	
/**
 * Aktiviert/Unterdrückt den Speichern-Button
 */
	private void enabletransferButton() {
		if ( convertButton != null ) {
			boolean bAnyButtonSelected = false;
			// Iterates over every category, but indices at or past categoryCounter count as
			// unselected, so only created boxes matter.
			for ( int i = 0; i < ODSCategory.size(); i++ ) {
				if ( buttonIsSelected (i )) {
					bAnyButtonSelected = true;
				}
			}
			if ( ! bAnyButtonSelected ) {
				convertButton.setEnabled(false);
			} else {
				convertButton.setEnabled(true);
			}
		}
	}
	/**
	 * Alle Category-Dateien mit den richtigen Pfaden anlegen
	 * Erzeugt die GUI
	 */
	protected void createResultGroup() {
			// Creates a new group on every call. refreshResultGroup disposes the previous one
			// before calling this.
			resultGroup = new Group(area, SWT.NONE);
		resultGroup.setText( szResultingHeader );
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 6;
		layout.marginWidth = 36;
		resultGroup.setLayout(layout);
		GridData gridData = new GridData();
		resultGroup.setLayoutData(gridData);

		// Cuts the name at the first dot, so "run.2.vxp" becomes "run". A name with no dot is kept
		// whole.
		int index = fileName.indexOf( "." );
		String fileNameOhneExt = index < 0 ? fileName : fileName.substring( 0, index );
		for ( int i = 0; i < categoryCounter; i++ ) {
			if ( buttonIsSelected(i)) {
				// Turns the stored decimal string back into the category index.
				addToResultingGroup ( fileNameOhneExt, new Integer( ButtonData( i )));
			}
		}
	}
	/**
	 * Zeigt die resultierenden Dateien einer Kategorie an
	 * @param fileNameOhneExt
	 * @param categoryIndex
	 */
	protected void addToResultingGroup( String fileNameOhneExt, int categoryIndex )  {
		// Adds one disabled, read-only line per suffix, each showing destinationFolder + separator
		// + base name + suffix.
		for ( int j = 0; j < ODSCategory.addOnUFFName(categoryIndex).length; j++ ) {
			folderText = new Text(resultGroup, SWT.READ_ONLY);
			folderText.setEnabled(false);
			String szDir = destinationFolder + java.io.File.separator + fileNameOhneExt + ODSCategory.addOnUFFName(categoryIndex)[j];
			folderText.setText(szDir);
			GridData dataT = new GridData();
			dataT.horizontalAlignment = GridData.BEGINNING;
			dataT.verticalAlignment = GridData.BEGINNING;
			dataT.grabExcessHorizontalSpace = true;
			folderText.setLayoutData(dataT);
		}
	}	
	
	/**
	 * Returns null before the checkboxes exist or for indices past categoryCounter. Otherwise it
	 * returns the category index as a string.
	 */
	public String ButtonData ( int i ) {
		if ( categoryButton == null ) return null;
		if ( i >= categoryCounter ) return null;
		return (String) categoryButton[i].getData();
	}
	/**
	 * @return die maximale Zahl an Buttons, die es geben kann
	 */
	public int buttonCount() {
		// Returns the total number of categories, not categoryCounter. Loops up to this value rely
		// on buttonIsSelected returning false, and ButtonData returning null, for slots that were
		// not created.
		return ODSCategory.size();
	}
	
	/**
	 * Ist der i.te Button in der Gruppe gesetzt?
	 * @param i Index des Button der Gruppe: obere Index ist categoryCounter, nicht < number of odsCategories
	 */
	public boolean buttonIsSelected( int i ) {
		// Slots past categoryCounter report unselected instead of touching the null array entries.
		if ( i >= categoryCounter ) return false;
		return categoryButton[i].getSelection();
	}
	
	/**
	 * @param i Index des Button der Gruppe: obere Index ist categoryCounter, nicht < number of odsCategories
	 * @return den Namen des Buttons der Gruppe
	 */
	public String buttonName(  int i ) {
		if ( i >= categoryCounter ) return null;
		return categoryButton[i].getText();
	}

	public String getTempfileName() {
		return vxpTempfileName;
	}
	public String getFilename() {
		return fileName;
	}
	public String getPcFolder() {
		return destinationFolder;
	}

	
/**
 * 
 * @return die Einheiten der Meßkette, die dem Meßbaum zugrundeliegen
 */
	public CurrentUnits getCurrentUnits() {
		// Returns null when no tree adapter was given.
		if ( treeSelectionAdapter != null ) {
			return treeSelectionAdapter.getCurrentUnits();
		}
		return null;
	}

}
