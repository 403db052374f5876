package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.dialogs.TimeFilterDialog;
import pritenix.webomt.client.gui.dialogs.view.TreePathListCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

/**
 * Diese Klasse ist eine Komponente zur Angabe der Filtereinstellungen für 
 * eine Reportsuche.
 */
public class ReportSearchSettingsPanel extends JPanel implements LocaleListener, ActionListener, 
		  											   ChangeListener, ListSelectionListener
{		  
	
	/// Elternkomponente
	private JDialog parent;
	
	/// Fix- oder Live-Dokument?
	private boolean    bFixDocInsteadOfLiveReport;
	
	private JLabel 	   labelReportType;
	private JLabel 	   labelLastModified;
	private JLabel 	   labelTrain;
	private JLabel 	   labelInformed;
	
	private JCheckBox  choiceLiveReport;
	private JCheckBox  choiceLiveDoc;
	
	private JList      listTreeNodes;
	private JCheckBox  choiceInformed;	
	private JCheckBox  choiceNotInformed;
	
	private JButton buttonTimeFilter;
	private JButton buttonAddNode;
	private JButton buttonRemoveNode;
	
	private TimeFilter lastModified;
	/// Modell für die Liste der Baumknoten
	private DefaultListModel nodeListModel;
	
	/**
	 * Textlabel für "letzte x Reports"
	 */
	private String szLastReports;
	
	/// Aktionkommando für den Start des TimeFilter-Dialogs
	private static final String AC_TIME_FILTER       = "AC TIME FILTER";
	/// Aktionkommando für den Start des SiteNodeChooser-Dialogs
	private static final String AC_SELECT_NODE       = "AC SELECT NODE";
	/// Aktionkommando für das Entfernen eines Knotens aus der Liste
	private static final String AC_REMOVE_NODE       = "AC REMOVE NODE";
	
	/// Sprachressource der Internationalisierung
	private static final String LANG_RESOURCE    = "language/webomt/dialogs/FindingSearchBundle";
	
	/**
	 * Konstruktor, übernimmt die Eltern-Komponente
	 * 
	 * @param parent Eltern-Komponente
	 */
	public ReportSearchSettingsPanel(JDialog parent)
	{
		// createLayout must run before initLanguage and the default selections below, which use
		// the components it creates.
		this.parent = parent;
		
		// Die Dialog-Komponenten anordnen
		this.createLayout();
		
		// Sprache einstellen
		this.initLanguage(Locale.getDefault());
		// Registered only after initLanguage has run once; each later change re-runs initLanguage
		// through LocaleHasChanged.
		LocaleControl.AddLocaleListener(this);
		
		// Standardoptionen setzen
		choiceLiveReport.setSelected(true);
		// Both report types start checked, so getReportType returns -1 until one is cleared. The
		// change listeners are already attached, but with both boxes set they change nothing.
		choiceLiveDoc.setSelected(true);
		
		// Only "informed" starts checked, so getInformed returns 0 by default.
		choiceInformed.setSelected(true);
		
		// lastModified is non-null from here on unless setLastModified(null) is called.
		lastModified = new TimeFilter();
		lastModified.setUseTimePeriod(true);
		lastModified.setTimePeriodType(0);
	}

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if(AC_TIME_FILTER.equals(evt.getActionCommand()) == true)
		{
			// TimeFilterDialog konfigurieren und öffnen
			int nButtonPressed;
			
			TimeFilterDialog dlg = new TimeFilterDialog(this.parent);
			dlg.HideButtonsGetValidDates();
			// szLastReports is null after hideLastXReports until initLanguage runs again.
			dlg.HideMachineryTreeInfo(this.szLastReports);
			
			// With a null filter from setLastModified, SetTimeFilter is skipped.
			if(this.lastModified != null)
			{
				dlg.SetTimeFilter(this.lastModified);
			}
			
			nButtonPressed = dlg.ShowDialog();
			// 1 = Dialog mit OK bestätigt
			while(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
			{
				try
				{
					dlg.ValidateInput();
				}
				catch(InvalidInputException IIExc)
				{
					nButtonPressed = dlg.ShowDialog();
					if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
					{
						continue;
					}
					else
					{
						return;
					}
				}
				
				this.lastModified = dlg.GetTimeFilter();
				return;
			}
		}
		else if(AC_SELECT_NODE.equals(evt.getActionCommand()) == true)
		{
			// Maschinenteile-Chooser konfigurieren und öffnen
			int nButtonPressed;
			
			// One array serves both the tree filter and the chooser, so both always allow the same
			// node types.
			int anNTypes[] = 
			{ 
				OMTNodeTypes.LOCATION_NODE, OMTNodeTypes.AGGREGAT_NODE, OMTNodeTypes.MACHINE_NODE 
			};
			
			MachineTreeFilter Filter = new MachineTreeFilter();
			Filter.SetAllowNodeTypes(anNTypes);
			FilteredTreeModel Model = new FilteredTreeModel(OMTTreeProvider.GetRootNode(), Filter);

			SiteNodeChooser srcChooser = new SiteNodeChooser(this.parent);
			srcChooser.SetTree(OMTTreeProvider.GetRootNode(), Model);
			srcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
			srcChooser.SetAllowNodeTypes(anNTypes);
			srcChooser.ShowCategoryNodes(false);
			srcChooser.SetMultiSelectEnabled(true);
			
			// Dialog initialisieren...
			if(this.nodeListModel.isEmpty() == false)
			{
				// Nodes already in the list are preselected; only an empty list falls back to the
				// current tree selection.
				TreePath[] aTreePath = new TreePath[this.nodeListModel.size()];
				DefaultMutableTreeNode nextNode;
				// Knoten aus der Liste übertragen
				for(int nNode = 0; nNode < this.nodeListModel.size(); nNode++)
				{
					// Every list entry must be a DefaultMutableTreeNode, since its path is rebuilt
					// from it to preselect nodes in the chooser.
					nextNode = (DefaultMutableTreeNode) this.nodeListModel.get(nNode);
					aTreePath[nNode] = new TreePath(nextNode.getPath());
				}
				
				srcChooser.SetTreePaths(aTreePath);
			}
			else
			{
				// Im Baum selektierte Knoten übertragen
				srcChooser.SetTreePaths(OMTTreeProvider.GetSelectedTreePaths());
			}
			
			// ...und anzeigen...
			nButtonPressed = srcChooser.ShowDialog();
			// Only OK merges the choice. New nodes are appended, and nodes deselected in the
			// chooser stay in the list.
			if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
			{
				// Liste der ausgewählten Maschinen updaten.
				TreePath[] selected = srcChooser.GetSelectedElementTreePaths();
				DefaultMutableTreeNode selectedNode;
				for(int nPath = 0; nPath < selected.length; nPath++)
				{
					selectedNode = (DefaultMutableTreeNode) selected[nPath].getLastPathComponent();
					// contains compares with equals, so this button never lists the same node
					// twice.
					if(this.nodeListModel.contains(selectedNode) == false)
					{
						this.nodeListModel.addElement(selectedNode);
					}
				}
			}
		}
		else if(AC_REMOVE_NODE.equals(evt.getActionCommand()) == true)
		{
			// Node aus der Liste entfernen
			Object[] aSelected = this.listTreeNodes.getSelectedValues();
			// removeElement works by value, so index shifts from earlier removals do not affect
			// later ones.
			for(int nPath = aSelected.length - 1; nPath >= 0; nPath--)
			{
				this.nodeListModel.removeElement(aSelected[nPath]);
			}
		}
	}	

	/**
	 * Überprüft, ob in einem Auswahlfeld das letzte Element abgewählt wurde -> 
	 * Erzwingt, dass das letzte Element selektiert bleibt.
	 * 
	 * @see javax.swing.event.ChangeListener#stateChanged(ChangeEvent)
	 */
	public void stateChanged(ChangeEvent evt) 
	{
		// ChangeEvents arrive for every model change, such as rollover or press, not only for
		// selection. Each branch acts only when both boxes of its pair are clear. Re-checking a
		// box fires another event, which then finds the pair satisfied and stops.
		if(evt.getSource().equals(this.choiceInformed) == true)
		{
			if(this.choiceInformed.isSelected() == false	&&
			   this.choiceNotInformed.isSelected() == false)
			{
				this.choiceInformed.setSelected(true);
			}
		}
		else if(evt.getSource().equals(this.choiceNotInformed) == true)
		{
			if(this.choiceInformed.isSelected() == false &&
			   this.choiceNotInformed.isSelected() == false)
			{
				this.choiceNotInformed.setSelected(true);
			}
		}
		else if(evt.getSource().equals(this.choiceLiveReport) == true)
		{
			if(this.choiceLiveReport.isSelected() == false &&
			   this.choiceLiveDoc.isSelected() == false)
			{
				this.choiceLiveReport.setSelected(true);
			}
		}
		else if(evt.getSource().equals(this.choiceLiveDoc) == true)
		{
			if(this.choiceLiveReport.isSelected() == false &&
			   this.choiceLiveDoc.isSelected() == false)
			{
				this.choiceLiveDoc.setSelected(true);
			}
		}
	}
	
	/** 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent Evt)
	{
		if(Evt.getSource().equals(this.listTreeNodes) == true)
		{
			// Remove is enabled exactly while at least one list entry is selected; createLayout
			// starts it disabled.
			if(this.listTreeNodes.getSelectionModel().isSelectionEmpty())
			{
				this.buttonRemoveNode.setEnabled(false);
			}
			else
			{
				this.buttonRemoveNode.setEnabled(true);
			}
		}
	}
		

	/** 
	 * Methode des LocaleListener, wird um Veränderungen der Sprache zu behandeln.
	 * 
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale newLocale)
	{
		// A null locale is ignored and the current texts stay.
		if(newLocale != null)
		{
			this.initLanguage(newLocale);
		}
	}
	
	/**
	 * Liest den gewünschten Report-Typ aus dem Dialogfenster aus und gibt ihn als 
	 * einen der Werte: 
	 * 
	 * -1 (undefiniert), 0 (Live-Report), 1 (Fix-Dokument), 2 (Live-Dokument)
	 * 
	 * zurück.
	 * 
	 * @return Report-Typ
	 */
	public int getReportType()
	{
		int nType = -1;
		
		// Both boxes checked yields -1. Neither checked cannot come from the UI, because
		// stateChanged re-checks the box just cleared.
		if(this.choiceLiveDoc.isSelected() == true && this.choiceLiveReport.isSelected() == false)
		{
			nType = 2;
		}
		else if(this.choiceLiveDoc.isSelected() == false && this.choiceLiveReport.isSelected() == true)
		{
			// While enableFixDocument(true) is in effect, the Live Report checkbox stands for the
			// fix document, so its meaning is taken from that flag here.
			if(this.bFixDocInsteadOfLiveReport == true)
			{
				nType = 1;
			}
			else
			{
				nType = 0;
			}
		}
		
		return nType;
	}
	
	/**
	 * Schaltet die "Zuletzt geändert"-Option sichtbar oder unsichtbar.
	 * 
	 * @param bShow "Zuletzt geändert"-Option sichtbar?
	 */
	public void showLastModified(boolean bShow)
	{
		// Only hides the controls; getLastModified still returns the stored filter.
		this.labelLastModified.setVisible(bShow);
		this.buttonTimeFilter.setVisible(bShow);
	}
	
	/**
	 * Liest und liefert das Zeitfilterobjekt, mit dem eine bestimmte 
	 * Spanne oder Anzahl letzt-bearbeiteter Reports gewünscht wird.
	 * 
	 * @return Zeitfilter-Objekt
	 */
	public TimeFilter getLastModified()
	{
		return this.lastModified;
	}
	
	/**
	 * Liest Maschinenelement-IDs aus dem Dialog
	 * 
	 * @return Maschinenelement-IDs
	 */
	public int[] getTreeNodeIds()
	{
		int[] anNodeIds = new int[this.nodeListModel.size()];
		DefaultMutableTreeNode SelNode;
		OMTNode Selected;
		// The array has one slot per list entry. An entry that is null or holds no OMTNode leaves
		// its slot at 0, so entries {A, null, C} give {idA, 0, idC}.
		for(int nNode = 0; nNode < this.nodeListModel.size(); nNode++)
		{
			SelNode = (DefaultMutableTreeNode) this.nodeListModel.get(nNode);
			if(SelNode != null && SelNode.getUserObject() instanceof OMTNode)
			{
				Selected = (OMTNode) SelNode.getUserObject();
				anNodeIds[nNode] = Selected.getNodeId();
			}
		}
		
		return anNodeIds;
	}
	
	/**
	 * Liest den Status Informiert/Nicht informiert aus dem Dialog
	 * 
	 * @return Status Informiert/Nicht informiert
	 */
	public int getInformed()
	{
		int nInformed = -1;
		
		if(this.choiceInformed.isSelected() == true && 
		   this.choiceNotInformed.isSelected() == false)
		{
			nInformed = 0;
		}
		else if(this.choiceInformed.isSelected() == false && 
				this.choiceNotInformed.isSelected() == true)
		{
			nInformed = 1;
		}
		
		return nInformed;
	}
	
	/**
	 * Setzt den Typ des gewünschten Reports. 
	 * 
	 * @param nReportType Report-Typ
	 */
	public void setReportType(int nReportType)
	{
		// The listener is detached while both boxes are set, because a step in between can leave
		// neither checked. Going from type 0 to type 2, for example, first unchecks Live Report
		// while Live Document is still unchecked, and stateChanged would tick Live Report back on.
		this.choiceLiveReport.removeChangeListener(this);
		this.choiceLiveDoc.removeChangeListener(this);
		
		// Values 0 and 1 give the same checkbox state. Which one getReportType returns depends
		// only on enableFixDocument, so setReportType(1) reads back as 0 unless the fix-document
		// option is on. Any other value leaves both boxes as they were.
		switch(nReportType)
		{
			case -1:
				this.choiceLiveReport.setSelected(true);
				this.choiceLiveDoc.setSelected(true);
				break;
				
			case 0:
			case 1:
				this.choiceLiveReport.setSelected(true);
				this.choiceLiveDoc.setSelected(false);
				break;
		
			case 2:
				this.choiceLiveReport.setSelected(false);
				this.choiceLiveDoc.setSelected(true);
				break;
		}
		
		this.choiceLiveReport.addChangeListener(this);
		this.choiceLiveDoc.addChangeListener(this);
	}
	
	/**
	 * Informiert den Dialog über den im Suchfilter enthaltenen letzten
	 * Report-Bearbeitungszeitraum/Anzahl
	 * 
	 * @param lastmodi Report-Bearbeitungszeitfilter
	 */
	public void setLastModified(TimeFilter lastmodi)
	{
		// May be null; getLastModified then returns null, and the time filter button skips
		// SetTimeFilter.
		this.lastModified = lastmodi;
	}
	
	/**
	 * Setzt die Liste der Maschinenelemente anhand ihrer IDs. 
	 * 
	 * @param anNodeIds Maschinenelement-IDs
	 */
	public void setTreeNodeIds(int[] anNodeIds)
	{
		DefaultMutableTreeNode treeNode;
		// Zu den Ids zugehörige Baumknoten suchen
		
		// Liste zurücksetzen
		this.nodeListModel.clear();
		// A null array leaves the list empty.
		if(anNodeIds != null)
		{
			for(int nNodeId: anNodeIds)
			{
				// Ids without a node in the tree are skipped. Duplicate ids are kept, unlike the Add
				// button, which skips nodes already listed.
				treeNode = OMTTreeProvider.SearchTreeNode(nNodeId);
				if(treeNode != null)
				{
					this.nodeListModel.addElement(treeNode);
				}
			}
		}
	}
	
	/**
	 * Setzt den Informiert/Nicht informiert-Status des Reports
	 * 
	 * @param nInformed Status
	 */
	public void setInformed(int nInformed)
	{
		// Detached for the same reason as in setReportType. Going from 0 to 1 first unchecks
		// "informed" while "not informed" is still off, and stateChanged would undo that.
		this.choiceInformed.removeChangeListener(this);
		this.choiceNotInformed.removeChangeListener(this);
		
		// Values outside -1..1 leave both boxes unchanged.
		switch(nInformed)
		{
			case -1:
				this.choiceInformed.setSelected(true);
				this.choiceNotInformed.setSelected(true);
				break;
				
			case 0:
				this.choiceInformed.setSelected(true);
				this.choiceNotInformed.setSelected(false);
				break;
		
			case 1:
				this.choiceInformed.setSelected(false);
				this.choiceNotInformed.setSelected(true);
				break;
		}
		
		this.choiceInformed.addChangeListener(this);
		this.choiceNotInformed.addChangeListener(this);
	}
	
	/**
	 * Versteckt die "letze X Reports"-Option
	 */
	public void hideLastXReports()
	{
		// This only affects the text handed to the time filter dialog, and initLanguage sets it
		// again.
		this.szLastReports = null;
	}
	
	/**
	 * Legt fest, ob statt der Option "Live-Report" die Option "Fix-Dokument"
	 * angeboten wird.
	 */
	public void enableFixDocument(boolean bEnable)
	{
		this.bFixDocInsteadOfLiveReport = bEnable;
		// Re-run so that the first report type box gets its new label. This uses
		// Locale.getDefault(), not the locale last passed to LocaleHasChanged.
		this.initLanguage(Locale.getDefault());
	}
	
	/**
	 * Ermittelt alle Komponenten gemäß der übergebenen Locale und setzt darin jeweils 
	 * texte in der aktuellen Sprache ein.
	 * 
	 * @param langLocale Infornationen über die zu verwendende Sprache 
	 */
	private void initLanguage(Locale langLocale)
	{
		this.setLocale(langLocale);
		
		// Stays null when the bundle is missing. Every lookup below then receives null along with
		// its own fallback text.
		ResourceBundle textBundle = null;
		try
		{
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
		
		// Labels...
		this.labelInformed.setText(LanguageLoader.GetText(textBundle, "label.informed", "Informed:"));
		this.labelLastModified.setText(LanguageLoader.GetText(textBundle, "label.last_modified", "Last modified:"));
		this.labelTrain.setText(LanguageLoader.GetText(textBundle, "label.train", "Train:"));
		this.labelReportType.setText(LanguageLoader.GetText(textBundle, "label.report_type", "Report type:"));
		
		// This overwrites the null set by hideLastXReports, so a locale change or a call to
		// enableFixDocument brings the text back.
		this.szLastReports = LanguageLoader.GetText(textBundle, "label.item.last_reports", "Last X reports");
		
		// JChecBoxen...
		this.choiceLiveDoc.setText(LanguageLoader.GetText(textBundle, "label.item.live_doc", "Live Document"));
		if(this.bFixDocInsteadOfLiveReport == false)
		{
			this.choiceLiveReport.setText(LanguageLoader.GetText(textBundle, "label.item.live_report", "Live Report"));
		}
		else
		{
			// In fix-document mode this label comes from StandardTexts rather than from this
			// bundle.
			this.choiceLiveReport.setText(StandardTexts.GetText(StandardTexts.FIX_DOCUMENT));
		}
		
		this.choiceInformed.setText(LanguageLoader.GetText(textBundle, "label.item.informed", "yes"));
		this.choiceNotInformed.setText(LanguageLoader.GetText(textBundle, "label.item.not_informed", "no"));
		
		// Buttons...
		this.buttonAddNode.setText(StandardTexts.GetText(StandardTexts.ADD));
		this.buttonRemoveNode.setText(StandardTexts.GetText(StandardTexts.REMOVE));
		
		this.buttonTimeFilter.setText(LanguageLoader.GetText(textBundle, "label.button.time_filter", "Time filter"));
	}
	
	/**
	 * Legt alle Eingabekomponenten des Dialogs an und ordnet sie
	 * an.
	 */
	private void createLayout()
	{
		GridBagLayout	   MainLayout;
	    GridBagConstraints GbConstraints;
	    
	    MainLayout    = new GridBagLayout();   
	    GbConstraints = new GridBagConstraints();
	    
	    // One GridBagConstraints object is reused for every component, and each block sets all of
	    // its fields so no value carries over from the previous component.
	    this.setLayout(MainLayout);
	    	    
	    // Report type: title label
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 0;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 12;
	    GbConstraints.insets.left   = 12;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the Label
	    this.labelReportType = new JLabel("Report Type:");
	    this.labelReportType.setHorizontalAlignment(JLabel.RIGHT);
	    MainLayout.setConstraints(this.labelReportType, GbConstraints);
	    this.add(this.labelReportType);
	    
	    // Report type: option Live Report
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 0;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 12;
	    GbConstraints.insets.left   = 3;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the CheckBox
	    this.choiceLiveReport = new JCheckBox("Live Report");
	    // Listeners are attached here, so the default selections set in the constructor already
	    // pass through stateChanged.
	    this.choiceLiveReport.addChangeListener(this);
	    MainLayout.setConstraints(this.choiceLiveReport, GbConstraints);
	    this.add(this.choiceLiveReport);
	    
	    // Report type: option Live Document
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 0;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 12;
	    GbConstraints.insets.left   = 3;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the CheckBox
	    this.choiceLiveDoc = new JCheckBox("Live Document");
	    this.choiceLiveDoc.addChangeListener(this);
	    MainLayout.setConstraints(this.choiceLiveDoc, GbConstraints);
	    this.add(this.choiceLiveDoc);
	    
	    // last modified: title label
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 1;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 12;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the Label
	    this.labelLastModified = new JLabel("Last modified:");
	    this.labelLastModified.setHorizontalAlignment(JLabel.RIGHT);
	    MainLayout.setConstraints(this.labelLastModified, GbConstraints);
	    this.add(this.labelLastModified);
	    
	    // last modified: Time-filter Button
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 1;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 6;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the Button
	    this.buttonTimeFilter = new JButton("Time filter");
	    this.buttonTimeFilter.setActionCommand(AC_TIME_FILTER);
	    this.buttonTimeFilter.addActionListener(this);
	    MainLayout.setConstraints(this.buttonTimeFilter, GbConstraints);
	    this.add(this.buttonTimeFilter);
	    
	    // train: title label
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 2;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 12;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the Label
	    this.labelTrain = new JLabel("Train:");
	    this.labelTrain.setHorizontalAlignment(JLabel.RIGHT);
	    MainLayout.setConstraints(this.labelTrain, GbConstraints);
	    this.add(this.labelTrain);
	        
	    // train: option (List with assigned tree nodes 
	    // and "Add" & "Remove" Buttons
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 2;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 2;
	    GbConstraints.gridheight = 3;
	    // weightx, weighty
	    GbConstraints.weightx = 1;
	    GbConstraints.weighty = 1;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 6;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.BOTH;
	    // Create the List
	    this.listTreeNodes = new JList();
	    // The model is created here and must exist before any action or getter uses nodeListModel.
	    nodeListModel = new DefaultListModel();
	    this.listTreeNodes.setModel(nodeListModel);
	    this.listTreeNodes.setCellRenderer(new TreePathListCellRenderer());
	    // Three visible rows at a fixed 20 pixels give a preferred viewport height of 60 pixels.
	    this.listTreeNodes.setVisibleRowCount(3);
	    this.listTreeNodes.setFixedCellHeight(20);
	    this.listTreeNodes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    this.listTreeNodes.addListSelectionListener(this);
	    
	    JScrollPane paneTreeNodes = new JScrollPane(this.listTreeNodes);
	    MainLayout.setConstraints(paneTreeNodes, GbConstraints);
	    this.add(paneTreeNodes);
	    
    	// --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 2;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 6;
	    GbConstraints.insets.bottom = 3;
	    GbConstraints.insets.right  = 12;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.HORIZONTAL;
	    // Create the Button
	    this.buttonAddNode = new JButton("Add");
	    this.buttonAddNode.setActionCommand(AC_SELECT_NODE);
	    this.buttonAddNode.addActionListener(this);
	    MainLayout.setConstraints(this.buttonAddNode, GbConstraints);
	    this.add(this.buttonAddNode);
	    
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 3;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 3;
	    GbConstraints.insets.left   = 6;
	    GbConstraints.insets.bottom = 3;
	    GbConstraints.insets.right  = 12;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.HORIZONTAL;
	    // Create the Button
	    this.buttonRemoveNode = new JButton("Remove");
	    this.buttonRemoveNode.setActionCommand(AC_REMOVE_NODE);
	    this.buttonRemoveNode.addActionListener(this);
	    // Disabled until valueChanged sees a selection.
	    this.buttonRemoveNode.setEnabled(false);
	    MainLayout.setConstraints(this.buttonRemoveNode, GbConstraints);
	    this.add(this.buttonRemoveNode);
	    
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 3;
	    GbConstraints.gridy = 4;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 3;
	    GbConstraints.insets.left   = 6;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right  = 12;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    // A filler panel occupies row 4 of column 3 below the Add and Remove buttons and stretches
	    // vertically with that row.
	    GbConstraints.fill   = GridBagConstraints.VERTICAL;
	 	// fill empty space
	    JPanel dummy01 = new JPanel();
	    MainLayout.setConstraints(dummy01, GbConstraints);
	    this.add(dummy01);
	    
	    // Informed: title label
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 5;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 12;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.EAST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the Label
	    this.labelInformed = new JLabel("Informed:");
	    this.labelInformed.setHorizontalAlignment(JLabel.RIGHT);
	    MainLayout.setConstraints(this.labelInformed, GbConstraints);
	    this.add(this.labelInformed);
	    
	    // informed option
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 5;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 3;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the CheckBox
	    this.choiceInformed = new JCheckBox("yes");
	    this.choiceInformed.addChangeListener(this);
	    MainLayout.setConstraints(this.choiceInformed, GbConstraints);
	    this.add(this.choiceInformed);
	    
	    // not informed option
	    // --------------------------------------------------------
	    // gridx, gridy
	    GbConstraints.gridx = 2;
	    GbConstraints.gridy = 5;
	    // gridwidth, gridheight
	    GbConstraints.gridwidth  = 1;
	    GbConstraints.gridheight = 1;
	    // weightx, weighty
	    GbConstraints.weightx = 0;
	    GbConstraints.weighty = 0;
	    // insets
	    GbConstraints.insets.top    = 6;
	    GbConstraints.insets.left   = 3;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right  = 6;
	    // anchor, fill
	    GbConstraints.anchor = GridBagConstraints.WEST;
	    GbConstraints.fill   = GridBagConstraints.NONE;
	    // Create the CheckBox
	    this.choiceNotInformed = new JCheckBox("no");
	    this.choiceNotInformed.addChangeListener(this);
	    MainLayout.setConstraints(this.choiceNotInformed, GbConstraints);
	    this.add(this.choiceNotInformed);
	}
}
