/*
 * Test applet that builds one Meter with fixed display and channel settings, places it on an image
 * panel and drives it with changing values from a background thread. init creates the font tables,
 * the MeterData and MeterChannel settings and the Meter, in that order. start launches run in a
 * new thread, and stop ends it by clearing the thread reference and setting bStop, which run
 * checks on each pass. save and setData are the MeterSaveConfiguration callbacks, with minimal
 * behaviour.
 */
package pritenix.online.islmeter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;

import pritenix.online.applets.IslMeter;
import pritenix.tools.font.FontMetricsHashtable;
import pritenix.tools.general.ImagePanel;

/**
 *  Diese Klasse dient zum Testen der Meter-Klasse.
 */
public class LocalMeter extends Applet implements Runnable, MeterSaveConfiguration
{
	/**
	 *  Initialisiert Testpanels und das Meterobjekt.
	 */
	public void init()
	{
		setBackground ( Color.white );
		setLayout ( null );
		
		try
		{
		 	// If the panel cannot be created, the exception is only printed and ImgPanelFile stays
		 	// null. The later null check then skips adding the test panel and the meter.
		 	ImgPanelFile = new ImagePanel ( "L:\\Java_codebase\\Projects\\CustomerA\\SiteB\\Online\\IslMeter\\Examples\\online.jpg" );
			add ( ImgPanelFile );
		}
		catch ( Exception ErrorException )
		{
		 	System.out.println ( "LocalMeter: init() " + ErrorException );
		}


		// Must run before the Meter is constructed, because both font tables are passed to it. If
		// creation fails, the tables stay null.
		createFontMetricsTables();

	  	// Meter-Objekt konfigurieren
	   	boolean bDebug = false;
	   	int nX = 20;
	   	int nY = 80;
		int nWidth = 5;
		int nHeight = 5;
		
		boolean bEditable = true;
		boolean bShowInfoButton = true;
		boolean bEnablePopUpMenu = true;
		boolean bBorder = true;

		MeterData Data = new MeterData ();
		Data.bShowHeader = true;
		Data.bShowAnalog = true;
		Data.bShowDigital = true;

		Data.bUseAlarmHeaderBackground = true;
		
		Data.HeaderBGColor = Color.black;
		Data.HeaderFGColor = Color.white;
		Data.AnalogBGColor = new Color ( 255, 255, 128 );
		Data.AnalogFGColor = Color.black;
		Data.DigitalBGColor = new Color ( 255, 255, 128 );
		Data.DigitalFGColor = Color.black;
		Data.ErrorColor = Color.red;
		Data.NeedleColor = Color.black;
		Data.ScaleColor = new Color ( 190, 250, 160 );
		Data.HighAlarmColor = new Color ( 255, 172, 172 );
		Data.HighWarningColor = new Color ( 252, 196, 133 );
		Data.LowAlarmColor = new Color ( 106, 181, 255 );
		Data.LowWarningColor = new Color ( 150, 255, 255 );


		// Scale runs from -50.0 to 50.0 with at least 5 steps. Only the high alarm is switched on,
		// at 30.0, so the warning and low-alarm thresholds are set but have no effect while their
		// flags are false.
		MeterChannel Channel = new MeterChannel ();
		
		Channel.szIslNr = "1";
		Channel.szName = "AV_1";
		Channel.szUnit = "mm/s";
		Channel.szCaption = null;
		Channel.bAutoScale = false;
		Channel.nSteps = 5;
		Channel.dFrom = -50.0;
		Channel.dTo = 50.0;
		Channel.dStartErrorValue = 32.0;
		Channel.bHiWarning = false;
		Channel.bLoWarning = false;
		Channel.bHiAlarm = true;
		Channel.bLoAlarm = false;
		Channel.dHiWarning = 15.0;
		Channel.dLoWarning = -10.0;
		Channel.dHiAlarm = 30.0;
		Channel.dLoAlarm = -20.0;
		Channel.nDigitsAfter = 2;
		
		
		IslMeter IslMeterObject = new IslMeter ();

		//----------------
		// Meterobjekt erzeugen
		//----------------
		SingleMeter = new Meter ( Data,Channel, bEditable, bShowInfoButton, bEnablePopUpMenu, bBorder, nX, nY, nWidth, nHeight, this, IslMeterObject, DynPlainFontTable, DynBoldFontTable, bDebug );

		Panel TestPanel = new Panel();
		
		TestPanel.setBackground ( Color.orange );
		TestPanel.setBounds ( 30, 10, 200, 100 );
		
		if ( ImgPanelFile != null )
		{
			ImgPanelFile.add ( TestPanel );
			ImgPanelFile.add ( SingleMeter );
		}
		else
		{
		 	System.out.println ( "LocalMeter: init() Image Panel is not available!" );
		}

	}


    /** 
     *  Startet das Erzeugen und Schicken der Werte im Javathread.
     */
	public void start()
	{
	   	// A second start while a thread exists does nothing, so only one value thread runs at a
	   	// time.
	   	if ( MeterThread == null )
	   	{
 			bStop = false;
 			MeterThread = new Thread( this );
 			MeterThread.start();
  	 	}
	}

 	/**
 	 *  Stoppt die Erzeugung und das Schicken der Testwerte.
 	 */
	public void stop ()
	{
 		if ( MeterThread != null )
 		{
 			// No interrupt is sent, so run only sees bStop at its next check. That can take up to
 			// one 600 ms sleep.
 			MeterThread = null;
 			bStop = true;
 		}
	}


 	/**
 	 *  Setzt im Thread nacheinander Testwerte im Meter.
 	 */
 	public void run()
 	{
 		// Over the 20 iterations the meter receives -10.0, -9.0, and so on up to 9.0, one value
 		// every 600 ms.
 		double dValue = -10.0;

 		for ( int nCount = 0; ( nCount < 20 ) && !bStop; nCount++ )
 		{
 			try
 			{
 				SingleMeter.setMeterValue ( dValue );

 				dValue += 1.0;
 				
 				if ( dValue > 40.0 )
 				{
 					dValue = -10.0;
 				}
 				
 				// Once stop has been requested, the sleep is skipped so the loop ends on its next
 				// condition check.
 				if ( !bStop )
 				{
 					Thread.sleep ( 600 );
 				}
 			}
 			catch ( InterruptedException DummyException )
 			{
 				// Nothing to do here 
 			}
 		}

 		//---
 		// Test des Error Flags
 		//---
 		SingleMeter.setMeterValue ( -100.0 );
 	}


 	/**
 	 *  Im Test wird immer Erfolg gemeldet.
 	 */
 	public boolean save ()
 	{
 		return true;
 	}

 	/**
 	 *  Prüft nur, ob alle Objekte vorhanden sind.
 	 */
 	public void setData ( Meter oMeter, MeterChannel oChannel, MeterData oData )
 	throws NullPointerException
 	{
 		// Returns normally only when all three arguments are non-null; any null one leads to the
 		// NullPointerException below.
 		if ( ( oMeter != null ) && ( oChannel != null ) && ( oData != null ) )
 		{
 			return;
 		}

 		throw new NullPointerException ();
 	}


 	/**
 	 *  Diese Funktion erzeugt die Hashtabelle zum Ermitteln der Breite des Strings.
 	 */
 	private void createFontMetricsTables()
 	{
 	 	try
 	 	{
 			// Both tables share this Graphics object and use 10-point SansSerif, one plain and one
 			// bold.
 			Graphics Graphic = getGraphics();
 			Font PlainFont = new Font ( "SansSerif", 0, 10 );
 			DynPlainFontTable = new FontMetricsHashtable ( this, PlainFont, Graphic,90 );
 			Font BoldFont =  new Font ( "SansSerif", Font.BOLD, 10 );
 			DynBoldFontTable = new FontMetricsHashtable ( this, BoldFont, Graphic,90 );
 	 	}
 	 	catch ( Exception ErrorException )
 	 	{
 	 		System.out.println ( "LocalMeter: createFontMetricsTables() " + ErrorException );
 	 	}
 	}

 	private ImagePanel ImgPanelFile; // Panel für die Darstellung im Browser
 	
 	private Meter SingleMeter;
 	private Thread MeterThread;
 	private boolean bStop;
 	private  FontMetricsHashtable DynPlainFontTable;
     private  FontMetricsHashtable DynBoldFontTable;
}
