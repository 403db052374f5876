package pritenix.progalog;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

//############################
//# CLASS PREFERENCES DIALOG #
//############################
public class PrefsDialog extends JDialog implements ActionListener, ListCellRenderer {
	
	/**
	* Constant for OK button.
	*/
	public static final int BUTTON_OK = 1;
	
	/**
	* Constant for cancel button.
	*/
	public static final int BUTTON_CANCEL = 2;
	
	/**
	* Constant for channel file transfer checkbox.
	*/
	public static final int CHECKBOX_CHANNEL = 1;
	
	
	/**
	* Constant for module file transfer checkbox.
	*/
	public static final int CHECKBOX_MODULE = 2;
	
	
	/**
	* Constant for usrprm file transfer checkbox.
	*/
	public static final int CHECKBOX_USRPRM = 3;
	
	
	/**
	* Constant for dfc file transfer checkbox.
	*/
	public static final int CHECKBOX_DFC = 4;
	
	
	/**
	* Constant for table file transfer checkbox.
	*/
	public static final int CHECKBOX_TABLE = 5;
	
	
	/**
	* Constant for tavar file transfer checkbox.
	*/
	public static final int CHECKBOX_TAVAR = 6;
	
	
	/**
	* Constant for location file transfer checkbox.
	*/
	public static final int CHECKBOX_LOCATION = 7;
	
	/**
	* Constant for bandpara file transfer checkbox.
	*/
	public static final int CHECKBOX_BANDPARA = 8;
	
	
	/**
	 * Label with language information header .
	 */
	private JLabel LanguageHeader; 

	/**
	 * Label with German language description.
	 */
	private JLabel GermanLabel;
	
	/**
	 * Label with English language description.
	 */
	private JLabel EnglishLabel; 

	
	/**
	 * File transfer group border with title.
	 */
	private TitledBorder FileGroupBorder;
	
	/**
	 * Language selection combo box.
	 */
	private JComboBox CB_Language; 
	
	/**
	 * File transfer CHANNEL checkbox.
	 */
	private JCheckBox CheckboxChannel;
	
	/**
	 * File transfer MODULE checkbox.
	 */ 
	private JCheckBox CheckboxModule; 
	
	/**
	 * File transfer DFC checkbox.
	 */ 
	private JCheckBox CheckboxDfc; 
	
	/**
	 * File transfer USRPRM checkbox.
	 */ 
	private JCheckBox CheckboxUsrprm; 
	
	/**
	 * File transfer TABLE checkbox.
	 */ 
	private JCheckBox CheckboxTable; 
	
	/**
	 * File transfer TAVAR checkbox.
	 */ 
	private JCheckBox CheckboxTavar; 
	
	/**
	 * File transfer LOCATION checkbox.
	 */ 
	private JCheckBox CheckboxLocation;
	
	/**
	 * File transfer BANDPARA checkbox.
	 */ 
	private JCheckBox CheckboxBandpara;
	
	/**
	 * Button "OK".
	 */
	private JButton B_OK; 
	
	/**
	 * Button "CANCEL".
	 */
	private JButton B_CANCEL;
	
	/**
	 * Storage for restoring dialog settings.
	 */
	private Vector<Object> Storage;
	
	
	/**
	 * Constructor.
	 */
	public PrefsDialog( ) {
		// The dialog has a fixed size and position and cannot be resized, so the layout below has
		// to fit inside 500 x 300 pixels.
		setBounds( 150, 125, 500, 300 );
		setResizable( false );

		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		getContentPane().setLayout( MasterLayout );
		
		//Language selection.
		GbConstraints.gridwidth = 1;
		GbConstraints.fill = GridBagConstraints.VERTICAL;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.insets = new Insets( 10, 10, 2, 10 );
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		LanguageHeader = new JLabel( "Sprache:" );
		LanguageHeader.setForeground( Color.black );
		MasterLayout.setConstraints( LanguageHeader, GbConstraints );
		getContentPane().add( LanguageHeader );
		GbConstraints.weightx = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.insets = new Insets( 2, 10, 10, 10 );
		GbConstraints.weightx = 0;
		
		//Language text labels.
		try {
			// If either icon fails to load with an exception, the catch rebuilds both labels
			// without icons, so they always look alike.
			ImageIcon GermanIcon = new ImageIcon( this.getClass().getClassLoader().getResource("images/progalog/de.gif"));
			GermanLabel = new JLabel( "Deutsch", GermanIcon, SwingConstants.LEFT );
			GermanLabel.setIconTextGap( 10 );
		
			ImageIcon EnglishIcon = new ImageIcon( this.getClass().getClassLoader().getResource("images/progalog/en.gif"));
			EnglishLabel = new JLabel( "Englisch", EnglishIcon, SwingConstants.LEFT );
			EnglishLabel.setIconTextGap( 10 );
		
		} catch ( Exception Exc ) {
			GermanLabel = new JLabel( "Deutsch", SwingConstants.LEFT );
			EnglishLabel = new JLabel( "Englisch", SwingConstants.LEFT );
		}
		
		GermanLabel.setForeground( Color.black );
		EnglishLabel.setForeground( Color.black );
		// The order of this list is the language index used everywhere: index 0 is German and
		// index 1 is English. getLanguageCode, load and save all depend on it.
		Vector <JLabel> Labels = new Vector <JLabel>( 0, 1 );
		Labels.addElement( GermanLabel );
		Labels.addElement( EnglishLabel );
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		CB_Language = new JComboBox( Labels );
		CB_Language.setBackground( Color.white );
		// The combo items are the JLabels themselves, so this dialog renders them by handing back
		// the item itself.
		CB_Language.setRenderer( this );
		MasterLayout.setConstraints( CB_Language, GbConstraints );
		getContentPane().add( CB_Language );
		GbConstraints.weightx = 1;
		GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		GbConstraints.insets = new Insets( 2, 10, 10, 10 );
		
		//File transfer options.
		GridLayout FileLayout = new GridLayout( 2, 4 );
		FileLayout.setHgap( 10 );
		FileLayout.setVgap( 10 );
		GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.insets = new Insets( 10, 10, 10, 10 );
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		FileGroupBorder = new TitledBorder( null, "Files to transfer", TitledBorder.LEFT, TitledBorder.TOP );
		FileGroupBorder.setBorder( new EtchedBorder() );
		FileGroupBorder.setTitleColor( Color.black );
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		JPanel FilePanel = new JPanel();
		FilePanel.setLayout( FileLayout );
		FilePanel.setBorder( FileGroupBorder );
		MasterLayout.setConstraints( FilePanel, GbConstraints );
		getContentPane().add( FilePanel );
		CheckboxTable = new JCheckBox( "table.csv", true );
		FilePanel.add( CheckboxTable );
		CheckboxTavar = new JCheckBox( "tavar.cfg", true );
		FilePanel.add( CheckboxTavar );
		CheckboxUsrprm = new JCheckBox( "usrprm.cfg", true );
		FilePanel.add( CheckboxUsrprm );
		CheckboxBandpara = new JCheckBox( "bandpara.cfg", true );
		FilePanel.add( CheckboxBandpara );
		CheckboxChannel = new JCheckBox( "channel.cfg", true );
		FilePanel.add( CheckboxChannel );
		CheckboxModule = new JCheckBox( "module.cfg", true );
		FilePanel.add( CheckboxModule );
		CheckboxDfc = new JCheckBox( "dfc.cfg", true );
		FilePanel.add( CheckboxDfc );
		CheckboxLocation = new JCheckBox( "location.cfg", true );
		FilePanel.add( CheckboxLocation );
		
		//Buttons.
		GridBagLayout ButtonLayout = new GridBagLayout();
		GridBagConstraints ButtonConstraints = new GridBagConstraints();
		GbConstraints.insets = new Insets( 10, 0, 10, 0 );
		GbConstraints.weighty = 0.0;
		GbConstraints.ipady = 0;
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout( ButtonLayout );
		MasterLayout.setConstraints( ButtonPanel, GbConstraints );
		getContentPane().add( ButtonPanel );
		
		ButtonConstraints.fill = GridBagConstraints.NONE;
		ButtonConstraints.insets = new Insets( 0, 10, 10, 10 );
		ButtonConstraints.weightx = 1.0;
		ButtonConstraints.anchor = GridBagConstraints.EAST;
		B_OK = new JButton( "OK" );
		B_OK.setMargin( new Insets( 2, 10, 2, 10 ) );
		B_OK.setActionCommand( "OK" );
		B_OK.addActionListener( this );
		ButtonLayout.setConstraints( B_OK, ButtonConstraints );
		ButtonPanel.add( B_OK );
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton( B_OK );
		ButtonConstraints.anchor = GridBagConstraints.WEST;
		B_CANCEL = new JButton( "CANCEL" );
		B_CANCEL.setMargin( new Insets( 2, 10, 2, 10 ) );
		B_CANCEL.setActionCommand( "CANCEL" );
		B_CANCEL.addActionListener( this );
		ButtonLayout.setConstraints( B_CANCEL, ButtonConstraints );
		ButtonPanel.add( B_CANCEL );
		
		//Create storage vector.
		Storage = new Vector<Object>( 11, 1 );
	}
	
	
	/**
	 * Locks a checkbox and clears the selection flag.
	 * @param nBox Checkbox to lock.
	 */
	public void LockCheckbox ( int nBox ) {
		// Unchecks the box and disables it. load and RestoreSettings set the selection without
		// checking the enabled state, so they can check a locked box again. An unknown number is
		// only reported on stderr and throws nothing.
		switch ( nBox ) {
			case CHECKBOX_CHANNEL:
				CheckboxChannel.setEnabled( false );
				CheckboxChannel.setSelected( false );
				break;
			
			case CHECKBOX_MODULE:
				CheckboxModule.setEnabled( false );
				CheckboxModule.setSelected( false );
				break;
			
			case CHECKBOX_USRPRM:
				CheckboxUsrprm.setEnabled( false );
				CheckboxUsrprm.setSelected( false );
				break;
			
			case CHECKBOX_DFC:
				CheckboxDfc.setEnabled( false );
				CheckboxDfc.setSelected( false );
				break;
			
			case CHECKBOX_TABLE:
				CheckboxTable.setEnabled( false );
				CheckboxTable.setSelected( false );
				break;
			
			case CHECKBOX_TAVAR:
				CheckboxTavar.setEnabled( false );
				CheckboxTavar.setSelected( false );
				break;
			
			case CHECKBOX_LOCATION:
				CheckboxLocation.setEnabled( false );
				CheckboxLocation.setSelected( false );
				break;

			case CHECKBOX_BANDPARA:
				CheckboxBandpara.setEnabled( false );
				CheckboxBandpara.setSelected( false );
				break;	
			
			default:
				System.err.println( "PrefsDialog.LockCheckbox: invalid checkbox." );
		}
	}

	
	/**
	 * Handles the OK and CANCEL buttons.
	 */
	public void actionPerformed( ActionEvent Evt ) {
		// Writes progalog.cfg in the working directory and ignores the result of save. The new
		// snapshot makes a later Cancel return to this state. Because the dialog is still visible
		// here, setVisible does not take another snapshot.
		if ( Evt.getActionCommand().equals("OK") ) {
			File file = new File ( "progalog.cfg" );
			save ( file.toString() );
			SaveSettings ();
			setVisible( false );
		} else if ( Evt.getActionCommand().equals("CANCEL") ) {
			// Returns to the snapshot taken when the dialog was shown, so Cancel discards every
			// change made since then.
			RestoreSettings();
			setVisible( false );
		}
	}
	
	
	/**
	 * Determines the list cell renderer parameters.
	 */
	public Component getListCellRendererComponent( JList ListObject, Object SourceObj,
		                                           int nIndex, boolean bIsSelected,
		                                           boolean bHasFocus ) {

		// Every combo item must be a JLabel. The returned label is the shared item, so these
		// colour changes stay on it. setOpaque is needed or the background colour is not painted.
		JLabel RenderLabel = ( JLabel ) SourceObj; 
		RenderLabel.setOpaque( true );
		RenderLabel.setForeground( Color.black );
		RenderLabel.setBackground( bIsSelected ? SelectionCol : Color.white );
			
		return RenderLabel;
	}
	
	
	/**
	 * Shows or hides the dialog, storing the current settings while it is not yet visible.
	 */
	public void setVisible( boolean bState ) {
		
		//Store the last status if the dialog makes its way to visibility on the screen.
		if ( !isVisible() )
			SaveSettings();
		
		//Make or supress visibility.
		super.setVisible( bState );
	}
	
	
	/**
	 * Get the language code.
	 * @return The language code.
	 */
	public String getLanguageCode( ) {
		// No selection (index -1) yields the empty string.
		String szLang = "";
		
		if ( CB_Language.getSelectedIndex() == 0 )
			szLang = "de";
		else if ( CB_Language.getSelectedIndex() == 1 )
			szLang = "en";
		
		return szLang;
	}
	
	
	/**
	 * Returns the file transfer list selected in this dialog.
	 * @return File transfer list.
	 */
	public Vector<String> getFileTransferList ( ) {
		// Entries follow the on-screen grid order, not the CHECKBOX_ numbering. The vector is
		// empty when nothing is checked.
		Vector<String> TransferFileList = new Vector<String> ( 0, 1 );
		
		if ( CheckboxTable.isSelected() )
			TransferFileList.addElement( "table.csv" );
		
		if ( CheckboxTavar.isSelected() )
			TransferFileList.addElement( "tavar.cfg" );
		
		if ( CheckboxUsrprm.isSelected() )
			TransferFileList.addElement( "usrprm.cfg" );
		
		if ( CheckboxBandpara.isSelected() )
			TransferFileList.addElement( "bandpara.cfg" );
		
		if ( CheckboxChannel.isSelected() )
			TransferFileList.addElement( "channel.cfg" );
		
		if ( CheckboxModule.isSelected() )
			TransferFileList.addElement( "module.cfg" );
		
		if ( CheckboxDfc.isSelected() )
			TransferFileList.addElement( "dfc.cfg" );
		
		if ( CheckboxLocation.isSelected() )
			TransferFileList.addElement( "location.cfg" );

		return TransferFileList;
	}
	
	
	/**
	 * Sets the label text for the language header.
	 * @param szLangHead New language header text.
	 * @exception NullPointerException if new text is null.
	*/
	public void setLanguageHeader( String szLangHead ) throws NullPointerException {
		if ( szLangHead == null )
			throw new NullPointerException( "PrefsDialog: language header null." );
		
		LanguageHeader.setText( szLangHead );
	}
	
	
	/**
	 * Sets the label text for the German language.
	 * @param szGerman New German label text.
	 * @exception NullPointerException if new text is null.
	*/
	public void setGermanLabel( String szGerman ) throws NullPointerException {
		if ( szGerman == null )
			throw new NullPointerException( "PrefsDialog: german label text null." );
		
		GermanLabel.setText( szGerman );
	}
	
	
	/**
	 * Sets the label text for the English language.
	 * @param szEnglish New English label text.
	 * @exception NullPointerException if new text is null.
	*/
	public void setEnglishLabel( String szEnglish ) throws NullPointerException {
		if ( szEnglish == null )
			throw new NullPointerException( "PrefsDialog: english label text null." );
		
		EnglishLabel.setText( szEnglish );
	}
	
	
	/**
	 * Sets the label text for the file transfer header.
	 * @param szTransferText New header text.
	 * @exception NullPointerException if new text is null.
	*/
	public void setFiletransferText( String szTransferText ) throws NullPointerException {
		if ( szTransferText == null )
			throw new NullPointerException( "PrefsDialog: file transfer text null." );
		
		FileGroupBorder.setTitle( szTransferText );
	}
	
	
	/**
	 * Sets the button text for any button.
	 * @param nButton Button to set text for.
	 * @param szButtonText New button text.
	 * @exception NullPointerException if new text is null.
	 * @exception IllegalArgumentException if invalid button is selected.
	 */
	public void setButtonText( int nButton, String szButtonText ) throws NullPointerException, IllegalArgumentException {
		// The null check comes first, so a null text with an invalid button number gives
		// NullPointerException, not IllegalArgumentException.
		if ( szButtonText == null )
           throw new NullPointerException( "PrefsDialog: button text null." );
		
		switch ( nButton ) {
			case BUTTON_OK:
				B_OK.setText( szButtonText );
				break;
			
			case BUTTON_CANCEL:
				B_CANCEL.setText( szButtonText );
				break;
			
			default:
				throw new IllegalArgumentException( "PrefsDialog: invalid button to set text." );	
		}
	}

	
	/**
	 * Loads the setup file and applies its settings to the dialog.
	 * @param szFilename Filename of the configuration file.
	 * @return Success of loading procedure.
	 */
	public boolean load ( String szFilename ) {
		// Defaults differ by case. With no file, English is selected and only table.csv is
		// checked, and the method returns true. In an existing file, a missing key means "yes".
		// The constructor itself starts with every box checked.
		boolean bSuccess;
		if ( szFilename == null )
			throw new NullPointerException( "PrefsDialog.load(): filename null." );
			
		//Determine file.
		File confFile = new File( szFilename );
			
		//Check if file exists.
		if ( !confFile.exists() ) {
				
			//Hard set default values.
			CB_Language.setSelectedIndex ( 1 );
			CheckboxChannel.setSelected( false );
			CheckboxModule.setSelected( false );
			CheckboxDfc.setSelected( false );
			CheckboxUsrprm.setSelected( false );
			CheckboxTable.setSelected( true );
			CheckboxTavar.setSelected( false );
			CheckboxLocation.setSelected( false );
			CheckboxBandpara.setSelected( false );
				
			return true;
		}
		
		//Determine progalog configuration file.
		bSuccess = true;
		ConfigFile ProgalogFile = new ConfigFile ( confFile );

		//Load setting file
		try {
			// If anything in the try block throws, the values applied before the failure stay, the
			// rest stay unchanged, and false is returned.
			ProgalogFile.load ();
			
			//Get parameters from configuration file.
			ConfigFileTool Parameters = new ConfigFileTool( ProgalogFile );
			
			//Get language value.
			String szOption = "language";
			String szLang = Parameters.getStringParameter ( szOption, "en", 0 );
			// Any value other than exactly "de" selects English.
			if ( szLang.equals("de") )
				CB_Language.setSelectedIndex ( 0 );
			else
				CB_Language.setSelectedIndex ( 1 );
			
			//Transfer channel file.
			szOption = "transfer_channel";
			String szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			// Only the exact, case-sensitive "yes" checks the box; any other value unchecks it.
			if ( szState.equals("yes") )
				CheckboxChannel.setSelected( true );
			else
				CheckboxChannel.setSelected( false );
			
			//Transfer module file.
			szOption = "transfer_module";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxModule.setSelected( true );				
			else
				CheckboxModule.setSelected( false );
				
			//Transfer dfc file.
			szOption = "transfer_dfc";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxDfc.setSelected( true );				
			else
				CheckboxDfc.setSelected( false );
				
			//Transfer usrprm file.
			szOption = "transfer_usrprm";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxUsrprm.setSelected( true );				
			else
				CheckboxUsrprm.setSelected( false );
			
			//Transfer table file.
			szOption = "transfer_table";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxTable.setSelected( true );				
			else
				CheckboxTable.setSelected( false );
			
			//Transfer tavar file.
			szOption = "transfer_tavar";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxTavar.setSelected( true );				
			else
				CheckboxTavar.setSelected( false );
			
			//Transfer location file.
			szOption = "transfer_location";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxLocation.setSelected( true );				
			else
				CheckboxLocation.setSelected( false );
			
			//Transfer bandpara file.
			szOption = "transfer_bandpara";
			szState = Parameters.getStringParameter ( szOption, "yes", 0 );
			if ( szState.equals("yes") )
				CheckboxBandpara.setSelected( true );				
			else
				CheckboxBandpara.setSelected( false );
				
		} catch ( Exception Exc ) {
			System.out.println( "PrefsDialog.load(): can't open preferences file" );
			bSuccess = false;
		}
			
		return bSuccess;
	}
	
	
	/** 
	 * Saves the progalog.cfg setup file.
	 * @param szFilename Filename of the setup file.
	 * @return Success of saving procedure.
	 */
	private boolean save ( String szFilename ) {
		boolean bSuccess;
		RandomAccessFile ImacConfigFile = null;
		
		if ( szFilename == null )
			throw new NullPointerException( "PrefsDialog.load(): filename null." );
		
		bSuccess = true;

		File CfgFile = new File( szFilename );
			
		//Overwrite if file exists.
		if ( CfgFile.exists() )
			CfgFile.delete();
		
		try {
			ImacConfigFile = new RandomAccessFile( CfgFile, "rw" );
			
			// writeBytes keeps only the low byte of each char. Lines end in CR LF. Each key is
			// written with a leading dot and padded to 21 characters, so values start in column
			// 22. For example, ".language" (9) plus 12 spaces is 21. The key names match those
			// read by load.
			ImacConfigFile.writeBytes( "#######################\r\n" );
			ImacConfigFile.writeBytes( "# PROGALOG SETUP FILE #\r\n" );
			ImacConfigFile.writeBytes( "#######################\r\n" );
			ImacConfigFile.writeBytes( "\r\n" );
			ImacConfigFile.writeBytes( ".language            " );
			
			//Language.
			if ( CB_Language.getSelectedIndex() == 0 )
				ImacConfigFile.writeBytes( "de\r\n" );
			else if ( CB_Language.getSelectedIndex() == 1 )
				ImacConfigFile.writeBytes( "en\r\n" );
			else
				ImacConfigFile.writeBytes( "en\r\n" );
			
			//Channel file option.
			ImacConfigFile.writeBytes( ".transfer_channel    " );
			if ( CheckboxChannel.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Module file option.
			ImacConfigFile.writeBytes( ".transfer_module     " );
			if ( CheckboxModule.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Dfc file option.
			ImacConfigFile.writeBytes( ".transfer_dfc        " );
			if ( CheckboxDfc.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Usrprm file option.
			ImacConfigFile.writeBytes( ".transfer_usrprm     " );
			if ( CheckboxUsrprm.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Table file option.
			ImacConfigFile.writeBytes( ".transfer_table      " );
			if ( CheckboxTable.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Tavar file option.
			ImacConfigFile.writeBytes( ".transfer_tavar      " );
			if ( CheckboxTavar.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Location file option.
			ImacConfigFile.writeBytes( ".transfer_location   " );
			if ( CheckboxLocation.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
			
			//Bandpara file option.
			ImacConfigFile.writeBytes( ".transfer_bandpara   " );
			if ( CheckboxBandpara.isSelected() )
				ImacConfigFile.writeBytes( "yes\r\n" );
			else
				ImacConfigFile.writeBytes( "no\r\n" );
				
		} catch ( Exception Exc ) {
			System.out.println( "PrefsDialog.save(): error while saving preferences file" );
			bSuccess = false;
		} finally {
			try {
				// If the file could not be opened, the reference is still null here. The
				// NullPointerException from close is then swallowed by the empty catch.
				ImacConfigFile.close();
			} catch ( Exception Exc ) {} //Ignore me!
		}
		
		return bSuccess;
	}
	
		
	/**
	 * Stores the current dialog status.
	 */
	private void SaveSettings() {
		// Snapshot layout: index 0 holds the language index as an Integer, and indices 1 to 8 hold
		// CheckboxChannel to CheckboxBandpara as Booleans. RestoreSettings reads the same indices, so both methods must
		// change together.
		boolean bState;
		Storage.removeAllElements();

		int nSelectedLang = CB_Language.getSelectedIndex();
		Storage.addElement( new Integer( nSelectedLang ) );
		bState = CheckboxChannel.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxModule.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxDfc.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxUsrprm.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxTable.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxTavar.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxLocation.isSelected();
		Storage.addElement( new Boolean( bState ) );
		bState = CheckboxBandpara.isSelected();
		Storage.addElement( new Boolean( bState ) );
	}
	
	
	/**
	 * Restores the previously stored dialog status.
	 */
	private void RestoreSettings () {
		// Assumes a snapshot exists. Cancel is only reachable while the dialog is visible, and
		// making it visible always takes one first.
		CB_Language.setSelectedIndex( ( ( Integer ) Storage.elementAt( 0 ) ).intValue() );
		CheckboxChannel.setSelected( ( ( Boolean ) Storage.elementAt( 1 ) ).booleanValue() );
		CheckboxModule.setSelected( ( ( Boolean ) Storage.elementAt( 2 ) ).booleanValue() );
		CheckboxDfc.setSelected( ( ( Boolean ) Storage.elementAt( 3 ) ).booleanValue() );
		CheckboxUsrprm.setSelected( ( ( Boolean ) Storage.elementAt( 4 ) ).booleanValue() );
		CheckboxTable.setSelected( ( ( Boolean ) Storage.elementAt( 5 ) ).booleanValue() );
		CheckboxTavar.setSelected( ( ( Boolean ) Storage.elementAt( 6 ) ).booleanValue() );
		CheckboxLocation.setSelected( ( ( Boolean ) Storage.elementAt( 7 ) ).booleanValue() );
		CheckboxBandpara.setSelected( ( ( Boolean ) Storage.elementAt( 8 ) ).booleanValue() );
	}

	
	//Background color of selected list entries.
	private static final Color SelectionCol = new Color( 200, 220, 255 );
	
} //PrefsDialog
