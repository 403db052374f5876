/*
 * Builds the device support tool-bar buttons (printer library, update tool, background image,
 * report logo), and which buttons appear depends on the device class from DeviceSpecification.
 * Class 1 gets all four buttons. Class 0 gets only the update tool, disabled. Any other class gets
 * the update tool and the report logo. The IFileInformation methods answer per-button queries: the
 * background and logo ids get a PNG filter, a dialog root title and a destination path on the
 * device, and other ids get null. getExeName picks the update tool path for the running
 * application.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.Control.BackGroundDownloadListener;
import com.pritenix.VXP.Control.DriverDLAdapter;
import com.pritenix.VXP.Control.StartUpdateTool;
import com.pritenix.VXP.DeviceSpecification;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * @brief implements the tool-bar for device support (printer library, update tool, background image and report logo) 
 */
public class DeviceSupport extends ToolbarFrame implements IFileInformation
{
	/**
	 * Message texts are looked up once, at construction.
	 */
	private String szDriverDLToolTip = vxpMessages.getString("DownloadPrinterLib");
	private String szChangeDeviceSetup = vxpMessages.getString("ChangeDeviceSetup");
	private String szUpdateTool = vxpMessages.getString("DeviceSupport.UpdateFirmware");
	private String szNewBackground = vxpMessages.getString("NewBackground");
	private String szSelectBackground = vxpMessages.getString("SelectBackgroundImage");
	private String szNewReportLogo = vxpMessages.getString("DeviceSupport.ReportLogo");
	private String szSelectReportLogo = vxpMessages.getString("DeviceSupport.DownloadReportLogo");

	/**
	 * getExeName returns one of these two update tool paths.
	 */
	private final String szExeName = "../vxpUpdateTool/vxpUpdateTool.exe";
	private final String szExeName2 = "../SB2UpdateTool/SB2UpdateTool.exe";
	private final String[] szPngExtensions = {"*.png"};
	/**
	 * Destination folders on the device, returned by getDeviceHomeDirectory.
	 */
	private final String szBackgroundDestinationOnDevice = "/data/.VIBXpert/.device/background";
	private final String szLogoDestinationOnDevice = "/data/.VIBXpert/.device/company";

	/**
	 * Button ids. The same ids are passed to BackGroundDownloadListener and answered by
	 * getExtensions, getRootName and getDeviceHomeDirectory, so they must stay in step.
	 */
	private final int DEVICE_PRINTERLIB = 0;
	private final int DEVICE_STARTTOOL = 1;
	private final int DEVICE_BACKGROUND = 2;
	private final int DEVICE_REPORTLOGO = 3;
	private final int DEVICE_MAXINDEX = 4;

	/**
	 * @brief constructor
	 * @param parent
	 */
	public DeviceSupport(Composite parent)
	{
		super (parent.getShell());
		// The returned device class is not kept; addFileButton asks again for each button.
		DeviceSpecification ds = new DeviceSpecification();
		ds.getDeviceClass(myShell);
	}
	/**
	 * @brief adds individual tool-buttons
	 * @param myToolBar the toolbar for all the tool-buttons
	 * @param buttonId the id of the current button
	 * @param i index of the tool item
	 */
	protected void addFileButton(ToolBar myToolBar, int buttonId, int i)
	{
		Image icon = null;
		// Tooltip texts are looked up on every call.
		String szSendBackgroundImage = vxpMessages.getString("DeviceSupport.DownloadBackgroundTip");
		String szStartUpdateTool = vxpMessages.getString("DeviceSupport.SatrtUpdateToolTip");
		String szDownloadPrinterSupport = vxpMessages.getString("DeviceSupport.InstallPrinterTip");

		DeviceSpecification ds = new DeviceSpecification();
		// The device class decides which buttons are created and whether the update tool is
		// enabled.
		int Modell = ds.getDeviceClass(myShell);

		switch (buttonId)
		{
			case DEVICE_PRINTERLIB:
			{
				// For other classes no item is created, so toolItems[i] is left as it was.
				if (Modell == 1)
				{
					icon = FixMembers.images.getImage(Images.ImageID.ciPrinterLib);
					toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
					toolItems[i].setImage(icon);
					toolItems[i].setText(szDriverDLToolTip);
					toolItems[i].addSelectionListener(new DriverDLAdapter(myShell.getShell(), this));
					toolItems[i].setToolTipText(szDownloadPrinterSupport);
				}
				break;
			}

			case DEVICE_STARTTOOL:
			{
				icon = FixMembers.images.getImage(Images.ImageID.ciNewVersion);
				toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
				toolItems[i].setImage(icon);
				toolItems[i].setText(szUpdateTool);
				toolItems[i].addSelectionListener(new StartUpdateTool(myShell.getShell(), this));
				toolItems[i].setToolTipText(szStartUpdateTool);

				// Class 0 still shows the update button, but disabled.
				if (Modell == 0)
				{
					toolItems[i].setEnabled(false);
				}
				break;
			}

			case DEVICE_BACKGROUND:
			{
				if (Modell == 1)
				{
					icon = FixMembers.images.getImage(Images.ImageID.ciBackDevice);
					toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
					toolItems[i].setImage(icon);
					toolItems[i].setText(szNewBackground);
					// buttonId is passed so the listener can ask for this button's extensions,
					// root name and destination.
					toolItems[i].addSelectionListener(new BackGroundDownloadListener(myShell.getShell(), this, buttonId));
					toolItems[i].setToolTipText(szSendBackgroundImage);
				}
				break;
			}

			case DEVICE_REPORTLOGO:
			{
				// Any class except 0 gets the report logo button.
				if (Modell != 0)
				{
					icon = FixMembers.images.getImage(Images.ImageID.ciNewCompanyLogo);
					toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
					toolItems[i].setImage(icon);
					toolItems[i].setText(szNewReportLogo);
					toolItems[i].addSelectionListener(new BackGroundDownloadListener(myShell.getShell(), this, buttonId));
					toolItems[i].setToolTipText(szSelectReportLogo);
				}
				break;
			}
		}
	}
	/**
	 * @brief the name of the Group-Object is defined by the certain button-object. It is also the text that is displayed by clicking the tool-button.
	 * @return String with the name of this button
	 */
	protected String NameOfTheGroup()
	{
		return szChangeDeviceSetup;
	}

	@Override
	protected int GetAnzahlIcons()
	{
		return DEVICE_MAXINDEX;
	}
	@Override
	public boolean isRekursiv(int iconNumber)
	{
		return false;
	}
	@Override
	public String[] getExtensions(int nr)
	{
		// Both image buttons accept only PNG files; other ids return null.
		switch (nr)
		{
			case DEVICE_BACKGROUND:
				return szPngExtensions;
			case DEVICE_REPORTLOGO:
				return szPngExtensions;
		}
		return null;
	}
	@Override
	public String getRootName(int nr)
	{
		switch (nr)
		{
			case DEVICE_BACKGROUND:
				return szSelectBackground;
			case DEVICE_REPORTLOGO:
				return szSelectReportLogo;
		}
		return null;
	}

	@Override
	public String getDeviceHomeDirectory(int nr)
	{
		switch (nr)
		{
			case DEVICE_BACKGROUND:
				return szBackgroundDestinationOnDevice;
			case DEVICE_REPORTLOGO:
				return szLogoDestinationOnDevice;
		}
		return null;
	}
	/**
	*@brief returns name and path of update tool
	*@return	String	name and path of update tool
	*/
	public String getExeName()
	{
		// The SB2 application uses the second update tool; every other application uses the first.
		if (Application.nApplication == FixMembers.nSB2)
		{
			return szExeName2;
		}
		return szExeName;
	}
}
