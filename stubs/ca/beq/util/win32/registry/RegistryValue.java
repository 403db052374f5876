// Stand-in for jRegistryKey's RegistryValue (ca.beq.util.win32.registry, a Windows-registry library with a native
// DLL): a named DWORD value.
package ca.beq.util.win32.registry;

public class RegistryValue {
	final String szName;
	final int iData;

	/**
	 * Ignores the type; values are DWORDs only.
	 */
	public RegistryValue(String name, ValueType type, int data) {
		szName = name;
		iData = data;
	}

	/** A DWORD is unsigned 32 bit: 0xFFFFFFFF reads back as 4294967295. */
	public Object getData() {
		return Integer.toUnsignedLong(iData);
	}
}
