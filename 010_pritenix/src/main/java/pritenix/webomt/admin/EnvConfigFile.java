package pritenix.webomt.admin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads in and writes the values out from the environment.xml file.
 * The values will be changed in the file and the file will be saved!
 *
 */
public class EnvConfigFile
{
	/**
	 * Saves the new log dir into the given environment.xml file. The log level will be written into every
	 * category attribute except James specific categories.
	 *
	 * @param  file                  The environment.xml configuration file.
	 * @param  szLogDir              The new log directory path.
	 * @param  nLogLevel             The new log level value.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static void SaveSettings(File file, String szLogDir, int nLogLevel) throws FileNotFoundException,
		IOException
	{
		// An invalid file throws. A null or blank log directory returns without reading or writing
		// the file.
		if (file != null && file.exists() && file.isFile())
		{
			if (szLogDir != null && !szLogDir.trim().equals(""))
			{
				// Reads in the XML doc.
				SAXBuilder Builder = new SAXBuilder();
				// External general and parameter entities are disabled, so parsing reads nothing
				// beyond this file.
				Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document Doc;
				try
				{
					Doc = Builder.build(file);
				}
				catch (Exception Exc)
				{
					// Any parse failure ends the call here, before the file is opened for writing,
					// so the file keeps its content.
					throw new IllegalStateException("EnvConfigFile.SaveSettings " +
						"Invalid environment config file.");
				}

				Element Root = Doc.getRootElement();
				Element Logs = Root.getChild("logs");
				// Without a logs element nothing changes, but the document is still written back
				// in pretty format.
				if (Logs != null)
				{
					Element Targets = Logs.getChild("targets");
					Element Categories = Logs.getChild("categories");
					// Uses the new log directory.
					if (Targets != null && Targets.getChildren() != null)
					{
						List<Element> FileChilds = Targets.getChildren();
						for (int nChild = 0; nChild < FileChilds.size(); nChild++)
						{
							Element FileElem = FileChilds.get(nChild);
							if (FileElem != null && FileElem.getName().equalsIgnoreCase("file"))
							{
								Element LogFile = FileElem.getChild("filename");
								if (LogFile != null)
								{
									// Only the last path segment of the old name is kept,
									// splitting on both slash and backslash. With separator "/",
									// "logs/webomt.log" and szLogDir "/var/log" give
									// "/var/log/webomt.log". An empty name leaves just the
									// directory and a separator.
									StringTokenizer Tokens = new StringTokenizer(LogFile.getText(), "\\/");
									String szFileName = "";
									while (Tokens.hasMoreTokens())
									{
										szFileName = Tokens.nextToken();
									}
									LogFile.setText(szLogDir + File.separator + szFileName);
								}
							}
						}
					}
					// Modifies the log level value.
					if (Categories != null && Categories.getChildren() != null)
					{
						List<Element> CatChilds = Categories.getChildren();
						String szLogLevelText = LogConstants.LevelToText(nLogLevel);
						for (int nChild = 0; nChild < CatChilds.size(); nChild++)
						{
							Element Category = CatChilds.get(nChild);
							if (Category != null && Category.getName().equalsIgnoreCase("category"))
							{
								// A category without a name is compared as "", so it is not
								// excluded and gets the new level.
								String szCatName = GetAttributeValue(Category, "name", false);
								if (szCatName == null)
								{
									szCatName = "";
								}
								if ( !szCatName.equalsIgnoreCase("James.Mailet") &&
										!szCatName.equalsIgnoreCase("James") &&
										!szCatName.equalsIgnoreCase("spoolmanager") &&
										!szCatName.equalsIgnoreCase("pop3server") &&
										!szCatName.equalsIgnoreCase("smtpserver") &&
										!szCatName.equalsIgnoreCase("nntpserver") &&
										!szCatName.equalsIgnoreCase("nntp-repository") &&
										!szCatName.equalsIgnoreCase("mailstore") &&
										!szCatName.equalsIgnoreCase("objectstorage") &&
										!szCatName.equalsIgnoreCase("fetchpop"))
								{
									// Only an existing log-level attribute is changed. A category
									// without one is skipped silently because required is false.
									SetAttributeValue(Category, "log-level", szLogLevelText, false);
								}
							}
						}
					}
				}

				// Saves the XML doc.
				OutputStream Stream = new FileOutputStream(file);
				XMLOutputter Outputter = new XMLOutputter();
				// Pretty format reindents the whole document, so the original whitespace layout is
				// not kept.
				Outputter.setFormat(Format.getPrettyFormat());
				Outputter.output(Doc, Stream);
				Stream.close();
			}
		}
		else
		{
			throw new IllegalArgumentException("EnvConfigFile.SaveSettings Invalid " +
				"environment config file parameter!");
		}
	}

	/**
	 * Returns the the attribute value from an element.
	 *
	 * @param  Elem                  The element.
	 * @param  szAttributeName       The name of the attribute.
	 * @param  bRequired             Defines is the attribute required or not.
	 * @return                       An attribute value of the element.
	 */
	private static String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired)
	{
		String szValue = null;
		Attribute Attrib = Elem.getAttribute(szAttributeName);
		if (Attrib != null)
		{
			szValue = Attrib.getValue();
		}
		if (bRequired && szValue == null)
		{
			throw new IllegalStateException("EnvConfigFile.GetAttributeValue A '" + Elem.getName() +
				"' element requires a '" + szAttributeName + "' attribute.");
		}
		return szValue;
	}

	/**
	 * Sets the attribute value to the given value.
	 *
	 * @param  Elem                  The element.
	 * @param  szAttributeName       The name of the attribute.
	 * @param  szValue               A value which will be assigned to the attribute.
	 * @param  bRequired             Defines is the attribute required or not.
	 */
	private static void SetAttributeValue(Element Elem, String szAttributeName, String szValue, boolean bRequired)
	{
		Attribute Attrib = Elem.getAttribute(szAttributeName);
		if (Attrib != null)
		{
			if (szValue == null)
			{
				szValue = "";
			}
			Attrib.setValue(szValue);
		}
		if (bRequired && Attrib == null)
		{
			throw new IllegalStateException("EnvConfigFile.SetAttributeValue A '" + Elem.getName() +
				"' element requires a '" + szAttributeName + "' attribute.");
		}
	}

	/** The path of webomt environment config file from the root */
	public final static String WEBOMT_ENV_CONFIG_FILE = "apps" + File.separator + "webomt" + File.separator + "SAR-INF" +
		File.separator + "environment.xml";
	/** The path of James environment config file from the root */
	public final static String JAMES_ENV_CONFIG_FILE = "apps" + File.separator + "james" + File.separator + "SAR-INF" +
		File.separator + "environment.xml";
	/** The root element of the conf. file. */
	private final static String ROOT_ELEMENT = "environment";
}
