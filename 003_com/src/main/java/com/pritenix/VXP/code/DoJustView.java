/*
 * Builds and refreshes the program's main window. createView lays out the shell in one column: a
 * white band holding the logo, an info icon and a language icon, then a grid of main buttons, then
 * a company text line. Which buttons appear is decided by the ordered buttonID list. mainButton
 * holds one button per entry at the same index. Most buttons open a sub shell through
 * StartSubShell. The sound and system buttons get their image, listener and enabled state from
 * setButtonImageAndListener so that refreshButtons can redo this later. refreshText reapplies
 * language-dependent text. changeExtended stores the system flag and rebuilds the button grid and
 * company line. createView must run first, since the other public methods use buttonID and
 * mainButton.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.Control.BallLabelListener;
import com.pritenix.VXP.Control.ChangeCursorListener;
import com.pritenix.VXP.Control.LanguageListener;
import com.pritenix.VXP.Control.SelectHelp;
import com.pritenix.VXP.Control.StartSubShell;
import com.pritenix.VXP.Control.StartdBSpectra;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.Language;
import com.pritenix.VXP.OperatingMode;
import com.pritenix.VXP.VXPProperties;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Hauptansicht mit Logo, Info- und Sprach-Icon, Haupt-Buttons und Firmentext.
 */

public class DoJustView
{
// Konstanten
	public final static int VIEW_COMMSETTING = 0;
	public final static int VIEW_DEVICE = 1;
	public final static int VIEW_FILE = 2;
	public final static int VIEW_SOUND = 3;
	public final static int VIEW_SYSTEM = 4;
	public final static int VIEW_REGISTRY = 5;
	public final static int VIEW_MAX_ICON = 6;
	public final static int VIEW_INFOMESS = 7;
	public final static int VIEW_HELP = 	8;

// Variablen
	private	String szStartSpectra = "dB spectra";

	private Shell parentShell;
	private Label company;
	/**
	 * Parallel to buttonID: mainButton[i] is the button for the view id buttonID.get(i).
	 */
	private Button[] mainButton;
	private Label languageButton;
	/**
	 * Ordered view ids (VIEW_COMMSETTING to VIEW_REGISTRY) that decide which buttons exist and
	 * their grid order.
	 */
	private Vector<Integer> buttonID;
	private Label[] ballButtons = null;
	/**
	 * Kept so the previous listener can be removed before a new one is added on refresh, which
	 * stops a button from collecting several handlers.
	 */
	private SelectionListener soundListener;
	private SelectionListener systemListener;
	/**
	 * Recreated by fillButtons, which disposes the previous instance first.
	 */
	private Composite buttonComposite;

	private Composite companyTextComposite;

	// Konstruktor

	public DoJustView(Shell parent)
	{
		parentShell = parent;
	}

	/**
	 * Order is always connection, device, file, then sound (VIBXPERT only), system (when
	 * requested), registry (VIBXPERT only), giving 3 to 6 entries; e.g. VIBXPERT with system
	 * yields 6.
	 */
	private void setButtonIds(boolean bWithSystem){
		buttonID = new Vector<Integer>();
	    buttonID.add(Integer.valueOf(VIEW_COMMSETTING));
		buttonID.add(Integer.valueOf(VIEW_DEVICE)) ;
		buttonID.add(Integer.valueOf(VIEW_FILE)) ;
		if( Application.nApplication == FixMembers.nVIBXPERT )
			buttonID.add(Integer.valueOf(VIEW_SOUND)) ;
		if(bWithSystem)
			buttonID.add(Integer.valueOf(VIEW_SYSTEM)) ;
		if( Application.nApplication == FixMembers.nVIBXPERT )
			buttonID.add(Integer.valueOf(VIEW_REGISTRY)) ;
	}

	// Methoden

	/**
	 *  Hauptroutine zum Aufbau der View
	 */
	public void createView()
	{
		// The help listener is attached to the shell itself, so it stays in place when the button
		// grid is rebuilt.
		parentShell.addHelpListener(new SelectHelp(parentShell.getShell()));

		// The first build always includes the system button; only changeExtended can build the
		// list without it.
		setButtonIds(true);

		// One column with no margins stacks the children in creation order: white band, button
		// grid, company line.
		GridLayout shellLayout = new GridLayout();
		shellLayout.numColumns = 1;
		shellLayout.marginWidth = 0;
		shellLayout.marginHeight = 0;
		shellLayout.makeColumnsEqualWidth = true;
		parentShell.setLayout(shellLayout);

//		 Weisse Fläche mit Logo
		Composite whitePlane = new Composite(parentShell, SWT.NONE);
		whitePlane.setBackground(parentShell.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		GridData griddataWhitePlane = new GridData();
		griddataWhitePlane.horizontalAlignment = GridData.FILL;
		griddataWhitePlane.verticalAlignment = GridData.CENTER;

		whitePlane.setLayoutData(griddataWhitePlane);
		fillWhitePlane(whitePlane);
		fillButtons();

		// The company line is created last so it sits below the button grid; changeExtended relies
		// on the same order when it recreates both.
		addCompanyLabel();

	}

	private void addCompanyLabel(){
		// Label height of three 12-pixel lines, i.e. 36 pixels.
		int textHeight = 3*12;
		// Disposing the old composite keeps repeated calls from stacking extra company lines under
		// the grid.
		if(companyTextComposite != null)
			companyTextComposite.dispose();

		companyTextComposite = new Composite(parentShell, SWT.NONE);
		companyTextComposite.setBackground(parentShell.getBackground());

		company = new Label(companyTextComposite, SWT.NONE);
		company.setBackground(parentShell.getBackground());
		setCompanyText();
		GridData textData = new GridData();
		textData.horizontalAlignment = GridData.FILL;
		textData.verticalAlignment = GridData.CENTER;

		company.setLayoutData(textData);
		// The label is sized to the shell's current client width; later shell resizes do not
		// change it.
		company.setSize(parentShell.getClientArea().width, textHeight);
	}

	private void setCompanyText(){
		VXPProperties properties = new VXPProperties();
		// Text is set only when a company name is stored, so otherwise the label keeps whatever it
		// showed before.
		if(properties.getCompany().compareTo("") != 0){
			String szRegistered = com.pritenix.VXP.vxpMessages.getString("DoJustView.RegisteredTo");
			company.setText("        "+szRegistered+" "+properties.getCompany());
		}
	}

	private void fillButtons(){
		// Removing the old grid and creating a new one puts it after the white band in the shell's
		// child order.
		if(buttonComposite != null)
			buttonComposite.dispose();

		buttonComposite = new Composite(parentShell, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		int factor = 2;
		layout.makeColumnsEqualWidth = true;

		// Two rows of buttons: 6 ids give 3 columns, 5 give 3 (3 and 2), 3 give 2 columns (2 and
		// 1).
		layout.numColumns = (buttonID.size()+1)/2; // 10=>5/5, 11=>6/5, 12=>6/6

		// With factor 2 the margins are 24 pixels top and bottom and 48 pixels left and right;
		// column spacing is 48 and row spacing 24.
		layout.marginBottom = 12*factor;
		layout.marginLeft = 12*factor*2;
		layout.marginRight = 12*factor*2;
		layout.marginTop = 12*factor;
		layout.horizontalSpacing = 12*factor*2;
		layout.verticalSpacing = 12*factor;

		buttonComposite.setLayout(layout);

		GridData griddata = new GridData();
		griddata.horizontalAlignment = GridData.CENTER;
		griddata.verticalAlignment = GridData.CENTER;

		griddata.grabExcessHorizontalSpace=  true;
		griddata.grabExcessVerticalSpace = true;

		buttonComposite.setLayoutData(griddata);

		// Drops the old buttons before the array is reallocated to the size of the current id
		// list.
		if(mainButton!=null){
			for(Button singleMainButton: mainButton)
				if(singleMainButton != null)
					singleMainButton.dispose();
			mainButton = null;
		}

		mainButton = new Button[buttonID.size()];

		for (int iconNumber=0; iconNumber < buttonID.size(); iconNumber++)
			addButton(buttonComposite, iconNumber);
	}

	/**
	 * Erstellung weisse Fläche mit Logo
	 * @param whitePlane
	 */
	private void fillWhitePlane(Composite whitePlane)
	{
		GridLayout layout = new GridLayout();
		// Four columns are reserved for the logo, the ball icons and the language icon.
		layout.numColumns = 4;

		layout.makeColumnsEqualWidth = false;
		whitePlane.setLayout(layout);

		Label image= new Label(whitePlane, SWT.NONE);

		Images.ImageID iconID = Images.ImageID.ciUtility;

		Image icon = FixMembers.images.getImage(iconID);
		image.setImage(icon);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.BEGINNING ;
		data.verticalAlignment = GridData.CENTER;
		// Only the logo grabs extra width, which pushes the following icons to the right edge.
		data.grabExcessHorizontalSpace=  true;
		image.setLayoutData(data);

		GridData griddata = new GridData();
		griddata.horizontalAlignment = GridData.END;
		griddata.verticalAlignment = GridData.END;
		griddata.grabExcessHorizontalSpace = false;

			// The same GridData object is handed to the ball labels and the language label.
			addBallIcons(whitePlane, griddata);

		createLanguageIcon(whitePlane, griddata);

	}

	private void addBallIcons(Composite whitePlane, GridData data)
	{
		Image icon = null;
		// Only the info ball is created here; the array length follows this id list.
		Images.ImageID[] ballIconId = {Images.ImageID.ciInfoBall};
		ballButtons = new Label[ballIconId.length];

		for(int i =0; i< ballButtons.length; i++){
			icon = FixMembers.images.getImage(ballIconId[i]);
			if (icon != null){
				ballButtons[i]= new Label(whitePlane, SWT.NONE);
				ballButtons[i].setImage(icon);
				// The image id is stored as widget data so setBallToolTip can pick the right text
				// after a language change.
				ballButtons[i].setData(ballIconId[i]);
				ballButtons[i].addMouseListener(new BallLabelListener(whitePlane, this));
				ballButtons[i].addMouseTrackListener(new ChangeCursorListener(parentShell));
				ballButtons[i].setLayoutData(data);
			}
		}
		setBallToolTip();
	}

	private void setBallToolTip() {
		// Tolerates a call before addBallIcons and slots whose image was missing.
		if (ballButtons == null)	return;

		for(int i =0; i< ballButtons.length; i++){
			if (ballButtons[i] == null)	continue;

			// Enum constants are singletons, so the identity comparison matches the stored id.
			if(ballButtons[i].getData() == Images.ImageID.ciInfoBall)
				ballButtons[i].setToolTipText( com.pritenix.VXP.vxpMessages.getString("Info"));
			if(ballButtons[i].getData() == Images.ImageID.ciHelpBall)
				ballButtons[i].setToolTipText( com.pritenix.VXP.vxpMessages.getString("DoJustView.Help"));
		}
	}

	private void createLanguageIcon(Composite whitePlane, GridData data)
	{
		Language language = new Language();
		language.init();

		Image currentIcon = language.getCurrentIcon();
		// Without an icon no language label exists and languageButton stays null, which
		// refreshText checks.
		if(currentIcon != null){
			languageButton= new Label(whitePlane, SWT.NONE);
			languageButton.setImage(currentIcon);
			languageButton.setData(Integer.valueOf(0));
			languageButton.setLayoutData(data);
			languageButton.addMouseListener(new LanguageListener(this));
			languageButton.addMouseTrackListener(new ChangeCursorListener(parentShell));
			languageButton.setToolTipText(com.pritenix.VXP.vxpMessages.getString("chooseLanguage"));
		}
	}

	/**
	 * index is both the position in buttonID and the slot in mainButton. The sound and system
	 * cases leave image and listener to setButtonImageAndListener.
	 */
	private void addButton(Composite toComposite, int index)
	{
		GridData griddata = new GridData();
		griddata.horizontalAlignment = GridData.CENTER;
		griddata.verticalAlignment = GridData.CENTER;
		griddata.grabExcessHorizontalSpace = true;
		griddata.grabExcessVerticalSpace = true;

		Integer buttonId = buttonID.get(index);
		switch (buttonId.intValue())
		{
		case VIEW_COMMSETTING:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDoCommSetting));
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("Connection"));
			mainButton[index].addSelectionListener(new StartSubShell(VIEW_COMMSETTING, parentShell, this));
			break;
		case VIEW_DEVICE:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDoDevice));
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("ChangeDeviceSetup"));
			mainButton[index].addSelectionListener(new StartSubShell(VIEW_DEVICE, parentShell, this));
			break;
		case VIEW_FILE:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDoTransfer));
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("GetFiles"));
			mainButton[index].addSelectionListener(new StartSubShell(VIEW_FILE, parentShell, this));
			break;
		case VIEW_SOUND:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setToolTipText(szStartSpectra);
			setButtonImageAndListener(index);
			break;
		case VIEW_SYSTEM:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("System"));
			setButtonImageAndListener(index);
			break;
		case VIEW_REGISTRY:
			mainButton[index] = new Button(toComposite,SWT.PUSH);
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDoRegistry));
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("LogonDialog.Register"));
			mainButton[index].addSelectionListener(new StartSubShell(VIEW_REGISTRY, parentShell, this));
			break;
		}
		// The tooltip is applied again through setTooltip, which refreshText also uses after a
		// language change.
		setTooltip(index, buttonID.get(index));
		// buttonID only holds the six ids handled above, so mainButton[index] has been created by
		// this point.
		mainButton[index].setLayoutData(griddata);
	}

	private void setButtonImageAndListener(int index)
	{
		// A new OperatingMode is created on each call, so the registration state is queried at
		// refresh time.
		OperatingMode mode = new OperatingMode();
		// Returns when the button slot at this index is still empty; ids other than sound and
		// system fall through the switch unchanged.
		if(mainButton != null)
			if ( mainButton[index] == null)
				return;

		switch (buttonID.get(index).intValue())
		{
		case VIEW_SOUND:
			// The old handler is removed first; otherwise each refresh would add one more
			// StartdBSpectra listener.
			if (soundListener != null){
				mainButton[index].removeSelectionListener(soundListener);
				soundListener = null;
			}
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDodbSpectra));
			// The sound button is always shown, but only enabled and wired to a listener when mode
			// 2 is registered.
			if(mode.isRegistered(2)){
				soundListener = new StartdBSpectra(parentShell.getShell());
				mainButton[index].addSelectionListener(soundListener);
				mainButton[index].setEnabled(true);
			}else
				mainButton[index].setEnabled(false);
			break;
		case VIEW_SYSTEM:
			// The system button is rewired the same way but is always enabled.
			if (systemListener != null){
				mainButton[index].removeSelectionListener(systemListener);
				systemListener = null;
			}
			mainButton[index].setImage(FixMembers.images.getImage(Images.ImageID.ciDoSystem));
			systemListener = new StartSubShell(VIEW_SYSTEM, parentShell,this);
			mainButton[index].addSelectionListener(systemListener);
			mainButton[index].setEnabled(true);
			break;
		}
	}

	/**
	 * setze ToolTip für Button
	 */
	private void setTooltip(int index, Integer buttonId)
	{
		switch (buttonId.intValue()){
		case VIEW_COMMSETTING:
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("Connection"));
			break;
		case VIEW_DEVICE:
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("ChangeDeviceSetup"));
			break;
		case VIEW_FILE:
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("GetFiles"));
			break;
		case VIEW_SOUND:
			mainButton[index].setToolTipText(szStartSpectra);
			break;
		case VIEW_SYSTEM:
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("System"));
			break;
		case VIEW_REGISTRY:
			mainButton[index].setToolTipText(com.pritenix.VXP.vxpMessages.getString("LogonDialog.Register"));
			break;
		}
	}

	/**
	 * Reapplies state that can change at runtime, such as registration, without recreating the
	 * buttons.
	 */
	public void refreshButtons(){
		for(int i=0; i < buttonID.size(); i++){
			setButtonImageAndListener(i);
		}

		setCompanyText();
		parentShell.redraw();
	}

	public void refreshText()
	{
		// Walks mainButton rather than buttonID; both have the same length after fillButtons.
		for (int iconNumber=0; iconNumber < mainButton.length; iconNumber++){
			setTooltip(iconNumber, buttonID.get(iconNumber));
		}
		// Rebuilds the Language object so the icon shows the language now in effect.
		if (languageButton!= null){
			Language language = new Language();
			language.init();

			Image currentIcon = language.getCurrentIcon();
			if(currentIcon != null)
			{
				languageButton.setImage(currentIcon);
			}
			languageButton.setToolTipText(com.pritenix.VXP.vxpMessages.getString("chooseLanguage"));
		}
		setBallToolTip();

		setCompanyText();

		// Disposes the shells owned by parentShell, fetching the array anew on each pass.
		for (int i = 0; i < parentShell.getShells().length; i++){
			(parentShell.getShells()[i]).dispose();
		}
		parentShell.redraw();
	}

	public Shell getShell(){
		return parentShell;
	}

	/**
	 * Stores the flag, then rebuilds the ids, the button grid and the company line, in that order.
	 */
	public void changeExtended(boolean bExtend){
		// set Property
		VXPProperties properties = new VXPProperties();

		// The setting is saved at once.
		properties.setSystemAktiv(bExtend);
		properties.save();

		// The id list must be rebuilt before fillButtons, which sizes mainButton and the column
		// count from it.
		setButtonIds(bExtend);

		fillButtons();
		addCompanyLabel();

		// layout(true) makes the shell position the newly created composites.
		parentShell.layout(true);
	}
}
