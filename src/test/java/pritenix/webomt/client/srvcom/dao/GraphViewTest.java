/*
 * Builds a spectrum job in the live database, loads the client tree, selects the job and lets
 * ReportPanelBuilder fill the graph view template. It then checks the spectrum and frequency
 * markers the GraphElement carries and the layout of the problem report's graph. Data flows from
 * the DAOs (type, setup, nodes, frequency set, value, import history) into the loaded tree, from
 * the selected tree positions into the builder, and from there into the elements read back. The
 * tree selection and Main.MainLogger are static client state, so both are set before templates are
 * fetched and built.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Field;

import org.apache.commons.logging.LogFactory;
import org.junit.AfterClass;
import org.junit.Test;

import pritenix.prorep.formats.TimeFormat;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.ReportPanelBuilder;
import pritenix.webomt.client.report.ReportTemplateGraphElement;
import pritenix.webomt.client.report.ReportTemplateTextElement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.template.TreePosition;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.job.DataHistory;

/**
 * The graph view of the client's tree (ControlFrame's double click on a job) on the database WebReport of
 * scripts/db-setup.sh: the graph view template that the log-in imported from _WebReportInit_, filled as
 * ReportGenerator fills it with the selected job of the tree (the graph's frequency markers as its diagram sets them),
 * and the standard problem report's graph on that job.
 */
public class GraphViewTest {

	/** the graph's diagram has switched ProRep's TimeFormat to the locale's medium times for the whole JVM: back to
	 * HH:MM:SS for the tests after this one, which write MAC19 files */
	@AfterClass
	public static void FixedTimeFormat() throws Exception {
		// The field is private and static, so reflection opens it and sets it with a null target.
		Field Medium = TimeFormat.class.getDeclaredField("bUseMediumDateFormat");
		Medium.setAccessible(true);
		Medium.set(null, false);
	}

	@Test
	public void GraphViewOfASelectedJobShowsItsSpectrumWithTheMachinesFrequencyMarkers() throws Exception {
		// The factory comes from the config folder laid out as Main does it, and the log-in must
		// follow before the DAOs and services below are used.
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");

		// a spectrum job with its setup on an MP of a machine with a frequency set, and the spectrum of its last import
		MeasType SpectrumType = new MeasType();
		SpectrumType.setFilterType(1);
		SpectrumType.setFilterObject(2);
		SpectrumType.setQuantity(1);
		MeasSetup Setup = new MeasSetup();
		Setup.setId(-1);
		// A setup number of up to five digits, unlikely to clash with another run's.
		Setup.setSetupNumber((int) (System.nanoTime() % 100000));
		Setup.setName("Spectrum");
		Setup.setMeasId(((MeasTypeDao) DaoConfig.GetDao("WebReport", MeasTypeDao.class)).SaveMeasType(SpectrumType));
		JobNode Job = new JobNode();
		// The saved setup's id becomes the job's settings reference; the job also takes the type's
		// meas id.
		Job.setRefSettings(((MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class)).SaveMeasSetup(Setup));
		Job.setRefMeasId(Setup.getMeasId());
		// Location, machine, MP and job are saved top down; each save returns the id the next
		// level takes as its parent.
		int nMachine = DataLayerFixture.SaveNode(new MachineNode(), 2, "Fan", DataLayerFixture.SaveNode(new LocationNode(), 0, "Plant " + System.nanoTime(), 1));
		int nJob = DataLayerFixture.SaveNode(Job, 5, "Spectrum", DataLayerFixture.SaveNode(new MPNode(), 3, "MP 1", nMachine));
		FreqSet Set = new FreqSet();
		Set.setId(-1);
		Set.setName("Mains " + System.nanoTime());
		Frequency Mains = new Frequency();
		Mains.setName("Mains");
		Mains.setValue(50);
		Set.setFrequencies(new Frequency[] { Mains });
		FreqSetDao Sets = (FreqSetDao) DaoConfig.GetDao("WebReport", FreqSetDao.class);
		// The set is saved first for its id, then attached to the machine, where the graph finds
		// its markers.
		Sets.AddFreqSet(nMachine, Sets.SaveFreqSet(Set), true, true);
		// Measurement time ten minutes before now, in seconds.
		int nTime = (int) (System.currentTimeMillis() / 1000) - 600;
		float[] afLines = new float[400];
		// One nonzero line among 400 zeros, so the checks below can tell whether the lines arrive
		// unshifted.
		afLines[100] = 3f;
		// The fourth argument, 1480, is the value the marker check expects back as the graph's
		// speed.
		MeasValue Value = new Spectrum(0.5f, 0f, afLines, 1480, 0, nTime, -1, false).GetMeasValue();
		Value.setRef_MeasJob(nJob);
		// The value is tied to the job before saving; without a stored value the graph would have
		// no spectrum to show.
		assertTrue(((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).SaveMeasValue(Value));
		DataHistory Import = new DataHistory();
		Import.setDataHistId(-1);
		Import.setJobId(nJob);
		Import.setOmniImportTime(nTime);
		Import.setMeasStartTime(nTime);
		Import.setMeasFinishTime(nTime);
		((DataHistoryDao) DaoConfig.GetDao("WebReport", DataHistoryDao.class)).SaveDataHistory(Import, true);

		// the tree as SiteTreeLoader loads it, the job selected
		DataLayerFixture.LoadTree(1);
		// The selection is static state that GetCurrentTreePositions reads back below.
		OMTTreeProvider.SetSelectedTreeNodes(new int[] { nJob });

		// ControlFrame's AC_GRAPH_VIEW_POPUP (in the client's log the Main sets): the graph view template, as
		// ReportGenerator builds its report on the selected tree positions
		Main.MainLogger = LogFactory.getLog("omt");
		// Fetching the template relies on the logger set just above.
		Template GraphView = ComFactory.MakeReportSrvCom().GetGraphViewTemplate();
		assertEquals(9, GraphView.getTemplateType());
		TreePosition[] Selected = OMTTreeProvider.GetCurrentTreePositions();
		// The flag is set on the position before the builder takes it.
		Selected[0].SetSpectrumWithTrends(true);
		ReportPanelBuilder Builder = new ReportPanelBuilder(new Dimension(600, 800), GraphView, Selected, null, null);
		Builder.SetPipe(Selected);
		// BuildPanels fills the pages from the pipe set just before it; the page count is read
		// only afterwards.
		Builder.BuildPanels(4, null);
		assertEquals("the report has the graph's page", 1, Builder.GetPageCount());
		// The graph is the first element of the first page.
		GraphElement Graph = (GraphElement) Builder.GetReportPageContext(0).get(0);
		MeasPointInfo Shown = Graph.getMeasPointInfo()[0];
		assertEquals(nJob, Shown.getNodeId());
		SpectrumValue Line = ((Spectra) Shown.getData()).getSpectra()[0];
		assertTrue(Line.getSpectrum()[100] > 0);
		assertEquals(0f, Line.getSpectrum()[99], 0);
		// the graph's frequency markers: the machine's set, at the spectrum's speed
		assertEquals(Set.getName(), Graph.getFreqMarkerInfo().getFreqMarkers()[0].getName());
		assertEquals(1480, Graph.getFreqMarkerInfo().getSpeed(), 0.01);

		// the standard-report wizard's problem report on the same job (the template its list imports from
		// _WebReportInit_): its graph laid out over the page's width, not the warning of a graph below 190 px
		ReportSrvCom Com = ComFactory.MakeReportSrvCom();
		// The first template info of kind 6 in English is the problem report; it is then fetched
		// in full by its id.
		Template Problem = Com.GetTemplate(Com.GetTemplateInfos(6, "en")[0].getId(), true);
		Builder = new ReportPanelBuilder(new Dimension(600, 800), Problem, Selected, null, null);
		Builder.SetPipe(Selected);
		Builder.BuildPanels(4, null);
		Component Drawn = null, Text = null;
		// The loop keeps the last graph and the last text element of the first page; if no graph
		// is found, Drawn stays null and the check below throws.
		for (Component Element : Builder.GetReportPanel(0, false).getComponents())
			if (Element instanceof ReportTemplateGraphElement)
				Drawn = Element;
			else if (Element instanceof ReportTemplateTextElement)
				Text = Element;
		assertTrue(Drawn.getWidth() >= 190 && Drawn.getHeight() >= 190);
		// and the empty text that the wizard's image page lays out with them, below the graph
		assertTrue(Text != null && Text.getY() >= Drawn.getY() + Drawn.getHeight());
	}
}
