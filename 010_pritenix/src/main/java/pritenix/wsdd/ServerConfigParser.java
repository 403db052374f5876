/*
 * Rebuilds the service list of server-config.wsdd in the working directory from the *_deploy.wsdd
 * files next to it. UpdateTypeMappings parses the main file and removes every service except one
 * named Version. For each deploy file it then sets CurrentServerConfigWsddFile and calls ParseIt,
 * which takes that file's first service, lets ParseServiceElement set its provider and maybe add a
 * wsdlFile child, and moves the service under the main root. The merged document is then written
 * back pretty-printed. Both parsers turn off external general and parameter entities.
 */
package pritenix.wsdd;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ServerConfigParser
{
    private static final String SERVER_CONFIG_WSDD = "server-config.wsdd";
    private static final String WSDD_FILE_END = "_deploy.wsdd";

    /**
     * Runs one update; any exception is caught and only its message is printed.
     */
    public static void main(String[] aszArgs)
    {
        try
        {
            ServerConfigParser Parser = new ServerConfigParser();
            Parser.UpdateTypeMappings();
        }
        catch (Exception Exc)
        {
            System.out.println(Exc.getMessage());
        }
    }

    public ServerConfigParser()
    {
        // user.dir is the JVM's working directory, so the tool must be started in the directory
        // that holds server-config.wsdd and the deploy files.
        String szServerConfigWsddFile = System.getProperty("user.dir") + File.separator + SERVER_CONFIG_WSDD;
        ServerConfigWsddFile = new File(szServerConfigWsddFile);
    }

    public void UpdateTypeMappings() throws Exception
    {
        SAXBuilder Builder = new SAXBuilder();
        Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document Doc = Builder.build(ServerConfigWsddFile);
        Element Root = Doc.getRootElement();

        // Any root other than deployment aborts the run before anything is written.
        if (!ROOT_ELEMENT.equals(Root.getName()))
        {
            throw new Exception(getClass().getName() + ".ParseIt(): The " +
                    "server config wsdd file: " + ServerConfigWsddFile.getName()
                    + " is invalid! The root tag of the document must be '"
                    + ROOT_ELEMENT + "'.");
        }

        // Drop all services except "Version"; they are rebuilt from the deploy files
        List Children = Root.getChildren();
        // Matches are collected first and removed in a second loop, because JDOM's getChildren
        // returns a live list, and removing while indexing through it would skip the element after
        // each removed one.
        List ServiceElements = new ArrayList();
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Element Child = (Element)Children.get(nChild);
            if (SERVICE_ELEMENT.equals(Child.getName()))
            {
                // Every service must carry a name attribute, or GetAttributeValue throws; the
                // comparison ignores case, so "version" is kept as well.
                String szValue = GetAttributeValue(Child, SERVICE_ELEMENT_ATT_NAME, true);
                if(!szValue.equalsIgnoreCase("Version"))
                 ServiceElements.add(Child);
            }
        }

        for(int nCount=0; nCount < ServiceElements.size(); nCount++)
        {
           Root.removeContent((Element)ServiceElements.get(nCount));
        }

        // The path was built absolute from user.dir, so the parent is the working directory.
        File Parent = ServerConfigWsddFile.getParentFile();
        if (Parent != null && Parent.isDirectory())
        {
            FileFilter Filter = new FileFilter()
            {
                public boolean accept(File Pathname)
                {
                    return Pathname.getName().endsWith(WSDD_FILE_END);
                }
            };

            // listFiles guarantees no order, so services are appended in whatever order the file
            // system lists the files.
            File[] AllFiles = Parent.listFiles(Filter);
            if (AllFiles != null)
            {
                for (int nFile = 0; nFile < AllFiles.length; nFile++)
                {
                    // ParseIt reads the file from this field, not from a parameter, so the field
                    // must be set before each call.
                    CurrentServerConfigWsddFile = AllFiles[nFile];
                    ParseIt(Root);
                }
            }
        }

        // Reached only after every deploy file was merged; an exception above leaves the original
        // file unchanged.
        ServerConfigWsddFile.delete();
        ServerConfigWsddFile.createNewFile();

        OutputStream Stream = new FileOutputStream(ServerConfigWsddFile);
        XMLOutputter Outputter = new XMLOutputter();
        Outputter.setFormat(Format.getPrettyFormat());
        Outputter.output(Doc, Stream);
        Stream.close();
    }


    private void ParseIt(Element RootElement) throws Exception
    {
        SAXBuilder Builder = new SAXBuilder();
        Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document Doc = Builder.build(CurrentServerConfigWsddFile);
        Element Root = Doc.getRootElement();

        if (!ROOT_ELEMENT.equals(Root.getName()))
        {
            throw new Exception(getClass().getName() + ".ParseIt(): The " +
                    "server config wsdd file: " + CurrentServerConfigWsddFile.getName()
                    + " is invalid! The root tag of the document must be '"
                    + ROOT_ELEMENT + "'.");
        }

        List Children = Root.getChildren();
        // Only the first service child is used; any further services in the same deploy file are
        // ignored.
        Element ServiceElement = null;
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Element Child = (Element)Children.get(nChild);
            if (SERVICE_ELEMENT.equals(Child.getName()))
            {
                ServiceElement = Child;
                break;
            }
        }

        if (ServiceElement != null)
        {
            ParseServiceElement(ServiceElement);
            // The element must be detached from the deploy document first, because a JDOM element
            // can have only one parent; it then becomes the last child of the main root.
            ServiceElement.detach();
            RootElement.addContent(ServiceElement);
        }
        else
        {
            throw new Exception(getClass().getName() + ".ParseIt(): The " +
                "server config wsdd file: " + CurrentServerConfigWsddFile.getName()
                + " is invalid! The the " +
                    "document defines no '" + SERVICE_ELEMENT + "'.");
        }
    }

    private void ParseServiceElement(Element Service) throws Exception
    {
        // The provider is overwritten with java:OMT; a service without a provider attribute throws
        // here, since SetAttributeValue never creates an attribute.
        SetAttributeValue(Service, SERVICE_ELEMENT_ATT_PROVIDER, VALUE_JAVA_OMT, true);
        String szServiceName = GetAttributeValue(Service, SERVICE_ELEMENT_ATT_NAME, true);

        List Children = Service.getChildren();
        boolean bScope = false;
        boolean bAddWsdlFile = true;
        int nWsdlFileIndex = 0;

        for(int nCount=0; nCount < PUBLIC_SERVICES.length; nCount++)
        {
          if(szServiceName.equalsIgnoreCase(PUBLIC_SERVICES[nCount]))
          {
            bAddWsdlFile = false;
            break;
          }
        }

        // The wsdl file element is inserted behind the parameter elements
        for (int nChild = 0; nChild < Children.size(); nChild++)
        {
            Element Child = (Element)Children.get(nChild);

            if (PARAMETER_ELEMENT.equals(Child.getName()))
            {
                // The index advances by two per parameter because addContent counts content nodes,
                // text included. With content [text, param, text, param, text], two parameters
                // give index 4, which puts wsdlFile right after the second parameter. This holds
                // only when the parameters come before the other children.
                nWsdlFileIndex++;
                nWsdlFileIndex++;
                bScope = true;
            }
        }

        if(bAddWsdlFile)
        {
            Element WsdlFil = new Element(WSDL_FILE_ELEMENT);
            WsdlFil.setText(VALUE_WSDL_FILE);
            // Gives the new element the service's namespace instead of no namespace, so it matches
            // its siblings.
            WsdlFil.setNamespace(Service.getNamespace());
            Service.addContent(nWsdlFileIndex, WsdlFil);
        }

        // bScope only records that some parameter child exists, whatever its name; this exception
        // aborts the whole run, so the main file is not rewritten.
        if (!bScope)
        {
            throw new Exception(getClass().getName() + 
                ".ParseServiceElement():" + "Server config wsdd file: " + CurrentServerConfigWsddFile.getName()
                + " defines no parameter with name attribute " + NAME_SCOPE + "!");
        }
    }

    /**
     * Returns the attribute's value, or null when it is absent and not required; with bRequired a
     * missing attribute throws instead.
     */
    private String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired)
            throws Exception
    {
        String szValue = null;
        Attribute Attrib = Elem.getAttribute(szAttributeName);

        if (Attrib != null)
        {
            szValue = Attrib.getValue();
        }

        if (bRequired && szValue == null)
        {
            throw new Exception(getClass().getName() + "." +
                     "GetAttributeValue(): Error while building " +
                        "dao contexts.  A '" + Elem.getName() + "' element requires " +
                        "a '" + szAttributeName + "' attribute.");
        }

        return szValue;
    }

    /**
     * Changes only an attribute that already exists, storing null as an empty string; with
     * bRequired a missing attribute throws.
     */
    private void SetAttributeValue(Element Elem, String szAttributeName,
            String szValue, boolean bRequired) throws Exception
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
            throw new Exception(getClass().getName() + "." +
                    "SetAttributeValue(): " +
                     "Error while updating " + "dao contexts.  A '"
                     + Elem.getName() + "' element requires " +
                    "a '" + szAttributeName + "' attribute.");
        }
    }

    /**
     * Names matched ignoring case in ParseServiceElement; these services get no wsdlFile child.
     */
    private static final String[] PUBLIC_SERVICES = {"AlarmCheck", "MasterData", "OMTData"};
    
    private static final String ROOT_ELEMENT = "deployment";
    private static final String SERVICE_ELEMENT = "service";
    private static final String SERVICE_ELEMENT_ATT_NAME = "name";
    private static final String SERVICE_ELEMENT_ATT_PROVIDER = "provider";
    private static final String PARAMETER_ELEMENT = "parameter";
    private static final String PARAMETER_ELEMENT_ATT_NAME = "name";
    private static final String PARAMETER_ELEMENT_ATT_VALUE = "value";
    private static final String TYPE_MAPPING_ELEMENT = "typeMapping";
    private static final String WSDL_FILE_ELEMENT = "wsdlFile";
    private static final String NAME_SCOPE = "scope";
    private static final String NAME_WSDL_SERVICE_ELEMENTE = "wsdlServiceElement";
    private static final String NAME_WSDL_SERVICE_ELEMENTE_END = "Service";
    private static final String NAME_WSDL_SERVICE_PORT = "wsdlServicePort";
    private static final String NAME_CLASS_NAME = "className";
    private static final String NAME_WSDL_PORT_TYPE = "wsdlPortType";
    private static final String VALUE_CLASS_NAME_BEGIN = "pritenix.webomt.net.soap.";
    private static final String VALUE_CLASS_NAME_END = "SoapBindingSkeleton";
    private static final String VALUE_SESSION = "Session";
    private static final String VALUE_WSDL_FILE = "/conf/omt/axis/no.wsdl";
    private static final String VALUE_JAVA_OMT = "java:OMT";
    private File ServerConfigWsddFile;
    /**
     * The deploy file being merged; UpdateTypeMappings sets it before each ParseIt, and ParseIt
     * and ParseServiceElement use it for parsing and error messages.
     */
    private File CurrentServerConfigWsddFile;

}
