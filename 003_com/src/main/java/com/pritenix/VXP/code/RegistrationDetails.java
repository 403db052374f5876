/*
 * Shows a read-only registration request built from the calling LogonDialog: company, city,
 * country, a computer name, a numeric ID that Password derives from the company, and one row for
 * each module selected in the logon dialog that Password does not report as registered. JFace
 * builds the dialog area before the button bar, so createDialogArea sets bAllRegistered before
 * createButtonsForButtonBar reads it to disable the eMail and print buttons. The eMail button
 * hands the logon dialog to SendRegistryMail, and the print button hands this dialog to
 * PrintRegistry. getDialogAsImage copies the dialog's client area above the button bar from the
 * screen and returns it as a new Image.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.PrintRegistry;
import com.pritenix.VXP.Control.SelectHelp;
import com.pritenix.VXP.Control.SendRegistryMail;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.OperatingMode;
import com.pritenix.VXP.Password;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.vxpMessages;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RegistrationDetails extends TitleAreaDialog {
	private String szRequireRegistration = vxpMessages.getString("LogonDialog.RequireRegistration");
	private String szPrint = vxpMessages.getString("RegistrationDetails.Print");
	private String szCompany = vxpMessages.getString("LogonDialog.Company");
	private String szIDNum = vxpMessages.getString("RegistrationDetails.IDNum");
	private String szToRegister = vxpMessages.getString("RegistrationDetails.RequestFor");

	/**
	 * The eMail and print buttons share this id. The default buttonPressed only acts on OK and
	 * Cancel, so their actions come from the listeners added to them.
	 */
	protected final int BUTTON_REGISTER = 9999;

	private LogonDialog logonDialog;
	private Button registerButton;
	private Button printButton;
	/**
	 * Written in createDialogArea and read in createButtonsForButtonBar, which JFace calls
	 * afterwards. It stays true only if no selected module needs a key.
	 */
	private boolean bAllRegistered = false;
	private Composite area;
	
	public RegistrationDetails(Shell parentShell, LogonDialog callingDialog) {
		super(parentShell);
		logonDialog = callingDialog;
	}

	@Override
	public void create() {
		super.create();
		getShell().setText(szRequireRegistration);
    	// Borrows the icon from the logon dialog's shell, so that shell must still exist when this
    	// dialog is created.
    	getShell().setImage(logonDialog.getShell().getImage());
    	setTitleImage( FixMembers.images.getImage( Images.ImageID.ciLogo ));
    	String szIsVersion = FixMembers.theDefaultTitle + " ";
    	szIsVersion += "1.3.6 (76)";
    	setTitle(vxpMessages.getString("RegistrationDetails.RegisterDetails"));
        setMessage(szIsVersion);
		getShell().pack(true);		//notwendig zum Setzen der Location
		Composite parentComposite =  getShell().getParent();
		Rectangle parentArea = parentComposite.getClientArea ();
		// h is one side border of the parent, assuming both side borders are equal, and v is its
		// vertical frame minus one border. For parent bounds 816x639 with a client area of
		// 800x600, h = 8 and v = 39 - 8 = 31. The dialog therefore opens at the top-left of the
		// parent's client area and is at least as large as that area.
		int h = (parentComposite.getBounds().width - parentArea.width) / 2;
		int v = parentComposite.getBounds().height - parentArea.height - h;
		getShell().setMinimumSize(parentArea.width, parentArea.height);
		Point parentLocation =  parentComposite.getLocation();
		getShell().setLocation(parentLocation.x + h, parentLocation.y + v);
}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Eine Button registerButton anlegen mit der Beschriftung "eMail"
		registerButton = createButton(parent, BUTTON_REGISTER, "eMail", false);
		// The mail listener works with the logon dialog, not with this dialog.
		registerButton.addSelectionListener(new SendRegistryMail( logonDialog ));
		// Eine Button zum Drucken einfügen
		printButton = createButton(parent, BUTTON_REGISTER, szPrint, false );
		printButton.addSelectionListener( new PrintRegistry( this ));
		// The dialog area already exists at this point, so the flag holds the final result.
		if ( bAllRegistered ) {
			registerButton.setEnabled(false);
			printButton.setEnabled(false);
		}
		// The superclass adds OK and Cancel after the two custom buttons. Hiding OK leaves Cancel
		// as the standard way to close.
		super.createButtonsForButtonBar(parent);
		// verstecke den OK-Button
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		getButton(IDialogConstants.OK_ID).setVisible(false);
	}	

	@Override
	protected Control createDialogArea( Composite parent) {
		area = (Composite) super.createDialogArea(parent);
		area.addHelpListener( new SelectHelp( parent.getShell()  ));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		area.setLayoutData(gridData);
		
		//die erste Trennungsgruppe
		Composite composite = new Composite(area, SWT.NONE );
 		// Two columns: each createLabelAndText call fills one row with a label and a value.
 		GridLayout layout = new GridLayout( 2, false );
 		layout.marginWidth = 24;
  		layout.marginTop = 24;
  		composite.setLayout(layout);
  		Font currentFont = area.getFont();
  		FontData[] currentFontData = currentFont.getFontData();
  		// Only the first FontData entry is changed. A height of 8 becomes 10 and a height of 12
  		// stays 12, and the style becomes bold in both cases.
  		if ( currentFontData[0].getHeight() < 10 )	currentFontData[0].setHeight( 10 );
  		currentFontData[0].setStyle(SWT.BOLD);
  		Font bigFont = new Font( area.getDisplay(), currentFontData );
  		composite.setFont( bigFont );
  		gridData = new GridData(GridData.FILL_HORIZONTAL);
  		gridData.grabExcessHorizontalSpace = true;
  		composite.setLayoutData( gridData );
  		VXPProperties properties = new VXPProperties();
  		// das wichtigste zuerst
  		createLabelAndText( composite, szCompany, logonDialog.getCompany() );
  		String szAddress = vxpMessages.getString( "LogonDialog.City" );
  		createLabelAndText( composite, szAddress, properties.getAddress( VXPProperties.AddressID.CITY) );
  		szAddress = vxpMessages.getString( "LogonDialog.Country" );
  		createLabelAndText( composite, szAddress, properties.getAddress( VXPProperties.AddressID.COUNTRY) );
  		String szComputerName = Communicate.getComputername();
  		// Drops the first five characters only when the name starts with that prefix. For example,
  		// "PTCM LAB01" becomes "LAB01".
  		if ( szComputerName.startsWith("PTCM ")) {		//ignoriere aber den Anfang
  			szComputerName = szComputerName.substring(5);
  		}
  		createLabelAndText( composite, "", szComputerName );
  		// jetzt erzeuge die ID
  		Password password = new Password( logonDialog.getCompany() );
  		// The numeric ID is turned into its decimal string for display.
  		String companyAsID = String.valueOf( password.generateID( logonDialog.getCompany() ));
  		createLabelAndText( composite, szIDNum, companyAsID );
  		// Disabling the composite makes every row in it non-interactive, on top of the texts being
  		// non-editable.
  		composite.setEnabled( false );
  		//die nächste Trennungsgruppe
  		Button[] button = logonDialog.getButtons();
  		// Starts as true and is cleared by the first selected module that lacks a registration.
  		bAllRegistered = true;
  		String module;
  		// Button i pairs with getModeID().get(i), so the mode list must be at least as long as the
  		// button array.
  		for ( int i = 0; i < button.length; i++) {
  			if ( button[i].getSelection() == true ) {
  				if ( ! password.isRegistered( logonDialog.getModeID().get(i).intValue())) {
  					bAllRegistered = false;
  	  				module = OperatingMode.getName( logonDialog.getModeID().get(i));
  	  				module = module + " " + OperatingMode.getVIBnumber( logonDialog.getModeID().get(i).intValue());
  	  				createLabelAndText(composite, szToRegister, module);
  				}
  			}
  		}
  		// This branch also runs when no module button is selected at all.
  		if ( bAllRegistered ) {		//kommt vor, wenn ein Modul selektiert wurde, für das ein Schlüssel da ist
  			module = vxpMessages.getString( "RegistrationDetails.Nothing" );
  			createLabelAndText(composite, szToRegister, module);
  			// During normal creation these buttons do not exist yet, so the null checks skip this.
  			// The flag check in createButtonsForButtonBar handles that case.
  			if ( registerButton != null ) 	registerButton.setEnabled( false );
  			if ( printButton != null ) 		printButton.setEnabled( false );
  		}
		return area;
	}
	
	/**
	 * 
	 * @return um das Bild dieses Dialogs zurückzugeben
	 */
	public Image getDialogAsImage() {
	    Rectangle shellBounds = getShell().getBounds();
	    Rectangle shellClient = getShell().getClientArea();
	    // The image height leaves out the button bar, so only the title area and the dialog area
	    // are captured.
	    int height = shellClient.height - getButtonBar().getBounds().height;
	    Image screenImage = new Image(getShell().getDisplay(), shellClient.width, height);
	    GC gc = new GC (getShell().getDisplay());
	    // randX is both side borders together, and randY is the whole vertical frame, assumed to
	    // lie above the client area. For bounds at (100,50) sized 816x639 with a 800x600 client
	    // area, the copy starts at screen point (108,89).
	    int randX = shellBounds.width - shellClient.width;
	    int randY = shellBounds.height - shellClient.height;
	    // A GC on the Display copies whatever pixels are on the screen, so any window covering the
	    // dialog is captured too.
	    gc.copyArea(screenImage, shellBounds.x + randX/2, shellBounds.y + randY);
	    gc.dispose();
	    // nun noch den Hintergrund neutralisieren
        ImageLoader loader = new ImageLoader();
        loader.data = new ImageData[1];
        loader.data[0] = screenImage.getImageData();
        int compareBlue = getShell().getBackground().getBlue();
        int compareGreen = getShell().getBackground().getGreen();
        int compareRed = getShell().getBackground().getRed();
        // Puts red in bits 8-15, green in bits 16-23 and blue in bits 24-31. Only pixels whose
        // getPixel value equals this exactly are replaced. For a background of (240,240,240) the
        // sum is 15790320, and shifting it left by 8 wraps to the int -252645376.
        int comparePixel = compareRed + 256 * compareGreen + 256 * 256 * compareBlue;
        comparePixel = comparePixel << 8;
        for ( int nXPix = 0; nXPix < loader.data[0].width; nXPix++ ) {
        	for ( int nYPix = 0; nYPix < loader.data[0].height; nYPix++) {
        		int nPix = loader.data[0].getPixel(nXPix, nYPix );
        		if ( nPix == comparePixel ) {
        			loader.data[0].setPixel(nXPix, nYPix, -255 );	// makiere transparent
        		}
        	}
        }

	    String szImageFile = FixMembers.getTempPath() + "\\screen.jpg";
        // The image is written as a JPEG and read back. The file only exists between this save and
        // the delete below.
        loader.save( szImageFile, SWT.IMAGE_JPEG );
	    ImageData imageData = new ImageData( szImageFile );
	    Image imageDialog = null;
	    if ( imageData != null ) {
	    	// A null device makes SWT use the current display. The caller gets a new Image that it
	    	// must dispose.
	    	imageDialog = new Image(null, imageData);
	    }
	    File fileScreenDump = new File( szImageFile );
		if ( fileScreenDump.exists() ) {
			fileScreenDump.delete();		// lösche den Dump
		}
	    return imageDialog;
	  }
	
	/**
	 * Each call appends one label and one bordered, read-only text to a two-column grid, both in
	 * the composite's bold font. Rows therefore appear in the order of the calls.
	 */
	private void createLabelAndText( Composite comp, String szLabel, String szValue ) {
		
		Label lab1 = new Label(comp, SWT.NONE);
		lab1.setText(szLabel);
		GridData gridData = new GridData();
		lab1.setLayoutData(gridData);
		lab1.setFont( comp.getFont() );
		Text textCompany = new Text( comp, SWT.BORDER);
		GridData gridDataT = new GridData(GridData.FILL_HORIZONTAL);
		gridDataT.grabExcessHorizontalSpace = true;
		textCompany.setLayoutData(gridDataT);
		textCompany.setText(szValue);
		textCompany.setEditable(false);
		textCompany.setFont( comp.getFont() );
	}

}
