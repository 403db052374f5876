/*
 * Shows a Swing dialog for editing the general data of a project document: four tabs sit above an
 * Ok/Abbrechen button row. The constructor builds every widget once through CreateLayout. Callers
 * then fill the widgets with setProjectGeneral, open the dialog with ShowDialog, and read the
 * edited values back with getProjectGeneral. getProjectGeneral copies the first tab's fields
 * itself and asks the three sub-panels for their nested parts. ShowDialog and actionPerformed
 * share nPressedButton: ShowDialog presets it to cancel and waits while the dialog is visible, and
 * actionPerformed records which button hid the dialog.
 */
package pritenix.project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The dialog is its own ActionListener for both buttons, so clicks arrive in actionPerformed
 * rather than in separate listener objects. Every widget and sub-panel field stays null until the
 * constructor's call to CreateLayout has run.
 */
public class ProjectDocumentationGeneral extends JDialog implements ActionListener
{
	/**
	 * Action commands set on the Ok and Abbrechen buttons in CreateOrderPanel. actionPerformed
	 * compares against these same constants, so a value changed here changes both sides at once.
	 */
	public final static String AC_CANCEL		= "CANCEL";
	public final static String AC_OK			= "OK";
	/**
	 * Result codes returned by ShowDialog. CANCEL_BUTTON_PRESSED also covers every way of closing
	 * the dialog other than Ok, because ShowDialog presets it before showing.
	 */
	public final static int CONFIRM_BUTTON_PRESSED	= 1;
	public final static int CANCEL_BUTTON_PRESSED	= 2;

	/**
	 * Content of the Allgemein tab, created by CreateMainPanel. getGenaralPanel hands out this
	 * same instance.
	 */
	private JPanel					mainPanel;
	/**
	 * LabelEdit and LabelStateOk are the column headings in row 0 of the main panel. The other
	 * eight labels caption data rows 1 to 8, in the order they are declared here.
	 */
	private JLabel					LabelEdit;
	private JLabel					LabelStateOk;
	private JLabel					LabelSalse;
	private JLabel					LabelCustomer;
	private JLabel					LabelProject;
	private JLabel					LabelKommission;
	private JLabel					LabelDate;
	private JLabel					LabelSapNumber;
	private JLabel					LabelOrder;
	private JLabel					LabelScheduler;
	/**
	 * Value fields, 20 columns wide, in column 1 of the main panel, one per caption row.
	 * getProjectGeneral and setProjectGeneral map each one to the matching Sz getter and setter of
	 * ProjectGeneral.
	 */
	private JTextField				TextfieldSalse;
	private JTextField				TextfieldCustomer;
	private JTextField				TextfieldProject;
	private JTextField				TextfieldKommission;
	private JTextField				TextfieldDate;
	private JTextField				TextfieldSapNumber;
	private JTextField				TextfieldOrder;
	private JTextField				TextfieldScheduler;
	/**
	 * Narrow 3-column fields in column 2, under the Bearbeiter heading, one per data row. They are
	 * paired with the SzEdit getters and setters of ProjectGeneral.
	 */
	private JTextField				TextfieldEditSalse;
	private JTextField				TextfieldEditCustomer;
	private JTextField				TextfieldEditProject;
	private JTextField				TextfieldEditKommission;
	private JTextField				TextfieldEditDate;
	private JTextField				TextfieldEditSapNumber;
	private JTextField				TextfieldEditOrder;
	private JTextField				TextfieldEditScheduler;
	/**
	 * Checkboxes in column 3, under the erledigt heading. Each data row holds a caption, a value
	 * field, an edit field and one of these, all sharing the same gridy.
	 */
	private JCheckBox				CheckboxSalse;
	private JCheckBox				CheckboxCustomer;
	private JCheckBox				CheckboxProject;
	private JCheckBox				CheckboxKommission;
	private JCheckBox				CheckboxDate;
	private JCheckBox				CheckboxSapNumber;
	private JCheckBox				CheckboxOrder;
	private JCheckBox				CheckboxScheduler;
	/**
	 * Both buttons live in the order panel below the tabs and report through their action
	 * commands, not through direct references in actionPerformed.
	 */
	private JButton					ButtonCancel;
	private JButton					ButtonOk;
	/**
	 * Panels shown on the Definition, Gerät and Versand tabs. getProjectGeneral and
	 * setProjectGeneral delegate the nested parts of the data to them, so both methods need
	 * CreateLayout to have created them first.
	 */
	private ProjectDocumentationDefinition	projectDocumentationDefinition;
	private ProjectDocumentationDevice	projectDocumentationDevice;
	private ProjectDocumentationShipment	projectDocumentationShipment;
	/**
	 * Outcome of the most recent ShowDialog call. ShowDialog writes it before showing, and
	 * actionPerformed writes it when a button hides the dialog.
	 */
	private int nPressedButton;

	/**
	 * All widgets are built before pack, so pack can size the dialog to the preferred size of the
	 * finished layout. The size is then kept, since the dialog is not resizable. The modal flag
	 * decides whether ShowDialog waits for a button or returns immediately.
	 */
	public ProjectDocumentationGeneral (JFrame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		CreateLayout();
		setResizable(false);
		pack();
	}

    	@Override
	public void actionPerformed (ActionEvent Evt)
	{
        	// Only the two known commands are handled. Any other command leaves nPressedButton
        	// unchanged and the dialog visible. The dialog is hidden rather than disposed, so
        	// every widget keeps its contents and getProjectGeneral can still read them after
        	// ShowDialog returns.
        	if (Evt.getActionCommand().equals(ProjectDocumentationGeneral.AC_OK))
        	{
            		nPressedButton = ProjectDocumentationGeneral.CONFIRM_BUTTON_PRESSED;
			// For a modal dialog, hiding it makes the blocked setVisible(true) call in ShowDialog
			// return, and ShowDialog then returns the code written just above.
			setVisible(false);
        	}
        	else if (Evt.getActionCommand().equals(ProjectDocumentationGeneral.AC_CANCEL))
		{
            		nPressedButton = ProjectDocumentationGeneral.CANCEL_BUTTON_PRESSED;
			setVisible(false);
		}
	}
  
	/**
	 * Returns CONFIRM_BUTTON_PRESSED only when the Ok button hid the dialog. Closing the window
	 * through its title bar hides a JDialog by default without firing any action event, so in that
	 * case the preset cancel code comes back. Example: the user edits fields and then closes the
	 * window; the result is CANCEL_BUTTON_PRESSED, even though the widgets still hold the edits.
	 */
	public int ShowDialog ()
	{
		// Preset on every call, so a confirm result left over from an earlier call cannot leak
		// into this one when the dialog is closed without a button.
		nPressedButton = ProjectDocumentationGeneral.CANCEL_BUTTON_PRESSED;
		// When the dialog is modal, this call blocks in a secondary event loop until
		// actionPerformed or a window close hides the dialog. When it is non-modal, the call
		// returns at once and the preset cancel value is returned.
		super.setVisible(true);
		return nPressedButton;
	}

	/**
	 * Builds a fresh ProjectGeneral on each call from the current widget state, whether the user
	 * clicked Ok, clicked Abbrechen or closed the window. Callers must check ShowDialog's result
	 * themselves before using it. Text is returned exactly as it appears in each field, so an
	 * untouched empty field yields an empty string rather than null.
	 */
	public ProjectGeneral getProjectGeneral ()
	{
		ProjectGeneral projectGeneral;
		ProjectDefinition projectDefinition;
		ProjectDevice projectDevice;
		ProjectShipment projectShipment;
    
		// Each setter here mirrors one line in setProjectGeneral. A data row added to the form
		// needs a field, a widget in CreateMainPanel and a line in both of these methods, or its
		// value will be lost on one side.
		projectGeneral = new ProjectGeneral();
		projectGeneral.setSzSalse(TextfieldSalse.getText());
		projectGeneral.setSzCustomer(TextfieldCustomer.getText());
		projectGeneral.setSzProject(TextfieldProject.getText());
		projectGeneral.setSzKommission(TextfieldKommission.getText());
		projectGeneral.setSzDate(TextfieldDate.getText());
		projectGeneral.setSzSapNumber(TextfieldSapNumber.getText());
		projectGeneral.setSzOrder(TextfieldOrder.getText());
		projectGeneral.setSzScheduler(TextfieldScheduler.getText());
		projectGeneral.setSzEditSalse(TextfieldEditSalse.getText());
		projectGeneral.setSzEditCustomer(TextfieldEditCustomer.getText());
		projectGeneral.setSzEditProject(TextfieldEditProject.getText());
		projectGeneral.setSzEditKommission(TextfieldEditKommission.getText());
		projectGeneral.setSzEditDate(TextfieldEditDate.getText());
		projectGeneral.setSzEditSapNumber(TextfieldEditSapNumber.getText());
		projectGeneral.setSzEditOrder(TextfieldEditOrder.getText());
		projectGeneral.setSzEditScheduler(TextfieldEditScheduler.getText());
		// Checkbox states are copied as plain booleans, one per data row, in the same row order as
		// the text fields above.
		projectGeneral.setBSalse(CheckboxSalse.isSelected());
		projectGeneral.setBCustomer(CheckboxCustomer.isSelected());
		projectGeneral.setBProject(CheckboxProject.isSelected());
		projectGeneral.setBKommission(CheckboxKommission.isSelected());
		projectGeneral.setBDate(CheckboxDate.isSelected());
		projectGeneral.setBSapNumber(CheckboxSapNumber.isSelected());
		projectGeneral.setBOrder(CheckboxOrder.isSelected());
		projectGeneral.setBScheduler(CheckboxScheduler.isSelected());

		// The three sub-panels build their own result objects. This method only attaches them to
		// projectGeneral, so what they contain depends entirely on those classes.
		projectDefinition = projectDocumentationDefinition.getProjectDefinition();
		projectGeneral.setProjectDefinition(projectDefinition);

		projectDevice = projectDocumentationDevice.getProjectDevice();
		projectGeneral.setProjectDevice(projectDevice);

		projectShipment = projectDocumentationShipment.getProjectShipment();
		projectGeneral.setProjectShipment(projectShipment);

		return projectGeneral;
	}

	/**
	 * Returns the same panel instance that sits in the Allgemein tab. A Swing component has a
	 * single parent, so adding it to another container takes it out of this dialog's tab pane. The
	 * same holds for the three getters below.
	 */
	public JPanel getGenaralPanel ()
	{
		return mainPanel;
	}

	/**
	 * Returns the Definition tab's panel, typed as JPanel. It is the same object that
	 * getProjectGeneral and setProjectGeneral use for the definition part.
	 */
	public JPanel getDefitionPanel ()
	{
		return projectDocumentationDefinition;
	}

	/**
	 * Returns the Gerät tab's panel, which also supplies the device part of getProjectGeneral.
	 */
	public JPanel getDevicePanel ()
	{
		return projectDocumentationDevice;
	}

	/**
	 * Returns the Versand tab's panel, which also supplies the shipment part of getProjectGeneral.
	 */
	public JPanel getShipmentPanel ()
	{
		return projectDocumentationShipment;
	}

	/**
	 * Copies every value of projectGeneral into the widgets and forwards the nested definition,
	 * device and shipment parts to the sub-panels. A null projectGeneral throws
	 * NullPointerException at the first getter, before any widget has changed. A null string from
	 * a getter clears the field, because JTextComponent.setText treats null like an empty string.
	 */
	public void setProjectGeneral (ProjectGeneral projectGeneral)
	{
		TextfieldSalse.setText(projectGeneral.getSzSalse());
		TextfieldCustomer.setText(projectGeneral.getSzCustomer());
		TextfieldProject.setText(projectGeneral.getSzProject());
		TextfieldKommission.setText(projectGeneral.getSzKommission());
		TextfieldDate.setText(projectGeneral.getSzDate());
		TextfieldSapNumber.setText(projectGeneral.getSzSapNumber());
		TextfieldOrder.setText(projectGeneral.getSzOrder());
		TextfieldScheduler.setText(projectGeneral.getSzScheduler());
		TextfieldEditSalse.setText(projectGeneral.getSzEditSalse());
		TextfieldEditCustomer.setText(projectGeneral.getSzEditCustomer());
		TextfieldEditProject.setText(projectGeneral.getSzEditProject());
		TextfieldEditKommission.setText(projectGeneral.getSzEditKommission());
		TextfieldEditDate.setText(projectGeneral.getSzEditDate());
		TextfieldEditSapNumber.setText(projectGeneral.getSzEditSapNumber());
		TextfieldEditOrder.setText(projectGeneral.getSzEditOrder());
		TextfieldEditScheduler.setText(projectGeneral.getSzEditScheduler());
		// Checkbox states are restored in the same row order as the text fields, so a round trip
		// through getProjectGeneral returns the same flags.
		CheckboxSalse.setSelected(projectGeneral.isBSalse());
		CheckboxCustomer.setSelected(projectGeneral.isBCustomer());
		CheckboxProject.setSelected(projectGeneral.isBProject());
		CheckboxKommission.setSelected(projectGeneral.isBKommission());
		CheckboxDate.setSelected(projectGeneral.isBDate());
		CheckboxSapNumber.setSelected(projectGeneral.isBSapNumber());
		CheckboxOrder.setSelected(projectGeneral.isBOrder());
		CheckboxScheduler.setSelected(projectGeneral.isBScheduler());

		// The nested objects are passed on exactly as returned, null included. How a sub-panel
		// reacts to null depends on that sub-panel's own code.
		projectDocumentationDefinition.setProjectDefinition(projectGeneral.getProjectDefinition());
		projectDocumentationDevice.setProjectDevice(projectGeneral.getProjectDevice());
		projectDocumentationShipment.setProjectShipment(projectGeneral.getProjectShipment());
	}

 	/**
 	 * Lays the dialog out with a GridBagLayout: the tab pane sits in row 0 and the button panel in
 	 * row 1. Constraints are registered on the layout with addLayoutComponent first, and the
 	 * component is added afterward. add passes null constraints, which GridBagLayout ignores, so a
 	 * previously registered entry stays in force for that component.
 	 */
 	private void CreateLayout ()
	{
    		JTabbedPane tabLeiste = new JTabbedPane();
        	GridBagLayout MainLayout = new GridBagLayout();
        	GridBagConstraints GbConstraints = new GridBagConstraints();
 		JPanel orderPanel;

		// On a JDialog, setLayout and the add calls below are forwarded to the content pane, so
		// the content pane is what this GridBagLayout arranges.
		setLayout(MainLayout);

		// Register als Tabreiter aufschneiden
        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 1.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 0;
        	GbConstraints.insets.right = 0;
        	GbConstraints.anchor = GridBagConstraints.CENTER;
        	GbConstraints.fill = GridBagConstraints.VERTICAL;

		// MainPanel erzeugen
		mainPanel = CreateMainPanel();
		MainLayout.addLayoutComponent(mainPanel, GbConstraints);
		// Tabs appear in the order of the addTab calls: Allgemein, Definition, Gerät, Versand. The
		// first tab added is the one selected when the dialog opens.
		tabLeiste.addTab("Allgemein", mainPanel);
  
        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 1.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 0;
        	GbConstraints.insets.right = 0;
        	GbConstraints.anchor = GridBagConstraints.CENTER;
        	GbConstraints.fill = GridBagConstraints.VERTICAL;

		// DefinitionPanel erzeugen
		projectDocumentationDefinition = new ProjectDocumentationDefinition();
		MainLayout.addLayoutComponent(projectDocumentationDefinition, GbConstraints);
		tabLeiste.addTab("Definition", projectDocumentationDefinition);

        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 1.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 0;
        	GbConstraints.insets.right = 0;
        	GbConstraints.anchor = GridBagConstraints.CENTER;
        	GbConstraints.fill = GridBagConstraints.VERTICAL;

		// DevicePanel erzeugen
		projectDocumentationDevice = new ProjectDocumentationDevice();
		MainLayout.addLayoutComponent(projectDocumentationDevice, GbConstraints);
		tabLeiste.addTab("Gerät", projectDocumentationDevice);

        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 1.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 0;
        	GbConstraints.insets.right = 0;
        	GbConstraints.anchor = GridBagConstraints.CENTER;
        	GbConstraints.fill = GridBagConstraints.VERTICAL;

		// ShipmentPanel erzeugen
		projectDocumentationShipment = new ProjectDocumentationShipment();
		MainLayout.addLayoutComponent(projectDocumentationShipment, GbConstraints);
		tabLeiste.addTab("Versand", projectDocumentationShipment);

        	GbConstraints.gridx = 0;  
        	// Row 1 places the button panel under the tab pane. The insets.top value of 10 puts a
        	// 10-pixel gap between the tabs and the buttons.
        	GbConstraints.gridy = 1;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 1.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 0;
        	GbConstraints.insets.right = 0;
        	GbConstraints.anchor = GridBagConstraints.CENTER;
        	GbConstraints.fill = GridBagConstraints.VERTICAL;

		// OrderPanel erzeugen
		orderPanel = CreateOrderPanel();
		MainLayout.addLayoutComponent(orderPanel, GbConstraints);
   
    		// Tab-Leiste auf Leiste legen
    		add(tabLeiste);

    		// Ok/Cancel-Buttons
    		add(orderPanel);
	}

	// Main-Panel erzeugen
	private JPanel CreateMainPanel ()
	{
    		GridBagLayout MainLayout = new GridBagLayout();
        	GridBagConstraints GbConstraints = new GridBagConstraints();
		// These locals differ from the fields mainPanel and its layout only by case. CreateLayout
		// assigns the returned panel to the field.
		JPanel MainPanel = new JPanel(MainLayout);

        	// Captions are anchored EAST with a 6-pixel right inset, so each caption ends just
        	// short of its field in column 1. Rows start at gridy 1 because row 0 is kept for the
        	// headings.
        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 1;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		LabelSalse = new JLabel("Vertrieb");
		LabelSalse.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelSalse, GbConstraints);
		MainPanel.add(LabelSalse);

    		GbConstraints.gridx = 0;  
    		GbConstraints.gridy = 2;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 0;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.EAST;
    		GbConstraints.fill = GridBagConstraints.NONE;
		LabelCustomer = new JLabel("Kunde");
        	LabelCustomer.setHorizontalAlignment(SwingConstants.RIGHT);
        	MainLayout.addLayoutComponent(LabelCustomer, GbConstraints);
        	MainPanel.add(LabelCustomer);

    		GbConstraints.gridx = 0;  
    		GbConstraints.gridy = 3;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 0;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.EAST;
    		GbConstraints.fill = GridBagConstraints.NONE;
		LabelProject = new JLabel("Projekt");
		LabelProject.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelProject, GbConstraints);
		MainPanel.add(LabelProject);

    		GbConstraints.gridx = 0;  
    		GbConstraints.gridy = 4;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 0;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.EAST;
    		GbConstraints.fill = GridBagConstraints.NONE;
		LabelKommission = new JLabel("Kommission");
		LabelKommission.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelKommission, GbConstraints);
		MainPanel.add(LabelKommission);

        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 5;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 10;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	LabelDate = new JLabel("Bestell-Datum");
        	LabelDate.setHorizontalAlignment(SwingConstants.RIGHT);
        	MainLayout.addLayoutComponent(LabelDate, GbConstraints);
        	MainPanel.add(LabelDate);

		GbConstraints.gridx = 0;  
		GbConstraints.gridy = 6;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelSapNumber = new JLabel("SAP-Nummer");
		LabelSapNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelSapNumber, GbConstraints);
		MainPanel.add(LabelSapNumber);

		GbConstraints.gridx = 0;  
		GbConstraints.gridy = 7;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelOrder = new JLabel("Bestellung");
		LabelOrder.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelOrder, GbConstraints);
		MainPanel.add(LabelOrder);

        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 8;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	// A bottom inset of 10 on row 8 gives the grid its lower margin. The widgets in
        	// columns 1 to 3 of this row use the same value, so the last row's cells line up.
        	GbConstraints.insets.bottom = 10;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	LabelScheduler = new JLabel("Liefertermin");
        	LabelScheduler.setHorizontalAlignment(SwingConstants.RIGHT);
        	MainLayout.addLayoutComponent(LabelScheduler, GbConstraints);
        	MainPanel.add(LabelScheduler);

        	// A top inset of 10 on row 1 in columns 1 to 3 separates the first data row from the
        	// headings in row 0. The value fields are anchored WEST, so they line up against the
        	// captions' column.
        	GbConstraints.gridx = 1;  
        	GbConstraints.gridy = 1;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldSalse = new JTextField();
		// With fill NONE, setColumns fixes the preferred width. Each value field keeps room for 20
		// character columns no matter how long its text is.
		TextfieldSalse.setColumns(20);
		MainLayout.addLayoutComponent(TextfieldSalse, GbConstraints);
		MainPanel.add(TextfieldSalse);

    		GbConstraints.gridx = 1;  
    		GbConstraints.gridy = 2;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldCustomer = new JTextField();
        	TextfieldCustomer.setColumns(20);
        	MainLayout.addLayoutComponent(TextfieldCustomer, GbConstraints);
        	MainPanel.add(TextfieldCustomer);

    		GbConstraints.gridx = 1;  
    		GbConstraints.gridy = 3;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldProject = new JTextField();
        	TextfieldProject.setColumns(20);
        	MainLayout.addLayoutComponent(TextfieldProject, GbConstraints);
        	MainPanel.add(TextfieldProject);

    		GbConstraints.gridx = 1;  
    		GbConstraints.gridy = 4;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldKommission = new JTextField();
        	TextfieldKommission.setColumns(20);
        	MainLayout.addLayoutComponent(TextfieldKommission, GbConstraints);
        	MainPanel.add(TextfieldKommission);

    		GbConstraints.gridx = 1;  
    		GbConstraints.gridy = 5;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldDate = new JTextField();
		TextfieldDate.setColumns(20);
		MainLayout.addLayoutComponent(TextfieldDate, GbConstraints);
		MainPanel.add(TextfieldDate);

		GbConstraints.gridx = 1;  
		GbConstraints.gridy = 6;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldSapNumber = new JTextField();
		TextfieldSapNumber.setColumns(20);
		MainLayout.addLayoutComponent(TextfieldSapNumber, GbConstraints);
		MainPanel.add(TextfieldSapNumber);

		GbConstraints.gridx = 1;  
		GbConstraints.gridy = 7;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldOrder = new JTextField();
		TextfieldOrder.setColumns(20);
		MainLayout.addLayoutComponent(TextfieldOrder, GbConstraints);
		MainPanel.add(TextfieldOrder);

        	GbConstraints.gridx = 1;  
        	GbConstraints.gridy = 8;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 10;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldScheduler = new JTextField();
        	TextfieldScheduler.setColumns(20);
        	MainLayout.addLayoutComponent(TextfieldScheduler, GbConstraints);
        	MainPanel.add(TextfieldScheduler);

        	GbConstraints.gridx = 2;  
        	GbConstraints.gridy = 1;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldEditSalse = new JTextField();
		// Only 3 columns wide, which keeps the Bearbeiter column narrow. Longer text scrolls
		// inside the field and is still read back in full by getProjectGeneral.
		TextfieldEditSalse.setColumns(3);
		MainLayout.addLayoutComponent(TextfieldEditSalse, GbConstraints);
		MainPanel.add(TextfieldEditSalse);

    		GbConstraints.gridx = 2;  
    		GbConstraints.gridy = 2;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldEditCustomer = new JTextField();
        	TextfieldEditCustomer.setColumns(3);
        	MainLayout.addLayoutComponent(TextfieldEditCustomer, GbConstraints);
        	MainPanel.add(TextfieldEditCustomer);

    		GbConstraints.gridx = 2;  
    		GbConstraints.gridy = 3;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldEditProject = new JTextField();
		TextfieldEditProject.setColumns(3);
		MainLayout.addLayoutComponent(TextfieldEditProject, GbConstraints);
		MainPanel.add(TextfieldEditProject);

    		GbConstraints.gridx = 2;  
    		GbConstraints.gridy = 4;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldEditKommission = new JTextField();
        	TextfieldEditKommission.setColumns(3);
        	MainLayout.addLayoutComponent(TextfieldEditKommission, GbConstraints);
        	MainPanel.add(TextfieldEditKommission);

    		GbConstraints.gridx = 2;  
    		GbConstraints.gridy = 5;   
    		GbConstraints.gridwidth = 1;    
    		GbConstraints.gridheight = 1;   
    		GbConstraints.weightx = 0.0;    
    		GbConstraints.weighty = 0.0;    
    		GbConstraints.insets.top = 0;
    		GbConstraints.insets.left = 6;
    		GbConstraints.insets.bottom = 3;
    		GbConstraints.insets.right = 6;
    		GbConstraints.anchor = GridBagConstraints.WEST;
    		GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldEditDate = new JTextField();
        	TextfieldEditDate.setColumns(3);
        	MainLayout.addLayoutComponent(TextfieldEditDate, GbConstraints);
        	MainPanel.add(TextfieldEditDate);

		GbConstraints.gridx = 2;  
		GbConstraints.gridy = 6;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldEditSapNumber = new JTextField();
		TextfieldEditSapNumber.setColumns(3);
		MainLayout.addLayoutComponent(TextfieldEditSapNumber, GbConstraints);
		MainPanel.add(TextfieldEditSapNumber);

		GbConstraints.gridx = 2;  
		GbConstraints.gridy = 7;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		TextfieldEditOrder = new JTextField();
		TextfieldEditOrder.setColumns(3);
		MainLayout.addLayoutComponent(TextfieldEditOrder, GbConstraints);
		MainPanel.add(TextfieldEditOrder);

        	GbConstraints.gridx = 2;  
        	GbConstraints.gridy = 8;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 10;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	TextfieldEditScheduler = new JTextField();
        	TextfieldEditScheduler.setColumns(3);
        	MainLayout.addLayoutComponent(TextfieldEditScheduler, GbConstraints);
        	MainPanel.add(TextfieldEditScheduler);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 1;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		// A checkbox with no text of its own: the erledigt heading above column 3 is its only
		// caption. A right inset of 10 on this column gives the grid its right-hand margin.
		CheckboxSalse = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxSalse, GbConstraints);
		MainPanel.add(CheckboxSalse);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 2;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 3;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	CheckboxCustomer = new JCheckBox();
        	MainLayout.addLayoutComponent(CheckboxCustomer, GbConstraints);
        	MainPanel.add(CheckboxCustomer);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 3;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 3;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
        	CheckboxProject = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxProject, GbConstraints);
		MainPanel.add(CheckboxProject);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 4;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 3;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxKommission = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxKommission, GbConstraints);
		MainPanel.add(CheckboxKommission);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 5;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 3;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxDate = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxDate, GbConstraints);
		MainPanel.add(CheckboxDate);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 6;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 3;
        	GbConstraints.insets.left = 6;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.WEST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxSapNumber = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxSapNumber, GbConstraints);
		MainPanel.add(CheckboxSapNumber);

		GbConstraints.gridx = 3;  
		GbConstraints.gridy = 7;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 10;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxOrder = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxOrder, GbConstraints);
		MainPanel.add(CheckboxOrder);

		GbConstraints.gridx = 3;  
		GbConstraints.gridy = 8;   
		GbConstraints.gridwidth = 1;    
		GbConstraints.gridheight = 1;   
		GbConstraints.weightx = 0.0;    
		GbConstraints.weighty = 0.0;    
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 10;
		GbConstraints.insets.right = 10;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxScheduler = new JCheckBox();
		MainLayout.addLayoutComponent(CheckboxScheduler, GbConstraints);
		MainPanel.add(CheckboxScheduler);

        	// The two headings sit in row 0 above columns 2 and 3. They are added last, but their
        	// position comes only from gridx and gridy, not from the order of add calls.
        	GbConstraints.gridx = 2;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		// The heading text is shown once for the whole column. The fields beneath it carry no
		// captions of their own.
		LabelEdit = new JLabel("Bearbeiter");
		LabelEdit.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelEdit, GbConstraints);
		MainPanel.add(LabelEdit);

        	GbConstraints.gridx = 3;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 10;
        	GbConstraints.insets.left = 10;
        	GbConstraints.insets.bottom = 3;
        	GbConstraints.insets.right = 10;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		LabelStateOk = new JLabel("erledigt");
		LabelStateOk.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(LabelStateOk, GbConstraints);
		MainPanel.add(LabelStateOk);
  
		return MainPanel;
    	}

	// Order-Panel erzeugen
	private JPanel CreateOrderPanel ()
	{
        	GridBagLayout MainLayout = new GridBagLayout();
        	GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel OrderPanel = new JPanel(MainLayout);

        	GbConstraints.gridx = 0;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 10;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		ButtonOk = new JButton("Ok");
		// actionPerformed compares this action command, not the button text, so the visible label
		// can be changed without touching the dispatch.
		ButtonOk.setActionCommand(ProjectDocumentationGeneral.AC_OK);
		// The listener is this dialog itself, so the click sets nPressedButton and hides the
		// dialog.
		ButtonOk.addActionListener(this);
		ButtonOk.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(ButtonOk, GbConstraints);
		OrderPanel.add(ButtonOk);

        	GbConstraints.gridx = 1;  
        	GbConstraints.gridy = 0;   
        	GbConstraints.gridwidth = 1;    
        	GbConstraints.gridheight = 1;   
        	GbConstraints.weightx = 0.0;    
        	GbConstraints.weighty = 0.0;    
        	GbConstraints.insets.top = 0;
        	GbConstraints.insets.left = 0;
        	GbConstraints.insets.bottom = 10;
        	GbConstraints.insets.right = 6;
        	GbConstraints.anchor = GridBagConstraints.EAST;
        	GbConstraints.fill = GridBagConstraints.NONE;
		ButtonCancel = new JButton("Abbrechen");
		// Uses the cancel command, so this click writes the same code that ShowDialog presets. The
		// result is therefore the same as closing the window.
		ButtonCancel.setActionCommand(ProjectDocumentationGeneral.AC_CANCEL);
		ButtonCancel.addActionListener(this);
		ButtonCancel.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.addLayoutComponent(ButtonCancel, GbConstraints);
		OrderPanel.add(ButtonCancel);
  
		return OrderPanel;
	}
}
