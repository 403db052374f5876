package pritenix.net.rpm;

/**
This belongs to the body of the RPM tag (RPM = remote porcedure method)
it is extracted from the body of the first tag of a response.
It is needed to judge if the server responded synchronously or asynchronously.
 
<pre>
Example:
<TYP=a>
</pre>

*/
public class RPMTypeTag
    extends RPMTag
    implements RPMProtocol
{

    /**
    Constructor.
    */
	public RPMTypeTag()
    {
		// The meaning of the 2 passed to the base tag is defined in RPMTag.
		super(2);
        // This default is never reported by itself: isSynchronous() and toString() both check
        // bTypeWasSet first.
        bSynchronous = true;
	}

    /**
    Returns if this type tag belongs to a synchronous response.
    @exception RPMProtocolException Unknown response type
     */
    public boolean isSynchronous() throws RPMProtocolException
    {
        // Throws rather than use the default, so a tag whose TYP value was never parsed cannot be
        // read as synchronous.
        if (bTypeWasSet)
            return bSynchronous;
        else
            throw new RPMProtocolException("Unknown RPM response type");
    }

    /**
    Returns if the tag is complete.
    @return true if the tag is complete, else false
    */
    public boolean isComplete()
    {
        // The non-short-circuit & calls super.isComplete() even when the type is still unset.
        return bTypeWasSet & super.isComplete();
    }

    /**
    String representation of the type tag data.
    */
	public String toString()
    {
		final String NEW_LINE = "\r\n";
        final String TRENCHLINE = "===================================";

        StringBuffer StringRep = new StringBuffer();

		StringRep.append(TRENCHLINE + NEW_LINE);
		StringRep.append("RPMTypeTag data" + NEW_LINE);
		StringRep.append("Synchronous RPM: ");

        if (!bTypeWasSet)
            StringRep.append("type not available");
        else
            StringRep.append(bSynchronous);

        StringRep.append(NEW_LINE);

        StringRep.append(super.toString());

        return StringRep.toString();
	}

    /**
    Sets if the tag is complete (RPM type is available).
    */
    protected void setIsComplete()
    {
        // The base tag can only be marked complete once the type is known, so a tag without TYP
        // never counts as complete.
        if (bTypeWasSet)
            super.setIsComplete();
    }

	/**
	This tag's parameters.
	@param Tags The tag's parameters.
	@return True if there was an error.
	*/
	protected boolean setParameters(RPMTagParameters Tags)
    {
		// Compared case-insensitively, so "A" and "S" are accepted as well.
		final String TYPE = "TYP";						// a = asynchronous, s = synchronous

		// no parameters to set?
		if (Tags == null)
			return true;

		// Only an unrecognised TYP value sets the error flag. A missing TYP is not an error here;
		// checkTag() reports it. Once the type is set it is never read again, so a later TYP is
		// ignored.
		boolean bError = false;

		// ====================================================================
		// RPM type
        if (!bTypeWasSet)
        {
    		// value available?
		    String szType = Tags.getParamValue(TYPE);
		    if (szType != null)
		    {
	    		if (szType.equalsIgnoreCase("a"))
    			{
                    bSynchronous = false;
                    bTypeWasSet = true;
    			}
	    		else if (szType.equalsIgnoreCase("s"))
                {
                    bSynchronous = true;
                    bTypeWasSet = true;
                }
		    	else
                {
                    bError = true;
                }
		    }

		    if (bTypeWasSet)
            {
                setIsComplete();
            }
        }

		// ====================================================================
		// base check
		return super.setParameters(Tags) | bError;
	}

    /**
    Checks the validity of this type tag.
    @exception RPMProtocolException If an error concerning the protocol occurred.
    */
    protected boolean checkTag() throws RPMProtocolException
    {
        // Base errors are returned, but a missing type throws instead.
        boolean bError = super.checkTag();

        // ====================================================================
		// RPM type
	    if (!bTypeWasSet)
        {
            throw new RPMProtocolException("RPM type is missing");
        }

        return bError;
    }

    /**
    True, if the response was a synchronous response.
    */
    protected boolean bSynchronous;

    /**
    True if the RPM type was set.
    */
    private boolean bTypeWasSet = false;

} // RPMTypeTag
