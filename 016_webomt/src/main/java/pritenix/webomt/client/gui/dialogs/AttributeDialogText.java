package pritenix.webomt.client.gui.dialogs;

import pritenix.webomt.client.LanguageLoader;

/**
 * Dialog for text properties.
 *
 */
public class AttributeDialogText extends BasicDialog implements
							pritenix.tools.privilege.PrivilegeListener, 
                                                        java.awt.event.FocusListener {

  // Constants for ActionCommands
  public static final String	AC_GET_DB_TEXT = "AC_GET_DB_TEXT";
  public static final String	AC_GET_OMT_TEXT = "AC_GET_OMT_TEXT";
  public static final String    AC_GET_FILE_TEXT = "AC_GET_FILE_TEXT";
  public static final String    AC_LINK = "AC_LINK";

  // GUI-elements for the dialog
  private pritenix.webomt.client.gui.dialogs.panes.TextEditorPane	TextEditor;
  private javax.swing.JButton										LoadTextButton;
  private javax.swing.JButton										LoadOMTTextButton;
  private javax.swing.JButton                                                                   FileButton;
  private javax.swing.JButton                                                                   LinkButton;
  private pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel	BorStylePanel;
  private pritenix.webomt.client.gui.dialogs.panes.ViewPanel			ViewPanelObj;
  private javax.swing.border.TitledBorder							SourcePanelBorder;
  private javax.swing.border.TitledBorder							BorderPanelBorder;
  private javax.swing.border.TitledBorder							ViewPanelBorder;

  // Text resource file for language support
  private static final	String		LANG_RESOURCE = "language/webomt/AttributeDialogTextBundle";

  /**
   * Creates a dialog.
   *
   * @param ParentFrame the parent JFrame window to block during dialog is shown
   */
  public AttributeDialogText(javax.swing.JFrame ParentFrame) {
    // init instance
    super(ParentFrame);
    // create and layout additional GUI elements
    Init();
    // end of constructor
  }


  /**
   * Creates a dialog.
   *
   * @param ParentDialog the parent JDialog window to block during dialog is shown
   */
  public AttributeDialogText(javax.swing.JDialog ParentDialog) {
    // init instance
    super(ParentDialog);
    // create and layout additional GUI elements
    Init();
    // end of constructor
  }


  /**
   * Invoked when a focus event occurs
   *
   * @param Evt the corresponding focusEvent
   */
  public void focusGained(java.awt.event.FocusEvent Evt) {
    // ensure focus for text editor pane
    GetTextEditorPane().GetEditorInstance().requestFocus();
    // The caret is made visible explicitly so the editor shows an insertion point after focus is
    // redirected from a button.
    GetTextEditorPane().GetEditorInstance().getCaret().setVisible(true);
    // remove listener
    LoadTextButton.removeFocusListener(this);
    // The focus listener acts once. The first focus change on any button hands focus to the
    // editor, then all four buttons are unregistered. AddFocusListener must be called again to
    // re-arm it.
    LoadOMTTextButton.removeFocusListener(this);
    FileButton.removeFocusListener(this);
    LinkButton.removeFocusListener(this);
    // end of function
  }


  /**
   * Invoked when a focus event occurs
   *
   * @param Evt the corresponding focusEvent
   */
  public void focusLost(java.awt.event.FocusEvent Evt) {
    // remove listener
    LoadTextButton.removeFocusListener(this);
    // Losing focus also unregisters the listener, so a button that loses focus before gaining it
    // still ends the one-time redirect.
    LoadOMTTextButton.removeFocusListener(this);
    FileButton.removeFocusListener(this);
    LinkButton.removeFocusListener(this);
    // end of function
  }


  /**
   * Notifies the dialog about a new locale
   *
   * @param NewLocale the new locale
   */
  public void LocaleHasChanged(java.util.Locale NewLocale) {
    // pass down
    super.LocaleHasChanged(NewLocale);
    // reload texts for the new locale
    if (NewLocale != null) {
      // A null locale still reaches the superclass, but the panes and captions keep their current
      // texts.
      InitLanguage(NewLocale);
      // end if
    }
    // end of LocaleHasChanged
  }


  /**
   * Notifies the dialog about changes in the privilege settings
   */
  public void PrivilegesHaveChanged() {
    // enable/disable GUI elements
    InitPrivileges();
    // end of PrivilegesHaveChanged
  }


  /**
   * Adds an ActionListener to the dialog.
   *
   * @param ActList the ActionListener
   */
  public void AddActionListener(java.awt.event.ActionListener ActList) {
    super.AddActionListener(ActList);
    // The superclass gets the listener even when it is null. Only the four buttons skip it. Each
    // button reports its AC_ constant as the action command.
    if (ActList != null) {
      LoadTextButton.addActionListener(ActList);
      LoadOMTTextButton.addActionListener(ActList);
      FileButton.addActionListener(ActList);
      LinkButton.addActionListener(ActList);
      // end if
    }
    // end of AddActionListener
  }


  /**
   * Adds the own instance of the object as focus listener to the buttons.
   */
  public void AddFocusListener() {
    // All four buttons share this dialog as listener, so focusGained or focusLost on any one of
    // them removes it from all four.
    LoadTextButton.addFocusListener(this);
    LoadOMTTextButton.addFocusListener(this);
    FileButton.addFocusListener(this);
    LinkButton.addFocusListener(this);
    // end of AddFocusListener
  }


  /**
   * Returns the text editor pane instance.
   *
   * @return the text editor
   */
  public pritenix.webomt.client.gui.dialogs.panes.TextEditorPane		GetTextEditorPane() { return TextEditor; }


  /**
   * Returns the border properties pane instance.
   *
   * @return the border properties pane
   */
  public pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel		GetBorderPropsPane() { return BorStylePanel; }


  /**
   * Returns the view panel instance.
   *
   * @return the view panel
   */
  public pritenix.webomt.client.gui.dialogs.panes.ViewPanel			GetViewPanel() { return ViewPanelObj; }


  /**
   * Shows/hides the input components for number of following pages.
   *
   * @param bVisible shows the GUI components if true
   */
  public void SetFollowingPagesVisible(boolean bVisible) {
    // Delegates to the view panel. The dialog keeps no visibility state of its own.
    ViewPanelObj.SetFollowingPagesVisible(bVisible);
    // end of SetFollowingPagesVisible
  }


  /**
   * Shows/hides the check box and comment for line breaks.
   *
   * @param bVisible shows the GUI components if true
   */
  public void SetLineBreakVisible(boolean bVisible) {
    ViewPanelObj.SetLineBreakVisible(bVisible);
    // end of SetLineBreakVisible
  }


  /**
   * Shows/hides the link button.
   *
   * @param bVisible shows the GUI components if true
   */
  public void SetLinkVisible(boolean bVisible) {
    LinkButton.setVisible(bVisible);
    // end of SetLinkVisible
  }


  /**
   * Enables/disables the link button.
   *
   * @param bEnable enables the link button if true
   */
  public void SetLinkEnabled(boolean bEnable) {
    // Only affects the link button. InitPrivileges does not reset it.
    LinkButton.setEnabled(bEnable);
    // end of SetLinkEnabled
  }


  /**
   * Creates and layouts additional GUI elements
   */
  protected void AddComponentsToMainPanel(javax.swing.JPanel MainPanel) {
    javax.swing.JPanel		SourcePanel;
    // These panels are local. Only their titled borders are kept in fields so InitLanguage can
    // retitle them.
    javax.swing.JPanel		BorderPanel;
    javax.swing.JPanel		GraphicPanel;

    java.awt.GridBagLayout		MainLayout;
    java.awt.GridBagConstraints	GbConstraints;

    // create and setup layout
    MainLayout = new java.awt.GridBagLayout();
    GbConstraints = new java.awt.GridBagConstraints();
    MainPanel.setLayout(MainLayout);
    // text source input
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    // These weights override the zeros set above. The source panel spans both columns and takes
    // all extra space when the dialog is resized, while row 1 keeps its preferred height.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    // Outer edges use 12 and the gap between neighbouring panels uses 6 on each side, so the space
    // between panels is also 12.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    SourcePanel = CreateSourcePanel();
    MainLayout.setConstraints(SourcePanel, GbConstraints);
    MainPanel.add(SourcePanel);
    // border properties
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    // Border and view panels each take one column of row 1 with zero weight, so they keep their
    // preferred widths.
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    BorderPanel = CreateBorderPanel();
    MainLayout.setConstraints(BorderPanel, GbConstraints);
    MainPanel.add(BorderPanel);
    // view options
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GraphicPanel = CreateViewPanel();
    MainLayout.setConstraints(GraphicPanel, GbConstraints);
    MainPanel.add(GraphicPanel);
    // end of AddComponentsToMainPanel
  }


  /**
   * Initialises language and the settings
   */
  private void Init() {
    // setup language support
    InitLanguage(java.util.Locale.getDefault());
    // enable/disable GUI elements
    InitPrivileges();
    // setup dialog
    setResizable(true);
    SetHeaderVisible(false);
    // pack runs after InitLanguage, so the preferred sizes it uses already include the localized
    // captions. Packing first would size the dialog for empty titles and labels.
    pack();
    // set initial focus
    GetTextEditorPane().GetEditorInstance().requestFocus();

    // The help button from the base dialog is bound to the "text_properties" help entry.
    javax.swing.JButton HelpButton = GetHelpButtonInstance();
    pritenix.webomt.client.help.HelpSupport.AddHelp(this, HelpButton, "text_properties");

    // end of Init
  }


  /**
   * Initialises language support
   *
   * @param LangLocale the locale to initialise the language with
   */
  private void InitLanguage(java.util.Locale LangLocale) {
    // delegate call to GUI elements
    GetTextEditorPane().LocaleHasChanged(LangLocale);
    GetBorderPropsPane().LocaleHasChanged(LangLocale);
    GetViewPanel().LocaleHasChanged(LangLocale);
    // forward locale to dialog
    setLocale(LangLocale);
    // get the bundle
    java.util.ResourceBundle	TextBundle = null;
    try {
      // If the bundle is missing, TextBundle stays null and every caption below gets null together
      // with its English default.
      TextBundle = java.util.ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } catch (java.util.MissingResourceException Exc) {
      // log the error
      if (pritenix.webomt.client.Main.MainLogger != null && pritenix.webomt.client.Main.MainLogger.isWarnEnabled()) {
        pritenix.webomt.client.Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    // setup all GUI captions
    setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Text properties"));
    SourcePanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.source", "Source"));
    BorderPanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.border", "Border"));
    ViewPanelBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.border.view", "View"));
    LoadTextButton.setText(LanguageLoader.GetText(TextBundle, "label.button.load_text", "Load text..."));
    LoadOMTTextButton.setText(LanguageLoader.GetText(TextBundle, "label.button.load_omt_text", "Load OMT text..."));
    FileButton.setText(LanguageLoader.GetText(TextBundle, "label.button.file", "File..."));
    LinkButton.setText(LanguageLoader.GetText(TextBundle, "label.button.link", "Add link..."));
    // end of InitLanguage
  }


  /**
   * Enables/disables GUI elements according to privilege settings
   */
  private void InitPrivileges(){
    // reset enable state
    LoadTextButton.setEnabled(false);
    // determine state
    if (java.lang.Boolean.getBoolean("omt.privilege.edit_text") == true) {
      // Boolean.getBoolean reads a system property and is true only if it equals "true", ignoring
      // case. If the property is missing or has any other value, the load text button stays
      // disabled. The other buttons are never touched here.
      LoadTextButton.setEnabled(true);
    } // end if
    // end of InitPrivileges
  }


  /**
   * Instantiates and setups the source editing and load buttons
   *
   * @return the complete panel
   */
  private javax.swing.JPanel CreateSourcePanel() {
    javax.swing.JPanel		SourcePanel;
    javax.swing.JPanel          DummyPanel;

    java.awt.GridBagLayout		MainLayout;
    java.awt.GridBagConstraints	GbConstraints;

    SourcePanel = new javax.swing.JPanel();
    // Titled borders start empty. InitLanguage fills them in and can replace them when the locale
    // changes.
    SourcePanelBorder = new javax.swing.border.TitledBorder("");
    SourcePanel.setBorder(SourcePanelBorder);
    MainLayout = new java.awt.GridBagLayout();
    GbConstraints = new java.awt.GridBagConstraints();
    SourcePanel.setLayout(MainLayout);
    // setup source edit
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    // The editor spans rows 0 to 4 and covers the whole button column, including the filler panel
    // in row 4.
    GbConstraints.gridheight = 5;
    // Only the editor carries horizontal weight, so extra width never goes to the button column.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    TextEditor = new pritenix.webomt.client.gui.dialogs.panes.TextEditorPane();
    MainLayout.setConstraints(TextEditor, GbConstraints);
    SourcePanel.add(TextEditor);
    // setup load button
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    // The large top inset moves the first button down from the top of the editor. The following
    // buttons use smaller insets.
    GbConstraints.insets.top = 42;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    LoadTextButton = new javax.swing.JButton();
    LoadTextButton.setActionCommand(AC_GET_DB_TEXT);
    MainLayout.setConstraints(LoadTextButton, GbConstraints);
    SourcePanel.add(LoadTextButton);
    // setup load OMT text button
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    LoadOMTTextButton = new javax.swing.JButton();
    LoadOMTTextButton.setActionCommand(AC_GET_OMT_TEXT);
    MainLayout.setConstraints(LoadOMTTextButton, GbConstraints);
    SourcePanel.add(LoadOMTTextButton);
    // setup file button (it is not added to the panel)
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    FileButton = new javax.swing.JButton();
    FileButton.setActionCommand(AC_GET_FILE_TEXT);
    // FileButton gets constraints for row 2 but is never added to SourcePanel, so it is never
    // displayed. Action and focus listeners are still attached to it, and row 2 stays empty, so
    // the link button sits right under the OMT button.
    MainLayout.setConstraints(FileButton, GbConstraints);
    // setup link button
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    LinkButton = new javax.swing.JButton();
    LinkButton.setActionCommand(AC_LINK);
    MainLayout.setConstraints(LinkButton, GbConstraints);
    SourcePanel.add(LinkButton);
    // setup dummy panel
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 3;
    GbConstraints.weightx = 0.0;
    // The filler panel takes all the vertical weight of the button column, so the buttons stay
    // packed at the top while the editor grows. gridheight is still 1 from the link button.
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    DummyPanel = new javax.swing.JPanel();
    MainLayout.setConstraints(DummyPanel, GbConstraints);
    SourcePanel.add(DummyPanel);
    // return the panel
    return SourcePanel;
    // end of CreateSourcePanel
  }


  /**
   * Creates and setups the border editing pane, puts an instance
   * into the attribute dialog and returns the complete panel
   *
   * @return the border setup panel
   */
  private javax.swing.JPanel CreateBorderPanel() {
    javax.swing.JPanel		BorderPanel;

    java.awt.GridBagLayout		MainLayout;
    java.awt.GridBagConstraints	GbConstraints;

    BorderPanel = new javax.swing.JPanel();
    BorderPanelBorder = new javax.swing.border.TitledBorder("");
    BorderPanel.setBorder(BorderPanelBorder);
    MainLayout = new java.awt.GridBagLayout();
    GbConstraints = new java.awt.GridBagConstraints();
    BorderPanel.setLayout(MainLayout);
    // setup border style editor
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    BorStylePanel = new pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel();
    MainLayout.setConstraints(BorStylePanel, GbConstraints);
    BorderPanel.add(BorStylePanel);
    // return the panel
    return BorderPanel;
    // end of CreateBorderPanel
  }


  /**
   * Instantiates and returns the view editor panel
   *
   * @return the view panel instance
   */
  private javax.swing.JPanel CreateViewPanel() {
    javax.swing.JPanel		ViewPanel;

    java.awt.GridBagLayout		MainLayout;
    java.awt.GridBagConstraints	GbConstraints;

    ViewPanel = new javax.swing.JPanel();
    ViewPanelBorder = new javax.swing.border.TitledBorder("");
    ViewPanel.setBorder(ViewPanelBorder);
    MainLayout = new java.awt.GridBagLayout();
    GbConstraints = new java.awt.GridBagConstraints();
    ViewPanel.setLayout(MainLayout);
    // setup pane
    GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    ViewPanelObj = new pritenix.webomt.client.gui.dialogs.panes.ViewPanel();
    // The aspect ratio controls of the shared view panel are hidden for text.
    ViewPanelObj.SetAspectRatioVisible(false);
    MainLayout.setConstraints(ViewPanelObj, GbConstraints);
    ViewPanel.add(ViewPanelObj);
    // return the panel
    return ViewPanel;
    // end of CreateViewPanel
  }
}
