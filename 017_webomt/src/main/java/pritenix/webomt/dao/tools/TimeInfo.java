/*
 * Turns a TimeFilter into a five-element int array of seconds: start, end, reference data id, flag
 * and meas filter index. GetTimeInfo first completes the filter through CheckTimeFilter, which
 * changes the caller's object. It then handles fixed periods, then relative "current" types. Those
 * either count units back from now or look up the latest upload or import through DAOs from
 * DaoConfig, intersecting the result with CheckTimeRanges. Per-route entry maps are cached in the
 * static routeInfos across calls until clearCache empties it. main only prints calendar
 * experiments.
 */
package pritenix.webomt.dao.tools;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.job.DataHistory;

/**
 *
 * This class computes a time range with GetTimeInfo().<br>
 * The returned array has following structure:<br>
 * Elem 1: time start (all times in seconds UTC)<br>
 * Elem 2: time end<br>
 * Elem 3: reference data id<br>
 * Elem 4: flag<br>
 * Elem 5: measfilter used index<br>
 *
 */
public class TimeInfo implements TimeFilterTypes {
	/**
	 * Testcoding
	 * 
	 * @param aszArgs
	 *            The Parameters
	 */
	public static void main(String[] aszArgs) {
		// Manual check that prints calendar arithmetic to stdout; GetTimeInfo does not use it.
		GregorianCalendar Now = new GregorianCalendar();
		Now.setTimeInMillis(System.currentTimeMillis());

		System.out.print("Now " + Now.get(GregorianCalendar.YEAR));
		System.out.print(" ");
		// MONTH is zero-based, so January prints as 0.
		System.out.print(Now.get(GregorianCalendar.MONTH));
		System.out.print(" ");
		System.out.print(Now.get(GregorianCalendar.DAY_OF_MONTH));
		System.out.print(" ");
		System.out.print(Now.get(GregorianCalendar.HOUR_OF_DAY));
		System.out.print(" ");
		System.out.print(Now.get(GregorianCalendar.MINUTE));
		System.out.print(" ");
		System.out.print(Now.get(GregorianCalendar.SECOND));
		System.out.println();

		// Prints whether the year four years before the current one is a leap year.
		System.out.println("Schaltjahr: " + Now.isLeapYear(Now.get(GregorianCalendar.YEAR) - 4));

		int nCurYear = Now.get(GregorianCalendar.YEAR);
		int nMonths = 1;
		int nYears = 0;
		// One month back with a borrow: in January (0) this gives -1, which becomes 11 with the
		// year lowered by one, the same borrow GetTimeInfo uses for months.
		int nNewMonth = Now.get(GregorianCalendar.MONTH) - nMonths;
		if (nNewMonth < 0) {
			nYears++;
			nNewMonth += 12;
		}
		// Month;
		GregorianCalendar Start = new GregorianCalendar();
		// The first set gives the first of that month at 00:00:00 local time; the milliseconds
		// keep the value from creation.
		Start.set(GregorianCalendar.YEAR, nCurYear - nYears);
		Start.set(GregorianCalendar.MONTH, nNewMonth);
		Start.set(GregorianCalendar.DAY_OF_MONTH, 1);
		Start.set(GregorianCalendar.HOUR_OF_DAY, 0);
		Start.set(GregorianCalendar.MINUTE, 0);
		Start.set(GregorianCalendar.SECOND, 0);
		// Day;
		Start.set(GregorianCalendar.YEAR, nCurYear - nYears);
		// Overwrites with the current day and time, so the printed Start is now minus one month.
		Start.set(GregorianCalendar.MONTH, nNewMonth);
		Start.set(GregorianCalendar.DAY_OF_MONTH, Now.get(GregorianCalendar.DAY_OF_MONTH));
		Start.set(GregorianCalendar.HOUR_OF_DAY, Now.get(GregorianCalendar.HOUR_OF_DAY));
		Start.set(GregorianCalendar.MINUTE, Now.get(GregorianCalendar.MINUTE));
		Start.set(GregorianCalendar.SECOND, Now.get(GregorianCalendar.SECOND));

		System.out.print("Start " + Start.get(GregorianCalendar.YEAR));
		System.out.print(" ");
		System.out.print(Start.get(GregorianCalendar.MONTH));
		System.out.print(" ");
		System.out.print(Start.get(GregorianCalendar.DAY_OF_MONTH));
		System.out.print(" ");
		System.out.print(Start.get(GregorianCalendar.HOUR_OF_DAY));
		System.out.print(" ");
		System.out.print(Start.get(GregorianCalendar.MINUTE));
		System.out.print(" ");
		System.out.print(Start.get(GregorianCalendar.SECOND));
		System.out.println();

		int nEndTime = (int) ((System.currentTimeMillis()) / 1000);
		// 必须除以1000
		nEndTime = nEndTime - (nEndTime % 86400);
		// The modulo cut gives 00:00 UTC today; subtracting the local day of month in days lands
		// on 00:00 UTC of the previous month's last day, e.g. on the 15th it goes back 15 days.
		nEndTime = nEndTime - (Now.get(GregorianCalendar.DAY_OF_MONTH) * 86400);

		GregorianCalendar End = new GregorianCalendar();
		// The long literal 1000l makes the product long, so the seconds value cannot overflow int
		// when turned into milliseconds.
		End.setTimeInMillis(nEndTime * 1000l);

		System.out.print("End " + End.get(GregorianCalendar.YEAR));
		System.out.print(" ");
		System.out.print(End.get(GregorianCalendar.MONTH));
		System.out.print(" ");
		System.out.print(End.get(GregorianCalendar.DAY_OF_MONTH));
		System.out.print(" ");
		System.out.print(End.get(GregorianCalendar.HOUR_OF_DAY));
		System.out.print(" ");
		System.out.print(End.get(GregorianCalendar.MINUTE));
		System.out.print(" ");
		System.out.print(End.get(GregorianCalendar.SECOND));
		System.out.println();

		System.out.println(End.getTimeInMillis());
		System.out.println(Now.getTimeInMillis());

		// 2007 is not a leap year, so "Ja" is printed on every run.
		if (!End.isLeapYear(2007)) {
			System.out.println("Ja");
		}

		GregorianCalendar Test = new GregorianCalendar();
		Test.set(GregorianCalendar.YEAR, 2008);
		// MONTH 4 is May, so the line below prints 31.
		Test.set(GregorianCalendar.MONTH, 4);

		System.out.println(Test.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
	}

	/**
	 * Compares two time lists and returns a new array with all matching
	 * timeranges. The entries of the given time ranges should have the following
	 * structure: <br>
	 * Elem 1: start time <br>
	 * Elem 2: end time <br>
	 * The entries itself should be sorted.
	 * 
	 * @param anTimeRanges1
	 *            The first time range list
	 * @param anTimeRanges2
	 *            The second time range list
	 * @return A time range array for all matching time ranges or null if none
	 *         matches
	 */
	public static int[][] CheckTimeRanges(int[][] anTimeRanges1, int[][] anTimeRanges2) {
		// Every pair of rows is tested, so the result can hold up to len1*len2 rows in loop order,
		// and the sort order of the input is not relied on. The result is null when either list is
		// null or no pair overlaps.
		int[][] anTimeRangesResult = (int[][]) null;
		Vector TimeRanges = null;

		if (anTimeRanges1 != null && anTimeRanges2 != null) {
			TimeRanges = new Vector();

			int nVectorIndex = 0;
			int[] anTimeRangeTemp = null;
			for (int nRangeOne = 0; nRangeOne < anTimeRanges1.length; nRangeOne++) {
				int nStart1 = anTimeRanges1[nRangeOne][START];
				int nEnd1 = anTimeRanges1[nRangeOne][END];
				// An end of 0 or less means open-ended; MAX_VALUE is used only for comparing, and
				// rows stored unchanged keep their original end.
				if (nEnd1 <= 0) {
					nEnd1 = Integer.MAX_VALUE;
				}
				for (int nRangeTwo = 0; nRangeTwo < anTimeRanges2.length; nRangeTwo++) {
					int nStart2 = anTimeRanges2[nRangeTwo][START];
					int nEnd2 = anTimeRanges2[nRangeTwo][END];
					if (nEnd2 <= 0) {
						nEnd2 = Integer.MAX_VALUE;
					}

					// 1 unterer Bereich einschliessen
					if (nStart1 >= nStart2 && nEnd1 <= nEnd2) {
						anTimeRangeTemp = new int[2];
						anTimeRangeTemp = anTimeRanges1[nRangeOne];
						TimeRanges.add(nVectorIndex, anTimeRangeTemp);
						nVectorIndex++;
					} else if (nStart1 >= nStart2 && nEnd1 > nEnd2 && nStart1 <= nEnd2) {
						anTimeRangeTemp = new int[2];
						anTimeRangeTemp[START] = nStart1;
						anTimeRangeTemp[END] = nEnd2;
						TimeRanges.add(nVectorIndex, anTimeRangeTemp);
						nVectorIndex++;
					} // 3 oberer Bereich einschliessen
					else if (nStart1 < nStart2 && nEnd1 <= nEnd2 && nEnd1 >= nStart2) {
						anTimeRangeTemp = new int[2];
						anTimeRangeTemp[START] = nStart2;
						anTimeRangeTemp[END] = nEnd1;
						TimeRanges.add(nVectorIndex, anTimeRangeTemp);
						nVectorIndex++;
					} // 4 gesamten Bereich einschliessen
					else if (nStart1 <= nStart2 && nEnd1 >= nEnd2) {
						anTimeRangeTemp = new int[2];
						anTimeRangeTemp = anTimeRanges2[nRangeTwo];
						TimeRanges.add(nVectorIndex, anTimeRangeTemp);
						nVectorIndex++;
					}
				}
			}
		}

		if ((TimeRanges != null) && (TimeRanges.size() != 0)) {
			anTimeRangesResult = new int[TimeRanges.size()][];
			for (int nCount = 0; nCount < TimeRanges.size(); nCount++) {
				anTimeRangesResult[nCount] = (int[]) TimeRanges.get(nCount);
			}
		}
		return anTimeRangesResult;
	}

	/**
	 * Get Information started with the Measpoint node.
	 * 
	 * @param szContext
	 *            The context for this action
	 * @param nNodeId
	 *            the measpoint id
	 * @param TFilter
	 *            the time filter
	 * @param anRouteFilter
	 *            A array of possible route ids
	 * @return The informations for the given time period
	 */
	public static int[] GetTimeInfo(String szContext, int nNodeId, TimeFilter TFilter, int[] anRouteFilter) {
		// Passes no meas type and non-event, so the trend fallbacks of current types 9 and 11
		// never run.
		return GetTimeInfo(szContext, nNodeId, TFilter, anRouteFilter, null, false);
	}

	/**
	 * Get Information started with the Measpoint node.
	 * 
	 * @param szContext
	 *            The context for this action
	 * @param nNodeId
	 *            the measpoint data id
	 * @param TFilter
	 *            the time filter
	 * @param anRouteFilter
	 *            A array of possible route ids
	 * @param Type
	 *            Measurement Type for trendmeasurements
	 * @param forEvent
	 *            true for events
	 * @return The informations for the given time period
	 */
	public static int[] GetTimeInfo(String szContext, int nNodeId, TimeFilter TFilter, int[] anRouteFilter,
			MeasType Type, boolean forEvent) {
		// Must run first: it may set the use flags, type and times on the caller's filter, which
		// both switches below read.
		CheckTimeFilter(TFilter);

		// Elements 2 and 3 stay 0 unless type 7 sets the reference id or later steps set the flag.
		int[] anTimeInfo = new int[5];
		anTimeInfo[4] = Integer.MAX_VALUE;// measfilterIndex
		// A null filter skips both switches and yields [0,0,0,0,MAX_VALUE].
		if ((TFilter != null) && TFilter.isUseTimePeriod()) {
			switch (TFilter.getTimePeriodType()) {
			// Start or end 0 means unbounded on that side; later steps replace an end of 0 with
			// now or MAX_VALUE.
			case 0: {
				anTimeInfo[START] = 0;
				anTimeInfo[END] = 0;
				break;
			}
			case 1: {
				anTimeInfo[START] = TFilter.getStartTime();
				anTimeInfo[END] = TFilter.getEndTime();
				break;
			}
			case 2: {
				anTimeInfo[START] = 0;
				anTimeInfo[END] = TFilter.getEndTime();
				break;
			}
			case 3: {
				anTimeInfo[START] = TFilter.getStartTime();
				anTimeInfo[END] = 0;
				break;
			}
			// A single instant: start and end both take the filter start time.
			case 7: {
				anTimeInfo[START] = TFilter.getStartTime();
				anTimeInfo[END] = TFilter.getStartTime();
				if (!MeasDataAscertainment.IsPhase(Type) && !MeasDataAscertainment.IsBalance(Type)
						&& !MeasDataAscertainment.IsTrack(Type)) {
					anTimeInfo[2] = TFilter.getRefDataId();
				}
				break;
			}
			default: {
				// Null also skips the current handling below, so the caller gets null.
				anTimeInfo = null;
				break;
			}
			}
		}

		// When both flags are set, the current handling refines the range produced above.
		if ((TFilter != null) && (anTimeInfo != null) && TFilter.isUseCurrent()) {
			switch (TFilter.getCurrentType()) {
			case 4:
			case 5:
			case 6:
			case 12:
			case 13: {
				// Types 4, 5, 6, 12 and 13 count getTimePeriod() units back from the end, in
				// seconds since the epoch.
				int nCurrentTime = (int) ((System.currentTimeMillis()) / 1000);
				int nFactor = 0;

				if (anTimeInfo[END] <= 0) {
					anTimeInfo[END] = nCurrentTime;
				}

				switch (TFilter.getCurrentType()) {
				case 5: {
					nFactor = 3600;
					if (TFilter.isFullTime()) {
						// Truncates to the hour and steps one second back: end 7205 becomes 7200,
						// then 7199.
						anTimeInfo[END] = anTimeInfo[END] - (anTimeInfo[END] % nFactor);
						anTimeInfo[END] = anTimeInfo[END] - 1;
					}
					break;
				}
				case 4: {
					nFactor = 86400;
					if (TFilter.isFullTime()) {
						// Uses the local calendar: 23:59:59 on the day before the end.
						GregorianCalendar EndTime = new GregorianCalendar();
						EndTime.setTimeInMillis(anTimeInfo[END] * 1000l);

						EndTime.set(GregorianCalendar.DAY_OF_YEAR, EndTime.get(GregorianCalendar.DAY_OF_YEAR) - 1);

						EndTime.set(GregorianCalendar.HOUR_OF_DAY, 23);
						EndTime.set(GregorianCalendar.MINUTE, 59);
						EndTime.set(GregorianCalendar.SECOND, 59);
						anTimeInfo[END] = (int) (EndTime.getTimeInMillis() / 1000);
					}
					break;
				}
				case 12: {
					nFactor = 86400 * 7;
					if (TFilter.isFullTime()) {
						GregorianCalendar EndTime = new GregorianCalendar();
						EndTime.setTimeInMillis(anTimeInfo[END] * 1000l);

						// Moves to Monday of the calendar week holding the end (week start follows
						// the default locale) at midnight, then one second earlier.
						EndTime.set(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.MONDAY);
						EndTime.set(GregorianCalendar.HOUR_OF_DAY, 0);
						EndTime.set(GregorianCalendar.MINUTE, 0);
						EndTime.set(GregorianCalendar.SECOND, 0);
						EndTime.setTimeInMillis(EndTime.getTimeInMillis() - 1000);
						anTimeInfo[END] = (int) (EndTime.getTimeInMillis() / 1000);
					}
					break;
				}
				case 13: {
					// Letzter Monat wurde zu Filterende hinzugefuegt
					int nYear;

					GregorianCalendar EndTime = new GregorianCalendar();

					// The long literal keeps the millisecond product from overflowing int.
					EndTime.setTimeInMillis(anTimeInfo[END] * 1000l);

					nYear = EndTime.get(GregorianCalendar.YEAR);

					// Months back with a borrow: end in March (2) and period 14 give 2 months and
					// 1 year, so January one year earlier.
					int nMonths = TFilter.getTimePeriod() % 12;
					int nYears = TFilter.getTimePeriod() / 12;
					int nNewMonth = EndTime.get(GregorianCalendar.MONTH) - nMonths;
					if (nNewMonth < 0) {
						nYears++;
						nNewMonth += 12;
					}

					// A start before 1970 cannot be held as positive seconds, so 0 makes it open.
					if (nYear - nYears < 1970) {
						anTimeInfo[START] = 0;
					} else {
						if (TFilter.isFullTime()) {
							// With the end truncated below, an end in mid-May and period 3 give
							// Feb 1 00:00:00 to Apr 30 23:59:59, three whole months.
							GregorianCalendar Start = new GregorianCalendar();
							Start.set(GregorianCalendar.YEAR, nYear - nYears);
							Start.set(GregorianCalendar.MONTH, nNewMonth);
							Start.set(GregorianCalendar.DAY_OF_MONTH, 1);
							Start.set(GregorianCalendar.HOUR_OF_DAY, 0);
							Start.set(GregorianCalendar.MINUTE, 0);
							Start.set(GregorianCalendar.SECOND, 0);
							anTimeInfo[START] = (int) (Start.getTimeInMillis() / 1000);
						} else {
							GregorianCalendar Start = new GregorianCalendar();
							Start.set(GregorianCalendar.YEAR, nYear - nYears);
							Start.set(GregorianCalendar.MONTH, nNewMonth);
							Start.set(GregorianCalendar.DAY_OF_MONTH, 1);
							// Days in the target month, to detect an end day it lacks.
							int nMaxDay = Start.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
							int nDay = EndTime.get(GregorianCalendar.DAY_OF_MONTH);
							int nHour = EndTime.get(GregorianCalendar.HOUR_OF_DAY);
							int nMinute = EndTime.get(GregorianCalendar.MINUTE);
							int nSecond = EndTime.get(GregorianCalendar.SECOND);
							// Incremented before the overflow check so the reset to 0 stays 0; 59
							// becomes 60, which the lenient calendar rolls into the next minute.
							nSecond = nSecond + 1; // 不能放在后边
							// the end day does not exist in the start month: begin with the next month
							if (nDay > nMaxDay) {
								// Month index 12 rolls into January of the next year.
								nNewMonth = nNewMonth + 1;
								nDay = 1;
								nHour = 0;
								nMinute = 0;
								nSecond = 0;
							}
							Start.set(GregorianCalendar.MONTH, nNewMonth);
							Start.set(GregorianCalendar.DAY_OF_MONTH, nDay);
							Start.set(GregorianCalendar.HOUR_OF_DAY, nHour);
							Start.set(GregorianCalendar.MINUTE, nMinute);
							Start.set(GregorianCalendar.SECOND, nSecond);
							anTimeInfo[START] = (int) (Start.getTimeInMillis() / 1000);
						}
					}

					if (TFilter.isFullTime()) {
						int nTmp;
						nTmp = GregorianCalendar.DAY_OF_MONTH;
						// Subtracts the local days, hours, minutes and seconds already past in the
						// end's month to reach its first second, then one more.
						anTimeInfo[END] = anTimeInfo[END] - ((EndTime.get(nTmp) - 1) * 86400);
						nTmp = GregorianCalendar.HOUR_OF_DAY;
						anTimeInfo[END] = anTimeInfo[END] - (EndTime.get(nTmp) * 3600);
						nTmp = GregorianCalendar.MINUTE;
						anTimeInfo[END] = anTimeInfo[END] - (EndTime.get(nTmp) * 60);
						anTimeInfo[END] = anTimeInfo[END] - EndTime.get(GregorianCalendar.SECOND);
						anTimeInfo[END] = anTimeInfo[END] - 1;

						if (anTimeInfo[END] <= 0) {
							// Keeps the end positive, because 0 would mean open.
							anTimeInfo[END] = 1;
						}
					}
					break;
				}
				default: {
					// Reached only for type 6: minutes.
					nFactor = 60;
					if (TFilter.isFullTime()) {
						anTimeInfo[END] = anTimeInfo[END] - (anTimeInfo[END] % nFactor);
						anTimeInfo[END] = anTimeInfo[END] - 1;
					}
					break;
				}
				}

				if (TFilter.getCurrentType() != 13) {
					// nMaxCount is whole units since the epoch; a period that large would push the
					// start to 0 or below, so start is made open instead.
					int nMaxCount = nCurrentTime / nFactor;

					// zumindest minute setzten
					// damit auch alle anderen korrekt sind
					if (anTimeInfo[END] <= 0) {
						anTimeInfo[END] = 1;
					}

					if (TFilter.getTimePeriod() >= nMaxCount) {
						anTimeInfo[START] = 0;
					} else {
						// Inclusive span of exactly period units: end 39599 with 2 hours gives
						// 39599 - 7200 + 1 = 32400.
						anTimeInfo[START] = anTimeInfo[END] - (TFilter.getTimePeriod() * nFactor);
						anTimeInfo[START] = anTimeInfo[START] + 1;
					}
				}
				break;
			}
			case 8:
			case 10: {
				// The range is kept; the period is stored as meas filter index, with the flag set
				// when it is 1.
				anTimeInfo[4] = TFilter.getTimePeriod();
				if (TFilter.getTimePeriod() == 1) {
					anTimeInfo[3] = 1;
				}
				break;
			}
			case 9: {
				// Type 9 clips the range to the latest upload's measurement interval.
				DataHistoryDao Dao = (DataHistoryDao) DaoConfig.GetDao(szContext, DataHistoryDao.class);
				TreeInfoDao treeDao = null;
				RouteInfoDao routeDao = null;
				DataHistory History = null;
				if ((anRouteFilter != null) && (anRouteFilter.length > 0)) {
					DataHistory Tmp = null;
					for (int nCount = 0; nCount < anRouteFilter.length; nCount++) {
						if (forEvent) {
							// Route entries are cached by route id and fetched once through
							// RouteInfoDao.
							HashMap<Integer, Integer> hashMap = routeInfos
									.get(anRouteFilter[nCount]);
							if (hashMap == null) {
								if (routeDao == null) {
									routeDao = (RouteInfoDao) DaoConfig.GetDao(szContext, RouteInfoDao.class);
								}
								hashMap = routeDao.GetRouteEntries(anRouteFilter[nCount], false, false);
								// An empty map is cached for a route without entries, so it is not
								// fetched again before clearCache.
								if (hashMap == null) {
									hashMap = new HashMap<Integer, Integer>();
								}
								routeInfos.put(anRouteFilter[nCount], hashMap);
							}
							if (!hashMap.containsKey(nNodeId)) {
								continue;
							}
							// For events the route's last import record is used; routes without
							// one are skipped.
							Tmp = Dao.GetLastImportTime(anRouteFilter[nCount]);
							if (Tmp == null) {
								continue;
							}
						}

						if (!forEvent) {
							Tmp = Dao.GetLastRouteUpload(nNodeId, anRouteFilter[nCount]);
						}

						// Trend tasks with nothing found fall back to the node from
						// SearchParentNode(nNodeId, 5).
						if ((Tmp == null) && (Type != null) && Type.isTrendTask()) {
							if (treeDao == null) {
								treeDao = (TreeInfoDao) DaoConfig.GetDao(szContext, TreeInfoDao.class);
							}
							OMTNode Parent = treeDao.SearchParentNode(nNodeId, 5);
							if (Parent != null) {
								Tmp = Dao.GetLastRouteUpload(Parent.getNodeId(), anRouteFilter[nCount]);
							}
						}

						if (Tmp != null) {
							// Keeps the record with the latest measurement finish time; on ties
							// the earlier route wins.
							if (History == null) {
								History = Tmp;
							} else if (Tmp.getMeasFinishTime() > History.getMeasFinishTime()) {
								History = Tmp;
							}
						}
					}
					if (forEvent && (History != null)) {
						// Event ranges shrink to the import instant; this changes the DataHistory
						// object the DAO returned.
						History.setMeasStartTime(History.getOmniImportTime());
						History.setMeasFinishTime(History.getOmniImportTime());
					}
				} else if (!forEvent) {
					// ohne route ids 所有路线
					History = Dao.GetLastUpload(nNodeId);

					if ((History == null) && (Type != null) && Type.isTrendTask()) {
						if (treeDao == null) {
							treeDao = (TreeInfoDao) DaoConfig.GetDao(szContext, TreeInfoDao.class);
						}
						OMTNode Parent = treeDao.SearchParentNode(nNodeId, 5);
						if (Parent != null) {
							History = Dao.GetLastUpload(Parent.getNodeId());
						}
					}
				}

				// An open end becomes MAX_VALUE so the range test below includes any later time.
				if (anTimeInfo[END] <= 0) {
					anTimeInfo[END] = Integer.MAX_VALUE;
				}

				if (History != null) {
					// anTimeInfo is passed as range 2 and can come back as the same array; no
					// overlap gives null.
					int[][] anRange1 = new int[1][2];
					anRange1[0][START] = History.getMeasStartTime();
					anRange1[0][END] = History.getMeasFinishTime();
					int[][] anRange2 = new int[1][];
					anRange2[0] = anTimeInfo;
					int[][] anResult = CheckTimeRanges(anRange1, anRange2);
					if (anResult != null) {
						anTimeInfo[START] = anResult[0][START];
						anTimeInfo[END] = anResult[0][END];
					} else {
						anTimeInfo = null;
					}
				} else {
					// Also reached for events without a route filter: the latest marker or
					// measurement time must fall in the range, then the flag is set and the range
					// kept.
					int nLastMeasTime = Integer.MAX_VALUE;
					if (forEvent) {
						MarkerDao MDao = (MarkerDao) DaoConfig.GetDao(szContext, MarkerDao.class);
						nLastMeasTime = MDao.GetMaxMarkerTime(nNodeId);
					} else {
						MeasValueDao MDao = (MeasValueDao) DaoConfig.GetDao(szContext, MeasValueDao.class);
						nLastMeasTime = MDao.GetMaxMeasTime(nNodeId);
					}

					if ((nLastMeasTime >= anTimeInfo[START]) && (nLastMeasTime <= anTimeInfo[END])) {
						anTimeInfo[3] = 1;
					} else {
						anTimeInfo = null;
					}
				}
				break;
			}
			case 11: {
				// Type 11 uses the latest import instead of the latest upload, with the same route
				// caching and trend fallback.
				DataHistoryDao Dao = (DataHistoryDao) DaoConfig.GetDao(szContext, DataHistoryDao.class);
				TreeInfoDao treeDao = null;
				RouteInfoDao routeDao = null;
				DataHistory History = null;
				if ((anRouteFilter != null) && (anRouteFilter.length > 0)) {
					DataHistory Tmp = null;
					for (int nCount = 0; nCount < anRouteFilter.length; nCount++) {
						if (forEvent) {
							HashMap<Integer, Integer> hashMap = routeInfos
									.get(anRouteFilter[nCount]);
							if (hashMap == null) {
								if (routeDao == null) {
									routeDao = (RouteInfoDao) DaoConfig.GetDao(szContext, RouteInfoDao.class);
								}
								hashMap = routeDao.GetRouteEntries(anRouteFilter[nCount], false, false);
								if (hashMap == null) {
									hashMap = new HashMap<Integer, Integer>();
								}
								routeInfos.put(anRouteFilter[nCount], hashMap);
							}
							if (!hashMap.containsKey(nNodeId)) {
								continue;
							}
						}

						DataHistory Info = Dao.GetLastImportTime(anRouteFilter[nCount]);

						if (Info != null) {
							if (forEvent) {
								Tmp = Info;
							} else {
								// Non-event lookups take the node's history at that import time.
								Tmp = Dao.GetDataHistory(nNodeId, Info.getOmniImportTime());
							}

							if ((Tmp == null) && (Type != null) && Type.isTrendTask()) {
								if (treeDao == null) {
									treeDao = (TreeInfoDao) DaoConfig.GetDao(szContext, TreeInfoDao.class);
								}
								OMTNode Parent = treeDao
										.SearchParentNode(nNodeId, 5);
								if (Parent != null) {
									Tmp = Dao.GetDataHistory(Parent.getNodeId(), Info.getOmniImportTime());
								}
							}

							if (Tmp != null) {
								if (History == null) {
									History = Tmp;
								} else if (Tmp.getOmniImportTime() > History.getOmniImportTime()) {
									History = Tmp;
								}
							}
						}
					}
					if (forEvent && (History != null)) {
						History.setMeasStartTime(History.getOmniImportTime());
						History.setMeasFinishTime(History.getOmniImportTime());
					}
				} else {
					// ohne route ids 所有路线
					DataHistory Info = Dao.GetLastImportTime(-1);
					if (forEvent && (Info != null)) {
						History = Info;
						History.setMeasStartTime(Info.getOmniImportTime());
						History.setMeasFinishTime(Info.getOmniImportTime());
					} else if (Info != null) {
						History = Dao.GetDataHistory(nNodeId, Info.getOmniImportTime());
						if ((History == null) && (Type != null) && Type.isTrendTask()) {
							if (treeDao == null) {
								treeDao = (TreeInfoDao) DaoConfig.GetDao(szContext, TreeInfoDao.class);
							}
							OMTNode Parent = treeDao.SearchParentNode(nNodeId, 5);
							if (Parent != null) {
								History = Dao.GetDataHistory(Parent.getNodeId(), Info.getOmniImportTime());
							}
						}
					}
				}

				if (History != null) {
					if (anTimeInfo[END] <= 0) {
						anTimeInfo[END] = Integer.MAX_VALUE;
					}

					int[][] anRange1 = new int[1][2];
					anRange1[0][START] = History.getMeasStartTime();
					anRange1[0][END] = History.getMeasFinishTime();
					int[][] anRange2 = new int[1][];
					anRange2[0] = anTimeInfo;
					int[][] anResult = CheckTimeRanges(anRange1, anRange2);
					if (anResult != null) {
						anTimeInfo[START] = anResult[0][START];
						anTimeInfo[END] = anResult[0][END];
					} else {
						anTimeInfo = null;
					}
				} else {
					// Unlike type 9, no history gives null, with no fallback to marker or
					// measurement times.
					anTimeInfo = null;
				}
				break;
			}
			default: {
				// Unknown current types give null.
				anTimeInfo = null;
				break;
			}
			}
		}

		return anTimeInfo;
	}

	/**
	 * Clear cached data
	 */
	public static void clearCache() {
		// Empties the cache for all contexts; the next event lookup reads route entries again.
		routeInfos.clear();
	}

	/**
	 * Checks a time filter and completes the informations.<BR>
	 * If neither the time period nor the current flag is set, the matching
	 * flag is set; unknown types fall back to an unlimited time period.
	 * 
	 * @param TFilter
	 *            The time filter to check
	 */
	private static void CheckTimeFilter(TimeFilter TFilter) {
		// Acts only when neither flag is set; a filter with either flag set is left unchanged.
		if ((TFilter != null) && !TFilter.isUseTimePeriod() && !TFilter.isUseCurrent()) {
			switch (TFilter.getTimePeriodType()) {
			case 1:
			case 7: {
				TFilter.setUseTimePeriod(true);
				TFilter.setTimePeriodType(TFilter.getTimePeriodType());
				break;
			}
			case 2: {
				// An open start, with the end taken from the filter.
				TFilter.setStartTime(0);
				TFilter.setUseTimePeriod(true);
				TFilter.setTimePeriodType(TFilter.getTimePeriodType());
				break;
			}
			case 3: {
				TFilter.setEndTime(0);
				TFilter.setUseTimePeriod(true);
				TFilter.setTimePeriodType(TFilter.getTimePeriodType());
				break;
			}
			case 4:
			case 5:
			case 6:
			case 12:
			case 13: {
				// The current type copies the period type so GetTimeInfo's second switch selects
				// it.
				TFilter.setUseCurrent(true);
				TFilter.setCurrentType(TFilter.getTimePeriodType());
				break;
			}
			case 8:
			case 9:
			case 10:
			case 11: {
				TFilter.setUseCurrent(true);
				TFilter.setCurrentType(TFilter.getTimePeriodType());
				break;
			}
			default: {
				// Any other type, 0 included, becomes an unlimited period with both times 0.
				TFilter.setUseTimePeriod(true);
				TFilter.setTimePeriodType(0);
				TFilter.setStartTime(0);
				TFilter.setEndTime(0);
				break;
			}
			}
		}
	}

	/**
	 * The cache is shared by all calls and contexts and is keyed by route id only. Each access to it
	 * is synchronized, and a cached route map is not changed after it is stored.
	 */
	public static Map<Integer, HashMap<Integer, Integer>> routeInfos = Collections.synchronizedMap(new HashMap<Integer, HashMap<Integer, Integer>>());

	/**
	 * START and END index the start and end seconds in every range row and in the GetTimeInfo
	 * result.
	 */
	private static final int START = 0;

	private static final int END = 1;
}
