package pritenix.webomt.admin;

import java.io.File;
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
 * Describes a web start jnlp file about the configuration parameter.
 * 
 */
public class WebStartJnlpFile
{
    /**
     * Describes the name of the web start omt jnlp file, which is for the start of the OMT.
     */
    public static final String OMT_WEB_START_FILE = "bin" + File.separator + "webstart"
            + File.separator + "omt.jnlp";

    /**
     * Describes the name of the web start mail jnlp file, which is for the start of the Mail.
     */
    public static final String MAIL_WEB_START_FILE = "bin" + File.separator + "webstart"
            + File.separator + "mail.jnlp";

    /**
     * Contains the element name of the root.
     */
    private static final String ROOT_ELEMENT = "jnlp";

    /**
     * Contains the element names of the jnlp file.
     */
    private static final String APPLICATION_DESC_ELEMENT = "application-desc";

    private static final String ARGUMENT_ELEMENT = "argument";

    private static final String RESOURCES_ELEMENT = "resources";

    private static final String J2SE_ELEMENT = "j2se";

    /**
     * Both heap attributes must exist on j2se. Saving writes the same value to both.
     */
    private static final String J2SE_ATT_INIT_HEAP_SIZE = "initial-heap-size";

    private static final String J2SE_ATT_MAX_HEAP_SIZE = "max-heap-size";

    private static final String INFORMATION_ELEMENT = "information";

    private static final String TITLE_ELEMENT = "title";

    /**
     * Gets the settings of the jnlp file in the settings object. Throws an exception if it is occur
     * some errors.
     * 
     * @param WebStartJnlpFile1 The web start jnlp file which must read. Must not be null and the
     *            file exist as well as a file.
     * @return The settings instance with settings as well as the settings can support. If these are
     *         not set or these are auto calculated then it is get a default value for these
     *         settings.
     */
    public static WebStartJnlpSettings GetSettings(File WebStartJnlpFile1)
    {
        // check parameter
        if (WebStartJnlpFile1 == null
                || ((WebStartJnlpFile1.exists() == false) || (WebStartJnlpFile1.isFile() == false)))
        {
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.GetSettings Invalid web start jnlp file parameter!");
        }

        // Fields start at 0 or null, and all change flags are false. A value missing from the
        // file, or a heap value that cannot be parsed, keeps that default.
        WebStartJnlpSettings Settings = new WebStartJnlpSettings(); // settings instance

        // parse the web start jnlp file and read the settings
        ParseWebStartJnlpFile(WebStartJnlpFile1, Settings, false);

        return Settings;
    }

    /**
     * Saves the settings, which as the same as the given settings object. On this base are the
     * jnlp\configuration files changed. Throws an exception if it is occur some errors. The
     * parameter NewSettings represents the new setting values and the setting change flags specifies
     * the setting which must change.
     * 
     * @param WebStartJnlpFile1 The web start jnlp file which must changed. Must not be null and the
     *            file exist as well as a file.
     * @param NewSettings The settings which will save after the process. Must not be null.
     */
    public static void SaveSettings(File WebStartJnlpFile1, WebStartJnlpSettings NewSettings)
    {
        // check parameter
        if (WebStartJnlpFile1 == null
                || ((WebStartJnlpFile1.exists() == false) || (WebStartJnlpFile1.isFile() == false)))
        {
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.SaveSettings Invalid web start jnlp file parameter!");
        }
        if (NewSettings == null)
        {
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.SaveSettings Web start jnlp settings parameter null!");
        }
        // The port is range-checked (80 to 50000) only when the port flag is set. The same applies
        // to the heap check below.
        if ((NewSettings.isChangePort() == true)
                && ((NewSettings.getPort() < ServerConfigSettings.MIN_PORT) || (NewSettings.getPort() > ServerConfigSettings.MAX_PORT)))
        {
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.SaveSettings Invalid port value!");
        }
        if (NewSettings.isChangeHeapSize() == true
                && ((NewSettings.getHeapSize() < WebStartJnlpSettings.MIN_HEAP_SIZE) || (NewSettings
                        .getHeapSize() > WebStartJnlpSettings.MAX_HEAP_SIZE)))
        {
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.SaveSettings Invalid heap size value!");
        }

        // parse the web start jnlp file and write the settings information for process the setting
        // flags
        // change only the setting as well as in the flag set
        ParseWebStartJnlpFile(WebStartJnlpFile1, NewSettings, true);
    }

    /**
     * Reads or change the web start jnlp file by the parameters are set. If WebStartJnlpFile cannot
     * be written an IllegalStateException is thrown. It is always read the required values as well
     * as changed.
     * 
     * @param WebStartJnlpFile1 The web start jnlp file which must processed. Must not null and the
     *            file exist as well as a file.
     * @param Settings The settings which are all process. These are these for change or the
     *            previous values for read.
     * @param bChange True the values of the Settings where take for change else this values are the
     *            default values which must read.
     */
    private static void ParseWebStartJnlpFile(File WebStartJnlpFile1, WebStartJnlpSettings Settings,
            boolean bChange)
    {
        // check param
        if (Settings == null)
        {
            // The public callers already reject null. This guards the shared read and write path.
            throw new IllegalArgumentException(
                    "WebStartJnlpFile.ParseWebStartJnlpFile Invalid web start jnlp settings parameter!");
        }

        // make a builder for parsing the file and build the document of the file
        SAXBuilder Builder = new SAXBuilder();

        Document Doc = null; // document instance
        try
        {
            // Parsed without DTD validation; only the element checks below apply.
            Doc = Builder.build(WebStartJnlpFile1);
        }
        catch (Exception Exc)
        {
            // invalid web start jnlp file
            throw new IllegalStateException(
                    "WebStartJnlpFile.ParseWebStartJnlpFile Invalid web start jnlp file.");
        }

        // gets the root of the document and check
        Element Root = Doc.getRootElement(); // root element
        String Rootname = Root.getName();
        if ((ROOT_ELEMENT.equals(Rootname) == false))
        {
            // the root error
            throw new IllegalStateException(
                    "WebStartJnlpFile.ParseWebStartJnlpFile The root tag of the web start jnlp file must be '"
                            + ROOT_ELEMENT + "'.");
        }

        // gets the required element list
        List Children = Root.getChildren(); // child elements
        Element Child = null; // child element
        // Bits: 1 application-desc, 2 resources, 4 j2se found or not needed. All three must be
        // set, even when only reading.
        int nState = 0; // state of the child element searchs

        // iterate and check all child elements
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            // check and change child
            if (INFORMATION_ELEMENT.equals(Child.getName()))
            {
                // change only for change title
                if ((bChange == false) || (Settings.isProcessInfo() == true))
                {
                    // When reading, information is always parsed. When writing, it is parsed only
                    // with the process-info flag, which also governs the hostname in the title.
                    ParseInformation(Child, Settings, bChange);
                }
            }
            else if (APPLICATION_DESC_ELEMENT.equals(Child.getName()))
            {
                // application desc element
                nState |= 1; // set state

                // change only for change port
                if ((bChange == false) || (Settings.isChangePort() == true))
                {
                    // Called when writing only with the port flag set. A host change in the
                    // argument URL therefore also needs the port flag, and the written URL always
                    // includes getPort().
                    ParseApplicationDesc(Child, Settings, bChange);
                }
            }
            else if (RESOURCES_ELEMENT.equals(Child.getName()))
            {
                // resources element
                nState |= 2; // set state

                // change only for change heap size
                if ((bChange == true) && (Settings.isChangeHeapSize() == false))
                {
                    // The heap is not being changed, so j2se is not searched for; the bit is set
                    // so the final check passes.
                    nState |= 4; // set j2se element state
                }
                else
                {
                    // parse resource
                    if (ParseResources(Child, Settings, bChange) == true)
                    {
                        // Bit 4 is OR-ed, so one resources element that contains j2se is enough.
                        nState |= 4; // set j2se element state
                    }
                }
            }
        } // for

        // check the state - all required elements must for description found
        if (nState != (1 + 2 + 4))
        {
            // required element not set
            String szElement = ""; // element

            // setup element
            if ((nState & 1) == 0)
            {
                // Lists every missing element, for example "resources and j2se".
                szElement = APPLICATION_DESC_ELEMENT;
            }
            if ((nState & 2) == 0)
            {
                szElement += ((szElement.equals("")) ? RESOURCES_ELEMENT : (" and " + RESOURCES_ELEMENT));
            }
            if ((nState & 4) == 0)
            {
                szElement += ((szElement.equals("")) ? J2SE_ELEMENT : (" and " + J2SE_ELEMENT));
            }

            // throws exception
            throw new IllegalStateException(
                    "WebStartJnlpFile.ParseWebStartJnlpFile A '"
                            + szElement + "' element required but not found.");
        }

        // write changes to the jnlp file
        if (bChange == true)
        {
            // make a stream for the output and add all content
            try
            {
                // Opening the stream truncates the file, so a failure while writing leaves it
                // incomplete.
                OutputStream Stream = new FileOutputStream(WebStartJnlpFile1);
                XMLOutputter Outputter = new XMLOutputter();

                // make output format - pretty format
                Outputter.setFormat(Format.getPrettyFormat());

                // make output of the xml document to the stream
                Outputter.output(Doc, Stream);
                Stream.close(); // close the stream
            }
            catch (IOException IOExc)
            {
                // write error
                throw new IllegalStateException(
                        "WebStartJnlpFile.ParseWebStartJnlpFile Writing web start jnlp file failed.");
            }
        } // if
    }

    /**
     * Process the information element in the jnlp file.
     * 
     * @param InfoElement The information element for read.
     * @param Settings The configuration which changed.
     * @param bChange True the values of the Settings where take for change else this values are the
     *            default values which must read.
     */
    private static void ParseInformation(Element InfoElement, WebStartJnlpSettings Settings,
            boolean bChange)
    {
        // gets list of the children
        List Children = InfoElement.getChildren(); // child elements
        Element Child = null; // child element
        String szTitle = null; // title value

        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            // check and change child
            if (TITLE_ELEMENT.equals(Child.getName()))
            {
                // change title element
                if (bChange == true)
                {
                    // insert the hostname to title element
                    szTitle = Settings.getTitle(); // title
                    // Title examples with hostname "srv": "OMT (old)" becomes "OMT (srv)", "OMT
                    // (old" becomes "OMT (srv)", and "OMT" becomes "OMT (srv)". Only the last '('
                    // is used.
                    if (Settings.isChangeHost() == true)
                    {
                        // in title comes a hostname
                        int nInsertBegin = szTitle.lastIndexOf("("); // insert begin
                        int nInsertEnd = szTitle.lastIndexOf(")"); // insert end

                        if ((nInsertBegin != -1) && (nInsertEnd > nInsertBegin))
                        {
                            // hostname exist in the title
                            szTitle = szTitle.substring(0, nInsertBegin + 1)
                                    + Settings.getHostname() + szTitle.substring(nInsertEnd);
                        }
                        else if (nInsertBegin != -1)
                        {
                            szTitle = szTitle.substring(0, nInsertBegin + 1)
                                    + Settings.getHostname() + ")";
                        }
                        else
                        {
                            // hostname not available
                            szTitle = szTitle + " (" + Settings.getHostname() + ")";
                        }
                    } // if

                    // When writing, the stored title replaces the file's title. With the host flag
                    // set, the stored title must not be null.
                    Child.setText(szTitle); // set the new title
                }
                else
                {
                    // gets the new title element
                    Settings.setTitle(Child.getTextTrim());
                }
            }
        } // for
    }

    /**
     * Process the application desc element in the jnlp file.
     * 
     * @param ApplicationElement The application element for read.
     * @param Settings The configuration which changed.
     * @param bChange True the values of the Settings where take for change else this values are the
     *            default values which must read.
     */
    private static void ParseApplicationDesc(Element ApplicationElement,
            WebStartJnlpSettings Settings, boolean bChange)
    {
        // gets list of the children
        List Children = ApplicationElement.getChildren(); // child elements
        Element Child = null; // child element
        boolean bPortChanged = false; // port setted\changed
        boolean bArgumentFound = false; // argument found

        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            if (ARGUMENT_ELEMENT.equals(Child.getName()))
            {
                // the argument element exist
                bArgumentFound = true; // set flag

                // check\read the value of the argument element
                String szUrl = Child.getValue(); // url
                String szProtocol = "http://"; // protocol in url

                if (szUrl.startsWith(szProtocol))
                {
                    // url with protocol gets it the bare url
                    // remove protocol and last '/'
                    // reduces only one '/', because the end '/' it is one
                    int nEnd = szUrl.lastIndexOf("/"); // end index

                    // gets the end index - check if the '/' at the end of the url
                    nEnd = (nEnd == (szUrl.length() - 1)) ?
                            (szUrl.length() - 1) : szUrl.length();

                    // gets the bare url
                    String szHostPort = szUrl.substring(szProtocol.length(), nEnd); // host port
                    // separate host and port
                    StringTokenizer Tokens = new StringTokenizer(szHostPort, ":", false); // tokens
                    // Defaults: the host is always replaced in cases 1 and 2, and the port stays
                    // 80 when no ':' part is given.
                    String szHost = "127.0.0.1"; // host
                    String szPort = "80"; // port

                    // gets host and port
                    switch (Tokens.countTokens())
                    {
                        // StringTokenizer merges consecutive delimiters and skips empty tokens.
                        // "::" gives 0 tokens, and ":8080" gives one token that is taken as the
                        // host.
                        case 0:
                            // only a colon inserted - error
                            throw new IllegalStateException(
                        "WebStartJnlpFile.ParseApplicationDesc Invalid host - empty.");

                        case 1:
                            // only the protocol and hostname
                            szHost = Tokens.nextToken().trim();
                            break;

                        case 2:
                            // the protocol and hostname and port are available
                            szHost = Tokens.nextToken().trim();
                            szPort = Tokens.nextToken().trim();
                            break;

                        default:
                            // invalid port and hostname - too many colons
                            throw new IllegalStateException(
                        "WebStartJnlpFile.ParseApplicationDesc Invalid host - too many colons.");
                    } // switch

                    // check\change the host and port
                    if (bChange == true)
                    {
                        // change the host
                        if (Settings.isChangeHost() == true)
                        {
                            szHost = Settings.getHostname();
                        }
                        // change the port
                        Child.setText(szProtocol + szHost + ":" + Settings.getPort());

                        // Every http argument gets the same host and port.
                        bPortChanged = true; // set flag
                    }
                    else
                    {
                        // read the values
                        try
                        {
                            // The port is not range-checked when reading. With several arguments,
                            // the last one wins.
                            Settings.setHostname(szHost);
                            Settings.setPort(new Integer(szPort));
                        }
                        catch (Exception Exc)
                        {
                            // invalid port value
                            throw new IllegalStateException(
                        "WebStartJnlpFile.ParseApplicationDesc Invalid port value:" + szPort);
                        }
                    }
                } // if
            }
        } // for

        // check state
        if (bArgumentFound == false)
        {
            // argument element not found - throw an exception
            throw new IllegalStateException(
                    "WebStartJnlpFile.ParseApplicationDesc A '" + ARGUMENT_ELEMENT
                            + "' element required but not found.");
        }
        if ((bPortChanged == false) && (bChange == true))
        {
            // port not changed - throw an exception
            throw new IllegalStateException(
                    "WebStartJnlpFile.ParseApplicationDesc Port could not changed!");
        }
    }

    /**
     * Process the resources element in the jnlp file.
     * 
     * @param ResourcesElement The resources element for read.
     * @param Settings The configuration which changed.
     * @param bChange True the values of the Settings where take for change else this values are the
     *            default values which must read.
     * @return True the j2se element is available else false.
     */
    private static boolean ParseResources(Element ResourcesElement, WebStartJnlpSettings Settings,
            boolean bChange)
    {
        // gets list of the children
        List Children = ResourcesElement.getChildren(); // child elements
        Element Child = null; // child element
        boolean bJ2SEFound = false; // j2se element found

        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            if (J2SE_ELEMENT.equals(Child.getName()))
            {
                // j2se element found
                bJ2SEFound = true; // set flag

                // change the heap size
                if (bChange == true)
                {
                    // set the initial as well as the max heap size
                    String szNewHeapSize = Settings.getHeapSize()
                            + WebStartJnlpSettings.HEAP_SIZE_IDENTIFIER; // new heap size
                    // Example: heap 512 writes "512m" to both attributes. If the initial attribute
                    // exists but the max attribute is missing, the initial one is already changed
                    // in memory when the exception is thrown.
                    SetAttributeValue(Child, J2SE_ATT_INIT_HEAP_SIZE,
                            szNewHeapSize, true);
                    SetAttributeValue(Child, J2SE_ATT_MAX_HEAP_SIZE,
                            szNewHeapSize, true);
                }
                else
                {
                    // read the heap size
                    String szHeapSize = GetAttributeValue(Child,
                            J2SE_ATT_INIT_HEAP_SIZE, true); // initial heap size

                    // setup the value
                    szHeapSize = szHeapSize.substring(0, szHeapSize.length() - 1);
                    try
                    {
                        // The value is not range-checked when reading.
                        int nHeapSize = (new Integer(szHeapSize)).intValue(); // heap size

                        Settings.setHeapSize(nHeapSize);
                    }
                    catch (Exception Exc)
                    {
                        // wrong value of the heap size - keep the previous value
                    }
                }
            }
        } // for

        // With several j2se elements, all are updated, and the last one read wins.
        return bJ2SEFound; // exit with flag
    }

    /**
     * Gets the value of an element attribute. If the value is null and the attribute is required
     * an exception is thrown.
     * 
     * @param Elem The element which value read.
     * @param szAttributeName The name of the attribute. Must not be null.
     * @param bRequired If this is true than it must be not null and possible empty, otherwise can
     *            it be also null if the attribute not available.
     * @return The value of the attribute or null if there no attribute such name for the element.
     */
    private static String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired)
    {
        // initialize
        String szValue = null; // return value
        // Looked up by plain name with no namespace.
        Attribute Attrib = Elem.getAttribute(szAttributeName); // requested attribute

        if (Attrib != null)
        {
            // attribute available
            szValue = Attrib.getValue();
        }

        // check the required flag
        if ((bRequired == true) && (szValue == null))
        {
            // throw exception
            throw new IllegalStateException(
                    "ServerConfigFile.GetAttributeValue A '" + Elem.getName()
                            + "' element requires a '" + szAttributeName + "' attribute.");
        }

        return szValue;
    }

    /**
     * Sets the value of an element attribute. If the attribute is missing and required an
     * exception is thrown. It set a empty string instead of a null if the parameter value is null.
     * 
     * @param Elem The element which value changed.
     * @param szAttributeName The name of the attribute. Must not be null.
     * @param szValue The value for change. If this null is it set the empty string instead of that.
     * @param bRequired If this is true than the attribute must be available, otherwise a missing
     *            attribute is ignored.
     */
    private static void SetAttributeValue(Element Elem, String szAttributeName, String szValue,
            boolean bRequired)
    {
        // gets the requested attribute
        Attribute Attrib = Elem.getAttribute(szAttributeName); // requested attribute

        // A missing attribute is never created. It is skipped, or reported when required.
        if (Attrib != null)
        {
            // attribute available
            if (szValue == null)
            {
                // the value must not null - set a empty string
                szValue = "";
            }
            Attrib.setValue(szValue); // set the value
        }

        // check the required flag
        if ((bRequired == true) && (Attrib == null))
        {
            // throw exception
            throw new IllegalStateException(
                    "ServerConfigFile.SetAttributeValue A '" + Elem.getName()
                            + "' element requires a '" + szAttributeName + "' attribute.");
        }
    }
}
