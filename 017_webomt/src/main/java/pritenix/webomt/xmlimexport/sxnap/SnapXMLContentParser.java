package pritenix.webomt.xmlimexport.sxnap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * XML parser class which can parse snap XML content.
 * <p/>
 */
public class SnapXMLContentParser
{
	// Static definition of all elements
	private static final String ROOT_ELEMENT = "s2nap_data";
	private static final String ROOT_ELEMENT_ATT_SERNO = "serial_no";

	private static final String SCALAR_ELEMENT = "scalar";
	private static final String SCALAR_ELEMENT_ATT_TIMESTAMP = "timestamp";
	private static final String SCALAR_ELEMENT_ATT_CHANNEL = "chan_id";

	private static final String WAVEFORM_ELEMENT = "waveform";
	private static final String WAVEFORM_ELEMENT_ATT_TIMESTAMP = "timestamp";
	private static final String WAVEFORM_ELEMENT_ATT_CHANNEL = "chan_id";
	private static final String WAVEFORM_ELEMENT_ATT_SAMPLERATE = "sample_rate";

	/**
	 * Reads the XML content and puts it into the snap data objects
	 * @return The snap data that was read from the content
	 */
	public static SnapData GetXMLContentSettings(String szXMLContent)
	{
		// Check the parameter
		if(szXMLContent == null)
		{
			// Only null is rejected here. An empty or malformed string reaches the builder and
			// fails there as an IllegalStateException.
			throw new IllegalArgumentException("SnapXMLContentParser.GetXMLContentSettings " +
			                                   "Invalid XML content parameter!");
		}

		// Create the new settings object
		SnapData Settings = new SnapData();

		// Read the content and fill the object
		ParseXMLContent(szXMLContent, Settings, false, null);

		// Return settings
		return Settings;
	}

	/**
	 * Reads the XML content of the file and puts it into the snap data objects
	 * @return The snap data that was read from the file
	 */
	public static SnapData GetXMLContentSettings(File XMLContent)
	{
		// Check the parameter
		if(XMLContent == null || !XMLContent.isFile() || !XMLContent.exists())
		{
			// Directories and missing paths are rejected before any read.
			throw new IllegalArgumentException("SnapXMLContentParser.GetXMLContentSettings " +
			                                   "Invalid XML content parameter!");
		}

		String szXMLFile = null;
		FileInputStream InFile = null;

		// Try to load the string content from the file
		try
		{
			InFile = new FileInputStream(XMLContent);
			// The array is sized by available() and filled by one read. The bytes are decoded with
			// the platform default charset.
			byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			szXMLFile = new String(abyData);
		}
		catch(Exception Exc)
		{
			// Any read failure is reported as the same IllegalArgumentException as a bad
			// parameter, and the cause is not kept.
			throw new IllegalArgumentException("SnapXMLContentParser.GetXMLContentSettings " +
			                                   "Invalid XML content parameter!");
		}
		finally
		{
			if(InFile != null)
			{
				try
				{
					InFile.close();
				}
				catch(IOException IOExc)
				{
				}
			}
		}

		// Create the new settings object
		SnapData Settings = new SnapData();

		// Read the content and fill the object
		ParseXMLContent(szXMLFile, Settings, false, null);

		// Return settings
		return Settings;
	}

	// Parses the XML content and fills the settings object
	private static void ParseXMLContent(String szXMLContent,
	                                    SnapData Settings,
	                                    boolean bChange,
	                                    File Target)
	{
		// Check the settings parameter
		if(Settings == null)
		{
			// Both public entry points pass bChange false and Target null. The write-back branch
			// needs bChange true and a non-null Target.
			throw new IllegalArgumentException("SnapXMLContentParser.ParseXMLContent " +
			                                   "Invalid XML content settings parameter!");
		}

		// Create the document builder
		SAXBuilder Builder = new SAXBuilder();
		// With entity expansion, external entities and external DTD loading switched off, the
		// parse reads only the supplied text.
		Builder.setExpandEntities(false);

		// Do not resolve external entities or load external DTDs
		Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document Doc;

		// Try building the document
		try
		{
			Doc = Builder.build(new StringBufferInputStream(szXMLContent));
		}
		catch(Exception Exc)
		{
			// Every build failure becomes this IllegalStateException, and the original exception
			// is not kept.
			throw new IllegalStateException("SnapXMLContentParser.ParseXMLContent " +
			                                "Invalid XML content.");
		}

		// Get the root element of the document
		Element Root = Doc.getRootElement();
		String Rootname = Root.getName();

		// Check whether the root element is found
		if(!ROOT_ELEMENT.equals(Rootname))
		{
			// The name check is exact and case-sensitive. Nothing is stored in Settings for a
			// document with another root.
			throw new IllegalStateException("SnapXMLContentParser.ParseXMLContent " +
			                                "The root tag of the XML content must " +
			                                "be '" + ROOT_ELEMENT + "'.");
		}

		// If writing changes to the file, then we have to alter the attribute values
		if(bChange)
		{
			// Change the serial number
			SetAttributeValue(Root, ROOT_ELEMENT_ATT_SERNO, Settings.getSerialNumber(), true);
		}
		else
		{
			// Try retrieving the serial number attribute value
			String szSerialNumber = GetAttributeValue(Root,
			                                          ROOT_ELEMENT_ATT_SERNO,
			                                          true);

			// serial_no is required, so a missing attribute throws before any child is read.
			Settings.setSerialNumber(szSerialNumber);
		}

		// Get a list of children from the current element
		List Children = Root.getChildren();
		// Only direct children of the root are visited, in document order. Array positions
		// therefore follow the order of the elements in the file, and elements with other names
		// are skipped.
		List ScalarDataList = new ArrayList();
		List WaveformData = new ArrayList();

		// Loop through the children
		for(int nChild = 0; nChild < Children.size(); nChild++)
		{
			// Get the current element
			Element Child = (Element)Children.get(nChild);

			// If the scalar element is found
			if(SCALAR_ELEMENT.equals(Child.getName()))
			{
				// If need to parse XML content than to store the data in the objects
				if(!bChange)
				{
					ScalarData Data = new ScalarData();

					// Parse
					ParseScalar(Child, Data, bChange);

					// Store the parsed object in the list
					ScalarDataList.add(Data);
				}

			}
			else if(WAVEFORM_ELEMENT.equals(Child.getName()))
			{
				// If need to parse the XML content than store the data
				if(!bChange)
				{
					WaveFormData Data = new WaveFormData();

					// Parse
					ParseWaveform(Child, Data, bChange);

					// Store the object in the list
					WaveformData.add(Data);
				}
			}
		}

		// If we need to parse the data than store them into the object array
		if(!bChange)
		{
			// Only non-empty lists replace the arrays, so a file with no scalar or no waveform
			// children leaves that field null.
			if(ScalarDataList.size() > 0)
			{
				ScalarData[] Temp = new ScalarData[ScalarDataList.size()];
				ScalarDataList.toArray(Temp);
				Settings.setScalarValues(Temp);
			}

			if(WaveformData.size() > 0)
			{
				WaveFormData[] Temp = new WaveFormData[WaveformData.size()];
				WaveformData.toArray(Temp);
				Settings.setWaveForms(Temp);
			}
		}

		// If changed values are to be written to the file
		if(bChange)
		{
			// In change mode only the root serial number has been altered. The scalar and waveform
			// children are written back as read, because their parse methods run only when bChange
			// is false. Target is overwritten.
			try
			{
				// Create a file output stream
				OutputStream Stream = new FileOutputStream(Target);

				// Create the output file
				XMLOutputter Outputter = new XMLOutputter();
				Outputter.setFormat(Format.getPrettyFormat());

				// Write the XML file content
				Outputter.output(Doc, Stream);

				// Close the stream
				Stream.close();
			}
			catch(IOException IOExc)
			{
				throw new IllegalStateException("SnapXMLContentParser.ParseXMLContent " +
				                                "Writing XML content failed.");
			}
		}
	}

	// Parses the scalar element
	private static void ParseScalar(Element ScalarElement,
	                                ScalarData Settings,
	                                boolean bChange)
	{
		// If values are to be changed
		if(bChange)
		{
			// In case of changing data, set the attribute values
			String szChannel = Settings.GetChannelNumber() + "";
			// Numbers are written by string concatenation, so channel 4 becomes "4" and 2.5f
			// becomes "2.5".
			String szTimeStamp = Settings.GetTimeStamp();

			// Change the attribute values
			SetAttributeValue(ScalarElement, SCALAR_ELEMENT_ATT_CHANNEL, szChannel, true);
			// Every attribute must already exist. A missing one throws before the element text is
			// replaced.
			SetAttributeValue(ScalarElement, SCALAR_ELEMENT_ATT_TIMESTAMP, szTimeStamp, true);

			// Store the value
			ScalarElement.setText(Settings.GetMeasValue() + "");
		}
		else
		{
			// Requesting the necessary data and store them in the settings object
			String szChannel = GetAttributeValue(ScalarElement,
			                                     SCALAR_ELEMENT_ATT_CHANNEL,
			                                     true);

			// Requesting the necessary data and store them in the settings object
			String szTimeStamp = GetAttributeValue(ScalarElement,
			                                     SCALAR_ELEMENT_ATT_TIMESTAMP,
			                                     true);

			// Store the scalar settings
			Settings.SetChannelNumber(new Integer(szChannel));
			Settings.SetTimeStamp(szTimeStamp);
			// chan_id must be a plain integer without surrounding blanks. The element text goes
			// through Float parsing, which trims whitespace. A NumberFormatException from either
			// is not caught here.
			Settings.SetMeasValue(new Float(ScalarElement.getText()));
		}
	}

	// Parses the waveform element
	private static void ParseWaveform(Element WaveformElement,
	                                  WaveFormData Settings,
	                                  boolean bChange)
	{
		// If values are to be changed
		if(bChange)
		{
			// In case of changing data, set the attribute values
			String szChannel = Settings.GetChannelNumber() + "";
			String szSRate = Settings.GetSampleRate() + "";
			String szTimeStamp = Settings.GetTimeStamp();

			// Change the attribute values
			SetAttributeValue(WaveformElement, WAVEFORM_ELEMENT_ATT_CHANNEL, szChannel, true);
			SetAttributeValue(WaveformElement, WAVEFORM_ELEMENT_ATT_SAMPLERATE, szSRate, true);
			SetAttributeValue(WaveformElement, WAVEFORM_ELEMENT_ATT_TIMESTAMP, szTimeStamp, true);

			// Store the value
			WaveformElement.setText(Settings.GetMeasValue());
		}
		else
		{
			// Requesting the necessary data and store them in the settings object
			String szChannel = GetAttributeValue(WaveformElement,
			                                     WAVEFORM_ELEMENT_ATT_CHANNEL,
			                                     true);

			// Requesting the necessary data and store them in the settings object
			String szSRate = GetAttributeValue(WaveformElement,
			                                     WAVEFORM_ELEMENT_ATT_SAMPLERATE,
			                                     true);

			// Requesting the necessary data and store them in the settings object
			String szTimeStamp = GetAttributeValue(WaveformElement,
			                                     WAVEFORM_ELEMENT_ATT_TIMESTAMP,
			                                     true);

			// Store the waveform settings
			Settings.SetChannelNumber(new Integer(szChannel));
			Settings.SetSampleRate(new Float(szSRate));
			Settings.SetTimeStamp(szTimeStamp);
			// The sample text is kept raw and is tokenised only in CalculateFFT.
			Settings.SetMeasValue(WaveformElement.getText());
		}
	}

	/**
	 * Reads the value of a given XML attribute name and returns the content in string representation
	 * @param Elem the XML element which contains the attribute ==> The attribute can only be in a
	 *   element.
	 * @param szAttributeName the string representation of the attribute name that will now be
	 *   searched within the element object
	 * @param bRequired defines wether the attribute is required or optional which means that there
	 *   might be files without the attribute
	 * @return The requested value as string
	 */
	private static String GetAttributeValue(Element Elem,
	                                        String szAttributeName,
	                                        boolean bRequired)
	{
		// There is no value specified, yet
		String szValue = null;

		// Get the attribute from the element
		Attribute Attrib = Elem.getAttribute(szAttributeName);

		// If the attribute object is found
		if(Attrib != null)
		{
			// Read the attribute value
			szValue = Attrib.getValue();
		}

		// If the attribute value was not found but it is required
		if(bRequired && szValue == null)
		{
			// Every caller in this class passes bRequired true, so a missing attribute always ends
			// the parse.
			throw new IllegalStateException("SnapXMLContentParser.GetAttributeValue " +
			                                "A '" + Elem.getName() + "' element " +
			                                "requires a '" + szAttributeName + "' attribute.");
		}

		// Return the value or null if not present
		return szValue;
	}

	/**
	 * Defines the value of an attribute in the XML
	 * @param Elem the XML element which contains the attribute ==> The attribute can only be in a
	 *   element.
	 * @param szAttributeName the string representation of the attribute name that will now be
	 *   searched within the element object
	 * @param bRequired defines wether the attribute is required or optional which means that there
	 *   might be files without the attribute
	 */
	private static void SetAttributeValue(Element Elem,
	                                        String szAttributeName,
	                                        String szValue,
	                                        boolean bRequired)
	{
		Attribute Attrib = Elem.getAttribute(szAttributeName);

		if(Attrib != null)
		{
			// A null value is written as an empty attribute value.
			if(szValue == null)
			{
				szValue = "";
			}

			Attrib.setValue(szValue);
		}

		// If the attribute value was not found but it is required
		if(bRequired && Attrib == null)
		{
			// Attributes are never created here. If the attribute is absent and not required, the
			// call changes nothing.
			throw new IllegalStateException("SnapXMLContentParser.SetAttributeValue " +
			                                "A '" + Elem.getName() + "' element " +
			                                "requires a '" + szAttributeName + "' attribute.");
		}
	}
}
