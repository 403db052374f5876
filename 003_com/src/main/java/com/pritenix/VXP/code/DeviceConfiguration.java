package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.SelectKalibration;
import com.pritenix.VXP.Control.SelectNotImplemented;
import com.pritenix.VXP.Control.SelectRegistration;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * @brief implements the tool-bar for a device configuration (registering, unit-configuration and calibration) 
 */
public class DeviceConfiguration extends ToolbarFrame implements IFileInformation
{
	private String szConfigureDevice = vxpMessages.getString("DeviceConfiguration.ConfigureDevice");
	private String szRegistration = vxpMessages.getString("Registration");
	private String szUnitConfiguration = vxpMessages.getString("UnitConfiguration");
	private String szKalibration = vxpMessages.getString("DeviceConfiguration.SetCalibration");

	/**
	 * The ids arrive as buttonId in addFileButton. CONFIG_MAXINDEX is the button count from
	 * GetAnzahlIcons, so a new id must stay below it and the count must grow with it.
	 */
	private final int CONFIG_REGISTER = 0;
	private final int CONFIG_UNITS = 1;
	private final int CONFIG_KALBRATION = 2;
	private final int CONFIG_MAXINDEX = 3;

	/**
	 * @brief constructor
	 * @param parent
	 */
	public DeviceConfiguration(Composite parent)
	{
		super (parent.getShell());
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
		switch (buttonId)
		{
			case CONFIG_REGISTER:
			{
				icon = FixMembers.images.getImage(Images.ImageID.ciRegistry);
				// All items are check items, like those of the other tool-bars.
				toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
				toolItems[i].setImage(icon);
				toolItems[i].setText(szRegistration);
				toolItems[i].addSelectionListener(new SelectRegistration(myShell.getShell(), this));
				break;
			}

			case CONFIG_UNITS:
			{
				icon = FixMembers.images.getImage(Images.ImageID.ciUnitConfig);
				toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
				toolItems[i].setImage(icon);
				toolItems[i].setText(szUnitConfiguration);
				toolItems[i].addSelectionListener(new SelectNotImplemented(myShell.getShell(), this));
				break;
			}

			case CONFIG_KALBRATION:
			{
				icon = FixMembers.images.getImage(Images.ImageID.ciDateTime);
				toolItems[i] = new ToolItem(myToolBar, SWT.CHECK);
				toolItems[i].setImage(icon);
				toolItems[i].setText(szKalibration);
				toolItems[i].addSelectionListener(new SelectKalibration(myShell, this));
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
		return szConfigureDevice;
	}

	protected int GetAnzahlIcons()
	{
		return CONFIG_MAXINDEX;
	}
	/**
	 * These buttons do not browse files, so the file information methods return false or null for
	 * every number.
	 */
	@Override
	public boolean isRekursiv(int iconNumber)
	{
		return false;
	}
	@Override
	public String[] getExtensions(int nr)
	{
		return null;
	}
	@Override
	public String getDeviceHomeDirectory(int nr)
	{
		return null;
	}
	@Override
	public String getRootName(int nr)
	{
		return null;
	}
}
