package pritenix.online.multisymbol;

import java.util.Enumeration;
import java.util.Vector;

/**
 * class LocalCustomAction
 */
public class LocalCustomAction implements MultiSymbolCustomizableAction {
	/**
	 * constructor LocalCustomAction
	 */
	public LocalCustomAction() {
	}

	/**
	 * Implementation of the MultiSymbolCustomizableAction interface.
	 */
	public void actionSymbolClicked(Vector oData) {
		// Logs the event and each element of the data vector on its own line. These are the four
		// set fields of a symbol, or the URL and optional data of a text link.
		System.out.println("LocalCustomAction: actionSymbolClicked()");
		// A null vector prints only the event name. An empty vector prints nothing more.
		if(oData != null) { // there is data to be processed (not always)
			Enumeration EnumData = oData.elements();
		    while (EnumData.hasMoreElements()) {
				System.out.println(EnumData.nextElement());
			}
		}
	}

	/**
	 * Implementation of the MultiSymbolCustomizableAction interface.
	 */
	public void actionSymbolHyperlinkClicked(Vector oData) {
		// Same logging as actionSymbolClicked. Expects the destination URL and the optional data.
		System.out.println("LocalCustomAction: actionSymbolHyperlinkClicked()");
		if(oData != null) { // there is data to be processed (not always)
			Enumeration EnumData = oData.elements();
		    while (EnumData.hasMoreElements()) {
				System.out.println(EnumData.nextElement());
			}
		}
	}

	/**
	 * Implementation of the MultiSymbolCustomizableAction interface.
	 */
	public void actionHyperlinkClicked(Vector oData) {
		// Same logging as actionSymbolHyperlinkClicked.
		System.out.println("LocalCustomAction: actionHyperlinkClicked()");
		if(oData != null) { // there is data to be processed (not always)
			Enumeration EnumData = oData.elements();
		    while (EnumData.hasMoreElements()) {
				System.out.println(EnumData.nextElement());
			}
		}
	}
}
