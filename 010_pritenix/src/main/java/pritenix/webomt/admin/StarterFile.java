package pritenix.webomt.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Import and export server port numbers from and to WebOMT server client base
 * start scripts.
 */
public class StarterFile
{	
	//
	// Constants.
	//
	public static final String STARTER_INI_FILE = "starter.ini";
	/**
	 * Keys are matched case-insensitively as line prefixes and are always written back upper case
	 * as KEY=value.
	 */
	public static final String PROP_PORT = "PORT";
	public static final String PROP_HEAP = "HEAP";
	public static final String PROP_HOST = "HOST";
	
	/**
	 * Change the port value in the specified client start batch file.
	 * 
	 * @param starterFile	The starter.ini file handle.
	 * @param nPort			The new port value.
	 * @throws FileNotFoundException	if start batch can not be fount.
	 * @throws IOException				on any I/O exception.
	 */
	public static void ChangePort(File starterFile, int nPort) 
			throws FileNotFoundException, IOException
	{
		// A null host leaves HOST lines untouched and adds none.
		ChangeHostAndPort(starterFile, null, nPort);
	}


	/**
	 * Change the port value in the specified client start batch file.
	 * 
	 * @param starterFile	The starter.ini file handle.
	 * @param szHost 		The host value.
	 * @param nPort			The new port value.
	 * @throws FileNotFoundException	if start batch can not be fount.
	 * @throws IOException				on any I/O exception.
	 */
	public static void ChangeHostAndPort(File starterFile, String szHost,
										 int nPort)
			throws FileNotFoundException, IOException
	{
		if ((starterFile == null) || !starterFile.exists() || 
			!starterFile.isFile())
		{
			throw new IllegalArgumentException(
				"StarterFile.ChangePort Invalid client start batch file " +
				"parameter!");
		}
		if ((nPort < ServerConfigSettings.MIN_PORT) ||
			(nPort > ServerConfigSettings.MAX_PORT))
		{
			throw new IllegalArgumentException(
				"StarterFile.ChangePort Invalid port value! Port value must " +
				"between " + ServerConfigSettings.MIN_PORT + " and " +
				ServerConfigSettings.MAX_PORT + "!");
		}
		boolean bPortChanged = false;
		boolean bHostChanged = false;
		FileInputStream InFile = new FileInputStream(starterFile);
		byte[] abyData = new byte[InFile.available()];
		InFile.read(abyData);
		InFile.close();
		
		//
		// Parse the content of the starter file and search for the PORT element.
		//
		String szFile = new String(abyData);
		// Every character of OSUtil.NEW_LINE acts as a delimiter and empty tokens are skipped, so
		// blank lines disappear when the file is rewritten.
		StringTokenizer Tokens = new StringTokenizer(szFile, OSUtil.NEW_LINE, 
													 false);
		String szNewFile = "";
		while(Tokens.hasMoreTokens())
		{
			String szToken = Tokens.nextToken();
			String szLine = szToken.toLowerCase();
			
			// Any line starting with "port" in any case is replaced, including a duplicate or a
			// longer key such as PORTS; each match gets the new value.
			if (szLine.startsWith(PROP_PORT.toLowerCase()))
			{
				szNewFile += PROP_PORT + "=" + nPort + OSUtil.NEW_LINE;
				bPortChanged = true;
			}
			else if ((szHost != null) &&
			         szLine.startsWith(PROP_HOST.toLowerCase()))
			{
				szNewFile += PROP_HOST + "=" + szHost + OSUtil.NEW_LINE;
				bHostChanged = true;
			}
			else
			{
				szNewFile += szToken + OSUtil.NEW_LINE;
			}
		}
		
		// A file without a PORT line gets one appended rather than failing.
		if (!bPortChanged)
		{
			szNewFile += PROP_PORT + "=" + nPort + OSUtil.NEW_LINE;
			bPortChanged = true;
		}
		if (!bHostChanged)
		{
			bHostChanged = true;
			if (szHost != null)
			{
				// No line end is added here; the trailing NEW_LINE written below terminates this
				// line.
				szNewFile += PROP_HOST + "=" + szHost;
			}
		}
		
		if (!bPortChanged)
		{
			throw new IllegalStateException(
				"StarterFile.ChangeHostAndPort(): A '" + PROP_PORT + 
				"' element required but not found.");
		}
		
		FileOutputStream Stream = new FileOutputStream(starterFile);
		
		Stream.write(szNewFile.getBytes());
		// This ends the last line. When the text already ends in NEW_LINE it leaves a blank line,
		// which the tokenizer drops on the next read.
		Stream.write(OSUtil.NEW_LINE.getBytes());
		Stream.close();
	}


	/**
	 * Get the port value from the specified client start batch file.
	 * 
	 * @param starterFile	The start.bat file handle.
	 * @return				Returns the current used port number. Throws an
	 * 						IllegalStateException if the port number couldn't
	 * 						be found or is invalid.
	 */
	public static int GetPort(File starterFile) 
			throws FileNotFoundException, IOException
	{
		int nPortNumber = -1;
		if ((starterFile == null) || !starterFile.exists() || 
			!starterFile.isFile())
		{
			throw new IllegalArgumentException(
				"StarterFile.GetPort() Invalid client start batch file " +
				"parameter!");
			
		}
		boolean bPortAvailable = false;
		FileInputStream InFile = new FileInputStream(starterFile);
		byte[] abyData = new byte[InFile.available()];
		InFile.read(abyData);
		InFile.close();
		
		//
		// Parse the content of the starter file and search for the PORT element.
		//
		String szFile = new String(abyData);
		StringTokenizer Tokens = new StringTokenizer(szFile, OSUtil.NEW_LINE, 
													 false);
		while(Tokens.hasMoreTokens())
		{
			String szLine = Tokens.nextToken().toLowerCase();
			
			if (szLine.startsWith(PROP_PORT.toLowerCase()))
			{
				// The value starts one character after the key, so "PORT=8080" yields "8080",
				// while "PORT = 8080" yields "= 8080" and throws. If several lines match, the last
				// one wins, and the range is not checked.
				String szPort = szLine.substring(PROP_PORT.length() + 1,
						                         szLine.length());
				try
				{
					nPortNumber = new Integer(szPort).intValue();
            		bPortAvailable = true;
				}
				catch(Exception Exc)
				{
					throw new IllegalStateException(
						"StarterFile.GetPort(): The '" + PROP_PORT +
						"' element has a invalid port value!" );
				}
			}
		}
		
		if (!bPortAvailable)
		{
			throw new IllegalStateException(
				"StarterFile.GetPort(): A '" + PROP_PORT +
				"' element required but not found.");
		}
		
		return nPortNumber;
	}

	
	/**
	 * Get the heap size from the specified client start batch file.
	 * 
	 * @param starterFile	The starter.ini file handle.
	 * @return				Returns the current heap size value or 256 if the 
	 * 						heap size value couldn't be found.
	 */
	public static int GetHeapSize(File starterFile) 
				throws FileNotFoundException, IOException
	{
		int nHeapSize = -1;
		if ((starterFile == null) || !starterFile.exists() || 
			!starterFile.isFile())
		{
			throw new IllegalArgumentException(
				"StarterFile.GetHeapSize() Invalid client start batch file " +
				"parameter!");
			
		}
		boolean bHeapSizeAvailable = false;
		FileInputStream InFile = new FileInputStream(starterFile);
		byte[] abyData = new byte[InFile.available()];
		InFile.read(abyData);
		InFile.close();
		
		//
		// Parse the content of the starter file and search for heap size element.
		//
		String szFile = new String(abyData);
		StringTokenizer Tokens = new StringTokenizer(szFile, OSUtil.NEW_LINE, 
													 false);
		while(Tokens.hasMoreTokens())
		{
			String szLine = Tokens.nextToken().toLowerCase();
			
			if (szLine.startsWith(PROP_HEAP.toLowerCase()))
			{
				String szHeapSize = szLine.substring(PROP_HEAP.length() + 1,
						                             szLine.length());
				try
				{
					nHeapSize = new Integer(szHeapSize).intValue();
					bHeapSizeAvailable = true;
				}
				catch(Exception Exc)
				{
					throw new IllegalStateException(
						"StarterFile.GetHeapSize(): The '" + PROP_HEAP +
						"' element has a invalid heap size value: \n" +
						"line: " + szLine + "\n" + 
						"size: " + nHeapSize);
				}
			}
		}
		
		if (!bHeapSizeAvailable)
		{
			// A file with no HEAP line reports 256, while a HEAP line with a bad value throws
			// instead.
			nHeapSize = 256;
		}
		
		return nHeapSize;
	}
	
	public static Properties GetProperties(File starterIni)
			throws FileNotFoundException, IOException
	{
		Properties Props = new Properties();
		
		Integer Heap = null;
		Integer Port = null;
		// The host defaults to localhost. Since it is cut from the lower-cased line, it is always
		// returned in lower case.
		String  szHost = "localhost";
		
		if ((starterIni == null) || !starterIni.exists() || 
			!starterIni.isFile())
		{
			throw new IllegalArgumentException(
				"StarterFile.GetProperties() Invalid starter ini file!");
		}
	
		FileInputStream InFile = new FileInputStream(starterIni);
		byte[] abyData = new byte[InFile.available()];
		InFile.read(abyData);
		InFile.close();
		
		String szFile = new String(abyData);
		StringTokenizer Tokens = new StringTokenizer(szFile, OSUtil.NEW_LINE, 
													 false);
		while(Tokens.hasMoreTokens())
		{
			String szLine = Tokens.nextToken().toLowerCase();
			// The prefix tests run in this order, so a line starting with "port" is never checked
			// as a heap or host line.
			if (szLine.startsWith(PROP_PORT.toLowerCase()))
			{
				try
				{
					Port = new Integer(szLine.substring(PROP_PORT.length() + 1, 
							szLine.length()));
				}
				catch(Exception Exc)
				{
					// Skip invalid port values.
				}
			}
			else if (szLine.startsWith(PROP_HEAP.toLowerCase()))
			{
				try
				{
					Heap = new Integer(szLine.substring(PROP_HEAP.length() + 1, 
							szLine.length()));
				}
				catch(Exception Exc)
				{
					// Skip invalid heap size values.
				}
			}
			else if (szLine.startsWith(PROP_HOST.toLowerCase()))
			{
				szHost = szLine.substring(PROP_HOST.length() + 1, 
						                  szLine.length());
			}
		}
		
		// Properties can't hold null values, missing entries stay absent.
		if (Heap != null)
		{
			// PORT and HEAP are stored as Integer objects, so Properties.getProperty returns null
			// for them and callers must use get().
			Props.put(PROP_HEAP, Heap);
		}
		// HOST is always present in the result.
		Props.put(PROP_HOST, szHost);
		if (Port != null)
		{
			Props.put(PROP_PORT, Port);
		}
		
		return Props;	
	}
	
	/**
	 * Change the heap value in the specified client start batch file.
	 * 
	 * @param starterFile	The starter.ini file handle.
	 * @param nHeapSize		The new heap size value.
	 * @throws FileNotFoundException	if start batch can not be fount.
	 * @throws IOException				on any I/O exception.
	 */
	public static void ChangeHeapSize(File starterFile, int nHeapSize)
			throws FileNotFoundException, IOException
	{
		if ((starterFile == null) || !starterFile.exists() || 
			!starterFile.isFile())
		{
			throw new IllegalArgumentException(
				"StarterFile.ChangeHeapSize Invalid client start parameter!");
		}
		// The range is inclusive, so 128 and 1600 are accepted.
		if ((nHeapSize < 128) || (nHeapSize > 1600))
		{
			throw new IllegalArgumentException(
				"StarterFile.ChangeHeapSize Invalid heap size value! Heap " +
				"size value must between 128 and 1600!");
		}
		boolean bHeapSizeChanged = false;
		FileInputStream InFile = new FileInputStream(starterFile);
		byte[] abyData = new byte[InFile.available()];
		InFile.read(abyData);
		InFile.close();
		
		//
		// Parse the content of the starter file and search for the heap size 
		// assignment element.
		//
		String szFile = new String(abyData);
		StringTokenizer Tokens = new StringTokenizer(szFile, OSUtil.NEW_LINE, 
													 false);
		String szNewFile = "";
		while(Tokens.hasMoreTokens())
		{
			String szToken = Tokens.nextToken();
			String szLine = szToken.toLowerCase();
			
			if (szLine.startsWith(PROP_HEAP.toLowerCase()))
			{
				szNewFile += PROP_HEAP + "=" + nHeapSize + OSUtil.NEW_LINE;
				bHeapSizeChanged = true;
			}
			else
			{
				szNewFile += szToken + OSUtil.NEW_LINE;
			}
		}
		
		// Unlike the port, a missing HEAP line is not appended. The method throws and the file is
		// left as it was.
		if (bHeapSizeChanged)
		{
			FileOutputStream Stream = new FileOutputStream(starterFile);
			
			Stream.write(szNewFile.getBytes());
			Stream.write(OSUtil.NEW_LINE.getBytes());
			Stream.close();
		}
		else
		{
			throw new IllegalStateException(
				"StarterFile.ChangeHeapSize(): " + PROP_HEAP + "assignment " +
				"required but not found.");
		}
	}
}
