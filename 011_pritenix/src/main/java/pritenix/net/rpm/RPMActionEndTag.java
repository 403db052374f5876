package pritenix.net.rpm;

/**
 * Action end tag of the RPM protocol. It counts as complete only when ACTIONID is set and the base
 * error tag is complete.
 */
public class RPMActionEndTag extends RPMErrorTag implements RPMProtocol
{
	// Protected member variables
	protected RPMIDNumValue ActionID = null;

	// Private member variables
	private boolean bActionID;

	/**
	 * Constructor
	 */
	public RPMActionEndTag()
	{
		super( 6);
		bActionID = false;
	}

	/**
	 * Maps the error number to a class: 0 gives 0, 1..99 gives 1, 100 or more gives 2, negative
	 * gives -2, and no number gives -1. For example, 150 gives 2.
	 */
	public int getError()
	{
		Long ErrorNr = getErrorNr();
		if( ErrorNr != null)
		{
			if( ErrorNr.longValue() == 0)
			{
				return 0;
			}
			if( (ErrorNr.longValue() > 0) & (ErrorNr.longValue() < 100))
			{
				return 1;
			}
			if( ErrorNr.longValue() >= 100)
			{
				return 2;
			}
			else
			{
				return -2;
			}                                                               
		}          
		else 
		{
			return -1;
		}

	}                         

	/**
	 * Coarser than getError: any positive error number gives 1.
	 */
	public int getRPMError()
	{
		Long ErrorNr = getErrorNr();
		if( ErrorNr != null)
		{
			if( ErrorNr.longValue() == 0)
			{
				return 0;
			}
			if( ErrorNr.longValue() > 0)
			{
				return 1;
			}
			else
			{
				return -2;
			}                                                               
		}          
		else 
		{
			return -1;
		}
	}                           

	/**
	 * Test if all mandatory parameters have been set.
	 * @return true: all have been set
	 * @return false: not all have been set
	 */
	public boolean isComplete()
	{
		return( bActionID & super.isComplete());
	}

	/**
	 * Dump in string representation
	 * @return String representation
	 */
	public String toString()
	{
		StringBuffer StringRep = new StringBuffer();

		StringRep.append( "===================================\r\n");
		StringRep.append( "RPMActionEndTag data\r\n");

		StringRep.append( "Action ID: ");
		if( ActionID != null)
		{
			StringRep.append( ActionID.toString());
		}
		StringRep.append( "\r\n");

		StringRep.append( super.toString());

		return( StringRep.toString());
	}

	//************************************* Protected functions
	/**
	 * Set the ActionID (protected)
	 * @param ActionID RPMIDNumValue containing all data of the ActionID parameter
	 * @exception NullPointerException ActionID parameter is (null)
	 */
	protected void setActionID( RPMIDNumValue ActionID) throws NullPointerException
	{
		if( ActionID != null)
		{
			this.ActionID = ActionID;
			bActionID = true;
			setIsComplete();
		}
		else
		{
			throw new NullPointerException();
		}
	}

	/**
	 * get the action id.
	 * @return The Action ID
	 */
	protected RPMIDNumValue getActionID()
	{
		return( ActionID);
	}
	/**
	 * Compare the ActionID of the tag with an action id
	 * @param CompareActionID Action ID to compare with
	 * @return true: Action IDs are equal
	 */
	protected boolean compareActionID( RPMIDNumValue CompareActionID)
	{
		if( ActionID == null)
		{
			return( false); // ActionID not set yet
		}
		if( CompareActionID == null)
		{
			return( false);
		}
		return( ((String)ActionID.getValue()).equals( (String)CompareActionID.getValue()));
	}

	/**
	 * @see RPMTag.setIsComplete
	 */
	protected void setIsComplete()
	{
		// The base tag is marked complete only once the action id is present, so each setter calls
		// this again afterwards.
		if( bActionID)
		{
			super.setIsComplete();
		}
	}

	/**
	 * Set the parameters with data from an RPMTagParameter object
	 * @param Tags RPMTagParameter object with parameters
	 * @return true: Invalid parameters in transfered Tags object
	 * @return false: all parameters are valid
	 */
	protected boolean setParameters( RPMTagParameters Tags)
	{
		if( Tags == null)
		{
			return( true); // nothing to do
		}

		boolean bError = false;
		String szResult;

		// An action id that is already set is kept, and later ACTIONID parameters are ignored.
		if( ActionID == null) // Action ID Parameter
		{
			String szActionID = Tags.getParamValue( "ACTIONID");
			if( szActionID != null)
			{
				RPMIDNumValue Value = new RPMIDNumValue();
				szResult = Value.setRPMValue( szActionID);
				if( szResult != null)
				{
					setActionID( Value);
				}
				else
				{
					// A rejected ACTIONID value is only reported. The base parameters below are
					// still applied.
					bError = true;
				}
			}
		}

		// The non-short-circuit | makes the base setParameters run even when an error was already
		// found.
		return( super.setParameters( Tags) | bError);
	}

	/**
	 * Check if the tag and all contained tags are valid and complatible to the RPM protocol
	 * @return true: a format failure has been found
	 * @return false: all Formats are valid
	 * @exception RPMProtocolException Format failure or missing mandatory parameter
	 */
	protected boolean checkTag() throws RPMProtocolException
	{
		// The base check runs first, so its exception or result comes before the missing-id check.
		boolean bError = super.checkTag();
		if( !bActionID)
		{
			throw new RPMProtocolException( "Action ID Parameter in Action End Tag is missing");
		}

		return( bError);
	}

}
