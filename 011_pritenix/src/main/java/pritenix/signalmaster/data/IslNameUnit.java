package pritenix.signalmaster.data;

import java.util.Hashtable;

/**
 * Verwaltung von Kanalnamen und Einheit
 */

public class IslNameUnit {

	// Attribute
	// ---------

	/**
	 * Hier werden die Kanäle verwaltet.
	 */
	private Hashtable HtabIslToName = new Hashtable();

	/**
	 * Hier werden die Einheiten verwaltet.
	 */
	private Hashtable HtabNameToUnit = new Hashtable();

	/**
	 * Invers zur ersten Hashtabelle.
	 */
	private Hashtable HtabNameToIsl = new Hashtable();

	// public members
	// --------------

	public IslNameUnit() { }

	/**
	 * Fügt einen neuen Kanal zum System hinzu und setzt dabei auch Name und Einheit.
	 *
	 * @param szIsl Der Kanal. Achtung: Nicht die Nummer!
	 * @param szName Der Kanalname.
	 * @param szUnit Die Einheit.
	 */
	public void addChannel(String szIsl, String szName, String szUnit) throws NullPointerException {
		// All three are checked before any put, so a null never leaves the tables half updated.
		if (szIsl == null || szName == null || szUnit == null) {
			throw new NullPointerException();
		} else {

			// A name is the key for unit and reverse lookup. Re-adding an ISL under a new name
			// leaves the old name still mapped to it.
			HtabIslToName.put(szIsl, szName);
			HtabNameToUnit.put(szName, szUnit);
			HtabNameToIsl.put(szName, szIsl);
		}
	}

	/**
	 * Löscht einen Kanal mit allen enthaltenen Informationen.
	 *
	 * @param szName Der Name des zu löschenden Kanals.
	 * @return True, wenn alle Bestandteile gelöscht wurden, sonst false.
	 */
	public boolean removeChannel(String szName) throws NullPointerException {
		if (szName == null) {
			throw new NullPointerException();
		} else {
			// Looked up before the reverse entry is removed below; afterwards the ISL could not be
			// found.
			String szIsl = this.getIslByName(szName);
			Object RemovedName = (szIsl != null) ? HtabIslToName.remove(szIsl) : null;
			Object RemovedUnit = HtabNameToUnit.remove(szName);
			Object RemovedIsl = HtabNameToIsl.remove(szName);

			// Whatever was found is removed even when the result is false.
			if (RemovedName != null && RemovedUnit != null && RemovedIsl != null) {

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Liefert den Namen des Kanals zurück.
	 *
	 * @param szIsl Der Kanal.
	 *
	 * @return Der Kanalname.
	 */
	public String getNameByIsl(String szIsl) throws NullPointerException {
		if (szIsl == null) {
			throw new NullPointerException();
		} else {
			// Unknown keys give null.
			return (String)HtabIslToName.get(szIsl);
		}
	}

	/**
	 * Liefert die Einheit des Kanals zurück.
	 *
	 * @param szName Der Kanalname.
	 *
	 * @return Die Einheit.
	 */
	public String getUnitByName(String szName) throws NullPointerException {
		if (szName == null) {
			throw new NullPointerException();
		} else {
			return (String)HtabNameToUnit.get(szName);
		}
	}

	/**
	 * Liefert den Kanal zum Kanalnamen zurück.
	 *
	 * @param szName Der Kanalname.
	 *
	 * @return Der Kanal.
	 */
	public String getIslByName(String szName) throws NullPointerException {
		if (szName == null) {
			throw new NullPointerException();
		} else {
			return (String)HtabNameToIsl.get(szName);
		}
	}
}
