/*
 * Shows a non-modal dialog that lists the online screens fetched from the server and lets the user
 * show, add, edit, delete or change the properties of them. InitScreenList fills two parallel
 * lists: the visible list model holds the screen names and ScreenList holds the OnlineScreen
 * objects, and the same index in both refers to the same screen. Buttons and context menu items
 * share action commands, so both paths go through actionPerformed to New, Edit, Delete, Properties
 * or Show. Each change is saved through an OnlineSrvCom, and the local lists are updated only when
 * the server returns a positive code. valueChanged recomputes the button states after every
 * selection change, and the user's rights level 3 turns off adding and editing.
 */
package pritenix.webomt.client.online.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.OnlineLoader;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineScreen;

/**
 * This class manages the online screen by:
 * <li>adding new screens
 * <li>editing / deleting existing screens
 * 
 */
public class ScreenManagement extends BasicDialog implements ListSelectionListener, MouseListener, WindowListener
{
    /**
     * The parent frame. This identifies the frame
     * from where this screen is called.
     */
    private JFrame ParentFrame = null;

    /**
     * This 2 lists hold information about the existing screens.
     */
    private Vector ScreenList;
    /**
     * Shows the screen names; its mouse and selection events drive the context menu, the
     * double-click shortcut and the button states.
     */
    private JList ListScreen;
    /**
     * Holds one name per screen in the same order as ScreenList, so a selected index can be used
     * directly with ScreenList.get.
     */
    private DefaultListModel ListModelScreen;

    /**
     * This labels the list of available screens.
     */
    private JLabel LabelScreenList;

    /**
     * These buttons support adding / editing / deleting screens.
     */
    private JButton ButtonNew;
    /**
     * Created in CreateScreenListPanel; the enabled states of these buttons are also copied to the
     * context menu items when the menu opens.
     */
    private JButton ButtonEdit;
    private JButton ButtonDelete;
    private JButton ButtonShow;
    private JButton ButtonProperties;

    /**
     * The context menu.
     */
    private JPopupMenu ContextMenu;

    /**
     * The items of the context menu.
     */
    private JMenuItem MI_Context_Show;
    /**
     * Each menu item uses the same action command as its matching button.
     */
    private JMenuItem MI_Context_New;
    private JMenuItem MI_Context_Edit;
    private JMenuItem MI_Context_Delete;
    private JMenuItem MI_Context_Properties;

    /**
     * Action commands shared by the buttons and the context menu items; actionPerformed compares
     * against these strings to pick the operation.
     */
    private static final String AC_ADD = "AC_ADD";
    private static final String AC_EDIT = "AC_EDIT";
    private static final String AC_DELETE = "AC_DELETE";
    private static final String AC_SHOW = "AC_SHOW";
    private static final String AC_PROPERTIES = "AC_PROPERTIES";

    /**
     * This starts the class as a stand-alone application. This is
     * only for test purpose.
     *
     * @param aszArgs Not used
     */
    public static void main(String[] aszArgs)
    {
        // A failure to set the system look and feel is ignored and the default one is kept.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception Exc) {
        }

        // The frame is never shown; it only serves as the owner of the dialog.
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ScreenManagement TestDialog = new ScreenManagement(TestFrame);
        // The frame is disposed of only after ShowDialog returns.
        TestDialog.ShowDialog();
        TestFrame.dispose(); // Close if not really closed
    } // main

    /**
     * The dialog is built against the given frame; if that frame is a ControlFrame it is told when
     * the dialog closes.
     */
    public ScreenManagement(JFrame ParentFrame)
    {
        super(ParentFrame);
        this.ParentFrame = ParentFrame;
        // Init runs before the dialog registers for locale changes, so the first texts come from
        // the default locale.
        Init();

        // Add this as listener that is notified when the locale changes
        LocaleControl.AddLocaleListener(this);
    } // ScreenManagement

    /**
     * Both buttons and context menu items land here; the base class handles its own commands
     * first, and a command not listed below does nothing more.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals(AC_ADD)) {
            New();
        } else if (szCommand.equals(AC_EDIT)) {
            Edit();
        } else if (szCommand.equals(AC_DELETE)) {
            Delete();
        } else if (szCommand.equals(AC_PROPERTIES)) {
            Properties();
        } else if (szCommand.equals(AC_SHOW)) {
            Show();
        }
    }

    /**
     * These functions implement the windowListener interface.
     */
    public void windowClosing(WindowEvent Evt)
    {
    } // windowClosing

    public void    windowDeactivated(WindowEvent WinEvt)
    {
    } // windowDeactivated

    public void    windowActivated(WindowEvent WinEvt)
    {
    } // windowActivated

    /**
     * Only a ControlFrame parent keeps track of this dialog, so other parent types need no notice.
     */
    public void windowClosed(WindowEvent WinEvt)
    {
        if (ParentFrame instanceof ControlFrame) {
            // The top frame in the parents frames is the ControlFrame. Tell it
            // that ths dialog is closed.
            ((ControlFrame)ParentFrame).RemoveModalDialog(this);
        }
    } // windowClosed

    public void    windowDeiconified(WindowEvent WinEvt)
    {
    } // windowDeiconified

    public void    windowIconified(WindowEvent WinEvt)
    {
    } // windowIconified

    public void    windowOpened(WindowEvent WinEvt)
    {
    } // windowOpened

    /**
     * This enables or disables the delete / edit / props button
     * depending on the selection.
     */
    public void valueChanged(ListSelectionEvent Evt)
    {
        // All selection-dependent buttons are first turned off, so each state below is computed
        // from scratch for the current selection.
        ButtonDelete.setEnabled(false);
        ButtonEdit.setEnabled(false);
        ButtonShow.setEnabled(false);
        ButtonProperties.setEnabled(false);

        // Enable edit button only if a screen is selected
        if (ListScreen.getSelectedIndex() > -1) {
            // Delete and Properties need only a selection; Edit and Show also depend on the user's
            // rights.
            ButtonDelete.setEnabled(true);
            ButtonProperties.setEnabled(true);

            // The rights level of the logged-in user is read again on each selection change, not
            // cached.
            UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
            // users with rights level 3 may not edit or show a screen
            if (User.getRights() != 3) {
                ButtonEdit.setEnabled(true);
                ButtonShow.setEnabled(true);
            }
        }

        // Allow editing of only one screen at a time.
        try {
            // This runs after the checks above, so New, Edit and Properties take their state from
            // the selection count alone; two selected rows, for example, turn all three off while
            // Delete and Show stay on.
            boolean bEnableButtons = ListScreen.getSelectedValues().length <= 1;
            // Delete and Show are left out here because they loop over every selected index.
            setSingleSelectButtonsEnabled(bEnableButtons);
            // users with rights level 3 may not add or edit a screen
            if (UserHandler.GetHandler().GetUserLoggedIn().getRights() == 3) {
                // Applied last so that the count check just above cannot turn these two back on
                // for a level 3 user.
                ButtonNew.setEnabled(false);
                ButtonEdit.setEnabled(false);
            }
        } catch (ClassCastException Exc) {
            // A ClassCastException from these calls is only logged, and the button states stay as
            // far as they were set.
            Logger.error("", Exc);
        }
    } // valueChanged

    /**
     * These functions implement the mouseListener interface.
     */
    public void    mouseClicked(MouseEvent Evt)
    {
    }

    public void    mouseEntered(MouseEvent Evt)
    {
    }

    public void    mouseExited(MouseEvent Evt)
    {
    }

    public void    mousePressed(MouseEvent Evt)
    {
        // The modifiers must equal BUTTON3_MASK exactly, so a right press together with a modifier
        // key is not handled.
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
            // Seems that we need to move the selected object to the position
            // of the mouse pointer
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();
            // locationToIndex gives the nearest row for a point below the last entry and -1 for an
            // empty list.
            int nSelectedIndex = ListScreen.locationToIndex(new Point(nPosX, nPosY));
            // A row that is already part of a multiple selection is left alone, so a right click
            // on it keeps the whole selection for the menu.
            if (!ListScreen.isSelectedIndex(nSelectedIndex)) {
                ListScreen.setSelectedIndex(nSelectedIndex);
            }
        }
    }

    public void    mouseReleased(MouseEvent Evt)
    {
        // The menu opens on release, after mousePressed has moved the selection under the pointer.
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();

            // We have a context menu here, be shure that the source of the event is
            // allowed to do so.
            boolean bShowContext = false;
            // The menu opens only over a JList with at least one row selected; an empty list shows
            // no menu.
            if (Evt.getComponent() instanceof JList) {
                int nSelectIndex = ListScreen.getSelectedIndex();
                if (nSelectIndex >= 0) {
                    bShowContext = true;
                }
            }

            if (bShowContext) {
                // Each menu item copies the enabled state of its button, so the rights and
                // selection rules of valueChanged apply to the menu too.
                MI_Context_Show.setEnabled(ButtonShow.isEnabled());
                MI_Context_New.setEnabled(ButtonNew.isEnabled());
                MI_Context_Edit.setEnabled(ButtonEdit.isEnabled());
                MI_Context_Delete.setEnabled(ButtonDelete.isEnabled());
                MI_Context_Properties.setEnabled(ButtonProperties.isEnabled());
                // The popup is placed at the release point relative to the list component.
                ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
            }
        } else if (Evt.getModifiers() == MouseEvent.BUTTON1_MASK && Evt.getClickCount() == 2 &&
                Evt.getSource() == ListScreen) {
            // Shortcut to the show functionality.
            Show();
        }
    }

    /**
     * This closes the dialog.
     */
    public void dispose()
    {
        // Removing the listener here pairs with the registration in the constructor.
        super.dispose();
        LocaleControl.RemoveLocaleListener(this);
    } // dispose

    /**
     * This implements the interface LocaleListener.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The base class is told of every change; a null locale updates only the base class and
        // leaves this dialog's texts as they are.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    } // LocaleHasChanged

    /**
     * This adds all GUI components of this component to the given panel.
     *
     * @param MainPanel The panel to which to add the components.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // The main panel holds only the screen list panel.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        // Cell (0,1) with weight 1 in both directions and fill BOTH lets the list panel take all
        // extra space when the dialog is resized, inside a 12 pixel margin.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel ScreenConfigPanel = CreateScreenListPanel();
        MainLayout.setConstraints(ScreenConfigPanel, GbConstraints);
        MainPanel.add(ScreenConfigPanel);
    } // AddComponentsToMainPanel

    /**
     * This creates the panel with the screen list.
     */
    private JPanel CreateScreenListPanel()
    {
        // Column 0 holds the label and the list, and column 1 holds the buttons in rows 1 to 5
        // plus a filler in row 6.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel RetPanel = new JPanel(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The label text is set later by InitLanguage.
        LabelScreenList = new JLabel();
        LabelScreenList.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(LabelScreenList, GbConstraints);
        RetPanel.add(LabelScreenList);

        // A gridheight of 6 makes the list span the rows of all five buttons and the filler, and
        // weight 1 lets it take the extra space.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 6;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ListScreen = new JList();
        ListModelScreen = new DefaultListModel();
        ListScreen.setModel(ListModelScreen);
        // The listener is on the selection model, so valueChanged runs for selection changes made
        // from code too, such as in InitScreenList and New.
        ListScreen.getSelectionModel().addListSelectionListener(this);
        // Several screens can be selected at once; Delete and Show act on all of them, while
        // valueChanged turns off New, Edit and Properties.
        ListScreen.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ListScreen.addMouseListener(this);
        // The list scrolls inside a pane with a preferred size of 300 by 200 pixels, which pack
        // later uses.
        JScrollPane ListPane = new JScrollPane(ListScreen);
        ListPane.setPreferredSize(new Dimension(300, 200));
        MainLayout.setConstraints(ListPane, GbConstraints);
        RetPanel.add(ListPane);

        // Each button gets fill HORIZONTAL, so all buttons in column 1 are as wide as the widest
        // one.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonShow = new JButton();
        ButtonShow.setActionCommand(AC_SHOW);
        ButtonShow.addActionListener(this);
        MainLayout.setConstraints(ButtonShow, GbConstraints);
        RetPanel.add(ButtonShow);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonNew = new JButton();
        ButtonNew.setActionCommand(AC_ADD);
        ButtonNew.addActionListener(this);
        MainLayout.setConstraints(ButtonNew, GbConstraints);
        RetPanel.add(ButtonNew);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonEdit = new JButton();
        ButtonEdit.setActionCommand(AC_EDIT);
        ButtonEdit.addActionListener(this);
        MainLayout.setConstraints(ButtonEdit, GbConstraints);
        RetPanel.add(ButtonEdit);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonDelete = new JButton();
        ButtonDelete.setActionCommand(AC_DELETE);
        ButtonDelete.addActionListener(this);
        MainLayout.setConstraints(ButtonDelete, GbConstraints);
        RetPanel.add(ButtonDelete);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        // The last button has no bottom inset; the filler below it supplies the spacing.
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonProperties = new JButton();
        ButtonProperties.setActionCommand(AC_PROPERTIES);
        ButtonProperties.addActionListener(this);
        MainLayout.setConstraints(ButtonProperties, GbConstraints);
        RetPanel.add(ButtonProperties);

        // The filler has weighty 1 and the buttons have 0, so extra height goes to the filler and
        // the buttons stay together at the top.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        RetPanel.add(DummyPanel);

        return RetPanel;
    } // CreateScreenListPanel

    /**
     * This creates the context menu.
     */
    private void CreateContextMenu()
    {
        // All five items send their command to this dialog's actionPerformed, the same as the
        // buttons.
        ContextMenu = new JPopupMenu();
        MI_Context_Show = new JMenuItem();
        MI_Context_Show.addActionListener(this);
        MI_Context_Show.setActionCommand(AC_SHOW);
        MI_Context_New = new JMenuItem();
        MI_Context_New.addActionListener(this);
        MI_Context_New.setActionCommand(AC_ADD);
        MI_Context_Edit = new JMenuItem();
        MI_Context_Edit.addActionListener(this);
        MI_Context_Edit.setActionCommand(AC_EDIT);
        MI_Context_Delete = new JMenuItem();
        MI_Context_Delete.addActionListener(this);
        MI_Context_Delete.setActionCommand(AC_DELETE);
        MI_Context_Properties = new JMenuItem();
        MI_Context_Properties.addActionListener(this);
        MI_Context_Properties.setActionCommand(AC_PROPERTIES);

        // The menu order is Show, New, Edit, Delete, Properties, which is the order of the
        // buttons.
        ContextMenu.add(MI_Context_Show);
        ContextMenu.add(MI_Context_New);
        ContextMenu.add(MI_Context_Edit);
        ContextMenu.add(MI_Context_Delete);
        ContextMenu.add(MI_Context_Properties);
    } // CreateContextMenu

    /**
     * This inits the dialog.
     */
    private void Init()
    {
        // The dialog is non-modal, so the user can keep working with the parent frame while it is
        // open.
        setModal(false);
        addWindowListener(this);
        // The base dialog header and cancel button are hidden, and its confirm button is
        // relabelled to close the dialog.
        SetHeaderVisible(false);
        SetCancelButtonVisible(false);
        setResizable(true);

        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));

        // The context menu must exist before InitLanguage, which sets the menu item texts.
        CreateContextMenu();

        // InitLanguage and the enabling below use the label and buttons made by
        // CreateScreenListPanel, so the panel must already be built when Init runs.
        InitLanguage(Locale.getDefault());
        // These start off disabled; selecting the first entry in InitScreenList runs valueChanged,
        // which sets them again.
        ButtonEdit.setEnabled(false);
        ButtonDelete.setEnabled(false);
        ButtonProperties.setEnabled(false);
        ButtonShow.setEnabled(false);

        // Only New is checked here; valueChanged covers the other buttons for level 3 users.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // users with rights level 3 may not add a screen
        if (User.getRights() == 3) {
            ButtonNew.setEnabled(false);
        }

        // The vector is created before InitScreenList, which fills it together with the list
        // model.
        ScreenList = new Vector();
        InitScreenList();

        // pack runs after the list is filled, so the size follows the preferred sizes of the final
        // content.
        pack();

        // The help button of the base dialog is linked to the help topic for screen management.
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "online_screen_management");
    } // Init

    /**
     * This inits the language. OK, Cancel ist not translated here. Standard
     * language resources are used.
     *  
     * @param LangLocale The locale which sets the language. 
     */
    private void InitLanguage(Locale LangLocale)
    {
        // The dialog locale is set before the texts are reloaded.
        setLocale(LangLocale);

        // Load the language bundles
        ResourceBundle TextBundle = null;
        try {
            // If no bundle is found, TextBundle stays null and is passed on that way; the third
            // argument of each GetText call below gives the English text for that key.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // The warning is written only when the main logger exists and warn level is enabled.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.main_screenmanagement", "Screen Management"));
        LabelScreenList.setText(LanguageLoader.GetText(TextBundle, "label.screenlist", "Screen list:"));
        // Button and menu texts come from the shared standard texts, not from this dialog's
        // bundle.
        ButtonShow.setText(StandardTexts.GetText(StandardTexts.SHOW));
        ButtonNew.setText(StandardTexts.GetText(StandardTexts.NEW));
        ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));
        ButtonProperties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));

        // Context menu
        MI_Context_Show.setText(StandardTexts.GetText(StandardTexts.SHOW));
        MI_Context_New.setText(StandardTexts.GetText(StandardTexts.NEW));
        MI_Context_Edit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        MI_Context_Delete.setText(StandardTexts.GetText(StandardTexts.DELETE));
        MI_Context_Properties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));
    } // InitLanguage

    /**
     * This inits the screen list.
     */
    private void InitScreenList()
    {
        // The factory decides which server connection MakeOnlineSrvCom returns.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

        try {
            OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
            OnlineScreen[] aScreenObj = ReportCom.GetOnlineScreens();

            // A null result leaves both lists unchanged; otherwise both are cleared and refilled
            // together so their indices stay matched.
            if (aScreenObj != null) {
                ListModelScreen.removeAllElements();
                ScreenList.removeAllElements();
                for (int nDevIndex = 0; nDevIndex < aScreenObj.length; nDevIndex++) {
                    // The visible model gets only the name, while ScreenList keeps the full object
                    // that Edit, Properties, Delete and Show use.
                    ListModelScreen.addElement(aScreenObj[nDevIndex].getScreenName());
                    ScreenList.add(aScreenObj[nDevIndex]);
                }
            }

            // By default the first entry is selected
            if (ListModelScreen.getSize() > 0) {
                // Selecting index 0 fires valueChanged, which sets the button states for the new
                // content.
                ListScreen.setSelectedIndex(0);
            }


        } catch (Exception Exc) {
            // Any failure while fetching is passed to the shared handler, and the lists keep what
            // they held before.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    } // InitScreenList

    /**
     * This adds a new screen.
     */
    private void New()
    {
        // A ShowDialog result of 1 is taken as confirmation; any other result adds nothing.
        ScreenEditor ScreenEditorDlg = new ScreenEditor(this);
        if (ScreenEditorDlg.ShowDialog() == 1) {
            OnlineScreen ScreenObj = new OnlineScreen();

            // Id -1 marks the screen as new for the save call; history time 100, a white
            // background and a visible plotter are defaults that the editor may then change.
            ScreenObj.setId(-1);
            ScreenObj.setPlotHistoryTime(100);
            ScreenObj.setBGColor(Color.WHITE.getRGB());
            ScreenObj.setShowPlotter(true);

            // The editor writes its settings into the prepared object, over the defaults set
            // above.
            ScreenEditorDlg.GetScreen(ScreenObj);
            // The counter starts at 2, so clashing names become, for example, Screen2, then
            // Screen3, and so on.
            int nNewScreenTimer = 2; // start name extension at 2
            int nErrorCode = 0;
            String szNodeName = "Screen";
            // The default name is the node name of the editor's current base node when it holds an
            // OMTNode, else "Screen".
            DefaultMutableTreeNode CurBaseNode = ScreenEditorDlg.GetCurrentBaseNode();
            if (CurBaseNode != null) {
                Object UserObj = CurBaseNode.getUserObject();
                if (UserObj instanceof OMTNode) {
                    OMTNode UserNode = (OMTNode)UserObj;
                    szNodeName = UserNode.getNodeName();
                }
            }
            ScreenObj.setScreenName(szNodeName); // set default name

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

            try {
                OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
                nErrorCode = ReportCom.SaveOnlineScreen(ScreenObj);
                // The if applies only to the do-while loop, which retries with a new suffix for as
                // long as the server reports that the name exists.
                if (nErrorCode == ErrorCodes.ONLINE_SCREEN_NAME_EXISTS)   // Screen already exists?
                do {
                    // The id is reset to -1 before each retry so that every attempt is saved as a
                    // new screen.
                    ScreenObj.setId(-1);
                    ScreenObj.setScreenName(szNodeName + (nNewScreenTimer++)); // append counter
                    nErrorCode = ReportCom.SaveOnlineScreen(ScreenObj);
                } while (nErrorCode == ErrorCodes.ONLINE_SCREEN_NAME_EXISTS);
                // A code of zero or less is an error; it is carried as the message of an
                // InterruptedException and read back in the catch block below.
                if (nErrorCode <= 0) {
                    throw new InterruptedException(String.valueOf(nErrorCode));
                } else {
                    // A positive code is the server id of the new screen; the screen is appended
                    // to both lists and selected, which runs valueChanged.
                    ScreenObj.setId(nErrorCode);
                    ListModelScreen.addElement(ScreenObj.getScreenName());
                    ScreenList.add(ScreenObj);
                    int nListSize = ListModelScreen.getSize();
                    ListScreen.setSelectedIndex(nListSize-1);
                }
            } catch (InterruptedException Exc) {
                // The error code is parsed back from the exception message and passed to the
                // shared error check.
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            } catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(this, Exc);
            }
        }
    } // New

    /**
     * This edits or views a screen.
     */
    private void Edit()
    {
        // With several rows selected, getSelectedIndex returns the lowest one, so only that screen
        // is edited.
        int nSelIndex = ListScreen.getSelectedIndex();

        // We can only edit one screen at a time
        if (nSelIndex >= 0) {
            // ScreenList and the list model share indices, so the selected row maps straight to
            // its screen object.
            OnlineScreen EditScreenObj = (OnlineScreen)ScreenList.get(nSelIndex);
            ScreenEditor ScreenEditorDlg = new ScreenEditor(this);
            ScreenEditorDlg.SetScreen(EditScreenObj);
            if (ScreenEditorDlg.ShowDialog() == 1) {
                // Allowed to edit, copy back new properties
                OnlineScreen ScreenClone = (OnlineScreen)ToolClass.CloneBySerialization(EditScreenObj);
                ScreenEditorDlg.GetScreen(ScreenClone);
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                try {
                    OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
                    int nErrorCode = ReportCom.SaveOnlineScreen(ScreenClone);
                    if (nErrorCode <= 0) {
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    } else {
                        // Only the object in ScreenList is replaced; the name shown in the list
                        // model is not touched here.
                        ScreenList.setElementAt(ScreenClone, nSelIndex);
                    }
                } catch (InterruptedException Exc) {
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                } catch (Exception Exc) {
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }
            }
        }
    } // Edit

    /**
     * This deletes the selected screen from a list.
     */
    private void Delete()
    {
        // All selected indices are read once, before any deletion changes the list.
        int[] anSelIndex = ListScreen.getSelectedIndices();

        if (anSelIndex != null) {
            String szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
            String szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
            String szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);
            String szElements = StandardTexts.GetText(StandardTexts.ELEMENTS);
            // One confirmation covers all selected screens; the message uses a generic word for
            // the elements rather than their names.
            int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
                    szDeleteMsg + " " + szElements + " " + szDeleteMsgAfterName,
                    szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);

            // Go backwards if we delete multiple entries from a list to prevent
            // index shift
            for (int nID = anSelIndex.length-1; nID >= 0;nID--) {
                // The screen is looked up before the answer is checked, so a No answer only reads
                // the list and deletes nothing.
                OnlineScreen DeleteScreen = (OnlineScreen)ScreenList.get(anSelIndex[nID]);
                if (nDeleteAnswer == JOptionPane.YES_OPTION) {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    try {
                        OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
                        // Deletion is by server id; a positive code counts as success and zero or
                        // less as an error.
                        int nErrorCode = ReportCom.DeleteOnlineScreen(DeleteScreen.getId());
                        if (nErrorCode <= 0) {
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        } else {
                            // After a delete, the entry is removed from both lists at the same
                            // index, and then InitScreenList reloads them from the server and
                            // selects the first entry.
                            ListModelScreen.remove(anSelIndex[nID]);
                            ScreenList.remove(anSelIndex[nID]);
                            // Reinit the list and select the first entry
                            InitScreenList();
                        }
                    } catch (InterruptedException Exc) {
                        // The error text is built from the shared deletion phrase followed by a
                        // pair of quotes.
                        String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
                        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), szWhileDeletion + " \"" + "\"");
                    } catch (Exception Exc) {
                        SrvComExceptionHandler.HandleSrvComException(this, Exc);
                    }
                }
            }
        }
    } // Delete

    /**
     * This shows a list with attributes to be edited.
     */
    private void Properties()
    {
        // As in Edit, only the lowest selected index is used.
        int nSelIndex = ListScreen.getSelectedIndex();

        if (nSelIndex >= 0) {
            OnlineScreen PropScreenObj = (OnlineScreen)ScreenList.get(nSelIndex);
            ScreenProperties ScreenPropDlg = new ScreenProperties(this);
            ScreenPropDlg.SetScreen(PropScreenObj);
            if (ScreenPropDlg.ShowDialog() == 1) {
                // OK was pressed
                OnlineScreen ScreenClone = (OnlineScreen)ToolClass.CloneBySerialization(PropScreenObj);
                ScreenPropDlg.GetScreen(ScreenClone);
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                try {
                    OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
                    // Only the properties are sent, through a separate server call from the full
                    // save used by Edit.
                    int nErrorCode = ReportCom.SaveOnlineScreenProperties(ScreenClone);
                    if (nErrorCode <= 0) {
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    } else {
                        // The properties can include the name, so the visible list entry is
                        // updated along with the screen object.
                        String szName = ScreenClone.getScreenName();
                        ScreenList.setElementAt(ScreenClone, nSelIndex);

                        ListModelScreen.setElementAt(szName, nSelIndex);
                    }
                } catch (InterruptedException Exc) {
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                } catch (Exception Exc) {
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }
            }
        }
    } // Properties

    /**
     * This shows the current contents of the screen onlie.
     */
    private void Show()
    {
        // Every selected screen is shown, each in its own loader.
        int[] anSelIndex = ListScreen.getSelectedIndices();

        if (anSelIndex != null) {
            for (int nID = 0; nID < anSelIndex.length;nID++) {
                OnlineScreen ShowScreenObj = (OnlineScreen)ScreenList.get(anSelIndex[nID]);
                
                // Move the online loading into a own thread to allow the user
                // to continue with the program even while loading.
                OnlineLoader OnlineLoaderObj = new OnlineLoader(ShowScreenObj, this);
                // Each loader runs on a new thread named "Online-Loader", so this dialog stays
                // responsive while screens load, and several screens can load at once.
                Thread OnlineLoaderThread = new Thread(OnlineLoaderObj, "Online-Loader");
                OnlineLoaderThread.start();
            }
        }
    } // Show

    /**
     * This sets the enabled property of the given buttons depending on the
     * allowed number of editable items.
     * 
     * @param bEnable Enabled property.
     */
    private void setSingleSelectButtonsEnabled(boolean bEnable)
    {
        // New, Edit and Properties all take the same flag; valueChanged passes false when more
        // than one row is selected.
        ButtonNew.setEnabled(bEnable);
        ButtonEdit.setEnabled(bEnable);
        ButtonProperties.setEnabled(bEnable);
    } // setSingleSelectButtonsEnabled


    
    /**
     * The logger for debug and error messages.
     */
    private Log Logger = LogFactory.getLog("omt");

    /**
     * This is the resource for the language.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/ScreenBundle";
}
