/*
 * Swing panel that lets the user pick a report section break level from four combo box entries,
 * fall back to a default level instead, and tick two sorting options. The constructor builds the
 * components, fills their texts from a resource bundle for the default locale, and then ticks the
 * use-default box, whose item events disable the label and combo box. Callers move values in and
 * out through paired setters and getters; levels 0 to 2 keep their number and any other value
 * becomes 3. The flag set by SetUseDefaultEnabled decides whether unticking the box re-enables the
 * level choice.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

public class ElementTitleTypePanel extends JPanel implements ItemListener
{
	public ElementTitleTypePanel()
	{
		Init();
	}

	/**
	 * Only the use-default box registers this listener. Ticking it always disables the level label
	 * and combo box. Unticking re-enables them only while bSectionBreakEnabled is true, so a panel
	 * disabled through SetUseDefaultEnabled(false) stays disabled.
	 */
	public void itemStateChanged( ItemEvent Evt )
	{
		if( CheckboxUseDefault.isSelected() )
		{
			LabelStartTitle.setEnabled( false );
			ComboBoxTitleType.setEnabled( false );
		}
		else if( bSectionBreakEnabled )
		{
			LabelStartTitle.setEnabled( true );
			ComboBoxTitleType.setEnabled( true );
		}

		return;
	}

	/**
	 * A null locale is ignored and the current texts stay. Otherwise all texts are reloaded and
	 * the combo box selection is kept.
	 */
	public void LocaleHasChanged( Locale NewLocale )
	{
		if( NewLocale != null )
			InitLanguage(NewLocale);

		return;
	}

	/**
	 * Values 0, 1 and 2 select the entry with the same index. Any other value, such as 4 or -1,
	 * selects the measurement point entry at index 3.
	 */
	public void SetElementTitleType( int nStartFrom )
	{
		// Update combo box
		switch( nStartFrom )
		{
		case ITEM_LOCATION:
			ComboBoxTitleType.setSelectedIndex( ITEM_LOCATION);
			break;

		case ITEM_MACH_TRAIN:
			ComboBoxTitleType.setSelectedIndex( ITEM_MACH_TRAIN );
			break;

		case ITEM_MACHINE:
			ComboBoxTitleType.setSelectedIndex( ITEM_MACHINE );
			break;

		default:
			ComboBoxTitleType.setSelectedIndex( ITEM_MEAS_POINT );
			break;
		}

		return;
	}

	/**
	 * Maps the selected index back to 0 to 3. With no selection the index is -1, which falls to
	 * the default and returns 3. SetElementTitleType(4) followed by this call also yields 3.
	 */
	public int GetElementTitleType()
	{
		int nTitleType = 0;

		// Update title type
		switch( ComboBoxTitleType.getSelectedIndex() )
		{
		case ITEM_LOCATION:
			nTitleType = 0;
			break;

		case ITEM_MACH_TRAIN:
			nTitleType = 1;
			break;

		case ITEM_MACHINE:
			nTitleType = 2;
			break;

		default:
			nTitleType = 3;
			break;
		}

		return( nTitleType );
	}

	public void SetUseDefault( boolean bUseDefault )
	{
		CheckboxUseDefault.setSelected( bUseDefault );
		return;
	}

	public boolean IsUseDefault()
	{
		return( CheckboxUseDefault.isSelected() );
	}

	/**
	 * Hiding first unticks the box, so a hidden checkbox cannot leave the level choice in default
	 * mode. If the box was ticked, the resulting item event re-enables the label and combo box
	 * when bSectionBreakEnabled is true.
	 */
	public void SetUseDefaultVisible( boolean bVisible )
	{
		if( bVisible == false )
			CheckboxUseDefault.setSelected( false );

		CheckboxUseDefault.setVisible( bVisible );

		return;
	}

	/**
	 * Sets all three controls directly without consulting the checkbox, so enabling here also
	 * enables the combo box while use-default is ticked. The stored flag governs later checkbox
	 * toggles.
	 */
	public void SetUseDefaultEnabled( boolean bEnabled )
	{
		LabelStartTitle.setEnabled( bEnabled );
		ComboBoxTitleType.setEnabled( bEnabled );
		CheckboxUseDefault.setEnabled( bEnabled );

		bSectionBreakEnabled = bEnabled;

		return;
	}

	public boolean IsSortingAlarmCode()
	{
		return( CheckboxSortAlarmcode.isSelected() );
	}

	public void SetSortingAlarmCode( boolean bAlarmcode )
	{
		CheckboxSortAlarmcode.setSelected( bAlarmcode );
		return;
	}

	public boolean IsSortingOState()
	{
		return( CheckboxSortOState.isSelected() );
	}

	public void SetSortingOState( boolean bOState )
	{
		CheckboxSortOState.setSelected( bOState );
		return;
	}

	/**
	 * Shows or hides the sorting label and both sorting checkboxes together; their ticked state is
	 * left unchanged.
	 */
	public void SetSortingVisisble( boolean bVisible )
	{
		LabelSorting.setVisible( bVisible );
		CheckboxSortAlarmcode.setVisible( bVisible );
		CheckboxSortOState.setVisible( bVisible );

		return;
	}

	private void Init()
	{
		// CreateLayout must run first, because InitLanguage dereferences every component it
		// creates.
		CreateLayout();
		InitLanguage( Locale.getDefault() );

		// The checkbox is created unticked, so this fires itemStateChanged, which disables the
		// label and combo box.
		CheckboxUseDefault.setSelected( true );

		// No sorting options by default
		LabelSorting.setVisible( false );
		CheckboxSortAlarmcode.setVisible( false );
		CheckboxSortOState.setVisible( false );

		return;
	}

	private void InitLanguage( Locale LangLocale )
	{
		setLocale( LangLocale );

		///////////////////
		// Load language //
		///////////////////
		ResourceBundle TextBundle = null;
		// If the bundle is missing, the error is logged and TextBundle stays null. Each GetText
		// call below still receives its English text as the third argument.
		try
		{
			// Load bundle
			TextBundle = ResourceBundle.getBundle( "language/webomt/ElementTitleTypeChooserBundle", LangLocale );
		}
		catch( MissingResourceException Exc )
		{
			// Log error
			if( Main.MainLogger != null && Main.MainLogger.isWarnEnabled() )
				Main.MainLogger.warn( "Missing language file: ", Exc );
		}

		// Elements
		int nSelectedIndex = ComboBoxTitleType.getSelectedIndex();
		// The index is saved before the items are rebuilt and restored afterwards, so a language
		// change keeps the chosen level. On the first call from Init the box is empty and the
		// saved index is -1. Restoring -1 leaves nothing selected, even though adding the first
		// item selected it.
		ComboBoxTitleType.removeAllItems();
		// Item order must match ITEM_LOCATION to ITEM_MEAS_POINT, because the indices double as
		// the title type values.
		ComboBoxTitleType.addItem( LanguageLoader.GetText( TextBundle, "label.item.location", "Location" ) );
		ComboBoxTitleType.addItem( LanguageLoader.GetText( TextBundle, "label.item.train", "Machine train" ) );
		ComboBoxTitleType.addItem( LanguageLoader.GetText( TextBundle, "label.item.machine", "Machine" ) );
		ComboBoxTitleType.addItem( LanguageLoader.GetText( TextBundle, "label.item.point", "Meas. point" ) );
		ComboBoxTitleType.setSelectedIndex( nSelectedIndex );

		// Start title
		LabelStartTitle.setText(LanguageLoader.GetText(TextBundle, "label.start_from", "Report section break level:"));

		// Default start
		CheckboxUseDefault.setText( LanguageLoader.GetText( TextBundle, "label.check.usedefault", "Use default break level" ) );

		// Sorting
		LabelSorting.setText( LanguageLoader.GetText( TextBundle, "label.sorting", "Sorting inside of section:" ) );
		CheckboxSortAlarmcode.setText( LanguageLoader.GetText( TextBundle, "label.check.sort_alarmcode", "Alarm code" ) );
		CheckboxSortOState.setText( LanguageLoader.GetText( TextBundle, "label.check.sort_ostate", "Operating state" ) );

		return;
	}

	private void CreateLayout()
	{
		// One constraints object is reused for every component. Each block resets all its fields
		// and registers them before add, and GridBagLayout keeps its own copy per component.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();


		//////////////////////
		// Parent container //
		//////////////////////
		setLayout( MainLayout );
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// Outer edges use 12 pixels and inner edges 6, so neighbouring cells sit 12 apart: for
		// example, 6 right of the label plus 6 left of the combo box.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelStartTitle = new JLabel();
		LabelStartTitle.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( LabelStartTitle, GbConstraints );
		add( LabelStartTitle );

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ComboBoxTitleType = new JComboBox<String>();
		ComboBoxTitleType.setBackground( Color.white );
		MainLayout.addLayoutComponent( ComboBoxTitleType, GbConstraints );
		add( ComboBoxTitleType );

		// The use-default box sits in column 1 under the combo box, with a left inset of 3 rather
		// than 6.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxUseDefault = new JCheckBox();
		CheckboxUseDefault.addItemListener( this );
		MainLayout.addLayoutComponent( CheckboxUseDefault, GbConstraints );
		add( CheckboxUseDefault );

		// Rows 2 to 4 span both columns and hold the sorting controls, which Init hides.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelSorting = new JLabel();
		LabelSorting.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( LabelSorting, GbConstraints );
		add( LabelSorting );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxSortAlarmcode = new JCheckBox();
		CheckboxSortAlarmcode.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( CheckboxSortAlarmcode, GbConstraints );
		add( CheckboxSortAlarmcode );

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// A top inset of 0 keeps the two sorting checkboxes close together, and the bottom inset
		// of 12 closes the panel edge.
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		CheckboxSortOState = new JCheckBox();
		CheckboxSortOState.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.addLayoutComponent( CheckboxSortOState, GbConstraints );
		add( CheckboxSortOState );

		return;
	}

	/**
	 * Holds the last SetUseDefaultEnabled value, so itemStateChanged does not re-enable controls
	 * the caller disabled.
	 */
	private boolean bSectionBreakEnabled = true;

	/**
	 * Combo box indices, in the order InitLanguage adds the entries. They also equal the values
	 * GetElementTitleType returns.
	 */
	private static final int ITEM_LOCATION = 0;
	private static final int ITEM_MACH_TRAIN = 1;
	private static final int ITEM_MACHINE = 2;
	private static final int ITEM_MEAS_POINT = 3;
	private static final int ITEM_MEAS_TASK = 4;

	private static final String LANG_RESOURCE = "language/webomt/ElementTitleTypeChooserBundle";

	private JCheckBox CheckboxUseDefault;
	private JLabel LabelStartTitle;
	/**
	 * Raw type; it holds the four localized level names as strings.
	 */
	private JComboBox ComboBoxTitleType;
	private JLabel LabelSorting;
	private JCheckBox CheckboxSortAlarmcode;
	private JCheckBox CheckboxSortOState;
}
