/*
 * Exercises the report srvcom's calls on measurement values, events, markers, alarms, templates,
 * operating states and device imports against the live WebReport database. LogIn runs once: it
 * lays the config folder and logs in as admin the way the main client does. It keeps that
 * session's DaoContext for imports and creates the shared ReportSrvCom. Each test makes its own
 * nodes, jobs and meas types with nanoTime-based names or ids, so runs leave rows behind without
 * seeing each other's data. Where the srvcom refuses a call for a missing licence, the test
 * asserts the refusal and then calls the DAO or DataImportHandler directly.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportResult;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;
import pritenix.webomt.srv.scheduler.DataImportHandler;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.template.GraphFreqMarker;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.tools.alarm.SpecAlarm;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.LicenseException;

/**
 * The client's jobs on measurement values and events through 020's DaoReportSrvCom on the database WebReport of
 * scripts/db-setup.sh, logged in as the client logs in (see LoginTest). Jobs the demo mode refuses are tried from
 * behind their check, through the DAO the srvcom call hands them to.
 */
public class DaoReportSrvComMeasurementTest {

	private static ReportSrvCom Com;
	/**
	 * The admin session's context. The import tests hand it to DataImportInfo so that the handler
	 * writes into the same database.
	 */
	private static DaoContext WebReport;

	@BeforeClass
	public static void LogIn() throws Exception {
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		WebReport = DataLayerFixture.LogInLikeMain("admin", "admin").getSessionInfo().getContext();
		Com = ComFactory.MakeReportSrvCom();
	}

	/** a new node of its own under the root, for the values and markers of one test */
	private static int NewNode() {
		LocationNode Node = new LocationNode();
		Node.setNodeId(-1);
		Node.setNodeName("Meas " + System.nanoTime());
		Node.setRefParent(1);
		Node.setRefPrevious(-1);
		// Parent 1 puts the node under the tree's root. The returned value is the id the database
		// assigned, which callers use as a job or parent id.
		return ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Node, true, false);
	}

	/** a measurement job of its own (tree type 5) of the given type, its JOBINFO row laid as the job dialog's save would */
	private static int NewJob(int nMeasId) throws Exception {
		int nNode = NewNode();
		// Each job gets a new parent node of its own, so values and markers of different tests
		// never share a node.
		return DataLayerFixture.MakeJob(nNode, 0, nMeasId);
	}

	/** a measurement job of a new meas type of the given filter type and object (quantity 3: no vibration), its MEASTYPE row
	 * laid as M's dialogs would */
	private static int NewJob(int nFilterType, int nFilterObject) throws Exception {
		// The last nine digits of nanoTime give an int used as a new MEASID. Two calls in one run
		// differ as long as nanoTime has moved on between them.
		int nMeasId = (int) (System.nanoTime() % 1000000000);
		DataLayerFixture.Sql("INSERT INTO MEASTYPE (MEASID, FILTERTYPE, FILTEROBJECT, QUANTITY, DBSV) VALUES (" + nMeasId + ", " + nFilterType + ", "
			+ nFilterObject + ", 3, 0)");
		return NewJob(nMeasId);
	}

	private static MeasValue Value(int nNode, int nTime, float fValue) {
		MeasValue Value = new MeasValue();
		Value.setRef_MeasJob(nNode);
		Value.setMeasTime(nTime);
		// ByteBuffer's default big-endian order is used here, unlike the little-endian values of
		// the alarm test. The test that stores these values checks only their times and counts.
		Value.setBlobValues(java.nio.ByteBuffer.allocate(4).putFloat(fValue).array());
		return Value;
	}

	/**
	 * Builds a MasterFilter around a TimeFilter with period type 1 and the given start and end. It
	 * serves the deletions by period and the graph's read.
	 */
	private static MasterFilter Period(int nStart, int nEnd) {
		TimeFilter TFilter = new TimeFilter();
		TFilter.setUseTimePeriod(true);
		TFilter.setTimePeriodType(1);
		TFilter.setStartTime(nStart);
		TFilter.setEndTime(nEnd);
		MasterFilter MFilter = new MasterFilter();
		MFilter.setTFilter(TFilter);
		return MFilter;
	}

	@Test
	public void ValuesAreSavedBehindTheImportEditorCheckAndCleanedUpByDateAndDuplicates() throws Exception {
		int nNode = NewNode();
		try {
			// The call must throw before anything is stored. The same kind of value is then saved
			// through MeasValueDao, which has no licence check.
			Com.SaveMeasValue(Value(nNode, 1000, 1f));
			fail("saved without the import editor licence");
		} catch (LicenseException Exc) {
			assertEquals(-21, Exc.GetErrorCode());
		}
		MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
		// The times are 1000, 2000, 2000 and 3000, each with its time as its value. That gives
		// four rows, two of which share time 2000.
		for (int nTime : new int[] { 1000, 2000, 2000, 3000 })
			assertTrue(Dao.SaveMeasValue(Value(nNode, nTime, nTime)));
		// Arguments 0, 0 ask for the node's values without a time limit, as the later reads after
		// deletion also do.
		assertEquals(4, Dao.GetMeasValues(nNode, 0, 0).length);

		// the duplicate at 2000 goes, the newer of the two stays
		assertEquals(1, Com.DeleteMultipleMeasData());
		MeasValue[] Left = Dao.GetMeasValues(nNode, 0, 0);
		// The rows come back ordered by time: 1000, the surviving 2000, then 3000.
		assertEquals(3, Left.length);
		assertEquals(1000, Left[0].getMeasTime());
		assertEquals(2000, Left[1].getMeasTime());

		// values of the period [1500, 2500] go, the others stay
		assertEquals(1, Com.DeleteMeasData(new int[] { nNode }, Period(1500, 2500)));
		Left = Dao.GetMeasValues(nNode, 0, 0);
		assertEquals(2, Left.length);
		assertEquals(1000, Left[0].getMeasTime());
		assertEquals(3000, Left[1].getMeasTime());
		// The latest time left is 3000, which GetMaxMeasTime must report after the deletion.
		assertEquals(3000, Dao.GetMaxMeasTime(nNode));
	}

	@Test
	public void EventsWithChildrenGetMarkersThatAreListedAndDeleted() throws Exception {
		EventDao EDao = (EventDao) DaoConfig.GetDao("WebReport", EventDao.class);
		Event Parent = new Event();
		Parent.setId(-1);
		Parent.setName("Bearing " + System.nanoTime());
		Parent.setCode("B" + System.nanoTime());
		// SaveEvent returns the new event's id. The child below links to it through ParentId, and
		// the unique code lets GetEventByCode find the parent again.
		int nParent = EDao.SaveEvent(Parent);
		Event Child = new Event();
		Child.setId(-1);
		Child.setParentId(nParent);
		Child.setName("Bearing acknowledged");
		int nChild = EDao.SaveEvent(Child);
		assertEquals(nParent, EDao.GetEventByCode(Parent.getCode()).getId());
		// S9 is expected to exist in the database before the test, with the name Sensor broken.
		assertEquals("Sensor broken", EDao.GetEventByCode("S9").getName());

		Event Found = null;
		// GetEvents with null gives a root whose child events include the new parent. The parent
		// must carry the child as its first child event.
		for (Event Evt : Com.GetEvents(null).getChildEvents())
			if (Evt.getId() == nParent)
				Found = Evt;
		assertEquals(nChild, Found.getChildEvents()[0].getId());

		int nNode = NewNode();
		Marker Mark = new Marker();
		Mark.setMarkerId(-1);
		Mark.setRefEvent(nChild);
		Mark.setXCoordinate(5000);
		Mark.setMkrComment("checked");
		// The marker sits at X 5000 on the child event. SaveMarker returns its id, which must be
		// the first data id GetMarkerTimeInfo lists for the node.
		int nMarker = Com.SaveMarker(nNode, Mark);
		assertTrue(nMarker > 0);
		assertEquals(nMarker, Com.GetMarkerTimeInfo(nNode, 0, 0).getDataIdForMeasTime()[0]);

		// the event list of the node, filtered by events, with each marker's event
		MeasPointInfo Job = new MeasPointInfo();
		Job.setNodeId(nNode);
		EventRequestInfo Request = new EventRequestInfo();
		Request.setJobs(new MeasPointInfo[] { Job });
		Request.setRequestRefEvent(true);
		Request.setMFilter(new MasterFilter());
		Request.getMFilter().setEventIds(new int[] { nChild });
		// With RequestRefEvent set, the marker comes back with its referenced event filled in.
		// Filtering by the parent's id then finds nothing and getJobs is null, so markers match on
		// the event's own id and not on its parent.
		Marker Listed = Com.GetEventMarkers(Request).getJobs()[0].getEventMarker()[0];
		assertEquals("checked", Listed.getMkrComment());
		assertEquals("Bearing acknowledged", Listed.getReferenceEvent().getName());
		Request.getMFilter().setEventIds(new int[] { nParent });
		assertNull(Com.GetEventMarkers(Request).getJobs());

		// markers outside the period stay, the others go
		assertEquals(1, Com.DeleteEventData(new int[] { nNode }, Period(6000, 7000)));
		assertNotNull(Com.GetMarkerTimeInfo(nNode, 0, 0));
		// 4000..6000 contains 5000, so the marker goes. With no marker times left, the node's time
		// info reads back as null.
		assertEquals(1, Com.DeleteEventData(new int[] { nNode }, Period(4000, 6000)));
		assertNull(Com.GetMarkerTimeInfo(nNode, 0, 0));

		// deleting the parent deletes the child with it
		assertEquals(1, EDao.DeleteEvent(nParent));
		assertNull(EDao.GetEvent(nChild));
		// Needed holds only the child's id as a key, so the request is limited to an event that no
		// longer exists. No child events are found.
		HashMap Needed = new HashMap();
		Needed.put(nChild, null);
		assertNull(Com.GetEvents(Needed).getChildEvents());
	}

	/** the alarm info of a job: one band of 90..110 Hz, its alarm at 2, warning at 1, pre-warning at 0.5 */
	private static AlarmInfo BandAlarm(int nJob) {
		AlarmBand Band = new AlarmBand();
		Band.setName("1x");
		Band.setCentreX(100);
		// Centre 100 with width 20 gives the 90..110 band, half the width on each side.
		Band.setBandWidth(20);
		Band.setIsXFixed(1);
		Band.setBandSrcType(1);
		Band.setOs1AlarmYCalc(2);
		Band.setOs1WarnYCalc(1);
		Band.setOs1PreWarnYCalc(0.5);
		AlarmGroup Group = new AlarmGroup();
		Group.setName("Bearing");
		Group.setBands(new AlarmBand[] { Band });
		AlarmInfo Info = new AlarmInfo();
		Info.setAlarmId(-1);
		Info.setRefJob(nJob);
		Info.setValidBands(1);
		Info.setAlarmGroups(new AlarmGroup[] { Group });
		return Info;
	}

	@Test
	public void AlarmCheckOfTheTreeGivesTheStatesOfTheSpectraAgainstTheBandLevels() throws Exception {
		int nJob = NewJob(1, 2);
		assertTrue(((AlarmInfoDao) DaoConfig.GetDao("WebReport", AlarmInfoDao.class)).SaveAlarmInfo(BandAlarm(nJob), null) > 0);
		MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
		// a warning, then an alarm
		for (int nTime = 1; nTime <= 2; nTime++) {
			float[] afSpectrum = new float[200];
			afSpectrum[100] = nTime * 1.5f;
			// The sixth Spectrum argument, 8000 + nTime, is the value's time, as the assertion on
			// 8001 below confirms.
			MeasValue Value = new Spectrum(1f, 0f, afSpectrum, 0, 0, 8000 + nTime, -1, false).GetMeasValue();
			Value.setRef_MeasJob(nJob);
			assertTrue(Dao.SaveMeasValue(Value));
		}
		// as the tree's reload does, so the check reads the alarm infos anew
		Dao.resetCache();

		// as AlarmCheck: the tree's jobs, all three levels shown
		MeasPointInfo Job = new MeasPointInfo();
		Job.setNodeId(nJob);
		AlarmRequestInfo Request = new AlarmRequestInfo();
		Request.setMFilter(new MasterFilter());
		Request.setMeasJobs(new MeasPointInfo[] { Job });
		Request.setShowAlarm(true);
		Request.setShowWarn(true);
		Request.setShowPreWarn(true);
		MeasPointInfo[] States = Com.CheckAlarms(Request);
		// the states of the filter's values, one bit each (warning 2, alarm 4), at the time of the first value with a state
		assertEquals(2 | 4, States[0].getAlarmState());
		// The combined state is 2 | 4 without the pre-warning bit 1, although 1.5 also exceeds
		// 0.5. Each value therefore adds only its highest level. The time reported is 8001, that
		// of the warning value, which is earlier than the alarm's 8002.
		assertEquals(8001, States[0].getMeasTimeOfAlarmState());
	}

	@Test
	public void AlarmLevelCalculationSetsTheBandsLevelsFromItsTrendTasksValuesAndMarksTheChange() throws Exception {
		// a spectrum job of a measurement setup, its band, and the band's trend task (tree type 6) with three band values
		int nSetup = (int) (System.nanoTime() % 1000000000);
		int nJob = NewJob(1, 2);
		// The new MEASSETUP row gets the nanoTime-based id. The job's JOBINFO row is then pointed
		// at it, so the job has a setup for the calculation to read.
		DataLayerFixture.Sql("INSERT INTO MEASSETUP (ID, SETUPNUMBER, NAME, ALIASNAME, MEASID, FILTERSPEEDCLASS, ENVELOPE, FMAX) VALUES (" + nSetup
			+ ", 0, 'Spectrum', 'Spectrum', 0, 0, 0, 1000)", "UPDATE JOBINFO SET REFSETTINGS = " + nSetup + " WHERE NODEID = " + nJob);
		AlarmInfoDao Alarms = (AlarmInfoDao) DaoConfig.GetDao("WebReport", AlarmInfoDao.class);
		// SaveAlarmInfo returns the alarm info's id. The band's own id is only known after reading
		// the info back, and the trend task needs both.
		int nAlarm = Alarms.SaveAlarmInfo(BandAlarm(nJob), null);
		MeasType SpectrumType = new MeasType();
		SpectrumType.setFilterType(1);
		int nBand = Alarms.GetAlarmInfos(nJob, false, SpectrumType)[0].getAlarmGroups()[0].getBands()[0].getId();
		TrendTaskNode Task = new TrendTaskNode();
		Task.setNodeId(-1);
		Task.setNodeName("1x");
		Task.setTreeNodeType(6);
		Task.setRefParent(nJob);
		Task.setRefPrevious(-1);
		// The trend task under the job refers to the saved alarm info, its band and the job's meas
		// type id. These are the links CalcAlarmLevels follows from the task back to the band.
		Task.setAlarmId(nAlarm);
		Task.setBandId(nBand);
		Task.setMeasTypeId(((JobInfoDao) DaoConfig.GetDao("WebReport", JobInfoDao.class)).GetJobInfos(nJob, true)[0]
			.getMeasType().getMeasId());
		int nTask = ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Task, true, false);
		MeasValueDao Values = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
		// TrendData turns the times 1000, 2000 and 3000 and the values 1, 2 and 3 into the task's
		// MeasValues. Worked numbers: the mean is 2, and the squared deviations 1, 0 and 1 divided
		// by n - 1 = 2 give a deviation of 1.
		for (MeasValue Value : new TrendData(new int[] { 1000, 2000, 3000 }, new float[] { 1f, 2f, 3f }, new double[3], new double[3],
				null, null).GetMeasValues(nTask, false))
			assertTrue(Values.SaveMeasValue(Value));

		// as the alarm bands' calculate: levels of the task's operating state 1 from the average and deviation of its values
		assertEquals(1, Com.CalcAlarmLevels(DataLayerFixture.AlarmLevelCalc(nTask)));

		// average 2, deviation 1: alarm 2 + 2 * 1, warning 2 + 1.5 * 1
		AlarmBand Band = Alarms.GetAlarmInfos(nJob, false, SpectrumType)[0].getAlarmGroups()[0].getBands()[0];
		// The results 4 and 3.5 replace the alarm level 2 and warning level 1 that BandAlarm set.
		// Only the levels of operating state 1 are checked.
		assertEquals(4, Band.getOs1AlarmYCalc(), 1e-4);
		assertEquals(3.5, Band.getOs1WarnYCalc(), 1e-4);
		// the change is marked on the job with the event "alarm levels changed"
		assertNotNull(Com.GetMarkerTimeInfo(nJob, 0, 0));
	}


	@Test
	public void AlarmStateOfASpectrumFollowsTheBandLevelsSavedForItsJob() throws Exception {
		int nNode = NewNode();
		// Here BandAlarm is attached to a plain node with no values, because the states are
		// computed in memory by SpecAlarm.
		AlarmInfo Info = BandAlarm(nNode);
		AlarmInfoDao Dao = (AlarmInfoDao) DaoConfig.GetDao("WebReport", AlarmInfoDao.class);
		assertTrue(Dao.SaveAlarmInfo(Info, null) > 0);

		MeasType SpectrumType = new MeasType();
		SpectrumType.setFilterType(1);
		// The info is read back with filter type 1. The saved band must keep centre 100.
		AlarmInfo Saved = Dao.GetAlarmInfos(nNode, false, SpectrumType)[0];
		assertEquals(100, Saved.getAlarmGroups()[0].getBands()[0].getCentreX(), 0);
		AlarmRequestInfo Request = new AlarmRequestInfo();
		Request.setShowAlarm(true);
		Request.setShowWarn(true);
		Request.setShowPreWarn(true);
		// 4 alarm, 2 warning, 1 pre-warning, 0 below: the peak in 90..110 Hz against the band's levels
		float[] afLevels = { 3f, 1.5f, 0.7f, 0.2f };
		int[] anStates = { 4, 2, 1, 0 };
		for (int n = 0; n < afLevels.length; n++) {
			float[] afSpectrum = new float[200];
			afSpectrum[100] = afLevels[n];
			afSpectrum[150] = 10f;
			Spectrum Spec = new Spectrum(1f, 0f, afSpectrum, 0, 0, 1000, 1, false);
			assertEquals(anStates[n], new SpecAlarm(Saved, Request).GetAlarmState(new Spectrum[] { Spec }, false));
		}
		// DeleteAlarmInfos returns 1 for the one info. Afterwards the read returns null rather
		// than an empty array.
		assertEquals(1, Dao.DeleteAlarmInfos(nNode));
		assertNull(Dao.GetAlarmInfos(nNode, false, SpectrumType));
	}

	@Test
	public void GraphOfASpectrumKeepsItsFrequencyMarkersAndShowsTheValuesWithTheJobsMarkers() throws Exception {
		int nJob = NewJob(1, 2);
		float[] afSpectrum = new float[200];
		afSpectrum[100] = 3f;
		// The spectrum is saved with delta 0.5, reference 1480 and time 9000. The read below
		// expects the delta and reference back unchanged and finds the value inside 8000..10000.
		MeasValue Value = new Spectrum(0.5f, 0f, afSpectrum, 1480, 0, 9000, -1, false).GetMeasValue();
		Value.setRef_MeasJob(nJob);
		assertTrue(((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).SaveMeasValue(Value));
		Marker Mark = new Marker();
		Mark.setMarkerId(-1);
		// The marker's event is looked up by code 12, which must already exist in the database.
		Mark.setRefEvent(((EventDao) DaoConfig.GetDao("WebReport", EventDao.class)).GetEventByCode("12").getId());
		Mark.setXCoordinate(9000);
		int nMarker = Com.SaveMarker(nJob, Mark);

		// a report template's graph of the job, one frequency marker of a bearing shown
		GraphFreqMarker Shown = new GraphFreqMarker();
		// Marker id 7 and sub-type 2 are checked after the template's save and reload. This shows
		// the graph's visible frequency markers survive the round trip.
		Shown.setMarkerId(7);
		Shown.setMarkerType(1);
		Shown.setSubType(2);
		GraphElement Graph = new GraphElement();
		Graph.setId(-1);
		Graph.setElementType(64);
		Graph.setSizeX(400);
		Graph.setSizeY(200);
		Graph.setVisibleFreqMarkers(new GraphFreqMarker[] { Shown });
		Template Templ = new Template();
		Templ.setId(-1);
		Templ.setName("Graph " + System.nanoTime());
		Templ.setGroups(new UserGroup[0]);
		Templ.setTemplateElements(new TemplateElement[] { Graph });
		// SaveTemplate returns the new id. GetTemplate reads it back, and the first element must
		// still be a GraphElement carrying the marker.
		int nTemplate = Com.SaveTemplate(Templ, true);
		GraphFreqMarker Kept = ((GraphElement) Com.GetTemplate(nTemplate, false).getTemplateElements()[0]).getVisibleFreqMarkers()[0];
		assertEquals(7, Kept.getMarkerId());
		assertEquals(2, Kept.getSubType());

		// the graph's request of its period: the spectrum with its speed, and the job's markers
		MeasType SpectrumType = new MeasType();
		SpectrumType.setFilterType(1);
		MeasPointInfo Point = new MeasPointInfo();
		Point.setNodeId(nJob);
		Point.setMeasType(SpectrumType);
		MeasValueInfo Props = new MeasValueInfo();
		Props.setFilter(Period(8000, 10000));
		Props.setMPoints(new MeasPointInfo[] { Point });
		// GraphInfos asks for the graph's extras, such as the reference value. NoUnitConvertion is
		// set, yet the existing comment below still allows for a unit change.
		Props.setGraphInfos(true);
		Props.setNoUnitConvertion(true);
		SpectrumValue Line = ((Spectra) Com.GetMeasValues(Props)[0].getData()).getSpectra()[0];
		// (in whatever unit the DAO's unit settings of its last request give, so only the shape is checked)
		assertTrue(Line.getSpectrum()[100] > 0);
		assertEquals(0f, Line.getSpectrum()[99] + Line.getSpectrum()[101], 0);
		assertEquals(0.5f, Line.getDeltaX(), 1e-6);
		assertEquals(1480, Line.getRefValue(), 0.01);
		// The marker at 9000 lies within 8000..10000, so it is listed for the graph's period.
		assertEquals(nMarker, Com.GetMarkerTimeInfo(nJob, 8000, 10000).getDataIdForMeasTime()[0]);
		// The template is removed again, and the call returns 1. The job, its value and its marker
		// stay in the database.
		assertEquals(1, Com.DeleteTemplate(nTemplate, true));
	}

	@Test
	public void TimeSignalIsReadBackAsTheBinaryExportRequestsIt() throws Exception {
		int nNode = NewJob(0);
		float[] afSignal = new float[256];
		// The 256 samples are sin(n / 8). For example, sample 12 is sin(1.5), about 0.9975.
		for (int n = 0; n < afSignal.length; n++)
			afSignal[n] = (float) Math.sin(n / 8.0);
		// The signal is saved with delta 0.5, time 7000 and reference 1480, matching the checks
		// below.
		MeasValue Value = new TimeSignal(0.5f, 0f, afSignal, 7000, 1480, 0, -1, false).GetMeasValue();
		Value.setRef_MeasJob(nNode);
		assertTrue(((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).SaveMeasValue(Value));

		// as BinaryExportDialog: the measurement times of the node, then the values of the one chosen
		MeasType SignalType = new MeasType();
		SignalType.setFilterType(2);
		// The node has only this one signal, so index 0 gives its time 7000 and its data id.
		MeasTimeInfo Times = Com.GetMeasTime(nNode, SignalType, 0, 0);
		assertEquals(7000, Times.getStartMeasTimes()[0]);
		TimeFilter TFilter = new TimeFilter();
		TFilter.setUseTimePeriod(true);
		// Unlike Period, this filter carries the start time and the data id of one chosen
		// measurement rather than an end time.
		TFilter.setTimePeriodType(7);
		TFilter.setStartTime(Times.getStartMeasTimes()[0]);
		TFilter.setRefDataId(Times.getDataIdForMeasTime()[0]);
		MasterFilter MFilter = new MasterFilter();
		MFilter.setTFilter(TFilter);
		MeasPointInfo Point = new MeasPointInfo();
		Point.setNodeId(nNode);
		Point.setMeasType(SignalType);
		MeasValueInfo Props = new MeasValueInfo();
		Props.setFilter(MFilter);
		Props.setMPoints(new MeasPointInfo[] { Point });
		Props.setNoUnitConvertion(true);
		TimeSignalValue Signal = ((TimeSignals) Com.GetMeasValues(Props)[0].getData()).getTimeSignals()[0];
		assertEquals(1480, Signal.getRefValue(), 0.01);
		assertEquals(0.5f, Signal.getDeltaX(), 1e-6);
		assertEquals(afSignal.length, Signal.getTimeSignal().length);
		// The 1e-3 tolerance allows the stored samples to differ slightly from the floats given.
		assertEquals(afSignal[12], Signal.getTimeSignal()[12], 1e-3);
	}

	@Test
	public void OperatingStatesOfATrainAreReadWithTheirJobsTypesAndReference() throws Exception {
		int nTrain = NewNode();
		int nMeasId = (int) (System.nanoTime() % 1000000000);
		// Raw SQL turns the new location node into a train. It changes the tree type, removes the
		// LOCATIONINFO row and inserts an AGGREGATINFO row. That row has NODEID, then 1 and 1 for
		// USEOPERATINGSTATE and OPERATINGSTATE, then 32 zeros for the remaining 32 columns.
		// String.repeat needs Java 11 or newer. A meas type with filter object 5 is also added for
		// the job.
		DataLayerFixture.Sql("UPDATE TREEINFO SET TREENODETYPE = 1 WHERE NODEID = " + nTrain, "DELETE FROM LOCATIONINFO WHERE NODEID = " + nTrain,
			"INSERT INTO AGGREGATINFO (NODEID, USEOPERATINGSTATE, OPERATINGSTATE, FOUNDATION, PRODLINE, ROLLERDIAMETER, RPMTASKREFID, "
				+ "DISABLEFORPERMDEVICE, RPMMEASUREPERTRAIN, DELAY1, DELAY2, DELAY3, REFTASKDELAYTIME, RESETDEVOPSTATE, TRIGGERONINTERVALL, "
				+ "TRIGGERONEVENT, INTERVALNO, INTERVALUNIT, IOPORTNO, IOEVENTDELAY, TRIGGERONOS1, TRIGGERONOS2, TRIGGERONOS3, DELAYOS1, "
				+ "DELAYOS2, DELAYOS3, REFOS1, REFOS2, REFOS3, LIMITREFOS1, LIMITREFOS2, LIMITREFOS3, CONTINUOUSLY, INTERVALSTARTTIME, "
				+ "INTERVALSTARTWEEKDAY) VALUES (" + nTrain + ", 1, 1" + ", 0".repeat(32) + ")",
			"INSERT INTO MEASTYPE (MEASID, FILTERTYPE, FILTEROBJECT, QUANTITY, DBSV) VALUES (" + nMeasId + ", 0, 5, 0, 0)");
		// The job hangs under a node of its own, not under the train. The link to the train comes
		// only from the state and the reference saved below.
		int nSpeed = NewJob(nMeasId);
		OperatingState State = new OperatingState();
		State.setTrainId(nTrain);
		State.setJobId(nSpeed);
		// Operating state OS1 of the train covers measured values 1000 to 1500 of this job.
		State.setOperatingState(OperatingState.OS1);
		State.setMeasValueFrom(1000);
		State.setMeasValueTo(1500);
		State.setStateEnabled(true);
		MPServer Reference = new MPServer();
		Reference.setMPId(nTrain);
		Reference.setJobId(nSpeed);
		// MainRef 1 makes this job the train's main reference, which GetTrainOSInfo must report as
		// MainRefId.
		Reference.setMainRef(1);
		OperatingStateDao Dao = (OperatingStateDao) DaoConfig.GetDao("WebReport", OperatingStateDao.class);
		// Each save returns the number of rows stored, one each here.
		assertEquals(1, Dao.SaveOperatingStatess(new OperatingState[] { State }));
		assertEquals(1, Dao.SaveMPServers(new MPServer[] { Reference }));

		// GetTrainOSInfo joins the AGGREGATINFO flag, the main reference and the states with their
		// meas types, whose filter object 5 is checked. It also gives per-job data keyed by job
		// id.
		TrainOSInfo Info = Com.GetTrainOSInfo(nTrain);
		assertTrue(Info.isUseOperatingState());
		assertEquals(nSpeed, Info.getMainRefId());
		// No master RPM id was set anywhere, so it reads 0.
		assertEquals(0, Info.getMasterRPMId());
		assertEquals(1500, Info.getOStates()[0].getMeasValueTo(), 0);
		assertEquals(5, Info.getOStates()[0].getType().getFilterObject());
		assertTrue(Info.getOSJobData().containsKey(nSpeed));
		assertTrue(Dao.GetOSJobs().contains(nSpeed));
	}

	/** a file as InterMacFile reads the on-line devices' DSP files: stamp, FFT points (0: a time signal), sample time, the
	 * module in the second description, the measurement point's id as the channel's name, then the values */
	private static byte[] DspFile(String szStamp, int nMPId, int nModule, int nFFTPoints, float fSampleTime, float[] afValues) {
		// The buffer holds 248 header bytes, then 20 bytes for the channel's name and unit, then 4
		// bytes per float, all little-endian.
		ByteBuffer File = ByteBuffer.allocate(248 + 20 + 4 * afValues.length).order(ByteOrder.LITTLE_ENDIAN);
		// The stamp fills from offset 0. The FFT points, sample time and the short 1 are then put
		// by absolute index at 60, 62 and 66, so they do not move the position.
		File.put(szStamp.getBytes());
		File.putShort(60, (short) nFFTPoints).putFloat(62, fSampleTime).putShort(66, (short) 1);
		File.position(68);
		// The module text starts at offset 68.
		File.put(("Module:" + nModule).getBytes());
		File.position(248);
		// The name is written at 248 and the unit at 258, each inside its 10-byte field.
		File.put(Integer.toString(nMPId).getBytes());
		File.position(258);
		File.put("mm/s".getBytes());
		File.position(268);
		// The values start at 268, directly after the unit field.
		for (float fValue : afValues)
			File.putFloat(fValue);
		return File.array();
	}

	/** a saved device of a new external device type */
	private Device NewExternalDevice() throws Exception {
		DeviceType Type = new DeviceType();
		Type.setDeviceTypeId(-1);
		Type.setName("Import " + System.nanoTime());
		Type.setExternal(true);
		Device Dev = new Device();
		Dev.setDeviceId(-1);
		Dev.setAliasName("Node " + System.nanoTime());
		// The device type is saved first, so that its returned id can be the device's reference.
		// The device id returned by SaveDevice is written back so that callers see the saved id.
		Dev.setRefTypeId(Com.SaveDeviceType(Type));
		Dev.setDeviceId(Com.SaveDevice(Dev));
		return Dev;
	}

	@Test
	public void DeviceDataImportPutsATrendASpectrumAndATimeSignalIntoTheirJobsBehindTheOnlineLicenceCheck() throws Exception {
		Device Dev = NewExternalDevice();
		int nDevice = Dev.getDeviceId();
		int nTrend = NewJob(0, 5);
		int nSpectrum = NewJob(1, 2);
		int nSignal = NewJob(2, 2);
		// The ISL named VIB_1 maps to the trend job.
		OnlineRef Isl = new OnlineRef();
		Isl.setDeviceId(nDevice);
		Isl.setOMTId(nTrend);
		Isl.setIslName("VIB_1");
		// MP 17 on module 4 maps to the spectrum job, and MP 18 on the same module to the signal
		// job. These match the ids and modules written into the two DSP files below.
		OnlineSignalRef Signal = new OnlineSignalRef();
		Signal.setDeviceId(nDevice);
		Signal.setOMTId(nSpectrum);
		Signal.setMPId(17);
		Signal.setModuleNo(4);
		Signal.setSignalType(2);
		OnlineSignalRef TimeSignal = new OnlineSignalRef();
		TimeSignal.setDeviceId(nDevice);
		TimeSignal.setOMTId(nSignal);
		TimeSignal.setMPId(18);
		TimeSignal.setModuleNo(4);
		TimeSignal.setSignalType(3);
		OnlineRefDao Refs = (OnlineRefDao) DaoConfig.GetDao("WebReport", OnlineRefDao.class);
		// The returns count the references stored for the device: one ISL and two signal
		// references.
		assertEquals(1, Refs.SaveOnlineReferences(nDevice, new OnlineRef[] { Isl }));
		assertEquals(1, Refs.SaveOnlineSignalReferences(nDevice, new OnlineSignalRef[] { Signal, TimeSignal }));

		// the device's files: a trend of three values of the ISL, a spectrum of 256 lines with its peak at 100 Hz, a time signal
		File Dir = Files.createTempDirectory("import").toFile();
		// The start is in milliseconds, and the three trend points are 60000 ms apart.
		long lStart = 1300000000000L;
		InterMacFile Trend = new InterMacFile(new long[] { lStart, lStart + 60000, lStart + 120000 }, new float[] { 1.5f, 2.5f, 3.5f },
			new Identity("VIB_1", "mm/s"), "Trend");
		assertTrue(Trend.SaveChannel(new File(Dir, "trend.00y"), 100, 0));
		float[] afLines = new float[256];
		afLines[100] = 3f;
		// 512 FFT points correspond to the 256 lines written. The signal file's stamp is one
		// minute after the spectrum's, which the times checked below reflect.
		Files.write(new File(Dir, "spec.sdf").toPath(), DspFile("03/13/11 08:00:00", 17, 4, 512, 1f / 512, afLines));
		Files.write(new File(Dir, "signal.sdf").toPath(), DspFile("03/13/11 08:01:00", 18, 4, 0, 0.001f, new float[] { 1f, -1f, 0.5f, 0f }));

		DataImportInfo Info = new DataImportInfo();
		Info.setDeviceId(nDevice);
		Info.setImportType(1);
		Info.setImportDir(Dir.getPath());
		Info.setSaveDB(true);
		Info.setDbContext(WebReport);
		// Without the on-line licence the call returns null, and all three files stay in the
		// directory.
		assertNull("imported without the on-line standard licence", Com.ImportMeasData(Info));
		assertEquals(3, Dir.list().length);
		// as the srvcom call does once the licence is there
		DataImportResult Result = new DataImportHandler(((DeviceDao) DaoConfig.GetDao("WebReport", DeviceDao.class)).GetDeviceType(
			Dev.getRefTypeId()), ((DeviceDao) DaoConfig.GetDao("WebReport", DeviceDao.class)).GetDeviceInfos(nDevice), Info).ProcessImport();
		// ProcessImport runs with the device's type, its infos and the same settings. After it, no
		// general error may be reported and the directory must be empty.
		assertFalse(Result.isGeneralErr());
		assertEquals("imported files are deleted", 0, Dir.list().length);

		MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
		// There are three trend values from VIB_1, one spectrum, and the signal 60 s after the
		// spectrum, matching the one-minute gap between the stamps.
		assertEquals(3, Dao.GetMeasValues(nTrend, 0, 0).length);
		MeasValue[] SpecValues = Dao.GetMeasValues(nSpectrum, 0, 0);
		assertEquals(1, SpecValues.length);
		assertEquals(SpecValues[0].getMeasTime() + 60, Dao.GetMeasValues(nSignal, 0, 0)[0].getMeasTime());
		// The spectrum's import also records a data history entry whose start is the spectrum's
		// time.
		assertEquals(SpecValues[0].getMeasTime(), ((DataHistoryDao) DaoConfig.GetDao("WebReport", DataHistoryDao.class)).GetDataHistory(
			nSpectrum)[0].getMeasStartTime());
	}

	/** an off-line import with the zip backup alone, whose zip cannot be written: the files stay for the next run */
	@Test
	public void ImportedFilesStayWhenTheirZipBackupFails() throws Exception {
		Device Dev = NewExternalDevice();
		int nDevice = Dev.getDeviceId();
		File Dir = Files.createTempDirectory("import").toFile();
		// Only the file's presence matters here. The assertion concerns the file and never reads
		// any imported values.
		Files.write(new File(Dir, "trend.00y").toPath(), new byte[] { 1, 2, 3 });

		DataImportInfo Info = new DataImportInfo();
		Info.setDeviceId(nDevice);
		Info.setImportType(1);
		Info.setImportDir(Dir.getPath());
		Info.setBackupZip(true);
		// a file where the backup directory should be, so the zip cannot be written
		Info.setBackupDir(File.createTempFile("backup", ".dir").getPath());
		// SaveDB is not set, unlike the previous import.
		Info.setDbContext(WebReport);
		DeviceDao Devices = (DeviceDao) DaoConfig.GetDao("WebReport", DeviceDao.class);
		// The import's result is not inspected. Only the directory's contents are checked
		// afterwards.
		new DataImportHandler(Devices.GetDeviceType(Dev.getRefTypeId()), Devices.GetDeviceInfos(nDevice), Info).ProcessImport();
		assertEquals("the files are deleted without a backup", 1, Dir.list().length);
	}
}
