package pritenix.kernel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pritenix.tools.security.SigmaAuthenticator;

public class KernelCheck {
	public static final String	HTTP_ERROR					= "HTTP Error:";										//$NON-NLS-1$
	public static final String	ENTRIES_MISSING				= "Missing Entries:";									//$NON-NLS-1$

	public static final String	STATE_KERNEL_REVISION		= "Kernel Revision:";									//$NON-NLS-1$
	public static final String	STATE_HARDWARE				= "Hardware:";											//$NON-NLS-1$
	public static final String	STATE_SERIAL_NUMBER			= "Serial Number:";										//$NON-NLS-1$
	public static final String	STATE_BSP_REVISION			= "BSP revision:";										//$NON-NLS-1$
	public static final String	STATE_CLOCK_RATE			= "Clock rate:";										//$NON-NLS-1$
	public static final String	STATE_MEMORY_TOP			= "Memory top:";										//$NON-NLS-1$
	public static final String	STATE_CFG_CHECKSUM			= "Config Checksum:";									//$NON-NLS-1$

	/**
	 * This will load the "/status" file of the given SIGMA host<br>
	 * Then it will check for necessary entries<br>
	 * If at least one entry is missing an IllegalStateException
	 * which contains a string with all missing entry names<br>
	 * is thrown.
	 *
	 * @param szHost host name or IP
	 * @param szUser user name
	 * @param szPass password
	 * @param bNeedChecksum true if the config checksum entry is required
	 * @return kernel state
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public static KernelState SystemStateCheck ( String szHost, String szUser, String szPass, boolean bNeedChecksum )
		throws IOException, MalformedURLException
		{
			//Compile authentication and connect
			SigmaAuthenticator Authentication = new SigmaAuthenticator ( szUser, szPass );
			// The authenticator and the redirect limit below are JVM-wide settings. They affect
			// every other URL connection in the process, and each call replaces the credentials
			// set by the previous one.
			Authenticator.setDefault ( Authentication );

			//Allow at most 2 redirects
			System.setProperty ( "http.maxRedirects", "2" );

			//connect to the now authenticated URL
			URL FileURL = new URL ( "http://" + szHost + "/status" );
			HttpURLConnection FileConnect = (HttpURLConnection) FileURL.openConnection ();

			//OK, now set connection timeouts - note: this is done through reflection
			try {
				 //Set connect timeout of 4 seconds
				 Class [] aSingleIntParam = new Class[] { int.class };
				 // Timeouts are in milliseconds. If either method cannot be found or invoked, the
				 // exception is swallowed and the connection keeps its default timeouts.
				 Method MethodConnectTimeout = FileConnect.getClass().getMethod ( "setConnectTimeout", aSingleIntParam );
				 Object [] aConnectParams = new Object[] { new Integer(4000) };
				 MethodConnectTimeout.invoke ( FileConnect, aConnectParams );

				 //...and reading timeout of 15 seconds
				 Method MethodReadTimeout = FileConnect.getClass().getMethod ( "setReadTimeout", aSingleIntParam );
				 Object [] aReadParams = new Object[] { new Integer(15000) };
				 MethodReadTimeout.invoke ( FileConnect, aReadParams );
			}
			catch ( Exception Exc ) {
				//Ignored
			}

			//OK, now let´s check the repsonse code
			int nCode = FileConnect.getResponseCode ();
			// Any status other than 200 ends the check. For example, a 401 yields the message
			// "HTTP Error:401".
			if ( nCode != 200 )
				throw new IllegalStateException ( HTTP_ERROR + nCode );

			//Now load the content of the status file
			InputStream InStream = FileConnect.getInputStream ();
			byte[] abyBuffer = new byte[8192];
			String szStatusPage = "";
			int nLength = FileConnect.getContentLength ();

			//length might also be unknown - assume 20 KByte then
			if ( nLength == -1 ) {
				nLength = 20000;
			}

			// Reading stops once the announced length is consumed or the stream ends. Without a
			// Content-Length, it stops after roughly 20000 bytes even if the page is longer. Each
			// chunk is decoded with the platform default charset.
			while ( nLength > 0 ) {
				try {
					int nRead = InStream.read ( abyBuffer );
					if ( nRead == -1 ) {
						break;
					}
					szStatusPage = szStatusPage + new String ( abyBuffer, 0, nRead );
					nLength -= nRead;
				}
				catch ( IOException ignoredBecauseIfDataIsMissingItWillThrowUpBelow ) {
					ignoredBecauseIfDataIsMissingItWillThrowUpBelow.printStackTrace ();
					break;
				}
			}

			//Disconnect real connection
			FileConnect.disconnect ();

			//Now parse the stream for the fields!
			int nIndexKernel   = szStatusPage.indexOf ( STATE_KERNEL_REVISION );
			int nIndexHardware = szStatusPage.indexOf ( STATE_HARDWARE );
			int nIndexSerNo    = szStatusPage.indexOf ( STATE_SERIAL_NUMBER );
			int nIndexBSP      = szStatusPage.indexOf ( STATE_BSP_REVISION );
			int nIndexClock    = szStatusPage.indexOf ( STATE_CLOCK_RATE );
			int nIndexMemory   = szStatusPage.indexOf ( STATE_MEMORY_TOP );
			int nIndexChecksum = szStatusPage.indexOf ( STATE_CFG_CHECKSUM );

			//Oh ho, some of them are missing
			if (	nIndexKernel   == -1 || nIndexHardware == -1 || nIndexSerNo == -1 ||
					nIndexBSP      == -1 || nIndexClock    == -1 || nIndexMemory == -1 ) {
				//Build list of the missing entries
				List<String> Missing = new ArrayList<String>();

				if ( nIndexKernel   == -1 ) Missing.add ( STATE_KERNEL_REVISION );
				if ( nIndexHardware == -1 ) Missing.add ( STATE_HARDWARE );
				if ( nIndexSerNo    == -1 ) Missing.add ( STATE_SERIAL_NUMBER );
				if ( nIndexBSP      == -1 ) Missing.add ( STATE_BSP_REVISION );
				if ( nIndexClock    == -1 ) Missing.add ( STATE_CLOCK_RATE );
				if ( nIndexMemory   == -1 ) Missing.add ( STATE_MEMORY_TOP );

				StringBuffer EntriesBuffer = new StringBuffer ();
				Iterator MissingEntries = Missing.iterator ();

				boolean bFirst = true;
				while ( MissingEntries.hasNext () ) {
					if ( !bFirst )
						EntriesBuffer.append ( ',' );

					EntriesBuffer.append ( MissingEntries.next () );
					bFirst = false;
				}

				// Every missing label is listed, comma-separated without spaces, e.g. "Missing
				// Entries:Hardware:,Clock rate:". The checksum is never part of this list.
				throw new IllegalStateException ( ENTRIES_MISSING + EntriesBuffer.toString () );
			}

			//The checksum is only required on demand
			if ( bNeedChecksum && nIndexChecksum == -1 )
				throw new IllegalStateException ( ENTRIES_MISSING + STATE_CFG_CHECKSUM );

			// Each field is cut from the whole page. Its value runs from just after its label up
			// to the next newline and is trimmed, so every required label needs a newline after
			// its value or substring throws.
			String szTemp = szStatusPage;
			int nEndIndex = 0;

			//Parse kernel revision
			szTemp = szTemp.substring ( nIndexKernel + STATE_KERNEL_REVISION.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szKernel = szTemp.substring ( 0, nEndIndex );
			szKernel = szKernel.trim ();

			//parse hardware
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexHardware + STATE_HARDWARE.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szHardware = szTemp.substring ( 0, nEndIndex );
			szHardware = szHardware.trim ();

			//parse serial number
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexSerNo + STATE_SERIAL_NUMBER.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szSerial = szTemp.substring ( 0, nEndIndex );
			szSerial = szSerial.trim ();

			//parse BSP revision
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexBSP + STATE_BSP_REVISION.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szBSP = szTemp.substring ( 0, nEndIndex );
			szBSP = szBSP.trim ();

			//parse clock rate
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexClock + STATE_CLOCK_RATE.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szClockRate = szTemp.substring ( 0, nEndIndex );
			szClockRate = szClockRate.trim ();

			//parse memory top
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexMemory + STATE_MEMORY_TOP.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szMemoryTop = szTemp.substring ( 0, nEndIndex );
			szMemoryTop = szMemoryTop.trim ();

			//parse checksum
			szTemp = szStatusPage;
			szTemp = szTemp.substring ( nIndexChecksum + STATE_CFG_CHECKSUM.length(), szTemp.length() );
			nEndIndex = szTemp.indexOf ( "\n" );
			String szChecksum = szTemp.substring ( 0, nEndIndex ).trim ();

			//Setup the new kernel state of the named system...
			KernelState NewState = new KernelState ();
			NewState.SetKernelRevision ( szKernel );
			NewState.SetHardwareType ( szHardware );
			// Serial number, clock rate and a memory top without "MB" must be plain decimal
			// integers; otherwise NumberFormatException propagates to the caller.
			NewState.SetSerialNumber ( new Integer(szSerial) );
			NewState.SetBSPRevision ( szBSP );
			NewState.SetClockRate ( new Integer(szClockRate) );

			//we can also have MB here => format properly
			if ( szMemoryTop.endsWith ( "MB" ) ) {
				int nIndexMB = szMemoryTop.indexOf ( "MB" );
				String szNumber = szMemoryTop.substring ( 0, nIndexMB ).trim ();
				// A value with an MB suffix is converted to bytes, e.g. "64 MB" gives 64 * 1048576
				// = 67108864.
				int nBytes = Integer.parseInt ( szNumber ) * (1024 * 1024);

				NewState.SetMemoryTop ( nBytes );
			}
			else {
				NewState.SetMemoryTop ( new Integer(szMemoryTop) );
			}

			if ( nIndexChecksum > 0 ) {
				NewState.SetChecksum ( new Long(szChecksum) );
			}

			return NewState;
		}

}
