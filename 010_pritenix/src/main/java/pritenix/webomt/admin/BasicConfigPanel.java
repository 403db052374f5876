/*
 * Shows and edits the server's basic directory settings and the scheduler and OPC switches, which
 * are kept in the basic config file inside the configuration directory. The constructor builds a
 * grid of label, text field and chooser button rows and applies localized texts, falling back to
 * English. It then reads the file into ConfigSettings and the controls, trying to create the file
 * when it is absent, and fills any empty field with a default. Chooser buttons only change text
 * fields; the save command copies every control into ConfigSettings and writes the file. When the
 * DAO directory changes, save first copies the conf/omt/dao tree from the current DAO directory to
 * the new one, asking before replacing an existing tree, then tells the user to restart the
 * server.
 */
package pritenix.webomt.admin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import pritenix.webomt.config.BasicConfigFile;
import pritenix.webomt.config.BasicConfigSettings;
import pritenix.webomt.dao.config.DaoConfig;

public class BasicConfigPanel extends JPanel implements ActionListener
{
  /**
   * The order of these calls matters: the components must exist before InitLanguage gives them
   * text, and InitBasicConfig uses the error message strings set by InitLanguage for its red info
   * label. nStartType only changes which rows are visible.
   */
  public BasicConfigPanel(int nStartType)
  {
    CreateBasicConfigPanel();
    InitLanguage(Locale.getDefault());
    InitBasicConfig();

    switch(nStartType)
    {
      // In the standalone email center mode every directory row except the DAO configuration row
      // is hidden, and so are both checkboxes. Their values are still loaded and still written
      // back on save, so the hidden settings keep what the file held or the defaults.
      case OmtAdmin.START_EMAIL_CENTER_STANDALONE:
        BaseButton.setVisible(false);
        BaseField.setVisible(false);
        BaseLabel.setVisible(false);
        MeasDataDirButton.setVisible(false);
        MeasDataDirField.setVisible(false);
        MeasDataDirLabel.setVisible(false);
        ImExportButton.setVisible(false);
        ImExportField.setVisible(false);
        ImExportLabel.setVisible(false);
        GeneralDirLabel.setVisible(false);
        GeneralDirButton.setVisible(false);
        GeneralDirField.setVisible(false);
        DBButton.setVisible(false);
        DBField.setVisible(false);
        DBLabel.setVisible(false);
        SchedulersDisabledBox.setVisible(false);
        OPCDisabledBox.setVisible(false);
      break;
      default:
        break;
    }
  }


  /**
   * Dispatches on the action command that CreateBasicConfigPanel gave each button. The select
   * commands only change a text field; nothing reaches the file until the save command runs.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();

    if (szCommand.equals(AC_SAVE))
    {
      try
      {
        String szNewDAOConfigDir = DAODirField.getText().trim();

        // ConfigSettings is updated in memory before the DAO directory is checked. If that
        // directory turns out invalid, these edits stay in the object although nothing is written,
        // and the next successful save writes them.
        ConfigSettings.setBaseDir(BaseField.getText().trim());
        ConfigSettings.setMeasDataDir(MeasDataDirField.getText().trim());
        ConfigSettings.setDBDir(DBField.getText().trim());
        ConfigSettings.setImExportDir(ImExportField.getText().trim());
        ConfigSettings.setGeneralFilesDir(GeneralDirField.getText().trim());
        ConfigSettings.setSchedulersDisabled(SchedulersDisabledBox.isSelected());
        ConfigSettings.setOPCClientsDisabled(OPCDisabledBox.isSelected());

        boolean bNoDir = false;
        String szDefaultDir = "";
        File ConfigDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDir();

        // The copy step runs only when the DAO field holds a new location: not empty, and not
        // equal, ignoring case, to the saved DAO directory or the config directory. Example: with
        // a saved value of "D:\omt", a typed "d:\OMT" counts as equal, so nothing is copied and
        // the value is simply saved.
        if (!szNewDAOConfigDir.equalsIgnoreCase(szDefaultDir) &&
          !szNewDAOConfigDir.equalsIgnoreCase(ConfigSettings.getDAODir()) &&
          !szNewDAOConfigDir.equalsIgnoreCase(ConfigDir.getAbsolutePath()))
        {
          File NewConfigDir = new File(szNewDAOConfigDir);

          // The result of mkdirs is ignored. The exists and isDirectory test that follows decides
          // instead, so a path that could not be created, or that names a plain file, sets bNoDir
          // and stops the save.
          NewConfigDir.mkdirs();
          if (NewConfigDir.exists() && NewConfigDir.isDirectory())
          {
            // The configuration lives in the conf/omt/dao subtree, so that subtree, not the whole
            // chosen folder, is compared, replaced and filled.
            NewConfigDir = new File(NewConfigDir, "conf/omt/dao/");
            boolean bCreateConfig = true;
            // The DAO folder in use already holds the config, so it is neither deleted nor copied.
            if (NewConfigDir.getCanonicalFile().equals(new File(pritenix.webomt.config.Configuration.GetInstance().GetDAODir(),
              "conf/omt/dao/").getCanonicalFile()))
              bCreateConfig = false;
            else if (NewConfigDir.exists())
            {
              // Answering yes deletes the whole existing subtree before copying. Answering no
              // leaves it as it is and still saves the new DAO directory, so the server will use
              // whatever that folder already holds.
              int nAnswer = JOptionPane.showConfirmDialog(this, szFolderExists, szInfoTitle,
                JOptionPane.YES_NO_OPTION);

              if (nAnswer == JOptionPane.YES_OPTION)
                DeleteFile(NewConfigDir);
              else
                bCreateConfig = false;
            }

            if (bCreateConfig)
            {
              // Recreates the subtree, which DeleteFile may just have removed, so CopyDirectory
              // has an existing target to write into.
              NewConfigDir.mkdirs();
              File OldConfigDir = new File(pritenix.webomt.config.Configuration.GetInstance().GetDAODir(),
                "conf/omt/dao/");

              // A copy failure comes back as a RuntimeException and reaches the catch below. The
              // settings are then not saved, while any files copied so far stay in the new folder.
              CopyDirectory(OldConfigDir, NewConfigDir.getAbsolutePath());
            }
          }
          else
            bNoDir = true;
        }

        if (!bNoDir)
        {
          // This is also reached when the field is empty: the copy step is skipped and an empty
          // DAO directory is written to the file.
          ConfigSettings.setDAODir(szNewDAOConfigDir);

          BasicConfigFile.SaveSettings(ConfigFile, ConfigSettings);

          JOptionPane.showMessageDialog(this, szRestartInfo, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        else
          JOptionPane.showMessageDialog(this, szFolderInvalid, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception Exc)
      {
        // Any exception from the copy, the canonical path lookup or the file save ends here, after
        // ConfigSettings may already hold the edited values.
        JOptionPane.showMessageDialog(this, szSaveFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
        Log.error(Exc);
      }
    }
    else if (szCommand.equals(AC_SELECT_BASE_DIR))
    {
      // Each select button opens the chooser at the field's current text. It replaces the text
      // only when a directory was chosen, because ChooseDir returns null on cancel.
      String szDir = ChooseDir(BaseField.getText());
      if (szDir != null)
        BaseField.setText(szDir);
    }
    else if (szCommand.equals(AC_SELECT_MEAS_DATA_DIR))
    {
      String szDir = ChooseDir(MeasDataDirField.getText());
      if (szDir != null)
        MeasDataDirField.setText(szDir);
    }
    else if (szCommand.equals(AC_SELECT_IMEXPORT_DIR))
    {
      String szDir = ChooseDir(ImExportField.getText());
      if (szDir != null)
        ImExportField.setText(szDir);
    }
    else if (szCommand.equals(AC_SELECT_DB_DIR))
    {
      String szDir = ChooseDir(DBField.getText());
      if (szDir != null)
        DBField.setText(szDir);
    }
    else if (szCommand.equals(AC_SELECT_DAO_DIR))
    {
      String szDir = ChooseDir(DAODirField.getText());
      if (szDir != null)
        DAODirField.setText(szDir);
    }
    else if (szCommand.equals(AC_SELECT_GENERAL_DIR))
    {
      String szDir = ChooseDir(GeneralDirField.getText());
      if (szDir != null)
        GeneralDirField.setText(szDir);
    }
  }

  /**
   * Reads every label, button and message text for the locale from LANG_RESOURCE. If the bundle or
   * any single key is missing, the exception skips the remaining keys and the catch sets every
   * text to English, replacing those already read, so the panel never mixes the two sources.
   */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);

    try
    {
      ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

      SaveButton.setText(TextBundle.getString("label.button.save"));
      BaseLabel.setText(TextBundle.getString("label.base"));
      MeasDataDirLabel.setText(TextBundle.getString("label.meas_data_dir"));
      DBLabel.setText(TextBundle.getString("label.db"));
      ImExportLabel.setText(TextBundle.getString("label.imexport"));
      DAODirLabel.setText(TextBundle.getString("label.dao_dir"));
      GeneralDirLabel.setText(TextBundle.getString("label.general_dir"));
      BaseButton.setText(TextBundle.getString("button.select"));
      MeasDataDirButton.setText(TextBundle.getString("button.select"));
      DBButton.setText(TextBundle.getString("button.select"));
      ImExportButton.setText(TextBundle.getString("button.select"));
      DAODirButton.setText(TextBundle.getString("button.select"));
      GeneralDirButton.setText(TextBundle.getString("button.select"));
      SchedulersDisabledBox.setText(TextBundle.getString("label.button.sched_disabled"));
      OPCDisabledBox.setText(TextBundle.getString("label.button.opc_disabled"));

      szErrorTitle = TextBundle.getString("title.error");
      szInfoTitle = TextBundle.getString("title.info");
      szSaveFailed = TextBundle.getString("message.error.save_failed");
      szErrInvalidConfigFile = TextBundle.getString("message.error.invalid_basic_config_file");
      szErrCreateConfigFile = TextBundle.getString("message.error.create_basic_config_file");
      szRestartInfo = TextBundle.getString("message.info.restart");
      szFolderExists = TextBundle.getString("message.info.folder_exists");
      szFolderInvalid = TextBundle.getString("message.info.folder_invalid");
    }
    catch (MissingResourceException Exc)
    {
      Log.error(Exc);

      SaveButton.setText("Save");
      BaseLabel.setText("Documents directory:");
      MeasDataDirLabel.setText("Meas data directory:");
      ImExportLabel.setText("Im/Export transfer directory:");
      DBLabel.setText("Database directory:");
      DAODirLabel.setText("DAO configuration directory:");
      GeneralDirLabel.setText("General directory:");
      BaseButton.setText("...");
      MeasDataDirButton.setText("...");
      ImExportButton.setText("...");
      DAODirButton.setText("...");
      GeneralDirButton.setText("...");
      DBButton.setText("...");
      SchedulersDisabledBox.setText("Disable schedulers");
      OPCDisabledBox.setText("Disable OPC clients");

      szErrorTitle = "Error";
      szInfoTitle = "Information";
      szSaveFailed = "Save failed!";
      szErrInvalidConfigFile = "Invalid basic config (basicconfig.xml) file!";
      szErrCreateConfigFile = "The basic config (basicconfig.xml) file could not be created!";
      szRestartInfo = "Before you can use the changes, you need to restart the server.";
      szFolderExists = "The selected directory already exists. Do you want to overwrite it?";
      szFolderInvalid = "The DAO configuration directory is invalid.";
    }
  }

  /**
   * Shows a directories-only open dialog that starts at szOldDir. It returns the chosen absolute
   * path, or null if the dialog was cancelled or gave no file. The chosen directory is created on
   * disk at once, before any save, so a newly typed folder name exists even if the user never
   * saves.
   */
  private String ChooseDir(String szOldDir)
  {
    String szChoosenDir = null;
    int nAction;
    JFileChooser FileChooserDlg;
    File SelectedPath;

    // setDefaultLocale is static, so this sets the locale for every file chooser created later in
    // the JVM, not only for this one.
    JFileChooser.setDefaultLocale(Locale.getDefault());
    FileChooserDlg = new JFileChooser(new File(szOldDir));
    FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    nAction = FileChooserDlg.showOpenDialog(this);

    if (nAction == JFileChooser.APPROVE_OPTION)
    {
      SelectedPath = FileChooserDlg.getSelectedFile();
      if (SelectedPath != null)
      {
        SelectedPath.mkdirs();
        szChoosenDir = SelectedPath.getAbsolutePath();
      }
    }

    return szChoosenDir;
  }

  /**
   * Finds the basic config file in the config directory, creates it if missing, reads it into
   * ConfigSettings and copies each value into its control. A creation or read failure disables the
   * editing controls and shows the message in the red InfoLabel. After that, every field that is
   * still empty gets a default, whether or not an error occurred.
   */
  private void InitBasicConfig()
  {
    try
    {
      // An exception from this lookup is swallowed and leaves ConfigFile null; the test below then
      // treats it like a missing file.
      ConfigFile = new File(pritenix.webomt.config.Configuration.GetInstance().GetConfigDir(),
        BasicConfigFile.BASIC_CONFIG_FILE);
    }
    catch (Exception Exc) {}

    boolean bError = false;
    if (ConfigFile == null ||
      !ConfigFile.exists() ||
      !ConfigFile.isFile())
    {
      try
      {
        BasicConfigFile.CreateBasicConfigFile(ConfigFile);
      }
      catch (Exception Exc)
      {
        // Setting bError skips the read below, so ConfigSettings keeps no loaded values. Because
        // DisableAll turns off the save button, the save branch cannot be reached from the panel.
        bError = true;

        DisableAll();
        InfoLabel.setVisible(true);
        InfoLabel.setText(szErrCreateConfigFile);
        Log.error(szErrCreateConfigFile);
      }
    }

    if (!bError)
    {
      try
      {
        // If GetSettings or any getter throws, the fields not yet filled keep their empty text,
        // and the defaults below fill them.
        ConfigSettings = BasicConfigFile.GetSettings(ConfigFile);
        BaseField.setText(ConfigSettings.getBaseDir());
        MeasDataDirField.setText(ConfigSettings.getMeasDataDir());
        DBField.setText(ConfigSettings.getDBDir());
        ImExportField.setText(ConfigSettings.getImExportDir());
        DAODirField.setText(ConfigSettings.getDAODir());
        GeneralDirField.setText(ConfigSettings.getGeneralFilesDir());
        SchedulersDisabledBox.setSelected(ConfigSettings.isSchedulersDisabled());
        OPCDisabledBox.setSelected(ConfigSettings.isOPCClientsDisabled());
      }
      catch (Exception Exc)
      {
        DisableAll();
        InfoLabel.setVisible(true);
        InfoLabel.setText(szErrInvalidConfigFile);
        Log.error(Exc);
      }
    }

    // Defaults apply only to fields that are still empty, so a value read from the file always
    // wins. Base, measurement data and DAO fall back to the config directory's absolute path;
    // database, Im/Export and general take paths from DaoConfig. Because of trim, a field holding
    // only spaces also counts as empty.
    File ConfigDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDir();
    if (BaseField.getText().trim().equals(""))
    {
      BaseField.setText(ConfigDir.getAbsolutePath());
    }

    if (MeasDataDirField.getText().trim().equals(""))
    {
      MeasDataDirField.setText(ConfigDir.getAbsolutePath());
    }

    if (DAODirField.getText().trim().equals(""))
    {
      DAODirField.setText(ConfigDir.getAbsolutePath());
    }

    if (DBField.getText().trim().equals(""))
    {
      DBField.setText(DaoConfig.GetDatabasesDirectory());
    }

    if (ImExportField.getText().trim().equals(""))
    {
      ImExportField.setText(DaoConfig.GetImExportDirectory());
    }

    if (GeneralDirField.getText().trim().equals(""))
      GeneralDirField.setText(DaoConfig.GetGeneralFilesDirectory(null));
  }

  /**
   * Lays the controls out in a GridBagLayout with three columns: a right-aligned label, a text
   * field and a "..." chooser button. Only the text field column has weightx 1, so it takes all
   * extra width when the panel grows. The directory rows use grid rows 0, 1, 3, 4, 5 and 6, the
   * checkboxes rows 7 and 8 across all three columns, save row 9 and the info label row 11.
   */
  private void CreateBasicConfigPanel()
  {
    GridBagLayout MainLayout = new GridBagLayout();
    setLayout(MainLayout);

    // One GbConstraints object is reused for every control. addLayoutComponent stores a copy, so
    // changing the object afterwards does not move controls placed earlier. The add call that
    // follows passes no constraints, which GridBagLayout ignores, so the stored ones stay in
    // force.
    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    // The insets give the panel a 12 pixel outer margin: top 12 on the first row, left 12 in the
    // label column and right 12 in the button column. Inner gaps are 3 pixels across and 6 or 0
    // down, with a 12 pixel bottom gap under the rows that close a group.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    BaseLabel = new JLabel("Base directory:");
    BaseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(BaseLabel, GbConstraints);
    add(BaseLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    BaseField = new JTextField(20);
    BaseField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(BaseField, GbConstraints);
    add(BaseField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    BaseButton = new JButton("...");
    BaseButton.setActionCommand(AC_SELECT_BASE_DIR);
    BaseButton.addActionListener(this);
    MainLayout.addLayoutComponent(BaseButton, GbConstraints);
    add(BaseButton);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.WEST;
    MeasDataDirLabel = new JLabel("Meas data directory:");
    MeasDataDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(MeasDataDirLabel, GbConstraints);
    add(MeasDataDirLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    MeasDataDirField = new JTextField(20);
    MeasDataDirField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(MeasDataDirField, GbConstraints);
    add(MeasDataDirField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    MeasDataDirButton = new JButton("...");
    MeasDataDirButton.setActionCommand(AC_SELECT_MEAS_DATA_DIR);
    MeasDataDirButton.addActionListener(this);
    MainLayout.addLayoutComponent(MeasDataDirButton, GbConstraints);
    add(MeasDataDirButton);

    // Grid row 2 holds no control, and GridBagLayout gives an empty row no height, so the
    // measurement data and transfer rows sit directly on top of each other.
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    ImExportLabel = new JLabel("Transfer directory:");
    ImExportLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(ImExportLabel, GbConstraints);
    add(ImExportLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    ImExportField = new JTextField(20);
    ImExportField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(ImExportField, GbConstraints);
    add(ImExportField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    ImExportButton = new JButton("...");
    ImExportButton.setActionCommand(AC_SELECT_IMEXPORT_DIR);
    ImExportButton.addActionListener(this);
    MainLayout.addLayoutComponent(ImExportButton, GbConstraints);
    add(ImExportButton);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    DBLabel = new JLabel("Database directory:");
    DBLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(DBLabel, GbConstraints);
    add(DBLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    DBField = new JTextField(20);
    DBField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(DBField, GbConstraints);
    add(DBField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    DBButton = new JButton("...");
    DBButton.setActionCommand(AC_SELECT_DB_DIR);
    DBButton.addActionListener(this);
    MainLayout.addLayoutComponent(DBButton, GbConstraints);
    add(DBButton);

    // The database row is hidden in every start mode. Invisible components take no space in
    // GridBagLayout, so row 4 collapses. DBField is still filled by InitBasicConfig and saved by
    // actionPerformed, so its value passes through unchanged.
    DBLabel.setVisible(false);
    DBField.setVisible(false);
    DBButton.setVisible(false);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    DAODirLabel = new JLabel("DAO configuration directory:");
    DAODirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(DAODirLabel, GbConstraints);
    add(DAODirLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    DAODirField = new JTextField(20);
    DAODirField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(DAODirField, GbConstraints);
    add(DAODirField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    DAODirButton = new JButton("...");
    DAODirButton.setActionCommand(AC_SELECT_DAO_DIR);
    DAODirButton.addActionListener(this);
    MainLayout.addLayoutComponent(DAODirButton, GbConstraints);
    add(DAODirButton);

    DBLabel.setVisible(false);
    DBField.setVisible(false);
    DBButton.setVisible(false);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GeneralDirLabel = new JLabel("General directory:");
    GeneralDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(GeneralDirLabel, GbConstraints);
    add(GeneralDirLabel);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GeneralDirField = new JTextField(20);
    GeneralDirField.setBackground(Color.WHITE);
    MainLayout.addLayoutComponent(GeneralDirField, GbConstraints);
    add(GeneralDirField);

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GeneralDirButton = new JButton("...");
    GeneralDirButton.setActionCommand(AC_SELECT_GENERAL_DIR);
    GeneralDirButton.addActionListener(this);
    MainLayout.addLayoutComponent(GeneralDirButton, GbConstraints);
    add(GeneralDirButton);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    // Both checkboxes span all three columns and sit under the directory rows.
    SchedulersDisabledBox = new JCheckBox("Disable schedulers");
    MainLayout.addLayoutComponent(SchedulersDisabledBox, GbConstraints);
    add(SchedulersDisabledBox);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 8;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    OPCDisabledBox = new JCheckBox("Disable OPC clients");
    MainLayout.addLayoutComponent(OPCDisabledBox, GbConstraints);
    add(OPCDisabledBox);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 9;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;

    // With gridwidth 1 and fill BOTH, the save button takes the width of the label column.
    SaveButton = new JButton("Save");
    SaveButton.addActionListener(this);
    SaveButton.setActionCommand(AC_SAVE);
    MainLayout.addLayoutComponent(SaveButton, GbConstraints);
    add(SaveButton);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 11;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    // InfoLabel stays hidden until InitBasicConfig reports a creation or read error, then shows
    // the message in red across two columns.
    InfoLabel = new JLabel("");
    InfoLabel.setForeground(Color.red);
    InfoLabel.setVisible(false);
    MainLayout.addLayoutComponent(InfoLabel, GbConstraints);
    add(InfoLabel);
  }

  /**
   * Turns off the save button and every directory text field and chooser button, so nothing can be
   * saved after a load failure. The two checkboxes and all labels stay enabled.
   */
  private void DisableAll()
  {
    SaveButton.setEnabled(false);
    BaseField.setEnabled(false);
    BaseButton.setEnabled(false);
    MeasDataDirField.setEnabled(false);
    MeasDataDirButton.setEnabled(false);
    DBField.setEnabled(false);
    DBButton.setEnabled(false);
    ImExportField.setEnabled(false);
    ImExportButton.setEnabled(false);
    DAODirField.setEnabled(false);
    DAODirButton.setEnabled(false);
    GeneralDirField.setEnabled(false);
    GeneralDirButton.setEnabled(false);
  }

  /**
   * Deletes a file, or a directory tree depth first, removing the children before their parent
   * because File.delete removes only an empty directory. The boolean results are ignored, so an
   * entry that cannot be deleted stays silently, and so does its parent directory. A null argument
   * does nothing.
   */
  private void DeleteFile(File FileObj)
  {
    if (FileObj != null)
    {
      if (FileObj.isDirectory())
      {
        File[] Files = FileObj.listFiles();
        if (Files != null)
        {
          for (int nFile = 0; nFile < Files.length; nFile++)
            DeleteFile(Files[nFile]);
        }
      }
      FileObj.delete();
    }
  }

  /**
   * Copies every file and subdirectory under Source into the directory named szTarget, which must
   * already exist; each subdirectory is created with mkdirs before the method recurses into it.
   * Null arguments raise NullPointerException. A target string equal to the source's absolute path
   * raises IllegalArgumentException, and this test compares the strings only.
   */
  private void CopyDirectory(File Source, String szTarget)
    throws NullPointerException, IllegalArgumentException
  {
    if (Source != null && szTarget != null)
    {
      // This check is outside the try, so it reaches the caller as a plain
      // IllegalArgumentException rather than being wrapped.
      if (Source.getAbsolutePath().equals(szTarget))
        throw new IllegalArgumentException();

      // The first failure ends the loop, is logged and is passed on to the caller, so the
      // remaining entries are not copied.
      try
      {
        File[] Files = Source.listFiles();
        if (Files != null)
        {
          String szTargetPath;
          int nCount;

          for (nCount = 0; nCount < Files.length; nCount++)
          {
            // Example: the entry "dao.xml" and the target "/a/conf/omt/dao" give
            // "/a/conf/omt/dao/dao.xml" where the separator is "/". The caller passes
            // getAbsolutePath, which has no trailing separator, so no double separator appears.
            szTargetPath = szTarget + File.separator + Files[nCount].getName();
            if (!Files[nCount].isDirectory())
              CopyFile(Files[nCount].getAbsolutePath(), szTargetPath);
            else
            {
              File NewDir = new File(szTargetPath);
              NewDir.mkdirs();
              // A failure deep in the tree is wrapped again at each level on its way up, so the
              // caller may get a RuntimeException whose cause is another RuntimeException.
              CopyDirectory(Files[nCount], szTargetPath);
            }
          }
        }
      }
      catch (Exception AllExceptions)
      {
        Log.error(AllExceptions);
        throw new RuntimeException(AllExceptions);
      }
    }
    else
      throw new NullPointerException();
  }

  /**
   * Copies one file by reading all its bytes into a buffer the size of the source and writing them
   * to szTarget in one call. Null arguments give NullPointerException. Empty or identical paths
   * give IllegalArgumentException, and both happen before any file is touched.
   */
  private void CopyFile(String szSource, String szTarget)
    throws NullPointerException, IllegalArgumentException, IOException
  {
    if (szSource != null && szTarget != null)
    {
      if (szSource.equals("") || szTarget.equals(""))
        throw new IllegalArgumentException();

      if (szSource.equals(szTarget))
        throw new IllegalArgumentException();

      RandomAccessFile SourceFile = null;
      RandomAccessFile TargetFile = null;
      byte[] abyBuffer = null;

      try
      {
        // The old target is deleted first because "rw" mode does not truncate: writing a shorter
        // source over a longer existing file would otherwise keep its trailing bytes. Delete
        // errors are ignored, and a target that survives is overwritten from its start.
        File TargetFileObject = new File(szTarget);
        TargetFileObject.delete();
      }
      catch (Exception AllExceptions)
      {}

      // Any failure to open, read, write or close either file reaches the outer handler, which
      // logs it and rethrows it as a plain IOException.
      try
      {
        SourceFile = new RandomAccessFile(szSource, "r");
        try
        {
          // An empty source gives a zero-length buffer and therefore an empty target file.
          abyBuffer = new byte[(int)SourceFile.length()];
          SourceFile.readFully(abyBuffer);

          TargetFile = new RandomAccessFile(szTarget, "rw");
          try
          {
            TargetFile.write(abyBuffer);
          }
          finally
          {
            TargetFile.close();
          }
        }
        finally
        {
          SourceFile.close();
        }
      }
      catch (Exception AllExceptions)
      {
        Log.error(AllExceptions);
        // The new IOException carries no message or cause; the details are found only in the log.
        throw new IOException();
      }
    }
    else
      throw new NullPointerException();
  }

  /**
   * Each directory setting is a label, text field and chooser button created together in
   * CreateBasicConfigPanel. The text fields hold the values that the save branch copies into
   * ConfigSettings.
   */
  private JLabel BaseLabel;
  private JTextField BaseField;
  private JButton BaseButton;

  private JLabel MeasDataDirLabel;
  private JTextField MeasDataDirField;
  private JButton MeasDataDirButton;

  private JLabel ImExportLabel;
  private JTextField ImExportField;
  private JButton ImExportButton;

  private JLabel DBLabel;
  private JTextField DBField;
  private JButton DBButton;

  private JLabel DAODirLabel;
  private JTextField DAODirField;
  private JButton DAODirButton;

  private JLabel GeneralDirLabel;
  private JTextField GeneralDirField;
  private JButton GeneralDirButton;

  private JButton SaveButton;
  private JLabel InfoLabel;

  private JCheckBox SchedulersDisabledBox;
  private JCheckBox OPCDisabledBox;

  /**
   * ConfigFile is resolved once in InitBasicConfig and written again on each save. ConfigSettings
   * is read from that file, then updated from the controls before every write.
   */
  private File ConfigFile;
  private BasicConfigSettings ConfigSettings;

  /**
   * These message texts are set by InitLanguage, from the bundle or from the English fallback, and
   * stay null until it has run.
   */
  private String szErrorTitle;
  private String szInfoTitle;
  private String szSaveFailed;
  private String szRestartInfo;
  private String szErrInvalidConfigFile;
  private String szErrCreateConfigFile;
  private String szFolderExists;
  private String szFolderInvalid;

  private static Logger Log = Logger.getLogger(BasicConfigPanel.class);
  private static final String LANG_RESOURCE = "language/webomt/admin/WebServerPanelBundle";

  /**
   * These action commands tie each button to its branch in actionPerformed. The values must all
   * differ, because the handler tells them apart with equals.
   */
  private static final String AC_SAVE = "AC SAVE";
  private static final String AC_SELECT_BASE_DIR = "AC BASE DIR";
  private static final String AC_SELECT_MEAS_DATA_DIR = "AC MEAS DATA DIR";
  private static final String AC_SELECT_IMEXPORT_DIR = "AC IM EXPORT DIR";
  private static final String AC_SELECT_DB_DIR = "AC DB DIR";
  private static final String AC_SELECT_DAO_DIR = "AC DAO DIR";
  private static final String AC_SELECT_GENERAL_DIR = "AC GENERAL DIR";
}
