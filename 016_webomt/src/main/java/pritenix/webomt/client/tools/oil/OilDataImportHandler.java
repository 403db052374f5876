/*
 * Runs an oil data import from the source file named by an OilTemplate to the server.
 * readSourceFile picks a CSV or Excel reader by file extension and loads the header names.
 * getDataForImport maps the template's field names to column positions and has the reader build
 * OilInfo objects. run, executed as a Runnable, reports progress, sends the data through
 * ReportSrvCom and shows the outcome. After a successful import it may also send an element-change
 * notice. Message texts come from a resource bundle loaded by initLanguage and reloaded when the
 * locale changes.
 */
package pritenix.webomt.client.tools.oil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.oil.OilInfo;
import pritenix.webomt.oil.OilLink;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.srv.session.SessionException;

/**
 * Handler fuer den OIL-Datenimport
 * 
 */
public class OilDataImportHandler implements Runnable, LocaleListener {

    private javax.swing.JDialog parent;
    private OilTemplate template;
    /**
     * Created by readSourceFile, so it exists only after that has run.
     */
    private OilDataReader dataReader;
    /**
     * Header names from the source. A name's list position is the column index passed to the
     * reader.
     */
    private List<String> headers;

    private String szParseInfo;
    private String szImportInfo;
    private String szSuccessMsg;
    private String szErrorMsg;
    private String szTreeNodesLockedMsg;
    private String szFailedMsg;
    private String szErrMsgFileNA;
    
    private static final String LANG_RESOURCE
        = "language/webomt/dialogs/oil/OilDataImportBundle";

    
    /**
     * Konstruktor (fuer Import ohne GUI)
     * 
     * @param template  - OilTemplate
     */
    public OilDataImportHandler(OilTemplate template) {
        // Leaves parent null and the message texts unset because initLanguage is not called.
        // getDataForImport needs neither.
        this.template = template;
    }

    /**
     * Konstruktor
     * 
     * @param template  - OilTemplate
     * @param parent    - Elternfenster
     */
    public OilDataImportHandler(OilTemplate template, JDialog parent) {
        this(template);
        this.parent = parent;
        initLanguage(Locale.getDefault());
    }

    /**
     * Ermittelung des Import-Datenfeldes
     * 
     * @return Import-Datenfeld
     * @throws IOException
     */
    public OilInfo[] getDataForImport() throws IOException {
        // Must come first because it creates dataReader and fills headers. It throws
        // FileNotFoundException or IOException for a missing or unreadable file.
        readSourceFile();
        
        OilInfo[] aData = null;

        OilLink[] aLinks = template.getLinks();
        // Parallel arrays: entry n holds the column of link n's oil field and that link's sensor
        // ID. A field not among the headers gives -1. Example: with headers [Equip, Date, Fe], a
        // link for Fe gets column 2.
        int[] anLinkedIdxs = new int[aLinks.length];
        int[] anSensorIDs = new int[aLinks.length];
        for (int nLi = 0; nLi < aLinks.length; ++nLi) {
            anLinkedIdxs[nLi] = headers.indexOf(aLinks[nLi].getOilField());
            anSensorIDs[nLi] = aLinks[nLi].getSensorID();
        }

        int nEqipIdx = headers.indexOf(template.getEquipIDField());
        // -1 marks an optional column as absent. indexOf also returns -1 when a named field is not
        // among the headers.
        int nNameIdx = -1;
        if (template.getEquipNameField() != null) {
            nNameIdx = headers.indexOf(template.getEquipNameField());
        }
        int nDateIdx = headers.indexOf(template.getDateField());
        int nTimeIdx = -1;
        if (template.getTimeField() != null) {
            nTimeIdx = headers.indexOf(template.getTimeField());
        }

        // Event fields become the comment columns. The array stays null when the template has
        // none.
        int[] anEvents = null;
        String[] aFields = template.getEventFields();
        if( template.getEventFields() != null ) {
            anEvents = new int[aFields.length];
            for( int nEvt = 0; nEvt < aFields.length; ++nEvt ) {
                anEvents[nEvt] = headers.indexOf(aFields[nEvt]);
            }
        }

        aData = dataReader.getOilData( nEqipIdx, nNameIdx, nDateIdx, nTimeIdx,
                                       anEvents, anLinkedIdxs, anSensorIDs );

        return aData;
    }

    /**
     * Import Methode
     */
    @Override
    public void run() {
        boolean bSuccess = false;
        // START and STOP bracket the import. The STOP and the cleared status below run after every
        // outcome, because the catches here handle every exception.
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szParseInfo));

        try {
            OilInfo[] aToImport = getDataForImport();
            StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szImportInfo));
            
            SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom srvCom = comFactory.MakeReportSrvCom();
            // The return value carries the result. ELEMENT_LOCKED is checked first and gets its
            // own message, and positive values mean success. Any other value is raised as an
            // InterruptedException with the code as its message.
            int nReturn = srvCom.importOilData(aToImport);

            if (nReturn == ErrorCodes.ELEMENT_LOCKED) {
                JOptionPane.showMessageDialog(parent, szFailedMsg + "\n" +
                                              szTreeNodesLockedMsg, StandardTexts.GetText(StandardTexts.INFO),
                                              JOptionPane.INFORMATION_MESSAGE);
            } else if (nReturn > 0) {
                bSuccess = true;
                // The element-change notice is sent only if an AXIS or JIBX server configuration
                // exists. If sending fails, the error is only logged and the import still counts
                // as successful.
                if (comFactory.GetSrvComConfig(ComType.AXIS) != null
                    || comFactory.GetSrvComConfig(ComType.JIBX) != null) {
                    try {
                        MainSrvCom MainSrvCom = comFactory.MakeMainSrvCom();
                        ElemChanged(UserHandler.GetHandler().GetSessionInfo(), MainSrvCom);
                    } catch (Exception Exc) {
                        if (Main.MainLogger != null
                            && Main.MainLogger.isErrorEnabled()) {
                            Main.MainLogger.error(Exc);
                        }
                    }
                }
            } else {
                // The code travels as message text and is converted back to an int in the catch
                // below.
                throw new InterruptedException(String.valueOf(nReturn));
            }
        } catch (IOException Exc) {
        	// Without a parent dialog, an I/O error produces no dialog and no log entry.
        	if (parent != null) {
	            String szMsg = szErrorMsg;
	            // readSourceFile throws FileNotFoundException for a missing file, which gets its
	            // own message.
	            if (Exc instanceof FileNotFoundException) {
	                szMsg = szErrMsgFileNA;
	            }
	            JOptionPane.showMessageDialog(parent, szMsg, StandardTexts.GetText(StandardTexts.ERROR),
	                                          JOptionPane.ERROR_MESSAGE);
	            Main.MainLogger.error(szErrorMsg, Exc);
        	}
        } catch (InterruptedException Exc) {
            SrvComExceptionHandler.CheckErrorCode(parent, Integer.valueOf(Exc.getMessage()).intValue(), "");
        } catch (Exception Exc) {
            // All other failures, including server communication errors, go to the shared handler.
            SrvComExceptionHandler.handleSrvComException(parent, Exc);
        }

        ProgressField.GetListener().StateInfoChanged(
                new StatusEvent(this, "STOP"));
        StatusInfoLabel.GetListener().StateInfoChanged(
                new StatusEvent(this, ""));

        // The success message appears only after the progress and status displays have been reset.
        if (bSuccess) {
            JOptionPane.showMessageDialog(parent, szSuccessMsg,
                                          StandardTexts.GetText(StandardTexts.INFO),
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored, so the current texts stay.
        if (NewLocale != null) {
            initLanguage(NewLocale);
        }
    }
    
    /**
     * Loeschen der Quelldatei
     */
    public void deleteSourceFile() {
        // Deletes the file at the template's source path.
        String szSource = template.getSourcePath();
        new File(szSource).delete();
    }

    /*
     * Quelldatei einlesen
     */
    private void readSourceFile() throws IOException {
        String szSource = template.getSourcePath();
        File sourceFile = new File(szSource);
        String[] aszHeaders = null;

        if( ! sourceFile.exists() ) {
            throw new FileNotFoundException("file not exists: " + sourceFile);
        }

        // The extension check is case-sensitive. A file ending in neither .xls nor .csv leaves
        // aszHeaders null and ends in the IOException below.
        if (sourceFile.getName().endsWith(".xls")) {
            dataReader = new ExcelFileReader(sourceFile);
            aszHeaders = dataReader.getHeaders();
        } else if (sourceFile.getName().endsWith(".csv")) {
            String delim = template.getDelimiter();
            // CSV files default to ';' here, unlike the reader's own default of ','. Only the
            // first character of the template's delimiter is used.
            char delimiter = ';';
            if (delim != null && !delim.isEmpty()) {
                delimiter = delim.charAt(0);
            }
            dataReader = new CsvFileReader(sourceFile, delimiter);
            aszHeaders = dataReader.getHeaders();
        }
        if (aszHeaders != null) {
            headers = Arrays.asList(aszHeaders);
        } else {
            throw new IOException("invalid source file: failed to parse header");
        }
    }


    /**
     * Builds one change record with the session ID and the source tag "omt_web", turns it into XML
     * through ElementChangesParser and sends it with ElementChanged.
     */
    private void ElemChanged(Session Info, MainSrvCom MCom)
                                              throws IOException, RemoteException,
                                                     SessionException {
        // Elementänderung des Typs 108 für Element-ID 1
        ElementChangeInfo ECInfo = new ElementChangeInfo();
        List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
        ECInfoList.add(ECInfo);
        ElementChange Change = new ElementChange();
        ElementChange[] Changes = new ElementChange[1];
        Changes[0] = Change;
        Change.setElemId(1);
        Change.setElemType(108);
        Change.setCmdType(4);
        ECInfo.setSessionId(Info.getSessionId());
        ECInfo.setSourse("omt_web");
        ECInfo.setChanges(Changes);

        // XML-Code der Änderungen erzeugen
        ElementChangesParser Parser = new ElementChangesParser(ECInfoList);

        // Senden der Nachricht an den Server
        MCom.ElementChanged(Info, Parser.GetXMLCode());
    }

    private void initLanguage(Locale langLocale) {
        ResourceBundle textBundle = null;
        try {
            // A missing bundle is logged as a warning and textBundle stays null. The lookups below
            // still run, each with its English text as the third argument.
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
        } catch (MissingResourceException exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", exc);
            }
        }

        szParseInfo = LanguageLoader.GetText(textBundle,
                            "message.info.parse", "Parse source file...");
        szImportInfo = LanguageLoader.GetText(textBundle,
                            "message.info.import", "Import oil data...");
        szSuccessMsg = LanguageLoader.GetText(textBundle,
                            "message.info.import_ok", "Import done.");
        szErrorMsg = LanguageLoader.GetText(textBundle,
                            "message.error.parsing", "Error while parsing source file. See log for more information.");
        szErrMsgFileNA = LanguageLoader.GetText(textBundle,
                            "message.err.file_na", "The source file is not available!");
        szFailedMsg = LanguageLoader.GetText(textBundle,
                            "message.info.failed", "Oil data import failed!");
        szTreeNodesLockedMsg = LanguageLoader.GetText(textBundle,
                            "message.info.tree_nodes_locked", "One or more tree nodes are locked by another user!");
    }

}
