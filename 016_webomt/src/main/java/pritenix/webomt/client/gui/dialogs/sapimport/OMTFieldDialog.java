/*
 * Dialog that links fields of one OMT node to spread sheet fields. Each row pairs a check box for
 * an OMT field with a combo box of spread sheet field names. The constructor builds the check
 * boxes from the node type and the existing links, and puts the fields already linked to this node
 * ahead of the given field names. CreateGUI then lays out the rows, and Init sets texts, help and
 * size; this order matters because Init's texts go to labels that CreateGUI creates. While the
 * dialog is open, both listeners disable the confirm button when two checked rows pick the same
 * field, and GetSAPOMTLinks turns the checked rows into new links.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.tree.OMTFieldFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.sapimport.SAPOMTLink;

public class OMTFieldDialog extends BasicDialog implements LocaleListener, ItemListener, ChangeListener
{
    private OMTNode CurrentNode;
    /**
     * Names offered in every combo box: after the constructor, fields linked to this node come
     * first, then the given names; duplicates are kept.
     */
    private String[] aszSAPFields;
    
    /**
     * Number of given links that belong to this node, or 0 when no links are given; CreateGUI uses
     * it to choose default selections.
     */
    private int nLinkedItemCount;

    private JLabel OMTFieldLabel;
    private JLabel SAPFieldLabel;
    /**
     * Row i of OMTFieldButtons pairs with SAPFieldBox[i].
     */
    private OMTFieldCheckBox[] OMTFieldButtons;
    private JComboBox[] SAPFieldBox;
    

    /**
     * Constructor.
     */ 
    public OMTFieldDialog(JDialog ParentDialog, OMTNode Node, SAPOMTLink[] Links, String[] aszSAPFields)
    {
        super(ParentDialog);

        // Checked first because InitOMTFieldButtons and the link filter below read the node id.
        if (Node == null)
        {
            throw new IllegalArgumentException("OMT node parameter is null!");
        }
        CurrentNode = Node;
        this.aszSAPFields = aszSAPFields;

        InitOMTFieldButtons(Links);
        // Node types without OMT fields leave the array null; an empty array keeps the later loops
        // valid and yields a dialog without rows.
        if (OMTFieldButtons == null)
        {
            OMTFieldButtons = new OMTFieldCheckBox[0];
        }
        
        List LinkedSAPFields = new ArrayList();
        if (Links != null)
        {
            for (int nLink = 0; nLink < Links.length; nLink++)
            {
                // Only links whose node id equals this node's id count; their fields are collected
                // in link order.
                if (Links[nLink].getNode().getNodeId() == Node.getNodeId())
                {
                    LinkedSAPFields.add(Links[nLink].getSAPField());
                }
            }
            
            nLinkedItemCount = LinkedSAPFields.size();
        }
        
        if (this.aszSAPFields != null)
        {
            for (int nSAPField = 0 ; nSAPField < this.aszSAPFields.length; nSAPField++)
            {
                LinkedSAPFields.add(this.aszSAPFields[nSAPField]);
            }
        }
        
        // Example: links to "A" and "B" plus given ["C","D","E"] give ["A","B","C","D","E"] with
        // nLinkedItemCount 2. When both lists are empty, the given null or empty array stays, and
        // CreateGUI then disables confirm.
        if (LinkedSAPFields.size() > 0)
        {
            this.aszSAPFields = new String[LinkedSAPFields.size()];
            LinkedSAPFields.toArray(this.aszSAPFields);
        }

        CreateGUI();
        Init();
    }


    // *******************************************************************
    // Interface ChangeListener

    public void stateChanged(ChangeEvent Evt)
    {
        // Runs for check box changes. Every checked row adds its chosen field to a map, and the
        // first field already present disables confirm, e.g. rows 0 and 2 checked with "C".
        // Unchecked rows are ignored, and without field names nothing is done, so confirm stays
        // disabled.
        if (aszSAPFields != null   &&   aszSAPFields.length > 0)
        {
            boolean bEnable = true;
            
            HashMap SAPFieldMap = new HashMap();
            for (int nCount = 0; nCount < OMTFieldButtons.length; nCount++)
            {
                if (OMTFieldButtons[nCount].isSelected())
                {
                    final String szSAPField = (String)SAPFieldBox[nCount].getSelectedItem();
                    if (SAPFieldMap.containsKey(szSAPField) == true)
                    {
                        bEnable = false;
                        break;
                    }
                    else
                    {
                        SAPFieldMap.put(szSAPField, null);
                    }
                }
            }
            
            GetConfirmButtonInstance().setEnabled(bEnable);
        }
    }
    

    // *******************************************************************
    // Interface ItemListener.

    public void itemStateChanged(ItemEvent Evt)
    {
        // Same duplicate check for combo box selection changes; keep it in step with stateChanged.
        if (aszSAPFields != null   &&   aszSAPFields.length > 0)
        {
            boolean bEnable = true;
            
            HashMap SAPFieldMap = new HashMap();
            for (int nCount = 0; nCount < OMTFieldButtons.length; nCount++)
            {
                if (OMTFieldButtons[nCount].isSelected())
                {
                    final String szSAPField = (String)SAPFieldBox[nCount].getSelectedItem();
                    if (SAPFieldMap.containsKey(szSAPField) == true)
                    {
                        bEnable = false;
                        break;
                    }
                    else
                    {
                        SAPFieldMap.put(szSAPField, null);
                    }
                }
            }
            
            GetConfirmButtonInstance().setEnabled(bEnable);
        }        
    }
    
    
    // *******************************************************************
    // Interface LocaleListener

    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is passed only to the base class and leaves this dialog's texts unchanged.
        super.LocaleHasChanged(NewLocale);
        
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }


    // *******************************************************************
    // Other functions

    public SAPOMTLink[] GetSAPOMTLinks()
    {
        // Stays null, not an empty array, when no row is checked.
        SAPOMTLink[] Links = null;

        if (OMTFieldButtons != null)
        {
            List LinkList = new ArrayList();
            // Create SAP OMT links from remembered links and current chosen links.
            for (int nBox = 0; nBox < OMTFieldButtons.length; nBox++)
            {
                if (OMTFieldButtons[nBox].isSelected())
                {
                    // Only the field type of the box's link is used; node and field come from this
                    // dialog.
                    final SAPOMTLink Link = OMTFieldButtons[nBox].GetLink();
                    
                    final SAPOMTLink NewLink = new SAPOMTLink();
                    
                    NewLink.setNode(CurrentNode);
                    NewLink.setSAPField((String)SAPFieldBox[nBox].getSelectedItem());
                    NewLink.setOMTFieldType(Link.getOMTFieldType());
                    
                    LinkList.add(NewLink);
                }
            }
            
            if (LinkList.size() > 0)
            {
                Links = new SAPOMTLink[LinkList.size()];
                LinkList.toArray(Links);
            }
        }
        
        return Links;
    }


    // *******************************************************************
    // Private functions

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
    }

    /**
     * pack() runs last so the size fits the texts set by InitLanguage.
     */
    private void Init()
    {
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        
        setResizable(true);

        InitLanguage(Locale.getDefault());

        final JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_import");
        
        pack();
    }

    private void CreateGUI()
    {
        // Two-column grid: headers in row 0, one row per OMT field below, and a filler row at the
        // end.
        final JPanel MainPanel = GetMainPanel();
        final GridBagLayout MainLayout = new GridBagLayout();
        final GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        OMTFieldLabel = new JLabel("OMT field:");
        OMTFieldLabel.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(OMTFieldLabel, GbConstraints);
        MainPanel.add(OMTFieldLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        SAPFieldLabel = new JLabel("SAP field:");
        SAPFieldLabel.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(SAPFieldLabel, GbConstraints);
        MainPanel.add(SAPFieldLabel);
        
        int nGridy = 1;
        SAPFieldBox = new JComboBox[OMTFieldButtons.length];
        for (int nCount = 0; nCount < OMTFieldButtons.length; nCount++)
        {
            final OMTFieldCheckBox Box = OMTFieldButtons[nCount];
            // ChangeListener events from the check box drive stateChanged.
            Box.addChangeListener(this);

            GbConstraints.gridx = 0;
            GbConstraints.gridy = nGridy;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 6;
            GbConstraints.anchor = GridBagConstraints.CENTER;
            GbConstraints.fill = GridBagConstraints.BOTH;
            MainLayout.setConstraints(Box, GbConstraints);
            MainPanel.add(Box);
            
            SAPFieldBox[nCount] = new JComboBox();

            GbConstraints.gridx = 1;
            GbConstraints.gridy = nGridy;
            GbConstraints.gridwidth = 1;
            GbConstraints.gridheight = 1;
            GbConstraints.weightx = 1;
            GbConstraints.weighty = 0;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 12;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 12;
            GbConstraints.anchor = GridBagConstraints.CENTER;
            GbConstraints.fill = GridBagConstraints.BOTH;
            MainLayout.setConstraints(SAPFieldBox[nCount], GbConstraints);
            MainPanel.add(SAPFieldBox[nCount]);
            
            // Every combo box holds the whole merged list.
            if (aszSAPFields != null  &&  aszSAPFields.length > 0)
            {
                for (int nField = 0; nField < aszSAPFields.length; nField++)
                {
                    SAPFieldBox[nCount].addItem(aszSAPFields[nField]);
                }
            }
            
            // A checked row selects its link's field. Unchecked row i takes the i-th name while i
            // is below the count of names minus nLinkedItemCount, otherwise the first name.
            // Example: five names with two linked puts rows 0 to 2 on "A","B","C" and later rows
            // on "A".
            if (Box.isSelected())
            {
                SAPFieldBox[nCount].setSelectedItem(Box.GetLink().getSAPField());
            }
            else if (aszSAPFields != null  &&  aszSAPFields.length > 0)
            {
                if (nCount < (aszSAPFields.length - nLinkedItemCount))
                {
                    SAPFieldBox[nCount].setSelectedItem(aszSAPFields[nCount]);
                }
                else
                {
                    SAPFieldBox[nCount].setSelectedIndex(0);
                }
            }

            nGridy++;
        }
        // Item listeners are attached only after the boxes are filled and preselected, so setting
        // the defaults does not call itemStateChanged.
        for (int nCount = 0; nCount < SAPFieldBox.length; nCount++)
        {
            SAPFieldBox[nCount].addItemListener(this);
        }
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = nGridy;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // An empty panel spanning both columns closes the grid.
        final JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        MainPanel.add(DummyPanel);
        
        // Without field names the listeners skip their check, so confirm stays disabled for the
        // whole session.
        if (aszSAPFields == null  ||  aszSAPFields.length < 1)
        {
            GetConfirmButtonInstance().setEnabled(false);
        }
    }
    
    private void InitOMTFieldButtons(SAPOMTLink[] Links)
    {
        // The map is keyed by field type and holds only links of the current node.
        // When several links share a type, the last one wins.
        HashMap LinkMap = new HashMap();
        if (Links != null)
        {
            for (int nLink = 0; nLink < Links.length; nLink++)
            {
                if (Links[nLink].getNode().getNodeId() == CurrentNode.getNodeId())
                {
                    LinkMap.put(new Integer(Links[nLink].getOMTFieldType()), Links[nLink]);
                }
            }
        }
        
        // Only these node types get OMT field buttons.
        switch (CurrentNode.getTreeNodeType())
        {
            case OMTNodeTypes.LOCATION_NODE:
            case OMTNodeTypes.AGGREGAT_NODE:
            case OMTNodeTypes.MACHINE_NODE:
            case OMTNodeTypes.MEASPOINT_NODE:
            case OMTNodeTypes.MEASJOB_NODE:
            case OMTNodeTypes.MMM_JOB:
                // Names and types are read for the same node type and locale, and index i of one
                // pairs with index i of the other.
                final String[] aszFieldNames = OMTFieldFactory.GetOMTNodeFieldNames(CurrentNode.getTreeNodeType(), Locale.getDefault());
                final int[] anFieldTypes = OMTFieldFactory.GetOMTNodeFieldTypes(CurrentNode.getTreeNodeType(), Locale.getDefault());
                
                OMTFieldButtons = new OMTFieldCheckBox[aszFieldNames.length];
                for (int nCount = 0; nCount < aszFieldNames.length; nCount++)
                {
                    OMTFieldButtons[nCount] = new OMTFieldCheckBox(aszFieldNames[nCount], anFieldTypes[nCount], LinkMap);
                }
                break;
            
            // For other node types OMTFieldButtons stays null, and the constructor replaces it
            // with an empty array.
            default:
                //Nothing to do.
        }
    }

    /**
     * Needs the labels from CreateGUI. A missing bundle is logged, and a null bundle is passed to
     * LanguageLoader.GetText together with the built-in default texts.
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Logger != null  &&  Logger.isWarnEnabled())
            {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.omtfielddialog.main", "Link OMT fields with spread sheet fields"));
        SAPFieldLabel.setText(LanguageLoader.GetText(TextBundle, "label.sap_field", "Spread sheet field:"));
        OMTFieldLabel.setText(LanguageLoader.GetText(TextBundle, "label.omt_field", "OMT field:"));
    }


    // *******************************************************************
    // Attributes

    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";

    /**
     * Logger named "omt", used only for the missing-bundle warning.
     */
    private Log Logger = LogFactory.getLog("omt");
}
