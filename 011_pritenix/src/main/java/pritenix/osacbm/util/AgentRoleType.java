package pritenix.osacbm.util;

/**Der Typ einer Agentenrolle.*/
public class AgentRoleType extends MIMExtType {
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public AgentRoleType(MIMKey3 Id) {
		// Only the three-part key is kept; this type adds no fields of its own.
		super(Id);
	}
}
