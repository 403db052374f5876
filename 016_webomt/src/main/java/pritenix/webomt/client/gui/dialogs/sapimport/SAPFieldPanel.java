package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;

/**
 * Provides all funcionality needed within the 'SAP Import Assistent'-Dialogue
 * related to the list of SAP description/tag fields.
 * 
 */

public class SAPFieldPanel extends JPanel implements LocaleListener
{
    //---------------------------------------------------------------------
    //-- private data fields
    //---------------------------------------------------------------------

    private JLabel              SAPFieldsLabel;
    private JList               SAPFieldList;
    private DefaultListModel    SAPFieldListModel;


    //---------------------------------------------------------------------
    //-- constructors
    //---------------------------------------------------------------------

    public SAPFieldPanel()
    {
        super();
        // CreateGUI must run before InitLanguage, because InitLanguage writes into the label that
        // CreateGUI creates.
        Init();
    }

    //---------------------------------------------------------------------
    //-- interface LocaleListener
    //---------------------------------------------------------------------

    /**
     * Implements LocaleListener-interface to react on locale changes during runtime
     *
     * @param NewLocale new Locale for the UI
     */

    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, so the texts from the last valid locale stay in place.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }


    //---------------------------------------------------------------------
    //-- public methods (interface)
    //---------------------------------------------------------------------

    /**
     * Sets up the given list of SAP tags.
     *
     * @param aszFields list of SAP tags
     */

    public void SetSAPFields(String aszFields[])
    {
        // The list is always cleared first, so a null array leaves it empty rather than unchanged.
        SAPFieldListModel.removeAllElements();
        if (aszFields != null)
        {
            for (int nCount = 0; nCount < aszFields.length; nCount++)
                SAPFieldListModel.addElement(aszFields[nCount]);
        }
    }

    /**
     * Adds e SAP tag to list
     *
     * @param szField String representation of the SAP tag
     */

    public void AddField(String szField)
    {
        // Duplicates are not filtered, so the same tag can be listed more than once.
        if (szField != null)
            SAPFieldListModel.addElement(szField);
    }

    /**
     * Removes a SAP tag from the list
     *
     * @param szField String representation of the SAP tag
     */

    public void RemoveField(String szField)
    {
        // Only the first entry equal to szField is removed; if there is none, nothing happens.
        if (szField != null)
            SAPFieldListModel.removeElement(szField);
    }

    /**
     * Retrieves the currently selected SAP tags from the list
     *
     * @return String representation of the selected SAP field. Returns null, if nothing is selected
     */

    public String GetSelectedField()
    {
        String szSelectedField = null;

        if (SAPFieldList.getSelectedValue() != null)
            szSelectedField = (String) SAPFieldList.getSelectedValue();

        return szSelectedField;
    }

    /**
     * Retrieves a list of all SAP tags in the list
     *
     * @return String list of SAP tags in the list. Returns null if list is empty.
     */

    public String[] GetAllFields()
    {
        // An empty list gives null, not a zero-length array, so callers must check for null.
        String[] aszAllFields = null;

        if (!SAPFieldListModel.isEmpty())
        {
            aszAllFields = new String[SAPFieldListModel.size()];
            // Entries are copied in list order, so index n here matches row n on screen.
            for (int nCount = 0; nCount < SAPFieldListModel.size(); nCount++)
                aszAllFields[nCount] = (String) SAPFieldListModel.getElementAt(nCount);
        }

        return aszAllFields;
    }


    //---------------------------------------------------------------------
    //-- private methods
    //---------------------------------------------------------------------

    /**
     * Builds the UI and fills in the texts for the default locale.
     */

    private void Init()
    {
        CreateGUI();
        InitLanguage(Locale.getDefault());
    }

    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;

        try
        {
            // If the bundle is missing, TextBundle stays null and the label is still set.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Logger != null)
            if (Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

        SAPFieldsLabel.setText(LanguageLoader.GetText(TextBundle, "label.sap_fields", "Remaining spread sheet fields:"));
    }


    private void CreateGUI()
    {
        GridBagLayout           MainLayout = new GridBagLayout();
        GridBagConstraints      GbConstraints = new GridBagConstraints();

        this.setLayout(MainLayout);

        // build label
        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 0;
        // Label and list both span the same two columns.
        GbConstraints.gridwidth     = 2;
        GbConstraints.gridheight    = 1;
        // Zero weights keep the label at its preferred height, so all extra space goes to the
        // list.
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        // The label's bottom inset of 6 plus the list's top inset of 6 make a 12-pixel gap,
        // matching the 12-pixel outer border.
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor        = GridBagConstraints.CENTER;
        GbConstraints.fill          = GridBagConstraints.BOTH;

        // This text is replaced straight away by InitLanguage.
        SAPFieldsLabel = new JLabel("SAP fields:");
        SAPFieldsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // setConstraints stores a copy, which is why GbConstraints can be reused for the list
        // below.
        MainLayout.setConstraints(SAPFieldsLabel, GbConstraints);
        this.add(SAPFieldsLabel);

        // build list
        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 1;
        GbConstraints.gridwidth     = 2;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 1.0;
        GbConstraints.weighty       = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor        = GridBagConstraints.CENTER;
        GbConstraints.fill          = GridBagConstraints.BOTH;

        SAPFieldList      = new JList();
        SAPFieldListModel = new DefaultListModel();
        SAPFieldList.setModel(SAPFieldListModel);
        // The renderer copies this state, so entries are drawn in the disabled style.
        SAPFieldList.setEnabled(false);
        SAPFieldList.setCellRenderer(new SAPFieldListCellRenderer());

        // wrap list with scroll pane
        JScrollPane ListPane = new JScrollPane(SAPFieldList);
        // This is only a starting size; the weights of 1.0 let the pane grow with the panel.
        ListPane.setPreferredSize(new Dimension(150, 150));
        // The white viewport makes the empty area below the last entry match the list background.
        ListPane.getViewport().setBackground(Color.WHITE);
        MainLayout.addLayoutComponent(ListPane, GbConstraints);
        MainLayout.setConstraints(ListPane, GbConstraints);
        this.add(ListPane);
    }
    
    /**
     * This Renderer is used to show the SAP fields.
     */

    class SAPFieldListCellRenderer extends JLabel implements ListCellRenderer
    {
        public Component getListCellRendererComponent(JList List, Object Value, int nIndex, boolean bIsSelected, boolean bCellHasFocus)
        {
            // Every element added by this panel is a String; any other type would throw
            // ClassCastException here.
            String szField = (String) Value;

            setText(szField);
            setIcon(null);
            if (bIsSelected)
            {
                setBackground(List.getSelectionBackground());
                setForeground(List.getSelectionForeground());
            }
            else
            {
                setBackground(List.getBackground());
                setForeground(List.getForeground());
            }
            setEnabled(List.isEnabled());
            setFont(List.getFont());
            // JLabel is not opaque by default, and without this the selection background would not
            // be painted.
            setOpaque(true);
            
            // One label instance is reused for every row.
            return this;
        }
    }
    
    //-----------------------------------------------------------------------------
    //-- private data fields
    //-----------------------------------------------------------------------------
    
    private Log             Logger = LogFactory.getLog("omt");

    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";
}
