/*
 * Builds an SWT panel for choosing an Ethernet or USB link to the device and entering an IPv4
 * address, and stores that choice through CommConfiguration. The constructor sets up the shell
 * layout and loads the stored configuration. createControls must then build the widgets before
 * refreshControls or setSelection are used, because both use widgets it creates. saveConfiguration
 * copies the combo choice into the configuration and packs the four address fields into one long.
 * It drops the active socket when the address changes or USB is chosen, then writes the
 * configuration.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.CommConfiguration;
import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.Control.KeyIpAdress;
import com.pritenix.VXP.Control.SelectConnectButton;
import com.pritenix.VXP.Control.SelectConnectCombo;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * @brief communication selection: USB or Ethernet
 */
public class CommSelection
{
	/**
	 * Message texts are looked up once, when the object is built.
	 */
	private String szConnection = vxpMessages.getString("Connection");	
	private String szEthernet = vxpMessages.getString("Ethernet");
	private String szUSB = vxpMessages.getString("USB");
	private String szIPAddress = vxpMessages.getString("IPAddress");
	private String szWhoAreYou = vxpMessages.getString("WhoAreYou");
	
	/**
	 * Combo item indices: createCommunicationCombo adds items in this order, and saveConfiguration
	 * and setSelection compare the selection index with these values.
	 */
	private final int COMM_ETHERNET = 0;
	private final int COMM_USB = 1;
	private final int COMM_MAXVALUE = 2;

	private Composite myComposite;
	private Group connectionGroup = null;
	private Combo connectionCombo = null;

	private Group ipAdressGroup = null;
	/**
	 * Four octet fields, most significant first: index 0 holds bits 24-31 of the address.
	 */
	private Text[] ipAdress = null;

	private Button connectButton = null;
	private CommConfiguration commConfig = null;
	private Label smile = null;


	/**
	 * @param myShell 
	 */
	public CommSelection(Shell myShell)
	{
		GridLayout layout = new GridLayout();
		// Bottom margin is 12 pixels plus the info bar height.
		layout.marginBottom = 12 + FixMembers.iHeightInfoBar;
		myShell.setLayout(layout);
		myShell.layout(true);

		myComposite = new Composite(myShell, SWT.NONE);		
		myComposite.setLayoutData(centerData());
		layout = new GridLayout();
		layout.verticalSpacing = 12;
		myComposite.setLayout(layout);

		// Loaded here so that createCommunicationCombo and createIPAddressCombo can show the
		// stored mode and address.
		commConfig = new CommConfiguration();
		commConfig.readIt();
	}

	public void createControls()
	{
		// Order matters: refreshControls uses ipAdressGroup, which is only set by
		// createIPAddressCombo, so calling it earlier would throw a NullPointerException.
		createCommunicationCombo();
		createIPAddressCombo();
		createConnectButton();
		// Creates the smile label once, so later showSmile calls only swap its image;
		// refreshControls then hides it.
		showSmile(true);
		refreshControls();
	}

	public void refreshControls()
	{
		disableSmile();

		// Visibility follows the stored mode, not the combo, so setSelection must update the
		// configuration first for a combo change to show here.
		if (commConfig.isEthernet())
		{
			ipAdressGroup.setVisible(true);
			ipAdressGroup.setEnabled(true);
		}
		else
		{
			ipAdressGroup.setVisible(false);
			ipAdressGroup.setEnabled(false);
		}
	}

	public void saveConfiguration()
	{
		// If the combo was never created or is disposed, the configuration keeps its current mode.
		if (connectionCombo != null)
		{
			if (!connectionCombo.isDisposed())
			{
				// Every index other than 0 counts as USB, including -1 when nothing is selected.
				if (connectionCombo.getSelectionIndex() == COMM_ETHERNET)
				{
					commConfig.setEthernet();
				}
				else
				{
					commConfig.setUSB();
				}
			}
		}

		if (commConfig.isEthernet())
		{
			// The socket is dropped only when the address changes, so an existing connection to
			// the same address is kept.
			long newAddress = ipAdressToLong();
			if (newAddress != commConfig.getIPAddress())
			{
				// delete socket to re-initialize new connection next time.
				Communicate.deActivateSocket();
			}
			commConfig.setIPAddress(newAddress);
		}
		else
		{
			// no longer ethernet: delete active socket
			Communicate.deActivateSocket();
		}
		// Written in both branches, after the mode and address are updated.
		commConfig.writeIt();
	}
	/**
	 * @param happy 
	 */
	public void showSmile(boolean happy)
	{
		// The label is created lazily on the first call and then reused.
		if (smile == null)
		{
			smile = new Label(myComposite, SWT.NONE);
			smile.setBackground(myComposite.getShell().getBackground());
		}

		Image iconSmile = null;
		if (happy)
		{
			iconSmile = FixMembers.images.getImage(Images.ImageID.ciSmile);
		}
		else
		{
			iconSmile = FixMembers.images.getImage(Images.ImageID.ciSad);
		}
		smile.setImage(iconSmile);
		smile.setLayoutData(centerData());
		smile.setVisible(true);
	}

	public void disableSmile()
	{
		// disable smile
		if (smile != null)
		{
			smile.setVisible(false);
			// Lays out the composite again after the label is hidden.
			myComposite.layout();
		}
	}

	public void setSelection()
	{
		// Unlike saveConfiguration, there is no null or disposal check, so this is only valid
		// after createControls.
		if (connectionCombo.getSelectionIndex()==COMM_ETHERNET)
		{
			commConfig.setEthernet();
		}
		else
		{
			commConfig.setUSB();
		}
	}
	
	// PRIVATE
	/**
	 * @return long
	 */
	private long ipAdressToLong()
	{
		// Each octet is shifted by 24, 16, 8 and then 0; for example "192","168","1","10" gives
		// 3221225472 + 11010048 + 256 + 10 = 3232235786.
		long address = 0;
		int shift = 24;

		for (int i = 0 ; i < 4 ; i++)
		{
			String subStr = ipAdress[i].getText();
			try
			{
				subStr = subStr.trim();
				// An empty or non-numeric field throws NumberFormatException, which is caught, so
				// that octet adds 0. Values are not clamped to 0-255, so "300" in the last field
				// adds 300 and carries into the third octet's bits.
				long l = new Long(subStr).longValue();
				address += l << shift;
			}
			catch (NumberFormatException nfe)
			{	
			}
			// Decremented even when parsing fails, so later fields keep their bit positions.
			shift -= 8;
		}

		return address;
	}

	private void createCommunicationCombo()
	{
		Composite connectComposite = new Composite(myComposite, SWT.NONE);		
		myComposite.setLayoutData(centerData());

		// Three columns: the device icon, the connection group and the PC icon. The device icon is
		// only added when its image loads.
		GridLayout layout = new GridLayout(3, false);
		layout.horizontalSpacing = 0;
		connectComposite.setLayout(layout);
		
		Image iconVXP = FixMembers.images.getImage(Images.ImageID.ciConnectVXP);
		if (iconVXP != null)
		{
			Label iconButton = new Label(connectComposite, SWT.NONE);
			iconButton.setImage(iconVXP);
			iconButton.setBackground(myComposite.getShell().getBackground());
		}

		connectionGroup = new Group(connectComposite, SWT.NONE);
		connectionGroup.setLayoutData(centerData());
		connectionGroup.setLayout(new RowLayout());
		connectionGroup.setBackground(myComposite.getShell().getBackground());
		connectionGroup.setFont(myComposite.getFont());
		connectionGroup.setText(szConnection);

		connectionCombo = new Combo(connectionGroup, SWT.READ_ONLY);
		connectionCombo.setFont(myComposite.getFont());
		RowData data = new RowData();
		// The combo is 12 times the font height, in points, wide.
		data.width = (int)(12 * myComposite.getFont().getFontData()[0].height);
		connectionCombo.setLayoutData(data);

		// Items are added in index order, so each item position equals its COMM_ constant.
		for (int i = 0; i < COMM_MAXVALUE; i++)
		{
			switch (i)
			{
				case COMM_ETHERNET: connectionCombo.add(szEthernet); break;
				case COMM_USB		: connectionCombo.add(szUSB); break;
			}
		}
		connectionCombo.addSelectionListener(new SelectConnectCombo(this));

		// Ethernet is the default; USB replaces it only when the stored configuration says USB.
		connectionCombo.select(COMM_ETHERNET);

		if (commConfig.isUSB())
		{
			connectionCombo.select(COMM_USB);
		}

		Image iconPC = FixMembers.images.getImage(Images.ImageID.ciConnectPC);
		Label labelPC = new Label(connectComposite, SWT.NONE);
		labelPC.setImage(iconPC);
		labelPC.setBackground(myComposite.getShell().getBackground());
	}

	private void createIPAddressCombo()
	{
		ipAdressGroup = new Group(myComposite, SWT.NONE);
		ipAdressGroup.setFont(myComposite.getFont());
		ipAdressGroup.setBackground(myComposite.getShell().getBackground());
		ipAdressGroup.setText(szIPAddress);
		ipAdressGroup.setLayoutData(centerData());

		RowLayout layout = new RowLayout();
		layout.spacing = 0; 
		layout.justify = false;
		
		ipAdressGroup.setLayout(layout);

		// Splits the stored address back into octets, using the same shift order as
		// ipAdressToLong; for example, 3232235786 shows as 192, 168, 1 and 10.
		long IP = commConfig.getIPAddress();
		ipAdress = new Text[4];
		int shift = 24;
		for (int i = 0 ; i < 4 ; i++)
		{
			String szIP = String.format("%d", (IP >> shift) & 0xFF);
			shift -= 8;

			ipAdress[i] = new Text(ipAdressGroup, SWT.NONE);
			ipAdress[i].setFont(myComposite.getFont());
			ipAdress[i].setText(szIP);
			// Three characters per octet.
			ipAdress[i].setTextLimit(3);
			ipAdress[i].addKeyListener(new KeyIpAdress(ipAdressGroup, this));

			// Adds a dot only between fields, three in all. The dots are disabled and not
			// editable, so they take no input.
			if (i<3)
			{
				Text dot = new Text(ipAdressGroup, SWT.NONE);
				dot.setText(".");
				dot.setBackground(myComposite.getShell().getBackground());
				dot.setTextLimit(1);
				dot.setEditable(false);
				dot.setEnabled(false);
			}
		}
	}

	private void createConnectButton()
	{
		connectButton = new Button(myComposite, SWT.NONE);
		connectButton.setFont(myComposite.getFont());
		connectButton.setText(szWhoAreYou);
		connectButton.addSelectionListener(new SelectConnectButton(this, myComposite.getShell()));
		connectButton.setLayoutData(centerData());
	}
	/**
	 * @return GridData
	 */
	private GridData centerData()
	{
		// A new GridData is made for each control, because SWT layout data must not be shared
		// between controls.
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.CENTER;
		data.verticalAlignment = GridData.CENTER;

		return data;
	}
}
