/*
 * Provides a Swing panel where a user's rights are set either as one of five fixed levels
 * (Administrator 3 down to Customer -1) or as an individual privilege configuration edited in a
 * tree dialog. Construction builds the grid layout, applies localized texts and then enables
 * controls according to system properties. The selected radio button, nLastSelectedLevel and
 * PrivilegeConfig together hold the panel's state. Callers load values with SetUserRigths and
 * SetPrivileges and read them back with GetUserRigths and GetPrivileges, where an individual
 * configuration still carries a base level.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.data.user.PrivilegesUtilities;

public class UserRightsPanel extends JPanel implements ActionListener, PrivilegeListener
{
/**
 * Owner window handed to each PrivilegesDialog opened from the button.
 */
private JDialog ParentDialog;	

	private JLabel       RightsLevelLabel;

	private JRadioButton Admin;
	private JRadioButton Supervisor;
	private JRadioButton Specialist;
	private JRadioButton Technican;
	private JRadioButton Customer;
	private JRadioButton IndividualRights;
	
	/**
	 * Numeric level (-1..3) behind the current choice; kept while Individual rights is selected so
	 * GetUserRigths can still report a base level.
	 */
	private int nLastSelectedLevel;

	private JButton PrivilegesButton;

	// Privilege stuff
	private DefaultConfiguration PrivilegeConfig;
	
	/**
	 * Only the privileges button sets this command; the radio buttons keep their default command
	 * (their label text), so actionPerformed ignores their clicks.
	 */
	private static final String AC_SET_PRIVILEGES = "SET_PRIVILEGES";
	
	// Static Members
	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * Bundle base name for the localized labels; a missing bundle is only logged.
	 */
	private static final String LANG_RESOURCE = "language/webomt/AbstractRightsDialogBundle";


/**
 * Init needs the components, so everything is built before this constructor returns.
 */
public UserRightsPanel(JDialog Parent)
{
	ParentDialog = Parent;
	
	Init();
}

/*
* Listen for button pressed Events
*/

public void actionPerformed(ActionEvent Evt)
{
	String szCommand = Evt.getActionCommand();	

	if (szCommand.equals(AC_SET_PRIVILEGES))
	{
		PrivilegesDialog PrivDlg = new PrivilegesDialog(ParentDialog);

		TreeBuilder TreeMaker = new TreeBuilder();

		DefaultMutableTreeNode PrivilegeTree = null;
		
		// Level snapshot used for the format check and stored again if the dialog is confirmed.
		int nCurrentLevel = nLastSelectedLevel;
		
		// The exception is used for control flow: when Individual rights is not selected, or when
		// cloning or the format check fails, the catch block loads default privileges instead.
		try
		{
			// Check if individual rights are defined
			if (!IndividualRights.isSelected()) throw new Exception();
			
			// Work on a copy of the individual privileges
			DefaultConfiguration ClonedPrivilegeConfig = (DefaultConfiguration) ToolClass.CloneBySerialization(PrivilegeConfig);

			// The stored config is never edited in place; the clone is checked against the current
			// level and may be replaced by the returned object.
			ClonedPrivilegeConfig = PrivilegesUtilities.CheckPrivilegesFormat(ClonedPrivilegeConfig, nCurrentLevel);
			
			PrivilegeTree = TreeMaker.GetRootNode(ClonedPrivilegeConfig);
		}
		catch (Exception Exc)
		{
			// Re-read from the radio buttons; e.g. with Supervisor selected this yields 2 and the
			// level-2 defaults are shown, and if Individual rights was selected but failed, it
			// yields nLastSelectedLevel.
			nCurrentLevel = GetUserRigths();
			
			// There are no individual rights set. Load default rights
			DefaultConfiguration DefaultPrivilegeConfig = PrivilegesUtilities.GetDefaultPrivileges(nCurrentLevel);
			
			PrivilegeTree = TreeMaker.GetRootNode(DefaultPrivilegeConfig);
		}

		// The dialog is shown only when a tree could be built.
		if (PrivilegeTree != null)
		{
			PrivDlg.SetTree(PrivilegeTree);
			
			int nReturn = PrivDlg.ShowDialog();

			// Confirming switches the panel to individual mode; e.g. starting from Supervisor,
			// afterwards Individual rights is selected, nLastSelectedLevel is 2 and GetUserRigths
			// still returns 2.
			if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
			{
				IndividualRights.setEnabled(true);
				IndividualRights.setSelected(true);

				// Set new settings
				PrivilegeConfig = PrivDlg.GetPrivileges();
				nLastSelectedLevel = nCurrentLevel;
			}
			
			// Runs after both confirm and cancel so the dialog's renderer stops listening for
			// locale changes.
			PrivDlg.RemoveTreeCellRendererFromLocaleListener();
		}
	}
}

/**
 * Callback from the privilege system; it re-applies the system-property gating to the button and
 * level radios, leaving Individual rights as it is.
 */
public void PrivilegesHaveChanged()
{
	InitPrivileges();
}

/**
 * setSelected fires no ActionEvent, so loading a level never opens the dialog. Admin is disabled
 * first and stays so until SetAllEnabled or a privilege change enables it; any value outside -1..3
 * is treated as Customer.
 */
public void SetUserRigths(int nRightsLevel)
{
	Admin.setEnabled(false);
	
	switch (nRightsLevel)
	{
		case -1 :                              Customer.setSelected(true);
											   nLastSelectedLevel = -1;
		                                       break;
		case 0 :                               Technican.setSelected(true);
			                                   nLastSelectedLevel = 0;
		                                       break;
		case 1 :                               Specialist.setSelected(true);
			                                   nLastSelectedLevel = 1;
		                                       break;
		case 2 :                               Supervisor.setSelected(true);
			                                   nLastSelectedLevel = 2;
		                                       break;
		case 3 :                               Admin.setSelected(true);
		                                       nLastSelectedLevel = 3;
		                                       break; 
		default :                              // Default is same as Customer
			                                   Customer.setSelected(true);
			                                   nLastSelectedLevel = -1;
	}
	
}

/**
 * Customer is not tested on its own and falls through to the initial -1, as does a state with no
 * button selected; Individual rights returns the remembered base level.
 */
public int GetUserRigths()
{
	int nReturn = -1;
	
	if      (Admin.isSelected())       nReturn = 3;
	else if (Supervisor.isSelected())  nReturn = 2;
	else if (Specialist.isSelected())  nReturn = 1;
	else if (Technican.isSelected())   nReturn = 0;
	else if (IndividualRights.isSelected()) nReturn = nLastSelectedLevel; 
	
	return nReturn;
}

/**
 * The parameter hides the field, hence the explicit this. A null config leaves the current
 * selection alone; a non-null one selects Individual rights, which clears the level radio through
 * the button group.
 */
public void SetPrivileges(DefaultConfiguration PrivilegeConfig)
{	
	this.PrivilegeConfig = PrivilegeConfig;
	
	// Check if Privileges exists
	if (this.PrivilegeConfig != null)
	{
		IndividualRights.setEnabled(true);
		IndividualRights.setSelected(true);
	}
}

/**
 * Side effect: if a level radio is selected, the stored config is dropped for good, so a later
 * switch back to Individual rights has nothing left to return.
 */
public DefaultConfiguration GetPrivileges()
{
	if (!IndividualRights.isSelected()) PrivilegeConfig = null;
	
	return PrivilegeConfig;
}

/**
 * Enabling here skips the system-property checks made in InitPrivileges.
 */
public void SetAllEnabled(boolean bEnable)
{
	RightsLevelLabel.setEnabled(bEnable);
	
	Admin.setEnabled(bEnable);
	Supervisor.setEnabled(bEnable);
	Specialist.setEnabled(bEnable);
	Technican.setEnabled(bEnable);
	Customer.setEnabled(bEnable);
	IndividualRights.setEnabled(bEnable);
	PrivilegesButton.setEnabled(bEnable);
	RightsLevelLabel.setEnabled(bEnable);	
}

//--- private -------------------------------------------------------------------

private void Init()
{
	// Create layout
	CreateLayout();
	
	// Initialize language
	InitLanguage(Locale.getDefault());

	// Must come after CreateLayout and InitLanguage, since it changes the enabled state of buttons
	// those methods create.
	InitPrivileges();
}

/**
 * Builds one column with the label in row 0 and the six radios in rows 1-6, plus the button in
 * column 1 beside Individual rights. A single constraints object is reused because
 * GridBagLayout.setConstraints stores its own copy.
 */
private void CreateLayout()
{
	GridBagLayout       MainLayout  = new GridBagLayout();
	GridBagConstraints GbConstraints = new GridBagConstraints();

	this.setLayout(MainLayout);

	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 0;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	// A 6-pixel gap below the label and 6 above Admin separate the heading from the radios, which
	// sit 1 pixel apart.
	GbConstraints.insets.top    = 0;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 6;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	

	RightsLevelLabel = new JLabel("Rights level:");
	MainLayout.setConstraints(RightsLevelLabel, GbConstraints);
	this.add(RightsLevelLabel);

	Admin = new JRadioButton("Administrator");
	Admin.addActionListener(this);
	
	Supervisor = new JRadioButton("Supervisor");
	Supervisor.addActionListener(this);

	Specialist = new JRadioButton("Specialist");
	Specialist.addActionListener(this);
	
	Technican = new JRadioButton("Technican");
	Technican.addActionListener(this);
	
	Customer = new JRadioButton("Customer");
	Customer.addActionListener(this);
	// Customer starts selected, matching the -1 that GetUserRigths returns by default.
	Customer.setSelected(true);

	IndividualRights = new JRadioButton("Individual rights");
	IndividualRights.addActionListener(this);

	// Setup Admin/User - Group
	ButtonGroup Group = new ButtonGroup();

	// Individual rights is in the same group, so choosing any level radio deselects it and
	// GetPrivileges will then return null.
	Group.add(Admin);
	Group.add(Supervisor);
	Group.add(Specialist);
	Group.add(Technican);
	Group.add(Customer);
	Group.add(IndividualRights);
	
	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 1;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 6;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 1;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	MainLayout.setConstraints(Admin, GbConstraints);
	this.add(Admin);

	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 2;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 1;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 1;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	MainLayout.setConstraints(Supervisor, GbConstraints);
	this.add(Supervisor);

	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 3;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 1;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 1;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	MainLayout.setConstraints(Specialist, GbConstraints);
	this.add(Specialist);

	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 4;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 1;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 1;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	MainLayout.setConstraints(Technican, GbConstraints);
	this.add(Technican);

	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 5;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 1;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 1;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	MainLayout.setConstraints(Customer, GbConstraints);
	this.add(Customer);
	
	GbConstraints.gridx      = 0;
	GbConstraints.gridy      = 6;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 1;
	GbConstraints.insets.left   = 0;
	GbConstraints.insets.bottom = 0;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	
	// Individual rights stays disabled until SetPrivileges receives a config or the privileges
	// dialog is confirmed.
	MainLayout.setConstraints(IndividualRights, GbConstraints);

	// Disable at startup
	IndividualRights.setEnabled(false);

	this.add(IndividualRights);

	GbConstraints.gridx      = 1;
	GbConstraints.gridy      = 6;
	GbConstraints.gridwidth  = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx    = 0.0;
	GbConstraints.weighty    = 0.0;

	GbConstraints.insets.top    = 0;
	// A 12-pixel left inset sets the button apart from the Individual rights radio.
	GbConstraints.insets.left   = 12;
	GbConstraints.insets.bottom = 0;
	GbConstraints.insets.right  = 0;

	GbConstraints.anchor = GridBagConstraints.WEST;
	GbConstraints.fill   = GridBagConstraints.NONE;	

	PrivilegesButton = new JButton("Set Privileges");

	// no privilege edit in default state
	PrivilegesButton.setEnabled(false);
	
	PrivilegesButton.addActionListener(this);
	// This command is how actionPerformed tells the button's clicks apart from the radio buttons'.
	PrivilegesButton.setActionCommand(AC_SET_PRIVILEGES);
	MainLayout.setConstraints(PrivilegesButton, GbConstraints);
	this.add(PrivilegesButton);
}

/**
 * Sets the panel locale and looks up each label by key, passing the text used at construction as a
 * fallback.
 */
private void InitLanguage(Locale LangLocale)
{
	ResourceBundle TextBundle = null;

	setLocale(LangLocale);

	try
	{
		// If the bundle is missing, TextBundle stays null and is still passed to every GetText
		// call below.
		TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	}
	catch(MissingResourceException Exc)
	{
		// The static logger is checked for null before a warning is written.
		if ((Logger != null) && (Logger.isWarnEnabled()))
		{
			Logger.warn("Missing language file: ", Exc);
		}
	}

	PrivilegesButton.setText(LanguageLoader.GetText      (TextBundle, "label.button.privilege", "Set privileges"));
	RightsLevelLabel.setText(LanguageLoader.GetText      (TextBundle, "label.rights_level", "Rights level:"));
	Supervisor.setText(LanguageLoader.GetText      (TextBundle, "label.check.supervisor", "Supervisor"));
	Admin.setText(LanguageLoader.GetText           (TextBundle, "label.check.admin", "Administrator"));
	Specialist.setText(LanguageLoader.GetText      (TextBundle, "label.check.specialist", "Specialist"));
	Technican.setText(LanguageLoader.GetText       (TextBundle, "label.check.technician", "Technican"));
	Customer.setText(LanguageLoader.GetText        (TextBundle, "label.check.customer", "Customer"));
	IndividualRights.setText(LanguageLoader.GetText(TextBundle, "label.check.individual", "Individual rights"));
}

/**
 * Everything is disabled first and then re-enabled per system property; Boolean.getBoolean is true
 * only when the property's value is "true", ignoring case. For example,
 * -Domt.privilege.edit_group_level=true enables the five level radios, and the button stays off
 * unless edit_group_privileges is also true.
 */
private void InitPrivileges()
{
	PrivilegesButton.setEnabled(false);
	
	Admin.setEnabled(false);
	Supervisor.setEnabled(false);
	Specialist.setEnabled(false);
	Technican.setEnabled(false);
	Customer.setEnabled(false);
	
	// Check for privilege change mode
	if (Boolean.getBoolean("omt.privilege.edit_group_privileges"))
	{
		PrivilegesButton.setEnabled(true);
	}

	// Check for privilege change mode
	if (Boolean.getBoolean("omt.privilege.edit_group_level"))
	{
		Admin.setEnabled(true);
		Supervisor.setEnabled(true);
		Specialist.setEnabled(true);
		Technican.setEnabled(true);
		Customer.setEnabled(true);
	}

}
}
