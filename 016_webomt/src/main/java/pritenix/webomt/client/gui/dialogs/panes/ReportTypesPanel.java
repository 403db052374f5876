/*
 * Shows a Swing panel of radio buttons, each paired with a combo box of the report templates the
 * server returns for one numeric report type, and reports which type and template the user chose.
 * Construction runs in a fixed order: it lays out the rows, applies the default locale's texts,
 * fetches every type's templates through the report server interface and selects type 2. Each
 * combo box is filled from a list field in the same order as its items, so the selected index
 * leads straight back to a Template for its ID or node IDs. A locale change relabels the buttons
 * and fetches all lists again. Focus on a combo box selects its radio button, and one outside item
 * listener can be attached to all twenty controls at once.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.MiniTemplateLangHandler;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.srv.session.SessionException;

//==============================================================================
// INTERFACE
//==============================================================================

/**
 * Panel to select a report type.
 *
 */
public class ReportTypesPanel extends JPanel implements LocaleListener,FocusListener{

  //============================
  // METHODS
  //============================
  /** Constructor */
  public ReportTypesPanel() throws RemoteException, pritenix.webomt.client.srvcom.SrvComException,
                                   pritenix.webomt.srv.session.SessionException{
    // Runs the whole setup, including ten server round trips, so construction ends with the same
    // remote, server-communication or session exception that any fetch throws, and no panel is
    // returned in that case.
    Init();
  }//end of constructor


  public void LocaleHasChanged(Locale NewLocale){
    // A null locale is ignored entirely, and texts and lists stay as they were.
    if (NewLocale != null){
      // Labels are refreshed before the lists so that the shared template language handler already
      // holds the new language when GetTemplateInfos asks it for the template language code.
      InitLanguage(NewLocale); // initialize the names of the components
      try{
        // Any failure while fetching again is swallowed. Lists assigned before the failing fetch
        // keep their new contents, but InitComboboxes runs only at the end of InitTemplateLists,
        // so the combo boxes keep their previous items until a later refresh completes.
        InitTemplateLists();
      }
      catch(Exception Exc){
        // dont show any error message in this case
      }
    } // endif newLocal != null
  }// LocalHasChanged


  public void focusGained(FocusEvent Evt){
    // Only combo boxes are registered with this listener in CreateLayout, so the source is one of
    // them. Gaining focus selects the matching radio button, and the button group then deselects
    // the previous one.
    CheckRadioButtonSelection(Evt.getSource());
  }// focusGained


  /**
   * Nothing happens on focus loss; the radio selection made on focus gain stays.
   */
  public void focusLost(FocusEvent Evt){

  }// focusLost
  
  //----------------------------------------------------------------------------
  /** Adds an itemlistener.
   * @param Lis The listener to add. 
   */
  public void AddItemlistener(java.awt.event.ItemListener Lis){
    // The same listener is attached to every radio button and combo box, so it must tell the
    // sources apart itself. A radio switch fires a deselect event for the old button and a select
    // event for the new one, and combo boxes can also fire while InitComboboxes empties and
    // refills them.
    RButtonStatusList.addItemListener(Lis);
    RButtonSurvey.addItemListener(Lis);
    RButtonDeviationList.addItemListener(Lis);
    RButtonEvent.addItemListener(Lis);
    RButtonProblem.addItemListener(Lis);
    RButtonRouteCompliance.addItemListener(Lis);
    RButtonMPStatistics.addItemListener(Lis);
    RButtonUserdefined.addItemListener(Lis);
    RButtonFixed.addItemListener(Lis);
    RButtonFinding.addItemListener(Lis);

    // Combo box events report a template change within one type; a plain radio button switch does
    // not fire them.
    ComboBoxStatusList.addItemListener(Lis);
    ComboBoxSurvey.addItemListener(Lis);
    ComboBoxDeviationList.addItemListener(Lis);
    ComboBoxEvent.addItemListener(Lis);
    ComboBoxProblem.addItemListener(Lis);
    ComboBoxRouteCompliance.addItemListener(Lis);
    ComboBoxMPStatistics.addItemListener(Lis);
    ComboBoxUserdefined.addItemListener(Lis);
    ComboBoxFixed.addItemListener(Lis);
    ComboBoxFinding.addItemListener(Lis);
  } // AddItemlistener

  //----------------------------------------------------------------------------
  /** Selects a specific report type.
   * @param nReportType Type ID of the report type to select. 
   */
  public void SetSelectedTemplate(int nReportType){
    // Maps a type ID onto its radio button. For example, 5 selects RButtonEvent, and GetReportType
    // then returns 5 again. IDs do not follow the row order: 7 is the user-defined row and 8 is
    // route compliance.
    switch (nReportType){
      case 2 :
        RButtonStatusList.setSelected(true);
      break;

      case 3 :
        RButtonSurvey.setSelected(true);
      break;

      case 4 :
        RButtonDeviationList.setSelected(true);
      break;

      case 5 :
        RButtonEvent.setSelected(true);
      break;

      case 6 :
        RButtonProblem.setSelected(true);
      break;

      case 7 :
        RButtonUserdefined.setSelected(true);
      break;

      case 8 :
        RButtonRouteCompliance.setSelected(true);
      break;

      // ID 9 selects the statistics button, which is in the button group but never added to the
      // panel.
      case 9 :
        RButtonMPStatistics.setSelected(true);
      break;

      case 10 :
        RButtonFixed.setSelected(true);
      break;

      // ID 11 selects the finding button even when CreateLayout hid that row, so a hidden type can
      // still become the selection.
      case 11:
        RButtonFinding.setSelected(true);
      break;

      // Any ID outside 2 to 11, such as 0 or 12, falls back to the status list, the same button
      // Init selects.
      default:
        RButtonStatusList.setSelected(true);
    } // end switch
  } // SetSelectedTemplate


  //----------------------------------------------------------------------------
  /** Returns the selected report type.
   * @return The report type ID. 
   */
  public int GetReportType(){
      // 2 stays the result if no button in the group is selected.
      int nReportType = 2;// default

      // The button group allows at most one selected button, so the order of these checks does not
      // change the result. Each branch is the inverse of the mapping in SetSelectedTemplate.
      if (RButtonStatusList.isSelected()){
        nReportType = 2;
      }
      else
      if (RButtonSurvey.isSelected()){
        nReportType = 3;
      }
      else
      if (RButtonDeviationList.isSelected()){
        nReportType = 4;
      }
      else
      if (RButtonEvent.isSelected()){
        nReportType = 5;
      }
      else
      if (RButtonProblem.isSelected()){
        nReportType = 6;
      }
      else
      if (RButtonRouteCompliance.isSelected()){
        // Route compliance (8) is tested before user-defined (7); the numbers follow
        // SetSelectedTemplate, not the order of the tests.
        nReportType = 8;
      }
      else
      if (RButtonMPStatistics.isSelected()){
        nReportType = 9;
      }
      else
      if (RButtonUserdefined.isSelected()){
        nReportType = 7;
      }
      else
      if (RButtonFixed.isSelected()){
        nReportType = 10;
      }
      else
      if (RButtonFinding.isSelected()){
        nReportType = 11;
      }

      return nReportType;
    } // end of GetReportType

  //----------------------------------------------------------------------------
  /** Returns the array of NodeIDs of the selected report type. Returns null, if
   * there is no selected type.
   * @return The array of node IDs that represent a template. 
   */
  public int[] GetTemplateTreeNodeIDs(){
    // Stays null when no radio button is selected, or when the status list row is chosen but its
    // combo box has no item.
    int anID[] = null;

    if (RButtonStatusList.isSelected()){
      // getSelectedIndex gives -1 for an empty combo box. Otherwise the index is valid in
      // ListStatusList, because InitComboboxes adds one item per list entry in list order.
      int nSelIndex = ComboBoxStatusList.getSelectedIndex();
      if (nSelIndex >= 0){
        anID = ((Template)ListStatusList.get(nSelIndex)).getNodeIds();
      }
    }
    else
    if (RButtonSurvey.isSelected()){
      // The combo index is used directly as the position in ListSurvey and relies on the item
      // order that InitComboboxes set up; the branches below follow the same pattern.
      int nSelIndex = ComboBoxSurvey.getSelectedIndex();
      anID = ((Template)ListSurvey.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonDeviationList.isSelected()){
      int nSelIndex = ComboBoxDeviationList.getSelectedIndex();
      anID = ((Template)ListDeviationList.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonEvent.isSelected()){
      int nSelIndex = ComboBoxEvent.getSelectedIndex();
      anID = ((Template)ListEvent.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonProblem.isSelected()){
      int nSelIndex = ComboBoxProblem.getSelectedIndex();
      anID = ((Template)ListProblem.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonRouteCompliance.isSelected()){
      int nSelIndex = ComboBoxRouteCompliance.getSelectedIndex();
      anID = ((Template)ListRouteCompliance.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonMPStatistics.isSelected()){
      int nSelIndex = ComboBoxMPStatistics.getSelectedIndex();
      anID = ((Template)ListMPStatistics.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonUserdefined.isSelected()){
      int nSelIndex = ComboBoxUserdefined.getSelectedIndex();
      anID = ((Template)ListUserdefined.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonFixed.isSelected()){
      int nSelIndex = ComboBoxFixed.getSelectedIndex();
      anID = ((Template)ListFixed.get(nSelIndex)).getNodeIds();
    }
    else
    if (RButtonFinding.isSelected()){
      int nSelIndex = ComboBoxFinding.getSelectedIndex();
      anID = ((Template)ListFinding.get(nSelIndex)).getNodeIds();
    }

    // The array is the one returned by getNodeIds of the chosen Template.
    return anID;
  } // end of GetTemplateTreeNodeIDs


  //----------------------------------------------------------------------------
  /**
   * Returns the ID of the selected report template type or zero if there is no
   * such type.
   * @return The ID of the selected report template type or zero if there is no
   * such type.
   */
  public int GetSelectedTemplateID(){
    // 0 is the result when nothing is selected or the status list combo box is empty, so callers
    // can read 0 as no template.
    int nID = 0;

    if (RButtonStatusList.isSelected()){
      int nSelIndex = ComboBoxStatusList.getSelectedIndex();
      if (nSelIndex >= 0){
        // Reads getId of the Template at the same position as the chosen combo item; for example,
        // item 2 of the status list combo box reads ListStatusList.get(2).
        nID = ((Template)ListStatusList.get(nSelIndex)).getId();
      }
    }
    else
    if (RButtonSurvey.isSelected()){
      int nSelIndex = ComboBoxSurvey.getSelectedIndex();
      nID = ((Template)ListSurvey.get(nSelIndex)).getId();
    }
    else
    if (RButtonDeviationList.isSelected()){
      int nSelIndex = ComboBoxDeviationList.getSelectedIndex();
      nID = ((Template)ListDeviationList.get(nSelIndex)).getId();
    }
    else
    if (RButtonEvent.isSelected()){
      int nSelIndex = ComboBoxEvent.getSelectedIndex();
      nID = ((Template)ListEvent.get(nSelIndex)).getId();
    }
    else
    if (RButtonProblem.isSelected()){
      int nSelIndex = ComboBoxProblem.getSelectedIndex();
      nID = ((Template)ListProblem.get(nSelIndex)).getId();
    }
    else
    if (RButtonRouteCompliance.isSelected()){
      int nSelIndex = ComboBoxRouteCompliance.getSelectedIndex();
      nID = ((Template)ListRouteCompliance.get(nSelIndex)).getId();
    }
    else
    if (RButtonMPStatistics.isSelected()){
      int nSelIndex = ComboBoxMPStatistics.getSelectedIndex();
      nID = ((Template)ListMPStatistics.get(nSelIndex)).getId();
    }
    else
    if (RButtonUserdefined.isSelected()){
      int nSelIndex = ComboBoxUserdefined.getSelectedIndex();
      nID = ((Template)ListUserdefined.get(nSelIndex)).getId();
    }
    else
    if (RButtonFixed.isSelected()){
      int nSelIndex = ComboBoxFixed.getSelectedIndex();
      nID = ((Template)ListFixed.get(nSelIndex)).getId();
    }
    else
    if (RButtonFinding.isSelected()){
      int nSelIndex = ComboBoxFinding.getSelectedIndex();
      nID = ((Template)ListFinding.get(nSelIndex)).getId();
    }


    return nID;
  } // end of GetSelectedTemplateID


  //----------------------------------------------------------------------------
  /**
   * Initializes all combo boxes with the templates from the server. 
   * @throws RemoteException 
   * @throws SrvComException 
   * @throws SessionException 
   */
  public void InitTemplateLists() throws RemoteException, pritenix.webomt.client.srvcom.SrvComException, pritenix.webomt.srv.session.SessionException {
    {
      // Each block fetches one type ID. A null answer becomes an empty ArrayList, so every list is
      // non-null afterwards and InitComboboxes can size and iterate it.
      Template aTemp_Status_List[] = GetTemplateInfos(2);
      // Arrays.asList wraps the server array as a fixed-size list backed by it; this class only
      // reads the lists, by index and size.
      ListStatusList = (aTemp_Status_List != null) ? java.util.Arrays.asList(aTemp_Status_List) : new ArrayList();
    }

    {
      Template aTemp_Survey[]  = GetTemplateInfos(3);
      ListSurvey = (aTemp_Survey != null) ? java.util.Arrays.asList(aTemp_Survey) : new ArrayList();
    }

    {
      Template aTemp_Deviation[] = GetTemplateInfos(4);
      ListDeviationList = (aTemp_Deviation != null) ? java.util.Arrays.asList(aTemp_Deviation) : new ArrayList();
    }

    {
      Template aTemp_Event[] = GetTemplateInfos(5);
      ListEvent = (aTemp_Event != null) ? java.util.Arrays.asList(aTemp_Event) : new ArrayList();
    }

    {
      Template aTemp_Problem[] = GetTemplateInfos(6);
      ListProblem = (aTemp_Problem != null) ? java.util.Arrays.asList(aTemp_Problem) : new ArrayList();
    }

    {
      Template aTemp_RouteComp[] = GetTemplateInfos(8);
      ListRouteCompliance = (aTemp_RouteComp != null) ? java.util.Arrays.asList(aTemp_RouteComp) : new ArrayList();
    }

    {
      Template aTemp_MP_Statistics[] = GetTemplateInfos(9);
      ListMPStatistics = (aTemp_MP_Statistics != null) ? java.util.Arrays.asList(aTemp_MP_Statistics) : new ArrayList();
    }

    {
      // The fetches run one after another, ten calls in all. If one throws, later lists are not
      // fetched, the combo boxes are not rebuilt and the exception reaches the caller.
      Template aTemp_Userdefined[] = GetTemplateInfos(7);
      ListUserdefined = (aTemp_Userdefined != null) ? java.util.Arrays.asList(aTemp_Userdefined) : new ArrayList();
    }

    {
      Template aTemp_Fixed[] = GetTemplateInfos(10);
      ListFixed = (aTemp_Fixed != null) ? java.util.Arrays.asList(aTemp_Fixed) : new ArrayList();
    }

    {
      Template aTemp_Finding[] = GetTemplateInfos(11);
      ListFinding = (aTemp_Finding != null) ? java.util.Arrays.asList(aTemp_Finding) : new ArrayList();
    }

    // Combo boxes are rebuilt only after all ten lists are assigned, so they are refilled from one
    // complete set.
    InitComboboxes();
  } // end of initTemplateLists



  //----------------------------------------------------------------------------
  /**
   * Startup method for test.
   *
   * @param args the command line arguments
   */
  public static void main (String args[]){
    // The system look and feel is set before any component exists so the test window uses it. A
    // failure leaves the default look and feel.
    try{
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception Exc){
      // make the exception invisible
    }

    // The frame is created before the panel, but it is shown only when the panel is built.
    JFrame Fra = new JFrame("ReportTypesPanel");
    try{
        // Constructing the panel already contacts the server, so this harness needs a working
        // server connection; otherwise it only prints the stack trace.
        ReportTypesPanel TestPanel = new ReportTypesPanel();
        // Selecting 5 picks RButtonEvent, so the next line prints "Type: 5".
        TestPanel.SetSelectedTemplate(5);

        System.out.println("Type: "+TestPanel.GetReportType());

        Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);
        // Closing the window ends the process.
        Fra.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    }
    catch(java.rmi.RemoteException exc){
      exc.printStackTrace();
    }
    catch(pritenix.webomt.client.srvcom.SrvComException exc){
      exc.printStackTrace();
    }
    catch(pritenix.webomt.srv.session.SessionException exc){
      exc.printStackTrace();
    }
  } // end of main

  //==============================================================================
  // IMPLEMENTATION
  //==============================================================================

  /**
   * Initialises the Panel.
   * @throws RemoteException 
   * @throws SrvComException 
   * @throws SessionException 
   */
  private void Init() throws RemoteException, pritenix.webomt.client.srvcom.SrvComException, pritenix.webomt.srv.session.SessionException{
    // Components must exist before InitLanguage sets their texts and before InitComboboxes fills
    // them, so the layout is built first.
    CreateLayout();
    // Language comes before the lists because it sets the template language on the shared handler
    // that GetTemplateInfos reads.
    InitLanguage(Locale.getDefault());// default init - changes during runtime
    InitTemplateLists();
    // Selection comes last, after the lists have decided which buttons are enabled. It selects
    // type 2 even if that button was disabled for lack of templates.
    SetSelectedTemplate(2);// inits with standard selection
  } // end of init

  //----------------------------------------------------------------------------
  /** Creates the layout. */
  private void CreateLayout(){
    // One GridBagConstraints object is reused for every component. GridBagLayout stores a copy on
    // each addLayoutComponent call, so later changes do not move components already placed, and
    // every field is set again for each component.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    setLayout(MainLayout);
    ButtonGroup Group = new javax.swing.ButtonGroup();

    // JLabel LabelReportTypes
    GbConstraints.gridx = 0;
    // The heading sits alone in row 0 with a 3-pixel gap below. With all weights 0, the grid keeps
    // its preferred size and GridBagLayout centres it in the panel.
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelReportTypes = new JLabel();
    LabelReportTypes.setHorizontalAlignment(SwingConstants.LEFT);
    // The constraints are registered before this.add because add passes no constraints of its own,
    // and GridBagLayout keeps the ones already stored for the component.
    MainLayout.addLayoutComponent(LabelReportTypes, GbConstraints);
    this.add(LabelReportTypes);

    // JRadioButton RButtonStatusList
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonStatusList = new JRadioButton();
    // All ten radio buttons join this local group, which keeps at most one of them selected.
    Group.add(RButtonStatusList);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonStatusList, GbConstraints);
    this.add(RButtonStatusList);

    // JComboBox ComboBoxStatusList
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    // A left inset of 6 separates each combo box from its radio button in column 0.
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    // HORIZONTAL fill stretches the combo box to the width of column 1, which all combo boxes
    // share, so they line up at the width of the widest one.
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxStatusList = new JComboBox<>();
    // Focus on this combo box reaches focusGained, which selects RButtonStatusList; every combo
    // box is registered the same way.
    ComboBoxStatusList.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxStatusList, GbConstraints);
    this.add(ComboBoxStatusList);

    // JRadioButton RButtonSurvey
    GbConstraints.gridx = 0;
    // Rows run by gridy: row 0 is the heading, then one row per type. Rows need not match type
    // IDs; for example, row 9 holds the user-defined type 7.
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonSurvey = new JRadioButton();
    Group.add(RButtonSurvey);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonSurvey, GbConstraints);
    this.add(RButtonSurvey);

    // JComboBox ComboBoxSurvey
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxSurvey = new JComboBox<>();
    ComboBoxSurvey.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxSurvey, GbConstraints);
    this.add(ComboBoxSurvey);

    // JRadioButton RButtonDeviationList
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonDeviationList = new JRadioButton();
    Group.add(RButtonDeviationList);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonDeviationList, GbConstraints);
    this.add(RButtonDeviationList);

    // JComboBox ComboBoxDeviationList
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxDeviationList = new JComboBox<>();
    ComboBoxDeviationList.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxDeviationList, GbConstraints);
    this.add(ComboBoxDeviationList);

    // JRadioButton RButtonEvent
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonEvent = new JRadioButton();
    Group.add(RButtonEvent);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonEvent, GbConstraints);
    this.add(RButtonEvent);

    // JComboBox ComboBoxEvent
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxEvent = new JComboBox<>();
    ComboBoxEvent.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxEvent, GbConstraints);
    this.add(ComboBoxEvent);

    // JRadioButton RButtonProblem
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonProblem = new JRadioButton();
    Group.add(RButtonProblem);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonProblem, GbConstraints);
    this.add(RButtonProblem);

    // JComboBox ComboBoxProblem
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxProblem = new JComboBox<>();
    ComboBoxProblem.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxProblem, GbConstraints);
    this.add(ComboBoxProblem);

    // JRadioButton RButtonRouteCompliance
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonRouteCompliance = new JRadioButton();
    Group.add(RButtonRouteCompliance);// add radiobuton into group
    MainLayout.addLayoutComponent(RButtonRouteCompliance, GbConstraints);
    this.add(RButtonRouteCompliance);

    // JComboBox ComboBoxRouteCompliance
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxRouteCompliance = new JComboBox<>();
    ComboBoxRouteCompliance.addFocusListener(this);
    MainLayout.addLayoutComponent(ComboBoxRouteCompliance, GbConstraints);
    this.add(ComboBoxRouteCompliance);

    // JRadioButton RButtonMPStatistics (registered with the layout but not added to the panel)
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    RButtonMPStatistics = new JRadioButton();
    Group.add(RButtonMPStatistics);// add radiobuton into group
    // Without this.add the button is not shown, but it still belongs to the group and gets its
    // text, enabled state and listeners like the others.
    MainLayout.addLayoutComponent(RButtonMPStatistics, GbConstraints);

    // JComboBox ComboBoxMPStatistics (registered with the layout but not added to the panel)
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ComboBoxMPStatistics = new JComboBox<>();
    ComboBoxMPStatistics.addFocusListener(this);
    // This combo box also stays off the panel, yet InitComboboxes fills it, so a selection made
    // through SetSelectedTemplate(9) still resolves to a template from ListMPStatistics.
    MainLayout.addLayoutComponent(ComboBoxMPStatistics, GbConstraints);
    //  JRadioButton RButtonFinding
      GbConstraints.gridx = 0;
      // Row 8 holds the finding type 11, placed above the user-defined and fixed rows.
      GbConstraints.gridy = 8;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      RButtonFinding = new JRadioButton();
      Group.add(RButtonFinding);// add radiobuton into group
      MainLayout.addLayoutComponent(RButtonFinding, GbConstraints);
      this.add(RButtonFinding);

      // JComboBox ComboBoxFinding
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 8;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      ComboBoxFinding = new JComboBox<>();
      ComboBoxFinding.addFocusListener(this);
      MainLayout.addLayoutComponent(ComboBoxFinding, GbConstraints);
      this.add(ComboBoxFinding);
      // hide "problems finding" report if necessary
      StartPreferences startPrefs = new StartPreferences(Logger);
      // The preference is read once, during layout; a later locale change or list refresh does not
      // read it again.
      if( ! startPrefs.isFindingForStdReportEnabled()){
        // GridBagLayout skips invisible components, so the row takes no space. The button still
        // stays in the group and still receives item listeners.
        RButtonFinding.setVisible(false);
        ComboBoxFinding.setVisible(false);
      }


      // JRadioButton RButtonUserdefined
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 9;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      RButtonUserdefined = new JRadioButton();
      Group.add(RButtonUserdefined);// add radiobuton into group
      MainLayout.addLayoutComponent(RButtonUserdefined, GbConstraints);
      this.add(RButtonUserdefined);
      // JComboBox ComboBoxUserdefined
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 9;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      ComboBoxUserdefined = new JComboBox<>();
      ComboBoxUserdefined.addFocusListener(this);
      MainLayout.addLayoutComponent(ComboBoxUserdefined, GbConstraints);
      this.add(ComboBoxUserdefined);

      // JRadioButton RButtonFixed
      GbConstraints.gridx = 0;
      // The fixed type takes the last row, 10.
      GbConstraints.gridy = 10;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.NONE;
      RButtonFixed = new JRadioButton();
      Group.add(RButtonFixed);// add radiobuton into group
      MainLayout.addLayoutComponent(RButtonFixed, GbConstraints);
      this.add(RButtonFixed);

      // JComboBox ComboBoxFixed
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 10;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 0;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      ComboBoxFixed = new JComboBox<>();
      ComboBoxFixed.addFocusListener(this);
      MainLayout.addLayoutComponent(ComboBoxFixed, GbConstraints);
      this.add(ComboBoxFixed);      
      
  } // end of CreateLayout

  //----------------------------------------------------------------------------
  /**
   * Initialises the language.
   * @param LangLocale The Locale. 
   */
  private void InitLanguage(Locale LangLocale){
    // setLocale records the locale on the panel for components that inherit it; the texts
    // themselves are set below.
    setLocale(LangLocale);// sets the Localizer

    ResourceBundle TextBundle = null;
    try{
      // The bundle is looked up by the base name in LANG_RESOURCE with the usual Java locale
      // fallback. When none exists, TextBundle stays null and is passed to GetText as it is.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch(java.util.MissingResourceException Exc){
      // The warning is logged only when the main logger exists and warn is enabled; the method
      // carries on either way.
      if ((Main.MainLogger != null)&&(Main.MainLogger.isWarnEnabled())){
        Main.MainLogger.warn("Missing language file: ",Exc);
      }
    }

    // Init a temlate specific handler for other language objects like templates etc.
    pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().SetLanguage(LangLocale.getLanguage());

    // Only the heading comes from this panel's bundle; the literal is passed to GetText alongside
    // the key.
    LabelReportTypes.setText(pritenix.webomt.client.LanguageLoader.GetText(TextBundle,"label.reporttype","Report types:"));
    // Radio texts come from the template language handler by type ID, after the SetLanguage call
    // above, so they follow the new language. The hidden statistics and finding buttons are
    // labelled too.
    RButtonStatusList.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(2));
    RButtonSurvey.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(3));
    RButtonDeviationList.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(4));
    RButtonEvent.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(5));
    RButtonProblem.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(6));
    RButtonRouteCompliance.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(8));
    RButtonMPStatistics.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(9));
    RButtonUserdefined.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(7));
    RButtonFixed.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(10));
    RButtonFinding.setText(pritenix.webomt.client.MiniTemplateLangHandler.GetInstance().GetHeaderForType(11));
  } // end of InitLanguage

  //----------------------------------------------------------------------------
  /**
   * Initialises all combo boxes.
   *
   */
  private void InitComboboxes(){
    // removeAllItems comes first so that a refresh replaces items instead of appending them.
    // Adding to an empty combo box selects its first item, so after refilling, a non-empty combo
    // box has index 0 selected.
    ComboBoxStatusList.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListStatusList.size(); nListIndex++){
      // Only the name is shown; the Template object stays in the list and is looked up again by
      // index.
      String szTemplateName = ((Template)ListStatusList.get(nListIndex)).getName();
      ComboBoxStatusList.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxSurvey.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListSurvey.size(); nListIndex++){
      String szTemplateName = ((Template)ListSurvey.get(nListIndex)).getName();
      ComboBoxSurvey.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxDeviationList.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListDeviationList.size(); nListIndex++){
      String szTemplateName = ((Template)ListDeviationList.get(nListIndex)).getName();
      ComboBoxDeviationList.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxEvent.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListEvent.size(); nListIndex++){
      String szTemplateName = ((Template)ListEvent.get(nListIndex)).getName();
      ComboBoxEvent.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxProblem.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListProblem.size(); nListIndex++){
      String szTemplateName = ((Template)ListProblem.get(nListIndex)).getName();
      ComboBoxProblem.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxRouteCompliance.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListRouteCompliance.size(); nListIndex++){
      String szTemplateName = ((Template)ListRouteCompliance.get(nListIndex)).getName();
      ComboBoxRouteCompliance.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxMPStatistics.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListMPStatistics.size(); nListIndex++){
      String szTemplateName = ((Template)ListMPStatistics.get(nListIndex)).getName();
      ComboBoxMPStatistics.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxUserdefined.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListUserdefined.size(); nListIndex++){
      String szTemplateName = ((Template)ListUserdefined.get(nListIndex)).getName();
      ComboBoxUserdefined.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxFixed.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListFixed.size(); nListIndex++){
      String szTemplateName = ((Template)ListFixed.get(nListIndex)).getName();
      ComboBoxFixed.addItem(szTemplateName);
    } // end for all templates of this list

    ComboBoxFinding.removeAllItems();
    for (int nListIndex = 0; nListIndex < ListFinding.size(); nListIndex++){
      String szTemplateName = ((Template)ListFinding.get(nListIndex)).getName();
      ComboBoxFinding.addItem(szTemplateName);
    } // end for all templates of this list

    // disable types, which are not available:
    RButtonStatusList.setEnabled(! ListStatusList.isEmpty());
    // A type without templates gets both controls disabled; for example, an empty or null server
    // answer for type 3 disables RButtonSurvey and ComboBoxSurvey. A later refresh that returns
    // templates enables them again, and disabling does not clear a current selection.
    ComboBoxStatusList.setEnabled(! ListStatusList.isEmpty());

    RButtonSurvey.setEnabled(! ListSurvey.isEmpty());
    ComboBoxSurvey.setEnabled(! ListSurvey.isEmpty());

    RButtonDeviationList.setEnabled(! ListDeviationList.isEmpty());
    ComboBoxDeviationList.setEnabled(! ListDeviationList.isEmpty());

    RButtonEvent.setEnabled(! ListEvent.isEmpty());
    ComboBoxEvent.setEnabled(! ListEvent.isEmpty());

    RButtonProblem.setEnabled(! ListProblem.isEmpty());
    ComboBoxProblem.setEnabled(! ListProblem.isEmpty());

    RButtonRouteCompliance.setEnabled(! ListRouteCompliance.isEmpty());
    ComboBoxRouteCompliance.setEnabled(! ListRouteCompliance.isEmpty());

    RButtonMPStatistics.setEnabled(! ListMPStatistics.isEmpty());
    ComboBoxMPStatistics.setEnabled(! ListMPStatistics.isEmpty());

    RButtonUserdefined.setEnabled(! ListUserdefined.isEmpty());
    ComboBoxUserdefined.setEnabled(! ListUserdefined.isEmpty());

    RButtonFixed.setEnabled(! ListFixed.isEmpty());
    ComboBoxFixed.setEnabled(! ListFixed.isEmpty());

    // The finding pair is enabled by content alone; visibility is set separately in CreateLayout,
    // so a hidden row can be enabled yet unseen.
    RButtonFinding.setEnabled(! ListFinding.isEmpty());
    ComboBoxFinding.setEnabled(! ListFinding.isEmpty());

  } // end of InitComboboxes

  //----------------------------------------------------------------------------
  /**
   * Returns template infos from the server for the specified type.
   * @return only the templates for the specified type
   */
  private Template[] GetTemplateInfos(int nType) throws pritenix.webomt.client.srvcom.SrvComException,
                                                        RemoteException,
                                                        pritenix.webomt.srv.session.SessionException {
     // Each call obtains a fresh report server interface from the factory and makes one request
     // for one type, using the template language code held by the shared handler.
     Template aTemInfos[] = null;

     SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
     ReportSrvCom Com = ComFactory.MakeReportSrvCom();

     String szLangCode = MiniTemplateLangHandler.GetInstance().GetTemplateLanguageCode();
     // The result may be null, and InitTemplateLists turns null into an empty list. Exceptions
     // from the call pass through unchanged.
     aTemInfos = Com.GetTemplateInfos(nType,szLangCode);

     return aTemInfos;
  } // end of GetTemplateInfos

  //----------------------------------------------------------------------------
  /**
   * Selects that list of which a combo box is clicked.
   * @param Source the Combobox object to check
   */
  private void CheckRadioButtonSelection(Object Source){
    // Sources are compared by identity; any other source changes nothing.
    if (Source == ComboBoxDeviationList){
      RButtonDeviationList.setSelected(true);
    }
    else
    if (Source == ComboBoxEvent){
      RButtonEvent.setSelected(true);
    }
    else
    if (Source == ComboBoxMPStatistics){
      RButtonMPStatistics.setSelected(true);
    }
    else
    if (Source == ComboBoxProblem){
      RButtonProblem.setSelected(true);
    }
    else
    if (Source == ComboBoxRouteCompliance){
      RButtonRouteCompliance.setSelected(true);
    }
    else
    if (Source == ComboBoxStatusList){
      RButtonStatusList.setSelected(true);
    }
    else
    if (Source == ComboBoxSurvey){
      RButtonSurvey.setSelected(true);
    }
    else
    if (Source == ComboBoxUserdefined){
      RButtonUserdefined.setSelected(true);
    }
    else
    if (Source == ComboBoxFixed){
      RButtonFixed.setSelected(true);
    }
    else
    if (Source == ComboBoxFinding){
      RButtonFinding.setSelected(true);
    }
  } // end of CheckRadioButtonSelection

  //============================
  // ATTRIBUTES
  //============================
  // Logger
  private static Log Logger = LogFactory.getLog("omt");

  // Members

  private JLabel LabelReportTypes;

  // Buttons
  private JRadioButton RButtonStatusList;
  /**
   * Each radio button pairs with the combo box and list of the same suffix; the type ID of each
   * pair is the one used in SetSelectedTemplate and GetReportType.
   */
  private JRadioButton RButtonSurvey;
  private JRadioButton RButtonDeviationList;
  private JRadioButton RButtonEvent;
  private JRadioButton RButtonProblem;
  private JRadioButton RButtonRouteCompliance;
  private JRadioButton RButtonMPStatistics;
  private JRadioButton RButtonUserdefined;
  private JRadioButton RButtonFixed;
  private JRadioButton RButtonFinding;

  // Comboboxes
  private JComboBox ComboBoxStatusList;
  /**
   * Combo boxes hold template names only, in the same order as the matching list field.
   */
  private JComboBox ComboBoxSurvey;
  private JComboBox ComboBoxDeviationList;
  private JComboBox ComboBoxEvent;
  private JComboBox ComboBoxProblem;
  private JComboBox ComboBoxRouteCompliance;
  private JComboBox ComboBoxMPStatistics;
  private JComboBox ComboBoxUserdefined;
  private JComboBox ComboBoxFixed;
  private JComboBox ComboBoxFinding;

  // List of for every type of report, which has templates.
  private List  ListStatusList;
  /**
   * Raw lists of Template, replaced as a whole on every InitTemplateLists call and non-null once
   * construction has finished. Index i in a list is item i in the matching combo box.
   */
  private List  ListSurvey;
  private List  ListDeviationList;
  private List  ListEvent;
  private List  ListProblem;
  private List  ListRouteCompliance;
  private List  ListMPStatistics;
  private List  ListUserdefined;
  private List  ListFixed;
  private List  ListFinding;

  // Names of resource files
  private static final String LANG_RESOURCE = "language/webomt/minireport/MiniWizardBundle";


} // end of class ReportTypesPanel
