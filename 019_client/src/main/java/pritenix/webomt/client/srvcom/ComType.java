package pritenix.webomt.client.srvcom;

/**
 * Communication type
 * 
 * @see SrvCom
 */
public class ComType
{
	/**
	 * unknown communication type
	 */
	public static final int TYPE_UNDEFINED = 0;
	
	/**
	 * communication type AXIS
	 */
	public static final int TYPE_AXIS = 10;
	
	/**
	 * communication type DAO
	 */
	public static final int TYPE_DAO = 20;
	
	/**
	 * JIBX communication type
	 */
	public static final int TYPE_JIBX = 30;
	
	/**
	 * Unknown com type
	 */
	public static final ComType UNDEFINED = new ComType(TYPE_UNDEFINED);
	
	/**
	 * AXIS communication type
	 */
	public static final ComType AXIS = new ComType(TYPE_AXIS);
	
	/**
	 * DAO communication type
	 */
	public static final ComType DAO = new ComType(TYPE_DAO);
	
	/**
	 * JIBX communication type
	 */
	public static final ComType JIBX = new ComType(TYPE_JIBX);
    
	/**
	 * communication type
	 */
	private int nType;
	
	/**
	 * Constructor
	 * 
	 * @param nType
	 * 		Communication type
	 */
	public ComType( int nType )
	{
		// Only the four TYPE_ codes are accepted, so every ComType holds one of them. Any other
		// value throws IllegalArgumentException.
		switch( nType )
		{
			case TYPE_UNDEFINED:
			case TYPE_DAO:
			case TYPE_AXIS:
			case TYPE_JIBX:
				this.nType = nType;
				break;
				
			default:
				throw new IllegalArgumentException( "invalid communication type" );
		}
	}
	
	/**
	 * returns communication type
	 * 
	 * @return
	 * 		communication type
	 */
	public int GetType()
	{
		return nType;
	}
	
	/**
	 * compares communication type
	 * 
	 * @param SrvComType
	 * 		compared communication type
	 * 
	 * @return
	 * 		true	- communication types are equal
	 * 		false	- communication types are unequal
	 */
	public boolean equals( ComType SrvComType )
	{
		// Compares by code only, so new ComType(TYPE_AXIS) equals AXIS. A null argument throws
		// NullPointerException.
		return nType == SrvComType.GetType();
	}
}
