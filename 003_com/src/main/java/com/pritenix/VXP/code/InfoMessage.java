package com.pritenix.VXP.code;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.DriverDLAdapter;
import com.pritenix.VXP.Control.StartHomePage;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** class for creating and showing information about build
 *
 */
public class InfoMessage {
	private String szVersion = vxpMessages.getString("Version"); //$NON-NLS-1$
	private String szOperationSystem = vxpMessages.getString("OperatingSystem"); //$NON-NLS-1$
	private String szVisitHomePage = vxpMessages.getString("InfoAboutUs"); //$NON-NLS-1$
	/**
	 * Besides being shown, this string marks its own line: createAndFillTextComposite gives the
	 * small font to any line whose text equals it.
	 */
	private String szCopyright = "(c) Copyright 2006-2010 Sample Vibration Corp"; //$NON-NLS-1$
	private Shell shell;
	private Font fontNormal;
	private Font fontSmall;

	/** constructor
	 * @param parentShell shell to attach dialog for
	 */
	public InfoMessage(Shell parentShell) {
		// Every widget built in create() is a descendant of this shell, and the text lines and
		// link copy its background colour.
		shell=parentShell;

		// Takes the first FontData of an Arial 10 font and forces it to normal style, then builds
		// fontNormal from it.
		Font f=new Font(parentShell.getDisplay(),"Arial",10, SWT.NORMAL); //$NON-NLS-1$
		FontData fd = f.getFontData()[0];
		fd.setStyle( SWT.NORMAL );
		fontNormal = new Font(shell.getDisplay(),fd);

		f=new Font(parentShell.getDisplay(),"Arial",8, SWT.NORMAL); //$NON-NLS-1$
		fd = f.getFontData()[0];
		fd.setStyle( SWT.NORMAL );
		fontSmall = new Font(shell.getDisplay(),fd);
		
	}

	/** create and show the message */
	public void create(){
		// A single column with zero margins lets the white strip span the full shell width above
		// the message plane.
		GridLayout layout = new GridLayout();
		layout.marginWidth=0;
		layout.marginHeight=0;
		layout.makeColumnsEqualWidth=true;
		layout.numColumns=1;
		shell.setLayout(layout);
		
		Composite whitePlane = new Composite(shell,SWT.NONE);
		Color white = shell.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		whitePlane.setBackground(white);
		GridData griddataWhitePlane = new GridData();
		griddataWhitePlane.horizontalAlignment=SWT.FILL;
		griddataWhitePlane.grabExcessHorizontalSpace=true;
		whitePlane.setLayoutData(griddataWhitePlane);
		fillWhitePlane(whitePlane);
		
		// Grabbing the excess space in both directions with CENTER alignment keeps the message
		// plane centred in the rest of the shell.
		Composite messPlane = new Composite(shell,SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=1;
		gridLayout.makeColumnsEqualWidth=true;
		messPlane.setLayout(gridLayout);
		GridData griddataMessage = new GridData();
		griddataMessage.horizontalAlignment=GridData.CENTER;
		griddataMessage.verticalAlignment=GridData.CENTER;
		griddataMessage.grabExcessVerticalSpace=true;
		griddataMessage.grabExcessHorizontalSpace=true;
		messPlane.setLayoutData(griddataMessage);
		showMessage(messPlane);
	}

	/** fill the plane with white background with icons and logo
	 * @param whitePlane plane to be used
	 */
	private void fillWhitePlane(Composite whitePlane) {
		// Two equal columns, with the icon aligned to the beginning and the logo to the end, put
		// the two images at opposite edges of the strip.
		GridLayout layout = new GridLayout();
		layout.numColumns=2;
		layout.makeColumnsEqualWidth=true;
		whitePlane.setLayout(layout);
		Label image = new Label(whitePlane,SWT.NONE);
		Images.ImageID iconID = Images.ImageID.ciUtility;
		Image icon = FixMembers.images.getImage(iconID);
		image.setImage(icon);
		GridData data = new GridData();
		data.horizontalAlignment=GridData.BEGINNING;
		data.verticalAlignment=GridData.CENTER;
		image.setLayoutData(data);
		Label image2 = new Label(whitePlane,SWT.NONE);
		Image icon2 = FixMembers.images.getImage(Images.ImageID.ciLogo);
		image2.setImage(icon2);
		GridData data2 = new GridData();
		data2.horizontalAlignment=GridData.END; //end
		data2.verticalAlignment=GridData.CENTER;
		image2.setLayoutData(data2);
	}

	/** show message in given plane
	 * @param messPlane plane to be used 
	 */
	private void showMessage(Composite messPlane) {	
		String[] propertyNames = { "java.runtime.name", //$NON-NLS-1$
				"java.version", //$NON-NLS-1$
				"os.name"}; //$NON-NLS-1$
		// These labels pair with propertyNames by index. An empty label means the line shows the
		// bare property value.
		String[] showNames = {
				"",
				szVersion,
				szOperationSystem
		};

		
		ArrayList<String> texte = new ArrayList<String>();
		
		texte.add(FixMembers.theDefaultTitle+" "+"1.3.6 (76)");  //$NON-NLS-1$ //$NON-NLS-2$
		// The float is appended with Java's default formatting, so a version of 2.5 gives the
		// library name followed by ".dll 2.5".
		float dllVersion = Communicate.getDllVersion();
		texte.add(Communicate.szLibName+".dll "+dllVersion); //$NON-NLS-1$
		texte.add(DriverDLAdapter.printerVersion()); 
		texte.add(VibxpertFile.myNameAndVersion());
		texte.add(szCopyright);
		createAndFillTextComposite(messPlane, texte);
		
		
		
	
		int nameIndex=0;
		// The first composite already copied these strings into its Text widgets, so clearing the
		// list only prepares it for the second block.
		texte.clear();
		for(String szProperty: propertyNames){
			String infoText = showNames[nameIndex]; 
			// Example: "java.runtime.name" has an empty label, so its line is just the value,
			// while "os.name" becomes the OperatingSystem text, ": " and the value. A missing
			// property appends "null".
			if(showNames[nameIndex].length()>0)
				infoText+=": ";  //$NON-NLS-1$
			infoText+=System.getProperty(szProperty);
			texte.add(infoText);
			nameIndex++;
		}
		createAndFillTextComposite(messPlane, texte);
		
		RowLayout layout = new RowLayout();
		layout.type=SWT.VERTICAL;

		if(Application.nApplication==FixMembers.nVIBXPERT){
			Composite linkComposite = new Composite(messPlane,SWT.NONE);
			linkComposite.setLayout(layout);
			Link link = new Link(linkComposite,SWT.NONE);
			link.setFont(fontNormal);
			link.setBackground(shell.getBackground());  
			String szLinkText = szVisitHomePage+"  "+"<a href=\"http://www.samplevibration.example/index.html\">www.samplevibration.example</a>"; //$NON-NLS-1$ //$NON-NLS-2$
			link.setText(szLinkText);
			link.addSelectionListener(new StartHomePage());			
		}
	}

	/** create and fill a textfield composite
	 * @param messPlane parent of this message
	 * @param texte list of strings to be shown
	 */
	private void createAndFillTextComposite(Composite messPlane,
			ArrayList<String> texte) {
		// Each call adds a new vertical row of lines as the next cell of the single-column message
		// plane.
		Composite textComposite = new Composite(messPlane,SWT.NONE);
		RowLayout layout = new RowLayout();
		layout.type=SWT.VERTICAL;
		GridData griddataText = new GridData();
		griddataText.verticalSpan=18;
		textComposite.setLayoutData(griddataText);
		textComposite.setLayout(layout);
		// Disabling the composite keeps its Text children from taking input, so they behave as
		// plain labels.
		textComposite.setEnabled(false);
			
		for(String textString: texte){
			Text showText = new Text(textComposite,SWT.NONE);
			if(textString.compareTo(szCopyright)==0)
				showText.setFont(fontSmall);
			else
				showText.setFont(fontNormal);
			showText.setEditable(false);
			showText.setBackground(shell.getBackground());
			showText.setText(textString);
		}
	}
}
