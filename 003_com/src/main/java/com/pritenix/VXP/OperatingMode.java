package com.pritenix.VXP;

/**
 * 
 * operating mode class
 *
 */
public class OperatingMode {

	/**
	 * Each mode is a distinct bit, so modes combine by OR into one mask.
	 */
	public static final int MODE_FILE = 1;
	public static final int MODE_dbSPECTRA = 2;
	public static final int MODE_DEVICE = 4;
	public static final int MODE_SYSTEM = 8;
	public static final int MODE_UFF = 16;
	public static final int MODE_MAX = 256;

	/**
	 * Default 1+4+8 = 13 (file, device, system). The constructor replaces it with the stored
	 * modules.
	 */
	private int activated = MODE_FILE + MODE_DEVICE + MODE_SYSTEM;

	public OperatingMode() {
		VXPProperties properties = new VXPProperties();
		activated = properties.getEnabledModules();
	}

	/**
	 * the method checks if the specified mode is enabled
	 * 
	 * @param mode
	 *            specified mode ID
	 * @return true, if mode is enabled
	 */
	public boolean isEnabled(int mode) {
		// True only if all bits of mode are set. For example, isEnabled(MODE_FILE | MODE_DEVICE)
		// needs both, and isEnabled(0) is always true.
		if ((activated & mode) == mode) {
			return true;
		}
		return false;
	}

	/**
	 * the method enables the specified mode
	 * 
	 * @param mode
	 *            specified mode ID
	 */
	public void enableMode(int mode) {
		activated |= mode;
	}

	/**
	 * the method disables the specified mode
	 * 
	 * @param mode
	 *            specified mode ID
	 */
	public void disableMode(int mode) {
		// Clears only the given bits. Other enabled modes stay set.
		activated &= ~mode;
	}

	/**
	 * the method returns the name of the specified mode
	 * 
	 * @param mode
	 *            specified mode ID
	 * @return the name of specified mode, or otherwise empty string
	 */
	public static String getName(int mode) {
		// Expects a single mode bit. Combined masks fall to the default and return an empty
		// string.
		switch (mode) {
		case OperatingMode.MODE_FILE:
			return "File";
		case OperatingMode.MODE_dbSPECTRA:
			return "VIBXPERT utility dB spectra";
		case OperatingMode.MODE_DEVICE:
			return "Device";
		case OperatingMode.MODE_SYSTEM:
			return "System files";
		case OperatingMode.MODE_UFF:
			return "VIBXPERT utility advanced file export";
		default:
			return "";
		}
	}
	
	public static String getShortName(int mode) {
		switch (mode) {
		case OperatingMode.MODE_FILE: return "File";
		case OperatingMode.MODE_dbSPECTRA:return "dB spectra";
		case OperatingMode.MODE_DEVICE:return "Device";
		case OperatingMode.MODE_SYSTEM:return "System files";
		case OperatingMode.MODE_UFF:return "advanced file export";
		default: return "";
		}
	}

	public static String getVIBnumber(int mode) {
		switch (mode) {
		case OperatingMode.MODE_dbSPECTRA:
			return "VIB 8.983";
		case OperatingMode.MODE_UFF:
			return "VIB 8.984";
		default:
			return "";
		}
	}

	/**
	 * the method checks if the current mode is registered
	 * 
	 * @param currentMode
	 *            current mode ID
	 * @return true if mode is registered
	 */
	public boolean isRegistered(int currentMode) {
		// Registration is checked only for enabled modes. A disabled mode is never reported as
		// registered.
		if (isEnabled(currentMode)) {
			Password password = new Password();
			password.readCompanyFromProperties();
			return password.isRegistered(currentMode);
		} else {
			return false;
		}
	}

	public int getModules() {
		return activated;
	}

}
