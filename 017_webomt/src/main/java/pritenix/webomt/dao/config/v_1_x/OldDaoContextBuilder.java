package pritenix.webomt.dao.config.v_1_x;

import com.ibatis.common.resources.Resources;
import com.ibatis.dao.client.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.data.user.DaoContext;

/**
 * Helper class for building DaoContexts from an old style dao configuration file.
 */
public class OldDaoContextBuilder
{
    //----------------------------------------------------------------------------------------------
    private static Properties DaoProps;

    //----------------------------------------------------------------------------------------------
    /**
     * Return an array containing DaoContexts from the supplied DaoContext file.
     *
     * @param DaoContextFile The xml file containing the configuration.
     * @return An array of DaoContexts.
     * @throws DaoException
     */
    public static DaoContext[]BuildDaoContexts(File DaoContextFile) throws DaoException
    {
	    // Check the configuration file parameter
        if (DaoContextFile == null)
        {
            // A null file is rejected before any parsing starts, so SAXBuilder never receives a
            // null.
            throw new DaoException("OldDaoContextBuilder.BuildDaoContexts(): The DaoContextFile parameter is null!");
        }

        // Create a list
        List DaoContextList = new ArrayList();

        // Create a jdom sax builder
        SAXBuilder Builder = new SAXBuilder();

        // Set entity resolver to our DaoJarEntityResolver which handles the dtd's
        Builder.setEntityResolver(new DaoJarEntityResolver());

        // Enable validation against the dtd
        Builder.setValidation(true);

        //--- Parsing and building of dao contexts ---
        Document  Doc = null;

        // Validation is switched on and the entity resolver is set before this call. A document
        // that breaks its DTD therefore fails here just like one that is not well-formed XML, and
        // both surface as a DaoException carrying the parser's message.
        try
        {
            Doc = Builder.build(DaoContextFile);
        }
        catch (Exception Exc)
        {
            throw new DaoException("OldDaoContextBuilder.BuildDaoContexts(): Error while parsing the dao config file. " +
                        Exc.getMessage());
        }

        // Doc is non-null here because every build failure has already thrown.
        Element Root = Doc.getRootElement();

        // Check if the rootelement name is "dao-config"
        String szRootname = Root.getName();

        // The root name comparison is exact and case sensitive.
        if (! "dao-config".equals(szRootname))
        {
            throw new DaoException("OldDaoContextBuilder.BuildDaoContexts(): Error while building dao contexts. " +
                        "The root tag of the DAO configuration XML document must be 'dao-config'.");
        }

        // Get a list of all children
        List Children = Root.getChildren();

        // Parse all children elements if present
        for (int nChild=0; nChild < Children.size(); nChild++)
        {
            // JDOM's getChildren() lists only child elements, so the cast holds.
            Element Child = (Element) Children.get(nChild);

            // Children are handled in document order, so a context only sees placeholder values
            // from a properties element that appears before it. Elements with any other name are
            // ignored.
            if ("context".equals(Child.getName()))
            {
                DaoContext CaoContext= ParseContext(Child);

                // Contexts keep their document order in the returned array, and duplicate context
                // names are not checked.
                DaoContextList.add(CaoContext);
            }
            else if ("properties".equals(Child.getName()))
            {
                // Get the resource file name from the resource attribute
                String szResource = GetAttributeValue(Child, "resource", true);

                // Load the resource from the classpath as properties
                try
                {
                    // The resource is loaded from the classpath, not relative to the config file.
                    // DaoProps is static: a later properties element replaces the earlier set for
                    // the contexts that follow it. The set also stays in place after this method
                    // returns, so later calls resolve against it until it is replaced.
                    OldDaoContextBuilder.DaoProps = Resources.getResourceAsProperties(szResource);
                }
                catch (IOException IOExc)
                {
                    throw new DaoException("OldDaoContextBuilder.BuildDaoContexts(): Error while building dao contexts. " +
                            IOExc.getMessage());
                }
            }
        }

        // Convert the list of parsed DaoContexts to an array
        DaoContext[] Contexts = new DaoContext[DaoContextList.size()];
        DaoContextList.toArray(Contexts);

        // A file without context elements yields an empty array, never null.
        return(Contexts);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Helper method for retrieving attribute values from xml elements.
     * This method also does placeholder resolving from properties stored in DaoProps
     * member field.
     *
     * @param Elem The xml element holding the attribute
     * @param szAttributeName The name of the attribute
     * @param bRequired Whether a missing value causes a DaoException
     * @return The (resolved) attribute value or null
     * @throws DaoException
     */
    private static String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired) throws DaoException
    {
        // Try to get the named attribute from the element if present
        String szValue = null;

        // A missing attribute and a placeholder that cannot be resolved both end as null, and only
        // bRequired decides whether that throws.
        Attribute Attrib = Elem.getAttribute(szAttributeName);

        // Does the attribute exist?
        if (Attrib != null)
        {
            // Get the string value of the attribute
            szValue = Attrib.getValue();
        }

        // Try to resolve the value if ${value} notation present
        if
            (
                (DaoProps != null) &&
                (szValue != null) &&
                (szValue.startsWith("${")) &&
                (szValue.endsWith("}")) &&
                (szValue.length() > 3)
            )
        {
            // Only a value that is exactly one placeholder is resolved. "${db.url}" becomes
            // property db.url, while "jdbc:${x}" and "${}" are returned unchanged. The length
            // check needs at least one name character: "${a}" has length 4. Without loaded
            // DaoProps the placeholder text is returned literally.
            String szName = szValue;
            // Get rid of the leading ${
            szName = szName.substring(2);
            // Get rid of the closing }
            szName = szName.substring(0, szName.length() - 1);

            // Get the property from the properties
            String szTempValue = DaoProps.getProperty(szName);

            // An unknown property name yields null instead of the literal placeholder, so a
            // required attribute then throws.
            if (szTempValue != null)
            {
                // Override with property value
                szValue = szTempValue;
            }
            else
            {
                // Could not find property set null to indicate that it wasn't set
                szValue = null;
            }
        }

        // If this is a required attribute but no value could be found throw a DaoException
        if (bRequired && (szValue == null))
        {
            throw new DaoException("OldDaoContextBuilder.GetAttributeValue(): Error while building dao contexts. "+
                        " A '" + Elem.getName() + "' element requires a '" + szAttributeName + "' attribute."
                    );
        }

        return (szValue);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Method for parsing dao contexts out of xml documents
     *
     * @param ContextElement The xml element containing the DaoContext
     * @return DaoContext created from the xml element
     * @throws DaoException
     */
    private static DaoContext ParseContext(Element ContextElement) throws DaoException
    {
        // We have to parse the following attributes: name, default
        DaoContext Context = new DaoContext();

        // name is required and default is optional. Only the exact string "true" sets the flag, so
        // "TRUE", "yes" or a missing attribute all mean false.
        String szContextName = GetAttributeValue(ContextElement, "name", true);
        boolean bDefault = "true".equals(GetAttributeValue(ContextElement,
                "default", false));

        // Set the values for the dao context
        Context.setAliasName(szContextName);
        Context.setDefaultContext(bDefault);

        // We have to parse the transaction-pool element; the last one found is used
        Element PoolElement = null;

        // Get a list of all children
        List Children = ContextElement.getChildren();

        // Parse all children elements if present
        for (int nChild=0; nChild < Children.size(); nChild++)
        {
            Element Child = (Element) Children.get(nChild);

            // Every child is scanned and the last transaction-pool wins; earlier ones are dropped
            // without error.
            if ("transaction-pool".equals(Child.getName()))
            {
                PoolElement = Child;
            }
        }

        // Check if a transaction pool element was found
        if (PoolElement != null)
        {
            // A context without a transaction-pool element is rejected, so every returned context
            // has driver, URL, username and password set.
            ParseTransactionPool(Context, PoolElement);
        }
        else
        {
            // Report missing poolelement
            throw new DaoException("OldDaoContextBuilder.ParseContext(): Error while building dao contexts. " +
                    " Dao context has no transaction pool element!");
        }

        return(Context);
    }

    //----------------------------------------------------------------------------------------------
    private static void ParseTransactionPool(DaoContext Context, Element TransPoolElement) throws DaoException
    {
        // Parse all children for <property name="" value=""/> elements
        Properties Props = ParsePropertyElements(TransPoolElement);

        // Transfer properties to DaoContext
        InitializeDaoContext(Context, Props);
    }

    //----------------------------------------------------------------------------------------------
    private static Properties ParsePropertyElements(Element TransPoolElement) throws DaoException
    {
        // Create a properties object
        Properties Props = new Properties();

        // Get a list of all children
        List Children = TransPoolElement.getChildren();

        // Parse all children elements if present
        for (int nChild=0; nChild < Children.size(); nChild++)
        {
            Element Child = (Element) Children.get(nChild);

            // Only property children are read; any other child is ignored.
            if ("property".equals(Child.getName()))
            {
                // Set the property with the value of name as key and the value of value as value
                // in the properties object
                String szName = GetAttributeValue(Child, "name", true);
                // Both attributes are required and may be placeholders. A repeated name overwrites
                // the earlier value.
                String szValue = GetAttributeValue(Child, "value", true);

                // Add the property
                Props.setProperty(szName, szValue);
            }
        }

        return(Props);
    }

    //----------------------------------------------------------------------------------------------
    private static void InitializeDaoContext(DaoContext Context, Map PoolProps) throws DaoException
    {

    	// Check for null
        if (PoolProps == null)
        {
            throw new DaoException("OldDaoContextBuilder.InitializeDaoContext(): Error while building dao contexts. "+
                        " The properties map passed to the initializer was null!");
        }

        // Check if properties present which are necessary for transfering the DaoContext
        if
        (
                (!PoolProps.containsKey("JDBC.Driver")) ||
                (!PoolProps.containsKey("JDBC.ConnectionURL")) ||
                (!PoolProps.containsKey("JDBC.Username")) ||
                (!PoolProps.containsKey("JDBC.Password"))

        )
        {
            // All four JDBC keys must be present. An empty value such as an empty password passes,
            // but an absent key does not.
            throw new DaoException("OldDaoContextBuilder.InitializeDaoContext(): Error while building dao contexts. "+
                    " Some required properties were not set!");
        }

        // Add the values to the DaoContext
        // Cache the driver and url value within the DaoContext
        String szURL = (String) PoolProps.get("JDBC.ConnectionURL");
        String szDriver = (String) PoolProps.get("JDBC.Driver");
        // Driver, URL, username and password are stored for every driver. Type, server, port and
        // database name below are set only for a driver found in one of the lists.
        Context.setDriver(szDriver);
        Context.setURL(szURL);

        String szUsername = (String) PoolProps.get("JDBC.Username");
        String szPassword = (String) PoolProps.get("JDBC.Password");
        Context.setUsername(szUsername);
        Context.setPassword(szPassword);

        if ((szURL != null) && (szDriver != null))
        {
        	// Check if the driver is a MS-Access driver
        	boolean bFound = false;
        	// Each driver list is paired by index with its URL prefix list, e.g.
        	// MS_ACCESS_DRIVERS[i] with MS_ACCESS_URL[i], so both arrays must keep the same order
        	// and length. bFound makes the first matching list win and skips all later loops.
        	String[] aszTemp =  DaoConfigConstants.MS_ACCESS_DRIVERS;
        	for (int nCount = 0; nCount < aszTemp.length && !bFound; nCount++)
        	{
        		if (szDriver.equals(aszTemp[nCount]))
        		{
        			bFound = true;
        			int nType = 0;
        			// Context types used here: 0 Access, 1 MS SQL, 2 Firebird, 3 Oracle.
        			Context.setContextType(nType);
                    // Separate the database name from the URL
                    String szURLBegin = DaoConfigConstants.MS_ACCESS_URL[nCount];
            		// Everything after the URL prefix is taken as the database name.
            		String szDbName = szURL.substring(szURLBegin.length());
            		Context.setDatabaseName(szDbName);
        		}
        	}
        	// Check if the driver is a MS-SQL driver
        	aszTemp =  DaoConfigConstants.MS_SQL_DRIVERS;
        	for (int nCount = 0; nCount < aszTemp.length && !bFound; nCount++)
        	{
        		if (szDriver.equals(aszTemp[nCount]))
        		{
        			bFound = true;
        			int nType = 1;
        			Context.setContextType(nType);
                    // Separate the database name and the port number from the URL
                    String szURLBegin = DaoConfigConstants.MS_SQL_URL[nCount];
            		// The rest after the prefix is read as server:port/database. For example,
            		// "dbhost:1433/plant" gives server "dbhost", port 1433 and database "plant".
            		String szTemp = szURL.substring(szURLBegin.length());
            		int nPortIndex = szTemp.indexOf(":");
                    int nDbNameIndex = szTemp.indexOf("/");
                    if ((nPortIndex < 0) || (nPortIndex > nDbNameIndex))
                    {
                        // No port between server and database name
                        nPortIndex = nDbNameIndex;
                    }
            		String szServerAddress = szTemp.substring(0,nPortIndex);
        			String szPort = szTemp.substring(Math.min(nPortIndex+1, nDbNameIndex), nDbNameIndex);
            		String szDbName = szTemp.substring(nDbNameIndex+1, szTemp.length());
              		Context.setDatabaseName(szDbName);
              		Context.setServerAddress(szServerAddress);
              		// Set the Port number
              		try
              		{
              		    // A port that is not a number leaves the port unset, while server and
              		    // database name are still kept.
              		    Context.setPort(new Integer(szPort));
              		}
              		catch (Exception Exc)
              		{
              			// Port number not set
              		}
        		}
        	}

        	// Check if the driver is a Firebird driver
        	aszTemp =  DaoConfigConstants.FIREBIRD_DRIVERS;
        	for (int nCount = 0; nCount < aszTemp.length && !bFound; nCount++)
        	{
        		if (szDriver.equals(aszTemp[nCount]))
        		{
        			bFound = true;
        			int nType = 2;
        			Context.setContextType(nType);
        	        // Separate the database name and the port number from the URL
                    String szURLBegin = DaoConfigConstants.FIREBIRD_URL[nCount];
            		// Same server:port/database layout as the MS SQL branch.
            		String szTemp = szURL.substring(szURLBegin.length());
            		int nPortIndex = szTemp.indexOf(":");
                    int nDbNameIndex = szTemp.indexOf("/");
                    if ((nPortIndex < 0) || (nPortIndex > nDbNameIndex))
                    {
                        // No port between server and database name
                        nPortIndex = nDbNameIndex;
                    }
            		String szServerAddress = szTemp.substring(0,nPortIndex);
        			String szPort = szTemp.substring(Math.min(nPortIndex+1, nDbNameIndex), nDbNameIndex);
            		String szDbName = szTemp.substring(nDbNameIndex+1, szTemp.length());
              		Context.setDatabaseName(szDbName);
              		Context.setServerAddress(szServerAddress);
            		// Set the Port number
            		try
            		{
                        Context.setPort(new Integer(szPort));
            		}
            		catch (Exception Exc)
            		{
            			// Port number not set
            		}
        		}
        	}

        	// Check if the driver is a Oracle driver
        	aszTemp =  DaoConfigConstants.ORACLE_DRIVERS;
        	for (int nCount = 0; nCount < aszTemp.length && !bFound; nCount++)
        	{
        		if (szDriver.equals(aszTemp[nCount]))
        		{
        			bFound = true;
        			int nType = 3;
        			Context.setContextType(nType);
        			//The URL has a different form as MS_SQL. The last ":" indicates the database name
        	        // Separate the database name from the URL
                    String szURLBegin = DaoConfigConstants.ORACLE_URL[nCount];
            		String szTemp = szURL.substring(szURLBegin.length());
            		int nPortIndex = szTemp.indexOf(":");
                    // Here the first colon ends the server and the last colon starts the database.
                    // For example, "dbhost:1521:ORCL" gives server "dbhost", port 1521 and
                    // database "ORCL".
                    int nDbNameIndex = szTemp.lastIndexOf(":");
            		String szServerAddress = szTemp.substring(0,nPortIndex);
            		String szPort = szTemp.substring(nPortIndex+1, nDbNameIndex);
            		String szDbName = szTemp.substring(nDbNameIndex+1, szTemp.length());
            		Context.setDatabaseName(szDbName);
              		Context.setServerAddress(szServerAddress);
            		// Set the Port number
            		try
            		{
	            	     Context.setPort(new Integer(szPort));
            		}
            		catch (Exception Exc)
            		{
            			// Port number not set
            		}
        		}
        	}
        }    
    }
}
