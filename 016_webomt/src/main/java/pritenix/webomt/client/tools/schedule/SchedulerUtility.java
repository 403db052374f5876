package pritenix.webomt.client.tools.schedule;

import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.MonthlySchedule;
import pritenix.webomt.data.scheduler.Schedule;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.WeeklySchedule;

/**
 * 
 * Use it for conversion of scheduled time to the string.
 * 
 */
public class SchedulerUtility implements LocaleListener {

	// ===========================================================================
	// Public methods
	// ===========================================================================

	public static SchedulerUtility GetInstance() {
		// Created on first use and shared after that.
		if ( UtilInstance == null )
			UtilInstance = new SchedulerUtility();

		// Init locale because it's changed time to time
		UtilInstance.InitLanguage( Locale.getDefault() );

		return UtilInstance;
	}

	/**
	 * Reinit all locale related properties.
	 */
	public void LocaleHasChanged( Locale NewLocale ) {
		// A null locale keeps the current texts.
		if ( NewLocale != null )
			InitLanguage( NewLocale );
	}

	/**
	 * Get detailed information about the schedule of given task as a localized
	 * string, with start date, start time and the intervals filled in.
	 */
	public String GetScheduleInfo( SchedulerTask Task ) {
		String szInfo = "";
		Schedule TimeTable = Task.getTimeTable();
		if ( TimeTable != null ) {
			Formator = new DateTimeFormator();
			// The cast to long comes before the multiply. A start time in seconds, such as
			// 1,700,000,000, times 1000 would overflow int.
			String szStartDate = DateTimeFormator.GetDate( (long)TimeTable.getStartTime() * SECOND );
			String szStartTime = DateTimeFormator.GetTime( (long)TimeTable.getStartTime() * SECOND );

			// Schedule type and timetable class must agree. Types 0 to 2 need DailySchedule, 3
			// needs WeeklySchedule, and 4 to 6 need MonthlySchedule. A mismatch or an unknown type
			// leaves the result empty.
			switch ( Task.getScheduleType() ) {
				case 0: // minutes
					if ( TimeTable instanceof DailySchedule ) {
						int nMinutes = ( (DailySchedule)TimeTable ).getMinutes();
						if ( nMinutes == 1 ) {
							szInfo = szInfoEveryMinute;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
						} else if ( nMinutes > 1 ) {
							szInfo = szInfoEveryXMinutes;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
							szInfo = szInfo.replaceAll( "MINUTES", Integer.toString( nMinutes ) );
						}
					}
					break;
				case 1: // hours
					if ( TimeTable instanceof DailySchedule ) {
						int nHours = ( (DailySchedule)TimeTable ).getHours();
						if ( nHours == 1 ) {
							szInfo = szInfoHourly;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
						} else if ( nHours > 1 ) {
							szInfo = szInfoEveryXHours;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
							szInfo = szInfo.replaceAll( "HOURS", Integer.toString( nHours ) );
						}
					}
					break;
				case 2: // days
					if ( TimeTable instanceof DailySchedule ) {
						int nDays = ( (DailySchedule)TimeTable ).getDays();
						if ( nDays == 1 ) {
							szInfo = szInfoDaily;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
						} else if ( nDays > 1 ) {
							szInfo = szInfoEveryXDays;
							szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
							szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
							// "DAYS" also matches inside "WEEK_DAYS", so day templates must not
							// contain WEEK_DAYS.
							szInfo = szInfo.replaceAll( "DAYS", Integer.toString( nDays ) );
						}
					}
					break;
				case 3: // weeks
					if ( TimeTable instanceof WeeklySchedule ) {
						int nWeeks = ( (WeeklySchedule)TimeTable ).getWeeks();
						String szWeekDays = GetWeekDaysInfo( ( (WeeklySchedule)TimeTable ).getDaysOfWeek() );
						// An empty or null weekday list gives an empty result, not a partly filled
						// template.
						if ( szWeekDays != null ) {
							if ( nWeeks == 1 ) {
								szInfo = szInfoWeekly;
								szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
								szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
								szInfo = szInfo.replaceAll( "WEEK_DAYS", szWeekDays );
							} else if ( nWeeks > 1 ) {
								szInfo = szInfoEveryXWeeks;
								szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
								szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
								szInfo = szInfo.replaceAll( "WEEK_DAYS", szWeekDays );
								szInfo = szInfo.replaceAll( "WEEKS", Integer.toString( nWeeks ) );
							}
						}
					}
					break;
				case 4: // monthly types
				case 5:
				case 6:
					if ( TimeTable instanceof MonthlySchedule ) {
						int[] anMonths = ( (MonthlySchedule)TimeTable ).getMonths();
						String szMonthInfo = GetMonthsInfo( anMonths );
						if ( szMonthInfo != null ) {
							int nMonthDay = ( (MonthlySchedule)TimeTable ).getDayOfMonth();
							int nMonthWeek = ( (MonthlySchedule)TimeTable ).getWeekOfMonth();
							// A day of month takes priority over a week of month. If both are 0 or
							// less, the text stays empty.
							if ( nMonthDay > 0 ) {
								if ( IsAllMonths( anMonths ) ) {
									szInfo = szInfoDayOfEachMonth;
								} else {
									szInfo = szInfoDayOfMonths;
									szInfo = szInfo.replaceAll( "MONTHS", szMonthInfo );
								}
								szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
								szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
								szInfo = szInfo.replaceAll( "DAY_OF_MONTH", Integer.toString( nMonthDay ) );
							} else if ( nMonthWeek > 0 ) {
								int nWeekDay = ( (MonthlySchedule)TimeTable ).getDayOfWeek();
								if ( IsAllMonths( anMonths ) ) {
									szInfo = szInfoWeekOfEachMonth;
								} else {
									szInfo = szInfoWeekOfMonths;
									szInfo = szInfo.replaceAll( "MONTHS", szMonthInfo );
								}
								szInfo = szInfo.replaceAll( "START_TIME", szStartTime );
								szInfo = szInfo.replaceAll( "START_DATE", szStartDate );
								// nMonthWeek runs 1 to 5 and indexes aszMonthWeeks, where 5 is
								// "last". nWeekDay is 0 to 6 with Monday at 0.
								szInfo = szInfo.replaceAll( "WEEK_OF_MONTH", aszMonthWeeks[ nMonthWeek - 1 ] );
								szInfo = szInfo.replaceAll( "DAY_OF_WEEK", aszWeekDaysShort[ nWeekDay ] );
							}
						}
					}
					break;
				default:
			}
		}
		return szInfo;
	}

	/**
	 * For all scheduled tasks, it computes sleeping time till next run. Once
	 * the task has started, the time is counted from its last run (or its
	 * start time if it has not run yet), so that the runs keep the rhythm of
	 * the start time.
	 */
	public double GetSleepTime( SchedulerTask Task ) {
		double dSleepTime = 0;
		double dCurrentTime = System.currentTimeMillis();

		// Once a task has started, the result is an offset from the later of its last run and its
		// start time, not from now. Before the start it is the time from now for minute, hour and
		// day tasks, and an offset from the start time for weekly and monthly tasks.
		switch ( Task.getScheduleType() ) {
			case 0: // minutes
			case 1: // hours
			case 2: // days
				if ( Task.getTimeTable() instanceof DailySchedule ) {
					DailySchedule TimeTable = (DailySchedule)Task.getTimeTable();
					double dStartTime = (double)TimeTable.getStartTime() * SECOND;
					if ( dCurrentTime < dStartTime ) {
						// Task has not been started yet
						dSleepTime = dStartTime - dCurrentTime;
					} else {
						// Task is worked already
						double dLastTime = TimeTable.getLastSchedule() < dStartTime ?
										dStartTime : TimeTable.getLastSchedule();
						double dSleepInterval = (double)TimeTable.getDays() * DAY;
						int nScheduleType = Task.getScheduleType();
						if ( nScheduleType == 0 )
							dSleepInterval = TimeTable.getMinutes() * MINUTE;
						else if ( nScheduleType == 1 )
							dSleepInterval = TimeTable.getHours() * HOUR;

						// We use 1% tolerance to avoid immediate runs
						double dDeltaTolerance = dSleepInterval / 100.0;
						// Whole intervals are added until the next run lies at least 1% of an
						// interval beyond now. Example: hourly, last run 10:00, now 10:59:30,
						// tolerance 36 s; 11:00 is before 11:00:06, so the result is 2 h and the
						// next run is 12:00. The interval must be positive or this loop never
						// ends.
						do {
							dSleepTime += dSleepInterval;
							dCurrentTime = System.currentTimeMillis();
						} while ( ( dLastTime + dSleepTime ) < ( dCurrentTime + dDeltaTolerance ) );

						// We need to synchronize the next start time for tasks which are scheduled in days
						// (so only daily time only matters)
						if ( nScheduleType == 2 )
							dSleepTime = AdjustStartDateTime( dStartTime, dSleepTime, dLastTime );
					}
				}
				break;
			case 3: // weeks
				if ( Task.getTimeTable() instanceof WeeklySchedule ) {
					WeeklySchedule TimeTable = (WeeklySchedule)Task.getTimeTable();
					double dStartTime = (double)TimeTable.getStartTime() * SECOND;
					if ( dCurrentTime < dStartTime ) {
						dSleepTime = GetSleepTimeWeekly( dStartTime, TimeTable );
					} else {
						// Compute time till next run time related to last run or start time
						double dLastTime = TimeTable.getLastSchedule() < dStartTime ?
										dStartTime : TimeTable.getLastSchedule();
						double dNextTime = dLastTime;
						double dDeltaTolerance = 0;
						// Steps from run to run until the next one is at least 1% of the latest
						// step past now. A monthly step of 30 days gives about 7.2 h of tolerance.
						do {
							double dTemp = GetSleepTimeWeekly( dNextTime, TimeTable );
							dSleepTime += dTemp;
							dNextTime += dTemp;

							// We use 1% tolerance to avoid immediate runs
							dDeltaTolerance = dTemp / 100.0;
						} while ( ( dLastTime + dSleepTime ) < dCurrentTime + dDeltaTolerance );

						dSleepTime = AdjustStartDateTime( dStartTime, dSleepTime, dLastTime );
					}
				}
				break;
			case 4: // monthly types
			case 5:
			case 6:
				if ( Task.getTimeTable() instanceof MonthlySchedule ) {

					MonthlySchedule TimeTable = (MonthlySchedule)Task.getTimeTable();
					double dStartTime = (double)TimeTable.getStartTime() * SECOND;
					if ( dCurrentTime < dStartTime )
						dSleepTime = GetSleepTimeMonthly( dStartTime, TimeTable );
					else {
						// Compute the time till next run time related to last run or start time
						double dLastTime = TimeTable.getLastSchedule() < dStartTime ?
										dStartTime : TimeTable.getLastSchedule();
						double dNextTime = dLastTime;
						double dDeltaTolerance = 0;
						do {
							double dTemp = GetSleepTimeMonthly( dNextTime, TimeTable );
							dSleepTime += dTemp;
							dNextTime += dTemp;

							// We use 1% tolerance to avoid immediate runs
							dDeltaTolerance = dTemp / 100.0;
						} while ( ( dLastTime + dSleepTime ) < dCurrentTime + dDeltaTolerance );

						dSleepTime = AdjustStartDateTime( dStartTime, dSleepTime, dLastTime );
					}
				}
				break;
			default:
		}

		return dSleepTime;
	}

	/**
	 * Returns null for a null task or timetable. Otherwise it returns the formatted date and time
	 * of the next run.
	 */
	public String GetNextRunTime( SchedulerTask Task ) {
		String szNextTime = null;
		double dCurrentTime = System.currentTimeMillis();

		if ( Task != null && Task.getTimeTable() != null ) {
			Schedule TimeTable = Task.getTimeTable();
			double dStartTime = (double)TimeTable.getStartTime() * SECOND;
			if ( dCurrentTime < dStartTime ) {
				// Task has not been started yet; minutes, hours and days tasks run at the start time itself
				double dNextRunTime = dStartTime;
				// This follows the two meanings of GetSleepTime before the start. Minute, hour and
				// day tasks first run at the start time itself. Weekly and monthly tasks return an
				// offset from the start time, which is added here.
				if ( Task.getScheduleType() != 2 && Task.getScheduleType() != 0
									&& Task.getScheduleType() != 1 )
						dNextRunTime += GetSleepTime( Task );
				szNextTime = DateTimeFormator.GetDateAndTime( (long)dNextRunTime );
			} else {
				double dLastTime = TimeTable.getLastSchedule() < dStartTime ?
								dStartTime : TimeTable.getLastSchedule();
				double dNextRunTime = dLastTime + GetSleepTime( Task );
				szNextTime = DateTimeFormator.GetDateAndTime( (long)dNextRunTime );
			}
		}

		return szNextTime;
	}

	// ===========================================================================
	// Private methods
	// ===========================================================================

	/**
	 * Init locale related properties from a language specific bundle.
	 */
	private void InitLanguage( Locale LangLocale ) {
		// If the bundle is missing, TextBundle stays null and only the third arguments are used.
		ResourceBundle TextBundle = null;
		try {
			TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
		} catch ( MissingResourceException Exc ) {
			if ( Logger != null && Logger.isWarnEnabled() )
				Logger.warn( "Missing language file: ", Exc );
		}

		// Placeholders such as START_TIME must stay untranslated in every bundle, because
		// GetScheduleInfo replaces them word for word.
		szInfoEveryMinute = LanguageLoader.GetText( TextBundle, "label.info.minutely", "Every minute, starting START_DATE START_TIME" );
		szInfoEveryXMinutes = LanguageLoader.GetText( TextBundle, "label.info.minutes", "Every MINUTES minutes, starting START_DATE START_TIME" );
		szInfoHourly = LanguageLoader.GetText( TextBundle, "label.info.hourly", "Every hour, starting START_DATE START_TIME" );
		szInfoEveryXHours = LanguageLoader.GetText( TextBundle, "label.info.hours", "Every HOURS hours, starting START_DATE START_TIME" );
		szInfoDaily = LanguageLoader.GetText( TextBundle, "label.info.daily", "At START_TIME every day, starting START_DATE" );
		szInfoEveryXDays = LanguageLoader.GetText( TextBundle, "label.info.days", "At START_TIME every DAYS days, starting START_DATE" );
		szInfoWeekly = LanguageLoader.GetText( TextBundle, "label.info.weekly", "At START_TIME every WEEK_DAYS of every week, starting START_DATE" );
		szInfoEveryXWeeks = LanguageLoader.GetText( TextBundle, "label.info.weeks", "At START_TIME every WEEK_DAYS of every WEEKS weeks, starting START_DATE" );

		szInfoDayOfEachMonth = LanguageLoader.GetText( TextBundle, "label.info.day_of_each_month", "At START_TIME on day DAY_OF_MONTH of every month, starting START_DATE" );
		szInfoDayOfMonths = LanguageLoader.GetText( TextBundle, "label.info.day_of_months", "At START_TIME on day DAY_OF_MONTH of MONTHS, starting START_DATE" );
		szInfoWeekOfEachMonth = LanguageLoader.GetText( TextBundle, "label.info.week_of_each_month", "At START_TIME on the WEEK_OF_MONTH DAY_OF_WEEK of every Month, starting START_DATE" );
		szInfoWeekOfMonths = LanguageLoader.GetText( TextBundle, "label.info.week_of_months", "At START_TIME on the WEEK_OF_MONTH DAY_OF_WEEK of MONTHS, starting START_DATE" );

		// Index order is Monday first, the schedule's weekday format.
		aszWeekDaysShort[ 0 ] = LanguageLoader.GetText( TextBundle, "label.short.monday", "Mon" );
		aszWeekDaysShort[ 1 ] = LanguageLoader.GetText( TextBundle, "label.short.tuesday", "Tue" );
		aszWeekDaysShort[ 2 ] = LanguageLoader.GetText( TextBundle, "label.short.wednesday", "Wed" );
		aszWeekDaysShort[ 3 ] = LanguageLoader.GetText( TextBundle, "label.short.thursday", "Thu" );
		aszWeekDaysShort[ 4 ] = LanguageLoader.GetText( TextBundle, "label.short.friday", "Fri" );
		aszWeekDaysShort[ 5 ] = LanguageLoader.GetText( TextBundle, "label.short.saturday", "Sat" );
		aszWeekDaysShort[ 6 ] = LanguageLoader.GetText( TextBundle, "label.short.sunday", "Sun" );

		// Indexes follow Calendar.MONTH, January = 0.
		aszMonthsShort[ 0 ] = LanguageLoader.GetText( TextBundle, "label.short.january", "Jan" );
		aszMonthsShort[ 1 ] = LanguageLoader.GetText( TextBundle, "label.short.february", "Feb" );
		aszMonthsShort[ 2 ] = LanguageLoader.GetText( TextBundle, "label.short.march", "Mar" );
		aszMonthsShort[ 3 ] = LanguageLoader.GetText( TextBundle, "label.short.april", "Apr" );
		aszMonthsShort[ 4 ] = LanguageLoader.GetText( TextBundle, "label.short.may", "May" );
		aszMonthsShort[ 5 ] = LanguageLoader.GetText( TextBundle, "label.short.june", "Jun" );
		aszMonthsShort[ 6 ] = LanguageLoader.GetText( TextBundle, "label.short.july", "Jul" );
		aszMonthsShort[ 7 ] = LanguageLoader.GetText( TextBundle, "label.short.august", "Aug" );
		aszMonthsShort[ 8 ] = LanguageLoader.GetText( TextBundle, "label.short.september", "Sep" );
		aszMonthsShort[ 9 ] = LanguageLoader.GetText( TextBundle, "label.short.october", "Oct" );
		aszMonthsShort[ 10 ] = LanguageLoader.GetText( TextBundle, "label.short.november", "Nov" );
		aszMonthsShort[ 11 ] = LanguageLoader.GetText( TextBundle, "label.short.december", "Dec" );

		// Index 4 stands for week 5 of a schedule.
		aszMonthWeeks[ 0 ] = LanguageLoader.GetText( TextBundle, "label.week.first", "first" );
		aszMonthWeeks[ 1 ] = LanguageLoader.GetText( TextBundle, "label.week.second", "second" );
		aszMonthWeeks[ 2 ] = LanguageLoader.GetText( TextBundle, "label.week.third", "third" );
		aszMonthWeeks[ 3 ] = LanguageLoader.GetText( TextBundle, "label.week.fourth", "fourth" );
		aszMonthWeeks[ 4 ] = LanguageLoader.GetText( TextBundle, "label.week.last", "last" );
	}

	/**
	 * Create information string from given week days.
	 */
	private String GetWeekDaysInfo( int[] anWeekDays ) {
		String szInfo = null;
		if ( anWeekDays != null && anWeekDays.length > 0 ) {
			szInfo = "";
			for ( int nDay = 0; nDay < anWeekDays.length; nDay++ ) {
				// Each entry must be 0 to 6 or the lookup fails.
				szInfo += aszWeekDaysShort[ anWeekDays[ nDay ] ];
				if ( nDay < anWeekDays.length - 1 )
					szInfo += ", ";
			}
		}

		return szInfo;
	}

	/**
	 * Create information string from given months.
	 */
	private String GetMonthsInfo( int[] anMonths ) {
		String szInfo = null;
		if ( anMonths != null && anMonths.length > 0 ) {
			szInfo = "";
			for ( int nMonth = 0; nMonth < anMonths.length; nMonth++ ) {
				szInfo += aszMonthsShort[ anMonths[ nMonth ] ];
				if ( nMonth < anMonths.length - 1 )
					szInfo += ", ";
			}
		}

		return szInfo;
	}

	/**
	 * Check if given array of months includes all months of a year.
	 */
	private boolean IsAllMonths( int[] anMonths ) {
		// Only the exact ascending list 0..11 counts. Fewer months, or any other order, is shown
		// by name.
		return anMonths != null &&
						anMonths.length == 12 &&
						anMonths[ 0 ] == 0 &&
						anMonths[ 1 ] == 1 &&
						anMonths[ 2 ] == 2 &&
						anMonths[ 3 ] == 3 &&
						anMonths[ 4 ] == 4 &&
						anMonths[ 5 ] == 5 &&
						anMonths[ 6 ] == 6 &&
						anMonths[ 7 ] == 7 &&
						anMonths[ 8 ] == 8 &&
						anMonths[ 9 ] == 9 &&
						anMonths[ 10 ] == 10 &&
						anMonths[ 11 ] == 11;
	}

	/**
	 * Compute sleep time between last run of given monthly task and it's next run time.
	 */
	private double GetSleepTimeMonthly( double dLastTime, MonthlySchedule TimeTable ) {
		double dSleepTime = 0;
		int nMonthDay = TimeTable.getDayOfMonth();
		int[] anMonths = TimeTable.getMonths();
		int nMonthWeek = TimeTable.getWeekOfMonth();
		int nWeekDay = TimeTable.getDayOfWeek();

		// Pre-adjust week day from Schedule format (Mon = 0, Tue = 1, Sun = 6) to Calendar format
		// (Sun = 1, Mon = 2, Thu = 5)
		if ( nWeekDay == 6 )
			nWeekDay = 1;
		else
			nWeekDay += 2;

		// Analyse last month time
		Calendar LastTime = Calendar.getInstance();
		LastTime.clear();
		LastTime.setTimeInMillis( (long)dLastTime );
		int nYear = LastTime.get( Calendar.YEAR );
		int nLastMonth = LastTime.get( Calendar.MONTH );

		// Compute next month time
		int nNextMonth = -1;
		// anMonths holds ascending Calendar months 0..11. The pick is the first listed month after
		// the last run's month, or that same month if its run day is still ahead. If none fits,
		// the first listed month of the next year is used below.
		for ( int nMonth = 0; nMonth < anMonths.length; nMonth++ ) {
			if ( nLastMonth == anMonths[ nMonth ] ) {
				int nMaxDay = LastTime.getActualMaximum( Calendar.DAY_OF_MONTH );
				// The day is capped at the month's length, so day 31 is treated as 30 in April.
				int nTemp = nMonthDay > nMaxDay ? nMaxDay : nMonthDay;
				boolean bValidMonthDay = nTemp > LastTime.get( Calendar.DAY_OF_MONTH );

				// By week, the run day is the n-th such weekday of this month (week 5: the last one,
				// -1), as for the next time below; it counts while it lies after the last run's day.
				Calendar RunTime = (Calendar)LastTime.clone();
				RunTime.set( Calendar.DAY_OF_WEEK_IN_MONTH, nMonthWeek == 5 ? -1 : nMonthWeek );
				RunTime.set( Calendar.DAY_OF_WEEK, nWeekDay );
				boolean bValidMonthWeek = nMonthWeek > 0
								&& RunTime.get( Calendar.DAY_OF_MONTH ) > LastTime.get( Calendar.DAY_OF_MONTH );

				if ( bValidMonthDay || bValidMonthWeek ) {
					nNextMonth = anMonths[ nMonth ];
					break;
				}
			}
			if ( nLastMonth < anMonths[ nMonth ] ) {
				nNextMonth = anMonths[ nMonth ];
				break;
			}
		}
		if ( nNextMonth == -1 ) {
			nNextMonth = anMonths[ 0 ];
			++nYear;
		}

		// Add this next time to reference
		Calendar NextTime = Calendar.getInstance();
		NextTime.clear();
		NextTime.set( Calendar.YEAR, nYear );
		NextTime.set( Calendar.MONTH, nNextMonth );
		if ( nMonthDay > 0 ) {
			// Day 31 in February becomes 28 or 29, so a month never overflows into the next one.
			int nMaxDay = NextTime.getActualMaximum( Calendar.DAY_OF_MONTH );
			if ( nMonthDay > nMaxDay )
				nMonthDay = nMaxDay;
			NextTime.set( Calendar.DAY_OF_MONTH, nMonthDay );
		} else if ( nMonthWeek > 0 ) {
			// Week n stands for the n-th such weekday of the month, and week 5 for the last one,
			// which the Calendar takes as -1. The day so always lies in the month.
			if ( nMonthWeek == 5 )
				nMonthWeek = -1;
			NextTime.set( Calendar.DAY_OF_WEEK_IN_MONTH, nMonthWeek );
			NextTime.set( Calendar.DAY_OF_WEEK, nWeekDay );
		}
		// The time of day is carried over from the reference time, so the step is a whole number
		// of calendar days.
		NextTime.set( Calendar.HOUR_OF_DAY, LastTime.get( Calendar.HOUR_OF_DAY ) );
		NextTime.set( Calendar.MINUTE, LastTime.get( Calendar.MINUTE ) );
		NextTime.set( Calendar.SECOND, LastTime.get( Calendar.SECOND ) );
		NextTime.set( Calendar.MILLISECOND, LastTime.get( Calendar.MILLISECOND ) );

		dSleepTime = NextTime.getTimeInMillis() - dLastTime;

		return dSleepTime;
	}

	/**
	 * Compute sleep time between last run of given weekly task and it's next run time.
	 */
	private double GetSleepTimeWeekly( double dLastTime, WeeklySchedule TimeTable ) {
		double dSleepTime = 0;
		int[] anWeekDays = TimeTable.getDaysOfWeek();
		int nWeeks = TimeTable.getWeeks();

		// Analyse last day time
		Calendar LastTime = Calendar.getInstance();
		LastTime.clear();
		LastTime.setTimeInMillis( (long)dLastTime );
		int nLastWeekDay = LastTime.get( Calendar.DAY_OF_WEEK );
		// Calendar has Sunday = 1 through Saturday = 7, and this maps it to Monday = 0 through
		// Sunday = 6. Example: Monday 2 becomes 0 and Sunday 1 becomes 6.
		if ( nLastWeekDay == 1 )
			nLastWeekDay = 6;
		else
			nLastWeekDay -= 2;

		// Check if there is day index in array greater then current one
		int nNextWeekDay = anWeekDays[ 0 ];
		for ( int nDay = 0; nDay < anWeekDays.length; nDay++ ) {
			if ( nLastWeekDay < anWeekDays[ nDay ] ) {
				nNextWeekDay = anWeekDays[ nDay ];
				break;
			}
		}
		int nWeekDiff = 0;
		int nDayDiff = nNextWeekDay - nLastWeekDay;
		// Weekdays are in schedule format with Monday at 0, and anWeekDays must be non-empty and
		// ascending. When no later day is left in this week, the count starts from Monday of the
		// last run's week plus nWeeks weeks. Example: last run Friday (4), days {0, 2}, every 2
		// weeks gives 14 - 4 = 10 days, the Monday two weeks on.
		dSleepTime = (double)nDayDiff * DAY;
		// If no, go to first day in array
		if ( nNextWeekDay <= nLastWeekDay ) {
			nWeekDiff = nWeeks;
			nDayDiff = nLastWeekDay - nNextWeekDay;
			dSleepTime = (double)nWeekDiff * WEEK - (double)nDayDiff * DAY;
		}

		return dSleepTime;
	}

	/**
	 * Using this method, all time intervals longer than day will always have
	 * same starting time as their defined. So i.e. task which is set for every
	 * week will never start earlier or later then it's defined.
	 */
	private double AdjustStartDateTime( double dStartTime, double dSleepTime, double dLastTime ) {
		// Adjust start time of next run to hour:minute of first run
		Calendar Next = Calendar.getInstance();
		Next.clear();
		Next.setTimeInMillis( (long)( dLastTime + dSleepTime ) );
		Calendar Start = Calendar.getInstance();
		Start.clear();
		Start.setTimeInMillis( (long)dStartTime );
		int nHour = Start.get( Calendar.HOUR_OF_DAY );
		int nMinute = Start.get( Calendar.MINUTE );
		int nSecond = Start.get( Calendar.SECOND );
		int nMilli = Start.get( Calendar.MILLISECOND );
		Next.set( Calendar.HOUR_OF_DAY, nHour );
		Next.set( Calendar.MINUTE, nMinute );
		Next.set( Calendar.SECOND, nSecond );
		Next.set( Calendar.MILLISECOND, nMilli );

		return Next.getTimeInMillis() - dLastTime;
	}

	/**
	 * Short week day names, Monday at first index.
	 */
	private String[] aszWeekDaysShort = new String[ 7 ];
	/**
	 * For Monthly tasks with monthly schedule.
	 */
	private String[] aszMonthsShort = new String[ 12 ];
	/**
	 * For Monthly tasks with weekly schedule.
	 */
	private String[] aszMonthWeeks = new String[ 5 ];

	private String szInfoEveryMinute;
	private String szInfoEveryXMinutes;

	private String szInfoHourly;
	private String szInfoEveryXHours;

	private String szInfoDaily;
	private String szInfoEveryXDays;

	private String szInfoWeekly;
	private String szInfoEveryXWeeks;

	private String szInfoDayOfEachMonth;
	private String szInfoDayOfMonths;
	private String szInfoWeekOfEachMonth;
	private String szInfoWeekOfMonths;
	private DateTimeFormator Formator;
	private static SchedulerUtility UtilInstance;

	private Log Logger = LogFactory.getLog( "omt" );

	private static final int SECOND = 1000;
	private static final int MINUTE = 60 * SECOND;
	private static final int HOUR = 60 * MINUTE;
	private static final int DAY = 24 * HOUR;
	/**
	 * 604,800,000 ms, which still fits in int.
	 */
	private static final int WEEK = 7 * DAY;

	private static final String LANG_RESOURCE = "language/webomt/tools/SchedulerUtilityBundle";
}
