/*
 * Applet that shows a table of isl values from an InterMAC socket connection, plus an optional
 * clock, port value and flag value. onlineInit reads the HTML parameters and builds the canvases,
 * the isl text field and the mode button. onlineRunInit then checks the configured isl list. After
 * that, repeated onlineGetData calls poll port, flag, isl values and isl names into the canvases,
 * and onlineVisualize repaints the table. The clearing flags and the active isl list are shared
 * between the polling methods and actionPerformed. All of these are synchronized, so an entry
 * typed into the text field cannot reset the tables in the middle of a read.
 */
package pritenix.online.systeminfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.SocketProtocol;
import pritenix.net.SocketTime;
import pritenix.online.applets.OnlineApplet;
import pritenix.signalmaster.data.DataIsl;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.string.StringFormat;

public class InfoApplet extends OnlineApplet implements SocketProtocol, ActionListener {
// Constants
	// InfoApplet text labels
	private final String	szINPUT_LABEL_TEXT	 				= "Isl Numbers:";
	private final String	szCLOCK_LABEL_TEXT	 				= "InterMAC time: ";
	private final String	szPORT_LABEL_TEXT	 				= "Port: ";
	private final String	szFLAG_LABEL_TEXT	 				= "Flag: ";
	/**
	 * Not final, because onlineInit replaces both labels through GetText. Each label is also the
	 * mode button's action command, so actionPerformed compares against whatever text these fields
	 * hold after that replacement.
	 */
	private 	  String	szBUTTON_MODE_ISL_NAME  	    	= " show isl names ";
	private 	  String	szBUTTON_MODE_ISL_NR 	    		= "show isl numbers";
	// InfoApplet applet parameter
	private final String	szINFO_APPLET_WIDTH_PARAMETER 		= "width";
	private final String	szINFO_APPLET_HEIGHT_PARAMETER 		= "height";
	private final String	szBACKGROUND_COLOR_PARAMETER 		= "background_color";
	private final String	szFONT_COLOR_PARAMETER 				= "font_color";
	private final String	szFONT_NAME_PARAMETER 				= "font_name";
	private final String	szFONT_SIZE_PARAMETER 				= "font_size";
	private final String	szERROR_COLOR_PARAMETER 			= "error_color";
	private final String	szSHOW_CLOCK_PARAMETER		 		= "show_clock";
	private final String	szSHOW_PORT_PARAMETER		 		= "show_port";
	private final String	szSHOW_FLAG_PARAMETER		 		= "show_flag";
	private final String	szSHOW_ISL_INPUT_FIELD_PARAMETER 	= "show_isl_field";
	private final String	szSHOW_ISL_DIALOG_PARAMETER 		= "show_isl_dialog";
	private final String	szINPUT_LABEL_PARAMETER				= "isl_field_label";
	// Isl table parameters
	private final String	szISL_TABLE_WIDTH_PARAMETER 		= "table_width";
	private final String	szISL_TABLE_HEIGHT_PARAMETER 		= "table_height";
	private final String	szISL_NUMBER_PARAMETER 				= "table_islnumbers";
	private final String	szISL_HEADLINE_PARAMETER 			= "table_headline";
	private final String	szISL_COLUMNS_PARAMETER				= "table_columns";
	private final String	szISL_NR_CHARS_PARAMETER			= "table_islnr_digits";
	private final String	szISL_VALUE_CHARS_PARAMETER			= "table_islvalue_digits";
	private final String	szISL_NAME_CHARS_PARAMETER			= "table_islname_digits";
	private final String	szISL_VALUE_POINT_CHARS_PARAMETER	= "table_islvalue_point_digits";
	private final String	szISL_UNIT_CHARS_PARAMETER			= "table_islunit_digits";
	private final String	szISL_SHOW_NUMBERS_PARAMETER		= "table_show_islnumbers";
	// Clock parameters
	private final String	szCLOCK_WIDTH_PARAMETER 			= "clock_width";
	private final String	szCLOCK_HEIGHT_PARAMETER 			= "clock_height";
	private final String	szCLOCK_LABEL_PARAMETER 			= "clock_label";
	// Flag parameters
	private final String	szFLAG_WIDTH_PARAMETER 				= "flag_width";
	private final String	szFLAG_HEIGHT_PARAMETER 			= "flag_height";
	private final String	szFLAG_LABEL_PARAMETER 				= "flag_label";
	private final String	szFLAG_INTERVAL_PARAMETER 			= "flag_interval";
	// Port parameters
	private final String	szPORT_WIDTH_PARAMETER 				= "port_width";
	private final String	szPORT_HEIGHT_PARAMETER 			= "port_height";
	private final String	szPORT_LABEL_PARAMETER 				= "port_label";
	private final String	szPORT_INTERVAL_PARAMETER 			= "port_interval";
	// InfoApplet applet parameter default values
	private final int   	nINFO_APPLET_WIDTH_DEFAULT			= 600;
	private final int  		nINFO_APPLET_HEIGHT_DEFAULT			= 400;
	private final Color		BACKGROUND_COLOR_DEFAULT			= new Color(210,250,250);
	private final Color		FONT_COLOR_DEFAULT					= Color.black;
	private final String	szFONT_NAME_DEFAULT					= "Courier";
	private final int		nFONT_SIZE_DEFAULT					= 12;
	private final Color		ERROR_COLOR_DEFAULT					= Color.red;
	private final boolean	bSHOW_CLOCK_DEFAULT	 				= true;
	private final boolean	bSHOW_PORT_DEFAULT		 			= false;
	private final boolean	bSHOW_FLAG_DEFAULT		 			= false;
	private final boolean	bSHOW_ISL_INPUT_FIELD_DEFAULT		= true;
	private final boolean	bSHOW_ISL_DIALOG_DEFAULT			= false;
	private final String	szINPUT_LABEL_DEFAULT				= "Isl Numbers:";
	// Isl table default values
	private final int		nISL_TABLE_WIDTH_DEFAULT			= 550;
	private final int		nISL_TABLE_HEIGHT_DEFAULT			= 250;
	/**
	 * Default isl list used for the table when the HTML page sets no table_islnumbers value.
	 */
	private final String	szISL_NUMBER_DEFAULT				= "1";
	private final String	szISL_HEADLINE_DEFAULT				= "";
	private final int		nISL_COLUMNS_DEFAULT				= 0;
	private final int		nISL_NR_CHARS_DEFAULT				= 3;
	private final int		nISL_VALUE_CHARS_DEFAULT			= 8;
	private final int		nISL_NAME_CHARS_DEFAULT				= 5;
	private final int		nISL_VALUE_POINT_CHARS_DEFAULT		= 2;
	private final int		nISL_UNIT_CHARS_DEFAULT				= 5;
	private final boolean   bISL_SHOW_NUMBERS_DEFAULT			= true;
	// Clock default values
	private final int		nCLOCK_WIDTH_DEFAULT 				= 250;
	private final int		nCLOCK_HEIGHT_DEFAULT 				= 25;
	private final String 	szCLOCK_LABEL_DEFAULT 				= "InterMAC time: ";
	// Port default values
	private final int		nPORT_WIDTH_DEFAULT 				= 170;
	private final int		nPORT_HEIGHT_DEFAULT 				= 40;
	private final String 	szPORT_LABEL_DEFAULT 				= "Port: ";
	/**
	 * The interval is counted in onlineGetData calls, so 2 reads the port on every second call.
	 */
	private final int   	nPORT_INTERVAL_DEFAULT  			= 2;
	// Flag default values
	private final int		nFLAG_WIDTH_DEFAULT 				= 170;
	private final int		nFLAG_HEIGHT_DEFAULT 				= 40;
	private final String 	szFLAG_LABEL_DEFAULT 				= "Flag: ";
	private final int   	nFLAG_INTERVAL_DEFAULT  			= 2;

// Variables
	private String	szIslParameter;
	/**
	 * Isl list as given by the HTML page. It is copied into szIslParameter only when the isl
	 * dialog option is off.
	 */
	private String	szHtmlIslTableParameter;
	private boolean	bIslShowNumbers;
	/**
	 * Starts true and is cleared once a names reply yields at least one entry. While it is true,
	 * the show-names button does nothing.
	 */
	private boolean bIslNamesNotAvailable;
	private boolean	bIslNamesRead;
	private boolean	bIslValuesRead;
	/**
	 * True until the first non-null values reply has been walked to the end. While it is true,
	 * each number/value pair adds a new table row; after that, pairs only update existing rows.
	 */
	private boolean	bReadIslValuesFirst;
	private boolean	bShowSystemClock;
	private boolean	bShowSystemPort;
	private boolean	bShowSystemFlag;
	private boolean	bShowIslInputField;
	private boolean	bShowIslDialog;
	private int		nPortInterval;
	private int		nFlagInterval;
	/**
	 * Call counters for the port and flag polling. Each one climbs to its interval and then
	 * restarts at 0.
	 */
	private int		nCurrentPortLoop;
	private int		nCurrentFlagLoop;

// Variables
	private IslTable	IslTableCanvas;
	private Clock		ClockCanvas;
	private BitValue	FlagCanvas;
	private BitValue	PortCanvas;
	private Button 		ModeButton;
	private TextField 	IslNrField;

	public void onlineInit() {
		if (bDebug) System.out.println("InfoApplet: onlineInit()");
		HtmlParameter Html = new HtmlParameter(this);						// read applet parameter
		// Applet size falls back to 600x400 when the parameters are absent.
		setSize(Html.getInt(szINFO_APPLET_WIDTH_PARAMETER,				// default applet size
			nINFO_APPLET_WIDTH_DEFAULT),									// - width
			Html.getInt(szINFO_APPLET_HEIGHT_PARAMETER,				// - height
			nINFO_APPLET_HEIGHT_DEFAULT));
		Color BackgroundColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER,	// default applet colors
			BACKGROUND_COLOR_DEFAULT);										
		setBackground(BackgroundColor);
		String szIslInputLabel = Html.getString(szINPUT_LABEL_PARAMETER,	// Isl input field label
			szINPUT_LABEL_DEFAULT);
		bShowSystemClock = Html.getBoolean(szSHOW_CLOCK_PARAMETER,			// show system clock
			bSHOW_CLOCK_DEFAULT);
		bShowSystemPort = Html.getBoolean(szSHOW_PORT_PARAMETER,			// show system port
			bSHOW_PORT_DEFAULT);
		bShowSystemFlag = Html.getBoolean(szSHOW_FLAG_PARAMETER,			// show system flags
			bSHOW_FLAG_DEFAULT);
		bShowIslInputField = Html.getBoolean(szSHOW_ISL_INPUT_FIELD_PARAMETER,	// show input text field
			bSHOW_ISL_INPUT_FIELD_DEFAULT);
		bShowIslDialog = Html.getBoolean(szSHOW_ISL_DIALOG_PARAMETER,		// show isl configuration dialog
			bSHOW_ISL_DIALOG_DEFAULT);
		nPortInterval = Html.getInt(szPORT_INTERVAL_PARAMETER,			// port reading interval
			nPORT_INTERVAL_DEFAULT);
		nFlagInterval = Html.getInt(szFLAG_INTERVAL_PARAMETER,			// flag reading interval
			nFLAG_INTERVAL_DEFAULT);
		Color FontColor = Html.getColor(szFONT_COLOR_PARAMETER,				// default font colors
			FONT_COLOR_DEFAULT);
		String szFontName = Html.getString(szFONT_NAME_PARAMETER,			// default font name
			szFONT_NAME_DEFAULT);
		int nFontSize = Html.getInt(szFONT_SIZE_PARAMETER,				// default font size
			nFONT_SIZE_DEFAULT);
		Color ErrorColor = Html.getColor(szERROR_COLOR_PARAMETER,			// default error color
			ERROR_COLOR_DEFAULT);
		szHtmlIslTableParameter = Html.getString(szISL_NUMBER_PARAMETER,	// isl numbers for the table
			szISL_NUMBER_DEFAULT);	
		int nIslTableWidth = Html.getInt(szISL_TABLE_WIDTH_PARAMETER,	// width isl table
			nISL_TABLE_WIDTH_DEFAULT);
		int nIslTableHeight = Html.getInt(szISL_TABLE_HEIGHT_PARAMETER,// height isl table
			nISL_TABLE_WIDTH_DEFAULT);
		String szIslTableHeadline = Html.getString(szISL_HEADLINE_PARAMETER,// isl table headline
			szISL_HEADLINE_DEFAULT);
		// Local copy that decides the table's start mode and the button label. It is written to
		// the field of the same name only at the end of onlineInit.
		boolean bIslShowNumbers = Html.getBoolean(szISL_SHOW_NUMBERS_PARAMETER, // show isl numbers
			bISL_SHOW_NUMBERS_DEFAULT);
		int nIslTableColumns = Html.getInt(szISL_COLUMNS_PARAMETER, 	// isl table columns
			nISL_COLUMNS_DEFAULT);
		int nIslTableNrChars = Html.getInt(szISL_NR_CHARS_PARAMETER,	// isl nr digits
			nISL_NR_CHARS_DEFAULT);
		int nIslTableValuePointChars = Html.getInt(					// digits before point of isl value
			szISL_VALUE_POINT_CHARS_PARAMETER, nISL_VALUE_POINT_CHARS_DEFAULT);			
		int nIslTableNameChars = Html.getInt(szISL_NAME_CHARS_PARAMETER, // isl name digits
			nISL_NAME_CHARS_DEFAULT);
		int nIslTableValueChars = Html.getInt(szISL_VALUE_CHARS_PARAMETER, // isl value digits
			nISL_VALUE_CHARS_DEFAULT);
		int nIslTableUnitChars = Html.getInt(szISL_UNIT_CHARS_PARAMETER, // isl unit digits
			nISL_UNIT_CHARS_DEFAULT);
		int nClockWidth = Html.getInt(szCLOCK_WIDTH_PARAMETER,			// width system clock
			nCLOCK_WIDTH_DEFAULT);
		int nClockHeight = Html.getInt(szCLOCK_HEIGHT_PARAMETER,		// height system clock
			nCLOCK_HEIGHT_DEFAULT);
		String szClockLabel = Html.getString(szCLOCK_LABEL_PARAMETER,		// system clock label
			szCLOCK_LABEL_DEFAULT);
		int nPortWidth = Html.getInt(szPORT_WIDTH_PARAMETER,			// width system port
			nPORT_WIDTH_DEFAULT);
		int nPortHeight = Html.getInt(szPORT_HEIGHT_PARAMETER,			// height system port
			nPORT_HEIGHT_DEFAULT);
		String szPortLabel = Html.getString(szPORT_LABEL_PARAMETER,			// label system port
			szPORT_LABEL_DEFAULT);				
		int nFlagWidth = Html.getInt(szFLAG_WIDTH_PARAMETER,			// width system flag
			nFLAG_WIDTH_DEFAULT);
		int nFlagHeight = Html.getInt(szFLAG_HEIGHT_PARAMETER,			// height system flag
			nFLAG_HEIGHT_DEFAULT);
		String szFlagLabel = Html.getString(szFLAG_LABEL_PARAMETER,			// label system flag
			szFLAG_LABEL_DEFAULT);				

		if (bShowIslDialog) {
			szHtmlIslTableParameter = szHtmlIslTableParameter;
		} else {
			// Only in this branch does the active isl list get a value here. With the dialog
			// option set, szIslParameter stays unset, so the text field starts with it and
			// onlineRunInit checks it as it is.
			szIslParameter = szHtmlIslTableParameter;
		}
			
		// init canvas		
		IslTableCanvas = new IslTable(szIslTableHeadline, 
			BackgroundColor, FontColor, szFontName, nFontSize, ErrorColor, 
			nIslTableColumns, nIslTableNrChars, nIslTableNameChars, 
			nIslTableValueChars, nIslTableValuePointChars, nIslTableUnitChars);
		IslTableCanvas.setSize(nIslTableWidth, nIslTableHeight);
		
		// Puts the table into name mode before any names are read. If the names request later
		// fails, onlineGetData switches the display back to numbers.
		if (!bIslShowNumbers) {
			IslTableCanvas.displayIslNames();
		}
		
		// init panels
		setLayout(new BorderLayout());
		Panel PanelSouth = new Panel();
		PanelSouth.setLayout(new FlowLayout());
		Panel PanelNorth = new Panel();
		PanelNorth.setLayout(new FlowLayout());
		
		// init sys. clock
		if (bShowSystemClock) {
			// The clock canvas exists only when show_clock is on. Every later use of ClockCanvas
			// is guarded by bShowSystemClock.
			ClockCanvas = new Clock(BackgroundColor, 
				FontColor, szFontName, nFontSize, ErrorColor, szClockLabel, null);
			ClockCanvas.setSize(nClockWidth, nClockHeight);
			PanelNorth.add(ClockCanvas);
		}
		
		// init port 
		if (bShowSystemPort) {
			// Port and flag canvases start at 0 and are filled by the polling in onlineGetData.
			// They are created only under the same flags that guard their use.
			PortCanvas = new BitValue(BackgroundColor, 
				FontColor, szFontName, nFontSize, ErrorColor, szPortLabel, 0);
			PortCanvas.setSize(nPortWidth, nPortHeight);
			PanelNorth.add(PortCanvas);
		}
		
		// init flag 
		if (bShowSystemFlag) {
			FlagCanvas = new BitValue(BackgroundColor, 
				FontColor, szFontName, nFontSize, ErrorColor, szFlagLabel, 0);
			FlagCanvas.setSize(nFlagWidth, nFlagHeight);
			PanelNorth.add(FlagCanvas);
		}
		
		// init Isl number text field
		if (bShowIslInputField) {
			Label FieldLabel = new Label(szIslInputLabel);
			PanelSouth.add(FieldLabel);
			// Pressing Enter fires an ActionEvent whose command is the typed text. actionPerformed
			// treats any command that is not a button label as a new isl list.
			IslNrField = new TextField(szIslParameter, 30);
			IslNrField.addActionListener(this); 
			PanelSouth.add(IslNrField);
		}
		
		// read text for button label
		szBUTTON_MODE_ISL_NAME = GetText("BUTTON_MODE_ISL_NAME",
			szBUTTON_MODE_ISL_NAME);
		szBUTTON_MODE_ISL_NR = GetText("BUTTON_MODE_ISL_NR",
			szBUTTON_MODE_ISL_NR);	

		// init swap mode button
		if (bIslShowNumbers) {
			// The button offers the mode that is not currently shown. Because an AWT button's
			// action command defaults to its label, the label alone tells actionPerformed which
			// switch was pressed.
			ModeButton = new Button(szBUTTON_MODE_ISL_NAME);			
		} else {
			ModeButton = new Button(szBUTTON_MODE_ISL_NR);
		}
		ModeButton.addActionListener(this);
		PanelSouth.add(ModeButton);
		
		// add elements to panel
		add(PanelNorth, BorderLayout.NORTH);
		add(PanelSouth, BorderLayout.SOUTH);
		add(IslTableCanvas, BorderLayout.CENTER);

		// init variable
		this.bIslShowNumbers = bIslShowNumbers;
		bIslNamesRead = false;
		bIslNamesNotAvailable = true;
		bIslValuesRead = false;
		bReadIslValuesFirst = true;
		nCurrentPortLoop = 0;
		nCurrentFlagLoop = 0;
	}

	/**
	 * Calls paint directly, skipping the background fill that Component.update does first.
	 */
	public void update(Graphics Graphic) {
		if (bDebug) System.out.println("InfoApplet: update()");		
		paint(Graphic);
	}

	/**
	 * Only asks the child canvases to repaint themselves. The guards match the flags under which
	 * each canvas was created, so none of them is null here.
	 */
	public void paint(Graphics Graphic) {
		if (bDebug) System.out.println("InfoApplet: paint()");		
		// Repaint elements
		IslTableCanvas.repaint();
		if (bShowSystemClock) {
			ClockCanvas.repaint();
		}
		if (bShowSystemPort) {
			PortCanvas.repaint();
		}
		if (bShowSystemFlag) {
			FlagCanvas.repaint();
		}
	}

	/**
	 * Runs the isl list through the connection's parameter check. If there is no connection, or
	 * the check fails, the list is dropped, the table falls back to number mode and the input
	 * field is emptied. As a result, onlineGetData requests nothing until a valid list is entered.
	 */
	public void onlineRunInit() {
		boolean bParameterOk = false;

		if (bDebug) System.out.println("InfoApplet: onlineRunInit()");
		if (SocketInterMAC != null) {
			// check isl parameter from html file
			bParameterOk = SocketInterMAC.checkIslParameter(szIslParameter);
		}
		
		if (!bParameterOk) {
			// parameter in html file has wrong value
			szIslParameter = null;
			showIslNumbers();
			if (bShowIslInputField) {
				IslNrField.setText("");
			}
		}
	}

	public synchronized void onlineVisualize() {
		if (bDebug) System.out.println("InfoApplet: onlineVisualization()");
 		IslTableCanvas.repaint();
	}

	/**
	 * Each call polls port and flag at their own intervals, then requests isl values for the
	 * active list, then requests names once per list. Socket errors are caught and logged per
	 * section, so one failing request does not stop the others.
	 */
	public synchronized void onlineGetData() {
		if (bDebug) System.out.println("InfoApplet: onlineGetData()");
		Vector SocketVector;
		
		// get port data
		if (bShowSystemPort) {
			// Increment before the compare, so with nPortInterval 2 the counter goes 1 (no read)
			// and then 2 (read, back to 0). An interval of 0 or 1 reads on every call.
			nCurrentPortLoop ++;
			if (nCurrentPortLoop >= nPortInterval) {
				nCurrentPortLoop = 0;
				try {
					// The "P" request takes no argument. Its first element is expected to be an
					// Integer port value, and any cast or index failure only logs the error.
					SocketVector = SocketInterMAC.getSocketData("P", null);
					if (SocketVector != null) {
						int nPort = ((Integer)(SocketVector.elementAt(0))).intValue();
						PortCanvas.set(nPort);
					}
				}	
				catch (Exception e) {
					System.err.println("InfoApplet: onlineGetData() port data "+e);
				}
			}
		}

		// get flag data
		if (bShowSystemFlag) {
			nCurrentFlagLoop ++;
			if (nCurrentFlagLoop >= nFlagInterval) {
				nCurrentFlagLoop = 0;
				try {
					// Same scheme as the port, using the "F" request and the flag counter.
					SocketVector = SocketInterMAC.getSocketData("F", null);
					if (SocketVector != null) {
						int nFlag = ((Integer)(SocketVector.elementAt(0))).intValue();
						FlagCanvas.set(nFlag);
					}
				}	
				catch (Exception e) {
					System.err.println("InfoApplet: onlineGetData() flag data "+e);
				}
			}
		}
		// Get isl values
		if (!bIslValuesRead && szIslParameter!=null && !szIslParameter.equals("")) {
			try {
				SocketVector = SocketInterMAC.getSocketData("I", szIslParameter);
				if (SocketVector != null) {
					Enumeration SocketData = SocketVector.elements();
					if (bDebug) System.out.println("InfoApplet: onlineGetData() isl values read");
					// Resets the table's pointer before walking the reply, so the rows are
					// addressed starting from the beginning for each reply.
					IslTableCanvas.resetCurrentPointer();
					Object DummyObject = null;
					while (SocketData.hasMoreElements()) {
						try {
							// cast first object to integer
							// a cast exception here means that the object is the system time object
							DummyObject   = SocketData.nextElement();
							// The reply is a sequence of Integer number / Float value pairs with a
							// SocketTime object mixed in. A failing Integer cast is how that time
							// object is recognised.
							Integer onIslNr = (Integer)DummyObject;
							// cast second object to float
							if (SocketData.hasMoreElements()) {								
								// A trailing number without a value is skipped. A non-Float here
								// makes the catch below cast the Integer to SocketTime, which
								// throws again and reaches the outer handler, clearing the table.
								Float  ofIslValue = (Float)SocketData.nextElement();
								// On the first reply the rows are added in reply order. Later
								// replies update existing rows by isl number through
								// setCurrentValue.
								if (bReadIslValuesFirst) {
										IslTableCanvas.addIsl(new DataIsl(
											onIslNr.intValue(), ofIslValue.floatValue() ) );
								} else {
										IslTableCanvas.setCurrentValue(onIslNr, ofIslValue);
								}
							}
						}
						catch (ClassCastException e) {
							// catched just the system time object
							SocketTime CurrentTime   = (SocketTime)DummyObject;
							if ((CurrentTime != null) && bShowSystemClock) {
								// Builds the clock text as month/day/year (day of year)
								// hour:minute:second. Month gets +1, and every field is passed to
								// fixedLengthAtBegin with a width of 2 and '0' fill, except year
								// (width 4, space fill) and day of year (width 3, space fill).
								ClockCanvas.set(
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getMonth()+1),2,'0')+"/"+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getDate()),2,'0')+"/"+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getYear()),4,' ')+" ("+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getDayOfYear()),3,' ')+")  "+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getHour()),2,'0')+":"+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getMinute()),2,'0')+":"+
									StringFormat.fixedLengthAtBegin(Integer.toString(CurrentTime.getSecond()),2,'0'));
							}
						}
					}
					// Set only after a complete, non-null reply. If a read throws partway, this
					// stays true, so the next reply rebuilds the rows that removeAllData cleared.
					bReadIslValuesFirst = false;
				}
			}
			catch (Exception e) {
				System.err.println("InfoApplet: onlineGetData() reading isl values "+e);
				// After any failure the table and the clock are emptied rather than left showing
				// old values.
				IslTableCanvas.removeAllData();
				if (bShowSystemClock) {
					ClockCanvas.resetTime();
				}
			}
		}
		
		// Get isl names
		if (!bIslNamesRead) {
			// Marked as read before the request is sent, so a failed names read is not retried
			// until actionPerformed resets the flag for a new list.
			bIslNamesRead = true;
			if ((szIslParameter != null) && (!szIslParameter.equals(""))) {
				try {
					SocketVector = SocketInterMAC.getSocketData("n", szIslParameter);
					if (SocketVector != null) {
						if (bDebug) System.out.println("InfoApplet: onlineGetData() mif data read");
						Enumeration SocketData = SocketVector.elements();
						IslTableCanvas.resetCurrentPointer();
						while (SocketData.hasMoreElements()) {
							// Names arrive as number, name, unit triples. A triple cut short
							// before the unit sets no description, but still counts as names being
							// available.
							Integer onIslNr = (Integer)SocketData.nextElement();
							if (SocketData.hasMoreElements()) {
								String szIslName = (String)SocketData.nextElement();
								if (SocketData.hasMoreElements()) {
									String szIslUnit = (String)SocketData.nextElement();
									IslTableCanvas.setCurrentDescription(onIslNr, szIslName, szIslUnit);
								}			
							}
							bIslNamesNotAvailable = false;
						}
					}
				}
				catch (Exception e) {
					System.err.println("InfoApplet: onlineGetData() reading mif data "+e);
					bIslNamesNotAvailable = true;
				}
			}
			// If name mode was requested but no names could be read, the display falls back to
			// numbers and the button label changes with it.
			if (bIslNamesNotAvailable && !bIslShowNumbers) {
				showIslNumbers();
			}
		}
	}
	
	/**
	 * Button presses and text-field entries both arrive here and are told apart only by the
	 * command string. Text that exactly matches a button label is handled as that button.
	 */
	public synchronized void actionPerformed(ActionEvent ActEvent) {
		if (bDebug) System.out.println("InfoApplet: actionPerformed()");
		String szButtonCommand = ActEvent.getActionCommand();
		
		if (szButtonCommand.equals(szBUTTON_MODE_ISL_NAME)) {
			// Switching to names is ignored until a names reply has filled at least one entry.
			// Switching back to numbers is always allowed.
			if (!bIslNamesNotAvailable) {
				showIslNames();
				bIslShowNumbers = false;
			}
		} else if (szButtonCommand.equals(szBUTTON_MODE_ISL_NR)){
			showIslNumbers();
			bIslShowNumbers = true;
		} else if (bShowIslInputField) {
			boolean bParameterOkay = false;
			if (SocketInterMAC != null) {
				// check isl parameter
				bParameterOkay = SocketInterMAC.checkIslParameter(szButtonCommand);
			}
			if (bParameterOkay) {
				// parameter is okay
				szIslParameter = szButtonCommand;
				// A valid new list clears the table and the clock and resets all read flags. The
				// next onlineGetData call then rebuilds the rows from scratch and reads names
				// again.
				IslTableCanvas.removeAllData();
				if (bShowSystemClock) {
					ClockCanvas.resetTime();
				}
				bIslNamesRead = false;			
				bIslNamesNotAvailable = true;
				bIslValuesRead = false;
				bReadIslValuesFirst = true;
			} else {
				// parameter is wrong, reset text field
				IslNrField.setText(szIslParameter);
			}
		}				
	}	
	
	/**
	 * Changes the button label to the other mode together with the table mode, keeping label and
	 * action command in step for actionPerformed.
	 */
	private void showIslNames() {
		if (bDebug) System.out.println("InfoApplet: showIslNames()");
		ModeButton.setLabel(szBUTTON_MODE_ISL_NR);
		IslTableCanvas.displayIslNames();
	}
			
	private void showIslNumbers() {
		if (bDebug) System.out.println("InfoApplet: showIslNumbers()");
		ModeButton.setLabel(szBUTTON_MODE_ISL_NAME);
		IslTableCanvas.displayIslNumbers();
	}
}
