/*
 * Shows an AWT panel of colored status symbols and text links over an optional background image,
 * and keeps the colors in step with live data. setOnlineData maps incoming channel values
 * (numbered float channels, 8 port bits, 8 flag bits) onto one float per symbol under oLockData,
 * then redraws only the changed symbols under oLockPaint. All drawing goes into one offscreen
 * image, created on the first draw; that first creation also measures the fonts and lays out the
 * symbols and links. Mouse motion records which symbol or link is under the cursor, and
 * mousePressed uses those indices to start actions or open the popup menu.
 */
package pritenix.online.multisymbol;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import pritenix.online.applets.MultiSymbol;
import pritenix.online.general.ConnectionState;
import pritenix.online.general.ConnectionStateDialog;
import pritenix.tools.general.ImagePanel;

public class MultiSymbolPanel extends ImagePanel implements FocusListener,
	MouseListener, MouseMotionListener, ActionListener, ConnectionState
{

	/**
	 * Loads the background image by name through ImagePanel, then uses whatever size the base
	 * class reports right after construction as the panel's width and height.
	 */
	public MultiSymbolPanel(
		AppletContext Context, String szInterMACHostPort,
		boolean bEditable, boolean bShowInfoButton, boolean bEnablePopUpMenu,
		int nX, int nY, Color BGColor, boolean bBorder,
		String szMyImage,
		MultiSymbolData Data,
		MultiSymbolForm[] aoSymbols,  MultiSymbolText[] aoTextLinks,
		MultiSymbolCustomizableAction CustomAction,
		MultiSymbolSaveConfiguration SaveObject,
		MultiSymbol MultiSymbolObject
	)
	throws NullPointerException, Exception
	{
		super(szMyImage);
		initializePanel(Context, szInterMACHostPort, bEditable,
			bShowInfoButton, bEnablePopUpMenu,
			nX, nY, getSize().width, getSize().height, BGColor, bBorder,
			Data, aoSymbols, aoTextLinks, CustomAction, SaveObject,
			MultiSymbolObject);
	}

	/**
	 * Same as the name-based constructor, but the image comes from a URL; the panel size is again
	 * read from getSize() once the base class is built.
	 */
	public MultiSymbolPanel(
		AppletContext Context, String szInterMACHostPort,
		boolean bEditable, boolean bShowInfoButton, boolean bEnablePopUpMenu,
		int nX, int nY, Color BGColor, boolean bBorder,
		URL MyImage,
		MultiSymbolData Data,
		MultiSymbolForm[] aoSymbols,  MultiSymbolText[] aoTextLinks,
		MultiSymbolCustomizableAction CustomAction,
		MultiSymbolSaveConfiguration SaveObject,
		MultiSymbol MultiSymbolObject
	)
	throws NullPointerException, Exception
	{
		super(MyImage);
		initializePanel(Context, szInterMACHostPort, bEditable,
			bShowInfoButton, bEnablePopUpMenu,
			nX, nY, getSize().width, getSize().height, BGColor, bBorder,
			Data, aoSymbols, aoTextLinks, CustomAction, SaveObject,
			MultiSymbolObject);
	}

	/**
	 * Builds a panel without a background image, so the caller must give the width and height
	 * explicitly.
	 */
	public MultiSymbolPanel(
		AppletContext Context, String szInterMACHostPort,
		boolean bEditable, boolean bShowInfoButton, boolean bEnablePopUpMenu,
		int nX, int nY, int nWidth, int nHeight, Color BGColor, boolean bBorder,
		MultiSymbolData Data,
		MultiSymbolForm[] aoSymbols,  MultiSymbolText[] aoTextLinks,
		MultiSymbolCustomizableAction CustomAction,
		MultiSymbolSaveConfiguration SaveObject,
		MultiSymbol MultiSymbolObject
	)
	throws NullPointerException
	{
		initializePanel(Context, szInterMACHostPort, bEditable,
			bShowInfoButton, bEnablePopUpMenu,
			nX, nY, nWidth, nHeight, BGColor, bBorder,
			Data, aoSymbols, aoTextLinks, CustomAction, SaveObject,
			MultiSymbolObject);
	}


	/**
	 * Must run before any drawing or event handling, because it sets every field the other methods
	 * read. BGColor, Data, both arrays and all their elements, SaveObject and MultiSymbolObject
	 * must be non-null, or a NullPointerException is thrown before any field is set. Context,
	 * szHostPort and CustomAction are not checked and may be null. Empty arrays pass the checks
	 * and simply give a panel with nothing to draw.
	 */
	public void initializePanel(
		AppletContext Context, String szHostPort,
		boolean bEditable, boolean bShowInfoButton, boolean bEnablePopUpMenu,
		int nX, int nY, int nWidth, int nHeight, Color BGColor, boolean bBorder,
		MultiSymbolData Data,
		MultiSymbolForm[] aoSymbols,  MultiSymbolText[] aoTextLinks,
		MultiSymbolCustomizableAction CustomAction,
		MultiSymbolSaveConfiguration SaveObject,
		MultiSymbol MultiSymbolObject
	)
	throws NullPointerException
	{
		//prüfe Parameter
		if (BGColor == null) throw new NullPointerException();
		if (Data == null) throw new NullPointerException();
		if (aoSymbols == null) throw new NullPointerException();
		// Each element is checked because the drawing, layout and hover loops dereference the
		// array entries without null tests.
		for (int nCount = 0; nCount < aoSymbols.length; nCount++)
		{
			if (aoSymbols[nCount] == null) throw new NullPointerException();
		}
		if (aoTextLinks == null) throw new NullPointerException();
		for (int nCount = 0; nCount < aoTextLinks.length; nCount++)
		{
			if (aoTextLinks[nCount] == null) throw new NullPointerException();
		}
		if (SaveObject == null) throw new NullPointerException();
		if (MultiSymbolObject == null) throw new NullPointerException();


		//übertrage Parameter
		this.Context = Context;
		this.szHostPort = szHostPort;
		this.bEditable = bEditable;
		this.bShowInfoButton = bShowInfoButton;
		this.bEnablePopUpMenu = bEnablePopUpMenu;
		this.nWidth = nWidth; this.nHeight = nHeight;
		this.BGColor = BGColor;
		this.bBorder = bBorder;
		this.Data = Data;
		this.aoSymbols = aoSymbols;
		this.aoTextLinks = aoTextLinks;
		this.SaveObject = SaveObject;
		this.MultiSymbolObject = MultiSymbolObject;
		this.CustomAction = CustomAction;

		//initialisiere Datentyp Variablen und Gleichzeitigkeitsobjekte
		afValues = new float[aoSymbols.length];
		// Seeds each symbol's value from its own start value, so the first paint has a color
		// before any online data has arrived; afValues stays index-parallel to aoSymbols.
		for (int nCount = 0; nCount < afValues.length; nCount++)
		{
			afValues[nCount] = aoSymbols[nCount].getDataStartValue();
		}

		// oLockData guards updates to afValues; oLockPaint serializes every use of the shared
		// offscreen image and its Graphics.
		oLockData = new Object();
		oLockPaint = new Object();

		//initialisiere Flags
		bIsFocus = false;
		// -1 means the mouse is over no element of that kind; mousePressed only acts on indices of
		// 0 or more.
		nMouseOverSymbol = -1; nMouseOverSymbolTextLink = -1;
		nMouseOverTextLink = -1;
		bShowConnectionState = false; nConnectionState = nCLOSED;
		LastPopup = null;
		// Both flags are cleared by createOffScreenImage once link sizes and baselines have been
		// measured; until then drawTextLink draws nothing and mouseOverElement skips the link
		// checks.
		bInitializeHyperlinks = true;
		bInitializeTextBaselines = true;
		// Automatic layout only happens for the "vertical" arrangement; any other value leaves the
		// flag false and the symbols keep their preset positions. A null arrangement string would
		// throw here.
		if (Data.getSymbolArrangement().equals(
			"vertical")) 		bCalculateSymbolPositions = true;
		if (Data.getTextArrangement().equals(
			"vertical")) 		bCalculateTextLinkPositions = true;

		//initialisiere Font Variablen
		FMheader = null;
		FMsymboltext = null;
		FMtext = null;
		FMnormal = null;
		FontNormal = new Font("SansSerif", Font.PLAIN, 10);

		//initialisiere Komponenten
		OffscreenImage = null;
		OSGraph = null;
		setBounds(nX, nY, nWidth, nHeight);
		setBackground(BGColor);
		setFont(FontNormal);
		// A null layout lets the Info button keep the absolute bounds set below.
		setLayout(null);
		// The button needs both flags, because its only action opens the popup menu. With nWidth
		// 200 it sits at x 166, y 4, 30 by 15 pixels.
		if (bShowInfoButton && bEnablePopUpMenu)
		{
			InfoButton = new Button(this.MultiSymbolObject.GetText("InfoButton", "Info"));
			InfoButton.setBounds(nWidth - 34, 4, 30, 15);
			InfoButton.setActionCommand("Info");
			InfoButton.addActionListener(this);
			add(InfoButton);
		}

		//schalte EventListener frei
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);

	}

	/**
	 * anDataNrs and afData are parallel arrays: channel anDataNrs[i] carries value afData[i]. The
	 * port and flag arrays must hold either 8 entries or none; otherwise an
	 * IllegalArgumentException is thrown before any value changes.
	 */
	public synchronized void setOnlineData(
								int[] anDataNrs, float[] afData,
								boolean[] abPortData, boolean[] abFlagData
								)
								throws NullPointerException
	{
		if (anDataNrs == null || afData == null ||
			abPortData == null || abFlagData == null)
			throw new NullPointerException();

		if (anDataNrs.length != afData.length) throw new IllegalArgumentException();
		if ((abPortData.length != 8) & (abPortData.length != 0))
			throw new IllegalArgumentException();
		if ((abFlagData.length != 8) & (abFlagData.length != 0))
			throw new IllegalArgumentException();

		//eine Flag für jedes Symbol, false = kein Update des Symbols
		boolean[] abRepaint = new boolean[aoSymbols.length];
		for (int nCount = 0; nCount < abRepaint.length; nCount++)
		{
			abRepaint[nCount] = false;
		}

		synchronized (oLockData)
		{
			//ordne Daten den Symbolen zu
			float fValue = 0;
			for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
			{
				boolean bError = false;
				// For port and flag symbols the data number is a 1-based bit index: channel 3
				// reads abFlagData[2]. Numbers outside 1 to 8, or an empty array, mark the symbol
				// as an error.
				int nChannelNr = aoSymbols[nSymbol].getDataNr();
				if (aoSymbols[nSymbol].isFlagDataType())
				{
					if (abFlagData.length > 0)
					{
						if (nChannelNr > 0 && nChannelNr < 9)
						{
							fValue = 0;
							if (abFlagData[nChannelNr-1] == true) fValue = 1;
							// Stores 0 or 1 only when it differs from the current value, so a
							// steady bit causes no redraw.
							if (afValues[nSymbol] != fValue) //setze nur bei Flag Richtungswechsel
							{
								afValues[nSymbol] = fValue;
								abRepaint[nSymbol] = true;
							}
						}
						else bError = true;
					}
					else bError = true;
				}
				else if (aoSymbols[nSymbol].isPortDataType())
				{
					if (abPortData.length > 0)
					{
						if (nChannelNr > 0 && nChannelNr < 9)
						{
							fValue = 0;
							if (abPortData[nChannelNr-1] == true) fValue = 1;
							if (afValues[nSymbol] != fValue) //setze nur bei Flag Richtungswechsel
							{
								afValues[nSymbol] = fValue;
								abRepaint[nSymbol] = true;
							}
						}
						else bError = true;
					}
					else bError = true;
				}
				else if (aoSymbols[nSymbol].isISLDataType())
				{
					// Numbered-channel symbols search anDataNrs linearly for their own number; the
					// first match wins, so a duplicate number later in the array is never read.
					if (nChannelNr > 0)
					{
						//suche Datenkanal
						int nCount = 0; boolean bFound = false;
						while (nCount < anDataNrs.length && bFound == false)
						{
							if (nChannelNr == anDataNrs[nCount]) bFound = true;
							else nCount++;
						}
						if (bFound)
						{
							fValue = afData[nCount];
							//wenn keine gültige Flieskommazahl
							Float oValue = new Float(fValue);
							if (Float.isNaN(oValue.floatValue()) ||
								Float.NEGATIVE_INFINITY == oValue.floatValue() ||
								Float.POSITIVE_INFINITY == oValue.floatValue())
								bError = true;
							if (!bError) //setze nur bei Richtungswechsel der Daten
							{
								// Detects a change with two comparisons; NaN has already been
								// ruled out, so this acts as an inequality test.
								if (afValues[nSymbol] > fValue ||
									afValues[nSymbol] < fValue)
								{
									afValues[nSymbol] = fValue;
									abRepaint[nSymbol] = true;
								}
							}
						}
						else bError = true;
					}
					else bError = true;
				}
				else bError = true; //unbekannter Datentyp

				// An error stores -1 and forces a redraw on every call, even if the symbol was
				// already in error. -1 lies outside every range in getSymbolColor, so it is drawn
				// in the error color.
				if (bError)
				{
					afValues[nSymbol] = fDATA_ERROR_VALUE;
					abRepaint[nSymbol] = true;
				}
			}
		}

		// The data lock is released before the paint lock is taken, so one method never holds both
		// locks at once.
		synchronized (oLockPaint)
		{
			//aktualisiere Symbole
			updateSymbols(abRepaint);
		}
	} //setOnlineData()


	//interface ConnectionState
	public synchronized void setConnectionState(int nState)
	{
		// Unknown state codes are ignored, and an unchanged state causes no redraw.
		if (nState != nOPEN &&
			nState != nOPENED &&
			nState != nCOMMUNICATE &&
			nState != nCLOSE &&
			nState != nCLOSED) return;
		if (nState == nConnectionState) return;

		// Only the indicator dot is redrawn into the buffer and copied out; if the indicator is
		// hidden, drawConnectionState draws nothing but the buffer is still copied.
		synchronized (oLockPaint)
		{
			//übernimm Updatestatus
			nConnectionState = nState;
			//aktualisiere Connectionstatus
			updateConnectionState();
		}
	} //setConnectionState()

	//interface ConnectionState
	public synchronized void setConnectionStateVisible(boolean bDisplay)
	{
		if (bDisplay == bShowConnectionState) return;
		bShowConnectionState = bDisplay;
		// Hiding needs a full repaint, because the dot must be covered by the background or image
		// again; showing it only needs the dot drawn.
		if (bDisplay == false) repaint();
		else
		{
			synchronized (oLockPaint)
			{
				updateConnectionState();
			}
		}
	}

//***** Zeichne-Elemente *****

	public void update(Graphics Graphic)
	{
		// Overridden so AWT does not clear the screen before painting: the whole panel is composed
		// offscreen and copied in one drawImage.
		synchronized (oLockPaint)
		{
			createOffScreenImage();

			//zeichne Image
			if (!super.isImage()) //löscht nur wenn kein Image angezeigt wird
			{
				OSGraph.setColor(getBackground());
				OSGraph.fillRect(0, 0, nWidth, nHeight);
				OSGraph.setColor(getForeground());
			}
			paint(OSGraph);

			Graphic.drawImage(OffscreenImage, 0, 0, this);

		}

	}

	public void paint(Graphics Graphic)
	{
		// Any Graphics other than the offscreen one, such as AWT's own paint call, just schedules
		// a repaint, which runs update; that way all drawing goes through the buffer.
		if (Graphic != OSGraph)
		{
			repaint();
			return;
		}

		synchronized (oLockPaint)
		{
			// Order sets stacking: image, headline, indicator, text links, symbol texts, symbols,
			// then the border drawn on top of everything.
			super.paint(Graphic);
			drawHeadline(Graphic);
			drawConnectionState(Graphic);
			drawTextLinks(Graphic);
			drawSymbolTextLinks(Graphic);
			drawSymbols(Graphic, null);
			drawBorder(Graphic);
		}
	}

	private void drawBorder(Graphics Graphic)
	{
		if (bBorder)
		{
			// A two-pixel frame, red while the panel has focus and blue otherwise; with nWidth 200
			// the rectangles span x 0 to 199 and 1 to 198.
			if (bIsFocus) Graphic.setColor(Color.red);
			else Graphic.setColor(Color.blue);
			Graphic.drawRect(0, 0, nWidth-1, nHeight-1);
			Graphic.drawRect(1, 1, nWidth-3, nHeight-3);
		}
	} //drawBorder

	private void drawHeadline(Graphics Graphic)
	{
		String szHeadline = Data.getCaption();
		if (szHeadline != null && !szHeadline.equals(""))
		{
			Graphic.setFont(Data.getCaptionFont());
			// The baseline is placed at the caption font's point size from the top, and the text
			// is centered horizontally using FMheader.
			int nYdraw = Data.getCaptionFont().getSize();
			int nXdraw = nWidth / 2 - FMheader.stringWidth(szHeadline) / 2;
			Graphic.setColor(Data.getCaptionColor());
			Graphic.drawString(szHeadline, nXdraw, nYdraw);
			Graphic.setFont(FontNormal);
		}
	} //drawHeadline()

	private void drawConnectionState(Graphics Graphic)
	{
		if (bShowConnectionState == false) return;
		// Green while communicating, gray when opened, orange while opening or closing; every
		// other accepted state, which is only the closed one, is red. The dot is 10 pixels wide,
		// 22 pixels from the right edge.
		if (nConnectionState == nCOMMUNICATE)
			Graphic.setColor(Color.green);
		else if (nConnectionState == nOPENED)
			Graphic.setColor(Color.gray);
		else if (nConnectionState == nOPEN ||
				 nConnectionState == nCLOSE)
			Graphic.setColor(Color.orange);
		else Graphic.setColor(Color.red);
		Graphic.fillOval(nWidth - 22, 21, 10, 10);
		Graphic.setColor(Color.black);
		Graphic.drawOval(nWidth - 22, 21, 10, 10);
	} //drawConnectionState()

	private void drawSymbols(Graphics Graphic, boolean[] abRepaint)
	{
		// Only the form "square" draws squares; null or any other value draws circles.
		String szForm = Data.getSymbolForm();
		boolean bCircle = true;
		if (szForm != null)	if (szForm.equals("square")) bCircle = false;

		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		{
			// A null abRepaint means a full repaint, so every symbol is drawn; otherwise only the
			// flagged ones are.
			if (abRepaint != null)
			if (nSymbol < abRepaint.length) if (abRepaint[nSymbol] == false) continue;

			float fValue;
			// afValues is built with one slot per symbol, so the fallback is not reached from
			// initializePanel; Float.MAX_VALUE would be drawn in the error color.
			if (afValues.length > nSymbol) fValue = afValues[nSymbol];
			else fValue = Float.MAX_VALUE;
			//Wenn aktiviert, dann Inversion der binären Datentypen
			if (aoSymbols[nSymbol].getDataInvertMode())
			{
				// Swaps the two binary states: 0.2 becomes 1.2, drawn as alarm, and 1.0 becomes
				// 0.0, drawn as no alarm. Warning, disabled and the error value -1 are left as
				// they are.
				if((fValue >= -0.5) & (fValue < 0.5)) fValue++;
				else if((fValue >= 0.5) & (fValue < 1.5)) fValue--;
			}
			if (bCircle) drawSymbolCircle(Graphic, nSymbol, fValue);
			else drawSymbolSquare(Graphic, nSymbol, fValue);
		}
	}

	private void drawSymbolCircle(Graphics Graphic, int nNr, float fValue)
	{
		int nX = aoSymbols[nNr].nX;
		int nY = aoSymbols[nNr].nY;
		// Draws nested rings from the outside in, with a minimum diameter of 12. For diameter 20:
		// a border disc of 20, then in display mode a set-colored disc of 16 at offset 2, a border
		// disc of 12 at offset 4 and a state-colored core of 10 at offset 5. Without display mode,
		// the core is 16 at offset 2.
		int nDiameter = aoSymbols[nNr].getMaxWidthHeight();
		if (nDiameter < 12) nDiameter = 12;
		//Rand
		Graphic.setColor(Data.getSymbolBorderColor());
		Graphic.fillOval(nX, nY, nDiameter, nDiameter);
		nX += 2; nY += 2; nDiameter -= 4;

		//Set
		if (aoSymbols[nNr].isDisplayMode())
		{
			//kleine Set Darstellung
			Graphic.setColor(Data.getSymbolSetColor());
			Graphic.fillOval(nX, nY, nDiameter, nDiameter);
			nX += 2; nY += 2; nDiameter -= 4;
			//kleiner Rand
			Graphic.setColor(Data.getSymbolBorderColor());
			Graphic.fillOval(nX, nY, nDiameter, nDiameter);
			nX++; nY++; nDiameter -= 2;
		}
		//Symbol
		Graphic.setColor(getSymbolColor(fValue));
		Graphic.fillOval(nX, nY, nDiameter, nDiameter);
	} //drawSymbolCircle

	private void drawSymbolSquare(Graphics Graphic, int nNr, float fValue)
	{
		int nX = aoSymbols[nNr].nX;
		int nY = aoSymbols[nNr].nY;
		// The same ring geometry as drawSymbolCircle, with squares; the local nWidth hides the
		// panel width field here.
		int nWidth = aoSymbols[nNr].getMaxWidthHeight();
		if (nWidth < 12) nWidth = 12;
		//Rand
		Graphic.setColor(Data.getSymbolBorderColor());
		Graphic.fillRect(nX, nY, nWidth, nWidth);
		nX += 2; nY += 2; nWidth -= 4;

		//Set
		if (aoSymbols[nNr].isDisplayMode())
		{
			//kleine Set Darstellung
			Graphic.setColor(Data.getSymbolSetColor());
			Graphic.fillRect(nX, nY, nWidth, nWidth);
			nX += 2; nY += 2; nWidth -= 4;
			//kleiner Rand
			Graphic.setColor(Data.getSymbolBorderColor());
			Graphic.fillRect(nX, nY, nWidth, nWidth);
			nX++; nY++; nWidth -= 2;
		}
		//Symbol
		Graphic.setColor(getSymbolColor(fValue));
		Graphic.fillRect(nX, nY, nWidth, nWidth);
	} //drawSymbolSquare


	private Color getSymbolColor(float fValue)
	{
		Color SymbolColor = null;

		// Value bands: about 0 is no alarm, about 1 is alarm, about 2 is warning, about 4 is
		// disabled. For example 0.7 gives AlarmColor. Anything else, including 3.0 and the error
		// value -1, gives ErrorColor.
		if((fValue >= 0.5) & (fValue < 1.5)) SymbolColor = Data.AlarmColor;
		else if ((fValue >= 1.5) & (fValue < 2.5)) SymbolColor = Data.WarningColor;
		else if ((fValue >= -0.5) & (fValue < 0.5)) SymbolColor = Data.NoAlarmColor;
		else if ((fValue >= 3.5) & (fValue < 4.5)) SymbolColor = Data.DisabledColor;
		else SymbolColor = Data.ErrorColor;
		return SymbolColor;
	} //getSymbolColor

	private void drawTextLinks(Graphics Graphic)
	{
		for (int nSymbol = 0; nSymbol < aoTextLinks.length; nSymbol++)
		{
			drawTextLink(Graphic, Data.getTextColor(),
				Data.getTextBGColor(), FMtext, aoTextLinks[nSymbol]);
		}
	} //drawTextLinks

	private void drawSymbolTextLinks(Graphics Graphic)
	{
		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		{
			MultiSymbolText TextLink = aoSymbols[nSymbol].getTextLink();
			// Rollover texts are left out here; updateSymbolTextLinkIn draws them only while their
			// symbol is hovered.
			if (TextLink != null) if (!TextLink.isRolloverText())
			{
				drawTextLink(Graphic, Data.getSymbolTextColor(),
					Data.getSymbolTextBGColor(), FMsymboltext, TextLink);
			}
		}
	} //drawSymbolTextLinks()

	private void drawTextLink(Graphics Graphic, Color TextColor,
		Color TextBGColor, FontMetrics FMText, MultiSymbolText oText)
	{
		// Nothing is drawn until baselines have been set, since drawing before that would place
		// the text at the wrong height.
		if (TextColor == null || FMText == null || oText == null ||
			bInitializeTextBaselines) //wenn Baselines noch nicht berechnet
			return;

		Font FontText = FMText.getFont();
		String szText = oText.getDisplayText();
		if (szText != null)
		if (!szText.equals(""))
		{
			//Hintergrund Textlink mit Hintergrundfarbe
			if (TextBGColor != null)
			{
				Graphic.setColor(TextBGColor);
				// The background rectangle uses the link's size, which setHyperlinkSize computed
				// from the text width and the font's ascent plus descent.
				Graphic.fillRect(oText.getX(), oText.getY(),
								 oText.getSize().width, oText.getSize().height);
			}

			//schreibe Text
			Graphic.setFont(FontText);
			Graphic.setColor(TextColor);
			int nX = oText.getX(); int nY = oText.getBaselineY();
			Graphic.drawString(szText, nX, nY);

			//zeichne Unterstreichung für Hyperlinks
			if (oText.isHyperlink())
			{
				// Underline thickness grows with the font: one line, two above size 18, three
				// above size 35. At size 24 the lines are drawn at baseline +1 and +2.
				int nWidth = FMText.stringWidth(szText);
				Graphic.drawLine(nX, nY+1, nX+nWidth, nY+1);
				if (FontText.getSize() > 18)
					Graphic.drawLine(nX, nY+2, nX+nWidth, nY+2);
				if (FontText.getSize() > 35)
					Graphic.drawLine(nX, nY+3, nX+nWidth, nY+3);
			}

			//setze wieder die Noralen Zeichen / Grafik Eigenschaften
			Graphic.setFont(FontNormal);
		}
	} //drawTextLink

	// ----- Buffering ------
	private void createOffScreenImage()
	{
		// The body runs only while no buffer exists, so font measurement, layout and link sizing
		// happen once; later changes to Data do not redo them. Fonts are measured first, because
		// the layout below reads FMsymboltext, FMtext and FMheader.
		if (OffscreenImage == null)
		{
			//wird nur einmal ausgeführt
			OffscreenImage = createImage(nWidth, nHeight);
			if (OSGraph != null) OSGraph.dispose();
			OSGraph = OffscreenImage.getGraphics();
			//initialisiere FontMetrics
			OSGraph.setFont(Data.getCaptionFont());
			FMheader = OSGraph.getFontMetrics();
			OSGraph.setFont(Data.getSymbolTextFont());
			FMsymboltext = OSGraph.getFontMetrics();
			OSGraph.setFont(Data.getTextFont());
			FMtext = OSGraph.getFontMetrics();
			OSGraph.setFont(FontNormal);
			FMnormal = OSGraph.getFontMetrics();
			//initialisiere Klasse MultiSymbolText und deren Position innerhalb
			//des Panels

			//berechne Größe und Position aller Symbole innerhalb des Panels
			int nStartPixel = 0;
			// The symbol layout returns the width taken by its columns, so the text links start to
			// the right of the symbols; without symbol layout they start at 0.
			if (bCalculateSymbolPositions)
			{
				nStartPixel = assignMultiSymbolPositions();
				bCalculateSymbolPositions = false; //nur beim 1.Mal
			}
			//berechne Position aller Text Links innerhalb des Panels
			if (bCalculateTextLinkPositions)
			{
				assignMultiTextLinkPositions(nStartPixel);
				bCalculateTextLinkPositions = true;
			}

			if (bInitializeHyperlinks)
			{
				initializeTextHyperlinkSizes();
				bInitializeHyperlinks = false;
			}

			if (bInitializeTextBaselines)
			{
				initializeTextBaselines();
				bInitializeTextBaselines = false;
			}

		}
	} //createOffScreenImage

	private void copyOffScreenImage()
	{
		// The panel's Graphics is fetched once and cached. The direct copy shows the change at
		// once, and repaint(0) then schedules a full update.
		if (PanelGraphic == null) PanelGraphic = getGraphics();
		if (PanelGraphic != null)
		{
			PanelGraphic.drawImage(OffscreenImage, 0, 0, this);
			repaint(0); //induziere update
		}
		else System.out.println("MultiSymbolPanel: copyOffscreenImage() no graphic context");
	}

	//Berechnung des Symbol Bereichs innerhalb des Panels
	private int assignMultiSymbolPositions()
	{
		// Every row is as tall as the tallest symbol or the symbol-text font size, whichever is
		// larger; every column is as wide as the widest symbol plus the widest symbol text.
		int nMaxSymbolWidth = 0, nMaxSymbolHeight = 0,
			nMaxTextWidth = 0, nMaxTextHeight = Data.getSymbolTextFont().getSize();
		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		{
			if (aoSymbols[nSymbol].getSize().width > nMaxSymbolWidth)
				nMaxSymbolWidth = aoSymbols[nSymbol].getSize().width;
			if (aoSymbols[nSymbol].getSize().height > nMaxSymbolHeight)
				nMaxSymbolHeight = aoSymbols[nSymbol].getSize().height;
			if (aoSymbols[nSymbol].hasTextLink())
			{
				MultiSymbolText TextLink = aoSymbols[nSymbol].getTextLink();
				String szText = TextLink.getDisplayText();
				if (szText != null && !szText.equals(""))
				{
					int nWidth = FMsymboltext.stringWidth(szText);
					if (nWidth > nMaxTextWidth) nMaxTextWidth = nWidth;
				}
			}
		}

		int nRowPixels = nMaxSymbolHeight;
		if (nMaxTextHeight > nRowPixels) nRowPixels = nMaxTextHeight;
		int nColumnPixels = nMaxSymbolWidth + nMaxTextWidth;
		int nHeaderHeight = getHeaderHeight();
		int nGap = Data.getSymbolGap();
		int nX = nGap; int nY = nGap + nHeaderHeight; //Gap + Platz für Header
		int nColumn = 0;
		// Fills columns top to bottom, below the header. Gap 5, no header, row 12, panel height
		// 60: symbols go at y 5, 22 and 39; the next y would be 56, and 56+12 exceeds 55, so the
		// layout moves to a new column 3*gap plus the column width to the right.
		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		{
			//wenn keine Spalte angefangen, wird eine angefangen
			if (nColumn == 0) nColumn++;

			//setze Position Symbol
			aoSymbols[nSymbol].move(nX, nY);
			if (aoSymbols[nSymbol].hasTextLink())
			{
				MultiSymbolText TextLink = aoSymbols[nSymbol].getTextLink();
				// A symbol's text sits one gap to the right of the widest symbol, on the same top
				// line.
				TextLink.move(nX+nMaxSymbolWidth+nGap, nY);
			}

			//nächste Position
			nY += nGap + nRowPixels;
			//wenn jetzige Position = Panelende
			//beachte évtl darunterliegende Reihe
			if (nSymbol < aoSymbols.length)
				if ((nY + nRowPixels) > (nHeight - nGap))
				{
					//setze nächste Reihe
					nY = nGap + nHeaderHeight; //Gap + Platz für Header
					nX = nX + nGap * 3 + nColumnPixels;
					nColumn++;
				}
		}
		// A wrap after the last symbol also counts as a column. With 2 columns, gap 5 and a column
		// width of 80 this returns 2*(15+80) = 190.
		return nColumn * (nGap * 3 + nColumnPixels);
	} //assignMultiSymbolPositions()

	private void assignMultiTextLinkPositions(int nStartPixel)
	{
		int nMaxTextWidth = 0, nMaxTextHeight = Data.getTextFont().getSize();

		for (int nText = 0; nText < aoTextLinks.length; nText++)
		{
			MultiSymbolText TextLink = aoTextLinks[nText];
			String szText = TextLink.getDisplayText();
			if (szText != null)
			if (!szText.equals(""))
			{
				int nWidth = FMtext.stringWidth(szText);
				if (nWidth > nMaxTextWidth) nMaxTextWidth = nWidth;
			}
		}

		int nRowPixels = nMaxTextHeight; int nColumnPixels = nMaxTextWidth;
		int nHeaderHeight = getHeaderHeight();
		int nGap = Data.getTextGap();
		// Same column scheme as the symbols, using the text gap and font size; columns advance by
		// 2*gap plus the widest text.
		int nX = nStartPixel + nGap; int nY = nGap + nHeaderHeight; //Gap + Platz
		for (int nText = 0; nText < aoTextLinks.length; nText++)
		{
			//setze Position Symbol
			aoTextLinks[nText].move(nX, nY);
			//nächste Position
			nY += nGap + nRowPixels;
			//wenn jetzige Position = Panelende
			//beachte evtl. darunterliegende Reihe
			if ((nY + nRowPixels) > (nHeight - nGap))
			{
				//setze nächste Reihe
				nY = nGap + nHeaderHeight;
				nX = nX + nGap * 2 + nColumnPixels;
			}

		}
	} //assignMultiTextLinkPositions()


	/**
	 * Reserves room for the caption's ascent plus leading, or nothing when there is no caption; it
	 * needs FMheader to be measured first.
	 */
	private int getHeaderHeight()
	{
		String szHeader = Data.getCaption();
		if (szHeader != null)
		if (!szHeader.equals(""))
			return FMheader.getMaxAscent() + FMheader.getLeading();

		return 0;
	} //getHeaderHeight()


	private void initializeTextHyperlinkSizes()
	{
		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		if (aoSymbols[nSymbol].hasTextLink())
		{
			MultiSymbolText Link = aoSymbols[nSymbol].getTextLink();
			setHyperlinkSize(Link, FMsymboltext);
		}
		for (int nLink = 0; nLink < aoTextLinks.length; nLink++)
		{
			MultiSymbolText Link = aoTextLinks[nLink];
			setHyperlinkSize(Link, FMtext);
		}
	} //initializeTextHyperlinkSizes()

	/**
	 * Empty or null text gives a 0 by 0 size; otherwise the width is the string width and the
	 * height is ascent plus descent.
	 */
	private void setHyperlinkSize(MultiSymbolText Link, FontMetrics FMtool)
	{
		if (Link == null || FMtool == null) return;
		String szText = Link.getDisplayText();
		int nWidth = 0, nHeight = 0;
		if (szText != null)
		if (!szText.equals(""))
		{
			nWidth = FMtool.stringWidth(szText);
			nHeight = FMtool.getAscent() + FMtool.getDescent();
		}
		Link.setSize(nWidth, nHeight);
	} //setHyperlinkSize


	private void initializeTextBaselines()
	{
		for (int nSymbol = 0; nSymbol < aoSymbols.length; nSymbol++)
		{
			if (aoSymbols[nSymbol].hasTextLink())
				setBaselineOffset(aoSymbols[nSymbol].getTextLink(), FMsymboltext);
		}
		for (int nLink = 0; nLink < aoTextLinks.length; nLink++)
		{
			setBaselineOffset(aoTextLinks[nLink], FMtext);
		}
	} //initializeTextBaselines()

	/**
	 * Stores the font ascent in the link's nBaselineOffset.
	 */
	private void setBaselineOffset(MultiSymbolText LinkText, FontMetrics FMtool)
	{
		if (LinkText == null || FMtool == null) return;
		int nOffset = FMtool.getAscent();
		LinkText.nBaselineOffset = nOffset;
	} //setBaselineOffset()



//***** EventListener *****
	public synchronized void mousePressed(MouseEvent Evt)
	{
		int nModifier = Evt.getModifiers();
		// The right button opens a new popup each time, removing the previous one first so only
		// one stays attached to the panel.
		if ((nModifier & InputEvent.BUTTON3_MASK) != 0) //rechte Maustaste
		{
			if (bEnablePopUpMenu)
			{
				if (LastPopup != null) //lösche letztes Popup
				{
					remove(LastPopup); LastPopup = null;
				}
				LastPopup = new MultiSymbolPopUp(this, MultiSymbolObject, Data, Data, bEditable);
				add(LastPopup);
				LastPopup.show(Evt.getComponent(), Evt.getX(), Evt.getY());
			}
		}
		//linke Maustate
		else if ((nModifier & InputEvent.BUTTON1_MASK) != 0)
		{
			//kooperiere mit Anwender auf Mouseclick
			if (nMouseOverSymbol > -1)
			{
				new MultiSymbolActionThread(
						1, szHostPort,
						aoSymbols[nMouseOverSymbol], CustomAction
				);
			}
			else if (nMouseOverSymbolTextLink > -1)
			{
				new MultiSymbolActionThread(
						2, Context,
						aoSymbols[nMouseOverSymbolTextLink].getTextLink(), CustomAction
				);
			}
			else if (nMouseOverTextLink > -1)
			{
				new MultiSymbolActionThread(
						3, Context,
						aoTextLinks[nMouseOverTextLink], CustomAction
				);
		   }
		}

	}
	public void mouseReleased(MouseEvent Evt){}
	public void mouseClicked(MouseEvent Evt){}
	public void mouseEntered(MouseEvent Evt){}
	public void mouseExited(MouseEvent Evt){}
	/**
	 * Dragging updates the hover state the same way as moving.
	 */
	public synchronized void mouseDragged(MouseEvent Evt)
	{
		mouseOverElement(Evt.getX(), Evt.getY());
	}

	public synchronized void mouseMoved(MouseEvent Evt)
	{
		mouseOverElement(Evt.getX(), Evt.getY());
	}

	public void actionPerformed(ActionEvent ActEvt)
	{
		String szCommand = ActEvt.getActionCommand();
		setFocus();
		//Parameter wurden geändert
		if ("Edit Options".equals(szCommand))
		{
			// The edited options replace Data for this panel; the clones below then give
			// SaveObject a snapshot that later edits cannot change.
			MultiSymbolData NewData = LastPopup.getEditedOptions();
			if (NewData != null)
			{
				//das Editieren erfolgt nur auf dem Panel
				Data = NewData;

				try
				{
					//Erzeuge Klone aller Daten
					MultiSymbolData ClonedData = (MultiSymbolData)Data.clone();
					MultiSymbolForm[] aoClonedSymbols = new MultiSymbolForm[aoSymbols.length];
					for (int nCount = 0; nCount < aoSymbols.length; nCount++)
						aoClonedSymbols[nCount] = (MultiSymbolForm)aoSymbols[nCount].clone();
					MultiSymbolText[] aoClonedTextLinks = new MultiSymbolText[aoTextLinks.length];
					for (int nCount = 0; nCount < aoTextLinks.length; nCount++)
						aoClonedTextLinks[nCount] = (MultiSymbolText)aoTextLinks[nCount].clone();


					//speichere Parameterisierung (nachdem die Klone erzeugt wurden
					//(Parameteränderungen sollen das Speichern nicht beeinflussen)
					SaveObject.setData(this, ClonedData, aoClonedSymbols, aoClonedTextLinks);
					boolean bResult = SaveObject.save();

					// A failed save or clone is only printed; the panel keeps the new options
					// either way.
					if (!bResult)
					System.out.println("MultiSymbolPanel: actionPerformed() edit data, error while saving configuration");
				}
				catch (Exception ErrorException)
				{
					System.out.println("MultiSymbolPanel: actionPerformed() edit data, error while creating save configuration");
				}
		
				repaint();
			}

		}
		else if ("Connection".equals(szCommand))
		{
			ConnectionStateDialog CDialog =
			new ConnectionStateDialog(
				MultiSymbolObject.GetText("ConnectionStateDialog", "Communication State"),
				nConnectionState, MultiSymbolObject);
		CDialog = null;
		}
		else if ("Info".equals(szCommand))
		{
			// Turns the Info button into a right click near the button, so it opens the same popup
			// as mousePressed.
			mousePressed(new MouseEvent(this, 0,
								  System.currentTimeMillis(),
								  InputEvent.BUTTON3_MASK, nWidth - 33, 3, 1, false));
		}
	}

	public void focusLost(FocusEvent Evt)
	{
	   // A focus change only redraws the border, under the paint lock like every other buffer
	   // access.
	   synchronized (oLockPaint)
	   {
		   bIsFocus = false;
		   updateBorder();
	   }
	}

	public void focusGained(FocusEvent Evt)
	{
		synchronized (oLockPaint)
		{
		bIsFocus = true;
		updateBorder();
		}
	}

	public void setFocus()
	{
		requestFocus();
	}


//***** sonstige Methoden *****
	private void updateConnectionState()
	{
		 createOffScreenImage();
		 drawConnectionState(OSGraph);
		 copyOffScreenImage();
	}

	private void updateBorder()
	{
		if (bBorder)
		{
			createOffScreenImage();
			drawBorder(OSGraph);
			copyOffScreenImage();
		}
	}

	private void updateSymbols(boolean[] abRepaint)
	{
		 createOffScreenImage();
		 drawSymbols(OSGraph, abRepaint);
		 // The border is drawn again after the symbols so it stays on top of any symbol that
		 // reaches the edge.
		 drawBorder(OSGraph);
		 copyOffScreenImage();
	}

	/**
	 * Rollover texts are drawn only here, when the mouse enters their symbol; an index out of
	 * range is ignored.
	 */
	private void updateSymbolTextLinkIn(int nSymbol)
	{
		if (nSymbol >= aoSymbols.length || nSymbol < 0) return;
		synchronized (oLockPaint)
		{
			createOffScreenImage();
			if (aoSymbols[nSymbol].hasTextLink())
			{
				MultiSymbolText TextLink = aoSymbols[nSymbol].getTextLink();
				if (TextLink.isRolloverText())
				{
					drawTextLink(OSGraph, Data.getSymbolTextColor(),
					Data.getSymbolTextBGColor(), FMsymboltext, TextLink);
				}
			}
			drawBorder(OSGraph);
			copyOffScreenImage();
		}
	} //updateSymbolTextLinkIn()

	private void updateSymbolTextLinkOut(int nSymbol)
	{
		if (nSymbol >= aoSymbols.length || nSymbol < 0) return;
		if (aoSymbols[nSymbol].hasTextLink())
		{
			MultiSymbolText TextLink = aoSymbols[nSymbol].getTextLink();
			// Removing a rollover text needs a full repaint so the background shows through where
			// the text was.
			if (TextLink.isRolloverText()) repaint();
		}
	} //updateSymbolTextLinkOut()

	private void mouseOverElement(int nMouseX, int nMouseY)
	{
		int nIndex = -1;
		int nTempMouseOverSymbol = -1,
			nTempMouseOverSymbolTextLink = -1, nTempMouseOverTextLink = -1;
		MultiSymbolText Link; //hilfsvariable für Linkzugiff auf Symboltexte
		MultiSymbolInterface Symbol; //hilfsvariable für Symbolzugriff 
		// Searches from the last element back, so the element drawn last, which is on top, wins
		// when several overlap. Only symbols of the set type count as clickable.
		for (int nSymbol = aoSymbols.length-1; nSymbol >= 0; nSymbol--)
		if (nIndex < 0)
		{
			if (aoSymbols[nSymbol].isSetType())
			if (aoSymbols[nSymbol].isInRectangle(nMouseX, nMouseY))
			{
				nIndex = nSymbol;
			}
		}
		//zeige bei Symbolmausbewegung keine Hyperlinks an
		if (nIndex >= 0)
		{
			nTempMouseOverSymbol = nIndex;
		}
		else if (!bInitializeHyperlinks)
		{
			//prüfe wenn Maus über aktiven Symboltexthyperlinks
			for (int nSymbol = aoSymbols.length-1; nSymbol >= 0; nSymbol--)
			if (nIndex < 0)
			{
				Link = aoSymbols[nSymbol].getTextLink();
				if (Link != null)
				if (Link.isHyperlink() && Link.isRolloverText() == false)
				{
					if (Link.isInRectangle(nMouseX, nMouseY)) nIndex = nSymbol;
				}
			}
			//zeige hier das Rollover Event zuerst
			if (nIndex >= 0) //mouseover Aktion
			{
				nTempMouseOverSymbolTextLink = nIndex;
			}
			else //prüfe wenn Maus über aktiven TextLinks
			{
				for (int nLink = aoTextLinks.length-1; nLink >= 0; nLink--)
				if (nIndex < 0)
				{
					Link = aoTextLinks[nLink];
					if (Link.isHyperlink() && Link.isRolloverText() == false)
					{
						if (Link.isInRectangle(nMouseX, nMouseY)) nIndex = nLink;
					}
				}
				//zeige hier das Rollover Event zuletzt
				if (nIndex >= 0) //mouseover Aktion
				{
					nTempMouseOverTextLink = nIndex;
				}
			}
		}

		//Anzeige der Statuszeile
		Symbol = null;
		if (nTempMouseOverSymbol >= 0) Symbol = aoSymbols[nTempMouseOverSymbol];
		else if (nTempMouseOverSymbolTextLink >= 0)
		{
			if (aoSymbols[nTempMouseOverSymbolTextLink].hasTextLink())
				Symbol = aoSymbols[nTempMouseOverSymbolTextLink].getTextLink();
		}
		else if (nTempMouseOverTextLink >= 0) Symbol = aoTextLinks[nTempMouseOverTextLink];

		//mouseOut Aktion
		if ((nMouseOverSymbol >= 0 && nTempMouseOverSymbol < 0) ||
			(nMouseOverSymbolTextLink >= 0 && nTempMouseOverSymbolTextLink < 0) ||
			(nMouseOverTextLink >= 0 && nTempMouseOverTextLink < 0))
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			displayStatus(Context, "");
			if (nMouseOverSymbol >= 0) updateSymbolTextLinkOut(nMouseOverSymbol);
		}
		//mouseIn Aktion
		if ((nMouseOverSymbol < 0 && nTempMouseOverSymbol >= 0) ||
			(nMouseOverSymbolTextLink < 0 && nTempMouseOverSymbolTextLink >= 0) ||
			(nMouseOverTextLink < 0 && nTempMouseOverTextLink >= 0))
		{
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			if (Symbol != null) displayStatus(Context, Symbol.getActionString());
			if (nTempMouseOverSymbol >= 0) updateSymbolTextLinkIn(nTempMouseOverSymbol);
		}

		nMouseOverSymbol = nTempMouseOverSymbol;
		nMouseOverSymbolTextLink = nTempMouseOverSymbolTextLink;
		nMouseOverTextLink = nTempMouseOverTextLink;

	}

	/**
	 * Without an AppletContext there is no status line, so the call is skipped.
	 */
	private void displayStatus(AppletContext Context, String szMessage)
	{
		if (Context == null || szMessage == null) return;
		Context.showStatus(szMessage);
	}


//***** Variablen *****
	private final float  fDATA_ERROR_VALUE = -1;
	private AppletContext Context;
	private String szHostPort;
	private MultiSymbolSaveConfiguration SaveObject;
	private MultiSymbolCustomizableAction CustomAction;
	private boolean bEditable;
	private boolean bShowInfoButton, bEnablePopUpMenu;
	private int nWidth, nHeight;
	private Color BGColor;
	private boolean bBorder;
	private MultiSymbolData Data;
	private MultiSymbolForm[] aoSymbols;
	private MultiSymbolText[] aoTextLinks;
	private boolean bInitializeHyperlinks, bInitializeTextBaselines, bCalculateSymbolPositions,
		bCalculateTextLinkPositions;
	/**
	 * One value per symbol, at the same index as in aoSymbols.
	 */
	private float[] afValues;
	private boolean bShowConnectionState; private int nConnectionState;
	private boolean bIsFocus;
	private int nMouseOverSymbol, nMouseOverSymbolTextLink, nMouseOverTextLink;
	private Button InfoButton;
	/**
	 * Kept so the next right click can remove it, and so the "Edit Options" action can read the
	 * edited options from it.
	 */
	private MultiSymbolPopUp LastPopup;
	private Image OffscreenImage; //Buffering, Double Buffering
	/**
	 * OSGraph draws into OffscreenImage; PanelGraphic is the cached on-screen context used by
	 * copyOffScreenImage.
	 */
	private Graphics OSGraph, PanelGraphic;
	private Font FontNormal; private FontMetrics FMnormal;
	private FontMetrics FMheader, FMsymboltext, FMtext;
	private Object oLockData, oLockPaint;
	MultiSymbol MultiSymbolObject;

}
