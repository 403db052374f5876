package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Provides basic functions for editor dialogs: a header, a main panel
 * and a row of OK, Cancel and Help buttons.
 */
public abstract class BasicDialog extends JDialog
                                  implements DialogConstants, ActionListener, LocaleListener
{
    /**
     * Result codes returned by ShowDialog. Any close other than the confirm button reports
     * CANCEL_BUTTON_PRESSED.
     */
    public static final int CONFIRM_BUTTON_PRESSED = 1;
    public static final int CANCEL_BUTTON_PRESSED = 2;

    // Components of the dialog
    private JPanel      MainPanel;
    private JLabel      DescriptionLabel;
    private JSeparator  HeaderSeparator;
    private JButton     ConfirmButton;
    private JButton     CancelButton;
    private JButton     HelpButton;

    // Holds which button has been pressed (returned by ShowDialog)
    private int nPressedButton;

    private static final String LANG_RESOURCE = "language/webomt/BasicDialogBundle";

/**
 * Creates a modal dialog owned by the given frame.
 * 
 * @param ParentFrame javax.swing.JFrame - reference to the parent frame.
 */
public BasicDialog(JFrame ParentFrame)
{
    // The dialog is modal, so ShowDialog's setVisible(true) blocks until the dialog is hidden or
    // disposed. Init runs inside this constructor, before any subclass field initializers run.
    super(ParentFrame, true);
    Init();
    // This must run after Init, because the button texts set here need the buttons created in
    // CreateButtonPanel.
    InitLanguage(Locale.getDefault());
}

/**
 * Creates a modal dialog owned by the given dialog.
 * 
 * @param ParentDialog javax.swing.JDialog - reference to the parent dialog.
 */
public BasicDialog(JDialog ParentDialog)
{
    // Same sequence as the frame constructor: a modal dialog, then Init, then the button texts.
    super(ParentDialog, true);
    Init();
    InitLanguage(Locale.getDefault());
}

/**
 * Implements the ActionListener interface
 * 
 * @param Evt java.awt.event.ActionEvent - reference to the action event object.
 */
public void actionPerformed(ActionEvent Evt)
{
    // Buttons are matched by action command string, not by source. If the confirm and cancel
    // commands are set to the same string, the confirm branch always wins. The help command
    // matches neither branch, so nothing happens here.
    if(Evt.getActionCommand().equals(ConfirmButton.getActionCommand()))// If OK button was pressed
    {
        nPressedButton = CONFIRM_BUTTON_PRESSED;
        // Hiding the dialog ends the blocking call in ShowDialog, which then returns
        // nPressedButton.
        this.setVisible(false);
    }
    else if(Evt.getActionCommand().equals(CancelButton.getActionCommand()))// If Cancel button was pressed
    {
        nPressedButton = CANCEL_BUTTON_PRESSED;
        this.setVisible(false);
    }
}

/**
 * Implements the LocaleListener interface
 * 
 * @param NewLocale java.util.Locale - the new locale.
 */
public void LocaleHasChanged(Locale NewLocale)
{
    // This resets all three button texts from the bundle. Texts set earlier through
    // SetConfirmButtonText and the other setters are overwritten, so subclasses reapply their own
    // texts after calling this.
    if(NewLocale != null)
        InitLanguage(NewLocale);
}

/**
 * Adds an action listener to the help button. By default
 * this button isn't initialized with a callback handler, it
 * has to be provided by the client.
 * 
 * @param ActList java.awt.event.ActionListener
 */
public void AddActionListener(ActionListener ActList)
{
    // This is the only way a handler reaches the help button. actionPerformed in this class
    // ignores its command.
    if(ActList != null)
        HelpButton.addActionListener(ActList);
}

/**
 * Shows this dialog as modal and returns which button has been pressed.
 *
 * @return int - CONFIRM_BUTTON_PRESSED, or CANCEL_BUTTON_PRESSED also
 *               if the dialog was closed otherwise
 */
public int ShowDialog()
{
    // The result is reset to cancel before showing. An Escape, a window close or a bare
    // setVisible(false) then reports cancel, and a result from an earlier showing cannot leak
    // through.
    nPressedButton = CANCEL_BUTTON_PRESSED;
    // This blocks until the dialog is hidden or disposed, because the dialog is modal.
    super.setVisible(true);
    return nPressedButton;
}

/**
 * Changes the visibility of the dialog.
 * 
 * @param bVisible boolean
 */
public void setVisible(boolean bVisible)
{
    super.setVisible(bVisible);
}

/**
 * Returns a reference to the main panel. Whenever other dialogs
 * are derived from this class they just add their additional userinterface to this panel.
 * 
 * @return javax.swing.JPanel - reference to the main panel
 */
public JPanel GetMainPanel()
{
    // MainPanel is created in Init during construction, so this is non-null once any constructor
    // has returned.
    return MainPanel;
}

/**
 * Allows to show a short description in the top of the dialog. If the text is NULL
 * then an empty label will be shown.
 * 
 * @param szDescText java.lang.String - short description of the dialog
 */
public void SetDialogDescription(String szDescText)
{
    if(szDescText != null)
        DescriptionLabel.setText(szDescText);
    else
        DescriptionLabel.setText("");
}

/**
 * Changes the text of the OK button. This can be useful if you want to rename the button according to the action
 * it is carrying out. If 'szText' = null then the button will not be changed.
 * 
 * @param szText java.lang.String - sets the text.
 */
public void SetConfirmButtonText(String szText)
    {
        if(szText != null)
            ConfirmButton.setText(szText);
    }

/**
 * Changes the text of the Cancel button. If 'szText' = null then it will not be changed.
 * 
 * @param szText java.lang.String - sets the text.
 */
public void SetCancelButtonText(String szText)
{
    if(szText != null)
        CancelButton.setText(szText);
}

/**
 * Changes the text of the Help button. If 'szText' = null then it will not be changed.
 * 
 * @param szText java.lang.String - sets the text.
 */
public void SetHelpButtonText(String szText)
{
    if(szText != null)
        HelpButton.setText(szText);
}

/**
 * Allows to enable or disable the OK (= Confirm) button
 * 
 * @param bEnable boolean - enable/disable the button
 */
public void SetConfirmButtonEnabled(boolean bEnable)
{
    ConfirmButton.setEnabled(bEnable);
}

/**
 * Allows to enable or disable the CANCEL button.
 * 
 * @param bEnable boolean - enable/disable the button
 */
public void SetCancelButtonEnabled(boolean bEnable)
{
    CancelButton.setEnabled(bEnable);
}

/**
 * Changes the visibility of the cancel button.
 * 
 * @param bVisible boolean - show/hide the button
 */
public void SetCancelButtonVisible(boolean bVisible)
{
    CancelButton.setVisible(bVisible);
}

/**
 * Allows to enable or disable the HELP button
 * 
 * @param bEnable boolean - enable/disable the button
 */
public void SetHelpButtonEnabled(boolean bEnable)
{
    HelpButton.setEnabled(bEnable);
}

/**
 * Changes the visibility of the help button.
 * 
 * @param bVisible boolean
 */
public void SetHelpButtonVisible(boolean bVisible)
{
    HelpButton.setVisible(bVisible);
}

/**
 * Sets the confirm button action command that will be sent with the action event.
 * 
 * @param szActionCommand java.lang.String - the action command that will be sent with the action event.
 */
public void SetConfirmButtonActionCommand(String szActionCommand)
{
    if(szActionCommand != null)
        ConfirmButton.setActionCommand(szActionCommand);
}

/**
 * Sets the cancel button action command that will be sent with the action event.
 * 
 * @param szActionCommand java.lang.String - the action command that will be sent with the action event.
 */
public void SetCancelButtonActionCommand(String szActionCommand)
{
    if(szActionCommand != null)
        CancelButton.setActionCommand(szActionCommand);
}

/**
 * Sets the help button action command that will be sent with the action event.
 * 
 * @param szActionCommand java.lang.String - the action command that will be sent with the action event.
 */
public void SetHelpButtonActionCommand(String szActionCommand)
{
    if(szActionCommand != null)
        HelpButton.setActionCommand(szActionCommand);
}

/**
 * Changes visibility of the header.
 * 
 * @param bVisible boolean
 */
public void SetHeaderVisible(boolean bVisible)
{
    // Both parts of the header are toggled together. In a GridBagLayout a hidden component takes
    // no space, so the main panel gets the freed height.
    DescriptionLabel.setVisible(bVisible);
    HeaderSeparator.setVisible(bVisible);
}

/**
 * Allows to set the visibility of the confirm button
 * 
 * @param bVisible boolean - true = visible, false invisible
 */
public void SetConfirmButtonVisible(boolean bVisible)
{
    ConfirmButton.setVisible(bVisible);
}

/**
 * This method returns a reference to the 'CONFIRM' button instance.
 * 
 * @return javax.swing.JButton
 */
public JButton GetConfirmButtonInstance()
    {
        return ConfirmButton;
    }

/**
 * This method returns a reference to the cancel button instance.
 * 
 * @return javax.swing.JButton
 */
public JButton GetCancelButtonInstance()
{
    return CancelButton;
}

/**
 * This method returns a reference to the Help button instance.
 * 
 * @return javax.swing.JButton
 */
public JButton GetHelpButtonInstance()
{
    return HelpButton;
}

/**
 * Method that forces derived classes to implement this method.
 * This methods is automatically called by this class and serves as an event callback.
 * 
 * @param MainPanel javax.swing.JPanel - reference to the main panel.
 */
protected abstract void AddComponentsToMainPanel(JPanel MainPanel);

private void Init()
{
    // Set default colours and size for the dialog
    setBackground(new Color(204, 204, 204) );
    // The dialog opens 50 pixels right of and below the owner's top-left corner. A parent at (100,
    // 80) places it at (150, 130).
    setLocation(getParent().getX() + 50, getParent().getY() + 50);
    // This fixed size holds until a subclass calls pack().
    setSize(400,450);
    setResizable(false);

    // Closing through the window frame disposes the dialog without setting a result, so ShowDialog
    // returns CANCEL_BUTTON_PRESSED.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    
    // Pressing escape will dispose this dialog
    ActionListener listener = new ActionListener()
    {
        public void actionPerformed(ActionEvent AEvent)
        {
            // Escape disposes rather than just hiding, which also ends the modal wait. The result
            // stays cancel.
            dispose();
        }
    };

    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
    getRootPane().registerKeyboardAction(listener,
                                         "Esc",
                                         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Setup layout
    CreateLayout();
    
    // Initially we don't show header
    SetHeaderVisible(false);
    
    // This callback runs during the BasicDialog constructor, before the subclass constructor body
    // and field initializers. A subclass field assigned here must not carry an explicit
    // initializer, or that initializer would overwrite it afterwards.
    AddComponentsToMainPanel(MainPanel);
    setLocale(Locale.getDefault());
}

private void InitLanguage(Locale LangLocale)
{
    ResourceBundle TextBundle = null;

    setLocale(LangLocale);

    // Load text bundle
    try
    {
        // When the bundle is missing, TextBundle stays null and is passed on as null to
        // LanguageLoader.GetText, together with the English texts.
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
        // The logger is checked for null, so a missing bundle is only reported when
        // Main.MainLogger is set.
        if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            Main.MainLogger.warn("Missing language file: ", Exc);
    }
    
    // Basic dialog text
    ConfirmButton.setText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
    CancelButton.setText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel"));
    HelpButton.setText(LanguageLoader.GetText(TextBundle, "label.button.help", "Help"));
}

/**
 * Initializes all components for the dialog.
 */
private void CreateLayout()
{
    GridBagLayout           MasterLayout = new GridBagLayout();
    GridBagConstraints      GbConstraints = new GridBagConstraints();

    // Setup master layout
    getContentPane().setLayout( MasterLayout );

    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.insets       = new Insets(0, 0, 0, 0);

    // Initialize header of the dialog (setup messaging)
    GbConstraints.gridy = 0;
    // Rows 0 to 4 hold the label, separator, main panel, separator and buttons.
    GbConstraints.anchor = GridBagConstraints.NORTH;
    GbConstraints.weightx = 1;
    // Extra height is shared by row weight: 1 for the label against 8 for the main panel. With the
    // header visible, 90 extra pixels give 10 to the label and 80 to the panel.
    GbConstraints.weighty = 1;
    
    // The message label
    DescriptionLabel = new JLabel();
    MasterLayout.setConstraints(DescriptionLabel, GbConstraints);
    getContentPane().add(DescriptionLabel);
    
    // The separator in the bottom of the header
    GbConstraints.gridy = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    HeaderSeparator = new JSeparator(JSeparator.HORIZONTAL);
    MasterLayout.setConstraints(HeaderSeparator, GbConstraints);
    getContentPane().add(HeaderSeparator);

    // The main panel of the dialog
    GbConstraints.gridy = 2;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.weightx = 1;
    // Weight 8 makes the main panel take most of any spare height.
    GbConstraints.weighty = 8;
    MainPanel = new JPanel();
    MasterLayout.setConstraints(MainPanel, GbConstraints);
    getContentPane().add(MainPanel);
    
    // The separator above the buttons
    GbConstraints.gridy = 3;
    GbConstraints.anchor = GridBagConstraints.NORTH;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    JSeparator ButtonSeparator = new JSeparator(JSeparator.HORIZONTAL);
    MasterLayout.setConstraints(ButtonSeparator, GbConstraints);
    getContentPane().add(ButtonSeparator);

    // The button panel (below the main panel)
    GbConstraints.gridy = 4;
    GbConstraints.anchor = GridBagConstraints.SOUTH;
    // weightx 1 lets the button panel span the dialog width, while its own buttons keep their
    // preferred widths.
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    JPanel ButtonPanel = CreateButtonPanel();
    MasterLayout.setConstraints(ButtonPanel, GbConstraints);
    getContentPane().add(ButtonPanel);
}

/**
 * Creates and returns the panel with the basic buttons (OK, Cancel, Help).
 *
 * @return javax.swing.JPanel with the buttons.
 */
private JPanel CreateButtonPanel()
{
    GridBagLayout       MasterLayout = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    JPanel              ButtonPanel = new JPanel( MasterLayout );
    
    // Setup for following layout constraints (used by all elements)
    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    // With all weights zero, GridBagLayout centres the button group in the panel.
    GbConstraints.weightx      = 0;
    GbConstraints.weighty      = 0;
    
    GbConstraints.insets = new Insets(3,3,3,3);
    
    // The OK button
    GbConstraints.gridx = 0;
    // The buttons get 12 pixels of margin on the outside edges of the row and 3 on each side
    // between buttons, so neighbours sit 6 pixels apart.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    ConfirmButton = new JButton();
    ConfirmButton.setActionCommand("CONFIRM");
    ConfirmButton.addActionListener(this);
    MasterLayout.setConstraints(ConfirmButton, GbConstraints);
    ButtonPanel.add(ConfirmButton);
    // Enter activates the confirm button and therefore returns CONFIRM_BUTTON_PRESSED.
    getRootPane().setDefaultButton(ConfirmButton);

    // The Cancel button
    GbConstraints.gridx = 1;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    CancelButton = new JButton();
    CancelButton.setActionCommand("CANCEL");
    CancelButton.addActionListener(this);
    MasterLayout.setConstraints(CancelButton, GbConstraints);
    ButtonPanel.add(CancelButton);
    
    // The Help button
    GbConstraints.gridx = 2;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    HelpButton = new JButton();
    // The help button gets no listener here. A handler must be attached through AddActionListener.
    HelpButton.setActionCommand("HELP");
    MasterLayout.setConstraints(HelpButton, GbConstraints);
    ButtonPanel.add(HelpButton);
    
    return ButtonPanel;
}
}
