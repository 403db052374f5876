// Stand-in for jRegistryKey's RootKey (ca.beq.util.win32.registry, a Windows-registry library with a native DLL).
package ca.beq.util.win32.registry;

public enum RootKey {
	/**
	 * Only this root, where the library has one per registry hive.
	 */
	HKEY_CURRENT_USER
}
