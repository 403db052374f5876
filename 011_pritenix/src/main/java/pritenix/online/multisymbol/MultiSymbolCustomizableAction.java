package pritenix.online.multisymbol;

import java.util.Vector;

/**
 * public interface MultiSymbolCustomizableAction
 *
 * This interface provides methods for the processing of a symbol clicked event.
 */
public interface MultiSymbolCustomizableAction {
	// type strings for the corresponding symbol set switches at TouroServer
	public static final String szISL_TYPE = "i"; // input-storage location
	/**
	 * These strings are compared with equals() in MultiSymbolActionThread. Any other set type
	 * makes a symbol click report failure. A listener may receive an empty Vector when the clicked
	 * symbol or link object is missing.
	 */
	public static final String szFLAG_TYPE = "f"; // flag
	public static final String szPORT_TYPE = "p"; // port

	/**
	 * Perform the action of the customer for a symbol clicked event.
	 * @param oData The Vector object containing the following data:
	 * Index 0: InterMAC data type ("i" or "f" or "p"),
	 * Index 1: InterMAC data number (Integer),
	 * Index 2: Name of the InterMAC data (String),
	 * Index 3: InterMAC data value to set (Float).
	 */
	void actionSymbolClicked(Vector oData);

	/**
	 * Perform the action of the customer for a symbol text/hyperlink clicked event.
	 * @param oData The Vector object containing the following data:
	 * Index 0: The full qualified DestinationURL (URL),
	 * Index 1: The optional data (String).
	 */
	void actionSymbolHyperlinkClicked(Vector oData); // hyperlink URL is contained in oData

	/**
	 * Perform the action of the customer for a text/hyperlink clicked event.
	 * @param oData The Vector object containing the following data:
	 * Index 0: The full qualified DestinationURL (URL),
	 * Index 1: The optional data (String).
	 */
	void actionHyperlinkClicked(Vector oData); // hyperlink URL is contained in oData
}
