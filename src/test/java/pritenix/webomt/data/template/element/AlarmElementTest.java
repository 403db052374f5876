/*
 * Checks that an AlarmElement survives writing to XML and reading back through the JiBX binding
 * factory. The Write and Read helpers are used by each test: one round trip must keep the three
 * report column lists apart, two round trips must keep the statistics flag, and hand-written XML
 * with a report column after the element name must fill the equipment status list.
 */
package pritenix.webomt.data.template.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritenix.data.editor.JiBX_conf_bindFactory;

import java.io.StringReader;
import java.io.StringWriter;

import org.jibx.runtime.IMarshallingContext;
import org.junit.Test;

import pritenix.webomt.data.template.ReportColumn;

public class AlarmElementTest
{
	/**
	 * Builds one ReportColumn per given type, in order, so each list can be told apart by its
	 * length and types.
	 */
	private static ReportColumn[] Columns(int... anTypes)
	{
		ReportColumn[] Columns = new ReportColumn[anTypes.length];
		for (int nColumn = 0; nColumn < anTypes.length; nColumn++)
		{
			Columns[nColumn] = new ReportColumn();
			Columns[nColumn].setColumnType(anTypes[nColumn]);
		}
		return Columns;
	}

	/**
	 * Marshals the element into a string through a fresh marshalling context.
	 */
	private static String Write(AlarmElement Alarm) throws Exception
	{
		IMarshallingContext Ctx = JiBX_conf_bindFactory.getInstance().createMarshallingContext();
		StringWriter Xml = new StringWriter();
		Ctx.setOutput(Xml);
		Ctx.marshalDocument(Alarm);
		return Xml.toString();
	}

	/**
	 * Unmarshals the XML with the binding factory and casts the root to AlarmElement.
	 */
	private static AlarmElement Read(String szXml) throws Exception
	{
		return (AlarmElement)JiBX_conf_bindFactory.getInstance().createUnmarshallingContext()
			.unmarshalDocument(new StringReader(szXml), null);
	}

	@Test
	public void eachColumnListIsReadBackIntoItsOwnField() throws Exception
	{
		AlarmElement Alarm = new AlarmElement();
		// Lists of lengths 2, 1 and 3 show after reading whether any list was merged into or
		// swapped with another.
		Alarm.setEquipStatusCols(Columns(1, 2));
		Alarm.setMeasDeviationCols(Columns(3));
		Alarm.setAlarmStatisticCols(Columns(4, 5, 6));

		AlarmElement Read = Read(Write(Alarm));
		assertEquals(2, Read.getEquipStatusCols().length);
		assertEquals(3, Read.getMeasDeviationCols()[0].getColumnType());
		assertEquals(3, Read.getAlarmStatisticCols().length);
	}

	@Test
	public void statisticsSurviveASecondWriteAndRead() throws Exception
	{
		AlarmElement Alarm = new AlarmElement();
		Alarm.setShowStatistics(true);
		// Two write and read rounds check that the flag read back is written out again, not only
		// read once.
		assertTrue(Read(Write(Read(Write(Alarm)))).isShowStatistics());
	}

	@Test
	public void ownChildrenAfterTheElementNameAreRead() throws Exception
	{
		// Only the element name and one report column are given; the column is expected in the
		// equipment status list.
		AlarmElement Read = Read("<alarm-element xmlns=\"http://pritenix.com/soap2\"><element-name>A</element-name>"
			+ "<report-column column-type=\"7\"/></alarm-element>");
		assertEquals("A", Read.getElementName());
		assertEquals(7, Read.getEquipStatusCols()[0].getColumnType());
	}
}
