package pritenix.online.multisymbol;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pritenix.online.applets.MultiSymbol;

/** An instance of MultiSymbolOptionsDialog is a dialog which gives
 *  the possibility to change some non-node specific display options
 *  of the MultiSymbol. The data to be changed is passed to this class via
 *  MultiSymbolData object.
 *  An instance of this class is shown on the screen by creating the
 *  instance, the data is changed within the dialog. A caller has to wait
 *  for changed data by using the getData() method and to wait for a new
 *  MultiSymbolOptionsDialog.
 */
public class MultiSymbolOptionsDialog extends Dialog
		implements ActionListener, FocusListener, ItemListener, WindowListener {

	private String         szTITLE_BEGIN;

	// The given and the changed data is hold here
	private MultiSymbolData DefaultEditableOptions;
	/**
	 * This is the caller's object, edited in place until Default replaces it with a clone.
	 * getData() hands back this reference.
	 */
	private MultiSymbolData EditableOptions;

	// If the EditableOptions were changed by the user since the construction
	// of this instance, it is set to true; if the EditableOptions are
	// identical to the since the construction given data, it is false
	private boolean         bChanged;

	// These items are part of this dialog
	private Choice          ColorItemChoice;  // displays color items
	private Choice          ColorChoice;   // displays color
	private TextField       HeadlineField; // displays headline
	// displays and takes RGB colour value
	private TextField       RGBField;
	// the RGB Field is preceeded by this label
	private Label           RGBLabel;

	// Push buttons
	private Button OkayButton;
	private Button CancelButton;
	private Button DefaultButton;

	// The multiple symbol drawable object the user created this dialog for
	MultiSymbol MultiSymbolObject;

	/** Constructs a new dialog with the given parameters. */
	public MultiSymbolOptionsDialog ( Frame Parent, boolean bModal, MultiSymbolData
			EditableOptions, MultiSymbolData DefaultEditableOptions,
			MultiSymbol MultiSymbolObject ) {
		// Creates the dialog over the frame
		super( Parent, "", bModal );

		// Holds all display description strings and the access function
		// for these strings
		this.MultiSymbolObject = MultiSymbolObject;

		// Sets the title of the window
		szTITLE_BEGIN = this.MultiSymbolObject.GetText( "TitleBegin", "Multi Symbol" );

		// szTITLE_BEGIN must already be set here, because getOptionsTitle prepends it. Example:
		// with the default texts and the caption "Pump", the title is "Multi Symbol Pump". A null
		// or empty caption leaves szTITLE_BEGIN followed by a single space. In the error state no
		// title is set, so it stays "".
		if ( EditableOptions != null )
			super.setTitle( getOptionsTitle( EditableOptions.getCaption() ) );

		// Save the data had been given at this objects construction
		this.EditableOptions = EditableOptions;
		this.DefaultEditableOptions = DefaultEditableOptions;
		// The flag starts false, so getData() returns null until the user edits something.
		bChanged = false;

		// No data, no change possible
		if ( EditableOptions == null ) {
			// Build the window with embedded items
			initErrorWindow();
		}
		// Data are OK, display the real dialog
		else {
			// Build the window with embedded items
			initOptionsWindow();

			// And display the dialog
			display();

			// Register the window listener
			addWindowListener( this );
		}
	}  // MultiSymbolOptionsDialog(..)

	/** Creates the window in the error state. */
	public void initErrorWindow() {
		// Size of the dialog window in pixel
		int nWidth  = 250;
		// Only the label and OkayButton exist in this state. The other components stay null, and
		// no window listener is registered, so display() and the field handlers must not be used
		// here.
		int nHeight = 150;

		// No layout manager, items are placed absolutely
		setLayout( null );
		// The dialog is centred on the fixed point (400, 300). For 250 x 150 this gives x 275 and
		// y 225.
		setBounds( 400 - nWidth/2, 300 - nHeight/2, nWidth, nHeight );

		// Error label
		Label ErrorLabel = new Label( MultiSymbolObject.GetText( "ErrorLabel",
																 "No data available" ) );
		ErrorLabel.setBounds( 60, 40, 240, 14 );
		ErrorLabel.setFont( new Font( "Arial", Font.PLAIN, 11 ) );
		add( ErrorLabel );

		// The okay Button
		OkayButton = new Button();
		// This separate command lets actionPerformed close the error window without touching any
		// data.
		OkayButton.setActionCommand( "ErrorOkay" );
		OkayButton.setLabel( MultiSymbolObject.GetText( "OkayButton", "OK" ) );
		OkayButton.setBounds( 85, 80, 80, 20 );
		OkayButton.addActionListener( this );
		add( OkayButton );
	}  // initErrorWindow()

	/** Creates the window, which can be used for changing data. */
	public void initOptionsWindow() {
		// Define all used fonts
		Font PlainFont = new Font( "Arial", Font.PLAIN, 11 );
		Font ItalicFont = new Font( "Arial", Font.ITALIC, 11 );
		Font BoldFont = new Font( "Arial", Font.BOLD, 11 );

		// Size of the dialog window in pixel
		int nWidth  = 320;
		int nHeight = 260;

		// No layout manager, items are placed absolutely
		setLayout( null );
		// Centred on (400, 300). For 320 x 260 this gives x 240 and y 170.
		setBounds( 400 - nWidth/2, 300 - nHeight/2, nWidth, nHeight );

		// Local variables to position the items
		int nX = 15;
		// With no layout manager, positions count from the window's outer corner, so the first row
		// starts at 30 to stay below the title bar.
		int nY = 30;

		// Headline for data base informations
		Label DBHeadlineLabel = new Label(
			MultiSymbolObject.GetText( "DBHeadlineLabel", "Display Options" ) );
		DBHeadlineLabel.setBounds( nX, nY, 125, 14 );
		DBHeadlineLabel.setFont( BoldFont );
		add( DBHeadlineLabel );
		// Rows with text fields advance 35 pixels and rows with Choice items advance 30.
		nY += 35;

		// Headline
		Label HeadlineLabel = new Label( MultiSymbolObject.GetText( "HeadlineLabel",
							  "Caption:" ) );
		HeadlineLabel.setBounds( nX, nY, 80, 14 );
		HeadlineLabel.setFont( PlainFont );
		add( HeadlineLabel );

		// Displays the caption
		HeadlineField = new TextField();
		// Text fields are 22 pixels high against 14 for the labels, so they are placed 5 pixels
		// higher to line up with their label.
		HeadlineField.setBounds( nX+125, nY-5, 105, 22 );
		HeadlineField.setFont( PlainFont );
		HeadlineField.setBackground( Color.white );
		HeadlineField.addActionListener( this );
		HeadlineField.addFocusListener( this );
		add( HeadlineField );
		nY += 35;

		// ColorItem
		Label ColorItemLabel = new Label( MultiSymbolObject.GetText( "ColorItemLabel",
										  "Color Settings of:" ) );
		ColorItemLabel.setBounds( nX, nY, 120, 14 );
		ColorItemLabel.setFont( PlainFont );
		add( ColorItemLabel );
		// getColorOfColorChoiceItem and setColorOfColorChoiceItem find the colour by comparing the
		// displayed text with the same GetText keys. An item added here must be added there too
		// with the same key and default, or it falls through to white and is never written.
		ColorItemChoice = new Choice();
		ColorItemChoice.setBackground( Color.white );
		ColorItemChoice.setBounds( nX+125, nY-5, 105, 14 );
		ColorItemChoice.setFont( PlainFont );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_headline",
								 "headline" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol no alarm",
								 "symbol no alarm" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol alarm",
								 "symbol alarm" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol warning",
								 "symbol warning" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol error",
								 "symbol error" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol border",
								 "symbol border" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol set",
								 "symbol set" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_symbol text",
								 "symbol text" ) );
		ColorItemChoice.addItem( MultiSymbolObject.GetText( "color_setting_text",
								 "text" ) );
		ColorItemChoice.addItemListener( this );
		add( ColorItemChoice );
		nY += 30;

		// Color
		Label ColorLabel = new Label( MultiSymbolObject.GetText( "ColorLabel",
									  "Predefined Colors:" ) );
		ColorLabel.setBounds( nX, nY, 120, 14 );
		ColorLabel.setFont( PlainFont );
		add( ColorLabel );
		// "other" is added first, so it is the initial selection. The displayed texts must match
		// the keys used by displayColor, getColor and the "other" test in itemStateChanged.
		ColorChoice = new Choice();
		ColorChoice.setBackground( Color.white );
		ColorChoice.setBounds( nX+125, nY-5, 105, 14 );
		ColorChoice.setFont( PlainFont );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_other", "other" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_black", "black" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_blue", "blue" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_cyan", "cyan" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_darkGray", "darkGray" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_gray", "gray" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_green", "green" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_lightGray", "lightGray" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_magenta", "magenta" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_orange", "orange" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_pink", "pink" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_red", "red" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_white", "white" ) );
		ColorChoice.addItem( MultiSymbolObject.GetText( "color_yellow", "yellow" ) );
		ColorChoice.addItemListener( this );
		add( ColorChoice );
		nY += 30;

		// Color in RGB mode
		RGBLabel = new Label( MultiSymbolObject.GetText( "RGBLabel", "RGB Color:" ) );
		RGBLabel.setBounds( nX, nY, 80, 14 );
		RGBLabel.setFont( PlainFont );
		add( RGBLabel );

		// Displays and takes the RGB color value
		RGBField = new TextField();
		RGBField.setBounds( nX+125, nY-5, 80, 22 );
		RGBField.setFont( PlainFont );
		RGBField.setBackground( Color.white );
		RGBField.addActionListener( this );
		RGBField.addFocusListener( this );
		add( RGBField );

		// The Okay Button
		OkayButton = new Button();
		OkayButton.setActionCommand( "Okay" );
		OkayButton.setLabel( MultiSymbolObject.GetText( "OkayButton", "OK" ) );
		// The buttons sit at a fixed y of 195, independent of nY. The last row (RGB) is at y 160,
		// so adding a row means moving the buttons and enlarging nHeight.
		OkayButton.setBounds( 30, 195, 80, 20 );
		OkayButton.addActionListener( this );
		add( OkayButton );

		// The Cancel Button
		CancelButton = new Button();
		CancelButton.setActionCommand( "Cancel" );
		CancelButton.setLabel( MultiSymbolObject.GetText( "CancelButton", "Cancel" ) );
		CancelButton.setBounds( 120, 195, 80, 20 );
		CancelButton.addActionListener( this );
		add( CancelButton );

		// The Default Button
		DefaultButton = new Button();
		DefaultButton.setActionCommand( "Default" );
		DefaultButton.setLabel( MultiSymbolObject.GetText( "DefaultButton", "Default" ) );
		DefaultButton.setBounds( 210, 195, 80, 20 );
		DefaultButton.addActionListener( this );
		add( DefaultButton );
	}  // initOptionsWindow()

	///////////////////////////////////////////////////////////////////////
	// Listener methods
	///////////////////////////////////////////////////////////////////////

	/** Method to receive action events. */
	public void actionPerformed ( ActionEvent Evt ) {
		// Saves the source object for further processings
		Object ActionObject = Evt.getSource();
		// Retrieves the name of the pressed push button
		String szCommand    = Evt.getActionCommand();

		// The action occured at a text field
		if ( ActionObject instanceof TextField ) {
			// Do the job a TextField should do if it loses the focus
			processTextFields( ActionObject );
		}
		// Okay button was pressed
		else if ( szCommand.equals( "Okay" ) )
			setVisible( false );
		// Cancel button was pressed
		else if ( szCommand.equals( "Cancel" ) ) {
			// The fields of the EditableOptions object were already written while the user edited.
			// Clearing the flag only makes getData() return null, so the caller ignores those
			// edits.
			setVisible( false );
			bChanged = false;
		}
		// Default button was pressed
		else if ( szCommand.equals( "Default" ) ) {
			// EditableOptions is replaced by the result of clone(), so later edits are written to
			// that copy and not to DefaultEditableOptions itself. The flag is set, so
			// getData() returns the default copy even if the user edits nothing afterwards.
			EditableOptions = (MultiSymbolData) DefaultEditableOptions.clone();
			bChanged = true;
			// Choice.select and TextField.setText do not fire item or action events in AWT. So
			// redisplaying does not set bChanged or write any colour back.
			display();
		}
		// Error Okay button was pressed
		else if ( szCommand.equals( "ErrorOkay" ) )
			setVisible( false );
	}  // actionPerformed( ActionEvent Evt )

	/** Method to receive focus listener events. */
	public void focusLost ( FocusEvent Evt ) {
		// Saves the source object for further processings
		Object ActionObject = Evt.getSource();

		// FocusLost on TextFields or select all on get focus
		if ( ActionObject.equals( HeadlineField ) )
			// Does not remove selection if focus is lost
			// Is necessary for the select all on get focus
			HeadlineField.select( 0, 0 );
		else if ( ActionObject.equals( RGBField ) )
			// Does not remove selection if focus is lost
			// Is necessary for the select all on get focus
			RGBField.select( 0, 0 );

		// Do the job a TextField should do if it loses the focus
		processTextFields( ActionObject );
	}  // focusLost( FocusEvent Evt )

	/** Method to receive focus listener events. */
	public void focusGained ( FocusEvent Evt ) {
		// Saves the source object for further processings
		Object ActionObject = Evt.getSource();

		// select all on TextFields
		if ( ActionObject.equals( HeadlineField ) )
			HeadlineField.selectAll();
		else if ( ActionObject.equals( RGBField ) )
			RGBField.selectAll();
	}  // focusGained( FocusEvent Evt )

	/** Method to receive item listener events. */
	public void itemStateChanged ( ItemEvent Evt ) {
		// Saves the source object for further processings
		Component Element = (Component) Evt.getItemSelectable();

		// Choice item for ColorItem was used
		if ( Element.equals( ColorItemChoice ) ) {
			// Changes the item and the displayed color in the Color ListBox
			displayColorItems();
		}
		// Choice item for Color was used
		else if ( Element.equals( ColorChoice ) ) {
			// Item other was chosen
			if ( ColorChoice.getSelectedItem().equals( MultiSymbolObject.GetText(
						 "color_other", "other" ) ) ) {
				// Displays the current color in the RGB text field
				displayRGBField( getColorOfColorChoiceItem( EditableOptions ) );
				// RGB field is enabled
				RGBField.setEnabled( true );
				// Choosing "other" writes no colour and does not set bChanged. The colour changes
				// only when RGBFieldJob runs on Enter or when the field loses focus.
				RGBLabel.setEnabled( true );
			}
			// Predefined value was chosen
			else {
				// Disable RGB field
				RGBField.setText( "" );
				// The field is emptied while a predefined colour is active, so "other" later
				// starts from the stored colour and not from stale text.
				RGBField.setEnabled( false );
				RGBLabel.setEnabled( false );
				// Recognizes the new color
				Color DefaultColor = getColor( ColorChoice.getSelectedItem() );
				// Fall back to the default color if the chosen one is unknown
				if ( DefaultColor == null )
					DefaultColor = getColorOfColorChoiceItem( DefaultEditableOptions );
				// Set a change and a new color
				bChanged = true;
				// ColorChoice keeps the user's selection. Only the colour of the item chosen in
				// ColorItemChoice is changed in EditableOptions.
				setColorOfColorChoiceItem( DefaultColor );
			}
		}
	}  // itemStateChanged( ItemEvent Evt )

	/** Method to receive window listener events. */
	public void windowClosing ( WindowEvent WinEvt ) {
		// Hides the window
		setVisible( false );
	}  // windowClosing( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowDeactivated ( WindowEvent WinEvt ) {
		if ( isShowing() ) {
		}
	}  // windowDeactivated( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowActivated ( WindowEvent WinEvt ) {
	}  // windowActivated( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowClosed ( WindowEvent WinEvt ) {
	}  // windowClosed( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowDeiconified ( WindowEvent WinEvt ) {
	}  // windowDeiconified( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowIconified ( WindowEvent WinEvt ) {
	}  // windowIconified( WindowEvent WinEvt )

	/** Method to receive window listener events. */
	public void windowOpened ( WindowEvent WinEvt ) {
	}  // windowOpened( WindowEvent WinEvt )

	///////////////////////////////////////////////////////////////////////
	// File specific public methods
	///////////////////////////////////////////////////////////////////////

	/** Returns the changed data. If no data has been changed, it returns
	*  "null" to show this fact to the caller.
	*/
	public MultiSymbolData getData(){
		// Some data were changed by the user
		if ( bChanged )
			return EditableOptions;
		// No data changes have done yet
		else
			return null;
	}  // getData()

	///////////////////////////////////////////////////////////////////////
	// File specific private methods
	///////////////////////////////////////////////////////////////////////

	/** Does the right job for the given TextField if the field has changed. */
	private void processTextFields ( Object Element ) {
		// This runs from both actionPerformed (Enter) and focusLost, so pressing Enter and then
		// leaving the field processes the field twice. Each pass sets bChanged, even if the text
		// is unchanged.
		if ( Element.equals( HeadlineField ) )
			HeadlineFieldJob();
		else if ( Element.equals( RGBField ) )
			RGBFieldJob();
	}  // processTextFields( Object Element )

	/** Sets the displayed menue items and their contents to the given data. */
	private void display () {
		// Displays the caption after the constant part of this dialogs headline
		String szTitle = getOptionsTitle( EditableOptions.getCaption() );
		// The title is set only when it differs, so repeated edits with the same caption do not
		// reset it.
		if ( ! szTitle.equals( super.getTitle() ) )
			super.setTitle( szTitle );

		// Take care of a no headline choice
		if ( EditableOptions.szCaption != null )
			HeadlineField.setText( EditableOptions.szCaption );
		else
			HeadlineField.setText( "" );

		// Contents of the color ListBox and the RGBField
		displayColorItems();
	}  // display(..)

	/** Displays the current color settings, which is chosen in ColorItem,
	*  in the Color item.
	*/
	private void displayColorItems( ) {
		// Get the color of the color item
		Color DrawColor = getColorOfColorChoiceItem( EditableOptions );

		// Set the color item's view to this color
		displayColor( DrawColor );
	}  // displayColorItems( )

	/** Displays the given color in the Color item and in the RGB Text field. */
	private void displayColor ( Color DrawColor ) {
		// Selects the matching predefined color, or "other" together with
		// the RGB value if no predefined color matches
		boolean bPredefined = true;
		// Color.equals compares RGB and alpha together. So an RGB entry of "255, 0, 0" is later
		// shown as the predefined "red" when this method runs again, for example after switching
		// colour items. RGBFieldJob itself does not call this method, so ColorChoice stays on
		// "other" until then.
		if ( DrawColor.equals( Color.black ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_black", "black" ) );
		else if ( DrawColor.equals( Color.blue ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_blue", "blue" ) );
		else if ( DrawColor.equals( Color.cyan ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_cyan", "cyan" ) );
		else if ( DrawColor.equals( Color.darkGray ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_darkGray", "darkGray" ) );
		else if ( DrawColor.equals( Color.gray ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_gray", "gray" ) );
		else if ( DrawColor.equals( Color.green ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_green", "green" ) );
		else if ( DrawColor.equals( Color.lightGray ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_lightGray", "lightGray" ) );
		else if ( DrawColor.equals( Color.magenta ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_magenta", "magenta" ) );
		else if ( DrawColor.equals( Color.orange ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_orange", "orange" ) );
		else if ( DrawColor.equals( Color.pink ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_pink", "pink" ) );
		else if ( DrawColor.equals( Color.red ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_red", "red" ) );
		else if ( DrawColor.equals( Color.white ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_white", "white" ) );
		else if ( DrawColor.equals( Color.yellow ) )
			ColorChoice.select( MultiSymbolObject.GetText( "color_yellow", "yellow" ) );
		// Display other color and set callers attention to the RGB text field
		// if no predefined color has been set
		else {
			// Only this branch leaves the RGB field enabled and filled. Every predefined match
			// clears and disables it below.
			bPredefined = false;
			ColorChoice.select( MultiSymbolObject.GetText( "color_other", "other" ) );
			displayRGBField( DrawColor );
			RGBField.setEnabled( true );
			RGBLabel.setEnabled( true );
		}

		// Enables the color Choice item
		ColorChoice.setEnabled( true );

		// Disable the RGB text field
		if ( bPredefined ) {
			RGBField.setText( "" );
			RGBField.setEnabled( false );
			RGBLabel.setEnabled( false );
		}
	}  // displayColor( Color DrawColor )

	/** Displays the current color in the RGB Text field in nnn, nnn, nnn mode. */
	private void displayRGBField ( Color RGBColor ) {
		// The "r, g, b" format written here is the one RGBFieldJob parses back. Example: Color(12,
		// 34, 56) becomes "12, 34, 56".
		RGBField.setText( String.valueOf( RGBColor.getRed() ) + ", " +
						  String.valueOf( RGBColor.getGreen() ) + ", " +
						  String.valueOf( RGBColor.getBlue() ) );
	}  // displayRGBField( Color RGBColor )

	/** Returns the color of the color item chosen in the ColorItem Choice. */
	private Color getColorOfColorChoiceItem( MultiSymbolData Options ) {
		// Get the choice item's name
		String szColorItem = ColorItemChoice.getSelectedItem( );

		// Return the appropriate color
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_headline",
								 "headline" ) ) )
			return Options.getCaptionColor( );
		// Each test returns at once, so the first matching text wins if two GetText values happen
		// to be equal.
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol no alarm",
								 "symbol no alarm" ) ) )
			return Options.getNoAlarmColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol alarm",
								 "symbol alarm" ) ) )
			return Options.getAlarmColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol warning",
								 "symbol warning" ) ) )
			return Options.getWarningColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol error",
								 "symbol error" ) ) )
			return Options.getErrorColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol border",
								 "symbol border" ) ) )
			return Options.getSymbolBorderColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol set",
								 "symbol set" ) ) )
			return Options.getSymbolSetColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol text",
								 "symbol text" ) ) )
			return Options.getSymbolTextColor( );
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_text",
								 "text" ) ) )
			return Options.getTextColor( );

		// Should never happen
		return new Color ( Color.white.getRGB() );
	} // getColorOfColorChoiceItem(..)

	/** Returns the dialogs headline which is (hopefully) shown in the windows
	*  title bar.
	*/
	private String getOptionsTitle( String szHeadline ) {
		// The dialogs window headline
		String szTitle = "";

		// Add the headline to the dialogs headline, if the node's menue
		// has one
		if ( szHeadline != null && ! szHeadline.equals( "" ) )
			szTitle += szHeadline;

		// No headline, sets the default string for no headline
		if ( szTitle == null )
			szTitle = MultiSymbolObject.GetText( "TitleBeginDefault", "no headline" );

		// Use standard text plus node name as macros for the window headline
		return szTITLE_BEGIN + " " + szTitle;
	}  // getOptionsTitle( String szHeadline )

	/** Does the right job if the text field is left. */
	private void HeadlineFieldJob() {
		// Reads the headline the user has typed in
		String szHeadline = HeadlineField.getText();

		// Set a change and a new headline
		bChanged = true;
		// Merely leaving the caption field marks the data as changed. The caption is stored as
		// typed, so an empty field stores "" rather than null.
		EditableOptions.szCaption = szHeadline;

		// Displays the caption after the constant part of this dialogs headline
		String szTitle = getOptionsTitle( EditableOptions.szCaption );
		// This uses the same title rule as display(). The title follows the caption each time the
		// field is processed.
		if ( ! szTitle.equals( super.getTitle() ) )
			super.setTitle( szTitle );
	}  // HeadlineFieldJob()

	/** Does the right job if the text field is left. */
	private void RGBFieldJob() {
		// Define the new color, will be show at exit of the method if not
		// initialized otherwise
		Color NewColor = Color.blue;

		// Defines if the new color will be displayed
		boolean bDisplay = false;

		// Saves the default colour for error situations in this given color
		// option
		Color DefaultColor = getColorOfColorChoiceItem( DefaultEditableOptions );

		// Exception handling necessary
		try {
			// Check if recognizes the color the user has typed in
			String szRGB = RGBField.getText();

			// Tokenizes the RGB value to nnn, nnn, nnn parts
			StringTokenizer Tokenizer = new StringTokenizer( szRGB, ", " );
			// StringTokenizer treats each of ',' and ' ' as a separate delimiter and skips runs of
			// them. So "12,34 56" and "12, 34, 56" both give three tokens. "12, 34" gives two and
			// falls into the NoSuchElementException handler below.
			if ( Tokenizer.countTokens() != 3 )
				throw new java.util.NoSuchElementException();

			// Reads the R,G,B values and checks if they are correct
			int nR = Integer.valueOf( Tokenizer.nextToken() );
			// A token such as "1a" throws NumberFormatException, and the default colour for the
			// selected item is used instead. A negative token like "-3" parses and is then clamped
			// below.
			int nG = Integer.valueOf( Tokenizer.nextToken() );
			int nB = Integer.valueOf( Tokenizer.nextToken() );

			// Out-of-range components are set to 255
			if ( nR < 0 || nR > 255 ) {
				// Out-of-range values go to 255, not to the nearest bound. For example, "300, -1,
				// 40" becomes 255, 255, 40, and the field is rewritten with that value.
				nR = 255;
				bDisplay = true;
			}
			if ( nG < 0 || nG > 255 ) {
				nG = 255;
				bDisplay = true;
			}
			if ( nB < 0 || nB > 255 ) {
				nB = 255;
				bDisplay = true;
			}

			// And, finally, the color the user gave in the text field
			NewColor = new Color( nR, nG, nB );
		}
		// Something went wrong, use the default color and set the
		// bDisplay flag to show this color to the user
		catch ( java.util.NoSuchElementException ErrorException ) {
			// The fallback is the default colour of the currently selected colour item, taken from
			// DefaultEditableOptions rather than from the value being edited.
			NewColor = DefaultColor;
			bDisplay = true;
		}
		catch ( NumberFormatException ErrorException ) {
			// A bad number is handled like a wrong token count: the default colour is used and
			// then shown in the field.
			NewColor = DefaultColor;
			bDisplay = true;
		}

		finally {
			// Something new to recognize
			bChanged = true;
			// Set the color of the color Choice item
			setColorOfColorChoiceItem( NewColor );
			// If the user has given something wrong, display a valid
			// color as an example for him
			if ( bDisplay )
				displayRGBField( NewColor );
		}
	}  // RGBFieldJob()

	/** Sets the color of the color item chosen in the ColorItem Choice.	*/
	private void setColorOfColorChoiceItem ( Color NewColor ) {
		// Get the choice item's name
		String szColorItem = ColorItemChoice.getSelectedItem( );

		// Set the appropriate color
		if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_headline",
								 "headline" ) ) )
			EditableOptions.CaptionColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol no alarm",
									  "symbol no alarm" ) ) )
			EditableOptions.NoAlarmColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol alarm",
									  "symbol alarm" ) ) )
			EditableOptions.AlarmColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol warning",
									  "symbol warning" ) ) )
			EditableOptions.WarningColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol error",
									  "symbol error" ) ) )
			EditableOptions.ErrorColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol border",
									  "symbol border" ) ) )
			EditableOptions.SymbolBorderColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol set",
									  "symbol set" ) ) )
			EditableOptions.SymbolSetColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_symbol text",
									  "symbol text" ) ) )
			EditableOptions.SymbolTextColor = NewColor;
		else if ( szColorItem.equals( MultiSymbolObject.GetText( "color_setting_text",
									  "text" ) ) )
			EditableOptions.TextColor = NewColor;
	}  // setColorOfColorChoiceItem( )

	/** Returns the color that is coded by the given color string. */
	private Color getColor ( String szColor ) {
		// Define a color to return
		Color StringColor;

		// Predefined color branches
		if ( szColor.equals( MultiSymbolObject.GetText( "color_black", "black" ) ) )
			StringColor = Color.black;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_blue", "blue" ) ) )
			StringColor = Color.blue;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_cyan", "cyan" ) ) )
			StringColor = Color.cyan;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_darkGray", "darkGray" ) ) )
			StringColor = Color.darkGray;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_gray", "gray" ) ) )
			StringColor = Color.gray;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_green", "green" ) ) )
			StringColor = Color.green;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_lightGray", "lightGray" ) ) )
			StringColor = Color.lightGray;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_magenta", "magenta" ) ) )
			StringColor = Color.magenta;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_orange", "orange" ) ) )
			StringColor = Color.orange;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_pink", "pink" ) ) )
			StringColor = Color.pink;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_red", "red" ) ) )
			StringColor = Color.red;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_white", "white" ) ) )
			StringColor = Color.white;
		else if ( szColor.equals( MultiSymbolObject.GetText( "color_yellow", "yellow" ) ) )
			StringColor = Color.yellow;
		else
			StringColor = null;
		// The result is null for "other" and for any text not listed above, and the caller then
		// falls back to the default colour.
		return StringColor;
	}  // getColor(..)
}  // MultiSymbolOptionsDialog
