/*
 * Builds a dialog that shows the files of a FileListe as a tree under one root item. It has
 * transfer, delete and close buttons, plus a read-only destination folder with a browse button.
 * createDialogArea fills the tree recursively from the list, and the iconID file type decides
 * single or multiple selection, the filter and the hint message. When the list is empty it shows a
 * notice and disables the tree, and no destination group is built. Listeners from the Control
 * package are attached to the buttons and tree, and public methods such as getSelection,
 * refreshAfterDelete, refreshDestination and enableButtons serve them.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.ResultUploadListenerCSV;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.Control.SelectDirectory;
import com.pritenix.VXP.Control.SelectHelp;
import com.pritenix.VXP.Control.TreeDeleteAdapter;
import com.pritenix.VXP.Control.TreeSelectionAdapter;
import com.pritenix.VXP.Control.TreeSelectionListener;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.vxpMessages;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class FileTransferDialog extends TitleAreaDialog  {
	
	protected String szClose	= vxpMessages.getString("Close");
	protected String szGet	= vxpMessages.getString("transfer");
	protected String szDelete	= vxpMessages.getString("delete");
	private String szNoFileFound	= vxpMessages.getString("noFilesFound");
	private String szInfo	= vxpMessages.getString("Info");
	
	protected Shell shell = null;
	protected Button deleteButton = null;
	protected Button transferButton = null;
	protected int iconID;

	/**
	 * Custom button ids passed to createButton; getButton(BUTTON_CLOSE) finds the close button
	 * again later by its id.
	 */
	protected final int BUTTON_DELETEFILE = 9997;
	protected final int BUTTON_GETFILE = 9998;
	protected final int BUTTON_CLOSE = 9999;
	private String szSelectFiles = vxpMessages.getString("selectFiles");
	private String szSingleOrMultiple = vxpMessages.getString("SingleOrMultiple");
	private String szSelectFileAddOn = vxpMessages.getString("FileTransferDialog.KeepFolderStructureInMind");
	private String szRootName = vxpMessages.getString("Data");
	private String szDestination = vxpMessages.getString("Destination");
	private final String szBrowseFor = vxpMessages.getString("BrowseForDestination");
	/**
	 * Extension prefixes accepted in CSV dialogs; a file is listed when the text after its last
	 * dot starts with one of them.
	 */
	private String[] szAllowedSB2Extension = 
		{"sr__ph", "dr__ph", "srba", "drba" , "sr__tr" , "dr__bt" };

	Tree fileTree = null;
	private Composite area = null;
	/**
	 * Width hint shared by the tree group and the destination group; the tree itself gets 24 less,
	 * 336.
	 */
	private int width = 360;
	private Group destinationGroup = null;
	private Text folderText = null;
	private Button browseButton = null;
	private Group treeGroup = null;
	private TreeItem rootItem = null;
	private FileListe fileListe = null;
	/**
	 * When true, folder entries become tree items and are filled by recursion; when false, folders
	 * are left out of the tree.
	 */
	private boolean bRekursiv = true;
	
	public FileTransferDialog(Shell parentShell, 
								FileListe files, 
								String rootName, 
								int iconID) {
		
		super(parentShell);
		shell = parentShell;
		fileListe = files;
		// Replaces the default root text read from the messages.
		this.szRootName = rootName;
		this.iconID = iconID;
		
	}
	
 
	  /**
	   * Create contents of the dialog.
	   */
  @Override
public void create() {

	    super.create();

	  }
 
  /**
   * Create contents of the button bar.
   * @param parent
   */
  @Override
protected void createButtonsForButtonBar(Composite parent) {
	  transferButton = createButton(parent, BUTTON_GETFILE, szGet,
		        true);
	  // CSV dialogs get their own transfer listener; every other type uses the tree selection
	  // adapter.
	  if (iconID == DoFile.FILE_CSV){
		  transferButton.addSelectionListener(new ResultUploadListenerCSV(shell, this));  
	  } else {
		  transferButton.addSelectionListener(new TreeSelectionAdapter(shell, this));
	  }
	  // Transfer and delete start disabled; enableButtons can turn them on.
	  transferButton.setEnabled(false);
	  deleteButton = createButton(parent, BUTTON_DELETEFILE, szDelete,
	        true);
	  deleteButton.addSelectionListener(new TreeDeleteAdapter(shell, this));  
	  deleteButton.setEnabled(false);
	  Button closeButton = createButton(parent, BUTTON_CLOSE, szClose,
	        true);
	  closeButton.addSelectionListener(new SelectClose(this));
	  
  }
  
  public void enableButtons(boolean enable){
	  // Only enabling is acted on; a false argument returns without touching any button.
	  if (!enable){
		  return;
	  }
	  
	  Button closeButton = this.getButton(BUTTON_CLOSE);
	  Button [] buttons  = { transferButton, 
			  	 deleteButton, 
			  	 closeButton,
			  	 browseButton };
	  
	  // Buttons may be null (browse is only made with the destination group) or already disposed,
	  // so each is checked first.
	  for (Button aButton : buttons) {
		  if (aButton != null){
			  if (!aButton.isDisposed()){
				  aButton.setEnabled(enable);
			  }
		  }
	  }
	  
	  
  }
  
	  @Override
	protected Control  createDialogArea(Composite parent) {
		  
	   area = new Composite(parent, SWT.NONE);
	   GridLayout gridLayout = new GridLayout();
	   gridLayout.marginLeft = 12;
	   gridLayout.marginHeight=12;
	   area.setLayout(gridLayout); 

	    treeGroup = new Group(area, SWT.NONE);
	    treeGroup.setLayout(new GridLayout());
	    GridData gridData = new GridData();
	    gridData.widthHint = width;
	    gridData.heightHint = 300;
	    treeGroup.setLayoutData(gridData);
	    treeGroup.setText(FixMembers.szDeviceName);
	    
	    // createFileTree disables treeGroup when no files are found, and then the destination
	    // group is not built.
	    createFileTree();
	    if (treeGroup.isEnabled()){
	    	createDestinationGroup();
	    }
	    
	    area.pack();
	    
	    return area;
	  }
	  
	  /**
	   * Re-runs createDestinationGroup, which reuses the existing widgets and only refreshes the
	   * folder text. It then puts the group back at its old bounds, so the pack inside that call
	   * does not move or resize it.
	   */
	  public void refreshDestination(){
		  if (destinationGroup == null) return;
		  if (destinationGroup.isDisposed()) return;
		  Rectangle rect = destinationGroup.getBounds();
		  createDestinationGroup();
		  destinationGroup.setBounds(rect);
	  }
	  
	  public void deselectAllItems(){
		  if (!fileTree.isDisposed()){
			  fileTree.deselectAll();
		  }
	  }
	  
	  public void refreshAfterDelete(){
		  
		  // Expects at least one selected item, since the first one's parent is read before
		  // disposal and shown afterwards; a top-level selection falls back to the root item.
		  TreeItem[] items = getSelection();
		  TreeItem parentItem = items[0].getParentItem();
		  for (int i = 0; i < items.length; i++) {
			// Disposing an earlier selected item may already have removed a later selected
			// descendant.
			if (items[i].isDisposed()) continue;
			disposeItems(items[i]);
		  }
		  if (parentItem == null){
			  fileTree.showItem(rootItem);
		  } else {
			  fileTree.showItem(parentItem);
		  }

		  
	  }
	  
	  public TreeItem[] getSelection(){
		  if (fileTree == null) return null;
		  if (fileTree.isDisposed()) return null;
		  return fileTree.getSelection();
	  }
	  
	  /**
	   * After createFileTree the first top-level item is the root item.
	   */
	  public TreeItem getFirstTreeItem(){
		  if (fileTree == null) return null;
		  return fileTree.getItem(0);
	  }
	  
	  public String getBaseFolder(){


		  return fileListe.getRootDir();
	  }

	  protected void createDestinationGroup() {

		  // Each widget is made only once, so repeated calls from refreshDestination just update
		  // the folder text.
		  if (destinationGroup == null){
			  destinationGroup = new Group(area, SWT.NONE);
			  
			  destinationGroup.setText(szDestination);
			  GridLayout layout = new GridLayout();
			  layout.numColumns = 2; 
			  destinationGroup.setLayout(layout);
			  GridData gridData = new GridData();
			  gridData.widthHint = width;
			  gridData.grabExcessHorizontalSpace = true;
			  destinationGroup.setLayoutData(gridData); 
		  }
		  
		  if (folderText == null){
			  folderText = new Text(destinationGroup, SWT.READ_ONLY);  
		  }
		  // shorten long paths from the left, folder by folder
		  String szDir = VXPProperties.getPCDestinationFolder();
		  // Starts at 1 so the loop is entered. It ends when the path fits in 48 characters or no
		  // backslash follows the first character. Each pass drops the leading folder and prefixes
		  // "...", so a long "C:\Data\Export\..." becomes "...Data\Export\...". After that, the
		  // first backslash found always lies past the dots.
		  int index = 1;
		  while (szDir.length() > 48 && index > 0) {
			index = szDir.indexOf("\\");
			if (index > 0){
				String szShortDir =	  szDir.substring(index + 1);
				szDir = "..." + szShortDir;
			}
		  }
		  
		  folderText.setText(szDir);       
		  GridData dataT = new GridData();
		  dataT.horizontalAlignment = GridData.BEGINNING;
		  dataT.verticalAlignment = GridData.BEGINNING;
		  dataT.grabExcessHorizontalSpace = true;
		  folderText.setLayoutData(dataT);        
		  
		  if (browseButton == null){
			  browseButton = new Button(destinationGroup, SWT.PUSH);
			  browseButton.addSelectionListener(new SelectDirectory(shell, this));
			  browseButton.setToolTipText(szBrowseFor);
			  browseButton.setText("....");
			  browseButton.setFont(shell.getFont());
			  GridData dataB = new GridData();
			  dataB.horizontalAlignment = GridData.END;
			  dataB.grabExcessHorizontalSpace = true;
			  dataB.verticalAlignment = GridData.CENTER;
			  browseButton.setLayoutData(dataB);    
		  }

		  destinationGroup.pack();
	  }
	  
	  /**
	   * Returns the first configured extension, or null when there is no list, no extension array,
	   * or the first entry is the wildcard "*". A non-null result makes filterOhneExtension hide
	   * extensions.
	   */
	  public String getExtension(){
		  if (fileListe != null) {
			  if ((fileListe.extensions != null) &&  
					(fileListe.extensions[0].compareTo("*") != 0)
				) {
				  return fileListe.extensions[0];
			}
		}
		  return null;
	  }
	  
	  private void createFileTree() {

		  int arguments = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL;
		  // these file types allow selecting several files at once
		  switch (iconID){
		  case DoFile.FILE_PDF:
		  case DoFile.FILE_SCREENSHOT: 
		  case DoFile.FILE_CSV: 
		  case DoFile.FILE_SOUND: 
			  arguments = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL;
			  break;
	
		  default:	  
		  }
		  
		  fileTree = new Tree(treeGroup, arguments);
		  setLayoutFileTree();
		  setRootItemFileTree();
		  setTitle(szSelectFiles);
		  setMessageFileTree();
		  // True when the top-level list has any entry, even if filtering then added no file item.
		  boolean bResult = fillTableColumns(rootItem, "");
		  if (bResult){
			  // Selecting each top-level child, then the root, and then clearing the selection
			  // leaves nothing selected when the selection listener is attached.
			  for (TreeItem oneItem : rootItem.getItems()) {
				  fileTree.setSelection(oneItem);
			  }
			  fileTree.setSelection(rootItem);
			  fileTree.deselectAll();
			  fileTree.pack();
			  treeGroup.pack();
			  fileTree.addSelectionListener(new TreeSelectionListener(this, fileTree));
			  fileTree.addHelpListener(new SelectHelp(shell.getShell()));
		  } else {
			  // Empty or missing list: informs the user and disables both the tree and its group,
			  // which createDialogArea then checks.
			  MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
			  box.setText(szInfo);
			  box.setMessage(szNoFileFound);
			  box.open();  
			  fileTree.setEnabled(false);
			  treeGroup.setEnabled(false);
		  }
		  
		  
		  
	    
	  }
	  
	  private void setMessageFileTree(){
		  
		  // PDF and screenshot dialogs, which allow multiple selection, get the single-or-multiple
		  // hint. CSV, sound, UFF and I32 get the folder-structure hint, and other types get no
		  // message.
		  switch (iconID){   
		  case DoFile.FILE_PDF: 
		  case DoFile.FILE_SCREENSHOT:
			  setMessage(szSingleOrMultiple);
			  break;
			  
		  case DoFile.FILE_CSV: 
		  case DoFile.FILE_SOUND:
		  case DoFile.FILE_UFF:
		  case DoFile.FILE_I32:
			  setMessage(szSelectFileAddOn);
			  break;
		  default: 
		  }
		  
	  }
	  
	  private void setLayoutFileTree(){
		    
		    GridLayout gridLayout = new GridLayout();
		    fileTree.setLayout(gridLayout);
		    GridData gridData = new GridData();
		    gridData.widthHint = (width - 24);
		    gridData.heightHint = 276;
		    gridData.horizontalAlignment = GridData.CENTER;
		    gridData.verticalAlignment = GridData.CENTER;
		    fileTree.setLayoutData(gridData);

		}
	  
	  private void setRootItemFileTree(){
		    
		    rootItem = new TreeItem(fileTree, SWT.NONE);
		    rootItem.setText(szRootName);
		    
		    Image icon = FixMembers.images.getImage(Images.ImageID.ciClosedFolder);
		    rootItem.setImage(icon);
		    // Item data marks the kind: false for folders including the root, true for file items.
		    rootItem.setData(Boolean.valueOf (false));
		    rootItem.setExpanded(false); 

		}

	
	  /**
	   * Adds the entries of dirName under parentItem and recurses into each subfolder with the
	   * path extended by a backslash, e.g. "" then "\Run1" then "\Run1\A". Returns true when the
	   * list for dirName is non-empty.
	   */
	  private boolean fillTableColumns(TreeItem parentItem, String dirName){
		    
		    String fileName; 
		    TreeItem item = null;
		    Image icon = FixMembers.images.getImage(Images.ImageID.ciClosedFolder);
		    // entries come in pairs: name, then an empty string for folders
		    Vector<String> files = fileListe.getListe(dirName);
		    
		    if (files != null) {
		    	
		    	int iFile;
		    	// Half the size is the number of name/marker pairs; an odd trailing entry is
		    	// ignored.
		    	for (iFile = 0; iFile < files.size() / 2; iFile++) {
		    		
		    		fileName = files.get(iFile * 2); 
		    		// The leading backslash is stripped so it is neither shown nor doubled in the
		    		// recursive path.
		    		if (fileName.charAt(0) == '\\'){
		    			fileName = fileName.substring(1);
		    		}
		    		if (files.get(iFile * 2 + 1).length() == 0 ){
		    			
		    			if (bRekursiv) {
		    				item = new TreeItem(parentItem, SWT.NONE);
				    		item.setText(fileName);
				    		item.setImage(icon);
				    		item.setData(Boolean.valueOf (false));
				    		fillTableColumns(item, dirName + "\\" + fileName);
		    			}
		    		} else 	{
		    			String showName = fileName;
		    			
		    			if (iconID == DoFile.FILE_CSV) {
		    				filterForCSV(parentItem, showName);
		    			} else {
		    				filterOhneExtension(parentItem, showName);
		    			}
		    		
		    		}
		    		 
		    	}
		    	
		    	if (files.size() > 0){
		    		return true;
		    	}	    		
		    }
		    return false;
		    
		}

		/**
		 * Adds a file item. When the dialog has a specific extension, the text from the last dot
		 * on is hidden, e.g. "trend.pdf" shows as "trend"; a name whose only dot is its first
		 * character keeps it.
		 */
		private void filterOhneExtension(TreeItem parentItem, String showName) {
			TreeItem item;
			item = new TreeItem(parentItem, SWT.NONE);
			if (getExtension() != null){
				int found = showName.lastIndexOf(".");
				if (found > 0) {
					showName = showName.substring(0, found);
				} 
			}
			item.setText(showName);
			item.setData(Boolean.valueOf (true));
		}

		private void filterForCSV(TreeItem parentItem, String showName) {

			TreeItem item;
			String szExtension = null;
			
			// Names starting with a dot are never listed.
			if (showName.startsWith(".")) return;
			
			int found = showName.lastIndexOf(".");
			if (found > 0) {
				szExtension = showName.substring(found + 1 , showName.length());
			} else {
				szExtension = "";
			}
			// No prefix starts another, so at most one item is added per file. For example,
			// "m1.srba3" has extension "srba3", matches "srba" and is shown with its full name.
			for (String string : szAllowedSB2Extension) {
				if (szExtension.startsWith(string)){
					item = new TreeItem(parentItem, SWT.NONE);
					item.setText(showName);
					item.setData(Boolean.valueOf (true));
				}
			}
		}
	  
	  /**
	   * Disposes the subtree depth first: leaves directly, items with children through recursion,
	   * then root itself unless it is the tree's root item, which always stays.
	   */
	  private void disposeItems(TreeItem root){
		  TreeItem[] items;
		    
		    items  = root.getItems();
		    for (int i = 0; i < items.length; i++) {
		        if (items[i].getItemCount() > 0){
		        	disposeItems(items[i]);
		        } else {
		        	items[i].dispose();
		        }
		    }
		    if (root != rootItem){
		    	root.dispose();
		    }
		    
		}
 
	/**
	 * Returns the file type id given at construction.
	 */
	public int getButtonID() {
		return iconID;
	}


	public boolean conversionSelected() {
		return true;
	}
	
	public char getConversionCharacter(){
		return ';';
	}



}
