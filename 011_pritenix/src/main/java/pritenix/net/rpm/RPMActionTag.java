package pritenix.net.rpm;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Repräsentiert das RPMActionTag-Element aus dem RPM-Protokoll
 */
public class RPMActionTag extends RPMTag implements RPMProtocol
{
	// Protected member variables
	/** ActionID object as member variable */
	protected RPMIDNumValue ActionID;
	/** Action Code object as member variable */
	protected RPMNumValue ActionCode;
	/** Object Action End tag as member variable */
	protected RPMActionEndTag ActionEndTag;
	/** Vector of Info Objects as member variable */
	protected Vector InfoTags;

	// Private member variables
	private boolean bActionID;
	private boolean bActionCode;
	/**
	 * Set only by setActionEndTag. While it is false, isComplete ignores the end tag, but checkTag
	 * still requires one.
	 */
	private boolean bActionEndTag = false;

	/**
	 * Constructor
	 */
	public RPMActionTag()
	{
		super( 5);
		bActionID = false;
		bActionCode = false;
		ActionEndTag = null;
		ActionID = null;
		ActionCode = null;
		// InfoTags is never null, and info tags are appended in arrival order.
		InfoTags = new Vector();
	}

	/**
	 * Return the Action Code
	 * @return Current action code
	 * @return null: Action Code has not been set
	 */
	public Long getActionCode()
	{
		if( ActionCode != null)
		{
			Long CurAction = (Long)ActionCode.getValue();
			if( CurAction != null)
			{
				return( CurAction);
			}
		}
		return( null);
	}

	/**
	 * Get the current action id
	 * @return Current action ID
	 * @return null: Action id is not set yet
	 */
	public String getActionID()
	{
		if( ActionID != null)
		{
			String szAction = (String)ActionID.getValue();
			if( szAction != null)
			{
				return( szAction);
			}
		}

		return( null);
	}

	/**
	 * Get all RPM info tags from the RPM action tag
	 * @return vector with all RPM Info Tag objects
	 */
	public Vector getInfoTags()
	{
		// Returns the live vector, so changes made by the caller alter this tag.
		return( InfoTags);
	}

	/**
	 * Return the current RPM action end tag object
	 * @return RPMActionEndTag object
	 * @return null: the Action End Tag has not been set yet
	 */
	public RPMActionEndTag getActionEndTag()
	{
		return( ActionEndTag);
	}

	/**
	 * Test if all mandatory parameters have been set.
	 * @return true: all have been set
	 * @return false: not all have been set
	 */
	public boolean isComplete()
	{
		if( bActionEndTag)
		{
			return( bActionID & bActionCode & ActionEndTag.isComplete() & super.isComplete());
		}
		else
		{
			return( bActionID & bActionCode & super.isComplete());
		}
	}

	/**
	 * Dump the data in a string representation
	 * @return String representation
	 */
	public String toString()
	{
		StringBuffer StringRep = new StringBuffer();

		StringRep.append( "===================================\r\n");
		StringRep.append( "RPMActionTag data\r\n");

		StringRep.append( "Action ID: ");
		if( ActionID != null)
		{
			StringRep.append( ActionID.toString());
		}
		StringRep.append( "\r\n");

		StringRep.append( "Action Code: ");
		if( ActionCode != null)
		{
			StringRep.append( ActionCode.toString());
		}
		StringRep.append( "\r\n");

		Enumeration EnumInfo = InfoTags.elements();
		RPMInfoTag Tag;
		while( EnumInfo.hasMoreElements())
		{
			Tag = (RPMInfoTag)EnumInfo.nextElement();
			StringRep.append( "Action Info Tag:\r\n");
			StringRep.append( Tag.toString());
			StringRep.append( "\r\n");
		}

		StringRep.append( "ActionEndTag: \r\n");
		if( ActionEndTag !=null)
		{
			StringRep.append( ActionEndTag.toString());
		}
		StringRep.append( "\r\n");

		StringRep.append( super.toString());

		return( StringRep.toString());
	}

	////***************************************************** protected functions
	/**
	 * Add an RPMInfoTag to the RPM Action tag object (protected)
	 * @param NewInfoTag Pointer to the RPM Info object to add
	 * @exception NullPointerException Info tag object is (null)
	 */
	protected void addInfoTag( RPMInfoTag NewInfoTag) throws NullPointerException
	{
		if( NewInfoTag != null)
		{
			InfoTags.addElement( NewInfoTag);
		}
		else
		{
			throw new NullPointerException();
		}
	}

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
	 * Set the Action Code contained in the Action tag
	 * @param ActionCode RPMNumValue containing all data of the ActionCode parameter
	 * @exception NullPointerException ActionCode parameter is (null)
	 */
	protected void setActionCode( RPMNumValue ActionCode) throws NullPointerException
	{
		if( ActionCode != null)
		{
			this.ActionCode = ActionCode;
			bActionCode = true;
			setIsComplete();
		}
		else
		{
			throw new NullPointerException();
		}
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
		// Ids are equal when their string values are equal.
		return( ((String)ActionID.getValue()).equals( (String)CompareActionID.getValue()));
	}

	/**
	 * Set the action end tag contained in the action tag
	 * @param Tag RPMActionEndTag object to set
	 * @return false: Tag is set and valid
	 * @return true: Invalid ActionEndTag data (action id error)
	 */
	protected boolean setActionEndTag( RPMActionEndTag Tag)
	{
		if( Tag == null)
		{
			return( true); // nothing to do
		}

		// The first accepted end tag is kept. A later one is ignored and reported as no error.
		if( ActionEndTag != null)
		{
			return( false); // ActionEndTag already set
		}

		// An end tag is accepted only if its action id matches this tag's id. If either id is
		// unset, the tag is rejected and true is returned.
		if( compareActionID( Tag.getActionID()))
		{
			ActionEndTag = Tag;
			bActionEndTag = true;
			setIsComplete();
			return( false);
		}
		return( true);
	}

	/**
	 * @see RPMTag.setIsComplete
	 */
	protected void setIsComplete()
	{
		// The base tag is marked complete only once an end tag is attached and id, code and end
		// tag are all complete.
		if( bActionEndTag)
		{
			if( bActionID & bActionCode & ActionEndTag.isComplete())
			{
				super.setIsComplete();
			}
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

		// Values that are already set are not overwritten by later CODE or ACTIONID parameters.
		if( ActionCode == null) // Action Code Parameter
		{
			String szActionCode = Tags.getParamValue( "CODE");
			if( szActionCode != null)
			{
				RPMNumValue Value = new RPMNumValue();
				Long lResult = Value.setRPMValue( szActionCode);
				if( lResult != null)
				{
					setActionCode( Value);
				}
				else
				{
					bError = true;
				}
			}
		}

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
					bError = true;
				}
			}
		}

		// The non-short-circuit | makes the base setParameters always run.
		return( super.setParameters( Tags) | bError);
	}

	/**
	 * Set the parameters with data from an RPMTagParameter object
	 * @param Tags RPMTagParameter object with parameters
	 * @param ID ID object of the tag where the data should be set
	 * @return true: Tag has been found
	 * @return false: Tag with the ID can not be found, or Tags or ID is (null)
	 */
	protected boolean setParameters( RPMTagParameters Tags, RPMIDNumValue ID)
	{
		// Routes the parameters of a split tag, by ID, to the nested end tag or to one info tag.
		// Returns true when such a tag was found.
		if( Tags == null)
		{
			return( false); // nothing to do
		}
		if( ID == null)
		{
			return( false); // nothing to do
		}

		boolean bError = false;
		boolean bFound = false;

		// Check if Tag is the ActionEndTag
		if( (ActionEndTag != null) && (ActionEndTag.compareTagID( ID)))
		{
			bError = ActionEndTag.setParameters( Tags);
			bFound = true;
			// Completion is re-evaluated because the new end tag parameters may have made it
			// complete.
			setIsComplete();
		}

		// Check if tag is one of the info tags
		Enumeration EnumActionInfo = InfoTags.elements();
		RPMInfoTag Tag;
		while( EnumActionInfo.hasMoreElements() && !bFound)
		{
			Tag = (RPMInfoTag)EnumActionInfo.nextElement();
			if( Tag.compareTagID( ID))
			{
				bError = Tag.setParameters( Tags);
				bFound = true;
			}
		}

		return( bFound);
	}

	/**
	 * Check if the tag and all contained tags are valid and complatible to the RPM protocol
	 * @return true: a format failure has been found
	 * @return false: all Formats are valid
	 * @exception RPMProtocolException Format failure or missing mandatory parameter
	 */
	protected boolean checkTag() throws RPMProtocolException
	{
		// Checks run in this order: base tag, action id, action code, end tag. The first missing
		// item throws.
		boolean bError = super.checkTag();
		if( !bActionID)
		{
			throw new RPMProtocolException( "Action ID Parameter in Action Tag is missing");
		}
		if( !bActionCode)
		{
			throw new RPMProtocolException( "Action Code Parameter in Action Tag is missing");
		}
		if( !bActionEndTag)
		{
			throw new RPMProtocolException( "Missing RPM Action End Tag");
		}
		boolean bAEError = ActionEndTag.checkTag();
		// The non-short-circuit | combines the format results of this tag and its end tag.
		return( bError | bAEError);
	}

}
