/*
 * Decides which device family is attached by opening communication and checking the hardware
 * serial number against fixed ranges.
 */
package com.pritenix.VXP;

import org.eclipse.swt.widgets.Shell;

public class DeviceSpecification {

	public final static int deviceUNKNOWN	= 0x0000;
	public final static int deviceVIBXPERT	= 0x0001;
	public final static int deviceVIBXPERT2	= 0x0002;
	public final static int deviceSB			= 0x0003;
	
	/**
	 * Ranges are inclusive and the SB range is checked first: 65000 gives deviceSB, 45000 gives
	 * deviceVIBXPERT2, and 50000 or 29999 fall through to deviceVIBXPERT. Without initialized
	 * communication, deviceUNKNOWN is returned and no serial is read.
	 */
	public int getDeviceClass(Shell shell) {
		Communicate comm = new Communicate(shell);		// Starting communication

		if (comm.deviceCommInitialized( true )) {
			long lHWSerialNumber = comm.getSerialNumber();

			if (lHWSerialNumber >= 60000 && lHWSerialNumber <= 70000) {
				return deviceSB;
			} else if (lHWSerialNumber >= 30001 && lHWSerialNumber <= 49999) {
				// VIBXPERT II hardware serialnumber
				return deviceVIBXPERT2;
			} else {
				// VIBXPERT I hardware serialnumber
				return deviceVIBXPERT;
			}		// if
		} else {
			return deviceUNKNOWN;
		}		// if
	}		// getDeviceClass
}		// DeviceSpecification
