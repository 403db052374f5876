package pritenix.webomt.dao.config;

import com.ibatis.dao.client.DaoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.webomt.data.user.DaoContext;

/**
 * This class modifies and parses the SqlMapConfig 
 * file which determines the database connection 
 * details for the standard WebOmt database 
 * (ServerDatabase). Also take care to create
 * the right entity based dao context object for
 * any created Dao session.
 */
public class SqlMapConfigFileParser {

//Attributes
  
  private DaoContext CurrentContext;
  /**
   * Each public call overwrites both instance fields, so one instance must not serve two calls at
   * the same time.
   */
  private File SqlMapConfigFile;
  /**
   * This field is static. The properties loaded from the last parsed file are shared by all
   * instances and stay set, so a later file without a properties element still gets its ${...}
   * values resolved from them.
   */
  private static Properties Props;
  
//Operations
  
  /**
   * Use this method just to update the sql map
   * config file. You have to define the context
   * with connection details which have to be used.
   * The method will determine the dao context 
   * type automatically.
   * 
   * @param sqlMapConfigFile The sql map config file.
   * @param context The dao context.
   * @throws DaoException If an error occurs.
   */
  public void UpdateSqlMapConfig(File sqlMapConfigFile,
                                 DaoContext context) 
                                 throws DaoException {
    // Only the driver and URL are required. A null username or password is written as an empty
    // value. The server instance is optional and decides whether a Driver.Instance property is
    // kept.
    if ((sqlMapConfigFile == null) ||
        (!sqlMapConfigFile.exists()) ||
        (!sqlMapConfigFile.isFile())) {
      throw new DaoException(getClass().getName() +
                             ".UpdateSqlMapConfig(): " +
                             "Invalid sql map config file parameter!");
    }
    if (context == null) {
      throw new DaoException(getClass().getName() +
                             ".UpdateSqlMapConfig(): " +
                             "Invalid context parameter!");
    }
    if ((context.getDriver() == null) ||
        (context.getDriver().equals(""))) {
      throw new DaoException(getClass().getName() +
                             ".UpdateSqlMapConfig(): " +
                             "Context driver should not be null or \"\"!");
    }
    if ((context.getURL() == null) ||
        (context.getURL().equals(""))) {
      throw new DaoException(getClass().getName() +
                             ".UpdateSqlMapConfig(): " +
                             "Context URL should not be null or \"\"!");
    }
    // Update mode never calls CheckContext. The context type used for the pool sizes is therefore
    // whatever the given context already holds.
    this.SqlMapConfigFile = sqlMapConfigFile;
    CurrentContext = context;
    ParseSqlMapConfigFile(true);
  }
  
  /**
   * Use this method to determine the current dao
   * context based on the sql map config file which 
   * is primary used by the sql map client 
   * (ServerDatasource).<br>
   * <br>
   * If context is null a new dao context will be 
   * created by this method. Otherwise the given
   * dao context will be used and filled with
   * connection details first. Finally the dao 
   * context (either the new created or the given
   * context object) will be returned.
   * 
   * @param sqlMapConfigFile The sql map config file.
   * @param context The dao context.
   * @return The dao context based on the sql map 
   *   config file.
   * @throws DaoException If an error occurs.
   */
  public DaoContext RequestSqlMapConfig(File sqlMapConfigFile,
                                        DaoContext context) 
                                        throws DaoException {
    if ((sqlMapConfigFile == null) ||
        (!sqlMapConfigFile.exists()) ||
        (!sqlMapConfigFile.isFile())) {
      throw new DaoException(getClass().getName() + 
                             ".RequestSqlMapConfig " + 
                             "Invalid sql map config file " +
                             "parameter!");
    }
    this.SqlMapConfigFile = sqlMapConfigFile;
    CurrentContext = context;
    // A given context is filled in place and returned. Its server instance keeps its earlier value
    // when the file has no Driver.Instance property.
    if (CurrentContext == null) {
      CurrentContext = new DaoContext();
    }
    ParseSqlMapConfigFile(false);
    return CurrentContext;
  }
  
  /**
   * This method performs the SQL map config file
   * parsing in every case. It depends on the 
   * given update parameter whether the file 
   * should be updated with the context
   * information which hast to be applied in this
   * file or if the context information should be 
   * retrieved out of the config file.
   * 
   * @param bUpdate The update parameter. If true,
   *   the dao context information will be 
   *   applied to the sql map config file.
   * @throws DaoException If an error occurs.
   */
  private void ParseSqlMapConfigFile(boolean bUpdate) throws DaoException {
    SAXBuilder Builder;
    Document Doc;
    Element Root;
    Element Child;
    Element TransactionManager;
    List Children;
    int nChild;
    String szRootname;
    String szResource;
    
    // Create JDOM document builder
    Builder = new SAXBuilder();

    // Set sql map classpath entity resolver
    Builder.setEntityResolver(new com.ibatis.sqlmap.
                              engine.builder.xml.
                              SqlMapClasspathEntityResolver());
    
    // Set validation. Must be true since the classpath
    // entity resolver makes use of a DTD
    Builder.setValidation(true);

    // Do not expand entities (defined in header of 
    // XML-document)
    Builder.setExpandEntities(false);

    // Parse the sql map config XML file
    try {
      Doc = Builder.build(SqlMapConfigFile);
    } catch (Exception Exc) {
      throw new DaoException(getClass().getName() + 
                             ".ParseSqlMapConfigFile(): " + 
                             "Error while " + 
                             "parsing the sql map " + 
                             "config file. " + 
                             Exc.getMessage());
    }
    
    // Get root element of sql map config xml-file and 
    // the name of the root element
    Root = Doc.getRootElement();
    // Unlike DaoContextUpdate, the root name is compared case-sensitively here.
    szRootname = Root.getName();

    // Check the config type
    if (!("sqlMapConfig".equals(szRootname))) {
      throw new DaoException(getClass().getName() +
                             ".ParseSqlMapConfigFile(): " + 
                             "Error while " +
                             "parsing sql map config " + 
                             "file. The root tag of the " + 
                             "sql map configuration XML " + 
                             "document must be '" + 
                             "sqlMapConfig" + 
                             "'.");
    }
    
    // Get the TransactionManager
    Children = Root.getChildren();
    TransactionManager = null;
    
    // If there are several transactionManager or properties elements, the last of each wins.
    for (nChild = 0; nChild < Children.size(); nChild++) {
      Child = (Element) Children.get(nChild);
      
      if ("transactionManager".equals(Child.getName())) {
        // Store the TransactionManager
        TransactionManager = Child;
      } else if ("properties".equals(Child.getName())) {        
        // Load global properties into a properties object
        szResource = GetAttributeValue(Child, "resource", true);
        try {
          // The resource name is looked up on the classpath, not relative to the config file.
          Props = com.ibatis.common.resources.Resources.
                                              getResourceAsProperties(szResource);
        } catch (IOException IOExc) {
          throw new DaoException(getClass().getName() + 
                                 ".ParseSqlMapConfigFile():" + 
                                 "Determine properties failed. " + 
                                 IOExc.getMessage());
        }
      }
    }

    // The transaction manager is parsed only after this loop. Properties are therefore loaded
    // before any ${...} value is resolved, whatever the element order.
    if (TransactionManager != null) {
      // Info - Parse the TransactionManager
      ParseTransactionManager(TransactionManager, bUpdate);
      
      // Read mode never writes the file.
      if (bUpdate) {
        // Write the document - The update config will be written
        // into the file
        try {
          // Placeholders such as ${url} in the updated properties are replaced by literal values
          // in the written file.
          OutputStream Stream = new FileOutputStream(SqlMapConfigFile);
          XMLOutputter Outputter = new XMLOutputter();

          // The parser keeps the sqlmaps entity as an unexpanded reference, so the written file
          // must declare it again. Its relative system path is resolved from the written file's
          // location.
          Outputter.setFormat(Format.getPrettyFormat());
          
          // Set the doctype entity reference value
          Doc.getDocType().
              setInternalSubset("<!ENTITY sqlmaps PUBLIC " +
                                "\"sqlmaps\" \"../sqlmaps.xml\">");

          Outputter.output(Doc, Stream);
          Stream.close();
        } catch (Exception Exc) {
          throw new DaoException(getClass().getName() + 
                                 ".ParseSqlMapConfigFile(): " + 
                                 Exc.getMessage());
        }
      }
    } else {
      throw new DaoException(getClass().getName() +
                             ".ParseSqlMapConfigFile():" + 
                             "Sql map file: " + SqlMapConfigFile.getName() + 
                             " defines no transaction manager element!");
    }
  }
  
  /**
   * This method parses the transaction manager 
   * element in an sql map config file. It
   * searches for the contained data source 
   * element and takes the parsing of it.
   * 
   * @param TransManager The transaction manger
   *   element.
   * @param bUpdate The update parameter. If true,
   *   the dao context information will be 
   *   applied to the sql map config file.
   * @throws DaoException If an error occurs.
   */
  private void ParseTransactionManager(Element TransManager, 
                                      boolean bUpdate) 
                                      throws DaoException {
    // Info - Variables 
    List Children;
    Element Child;
    
    // Info - Search the data source element
    Children = TransManager.getChildren();
    // Only the first dataSource element is used; any later ones are left untouched.
    Element Datasource = null;
    for (int nChild = 0; nChild < Children.size(); nChild++) {
      Child = (Element) Children.get(nChild);
      
      if ("dataSource".equals(Child.getName())) {
        // Store the data source element
        Datasource = Child;        
        break;
      }
    }

    // Info - Has a data source been found?
    if (Datasource != null) {
      // Info - Parse the found data source
      ParseDataSource(Datasource, bUpdate);
    } else {
      throw new DaoException(getClass().getName() + 
                             ".ParseTransactionManager():" + 
                             "Sql map file: " + SqlMapConfigFile.getName() + 
                             " defines no datasource " + 
                             "element!");
    }
  } 
  
  /**
   * This method parses the data source element in
   * an sql map config file. It determines all 
   * relevant connection details and applies it
   * to the dao context. During this process 
   * the dao context will take its type automatically.
   * 
   * @param Datasource The datasource element to analyse
   * @param bUpdate The update parameter. If true,
   *   the dao context information will be 
   *   applied to the sql map config file.
   * @throws DaoException If an error occurs.
   */
  private void ParseDataSource(Element Datasource, 
                               boolean bUpdate) 
                               throws DaoException {    
    // Info - Variables
    List Children;
    String szName;
    String szValue;
    Element Child;
    int nChild;
    
    // Info - Get the child elements of the data source
    Children = Datasource.getChildren();

    boolean bURL = false;
    boolean bDriver = false;
    boolean bUser = false;
    boolean bPwd = false;
    Element DriverInstance = null;
    boolean bDriverInstanceUpdate = false;

    // Is the driver instance in the context set?
    if (bUpdate && CurrentContext.getServerInstance() != null && 
       !CurrentContext.getServerInstance().trim().equals("")) {
      // The instance counts as set only when it is non-blank after trimming. In update mode this
      // flag decides whether Driver.Instance is written or removed.
      bDriverInstanceUpdate = true;
    }
    
    for (nChild = 0; nChild < Children.size(); nChild++) {
      Child = (Element) Children.get(nChild);
      
      // Property names are matched case-sensitively, except Driver.Instance, which ignores case.
      if ("property".equals(Child.getName())) {
        // Get current property name and value
        szName = GetAttributeValue(Child, "name", true);
        // The value is optional. In read mode a missing value or an unresolved placeholder stores
        // null in the context.
        szValue = GetAttributeValue(Child, "value", false);
        
        // Handle context details
        if (szName.equals("JDBC.ConnectionURL")) {
          bURL = true;
            
          if (bUpdate) {
            // Update the URL
            SetAttributeValue(Child, "value", CurrentContext.getURL(), true);
          } else {
            // Retrieve the URL
            CurrentContext.setURL(szValue);
          }
        } else if (szName.equals("JDBC.Driver")) {
          bDriver = true;
            
          if (bUpdate) {
            // Update the driver
            SetAttributeValue(Child, "value", CurrentContext.getDriver(), true);
          } else {
            // Retrieve the driver
            CurrentContext.setDriver(szValue);
          }
        } else if (szName.equals("JDBC.Username")) {
          bUser = true;
            
          if (bUpdate) {
            // Update the user name
            SetAttributeValue(Child, "value", CurrentContext.getUsername(), true);
          } else {
            // Retrieve the user name
            CurrentContext.setUsername(szValue);
          }
        } else if (szName.equals("JDBC.Password")) {
          bPwd = true;
            
          if (bUpdate) {
            // Update the password
            SetAttributeValue(Child, "value", CurrentContext.getPassword(), true);
          } else {
            // Retrieve the password
            CurrentContext.setPassword(szValue);
          }
        } else if (szName.equals("Pool.MaximumActiveConnections")) {
          if (bUpdate) {
            String szMaxActiveConnections = "";
            
            // Type 0 is what CheckContext assigns to MS Access drivers. It gets one active and one
            // idle connection; every other type gets 10 active and 5 idle.
            switch (CurrentContext.getContextType()) {
              case 0:
                szMaxActiveConnections = "1";
                break;
              default:
                szMaxActiveConnections = "10";
                break;
            }
            SetAttributeValue(Child, "value", szMaxActiveConnections, true);
          }
        } else if (szName.equals("Pool.MaximumIdleConnections")) {
          if (bUpdate) {
            String szMaxIdleConnections = "";
            
            switch (CurrentContext.getContextType()) {
              case 0:
                szMaxIdleConnections = "1";
                break;
              default:
                szMaxIdleConnections = "5";
                break;
            }
            SetAttributeValue(Child, "value", szMaxIdleConnections, true);
          }
        } else if (szName.equals("Pool.TimeToWait")) {
          if (bUpdate) {
            // This value is the same for every context type.
            String szTimeToWait = "20000";
            
            SetAttributeValue(Child, "value", szTimeToWait, true);
          }
        } else if (szName.equalsIgnoreCase("Driver.Instance")) {
          if (bUpdate) {
            // Only the first Driver.Instance gets the new value. Clearing the flag makes any
            // further one be remembered for removal instead.
            if (bDriverInstanceUpdate) {
              // Update the driver instance
              SetAttributeValue(Child, "value", CurrentContext.getServerInstance(), true);
              
              bDriverInstanceUpdate = false;
            } else {
              // With no instance in the context, each matching element replaces the previous one
              // here, so only the last one is removed below.
              DriverInstance = Child;
            }
          } else {
            // Retrieve the server instance
            CurrentContext.setServerInstance(szValue);
          }
        }
      }
    }
    
    if (!bUpdate) {
      // In read mode all four JDBC properties must be present. They are checked in this order, and
      // only the first missing one is reported.
      if (!bURL) {
        throw new DaoException(getClass().getName() + 
                             ".ParseDataSource():" + 
                             "Sql map file: " + SqlMapConfigFile.getName() + 
                             " defines no JDBC URL " + 
                             "element!");
      } else if (!bDriver) {
        throw new DaoException(getClass().getName() + 
                               ".ParseDataSource():" + 
                               "Sql map file: " + SqlMapConfigFile.getName() + 
                               " defines no JDBC " + 
                               "driver element!");
      } else if (!bUser) {
        throw new DaoException(getClass().getName() + 
                               ".ParseDataSource():" + 
                               "Sql map file: " + SqlMapConfigFile.getName() + 
                               " defines no JDBC " + 
                               "username element!");
      } else if (!bPwd) {
        throw new DaoException(getClass().getName() + 
                               ".ParseDataSource():" + 
                               "Sql map file : " + SqlMapConfigFile.getName() + 
                               " defines no JDBC " + 
                               "password element!");
      }

      // Check the driver name and server instance
      CheckContext();
    } else {
      // If the flag is still set, the file had no Driver.Instance, and a new property is appended
      // as the last child of the dataSource. Adding and removing happen after the loop so the live
      // child list is not changed while it is being indexed.
      if (bDriverInstanceUpdate) {                            
        // Add driver instance probably to an existing 
        // sql map config
        DriverInstance = new Element("property");
        Attribute Name = new Attribute("name", "Driver.Instance");
        Attribute Value = new Attribute("value", CurrentContext.getServerInstance());

        List Attributes = new ArrayList();
        Attributes.add(Name);
        Attributes.add(Value);
        DriverInstance.setAttributes(Attributes);
        
        Datasource.addContent(DriverInstance);
      } else if (DriverInstance != null) {
        // Remove driver instance probably to a 
        // sql map config that has not to
        // contain the element
        Datasource.removeContent(DriverInstance);
      }
    }
  }
  
  /**
   *  Check the context attributes and fill in the given information.
   *  The driver name implicitly specifies the database type which must be used for this context.
   */
  private void CheckContext()
    {
    String    szURL;
    String    szDriver;
    String    szTemp;
    String    szURLBegin;
    String    szDbName;
    String    szServerAddress;
    String    szPort;
    String[]  aszTemp;
    int       nCount;
    int       nPortIndex;
    int       nDbNameIndex;
    int       nHostIndex;

    szURL = CurrentContext.getURL();

    // A blank URL counts as missing, so no type or connection details are derived from it.
    if (szURL != null && szURL.trim().equals("")) szURL = null;

    szDriver = CurrentContext.getDriver();

    // test all drivers
    if (szURL != null && szDriver != null)
      {
      // Check for MS Access drivers
      aszTemp = DaoConfigConstants.MS_ACCESS_DRIVERS;
      // Driver names must match exactly. The URL prefix comes from the same index in the paired
      // URL array, so both arrays must stay aligned. Only the prefix's length is used; its text is
      // not compared with the URL. A driver found in none of the lists leaves the context
      // unchanged.
      for (nCount = 0; nCount < aszTemp.length; nCount++)
        {
        if (!szDriver.equals(aszTemp[nCount]))
          continue;

        // Info - Store context type
        CurrentContext.setContextType(0);

        // Extract the database name
        szURLBegin = DaoConfigConstants.MS_ACCESS_URL[nCount];
        // Everything after the prefix becomes the database name. No address or port is set for
        // this type.
        szDbName = szURL.substring(szURLBegin.length());
        CurrentContext.setDatabaseName(szDbName);

        // Test finished
        break;
        }

      // Check for MS SQL drivers
      aszTemp = DaoConfigConstants.MS_SQL_DRIVERS;
      for (nCount = 0; nCount < aszTemp.length; nCount++)
        {
        if (!szDriver.equals(aszTemp[nCount]))
          continue;

        // Info - Store context type
        CurrentContext.setContextType(1);

        // Extract the database name
        szURLBegin = DaoConfigConstants.MS_SQL_URL[nCount];
        szTemp = szURL.substring(szURLBegin.length());

        // Info - Parse the rest
        nPortIndex = szTemp.indexOf(":");
        // After the prefix the URL must read host:port/database, and both separators are required.
        // For example, "srv:1433/plant" gives address "srv", port "1433" and database "plant".
        szServerAddress = szTemp.substring(0, nPortIndex);

        szTemp = szTemp.substring(nPortIndex + 1);
        nDbNameIndex = szTemp.indexOf("/");
        szPort = szTemp.substring(0, nDbNameIndex);

        szDbName = szTemp.substring(nDbNameIndex + 1, szTemp.length());

        // Info - Store the parsed values
        CurrentContext.setDatabaseName(szDbName);
        CurrentContext.setServerAddress(szServerAddress);
        try
          {
          // A non-numeric port is ignored and the previous port stays in place.
          CurrentContext.setPort(new Integer(szPort));
          }
        catch (Exception Exc) {}
          
        // Test finished
        break;
        }

      // Check for Firebird drivers
      aszTemp = DaoConfigConstants.FIREBIRD_DRIVERS;
      for (nCount = 0; nCount < aszTemp.length; nCount++)
        {
        if (!szDriver.equals(aszTemp[nCount]))
          continue;

        // Info - Store context type
        CurrentContext.setContextType(2);

        // Extract the database name
        szURLBegin = DaoConfigConstants.FIREBIRD_URL[nCount];
        szTemp = szURL.substring(szURLBegin.length());

        // Check for file
        nHostIndex = szTemp.indexOf(":");
        // The split is at the first ':', so "srv:C:/data/plant.fdb" gives address "srv" and
        // database "C:/data/plant.fdb", keeping the drive letter in the name. The ':' is required.
        szServerAddress = szTemp.substring(0, nHostIndex);
        szDbName = szTemp.substring(nHostIndex + 1);
        
        // Just to be sure
        szPort = "3050";

        // Store the parsed values
        CurrentContext.setDatabaseName(szDbName);
        CurrentContext.setServerAddress(szServerAddress);
        try
          {
          // This type always gets port 3050; no port is read from the URL.
          CurrentContext.setPort(new Integer(szPort));
          }
        catch (Exception Exc){}
          
        // Test finished
        break;
        }

      // Check for Oracle driver
      aszTemp = DaoConfigConstants.ORACLE_DRIVERS;
      for (nCount = 0; nCount < aszTemp.length; nCount++)
        {
        // Compare context driver name with current database name
        if (!szDriver.equals(aszTemp[nCount]))
          continue;

        // Info - Store context type
        CurrentContext.setContextType(3);

        // Extract the database name
        szURLBegin = DaoConfigConstants.ORACLE_URL[nCount];
        szTemp = szURL.substring(szURLBegin.length());

        // Parse the rest
        nPortIndex = szTemp.indexOf(":");
        // Here both separators are ':'. For example, "srv:1521:ORCL" gives address "srv", port
        // "1521" and database "ORCL".
        szServerAddress = szTemp.substring(0, nPortIndex);

        szTemp = szTemp.substring(nPortIndex + 1);
        nDbNameIndex = szTemp.indexOf(":");
        szPort = szTemp.substring(0, nDbNameIndex);

        szDbName = szTemp.substring(nDbNameIndex + 1, szTemp.length());

        // Store the parsed values
        CurrentContext.setDatabaseName(szDbName);
        CurrentContext.setServerAddress(szServerAddress);
        try
          {
          CurrentContext.setPort(new Integer(szPort));
          }
        catch (Exception Exc){}
          
        // Test finished
        break;
        }
      }
    }

  /**
   * Gets the value of the attribute '<code>szAttribute</code>'
   * of the element given by '<code>Elem</code>'.
   * 
   * @param Elem The element containing the attribute
   * @param szAttributeName The name of the attribute
   * @param bRequired True if the attribute is 
   *   mandatory
   * @return Returns the value of the attribute
   * @throws DaoException Thrown if the attribute 
   *   is missing, but mandatory
   */
  private String GetAttributeValue(Element Elem, 
                                   String szAttributeName, 
                                   boolean bRequired) throws DaoException {
    String szValue = null;
    Attribute Attrib;

    Attrib = Elem.getAttribute(szAttributeName);

    if (Attrib != null) {
      // Info - Get the value of the attribute
      szValue = Attrib.getValue();
    }
    
    // Info - Has the sql map config properties been determined?
    if (Props != null) {
      // Only a whole value of the form ${name} is substituted, and the length check excludes
      // "${}". For example, "${driver}" looks up the key "driver". An unknown key yields null,
      // which fails when the attribute is required.
      if ((szValue != null) && (szValue.startsWith("${")) &&
          (szValue.endsWith("}")) &&
          (szValue.length() > 3)) {
        // Info - Check for properties
        String szName = szValue;
        szName = szName.substring(2); // Cut off "${"
        szName = szName.substring(0, szName.length() - 1); // Cut off "}"

        // Get the value from the property file
        String szTempValue = Props.getProperty(szName);

        // Did the substitution work?
        if (szTempValue != null) {
          szValue = szTempValue;
        } else {
          szValue = null;
        }
      }
    }

    if (bRequired && szValue == null) {
      throw new DaoException(getClass().getName() + 
                             ".GetAttributeValue(): " +
                             "Error while building dao contexts. " + 
                             " A '" +
                             Elem.getName() + 
                             "' element requires a '" +
                             szAttributeName + 
                             "' attribute.");
    }
    
    return szValue;
  }
  
  /**
   * Applies the value of the attribute '<code>szAttribute</code>'
   * to the element given by '<code>Elem</code>'.
   * 
   * @param Elem The element containing the attribute
   * @param szAttributeName The name of the attribute
   * @param szValue The value of the attribute
   * @param bRequired True if the attribute is 
   *   mandatory
   * @throws DaoException Thrown if the attribute is
   *   missing, but mandatory
   */
  private void SetAttributeValue(Element Elem, 
                                 String szAttributeName, 
                                 String szValue,
                                 boolean bRequired) throws DaoException {
    Attribute Attrib;

    Attrib = Elem.getAttribute(szAttributeName);

    if (Attrib != null) {
      // Info - Set the value of the attribute
      if (szValue == null) {
        // A null value is written as an empty string. The attribute is never created when it is
        // absent.
        szValue = "";
      }
      
      Attrib.setValue(szValue);
    }
    
    // Every caller passes true, so a property without a value attribute aborts the update.
    if (bRequired && (Attrib == null)) {
      throw new DaoException(getClass().getName() + 
                             ".SetAttributeValue(): " +
                             "Error while updating dao contexts. " + 
                             " A '" +
                             Elem.getName() + 
                             "' element requires a '" +
                             szAttributeName + 
                             "' attribute.");
    }
  }
}
