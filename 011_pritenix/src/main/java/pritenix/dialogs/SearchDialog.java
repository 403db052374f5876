package pritenix.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Einfacher Dialog, mit dem eine Suche gestartet werden kann.
 */
public class SearchDialog extends JDialog implements ActionListener {
	
	/** Button-Konstanten fuer SetButtonText() */
	public final static int BUTTON_SEARCH	= 1;
	/**
	 * Values for SetButtonText(); any other value throws IllegalArgumentException.
	 */
	public final static int BUTTON_CANCEL	= 2;
	
	private JLabel		SearchStringHeader;
	private JTextField	SearchStringField;
	private JCheckBox	CaseBox;
	private JButton		SearchButton;
	private JButton		CancelButton;
	
	/**
	 * Konstruktor
	 */
	public SearchDialog() {
		
		// The setters use the components created here, so Init() has to run before them.
		Init();
	}
	
	/**
	 * Setzt den Header-Text des Suchfelds
	 * @param szHeader Header-Text
	 */
	public void SetSearchHeader(String szHeader) throws NullPointerException {
		
		if(szHeader == null) throw new NullPointerException("SearchDialog.SetSearchHeader(): parameter szHeader is null");
		SearchStringHeader.setText(szHeader);
	}
	
	/**
	 * Setzt den anzuzeigenden Suchstring
	 * @param szText Suchstring
	 */
	public void SetSearchString(String szText) throws NullPointerException {
		
		if(szText == null) throw new NullPointerException("SearchDialog.SetSearchString(): parameter szText is null");
		SearchStringField.setText(szText);
	}
	
	/**
	 * Setzt den anzuzeigenden Text der Checkbox
	 * @param szText Text der Checkbox
	 */
	public void SetCaseBoxText(String szText) throws NullPointerException {
		
		if(szText == null) throw new NullPointerException("SearchDialog.SetCaseBoxText(): parameter szText is null");
		CaseBox.setText(szText);
	}
	
	/**
	 * Setzt den Status der Checkbox
	 * @param bState Status der Checkbox
	 */
	public void SetCaseBoxState(boolean bState) {
		
		CaseBox.setSelected(bState);
	}
	
	/**
	 * Liefert den angezeigten Text in Suchfeld des Dialogs zurueck
	 * @return Text im Suchfeld
	 */
	public String GetSearchString() {

		return(SearchStringField.getText());
	}
	
	/**
	 * Liefert den Status der Checkbox zurueck
	 * @return Rueckgabewert
	 */
	public boolean IsCaseBoxChecked() {
		
		return(CaseBox.isSelected());
	}
	
	/**
	 * Setzt den Text des Ok/Cancel-Buttons
	 * @param nButton gewaehlter Button (BUTTON_SEARCH,BUTTON_CANCEL)
	 * @param szButtonText angezeigter Text
	 */
	public void SetButtonText(int nButton,String szButtonText) throws NullPointerException,IllegalArgumentException {
		
		if(szButtonText == null) throw new NullPointerException("SearchDialog.setButtonText(): parameter szButtonText is null.");
		switch(nButton) {
		  case BUTTON_SEARCH:
			SearchButton.setText(szButtonText);
			break;
		  case BUTTON_CANCEL:
		  	CancelButton.setText(szButtonText);
		  	break;
		  default:
		  	throw new IllegalArgumentException("SearchDialog.setButtonText(): button does not exist.");
		}
	}
	
	/**
	 * Fuegt einen ActionListener hinzu (ruft dessen actionPerformed()-Methode auf, wenn
	 * der SearchButton gedrueckt wurde
	 * @param ActList
	 */
	public void AddActionListener(ActionListener ActList) throws NullPointerException{
		
		if(ActList == null) throw new NullPointerException("SearchDialog.AddActionListener(): parameter ActList is null");
		// The dialog does not hide itself on Search. The listener also fires on Enter, because
		// SearchButton is the default button.
		SearchButton.addActionListener(ActList);
	}
	
	/**
	 * Behandelt Ereignisse der Buttons
     * @param 	Evt			ActionEvent-Ereignis
     */
	public void actionPerformed(ActionEvent Evt) {
		
		String szActionCmd = Evt.getActionCommand();
		// Only Cancel is handled here; the Search command goes only to listeners added through
		// AddActionListener().
		if(szActionCmd.equals("CANCEL") == true) setVisible(false);
	}
	
	/**
     * Behandelt Fensterereignisse 
     * @param 	Evt			WindowEvent-Ereignis
     */
	protected void processWindowEvent(WindowEvent Evt) {
		
		// super is not called, so WindowListeners and the default close operation never run and
		// the title-bar close has no effect. While visible, every window event brings the dialog
		// to the front.
		if(isVisible() == true) {
			if(Evt.getID() == WindowEvent.WINDOW_DEACTIVATED) {}
			toFront();
		}  	
	}
	
	/**
	 * Initialisiert den Dialog
	 */
	public void Init() {
		
		setBounds(250,250,300,200);
		setResizable(false);
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		getContentPane().setLayout(MasterLayout);
		
		// REMAINDER gives each of the first three components a full row.
		GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.insets = new Insets(10,10,0,10);
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		// Default header text, replaced by SetSearchHeader().
		SearchStringHeader = new JLabel("Sprache:");
		SearchStringHeader.setForeground(Color.black);
		MasterLayout.setConstraints(SearchStringHeader,GbConstraints);
		getContentPane().add(SearchStringHeader);
		
		GbConstraints.insets = new Insets(10,10,5,10);
		SearchStringField = new JTextField();
		MasterLayout.setConstraints(SearchStringField,GbConstraints);
		getContentPane().add(SearchStringField);
		
		GbConstraints.insets = new Insets(10,10,10,10);
		CaseBox = new JCheckBox("table.csv",true);
		MasterLayout.setConstraints(CaseBox,GbConstraints);
		getContentPane().add(CaseBox);
		
		// RELATIVE puts Search next to Cancel in the last row.
		GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		SearchButton = new JButton("SEARCH");
		SearchButton.setActionCommand("SEARCH");
		MasterLayout.setConstraints(SearchButton,GbConstraints);
		getContentPane().add(SearchButton);
		getRootPane().setDefaultButton(SearchButton);
		
		GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		CancelButton = new JButton("CANCEL");
		CancelButton.setActionCommand("CANCEL");
		CancelButton.addActionListener(this);
		MasterLayout.setConstraints(CancelButton,GbConstraints);
		getContentPane().add(CancelButton);
	}
}
