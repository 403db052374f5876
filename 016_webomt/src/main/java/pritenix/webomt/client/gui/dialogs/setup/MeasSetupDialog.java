/*
 * Lists measurement setups fetched from the server and lets the user edit and save the alias of
 * one of them. The constructor loads the setup array once and fills the combo box in array order,
 * so a combo index is also an index into that array. Selecting an entry copies its trimmed alias
 * into the text field and disables Save, while any edit to the field enables it again. Saving
 * writes the new alias into the selected setup and sends it to the server. Only a positive server
 * result refreshes the tree and disables Save; on any failure the setup's previous alias is put
 * back.
 */
package pritenix.webomt.client.gui.dialogs.setup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.measurement.MeasSetup;

/**
 * Shows the available meas setups. Enables the user to change the alias name.
 * 
 */
public class MeasSetupDialog extends BasicDialog implements DocumentListener, ActionListener, ItemListener
{
	/**
	 * Filled once in the constructor and indexed by the combo box selection; stays null if the
	 * server call throws or returns null.
	 */
	private MeasSetup[] AllSetups;
	
	/** Fields and labels */
	private JLabel MeasSetupsLabel;
	private JLabel AliasLabel;
	private JComboBox MeasSetupsBox;
	private JTextField AliasField;
	
	/** Buttons */
	private JButton SaveAliasButton;
	
	/** Actioncommands */
	private static final String AC_SAVE = "SAVE";
	
	/**
	 * Base name passed to ResourceBundle.getBundle together with the current locale.
	 */
	private static final String LANG_RESOURCE = "language/webomt/setup/SetupDialogBundle";
	
	/** 
	 * Main constructor
	 * 
	 * @param ParentFrame parent frame
	 * 
	 */
	public MeasSetupDialog(JFrame ParentFrame)
	{
		// InitLanguage runs right after this and sets texts on the labels and the Save button, so
		// these components must already exist when the base constructor returns.
		super(ParentFrame);
		
		//has no header, set header visible to false.
		this.SetHeaderVisible(false);
		this.SetHelpButtonVisible(true);
		// There is no confirm button; saving is done through the dialog's own Save button, and
		// InitLanguage relabels the cancel button as Close.
		this.SetConfirmButtonVisible(false);
		
		//Init Language
		InitLanguage(Locale.getDefault());
		
		try
		{
			SrvComFactory ComFactory = 
				AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			// The result may be null, and in that case the combo box stays empty.
			AllSetups = Com.GetMeasSetups(false, false);
			
			//Now fill in the combo box with meas setup numbers
			if (AllSetups != null)
			{
				// Items are added in array order, which keeps each combo index equal to its array
				// index. On an empty box the first addItem selects that item, which fires
				// itemStateChanged and fills the alias field for setup 0.
				for(int nSetup=0; nSetup < AllSetups.length; nSetup++)
				{
					// Each entry shows the setup number, a space and the setup name; for example,
					// number 3 named Lab is shown as "3 Lab".
					MeasSetupsBox.addItem(
						AllSetups[nSetup].getSetupNumber() + 
						" " +
						AllSetups[nSetup].getName());
				}
			}			
		
		}
		catch(Exception Exc)
		{
			// On failure the dialog is still packed and its help is still attached, only with an
			// empty combo box.
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
		
		pack();
		JButton HelpButton = this.GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "mess_setup");
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent Evt) 
	{
		// Base handling runs first for every event, and only commands beginning with SAVE are
		// handled here.
		super.actionPerformed(Evt);
		
		String szCommand = Evt.getActionCommand();
		if (szCommand.startsWith(AC_SAVE) == true)
		{
			int nIndex = MeasSetupsBox.getSelectedIndex();
			MeasSetup Selected = AllSetups[nIndex];
			// The old alias is kept because the new one is written into the setup object before
			// the server call, and it has to be restored if that call fails.
			String szOldAlias = Selected.getAliasName();
			// Leading and trailing blanks are trimmed before saving, which matches the trimmed
			// text itemStateChanged shows.
			String szAlias = AliasField.getText().trim();
			
			try
			{
				SrvComFactory ComFactory = 
					AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom Com = ComFactory.MakeReportSrvCom();
				Selected.setAliasName(szAlias);
				// A result of zero or less means failure. The code is carried as the message of an
				// InterruptedException, so for example -2 becomes "-2" and is parsed back to -2 in
				// the first catch block.
				int nReturn = Com.UpdateMeasSetupAliasName(Selected);
				if (nReturn <= 0)
					throw new InterruptedException(String.valueOf(nReturn)); 
				// Save is disabled only after a success, so after a failed save it stays enabled
				// for another try.
				SaveAliasButton.setEnabled(false);
				// The new alias is passed on to the matching node of the shared tree, starting the
				// search from its root.
				OMTTreeProvider.UpdateMeasSetupAlias(
					OMTTreeProvider.GetRootNode(), Selected);					
			}
			catch (InterruptedException Exc)
			{
				SrvComExceptionHandler.CheckErrorCode(this, 
						Integer.valueOf(Exc.getMessage()).intValue(), ""); 
				Selected.setAliasName(szOldAlias);
			}
			catch(Exception Exc)
			{
				// Other exceptions, such as communication failures, go to the general handler.
				// Both failure paths restore the old alias in memory.
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
				Selected.setAliasName(szOldAlias);
			}
			
		}
		
	}

	/**
	 * When an item changed in the setup combo box, fill the alias name field.
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent Evt)
	{
		if (Evt.getSource() == MeasSetupsBox)
		{
			// This runs for both the deselect and the select event of one change, and each reads
			// the current selection, so the field ends up with the newly selected setup's alias.
			int nIndex = MeasSetupsBox.getSelectedIndex();
			MeasSetup Selected = AllSetups[nIndex];
			
			String szAlias = "";
			
			// A null alias is shown as an empty field.
			if (Selected.getAliasName() != null)
				szAlias = Selected.getAliasName().trim();
			
			//Put this in the field.
			AliasField.setText(szAlias);
			// This must come after setText, because setText fires document events that enable
			// Save; only switching setups therefore never counts as an edit.
			SaveAliasButton.setEnabled(false);
		}
		
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent DocEvt) 
	{
		// Any insert enables Save, even when the text ends up equal to the stored alias.
		SaveAliasButton.setEnabled(true);
		
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent DocEvt) 
	{
		SaveAliasButton.setEnabled(true);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent DocEvt) 
	{
		SaveAliasButton.setEnabled(true);
	}
	
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		// After the base class has handled a null locale, the current texts are left unchanged.
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}
	
	/**
	 * Builds a two-column grid: right-aligned labels in column 0, the combo box and alias field in
	 * column 1, and the Save button alone in row 3, column 0. One constraints object is reused
	 * because setConstraints copies its values, so each component keeps the values it had at its
	 * own call.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		MainPanel.setLayout(MasterLayout);
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		//Row 1
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 6;
		
		MeasSetupsLabel = new JLabel("Meas setup:");
		MeasSetupsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(MeasSetupsLabel, GbConstraints);
		MainPanel.add(MeasSetupsLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.right = 12;
		
		MeasSetupsBox = new JComboBox();
		MeasSetupsBox.addItemListener(this);
		MasterLayout.setConstraints(MeasSetupsBox, GbConstraints);
		MainPanel.add(MeasSetupsBox);

		//Row 2
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 6;
		
		AliasLabel = new JLabel("Alias name:");
		AliasLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		MasterLayout.setConstraints(AliasLabel, GbConstraints);
		MainPanel.add(AliasLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.right = 12;
		
		AliasField = new JTextField(30);
		// The limited document must replace the default one before the listener is added;
		// otherwise the listener would stay on the discarded document.
		AliasField.setDocument(new JTextFieldLimit(255));
		AliasField.getDocument().addDocumentListener(this);
		
		MasterLayout.setConstraints(AliasField, GbConstraints);
		MainPanel.add(AliasField);
		
		//Row 3
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 6;
		
		SaveAliasButton = new JButton("Save");
		// Save starts disabled and only a document event on the alias field enables it.
		SaveAliasButton.setEnabled(false);
		SaveAliasButton.setActionCommand(AC_SAVE);
		SaveAliasButton.addActionListener(this);
		MasterLayout.setConstraints(SaveAliasButton, GbConstraints);
		MainPanel.add(SaveAliasButton);
		
		
	}
	
	/**
	 * Called from the constructor and on every locale change, it overwrites the English literals
	 * set while the panel was built.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		this.GetCancelButtonInstance().setText(
				StandardTexts.GetText(StandardTexts.CLOSE));
		this.setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, only a warning is logged and TextBundle stays null; each
			// lookup below also passes an English default text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		
		this.setTitle(LanguageLoader.GetText(TextBundle, "title", "Meas setups"));
		MeasSetupsLabel.setText(LanguageLoader.GetText(TextBundle, "label.setups", "Meas setup:"));
		AliasLabel.setText(LanguageLoader.GetText(TextBundle, "label.alias", "Alias name:"));
		SaveAliasButton.setText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));
	}

}
