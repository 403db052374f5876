/*
 * Builds a Swing panel where the user sets search criteria for finding actions: a list of
 * correction codes, one status, an urgency window and a set of inspectors. Getters and setters
 * translate between the widgets and plain values. Status is 0, 1 or 2. Urgency is -1, 0 or 1.
 * Overdue and due times are seconds, with -1 meaning the criterion is off. The panel is the
 * listener for all its own widgets, and the handlers keep the urgency controls in step with the
 * status boxes and with each other. A modal calendar dialog, built on first use, turns a picked
 * date into a whole number of days. LocaleControl calls back into the panel so every text is
 * reloaded when the language changes.
 */
package pritenix.webomt.client.gui.dialogs.finding;

import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.report.FindingInfoProvider;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.user.UserInfo;

/**
 * One instance handles the events of all its widgets, dispatching by action command or by
 * comparing the event source with its fields.
 */
public class ActionSearchSettignsPanel extends JPanel 
						implements LocaleListener, ActionListener, ListSelectionListener, ChangeListener, ItemListener, 
								MouseListener, MouseMotionListener
{
	/**
	 * Owner for the code editor dialogs and the calendar dialog opened from this panel.
	 */
	private JDialog parent;
	
	private JLabel labelCorrectionCode;
	private JLabel labelStatus;
	private JLabel labelUrgency;
	private JLabel labelInspector;
	private JList listCorrectionCodes;
	private UserPanel panelUsers;
	private JCheckBox choiceStatusOpen;
	private JCheckBox choiceStatusClosed;
	private JCheckBox choiceStatusInProgress;
	private JCheckBox choiceOverdue;
	private JCheckBox choiceDueIn;
	private JSpinner spinnerOverdue;
	private JSpinner spinnerDueIn;
	private JComboBox comboOverduedUnit;
	private JComboBox comboDueInUnit;
	private JButton buttonAddCorrectCode;
	private JButton buttonRemoveCorrectCode;
	private JButton buttonCalendarOverdue;
	private JButton buttonCalendarDueIn;
	
	/**
	 * Calendar dialog pieces are created on the first call of showDateChooser and reused
	 * afterwards; dateChooser doubles as the "already built" flag.
	 */
	private JDialog calendarDialog;
	private JCalendar dateChooser;
	private JButton buttonCalendarOk;
	private JButton buttonCalendarToday;
	/**
	 * Set to the calendar button that opened the date chooser, so handleChosenDate knows whether
	 * the picked date feeds the overdue or the due-in criterion.
	 */
	private JButton buttonLastChosen;
	/**
	 * Filled by InitLanguage and read only when the calendar dialog is first built.
	 */
	private String szDateChooserTitle;
	
	/**
	 * Action commands route button clicks in actionPerformed; each must be unique among the
	 * buttons registered with this panel.
	 */
	private static final String AC_ADD_CORRECTCODE		= "AC ADD CORRECTION CODE";
	private static final String AC_REMOVE_CORRECTCODE	= "AC REMOVE CORRECTION CODE";
	private static final String AC_CALENDAR_OVERDUE		= "AC CALENDAR OVERDUE";
	private static final String AC_CALENDAR_DUE_IN		= "AC CALENDAR DUE IN";
	private static final String AC_CALENDAR_TODAY		= "AC CALENDAR TODAY";
	private static final String AC_CALENDAR_CONFIRM		= "AC CALENDAR CONFIRM";
	
	/**
	 * These must match the insertion order of the unit items in InitLanguage, because
	 * getOverdueTime and getDueTime map the combo's selected index straight to a unit.
	 */
	private static final int ITEM_IDX_DAYS		= 0;
	private static final int ITEM_IDX_WEEKS		= 1;
	private static final int ITEM_IDX_MONTHS	= 2;
	
	/**
	 * Milliseconds per second, used to turn the millisecond differences in handleChosenDate into
	 * seconds.
	 */
	private static final int SECOND		= 1000;
	/**
	 * Unit sizes are in seconds: 86400 is 24 hours, WEEK is 7 days and MONTH is a flat 30 days
	 * (2592000 / 86400).
	 */
	private static final int DAY		= 86400;
	private static final int WEEK		= 604800;
	private static final int MONTH		= 2592000;
	
	/**
	 * Base name of the resource bundle that InitLanguage loads for the current locale.
	 */
	private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";

	public ActionSearchSettignsPanel(JDialog parent)
	{
		this.parent = parent;
		// Components must exist before InitLanguage sets their texts, and the two calendar buttons
		// are created here for the same reason, even though their dialog is built later.
		CreateLayout();
		buttonCalendarOk	= new JButton("OK");
		buttonCalendarToday	= new JButton("Today");
		InitLanguage(Locale.getDefault());
		LocaleControl.AddLocaleListener(this);
		// Passing null with bUseCurrent preselects the logged-in user as inspector.
		setInspectors(null, true);
		// Selecting "open" fires itemStateChanged, which runs setUrgencyEnabled(true) and enables
		// only the overdue/due-in controls whose box is ticked.
		choiceStatusOpen.setSelected(true);
		// Ticking overdue fires itemStateChanged, which enables the overdue spinner, unit combo
		// and calendar button.
		choiceOverdue.setSelected(true);
		spinnerDueIn.setEnabled(false);
		comboDueInUnit.setEnabled(false);
		// This call must follow InitLanguage, since a zero time puts the Today button's translated
		// text into the tooltip.
		setUrgencyToolTip(spinnerOverdue, 0);
		setUrgencyToolTip(spinnerDueIn, 0);
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		if(AC_ADD_CORRECTCODE.equals(evt.getActionCommand()))
		{
			CodeDetailsDialog dlg = new CodeDetailsDialog(parent, FindingDefinitionHandler.DefinitionType.CORRECTION_CODE, true);
			// Only a return value of 1 from the dialog adds the code; any other result leaves the
			// list untouched.
			if(1 == dlg.ShowDialog())
			{
				DefaultListModel listModel = (DefaultListModel)listCorrectionCodes.getModel();
				listModel.addElement(dlg.getCode());
			}
		}
		else if(AC_REMOVE_CORRECTCODE.equals(evt.getActionCommand()))
		{
			// getSelectedIndices returns ascending indices, so removal runs from the highest down;
			// with {1,3} selected, removing 1 first would shift the second target to index 2 and
			// delete the wrong entry.
			int anIdxs[] = listCorrectionCodes.getSelectedIndices();
			if(anIdxs.length > 0)
			{
				DefaultListModel listModel = (DefaultListModel)listCorrectionCodes.getModel();
				for(int nRow = anIdxs.length-1; nRow >= 0; nRow--)
					listModel.removeElementAt(anIdxs[nRow]);
			}
		}
		else if(AC_CALENDAR_OVERDUE.equals(evt.getActionCommand()))
		{
			// buttonLastChosen must be set before the modal dialog opens, because handleChosenDate
			// reads it once OK or Today is pressed.
			buttonLastChosen = buttonCalendarOverdue;
			showDateChooser(buttonLastChosen);
		}
		else if(AC_CALENDAR_DUE_IN.equals(evt.getActionCommand()))
		{
			buttonLastChosen = buttonCalendarDueIn;
			showDateChooser(buttonLastChosen);
		}
		else if(AC_CALENDAR_TODAY.equals(evt.getActionCommand()))
		{
			// Today puts the chooser on the current instant and commits at once, which yields 0
			// seconds for either criterion.
			GregorianCalendar rigthNow = new GregorianCalendar();
			dateChooser.setCalendar(rigthNow);
			handleChosenDate();
		}
		else if(AC_CALENDAR_CONFIRM.equals(evt.getActionCommand()))
		{
			handleChosenDate();
		}
	}
	
	/**
	 * The remove button is usable only while at least one correction code is selected.
	 */
	public void valueChanged(ListSelectionEvent Evt)
	{
		if(Evt.getSource().equals(listCorrectionCodes))
		{
        	if(listCorrectionCodes.getSelectionModel().isSelectionEmpty())
    			buttonRemoveCorrectCode.setEnabled(false);
    		else
    			buttonRemoveCorrectCode.setEnabled(true);
        }
	}
	
	public void stateChanged(ChangeEvent evt)
	{
    	// Change events also fire on rollover and press. These two branches enforce that at least
    	// one of overdue and due in stays ticked: unticking the last one ticks it again.
    	if(evt.getSource().equals(choiceOverdue))
    	{
    		if(!choiceOverdue.isSelected() && !choiceDueIn.isSelected())
    			choiceOverdue.setSelected(true);
    	}
    	else if(evt.getSource().equals(choiceDueIn))
    	{
    		if(!choiceOverdue.isSelected() && !choiceDueIn.isSelected())
    			choiceDueIn.setSelected(true);
    	}
    	else if(evt.getSource().equals(spinnerOverdue))
    	{
    		// A spinner change refreshes the tooltip, which shows the calendar date the current
    		// value reaches from today.
    		int nSeconds = getOverdueTime();
    		setUrgencyToolTip(spinnerOverdue, nSeconds);
    	}
    	else if(evt.getSource().equals(spinnerDueIn))
    	{
    		int nSeconds = getDueTime();
    		setUrgencyToolTip(spinnerDueIn, nSeconds);
    	}
	}
	
	/**
	 * Item events come from the three status boxes, the two urgency boxes and the two unit combos.
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		boolean bEnable;
		// Toggling an urgency box enables or disables its spinner, unit combo and calendar button
		// together.
		if(evt.getSource().equals(choiceOverdue))
    	{
			bEnable = choiceOverdue.isSelected();
        	spinnerOverdue.setEnabled(bEnable);
        	comboOverduedUnit.setEnabled(bEnable);
        	buttonCalendarOverdue.setEnabled(bEnable);
    	}
    	else if(evt.getSource().equals(choiceDueIn))
    	{
    		bEnable = choiceDueIn.isSelected();
        	spinnerDueIn.setEnabled(bEnable);
        	comboDueInUnit.setEnabled(bEnable);
        	buttonCalendarDueIn.setEnabled(bEnable);
    	}
		// This chain is separate from the one above, so a checkbox event also reaches the final
		// else and recomputes the urgency enablement. Urgency stays usable only while status open
		// or in progress is chosen, so picking closed greys it out.
		if(evt.getSource().equals(comboOverduedUnit))
    	{
    		int nSeconds = getOverdueTime();
    		setUrgencyToolTip(spinnerOverdue, nSeconds);
    	}
    	else if(evt.getSource().equals(comboDueInUnit))
    	{
    		int nSeconds = getDueTime();
    		setUrgencyToolTip(spinnerDueIn, nSeconds);
    	}
    	else
    		setUrgencyEnabled(choiceStatusOpen.isSelected() || choiceStatusInProgress.isSelected());
	}

	public void mouseClicked(MouseEvent evt)
	{
		// A double click on a list item opens the code dialog prefilled with that code; the index
		// is captured first, so setElementAt replaces the same row the user clicked.
		if(evt.getClickCount() == 2 && evt.getSource() == listCorrectionCodes)
		{
			int nSelectedIdx = listCorrectionCodes.getSelectedIndex();
			if(nSelectedIdx >= 0)
			{
				CodeDetailsDialog editCodeDlg = new CodeDetailsDialog(parent, FindingDefinitionHandler.DefinitionType.CORRECTION_CODE, true);
				editCodeDlg.setCode(listCorrectionCodes.getSelectedValue().toString());
				if(1 == editCodeDlg.ShowDialog())
				{
					DefaultListModel listModel = (DefaultListModel)listCorrectionCodes.getModel();
					listModel.setElementAt(editCodeDlg.getCode(), nSelectedIdx);
				}
			}
		}
	}
	
	public void mouseDragged(MouseEvent evt)		{}
	public void mouseEntered(MouseEvent Evt)		{}
	public void mouseExited(MouseEvent Evt)			{}
	public void mousePressed(MouseEvent Evt)		{}
	public void mouseReleased(MouseEvent Evt)		{}

	public void mouseMoved(MouseEvent evt)
	{
		// Each list entry gets its own tooltip from FindingInfoProvider. Swing's locationToIndex
		// returns the nearest cell, and gives -1 only for an empty list, where the tooltip is
		// cleared with null.
		if(evt.getComponent() == listCorrectionCodes)
		{
			int nIndex = listCorrectionCodes.locationToIndex(evt.getPoint());
			String szTooltip = null;
			if(nIndex >= 0)
			{
				String szItem = listCorrectionCodes.getModel().getElementAt(nIndex).toString();
				szTooltip = FindingInfoProvider.GetInstance(FindingDefinitionHandler.DefinitionType.CORRECTION_CODE).createToolTipText(szItem);
			}
			listCorrectionCodes.setToolTipText(szTooltip);
		}
	}
	
	@Override
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the current texts stay.
		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}
	
	public int[] getInspectors()
	{
		// Returns the user ids of the inspectors added in the user panel.
		return panelUsers.GetAddedUserIds();
	}
	   
    public String[] getCorrectionCodes()
    {
        // Copies the entries in list order as strings; an empty list yields an empty array.
        DefaultListModel listModel = (DefaultListModel)listCorrectionCodes.getModel();
        String aszCodes[] = new String[listModel.size()];
        for(int nCode = 0; nCode < aszCodes.length; nCode++)
			aszCodes[nCode] = listModel.getElementAt(nCode).toString();
        return aszCodes;
    }
    
    public int getStatus()
    {
    	// The status boxes share a ButtonGroup, so at most one is selected; -1 is returned only
    	// when none is, which the constructor avoids by selecting open.
    	int nState = -1;
    	if(choiceStatusOpen.isSelected())
    		nState = 0;
    	else if(choiceStatusClosed.isSelected())
    		nState = 1;
    	else if(choiceStatusInProgress.isSelected())
    		nState = 2;
    	return nState;
    }
    
    public int getUrgency()
    {
    	// Both boxes ticked gives -1 (no urgency restriction), only overdue gives 0 and only due
    	// in gives 1. Neither ticked cannot arise through stateChanged.
    	int nUrgency = -1;
    	if(choiceOverdue.isSelected() && !choiceDueIn.isSelected())
    		nUrgency = 0;
    	else if(choiceDueIn.isSelected() && !choiceOverdue.isSelected())
    		nUrgency = 1;
    	return nUrgency;
    }
    
    public int getOverdueTime()
    {
    	// -1 means the overdue criterion is off.
    	int nSeconds = -1;
    	if(choiceOverdue.isSelected())
    	{
    		// Any index other than weeks or months, including -1 while the combo is empty during a
    		// rebuild, counts as days. Example: 3 weeks gives 3 * 604800 = 1814400 seconds. At the
    		// spinner's upper bound of 828, months give 2146176000, which still fits in an int.
    		int nUnit  = comboOverduedUnit.getSelectedIndex();
    		int nValue = Integer.parseInt(spinnerOverdue.getValue().toString());
    		if(nUnit == ITEM_IDX_MONTHS)		nSeconds = nValue*MONTH;
			else if(nUnit == ITEM_IDX_WEEKS)	nSeconds = nValue*WEEK;
			else 								nSeconds = nValue*DAY;
    	}
    	return nSeconds;
    }
    
    public int getDueTime()
    {
    	// Same conversion as getOverdueTime, applied to the due-in spinner and unit; -1 when due
    	// in is unticked.
    	int nSeconds = -1;
    	if(choiceDueIn.isSelected())
    	{
    		int nUnit  = comboDueInUnit.getSelectedIndex();
    		int nValue = Integer.parseInt(spinnerDueIn.getValue().toString());
    		if(nUnit == ITEM_IDX_MONTHS)		nSeconds = nValue*MONTH;
			else if(nUnit == ITEM_IDX_WEEKS)	nSeconds = nValue*WEEK;
			else 								nSeconds = nValue*DAY;
    	}
    	return nSeconds;
    }
    
    public void setInspectors(int aszUsers[], boolean bUseCurrent)
    {
    	// Loads the full user list from the server and hands it to the user panel together with
    	// the ids to preselect.
    	SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    	try
		{
        	MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
    	    UserInfo Users[] = MainCom.GetUsers(false);
    	    // With no explicit ids and bUseCurrent set, the logged-in user is preselected. The
    	    // one-slot array is allocated before the lookup, so if the lookup throws, the array
    	    // keeps its default entry of 0.
    	    if(aszUsers == null && bUseCurrent) {
    	    	try {
	    	    	aszUsers = new int[1];
	    	    	aszUsers[0] = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
    	    	} catch (Exception Exc) {}
    	    }
    	    // If the server returns no users, the user panel is left as it was.
    	    if(Users != null)
				panelUsers.SetUsers(aszUsers, Users);
		}
        catch(Exception Exc)
		{SrvComExceptionHandler.handleSrvComException(this, Exc);}
    }
    
    public void setCorrectionCodes(String aszCodes[])
    {
        DefaultListModel listModel = (DefaultListModel)listCorrectionCodes.getModel();
        // The list is always cleared first, so null leaves it empty.
        listModel.clear();
        if(aszCodes != null)
		{
			for(int nIdx = 0; nIdx < aszCodes.length; nIdx++)
				listModel.addElement(aszCodes[nIdx]);
		}
    }
    
    public void setStatus(int nStatus)
    {
    	// Change listeners are detached while the selection is set; item listeners stay attached,
    	// so itemStateChanged still updates the urgency enablement for the new status. Any value
    	// other than 1 or 2 selects open.
    	choiceStatusClosed.removeChangeListener(this);
    	choiceStatusOpen.removeChangeListener(this);
    	choiceStatusInProgress.removeChangeListener(this);
    	
    	if(nStatus == 1)		choiceStatusClosed.setSelected(true);
    	else if(nStatus == 2)	choiceStatusInProgress.setSelected(true);
		else 					choiceStatusOpen.setSelected(true);
		
		choiceStatusClosed.addChangeListener(this);
    	choiceStatusOpen.addChangeListener(this);
    	choiceStatusInProgress.addChangeListener(this);
    }
    
    public void setUrgency(int nUrgency)
    {
    	// Change listeners are detached so stateChanged's "keep one ticked" rule cannot fight the
    	// intermediate states. For example, setting 1 first unticks overdue, which with due in
    	// still unticked would otherwise tick overdue again. Values other than -1, 0 and 1 leave
    	// both boxes unchanged.
    	choiceOverdue.removeChangeListener(this);
    	choiceDueIn.removeChangeListener(this);
    	
    	if(nUrgency == -1)
    	{
    		choiceOverdue.setSelected(true);
    		choiceDueIn.setSelected(true);
    	}
    	else if(nUrgency == 0)
    	{
    		choiceOverdue.setSelected(true);
    		choiceDueIn.setSelected(false);
    	}
    	else if(nUrgency == 1)
    	{
    		choiceOverdue.setSelected(false);
    		choiceDueIn.setSelected(true);
    	}
    	
    	choiceOverdue.addChangeListener(this);
    	choiceDueIn.addChangeListener(this);
    }
    
    public void setOverdueTime(int nSeconds)
    {
    	// A negative time unticks the box. Otherwise the largest unit that divides the time evenly
    	// is chosen, with months checked first. Example: 18144000 seconds is 210 days, which is
    	// both 7 months and 30 weeks, and shows as 7 months. 1209600 shows as 2 weeks. Zero, or a
    	// time that is not an even number of weeks or months, shows in days, truncated, so 90000
    	// seconds shows as 1 day.
    	choiceOverdue.removeChangeListener(this);
    	if(nSeconds >= 0)
    	{
    		if(nSeconds != 0 && nSeconds % MONTH == 0)
    		{
    			spinnerOverdue.setValue(new Integer(nSeconds/MONTH));
    			comboOverduedUnit.setSelectedIndex(ITEM_IDX_MONTHS);
    		}
    		else if(nSeconds != 0 && nSeconds % WEEK == 0)
    		{
    			spinnerOverdue.setValue(new Integer(nSeconds/WEEK));
    			comboOverduedUnit.setSelectedIndex(ITEM_IDX_WEEKS);
    		}
    		else
    		{
    			spinnerOverdue.setValue(new Integer(nSeconds/DAY));
    			comboOverduedUnit.setSelectedIndex(ITEM_IDX_DAYS);
    		}
    		choiceOverdue.setSelected(true);
    	}
    	else
    		choiceOverdue.setSelected(false);
    	choiceOverdue.addChangeListener(this);
    }
    
    public void setDueTime(int nSeconds)
    {
    	// Mirrors setOverdueTime for the due-in spinner, unit combo and checkbox.
    	choiceDueIn.removeChangeListener(this);
    	if(nSeconds >= 0)
    	{
    		if(nSeconds != 0 && nSeconds % MONTH == 0)
    		{
    			spinnerDueIn.setValue(new Integer(nSeconds/MONTH));
    			comboDueInUnit.setSelectedIndex(ITEM_IDX_MONTHS);
    		}
    		else if(nSeconds != 0 && nSeconds % WEEK == 0)
    		{
    			spinnerDueIn.setValue(new Integer(nSeconds/WEEK));
    			comboDueInUnit.setSelectedIndex(ITEM_IDX_WEEKS);
    		}
    		else
    		{
    			spinnerDueIn.setValue(new Integer(nSeconds/DAY));
    			comboDueInUnit.setSelectedIndex(ITEM_IDX_DAYS);
    		}
    		choiceDueIn.setSelected(true);
    	}
    	else
    		choiceDueIn.setSelected(false);
    	choiceDueIn.addChangeListener(this);
    }
    
	public void setUrgencyEnabled(boolean bEnable)
    {
    	labelUrgency.setEnabled(bEnable);
    	choiceOverdue.setEnabled(bEnable);
    	choiceDueIn.setEnabled(bEnable);
    	
    	// A spinner, unit combo or calendar button is usable only when urgency as a whole is
    	// enabled and its own box is ticked.
    	spinnerOverdue.setEnabled(bEnable && choiceOverdue.isSelected());
		spinnerDueIn.setEnabled(bEnable && choiceDueIn.isSelected());
    	comboOverduedUnit.setEnabled(bEnable && choiceOverdue.isSelected());
		comboDueInUnit.setEnabled(bEnable && choiceDueIn.isSelected());
		buttonCalendarOverdue.setEnabled(bEnable && choiceOverdue.isSelected());
		buttonCalendarDueIn.setEnabled(bEnable && choiceDueIn.isSelected());
    }
	
	private void InitLanguage(Locale LangLocale)
	{	
		// Setting the panel locale also matters for the calendar, which takes getLocale() when it
		// is first built.
		setLocale(LangLocale);
    	ResourceBundle TextBundle = null;
    	try
    	{
    		TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    	}
    	catch(MissingResourceException Exc)
    	{
    		if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
    	}
    	labelCorrectionCode.setText(LanguageLoader.GetText(TextBundle, "label.correction_code", "Correction code") + ":");
    	labelInspector.setText(LanguageLoader.GetText(TextBundle, "label.inspector", "Inspector:"));
    	labelStatus.setText(LanguageLoader.GetText(TextBundle, "label.status", "Status:"));
    	labelUrgency.setText(LanguageLoader.GetText(TextBundle, "label.urgency", "Urgency:"));
    	choiceStatusClosed.setText(LanguageLoader.GetText(TextBundle, "label.item.closed", "closed"));
    	choiceStatusOpen.setText(LanguageLoader.GetText(TextBundle, "label.item.open", "open"));
    	choiceStatusInProgress.setText(StandardTexts.GetText(StandardTexts.IN_PROGRESS));
    	choiceDueIn.setText(LanguageLoader.GetText(TextBundle, "label.item.due_in", "due in"));
    	choiceOverdue.setText(LanguageLoader.GetText(TextBundle, "label.item.overdue", "overdue since"));

    	buttonAddCorrectCode.setText(StandardTexts.GetText(StandardTexts.ADD));
    	buttonRemoveCorrectCode.setText(StandardTexts.GetText(StandardTexts.REMOVE));
    	buttonCalendarOverdue.setText(LanguageLoader.GetText(TextBundle, "label.button.calendar", "Calendar"));
    	buttonCalendarDueIn.setText(LanguageLoader.GetText(TextBundle, "label.button.calendar", "Calendar"));
    	buttonCalendarOk.setText(LanguageLoader.GetText(TextBundle, "label.button.calendar_ok", "OK"));
    	buttonCalendarToday.setText(LanguageLoader.GetText(TextBundle, "label.button.calendar_today", "Today"));
    	
    	//refresh comboboxes
    	comboDueInUnit.removeAllItems();
    	comboDueInUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.days", "days"), ITEM_IDX_DAYS);
    	comboDueInUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.weeks", "weeks"), ITEM_IDX_WEEKS);
    	comboDueInUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.months", "months"), ITEM_IDX_MONTHS);
    	comboDueInUnit.setSelectedIndex(ITEM_IDX_DAYS);
    	comboOverduedUnit.removeAllItems();
    	comboOverduedUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.days", "days"), ITEM_IDX_DAYS);
    	comboOverduedUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.weeks", "weeks"), ITEM_IDX_WEEKS);
    	comboOverduedUnit.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.months", "months"), ITEM_IDX_MONTHS);
    	comboOverduedUnit.setSelectedIndex(ITEM_IDX_DAYS);
    	
    	// Only the first opening of the calendar uses this title, since the dialog is built once.
    	szDateChooserTitle = LanguageLoader.GetText(TextBundle, "title.date_chooser", "Choose Date");
	}
	
	private void CreateLayout()
	{		
		// A single constraints object is reused for every component, so each block resets every
		// field it relies on. Column 0 holds the labels, columns 1 to 3 the inputs and column 4
		// the buttons, with the inspector panel spanning the bottom.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		setLayout(MainLayout);
		
		gbConstraints.gridx = 0;
    	gbConstraints.gridy = 0;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 12;
    	gbConstraints.insets.left = 12;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.EAST;
    	gbConstraints.fill = GridBagConstraints.NONE;
    	labelCorrectionCode = new JLabel("Correction Code:");
    	labelCorrectionCode.setHorizontalAlignment(SwingConstants.RIGHT);
    	MainLayout.setConstraints(labelCorrectionCode, gbConstraints);
    	add(labelCorrectionCode);
    	
    	gbConstraints.gridx = 1;
    	gbConstraints.gridy = 0;
    	gbConstraints.gridwidth = 3;
    	gbConstraints.gridheight = 3;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 1.0;
    	gbConstraints.insets.top = 12;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.BOTH;
        // The list spans three rows beside the Add and Remove buttons and takes spare space in
        // both directions. The panel also listens for selection, double clicks and hovering on it.
        listCorrectionCodes = new JList(new DefaultListModel());
        listCorrectionCodes.setVisibleRowCount(3);
        listCorrectionCodes.setFixedCellHeight(20);
        listCorrectionCodes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listCorrectionCodes.addListSelectionListener(this);
        listCorrectionCodes.addMouseListener(this);
        listCorrectionCodes.addMouseMotionListener(this);
        JScrollPane paneActionKeys = new JScrollPane(listCorrectionCodes);
        MainLayout.setConstraints(paneActionKeys, gbConstraints);
        add(paneActionKeys);
        
        gbConstraints.gridx = 4;
    	gbConstraints.gridy = 0;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 12;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 12;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonAddCorrectCode = new JButton("Add");
        buttonAddCorrectCode.setActionCommand(AC_ADD_CORRECTCODE);
        buttonAddCorrectCode.addActionListener(this);
        MainLayout.setConstraints(buttonAddCorrectCode, gbConstraints);
        add(buttonAddCorrectCode);
        
        gbConstraints.gridx = 4;
    	gbConstraints.gridy = 1;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 12;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonRemoveCorrectCode = new JButton("Remove");
        buttonRemoveCorrectCode.setActionCommand(AC_REMOVE_CORRECTCODE);
        buttonRemoveCorrectCode.addActionListener(this);
        // Remove starts disabled and is enabled by valueChanged once something is selected.
        buttonRemoveCorrectCode.setEnabled(false);
        MainLayout.setConstraints(buttonRemoveCorrectCode, gbConstraints);
        add(buttonRemoveCorrectCode);
        
        gbConstraints.gridx = 4;
    	gbConstraints.gridy = 2;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 12;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.VERTICAL;
        // Empty filler in the third row beside the list keeps the two buttons at the top of that
        // column.
        JPanel dummy01 = new JPanel();
        MainLayout.setConstraints(dummy01, gbConstraints);
        add(dummy01);
        
        gbConstraints.gridx = 0;
    	gbConstraints.gridy = 3;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 12;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.EAST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        labelStatus = new JLabel("Status:");
        labelStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(labelStatus, gbConstraints);
        add(labelStatus);
        
        gbConstraints.gridx = 1;
    	gbConstraints.gridy = 3;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 3;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        choiceStatusOpen = new JCheckBox("open");
        choiceStatusOpen.addChangeListener(this);
        choiceStatusOpen.addItemListener(this);
        MainLayout.setConstraints(choiceStatusOpen, gbConstraints);
        add(choiceStatusOpen);
        
        gbConstraints.gridx = 2;
    	gbConstraints.gridy = 3;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 3;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        choiceStatusInProgress = new JCheckBox("in progress");
        choiceStatusInProgress.addChangeListener(this);
        choiceStatusInProgress.addItemListener(this);
        MainLayout.setConstraints(choiceStatusInProgress, gbConstraints);
        add(choiceStatusInProgress);
        
        gbConstraints.gridx = 3;
    	gbConstraints.gridy = 3;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 3;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        choiceStatusClosed = new JCheckBox("closed");
        choiceStatusClosed.addChangeListener(this);
        choiceStatusClosed.addItemListener(this);
        MainLayout.setConstraints(choiceStatusClosed, gbConstraints);
        add(choiceStatusClosed);
        
        // The ButtonGroup makes the three status checkboxes mutually exclusive, which getStatus
        // relies on.
        ButtonGroup Group = new ButtonGroup();
        Group.add(choiceStatusOpen);
        Group.add(choiceStatusClosed);
        Group.add(choiceStatusInProgress);
        
        gbConstraints.gridx = 0;
    	gbConstraints.gridy = 4;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 12;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.EAST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        labelUrgency = new JLabel("Urgency:");
        labelUrgency.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(labelUrgency, gbConstraints);
        add(labelUrgency);
        
        gbConstraints.gridx = 1;
    	gbConstraints.gridy = 4;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 3;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        choiceOverdue = new JCheckBox("overdued since");
        choiceOverdue.addChangeListener(this);
        choiceOverdue.addItemListener(this);
        MainLayout.setConstraints(choiceOverdue, gbConstraints);
        add(choiceOverdue);
        
        gbConstraints.gridx = 2;
    	gbConstraints.gridy = 4;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Values run from 0 to 828 in steps of 1 and are interpreted in the unit chosen in the
        // combo next to the spinner.
        spinnerOverdue = new JSpinner(new SpinnerNumberModel(0, 0, 828, 1));
        spinnerOverdue.addChangeListener(this);
        MainLayout.setConstraints(spinnerOverdue, gbConstraints);
        add(spinnerOverdue);
        
        gbConstraints.gridx = 3;
    	gbConstraints.gridy = 4;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        comboOverduedUnit = new JComboBox();
        comboOverduedUnit.addItemListener(this);
        MainLayout.setConstraints(comboOverduedUnit, gbConstraints);
        add(comboOverduedUnit);
        
        gbConstraints.gridx = 4;
    	gbConstraints.gridy = 4;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 3;
    	gbConstraints.insets.right = 12;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    	buttonCalendarOverdue = new JButton("Calendar");
    	buttonCalendarOverdue.setActionCommand(AC_CALENDAR_OVERDUE);
        buttonCalendarOverdue.addActionListener(this);
        MainLayout.setConstraints(buttonCalendarOverdue, gbConstraints);
        add(buttonCalendarOverdue);
        
        gbConstraints.gridx = 1;
    	gbConstraints.gridy = 5;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 3;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        choiceDueIn = new JCheckBox("due in");
        choiceDueIn.addChangeListener(this);
        choiceDueIn.addItemListener(this);
        MainLayout.setConstraints(choiceDueIn, gbConstraints);
        add(choiceDueIn);
        
        gbConstraints.gridx = 2;
    	gbConstraints.gridy = 5;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        spinnerDueIn = new JSpinner(new SpinnerNumberModel(0, 0, 828, 1));
        spinnerDueIn.addChangeListener(this);
        MainLayout.setConstraints(spinnerDueIn, gbConstraints);
        add(spinnerDueIn);
        
        gbConstraints.gridx = 3;
    	gbConstraints.gridy = 5;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        comboDueInUnit = new JComboBox();
        comboDueInUnit.addItemListener(this);
        MainLayout.setConstraints(comboDueInUnit, gbConstraints);
        add(comboDueInUnit);
        
        gbConstraints.gridx = 4;
    	gbConstraints.gridy = 5;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 3;
    	gbConstraints.insets.left = 6;
    	gbConstraints.insets.bottom = 6;
    	gbConstraints.insets.right = 12;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    	buttonCalendarDueIn = new JButton("Calendar");
    	buttonCalendarDueIn.setActionCommand(AC_CALENDAR_DUE_IN);
        buttonCalendarDueIn.addActionListener(this);
        MainLayout.setConstraints(buttonCalendarDueIn, gbConstraints);
        add(buttonCalendarDueIn);
        
        gbConstraints.gridx = 0;
    	gbConstraints.gridy = 6;
    	gbConstraints.gridwidth = 1;
    	gbConstraints.gridheight = 1;
    	gbConstraints.weightx = 0;
    	gbConstraints.weighty = 0;
    	gbConstraints.insets.top = 6;
    	gbConstraints.insets.left = 12;
    	gbConstraints.insets.bottom = 12;
    	gbConstraints.insets.right = 6;
    	gbConstraints.anchor = GridBagConstraints.EAST;
    	gbConstraints.fill = GridBagConstraints.NONE;
        labelInspector = new JLabel("Inspector:");
        labelInspector.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(labelInspector, gbConstraints);
        add(labelInspector);
        
        gbConstraints.gridx = 1;
    	gbConstraints.gridy = 6;
    	gbConstraints.gridwidth = 4;
    	gbConstraints.gridheight = 2;
    	gbConstraints.weightx = 1.0;
    	gbConstraints.weighty = 1.0;
    	gbConstraints.insets.top = 0;
    	gbConstraints.insets.left = 0;
    	gbConstraints.insets.bottom = 0;
    	gbConstraints.insets.right = 0;
    	gbConstraints.anchor = GridBagConstraints.WEST;
    	gbConstraints.fill = GridBagConstraints.BOTH;
        // The inspector panel covers columns 1 to 4 of the last rows and absorbs leftover space.
        panelUsers = new UserPanel(6, 6, false, 130);
        MainLayout.setConstraints(panelUsers, gbConstraints);
        add(panelUsers);
	}
	
	private void showDateChooser(Component comp)
	{
		// Built only once, so the action listeners on the OK and Today buttons are registered a
		// single time and do not fire twice.
		if(dateChooser == null)
		{
			// The dialog is modal, so setVisible(true) below blocks until handleChosenDate hides
			// it.
			calendarDialog = new JDialog(parent, true);
			calendarDialog.setTitle(szDateChooserTitle);
			dateChooser = new JCalendar();
			dateChooser.setLocale(getLocale());
			dateChooser.setPreferredSize(new Dimension(250, 200));
			
			GridBagLayout mainLayout = new GridBagLayout();
			calendarDialog.getContentPane().setLayout(mainLayout);
			GridBagConstraints gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 3;
			gbConstraints.gridheight = 1;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 1.0;
			gbConstraints.insets.top = 12;
			gbConstraints.insets.left = 12;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right = 12;
			gbConstraints.fill = GridBagConstraints.BOTH;
			mainLayout.addLayoutComponent(dateChooser, gbConstraints);
			calendarDialog.getContentPane().add(dateChooser);
			
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 0;
			gbConstraints.insets.top = 6;
			gbConstraints.insets.left = 12;
			gbConstraints.insets.bottom = 12;
			gbConstraints.insets.right = 6;
			gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    		gbConstraints.anchor = GridBagConstraints.WEST;
			JPanel dummy = new JPanel();
			mainLayout.addLayoutComponent(dummy, gbConstraints);
			calendarDialog.getContentPane().add(dummy);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets.top = 6;
			gbConstraints.insets.left = 6;
			gbConstraints.insets.bottom = 12;
			gbConstraints.insets.right = 3;
			gbConstraints.fill = GridBagConstraints.NONE;
			gbConstraints.anchor = GridBagConstraints.EAST;
			buttonCalendarToday.addActionListener(this);
			buttonCalendarToday.setActionCommand(AC_CALENDAR_TODAY);
			mainLayout.addLayoutComponent(buttonCalendarToday, gbConstraints);
			calendarDialog.getContentPane().add(buttonCalendarToday);
			
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets.top = 6;
			gbConstraints.insets.left = 3;
			gbConstraints.insets.bottom = 12;
			gbConstraints.insets.right = 12;
			gbConstraints.fill = GridBagConstraints.NONE;
			gbConstraints.anchor = GridBagConstraints.EAST;
			buttonCalendarOk.addActionListener(this);
			buttonCalendarOk.setActionCommand(AC_CALENDAR_CONFIRM);
			mainLayout.addLayoutComponent(buttonCalendarOk, gbConstraints);
			calendarDialog.getContentPane().add(buttonCalendarOk);
			
			calendarDialog.pack();
		}
		// The dialog's top-left corner is placed at the clicked button's screen position, which
		// requires the button to be showing.
		Point screenPos = comp.getLocationOnScreen();
		calendarDialog.setLocation(screenPos.x, screenPos.y);
		calendarDialog.setVisible(true);
	}
	
	private void handleChosenDate()
	{
		// The chooser is hidden first, which returns control to the blocked showDateChooser call.
		calendarDialog.setVisible(false);
		long lChosen = dateChooser.getCalendar().getTimeInMillis();
		long lCurrent = System.currentTimeMillis();
		int nSeconds = 0;
		if(buttonLastChosen == buttonCalendarOverdue)
		{
			// A past date counts as overdue, rounded down to whole days. Example: 3.5 days ago is
			// 302400 seconds, floor(3.5) gives 3 days, so 259200. A date that is not in the past
			// gives 0.
			if(lCurrent-lChosen > 0)
			{
				double dSeconds = (lCurrent-lChosen)/SECOND;
    			nSeconds = (int)Math.floor(dSeconds/DAY) * DAY;	
			}
			setOverdueTime(nSeconds);
		}
		else if(buttonLastChosen == buttonCalendarDueIn)
		{
			// A future date counts as due, rounded up to whole days. Example: 2.2 days ahead gives
			// ceil(2.2) = 3 days, so 259200. A date that is not in the future gives 0. Either way
			// setDueTime ticks due in.
			if(lChosen-lCurrent > 0)
			{
				double dSeconds = (lChosen-lCurrent)/SECOND;
    			nSeconds = (int)Math.ceil(dSeconds/DAY) * DAY;	
			}
			setDueTime(nSeconds);
		}
	}
	
	private void setUrgencyToolTip(JComponent comp, int nSeconds)
	{
		// A negative time leaves the tooltip unchanged.
		if(nSeconds >= 0)
		{  
			long lMillis = System.currentTimeMillis();
    		// Overdue counts back from now and due in counts forward. The 1000L makes the
    		// multiplication use long arithmetic, since seconds times 1000 can exceed the int
    		// range.
    		if(comp == spinnerOverdue)
    			lMillis -= nSeconds*1000L;
    		else if(comp == spinnerDueIn)
    			lMillis += nSeconds*1000L;
            Calendar tmp = Calendar.getInstance();   
            tmp.setTimeInMillis(lMillis);
            // The date is formatted in the JVM default locale, not the panel's locale.
            DateFormat dateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            String szToolTip = dateInst.format(tmp.getTime());
            // A zero offset is marked with the Today button's current text, for example "Today, "
            // followed by the date.
            if(nSeconds == 0)
            	szToolTip = buttonCalendarToday.getText() + ", " + szToolTip;
            comp.setToolTipText(szToolTip);
    	}
	}
}
