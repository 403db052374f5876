/*
 * Modal dialog that collects the settings for a whole-database export and returns them as a
 * TreeExportInfo. initUI prefills the export path: in standalone mode it uses the configured
 * common documents directory, otherwise the user's database name plus "generalfiles". The "..."
 * button leads through actionPerformed to a directory chooser. Standalone mode uses a local
 * JFileChooser; otherwise an ExternalFileChooser is fed with folder objects fetched from the
 * report service. getExportInfo reads the path and two hidden checkboxes, and setExportInfo copies
 * a TreeExportInfo back into those same controls.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.tree.TreeExportInfo;

public class DatabaseExportDialog extends BasicDialog {

    /**
     * Like the JDialog constructor, this calls initUI after super. initUI relies on the components
     * built by AddComponentsToMainPanel already existing.
     */
    public DatabaseExportDialog(JFrame parentFrame) {
        super(parentFrame);
        initUI();
    }

    public DatabaseExportDialog(JDialog parentDialog) {
        super(parentDialog);
        initUI();
    }


    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            initLanguage(NewLocale);
    }

    /**
     * Handles only the location button command here; every other command, such as confirm or
     * cancel, goes to BasicDialog.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        String szCommand = evt.getActionCommand();
        if (szCommand.equals(AC_EXPORT_LOCATION)) {
            String szLocation = fieldExportPath.getText();
            // In standalone mode the directory is chosen from the local file system; otherwise the
            // directory list comes from the server.
            if (Main.isStandalone()) {
                // Sets the default locale, so this chooser and later ones use the current default
                // locale.
                JFileChooser.setDefaultLocale(Locale.getDefault());
                final JFileChooser fileChooserDlg = new JFileChooser();
                fileChooserDlg.setAcceptAllFileFilterUsed(false);
                fileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // Starts browsing at the path currently in the non-editable field.
                fileChooserDlg.setCurrentDirectory(new File(szLocation));
                final int iAction = fileChooserDlg.showOpenDialog(this);
                // Cancelling leaves the path unchanged.
                if (iAction == javax.swing.JFileChooser.APPROVE_OPTION) {
                    final File selectedFile = fileChooserDlg.getSelectedFile();
                    fieldExportPath.setText(selectedFile.getPath());
                }
            } else {
                SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
                FolderProperties props = new FolderProperties();
                // Asks only for folders of the GENERAL_FILES type.
                props.setFolderType(FolderTypes.GENERAL_FILES);
                FileObject[] aDirObj = null;
                try {
                    ReportSrvCom srvCom = comFactory.MakeReportSrvCom();
                    aDirObj = srvCom.GetFileObjects(props, true);
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
                ExternalFileChooser dirChooser = new ExternalFileChooser(this, aDirObj, props);
                dirChooser.SetFileSelectionMode(ExternalFileChooser.DIRECTORIES_ONLY);
                // Preselects the current path, so an unchanged confirm keeps the same value.
                dirChooser.SetSelectedFile(szLocation);
                dirChooser.SetSaveMode(false);
                // The field is updated only when the chooser ends with its confirm button.
                if (dirChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                    fieldExportPath.setText(dirChooser.GetSelectedFile());
                }
            }
        } else {
            super.actionPerformed(evt);
        }
    }

    /**
     * Depth and root id are the fixed values -1 and 1. Only the path and the two checkbox states
     * come from the dialog.
     */
    public TreeExportInfo getExportInfo() {
        TreeExportInfo info = new TreeExportInfo();
        info.setDepth(-1);
        info.setExportMeasData(choiceMeasData.isSelected());
        info.setExportSetups(choiceMeasSetups.isSelected());
        info.setRootId(1);
        info.setTreeExportPath(fieldExportPath.getText());
        return info;
    }

    /**
     * A null info leaves all controls unchanged. Depth and root id are not read, because
     * getExportInfo always sets them itself.
     */
    public void setExportInfo(TreeExportInfo info) {
        if (info != null) {
            fieldExportPath.setText(info.getTreeExportPath());
            choiceMeasData.setSelected(info.isExportMeasData());
            choiceMeasSetups.setSelected(info.isExportSetups());
        }
    }


    /**
     * Row 0 holds the label, the path field and the "..." button. Only the path field has weightx
     * 1, so it takes any extra width. Rows 1 and 2 hold the "Export:" label and the two
     * checkboxes, which span columns 1 and 2. A single fill BOTH setting applies to every cell.
     */
    protected void AddComponentsToMainPanel(JPanel mainPanel) {
        final GridBagLayout mainLayout = new GridBagLayout();
        final GridBagConstraints gbConstraints = new GridBagConstraints();
        mainPanel.setLayout(mainLayout);

        gbConstraints.fill = GridBagConstraints.BOTH;

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 12;
        gbConstraints.insets.left = 12;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        labelExportPath = new JLabel("Export path:");
        labelExportPath.setHorizontalAlignment(JLabel.RIGHT);
        mainLayout.setConstraints(labelExportPath, gbConstraints);
        mainPanel.add(labelExportPath);


        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 12;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        labelExportParts = new JLabel("Export:");
        // This label and both checkboxes are hidden, and GridBagLayout skips invisible components,
        // so only the path row takes space.
        labelExportParts.setVisible(false);
        labelExportParts.setHorizontalAlignment(JLabel.RIGHT);
        mainLayout.setConstraints(labelExportParts, gbConstraints);
        mainPanel.add(labelExportParts);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 12;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 6;
        fieldExportPath = new JTextField(20);
        // Not editable, so the path changes only through the chooser, initUI or setExportInfo.
        fieldExportPath.setEditable(false);
        fieldExportPath.setBackground(Color.white);
        mainLayout.setConstraints(fieldExportPath, gbConstraints);
        mainPanel.add(fieldExportPath);

        gbConstraints.gridx = 2;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 12;
        gbConstraints.insets.left = 6;
        gbConstraints.insets.bottom = 6;
        gbConstraints.insets.right = 12;
        buttonExpLocation = new JButton("...");
        // The action command routes this button's clicks to the matching branch in
        // actionPerformed.
        buttonExpLocation.setActionCommand(AC_EXPORT_LOCATION);
        buttonExpLocation.addActionListener(this);
        mainLayout.setConstraints(buttonExpLocation, gbConstraints);
        mainPanel.add(buttonExpLocation);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 6;
        gbConstraints.insets.left = 3;
        gbConstraints.insets.bottom = 3;
        gbConstraints.insets.right = 12;
        choiceMeasData = new JCheckBox("measurement data");
        choiceMeasData.setVisible(false);
        mainLayout.setConstraints(choiceMeasData, gbConstraints);
        mainPanel.add(choiceMeasData);

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets.top = 3;
        gbConstraints.insets.left = 3;
        gbConstraints.insets.bottom = 12;
        gbConstraints.insets.right = 12;
        choiceMeasSetups = new JCheckBox("measurement setups");
        choiceMeasSetups.setVisible(false);
        mainLayout.setConstraints(choiceMeasSetups, gbConstraints);
        mainPanel.add(choiceMeasSetups);
    }

    private void initUI() {
        // Modal, so setVisible blocks the caller until the dialog closes; the caller can then read
        // getExportInfo.
        setModal(true);
        SetHeaderVisible(false);
        SetHelpButtonVisible(false);
        setResizable(true);
        initLanguage(Locale.getDefault());
        // Both checkboxes start cleared, so unless setExportInfo changes them, the export info
        // reports false for measurement data and setups.
        choiceMeasData.setSelected(false);
        choiceMeasSetups.setSelected(false);
        if (Main.isStandalone()) {
            fieldExportPath.setText(Configuration.GetInstance().getCommonDocumentsOMTDirectory().getAbsolutePath());
        } else {
            String szDBName = UserHandler.GetHandler().GetDBName();
            // For example, database name "plant" gives "plant/generalfiles" on a client whose
            // separator is "/".
            fieldExportPath.setText(szDBName + File.separator + "generalfiles");
        }
        pack();
    }

    /**
     * Title, path label and checkbox texts come from the bundle with English fallbacks. The
     * "Export:" label and the confirm button use the shared EXPORT text from StandardTexts
     * instead.
     */
    private void initLanguage(Locale langLocale) {
        setLocale(langLocale);
        ResourceBundle textBundle = null;
        try {
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
        } catch (MissingResourceException exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", exc);
        }
        setTitle(LanguageLoader.GetText(textBundle, "title.export_database", "Database export"));
        labelExportPath.setText(LanguageLoader.GetText(textBundle, "label.export_path", "Export path:"));
        labelExportParts.setText(StandardTexts.GetText(StandardTexts.EXPORT) + ":");
        choiceMeasData.setText(LanguageLoader.GetText(textBundle, "label.check.meas_data", "measurement data"));
        choiceMeasSetups.setText(LanguageLoader.GetText(textBundle, "label.check.meas_setups", "measurement setups"));
        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.EXPORT));
    }

    private JLabel labelExportPath;
    private JLabel labelExportParts;
    private JTextField fieldExportPath;
    private JCheckBox choiceMeasData;
    private JCheckBox choiceMeasSetups;
    private JButton buttonExpLocation;
    /**
     * Action command string that links buttonExpLocation to its branch in actionPerformed.
     */
    private static final String AC_EXPORT_LOCATION = "AC EXPORT LOCATION";
    private static final String LANG_RESOURCE = "language/webomt/fileexport/DatabaseExportBundle";
}
