/*
 * Builds a Swing panel where the user edits a diagram's header text and the inscriptions of its
 * x-axis and its left and right y-axes. The panel moves those values between its controls and a
 * GraphDisplaySettings object. The constructor lays out a three-column grid, loads label texts for
 * the default locale and then fills the controls from the factory default settings.
 * SetDisplaySettings copies a settings object into the text fields and check boxes and keeps a
 * reference to it. GetDisplaySettings writes the current control values back into that same object
 * and returns it. The panel listens to its own check boxes to enable or grey out the matching
 * label and text field, and to its text fields' focus to select or clear their text.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * The panel is its own ItemListener for all four check boxes and its own FocusListener for all
 * four text fields, so both handlers tell the controls apart by the event source.
 */
public class DiagramInscriptionPanel extends JPanel implements FocusListener, ItemListener
{
	//-------------------------------------------------------------------------------
	//	Members

		// Application data
    private GraphDisplaySettings DSettings;

		// GUI components
	private JLabel LabelHeaderText;
	/**
	 * These right-aligned captions sit in column 0, and itemStateChanged enables or greys each one
	 * together with the text field of the same row.
	 */
	private JLabel LabelLegendX;
	private JLabel LabelLegendY1;
	private JLabel LabelLegendY2;	

	/**
	 * Every text field gets a JTextFieldLimit(255) document; the header field is 40 columns wide
	 * and spans two grid columns, while the axis fields are 20 columns wide.
	 */
	private JTextField TextFieldHeaderText;
	private JTextField TextFieldLegendX;
	private JTextField TextFieldLegendY1;
	private JTextField TextFieldLegendY2;
		
	/**
	 * A selected heading box means the header text is shown, but a selected axis box means that
	 * inscription is not shown, so the axis values are negated on the way in and out; changing
	 * either meaning requires SetDisplaySettings, GetDisplaySettings and itemStateChanged to
	 * change together.
	 */
	private JCheckBox  CheckBoxAutoHeading;
	private JCheckBox  CheckBoxAutoXAxis;
	private JCheckBox  CheckBoxAutoYAxisLeft;
	private JCheckBox  CheckBoxAutoYAxisRight;

	
	//-----------------------------------------------------------------------------
  //	Constructors

	public DiagramInscriptionPanel()
  {
  	super();
  	
  	// populate the diagram view panel
  	Init();
  }

	//-----------------------------------------------------------------------------
  //	Other methods

	public void SetDisplaySettings( GraphDisplaySettings Settings )
  {
		// A null argument falls back to the factory default, so DSettings is never null after this
		// call; Init relies on this by passing null, which makes GetDisplaySettings usable right
		// after construction.
		if( Settings == null ) {
			DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 1 );
		}
		else {
			// The caller's object is stored by reference, so a later GetDisplaySettings call
			// writes the edits into that same object.
			DSettings = Settings;			
		}
		
		// A null text becomes an empty field, and GetDisplaySettings will then write back the
		// empty string rather than null.
		String  szHeaderText     = DSettings.getHeaderText();
		if( szHeaderText != null ) { TextFieldHeaderText.setText( szHeaderText ); } 
		else                       { TextFieldHeaderText.setText( "" ); }
		CheckBoxAutoHeading.setSelected( DSettings.isShowHeaderText() );

		String szXAxisInscription = DSettings.getXAxisInscription();
		if( szXAxisInscription != null ) { TextFieldLegendX.setText( szXAxisInscription ); }
		else                             { TextFieldLegendX.setText( "" );  }
		// The value is negated, so an inscription that is shown leaves Auto unchecked; if this
		// changes the box state, itemStateChanged runs at once and updates whether the row is
		// enabled.
		CheckBoxAutoXAxis.setSelected( !DSettings.isShowXAxisInscription() );
		
		String szLeftYAxisInscription = DSettings.getLeftYAxisInscription();
		if( szLeftYAxisInscription != null ) { TextFieldLegendY1.setText( szLeftYAxisInscription ); } 
		else                                 { TextFieldLegendY1.setText( "" ); }
		CheckBoxAutoYAxisLeft.setSelected( !DSettings.isShowLeftYAxisInscription() );	

		String szRightYAxisInscription = DSettings.getRightYAxisInscription();
		if( szRightYAxisInscription != null ) { TextFieldLegendY2.setText( szRightYAxisInscription ); } 
		else                                  { TextFieldLegendY2.setText( "" ); }
		CheckBoxAutoYAxisRight.setSelected( !DSettings.isShowRightYAxisInscription() );
  }

	/**
	 * This works only once SetDisplaySettings has set DSettings, which the constructor guarantees.
	 * It overwrites all eight header and axis properties whether or not the user changed them; for
	 * example, checking Auto on the x-axis stores showXAxisInscription = false while still keeping
	 * the typed x-axis text.
	 */
	public GraphDisplaySettings GetDisplaySettings()
  {
		DSettings.setHeaderText( TextFieldHeaderText.getText() );
		DSettings.setShowHeaderText( CheckBoxAutoHeading.isSelected() );
		
		DSettings.setXAxisInscription( TextFieldLegendX.getText() );
		DSettings.setShowXAxisInscription( !CheckBoxAutoXAxis.isSelected() );
		
		DSettings.setLeftYAxisInscription( TextFieldLegendY1.getText() );
		DSettings.setShowLeftYAxisInscription( !CheckBoxAutoYAxisLeft.isSelected() );
		
		DSettings.setRightYAxisInscription( TextFieldLegendY2.getText() );
		DSettings.setShowRightYAxisInscription( !CheckBoxAutoYAxisRight.isSelected() );
		
		// This returns the same instance that SetDisplaySettings stored.
		return DSettings;
  }


	//-------------------------------------------------------------------------------
	//	ItemListener implementation

	public void itemStateChanged( ItemEvent Evt )
	{
		// This runs when a box's selection actually changes, including the setSelected calls in
		// Init and SetDisplaySettings; the boxes are compared by identity because all four share
		// this listener.
		if( Evt.getSource() == CheckBoxAutoHeading ) {
			// The heading box is the only one with positive logic: checked enables the header
			// label and field, and unchecked greys them out and makes the field read-only.
			if( CheckBoxAutoHeading.isSelected() ) {
	      LabelHeaderText.setEnabled( true );
				TextFieldHeaderText.setEnabled( true );
				TextFieldHeaderText.setEditable( true );
			}
			else {
				LabelHeaderText.setEnabled( false );
				TextFieldHeaderText.setEnabled( false );
				TextFieldHeaderText.setEditable( false );
			}
		}
		else if( Evt.getSource() == CheckBoxAutoXAxis ) {
			// Axis boxes work the other way: checked (Auto) disables the label and field, and
			// unchecked lets the user type the inscription; the text stays in the field while it
			// is disabled.
			if( CheckBoxAutoXAxis.isSelected() ) {
	      LabelLegendX.setEnabled( false );
				TextFieldLegendX.setEnabled( false );
				TextFieldLegendX.setEditable( false );
			}
			else {
				LabelLegendX.setEnabled( true );
				TextFieldLegendX.setEnabled( true );
				TextFieldLegendX.setEditable( true );
			}	
		}
		else if( Evt.getSource() == CheckBoxAutoYAxisLeft ) {
			if( CheckBoxAutoYAxisLeft.isSelected() ) {
	      LabelLegendY1.setEnabled( false );
				TextFieldLegendY1.setEnabled( false );
				TextFieldLegendY1.setEditable( false );
			}
			else {
				LabelLegendY1.setEnabled( true );
				TextFieldLegendY1.setEnabled( true );
				TextFieldLegendY1.setEditable( true );
			}	
		}
		else if( Evt.getSource() == CheckBoxAutoYAxisRight ) {
			if( CheckBoxAutoYAxisRight.isSelected() ) {
	      LabelLegendY2.setEnabled( false );
				TextFieldLegendY2.setEnabled( false );
				TextFieldLegendY2.setEditable( false );
			}
			else {
				LabelLegendY2.setEnabled( true );
				TextFieldLegendY2.setEnabled( true );
				TextFieldLegendY2.setEditable( true );
			}	
		}
	}


	//-------------------------------------------------------------------------------
	//	FocusListener implementation

	public void focusGained( FocusEvent Evt )
	{
		// Selecting all the text lets typing replace the old value at once.
		if( Evt.getSource() instanceof JTextField ) {
			((JTextField) Evt.getSource()).selectAll();
		}
	}

	public void focusLost( FocusEvent Evt )
	{
		// Collapsing the selection to position 0 removes the highlight left by focusGained when
		// focus moves elsewhere.
		if( Evt.getSource() instanceof JTextField ) {
			((JTextField) Evt.getSource()).select( 0, 0 );
		}
	}


	//-------------------------------------------------------------------------------
	//	Other methods

	/** Create the diagram view panel and init language                                                            */
	private void Init()
	{
		// build the layout and load internationalized messages
		CreateLayout();
		// This must run after CreateLayout because it sets texts on the components CreateLayout
		// creates, and the setSelected calls below likewise need the labels and fields to exist
		// before itemStateChanged touches them.
		InitLanguage( Locale.getDefault() );
		 
	  // Checking all four boxes first forces a state change, so itemStateChanged runs at least
	  // once per box. Each row's enabled state then comes from the listener rather than the
	  // construction default; without this step, an enabled header field would stay enabled if the
	  // defaults left the heading box unchecked.
	  CheckBoxAutoHeading.setSelected( true );
	  CheckBoxAutoXAxis.setSelected( true );
	  CheckBoxAutoYAxisLeft.setSelected( true );
	  CheckBoxAutoYAxisRight.setSelected( true );
		
	  // Passing null loads the factory default settings into the controls; a caller that later
	  // passes real settings simply overwrites them.
	  SetDisplaySettings( null );
	}

	/** Init language messages                                                                                     */
  private void InitLanguage( Locale LangLocale )
  {
  	// The bundle stays null when it cannot be found, and the GetText calls below are still made
  	// with that null bundle, each with a key and an English default text.
  	ResourceBundle TextBundle = null;

  	// Load text messages
  	setLocale( LangLocale );
  	// LANG_RESOURCE is a static field initialized before any instance exists, so it is available
  	// here even though it is declared at the end of the class.
  	try { TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale ); }
  	catch( MissingResourceException Exc ) {
  		// A missing bundle is only logged as a warning and not rethrown, so the panel is still
  		// built.
  		if( Logger != null ) {	
  			if( Logger.isWarnEnabled() ) Logger.warn( "Missing language file: ", Exc );
  		}
  	}
  	
  	LabelHeaderText.setText(   LanguageLoader.GetText( TextBundle, "label.header",   "Text (max. 60 letters)" ) );

  	LabelLegendX.setText(  LanguageLoader.GetText( TextBundle, "label.axis_x",  "x-axis" ) );
  	LabelLegendY1.setText( LanguageLoader.GetText( TextBundle, "label.axis_y1", "Left y-axis" ) );
  	LabelLegendY2.setText( LanguageLoader.GetText( TextBundle, "label.axis_y2", "Right y-axis" ) );
  	
  	CheckBoxAutoHeading.setText(   LanguageLoader.GetText( TextBundle, "label.check.header", "Show header" ) );
  	// The three axis boxes share the key label.check.auto, so one translation covers all three.
  	CheckBoxAutoXAxis.setText(     LanguageLoader.GetText( TextBundle, "label.check.auto", "Auto" ) );
  	CheckBoxAutoYAxisLeft.setText( LanguageLoader.GetText( TextBundle, "label.check.auto", "Auto" ) );
  	CheckBoxAutoYAxisRight.setText(LanguageLoader.GetText( TextBundle, "label.check.auto", "Auto" ) );
  }
	

	/** Create the display layout                                                                                  */
	private void CreateLayout()
	{
		// There are three columns: column 0 holds the right-aligned labels, column 1 the text
		// fields and column 2 the Auto check boxes. Rows 0 and 1 hold the header, row 2 a
		// separator, and rows 3, 4 and 5 the x, left y and right y axes.
		GridBagLayout      MainLayout   = new GridBagLayout();
		GridBagConstraints GbConstraints= new GridBagConstraints();
		
		setLayout( MainLayout );

		// Header text group
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 0;
		// The heading check box spans columns 0 and 1 on row 0, above the header label and field.
		GbConstraints.gridwidth  = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 0;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		CheckBoxAutoHeading = new JCheckBox();
		CheckBoxAutoHeading.addItemListener( this );
		// GridBagLayout stores a copy of the constraints for each component, which is why the
		// single GbConstraints object can be reset and reused for every component. The explicit
		// addLayoutComponent call assigns them, and the add call that follows passes no
		// constraints and leaves them as set.
		MainLayout.addLayoutComponent( CheckBoxAutoHeading, GbConstraints );
		add( CheckBoxAutoHeading );

		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 1;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 3;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.EAST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		LabelHeaderText = new JLabel();
		LabelHeaderText.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelHeaderText, GbConstraints );
		add( LabelHeaderText );

		GbConstraints.gridx      = 1;
		GbConstraints.gridy      = 1;
		// Spanning columns 1 and 2 makes the header field line up with an axis field plus its Auto
		// box.
		GbConstraints.gridwidth  = 2;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 3;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
		
		TextFieldHeaderText = new JTextField( 40 );
		// The JTextFieldLimit document, built with 255, replaces the default document that the
		// JTextField constructor created.
		TextFieldHeaderText.setDocument( new JTextFieldLimit( 255 ) );
		// GridBagLayout falls back to minimum sizes when the panel is narrower than preferred, so
		// pinning the minimum to the preferred size keeps the field from shrinking to a sliver.
		TextFieldHeaderText.setMinimumSize( TextFieldHeaderText.getPreferredSize() );
		TextFieldHeaderText.addFocusListener( this );
		MainLayout.addLayoutComponent( TextFieldHeaderText, GbConstraints );
		add( TextFieldHeaderText );

		// Separator line
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 2;
		// The separator spans all three columns with horizontal fill, so the line runs the full
		// panel width.
		GbConstraints.gridwidth  = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
		
	  JSeparator SeparatorObj = new JSeparator( SwingConstants.HORIZONTAL );
	  MainLayout.addLayoutComponent( SeparatorObj, GbConstraints );
	  add( SeparatorObj);

		// x-axis group
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 3;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.EAST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		LabelLegendX = new JLabel();
		LabelLegendX.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelLegendX, GbConstraints );
		add( LabelLegendX );

		GbConstraints.gridx      = 1;
		GbConstraints.gridy      = 3;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		// Column 1 of the axis rows is the only cell with horizontal weight, so extra width widens
		// the axis text fields while the labels and check boxes keep their size.
		GbConstraints.weightx    = 1.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
		
		TextFieldLegendX = new JTextField( 20 );
		TextFieldLegendX.setDocument( new JTextFieldLimit( 255 ) );
		TextFieldLegendX.setMinimumSize( TextFieldLegendX.getPreferredSize() );
		TextFieldLegendX.addFocusListener( this );
		MainLayout.addLayoutComponent( TextFieldLegendX, GbConstraints );
		add( TextFieldLegendX );

		// The Auto box sits to the right of its field, in column 2 of the same row.
		GbConstraints.gridx      = 2;
		GbConstraints.gridy      = 3;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		CheckBoxAutoXAxis = new JCheckBox();
		CheckBoxAutoXAxis.addItemListener( this );
		MainLayout.addLayoutComponent( CheckBoxAutoXAxis, GbConstraints );
		add( CheckBoxAutoXAxis );

		// y-axis left group
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 4;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.EAST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		LabelLegendY1 = new JLabel();
		LabelLegendY1.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelLegendY1, GbConstraints );
		add( LabelLegendY1 );

		GbConstraints.gridx      = 1;
		GbConstraints.gridy      = 4;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 1.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
		
		TextFieldLegendY1 = new JTextField( 20 );
		TextFieldLegendY1.setDocument( new JTextFieldLimit( 255 ) );
		TextFieldLegendY1.setMinimumSize( TextFieldLegendY1.getPreferredSize() );
		TextFieldLegendY1.addFocusListener( this );
		MainLayout.addLayoutComponent( TextFieldLegendY1, GbConstraints );
		add( TextFieldLegendY1 );

		GbConstraints.gridx      = 2;
		GbConstraints.gridy      = 4;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		CheckBoxAutoYAxisLeft = new JCheckBox();
		CheckBoxAutoYAxisLeft.addItemListener( this );
		MainLayout.addLayoutComponent( CheckBoxAutoYAxisLeft, GbConstraints );
		add( CheckBoxAutoYAxisLeft );


		// y-axis right group
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 5;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 0;
		// The bottom inset is 0 here and on the rest of row 5, so the panel has no trailing gap
		// below the right y-axis group.
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.EAST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		LabelLegendY2 = new JLabel();
		LabelLegendY2.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.addLayoutComponent( LabelLegendY2, GbConstraints );
		add( LabelLegendY2 );

		GbConstraints.gridx      = 1;
		GbConstraints.gridy      = 5;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 1.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 6;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.HORIZONTAL;
		
		TextFieldLegendY2 = new JTextField( 20 );
		TextFieldLegendY2.setDocument( new JTextFieldLimit( 255 ) );
		TextFieldLegendY2.setMinimumSize( TextFieldLegendY2.getPreferredSize() );
		TextFieldLegendY2.addFocusListener( this );
		MainLayout.addLayoutComponent( TextFieldLegendY2, GbConstraints );
		add( TextFieldLegendY2 );

		GbConstraints.gridx      = 2;
		GbConstraints.gridy      = 5;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 0.0;
		GbConstraints.weighty    = 0.0;
		GbConstraints.insets.top    = 6;
		GbConstraints.insets.left   = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 0;
		GbConstraints.anchor     = GridBagConstraints.WEST;
		GbConstraints.fill       = GridBagConstraints.NONE;
		
		CheckBoxAutoYAxisRight = new JCheckBox();
		CheckBoxAutoYAxisRight.addItemListener( this );
		MainLayout.addLayoutComponent( CheckBoxAutoYAxisRight, GbConstraints );
		add( CheckBoxAutoYAxisRight );
	}


	//-------------------------------------------------------------------------------
	//	Members

	/** Error logger */
	private static Log   Logger      = LogFactory.getLog( "omt" );

  /** String constant                                                                                            */
  final static private String LANG_RESOURCE    = "language/webomt/DiagramViewPanelBundle";
}
