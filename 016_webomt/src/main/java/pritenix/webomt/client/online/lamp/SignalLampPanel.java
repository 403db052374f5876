/*
 * Draws a round status lamp whose colour sums up the alarm and connection state of the children of
 * one IslOMTNode, and puts per-device details into an HTML tool-tip. Each paint resets the
 * connection summary, then rebuilds the tool-tip through CreateToolTip, which also sets
 * nConnectionState as a side effect; paint then uses that summary to decide whether to grey out
 * the lamp or draw an inner grey dot. The colour comes from GetAlarmState, which folds the
 * children's states into one. The localized tool-tip labels are loaded at construction and
 * reloaded on every locale change.
 */
package pritenix.webomt.client.online.lamp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.online.SignalLamp;

public class SignalLampPanel extends JPanel implements LocaleListener
{
	private SignalLamp Lamp;
	private IslOMTNode IslRoot;

	
	/**
	 * Both arguments are required and checked first. A positive border size from the SignalLamp
	 * adds a line border in its colour. Registering with the shared ToolTipManager is what makes
	 * the text set by setToolTipText appear on hover.
	 */
	public SignalLampPanel(SignalLamp Lights, IslOMTNode SelectedNode)
	{
		super();
		if(Lights == null)
			throw new NullPointerException("signal lights config missing!");
		if(SelectedNode == null)
			throw new NullPointerException("isl node config missing!");
		Lamp = Lights;
		IslRoot = SelectedNode;
		InitLanguage(Locale.getDefault());
		setLayout(null);
		if(Lamp.getBorderSize() > 0)
		{
			Color BorderCol = new Color(Lamp.getBorderColor());
			setBorder(new LineBorder(BorderCol, Lamp.getBorderSize()));
		}
		ToolTipManager Manager = ToolTipManager.sharedInstance();
		Manager.registerComponent(this);
		repaint();
	}

	/**
	 * A null locale is ignored, so the labels keep their current language.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if(NewLocale != null)
		{
			InitLanguage(NewLocale); 
		}
	}
	
	/**
	 * The connection summary must be reset before CreateToolTip runs. With no children it stays
	 * CONNECTED_NONE, and the lamp is then drawn in the not-connected colour even when the root
	 * reports a connection.
	 */
	public void paint(Graphics GraphicsObj)
	{
		super.paint(GraphicsObj);
		nConnectionState = CONNECTED_NONE;
		if(IslRoot.GetChildren() != null)
			CreateToolTip();
		setBackground(new Color(Lamp.getBGColor()));
		Color LightsColor = NotConnectedColor;
		if(IslRoot.IsConnected())
		{
			switch(GetAlarmState())
			{
				case AS_OK : LightsColor = ASColorOK; break;
				case AS_ALARM : LightsColor = ASColorAlarm; break;
				case AS_WARN : LightsColor = ASWarnColor; break;
				case AS_BROKEN : LightsColor = ASBrokenColor; break;
				default : LightsColor = NotConnectedColor; break;
			}
		}
		// The diameter follows the smaller side with a 6 pixel margin on each side. For example,
		// 100x40 gives 40-12 = 28. The centring further down then places the circle at x =
		// (100-28)/2 = 36 and y = 6.
		int nHeight = getSize().height;	//size depends on border size and several margins
		int nWidth = getSize().width;
		int nDiameter = (nWidth-12);
		boolean bUseHeight = true;
		if(nHeight > nWidth)
			bUseHeight = false;
		if(bUseHeight)
			nDiameter = (nHeight-12);
		int nX = 6;
		int nY = 6;
		// For a 20x15 panel the first diameter is 3, so a 3 pixel margin is used instead: 15-6 =
		// 9, which is not below 6, so the next step is skipped.
		if(nDiameter < 12)	//too small, decrease margins and size
		{
			if(bUseHeight)
				nDiameter = (nHeight-6);
			if(!bUseHeight)
				nDiameter = (nWidth-6);
			nX = 3;
			nY = 3;
		}
		if(nDiameter < 6)	//too small, decrease margins and size
		{
			if(bUseHeight)
				nDiameter = (nHeight-2);
			if(!bUseHeight)
				nDiameter = (nWidth-2);
			nX = 1;
			nY = 1;
		}
		if(nDiameter < 1) //too small, no paint possible
			return;
		
		// The final position always comes from centring the circle, whatever margin was picked
		// above.
		nX = (nWidth-nDiameter)/2;
		nY = (nHeight-nDiameter)/2;
		((Graphics2D)GraphicsObj).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if(nConnectionState == CONNECTED_NONE)
			LightsColor = NotConnectedColor;
		GraphicsObj.setColor(LightsColor);
		GraphicsObj.fillOval(nX, nY, nDiameter, nDiameter);
		// A mixed connection state is shown as a grey disc half the diameter wide, with a black
		// outline, centred inside the coloured lamp.
		if(nConnectionState == CONNECTED_SOME)
		{	//some are connected and some are not connected -> inner colored circle
			GraphicsObj.setColor(NotConnectedColor);
			int nOff = nDiameter/4;
			GraphicsObj.fillOval(nX+nOff, nY+nOff, nDiameter/2, nDiameter/2);
			GraphicsObj.setColor(Color.BLACK);
			GraphicsObj.drawOval(nX+nOff, nY+nOff, nDiameter/2, nDiameter/2);
		}
		// The outline is black unless the background is exactly black, in which case it is drawn
		// in white so it stays visible.
		Color LinesColor = Color.BLACK;
		if(new Color(Lamp.getBGColor()).equals(LinesColor))
			LinesColor = Color.WHITE;
		GraphicsObj.setColor(LinesColor);
		GraphicsObj.drawOval(nX, nY, nDiameter, nDiameter);
		super.paintBorder(GraphicsObj);
	}	
	
	/**
	 * If the bundle cannot be found, TextBundle stays null and is still passed to every GetText
	 * call together with its English default.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null)
				if(Logger.isWarnEnabled())
					Logger.warn("Missing language file: ", Exc);
		}
		szConnectionState = LanguageLoader.GetText(TextBundle, "label.connection_state", "Connection state");		
		szConnected = LanguageLoader.GetText(TextBundle, "label.connected", "Connected");		
		szNotConnected = LanguageLoader.GetText(TextBundle, "label.not_connected", "Not connected");		
		szNotAvailable = LanguageLoader.GetText(TextBundle, "label.not_available", "Not available");		
		szDisabled = LanguageLoader.GetText(TextBundle, "label.disabled", "Disabled");		
		szASNormal = LanguageLoader.GetText(TextBundle, "label.as_normal", "Normal");		
		szASAlarm = LanguageLoader.GetText(TextBundle, "label.as_alarm", "Alarm");		
		szASWarn = LanguageLoader.GetText(TextBundle, "label.as_warn", "Warn");		
		szASBroken = LanguageLoader.GetText(TextBundle, "label.as_broken", "Broken");		
		szUndefined = LanguageLoader.GetText(TextBundle, "label.undefined", "undefined");		
		szState = LanguageLoader.GetText(TextBundle, "label.alarm_state", "State");
		szNodePath = LanguageLoader.GetText(TextBundle, "label.node_path", "Node path");		
		szDevice = LanguageLoader.GetText(TextBundle, "label.device", "Device");		
		szChanged = LanguageLoader.GetText(TextBundle, "label.changed", "Changed");
	}
	
	/**
	 * The HTML text is rebuilt from scratch on each paint. A child whose node is null is left out,
	 * but it still counts for the blank-line separators, which are based on the array index. Only
	 * devices returned by GetAllIPAddresses affect the connected and not-connected flags.
	 */
	private void CreateToolTip()
	{
		String szToolTip = "<html>";
		IslOMTNode[] Childs = IslRoot.GetChildren();
		boolean bHasConnectedChild = false, bHasNotConnectedChild = false;
		for(int nChild=0; nChild<Childs.length; nChild++)
		{	//iterate from the start root (the omt root or a custom node) through its children
			IslOMTNode Child = Childs[nChild];
			OMTNode Node = Child.GetNode();
			if(Node == null)	//undefined or empty child -> leave out of tool-tip
				continue;
			szToolTip+=HtmlTags.CreateToolTipLine(szNodePath, TreeInfoProvider.DeterminePath(Node), true, null);
			boolean bDisabled = false;
			switch(Node.getTreeNodeType())
			{	//nodes with possible children
				case OMTNodeTypes.MEASPOINT_NODE:
				case OMTNodeTypes.MEASJOB_NODE:
				case OMTNodeTypes.TREND_TASK:
					// The disabled check applies only to these three node types. For them, the
					// alarm state text becomes the disabled label and the state colour stays
					// green.
					bDisabled = Child.AreAllDisabled();	//disabled children are not considered
					break;
				default:
			}
			HashMap IPMap = Child.GetAllIPAddresses();	//determine all ip addresses for the node
			if(IPMap != null)
			{	//each line begins with the ip device name
				for(Iterator It = IPMap.keySet().iterator(); It.hasNext();)
				{
					String szIP = (String)It.next();
					Device Dev = (Device) IPMap.get(szIP);	//get currently processed device
					String szAlarmState = szASNormal;
					Color AlarmColor = ASColorOK;
					if(bDisabled)	//alarm state is disabled for the node
						szAlarmState = szDisabled;
					else
					{	//determine current alarm state for the node
						int nState = GetAlarmState(Child, szIP);
						switch(nState)
						{
							case AS_OK  : szAlarmState = szASNormal;
								AlarmColor = ASColorOK; break;
							case AS_ALARM : szAlarmState = szASAlarm;
								AlarmColor = ASColorAlarm; break;
							case AS_WARN : szAlarmState = szASWarn;
								AlarmColor = ASWarnColor; break;
							case AS_BROKEN : szAlarmState = szASBroken;
								AlarmColor = ASBrokenColor; break;
							default : szAlarmState = szUndefined;
								AlarmColor = ASColorOK;
						}
					}
					String szConState = szNotConnected;
					// Every device checked here sets one of the two flags. Together the flags give
					// the summary: both set means CONNECTED_SOME, only connected means
					// CONNECTED_ALL, and none means CONNECTED_NONE.
					if(Child.IsConnected(szIP))
					{
						szConState = szConnected;
						bHasConnectedChild = true;
					}
					else
						bHasNotConnectedChild = true;
					//device stuff
					szToolTip+=HtmlTags.CreateToolTipLine(szDevice, Dev.getAliasName(), false, null);
					szToolTip+=" ";
					//alarm state stuff
					szToolTip+=HtmlTags.CreateToolTipLine(szState, szAlarmState, false, AlarmColor);
					szToolTip+=" ";
					//connection state stuff
					szToolTip+=HtmlTags.CreateToolTipLine(szConnectionState, szConState, It.hasNext(), null);
				}
			}
			if(nChild < Childs.length-1)
			{	//if not the last one, append some lines
				szToolTip+="<br>";
				szToolTip+="<br>";
			}
		}
		if(bHasConnectedChild && bHasNotConnectedChild)	//some connected, some not connected
			nConnectionState = CONNECTED_SOME;
		else if(bHasConnectedChild)                     //all connected
			nConnectionState = CONNECTED_ALL;
		else											//all not connected
			nConnectionState = CONNECTED_NONE;
		szToolTip+="</html>";
		setToolTipText(szToolTip);
	}
	
	/**
	 * Folds the children into the most severe state, ranked ALARM over BROKEN over WARN over OK.
	 * The first non-OK value replaces OK, and ALARM is never replaced. For example, WARN then
	 * BROKEN gives BROKEN, while BROKEN then WARN stays BROKEN. With no children the result is
	 * AS_OK.
	 */
	private int GetAlarmState()
	{
		int nState = AS_OK;	//false alarm OK = 0, true alarm ISL alarm = 1
		IslOMTNode[] Childs = IslRoot.GetChildren();
		if(Childs == null)
			return nState;
        for(int nChild=0; nChild<Childs.length; nChild++)
        {
        	int nNewAlarmState = GetAlarmState(Childs[nChild], null);
        	switch(nState)
			{		//accept ONLY most important value
				case AS_OK : nState = nNewAlarmState; break;
				case AS_ALARM : break;
				case AS_WARN : switch (nNewAlarmState)
				{
					case AS_ALARM : nState = nNewAlarmState;
					case AS_BROKEN : nState = nNewAlarmState;
				} break;
				case AS_BROKEN : switch (nNewAlarmState)
				{
					case AS_ALARM : nState = nNewAlarmState; break;
				} break;
				default: break;
			}	
        }
		return nState;
	}	
	
    /**
     * A job node reports its own alarm state and ignores the IP. Any other node's value for that
     * IP is truncated to an int and used directly as the state. A null node gives AS_OK. The
     * aggregate overload passes a null IP.
     */
    private int GetAlarmState(IslOMTNode Node, String szIP)
    {   //a job node delivers its alarm state, for any other node the value is the alarm state
    	int nAlarmState = AS_OK;    
    	if(Node instanceof IslJobNode)
        {
        	IslJobNode Job = (IslJobNode) Node;
        	nAlarmState = Job.GetAlarmState();
        }
        else if(Node != null)
        	nAlarmState = (int) Node.GetValue(szIP);	//the value itself is the alarm state
        return nAlarmState;
    }	
	
	private int CONNECTED_ALL = 1;
	private int CONNECTED_SOME = 2;
	private int CONNECTED_NONE = 3;
	/**
	 * Written by paint and CreateToolTip, and read only within the same paint call.
	 */
	private int nConnectionState = CONNECTED_NONE;
	private String szConnectionState;
	private String szConnected;
	private String szNotConnected;
	private String szDisabled;
	private String szNotAvailable;
	private String szState;
	private String szASNormal;
	private String szASAlarm;
	private String szASWarn;
	private String szASBroken;
	private String szUndefined;
	private String szNodePath;
	private String szDevice;
	private String szChanged;
	/**
	 * The four state colours, chosen by the AS_* codes in both paint and the tool-tip.
	 */
	private Color ASColorOK = Color.GREEN;
	private Color ASColorAlarm = Color.RED;
	private Color ASWarnColor = Color.ORANGE;
	private Color ASBrokenColor = Color.GRAY;
	
	/**
	 * The codes that GetAlarmState returns. Any other value falls to the default branches: the
	 * not-connected colour in paint, and "undefined" in the tool-tip.
	 */
	private static final int AS_OK = 0;
	private static final int AS_ALARM = 1;
	private static final int AS_WARN = 2;
	private static final int AS_BROKEN = 3;

	private static final Color NotConnectedColor = Color.LIGHT_GRAY;
	//language and logger
	protected static Log Logger = LogFactory.getLog("omt");
	private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";
}
