/*
 * Lets the user choose, for each quantity type, which unit is the current (default) one and how
 * many decimal places each unit shows. The choices are kept in a working list of UserUnitSettings.
 * The combo box index doubles as the quantity type: choosing an entry reloads the UnitsTable for
 * that type from the list, and the table's row selection decides which buttons are enabled. The
 * Activate and Change buttons edit or append list entries for the selected row, then rebuild the
 * table and reselect that row. SetUserUnitSettings feeds data in, and GetUserUnitSettings prunes
 * entries that hold only defaults before returning the list.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.DecimalPlacesDialog;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.view.UnitsTable;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * Panel for setting global userunits
 */
public class GlobalUnitsPanel extends JPanel
        implements DialogConstants, LocaleListener, ActionListener, ListSelectionListener {
    /**
     * Konstructor creates UI
     */
    public GlobalUnitsPanel() {
        // Set layout for this panel
        GridBagLayout MainLayout = new GridBagLayout();
        // Two columns: the label and combo box share row 0, and the table panel fills row 1 below
        // them.
        setLayout(MainLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Both weights stay 0 for the first row, so extra space goes only to the table panel,
        // which later gets weights of 1.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        // Label for quantity
        GbConstraints.fill = GridBagConstraints.NONE;
        // fill is NONE here and is still NONE for the combo box, so neither stretches with the
        // window.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelQuantity = new JLabel();
        MainLayout.setConstraints(LabelQuantity, GbConstraints);
        add(LabelQuantity);

        // Combobox for quantity
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        ComboBoxQuantity = new JComboBox();
        // actionPerformed dispatches on this command string, so it must match the literal checked
        // there.
        ComboBoxQuantity.setActionCommand("SELECT_QUANTITY");
        ComboBoxQuantity.addActionListener(this);
        MainLayout.setConstraints(ComboBoxQuantity, GbConstraints);
        add(ComboBoxQuantity);

        // Panel with current unit and button
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // CreateCurrentUnitsPanel also creates TableUnits and both buttons, so it must run before
        // InitLanguage and before any SELECT_QUANTITY action reaches actionPerformed.
        PanelCurrentUnit = CreateCurrentUnitsPanel();
        // The border title starts empty and is filled in by InitLanguage, which keeps this field
        // so it can retitle the border on a locale change.
        TitledBorderCurrentUnit = new TitledBorder("");
        PanelCurrentUnit.setBorder(TitledBorderCurrentUnit);
        MainLayout.setConstraints(PanelCurrentUnit, GbConstraints);
        add(PanelCurrentUnit);

        // Set texts for the default locale
        InitLanguage(Locale.getDefault());
    }

    /**
     * Set language to the given locale.
     *
     * @param NewLocale Locale to be converted to
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored and the current texts remain.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Action Listener
     *
     * @param Evt Eventobject
     */
    @Override
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();
        // Combo index n is passed as quantity type n. The order of addItem calls in InitLanguage
        // therefore fixes the mapping, for example index 4 is the user-defined type.
        if (szCommand.equals("SELECT_QUANTITY")) {
            TableUnits.SetTable(ComboBoxQuantity.getSelectedIndex(),
                    UserSettings);
            if (TableUnits.getRowCount() > 0) {
                // Selecting the first row fires valueChanged, so the buttons are re-evaluated for
                // the new quantity. An empty table leaves no selection, and the buttons keep their
                // previous state.
                TableUnits.setRowSelectionInterval(0, 0);
            }
        } else if (szCommand.equals("SELECT_CURRENT_UNIT")) {
            // Both handlers act only when a table row is selected, and they return without change
            // otherwise.
            SetDefaultUnit();
        } else if (szCommand.equals("CHANGE_FRACTIONAL_DIGIT")) {
            SetDecimalPlaces();
        }
    }

    /**
     * ListSelectionListener
     *
     * @param Evt Eventobjekt
     */
    @Override
    public void valueChanged(ListSelectionEvent Evt) {
        // Runs on every selection change of the table, including those caused by the programmatic
        // setRowSelectionInterval calls.
        CheckButtonActivation();
    }

    /**
     * Set user settings
     *
     * @param UserSettings List of type UserUnitSettings
     * @param UserDefinitionUnitMap   Key is the unit, Value is the user defined label
     * @param TypeDezimalPlaces Key is the type, Value is the displayed dezimal places
     */
    public void SetUserUnitSettings(List UserSettings, HashMap UserDefinitionUnitMap, HashMap TypeDezimalPlaces) {
        // Each of the three arguments may be null independently, and a null one leaves the stored
        // value and the table's state as they were.
        if (TypeDezimalPlaces != null) {
            this.UserDezimalPlaces = TypeDezimalPlaces;
            TableUnits.SetUserDezimalPlaces(TypeDezimalPlaces);
        }
        if (UserDefinitionUnitMap != null) {
            this.UserDefinitionUnitMap = UserDefinitionUnitMap;

            // The Keys are the units, which are outputted
            Iterator AllUserUnits = UserDefinitionUnitMap.keySet().iterator();
            // The array is sized to the map, so for the keys a, bb and ccc it holds exactly three
            // units. Their order follows HashMap iteration and is not sorted.
            String[] aszKeys = new String[UserDefinitionUnitMap.size()];
            int nCounter = 0;
            while (AllUserUnits.hasNext()) {
                // Keys are cast to String, so a non-String key throws ClassCastException here.
                String szKey = (String) AllUserUnits.next();
                aszKeys[nCounter] = szKey;
                nCounter++;
            }
            TableUnits.SetUserDefinitionUnits(aszKeys);
        }
        if (UserSettings != null) {
            // The list is wrapped in a LinkedList before being passed to CloneBySerialization. The
            // returned list, not the caller's, becomes the working list that later edits modify.
            LinkedList TempList = new LinkedList(UserSettings);
            this.UserSettings = (List) ToolClass.CloneBySerialization(TempList);
            // The table is refreshed for whichever quantity is currently selected, so the view
            // matches the new list at once.
            TableUnits.SetTable(ComboBoxQuantity.getSelectedIndex(), this.UserSettings);
        }
        // Runs even when all arguments were null, so the first row is reselected whenever rows
        // exist.
        if (TableUnits.getRowCount() > 0) {
            TableUnits.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Get user settings
     *
     * @return List of type UserUnitSettings
     */
    public List GetUserUnitSettings() {
        // CheckUserSettings removes entries from the working list itself, so the pruning also
        // affects anything shown later. The list returned is the panel's own field, not a separate
        // copy.
        CheckUserSettings();
        return UserSettings;
    }

    /**
     * Main, only for test purposes
     *
     * @param aszArg Command line parameters
     */
    public static void main(String[] aszArg) {
        // The test frame disposes the JVM on close.
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TestFrame.setSize(400, 260);
        TestFrame.setLocation(100, 100);

        GlobalUnitsPanel TestPanel = new GlobalUnitsPanel();
        LinkedList TestUserSettings = new LinkedList();

        UserUnitSettings TestSetting = new UserUnitSettings();
        // The test data uses types 0, 1 and 4. The type-4 unit a also appears as a key in the user
        // definition map, so the Change dialog finds its label label1.
        TestSetting.setType(0);
        TestSetting.setUnit("m/s^2");
        TestSetting.setDecimalPlaces(0);
        TestSetting.setDefaultUnit(false);
        TestUserSettings.add(TestSetting);

        TestSetting = new UserUnitSettings();
        TestSetting.setType(0);
        TestSetting.setUnit("g");
        TestSetting.setDecimalPlaces(0);
        TestSetting.setDefaultUnit(true);
        TestUserSettings.add(TestSetting);

        TestSetting = new UserUnitSettings();
        TestSetting.setType(1);
        TestSetting.setUnit("mph");
        TestSetting.setDecimalPlaces(1);
        TestSetting.setDefaultUnit(false);
        TestUserSettings.add(TestSetting);

        TestSetting = new UserUnitSettings();
        TestSetting.setType(4);
        TestSetting.setUnit("a");
        TestSetting.setDecimalPlaces(2);
        TestSetting.setDefaultUnit(true);
        TestUserSettings.add(TestSetting);

        HashMap TestUserDefinitionSettings = new HashMap();
        TestUserDefinitionSettings.put("a", "label1");
        TestUserDefinitionSettings.put("bb", "label2");
        TestUserDefinitionSettings.put("ccc", "label3");

        HashMap TestUserDezimalPlaces = new HashMap();
        TestUserDezimalPlaces.put(new Integer(0), new Integer(0));
        TestUserDezimalPlaces.put(new Integer(1), new Integer(1));
        TestUserDezimalPlaces.put(new Integer(2), new Integer(5));
        TestUserDezimalPlaces.put(new Integer(3), new Integer(5));
        TestUserDezimalPlaces.put(new Integer(4), new Integer(5));
        // Type 5 has no entry in this map, while types 2 and 3 have no entries in the settings
        // list.
        TestUserDezimalPlaces.put(new Integer(6), new Integer(1));

        TestPanel.SetUserUnitSettings(TestUserSettings, TestUserDefinitionSettings, TestUserDezimalPlaces);

        TestFrame.getContentPane().add(TestPanel);

        TestFrame.setVisible(true);
        // This is read right after the frame is shown, before any user interaction, so it prints
        // the pruned test list, not user edits.
        List SettingsReturn = TestPanel.GetUserUnitSettings();
        Iterator UnitsIterator = SettingsReturn.iterator();
        while (UnitsIterator.hasNext()) {
            UserUnitSettings UserSetting = (UserUnitSettings) UnitsIterator.next();
            System.out.println("Type: " + UserSetting.getType());
            System.out.println("Unit: " + UserSetting.getUnit());
            System.out.println("Dec: " + UserSetting.getDecimalPlaces());
            System.out.println("Def: " + UserSetting.isDefaultUnit());
            System.out.println();
        }
    }

    /**
     * Add element to unit list
     *
     * @param nQuantityType Quantity type
     * @param szUnit          Unit string
     * @param nDezimalPlaces  Dezimal places
     * @param bDefaultUnit    Default unit
     */
    private void AddElementToUnitList(int nQuantityType,
                                      String szUnit,
                                      int nDezimalPlaces,
                                      boolean bDefaultUnit) {
        // The new entry is appended at the end of the list. The caller has already checked that no
        // entry with this type and unit exists, so duplicates are not created this way.
        UserUnitSettings NewElementOfList = new UserUnitSettings();
        NewElementOfList.setType(nQuantityType);
        NewElementOfList.setUnit(szUnit);
        NewElementOfList.setDecimalPlaces(nDezimalPlaces);
        NewElementOfList.setDefaultUnit(bDefaultUnit);
        UserSettings.add(NewElementOfList);
    }

    /**
     * Get dialog parent
     *
     * @return Parent dialog, or a new dialog if there is none
     */
    private JDialog GetParentDialog() {
        // The walk starts at the parent's parent, moving outward until a JDialog is found or the
        // chain ends in null.
        Container Parent = getParent();
        while (Parent != null) {
            Parent = Parent.getParent();
            if (Parent instanceof JDialog) {
                break;
            }
        }
        if (Parent == null) {
            // With no enclosing dialog, a fresh unowned JDialog serves as owner for
            // DecimalPlacesDialog.
            Parent = new JDialog();
        }
        return (JDialog) Parent;
    }

    /**
     * Create panel for current unit and options for dezimal places
     *
     * @return Created panel
     */
    private JPanel CreateCurrentUnitsPanel() {
        JPanel ReturnPanel = new JPanel();
        GridBagLayout CurrentUnitsPanelLayout = new GridBagLayout();
        ReturnPanel.setLayout(CurrentUnitsPanelLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        // Table with infos about units
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // The panel registers itself for selection events, so every row change runs
        // CheckButtonActivation.
        TableUnits = new UnitsTable();
        TableUnits.getSelectionModel().addListSelectionListener(this);
        ScrollPaneTable = new JScrollPane(TableUnits);
        // Paints the viewport area below the last row white.
        ScrollPaneTable.getViewport().setBackground(Color.white);
        // This preferred size gives the table area its initial size, and the weights of 1 let it
        // grow with the panel.
        ScrollPaneTable.setPreferredSize(new Dimension(300, 150));
        CurrentUnitsPanelLayout.setConstraints(ScrollPaneTable, GbConstraints);
        ReturnPanel.add(ScrollPaneTable);

        // Left button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The two buttons share row 1, with one anchored left under the table and the other
        // anchored right.
        GbConstraints.anchor = GridBagConstraints.WEST;
        ButtonSelectCurrentUnit = new JButton();
        ButtonSelectCurrentUnit.setActionCommand("SELECT_CURRENT_UNIT");
        ButtonSelectCurrentUnit.addActionListener(this);
        CurrentUnitsPanelLayout.setConstraints(ButtonSelectCurrentUnit, GbConstraints);
        ReturnPanel.add(ButtonSelectCurrentUnit);

        // Right button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        ButtonChangeFractionalDigitsOfUnit = new JButton();
        ButtonChangeFractionalDigitsOfUnit.setActionCommand("CHANGE_FRACTIONAL_DIGIT");
        ButtonChangeFractionalDigitsOfUnit.addActionListener(this);
        CurrentUnitsPanelLayout.setConstraints(ButtonChangeFractionalDigitsOfUnit, GbConstraints);
        ReturnPanel.add(ButtonChangeFractionalDigitsOfUnit);

        // The table, scroll pane and buttons are stored in fields as side effects, and the caller
        // uses only the returned container.
        return ReturnPanel;
    }

    /**
     * Check user settings. Settings with default decimal places are removed if their
     * type is user defined, their unit is the base unit or they are not the default unit
     */
    private void CheckUserSettings() {
        // Iterator.remove is used so entries can be deleted while walking the list without a
        // ConcurrentModificationException.
        Iterator UnitsIterator = UserSettings.iterator();
        while (UnitsIterator.hasNext()) {
            UserUnitSettings UserSetting = (UserUnitSettings) UnitsIterator.next();
            int nDecPlaces = TableUnits.GetDefaultDecimalPlaces(UserSetting.getType());
            // Only entries whose decimal places equal the type's default are candidates. For
            // example, mph of type 1 with 1 place is removed when GetDefaultDecimalPlaces(1) is 1
            // and it is not the default unit, but it is kept if the default differs.
            if (UserSetting.getDecimalPlaces() == nDecPlaces) {
                int nSettingType = UserSetting.getType();
                // Type 4 is the user-defined quantity. Such an entry is dropped whenever its
                // places are the default, whatever its default flag.
                if (nSettingType == 4) {
                    UnitsIterator.remove();
                } else if (UserSetting.getUnit().equals(TableUnits.GetBaseUnit(nSettingType))) {
                    UnitsIterator.remove();
                } else if (!UserSetting.isDefaultUnit()) {
                    UnitsIterator.remove();
                }
            }
        }
    }

    /**
     * Set default unit for the selected quantity type
     */
    private void SetDefaultUnit() {
        // The Activate button is enabled only with a selected row, but the check is repeated here.
        int nRow = TableUnits.getSelectedRow();
        if (nRow != -1) {
            boolean bTypeAndUnitFound = false;
            int nQuantityType = ComboBoxQuantity.getSelectedIndex();
            // Column 1 of the table model holds the unit text, column 2 the decimal places and
            // column 0 the default marker.
            String szUnit = TableUnits.GetModelValueAt(nRow, 1).toString();

            Iterator UnitsIterator = UserSettings.iterator();
            while (UnitsIterator.hasNext()) {
                UserUnitSettings UserSetting = (UserUnitSettings) UnitsIterator.next();
                // Every entry of this type loses its default flag, and only the one matching the
                // selected unit regains it. As a result, at most one entry per type stays default,
                // unless the list holds duplicates.
                if (UserSetting.getType() == nQuantityType) {
                    UserSetting.setDefaultUnit(false);
                    if (UserSetting.getUnit().equals(szUnit)) {
                        UserSetting.setDefaultUnit(true);
                        bTypeAndUnitFound = true;
                    }
                }
            }
            if (!bTypeAndUnitFound) {
                // Type and units does not exist in the list -> Add Element
                int nSelectedRow = TableUnits.getSelectedRow();
                Object TableCell = TableUnits.GetModelValueAt(nSelectedRow, 2);
                // The decimal places come from column 2 of the table, so a non-numeric cell throws
                // NumberFormatException here.
                int nDecimalPlaces = Integer.parseInt(TableCell.toString());
                AddElementToUnitList(nQuantityType, szUnit, nDecimalPlaces, true);
            }
            // The table is rebuilt from the updated list, and the same row index is reselected so
            // the selection stays on the same position.
            TableUnits.SetTable(nQuantityType, UserSettings);
            TableUnits.setRowSelectionInterval(nRow, nRow);
        }
    }

    /**
     * Set decimal places for the selected quantity type
     */
    private void SetDecimalPlaces() {
        // The Change button is enabled with any selected row, including rows of the user-defined
        // type.
        int nRow = TableUnits.getSelectedRow();
        if (nRow != -1) {
            // Open dialog and get # of decimal places
            DecimalPlacesDialog DecDialog = new DecimalPlacesDialog(GetParentDialog());

            // Get unit label
            switch (ComboBoxQuantity.getSelectedIndex()) {
                case 0:
                    DecDialog.SetUnitLabel("a");
                    break;
                case 1:
                    DecDialog.SetUnitLabel("v");
                    break;
                case 2:
                    DecDialog.SetUnitLabel("s");
                    break;
                case 3:
                    DecDialog.SetUnitLabel("T");
                    break;
                case 4:
                    String szUnit = (String) TableUnits.GetModelValueAt(nRow, 1);
                    String szUnitLabel = (String) UserDefinitionUnitMap.get(szUnit);
                    // A unit with no user-defined label gets an empty label instead of null.
                    if (szUnitLabel == null) {
                        DecDialog.SetUnitLabel("");
                    } else {
                        DecDialog.SetUnitLabel(szUnitLabel);
                    }
                    break;
                case 5:
                    DecDialog.SetUnitLabel("Speed");
                    break;
                case 6:
                    DecDialog.SetUnitLabel("Shock Pulse");
                    break;
                case 7:
                    DecDialog.SetUnitLabel("P");
                    break;
                case 8:
                    DecDialog.SetUnitLabel("f");
                    break;
                case 9:
                    DecDialog.SetUnitLabel("Quefrency");
                    break;
                case 10:
                    DecDialog.SetUnitLabel("Orders");
                    break;
                case 11:
                    DecDialog.SetUnitLabel("t");
                    break;
                case 12:
                    DecDialog.SetUnitLabel("Phase");
                    break;
                case 13:
                    DecDialog.SetUnitLabel("Mass");
                    break;
            }
            DecDialog.SetUnit(TableUnits.GetModelValueAt(nRow, 1).toString());
            // The dialog is prefilled with the row's current unit and decimal places from the
            // table model.
            DecDialog.SetDezimalplaces(TableUnits.GetModelValueAt(nRow, 2).toString());

            int nButtonPressed = DecDialog.ShowDialog();
            // Any other result leaves the list and the table untouched.
            if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                boolean bTypeAndUnitFound = false;
                int nQuantityType = ComboBoxQuantity.getSelectedIndex();
                String szUnit = TableUnits.GetModelValueAt(nRow, 1).toString();
                Iterator UnitsIterator = UserSettings.iterator();
                while (UnitsIterator.hasNext()) {
                    UserUnitSettings UserSetting = (UserUnitSettings) UnitsIterator.next();
                    if (UserSetting.getType() == nQuantityType) {
                        if (UserSetting.getUnit().equals(szUnit)) {
                            // The dialog's text is parsed with Integer.parseInt, so non-numeric
                            // input throws NumberFormatException. Every entry matching both type
                            // and unit is updated.
                            UserSetting.setDecimalPlaces(Integer.parseInt(DecDialog.GetDezimalplaces()));
                            bTypeAndUnitFound = true;
                        }
                    }
                }
                if (!bTypeAndUnitFound) {
                    // Type and units does not exist in the list -> Add Element
                    int nDezimalplaces = Integer.parseInt(DecDialog.GetDezimalplaces());
                    String szDefaultMarker = TableUnits.GetModelValueAt(nRow, 0).toString();
                    // A row marked with * in column 0, as referred to by the border title "Current
                    // unit *", is added as the default unit, so the new entry keeps the row's
                    // default state.
                    if (szDefaultMarker.equals("*")) {
                        AddElementToUnitList(nQuantityType, szUnit, nDezimalplaces, true);
                    } else {
                        AddElementToUnitList(nQuantityType, szUnit, nDezimalplaces, false);
                    }
                }
                // The table is reloaded from the list, and the same row is reselected, as in
                // SetDefaultUnit.
                TableUnits.SetTable(nQuantityType, UserSettings);
                TableUnits.setRowSelectionInterval(nRow, nRow);
            }
        }
    }

    /**
     * Initialising the language
     *
     * @param LangLocale Locale to be set
     */
    private void InitLanguage(Locale LangLocale) {
        // remove all items in quantity list (Reinitialisation in case of language change)
        ComboBoxQuantity.removeAllItems();

        // Reference language bundle
        setLocale(LangLocale);
        // A missing bundle leaves TextBundle null. It is still passed to GetText together with the
        // English text given beside each key.
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // The warning goes through Main's logger, guarded against that logger being null.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        LabelQuantity.setText(LanguageLoader.GetText(TextBundle, "label.quantity", "Quantity"));
        ButtonSelectCurrentUnit.setText(LanguageLoader.GetText(TextBundle, "label.button.activate", "Activate"));
        ButtonChangeFractionalDigitsOfUnit.setText(LanguageLoader.GetText(TextBundle, "label.button.change", "Change"));
        TitledBorderCurrentUnit.setTitle(LanguageLoader.GetText(TextBundle, "label.current_unit", "Current unit *"));
        // The order of these addItem calls defines the quantity type numbers used across this
        // class: 0 Acceleration to 13 Mass, with 4 as the user-defined type. Inserting or
        // reordering items shifts every type.
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.acceleration", "Acceleration"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.velocity", "Velocity"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.distance", "Displacement"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.temperature", "Temperature"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.user_defined", "User"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.speed", "Speed"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.shockpulse", "Shock pulse"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.power", "Power"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.frequency", "Frequency"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.cepstrum", "Cepstrum"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.orders", "Orders"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.time_signal", "Time signal"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.phase", "Phase"));
        ComboBoxQuantity.addItem(LanguageLoader.GetText(TextBundle, "label.item.mass", "Mass"));

        // UI of tabelle (pay attention to model columns first)
        TableUnits.getColumnModel().getColumn(0).setHeaderValue("");
        TableUnits.getColumnModel().getColumn(1).setHeaderValue(LanguageLoader.GetText(TextBundle, "label.unit",
                "Unit"));
        TableUnits.getColumnModel().getColumn(2).setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.decimal_places", "Decimal places"));
    }

    /**
     * Check for button activation
     */
    private void CheckButtonActivation() {
        // Both buttons end up disabled when no row is selected.
        boolean bSelectEnable = false;
        boolean bChangeEnable = false;
        // Ask for row selection
        int nSelection = TableUnits.getSelectedRow();
        if (nSelection != -1) {
            bChangeEnable = true;
            // Activate stays disabled for the user-defined quantity at index 4, so only the
            // decimal places of its units can be changed.
            if (ComboBoxQuantity.getSelectedIndex() != 4) {
                bSelectEnable = true;
            }
            ButtonSelectCurrentUnit.setEnabled(true);
        }
        // These two calls decide the final state of the buttons, after the unconditional enable
        // above.
        ButtonSelectCurrentUnit.setEnabled(bSelectEnable);
        ButtonChangeFractionalDigitsOfUnit.setEnabled(bChangeEnable);
    }

    // Components
    private JLabel LabelQuantity;
    private JComboBox ComboBoxQuantity;
    private JPanel PanelCurrentUnit;
    private TitledBorder TitledBorderCurrentUnit;
    private UnitsTable TableUnits;
    private JScrollPane ScrollPaneTable;
    private JButton ButtonSelectCurrentUnit;
    private JButton ButtonChangeFractionalDigitsOfUnit;

    // Key is the unit, Value is the user defined label
    private HashMap UserDefinitionUnitMap = new HashMap();
    // Key is the type, Value is the displayed dezimal places
    private HashMap UserDezimalPlaces = new HashMap();
    // List of type UserUnitSettings
    private List UserSettings = new LinkedList();

    /** Internal logger */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     * Base name passed to ResourceBundle.getBundle, which resolves it per locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/GlobalUnitsPanelBundle";
}

// End class GlobalUnitsPanel
