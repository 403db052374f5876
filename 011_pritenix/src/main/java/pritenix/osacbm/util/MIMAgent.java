package pritenix.osacbm.util;

/**Eine Agentinstanz.*/
public class MIMAgent {
	/**Die eindeutige Identifikation.*/
	private MIMKey2 Id;
	/**Der Name.*/
	private String szName;
	/**Der Agenttyp.*/
	private AgentType AgentType;
	/**Die Rollen.*/
	private Role aRoles[];
	
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 * @param szName Der Name.
	 * @param AgentType Der Agenttyp.
	 * @param aRoles Die Rollen.
	 */
	public MIMAgent(MIMKey2 Id, String szName, AgentType AgentType, Role aRoles[]) {
		this.Id = Id;
		this.szName = szName;
		this.AgentType = AgentType;
		// The array is kept by reference, not copied. Role in turn holds MIMAgent arrays, so
		// agents and roles can refer to each other in cycles.
		this.aRoles = aRoles;
	}
	
	/**
	 * Liefert Id.
	 * @return Id.
	 */
	public MIMKey2 GetId() {
		return Id;
	}

	/**
	 * Liefert szName.
	 * @return szName.
	 */
	public String GetName() {
		return szName;
	}

	/**
	 * Liefert AgentType.
	 * @return AgentType.
	 */
	public AgentType GetAgentType() {
		return AgentType;
	}

	/**
	 * Liefert aRoles.
	 * @return aRoles.
	 */
	public Role[] GetRoles() {
		return aRoles;
	}
}
