package pritenix.webomt.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads in and writes the values out from a client start bat file.
 * The edited port and heap size will be changed in the file and the file will be saved!
 *
 */
public class ClientStartBatFile
{
	/**
	 * Changes the port number in the parameter file. If the file has no port number an exception will be
	 * thrown. The edited port will be changed in the file and the file will be saved!
	 *
	 * @param  file                  The file for which we want to change the port number.
	 * @param  nPort                 A port value between 80 and 50000.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static void ChangePort(File file, int nPort) throws FileNotFoundException, IOException
	{
		// A null, missing or non-regular file is rejected before the port value is checked, so a
		// bad file wins over a bad port.
		if (file != null && file.exists() && file.isFile())
		{
			// Both bounds are inclusive, so 80 and 50000 are accepted.
			if (nPort < ServerConfigSettings.MIN_PORT || nPort > ServerConfigSettings.MAX_PORT)
			{
				throw new IllegalArgumentException("ClientStartBatFile.ChangePort Invalid port value! Port value " +
					"must between 80 and 50000!");
			}
			else
			{
				boolean bPortChanged = false;
				FileInputStream InFile = new FileInputStream(file);
				byte[] abyData = new byte[InFile.available()];
				InFile.read(abyData);
				InFile.close();
				// Every character of OSUtil.NEW_LINE acts as a delimiter and empty tokens are
				// dropped, so blank lines are not kept in the rewritten file.
				String szFile = new String(abyData);
				StringTokenizer Tokens =
					new StringTokenizer(szFile, OSUtil.NEW_LINE, false);
				String szNewFile = "";
				while (Tokens.hasMoreTokens())
				{
					String szToken = Tokens.nextToken();
					String szLine = szToken.toLowerCase();
					// The prefix match ignores case. Every matching line is replaced with the
					// canonical spelling. For example "SET port=8080" with nPort 9090 becomes "set
					// PORT=9090".
					if (szLine.startsWith(PORT_PROPERTY.toLowerCase()))
					{
						szNewFile += PORT_PROPERTY + nPort + OSUtil.NEW_LINE;
						bPortChanged = true;
					}
					else
					{
						szNewFile += szToken + OSUtil.NEW_LINE;
					}
				}
				// The file is written back only when at least one port line was replaced.
				// Otherwise it is left untouched and the call fails.
				if (bPortChanged)
				{
					FileOutputStream Stream = new FileOutputStream(file);
					Stream.write(szNewFile.getBytes());
					Stream.close();
					return;
				}
				else
				{
					throw new IllegalStateException("ClientStartBatFile.ChangePort(): A "+
						"'" + PORT_PROPERTY + "' element required but not found.");
				}
			}
		}
		else
		{
			throw new IllegalArgumentException("ClientStartBatFile.ChangePort Invalid " +
				"client start batch file parameter!");
		}
	}

	/**
	 * Returns the port number in the parameter file. If the file has no port number an exception will be
	 * thrown.
	 *
	 * @param  file                  File where we want to get the port number.
	 * @return                       The port used by the client.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static int GetPort(File file) throws FileNotFoundException, IOException
	{
		// -1 is never returned. A missing or unparsable port line throws instead.
		int nPortNumber = -1;
		if (file != null && file.exists() && file.isFile())
		{
			boolean bPortAvailable = false;
			FileInputStream InFile = new FileInputStream(file);
			byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			InFile.close();
			String szFile = new String(abyData);
			StringTokenizer Tokens =
				new StringTokenizer(szFile, OSUtil.NEW_LINE, false);
			// When several port lines exist, the last one decides the result.
			while (Tokens.hasMoreTokens())
			{
				String szLine = Tokens.nextToken().toLowerCase();
				if (szLine.startsWith(PORT_PROPERTY.toLowerCase()))
				{
					// Only the text after the prefix is parsed, for example "set port=8080" gives
					// 8080. Surrounding spaces make the parse fail. No range check is applied when
					// reading.
					String szPort = szLine.substring(PORT_PROPERTY.length(), szLine.length());
					try
					{
						nPortNumber = (new Integer(szPort)).intValue();
						bPortAvailable = true;
					}
					catch (Exception Exc)
					{
						throw new IllegalStateException("ClientStartBatFile.GetPort(): The " +
							"'" + PORT_PROPERTY + "' element has a invalid port value!");
					}
				}
			}
			if (bPortAvailable)
			{
				return nPortNumber;
			}
			else
			{
				throw new IllegalStateException("ClientStartBatFile.GetPort(): A "+
					"'" + PORT_PROPERTY + "' element required but not found.");
			}
		}
		else
		{
			throw new IllegalArgumentException("ClientStartBatFile.GetPort() Invalid " +
				"client start batch file parameter!");
		}
	}

	/**
	 * Returns heapsize number in the parameter file. If the file has no heapsize number an exception will be
	 * thrown.
	 *
	 * @param  file                  File where we want to get the heapsize number.
	 * @return                       The heapsize used by the client.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static int GetHeapSize(File file) throws FileNotFoundException, IOException
	{
		int nHeapSize = -1;
		if (file != null && file.exists() && file.isFile())
		{
			boolean bHeapSizeAvailable = false;
			FileInputStream InFile = new FileInputStream(file);
			byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			InFile.close();
			String szFile = new String(abyData);
			StringTokenizer Tokens =
				new StringTokenizer(szFile, OSUtil.NEW_LINE, false);
			// When several heap size lines exist, the last one decides the result.
			while (Tokens.hasMoreTokens())
			{
				String szLine = Tokens.nextToken().toLowerCase();
				if (szLine.startsWith(HEAPSIZE_PROPERTY.toLowerCase()))
				{
					try
					{
						// The lowercased remainder of the line is parsed by OSUtil.GetHeapSize.
						// Any exception it throws is reported with the offending line.
						nHeapSize = OSUtil.GetHeapSize(szLine.substring(HEAPSIZE_PROPERTY.length()));
						bHeapSizeAvailable = true;
					}
					catch (Exception Exc)
					{
						throw new IllegalStateException("ClientStartBatFile.GetHeapSize(): The " +
							"'" + HEAPSIZE_PROPERTY + "' element has a invalid heap size value: \n"+
							 "line: " + szLine + "\n" +
							 "size: " + nHeapSize);
					}
				}
			}
			if (bHeapSizeAvailable)
			{
				return nHeapSize;
			}
			else
			{
				throw new IllegalStateException("ClientStartBatFile.GetHeapSize(): A "+
					"'" + HEAPSIZE_PROPERTY + "' element required but not found.");
			}
		}
		else
		{
			throw new IllegalArgumentException("ClientStartBatFile.GetHeapSize() Invalid " +
				"client start batch file parameter!");
		}
	}

	/**
	 * Changes the heap size in the parameter file, saves the file and runs the OS specific script.
	 * If the file has no heap size assignment an exception will be thrown.
	 *
	 * @param  file                  The file for which we want to change the heap size.
	 * @param  nHeapSize             A heap size value between 128 and 1600.
	 *
	 * @exception  FileNotFoundException  If the file could not be found.
	 * @exception  IOException            If an I/O error happens.
	 */
	public static void ChangeHeapSize(File file, int nHeapSize) throws FileNotFoundException, IOException
	{
		if (file != null && file.exists() && file.isFile())
		{
			// Both bounds are inclusive, so 128 and 1600 are accepted.
			if (nHeapSize < 128 || nHeapSize > 1600)
			{
				throw new IllegalArgumentException("ClientStartBatFile.ChangeHeapSize Invalid heap size value! " +
					"Heap size value must between 128 and 1600!");
			}
			else
			{
				boolean bHeapSizeChanged = false;
				FileInputStream InFile = new FileInputStream(file);
				byte[] abyData = new byte[InFile.available()];
				InFile.read(abyData);
				InFile.close();
				String szFile = new String(abyData);
				StringTokenizer Tokens =
					new StringTokenizer(szFile, OSUtil.NEW_LINE, false);
				String szNewFile = "";
				while (Tokens.hasMoreTokens())
				{
					String szToken = Tokens.nextToken();
					String szLine = szToken.toLowerCase();
					if (szLine.startsWith(HEAPSIZE_PROPERTY.toLowerCase()))
					{
						// The new line comes from OSUtil.CreateHeapsizeLine. GetHeapSize finds it
						// again only if it starts with HEAPSIZE_PROPERTY.
						szNewFile += OSUtil.CreateHeapsizeLine(nHeapSize) + OSUtil.NEW_LINE;
						bHeapSizeChanged = true;
					}
					else
					{
						szNewFile += szToken + OSUtil.NEW_LINE;
					}
				}
				if (bHeapSizeChanged)
				{
					FileOutputStream Stream = new FileOutputStream(file);
					Stream.write(szNewFile.getBytes());
					Stream.close();
					// The script runs only after the file has been written and closed, and only
					// when a heap size line was replaced.
					OSUtil.ExecuteScript();
					return;
				}
				else
				{
					throw new IllegalStateException(
						"ClientStartBatFile.ChangeHeapSize(): " + HEAPSIZE_PROPERTY +
						"assignment required but not found.");
				}
			}
		}
		else
		{
			throw new IllegalArgumentException("ClientStartBatFile.ChangeHeapSize Invalid " +
				"client start parameter!");
		}
	}

	/** port string during read and write in a file */
	private final static String PORT_PROPERTY = "set PORT=";
	/** heap size string during read and write in a file */
	private final static String HEAPSIZE_PROPERTY = OSUtil.InitHeapsizeProperty();
}
