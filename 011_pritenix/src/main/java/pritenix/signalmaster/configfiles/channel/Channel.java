package pritenix.signalmaster.configfiles.channel;

import java.text.DecimalFormat;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pritenix.numeric.Polynom;

/**
 * One line of a channel.cfg file for MAC versions 1, 2 or 3. A valid line has exactly 30 tokens
 * separated by spaces or tabs.
 */
public class Channel {
	protected int nVersion;

	protected int nChannelNumber;
	protected String szChannelName;
	protected int nADconverter;
	protected int nInternalMUX;
	protected int nExternalMUX;
	protected int nAmplification;
	protected float fOffset;
	protected float fMultiplier;
	protected Polynom Poly5;
	protected String szUnit;
	/**
	 * These defaults (three 8s, five 9s, five "x") match the filler tokens getChannel writes after
	 * the delay time.
	 */
	protected int nAcDc = 8;
	protected int nDelayTime = 8;
	protected int nReserve3 = 8;
	protected int nReserve4 = 8;
	protected int nReserve5 = 8;
	protected long lReserve1 = 9;
	protected long lReserve2 = 9;
	protected long lReserve3 = 9;
	protected long lReserve4 = 9;
	protected long lReserve5 = 9;
	protected String szReserve1 = new String("x");
	protected String szReserve2 = new String("x");
	protected String szReserve3 = new String("x");
	protected String szReserve4 = new String("x");
	protected String szReserve5 = new String("x");

	/**
	 * Constructor.
	 * @param nVer version number of MAC-500
	 * @exception IllegalArgumentException if MAC version number is invalid
	 */
	public Channel(int nVer) throws IllegalArgumentException {
		if ((nVer != ChannelConfig.VERSION_INTERMAC_1) && (nVer != ChannelConfig.VERSION_INTERMAC_2) && (nVer != ChannelConfig.VERSION_MINIMAC_1))
			throw new IllegalArgumentException("Channel.init(): invalid MAC version.");
		nVersion = nVer;
	}

	/**
	 * Constructor. Creates a channel config object for the passed SM/MM version.
	 * A valid channel definition is passed as String argument.
	 * @param nVer version number of MAC-500
	 * @param szLine channel line definition as in the channel.cfg file
	 * @exception NullPointerException
	 * @exception IllegalArgumentException
	 */
	public Channel(int nVer, String szLine) throws NullPointerException,
			IllegalArgumentException {
		this(nVer);
		if (!setChannel(szLine))
			throw new IllegalArgumentException("Channel.init(): invalid channel definition.");
	}

	/**
	 * Interprets the passed channel definition and sets values.
	 * Returns true on success.
	 * @param szLine String defining the channel
	 * @return boolean success flag
	 * @exception NullPointerException
	 */
	public boolean setChannel(String szLine) throws NullPointerException {
		if (szLine == null)
			throw new NullPointerException("Channel.setChannel(): channel line null.");
		boolean bSuccess = true;
		int nIndex;
		StringTokenizer ChannelLine;

		// create tokenizer splitting at spaces and tabs
		ChannelLine = new StringTokenizer(szLine, " \t");
		try {
			// interpret line, exactly 30 tokens are required
			if (ChannelLine.countTokens() == 30) {
				nChannelNumber = Integer.valueOf(ChannelLine.nextToken()).intValue();
				szChannelName = ChannelLine.nextToken();
				nADconverter = Integer.valueOf(ChannelLine.nextToken()).intValue();
				nInternalMUX = Integer.valueOf(ChannelLine.nextToken()).intValue();
				nExternalMUX = Integer.valueOf(ChannelLine.nextToken()).intValue();
				nAmplification = Integer.valueOf(ChannelLine.nextToken()).intValue();
				fOffset = Float.valueOf(ChannelLine.nextToken()).floatValue();
				fMultiplier = Float.valueOf(ChannelLine.nextToken()).floatValue();
				float afPoly[] = new float[6];
				for (nIndex = 0; nIndex < 6; nIndex++)
					afPoly[nIndex] = Float.valueOf(ChannelLine.nextToken()).floatValue();
				Poly5 = new Polynom(afPoly);
				szUnit = ChannelLine.nextToken();

				// Versions 1 and 3 ignore tokens 16 and 17, so nAcDc and nDelayTime keep their
				// current values (8 on a new object).
				if (nVersion == ChannelConfig.VERSION_INTERMAC_2) {
					nAcDc = Integer.valueOf(ChannelLine.nextToken()).intValue();
					nDelayTime = Integer.valueOf(ChannelLine.nextToken()).intValue();
				}
			}
			else throw new NoSuchElementException();
		} catch (NoSuchElementException Exc) {
			System.out.println("Channel.setChannel(): not enough items in channel.cfg line.");
			bSuccess = false;
			init();
		} catch (Exception Exc) {
			System.out.println("Channel.setChannel(): number format conversion failed.");
			bSuccess = false;
			init();
		}
		return bSuccess;
	}

	/**
	 * Returns the channel instance converted into a String in the channel.cfg
	 * file compatible format.
	 * @return String with complete channel definition
	 */
	public String getChannel() {
		String szChannelLine = "";
		int nIndex;

		// convert all elements of the channel definition into a String
		szChannelLine += nChannelNumber+" ";
		szChannelLine += szChannelName+" ";
		szChannelLine += nADconverter+" ";
		szChannelLine += nInternalMUX+" ";
		szChannelLine += nExternalMUX+" ";
		szChannelLine += nAmplification+" ";
		szChannelLine += fOffset+" ";
		szChannelLine += fMultiplier+" ";
		// Poly5 must be set. It is null after a failed setChannel or when only the version
		// constructor was used.
		float afPoly[] = Poly5.getPolynom();
		for (nIndex = 0; nIndex < afPoly.length; nIndex++) {
			szChannelLine += afPoly[nIndex]+" ";
		}
		szChannelLine += szUnit+" ";

		szChannelLine += nAcDc+" ";
		szChannelLine += nDelayTime+" ";
		
		// dummies
		szChannelLine += "8 8 8 9 9 9 9 9 x x x x x";
		return szChannelLine;
	}
	
	/**
	 * Returns the channel's MUX definition in the id string format.
	 * f.e. A-2-01-01
	 * @return String with id string defining channel's MUX and internal MAC number
	 */
	public String getHardwareIdString() {
		String szID;
		int nMUX;
		int nMuxChan;
		DecimalFormat NumFormat;

		// Example: version 1, nADconverter 2, nExternalMUX 1101 gives "A-6-11-01".
		szID = "A-";
		switch (nVersion) {
			case ChannelConfig.VERSION_INTERMAC_1:		// MAC-500 Version
				if (nADconverter < 3) {
					szID += String.valueOf(nADconverter+4)+"-";
				}
				else {
					// This assigns the field itself, so a later getChannel writes 4 instead of 0.
					if (nInternalMUX == 0) nInternalMUX = 4;
					szID += nInternalMUX+"-";
				}
				break;
			
			case ChannelConfig.VERSION_INTERMAC_2:		// MAC-500 Version
				if (nADconverter == 1)
					szID += nInternalMUX+"-";
				else
					szID += nADconverter+"-";
				break;
				
			case ChannelConfig.VERSION_MINIMAC_1:
				szID += nInternalMUX+"-";
				break;
		}
		// Hundreds are the MUX and the remainder is the MUX channel. "00" is only a minimum width,
		// so 12345 gives "123-45".
		nMUX = nExternalMUX / 100;
		nMuxChan = nExternalMUX % 100;
		
		NumFormat = new DecimalFormat("00");
		szID += NumFormat.format(nMUX)+"-"+NumFormat.format(nMuxChan);

		return szID;
	}

	/**
	 * Resets object.
	 */
	private void init() {
		nChannelNumber = 0;
		szChannelName = null;
		nADconverter = 0;
		nInternalMUX = 0;
		nExternalMUX = 0;
		nAmplification = 0;
		fOffset = 0.0f;
		fMultiplier = 0.0f;
		Poly5 = null;
		szUnit = null;
		nAcDc = 8;
		nDelayTime = 8;
	}

}
