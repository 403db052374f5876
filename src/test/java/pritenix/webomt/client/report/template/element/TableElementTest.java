/*
 * Unmarshals table, text and image elements from XML through the JiBX binding factory and checks
 * that the children placed after element-name end up in the objects' fields. Each read builds a
 * fresh unmarshalling context and parses a complete document from a string.
 */
package pritenix.webomt.client.report.template.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pritenix.data.editor.JiBX_conf_bindFactory;

import java.io.StringReader;

import org.junit.Test;

public class TableElementTest
{
	@Test
	public void tableChildrenAfterTheElementNameAreRead() throws Exception
	{
		String szXml = "<table-element xmlns=\"http://pritenix.com/soap2\"><element-name>T</element-name>"
			+ "<table-display-settings/><meas-values><row><value>a</value></row></meas-values></table-element>";
		// The root element's name and namespace select the bound class, which the cast then
		// expects.
		TableElement Table = (TableElement)JiBX_conf_bindFactory.getInstance().createUnmarshallingContext()
			.unmarshalDocument(new StringReader(szXml), null);
		assertEquals("T", Table.getElementName());
		assertNotNull(Table.getDSettings());
		// One row holding one value gives a one-by-one array, so [0][0] is "a"; the empty display
		// settings element must still give an object.
		assertEquals("a", Table.getMeasValues()[0][0]);
	}

	@Test
	public void textAndImageChildrenAfterTheElementNameAreRead() throws Exception
	{
		TextElement Text = (TextElement)JiBX_conf_bindFactory.getInstance().createUnmarshallingContext()
			.unmarshalDocument(new StringReader("<text-element xmlns=\"http://pritenix.com/soap2\">"
				+ "<element-name>T</element-name><editor-text/></text-element>"), null);
		// The empty editor-text and editor-image children must give objects, not null.
		assertNotNull(Text.getEditorTxt());
		ImageElement Image = (ImageElement)JiBX_conf_bindFactory.getInstance().createUnmarshallingContext()
			.unmarshalDocument(new StringReader("<image-element xmlns=\"http://pritenix.com/soap2\">"
				+ "<element-name>I</element-name><editor-image/></image-element>"), null);
		assertNotNull(Image.getEditorImg());
	}
}
