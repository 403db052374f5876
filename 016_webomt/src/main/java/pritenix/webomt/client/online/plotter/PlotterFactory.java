package pritenix.webomt.client.online.plotter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.TimeZone;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.online.islplotter.PlotData;
import pritenix.online.islplotter.PlotRingBuffer;
import pritenix.online.plotter.PlotDiagramPanel;
import pritenix.tools.date.TimeFormat;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.client.tools.unit.UnitConverter;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.plotter.PlotAlarmInfo;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineScreen;

/**
 * This class creates plot diagrams for specified online configuration trees.
 */
public class PlotterFactory
{
	private PlotDiagram Diagram;
	
	/**
	 * Largest buffer size over all licensed job nodes, or 0 if there are none.
	 */
	private int nBufferSize;
	
	private int nPlotHistoryTime;
	
	private static final int MAX_BUFFER_SIZE = 5000;
	
	private int nColorIndex;
	
	private List DefaultColors;
	
	private HashMap DeviceMap;
	
	/**
	 * Set when any job node has no device or no license. It is reset at the start of each build.
	 */
	private boolean bMinOneWithoutLic;
	
	/**
	 * Evaluated once when the factory is constructed.
	 */
	private int nTimeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
	

	/**
	 * Releases the plot data of all ISL job nodes in the specified tree.
	 * 
	 * @param Root The root of the online configuration tree
	 */
	public static void GarbagePlotData(IslOMTNode Root)
	{
		// Walks the whole tree depth first. Nodes with no child array are leaves.
		if (Root != null)
		{
			if (Root instanceof IslJobNode)
			{
				((IslJobNode)Root).GarbagePlotData();
			}
			if (Root.GetChildren() != null)
			{
				IslOMTNode[] Children = Root.GetChildren();
				for (int nCount = 0; (nCount < Children.length); nCount++)
				{
					GarbagePlotData(Children[nCount]);
				}
			}
		}
	}
	
	/**
	 * Gets the online plot diagram configuration.
	 * 
	 * @param Screen The online screen
	 * @return The online plot diagram
	 */
	public PlotDiagram GetPlotDiagram(OnlineScreen Screen)
	{
		// initialize plot diagram configuration
		Diagram = null;
		// Diagram was cleared just before, so a failed load cannot return the previous diagram.
		InitPlotDiagram();
		// set plot diagram history time
		if ((Screen != null) && (Diagram != null))
		{
			Diagram.setHistoryTime(Screen.getPlotHistoryTime());
		}
		return Diagram;
	}
	
	/**
	 * Creates plotted data for the specified plot diagram.
	 * 
	 * @param Diagram The plot diagram
	 * @param Root The Root of the online configuration tree
	 * @param DiagObs Observer of the dialog diagram panel
	 * @return Plot diagram panel
	 */
	public PlotDiagramPanel GetPlotDiagram(PlotDiagram Diagram, IslOMTNode Root, Observer DiagObs)
	{
		PlotDiagramPanel DiagPanel = null;
		if (Diagram != null)
		{
			this.Diagram = Diagram;
			// -------------------------------------------------------------------------------------
			// init device map
			// TODO: check if should be synchronized, for what parts?
			// -------------------------------------------------------------------------------------
			DeviceMap = new HashMap();
			
			// init minimum one task is not online without license
			bMinOneWithoutLic = false;
			// init buffer size and history time of the plot diagram
			nBufferSize = 0;
			nPlotHistoryTime = 0;
			// This history time drives the buffer sizes, the period queried at line 758 and the
			// start of the time axis.
			nPlotHistoryTime = Diagram.getHistoryTime();
			// init default channel colors
			InitDefaultChannelColors();
			// init buffer size and device licenses for the specified tree
			InitBufferSize(Root);
			
			List PlotChannels = new ArrayList();
			List PlotData = new ArrayList();
			// Must run after InitBufferSize. GetPlotConfig only reads DeviceMap and never queries
			// licenses, so a device missing from the map counts as unlicensed and gets no channel.
			// nBufferSize must also be final before any ring buffer is created.
			GetPlotConfig(Root, PlotChannels, PlotData);
			// -------------------------------------------------------------------------------------
			// create plot diagram?
			// -------------------------------------------------------------------------------------
			if (!PlotChannels.isEmpty())
			{
				// set channel configurations
				PlotChannel[] Channels = new PlotChannel[PlotChannels.size()];
				PlotChannels.toArray(Channels);
				Diagram.setChannels(Channels);
				// -----------------------------------------------------------------------------
				// create plot diagram panel
				// -----------------------------------------------------------------------------
				PlotRingBuffer[] Data = null;
				if (!PlotData.isEmpty())
				{
					Data = new PlotRingBuffer[PlotData.size()];
					for (int nCount = 0; (nCount < PlotData.size()); nCount++)
					{
						Data[nCount] = (PlotRingBuffer)PlotData.get(nCount);
					}
				}

				long lPlotHistory = Diagram.getHistoryTime() * 60000;
				long lCurrentTime = System.currentTimeMillis();		// Returns the current time in milliseconds.
				TimeZone Zone = TimeZone.getDefault();				// Gets the default TimeZone for this host.
				int nOffset = Zone.getOffset(lCurrentTime);			// Returns the time zone offset from GMT for current location at specific time
				// The default zone offset is added here and again to every loaded sample time
				// (nTimeOffset). Axis start and data points are therefore shifted alike and line
				// up.
				long lCurrentTimeGMT0 = lCurrentTime + nOffset;		// current time in GMT0
				long lCurrentTimeGMT0History = lCurrentTimeGMT0 - lPlotHistory;
				// Handles tic times for time axis, in hundredths of a second
				TimeFormat Offset = new TimeFormat();
				// Milliseconds divided by 10 give hundredths of a second. For example, 1,234,560
				// ms becomes 123,456.
				Offset.setHsTick(lCurrentTimeGMT0History / 10L);		// Set tic time in hundredths of a second
				
				int nX = 0;
				int nY = 0;
				int nWidth = 500;
				int nHeight = 400;
				// Boolean.getBoolean reads a system property and is false when it is missing.
				boolean bEditChannel = Boolean.getBoolean("omt.privilege.online_history_graph_channel_settings");
				DiagPanel = new PlotDiagramPanel(Diagram, true, true, bEditChannel, Offset,
				nX, nY, nWidth, nHeight, Data);
				// The observer is only attached when the panel exposes an observable.
				if (DiagPanel.GetObservable() != null)
				{
					DiagPanel.GetObservable().addObserver(DiagObs);
				}
			}
		}
		// Null when the diagram is null or no licensed job node produced a channel.
		return DiagPanel;
	}
	
	/**
	 * Returns variable bMinOneWithoutLic.
	 * 
	 * @return bMinOneWithoutLic
	 */
	public boolean IsMinOneWithoutLic()
	{
		return bMinOneWithoutLic;
	}
	
	/**
	 * Creates a default plot diagram configuration.
	 * 
	 * @param szDiagramName Name of the plot diagram configuration
	 * @param nRefId Database Id of the reference
	 * @param nRefType Type of the reference
	 * @param nHistoryTime History time of the plot diagram
	 * @return The plot diagram configuration
	 */
	public static PlotDiagram CreateDefaultPlotDiagram(String szDiagramName, int nRefId, int nRefType, int nHistoryTime)
	{
		PlotDiagram Diagram = new PlotDiagram();
		// Stays -1 unless a save assigns an id.
		Diagram.setId(-1);
		Diagram.setRefId(nRefId);
		Diagram.setRefType(nRefType);
		Diagram.setHistoryTime(nHistoryTime);
		Diagram.setDescription(null);
		Diagram.setDiagramName(szDiagramName);
		Diagram.setAxisColor(Color.BLACK.getRGB());
		Diagram.setBGColor(Color.WHITE.getRGB());
		Diagram.setBufferSize(MAX_BUFFER_SIZE);
		Diagram.setCanvasColor(Color.WHITE.getRGB());
		Diagram.setHeadline(null);
		Diagram.setHeadlineColor(Color.BLACK.getRGB());
		Diagram.setShowGrid(true);
		Diagram.setShowZoomWindow(true);
		Diagram.setShowCursorPos(true);
		Diagram.setSmallTime(true);
		Diagram.setShowBorder(true);
		Diagram.setMoveBySteps(false);
		return Diagram;
	}
	
	/**
	 * Creates a default plot channel configuration.
	 * 
	 * @param nTaskId Database Id of the corresponding online task
	 * @param nJobType Job type of the plot data
	 * @param szUnit Unit of the measuring values
	 * @param AInfos Alarm information entries for the measuring values
	 * @param Type Measuring type
	 * @param SInfo Sensor information of the corresponding online task
	 * @param nDiagramId Database Id of the corresponding plot diagram
	 * @param ChannelColor Line color of the plotted data
	 * @return The plot channel configuration
	 */
	public static PlotChannel CreateDefaultPlotChannel(int nTaskId, int nJobType, String szUnit, AlarmInfo[] AInfos,
	MeasType Type, SensorInfo SInfo, int nDiagramId, Color ChannelColor)
	{
		// Type must not be null, because its trend flag and quantity are read unconditionally.
		PlotChannel Channel = new PlotChannel();
		Channel.setPlotDiagramId(nDiagramId);
		Channel.setAlarmInfo(CheckPlotAlarmInfos(null, nJobType, AInfos, nTaskId, Type.isTrendTask(), nDiagramId));
		Channel.setChannelColor(ChannelColor.getRGB());
		Channel.setLineStyle(0);
		Channel.setTaskId(nTaskId);
		Channel.setJobType(nJobType);
		Channel.setUnit(szUnit);
		Channel.setVisible(true);
		Channel.setXAxisInscription("");
		Channel.setXAutoScale(true);
		Channel.setXSteps(5);
		Channel.setXTo(3600000);
		Channel.setYAxisInscription("");
		Channel.setYAutoScale(true);
		Channel.setYSteps(5);
		double dYFrom = -1000;
		double dYTo = 1000;
		// check unit conversion
		boolean bConvert = false;
		DisplayInfo DispInfo = TreeInfoProvider.GetDisplayInfo(nTaskId);
		if ((DispInfo != null) && (!DispInfo.isYAutoscale()))
		{
			dYFrom = DispInfo.getYMin();
			dYTo = DispInfo.getYMax();
		}
		
		// A DisplayInfo with autoscale off keeps its configured min/max. For quantities 0 to 3
		// those configured limits are still passed through the unit conversion below. Cases 0 and
		// 2 share one branch.
		switch (Type.getQuantity())
		{
			case 0:
				// acceleration enveloped
			case 2:
				// acceleration
				bConvert = true;
				if ((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				{
					// not configured, use default
					dYFrom = 0;
					dYTo = 100;
				}
				break;
			case 1:
				// velocity
				bConvert = true;
				if ((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				{
					// not configured, use default
					dYFrom = 0;
					dYTo = 20;
				}
				break;
			case 3:
				bConvert = true;
				if ((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				{
					// not configured, use default
					dYFrom = -30;
					dYTo = 100;
				}
				break;
			case 4:
				// derived from the sensor range
				if (((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				&& (SInfo != null))
				{
					// not configured, use default
					dYFrom = (SInfo.getFreqFrom() - SInfo.getOffset()) / SInfo.getSensitivity();
					dYTo = (SInfo.getFreqTo() - SInfo.getOffset()) / SInfo.getSensitivity();
					if (SInfo.getQuantity() == 2)
					{
						// acceleration
						dYFrom = (dYFrom - SInfo.getOffset()) / SInfo.getSensitivity();
						dYTo = (dYTo - SInfo.getOffset()) / SInfo.getSensitivity();
						bConvert = true;
					}
				}
				break;
			case 5:
			{
				// speed
				if ((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				{
					dYFrom = 0;
					dYTo = 3000;
					DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(nTaskId);
					// calculate machine speed
					int nSpeed = (int) OMTTreeProvider.CheckForMachineSpeed(Node);
					if (nSpeed > 0)
					{
						// set y max. range to machine speed + 10%
						int nOffset = Math.round(((float) nSpeed * 10) / ((float) 100));
						dYTo = nSpeed + nOffset;
					}
				}
				break;
			}
			case 6:
				// temperature
				if ((DispInfo == null) || ((DispInfo != null) && (DispInfo.isYAutoscale())))
				{
					// not configured, use default
					dYFrom = -40;
					dYTo = 70;
				}
				break;
		}
		
		if (bConvert)
		{
			// Zero limits are never passed to the converter and stay 0.
			if (dYFrom != 0)
			{
				dYFrom = UnitConverter.ConvertValue(dYFrom, Type, SInfo, szUnit);
			}
			if (dYTo != 0)
			{
				dYTo = UnitConverter.ConvertValue(dYTo, Type, SInfo, szUnit);
			}
		}
		
		// Limits are rounded to whole numbers, so 20.4 becomes 20.
		Channel.setYFrom(Math.round(dYFrom));
		Channel.setYTo(Math.round(dYTo));
		return Channel;
	}

	/**
	 * Initializes the buffer size for all ISL job nodes in the specified tree.
	 * 
	 * @param Root The root of the online configuration tree
	 */
	private void InitBufferSize(IslOMTNode Root)
	{
		if (Root != null)
		{
			boolean bHasLic;
			int nOnlineRefreshRate;

			// If it is a job node, check the license and the refresh rate of its device
			if (Root instanceof IslJobNode)
			{
				IslJobNode JobNode = (IslJobNode)Root;
				nOnlineRefreshRate = 0;
				bHasLic = false;
				if (JobNode.GetDevice() != null)
				{
					Device Dev = JobNode.GetDevice();
					// Each device is queried once per build, and the answer is reused for its
					// other job nodes.
					if (DeviceMap.containsKey(new Integer(Dev.getDeviceId())))
					{
						// license state already in map
						bHasLic = ((Boolean)DeviceMap.get(new Integer(Dev.getDeviceId()))).booleanValue();
					}
					else
					{
						// init license for device
						bHasLic = ExistsOnlineStandardLicense(Dev.getDeviceId());
						// Failed checks are cached too. ExistsOnlineStandardLicense returns false
						// on any exception, so such a device stays unlicensed for this whole
						// build.
						DeviceMap.put(new Integer(Dev.getDeviceId()), new Boolean(bHasLic));
					}
					
					nOnlineRefreshRate = JobNode.GetDevice().getOnlineRefreshRate();
				}
				
				if (bHasLic)
				{
					if (nOnlineRefreshRate < 1) nOnlineRefreshRate = 10;
					// Entries needed to cover the history at the device refresh rate: minutes * 60
					// / seconds per refresh. For example, 60 minutes at 10 s gives 360 entries. A
					// result of 0 or less (for example a history time of 0) or above
					// MAX_BUFFER_SIZE becomes MAX_BUFFER_SIZE. Across all licensed job nodes the
					// largest result wins.
					int nTemp = (nPlotHistoryTime * 60) / nOnlineRefreshRate;
					if ((nTemp > MAX_BUFFER_SIZE) || (nTemp <= 0))
					{
						// limit buffer size by max. buffer size
						nTemp = MAX_BUFFER_SIZE;
					}
					if (nTemp > nBufferSize)
					{
						nBufferSize = nTemp;
					}
				}
				else
				{
					bMinOneWithoutLic = true;
				}
			}

			if (Root.GetChildren() != null)
			{
				IslOMTNode[] Children = Root.GetChildren();
				for (int nCount = 0; (nCount < Children.length); nCount++)
				{
					InitBufferSize(Children[nCount]);
				}
			}
		}
	}

	/**
	 * Returns whether an online standard license exists for the device with the specified id.
	 * 
	 * @param nDeviceId Database Id of the device
	 * @return <i>true</i> if the online standard license exists | <i>false</i> otherwise
	 */
	private boolean ExistsOnlineStandardLicense(int nDeviceId)
	{
		boolean bExist = false;
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			MainSrvCom Com = ComFactory.MakeMainSrvCom();
			bExist = Com.ExistsOnlineStandardLicense(nDeviceId);
		}
		catch (Exception Exc)
		{
			if ((Logger != null) && (Logger.isErrorEnabled()))
			{
				Logger.error(getClass().getName(), Exc);
			}
		}
		// False on any exception. The error is only logged.
		return bExist;
	}

	/**
	 * Gets the plot configuration.
	 * 
	 * @param Root The root of the online configuration tree
	 * @param PlotChannels List with all plot channels configuration
	 * @param PlotData List with all plot data
	 */
	private void GetPlotConfig(IslOMTNode Root, List PlotChannels, List PlotData)
	{
		if (Root != null)
		{
			// If it is a job node, search for measurement values
			if (Root instanceof IslJobNode)
			{
				IslJobNode JobNode = (IslJobNode)Root;
				boolean bHasLicense = false;
				if (JobNode.GetDevice() != null)
				{
					Device Dev = JobNode.GetDevice();
					if (DeviceMap.containsKey(new Integer(Dev.getDeviceId())))
					{
						// license state already in map
						bHasLicense = ((Boolean)DeviceMap.get(new Integer(Dev.getDeviceId()))).booleanValue();
					}
				}
				
   				// init plot data with default values?
				if (bHasLicense)
				{
					PlotChannel Channel = GetPlotChannel(JobNode, PlotData);
					// GetPlotChannel appends one buffer per channel, so PlotData index i always
					// belongs to PlotChannels index i. The panel relies on this pairing.
					PlotChannels.add(Channel);
				}
			}

			if (Root.GetChildren() != null)
			{
				IslOMTNode[] Children = Root.GetChildren();
				for (int nCount = 0; (nCount < Children.length); nCount++)
				{
					GetPlotConfig(Children[nCount], PlotChannels, PlotData);
				}
			}
		}
	}

	/**
	 * Initializes the online plot diagram configuration.
	 */
	private void InitPlotDiagram()
	{
		UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
		int nUserId = User.getUserId();
		try
		{
			// get plot diagram from database
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
			Diagram = Com.GetPlotDiagram(nUserId, 0, true);
		}
		catch (Exception Exc)
		{
			if ((Logger != null) && (Logger.isErrorEnabled()))
			{
				Logger.error(getClass().getName(), Exc);
			}
		}
		// Also reached when loading threw. A default is then created and saved.
		if (Diagram == null)
		{
			// create default
			CreateDefaultPlotDiagram();
		}
	}

	private PlotChannel GetPlotChannel(IslJobNode IslNode, List PlotData)
	{
		MeasType Type = null;
		int nJobType = IslNode.GetJobType();
		int nNodeId = 0;
		SensorInfo SInfo = null;
		if (IslNode.GetNode() instanceof JobNode)
		{
			JobNode Job = (JobNode)IslNode.GetNode();
			Type = Job.getMeasType();
			nNodeId = Job.getNodeId();
			SInfo = Job.getSensorInformations();
		}
		else if ((Object)IslNode.GetNode() instanceof TrendTaskNode)
		{
			TrendTaskNode Job = (TrendTaskNode)(Object)IslNode.GetNode();
			Type = Job.getMeasType();
			nNodeId = Job.getNodeId();
			SInfo = Job.getSensorInformations();
		}
		
		// get the trend values of the history time from the database
		PlotData Data = new PlotRingBuffer(nBufferSize);
		AlarmInfo[] AInfos = GetMeasValue(nNodeId, Type, nJobType, Data);
    	// The node keeps this buffer until GarbagePlotData releases it.
    	IslNode.SetPlotData(Data);
		
		// search for channel configuration in the plot diagram
		PlotChannel Channel = null;
    	PlotChannel[] Channels = Diagram.getChannels();
    	if (Channels != null)
    	{
    		for (int nChannel = 0; (nChannel < Channels.length); nChannel++)
    		{
    			PlotChannel Tmp = Channels[nChannel];
    			// The first channel with the same task id and job type is reused. Its stored color
    			// and scaling are kept.
    			if ((Tmp.getTaskId() == nNodeId) && (Tmp.getJobType() == nJobType))
    			{
    				Channel = Tmp;
    				break;
    			}
    		}
    	}

    	// These placeholders stay when the node has no online reference.
    	String szUnit = "?";
    	String szIslName = "?";
		if (IslNode.GetOnlineRef() != null)
		{
			szUnit = IslNode.GetOnlineRef().getIslUnit();
			szIslName = IslNode.GetOnlineRef().getIslName();
		}
    	if (Channel == null)
    	{
    		// no channel found, create default channel configuration
    		Color ChannelColor = Color.blue;
    		if ((DefaultColors != null) && (!DefaultColors.isEmpty()))
    		{
    			// The index advances only for new channels, so the ninth new channel wraps back to
    			// blue.
    			int nNewIndex = nColorIndex % (DefaultColors.size());
    			ChannelColor = (Color)DefaultColors.get(nNewIndex);
    			nColorIndex++;
    		}
    		Channel = CreateDefaultPlotChannel(nNodeId, nJobType, szUnit, AInfos, Type, SInfo, Diagram.getId(),
    		ChannelColor);
    	}
    	else
    	{
    		// update channels unit
    		if (Type != null)
    		{
	    		Channel.setUnit(szUnit);
	    		PlotAlarmInfo AInfo = Channel.getAlarmInfo();
	    		if (AInfo == null)
	    		{
	    			AInfo = CheckPlotAlarmInfos(null, nJobType, AInfos, nNodeId, Type.isTrendTask(), Diagram.getId());
	    			Channel.setAlarmInfo(AInfo);
	    		}
	    		else
	    		{
	    			CheckPlotAlarmInfos(AInfo, nJobType, AInfos, nNodeId, Type.isTrendTask(), Diagram.getId());
	    		}
    		}
    	}

		// init tree name
		String szTreeName = (IslNode.GetNode().getNodeName());
		
		// Check for job type
		int nMeasType = MeasDataAscertainment.GetMeasDataType(Type);
		// The suffix depends on both the data type and the job type. Other combinations leave the
		// tree name unchanged.
		switch (nMeasType)
		{
			case 1:
				switch (nJobType)
				{
				case 0:
					szTreeName += " (Zero Peak)";
					break;
				case 1:
					szTreeName += " (Peak Peak)";
					break;
				case 2:
					szTreeName += " (RMS)";
					break;
				default:
					break;
				}
				break;

			case 2:
				switch (nJobType)
				{
				case 0:
					szTreeName += " (dBm)";
					break;
				case 1:
					szTreeName += " (dBc)";
					break;
				default:
					break;
				}
				break;
			
			default:
				break;
		}
		
		Channel.setTreeName(szTreeName);
		Channel.setIslName(szIslName);
		Channel.setToolTipText(TreeInfoProvider.CreateToolTipText(IslNode.GetNode()));
		
		// add plot buffer
    	PlotData.add(Data);
    	
    	return Channel;
	}

	/**
	 * Creates a default plot diagram configuration and stores it into the database.
	 */
	private void CreateDefaultPlotDiagram()
	{
		UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
		String szDiagramName = "Online plotter for user " + User.getUserName() + " (" + User.getUserId() + ")";
		// A history time of 0 makes InitBufferSize use MAX_BUFFER_SIZE for every licensed node.
		Diagram = CreateDefaultPlotDiagram(szDiagramName, User.getUserId(), 0, 0);
		try
		{
			// save plot diagram to database
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
			int nId = Com.SavePlotDiagram(Diagram, false);
			// A non-positive result is logged as an error code but still stored as the id.
			Diagram.setId(nId);
			if (nId <= 0)
			{
				if ((Logger != null) && (Logger.isErrorEnabled()))
				{
					Logger.error(getClass().getName() + " " + ErrorMessages.GetErrorMsg(nId));
				}
			}
		}
		catch (Exception Exc)
		{
			if ((Logger != null) && (Logger.isErrorEnabled()))
			{
				Logger.error(getClass().getName(), Exc);
			}
		}
	}

	private void InitDefaultChannelColors()
	{
		// Reset for each build, so colors start again at blue.
		nColorIndex = 0;
		DefaultColors = new ArrayList();
		DefaultColors.add(Color.BLUE);
		DefaultColors.add(Color.GREEN);
		DefaultColors.add(Color.CYAN);
		DefaultColors.add(Color.MAGENTA);
		DefaultColors.add(Color.ORANGE);
		DefaultColors.add(Color.PINK);
		DefaultColors.add(Color.RED);
		DefaultColors.add(Color.YELLOW);
	}

	/**
	 * Returns the measuring values for one specified measuring type.
	 * 
	 * @param nNodeId Database Id of the measuring node
	 * @param Type Measuring type
	 * @param nType Job type of the measuring values
	 * @param InitData Buffer to initialize the plot data
	 * @return <i>Array</i> AlarmInfo array | <i>null</i> if no alarms exists
	 */
	private AlarmInfo[] GetMeasValue(int nNodeId, MeasType Type, int nType, PlotData InitData)
	{
		AlarmInfo[] AInfos = null;
		if (Type != null)
		{
			// fill default measuring value data
			MeasPointInfo MPInfo = new MeasPointInfo();
			MPInfo.setMeasType(Type);
			MPInfo.setNodeId(nNodeId);
			MPInfo.setType(nType);
			MeasPointInfo[] Infos = new MeasPointInfo[1];
			Infos[0] = MPInfo;
			
			// fill default filter
			MasterFilter MFilter = new MasterFilter();
			MFilter.setTFilter(new TimeFilter());
			MFilter.getTFilter().setUseCurrent(true);
			MFilter.getTFilter().setCurrentType(TimeFilterTypes.CURRENT_TYPE_LAST_MINUTES);
			MFilter.getTFilter().setTimePeriod(nPlotHistoryTime);

			// fill service request data
			MeasValueInfo MeasValueProps = new MeasValueInfo();
			MeasValueProps.setMPoints(Infos);
			MeasValueProps.setFilter(MFilter);
			MeasValueProps.setGraphInfos(false);
			MeasValueProps.setAlarmInfos(true);
			
			try
			{
				// get measurement values for configured online objects
				// and fill default values into plot diagram
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
				Infos = ReportCom.GetMeasValues(MeasValueProps);
				if (Infos != null)
				{
					// TODO: check if valid comparisons work
					float fLowerLimit = -6997;
					float fUpperLimit = 6997;
					switch (Type.getQuantity())
					{
					case 4:
						fLowerLimit = Float.NEGATIVE_INFINITY;
						fUpperLimit = Float.POSITIVE_INFINITY;
						break;
					case 5:
						// speed
						fUpperLimit = Float.POSITIVE_INFINITY;
						break;
					}

					for (int nInfo = 0; (nInfo < Infos.length); nInfo++)
					{
						// Overwritten on each returned entry, so only the alarm infos of the last
						// entry are returned.
						AInfos = Infos[nInfo].getAInfo();
						Value Data = Infos[nInfo].getData();
    					if (Data != null)
    					{
    						float[] afData = null;
    						int[] anTime = Data.getTime();
    						if (Data instanceof SingleValue)
    						{
    							afData = ((SingleValue)Data).getTrend();
    						}
    						else if ((Object)Data instanceof VibrationValue)
    						{
    							afData = ((VibrationValue)(Object)Data).getMeasData();
    						}
    						else if ((Object)Data instanceof BearingValue)
    						{
    							afData = ((BearingValue)(Object)Data).getMeasData();
    						}
    						if (afData != null)
    						{
	        					for (int nValue = 0; (nValue < afData.length); nValue++)
	        					{
	        						// check if given value is between the lower and upper limit
	        						if ((afData[nValue] > fLowerLimit) && (afData[nValue] < fUpperLimit))
	        						{
	        							// convert time in sec. to msec.
	        							InitData.addElement((anTime[nValue] * ((long)1000) + nTimeOffset), afData[nValue]);
	        						}
	        					}
    						}
    					}
					}
				}
			}
			catch (Exception Exc)
			{
				if ((Logger != null) && (Logger.isErrorEnabled()))
				{
					Logger.error(getClass().getName(), Exc);
				}
			}
		}
		return AInfos;
	}
	
	/**
	 * Checks gets valid plot alarm information entries for the specified plot alarm information.
	 * 
	 * @param CAInfo Plot alarm information
	 * @param nJobType Job type of the plot data
	 * @param AInfos Array of alarm information objects with alarm values
	 * @param nTaskId Database Id of the corresponding online task
	 * @param bTrendTask <i>true</i> if the plot channel is a trend task | <i>false</i> otherwise
	 * @param nDiagramId Database Id of the corresponding plot diagram
	 * @return The plot alarm information entry
	 */
	private static PlotAlarmInfo CheckPlotAlarmInfos(PlotAlarmInfo CAInfo, int nJobType, AlarmInfo[] AInfos, int nTaskId,
	boolean bTrendTask, int nDiagramId)
	{
		boolean bUpdate = true;
		if (CAInfo == null)
		{
			CAInfo = new PlotAlarmInfo();
			CAInfo.setPlotDiagramId(nDiagramId);
			bUpdate = false;
		}
		
		// set default colors
		int nAlarmColor = Color.RED.getRGB();
		int nWarnColor = Color.YELLOW.getRGB();
		int nPreWarnColor = Color.GREEN.getRGB();
		
		// has high alarm
		float fHiAlarm = Float.NaN;
		boolean bHiAlarmOff = true;
    	// has high pre warn
		float fHiPreWarn = Float.NaN;
		boolean bHiPreWarnOff = true;
    	// has high warn
		float fHiWarn = Float.NaN;
		boolean bHiWarnOff = true;
    	// has low alarm
		float fLoAlarm = Float.NaN;
		boolean bLoAlarmOff = true;
    	// has low pre warn
		float fLoPreWarn = Float.NaN;
		boolean bLoPreWarnOff = true;
    	// has low warn
		float fLoWarn = Float.NaN;
		boolean bLoWarnOff = true;
		
		if (AInfos != null)
		{
			for (int nInfo = 0; (nInfo < AInfos.length); nInfo++)
			{
				AlarmInfo Info = AInfos[nInfo];
				
				if (Info != null)
				{
					// Colors are taken before the job type filter below. Any later non-null entry,
					// even one that is skipped, replaces them.
					nAlarmColor = Info.getAlarmColor();
					nWarnColor = Info.getWarnColor();
					nPreWarnColor = Info.getPreWarnColor();
					boolean bUpper = false;
					
					// trend task alarms are treated as upper absolute alarms
					if (bTrendTask) 
					{
						// This changes the caller's AlarmInfo object, not a copy. The new type
						// stays visible to later users of the same array.
						Info.setAlarmType(1);
					}
					
					// skip alarms of other job types, positive types are upper alarms
					switch (Info.getAlarmType())
					{
					case 1:
						bUpper = true;
						break;

					case 3:
					case 5:
						if (nJobType != 0)
						{
							continue;
						}
						bUpper = true;
						break;

					case 2:
					case 4:
						if (nJobType != 1)
						{
							continue;
						}
						bUpper = true;
						break;

					case 6:
						if (nJobType != 2)
						{
							continue;
						}
						bUpper = true;
						break;

					case -3:
					case -5:
						if (nJobType != 0)
						{
							continue;
						}
						break;

					case -2:
					case -4:
						if (nJobType != 1)
						{
							continue;
						}
						break;

					case -6:
						if (nJobType != 2)
						{
							continue;
						}
						break;
					
					default:
						break;
					}
					
					// A later matching entry overwrites the earlier thresholds. The Off flags are
					// only ever cleared, never set back.
					if (bUpper)
					{
						fHiAlarm = new Float(Info.getAlarmValue());
						if (AlarmConstants.IsValid(fHiAlarm))
						{
							bHiAlarmOff = false;
						}
						
						fHiWarn = new Float(Info.getWarnValue());
						if (AlarmConstants.IsValid(fHiWarn))
						{
							bHiWarnOff = false;
						}
						
						fHiPreWarn = new Float(Info.getPreWarnValue());
						if (AlarmConstants.IsValid(fHiPreWarn))
						{
							bHiPreWarnOff = false;
						}
					}
					else
					{
						fLoAlarm = new Float(Info.getAlarmValue());
						if (AlarmConstants.IsValid(fLoAlarm))
						{
							bLoAlarmOff = false;
						}
						
						fLoWarn = new Float(Info.getWarnValue());
						if (AlarmConstants.IsValid(fLoWarn))
						{
							bLoWarnOff = false;
						}
						
						fLoPreWarn = new Float(Info.getPreWarnValue());
						if (AlarmConstants.IsValid(fLoPreWarn))
						{
							bLoPreWarnOff = false;
						}
					}
				}
			}
		}
		
		// An existing PlotAlarmInfo keeps its own Off flags, task id and job type. Only colors and
		// thresholds are refreshed. Thresholds with no matching entry become NaN.
		if (!bUpdate)
		{
			CAInfo.setHiAlarmOff(bHiAlarmOff);
			CAInfo.setHiPreWarnOff(bHiPreWarnOff);
			CAInfo.setHiWarnOff(bHiWarnOff);
			CAInfo.setLoAlarmOff(bLoAlarmOff);
			CAInfo.setLoPreWarnOff(bLoPreWarnOff);
			CAInfo.setLoWarnOff(bLoWarnOff);
			CAInfo.setTaskId(nTaskId);
			CAInfo.setJobType(nJobType);
		}
		CAInfo.setAlarmColor(nAlarmColor);
		CAInfo.setWarnColor(nWarnColor);
		CAInfo.setPreWarnColor(nPreWarnColor);
		CAInfo.setHiAlarm(fHiAlarm);
		CAInfo.setHiPreWarn(fHiPreWarn);
		CAInfo.setHiWarn(fHiWarn);
		CAInfo.setLoAlarm(fLoAlarm);
		CAInfo.setLoPreWarn(fLoPreWarn);
		CAInfo.setLoWarn(fLoWarn);

		return CAInfo;
	}
	
    /**
     * The client logger.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
