/*
 * Builds the "get files" toolbar group and answers, per transfer action code, how a file transfer
 * should behave. GetAnzahlIcons first decides from the operating-mode registration which of six
 * item kinds (0 to 5) are offered and stores them in iconID. addFileButton reads iconID, so it
 * must run after that call; it creates one check-style tool item per slot and hands the item kind
 * to a SelectFileButton listener. The interface methods map an action code to recursion, allowed
 * extensions, a display root name and a device directory. fileNameFits filters names for three of
 * the codes by their seven-character suffix.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.SelectFileButton;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.OperatingMode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class DoFileVXP extends ToolbarFrame implements IFileInformation
{
// Variablen
	private	String szScreenShotToolTip = com.pritenix.VXP.vxpMessages.getString("ScreenShot");
	
	private	String szScreenShot = com.pritenix.VXP.vxpMessages.getString("ScreenShot");
	private	String szRootFile = com.pritenix.VXP.vxpMessages.getString("Data");
	private	String szUploadPDF = com.pritenix.VXP.vxpMessages.getString("UploadPDF");
	private	String szPDFFiles = com.pritenix.VXP.vxpMessages.getString("PDFFiles");
	/**
	 * These three labels are fixed English text for the optional items 3, 4 and 5, not localized
	 * strings.
	 */
	private	String szUploadAsUFF = "Universal file";
	private	String szUploadAsI32 = "IEEE-754 32-Bit";
	private	String szUploadSound = "dB spectra";
	
	private	String szExportFiles= com.pritenix.VXP.vxpMessages.getString("DoFile.CSVResultFiles");	
	private	String szExportResultFiles= com.pritenix.VXP.vxpMessages.getString("DoFile.ExportResultFiles");
	private	String szGetFiles = com.pritenix.VXP.vxpMessages.getString("GetFiles");
	/**
	 * The single "*" entry is returned for the CSV, UFF, I32 and sound codes; only PDF and
	 * screenshot get a real extension filter.
	 */
	private final String[] szExtensionsAll = { "*" };
	private final String[] szExtensionsScreenShot = {"png"};
	/**
	 * Device directory used for every action code except PDF and screenshot, including codes no
	 * case in getDeviceHomeDirectory names.
	 */
	private String szDeviceHomeDir = "/data/mmresults";
	private final String szDeviceTmpFolder = "/tmp";
	private final String[] szExtensionsPDF = {"pdf"};
	private final String szPDFDeviceHomeDir = "/data/.printer";
	
	/**
	 * Maps toolbar position to item kind; it is null until setEnabledIconIds runs and is rebuilt
	 * on each GetAnzahlIcons call.
	 */
	private int[] iconID;
	
	private OperatingMode mode = null;
	
// Konstruktor
	public DoFileVXP(Shell shell) {
		super(shell);
		mode = new OperatingMode();
	}

	/**
	 * Sizes the array before filling it: start at 6, drop 1 when mode 2 is unregistered and 2 when
	 * mode 16 is unregistered. With neither registered the result is {0,1,2}; with only 16 it is
	 * {0,1,2,3,4}; with both it is {0,1,2,3,4,5}. The checks below must match the ones above, or
	 * index would run past or fall short of the array length.
	 */
	private void setEnabledIconIds(){
		int counter = 6;
		int currentMode;
		
		currentMode = 2;
		if ( !mode.isRegistered(currentMode) ) counter--;
		
		currentMode = 16;
		if ( !mode.isRegistered(currentMode) ) counter-=2;
		
		iconID = new int[counter];

		int index=0;
			iconID[index++] = 0;
		 	iconID[index++] = 1;
	        iconID[index++] = 2;
        
	        currentMode = 16;
			if ( mode.isRegistered(currentMode) ) {
				iconID[index++] = 3;
				iconID[index++] = 4;
			}
		 	currentMode = 2;
	        if ( mode.isRegistered(currentMode) ) {
	            iconID[index++] = 5;
	        }
	}

// Methoden
	protected int GetAnzahlIcons()
	{
		// The icon list is recomputed on each call, so the returned count reflects the current
		// registration state.
		setEnabledIconIds();
		return iconID.length;
	}

	
	/**
	 * buttonId indexes iconID to choose the item kind, while iconNumber is the slot in the
	 * inherited toolItems array that receives the new item. The kind number also becomes the third
	 * argument of SelectFileButton, so item kind and listener code always agree.
	 */
	protected void addFileButton(ToolBar myToolBar, int buttonId, int iconNumber)
	{
		String szGetAndStartSpectra = com.pritenix.VXP.vxpMessages.getString("DoFile.GetdbSpectraTip");
		String szGetAndSaveAsUFF = com.pritenix.VXP.vxpMessages.getString("DoFile.GetFileAsUffTip");
		String szGetAndSaveAsIEEE = com.pritenix.VXP.vxpMessages.getString("DoFile.GetFileAsIEEETip");
		String szGetPDF=com.pritenix.VXP.vxpMessages.getString("DoFile.GetPDFTip");
		String szGetScreenshot=com.pritenix.VXP.vxpMessages.getString("DoFile.GetScreenshotTip");
		
        Image icon = null;
        
        switch(iconID[buttonId]){
	        case 0:
	    		icon = FixMembers.images.getImage(Images.ImageID.ciPDFEx);
		        // SWT.CHECK makes each item a toggle that stays pressed after selection rather
		        // than a plain push item.
		        toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
		        toolItems[iconNumber].setImage(icon);
		        toolItems[iconNumber].setText(szUploadPDF);
		        toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, 
		        																myShell.getShell(),
		        																0));
		        toolItems[iconNumber].setToolTipText(szGetPDF);
	        	break;
	        case 1:
	    		icon = FixMembers.images.getImage(Images.ImageID.ciScreenShot);
		        toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
		        toolItems[iconNumber].setImage(icon);
		        toolItems[iconNumber].setText(szScreenShotToolTip);
		        toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), 1));
		        toolItems[iconNumber].setToolTipText(szGetScreenshot);
	            break;
	        case 2:
            	toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
               toolItems[iconNumber].setText(szExportFiles);  
               icon = FixMembers.images.getImage(Images.ImageID.ciResultExport);
	        	toolItems[iconNumber].setImage(icon);
   	        toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), 2));
                toolItems[iconNumber].setToolTipText(szExportResultFiles);
	            break;
	        case 3:
	    		// Registration is checked again here; if mode 16 is not registered, no item is
	    		// created and toolItems[iconNumber] is left untouched.
	    		if ( mode.isRegistered(16) ) {
		    		icon = FixMembers.images.getImage(Images.ImageID.ciExportUFF);
			        toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
			        toolItems[iconNumber].setImage(icon);
			        toolItems[iconNumber].setText(szUploadAsUFF);
	    	        toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), 3));
			        toolItems[iconNumber].setToolTipText(szGetAndSaveAsUFF);
	    		}
	    		break;
	        case 4:
	    		if ( mode.isRegistered(16) ) {
					icon = FixMembers.images.getImage(Images.ImageID.ciExportIEEE);
			        toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
			        toolItems[iconNumber].setImage(icon);
			        toolItems[iconNumber].setText(szUploadAsI32);
	    	        toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), 4));
			     toolItems[iconNumber].setToolTipText(szGetAndSaveAsIEEE);   
	    		}
	    		break;
	        case 5:
	       	 	if ( mode.isRegistered(2) ) {
		            icon = FixMembers.images.getImage(Images.ImageID.ciSoundFile);
		            toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
		            toolItems[iconNumber].setImage(icon);
		            toolItems[iconNumber].setText(szUploadSound);
		            toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), 5));
		            toolItems[iconNumber].setToolTipText(szGetAndStartSpectra);
	       	 	}
	       	 	break;
        }
 	}

	
// Implementierung des Interfaces
/*
* nach Actioncode werden Infos bzgl. File-Transfer zur Verfügung gestellt
* @param nr Actioncode
*/
	public boolean isRekursiv(int nr)
	{
		// Only the PDF and screenshot codes report false; every other code, including unknown
		// ones, falls through to true.
		switch(nr){
		case DoFile.FILE_PDF:
			return false;
		case DoFile.FILE_SCREENSHOT:
			return false;
		case DoFile.FILE_CSV:
			return true;
		case DoFile.FILE_UFF:
			return true;
		case DoFile.FILE_I32:
			return true;
		case DoFile.FILE_SOUND:
			return true;
		default:
			return true;
		}
	}

	public String[] getExtensions(int nr)
	{
		switch(nr){
		case DoFile.FILE_PDF:
			return szExtensionsPDF;
		case DoFile.FILE_SCREENSHOT:
			return szExtensionsScreenShot;
		case DoFile.FILE_CSV:
			return szExtensionsAll;
		case DoFile.FILE_UFF:
			return szExtensionsAll;
		case DoFile.FILE_I32:
			return szExtensionsAll;
		case DoFile.FILE_SOUND:
			return szExtensionsAll;
		default:
			// Unknown codes yield null, so callers must cope with a missing extension list.
			return null;
		}
	}

	public String getRootName(int nr)
	{
		switch(nr){
		case DoFile.FILE_PDF:
			return szPDFFiles;
		case DoFile.FILE_SCREENSHOT:
			return szScreenShot;
		case DoFile.FILE_CSV:
			return szRootFile;
		case DoFile.FILE_UFF:
			return szRootFile;
		case DoFile.FILE_I32:
			return szRootFile;
		case DoFile.FILE_SOUND:
			return szRootFile;
		default:
			return null;
		}
	}

	public String getDeviceHomeDirectory(int nr)
	{
		// Chained comparisons instead of a switch, so any unmatched code gets the general results
		// directory rather than null.
		if (nr == DoFile.FILE_PDF)
			return szPDFDeviceHomeDir;
		else if (nr == DoFile.FILE_SCREENSHOT)
			return szDeviceTmpFolder;
		else
			return szDeviceHomeDir;
	}
	
	protected String NameOfTheGroup(){
		return szGetFiles;
	}
	
	public boolean fileNameFits(int iconNumber, String szFilename)
	{
		// Codes other than UFF, I32 and sound accept every name without looking at it.
		if  (iconNumber != DoFile.FILE_UFF && iconNumber != DoFile.FILE_I32 && iconNumber != DoFile.FILE_SOUND)
			return true;
			
		// The suffix check needs seven characters plus at least one before them, so a name of
		// exactly seven characters such as ".srxxas" is rejected.
		if (szFilename.length() < 8)	return false;
		
		// The suffix is the last seven characters, e.g. "meas.srxxas" gives ".srxxas"; it must
		// begin with a dot.
		String szExtension = szFilename.substring(szFilename.length()-7);
		if (!szExtension.startsWith("."))
			return false;

		if (iconNumber == DoFile.FILE_SOUND)
		{
			// For sound, the literal suffix ".dr____" is accepted before the prefix and kind
			// checks.
			if(szExtension.compareTo(".dr____") == 0)
				return true;
				
			if (!szExtension.startsWith(".sr") && !szExtension.startsWith(".dr")) // muß auf sr* oder dr* beginnen
				return false;
				
			
			String[] szSoundExtension = {"as", "ea"}; 
			// Characters 5 and 6 of the suffix are its last two characters, e.g. ".srxxea" gives
			// "ea", which is accepted.
			String szKindOfMeasurement = szExtension.substring(5,7); //as, ea
			for (int i=0; i< szSoundExtension.length; i++)
			{
				if (szKindOfMeasurement.compareTo(szSoundExtension[i]) == 0)
					return true;
			}
			return false;
		}
		else // UFF ODER IEEE 
			{
			// indexOf(...) != 0 means "does not start with", so unlike sound, the ".mr" prefix is
			// also allowed here.
			if (szExtension.indexOf(".sr") != 0 && szExtension.indexOf(".dr") != 0 && szExtension.indexOf(".mr") != 0) // muß auf sr*, dr* oder mr* beginnen
				return false;
			String szKindOfMeasurement = szExtension.substring(5,7);
			// The empty default only matters if neither branch below matches, which cannot happen
			// since this branch is reached only for UFF or I32.
			String[] szKnownKind = new String[0];
			
			if (iconNumber == DoFile.FILE_UFF)
			{
				String[] szUffExtension = {
											"as",
											"tw",
											"tr",
											"ea",
											"cs",
											"bt",
											"ph",
											"xp",
											"te",
											"re",
											"__",
											"uo",
											"or",
											"pc",
											"sc",
											"oc",
											"ov"
											};
				szKnownKind = szUffExtension;
			}
			else if (iconNumber == DoFile.FILE_I32)
			{
				// I32 accepts a single kind: ".mrxxtr" passes, while ".mrxxas" passes only for
				// UFF.
				String[] szI32Extension = { "tr"};
				szKnownKind = szI32Extension;
			}
		
			for (int i=0; i< szKnownKind.length; i++)
			{
				if (szKindOfMeasurement.compareTo(szKnownKind[i]) == 0)
					return true;
			}
			return false;
		}
	}

}
