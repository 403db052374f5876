package pritenix.osacbm.util;

/**Eine Rolle eines Agenten gegenueber anderen Agenten.*/
public class Role {
	/**Der Name.*/
	private String szName;
	/**Der Agentrollentyp.*/
	private AgentRoleType AgentRoleType;
	/**Andere Agenten, bei denen diese Rolle vorhanden ist.*/
	private MIMAgent aRolesWith[];
	
	/**
	 * Konstruktor.
	 * @param szName Der Name.
	 * @param AgentRoleType Der Agentrollentyp.
	 * @param aRolesWith Andere Agenten, bei denen diese Rolle vorhanden ist.
	 */
	public Role(String szName, AgentRoleType AgentRoleType, 
			MIMAgent aRolesWith[]) {
		this.szName = szName;
		this.AgentRoleType = AgentRoleType;
		// The array is kept by reference. To link an agent and a role both ways, build one of them
		// first and fill its array afterwards.
		this.aRolesWith = aRolesWith;
	}
	
	/**
	 * Liefert szName.
	 * @return szName.
	 */
	public String GetName() {
		return szName;
	}
	
	/**
	 * Liefert AgentRoleType.
	 * @return AgentRoleType.
	 */
	public AgentRoleType GetAgentRoleType() {
		return AgentRoleType;
	}

	/**
	 * Liefert aRolesWith.
	 * @return aRolesWith.
	 */
	public MIMAgent[] GetRolesWith() {
		return aRolesWith;
	}
}
