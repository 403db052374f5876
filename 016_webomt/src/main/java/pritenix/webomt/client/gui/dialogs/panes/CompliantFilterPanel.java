/*
 * Shows the two skipped-task options of a compliant element as check boxes. SetCompliantFilter
 * copies the element's flags into the boxes, and SaveCompliantFilter writes them back. The boxes
 * are independent, so both, one or neither may be set.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.CompliantElement;

/**
 * Panel to define how skipped tasks count in a compliant list: as measured and/or as missed.
 */
public class CompliantFilterPanel extends JPanel
{
    public CompliantFilterPanel()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);
        // With gridx fixed at 0 and gridy left relative, each box goes below the previous one.
        GbConstraints.gridx = 0;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        GbConstraints.weightx = 1.0;
        // The constraints object is reused, but setConstraints keeps a copy, so later changes do
        // not affect a box already placed.
        GbConstraints.insets.bottom = 6;
        MainLayout.setConstraints(SkippedToMeasuredBox, GbConstraints);
        add(SkippedToMeasuredBox);
        // Only the last box takes the extra height, which, with the north-west anchor, keeps both
        // boxes at the top left.
        GbConstraints.weighty = 1.0;
        MainLayout.setConstraints(SkippedToMissedBox, GbConstraints);
        add(SkippedToMissedBox);
        // Texts start in the default locale, and LocaleHasChanged relabels them later.
        InitLanguage(Locale.getDefault());
    }

    /**
     *  Sets the filter parameter of the element to the panel. Null unchecks both boxes.
     */
    public void SetCompliantFilter(CompliantElement CompliantElem)
    {
        SkippedToMeasuredBox.setSelected(CompliantElem != null && CompliantElem.isSkippedToMeasured());
        SkippedToMissedBox.setSelected(CompliantElem != null && CompliantElem.isSkippedToMissed());
    }

    /**
     *  Saves the filter parameter of the panel into the element.
     */
    public void SaveCompliantFilter(CompliantElement CompliantElem)
    {
        // A null element is left as it is and nothing is saved.
        if (CompliantElem != null)
        {
            CompliantElem.setSkippedToMeasured(SkippedToMeasuredBox.isSelected());
            CompliantElem.setSkippedToMissed(SkippedToMissedBox.isSelected());
        }
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        SkippedToMeasuredBox.setText(LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.check.skipped_to_measured", "Count skipped tasks as measured"));
        SkippedToMissedBox.setText(LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.check.skipped_to_missed", "Count skipped tasks as missed"));
    }

    private JCheckBox SkippedToMeasuredBox = new JCheckBox();
    private JCheckBox SkippedToMissedBox = new JCheckBox();

    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
