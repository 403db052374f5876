package pritenix.tools.html;

import java.applet.Applet;
import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Klasse für Parameter, die innerhalb einer HTML Seite in der <applet>
 * Definition übergeben worden sind.
 */

public class HtmlParameter {

	private Applet	AplHtml;        // Applet, das die Parameter enthält

	// Hashtable für Farbnamen:
	private Hashtable HtabColors;

	/**
	 * Standardkonstruktor.
	 *
	 * @param AplHtml  Applet, das die Parameter enthält
	 * @exception NullPointerException
	 *            wird ausgelöst, wenn AplHtml gleich 'null' ist
	 */
	public HtmlParameter(Applet AplHtml)
		throws NullPointerException
	{
		if (AplHtml == null)
			throw new NullPointerException();
		this.AplHtml = AplHtml;
		initColorsHashtable();
	}

	/**
	 * Ermittlung eines String Parameters
	 */

	public String getString(String szOptionName, String szDefault)
	{
		// getParameter gives null for an absent parameter, which selects the default. A present
		// but empty value is returned as is.
		String szHtmlResult = AplHtml.getParameter(szOptionName);
		String szResult;

		if (szHtmlResult != null)
			szResult = szHtmlResult;
		else
			szResult = szDefault;
		return szResult;
	}

	/**
	 * Ermittlung eines Bool Parameters
	 */
	public boolean getBoolean(String szOptionName, boolean bDefault)
	{
		String szHtmlResult = AplHtml.getParameter(szOptionName);
		boolean bResult;

		// Any present value other than "true", in any case, gives false even when the default is
		// true; e.g. "yes" gives false.
		if (szHtmlResult != null)
			bResult = szHtmlResult.equalsIgnoreCase("true");
		else
			bResult = bDefault;
		return bResult;
	}

	/**
	 * Ermittlung eines Int Parameters. Format von Int muss sichergestellt sein.
	 *
	 */
	public int getInt(String szOptionName, int nDefault)
	{
		int nResult = nDefault;

		try {
			String szHtmlResult = AplHtml.getParameter(szOptionName);

			// No trimming: " 5" or "5.0" falls back to the default.
			if (szHtmlResult != null)
				nResult = Integer.parseInt(szHtmlResult);
		}
		catch (NumberFormatException DummyException) {  // Kommt hoffentlich nie!
		}
		return nResult;
	}

	/**
	 * Ermittlung eines Float Parameters. Format von Float muss sichergestellt sein.
	 */
	public float getFloat(String szOptionName, float fDefault)
	{
		float fResult = fDefault;

		try {
			String szHtmlResult = AplHtml.getParameter(szOptionName);

			// Float.valueOf ignores surrounding whitespace, unlike getInt. Unparseable text gives
			// the default.
			if (szHtmlResult != null)
				fResult = Float.valueOf(szHtmlResult).floatValue();
		}
		catch (NumberFormatException DummyException) {
		}
		return fResult;
	}

	/**
	 * Ermittlung eines Double Parameters. Format von Double muss sichergestellt sein.
	 */

	public double getDouble(String szOptionName, double dDefault)
	{
		double dResult = dDefault;

		try {
			String szHtmlResult = AplHtml.getParameter(szOptionName);

			// Same rules as getFloat.
			if (szHtmlResult != null)
				dResult = Double.valueOf(szHtmlResult).doubleValue();
		}
		catch (NumberFormatException DummyException) {
		}
		return dResult;
	}

	/**
	 * Ermittlung eines Color Parameters
	 * Das Format muss über einen Farbnamen wie "yellow" oder 3 Ganze Zahlenwerte mit Komma getrennt
	 * für "Red,Green,Blue" festgelegt werden.
	 * Fehlende Header Parameter werden durch ColorDefault ersetzt.
	 *
	 *  @return : Color
	 */

	public Color getColor(String szOptionName, Color ColorDefault)
	{
		String szHtmlResult = AplHtml.getParameter(szOptionName);
		Color ColorResult = ColorDefault;

		if (szHtmlResult != null) {
			Color ColorDummy = stringToColor(szHtmlResult);

			if (ColorDummy != null)
				ColorResult = ColorDummy;
		}
		return ColorResult;
	}

	/***********************************************************
	 * private
	 */

	/**
	 * Hashtable für Farben initialisieren
	 */
	private void initColorsHashtable()
	{
		// Keys must be lowercase, because stringToColor lowercases the name before lookup.
		HtabColors = new Hashtable < String, Color >();
		HtabColors.put("black", Color.black);
		HtabColors.put("blue", Color.blue);
		HtabColors.put("cyan", Color.cyan);
		HtabColors.put("darkgray", Color.darkGray);
		HtabColors.put("gray", Color.gray);
		HtabColors.put("green", Color.green);
		HtabColors.put("lightgray", Color.lightGray);
		HtabColors.put("magenta", Color.magenta);
		HtabColors.put("orange", Color.orange);
		HtabColors.put("pink", Color.pink);
		HtabColors.put("red", Color.red);
		HtabColors.put("white", Color.white);
		HtabColors.put("yellow", Color.yellow);
	}

	/**
	 * Color Objekt zurückliefern
	 */
	private Color stringToColor(String szName)
	{
		// Lookup ignores case, so "Yellow" matches.
		Color NewColor = (Color) HtabColors.get(szName.toLowerCase());

		if (NewColor == null) {
			// versuchen RGB zu decodieren
			StringTokenizer RGBColorToken = new StringTokenizer(szName, ",");

			// Fewer than three parts, non-numbers, or components outside 0..255 throw. The result
			// then stays null and getColor uses its default.
			try {
				int nR = (Integer.valueOf(RGBColorToken.nextToken())).intValue();
				int nG = (Integer.valueOf(RGBColorToken.nextToken())).intValue();
				int nB = (Integer.valueOf(RGBColorToken.nextToken())).intValue();

				NewColor = new Color(nR, nG, nB);
			}
			catch(Exception DummyException) {
			}
		}
		return NewColor;
	}
}
