/*
 * Performs an RPM call as an HTTP request and keeps the parsed reply for later queries. callRPM
 * checks the host and request, builds the URL, applies optional timeouts from system properties,
 * reads the reply through a new RPMResponseParser and stores that parser in a shared field. The
 * three getters read that stored parser, so callRPM must run first, and each call replaces the
 * previous parser. All these methods synchronize on the handler, so a getter never runs while
 * callRPM is still filling the parser.
 */
package pritenix.net.rpm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;

abstract class RPMBasicHandler implements RPMProtocol
{

/**
 * Upper bound on the combined length of host, request and a fixed allowance, checked in callRPM.
 */
protected final int nURL_MAX_LENGTH = 199;



protected synchronized boolean getParserError() throws RPMProtocolException
{
	if(Parser == null)
		throw new RPMProtocolException("Parser not available");

	return Parser.getError();
}




protected synchronized RPMAsynchronousResponse getAsynchronousResponse() throws RPMProtocolException
{


	if(Parser == null)
		throw new RPMProtocolException("Parser not available");

	RPMAsynchronousResponse Response = Parser.getResponse();

	if(Response == null)
		throw new RPMProtocolException("Asynchronous response not available");

	// Returns the response only when its class extends Object directly; a response whose class has
	// any other superclass yields null, which is how the two kinds of reply are told apart here.
	if(Response.getClass().getSuperclass().getName().equals("java.lang.Object") == true)
		return Response;
	else
		return null;
}



protected synchronized RPMSynchronousResponse getSynchronousResponse() throws RPMProtocolException
{


	if(Parser == null)
		throw new RPMProtocolException("Parser not available");

	RPMAsynchronousResponse Response = Parser.getResponse();

	if(Response == null)
		throw new RPMProtocolException("Synchronous response not available");

	// Mirror of the asynchronous check: a response whose class directly extends Object yields
	// null, and any other is cast to RPMSynchronousResponse.
	if(Response.getClass().getSuperclass().getName().equals("java.lang.Object") == true)
		return null;
	else
		return (RPMSynchronousResponse) Response;
}





protected synchronized void callRPM(String szHostPort, String szURL) throws RPMProtocolException, RPMRequestException
{
	if((szHostPort == null) || (szHostPort.equals("") == true))
		throw new RPMRequestException("Illegal name of network host");

	if(szURL == null)
		throw new RPMRequestException("Illegal RPM request parameter(s)");

	// Example: a 20-character host and a 170-character request give 20 + 170 + 10 = 200, which
	// exceeds 199 and is rejected.
	if((szURL.length() + szHostPort.length() + 10) > nURL_MAX_LENGTH)
		throw new RPMRequestException("URL is too long");

	try {


		BufferedReader RPMreader;
		int nIndex;
		int nPortNr = -1;
		String szHostname = null;
		String szPortNr;

		// A host such as "name:8080" is split into host and port; if the part after the colon is
		// not a number or is negative, the port stays -1 and the whole string is used as the host.
		nIndex = szHostPort.indexOf(':');
		if(nIndex > -1)
		{
			try {
				szHostname = szHostPort.substring(0, nIndex);
				szPortNr = szHostPort.substring(nIndex + 1);
				nPortNr = Integer.parseInt(szPortNr);

				if(nPortNr < 0)
					nPortNr = -1;

			} catch(Exception ErrorException) { }
		}

		URL RPMurl;

		if(nPortNr < 0)
			RPMurl = new URL("http", szHostPort, szURL);
		else
			RPMurl = new URL("http", szHostname, nPortNr, szURL);

		URLConnection RPMconnection = RPMurl.openConnection();


		// Timeout properties are optional and parsed as integers; a non-numeric value throws and
		// lands in the generic catch below as an RPMProtocolException.
		String szTimeout = System.getProperty("pritenix.net.rpm.timeout_con", null);
		if(szTimeout != null)
		{
			RPMconnection.setConnectTimeout(Integer.parseInt(szTimeout));
		}
		szTimeout = System.getProperty("pritenix.net.rpm.timeout_read", null);
		if(szTimeout != null)
		{
			RPMconnection.setReadTimeout(Integer.parseInt(szTimeout));
		}

		RPMconnection.setDoInput(true);
		RPMconnection.setDoOutput(false);
		RPMconnection.setUseCaches(false);
		RPMconnection.setRequestProperty("Content-Type", "text/html");
		RPMconnection.connect();

		RPMreader = new BufferedReader(new InputStreamReader(RPMconnection.getInputStream()));

		// The parser is stored before parsing, so after a failed parse the getters see this parser
		// rather than an earlier one.
		Parser = new RPMResponseParser(RPMreader);
		try {

			Parser.parse();

		} catch(IOException DummyException1)
		{
			throw DummyException1;

		} catch(RPMProtocolException DummyException2)
		{
			throw DummyException2;

		} finally {

			// Closing in finally releases the stream whether parsing succeeded or threw.
			RPMreader.close();
		}


	} catch(MalformedURLException ErrorException1)
	{
		System.out.println("RPMBasicHandler: callRPM() " + ErrorException1);

		throw new RPMRequestException("Invalid URL for RPM call");

	} catch(UnknownServiceException ErrorException2)
	{
		System.out.println("RPMBasicHandler: callRPM() " + ErrorException2);

		throw new RPMRequestException("Invalid URL service type");

	} catch(IOException ErrorException3)
	{
		System.out.println("RPMBasicHandler: callRPM() " + ErrorException3);

		throw new RPMRequestException("Error while receiving RPM data");

	} catch(RPMProtocolException ErrorException4)
	{
		// Protocol errors from the parser pass through unchanged instead of becoming request
		// errors.
		throw ErrorException4;

	} catch(Exception ErrorException5)
	{
		System.out.println("Hier simma!");
		System.out.println("RPMBasicHandler: callRPM() " + ErrorException5);

		throw new RPMProtocolException("Unknown internal error: " + ErrorException5);
	}
}




/**
 * Parser from the latest callRPM; it stays null until the first call, and until then every getter
 * throws.
 */
private RPMResponseParser Parser = null;
}
