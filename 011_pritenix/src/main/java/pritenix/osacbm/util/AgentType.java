package pritenix.osacbm.util;

/**Die Art des Agenten.*/
public class AgentType extends MIMExtType {
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public AgentType(MIMKey3 Id) {
		// Identity comes only from the MIMKey3 passed on to MIMExtType.
		super(Id);
	}
}
