/*
 * Edits a report sequence, an ordered list of template elements, inside the AbstractEditor
 * framework. A sequence is either created new or loaded from the server through ReportSrvCom, then
 * shown in a SequenceView table whose rows the user adds, deletes, reorders and flags. Most
 * commands from the toolbar, the sequence dialog and the context menu arrive in actionPerformed;
 * after each change SequenceData is resynchronised from the table and bModified is set. Saving
 * goes through SequenceDialog and the server, and some server error codes mark the sequence as
 * locked. InitPrivileges and PerformListSelectionEvent recompute button states from the sequence
 * rights, the lock flag and privilege system properties, and numbered SequenceEditorEvents tell
 * the surrounding frame what changed.
 */
package pritenix.webomt.client.gui.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.CategoryChooser;
import pritenix.webomt.client.gui.dialogs.SequenceDialog;
import pritenix.webomt.client.gui.dialogs.TemplateAndSequenceChooser;
import pritenix.webomt.client.gui.dialogs.sequencefilter.FilterControl;
import pritenix.webomt.client.gui.dialogs.sequencefilter.FilterListener;
import pritenix.webomt.client.gui.dialogs.sequencefilter.SelectTemplateFilter;
import pritenix.webomt.client.gui.report.PreviewGenerator;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceConstants;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

/**
 * Listens to table selection changes and to filter profile updates, besides the action and mouse
 * events the editor gets from its toolbar, view and menu.
 */
public class SequenceEditor
	extends AbstractEditor
	implements ListSelectionListener, FilterListener
{
	
	
/*	constructors  ----------------------------------------------------------*/
	public SequenceEditor() {

		// Starts a new, unsaved sequence owned by the logged-in user; an id of -1 marks "not yet
		// on the server" throughout this class, for example in SaveSettings and ReleaseReportItem.
		int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
		
		SetTitle(szDefaultSequenceName);
		
		SequenceData = new Sequence();
		SequenceData.setName("");
		SequenceData.setId(-1);
		SequenceData.setOwner(nUserID);
		// New sequences get rights 7, the same value SaveSequenceAs gives a copy and
		// GetElementRights falls back to.
		SequenceData.setRights(7);

		// Group rights must be set before InitPrivileges, which reads SequenceData.
		SetUserGroupsForSequence();

		InitPrivileges();

		// The Delete key binding is only installed by this constructor.
		InitKeyActions();

		FilterControl.AddListener(this);
	}
	
	
	/**
	 * Opens an existing sequence identified by a tree node; PassedSequence's parent becomes the
	 * category used for the title path and as the dialog's default category.
	 */
	public SequenceEditor(Category PassedSequence)
	{
// remember the parent category
		SequenceCategory = (Category) PassedSequence.getParent();
		
		// If the server call fails, SequenceData stays null and the locking, loading and privilege
		// setup below is skipped.
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			
			SequenceData = Com.GetSequence(PassedSequence.getIdNumber());
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
		
		
		if (SequenceData != null) {
			// A locked sequence is opened only if the user confirms; declining throws
			// LockException so no editor for it is built.
			if (SequenceData.isLocked()) {
				int nReturn = SequenceLockedDialog();
				
				if (nReturn != JOptionPane.YES_OPTION) {
					throw new LockException();
				}
			}
	
			// Resolves template path names and fills the table before the title is built.
			RequestSequenceElements();
	
			UpdateTitle();
			// Event 3 is posted here and after every save or lock change.
			PostEditorEvent(new SequenceEditorEvent(this, 3));
	
			InitPrivileges();
		}
		
		FilterControl.AddListener(this);
	}
	
	
/*	event handling  --------------------------------------------------------*/
	public void actionPerformed(ActionEvent Evt)
	{
		// The command string decides the branch; the UP, DOWN and AC variants are matched by
		// prefix, the rest exactly.
		String szCommand = Evt.getActionCommand();
		Object Source = Evt.getSource();
		
// create new elements in the sequence
		if (szCommand.equals("ADD")) {
			try {
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom Com = ComFactory.MakeReportSrvCom();
	
// request categories and templates
				Category Cats = Com.GetCategories(4, CategoryTypes.SEQUENCE_AND_TEMPLATE);
	
// create the tree structure for the chooser dialog
				TreeBuilder TreeMaker = new TreeBuilder();
				// The chooser allows several templates and sequences to be picked at once and
				// opens at LastCat, the category of the first element picked last time.
				DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(Cats);
				TemplateAndSequenceChooser Dlg =
												new TemplateAndSequenceChooser(GetParentFrame(), 1);
				Dlg.SetTree(CategoryTree);
				Dlg.SetMultipleSelection();
				Dlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
				Dlg.SetCategory(LastCat); // the parent category of the first element added before
	
				int nButtonPressed = Dlg.ShowDialog();
	
				if (nButtonPressed == 1) {
					Object[] ChoosenCategories = Dlg.GetSelectedElements();
	
					if (ChoosenCategories != null) {
						for (int nElem = 0; nElem < ChoosenCategories.length; nElem++) {
							Category Selected = (Category) ChoosenCategories[nElem];
							
							// Type 1 marks a chosen sequence: it is expanded into its own
							// elements, each re-pointed to this sequence's id, instead of being
							// added as one element.
							if (Selected.getType() == 1) {
								SequenceElement[] Elements = Com.GetSequenceElements(Selected.getIdNumber());
	
								if (Elements != null) {
									for (int nCount = 0; nCount < Elements.length; nCount++) {
										SequenceElement NewSeqElement = Elements[nCount];
										NewSeqElement.setIdSequence(SequenceData.getId());
										
										SeqView.AddElementToList(NewSeqElement);
									}
								}
								
							} else {
								SequenceElement NewSeqElement = new SequenceElement();
								
								NewSeqElement.setTemplateId(Selected.getIdNumber());
								// A template element takes over the rights of its tree node, which
								// later decide whether it may be opened.
								NewSeqElement.setRights(Selected.getRights());
						
// create path name of the template
								String szPathName = Selected.getName();
									// The walk stops below the root, so the root's name never
									// appears; a template T under Root/A/B gets the path "/A/B/T".
									for (Category Cat = (Category) Selected.getParent();
											 Cat.getParent() != null;
											 Cat = (Category) Cat.getParent()) {
										szPathName = Cat.getName() + "/" + szPathName;
									}
									
			
								NewSeqElement.setPathName("/" + szPathName);
								
								SeqView.AddElementToList(NewSeqElement);
							}
							
							// Only the first chosen element sets LastCat, so the next ADD opens
							// next to it.
							if (nElem == 0) {
								LastCat = (Category) Selected.getParent();
							}
						}
	
						// The table is the source of truth for element order; SequenceData is
						// overwritten from it after each change.
						SequenceData.setSequenceElements(SeqView.GetElements());
	
						bModified = true;
	
						// Refreshes button states because the row count changed even though the
						// selection may not have.
						PerformListSelectionEvent();
					}
				}
			} catch (Exception Exc) {
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
			}
			
// delete selected items in the sequence
		} else if (szCommand.equals("DELETE")) {
			DeleteSelected();
			
// preview
		} else if (szCommand.equals("PREVIEW")) {
			// Design mode is switched on only while the PreviewGenerator constructor runs; the
			// user's own report settings are saved before and restored after.
			ReportInfoProvider.SaveSettings();
			ReportInfoProvider.SetDesignMode(true);
			
			new PreviewGenerator(GetParentFrame(), SequenceData);
			
			ReportInfoProvider.RestoreSettings();
			
// load the quick report in a separate thread
		} else if (szCommand.equals("QUICK REP")) {
			// The report is loaded on its own thread so the event thread stays responsive while it
			// runs.
			ReportLoader ReportLoaderObj = new ReportLoader(GetParentFrame(),
																											SequenceData);
			Thread ReportLoaderThread = new Thread(ReportLoaderObj,
																						 "Sequence-Report-Loader");
			ReportLoaderThread.start();
			
// exit the sequence editor
		} else if (szCommand.equals("EXIT")) {
			// The server-side hold on the sequence is released before event 2 tells the frame to
			// close this editor.
			ReleaseReportItem();
			
			PostEditorEvent(new SequenceEditorEvent(this, 2));
			
// choose the category in the sequence dialog
		} else if (szCommand.equals("GET_SEQ_CATEGORY")) {
			// This command comes from SequenceDialog, which has this editor as its action
			// listener, so SequenceDlg is set when it arrives.
			try {
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom Com = ComFactory.MakeReportSrvCom();
					
// request categories
				Category SequenceCats = Com.GetCategories(0, CategoryTypes.SEQUENCE);
				
// create the tree structure for the category chooser dialog
				TreeBuilder TreeMaker = new TreeBuilder();
				DefaultMutableTreeNode CategoryTree = 
													TreeMaker.GetRootNode(SequenceCats);
				// The chooser is parented to the sequence dialog, not to the frame, so it stacks
				// above it.
				CategoryChooser SeqCatDlg = new CategoryChooser(SequenceDlg, 1, 1);
				SeqCatDlg.SetTree(CategoryTree);
				SeqCatDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
				
				// Opens at the category already chosen in the dialog, else at the one last
				// selected in the control frame.
				Category SelectedCat = SequenceDlg.GetCategory();
				if (SelectedCat == null) {
					SelectedCat = ControlFrame.GetLastSelectedCategory();
				}
	
				SeqCatDlg.SetCategory(SelectedCat);
				
// display category selection dialog
				int nPressedButton = SeqCatDlg.ShowDialog();
	
				if (nPressedButton == 1) {
// only one element is expected to be selected
					Category Data = null;
					Object SelectedElement = SeqCatDlg.GetSelectedElement();
					
					if (SelectedElement instanceof Category) {
						Data = (Category) SelectedElement;
					// set the chosen category in the sequence dialog
						SequenceDlg.SetCategory(Data);
					}
				}
			} catch (Exception Exc) {
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
			}
			
// edit properties
		} else if (szCommand.equals("EDIT")) {
			EditProperties();
			
// move the selected rows one up, rows already at the top stay in place
		} else if (szCommand.startsWith("UP")) {
			// Rows are visited top-down; a run of selected rows touching row 0 stays put and every
			// other selected row moves up by one, its selection following it.
			int[] anSelectIndexes = SeqView.getSelectedRows();
			
			if (anSelectIndexes != null && anSelectIndexes.length > 0) {
				int nFirstIndex = 0;
				boolean bFirstIndexSelected = false;
				
				int nCurrentIndex = 0;
				int nLastSelectedIndex = nFirstIndex;
				
				if (anSelectIndexes[0] == nFirstIndex) {
					bFirstIndexSelected = true;
				}
				
				for (int nIndex = 0; nIndex < anSelectIndexes.length; nIndex++) {
					nCurrentIndex = anSelectIndexes[nIndex];
					
					// Selection [0,1,3]: 0 and 1 form a run from the top and only update
					// nLastSelectedIndex; 3 is more than one below 1, so it moves to 2, giving
					// [0,1,2]. Selection [2,3] without row 0: 2 moves to 1, then 3 moves to 2.
					if (!(nCurrentIndex > nFirstIndex
								&& (!bFirstIndexSelected
										 || nCurrentIndex > (nLastSelectedIndex + 1)))) {
						nLastSelectedIndex = nCurrentIndex;
					} else {
						((DefaultTableModel) SeqView.getModel()).moveRow(nCurrentIndex,
																														 nCurrentIndex,
																														 nCurrentIndex - 1);
						
						// The new row is selected before the old one is deselected, so the
						// selection is never empty in between.
						SeqView.addRowSelectionInterval(nCurrentIndex - 1, nCurrentIndex - 1);
						SeqView.removeRowSelectionInterval(nCurrentIndex,	nCurrentIndex);
						
						nLastSelectedIndex = nCurrentIndex - 1;
					}
				}
				
				SequenceData.setSequenceElements(SeqView.GetElements());
				bModified = true;
			}
			
// move the selected rows one down, rows already at the bottom stay in place
		} else if (szCommand.startsWith("DOWN")) {
			// Mirror of UP: rows are visited bottom-up and a selected run touching the last row
			// stays put.
			int[] anSelectIndexes = SeqView.getSelectedRows();
			
			if (anSelectIndexes != null && anSelectIndexes.length > 0) {
				int nLastIndex = SeqView.getModel().getRowCount() - 1;
				boolean bLastIndexSelected = false;
				
				int nCurrentIndex = 0;
				int nLastSelectedIndex = nLastIndex;
				
				if (anSelectIndexes[anSelectIndexes.length - 1] == nLastIndex) {
					bLastIndexSelected = true;
				}
				
				for (int nIndex = (anSelectIndexes.length - 1); nIndex >= 0; nIndex--) {
					nCurrentIndex = anSelectIndexes[nIndex];
					
					// With 5 rows and selection [2,4]: 4 is the last row and only updates
					// nLastSelectedIndex; 2 is more than one above 4, so it moves to 3, giving
					// [3,4].
					if (!(nCurrentIndex < nLastIndex
								&& (!bLastIndexSelected
										 || nCurrentIndex < (nLastSelectedIndex - 1)))) {
						nLastSelectedIndex = nCurrentIndex;
					} else {
						((DefaultTableModel) SeqView.getModel()).moveRow(nCurrentIndex,
																														 nCurrentIndex,
																														 nCurrentIndex + 1);
						
						SeqView.addRowSelectionInterval(nCurrentIndex + 1, nCurrentIndex + 1);
						SeqView.removeRowSelectionInterval(nCurrentIndex,	nCurrentIndex);
						
						nLastSelectedIndex = nCurrentIndex + 1;
					}
				}
				
				SequenceData.setSequenceElements(SeqView.GetElements());
				bModified = true;
			}
			
		} else if (szCommand.startsWith("AC VISIBLE")) {
			Object[] Selected = SeqView.GetSelectedElements();
			if (Selected != null) {
				for (int nCount = 0; nCount < Selected.length; nCount++) {
					SequenceElement SeqElem = (SequenceElement) Selected[nCount];
					
					// Toggles each selected element separately, so a mixed selection swaps each
					// element's own state.
					SeqElem.setInvisibleInReport(!SeqElem.isInvisibleInReport());
				}
			}
			
			SeqView.repaint();
			
		} else if (szCommand.startsWith("AC PIPE MODE")) {
			Object[] Selected = SeqView.GetSelectedElements();
			SequenceEditorToolBar ToolBar = (SequenceEditorToolBar) EditorToolBar;
			
			if (Selected != null) {
				for (int nCount = 0; nCount < Selected.length; nCount++) {
					SequenceElement SeqElem = (SequenceElement) Selected[nCount];
					
// cycle through the pipe modes
					switch (SeqElem.getPipeMode()) {
						case SequenceConstants.PIPE_OUT:
						case SequenceConstants.PIPE_OUT_JOBS_IN_ALARM:
							SeqElem.setPipeMode(SequenceConstants.PIPE_IN);
							
							ToolBar.EnableJobsInAlarmButton(false);
							
							break;
							
						case SequenceConstants.PIPE_NONE:
							SeqElem.setPipeMode(SequenceConstants.PIPE_OUT);
							
							ToolBar.EnableJobsInAlarmButton(true);
							
							break;
							
						case SequenceConstants.PIPE_IN:
							SeqElem.setPipeMode(SequenceConstants.PIPE_NONE);
							
							ToolBar.EnableJobsInAlarmButton(false);
							
							break;
					}
					
				}
			}
			
			SeqView.repaint();
			
		} else if (szCommand.startsWith("AC JOBS IN ALARM")) {
			Object[] Selected = SeqView.GetSelectedElements();
			if (Selected != null) {
				for (int nCount = 0; nCount < Selected.length; nCount++) {
					SequenceElement SeqElem = (SequenceElement) Selected[nCount];
					
					// Toggles between OUT and OUT_JOBS_IN_ALARM; elements in other pipe modes are
					// left unchanged.
					switch (SeqElem.getPipeMode()) {
						case SequenceConstants.PIPE_OUT:
							SeqElem.setPipeMode(SequenceConstants.PIPE_OUT_JOBS_IN_ALARM);
							
							break;
							
						case SequenceConstants.PIPE_OUT_JOBS_IN_ALARM:
							SeqElem.setPipeMode(SequenceConstants.PIPE_OUT);
							
							break;
					}
				}
			}
			
			SeqView.repaint();
			
		} else if (szCommand.equals(AC_OPEN_SEQ_ELEMENT)) {
			Object[] Selected = SeqView.GetSelectedElements();
			
			if (Selected != null) {
				for (int nCount = 0; nCount < Selected.length; nCount++) {
					// Posts one open event (19) per selected element, carrying its template id.
					if (Selected[nCount] instanceof SequenceElement) {
						int nTemplateId = ((SequenceElement) Selected[nCount]).getTemplateId();
						
						PostEditorEvent(
							new SequenceEditorEvent(this, 19, nTemplateId));
					}
				}
			}
			
		} else if (szCommand.equals("FILTER")) {
			Object[] Selected = SeqView.GetSelectedElements();
			
			if (Selected != null) {
				FilterProfile DefaultFilterProfile = null;
				
				// Reloads the readable profiles before the dialog so aFilters is current.
				LoadFilterProfiles();
				
// preselect the filter profile only when all selected elements share it
				for (Object CurrentSequence : Selected) {
					SequenceElement SeqElem = (SequenceElement) CurrentSequence;
					
					// An element whose profile id matches none of the loaded profiles leaves the
					// preselection as it is.
					for (int nFIndex = 0; nFIndex < aFilters.length; nFIndex++) {
						int nFilterProfileId = SeqElem.getFilterProfileId();
						
						if (nFilterProfileId == aFilters[nFIndex].getId()) {
							
							if (DefaultFilterProfile == null
									|| DefaultFilterProfile.getId() == nFilterProfileId) {
								DefaultFilterProfile = aFilters[nFIndex];
							} else {
								DefaultFilterProfile = null;
							}
						}
					}
				}
				
				Component SourceComp = null;
				if (Source instanceof Component) {
					SourceComp = (Component) Source;
				} else {
					// A bare JDialog serves as dialog parent when the event source is not a
					// component.
					SourceComp = new JDialog();
				}
				
				SelectTemplateFilter TemplateFilter = new SelectTemplateFilter(aFilters);
				
				FilterProfile SelectedProfile = TemplateFilter.ShowInputDialog(
																					SourceComp,
																					DefaultFilterProfile);
				
				// Cancelling the dialog returns null and leaves every element's profile unchanged.
				if (SelectedProfile != null) {
					for (Object CurrentSequence : Selected) {
						SequenceElement SeqElem = (SequenceElement) CurrentSequence;
						
						SeqElem.setFilterProfileId(SelectedProfile.getId());
					}
				}
				
				SeqView.repaint();
			}
		}
	}
	
	
	public void valueChanged(ListSelectionEvent Evt)
	{
		PerformListSelectionEvent();
	}
	
	
	public void mousePressed(MouseEvent MouseEvt)
	{
// context menu request
		if (MouseEvt.getModifiers() == 4) {
// select element under mouse pointer
			int nPosX = MouseEvt.getX();
			int nPosY = MouseEvt.getY();
			
			int nRow = SeqView.rowAtPoint(new Point(nPosX, nPosY));
			
			// Right-clicking outside the current selection selects just the row under the pointer,
			// while right-clicking inside keeps a multi-row selection.
			if (!SeqView.isRowSelected(nRow)) {
				SeqView.setRowSelectionInterval(nRow, nRow);
			}
			
			if (ContextMenu != null) {
				Object Selected = SeqView.GetSelectedElement();
				if (Selected instanceof SequenceElement) {
					SequenceElement Elem = (SequenceElement) Selected;
					int nRights = Elem.getRights();
					
					// The menu appears only if the element's rights contain the read bit.
					if ((nRights & GroupRightConstants.MODE_READ) == GroupRightConstants.MODE_READ) {
						ContextMenu.show(MouseEvt.getComponent(), nPosX, nPosY);
					}
				}
			}
		}
	}
	
	
	public void mouseReleased(MouseEvent MouseEvt) {
// open template
		if (MouseEvt.getModifiers() == 16) {
			if (MouseEvt.getClickCount() == 2) {
				Object Selected = SeqView.GetSelectedElement();
				if (Selected instanceof SequenceElement) {
					int nTemplateId = ((SequenceElement) Selected).getTemplateId();
					int nRights = ((SequenceElement) Selected).getRights();
					
					if ((nRights & GroupRightConstants.MODE_READ) == GroupRightConstants.MODE_READ) {
						PostEditorEvent(
							new SequenceEditorEvent(this,
																			19,
																			nTemplateId));
					}
				}
			}
		}
	}
	
	
	public void PrivilegesHaveChanged()
	{
		InitPrivileges();
	}
	
	
/*	locale handling  -------------------------------------------------------*/
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null) {
			InitLanguage(NewLocale);
			
			// The cast relies on EditorToolBar having been created by CreateToolBar.
			SequenceEditorToolBar SeqToolBar = (SequenceEditorToolBar) EditorToolBar;
			SeqToolBar.LocaleHasChanged(NewLocale);
		}
	}
	
	
/*  abstract methods that need to be implemented  --------------------------*/
/** Performs saving of settings in editor */
	public void SaveSettings()
	{
		// Saves in place only for a sequence already on the server that is not locked and has the
		// write bit; anything else goes to Save As, which creates a new sequence.
		if (SequenceData.getId() != -1
				&& (!SequenceData.isLocked()
							 & ((SequenceData.getRights() & GroupRightConstants.MODE_WRITE) > 0))) {
			SaveSequence();
		} else {
			SaveSettingsAs();
		}
	}
	
	
/** Performs saving of settings in editor under new name */
	public void SaveSettingsAs()
	{
		int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
		
		// Copying a sequence another user owns replaces its groups with the current user's own
		// groups.
		if (SequenceData.getId() != -1 && SequenceData.getOwner() != nUserID) {
			SetUserGroupsForSequence();
		}
		
		// Mode 2 is the save-as path of ShowSequenceDialog.
		ShowSequenceDialog(2);
	}
	
	
/** Edit properties */
	public void EditProperties()
	{
		// Mode 3 only changes the in-memory data and marks the editor modified; nothing is sent to
		// the server.
		ShowSequenceDialog(3);
	}
	
	
	public int GetElementRights()
	{
		// Rights default to 7 when no data is loaded; a locked sequence gets 8 added, e.g. rights
		// 5 locked report as 13.
		int nRights = 7;

		if (SequenceData != null) {
			nRights = SequenceData.getRights();
			if (SequenceData.isLocked()) {
				nRights += (int) Math.pow(2, 3);
			}
		}
		
		return nRights;
	}
	
	
	public int GetElementId()
	{
		int nId = -1;
		if (SequenceData != null) {
			nId = SequenceData.getId();
		}
		
		return nId;
	}

	
	public int GetElementCatId()
	{
		// 0 is returned as the category id when no sequence is loaded.
		int nCatId = 0;
		if (SequenceData != null) {
			nCatId = SequenceData.getCategoryId();
		}
		
		return nCatId;
	}
	
	
	public int GetElementOwnerID()
	{
		return SequenceData.getOwner();
	}

	
	public void ReleaseReportItem()
	{
		// Only sequences stored on the server and not marked locked are released, so a sequence
		// held elsewhere is left alone.
		if ((SequenceData != null) && SequenceData.getId() != -1)	{
			if (!SequenceData.isLocked())
			{
				try {
					SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					ReportSrvCom Com = ComFactory.MakeReportSrvCom();

					Com.ReleaseSequence(SequenceData.getId());
				} catch (Exception Exc) {
					SrvComExceptionHandler.HandleSrvComException(this, Exc);
				}
			}
		}
	}
	
	
	public void filterChanged(FilterProfile profile)
	{
		// Replaces the cached copy of a changed profile so the repaint shows its new data; only
		// the first profile with that id is replaced.
		if (aFilters != null) {
			for (int nIndex = 0; nIndex < aFilters.length; nIndex++) {
				if (aFilters[nIndex].getId() == profile.getId()) {
					aFilters[nIndex] = profile;
					
					SeqView.repaint();
					
					break;
				}
			}
		}
	}
	
	
/*	methods for collaboration with sequence toolbar  -----------------------*/
	public boolean IsDeleteButtonEnabled()
	{
		// The three Is...Enabled methods report the toolbar's current state, which
		// PerformListSelectionEvent keeps up to date.
		SequenceEditorToolBar SeqToolBar = (SequenceEditorToolBar) EditorToolBar;
		return SeqToolBar.IsDeleteButtonEnabled();
	}
	
	
	public boolean IsUpButtonEnabled()
	{
		SequenceEditorToolBar SeqToolBar = (SequenceEditorToolBar) EditorToolBar;
		return SeqToolBar.IsUpButtonEnabled();
	}
	
	
	public boolean IsDownButtonEnabled()
	{
		SequenceEditorToolBar SeqToolBar = (SequenceEditorToolBar) EditorToolBar;
		return SeqToolBar.IsDownButtonEnabled();
	}
	
	
	public void DeleteSelected()
	{
		SeqView.RemoveSelectedElements();

		// Table and model must be resynchronised after the removal, just as after adding or moving
		// rows.
		SequenceData.setSequenceElements(SeqView.GetElements());

		bModified = true;
	}
	
	
/*	methods to initialize the gui elements  --------------------------------*/
	protected void InitLanguage(Locale LangLocale)
	{
		super.InitLanguage(LangLocale);
		
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		try {
			// When the bundle is missing TextBundle stays null and the warning is logged; each
			// lookup also passes an English fallback text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		szErrMsgTitle = LanguageLoader.GetText(	TextBundle,
																						"title.error",
																						"Error");

		szInfoMsgTitle = LanguageLoader.GetText(TextBundle,
																						"title.info",
																						"Information");

		szSequenceLocked = LanguageLoader.GetText(	TextBundle,
																								"message.error.sequence_locked",
																								"The sequence is write-protected because it is locked by another user. Will you open the sequence?");

		szErrorCode = LanguageLoader.GetText(	TextBundle,
																						"message.error.code",
																						"Error Code:");

		szDefaultSequenceName = LanguageLoader.GetText(TextBundle,
																									 "default.sequence_name",
																									 "New Sequence");

		szErrNameExists = LanguageLoader.GetText(	TextBundle,
																						"message.err.s_name_exists",
																						"The sequence name already exists in the specified category!");
		
		// MIContextOpen must already exist, so CreateContextMenu has to run before the first call.
		MIContextOpen.setText(StandardTexts.GetText(StandardTexts.OPEN));
	}
	
	
	protected void CreateMainArea()
	{
		// The editor listens both for selection changes, to update buttons, and for mouse events,
		// for the context menu and double-click open.
		SeqView = new SequenceView();
		SeqView.AddListSelectionListener(this);
		SeqView.AddMouseListener(this);

		JScrollPane SequenceScrollView = new JScrollPane(SeqView);
		SequenceScrollView.getViewport().setBackground(Color.white);

		add(SequenceScrollView, "Center");
	}
	
	
	protected void CreateToolBar()
	{
		// LoadFilterProfiles hands the list to SeqView, so CreateMainArea has to have run before
		// this.
		LoadFilterProfiles();
		
		EditorToolBar = new SequenceEditorToolBar();
		EditorToolBar.setFloatable(true);
		EditorToolBar.setOrientation(SwingConstants.VERTICAL);
		((SequenceEditorToolBar) EditorToolBar).AddActionListener(this);

		add(EditorToolBar, "East");
	}
	
	
	protected void CreateContextMenu()
	{
		MIContextOpen = new JMenuItem();
		MIContextOpen.addActionListener(this);
		MIContextOpen.setActionCommand(AC_OPEN_SEQ_ELEMENT);

		ContextMenu = new JPopupMenu();
		ContextMenu.add(MIContextOpen);
	}
	
	
// bind the delete key to deleting the selected elements
	private void InitKeyActions()
	{
		// The binding fires whenever focus is anywhere inside the editor, not only on the table.
		InputMap AncestorMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		AncestorMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "KeyDelete");

		AbstractAction DeleteAction = new AbstractAction() {
			public void actionPerformed(ActionEvent Evt) {
				// Swing passes the component that owns the binding, this editor, as the event
				// source.
				Object Source = Evt.getSource();
				
				if (Source instanceof SequenceEditor) {
					((SequenceEditor) Source).DeleteSelected();
				}
			}
		};

		getActionMap().put("KeyDelete", DeleteAction);
	}
	
	
	/**
	 * Shows the name, category and group dialog, checks the name for a clash on OK and applies it
	 * by mode: 3 edits properties locally, 2 saves a copy on the server.
	 */
	private void ShowSequenceDialog(int nMode)
	{
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
	
			// An existing dialog is reused, so after a name clash the recursive call shows it
			// again with the user's input; nMode only takes effect when a new dialog is built.
			if (SequenceDlg == null) {
				SequenceDlg = new SequenceDialog(GetParentFrame(), nMode);
				SequenceDlg.AddActionListener(this);
	
// take over the user groups and tree node ids of the sequence
				SequenceDlg.SetUserGroups(SequenceData.getGroups());
				SequenceDlg.SetSelectedTreeNodeIds(SequenceData.getNodeIds());
	
// set name and description
				if (SequenceData.getName() != null && !SequenceData.getName().equals("")) {
					SequenceDlg.SetName(SequenceData.getName());
				}
				
				String szDescription = SequenceData.getDescription();
				szDescription = (szDescription == null) ? "" : szDescription;
				
				SequenceDlg.SetDescription(szDescription);
	
				// The dialog opens at the sequence's own category, else at the one last selected
				// in the control frame.
				Category LastSelectedCategory = SequenceCategory;
				if (LastSelectedCategory == null) {
					LastSelectedCategory =  ControlFrame.GetLastSelectedCategory();
				}
	
				if (LastSelectedCategory != null) {
					SequenceDlg.SetCategory(LastSelectedCategory);
				}
			}
				
			int nPressedButton = SequenceDlg.ShowDialog();

			if (nPressedButton == 1) {
				SequenceCategory = SequenceDlg.GetCategory();

				// The clash check runs with type 4 in the chosen category before either mode
				// applies the values.
				boolean bNameExists = Com.CheckName(SequenceCategory.getIdNumber(),
																						SequenceDlg.GetName(),
																						4);
				
				// For a new sequence any clash is rejected; for an existing one, keeping both name
				// and category skips the check because the name found would be the sequence's own.
				if (nMode == 3) {
					if (SequenceData.getId() == -1) {
						if (bNameExists) {
							JOptionPane.showMessageDialog(this,
																						szErrNameExists,
																						szErrMsgTitle,
																						JOptionPane.ERROR_MESSAGE);
							ShowSequenceDialog(3);
						} else {
							SequenceData.setName(SequenceDlg.GetName());
							SequenceData.setDescription(SequenceDlg.GetDescription());
							SequenceData.setGroups(SequenceDlg.GetUserGroups());
							SequenceData.setCategoryId(SequenceCategory.getIdNumber());
							SequenceData.setNodeIds(SequenceDlg.GetSelectedTreeNodeIds());
							
							UpdateTitle();
							
							bModified = true;
						}
					} else {
						if (SequenceData.getName().equals(SequenceDlg.GetName())
								&& (SequenceData.getCategoryId() == SequenceCategory.getIdNumber())) {
							SequenceData.setDescription(SequenceDlg.GetDescription());
							SequenceData.setGroups(SequenceDlg.GetUserGroups());
// set the new node ids for the tree structure
							SequenceData.setNodeIds(SequenceDlg.GetSelectedTreeNodeIds());
							
							bModified = true;
						} else {
							if (bNameExists) {
								JOptionPane.showMessageDialog(this,
																							szErrNameExists,
																							szErrMsgTitle,
																							JOptionPane.ERROR_MESSAGE);
								ShowSequenceDialog(3);
							} else {
								SequenceData.setName(SequenceDlg.GetName());
								SequenceData.setDescription(SequenceDlg.GetDescription());
								SequenceData.setGroups(SequenceDlg.GetUserGroups());
								SequenceData.setCategoryId(SequenceCategory.getIdNumber());
								SequenceData.setNodeIds(SequenceDlg.GetSelectedTreeNodeIds());
	
								UpdateTitle();
								
								bModified = true;
							}
						}
					}
					
					// Dropping the dialog after mode 3 makes the next call rebuild it from
					// SequenceData.
					SequenceDlg = null;

				} else if (nMode == 2) {
					if (bNameExists) {
						// A clash in mode 2 is reported through the same path as a server error
						// code, then the dialog is shown again.
						CheckErrorCode(ErrorCodes.SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS);
						
						ShowSequenceDialog(2);
					} else {
						SaveSequenceAs(Com);
					}
				}
			} else {
				// Cancelling discards the dialog so its edits do not come back on the next call.
				SequenceDlg = null;
			}
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	
	private int SequenceLockedDialog()
	{
		int nReturn = JOptionPane.NO_OPTION;

		nReturn = JOptionPane.showConfirmDialog(GetParentFrame(), szSequenceLocked, szInfoMsgTitle,
																						JOptionPane.YES_NO_OPTION,
																						JOptionPane.INFORMATION_MESSAGE);

		return nReturn;
	}
	
	
	/**
	 * All guarded buttons are first disabled, then re-enabled from the sequence rights bits and
	 * privilege system properties, which Boolean.getBoolean reads as true only for the text
	 * "true".
	 */
	private void InitPrivileges()
	{
// set buttons enabled
		SequenceEditorToolBar ToolBar = (SequenceEditorToolBar) EditorToolBar;

		ToolBar.EnableAddButton(false);
		ToolBar.EnablePreviewButton(false);
		ToolBar.EnableQuickReportButton(false);
		ToolBar.EnablePropertiesButton(false);

		// Properties need the write bit, the seq_properties privilege or ownership, and an
		// unlocked sequence; Add needs the write bit plus seq_elements.
		if ((SequenceData.getRights() & GroupRightConstants.MODE_WRITE) > 0) {
			int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
			
			if (Boolean.getBoolean("omt.privilege.seq_properties")
					|| nUserID == SequenceData.getOwner()) {
				if (!SequenceData.isLocked()) {
					ToolBar.EnablePropertiesButton(true);
				}
			}
			
			if (Boolean.getBoolean("omt.privilege.seq_elements")) {
				ToolBar.EnableAddButton(true);
			}

		} else if (Boolean.getBoolean("omt.privilege.create_sequence")
									&& Boolean.getBoolean("omt.privilege.seq_elements")) {
			ToolBar.EnableAddButton(true);
		}

		if (Boolean.getBoolean("omt.privilege.seq_preview")) {
			ToolBar.EnablePreviewButton(true);
		}

		// Quick report needs the execute bit and the create_report privilege.
		if ((SequenceData.getRights() & GroupRightConstants.MODE_EXECUTE) > 0
				&& Boolean.getBoolean("omt.privilege.create_report")) {
			ToolBar.EnableQuickReportButton(true);
		}

		PerformListSelectionEvent();
	}
	
	
	/**
	 * Builds the group list for a new or copied sequence: an "All users" group with id 0 first,
	 * then each of the user's groups, all with rights 5; a user with two groups gives three
	 * entries.
	 */
	private void SetUserGroupsForSequence()
	{
		UserGroup[] NewGroups = null;
		
		UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
		if (User != null) {
			UserGroup[] UserGroups = User.getGroups();
			
			if (UserGroups != null) {
				NewGroups = new UserGroup[UserGroups.length + 1];
				
// first create the default group
				UserGroup DefaultGroup = new UserGroup();
				
				DefaultGroup.setUserGroupName("All users");
				DefaultGroup.setUserGroupId(0);
					DefaultGroup.setRights(5);
				
				NewGroups[0] = DefaultGroup;
				
// if the user has groups take them
				for (int nGroup = 0; nGroup < UserGroups.length; nGroup++) {
					NewGroups[nGroup + 1] = UserGroups[nGroup];
						NewGroups[nGroup + 1].setRights(5);
				}
			}
		}

		// When no user or no groups are found the sequence gets null groups.
		SequenceData.setGroups(NewGroups);
	}
	
	
	private void RequestSequenceElements()
	{
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			
			// The map links template ids to path names for this sequence; a template id missing
			// from it leaves that element with a null path.
			HashMap ElemMap = Com.GetTemplateNamesMap(SequenceData.getId());
			SequenceElement[] aElements = null;
			
			aElements = SequenceData.getSequenceElements();
	
			if (aElements != null) {
				for (int nIndex = 0; nIndex < aElements.length; nIndex++) {
					Integer TemplateID = new Integer(aElements[nIndex].getTemplateId());
					
					String szPath = (String) ElemMap.get(TemplateID);
					
					aElements[nIndex].setPathName(szPath);
				}
				
				SequenceData.setSequenceElements(aElements);
			}
	
			// The table is filled even when the sequence has no elements.
			SeqView.SetElements(aElements);
	
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	
	/**
	 * Lets the shared handler report the code, then for three save errors marks the sequence
	 * locked, which disables Properties and makes SaveSettings switch to Save As.
	 */
	private void CheckErrorCode(int nErrorCode)
	{
		SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
		
		// Codes of 0 or above are only passed to the handler.
		if (nErrorCode < 0) {
// errors that lock the sequence against saving
			if (nErrorCode == ErrorCodes.SAVINGSEQUENCE_CHANGED_SEQUENCE_NOT_EXIST) {
				SequenceData.setLocked(true);
				InitPrivileges();

				PostEditorEvent(new SequenceEditorEvent(this, 3));
				
			} else if (nErrorCode == ErrorCodes.SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST) {
				SequenceData.setLocked(true);
				InitPrivileges();
				
				PostEditorEvent(new SequenceEditorEvent(this, 3));
				
			} else if (nErrorCode == ErrorCodes.SAVINGSEQUENCE_SEQUENCE_LOCKED) {
				SequenceData.setLocked(true);
				InitPrivileges();
			
				PostEditorEvent(new SequenceEditorEvent(this, 3));
			}
		}
	}
	
	
	private void SaveSequence()
	{
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			
	// save the sequence on the server
			int nReturnCode = Com.SaveSequence(SequenceData);
			
			// A return code of 0 or below is an error code; a positive one means the save
			// succeeded.
			if (nReturnCode <= 0) {
				CheckErrorCode(nReturnCode);
			} else {
	// the editor is no more modified
				bModified = false;
	
				// The report tree is reloaded only when it is set to show sequences.
				if (OMTTreeProvider.IsShowReportItem(1))	{
					ControlFrame.ProcessReportItems(true, 1, false);
				}
	
				int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
				int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
				
				// After saving, the sequence rights are recomputed from the user, the owner and
				// the groups so later privilege checks use the saved state.
				int nRights = GroupRightConstants.DetermineRights(nUserId,
																													nUserRights,
																													SequenceData.getOwner(),
																													SequenceData.getRights(),
																													SequenceData.getGroups());
	// merge the user rights with the sequence rights
				SequenceData.setRights(nRights);
	
				PostEditorEvent(new SequenceEditorEvent(this, 3));
				InitPrivileges();
			}
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	
	/**
	 * Server exceptions are thrown on to ShowSequenceDialog, which handles them.
	 */
	private void SaveSequenceAs(ReportSrvCom Com)
															throws 	RemoteException, 
																			SessionException
	{
		// The old id is kept so the frame can close and the server can release the original after
		// the copy is stored.
		int nOldSequenceId = SequenceData.getId();
					
		SequenceData.setName(SequenceDlg.GetName());
		SequenceData.setDescription(SequenceDlg.GetDescription());
						
		SequenceData.setGroups(SequenceDlg.GetUserGroups());
		SequenceData.setCategoryId(SequenceCategory.getIdNumber());
		SequenceData.setNodeIds(SequenceDlg.GetSelectedTreeNodeIds());
				
		int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
				
		// Resetting the id to -1 makes the server create a new sequence; the copy belongs to the
		// current user, unlocked, with rights 7.
		SequenceData.setId(-1);
		SequenceData.setOwner(nUserID);
	SequenceData.setRights(7);
		SequenceData.setLocked(false);
		
	// save as new sequence, a positive return code is the new sequence id
		int nReturnCode = Com.SaveSequence(SequenceData);
			
		if (nReturnCode <= 0) {
			CheckErrorCode(nReturnCode);
		} else {
			// A positive return code is the new sequence id.
			SequenceData.setId(nReturnCode);
			
	// the editor is no more modified
			bModified = false;
			
	// update the title of the editor
			UpdateTitle();
					
			PostEditorEvent(new SequenceEditorEvent(this, 3));
				
			if (nOldSequenceId != -1) { // if we have had a sequence id before we close it
				// Event 5 closes the original's entry, then event 4 announces the new id and
				// category.
				PostEditorEvent(new SequenceEditorEvent(this, 5, nOldSequenceId, 0));
			}

			PostEditorEvent(new SequenceEditorEvent(this, 4,
																							SequenceData.getId(), SequenceData.getCategoryId()));
			InitPrivileges();
					
			if (nOldSequenceId != -1) { // if we have had a sequence id before we release it
				// The original is released on the server only after the frame has been told about
				// the switch.
				Com.ReleaseSequence(nOldSequenceId);
			}
	
			boolean bShow = OMTTreeProvider.IsShowReportItem(1);
			
			int[] anNodeIds = SequenceData.getNodeIds();
			// The tree is reloaded only if the copy is attached to tree nodes and sequences are
			// shown.
			if (anNodeIds != null && anNodeIds.length > 0 && bShow) {
				ControlFrame.ProcessReportItems(true, 1, false);
			}
	
			// The dialog is dropped only on success, so a failed save keeps the user's input for
			// another try.
			SequenceDlg = null;
		}
	}
	
	
/** Update the name and path name of the title */
	private void UpdateTitle()
	{
		String szTitle = SequenceData.getName();
		
		// Prefixes the names of each ancestor category except the root: a sequence X under
		// Root/Reports/Daily is titled "Reports/Daily/X".
		for (	Category Cat = SequenceCategory;
					Cat.getParent() != null;
					Cat = (Category) Cat.getParent()) {
			szTitle = Cat.getName() + "/" + szTitle;
		}
	
		SetTitle(szTitle);
		// Event 1 tells the frame the title changed.
		PostEditorEvent(new SequenceEditorEvent(this, 1));
	}
	
	
	private void PerformListSelectionEvent()
	{
		SequenceEditorToolBar ToolBar = (SequenceEditorToolBar) EditorToolBar;
		// Every selection-dependent button starts disabled so each branch below only has to
		// enable.
		ToolBar.EnableButtons(false);
		ToolBar.EnableDownButton(false);
		ToolBar.EnableUpButton(false);
		
		ToolBar.EnableJobsInAlarmButton(false);
		
		if (SeqView.getSelectionModel().isSelectionEmpty())	{
			// With nothing selected, event 7 is posted and events 8 and 9 report up and down as
			// disabled.
			PostEditorEvent(new SequenceEditorEvent(this, 7));
			PostEditorEvent(new SequenceEditorEvent(this, 8, false));
			PostEditorEvent(new SequenceEditorEvent(this, 9, false));
			
		} else {
			boolean bEnableUp = false;
			boolean bEnableDown = false;
			
// check whether any selected row can be moved up or down
			int[] anSelectIndexes = SeqView.getSelectedRows();
			if (anSelectIndexes != null && anSelectIndexes.length > 0) {
				int nFirstIndex = 0;
				boolean bFirstIndexSelected = false;
				
				int nCurrentIndex = 0;
				int nLastSelectedIndex = nFirstIndex;
				
				if (anSelectIndexes[0] == nFirstIndex) {
					bFirstIndexSelected = true;
				}
				
				// Uses the same rule as the UP command and stops at the first row that could move;
				// selection [0,1] cannot move up, [0,2] can.
				for (	int nIndex = 0;
							nIndex < anSelectIndexes.length && !bEnableUp;
							nIndex++) {
					nCurrentIndex = anSelectIndexes[nIndex];
					
					if (nCurrentIndex > nFirstIndex
							&& (!bFirstIndexSelected
									|| nCurrentIndex > (nLastSelectedIndex + 1))) {
						bEnableUp = true;
					} else {
						nLastSelectedIndex = nCurrentIndex;
					}
				}
				
				int nLastIndex = SeqView.getModel().getRowCount() - 1;
				boolean bLastIndexSelected = false;
				
				nCurrentIndex = 0;
				nLastSelectedIndex = nLastIndex;
				
				if (anSelectIndexes[anSelectIndexes.length - 1] == nLastIndex) {
					bLastIndexSelected = true;
				}
				
				// Same test as the DOWN command, scanning upwards from the last selected row.
				for (	int nIndex = (anSelectIndexes.length - 1);
							nIndex >= 0 && !bEnableDown;
							nIndex--) {
					nCurrentIndex = anSelectIndexes[nIndex];
					
					if (nCurrentIndex < nLastIndex
							&& (!bLastIndexSelected
									|| nCurrentIndex < (nLastSelectedIndex - 1))) {
						bEnableDown = true;
					} else {
						nLastSelectedIndex = nCurrentIndex;
					}
				}
			}
			
			// The enabling rule matches the one for Add in InitPrivileges: write bit plus
			// seq_elements, or create_sequence plus seq_elements without it; events 6, 8 and 9
			// carry the result to the frame.
			if ((SequenceData.getRights() & GroupRightConstants.MODE_WRITE) > 0) {
				if (Boolean.getBoolean("omt.privilege.seq_elements")) {
					ToolBar.EnableButtons(true);
					ToolBar.EnableUpButton(bEnableUp);
					ToolBar.EnableDownButton(bEnableDown);
	
					PostEditorEvent(new SequenceEditorEvent(this, 6));
					PostEditorEvent(new SequenceEditorEvent(this,
																					8,
																					bEnableUp));
					PostEditorEvent(new SequenceEditorEvent(this,
																					9,
																					bEnableDown));
				}
			} else if (Boolean.getBoolean("omt.privilege.create_sequence")
										&& Boolean.getBoolean("omt.privilege.seq_elements")) {
				ToolBar.EnableButtons(true);
				ToolBar.EnableUpButton(bEnableUp);
				ToolBar.EnableDownButton(bEnableDown);
				
				PostEditorEvent(
					new SequenceEditorEvent(this, 6));
				PostEditorEvent(
					new SequenceEditorEvent(this, 8, bEnableUp));
				PostEditorEvent(
					new SequenceEditorEvent(this, 9, bEnableDown));
			}
			
			Object[] Selected = SeqView.GetSelectedElements();
			// The jobs-in-alarm button is enabled if any selected element pipes out, with or
			// without the alarm flag.
			for (int nCount = 0; nCount < Selected.length; nCount++) {
				SequenceElement SeqElem = (SequenceElement) Selected[nCount];
				
				switch (SeqElem.getPipeMode())
				{
					case SequenceConstants.PIPE_OUT:
					case SequenceConstants.PIPE_OUT_JOBS_IN_ALARM:
						ToolBar.EnableJobsInAlarmButton(true);
						
						break;
				}
			}
		}
	}
	
	
	/**
	 * Loads the filter profiles from the server, keeps only non-null ones with the read bit and
	 * shares the result with the view.
	 */
	private void LoadFilterProfiles()
	{
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			
			aFilters = ReportCom.GetFilterProfiles();
			
			// A null answer is treated as no profiles, so aFilters is never null after a
			// successful load.
			if (aFilters == null) {
				aFilters = new FilterProfile[0];
			}
			
// create a new array with all filters the user can access
			List<FilterProfile> Tmp = new ArrayList<FilterProfile>();
			for (int nCount = 0; nCount < aFilters.length; nCount++) {
				if (aFilters[nCount] != null	&& ((aFilters[nCount].getRights() & GroupRightConstants.MODE_READ) == GroupRightConstants.MODE_READ)) {
					Tmp.add(aFilters[nCount]);
				}
			}
			
			aFilters = new FilterProfile[Tmp.size()];
			if (!Tmp.isEmpty()) {
				Tmp.toArray(aFilters);
			}
			
			SeqView.SetFilterProfiles(aFilters);
		} catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	
	private Log Logger = LogFactory.getLog("omt");
	
	/**
	 * Category of the first element chosen in the last ADD, used to open the next chooser there.
	 */
	private Category LastCat = null;
	
	private String szDefaultSequenceName;
	
	/**
	 * The sequence being edited; its element array is replaced from the table after each row
	 * change.
	 */
	private Sequence SequenceData;
	/**
	 * Parent category of the sequence, set on opening and after each confirmed dialog; UpdateTitle
	 * builds the path from it.
	 */
	private Category SequenceCategory;
	/**
	 * Readable filter profiles, shared with SeqView and replaced entry by entry in filterChanged.
	 */
	private FilterProfile[] aFilters;
	
	private SequenceView SeqView;
	/**
	 * Kept between retries after a name clash; null forces ShowSequenceDialog to rebuild it from
	 * SequenceData.
	 */
	private SequenceDialog SequenceDlg;
	private JMenuItem MIContextOpen;
	
	private String szErrMsgTitle;
	private String szInfoMsgTitle;
	private String szSequenceLocked;
	private String szErrorCode;
	private String szErrNameExists;
	
	/**
	 * Action command of the context menu's Open item, also handled in actionPerformed.
	 */
	private static final String AC_OPEN_SEQ_ELEMENT = "OPEN SEQUENCE ELEMENT";
	
	/**
	 * Base name of the resource bundle read by InitLanguage.
	 */
	private static final String LANG_RESOURCE = "language/webomt/SequenceEditorBundle";
	
}
