/*
 * Shows a grid of labels, five rows by two columns, that describes a tree node. The left column
 * holds translated captions for location level 1, location level 2, train, machine and measurement
 * point. The right column holds the matching values, which callers set through the Set...Text
 * methods. The constructor creates every label before loading the captions from the
 * OnlineStandardBundle resource for the default locale, and LocaleHasChanged reloads only the
 * captions and leaves the values as they are. Train and machine values start as the placeholder
 * from GetDefaultText, while the two location values and the measurement point value start empty.
 */
package pritenix.webomt.client.online.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
  * online table view NodeDescriptionPanel.java
  */

public class NodeDescriptionPanel
    extends JPanel
    implements LocaleListener
{
    //------------------------------------------------------------------
    //  Interface LocaleListener
    //------------------------------------------------------------------


    /**
     *  Language is changed.
     *
     *  @param  NewLocale   New locale of the program.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, so the captions keep their current language. Value labels are
        // not touched here, because they hold caller data rather than bundle text.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Each setter writes straight into its value label, so it relies on CreateLayout having
     * created the labels, which the constructor does through Init. The text is passed to
     * JLabel.setText as given.
     */
    public void SetLocation1Text(String szText)
    {
        LabelLocation1Name.setText(szText);
    }

    /**
     * Sets the value cell of row 1, beside the location level 2 caption.
     */
    public void SetLocation2Text(String szText)
    {
        LabelLocation2Name.setText(szText);
    }

    /**
     * Writes LabelTainName, the value cell of row 2 beside the train caption.
     */
    public void SetTrainText(String szText)
    {
        LabelTainName.setText(szText);
    }

    /**
     * Sets the value cell of row 3, beside the machine caption. Init puts GetDefaultText there
     * until a caller sets a machine.
     */
    public void SetMachineText(String szText)
    {
        LabelMachineName.setText(szText);
    }

    /**
     * Sets the value cell of the last row, beside the measurement point caption. Unlike train and
     * machine, it starts empty.
     */
    public void SetMPText(String szText)
    {
        LabelMPName.setText(szText);
    }


    //------------------------------------------------------------------
    //  Interface
    //------------------------------------------------------------------


    /**
     *  Default constructor.
     */
    public NodeDescriptionPanel()
    {
        // Once this returns, all labels exist and carry captions, so the setters may be called
        // right after construction.
        Init();
    }

    /**
     *  Default text if no information is available.
     */
    public String GetDefaultText()
    {
        // Public, so callers can reuse the same placeholder in any value label. Init uses it for
        // the train and machine rows.
        return "---";
    }


    //------------------------------------------------------------------
    //  Implementation
    //------------------------------------------------------------------

    /**
     *  Initialize the table view components.
     */
    private void Init()
    {
        // The layout must come first, because InitLanguage calls setText on the caption labels,
        // and they are null until CreateLayout creates them.
        CreateLayout();

        // Captions start in the JVM default locale. Later changes arrive through LocaleHasChanged.
        InitLanguage(Locale.getDefault());

        // These run after InitLanguage, but the order does not matter here, because these setters
        // touch only value labels, which InitLanguage leaves alone.
        SetTrainText(GetDefaultText());
        SetMachineText(GetDefaultText());
    }

    /**
     *  Create the layout
     */
    private void CreateLayout()
    {
        //create and set layout
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every label. GridBagLayout keeps its own copy of
        // the constraints in addLayoutComponent, and each block below resets every field, so no
        // setting carries over from the previous label.
        GridBagConstraints gbConstraints = new GridBagConstraints();
        
        // Each label is registered with MainLayout by addLayoutComponent before add. The later add
        // passes no constraints, so the constraints registered first stay in effect.
        setLayout(MainLayout);

        //----------------------------
        // location1 description
        //----------------------------
        gbConstraints.gridx = 0;
        // Row 0 has no top inset, so the grid starts flush with its top edge. The right inset of 6
        // plus the value label's left inset of 6 leaves 12 pixels between caption and value.
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        // Every cell has weight 0, so when the panel is larger than the grid, GridBagLayout keeps
        // the grid at its preferred size and centres it.
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 0;
        gbConstraints.insets.left = 0;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelLocation1Desc = new JLabel();
        LabelLocation1Desc.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelLocation1Desc, gbConstraints);
        add(LabelLocation1Desc);

        //----------------------------
        // location1 name
        //----------------------------
        gbConstraints.gridx = 1;
        // Value cells anchor WEST with no right inset, so values of different lengths line up on
        // their left edges.
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 0;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelLocation1Name = new JLabel();
        MainLayout.addLayoutComponent(LabelLocation1Name, gbConstraints);
        add(LabelLocation1Name);

        //----------------------------
        // location2 description
        //----------------------------
        gbConstraints.gridx = 0;
        // From row 1 on, a top inset of 6 and a bottom inset of 6 give 12 pixels between
        // consecutive rows.
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 0;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelLocation2Desc = new JLabel();
        LabelLocation2Desc.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelLocation2Desc, gbConstraints);
        add(LabelLocation2Desc);

        //----------------------------
        // location2 name
        //----------------------------
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelLocation2Name = new JLabel();
        MainLayout.addLayoutComponent(LabelLocation2Name, gbConstraints);
        add(LabelLocation2Name);

        //----------------------------
        // train description
        //----------------------------
        gbConstraints.gridx = 0;
        // Row 2 repeats the insets of row 1 and only gridy differs. The same holds for row 3.
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 0;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelTainDesc = new JLabel();
        LabelTainDesc.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelTainDesc, gbConstraints);
        add(LabelTainDesc);

        //----------------------------
        // train name
        //----------------------------
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelTainName = new JLabel();
        MainLayout.addLayoutComponent(LabelTainName, gbConstraints);
        add(LabelTainName);


        //----------------------------
        // machine description
        //----------------------------
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 3;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 0;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelMachineDesc = new JLabel();
        LabelMachineDesc.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelMachineDesc, gbConstraints);
        add(LabelMachineDesc);

        //----------------------------
        // machine name
        //----------------------------
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 3;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelMachineName = new JLabel();
        MainLayout.addLayoutComponent(LabelMachineName, gbConstraints);
        add(LabelMachineName);


        //----------------------------
        // mp description
        //----------------------------
        gbConstraints.gridx = 0;
        // The last row drops the bottom inset, matching row 0's missing top inset, so the grid
        // ends flush with its bottom edge.
        gbConstraints.gridy = 4;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 0;
        gbConstraints.insets.bottom = 0;
        gbConstraints.insets.right = 6;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelMPDesc = new JLabel();
        LabelMPDesc.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelMPDesc, gbConstraints);
        add(LabelMPDesc);

        //----------------------------
        // measpoint name
        //----------------------------
        gbConstraints.gridx = 1;
        // The bottom inset is 0 here too, so both cells of the last row end on the same line.
        gbConstraints.gridy = 4;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 0;
        gbConstraints.insets.right = 0;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.NONE;

        LabelMPName = new JLabel();
        MainLayout.addLayoutComponent(LabelMPName, gbConstraints);
        add(LabelMPName);

    }

    /**
      *	Init language specific GUI elements.
      */
    private void InitLanguage(Locale LangLocale)
    {
        // The panel's own locale is set even when the bundle below cannot be loaded.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try 
        {
            // getBundle falls back through more general locales and then the default locale. Only
            // when none of them is found does it throw, which leaves TextBundle null.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } 
        catch (MissingResourceException Exc) 
        {
            // A missing bundle is only logged, as a warning, when the shared Main logger exists
            // and has warnings enabled. Processing continues, and each caption below is looked up
            // with a null bundle alongside its English text.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        //----------------------------
        // location1 description
        //----------------------------
        LabelLocation1Desc.setText(LanguageLoader.GetText(TextBundle, NodeDescriptionPanel.LANG_KEY_LOC1_DESCR, "Location level 1:"));

        //----------------------------
        // location2 description
        //----------------------------
        LabelLocation2Desc.setText(LanguageLoader.GetText(TextBundle, NodeDescriptionPanel.LANG_KEY_LOC2_DESCR, "Location level 2:"));

        //----------------------------
        // train description
        //----------------------------
        LabelTainDesc.setText(LanguageLoader.GetText(TextBundle, NodeDescriptionPanel.LANG_KEY_TRAIN_DESCR, "Train:"));

        //----------------------------
        // machine description
        //----------------------------
        LabelMachineDesc.setText(LanguageLoader.GetText(TextBundle, NodeDescriptionPanel.LANG_KEY_MACHINE_DESCR, "Machine:"));

        //----------------------------
        // mp description
        //----------------------------
        LabelMPDesc.setText(LanguageLoader.GetText(TextBundle, NodeDescriptionPanel.LANG_KEY_MP_DESCR, "Measurement point:"));

}

    //------------------------------------------------------------------
    //  CONSTANTS
    //------------------------------------------------------------------

    /**    name of the language file            */
    private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";

    /**
     * These are the bundle keys for the five captions. They are looked up in LANG_RESOURCE, so a
     * key renamed here must be renamed in that bundle as well for the lookup to find it.
     */
    private static final String LANG_KEY_LOC1_DESCR		= "label.loc1_desr";
    private static final String LANG_KEY_LOC2_DESCR		= "label.loc2_desr";
    private static final String LANG_KEY_TRAIN_DESCR	= "label.train_desr";
    private static final String LANG_KEY_MACHINE_DESCR	= "label.machine_desr";
    private static final String LANG_KEY_MP_DESCR		= "label.mp_desr";


    //------------------------------------------------------------------
    //  PRIVATE DATA
    //------------------------------------------------------------------

    JLabel LabelLocation1Desc;
    /**
     * The labels have package access. The Desc labels hold captions that are replaced on every
     * locale change. Within this class, the Name labels are written only through the setters and
     * Init.
     */
    JLabel LabelLocation1Name;
    JLabel LabelLocation2Desc;
    JLabel LabelLocation2Name;
    JLabel LabelTainDesc;
    JLabel LabelTainName;
    JLabel LabelMachineDesc;
    JLabel LabelMachineName;
    JLabel LabelMPDesc;
    JLabel LabelMPName;

}
