/*
 * Shows a Swing dialog where the user builds an ordered list of alarm-level calculation items,
 * picks one of two formulas, and can set a time filter and a scope of either the whole database or
 * the selected tree nodes. It then asks the report server to calculate and set the levels. Every
 * edit goes into the single AlarmLevelCalcInfo held in Context. The table is never edited
 * directly: RefreshValueAllocationTable rebuilds it from Context.getItems() after each change.
 * Settings are saved and loaded as XML, through a local file when Main.isStandalone() is true and
 * through the server's general-file store otherwise. LoadConfigFile replaces Context and brings
 * the radio buttons, table and checkbox back in line with it.
 */
package pritenix.webomt.client.gui.dialogs.alarmbandcalc;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pritenix.components.CustomTableModel;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.TimeFilterDialog;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.alarm.AlarmLevel2XMLConverter;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.alarm.AlarmLevelCalcConstants;
import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcItem;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.measurement.Quantity;
import pritenix.webomt.data.ostates.OSConstants;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.user.DaoContext;

/**
 * The dialog is its own listener for the buttons (through the inherited actionPerformed), the
 * table selection, the time-limit checkbox and all four radio buttons. Each handler tells events
 * apart by action command string or by event source.
 */
public class TrendingTaskABDialog extends BasicDialog implements ListSelectionListener, ItemListener, ChangeListener
{
   /**
    * InitLanguage puts texts on widgets that AddComponentsToMainPanel creates, so those widgets
    * must exist before it runs. Init then creates Context, which every handler dereferences, and
    * in standalone mode it loads the default settings file.
    */
   public TrendingTaskABDialog(JFrame ParentFrame)
   {
      super(ParentFrame);
      InitLanguage(Locale.getDefault());
      Init();
   }

   public void actionPerformed(ActionEvent Evt)
   {
      // The base class sees every action event first. Any command that matches none of the AC_
      // constants below is left to it alone.
      super.actionPerformed(Evt);
      String szCommand = Evt.getActionCommand();
      if (szCommand.equals(AC_ADD))
         Add();
      else if (szCommand.equals(AC_EDIT))
         Edit();
      else if (szCommand.equals(AC_DELETE))
         Delete();
      else if (szCommand.equals(AC_UP))
         Up();
      else if (szCommand.equals(AC_DOWN))
         Down();
      else if (szCommand.equals(AC_TIMEFILTER))
         SetTimeFilter();
      else if (szCommand.equals(AC_CALC_AND_SET))
         CalculateAndSet();
      else if (szCommand.equals(AC_SAVE))
         Save();
      else if (szCommand.equals(AC_LOAD_SETTINGS))
         LoadSettings();
   }

   /**
    * A null locale keeps the current texts. The column headers only change on the next
    * RefreshValueAllocationTable, because the table model keeps its own copy of the names.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      super.LocaleHasChanged(NewLocale);
      if (NewLocale != null)
         InitLanguage(NewLocale);
   }

   /**
    * A ChangeListener on a radio button fires on every model change (arm, press, rollover), not
    * only on selection. So this handler recomputes everything from isSelected() each time instead
    * of reacting to a single transition.
    */
   public void stateChanged(ChangeEvent Evt)
   {
      if (Evt.getSource() == RadioButtonFormula1 || Evt.getSource() == RadioButtonFormula2)
      {
         // The three formula labels of the unselected formula are greyed out so that only the
         // active formula reads as enabled.
         LabelAlarmLevelFormula1.setEnabled(RadioButtonFormula1.isSelected());
         LabelWarnLevelFormula1.setEnabled(RadioButtonFormula1.isSelected());
         LabelPreWarnLevelFormula1.setEnabled(RadioButtonFormula1.isSelected());

         LabelAlarmLevelFormula2.setEnabled(RadioButtonFormula2.isSelected());
         LabelWarnLevelFormula2.setEnabled(RadioButtonFormula2.isSelected());
         LabelPreWarnLevelFormula2.setEnabled(RadioButtonFormula2.isSelected());

         // Context is still null while AddComponentsToMainPanel preselects the radio buttons,
         // before Init has run. This guard skips the refresh and the Context update during that
         // phase.
         if (Context != null)
         {
            // The refresh reads the formula from the radio buttons, not from Context, so it can
            // run before setCalcType. Column 4's text and column 5 (shown as "-" for the second
            // formula) depend on that choice. Passing false leaves no row selected, because
            // setDataVector clears the selection.
            RefreshValueAllocationTable(false);
            Context.setCalcType(GetSelectedFormulaType());
         }
      }
      else if ((Evt.getSource() == RadioButtonDB || Evt.getSource() == RadioButtonTreeNodes) && Context != null)
      {
         // The tree selection is captured here when the scope changes. CalculateAndSet overwrites
         // it again with the selection current at calculation time.
         Context.setHoleDB(RadioButtonDB.isSelected());
         Context.setTreePos(OMTTreeProvider.GetSelectedTreeNodeIds());
      }
   }

   /**
    * Under single selection, getSelectedRow() is the one selected index, or -1. Up is disabled on
    * the first row and Down on the last, so Up() and Down() never step outside the array. For
    * example, with 3 rows and row 2 selected, Up is enabled and Down is disabled.
    */
   public void valueChanged(ListSelectionEvent Evt)
   {
      int nSelectedRow = TableValueAllocation.getSelectedRow();
      if (nSelectedRow != -1)
      {
         ButtonEdit.setEnabled(true);
         ButtonDelete.setEnabled(true);

         if (nSelectedRow == 0)
            ButtonUp.setEnabled(false);
         else
            ButtonUp.setEnabled(true);

         if (nSelectedRow == TableValueAllocation.getRowCount() - 1)
            ButtonDown.setEnabled(false);
         else
            ButtonDown.setEnabled(true);
      }
      else
      {
         ButtonEdit.setEnabled(false);
         ButtonDelete.setEnabled(false);
         ButtonUp.setEnabled(false);
         ButtonDown.setEnabled(false);
      }
   }

   public void itemStateChanged(ItemEvent Evt)
   {
      // Unticking discards the whole MasterFilter in Context, so ticking again starts with no time
      // filter until the user sets one. This also fires when LoadConfigFile unticks the box after
      // a load.
      if (CheckBoxLimitTimePeriod.isSelected())
      {
         ButtonSetTimeFilter.setEnabled(true);
      }
      else
      {
         ButtonSetTimeFilter.setEnabled(false);
         Context.setMFilter(null);
      }
   }

   /**
    * Lays out a four-column grid. Row 0 holds the load panel and row 1 the heading. Rows 2 to 4
    * hold the two formulas, with the radio buttons in columns 0 and 2 and their three labels in
    * columns 1 and 3. Rows 5 to 8 hold the value table, time filter, scope and action buttons.
    * Only the table row has weighty 1, so it takes all extra height when the dialog is resized.
    */
   protected void AddComponentsToMainPanel(JPanel MainPanel)
   {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      MainPanel.setLayout(MainLayout);

      // GridBagLayout stores a copy of the constraints it is given. That is why one
      // GridBagConstraints object is reused, with every field reassigned for each component so
      // that no value from the previous component carries over.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      // The load panel stretches across all four columns and fills horizontally, so its path text
      // field grows with the dialog width.
      JPanel LoadPanel = CreateLoadPanel();
      MainLayout.addLayoutComponent(LoadPanel, GbConstraints);
      MainPanel.add(LoadPanel);


      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelCalcAlarmbands = new JLabel();
      LabelCalcAlarmbands.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelCalcAlarmbands, GbConstraints);
      MainPanel.add(LabelCalcAlarmbands);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      RadioButtonFormula1 = new JRadioButton();
      MainLayout.addLayoutComponent(RadioButtonFormula1, GbConstraints);
      MainPanel.add(RadioButtonFormula1);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelAlarmLevelFormula1 = new JLabel();
      LabelAlarmLevelFormula1.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelAlarmLevelFormula1, GbConstraints);
      MainPanel.add(LabelAlarmLevelFormula1);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelWarnLevelFormula1 = new JLabel();
      LabelWarnLevelFormula1.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelWarnLevelFormula1, GbConstraints);
      MainPanel.add(LabelWarnLevelFormula1);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelPreWarnLevelFormula1 = new JLabel();
      LabelPreWarnLevelFormula1.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelPreWarnLevelFormula1, GbConstraints);
      MainPanel.add(LabelPreWarnLevelFormula1);


      GbConstraints.gridx = 2;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      RadioButtonFormula2 = new JRadioButton();
      MainLayout.addLayoutComponent(RadioButtonFormula2, GbConstraints);
      MainPanel.add(RadioButtonFormula2);

      GbConstraints.gridx = 3;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelAlarmLevelFormula2 = new JLabel();
      LabelAlarmLevelFormula2.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelAlarmLevelFormula2, GbConstraints);
      MainPanel.add(LabelAlarmLevelFormula2);

      GbConstraints.gridx = 3;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelWarnLevelFormula2 = new JLabel();
      LabelWarnLevelFormula2.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelWarnLevelFormula2, GbConstraints);
      MainPanel.add(LabelWarnLevelFormula2);

      GbConstraints.gridx = 3;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelPreWarnLevelFormula2 = new JLabel();
      LabelPreWarnLevelFormula2.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelPreWarnLevelFormula2, GbConstraints);
      MainPanel.add(LabelPreWarnLevelFormula2);


      // This is the only component with weighty 1, and it fills BOTH ways, so the allocation table
      // absorbs vertical resizing.
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 18;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;
      JPanel ValueAllocationPanel = CreateValueAllocationPanel();
      MainLayout.addLayoutComponent(ValueAllocationPanel, GbConstraints);
      MainPanel.add(ValueAllocationPanel);


      GbConstraints.gridx = 0;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      JPanel TimeRangeLimitationPanel = CreateTimeRangeLimitationPanel();
      MainLayout.addLayoutComponent(TimeRangeLimitationPanel, GbConstraints);
      MainPanel.add(TimeRangeLimitationPanel);


      GbConstraints.gridx = 0;
      GbConstraints.gridy = 7;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      JPanel TreeNodeSelectionPanel = CreateTreeSelectionPanel();
      MainLayout.addLayoutComponent(TreeNodeSelectionPanel, GbConstraints);
      MainPanel.add(TreeNodeSelectionPanel);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 8;
      GbConstraints.gridwidth = 4;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      // Anchored EAST without fill, so the save and calculate buttons stay at the right edge at
      // their preferred size.
      GbConstraints.anchor = GridBagConstraints.EAST;
      JPanel ActionButtonPanel = CreateActionButtonPanel();
      MainLayout.addLayoutComponent(ActionButtonPanel, GbConstraints);
      MainPanel.add(ActionButtonPanel);

      // The listeners are attached before the group and the preselection. The setSelected call
      // therefore fires stateChanged, which greys out the second formula's labels from the start.
      RadioButtonFormula1.addChangeListener(this);
      RadioButtonFormula2.addChangeListener(this);
      ButtonGroup Group = new ButtonGroup();
      Group.add(RadioButtonFormula1);
      Group.add(RadioButtonFormula2);
      RadioButtonFormula1.setSelected(true);

      // RadioButtonDB already has this dialog as its change listener, so selecting it fires
      // stateChanged. Context is still null here, so only the guard runs. The selection is made
      // before grouping, and adding an already selected button to an empty group keeps it
      // selected.
      ButtonGroup Group2 = new ButtonGroup();
      RadioButtonDB.setSelected(true);
      Group2.add(RadioButtonDB);
      Group2.add(RadioButtonTreeNodes);

   }


   /**
    * Each step depends on the previous one: Context must exist before the table refresh reads its
    * items, and pack must come before getSize for the centering to use the real size.
    */
   private void Init()
   {
      // The confirm button is relabelled as Close in InitLanguage. Hiding Cancel leaves that one
      // button to dismiss the dialog.
      SetHelpButtonVisible(false);
      SetCancelButtonVisible(false);
      setResizable(true);
      Context = new AlarmLevelCalcInfo();
      // The user id of the logged-in user is stamped into Context. LoadConfigFile stamps it again
      // after replacing Context, so a loaded file never carries another user's id to the server.
      Context.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
      RefreshValueAllocationTable(true);

      pack();
      Dimension SceenDim = this.getToolkit().getScreenSize();
      Dimension DialogDim = getSize();
      // Centers the dialog on the screen. For example, a 1920x1080 screen and an 800x600 dialog
      // give x = (1920 - 800) / 2 = 560 and y = (1080 - 600) / 2 = 240.
      int nLocationY = (int)(SceenDim.getHeight() - DialogDim.getHeight()) / 2;
      int nLocationX = (int)(SceenDim.getWidth() - DialogDim.getWidth()) / 2;
      setLocation(nLocationX, nLocationY);

      // Standalone mode uses a fixed file name in the configuration directory as the default
      // settings file. LoadConfigFile only reads it if it exists, and later Save calls write back
      // to szConfigFile.
      if (Main.isStandalone())
      {
         File PritenixCofigDir = Configuration.GetInstance().GetConfigDir();
         String szFileName = "AlarmbandSettings.xml";
         szConfigFile = PritenixCofigDir.getAbsolutePath() + File.separator + szFileName;

         TextfieldLoadFile.setText(szConfigFile);
         LoadConfigFile();
      }

      // If the load put null into Context, a fresh empty one is created so that the handlers that
      // dereference Context keep working.
      if (Context == null)
      {
         Context = new AlarmLevelCalcInfo();
         Context.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
      }
   }

   private void InitLanguage(Locale LangLocale)
   {
      setLocale(LangLocale);

      // TextBundle stays null when the bundle cannot be found. Every lookup below passes a key
      // together with an English text, so the dialog still gets labels in that case.
      ResourceBundle TextBundle = null;
      try
      {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }

      setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Set alarm levels and bands"));
      GetConfirmButtonInstance().setText(StandardTexts.GetInstance().GetText(StandardTexts.CLOSE));
      LabelCalcAlarmbands.setText(LanguageLoader.GetText(TextBundle, "label.calcalarmbands", "Calculation of the alarm levels and bands:"));
      LabelAlarmLevelFormula1.setText(LanguageLoader.GetText(TextBundle, "label.alarmlevelformula1", "Alarm level = Midpoint + a * Standard deviation"));
      LabelWarnLevelFormula1.setText(LanguageLoader.GetText(TextBundle, "label.warnlevelformula1", "Warn level = Midpoint + b * Standard deviation"));
      LabelPreWarnLevelFormula1.setText(LanguageLoader.GetText(TextBundle, "label.prewarnlevelformula1", "Prewarn level = Midpoint + c * Standard deviation"));
      LabelAlarmLevelFormula2.setText(LanguageLoader.GetText(TextBundle, "label.alarmlevelformula2", "Alarm level = Upper level zone C"));
      LabelWarnLevelFormula2.setText(LanguageLoader.GetText(TextBundle, "label.warnlevelformula2", "Warn level = Midpoint +/- b% * Upper level zone B"));
      LabelPreWarnLevelFormula2.setText(LanguageLoader.GetText(TextBundle, "label.prewarnlevelformula2", "Prewarn level = Midpoint +/- c% * Upper level zone A"));
      RadioButtonDB.setText(LanguageLoader.GetText(TextBundle, "label.button_db", "Hole database"));
      RadioButtonTreeNodes.setText(LanguageLoader.GetText(TextBundle, "label.button_tree", "Selected tree nodes"));
      LabelValueAllocation.setText(LanguageLoader.GetText(TextBundle, "label.value_allocation", "Allocation of the values a, b and c") + ":");
      ButtonAdd.setText(StandardTexts.GetInstance().GetText(StandardTexts.ADD));
      ButtonEdit.setText(StandardTexts.GetInstance().GetText(StandardTexts.EDIT));
      ButtonDelete.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
      ButtonUp.setText(LanguageLoader.GetText(TextBundle, "label.button.up", "Up"));
      ButtonDown.setText(LanguageLoader.GetText(TextBundle, "label.button.down", "Down"));
      CheckBoxLimitTimePeriod.setText(LanguageLoader.GetText(TextBundle, "label.check.limit_timefilter", "Limit time period:"));
      ButtonSetTimeFilter.setText(LanguageLoader.GetText(TextBundle, "label.button.set_timefilter", "Set time filter"));
      ButtonSaveSettings.setText(LanguageLoader.GetText(TextBundle, "label.button.save_settings", "Save settings in file"));
      ButtonAlarmbandsCalcAndSet.setText(LanguageLoader.GetText(TextBundle, "label.button.calculate_and_set", "Calculate and set alarm levels/bands"));
      LabelLoadSettings.setText(LanguageLoader.GetText(TextBundle, "label.load_settings", "Load Settings:"));
      ButtonLoad.setText(LanguageLoader.GetText(TextBundle, "label.button.load_file", "File..."));

      // The indices match the ten columns that RefreshValueAllocationTable fills. Columns 5 to 7
      // are the formula factors a, b and c, named by the letters used in the formula labels.
      aszColumnNames[0] = LanguageLoader.GetText(TextBundle, "label.traintype", "Train type");
      aszColumnNames[1] = LanguageLoader.GetText(TextBundle, "label.machinetype", "Machine type");
      aszColumnNames[2] = LanguageLoader.GetText(TextBundle, "label.opstate", "Operation state");
      aszColumnNames[3] = LanguageLoader.GetText(TextBundle, "label.quantity", "Quantity");
      aszColumnNames[4] = LanguageLoader.GetText(TextBundle, "label.meastype", "Measurement type");
      aszColumnNames[5] = "a";
      aszColumnNames[6] = "b";
      aszColumnNames[7] = "c";
      aszColumnNames[8] = LanguageLoader.GetText(TextBundle, "label.check.y_value_limit", "Upper y-value limit");
      aszColumnNames[9] = LanguageLoader.GetText(TextBundle, "label.check.y_value_limit_lower", "Lower y-value limit");

      szDeleteMsgTitle = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_CONFIRM);
      szDeleteMsg = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_MSG_BEFORENAME);
      szDeleteMsgAfterName = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_MSG_AFTERNAME);

      szInfoSaveOK = LanguageLoader.GetText(TextBundle, "message.info.save_ok", "Save was succesful.");
      szErrorSave = LanguageLoader.GetText(TextBundle, "message.error.save_error", "Save failed. See logging file for more informations.");
      szErrorDuplicateItem = LanguageLoader.GetText(TextBundle, "message.error.duplicate", "This allocation also exists. It can not added to the table");
      szErrorDuplicateItem = LanguageLoader.GetText(TextBundle, "message.error.duplicate", "This allocation also exists. It can not added to the table.");
      szErrorFactors = LanguageLoader.GetText(TextBundle, "message.error.factor", "Factor a is lesser than b or factor b is lesser than c. The allocation can not added to the table.");
      szTitleLevelErr = LanguageLoader.GetText(TextBundle, "title.error.level", "Invalid min level");
      szErrorLevels = LanguageLoader.GetText(TextBundle, "message.error.level", "The allocation can not added to the table.");
      szCalcOK = LanguageLoader.GetText(TextBundle, "message.info.calc_ok", "Alarm levels and bands successfully set.");
      szLoadOK = LanguageLoader.GetText(TextBundle, "message.info.load_ok", "Settings successfully loaded.");
      szLoadError = LanguageLoader.GetText(TextBundle, "message.info.load_error", "Settings can not loaded.");
      szNoTreeNodesSelected = LanguageLoader.GetText(TextBundle, "message.info.no_tree_pos", "No tree nodes selected.");
      szAlarmCalcFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.alarm_calc_failed", "Calculate and set alarm levels and bands failed!");
      szTreeNodesLockedMsg = LanguageLoader.GetText(TextBundle, "message.info.tree_nodes_locked", "One or more tree nodes are locked by another user!");

      // These localized texts are both the keys of the ordered map that CheckAllocation builds and
      // the names shown in its "x <= y" error message.
      szMinLowerAlarm = LanguageLoader.GetText(TextBundle, "label.check.min_lower_alarm", "Min lower alarm level");
      szMinLowerWarn = LanguageLoader.GetText(TextBundle, "label.check.min_lower_warn", "Min lower warning level");
      szMinLowerPreWarn = LanguageLoader.GetText(TextBundle, "label.check.min_lower_prewarn", "Min lower prewarning level");
      szMinUpperAlarm = LanguageLoader.GetText(TextBundle, "label.check.min_upper_alarm", "Min upper alarm level");
      szMinUpperWarn = LanguageLoader.GetText(TextBundle, "label.check.min_upper_warn", "Min upper warning level");
      szMinUpperPreWarn = LanguageLoader.GetText(TextBundle, "label.check.min_upper_prewarn", "Min upper prewarning level");
   }

   /**
    * The table spans grid rows 1 to 6 of column 0, and the five buttons sit in rows 1 to 5 of
    * column 1. An empty panel with weighty 1 in row 6 takes the leftover height so the buttons
    * stay packed at the top.
    */
   private JPanel CreateValueAllocationPanel()
   {
      JPanel ReturnPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReturnPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelValueAllocation = new JLabel();
      LabelValueAllocation.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelValueAllocation, GbConstraints);
      ReturnPanel.add(LabelValueAllocation);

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
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.WEST;
      TableValueAllocation = new JTable();
      // RefreshValueAllocationTable casts this model to DefaultTableModel to call setDataVector,
      // so the model set here must be one.
      TableValueAllocation.setModel(new CustomTableModel());
      // Edit, Delete, Up and Down all act on the single index from getSelectedRow(), so multiple
      // selection is ruled out here.
      TableValueAllocation.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      TableValueAllocation.setRowHeight(20);
      TableValueAllocation.getTableHeader().setReorderingAllowed(false);
      TableValueAllocation.getSelectionModel().addListSelectionListener(this);

      JScrollPane TablePane = new JScrollPane(TableValueAllocation);
      TablePane.setPreferredSize(new Dimension(300, 100));
      MainLayout.addLayoutComponent(TablePane, GbConstraints);
      ReturnPanel.add(TablePane);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonAdd = new JButton();
      ButtonAdd.setActionCommand(AC_ADD);
      ButtonAdd.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonAdd, GbConstraints);
      ReturnPanel.add(ButtonAdd);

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
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonEdit = new JButton();
      // Edit, Delete, Up and Down start disabled. Only valueChanged enables them once a row is
      // selected.
      ButtonEdit.setEnabled(false);
      ButtonEdit.setActionCommand(AC_EDIT);
      ButtonEdit.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonEdit, GbConstraints);
      ReturnPanel.add(ButtonEdit);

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
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonDelete = new JButton();
      ButtonDelete.setEnabled(false);
      ButtonDelete.setActionCommand(AC_DELETE);
      ButtonDelete.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonDelete, GbConstraints);
      ReturnPanel.add(ButtonDelete);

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
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonUp = new JButton();
      ButtonUp.setEnabled(false);
      ButtonUp.setActionCommand(AC_UP);
      ButtonUp.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonUp, GbConstraints);
      ReturnPanel.add(ButtonUp);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonDown = new JButton();
      ButtonDown.setEnabled(false);
      ButtonDown.setActionCommand(AC_DOWN);
      ButtonDown.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonDown, GbConstraints);
      ReturnPanel.add(ButtonDown);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 6;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      // This empty panel only absorbs vertical space.
      JPanel DummyPanel = new JPanel();
      MainLayout.addLayoutComponent(DummyPanel, GbConstraints);
      ReturnPanel.add(DummyPanel);

      return ReturnPanel;
   }

   /**
    * The time-filter button starts disabled. itemStateChanged enables it only while the checkbox
    * is ticked.
    */
   private JPanel CreateTimeRangeLimitationPanel()
   {
      JPanel ReturnPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReturnPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      CheckBoxLimitTimePeriod = new JCheckBox();
      CheckBoxLimitTimePeriod.addItemListener(this);
      CheckBoxLimitTimePeriod.setHorizontalAlignment(JCheckBox.LEFT);

      MainLayout.addLayoutComponent(CheckBoxLimitTimePeriod, GbConstraints);
      ReturnPanel.add(CheckBoxLimitTimePeriod);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      ButtonSetTimeFilter = new JButton();
      ButtonSetTimeFilter.setEnabled(false);
      ButtonSetTimeFilter.setActionCommand(AC_TIMEFILTER);
      ButtonSetTimeFilter.addActionListener(this);
      ButtonSetTimeFilter.setHorizontalAlignment(JButton.LEFT);

      MainLayout.addLayoutComponent(ButtonSetTimeFilter, GbConstraints);
      ReturnPanel.add(ButtonSetTimeFilter);

      return ReturnPanel;
   }

   /**
    * The two scope radio buttons are only created and listened to here. AddComponentsToMainPanel
    * groups them and preselects the database option.
    */
   private JPanel CreateTreeSelectionPanel()
   {
      JPanel ReturnPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReturnPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      RadioButtonDB = new JRadioButton();
      RadioButtonDB.addChangeListener(this);

      MainLayout.addLayoutComponent(RadioButtonDB, GbConstraints);
      ReturnPanel.add(RadioButtonDB);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      RadioButtonTreeNodes = new JRadioButton();
      RadioButtonTreeNodes.addChangeListener(this);
      MainLayout.addLayoutComponent(RadioButtonTreeNodes, GbConstraints);
      ReturnPanel.add(RadioButtonTreeNodes);

      return ReturnPanel;
   }

   /**
    * Both buttons sit in grid row 2 of this panel's own layout. The calculate button starts
    * disabled, and RefreshValueAllocationTable enables it only when the table has at least one
    * row.
    */
   private JPanel CreateActionButtonPanel()
   {
      JPanel ReturnPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReturnPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonSaveSettings = new JButton();
      ButtonSaveSettings.setActionCommand(AC_SAVE);
      ButtonSaveSettings.addActionListener(this);
      ButtonSaveSettings.setHorizontalAlignment(JButton.LEFT);
      MainLayout.addLayoutComponent(ButtonSaveSettings, GbConstraints);
      ReturnPanel.add(ButtonSaveSettings);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonAlarmbandsCalcAndSet = new JButton();
      ButtonAlarmbandsCalcAndSet.setEnabled(false);
      ButtonAlarmbandsCalcAndSet.setActionCommand(AC_CALC_AND_SET);
      ButtonAlarmbandsCalcAndSet.addActionListener(this);
      ButtonAlarmbandsCalcAndSet.setHorizontalAlignment(JButton.LEFT);
      MainLayout.addLayoutComponent(ButtonAlarmbandsCalcAndSet, GbConstraints);
      ReturnPanel.add(ButtonAlarmbandsCalcAndSet);

      return ReturnPanel;
   }

   /**
    * The path field is disabled and only shows the file most recently loaded (or the standalone
    * default). The user picks files through the File... button.
    */
   private JPanel CreateLoadPanel()
   {
      JPanel ReturnPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      ReturnPanel.setLayout(MainLayout);

      GridBagConstraints GbConstraints = new GridBagConstraints();
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;
      LabelLoadSettings = new JLabel();
      LabelLoadSettings.setHorizontalAlignment(JLabel.LEFT);
      MainLayout.addLayoutComponent(LabelLoadSettings, GbConstraints);
      ReturnPanel.add(LabelLoadSettings);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      TextfieldLoadFile = new JTextField(50);
      TextfieldLoadFile.setEnabled(false);
      TextfieldLoadFile.setHorizontalAlignment(JTextField.LEFT);
      MainLayout.addLayoutComponent(TextfieldLoadFile, GbConstraints);
      ReturnPanel.add(TextfieldLoadFile);

      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.EAST;
      ButtonLoad = new JButton();
      ButtonLoad.setActionCommand(AC_LOAD_SETTINGS);
      ButtonLoad.addActionListener(this);
      ButtonLoad.setHorizontalAlignment(JButton.LEFT);
      MainLayout.addLayoutComponent(ButtonLoad, GbConstraints);
      ReturnPanel.add(ButtonLoad);

      return ReturnPanel;
   }

   /**
    * Must run after every setDataVector, because a structure change makes JTable recreate its
    * columns and lose these widths. It assumes the model has the ten columns set by
    * RefreshValueAllocationTable.
    */
   private void CreateColumnLayout()
   {
      TableColumnModel ColModel = TableValueAllocation.getColumnModel();

      TableColumn Column1 = ColModel.getColumn(0);
      Column1.setMinWidth(50);
      Column1.setPreferredWidth(150);

      TableColumn Column2 = ColModel.getColumn(1);
      Column2.setMinWidth(50);
      Column2.setPreferredWidth(150);

      TableColumn Column3 = ColModel.getColumn(2);
      Column3.setMinWidth(50);
      Column3.setPreferredWidth(150);

      TableColumn Column4 = ColModel.getColumn(3);
      Column4.setMinWidth(50);
      Column4.setPreferredWidth(150);

      TableColumn Column5 = ColModel.getColumn(4);
      Column5.setMinWidth(50);
      Column5.setPreferredWidth(150);

      TableColumn Column6 = ColModel.getColumn(5);
      Column6.setMinWidth(25);
      Column6.setPreferredWidth(50);

      TableColumn Column7 = ColModel.getColumn(6);
      Column7.setMinWidth(25);
      Column7.setPreferredWidth(50);

      TableColumn Column8 = ColModel.getColumn(7);
      Column8.setMinWidth(25);
      Column8.setPreferredWidth(50);

      TableColumn Column9 = ColModel.getColumn(8);
      Column9.setMinWidth(50);
      Column9.setPreferredWidth(150);

      TableColumn Column10 = ColModel.getColumn(9);
      Column10.setMinWidth(50);
      Column10.setPreferredWidth(150);
   }

   /**
    * Rebuilds the entire table from Context.getItems(), one row per item in array order,
    * converting each type code into display text. The factor and limit columns get Float values.
    * Unused prewarn and y-limit values are shown as positive infinity. With bChangeSelection true,
    * the last row is selected. For example, 3 items give a selected row 2, which also enables Edit
    * and Delete through valueChanged.
    */
   private void RefreshValueAllocationTable(boolean bChangeSelection)
   {
      // Context must not be null here. A null item array is treated as an empty table.
      AlarmLevelCalcItem[] aALItems = Context.getItems();
      int nRows = 0;
      if (aALItems != null)
         nRows = aALItems.length;
      final int COLUMNS = 10;
      Object[][] aTableData = new Object[nRows][COLUMNS];

      for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++)
      {
         AlarmLevelCalcItem Source = aALItems[nRowIndex];
         String szTrainName = AggregatNodeTypes.GetStringForType(Source.getTrainType());
         String szMachineName = MachineNodeTypes.GetStringForType(Source.getMachineType());
         String szOperatingStateName = OSConstants.GetStringForType(Source.getOperatingState());
         String szQuantityName = Quantity.GetStringForType(Source.getQuantity());
         // The measurement-type text depends on the formula selected in the radio buttons, so
         // switching formulas changes this column for every row.
         String szMeasTypeName = AlarmLevelCalcConstants.GetStringForType(Source.getMeasType(), GetSelectedFormulaType());
         float fAFactor = Source.getAlarmConstant();
         float fBFactor = Source.getWarnConstant();
         float fCFactor = Source.getPreWarnConstant();
         float fYLimitUpper = Source.getYValueLimit();
         float fYLimitLower = Source.getYValueLowerLimit();

         aTableData[nRowIndex][0] = szTrainName;
         aTableData[nRowIndex][1] = szMachineName;
         aTableData[nRowIndex][2] = szOperatingStateName;
         aTableData[nRowIndex][3] = szQuantityName;
         aTableData[nRowIndex][4] = szMeasTypeName;

         switch (GetSelectedFormulaType())
         {
            case 1: // second formula has no factor a
               aTableData[nRowIndex][5] = "-";
               break;
            default:
               aTableData[nRowIndex][5] = new Float(fAFactor);
               break;
         }

         aTableData[nRowIndex][6] = new Float(fBFactor);

         if (Source.isUsePreWarn())
            aTableData[nRowIndex][7] = new Float(fCFactor);
         else
            aTableData[nRowIndex][7] = new Float(Float.POSITIVE_INFINITY);

         if (Source.isUseYValueLimit())
            aTableData[nRowIndex][8] = new Float(fYLimitUpper);
         else
            aTableData[nRowIndex][8] = new Float(Float.POSITIVE_INFINITY);

         if (Source.isUseYValueLowerLimit())
            aTableData[nRowIndex][9] = new Float(fYLimitLower);
         else
            aTableData[nRowIndex][9] = new Float(Float.POSITIVE_INFINITY);
      }
      ((DefaultTableModel)TableValueAllocation.getModel()).setDataVector(aTableData, aszColumnNames);

      CreateColumnLayout();
      // An empty table disables the calculate button, so CalculateAndSet is never reached with no
      // items.
      if (nRows == 0)
         ButtonAlarmbandsCalcAndSet.setEnabled(false);
      else
      {
         ButtonAlarmbandsCalcAndSet.setEnabled(true);
         if (bChangeSelection)
            TableValueAllocation.setRowSelectionInterval(nRows - 1, nRows - 1);
      }
   }

   /**
    * Reopens the settings dialog until the entered item passes CheckAllocation or the user leaves
    * without confirming. An accepted item is appended to a copy of the current items, stored back
    * with setItems, and selected as the new last row.
    */
   private void Add()
   {
      ValueAllocationSettingsDialog Dlg = new ValueAllocationSettingsDialog(this, GetSelectedFormulaType());
      while (Dlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         AlarmLevelCalcItem Allocation = Dlg.GetAllocation();
         List<AlarmLevelCalcItem> AllocationList = new ArrayList<AlarmLevelCalcItem>();
         AlarmLevelCalcItem[] aItems = Context.getItems();
         if (aItems != null)
         {
            for (int nListIndex = 0; nListIndex < aItems.length; nListIndex++)
               AllocationList.add(aItems[nListIndex]);
         }

         // CheckAllocation shows its own error message. On failure the loop goes round and shows
         // the dialog again, so the user can correct the entry.
         if (CheckAllocation(Allocation))
         {
            AllocationList.add(Allocation);
            aItems = new AlarmLevelCalcItem[AllocationList.size()];
            AllocationList.toArray(aItems);
            Context.setItems(aItems);

            RefreshValueAllocationTable(true);
            break;
         }
      }
   }

   /**
    * Loads the selected item into the settings dialog. Confirming an unchanged item closes the
    * loop without validation, because CheckAllocation would otherwise report the item as a
    * duplicate of itself. This method relies on a row being selected, which valueChanged ensures
    * by enabling Edit only then.
    */
   private void Edit()
   {
      int nSelectedRowIndex = TableValueAllocation.getSelectedRow();
      AlarmLevelCalcItem EditItem = Context.getItems()[nSelectedRowIndex];
      ValueAllocationSettingsDialog Dlg = new ValueAllocationSettingsDialog(this, GetSelectedFormulaType());
      Dlg.SetAllocation(EditItem);
      while (Dlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         AlarmLevelCalcItem Allocation = Dlg.GetAllocation();
         if (IsEqual(Allocation, EditItem))
            break;

         // A changed item differs from the one at its own index, so the duplicate check in
         // CheckAllocation only matches other rows.
         if (CheckAllocation(Allocation))
         {
            // Overwrites the slot at the selected index in the array returned by getItems, without
            // setItems. The row is then selected again, because the refresh clears the selection.
            Context.getItems()[nSelectedRowIndex] = Allocation;

            RefreshValueAllocationTable(false);
            TableValueAllocation.setRowSelectionInterval(nSelectedRowIndex, nSelectedRowIndex);
            break;
         }
      }
   }

   private void Delete()
   {
      // The confirmation text is the before-name and after-name standard texts joined by a single
      // space, with no item name inserted.
      int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg + " " + szDeleteMsgAfterName, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
      if (nDeleteAnswer == JOptionPane.YES_OPTION)
      {
         int nSelectedRowIndex = TableValueAllocation.getSelectedRow();
         List<AlarmLevelCalcItem> AllocationList = new ArrayList<AlarmLevelCalcItem>();
         AlarmLevelCalcItem[] aItems = Context.getItems();
         if (aItems != null)
         {
            for (int nListIndex = 0; nListIndex < aItems.length; nListIndex++)
            {
               // Copies every item except the one at the selected index. With an index of -1
               // nothing is skipped and the list is unchanged.
               if (nSelectedRowIndex != nListIndex)
                  AllocationList.add(aItems[nListIndex]);
            }
         }

         aItems = new AlarmLevelCalcItem[AllocationList.size()];
         AllocationList.toArray(aItems);
         Context.setItems(aItems);

         RefreshValueAllocationTable(false);
         int nRowCount = TableValueAllocation.getRowCount();
         if (nRowCount != 0)
         {
            // Keeps the same index selected so the next row moves into focus. If the last row was
            // deleted, the new last row is selected instead. For example, deleting index 3 of 4
            // rows leaves 3 rows, and 3 >= 3 selects row 2.
            if (nSelectedRowIndex < 0 || nSelectedRowIndex >= nRowCount)
               TableValueAllocation.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
            else
               TableValueAllocation.setRowSelectionInterval(nSelectedRowIndex, nSelectedRowIndex);
         }
      }
   }

   /**
    * Swaps the selected item with the one above it while copying into a new list. For example,
    * with [A,B,C,D] and row 2 selected, position 1 takes C and position 2 takes B, giving
    * [A,C,B,D], and row 1 is selected. Requires a selected index of at least 1, which valueChanged
    * ensures by disabling Up on row 0.
    */
   private void Up()
   {
      AlarmLevelCalcItem[] aItems = Context.getItems();
      if (aItems != null)
      {
         int nSelectedRowIndex = TableValueAllocation.getSelectedRow();
         List<AlarmLevelCalcItem> AllocationList = new ArrayList<AlarmLevelCalcItem>();
         for (int nListIndex = 0; nListIndex < aItems.length; nListIndex++)
         {
            AlarmLevelCalcItem ItemToAdd = null;
            if (nListIndex == (nSelectedRowIndex - 1))
               ItemToAdd = aItems[nSelectedRowIndex];
            else if (nListIndex == nSelectedRowIndex)
               ItemToAdd = aItems[nSelectedRowIndex - 1];
            else
               ItemToAdd = aItems[nListIndex];

            AllocationList.add(ItemToAdd);
         }

         aItems = new AlarmLevelCalcItem[AllocationList.size()];
         AllocationList.toArray(aItems);
         Context.setItems(aItems);

         RefreshValueAllocationTable(false);
         TableValueAllocation.setRowSelectionInterval(nSelectedRowIndex - 1, nSelectedRowIndex - 1);
      }
   }


   /**
    * Mirror image of Up(): swaps the selected item with the one below it. For example, [A,B,C,D]
    * with row 1 selected becomes [A,C,B,D] with row 2 selected. Requires that the selection is not
    * the last row, which valueChanged ensures.
    */
   private void Down()
   {
      AlarmLevelCalcItem[] aItems = Context.getItems();
      if (aItems != null)
      {
         int nSelectedRowIndex = TableValueAllocation.getSelectedRow();
         List<AlarmLevelCalcItem> AllocationList = new ArrayList<AlarmLevelCalcItem>();
         for (int nListIndex = 0; nListIndex < aItems.length; nListIndex++)
         {
            AlarmLevelCalcItem ItemToAdd = null;
            if (nListIndex == (nSelectedRowIndex + 1))
               ItemToAdd = aItems[nSelectedRowIndex];
            else if (nListIndex == nSelectedRowIndex)
               ItemToAdd = aItems[nSelectedRowIndex + 1];
            else
               ItemToAdd = aItems[nListIndex];

            AllocationList.add(ItemToAdd);
         }

         aItems = new AlarmLevelCalcItem[AllocationList.size()];
         AllocationList.toArray(aItems);
         Context.setItems(aItems);

         RefreshValueAllocationTable(false);
         TableValueAllocation.setRowSelectionInterval(nSelectedRowIndex + 1, nSelectedRowIndex + 1);
      }
   }

   /**
    * Edits the time filter inside Context's MasterFilter, creating a new MasterFilter if there is
    * none and preloading the dialog with any existing time filter. Invalid input reopens the
    * dialog. Cancelling at any point leaves Context unchanged, because the filter is only stored
    * after successful validation.
    */
   private void SetTimeFilter()
   {
      MasterFilter MFilter = Context.getMFilter();
      if (MFilter == null)
         MFilter = new MasterFilter();

      TimeFilterDialog Dlg = new TimeFilterDialog(this);
      if (MFilter.getTFilter() != null)
         Dlg.SetTimeFilter(MFilter.getTFilter());

      int nButtonPressed = Dlg.ShowDialog();
      while (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         try
         {
            Dlg.ValidateInput();
         }
         catch (InvalidInputException IIExc)
         {
            // After an InvalidInputException the dialog is shown again, and the next confirmation
            // is validated on the next loop pass.
            nButtonPressed = Dlg.ShowDialog();
            if (nButtonPressed != BasicDialog.CONFIRM_BUTTON_PRESSED)
               break;
            continue;
         }

         TimeFilter TFilter = Dlg.GetTimeFilter();
         MFilter.setTFilter(TFilter);
         Context.setMFilter(MFilter);
         break;
      }
   }

   /**
    * In standalone mode the settings are written to szConfigFile without asking: either the
    * default file from Init or the last local file chosen in openLocalFile. A null return from the
    * converter counts as failure. Otherwise the settings are serialized to bytes and the user
    * picks a file on the server.
    */
   private void Save()
   {
      if (Main.isStandalone())
      {
         File Returnfile = AlarmLevel2XMLConverter.getInstance().object2XML(Context, szConfigFile);
         if (Returnfile != null)
         {
            String szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
            JOptionPane.showMessageDialog(this, szInfoSaveOK, szInfo, JOptionPane.INFORMATION_MESSAGE);
         }
         else
         {
            String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
            JOptionPane.showMessageDialog(this, szErrorSave, szError, JOptionPane.ERROR_MESSAGE);
         }
      }
      else
      {
         byte[] abyContext = AlarmLevel2XMLConverter.getInstance().object2Bytes(Context);
         SaveConfigToServerFile(abyContext);
      }
   }

   /**
    * Sends Context to the server, after refreshing its tree positions from the current tree
    * selection. If the scope is not the whole database and no nodes are selected, only an info
    * message appears and no server call is made. A positive return code means success. Any other
    * code except the locked-node code travels as the message of an InterruptedException to
    * SrvComExceptionHandler.CheckErrorCode.
    */
   private void CalculateAndSet()
   {
      try
      {
         Context.setTreePos(OMTTreeProvider.GetSelectedTreeNodeIds());

         String szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
         if (!Context.isHoleDB() &&
             (Context.getTreePos() == null || Context.getTreePos().length <= 0))
         {
            JOptionPane.showMessageDialog(this, szNoTreeNodesSelected, szInfo, JOptionPane.INFORMATION_MESSAGE);
         }
         else
         {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

            // The wait cursor covers the blocking server call. If the call throws, the reset below
            // is skipped, so the generic catch resets the cursor itself.
            setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
            int nErrorCode = ReportCom.CalcAlarmLevels(Context);
            setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

            // -52: tree nodes are locked by another user
            if (nErrorCode == -52)
            {
               JOptionPane.showMessageDialog(this, szAlarmCalcFailedMsg + "\n" + szTreeNodesLockedMsg, szInfo, JOptionPane.INFORMATION_MESSAGE);
            }
            else if (nErrorCode > 0)
            {
               JOptionPane.showMessageDialog(this, szCalcOK, szInfo, JOptionPane.INFORMATION_MESSAGE);
            }
            else
               throw new InterruptedException(String.valueOf(nErrorCode));
         }
      }
      catch (InterruptedException Exc)
      {
         // The error code was put into the exception message as a decimal string, so it is parsed
         // back with Integer.valueOf before being handed to the handler.
         SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
      }
      catch (Exception Exc)
      {
         setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
         SrvComExceptionHandler.handleSrvComException(this, Exc);
      }
   }

   /**
    * Returns true only for a non-null item that passes every check. It must not equal any existing
    * item under IsEqual. For the first formula (type 0) it must also have a > b, and b > c when
    * prewarn is used. Its enabled minimum levels must fall strictly from one to the next. Each
    * failure shows its own error message, and only the first failure is reported.
    */
   private boolean CheckAllocation(AlarmLevelCalcItem Allocation)
   {
      boolean bOK = false;

      boolean bExists = false;
      if (Allocation != null)
      {
         AlarmLevelCalcItem[] aItems = Context.getItems();
         if (aItems != null)
         {
            for (AlarmLevelCalcItem CurrentItem : aItems)
            {
               if (IsEqual(CurrentItem, Allocation))
               {
                  String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
                  JOptionPane.showMessageDialog(this, szErrorDuplicateItem, szError, JOptionPane.ERROR_MESSAGE);
                  bExists = true;
                  break;
               }
            }
         }

         if (!bExists)
         {
            bOK = true;

            // Type 1, the second formula, skips the factor and minimum-level checks. Only the
            // duplicate check applies to it.
            switch (GetSelectedFormulaType())
            {
               case 1:
                  break;
               default:
               {
                  float AValue = Allocation.getAlarmConstant();
                  float BValue = Allocation.getWarnConstant();
                  float CValue = Allocation.getPreWarnConstant();
                  // The factors must fall strictly. For example, a=3, b=2, c=2 with prewarn on is
                  // rejected because b <= c. The same values with prewarn off pass, because c is
                  // then ignored.
                  if (AValue <= BValue || (BValue <= CValue && Allocation.isUsePreWarn()))
                  {
                     bOK = false;
                     String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
                     JOptionPane.showMessageDialog(this, szErrorFactors, szError, JOptionPane.ERROR_MESSAGE);
                  }
                  else
                  {
                     // The insertion order below is upper alarm, upper warn, upper prewarn, then
                     // lower prewarn, lower warn, lower alarm. The lower levels only take part
                     // when lower levels are to be calculated. Only the levels whose use flag is
                     // set are added, so disabled levels are skipped in the comparison.
                     HashMap levels = new LinkedHashMap();
                     boolean bCalcLows = Allocation.isCalcLowerLevels();
                     if (Allocation.isUseMinUpperAlarm())
                     {
                        levels.put(szMinUpperAlarm, new Double(Allocation.getMinUpperAlarm()));
                     }
                     if (Allocation.isUseMinUpperWarn())
                     {
                        levels.put(szMinUpperWarn, new Double(Allocation.getMinUpperWarn()));
                     }
                     if (Allocation.isUseMinUpperPreWarn())
                     {
                        levels.put(szMinUpperPreWarn, new Double(Allocation.getMinUpperPreWarn()));
                     }

                     if (Allocation.isUseMinLowerPreWarn() && bCalcLows)
                     {
                        levels.put(szMinLowerPreWarn, new Double(Allocation.getMinLowerPreWarn()));
                     }
                     if (Allocation.isUseMinLowerWarn() && bCalcLows)
                     {
                        levels.put(szMinLowerWarn, new Double(Allocation.getMinLowerWarn()));
                     }
                     if (Allocation.isUseMinLowerAlarm() && bCalcLows)
                     {
                        levels.put(szMinLowerAlarm, new Double(Allocation.getMinLowerAlarm()));
                     }

                     // the used min levels must be strictly descending in insertion order
                     if (!levels.isEmpty())
                     {
                        Iterator keys = levels.keySet().iterator();
                        Object first;
                        Object next;
                        first = keys.next();
                        // Compares each enabled level with the next enabled one. For example,
                        // upper alarm 10, upper warn 8 and lower warn 3 pass. Upper warn 8
                        // followed by upper prewarn 8 fails with the message "Min upper warning
                        // level <= Min upper prewarning level".
                        while (keys.hasNext())
                        {
                            next = keys.next();
                            double dFirst = ((Double)levels.get(first)).doubleValue();
                            double dOther = ((Double)levels.get(next)).doubleValue();
                            if (dFirst <= dOther)
                            {
                                bOK = false;
                                String szMsg = first.toString() + " <= " + next.toString()+ ". " + szErrorLevels;
                                JOptionPane.showMessageDialog(
                                        this,
                                        szMsg,
                                        szTitleLevelErr,
                                        JOptionPane.ERROR_MESSAGE);
                                break;
                            }
                            else
                                first = next;
                        }
                     }
                  }
               }
            }
         }
      }
      return bOK;
   }

   /**
    * Compares all 26 fields one by one, including values whose use flag is off. Two items that
    * differ only in an unused value therefore count as different. The float factors and limits are
    * compared with ==, so the match is exact. Used for the duplicate check in CheckAllocation and
    * the unchanged check in Edit.
    */
   private boolean IsEqual(AlarmLevelCalcItem First, AlarmLevelCalcItem Second)
   {
      boolean bEqual = First.getTrainType() == Second.getTrainType();
      bEqual &= First.getMachineType() == Second.getMachineType();
      bEqual &= First.getOperatingState() == Second.getOperatingState();
      bEqual &= First.getQuantity() == Second.getQuantity();
      bEqual &= First.getMeasType() == Second.getMeasType();
      bEqual &= First.getAlarmConstant() == Second.getAlarmConstant();
      bEqual &= First.getWarnConstant() == Second.getWarnConstant();
      bEqual &= First.getPreWarnConstant() == Second.getPreWarnConstant();
      bEqual &= First.getYValueLimit() == Second.getYValueLimit();
      bEqual &= First.getYValueLowerLimit() == Second.getYValueLowerLimit();
      bEqual &= First.isUsePreWarn() == Second.isUsePreWarn();
      bEqual &= First.isUseYValueLimit() == Second.isUseYValueLimit();
      bEqual &= First.isUseYValueLowerLimit() == Second.isUseYValueLowerLimit();
      bEqual &= First.isCalcLowerLevels() == Second.isCalcLowerLevels();
      bEqual &= First.isUseMinLowerAlarm() == Second.isUseMinLowerAlarm();
      bEqual &= First.isUseMinLowerPreWarn() == Second.isUseMinLowerPreWarn();
      bEqual &= First.isUseMinLowerWarn() == Second.isUseMinLowerWarn();
      bEqual &= First.isUseMinUpperAlarm() == Second.isUseMinUpperAlarm();
      bEqual &= First.isUseMinUpperPreWarn() == Second.isUseMinUpperPreWarn();
      bEqual &= First.isUseMinUpperWarn() == Second.isUseMinUpperWarn();
      bEqual &= First.getMinLowerAlarm() == Second.getMinLowerAlarm();
      bEqual &= First.getMinLowerPreWarn() == Second.getMinLowerPreWarn();
      bEqual &= First.getMinLowerWarn() == Second.getMinLowerWarn();
      bEqual &= First.getMinUpperAlarm() == Second.getMinUpperAlarm();
      bEqual &= First.getMinUpperPreWarn() == Second.getMinUpperPreWarn();
      bEqual &= First.getMinUpperWarn() == Second.getMinUpperWarn();
      return bEqual;
   }

   /**
    * Replaces Context from the standalone file or from the bytes last downloaded from the server,
    * then brings the controls back in line with it. It returns true even when nothing was read (no
    * file or no bytes), and then Context stays as it was. A RuntimeException from the converter
    * returns false and also leaves Context unchanged.
    */
   private boolean LoadConfigFile()
   {
      boolean bConvertOK = false;
      try
      {
         if (Main.isStandalone())
         {
            if (new File(szConfigFile).exists())
            {
               Context = AlarmLevel2XMLConverter.getInstance().xml2Object(szConfigFile);
            }
         }
         else
         {
            if (abyConfigData != null)
            {
               Context = AlarmLevel2XMLConverter.getInstance().bytes2Object(abyConfigData);
            }
         }
         bConvertOK = true;
      }
      catch(RuntimeException Exc)
      {
         Exc.printStackTrace();
      }

      if(Context != null)
      {
         Context.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
         // If these selections change, stateChanged fires and writes the current tree selection
         // into Context.setTreePos, in place of the positions read from the file.
         RadioButtonDB.setSelected(Context.isHoleDB());
         RadioButtonTreeNodes.setSelected(!Context.isHoleDB());
         // The formula radio button is set before the refresh so the table is built for the loaded
         // formula type. Code 1 selects the second formula, and every other value selects the
         // first.
         switch (Context.getCalcType())
         {
            case 1:
               RadioButtonFormula2.setSelected(true);
               break;
            default:
               RadioButtonFormula1.setSelected(true);
               break;
         }
         RefreshValueAllocationTable(true);
         // The checkbox follows whether a time filter was loaded. Unticking a previously ticked
         // box makes itemStateChanged set Context's MasterFilter to null.
         if (Context.getMFilter() != null && Context.getMFilter().getTFilter() != null)
            CheckBoxLimitTimePeriod.setSelected(true);
         else
            CheckBoxLimitTimePeriod.setSelected(false);
      }
      return bConvertOK;
   }

   /**
    * Standalone mode picks a local file, and otherwise a file from the server's general-file
    * store. Both paths end in LoadConfigFile.
    */
   private void LoadSettings()
   {
      if (Main.isStandalone())
      {
         openLocalFile();
      }
      else
      {
         OpenServerFile();
      }
   }

   /**
    * The chooser is created once and kept, so later calls reopen it in the last directory used.
    * Only the XML filter is offered, and on first use it preselects the current config file if it
    * exists.
    */
   private void openLocalFile()
   {
      if (localFileChooser == null)
      {
         localFileChooser = new JFileChooser();
         localFileChooser.setAcceptAllFileFilterUsed(false);
         localFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

         try
         {
            if (new File(szConfigFile).exists())
               localFileChooser.setSelectedFile(new File(szConfigFile));
         }
         catch (Exception Exc)
         {
         }

         // Add xml filter for the file chooser
         PritenixFileFilter xmlFilter = new PritenixFileFilter();
         xmlFilter.AddExtension("XML", "Extensible Markup Language (.XML)");
         localFileChooser.setFileFilter(xmlFilter);
      }

      int nOption = localFileChooser.showOpenDialog(this);
      if (nOption == JFileChooser.APPROVE_OPTION)
      {
         File selected = localFileChooser.getSelectedFile();
         String szFileName = selected.getName();
         // Takes the text after the last dot. For "bands.xml" that is "xml". For a name with no
         // dot, lastIndexOf returns -1 and the whole name is compared. Files that do not match are
         // ignored without a message.
         String szExt = szFileName.substring(szFileName.lastIndexOf(".") + 1);
         if (szExt.equalsIgnoreCase("XML"))
         {
            // szConfigFile is updated before loading, so even after a failed load a later
            // standalone Save writes to this chosen path.
            szConfigFile = selected.getAbsolutePath();
            if (LoadConfigFile())
            {
               String szError = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
               JOptionPane.showMessageDialog(this, szLoadOK, szError, JOptionPane.INFORMATION_MESSAGE);
               TextfieldLoadFile.setText(selected.getAbsolutePath());
            }
            else
            {
               String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
               JOptionPane.showMessageDialog(this, szLoadError, szError, JOptionPane.ERROR_MESSAGE);
            }
         }
      }
   }

   /**
    * Lists the general-files folder on the server, lets the user pick an XML file, downloads it
    * into abyConfigData and loads it. If the listing fails, the error is shown and the chooser
    * still opens with a null listing.
    */
   private void OpenServerFile()
   {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      FileObject[] DirObj = null;
      FolderProperties Props = new FolderProperties();
      Props.setFolderType(FolderTypes.GENERAL_FILES);

      try
      {
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();
         DirObj = Com.GetFileObjects(Props, true);
      }
      catch (Exception Exc)
      {
         SrvComExceptionHandler.handleSrvComException(this, Exc);
      }
      ExternalFileChooser ExtOpenFileChooser = new ExternalFileChooser(this, DirObj, Props);
      ExtOpenFileChooser.SetFileSelectionMode(ExternalFileChooser.FILES_ONLY);
      ExtOpenFileChooser.SetSaveMode(false);

      // file filter 10: XML files
      String szDescriptipon = "Extensible Markup Language (.XML)";
      ExtOpenFileChooser.AddChoosableFileFilter(10, szDescriptipon);
      ExtOpenFileChooser.SetFileFilter(10);
      int nOption = ExtOpenFileChooser.ShowDialog();
      if (nOption == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         String szAbPath = ExtOpenFileChooser.GetSelectedFile();
         int nFileType = ExtOpenFileChooser.GetFileFilter();

         try
         {
            switch (nFileType)
            {
               case 10:
               {
                  DaoContext DBContext = new DaoContext();
                  DBContext.setURL(szAbPath);
                  ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                  // The downloaded bytes stay in abyConfigData, the field LoadConfigFile reads
                  // outside standalone mode.
                  abyConfigData = Com.GetGeneralFile(szAbPath);
                  boolean bLoadOK = LoadConfigFile();
                  if (bLoadOK)
                  {
                     String szError = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
                     JOptionPane.showMessageDialog(this, szLoadOK, szError, JOptionPane.INFORMATION_MESSAGE);
                     TextfieldLoadFile.setText(szAbPath);
                  }
                  else
                  {
                     String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
                     JOptionPane.showMessageDialog(this, szLoadError, szError, JOptionPane.ERROR_MESSAGE);
                  }
               }
               break;
            }
         }
         catch (Exception Exc)
         {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
         }
      }
   }

   /**
    * Lets the user choose a target in the server's general-files folder, adds ".xml" if needed,
    * and saves the bytes without overwriting. If the file already exists, the user is asked and
    * the save is retried with overwrite on. A code <= 0 from either save goes to CheckErrorCode.
    * Declining the overwrite ends the save with no message.
    */
   private void SaveConfigToServerFile(byte[] abyConfig)
   {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      FileObject[] DirObj = null;
      FolderProperties Props = new FolderProperties();
      Props.setFolderType(FolderTypes.GENERAL_FILES);

      try
      {
         ReportSrvCom Com = ComFactory.MakeReportSrvCom();
         DirObj = Com.GetFileObjects(Props, true);
      }
      catch (Exception Exc)
      {
         SrvComExceptionHandler.handleSrvComException(this, Exc);
      }
      ExternalFileChooser ExtSaveFileChooser = new ExternalFileChooser(this, DirObj, Props);
      ExtSaveFileChooser.SetFileSelectionMode(ExternalFileChooser.FILES_ONLY);
      ExtSaveFileChooser.SetSaveMode(true);

      // file filter 10: XML files
      String szDescriptipon = "Extensible Markup Language (.XML)";
      ExtSaveFileChooser.AddChoosableFileFilter(10, szDescriptipon);
      ExtSaveFileChooser.SetFileFilter(10);

      int nOption = ExtSaveFileChooser.ShowDialog();
      if (nOption == BasicDialog.CONFIRM_BUTTON_PRESSED)
      {
         String szAbPath = ExtSaveFileChooser.GetSelectedFile();
         String []aszFormatExtension;
         int nFileType = ExtSaveFileChooser.GetFileFilter();
         // Only filter 10 is registered, so both branches give the same single ".xml" extension.
         // The default branch also logs a warning.
         switch (nFileType)
         {
            case 10:
                aszFormatExtension = new String[1];
                aszFormatExtension[0] = ".xml";
                break;
            default:
                Main.MainLogger.warn("unknown file type - use default file type.");
                aszFormatExtension = new String[1];
                aszFormatExtension[0] = ".xml";
                break;
         }

         // Compares the last four characters with ".xml", ignoring case. For example, "bands.XML"
         // is kept as it is, while "bands" becomes "bands.xml".
         String szFileExtension = szAbPath.substring(szAbPath.length() - 4);
         boolean bFormatFound = false;
         for (int nFormatIndex = 0; nFormatIndex < aszFormatExtension.length; nFormatIndex++)
         {
            String szCurrentFormat = aszFormatExtension[nFormatIndex];
            if (szFileExtension.equalsIgnoreCase(szCurrentFormat))
            {
               bFormatFound = true;
               break;
            }
         }
         if (!bFormatFound)
            szAbPath += aszFormatExtension[0];

         try
         {
            switch (nFileType)
            {
               case 10:
                  {
                     ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                     int nErrorCode = Com.SaveGeneralFile(szAbPath, abyConfig, false);
                     boolean bSuccessMessage = true;
                     // -51: file already exists, ask before overwriting
                     if (nErrorCode == -51)
                     {
                        int nTmp = JOptionPane.showConfirmDialog(this, "\"" + szAbPath + "\" " + StandardTexts.GetText(StandardTexts.REPLACE_FILE), StandardTexts.GetText(StandardTexts.CONFIRM), JOptionPane.YES_NO_OPTION);
                        if (nTmp == JOptionPane.YES_OPTION)
                        {
                           nErrorCode = Com.SaveGeneralFile(szAbPath, abyConfig, true);
                           if (nErrorCode <= 0)
                              throw new InterruptedException(String.valueOf(nErrorCode));
                        }
                        else
                           bSuccessMessage = false;
                     }
                     else if (nErrorCode <= 0)
                     {
                        throw new InterruptedException(String.valueOf(nErrorCode));
                     }

                     if (bSuccessMessage)
                     {
                        String szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
                        JOptionPane.showMessageDialog(this, szInfoSaveOK, szInfo, JOptionPane.INFORMATION_MESSAGE);
                     }
                  }
               break;
            }
         }
         catch (InterruptedException Exc)
         {
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
         }
         catch (Exception Exc)
         {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
         }
      }
   }

   /**
    * Returns 0 for the first formula and 1 for the second. Callers read the radio buttons, not
    * Context.getCalcType(), so the table and the checks always follow what the dialog shows.
    */
   private int GetSelectedFormulaType()
   {
      return RadioButtonFormula1.isSelected() ? 0 : 1;
   }

   /**
    * Holds ten header texts, one for each column built in RefreshValueAllocationTable and sized in
    * CreateColumnLayout.
    */
   private String[] aszColumnNames = new String[10];

   /**
    * Holds everything sent to the server and saved to file. It is created in Init and replaced by
    * LoadConfigFile, and every handler reads and writes it.
    */
   private AlarmLevelCalcInfo Context;
   /**
    * Holds the bytes of the last file downloaded from the server. LoadConfigFile reads it only
    * outside standalone mode.
    */
   private byte[] abyConfigData;

   private JRadioButton RadioButtonDB;
   private JRadioButton RadioButtonTreeNodes;

   private JLabel LabelCalcAlarmbands;

   private JRadioButton RadioButtonFormula1;
   private JLabel LabelAlarmLevelFormula1;
   private JLabel LabelWarnLevelFormula1;
   private JLabel LabelPreWarnLevelFormula1;

   private JRadioButton RadioButtonFormula2;
   private JLabel LabelAlarmLevelFormula2;
   private JLabel LabelWarnLevelFormula2;
   private JLabel LabelPreWarnLevelFormula2;

   private JLabel LabelValueAllocation;

   private JButton ButtonAdd;
   private JButton ButtonEdit;
   private JButton ButtonDelete;
   private JButton ButtonUp;
   private JButton ButtonDown;

   private JCheckBox CheckBoxLimitTimePeriod;
   private JButton ButtonSetTimeFilter;

   private JButton ButtonSaveSettings;
   private JButton ButtonAlarmbandsCalcAndSet;

   private JLabel LabelLoadSettings;
   private JTextField TextfieldLoadFile;
   private JButton ButtonLoad;

   private JTable TableValueAllocation;

   private String szDeleteMsgTitle = "";
   private String szDeleteMsg = "";
   private String szDeleteMsgAfterName = "";
   private String szInfoSaveOK = "";
   private String szCalcOK = "";
   private String szErrorSave = "";
   private String szErrorDuplicateItem = "";
   private String szErrorFactors;
   private String szTitleLevelErr;
   private String szErrorLevels;
   private String szLoadError = "";
   private String szNoTreeNodesSelected;
   private String szLoadOK = "";
   /**
    * Holds the local settings path. Init sets it to the default file in standalone mode and
    * openLocalFile changes it. Standalone Save and LoadConfigFile both use it.
    */
   private String szConfigFile;
   private String szTreeNodesLockedMsg;
   private String szAlarmCalcFailedMsg;
   private String szMinUpperAlarm;
   private String szMinUpperWarn;
   private String szMinUpperPreWarn;
   private String szMinLowerAlarm;
   private String szMinLowerWarn;
   private String szMinLowerPreWarn;

   private JFileChooser localFileChooser;

   /**
    * These commands are set on the buttons in the Create* methods and compared in actionPerformed.
    */
   private final String AC_ADD = "AC_ADD";
   private final String AC_EDIT = "AC_EDIT";
   private final String AC_DELETE = "AC_DELETE";
   private final String AC_UP = "AC_UP";
   private final String AC_DOWN = "AC_DOWN";
   private final String AC_TIMEFILTER = "AC_TIMEFILTER";
   private final String AC_SAVE = "AC_SAVE";
   private final String AC_CALC_AND_SET = "AC_CALC_AND_SET";
   private final String AC_LOAD_SETTINGS = "AC_LOAD_SETTINGS";

   /**
    * Base name of the resource bundle that InitLanguage loads for the current locale.
    */
   private static final String LANG_RESOURCE = "language/webomt/dialogs/AlarmBandCalcBundle";
}
