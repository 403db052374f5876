/*
 * Renders a table row's DeviceType as an icon cell in column 0 and a name cell in column 1, with
 * one renderer instance shared by every table that asks for it. GetInstance creates that instance
 * on first use, and its constructor fills static icon fields from classpath images. Each render
 * call reconfigures the same label and returns it, so icon, text, font and background are set
 * again on every call rather than carried between cells. Names are matched case-insensitively to
 * pick an icon, and unknown names get no icon.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.device.DeviceType;

/**
 * Table cell renderer showing the icon and the name of a device type.
 */
public class DeviceTypeTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{
	/**
	 * Creates the shared renderer on the first call and returns that same object on every later
	 * call, so the icons are loaded only once.
	 */
	static public DeviceTypeTableCellRenderer GetInstance()
	{
		// A null field means the constructor has not run yet; after that the field is never set
		// back to null in this class.
		if( null == MyTableRenderer )
			MyTableRenderer = new DeviceTypeTableCellRenderer();
	
		return MyTableRenderer;
	}
	
	/**
	 * Implements the TableCellRenderer interface
	 */
	@Override
	public Component getTableCellRendererComponent( JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn )
	{
		// The cast requires the cell value to be a DeviceType in every column, so the table model
		// must return the whole device type object, not just its name.
		final DeviceType deviceType = (DeviceType) ObjValue;
		
		// The same DeviceType is rendered two ways, chosen by column: as an image only in column
		// 0, and as text only in column 1.
		switch( nColumn )
		{
			// --- set image in column 0
			case 0:
			{
				// Unlike column 1, this branch calls equalsIgnoreCase on the name directly, so a
				// null name throws NullPointerException here.
				final String szDeviceName = deviceType.getName();
				
				// Matching ignores case, so "signalmaster" and "SignalMaster" both select the same
				// icon.
				if ( szDeviceName.equalsIgnoreCase("SIGNALMASTER") ) 
				{
					setIcon( signalmasterIcon );
				}
				else if ( szDeviceName.equalsIgnoreCase("VIBNODE") ) 
				{
					setIcon( vibnodeIcon );
				}	
				else if ( szDeviceName.equalsIgnoreCase("VIBROWEB") ) 
				{
					setIcon( vibrowebIcon );
				}	
				else if ( szDeviceName.equalsIgnoreCase("VIBSCANNER") ) 
				{
					setIcon( vibscannerIcon );
				}	
				else if ( szDeviceName.equalsIgnoreCase("VIBXPERT") ) 
				{
					setIcon( vibxpertIcon );
				}		
				else if ( szDeviceName.equalsIgnoreCase("VibrowebXP") ) 
				{
					// The mixed-case literal still matches "VIBROWEBXP" because the comparison
					// ignores case.
					setIcon( vibrowebxpIcon );
				}	
				else if ( szDeviceName.equalsIgnoreCase("WINTCONTROL") ) 
				{
					setIcon( wintcontrolIcon );
				}		
				else if ( szDeviceName.equalsIgnoreCase("VIBROTIP") ) 
				{
					setIcon( vibrotipIcon );
				}		
				else if ( szDeviceName.equalsIgnoreCase("VIBROCORD") ) 
				{
					setIcon( vibrocordIcon );
				}	
    			else if ( szDeviceName.equalsIgnoreCase("SMARTALIGN") ) 
				{
					setIcon( smartalignIcon );
				}	
    			// -- WebOmt/Oil Analysis
				else if ( szDeviceName.equalsIgnoreCase("Oil Analysis") ) 
				{
					setIcon( oilAnalysisIcon );
				}	
				// -- Oil Data Import
				else if ( szDeviceName.equalsIgnoreCase("Oil Data Import") ) 
				{
					// This name shares the oil can icon with "Oil Analysis", so both rows look
					// alike in column 0.
					setIcon( oilAnalysisIcon );
				}
				// Import from DASYLab
				else if ( szDeviceName.equalsIgnoreCase("DASYLab") ) 
					setIcon( dasylabIcon );
				
				// Import from VIBROSPECT
				else if ( szDeviceName.equalsIgnoreCase("VIBROSPECT Device") ) 
					setIcon( vibrospectDeviceIcon );
				else if ( szDeviceName.equalsIgnoreCase("VIBROSPECT Ramfile") ) 
					setIcon( vibrospectRamfileIcon );			
				
				else
				{
					// Clearing the icon stops an unknown device type from showing the icon left on
					// this shared label by the previously rendered cell.
					setIcon(null);
				}
				
				// The text is emptied because the shared label may still hold a device name from
				// an earlier column 1 cell.
				setText("");

				break;
			}
			
			// --- set name of device in column 1
			case 1:
			{
				String szText;
				
				// Only the name column sets its alignment; column 0 keeps whatever alignment the
				// label already has.
				setHorizontalAlignment( LEFT );
				
		                szText =  deviceType.getName();
		                // A null, empty or whitespace-only name, for example "   ", is shown as
		                // "-" so the cell never looks blank.
		                if ( null == szText || szText.trim().equals("") )
		                    szText = "-";
				
				// -- Device name
				setIcon(null);
				setText(szText);

				break;
			}
			
			
		} // switch
		
		// The label must be opaque for setBackground to be painted, since DefaultTableCellRenderer
		// may not always paint its own background.
		setOpaque( true );
		setFont(BoldFont);
		// The colour depends only on selection and never on focus; selected rows get the light
		// blue SelectionCol and all other rows plain white.
		if( bIsSelected )
			setBackground( SelectionCol );
		else
			setBackground( Color.WHITE );
		
		// Returning the renderer itself is what lets one label paint every cell, which is why
		// every property is set again above.
		return this;
	}
	
	
	/**
	 * The constructor is private so instances come only from GetInstance; it writes the static
	 * icon fields that the render method reads.
	 */
	private DeviceTypeTableCellRenderer ()
	{
            try
            {
		// Images are resolved through the class loader, so the paths are relative to the classpath
		// root rather than to this class's package.
		signalmasterIcon      = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/signalmaster.gif"));
		vibnodeIcon           = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibnode.gif"));
		vibrowebIcon          = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibroweb.gif"));
		vibscannerIcon        = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibscanner.gif"));
		vibxpertIcon          = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibxpert.gif"));
		vibrowebxpIcon        = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibrowebxp.gif"));
		wintcontrolIcon       = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/wintcontrol.gif"));
		vibrotipIcon          = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibrotip.gif"));
		vibrocordIcon         = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibrocord.gif"));
		smartalignIcon        = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/smartalign.gif"));

		// The oil can image lies one directory above the device images, unlike the other icons.
		oilAnalysisIcon       = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/oilcan.gif"));
		dasylabIcon           = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/dasylab.gif"));

		vibrospectDeviceIcon  = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibrospect_device.gif"));
		vibrospectRamfileIcon = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/devices/vibrospect_ramfile.gif"));
            }
            catch ( Exception Exc )
            {
		// Any exception while loading drops every icon, including ones that loaded fine, to icons
		// built from this one-byte array, so all icon fields are non-null after construction.
		final byte[] abyEmptyWhite = { 0x00 };
		 
		signalmasterIcon      = new ImageIcon(abyEmptyWhite);
		vibnodeIcon           = new ImageIcon(abyEmptyWhite);
		vibrowebIcon          = new ImageIcon(abyEmptyWhite);
		vibscannerIcon        = new ImageIcon(abyEmptyWhite);
		vibxpertIcon          = new ImageIcon(abyEmptyWhite);
		vibrowebxpIcon        = new ImageIcon(abyEmptyWhite);
		wintcontrolIcon       = new ImageIcon(abyEmptyWhite);
		vibrotipIcon          = new ImageIcon(abyEmptyWhite);
		vibrocordIcon         = new ImageIcon(abyEmptyWhite);
		smartalignIcon        = new ImageIcon(abyEmptyWhite);

		oilAnalysisIcon       = new ImageIcon( abyEmptyWhite );
		dasylabIcon           = new ImageIcon( abyEmptyWhite );

		vibrospectDeviceIcon  = new ImageIcon( abyEmptyWhite );
		vibrospectRamfileIcon = new ImageIcon( abyEmptyWhite );
            }
		
	} // DeviceTypeTableCellRenderer
	
	
        /** Variables **/
	///////////////////
	
	// Defines the plain font
	private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);
	
	// Defines the selection color
	static private final Color SelectionCol = new Color( 200, 220, 255 );

        // --- static elements
	static private DeviceTypeTableCellRenderer MyTableRenderer;
	
	// --- Icons
	static private ImageIcon signalmasterIcon;
	static private ImageIcon vibnodeIcon;
	static private ImageIcon vibrowebIcon;
	static private ImageIcon vibscannerIcon;
	static private ImageIcon vibxpertIcon;
	static private ImageIcon vibrowebxpIcon;
	static private ImageIcon wintcontrolIcon;
	static private ImageIcon vibrotipIcon;
	static private ImageIcon vibrocordIcon;
	static private ImageIcon smartalignIcon;
	
	/**
	 * Shared by the "Oil Analysis" and "Oil Data Import" device names.
	 */
	static private ImageIcon oilAnalysisIcon;
	
	static private ImageIcon dasylabIcon;
	
	static private ImageIcon vibrospectDeviceIcon;
	static private ImageIcon vibrospectRamfileIcon;
	
}
