// Stand-in for jRegistryKey's ValueType (ca.beq.util.win32.registry, a Windows-registry library with a native DLL).
package ca.beq.util.win32.registry;

public enum ValueType {
	/**
	 * Only DWORD, where the library also has string and other types.
	 */
	REG_DWORD
}
