/*
 * Checks a module password against one derived from the company name and this computer. The
 * computer name is fetched once into a static field shared by all instances. isRegistered compares
 * the password, ignoring case, with what Communicate.desiredPassword returns for the mode and the
 * generateID value.
 */
package com.pritenix.VXP;

import java.util.zip.Adler32;

public class Password {

	private String szCompany;
	private static String szMyComputer = null;

	public Password(String szCompany) {
		this.szCompany = szCompany;
	}

	public Password() {
		szCompany = "";
	}

	public void readCompanyFromProperties() {
		VXPProperties properties = new VXPProperties();
		szCompany = properties.getCompany();	
	}
	
	public boolean isRegistered(int mode) {
		VXPProperties properties = new VXPProperties();
		String password = properties.getPassword(mode);			
		return isRegistered(mode, password);
	}

	public boolean isRegistered(int mode, String szPassword) {
		boolean bPW = false;
		if (szPassword == null) 
			return false;
		// Names under two characters fail here even for mode 8, and an empty expected password
		// never matches.
		if (szCompany.length() >= atleastSizeForCompany()) {
			String szDesiredPW = "";
			// mode 8 needs no password
			if (mode == 8) {
				return true;
			}
			szDesiredPW = Communicate.desiredPassword(mode, generateID(szCompany));
			if (szDesiredPW.length() > 0 &&
				szPassword.compareToIgnoreCase(szDesiredPW) == 0) {
					bPW = true;
			}
		}
		return bPW;
	}

	public long generateID(String szCompany) {
		Adler32 adler = new Adler32();

		String szExtended = szCompany;
		if (szMyComputer == null) {
			szMyComputer = Communicate.getComputername();
		}
		szExtended += szMyComputer;
		adler.update(szExtended.getBytes());
		long lValue = adler.getValue();
		// reduce the checksum to at most 8 digits
		while (lValue > 99999999) {
			lValue /= 3;
		}
		return lValue;
	}

	public static int atleastSizeForCompany() {
		int atleastSizeForCompany = 2; 
		return atleastSizeForCompany;
	}
}
