/*
 * A text item placed like a rectangle that may carry a link, an alternate auto text, a rollover
 * flag and any extra object. The text shown prefers the auto text, and a click action is the link
 * as a string.
 */
package pritenix.online.multisymbol;

import java.net.MalformedURLException;
import java.net.URL;

public class MultiSymbolText extends MultiSymbolRectangle implements MultiSymbolInterface, Cloneable {

	public int nBaselineOffset;
	public String szText;	// Text
	public URL DestinationURL;
	public String szAutoText;
	public boolean bRollover;
	public Object oOptional;

	public MultiSymbolText() {
		// A default offset of 15 puts the baseline 15 below nY.
		nBaselineOffset = 15;
		szText = null;
		DestinationURL = null;
		szAutoText = null;
		bRollover = false;
		oOptional = null;
	}

	/**
	 * Width and height are not set here, so they stay 0 from the superclass constructor.
	 */
	public MultiSymbolText(int nBaselineOffset, String szText, URL DestinationURL, int nX, int nY, String szAutoText, boolean bRollover, Object oOptional) {
		this.nBaselineOffset = nBaselineOffset;
		this.szText = szText;
		this.DestinationURL = DestinationURL;
		this.nX = nX;
		this.nY = nY;
		this.szAutoText = szAutoText;
		this.bRollover = bRollover;
		this.oOptional = oOptional;
	}

	public void setOptionalData(Object oData) {
		oOptional = oData;
	}
	public int getBaselineOffset() { return nBaselineOffset; }
	/**
	 * For example, nY 20 with the default offset 15 gives a baseline at 35.
	 */
	public int getBaselineY() { return nY+nBaselineOffset; }
	public String getText() { return szText; }
	public URL getDestinationURL() { return DestinationURL; }
	public boolean isHyperlink() {
		return (DestinationURL != null);
	}
	public String getAutoText() { return szAutoText; }
	public boolean isAutoTextAvailable() {
		return (szAutoText != null);
	}
	public boolean isRolloverText() { return bRollover; }
	public Object getOptionalData() { return oOptional; }

	/**
	 * The auto text wins over szText whenever it is non-null.
	 */
	public String getDisplayText() {
		if (isAutoTextAvailable())
			return getAutoText();
		return szText;
	}

	/**
	 * Returns null for text with no link.
	 */
	public String getActionString() {
		String szAction = null;
		if (isHyperlink())
			szAction = DestinationURL.toString();
		return szAction;

	}

	/**
	 * Both strings are copied into new String objects and the URL is rebuilt from its string form.
	 * oOptional is shared with the original, not copied.
	 */
	public Object clone() {
		MultiSymbolText Other = (MultiSymbolText ) super.clone();
		Other.szText = null;
		Other.DestinationURL = null;
		Other.szAutoText = null;
		Other.oOptional = null;

		if (szText != null)
			Other.szText = new String(szText.toString());
		if (szAutoText != null) 
			Other.szAutoText = new String(szAutoText.toString());
		Other.oOptional = oOptional;

		try {
			if (DestinationURL != null)
				Other.DestinationURL = new URL(DestinationURL.toString());
		} catch (MalformedURLException ErrorException) {
			DestinationURL = null;
		}
		return Other;
	}



}
