// Stand-in for jRegistryKey's RegistryKey (ca.beq.util.win32.registry, a Windows-registry library with a native
// DLL): keys and their DWORD values are kept with java.util.prefs, i.e. in ~/.java/.userPrefs under user.home.
package ca.beq.util.win32.registry;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class RegistryKey {
	private final String szPath;

	/**
	 * The root is ignored: all keys go under the Preferences user root, where jRegistryKey opens
	 * them under the given root.
	 */
	public RegistryKey(RootKey root, String path) {
		szPath = path.replace('\\', '/');
	}

	private Preferences node() {
		return Preferences.userRoot().node(szPath);
	}

	private static void flush(Preferences node) {
		try {
			node.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	public boolean exists() {
		try {
			return Preferences.userRoot().nodeExists(szPath);
		} catch (BackingStoreException e) {
			return false;
		}
	}

	public void create() {
		flush(node());
	}

	public void createSubkey(String name) {
		flush(node().node(name));
	}

	public boolean hasValue(String name) {
		return node().get(name, null) != null;
	}

	public RegistryValue getValue(String name) {
		return new RegistryValue(name, ValueType.REG_DWORD, node().getInt(name, 0));
	}

	public void setValue(RegistryValue value) {
		Preferences node = node();
		node.putInt(value.szName, value.iData);
		flush(node);
	}
}
