/*
 * Lets the user tick months as twelve checkboxes, indexed 0 for January to 11 for December, and
 * returns the ticked indices. The mode fixed at construction sets the starting selection and how
 * clicks behave: any combination, a quarter pattern of every third month, or a single month held
 * by a button group. Checkbox clicks and the confirm button both arrive in actionPerformed. That
 * method reshapes the quarter selection and, when validation is on, refuses to confirm with
 * nothing ticked.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;

public class MonthChooser extends BasicDialog {
    /**
     * Mode values passed to the constructors; any value other than 2 or 3 behaves like this one in
     * both InitSelection and actionPerformed.
     */
    public static final int MODE_CHOOSE_ALL_MONTHS = 1;
    
    public static final int MODE_CHOOSE_QUARTER_MONTHS = 2;
    
    public static final int MODE_CHOOSE_YEAR_MONTH = 3;
    
    
    /**
     * Init and InitSelection both dereference MonthBoxes, so the boxes must already exist when the
     * superclass constructor returns. bValidate decides whether confirming with no month ticked is
     * blocked.
     */
    public MonthChooser(JFrame ParentFrame, int nDlgMode, boolean bValidate) {
        super(ParentFrame);
        nDialogMode = nDlgMode;
        this.bValidate = bValidate;
        Init();
        InitSelection();
    } // MonthChooser()
    
    
    
    public MonthChooser(JDialog ParentDialog, int nDlgMode, boolean bValidate) {
        super(ParentDialog);
        nDialogMode = nDlgMode;
        this.bValidate = bValidate;
        Init();
        InitSelection();
    } // MonthChooser()
    
    
    
    /////////////////////////////////////
    //     I n t e r f a c e
    /////////////////////////////////////
    
    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) InitLanguage(NewLocale);
    } // LocaleHasChanged(Locale)
    
    
    
    // I A c t i o n L i s t e n e r   I n t e r f a c e
    public void actionPerformed(ActionEvent Evt) {
        JCheckBox   SelectedBox;
        boolean     bSelected;
        
        // In quarter mode a newly ticked box becomes the anchor of a fresh pattern. For example,
        // ticking May (index 4) leaves February, May, August and November ticked, while unticking
        // a box changes nothing else. Single-month mode needs no code here because the button
        // group unticks the previous box.
        if (Evt.getSource() instanceof JCheckBox) {
            // checkbox
            switch (nDialogMode) {
                case MODE_CHOOSE_QUARTER_MONTHS:
                    // select for quarters
                    SelectedBox = (JCheckBox)Evt.getSource();
                    if (SelectedBox.isSelected()) {
                        // box has been selected
                        for (int nBox=0; nBox<=11; nBox++) {
                            if (MonthBoxes[nBox].equals(SelectedBox)) {
                                SelectQuarters(nBox);
                                return;
                            }
                        }
                    }
                    break;

                case MODE_CHOOSE_YEAR_MONTH:
                    // only one month can be selected
                    break;

                case MODE_CHOOSE_ALL_MONTHS:
            default:
                // any combination allowed
            }
        } else if (Evt.getSource().equals(GetConfirmButtonInstance())) {
            // confirm button
            bSelected = false;
            // Only checks whether any box is ticked; the indices themselves are read through
            // GetMonths.
            for (int nBox=0; nBox<=11; nBox++) {
                if (MonthBoxes[nBox].isSelected()) {
                    bSelected = true;
                    break;
                }
            }
            // With validation on and nothing ticked, the warning is shown and the event is not
            // passed to BasicDialog, so the base class confirm handling does not run.
            if (bValidate && !bSelected) {
                JOptionPane.showMessageDialog(
                    this,
                    szWarningMessage,
                    StandardTexts.GetText(StandardTexts.WARNING),
                    JOptionPane.WARNING_MESSAGE
                );
            } else {
                super.actionPerformed(Evt);
            }
        } else {
            super.actionPerformed(Evt);
        }
    } // actionPerformed()
    
    
    
    /**
     * A null text leaves the label unchanged; a colon is appended when missing, so "Run in"
     * becomes "Run in:".
     */
    public void SetPurposeLabelText(String szText) {
        if (szText != null) {
            if (!szText.endsWith(":")) szText += ":";
            PurposeLabel.setText(szText);
        }
    } // SetPurposeLabelText()
    
    
    
    /**
     * Collects ticked indices in ascending order, so January and March give {0, 2}. With nothing
     * ticked the array is empty, not null.
     */
    public int[] GetMonths() {
        ArrayList   SelectedMonths;
        int[]       anMonthIdxs;
        
        SelectedMonths = new ArrayList();
        for (int nBox=0; nBox<MonthBoxes.length; nBox++) {
            if (MonthBoxes[nBox].isSelected()) {
                SelectedMonths.add(new Integer(nBox));
            }
        }
        anMonthIdxs = new int[SelectedMonths.size()];
        for (int nMonth=0; nMonth<SelectedMonths.size(); nMonth++) {
            anMonthIdxs[nMonth] = ((Integer)SelectedMonths.get(nMonth)).intValue();
        }
        return anMonthIdxs;
    } // GetMonths()
    
    
    
    /**
     * A null array leaves the current selection as it is; otherwise SelectAll(false) runs first
     * and any index outside 0 to 11 is skipped by catching the bounds exception. In single-month
     * mode the button group keeps one box ticked, so the last valid index wins.
     */
    public void SetMonths(int[] anMonthIdxs) {
        if (anMonthIdxs != null) {
            SelectAll(false);
            for (int nMonth=0; nMonth<anMonthIdxs.length; nMonth++) {
                try {
                    MonthBoxes[anMonthIdxs[nMonth]].setSelected(true);
                } catch (ArrayIndexOutOfBoundsException Exc) {
                    // ignore
                }
            }
        }
    } // SetMonths()
    
    
    
    /////////////////////////////////////
    //     P r o t e c t e d
    /////////////////////////////////////
    
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout       MainLayout;
        GridBagConstraints  GbConstraints;
        JPanel              YearPanel;
        
        MainLayout     = new GridBagLayout();
        GbConstraints  = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);
        
        // Row 0 holds the purpose label with its own margin, and row 1 holds the two-column month
        // grid with no margin.
        GbConstraints.fill       = GridBagConstraints.BOTH;
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 9;
        GbConstraints.insets.right  = 12;
        // InitLanguage does not replace this text; only SetPurposeLabelText changes it.
        PurposeLabel = new JLabel("Select Month(s):");
        MainLayout.setConstraints(PurposeLabel, GbConstraints);
        MainPanel.add(PurposeLabel);
        
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        YearPanel = GetMonthsPanel();
        MainLayout.setConstraints(YearPanel, GbConstraints);
        MainPanel.add(YearPanel);
    } // AddComponentsToMainPanel()
    
    
    
    /////////////////////////////////////
    //     P r i v a t e
    /////////////////////////////////////
    
    private void Init() {
        SetHeaderVisible(false);
        SetHelpButtonVisible(false);
        setResizable(false);
        setSize(400, 320);
        InitLanguage(Locale.getDefault());
    } // Init()
    
    
    
    private void InitSelection() {
        ButtonGroup YearGroup;
        
        // Quarter mode starts with January, April, July and October ticked. Single-month mode puts
        // all boxes in one ButtonGroup and ticks January. Any other mode ticks all twelve.
        switch (nDialogMode) {
            case MODE_CHOOSE_QUARTER_MONTHS:
                SelectQuarters(0);
                break;
                
            case MODE_CHOOSE_YEAR_MONTH:
                // The ButtonGroup makes the checkboxes mutually exclusive, so ticking one unticks
                // the one ticked before.
                YearGroup = new ButtonGroup();
                for (int nBox=0; nBox<MonthBoxes.length; nBox++) {
                    YearGroup.add(MonthBoxes[nBox]);
                }
                MonthBoxes[0].setSelected(true);
                break;
                
            case MODE_CHOOSE_ALL_MONTHS:
            default:
                SelectAll(true);
        }
    } // InitSelection()
    
    
    
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle;
        
        // If the bundle is missing, TextBundle stays null and is still handed to
        // LanguageLoader.GetText with the English fallback for each key.
        TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) Logger.warn("Missing language file: ", Exc);
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.month_chooser", "Select Months"));
        // Index n of MonthBoxes is month n+1 of the year, the same zero-based index GetMonths and
        // SetMonths use.
        MonthBoxes[0].setText(
                LanguageLoader.GetText(TextBundle, "label.check.january", "January")
        );
        MonthBoxes[1].setText(
                LanguageLoader.GetText(TextBundle, "label.check.february", "February")
        );
        MonthBoxes[2].setText(
                LanguageLoader.GetText(TextBundle, "label.check.march", "March")
        );
        MonthBoxes[3].setText(
                LanguageLoader.GetText(TextBundle, "label.check.april", "April")
        );
        MonthBoxes[4].setText(
                LanguageLoader.GetText(TextBundle, "label.check.may", "May")
        );
        MonthBoxes[5].setText(
                LanguageLoader.GetText(TextBundle, "label.check.june", "June")
        );
        MonthBoxes[6].setText(
                LanguageLoader.GetText(TextBundle, "label.check.july", "July")
        );
        MonthBoxes[7].setText(
                LanguageLoader.GetText(TextBundle, "label.check.august", "August")
        );
        MonthBoxes[8].setText(
                LanguageLoader.GetText(TextBundle, "label.check.september", "September")
        );
        MonthBoxes[9].setText(
                LanguageLoader.GetText(TextBundle, "label.check.october", "October")
        );
        MonthBoxes[10].setText(
                LanguageLoader.GetText(TextBundle, "label.check.november", "November")
        );
        MonthBoxes[11].setText(
                LanguageLoader.GetText(TextBundle, "label.check.december", "December")
        );
        szWarningMessage = LanguageLoader.GetText(
                TextBundle,
                "message.warning.no_month",
                "Ensure one or more months are checked."
        );
    } // InitLanguage()
    
    
    
    private JPanel GetMonthsPanel() {
        JPanel              YearPanel;
        GridBagLayout       MainLayout;
        GridBagConstraints  GbConstraints;
        
        YearPanel = new JPanel();
        MainLayout     = new GridBagLayout();
        GbConstraints  = new GridBagConstraints();
        YearPanel.setLayout(MainLayout);

        // The left column holds indices 0 to 5. Its right inset of 24 plus the left inset of 24 in
        // the other column puts 48 pixels between the columns.
        GbConstraints.fill       = GridBagConstraints.BOTH;
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top    = 3;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right  = 24;
        MonthBoxes = new JCheckBox[12];
        for (int nMonth=0; nMonth<6; nMonth++) {
            // gridy grows by the loop index, giving rows 0, 1, 3, 6, 10 and 15. The rows in
            // between hold no components, so the boxes still stack January to June in order.
            GbConstraints.gridy += nMonth;
            MonthBoxes[nMonth] = new JCheckBox();
            // Each box reports clicks to this dialog's actionPerformed, which drives the quarter
            // pattern.
            MonthBoxes[nMonth].addActionListener(this);
            MainLayout.setConstraints(MonthBoxes[nMonth], GbConstraints);
            YearPanel.add(MonthBoxes[nMonth]);
        }
        
        // The right column restarts at row 0 with mirrored insets and repeats the same row
        // sequence for indices 6 to 11, so July sits beside January.
        GbConstraints.gridx      = 1;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top    = 3;
        GbConstraints.insets.left   = 24;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right  = 12;
        for (int nMonth=6; nMonth<=11; nMonth++) {
            GbConstraints.gridy += nMonth - 6;
            MonthBoxes[nMonth] = new JCheckBox();
            MonthBoxes[nMonth].addActionListener(this);
            MainLayout.setConstraints(MonthBoxes[nMonth], GbConstraints);
            YearPanel.add(MonthBoxes[nMonth]);
        }
        return YearPanel;
    } // GetMonthsPanel()
    
    
    
    /**
     * setSelected raises no action events, so ticking or unticking here never re-enters
     * actionPerformed.
     */
    private void SelectAll(boolean bSelect) {
        for (int nBox=0; nBox<MonthBoxes.length; nBox++) {
            MonthBoxes[nBox].setSelected(bSelect);
        }
    } // SelectAll()
    
    
    
    /**
     * Walks down and then up from the start index in steps of 3, so every index with the same
     * remainder mod 3 is ticked. For example, start 7 ticks 7, 4, 1 and then 7, 10, giving {1, 4,
     * 7, 10}. An index outside 0 to 11 leaves the selection untouched.
     */
    private void SelectQuarters(int nStartMonth) {
        if (nStartMonth >= 0 && nStartMonth <= 11) {
            SelectAll(false);
            for (int nMonth=nStartMonth; nMonth>=0; nMonth-=3) {
                MonthBoxes[nMonth].setSelected(true);
            }
            for (int nMonth=nStartMonth; nMonth<=11; nMonth+=3) {
                MonthBoxes[nMonth].setSelected(true);
            }
        }
    } // SelectQuarters()
    
    
    
    private int         nDialogMode;
    private boolean     bValidate;
    private JCheckBox[] MonthBoxes;
    private JLabel      PurposeLabel;
    private String      szWarningMessage;
    
    private Log Logger = LogFactory.getLog("omt");
    
    private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/MonthChooserBundle";

} // class MonthChooser
