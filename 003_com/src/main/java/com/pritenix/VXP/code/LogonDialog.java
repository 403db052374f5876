package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.ModeEnableListener;
import com.pritenix.VXP.Control.SelectHelp;
import com.pritenix.VXP.Control.SelectRegisterDetails;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.OperatingMode;
import com.pritenix.VXP.Password;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.vxpMessages;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Dialog allowing to register for the selected modes
 *
 */
public class LogonDialog extends TitleAreaDialog {
	/** register */
	private String szTitleRegistry =vxpMessages.getString("LogonDialog.Register"); //$NON-NLS-1$
	/** select modules */
	private String szSelectModules = vxpMessages.getString("LogonDialog.SelectModules"); //$NON-NLS-1$
	/** "please enter company and password", shown as small text at the top of dialog */
	private String szPleaseEnter = vxpMessages.getString("LogonDialog.EnterCompanyAndPW"); //$NON-NLS-1$
	/** company */
	private String szCompany = vxpMessages.getString("LogonDialog.Company"); //$NON-NLS-1$
	/** password entry field label */
	private String szPassword = vxpMessages.getString("LogonDialog.Password"); //$NON-NLS-1$
	/** button string: send core data via EMail */
	private String szSendMail = vxpMessages.getString("LogonDialog.RequireRegistration"); //$NON-NLS-1$
	/** column title for module name */
	private String szModul = vxpMessages.getString("LogonDialog.Modul"); //$NON-NLS-1$
	/** string used as label for next entry field */
	private String szAddress[] = {vxpMessages.getString("LogonDialog.City"), vxpMessages.getString("LogonDialog.Country")}; //$NON-NLS-1$ //$NON-NLS-2$
	/** button ID of the button requesting a registration */
	protected final int BUTTON_REQUIRE_REGISTER = 9999;

	/** i.e. DoJust view to get called by function */
	private DoJustView startView;
	/** field managing the company entry */
	private Text textCompany;
	/** fields managing address entry */
	private Text textAddress[];
	/** holds the ID of the modes to show, that settings can be enabled */
	private Vector<Integer> modeID;
	/** Buttons to activate given mode */
	private Button modeButton[];
	/** Mode descriptions, named as shown in dialog */
	private String aszModuleText[];
	/** corresponding password entry fields */
	private Text password[];
	/** button triggering the action for requesting a password via EMail */
	private Button requireRegisterButton;
	/** set this true if corresponding listener is enabled */
	private boolean bRegisterListenerEnabled=false;

	/** address entities contained in the correct order */
	private VXPProperties.AddressID adressOrder[] = {VXPProperties.AddressID.CITY, VXPProperties.AddressID.COUNTRY};

	
	/** constructor
	 * @param parentShell calling shell
	 * @param callingView i.e. DoJustView to get called by function
	 */
	public LogonDialog(Shell parentShell, DoJustView callingView) {
		// modeID lists the modes offered here. aszModuleText, and later modeButton and password,
		// use the same index order.
		super(parentShell);
		startView = callingView;
		modeID = new Vector<Integer>();
		modeID.add(2);
		modeID.add(16);
		aszModuleText = new String[modeID.size()];
		for(int i=0; i<aszModuleText.length; i++){
			aszModuleText[i]=OperatingMode.getName(modeID.get(i));
		}
		// textAddress, szAddress and adressOrder are parallel: index i holds the field, the label
		// and the property key of the same address part.
		textAddress = new Text[adressOrder.length];
	}

	
	/** create the dialog */
	@Override
	public void create() {
		// super.create() builds the dialog area and the button bar, so updateButtons below finds
		// the OK button and every text field.
		super.create();
		setTitle(szSelectModules);
		getShell().setText(szTitleRegistry);
		setMessage(szPleaseEnter);
		getShell().setImage(FixMembers.images.getIcon());
		updateButtons();
		
		// Places the dialog over the parent's client area. nDiffX is the border width on one side;
		// nDiffY is the height above the client area minus one border. E.g. bounds of 808x630
		// around a client area of 800x600 give nDiffX 4 and nDiffY 26.
		Composite parentComposite = getShell().getParent();
		Rectangle clientArea = parentComposite.getClientArea();
		int nDiffX=(parentComposite.getBounds().width-clientArea.width)/2;
		int nDiffY=parentComposite.getBounds().height-clientArea.height-nDiffX;
		getShell().setMinimumSize(clientArea.width,clientArea.height);
		Point locationParent = parentComposite.getLocation();
		getShell().setLocation(locationParent.x+nDiffX, locationParent.y+nDiffY);
	}

	/** create the button bar, enable basic answers "send via EMail" and Ok */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// JFace calls this after createDialogArea, so textCompany already exists here. The
		// register button is the default button. An empty company leaves it disabled until
		// updateButtons, run from create(), applies the full length rule.
		requireRegisterButton = createButton(parent, BUTTON_REQUIRE_REGISTER, szSendMail, true);
		if(textCompany.getText().length()<=0){
			requireRegisterButton.setEnabled(false);
		}
		else{
			// The flag ensures only one SelectRegisterDetails listener is ever added, whether here
			// or in updateButtons.
			if(!bRegisterListenerEnabled){
				bRegisterListenerEnabled=true;
				requireRegisterButton.addSelectionListener(new SelectRegisterDetails(this));
			}
		}
		super.createButtonsForButtonBar(parent);
	}

	/** creates dialog area with company and address on top, modes with passwords on bottom
	 * @param parent parent of these dialogs
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		boolean bFocusSet=false;
		Composite area = (Composite) super.createDialogArea(parent);

		area.addHelpListener(new SelectHelp(parent.getShell()));
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace=true;
		gridData.grabExcessVerticalSpace=true;
		area.setLayoutData(gridData);
		
		Composite comp = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2,false);
		layout.marginWidth=24;
		layout.marginTop=24;
		comp.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace=true;
		comp.setLayoutData(data);

		VXPProperties properties = new VXPProperties();
		
		// The null checks build each field only once per dialog instance.
		if(textCompany==null){
			Label lab1 = new Label(comp,SWT.NONE);
			lab1.setText(szCompany);
			lab1.setLayoutData(new GridData());
			String szIsCompany = properties.getCompany();
			textCompany = new Text(comp, SWT.BORDER);
			GridData gridDataT = new GridData(GridData.FILL_HORIZONTAL);
			gridDataT.grabExcessHorizontalSpace=true;
			textCompany.setLayoutData(gridDataT);
			// The text must be set before the modify listener is added. updateButtons needs the OK
			// button and every address field, and none of these exist yet at this point.
			textCompany.setText(szIsCompany);
			textCompany.addModifyListener(new ModifyListener(){

				@Override
				public void modifyText(ModifyEvent e) {
					updateButtons();
				}});
			// Focus goes to the first empty field among company and address, and otherwise to the
			// first password field.
			if(szIsCompany.length()<=0){
				textCompany.setFocus();
				bFocusSet=true;
			}
		}
		for(int i=0; i<textAddress.length; i++){
			if(textAddress[i]==null){
				Label lab2 = new Label(comp,SWT.NONE);
				lab2.setText(szAddress[i]);
				lab2.setLayoutData(new GridData());
				textAddress[i]=new Text(comp, SWT.BORDER);
				GridData gridDataT = new GridData(GridData.FILL_HORIZONTAL);
				gridDataT.grabExcessHorizontalSpace=true;
				gridDataT.grabExcessVerticalSpace=true;
				String szValue = properties.getAddress(adressOrder[i]);
				textAddress[i].setLayoutData(gridDataT);
				// Same order as for the company field: set the text before listening for changes.
				textAddress[i].setText(szValue);
				textAddress[i].addModifyListener(new ModifyListener(){
					@Override
					public void modifyText(ModifyEvent e) {
						updateButtons();
					}});
				if(!bFocusSet && szValue.length()<=0){
					textAddress[i].setFocus();
					bFocusSet=true;
				}
			}
		}
		
		Composite compPW = new Composite(area, SWT.NONE);
		compPW.setLayoutData(gridData);
		compPW.setLayout(layout);
		Label labelModul = new Label(compPW,SWT.NONE);
		labelModul.setText(szModul);
		labelModul.setLayoutData(new GridData());
		Label labelPW = new Label(compPW,SWT.NONE);
		labelPW.setText(szPassword);
		labelPW.setLayoutData(new GridData());
		// Each mode gets one row with a checkbox and a masked password field. The checkbox starts
		// in the mode's current enabled state, and the field starts with the stored password.
		if(password==null){
			OperatingMode opMode = new OperatingMode();
			password = new Text[modeID.size()];
			modeButton = new Button[modeID.size()];
			for(int i=0; i<modeID.size(); i++){
				modeButton[i]=new Button(compPW,SWT.CHECK);
				modeButton[i].setText(aszModuleText[i]);
				modeButton[i].setLayoutData(new GridData());
				modeButton[i].setSelection(opMode.isEnabled(modeID.get(i)));
				password[i]=new Text(compPW, SWT.PASSWORD|SWT.BORDER);
				password[i].setText(properties.getPassword(modeID.get(i)));
				password[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				modeButton[i].addSelectionListener(new ModeEnableListener(modeButton[i], password[i]));
			}
			enableModeButtons();
			if(!bFocusSet){
				// This needs at least one entry in modeID.
				password[0].setFocus();
			}
		}
		return area;
	}


	/** lock mode buttons and password fields of modes whose password already fits
	 * the current company, enable the others
	 */
	private void enableModeButtons() {
		// A mode whose entered password is registered for the current company gets its checkbox
		// and field locked. Otherwise the checkbox is editable, and the field only while the box
		// is checked.
		for(int i=0; i<modeID.size(); i++){
			String enteredPassword = password[i].getText(); 
			Password pword = new Password(textCompany.getText());
			if(pword.isRegistered(modeID.get(i), enteredPassword)){
				modeButton[i].setEnabled(false);
				password[i].setEnabled(false);
			}
			else{
				modeButton[i].setEnabled(true);
				password[i].setEnabled(modeButton[i].getSelection());				
			}
		}
	}

	/** button Ok pressed, save changes and return */
	@Override
	protected void okPressed(){
		// Checkbox states and address are stored first, so they are kept even when a password is
		// rejected and the dialog stays open.
		saveSelection();
		enableModeButtons();
		VXPProperties properties = new VXPProperties();
		OperatingMode modules = new OperatingMode();
		boolean bPasswordFits=true;
		String newCompanyName = textCompany.getText();
		Password pw = new Password(newCompanyName);
		// The company is stored whether or not the passwords fit.
		properties.setCompany(newCompanyName);
		for(int i=0; i<modeID.size(); i++){
			if(modules.isEnabled(modeID.get(i))){
				String enteredPassword = password[i].getText(); 
				// bPasswordFits ends as false only if a password was rejected, because the loop
				// stops at the first rejection.
				bPasswordFits = pw.isRegistered(modeID.get(i), enteredPassword);
				if (bPasswordFits){
					properties.setPassword(enteredPassword,modeID.get(i));
				}
				else{
					MessageBox box = new MessageBox(getShell(),SWT.ICON_INFORMATION|SWT.OK);
					box.setText(vxpMessages.getString("Password.WrongPassword")); //$NON-NLS-1$
					box.setMessage(aszModuleText[i]+": " //$NON-NLS-1$
							+vxpMessages.getString("Password.EnterNewPassword")); //$NON-NLS-1$
					box.open();
					// Ends the loop, so later modes are neither checked nor written.
					i=modeID.size();
				}
			}
			else{
				// A mode that is not enabled has its stored password cleared.
				properties.setPassword("", modeID.get(i)); //$NON-NLS-1$
			}
		}
		// Saved even after a rejection, so passwords accepted before it are kept.
		properties.save();
		if(startView!=null){
			startView.refreshButtons();
		}
		if(bPasswordFits){
			super.okPressed();	
		}
	}
	
	/** button Cancel pressed, save changes and return */
	@Override
	protected void cancelPressed(){
		// Checkbox states and address are kept even on cancel; company and passwords are not.
		saveSelection();
		super.cancelPressed();
	}
	
	/** store the currently entered data to properties */
	public void saveSelection(){
		// This requires createDialogArea to have run, since it reads modeButton and textAddress.
		VXPProperties properties = new VXPProperties();
		OperatingMode modules = new OperatingMode();
		for(int i=0; i<modeID.size(); i++){
			if(modeButton[i].getSelection()){
				modules.enableMode(modeID.get(i));
			}
			else{
				modules.disableMode(modeID.get(i));				
			}
		}
		properties.setEnabledModules(modules.getModules());
		for(int i=0; i<adressOrder.length; i++){
			properties.setAddress(adressOrder[i], textAddress[i].getText());
		}
		properties.save();
	}
	
	/** get the buttons for selecting the modes
	 * @return an array containing the buttons
	 */
	public Button[] getButtons(){
		// Returns null until createDialogArea has run; otherwise it returns the dialog's own
		// array.
		return modeButton;
	}
	
	/** get the IDs of the modes shown in this dialog
	 * @return the mode IDs
	 */
	public Vector<Integer> getModeID(){
		return modeID;
	}

	/** return the name of the company currently entered by user
	 * @return company name
	 */
	public String getCompany(){
		return textCompany.getText();
	}

	/** get Password Fields
	 * @return an array containing the Password fields
	 */
	public Text[] getPasswords(){
		return password;
	}

	/** update buttons, if conditions are not fulfilled, i.e. company has not the minimum length */
	private void updateButtons(){
		enableModeButtons();
		// OK and the register button need the company and every address field to have at least
		// Password.atleastSizeForCompany() characters.
		boolean bCompanyAvailable = textCompany.getText().length()>=Password.atleastSizeForCompany();
		boolean bExtendedAvailable = true;
		for(int i=0; i<adressOrder.length; i++){
			bExtendedAvailable = bExtendedAvailable&(textAddress[i].getText().length()>=Password.atleastSizeForCompany());
		}

		getButton(OK).setEnabled(bCompanyAvailable && bExtendedAvailable);
		if(requireRegisterButton!=null){
			requireRegisterButton.setEnabled(bCompanyAvailable && bExtendedAvailable);
			if(requireRegisterButton.isEnabled() && !bRegisterListenerEnabled){
				bRegisterListenerEnabled=true;
				requireRegisterButton.addSelectionListener(new SelectRegisterDetails(this));
			}
		}
	}

}
