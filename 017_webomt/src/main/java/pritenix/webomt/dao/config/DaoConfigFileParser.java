/*
 * Reads and rewrites a daos XML configuration file whose root is daoConfig and whose context
 * children each describe one database. Public methods list the contexts, add new ones cloned from
 * the first context element, remove one by id, or update one in place. Each of them parses the
 * file with a validating JDOM SAXBuilder and, whenever something changed, writes the whole
 * document back pretty-printed. Reading and updating share one walk, context to transactionManager
 * to property elements, through ParseContext and ParseTransactionManager, steered by a bUpdate
 * flag, and the referenced sql map config file goes to SqlMapConfigFileParser. The fields
 * CurrentContext, Props and szOldContextName carry state between these private methods, so each
 * public method sets them before parsing, and overlapping calls on one instance would overwrite
 * each other's state.
 */
package pritenix.webomt.dao.config;

import com.ibatis.common.resources.Resources;
import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.engine.builder.xml.DaoClasspathEntityResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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

import pritenix.tools.general.ToolClass;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.DaoContext;

/**
 * Class for handling of xml files for the DAO system.
 */
public class DaoConfigFileParser {

    /**
     * Context the private parse methods read into or write from: the caller's object when updating
     * or adding, and a fresh object per context element when listing.
     */
    private DaoContext CurrentContext;
    /**
     * The daos XML file; its parent directory also holds the db subdirectory with one sql map
     * config file per context, named alias plus ".xml".
     */
    private File DaoConfigFile;
    /**
     * Created once in the constructor and reused; it gets each context's sql map config file to
     * fill or rewrite CurrentContext's settings.
     */
    private SqlMapConfigFileParser SqlMapParser;
    /**
     * Properties loaded from a properties element's resource; GetAttributeValue uses them only
     * while non-null to resolve ${name} attribute values.
     */
    private Properties Props;
    /**
     * Filled only when ParseDaoConfigFile runs in read mode; GetDaoContextsAsList replaces it with
     * a new list on every call.
     */
    private List DaoContextList;
    /**
     * Id of the context element to rewrite in update mode, compared case-insensitively; null while
     * listing.
     */
    private String szOldContextName;

    /**
     * Default constructor.
     *
     * @param DaoConfigFile daos-xml-file.
     * @throws DaoException if the file is null, does not exist or is no file.
     */
    public DaoConfigFileParser(File DaoConfigFile)
            throws DaoException {
        // Only the existence of a plain file is checked here; whether it is valid XML shows up on
        // the first parse.
        if (DaoConfigFile == null || !DaoConfigFile.exists() || !DaoConfigFile.isFile())
            throw new DaoException(getClass().getName() + "Invalid config file parameter!");
        else {
            this.DaoConfigFile = DaoConfigFile;
            SqlMapParser = new SqlMapConfigFileParser();
        }
    }

    /**
     * Starts the update of a specified database with the new
     * settings in the specified context object but using the db directory.
     *
     * @param Context       context container with the new settings.
     * @param szOldContextName Name of an existing database.
     * @throws DaoException if an error occurs.
     */
    public void UpdateDaoConfig(DaoContext Context, String szOldContextName)
            throws DaoException {

        // Passing "db" means the alias file in the db directory is renamed when the alias changes.
        UpdateDaoConfig(Context, szOldContextName, "db");

    }

    /**
     * Starts the update of a specified database with the new
     * settings in the specified context object. The sql map config file
     * is renamed only if the directory is the db directory.
     *
     * @param Context          context container with the new settings.
     * @param szOldContextName Name of an existing database.
     * @param szDbDir          directory of the sql map config file, "db" if null.
     * @throws DaoException if an error occurs.
     */
    public void UpdateDaoConfig(DaoContext Context, String szOldContextName, String szDbDir)
            throws DaoException {
        // A null directory acts as "db"; the later test is case-insensitive, so "DB" also enables
        // the rename.
        if (szDbDir == null)
            szDbDir = "db";
        // pay attention that parameters are valid
        if (Context == null)
            throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                    "Invalid context parameter!");
        // All checks run before any field is touched, so a rejected call leaves the state of the
        // previous call in place.
        if (Context.getAliasName() == null || Context.getAliasName().equals(""))
            throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                    "Context alias name should not be null or \"\"!");
        if (Context.getDriver() == null || Context.getDriver().equals(""))
            throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                    "Context driver should not be null or \"\"!");
        if (Context.getURL() == null || Context.getURL().equals(""))
            throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                    "Context URL should not be null or \"\"!");
        if (szOldContextName == null || szOldContextName.equals(""))
            throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                    "Old context should not be null or \"\"!");

        // Props is cleared so placeholders resolve only against a properties element met during
        // this parse.
        CurrentContext = Context;
        Props = null;
        this.szOldContextName = szOldContextName;
        File NewFile = null;
        File OldFile = null;
        // Renames only when the alias really changes, ignoring case; e.g. old "plant1" and new
        // "Plant2" move parent/db/plant1.xml to parent/db/Plant2.xml, matching the resource path
        // ParseTransactionManager writes later.
        if (szDbDir.equalsIgnoreCase("db") && !Context.getAliasName().equalsIgnoreCase(szOldContextName)) {
            try {
                String szPath = DaoConfigFile.getParent() + File.separator + szDbDir + File.separator;
                String szOldFileName = szPath + szOldContextName + ".xml";
                String szNewFileName = szPath + CurrentContext.getAliasName() + ".xml";
                OldFile = new File(szOldFileName);
                NewFile = new File(szNewFileName);
                OldFile.renameTo(NewFile);
            } catch (Exception Exc) {
                throw new DaoException(getClass().getName() + ".UpdateDaoConfig(): " +
                        "Sql map config file couldn't renamed!");
            }
        }
        // The rename happens first so UpdateSqlMapConfig finds the file under its new name during
        // this parse.
        try {
            ParseDaoConfigFile(true);
        } catch (Exception Exc) {
            // Both files are non-null only when the rename branch ran, so the file is moved back
            // only if this call moved it; the original message is kept in the new exception.
            if (NewFile != null && OldFile != null)
                NewFile.renameTo(OldFile);
            throw new DaoException(Exc.getMessage());
        }
    }

    /**
     * Fetches a list of names of existent databases
     * from the daos-xml-file.
     *
     * @return List of DAO-context-names.
     * @throws DaoException
     */
    public List GetDaoContextAliasNamesAsList()
            throws DaoException {
        // GetDaoContextsAsList refills DaoContextList; the aliases come out in the order of the
        // context elements in the file.
        GetDaoContextsAsList();
        List AliasNames = new ArrayList();
        for (int nContext = 0; nContext < DaoContextList.size(); nContext++) {
            AliasNames.add(((DaoContext) DaoContextList.get(nContext)).getAliasName());
        }
        return AliasNames;
    }

    /**
     * Returns a list of databases.
     *
     * @return list of DAO-contexts.
     */
    public List GetDaoContextsAsList()
            throws DaoException {
        // Resets the shared state for read mode: a fresh CurrentContext receives the first
        // context's values, and szOldContextName is unused because no id is matched.
        Props = null;
        CurrentContext = new DaoContext();
        DaoContextList = new ArrayList();
        szOldContextName = null;
        ParseDaoConfigFile(false);
        return DaoContextList;
    }

    /**
     * Returns an array of databases.
     *
     * @return array of DAO-contexts, null if there are none.
     */
    public DaoContext[] GetDaoContexts()
            throws DaoException {
        GetDaoContextsAsList();
        // When the file has no context element the result is null, not an empty array.
        DaoContext[] DaoContexts = null;
        if (!DaoContextList.isEmpty()) {
            DaoContexts = new DaoContext[DaoContextList.size()];
            DaoContextList.toArray(DaoContexts);
        }

        return DaoContexts;
    }

    /**
     * Adds a database to the daos-xml-file.
     *
     * @param Contexts Contexts to be added.
     * @throws DaoException
     */
    public void AddDaoContexts(DaoContext[] Contexts)
            throws DaoException {
        // A null array is rejected, but null entries inside it are skipped in the loop below.
        if (Contexts == null)
            throw new DaoException(getClass().getName() + "AddDaoContext(): " +
                    "Contexts parameter is null!");
        Props = null;
        Element ContextElement;
        Element Root;
        Document Doc;
        String Rootname;
        List Children;

        SAXBuilder Builder = new SAXBuilder();
        // The DTD is resolved from the classpath; with entity expansion off, entity references
        // stay as references in the tree and are written back that way.
        Builder.setEntityResolver(new DaoClasspathEntityResolver());
        Builder.setValidation(true);
        Builder.setExpandEntities(false);

        // We parse the original daos xml file
        try {
            Doc = Builder.build(DaoConfigFile);
        } catch (Exception Exc) {
            throw new DaoException(getClass().getName() + "AddDaoContext(): " +
                    "Error while writing dao contexts. Cause: " + Exc.toString());
        }

        Root = Doc.getRootElement();
        Rootname = Root.getName();
        if (!"daoConfig".equals(Rootname))
            throw new DaoException(getClass().getName() + "AddDaoContext(): Error while " +
                    "writing dao contexts. The root tag of the DAO configuration XML document " +
                    "must be '" + "daoConfig" + "'.");
        // The first context element found serves as the template for every new context, so a file
        // without any context cannot receive one through this method.
        Children = Root.getChildren();
        ContextElement = null;
        for (int nChild = 0; nChild < Children.size(); nChild++) {
            Element Child = (Element) Children.get(nChild);
            if ("context".equals(Child.getName())) {
                ContextElement = Child;
                break;
            }
        }

        if (ContextElement == null) {
            throw new DaoException(getClass().getName() + ".AddDaoContexts() " +
                    "Dao config file defines no dao context element!");

        }
        // The file is written only if at least one non-null context was processed.
        boolean bOneAdded = false;
        List SqlMapConfigFiles = new ArrayList();
        try {
            for (int nCount = 0; nCount < Contexts.length; nCount++) {
                DaoContext NewContext = Contexts[nCount];
                if (NewContext != null) {
                    // A failing check jumps to the catch below, which deletes the sql map files
                    // already created for earlier entries and rethrows with the message only.
                    if (NewContext.getAliasName() == null || NewContext.getAliasName().equals(""))
                        throw new DaoException(getClass().getName() + "AddDaoContext(): " +
                                "Context alias name should not be null or \"\"!");
                    if (NewContext.getDriver() == null || NewContext.getDriver().equals(""))
                        throw new DaoException(getClass().getName() + "AddDaoContext(): " +
                                "Context driver should not be null or \"\"!");
                    if (NewContext.getURL() == null || NewContext.getURL().equals(""))
                        throw new DaoException(getClass().getName() + "AddDaoContext(): " +
                                "Context URL should not be null or \"\"!");
                    // CurrentContext must hold the new context before the next two calls, since
                    // both the file name and the rewritten attributes come from it.
                    CurrentContext = NewContext;
                    // A deep copy leaves the template element unchanged; detach makes sure the
                    // copy has no parent, which JDOM requires before addContent.
                    Element NewContextElem = (Element) ToolClass.CloneBySerialization(ContextElement);
                    NewContextElem.detach();
                    // The default sql map file is created before ParseContext because, in update
                    // mode, ParseTransactionManager hands that file to UpdateSqlMapConfig. The
                    // file is also recorded for deletion if a later step fails.
                    SqlMapConfigFiles.add(CreateDefaultSqlMapConfigFile());
                    // Update mode writes the alias into the id and, when the resource lies in a db
                    // directory, points SqlMapConfigResource at alias.xml.
                    ParseContext(NewContextElem, true);
                    Root.addContent(NewContextElem);

                    bOneAdded = true;
                }
            }
            if (bOneAdded) {
                // write the file
                OutputStream Stream = new FileOutputStream(DaoConfigFile);
                XMLOutputter Outputter = new XMLOutputter();
                Outputter.setFormat(Format.getPrettyFormat());
                // Declares the daos entity in the internal subset so the kept entity reference
                // still resolves in the written file.
                Doc.getDocType().setInternalSubset("<!ENTITY daos PUBLIC \"daos\" \"daos.xml\">");
                Outputter.output(Doc, Stream);
                // Cleared before close, so a failure while closing no longer deletes files that
                // the written daos file already refers to.
                SqlMapConfigFiles.clear();
                Stream.close();
            }
        } catch (Exception Exc) {
            for (int nCount = 0; nCount < SqlMapConfigFiles.size(); nCount++) {
                File Tmp = (File) SqlMapConfigFiles.get(nCount);
                if (Tmp != null)
                    Tmp.delete();
            }
            throw new DaoException(Exc.getMessage());
        }
    }

    /**
     * Removes a database of the daos-xml-file.
     *
     * @param OldContext Context to be removed.
     * @throws DaoException is thrown in error case.
     */
    public void RemoveDaoContext(DaoContext OldContext)
            throws DaoException {
        // Only the alias of the given context is used to find the element.
        if (OldContext == null)
            throw new DaoException(getClass().getName() + "RemoveDaoContext(): " +
                    "Context parameter is null!");
        if (OldContext.getAliasName() == null || OldContext.getAliasName().equals(""))
            throw new DaoException(getClass().getName() + "RemoveDaoContext(): " +
                    "Context alias name should not be null or \"\"!");
        CurrentContext = OldContext;
        Element Root;
        Document Doc;
        String Rootname;
        List Children;

        SAXBuilder Builder = new SAXBuilder();
        Builder.setEntityResolver(new DaoClasspathEntityResolver());
        Builder.setValidation(true);
        Builder.setExpandEntities(false);

        // We parse the original daos xml file
        try {
            Doc = Builder.build(DaoConfigFile);
        } catch (Exception Exc) {
            throw new DaoException(getClass().getName() + "RemoveDaoContext(): " +
                    "Error while writing dao contexts. Cause: " + Exc.toString());
        }

        Root = Doc.getRootElement();
        Rootname = Root.getName();
        if (!"daoConfig".equals(Rootname))
            throw new DaoException(getClass().getName() + "RemoveDaoContext(): Error " +
                    "while writing dao contexts. The root tag of the DAO configuration XML document " +
                    "must be '" + "daoConfig" + "'.");
        Children = Root.getChildren();
        boolean bFound = false;
        File SqlMapConfigFile = null;
        // The loop stops at the first context whose id equals the alias, ignoring case; a context
        // without an id makes GetAttributeValue throw.
        for (int nChild = 0; nChild < Children.size() && !bFound; nChild++) {
            Element Child = (Element) Children.get(nChild);
            if ("context".equals(Child.getName())) {
                // now get the id of context
                String szContextName = GetAttributeValue(Child, "id", true);
                if (szContextName.equalsIgnoreCase(OldContext.getAliasName())) {
                    // Removing from the live child list is harmless here because bFound ends the
                    // loop right after it.
                    Root.removeContent(Child);
                    try {
                        // The sql map file path is built from the caller's alias, e.g.
                        // parent/db/plant1.xml for alias "plant1".
                        String szPath = DaoConfigFile.getParent() + File.separator + "db" + File.separator +
                                CurrentContext.getAliasName() + ".xml";
                        SqlMapConfigFile = new File(szPath);
                        bFound = true;
                    } catch (Exception Exc) {
                        throw new DaoException(getClass().getName() + "RemoveDaoContext(): " +
                                "Couldn't determine sql map config file for dao context.");
                    }
                }
            }
        }

        // An unknown alias leaves the file untouched and throws nothing.
        if (bFound) {
            try {
                // write the file
                OutputStream Stream = new FileOutputStream(DaoConfigFile);
                XMLOutputter Outputter = new XMLOutputter();
                Outputter.setFormat(Format.getPrettyFormat());
                Doc.getDocType().setInternalSubset("<!ENTITY daos PUBLIC \"daos\" \"daos.xml\">");
                Outputter.output(Doc, Stream);
                // The sql map file is deleted only after the daos file was written without error.
                SqlMapConfigFile.delete();
                Stream.close();
            } catch (Exception Exc) {
                throw new DaoException(getClass().getName() + "RemoveDaoContext(): " + Exc.getMessage());
            }
        }

    }

    /**
     * Parses a daos xml document. In update mode the context with the
     * old context name is updated and the file is written back, otherwise
     * all contexts are read into the list of dao contexts.
     *
     * @param bUpdate          Flag to update or read database.
     */
    private void ParseDaoConfigFile(boolean bUpdate)
            throws DaoException {
        Element Root;
        Document Doc;
        String szRootname;
        List Children;

        SAXBuilder Builder = new SAXBuilder();

        // Same parser settings as in AddDaoContexts and RemoveDaoContext, so the document can be
        // written back with its entity reference intact.
        Builder.setEntityResolver(new DaoClasspathEntityResolver());
        Builder.setValidation(true);
        Builder.setExpandEntities(false);

        try {
            Doc = Builder.build(DaoConfigFile);
        } catch (Exception Exc) {
            throw new DaoException(getClass().getName() + ".ParseDaoConfigFile(): Error while " +
                    "parsing the dao config file. " + Exc.getMessage());
        }

        Root = Doc.getRootElement();
        szRootname = Root.getName();
        if (!"daoConfig".equals(szRootname))
            throw new DaoException(getClass().getName() + ".ParseDaoConfigFile(): Error while " +
                    "parsing dao config file. The root tag of the dao configuration XML " +
                    "document must be '" + "daoConfig" + "'.");

        Children = Root.getChildren();
        // Children are handled in document order, so a properties element affects only context
        // elements that come after it.
        for (int nChild = 0; nChild < Children.size(); nChild++) {
            Element Child = (Element) Children.get(nChild);
            if ("context".equals(Child.getName())) {
                // now get the id of context
                if (bUpdate) {
                    // In update mode only the first context whose id matches, ignoring case, is
                    // rewritten, then the loop stops; without a match the file is still written
                    // back unchanged.
                    String szId = GetAttributeValue(Child, "id", true);
                    if (szId.equalsIgnoreCase(szOldContextName)) {
                        ParseContext(Child, bUpdate);
                        break;
                    }
                } else {
                    // Each context element fills the current object, which is stored and then
                    // replaced, so no two list entries share an object.
                    ParseContext(Child, bUpdate);
                    DaoContextList.add(CurrentContext);
                    CurrentContext = new DaoContext();
                }
            } else if ("properties".equals(Child.getName())) {
                // The resource is loaded from the classpath through iBATIS Resources; a later
                // properties element replaces the earlier Props.
                String szResource = GetAttributeValue(Child, "resource", true);
                try {
                    Props = Resources.getResourceAsProperties(szResource);
                } catch (Exception Exc) {
                    throw new DaoException(getClass().getName() + ".ParseDaoConfigFile():" +
                            "Determine properties failed. " + Exc.getMessage());
                }
            }
        }
        // The whole document, not just the changed context, is written back over the daos file.
        if (bUpdate) {
            try {
                // write the file
                OutputStream Stream = new FileOutputStream(DaoConfigFile);
                XMLOutputter Outputter = new XMLOutputter();
                Outputter.setFormat(Format.getPrettyFormat());
                Doc.getDocType().setInternalSubset("<!ENTITY daos PUBLIC \"daos\" \"daos.xml\">");
                Outputter.output(Doc, Stream);
                Stream.close();
            } catch (Exception Exc) {
                throw new DaoException(getClass().getName() + ".ParseDaoConfigFile(): " + Exc.getMessage());
            }
        }

    }

    /**
     * In update mode the alias is written into the existing id attribute; in read mode the id
     * becomes the alias. If several transactionManager children exist, the last one is used.
     */
    private void ParseContext(Element Context, boolean bUpdate)
            throws DaoException {
        if (bUpdate)
            SetAttributeValue(Context, "id", CurrentContext.getAliasName(), true);
        else {
            String szId = GetAttributeValue(Context, "id", true);
            CurrentContext.setAliasName(szId);
        }

        List Children = Context.getChildren();
        Element TransManager = null;
        for (int nChild = 0; nChild < Children.size(); nChild++) {
            Element Child = (Element) Children.get(nChild);
            if ("transactionManager".equals(Child.getName())) {
                TransManager = Child;
            }
        }
        if (TransManager != null)
            ParseTransactionManager(TransManager, bUpdate);
        else
            throw new DaoException(getClass().getName() + ".UpdateDaoContextElement(): " +
                    "Error while updating dao context. " +
                    "Dao context has no transaction manager element!");
    }

    /**
     * The three flags record which properties already exist so that update mode can append the
     * missing ones afterwards.
     */
    private void ParseTransactionManager(Element TransManager, boolean bUpdate)
            throws DaoException {
        List Children = TransManager.getChildren();
        String szSqlMapConfigResource = null;
        boolean bBaseDirProperty = false;
        boolean bSchedulersEnabledProperty = false;
        boolean bOPCEnabledProperty = false;
        for (int nChild = 0; nChild < Children.size(); nChild++) {
            Element Child = (Element) Children.get(nChild);
            if ("property".equals(Child.getName())) {
                String szValue = GetAttributeValue(Child, "name", true);
                // read or update the context's sql map config file
                if (szValue.equals("SqlMapConfigResource")) {
                    szSqlMapConfigResource = GetAttributeValue(Child, "value", true);
                    String[] aszPath = szSqlMapConfigResource.split("/");
                    // Read mode, or a directory other than db, keeps the resource value as it is.
                    if (!bUpdate || !aszPath[aszPath.length - 2].equalsIgnoreCase("db")) {
                    } else {
                        // Rebuilds the path with the alias as file name, e.g. alias "Plant2" turns
                        // ".../db/plant1.xml" into ".../db/Plant2.xml".
                        szSqlMapConfigResource = "";
                        // update config file name
                        for (int nCount = 0; nCount < aszPath.length - 1; nCount++)
                            szSqlMapConfigResource += aszPath[nCount] + "/";
                        // Storing the new name in the array also makes the file lookup below use
                        // it.
                        aszPath[aszPath.length - 1] = CurrentContext.getAliasName() + ".xml";
                        szSqlMapConfigResource += aszPath[aszPath.length - 1];
                        SetAttributeValue(Child, "value", szSqlMapConfigResource, true);
                    }
                    File SqlMapConfig = null;
                    String szConfigDirPath = Configuration.GetInstance().GetDAODir().getAbsolutePath();
                    SqlMapConfig = new File(szConfigDirPath + File.separator + "conf/omt/dao/" +
                            aszPath[aszPath.length - 2] + "/" + aszPath[aszPath.length - 1]);
                    try {
                        // Only the last two parts of the resource count: the file is looked up
                        // beside the daos file, e.g. parent/db/Plant2.xml.
                        SqlMapConfig = new File(DaoConfigFile.getParent() + File.separator + aszPath[aszPath.length - 2] +
                                File.separator + aszPath[aszPath.length - 1]);
                    } catch (Exception Exc) {
                    }
                    // Update mode writes the context's settings into that file; read mode fills
                    // the context from it.
                    if (bUpdate)
                        SqlMapParser.UpdateSqlMapConfig(SqlMapConfig, CurrentContext);
                    else
                        SqlMapParser.RequestSqlMapConfig(SqlMapConfig, CurrentContext);
                } else if (szValue.equals("BaseDirectory")) {
                    // When updating, the attribute is rewritten only if a base directory is set;
                    // when reading, the attribute is optional and may leave the base dir null.
                    if (bUpdate) {
                        bBaseDirProperty = true;
                        if (CurrentContext.getBaseDir() != null)
                            SetAttributeValue(Child, "value", CurrentContext.getBaseDir(), true);
                    } else
                        CurrentContext.setBaseDir(GetAttributeValue(Child, "value", false));
                } else if (szValue.equals("SchedulersDisabled")) {
                    // Stored as "1" when disabled and "0" otherwise; when reading, any value but
                    // "0", e.g. "true", counts as disabled.
                    if (bUpdate) {
                        bSchedulersEnabledProperty = true;
                        String szVal = "0";
                        if (CurrentContext.isSchedulersDisabled())
                            szVal = "1";
                        SetAttributeValue(Child, "value", szVal, true);
                    } else {
                        boolean bSchedulersDisabled = false;
                        if (!GetAttributeValue(Child, "value", false).equals("0"))
                            bSchedulersDisabled = true;
                        CurrentContext.setSchedulersDisabled(bSchedulersDisabled);
                    }
                } else if (szValue.equals("OPCDisabled")) {
                    // Same "1" or "0" encoding as SchedulersDisabled, mapped to the OPC clients
                    // flag of the context.
                    if (bUpdate) {
                        bOPCEnabledProperty = true;
                        String szVal = "0";
                        if (CurrentContext.isOPCClientsDisabled())
                            szVal = "1";
                        SetAttributeValue(Child, "value", szVal, true);
                    } else {
                        boolean bOPCDisabled = false;
                        if (!GetAttributeValue(Child, "value", false).equals("0"))
                            bOPCDisabled = true;
                        CurrentContext.setOPCClientsDisabled(bOPCDisabled);
                    }
                }
            }
        }
        // Every context needs a SqlMapConfigResource property; without it neither read nor update
        // can reach the sql map settings.
        if (szSqlMapConfigResource == null)
            throw new DaoException(getClass().getName() + ".ParseTransactionManager():" +
                    "dao file: " + DaoConfigFile.getName() + " defines no Sql map " +
                    "config resource!");
        // A missing BaseDirectory property is appended only when a base directory is known, while
        // the two flags below are always appended in update mode.
        if (!bBaseDirProperty && bUpdate && CurrentContext.getBaseDir() != null)  {
            Element NewElement = new Element("property");
            Attribute NameAttribute = new Attribute("name", "BaseDirectory");
            Attribute ValueAttribute = new Attribute("value", CurrentContext.getBaseDir());
            List Attributes = new ArrayList();
            Attributes.add(NameAttribute);
            Attributes.add(ValueAttribute);
            NewElement.setAttributes(Attributes);
            TransManager.addContent(NewElement);
        }
        if (!bSchedulersEnabledProperty && bUpdate) {
            Element NewElement = new Element("property");
            Attribute NameAttribute = new Attribute("name", "SchedulersDisabled");
            String szVal = "0";
            if (CurrentContext.isSchedulersDisabled())
                szVal = "1";
            Attribute ValueAttribute = new Attribute("value", szVal);
            List Attributes = new ArrayList();
            Attributes.add(NameAttribute);
            Attributes.add(ValueAttribute);
            NewElement.setAttributes(Attributes);
            TransManager.addContent(NewElement);
        }
        if (!bOPCEnabledProperty && bUpdate) {
            Element NewElement = new Element("property");
            Attribute NameAttribute = new Attribute("name", "OPCDisabled");
            String szVal = "0";
            if (CurrentContext.isOPCClientsDisabled())
                szVal = "1";
            Attribute ValueAttribute = new Attribute("value", szVal);
            List Attributes = new ArrayList();
            Attributes.add(NameAttribute);
            Attributes.add(ValueAttribute);
            NewElement.setAttributes(Attributes);
            TransManager.addContent(NewElement);
        }
    }

    /**
     * Returns the attribute value, or null if it is absent and not required. Values of the form
     * ${name} are replaced from Props when Props is loaded.
     */
    private String GetAttributeValue(Element Elem, String szAttributeName, boolean bRequired)
            throws DaoException {
        String szValue = null;

        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null)
            szValue = Attrib.getValue();
        // The length test needs a non-empty name: "${}" has length 3 and is returned literally.
        if (Props != null && szValue != null && szValue.startsWith("${") &&
                szValue.endsWith("}") && szValue.length() > 3) {
            String szName = szValue;
            // Strips the delimiters, e.g. "${driver}" becomes "driver" and is looked up in Props;
            // an unknown name yields null, which fails a required attribute.
            szName = szName.substring(2);
            szName = szName.substring(0, szName.length() - 1);
            String szTempValue = Props.getProperty(szName);
            if (szTempValue != null)
                szValue = szTempValue;
            else
                szValue = null;
        }

        if (bRequired && szValue == null)
            throw new DaoException(getClass().getName() + ".GetAttributeValue(): " +
                    "Error while building dao contexts.  A '" + Elem.getName() +
                    "' element requires a '" + szAttributeName + "' attribute.");

        return szValue;
    }

    /**
     * Only an existing attribute is changed, never created; a null value is written as an empty
     * string, and a missing attribute throws only when required.
     */
    private void SetAttributeValue(Element Elem, String szAttributeName, String szValue, boolean bRequired)
            throws DaoException {

        Attribute Attrib = Elem.getAttribute(szAttributeName);
        if (Attrib != null) {
            if (szValue == null)
                szValue = "";
            Attrib.setValue(szValue);
        }

        if (bRequired && Attrib == null)
            throw new DaoException(getClass().getName() + ".SetAttributeValue(): " +
                    "Error while updating dao contexts.  A '" + Elem.getName() +
                    "' element requires a '" + szAttributeName + "' attribute.");
    }

    /**
     * Returns the default dao context element using a predefined
     * context file named context.xml.
     *
     * @return Element   DaoContext
     */
    private Element GetDefaultDaoContextElement()
            throws DaoException {
        SAXBuilder Builder = new SAXBuilder();
        Builder.setEntityResolver(new DaoClasspathEntityResolver());
        Builder.setValidation(true);
        Builder.setExpandEntities(false);
        Document Doc;
        String Rootname;

        try {
            // The template is read from the classpath and validated like the daos file, and its
            // root must be a context element.
            Doc = Builder.build(Resources.getResourceAsStream("conf/omt/dao/context.xml"));
        } catch (Exception Exc) {
            throw new DaoException(getClass().getName() + ".GetDefaultDaoContextElement(): " +
                    "Error while parsing default dao context file. Cause: " + Exc.toString());
        }
        Element DaoContext = Doc.getRootElement();

        Rootname = DaoContext.getName();
        if (!"context".equals(Rootname))
            throw new DaoException(getClass().getName() + ".GetDefaultDaoContextElement(): " +
                    "Error while parsing default dao context file. The root tag of the file" +
                    "must be '" + "context" + "'.");
        return DaoContext;
    }

    /**
     * Copies the classpath template sql map config to db/alias.xml beside the daos file, deleting
     * an existing file of that name first; CurrentContext must already hold the new alias, and the
     * db directory must exist because FileOutputStream does not create it.
     */
    private File CreateDefaultSqlMapConfigFile()
            throws DaoException {
        File SqlMapConfigFile = null;
        try {
            InputStream InStream = Resources.getResourceAsStream("conf/omt/dao/sql-map-config.xml");
            String szPath = DaoConfigFile.getParent() + File.separator + "db" + File.separator +
                    CurrentContext.getAliasName() + ".xml";
            SqlMapConfigFile = new File(szPath);
            // Deleting first means the template replaces any leftover file for this alias rather
            // than keeping it.
            if (SqlMapConfigFile.exists() && SqlMapConfigFile.isFile())
                SqlMapConfigFile.delete();
            // The template is read to its end; available() need not tell its whole size.
            byte[] abTemp = InStream.readAllBytes();
            InStream.close();
            FileOutputStream Stream = new FileOutputStream(SqlMapConfigFile);
            Stream.write(abTemp);
            Stream.close();
        } catch (Exception Exc) {
            throw new DaoException(getClass().getName() + ".CreateDefaultSqlMapConfigFile(): " +
                    Exc.getMessage());
        }
        // AddDaoContexts keeps the returned file so it can be deleted if adding fails.
        return SqlMapConfigFile;
    }
}
