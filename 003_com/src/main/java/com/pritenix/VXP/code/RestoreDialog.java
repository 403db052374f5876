/*
 * Lets the user pick a zip file and tick categories to restore. createDialogArea first tries to
 * read the device ID through Communicate for the title. It then builds a source row with a
 * read-only path, prefilled by FindAZipFile, and a browse button wired to SelectZipFile. Below it
 * goes one checkbox per category, and each checkbox stores the device directory name for that
 * category as its data. refreshDestination replaces the path and repacks the shell. The Restore
 * button hands the parent shell and this dialog to ButtonRestore, and the public accessors expose
 * the selection once the dialog area exists.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.ButtonRestore;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.Control.SelectZipFile;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.vxpMessages;

import java.io.File;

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

public class RestoreDialog extends TitleAreaDialog {
	
	protected String szClose = vxpMessages.getString("Close");
	/**
	 * This is the parent shell. It is passed to Communicate and to the listeners, and its font is
	 * used by the browse button.
	 */
	protected Shell shell = null;
	protected Button transferButton = null;
	
	/**
	 * createButtonsForButtonBar does not call super, so these two custom ids are the only buttons,
	 * and their actions come from their listeners.
	 */
	protected final int BUTTON_BACKUP = 9998;
	protected final int BUTTON_CLOSE = 9999;
	
	private String szSource = vxpMessages.getString("RestoreDialog.Source");
	private final String szBrowseFor = vxpMessages.getString("RestoreDialog.BrowseForSource");
	private String szRestore = vxpMessages.getString("Restore");
	private String szLongTime = vxpMessages.getString("AttentionLongTime");
	private String szSelectCategory = vxpMessages.getString("BackupDialog.selectCategory");
	private String[] szCategory = { vxpMessages.getString("BackupDialog.settings"),
									vxpMessages.getString("BackupDialog.results"),
									};
	/**
	 * Runs parallel to szCategory: entry i is the data for the checkbox labelled szCategory[i].
	 * The loop runs over szCategory.length, so both arrays must stay the same length.
	 */
	private String[] szDeviceDirectory = {
									".VIBXpert",
									"mmresults" };
	
	private Composite area = null;
	private Group sourceGroup = null;
	private Text folderText = null;
	private Button browseButton = null;

	private Group selectionGroup = null;
	private Button[] button;
	private String szSelectedZip;

	public RestoreDialog(Shell shell){
		super(shell);
		this.shell = shell;
	}
	
	@Override
	public void create() {
		super.create();
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Eine Button transferButton anlegen mit der Beschriftung Restore
		transferButton = createButton(parent, BUTTON_BACKUP, szRestore, true );
		transferButton.addSelectionListener( new ButtonRestore( shell, this));
		// Eine Button close anlegen mit der Beschriftung "schließen"
		Button closeButton = createButton(parent, BUTTON_CLOSE, szClose, true);
		closeButton.addSelectionListener(new SelectClose( this ));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		String szID = "";
		Communicate comm = new Communicate(shell);
		// The ID is only read when device communication initializes. Otherwise the title ends with
		// an empty ID.
		if ( comm.deviceCommInitialized( true )) {
			szID = comm.readVXPID();
		}
		String szMessage = szRestore + " " + FixMembers.szDeviceName + " " + szID;
		setTitle(szMessage);
        setMessage( szLongTime );
        
		area = new Composite(parent, SWT.NONE);
		// This GridLayout object is also given to selectionGroup below, so the column, spacing and
		// width changes made there affect the area as well.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginLeft = 12;
		gridLayout.marginHeight = 12;
		area.setLayout(gridLayout);
		GridData gridData = new GridData();
		area.setLayoutData(gridData);

		createSourceGroup();
		
		selectionGroup = new Group(area, SWT.NONE);
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 24;
		gridLayout.marginWidth = 36;
		selectionGroup.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		selectionGroup.setLayoutData(gridData);
		selectionGroup.setText( szSelectCategory );
		// Every category checkbox starts out ticked.
		button = new Button[szCategory.length];
		for ( int i = 0; i < szCategory.length; i++ ) {
			button[i] = new Button(selectionGroup, SWT.CHECK );
			button[i].setText( szCategory[i] );
			button[i].setSelection(true);
			button[i].setData( szDeviceDirectory[i] );		//z.B. "mmresults"
		}
		return area;
	}
	
	/**
	 * Übernimmt den gewählten Zip-Dateinamen und passt die Shell an.
	 */
	public void refreshDestination( String zipFileName ) {
		folderText.setText( zipFileName );
		Composite current = folderText.getParent();
		// Walks up from the text to the dialog's shell and packs it, so the shell grows or shrinks
		// to fit the new path.
		while ( current != null ) {
			if ( current == area.getShell() ) break;
			current = current.getParent();
		}
		current.pack(true);
	}
	
	/** 
	 * Creates and initializes the main source container group.
	 */
	protected void createSourceGroup() {
		// source container group
		if (sourceGroup == null) {
			sourceGroup = new Group(area, SWT.NONE);
		}
		sourceGroup.setText(szSource);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sourceGroup.setLayout(layout);
		GridData gridData = new GridData();
		sourceGroup.setLayoutData(gridData);
		Composite textComposite = new Composite(sourceGroup, SWT.NONE);
		textComposite.setLayout(new GridLayout());
		// A disabled composite greys out the path text and blocks input, so the path can only
		// change through the browse button.
		textComposite.setEnabled(false);
		
		// folderText
		if (folderText == null) {
			folderText = new Text(textComposite, SWT.READ_ONLY);
		}
		// Prefills the path with the first zip file found in the configured folder, or with the
		// folder itself when no zip is found.
		szSelectedZip = FindAZipFile( VXPProperties.getPCDestinationFolder() );
		folderText.setText( szSelectedZip );
		GridData dataT = new GridData();
		dataT.horizontalAlignment = GridData.BEGINNING;
		dataT.verticalAlignment = GridData.BEGINNING;
		dataT.grabExcessHorizontalSpace = true;
		folderText.setLayoutData(dataT);
		
		// browseButton
		if (browseButton == null) {
			browseButton = new Button(sourceGroup, SWT.PUSH);
			// The listener is attached only when the button is first created, so later calls do
			// not add it again.
			browseButton.addSelectionListener( new SelectZipFile( shell, this ));
		} 
		browseButton.setToolTipText( szBrowseFor ); // als Tippsy
		browseButton.setText("....");
		browseButton.setFont(shell.getFont());
		GridData dataB = new GridData();
		dataB.horizontalAlignment = GridData.END;
		dataB.grabExcessHorizontalSpace = true;
		dataB.verticalAlignment = GridData.CENTER;
		browseButton.setLayoutData(dataB);
	}
	
	/**
	 * Gibt das erste passende zip-File zurück, sonst das Suchverzeichnis
	 */
	private String FindAZipFile( String searchDir ) {
		// If searchDir itself names a file ending in "zip", that file is returned. The match is
		// case-sensitive and needs no dot, so "a.ZIP" does not match but "backupzip" does.
		File zipfile = new File( searchDir );
		if ( zipfile.isFile() && zipfile.getName().endsWith("zip")) {
			return zipfile.getAbsolutePath();
		}
		// listFiles returns null when searchDir is not a readable directory, and the directory is
		// then treated as having no files. The first match is taken in the order listFiles
		// returns.
		File[] filesInDir = zipfile.listFiles();
		if ( filesInDir != null ) {
			for  ( int i = 0; i < filesInDir.length; i++ ) {
				if ( filesInDir[i].isFile() && filesInDir[i].getName().endsWith("zip") ) {
					return filesInDir[i].getAbsolutePath();
				}
			}
		}
		// For "C:\data" holding only a.txt, no match is found and "C:\data" is returned unchanged.
		return searchDir;
	}
	
	
	public String ButtonData ( int i ) {
		// Returns null before createDialogArea has run and for indices past the end. Otherwise it
		// returns the device directory name, such as an entry of szDeviceDirectory.
		if ( button == null ) return null;
		if ( i >= button.length ) return null;
		return (String) button[i].getData();
	}
	/**
	 * @return die maximale Zahl an Buttons, die es geben kann
	 */
	public int buttonCount() {
		// Taken from the labels, so it is available even before any checkbox exists.
		return szCategory.length;
	}
	
	/**
	 * Ist der i.te Button in der Gruppe gesetzt?
	 */
	public boolean buttonIsSelected( int i ) {
		// Requires createDialogArea to have created the checkboxes.
		if ( i >= button.length ) return false;
		return button[i].getSelection();
	}
	
	public String buttonName(  int i ) {
		if ( i >= button.length ) return null;
		return button[i].getText();
	}

	/**
	 * Gibt den ausgewählten Pfad zurück
	 */
	public String getZipFileName() {
		// Holds either a zip path or the fallback folder. It is null only if the source group was
		// never built.
		if ( folderText != null ) {
			return folderText.getText();
		}
		return null;
	}
}
