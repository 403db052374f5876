package pritenix.webomt.client.report;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.workspace.InternalPanel;
import pritenix.dialogs.ListChoice;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.gui.report.ReportFrame;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;

/**
 * This class is the parent class of all ReportTemplateElement classes and
 * provides common methods which are required by all ReportTemplateElement
 * classes.
 */
public abstract class ReportTemplateElement extends InternalPanel implements
		MouseListener, ActionListener, LocaleListener, TimeFilterTypes {

	/**
	 * This listener is informed when the context of the element has changed.
	 */
	protected ContextChangeListener ConChangeListener;

	protected static Log Logger = LogFactory.getLog("omt");

	private TemplateElement Context;

	private JPopupMenu ContextMenu;

	private boolean bReportMode;

	private boolean bModified;

	private boolean bDisableMouseEvents;

	public ReportTemplateElement() {

		super();
		// Abstract methods run here before subclass field initializers, so overrides of
		// CreateElementData and InitLanguage cannot rely on the subclass's own fields.
		Context = CreateElementData();
		addMouseListener(this);
		InitLanguage(Locale.getDefault());
		SetContextMenu(new ElementPopup(getLocale()));
		((ElementPopup) ContextMenu).SetMenuActionListener(this);
		// True here means mouse handling is active; mouseClicked and mouseReleased act only while
		// this flag is set.
		bDisableMouseEvents = true;
	}

	public ReportTemplateElement(TemplateElement ElementContext,
			boolean bReportMode) {
		super();
		if (ElementContext != null) {
			Context = ElementContext;
		} else {
			Context = CreateElementData();
		}

		addMouseListener(this);
		this.bReportMode = bReportMode;
		InitLanguage(Locale.getDefault());
		SetContextMenu(new ElementPopup(Locale.getDefault()));
		((ElementPopup) ContextMenu).SetMenuActionListener(this);
		bDisableMouseEvents = true;
	}

	public void SetContext(TemplateElement ElContext) {

		if (ElContext != null) {
			Context = ElContext;
		} else {
			// A null context is rejected so GetContext never returns null.
			throw new NullPointerException(
					"ReportTemplateElement.SetElementContext: The element context is null.");
		}
	}

	public TemplateElement GetContext() {
		return Context;
	}

	public abstract void actionPerformed(ActionEvent ActionEvt);

	public void LocaleHasChanged(Locale NewLocale) {

		// A null locale keeps the current texts.
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}

	public abstract void AddDataSourceListener(DataSourceListener DataListener);

	/**
	 * Only one listener is held; a new one replaces the previous one and null is ignored.
	 */
	public void AddContextChangedListener(ContextChangeListener ConChangeListener) {

		if (ConChangeListener != null) {
			this.ConChangeListener = ConChangeListener;
		}
	}

	public JPopupMenu GetContextMenu() {
		return ContextMenu;
	}

	/**
	 * A null menu is ignored, so the menu set in the constructors is never cleared.
	 */
	public void SetContextMenu(JPopupMenu Popup) {
		if (Popup != null) {
			ContextMenu = Popup;
		}
	}

	public JFrame GetParentFrame() {
		Container Parent = this.getParent();
		while (Parent != null) {
			Parent = Parent.getParent();

			if (Parent instanceof JFrame) {
				break;
			}
		}

		// Never returns null; without a frame among the ancestors a new, unshown frame is
		// returned.
		if (Parent == null) { // if no parent could be found create a new empty
			// frame object
			Parent = new JFrame();
		}

		return (JFrame) Parent;
	}

	public TemplateEditor GetParentEditor() {
		Container Parent = this.getParent();
		TemplateEditor Editor = null;

		// search the editor among the parents
		while (Parent != null) {
			Parent = Parent.getParent();
			if (Parent instanceof TemplateEditor) {
				Editor = (TemplateEditor) Parent;
				break;
			}
		}

		// Null when no TemplateEditor is among the ancestors.
		return Editor;
	}

	public boolean IsReportMode() {
		return bReportMode;
	}

	/**
	 * This method returns if the element was modified after its creation or not
	 * 
	 * @return true if modified
	 */
	public boolean IsModified() {
		return bModified;
	}

	/**
	 * Set if the element was modified after its creation
	 * 
	 * @param bModified
	 *            true if modified
	 */
	public void SetModified(boolean bModified) {
		this.bModified = bModified;
	}

	public void DisableMouseEvents(boolean bDisable) {
		bDisableMouseEvents = bDisable;
	}

	public boolean IsDisableMouseEvents() {
		return bDisableMouseEvents;
	}

	public void mouseClicked(MouseEvent MouseEvt) {

		// Mouse handling also requires either report mode or the system property
		// omt.privilege.tem_elements set to "true".
		if (bDisableMouseEvents
				&& (Boolean.getBoolean("omt.privilege.tem_elements") || bReportMode)) {
			// The modifier test is an equality, so a double-click with any extra key held does
			// nothing.
			if (MouseEvt.getClickCount() == 2
					&& MouseEvt.getModifiers() == MouseEvent.BUTTON1_MASK
					&& ContextMenu instanceof ElementPopup) {
				((ElementPopup) ContextMenu).PerformDefaultAction();
			}

			if (MouseEvt.getClickCount() == 1) {
				TemplateEditor Editor = GetParentEditor();
				if (Editor != null) {
					Editor.SetEditorToNormalMode();
				}
			}
		}
	}

	public void mouseEntered(MouseEvent MouseEvt) {

	}

	public void mouseExited(MouseEvent MouseEvt) {

	}

	public void mousePressed(MouseEvent MouseEvt) {

	}

	public void mouseReleased(MouseEvent MouseEvt) {

		// The popup is only shown on release; on platforms that signal the popup trigger on press
		// nothing happens, since mousePressed is empty.
		if ((Boolean.getBoolean("omt.privilege.tem_elements") || bReportMode)
				&& MouseEvt.isPopupTrigger()
				&& bDisableMouseEvents) {

			ContextMenu.show(MouseEvt.getComponent(), MouseEvt.getX(), MouseEvt
					.getY());

		}
	}

	/**
	 * Initializes the language dependent texts of the element
	 * 
	 * @param NewLocale
	 */
	protected abstract void InitLanguage(Locale NewLocale);

	/**
	 * Creates the data object of the element
	 * 
	 * @return the new element data
	 */
	protected abstract TemplateElement CreateElementData();

	/**
	 * Flags the element and its data as modified, revalidates and repaints every ancestor up to
	 * the root, marks any enclosing editor or report frame, and notifies the listener last.
	 */
	protected void ContextChanged() {

		SetModified(true);
		GetContext().setModified(true);

		// update this element and all its parents
		Component CurrentComponent = this;

		while (CurrentComponent != null) {
			if (CurrentComponent instanceof JComponent) {
				((JComponent) CurrentComponent).revalidate();
				((JComponent) CurrentComponent).repaint();
			} else {
				CurrentComponent.validate();
				CurrentComponent.repaint();
			}

			if (CurrentComponent instanceof TemplateEditor) {
				((TemplateEditor) CurrentComponent).SetModifiedFlag(true);
			}

			if (CurrentComponent instanceof ReportFrame) {
				((ReportFrame) CurrentComponent).SetModifiedFlag(true);
			}

			CurrentComponent = CurrentComponent.getParent();
		}

		// if the context change listener is set then inform this listener
		if (ConChangeListener != null) {
			ConChangeListener.ContextChanged(Context);
		}

	}

	/**
	 * Returns the chosen time in seconds and its data id; both are 0 when the dialog is cancelled,
	 * and the data id is always 0 when there is a single start and end time.
	 */
	protected int[] ChooseMeasTime(MeasTimeInfo MeasTimes) {

		int anReturnValue[] = new int[2];
		Vector<String> TimesVector = new Vector<String>();

		// no multimeas times 
		if (MeasTimes.getStartMeasTimes() == null) {
			int anOSStates[] = MeasTimes.getOperatingStates();
			// Multiplying an int by 1000L is done in long arithmetic, so seconds convert to
			// milliseconds without overflow.
			TimesVector.add(GetOSInfo(anOSStates, 0, DateTimeFormator.GetDateAndTime(MeasTimes.getStartMeasTime() * 1000L)));
			TimesVector.add(GetOSInfo(anOSStates,1, DateTimeFormator.GetDateAndTime(MeasTimes.getEndMeasTime() * 1000L)));
		}
		// multi meas times
		else {

			int anTimes[] = MeasTimes.getStartMeasTimes();
			int anOSStates[] = MeasTimes.getOperatingStates();
			for (int nTimesCount = 0; nTimesCount < anTimes.length; nTimesCount++) {
				TimesVector.add(GetOSInfo(anOSStates, nTimesCount, DateTimeFormator.GetDateAndTime(anTimes[nTimesCount] * 1000L)));
			}
		}

		ListChoice TimesList = new ListChoice(GetParentFrame(),TimesVector, szTitleMeasTime, szCancelButton);
		TimesList.setBounds(200, 200, 300, 200);
		TimesList.setVisible(true);

		String szSelectedTime = TimesList.getValue();
		int nSelectedTime = TimesList.getSelectedIndex();

		if (szSelectedTime == null) {
			anReturnValue[0] = 0;
			anReturnValue[1] = 0;
		} else {

			// no multimeas times 
			if (MeasTimes.getStartMeasTimes() == null) {
				// check if start time was selected 
				if (TimesVector.firstElement().equals(szSelectedTime)) 
				{
					anReturnValue[0] = MeasTimes.getStartMeasTime();
					anReturnValue[1] = 0;
				}
				// no so that end time is taken
				else {
					anReturnValue[0] = MeasTimes.getEndMeasTime();
					anReturnValue[1] = 0;
				}
			}
			// multimeastimes
			else
			{
				int nTimes[] = MeasTimes.getStartMeasTimes();
				int nDataIds[] = MeasTimes.getDataIdForMeasTime();
				// The selected index is used for both arrays, so start times and data ids must
				// line up entry for entry.
				anReturnValue[0] = nTimes[nSelectedTime];
				anReturnValue[1] = nDataIds[nSelectedTime];
			}
		}

		return anReturnValue;
	}

	/**
	 * This method generates a text which describes the filter time range.
	 * 
	 * @param MFilter
	 *            The filter which contains the time information
	 * @return A text which describes the the filter time range
	 */
	protected String GetTimeRange(MasterFilter MFilter) {

		// All times are seconds since the epoch; start 0 means open start and is shown as "-".
		int anTimeInfo[] = new int[3]; // start time, end time and count of values

		int nCurrentTime = (int) (System.currentTimeMillis() / 1000L);

		anTimeInfo[0] = 0;

		anTimeInfo[1] = nCurrentTime;
		String szAddition = null;

		if (MFilter != null && MFilter.getTFilter() != null) {

			TimeFilter TFilter = MFilter.getTFilter();

			if (TFilter.isUseTimePeriod()) {
				switch (TFilter.getTimePeriodType()) {

				case TIME_PERIOD_FROM_TO:
					anTimeInfo[0] = TFilter.getStartTime();
					anTimeInfo[1] = TFilter.getEndTime();
					break;
				case TIME_PERIOD_FIRST_TIME:
					anTimeInfo[0] = 0;
					anTimeInfo[1] = TFilter.getEndTime();
					break;
				case TIME_PERIOD_LAST_TIME:
					anTimeInfo[0] = TFilter.getStartTime();
					anTimeInfo[1] = nCurrentTime;
					break;
				case TIME_PERIOD_TIME_STAMP:
					anTimeInfo[0] = TFilter.getStartTime();
					// Type 7 is a single point in time, so start equals end and only one time is
					// printed.
					anTimeInfo[1] = TFilter.getStartTime();
					break;

				default:
					anTimeInfo[0] = 0;
					anTimeInfo[1] = nCurrentTime;
					break;
				}
			}

			if (TFilter.isUseCurrent()) {
				switch (TFilter.getCurrentType()) {
				case CURRENT_TYPE_LAST_DAYS:
				case CURRENT_TYPE_LAST_HOURS:
				case CURRENT_TYPE_LAST_MINUTES:
				case CURRENT_TYPE_LAST_WEEKS:
				case CURRENT_TYPE_LAST_MONTHS:

					int nFactor = 0; // the difference between the sucessing
					// days hours minutes
					if (anTimeInfo[1] <= 0) {
						anTimeInfo[1] = nCurrentTime;
					}

					switch (TFilter.getCurrentType()) {
					case CURRENT_TYPE_LAST_DAYS:
						nFactor = 1 * 24 * 60 * 60;
						if (TFilter.isFullTime()) {
							GregorianCalendar EndTime = new GregorianCalendar();
							EndTime.setTimeInMillis(anTimeInfo[1] * 1000L);

							// On the first day of the year the lenient calendar rolls this back to
							// the last day of the previous year.
							EndTime.set(Calendar.DAY_OF_YEAR, EndTime
									.get(Calendar.DAY_OF_YEAR) - 1);
							EndTime.set(Calendar.HOUR_OF_DAY, 23);
							EndTime.set(Calendar.MINUTE, 59);
							EndTime.set(Calendar.SECOND, 59);

							anTimeInfo[1] = (int) (EndTime.getTimeInMillis() / 1000L);
						}
						break;
					case CURRENT_TYPE_LAST_HOURS:
						nFactor = 1 * 60 * 60;
						if (TFilter.isFullTime()) {
							// Example: end 10:37:12 becomes 10:00:00 and then 09:59:59, the last
							// second of the previous whole hour.
							anTimeInfo[1] -= anTimeInfo[1] % nFactor;
							anTimeInfo[1]--;
						}
						break;
					case CURRENT_TYPE_LAST_WEEKS:
						nFactor = 7 * 24 * 60 * 60;
						if (TFilter.isFullTime()) {
							GregorianCalendar EndTime = new GregorianCalendar();
							EndTime.setTimeInMillis(anTimeInfo[1] * 1000L);

							// The week start comes from the calendar of the default locale;
							// subtracting one second then gives the last second of the previous
							// week.
							EndTime.set(Calendar.DAY_OF_WEEK,
									Calendar.MONDAY);
							EndTime.set(Calendar.HOUR_OF_DAY, 0);
							EndTime.set(Calendar.MINUTE, 0);
							EndTime.set(Calendar.SECOND, 0);

							EndTime.setTimeInMillis(EndTime.getTimeInMillis()
									- 1000);
							anTimeInfo[1] = (int) (EndTime.getTimeInMillis() / 1000L);
						}
						break;

					case CURRENT_TYPE_LAST_MONTHS:
						GregorianCalendar EndTime = new GregorianCalendar();
						EndTime.setTimeInMillis(anTimeInfo[1] * 1000L);
						final int nMinYear = 1970; // this is the first year
						// of the unix time
						int nYear = EndTime.get(Calendar.YEAR);
						// Example: end time in March with a period of 14 gives nMonths 2 and
						// nYears 1, so the month becomes January one year earlier; had the month
						// gone negative, one more year is borrowed and 12 added.
						int nMonths = TFilter.getTimePeriod() % 12; // the
						// relative
						// number
						// of
						// months
						int nYears = TFilter.getTimePeriod() / 12; // the
						// relative
						// number
						// of years
						int nNewMonth = EndTime.get(Calendar.MONTH) - nMonths;
						if (nNewMonth < 0) {
							nYears++;
							nNewMonth += 12;
						}

						// check if the date of the start time lies within the
						// validity range
						if (nYear - nYears < nMinYear) {
							anTimeInfo[0] = 0;
						} else {

							// we want to have a fulltime
							// -> we need to set the start time seconds

							if (TFilter.isFullTime()) {

								GregorianCalendar Start = new GregorianCalendar();
								Start.set(Calendar.YEAR, nYear - nYears);
								Start.set(Calendar.MONTH, nNewMonth);
								Start.set(Calendar.DAY_OF_MONTH, 1);

								Start.set(Calendar.HOUR_OF_DAY, 0);
								Start.set(Calendar.MINUTE, 0);
								Start.set(Calendar.SECOND, 0);

								anTimeInfo[0] = (int) (Start.getTimeInMillis() / 1000L);
							}
							// no fulltime
							else {

								GregorianCalendar Start = new GregorianCalendar();
								Start.set(Calendar.YEAR, nYear - nYears);
								Start.set(Calendar.MONTH, nNewMonth);
								Start.set(Calendar.DAY_OF_MONTH, 1);

								int nMaxDay = Start
										.getActualMaximum(Calendar.DAY_OF_MONTH);

								int nDay = EndTime
										.get(Calendar.DAY_OF_MONTH);
								int nHour = EndTime.get(Calendar.HOUR_OF_DAY);
								int nMinute = EndTime.get(Calendar.MINUTE);
								int nSecond = EndTime.get(Calendar.SECOND);

								// we increase the seconds by one so
								// that they don't overlap
								nSecond++;

								// if the end day is greater than the last
								// day of the month of the start time
								if (nDay > nMaxDay) {
									// A day that the start month lacks, such as the 31st in a
									// 30-day month, rolls the start to the first of the following
									// month at midnight; a month value of 12 is carried into the
									// next year by the lenient calendar.
									nNewMonth++;
									nDay = 1;
									nHour = 0;
									nMinute = 0;
									nSecond = 0;
								}

								Start.set(Calendar.MONTH, nNewMonth);
								Start.set(Calendar.DAY_OF_MONTH, nDay);

								Start.set(Calendar.HOUR_OF_DAY, nHour);
								Start.set(Calendar.MINUTE, nMinute);
								Start.set(Calendar.SECOND, nSecond);

								anTimeInfo[0] = (int) (Start.getTimeInMillis() / 1000L);

							}
						}

						if (TFilter.isFullTime()) {
							int nTmp = Calendar.DATE;
							// Full-time month mode moves the end back to the last second of the
							// previous month by subtracting the elapsed days, hours, minutes and
							// seconds, then one more second.
							anTimeInfo[1] -= ((EndTime.get(nTmp) - 1)
									* 24 * 60 * 60);
							nTmp = Calendar.HOUR_OF_DAY;
							anTimeInfo[1] -= (EndTime.get(nTmp) * 60 * 60);
							nTmp = Calendar.MINUTE;
							anTimeInfo[1] -= (EndTime.get(nTmp) * 60);
							anTimeInfo[1] -= EndTime.get(Calendar.SECOND);

							// last second of the previous month
							anTimeInfo[1]--;
							if (anTimeInfo[1] <= 0) {
								anTimeInfo[1] = 1;
							}

						}
						break;
					default:
						// The remaining current type, 6, counts in minutes.
						nFactor = 1 * 60;
						if (TFilter.isFullTime()) {
							anTimeInfo[1] -= anTimeInfo[1] % nFactor;
							anTimeInfo[1]--;
						}
						break;
					}

					// the start time of months has already been calculated
					// above
					if (TFilter.getCurrentType() != CURRENT_TYPE_LAST_MONTHS) {
						// we use always the current time as base of
						// calculation
						// not the end time
						int nMaxCount = nCurrentTime / nFactor;
						// we need to make the end time initial to 1 so we
						// don't get a bug
						// if the user has requested the last
						// day/week/month/year and the end time is smaller
						// than the period
						if (anTimeInfo[1] <= 0) {
							anTimeInfo[1] = 1;
						}

						// A period that reaches back past the epoch shows an open start, printed
						// as "-".
						if (TFilter.getTimePeriod() >= nMaxCount) {
							anTimeInfo[0] = 0;
						} else {
							// Example: end 09:59:59 with a period of 3 hours gives 09:59:59 -
							// 10800 + 1 = 07:00:00, so the range covers exactly three whole hours.
							anTimeInfo[0] = anTimeInfo[1]
									- (TFilter.getTimePeriod() * nFactor);
							anTimeInfo[0]++;
						}
					}

					break;
				case CURRENT_TYPE_LAST_VALUE:
				case CURRENT_TYPE_LAST_VALUE_IN_OS:
					anTimeInfo[2] = TFilter.getTimePeriod();
					break;
				case CURRENT_TYPE_LATEST_AVAILABLE:
					szAddition = StandardTexts.GetText(StandardTexts.LATEST_AVAILABLE);
					break;
				case CURRENT_TYPE_LAST_UPLOAD:
					szAddition = StandardTexts.GetText(StandardTexts.LAST_UPLOAD);
					break;

				default:
					break;
				}
			}
		}

		String szTo = DateTimeFormator
				.GetDateAndTime((long) anTimeInfo[1] * 1000L);
		String szFrom = DateTimeFormator
				.GetDateAndTime((long) anTimeInfo[0] * 1000L);

		if (anTimeInfo[0] <= 0) {
			szFrom = "-";
		}

		String szTimeRange = StandardTexts.GetText(StandardTexts.FROM) + " "
				+ szFrom + " " + StandardTexts.GetText(StandardTexts.TO) + " "
				+ szTo;

		// Equal start and end print a single time instead of a range.
		if (anTimeInfo[0] == anTimeInfo[1]) {
			szTimeRange = szTo;
		}

		// A value count of exactly 1 uses its own text; the count takes precedence over any
		// addition text.
		if (anTimeInfo[2] == 1) {
			szTimeRange = szTimeRange + " ("
					+ StandardTexts.GetText(StandardTexts.LAST_VALUE) + ")";
		} else if (anTimeInfo[2] > 0) {
			szTimeRange = szTimeRange + " ("
					+ StandardTexts.GetText(StandardTexts.LAST) + " "
					+ anTimeInfo[2] + " "
					+ StandardTexts.GetText(StandardTexts.VALUES) + ")";
		} else if (szAddition != null) {
			szTimeRange = szTimeRange + " (" + szAddition + ")";
		}

		return szTimeRange;
	}

	/**
	 * Appends the operating state of the given index to the text
	 * 
	 * @param anOSStates
	 * @param nIndex
	 * @param szTmp
	 * @return the text with the operating state information
	 */
	private String GetOSInfo(int anOSStates[], int nIndex, String szTmp) {
		if (anOSStates != null && anOSStates.length > nIndex) {
			// Only states 1, 2 and 4 add a label, and 4 is shown as OS 3; other values or a
			// missing index leave the text unchanged.
			switch (anOSStates[nIndex]) {
			case 1:
				szTmp += " (OS 1)";
				break;
			case 2:
				szTmp += " (OS 2)";
				break;
			case 4:
				szTmp += " (OS 3)";
				break;
			}
		}

		return szTmp;
	}

	/**
	 * These defaults are assigned before the constructor body runs, so InitLanguage may replace
	 * them.
	 */
	protected String szTitleMeasTime = "Meas times";

	protected String szCancelButton = "Cancel";

}
