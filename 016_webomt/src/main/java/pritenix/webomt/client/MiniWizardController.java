/*
 * Runs a multi-page Swing wizard for standard reports. The first page picks a report type and a
 * template. Later pages edit the filter and view settings of that template's elements. Finish
 * saves the template to the server and starts report generation on its own thread. actionPerformed
 * sends the navigation commands to Next, Back and Finish. These switch on the shared pair
 * nReportType and nWizardNumber to choose which element dialog to save and which page to show
 * next. They all read and write TemplateObject through GetTemplateElements, and
 * EditWizardControlButtons and SetWizardTitle are re-run after each step so the buttons and title
 * match the page.
 */
package pritenix.webomt.client;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.dialogs.AlarmElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.CompliantElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.EventElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.GlobalUnitsDialog;
import pritenix.webomt.client.gui.dialogs.GraphElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.ReportElementCompliantListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementDeviationListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementMainFilterDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementStatusListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementSurveyListViewDialog;
import pritenix.webomt.client.gui.dialogs.StdReportWizard;
import pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel;
import pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane;
import pritenix.webomt.client.gui.dialogs.panes.ImageSourcePaneCommand;
import pritenix.webomt.client.gui.dialogs.panes.ReportTypesPanel;
import pritenix.webomt.client.gui.dialogs.panes.WizardPanel;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.report.ReportLoaderListener;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.ReportSettings;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.image.WebReportImage;
import pritenix.webomt.client.tools.meas.DataCleanup;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.srv.session.SessionException;

/**
 * Controller for wizard user interface.
 */
public class MiniWizardController extends WindowAdapter
   implements ActionListener, LocaleListener, ItemListener, EditorConstants,
	      Observer, ReportLoaderListener
{

   /**
    * Base name of the resource bundle that InitLanguage loads for the requested locale; if any key
    * is missing, InitLanguage falls back to English texts for every string.
    */
   private static final String LANG_RESOURCE
                                 = "language/webomt/minireport/MiniWizardBundle";
   /**
    * When false, EditWizardControlButtons skips the per-page button rules, disables Back, Next and
    * Finish and shows a wait cursor; set through SetEnable.
    */
   private boolean bEnabled = true;
   /**
    * Fixed in the constructor. True wraps the report-type panel in a panel that adds the Units and
    * Data Cleanup buttons, and InitLanguage then labels those two buttons as well.
    */
   private boolean bExtendedFirstPagePanel;
   /**
    * Created only by CreateExtendedFirstPagePanel, so it stays null unless the extended first page
    * was requested; its command "GLOBAL UNITS" leads to ProcessUnitSettings.
    */
   private JButton ButtonUnits;
   /**
    * Same lifetime as ButtonUnits; its "DATA CLEANUP" command starts DataCleanup on the wizard
    * window.
    */
   private JButton ButtonCleanup;
   /**
    * The parent window.
    */
   private Window ParentWindow;
   /**
    * The wizard control object.
    */
   private StdReportWizard Wizard;
   /**
    * The first panel which displays the different report types to select.
    */
   private ReportTypesPanel PanelRepTypes;
   /**
    * These dialogs and panes are created by their Init methods the first time their page is shown
    * and are reused on every later visit. Until then they are null, which is why LocaleHasChanged
    * checks each of them.
    */
   private AlarmElementFilterDialog AlarmEleFilterDlg;
   private ReportElementMainFilterDialog UserdefinedFilterDlg;
   private EventElementFilterDialog EventEleFilterDlg;
   private CompliantElementFilterDialog CompliantEleFilterDlg;
   private GraphElementFilterDialog GraphEleFilterDlg;
   private ImageSourcePane ImageSrcPanel;
   private ReportElementCompliantListViewDialog CompliantListView;
   private ReportElementStatusListViewDialog AlarmStatusListView;
   private ReportElementSurveyListViewDialog SurveyListView;
   private ReportElementDeviationListViewDialog DeviationListView;
   /**
    * Page 0 is either PanelRepTypes itself or the extended wrapper around it. InitWizard and
    * CreateReportTypesPanel show this field rather than PanelRepTypes, so the extra buttons stay
    * on screen.
    */
   private JPanel FirstPagePanel;
   /**
    * This template is loaded when the user enters the wizard. It is
    * necessary for the wizard.
    */
   private Template TemplateObject;
   /**
    * Current selected type.
    * @see pritenix.webomt.client.gui.dialogs.panes.ReportTypesPanel
    */
   private int nReportType;
   /**
    * Current state of the wizardt
    */
   private int nWizardNumber;
   /**
    * Text part: default image name.
    */
   private String szImageNameDefault;
   /**
    * Text part: error message.
    */
   private Object szErrTemplateElementNull;
   /**
    * Text part: error message.
    */
   private Object szErrTemplateNull;
   /**
    * Text part: error.
    */
   private String szError;
   /**
    * Text part: Title
    */
   private String szStandardReports;
   /**
    * Text part: Title
    */
   private String szSelectReportType;
   /**
    * Text part: Title
    */
   private String szSelectImage;
   /**
    * Text part: Title
    */
   private String szSelectFilter;
   /**
    * Text part: Title
    */
   private String szCompView;
   /**
    * Title part: title.
    */
   private String szAlarmClass;
   /**
    * Thread that create the report document.
    */
   private Thread ReportLoaderThread;
   /**
    * Text part: question.
    */
   private String szCreateMorePagesReport;

   /**
    * Creates a new instance of MiniWizardController.
    * @param ParentObj The parent window.
    * @throws java.rmi.RemoteException Thrown if there is an RMI communication
    *                           exception.
    * @throws pritenix.webomt.client.srvcom.SrvComException
    * @throws pritenix.webomt.srv.session.SessionException Thrown if there is
    *                              an error during the login to the OMT server.
    */
   public MiniWizardController(JFrame ParentObj) throws RemoteException,
      SrvComException, SessionException
   {
      // Delegates with bShow false, so a JFrame parent gets the plain report-type page without the
      // Units and Data Cleanup buttons.
      this(ParentObj, false);
   }

   /**
    * Creates a new instance of MiniWizardController.
    * @param ParentObj The parent window.
    * @param bShow Set <code>true</code> to set the extended first panel.
    * @throws java.rmi.RemoteException Thrown if there is an RMI communication
    *                           exception.
    * @throws pritenix.webomt.client.srvcom.SrvComException
    * @throws pritenix.webomt.srv.session.SessionException Thrown if there is
    *                              an error during the login to the OMT server.
    */
   public MiniWizardController(Window ParentObj, boolean bShow) throws RemoteException,
      SrvComException, SessionException
   {
      // A null parent is refused at once. ParentWindow later becomes the owner of the units dialog
      // and is passed to the server error handler.
      if(ParentObj == null ) {
         throw new NullPointerException(
                       "MiniWizardController(): Parent is null");
      }

      ParentWindow = ParentObj;
      bExtendedFirstPagePanel = bShow;
      // Init reads bExtendedFirstPagePanel while building the first page, so the flag has to be
      // stored before this call.
      Init();
   }

   /**
    * Commands come from the wizard navigation buttons, the extended first-page buttons and the
    * units dialog, which also registers this controller. "GLOBAL UNITS" is matched by prefix and
    * the others exactly; any other command only refreshes the buttons.
    */
   @Override
   public void actionPerformed(ActionEvent Evt) {
      String szCommand = Evt.getActionCommand();
      try {
         if (szCommand.equals("WIZARD_HOME")) {
            ResetWizard();
         } else if (szCommand.equals("WIZARD_BACK")) {
            Back();
         } else if (szCommand.equals("WIZARD_NEXT")) {
            Next();
         } else if(szCommand.equals("WIZARD_FINISH")) {
            Finish();
         } else if(szCommand.startsWith("GLOBAL UNITS")) {
            ProcessUnitSettings();
         } else if(szCommand.equals("DATA CLEANUP")) {
            DataCleanup.GetInstance().StartCleanup(((Window)Wizard));
         }
         // After Finish, button state is left to the report-loader callbacks
         // (ReportGenerationStart and the finish and stop handlers) instead of being rebuilt here
         // from the page table.
         if(!szCommand.equals("WIZARD_FINISH")) {
            EditWizardControlButtons();
         }
      } catch (ElementNotFoundException Exc) {
         // If the template lacks an element that the current page needs, the user sees the
         // localized error and the cause is logged. ResetWizard then returns to page 0, and the
         // loaded template is kept.
         JOptionPane.showMessageDialog((Component)Wizard, szErrTemplateElementNull,
                                       szError, JOptionPane.ERROR_MESSAGE);
         Logger.warn("MiniWizardController.GetTemplateElement(): " +
                  "Templateelement is not available", Exc);
         ResetWizard();
      }
   }

   /**
    * Add a <code>actionlistener</code> to the cancel button of the wizard.
    * @param ActList The action listener.
    */
   public void AddActionListener(ActionListener ActList) {
      // Only the wizard's cancel button gets the listener; a null listener is ignored.
      if (ActList != null) {
         Wizard.GetCancelButtonInstance().addActionListener(ActList);
      }
   }

   /**
    * On closing the window, the wizard is invible instead destroy the object.
    * @param WinEvent
    */
   @Override
   public void windowClosing(WindowEvent WinEvent) {
      // Closing only hides the wizard. The current page, the template and the dialogs built so far
      // remain until SetWizardVisible(true) shows it again.
      SetWizardVisible(false);
   }

   /**
    * Selects report type.
    * @param Evt
    */
   public void itemStateChanged(ItemEvent Evt) {
      // Deselection events are ignored; only the newly selected item changes nReportType.
      if(Evt.getStateChange() == ItemEvent.SELECTED) {
         int nNewReportType = PanelRepTypes.GetReportType();
         // Choosing a different type drops the loaded template, so the next Next or Finish calls
         // LoadTemplate. Reselecting the same type keeps it, although Next and Finish still reload
         // it when the selected template ID differs.
         if (nNewReportType != nReportType) {
            TemplateObject = null;
         }
         nReportType = nNewReportType;
         try {
            // The buttons depend on the type. For example, types 10 and 11 disable Next on page 0,
            // and type 8 disables Finish until routes are chosen.
            EditWizardControlButtons();
         } catch (Exception Exc) {
            Logger.error("MiniWizardController.ResetWizard(): " +
                     "Templateelement is not available", Exc);
         }
      }
   }

   /**
    * Change button next depends on the select data station.
    * @param ObservableObj
    * @param Data
    */
   public void update(Observable ObservableObj, Object Data) {
      // Called by the compliant filter dialog, which InitCompliantFilter registers as route
      // observer. Both arguments are ignored, and the route selection is read again from the
      // dialog.
      EditNextButtonByRoute();
   }

   /**
    * Template have to init new after the login that user have permission to
    * see all template.
    * @throws RemoteException error during communication with server.
    * @throws SrvComException error during communication with server.
    * @throws SessionException error during communication with server.
    */
   public void UpdateTemplateLists()
      throws RemoteException, SrvComException, SessionException
   {
      // Does nothing before the report-type panel exists. Afterwards the panel rebuilds its
      // template lists, which may throw the server exceptions declared here.
      if(PanelRepTypes != null) {
         PanelRepTypes.InitTemplateLists();
      }
   }

   /**
    * Resets a template.
    */
   public void ResetTemplate() {
      // Clears the template only on page 0. On later pages the open element dialogs still write
      // into TemplateObject through the Save methods.
      if(nWizardNumber == 0) {
	 TemplateObject = null;
      }
   }

   /**
    * The language has be changed.
    * @param NewLocale The locale to set.
    */
   public void LocaleHasChanged(Locale NewLocale) {
      if(NewLocale != null) {
         // Order matters here. ResetWizard sets the page to 0 first, which lets ResetTemplate drop
         // the template. LoadTemplate, including its placeholder-text check, therefore runs again
         // on the next Next or Finish.
         ResetWizard();
         ResetTemplate();
         // The new strings are loaded before the child components and the title are refreshed. The
         // title set inside ResetWizard still used the old strings, and the SetWizardTitle call at
         // the end replaces it.
         InitLanguage(NewLocale);

         if(Wizard != null) {
            Wizard.LocaleHasChanged(NewLocale);
         }
         if(PanelRepTypes != null) {
            PanelRepTypes.LocaleHasChanged(NewLocale);
         }
         if(ImageSrcPanel != null) {
            ImageSrcPanel.LocaleHasChanged(NewLocale);
         }
         if(AlarmStatusListView != null) {
            AlarmStatusListView.LocaleHasChanged(NewLocale);
         }
         if(CompliantListView != null) {
            CompliantListView.LocaleHasChanged(NewLocale);
         }
         if(SurveyListView != null) {
            SurveyListView.LocaleHasChanged(NewLocale);
         }
         if(DeviationListView != null) {
            DeviationListView.LocaleHasChanged(NewLocale);
         }
         if(AlarmEleFilterDlg != null) {
            AlarmEleFilterDlg.LocaleHasChanged(NewLocale);
         }
         if(UserdefinedFilterDlg != null) {
            UserdefinedFilterDlg.LocaleHasChanged(NewLocale);
         }
         if(EventEleFilterDlg != null) {
            EventEleFilterDlg.LocaleHasChanged(NewLocale);
         }
         if(CompliantEleFilterDlg != null) {
            CompliantEleFilterDlg.LocaleHasChanged(NewLocale);
         }
         if(GraphEleFilterDlg != null) {
            GraphEleFilterDlg.LocaleHasChanged(NewLocale);
         }
         SetWizardTitle();
      }
   }

   /**
    * From interface.
    * @see pritenix.webomt.client.gui.report.ReportLoaderListener
    */
   public void ReportGenerationStart() {
      // Generation has started. All four navigation buttons are locked, so no page can change the
      // settings while the loader thread works on the template it was given.
      Wizard.SetHomeButtonEnabled(false);
      Wizard.SetBackButtonEnabled(false);
      Wizard.SetNextButtonEnabled(false);
      Wizard.SetFinishButtonEnabled(false);
   }

   /**
    * From interface.
    * @see pritenix.webomt.client.gui.report.ReportLoaderListener
    */
   public void ReportGenerationFinish() {
      // The stop button is switched off, and the navigation buttons are rebuilt from the current
      // type and page; a missing template element is only logged, with no dialog.
      Wizard.SetStopButtonEnabled(false);
      try {
         EditWizardControlButtons();
      } catch (ElementNotFoundException Exc) {
         Logger.error(getClass().getName() + ".ReportGenerationFinish(): ", Exc);
      }
   }

   /**
    * From interface.
    * @see pritenix.webomt.client.gui.report.ReportLoaderListener
    */
   public void ReportGenerationStopped() {
      // Unlike ReportGenerationFinish, this leaves the stop button alone and only rebuilds the
      // navigation buttons from type and page.
      try {
         EditWizardControlButtons();
      } catch (ElementNotFoundException Exc) {
         Logger.error(getClass().getName() + ".StopReport(): ", Exc);
      }
   }

   /**
    * From interface.
    * @see pritenix.webomt.client.gui.report.ReportLoaderListener
    */
   public void FixedElementsProcessed() {
      // Stop is disabled once the fixed elements are done. The navigation buttons stay locked
      // until a finish or stop callback rebuilds them.
      Wizard.GetStopButtonInstance().setEnabled(false);
   }

   /**
    * Sets the wizard visibility.
    * @param bVisible <code>true</code> to set the wizard visible.
    */
   public void SetWizardVisible(boolean bVisible) {
      ((Component)Wizard).setVisible(bVisible);
      // Wizard is treated as a Component in every case, but it is brought to the front only when
      // it is also a Window.
      if (Wizard instanceof Window) {
	 ((Window)Wizard).toFront();
      }
   }

   /**
    * Sets the parent window visibility.
    * Not implemented.
    * @param bIgnored Ignored.
    */
   public void SetParentVisible(boolean bIgnored) {

   }

   /**
    * Checks the visibility of the wizard.
    * @return <code>true</code> if the wizard visible.
    */
   public boolean IsWizardVisible() {
      // Returns the visibility flag of the wizard component itself.
      return ((Component)Wizard).isVisible();
   }

   /**
    * Resets the wizard to the first panel.
    */
   public void ResetWizard() {
      // Returns to page 0. CreateReportTypesPanel shows FirstPagePanel with the current type
      // preselected, and the panel's selection is then read back into nReportType. TemplateObject
      // is not touched, but the ReportSettings singleton is reset.
      CreateReportTypesPanel();
      nReportType = PanelRepTypes.GetReportType();
      nWizardNumber = 0;
      ReportSettings.GetInstance().Reset();
      SetWizardTitle();
      try {
         EditWizardControlButtons();
      } catch (Exception Exc) {
         Logger.error("MiniWizardController.ResetWizard(): " +
                  "Templateelement is not available", Exc);
      }
   }

   /**
    * Resets the wizard title.
    */
   public void ResetTitle() {
      SetWizardTitle();
   }

   /**
    * Sets the wizard bounds.
    * @param RectangleObj The rectangle to set.
    */
   public void SetWizardBounds(Rectangle RectangleObj) {
      if (RectangleObj != null) {
         // Only the location follows the rectangle, shifted by 50 pixels on each axis. For
         // example, a rectangle at (100, 200) places the wizard at (150, 250); width and height
         // are ignored.
         int nXPosNew = (int)RectangleObj.getX() + 50;
         int nYPosNew = (int)RectangleObj.getY() + 50;
         ((Component)Wizard).setLocation(nXPosNew, nYPosNew);
      }
   }

   /**
    * Enables the wizard.
    * @param bEnable <code>true</code> to enable the wizard.
    */
   public void SetEnable(boolean bEnable) {
      // The flag is stored first, so the refresh below takes the enabled or the disabled branch.
      // Disabling leaves the Home button as it was.
      bEnabled = bEnable;
      try {
         EditWizardControlButtons();
      } catch (Exception Exc) {
         Logger.error("MiniWizardController.ResetWizard(): " +
                  "Templateelement is not available", Exc);
      }
   }

   /**
    * Returns the main wizard panel.
    * @return The main wizard panel.
    */
   public JPanel GetWizardPanel() {
      // Exposes the wizard's main panel so that a host window can embed it.
      return Wizard.GetWizardPanel();
   }

   /**
    * Stand-alone launcher. It tries the system look and feel and ignores any failure, then builds
    * a controller on a new JFrame and shows it; server exceptions from the constructor are
    * printed.
    */
   public static void main(String[] aszArgs) {
      try {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception Exc) {};

      try {
         MiniWizardController TestDialog = new MiniWizardController(
                                                              new JFrame());
         TestDialog.SetWizardVisible(true);
      } catch (HeadlessException exc) {
         exc.printStackTrace();
      } catch (RemoteException exc) {
         exc.printStackTrace();
      } catch (SrvComException exc) {
         exc.printStackTrace();
      } catch (SessionException exc) {
         exc.printStackTrace();
      }
   }

   /**
    * Inits last components.
    * @throws java.rmi.RemoteException Thrown if there is an RMI communication
    *                           exception.
    * @throws pritenix.webomt.client.srvcom.SrvComException
    * @throws pritenix.webomt.srv.session.SessionException Thrown if there is
    *                              an error during the login to the OMT server.
    */
   private void Init()
      throws RemoteException, SrvComException, SessionException {
      // InitWizard has to run first, because it creates the buttons that InitLanguage labels on
      // the extended page. The title set during InitWizard is built before any strings are loaded,
      // so SetWizardTitle runs again at the end.
      InitWizard();
      InitLanguage(Locale.getDefault());
      SetWizardTitle();
   }

   /**
    * Initializes text strings by the select locale.
    * @param LangLocale The locale for the GUI language.
    */
   private void InitLanguage(Locale LangLocale) {
      // A missing key stops the loading, and the catch block replaces every text with its English
      // default, including texts already read. szStandardReports gets the same fixed text in both
      // branches.
      try {
         // Get bundle from properties
         ResourceBundle TextBundle = ResourceBundle.getBundle (
                                      LANG_RESOURCE, LangLocale);
         szStandardReports = "Standard Reports";
         szSelectReportType = TextBundle.getString("title.select_report_type");
         szSelectImage = TextBundle.getString("title.select_image");
         szSelectFilter = TextBundle.getString("title.select_filter");
         szAlarmClass = TextBundle.getString("title.alarm_class");
         szCompView = TextBundle.getString("label.compview");

         szErrTemplateNull = TextBundle.getString("label.no_template");
         szErrTemplateElementNull = TextBundle.getString(
                                              "label.no_tempelement");
         szImageNameDefault = TextBundle.getString("label.fix_image");
         szError = TextBundle.getString("label.error");
         szCreateMorePagesReport = TextBundle.getString(
                                              "message.info.create_report_anyway");
         // The two buttons exist only on the extended page; without this check their null fields
         // would be dereferenced.
         if(bExtendedFirstPagePanel) {
            ButtonUnits.setText(TextBundle.getString(
                                               "label.button.units"));
            ButtonCleanup.setText(TextBundle.getString(
                                               "label.button.cleanup"));
         }
      } catch (MissingResourceException Exc) {
         szStandardReports = "Standard Reports";
         szSelectReportType = "Select report type";
         szSelectImage = "Select image";
         szSelectFilter = "Filter settings";
         szAlarmClass = "Alarm view";
         szCompView = "View settings";
         szImageNameDefault = "Fix Image";
         szErrTemplateNull = "Template for report is not available";
         szErrTemplateElementNull = "Template element not found";
         szError = "Error";
         szCreateMorePagesReport =
            "This report can have more than one page. Create report anyway?";
         if(bExtendedFirstPagePanel) {
            ButtonUnits.setText("Units");
            ButtonCleanup.setText("Data Cleanup");
         }
      }
   }
   /**
    * Initializes last components.
    * @throws java.rmi.RemoteException Thrown if there is an RMI communication
    *                           exception.
    * @throws pritenix.webomt.client.srvcom.SrvComException
    * @throws pritenix.webomt.srv.session.SessionException Thrown if there is
    *                              an error during the login to the OMT server.
    */
   private void InitWizard()
      throws RemoteException, SrvComException, SessionException {
      // Starting values only. ResetWizard at the end of this method replaces nReportType with the
      // panel's actual selection.
      nReportType = 2;
      nWizardNumber = 0;

      // The wizard is built as a WizardPanel, with its help button hidden and its navigation
      // commands sent to actionPerformed.
      Wizard = new WizardPanel();
      Wizard.SetHelpButtonVisible(false);
      Wizard.AddActionListener(this);
      // The report-type panel must exist before CreateExtendedFirstPagePanel, which places it into
      // the wrapper panel.
      PanelRepTypes = new ReportTypesPanel();
      if(bExtendedFirstPagePanel) {
         FirstPagePanel = CreateExtendedFirstPagePanel();
      } else {
         FirstPagePanel = PanelRepTypes;
      }
      // Type selections arrive in itemStateChanged, which updates nReportType and drops a template
      // of another type.
      PanelRepTypes.AddItemlistener(this);
      Wizard.SetMainPanel(FirstPagePanel);
      // Shows page 0, takes the selected type, resets ReportSettings and applies the title and
      // buttons.
      ResetWizard();
   }

   /**
    * Creates the next panel.
    * @throws ElementNotFoundException
    */
   private void Next() throws ElementNotFoundException {
      // Moves forward one page. bInputOK stays true unless a Save step reports invalid input. In
      // that case the counter is not incremented and the current page stays on screen, with its
      // values already written into the template.
      boolean bInputOK = true;
      try {
         // Type and template are read from the selection panel only on page 0. A template is
         // loaded when none is held or when its ID differs from the selected one; for example, a
         // held template 12 with selection 15 triggers a reload.
         if(nWizardNumber == 0) {
            nReportType = PanelRepTypes.GetReportType();
            int nTemplateID = PanelRepTypes.GetSelectedTemplateID();
            if(TemplateObject == null || TemplateObject.getId() != nTemplateID) {
               LoadTemplate(nTemplateID);
            }
         }

         // For each type, page 0 shows the first editing page, and page 1 saves that page before
         // showing the second. Types 2 to 5, 7, 10 and 11 first copy the template's node IDs into
         // the tree selection, which Finish reads back for types 2 to 5.
         switch (nReportType) {
            case 2:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
                  CreateAlarmElementFilter();
               } else if(nWizardNumber == 1) {
                  // Trace for type 2. Page 0 shows the alarm filter and the counter becomes 1.
                  // Page 1 validates and stores the filter, shows the status list view, and the
                  // counter becomes 2; Next is disabled there.
                  bInputOK = SaveAlarmElementFilter();
                  if(bInputOK) {
                     CreateStatusListViewSelection();
                  }
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 3:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
                  CreateAlarmElementFilter();
               } else if(nWizardNumber == 1) {
                  bInputOK = SaveAlarmElementFilter();
                  if(bInputOK) {
                     CreateSurveyListViewSelection();
                  }
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 4:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
                  CreateAlarmElementFilter();
               } else if(nWizardNumber == 1) {
                  bInputOK = SaveAlarmElementFilter();
                  if(bInputOK) {
                     CreateDeviationListViewSelection();
                  }
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 5:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
                  CreateEventElementFilter();
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            // Type 6 starts with the image page and leaves the tree selection alone. Page 1 stores
            // the image without validation and lays out the template before the graph filter is
            // shown.
            case 6:
               if(nWizardNumber == 0) {
                  CreateImageElementSelection();
               } else if(nWizardNumber == 1) {
                  SaveImageElementSetting();
                  CreateDiagrammElementFilter();
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            // Type 7 has a single editing page, the combined filter; EditWizardControlButtons
            // disables Next once it is open.
            case 7:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
                  CreateUserDefinedElementFilter();
               }
               break;
            case 8:
               if(nWizardNumber == 0) {
                  CreateCompliantElementFilter();
               } else if(nWizardNumber == 1) {
                  bInputOK = SaveCompliantElementFilter();
                  if(bInputOK) {
                     CreateCompliantListViewSelection();
                  }
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            // Types 10 and 11 only seed the tree selection. Their page 0 has Next disabled, so
            // these types are finished straight from the type page.
            case 10:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
               }
               break;
            case 11:
               if(nWizardNumber == 0) {
                  OMTTreeProvider.SetSelectedTreeNodes(TemplateObject.getNodeIds());
               }
               break;
         }
         // The page counter moves only when the page's input was valid, but the title is refreshed
         // either way.
         if(bInputOK) {
            nWizardNumber++;
         }
         SetWizardTitle();
      } catch(TemplateCannotLoadedException Exc) {
         JOptionPane.showMessageDialog((Component)Wizard, szErrTemplateNull,
                                       szError, JOptionPane.ERROR_MESSAGE);
         Logger.error("MiniWizardController.LoadTemplate(): " +
                  "Template is null", Exc);
         ResetWizard();
      }
   }

   /**
    * Returns to the before panel.
    * @throws ElementNotFoundException
    */
   private void Back() throws ElementNotFoundException {
      // Mirror of Next: the current page is saved, then the previous page is built. When a
      // validated save fails, the page stays and the counter is kept.
      boolean bInputOK = true;
      // Page 2 saves its list view without validation and shows the filter again. Page 1 saves the
      // filter and returns to the type panel only if the input is valid. For example, type 4 on
      // page 2 saves the deviation view, shows the alarm filter, and the counter drops to 1.
      switch (nReportType) {
         case 2:
            if(nWizardNumber == 2) {
               SaveStatusListViewSetting();
               CreateAlarmElementFilter();
            } else if(nWizardNumber == 1) {
               bInputOK = SaveAlarmElementFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 3:
            if(nWizardNumber == 2) {
               SaveSurveyListViewViewSetting();
               CreateAlarmElementFilter();
            } else if(nWizardNumber == 1) {
               bInputOK = SaveAlarmElementFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 4:
            if(nWizardNumber == 2) {
               SaveDeviationListViewViewSetting();
               CreateAlarmElementFilter();
            } else if(nWizardNumber == 1) {
               bInputOK = SaveAlarmElementFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 5:
            if(nWizardNumber == 1) {
               bInputOK = SaveEventElementFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 6:
            // Type 6 validates the graph filter before going back to the image page. From the
            // image page it stores the image and returns to the first page without any check.
            if(nWizardNumber == 2) {
               bInputOK = SaveDiagrammElementFilter();
               if(bInputOK) {
                  CreateImageElementSelection();
               }
            } else if(nWizardNumber == 1) {
               SaveImageElementSetting();
               CreateReportTypesPanel();
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 7:
            if(nWizardNumber == 1) {
               bInputOK = SaveUserDefinedFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         case 8:
            if(nWizardNumber == 2) {
               SaveCompliantListViewSetting();
               CreateCompliantElementFilter();
            } else if(nWizardNumber == 1) {
               bInputOK = SaveCompliantElementFilter();
               if(bInputOK) {
                  CreateReportTypesPanel();
               }
            } else {
               Logger.warn("MiniWizard: unknown state.");
            }
            break;
         // Types 10 and 11 only go back to the type panel; nothing is saved.
         case 10:
            if(nWizardNumber == 1) {
               CreateReportTypesPanel();
            }
            break;
         case 11:
            if(nWizardNumber == 1) {
               CreateReportTypesPanel();
            }
            break;
      }
      if(bInputOK) {
         nWizardNumber--;
      }
      SetWizardTitle();
   }

   /**
    * Save the received settings.
    * @throws ElementNotFoundException
    */
   private void Finish() throws ElementNotFoundException {
      // Builds the report from whatever page is currently open.
      try {
         // ReportSettings is reset before the current page is saved. Values that this save writes
         // into it, such as the time filters of type 7, are therefore set after the reset.
         ReportSettings.GetInstance().Reset();
         boolean bInputOK = true;
         // Finish can be pressed on page 0, so type and template are read again here, and the
         // template is loaded if needed, as in Next.
         nReportType = PanelRepTypes.GetReportType();

         int nNewTemplateID = PanelRepTypes.GetSelectedTemplateID();
         if(TemplateObject == null ||
                  TemplateObject.getId() != nNewTemplateID) {
            LoadTemplate(nNewTemplateID);
         }

         // Each type saves only the page currently shown; earlier pages were saved when the user
         // left them with Next or Back.
         switch (nReportType) {
            case 2:
               if(nWizardNumber != 0) {
                  if(nWizardNumber == 1) {
                     bInputOK = SaveAlarmElementFilter();
                  } else if(nWizardNumber == 2) {
                     SaveStatusListViewSetting();
                  } else {
                     Logger.warn("MiniWizard: unknown state.");
                  }
               }
               // For types 2 to 5, the tree selection is written into the alarm or event elements.
               // On page 0, Next has not seeded the selection from this template, so whatever is
               // selected at that moment is written.
               SaveSiteNodeSetting();
               break;
            case 3:
               if(nWizardNumber != 0) {
                  if(nWizardNumber == 1) {
                     bInputOK = SaveAlarmElementFilter();
                  } else if(nWizardNumber == 2) {
                     SaveSurveyListViewViewSetting();
                  } else {
                     Logger.warn("MiniWizard: unknown state.");
                  }
               }
               SaveSiteNodeSetting();
               break;
            case 4:
               if(nWizardNumber != 0) {
                  if(nWizardNumber == 1) {
                     bInputOK = SaveAlarmElementFilter();
                  } else if(nWizardNumber == 2) {
                     SaveDeviationListViewViewSetting();
                  } else {
                     Logger.warn("MiniWizard: unknown state.");
                  }
               }
               SaveSiteNodeSetting();
               break;
            case 5:
               if(nWizardNumber != 0) {
                  if(nWizardNumber == 1) {
                     bInputOK = SaveEventElementFilter();
                  } else {
                     Logger.warn("MiniWizard: unknown state.");
                  }
               }
               SaveSiteNodeSetting();
               break;
            case 6:
               if(nWizardNumber != 0) {
                  if(nWizardNumber == 1) {
                     SaveImageElementSetting();
                  } else if(nWizardNumber == 2) {
                     bInputOK = SaveDiagrammElementFilter();
                  } else {
                     Logger.warn("MiniWizard: unknown state.");
                  }
               }
               // Type 6 clears the measuring points only after valid input; SaveLeafNodeSetting
               // itself always returns true.
               if(bInputOK) {
                  bInputOK = SaveLeafNodeSetting();
               }
               break;
            // Types 7 and 8 on page 0, and types 10 and 11, save nothing here, so the template
            // goes to the server as it was loaded.
            case 7:
               if(nWizardNumber == 0) {

               } else if(nWizardNumber == 1) {
                  bInputOK = SaveUserDefinedFilter();
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 8:
               if(nWizardNumber == 0) {

               } else if(nWizardNumber == 1) {
                  bInputOK = SaveCompliantElementFilter();
               } else if(nWizardNumber == 2) {
                  SaveCompliantListViewSetting();
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 10:
               if(nWizardNumber == 0) {

               }
               break;
            case 11:
               if(nWizardNumber == 0) {

               }
               break;
         }
         // Invalid input stops both the save and the report, and the user stays on the page.
         // SaveTemplate failures are only logged, so the report is still created from the local
         // template.
         if(bInputOK) {
            SaveTemplate();
         }
         if(bInputOK) {
            CreateReport();
         }
      } catch(TemplateCannotLoadedException Exc) {
         JOptionPane.showMessageDialog((Component)Wizard, szErrTemplateNull,
                                       szError, JOptionPane.ERROR_MESSAGE);
         Logger.error("MiniWizardController.LoadTemplate(): " +
                  "Template is null", Exc);
         ResetWizard();
      }
   }

   /**
    * Loads a template into the instance.
    * @param nID The ID of the template to be loaded.
    * @throws TemplateCannotLoadedException
    */
   private void LoadTemplate(int nID) throws TemplateCannotLoadedException
   {
      // The server is asked up to three times. After each null answer, including the last one, the
      // code waits 3000 ms, so a server that never returns a template costs about nine seconds
      // before the load fails.
      try {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();
         for(int nTrials = 3; nTrials > 0; nTrials--) {
            TemplateObject = Com.GetTemplate(nID, true);
            if(TemplateObject != null) {
               break;
            }
            try {
               Thread.sleep(3000);
            }
            catch(Exception Exc) {}
         }
         // A template still missing after the retries goes through the NullPointerException catch
         // below and becomes TemplateCannotLoadedException. Any NullPointerException raised inside
         // this try block takes the same path.
         if(TemplateObject == null) {
            throw new NullPointerException();
         }
         // Language setup failures are logged but do not fail the load; the template is kept even
         // when its placeholder texts could not be checked.
         try {
            String szLangCode = MiniTemplateLangHandler.GetInstance()
                                               .GetTemplateLanguageCode();
            MiniTemplateLangHandler.GetInstance().SetLanguage(szLangCode);
            MiniTemplateLangHandler.GetInstance()
                                   .CheckTemplatePlaceHolderTexts(
                                                  TemplateObject, nReportType);
         } catch (Exception Exc) {
            Logger.error("MiniWizardController.LoadTemplate(): Couldn't init" +
                     " language for standard report template", Exc);
         }
      } catch (NullPointerException Exc) {
         throw new TemplateCannotLoadedException();
      } catch (Exception Exc) {
         // Other exceptions go to the server error handler and are then reported to the caller as
         // a template that cannot be loaded.
         SrvComExceptionHandler.handleSrvComException(ParentWindow, Exc);
         // Every other exception is reported through the server error handler before the caller
         // sees a TemplateCannotLoadedException.
         throw new TemplateCannotLoadedException();
      }
   }

   /**
    * Saves a template from the instance to the server and assigns it to the
    * current user.
    */
   private void SaveTemplate() {
      // Saves the template, then links it to the logged-in user under the current report type. The
      // link is written only when the template save returned a positive code. A non-positive code
      // from either call becomes an exception that is logged, and the caller is not told.
      try {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
         MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

         // Save template on the server.
         int nReturnCode = ReportCom.SaveTemplate(TemplateObject, true);

         // Create new UserTemplate object for the current logged in user.
         UserTemplate UserTemplateInfo = new UserTemplate();
         UserTemplateInfo.setTemplateType(nReportType);
         UserTemplateInfo.setTemplateId(TemplateObject.getId());
         // The user ID comes from the logged-in user held by UserHandler.
         int nUserID = (UserHandler.GetHandler().GetUserLoggedIn()).getUserId();
         UserTemplateInfo.setUserId(nUserID);

         // Assign current user to the template.
         if( nReturnCode > 0 ) {
            nReturnCode = MainCom.SaveUserTemplate(UserTemplateInfo);
         }
         if(nReturnCode <= 0) {
            throw new Exception();
         }
      } catch(Exception Exc) {
         Logger.error("MiniWizardController.SaveTemplate: error during" +
                  " saving", Exc);
      }
   }

   /**
    * Creates the current report document in a separate thread.
    */
   private void CreateReport() {
      // Create the report loader and register for its actions
      ReportLoader ReportLoaderObj = new ReportLoader(new JFrame(), TemplateObject);
      // The listener is registered through a static method of ReportLoader, so that the start,
      // finish, stop and fixed-element callbacks above reach this controller.
      ReportLoader.AddReportLoaderListener(this);

      // The loader is prepared for a standard report before it runs on the named thread, whose
      // reference is kept in ReportLoaderThread.
      ReportLoaderObj.PrepareForStdReport();
      ReportLoaderThread = new Thread(ReportLoaderObj,
                                                   "Template-Report-Loader");
      ReportLoaderThread.start();
   }

   /**
    * Gets the template elements of a special type.
    * @param nType Template type:
    * <br> 0x3F Image element
    * <br> 0x40 Graph element
    * <br> 0x41 Table element
    * <br> 0x42 Alarm element
    * <br> 0x46 Event element
    * <br> 0x48 Compliant element
    * @return Template elements of the requested type.
    * @throws ElementNotFoundException
    */
   private List<TemplateElement> GetTemplateElements(int nType)
      throws ElementNotFoundException {
      // Collects each element whose class matches the requested constant, keeping the template's
      // order; callers take get(0) as the first match.
      List <TemplateElement> TempEleRet = new ArrayList<TemplateElement>();

      TemplateElement[] aTElement = TemplateObject.getTemplateElements();
      if (aTElement != null) {
         // Null entries fail every instanceof test and are skipped, so the result never contains
         // null.
         for (int nEleIndex = 0; nEleIndex < aTElement.length; nEleIndex++) {
            if(aTElement[nEleIndex] instanceof AlarmElement &&
                     nType == ELEMENT_TYPE_ALARM) {
               TempEleRet.add(aTElement[nEleIndex]);
            } else if(aTElement[nEleIndex] instanceof EventElement &&
                     nType == ELEMENT_TYPE_EVENT) {
               TempEleRet.add(aTElement[nEleIndex]);
            } else if(aTElement[nEleIndex] instanceof CompliantElement &&
                     nType == ELEMENT_TYPE_COMPLIANT)
            {
               TempEleRet.add(aTElement[nEleIndex]);
            } else if (aTElement[nEleIndex] instanceof GraphElement &&
                     nType == ELEMENT_TYPE_GRAPH) {
               TempEleRet.add(aTElement[nEleIndex]);
            } else if (aTElement[nEleIndex] instanceof ImageElement &&
                     nType == ELEMENT_TYPE_FIX_IMAGE) {
               TempEleRet.add(aTElement[nEleIndex]);
            } else if (aTElement[nEleIndex] instanceof TableElement &&
                     nType == ELEMENT_TYPE_TABLE) {
               TempEleRet.add(aTElement[nEleIndex]);
            }
         }
      } else {
         Logger.debug("MiniWizard.GetTemplateElement()" +
                  ": template have no elements.");
      }

      // The result is never empty. No match, or a template without elements, throws
      // ElementNotFoundException, which callers either catch or pass up to actionPerformed.
      if (TempEleRet.isEmpty()) {
         throw new ElementNotFoundException();
      }

      return TempEleRet;
   }

   /**
    * Enables the next and finish buttons depending on the selected data
    * stations and the result style of the compliant element.
    * @return <code>true</code> if at least one data station is selected.
    */
   private boolean EditNextButtonByRoute() {
      // Local flag, separate from the field bEnabled; it only becomes the return value.
      boolean bEnabled = true;
      // Needs CompliantEleFilterDlg to exist. That holds on the type 8 pages after
      // CreateCompliantElementFilter, and for observer callbacks from that dialog.
      RouteInfo[] aSelRouteInfo = CompliantEleFilterDlg.GetSelectedRouteInfos();
      // is number of selected routes more than 0
      if (aSelRouteInfo != null && aSelRouteInfo.length > 0) {
         try {
            List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
            CompliantElement CompliantEle =
                  (CompliantElement) Elements.get(0);
            // With at least one route selected, Next is enabled only for result styles 1 and 4.
            // For example, style 3 with two routes enables Finish but not Next.
            switch (CompliantEle.getResultStyle()) {
               case 1:
               case 4:
                  Wizard.SetNextButtonEnabled(true);
                  break;
               default:
                  Wizard.SetNextButtonEnabled(false);
            }
         } catch(ElementNotFoundException Exc) {
            // Without a compliant element, Next keeps its previous state; Finish is still enabled
            // below.
            Logger.debug("", Exc);
         }
         Wizard.SetFinishButtonEnabled(true);
         bEnabled = true;
      } else {
         // With no route selected, neither Next nor Finish is allowed.
         Wizard.SetNextButtonEnabled(false);
         Wizard.SetFinishButtonEnabled(false);
         bEnabled = false;
      }
      return bEnabled;
   }

   /**
    * Resets the wizard title strings.
    */
   private void SetWizardTitle() {
      // The title is built as the type part followed by the page part.
      String szTitleType = "";
      String szTitleWizardNum = "";

      // Page 0 uses the generic texts loaded by InitLanguage.
      if (nWizardNumber == 0) {
         szTitleType = szStandardReports + " - ";
         szTitleWizardNum = szSelectReportType;
      } else {
         // Later pages take the type header from MiniTemplateLangHandler and then the page text.
         // For example, type 8 on page 2 gives that type's header, " - ", then szCompView.
         szTitleType = MiniTemplateLangHandler.GetInstance()
                           .GetHeaderForType(nReportType) + " - ";
         switch (nReportType) {
            case 2:
            case 3:
            case 4:
               if (nWizardNumber == 1) {
                  szTitleWizardNum = szSelectFilter;
               } else if(nWizardNumber == 2) {
                  szTitleWizardNum = szAlarmClass;
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 5:
               if (nWizardNumber == 1) {
                  szTitleWizardNum = szSelectFilter;
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 6:
               if (nWizardNumber == 1) {
                  szTitleWizardNum = szSelectImage;
               } else if(nWizardNumber == 2) {
                  szTitleWizardNum = szSelectFilter;
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 7:
               if (nWizardNumber == 1) {
                  szTitleWizardNum = szSelectFilter;
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 8:
               if (nWizardNumber == 1) {
                  szTitleWizardNum = szSelectFilter;
               } else if(nWizardNumber == 2) {
                  szTitleWizardNum = szCompView;
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            // Types 10 and 11 have no page text; reaching page 1 logs a warning and leaves the
            // page part empty, as does any type without a case.
            case 10:
               if (nWizardNumber == 1) {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 11:
               if (nWizardNumber == 1) {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
         }
      }
      String szTitle = szTitleType + szTitleWizardNum;
      Wizard.SetTitle(szTitle);
   }

   /**
    * Enable and disable the buttons of the wizard by the type of the current
    * template type.
    * @throws ElementNotFoundException
    */
   private void EditWizardControlButtons() throws ElementNotFoundException {

      // Applies a fixed button table per type and page. Types 2 to 4 and 6 have three pages and
      // disable Next on page 2; types 5 and 7 have two; types 10 and 11 have only page 0, with
      // Next off. Home and Back are off on page 0 for every listed type, and an unlisted type
      // leaves the buttons unchanged.
      if (bEnabled) {
         ((Component)Wizard).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         switch(nReportType) {
            case 2:
            case 3:
            case 4:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else if(nWizardNumber == 1) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else if(nWizardNumber == 2) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 5:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else if(nWizardNumber == 1) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 6:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else if(nWizardNumber == 1) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else if(nWizardNumber == 2) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 7:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else if(nWizardNumber == 1) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 8:
               // Type 8 keeps Finish off on page 0 because routes are chosen on page 1. There,
               // EditNextButtonByRoute sets Next and Finish from the selected routes.
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(true);
                  Wizard.SetFinishButtonEnabled(false);
                  Wizard.SetHomeButtonEnabled(false);
               } else if(nWizardNumber == 1) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
                  EditNextButtonByRoute();
               } else if(nWizardNumber == 2) {
                  Wizard.SetBackButtonEnabled(true);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(true);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 10:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
            case 11:
               if(nWizardNumber == 0) {
                  Wizard.SetBackButtonEnabled(false);
                  Wizard.SetNextButtonEnabled(false);
                  Wizard.SetFinishButtonEnabled(true);
                  Wizard.SetHomeButtonEnabled(false);
               } else {
                  Logger.warn("MiniWizard: unknown state.");
               }
               break;
         }
      } else {
         // In the disabled state, Home is not touched and a wait cursor replaces the default one.
         Wizard.SetBackButtonEnabled(false);
         Wizard.SetNextButtonEnabled(false);
         Wizard.SetFinishButtonEnabled(false);
         ((Component)Wizard).setCursor(new Cursor(Cursor.WAIT_CURSOR));
      }
   }

   /**
    * Arranges the graph element, the image element and the first empty text
    * element depending on whether an image is given.
    * @param bImage <code>true</code> if the image given.
    * @throws ElementNotFoundException
    */
   private void EditTemplateWithImageElement(boolean bImage)
      throws ElementNotFoundException {

      // Lays out the first image element, the first graph element and the first text element with
      // blank text. If no blank text element exists, the template is left unchanged and only a
      // debug message is logged.
      ImageElement ImageEle;
      GraphElement GraphEle;
      TextElement TextEle = null;

      List<TemplateElement> Images = GetTemplateElements(ELEMENT_TYPE_FIX_IMAGE);
      ImageEle = (ImageElement)Images.get(0);

      List<TemplateElement> Graphs = GetTemplateElements(ELEMENT_TYPE_GRAPH);
      GraphEle = (GraphElement)Graphs.get(0);

      TemplateElement[] aTElement = TemplateObject.getTemplateElements();
      if (aTElement != null) {
         for (int nEleIndex = 0; nEleIndex < aTElement.length; nEleIndex++) {
            if(!(aTElement[nEleIndex] instanceof TextElement)) {
               continue;
            }
            TextElement TempEle = (TextElement)aTElement[nEleIndex];
            String szTempString = (String)TempEle.getEditorTxt().getText();
            // Text counts as blank after trimming, so " " qualifies; the loop stops at the first
            // such element.
            if(szTempString.trim().equals("")){
               TextEle = TempEle;
               break;
            }
         }
      }

      if(ImageEle != null && GraphEle != null && TextEle != null) {

         if(bImage) {
            // Image case, with the graph at posY 500: graph height 3514; image at 500 + 3514 + 19
            // = 4033 with height 2203 and the graph's x and width; text at 4033 + 2203 + 17 = 6253
            // with height 1954.
            GraphEle.setSizeY(3514);
            ImageEle.setPosX(GraphEle.getPosX());
            ImageEle.setSizeX(GraphEle.getSizeX());
            ImageEle.setPosY(GraphEle.getPosY() + GraphEle.getSizeY() + 19);
            ImageEle.setSizeY(2203);
            TextEle.setPosY(ImageEle.getPosY() + ImageEle.getSizeY() + 17);
            TextEle.setSizeY(1954);
         } else {
            // No-image case: nAddToGraph is 2222 / 3 = 740 by integer division, so the graph grows
            // to 4254. With the graph at posY 500, the text then starts at 500 + 4254 + 17 = 4771.
            // The image element is shrunk to 1 by 1 at the origin rather than removed.
            int nFreeSpace = 2222;
            int nAddToGraph = nFreeSpace / 3;
            GraphEle.setSizeY(3514 + nAddToGraph);

            ImageEle.setPosX(0);
            ImageEle.setSizeX(1);
            ImageEle.setPosY(0);
            ImageEle.setSizeY(1);

            TextEle.setPosY(GraphEle.getPosY() + GraphEle.getSizeY() + 17);
            // The text gets its base height of 1954 plus the remaining space, so every call gives
            // 3436.
            TextEle.setSizeY(1954 + (nFreeSpace - nAddToGraph));
         }
      }
      else {
         Logger.debug("MiniWizardController." +
                  "EditTemplateWithImageElement(): template element is null");
      }
   }

   /**
    * Creates and displays the panel to filter alarm elements.
    * @throws ElementNotFoundException
    */
   private void CreateAlarmElementFilter() throws ElementNotFoundException {

      // The dialog is built once; the tab switch below runs on every visit because three types
      // share the dialog.
      if(AlarmEleFilterDlg == null){
         InitAlarmFilter();
      }

      // Types 2 and 3 enable tabs 0 and 3, and type 4 also enables tab 5. Any other type logs a
      // warning and keeps the tabs from the last visit.
      switch(nReportType) {
         case 2:
            AlarmEleFilterDlg.EnableTab(0, true);
            AlarmEleFilterDlg.EnableTab(1, false);
            AlarmEleFilterDlg.EnableTab(2, false);
            AlarmEleFilterDlg.EnableTab(3, true);
            AlarmEleFilterDlg.EnableTab(4, false);
            AlarmEleFilterDlg.EnableTab(5, false);
            break;

         case 3:
            AlarmEleFilterDlg.EnableTab(0, true);
            AlarmEleFilterDlg.EnableTab(1, false);
            AlarmEleFilterDlg.EnableTab(2, false);
            AlarmEleFilterDlg.EnableTab(3, true);
            AlarmEleFilterDlg.EnableTab(4, false);
            AlarmEleFilterDlg.EnableTab(5, false);
            break;
         case 4:
            AlarmEleFilterDlg.EnableTab(0, true);
            AlarmEleFilterDlg.EnableTab(1, false);
            AlarmEleFilterDlg.EnableTab(2, false);
            AlarmEleFilterDlg.EnableTab(3, true);
            AlarmEleFilterDlg.EnableTab(4, false);
            AlarmEleFilterDlg.EnableTab(5, true);
            break;
         default:
            Logger.warn("MiniWizard: unknown state.");
            break;
      }

      // Only the first alarm element feeds the dialog, with an empty MasterFilter when it has
      // none. SaveAlarmElementFilter later writes the result to every alarm element.
      List<TemplateElement> AlarmElements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      AlarmElement AlarmEle =(AlarmElement)AlarmElements.get(0);
      if(AlarmEle != null) {
         MasterFilter MFilter = AlarmEle.getMFilter();
         if(MFilter == null) {
            MFilter = new MasterFilter();
         }
         AlarmEleFilterDlg.SetFilter(MFilter);
         AlarmEleFilterDlg.SetAlarmFilter(AlarmEle);
         Wizard.SetMainPanel(AlarmEleFilterDlg.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController." +
                  "CreateAlarmElement(): alarm element is null");
      }
   }

   /**
    * Creates and displays the panel to filter elements.
    */
   private void CreateUserDefinedElementFilter() {
      if(UserdefinedFilterDlg == null){
         InitElementMainFilter();
      }

      // Takes the master filter of the first element found, trying graph, table, alarm, event and
      // compliant elements in that order. For example, a template with only a table and an alarm
      // element uses the table's filter. Each failed lookup throws an ElementNotFoundException
      // that the next level catches.
      MasterFilter UserdefinedMFilter = null;
      try {
         List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_GRAPH);
         GraphElement GraphEle = (GraphElement)Elements.get(0);
         UserdefinedMFilter = GraphEle.getDSettings().getMFilter();
      } catch(ElementNotFoundException Exc) {
         try {
            List Elements = GetTemplateElements(ELEMENT_TYPE_TABLE);
            TableElement TableEle =(TableElement)Elements.get(0);
            UserdefinedMFilter = TableEle.getDSettings().getMFilter();
         } catch(ElementNotFoundException ExcTable) {
            try {
               List AlarmElements = GetTemplateElements(ELEMENT_TYPE_ALARM);
               AlarmElement AlarmEle =(AlarmElement)AlarmElements.get(0);
               UserdefinedMFilter = AlarmEle.getMFilter();
            } catch(ElementNotFoundException ExcAlarm) {
               try {
                  List Elements = GetTemplateElements(ELEMENT_TYPE_EVENT);
                  EventElement EventEle =(EventElement)Elements.get(0);
                  UserdefinedMFilter = EventEle.getMFilter();
               } catch(ElementNotFoundException ExcEvent) {
                  try {
                     List Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
                     CompliantElement CompliantEle =(CompliantElement)Elements.get(0);
                     UserdefinedMFilter = CompliantEle.getMFilter();
                  } catch(ElementNotFoundException ExcCompliant) {
                     // With no element of any of the five kinds, the dialog gets a new empty
                     // MasterFilter.
                     UserdefinedMFilter = new MasterFilter();
                     MasterFilter MFilter = new MasterFilter();
                     TimeFilter TFilter = new TimeFilter();
                     DataFilter DFilter = new DataFilter();
                     DFilter.setOSFilter(7);
                     MFilter.setTFilter(TFilter);
                     MFilter.setDFilter(DFilter);
                  }
               }
            }
         }
      }

      // Time filters that SaveUserDefinedFilter stored in ReportSettings are put back into slots
      // 0, 1 and 2, so a return to this page shows them; null filters are not passed on.
      TimeFilter specFilter = ReportSettings.GetInstance().GetSpecTimeFilter();
      TimeFilter signalFilter = ReportSettings.GetInstance().GetSignalTimeFilter();
      TimeFilter trendFilter = ReportSettings.GetInstance().GetTrendTimeFilter();
      UserdefinedFilterDlg.SetFilter(UserdefinedMFilter);
      if(specFilter != null) {
         UserdefinedFilterDlg.setTimeFilter(specFilter, 0);
      }
      if(signalFilter != null) {
         UserdefinedFilterDlg.setTimeFilter(signalFilter, 1);
      }
      if(trendFilter != null) {
         UserdefinedFilterDlg.setTimeFilter(trendFilter, 2);
      }

      Wizard.SetMainPanel(UserdefinedFilterDlg.GetMainPanel());
   }

   /**
    * Creates and displays the panel to filter compliant elements.
    * @throws ElementNotFoundException
    */
   private void CreateCompliantElementFilter() throws ElementNotFoundException {
      // The element has to exist before the dialog is built. The dialog is created once and then
      // reconfigured from the element's result style on each visit.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
      CompliantElement CompliantEle = (CompliantElement)Elements.get(0);
      if(CompliantEle != null) {
         if(CompliantEleFilterDlg == null){
            InitCompliantFilter();
         }

         // Set the max number of nodes in the compliant element filter panel
         // and set the tabs, witch are enable.
         switch(CompliantEle.getResultStyle()) {
            // Style 0 limits the selection to one node and enables both tabs. Styles 1, 2 and 4
            // allow one node with tab 0 off, and style 3 passes -1 to SetMaxSelectionCount with
            // tab 0 off. Other styles log a warning and keep the last configuration.
            case 0:
               // Set tabs.
               CompliantEleFilterDlg.SetMaxSelectionCount(1);
               CompliantEleFilterDlg.EnableTab(0, true);
               CompliantEleFilterDlg.EnableTab(1, true);
               break;
            case 1:
            case 2:
            case 4:
               // Set tabs.
               CompliantEleFilterDlg.SetMaxSelectionCount(1);
               CompliantEleFilterDlg.EnableTab(0, false);
               CompliantEleFilterDlg.EnableTab(1, true);
               break;
            case 3:
               // Set tabs.
               CompliantEleFilterDlg.SetMaxSelectionCount(-1);
               CompliantEleFilterDlg.EnableTab(0, false);
               CompliantEleFilterDlg.EnableTab(1, true);
               break;
            default:
               Logger.warn("MiniWizard: unknown state.");
         }

         // A missing filter is replaced by an empty one, so the dialog always receives a filter.
         MasterFilter MFilter = CompliantEle.getMFilter();
	 if(MFilter == null) {
	    MFilter = new MasterFilter();
         }
         CompliantEleFilterDlg.SetFilter(MFilter);
         Wizard.SetMainPanel(CompliantEleFilterDlg.GetMainPanel());
      }
      else {
         Logger.warn("MiniWizardController." +
                  "CreateCompliantElementFilter(): compliant element is null");
      }
   }

   /**
    * Creates and displays the panel to filter event elements.
    * @throws ElementNotFoundException
    */
   private void CreateEventElementFilter() throws ElementNotFoundException {
      // Event filter page for type 5: the first event element's filter, or an empty one, goes into
      // the dialog, which is created on first use.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_EVENT);
      EventElement EventEle =(EventElement)Elements.get(0);
      if(EventEle != null) {

         if(EventEleFilterDlg == null) {
            InitEventFilter();
         }

         MasterFilter MFilter = EventEle.getMFilter();
	 if(MFilter == null) {
	    MFilter = new MasterFilter();
         }
         EventEleFilterDlg.SetFilter(MFilter);
         Wizard.SetMainPanel(EventEleFilterDlg.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController.CreateEventElementFilter(): " +
                  "event element is null");
      }
   }

   /**
    * Creates and displays the panel to filter graph elements.
    * @throws ElementNotFoundException
    */
   private void CreateDiagrammElementFilter() throws ElementNotFoundException  {
      // Graph filter page for type 6: the first graph element's data-settings filter, or an empty
      // one, is shown.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_GRAPH);
      GraphElement GraphEle =(GraphElement)Elements.get(0);
      if(GraphEle != null) {
         if(GraphEleFilterDlg == null) {
            InitGraphFilter();
         }

         MasterFilter MFilter = GraphEle.getDSettings().getMFilter();
	 if(MFilter == null) {
	    MFilter = new MasterFilter();
         }

         GraphEleFilterDlg.SetFilter(MFilter);
         Wizard.SetMainPanel(GraphEleFilterDlg.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController.CreateDiagrammElementFilter(): " +
                  "diagramm element is null");
      }
   }

   /**
    * Creates and displays the panel to select an image for the image element.
    * @see pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane
    * @throws ElementNotFoundException
    */
   private void CreateImageElementSelection()
      throws ElementNotFoundException {
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_FIX_IMAGE);
      ImageElement ImageEle =(ImageElement)Elements.get(0);

      if(ImageEle != null) {
         if(ImageSrcPanel == null) {
            InitImageSrc();
         }

         // Keeping the aspect ratio is switched on for the element's image before the pane is
         // filled.
         ImageEle.getEditorImg().setAspectRatio(true);

         // Only a non-empty byte array is shown, named with the localized default image name.
         // Anything else, including an empty array, clears the pane.
         Object Img = ImageEle.getEditorImg().getImage();
         if(Img != null && Img instanceof byte[] &&
                  ((byte[])Img).length > 0 )
         {
            ImageSrcPanel.SetImage(Img, szImageNameDefault);
         } else {
            ImageSrcPanel.SetImage(null, null);
         }

         Wizard.SetMainPanel(ImageSrcPanel);
      } else {
         Logger.warn("MiniWizardController.CreateImageElementSelection(): " +
                  "image element is null");
      }
   }

   /**
    * Creates and displays the panel to define the list view of compliant elements.
    * @throws ElementNotFoundException
    */
   private void CreateCompliantListViewSelection()
      throws ElementNotFoundException {

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
      CompliantElement CompliantEle =(CompliantElement)Elements.get(0);

      if(CompliantEle != null) {
         if(CompliantListView == null) {
            InitCompliantView();
         }

         // Compliant list view for type 8: the view is set up from the first compliant element and
         // its result style.
         CompliantListView.SetView(CompliantEle, CompliantEle.getResultStyle());
         Wizard.SetMainPanel(CompliantListView.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController.CreateCompliantListViewSelection()" +
                  ": alarm element is null");
      }
   }

   /**
    * Creates and displays the panel to define the list view of alarm elements.
    * @throws ElementNotFoundException
    */
   private void CreateStatusListViewSelection()
      throws ElementNotFoundException {

      List<TemplateElement> AlarmElements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      AlarmElement AlarmEle =(AlarmElement)AlarmElements.get(0);
      if(AlarmEle != null) {
         if(AlarmStatusListView == null) {
            InitAlarmView();
         }

         // Status list view for type 2, set up from the first alarm element.
         AlarmStatusListView.SetView(AlarmEle);
         Wizard.SetMainPanel(AlarmStatusListView.GetMainPanel());
      }
      else {
         Logger.warn("MiniWizardController.CreateStatusListViewSelection()" +
                  ": alarm element is null");
      }
   }

   /**
    * Creates and displays the panel to define the list view of servey elements.
    * @throws ElementNotFoundException
    */
   private void CreateSurveyListViewSelection()
      throws ElementNotFoundException {

      List<TemplateElement> AlarmElements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      AlarmElement AlarmEle =(AlarmElement)AlarmElements.get(0);
      if(AlarmEle != null) {
         if(SurveyListView == null) {
            InitSurveyList();
         }
         // Survey list view for type 3, set up from the first alarm element.
         SurveyListView.SetView(AlarmEle);
         Wizard.SetMainPanel(SurveyListView.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController.CreateSurveyListViewSelection()" +
                  ": alarm element is null");
      }
   }

   /**
    * Creates and displays the panel to define the list view of deviation elements.
    * @throws ElementNotFoundException
    */
   private void CreateDeviationListViewSelection()
      throws ElementNotFoundException {

      List<TemplateElement> AlarmElements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      AlarmElement AlarmEle =(AlarmElement)AlarmElements.get(0);
      if(AlarmEle != null) {
         if(DeviationListView == null) {
            InitDeviationList();
         }
         // Deviation list view for type 4, set up from the first alarm element.
         DeviationListView.SetView(AlarmEle);
         Wizard.SetMainPanel(DeviationListView.GetMainPanel());
      } else {
         Logger.warn("MiniWizardController.CreateDeviationListViewSelection()" +
                  ": alarm element is null");
      }
   }

   /**
    * Creates and displays the panel to set the current report type.
    * @see pritenix.webomt.client.gui.dialogs.panes.ReportTypesPanel
    */
   private void CreateReportTypesPanel() {
      // The template of nReportType is preselected before the first page is shown, so returning
      // with Back or Home keeps the earlier choice.
      PanelRepTypes.SetSelectedTemplate(nReportType);
      Wizard.SetMainPanel(FirstPagePanel);
   }

   /**
    * Saves the current selected site node in the global structur of template.
    * @throws ElementNotFoundException
    */
   private void SaveSiteNodeSetting() throws ElementNotFoundException {
      // Reads the node IDs currently selected in the tree. Type 5 writes them into every event
      // element, and types 2, 3, 4 and 9 into every alarm element; other types are left untouched.
      int[] anSelectedNodeIDs = OMTTreeProvider.GetSelectedTreeNodeIds();
      if(nReportType == 5) {
         List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_EVENT);
         if(!Elements.isEmpty()) {
            Iterator<TemplateElement> It = Elements.iterator();
            while(It.hasNext()) {
               EventElement EventEle =(EventElement)It.next();
               MasterFilter MFilter = EventEle.getMFilter();
               // An element without a filter gets a new one, so the node IDs have somewhere to go.
               if(MFilter == null) {
                  MFilter = new MasterFilter();
               }
               MFilter.setTreeIds(anSelectedNodeIDs);
               EventEle.setMFilter(MFilter);
            }
         } else {
            Logger.warn("MiniWizardController.SaveSiteNodeSetting(): " +
                     "event element is null");
         }
      } else if(nReportType == 2 ||
               nReportType == 4 ||
               nReportType == 3 ||
               nReportType == 9)
      {
         List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_ALARM);
         if(!Elements.isEmpty()) {
            Iterator<TemplateElement> It = Elements.iterator();
            while(It.hasNext()) {
               AlarmElement TempEle =(AlarmElement)It.next();
               MasterFilter MFilter = TempEle.getMFilter();
               if(MFilter == null) {
                  MFilter = new MasterFilter();
               }
               MFilter.setTreeIds(anSelectedNodeIDs);
               TempEle.setMFilter(MFilter);
            }
         } else {
            Logger.warn("MiniWizardController.SaveSiteNodeSetting(): " +
                     "alarm element is null");
         }
      }
   }

   /**
    * Empty the list of selected measuring point in a diagramm element.
    * @return <code>true</code>.
    * @throws ElementNotFoundException
    */
   private boolean SaveLeafNodeSetting()
         throws ElementNotFoundException
   {
      // Clears the measuring-point info of every graph element. The result is always true, so this
      // step never blocks Finish.
      boolean bCreateReport = true;

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_GRAPH);
      for(TemplateElement CurrentElement : Elements) {
         if(CurrentElement != null) {
            ((GraphElement)CurrentElement).setMeasPointInfo(null);
         }
      }
      return bCreateReport;
   }

   /**
    * Saves the started filter dialog.
    * @see pritenix.webomt.client.gui.dialogs.AlarmElementFilterDialog
    * @return <code>true</code> if the panel does not send an exception during
    *                           input validation.
    * @throws ElementNotFoundException
    */
   private boolean SaveAlarmElementFilter()
      throws ElementNotFoundException {
      // Validation only decides the return value. The dialog's settings are written to the
      // elements even when it fails, so the page stays open with the entered values already in the
      // template.
      boolean bInputOK = true;

      try {
         AlarmEleFilterDlg.ValidateInput();
      } catch(InvalidInputException IIExc) {
         bInputOK = false;
      }

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      if(!Elements.isEmpty()) {
         // One filter from the dialog is set on every alarm element, after SaveAlarmFilter has
         // written the dialog's alarm-specific settings into each one.
         MasterFilter MFilter = AlarmEleFilterDlg.GetFilterSettings();
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            AlarmElement AlarmEle =(AlarmElement)It.next();
            AlarmEleFilterDlg.SaveAlarmFilter(AlarmEle);
            AlarmEle.setMFilter(MFilter);
         }
      } else {
         Logger.warn("MiniWizardController.SaveAlarmElementFilter(): " +
                  "alarm element is null");
      }
      return bInputOK;
   }

   /**
    * Saves the started filter dialog.
    * @see pritenix.webomt.client.gui.dialogs.CompliantElementFilterDialog
    * @return <code>true</code> if the panel does not send an exception during
    *                           input validation.
    * @throws ElementNotFoundException
    */
   private boolean SaveCompliantElementFilter()
      throws ElementNotFoundException
   {
      // Same pattern for compliant elements: validation decides the return value, then every
      // compliant element gets the dialog's filter.
      boolean bInputOK = true;
      try {
         CompliantEleFilterDlg.ValidateInput();
      } catch(InvalidInputException IIExc) {
         bInputOK = false;
      }

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
      if(!Elements.isEmpty()) {
         MasterFilter MFilter = CompliantEleFilterDlg.GetFilterSettings();

         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            CompliantElement CompliantEle =(CompliantElement)It.next();
            CompliantEle.setMFilter(MFilter);
         }
      }
      else {
         Logger.warn("MiniWizardController." +
                  "SaveCompliantElementFilter(): compliant element is null");
      }

      return bInputOK;
   }

   /**
    * Saves the started filter dialog.
    * @see pritenix.webomt.client.gui.dialogs.EventElementFilterDialog
    * @return <code>true</code> if the panel does not send an exception during
    *                           input validation.
    * @throws ElementNotFoundException
    */
   private boolean SaveEventElementFilter()
      throws ElementNotFoundException {
      // Same pattern for event elements: validation decides the return value, then every event
      // element gets the dialog's filter.
      boolean bInputOK = true;

      try {
         EventEleFilterDlg.ValidateInput();
      } catch(InvalidInputException IIExc) {
         bInputOK = false;
      }

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_EVENT);
      if(!Elements.isEmpty()) {
         MasterFilter MFilter = EventEleFilterDlg.GetFilterSettings();
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            EventElement EventEle =(EventElement)It.next();
            EventEle.setMFilter(MFilter);
         }
      } else {
         Logger.warn("MiniWizardController.SaveEventElementFilter(): " +
                  "event element is null");
      }

      return bInputOK;
   }

   /**
    * Saves the started filter dialog.
    * @see pritenix.webomt.client.gui.dialogs.GraphElementFilterDialog
    * @return <code>true</code> if the panel does not send an exception during
    *                           input validation.
    * @throws ElementNotFoundException
    */
   private boolean SaveDiagrammElementFilter()
      throws ElementNotFoundException {
      // Graph variant of the pattern. Before it is stored, the filter's time filter, if any, is
      // marked not writable; the mark is set again for each element on the same filter.
      boolean bInputOK = true;
      try {
         GraphEleFilterDlg.ValidateInput();
      } catch(InvalidInputException IIExc) {
         bInputOK = false;
      }

      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_GRAPH);
      if(!Elements.isEmpty()) {
         MasterFilter MFilter = GraphEleFilterDlg.GetFilterSettings();

         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            GraphElement GraphEle =(GraphElement)It.next();

            if(MFilter != null && MFilter.getTFilter() != null) {
               MFilter.getTFilter().setNotWritable(true);
            }
            GraphEle.getDSettings().setMFilter(MFilter);
         }

      } else {
         Logger.warn("MiniWizardController.SaveDiagrammElementFilter(): " +
                  "graph element is null");
      }

      return bInputOK;
   }

   /**
    * Saves the started filter dialog.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementMainFilterDialog
    * @return <code>true</code> if the panel does not send an exception during
    *                           input validation.
    */
   private boolean SaveUserDefinedFilter() {
      // Validates the input, then copies the user's choices into every data-bearing element and
      // the three time filters into ReportSettings.
      boolean bInputOK = true;
      try {
         UserdefinedFilterDlg.ValidateInput();
      } catch(InvalidInputException IIExc) {
         bInputOK = false;
      }

      MasterFilter UserdefinedFilter = UserdefinedFilterDlg.GetFilterSettings();
      TemplateElement[] aTElement = TemplateObject.getTemplateElements();
      if (aTElement != null) {
         MasterFilter EleMFilter = null;

         // The combined time filter and the three dialog time filters are marked not writable
         // before they are stored. This step expects the dialog to return a non-null filter in
         // each slot.
         TimeFilter UserDefTFilter = UserdefinedFilter.getTFilter();
         UserDefTFilter.setNotWritable(true);

         TimeFilter SpecFilter = UserdefinedFilterDlg.GetTimeFilter(0);
         SpecFilter.setNotWritable(true);
         TimeFilter SignalFilter = UserdefinedFilterDlg.GetTimeFilter(1);
         SignalFilter.setNotWritable(true);
         TimeFilter TrendFilter = UserdefinedFilterDlg.GetTimeFilter(2);
         TrendFilter.setNotWritable(true);

         // The spec, signal and trend filters go to the ReportSettings singleton, from which
         // CreateUserDefinedElementFilter restores them on a later visit.
         ReportSettings.GetInstance().SetTimeFilter(
                  SpecFilter, SignalFilter, TrendFilter);

         // For each alarm, event, graph, table or compliant element that has a filter, the time,
         // DT, route and data filters are replaced by the user's; the other parts of that filter
         // stay. An element of these kinds whose filter is null is not given one.
         for (int nEleIndex = 0; nEleIndex < aTElement.length; nEleIndex++) {
            if(aTElement[nEleIndex] instanceof AlarmElement) {
               AlarmElement AlarmEle = (AlarmElement)aTElement[nEleIndex];
               EleMFilter = AlarmEle.getMFilter();
            } else if(aTElement[nEleIndex] instanceof EventElement) {
               EventElement EventEle = (EventElement)aTElement[nEleIndex];
               EleMFilter = EventEle.getMFilter();
            } else if (aTElement[nEleIndex] instanceof GraphElement) {
               GraphElement GraphEle = (GraphElement)aTElement[nEleIndex];
               EleMFilter = GraphEle.getDSettings().getMFilter();
            } else if (aTElement[nEleIndex] instanceof TableElement) {
               TableElement TableEle = (TableElement)aTElement[nEleIndex];
               EleMFilter = TableEle.getDSettings().getMFilter();
            } else if(aTElement[nEleIndex] instanceof CompliantElement) {
               CompliantElement CompliantEle =
                                      (CompliantElement)aTElement[nEleIndex];
               EleMFilter = CompliantEle.getMFilter();
            }

            if(EleMFilter != null) {
               EleMFilter.setTFilter(UserDefTFilter);
               EleMFilter.setDTFilter(UserdefinedFilter.getDTFilter());
               EleMFilter.setRouteIds(UserdefinedFilter.getRouteIds());
               EleMFilter.setDFilter(UserdefinedFilter.getDFilter());
            }
         }
      } else {
         Logger.error("MiniWizard.GetTemplateElement(): template have no elements.");
      }

      return bInputOK;
   }

   /**
    * Saves the current selected image by the image dialog.
    * @see pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane
    * @throws ElementNotFoundException
    */
   private void SaveImageElementSetting()
      throws ElementNotFoundException {

      // Stores the pane's choice in the first image element and then rearranges the template.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_FIX_IMAGE);
      ImageElement ImageEle =(ImageElement)Elements.get(0);
      if(ImageEle != null) {
         byte[] abyImgData;
         ImageEle.getEditorImg().setAspectRatio(true);

         Object Img = ImageSrcPanel.GetImage();
         // The pane may return a database image, a node file or a file name; each is reduced to
         // its bytes, and a name is read through WebReportImage.
         if (Img instanceof DbImage) {
            DbImage image = (DbImage)Img;
            Img = image.getImage();
         } else if (Img instanceof NodeFile) {
            NodeFile image = (NodeFile)Img;
            Img = image.getFileData();
         } else if (Img instanceof String) {
            Img = WebReportImage.ImageFileToByteArray((String)Img);
         }
         // Non-empty bytes set the image with border 1 and the image layout. An empty array only
         // logs a warning and leaves the element and layout unchanged. Null or any other type
         // counts as no image: the image is cleared, the border set to 0, and the graph and text
         // take the freed space.
         if(Img != null && Img instanceof byte[]) {
            abyImgData = (byte[])Img;
            if(abyImgData.length > 0) {
               ImageEle.setElementType(ELEMENT_TYPE_FIX_IMAGE);
               ImageEle.getEditorImg().setImage(abyImgData);
               ImageEle.setBorderSize(1);
               EditTemplateWithImageElement(true);
            } else {
               Logger.warn("MiniWizardController.SaveImageElementSetting(): image lenght is 0.");
            }
         } else {
            ImageEle.setElementType(ELEMENT_TYPE_FIX_IMAGE);
            ImageEle.getEditorImg().setImage(null);
            ImageEle.setBorderSize(0);
            EditTemplateWithImageElement(false);
         }
      }
   }

   /**
    * Saves the view settings for the compliant element.
    * @throws ElementNotFoundException
    */
   private void SaveCompliantListViewSetting()
      throws ElementNotFoundException {
      // Writes the dialog's view settings into every compliant element, passing each element's own
      // result style.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_COMPLIANT);
      if(!Elements.isEmpty()) {
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            CompliantElement CompliantEle =(CompliantElement)It.next();

            CompliantListView.SaveView(CompliantEle, CompliantEle.getResultStyle());
         }
      } else {
         Logger.warn("MiniWizardController.SaveCompliantListViewSetting()" +
                  ": alarm element is null");
      }
   }

   /**
    * Saves the view settings for the alarm element.
    * @throws ElementNotFoundException
    */
   private void SaveStatusListViewSetting()
      throws ElementNotFoundException {

      // Writes the status view settings into every alarm element.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      if(!Elements.isEmpty()) {
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            AlarmElement AlarmEle =(AlarmElement)It.next();

            AlarmStatusListView.SaveView(AlarmEle);
         }
      } else {
         Logger.warn("MiniWizardController.SaveStatusListViewSetting()" +
                  ": alarm element is null");
      }
   }

   /**
    * Saves the view settings for the servey element.
    * @throws ElementNotFoundException
    */
   private void SaveSurveyListViewViewSetting()
      throws ElementNotFoundException {

      // Writes the survey view settings into every alarm element.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      if(!Elements.isEmpty()) {
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            AlarmElement AlarmEle =(AlarmElement)It.next();
            SurveyListView.SaveView(AlarmEle);
         }
      } else {
         Logger.warn("MiniWizardController.SaveSurveyListViewViewSetting()" +
                  ": alarm element is null");
      }
   }

   /**
    * Saves the view settings for the deviation element.
    * @throws ElementNotFoundException
    */
   private void SaveDeviationListViewViewSetting()
      throws ElementNotFoundException {

      // Writes the deviation view settings into every alarm element.
      List<TemplateElement> Elements = GetTemplateElements(ELEMENT_TYPE_ALARM);
      if(!Elements.isEmpty()) {
         Iterator<TemplateElement> It = Elements.iterator();
         while(It.hasNext()) {
            AlarmElement AlarmEle =(AlarmElement)It.next();
            DeviationListView.SaveView(AlarmEle);
         }
      } else {
         Logger.warn("MiniWizardController.SaveDeviationListViewViewSetting()" +
                  ": alarm element is null");
      }
   }

   /**
    * Creates and returns the first panel for the wizard.
    * @return The first panel.
    * @see pritenix.webomt.client.gui.dialogs.panes.ReportTypesPanel
    */
   private JPanel CreateExtendedFirstPagePanel()
   {
      // Builds a three-column grid. Row 0 holds the report-type panel across all columns and takes
      // all extra space, row 1 a separator, row 2 the two buttons and a filler.
      GridBagLayout MasterLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      JPanel ButtonPanel = new JPanel(MasterLayout);

      //Add the Panel
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.CENTER;
      GbConstraints.fill = GridBagConstraints.BOTH;
      MasterLayout.setConstraints(PanelRepTypes, GbConstraints);
      ButtonPanel.add(PanelRepTypes);

      // Add the Separator for the buttons.
      GbConstraints.gridx = 0;
      // 12 pixels above and below the separator keep it apart from the panel and the buttons.
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.SOUTH;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      JSeparator ButtonSeparator = new JSeparator(JSeparator.HORIZONTAL);
      MasterLayout.setConstraints(ButtonSeparator, GbConstraints);
      ButtonPanel.add(ButtonSeparator);

      // Add the button units.
      GbConstraints.gridx = 0;
      // The Units button sits in column 0 with 3 pixels on its right, and the cleanup button adds
      // 3 on its left, so the gap between them is 6 pixels.
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 3;
      GbConstraints.anchor = GridBagConstraints.SOUTH;
      GbConstraints.fill = GridBagConstraints.BOTH;

      ButtonUnits = new JButton("Units");
      ButtonUnits.addActionListener(this);
      // These action commands are the strings that actionPerformed checks.
      ButtonUnits.setActionCommand("GLOBAL UNITS");
      MasterLayout.setConstraints(ButtonUnits, GbConstraints);
      ButtonPanel.add(ButtonUnits);

      // Add the button cleanup.
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.SOUTH;
      GbConstraints.fill = GridBagConstraints.BOTH;

      ButtonCleanup = new JButton("Data Cleanup");
      ButtonCleanup.addActionListener(this);
      ButtonCleanup.setActionCommand("DATA CLEANUP");
      MasterLayout.setConstraints(ButtonCleanup, GbConstraints);
      ButtonPanel.add(ButtonCleanup);

      // Add free panel
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      // The filler in column 2 is the only item in row 2 with horizontal weight, so it takes the
      // extra width and keeps both buttons at the left.
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.SOUTH;
      GbConstraints.fill = GridBagConstraints.BOTH;

      JPanel Dummy = new JPanel();
      MasterLayout.setConstraints(Dummy, GbConstraints);
      ButtonPanel.add(Dummy);

      return ButtonPanel;
   }

   /**
    * Shows dialog to process units.
    */
   private void ProcessUnitSettings() {
      // Loads the user's units from the server, shows the units dialog, and saves the edited
      // settings when the dialog returns 1. Any exception goes to the server error handler
      // together with the parent window.
      try {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         MainSrvCom Com = ComFactory.MakeMainSrvCom();
         SensorInfo[] Info = Com.GetUserUnits();
         GlobalUnitsDialog UnitsDialog = null;
         // The units dialog needs a frame or a dialog as owner, so the parent window is cast to
         // whichever it is.
         UnitsDialog = (ParentWindow instanceof JFrame) ? new GlobalUnitsDialog((JFrame)ParentWindow)
                                                        : new GlobalUnitsDialog((JDialog)ParentWindow);
         UnitsDialog.AddActionListener(this);
         UserInfo UserLoggedIn = 
         UserHandler.GetHandler().GetUserLoggedIn();
         UserUnitSettings[] UnitSettings = UserLoggedIn.getUnitSettings();

         HashMap DefaultDecimalPlaces = UserLoggedIn.getDefaultDecimalPlaces();
         HashMap UserDefinedUnits = new HashMap();
         // Builds a unit-to-label map from each sensor's user-defined unit and X unit, storing a
         // missing label as empty text. A unit seen twice keeps the label of its last occurrence.
         if(Info != null && Info.length > 0) {
            for(int nInfo = 0; nInfo < Info.length; nInfo++) {
               String szUserDefinedUnit = Info[nInfo].getUserDefUnit();
               String szUserDefinedLabel = Info[nInfo].getUserDefLabel();
               if(szUserDefinedUnit != null) {
                  if(szUserDefinedLabel == null) {
                     szUserDefinedLabel = "";
                  }

                  UserDefinedUnits.put(szUserDefinedUnit, szUserDefinedLabel);
               }
               String szUnitX = Info[nInfo].getUnitX();
               String szLabelX = Info[nInfo].getLabelX();
               if(szUnitX != null) {
                  if(szLabelX == null) {
                     szLabelX = "";
                  }
                  UserDefinedUnits.put(szUnitX, szLabelX);
               }
            }
         }

         // The user's current settings are copied into a list for the panel; a null array gives an
         // empty list.
         List UnitList = new ArrayList();
         if(UnitSettings != null) {
            for(int nCount = 0; nCount < UnitSettings.length; nCount++) {
               UnitList.add(UnitSettings[nCount]);
            }
         }
         GlobalUnitsPanel UnitsPanel = UnitsDialog.GetGUPanel();
         UnitsPanel.SetUserUnitSettings(UnitList, UserDefinedUnits,
                                        DefaultDecimalPlaces);
         int nButtonPressed = UnitsDialog.ShowDialog();

         // Only result 1 saves; any other result discards the edits.
         if(nButtonPressed == 1) {
            List UnitSettingsList = UnitsPanel.GetUserUnitSettings();
            UserUnitSettings[] NewUserUnitSettings = null;
            // An empty list is sent to the server as null rather than as an empty array.
            if(UnitSettingsList != null && UnitSettingsList.size() > 0) {
               NewUserUnitSettings = new UserUnitSettings[UnitSettingsList.size()];
               UnitSettingsList.toArray(NewUserUnitSettings);
            }
            // Set the global user unit configuration and update display
            // 1 -> success
            int nReturn = Com.SaveUserUnitSettings(NewUserUnitSettings);
            // The local user object is updated only when the server answered 1, so it matches what
            // was stored.
            if(nReturn == 1) {
               UserLoggedIn.setUnitSettings(NewUserUnitSettings);
            }
         }
      } catch (Exception Exc) {
         SrvComExceptionHandler.handleSrvComException(ParentWindow, Exc);
      }
   }

   /**
    * Inits the compliant list view dialog.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementCompliantListViewDialog
    */
   private void InitCompliantView() {
      // The list-view and filter dialogs get a new JDialog as owner, and the wizard shows only
      // their main panels. The compliant view disables its column and status tabs.
      CompliantListView = new ReportElementCompliantListViewDialog(new JDialog());
      CompliantListView.EnableColumnTab(false);
      CompliantListView.EnableStatusTab(false);
   }

   /**
    * Inits the deviation list view dialog.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementDeviationListViewDialog
    */
   private void InitDeviationList() {
      // The deviation and survey views are set up the same way; the alarm status view differs only
      // in enabling the use-default option.
      DeviationListView = new ReportElementDeviationListViewDialog(new JDialog());
      DeviationListView.EnableLevelRise(false);
      DeviationListView.EnableMaxDeltaAlarm(false);
      DeviationListView.SetColumnPropertiesEnabled(false);
      DeviationListView.SetSortingVisisble(true);
      DeviationListView.SetUseDefaultEnabled(false);
   }

   /**
    * Inits the survey list view dialog.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementSurveyListViewDialog
    */
   private void InitSurveyList() {
      SurveyListView = new ReportElementSurveyListViewDialog(new JDialog());
      SurveyListView.EnableLevelRise(false);
      SurveyListView.EnableMaxDeltaAlarm(false);
      SurveyListView.SetColumnPropertiesEnabled(false);
      SurveyListView.SetSortingVisisble(true);
      SurveyListView.SetUseDefaultEnabled(false);
   }

   /**
    * Inits the alarm status list view dialog.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementStatusListViewDialog
    */
   private void InitAlarmView() {
      AlarmStatusListView = new ReportElementStatusListViewDialog(new JDialog());
      AlarmStatusListView.EnableLevelRise(false);
      AlarmStatusListView.EnableMaxDeltaAlarm(false);
      AlarmStatusListView.SetColumnPropertiesEnabled(false);
      AlarmStatusListView.SetSortingVisisble(true);
      AlarmStatusListView.SetUseDefaultEnabled(true);
   }

   /**
    * Inits a <code>ImageSourcePane</code>.
    * @see pritenix.webomt.client.gui.dialogs.panes.ImageSourcePane
    */
   private void InitImageSrc() {
      // The pane starts with the file source selected and a visible remove button. Its actions go
      // to an ImageSourcePaneCommand, not to this controller.
      ImageSrcPanel = new ImageSourcePane();
      ImageSrcPanel.EnableImageSourceSelection(true);
      ImageSrcPanel.SetRemoveButtonVisible(true);
      ImageSrcPanel.SetDummyPanelVisible(false);
      ImageSrcPanel.SetFileSourceRadioButtonSelected();
      ImageSrcPanel.AddActionListener( new ImageSourcePaneCommand());
   }

   /**
    * Inits a <code>GraphElementFilterDialog</code>.
    * @see pritenix.webomt.client.gui.dialogs.GraphElementFilterDialog
    */
   private void InitGraphFilter() {
      // Tabs 1 to 3 are disabled, and their components get a 0 by 0 preferred size so that those
      // pages add no size to the pane's layout.
      GraphEleFilterDlg = new GraphElementFilterDialog(new JDialog());
      GraphEleFilterDlg.EnableTab(1, false);
      GraphEleFilterDlg.EnableTab(2, false);
      GraphEleFilterDlg.EnableTab(3, false);

      Component componentAt = GraphEleFilterDlg.GetPane().getComponentAt(1);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = GraphEleFilterDlg.GetPane().getComponentAt(2);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = GraphEleFilterDlg.GetPane().getComponentAt(3);
      componentAt.setPreferredSize(new Dimension(0,0));
   }

   /**
    * Inits a <code>EventElementFilterDialog</code>.
    * @see pritenix.webomt.client.gui.dialogs.EventElementFilterDialog
    */
   private void InitEventFilter() {
      // The event filter disables and shrinks tabs 1 and 3 the same way; tab 2 stays enabled.
      EventEleFilterDlg = new EventElementFilterDialog(new JDialog());
      EventEleFilterDlg.EnableTab(1, false);
      EventEleFilterDlg.EnableTab(3, false);

      Component componentAt = EventEleFilterDlg.GetPane().getComponentAt(1);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = EventEleFilterDlg.GetPane().getComponentAt(3);
      componentAt.setPreferredSize(new Dimension(0,0));
   }

   /**
    * Inits a <code>CompliantElementFilterDialog</code>.
    * @see pritenix.webomt.client.gui.dialogs.CompliantElementFilterDialog
    */
   private void InitCompliantFilter() {
      CompliantEleFilterDlg = new CompliantElementFilterDialog(new JDialog());
      // Registers this controller as observer of route changes, which arrive in update and then in
      // EditNextButtonByRoute.
      CompliantEleFilterDlg.RegisterRouteObserver(this);
   }

   /**
    * Inits a <code>ReportElementMainFilterDialog</code>.
    * @see pritenix.webomt.client.gui.dialogs.ReportElementMainFilterDialog
    */
   private void InitElementMainFilter() {
      // The main filter dialog disables tabs 1 to 3 and gives their components a zero preferred
      // size, as the other filter dialogs do.
      UserdefinedFilterDlg = new ReportElementMainFilterDialog(new JDialog());

      UserdefinedFilterDlg.EnableTab(1, false);
      UserdefinedFilterDlg.EnableTab(2, false);
      UserdefinedFilterDlg.EnableTab(3, false);
      UserdefinedFilterDlg.ShowAllCurrentVisible();
      Component componentAt = UserdefinedFilterDlg.GetPane().getComponentAt(1);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = UserdefinedFilterDlg.GetPane().getComponentAt(2);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = UserdefinedFilterDlg.GetPane().getComponentAt(3);
      componentAt.setPreferredSize(new Dimension(0,0));
   }

   /**
    * Inits a <code>AlarmElementFilterDialog</code>.
    * @see pritenix.webomt.client.gui.dialogs.AlarmElementFilterDialog
    */
   private void InitAlarmFilter() {
      // Tabs 1, 2, 4 and 5 start disabled, but only 1, 2 and 4 are shrunk.
      // CreateAlarmElementFilter sets the tabs again on each visit and enables tab 5 for type 4.
      AlarmEleFilterDlg = new AlarmElementFilterDialog(new JDialog());
      AlarmEleFilterDlg.EnableTab(1, false);
      AlarmEleFilterDlg.EnableTab(2, false);
      AlarmEleFilterDlg.EnableTab(4, false);
      AlarmEleFilterDlg.EnableTab(5, false);

      Component componentAt = AlarmEleFilterDlg.GetPane().getComponentAt(1);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = AlarmEleFilterDlg.GetPane().getComponentAt(2);
      componentAt.setPreferredSize(new Dimension(0,0));
      componentAt = AlarmEleFilterDlg.GetPane().getComponentAt(4);
      componentAt.setPreferredSize(new Dimension(0,0));
   }

   /**
    * This class is used when the template doesn't contain a Template
    * element.
    */
   private class ElementNotFoundException extends Exception { }


   /**
    * This class is used when the template cann't loaded from the server.
    */
   private class TemplateCannotLoadedException extends Exception { }
   /**
    * Instance field initializers run before the constructor body, so the logger is ready when the
    * constructor calls Init, even though it is declared last.
    */
   private Log Logger = LogFactory.getLog("omt");
}
