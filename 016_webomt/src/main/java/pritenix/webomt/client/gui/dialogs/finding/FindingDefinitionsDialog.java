/*
 * Shows a window for viewing, changing, importing and exporting finding definitions, one
 * definition type at a time, and for choosing whether they are stored in a database or in files.
 * The combo box picks a DefinitionType, and refreshTable loads that type's rows from the
 * FindingDefinitionHandler into a sortable table with two columns, code and description. Adding,
 * editing, inline cell editing and deleting all use one cycle: get the type's Properties from the
 * handler, change one key, save the whole set with saveToStore, then rebuild the table. Import and
 * export pass a chosen .properties path to the handler. The constructor runs the language, UI and
 * data setup in a fixed order, and radio button item events are ignored until it has finished.
 */
package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.DataStore;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.finding.PropertiesConversion;
import pritenix.webomt.data.finding.Property;

/** Dialog for importing or exporting finding definitions.
 *  The "logic" to import / export and save definitions is inside the
 *  <code>FindingDefinitionHandler</code> class.
 */
public class FindingDefinitionsDialog extends BasicDialog implements ItemListener,
                                                                    ListSelectionListener,
                                                                    CellEditorListener
{
  /**
   * Standalone test run: opens the dialog on a plain frame, using an in-memory store that is
   * preloaded with five sample definitions.
   */
  static public void main(String[] aszArgs)
  {
    // The first argument, if given, becomes the default locale that initLanguage uses; a bad value
    // is silently ignored and the current default is kept.
    if (aszArgs.length > 0)
    {
      try { Locale.setDefault(new Locale(aszArgs[0])); } catch (Exception e) {}
    }
   
    JFrame test = new JFrame();
    test.setBounds(100, 300, 700, 500);
    
    // In-memory DataStore that keeps exactly one Property array, so the dialog can run without a
    // real backing store.
    DataStore mockStore = new DataStore()
      {
        Property[] mockProps;
        
        // The type index is ignored, so every definition type reads the same array, and the result
        // is null until store has been called once.
        @Override
        public Property[] load(final int nIgnored) throws Exception
        {
          return this.mockProps;
        } // end of load()

        
        // Only Property arrays are kept. Any other object is rejected with an
        // IllegalArgumentException that carries its class name.
        @Override
        public void store(final Object storeable, final int nIgnored) throws Exception
        {
          if (storeable instanceof Property[])
          {
            this.mockProps = (Property[])storeable;
          }
          else
          {
            final String szType = storeable.getClass().getCanonicalName();
            throw new IllegalArgumentException(szType);
          } // end of if-else
        } // end of store()
      };
      
      // Sample data K1..K5, converted into Property beans of type DEFECT_ZONE.
      Properties testProps = new Properties();
      testProps.put("K1", "Val 1");
      testProps.put("K2", "Val 2");
      testProps.put("K3", "Val 3");
      testProps.put("K4", "Val 4");
      testProps.put("K5", "Val 5");
      Property[] testBeans = PropertiesConversion.properties2beanArray(testProps, DefinitionType.DEFECT_ZONE); 
      
      // Stored under the ordinal of the type, which is the int that load and store receive. The
      // mock ignores that int anyway.
      try { mockStore.store(testBeans, DefinitionType.DEFECT_ZONE.ordinal()); } catch (Exception exc) { exc.printStackTrace(); }
      
      // Passing the mock store makes initData use it in place of the default FindingDataStore.
      FindingDefinitionsDialog dialog = new FindingDefinitionsDialog(test, mockStore, new SimpleLog("FindingDefinitionsDialog-Testlauf"));
      dialog.ShowDialog();
      
      // Prints the dialog's final size once ShowDialog returns, which helps choose the minimum
      // size set in initUI.
      System.out.println("width=" + dialog.getSize().width);
      System.out.println("height=" + dialog.getSize().height);

      // Ends the JVM, including the Swing threads that the frame would otherwise keep alive.
      System.exit(0);
  } // end of main()


  /**
   * The logger may be null; every later use of it checks for that.
   */
  public FindingDefinitionsDialog(JFrame parentFrame, DataStore storage, Log logger)
  {
		super(parentFrame);
		
		// The logger is static, so it is shared by all instances and holds whatever the latest
		// constructor received. It is set first so that initLanguage can already warn about a
		// missing bundle.
		FindingDefinitionsDialog.logger = logger;
		
		// Let's init this dialog.
		this.initLanguage(Locale.getDefault());
		// initLanguage has already set the texts, so the pack call inside initUI measures the
		// dialog with its real labels.
		this.initUI();
		// The given storage is used only here. A later switch of the target store rebuilds the
		// handler on a new default store.
		this.initData(storage);
		
    // Start directory for the file chooser. It is updated each time the user accepts a file in
    // chooseFile.
    this.szLastSelectedDir = Configuration.GetInstance().getCommonDocumentsOMTDirectory().getAbsolutePath();
    
    // Set last, so that radio selections made during initData do not trigger itemStateChanged's
    // re-initialisation.
    this.bConstructionComplete = true;
  } // end of FindingDefinitionsDialog()


	/**
	 * Dispatches on the action command. The base class handles its own buttons first, then the
	 * commands defined in this class are checked.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		super.actionPerformed(evt);

		String szCommand = evt.getActionCommand();

		if (szCommand.equals(AC_ADD))
		{
		  // The new entry belongs to whichever definition type is selected in the combo box at
		  // this moment.
		  DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();
		  CodeDetailsDialog dlg = new CodeDetailsDialog(this, defType, false);
		  dlg.showValue();
		  // Only a result of 1 from the details dialog leads to saving; any other result discards
		  // the input.
		  if (1 == dlg.ShowDialog())
		  {
		    // Properties is keyed by code, so entering an existing code replaces that entry's
		    // description instead of adding a second row.
		    Properties Props = this.defHandler.getProperties(defType);
				Props.put(dlg.getCode(), dlg.getValue());
		    try
		    {
		      // The complete set for the type is written back. A failure is only logged, the user
		      // sees no message, and the table keeps its old content.
		      this.defHandler.saveToStore(Props, defType);
		      this.refreshTable();
		    }
		    catch (Exception Exc)
		    {
		      if (FindingDefinitionsDialog.logger != null)
		      {
		        FindingDefinitionsDialog.logger.error(Exc);
		      } // end of if ()
		    } // end of try-catch
		  } // end of if ()
		} // end of if ()
		else if (szCommand.equals(AC_EDIT))
		{
		  // Collects the selected row's code and description to prefill the details dialog. With
		  // no selection, both stay null.
		  DefaultTableModel Model = (DefaultTableModel)this.definitionsTable.getModel();
		  int nIndex = this.definitionsTable.getSelectedRow();
		  String szCode = null;
		  String szValue = null;

		  if (nIndex >= 0)
		  {
		    // the selection is a view index, the table may be sorted
		    nIndex = this.definitionsTable.convertRowIndexToModel(nIndex);
		    // A failed read leaves code and value null, and the dialog then opens empty.
		    try
		    {
		      szCode = (String)Model.getValueAt(nIndex, 0);
		      szValue = (String)Model.getValueAt(nIndex, 1);
		    }
		    catch (Exception Exc) {}
		  } // end of if ()

		  DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();
		  CodeDetailsDialog dlg = new CodeDetailsDialog(this, defType, false);
		  dlg.showValue();
		  dlg.setCode(szCode);
		  dlg.setValue(szValue);
		  if (1 == dlg.ShowDialog())
		  {
		    Properties Props = this.defHandler.getProperties(defType);
		    // Stored under the code returned by the dialog. An entry saved under a different
		    // earlier code is not removed here.
		    Props.put(dlg.getCode(), dlg.getValue());
		    try
		    {
		      this.defHandler.saveToStore(Props, defType);
		      this.refreshTable();
		    }
		    catch (Exception Exc)
		    {
		      if (FindingDefinitionsDialog.logger != null)
		      {
		        FindingDefinitionsDialog.logger.error(Exc);
		      } // end of if ()
		    } // end of try-catch
		  } // end of if ()
		} // end of else-if ()
		else if (szCommand.equals(AC_DELETE))
		{
		  // Deletes the entry whose code is in the selected row; the row index is converted
		  // because the table may be sorted.
		  DefaultTableModel Model = (DefaultTableModel)this.definitionsTable.getModel();
		  int nIndex = this.definitionsTable.getSelectedRow();
		  String szCode = null;

		  if ( (nIndex >= 0) && (Model.getRowCount() > 0) )
		  {
		    szCode = (String)Model.getValueAt(this.definitionsTable.convertRowIndexToModel(nIndex), 0);
		  } // end of if ()

		  // With no row selected the code is still null, Hashtable.remove throws a
		  // NullPointerException, and the catch below logs it.
		  try
		  {
		    DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();
		    Properties Props = this.defHandler.getProperties(defType);
		    Props.remove(szCode);
		    this.defHandler.saveToStore(Props, defType);
		    this.refreshTable();
		  }
		  catch (Exception Exc)
		  {
		    if (FindingDefinitionsDialog.logger != null)
		    {
		      FindingDefinitionsDialog.logger.error(Exc);
		    } // end of if ()
		  } // end of try-catch
		} // end of else-if ()
		else if (szCommand.equals(AC_IMPORT))
		{
		  // Placeholders so the error message is still readable if the failure happens before the
		  // type or file is known.
		  String szFile = "unknown";
		  String szDefType = "unknown";

		  try
		  {
		    DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();

		    szDefType = defType.name();
		    // chooseFile returns null when the user cancels, picks a missing file or declines;
		    // then nothing is imported.
		    szFile = this.chooseFile(szDefType, true);
				if (szFile != null)
		    {
		      this.defHandler.importDef(szFile, defType);
		    } // end of if ()
		  }
		  catch (Exception exc)
		  {
		    String        szErr;

		    // A detailed text goes to the log, while the user only sees the short localised error
		    // text.
		    szErr = "import of finding definition type " + szDefType + " from " + szFile + " failed";
		    if (FindingDefinitionsDialog.logger != null)
		    {
		      FindingDefinitionsDialog.logger.error(szErr, exc);
		    } // end of if ()
				JOptionPane.showMessageDialog(this, szErrorImport, szErrorTitle, JOptionPane.ERROR_MESSAGE);
		  } // end of try-catch

			// Runs whether or not the import succeeded, so the table always shows what the handler
			// holds now.
			this.refreshTable();
		} // end of else-if ()
		else if (szCommand.equals(AC_EXPORT))
		{
		  String szFile = "unknown";
		  String szDefType = "unknown";

		  try
		  {
		    try
		    {
		      // Commits an unfinished cell edit first; editingStopped then saves it to the store,
		      // so the export includes it. With no active editor getCellEditor returns null, and
		      // the resulting exception is swallowed.
		      this.definitionsTable.getCellEditor().stopCellEditing();
		    }
		    catch (Exception exc) {}
		    DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();

		    szDefType = defType.name();
		    szFile = this.chooseFile(szDefType, false);
				if (szFile != null)
				{
		      // The handler writes the currently selected type to the chosen file.
		      this.defHandler.exportDef(szFile, defType);
		    } // end of if ()
		  }
		  catch (Exception exc)
		  {
		    String        szErr;

		    szErr = "export of finding definition type " + szDefType + " to " + szFile + " failed";
		    if (FindingDefinitionsDialog.logger != null)
		    {
		      FindingDefinitionsDialog.logger.error(szErr, exc);
		    } // end of if ()
		    JOptionPane.showMessageDialog(this, szErrorExport, szErrorTitle, JOptionPane.ERROR_MESSAGE);
		  } // end of try-catch
		} // end of else-if ()
		else if (szCommand.equals(AC_DEFINITION_TYPE))
		{
		  // Changing the type reloads the rows. The new data clears the selection, so the button
		  // update disables Edit and Delete.
		  this.refreshTable();
		  this.CheckButtonState();
		} // end of else-if ()
	} // end of actionPerformed()


  /**
   * Switches between database and file storage when one of the two radio buttons becomes selected.
   */
  public void itemStateChanged(ItemEvent evt)
	{
    // Deselection events are ignored, and so are all events fired while the constructor is still
    // setting the radio buttons.
    if (evt.getStateChange() == ItemEvent.SELECTED && this.bConstructionComplete)
    {
      FindingDefinitionHandler.TargetStore storeType = null;

      if (evt.getSource() == this.radioDb)
    {
      storeType = FindingDefinitionHandler.TargetStore.DATABASE;
    } // end of if ()
      else if (evt.getSource() == this.radioFile)
      {
        storeType = FindingDefinitionHandler.TargetStore.FILE_BASED;
      } // end of else-if ()

      if (storeType != null)
    {
        this.defHandler.setTargetStoreType(storeType);
    } // end of if ()
      // Null storage makes initData create a fresh default store and handler, which replaces any
      // store passed to the constructor. The combo model is rebuilt as well.
      this.initData(null);
      this.CheckButtonState();
	} // end of if ()
	} // end of itemStateChanged()


	/**
	 * Any change of the table selection updates Edit and Delete.
	 */
	public void valueChanged(ListSelectionEvent Evt)
	{
		this.CheckButtonState();
	} // end of valueChanged()


  /**
   * Invoked when editing is canceled. The editor object is discarded
   * and the cell is rendered once again.
   *
   * @param Evt  a ChangeEvent object
   */
  public void editingCanceled(ChangeEvent Evt)
  {
  } // end of editingCanceled()


  /**
   * Invoked when editing is finished. The data collected by the
   * editor is obtained by invoking <code>getCellEditorValue</code>
   * and the value is copied into the cell.
   *
   * @param Evt  a ChangeEvent object
   */
  public void editingStopped(ChangeEvent Evt)
  {
    // Saves an inline edit of the description column, which is the only editable column, using the
    // selected row as the edited one.
    int nSelRow = this.definitionsTable.getSelectedRow();
		DefaultTableModel Model = (DefaultTableModel)this.definitionsTable.getModel();

		// With single selection, the row that was just edited is the selected row. The view index
		// is converted because the table may be sorted.
		if (nSelRow >= 0)
    {
      // the selection is a view index, the table may be sorted
      int nModelRow = this.definitionsTable.convertRowIndexToModel(nSelRow);
      String szCode = (String)Model.getValueAt(nModelRow, 0);
			String szValue = (String)Model.getValueAt(nModelRow, 1);

			// Empty or whitespace-only descriptions are not saved. The cell keeps the blank text
			// until the next refresh reloads the stored value.
			if ( (szValue != null) && (szValue.trim().length() > 0) )
			{
			  try
			  {
			    FindingDefinitionHandler.DefinitionType defType =
						(FindingDefinitionHandler.DefinitionType)this.comboDefTypes.getSelectedItem();
			    // The set is saved and then reloaded, so the edit also reaches the file or
			    // database used by later exports.
			    Properties Props = this.defHandler.getProperties(defType);
					Props.put(szCode, szValue);
			    this.defHandler.saveToStore(Props, defType);
			    this.refreshTable();
				}
				catch (Exception Exc)
				{
				  if (FindingDefinitionsDialog.logger != null)
				  {
				    FindingDefinitionsDialog.logger.error(Exc);
				  } // end of if ()
				} // end of try-catch
			} // end of if ()
		} // end of if ()
  } // end of editingStopped()


	/** This function is called to add the "dialog content", ie. those
	 *  components making the specific content of the dialog. The dialog
	 *  strucutre (title, buttons etc.) is added by the <code>BasicDialog</code>
	 *  implementation.
	 */
	protected void AddComponentsToMainPanel(JPanel mainPanel)
	{
		// Layout grid: row 1 holds the type label and combo box, rows 3 and 4 the store label and
		// radio buttons, row 5 the table label, rows 6 to 11 the table over two columns, and
		// column 2 rows 6 to 10 the five buttons.
		GridBagLayout          mainLayout = new GridBagLayout();
		GridBagConstraints     constraints = new GridBagConstraints();

		mainPanel.setLayout(mainLayout);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.top = 12;
		constraints.insets.left = 12;
		constraints.insets.bottom = 12;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		this.labelTypeCombo = new JLabel();
		this.labelTypeCombo.setHorizontalAlignment(SwingConstants.LEFT);
		// GridBagLayout copies the constraints when they are registered, so the same constraints
		// object can be changed for the next component; the following plain add does not replace
		// them.
		mainLayout.addLayoutComponent(this.labelTypeCombo, constraints);
		mainPanel.add(this.labelTypeCombo);

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.top = 12;
		constraints.insets.left = 12;
		constraints.insets.bottom = 6;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		this.labelDefinitionsTable = new JLabel();
		this.labelDefinitionsTable.setHorizontalAlignment(SwingConstants.LEFT);
		mainLayout.addLayoutComponent(this.labelDefinitionsTable, constraints);
		mainPanel.add(this.labelDefinitionsTable);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.top = 12;
		constraints.insets.left = 12;
		constraints.insets.bottom = 12;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;

		// Selecting a type fires AC_DEFINITION_TYPE, and actionPerformed reloads the table for it.
		this.comboDefTypes = new JComboBox();
		this.comboDefTypes.setActionCommand(AC_DEFINITION_TYPE);
		this.comboDefTypes.addActionListener(this);
		mainLayout.addLayoutComponent(this.comboDefTypes, constraints);
		mainPanel.add(this.comboDefTypes);

		// Target store mode
		constraints.gridx = 0;
    // Top and bottom insets are 0 here so the label and the first radio button sit close to the
    // second radio button below.
    constraints.gridy = 3;
    constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.top = 0;
		constraints.insets.left = 12;
		constraints.insets.bottom = 0;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		this.labelTargetStore = new JLabel("Target store");
		this.labelTargetStore.setHorizontalAlignment(SwingConstants.LEFT);
		mainLayout.addLayoutComponent(this.labelTargetStore, constraints);
		mainPanel.add(this.labelTargetStore);

	// The two radio buttons
	  constraints.gridx = 1;
    // Weights and insets are not reset and carry over from the label: weight 0, top and bottom 0,
    // left and right 12.
    constraints.gridy = 3;
    constraints.gridwidth = 1;
		constraints.gridheight = 1;
	  constraints.fill = GridBagConstraints.NONE;
	  constraints.anchor = GridBagConstraints.WEST;

	  this.radioDb = new JRadioButton("database");
		this.radioDb.setHorizontalAlignment(SwingConstants.LEFT);
		this.radioDb.addItemListener(this);
		mainLayout.addLayoutComponent(this.radioDb, constraints);
		mainPanel.add(this.radioDb);

	  constraints.gridx = 1;
	  constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Only the bottom inset changes, which leaves a gap between the second radio button and
		// the table label.
		constraints.insets.bottom = 12;
    constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

	  this.radioFile = new JRadioButton("file based");
		this.radioFile.setHorizontalAlignment(SwingConstants.LEFT);
		this.radioFile.addItemListener(this);
		mainLayout.addLayoutComponent(this.radioFile, constraints);
		mainPanel.add(this.radioFile);

	  // The group makes the two buttons mutually exclusive, so each switch deselects the other
	  // button and itemStateChanged acts only on the newly selected one.
	  ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(this.radioDb);
		radioGroup.add(this.radioFile);

		// The table spans two columns and six rows and is the only component with weights 1.0, so
		// it takes all extra space when the dialog is resized.
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 2;
		constraints.gridheight = 6;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets.top = 6;
		constraints.insets.left = 12;
		constraints.insets.bottom = 12;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;

		this.definitionsTable = new JTable()
		  {
			// A cell is editable only if the default rule allows it and it lies in column 1
			// (description); the code column 0 can be changed only through the details dialog.
			public boolean isCellEditable(int nRow, int nColumn)
			{
			  boolean bSelected = super.isCellEditable(nRow, nColumn);
				boolean bColumn = (nColumn == 1);

				return (bSelected && bColumn);
			} // end of isCellEditable()
		} ;
		// Single selection keeps the Edit, Delete and editingStopped logic down to exactly one
		// row.
		this.definitionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.definitionsTable.setRowHeight(20);
		// add callback, if entry is selected...
    this.definitionsTable.getSelectionModel().addListSelectionListener(this);
    // sorter: click on column header sorts data
    this.definitionsTable.setAutoCreateRowSorter(true);
    // The scroll pane asks for 400 x 200 as its preferred size, which sets the table area's share
    // when pack runs.
    JScrollPane TablePane = new JScrollPane(this.definitionsTable);
		TablePane.setPreferredSize(new Dimension(400, 200));
		mainLayout.addLayoutComponent(TablePane, constraints);
		mainPanel.add(TablePane);

		// Import is set at row 6; the buttons below change only their grid position and keep these
		// insets and the BOTH fill, so all buttons get the width of the widest one.
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.top = 6;
		constraints.insets.left = 6;
		constraints.insets.bottom = 0;
		constraints.insets.right = 12;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;

		this.buttonImport = new JButton();
		this.buttonImport.setActionCommand(AC_IMPORT);
		this.buttonImport.addActionListener(this);
		mainLayout.addLayoutComponent(this.buttonImport, constraints);
		mainPanel.add(this.buttonImport);

		constraints.gridx = 2;
		constraints.gridy = 7;

		this.buttonExport = new JButton();
		this.buttonExport.setActionCommand(AC_EXPORT);
		this.buttonExport.addActionListener(this);
		mainLayout.addLayoutComponent(this.buttonExport, constraints);
		mainPanel.add(this.buttonExport);

		constraints.gridx = 2;
		constraints.gridy = 8;

		this.buttonAdd = new JButton();
		this.buttonAdd.setActionCommand(AC_ADD);
		this.buttonAdd.addActionListener(this);
		mainLayout.addLayoutComponent(this.buttonAdd, constraints);
		mainPanel.add(this.buttonAdd);

		constraints.gridx = 2;
		constraints.gridy = 9;

		this.buttonEdit = new JButton();
		this.buttonEdit.setActionCommand(AC_EDIT);
		this.buttonEdit.addActionListener(this);
		// Edit and Delete start disabled because the table has no selection yet; CheckButtonState
		// enables them later.
		this.buttonEdit.setEnabled(false);
		mainLayout.addLayoutComponent(this.buttonEdit, constraints);
		mainPanel.add(this.buttonEdit);

		constraints.gridx = 2;
		constraints.gridy = 10;

		this.buttonDelete = new JButton();
		this.buttonDelete.setActionCommand(AC_DELETE);
		this.buttonDelete.addActionListener(this);
		this.buttonDelete.setEnabled(false);
		mainLayout.addLayoutComponent(this.buttonDelete, constraints);
		mainPanel.add(this.buttonDelete);
	} // end of AddComponentsToMainPanel()


	private void initUI()
	{
		// Only a confirm button is wanted; initLanguage labels it "close".
		SetCancelButtonVisible(false);

		// The minimum size is set before pack, so pack can only enlarge the dialog. Resizing is
		// allowed because the table takes the extra space.
		this.setMinimumSize(new Dimension(500, 400));
		this.setResizable(true);
		this.pack();

    // Let's center the dialog according to the parents' size
    // (or the screen size if there is no parent).
		Dimension baseDim = this.getToolkit().getScreenSize();
		Dimension dialogDim = this.getSize();
		Container parent = this.getParent();

		if (parent != null)
		{
			baseDim = parent.getSize();
		}

		// Centred inside the parent, then moved by the parent's position. Example: parent 700 x
		// 500 at (100, 300) and dialog 500 x 400 give (100, 50) + (100, 300) = (200, 350). A
		// dialog larger than its parent gets negative offsets.
		int nLocationY = (int)(baseDim.getHeight() - dialogDim.getHeight()) / 2;
		int nLocationX = (int)(baseDim.getWidth() - dialogDim.getWidth()) / 2;

		if (parent != null)
		{
			nLocationX += parent.getLocation().x;
			nLocationY += parent.getLocation().y;
		}

		this.setLocation(nLocationX, nLocationY);

		// Links the help button to the help topic "finding_def_imexport".
		HelpSupport.AddHelp(this, this.GetHelpButtonInstance(), "finding_def_imexport");
	} // end of initUI()


	/**
	 * Applies all visible texts for the given locale. The components must already exist, because
	 * they are set directly here.
	 */
	private void initLanguage(Locale langLocale)
	{
		ResourceBundle	textBundle = null;

		this.setLocale(langLocale);

		try
		{
			// If the bundle is missing, textBundle stays null; every lookup below passes an
			// English fallback text.
			textBundle = ResourceBundle.getBundle(FindingDefinitionsDialog.LANG_RESOURCE, langLocale);
		}
		catch (MissingResourceException Exc)
		{
		  if (FindingDefinitionsDialog.logger != null && FindingDefinitionsDialog.logger.isWarnEnabled())
		  {
		    FindingDefinitionsDialog.logger.warn("Missing language file: ", Exc);
		  } // end of if ()
		} // end of try-catch

		this.setTitle(LanguageLoader.GetText(textBundle, "title.definitions.dialog", "Finding definitions (import/export)"));
		this.SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));

		// Defitions table
		this.labelDefinitionsTable.setText(LanguageLoader.GetText(textBundle, "label.definitions.table", "Definitions") + ":");

		// The combo box label
		this.labelTypeCombo.setText(LanguageLoader.GetText(textBundle, "label.deftype.combo", "Definition type") + ":");

		// The button labels
		this.buttonImport.setText(StandardTexts.GetText(StandardTexts.IMPORT));
		this.buttonExport.setText(StandardTexts.GetText(StandardTexts.EXPORT));

		// Header colum names
		this.columnNames.add(LanguageLoader.GetText(textBundle, "table.col.abbreviation", "Abbr."));
		// Headers are appended, not replaced, so the table gets exactly two columns only if this
		// runs once per dialog; createColumnLayout relies on two columns.
		this.columnNames.add(LanguageLoader.GetText(textBundle, "table.col.full.description", "Full description"));

		// Error messages
		this.szErrorImport = LanguageLoader.GetText(textBundle, "message.err.import", "Import failed.");
		this.szErrorExport = LanguageLoader.GetText(textBundle, "message.err.export", "Export failed.");
		this.szErrorTitle = StandardTexts.GetText(StandardTexts.ERROR);

		// Texts for the file chooser
		this.szFileChooserOKText = StandardTexts.GetText(StandardTexts.SELECT);
		this.szFileChooserTitle = StandardTexts.GetText(StandardTexts.SELECT);

		// Labels for target store mode
		this.labelTargetStore.setText(LanguageLoader.GetText(textBundle, "label.target.store",
																												 "Store definitions in ..."));
    this.radioDb.setText(LanguageLoader.GetText(textBundle, "radio.database", "database"));
    this.radioFile.setText(LanguageLoader.GetText(textBundle, "radio.files", "files"));

		// Tooltip for import button
		String        szTooltipHeader;
		String        szTooltipLine;

		szTooltipHeader = LanguageLoader.GetText(textBundle, "tooltip.attention", "Attention");
		szTooltipLine = LanguageLoader.GetText(textBundle, "tooltip.import.warn", "Import overwrites old definitions!");
		// The "<html>" prefix makes Swing render the tooltip as HTML, which allows the red warning
		// line.
		this.szTooltip = "<html>";
		this.szTooltip += HtmlTags.CreateToolTipLine(szTooltipHeader, szTooltipLine, false, Color.RED);
		this.buttonImport.setToolTipText(this.szTooltip);

		// Message file exists / not exists
		this.szFileExists = LanguageLoader.GetText(textBundle, "message.info.file_exists",
																							 "The selected file already exists. Should the file replaced?");
		this.szFileNotExists = LanguageLoader.GetText(textBundle, "message.info.file_not_exists",
																							 "The selected file doesn't exist.");

		// Label for add / edit / delete buttons
		this.buttonAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
		this.buttonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
		this.buttonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));
	} // end of initLanguage()


	/** Creates the <code>FindingDefinitionHandler</code> instance and
	 *  ties together the <code>JTable</code> and the combo box.
	 *  @param storage
	 *  <code>null</code> leads to instantiation of the default
	 *  datastore (<code>FindingDataStore</code>).
	 */
	private void initData(DataStore storage)
	{
		// Builds the handler on the given or default store, sets the radio button that matches the
		// handler's store type, fills the combo box with all definition types and loads the table.
		Vector<FindingDefinitionHandler.DefinitionType> defTypes;
		ComboBoxModel    defTypeModel;

		if (storage == null)
		{
		  storage = new FindingDataStore();
		} // end of if ()
    // If construction fails, the error handler reports it and the field keeps its old value. On
    // the first run that is null and setup stops; on a later run the old handler stays in use.
    try
    {
      this.defHandler = new FindingDefinitionHandler(storage, FindingDefinitionsDialog.logger);
    }
    catch (Exception exc)
    {
      SrvComExceptionHandler.handleSrvComException(this, exc);
    } // end of try-catch
		if (this.defHandler == null)
		{
		  return;
		} // end of if ()
		FindingDefinitionHandler.TargetStore storeType = this.defHandler.getTargetStoreType();

		// FILE_BASED selects the file button and any other store type selects the database button.
		// The item events this fires are ignored until construction has completed.
		switch (storeType)
		{
			case FILE_BASED:
			  this.radioFile.setSelected(true);
				break;
			default:
			  this.radioDb.setSelected(true);
		} // end of switch ()
		// All enum constants in declaration order. A new DefaultComboBoxModel selects its first
		// element, so every re-initialisation shows the first type.
		List<FindingDefinitionHandler.DefinitionType> typeList =
			Arrays.asList(FindingDefinitionHandler.DefinitionType.values());
		defTypes = new Vector<DefinitionType>(typeList);
		defTypeModel = new DefaultComboBoxModel<DefinitionType>(defTypes);
		this.comboDefTypes.setModel(defTypeModel);

		this.refreshTable();
	} // end of initData()


	/** Determines column widths and the cell editor.
	 */
	private void createColumnLayout()
	{
		// Must run after every data reload. Replacing the data makes the JTable rebuild its
		// columns, which drops the widths and the editor set here.
		TableColumnModel colModel = this.definitionsTable.getColumnModel();
		TableColumn column1 = colModel.getColumn(0);

		// Minimum width to have a good layout!
		column1.setMinWidth(50);

		// The description column's preferred width of 750 makes it take most of the width, while
		// the code column stays near its minimum of 50.
		TableColumn column2 = colModel.getColumn(1);
		column2.setMinWidth(75);
		column2.setPreferredWidth(750);

		// Make second column editable
		column2.setCellEditor(new DefaultCellEditor(new JTextField()));
		// A new editor is created on each reload, and this dialog listens to it so that finished
		// edits reach editingStopped.
		column2.getCellEditor().addCellEditorListener(this);
	} // end of createColumnLayout()


	/** Recreates the table view and refreshes the readbale name column
	 *  according to the underlying datastore.
	 *  Be aware that this will destroy all edits waiting to be applied
	 *  to the real data store, ie. current selections.
	 */
	private void refreshTable()
	{
		// Replaces the whole table content with the handler's rows for the selected type. Pending
		// edits and the current selection are lost.
		Vector<Vector<String>> data;
		DefaultTableModel model;
		DefinitionType defType = (DefinitionType)this.comboDefTypes.getSelectedItem();

		data = this.defHandler.getTableVector(defType);

		model = (DefaultTableModel)this.definitionsTable.getModel();
		// Reuses the header names from initLanguage; the new data also removes any row selection.
		model.setDataVector(data, columnNames);

		this.createColumnLayout();
	} // end of refreshTable()


	/** Lets the user select a specific file based on our dear
	 *  "properties" format for import or export.
	 *  @param szDefType
	 *  The definition type, i.e. the file name where we search for a
	 *  file with this name model plus "properties" extension. May be
	 *  <code>null</code>.
	 */
	private String chooseFile(final String szDefType, final boolean bImport)
	{
		// Returns the absolute path of a .properties file to import or export, or null if the user
		// cancels, picks a missing import file or declines to overwrite.
		PritenixFileFilter propsFilter = new PritenixFileFilter();
		int nResult;
		String szFilePathname = null;

		propsFilter.AddExtension("properties", "Java Properties File");

		JFileChooser fileChooser = new JFileChooser();
		// Only the .properties filter is offered, so the list shows only directories and matching
		// files.
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.addChoosableFileFilter(propsFilter);
		fileChooser.setApproveButtonText(this.szFileChooserOKText);
		fileChooser.setDialogTitle(this.szFileChooserTitle);
		fileChooser.setCurrentDirectory(new File(this.szLastSelectedDir));
		if (szDefType != null)
		{
		  // Preselects <last dir>/<type>.properties, for example DEFECT_ZONE.properties, as the
		  // suggested name.
		  fileChooser.setSelectedFile(new File(this.szLastSelectedDir, szDefType + ".properties"));
		} // end of if ()

		// The open dialog is used for both import and export; bImport only changes the checks that
		// follow.
		nResult = fileChooser.showOpenDialog(this);
		if (nResult == JFileChooser.APPROVE_OPTION)
		{
		  File selected = fileChooser.getSelectedFile();
		  // Appends the extension when it is missing: "zones" becomes "zones.properties". The
		  // check ignores case, so "A.PROPERTIES" is kept as it is.
		  if ( (selected != null) && (selected.getName().toLowerCase().endsWith(".properties") == false) )
		  {
		    selected = new File(selected.getPath() + ".properties");
		  } // end of if ()

      // An export is accepted whether or not the file exists; an import only if it exists. The
      // directory is remembered only for accepted files.
      if ( (selected != null) && ( (bImport == false) || (selected.exists()) ) )
      {
          // Remember the directory for later
          this.szLastSelectedDir = selected.getParent();

          int nAnswer = JOptionPane.YES_OPTION;

          // An existing export target needs a "yes" before it is overwritten; anything else leaves
          // the result null.
          if ( (bImport == false) && (selected.exists()) )
          {
		      nAnswer = JOptionPane.showConfirmDialog(this, this.szFileExists,
						 		                                  StandardTexts.GetText(StandardTexts.INFO),
																										  JOptionPane.YES_NO_OPTION);
          } // end of if ()
          if (nAnswer == JOptionPane.YES_OPTION)
          {
		        szFilePathname = selected.getAbsolutePath();

		        String  szTmp = szFilePathname.toLowerCase();

		        if (szTmp.endsWith(".properties") == false)
		        {
		          szFilePathname = szFilePathname + ".properties";
		        } // end of if ()
          } // end of if ()
      } // end of if ()
      else if (bImport)
      {
				  // Only imports of a missing file get this notice; the method still returns null.
				  JOptionPane.showMessageDialog(this, this.szFileNotExists,
																				StandardTexts.GetText(StandardTexts.INFO),
																				JOptionPane.INFORMATION_MESSAGE);
      } // end of else-if
		} // end of if ()

		return(szFilePathname);
	} // end of chooseFile()
	

	/**
	 * Edit and Delete are enabled exactly when a table row is selected; Add, Import and Export are
	 * not affected.
	 */
	private void CheckButtonState()
	{
	  int nIndex = this.definitionsTable.getSelectedRow();

	  this.buttonEdit.setEnabled(false);
	  this.buttonDelete.setEnabled(false);
	  if (nIndex >= 0)
	  {
	    this.buttonEdit.setEnabled(true);
	    this.buttonDelete.setEnabled(true);
	  } // end of if ()
	} // end of CheckButtonState()


  /**
   * Table headers filled by initLanguage; their count sets the number of columns in refreshTable.
   */
  private Vector<String> columnNames = new Vector<String>();
	/**
	 * Empty until initLanguage fills them with localised texts.
	 */
	private String          szErrorImport = "";
	private String          szErrorExport = "";
	private String          szErrorTitle = "";
	private String          szFileChooserOKText = "";
	private String          szFileChooserTitle = "";
	private String          szFileExists;
	private String          szFileNotExists;
	/**
	 * Set in the constructor and updated by chooseFile after each accepted file.
	 */
	private String          szLastSelectedDir;
	private String          szTooltip;

  // The combo box and its label
  private javax.swing.JLabel labelTypeCombo;
  /**
   * Holds DefinitionType values; its selected item decides which type every action works on.
   */
  private javax.swing.JComboBox comboDefTypes;

  // The target store mode radio buttons with a label
  private javax.swing.JLabel labelTargetStore;
  private javax.swing.JRadioButton radioDb;
  private javax.swing.JRadioButton radioFile;

  // ...the definitions atble with action buttons and a label
  private javax.swing.JLabel labelDefinitionsTable;
  private javax.swing.JButton buttonImport;
  private javax.swing.JButton buttonExport;
	private javax.swing.JButton buttonAdd;
  private javax.swing.JButton buttonEdit;
	private javax.swing.JButton buttonDelete;
  /**
   * Sortable table whose view row indices must be converted before model access.
   */
  private javax.swing.JTable definitionsTable;

	/**
	 * Null only if creating it in initData failed on the first run.
	 */
	private FindingDefinitionHandler defHandler;

  /**
   * Action command strings that connect the buttons and the combo box to the branches in
   * actionPerformed.
   */
  private final String AC_IMPORT = "AC_IMPORT";
	private final String AC_EXPORT = "AC_EXPORT";
	private final String AC_ADD = "AC_ADD";
  private final String AC_EDIT = "AC_EDIT";
	private final String AC_DELETE = "AC_DELETE";
  private final String AC_DEFINITION_TYPE = "AC_DEFINITION_TYPE";

	/**
	 * Static and possibly null; each use checks for null first.
	 */
	private static Log logger;

	/**
	 * False until the last step of the constructor; itemStateChanged reads it to ignore events
	 * fired during setup.
	 */
	private final boolean bConstructionComplete;


	/**
	 * Base name of the resource bundle that initLanguage loads for the current locale.
	 */
	private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
}
