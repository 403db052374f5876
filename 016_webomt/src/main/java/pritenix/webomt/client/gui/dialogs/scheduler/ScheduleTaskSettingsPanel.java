/*
 * Provides a Swing panel that edits a task schedule and a last-run time filter, and converts
 * between the on-screen controls and Schedule and TimeFilter objects. Callers load data with
 * SetTimePeriodType, SetSchedule and SetTimeFilter, check it with ValidateSchedule, and read it
 * back with GetSchedule and GetTimeFilter. The shared field nCurrentPeriodType is chosen through
 * the period combo box. It decides which inner panel (day, week or month) sits in PanelPeriodSet
 * and which Schedule subclass is built. Start and end are each split across a date spinner and a
 * time spinner, which GetTime merges into one seconds value. All texts come from one resource
 * bundle and are reloaded whenever a locale change reaches the registered listeners.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.prorep.formats.TimeFormat;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.MonthlySchedule;
import pritenix.webomt.data.scheduler.Schedule;
import pritenix.webomt.data.scheduler.WeeklySchedule;
import pritenix.webomt.data.template.TimeFilter;

/**
 * Implements its three listener interfaces itself. actionPerformed serves the two calendar buttons
 * and the date chooser dialog. itemStateChanged serves the end date check box, the time filter
 * check box and both combo boxes. LocaleHasChanged re-runs InitLanguage.
 */
public class ScheduleTaskSettingsPanel extends JPanel implements LocaleListener, ActionListener, ItemListener
{

    /**
     * Base name of the resource bundle. InitLanguage here and the InitLanguage of each inner panel
     * all read it, so every part of the panel takes its texts from the same bundle.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/ScheduleSettingsBundle";

    /** Creates a new instance of ScheduleTaskSettingsPanel with all period types */
    public ScheduleTaskSettingsPanel(JDialog Parent)
    {
        // Passes every period code from 0 to 6. The period combo box therefore lists minutes,
        // hourly, daily, weekly, monthly, quarterly and yearly, in that order.
        this(Parent, new int[] { 0, 1, 2, 3, 4, 5, 6 });
    }


    /**
     * Position i of ComboBoxPeriodUnit stands for anPeriodTypes[i], so each code should be one of
     * 0 to 6. InitLanguage adds one entry only for those codes. The steps run in a fixed order.
     * The layout, the three inner panels and the date chooser buttons must exist before
     * InitLanguage. Filling the period combo box selects its first entry, and the item listener
     * then shows the matching inner panel.
     */
    public ScheduleTaskSettingsPanel(JDialog Parent, int[] anPeriodTypes)
    {
        // Parent later owns the date chooser dialog and the warning message, and it is handed to
        // the month chooser, so a null value is rejected here.
        if (Parent == null)
        {
            throw  new NullPointerException("parent window is null");
        }

        this.Parent = Parent;

        // anPeriodTypes is indexed by InitLanguage, itemStateChanged and SetTimePeriodType, so a
        // null array is rejected before any of them can run.
        if (anPeriodTypes == null)
        {
            throw  new NullPointerException("period types are null");
        }

        this.anPeriodTypes = anPeriodTypes;

        // Create the Gui panel
        CreateLayout();

        // Create the time settings panels
        PanelDaySet = new DailySettingsPanel();
        PanelWeekSet = new WeeklySettingsPanel();
        PanelMonthSet = new MonthlySettingsPanel();

        // SetUniformPanelSize gives the three inner panels one common width. It returns the
        // tallest preferred height among them, which sizes the whole panel at the end of the
        // constructor.
        int nMaxHight = SetUniformPanelSize();

        // The date chooser buttons are created here rather than in ShowDateChooser, because
        // InitLanguage sets their texts long before the dialog is first built.
        ButtonDateChooserOk = new JButton("OK");
        ButtonDateChooserToday = new JButton("Today");

        // Init all strings depending on language
        InitLanguage(Locale.getDefault());
        // After registering, LocaleHasChanged re-applies all texts on each locale change. Each
        // inner panel registers itself the same way in its own constructor.
        LocaleControl.AddLocaleListener(this);

        // set last run time filter
        timeFilter = new TimeFilter();
        // The default filter counts from the current moment and uses period type code 4.
        timeFilter.setUseCurrent(true);
        timeFilter.setTimePeriodType(4);
        // Selects index 2, the LAST_DAYS entry, which GetTimeFilterType maps to filter type 4. The
        // item listener then caps the period spinner at 12500.
        comboBoxFilterType.setSelectedIndex(2);

        // Resize the entire panel to align with the biggest child panel
        int nChildHeight = PanelPeriodSet.getPreferredSize().height;
        // Replaces the period panel's current share of the preferred height with the tallest inner
        // panel's height, so any period type fits without resizing. Example: a preferred height of
        // 300 with a period panel 90 high and a tallest inner panel of 130 gives 300 - 90 + 130 =
        // 340.
        setPreferredSize(new Dimension(getPreferredSize().width, getPreferredSize().height - nChildHeight + nMaxHight));
    }


    /**
     * Dispatches on the action commands set in CreateLayout and ShowDateChooser. The two calendar
     * buttons remember which date spinner is being edited and open the modal dialog. Today and OK
     * hide the dialog and copy the calendar's date into that spinner. Only the date spinner
     * changes, and the time of day stays in the separate time spinner. GetTime later takes just
     * year, month and day from the date spinner, so the time part of this Date has no effect.
     */
    public void actionPerformed( ActionEvent Evt )
    {
        String szCommand = Evt.getActionCommand();

        if (szCommand.equals(ScheduleTaskSettingsPanel.AC_CHOOSE_START_DATE))
        {
            // Stored before the dialog opens, so the Today and OK handlers know which spinner to
            // update.
            ButtonLastChooseDate = ButtonStartDate;
            ShowDateChooser(ButtonLastChooseDate);
        }
        else if (szCommand.equals(ScheduleTaskSettingsPanel.AC_CHOOSE_END_DATE))
        {
            ButtonLastChooseDate = ButtonEndDate;
            ShowDateChooser(ButtonLastChooseDate);
        }
        else if (szCommand.equals(ScheduleTaskSettingsPanel.AC_DATE_CHOOSER_TODAY))
        {
            // Today first moves the calendar to the current moment, then follows the same path as
            // OK.
            GregorianCalendar RigthNow = new GregorianCalendar();
            DateChooser.setCalendar(RigthNow);
            DateChooserDlg.setVisible(false);

            Date NewDate = DateChooser.getCalendar().getTime();

            try
            {
                // The target spinner is chosen by object identity with the remembered button. If
                // neither calendar button was used, no spinner changes.
                if (ButtonLastChooseDate == ButtonStartDate)
                {
                    SpinnerStartDate.setValue(NewDate);
                }
                else if (ButtonLastChooseDate == ButtonEndDate)
                {
                    SpinnerEndDate.setValue(NewDate);
                }
            }
            catch (IllegalArgumentException Exc)
            {
                // Ignore dates the spinner does not accept
            }
        }
        else if (szCommand.equals(ScheduleTaskSettingsPanel.AC_DATE_CHOOSER_OK))
        {
            // Hiding the modal dialog before reading the date also ends the blocking
            // setVisible(true) call in ShowDateChooser.
            DateChooserDlg.setVisible(false);

            Date NewDate = DateChooser.getCalendar().getTime();

            try
            {
                if (ButtonLastChooseDate == ButtonStartDate)
                {
                    SpinnerStartDate.setValue(NewDate);
                }
                else if (ButtonLastChooseDate == ButtonEndDate)
                {
                    SpinnerEndDate.setValue(NewDate);
                }
            }
            catch (IllegalArgumentException Exc)
            {
                // Ignore dates the spinner does not accept
            }
        }
    }


    /**
     * Check box events are matched with getItem, which for a check box is the box itself. Combo
     * box events are matched with getSource, because their item is the entry object. Events arrive
     * for both selection and deselection. They also arrive while InitLanguage empties and refills
     * the combo boxes.
     */
    public void itemStateChanged(ItemEvent Evt)
    {
        if (Evt.getItem().equals(CheckBoxEndDate))
        {
            // The end date spinner, the end time spinner and the calendar button follow the check
            // box. GetSchedule reads the same box to choose between a real end time and 0.
            boolean bEnable = CheckBoxEndDate.isSelected();
            SpinnerEndDate.setEnabled(bEnable);
            SpinnerEndTime.setEnabled(bEnable);
            ButtonEndDate.setEnabled(bEnable);
        }
        else if (Evt.getItem().equals(checkTimeFilter))
        {
            // timeFilterTypeChanged sets the enabled state of the period spinner and the full time
            // box from the check box. The filter type combo box then follows the same state.
            boolean bEnable = checkTimeFilter.isSelected();
            timeFilterTypeChanged();
            comboBoxFilterType.setEnabled(bEnable);
        }
        else if (Evt.getSource().equals(ComboBoxPeriodUnit))
        {
            // While a combo box is being emptied its selected index is -1, so the range check
            // skips those events instead of indexing anPeriodTypes. Example: with the default
            // types, index 3 sets nCurrentPeriodType to 3 and shows the weekly panel.
            int nSelectedIdx = ComboBoxPeriodUnit.getSelectedIndex();

            if (nSelectedIdx >= 0 && nSelectedIdx < anPeriodTypes.length)
            {
                nCurrentPeriodType = anPeriodTypes[nSelectedIdx];
                UpdatePeriodSetPanel();
            }
        }
        else if (Evt.getSource().equals(comboBoxFilterType))
        {
            // The spinner's upper limit depends on the filter code. Code 4 (LAST_DAYS) allows up
            // to 12500, code 12 (LAST_WEEKS) up to 1785 and code 13 (LAST_MONTHS) up to 416. Every
            // other code has no limit. That includes code 0, which is returned when no entry is
            // selected.
            int nFilterType = timeFilterTypeChanged();
            SpinnerNumberModel numModel = (SpinnerNumberModel)spinnerTimePeriod.getModel();

            // Limit the time period for the day, week and month filters
            if (nFilterType == 4)
            {
                numModel.setMaximum(12500);
            }
            else if (nFilterType == 12)
            {
                numModel.setMaximum(1785);
            }
            else if (nFilterType == 13)
            {
                numModel.setMaximum(416);
            }
            else
            {
                numModel.setMaximum(Integer.MAX_VALUE);
            }
        }
    }


    /** from LocaleListener
     * 
     * @param NewLocale
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        if (NewLocale != null)
        {
            // Reloading all texts also rebuilds the period combo box and selects its first entry,
            // so nCurrentPeriodType becomes anPeriodTypes[0] again.
            InitLanguage(NewLocale);
        }
    }

    /**
     * Loads a schedule into the controls and keeps it in timeTable, so GetSchedule can carry over
     * its last schedule value and task id. Times are seconds and are multiplied by 1000 for Date.
     * The date spinner and the time spinner both get the same Date, and each shows its own part.
     * The periodicity getter depends on nCurrentPeriodType, so SetTimePeriodType should be called
     * first. A null schedule leaves every control unchanged.
     */
    public void SetSchedule(Schedule schedule )
    {
        if (schedule != null)
        {
            timeTable = schedule;

            // Set the start date from time table
            Date Start = new Date(timeTable.getStartTime() * 1000L);
            SpinnerStartDate.setValue(Start);
            SpinnerStartTime.setValue(Start);

            // An end time of 0 or less means there is no end. The check box is cleared and the end
            // spinners fall back to the current time. When the box's state changes,
            // itemStateChanged enables or disables the end controls to match.
            if (timeTable.getEndTime() > 0)
            {
                // Set the end date from time table
                CheckBoxEndDate.setSelected(true);
                Date End = new Date(timeTable.getEndTime() * 1000L);
                SpinnerEndDate.setValue(End);
                SpinnerEndTime.setValue(End);
            }
            else
            {
                CheckBoxEndDate.setSelected(false);
                SpinnerEndDate.setValue(new Date());
                SpinnerEndTime.setValue(new Date());
            }

            // Set the periodicity for different type of tables
            if (timeTable instanceof DailySchedule)
            {
                if (PanelDaySet != null)
                {
                    int nPeriod = 1;

                    switch (nCurrentPeriodType)
                    {
                        case 0: // minutes
                            nPeriod = ((DailySchedule) timeTable).getMinutes();
                            break;
                        case 1: // hours
                            nPeriod = ((DailySchedule) timeTable).getHours();
                            break;
                        default:
                            nPeriod = ((DailySchedule) timeTable).getDays();
                            break;
                    }

                    PanelDaySet.SetPeriodicity(nPeriod);
                }
            }
            else if (timeTable instanceof WeeklySchedule)
            {
                if (PanelWeekSet != null)
                {
                    PanelWeekSet.SetPeriodicity(((WeeklySchedule) timeTable).getWeeks());
                    PanelWeekSet.SetWeekDays(((WeeklySchedule) timeTable).getDaysOfWeek());
                }
            }
            else if (timeTable instanceof MonthlySchedule)
            {
                // All three values are pushed. SetMonthDay and SetMonthWeek ignore 0, so whichever
                // of the two is non-zero selects its radio button.
                if (PanelMonthSet != null)
                {
                    PanelMonthSet.SetMonthDay(((MonthlySchedule)timeTable).getDayOfMonth());
                    PanelMonthSet.SetMonthWeek(((MonthlySchedule)timeTable).getWeekOfMonth());
                    PanelMonthSet.SetWeekDay(((MonthlySchedule)timeTable).getDayOfWeek());
                    PanelMonthSet.SetMonths(((MonthlySchedule)timeTable).getMonths());
                }
            }

        }
    }


    /**
     * Builds a new Schedule from the controls on each call instead of editing the stored one. The
     * old timeTable only supplies its last schedule value and task id, which default to 0 and -1
     * when nothing was loaded. Codes 0, 1 and 2 give a DailySchedule filled from the one
     * periodicity spinner. Code 3 gives a WeeklySchedule, and codes 4, 5 and 6 give a
     * MonthlySchedule that differs only in its month list. For any other code timeTable is not
     * replaced, so the stored schedule, or null, is returned.
     */
    public Schedule GetSchedule()
    {
        double dLastRunTime = 0;
        int nTaskRef = -1;

        if (timeTable != null)
        {
            dLastRunTime = timeTable.getLastSchedule();
            nTaskRef = timeTable.getSchedulerTaskId();
        }

        switch (nCurrentPeriodType)
        {
            case 0: // minutes
                timeTable = new DailySchedule();
                ((DailySchedule) timeTable).setMinutes(PanelDaySet.GetPeriodicity());
                break;

            case 1: // hourly
                timeTable = new DailySchedule();
                ((DailySchedule) timeTable).setHours(PanelDaySet.GetPeriodicity());
                break;

            case 2: // daily
                timeTable = new DailySchedule();
                ((DailySchedule) timeTable).setDays(PanelDaySet.GetPeriodicity());
                break;

            case 3: // weekly
                timeTable = new WeeklySchedule();

                if (PanelWeekSet != null)
                {
                    ((WeeklySchedule) timeTable).setWeeks(PanelWeekSet.GetPeriodicity());
                    ((WeeklySchedule) timeTable).setDaysOfWeek(PanelWeekSet.GetWeekDays());
                }

                break;

            case 4: // monthly
            case 5: // quarterly
            case 6: // yearly
                timeTable = new MonthlySchedule();

                if (PanelMonthSet != null)
                {
                    ((MonthlySchedule) timeTable).setDayOfMonth(PanelMonthSet.GetMonthDay());
                    ((MonthlySchedule) timeTable).setWeekOfMonth(PanelMonthSet.GetMonthWeek());
                    ((MonthlySchedule) timeTable).setDayOfWeek(PanelMonthSet.GetWeekDay());
                    ((MonthlySchedule) timeTable).setMonths(PanelMonthSet.GetMonths());
                }

                break;
        }

        // commitEdit pushes text typed into each spinner's editor into its model before the values
        // are read. Without it, a value typed but not yet confirmed would be missed.
        if (timeTable != null)
        {
            try
            {
                SpinnerStartDate.commitEdit();
                SpinnerStartTime.commitEdit();
                SpinnerEndDate.commitEdit();
                SpinnerEndTime.commitEdit();
                spinnerTimePeriod.commitEdit();
            }
            catch (ParseException Exc)
            {
                // Keep the last valid spinner values
            }
            finally
            {
                // The finally block runs even after a parse failure, so the times are taken from
                // whatever the models hold. The end time is 0 when the end date box is cleared,
                // the same rule SetSchedule uses when loading.
                int nStartTime = GetTime(SpinnerStartDate.getValue(), SpinnerStartTime.getValue());
                timeTable.setStartTime(nStartTime);

                int nEndTime = 0;

                if (CheckBoxEndDate.isSelected())
                {
                    nEndTime = GetTime(SpinnerEndDate.getValue(), SpinnerEndTime.getValue());
                }

                timeTable.setEndTime(nEndTime);
            }

            // The values saved from the previous schedule are copied onto the new object. A load
            // followed by a save therefore keeps the task id and the last schedule value.
            timeTable.setLastSchedule(dLastRunTime);
            timeTable.setSchedulerTaskId(nTaskRef);
        }

        return  timeTable;
    }


    /**
     * Stores the code, then selects its combo entry by searching anPeriodTypes. A code missing
     * from the array selects position 0. Selecting a different position runs itemStateChanged,
     * which writes the code at that position into nCurrentPeriodType and shows the matching inner
     * panel. Example: with types {2, 3} and code 3, position 1 is selected.
     */
    public void SetTimePeriodType(int nTimePeriodType)
    {
        nCurrentPeriodType = nTimePeriodType;
        int nIndex = 0;

        for (int nType = 0; nType < anPeriodTypes.length; nType++)
        {
            if (nTimePeriodType == anPeriodTypes[nType])
            {
                nIndex = nType;
                break;
            }
        }

        ComboBoxPeriodUnit.setSelectedIndex(nIndex);
    }


    public int GetTimePeriodType()
    {
        return  nCurrentPeriodType;
    }


    /**
     * Checks only the weekly and the month-based period types; all other types are valid. When a
     * check fails it shows a warning dialog owned by Parent and returns false. It reads the inner
     * panels directly, so it tests what the user currently sees rather than what GetSchedule last
     * built.
     */
    public boolean ValidateSchedule()
    {
        boolean bValid = true;
        String szMessage = null;

        switch (nCurrentPeriodType)
        {
            case 3: // weekly
                // For this type must specify at least one weekday in the week!
                int[] anWeekdays = PanelWeekSet.GetWeekDays();

                // Fails when no weekday box is checked; GetWeekDays then returns an empty array.
                if (anWeekdays == null || anWeekdays.length < 1)
                {
                   bValid = false;
                   szMessage = szInvalidWeeklyTask;
                }

                break;

            case 4: // monthly
            case 5: // quarterly
            case 6: // yearly
                // Must consider that the specified day of the month also must appear in
                // at least one of the months entered on the months panel
                int nMonthDay = PanelMonthSet.GetMonthDay();

                // A month day of 0 means the week-day option is selected, which needs no check.
                if (nMonthDay > 0)
                {
                    int[] anMonths = PanelMonthSet.GetMonths();
                    boolean bMatch = false;

                    // Each month is tested on a cleared calendar that has only the month field
                    // set. The first month long enough for the chosen day makes the task valid.
                    // Example: day 31 with April and June fails, because both have 30 days. Day 31
                    // with April and July passes on July.
                    for (int nMonthIdx = 0; nMonthIdx < anMonths.length; nMonthIdx++)
                    {
                        Calendar Temp = Calendar.getInstance();
                        Temp.clear();
                        Temp.set(Calendar.MONTH, anMonths[nMonthIdx]);
                        int nMaxDay = Temp.getActualMaximum(Calendar.DAY_OF_MONTH);

                        if (nMonthDay <= nMaxDay)
                        {
                            bMatch = true;
                            break;
                        }
                    }

                    bValid = bMatch;
                    // The monthly message is chosen even when the check passes. It is shown only
                    // when bValid is false.
                    szMessage = szInvalidMonthlyTask;
                }

                break;
        }

        if (!bValid && szMessage != null)
        {
            JOptionPane.showMessageDialog(Parent, szMessage, StandardTexts.GetText(StandardTexts.WARNING),
                                          JOptionPane.WARNING_MESSAGE);
        }

        return  bValid;
    }


    public void SetLastRunTimeVisible(boolean bVisible)
    {
        // Hides or shows the four controls of the time filter row. GridBagLayout gives hidden
        // components no space.
        checkTimeFilter.setVisible(bVisible);
        spinnerTimePeriod.setVisible(bVisible);
        comboBoxFilterType.setVisible(bVisible);
        choiceFullTime.setVisible(bVisible);
    }


    /**
     * set the last run time filter
     * 
     * @param TFilter
     */
    public void SetTimeFilter(TimeFilter TFilter)
    {
        // The passed filter becomes the stored timeFilter. It is the same object that
        // GetTimeFilter later changes and returns. The spinner is reset to 1 first, so types
        // without a period still leave a valid value.
        if (TFilter != null)
        {
            timeFilter = TFilter;
            spinnerTimePeriod.setValue(Integer.valueOf(1));

            // Filter codes fall into three groups. Codes 4, 5, 6, 12 and 13 use the period count
            // and the full time box. Codes 8 and 10 use only the count, and codes 9 and 11 use
            // neither. Selecting the combo entry runs itemStateChanged, which sets that type's
            // spinner cap before the period is written.
            switch (timeFilter.getCurrentType())
            {
                case 4:
                case 5:
                case 6:
                case 12:
                case 13:
                {
                    // Example: code 12 gives index LAST_WEEKS, which is 1, the second entry
                    // inserted by InitLanguage.
                    int nItem = GetComboBoxIndex(timeFilter.getCurrentType());
                    comboBoxFilterType.setSelectedIndex(nItem);
                    choiceFullTime.setSelected(timeFilter.isFullTime());
                    spinnerTimePeriod.setValue(Integer.valueOf(timeFilter.getTimePeriod()));
                } break;

                case 8:
                case 10:
                {
                    int nItem = GetComboBoxIndex(timeFilter.getCurrentType());
                    comboBoxFilterType.setSelectedIndex(nItem);
                    spinnerTimePeriod.setValue(Integer.valueOf(timeFilter.getTimePeriod()));
                } break;

                case 9:
                case 11:
                {
                    int nItem = GetComboBoxIndex(timeFilter.getCurrentType());
                    comboBoxFilterType.setSelectedIndex(nItem);
                } break;

                default:
                {
                    // set latest available as default filter
                    int nSize = comboBoxFilterType.getModel().getSize();
                    // An unknown code falls back to the LATEST_AVAILABLE entry when the combo box
                    // holds that many entries. A warning goes to the application logger either
                    // way.
                    if (LATEST_AVAILABLE < nSize)
                    {
                        comboBoxFilterType.setSelectedIndex(LATEST_AVAILABLE);
                    }

                    Main.MainLogger.warn("TimeFilterPanel.SetTimeFilter(): time filter type not found. Use default");
                } break;
            }

            // The check box is set last. When its state changes, itemStateChanged enables or
            // disables the combo box, spinner and full time box for the type selected above.
            checkTimeFilter.setSelected(timeFilter.isNotWritable());
        }
    }


    /**
     * get the value from the last run time filter
     * 
     * @return
     */
    public TimeFilter GetTimeFilter()
    {
        // Reads the selected entry and turns it into a filter code. It writes the code, the period
        // and the full time flag into the stored timeFilter, which changes the object given to
        // SetTimeFilter in place. Codes outside the count-based groups store period 0 and full
        // time false. With no entry selected, the code is 0.
        int nTimePeriod = 0;
        boolean bFullTime = false;

        int nBoxIndex = comboBoxFilterType.getSelectedIndex();
        int nCurrentType = GetTimeFilterType(nBoxIndex);

        switch (nCurrentType)
        {
            case 4:
            case 5:
            case 6:
            case 12:
            case 13:
            {
                // The cast relies on the spinner's SpinnerNumberModel holding Integer values,
                // since it was built and is always set with ints.
                nTimePeriod = ((Integer)spinnerTimePeriod.getValue()).intValue();
                bFullTime = choiceFullTime.isSelected();
            } break;

            case 8:
            case 10:
            {
                nTimePeriod = ((Integer)spinnerTimePeriod.getValue()).intValue();
            } break;

            default:
            {
            } break;
        }

        timeFilter.setUseCurrent(true);
        timeFilter.setCurrentType(nCurrentType);
        timeFilter.setTimePeriod(nTimePeriod);
        timeFilter.setFullTime(bFullTime);

        // write the status back to timeFilter
        timeFilter.setNotWritable(checkTimeFilter.isSelected());

        return  timeFilter;
    }


    public boolean IsSinceSelected()
    {
        return  SinceButton.isSelected();
    }


    /**
     * Both buttons are set explicitly. They share a ButtonGroup, so only one of them stays
     * selected.
     */
    public void SetSinceSelected(boolean bSelected)
    {
        SinceButton.setSelected(bSelected);
        AllButton.setSelected(!bSelected);
    }


    public void ShowFinstorPanel()
    {
        // The finstor panel is hidden at construction, and this call makes it visible.
        FinstorPanel.setVisible(true);
    }


    /**
     * Lays out a four-column GridBagLayout in seven rows. Row 0 holds the start date, start time
     * and calendar button, and row 1 holds the same for the end date behind a check box. Row 2
     * holds the time filter and row 3 the periodicity label and combo box. Row 4 holds the period
     * panel across all columns, row 5 the finstor panel and row 6 an empty filler. One
     * GridBagConstraints object is reused, so every field is set again before each component.
     * Texts stay placeholders until InitLanguage runs.
     */
    private void CreateLayout()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);

        // Layout the "Start Date" panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        LabelStartDate = new JLabel("Start Date:");
        MainLayout.setConstraints(LabelStartDate, GbConstraints);
        add(LabelStartDate);

        // The date spinner steps by day and the time spinner by hour. Both models start at the
        // current moment and have no bounds.
        SpinnerDateModel StartDateModel = new SpinnerDateModel(new Date(), null, null, Calendar.DATE);
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerStartDate = new JSpinner(StartDateModel);
        // The date and time spinners get separate editor patterns from DateTimeFormator, while
        // each model still holds a full Date.
        SpinnerStartDate.setEditor(new JSpinner.DateEditor(SpinnerStartDate, DateTimeFormator.GetDatePattern()));
        MainLayout.setConstraints(SpinnerStartDate, GbConstraints);
        add(SpinnerStartDate);

        SpinnerDateModel StartTimeModel = new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY);
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerStartTime = new JSpinner(StartTimeModel);
        SpinnerStartTime.setEditor(new JSpinner.DateEditor(SpinnerStartTime, DateTimeFormator.GetTimePattern()));
        MainLayout.setConstraints(SpinnerStartTime, GbConstraints);
        add(SpinnerStartTime);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        ButtonStartDate = new JButton("Calendar");
        ButtonStartDate.setActionCommand(ScheduleTaskSettingsPanel.AC_CHOOSE_START_DATE);
        ButtonStartDate.addActionListener(this);
        MainLayout.setConstraints(ButtonStartDate, GbConstraints);
        add(ButtonStartDate);

        // Layout the "End Date" checkbox and panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 9;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxEndDate = new JCheckBox("End Date:");
        CheckBoxEndDate.addItemListener(this);
        MainLayout.setConstraints(CheckBoxEndDate, GbConstraints);
        add(CheckBoxEndDate);

        SpinnerDateModel EndDateModel = new SpinnerDateModel(new Date(), null, null, Calendar.DATE);
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerEndDate = new JSpinner(EndDateModel);
        SpinnerEndDate.setEditor(new JSpinner.DateEditor(SpinnerEndDate, DateTimeFormator.GetDatePattern()));
        // The end controls start disabled to match the cleared end date check box;
        // itemStateChanged enables them.
        SpinnerEndDate.setEnabled(false);
        MainLayout.setConstraints(SpinnerEndDate, GbConstraints);
        add(SpinnerEndDate);

        SpinnerDateModel EndTimeModel = new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY);
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SpinnerEndTime = new JSpinner(EndTimeModel);
        SpinnerEndTime.setEditor(new JSpinner.DateEditor(SpinnerEndTime, DateTimeFormator.GetTimePattern()));
        SpinnerEndTime.setEnabled(false);
        MainLayout.setConstraints(SpinnerEndTime, GbConstraints);
        add(SpinnerEndTime);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        ButtonEndDate = new JButton("Calendar");
        ButtonEndDate.setEnabled(false);
        ButtonEndDate.setActionCommand(ScheduleTaskSettingsPanel.AC_CHOOSE_END_DATE);
        ButtonEndDate.addActionListener(this);
        MainLayout.setConstraints(ButtonEndDate, GbConstraints);
        add(ButtonEndDate);

        // Layout the "Last run time" checkbox and panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 9;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        checkTimeFilter = new JCheckBox("Time filter:");
        checkTimeFilter.addItemListener(this);
        MainLayout.setConstraints(checkTimeFilter, GbConstraints);
        add(checkTimeFilter);

        // The period count starts at 1 and cannot go lower. itemStateChanged later changes its
        // maximum for the day, week and month filters.
        SpinnerModel numModel = new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        spinnerTimePeriod = new JSpinner(numModel);
        // The spinner, the filter combo box and the full time box start disabled. They become
        // usable only after the time filter check box is selected.
        spinnerTimePeriod.setEnabled(false);
        MainLayout.setConstraints(spinnerTimePeriod, GbConstraints);
        add(spinnerTimePeriod);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        comboBoxFilterType = new JComboBox();
        comboBoxFilterType.setBackground(Color.white);
        comboBoxFilterType.addItemListener(this);
        comboBoxFilterType.setEnabled(false);
        // addLayoutComponent with a GridBagConstraints argument stores the constraints just as
        // setConstraints does for the other components.
        MainLayout.addLayoutComponent(comboBoxFilterType, GbConstraints);
        add(comboBoxFilterType);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        choiceFullTime = new JCheckBox("full time");
        choiceFullTime.setEnabled(false);
        MainLayout.setConstraints(choiceFullTime, GbConstraints);
        add(choiceFullTime);

        // Layout periodicity label and combo box
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelPeriodicity = new JLabel("Periodicity:");
        MainLayout.setConstraints(LabelPeriodicity, GbConstraints);
        add(LabelPeriodicity);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ComboBoxPeriodUnit = new JComboBox();
        ComboBoxPeriodUnit.addItemListener(this);
        MainLayout.setConstraints(ComboBoxPeriodUnit, GbConstraints);
        add(ComboBoxPeriodUnit);

        // Layout the panel for the periodic settings
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        // PanelPeriodSet starts empty. UpdatePeriodSetPanel swaps the chosen inner panel into it
        // and sets its border title.
        PanelPeriodSet = new JPanel();
        BorderPeriodPanel = new TitledBorder("");
        PanelPeriodSet.setBorder(BorderPeriodPanel);
        MainLayout.setConstraints(PanelPeriodSet, GbConstraints);
        add(PanelPeriodSet);

        //
        // Create the option pane for finstor
        //
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top= 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;

        // The border is kept in a field so InitLanguage can set its title in the current language.
        FinstorPanelBorder = new TitledBorder("");
        FinstorPanel = CreateFinstorPanel();
        FinstorPanel.setVisible(false);
        FinstorPanel.setBorder(FinstorPanelBorder);
        MainLayout.setConstraints(FinstorPanel, GbConstraints);
        add(FinstorPanel);

        // The filler panel is empty!
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        // Only the filler row has vertical weight, so extra height goes below the controls and
        // they stay at the top.
        GbConstraints.weighty = 1;
        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        JPanel Dummy = new JPanel();
        MainLayout.setConstraints(Dummy, GbConstraints);
        add(Dummy);
    }

    /**
     * Builds a three-row panel: a label, then the Since and All radio buttons in one ButtonGroup,
     * with Since selected. The label and the buttons are kept in fields for InitLanguage,
     * IsSinceSelected and SetSinceSelected.
     */
    private JPanel CreateFinstorPanel()
    {
        JPanel NewPanel = new JPanel();

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        NewPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        FinstorLabel = new JLabel("Request finstor data:");
        MainLayout.setConstraints(FinstorLabel, GbConstraints);
        NewPanel.add(FinstorLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        SinceButton = new JRadioButton("Since last download");
        SinceButton.setSelected(true);
        MainLayout.setConstraints(SinceButton, GbConstraints);
        NewPanel.add(SinceButton);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        AllButton = new JRadioButton("All");
        MainLayout.setConstraints(AllButton, GbConstraints);
        NewPanel.add(AllButton);

        ButtonGroup Group = new ButtonGroup();
        Group.add(SinceButton);
        Group.add(AllButton);

        return NewPanel;
    }


    /**
     * Loads the bundle for the given locale and sets every visible text of the outer panel. If the
     * bundle is missing, TextBundle stays null and each LanguageLoader.GetText call still gets an
     * English default next to its key. Both combo boxes are emptied and refilled, so their entries
     * follow the current language.
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;

        // Initialize the translatable texts in this dialog
        try
        {
            TextBundle = ResourceBundle.getBundle(ScheduleTaskSettingsPanel.LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Logger != null) && Logger.isWarnEnabled())
            {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        LabelStartDate.setText(LanguageLoader.GetText(TextBundle, "label.start_date", "Start Date:"));
        CheckBoxEndDate.setText(LanguageLoader.GetText(TextBundle, "label.check.end_date", "End Date:"));
        LabelPeriodicity.setText(LanguageLoader.GetText(TextBundle, "label.schedule", "Schedule Task:"));

        // UpdatePeriodSetPanel later builds the period panel's border title from these two parts
        // placed around the selected combo entry.
        szTitleStartPeriodPanel = LanguageLoader.GetText(TextBundle, "title.border.period_start", "Schedule Task ");
        szTitleEndPeriodPanel = LanguageLoader.GetText(TextBundle, "title.border.period_end", "");

        ComboBoxPeriodUnit.removeAllItems();

        // Entries are added in the order of anPeriodTypes, so combo position i matches
        // anPeriodTypes[i]. itemStateChanged and SetTimePeriodType both depend on this.
        for (int nType = 0; nType < anPeriodTypes.length; nType++)
        {
            switch (anPeriodTypes[nType])
            {
                case 0:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.minute", "at minute intervals"));
                    break;

                case 1:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.hourly", "Hourly"));
                    break;

                case 2:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.day", "Daily"));
                    break;

                case 3:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.week", "Weekly"));
                    break;

                case 4:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.month", "Monthly"));
                    break;

                case 5:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.quarter", "Quarterly"));
                    break;

                case 6:
                    ComboBoxPeriodUnit.addItem(LanguageLoader.GetText(TextBundle, "label.item.year", "Yearly"));
                    break;
            }
        }

        // Selecting position 0 makes the panel for anPeriodTypes[0] the shown one each time the
        // language is set.
        ComboBoxPeriodUnit.setSelectedIndex(0);

        // The title is only stored here. ShowDateChooser applies it when it builds the dialog.
        szDateChooserTitle = LanguageLoader.GetText(TextBundle, "title.date_chooser", "Choose Date");

        ButtonStartDate.setText(LanguageLoader.GetText(TextBundle, "label.button.start_date", "Calendar"));
        ButtonEndDate.setText(LanguageLoader.GetText(TextBundle, "label.button.end_date", "Calendar"));
        ButtonDateChooserOk.setText(LanguageLoader.GetText(TextBundle, "label.button.date_chooser_ok", "OK"));
        ButtonDateChooserToday.setText(LanguageLoader.GetText(TextBundle, "label.button.date_chooser_today", "Today"));

        szInvalidWeeklyTask = LanguageLoader.GetText(TextBundle, "message.warning.weekly", "Invalid weekly task. Ensure one or more days are checked.");
        szInvalidMonthlyTask = LanguageLoader.GetText(TextBundle, "message.warning.monthly", "The day of the month specified does not occur in any of the months specified.");

        checkTimeFilter.setText(LanguageLoader.GetText(TextBundle, "label.time_filter", "Time filter:"));

        // The text uses MessageFormat placeholders {0} to {6}, which are filled with HTML tags for
        // a bold, underlined, two-line tooltip. A translated text should keep the placeholders.
        // MessageFormat also treats single quotes as quoting.
        String tip = "{0}{1}Enable{2}, to {3}use this time filter{4} instead of template settings -{5}{1}disable{2} to {3}use template time filter{4}{6}";
        tip = LanguageLoader.GetText(TextBundle, "checkbox.timefilter.tooltip", tip);
        checkTimeFilter.setToolTipText(MessageFormat.format(tip, "<HTML>", "<B>", "</B>", "<U>", "</U>", "<BR>", "</HTML>"));

        // Each entry goes to a fixed position that must match the constants LAST_MONTHS through
        // PERIOD_LAST_UPLOAD. GetComboBoxIndex and GetTimeFilterType translate between these
        // positions and filter codes.
        comboBoxFilterType.removeAllItems();
        
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.months", "Last months"), 0);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.weeks", "Last weeks"), 1);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.days", "Last days"), 2);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.hours", "Last hours"), 3);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.mins", "Last minutes"), 4);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.value", "Last X values"), 5);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.latest_available", "Latest available"), 6);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.value_in_os", "Last X values in OS"), 7);
        comboBoxFilterType.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.style.lastupload", "Last upload"), 8);
        
        choiceFullTime.setText(LanguageLoader.GetText(TextBundle, "label.check.full", "full time"));

        FinstorPanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.finstor", "Finstor settings"));
        // The colon is appended in code, so the translated text should not end with one.
        FinstorLabel.setText(LanguageLoader.GetText(TextBundle, "label.finstor", "Request finstor data") + ":");
        SinceButton.setText(LanguageLoader.GetText(TextBundle, "label.button.since", "Since last download"));
        AllButton.setText(LanguageLoader.GetText(TextBundle, "label.button.all", "All"));
    }


    /**
     * Concatenate date and time value from spinners
     * @param DateValue
     * @param TimeValue
     * @return
     */
    private int GetTime(Object DateValue, Object TimeValue)
    {
        // Merges the calendar date of DateValue with the time of day of TimeValue into an int
        // second count. It returns 0 when either value is not a Date or when TimeFormat throws.
        // TimeFormat builds the raw tick from six fields. A positive result is then shifted by the
        // default zone's current offset, and by one more hour when the daylight state of now and
        // of the entered time differ.
        int nResult = 0;

        if (DateValue instanceof Date && TimeValue instanceof Date)
        {
            Calendar CalDate = Calendar.getInstance();
            CalDate.setTime((Date) DateValue);

            Calendar CalTime = Calendar.getInstance();
            CalTime.setTime((Date) TimeValue);

            try
            {
                TimeFormat EnteredTime = new TimeFormat();
                // The month is passed as the Calendar field value, which counts from 0.
                EnteredTime.SetTime(CalDate.get(Calendar.YEAR),
                                     CalDate.get(Calendar.MONTH),
                                     CalDate.get(Calendar.DATE),
                                     CalTime.get(Calendar.HOUR_OF_DAY),
                                     CalTime.get(Calendar.MINUTE),
                                     CalTime.get(Calendar.SECOND));

                // Subtract the current time zone offset and correct the result by one
                // hour if the daylight setting of now differs from the entered time
                nResult = (int) EnteredTime.GetSecondTick();

                if (nResult > 0)
                {
                    // Only correct a valid result
                    TimeZone Def = TimeZone.getDefault();
                    long lCurrentTime = System.currentTimeMillis();
                    // The daylight test uses the tick from before the offset is subtracted. It is
                    // widened to long before multiplying by 1000, so the milliseconds do not
                    // overflow int.
                    long lEnteredTime = nResult * (long)1000;
                    // The offset is taken for the current moment, and the daylight comparison
                    // below adjusts for a different state at the entered time. Example: now in
                    // summer at +7200000 ms subtracts 7200 seconds. For an entered winter date,
                    // 3600 are added back, for a net shift of -3600, which is the winter offset.
                    int nOffset = Def.getOffset(System.currentTimeMillis());
                    int nSeconds = nOffset / 1000;
                    nResult -= nSeconds;

                    if (Def.useDaylightTime() && Def.inDaylightTime(new Date(lCurrentTime)) && !Def.inDaylightTime(new Date(lEnteredTime)))
                    {
                        // Now in daylight time, entered time not
                        nResult += 3600;
                    }
                    else if (Def.useDaylightTime() && !Def.inDaylightTime(new Date(lCurrentTime)) && Def.inDaylightTime(new Date(lEnteredTime)))
                    {
                        // Entered time in daylight time, now not
                        nResult -= 3600;
                    }
                }
            }
            catch (Exception Exc)
            {
                // Any exception here yields 0, the same value GetSchedule uses for no end time.
                nResult = 0;
            }
        }

        return  nResult;
    }


    /**
     * Shows the date chooser dialog at the position of the given component
     * @param Comp
     */
    private void ShowDateChooser( Component Comp )
    {
        // Builds the dialog on the first call only and reuses it afterwards, so the Today and OK
        // listeners are attached once. The dialog's top-left corner is placed at the pressed
        // button's screen position. getLocationOnScreen requires that button to be showing.
        if (DateChooser == null)
        {
            // The second argument makes the dialog modal, with Parent as its owner.
            DateChooserDlg = new JDialog(Parent, true);
            DateChooserDlg.setTitle(szDateChooserTitle);
            DateChooser = new JCalendar();
            // The calendar takes the panel's locale at the moment the dialog is first built.
            DateChooser.setLocale(getLocale());
            DateChooser.setPreferredSize(new Dimension(250, 200));

            GridBagLayout MainLayout = new GridBagLayout();
            DateChooserDlg.getContentPane().setLayout(MainLayout);
            GridBagConstraints GbConstraints = new GridBagConstraints();

            GbConstraints.fill = GridBagConstraints.BOTH;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 1.0;

            // Add the calendar panel to the content pane
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 2;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1.0;
            GbConstraints.weighty = 1.0;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;
            MainLayout.addLayoutComponent(DateChooser, GbConstraints);
            DateChooserDlg.getContentPane().add(DateChooser);

            // Add the 'Today' button to the content pane
            GbConstraints.gridx = 0;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 6;
            ButtonDateChooserToday.addActionListener(this);
            ButtonDateChooserToday.setActionCommand(ScheduleTaskSettingsPanel.AC_DATE_CHOOSER_TODAY);
            MainLayout.addLayoutComponent(ButtonDateChooserToday, GbConstraints);
            DateChooserDlg.getContentPane().add(ButtonDateChooserToday);

            // Add the 'Ok' button to the content pane
            GbConstraints.gridx = 1;
            GbConstraints.gridy = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 12;
            ButtonDateChooserOk.addActionListener(this);
            ButtonDateChooserOk.setActionCommand(ScheduleTaskSettingsPanel.AC_DATE_CHOOSER_OK);
            MainLayout.addLayoutComponent(ButtonDateChooserOk, GbConstraints);
            DateChooserDlg.getContentPane().add(ButtonDateChooserOk);

            // pack sizes the dialog from the calendar's preferred 250 by 200, the button row and
            // the insets.
            DateChooserDlg.pack();
        }

        Point ScreenPos = Comp.getLocationOnScreen();
        DateChooserDlg.setLocation(ScreenPos.x, ScreenPos.y);
        // On the modal dialog this call blocks until the Today or OK handler hides it.
        DateChooserDlg.setVisible(true);
    }


    /**
     * Shows the settings panel matching the current period type
     */
    private void UpdatePeriodSetPanel()
    {
        // Picks the inner panel for nCurrentPeriodType, puts it alone into PanelPeriodSet and
        // updates the border title. An unknown code leaves the panel as it was. The daily panel
        // reloads its labels and the monthly panel its month mode before being shown, since both
        // depend on the period type; the weekly panel is shown as is.
        JPanel ChildPanel = null;

        switch (nCurrentPeriodType)
        {
            case 0: // minutes
            case 1: // hourly
            case 2: // daily
                // Reload re-applies the unit labels. For example, switching from code 2 to code 1
                // changes "day(s)" to "hour(s)".
                PanelDaySet.Reload();
                ChildPanel = PanelDaySet;
                break;

            case 3: // weekly
                ChildPanel = PanelWeekSet;
                break;

            case 4: // monthly
            case 5: // quarterly
            case 6: // yearly
                // Reload sets the month chooser mode. It resets the month list only when the mode
                // changes, for example from monthly (4) to quarterly (5).
                PanelMonthSet.Reload();
                ChildPanel = PanelMonthSet;
                break;
        }

        if (ChildPanel != null)
        {
            // The container is emptied before the chosen panel is added. A fresh GridBagLayout is
            // installed each time, so no constraints from earlier children remain.
            PanelPeriodSet.removeAll();
            GridBagLayout MainLayout = new GridBagLayout();
            GridBagConstraints GbConstraints = new GridBagConstraints();
            PanelPeriodSet.setLayout(MainLayout);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 1;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 0;
            GbConstraints.insets.left = 0;
            GbConstraints.insets.bottom = 0;
            GbConstraints.insets.right = 0;
            GbConstraints.fill = GridBagConstraints.BOTH;
            MainLayout.setConstraints(ChildPanel, GbConstraints);
            PanelPeriodSet.add(ChildPanel);

            // Example with the default texts and Weekly selected: "Schedule Task " + " " +
            // "Weekly" + " " + "" puts the selected entry in the middle of the title.
            BorderPeriodPanel.setTitle(szTitleStartPeriodPanel
                    + " " + ComboBoxPeriodUnit.getSelectedItem().toString() + " " + szTitleEndPeriodPanel);

            // updateUI re-installs the look and feel on the period panel, which lays out and
            // repaints the swapped child.
            PanelPeriodSet.updateUI();
        }
    }

    /**
     * Gives all settings panels the same width
     * @return the maximum height of the settings panels
     */
    private int SetUniformPanelSize()
    {
        // Compute the maximum width for all the time settings panels
        int nDayPaneWidth = PanelDaySet.getPreferredSize().width;
        int nWeekPaneWidth = PanelWeekSet.getPreferredSize().width;
        int nMonthPaneWidth = PanelMonthSet.getPreferredSize().width;

        // Example: preferred sizes 200x80, 320x130 and 280x110 give all three panels a width of
        // 320, and the method returns 130. Each panel keeps its own height.
        int nUniformWidth = Math.max(nDayPaneWidth, nWeekPaneWidth);
        nUniformWidth = Math.max(nUniformWidth, nMonthPaneWidth);

        // Compute the maximum height for all the time settings panels
        int nDayPaneHeight = PanelDaySet.getPreferredSize().height;
        int nWeekPaneHeight = PanelWeekSet.getPreferredSize().height;
        int nMonthPaneHeight = PanelMonthSet.getPreferredSize().height;

        int nMaxHeight = Math.max(nDayPaneHeight, nWeekPaneHeight);
        nMaxHeight = Math.max(nMaxHeight, nMonthPaneHeight);

        // Change the size of each panel to match in the biggest with
        Dimension Size = new Dimension(nUniformWidth, nDayPaneHeight);
        PanelDaySet.setPreferredSize(Size);

        Size = new Dimension(nUniformWidth, nWeekPaneHeight);
        PanelWeekSet.setPreferredSize(Size);

        Size = new Dimension(nUniformWidth, nMonthPaneHeight);
        PanelMonthSet.setPreferredSize(Size);

        return  nMaxHeight;
    }


    private int GetComboBoxIndex(int nTimeFilterType)
    {
        // Maps a filter code to its combo position and is the inverse of GetTimeFilterType.
        // Unknown codes give 0, the LAST_MONTHS position. Example: code 6 gives LAST_MINUTES,
        // position 4.
        int nComboBoxIndex = 0;

        switch (nTimeFilterType)
        {
            case 6:
                nComboBoxIndex = LAST_MINUTES;
                break;

            case 5:
                nComboBoxIndex = LAST_HOURS;
                break;

            case 4:
                nComboBoxIndex = LAST_DAYS;
                break;

            case 12:
                nComboBoxIndex = LAST_WEEKS;
                break;

            case 13:
                nComboBoxIndex = LAST_MONTHS;
                break;

            case 8:
                nComboBoxIndex = LAST_X_MEASVALUES;
                break;

            case 9:
                nComboBoxIndex = LATEST_AVAILABLE;
                break;

            case 10:
                nComboBoxIndex = LAST_X_MEASVALUES_IN_OS;
                break;

            case 11:
                nComboBoxIndex = PERIOD_LAST_UPLOAD;
                break;

            default:
                break;
        }

        return nComboBoxIndex;
    }


    private int GetTimeFilterType(int nBoxIndex)
    {
        // Maps a combo position back to its filter code. Any other index, including -1 when
        // nothing is selected, gives 0. Example: position 5, LAST_X_MEASVALUES, gives code 8.
        int nTimeFilterType = 0;

        switch (nBoxIndex)
        {
            case LAST_MINUTES:
                nTimeFilterType = 6;
                break;

            case LAST_HOURS:
                nTimeFilterType = 5;
                break;

            case LAST_DAYS:
                nTimeFilterType = 4;
                break;

            case LAST_WEEKS:
                nTimeFilterType = 12;
                break;

            case LAST_MONTHS:
                nTimeFilterType = 13;
                break;

            case LAST_X_MEASVALUES:
                nTimeFilterType = 8;
                break;

            case LATEST_AVAILABLE:
                nTimeFilterType = 9;
                break;

            case LAST_X_MEASVALUES_IN_OS:
                nTimeFilterType = 10;
                break;

            case PERIOD_LAST_UPLOAD:
                nTimeFilterType = 11;
                break;

            default:
                break;
        }

        return nTimeFilterType;
    }


    /**
     * Updates the enabled state of the time filter controls
     * @return the selected time filter type
     */
    private int timeFilterTypeChanged()
    {
        // Derives the selected filter code and sets the enabled state of the period spinner and
        // the full time box from it and from the time filter check box. It returns the code so
        // itemStateChanged can set the spinner cap. With the check box cleared, both controls are
        // disabled whatever the type. Example: with the box checked and code 9, both the spinner
        // and full time are disabled.
        int nBoxIndex = comboBoxFilterType.getSelectedIndex();
        int nFilterType = GetTimeFilterType(nBoxIndex);

        if (checkTimeFilter.isSelected())
        {
            // Codes 11 and 9 belong to the PERIOD_LAST_UPLOAD and LATEST_AVAILABLE positions,
            // which take no count.
            boolean bDisableSpinner = (nFilterType == 11);
            bDisableSpinner |= (nFilterType == 9);

            // disable spinner for "last upload" and "latest available"
            spinnerTimePeriod.setEnabled(!bDisableSpinner);

            // enable "full time" checkbox for the time based filters
            switch (nFilterType)
            {
                case 4:
                case 5:
                case 6:
                case 12:
                case 13:
                    choiceFullTime.setEnabled(true);
                    break;
                default:
                    choiceFullTime.setEnabled(false);
                    break;
            }
        }
        else
        {
            spinnerTimePeriod.setEnabled(false);
            choiceFullTime.setEnabled(false);
        }

        return nFilterType;
    }


    /**
     * A panel to display the daily settings
     */
    private class DailySettingsPanel extends JPanel implements LocaleListener
    {

        /** Creates a new instance of DailySettingsPanel */
        public DailySettingsPanel()
        {
            // Create the Gui panel
            CreateLayout();

            // Init all strings depending on language
            InitLanguage(Locale.getDefault());
            // With its own registration the panel receives locale changes directly, next to the
            // outer panel.
            LocaleControl.AddLocaleListener(this);
        }


        /** The method reloads the language file   
         * 
         */
        public void Reload()
        {
            // Uses the locale remembered by the last InitLanguage, so the labels can follow a new
            // period type without a locale change.
            InitLanguage(CurrentLocale);
        }


        public void LocaleHasChanged(Locale NewLocale)
        {
            if (NewLocale != null)
            {
                InitLanguage(NewLocale);
            }
        }


        public void SetPeriodicity(int nTimePeriod)
        {
            // The value is stored as an Integer to match the model, which keeps the cast in
            // GetPeriodicity valid.
            SpinnerPeriodicity.setValue(new Integer(nTimePeriod));
        }


        public int GetPeriodicity()
        {
            return  ((Integer) SpinnerPeriodicity.getValue()).intValue();
        }


        /**
         * Chooses the labels from the outer panel's nCurrentPeriodType. Code 0 shows the minute
         * texts, code 1 the hour texts, and every other code the day texts. During the outer
         * constructor that field still holds its default 0, so the panel starts with the minute
         * texts until Reload runs.
         */
        private void InitLanguage(Locale LangLocale)
        {
            // Remember this locale for later reload
            CurrentLocale = LangLocale;

            ResourceBundle TextBundle = null;

            try
            {
                TextBundle = ResourceBundle.getBundle(ScheduleTaskSettingsPanel.LANG_RESOURCE, LangLocale);
            }
            catch (MissingResourceException Exc)
            {
                if ((ScheduleTaskSettingsPanel.this.Logger != null) && ScheduleTaskSettingsPanel.this.Logger.isWarnEnabled())
                {
                    ScheduleTaskSettingsPanel.this.Logger.warn("Missing language file: ", Exc);
                }
            }

            switch (nCurrentPeriodType)
            {
                case 0: // minutes
                    LabelPeriodBegin.setText(LanguageLoader.GetText(TextBundle, "label.period_minutes_begin", "Every"));
                    LabelPeriodEnd.setText(LanguageLoader.GetText(TextBundle, "label.period_minutes_end", "minute(s)"));
                    break;

                case 1: // hourly
                    LabelPeriodBegin.setText(LanguageLoader.GetText(TextBundle, "label.period_hours_begin", "Every"));
                    LabelPeriodEnd.setText(LanguageLoader.GetText(TextBundle, "label.period_hours_end", "hour(s)"));
                    break;

                default:
                    LabelPeriodBegin.setText(LanguageLoader.GetText(TextBundle, "label.period_day_begin", "Every"));
                    LabelPeriodEnd.setText(LanguageLoader.GetText(TextBundle, "label.period_day_end", "day(s)"));
                    break;
            }
        }


        /** Layout the panel  
         * 
         */
        private void CreateLayout()
        {
            GridBagLayout MainLayout = new GridBagLayout();
            GridBagConstraints GbConstraints = new GridBagConstraints();
            setLayout(MainLayout);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelPeriodBegin = new JLabel("Every");
            MainLayout.setConstraints(LabelPeriodBegin, GbConstraints);
            add(LabelPeriodBegin);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            GbConstraints.anchor = GridBagConstraints.WEST;

            // The interval starts at 1 with no practical upper limit. One spinner serves minutes,
            // hours and days, and GetSchedule decides which setter receives its value.
            SpinnerNumberModel PeriodModel = new SpinnerNumberModel(
                    1, // initial value
                    1, // min
                    java.lang.Integer.MAX_VALUE, // max
                    1); // step

            SpinnerPeriodicity = new JSpinner(PeriodModel);
            MainLayout.setConstraints(SpinnerPeriodicity, GbConstraints);
            add(SpinnerPeriodicity);

            GbConstraints.gridx = 2;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 12;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelPeriodEnd = new JLabel("day(s)");
            MainLayout.setConstraints(LabelPeriodEnd, GbConstraints);
            add(LabelPeriodEnd);
        }

        private JLabel LabelPeriodBegin;
        private JLabel LabelPeriodEnd;
        private JSpinner SpinnerPeriodicity;
        private Locale CurrentLocale;
    }

    /**
     * A panel to display the weekly settings
     */
    private class WeeklySettingsPanel extends JPanel implements LocaleListener
    {

        /** Creates a new instance of WeeklySettingsPanel */
        public WeeklySettingsPanel()
        {
            // Create the Gui panel
            CreateLayout();

            // Init all strings depending on language
            InitLanguage(Locale.getDefault());
            LocaleControl.AddLocaleListener(this);
        }


        /**
         *
         * @param NewLocale
         */
        public void LocaleHasChanged(Locale NewLocale)
        {
            if (NewLocale != null)
            {
                InitLanguage(NewLocale);
            }
        }


        public void SetPeriodicity(int nTimePeriod)
        {
            SpinnerPeriodicity.setValue(new Integer(nTimePeriod));
        }


        public int GetPeriodicity()
        {
            return  ((Integer) SpinnerPeriodicity.getValue()).intValue();
        }


        /**
         * @return the indices of the checked week days
         */
        public int[] GetWeekDays()
        {
            // Collects the positions of the checked boxes in ascending order, from position 0
            // (Monday) to 6 (Sunday). Example: Monday and Wednesday checked give {0, 2}. With none
            // checked, the result is an empty array rather than null.
            ArrayList SelectedDays = new ArrayList();

            for (int nBox = 0; nBox < aWeekDayBoxes.length; nBox++)
            {
                if (aWeekDayBoxes[nBox].isSelected())
                {
                    SelectedDays.add(new Integer(nBox));
                }
            }

            int[] anWeekDays = new int[SelectedDays.size()];

            for (int nDay = 0; nDay < SelectedDays.size(); nDay++)
            {
                anWeekDays[nDay] = ((Integer) SelectedDays.get(nDay)).intValue();
            }

            return  anWeekDays;
        }


        /**
         * Clears all seven boxes, then checks each listed position. A null array leaves the boxes
         * unchanged. A position outside 0 to 6 throws ArrayIndexOutOfBoundsException.
         */
        public void SetWeekDays(int[] anWeekDays)
        {
            if (anWeekDays != null)
            {
                for (int nBox = 0; nBox < aWeekDayBoxes.length; nBox++)
                {
                    aWeekDayBoxes[nBox].setSelected(false);
                }

                for (int nDay = 0; nDay < anWeekDays.length; nDay++)
                {
                    aWeekDayBoxes[anWeekDays[nDay]].setSelected(true);
                }
            }
        }


        private void InitLanguage(Locale LangLocale)
        {
            ResourceBundle TextBundle = null;

            // Initialize the translatable texts in this dialog
            try
            {
                TextBundle = ResourceBundle.getBundle(ScheduleTaskSettingsPanel.LANG_RESOURCE, LangLocale);
            }
            catch (MissingResourceException Exc)
            {
                if ((ScheduleTaskSettingsPanel.this.Logger != null) && ScheduleTaskSettingsPanel.this.Logger.isWarnEnabled())
                {
                    ScheduleTaskSettingsPanel.this.Logger.warn("Missing language file: ", Exc);
                }
            }

            LabelPeriodBegin.setText(LanguageLoader.GetText(TextBundle, "label.period_week_begin", "Every"));
            LabelPeriodEnd.setText(LanguageLoader.GetText(TextBundle, "label.period_week_end", "week(s) on:"));

            aWeekDayBoxes[0].setText(LanguageLoader.GetText(TextBundle, "label.check.monday", "Mon"));
            aWeekDayBoxes[1].setText(LanguageLoader.GetText(TextBundle, "label.check.tuesday", "Tue"));
            aWeekDayBoxes[2].setText(LanguageLoader.GetText(TextBundle, "label.check.wednesday", "Wed"));
            aWeekDayBoxes[3].setText(LanguageLoader.GetText(TextBundle, "label.check.thursday", "Thu"));
            aWeekDayBoxes[4].setText(LanguageLoader.GetText(TextBundle, "label.check.friday", "Fri"));
            aWeekDayBoxes[5].setText(LanguageLoader.GetText(TextBundle, "label.check.saturday", "Sat"));
            aWeekDayBoxes[6].setText(LanguageLoader.GetText(TextBundle, "label.check.sunday", "Sun"));
        }


        /**
         * Places the interval controls in row 0 and the weekday boxes in two columns, the first
         * five in column 3 and the last two in column 4.
         */
        private void CreateLayout()
        {
            GridBagLayout MainLayout = new GridBagLayout();
            GridBagConstraints GbConstraints = new GridBagConstraints();
            setLayout(MainLayout);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelPeriodBegin = new JLabel("Every");
            MainLayout.setConstraints(LabelPeriodBegin, GbConstraints);
            add(LabelPeriodBegin);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            GbConstraints.anchor = GridBagConstraints.WEST;

            SpinnerNumberModel PeriodModel = new SpinnerNumberModel(
                    1, // initial value
                    1, // min
                    java.lang.Integer.MAX_VALUE, // max
                    1); // step

            SpinnerPeriodicity = new JSpinner(PeriodModel);
            MainLayout.setConstraints(SpinnerPeriodicity, GbConstraints);
            add(SpinnerPeriodicity);

            GbConstraints.gridx = 2;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelPeriodEnd = new JLabel("week(s) on:");
            MainLayout.setConstraints(LabelPeriodEnd, GbConstraints);
            add(LabelPeriodEnd);

            // Build a day of the week selector
            GbConstraints.gridx = 3;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 6;
            GbConstraints.anchor = GridBagConstraints.NORTHWEST;
            GbConstraints.fill = GridBagConstraints.NONE;
            aWeekDayBoxes = new JCheckBox[7];

            for (int nWeekDay = 0; nWeekDay < 5; nWeekDay++)
            {
                GbConstraints.gridy += nWeekDay;
                aWeekDayBoxes[nWeekDay] = new JCheckBox();
                MainLayout.setConstraints(aWeekDayBoxes[nWeekDay], GbConstraints);
                add(aWeekDayBoxes[nWeekDay]);
                // After the first box the top inset drops from 12 to 3, so the following boxes sit
                // closer together.
                GbConstraints.insets.top = 3;
            }

            GbConstraints.gridx = 4;
            GbConstraints.gridy = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 0;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 3;
            GbConstraints.insets.right = 12;
            GbConstraints.anchor = GridBagConstraints.NORTHWEST;
            GbConstraints.fill = GridBagConstraints.NONE;

            for (int nWeekDay = 5; nWeekDay <= 6; nWeekDay++)
            {
                GbConstraints.gridy += nWeekDay - 5;
                aWeekDayBoxes[nWeekDay] = new JCheckBox();
                MainLayout.setConstraints(aWeekDayBoxes[nWeekDay], GbConstraints);
                add(aWeekDayBoxes[nWeekDay]);
                GbConstraints.insets.top = 3;
            }

            // With Monday checked by default, a fresh weekly setting already passes the weekday
            // check in ValidateSchedule.
            aWeekDayBoxes[0].setSelected(true);
        }

        private JLabel LabelPeriodBegin;
        private JLabel LabelPeriodEnd;
        private JSpinner SpinnerPeriodicity;
        private JCheckBox[] aWeekDayBoxes;
    }

    /**
     * A panel to display the monthly settings
     */
    private class MonthlySettingsPanel extends JPanel implements LocaleListener, ActionListener, ItemListener
    {

        /** 
         * Creates a new instance of MonthlySettingsPanel 
         */
        public MonthlySettingsPanel()
        {
            // Create the Gui panel
            CreateLayout();

            // Init all strings depending on language
            InitLanguage(Locale.getDefault());
            LocaleControl.AddLocaleListener(this);

            // Select the day of the month as default behavior
            RadioButtonMonthDay.setSelected(true);
            ComboBoxMonthWeek.setEnabled(false);
            ComboBoxWeekDay.setEnabled(false);
            LabelWeekDayOfMonth.setEnabled(false);
        }

        /**
         * Invoked when the locale correspondent to this locale listener is changed.
         * 
         * @param NewLocale - The locale to which the listener is changed
         */
        public void LocaleHasChanged(Locale NewLocale)
        {
            if (NewLocale != null)
            {
                InitLanguage(NewLocale);
            }
        }


        /**
         * Creates a MonthChooser from Parent, the current mode and the current month list. It
         * keeps the returned months only when ShowDialog reports
         * BasicDialog.CONFIRM_BUTTON_PRESSED. Any other result leaves anMonthIdxs unchanged.
         */
        public void actionPerformed(ActionEvent Evt)
        {
            if (Evt.getSource().equals(ButtonMonthChooser))
            {
                MonthChooser ChooserDlg = new MonthChooser(Parent, nMonthChooserMode, true);
                ChooserDlg.SetMonths(anMonthIdxs);
                ChooserDlg.SetPurposeLabelText(szMonthChooserPurpose);
                int nReturn = ChooserDlg.ShowDialog();

                if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    anMonthIdxs = ChooserDlg.GetMonths();
                }
            }
        }


        /**
         * Each radio button's events set the controls of the other option. Selecting day-of-month
         * disables the week and weekday combo boxes, and selecting the week-day option disables
         * the day spinner and its label. The buttons share a ButtonGroup, so one click fires
         * events for both, and both sides end up in step.
         */
        public void itemStateChanged(ItemEvent Evt)
        {
            if (Evt.getItem().equals(RadioButtonMonthDay))
            {
                boolean bEnable = RadioButtonMonthDay.isSelected();

                // Modify the "first last" etc... settings
                ComboBoxMonthWeek.setEnabled(!bEnable);
                ComboBoxWeekDay.setEnabled(!bEnable);
                LabelWeekDayOfMonth.setEnabled(!bEnable);
            }
            else if (Evt.getItem().equals(RadioButtonWeekDay))
            {
                boolean bEnable = RadioButtonWeekDay.isSelected();

                // Modify the day of the month display
                SpinnerMonthDay.setEnabled(!bEnable);
                LabelDayOfMonth.setEnabled(!bEnable);
            }
        }


        /**
         * Sets the month chooser mode matching the current period type
         */
        public void Reload()
        {
            // Maps quarterly (5) to mode 2, yearly (6) to mode 3 and every other code to mode 1.
            // It resets the months with InitMonths only when the mode changes. Months picked in
            // the same mode therefore survive a reload, but a switch such as monthly to quarterly
            // replaces them. nMonthChooserMode starts at 0, so the first call always fills the
            // list.
            int nNewMode = 0;

            switch (nCurrentPeriodType)
            {
                case 5: // quarterly
                    nNewMode = 2;
                    break;

                case 6: // yearly
                    nNewMode = 3;
                    break;

                default:
                    nNewMode = 1;
                    break;
            }

            if (nMonthChooserMode != nNewMode)
            {
                nMonthChooserMode = nNewMode;
                InitMonths();
            }
        }


        public int GetMonthDay()
        {
            // Returns the spinner's day, 1 to 31, only in day-of-month mode and 0 otherwise.
            // GetSchedule and ValidateSchedule treat 0 as the week-day variant.
            int nMonthDay = 0;

            if (RadioButtonMonthDay.isSelected())
            {
                nMonthDay = ((Integer) SpinnerMonthDay.getValue()).intValue();
            }

            return  nMonthDay;
        }


        public void SetMonthDay(int nMonthDay)
        {
            // 0 is ignored, so a schedule using the week-day variant does not switch the radio
            // buttons to day-of-month.
            if (nMonthDay != 0)
            {
                RadioButtonMonthDay.setSelected(true);
                SpinnerMonthDay.setValue(new Integer(nMonthDay));
            }
        }


        public int GetMonthWeek()
        {
            // Returns the week combo position plus one in week-day mode, and 0 otherwise. Example:
            // "first" at position 0 gives 1, and "last" at position 4 gives 5.
            int nMonthWeek = 0;

            if (RadioButtonWeekDay.isSelected())
            {
                nMonthWeek = ComboBoxMonthWeek.getSelectedIndex() + 1;
            }

            return  nMonthWeek;
        }


        public void SetMonthWeek(int nMonthWeek)
        {
            // The inverse of GetMonthWeek. 0 is ignored, and 5 selects position 4, "last".
            if (nMonthWeek != 0)
            {
                RadioButtonWeekDay.setSelected(true);
                ComboBoxMonthWeek.setSelectedIndex(nMonthWeek - 1);
            }
        }


        /**
         * The current week day selection
         * @return
         */
        public int GetWeekDay()
        {
            // Returned whichever option is selected. Position 0 is Monday in the list built by
            // InitLanguage.
            return  ComboBoxWeekDay.getSelectedIndex();
        }


        /**
         * Sets the current week day selection
         * @param nWeekDay - The index of the selected week day
         */
        public void SetWeekDay(int nWeekDay)
        {
            ComboBoxWeekDay.setSelectedIndex(nWeekDay);
        }


        /**
         * The array of selected months
         * @return
         */
        public int[] GetMonths()
        {
            // Returns the held array itself. It stays null until Reload or SetMonths has set it.
            return  anMonthIdxs;
        }


        /**
         * Sets the months array
         * @param anMonths - An array of selected month items according to the
         * current mode
         */
        public void SetMonths(int[] anMonths)
        {
            // Stores the array as given. InitMonths fills it with Calendar month constants, which
            // count from 0.
            anMonthIdxs = anMonths;
        }


        /**
         * Both combo boxes are emptied and refilled in a fixed order, because GetMonthWeek and
         * GetWeekDay return positions. Refilling moves each selection back to its first entry.
         */
        private void InitLanguage(Locale LangLocale)
        {
            ResourceBundle TextBundle = null;

            // Initialize the translatable texts in this dialog
            try
            {
                TextBundle = ResourceBundle.getBundle(ScheduleTaskSettingsPanel.LANG_RESOURCE, LangLocale);
            }
            catch (MissingResourceException Exc)
            {
                if ((ScheduleTaskSettingsPanel.this.Logger != null) && ScheduleTaskSettingsPanel.this.Logger.isWarnEnabled())
                {
                    ScheduleTaskSettingsPanel.this.Logger.warn("Missing language file: ", Exc);
                }
            }

            RadioButtonMonthDay.setText(LanguageLoader.GetText(TextBundle, "label.check.month_day", "Day"));
            RadioButtonWeekDay.setText(LanguageLoader.GetText(TextBundle, "label.check.week_day", "The"));

            LabelDayOfMonth.setText(LanguageLoader.GetText(TextBundle, "label.month_day", "of the month(s)"));
            LabelWeekDayOfMonth.setText(LanguageLoader.GetText(TextBundle, "label.month_weekday", "of the month(s)"));

            ComboBoxMonthWeek.removeAllItems();
            ComboBoxMonthWeek.addItem(LanguageLoader.GetText(TextBundle, "label.item.first", "first"));
            ComboBoxMonthWeek.addItem(LanguageLoader.GetText(TextBundle, "label.item.second", "second"));
            ComboBoxMonthWeek.addItem(LanguageLoader.GetText(TextBundle, "label.item.third", "third"));
            ComboBoxMonthWeek.addItem(LanguageLoader.GetText(TextBundle, "label.item.fourth", "fourth"));
            ComboBoxMonthWeek.addItem(LanguageLoader.GetText(TextBundle, "label.item.last", "last"));

            ComboBoxWeekDay.removeAllItems();
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.monday", "Monday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.tuesday", "Tuesday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.wednesday", "Wednesday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.thursday", "Thursday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.friday", "Friday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.saturday", "Saturday"));
            ComboBoxWeekDay.addItem(LanguageLoader.GetText(TextBundle, "label.item.sunday", "Sunday"));

            ButtonMonthChooser.setText(LanguageLoader.GetText(TextBundle, "label.button.month_chooser", "Select Months"));

            // Stored for the next MonthChooser, which receives it from actionPerformed as its
            // purpose text.
            szMonthChooserPurpose = LanguageLoader.GetText(TextBundle, "label.month_chooser", "Select the months you would like the task to run:");
        }


        private void CreateLayout()
        {
            // Row 0 holds the day-of-month option, row 1 the week-day option with its two combo
            // boxes, and row 2 the month chooser button. The radio buttons are grouped at the end,
            // so only one option is active at a time.
            GridBagLayout MainLayout = new GridBagLayout();
            GridBagConstraints GbConstraints = new GridBagConstraints();
            setLayout(MainLayout);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;

            RadioButtonMonthDay = new JRadioButton("Day");
            RadioButtonMonthDay.addItemListener(this);
            MainLayout.setConstraints(RadioButtonMonthDay, GbConstraints);
            add(RadioButtonMonthDay);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            GbConstraints.anchor = GridBagConstraints.WEST;

            // The day is limited to 1 through 31. Whether that day exists in the chosen months is
            // checked only by ValidateSchedule.
            SpinnerNumberModel PeriodModel = new SpinnerNumberModel(
                    1, // initial value
                    1, // min
                    31, // max
                    1); // step

            SpinnerMonthDay = new JSpinner(PeriodModel);
            MainLayout.setConstraints(SpinnerMonthDay, GbConstraints);
            add(SpinnerMonthDay);

            GbConstraints.gridx = 2;
            GbConstraints.gridy = 0;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 2;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 12;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelDayOfMonth = new JLabel("of the month(s)");
            MainLayout.setConstraints(LabelDayOfMonth, GbConstraints);
            add(LabelDayOfMonth);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 1;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            RadioButtonWeekDay = new JRadioButton("The");
            RadioButtonWeekDay.addItemListener(this);
            MainLayout.setConstraints(RadioButtonWeekDay, GbConstraints);
            add(RadioButtonWeekDay);

            GbConstraints.gridx = 1;
            GbConstraints.gridy = 1;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            GbConstraints.anchor = GridBagConstraints.WEST;
            ComboBoxMonthWeek = new JComboBox();
            MainLayout.setConstraints(ComboBoxMonthWeek, GbConstraints);
            add(ComboBoxMonthWeek);

            GbConstraints.gridx = 2;
            GbConstraints.gridy = 1;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 3;
            GbConstraints.fill = GridBagConstraints.HORIZONTAL;
            GbConstraints.anchor = GridBagConstraints.WEST;
            ComboBoxWeekDay = new JComboBox();
            MainLayout.setConstraints(ComboBoxWeekDay, GbConstraints);
            add(ComboBoxWeekDay);

            GbConstraints.gridx = 3;
            GbConstraints.gridy = 1;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 3;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;
            LabelWeekDayOfMonth = new JLabel("of the month(s)");
            MainLayout.setConstraints(LabelWeekDayOfMonth, GbConstraints);
            add(LabelWeekDayOfMonth);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = 2;
            GbConstraints.weighty = 0;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 2;
            GbConstraints.gridheight = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 12;
            GbConstraints.insets.right = 12;
            GbConstraints.fill = GridBagConstraints.NONE;
            GbConstraints.anchor = GridBagConstraints.WEST;

            ButtonMonthChooser = new JButton("Select Months");
            ButtonMonthChooser.addActionListener(this);
            MainLayout.setConstraints(ButtonMonthChooser, GbConstraints);
            add(ButtonMonthChooser);

            // Group the radio buttons
            ButtonGroup Choices = new ButtonGroup();
            Choices.add(RadioButtonMonthDay);
            Choices.add(RadioButtonWeekDay);
        }


        /**
         * Sets the default months for the current month chooser mode
         */
        private void InitMonths()
        {
            // Fills the month list with Calendar constants for the mode. Mode 1 gives all twelve
            // months, mode 2 the first month of each quarter, and mode 3 January alone. Mode 0
            // leaves the list as it is.
            switch (nMonthChooserMode)
            {
                case 1: // every month
                    anMonthIdxs = new int[] {
                        Calendar.JANUARY,
                        Calendar.FEBRUARY,
                        Calendar.MARCH,
                        Calendar.APRIL,
                        Calendar.MAY,
                        Calendar.JUNE,
                        Calendar.JULY,
                        Calendar.AUGUST,
                        Calendar.SEPTEMBER,
                        Calendar.OCTOBER,
                        Calendar.NOVEMBER,
                        Calendar.DECEMBER };
                    break;

                case 2: // quarterly
                    anMonthIdxs = new int[] { Calendar.JANUARY, Calendar.APRIL, Calendar.JULY, Calendar.OCTOBER };
                    break;

                case 3: // yearly
                    anMonthIdxs = new int[] { Calendar.JANUARY };
                    break;
            }
        }

        private JRadioButton RadioButtonMonthDay;
        private JRadioButton RadioButtonWeekDay;
        private JLabel LabelDayOfMonth;
        private JLabel LabelWeekDayOfMonth;
        private JSpinner SpinnerMonthDay;
        private JComboBox ComboBoxMonthWeek;
        private JComboBox ComboBoxWeekDay;
        private JButton ButtonMonthChooser;
        private int[] anMonthIdxs;
        private int nMonthChooserMode;
        private String szMonthChooserPurpose;
    }

    private JDialog Parent;
    /**
     * Maps combo positions to period codes. It is set once in the constructor.
     */
    private int[] anPeriodTypes;
    /**
     * Period code 0 to 6, read by the outer panel and by the inner panels' InitLanguage and
     * Reload. It is set by SetTimePeriodType and by the period combo box.
     */
    private int nCurrentPeriodType;
    /**
     * The last schedule loaded or built. GetSchedule replaces it with a new object on every call
     * whose period code is 0 to 6.
     */
    private Schedule timeTable;
    private JLabel LabelStartDate;
    private JLabel LabelPeriodicity;
    private JCheckBox CheckBoxEndDate;
    /**
     * Holds at most one inner panel at a time, swapped in by UpdatePeriodSetPanel.
     */
    private JPanel PanelPeriodSet;
    private DailySettingsPanel PanelDaySet;
    private WeeklySettingsPanel PanelWeekSet;
    private MonthlySettingsPanel PanelMonthSet;
    private TitledBorder BorderPeriodPanel;
    private String szTitleStartPeriodPanel;
    private String szTitleEndPeriodPanel;
    /**
     * Start and end each use a date spinner and a time spinner that hold full Date values. GetTime
     * combines the date of one with the time of the other.
     */
    private JSpinner SpinnerStartDate;
    private JSpinner SpinnerStartTime;
    private JSpinner SpinnerEndDate;
    private JSpinner SpinnerEndTime;
    private JComboBox ComboBoxPeriodUnit;
    private JButton ButtonStartDate;
    private JButton ButtonEndDate;
    /**
     * Created by ShowDateChooser on first use and reused afterwards.
     */
    private JDialog DateChooserDlg;
    private JCalendar DateChooser;
    private JButton ButtonDateChooserOk;
    private JButton ButtonDateChooserToday;
    /**
     * The calendar button whose dialog was opened last. It decides which date spinner receives the
     * picked date.
     */
    private JButton ButtonLastChooseDate;
    private String szDateChooserTitle;
    private String szInvalidWeeklyTask;
    private String szInvalidMonthlyTask;
    
    /**
     * Last run time filter
     */
    private TimeFilter timeFilter;

    /**
     * Period count for the time filter. Its maximum depends on the selected filter code.
     */
    private JSpinner spinnerTimePeriod;

    /**
     * Its entries follow the fixed order of the combo box index constants below.
     */
    private JComboBox comboBoxFilterType;

    private JCheckBox choiceFullTime;

    private JCheckBox checkTimeFilter;

    /**
     * Finstor panel
     */
    private TitledBorder FinstorPanelBorder;
    private JPanel FinstorPanel;
    private JLabel FinstorLabel;
    private JRadioButton SinceButton;
    private JRadioButton AllButton;

    /**
     * Instance logger used for missing-bundle warnings, separate from Main.MainLogger, which
     * SetTimeFilter uses.
     */
    private Log Logger = LogFactory.getLog("omt");

    /**
     * Action commands set on the calendar and date chooser buttons and matched in actionPerformed.
     */
    private static final String AC_CHOOSE_START_DATE = "CHOOSE_START_DATE";
    private static final String AC_CHOOSE_END_DATE = "CHOOSE_END_DATE";
    private static final String AC_DATE_CHOOSER_TODAY = "DATE_CHOOSER_TODAY";
    private static final String AC_DATE_CHOOSER_OK = "DATE_CHOOSER_OK";

    // combo box indices
    private static final int LAST_MONTHS = 0;
    /**
     * Positions in comboBoxFilterType as inserted by InitLanguage. Changing one means changing the
     * insertion order and both mapping methods together.
     */
    private static final int LAST_WEEKS = 1;
    private static final int LAST_DAYS = 2;
    private static final int LAST_HOURS = 3;
    private static final int LAST_MINUTES = 4;
    private static final int LAST_X_MEASVALUES = 5;
    private static final int LATEST_AVAILABLE = 6;
    private static final int LAST_X_MEASVALUES_IN_OS = 7;
    private static final int PERIOD_LAST_UPLOAD = 8;
}
