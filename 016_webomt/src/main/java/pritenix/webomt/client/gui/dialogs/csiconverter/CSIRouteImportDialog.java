/*
 * Implements a dialog that takes a database file (.mdb) and a spreadsheet file (.csv), builds a
 * CSI route import request from them and sends it to the server, then reports the outcome. The two
 * read-only path fields are filled only through their file choosers; every change to their
 * documents runs CheckButtonState, so Import is enabled only once both paths are set. On Import,
 * CreateImportInfo reads routes, fault frequency sets and speeds from the database, and
 * SetupAndTemplateCaller adds setups and templates fetched from the server. The finished request
 * goes to ReportSrvCom.Import, and ShowImportResultMessage turns the result into an info, warning
 * or error box.
 */
package pritenix.webomt.client.gui.dialogs.csiconverter;

import com.pritenix.csi.controller.Main;
import com.pritenix.csi.database.MeasPointFaults;
import com.pritenix.csi.database.MeasPointFaultsBean;
import com.pritenix.csi.database.SpeedMeasPoint;
import com.pritenix.csi.database.SpeedMeasPointBean;
import com.pritenix.csi.templates.SetupAndTemplateCaller;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.imexport.CsiRouteImportInfo;
import pritenix.webomt.data.imexport.CsiRouteImportResult;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;

public class CSIRouteImportDialog extends BasicDialog implements DocumentListener {

  /**
   * Init runs after the base constructor, because InitLanguage sets texts on the labels and
   * buttons built in AddComponentsToMainPanel and needs them to exist already.
   */
  public CSIRouteImportDialog(JFrame ParentFrame) {
    super(ParentFrame);
    Init();
  }

  public CSIRouteImportDialog(JDialog ParentDialog) {
    super(ParentDialog);
    Init();
  }

  public void actionPerformed(ActionEvent Evt) {
    // The base class sees every event first; the branches below only react to this dialog's own
    // three buttons.
    super.actionPerformed(Evt);
    if (Evt.getSource().equals(ButtonDBChooser)) {
      int nOption = DBChooser.showOpenDialog(this);
      if (nOption == JFileChooser.APPROVE_OPTION) {
        File RetDB = DBChooser.getSelectedFile();
        // A chosen path replaces the field text, which fires the document listener and so
        // re-checks whether Import can be enabled.
        if (RetDB != null) {
          String szAbsPath = RetDB.getAbsolutePath();
          TextFieldDatabase.setText(szAbsPath);
        }
      }
    } else if (Evt.getSource().equals(ButtonXLSChooser)) {
      int nOption = XLSChooser.showOpenDialog(this);
      if (nOption == JFileChooser.APPROVE_OPTION) {
        File RetXLS = XLSChooser.getSelectedFile();
        if (RetXLS != null) {
          String szAbsPath = RetXLS.getAbsolutePath();
          TextFieldXLS.setText(szAbsPath);
        }
      }
      
    
    } else if (Evt.getSource().equals(ButtonImport)) {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      
      // The wait cursor is reset on both the success and the exception path so it does not stay
      // stuck after the server call.
      setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
      // The request is fully built, database contents plus setups and templates, before the
      // service is asked to import it. SetupAndTemplateCaller reports its own failures, so the
      // import still goes ahead without setups and templates when it fails.
      CsiRouteImportInfo ImportInfo = CreateImportInfo();
      SetupAndTemplateCaller(ImportInfo);
      try {
        ReportSrvCom Com = ComFactory.MakeReportSrvCom();
        ImExportResult Result = Com.Import(ImportInfo);
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        ShowImportResultMessage(Result);
      } catch (Exception Exc) {
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        SrvComExceptionHandler.HandleSrvComException(this, Exc);    
      }
    }
  }

  /**
   * All three document callbacks do the same thing: any insert, removal or attribute change in
   * either path field re-evaluates the Import button.
   */
  public void insertUpdate(DocumentEvent DocEvt) {
    CheckButtonState();
  }

  public void removeUpdate(DocumentEvent DocEvt) {
    CheckButtonState();
  }

  public void changedUpdate(DocumentEvent DocEvt) {
    CheckButtonState();
  }

  public void LocaleHasChanged(Locale NewLocale) {
    super.LocaleHasChanged(NewLocale);
    // A null locale still reaches the base class, but this dialog's own texts are kept as they
    // are.
    if (NewLocale != null) {
      InitLanguage(NewLocale);
    }
  }

  protected void AddComponentsToMainPanel(JPanel MainPanel) {
    // Builds a three-row grid: database label, field and "..." button; spreadsheet label, field
    // and "..." button; then Import spanning two columns. One GridBagConstraints object is reused,
    // so any value not set again carries over to the next component. For example, fill becomes
    // NONE at the first "..." button and is never reset, so both spreadsheet-row components also
    // use NONE.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    MainPanel.setLayout(MainLayout);
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // Outer edges use an inset of 12 and gaps between components use 6, giving the dialog a wider
    // margin than the spacing inside it.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    LabelDatabase = new JLabel();
    LabelDatabase.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelDatabase, GbConstraints);
    MainPanel.add(LabelDatabase);
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // Only the text fields get horizontal weight, so extra width goes to them and not to the
    // labels or buttons.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    TextFieldDatabase = new JTextField(30);
    TextFieldDatabase.getDocument().addDocumentListener(this);
    // The field is read-only, so its text only changes through the file chooser, and the listener
    // added above is what drives the Import button.
    TextFieldDatabase.setEditable(false);
    TextFieldDatabase.setBackground(java.awt.Color.white);
    MainLayout.setConstraints(TextFieldDatabase, GbConstraints);
    MainPanel.add(TextFieldDatabase);
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    ButtonDBChooser = new JButton("...");
    ButtonDBChooser.addActionListener(this);
    MainLayout.setConstraints(ButtonDBChooser, GbConstraints);
    MainPanel.add(ButtonDBChooser);
    // 2 Label/Textfield/Button
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    LabelXLS = new JLabel();
    LabelXLS.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelXLS, GbConstraints);
    MainPanel.add(LabelXLS);
    
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    TextFieldXLS = new JTextField(30);
    TextFieldXLS.getDocument().addDocumentListener(this);
    TextFieldXLS.setEditable(false);
    TextFieldXLS.setBackground(java.awt.Color.white);
    MainLayout.setConstraints(TextFieldXLS, GbConstraints);
    MainPanel.add(TextFieldXLS);
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    ButtonXLSChooser = new JButton("...");
    ButtonXLSChooser.addActionListener(this);
    MainLayout.setConstraints(ButtonXLSChooser, GbConstraints);
    MainPanel.add(ButtonXLSChooser);

    // Import Button
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    ButtonImport = new JButton();
    ButtonImport.addActionListener(this);
    // Import starts disabled because both paths are empty when the dialog opens.
    ButtonImport.setEnabled(false);
    MainLayout.setConstraints(ButtonImport, GbConstraints);
    MainPanel.add(ButtonImport);

  }

  private void Init() {
    // Header, confirm and help buttons are hidden, which leaves the cancel button, relabelled as
    // Close in InitLanguage, as the only standard button.
    setResizable(false);
    SetHeaderVisible(false);
    SetConfirmButtonVisible(false);
    SetHelpButtonVisible(false);
    InitLanguage(Locale.getDefault());
    pack();

    // init db file chooser
    DBChooser = new JFileChooser();
    // Turning off the accept-all filter leaves the "mdb" filter as the only choice the chooser
    // offers.
    DBChooser.setAcceptAllFileFilterUsed(false);
    DBChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    PritenixFileFilter PtFileFilter = new PritenixFileFilter("mdb", "");
    DBChooser.setFileFilter(PtFileFilter);
    
 
    //  init xls file chooser
    XLSChooser = new JFileChooser();
    // Same set-up as the database chooser, but limited to "csv" files.
    XLSChooser.setAcceptAllFileFilterUsed(false);
    XLSChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    PritenixFileFilter PtFileFilterXLS = new PritenixFileFilter("csv", "");
    XLSChooser.setFileFilter(PtFileFilterXLS);
    
  }

  private void InitLanguage(Locale LangLocale) {
    ResourceBundle TextBundle = null;

    try {
      // When the bundle is missing a warning is logged and TextBundle stays null; every lookup
      // below still passes an English default text.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } catch (MissingResourceException Exc) {
      if (Logger != null && Logger.isWarnEnabled()) {
        Logger.warn("Missing language file: ", Exc);
      }
    }

    SetCancelButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
    
    setTitle(LanguageLoader.GetText(
        TextBundle, "title.route_import", "CSI Additional Database Info"));
    LabelDatabase.setText(LanguageLoader.GetText(
        TextBundle, "label.database", "Database:"));
    LabelXLS.setText(LanguageLoader.GetText(
    	TextBundle, "label.xls", "Spread Sheet file:"));
    ButtonImport.setText(LanguageLoader.GetText(
        TextBundle, "label.button.import", "Import"));
    
    // These messages are kept in fields because ShowImportResultMessage builds its dialogs from
    // them later, after any locale change.
    szImportOkMsg = LanguageLoader.GetText(
        TextBundle, "message.info.import_ok", "Import was successfull.");
    szInvalidDbFile = LanguageLoader.GetText(
        TextBundle, "message.info.invalid_db_file", "The selected file is invalid.");
    szRequiredDbVersion  = LanguageLoader.GetText(
        TextBundle, "message.info.required_db_version", "Required database version");
    szCurrentDbVersion  = LanguageLoader.GetText(
        TextBundle, "message.info.current_db_version", "Current database version");
    szMissedAreas = LanguageLoader.GetText(
        TextBundle, "message.info.missed_areas", "Missing Areas");
    szMissedEquipments = LanguageLoader.GetText(
        TextBundle, "message.info.missed_equis", "Missing Equipments");
    szMissedMeasPoints = LanguageLoader.GetText(
        TextBundle, "message.info.missed_mps", "Missing Measurement Points");
  }
  
  // enable import button if both are not empty
  private void CheckButtonState() {
    boolean bEnable = true;
    // Text that is only whitespace counts as empty, so both paths must hold at least one visible
    // character.
    if (TextFieldDatabase.getText().trim().equals("")) {
      bEnable = false;
    }
    if (TextFieldXLS.getText().trim().equals("")) {
      bEnable = false;
    }
    
    ButtonImport.setEnabled(bEnable);
  }

  private CsiRouteImportInfo CreateImportInfo() {
    CsiRouteImportInfo CsiInfo = new CsiRouteImportInfo();
    CsiInfo.setImportType(5);
    
    // The logged-in user's id is used for both the source and the target context, so the import
    // stays inside that user's context.
    int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
    CsiInfo.setUserIdSourceContext(nUserId);
    CsiInfo.setUserIdTargetContext(nUserId);

    Main Controller = new Main(LogFactory.getLog("csi"));
    File DBFile = new File(TextFieldDatabase.getText());
    // Routes are read straight from the chosen database file on the client, not by the server.
    CsiInfo.setCsiRoutes(Controller.GetRoutes(DBFile));

    // Each fault row from the database becomes one named frequency set. Its reference string at
    // the same index links it to a measurement point in the form "area-equipment-point", for
    // example "A1-E2-M3".
    MeasPointFaults FaultsReader = new MeasPointFaults(DBFile.getAbsolutePath());
    ArrayList FaultsList = FaultsReader.getMeasPointFaults();
    FreqSet [] aFqSets = new FreqSet[FaultsList.size()];
    String[] aszFqSetRefs = new String[FaultsList.size()];

    for (int nFault = 0; nFault < FaultsList.size(); nFault++) {
      MeasPointFaultsBean Bean = (MeasPointFaultsBean) FaultsList.get(nFault);
      aszFqSetRefs[nFault] = Bean.getSzAreaID() + "-" +
          Bean.getSzEquipmentID() + "-" +
          Bean.getSzMptID();
      String szFqMkrName = Bean.getSzFaultName();
      aFqSets[nFault] = new FreqSet();
      aFqSets[nFault].setName(szFqMkrName);
      // Repetitions sets how many harmonics are made; zero gives an empty frequency array, and a
      // negative value throws NegativeArraySizeException when the array is created.
      int nFqIters = Bean.getRepetitions();
      float fBaseFq = Bean.getFBaseFrequency();
      Frequency[] aFQs = new Frequency[nFqIters];
      for (int nIter = 0; nIter < nFqIters; nIter++) {
        // The value is base times (1 + nIter), so a 50.0 base with 3 repetitions gives fixed
        // frequencies 50.0, 100.0 and 150.0.
        float fValue = fBaseFq + fBaseFq * nIter;
        aFQs[nIter] = new Frequency();
        aFQs[nIter].setValue(fValue);
        aFQs[nIter].setFix(true);
        // Only the display name uses the value after ToolClass.roundFloat(…, 3); the frequency
        // already stored by setValue keeps the unrounded value.
        fValue = ToolClass.roundFloat(fValue, 3);
        aFQs[nIter].setName(szFqMkrName + " (" + Float.toString(
            fValue) + ")");
      }
      aFqSets[nFault].setFrequencies(aFQs);
    }
    CsiInfo.setFreqSets(aFqSets);
    CsiInfo.setFreqSetReferences(aszFqSetRefs);

    // Speeds are paired with references by index in the same "area-equipment-point" format as the
    // frequency sets, so the two arrays set below must stay the same length and order.
    SpeedMeasPoint SpeedReader = new SpeedMeasPoint(DBFile.getAbsolutePath());
    ArrayList SpeedList = SpeedReader.getMeasPointSpeeds();
    float[] afSpeedValues = new float[SpeedList.size()];
    String[] aszSpeedRefs = new String[SpeedList.size()];

    for (int nSpeed = 0; nSpeed < SpeedList.size(); nSpeed++) {
      SpeedMeasPointBean Bean = (SpeedMeasPointBean) SpeedList.get(nSpeed);
      aszSpeedRefs[nSpeed] = Bean.getSzAreaID() + "-" +
          Bean.getSzEquipmentID() + "-" +
          Bean.getSzMptID();
      afSpeedValues[nSpeed] = Bean.getFSpeed();
    }
    CsiInfo.setSpeed(afSpeedValues);
    CsiInfo.setSpeedReferences(aszSpeedRefs);
    
    return CsiInfo;
  }

  private void ShowImportResultMessage(ImExportResult Result) {
    // Starts from the success message and downgrades it; the order of checks matters because an
    // invalid database file wins over any error code.
    Object Message = szImportOkMsg;
    String szTitle = StandardTexts.GetText(StandardTexts.INFO);
    int nMessageType = JOptionPane.INFORMATION_MESSAGE;

    if (Result.isInvalidDbFile()) {
      Message = szInvalidDbFile;
      szTitle = StandardTexts.GetText(StandardTexts.ERROR);
      nMessageType = JOptionPane.ERROR_MESSAGE;
    } else if (Result.getErrorCode() != 1) {
      Message = ErrorMessages.GetErrorMsg(Result.getErrorCode());
      // wrong database version: append required and current version
      if (Result.getErrorCode() == -10) {
        // The version lines are appended to the text of the error message, so the box shows the
        // general error first and then the required and current versions on their own lines.
        String szDBInfo = "\n";
        szDBInfo += szRequiredDbVersion + ": ";
        szDBInfo += Result.getRequiredDbVersion();
        szDBInfo += "\n";
        szDBInfo += szCurrentDbVersion + ": "; 
        szDBInfo += Result.getCurrentDbVersion();
        Message = (Object) (Message + szDBInfo);
      }
      szTitle = StandardTexts.GetText(StandardTexts.ERROR);
      nMessageType = JOptionPane.ERROR_MESSAGE;
    } else if (Result instanceof CsiRouteImportResult) {
      String[] aszAreas = ((CsiRouteImportResult) Result).getMissingAreas();
      String[] aszEquis = ((CsiRouteImportResult) Result).getMissingEquipments();
      String[] aszMPs = ((CsiRouteImportResult) Result).getMissingMeasPoints();

      // Each non-empty list adds a heading line and one entry per item. Areas and equipment are
      // followed by a blank line to separate sections; the last section has none.
      Vector MissingInfo = new Vector(0);
      
      if (aszAreas != null && aszAreas.length > 0) {
        MissingInfo.add(szMissedAreas + ":\n");
        for (int nArea = 0; nArea < aszAreas.length; nArea++) {
          MissingInfo.add(aszAreas[nArea] + "\n");
        }
        MissingInfo.add("\n");
      }
      if (aszEquis != null && aszEquis.length > 0) {
        MissingInfo.add(szMissedEquipments + ":\n");
        for (int nEqui = 0; nEqui < aszEquis.length; nEqui++) {
          MissingInfo.add(aszEquis[nEqui] + "\n");
        }
        MissingInfo.add("\n");
      }
      if (aszMPs != null && aszMPs.length > 0) {
        MissingInfo.add(szMissedMeasPoints + ":\n");
        for (int nMP = 0; nMP < aszMPs.length; nMP++) {
          MissingInfo.add(aszMPs[nMP] + "\n");
        }
      }
      
      // If nothing is missing, the success message set above stays in place; otherwise the lines
      // are shown in a disabled, scrollable list as a warning.
      if (MissingInfo.size() > 0) {
        JList MissingList = new JList(MissingInfo);
        MissingList.setEnabled(false);
        Message = new JScrollPane(MissingList);
        szTitle = StandardTexts.GetText(StandardTexts.WARNING);
        nMessageType = JOptionPane.WARNING_MESSAGE;
      }
    }

    JOptionPane.showMessageDialog(this, Message, szTitle, nMessageType);
  }
  
  private void SetupAndTemplateCaller(CsiRouteImportInfo ImportInfo) {
    try {
      // Asks the server for measurement setups (with the fixed flags and the "VIBXPERT" filter
      // shown) and for measurement types. SetupAndTemplateCaller combines these with the two
      // chosen file paths to produce the templates and setups added to the request.
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom Com = ComFactory.MakeReportSrvCom();
      MeasSetup [] aSetups = Com.GetMeasSetups(false, true, true, "VIBXPERT");
      MeasType [] aTypes = Com.GetMeasTypes();
      String szDBFile = TextFieldDatabase.getText();
      String szCSVFile = TextFieldXLS.getText();
      SetupAndTemplateCaller SetupAndTempCaller = new SetupAndTemplateCaller(aSetups, aTypes, szDBFile, szCSVFile);
      ImportInfo.setTemplates(SetupAndTempCaller.getTemplates());
      ImportInfo.setSetups(SetupAndTempCaller.getSetups());
    } catch (Exception Exc) {
       // Failures are reported here with a new JFrame as the parent, not this dialog, and are not
       // rethrown, so actionPerformed carries on with the import.
       SrvComExceptionHandler.HandleSrvComException(new JFrame(), Exc);
    }
  }
  
  private JLabel   LabelDatabase;
  private JTextField   TextFieldDatabase;
  private JButton   ButtonDBChooser;
  
  private JLabel   LabelXLS;
  private JTextField   TextFieldXLS;
  private JButton   ButtonXLSChooser;
  
  private JButton   ButtonImport;
  /**
   * Choosers are created once in Init and reused, so each keeps its last directory between
   * selections while the dialog is open.
   */
  private JFileChooser   DBChooser;
  private JFileChooser   XLSChooser;
  
  
  
  /**
   * These localized texts are set by InitLanguage and refreshed on every locale change.
   */
  private String szImportOkMsg;
  private String szInvalidDbFile;
  private String szRequiredDbVersion;
  private String szCurrentDbVersion;
  private String szMissedAreas;
  private String szMissedEquipments;
  private String szMissedMeasPoints;

  /**
   * The logger is static and shared by all instances; InitLanguage only uses it to warn about a
   * missing language bundle.
   */
  private static Log Logger = LogFactory.getLog("omt");
  private static final String LANG_RESOURCE =
      "language/webomt/dialogs/csiconverter/CSIRouteImportDialogBundle";
}
