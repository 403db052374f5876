package pritenix.online.multisymbol;

import java.applet.AppletContext;
import java.net.URL;
import java.util.Vector;

import pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations;
import pritenix.net.rpm.commands.setports.RPMSetSpecificPorts;
import pritenix.signalmaster.data.DataIsl;
import pritenix.signalmaster.data.DataValue;

/**
 * class MultiSymbolActionThread
 *
 * Start a new thread for the processing of a symbol/symbol text/hyperlink event.
 */
public class MultiSymbolActionThread extends Thread {
    /**
     * Any code that does not match the constructor used becomes nUNKNOWN_ACTION. For that code
     * run() neither calls the custom action nor does anything else.
     */
    public static final int nUNKNOWN_ACTION = 0;
    public static final int nSYMBOL_CLICKED = 1;
    public static final int nSYMBOL_HYPERLINK_CLICKED = 2;
    public static final int nHYPERLINK_CLICKED = 3;

	private int nActionCode;
	private String szHostPort;
	private AppletContext Context;
	private MultiSymbolForm Symbol;
	private MultiSymbolText TextLink;
	private MultiSymbolCustomizableAction CustomAction;

	/**
	 * constructor MultiSymbolActionThread
	 * for symbol clicked event
	 */
    public MultiSymbolActionThread(int nActionCode, String szHostPort, MultiSymbolForm Symbol, MultiSymbolCustomizableAction CustomAction) {
		if(nActionCode != nSYMBOL_CLICKED) {
			nActionCode = nUNKNOWN_ACTION;
		}
		this.nActionCode = nActionCode;
		this.szHostPort = szHostPort;
		this.Symbol = Symbol;
		this.CustomAction = CustomAction;
		// Constructing the object starts the thread. All fields are assigned first, so run() sees
		// them. Calling start() again would throw IllegalThreadStateException.
		start();
	}

	/**
	 * constructor MultiSymbolActionThread
	 * for hyperlink clicked event
	 */
    public MultiSymbolActionThread(int nActionCode, AppletContext Context, MultiSymbolText TextLink, MultiSymbolCustomizableAction CustomAction) {
		if(nActionCode != nSYMBOL_HYPERLINK_CLICKED && nActionCode != nHYPERLINK_CLICKED) {
			nActionCode = nUNKNOWN_ACTION;
		}
		this.nActionCode = nActionCode;
		this.Context = Context;
		this.TextLink = TextLink;
		this.CustomAction = CustomAction;
		start();
	}
    
    public void run() {
		if(CustomAction != null) {
			// The custom action runs first on this thread. A slow action delays the server update
			// or URL display, and an exception thrown there ends the thread before it.
			Vector Data; // containing InterMAC data or the destination URL

			Data = new Vector();
			if(nActionCode == nSYMBOL_CLICKED) {
				// With no symbol, the action still receives an empty Vector.
				if(Symbol != null) {
					Data.addElement(Symbol.getSetType());
					Data.addElement(new Integer(Symbol.getSetNr()));
					Data.addElement(Symbol.getSetName());
					Data.addElement(new Float(Symbol.getSetValue()));
				}
				CustomAction.actionSymbolClicked(Data);
			}
			else if(nActionCode == nSYMBOL_HYPERLINK_CLICKED) {
				if(TextLink != null) {
					Data.addElement(TextLink.getDestinationURL());
					// Index 1 may be null when the link carries no optional data.
					Data.addElement(TextLink.getOptionalData());
				}
				CustomAction.actionSymbolHyperlinkClicked(Data);
			}
			else if(nActionCode == nHYPERLINK_CLICKED) {
				if(TextLink != null) {
					Data.addElement(TextLink.getDestinationURL());
					Data.addElement(TextLink.getOptionalData());
				}
				CustomAction.actionHyperlinkClicked(Data);
			}
		}

		if(nActionCode == nSYMBOL_CLICKED) {
			// check the symbols's set data and ask the InterMAC server to set the new value
			if(Symbol != null) {
				int nNr;
				float fValue;
				String szType;
				
				nNr = Symbol.getSetNr();
				fValue = Symbol.getSetValue();
				szType = Symbol.getSetType();
				// Failure is only logged. The click gives the user no other feedback.
				if(setInterMACdata(szHostPort, nNr, fValue, szType) == false) {
					// set InterMAC data failed, show error
					System.out.println("MultiSymbolActionThread: run() Unable to set InterMAC data: " + nNr + "=" + fValue + "(" + szType + ")");
				}
			}
			else {
				System.out.println("MultiSymbolActionThread: run() No symbol object available");
			}
		}
		else if(nActionCode == nSYMBOL_HYPERLINK_CLICKED) {
			// display the stored URL in the browser
			if(TextLink != null) {
				if(displayURL(Context, TextLink.getDestinationURL()) == false) {
					// display URL failed, show error
					System.out.println("MultiSymbolActionThread: run() Unable to display URL: " + TextLink.getDestinationURL() + " of symbol text/hyperlink: " + TextLink.getDisplayText());
				}
			}
			else {
				System.out.println("MultiSymbolActionThread: run() No text object available");
			}
		}
		else if(nActionCode == nHYPERLINK_CLICKED) {
			// display the stored URL in the browser
			if(TextLink != null) {
				if(displayURL(Context, TextLink.getDestinationURL()) == false) {
					// display URL failed, show error
					System.out.println("MultiSymbolActionThread: run() Unable to display URL: " + TextLink.getDestinationURL() + " of text/hyperlink: " + TextLink.getDisplayText());
				}
			}
			else {
				System.out.println("MultiSymbolActionThread: run() No text object available");
			}
		}
	}

	/**
	 * Set the InterMAC data.
	 * @param szHostPort The InterMAC server address and port separated by a colon.
	 * @param nNr The symbol set number.
	 * @param fValue The symbol set value.
	 * @param szType The symbol set type.
	 * @return true if the data was set (flags are accepted without being set).
	 */
	private boolean setInterMACdata(String szHostPort, int nNr, float fValue, String szType) {
		boolean bSuccess = false;

		// A null address or type, or an unknown type string, returns false without contacting the
		// server.
		if(szHostPort != null && szType != null) {
			if(szType.equals(MultiSymbolCustomizableAction.szISL_TYPE)) {
				bSuccess = setISL(szHostPort, new DataIsl(nNr, fValue));
			}
			else if(szType.equals(MultiSymbolCustomizableAction.szFLAG_TYPE)) {
				// flags are not supported and ignored
				bSuccess = true;
			}
			else if(szType.equals(MultiSymbolCustomizableAction.szPORT_TYPE)) {
				bSuccess = setPort(szHostPort, nNr, fValue);
			}
		}
		return bSuccess;
	}

	/**
	 * Set a value in the input storage location at the TCP/IP address.
	 * @param szHostPort The InterMAC server address and port separated by a colon.
	 * @param Isl The input storage location struct.
	 * @return true if the value was set.
	 */
	private boolean setISL(String szHostPort, DataIsl Isl) {
		boolean bSuccess = false;

		// Float.equals() is used because it treats NaN as equal to NaN, which == does not. NaN and
		// infinities are rejected before any server call.
		Float oValue = new Float(Isl.getValue());
		if(oValue.equals(new Float(Float.NaN)) == false &&
			oValue.equals(new Float(Float.POSITIVE_INFINITY)) == false &&
			oValue.equals(new Float(Float.NEGATIVE_INFINITY)) == false) {
			// correct value available
			try {
				RPMSetInputStorageLocations Handler = new RPMSetInputStorageLocations();
				DataIsl[] aoIsls;
				boolean bNoError;
				DataIsl[] IslsSet;
				Integer[] IslNrsNotSet;
				
				aoIsls = new DataIsl[1];
				aoIsls[0] = Isl;
				// Counts as success only with no error, at least one entry set, none unset, and
				// the first set number equal to the requested one.
				bNoError = Handler.setIsls(szHostPort, aoIsls);
				IslsSet = Handler.getSetIslsData();
				IslNrsNotSet = Handler.getNotSetIslNrsData();
				// successfully set data at all servers and all values were set, check update
				if(bNoError && IslsSet != null && IslNrsNotSet != null &&
					IslsSet.length > 0 && IslNrsNotSet.length == 0 && IslsSet[0].getNr() == Isl.getNr()) {
					bSuccess = true;
				}
			}
			catch(Exception ErrorException) {
				System.out.println("MultiSymbolActionThread: setISL() " + ErrorException);
			}
		}

		return bSuccess;
	}

	/**
	 * Set the port level at the TCP/IP address (InterMAC server).
	 * @param szHostPort The InterMAC server address and port separated by a colon.
	 * @param nNr The port number (1 - 8).
	 * @param fValue The port value (NaN toggles the port, values from 0.5 set it, lower values reset it).
	 * @return true if the port was set.
	 */
	private boolean setPort(String szHostPort, int nNr, float fValue) {
		boolean bSuccess = false;

		// Numbers outside 1 to 8 return false without contacting the server.
		if(nNr <= 8 && nNr >= 1) {
			boolean bToggle;
			Float oValue;
			
			bToggle = false;
			oValue = new Float(fValue);

			if(oValue.equals(new Float(Float.NaN))) {
				bToggle = true;
			}
			try {
				RPMSetSpecificPorts Handler = new RPMSetSpecificPorts();
				int nSetValue;
				DataValue[] aoValues;
				boolean bNoError;
				DataValue[] PortsSet;
				Integer[] PortNrsNotSet;
				
				// 0 resets, 1 sets and 2 toggles. For example 0.49 gives 0, 0.5 gives 1, NaN gives
				// 2, and negative values give 0.
				nSetValue = 0;
				if(bToggle) {
					nSetValue = 2;
				}
				else if(fValue >= 0.5) {
					nSetValue = 1;
				}
				aoValues = new DataValue[1];
				aoValues[0] = new DataValue(nNr, new Integer(nSetValue));
				bNoError = Handler.setPorts(szHostPort, aoValues);
				PortsSet = Handler.getSetPortsData();
				PortNrsNotSet = Handler.getNotSetPortNrsData();
				// successfully set data at all servers and all values were set, check update
				if(bNoError && PortsSet != null && PortNrsNotSet != null &&
					PortsSet.length > 0 && PortNrsNotSet.length == 0 && PortsSet[0].getNumber() == nNr) {
					bSuccess = true;
				}
			}
			catch(Exception ErrorException) {
				System.out.println("MultiSymbolActionThread: setPort() " + ErrorException);
			}
		}

		return bSuccess;
	}

	/**
	 * Display the document referred to by the specified URL in the browser.
	 * @param Destination The URL to the HTML or GIF file to display in the top frame.
	 */
	private boolean displayURL(AppletContext Context, URL Destination) {
		if(Context != null && Destination != null) {
			// "_top" replaces the whole browser window. True means only that the request was
			// handed to the context.
			Context.showDocument(Destination, "_top");
			return true;
		}
		return false;
	}
}
