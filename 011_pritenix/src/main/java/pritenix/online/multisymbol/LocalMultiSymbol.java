/*
 * Builds a demo MultiSymbol display inside an applet and feeds it simulated online data. init()
 * fills a MultiSymbolData style, two text links and six symbols, then passes them to a
 * MultiSymbolPanel together with a LocalCustomAction, which receives the click events, and this
 * applet as the save configuration. start() launches a worker thread whose run() pushes changing
 * ISL values, ports and flags to the panel once per second for up to 30 rounds and toggles the
 * connection indicator. stop() ends that thread through the shared bStop flag, and save() and
 * setData() only satisfy the configuration interface.
 */
package pritenix.online.multisymbol;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;

import pritenix.online.applets.MultiSymbol;

/**
 * class LocalMultiSymbol
 */
public class LocalMultiSymbol extends Applet implements Runnable, MultiSymbolSaveConfiguration {
	/**
	 * Assigned in init() and added to the applet only when construction succeeds; run() checks it
	 * for null before pushing data.
	 */
	private MultiSymbolPanel MultiSymbol;
	
	private Thread MultiSymbolThread;
	/**
	 * Set by stop() and polled by run() at the top of each round and again before each sleep, so
	 * the thread ends within about one second of stop().
	 */
	private boolean bStop;
	
	public LocalMultiSymbol() {
	}

	public void init() {
		String szImage;
		int nX, nY, nWidth, nHeight;
		boolean bBorder, bShowInfoButton, bEditable, bEnablePopUpMenu;
		MultiSymbolData Data;
		MultiSymbolText[] aoTextLinks;
		MultiSymbolForm[] aoSymbols;

		setBackground(Color.orange);
		setLayout(null);
				
		bEditable = true;
		bShowInfoButton = true;
		bEnablePopUpMenu = true;
		
		nX = 0; // adjusting of the MultiSymbolPanel
		nY = 0;
		nWidth = 700;
		nHeight = 200;

		Color BGColor = new Color(Color.white.getRGB());

		bBorder = true;
		
		szImage = null; // (optional)
		
		Data = new MultiSymbolData();
		Data.szCaption = "Paper Press";
		Data.CaptionColor = new Color(Color.black.getRGB());
		Data.CaptionFont = new Font("SansSerif", Font.BOLD, 35);
		Data.szSymbolArrangement = "coordinates"; // symbol arrangement
		Data.nSymbolGap = 100;
		Data.szSymbolForm = "square"; // select symbol form
		Data.NoAlarmColor = new Color(Color.green.getRGB());
		Data.AlarmColor = new Color(Color.red.getRGB());
		Data.WarningColor = new Color(Color.orange.getRGB());
		Data.ErrorColor = new Color(Color.blue.getRGB());
		Data.SymbolBorderColor = new Color(Color.white.getRGB());
		Data.SymbolSetColor = new Color(Color.green.getRGB());
		Data.SymbolTextColor = new Color(Color.black.getRGB());
		Data.SymbolTextBGColor = new Color(Color.yellow.getRGB());
		Data.SymbolTextFont = new Font("SansSerif", Font.BOLD, 14);
		Data.szTextArrangement = "coordinates"; // text arrangement
		Data.nTextGap = 35;
		Data.TextColor = new Color(Color.pink.getRGB());
		Data.TextBGColor = new Color(Color.black.getRGB());
		Data.TextFont = new Font("MonoSpaced", Font.BOLD, 28);

		aoTextLinks = new MultiSymbolText[2];
		try {
		    aoTextLinks[0] = new MultiSymbolText();
		    aoTextLinks[0].szText = "TextLink";
			aoTextLinks[0].DestinationURL = new URL("http://www.vendor.example");
		    aoTextLinks[0].nX = 200;
		    aoTextLinks[0].nY = 200;
		    aoTextLinks[0].szAutoText = null;
		    aoTextLinks[0].bRollover = false;
		    aoTextLinks[0].oOptional = "12345";
		    // The second link gets only its text, with no URL, position or optional data.
		    aoTextLinks[1] = new MultiSymbolText();
		    aoTextLinks[1].szText = "TextLink1";
		}
		catch (MalformedURLException DummyException) {
            System.out.println(DummyException);
		}

		aoSymbols = new MultiSymbolForm[6];
		aoSymbols[0] = new MultiSymbolForm(null);
		aoSymbols[0].nX = 100;
		aoSymbols[0].nY = 300;
		aoSymbols[0].setSize(25);
		aoSymbols[0].szType = MultiSymbolCustomizableAction.szISL_TYPE;
		aoSymbols[0].nNr = 1;
		aoSymbols[0].szName = "Sensor";
		aoSymbols[0].bInvertValue = true;
		aoSymbols[0].fStartValue = 0.1F;
		aoSymbols[0].szSetType = MultiSymbolCustomizableAction.szISL_TYPE;
		aoSymbols[0].nSetNr = 3;
		aoSymbols[0].szSetName = "KKK";
		aoSymbols[0].fSetValue = 5.3445F;
		aoSymbols[0].bSetDisplay = true;
		try {
			aoSymbols[0].TextLink = new MultiSymbolText();
			aoSymbols[0].TextLink.szText = "SymbolTextLink_qpy";
			aoSymbols[0].TextLink.DestinationURL = new URL("http://www.ibm.com");
			aoSymbols[0].TextLink.nX = 300;
			aoSymbols[0].TextLink.nY = 200;
			aoSymbols[0].TextLink.szAutoText = null;
			aoSymbols[0].TextLink.bRollover = false;
			aoSymbols[0].TextLink.oOptional = "12345";
		}
		catch (MalformedURLException DummyException) {
            System.out.println(DummyException);
		}
		// Symbols 1 to 3 set only their x position and keep the MultiSymbolForm defaults for
		// everything else; symbols 4 and 5 add a number, a size and a port or flag type.
		aoSymbols[1] = new MultiSymbolForm(null);
		aoSymbols[1].nX = 120;
		aoSymbols[2] = new MultiSymbolForm(null);
		aoSymbols[2].nX = 140;
		aoSymbols[3] = new MultiSymbolForm(null);
		aoSymbols[3].nX = 160;
		aoSymbols[4] = new MultiSymbolForm(null);
		aoSymbols[4].nX = 180;
		aoSymbols[4].nNr = 2;
		aoSymbols[4].szType = MultiSymbolCustomizableAction.szPORT_TYPE;
		aoSymbols[4].fStartValue = 0.0F;
		aoSymbols[4].bInvertValue = false;
		aoSymbols[5] = new MultiSymbolForm(null);
		aoSymbols[5].nX = 200;
		aoSymbols[5].setSize(30);
		aoSymbols[5].nNr = 3;
		aoSymbols[5].szType = MultiSymbolCustomizableAction.szFLAG_TYPE;
		aoSymbols[5].bSetDisplay = true;
		aoSymbols[5].szSetType = MultiSymbolCustomizableAction.szFLAG_TYPE;
		aoSymbols[5].szSetName = "N__2";

		try {
			MultiSymbol Touro = new MultiSymbol();
			// szImage is left null above, so the constructor taking nWidth and nHeight instead of
			// a background image is the one used.
			if(szImage != null) {
				MultiSymbol = new MultiSymbolPanel(getAppletContext(), null,
						bEditable, bShowInfoButton, bEnablePopUpMenu, nX, nY, BGColor, bBorder, szImage, Data, aoSymbols, aoTextLinks, new LocalCustomAction(), this, Touro);
			}
			else {
				MultiSymbol = new MultiSymbolPanel(getAppletContext(), null,
						bEditable, bShowInfoButton, bEnablePopUpMenu, nX, nY, nWidth, nHeight, BGColor, bBorder, Data, aoSymbols, aoTextLinks, new LocalCustomAction(), this, Touro);
			}
			if(MultiSymbol != null) {
				// initialization was successfully
				add(MultiSymbol);
			}
		}
		catch(Exception ErrorException) {
			System.out.println("LocalMultiSymbol: init() " + ErrorException);
		}
	}
	
	public void start() {
		// A thread is created only if none is running; stop() nulls the field so that a later
		// start() can launch a fresh one.
		if(MultiSymbolThread == null) {
			bStop = false;
			MultiSymbolThread = new Thread(this);
			MultiSymbolThread.start();
		}
		MultiSymbol.setConnectionStateVisible(true);
	}

	public void stop() {
		if(MultiSymbolThread != null) {
			MultiSymbolThread = null;
			bStop = true;
		}
	}

	public void run() {
		boolean bSocketState;
		int[] anIslNrs;
		float[] afIslValues;
		float fValue;
		boolean abPorts[], abFlags[];
		
		// Six ISL numbers with a six-slot value array of the same length; only slots 0, 2 and 5
		// change below, the rest stay 0.
		anIslNrs = new int[] { 2, 5, 1, 7, 4, 10 };

		afIslValues = new float[6];
		
		abPorts = new boolean[8];
		abPorts[1] = true;

		abFlags = new boolean[8];
		
		// Starts at -0.5 and grows by 0.1 per round, so after 30 rounds it is about 2.5 and the
		// wrap to -10 above 40 is never reached within this loop.
		fValue = -0.5F;
		bSocketState = true;

		for(int nCount = 0; nCount < 30; nCount++) {
			if(bStop == false) { // stop requested?
				try {
					if(MultiSymbol != null) {
						// Data is pushed before this round's update, so the first push carries the
						// initial state: all values zero and only port slot 1 set.
						MultiSymbol.setOnlineData(anIslNrs, afIslValues, abPorts, abFlags);
					}

					fValue += 0.1;
					if(fValue > 40) {
						fValue = -10;
					}
					
					afIslValues[0] = fValue + 0.1F;
					afIslValues[2] = fValue;
					afIslValues[5] = fValue;
					
					// abPorts[0] is never changed, so port slot 2 becomes true on the first round
					// and stays true, while port slot 1 and flag slot 2 alternate each round.
					abPorts[2] = !abPorts[0];
					abPorts[1] = !abPorts[1];
					
					abFlags[2] = !abFlags[2];
					
					// Alternating true and false makes the connection indicator blink in
					// one-second steps.
					MultiSymbol.setConnectionStateVisible(bSocketState);
					bSocketState = !bSocketState;

					if(bStop == false) { // don't wait if stop requested
						Thread.sleep(1000);
					}
				}
				catch(InterruptedException DummyException) {
				}
			}
			else {
				break;
			}
		}

		// Final push so the panel shows the values computed in the last round, which the loop
		// itself never sent.
		if(MultiSymbol != null) {
			MultiSymbol.setOnlineData(anIslNrs, afIslValues, abPorts, abFlags);
		}
	}
	
	/**
	 * Implementation of the MultiSymbolSaveConfiguration interface.
	 */	
	public boolean save() {
		// Only logs and reports success; nothing is written.
		System.out.println("Save simulation");
		return true;
	}

	/**
	 * Implementation of the MultiSymbolSaveConfiguration interface.
	 */
	public void setData(MultiSymbolPanel oMultiSymbol, MultiSymbolData oData, MultiSymbolForm[] aoSymbolData, MultiSymbolText[] aoTextData) throws NullPointerException {
		// Any null argument is rejected with an exception; otherwise the call stores nothing and
		// has no effect.
		if(oMultiSymbol == null || oData == null || aoSymbolData == null || aoTextData == null) {
			throw new NullPointerException();
		}
	}
}
