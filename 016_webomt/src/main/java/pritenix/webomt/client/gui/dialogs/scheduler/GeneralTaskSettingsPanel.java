/*
 * Builds and drives a Swing panel for editing the general settings of a scheduled task: a name, a
 * description, a table of report objects and a list of site tree nodes. The owning dialog fills
 * the panel through SetTaskName, SetTaskDescription, SetReports and SetTreeNodes, and reads it
 * back through the matching getters and ValigateSettings. Report objects come from the server
 * through a ReportSrvCom made by the shared SrvComFactory. They arrive either as a full category
 * tree matched against stored ids, or as a tree shown in a ReportChooser for the user to pick
 * from. Tree nodes come from the tree held by OMTTreeProvider and are picked in a SiteNodeChooser.
 * The panel is its own listener for buttons, selection changes and locale changes, so a single
 * actionPerformed routes every button by its action command.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractChooser;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.ReportChooser;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.dialogs.view.ReportTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.TreePathListCellRenderer;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Class, which displays the general task settings.
 */
public class GeneralTaskSettingsPanel extends JPanel implements LocaleListener, ActionListener, ListSelectionListener
{
	/**
	 * Creates the main panel.
	 * 
	 * @param Parent the parent, must not be <code>null</code>.
	 */
	public GeneralTaskSettingsPanel(JDialog Parent)
	{
		// Parent is kept so the chooser dialogs opened later can be owned by it.
		this.Parent = Parent;
		// CreateLayout must run before InitLanguage, because InitLanguage sets texts on the labels
		// and buttons that CreateLayout creates; in the reverse order it would reach null fields.
		CreateLayout();
		InitLanguage(Locale.getDefault());
		// Registering with LocaleControl makes LocaleHasChanged run InitLanguage again on each
		// later locale switch.
		LocaleControl.AddLocaleListener(this);
	}
	
	/**
	 * Event method, which is calles when any button is pressed.
	 * 
	 * @param Evt the event, most not be <code>null</code>.
	 */
	@Override
	public void actionPerformed(ActionEvent Evt)
	{
		// Buttons are told apart only by the action command strings set in CreateLayout; a command
		// that matches none of the four constants does nothing.
		String szCommand = Evt.getActionCommand();
		if (szCommand.equals(AC_ADD_ELEMENT))
		{
			Category Root = null;
			
			try
			{
				// If creating the connection or fetching the categories fails, the handler reports
				// it and Root stays null, so no chooser opens.
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom Com = ComFactory.MakeReportSrvCom();
				Root = Com.GetCategories(4, CategoryTypes.SEQ_TEM_LIVEREP);
			}
			catch (Exception Exc)
			{
				SrvComExceptionHandler.handleSrvComException(this, Exc);
			}
			
			if (Root != null)
			{
				TreeBuilder TreeMaker = new TreeBuilder();
				DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(Root);
				
				// The chooser opens on LastCat, the parent of the first element picked last time,
				// so repeated adds start in the same folder; on the first add LastCat is still
				// null.
				ReportChooser ElementChooser = new ReportChooser(Parent, AbstractChooser.nMODE_SELECTION, CategoryTypes.SEQ_TEM_LIVEREP);
				ElementChooser.SetTree(CategoryTree);
				ElementChooser.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
				ElementChooser.SetMultipleSelection();
				ElementChooser.SetCategory(LastCat);
				
				int nButtonPressed = ElementChooser.ShowDialog();
				if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
				{
					Object[] aElements = ElementChooser.GetSelectedElements();
					if (aElements != null)
					{
						// The current table contents serve for the duplicate check below; when the
						// view returns null, a new empty list is used instead.
						List<Category> ElemList = ElementView.GetElementsAsList();
						if (ElemList == null)
							ElemList = new ArrayList<Category>();
						boolean bReports = false;
						
						for (int nIx = 0; nIx < aElements.length; ++nIx)
						{
							Category SelCat = (Category) aElements[nIx];
							// Only templates, sequences and reports are added; any other selected
							// type, such as a folder, matches no case and is skipped.
							switch (SelCat.getType())
							{
								case CategoryTypes.TEMPLATE :
								case CategoryTypes.SEQUENCE :
								case CategoryTypes.REPORT :
								{
									Iterator<Category> It = ElemList.iterator();
									boolean bFound = false;
									
									while (It.hasNext())
									{
										Category Cat = It.next();
										// An element counts as already present only when both its
										// type and its id match. For example, a report with id 7
										// is skipped if report 7 is listed, but added if only
										// template 7 is.
										if ((Cat.getType() == SelCat.getType()) && (Cat.getIdNumber() == SelCat.getIdNumber()))
										{
											bFound = true;
											break;
										}
										else
										{
											switch (Cat.getType())
											{
												case CategoryTypes.REPORT :
													bReports = true;
													break;
											}
										}
									}
									
									boolean bOk = true;
									
									if ((!bFound) && bOk)
										ElementView.AddElement(aElements[nIx]);
									break;
								}
							}
							// The parent of the first selected element, whatever its type, becomes
							// LastCat for the next add.
							if (nIx == 0)
							{
								Category Report = (Category) aElements[nIx];
								LastCat = (Category) Report.getParent();
							}
						}
					}
				}
			}
		}
		else
			if (szCommand.equals(AC_REMOVE_ELEMENT))
			{
				// The remove button is only enabled while the table has a selection, as kept by
				// valueChanged.
				ElementView.RemoveSelectedElements();
			}
			else
				if (szCommand.equals(AC_GET_TREE_NODE))
					ProcessTreeNodeSelection();
				else
					if (szCommand.equals(AC_REMOVE_TREE_NODE))
						RemoveSelectedNodes();
	}
	
	/**
	 * Event method, which is calles when any table or list entry is selected.
	 * 
	 * @param Evt the list selection event, most not be <code>null</code>.
	 */
	@Override
	public void valueChanged(ListSelectionEvent Evt)
	{
		// Within this class only the node list and the element table register this panel as
		// selection listener, so any source other than the node list is handled as the table.
		if (Evt.getSource().equals(ListTreeNodes))
		{
			// Each remove button is enabled exactly while its own view has a selection.
			if (ListTreeNodes.getSelectionModel().isSelectionEmpty())
				ButtonTreeNodeRemove.setEnabled(false);
			else
				ButtonTreeNodeRemove.setEnabled(true);
		}
		else
		{
			if (ElementView.getSelectionModel().isSelectionEmpty())
				ButtonReportRemove.setEnabled(false);
			else
				ButtonReportRemove.setEnabled(true);
		}
	}
	
	/**
	 * Method, which is called by the <code>LocaleControl</code>
	 * when the locale has changed.
	 * 
	 * @param NewLocale the new locale, may be <code>null</code>.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale leaves the current texts in place.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	/**
	 * Registers a document listener. This listener will be
	 * called if the document of the text field will change.
	 * 
	 * @param DocList the list to register, may be <code>null</code>.
	 */
	public void AddDocumentListener(DocumentListener DocList)
	{
		if (DocList != null)
		{
			// The listener goes on the document installed in CreateLayout, so it sees every edit
			// of the task name, including the ones made by SetTaskName.
			TextFieldName.getDocument().addDocumentListener(DocList);
		}
	}
	
	/**
	 * Registers a table model listener. This listener will be
	 * called if the table model has changed.
	 * 
	 * @param TableList the list to register, may be <code>null</code>.
	 */
	public void AddTableModelListener(TableModelListener TableList)
	{
		if (TableList != null)
		{
			ElementView.getModel().addTableModelListener(TableList);
		}
	}
	
	/**
	 * Sets the name of the task.
	 * 
	 * @param szTaskName the name, may be <code>null</code>.
	 */
	public void SetTaskName(String szTaskName)
	{
		TextFieldName.setText(szTaskName);
	}
	
	/**
	 * Returns the name of the task.
	 * 
	 * @return the name of the task as a string.
	 */
	public String GetTaskName()
	{
		return TextFieldName.getText();
	}
	
	/**
	 * Sets the description of the task.
	 * 
	 * @param szDescription the description, may be <code>null</code>.
	 */
	public void SetTaskDescription(String szDescription)
	{
		AreaDescription.setText(szDescription);		
	}

	/**
	 * Returns the description of the task.
	 * 
	 * @return the description of the task as a string.
	 */
	public String GetTaskDescription()
	{
		return AreaDescription.getText();
	}
	
	/**
	 * Sets the report objects (sequentielle and template reports
	 * are also part of report objects) of the task.
	 * 
	 * @param anReportIds the report ids, may be <code>null</code>.
	 * @param anSeqIds the sequential report ids, may be <code>null</code>.
	 * @param anTempIds the template report ids, may be <code>null</code>.
	 */
	public void SetReports(int[] anReportIds, int[] anSeqIds, int[] anTempIds)
	{
		Category Root = null;
		
		// The whole category tree is fetched with ALL_CATEGORIES, and GetReportCategories then
		// keeps only the entries whose ids were passed in.
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
		try
		{
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			Root = ReportCom.GetCategories(0, CategoryTypes.ALL_CATEGORIES);
		}
		catch (Exception Exc)
		{
			// On failure Root stays null, nothing is collected and the table keeps its old
			// contents.
			SrvComExceptionHandler.handleSrvComException(this, Exc);
		}
		
		ArrayList<Category> Cats = new ArrayList<Category>();
		GetReportCategories(Root, Cats, anReportIds, anSeqIds, anTempIds);
		
		// An empty result leaves the table untouched rather than clearing it, so a call with no
		// matching ids does not remove earlier elements.
		if (!Cats.isEmpty())
		{
			Category[] aReportCats = new Category[Cats.size()];
			Cats.toArray(aReportCats);
			ElementView.SetElements(aReportCats);
		}
	}
	
	/**
	 * Returns the reports of a certain type of the task.
	 * 
	 * @param nCatType the category type of the reports.
	 * @return the ids of the reports as integer array, may be
	 * 			<code>null</code> if no report of this type was selected.
	 */
	public int[] GetReports(int nCatType)
	{
		int[] anIds = null;
		Object[] aReports = ElementView.GetElements();
		List<Integer> IdList = new ArrayList<Integer>();
		
		// Example: with the table holding report 5, sequence 3 and report 7,
		// GetReports(CategoryTypes.REPORT) gives {5, 7} in table order, and
		// GetReports(CategoryTypes.SEQUENCE) gives {3}.
		if ((aReports != null) && (aReports.length > 0))
		{
			for (int nIdx = 0; nIdx < aReports.length; ++nIdx)
			{
				Category Cat = (Category) aReports[nIdx];
				if (Cat.getType() == nCatType)
					IdList.add(Cat.getIdNumber());
			}
		}
		
		// The result is null, not an empty array, when no element has the type, so callers must
		// check for null.
		if (!IdList.isEmpty())
		{
			anIds = new int[IdList.size()];
			for (int nCount = 0; nCount < anIds.length; ++nCount)
				anIds[nCount] = IdList.get(nCount).intValue();
		}
		return anIds;
	}
	
	/**
	 * Returns the site nodes, which are given by the task node.
	 * 
	 * @return the array of node ids as integer array, empty if
	 * 			no site node is selected.
	 */
	public int[] GetTreeNodes()
	{
		// The array has one slot per list entry, in list order; an entry whose user object is not
		// an OMTNode leaves its slot at 0.
		int[] anNodeIds = new int[nodesListModel.size()];
		
		for (int nNode = 0; nNode < nodesListModel.size(); ++nNode)
		{
			DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode) nodesListModel.get(nNode);
			if ((SelNode != null) && (SelNode.getUserObject() instanceof OMTNode))
			{
				OMTNode Selected = (OMTNode) SelNode.getUserObject();
				anNodeIds[nNode] = Selected.getNodeId();
			}
		}
		return anNodeIds;
	}
	
	/**
	 * Sets the site nodes, which are given by the task node. 
	 * 
	 * @param anNodeIds the site node ids, may be <code>null</code>.
	 */
	public void SetTreeNodes(int[] anNodeIds)
	{
		// The list is cleared first, so the call replaces the nodes rather than adding to them; a
		// null array leaves an empty list.
		nodesListModel.clear();
		if (anNodeIds != null)
		{
			for (int nNodeId : anNodeIds)
			{
				// Ids for which the search finds no node are skipped.
				DefaultMutableTreeNode treeNode = OMTTreeProvider.SearchTreeNode(nNodeId);	
				if (treeNode != null)
					nodesListModel.addElement(treeNode);
			}
				
		}
	}
	
	/**
	 * Validates the task settings. Checks if all necessary fields
	 * are filled.
	 * 
	 * @return <code>true</code> if all settings are valid,
	 * 			<code>false</code> otherwise.
	 */
	public boolean ValigateSettings()
	{
		// A name made only of blanks counts as empty, so "  " fails. The settings are valid only
		// with a non-blank name and at least one element in the table; tree nodes are not checked.
		boolean bValid = !GetTaskName().trim().equals("");
		
		Object[] aReports = ElementView.GetElements();
		bValid &= ((aReports != null) && (aReports.length > 0));
		
		return bValid;
	}
	
	/**
	 * Initializes the layout of the panel. 
	 */
	private void CreateLayout()
	{
		// One GridBagConstraints object is reused for every component, so each block resets the
		// fields it needs; any field a block leaves out keeps the value from the block before it.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		setLayout(MainLayout);
		
		// The grid has five columns (0 to 4) and seven rows. Name and description labels sit in
		// column 0 with their fields spanning columns 1 to 4, then a header row and a full-width
		// view for report objects, then the same pattern for tree nodes.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0d;
		GbConstraints.weighty = 0.0d;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		LabelName = new JLabel();
		LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelName, GbConstraints);
		add(LabelName);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0d;
		GbConstraints.weighty = 0.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		LabelDescription = new JLabel();
		LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelDescription, GbConstraints);
		add(LabelDescription);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 4;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0d;
		GbConstraints.weighty = 0.0d;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		
		// setDocument replaces the field's document with a JTextFieldLimit built with 255. This
		// must happen before any AddDocumentListener call, since a listener on the old document
		// would miss every edit.
		TextFieldName = new JTextField(20);
		TextFieldName.setDocument(new JTextFieldLimit(255));
		MainLayout.setConstraints(TextFieldName, GbConstraints);
		add(TextFieldName);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 4;
		// The description spans rows 1 and 2 and takes weighty 1.0, so it grows vertically
		// together with the two list views.
		GbConstraints.gridheight = 2;
		GbConstraints.weightx = 1.0d;
		GbConstraints.weighty = 1.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.WEST;
		
		AreaDescription = new JTextArea(3, 1);		
		JScrollPane Pane = new JScrollPane(AreaDescription);
		Pane.setPreferredSize(new Dimension(250, 60));		
		MainLayout.setConstraints(Pane, GbConstraints);
		add(Pane);		
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.weighty = 0.0d;
		GbConstraints.weightx = 0.0d;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;		
		
		LabelReports = new JLabel();
		MainLayout.setConstraints(LabelReports, GbConstraints);
		add(LabelReports);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.weighty = 0.0d;
		GbConstraints.weightx = 1.0d;
		GbConstraints.gridheight = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		
		// The empty panel in column 1, with weightx 1.0, takes up the extra width and pushes the
		// remove and add buttons to the right edge.
		JPanel DummyPanel = new JPanel();
		MainLayout.setConstraints(DummyPanel, GbConstraints);
		add(DummyPanel);
		
		// gridwidth, gridheight and weighty are not reset here and carry over as 1, 1 and 0.0 from
		// the block above.
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 0.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		ButtonReportRemove = new JButton();
		ButtonReportRemove.addActionListener(this);
		ButtonReportRemove.setActionCommand(AC_REMOVE_ELEMENT);		
		// Starts disabled because the table starts without a selection; valueChanged enables it.
		ButtonReportRemove.setEnabled(false);
		MainLayout.setConstraints(ButtonReportRemove, GbConstraints);
		add(ButtonReportRemove);	
		
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 0.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		ButtonReportAdd = new JButton();		
		ButtonReportAdd.addActionListener(this);
		ButtonReportAdd.setActionCommand(AC_ADD_ELEMENT);
		MainLayout.setConstraints(ButtonReportAdd, GbConstraints);
		add(ButtonReportAdd);		
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		// weighty 2.0 gives the report table twice the share of extra height that the description
		// area and the node list each get, since both of them use 1.0.
		GbConstraints.weighty = 2.0d;
		GbConstraints.weightx = 2.0d;
		GbConstraints.gridwidth = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTH;		
		
		ElementView = CreateElementView();
		JScrollPane ElementScrollView = new JScrollPane(ElementView);
		ElementScrollView.setPreferredSize(new Dimension(300, 60));
		ElementScrollView.getViewport().setBackground(Color.white);
		MainLayout.setConstraints(ElementScrollView, GbConstraints);
		add(ElementScrollView);		
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 0.0d;
		GbConstraints.weighty = 0.0d;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		
		// This fixed text, like the "Remove" and "Select" captions below, is replaced by
		// InitLanguage right after construction.
		LabelTreeNode = new JLabel("Tree node:");
		MainLayout.setConstraints(LabelTreeNode, GbConstraints);
		add(LabelTreeNode);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.weighty = 0.0d;
		GbConstraints.weightx = 1.0d;
		GbConstraints.gridheight = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		JPanel Dummy2Panel = new JPanel();
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		MainLayout.setConstraints(Dummy2Panel, GbConstraints);
		add(Dummy2Panel);
		
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 0.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 3;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		ButtonTreeNodeRemove = new JButton("Remove");
		ButtonTreeNodeRemove.setEnabled(false);
		ButtonTreeNodeRemove.setActionCommand(AC_REMOVE_TREE_NODE);
		ButtonTreeNodeRemove.addActionListener(this);
		MainLayout.setConstraints(ButtonTreeNodeRemove, GbConstraints);
		add(ButtonTreeNodeRemove);	
		
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 5;
		GbConstraints.weightx = 0.0d;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		
		ButtonTreeNodeChooser = new JButton("Select");
		ButtonTreeNodeChooser.setActionCommand(AC_GET_TREE_NODE);
		ButtonTreeNodeChooser.addActionListener(this);
		MainLayout.setConstraints(ButtonTreeNodeChooser, GbConstraints);
		add(ButtonTreeNodeChooser);	
			
		// gridheight still carries 1 from the row-5 blocks.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 6;
		GbConstraints.weightx = 1.0d;
		GbConstraints.weighty = 1.0d;
		GbConstraints.gridwidth = 5;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTH;

		ListTreeNodes = new JList();
		// The model holds DefaultMutableTreeNode objects from the OMT tree; GetTreeNodes,
		// SetTreeNodes, ProcessTreeNodeSelection and RemoveSelectedNodes all read or write it
		// directly.
		nodesListModel = new DefaultListModel();
		ListTreeNodes.setModel(nodesListModel);
		ListTreeNodes.setCellRenderer(new TreePathListCellRenderer());
		ListTreeNodes.addListSelectionListener(this);
		
		JScrollPane NodeScrollPane = new JScrollPane(ListTreeNodes);
		NodeScrollPane.setPreferredSize(new Dimension(200, 50));
		// addLayoutComponent stores these constraints for the pane, just as setConstraints does
		// for the other components, before add puts the pane in the panel.
		MainLayout.addLayoutComponent(NodeScrollPane, GbConstraints);
		add(NodeScrollPane);
	}
	
	/**
	 * Initializes the languge of the panel.
	 * 
	 * @param LangLocale the new locale, must not be <code>null</code>.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		
		try
		{
			// A missing bundle is only logged; TextBundle then stays null and is still passed to
			// LanguageLoader.GetText together with each English fallback text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Logger != null) && (Logger.isWarnEnabled()))
				Logger.warn("Missing language file: ", Exc);
		}
		LabelName.setText(LanguageLoader.GetText(TextBundle, "label.task_name", "Name:"));
		LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.task_description", "Description:"));
		LabelReports.setText(LanguageLoader.GetText(TextBundle, "label.element_view", "Report objects:"));
		LabelTreeNode.setText(LanguageLoader.GetText(TextBundle, "label.tree_node", "Tree Node:"));

		// Both add buttons show the ADD text and both remove buttons the REMOVE text, replacing
		// the "Select" and "Remove" captions set in CreateLayout.
		ButtonTreeNodeChooser.setText(StandardTexts.GetText(StandardTexts.ADD));
		ButtonTreeNodeRemove.setText(StandardTexts.GetText(StandardTexts.REMOVE));		
		
		ButtonReportAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
		ButtonReportRemove.setText(StandardTexts.GetText(StandardTexts.REMOVE));
	}
	
	/**
	 * Creates the table view for the report objects.
	 * 
	 * @return the generated table view, not <code>null</code>. 
	 */
	private TableView CreateElementView()
	{
		// The first two columns get equal minimum, maximum and preferred widths (25 and 30
		// pixels), so they cannot be resized and any extra width goes to the other columns.
		TableView View = new TableView(3, ReportTableCellRenderer.GetInstance(),
					0);
		// Registering this panel lets valueChanged switch ButtonReportRemove on and off with the
		// table selection.
		View.AddListSelectionListener(this);
		View.getColumnModel().setColumnMargin(0);
		
		View.getColumnModel().getColumn(0).setMinWidth(25);
		View.getColumnModel().getColumn(0).setMaxWidth(25);
		View.getColumnModel().getColumn(0).setPreferredWidth(25);
		
		View.getColumnModel().getColumn(1).setMinWidth(30);
		View.getColumnModel().getColumn(1).setMaxWidth(30);
		View.getColumnModel().getColumn(1).setPreferredWidth(30);
		return View;
	}
	
	
	/**
	 * Creates a category list, which contains only the categories of the
	 * given ids. 
	 * 
	 * @param Root the root category, may be <code>null</code>.
	 * @param CatList the list to fill, must not be <code>null</code>.
	 * @param anRepIds the report ids, may be <code>null</code>.
	 * @param anSeqIds the sequential report ids, may be <code>null</code>.
	 * @param anTempIds the template report ids, may be <code>null</code>.
	 */
	private void GetReportCategories(Category Root, ArrayList<Category> CatList, int[] anRepIds, 
			int[] anSeqIds, int[] anTempIds)
	{
		// Walks the tree depth-first in child order, so the collected list follows the tree's
		// order rather than the order of the given ids. Folders of type CATEGORY are entered
		// recursively, and children of any other type that no case names are ignored.
		if ((Root != null) && (Root.getChildren() != null))
		{
			for (int nCat = 0; nCat < Root.getChildren().length; ++nCat)
			{
				Category RepCat = (Category) Root.getChildren()[nCat];
				
				switch (RepCat.getType())
				{
					case CategoryTypes.TEMPLATE :
					{
						if ((anTempIds != null) && (anTempIds.length > 0))
						{
							for (int nId = 0; nId < anTempIds.length; ++nId)
							{
								// The break stops at the first matching id, so an id listed twice
								// still adds the category only once. For example, with anTempIds
								// {4, 9}, a template with id 9 is added and one with id 5 is not.
								if (RepCat.getIdNumber() == anTempIds[nId])
								{
									CatList.add(RepCat);
									break;
								}
							}
						}
						break;
					}
				
					case CategoryTypes.SEQUENCE :
					{
						if ((anSeqIds != null) && (anSeqIds.length > 0))
						{
							for (int nId = 0; nId < anSeqIds.length; ++nId)
							{
								if (RepCat.getIdNumber() == anSeqIds[nId])
								{
									CatList.add(RepCat);
									break;
								}
							}
						}
						break;
					}
				
					case CategoryTypes.REPORT :
					{
						if ((anRepIds != null) && (anRepIds.length > 0))
						{
							for (int nId = 0; nId < anRepIds.length; ++nId)
							{
								if (RepCat.getIdNumber() == anRepIds[nId])
								{
									CatList.add(RepCat);
									break;
								}
							}
						}
						break;
					}
				
					case CategoryTypes.CATEGORY :
					{
						// descend into sub folders
						GetReportCategories(RepCat, CatList, anRepIds, anSeqIds, anTempIds);
						break;
					}							
				}
			}
		}
	}	
	
	
	/**
	 * Start the chooser dialog for a tree node.
	 */
	private void ProcessTreeNodeSelection()
	{
		// The chooser shows the whole OMT tree from its model root; category nodes are hidden, and
		// any node may be picked, several at once.
		DefaultMutableTreeNode TreeRootNode = (DefaultMutableTreeNode) OMTTreeProvider.GetOMTTree().getModel().getRoot();
		SiteNodeChooser SrcChooser = new SiteNodeChooser(Parent);
		SrcChooser.SetTree(TreeRootNode);
		SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
		SrcChooser.SetAllowAnyNode(true);
		SrcChooser.ShowCategoryNodes(false);
		SrcChooser.SetMultiSelectEnabled(true);
		
		// Nodes already in the list are preselected in the chooser; with an empty list, the
		// current selection of the main tree is offered instead.
		if (!nodesListModel.isEmpty())
		{
			TreePath[] aTreePath = new TreePath[nodesListModel.size()];
			for (int nNode = 0; nNode < nodesListModel.size(); ++nNode)
			{				
				DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) nodesListModel.get(nNode);
				aTreePath[nNode] = new TreePath(nextNode.getPath());
			}				
			SrcChooser.SetTreePaths(aTreePath);
		}
		else
			SrcChooser.SetTreePaths(OMTTreeProvider.GetSelectedTreePaths());
		
		int nButtonPressed = SrcChooser.ShowDialog();
		if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
		{
			TreePath[] selected = SrcChooser.GetSelectedElementTreePaths();
			for (int nPath = 0; nPath < selected.length; ++nPath)
			{				
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selected[nPath].getLastPathComponent();
				// contains compares with equals, which DefaultMutableTreeNode inherits from
				// Object, so a node is skipped only when that very object is already listed.
				// Existing entries are never removed here, so confirming only adds.
				if (!nodesListModel.contains(selectedNode))
					nodesListModel.addElement(selectedNode);
			}
		}		
	}
	
	/**
	 * Removes the selected tree nodes from the node list.
	 */
	private void RemoveSelectedNodes()
	{
		// Each selected value is removed from the model by equality, and removeElement drops only
		// its first occurrence.
		Object[] aSelected = ListTreeNodes.getSelectedValues();
		for (int nPath = 0; nPath < aSelected.length; ++nPath)
			nodesListModel.removeElement(aSelected[nPath]);	
	}

	/**
	 * Field initializers run before the constructor body, so InitLanguage can already log through
	 * this logger.
	 */
	private Log Logger = LogFactory.getLog("omt");
	
	private JDialog Parent;
	
	/**
	 * Starts null; each confirmed add sets it to the parent of the first picked element.
	 */
	private Category LastCat;
	
	private JLabel LabelName;
	
	private JLabel LabelDescription;
	
	private JLabel LabelReports;
	
	private JLabel LabelTreeNode;
	
	private JTextField TextFieldName;
	
	private JTextArea AreaDescription;
	
	/**
	 * Holds Category objects; GetReports and the duplicate check cast each element to Category.
	 */
	private TableView ElementView;
	
	private JButton ButtonReportAdd;
	
	private JButton ButtonReportRemove;
	
	private JButton ButtonTreeNodeRemove;
	
	private JButton ButtonTreeNodeChooser;
	
	private JList ListTreeNodes;
	
	private DefaultListModel nodesListModel;
	
	/**
	 * These command strings link the buttons set up in CreateLayout to the branches of
	 * actionPerformed.
	 */
	private static final String AC_ADD_ELEMENT = "ADD_ELEMENT";
	private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";
	private static final String AC_GET_TREE_NODE = "GET_TREE_NODE";
	private static final String AC_REMOVE_TREE_NODE = "REMOVE_TREE_NODE";
	
	/**
	 * Base name of the resource bundle that InitLanguage loads for the current locale.
	 */
	private static final String LANG_RESOURCE = "language/webomt/report/ReportSchedulerBundle";	
}
