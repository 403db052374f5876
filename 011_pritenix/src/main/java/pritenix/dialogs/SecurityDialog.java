/*
 * Modal Swing dialog that asks for a user name and a password and records which of its two buttons
 * closed it. The constructor lays out a two-column grid, with each label beside its field and OK
 * beside Cancel. The caller shows the dialog, is blocked until a button hides it, and then reads
 * getButtonPressed, getUserName and getPassword. Focus handling selects all of a field's text on
 * entry and clears the selection on exit.
 */
package pritenix.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog fuer das Eingeben von Benutzername und Passwort
 *
 */
public class SecurityDialog extends JDialog implements ActionListener,FocusListener {

    public final static int 	CANCEL_PRESSED = 1;
    public final static int 	OK_PRESSED     = 2;
     
    protected JTextField 		UserBox;
    protected JPasswordField 	PasswordBox;
    /**
     * Starts at 0, which matches neither constant, until a button is pressed.
     */
    private int 				nButton;

    /**
     * Konstruktor, erzeugt den Dialog
     * @param	Parent		uebergeordneter Frame
     * @param 	szUser		Benennung des User-Labels
     * @param	szPassword	Benennung des Passwordlabels
     * @param	szOk		Text des Ok-Buttons
     * @param	szCancel	Text des Cancel-Buttons
     */
    public SecurityDialog(Frame Parent,String szUser,String szPassword,String szOk,String szCancel) {
    	// Modal, so setVisible(true) in the caller returns only after actionPerformed hides the
    	// dialog.
    	super(Parent,"",true);
    	setBounds(200,200,250,180);
    	setResizable(false);
    	
    	Container 		  ContentPane	= getContentPane();
    	GridBagLayout 	  BasicLayout	= new GridBagLayout();
    	GridBagConstraints BasicConstraints = new GridBagConstraints();
    	ContentPane.setLayout(BasicLayout);
    	JLabel	  	UserLabel,PwdLabel;
    	JButton	  	OkButton,CancelButton; 
                
		// RELATIVE puts each label, and OK, in the first column, and REMAINDER ends the row after
		// the field or Cancel. This gives two input rows and one button row, and fill with weightx
		// stretches every cell horizontally.
		BasicConstraints.gridwidth = GridBagConstraints.RELATIVE;
		BasicConstraints.fill = GridBagConstraints.HORIZONTAL;
		BasicConstraints.insets = new Insets(10,10,10,10);
		BasicConstraints.weightx = 1.0;
		
		UserLabel = new JLabel(szUser);
		UserLabel.setForeground(Color.black);
		BasicLayout.setConstraints(UserLabel,BasicConstraints);
		ContentPane.add(UserLabel);
		
		BasicConstraints.gridwidth = GridBagConstraints.REMAINDER;
		
		UserBox = new JTextField();
		UserBox.addFocusListener(this);
		BasicLayout.setConstraints(UserBox,BasicConstraints);
		ContentPane.add(UserBox);
		
		BasicConstraints.gridwidth = GridBagConstraints.RELATIVE;
		PwdLabel = new JLabel(szPassword);
		PwdLabel.setForeground(Color.black);
		BasicLayout.setConstraints(PwdLabel,BasicConstraints);
		ContentPane.add(PwdLabel);		
		
		BasicConstraints.gridwidth = GridBagConstraints.REMAINDER;
		
		PasswordBox = new JPasswordField();
		PasswordBox.setEchoChar('*');
		PasswordBox.addFocusListener(this);
		BasicLayout.setConstraints(PasswordBox,BasicConstraints);
		ContentPane.add(PasswordBox);
		
		BasicConstraints.gridwidth = GridBagConstraints.RELATIVE;
		
		OkButton = new JButton(szOk);
		OkButton.addActionListener(this);
		OkButton.setActionCommand("OK");
		BasicLayout.setConstraints(OkButton,BasicConstraints);
		ContentPane.add(OkButton);
		// Pressing Enter in either field triggers OK.
		getRootPane().setDefaultButton(OkButton);
		
		BasicConstraints.gridwidth = GridBagConstraints.REMAINDER;
		
		CancelButton = new JButton(szCancel);
		CancelButton.addActionListener(this);
		CancelButton.setActionCommand("CANCEL");
		BasicLayout.setConstraints(CancelButton,BasicConstraints);
		ContentPane.add(CancelButton);
    }
    
    /**
     * liefert den eingegebenen Benutzernamen zurueck 
     */
    public String getUserName() {
    	
    	return(UserBox.getText());
    }
    
    /**
     * liefert das eingegebene Passwort zurueck 
     */
    public String getPassword() {
    	
    	// Builds a String from the char array the field returns.
    	return(new String(PasswordBox.getPassword()));
    }
    
    /**
     * liefert den Buttoncode zurueck   
     */
    public int getButtonPressed() {
    	
    	return(nButton);
    }
    
    public void focusLost(FocusEvent Evt) {
    	
		Object	Obj = Evt.getSource();
		// Also covers the password field, since JPasswordField extends JTextField.
		if(Obj instanceof JTextField) {
			JTextField	Temp = (JTextField)Obj;
			// Collapses the selection and puts the caret at the start.
			Temp.select(0,0);
		}
	}
	
	public void focusGained(FocusEvent Evt) {

		Object	Obj = Evt.getSource();
		if(Obj instanceof JTextField)	{
			JTextField	Temp = (JTextField)Obj;
			Temp.selectAll();
		}
	}
    
    /**
     * Any other command leaves nButton unchanged, but the dialog is hidden in every case, which
     * releases the waiting caller.
     */
    public void actionPerformed(ActionEvent Evt) {
    	
    	String szCommand = Evt.getActionCommand();
    	if(szCommand.equals("OK"))			nButton = SecurityDialog.OK_PRESSED;
    	else if(szCommand.equals("CANCEL")) nButton = SecurityDialog.CANCEL_PRESSED;
    	setVisible(false);
    }
    
    /**
     * Overridden without calling super, so window events such as the close button are not handled,
     * and only the two buttons close the dialog.
     */
    protected void processWindowEvent(WindowEvent e) {
    	
    }
}
