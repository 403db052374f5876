/*
 * Shows a Swing panel with two device tables side by side: assigned devices on the left and
 * available devices on the right, with Add and Remove buttons between them that move the selected
 * rows from one table to the other. The panel listens to both tables' selection models so that one
 * button at a time is enabled and selecting in one table clears the other. SetDevices splits a
 * device list into the two tables by id, and the getters read the tables back. CreateDevicePanel
 * must run before Init and InitLanguage, because both use the buttons, labels and tables it
 * builds.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.DeviceTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.data.device.Device;

/**
 * This Class offers a device-management view to enable the User te assign the Devices to a queue
 */
public class DevicePanel extends JPanel implements ListSelectionListener, ActionListener, LocaleListener {

    /**
     * Sets up an empty Device panel
     * @param nInsetsTop int The top inset of the titles
     */
    public DevicePanel(final int nInsetsTop) {
        super();
        // Builds the components first; Init and InitLanguage below dereference the buttons, labels
        // and tables, so they cannot run earlier.
        CreateDevicePanel(nInsetsTop);
        Init();
        InitLanguage(Locale.getDefault());
        // -1 means no limit on assigned devices; SetDevices with three arguments can replace it
        // later.
        nMaxSelectedDevices = -1;
    }

    /**
     * See interface
     * @param Evt ActionEvent
     */
    public void actionPerformed(final ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals(AC_ADD_ELEMENT)) {
            Object[] Selected = AllElementsPane.GetSelectedElements();
            if (Selected != null) {

                // Counts rows already assigned plus the newly selected ones, e.g. 3 assigned and 2
                // selected with a limit of 4 gives 5 > 4, so the message is shown and nothing
                // moves.
                final int nCount = AddedElementsPane.getRowCount() + Selected.length;
                // A negative limit skips the check; a limit of 0 refuses any non-empty selection.
                if (nMaxSelectedDevices > -1 && nCount > nMaxSelectedDevices) {
                    javax.swing.JOptionPane.showMessageDialog(this, szToManyDevices, szInfoMsgTitle,
                        javax.swing.JOptionPane.INFORMATION_MESSAGE);
                } else {

                    // Copies the selected rows into the assigned table before the selected rows
                    // are removed from the source table, which still holds that selection.
                    for (int nSelected = 0; nSelected < Selected.length; ++nSelected) {
                        AddedElementsPane.AddElement(Selected[nSelected]);
                    }
                    AllElementsPane.RemoveSelectedElements();
                    // Tells externally registered listeners that the assigned set changed; it
                    // passes a null event.
                    InformListSelectionListener();
                }
            }
            // Both buttons are disabled after any add attempt, including a refused one, so the
            // user must select again.
            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        } else if (szCommand.equals(AC_REMOVE_ELEMENT)) {
            Object[] Selected = AddedElementsPane.GetSelectedElements();
            if (Selected != null) {
                // Removal has no limit check; rows go back to the available table and are then
                // deleted from the assigned one.
                for (int nSelected = 0; nSelected < Selected.length; ++nSelected) {
                    AllElementsPane.AddElement(Selected[nSelected]);
                }
                AddedElementsPane.RemoveSelectedElements();
                InformListSelectionListener();
            }
            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        }
    }

    /**
     * Allows to assign the DevicePanel Class an ListSelectionListener.
     * @param  Listener ListSelectionListener
     */
    public void AddListSelectionListener(final ListSelectionListener Listener) {
        // Null listeners are ignored; the list is created on first use, and a listener added twice
        // is notified twice.
        if (Listener != null) {
            if (AddedListListener == null) {
                AddedListListener = new ArrayList<ListSelectionListener>();
            }
            AddedListListener.add(Listener);
        }
    }

    /**
     * Allows to assign the DevicePanel Class an ActionListener.
     * @param  ActList ActionListener The ActionListener
     */
    public void AddActionListener(final java.awt.event.ActionListener ActList) {
        if (ActList != null) {
            // The listener is attached only to the Add button, so it hears Add clicks but not
            // Remove clicks.
            AddButton.addActionListener(ActList);
        }
    }

    /**
     * Handles the interaction, beetween the two shown Views.
     * The Elements from the right-side view can be dedicated to the left-side, and vice versa.
     * @param  Event ListSelectionEvent
     */
    public void valueChanged(final ListSelectionEvent Event) {
        Object SrcObj = Event.getSource();
        // Both buttons start disabled, so an event that leaves the source selection empty ends
        // with neither button enabled.
        RemoveButton.setEnabled(false);
        AddButton.setEnabled(false);
        // Any source other than the available table's selection model is treated as coming from
        // the assigned table.
        if (SrcObj.equals(AllElementsPane.getSelectionModel())) {
            if (!AllElementsPane.getSelectionModel().isSelectionEmpty()) {
                RemoveButton.setEnabled(false);
                AddButton.setEnabled(true);
                // Clearing the other table keeps at most one table with a selection, matching the
                // one enabled button.
                AddedElementsPane.getSelectionModel().clearSelection();
            }
        } else {
            if (!AddedElementsPane.getSelectionModel().isSelectionEmpty()) {
                AddButton.setEnabled(false);
                RemoveButton.setEnabled(true);
                AllElementsPane.getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Inits the Language
     * @param  NewLocale Locale The Selcted-Language (From The Language-Dialog)
     */
    public void LocaleHasChanged(final Locale NewLocale) {
        // A null locale is ignored and the current texts stay.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Gives informations about the added/dedicated devices to queue.
     * @return  Device[] Device[]
     */
    public Device[] GetAddedDevices() {
        // Returns null rather than an empty array when the assigned table has no rows; elements
        // are cast to Device in table order.
        Object[] Elements = AddedElementsPane.GetElements();
        Device[] Devices = null;
        if (Elements != null && Elements.length > 0) {
            Devices = new Device[Elements.length];
            for (int nDevice = 0; nDevice < Elements.length; ++nDevice) {
                Devices[nDevice] = (Device) Elements[nDevice];
            }
        }
        return Devices;
    }

    /**
     * Gives informations about the available devices, which are not added.
     * @return  Device[] Returns a Device[] of available devices
     */
    public Device[] GetAllDevices() {
        // Same null-for-empty rule as GetAddedDevices, but reads the available table.
        Object[] Elements = AllElementsPane.GetElements();
        Device[] Devices = null;
        if (Elements != null && Elements.length > 0) {
            Devices = new Device[Elements.length];
            for (int nDevice = 0; nDevice < Elements.length; ++nDevice) {
                Devices[nDevice] = (Device) Elements[nDevice];
            }
        }
        return Devices;
    }

    /**
     * Extracts the ids of the devices, wich are dedicated to the queue
     * @return  int[] Returns an int[] of devices ids
     */
    public int[] GetAddedDeviceIds() {
        // Returns null when nothing is assigned; otherwise the ids come out in the assigned
        // table's row order.
        Object[] Elements = AddedElementsPane.GetElements();
        int[] anDevices = null;
        if (Elements != null && Elements.length > 0) {
            anDevices = new int[Elements.length];
            for (int nDevice = 0; nDevice < Elements.length; nDevice++) {
                anDevices[nDevice] = ((Device) Elements[nDevice]).getDeviceId();
            }
        }
        return anDevices;
    }

    /**
     * Setups the Devicepanel.
     * The array, which is containing the ids, should contain the device-ids of the devices,
     *     wich was dedicated to the queue.
     * The second array contains all devices.
     *     Look if the device is dedicated with the use of the given device-ids array.
     *     If the device is contained in the given device id array, add it to the "assigned" view,
     *     otherwise add it
     *     to the  "all available" view.
     * @param  anAddedDevices int[] Array of device-ids
     * @param  AllDevices Device[] Array of devices
     * @param  nMaxSelectedDevices int Maximum count of assigned devices, -1 for no limit
     */
    public void SetDevices(final int[] anAddedDevices, final Device[] AllDevices, final int nMaxSelectedDevices) {
        // The limit is stored before filling, and the initial assigned count is not checked
        // against it: 5 ids with a limit of 3 still puts all five in the assigned table, and every
        // later add is refused.
        this.nMaxSelectedDevices = nMaxSelectedDevices;
        SetDevices(anAddedDevices, AllDevices);
    }

    /**
     * @see SetDevices(final int[] anAddedDevices, final Device[] AllDevices, final int nMaxSelectedDevices)
     * @param  anAddedDevices int[] Array of device-ids
     * @param  AllDevices Device[] Array of devices
     */
    public void SetDevices(final int[] anAddedDevices, final Device[] AllDevices) {
        // The map serves only as a set of ids (values are null); duplicate ids collapse to one
        // key.
        HashMap AddedElements = new HashMap();
        if (anAddedDevices != null) {
            for (int nDevice = 0; nDevice < anAddedDevices.length; nDevice++) {
                AddedElements.put(new Integer(anAddedDevices[nDevice]), null);
            }
        }
        // Example: ids {2, 5} and devices with ids 1, 2, 3 put device 2 in the assigned table and
        // 1 and 3 in the available one; id 5 has no device and is ignored. Nothing here empties
        // the tables first.
        if (AllDevices != null) {
            for (int nDevice = 0; nDevice < AllDevices.length; nDevice++) {
                if (AddedElements.containsKey(new Integer(AllDevices[nDevice].getDeviceId()))) {
                    AddedElementsPane.AddElement(AllDevices[nDevice]);
                } else {
                    AllElementsPane.AddElement(AllDevices[nDevice]);
                }
            }
        }
    }

    /**
     * Disables the buttons.
     */
    private void Init() {
        RemoveButton.setEnabled(false);
        AddButton.setEnabled(false);
    }

    /**
     * Creates and layouts the containers and labels/buttons of the DevicePanel.
     * @param  nInsetsTop int Inset of the top
     */
    private void CreateDevicePanel(final int nInsetsTop) {
        // Lays out a three-column grid: column 0 holds the assigned label and table, column 1 the
        // buttons, column 2 the available label and table.
        GridBagLayout MasterLayout = new GridBagLayout();
        setLayout(MasterLayout);
        // One constraints object is reused throughout; GridBagLayout.setConstraints stores a copy,
        // so changing fields afterwards does not affect components already set.
        GridBagConstraints GbConstr = new GridBagConstraints();

        // left views
        GbConstr.anchor = GridBagConstraints.NORTH;
        GbConstr.fill = GridBagConstraints.BOTH;
        GbConstr.gridx = 0;
        GbConstr.gridy = 0;
        GbConstr.weighty = 0;
        GbConstr.weightx = 1;
        GbConstr.insets.top = nInsetsTop;
        GbConstr.insets.left = 12;
        GbConstr.insets.bottom = 6;
        GbConstr.insets.right = 6;
        // The English texts are replaced by InitLanguage right after construction.
        AddedPaneLabel = new JLabel("Assigned devices:");
        MasterLayout.setConstraints(AddedPaneLabel, GbConstr);
        add(AddedPaneLabel);
        GbConstr.gridx = 0;
        GbConstr.gridy = 1;
        // The table spans rows 1 to 4, the same rows that hold the middle column's spacer and
        // buttons.
        GbConstr.gridheight = 4;
        GbConstr.weighty = 1;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 12;
        GbConstr.insets.bottom = 12;
        GbConstr.insets.right = 6;
        AddedElementsPane = new TableView(3,
            DeviceTableCellRenderer.GetInstance(), 2);
        AddedElementsPane.SetHeaderVisible(true);
        AddedElementsPane.AddListSelectionListener(this);
        AddedElementsPane.getColumnModel().setColumnMargin(0);
        // The three column minimum widths (100, 60, 100) match the Type, ID and Device name
        // headers set in InitLanguage.
        AddedElementsPane.getColumnModel().getColumn(0).setMinWidth(100);
        AddedElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
        AddedElementsPane.getColumnModel().getColumn(2).setMinWidth(100);
        JScrollPane AddedScrollView = new JScrollPane(AddedElementsPane);
        AddedScrollView.setPreferredSize(new Dimension(260, 80));
        AddedScrollView.getViewport().setBackground(Color.white);
        MasterLayout.setConstraints(AddedScrollView, GbConstr);
        add(AddedScrollView);

        // middle: buttons
        GbConstr.gridx = 1;
        GbConstr.gridy = 1;
        GbConstr.gridheight = 1;
        GbConstr.weighty = 1;
        // weightx 0 keeps the button column at its preferred width, so extra width goes to the two
        // table columns.
        GbConstr.weightx = 0;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 6;
        GbConstr.insets.right = 6;
        // Empty labels with weighty 1 above and below the buttons take up the spare height, which
        // keeps the buttons vertically centred.
        JLabel DummyLabel1 = new JLabel("");
        MasterLayout.setConstraints(DummyLabel1, GbConstr);
        add(DummyLabel1);
        GbConstr.gridx = 1;
        GbConstr.gridy = 2;
        GbConstr.weighty = 0;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 6;
        GbConstr.insets.right = 6;
        AddButton = new JButton("<< Add <<");
        // The panel handles its own buttons; the action command decides which branch of
        // actionPerformed runs.
        AddButton.addActionListener(this);
        AddButton.setActionCommand(AC_ADD_ELEMENT);
        MasterLayout.setConstraints(AddButton, GbConstr);
        add(AddButton);
        GbConstr.gridx = 1;
        GbConstr.gridy = 3;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 6;
        GbConstr.insets.right = 6;
        RemoveButton = new JButton(">> Remove >>");
        RemoveButton.addActionListener(this);
        RemoveButton.setActionCommand(AC_REMOVE_ELEMENT);
        MasterLayout.setConstraints(RemoveButton, GbConstr);
        add(RemoveButton);
        GbConstr.gridx = 1;
        GbConstr.gridy = 4;
        GbConstr.weighty = 1;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 12;
        GbConstr.insets.right = 6;
        JLabel DummyLabel2 = new JLabel("");
        MasterLayout.setConstraints(DummyLabel2, GbConstr);
        add(DummyLabel2);

        // right views
        GbConstr.gridx = 2;
        GbConstr.gridy = 0;
        // gridheight is still 1 from the middle column, so the label takes one row; the table
        // below sets 4 again.
        GbConstr.weightx = 1;
        GbConstr.weighty = 0;
        GbConstr.insets.top = nInsetsTop;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 6;
        GbConstr.insets.right = 12;
        AllPaneLabel = new JLabel("All available devices:");
        MasterLayout.setConstraints(AllPaneLabel, GbConstr);
        add(AllPaneLabel);
        GbConstr.gridx = 2;
        GbConstr.gridy = 1;
        GbConstr.gridheight = 4;
        GbConstr.weighty = 1;
        GbConstr.insets.top = 6;
        GbConstr.insets.left = 6;
        GbConstr.insets.bottom = 12;
        GbConstr.insets.right = 12;
        AllElementsPane = new TableView(3,
            DeviceTableCellRenderer.GetInstance(), 2);
        AllElementsPane.SetHeaderVisible(true);
        AllElementsPane.AddListSelectionListener(this);
        AllElementsPane.getColumnModel().setColumnMargin(0);
        AllElementsPane.getColumnModel().getColumn(0).setMinWidth(100);
        AllElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
        AllElementsPane.getColumnModel().getColumn(2).setMinWidth(100);
        JScrollPane AllScrollView = new JScrollPane(AllElementsPane);
        AllScrollView.getViewport().setBackground(Color.white);
        AllScrollView.setPreferredSize(new Dimension(260, 80));
        MasterLayout.setConstraints(AllScrollView, GbConstr);
        add(AllScrollView);
    }

    /**
     * Inits the correct language for the Language (given as parameter)
     * @param  LangLocale Locale
     */
    private void InitLanguage(final Locale LangLocale) {
        setLocale(LangLocale);
        // If the bundle is missing, it stays null and the warning is logged; each lookup still
        // passes the same English text the constructor uses.
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "<< Add <<"));
        RemoveButton.setText(LanguageLoader.GetText(TextBundle, "label.button.remove", ">> Remove >>"));
        AddedPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.assigned", "Assigned devices:"));
        AllPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.available", "All available devices:"));
        // These two strings are kept only for the limit message in actionPerformed.
        szInfoMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.info", "Information");
        szToManyDevices = LanguageLoader.GetText(TextBundle, "message.info.to_many_devices", "Please note the max. count of devices.");
        // Headers are set on both tables' column models with the same keys, so both tables stay in
        // the same language.
        AllElementsPane.getColumnModel().getColumn(0).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_type", "Type"));
        AllElementsPane.getColumnModel().getColumn(1).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_id", "ID"));
        AllElementsPane.getColumnModel().getColumn(2).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_device_name",
            "Device name"));
        AddedElementsPane.getColumnModel().getColumn(0).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_type", "Type"));
        AddedElementsPane.getColumnModel().getColumn(1).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_id", "ID"));
        AddedElementsPane.getColumnModel().getColumn(2).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.column_device_name",
            "Device name"));
    }

    /**
     * Informs all registed ListSelectionListener about value changing/action of the ListSelectionEvent
     */
    public void InformListSelectionListener() {
        // Listeners are called in registration order with a null event, so they must not read the
        // event.
        if (AddedListListener != null) {
            Iterator<ListSelectionListener> It = AddedListListener.iterator();
            while (It.hasNext()) {
                ListSelectionListener Next = It.next();
                Next.valueChanged(null);
            }
        }
    }
    /**
     * Created lazily by AddListSelectionListener; null means no listeners.
     */
    private List<ListSelectionListener> AddedListListener;
    /**
     * A negative value disables the limit checked in actionPerformed.
     */
    private int nMaxSelectedDevices;
    private javax.swing.JButton AddButton;
    private JButton RemoveButton;
    private JLabel AddedPaneLabel;
    private JLabel AllPaneLabel;
    private TableView AllElementsPane;
    private TableView AddedElementsPane;
    private String szInfoMsgTitle = "";
    private String szToManyDevices = "";
    private static final String AC_ADD_ELEMENT = "ADD_ELEMENT";
    private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";

    /** Logger */
    private static Log Logger = LogFactory.getLog("omt");

    /** Language resource */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/panes/DevicePanelBundle";
}
