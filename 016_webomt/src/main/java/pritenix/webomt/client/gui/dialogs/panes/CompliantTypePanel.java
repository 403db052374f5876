/*
 * Builds a Swing panel for choosing one of five compliance list types: a radio button per type in
 * the left column and a matching "View..." button in the right column. Selecting a radio button
 * fires itemStateChanged, which leaves only that row's view button enabled. SetResultStyle and
 * GetResultStyle turn the selection into an integer code (0 to 4) and back. Clicks on the view
 * buttons go to whatever listener AddActionListener registers, and that listener tells the buttons
 * apart by their action command strings. The constructor must build the components before it sets
 * their texts and the initial selection.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;

public class CompliantTypePanel
	extends JPanel
	implements ItemListener
{

	/**
	 * Runs the panel alone in a frame. Selecting code 4 picks the measured row, so the printed
	 * result is 4.
	 */
	public static void main( String[] args )
	{
		try
		{
			// If the system look and feel cannot be set, the exception is swallowed and Swing
			// keeps its default look.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch( Exception Exc ) {}

		JFrame Fra = new JFrame( "CompliantTypePanel" );
		CompliantTypePanel TestPanel = new CompliantTypePanel();
		TestPanel.SetResultStyle( 4 );
		System.out.println( "Compliant type: " + TestPanel.GetResultStyle() );

		Fra.getContentPane().add( TestPanel, BorderLayout.CENTER );

		Fra.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		Fra.pack();
		Fra.setVisible( true );
	}


	/**
	 * Default constructor.
	 * Creates all visual components.
	 */
	public CompliantTypePanel()
	{
		// Init fills every component field, so no other method may run before this call returns.
		super();
		Init();
	}


	/**
	 * ItemListener implementation.
	 * Enables only the view button belonging to the selected radio button.
	 */
	public void itemStateChanged( ItemEvent Evt )
	{
		// Disable all
		ButtonLastMonitoredView.setEnabled( false );
		// Every view button is disabled first, so the final state does not depend on which one was
		// enabled before. A DESELECTED event therefore leaves all five disabled.
		ButtonMissedView.setEnabled( false );
		ButtonMeasuredView.setEnabled( false );
		ButtonOverdueView.setEnabled( false );
		ButtonCombinedRouteSurveyView.setEnabled( false );

		// Enable selected
		if( Evt.getStateChange() == ItemEvent.SELECTED )
		{
			// Buttons are matched by identity against the fields. A source that is none of the
			// five radio buttons leaves everything disabled.
			if( Evt.getSource() == RButtonLastMonitored )
			{
				ButtonLastMonitoredView.setEnabled( true );
			}
			else if( Evt.getSource() == RButtonOverdue )
			{
				ButtonOverdueView.setEnabled( true );
			}
			else if( Evt.getSource() == RButtonCombinedRouteSurvey )
			{
				ButtonCombinedRouteSurveyView.setEnabled( true );
			}
			else if( Evt.getSource() == RButtonMissed )
			{
				ButtonMissedView.setEnabled( true );
			}
			else if( Evt.getSource() == RButtonMeasured )
			{
				ButtonMeasuredView.setEnabled( true );
			}
		}
	}


	/**
	 * Add ActionListener to all this buttons.
	 * @param ActList The ActionListener to be added.
	 */
	public void AddActionListener( ActionListener ActList )
	{
		// A null listener is ignored. Passing the same listener twice registers it twice, so each
		// click would reach it twice.
		if( ActList != null )
		{
			ButtonLastMonitoredView.addActionListener( ActList );
			ButtonMissedView.addActionListener( ActList );
			ButtonMeasuredView.addActionListener( ActList );
			ButtonOverdueView.addActionListener( ActList );
			ButtonCombinedRouteSurveyView.addActionListener( ActList );
		}
	}


	/**
	 * Sets the result type style.
	 * @param nCompliantType The result type style: 0 last monitored, 1 missed, 2 overdue,
	 * 3 combined route survey, 4 measured. Any other value selects combined route survey.
	 */
	public void SetResultStyle( int nCompliantType )
	{
		// The codes do not follow the row order on screen. Codes 0, 1, 4, 2, 3 run top to bottom.
		// Because the radio buttons share a ButtonGroup, selecting one clears the rest and fires
		// the item events that update the view buttons.
		switch( nCompliantType )
		{
			case 0:
				RButtonLastMonitored.setSelected( true );
				break;
			case 1:
				RButtonMissed.setSelected( true );
				break;
			case 2:
				RButtonOverdue.setSelected( true );
				break;
			case 3:
				RButtonCombinedRouteSurvey.setSelected( true );
				break;
			case 4:
				RButtonMeasured.setSelected( true );
				break;
			default:
				// An out-of-range code such as 7 selects combined route survey, so GetResultStyle
				// then returns 3 and not 7.
				RButtonCombinedRouteSurvey.setSelected( true );
		}
	}


	/**
	 * Gets the result type style.
	 * @return nCompliantType The result type style: 0 last monitored, 1 missed, 2 overdue,
	 * 3 combined route survey, 4 measured.
	 */
	public int GetResultStyle()
	{
		// 3 is the result if no radio button is selected. The branch order does not matter,
		// because the ButtonGroup allows at most one selected button.
		int nCompliantType = 3;

		if( RButtonLastMonitored.isSelected() )
		{
			nCompliantType = 0;
		}
		else if( RButtonMissed.isSelected() )
		{
			nCompliantType = 1;
		}
		else if( RButtonMeasured.isSelected() )
		{
			nCompliantType = 4;
		}
		else if( RButtonOverdue.isSelected() )
		{
			nCompliantType = 2;
		}
		else if( RButtonCombinedRouteSurvey.isSelected() )
		{
			nCompliantType = 3;
		}

		return nCompliantType;
	}



	/**
	 * Creates the layout of the visual components.
	 */
	private void Init()
	{
		// Creating the components must come first, because InitLanguage and the selection below
		// both use the fields it fills.
		CreateLayout();
		InitLanguage( Locale.getDefault() );

		// Selecting the first row fires itemStateChanged, which disables the other four view
		// buttons. Until this point all five are enabled, the JButton default.
		RButtonLastMonitored.setSelected( true );
	}


	/**
	 * Creates the layout manager and all visual components.
	 */
	private void CreateLayout()
	{
		// The single GbConstraints object is reused for every component. This works because
		// GridBagLayout stores a copy when the constraints are registered.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		setLayout( MainLayout );

		ButtonGroup Group = new ButtonGroup();

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelCompliantType = new JLabel();
		// The constraints are registered with the layout before add(). add() passes no
		// constraints, and GridBagLayout ignores null constraints, so the stored ones stay.
		MainLayout.addLayoutComponent( LabelCompliantType, GbConstraints );
		add( LabelCompliantType );

		// 1. Row
		GbConstraints.gridx = 0;
		// Rows 1 to 5 of column 0 hold the radio buttons under the heading label in row 0. All
		// five join one ButtonGroup, so selecting one clears the others.
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonLastMonitored = new JRadioButton();
		RButtonLastMonitored.setHorizontalAlignment( SwingConstants.LEFT );
		Group.add( RButtonLastMonitored );
		RButtonLastMonitored.addItemListener( this );
		MainLayout.addLayoutComponent( RButtonLastMonitored, GbConstraints );
		add( RButtonLastMonitored );

		// 2. Row
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonMissed = new JRadioButton();
		Group.add( RButtonMissed );
		RButtonMissed.addItemListener( this );
		MainLayout.addLayoutComponent( RButtonMissed, GbConstraints );
		add( RButtonMissed );

		// 3. Row
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonMeasured = new JRadioButton();
		Group.add( RButtonMeasured );
		RButtonMeasured.addItemListener( this );
		MainLayout.addLayoutComponent( RButtonMeasured, GbConstraints );
		add( RButtonMeasured );

		// 4. Row
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonOverdue = new JRadioButton();
		Group.add( RButtonOverdue );
		RButtonOverdue.addItemListener( this );
		MainLayout.addLayoutComponent( RButtonOverdue, GbConstraints );
		add( RButtonOverdue );

		// 5. Row
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		// The last row has no bottom inset, so the panel ends flush with this row.
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		RButtonCombinedRouteSurvey = new JRadioButton();
		Group.add( RButtonCombinedRouteSurvey );
		RButtonCombinedRouteSurvey.addItemListener( this );
		MainLayout.addLayoutComponent( RButtonCombinedRouteSurvey, GbConstraints );
		add( RButtonCombinedRouteSurvey );




		// Column 2
		GbConstraints.gridx = 1;
		// The view buttons share rows 1 to 5 with their radio buttons. weightx 1.0 gives all extra
		// width to column 1, and anchor EAST with fill NONE keeps each button at its natural size
		// at the right edge.
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonLastMonitoredView = new JButton();
		// The action command is the only thing that tells a registered ActionListener which of the
		// five buttons was clicked.
		ButtonLastMonitoredView.setActionCommand( "COMPLIANT_PROPERTIES_LAST_MONITORED_LIST_VIEW" );
		MainLayout.addLayoutComponent( ButtonLastMonitoredView, GbConstraints );
		add( ButtonLastMonitoredView );

		// 2. Row
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonMissedView = new JButton();
		ButtonMissedView.setActionCommand( "COMPLIANT_PROPERTIES_MISSED_LIST_VIEW" );
		MainLayout.addLayoutComponent( ButtonMissedView, GbConstraints );
		add( ButtonMissedView );

		// 3. Row
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonMeasuredView = new JButton();
		ButtonMeasuredView.setActionCommand( "COMPLIANT_PROPERTIES_MEASURED_LIST_VIEW" );
		MainLayout.addLayoutComponent( ButtonMeasuredView, GbConstraints );
		add( ButtonMeasuredView );

		// 4. Row
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonOverdueView = new JButton();
		ButtonOverdueView.setActionCommand( "COMPLIANT_PROPERTIES_OVERDUE_VIEW" );
		MainLayout.addLayoutComponent( ButtonOverdueView, GbConstraints );
		add( ButtonOverdueView );

		// 5. Row
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonCombinedRouteSurveyView = new JButton();
		ButtonCombinedRouteSurveyView.setActionCommand( "COMPLIANT_PROPERTIES_COMBINED_ROUTE_SURVEY_VIEW" );
		MainLayout.addLayoutComponent( ButtonCombinedRouteSurveyView, GbConstraints );
		add( ButtonCombinedRouteSurveyView );
	}


	/**
	 * Inits the language.
	 */
	private void InitLanguage( Locale LangLocale )
	{
		// The locale is set on the panel and also used to choose the resource bundle.
		setLocale( LangLocale );

		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle( CompliantTypePanel.LANG_RESOURCE, LangLocale );
		}
		catch( MissingResourceException Exc )
		{
			// A missing bundle is only logged, and TextBundle stays null. Each GetText call below
			// still gets its own fallback text as the third argument.
			if( (CompliantTypePanel.Logger != null) && CompliantTypePanel.Logger.isWarnEnabled() )
			{
				CompliantTypePanel.Logger.warn( "Missing language file: ", Exc );
			}
		}

		// The colon is appended outside the lookup, so translations of this key must not include
		// one.
		LabelCompliantType.setText( LanguageLoader.GetText( TextBundle, "label.compliant_type", "Compliant type" ) + ":" );
		RButtonLastMonitored.setText( LanguageLoader.GetText( TextBundle, "label.compliant_last_monitored", "Last monitored equipment list" ) );
		RButtonMissed.setText( LanguageLoader.GetText( TextBundle, "label.compliant_missed", "Missed meas points and tasks list" ) );
		RButtonMeasured.setText( LanguageLoader.GetText( TextBundle, "label.compliant_measured", "Measured meas points and tasks list" ) );
		RButtonOverdue.setText( LanguageLoader.GetText( TextBundle, "label.compliant_overdue", "Overdue for monitoring list" ) );
		RButtonCombinedRouteSurvey.setText( LanguageLoader.GetText( TextBundle, "label.compliant_combined_route_survey", "Combined route survey list" ) );

		// All five view buttons read the same key, so one translation labels them all.
		ButtonLastMonitoredView.setText( LanguageLoader.GetText( TextBundle, "label.view", "View..." ) );
		ButtonMissedView.setText( LanguageLoader.GetText( TextBundle, "label.view", "View..." ) );
		ButtonMeasuredView.setText( LanguageLoader.GetText( TextBundle, "label.view", "View..." ) );
		ButtonOverdueView.setText( LanguageLoader.GetText( TextBundle, "label.view", "View..." ) );
		ButtonCombinedRouteSurveyView.setText( LanguageLoader.GetText( TextBundle, "label.view", "View..." ) );
	}



	/**
	 * Filled by CreateLayout and never replaced. The radio and view buttons at the same position
	 * in these two lists belong to the same row.
	 */
	private JLabel LabelCompliantType;
	private JRadioButton RButtonLastMonitored;
	private JRadioButton RButtonMissed;
	private JRadioButton RButtonMeasured;
	private JRadioButton RButtonOverdue;
	private JRadioButton RButtonCombinedRouteSurvey;
	private JButton ButtonLastMonitoredView;
	private JButton ButtonMissedView;
	private JButton ButtonMeasuredView;
	private JButton ButtonOverdueView;
	private JButton ButtonCombinedRouteSurveyView;

	/**
	 * Shared by every instance and logged under the category "omt". InitLanguage checks it for
	 * null before use.
	 */
	private static Log Logger = LogFactory.getLog( "omt" );

	/**
	 * Base name passed to ResourceBundle.getBundle, which searches for the locale-specific variant
	 * first and then more general ones.
	 */
	private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
