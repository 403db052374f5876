package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.ReportTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * Dialog for display of reports found by search request.
 *
 */
public class SearchResultDialog extends BasicDialog
											  implements ListSelectionListener, MouseListener
{
	/**
	 * Initialises the dialog.
	 * @param ParentFrame owner of this dialog.
	 * @param anReportIds [in] array containing the IDs of the reports to display.
	 */
	public SearchResultDialog(JFrame ParentFrame, int[] anReportIds)
	{
		// InitLanguage below writes to labelReports and buttonSummary, and setReports uses
		// elementView. All three are only assigned in AddComponentsToMainPanel, so that method
		// must already have run by the time super returns.
		super(ParentFrame);

		InitLanguage(Locale.getDefault());
		setResizable(true);
		// A null or empty array leaves the view empty and makes no server call.
		setReports(anReportIds);
		SetHelpButtonVisible(false);
		// The size comes from the 400x200 preferred size of the scroll pane plus the label row and
		// the button area.
		pack();

	}	// SearchResultDialog

	/**
	 * Initialises the dialog.
	 * @param parentDialog owner of this dialog.
	 * @param anReportIds [in] array containing the IDs of the reports to display.
	 */
	public SearchResultDialog(javax.swing.JDialog parentDialog, int[] anReportIds)
	{
		super(parentDialog);

		InitLanguage(Locale.getDefault());
		setResizable(true);
		setReports(anReportIds);
		SetHelpButtonVisible(false);
		pack();

	}	// SearchResultDialog

	/**
	 * Enables the confirm button when a report is selected.
	 * @param Evt event with details about the selection.
	 */
	public void valueChanged(ListSelectionEvent Evt)
	{
		// The confirm button is enabled exactly while a row is selected. So a double click, which
		// selects a row first, reaches an enabled button.
		if (Evt.getSource().equals(elementView) == true)
		{
			if (elementView.getSelectionModel().isSelectionEmpty() == true)
			{
				SetConfirmButtonEnabled(false);
			}
			else
			{
				SetConfirmButtonEnabled(true);
			}
		}

	}	// valueChanged

	/**
	 * Implementation of interface MouseListener.
	 * Not used but must be implemented due to interface definition.
	 * @param mouseEvt the corresponding mouse event.
	 */
	public void mouseClicked(MouseEvent mouseEvt)
	{
	}	// mouseClicked

	/**
	 * Implementation of interface MouseListener.
	 * Not used but must be implemented due to interface definition.
	 * @param mouseEvt the corresponding mouse event.
	 */
	public void mouseEntered(MouseEvent mouseEvt)
	{
	}	// mouseEntered

	/**
	 * Implementation of interface MouseListener.
	 * Not used but must be implemented due to interface definition.
	 * @param mouseEvt the corresponding mouse event.
	 */
	public void mouseExited(MouseEvent mouseEvt)
	{
	}	// mouseExited

	/**
	 * Implementation of interface MouseListener.
	 * Not used but must be implemented due to interface definition.
	 * @param mouseEvt the corresponding mouse event.
	 */
	public void mousePressed(MouseEvent mouseEvt)
	{
	}	// mousePressed

	/**
	 * Confirms the dialog-contents by double clicking on a report.
	 * @param mouseEvt the corresponding mouse event.
	 */
	public void mouseReleased(MouseEvent mouseEvt)
	{
		// Only the second click of a sequence confirms. A third click in the same sequence has
		// count 3 and does nothing.
		if (mouseEvt.getClickCount() == 2)
		{
			if (mouseEvt.getSource() == elementView)
			{
				// This goes through the button so the same confirm handling runs as for a real
				// click. A disabled button does not fire.
				GetConfirmButtonInstance().doClick();
			}
		}

	}	// mouseReleased

	/* (non-Javadoc)
	 * @see pritenix.webomt.client.LanguageListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}

	}	// LocaleHasChanged

	/**
	 * Sets the reports to display.
	 * @param anReportIds [in] array containing the IDs of the reports to display.
	 */
	public void setReports(int[] anReportIds)
	{
		Category[]	 aReportCats = null;

		// For null or empty IDs the previous elements of the view stay in place.
		if ((anReportIds != null) && (anReportIds.length > 0))
		{
			Category			 reportRoot = null;
			Category			 liveDocRoot = null;
			SrvComFactory		 ComFactory = AbstractSrvComFactory.GetSrvComFactory();

			// If either request fails, the handler reports it and that root stays null. A root
			// fetched before the failure is still searched. With both null the view is set to an
			// empty list.
			try
			{
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

				// category trees of the reports (type 2) and the live documents (type 7)
				reportRoot = ReportCom.GetCategories(4, CategoryTypes.REPORT);
				liveDocRoot = ReportCom.GetCategories(4, CategoryTypes.LIVE_DOCUMENT);
			}
			catch (Exception Exc)
			{
				SrvComExceptionHandler.handleSrvComException(this, Exc);
			}

			// Matches from the report tree come before those from the live document tree. Within
			// each tree they follow tree order, not the order of anReportIds.
			ArrayList Cats = new ArrayList(0);
			
			GetReportCategories(reportRoot, Cats, anReportIds);			
			GetReportCategories(liveDocRoot, Cats, anReportIds);
			aReportCats = new Category[Cats.size()];
			Cats.toArray(aReportCats);
			elementView.SetElements(aReportCats);
		}
		
	}	// setReports
	
	/**
	 * Returns the selected report.
	 * @return the category of the selected report or <I>null</I> if no report is selected.
	 */
	public Category getSelectedReport()
	{		
		return((Category) elementView.GetSelectedElement());
		
	}	// getSelectedReport

	/**
	 * Implementation of the abstract template method from the superclass. The method adds
	 * the components which are specific for the derived class.
	 * @param mainPanel panel used as view for the visible components.
	 */
	protected void AddComponentsToMainPanel(JPanel mainPanel)
	{
		GridBagLayout		 mainLayout = new GridBagLayout();
		GridBagConstraints	 gbConstraints = new GridBagConstraints();
		JPanel				 dummyPanel = null;
		JScrollPane			 ElementScrollView = null;

		mainPanel.setLayout(mainLayout);

		// set label component
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.weighty = 0.0;
		gbConstraints.weightx = 0.0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 3;
		gbConstraints.insets.right = 6;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.WEST;
		labelReports = new JLabel("Found reports:");
		// setConstraints stores a clone, so reusing gbConstraints for the next component does not
		// change this one.
		mainLayout.setConstraints(labelReports, gbConstraints);
		mainPanel.add(labelReports);

		// set dummy panel
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.weighty = 0.0;
		gbConstraints.weightx = 1.0;
		gbConstraints.gridheight = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 3;
		gbConstraints.insets.right = 6;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		dummyPanel = new JPanel();
		mainLayout.setConstraints(dummyPanel, gbConstraints);
		mainPanel.add(dummyPanel);

		// set summary button
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 0;
		gbConstraints.weightx = 0.0;
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 3;
		gbConstraints.insets.right = 12;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.EAST;
		// The button is created hidden and disabled, but InitLanguage still sets its text, so it
		// must exist.
		buttonSummary = new JButton();
		buttonSummary.addActionListener(this);
		buttonSummary.setActionCommand(AC_SUMMARY_REPORT);
		buttonSummary.setEnabled(false);
		buttonSummary.setVisible(false);
		mainLayout.setConstraints(buttonSummary, gbConstraints);
		mainPanel.add(buttonSummary);

		// set view for the result elements
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		// This is the only row with weighty, so all extra height from resizing goes to the result
		// table.
		gbConstraints.weighty = 2.0;
		gbConstraints.weightx = 2.0;
		gbConstraints.gridwidth = 3;
		gbConstraints.gridheight = 1;
		gbConstraints.insets.top = 3;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.anchor = GridBagConstraints.NORTH;

		elementView = CreateElementView();
		elementView.AddListSelectionListener(this);
		elementView.AddMouseListener(this);
		ElementScrollView = new JScrollPane(elementView);
		ElementScrollView.setPreferredSize(new Dimension(400, 200));
		ElementScrollView.getViewport().setBackground(Color.white);
		mainLayout.setConstraints(ElementScrollView, gbConstraints);
		mainPanel.add(ElementScrollView);

	}	// AddComponentsToMainPanel

	/**
	 * Initialises the dialog language support.
	 * @param LangLocale the locale designating the correct language file.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle	 TextBundle = null;

		try
		{
			// If the bundle is missing, a warning is logged and TextBundle stays null for the
			// GetText calls below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		labelReports.setText(
			LanguageLoader.GetText(TextBundle, "label.findings", "Found reports:"));
		buttonSummary.setText(
			LanguageLoader.GetText(TextBundle, "label.button.summary", "Summary report"));
		SetConfirmButtonText(StandardTexts.GetText(StandardTexts.OPEN));
		setTitle(LanguageLoader.GetText(TextBundle, "title.search_result", "Search result"));

	}	// InitLanguage

	/**
	 * Creates and adjustes the view for the report categories.
	 * @return the generated view for the report categories.
	 */
	private TableView CreateElementView()
	{
		TableView	 View = new TableView(3, ReportTableCellRenderer.GetInstance(), 0);

		// Equal min, max and preferred widths fix columns 0 and 1 at 25 and 30 pixels. Only the
		// last column absorbs width changes.
		View.getColumnModel().setColumnMargin(0);

		View.getColumnModel().getColumn(0).setMinWidth(25);
		View.getColumnModel().getColumn(0).setMaxWidth(25);
		View.getColumnModel().getColumn(0).setPreferredWidth(25);

		View.getColumnModel().getColumn(1).setMinWidth(30);
		View.getColumnModel().getColumn(1).setMaxWidth(30);
		View.getColumnModel().getColumn(1).setPreferredWidth(30);

		return(View);

	}	// CreateElementView

	/**
	 * Determines the report categories from the category list and returns the
	 * reports matching the given IDs.
	 * @param Root the category tree used for filtering.
	 * @param CatList [out] returns the categories of the reports within the given category.
	 * @param anIds [in] the IDs of the report categories matching the search results.
	 */	
	private void GetReportCategories(Category Root, ArrayList CatList, int[] anIds)
	{
		// A null root, or a root without children, adds nothing.
		if ((Root != null) && (Root.getChildren() != null))
		{
			// Type 2 and 7 entries are matched against the IDs, type 5 entries are searched
			// recursively, and all other types are ignored.
			for (int nCat = 0; nCat < Root.getChildren().length; nCat++)
			{
				// This cast assumes every child is a Category.
				Category	 RepCat = (Category)(Root.getChildren()[nCat]);

				// report (type 2) or live document (type 7)
				if ((RepCat.getType() == CategoryTypes.REPORT) ||
					(RepCat.getType() == CategoryTypes.LIVE_DOCUMENT))
				{
					for (int nId = 0; nId < anIds.length; nId++)
					{
						if (RepCat.getIdNumber() == anIds[nId])
						{
							CatList.add(RepCat);
							// An ID listed twice in anIds still adds the category only once. A
							// category that occurs twice in the tree is added twice.
							break;
						}
					}	// for all searched report IDs
				}
				else if (RepCat.getType() == CategoryTypes.CATEGORY)
				{
					// directory
					GetReportCategories(RepCat, CatList, anIds);
				}
			}	// for all categories in the folder
		}

	}	// GetReportCategories

	// label above the list of found reports
	private JLabel		 labelReports;

	// button for displaying the summary report
	// not used
	private JButton		 buttonSummary;

	// view for the found reports
	private TableView	 elementView;


	// identifier for the action command which displays the summary report
	private static final String AC_SUMMARY_REPORT = "AC SUMMARY REPORT";

	// location of the language files
	private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";

}	// class SearchResultDialog
