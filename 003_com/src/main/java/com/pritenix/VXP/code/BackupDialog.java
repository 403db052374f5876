/*
 * Builds a JFace title-area dialog where the user ticks which data categories to back up and sees
 * the destination folder read from VXPProperties, with a browse button beside it. The constructor
 * turns the category numbers into labels. createDialogArea then builds one check box per category
 * and the destination group, and the button bar adds backup and close buttons whose listeners
 * receive this dialog. Callers read the choices back through buttonCount, buttonIsSelected,
 * buttonName and ButtonData, and push a chosen file name in through refreshDestination.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.ButtonBackupListener;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.Control.SelectDirectory;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.VXPProperties;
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

public class BackupDialog
		extends TitleAreaDialog
 		{

	/**
	 * Category numbers kept in nCategory and attached to each check box as its data.
	 */
	public static final int BACKUP_SETTINGS= 0;
	public static final int BACKUP_RESULTS= 1;

	protected String szClose= vxpMessages.getString("Close");

	protected Shell shell= null;
	protected Button transferButton= null;
	/**
	 * These are custom IDs rather than the standard OK and Cancel IDs, and the overridden button
	 * bar creates only these two buttons, so no default close handling runs and both actions
	 * depend on the attached listeners.
	 */
	protected final int BUTTON_BACKUP= 9998;
	protected final int BUTTON_CLOSE= 9999;
	private String szDestination= vxpMessages.getString("Destination");
	private final String szBrowseFor= vxpMessages.getString("BrowseForDestination");
	private String szBackup= vxpMessages.getString("Backup");
	private String szLongTime= vxpMessages.getString("AttentionLongTime");
	private String szSelectCategory= vxpMessages.getString("BackupDialog.selectCategory");
	/**
	 * This order fixes the order of szCategory and of the check boxes. A value with no case in the
	 * constructor's switch would leave a null label.
	 */
	private int[] nCategory= { 0,1};
	private String[] szCategory;

	private Composite area= null;
	private Group destinationGroup= null;
	Text folderText= null;
	private Button browseButton= null;
	private Group selectionGroup= null;
	private Communicate comm= null;
	private Button[] categoryButton;

	public BackupDialog(Shell parentShell, Communicate comm) {
		super(parentShell);
		shell= parentShell;
		this.comm= comm;
		// Maps each category number to its label, so 0 gives the settings text and 1 the results
		// text.
		szCategory= new String[nCategory.length];
		for (int i= 0; i < szCategory.length; i++) {
			switch (nCategory[i]) {
				case BACKUP_SETTINGS:
					szCategory[i]= vxpMessages.getString("BackupDialog.settings");
					break;
				case BACKUP_RESULTS:
					szCategory[i]= vxpMessages.getString("BackupDialog.results");
					break;
			}
		}
	}

	@Override
	public void create() {
		super.create();
	}

	/*
	 * We need to create two buttons here: 'close' and 'transfer'
	 */
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		transferButton= createButton(parent, BUTTON_BACKUP, szBackup, true);
		transferButton.addSelectionListener(new ButtonBackupListener(shell, this));
		Button closeButton= createButton(parent, BUTTON_CLOSE, szClose, true);
		closeButton.addSelectionListener(new SelectClose(this));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Without a Communicate object the title shows the placeholder "ID" instead of a value
		// read from the device.
		String szID= "ID";
		if (comm != null)
			szID= comm.readVXPID();

		// The title becomes the backup word, the device name and the ID, separated by single
		// spaces.
		String szMessage= szBackup + " " + FixMembers.szDeviceName + " " + szID;
		setTitle(szMessage);
		setMessage(szLongTime);

		area= new Composite(parent, SWT.NONE);
		GridLayout gridLayout= new GridLayout();
		
		gridLayout.marginLeft= 12;
		gridLayout.marginHeight= 12;
		area.setLayout(gridLayout);
		GridData gridData= new GridData();

		area.setLayoutData(gridData);
		selectionGroup= new Group(area, SWT.NONE);
		// The same GridLayout instance already set on area is reused here, so these column,
		// spacing and margin values apply to area as well.
		gridLayout.numColumns= 1;
		gridLayout.verticalSpacing= 24;
		gridLayout.marginWidth= 36;
		selectionGroup.setLayout(gridLayout);
		gridData= new GridData(GridData.FILL_HORIZONTAL);
		selectionGroup.setLayoutData(gridData);
		selectionGroup.setText(szSelectCategory);
		categoryButton= new Button[szCategory.length];

		for (int i= 0; i < szCategory.length; i++) {
			categoryButton[i]= new Button(selectionGroup, SWT.CHECK);
			categoryButton[i].setText(szCategory[i]);
			// Every category starts ticked, so by default all categories are backed up.
			categoryButton[i].setSelection(true);
			// The int is autoboxed to an Integer, so ButtonData later returns "0" or "1".
			categoryButton[i].setData(nCategory[i]);
		}
		createDestinationGroup();
		area.pack();
		return area;
	}

	public void refreshDestination(String zipFileName) {
		folderText.setText(zipFileName);
		// repaint the window
		Composite current= folderText.getParent();
		// Climbs the parent chain to the dialog's own shell, then pack(true) recomputes sizes so
		// the window fits the new path.
		while (null != current && current != area.getShell()) {
			current= current.getParent();
		}
		current.pack(true);
	}

	protected void createDestinationGroup() {
		// The null checks let this method run again without duplicating widgets; on a repeat call
		// only the texts and layout data are reset.
		if(destinationGroup==null)
			destinationGroup= new Group(area, SWT.NONE);
		destinationGroup.setText(szDestination);

		GridLayout layout= new GridLayout();
		layout.numColumns= 2;

		destinationGroup.setLayout(layout);
		GridData gridData= new GridData();

		destinationGroup.setLayoutData(gridData);
		if (folderText == null)
			folderText= new Text(destinationGroup, SWT.READ_ONLY);
		// The folder text is refreshed from the stored property on every call.
		String szDir= VXPProperties.getPCDestinationFolder();
		folderText.setText(szDir);
		GridData dataT= new GridData();
		dataT.horizontalAlignment= GridData.BEGINNING;
		dataT.verticalAlignment= GridData.BEGINNING;
		dataT.grabExcessHorizontalSpace= true;
		folderText.setLayoutData(dataT);
		if(browseButton==null){
			browseButton= new Button(destinationGroup, SWT.PUSH);
			// The listener is added only when the button is created, so repeat calls never stack
			// listeners.
			browseButton.addSelectionListener(new SelectDirectory(shell,this));
		}
		browseButton.setToolTipText(szBrowseFor);
		browseButton.setText("....");
		browseButton.setFont(shell.getFont());
		GridData dataB= new GridData();
		dataB.horizontalAlignment= GridData.END;
		dataB.grabExcessHorizontalSpace= true;
		dataB.verticalAlignment= GridData.CENTER;
		browseButton.setLayoutData(dataB);
	}

	/**
	 * Returns null before createDialogArea has built the check boxes, or for an index past the
	 * end.
	 */
	public String ButtonData(int i) {
		if (categoryButton == null)
			return null;
		if (i >= categoryButton.length)
			return null;
		// the button data holds the category number as an Integer
		Object data= categoryButton[i].getData();
		return data == null ? null : data.toString();
	}

	public int buttonCount() {
		// The count comes from the labels, so it is available even before the widgets exist.
		return szCategory.length;
	}

	public boolean buttonIsSelected(int i) {
		if (i >= categoryButton.length)
			return false;
		return categoryButton[i].getSelection();
	}

	public String buttonName(int i) {
		if (i >= categoryButton.length)
			return null;
		return categoryButton[i].getText();
	}
}
