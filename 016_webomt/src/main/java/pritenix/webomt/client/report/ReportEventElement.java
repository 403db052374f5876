package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AttributeDialogEvent;
import pritenix.webomt.client.gui.dialogs.EventElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.ReportElementEventViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementLayoutDialog;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Incorporates an event list in a report page.
 */
public class ReportEventElement extends ReportTableElement
{
	/**
	 * Just here for testing.
	 */
	public static void main(String[] aszArgs)
	{
		// Test harness only: the element is shown in a bare frame with a null context.
		ReportEventElement Test = new ReportEventElement(null);

		JFrame Hallo = new JFrame("Event list test");

		Hallo.setBounds(100, 100, 300, 200);
		Hallo.getContentPane().add(Test);

		Hallo.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		Hallo.setVisible(true);
	}

	////////////////////////////////
	/////   CONSTRUCTION   /////
	////////////////////////////////

	/**
	 * Creates an instance of the event list element with the given properties.
	 * 
	 * @param  EventInfos	 the properties to be used for this element
	 * @param  aszPath	to be used for the header elements
	 */
	public ReportEventElement(EventElement EventInfos, String[][] aszPath)
	{
		super(EventInfos, aszPath);
	}

	/**
	 * Creates an instance of the event list element with the given properties.
	 * 
	 * @param  EventInfos	 the properties to be used for this element
	 */
	public ReportEventElement(EventElement EventInfos)
	{
		super(EventInfos);
	}

	////////////////////////////////
	/////   INTERFACES   /////
	////////////////////////////////

	/**
	 * Implements the dialog listener interface.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		String szCommand = Evt.getActionCommand();

		// This dialog registers this element as its listener, so the EVENTPROPERTIES_* commands
		// below arrive while it is open. Those sub-dialogs edit ContextClone, never the live
		// context.
		if (szCommand.equals("MENU_PROPS"))
		{
			// Open the properties dialog and read edited values

			PropertiesDlg = new AttributeDialogEvent(GetParentFrame());

			PropertiesDlg.AddActionListener(this);
			PropertiesDlg.SetDataSourceListener(DatSrcListener);
			PropertiesDlg.SetOptions((EventElement) GetContext());

			int nButtonPressed = PropertiesDlg.ShowDialog();

			// A return value of 1 is taken as acceptance. Any other value drops all edits.
			if (nButtonPressed == 1)
			{
				EventElement Context;

				// If a sub-dialog made a clone, the clone becomes the context so its edits
				// survive. SaveChanges then writes the main dialog's fields on top of it.
				if (ContextClone != null)
				{
					Context = ContextClone;
					SetContext(ContextClone);
				}
				else
					Context = (EventElement) GetContext();

				PropertiesDlg.SaveChanges(Context);

				// Reflect all changes

				ContextChanged();
			}

			// Clean up

			ContextClone = null;
			// Cleared whatever the button, so edits from a cancelled session are not picked up by
			// the next one.
			LayoutDlg = null;
		}
		else if (szCommand.equals("EVENTPROPERTIES_VIEW"))
		{
			// Clone the dialog context as long as changes have not been accepted

			if (ContextClone == null)
				ContextClone = (EventElement) ToolClass.CloneBySerialization(GetContext());

			// Edit list view settings

			ReportElementEventViewDialog ListViewDlg = new ReportElementEventViewDialog(PropertiesDlg);

			// The view dialog edits only the clone. Cancelling it leaves the clone unchanged.
			ListViewDlg.SetView(ContextClone);

			int nButtonPressed = ListViewDlg.ShowDialog();

			if (nButtonPressed == 1)
				ListViewDlg.SaveView(ContextClone);
		}
		else if (szCommand.equals("EVENTPROPERTIES_LAYOUT"))
		{
			// Clone the dialog context as long as changes have not been accepted

			if (ContextClone == null)
				ContextClone = (EventElement) ToolClass.CloneBySerialization(GetContext());

			// Edit layout settings

			if (LayoutDlg == null)
			{
				// Created once and reused while its changes are being accepted, so it reopens with
				// the state entered earlier.
				LayoutDlg = new ReportElementLayoutDialog(PropertiesDlg, ContextClone);
				LayoutDlg.SetMinorHeaderColorVisible(false);
			}

			LayoutDlg.AddActionListener(this);
			LayoutDlg.AddHelpSupport("eventlist_layout");

			int nButtonPressed = LayoutDlg.ShowDialog();

			// Accepted layouts go into the clone. A cancelled dialog is dropped, so the next one
			// starts again from the clone.
			if (nButtonPressed == 1)
				LayoutDlg.SaveLayout(ContextClone);
			else
				LayoutDlg = null;
		}
		else if (szCommand.equals("EVENTPROPERTIES_FILTER"))
		{
			// Clone the dialog context as long as changes have not been accepted

			if (ContextClone == null)
				ContextClone = (EventElement) ToolClass.CloneBySerialization(GetContext());

			// Open the filter dialog and read edited values

			EventElementFilterDialog FilterDlg = new EventElementFilterDialog(PropertiesDlg);

			FilterDlg.AddActionListener(this);
			// The filter dialog starts from the clone's filter, which already holds any earlier
			// unaccepted edits.
			FilterDlg.SetFilter(ContextClone.getMFilter());

			// Try to get the template filter from the template editor

			MasterFilter TemplateMFilter = GetParentEditor().GetTemplateMasterFilter();

			FilterDlg.SetTemplateFilter(TemplateMFilter);

			int nButtonPressed = FilterDlg.ShowDialog();

			// On accept the input is validated. Invalid input reopens the dialog until the input
			// is valid or the dialog is cancelled. Cancelling returns without storing a filter,
			// and earlier edits in the clone stay.
			while (nButtonPressed == 1)
			{
				try
				{
					// Make sure that all values are valid, then update the EventElement object

					FilterDlg.ValidateInput();
				}
				catch (InvalidInputException IIExc)
				{
					// Reopen the dialog

					nButtonPressed = FilterDlg.ShowDialog();

					if (nButtonPressed == 1)
						continue;
					else
						return;
				}

				// Only a filter that passed validation is stored.
				ContextClone.setMFilter(FilterDlg.GetFilterSettings());
				break;
			}
		}
		else if (szCommand.equals("HELP"))
		{
			if (Logger != null)
				Logger.debug("ReportEventElement: help button not supported");
		}
	}

	////////////////////////////////
	/////   PUBLIC METHODS   ///
	////////////////////////////////

	protected void InitLanguage(Locale LangLocale)
	{
		// Unused
	}

	protected TemplateElement CreateElementData()
	{
		// A new element starts with an empty master filter, so getMFilter is not null for it.
		EventElement	EventElem = new EventElement();

		// Initialize with default values

		EventElem.setId(-1);
		EventElem.setIdTemplate(-1);
		EventElem.setPosX(0);
		EventElem.setPosY(0);
		EventElem.setSizeX(100);
		EventElem.setSizeY(100);
		EventElem.setBorderSize(0);
		EventElem.setBorderType(BORDER_TYPE_LINE_BORDER);
		EventElem.setBorderColor(Color.black.getRGB());
		EventElem.setAlignment(0);
		EventElem.setPageMakeup(true);
		EventElem.setElementName("[Event table]");
		EventElem.setElementType(ELEMENT_TYPE_EVENT);
		EventElem.setFontType("SansSerif");
		EventElem.setFontStyle(Font.PLAIN);
		EventElem.setFontSize(12);
		EventElem.setFontColor(Color.black.getRGB());
		EventElem.setMajorHeaderColor(Color.black.getRGB());
		EventElem.setGridwidth(1);
		EventElem.setBorderwidth(2);
		EventElem.setHeadingLineWidth(3);
		EventElem.setUseDefaultListBreak(true);
		EventElem.setResultStyle(0);

		// Create an empty master filter

		MasterFilter MFilter = new MasterFilter();

		EventElem.setMFilter(MFilter);

		return EventElem;
	}

	protected ReportTableElement GetInstance(TemplateElement Context)
	{
		// Copies are made without path infos.
		return new ReportEventElement((EventElement) Context, null);
	}

	protected MeasPointInfo[] GetMeasPointInfos(TemplateElement Context)
	{
		MeasPointInfo[] Jobs = null;
		EventRequestInfo Info = ((EventElement) Context).getEventReqInfo();

		// Yields null when the element has no event request info.
		if (Info != null)
			Jobs = Info.getJobs();

		return Jobs;
	}

	protected int GetMaxNumTables(TemplateElement Context)
	{
		int nMaxLists;
		int nResultStyle = ((EventElement) Context).getResultStyle();

		// Every result style takes the default branch, so there is always one list per segment.
		switch (nResultStyle)
		{
			default:
			{
				// One event list per segment

				if (JobsForList == null)
					InitJobsForList();

				// JobsForList is built on first use and then reused for this instance.
				nMaxLists = JobsForList.size();
			}
		}

		return nMaxLists;
	}

	protected PathPanel createHeaderPanel(int nContainerWidth, MeasPointInfo MeasJob, int nTable, int nLastTable)
	{
		TemplateElement EventElem	= GetContext();

		String szFont				= EventElem.getFontType();
		// The header uses the element's font family, but always bold at size 10.
		int nFontSize				= 10;

		Font DescriptionFont		= new Font(szFont, Font.BOLD, nFontSize);
		PathPanel PathPanel1		= new PathPanel();

		PathPanel1.setBackground(Color.white);

		GridBagLayout MasterLayout = new GridBagLayout();
		PathPanel1.setLayout(MasterLayout);

		int nInsetHeight = 5;

		// Add description

		if ((aszPathInfos[nTable] != null) && (aszPathInfos[nTable].length == 2))
		{
			GridBagConstraints GbConstraints = new GridBagConstraints();

			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.weightx = 1.0;
			GbConstraints.weighty = 0;
			GbConstraints.insets.top = nInsetHeight;
			GbConstraints.insets.left = 0;
			GbConstraints.insets.right = 0;
			GbConstraints.fill = GridBagConstraints.BOTH;

			JTextArea DescriptionArea = new JTextArea(aszPathInfos[nTable][1]);

			DescriptionArea.setLineWrap(true);
			DescriptionArea.setWrapStyleWord(true);
			DescriptionArea.setFont(DescriptionFont);
			DescriptionArea.setEditable(false);
			MasterLayout.setConstraints(DescriptionArea, GbConstraints);
			PathPanel1.add(DescriptionArea);
		}

		// Compute an estimation of the panel size

		double dFactor = (double) (100 * 100);
		// Example: a container 801 wide and sizeX 5000 give a rate of 800 / 10000 = 0.08, so the
		// width is 400. A sizeX of 10000 spans the container width minus one.
		double dWidthRate = ((double) (nContainerWidth - 1)) / dFactor;
		int nPanelWidth = (int) Math.round(GetContext().getSizeX() * dWidthRate);
		int nPanelHeight = 0;

		// The height is each text area's preferred height at that width plus one inset. Without a
		// description the height is 0.
		for (int nComp=0; nComp<PathPanel1.getComponentCount(); nComp++)
		{
			Component TempComp = PathPanel1.getComponent(nComp);

			if (TempComp instanceof JTextArea)
			{
				Dimension Size = ComponentSizer.GetPreferredSize(TempComp, nPanelWidth);

				nPanelHeight += Size.height;
				nPanelHeight += nInsetHeight;
			}
		}

		PathPanel1.setPreferredSize(new Dimension(nPanelWidth, nPanelHeight));

		return PathPanel1;
	}

	/** Select jobs of one list */
	protected MeasPointInfo[] GetReportJobs(MeasPointInfo[] aMeasJobs, int nList)
	{
		int nResultStyle = ((EventElement) GetContext()).getResultStyle();
		MeasPointInfo[] aReportJobs;

		switch (nResultStyle)
		{
			default:
			{
				// Select the measuement locations to be used for this event list

				if (JobsForList == null)
					InitJobsForList();

				// nList must be below GetMaxNumTables. Lists are ordered by where each segment
				// first appears.
				List MeasJobs = (List) JobsForList.get(nList);

				aReportJobs = new MeasPointInfo[MeasJobs.size()];
				MeasJobs.toArray(aReportJobs);
			}
		}

		return aReportJobs;
	}

	/**
	 * Returns whether page breaks are allowed for the element.
	 */
	protected boolean IsPakeBreakAllowed()
	{
		return GetContext().isPageMakeup();
	}

	protected ReportTableBuilder CreateTableBuilder(TemplateElement Context)
	{
		ReportTableBuilder	Builder;
		int					nResultStyle;

		nResultStyle = ((EventElement) Context).getResultStyle();

		switch (nResultStyle)
		{
			default:
			{
				// Standard list builder: all jobs in one list

				Builder = new EventListBuilder(getLocale(), (EventElement) Context);
				break;
			}
		}

		return Builder;
	}

	protected String GetDummyImageLocation()
	{
		return "images/webomt/template/event_element.gif";
	}

	protected JPanel CreateStatsPanel(ElementStats Stats)
	{
		StatisticPanel StatsPanel = null;
		EventElement EventData = (EventElement) GetContext();

		// With neither the time range nor the statistics enabled, no stats panel is created.
		if (!EventData.isShowTimeRange() && !EventData.isShowStatistics())
			return null;

		StatsPanel = new StatisticPanel();
		StatsPanel.setBackground(Color.white);
		StatsPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		GridBagLayout StatsLayout = new GridBagLayout();
		StatsPanel.setLayout(StatsLayout);

		Font StatsFont			= new Font(EventData.getFontType(), Font.BOLD, EventData.getFontSize());
		Font TimeRangeFont		= new Font(EventData.getFontType(), Font.PLAIN, EventData.getFontSize());
		int nRow				= 0;

		GridBagConstraints StatsConstraints = new GridBagConstraints();
		StatsConstraints.weightx = 0;
		StatsConstraints.weighty = 0;
		StatsConstraints.insets.left = 10;
		StatsConstraints.insets.right = 10;
		StatsConstraints.anchor = GridBagConstraints.LINE_START;

		// Add machine count info

		if (EventData.isShowStatistics())
		{
			StatsConstraints.gridx = 0;
			StatsConstraints.gridy = 0;

			JLabel MachLabel = new JLabel(StandardTexts.GetText(StandardTexts.CMS_ALIVE) + ":");

			MachLabel.setFont(StatsFont);
			StatsLayout.setConstraints(MachLabel, StatsConstraints);
			StatsPanel.add(MachLabel);
			// nRow counts the rows used, so the time range goes to row 0 without statistics and to
			// row 2 with them.
			nRow++;

			StatsConstraints.gridx = 1;
			StatsConstraints.gridy = 0;

			JLabel MachCountLabel = new JLabel(String.valueOf(Stats.GetCMSAliveCount()));

			MachCountLabel.setFont(StatsFont);
			StatsLayout.setConstraints(MachCountLabel, StatsConstraints);
			StatsPanel.add(MachCountLabel);

			// Add the count of systems not alive

			StatsConstraints.gridx = 0;
			StatsConstraints.gridy = 1;

			JLabel MLocLabel = new JLabel(StandardTexts.GetText(StandardTexts.CMS_NOT_ALIVE) + ":");

			MLocLabel.setFont(StatsFont);
			StatsLayout.setConstraints(MLocLabel, StatsConstraints);
			StatsPanel.add(MLocLabel);
			nRow++;

			StatsConstraints.gridx = 1;
			StatsConstraints.gridy = 1;

			JLabel MLocCountLabel = new JLabel(String.valueOf(Stats.GetCMSNotAliveCount()));

			MLocCountLabel.setFont(StatsFont);
			StatsLayout.setConstraints(MLocCountLabel, StatsConstraints);
			StatsPanel.add(MLocCountLabel);
		}

		// Add time range info

		if (EventData.isShowTimeRange())
		{
			StatsConstraints.gridx = 0;
			StatsConstraints.gridy = nRow;

			JLabel TimeRangeLabel1 = new JLabel(StandardTexts.GetText(StandardTexts.TIME_RANGE));

			TimeRangeLabel1.setFont(StatsFont);
			StatsLayout.setConstraints(TimeRangeLabel1, StatsConstraints);
			StatsPanel.add(TimeRangeLabel1);
			nRow++;

			StatsConstraints.gridx = 1;

			JLabel TimeRLabel2 = new JLabel(GetTimeRange(EventData.getMFilter()));

			TimeRLabel2.setFont(TimeRangeFont);
			StatsLayout.setConstraints(TimeRLabel2, StatsConstraints);
			StatsPanel.add(TimeRLabel2);
		}

		// Add a spacer label to avoid having the real stuff displayed in the middle

		StatsConstraints.gridx = 2;
		// The spacer in column 2 takes all the extra width, which keeps the label columns at the
		// left edge.
		StatsConstraints.gridy = 0;
		StatsConstraints.weightx = 1.0;

		JLabel SpacerLabel = new JLabel();

		StatsLayout.setConstraints(SpacerLabel, StatsConstraints);
		StatsPanel.add(SpacerLabel);

		return StatsPanel;
	}

	////////////////////////////////
	/////   PRIVATE METHODS   ///
	////////////////////////////////

	/**
	 * Initializes the structure used to hold the jobs to be displayed in each list.
	 */
	private void InitJobsForList()
	{
		// Jobs are grouped by segment id in order of first appearance. Example: segment ids 7, 3,
		// 7 give [[job0, job2], [job1]].
		JobsForList = new ArrayList();

		HashMap Segments = new HashMap();
		int nListCount = 0;

		MeasPointInfo[] MeasJobs = GetMeasPointInfos(GetContext());

		// Distribute the measuring locations among the lists, one list per segment

		for (int nJob=0; nJob<MeasJobs.length; nJob++)
		{
			Integer SegmentId = new Integer(MeasJobs[nJob].getSegmentId());

			if (Segments.containsKey(SegmentId))
			{
				int nList = ((Integer) Segments.get(SegmentId)).intValue();
				List Jobs = (List) JobsForList.get(nList);

				Jobs.add(MeasJobs[nJob]);
			}
			else
			{
				// The post-increment yields the index of the list appended just below.
				Segments.put(SegmentId, new Integer(nListCount++));

				List Jobs = new ArrayList();

				Jobs.add(MeasJobs[nJob]);
				JobsForList.add(Jobs);
			}
		}
	}

	////////////////////////////////
	/////   ATTRIBUTES   ///////
	////////////////////////////////

	/** The logger */
	private static Log Logger = LogFactory.getLog("omt");

	/** Attribute dialog */
	private AttributeDialogEvent PropertiesDlg;
	/** Layout dialog */
	private ReportElementLayoutDialog LayoutDlg;

	/** Used to avoid immediately having to change the element on property change */
	private EventElement ContextClone;

	/** Defines which measurement locations are to be used for the event lists */
	private List JobsForList;
}
