/*
 * Builds a configured DiagramViewer from the measurement points and display settings of one
 * GraphElement, then keeps that viewer's header and reference speed in step with user actions.
 * GetDiagramViewer sorts the data into trend-like values, spectra or time signals and turns each
 * point into DataLines, header labels, alarm levels or bands and frequency markers. It then picks
 * a diagram type code and hands everything to InitDiagramViewer, which creates the panel, applies
 * axis scaling and registers this object as observer and listener. The created panel, the per-line
 * header records and the current data line index are instance state shared by the later callbacks.
 * actionPerformed, DataLineChanged, ProcessDiagramViewerEvent and AddMenuItem dereference
 * GraphPanel, so GetDiagramViewer must have built a viewer before any of them runs.
 */
package pritenix.webomt.client.tools.diagram;

import extra.lic.LicenseConstants;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.numeric.NumberFormator;
import pritenix.prorep.alarm.AlarmBandSet;
import pritenix.prorep.diagram.FrequencyMarkerNode;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.DataLine;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.program.webomt.DiagramContext;
import pritenix.prorep.program.webomt.DiagramViewer;
import pritenix.prorep.program.webomt.DiagramViewerEvent;
import pritenix.prorep.program.webomt.DiagramViewerListener;
import pritenix.prorep.program.webomt.Observer;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.SetSpeedDialog;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.frequency.FrequencyData;
import pritenix.webomt.client.gui.tree.frequency.FrequencyMarkerTreeNode;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.tools.alarm.AlarmInfoProvider;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.frequencymarkers.FrequencyMarkerHandler;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.client.tools.unit.UnitConverter;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmFilter;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.PeakTypes;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;

/**
 * Class that wraps the diagram viewer to CMS functionality. 
 * 
 */
public class DiagramViewerWrapper implements ActionListener, Observer, LocaleListener, DiagramViewerListener
{
	/** The GraphContext in which the class is needed */
	private GraphElement Context;
	/** The <CODE>GraphDisplaySettings</CODE> which represent the DisplaySettings */
	private GraphDisplaySettings DispSet;
	/** The GraphPanel you want to set up */
	private DiagramViewer GraphPanel;
	/** List of <code>JMenuItem</code>s, that have to aded to the menu of the <code>DiagramViewer</code> */
	private List<JMenuItem> UserMenuItemList;
	/** The FreqMarker at beginning */
	private FreqMarkerInfo OriginalFreqInfo;
	/** Speed, when diagram viewer was opened */	
	private float fOriginalSpeed;
	/** Header informations for diagram */
	private DiagramViewerWrapper.HeaderData[] aHeaderDataDiagram;
	/** index of currently shown data line */
	private int nCurrentDataLine;
	
	
	/**
	 * Keeps the element and reads its display settings once. DispSet may be null here;
	 * GetDiagramViewer replaces a null value with default settings.
	 */
	public DiagramViewerWrapper (GraphElement GraphContext)
	{
		Context = GraphContext;
		DispSet = Context.getDSettings();
		// Collects the items added through AddMenuItem so ProcessDiagramViewerEvent can remove
		// them on minimize and add them again on maximize.
		UserMenuItemList = new Vector<JMenuItem>();
		
		// Loads the localized texts before any viewer is built, because GetDiagramViewer reads
		// szTimeHeader when it builds the X axis label.
		InitLanguage(Locale.getDefault());
	}
	
	
	/**
	 * A null locale is ignored and the previous texts stay. Only the cached strings change; labels
	 * and menu items that already exist keep their text.
	 */
	public void LocaleHasChanged (Locale NewLocale)
	{
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	
	/**
	 * Handles the menu command for setting a new reference speed.
	 *
	 * @param Evt <code>ActionEvent</code> to handle.
	 */
	@Override
	public void actionPerformed (ActionEvent Evt)
	{
		// Only AC_NEW_SPEED is handled; any other command reaching this listener is ignored.
		String szCommand = Evt.getActionCommand();
		
		if (szCommand.equals(AC_NEW_SPEED))
		{
			Point LocOnScreen = null;
			
			try
			{
				// getLocationOnScreen throws when the panel is not showing on screen; the
				// exception is logged and the dialog keeps its default position.
				LocOnScreen = GraphPanel.getLocationOnScreen();
			}
			catch (IllegalComponentStateException Exc)
			{
				Logger.warn(Exc);
			}
			
			SetSpeedDialog SpeedDlg = new SetSpeedDialog(new JDialog());
			
			if (LocOnScreen != null)
				SpeedDlg.setLocation(LocOnScreen);
			
			// The frequency and order fields start hidden and are shown only when the main cursor
			// gives a numeric X position.
			SpeedDlg.SetFreqAndOrderVisible(false);
			
			// Only a Float cursor position is passed to the dialog as frequency; any other kind of
			// position keeps those fields hidden.
			Object CursorPos = GraphPanel.GetCursorPosition();
			
			if (CursorPos instanceof Float)
			{
				Float MainCursorXvalue = (Float)CursorPos;
				SpeedDlg.SetFrequency(MainCursorXvalue);
				SpeedDlg.SetFreqAndOrderVisible(true);
			}
			
			// When markers exist, the dialog is preset with the speed stored in the first marker
			// node. The casts require the array to be non-empty and its entries to be
			// FrequencyMarkerTreeNodes holding FrequencyData.
			FrequencyMarkerNode[] FreqMarkers = GraphPanel.GetFrequencyMarkers();
			
			if (FreqMarkers != null)
			{
				FrequencyMarkerTreeNode Node = (FrequencyMarkerTreeNode)FreqMarkers[0];
				FrequencyData Data = (FrequencyData)Node.getUserObject();
				SpeedDlg.SetNewSpeed(Data.GetSpeed());
			}
			
			// Only a return value of 1 applies the new speed; any other value leaves markers,
			// headers and data unchanged.
			int nButtonPressed = SpeedDlg.ShowDialog();
			
			if (nButtonPressed == 1)
			{
				float fSpeed = SpeedDlg.GetNewSpeed();
				
				// Every marker node is rescaled to the new speed, not only the first one used to
				// preset the dialog.
				if (FreqMarkers != null)
					for (int nNode = 0; nNode < FreqMarkers.length; nNode++)
					{
						FrequencyMarkerTreeNode Node = (FrequencyMarkerTreeNode)FreqMarkers[nNode];
						Node.ScaleMarkers(fSpeed);
					}
				
				// Updates the header records so the "R:" value shown by CreateDiagramHeaderLabel
				// reflects the new speed. The loop reads aHeaderDataDiagram.length, so it needs
				// the array that the spectrum or time signal path of GetDiagramViewer creates.
				for (int nHIndex = 0; nHIndex < aHeaderDataDiagram.length; nHIndex++)
					aHeaderDataDiagram[nHIndex].SetRefSpeed(fSpeed);
				
				// Writes the speed into every spectrum of every spectra point of the element, so a
				// later GetDiagramViewer call reads it as a positive reference value and does not
				// look up the machine speed again.
				MeasPointInfo[] Tmp = Context.getMeasPointInfo();
				
				if (Tmp != null)
					for (int nCount = 0; nCount < Tmp.length; nCount++)
						if (Tmp[nCount] != null && Tmp[nCount].getData() instanceof Spectra)
						{
							Spectra Spec = (Spectra)Tmp[nCount].getData();
							
							if (Spec.getSpectra() != null)
							{
								SpectrumValue[] Values = Spec.getSpectra();
								
								for (int nSpec = 0; nSpec < Values.length; nSpec++)
									Values[nSpec].setRefValue(fSpeed);
							}
						}
				
				// Storing the speed in the element's marker info means a later GetDiagramViewer
				// call takes its branch for an existing info and sets fOriginalSpeed from this
				// value.
				if (Context.getFreqMarkerInfo() != null)
				{
					FreqMarkerInfo Info = Context.getFreqMarkerInfo();
					Info.setSpeed(fSpeed);
				}
				
				// Rebuilds the header label for the data line that is currently active.
				UpdateHeaderPanel();
			}
		}
	}
    
    
    /* class for organizing header data */
    private class HeaderData
    {
    	/**
    	 * Label and unit text of the line; for spectra it already contains the zp, pp or rms token
    	 * inserted by GetDiagramViewer.
    	 */
    	private String szYLabelAndUnit;
    	/**
    	 * Measurement time in seconds; CreateDiagramHeaderLabel multiplies it by 1000 before
    	 * formatting it as date and time.
    	 */
    	private int nDataAndTime;
    	/**
    	 * Reference speed printed after "R:" in the header; actionPerformed overwrites it with a
    	 * newly set speed.
    	 */
    	private double dRefSpeed;
    	/**
    	 * Value printed after "MR Task:" in the header.
    	 */
    	private double dMachLoad;
    	/**
    	 * Operating state code: 1, 2 and 4 print as OS 1, 2 and 3, -1 prints nothing, and any
    	 * other value prints the undefined marker.
    	 */
    	private int nOS;
    	/**
    	 * When true, the localized reference text is appended to the header label.
    	 */
    	private boolean bReference;
    	/**
    	 * Color of the matching data line, reused as the label's foreground; it is the reference
    	 * green for reference spectra and signals.
    	 */
    	private Color HeaderColor;
    	
    	
    	public String GetYLabelAndUnit()
    		{return szYLabelAndUnit;}
    	
    	
    	public int GetDataAndTime()
    		{return nDataAndTime;}
    	
    	
    	public double GetRefSpeed()
    		{return dRefSpeed;}
    	
    	
    	public double GetMachLoad()
    		{return dMachLoad;}
    	
    	
    	public int GetOS()
    		{return nOS;}
    	
    	
    	public boolean IsReference()
    		{return bReference;}
    	
    	
    	public Color GetHeaderColor()
    		{return HeaderColor;}
    	
    	
    	public void SetYLabelAndUnit (String szYLabelAndUnit)
    		{this.szYLabelAndUnit = szYLabelAndUnit;}
    	
    	
    	public void SetDataAndTime (int nDataAndTime)
    		{this.nDataAndTime = nDataAndTime;}
    	
    	
    	public void SetRefSpeed (double dRefSpeed)
    		{this.dRefSpeed = dRefSpeed;}
    	
    	
    	public void SetMachLoad (double dMachLoad)
    		{this.dMachLoad = dMachLoad;}
    	
    	
    	public void SetOS (int nOS)
    		{this.nOS = nOS;}
    	
    	
    	/**
    	 * Sets the flag that IsReference returns, despite the differing name.
    	 */
    	public void SetRefSpectrum (boolean bRefSpectrum)
    		{this.bReference = bRefSpectrum;}
    	
    	
    	public void SetHeaderColor (Color HeaderColor)
    		{this.HeaderColor = HeaderColor;}
    }

    
    /**
     * Changes of the active cursor leave the header unchanged; only a change of data line rebuilds
     * it.
     */
    public void ActiveCursorChanged (int nCursor)
    {
    }
    
    
    /**
     * The viewer reports a data line index; CreateDiagramHeaderLabel maps it in reverse order to a
     * header record, matching the reversed line order built in InitDiagramViewer.
     */
    public void DataLineChanged (int nDataLine)
    {
    	nCurrentDataLine = nDataLine;
    	UpdateHeaderPanel();
    }
    
    
    /**
     * Interface method for event handling (DiagramViewerListener)
     *
     * @param Evt <code>DiagramViewerEvent</code> to handle.
     */	
    public void ProcessDiagramViewerEvent (DiagramViewerEvent Evt)
    {
    	// Event ID 1 is handled as minimized and 2 as maximized; every other ID is ignored.
    	int nEventID = Evt.GetEventID();  
    		
    	switch (nEventID)
    	{
    		case 1: // minimized
    		{
    			// Removes every item added through AddMenuItem. The speed menu item created in
    			// InitDiagramViewer is not in this list and stays in the menu.
    			Iterator<JMenuItem> it = UserMenuItemList.iterator();
    			JMenuItem CurrentItem;
    			
    			while (it.hasNext())
    			{
    				CurrentItem = it.next();
    				GraphPanel.RemoveUserMenuItem(CurrentItem);    				
    			}
    			
    			break;
    		}
    		case 2: // maximized
    		{
    			// Adds the same JMenuItem instances again, so listeners that callers attached to
    			// them keep working after maximize.
    			Iterator<JMenuItem> it = UserMenuItemList.iterator();
    			JMenuItem CurrentItem;
    			
    			while (it.hasNext())
    			{
    				CurrentItem = it.next();
    				GraphPanel.AddUserMenuItem(CurrentItem);
    			}
    			
    			break;
    		}
    	}
    }
    
    
	/**
	 * Method SetupLineColor<br>
	 * Is used to determine the color of a line. The color is determined
	 * in the corresponding display setting or is set to an initial color.
	 *
	 * @param Settings <code>DisplaySettings</code> with the color informations
	 * @param nLineIndex Current line index.
	 * @return <code>Color</code> that has been set up.
	 */
	public Color SetupLineColor (GraphDisplaySettings Settings, int nLineIndex)
	{
		// Colors always come from the left Y axis setting, even for lines drawn on the right axis;
		// a null setting falls back to the factory defaults.
		int[] anCurveColors = Settings.getCurveColorsLeftYAxis();
		if (anCurveColors == null)
			anCurveColors = DisplaySettingsFactory.GetDefaultGraphCurveColors();
		// Blue is returned only when the color array is empty.
		Color setupLineColor = new Color(0,0,255);
		
		if (anCurveColors.length > 0)
		{
			// The index wraps around the palette: with 3 colors, line index 4 gives 4 % 3 = 1, the
			// second color. Each int is a packed RGB value and Color(int) makes it opaque.
			int nColorIndex = nLineIndex % anCurveColors.length;
			setupLineColor = new Color(anCurveColors[nColorIndex]);
		}
		
		return setupLineColor;
	}


	/**
	 * Filled by GetDiagramViewer with one Y label for every non-null measurement point, including
	 * points whose data is later found empty and discarded.
	 */
	public Vector GetDataChannelLabels()
		{return DataChannelVector;}
	
	
	/**
	 * Method AddMenuItem
	 * Adds a new Item in the Menu
	 *
	 * @param szLabel Text of the new menu item.
	 * @return The added <code>JMenuItem</code>.
	 */
	public JMenuItem AddMenuItem (String szLabel)
	{
		// No action listener is attached here; the caller must add one to the returned item.
		// GraphPanel must already exist.
		JMenuItem UserMenuItem = new JMenuItem(szLabel);

		GraphPanel.AddUserMenuItem(UserMenuItem);
		// Remembered so ProcessDiagramViewerEvent can remove the item on minimize and add it back
		// on maximize.
		UserMenuItemList.add(UserMenuItem);
		
		return UserMenuItem;
	}
			
	
	/**
	 * GetDiagramViewer sets this either from the first positive spectrum reference value or from
	 * the existing marker info's speed.
	 */
	public float GetOriginalSpeed()
		{return fOriginalSpeed;}
	
	
	public void SetOriginalSpeed (float fSpeed)
		{fOriginalSpeed = fSpeed;}
	
	
	/**
	 * Set by GetDiagramViewer once frequency markers have been prepared for a spectrum point; it
	 * stays null when no spectra were shown.
	 */
	public FreqMarkerInfo GetOriginalFrequenceInfo()
		{return OriginalFreqInfo;}
	
	
	public void SetOriginalFrequenceInfo (FreqMarkerInfo Info)
		{OriginalFreqInfo = Info;}

	
	/**
	 * Method:		GetCurrentDiagramContext
	 * Description: Returns the current state of the graph panel
	 */
	public DiagramContext GetCurrentDiagramContext()
	{
		// Returns null as long as no viewer has been built.
		DiagramContext ReturnContext = null;
		
		if (GraphPanel != null)
			ReturnContext = GraphPanel.GetContext();
		
		return ReturnContext;
	}
	
	
	/**
	 * Method:		SetCurrentDiagramContext
	 * Description: Sets the current state of the graph panel from the corresponding context 
	 * @param Context <code>DiagramContext</code> to set.
	 */  
	public void SetCurrentDiagramContext (DiagramContext Context)
	{
		// Does nothing before a viewer exists; the context passed in is not kept by this wrapper.
		if (GraphPanel != null)
			GraphPanel.SetContext(Context,true);
	}
	
	
	/**
	 * Method IsAnalyseMode
	 *
	 */
	public boolean IsAnalyseMode()
	{
		// Reports false until a viewer has been built.
		boolean bAnalyseMode = false;
		
		if (GraphPanel != null)
			bAnalyseMode = GraphPanel.IsAnalyseMode(); 			 
		
		return bAnalyseMode;
	}
	

    /**
     * Method SetPrintMode
     * Set the PrintMode
     *
     * @param bEnable 
     */
    public void SetPrintMode(boolean bEnable)
    {
        // Ignored when no viewer has been built yet.
        if (GraphPanel != null)
            GraphPanel.SetPrintMode(bEnable);
    }
	
	
	/**
	 * Method GetDiagramViewer().<br>
	 *
	 * @return DiagramViewer from Template.
	 */
	public DiagramViewer GetDiagramViewer()
	{
		// Needs a logged-in user, since the user is dereferenced at once. Its general settings may
		// be null; later steps check for that and fall back to defaults.
		UserInfo User					  = UserHandler.GetHandler().GetUserLoggedIn();
		UserGeneralSettings GeneralSettings = User.getSettings();
		DiagramViewer ReturnViewer		  = null;
		boolean bIsTimeSignal			  = false;
		
		// diagram viewer needs medium date format
		TimeFormat.UseMediumDateFormat();
		
		// The defaults are stored in the field, so later calls and InitDiagramViewer use the same
		// settings object.
		if (DispSet == null)
			DispSet = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
		
		NumberFormator NumFormatorY	   = null;
		NumberFormator NumFormatorX	   = null;
		
		// Converts labels, units and decimal places to the user's unit settings; the same instance
		// later converts the scaling values in InitDiagramViewer.
		UnitSettingsProcessor UnitInf = new UnitSettingsProcessor(User.getUnitSettings(),User.getDefaultDecimalPlaces());
		
		MeasPointInfo[] MPInfos 	   = Context.getMeasPointInfo();
		
		MeasPointInfo XYMeasPI		   = null;
		
		// With no measurement points nothing is built and null is returned.
		if (MPInfos != null)
		{
			// The combined type of all points picks the path below: 0 uses the per-sample trend
			// handling (SingleValue, BearingValue, VibrationValue), 3 selects the spectrum diagram
			// types, and 4 forces the time header as X text.
			int nMeasValuesType			 = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(MPInfos);
			boolean bXChannel			 = false; 
			XYTrendDisplay XYTrendD	     = Context.getXYTDisplay();
			
			switch (nMeasValuesType)
			{
				// Only type 0 can use an XY trend, where a second measurement point supplies the X
				// values.
				case 0:
				{
					if (XYTrendD != null)
						if (XYTrendD.getMeasPointInfoXAxis() != null)
						{
							XYMeasPI = XYTrendD.getMeasPointInfoXAxis();
							bXChannel = true;
						}
					
					break;
				}
				default:
				{
					bXChannel = false;
					break;
				}
			}
			
			/* build label (only one for left and only one for right side */
			List YLeftLabelList     = new ArrayList();
			List YRightLabelList    = new ArrayList();	
			String szXAxisText 		= ""; 			// X-label
			
			// In XY mode the X axis shows another point's measured values, so its text and decimal
			// places come from that point's Y settings.
			if (bXChannel && XYMeasPI != null)
			{			
				szXAxisText = UnitInf.GetYLabelAndUnit(XYMeasPI.getMeasType(),
													XYMeasPI.getSensorInformation(),
													true,XYMeasPI.getType(),XYMeasPI.getSetup());
				
				int nXDecimalPlaces = UnitInf.GetYDecimalPlaces(XYMeasPI.getMeasType(),
																XYMeasPI.getSensorInformation(),
																XYMeasPI.getType());
				
				NumFormatorX = new NumberFormator(2,nXDecimalPlaces);
			}
			else
			{
				// Otherwise the first point's X label is used; when that point is null the X text
				// stays empty.
				if (MPInfos[0] != null)
					szXAxisText = UnitInf.GetXLabelAndUnit(MPInfos[0].getMeasType(),szTimeHeader,MPInfos[0].getSensorInformation());
			}
			
			// Type 4 always shows the localized time header on the X axis, overriding the text
			// chosen above.
			if (nMeasValuesType == 4)
				szXAxisText = szTimeHeader;
			
			List DataLineList 			  = new ArrayList();
			boolean b3D				   	  = false; 
			boolean bOctavesView		  = false;
			AlarmBandSet AlarmBandList[][] = null;  
			float[] afAlarmLevels          = null;
			FrequencyMarkerNode[] FreqMarkers = null; 
			// Reset for every point, so only the alarm spectrum index found for the last spectra
			// point reaches InitDiagramViewer.
			int nAlarmIndex			      = -1;
			// Cleared when speed replaces time on the X axis; the header then shows only the first
			// timestamp, not a time range.
			boolean bShowLastTime	      = true;
			// Counts lines across all points, so every DataLine, label and header record takes the
			// next palette color in order.
			int nSetupLineColor		      = 0;
			int nUsedAlarmInfoType		  = -1;
			
			// Result 1 limits alarm levels to points of the display's peak type, result 2 to its
			// SPM type; -1 leaves that filter off.
			switch (MeasDataAscertainment.checkMeasType(MPInfos))
			{
				case 1:
					nUsedAlarmInfoType = DispSet.getPeakType();
					break;
					
				case 2:
					nUsedAlarmInfoType = DispSet.getSpmType();
					break;
			}
			
			for (int nPoint = 0; nPoint < MPInfos.length; nPoint++)
			{
				if (MPInfos[nPoint] != null)
				{
					MeasPointInfo MeasTask = MPInfos[nPoint];
					
					// Added before the data is checked, so the channel list keeps an entry even
					// for points that produce no line.
					DataChannelVector.addElement(UnitInf.GetYLabel(MeasTask.getMeasType(),
																   MeasTask.getSensorInformation(),
																   true,MeasTask.getType(),MeasTask.getSetup()));
					
					nAlarmIndex = -1;
					
					if (MeasTask.getData() != null)
					{
						// Y and X formatters come from the first point that has data; all later
						// points share them.
						if (NumFormatorY == null)
						{
							int nYDecimalPlaces = UnitInf.GetYDecimalPlaces(MeasTask.getMeasType(),
																			MeasTask.getSensorInformation(),
																			MeasTask.getType());
		
							NumFormatorY  = new NumberFormator(2,nYDecimalPlaces);
						}
						
						if (NumFormatorX == null)
						{
							int nXDecimalPlaces = UnitInf.GetXDecimalPlaces(MeasTask.getMeasType(),
																			MeasTask.getSensorInformation());
		
							NumFormatorX  = new NumberFormator(2,nXDecimalPlaces);								
						}
							
						String szHeaderString = UnitInf.GetYLabelAndUnit(MeasTask.getMeasType(),
																		 MeasTask.getSensorInformation(),
																		 true,MeasTask.getType(),MeasTask.getSetup());
						// Base header text; the branches below may append timestamps and the
						// operating state.
						JLabel NewLabel = new JLabel(szHeaderString);
						
						// Uses the current counter before it is incremented, so the label gets the
						// same color as the line built for this point.
						if (nMeasValuesType == 0)
							NewLabel.setForeground(SetupLineColor(DispSet,nSetupLineColor));
						
						Value Data						= MeasTask.getData();
						boolean bRightYAxis			    = MeasTask.isRightYAxis();
						// Axis code 1 is left and 2 is right; NoiseData and GetMinMaxOfData use
						// the same codes and 0 for the X axis.
						int nAxis					    = (bRightYAxis) ? 2 : 1;
						
						if (nMeasValuesType == 0)
						{
							int[] anXData					= null;
							float[] afXData					= null;
							float[] afYData					= null;
							int[] anOperatingStates	   		= null;
							
							// Time stamps are in seconds, later multiplied by 1000 for formatting.
							// A value of any other class leaves all arrays null, and the point's
							// data is then cleared below.
							if (Data instanceof SingleValue)
							{ 
								SingleValue Trend = (SingleValue)Data;
								anXData			  = Trend.getTime();
								afXData			  = Trend.getXData();
								afYData			  = Trend.getTrend();
								anOperatingStates = Trend.getOperatingStates();
							}
							else
							{
								if (Data instanceof BearingValue)
								{	
									BearingValue Bear = (BearingValue)Data;
									anXData			  = Bear.getTime();
									afXData			  = Bear.getXData();
									afYData			  = Bear.getMeasData();
									anOperatingStates = Bear.getOperatingStates();
									
									NewLabel.setText(szHeaderString);
								}
								else
								{
									if (Data instanceof VibrationValue)
									{
										VibrationValue Vib  = (VibrationValue)Data;
										anXData			    = Vib.getTime();
										afXData			    = Vib.getXData();
										afYData			    = Vib.getMeasData();
										anOperatingStates   = Vib.getOperatingStates();
										
										NewLabel.setText(szHeaderString);
									}
								}							
							}
							
							// Alarm levels are fetched when there is only one point, or when the
							// point's type equals the selected peak or SPM type.
							if (DispSet.isShowAlarmInfo())
								if ((MPInfos.length == 1) || 
									(nUsedAlarmInfoType > -1 && nUsedAlarmInfoType == MeasTask.getType()))
									{
										// 0x0f is used when no display filter exists or when its
										// OS filter is zero or negative.
										int nOSFilter = 0x0f;
										
										if (DispSet.getMFilter() != null)
											if (DispSet.getMFilter().getDFilter() != null)
											{
												nOSFilter = DispSet.getMFilter().getDFilter().getOSFilter();
												if (nOSFilter <= 0)
													nOSFilter = 0x0f;
											}
										
										// A failure leaves afAlarmLevels as it was, which is
										// either null or the result from an earlier point.
										try
										{
											afAlarmLevels = AlarmInfoProvider.DetermineAlarmLevels(MeasTask,nOSFilter);
										}
										catch (Exception Exc)
										{}
									}
													
							// Once set by one of the listed filter types, bXChannel stays true for
							// every later point. The X label then becomes the label of a MeasType
							// with quantity 5.
							if (!bXChannel)
							{
								switch (MeasTask.getMeasType().getFilterType())
								{
										// for these filter types the speed is shown on the X axis
										case 10:
		      							case 16:
		      							case 26:
		      							{
											bXChannel = true;
											bShowLastTime = false;
											
											MeasType SpeedType = new MeasType();
											SpeedType.setQuantity(5);
											
											szXAxisText = UnitInf.GetYLabelAndUnit(SpeedType,null,true,0,null);
											
		      								break;
		      							}
		      					}
							}
							
							// X channel path: X values are plain floats, either from an XY trend
							// or speed values.
							if (bXChannel)
							{
								if (afXData != null && afYData != null)
								{
									Color LineColor			= SetupLineColor(DispSet,nSetupLineColor);
									nSetupLineColor++;
									
									DataLine Line = new DataLine(afYData,afXData,LineColor,nAxis);
									Line.SetName(szHeaderString);
		
									DataLineList.add(Line);
									
									// Appends the first timestamp, for example 1000 s becomes
									// 1,000,000 ms before formatting. The last timestamp is read
									// at afXData.length - 1, so anXData needs at least as many
									// entries as afXData.
									if (anXData != null && afXData.length > 0)
									{
										long lMilliSecs = anXData[0] * 1000L;
										String szTimeStamp = DateTimeFormator.GetDateAndTime(lMilliSecs);
										szHeaderString = szHeaderString + "  " + szTimeStamp;
										
										if (afXData.length > 1 && bShowLastTime)
										{
											lMilliSecs = anXData[afXData.length-1] * 1000L;
											String szLastTime = DateTimeFormator.GetDateAndTime(lMilliSecs);	 
											szHeaderString = szHeaderString + " - " + szLastTime; 
										}
										
										NewLabel.setText(szHeaderString);
									}
									
									// The operating state suffix is only added when the point's
									// train uses operating states and the data carries them.
									if (TreeInfoProvider.GetInstance().UseOS(MeasTask.getTrainId()) &&
										anOperatingStates != null)
									{
										szHeaderString = szHeaderString + GetOS(anOperatingStates);
										NewLabel.setText(szHeaderString);
									}
									
									if (bRightYAxis)
										YRightLabelList.add(NewLabel);
									else
										YLeftLabelList.add(NewLabel);		
								}
								else
									MeasTask.setData(null);	
							}
							else
							{
								// Time axis path: each time stamp becomes a TimeFormat shifted
								// into local time.
								if (anXData != null && afYData != null)	
								{	
									TimeFormat Times[] = new TimeFormat[anXData.length];
									TimeZone Def	   =  TimeZone.getDefault();
									long currentTimeMillis = System.currentTimeMillis();
									// The offset is taken at the current time, so it includes
									// summer time only if now is in summer time. Example for a
									// zone one hour ahead with summer time, now in summer: offset
									// 7200 s; a winter sample gets +7200 s, and DetermineMeasTime
									// removes 3600 s, leaving its real +3600 s.
									int nOffset 	   = Def.getOffset(currentTimeMillis);
									int nSeconds 	   = nOffset / 1000;
									
									for (int nDataX = 0; nDataX < anXData.length; nDataX ++)
										Times[nDataX] = new TimeFormat(DetermineMeasTime(Def,currentTimeMillis,anXData[nDataX] + nSeconds),0.0);
									
									Color LineColor = SetupLineColor(DispSet,nSetupLineColor);
									nSetupLineColor++;
									
									// This DataLine has TimeFormat X values, so NoiseData skips it
									// when scaling the X axis.
									DataLine Line  = new DataLine(afYData,Times,LineColor,nAxis,null);
									Line.SetName(szHeaderString);
		
									DataLineList.add(Line);
		
									if (TreeInfoProvider.GetInstance().UseOS(MeasTask.getTrainId()) &&
										anOperatingStates != null)
									{
										szHeaderString = szHeaderString + GetOS(anOperatingStates);
										NewLabel.setText(szHeaderString);
									}
									
									if (bRightYAxis)
										YRightLabelList.add(NewLabel);
									else
										YLeftLabelList.add(NewLabel);
								}
								else
									MeasTask.setData(null);	 
							}
						}
						else
						{
							if (Data instanceof Spectra)
							{
								int nTmp  	 	  = 0;
								MeasType MType 	  = MeasTask.getMeasType();
								
								// Chooses how amplitudes are shown from the user settings for
								// quantities 0, 1 and 2. 1 means peak-peak, 2 means RMS, and any
								// other value keeps zero-peak; other quantities and missing
								// settings give 0.
								if (GeneralSettings != null)
									switch(MType.getQuantity())
									{
										case 0:
											nTmp = GeneralSettings.getSignalAcc();
											break;
										
										case 1:
											nTmp = GeneralSettings.getSignalVel();
											break;
		
										case 2:
											nTmp = GeneralSettings.getSignalDisp();
											break;
									}
								
								/* we have to look, what kind of line style we have */
								switch (DispSet.getLinestyleSpectrum())
								{
									case 2:
									case 3:
									{
										if (LicenseControl.GetInstance().ExistsLicense(LicenseConstants.OCTAVES_VIEW_LIC.getValue()))	
											bOctavesView = true;
										break;
									}
								}
								
								Spectra Spec 	   = (Spectra)Data;
								SpectrumValue[] Spectras   = Spec.getSpectra();
								
								if (Spectras == null)
									Spectras = new SpectrumValue[0];
								
								// More than one spectrum in a point switches to a 3D diagram; a
								// null spectrum array counts as empty.
								if (Spectras.length > 1)
									b3D = true;
								
								boolean bOk = true;
								
								// When alarm bands cannot be built and an alarm filter is set, bOk
								// becomes false unless the filter shows all. That stops the
								// spectrum loop, so this point then adds no lines.
								try
								{
									AlarmInfoProvider AlarmProvider = new AlarmInfoProvider(MeasTask.getAInfo(),MeasTask.getMeasType(),UnitInf);
									AlarmBandList = AlarmProvider.GetAlarmBandSet(Spectras,TreeInfoProvider.GetInstance().UseOS(MeasTask.getTrainId()),
																				  DispSet.getMFilter());
									nAlarmIndex	  = AlarmProvider.GetSpecIndex();
								}
								catch (Exception Exc)
								{
									if (DispSet.getMFilter() != null)
										if (DispSet.getMFilter().getAFilter() != null)
										{
											AlarmFilter filter = DispSet.getMFilter().getAFilter();
											boolean bShowAll	   = filter.isShowNoAlarms();
											boolean bShowAlarm	   = !filter.isShowAlarmOff();
											boolean bShowWarn	   = !filter.isShowWarnOff();
											boolean bShowPWarn	   = !filter.isShowPreWarnOff();
											
											// A filter that turns off every alarm state is treated
											// as showing all, so it cannot hide the point.
											if(!bShowAll && !bShowAlarm && !bShowWarn && !bShowPWarn)
												bShowAll = true;
											
											if (!bShowAll)
												bOk = false;
										}
								}
								
								boolean bCepstrum = false;
								
								// Cepstrum filter types keep negative values; all other spectra
								// are clamped to zero below.
								switch (MType.getFilterType())
		      					{
		      						case 20:
		      						case 21:
		      							bCepstrum = true;
		      					}
		      										
								String szDef = "zp";
								
								switch (nTmp)
								{
									case 1:
										szDef = "pp";
										break;
									
									case 2:
										szDef = "rms";
										break;
								}
								
								// Inserts the amplitude type after the first space, for example
								// "Velocity mm/s" becomes "Velocity rms mm/s"; text without a
								// space is left as it is.
								if (szHeaderString.indexOf(" ") >= 0)
									szHeaderString = szHeaderString.replaceFirst(" "," " + szDef + " ");
								
								boolean bMachineRPMValid = false;
								double dMachineRPM			= 0;
								
								List<DiagramViewerWrapper.HeaderData> HeaderDataList = new ArrayList<DiagramViewerWrapper.HeaderData>();
								
								double dSpeed = 0;
								
								// Stops early when bOk is false; null entries are skipped and use
								// no color.
								for (int nCount = 0; nCount < Spectras.length && bOk; nCount++)
									if (Spectras[nCount] != null)
									{
										Color LineColor = SetupLineColor(DispSet,nSetupLineColor);
										nSetupLineColor++;
										
										float[] afYData 	= Spectras[nCount].getSpectrum();
										float fDeltaX   	= Spectras[nCount].getDeltaX();
										int nMeasTime   	= Spectras[nCount].getMeasTime();
										float fFirstXValue  = Spectras[nCount].getFirstXValue();
										double dMachLoad    = Spectras[nCount].getMachLoad();
										int nOS			    = Spectras[nCount].getOperatingState();
	
										// A missing reference value is replaced by the machine
										// speed, looked up in the tree at most once per point. The
										// value is written back into the spectrum object.
										if (Spectras[nCount].getRefValue() <= 0)
										{
											if (!bMachineRPMValid)
											{
												dMachineRPM = OMTTreeProvider.CheckForMachineSpeed(OMTTreeProvider.SearchTreeNode(MeasTask.getNodeId()));	
												bMachineRPMValid = true;
											}
											Spectras[nCount].setRefValue(dMachineRPM);
										}
										
										double dRefValue    = Spectras[nCount].getRefValue();
										
										// dSpeed keeps the first positive reference value; it
										// becomes the marker speed when a new FreqMarkerInfo is
										// created.
										if (dSpeed <= 0)
											if (dRefValue > 0)
												dSpeed = dRefValue; 
										
										boolean bRefSpecValue 	= Spectras[nCount].isRefSpec();
										float fFactor	 		= 1f;
										
										// For order-based spectra the X values are divided by ref
										// / 60. Example: ref 3000 gives factor 50, so an X value
										// of 100 becomes 2.
										if (dRefValue > 0)
											if (MeasTask.getMeasType().isOrderBasedSpectrum())
											{
												fFactor = new Float(dRefValue/60d).floatValue();
												if (fFactor <= 0)
													fFactor = 1f;
											}
										
										// Reference spectra are drawn in green, but still use up a
										// palette slot, so later lines keep their colors.
										if (bRefSpecValue)
											LineColor = COLOR_REF_SPEC;
										
										float[] afXData = null;
										
										if (afYData != null)
											if (afYData.length > 0)
											{	
												afXData 	= new float[afYData.length];
												afXData[0] 	= fFirstXValue;
													
												// Negative amplitudes are clamped to zero before any
												// conversion, except for cepstra.
												if (!bCepstrum)
													if (afYData[0] < 0)
														afYData[0] = 0;
												 
												for (int nData = 1; nData < afYData.length; nData++)
												{	 
													afXData[nData] = ((nData * fDeltaX + fFirstXValue)/fFactor);
													if (!bCepstrum)
														if (afYData[nData] < 0)
															afYData[nData] = 0;
												}	
											}
										
										// Converts the zero-peak values into the representation
										// named in the header, so the data and the label match.
										switch (nTmp)
										{
											case 1:
											afYData = PeakTypes.ZPToPP(afYData);
											break;
											
											case 2:
											afYData = PeakTypes.ZPToRMS(afYData);
											break;
											
										}
											
										DataLine Line = new DataLine(afYData,afXData,LineColor,nAxis);
										// Envelope spectra get a Y min/max offset of 3 on their
										// line.
										if (MeasDataAscertainment.IsEnvelope(MeasTask.getMeasType(),MeasTask.getSetup()))
											Line.setMinMaxOffsetY(3);
											
										String szUnit = UnitInf.GetXUnit(MeasTask.getMeasType(),false,MeasTask.getSensorInformation());
										Line.SetXUnit(szUnit);
										Line.SetTimeStamp(nMeasTime);
										Line.SetName(szHeaderString);
										DataLineList.add(Line);
										
										/* create header information for diagram viewer */
										DiagramViewerWrapper.HeaderData HeaderInfo = new DiagramViewerWrapper.HeaderData();
										HeaderDataList.add(HeaderInfo);
										HeaderInfo.SetYLabelAndUnit(szHeaderString);
										HeaderInfo.SetDataAndTime(nMeasTime);
										HeaderInfo.SetRefSpeed(dRefValue);
										HeaderInfo.SetMachLoad(dMachLoad);
										HeaderInfo.SetRefSpectrum(bRefSpecValue);
										HeaderInfo.SetHeaderColor(LineColor);
										
										// -1 tells CreateDiagramHeaderLabel to print no operating
										// state.
										if (TreeInfoProvider.GetInstance().UseOS(MeasTask.getTrainId()))
											HeaderInfo.SetOS(nOS);
										else
											HeaderInfo.SetOS(-1);
									}
								
								// The header array is replaced by this point's records; with
								// several spectra points, only the last non-empty list is kept.
								if (!DataLineList.isEmpty())
								{
									if (!HeaderDataList.isEmpty())
									{
										aHeaderDataDiagram = new DiagramViewerWrapper.HeaderData[HeaderDataList.size()];
										HeaderDataList.toArray(aHeaderDataDiagram);
									}
									
									/* set current datalines */
									nCurrentDataLine = 0; 
									NewLabel = CreateDiagramHeaderLabel(nCurrentDataLine);
									
									if (bRightYAxis)
										YRightLabelList.add(NewLabel);
									else
										YLeftLabelList.add(NewLabel);
		
		
									/* set up the frequency markers */
		
									boolean bShowAll = false;
									
									FreqMarkerInfo Info = Context.getFreqMarkerInfo();
									boolean bRequestFreqMarkers = false;
									
									// Without stored marker info, a new one is built from the
									// user's style, color and show-all settings and the first
									// positive reference speed, then stored in the element.
									if (Info == null)
									{
										bRequestFreqMarkers = true;
										
										Info = new FreqMarkerInfo();
										
										int nNodeStyle = 0;
										int nNodeColor = Color.BLACK.getRGB();
										
										if (GeneralSettings != null)
										{
											nNodeStyle = GeneralSettings.getFreqMarkerStyle(); 
											nNodeColor = GeneralSettings.getFreqMarkerColor();
											bShowAll   = GeneralSettings.isShowAllFreqMarkers();
										}
											
										Info.setNodeColor(nNodeColor);
										Info.setNodeStyle(nNodeStyle);
										Info.setSpeed(new Float(dSpeed));
										
										Context.setFreqMarkerInfo(Info);
										fOriginalSpeed = new Float(dSpeed).floatValue();
									}
									else
										fOriginalSpeed = Info.getSpeed();
									
									// bShowAll can only become true when a new info was created
									// from user settings; with existing info it stays false.
									FreqMarkers = FrequencyMarkerHandler.GetInstance().GetFrequencyMarkerNodes(MeasTask.getNodeId(),
								 	 															   Info,
								 	  															   bShowAll,
								 	  															   bRequestFreqMarkers,
								 	  															   MeasTask.getMeasType());
									
									// Keeps a separate snapshot of the marker info as it was when
									// the viewer was built.
									OriginalFreqInfo = (FreqMarkerInfo)ToolClass.CloneBySerialization(Info);
								}
								else
									MeasTask.setData(null);
							}
							else
							{
								// Time signal path; the same header and reference speed handling
								// as for spectra, but with time values on the X axis.
								if (Data instanceof TimeSignals)
								{
									boolean bMachineRPMValid = false;
									double dMachineRPM		 = 0;
									bIsTimeSignal			 = true;
									
									TimeSignals Signals  = (TimeSignals)Data;
									TimeSignalValue[] Values = Signals.getTimeSignals();
									
									List<DiagramViewerWrapper.HeaderData> HeaderDataList = new ArrayList<DiagramViewerWrapper.HeaderData>();
									
									// getTimeSignals must return an array, since its length is
									// read without a null check.
									for(int nSignal = 0; nSignal < Values.length; nSignal++)
										if (Values[nSignal] != null)
										{
											float[] afYData    		 = Values[nSignal].getTimeSignal();
											float fDeltaX    	     = Values[nSignal].getDeltaX();
											int nMeasTime    	     = Values[nSignal].getMeasTime();
											float fFirstXValue       = Values[nSignal].getFirstXValue();
											boolean bRefSpecValue    = Values[nSignal].isRefSignal();
											Color LineColor			 = SetupLineColor(DispSet,nSetupLineColor);
											nSetupLineColor++;
											
											if (bRefSpecValue)
												LineColor = COLOR_REF_SPEC;
											
											TimeFormat[] Times = null; 
											
											if (afYData != null)
												if (afYData.length > 0)
												{	
													Times = new TimeFormat[afYData.length];
													
													for (int nData = 0; nData < afYData.length; nData++)
													{	 
														// The X offset is in milliseconds and split into
														// seconds and a fraction. (int)fTemp is cast before
														// the division: 1250.7 gives 1 s and a rest of
														// 0.2507.
														float fTemp = nData * fDeltaX + fFirstXValue;
														int nSec	= (int)fTemp/1000;
														double dRest= (fTemp - nSec*1000)/1000f;
														Times[nData] = new TimeFormat(nSec,dRest);
													}
												}
											
											DataLine Line = new DataLine(afYData,Times,LineColor,nAxis,null);
											String szUnit = UnitInf.GetXUnit(MeasTask.getMeasType(),false,MeasTask.getSensorInformation());
											Line.SetXUnit(szUnit);
											Line.SetTimeStamp(nMeasTime);
											Line.SetName(szHeaderString);				
											DataLineList.add(Line);
											
											// A missing reference value is replaced by the machine
											// speed, looked up once per point, before it is copied
											// into the header record.
											if (Values[nSignal].getRefValue() <= 0)
											{
												if (!bMachineRPMValid)
												{
													dMachineRPM = OMTTreeProvider.CheckForMachineSpeed(OMTTreeProvider.SearchTreeNode(MeasTask.getNodeId()));	
													bMachineRPMValid = true;
												}
												Values[nSignal].setRefValue(dMachineRPM);
											}
											
											/* create header information for diagram viewer */
											DiagramViewerWrapper.HeaderData HeaderInfo = new DiagramViewerWrapper.HeaderData();
											HeaderDataList.add(HeaderInfo);
											HeaderInfo.SetYLabelAndUnit(szHeaderString);
											HeaderInfo.SetDataAndTime(nMeasTime);
											HeaderInfo.SetRefSpeed(Values[nSignal].getRefValue());
											HeaderInfo.SetMachLoad(Values[nSignal].getMachLoad());
											HeaderInfo.SetHeaderColor(LineColor);
											
											if (TreeInfoProvider.GetInstance().UseOS(MeasTask.getTrainId()))
												HeaderInfo.SetOS(Values[nSignal].getOperatingState());
											else
												HeaderInfo.SetOS(-1);
										}
									
									if (!DataLineList.isEmpty())
									{
										if (!HeaderDataList.isEmpty())
										{
											aHeaderDataDiagram = new DiagramViewerWrapper.HeaderData[HeaderDataList.size()];
											HeaderDataList.toArray(aHeaderDataDiagram);
										}
										
										// Time signals get alarm levels with the full OS filter
										// 0x0f; failures are ignored.
										if (DispSet.isShowAlarmInfo())
											try
											{
												afAlarmLevels = AlarmInfoProvider.DetermineAlarmLevels(MeasTask,0x0f);
											}
											catch (Exception Exc)
											{}	
										
										/* set current datalines */	
										nCurrentDataLine = 0; 
										NewLabel = CreateDiagramHeaderLabel(nCurrentDataLine);
										
										if (bRightYAxis)
											YRightLabelList.add(NewLabel);
										else
											YLeftLabelList.add(NewLabel);
									}
									else
										MeasTask.setData(null);
								}
							}
						}
					}
				}
			}
			
			// Diagram type codes are chosen only when at least one line was built; otherwise an
			// error is logged and null is returned.
			if(!DataLineList.isEmpty())
			{
				int nDiagType;
		
				switch(nMeasValuesType)
				{
				// Spectra: 3D line style 1 gives type 9, 0 gives 8, and anything else 1. A single
				// spectrum uses its line style: 0 gives 1, 1 gives 3, and 2 or 3 give 4 only with
				// the octave view.
				case 3:
					if (b3D)
					{
						if (DispSet.getLinestyle3D() == 1)
							nDiagType = 9;
						else
						{
							if (DispSet.getLinestyle3D() == 0)
								nDiagType = 8;
							else
								nDiagType = 1;
						}
					} 
					else
					{
						switch (DispSet.getLinestyleSpectrum())
						{
						case 0:
						    nDiagType = 1;
							break;
							
						case 1:
						    nDiagType = 3;
							break;
							
						case 2:
							if(bOctavesView)
								nDiagType = 4;
							else
							    nDiagType = 1;
							break;
							
						case 3:
							if(bOctavesView)
								nDiagType = 4;
							else
							    nDiagType = 1;
						    break;
						    
						default:
						    nDiagType = 1;
							break;
						}
					}
					break;
				
				default:
					// Other data: time line style 1 gives 1 in X channel mode and 6 otherwise, 2
					// gives 2, 3 gives 10, and anything else 1.
					switch(DispSet.getLinestyleTime())
					{
					case 1:
						if (bXChannel)
							nDiagType = 1;
						else
							nDiagType = 6;
						break; 
					case 2:
						nDiagType = 2;
						break;
					case 3:
						nDiagType = 10;
						break;
					default:
						nDiagType = 1;
						break;
					}				
					break;
				}
				
				// ReturnViewer is still null here; InitDiagramViewer returns either the new panel
				// or that null when construction fails.
				ReturnViewer = InitDiagramViewer(ReturnViewer,bIsTimeSignal,NumFormatorY,NumFormatorX,
												 UnitInf,MPInfos,XYMeasPI,nMeasValuesType,bXChannel,
												 YLeftLabelList,YRightLabelList,szXAxisText,DataLineList,
												 b3D,bOctavesView,AlarmBandList,afAlarmLevels,FreqMarkers,
												 nAlarmIndex,nDiagType);
			}
			else
				if (Logger != null && Logger.isErrorEnabled())
					Logger.error(this.getClass().getName() + ".CreateGraphPanelInReportMode" +
										  " No data for graphic available.");	
		}  
		
		return ReturnViewer;
	}
	
	
	private void InitLanguage (Locale LangLocale)
	{
		// On a missing bundle the warning is logged and TextBundle stays null when the texts are
		// read below.
		ResourceBundle TextBundle = null;
		
		try
		{ 
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ",Exc);
		}
	
		szSetReferenceSpeed = LanguageLoader.GetText(TextBundle,"title.speed","Set Reference Speed");
		szSetReference		= LanguageLoader.GetText(TextBundle,"label.reference","Reference");
		szTimeHeader	    = LanguageLoader.GetText(TextBundle,"label.heading.time","Time");
	}
	
	
	/** Creates the <CODE>DiagramViewer</CODE> for the given data lines and sets up
	 * its header, axis scaling, alarm information and frequency markers. */
	private DiagramViewer InitDiagramViewer (DiagramViewer ReturnViewer,boolean bIsTimeSignal,
											 NumberFormator NumFormatorY,NumberFormator NumFormatorX,
											 UnitSettingsProcessor Processor,MeasPointInfo[] MPInfos,
											 MeasPointInfo XYMeasPI,int nMeasValuesType,boolean bXChannel,
											 List YLeftLabelList,List YRightLabelList,String szXAxisText,
											 List DataLineList,boolean b3D,boolean bOctavesView,
											 AlarmBandSet AlarmBandList[][],float[] afAlarmLevels,
											 FrequencyMarkerNode[] FreqMarkers,int nAlarmIndex,int nDiagType)
	{
		try
		{
			// Reverses the list: lines A, B, C are passed to the viewer as C, B, A.
			// CreateDiagramHeaderLabel reverses its index to match this order.
			DataLine[] aDatLines = new DataLine[DataLineList.size()];
			int nCount = 0;
			for (int nLine = DataLineList.size() -1; nLine >= 0; nLine--)
			{
				aDatLines[nCount] = (DataLine)DataLineList.get(nLine);
				nCount++;
			}
	
			DiagramViewer.InstallLanguageResource(Locale.getDefault());
			
			// Anonymous subclass that suppresses immediate painting while the panel sits inside a
			// TemplateEditor.
			GraphPanel = new DiagramViewer(nDiagType,aDatLines,bIsTimeSignal){ 
	
				/**
				 * overwriten method:<br>
				 * actual painting may be prevented when the diagram panel is wrapped
				 * by a TemplateEditor instance.
				 * @param nX X coordinate.
				 * @param nY Y coordinate.
				 * @param nW Width.
				 * @param nH Height.
				 */
				public void paintImmediately(int nX, int nY, int nW, int nH)
				{
					// Starts from the wrapper's panel field and walks up every parent until a
					// TemplateEditor is found or the chain ends.
					Container Parent = DiagramViewerWrapper.this.GraphPanel;
					boolean bEditorMode = false;
					
					while ((Parent = Parent.getParent()) != null)
					{
						if (Parent instanceof TemplateEditor)
						{
							bEditorMode = true;
							break;
						}
					}
					
					if (!bEditorMode)
						super.paintImmediately(nX,nY,nW,nH);
				}
			
			};
			
			GraphPanel.setAnaIndicatorVisible(false);
			GraphPanel.SetInfoDialogResizable(true);
			GraphPanel.setBorder(new LineBorder(Color.black,1));
			GraphPanel.SetCursorStyle(2);
			GraphPanel.setBackground(Color.WHITE);	
			// Registers this wrapper so data line changes and minimize or maximize events reach
			// DataLineChanged and ProcessDiagramViewerEvent.
			GraphPanel.ChannelSubject.RegisterObserver(this);
			GraphPanel.AddDiagramViewerListener(this);
			
			// The speed menu item is offered only when frequency markers exist, and its command
			// routes to actionPerformed.
			if (FreqMarkers != null)
			{
				GraphPanel.SetFrequencyMarkers(FreqMarkers);
				JMenuItem MItemSpeed = new JMenuItem(szSetReferenceSpeed);
				GraphPanel.AddUserMenuItem(MItemSpeed);
				
				MItemSpeed.setActionCommand(AC_NEW_SPEED);
				MItemSpeed.addActionListener(this);
			}
			
			if (DispSet.isShowHeaderText())
				GraphPanel.SetTitle(DispSet.getHeaderText());
			
			// A non-empty custom left inscription replaces all left header labels, because the
			// list is cleared before CreateHeaderPanel runs.
			if (DispSet.isShowLeftYAxisInscription())
				if (DispSet.getLeftYAxisInscription() != null)
					if (!DispSet.getLeftYAxisInscription().equals(""))
					{
						GraphPanel.SetLegendTextLeftY(DispSet.getLeftYAxisInscription());
						YLeftLabelList.clear();
					}
			
			if (DispSet.isShowRightYAxisInscription())
				if (DispSet.getRightYAxisInscription() != null)
					if (!DispSet.getRightYAxisInscription().equals(""))
					{
						GraphPanel.SetLegendTextRightY(DispSet.getRightYAxisInscription());
						YRightLabelList.clear();
					}
			
			// Must run after the inscription checks, so cleared sides add no header labels.
			CreateHeaderPanel(YLeftLabelList,YRightLabelList);
			
			// When X inscription display is on but its text is null or empty, no X legend is set
			// at all; when it is off, the computed X text is used.
			if (DispSet.isShowXAxisInscription())
			{
				if (DispSet.getXAxisInscription() != null)
					if (!DispSet.getXAxisInscription().equals(""))
						GraphPanel.SetLegendTextX(DispSet.getXAxisInscription());
			}
			else
				GraphPanel.SetLegendTextX(szXAxisText);
			
			// init:
			boolean bYLeftLogscale 			  = false;
			// Autoscale with 10 steps on every axis is the default, and the octave view always
			// keeps it.
			boolean bYLeftAutoscale 		  = true;
			float fYLeftMin = 0;
			float fYLeftMax = 0;
			int nYLeftSteps					  = 10; 
			
			boolean bYRightLogscale			  = false;
			boolean bYRightAutoscale		  = true;
			float fYRightMin = 0;
			float fYRightMax = 0;
			int nYRightSteps				  = 10; 
			
			boolean bXLogscale			 	  = false;
			boolean bXAutoscale				  = true;
			float fXMin = 0;
			float fXMax = 0;
			int nXSteps						  = 10; 
			// end of init
			
			if (!bOctavesView)
			{
				boolean bDefaultScaling = DispSet.isUseDefaultScaling();  
				int nNodeId				= -1;
				MeasType Type			= null;
				SensorInfo Sens			= null;
				MeasSetup Setup			= null;
				int nNodeIdX			= -1;
				MeasType TypeX			= null;
				SensorInfo SensX		= null;
				MeasSetup SetupX		= null;
				
				boolean bFirstInfo = true;
				// Default scaling can use tree display info only when every non-null point has the
				// same node; a differing node sets nNodeId to -1.
				for (int nInfoIndex = 0; (nInfoIndex < MPInfos.length); nInfoIndex++)
				{
					if (MPInfos[nInfoIndex] == null)
						continue;
					
					int nCurrentNodeId = MPInfos[nInfoIndex].getNodeId();
						
					if (bFirstInfo)
					{
						bFirstInfo	  = false;
						nNodeId 	  = nCurrentNodeId;
						Type 		  = MPInfos[nInfoIndex].getMeasType();
						Sens 	      = MPInfos[nInfoIndex].getSensorInformation();
						Setup		  = MPInfos[nInfoIndex].getSetup();
					}
					else
					{
						if (nNodeId != nCurrentNodeId)
						{
							nNodeId = -1;
							break;
						}
					}
				}
				
				if (bXChannel && XYMeasPI != null)
				{
					int nCurrentNodeIdX = XYMeasPI.getNodeId();
					nNodeIdX			= nCurrentNodeIdX;
					TypeX 				= XYMeasPI.getMeasType();
					SensX 				= XYMeasPI.getSensorInformation();
					SetupX				= XYMeasPI.getSetup();
				}
				
				DisplayInfo Display  = null;
				DisplayInfo DisplayX = null;
				
				if (nNodeId != -1)
					Display = TreeInfoProvider.GetDisplayInfo(nNodeId);
				
				if (nNodeIdX != -1)
					DisplayX = TreeInfoProvider.GetDisplayInfo(nNodeIdX);
				
				// Both Y axes get the same range from the node's display info, converted to user
				// units. An X channel point overrides the X range with its own Y settings.
				if  (bDefaultScaling)
				{
					if (Display != null)
					{
						bYLeftLogscale  = Display.isYLog();
						bYLeftAutoscale = Display.isYAutoscale();
						fYLeftMin  		= UnitConverter.ConvertYValue(Display.getYMin(),Processor,Type,Sens,Setup,0);
						fYLeftMax  		= UnitConverter.ConvertYValue(Display.getYMax(),Processor,Type,Sens,Setup,0);
						
						bYRightLogscale  = Display.isYLog();
						bYRightAutoscale = Display.isYAutoscale();
						fYRightMin  	 = UnitConverter.ConvertYValue(Display.getYMin(),Processor,Type,Sens,Setup,0);
						fYRightMax  	 = UnitConverter.ConvertYValue(Display.getYMax(),Processor,Type,Sens,Setup,0);
						
						bXLogscale		 = Display.isXLog();
						bXAutoscale 	 = Display.isXAutoscale();
						fXMin  		     = UnitConverter.ConvertXValue(Display.getXmin(),Processor,Type);
						fXMax  		     = UnitConverter.ConvertXValue(Display.getXmax(),Processor,Type);
					}	
					
					if (DisplayX != null)
					{	
						bXLogscale		 = DisplayX.isYLog();
						bXAutoscale 	 = DisplayX.isYAutoscale();
						fXMin  		     = UnitConverter.ConvertYValue(DisplayX.getYMin(),Processor,TypeX,SensX,SetupX,0);
						fXMax  		     = UnitConverter.ConvertYValue(DisplayX.getYMax(),Processor,TypeX,SensX,SetupX,0);	
					}
				}
				else
				{
					// Without default scaling, the explicit per-axis values from the display
					// settings are used as they are.
					bYLeftLogscale 			  = DispSet.isYLeftLogscale();
					bYLeftAutoscale 		  = DispSet.isYLeftAutoscale();
					fYLeftMin				  = DispSet.getYLeftMin();
					fYLeftMax				  = DispSet.getYLeftMax();
					nYLeftSteps				  = DispSet.getYLeftSteps(); 
					
					bYRightLogscale			  = DispSet.isYRightLogscale();
					bYRightAutoscale		  = DispSet.isYRightAutoscale();
					fYRightMin				  = DispSet.getYRightMin();
					fYRightMax				  = DispSet.getYRightMax();
					nYRightSteps			  = DispSet.getYRightSteps(); 
					
					bXLogscale			 	  = DispSet.isXLogscale();
					bXAutoscale				  = DispSet.isXAutoscale();
					fXMin					  = DispSet.getXMin();
					fXMax					  = DispSet.getXMax();
					nXSteps					  = DispSet.getXSteps(); 
				}
				
				// Log axes get a valid log range, and steps are recomputed for log axes and for
				// every axis under default scaling.
				if (bYLeftLogscale || bYRightLogscale || bXLogscale || bDefaultScaling)
				{				
					 // if logarithmic scaling or global settings are wished, we need valid minimum and maximum
					 if (bYLeftLogscale)
					 {				 		
					 	float[] afNewMinMaxYLeft = AxisScalingUtility.GetValidLogarithmicMinMax(fYLeftMin,fYLeftMax,false);
					 	fYLeftMin				 = afNewMinMaxYLeft[0];
					 	fYLeftMax				 = afNewMinMaxYLeft[1];
					 }
					 
					 if (bYRightLogscale)
					 {				 		
					 	float[] afNewMinMaxYRight = AxisScalingUtility.GetValidLogarithmicMinMax(fYRightMin,fYRightMax,false);
					 	fYRightMin				  = afNewMinMaxYRight[0];
					 	fYRightMax				  = afNewMinMaxYRight[1];
					 }
					 
					 if (bXLogscale)
					 {
						 float[] afNewMinMaxX = AxisScalingUtility.GetValidLogarithmicMinMax(fXMin,fXMax,false);
						 fXMin				  = afNewMinMaxX[0];
						 fXMax				  = afNewMinMaxX[1];
					 }
					 
					 if (bYLeftLogscale || bDefaultScaling)
					 	nYLeftSteps = AxisScalingUtility.GetSteps(fYLeftMin,fYLeftMax,bYLeftLogscale);
					 
					 if (bYRightLogscale || bDefaultScaling)
					 	nYRightSteps = AxisScalingUtility.GetSteps(fYRightMin,fYRightMax,bYRightLogscale);
					 
					 if (bXLogscale || bDefaultScaling)
					 	nXSteps = AxisScalingUtility.GetSteps(fXMin,fXMax,bXLogscale);
				}
			}
			
			// A Y axis may be absent, for example the right one; null is skipped.
			AxisScaling YAxisLeft  = GraphPanel.GetScalingLeftY();
	        
	        if (YAxisLeft != null)
	        {    
	        	float[] afMinMax = new float[2];
	        	
	        	// NoiseData is only called for log axes; it replaces values at or below zero and
	        	// returns the axis range used for log autoscaling.
	        	if (bYLeftLogscale)
	        		afMinMax = NoiseData(1,aDatLines);
	        	
		        YAxisLeft.SetAutoscale(bYLeftAutoscale);
		        YAxisLeft.SetLogMode(bYLeftLogscale);
	
		        // Linear autoscale leaves the range to the viewer; only log autoscale sets a range
		        // from the processed data.
		        if (bYLeftAutoscale)
		        {
		        	if (bYLeftLogscale)
		        	{
		        		YAxisLeft.SetMinValue(new Float(afMinMax[0]));
		        		YAxisLeft.SetMaxValue(new Float(afMinMax[1]));
		        		YAxisLeft.RefreshScaling();
		        	}
		        }
		        else
		        {	
		        	YAxisLeft.SetMinValue(new Float(fYLeftMin));
		            YAxisLeft.SetMaxValue(new Float(fYLeftMax));
		            YAxisLeft.SetSteps(nYLeftSteps);
		            YAxisLeft.RefreshScaling();
		        }
	        }
	
			// Same rules as for the left axis, using axis code 2.
			AxisScaling YAxisRight  = GraphPanel.GetScalingRightY();
			
	        if (YAxisRight != null)
	        {    
	        	float[] afMinMax = new float[2];
	        	
	        	if (bYRightLogscale)
		        	afMinMax = NoiseData(2,aDatLines);
	        	
	        	YAxisRight.SetAutoscale(bYRightAutoscale);
	        	YAxisRight.SetLogMode(bYRightLogscale);
	
		        if (bYRightAutoscale)
		        {
		        	if (bYRightLogscale)
		        	{
		        		YAxisRight.SetMinValue(new Float(afMinMax[0]));
		        		YAxisRight.SetMaxValue(new Float(afMinMax[1]));
		        		YAxisRight.RefreshScaling();	
		        	}
		        }
		        else
		        {	
		        	YAxisRight.SetMinValue(new Float(fYRightMin));
		            YAxisRight.SetMaxValue(new Float(fYRightMax));
		            YAxisRight.SetSteps(nYRightSteps);
		            YAxisRight.RefreshScaling();
		        }
	        }
			
	        // Unlike the Y axes, the X axis is used without a null check.
	        AxisScaling XAxis  = GraphPanel.GetScalingX();
	        XAxis.SetAutoscale(bXAutoscale);
	        XAxis.SetLogMode(bXLogscale);
	
	        if (bXAutoscale)
	        {
	        	float[] afMinMax = new float[2];
	        	
	        	if (bXLogscale)
	        		afMinMax = NoiseData(0,aDatLines);
	        	
	        	// A log X axis is kept only for spectra (type 3) or X channel mode; time-based X
	        	// axes are switched back to linear.
	        	if (bXLogscale)
	        	{	
	        		if (nMeasValuesType != 3 &&
	        			!bXChannel)
	        			XAxis.SetLogMode(false);
	        		else
	        		{
	        			XAxis.SetMinValue(new Float(afMinMax[0]));
	            		XAxis.SetMaxValue(new Float(afMinMax[1]));
	        		}
	        	}
	        }
	        else
	        {
	        	// For manual scaling of type 4 data, fXMin and fXMax are second offsets from the
	        	// axis's current start. Example: start tick 1000 and fXMin 60 give 1060.
	        	if (nMeasValuesType != 3 &&
	        		!bXChannel)
	        	{
	        		if (nMeasValuesType == 4)
	        		{
		     			TimeFormat X1 = (TimeFormat)XAxis.GetMinValue();
		     			XAxis.SetMinValue(new TimeFormat(X1.GetSecondTick() + (long)fXMin));
		             	XAxis.SetMaxValue(new TimeFormat(X1.GetSecondTick() + (long)fXMax));
		             	XAxis.SetSteps(nXSteps);
	        		}
	        		else
	        		{
	        			// Other time-based types ignore the manual X range and fall back to linear
	        			// autoscale.
	        			XAxis.SetAutoscale(true);
	        			XAxis.SetLogMode(false);
	        		}
	        	}
	        	else
	        	{
	        		XAxis.SetMinValue(new Float(fXMin));
	            	XAxis.SetMaxValue(new Float(fXMax));
	            	XAxis.SetSteps(nXSteps);
	        	}
	        }
	                
	        XAxis.RefreshScaling();
	        GraphPanel.SetNumberFormatorY(NumFormatorY);
	        GraphPanel.SetNumberFormatorX(NumFormatorX);
	        
	        GraphPanel.SetMainCursorVisible(DispSet.isActivateMainCursor());
	        
	        // Alarm bands are not set for diagram type 9. Index 0 is selected when alarm info is
	        // shown, -1 otherwise.
	        if (AlarmBandList != null)
	        	if (AlarmBandList.length > 0)
	        		if (nDiagType != 9)
	        		{
	        			int nSelIndex = (DispSet.isShowAlarmInfo()) ? 0 : -1;
	        			GraphPanel.SetAlarmBands(AlarmBandList,nSelIndex);  
	        		}
	        
	        if (afAlarmLevels != null)
	        	if (DispSet.isShowAlarmInfo())
	        		GraphPanel.SetAlarmLevels(afAlarmLevels);
	        
	        /* show cursor on the alarm spectrum, if alarm info should be displayed */
	        if (DispSet.isShowAlarmInfo())
		        if (DataLineList.size() > 0)
		        	if (AlarmBandList != null)
		            	if (AlarmBandList.length > 0)
		            		if (nDiagType != 9)
		            			if (nAlarmIndex > -1)
		            			{
		            				GraphPanel.SetActiveDataLine(aDatLines[nAlarmIndex]);
		            			
		            				// In 3D mode the main cursor is forced visible and placed on
		            				// the alarm spectrum, whatever the cursor setting says.
		            				if (b3D)
		            				{
		            					GraphPanel.SetMainCursorVisible(true);
		            					GraphPanel.setMainCursor(nAlarmIndex,nAlarmIndex);
		            				}
		            				
		            				ActionEvent evt = new ActionEvent(this,0,"ALARM_BAND-" + nAlarmIndex + "-0");
		            				evt.getActionCommand();
		            				GraphPanel.actionPerformed(evt);
		            			}
	        
			// Only type 8 uses viewing angle and depth; both float settings are truncated to int.
			if (nDiagType == 8)
			{		        
				GraphPanel.SetViewingAngle((int)DispSet.getViewingAngle()); 	         	    	    
				GraphPanel.SetDisplayDepth((int)DispSet.getViewingDepth()); 
			}
			
			ReturnViewer = GraphPanel;
		} 
		catch (ProrepInitException Exc1)
		{
       		Logger.error(this.getClass().getName() + "CreateGraphPanelInReportMode."
						 + "ProrepInitException!!!");
		} 
			
		return ReturnViewer;
	}    
	
	
	private int DetermineMeasTime (TimeZone Def,long lCurrentTime,int nTime)
	{		
		// Corrects a time that was shifted with the current zone offset. When now and the entered
		// time fall on different sides of summer time, one hour is removed or added.
		long lEnteredTime = nTime * 1000L;
		
		if (Def.useDaylightTime() &&
			Def.inDaylightTime(new Date(lCurrentTime)) &&
			!Def.inDaylightTime(new Date(lEnteredTime)))
			nTime -= 3600;
		else
			if (Def.useDaylightTime() &&
				!Def.inDaylightTime(new Date(lCurrentTime)) &&
				Def.inDaylightTime(new Date(lEnteredTime)))
				nTime += 3600;
		
		return nTime;
	}
	
	
	/**
	 * Method CreateDiagramHeaderLabel (private)<br>
	 * Creates a header label for diagram panels.
	 *
	 * @param nDataLineIndex Index of the data line to create the label for.
	 *
	 * @return New header label for a diagram panel.
	 */
	private JLabel CreateDiagramHeaderLabel (int nDataLineIndex)
	{
		// Returns null when no header records exist; an index outside the records gives an empty
		// label.
		JLabel ReturnLabel = null;
		
		if (aHeaderDataDiagram != null)
		{
			ReturnLabel = new JLabel();
			
			int nHeaderDataIndex = aHeaderDataDiagram.length -1 - nDataLineIndex;
			
			if (nHeaderDataIndex >= 0 && aHeaderDataDiagram.length > nHeaderDataIndex)
			{
				NumberFormator NForm = new NumberFormator(2,2);
				String szDateAndTime = DateTimeFormator.GetDateAndTime(aHeaderDataDiagram[nHeaderDataIndex].GetDataAndTime() * 1000L);
				String szRefSpeed    = NForm.GetFormattedString(aHeaderDataDiagram[nHeaderDataIndex].GetRefSpeed());
				String szMachLoad    = NForm.GetFormattedString(aHeaderDataDiagram[nHeaderDataIndex].GetMachLoad());
				int nOS				 = aHeaderDataDiagram[nHeaderDataIndex].GetOS();
				boolean bRefSpectrum = aHeaderDataDiagram[nHeaderDataIndex].IsReference();
				String szRefSpec     = "";
				
				if (bRefSpectrum)
					szRefSpec = szSetReference;
				
				String szLabelString = aHeaderDataDiagram[nHeaderDataIndex].GetYLabelAndUnit();
		
				// Resulting layout: "<label>  <date>   R: <speed>   MR Task: <load><OS>
				// <reference text>".
				szLabelString = szLabelString + "  " + szDateAndTime;
				szLabelString = szLabelString + "   R: " + szRefSpeed;
				szLabelString = szLabelString + "   MR Task: " + szMachLoad;
	
				switch (nOS)
				{
					case 1:
						szLabelString = szLabelString + OS_1;
						break;
						
					case 2:
						szLabelString = szLabelString + OS_2;
						break;
						
					// Code 4 is shown as OS 3, as in GetOS.
					case 4:
						szLabelString = szLabelString + OS_3;
						break;
						
					case -1:
						break;
						
					default:
						szLabelString = szLabelString + OS_UNDEFINED;
						break;
				}
				
				szLabelString = szLabelString + "    " +  szRefSpec;
				ReturnLabel.setText(szLabelString);
				
				Color HeaderColor = aHeaderDataDiagram[nHeaderDataIndex].GetHeaderColor();
				
				if (HeaderColor != null)
					ReturnLabel.setForeground(HeaderColor);
			}
		}
		
		return ReturnLabel;
	}
	
	
	private void CreateHeaderPanel (List LeftLabelList,List RightLabelList)
	{
		JPanel HeaderPanel 	  = GraphPanel.GetHeaderPanel();
		
		// Rows follow the longer list, with a second column only if right labels exist. Example: 3
		// left and 1 right labels give a 3x2 grid. Zero rows is accepted because there is always
		// at least one column.
		int nRows = Math.max(LeftLabelList.size(),RightLabelList.size());
		int nColumn = (RightLabelList.size() == 0) ? 1 : 2;
		HeaderPanel.setLayout(new GridLayout(nRows,nColumn));
		
		for (int nRow = 0; nRow < nRows;nRow++)
		{
			if (nRow < LeftLabelList.size())
				HeaderPanel.add((JLabel)LeftLabelList.get(nRow));
			else
			{
				JLabel EmptyLabel = new JLabel();
				HeaderPanel.add(EmptyLabel);
			}
				
			if (RightLabelList.size() == 0)
				continue;
	
			if (nRow < RightLabelList.size())
			{
				JLabel TempLabel = (JLabel)RightLabelList.get(nRow);
				// Right column labels are aligned right; gaps on either side are filled with empty
				// labels to keep the grid.
				TempLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				
				HeaderPanel.add(TempLabel);
			}
			else
			{
				JLabel EmptyLabel = new JLabel();
				HeaderPanel.add(EmptyLabel);
			}
		}	
	}
	
	
	private void UpdateHeaderPanel()
	{
		// Replaces the whole header panel with a single label, so any right-side or extra labels
		// are dropped. A null label leaves the panel unchanged.
		JPanel HeaderPanel	 = GraphPanel.GetHeaderPanel();
		
		/* Update old labels in panel */
		JLabel NewLabel = null;
		
		NewLabel = CreateDiagramHeaderLabel(nCurrentDataLine);
		
		if (NewLabel != null)
		{
			HeaderPanel.removeAll();			
			HeaderPanel.add(NewLabel);
			
			/* painting is necessary to show header label */
			HeaderPanel.revalidate();
			HeaderPanel.repaint();
			
			/* Update text label in diagram panel */
			GraphPanel.revalidate();
			GraphPanel.repaint();
		}
	}
	
	private String GetOS (int[] anOSList)
	{
		
		// Returns the text for the last state unless two neighbours differ, in which case "All" is
		// returned. Example: [1, 1, 2] gives OS: All, [4, 4] gives OS: 3, and an empty array gives
		// "".
		String szReturnString = "";
		
		for (int nOSIndex = 0; nOSIndex < anOSList.length; nOSIndex++)
		{
			switch (anOSList[nOSIndex])
			{
				case 1:
					szReturnString = OS_1;
					break;
					
				case 2:
					szReturnString = OS_2;
					break;
					
				case 4:
					szReturnString = OS_3;
					break;
					
				default:
					szReturnString = OS_UNDEFINED;
					break;	
			}
			
			if (nOSIndex > 0)
				if (anOSList[nOSIndex] != anOSList[nOSIndex-1])
				{
					szReturnString = OS_ALL;
					break;
				}
		}
		
		return szReturnString;
	}
	
	
	private float[] GetMinMaxOfData (int nAxisCode,DataLine[] aDatLines)
	{
		// Float.MIN_VALUE is the smallest positive float, not the most negative one, so the
		// maximum never drops below it. With no matching data both entries end up as MIN_VALUE.
		float[] afMinMaxAll = new float[2];
		afMinMaxAll[0]      = Float.MAX_VALUE;
		afMinMaxAll[1]      = Float.MIN_VALUE;
		
		for (int nLineIndex = 0; nLineIndex < aDatLines.length; nLineIndex++)
		{
			float[] afMinMax = null;
			int nLineAxisCode = aDatLines[nLineIndex].GetAxis();
			
			// Axis code 0 takes the X range of every line; other codes take the Y range only of
			// lines on that axis.
			if (nAxisCode == 0)
				afMinMax = (float[])aDatLines[nLineIndex].GetMinMaxValuesX();
			else
			{	
				if (nAxisCode == nLineAxisCode)
					afMinMax = (float[])aDatLines[nLineIndex].GetMinMaxValuesY();
			}
			
			if (afMinMax != null)
			{
				afMinMaxAll[0] = Math.min(afMinMax[0],afMinMaxAll[0]);
				afMinMaxAll[1] = Math.max(afMinMax[1],afMinMaxAll[1]);
			}
		}
		
		if (afMinMaxAll[0] == Float.MAX_VALUE)
			afMinMaxAll[0] = Float.MIN_VALUE;
		
		return afMinMaxAll;
	}
	
	
	/**
	 * Replaces values less or equal zero on the given axis by small random
	 * values, so they can be shown logarithmically, and returns the new minimum
	 * and maximum of that axis.
	 */
	private float[] NoiseData (int nAxisCode,DataLine[] aDatLines)
	{
		// Two passes over the lines. The first finds the smallest positive and the largest value
		// over all lines on the axis. The second lifts values at or below zero just above a log
		// base.
		Vector ModifiedLines = new Vector();
		
		float fMin = Float.MAX_VALUE;
		float fMax = Float.MIN_VALUE;
		
		for (int nLineIndex = 0; nLineIndex < aDatLines.length; nLineIndex++)
		{
			float[] afData    = null;
			int nLineAxisCode = aDatLines[nLineIndex].GetAxis();
			
			if (nAxisCode == 0)
			{	
				Object XData = aDatLines[nLineIndex].GetValuesX(); 
				
				// Time axes store TimeFormat values, not float arrays, so their lines are skipped
				// here.
				if (XData instanceof float[])
					afData = (float[])XData;
			}
			else
			{	
				if (nAxisCode == nLineAxisCode)
					afData = aDatLines[nLineIndex].GetValuesY();
			}
			
			if (afData != null)
			{
				for (int nMinMaxIndex = 0; nMinMaxIndex < afData.length; nMinMaxIndex++)
				{
					// Only positive values can lower fMin, because a log scale needs a positive
					// lower bound.
					if ((afData[nMinMaxIndex] > 0) && (afData[nMinMaxIndex] < fMin))
						fMin = afData[nMinMaxIndex];
					
					if (afData[nMinMaxIndex] > fMax)
						fMax = afData[nMinMaxIndex];
				}
				
				// Fallbacks: no positive value gives a tiny positive minimum, and no value above
				// MIN_VALUE gives the largest float as maximum.
				if (fMin == Float.MAX_VALUE)
					fMin = 1.401e-42f;
					
				if (fMax == Float.MIN_VALUE)
					fMax = Float.MAX_VALUE;
			}
		}
		
		for (int nLineIndex = 0; nLineIndex < aDatLines.length; nLineIndex++)
		{
			float[] afData    = null;
			int nLineAxisCode = aDatLines[nLineIndex].GetAxis();
			
			if (nAxisCode == 0)
			{	
				Object XData = aDatLines[nLineIndex].GetValuesX(); 
				
				if (XData instanceof float[])
					afData = (float[])XData;
			}
			else
			{	
				if (nAxisCode == nLineAxisCode)
					afData = aDatLines[nLineIndex].GetValuesY();
			}
			
			if (afData != null)
			{
				// The noise is kept below 95% of the data span. The factor is divided by 100 until
				// it fits, and a zero span uses the factor itself.
				float fDataDelta = 0.95f * (fMax - fMin);
				float[] afNoiseBase = AxisScalingUtility.GetValidLogarithmicMinMax(fMin,fMin,true);
				float fNoisefactor = 0.04f * afNoiseBase[0];
				
				if (fDataDelta == 0.0f)
					fDataDelta = fNoisefactor;
				
				while (fDataDelta < fNoisefactor)
					fNoisefactor /= 100.0f;
				
				for (int nSize = 0; nSize < afData.length; nSize++)
					if (afData[nSize] <= 0.0f)
					{
						float fRandom = 0.0f;
						// Retries until the random value is non-zero, so every replaced value ends
						// strictly above the noise base.
						while (fRandom == 0.0f)
							fRandom = (float)Math.random();
						
						afData[nSize] = afNoiseBase[0] + fNoisefactor * fRandom;
					}
				
				// The same array serves as X and Y values, so GetMinMaxOfData finds the range for
				// axis code 0 and for the line's own axis code alike.
				DataLine TempDataLine = new DataLine(afData,afData,Color.BLACK,nLineAxisCode);
				ModifiedLines.add(TempDataLine);
			}
		}
		
		DataLine[] Temp = new DataLine[ModifiedLines.size()];
		ModifiedLines.toArray(Temp);
		
		return GetMinMaxOfData(nAxisCode,Temp);
	}
	
	
	/**
	 * Raw Vector of Y labels, returned by GetDataChannelLabels.
	 */
	private Vector DataChannelVector = new Vector(); 
	/**
	 * Operating state suffixes appended to header texts; the leading spaces separate them from the
	 * text before.
	 */
	private static final String OS_1 	  = "   OS: 1";
	private static final String OS_2 	  = "   OS: 2";
	private static final String OS_3 	  = "   OS: 3";
	private static final String OS_ALL = "   OS: All";
	/**
	 * Printed for operating state codes other than 1, 2, 4 and -1.
	 */
	private static final String OS_UNDEFINED = "   --";
	/**
	 * Green used for reference spectra and reference signals in place of the palette color.
	 */
	private static final Color COLOR_REF_SPEC = new Color(0,150,0);
	/**
	 * Localized texts, set by InitLanguage for the default locale and again on each locale change.
	 */
	private String szTimeHeader;
	private String szSetReferenceSpeed;
	private String szSetReference;
	
	/**
	 * Links the speed menu item created in InitDiagramViewer to actionPerformed.
	 */
	private static final String AC_NEW_SPEED   = "NEW_SPEED";
	
	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * Base name of the resource bundle that InitLanguage loads.
	 */
	private static final String LANG_RESOURCE = "language/webomt/GraphElementBundle";
}
