/*
 * Logs in once the way the application's main does, takes a ReportSrvCom from the factory the
 * config setup returns, and checks that alarm-list report columns travel with a template through
 * save, open and delete. One test builds a new template around a single alarm element; the other
 * edits the first standard template the wizard lists and saves it back under its own id. Column
 * sets are kept per result style: only the sets that were given come back, and the others read as
 * null.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.user.UserGroup;

/**
 * The report columns of a template's alarm list (element type 66), as its column dialogs set them per result style,
 * saved with the template, read back when it is opened and deleted with it, through the client's DaoReportSrvCom
 * (the template saved with bBasic true, the path behind the demo mode's -10011).
 */
public class ReportColumnsSrvComTest {

	/**
	 * Held as the ReportSrvCom interface, so calls go through whatever implementation the factory
	 * makes.
	 */
	private static ReportSrvCom Com;

	@BeforeClass
	public static void LogIn() throws Exception {
		// The factory comes from laying the config folder, and the login runs before the service
		// is made from it.
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		Com = ComFactory.MakeReportSrvCom();
	}

	/**
	 * Example: Columns(1, 2, 3) gives three visible columns numbered 0, 1 and 2 with types 1, 2
	 * and 3.
	 */
	private static ReportColumn[] Columns(int... anTypes) {
		ReportColumn[] Columns = new ReportColumn[anTypes.length];
		for (int nColumn = 0; nColumn < anTypes.length; nColumn++) {
			Columns[nColumn] = new ReportColumn();
			Columns[nColumn].setColumnNo(nColumn);
			Columns[nColumn].setColumnType(anTypes[nColumn]);
			Columns[nColumn].setVisible(true);
		}
		return Columns;
	}

	@Test
	public void AlarmListColumnsAreSavedWithTheTemplateOpenedAndDeleted() throws Exception {
		AlarmElement Alarm = new AlarmElement();
		Alarm.setId(-1);
		Alarm.setElementType(66);
		Alarm.setSizeX(400);
		Alarm.setSizeY(200);
		Alarm.setEquipStatusCols(Columns(1, 2, 3));
		Alarm.setMeasDeviationCols(Columns(4));
		Template Templ = new Template();
		Templ.setId(-1);
		Templ.setName("Alarm list " + System.nanoTime());
		Templ.setGroups(new UserGroup[0]);
		Templ.setTemplateElements(new TemplateElement[] { Alarm });
		// A positive return is the new template's id.
		int nId = Com.SaveTemplate(Templ, true);
		assertTrue(nId > 0);

		// The element comes back as an AlarmElement at index 0, so the read keeps both the
		// element's class and its position.
		AlarmElement Opened = (AlarmElement) Com.GetTemplate(nId, false).getTemplateElements()[0];
		assertEquals(3, Opened.getEquipStatusCols().length);
		assertEquals(3, Opened.getEquipStatusCols()[2].getColumnType());
		assertEquals(4, Opened.getMeasDeviationCols()[0].getColumnType());
		// Alarm spectrum columns were never set, so none are stored for that style and the getter
		// reads null.
		assertNull(Opened.getAlarmSpectrumCols());

		// Deleting the template takes its columns with it, and a later read returns null.
		assertEquals(1, Com.DeleteTemplate(nId, false));
		assertNull(Com.GetTemplate(nId, false));
	}

	/** The standard-report wizard's alarm status report: the alarm list its template brings from _WebReportInit_, with
	 * columns set as the editor's column dialog sets them (the wizard's last page has that tab disabled), saved with the
	 * template as the wizard's Finish saves it (MiniWizardController.SaveTemplate). */
	@Test
	public void WizardSavesTheColumnsOfTheStandardTemplatesAlarmList() throws Exception {
		// The first template listed for 2 and "en" is opened with true and used as the standard
		// alarm status template.
		Template Standard = Com.GetTemplate(Com.GetTemplateInfos(2, "en")[0].getId(), true);
		AlarmElement Alarm = (AlarmElement) Standard.getTemplateElements()[0];
		// The standard alarm list comes with result style 3; only its equipment status columns are
		// replaced, with types 2 and 1 in that order.
		assertEquals(3, Alarm.getResultStyle());
		Alarm.setEquipStatusCols(Columns(2, 1));
		// Saving an existing template returns the id it already has instead of making a new one.
		assertEquals(Standard.getId(), Com.SaveTemplate(Standard, true));
		ReportColumn[] Read = ((AlarmElement) Com.GetTemplate(Standard.getId(), true).getTemplateElements()[0]).getEquipStatusCols();
		assertEquals(2, Read.length);
		// The first column read back is type 2, so the columns keep the order in which they were
		// given.
		assertEquals(2, Read[0].getColumnType());
	}
}
