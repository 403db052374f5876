/*
 * Gathers one check tag ("CHK") and one type tag ("STA") of an RPM asynchronous response from
 * parsed tag parameters, and records format error texts plus a fatal flag along the way. addTag
 * creates each tag from its first parameter set, and setTag routes later parameter sets to the tag
 * whose ID matches. checkResponse then validates the result: it throws on a fatal error or a
 * missing tag and returns true on lesser format errors.
 */
package pritenix.net.rpm;

import java.util.Enumeration;
import java.util.Vector;

public class RPMAsynchronousResponse implements RPMProtocol
{

	protected RPMCheckTag CheckTag = null;
	protected RPMTypeTag TypeTag = null;

	/**
	 * Once set to true this flag cannot be reset, because setFormatError(boolean) only assigns it
	 * while it is still false.
	 */
	private boolean bFatalError;
	private Vector ErrorMessages;

	public RPMAsynchronousResponse()
	{
		ErrorMessages = new Vector();
		bFatalError = false;
	}

	/**
	 * Throws instead of returning a default when no "STA" tag has been added yet.
	 */
	public boolean isSynchronous() throws RPMProtocolException
	{
		if( TypeTag == null)
		{
			throw new RPMProtocolException( "Type tag not available");
		}

		return( TypeTag.isSynchronous());    
	}

	/**
	 * Both tags must exist and both must report complete; a missing tag gives false rather than an
	 * exception.
	 */
	public boolean isComplete()
	{
		if( CheckTag == null)
		{
			return( false);
		}

		if( TypeTag == null)
		{
			return( false);
		}

		return( CheckTag.isComplete() & TypeTag.isComplete());
	}

	public RPMCheckTag getCheckTag()
	{
		return( CheckTag);
	}

	public RPMTypeTag getTypeTag()
	{
		return( TypeTag);
	}

	public Vector getFormatErrorMessages()
	{
		return( ErrorMessages);
	}

	public boolean isFatalFormatError()
	{
		return( bFatalError);
	}

	public String toString()
	{
		StringBuffer Data = new StringBuffer();

		Data.append( "*******************************************");
		Data.append( "*************************\r\n");
		Data.append( "RPMAsynchronousResponse\r\n");

		if( bFatalError)
		{
			Data.append( "RPM Format: Fatal RPM format error\r\n");
		}
		else 
		{
			// The format counts as valid only when no messages were recorded; any non-fatal
			// message makes it invalid.
			if( ErrorMessages.size() < 1)
			{
				Data.append( "RPM Format: RPM format is valid\r\n");
			}
			else
			{
				Data.append( "RPM Format: RPM format is invalid\r\n");
			}
		}
		if( ErrorMessages.size() > 0)
		{
			Enumeration EnumMessages = ErrorMessages.elements();
			while( EnumMessages.hasMoreElements())
			{
				Data.append( "Format error message: ");
				Data.append( EnumMessages.nextElement());
				Data.append( "\r\n");
			}
		}

		Data.append( "CheckTag: \r\n");
		if( CheckTag != null)
		{
			Data.append( CheckTag.toString());
		}
		Data.append( "\r\n\r\n");

		Data.append( "StartTag: \r\n");
		if( TypeTag != null)
		{
			Data.append( TypeTag.toString());
		}
		Data.append( "\r\n");

		return( Data.toString());
	}

	/**
	 * A null ID is recorded as a non-fatal error, and IDs other than "CHK" and "STA" are ignored
	 * without a message.
	 */
	protected void addTag( String szTagID, RPMTagParameters Parameters)
	{
		if( szTagID == null)
		{
			setFormatError( "Invalid RPM Tag ID", false);
		}
		else
		{
			if( szTagID.equals( "CHK"))
			{
				addCheckTag( Parameters);
			}
			else if( szTagID.equals( "STA"))
			{
				addTypeTag( Parameters);
			}
		}
	}

	/**
	 * Returns the parsed ID only when it matches neither tag, so the caller can route it
	 * elsewhere; it returns null when there is no "ID" parameter, the ID is invalid, or a tag took
	 * the parameters. Both tags must have been added beforehand, because both are dereferenced.
	 */
	protected RPMIDNumValue setTag( RPMTagParameters Parameters)
	{
		RPMIDNumValue ResultID = null;

		String szID = Parameters.getParamValue( "ID");
		if( szID != null)
		{
			RPMIDNumValue ID = new RPMIDNumValue();
			String szResult = ID.setRPMValue( szID);
			if( szResult != null)
			{
				// The check tag is compared first, so an ID that matches both tags only updates
				// the check tag.
				if( CheckTag.compareTagID( ID))
				{
					if( CheckTag.setParameters( Parameters))
					{
						setFormatError( "Invalid parameter in splitted Check Tag", false);
					}
				}
				else if( TypeTag.compareTagID( ID))
				{
					if( TypeTag.setParameters( Parameters))
					{
						setFormatError( "Invalid parameter in splitted Type Tag",false);
					}
				}
				else
				{
					ResultID = ID;
				}
			}
			else
			{
				setFormatError( "Invalid RPM Tag ID Number Parameter",false);
			}
		}

		return( ResultID);
	}

	/**
	 * Only the first check tag creates an object; parameters of any later "CHK" tag are dropped.
	 */
	protected void addCheckTag( RPMTagParameters Parameters)
	{
		if( CheckTag == null)
		{
			CheckTag = new RPMCheckTag();
			if( CheckTag.setParameters( Parameters))
			{
				setFormatError( "Invalid parameter in Check Tag", false);
			}
		}
	}

	protected void setCheckTag( RPMCheckTag CheckTag)
	{
		this.CheckTag = CheckTag;
	}

	protected void addTypeTag( RPMTagParameters Parameters)
	{
		if( TypeTag == null)
		{
			TypeTag = new RPMTypeTag();
			if( TypeTag.setParameters( Parameters))
			{
				setFormatError( "Invalid parameter in Type Tag", false);
			}
		}
	}

	protected void setTypeTag( RPMTypeTag TypeTag)
	{
		this.TypeTag = TypeTag;
	}

	protected void setFormatError( String szErrorText, boolean bFatalError)
	{
		if( szErrorText != null)
		{
			ErrorMessages.addElement( szErrorText);
		}

		setFormatError( bFatalError);
	}

	/**
	 * For example, a call with true followed by a call with false leaves the flag true.
	 */
	protected void setFormatError( boolean bFatalError)
	{
		if( this.bFatalError == false)
		{
			this.bFatalError = bFatalError;
		}
	}

	protected void setFormatMessages( Vector Messages) throws NullPointerException
	{
		if( Messages != null)
		{
			ErrorMessages = Messages;
		}
		else
		{
			throw new NullPointerException();
		}
	}

	/**
	 * The new response receives the same tag objects and the same message vector, not copies, so
	 * later changes show in both.
	 */
	protected RPMAsynchronousResponse getAsynchronousResponse()
	{
		RPMAsynchronousResponse RPMResult = new RPMAsynchronousResponse();
		try
		{
			RPMResult.setCheckTag( getCheckTag());
		}
		catch (NullPointerException DummyException) {}
		try
		{
			RPMResult.setTypeTag( getTypeTag());
		}
		catch (NullPointerException DummyException) {}
		RPMResult.setFormatMessages( getFormatErrorMessages());
		RPMResult.setFormatError( isFatalFormatError());
	
		return( RPMResult);
	}

	/**
	 * Missing tags throw, but tag format errors and recorded messages only make the result true;
	 * false means the response passed every check.
	 */
	protected boolean checkResponse() throws RPMProtocolException
	{
		if( bFatalError) // if there is a fatal format error
		{
			throw new RPMProtocolException( "A fatal error has been occured");
		}

		if( CheckTag == null) // check tag not set (or missing)
		{
			throw new RPMProtocolException( "Missing RPM Check Tag");
		}

		if( TypeTag == null) // type tag not set (or missing)
		{
			throw new RPMProtocolException( "Missing RPM Type Tag");
		}

		if( CheckTag.checkTag()) // check tag format error?
		{
			return( true); 
		}

		if( TypeTag.checkTag()) // type tag format error?
		{
			return( true);
		}

		if( ErrorMessages.size() > 0) // are there format error messages?
		{
			return( true);
		}

		return( false);
	}

}
