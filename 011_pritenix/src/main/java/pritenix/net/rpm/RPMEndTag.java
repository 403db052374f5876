/*
 * End tag, type 3, that sorts its error number into coarse categories and labels its text dump.
 */
package pritenix.net.rpm;

public class RPMEndTag extends RPMErrorTag implements RPMProtocol
{


public RPMEndTag()
{
	// tag type of an end tag
	super(3);
}


/**
 * Maps the error number: 0 gives 0, 1 to 99 give 1, 100 and above give 2, negatives give -2, and a
 * missing number gives -1.
 */
public int getError()
{
	Long ErrorNr = getErrorNr();
	if(ErrorNr != null)
	{
		long lErrorNr = ErrorNr;
		if(lErrorNr == 0)
			return 0;
		else if((lErrorNr > 0) & (lErrorNr < 100))
			return 1;
		else if(lErrorNr >= 100)
			return 2;
		else
			return -2;

	} else
		return -1;
}




/**
 * Like getError but without the split at 100, so 150 gives 1 here.
 */
public int getRPMError()
{
	Long ErrorNr = getErrorNr();
	if(ErrorNr != null)
	{
		long lErrorNr = ErrorNr;
		if(lErrorNr == 0)
			return 0;
		else if(lErrorNr > 0)
			return 1;
		else
			return -2;

	} else
		return -1;
}



public String toString()
{
	StringBuffer StringRep = new StringBuffer();

	StringRep.append("===================================\r\n");
	StringRep.append("RPMEndTag data\r\n");
	StringRep.append(super.toString());

	return StringRep.toString();
}
}
