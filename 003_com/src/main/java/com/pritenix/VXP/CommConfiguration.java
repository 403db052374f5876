/*
 * Keeps the device connection settings (transport, IP address, IPTele flag, baud rate, port) in
 * memory and stores them as DWORD values under one HKEY_CURRENT_USER key. Call readIt first to
 * load stored values over the constructor defaults; after changing settings through the setters,
 * writeIt stores the whole set back. The setters keep USB and Ethernet mutually exclusive, and
 * readIt repairs a stored state where both are off.
 */
package com.pritenix.VXP;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;
import ca.beq.util.win32.registry.ValueType;

public class CommConfiguration {
	
	private String szRegKey = "Software\\PRUFTECHNIK AG\\VIBXPERT\\Vibxpert Communication";
	private String szBaudRate = "Baud Rate";
	private String szEthernet = "Ethernet";
	private String szIP = "IPAddress";
	private String szIPTele = "IPTele";
	private String szPortNumber = "Port Number";
	private String szUSB = "USB";
	
	private boolean bEthernet;
	private boolean bUSB;
	private long lIPAddress;
	private boolean bTele;
	
	private int lBaudRate;
	private int iPort;
	
	/**
	 * These values stay in effect until readIt finds stored ones, and they are what gets written
	 * when readIt finds no key.
	 */
	public CommConfiguration() {
		bEthernet = false;
		bTele = true;
		bUSB = true;
		lIPAddress = -1;
		lBaudRate = 9600;
		iPort = 2;
	}		// CommConfiguration
	
	/**
	 * Each value is read only if present, so a missing one keeps its current field value; data is
	 * parsed through its string form, so non-decimal text throws NumberFormatException. Returns
	 * false only when the key does not exist, after writing the current fields to create it.
	 */
	public boolean readIt() {
		RegistryKey r = new RegistryKey( RootKey.HKEY_CURRENT_USER, szRegKey );
		if (r.exists()) {
			if (r.hasValue( szBaudRate)) {
				RegistryValue v = r.getValue( szBaudRate );
				int l = new Integer( v.getData().toString());
				lBaudRate = l;
			}
			if (r.hasValue( szEthernet)) {
				RegistryValue v = r.getValue( szEthernet );
				int l = new Integer( v.getData().toString());
				// Any positive stored number counts as enabled; 0 or a negative number disables.
				bEthernet = l>0;
			}
			if (r.hasValue( szIP)) {
				RegistryValue v = r.getValue( szIP );
				long l = new Long( v.getData().toString());
				lIPAddress = l;
			}
			if (r.hasValue( szIPTele)) {
				RegistryValue v = r.getValue( szIPTele );
				int l = new Integer( v.getData().toString());
				bTele = l>0;
			}
			if (r.hasValue( szPortNumber)) {
				RegistryValue v = r.getValue( szPortNumber );
				Integer i = new Integer( v.getData().toString());
				iPort = i;
			}
			if (r.hasValue( szUSB)) {
				RegistryValue v = r.getValue( szUSB );
				int l = new Integer( v.getData().toString());
				bUSB = l>0;
			}
			// Both transports off is not accepted: USB becomes the fallback and the corrected
			// state is written straight back.
			if (!bUSB && !bEthernet) {
				bUSB = true;
				writeIt();
			}
		} else {
			writeIt();
			return false;
		}
		return true;
	}		// readIt

	/**
	 * Creates the key on first use, then writes all six values, overwriting whatever was stored.
	 */
	public void writeIt() {
		RegistryKey r = new RegistryKey( RootKey.HKEY_CURRENT_USER, szRegKey );
		
		if (!r.exists()) {
			r.create();
			r.createSubkey( szBaudRate);
			r.createSubkey( szEthernet);
			r.createSubkey( szIP);
			r.createSubkey( szIPTele);
			r.createSubkey( szUSB);
		}
		RegistryValue vb = new RegistryValue( szBaudRate, ValueType.REG_DWORD, lBaudRate);
		r.setValue( vb );
		
		int newValue = (bEthernet) ? 1:0;
		RegistryValue ve = new RegistryValue( szEthernet, ValueType.REG_DWORD, newValue);
		r.setValue( ve );
		
		// The cast keeps only the low 32 bits of the long, so a value above 2^32-1 loses its upper
		// bits; the default -1 stays -1.
		newValue = (int)lIPAddress; 
		RegistryValue vip = new RegistryValue( szIP, ValueType.REG_DWORD, newValue);
		r.setValue( vip );
		
		newValue = (bTele) ? 1:0;
		RegistryValue vt = new RegistryValue( szIPTele, ValueType.REG_DWORD, newValue);
		r.setValue( vt );
		
		RegistryValue vp= new RegistryValue( szPortNumber, ValueType.REG_DWORD, iPort);
		r.setValue( vp );
		
		newValue = (bUSB) ? 1:0;
		RegistryValue vu = new RegistryValue( szUSB, ValueType.REG_DWORD, newValue);
		r.setValue( vu );
		
	}		// writeIt

	public boolean isEthernet() {
		return bEthernet;
	}		// isEthernet

	/**
	 * Selecting one transport always clears the other, so at most one is active through these
	 * setters.
	 */
	public void setEthernet() {
		bEthernet = true;
		bUSB = false;
	}		// setEthernet

	public boolean isUSB() {
		return bUSB;
	}		// isUSB

	public void setUSB() {
		bUSB = true;
		bEthernet = false;
	}		// setUSB

	public long getIPAddress() {
		return lIPAddress;
	}		// getIPAddress

	public void setIPAddress(long address) {
		lIPAddress = address;
	}		// setIPAddress
	
}		// CommConfiguration
