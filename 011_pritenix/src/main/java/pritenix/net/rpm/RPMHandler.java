/*
 * Builds a request from a command's name and positional parameter values, hands it to the
 * inherited callRPM, and then reads the reply as a synchronous or asynchronous response, depending
 * on the command. The parsed response is kept in one of two fields, which send clears first. Every
 * query method therefore reports on the latest send, and send must be called before any of them.
 * Queries read the check tag of any response, and the end tag only of synchronous responses. They
 * signal a missing response or tag with null, true, -1 or -3 instead of throwing. Error numbers
 * can be turned into text through four lookup tables built once in the constructor.
 */
package pritenix.net.rpm;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.rpm.commands.RPMException;


public class RPMHandler extends RPMBasicHandler
{



    /**
     * Supplies the request name, the parameter names, the synchronous flag, the RPM-specific error
     * tables and the result extraction used by getResult.
     */
    private RPMCommand              Command;
    /**
     * At most one of these two fields is set after send, and getResponse prefers the asynchronous
     * one. SResponse is returned as an RPMAsynchronousResponse, so the synchronous type is a
     * subtype, which is what the casts below test.
     */
    private RPMAsynchronousResponse AResponse;
    private RPMSynchronousResponse  SResponse;

    /**
     * The first two tables come from the fixed RPMProtocol code and text arrays, and the RPM
     * tables come from the command. They serve only the getAssigned...Text lookups.
     */
    private RPMErrorHashtable CheckTagErrorTable;
    private RPMErrorHashtable EndTagErrorTable;
    private RPMErrorHashtable CheckTagRPMErrorTable;
    private RPMErrorHashtable EndTagRPMErrorTable;

    /**
     * A null command is rejected before any table is built. The command also receives the fixed
     * action end tag codes and texts.
     */
    public RPMHandler(RPMCommand Command) throws NullPointerException
    {
        super();
        if(Command == null)
            throw new NullPointerException();
        this.Command = Command;

        Command.setActionEndTagErrorCodes(anAET_ERROR_CODES, aszAET_ERROR_TEXT);

        CheckTagErrorTable = new RPMErrorHashtable(anCT_ERROR_CODES, aszCT_ERROR_TEXT);
        EndTagErrorTable   = new RPMErrorHashtable(anET_ERROR_CODES, aszET_ERROR_TEXT);

        CheckTagRPMErrorTable = new RPMErrorHashtable(Command.getCheckTagRPMErrorCodes(),
                                                      Command.getCheckTagRPMErrorText());
        EndTagRPMErrorTable   = new RPMErrorHashtable(Command.getEndTagRPMErrorCodes(),
                                                      Command.getEndTagRPMErrorText());
    }

    /**
     * Returns the inherited parser-error flag, which isFormatError also treats as a format error
     * when it is true.
     */
    public boolean send(String   szHostPort,
                        String[] aszParameters,
                        boolean  bEncodeParameters)
    throws RPMRequestException,
           RPMProtocolException
    {
        // Clearing both results first stops a failed request from leaving the previous response
        // visible to the query methods.
        AResponse = null;
        SResponse = null;

        // Example: command name "X" with names {"A","B"} and values {"1","2"} gives "X?A=1&B=2".
        String szParameter = Command.getRPMName() + getParameters(aszParameters, bEncodeParameters);
        try
        {
            callRPM(szHostPort, szParameter);
        }
        catch(RPMProtocolException TempException)
        {
            // Even when the call fails, a partial response is parsed if possible, so the caller
            // can still inspect its tags. Any parsing failure here is discarded, so the original
            // protocol exception is the one rethrown.
            try
            {
                if(Command.isSynchronous())
                    SResponse = getSynchronousResponse();
                else
                    AResponse = getAsynchronousResponse();
            }
            catch(Exception DummyException) { }
            throw TempException;
        }

        if(Command.isSynchronous())
            SResponse = getSynchronousResponse();
        else
            AResponse = getAsynchronousResponse();

        // If the parser flag cannot be read, the failure is reported as a new protocol exception
        // with a fixed message.
        try
            { return(super.getParserError()); }
        catch(RPMProtocolException DummyException)
            { throw new RPMProtocolException("Parser not available"); }
    }

    /**
     * Passes the current response, or null if there is none, to the command, which extracts the
     * typed result.
     */
    public Object getResult() throws RPMException
    {
        return(Command.getData(getResponse()));
    }

    /**
     * Returns null when any step cannot be decided. It returns false on the first failing check,
     * in the order fatal format error, incompleteness, then format error. The synchronous query
     * only has to give an answer; its value is not used. Finally, all four error checks must be
     * false. Because they report true on a missing tag, a response without a check tag is never
     * okay.
     */
    public Boolean isOkay()
    {
        Boolean ResponseError = isFatalFormatError();
        if(ResponseError == null)
            return(null);
        if(ResponseError.equals(Boolean.TRUE))
            return(Boolean.FALSE);

        Boolean Complete = isComplete();
        if(Complete == null)
            return(null);
        if(Complete.equals(Boolean.FALSE))
            return(Boolean.FALSE);

        Boolean FormatError = isFormatError();
        if(FormatError == null)
            return(null);
        if(FormatError.equals(Boolean.TRUE))
            return(Boolean.FALSE);

        Boolean Synchronous = isResponseSynchronous();
        if(Synchronous == null)
            return(null);

        return(new Boolean( !isParameterError()    && !isEndError()     &&
                            !isRPMParameterError() && !isRPMEndError() ));
    }

    /**
     * Returns null until send has stored a response.
     */
    public Boolean isComplete()
    {
        if(SResponse != null)
            return(new Boolean(SResponse.isComplete()));
        if(AResponse != null)
            return(new Boolean(AResponse.isComplete()));
        return(null);
    }

    public String responseToString()
    {
        if(SResponse != null)
            return(SResponse.toString());
        if(AResponse != null)
            return(AResponse.toString());
        return(null);
    }


    /**
     * The -3 returned for a missing response or tag falls into the default branch and yields null.
     */
    public Boolean willBeExecuted()
    {
        int nError = getParameterError();
        Boolean Result = null;
        // check tag states 0 and 1 allow execution, 2 prevents it, anything else is unknown
        switch(nError)
        {
            case 0:
                    Result = new Boolean(true);
                    break;

            case 1:
                    Result = new Boolean(true);
                    break;

            case 2:
                    Result = new Boolean(false);
                    break;

            default:
                    break;
        }
        return(Result);
    }

    /**
     * Returns null when execution could not be predicted, and false when the check tag forbids it.
     * Otherwise end states 0, 1 and 2 all count as executed, and any other state, such as -3 for a
     * missing end tag, gives null. Example: an asynchronous response with check state 0 yields
     * true, because getEndError returns 0 for it.
     */
    public Boolean wasExecuted()
    {
        Boolean Result = null;
        Boolean ParameterCheck = willBeExecuted();
        if(ParameterCheck != null && ParameterCheck.booleanValue())
        {
            int nError = getEndError();
            switch(nError)
            {
                case 0:
                        Result = new Boolean(true);
                        break;

                case 1:
                        Result = new Boolean(true);
                        break;

                case 2:
                        Result = new Boolean(true);
                        break;

                default:
                        break;
            }
        }
        else if(ParameterCheck != null && ParameterCheck.booleanValue() == false)
            Result = new Boolean(false);

        return(Result);
    }

    public Boolean isFatalFormatError()
    {
        if(SResponse != null)
            return(new Boolean(SResponse.isFatalFormatError()));
        if(AResponse != null)
            return(new Boolean(AResponse.isFatalFormatError()));
        return(null);
    }

    /**
     * Returns null only when the inherited parser flag throws. A parser error makes the result
     * true. Otherwise any collected format error message makes it true, and with no response at
     * all the answer is false.
     */
    public Boolean isFormatError()
    {
        Boolean ParserError = null;
        try
            { ParserError = new Boolean(super.getParserError()); }
        catch(RPMProtocolException DummyException)
            { }

        if(ParserError == null)
            return(null);
        if(ParserError.equals(Boolean.TRUE))
            return(Boolean.TRUE);

        Vector ErrorMessage = null;
        if(SResponse != null)
            ErrorMessage = SResponse.getFormatErrorMessages();
        if(AResponse != null)
            ErrorMessage = AResponse.getFormatErrorMessages();

        if(ErrorMessage != null && ErrorMessage.size() > 0)
            return(Boolean.TRUE);
        return(Boolean.FALSE);
    }

    /**
     * Returns null without a response; otherwise enumerates the response's format messages.
     */
    public Enumeration getProtocolFormatErrorMessages()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);
        return(Response.getFormatErrorMessages().elements());
    }


    /**
     * A missing response or check tag counts as an error, so callers cannot take absence for
     * success.
     */
    public boolean isParameterError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(true);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(true);

        return(Tag.getError() != 0);
    }

    /**
     * Returns -1 for a missing response, tag or number; the Long is narrowed to int by a plain
     * cast.
     */
    public int getParameterErrorNr()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-1);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(-1);

        Long ErrorNr = Tag.getErrorNr();
        if(ErrorNr == null)
            return(-1);

        return((int) ErrorNr.longValue());
    }

    /**
     * Returns -3 for a missing response or check tag; otherwise returns the tag's state value,
     * which willBeExecuted interprets.
     */
    public int getParameterError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-3);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(-3);

        return(Tag.getError());
    }

    public String getParameterErrorText()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(null);

        return(Tag.getErrorText());
    }

    /**
     * Looks the number up in the fixed check tag table, independent of any response.
     */
    public String getAssignedParameterErrorText(int nErrorNr)
    {
        return(CheckTagErrorTable.getErrorText(nErrorNr));
    }

    public String getParameterComment()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);
        return(getComment(Response.getCheckTag()));
    }



    /**
     * Follows the same rules as isParameterError, but checks the RPM-level error field of the
     * check tag.
     */
    public boolean isRPMParameterError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(true);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(true);

        return(Tag.getRPMError() != 0);
    }

    public int getRPMParameterErrorNr()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-1);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(-1);

        Long ErrorNr = Tag.getRPMErrorNr();
        if(ErrorNr == null)
            return(-1);

        return((int) ErrorNr.longValue());
    }

    public int getRPMParameterError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-3);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(-3);

        return(Tag.getRPMError());
    }

    public String getRPMParameterErrorText()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        RPMCheckTag Tag = Response.getCheckTag();
        if(Tag == null)
            return(null);

        return(Tag.getRPMErrorText());
    }

    /**
     * Uses the command's RPM check tag table rather than the fixed one.
     */
    public String getAssignedRPMParameterErrorText(int nErrorNr)
    {
        return(CheckTagRPMErrorTable.getErrorText(nErrorNr));
    }



    /**
     * Returns null when there is no response, or when the response cannot tell whether it is
     * synchronous.
     */
    public Boolean isResponseSynchronous()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        try
            { return(new Boolean(Response.isSynchronous())); }
        catch(RPMProtocolException DummyException)
            { return(null); }
    }

    public String getTypeComment()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);
        return(getComment(Response.getTypeTag()));
    }



    /**
     * Only synchronous responses carry an end tag. The cast fails for an asynchronous response,
     * which is then reported as having no end error. A synchronous response without its end tag
     * counts as an error.
     */
    public boolean isEndError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(true);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(false); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(true);

        return(Tag.getError() != 0);
    }

    /**
     * For an asynchronous response this returns the first fixed end tag code, 0, which is the "No
     * error" entry. It returns -1 for a missing response, tag or number.
     */
    public int getEndErrorNr()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-1);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(anET_ERROR_CODES[0]); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(-1);

        Long ErrorNr = Tag.getErrorNr();
        if(ErrorNr == null)
            return(-1);

        return((int) ErrorNr.longValue());
    }

    /**
     * Asynchronous responses report state 0, so wasExecuted treats them as executed. It returns -3
     * for a missing response or end tag.
     */
    public int getEndError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-3);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(0); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(-3);

        return(Tag.getError());
    }

    /**
     * Returns null when there is no response, the response is asynchronous, or the end tag is
     * missing.
     */
    public String getEndErrorText()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(null); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(null);

        return(Tag.getErrorText());
    }

    public String getAssignedEndErrorText(int nErrorNr)
    {
        return(EndTagErrorTable.getErrorText(nErrorNr));
    }

    /**
     * Returns null for an asynchronous response; a missing end tag is handled by getComment.
     */
    public String getEndComment()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(null); }

        return(getComment(SResponse.getEndTag()));
    }




    /**
     * Works like isEndError, but checks the RPM-level field, with the same handling of
     * asynchronous responses and missing tags.
     */
    public boolean isRPMEndError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(true);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(false); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(true);

        return(Tag.getRPMError() != 0);
    }

    /**
     * Works like getEndErrorNr, but reads the RPM-level number: it returns code 0 for asynchronous
     * responses and -1 for a missing response, tag or number.
     */
    public int getRPMEndErrorNr()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-1);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(anET_ERROR_CODES[0]); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(-1);

        Long ErrorNr = Tag.getRPMErrorNr();
        if(ErrorNr == null)
            return(-1);

        return((int) ErrorNr.longValue());
    }

    /**
     * Works like getEndError, but reads the RPM-level state: it returns 0 for asynchronous
     * responses and -3 for a missing response or tag.
     */
    public int getRPMEndError()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(-3);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(0); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(-3);

        return(Tag.getRPMError());
    }

    public String getRPMEndErrorText()
    {
        RPMAsynchronousResponse Response = getResponse();
        if(Response == null)
            return(null);

        RPMSynchronousResponse SResponse;
        try
            { SResponse = (RPMSynchronousResponse) Response; }
        catch(ClassCastException DummyException)
            { return(null); }

        RPMEndTag Tag = SResponse.getEndTag();
        if(Tag == null)
            return(null);

        return(Tag.getRPMErrorText());
    }

    public String getAssignedRPMEndErrorText(int nErrorNr)
    {
        return(EndTagRPMErrorTable.getErrorText(nErrorNr));
    }



    private String getComment(RPMTag Tag)
    {
        if(Tag == null)
            return(null);
        return(Tag.getComment());
    }


    /**
     * The asynchronous field wins if set; after send, only one of the two is ever set.
     */
    private RPMAsynchronousResponse getResponse()
    {
        if(AResponse != null)
            return(AResponse);
        return(SResponse);
    }

    /**
     * Pairs values with the command's request parameter names by index and skips null values. The
     * first pair follows "?" and later ones follow "&", each written as name=value and URL-encoded
     * when asked. Example: names {"A","B","C"}, values {"1",null,"x y"}, encoding on, gives
     * "?A=1&C=x+y". A null value array or name array gives an empty string. More values than names
     * ends in an index error, which is reported as RPMRequestException.
     */
    private String getParameters(String[]    aszParameters,
                                 boolean     bEncodeParameters)
    throws RPMRequestException
    {
        if(aszParameters == null)
            return("");
    
        String[] aszParamNames = Command.getRequestParameters();
        if(aszParamNames == null)
            return("");
    
        try
        {
            StringBuffer Params = new StringBuffer();

            boolean bFirstParameter = true;
            for(int nCount = 0; nCount < aszParameters.length ; nCount++)
            {
                if(aszParameters[nCount] != null)
                {
                    if(bFirstParameter)
                    {
                        bFirstParameter = false;
                        Params.append(szPARAMETERS_SEPARATOR);
                    }
                    else
                        Params.append(szPARAMETER_SEPARATOR);

                    Params.append(aszParamNames[nCount]);
                    Params.append(szVALUE_SEPARATOR);
                    if(bEncodeParameters)
                        Params.append(URLEncoder.encode(aszParameters[nCount]));
                    else
                        Params.append(aszParameters[nCount]);
                }

            }
            return(Params.toString());
        }
        catch(Exception ErrorException)
        {
            System.out.println("RPMHandler: getParameters() " + ErrorException);
            throw new RPMRequestException("Unknown RPM parameter");
        }
    }

}
