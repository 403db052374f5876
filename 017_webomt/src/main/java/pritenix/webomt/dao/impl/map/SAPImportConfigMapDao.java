package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.avalon.framework.logger.Logger;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.SAPImportConfigDao;
import pritenix.webomt.dao.tools.sapimport.SAPImportConfigException;
import pritenix.webomt.dao.tools.sapimport.SAPImportConfigParser;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.sapimport.SAPImportTemplate;

/**
 * This class implements the access methods to the SAP import config file sap_import_config.xml
 *
 */
public class SAPImportConfigMapDao extends BaseSqlMapDao implements SAPImportConfigDao
{
    /**
     * The file name
     */
    private static final String SAP_IMPORT_CONFIG_FILE_NAME = "sap_import_config.xml";
    /**
     * Constructor
     * @param Manager     The Dao manager
     * @param Context     The Dao context
     */
    public SAPImportConfigMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SAPImportConfigDao#GetSAPImportTemplates()
     */
    @Override
    public SAPImportTemplate[] GetSAPImportTemplates() {
        // Returns null, not an empty array, when the parser reports a SAPImportConfigException.
        // The error is only logged.
        SAPImportTemplate[]    Templates = null;
        File                SAPImportConfigFile = null;

        // Each call rebuilds a local copy from the database (node id -2) in the user home
        // directory. The finally block deletes it again, so no state is kept between calls.
        SAPImportConfigFile = GetSAPImportConfigFile();

        try {
            SAPImportConfigParser        Parser = new SAPImportConfigParser(SAPImportConfigFile);

            Templates = Parser.GetSAPImportTemplates();

        } catch (SAPImportConfigException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } finally {
            //
            // remove the local copy of the file
            //
            if (SAPImportConfigFile != null && SAPImportConfigFile.isFile())
                SAPImportConfigFile.delete();
        }

        return Templates;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SAPImportConfigDao#AddSAPImportTemplate(pritenix.webomt.sapimport.SAPImportTemplate)
     */
    @Override
    public int AddSAPImportTemplate(SAPImportTemplate Template) {
        // Return codes: 1 success, -80000 null or blank name, -80001 name already present, -101
        // any other failure (logged). A null Template also ends as -101.
        int                    nReturn = 1;
        File                SAPImportConfigFile = null;

        SAPImportConfigFile = GetSAPImportConfigFile();

        try {
            // A name made only of spaces counts as missing.
            if (!(Template.getName() == null || Template.getName().trim().equals(""))) {
                //
                //Contains null string instead of null references
                //
                if (Template.getAlarmParamSetFilePath() == null)
                    Template.setAlarmParamSetFilePath("");

                if (Template.getAnalyseParamSetFilePath() == null)
                    Template.setAnalyseParamSetFilePath("");

                if (Template.getFreqSetFilePath() == null)
                    Template.setFreqSetFilePath("");

                SAPImportConfigParser        Parser = new SAPImportConfigParser(SAPImportConfigFile);
                SAPImportTemplate[]            Templates = Parser.GetSAPImportTemplates();

                // Names are compared case-sensitively and untrimmed, so "Pump" and "Pump " count
                // as different templates.
                if (Templates != null) {
                    for (int nTemplate = 0; nTemplate < Templates.length; nTemplate++) {
                        if (Template.getName().equals(Templates[nTemplate].getName())) {
                            //
                            //Die Übertragung ist nicht erfolgt, weil der Name bereits vorhanden ist.
                            //
                            nReturn = ErrorCodes.SAP_IMPORT_TEMPLATE_NAME_EXISTS;
                            // The exception only jumps to the return. The catch below swallows it
                            // and keeps the code already set in nReturn.
                            throw (new IllegalArgumentException("The SAP import template name already exists!"));
                        }
                    }
                }
                //Add the new template and save the file on the server
                Parser.AddSAPImportTemplate(Template);
                // Persists whatever the local file holds at this point. Nothing is written back
                // when validation fails.
                SaveSAPImportConfigFile(SAPImportConfigFile);
            } else {
                //
                //Die Übertragung ist nicht erfolgt, weil der Name nicht vorhanden ist.
                //
                nReturn = ErrorCodes.SAP_IMPORT_TEMPLATE_NAME_INVALID;
                throw (new IllegalArgumentException("Invalid SAP import template name!"));
            }
        } catch (IllegalArgumentException Exc) {
            //
            //Action already done
            //
        } catch (Exception Exc) {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } finally {
            //
            // remove the local copy of the file
            //
            if (SAPImportConfigFile != null && SAPImportConfigFile.isFile())
                SAPImportConfigFile.delete();
        }

        return nReturn;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SAPImportConfigDao#EditSAPImportTemplate(pritenix.webomt.sapimport.SAPImportTemplate)
     */
    @Override
    public int EditSAPImportTemplate(SAPImportTemplate Template) {
        // Return codes: 1 success, -80000 null or blank name, -80002 name not found, -101 any
        // other failure (logged).
        int                    nReturn = 1;
        File                SAPImportConfigFile = null;

        SAPImportConfigFile = GetSAPImportConfigFile();

        try {
            if (!(Template.getName() == null || Template.getName().trim().equals(""))) {
                //
                //Contains null string instead of null references
                //
                if (Template.getAlarmParamSetFilePath() == null)
                    Template.setAlarmParamSetFilePath("");

                if (Template.getAnalyseParamSetFilePath() == null)
                    Template.setAnalyseParamSetFilePath("");

                if (Template.getFreqSetFilePath() == null)
                    Template.setFreqSetFilePath("");

                SAPImportConfigParser        Parser = new SAPImportConfigParser(SAPImportConfigFile);
                SAPImportTemplate[]            Templates = Parser.GetSAPImportTemplates();
                boolean                        bFound = false;

                if (Templates != null) {
                    for (int nTemplate = 0; nTemplate < Templates.length; nTemplate++) {
                        // Matching is by name only, and only the first matching entry is edited.
                        if (Template.getName().equals(Templates[nTemplate].getName())) {
                            //Change the values of the configuration template and save the file on the server
                            Parser.EditSAPImportTemplate(Template);
                            bFound = true;
                            break;
                        }
                    }
                }

                if (!bFound) {
                    //
                    //Die Übertragung ist nicht erfolgt, weil der Name nicht vorhanden ist.
                    //
                    nReturn = ErrorCodes.SAP_IMPORT_TEMPLATE_NOT_EXIST;
                    // The finally block still runs on this return, so the local copy is deleted
                    // and nothing is saved.
                    return nReturn;
                }

                SaveSAPImportConfigFile(SAPImportConfigFile);
            } else {
                //
                //Die Übertragung ist nicht erfolgt, weil der Name nicht vorhanden ist.
                //
                nReturn = ErrorCodes.SAP_IMPORT_TEMPLATE_NAME_INVALID;
                throw (new IllegalArgumentException("Invalid SAP import template name!"));
            }
        } catch (IllegalArgumentException Exc) {
            //
            //Action already done
            //
        } catch (Exception Exc) {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } finally {
            //
            // remove the local copy of the file
            //
            if (SAPImportConfigFile != null && SAPImportConfigFile.isFile())
                SAPImportConfigFile.delete();
        }

        return nReturn;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SAPImportConfigDao#DeleteSAPImportTemplate(pritenix.webomt.sapimport.SAPImportTemplate)
     */
    @Override
    public int DeleteSAPImportTemplate(SAPImportTemplate Template) {
        // Returns 1 when Template or its name is null, and nothing is read back or saved in that
        // case.
        int                    nReturn = 1;
        File                SAPImportConfigFile = null;

        SAPImportConfigFile = GetSAPImportConfigFile();

        try {
            // Unlike Add and Edit, a blank name is not rejected here. It is passed to the parser
            // as it is.
            if (Template != null && Template.getName() != null) {
                SAPImportConfigParser        Parser = new SAPImportConfigParser(SAPImportConfigFile);
                Parser.DeleteSAPImportTemplate(Template);
                SaveSAPImportConfigFile(SAPImportConfigFile);
            }            
        } catch (Exception Exc) {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } finally {
            //
            // remove the local copy of the file
            //
            if (SAPImportConfigFile != null && SAPImportConfigFile.isFile())
                SAPImportConfigFile.delete();
        }

        return nReturn;
    }
    /**
     * Returns the NodeFilesDao object
     * @return The NodeFilesDao object
     */
    private NodeFilesDao GetNodeFilesDao() {
        // Fetched per call with this DAO's context id, so both DAOs work in the same context.
        return (NodeFilesDao)daoManager.getDao(NodeFilesDao.class, Context.getId());
    }
    /**
     * Creates a local access to the sqp import config file sap_import_config.xml
     * @return The file object
     */
    private File GetSAPImportConfigFile() {
        // Each call uses its own uniquely named file, so calls do not share a copy. Failures are
        // only logged, and the returned file may then be empty or partial.
        File                SAPImportConfigFile = null;

        try {
            //First create a new file object
            String            szUserDir = System.getProperty("user.home");

            SAPImportConfigFile = File.createTempFile("sap", "_" + SAP_IMPORT_CONFIG_FILE_NAME, new File(szUserDir));
            FileOutputStream    OutStream = new FileOutputStream(SAPImportConfigFile);
            NodeFilesDao        Dao = GetNodeFilesDao();
            // Node id -2 is the global node holding the SAP import configuration.
            NodeFile[]            Files = Dao.GetNodeFiles(-2);
            boolean                bFound = false;

            if (Files != null) {
                for (int nCount = 0; nCount < Files.length; nCount++) {
                    NodeFile    Temp = Files[nCount];
                    //
                    //Write the contents of the file to the new file object
                    //
                    if (Temp.getFileName().indexOf(SAP_IMPORT_CONFIG_FILE_NAME) >= 0) {
                        //
                        //Found, write it to the output stream and close it
                        //
                        OutStream.write(Temp.getFileData());                    
                        OutStream.close();
                        bFound = true;
                        break;
                    }
                }
            }
            //
            //File was not found. Create a new file with the default content
            //
            if (!bFound) {
                // With no stored file the caller works on the default document. The first
                // successful save then creates the database entry.
                XMLOutputter    Outputter = new XMLOutputter();

                Outputter.setFormat(Format.getPrettyFormat());
                Outputter.output(SAPImportConfigParser.CreateDefaultDocument(), OutStream);

                OutStream.close();
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return SAPImportConfigFile;
    }
    /**
     * Saves the local file as NodeFile in the database, replacing the previously stored file.
     * @param SAPImportConfigFile The server local file with the currently used configuration for the SAP import
     * @throws Exception Can not read or write the file
     */
    private void SaveSAPImportConfigFile(File SAPImportConfigFile) throws Exception {
        if (SAPImportConfigFile != null && SAPImportConfigFile.isFile()) {
            // Seconds since the epoch cast to int. For example, 1,700,000,000 s fits, and the int
            // range ends at 2,147,483,647 s.
            int                    nTimeStamp = (int)(System.currentTimeMillis() / 1000);
            FileInputStream        InFile = new FileInputStream(SAPImportConfigFile);
            byte[]                abyData = new byte[InFile.available()];
            NodeFile            NFile = new NodeFile();
            //
            //NodeID = -2 ==> Global node id for the configuration of the SAP import
            //
            InFile.read(abyData);
            InFile.close();
            NFile.setFileAttribute(0x20);
            NFile.setFileData(abyData);
            NFile.setFileDate(nTimeStamp);
            // The absolute local path becomes the stored name. GetSAPImportConfigFile finds it
            // again by the plain file name.
            NFile.setFileName(SAPImportConfigFile.getAbsolutePath());
            NFile.setFileType(0);
            NFile.setNodeId(-2);
            //
            //Delete the old file from database and add the new file.
            //
            NodeFilesDao        Dao = GetNodeFilesDao();
            // Delete runs before add. If AddNodeFile then fails, node -2 has no configuration file
            // and the next read falls back to the default document.
            Dao.DeleteNodeFile(-2, true);
            Dao.AddNodeFile(-2, NFile, false);
        }
    }
    /**
     * The server logger object
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;    
}
