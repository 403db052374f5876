/*
 * A Swing panel that shows a list of spreadsheet-to-OMT links with add, edit and remove buttons
 * beneath it. The constructor builds the components and then sets their texts from a resource
 * bundle for the default locale, and LocaleHasChanged sets them again for a new locale. Callers
 * fill and query the list model through the Add, Remove and Get methods. Selection changes in the
 * list switch the Edit and Remove buttons on or off. One external listener receives all three
 * button actions, and a nested renderer draws each link as node name, field name and spreadsheet
 * field.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.tree.OMTFieldFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.sapimport.SAPOMTLink;

//------------------------------------------------------------------------------
/**
 * Panel with link list from spread sheet to omt
 *
 */
public class SAPOMTLinkPanel extends JPanel implements ListSelectionListener,
                                                       LocaleListener
{
/** Language resource bundle */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";

  private JLabel LinksLabel;
  private JList LinkList;
    /**
     * This model is the data store behind LinkList, and every add, remove and query method works
     * on it rather than on the JList.
     */
    private DefaultListModel LinkListModel;
  private JButton AddLinkButton;
  private JButton EditLinkButton;
  private JButton RemoveLinkButton;

  //----------------------------------------------------------------------------
/**
 * Constructor.
 */
  public SAPOMTLinkPanel()
  {
    // Init must run CreateGUI before InitLanguage, because InitLanguage calls setText on the label
    // and buttons that CreateGUI creates.
    Init();
  }

  //----------------------------------------------------------------------------
/**
 * Add action listeners.
 *
 * @param ActListener       Action listener
 * */
  public void AddActionListener(ActionListener ActListener)
  {
    // A null listener is ignored. A non-null one is attached to all three buttons, so it has to
    // tell them apart by their action commands "AC ADD LINK", "AC EDIT LINK" and "AC REMOVE LINK".
    if (ActListener != null)
    {
      AddLinkButton.addActionListener(ActListener);
      EditLinkButton.addActionListener(ActListener);
      RemoveLinkButton.addActionListener(ActListener);
    }
  }

  //----------------------------------------------------------------------------
/**
 * Value has been changed.
 *
 * @param Evt               Selection event
 */
  public void valueChanged(ListSelectionEvent Evt)
  {
    // With no selection, Edit and Remove are both disabled. Otherwise Remove acts on the whole
    // selection, while Edit is enabled only for exactly one row; for example, rows 0 and 2
    // selected gives length 2, so Edit is disabled.
    if (LinkList.getSelectionModel().isSelectionEmpty())
    {
      RemoveLinkButton.setEnabled(false);
      EditLinkButton.setEnabled(false);
    }
    else
    {
      int[] anSelected = LinkList.getSelectedIndices();

      if (anSelected != null)
      {
        RemoveLinkButton.setEnabled(true);
        EditLinkButton.setEnabled(anSelected.length == 1);
      }
    }
  }

  //----------------------------------------------------------------------------
/**
 * Locale has changed.
 *
 * @param NewLocale         New locale
 */
  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale is ignored and the current texts stay as they are.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }

  //----------------------------------------------------------------------------
/**
 * Add link button enabled.
 *
 * @param bEnabled          State of button
 */
  public void SetAddLinkButtonEnabled(boolean bEnabled)
  {
    // AddLinkButton is created in CreateGUI and starts disabled, so this method is the only place
    // in this class that enables it.
    if (AddLinkButton != null)
    {
      AddLinkButton.setEnabled(bEnabled);
    }
  }

  //----------------------------------------------------------------------------
/**
 * Add links to list.
 *
 * @param Links             Link array
 */
  public void AddLinks(SAPOMTLink[] Links)
  {
    // A null array is ignored. Otherwise the links are appended after the existing entries in
    // array order, with no check for duplicates.
    if (Links != null)
    {
      for (int nCount = 0; nCount < Links.length; nCount++)
      {
        LinkListModel.addElement(Links[nCount]);
      }
    }
  }

  //----------------------------------------------------------------------------
/**
 * Add link to list.
 *
 * @param Link              Link
 */
  public void AddLink(SAPOMTLink Link)
  {
    // A null link is ignored, and the same link can be added more than once.
    if (Link != null)
    {
      LinkListModel.addElement(Link);
    }
  }

  //----------------------------------------------------------------------------
/**
 * Remove link from list.
 *
 * @param Link              Link to remove
 */
  public void RemoveLink(SAPOMTLink Link)
  {
    if (Link != null)
    {
      // DefaultListModel.removeElement removes only the first entry equal to the argument and does
      // nothing if there is no such entry.
      LinkListModel.removeElement(Link);
    }
  }

  //----------------------------------------------------------------------------
/**
 * Remove all links from list.
 */
  public void RemoveAllLinks()
  {
      LinkListModel.removeAllElements();
  }

  //----------------------------------------------------------------------------
/**
 * Get selected link.
 *
 * @return                  Selected link
 */
  public SAPOMTLink GetSelectedLink()
  {
    SAPOMTLink Link = null;

    // getSelectedValue returns the value at the lowest selected index, so with several rows
    // selected only the first one is returned; with no selection the result is null.
    if (LinkList.getSelectedValue() != null)
    {
      Link = (SAPOMTLink)LinkList.getSelectedValue();
    }

    return Link;
  }

  //----------------------------------------------------------------------------
/**
 * Get selected link array.
 *
 * @return                  Array with selected links
 */
  public SAPOMTLink[] GetSelectedLinks()
  {
    SAPOMTLink[] Links = null;
    // getSelectedValues returns the selected values in index order, and an empty selection gives a
    // zero-length array, not null.
    Object[] Selected = LinkList.getSelectedValues();

    if (Selected != null)
    {
      Links = new SAPOMTLink[Selected.length];

      for (int nCount = 0; nCount < Selected.length; nCount++)
      {
        Links[nCount] = (SAPOMTLink)Selected[nCount];
      }
    }

    return Links;
  }

  //----------------------------------------------------------------------------
/**
 * Get all links from the list.
 *
 * @return                  All links
 */
  public SAPOMTLink[] GetAllLinks()
  {
    SAPOMTLink[] Links = null;

      // An empty model returns null rather than an empty array, so callers must check for null;
      // three entries give an array of length 3 in list order.
      if (!LinkListModel.isEmpty())
      {
        Links = new SAPOMTLink[LinkListModel.size()];

        for (int nCount = 0; nCount < LinkListModel.size(); nCount++)
        {
          Links[nCount] = (SAPOMTLink)LinkListModel.getElementAt(nCount);
        }
      }

    return Links;
  }

  //----------------------------------------------------------------------------
/**
 * Get all links from the list that belong to an OMT node.
 *
 * @param nNodeId           Id of the OMT node
 * @return                  All links
 */
  public SAPOMTLink[] GetAllLinksForOMTNode(int nNodeId)
  {
    SAPOMTLink[] Links = null;

      // Links are matched by the id of their node. For example, links on nodes 5, 7 and 5 with
      // nNodeId 5 give the first and third link. The result is null when the list is empty or when
      // no link matches.
      if (!LinkListModel.isEmpty())
      {
        List OMTNodeLinks = new ArrayList();
        SAPOMTLink Link;

        for (int nCount = 0; nCount < LinkListModel.size(); nCount++)
        {
          Link = (SAPOMTLink)LinkListModel.getElementAt(nCount);

          if (Link.getNode().getNodeId() == nNodeId)
          {
            OMTNodeLinks.add(Link);
          }
        }

        if (OMTNodeLinks.size() > 0)
        {
          Links = new SAPOMTLink[OMTNodeLinks.size()];
          // toArray fills the array that was allocated with the exact size of the matches.
          OMTNodeLinks.toArray(Links);
        }
      }

    return Links;
  }

  private void Init()
  {
    CreateGUI();
    InitLanguage(Locale.getDefault());
  }

  //----------------------------------------------------------------------------
  private void InitLanguage(Locale LangLocale)
  {
    // If the bundle cannot be found, a warning is logged and TextBundle stays null, but the texts
    // are still set. Each GetText call passes a key together with an English text.
    ResourceBundle TextBundle = null;

    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      // The Logger field is initialised before the constructor body runs, so it is already set
      // when Init calls this method.
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }

    AddLinkButton.setText(LanguageLoader.GetText(TextBundle,
                                                 "label.button.add_link",
                                                 "Add link"));
    EditLinkButton.setText(LanguageLoader.GetText(TextBundle,
                                                  "label.button.edit_link",
                                                  "Edit link"));
    RemoveLinkButton.setText(LanguageLoader.GetText(TextBundle,
                                                    "label.button.remove_link",
                                                    "Remove link"));
    LinksLabel.setText(LanguageLoader.GetText(TextBundle,
                                              "label.sap_omt_links",
                                              "Spread sheet - OMT links:"));
  }

  //----------------------------------------------------------------------------
  private void CreateGUI()
  {
    // The grid has three columns. Row 0 holds the label across all three columns, row 1 holds the
    // list across all three, and row 2 holds the Add, Edit and Remove buttons from left to right.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    setLayout(MainLayout);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;

    LinksLabel = new JLabel();
    LinksLabel.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.addLayoutComponent(LinksLabel, GbConstraints);
    // One GridBagConstraints object is changed and reused for every component; this works because
    // setConstraints stores a copy of it.
    MainLayout.setConstraints(LinksLabel, GbConstraints);
    add(LinksLabel);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    // Only the list row has non-zero weights, so all the extra space on resize goes to the list.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;

      LinkList = new JList();
      LinkListModel = new DefaultListModel();
      LinkList.setModel(LinkListModel);
      LinkList.setCellRenderer(new LinkListCellRenderer());
      // Multiple selection is what makes the selection-count check in valueChanged and the array
      // result of GetSelectedLinks matter.
      LinkList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // The panel listens to its own list so that the button states follow every selection change.
      LinkList.addListSelectionListener(this);

    JScrollPane ListPane = new JScrollPane(LinkList);
    ListPane.setPreferredSize(new Dimension(150, 150));
    ListPane.getViewport().setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(ListPane, GbConstraints);
    MainLayout.setConstraints(ListPane, GbConstraints);
    add(ListPane);

    // Anchor and fill are not reset here, so the buttons keep CENTER and BOTH from the earlier
    // rows.
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;

    AddLinkButton = new JButton();
    AddLinkButton.setActionCommand("AC ADD LINK");
    // All three buttons start disabled. Edit and Remove are enabled by valueChanged, and Add only
    // through SetAddLinkButtonEnabled.
    AddLinkButton.setEnabled(false);
    MainLayout.addLayoutComponent(AddLinkButton, GbConstraints);
    MainLayout.setConstraints(AddLinkButton, GbConstraints);
    add(AddLinkButton);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;

    EditLinkButton = new JButton();
    EditLinkButton.setActionCommand("AC EDIT LINK");
    EditLinkButton.setEnabled(false);
    MainLayout.addLayoutComponent(EditLinkButton, GbConstraints);
    MainLayout.setConstraints(EditLinkButton, GbConstraints);
    add(EditLinkButton);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;

    RemoveLinkButton = new JButton();
    RemoveLinkButton.setActionCommand("AC REMOVE LINK");
    RemoveLinkButton.setEnabled(false);
    MainLayout.addLayoutComponent(RemoveLinkButton, GbConstraints);
    MainLayout.setConstraints(RemoveLinkButton, GbConstraints);
    add(RemoveLinkButton);
  }

  //----------------------------------------------------------------------------
  class LinkListCellRenderer extends JLabel implements ListCellRenderer
  {
    //--------------------------------------------------------------------------
    public Component getListCellRendererComponent(JList List,
                                                  Object Value,
                                                  int nIndex,
                                                  boolean bIsSelected,
                                                  boolean bCellHasFocus)
    {
        // Each list element is cast to SAPOMTLink, and its node is used directly. The field name
        // depends on the node's tree node type and the link's field type, and it always uses the
        // default locale, not the one passed to LocaleHasChanged.
        SAPOMTLink Link = (SAPOMTLink)Value;
        OMTNode Node = Link.getNode();
        String szOMTFieldName =
            OMTFieldFactory.GetOMTNodeFieldName(Node.getTreeNodeType(),
            Link.getOMTFieldType(), Locale.getDefault());

        // The cell text is the node name, a space, the field name, " - ", and then the spreadsheet
        // field.
        setText(Node.getNodeName() + " " + szOMTFieldName + " - " +
                Link.getSAPField());
        // The same label instance draws every cell, so each property is set again on every call to
        // keep values from leaking between rows.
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
        // A JLabel is not opaque by default, and without this the selection background colour
        // would not be painted.
        setOpaque(true);

        return this;
    }
  }

  /**
   * The Logger is declared after the methods, but instance field initialisers run before the
   * constructor body, so it is set by the time Init uses it.
   */
  private Log Logger = LogFactory.getLog("omt");
}
// SAPOMTLinkPanel
