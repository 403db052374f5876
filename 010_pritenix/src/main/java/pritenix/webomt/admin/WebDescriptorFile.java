package pritenix.webomt.admin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Describes a web descriptor file about the parameter to en\disable authentication.
 * 
 */
public class WebDescriptorFile
{
    /**
     * Describes the name of the web descriptor file, which is the one by the web-inf of web start.
     */
    public static final String WEB_INF_FILE = "bin" + File.separator + "webstart" + File.separator
            + "web-inf" + File.separator + "web.xml";

    /**
     * Describes the default web descriptor file, which contains the elements for the authentication
     * and authorization. This file is a template with all the necessary elements and is read on the
     * run via the class loader. So nor the path of the omt installation must known nor the omt
     * classpath must explicitly specify.
     */
    private static final String DEFAULT_WEB_INF_FILE = "conf/webomt/default-web.xml";

    /**
     * Contains the element name of the root.
     */
    private static final String ROOT_ELEMENT = "web-app";

    /**
     * Contains the element names of the authentication.
     */
    private static final String SECURITY_CONTRAINT_ELEMENT = "security-constraint";

    /**
     * These element names are matched against the direct children of web-app, both in the target
     * file and in the template.
     */
    private static final String LOGIN_CONFIG_ELEMENT = "login-config";

    private static final String SECURITY_ROLE_ELEMENT = "security-role";

    /**
     * Sets the authentication mode in the web descriptor file. Throws an exception if it is occur
     * some errors.
     * 
     * @param WebDescriptorFile1 The web descriptor file which must change. Must not be null and the
     *            file exist as well as a file.
     * @param bUseAuthentication True enabled the authentication otherwise the authentication is
     *            disabled.
     */
    public static void SetAuthentication(File WebDescriptorFile1, boolean bUseAuthentication)
    {
        // check parameter
        if (WebDescriptorFile1 == null
                || ((WebDescriptorFile1.exists() == false) || (WebDescriptorFile1.isFile() == false)))
        {
            // The file must exist and be a regular file; a directory is rejected here.
            throw new IllegalArgumentException(
                    "WebDescriptorFile.SetAuthentication Invalid web descriptor file parameter!");
        }

        // parse the web descriptor file and change if necessary
        ParseWebDescriptorFile(WebDescriptorFile1, bUseAuthentication, true);
    }

    /**
     * Gets the state of the authentication mode from the web descriptor file. Throws an exception
     * if it is occur some errors.
     * 
     * @param WebDescriptorFile1 The web descriptor file which must read. Must not be null and the
     *            file exist as well as a file.
     * @return True enabled the authentication otherwise false.
     */
    public static boolean UseAuthentication(File WebDescriptorFile1)
    {
        // check parameter
        if (WebDescriptorFile1 == null
                || ((WebDescriptorFile1.exists() == false) || (WebDescriptorFile1.isFile() == false)))
        {
            // Same precondition as SetAuthentication. Reading can still rewrite the file; see
            // ParseWebDescriptorFile.
            throw new IllegalArgumentException(
                    "WebDescriptorFile.UseAuthentication Invalid web descriptor file parameter!");
        }

        // parse the web descriptor file and return the state
        return ParseWebDescriptorFile(WebDescriptorFile1, false, false);
    }

    /**
     * Reads or change the web descriptor file by the parameters are set. If ConfigFile cannot be
     * written an IllegalStateException is thrown. It is always read the values as well as changed.
     * 
     * @param ConfigFile The web descriptor file.
     * @param bUseAuthentication If a change is forced than specifies this parameter the new
     *            authentication mode\state, otherwise he has no influence.
     * @param bChange True the file should change else the file should only read.
     * @return The state of the authentication mode. If bChange is true than the return value matches
     *         the state bUseAuthentication.
     */
    private static boolean ParseWebDescriptorFile(File ConfigFile, boolean bUseAuthentication,
            boolean bChange)
    {
        // make a builder for parsing the file and build the document of the file
        SAXBuilder Builder = new SAXBuilder();

        // set specified EntityResolver - the web descriptor DTD is read from the local resource
        Builder.setEntityResolver(new WebDescriptorEntityResolver());
        // set schema validation - DTD
        Builder.setValidation(true);

        // Validation is on, so a file that does not match its DTD fails here. Only the 2.2 DTD is
        // served from the local resource.
        Document Doc = null; // document instance
        try
        {
            // Any parse or validation error becomes an IllegalStateException, and the cause is not
            // kept.
            Doc = Builder.build(ConfigFile);
        }
        catch (Exception Exc)
        {
            // invalid web descriptor file
            throw new IllegalStateException(
                    "WebDescriptorFile.ParseWebDescriptorFile Invalid web descriptor file!");
        }

        // gets the root of the document and check
        Element Root = Doc.getRootElement(); // root element
        String Rootname = Root.getName();
        // Checked separately because DTD validation only checks the root against the file's own
        // DOCTYPE, not against web-app.
        if ((ROOT_ELEMENT.equals(Rootname) == false))
        {
            // the root error
            throw new IllegalStateException(
                    "WebDescriptorFile.ParseWebDescriptorFile The root tag of the web descriptor file must be '"
                            + ROOT_ELEMENT + "'.");
        }

        // gets the required element list
        List Children = Root.getChildren(); // child elements
        // Removal waits until after the loop. Removing from Root while indexing its child list
        // would shift the indices.
        List ChildsForRemove = new ArrayList(); // child elements for removing from root list
        Element Child = null; // child element
        // Bit flags: 1 security-constraint, 2 login-config, 4 security-role. When only reading,
        // any value other than 7 forces a rewrite with authentication disabled, so a read can
        // change the file.
        int nPreset = 0; // flag of required elements are set

        // iterate and check all child elements
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            // check and change child
            if (SECURITY_CONTRAINT_ELEMENT.equals(Child.getName()))
            {
                // read\change child
                ChildsForRemove.add(Child);
                // Every match is collected, duplicates included. The size check alone could pass
                // with three elements of one kind, so the bit test is also needed.
                nPreset |= 1; // security constraint element found
            }
            else if (LOGIN_CONFIG_ELEMENT.equals(Child.getName()))
            {
                // read\change child
                ChildsForRemove.add(Child);
                nPreset |= 2; // login config element
            }
            else if (SECURITY_ROLE_ELEMENT.equals(Child.getName()))
            {
                // read\change child
                ChildsForRemove.add(Child);
                nPreset |= 4; // security role element
            }
        }

        // check changed
        if (bChange == false)
        {
            // check presets
            if ((ChildsForRemove.size() >= 3) && ((nPreset & 7) == 7))
            {
                // the authentication mode is enabled
                bUseAuthentication = true;
            }
            else
            {
                // force change for correct presets
                bChange = true;
            }
        }

        // check change
        if (bChange == true)
        {
            // remove all required elements
            for (int nChild = 0; nChild < ChildsForRemove.size(); nChild++)
            {
                // remove child from root element
                Root.removeContent((Element)ChildsForRemove.get(nChild));
            }

            // check for enable authentication
            if (bUseAuthentication == true)
            {
                // The template is parsed again on every call, so each enable gets fresh element
                // instances.
                List AuthElements = GetAuthenticationElements(); // list of elements
                Element Elem = null; // element

                // iterate list and change content
                for (int nElem = 0; nElem < AuthElements.size(); nElem++)
                {
                    Elem = (Element)AuthElements.get(nElem);
                    // The element still belongs to the template document and must be detached
                    // before it can be added. Elements are appended after all existing children,
                    // in template order.
                    Root.addContent(Elem.detach());
                }
            }

            // write changes to the config file
            // make a stream for the output and add all content
            try
            {
                // Opening the stream truncates the file, so a failure while writing leaves it
                // incomplete.
                OutputStream Stream = new FileOutputStream(ConfigFile); // file output stream
                XMLOutputter Outputter = new XMLOutputter();

                // make output format - pretty format
                Outputter.setFormat(Format.getPrettyFormat());

                // make output of the xml document to the stream
                Outputter.output(Doc, Stream);
                // Closing flushes the written document to disk.
                Stream.close(); // close the stream
            }
            catch (IOException IOExc)
            {
                // write error
                throw new IllegalStateException(
                        "WebDescriptorFile.ParseWebDescriptorFile Writing web descriptor file failed.");
            }
        }

        // In write mode this is the requested state. In read mode it is true only when all three
        // kinds were present, otherwise false after the rewrite.
        return bUseAuthentication; // return state of the authentication mode
    }

    /**
     * Gets the list of elements which used for authentication in the web descriptor file.
     * 
     * @return The list of the required elements.
     */
    private static final List GetAuthenticationElements()
    {
        InputStream FileStream = null;

        List AuthElements = new ArrayList(); // list for the authentication elements

        // make input stream from the default web descriptor file
        // all specific authentication elements must possible in this file
        try
        {
            // The path uses '/' and is relative to the class path root, so it does not depend on
            // the install directory or File.separator.
            ClassLoader Loader = WebDescriptorFile.class.getClassLoader();

            FileStream = Loader.getResourceAsStream(DEFAULT_WEB_INF_FILE);
        }
        catch (Exception IOExc)
        {
            // the file not available
            throw new IllegalStateException(
                    "WebDescriptorFile.GetAuthenticationElements Default web descriptor resource is not available!");
        }

        // make a builder for parsing the file and build the document of the file
        SAXBuilder Builder = new SAXBuilder();

        // set specified EntityResolver - the web descriptor DTD is read from the local resource
        Builder.setEntityResolver(new WebDescriptorEntityResolver());
        // set schema validation - DTD
        Builder.setValidation(true);

        Document Doc = null; // document instance
        // The template is validated against the same locally resolved DTD as the target file.
        try
        {
            // build document
            Doc = Builder.build(FileStream);
        }
        catch (Exception Exc)
        {
            // invalid web descriptor file
            throw new IllegalStateException(
                    "WebDescriptorFile.GetAuthenticationElements Invalid default web descriptor file.");
        }

        // gets the root of the document and check
        Element Root = Doc.getRootElement(); // root element
        String Rootname = Root.getName();
        if ((ROOT_ELEMENT.equals(Rootname) == false))
        {
            // the root error
            throw new IllegalStateException(
                    "WebDescriptorFile.GetAuthenticationElements The root tag of the default web descriptor file must be '"
                            + ROOT_ELEMENT + "'.");
        }

        // gets the authentication element list
        List Children = Root.getChildren(); // child elements
        // Any number of each kind is taken, in document order. An empty list makes enabling behave
        // like disabling.
        Element Child = null; // child element

        // iterate and check all child elements
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Child = (Element)Children.get(nChild); // child element

            // check and add child
            if (SECURITY_CONTRAINT_ELEMENT.equals(Child.getName()))
            {
                AuthElements.add(Child);
            }
            else if (LOGIN_CONFIG_ELEMENT.equals(Child.getName()))
            {
                AuthElements.add(Child);
            }
            else if (SECURITY_ROLE_ELEMENT.equals(Child.getName()))
            {
                AuthElements.add(Child);
            }
        }

        // The returned elements are still attached to the template document; the caller detaches
        // them.
        return AuthElements; // exit with list
    }
}
