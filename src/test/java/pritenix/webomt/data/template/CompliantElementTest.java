/*
 * Checks that a CompliantElement written to XML and read back through the JiBX binding factory
 * keeps its three report column lists in their own fields. A second test reads hand-written XML in
 * which a report column follows the element name and must land in the first list.
 */
package pritenix.webomt.data.template;

import static org.junit.Assert.assertEquals;

import com.pritenix.data.editor.JiBX_conf_bindFactory;

import java.io.StringReader;
import java.io.StringWriter;

import org.jibx.runtime.IMarshallingContext;
import org.junit.Test;

public class CompliantElementTest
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
	 * Unmarshals the XML with the binding factory and casts the root to CompliantElement.
	 */
	private static CompliantElement Read(String szXml) throws Exception
	{
		return (CompliantElement)JiBX_conf_bindFactory.getInstance().createUnmarshallingContext()
			.unmarshalDocument(new StringReader(szXml), null);
	}

	@Test
	public void eachColumnListIsReadBackIntoItsOwnField() throws Exception
	{
		CompliantElement Compliant = new CompliantElement();
		Compliant.setLastMonitoredEquiCols(Columns(1, 2));
		Compliant.setMissedCols(Columns(3));
		Compliant.setMeasuredCols(Columns(4, 5, 6));
		// Lists of lengths 2, 1 and 3 show after reading whether any list was merged into or
		// swapped with another.
		IMarshallingContext Ctx = JiBX_conf_bindFactory.getInstance().createMarshallingContext();
		StringWriter Xml = new StringWriter();
		Ctx.setOutput(Xml);
		Ctx.marshalDocument(Compliant);

		CompliantElement Read = Read(Xml.toString());
		assertEquals(2, Read.getLastMonitoredEquiCols().length);
		assertEquals(3, Read.getMissedCols()[0].getColumnType());
		assertEquals(3, Read.getMeasuredCols().length);
	}

	@Test
	public void ownChildrenAfterTheElementNameAreRead() throws Exception
	{
		// Only the element name and one report column are given; the column is expected in the
		// last-monitored-equipment list.
		CompliantElement Read = Read("<compliant-element xmlns=\"http://pritenix.com/soap2\"><element-name>C</element-name>"
			+ "<report-column column-type=\"7\"/></compliant-element>");
		assertEquals("C", Read.getElementName());
		assertEquals(7, Read.getLastMonitoredEquiCols()[0].getColumnType());
	}
}
