package pritenix.webomt.client.gui.editor;

/**
 * Listener Interface fuer alle Elemente, die sich auf Ereignisse im Editor
 * registrieren wollen.
 */
public interface EditorListener
{
	/**
	 * Call back Method, die aufgerufen wird, wenn sich der Zustand im Editor
	 * geaendert hat. Es wird ein Event vom Typ EditorEvent uebergeben.
	 * Ueber die Methode GetEventType() des Events kann man dann auf den
	 * jeweiligen Zustandstyp abfragen, z.B.:
	 * - TYPE_EDITOR_CLOSING Der Editor schliesst.
	 * - TYPE_EDITOR_RIGHTS_CHANGED Die Rechte des Editors haben sich geaendert.
	 */
	public void EditorStateChanged(EditorEvent Evt);
}
