/*
 * A Swing panel of eight check boxes that edits which alarm columns an AlarmElement shows. The
 * constructor builds a one-column GridBagLayout and then sets localized texts from a resource
 * bundle for the JVM default locale. SetSettings copies the element's flags into the boxes, and
 * SaveSettings writes the box states back. A caller opens the panel with SetSettings and commits
 * with SaveSettings. Between those calls the boxes hold the only copy of the edits.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.element.AlarmElement;

public class AlarmViewPanel extends JPanel
{
    public AlarmViewPanel()
    {
        // Init runs here so every field is non-null before a caller can reach SetSettings or
        // SaveSettings.
        Init();
    }

    /**
     * Sets all eight boxes from Context, so stale ticks from an earlier element never remain. A
     * null Context throws NullPointerException at the first call. CheckBoxPercentLast is paired
     * with the PercentLoad flag.
     */
    public void SetSettings(AlarmElement Context)
    {
        CheckBoxFrequencyOrTimeOffset.setSelected(Context.isShowFrequencyOrTimeOffset());
        CheckBoxDateAndTime.setSelected(Context.isShowDateAndTime());
        CheckBoxValueType.setSelected(Context.isShowValueType());
        CheckBoxAlarmLevel.setSelected(Context.isShowAlarmLevel());
        CheckBoxAlarmLabel.setSelected(Context.isShowAlarmLabel());
        CheckBoxFreqRange.setSelected(Context.isShowFreqRange());
        CheckBoxPercentLast.setSelected(Context.isShowPercentLoad());
        CheckBoxPercentAlarm.setSelected(Context.isShowPercentAlarm());
    }

    /**
     * Writes all eight flags every time, including ones the user did not touch, so Context ends up
     * matching the boxes exactly. The PercentLast box feeds setShowPercentLoad.
     */
    public void SaveSettings(AlarmElement Context)
    {
        Context.setShowFrequencyOrTimeOffset(CheckBoxFrequencyOrTimeOffset.isSelected());
        Context.setShowDateAndTime(CheckBoxDateAndTime.isSelected());
        Context.setShowValueType(CheckBoxValueType.isSelected());
        Context.setShowAlarmLevel(CheckBoxAlarmLevel.isSelected());
        Context.setShowAlarmLabel(CheckBoxAlarmLabel.isSelected());
        Context.setShowFreqRange(CheckBoxFreqRange.isSelected());
        Context.setShowPercentLoad(CheckBoxPercentLast.isSelected());
        Context.setShowPercentAlarm(CheckBoxPercentAlarm.isSelected());
    }

    private void Init()
    {
        // CreateLayout must come first because InitLanguage calls setText on the fields it
        // creates. Reversing the order throws NullPointerException.
        CreateLayout();
        // The locale is read once at construction. Nothing shown relabels the panel later.
        InitLanguage(Locale.getDefault());
    }

    private void InitLanguage(Locale LangLocale)
    {
        this.setLocale(LangLocale);


        // Stays null if no bundle is found. Each GetText call below passes its English text as the
        // third argument; how a null bundle is handled is up to LanguageLoader.
        ResourceBundle TextBundle = null;

        try
        {
            // getBundle tries locale-specific variants of the base name, such as a _de suffix,
            // before the plain base name. It throws MissingResourceException only when none
            // exists.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // The exception is only logged, never rethrown, so the panel is still built and
            // labeled when the bundle is missing.
            if (Logger != null && Logger.isWarnEnabled())
            {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        LabelDisplayColumn.setText(LanguageLoader.
                GetText(TextBundle, "label.display_column", "Display columns (value column is fix):"));
        CheckBoxFrequencyOrTimeOffset.setText(LanguageLoader.
                GetText(TextBundle, "label.check.frequency_or_timeoffset", "Frequency offset (Spectrum) and time offset (Time signal)"));
        CheckBoxDateAndTime.setText(LanguageLoader.
                GetText(TextBundle, "label.check.date_and_time", "Date and time"));
        CheckBoxValueType.setText(LanguageLoader.
                GetText(TextBundle, "label.check.valuetype", "Value type (Peak, SPM, Phase and Tracking)"));
        CheckBoxAlarmLevel.setText(LanguageLoader.
                GetText(TextBundle, "label.check.alarm_level", "Alarm level"));
        CheckBoxAlarmLabel.setText(LanguageLoader.
                GetText(TextBundle, "label.check.alarm_label", "Alarm description"));
        CheckBoxFreqRange.setText(LanguageLoader.
                GetText(TextBundle, "label.check.freq_range", "Frequency range (Spectrum)"));
        CheckBoxPercentLast.setText(LanguageLoader.
                GetText(TextBundle, "label.check.percent_last", "Percent last"));
        CheckBoxPercentAlarm.setText(LanguageLoader.
                GetText(TextBundle, "label.check.percent_alarm", "Percent alarm"));
    }

    /**
     * Every component goes in column 0, rows 0 to 8, with zero weights and no fill. Each keeps its
     * preferred size, and GridBagLayout centers the whole block when the panel is larger.
     */
    private void CreateLayout()
    {
        //create layout
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every component. addLayoutComponent stores a copy
        // of it, so later changes do not move earlier components. The following add call passes no
        // constraints, which GridBagLayout ignores, so the stored copy stays in effect.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        //set layout
        this.setLayout(MainLayout);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        // The label has no top inset and a 3-pixel bottom inset. Each check box has 3 above and 3
        // below, so neighbouring rows are 3 + 3 = 6 pixels apart.
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        // fill and anchor are set only here. Because the object is reused, every later row
        // inherits NONE and NORTHWEST.
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        //add to layout
        LabelDisplayColumn = new JLabel();
        LabelDisplayColumn.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.addLayoutComponent(LabelDisplayColumn, GbConstraints);
        this.add(LabelDisplayColumn);

        //set grid bag options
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
        //add to layout
        CheckBoxDateAndTime = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxDateAndTime, GbConstraints);
        this.add(CheckBoxDateAndTime);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxValueType = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxValueType, GbConstraints);
        this.add(CheckBoxValueType);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxFrequencyOrTimeOffset = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxFrequencyOrTimeOffset, GbConstraints);
        this.add(CheckBoxFrequencyOrTimeOffset);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxAlarmLevel = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxAlarmLevel, GbConstraints);
        this.add(CheckBoxAlarmLevel);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxFreqRange = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxFreqRange, GbConstraints);
        this.add(CheckBoxFreqRange);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxAlarmLabel = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxAlarmLabel, GbConstraints);
        this.add(CheckBoxAlarmLabel);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxPercentLast = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxPercentLast, GbConstraints);
        this.add(CheckBoxPercentLast);

        //set grid bag options
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        // The bottom inset is 0 on the last row only, so no spacing trails below the final box.
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        //add to layout
        CheckBoxPercentAlarm = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxPercentAlarm, GbConstraints);
        this.add(CheckBoxPercentAlarm);
    }

    /**
     * These fields are assigned in CreateLayout and read by SetSettings, SaveSettings and
     * InitLanguage. They are null until Init has run.
     */
    private JLabel LabelDisplayColumn;
    private JCheckBox CheckBoxFrequencyOrTimeOffset;
    private JCheckBox CheckBoxDateAndTime;
    private JCheckBox CheckBoxValueType;
    private JCheckBox CheckBoxAlarmLevel;
    private JCheckBox CheckBoxAlarmLabel;
    private JCheckBox CheckBoxFreqRange;
    private JCheckBox CheckBoxPercentLast;
    private JCheckBox CheckBoxPercentAlarm;

    /**
     * Static and shared by every instance under the logger name "omt". It is only used to report a
     * missing language bundle.
     */
    private static Log Logger = LogFactory.getLog("omt");
    /**
     * A base name resolved on the classpath. getBundle appends locale suffixes to it when looking
     * up the bundle.
     */
    private static final String LANG_RESOURCE = "language/webomt/AlarmViewPanelBundle";
}
