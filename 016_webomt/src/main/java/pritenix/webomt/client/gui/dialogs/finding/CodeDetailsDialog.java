/*
 * Provides a Swing dialog for entering one finding code, either as a free-text abbreviation or as
 * a compound code built from a classification, a type and a number. The constructors run init,
 * which picks the mode from the DefinitionType, loads localized texts, optionally adds "*"
 * wildcards for searching, and fills the two combos with properties fetched from the report
 * server. After that, item and change events from the combos and the spinner rebuild the preview
 * through getCode and previewField. Document events from the key and value fields re-run
 * ShouldEnableConfirmButton. setCode splits a code string back into the widgets, and showValue and
 * setValue add and lock an editable full-description row.
 */
package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.finding.Property;

public class CodeDetailsDialog extends BasicDialog implements ItemListener, DocumentListener, ChangeListener
{
	/**
	 * Kind of code being edited, fixed by init. It decides the widget mode, which property lists
	 * are fetched, the title and labels, how setCode splits a string, and the key length the
	 * confirm button needs.
	 */
	private DefinitionType codeType;
	/**
	 * Classification properties from the server, or null when the fetch failed or the code kind
	 * has no compound form. setCode searches this array by name to reselect a Property object.
	 */
	private Property[] aClasses;
	private Property[] aTypes;
	private JLabel labelClass;
	private JLabel labelType;
	private JLabel labelNumber;
	private JLabel labelShow;
	private JComboBox comboClasses;
	private JComboBox comboTypes;
	private JSpinner spinnerNums;
	private JLabel keyLabel;
	private JTextField keyField;
	private JLabel valueLabel;
	private JTextField valueField;
	private JTextField textfieldPreview;

	/**
	 * Tooltip shown for "*" wildcard entries. initLanguage reloads it, so it follows locale
	 * changes.
	 */
	private String szToolTipAny;

	private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";

	public CodeDetailsDialog(JFrame parentFrame, DefinitionType codeType, boolean bSearch)
	{
		super(parentFrame);
		// init works on the widget fields created in AddComponentsToMainPanel, so those widgets
		// must already exist when it runs.
		init(codeType, bSearch);
	}

	public CodeDetailsDialog(JDialog parentDialog, DefinitionType codeType, boolean bSearch)
	{
		super(parentDialog);
		init(codeType, bSearch);
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// A JComboBox reports a deselect and a select event for each change, so the preview is
		// rebuilt twice per user choice; both calls read the current selection.
		if (e.getSource() == comboClasses)
		{
			this.previewField();

			// The tooltip appears only while the wildcard is selected and is cleared for real
			// properties.
			if ("*".equals(comboClasses.getSelectedItem()) == true)
			{
				comboClasses.setToolTipText(szToolTipAny);
			} else
			{
				comboClasses.setToolTipText(null);
			}
		} else if (e.getSource() == comboTypes)
		{
			this.previewField();

			if ("*".equals(comboTypes.getSelectedItem()) == true)
			{
				comboTypes.setToolTipText(szToolTipAny);
			} else
			{
				comboTypes.setToolTipText(null);
			}
		}
	}

	@Override
	public void insertUpdate(DocumentEvent DocEvt)
	{
		// Any edit to the key or value field re-checks whether the confirm button may be enabled.
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}

	@Override
	public void removeUpdate(DocumentEvent DocEvt)
	{
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}

	@Override
	public void changedUpdate(DocumentEvent DocEvt)
	{
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}

	@Override
	public void LocaleHasChanged(Locale newLocale)
	{
		super.LocaleHasChanged(newLocale);

		// A null locale keeps the current texts and only the superclass handling runs.
		if (newLocale != null)
		{
			initLanguage(newLocale);
		}
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Only the number spinner is registered for change events, so a new number refreshes the
		// preview.
		this.previewField();
	}

	/**
	 * In key mode this returns the raw, untrimmed key text. Otherwise it joins three parts: the
	 * class name, the type name and the spinner value. A combo entry that is not a Property, such
	 * as the wildcard or no selection, counts as "*". Example: class "ABC", type "D", spinner "4"
	 * gives "ABCD4", and an all-wildcard search gives "***".
	 */
	public String getCode()
	{
		String szCode = "";

		if (keyField.isVisible() == true)
		{
			szCode = keyField.getText();
		} else
		{
			Object value = comboClasses.getSelectedItem();
			szCode = value instanceof Property ? ((Property) value).getPropName() : "*";
			value = comboTypes.getSelectedItem();
			szCode += (value instanceof Property ? ((Property) value).getPropName() : "*");
			szCode += String.valueOf(spinnerNums.getValue());
		}

		return szCode;
	}

	/**
	 * Inverse of getCode. The string must have at least one character after the class part, and
	 * its tail must equal a spinner list value; otherwise substring or charAt throws, or
	 * SpinnerListModel.setValue rejects the value.
	 */
	public void setCode(String szCode)
	{
		if (keyField.isVisible() == true)
		{
			keyField.setText(szCode);
		} else
		{
			// the class part is one character for wildcards and defect codes, three otherwise
			int nChar = 1;

			// Example: diagnostic code "ABCD4" splits into class "ABC", type "D" and number "4".
			// "*D4" and defect code "XY3" both use a one-character class part.
			if (szCode.charAt(0) != '*' && codeType != DefinitionType.DEFECT_CODE)
			{
				nChar = 3;
			}

			String szClass = szCode.substring(0, nChar);
			// Selecting the raw string only matches the "*" entry added in search mode. For a real
			// name the loop below selects the matching Property, and if no name matches, the
			// previous selection stays.
			comboClasses.setSelectedItem(szClass);
			if ("*".equals(szClass) == false)
			{
				for (int nPro = 0; nPro < aClasses.length; nPro++)
				{
					if (aClasses[nPro].getPropName().equals(szClass) == true)
					{
						comboClasses.setSelectedItem(aClasses[nPro]);
						break;
					}
				}
			}

			// The post-increment reads the type character at nChar and moves the index so the
			// number starts right after it.
			String szType = String.valueOf(szCode.charAt(nChar++));
			comboTypes.setSelectedItem(szType);
			if ("*".equals(szType) == false)
			{
				for (int nPro = 0; nPro < aTypes.length; nPro++)
				{
					if (aTypes[nPro].getPropName().equals(szType) == true)
					{
						comboTypes.setSelectedItem(aTypes[nPro]);
						break;
					}
				}
			}

			spinnerNums.setValue(szCode.substring(nChar));
		}
	}

	public void showValue()
	{
		// Replaces the preview row with the value row. Because valueField is now visible,
		// ShouldEnableConfirmButton also starts requiring a non-empty value.
		valueField.setVisible(true);
		valueLabel.setVisible(true);

		textfieldPreview.setVisible(false);
		labelShow.setVisible(false);

		// pack resizes the dialog to the changed set of visible rows.
		pack();
	}

	public void setValue(String szValue)
	{
		// A null value leaves the current text as it is.
		if (szValue != null)
		{
			valueField.setText(szValue);
		}

		// The code selectors are always locked, so only the value can change after this call;
		// keyField is not disabled.
		comboClasses.setEnabled(false);
		comboTypes.setEnabled(false);
		spinnerNums.setEnabled(false);
	}

	public String getValue()
	{
		return valueField.getText().trim();
	}

	@Override
	protected void AddComponentsToMainPanel(JPanel mainPanel)
	{
		// Two-column grid: labels in column 0 with weightx 0, inputs in column 1 with weightx 1 so
		// they take any extra width. Rows 0 to 3 are classification, type, number and preview, row
		// 4 is the key and row 5 is the value. One constraints object is reused, which is why
		// every field is set again before each add.
		GridBagLayout mainLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();

		mainPanel.setLayout(mainLayout);

		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 6;
		gbConstraints.insets.right = 6;
		// end padding
		labelClass = new JLabel("Classification:");
		labelClass.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(labelClass, gbConstraints);
		mainPanel.add(labelClass);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 6;
		gbConstraints.insets.right = 6;
		// end padding
		labelType = new JLabel("Type:");
		labelType.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(labelType, gbConstraints);
		mainPanel.add(labelType);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 2;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 6;
		// end padding
		labelNumber = new JLabel("Number:");
		labelNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(labelNumber, gbConstraints);
		mainPanel.add(labelNumber);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 3;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 6;
		// end padding
		labelShow = new JLabel("Preview:");
		labelShow.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(labelShow, gbConstraints);
		mainPanel.add(labelShow);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 6;
		gbConstraints.insets.right = 12;
		// end padding
		comboClasses = new JComboBox();
		// Registering before the items are added means that adding the first item, which selects
		// it, already triggers a preview.
		comboClasses.addItemListener(this);
		mainLayout.setConstraints(comboClasses, gbConstraints);
		mainPanel.add(comboClasses);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 6;
		gbConstraints.insets.right = 12;
		// end padding
		comboTypes = new JComboBox();
		comboTypes.addItemListener(this);
		mainLayout.setConstraints(comboTypes, gbConstraints);
		mainPanel.add(comboTypes);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 2;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;
		// end padding
		spinnerNums = new JSpinner();
		mainLayout.setConstraints(spinnerNums, gbConstraints);
		mainPanel.add(spinnerNums);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 3;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 6;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;
		// end padding

		textfieldPreview = new JTextField();
		textfieldPreview.setEditable(false);

		mainLayout.setConstraints(textfieldPreview, gbConstraints);
		mainPanel.add(textfieldPreview);

		// Default numbers "1" to "9". In search mode init replaces this model with one that starts
		// with "*".
		String[] aszValues = new String[9];
		for (int nVal = 0; nVal < aszValues.length; nVal++)
		{
			aszValues[nVal] = String.valueOf(nVal + 1);
		}
		spinnerNums.setModel(new SpinnerListModel(aszValues));
		// The listener is added after setModel, so installing the model does not trigger a preview
		// here.
		spinnerNums.addChangeListener(this);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 4;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 6;
		// end padding
		keyLabel = new JLabel("Key:");
		keyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(keyLabel, gbConstraints);
		mainPanel.add(keyLabel);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 4;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;
		// end padding
		keyField = new JTextField(15);
		keyField.getDocument().addDocumentListener(this);
		mainLayout.setConstraints(keyField, gbConstraints);
		mainPanel.add(keyField);
		// Key and value rows start hidden; init shows the key row for single-property kinds, and
		// showValue shows the value row.
		keyField.setVisible(false);
		keyLabel.setVisible(false);

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 5;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 0;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 6;
		// end padding
		valueLabel = new JLabel("Value:");
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		mainLayout.setConstraints(valueLabel, gbConstraints);
		mainPanel.add(valueLabel);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 5;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.00;
		gbConstraints.weighty = 0.00;
		// padding
		gbConstraints.insets.top = 0;
		gbConstraints.insets.left = 6;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;
		// end padding
		valueField = new JTextField(15);
		valueField.getDocument().addDocumentListener(this);
		mainLayout.setConstraints(valueField, gbConstraints);
		mainPanel.add(valueField);
		valueField.setVisible(false);
		valueLabel.setVisible(false);
	}

	private void init(DefinitionType codeType, boolean bSearch)
	{
		this.codeType = codeType;

		// The five single-property kinds switch to key mode. The compound kinds fall into default
		// and keep the classification, type and number selectors.
		switch (this.codeType)
		{
		case CORRECTION_ACTION:
			/* fallthrough */
		case DEFECT_CLASS:
			/* fallthrough */
		case DEFECT_ZONE:
			/* fallthrough */
		case DIAGNOSTIC_DEFECT:
			/* fallthrough */
		case DIAGNOSTIC_CLASS:

			labelClass.setVisible(false);
			labelType.setVisible(false);
			labelNumber.setVisible(false);
			comboClasses.setVisible(false);
			comboTypes.setVisible(false);
			spinnerNums.setVisible(false);
			keyField.setVisible(true);
			keyLabel.setVisible(true);
			break;
		default:
			break;
		}

		// This is evaluated after the mode is chosen. In key mode the empty key fails the length
		// rule, so the button starts disabled; in compound mode no checked field is visible, so it
		// starts enabled.
		this.SetConfirmButtonEnabled(ShouldEnableConfirmButton());
		this.initLanguage(Locale.getDefault());

		if (bSearch == true)
		{
			// The wildcards are added before the server properties, so "*" is the first item and
			// becomes the default selection.
			comboClasses.addItem("*");
			comboTypes.addItem("*");

			// Ten entries: "*" followed by "1" to "9".
			String[] aszValues = new String[10];
			aszValues[0] = "*";

			for (int nVal = 1; nVal < aszValues.length; nVal++)
			{
				aszValues[nVal] = String.valueOf(nVal);
			}
			spinnerNums.setModel(new SpinnerListModel(aszValues));

		}

		// Left-aligns the spinner text so the number lines up with the combos.
		JFormattedTextField tf = ((JSpinner.DefaultEditor) spinnerNums.getEditor()).getTextField();
		tf.setHorizontalAlignment(SwingConstants.LEFT);

		SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();

		try
		{
			ReportSrvCom mainCom = comFactory.MakeReportSrvCom();

			// Only the three compound kinds fetch lists. Diagnostic codes use diagnostic classes
			// with diagnostic defects, and correction codes reuse the diagnostic classes with
			// correction actions. The server receives the enum's ordinal, so reordering
			// DefinitionType changes what is requested. The language comes from the default
			// locale, not from the dialog's locale.
			switch (codeType)
			{
			case DIAGNOSTIC_CODE:
				aClasses = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS.ordinal(),
						Locale.getDefault().getLanguage());
				aTypes = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_DEFECT.ordinal(),
						Locale.getDefault().getLanguage());
				break;

			case DEFECT_CODE:
				aClasses = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.DEFECT_CLASS.ordinal(),
						Locale.getDefault().getLanguage());
				aTypes = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.DEFECT_ZONE.ordinal(),
						Locale.getDefault().getLanguage());
				break;

			case CORRECTION_CODE:
				aClasses = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS.ordinal(),
						Locale.getDefault().getLanguage());
				aTypes = mainCom.GetProperties(FindingDefinitionHandler.DefinitionType.CORRECTION_ACTION.ordinal(),
						Locale.getDefault().getLanguage());
				break;
			}

		} catch (Exception exc)
		{
			// After a failure the dialog still opens. The arrays stay null, and the combos hold
			// only the wildcard, if any.
			SrvComExceptionHandler.handleSrvComException(this, exc);
		}

		// The custom renderer shows name and description for Property items.
		comboClasses.setRenderer(new PropertyCellRenderer());
		comboTypes.setRenderer(new PropertyCellRenderer());

		// The null checks cover both a failed fetch and the single-property kinds, which never
		// fetch.
		if (aClasses != null)
		{
			for (int nPro = 0; nPro < aClasses.length; nPro++)
			{
				comboClasses.addItem(aClasses[nPro]);
			}
		}

		if (aTypes != null)
		{
			for (int nPro = 0; nPro < aTypes.length; nPro++)
			{
				comboTypes.addItem(aTypes[nPro]);
			}
		}

		// The help button is hidden, but help for the topic "finding_code_details" is still
		// attached to the dialog and that button.
		this.SetHelpButtonVisible(false);
		JButton helpButton = this.GetHelpButtonInstance();
		HelpSupport.AddHelp(this, helpButton, "finding_code_details");
		setResizable(true);
		pack();
	}

	private void initLanguage(Locale langLocale)
	{
		this.setLocale(langLocale);

		ResourceBundle textBundle = null;

		try
		{
			// When the bundle is missing, textBundle stays null and each lookup below is given its
			// English default text.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
		} catch (MissingResourceException exc)
		{
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled() == true)
			{
				Main.MainLogger.warn("Missing language file: ", exc);
			}
		}

		szToolTipAny = StandardTexts.GetText(StandardTexts.ANY);

		// Single-property kinds only need a title because their rows are the key and value rows.
		// The compound kinds also relabel the three selector rows.
		switch (codeType)
		{
		case CORRECTION_ACTION:
			setTitle(LanguageLoader.GetText(textBundle, "title.type_correction", "Correction action"));
			break;

		case DEFECT_CLASS:
			setTitle(LanguageLoader.GetText(textBundle, "title.class_defect", "Defect classification"));
			break;

		case DEFECT_ZONE:
			setTitle(LanguageLoader.GetText(textBundle, "title.type_defect", "Defect zone"));
			break;

		case DIAGNOSTIC_DEFECT:
			setTitle(LanguageLoader.GetText(textBundle, "title.type_diagnostic", "Defect type"));
			break;

		case DIAGNOSTIC_CLASS:
			setTitle(LanguageLoader.GetText(textBundle, "title.class_diagnostic", "Diagnostic classification"));
			break;

		case DIAGNOSTIC_CODE:
			setTitle(LanguageLoader.GetText(textBundle, "title.diagnostic_code", "Diagnostic code details"));
			labelClass
					.setText(LanguageLoader.GetText(textBundle, "label.class_diagnostic", "Classification:"));
			labelType.setText(LanguageLoader.GetText(textBundle, "label.type_diagnostic", "Defect type:"));
			labelNumber.setText(LanguageLoader.GetText(textBundle, "label.num_diagnostic", "Defect number:"));
			labelShow.setText(LanguageLoader.GetText(textBundle, "label.prev.diagnostic", "Preview:"));
			break;

		case DEFECT_CODE:
			setTitle(LanguageLoader.GetText(textBundle, "title.defect_code", "Defect code details"));
			labelClass.setText(LanguageLoader.GetText(textBundle, "label.class_defect", "Classification:"));
			labelType.setText(LanguageLoader.GetText(textBundle, "label.type_defect", "Defect zone:"));
			labelNumber.setText(LanguageLoader.GetText(textBundle, "label.num_defect", "Defect number:"));
			labelShow.setText(LanguageLoader.GetText(textBundle, "label.prev.diagnostic", "Preview:"));
			break;

		case CORRECTION_CODE:
			setTitle(LanguageLoader.GetText(textBundle, "title.correction_code", "Correction code details"));
			labelClass.setText(LanguageLoader.GetText(textBundle, "label.class_correction", "Classification:"));
			labelType.setText(LanguageLoader.GetText(textBundle, "label.type_correction", "Action:"));
			labelNumber.setText(LanguageLoader.GetText(textBundle, "label.num_correction", "Number:"));
			labelShow.setText(LanguageLoader.GetText(textBundle, "label.prev.diagnostic", "Preview:"));
			break;
		}

		// The key and value labels are set for every kind, because showValue can reveal the value
		// row in any mode.
		keyLabel.setText(LanguageLoader.GetText(textBundle, "table.col.abbreviation", "Abbr.") + ":");
		valueLabel.setText(LanguageLoader.GetText(textBundle, "table.col.full.description", "Full description")
				+ ":");
	}

	private boolean ShouldEnableConfirmButton()
	{
		String szKey = keyField.getText().trim();
		String szValue = valueField.getText().trim();
		// The key length required by each kind: 1 for four single-property kinds and 3 for
		// diagnostic classes. The -1 default is only reached by compound kinds, where the key
		// field is hidden and never checked.
		int nLen = -1;

		switch (codeType)
		{
		case CORRECTION_ACTION:
			/* fallthrough */
		case DEFECT_CLASS:
			/* fallthrough */
		case DEFECT_ZONE:
			/* fallthrough */
		case DIAGNOSTIC_DEFECT:
			nLen = 1;
			break;

		case DIAGNOSTIC_CLASS:
			nLen = 3;
			break;

		default:
			break;
		}

		boolean bEnabled = true;

		// Each rule applies only while its field is visible. Example: for a diagnostic class with
		// value visible, key "AB" and value "x" give true && (2 == 3), which is false.
		if (valueField.isVisible() == true)
		{
			bEnabled = szValue.length() > 0;
		}

		if (keyField.isVisible() == true)
		{
			bEnabled &= szKey.length() == nLen;
		}

		return bEnabled;
	}

	private void previewField()
	{
		// The preview starts from the same string getCode returns, so it shows exactly what a
		// caller would read.
		String code = this.getCode();

		// A fresh store and handler are created on every preview, so each selection change repeats
		// the lookup.
		FindingDataStore storage = new FindingDataStore();

		try
		{
			FindingDefinitionHandler defHandler = new FindingDefinitionHandler(storage, Main.MainLogger);
			Properties props = defHandler.getProperties(this.codeType);
			String value = props.getProperty(code);

			if (value != null)
			{
				// Example: "ABCD4" with a stored description "text" is shown as "ABCD4, text".
				// Unknown codes and wildcard codes are shown bare.
				code += (", " + value);
			}
		} catch (Exception exc)
		{
			// On failure the error is reported and the preview still shows the bare code.
			SrvComExceptionHandler.handleSrvComException(this, exc);
		}

		textfieldPreview.setText(code);
	}

	/**
	 * Renders Property entries as a bold name followed by the description. Any other value, such
	 * as the "*" wildcard, keeps the default text.
	 */
	private class PropertyCellRenderer
			extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value instanceof Property)
			{
				Property pro = (Property) value;

				setText("<html><b>" + pro.getPropName() + "</b><html>, " + pro.getPropValue());
				// The renderer component is reused for every cell, so the wildcard tooltip has to
				// be cleared again for property rows.
				setToolTipText(null);
			} else if ("*".equals(value) == true)
			{
				setToolTipText(szToolTipAny);
			}

			return this;
		}
	}
}
