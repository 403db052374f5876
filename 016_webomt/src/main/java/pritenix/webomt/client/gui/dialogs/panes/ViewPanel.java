/*
 * Builds a small option pane with two radio buttons, one for printing only on one page of a report
 * and one for the following pages, plus a line-break check box and a keep-aspect-ratio check box.
 * The constructor first lays out the controls and then labels them from a resource bundle for the
 * default locale. A later LocaleHasChanged call relabels the same controls for another locale.
 * Callers read and set each option through the Is/Set methods, and can hide or disable controls a
 * dialog does not need. The pane keeps no state of its own beyond the Swing controls.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;

/**
 * Implements LocaleListener so a language switch can relabel the existing controls in place
 * without rebuilding the layout.
 */
public class ViewPanel extends JPanel implements LocaleListener
{
    private JRadioButton     FirstPageRadio       ;                                             // Print report at first page only
    private JRadioButton     FollowingPagesRadio  ;                                             // Print report at following pages
    private JCheckBox        LineBreakCheck       ;                                             // Line break option
    private JCheckBox        AspectRatioCheck     ;                                             // Keep aspect ratio option

    /**
     * Base name passed to ResourceBundle.getBundle; the standard lookup appends locale suffixes to
     * it to find the language-specific variants.
     */
    private static final String LANG_RESOURCE = "language/webomt/ViewPanelBundle";

    public ViewPanel()
    {
        // Init builds every control before any setter can be called, so all four fields are
        // non-null once the constructor returns.
        Init();
    }

// LocaleListener implementation
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, and the current texts stay as they are.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

// ----------------------------------------------------------
// Public functions of view panel

    public void         SetFollowingPages(
                            boolean                 bFollowingPages     // New state flag
                            )
    {
        // Both radios share one ButtonGroup, so selecting one clears the other. A false argument
        // selects the first-page radio rather than deselecting anything, which keeps exactly one
        // of the two selected.
        if (bFollowingPages)
            FollowingPagesRadio.setSelected(true) ;
        else
            FirstPageRadio     .setSelected(true) ;
    }


    public boolean      IsFollowingPages()
    {
        // Only the following-pages radio is asked. False therefore means the first-page radio is
        // the selected one, because the code only ever selects and starts with one radio selected.
        return FollowingPagesRadio.isSelected();
    }


    public void         SetFollowingPagesVisible(
                            boolean                 bVisible            // New visibility state
                            )
    {
        // Both radios are hidden or shown together. GridBagLayout leaves invisible components out
        // of the layout, so hidden radios free the space of their rows.
        FirstPageRadio     .setVisible(bVisible);
        FollowingPagesRadio.setVisible(bVisible);
    }


    public boolean      IsLineBreak()
    {
        return LineBreakCheck.isSelected();
    }


    public void         SetLineBreak(
                            boolean                 bLineBreak          // New state
                            )
    {
        LineBreakCheck.setSelected(bLineBreak) ;
    }


    public void         SetLineBreakVisible(
                            boolean                 bLineBreakVisible   // New visibility state
                            )
    {
        // A hidden check box drops out of the GridBagLayout, while the other controls keep their
        // grid cells.
        LineBreakCheck.setVisible(bLineBreakVisible) ;
    }


    public boolean      IsAspectRatio()
    {
        return AspectRatioCheck.isSelected();
    }


    public void         SetAspectRatio(
                            boolean                 bAspectRatio        // New state
                            )
    {
        AspectRatioCheck.setSelected(bAspectRatio) ;
    }


    public void         SetAspectRatioVisible(
                            boolean                 bAspectRatioVisible // new state
                            )
    {
        AspectRatioCheck.setVisible(bAspectRatioVisible) ;
    }


    public void         SetFollowingPagesEnabled(
                            boolean                 bEnabled            // New enable state
                            )
    {
        // Disabling keeps the current choice visible but stops the user from changing it.
        // IsFollowingPages still reports the selection.
        FirstPageRadio     .setEnabled(bEnabled) ;
        FollowingPagesRadio.setEnabled(bEnabled) ;
    }


// ----------------------------------------------------------
// Internal functions

    private void Init()
    {
        // Order matters: InitLanguage sets texts on the controls that CreateLayout constructs, and
        // would reach null fields if it ran first.
        CreateLayout();
        InitLanguage(Locale.getDefault());
    }

    private void InitLanguage(Locale LangLocale)
    {
        // setLocale records the language on the panel itself, so code asking this component for
        // its locale gets the one the texts were loaded for.
        setLocale(LangLocale);
        // TextBundle stays null when the bundle cannot be found. The labels are still set below,
        // with LanguageLoader.GetText given that null bundle along with an English default text
        // for each key.
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // Logger is a static field declared at the end of the class. Static initialization has
            // run before any instance exists, so it is already assigned here.
            if (Logger != null && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

// Set currect texts for GUI components.
        AspectRatioCheck  .setText(LanguageLoader.GetText(TextBundle, "label.check.aspectratio"   , "Keep aspect ratio"            )) ;
        FirstPageRadio    .setText(LanguageLoader.GetText(TextBundle, "label.check.firstpage"      , "only at one page of report"   )) ;
        FollowingPagesRadio.setText(LanguageLoader.GetText(TextBundle, "label.check.followingpages", "on the following pages of report" )) ;
        LineBreakCheck    .setText(LanguageLoader.GetText(TextBundle, "label.check.linebreak"     , "Line break"                  )) ;
    }


    private void CreateLayout()
    {
        // One GridBagConstraints object is reused for all five components. setConstraints stores a
        // clone, including its own copy of the insets, so changing fields for the next component
        // does not alter the ones already placed.
        GridBagLayout           MainLayout              = new GridBagLayout()           ;       // Main Layout
        GridBagConstraints      GbConstraints           ;                                       // GridBag contraints
        ButtonGroup             PageNotationGroup       ;                                       // Radio button group for page notation

        setLayout(MainLayout);

        GbConstraints = new GridBagConstraints();
        // No later block changes fill or anchor, so every control sits left-aligned at its
        // preferred size.
        GbConstraints.fill          = GridBagConstraints.NONE    ;
        GbConstraints.anchor        = GridBagConstraints.WEST    ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;

// Radio button "At first pages"
        PageNotationGroup = new ButtonGroup();

        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        // The bottom inset of 3 here plus the top inset of 3 on the next radio gives a 6-pixel
        // gap, the same as the bottom inset of 6 used under the later rows.
        GbConstraints.insets.bottom = 3                          ;
        GbConstraints.insets.right  = 0                          ;

        FirstPageRadio = new JRadioButton();
        PageNotationGroup.add(FirstPageRadio);
        // Starting with the first-page radio selected guarantees the group always has a selected
        // button, which IsFollowingPages relies on.
        FirstPageRadio.setSelected(true)                         ;
        MainLayout.setConstraints(FirstPageRadio, GbConstraints) ;
        add(FirstPageRadio)                                      ;

// Radio button "on the following pages"
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 1                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 3                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 6                          ;
        GbConstraints.insets.right  = 0                          ;

        FollowingPagesRadio = new JRadioButton();
        PageNotationGroup.add(FollowingPagesRadio);

        MainLayout.setConstraints(FollowingPagesRadio, GbConstraints) ;
        add(FollowingPagesRadio)                                 ;

// Line break check button
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 2                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 6                          ;
        GbConstraints.insets.right  = 0                          ;

        LineBreakCheck = new JCheckBox()                         ;
        MainLayout.setConstraints(LineBreakCheck, GbConstraints) ;
        add(LineBreakCheck)                                      ;

// Aspect ratio check button
        GbConstraints.gridx         = 0                          ;
        GbConstraints.gridy         = 3                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 1                          ;
        GbConstraints.weightx       = 0.0                        ;
        GbConstraints.weighty       = 0.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 6                          ;
        GbConstraints.insets.right  = 0                          ;

        AspectRatioCheck = new JCheckBox()                       ;
        MainLayout.setConstraints(AspectRatioCheck, GbConstraints) ;
        add(AspectRatioCheck)                                    ;

// Dummy panel for general help
        GbConstraints.gridx         = 1                          ;
        GbConstraints.gridy         = 0                          ;
        GbConstraints.gridwidth     = 1                          ;
        GbConstraints.gridheight    = 4                          ;
        GbConstraints.weightx       = 1.0                        ;
        GbConstraints.weighty       = 1.0                        ;
        GbConstraints.insets.top    = 0                          ;
        GbConstraints.insets.left   = 0                          ;
        GbConstraints.insets.bottom = 0                          ;
        GbConstraints.insets.right  = 0                          ;

        JPanel HelpPanel = new JPanel();
        MainLayout.setConstraints(HelpPanel, GbConstraints) ;
        add(HelpPanel);
    }

    /**
     * Logs under the shared "omt" category name rather than under this class's name.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
