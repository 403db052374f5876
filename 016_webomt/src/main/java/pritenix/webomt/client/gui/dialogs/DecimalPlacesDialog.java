package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.tools.JTextFieldLimit;

/**
 * Zeigt Label, Unit und Nachkommastellen einer Einheit an.
 *
 */
public class DecimalPlacesDialog
	extends BasicDialog
{
	// Label
	private JLabel LabelUnitLabel;
	private JLabel LabelUnit;
	private JLabel LabelDecimalPlaces;
	

	// Textfelder
	private JTextField TextFieldUnitLabel;
	private JTextField TextFieldUnit;
	private JTextField TextFieldDecimalPlaces;
	
	/** Die Fehlermeldung (Sprache). */
	private String szErrorMessage;
	/** Die Titel der Fehlermeldung (Sprache). */
	private String szErrorMessageTitle;
	
	/** Der relative Pfad der Sprachdatei. */
	private static final String LANG_RESOURCE = "language/webomt/DecimalPlacesDialogBundle";

	/**
	 * Contructor.
	 * 
	 * @param ParentDialog
	 *        Der Dialog, dessen Kind dieser Dialog ist.   
	 */
	public DecimalPlacesDialog(JDialog ParentDialog)
	{
		super(ParentDialog);
		
		SetHeaderVisible(false);
		SetHelpButtonVisible(false);
		
		// InitLanguage writes to the labels built in AddComponentsToMainPanel, so it must run
		// after those exist.
		InitLanguage(Locale.getDefault());
		// Packed after the texts are set, so the size fits the localized labels.
		pack();
	}

	/**
	 * Wenn auf den OK Button geklickt wird, dann wird überprüft,
	 * ob die Nachkommastellen eine ganze Zahl zwischen 0 und 5 sind.
	 * Falls nicht, so wird eine Fehlermeldung angezeigt.
	 * 
	 * @param Evt
	 * 		  Das Ereignis.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		// Only the confirm button is validated; every other command goes straight to the
		// superclass.
		if(Evt.getActionCommand().equals(GetConfirmButtonInstance().getActionCommand()))
		{
			try
			{
				// Accepts only an integer from 0 to 5. "2" passes, while "", " 2", "2.5" and "6"
				// are rejected.
				int nDecimalPlaces = Integer.parseInt(TextFieldDecimalPlaces.getText());
				if(nDecimalPlaces < 0 || nDecimalPlaces > 5)throw new IllegalArgumentException();
			
				// Reached only for a valid value, so an invalid entry never reaches the superclass
				// confirm handling.
				super.actionPerformed(Evt);

			}
			catch(Exception Exp)
			{
				JOptionPane.showMessageDialog(this, szErrorMessage, szErrorMessageTitle, JOptionPane.WARNING_MESSAGE);
			}
		}
		else	// Wenn nicht auf den OK-Button geklickt wurde, dann wird die Methode der Superklasse ausgeführt.
		{
			super.actionPerformed(Evt);
		}
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		if(NewLocale != null) InitLanguage(NewLocale);
	}

	/**
	 * Setzt das Unit Label.
	 * 
	 * @param szUnitLabel
	 * 		  Das Unit Label.
	 */
	public void SetUnitLabel(String szUnitLabel)
	{
		// A null argument leaves the current text unchanged; the other two setters do the same.
		if(szUnitLabel != null) TextFieldUnitLabel.setText(szUnitLabel);
	}
	
	/**
	 * Setzt die Unit.
	 * 
	 * @param szUnit
	 * 		  Die Unit.
	 */
	public void SetUnit(String szUnit)
	{
		if(szUnit != null) TextFieldUnit.setText(szUnit);
	}
	
	/**
	 * Setzt die Nachkommastellen.
	 * 
	 * @param szDezimalPlaces
	 * 		  Die Nachkommastellen.
	 */
	public void SetDezimalplaces(String szDezimalPlaces)
	{
		if(szDezimalPlaces != null) TextFieldDecimalPlaces.setText(szDezimalPlaces);
	}
	
	/**
	 * Liefert den Anzahl der Nachkommastellen die im Dialog eingegeben wurde.
	 * 
	 * @return Die Anzahl der Nachkommastellen.
	 */
	public String GetDezimalplaces()
	{
		// Same 0 to 5 rule as on confirm, but failures propagate here: NumberFormatException for
		// non-integers, IllegalArgumentException for out-of-range values. The text is returned as
		// typed, so "03" stays "03" rather than "3".
		int nDecimalPlaces = Integer.parseInt(TextFieldDecimalPlaces.getText());
		if(nDecimalPlaces < 0 || nDecimalPlaces > 5)throw new IllegalArgumentException();
		else return TextFieldDecimalPlaces.getText();
	}
	
	/* (non-Javadoc)
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout        MasterLayout; // the master layout
		GridBagConstraints   GbConstraints;
		
		// das Master Layout wird gesetzt
		MasterLayout = new GridBagLayout();
		MainPanel.setLayout(MasterLayout); // Layout setzen
		GbConstraints = new GridBagConstraints();
		// Zero weights keep the grid at its preferred size when the dialog grows.
		GbConstraints.weightx = 0.0;	// Gewicht wenn Fenster vergrößert wird
		GbConstraints.weighty = 0.0;
		// These insets are replaced for every component below.
		GbConstraints.insets = new Insets(5, 5, 5, 5); // Abstand ringsherum
		
		
		// Label Unit Label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		// A top inset of 10 on the first row and a bottom inset of 10 on the last row frame the
		// block; inner rows use 2.
		GbConstraints.insets = new Insets(10, 20, 2, 5);		
		LabelUnitLabel = new JLabel();
		MasterLayout.setConstraints(LabelUnitLabel, GbConstraints);
		MainPanel.add(LabelUnitLabel);

		// Label Unit 
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.insets = new Insets(2, 20, 2, 5);
		LabelUnit = new JLabel();
		MasterLayout.setConstraints(LabelUnit, GbConstraints);
		MainPanel.add(LabelUnit);

		// Label Dezimal Places
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.insets = new Insets(2, 20, 10, 5);
		LabelDecimalPlaces = new JLabel();
		MasterLayout.setConstraints(LabelDecimalPlaces, GbConstraints);
		MainPanel.add(LabelDecimalPlaces);

		// TextField Unit Label
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.insets = new Insets(10, 2, 2, 10);
		TextFieldUnitLabel = new JTextField(10);
		// Unit label and unit are limited to 50 characters and read-only. Only the decimal places
		// field is editable, and it has no length limit.
		TextFieldUnitLabel.setDocument(new JTextFieldLimit(50));	// Textfeld einschränken
		TextFieldUnitLabel.setEditable(false);
		MasterLayout.setConstraints(TextFieldUnitLabel, GbConstraints);
		MainPanel.add(TextFieldUnitLabel);

		// TextField Unit
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.insets = new Insets(2, 2, 2, 10);
		TextFieldUnit = new JTextField(10);
		TextFieldUnit.setDocument(new JTextFieldLimit(50));	// Textfeld einschränken
		TextFieldUnit.setEditable(false);
		MasterLayout.setConstraints(TextFieldUnit, GbConstraints);
		MainPanel.add(TextFieldUnit);

		// TextField Dezimal Places
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.insets = new Insets(2, 2, 10, 10);
		// Ten columns only size the field; the value is checked on confirm and in
		// GetDezimalplaces.
		TextFieldDecimalPlaces = new JTextField(10);
		MasterLayout.setConstraints(TextFieldDecimalPlaces, GbConstraints);
		MainPanel.add(TextFieldDecimalPlaces);
	}

	/**
	 * Setzt die Sprache dieses Dialogs.
	 * 
	 * @param LangLocale
	 * 		  Die Sprache.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
        ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null)
			{
				if(Main.MainLogger.isWarnEnabled())
				{
					Main.MainLogger.warn("Missing language file: ", Exc);
				}
			}
		}
		setTitle(LanguageLoader.GetText(TextBundle, "title.edit_unit", "Edit unit"));
		LabelUnitLabel.setText(LanguageLoader.GetText(TextBundle, "label.unit_label", "Label"));
		LabelUnit.setText(LanguageLoader.GetText(TextBundle, "label.unit", "Unit"));
		LabelDecimalPlaces.setText(LanguageLoader.GetText(TextBundle, "label.decimal_places", "Decimal places"));
		szErrorMessage = LanguageLoader.GetText(TextBundle, "message.error.wrong_decimal_places", "Please insert a whole number between 0 and 5");
		szErrorMessageTitle = LanguageLoader.GetText(TextBundle, "title.error", "WebOMT");  
	}
}
