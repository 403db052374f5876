/*
 * Base for tags that carry an error number plus an optional error text, RPM error number and RPM
 * error text, read from the ERR, ERT, SEC and SET tag parameters. setParameters parses each value
 * and stores it through its setter. Only the error number is mandatory: setting it is what lets
 * the tag become complete, together with the RPMTag conditions. checkTag then enforces that number
 * and checks the optional values. The query methods unwrap the stored value objects and return
 * null where a value is absent.
 */
package pritenix.net.rpm;

public abstract class RPMErrorTag extends RPMTag implements RPMProtocol
{

protected RPMNumValue ErrorNr;
protected RPMTextValue ErrorText;
protected RPMNumValue RPMErrorNr;
protected RPMTextValue RPMErrorText;

/**
 * Set only by setErrorNr; it gates both isComplete and setIsComplete.
 */
private boolean bErrorNr;


public RPMErrorTag(int nTagType)
{
	super(nTagType);

	bErrorNr = false;

	ErrorNr = null;
	ErrorText = null;
	RPMErrorNr = null;
	RPMErrorText = null;
}


public String getErrorText()
{
	String szErrorText;


	if(ErrorText != null)
	{
		szErrorText = (String) ErrorText.getValue();

		if(szErrorText != null)
			return szErrorText;

	}

	return null;
}



public String getRPMErrorText()
{
	String szErrorText;


	if(RPMErrorText != null)
	{
		szErrorText = (String) RPMErrorText.getValue();

		if(szErrorText != null)
			return szErrorText;

	}

	return null;
}


public Long getErrorNr()
{
	Long CurErrorNr;


	if(ErrorNr != null)
	{
		CurErrorNr = (Long) ErrorNr.getValue();

		if(CurErrorNr != null)
			return CurErrorNr;

	}

	return null;
}




public Long getRPMErrorNr()
{
	Long CurRPMErrorNr;


	if(RPMErrorNr != null)
	{
		CurRPMErrorNr = (Long) RPMErrorNr.getValue();

		if(CurRPMErrorNr != null)
			return CurRPMErrorNr;

	}

	return null;
}


/**
 * A missing error number counts as an error; only an explicit 0 means success.
 */
public boolean isError()
{
	Long CurError = getErrorNr();
	if((CurError != null) && (CurError == 0))
		return false;
	else
		return true;
}




/**
 * Reads the SEC value; true only when it is present and above zero, so a missing or negative value
 * is not an RPM error.
 */
public boolean isRPMError()
{
	Long CurError = getRPMErrorNr();
	if((CurError != null) && (CurError > 0))
		return true;
	else
		return false;
}



public boolean isComplete()
{
	return bErrorNr & super.isComplete();
}



public String toString()
{
	StringBuffer StringRep = new StringBuffer();

	StringRep.append("------------------------\r\n");
	StringRep.append("RPMErrorTag data\r\n");
	StringRep.append("Error Nr: ");
	if(ErrorNr != null)
		StringRep.append(ErrorNr.toString());
	StringRep.append("\r\n");
	StringRep.append("Error Text: ");
	if(ErrorText != null)
		StringRep.append(ErrorText.toString());
	StringRep.append("\r\n");
	StringRep.append("RPM Error Nr: ");
	if(RPMErrorNr != null)
		StringRep.append(RPMErrorNr.toString());
	StringRep.append("\r\n");
	StringRep.append("RPM Error Text: ");
	if(RPMErrorText != null)
		StringRep.append(RPMErrorText.toString());
	StringRep.append("\r\n");
	StringRep.append(super.toString());

	return StringRep.toString();
}



/**
 * Besides storing the value, it marks the number as present and then tries completion, since the
 * tag cannot complete before its error number is known.
 */
protected void setErrorNr(RPMNumValue ErrorNr) throws NullPointerException
{
	if(ErrorNr == null)
		throw new NullPointerException();

	this.ErrorNr = ErrorNr;
	bErrorNr = true;

	setIsComplete();
}


protected void setErrorText(RPMTextValue ErrorText) throws NullPointerException
{
	if(ErrorText == null)
		throw new NullPointerException();

	this.ErrorText = ErrorText;
}


protected void setRPMErrorNr(RPMNumValue RPMErrorNr) throws NullPointerException
{
	if(RPMErrorNr == null)
		throw new NullPointerException();

	this.RPMErrorNr = RPMErrorNr;
}


protected void setRPMErrorText(RPMTextValue RPMErrorText) throws NullPointerException
{
	if(RPMErrorText == null)
		throw new NullPointerException();

	this.RPMErrorText = RPMErrorText;
}



/**
 * Completion is passed on to RPMTag only once the error number is set; before that the call does
 * nothing.
 */
protected void setIsComplete()
{
	if(bErrorNr == true)
		super.setIsComplete();
}




/**
 * Each value is filled only while it is still null, so a value set earlier is kept. The result is
 * true if any present parameter fails to parse or RPMTag reports an error; a null Tags also
 * returns true.
 */
protected boolean setParameters(RPMTagParameters Tags)
{
	boolean bError = false;
	String szErrorNr,
	       szErrorText,
	       szRPMErrorNr,
	       szRPMErrorText;
	RPMNumValue Value1;
	Long lResult;
	RPMTextValue Value2;
	String szDummy;


	if(Tags == null)
		return true;

	if(ErrorNr == null)
	{
		szErrorNr = Tags.getParamValue("ERR");
		if(szErrorNr != null)
		{
			Value1 = new RPMNumValue();
			lResult = Value1.setRPMValue(szErrorNr);
			if(lResult != null)
				setErrorNr(Value1);
			else
				bError = true;
		}
	}

	if(ErrorText == null)
	{
		szErrorText = Tags.getParamValue("ERT");
		if(szErrorText != null)
		{
			Value2 = new RPMTextValue();
			szDummy = Value2.setRPMValue(szErrorText);
			if(szDummy != null)
				setErrorText(Value2);
			else
				bError = true;
		}
	}

	if(RPMErrorNr == null)
	{
		szRPMErrorNr = Tags.getParamValue("SEC");
		if(szRPMErrorNr != null)
		{
			Value1 = new RPMNumValue();
			lResult = Value1.setRPMValue(szRPMErrorNr);
			if(lResult != null)
				setRPMErrorNr(Value1);
			else
				bError = true;
		}
	}

	if(RPMErrorText == null)
	{
		szRPMErrorText = Tags.getParamValue("SET");
		if(szRPMErrorText != null)
		{
			Value2 = new RPMTextValue();
			szDummy = Value2.setRPMValue(szRPMErrorText);
			if(szDummy != null)
				setRPMErrorText(Value2);
			else
				bError = true;
		}
	}

	// The non-short-circuit | makes RPMTag process the parameters even when a value here already
	// failed.
	return super.setParameters(Tags) | bError;
}



/**
 * Throws when no error number was ever set; otherwise returns true on an RPMTag check error or
 * when a present optional value holds no content, and false otherwise.
 */
protected boolean checkTag() throws RPMProtocolException
{
	boolean bError = super.checkTag();


	if(bErrorNr == false)
		throw new RPMProtocolException("Error Number Parameter in Error Tag is missing");

	if(bError == true)
		return bError;

	if(ErrorText != null)
	{
		if(ErrorText.getValue() == null)
			return true;
	}

	if(RPMErrorText != null)
	{
		if(RPMErrorText.getValue() == null)
			return true;
	}

	if(RPMErrorNr != null)
	{
		if(RPMErrorNr.getValue() == null)
			return true;
	}

	return false;
}
}
