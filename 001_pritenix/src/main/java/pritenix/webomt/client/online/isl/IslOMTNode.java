/*
 * IslOMTNode wraps one OMT tree node, links it to its online datapoint references (grouped in
 * lists under a device IP key) and to child wrappers, which together form a tree with parent
 * back-links. Status queries such as GetValue, GetTimeStamp, IsNotAvailable, IsDisabled and
 * IsChanged look only at this node's own references. SetAllIsls, GetAllIsls, GetAllIPAddresses,
 * both SetConnected variants, IsConnected and NewDataSet recurse through the children.
 * Acknowledgement flags are kept per alarm state, separately for display and sound, and only
 * SetACK changes them.
 */
package pritenix.webomt.client.online.isl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.net.online.AbnormalStates;
import pritenix.webomt.online.AlarmStates;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.SensorStates;

/**
 * This class correlates an OMT node with the corresponding online datapoints
 *
 */
public class IslOMTNode implements AlarmStates, SensorStates, IslNameConstants, Serializable
{
	// Reference to OMTNode
	private OMTNode							Node;

	// Reference to parent
	private IslOMTNode						Parent;

	// Generated IslOMTNodes
	private IslOMTNode[]					Children;

	// references to all online datapoints of this OMT node
	protected HashMap<String, List<OnlineRef>>	OnlineRefs;

	// map of all devices which are used by this node
	protected HashMap<String, Device>			UsedDevices;

	// abnormal states of this node
	private AbnormalStates					States;

	// devices with invalid checksums
	private List<Device>					DevicesWithInvalidChecksum;

	// ack status of different alarm states
	private boolean							bACKAlarm;
	private boolean							bACKWarn;
	private boolean							bACKSensorBreak;

	// ack status of different alarm states for sound
	private boolean							bACKAlarmSound;
	private boolean							bACKWarnSound;
	private boolean							bACKSensorBreakSound;

	/**
	 * Not derived here; it holds whatever SetTimeStampAlarmState last stored and is 0 until then.
	 */
	private int								nTimeStampAlarmState;

	/**
	 * Only forwards the call to the children, so at a leaf the call has no effect.
	 */
	public void NewDataSet(int nDeviceId)
	{
		if ( Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
				Children[nChild].NewDataSet(nDeviceId);
		}
	}

	/**
	 * Node and Children stay null and both maps start empty, so the recursive methods stop here
	 * and the status queries find no datapoints.
	 */
	public IslOMTNode()
	{
		Node = null;
		Children = null;
		OnlineRefs = new HashMap<String, List<OnlineRef>>();
		UsedDevices = new HashMap<String, Device>();
	}

	/**
	 * @param Node OMT node
	 */
	public IslOMTNode(OMTNode Node, HashMap<String, List<OnlineRef>> OnlineRefs, IslOMTNode[] Children,
			HashMap<String, Device> UsedDevices)
	{
		// Only the node is checked; the maps and the children array may be null.
		if ( Node == null )
			throw new IllegalArgumentException("Invalid OMT node!");

		// The maps and the array are stored as given, not copied, so the caller shares them with
		// this object.
		this.Node = Node;
		this.Children = Children;
		this.OnlineRefs = OnlineRefs;
		this.UsedDevices = UsedDevices;

		// initialize the online reference map
		if ( this.OnlineRefs == null )
			this.OnlineRefs = new HashMap<String, List<OnlineRef>>();

		// Each child gets this object as parent so GetParent can walk upward; a null element in
		// the array would throw here.
		if ( this.Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Children[nChild].SetParent(this);
			}
		}
	}

	public IslOMTNode GetParent()
	{
		return Parent;
	}

	public void SetParent(IslOMTNode Parent)
	{
		this.Parent = Parent;
	}

	public OMTNode GetNode()
	{
		return Node;
	}

	public IslOMTNode[] GetChildren()
	{
		return Children;
	}

	public float GetValue()
	{
		return GetValue(null);
	}

	/**
	 * Merges the alarm states of all relevant datapoints (all devices when szIP is null) into one
	 * worst state with the order AL_ALARM over AL_BROKEN over AL_WARN over AL_NORMAL. Example:
	 * refs reading AL_WARN, then AL_BROKEN, then AL_ALARM give AL_WARN, then AL_BROKEN, then
	 * AL_ALARM, and the scan stops there. The int state is returned as a float.
	 */
	public float GetValue(String szIP)
	{
		// states: 0 = normal, 1 = alarm, 2 = warning, 3 = sensor break
		int nNewAlarmState;
		int nState = AL_NORMAL;

		// iterate through all datapoints, stop as soon as an alarm is found
		Iterator<String> It = OnlineRefs.keySet().iterator();

		// The nState check ends the outer loop once an alarm is found, because nothing can outrank
		// it.
		while ( It.hasNext() && nState != AL_ALARM )
		{
			String szIPDevice = It.next();

			// With a given IP, every other device key is skipped.
			if ( szIP != null && !szIPDevice.equals(szIP) )
				continue;

			List<OnlineRef> States = OnlineRefs.get(szIPDevice);

			if ( States == null || States.isEmpty() )
				continue;

			for (int nCount = 0; nCount < States.size() && nState != AL_ALARM; nCount++)
			{
				OnlineRef Ref = States.get(nCount);

				nNewAlarmState = AL_NORMAL;

				// only update alarm states for relevant datapoints in online data set
				switch ( Ref.getIslType() )
				{
					// alarm state
					case 1:
						nNewAlarmState = Ref.getAlarmState();
						break;

					// numeric state
					case 3:
						// The numeric value is truncated to an int state, so 2.9 becomes 2.
						nNewAlarmState = (int) (Ref.getIslValue());
						break;

					default:
						continue;
				}

				switch ( Node.getTreeNodeType() )
				{
					// sensor breaks are ignored for these node types
					case OMTNodeTypes.LOCATION_NODE:
					case OMTNodeTypes.AGGREGAT_NODE:
					case OMTNodeTypes.MACHINE_NODE:
						// For location, aggregate and machine nodes a broken sensor does not raise
						// the node state; continue moves on to the next reference.
						if ( nNewAlarmState == AL_BROKEN )
							continue;
				}

				// A new state replaces the current one only if it ranks higher; from AL_NORMAL any
				// new state is taken, including another AL_NORMAL.
				switch ( nState )
				{
					case AL_NORMAL:
						nState = nNewAlarmState;
						break;

					case AL_WARN:
						switch ( nNewAlarmState )
						{
							case AL_ALARM:
							case AL_BROKEN:
								nState = nNewAlarmState;
								break;
						}
						break;

					case AL_BROKEN:
						switch ( nNewAlarmState )
						{
							case AL_ALARM:
								nState = nNewAlarmState;
								break;
						}
						break;
				}
			}
		}

		return nState;
	}

	/**
	 * Returns the newest datapoint time in seconds (milliseconds divided by 1000, so 1999 ms gives
	 * 1), but only from the first device key in HashMap order with a non-empty list; with a null
	 * szIP, which device that is has no fixed order.
	 */
	public int GetTimeStamp(String szIP)
	{
		int nTimeStamp = 0;
		int nTmp;

		// iterate through all datapoints
		Iterator<String> It = OnlineRefs.keySet().iterator();

		while ( It.hasNext() )
		{
			String szIPDevice = It.next();

			if ( szIP != null && !szIPDevice.equals(szIP) )
				continue;

			List<OnlineRef> States = OnlineRefs.get(szIPDevice);

			if ( States == null || States.isEmpty() )
				continue;

			for (int nCount = 0; nCount < States.size(); nCount++)
			{
				OnlineRef Ref = States.get(nCount);
				nTmp = (int) (Ref.getTimeStamp() / 1000);

				if ( nTmp > nTimeStamp )
				{
					nTimeStamp = nTmp;
				}
			}

			// only take the first device with datapoints
			break;
		}

		// Only a negative result is swapped for the current time; with no datapoints the result
		// stays 0.
		if ( nTimeStamp < 0 )
			nTimeStamp = (int) (System.currentTimeMillis() / 1000);

		return nTimeStamp;
	}

	/**
	 * Returns null rather than an empty array when no devices are used.
	 */
	public Device[] GetUsedDevices()
	{
		Device[] Devices = null;

		if ( !UsedDevices.isEmpty() )
		{
			Devices = new Device[UsedDevices.size()];
			UsedDevices.values().toArray(Devices);
		}

		return Devices;
	}

	/**
	 * Swaps each own reference for the entry with the same ISL name, keeping its list position;
	 * names missing from IslMap are left alone and no new references are added. Children are
	 * updated even when this node has no list for the address, but a null or empty map returns
	 * before any of them are visited.
	 */
	public void SetAllIsls(String szIPAddress, HashMap<String, OnlineRef> IslMap)
	{
		OnlineRef Ref, UpdateRef;

		if ( IslMap == null || IslMap.isEmpty() )
			return;

		if ( OnlineRefs.containsKey(szIPAddress) )
		{
			List<OnlineRef> IslList = OnlineRefs.get(szIPAddress);

			// Replace own references by the updated ones
			for (int nCount = 0; nCount < IslList.size(); nCount++)
			{
				Ref = IslList.get(nCount);
				UpdateRef = IslMap.get(Ref.getIslName());

				if ( UpdateRef != null )
					IslList.set(nCount, UpdateRef);
			}
		}

		// Update the children too
		if ( Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Children[nChild].SetAllIsls(szIPAddress, IslMap);
			}
		}
	}

	/**
	 * Flattens this subtree's references for one address into a map keyed by ISL name; on
	 * duplicate names a child's entry overwrites this node's, and later children overwrite earlier
	 * ones.
	 */
	public HashMap<String, OnlineRef> GetAllIsls(String szIPAddress)
	{
		HashMap<String, OnlineRef> OnlineRefMap = new HashMap<String, OnlineRef>();

		if ( OnlineRefs.containsKey(szIPAddress) )
		{
			List<OnlineRef> IslList = OnlineRefs.get(szIPAddress);

			// Collect own references
			for (int nCount = 0; nCount < IslList.size(); nCount++)
			{
				OnlineRef Ref = IslList.get(nCount);
				OnlineRefMap.put(Ref.getIslName(), Ref);
			}
		}

		// Add the references of the children
		if ( Children != null )
		{
			HashMap<String, OnlineRef> Temp;

			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Temp = Children[nChild].GetAllIsls(szIPAddress);

				if ( Temp != null )
					OnlineRefMap.putAll(Temp);
			}
		}

		return OnlineRefMap;
	}

	/**
	 * Collects the used devices of the whole subtree; on duplicate keys the deeper or later entry
	 * wins.
	 */
	public HashMap<String, Device> GetAllIPAddresses()
	{
		HashMap<String, Device> AllIps = new HashMap<String, Device>();

		// Add own used devices
		if ( UsedDevices != null )
			AllIps.putAll(UsedDevices);

		// Add the devices of the children
		if ( Children != null )
		{
			HashMap<String, Device> Temp;

			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Temp = Children[nChild].GetAllIPAddresses();

				if ( Temp != null )
					AllIps.putAll(Temp);
			}
		}

		return AllIps;
	}

	public boolean IsNotAvailable()
	{
		return IsNotAvailable(null);
	}

	/**
	 * True as soon as any non-null reference is unavailable; false when there are no references,
	 * and children are not checked.
	 */
	public boolean IsNotAvailable(String szIP)
	{
		OnlineRef Ref;
		// This local list shadows the field, so the field is reached through this.OnlineRefs
		// below.
		List<OnlineRef> OnlineRefs;
		boolean bNotAvailable = false;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && !bNotAvailable )
		{
			String szIPDevice = It.next();

			if ( szIP != null && !szIPDevice.equals(szIP) )
				continue;

			OnlineRefs = this.OnlineRefs.get(szIPDevice);

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bNotAvailable |= Ref.isNotAvailable();

				if ( bNotAvailable )
					break;
			}
		}

		return bNotAvailable;
	}

	/**
	 * Looks at all devices and ignores children; with no references at all it stays true.
	 */
	public boolean AreAllNotAvailable()
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;
		boolean bNotAvailable = true;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && bNotAvailable )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bNotAvailable &= Ref.isNotAvailable();

				if ( !bNotAvailable )
					break;
			}
		}

		return bNotAvailable;
	}

	/**
	 * True if any own reference has a non-zero disabled-MP value; children are not checked.
	 */
	public boolean IsDisabled()
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;
		boolean bDisabled = false;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && !bDisabled )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bDisabled |= Ref.getDisabledMP() != 0;

				if ( bDisabled )
					break;
			}
		}

		return bDisabled;
	}

	/**
	 * Like AreAllNotAvailable, this stays true when there are no references to test.
	 */
	public boolean AreAllDisabled()
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;
		boolean bDisabled = true;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && bDisabled )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bDisabled &= Ref.getDisabledMP() != 0;

				if ( !bDisabled )
					break;
			}
		}

		return bDisabled;
	}
	
	/**
	 * Marks every reference of every device in the whole subtree.
	 */
	public void SetConnected(boolean bConnected)
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				Ref.setConnected(bConnected);
			}
		}

		// Update the children too
		if ( Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Children[nChild].SetConnected(bConnected);
			}
		}
	}
	
	/**
	 * Changes only references whose device id matches, in this node and all descendants.
	 */
	public void SetConnected(boolean bConnected, int nDeviceId)
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				if ( Ref.getDeviceId() == nDeviceId )
					Ref.setConnected(bConnected);
			}
		}

		// Update the children too
		if ( Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				Children[nChild].SetConnected(bConnected, nDeviceId);
			}
		}
	}
	
	public boolean IsConnected()
	{
		return IsConnected(null);
	}

	/**
	 * True only when every reference in the whole subtree is connected; an empty subtree counts as
	 * connected.
	 */
	public boolean IsConnected(String szIP)
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;
		boolean bConnected = true;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && bConnected )
		{
			String szIPDevice = It.next();

			if ( szIP != null && !szIPDevice.equals(szIP) )
				continue;

			OnlineRefs = this.OnlineRefs.get(szIPDevice);

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bConnected &= Ref.isConnected();

				if ( !bConnected )
					break;
			}
		}

		// check the children too
		if ( bConnected && Children != null )
		{
			for (int nChild = 0; nChild < Children.length; nChild++)
			{
				// The first disconnected child ends the check at once.
				bConnected &= Children[nChild].IsConnected(szIP);

				if ( !bConnected )
					return bConnected;
			}
		}

		return bConnected;
	}

	/**
	 * Display and sound acknowledgements are tracked separately; any state other than alarm,
	 * warning or sensor break gives false.
	 */
	public boolean IsACK(int nAlarmState, boolean bSound)
	{
		boolean bReturn = false;

		switch ( nAlarmState )
		{
			// alarm
			case AL_ALARM:
				if ( bSound )
					bReturn = bACKAlarmSound;
				else
					bReturn = bACKAlarm;
				break;

			// warning
			case AL_WARN:
				if ( bSound )
					bReturn = bACKWarnSound;
				else
					bReturn = bACKWarn;
				break;

			// sensor break
			case AL_BROKEN:
				if ( bSound )
					bReturn = bACKSensorBreakSound;
				else
					bReturn = bACKSensorBreak;
				break;
		}

		return bReturn;
	}

	/**
	 * Any other alarm state is ignored and no flag changes.
	 */
	public void SetACK(boolean bACK, int nAlarmState, boolean bSound)
	{
		switch ( nAlarmState )
		{
			// alarm
			case AL_ALARM:
				if ( bSound )
					bACKAlarmSound = bACK;
				else
					bACKAlarm = bACK;
				break;

			// warning
			case AL_WARN:
				if ( bSound )
					bACKWarnSound = bACK;
				else
					bACKWarn = bACK;
				break;

			// sensor break
			case AL_BROKEN:
				if ( bSound )
					bACKSensorBreakSound = bACK;
				else
					bACKSensorBreak = bACK;
				break;
		}
	}

	/**
	 * True if any own reference reports a non-zero change value; children are not checked.
	 */
	public boolean IsChanged()
	{
		OnlineRef Ref;
		List<OnlineRef> OnlineRefs;
		boolean bChanged = false;

		// iterate through all datapoints
		Iterator<String> It = this.OnlineRefs.keySet().iterator();

		while ( It.hasNext() && !bChanged )
		{
			OnlineRefs = this.OnlineRefs.get(It.next());

			if ( OnlineRefs == null || OnlineRefs.isEmpty() )
				continue;

			for (int nCount = 0; nCount < OnlineRefs.size(); nCount++)
			{
				Ref = OnlineRefs.get(nCount);

				if ( Ref == null )
					continue;

				bChanged |= Ref.getChanged() != 0;

				if ( bChanged )
					break;

			}
		}

		return bChanged;
	}

	public AbnormalStates GetAbnormalStates()
	{
		return States;
	}

	public void SetAbnormalStates(AbnormalStates States)
	{
		this.States = States;
	}

	/**
	 * The list is created lazily and the same instance is returned each time, so callers add to it
	 * directly.
	 */
	public List<Device> GetDevicesWithInvalidChecksum()
	{
		if ( DevicesWithInvalidChecksum == null )
			DevicesWithInvalidChecksum = new ArrayList<Device>();

		return DevicesWithInvalidChecksum;
	}

	public int GetTimeStampAlarmState()
	{
		return nTimeStampAlarmState;
	}

	public void SetTimeStampAlarmState(int nTimeStampAlarmState)
	{
		this.nTimeStampAlarmState = nTimeStampAlarmState;
	}
}
