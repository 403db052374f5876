package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.finding.FindingSearchElementDialog;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.FindingSearchElement;

/**
 * The finding table element.
 */
public class ReportFindingSearchElement extends ReportTableElement
{
	/**
	 * Just here for testing.
	 */
	public static void main(String[] aszArgs)
	{
		ReportFindingSearchElement Test = new ReportFindingSearchElement(null);

		JFrame Hallo = new JFrame("Finding search element test");

		Hallo.setBounds(100, 100, 300, 200);
		Hallo.getContentPane().add(Test);

		Hallo.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		Hallo.setVisible(true);
	}

	/**
	 * Creates a new finding table element.
	 *
	 * @param context the element values
	 */
	public ReportFindingSearchElement(TemplateElement context, String[][] aszPath)
	{
		super(context, aszPath);
	}

	/**
	 * Creates a new finding table element.
	 *
	 * @param context the element values
	 */
	public ReportFindingSearchElement(TemplateElement context)
	{
		super(context);
	}

	/**
	 * Returns whether the list has no lines to report.
	 */
	public boolean isEmpty()
	{
		// Before CreateTableBuilder has run there is no builder, and the list counts as empty.
		boolean bEmpty = true;

		if (listBuilder != null)
			bEmpty = listBuilder.LinesCount() <= 0;

		return bEmpty;
	}

	/**
	 * Returns the message to show when the list is empty.
	 */
	public String getEmptyListMessage()
	{
		return szEmptyListMsg;
	}

	/**
	 * Handle user choice.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		String szCommand = Evt.getActionCommand();

		if (szCommand.equals("MENU_PROPS"))
		{
			FindingSearchElementDialog dial = new FindingSearchElementDialog(GetParentFrame());
			dial.setProperties((FindingSearchElement) GetContext());

			// The dialog opens at the element's top-left corner. getLocationOnScreen throws
			// IllegalComponentStateException if the element is not showing.
			Point screenLoc = getLocationOnScreen();
			dial.setLocation(screenLoc.x, screenLoc.y);

			// Only on 1 are the dialog's properties adopted. Otherwise the context stays as it
			// was.
			if (dial.ShowDialog() == 1)
			{
				SetContext(dial.getProperties());
				ContextChanged();
			}
		}
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#CreateStatsPanel(ElementStats)
	 */
	protected JPanel CreateStatsPanel(ElementStats stats)
	{
		return null;
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#CreateTableBuilder(TemplateElement)
	 */
	protected ReportTableBuilder CreateTableBuilder(TemplateElement Context)
	{
		// The builder is kept so isEmpty can read its line count. Each call replaces the one kept
		// earlier.
		listBuilder = new FindingListBuilder(getLocale(), (FindingSearchElement) Context);

		return listBuilder;
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#GetDummyImageLocation()
	 */
	protected String GetDummyImageLocation()
	{
		return "images/webomt/template/finding_search.gif";
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#GetInstance(TemplateElement)
	 */
	protected ReportTableElement GetInstance(TemplateElement Context)
	{
		return new ReportFindingSearchElement((FindingSearchElement) Context, null);
	}

	/**
	 * Always returns 1.
	 * @see pritenix.webomt.client.report.ReportTableElement#GetMaxNumTables(TemplateElement)
	 */
	protected int GetMaxNumTables(TemplateElement Context)
	{
		// A finding search element always has exactly one table.
		return 1;
	}

	/**
	 * Returns a dummy array with length 1.
	 * @see pritenix.webomt.client.report.ReportTableElement#GetMeasPointInfos(TemplateElement)
	 */
	protected MeasPointInfo[] GetMeasPointInfos(TemplateElement Context)
	{
		// The array's single entry is null. It sets the number of jobs to one.
		return new MeasPointInfo[1];
	}

	/**
	 * Always returns <code>aMeasJobs</code>.
	 * @see pritenix.webomt.client.report.ReportTableElement#GetReportJobs(MeasPointInfo[], int)
	 */
	protected MeasPointInfo[] GetReportJobs(MeasPointInfo[] aMeasJobs, int nTabPanel)
	{
		return aMeasJobs;
	}

	/**
	 * Returns whether page breaks are allowed for the element.
	 * @see pritenix.webomt.client.report.ReportTableElement#IsPakeBreakAllowed()
	 */
	protected boolean IsPakeBreakAllowed()
	{
		return GetContext().isPageMakeup();
	}

	/**
	 * Creates a header panel without any contents.
	 *
	 * @param width the panel width
	 */
	protected JPanel createHeaderPanel(int width, MeasPointInfo measJob, int table, int lastTable)
	{
		PathPanel PathPanel1		= new PathPanel();

		PathPanel1.setBackground(Color.white);

		GridBagLayout MasterLayout = new GridBagLayout();

		PathPanel1.setLayout(MasterLayout);

		// Compute an estimation of the panel size

		double dFactor = (double) (100 * 100);
		// Same width estimate as the other table elements, e.g. width 801 and sizeX 10000 give
		// 800. Height 0 makes the header take no vertical space.
		double dWidthRate = ((double) (width - 1)) / dFactor;
		int nPanelWidth = (int) Math.round(GetContext().getSizeX() * dWidthRate);

		PathPanel1.setPreferredSize(new Dimension(nPanelWidth, 0));

		return PathPanel1;
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#CreateElementData()
	 */
	protected TemplateElement CreateElementData()
	{
		FindingSearchElement element = new FindingSearchElement();

		element.setId(-1);
		element.setIdTemplate(-1);
		element.setPosX(0);
		element.setPosY(0);
		element.setSizeX(100);
		element.setSizeY(100);
		element.setAlignment(0);
		element.setBorderColor(Color.black.getRGB());
		element.setBorderSize(1);
		element.setBorderType(BORDER_TYPE_LINE_BORDER);
		element.setElementName("[finding search table]");
		element.setElementType(ELEMENT_TYPE_FINDING_SEARCH);
		element.setFontType("SansSerif");
		element.setFontStyle(0);
		element.setFontSize(12);
		element.setFontColor(Color.black.getRGB());
		element.setHeaderColor(Color.black.getRGB());
		element.setGridwidth(1);
		element.setHeadingLineWidth(2);
		element.setPageMakeup(true);

		return element;
	}

	/**
	 * @see pritenix.webomt.client.report.ReportTableElement#InitLanguage(java.util.Locale)
	 */
	protected void InitLanguage(Locale LangLocale)
	{
		// The locale is set first, so the builder created later uses it.
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		try
		{
			// A missing bundle leaves TextBundle null. GetText is then given the English literal
			// as its fallback.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			//  The translations are not available: carry on
			// using the defaults

			if ((Logger != null) && (Logger.isWarnEnabled()))
				Logger.warn("Missing language file: ", Exc);
		}

		// Determine the language-specific empty list message

		szEmptyListMsg = LanguageLoader.GetText(TextBundle, "missage.info.empty_list", "Finding search list: nothing to report.");
	}

	////////////////////////////////
	/////   ATTRIBUTES   ///////
	////////////////////////////////

	/** The list builder, used to check whether the list is empty */
	private FindingListBuilder listBuilder;
	
	/** The message to show when the finding list is empty */
	private String szEmptyListMsg;

	/** The filename of the resource used to store the standard texts. */
	private static final String LANG_RESOURCE			= "language/webomt/dialogs/FindingSearchBundle";
}
