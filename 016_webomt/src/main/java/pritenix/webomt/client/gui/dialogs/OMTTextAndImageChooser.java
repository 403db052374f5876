/*
 * Shows a resizable dialog that lists NodeFile entries in a three-column table and lets the user
 * pick one, as either a text chooser or an image chooser depending on a flag. BasicDialog supplies
 * the frame and the confirm button. AddComponentsToMainPanel builds the name label and the table.
 * Both constructors then run Init, which configures the dialog, swaps in the matching renderer,
 * applies localized texts and loads the entries. Selection events gate the confirm button, a
 * double click presses it, callers read the result through GetSelectedElement, and locale changes
 * reapply the texts through InitLanguage.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.view.OMTTextAndImageTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.data.tree.NodeFile;

public class OMTTextAndImageChooser extends BasicDialog implements MouseListener, ListSelectionListener
{
    public OMTTextAndImageChooser(JFrame Parent, NodeFile[] aImages, boolean bTextChooser)
    {
        super(Parent);

        // Init reads ElementTable and NameLabel, so AddComponentsToMainPanel must already have
        // created them by the time super(Parent) returns; the same holds for the JDialog
        // constructor below.
        Init(aImages, bTextChooser);
    }

    public OMTTextAndImageChooser(JDialog Parent, NodeFile[] aImages, boolean bTextChooser)
    {
        super(Parent);

        Init(aImages, bTextChooser);
    }

    public void valueChanged(ListSelectionEvent Evt)
    {
        // The confirm button is enabled only while GetSelectedElement returns a row, and clearing
        // the selection disables it again.
        Object Image = GetSelectedElement();

        //  Only if the user selected an element,
        //  we can activate the OK button
        if (Image != null)
            SetConfirmButtonEnabled(true);
        else
            SetConfirmButtonEnabled(false);
    }

    public void mouseClicked(MouseEvent MouseEvt)
    {
        // A double click on the table acts like pressing the confirm button, so the user can open
        // an entry without moving to the button; other click counts and the remaining mouse events
        // do nothing here.
        if (MouseEvt.getClickCount() == 2)
            GetConfirmButtonInstance().doClick();
    }

    public void mouseEntered(MouseEvent MouseEvt)
    {
    }

    public void mouseExited(MouseEvent MouseEvt)
    {
    }

    public void mousePressed(MouseEvent MouseEvt)
    {
    }

    public void mouseReleased(MouseEvent MouseEvt)
    {
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);

        // A null locale is still passed on to BasicDialog but leaves the chooser's own texts
        // unchanged.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    public Object GetSelectedElement()
    {
        return ElementTable.GetSelectedElement();
    }

    // Protected methods ------------------------------------------------------

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // GridBagLayout magic ------------------------------------------------
        GridBagLayout MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);

        // One constraints object is reused for both components; GridBagLayout.setConstraints
        // stores a copy, so changing fields and insets afterwards does not affect a component
        // already added.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GbConstraints.fill          = GridBagConstraints.BOTH;
        GbConstraints.anchor        = GridBagConstraints.NORTH;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.insets        = new Insets(3, 3, 3, 3);
        //---------------------------------------------------------------------

        // Add name label -----------------------------------------------------
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        NameLabel = new JLabel();
        MasterLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);

        // Add table -----------------------------------------------------
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        // Only the table gets non-zero weights, so all extra space from resizing the dialog goes
        // to it while the label keeps its preferred size.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 2;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // This renderer is only a starting value: Init replaces it with the instance for the
        // actual chooser type.
        ElementTable = new TableView(3, OMTTextAndImageTableCellRenderer.GetInstance(false),
                0);
        ElementTable.AddListSelectionListener(this);
        ElementTable.addMouseListener(this);
        ElementTable.SetHeaderVisible(true);
        ElementTable.getTableHeader().setResizingAllowed(true);
        ElementTable.getTableHeader().setReorderingAllowed(false);

        // Initialize the table columns
        TableColumnModel ColModel = ElementTable.getColumnModel();
        ColModel.setColumnMargin(0);
        // Equal minimum, maximum and preferred widths pin the first column at 25 pixels, so user
        // resizing only affects the other two columns.
        TableColumn FirstColumn = ColModel.getColumn(0);
        FirstColumn.setMinWidth(25);
        FirstColumn.setMaxWidth(25);
        FirstColumn.setPreferredWidth(25);
        // These headers hold until InitLanguage overwrites the second and third with localized
        // texts; the first keeps a blank header.
        FirstColumn.setHeaderValue(" ");

        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setMinWidth(160);
        SecondColumn.setPreferredWidth(300);
        SecondColumn.setHeaderValue("Name");

        TableColumn ThirdColumn = ColModel.getColumn(2);
        ThirdColumn.setHeaderValue("Last modified");
        ThirdColumn.setMinWidth(110);
        ThirdColumn.setPreferredWidth(110);

        Pane = new JScrollPane(ElementTable);
        Pane.setPreferredSize(new Dimension(100, 150));
        Pane.getViewport().setBackground(Color.white);
        MasterLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    // Private methods --------------------------------------------------------

    private void Init(NodeFile[] aImages, boolean bTextChooser)
    {
        // Dialog fields
        setSize(500, 300);
        // The size is set explicitly rather than computed by pack, and resizing stays allowed so
        // the table can grow.
        setResizable(true);
        SetHeaderVisible(false);
        // The confirm button starts disabled because nothing is selected yet; valueChanged enables
        // it.
        SetConfirmButtonEnabled(false);

        this.bTextChooser = bTextChooser;
        // The flag is stored before InitLanguage runs because the dialog title depends on it, and
        // the same flag picks the renderer.
        ElementTable.SetTableCellRenderer(OMTTextAndImageTableCellRenderer.GetInstance(this.bTextChooser));

        InitLanguage(Locale.getDefault());

        //  Fill the table with Nodefiles
        ElementTable.SetElements(aImages);

        SetHelpButtonVisible(false);
    }

    private void InitLanguage(Locale LangLocale)
    {
        // Set new dialog locale
        setLocale(LangLocale);

        // load the language bundle and initialize texts
        ResourceBundle TextBundle = null;
        try
        {
            // When no bundle matches, TextBundle stays null and a warning is logged only if a
            // logger exists; each GetText call below still receives its key and an English default
            // text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // log warning message
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // The title key depends on bTextChooser, so the flag must be set before this method first
        // runs.
        if (bTextChooser)
            setTitle(LanguageLoader.GetText(TextBundle, "title.open.omt_text",  "Open OMT text"));
        else
            setTitle(LanguageLoader.GetText(TextBundle, "title.open.omt_image",  "Open OMT image"));
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.open", "Open"));
        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.name", "Name:"));

        // Indexes 1 and 2 are the Name and Last modified columns set up in
        // AddComponentsToMainPanel; changing the column order there requires changing them here.
        TableColumnModel ColModel = ElementTable.getColumnModel();
        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.second.column", "Name"));
        TableColumn ThirdColumn = ColModel.getColumn(2);
        ThirdColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.third.column", "Last modified"));
    }

    private TableView ElementTable;
    private JScrollPane Pane;
    private JLabel NameLabel;

    //  Types of the chooser
    private boolean bTextChooser;   //  true->omt-text chooser, false->omt-image chooser

    /**
     * Base name passed to ResourceBundle.getBundle, which resolves the locale-specific variants of
     * it.
     */
    private static final String LANG_RESOURCE = "language/webomt/OMTTextAndImageChooserBundle";
}
