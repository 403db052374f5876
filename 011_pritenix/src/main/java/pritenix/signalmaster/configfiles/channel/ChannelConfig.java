package pritenix.signalmaster.configfiles.channel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Ordered list of Channel objects in the order their lines were read or added.
 */
public class ChannelConfig {
	/**
	 * These are the version numbers that Channel accepts.
	 */
	public static final int VERSION_INTERMAC_1 = 1;
	public static final int VERSION_INTERMAC_2 = 2;
	public static final int VERSION_MINIMAC_1 = 3;

	protected int nVersion;
	protected Vector ChannelLines;

	/**
	 * Constructor. Creates a channel config object for the passed MAC version.
	 * An empty (no channel definitions) object is created.
	 * @param nVer version number of MAC-500
	 * @exception IllegalArgumentException if MAC version number is invalid
	 */
	public ChannelConfig(int nVer) throws IllegalArgumentException {
		if ((nVer != VERSION_INTERMAC_1) && (nVer != VERSION_INTERMAC_2) && (nVer != VERSION_MINIMAC_1))
			throw new IllegalArgumentException("Channel.init(): invalid MAC version.");
		nVersion = nVer;
		ChannelLines = new Vector(0, 1);
	}

	/**
	 * Reads in the channel definition file of the passed name and extracts
	 * all channel definitions.
	 * Returns true on success
	 * @param szFilename
	 * @return boolean success flag
	 * @exception FileNotFoundException
	 * @exception SecurityException
	 */
	public boolean load(String szFilename) throws FileNotFoundException,
			SecurityException {
		boolean bOk = true;
		RandomAccessFile ChannelFile;
		String szLine;
		Channel Chan;

		// for now we assume read access to all files
		if (bOk == false)
			throw new SecurityException("ChannelConfig.load(): no file access.");

		// find file path and name
		ChannelFile = null;
		File ChanCfg = new File(szFilename);
		// A missing path or a directory raises FileNotFoundException instead of returning false.
		if (ChanCfg.isFile() && ChanCfg.exists()) {
			// open channel config file and read in lines
			try {
				// open file for reading
				ChannelFile = new RandomAccessFile(ChanCfg, "r");
				// process lines of file
				szLine = "";
				// End of file is signalled by throwing NullPointerException to the outer catch.
				// Read errors also end loading there, and true is still returned.
				while (szLine != null) {
					szLine = ChannelFile.readLine();
					// if no line could be read in
					if (szLine != null) {
						// split line up and extract informations
						// if the line can be converted into a definition
						try {
							// Lines that fail to parse, such as blank lines, comments or lines
							// without 30 tokens, are skipped. Only valid lines take a position in
							// the list.
							Chan = new Channel(nVersion, szLine);
							// and add to channel definitions
							ChannelLines.addElement(Chan);
						} catch (Exception Exc) {
							// ignore all invalid lines...
						}
					}
					else throw new NullPointerException();
				}
			} catch (Exception Exc) {
				// end of file reached
			} finally {
				// ChannelFile is null if opening failed. The resulting exception from close is
				// swallowed.
				try {
					ChannelFile.close();
				} catch (Exception Exc) { }
			}
		}
		else {	// channel.cfg file not found
			throw new FileNotFoundException("ChannelConfig.load(): filename not found.");
		}
		return bOk;
	}

	/**
	 * Writes the current information about channel numbers, tags, conversion
	 * values ... into the named file. Creates a new file for writing.
	 * Returns true on success.
	 * @param szFilename
	 * @return boolean success flag
	 * @exception SecurityException
	 */
	public boolean write(String szFilename) throws SecurityException {
		boolean bOk = true;
		RandomAccessFile ChannelFile;
		int nIndex;
		String szLine;
		Channel Chan;

		// find file path and name
		ChannelFile = null;
		File ChanCfg = new File(szFilename);
		// The old file is deleted first because "rw" mode does not truncate. Without this, bytes
		// from a longer previous file would remain after the new lines.
		if (ChanCfg.exists() == true)		// kill a previously existing channel.cfg file
			ChanCfg.delete();
		try {
			// open file for writing
			ChannelFile = new RandomAccessFile(ChanCfg, "rw");
			// write out channel definition lines
			for (nIndex = 0; nIndex < ChannelLines.size(); nIndex++) {
				Chan = (Channel) ChannelLines.elementAt(nIndex);
				szLine = Chan.getChannel();
				// writeBytes keeps only the low byte of each char. Lines end in CRLF.
				ChannelFile.writeBytes(szLine+"\r\n");
			}
		} catch (Exception Exc) {
			bOk = false;
		} finally {
			try {
				ChannelFile.close();
			} catch (Exception Exc) { }
		}
		// bOk is false if opening or writing the file failed.
		return bOk;
	}

	/**
	 * Adds the passed channel definition to the internal channel definition table.
	 * Returns true on success.
	 * @param Chan Channel object to add
	 * @return boolean success flag
	 */
	public boolean addChannel(Channel Chan) {
		boolean bOk = true;
		// Nulls are rejected so write and getHardwareIdStringAt can cast and call without checks.
		if (Chan != null)
			ChannelLines.addElement(Chan);
		else bOk = false;
		return bOk;
	}

	/**
	 * Returns the MUX definition of the channel with the passed number in id string
	 * format (f.e. A-2-11-01). If no channel with the passed number exists, null
	 * is returned.
	 * @return String id string defining channel's MUX and internal MAC number
	 */
	public String getHardwareIdStringAt(int nChan) {
		String szID = null;
		Channel ChanX;
		
		// nChan is the 1-based list position, not the channel number parsed from the line.
		if ((nChan >= 1) && (nChan <= ChannelLines.size())) {
			ChanX = (Channel) ChannelLines.elementAt(nChan - 1);
			szID = ChanX.getHardwareIdString();
		}
		return szID;
	}

	/**
	 * Returns the number of channels defined in the current file access object.
	 * @return int number of defined channels
	 */
	public int getNumChannels() {
		return ChannelLines.size();
	}

}
