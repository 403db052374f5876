package pritenix.webomt.client.gui.dialogs;

import com.toedter.calendar.JCalendar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.date.TimeDateFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * DateAndTimeChooser.java
 * 
 * The DateAndTimeChooser represents a dialog for letting the user set/choose
 * a date and a time. To get the selected date and time as second-ticks, use
 * {@link #GetTime()}. 
 */
public class DateAndTimeChooser extends BasicDialog implements LocaleListener {
	/**
	 * The panels, labels, spinners and button below are created in AddComponentsToMainPanel and
	 * its helpers, not in the constructors.
	 */
	private JPanel DatePanel;
	private JPanel TimePanel;
	private JLabel LabelDate;
	private JLabel LabelTime;
	private JSpinner SpinnerTimeHours;
	private JSpinner SpinnerTimeMinutes;
	private JSpinner SpinnerTimeSeconds;
	private JButton ButtonDateToday;
	
	
	/**
	 * Creates a new DateAndTimeChooser with the specified parent frame.
	 * 
	 * @param ParentFrame Owner of the dialog.
	 */
	public DateAndTimeChooser(JFrame ParentFrame){
		super(ParentFrame);
		// Init calls InitLanguage, which writes into LabelDate, LabelTime and ButtonDateToday, so
		// those components must already exist when Init runs.
		Init();
	}
	
	/**
	 * Creates a new DateAndTimeChooser with the specified parent dialog.
	 * 
	 * @param ParentDialog Owner of the dialog.
	 */	
	public DateAndTimeChooser(JDialog ParentDialog){
		super(ParentDialog);
		Init();
	}
	
	
	/**
	 * This method is called if an action event is fired by any of the components in
	 * this dialog. This method forwards the call to its super method and determines
	 * of which component the event has been fired. Afterwards this method calls
	 * it corresponding helper method. (If no such method exists, this method will do
	 * nothing.)
	 * <b>This method is intended for internal use only!</b>
	 * 
	 * @param Evt An ActionEvent object describing the event source and the
	 *             type of event.
	 */
	public void actionPerformed(ActionEvent Evt){
		// The base dialog handles its own commands first; only the "Today" command is handled
		// here.
		super.actionPerformed(Evt);
		String szCommand = Evt.getActionCommand();
		
		//Date today
		if (szCommand.equals(AC_DATE_TODAY)){
			GregorianCalendar RigthNow = new GregorianCalendar();
			// Only the calendar date jumps to today; the hour, minute and second spinners keep
			// their values.
			CalendarObj.setCalendar(RigthNow);
		}
		
	}
	
	
	
	/**
	 * This method is called if the locale of the current JVM has changed.  
	 * 
	 * @see BasicDialog#LocaleHasChanged
	 */
	public void LocaleHasChanged(Locale NewLocale){
		super.LocaleHasChanged(NewLocale);
		
		// A null locale leaves the current texts unchanged.
		if (NewLocale != null){
			InitLanguage(NewLocale);
		}
		
	}
	
	
	
	
	/**
	 * Returns the second-ticks of the selected date and time.
	 * <br/>If the selected date and time can not be read, 
	 * this method will return 0.
	 * 
	 * @return The selected date and time as second-ticks.
	 */
	public int GetTime(){
		// Starts at 0, so a parse failure or any exception makes this method return 0.
		int nTime = 0;
		try {
			Date NewDate = CalendarObj.getCalendar().getTime();
			// The date part is the calendar's day, converted from milliseconds to seconds before
			// formatting.
			String szDate = Formator.FormatDateString(102,NewDate.getTime() / 1000L);
			// Spinner values are appended without zero padding, so hours 9, minutes 5 and seconds
			// 0 append " 9:5:0".
			String szTime = szDate 
							+ " " + SpinnerTimeHours.getValue() 
							+ ":" + SpinnerTimeMinutes.getValue() 
							+ ":" + SpinnerTimeSeconds.getValue();
					
			TimeFormat EnteredTime = new TimeFormat();
			
			//Retrieve from SpinBoxes 
			EnteredTime.SetDateTime(szTime);		
			// The parsed tick treats the entered wall-clock time as if it were UTC; the shift
			// below turns it into a real instant.
			nTime = (int)EnteredTime.GetSecondTick();
			
			
			/*
			 * The entered time is local time. It is shifted to UTC by the
			 * current offset of the default time zone. If daylight saving
			 * differs between now and the entered time, one hour is added
			 * or subtracted.
			 */ 
		
			//If the selected time has been correctly parsed, otherwise the return value
			//will be "0".
			if ( nTime > 0 ) { 
				// The shift only runs for a positive tick, so a 0 from a failed parse stays 0.
				TimeZone Def = TimeZone.getDefault();
				
				//==The current time at the moment of selection
				long lCurrentTime = System.currentTimeMillis();
				
				//== The long value represented by the time
				long lEnteredTime = ((long) nTime) * 1000;
				// The offset is taken at the current moment, not at the entered moment. The
				// daylight checks below correct the difference. Example: in a zone at UTC+1 with a
				// +2 summer offset, choosing a winter date while it is summer subtracts 7200 and
				// then adds 3600, a net shift of 3600.
				int nOffset = Def.getOffset(System.currentTimeMillis());			
				int nSeconds = nOffset / 1000;
				nTime = nTime - nSeconds;
				
				// Daylight state is tested on the tick before the shift. The correction is always
				// a fixed 3600 seconds.
				if (Def.useDaylightTime() 
					&&	Def.inDaylightTime(new Date(lCurrentTime)) 
					&& !Def.inDaylightTime(new Date(lEnteredTime))) {
	
					//==Correct the error introduced by daylight saving
					nTime = nTime + 3600;
				}
	
				else if (Def.useDaylightTime() 
					&& !Def.inDaylightTime(new Date(lCurrentTime))
					&& Def.inDaylightTime(new Date(lEnteredTime))) {
	
					nTime = nTime - 3600;
				}	
			}
								
		} catch (Exception Exc){
			// Any failure while reading or parsing gives the same 0 as an unparsed time.
			nTime = 0;
		}
		
		return nTime;
	}
	
	
	/**
	 * Sets the visibility of the time panel.
	 * 
	 * @param bVisible True if the time panel should be visible
	 * 			False if it should be hidden.
	 */
	public void SetTimePanelVisisble(boolean bVisible){
		TimePanel.setVisible(bVisible);
		// Repacks so the dialog's size follows the shown or hidden time row.
		pack();
	}
	
	
	/**
	 * Initializes date and time with the current time.
	 */
	public void SetToCurrentTime(){
		//Init date time with current time
		GregorianCalendar RigthNow = new GregorianCalendar();
		// Sets the calendar to today and the spinners to the current local wall-clock time.
		CalendarObj.setCalendar(RigthNow);
	
		//Set time to current time
		TimeZone Def = TimeZone.getDefault();
		int nOffset = Def.getOffset(System.currentTimeMillis());
		// Adds the zone offset so the hour, minute and second fields read local time. This mirrors
		// the subtraction in GetTime.
		TimeFormat Format = new TimeFormat(System.currentTimeMillis() + nOffset);
		// Values must stay within the spinner models' ranges (hours 0–23, minutes and seconds
		// 0–59).
		SpinnerTimeHours.setValue(new Integer(Format.GetHour()));
		SpinnerTimeMinutes.setValue(new Integer(Format.GetMinute()));
		SpinnerTimeSeconds.setValue(new Integer((int)Format.GetSecond()));
	}
	
	
	/**
	 * A standalone harness: it shows the dialog and prints the chosen date and time.
	 */
	public static void main(String[] aszArgs){
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception Exc){
			//Nothing to do here.
		}
		
		JFrame TestFrame = new JFrame("Test");
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		DateAndTimeChooser TestDialog = new DateAndTimeChooser(TestFrame);			 
		int nButtonPressed = TestDialog.ShowDialog();
		// The selection is read and printed only when ShowDialog returns 1.
		if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) { 
			int nTime = TestDialog.GetTime();
			TimeDateFormator Formator = new TimeDateFormator();
			String szDate = Formator.FormatDateString(102, nTime,TimeZone.getDefault());
			String szTime = Formator.FormatTimeString(204, nTime,TimeZone.getDefault());
			System.out.println("Date: " + szDate);
			System.out.println("Time: " + szTime);
		}
		TestFrame.dispose();
	}
	
	
	/**
	 * The date panel gets weight 1 and takes any extra space. The time panel gets weight 0 and
	 * keeps its preferred height.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel){
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		//Main Layout
		MainPanel.setLayout(MainLayout);
		
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;	
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;	
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		// CreateDatePanel also assigns LabelDate, ButtonDateToday and CalendarObj as fields.
		DatePanel = CreateDatePanel();
		MainLayout.setConstraints(DatePanel,GbConstraints);
		MainPanel.add(DatePanel);
	
		//Time Panel
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;	
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		TimePanel = CreateTimePanel();
		MainLayout.setConstraints(TimePanel,GbConstraints);
		MainPanel.add(TimePanel);
	}

	
	
	
	/**
	 * Header and help button are hidden for this dialog.
	 */
	private void Init(){
		SetHeaderVisible(false);
		SetHelpButtonVisible(false);
		InitLanguage(Locale.getDefault());
		pack();
		
		// Formator is only set here, so GetTime needs Init to have completed.
		Formator = new TimeDateFormator();
	}
	
	private void InitLanguage(Locale LangLocale){
		setLocale(LangLocale);	
		ResourceBundle TextBundle = null;
		try {
			// If the bundle is missing, the error is logged and TextBundle stays null. It is still
			// passed to GetText together with the English text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		} catch (MissingResourceException Exc){
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())){
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}		
			
		setTitle(LanguageLoader.GetText(TextBundle,"title.main","Choose date and time"));
		LabelDate.setText(LanguageLoader.GetText(TextBundle,"label.date","Date:"));
		LabelTime.setText(LanguageLoader.GetText(TextBundle,"label.time","Time (hh:mm:ss):"));
		ButtonDateToday.setText(LanguageLoader.GetText(TextBundle,"label.button.date_today","Today"));
	}
	
	
	
	/**
	 * All time components sit in row 1, columns 0 to 5: label, hours, ":", minutes, ":", seconds.
	 */
	private JPanel CreateTimePanel(){
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel TimePanel = new JPanel(MainLayout);
		
		//Time/Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		LabelTime = new JLabel();
		LabelTime.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelTime,GbConstraints);
		TimePanel.add(LabelTime);
		
		
		//Date/Hour
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		// Initial 0, range 0–23, step 1.
		SpinnerModel SpinModelHour = new SpinnerNumberModel(0,0,23,1);
		SpinnerTimeHours = new JSpinner(SpinModelHour);
		MainLayout.setConstraints(SpinnerTimeHours,GbConstraints);
		TimePanel.add(SpinnerTimeHours);
		
		
		
		//Hour:Minute separator
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		JLabel TimeSeparatorLabelHourMin = new JLabel(":");
		MainLayout.setConstraints(TimeSeparatorLabelHourMin,GbConstraints);
		TimePanel.add(TimeSeparatorLabelHourMin);		
		
		
			
		//Hours/Minutes
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		// Initial 0, range 0–59, step 1. The seconds spinner below uses the same range.
		SpinnerModel SpinModelMinutes = new SpinnerNumberModel(0,0,59,1);
		SpinnerTimeMinutes = new JSpinner(SpinModelMinutes);
		MainLayout.setConstraints(SpinnerTimeMinutes,GbConstraints);
		TimePanel.add(SpinnerTimeMinutes);
		
		
		//Minute:Second separator
		GbConstraints.gridx = 4;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 1;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 1;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		JLabel TimeSeparatorLabelMinSec = new JLabel(":");
		MainLayout.setConstraints(TimeSeparatorLabelMinSec,GbConstraints);
		TimePanel.add(TimeSeparatorLabelMinSec);	
		
		
		//Seconds
		GbConstraints.gridx = 5;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		SpinnerModel SpinModelSeconds = new SpinnerNumberModel(0,0,59,1);
		SpinnerTimeSeconds = new JSpinner(SpinModelSeconds);
		MainLayout.setConstraints(SpinnerTimeSeconds,GbConstraints);
		TimePanel.add(SpinnerTimeSeconds);
	
		return TimePanel;
	}
	
	
	
	private JPanel CreateDatePanel(){
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel DatePanel = new JPanel(MainLayout);	
		
		//Date/Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		LabelDate = new JLabel();
		LabelDate.setHorizontalAlignment(SwingConstants.LEFT);
		MainLayout.setConstraints(LabelDate,GbConstraints);
		DatePanel.add(LabelDate);
		
		
		//Date/Today
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;	
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		
		ButtonDateToday = new JButton();
		// The action command must match AC_DATE_TODAY, which actionPerformed checks.
		ButtonDateToday.setActionCommand(AC_DATE_TODAY);
		ButtonDateToday.addActionListener(this);
		MainLayout.setConstraints(ButtonDateToday,GbConstraints);
		DatePanel.add(ButtonDateToday);	
		
		
		
		//The calendar itself.	
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		// The calendar spans both columns under the label and the "Today" button.
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;	
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.BOTH;
		
		CalendarObj = new JCalendar();
		// The calendar takes the dialog's locale only at creation. InitLanguage updates the
		// dialog's locale later but not the calendar's.
		CalendarObj.setLocale(getLocale());
		CalendarObj.setPreferredSize(new Dimension(250,200));
		MainLayout.setConstraints(CalendarObj,GbConstraints);
		DatePanel.add(CalendarObj);	
		
		return DatePanel;
	}
	
	private JLabel TimeSeparatorLabel = new JLabel(":");
	
	
	private JCalendar CalendarObj;
	
	/**
	 * To format date and time.
	 */
	private TimeDateFormator Formator;
	
	private static final String AC_DATE_TODAY = "DATE_TODAY";
	
	/**
	 * Base name of the resource bundle loaded in InitLanguage.
	 */
	private static final String LANG_RESOURCE = "language/webomt/DateAndTimeChooserBundle";
}
