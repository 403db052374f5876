/*
 * Writes an indented compliance report to a temporary UTF-8 file and parses it with
 * ComplianceReportXMLParser, which takes the file's path. The test checks that the whitespace
 * between elements does not cost any tasks. Both innermost nodes must appear in the task map,
 * keyed by their database_id as Integer. Each task carries the name of its enclosing machine node,
 * and the route name comes from the root's attribute.
 */
package pritenix.webomt.client.report.compliant;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;

public class ComplianceReportXMLParserTest
{
	/**
	 * An uploaded compliance report written with line breaks and indentation: location, machine,
	 * point and two tasks under the point
	 */
	private static final String REPORT =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
		"<route route_name=\"Route 1\">\n" +
		"  <node database_type=\"0\" database_id=\"10\" database_name=\"Plant\" database_user_id=\"P\">\n" +
		"    <node database_type=\"2\" database_id=\"20\" database_name=\"Pump\" database_user_id=\"M\">\n" +
		"      <node database_type=\"3\" database_id=\"30\" database_name=\"Bearing\" database_user_id=\"B\">\n" +
		"        <node database_type=\"5\" database_id=\"41\" database_name=\"Velocity\" meas_status=\"4\"/>\n" +
		"        <node database_type=\"5\" database_id=\"42\" database_name=\"Envelope\" meas_status=\"4\"/>\n" +
		"      </node>\n" +
		"    </node>\n" +
		"  </node>\n" +
		"</route>\n";

	@Test
	public void indentedReportYieldsAllTasks() throws Exception
	{
		// The stream is closed before the parser opens the file, so all bytes are on disk when it
		// reads. The temporary file is left behind after the run.
		File XmlFile = File.createTempFile("compliance", ".xml");
		FileOutputStream Out = new FileOutputStream(XmlFile);
		Out.write(REPORT.getBytes("UTF-8"));
		Out.close();

		ComplianceReportXMLParser Parser = new ComplianceReportXMLParser(XmlFile.getAbsolutePath());
		Map Tasks = Parser.getTaskMap();

		assertEquals(2, Tasks.size());
		// Task 41 sits two levels below the node named Pump, so the machine name is taken from an
		// ancestor node and not from the task's own node.
		assertEquals("Pump", ((TaskInfo) Tasks.get(Integer.valueOf(41))).getMachine_name());
		assertEquals("Route 1", Parser.getSzRouteName());
	}
}
