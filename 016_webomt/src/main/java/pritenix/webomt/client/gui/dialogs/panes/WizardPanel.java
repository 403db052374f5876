/*
 * Builds a wizard frame as a panel: an exchangeable content area on top, a separator, and a row of
 * Home, Back, Next, Finish, Cancel and Help buttons. A Stop button and a progress field are also
 * created and kept in fields. Init creates a placeholder content panel, lays everything out, and
 * then labels the buttons for the default locale; LocaleHasChanged relabels them later. Through
 * the StdReportWizard methods, a controller swaps the content with SetMainPanel, registers one
 * ActionListener for every button, and enables, disables or reaches the buttons directly. The
 * listener tells the buttons apart by their WIZARD_* action commands. Titles are not stored here
 * but forwarded as status events.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusField;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.StdReportWizard;
import pritenix.webomt.client.gui.dialogs.WizardDialog;

/**
 * Controllers work against StdReportWizard, and GetWizardPanel hands out this panel itself as the
 * component to embed.
 */
public class WizardPanel extends JPanel implements LocaleListener, StdReportWizard
{
    /**
     * Placeholder created in Init and later replaced by SetMainPanel, which gives the replacement
     * the same grid constraints.
     */
    private JPanel          MainPanel           ;           // Panel of user interface
    private JButton         ButtonHome          ;           // Home
    private JButton         ButtonBack          ;           // Back
    private JButton         ButtonNext          ;           // Next
    private JButton         ButtonFinish        ;           // Finish
    private JButton         ButtonCancel        ;           // Cancel
    private JButton         ButtonHelp          ;           // Help
    /**
     * Created in CreateProgressPanel rather than in CreateButtonPanel's own blocks, and it starts
     * disabled.
     */
    private JButton         ButtonStop          ;           // Stop button
    /**
     * Assigned in CreateProgressPanel, where its preferred and minimum sizes are also set.
     */
    private ProgressField   ProgressF           ;           // Progress field

    /**
     * Base name passed to ResourceBundle.getBundle for the button labels.
     */
    private static final String LANG_RESOURCE = "language/webomt/BasicDialogBundle"     ;

    public WizardPanel()
    {
        // Init runs before any interface method can be called, so every button field is non-null
        // after construction.
        Init();
    }

// LocaleListener implementation
    @Override
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, and the current button texts stay.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

// StdReportWizard interface
    @Override
    public JPanel GetWizardPanel()
    {
        // The panel is its own wizard component, so callers add this very object to their dialog.
        return this;
    }

    @Override
    public void AddActionListener(ActionListener ActList)
    {
        // A null listener is skipped. Each call registers the listener on all seven buttons,
        // including Stop, and Swing keeps duplicates, so calling twice with the same listener
        // delivers every click twice.
        if (ActList != null)
        {
            ButtonHome  .addActionListener(ActList);
            ButtonBack  .addActionListener(ActList);
            ButtonCancel.addActionListener(ActList);
            ButtonFinish.addActionListener(ActList);
            ButtonHelp  .addActionListener(ActList);
            ButtonNext  .addActionListener(ActList);
            ButtonStop  .addActionListener(ActList);
        }
    }

    @Override
    public void SetMainPanel(JPanel NewMainPanel)
    {
        if (NewMainPanel != null)
        {
            // The swap only happens while the layout is the GridBagLayout installed by
            // CreateLayout; with any other layout the call does nothing.
            LayoutManager LayoutM = getLayout();
            if (LayoutM instanceof GridBagLayout)
            {
                GridBagLayout MasterLayout = (GridBagLayout)LayoutM;
                // getConstraints returns a copy of the old content panel's constraints (row 1,
                // weight 1.0 both ways, fill BOTH, insets 6/12/12/12), and the new panel takes
                // them over unchanged.
                GridBagConstraints GbConstraints = MasterLayout.getConstraints(MainPanel);

                // Removal needs the old reference, so it must come before the field is
                // overwritten.
                remove(MainPanel);
                MainPanel = NewMainPanel;
                MasterLayout.setConstraints(MainPanel, GbConstraints);
                add(MainPanel);
                // validate lays out the new child right away. The parent is validated and
                // repainted as well, because the new panel's preferred size can change the size
                // this panel asks for.
                validate();
                repaint();
                if (getParent() != null)
                {
                    getParent().validate();
                    getParent().repaint();
                }
            }
        }
    }

    @Override
    public void SetHomeButtonEnabled(boolean bEnable)
    {
        ButtonHome.setEnabled(bEnable);
    }

    @Override
    public void SetBackButtonEnabled(boolean bEnable)
    {
        ButtonBack.setEnabled(bEnable);
    }

    @Override
    public void SetNextButtonEnabled(boolean bEnable)
    {
        ButtonNext.setEnabled(bEnable);
    }

    @Override
    public void SetStopButtonEnabled(boolean bEnable)
    {
        ButtonStop.setEnabled(bEnable);
    }

    @Override
    public void SetFinishButtonEnabled(boolean bEnable)
    {
        ButtonFinish.setEnabled(bEnable);
    }

    @Override
    public void SetHelpButtonEnabled(boolean bEnable)
    {
        ButtonHelp.setEnabled(bEnable);
    }

    @Override
    public void SetCancelButtonEnabled(boolean bEnable)
    {
        ButtonCancel.setEnabled(bEnable);
    }

    @Override
    public void SetHelpButtonVisible(boolean bVisible)
    {
        // A hidden Help button drops out of the button row's GridBagLayout, while the other
        // buttons keep their grid cells.
        ButtonHelp.setVisible(bVisible);
    }

    @Override
    public JButton GetNextButtonInstance()
    {
        // The Get*Instance methods return the live buttons, so callers can change texts, icons or
        // listeners beyond what the Set methods cover.
        return ButtonNext;
    }

    @Override
    public JButton GetBackButtonInstance()
    {
        return ButtonBack;
    }

    @Override
    public JButton GetFinishButtonInstance()
    {
        return ButtonFinish;
    }

    @Override
    public JButton GetHomeButtonInstance()
    {
        return ButtonHome;
    }

    @Override
    public JButton GetStopButtonInstance()
    {
        return ButtonStop;
    }

    @Override
    public JButton GetHelpButtonInstance()
    {
        return ButtonHelp;
    }

    @Override
    public JButton GetCancelButtonInstance()
    {
        return ButtonCancel;
    }

    @Override
    public void SetTitle(String szTitle)
    {
        // The title is not kept in this panel. It is wrapped in a StatusEvent with this panel as
        // its source and passed to the listener that StatusInfoLabel.GetListener returns.
        StatusEvent InfoEvt = new StatusEvent(this, szTitle);
        StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
    }

// ----------------------------------------------------------
// Internal functions of wizard panel

    public static void main(String[] aszArgs)
    {
        // Test entry point. A failure to set the system look and feel is ignored, which leaves
        // Swing's default look and feel in place.
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {
        }

        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The test drives a WizardDialog rather than this panel directly, giving it a blue content
        // panel and hiding the Help button.
        WizardDialog TestDialog = new WizardDialog(TestFrame);
        JPanel TextPanel = new JPanel();
        TextPanel.setBackground(Color.BLUE);
        TextPanel.setSize(700, 700);
        TestDialog.SetMainPanel(TextPanel);
        TestDialog.SetHelpButtonVisible(false);

        TestDialog.setVisible(true);
    }

    private void Init()
    {
        // MainPanel must exist before CreateLayout, which adds it and assigns its constraints.
        // CreateLayout in turn must run before InitLanguage, which sets texts on the buttons
        // created there.
        MainPanel = new JPanel();
        CreateLayout();
        InitLanguage(Locale.getDefault());
    }


    private void InitLanguage(Locale LangLocale)
    {
        // The panel's own locale is set to the one the labels are loaded for.
        setLocale(LangLocale);
        // TextBundle stays null when the bundle is missing. Each label is still set, with
        // LanguageLoader.GetText given that null bundle and an English default text.
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // Warnings go to the application-wide Main.MainLogger rather than to a logger of this
            // class.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

// Set currect texts for GUI components.
        ButtonHome  .setText(LanguageLoader.GetText(TextBundle, "label.button.home"  , "Home"  )) ;
        ButtonBack  .setText(LanguageLoader.GetText(TextBundle, "label.button.back"  , "Back"  )) ;
        ButtonNext  .setText(LanguageLoader.GetText(TextBundle, "label.button.next"  , "Next"  )) ;
        // The Stop button takes the bundle's cancel label. The Cancel button below gets its text
        // from StandardTexts.CLOSE, looked up without the bundle or LangLocale used here.
        ButtonStop  .setText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel")) ;
        ButtonFinish.setText(LanguageLoader.GetText(TextBundle, "label.button.finish", "Finish")) ;
        ButtonCancel.setText(StandardTexts.GetText (StandardTexts.CLOSE                                         )) ;
        ButtonHelp  .setText(LanguageLoader.GetText(TextBundle, "label.button.help"  , "Help"  )) ;
    }


    private void CreateLayout()
    {
        GridBagLayout           MasterLayout            = new GridBagLayout()           ;       // Master layout
        GridBagConstraints      GbConstraints           = new GridBagConstraints()      ;       // Constraints for contents

        // The layout has three rows in one column: content in row 1, separator in row 2, buttons
        // in row 3. No component uses row 0, so GridBagLayout gives it no height.
        setLayout(MasterLayout);

// Main panel
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 1                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        // Only the content panel has vertical weight, so all extra height goes to it. Fill BOTH
        // stretches the content over its whole cell, minus the 6/12/12/12 insets.
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 1.0                        ;
        GbConstraints.insets.top    = 6                          ;
        GbConstraints.insets.left   = 12                         ;
        GbConstraints.insets.bottom = 12                         ;
        GbConstraints.insets.right  = 12                         ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.BOTH    ;
        MasterLayout.setConstraints(MainPanel, GbConstraints)    ;
        add(MainPanel)                                           ;

// Line
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 2                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 12                         ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 12                         ;
        GbConstraints.anchor        = GridBagConstraints.SOUTH   ;
        // The separator fills the width between its 12-pixel side insets, lining up with the
        // content and buttons, and keeps its own thin height.
        GbConstraints.fill          = GridBagConstraints.HORIZONTAL    ;

        JSeparator ButtonSeparator = new JSeparator(JSeparator.HORIZONTAL);
        MasterLayout.setConstraints(ButtonSeparator, GbConstraints);
        add(ButtonSeparator);

// Button panel
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 3                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        // weightx 1.0 with fill BOTH stretches the button row across the full width, so the Home
        // button inside can sit at the far left.
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 12                         ;
        GbConstraints.insets.left   = 12                         ;
        GbConstraints.insets.bottom = 12                         ;
        GbConstraints.insets.right  = 12                         ;
        GbConstraints.anchor        = GridBagConstraints.SOUTH   ;
        GbConstraints.fill          = GridBagConstraints.BOTH    ;

        JPanel ButtonPanel = CreateButtonPanel();
        MasterLayout.setConstraints(ButtonPanel, GbConstraints);
        add(ButtonPanel);
    }


    private JPanel CreateButtonPanel()
    {
        GridBagLayout           MasterLayout            = new GridBagLayout()           ;       // Master layout
        GridBagConstraints      GbConstraints           = new GridBagConstraints()      ;       // Constraints for contents
        // The buttons go into their own panel with a separate GridBagLayout, so their columns do
        // not interact with the outer layout's single column.
        JPanel                  ButtonPanel             = new JPanel(MasterLayout)      ;       // Result button panel

// Home button
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        // Home is the only weighted cell in this row, so it absorbs all spare width. With anchor
        // WEST, Home stays at the left edge while the other buttons are pushed together on the
        // right.
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.WEST    ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonHome = new JButton()                               ;
        // One listener serves all buttons, so this string is what identifies the button in each
        // ActionEvent.
        ButtonHome.setActionCommand("WIZARD_HOME")               ;
        MasterLayout.setConstraints(ButtonHome, GbConstraints)   ;
        ButtonPanel.add(ButtonHome)                              ;

// Progress panel with stop button (created, but not added to the button panel)
        GbConstraints.gridx         = 1                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.WEST    ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;

        // Called for its side effects: it creates ProgressF and ButtonStop, which
        // AddActionListener, SetStopButtonEnabled and GetStopButtonInstance use. Without this
        // call, those fields would stay null.
        CreateProgressPanel();

// Back button
        GbConstraints.gridx         = 1                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonBack = new JButton()                               ;
        ButtonBack.setActionCommand("WIZARD_BACK")               ;
        MasterLayout.setConstraints(ButtonBack, GbConstraints)   ;
        ButtonPanel.add(ButtonBack)                              ;

// Next button
        GbConstraints.gridx         = 2                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        // Next has a right inset of 3 and Finish a left inset of 3, giving 6 pixels between them.
        // Finish and Cancel, and Cancel and Help, are spaced the same way, while Back and Next
        // touch with no gap.
        GbConstraints.insets.right  = 3                          ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonNext = new JButton()                               ;
        ButtonNext.setActionCommand("WIZARD_NEXT")               ;
        MasterLayout.setConstraints(ButtonNext, GbConstraints)   ;
        ButtonPanel.add(ButtonNext)                              ;

// Finish button
        GbConstraints.gridx         = 3                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 3                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 3                          ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonFinish = new JButton()                             ;
        ButtonFinish.setActionCommand("WIZARD_FINISH")           ;
        MasterLayout.setConstraints(ButtonFinish, GbConstraints) ;
        ButtonPanel.add(ButtonFinish)                            ;

// Cancel button
        GbConstraints.gridx         = 4                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 3                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 3                          ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonCancel = new JButton()                             ;
        ButtonCancel.setActionCommand("WIZARD_CANCEL")           ;
        MasterLayout.setConstraints(ButtonCancel, GbConstraints);
        ButtonPanel.add(ButtonCancel)                            ;

// Help button
        GbConstraints.gridx         = 5                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 3                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.CENTER  ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonHelp = new JButton()                               ;
        ButtonHelp.setActionCommand("WIZARD_HELP")               ;
        MasterLayout.setConstraints(ButtonHelp, GbConstraints)   ;
        ButtonPanel.add(ButtonHelp)                              ;

// Return panel
        return ButtonPanel;
    }


    private JPanel CreateProgressPanel()
    {
        GridBagLayout           MasterLayout            = new GridBagLayout()           ;       // Master layout
        GridBagConstraints      GbConstraints           = new GridBagConstraints()      ;       // Constraints for contents
        // This panel has its own GridBagLayout: the progress field in column 0 carries weight 1.0
        // and takes the spare width, and the Stop button sits at its preferred size to its right.
        JPanel                  ButtonPanel             = new JPanel(MasterLayout)      ;       // Result button panel

// Progress field with extension as status field
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.WEST    ;
        GbConstraints.fill          = GridBagConstraints.BOTH    ;
        ProgressF = new ProgressField();
        // ProgressF is wrapped in a StatusField, and the wrapper, not ProgressF itself, is the
        // component placed in the panel.
        StatusField NewField = new StatusField(ProgressF);
        MasterLayout.setConstraints(NewField, GbConstraints);
        ButtonPanel.add(NewField);

// Stop button
        GbConstraints.gridx         = 1                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;
        GbConstraints.anchor        = GridBagConstraints.WEST    ;
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        ButtonStop = new JButton()                               ;
        ButtonStop.setActionCommand("WIZARD_STOP")               ;
        // Starts disabled, and stays so until a caller enables it through SetStopButtonEnabled or
        // through the instance from GetStopButtonInstance.
        ButtonStop.setEnabled(false)                             ;
        MasterLayout.setConstraints(ButtonStop, GbConstraints)   ;
        ButtonPanel.add(ButtonStop)                              ;

// Limit minimum and preferred size of progress field
        ProgressF.setPreferredSize(new Dimension(200, 10))       ;
        ProgressF.setMinimumSize  (new Dimension( 50, 10))       ;

// Return panel
        return ButtonPanel;
    }
}
