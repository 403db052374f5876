package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.SelectFileButton;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * @brief implements the tool-bar for getting files from the device (PDF, screenshots and result files).
 */
public class DoFileSB2 extends ToolbarFrame implements IFileInformation
{
	private String szExportFiles = vxpMessages.getString("DoFileSB2.ResultFiles");
	private String szScreenShotToolTip = vxpMessages.getString("ScreenShot");
	private String szScreenShot = vxpMessages.getString("ScreenShot");
	private String szRootFile = vxpMessages.getString("Data");
	private String szUploadPDF = vxpMessages.getString("UploadPDF");
	private String szPDFFiles = vxpMessages.getString("PDFFiles");
	private String szExportResultFiles = vxpMessages.getString("DoFileSB2.ExportResultFiles");
	private String szGetFiles = vxpMessages.getString("GetFiles");

	private final String[] szExtensionsAll = {"*"};
	private final String[] szExtensionsScreenShot = {"png"};
	private String szDeviceHomeDir = "/data/mmresults";
	private final String szDeviceTmpFolder = "/tmp";
	private final String[] szExtensionsPDF = {"pdf"};
	private final String szPDFDeviceHomeDir = "/data/.printer";

	/**
	 * @brief enumeration ID of the icon
	 */
	private int[] iconID; // note: valid entries in the array iconID must be file types defined in DoFile.

	/**
	 * @brief constructor
	 * @param myShell 
	 */
	public DoFileSB2(Shell myShell)
	{
		super(myShell);
		// Key input on the whole shell goes to this tool-bar.
		myShell.addKeyListener(new KeyListenerExtend(this));
	}
	/**
	 * @brief define the order of the buttons in array.
	 */
	private void setEnabledIconIds()
	{
		int index = 0;
		// Position in this array is the buttonId passed to addFileButton. Only PDF, screenshot and
		// CSV get buttons, in this order.
		iconID = new int[3];
		iconID[index++] = DoFile.FILE_PDF;
		iconID[index++] = DoFile.FILE_SCREENSHOT;
		iconID[index++] = DoFile.FILE_CSV;
	}
	/**
	 * @brief the position-number determines the order of the icons in the tool-bar.
	 * @return the number of the file-icons
	 */
	protected int GetAnzahlIcons()
	{
		// iconID is rebuilt on every call. addFileButton needs it to have run first, or iconID is
		// null.
		setEnabledIconIds();
		return iconID.length;
	}
	/**
	 * @brief adds individual tool-buttons
	 * @param myToolBar the toolbar for all the tool-buttons
	 * @param buttonId the id of the current button
	 * @param iconNumber index of the tool item
	 */
	protected void addFileButton(ToolBar myToolBar, int buttonId, int iconNumber)
	{
		String szGetPDF = vxpMessages.getString("DoFile.GetPDFTip");
		String szGetScreenshot = vxpMessages.getString("DoFile.GetScreenshotTip");

		Image icon = null;
		// buttonId indexes iconID, not the DoFile constant itself.
		switch (iconID[buttonId])
		{
			case DoFile.FILE_PDF:
				{
					icon = FixMembers.images.getImage(Images.ImageID.ciPDFEx);
					toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
					toolItems[iconNumber].setImage(icon);
					toolItems[iconNumber].setText(szUploadPDF);
					toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), DoFile.FILE_PDF));
					toolItems[iconNumber].setToolTipText(szGetPDF);
					break;
				}

			case DoFile.FILE_SCREENSHOT:
				{
					icon = FixMembers.images.getImage(Images.ImageID.ciScreenShot);
					toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
					toolItems[iconNumber].setImage(icon);
					toolItems[iconNumber].setText(szScreenShotToolTip);
					toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), DoFile.FILE_SCREENSHOT));
					toolItems[iconNumber].setToolTipText(szGetScreenshot);
					break;
				}

			case DoFile.FILE_CSV:
			{
				toolItems[iconNumber] = new ToolItem(myToolBar, SWT.CHECK);
				toolItems[iconNumber].setText(szExportFiles);
				icon = FixMembers.images.getImage(Images.ImageID.ciResultExport);
				toolItems[iconNumber].setImage(icon);
				toolItems[iconNumber].addSelectionListener(new SelectFileButton(this, myShell.getShell(), DoFile.FILE_CSV));
				toolItems[iconNumber].setToolTipText(szExportResultFiles);
				break;
			}
		}
	}
	@Override
	public boolean isRekursiv(int nr)
	{
		// 0, 1 and 2 match FILE_PDF, FILE_SCREENSHOT and FILE_CSV. Only result files, and any
		// unknown number, are searched recursively.
		switch (nr)
		{
			case DoFile.FILE_PDF:
				return false;
			case DoFile.FILE_SCREENSHOT:
				return false;
			case DoFile.FILE_CSV:
			default:
				return true; 
		}
	}
	/**
	 * Every file name is accepted, and filtering relies on getExtensions alone.
	 */
	@Override
	public boolean fileNameFits(int iconNumber, String szFilename)
	{
		return true;
	}	
	@Override
	public String[] getExtensions(int nr)
	{
		// Unknown numbers give null.
		switch (nr)
		{
			case DoFile.FILE_PDF:
				return szExtensionsPDF;
			case DoFile.FILE_SCREENSHOT:
				return szExtensionsScreenShot;
			case DoFile.FILE_CSV:
				return szExtensionsAll;
		}
		return null;
	}
	@Override
	public String getRootName(int nr)
	{
		switch (nr)
		{
			case DoFile.FILE_PDF:
				return szPDFFiles;
			case DoFile.FILE_SCREENSHOT:
				return szScreenShot;
			case DoFile.FILE_CSV:
				return szRootFile;
		}
		return null;
	}
	@Override
	public String getDeviceHomeDirectory(int nr)
	{
		// 0 is the printer folder and 1 is /tmp. Every other number falls back to the results
		// folder.
		if (nr == DoFile.FILE_PDF)
			return szPDFDeviceHomeDir;
		else if (nr == DoFile.FILE_SCREENSHOT)
			return szDeviceTmpFolder;
		else
			return szDeviceHomeDir; 
	}
	/**
	 * @brief the name of the Group-Object is defined by the certain button-object. It is also the text that is displayed by clicking the tool-button.
	 * @return String with the name of this button
	 */
	protected String NameOfTheGroup()
	{
		return szGetFiles; 
	}
}
