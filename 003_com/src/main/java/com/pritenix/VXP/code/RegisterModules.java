/*
 * Shows a title-area dialog for registering a firmware module. A read-only combo offers a fixed
 * list of module names, and a text field takes the password. The dialog sizes its layout from the
 * height of its own 10 point font. The Register button starts disabled. A key listener on the
 * password field gets the enclosing group, and Close is handled by a SelectClose listener.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.EditPasswordListener;
import com.pritenix.VXP.Control.SelectClose;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RegisterModules extends TitleAreaDialog {
	protected String szClose = vxpMessages.getString("Close");	
	private String szRegister = vxpMessages.getString("RegisterModules.Register");
	private String szRegisterModule = vxpMessages.getString("RegisterModules.RegisterNewModule");
	private String szEnterPassword = vxpMessages.getString("RegisterModules.EnterPassword");
	/**
	 * Added to the combo in this order, and the first entry is preselected.
	 */
	private String []szModuleNameListe = {"VibXpert Firmware Flender Gear Control", "VibXpert Firmware 1 Kanal", 
												  "VibXpert Firmware 2 Kanal", "VibXpert Firmware FFT Module", 
												  "VibXpert Firmware Route Module", "VibXpert Firmware Template Module", 
												  "VibXpert Firmware Time Wave Module", "VibXpert Firmware Balance Module",
												  "VibXpert Firmware Recording Module", "VibXpert Firmware Coastdown",
												  "VibXpert Firmware Analysis Module" };
	
	Shell shell;
	
	private Composite area = null;
	private Group passwordGroup = null;
	private Button registerButton = null;
	private Button closeButton = null;
	private Combo moduleCombo = null;
	
	private Font font;
	private int width = 100;
	private int height = 40;
	
	private Text passwordText;
	
	/**
	 * Custom button IDs passed to createButton, kept apart from the standard dialog IDs.
	 */
	protected final int BUTTON_REGISTER = 9998;
	protected final int BUTTON_CLOSE = 9999;
	
	/**
	 * With a font height of 10, width becomes 10*28+12 = 292 and height becomes 10+12 = 22.
	 */
	public RegisterModules(Composite deskComposite, Shell shell) {
		super(deskComposite.getShell()); 
		this.shell = shell;
		font = new Font(shell.getDisplay(), "Arial", 10, SWT.NORMAL);
		width = font.getFontData()[0].getHeight()*28 + 12;
		height = font.getFontData()[0].getHeight() + 12;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(szRegisterModule);
	    createGroup(parent);
		return parent;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Registration stays unavailable until something enables this button; nothing shown here
		// does.
		registerButton = createButton(parent, BUTTON_REGISTER, szRegister, true);
		registerButton.setEnabled(false);
		closeButton = createButton(parent, BUTTON_CLOSE, szClose, true);
		closeButton.addSelectionListener(new SelectClose(this));
	}
	
	/**
	 * Returns the password field's text; this field only exists after createGroup has run.
	 */
	public String newDateText() {
		return passwordText.getText();
	}
			
	private void createGroup(Composite parent) {	
		area = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// With the default sizes this gives a margin width of 340 and a margin height of (22+12)*6
		// = 204.
		gridLayout.marginWidth = width + 48;
		gridLayout.marginHeight = (height + 12)*6;
		gridLayout.numColumns = 1; 	
		passwordGroup = new Group(area, SWT.NONE);
		passwordGroup.setText(szEnterPassword);
		Rectangle groupRect = new Rectangle(12, 12, width + 24, height*4);
		passwordGroup.setBounds(groupRect);
		passwordGroup.setLayout(gridLayout);
		
		moduleCombo = new Combo(passwordGroup, SWT.READ_ONLY);
		moduleCombo.setFont(parent.getFont());
		Rectangle comboRec = new Rectangle(12, height, width, height);
		moduleCombo.setBounds(comboRec); 
		
		for(int i = 0; i < szModuleNameListe.length; i++) {
			moduleCombo.add(szModuleNameListe[i]);
		}
		moduleCombo.select(0);
		if (passwordText == null) {
			passwordText = new Text(passwordGroup, SWT.NONE);
			Rectangle pwRect = new Rectangle(12, comboRec.y + comboRec.height + 12, width, height);
			passwordText.setBounds(pwRect);
			passwordText.setFont(font);
			passwordText.setEditable(true);
			passwordText.forceFocus();
		}
		passwordText.setText("");
		passwordText.addKeyListener(new EditPasswordListener(passwordGroup));
	}
}
