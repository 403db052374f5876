package pritenix.tools.privilege;

/**
 * Properties, die den Benutzerlevel beschreiben, haben sich verändert &
 * werden mitgeteilt (observer pattern).
 * methode wird aufgerufen wenn properties, die das levels beschreiben
 * sich ändern
 */
public interface PrivilegeListener
{
	/**
	 * This is called once for each ChangePrivilege call and says nothing about what changed, so
	 * the implementer has to read the current state itself.
	 */
	public void PrivilegesHaveChanged();
}
