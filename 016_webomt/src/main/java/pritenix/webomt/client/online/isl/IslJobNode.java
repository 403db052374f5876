/*
 * Wraps a tree node as an online job entry whose value, alarm state and plot samples come from the
 * OnlineRef lists held per key in OnlineRefs. GetOnlineRef and GetValue read only the first
 * non-empty list and prefer its type 1 entry, while GetAlarmState merges entries across all lists.
 * NewDataSet appends converted, time-shifted samples to the PlotData given by SetPlotData, and
 * adds nothing after GarbagePlotData clears it.
 */
package pritenix.webomt.client.online.isl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import pritenix.online.islplotter.PlotData;
import pritenix.webomt.client.tools.unit.UnitConverter;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.online.OnlineRef;

public class IslJobNode
		extends IslOMTNode
{
	// attributes
	private int nJobType;
	private PlotData Data;
	private int nTimeOffset;
	private MeasType Type;
	private SensorInfo SInfo;
	private float fLowerLimit;
	private float fUpperLimit;

	public IslJobNode()
	{
	}

	public IslJobNode(OMTNode Node,
			HashMap OnlineRefs,
			IslOMTNode[] Children,
			HashMap UsedDevices,
			int nJobType,
			MeasType Type)
	{
		super(Node, OnlineRefs, Children, UsedDevices);
		// Zone offset in milliseconds, fixed at construction; for example, 3600000 at UTC+1 is
		// added to each sample time in NewDataSet.
		nTimeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		this.nJobType = nJobType;
		this.Type = Type;

		if (Node instanceof JobNode)
		{
			SInfo = ((JobNode) Node).getSensorInformations();
		}
		else if (Node instanceof TrendTaskNode)
		{
			SInfo = ((TrendTaskNode) Node).getSensorInformations();
		}
		// range of values accepted for the plot
		fLowerLimit = -6997.0f;
		fUpperLimit = 6997.0f;
		// Quantity 4 removes both limits and quantity 5 removes only the upper one; any other
		// quantity, or a null Type, keeps the default range.
		if (this.Type != null)
			switch (this.Type.getQuantity())
			{
			case 4:
				fLowerLimit = Float.NEGATIVE_INFINITY;
				fUpperLimit = Float.POSITIVE_INFINITY;
				break;
			case 5:
				fUpperLimit = Float.POSITIVE_INFINITY;
			default:
			}
	}

	public Device GetDevice()
	{
		Device Dev = null;
		// Uses the first key the iterator yields as an IP into UsedDevices; the result is null
		// when there are no keys.
		Iterator It = OnlineRefs.keySet().iterator();
		if (It.hasNext())
		{
			String szIP = (String) It.next();
			Dev = UsedDevices.get(szIP);
		}
		return Dev;
	}

	public OnlineRef GetOnlineRef()
	{
		OnlineRef Ref = null;
		Iterator It = OnlineRefs.keySet().iterator();
		while (It.hasNext())
		{
			List States = (List) OnlineRefs.get(It.next());
			if (States != null && !States.isEmpty())
			{
				// If the first non-empty list has no type 1 entry, its last entry is returned,
				// since Ref is overwritten on each pass.
				for (int nCount = 0; nCount < States.size(); nCount++)
				{
					Ref = (OnlineRef) States.get(nCount);
					if (Ref.getIslType() == 1)
					{
						break;
					}
				}
				break;
			}
		}
		return Ref;
	}

	// public interface
	@Override
	public float GetValue()
	{
		float fValue = 0.0f;
		Iterator It = OnlineRefs.keySet().iterator();
		while (It.hasNext())
		{
			List States = (List) OnlineRefs.get(It.next());
			if (States != null && !States.isEmpty())
			{
				for (int nCount = 0; nCount < States.size(); nCount++)
				{
					OnlineRef Ref = (OnlineRef) States.get(nCount);
					if (Ref.getIslType() == 1)
					{
						// compute value
						fValue = UnitConverter.ConvertValue(
								Ref.getIslValue(),
								Type,
								SInfo,
								Ref.getIslUnit());
						break;
					}
				}
				// Only the first non-empty list is read; if it has no type 1 entry, the value
				// stays 0.
				break;
			}
		}
		return fValue;
	}

	public int GetAlarmState()
	{
		int nState = 0;
		Device DevInfo = GetDevice();
		Iterator It = OnlineRefs.keySet().iterator();
		// Nothing is merged without a device, and the scan stops once state 1 is reached.
		while (DevInfo != null && It.hasNext() && nState != 1)
		{
			List States = (List) OnlineRefs.get(It.next());
			if (States != null && !States.isEmpty())
			{
				for (int nCount = 0; nCount < States.size()
						&& nState != 1; nCount++)
				{
					OnlineRef Ref = (OnlineRef) States.get(nCount);
					int nNewAlarmState = 0;
					switch (Ref.getIslType())
					{
					case 1:
						if (DeviceConstants.IsSmartnode(DevInfo)){
							nNewAlarmState = Ref.getAlarmState();
						}
						break;
					case 3:
						nNewAlarmState = (int) Ref.getIslValue();
						break;
					default:
					}
					// Precedence: 0 takes any new state, 2 yields to 1 or 3, and 3 yields only to
					// 1; for example, entries giving 2, 3, 1 move the state to 2, then 3, then 1,
					// which ends the scan.
					switch (nState)
					{
					case 0:
						nState = nNewAlarmState;
						break;
					case 2:
						switch (nNewAlarmState)
						{
						case 1:
						case 3:
							nState = nNewAlarmState;
							break;
						}
						break;
					case 3:
						switch (nNewAlarmState)
						{
						case 1:
							nState = nNewAlarmState;
							break;
						}
						break;
					}
				}
			}
		}
		return nState;
	}

	public void SetPlotData(PlotData Data)
	{
		this.Data = Data;
	}

	public void GarbagePlotData()
	{
		Data = null;
	}

	public int GetJobType()
	{
		return nJobType;
	}

	@Override
	public void NewDataSet(int nDeviceId)
	{
		if (Data != null)
		{
			OnlineRef Ref = GetOnlineRef();
			if (Ref != null &&
					Ref.getDeviceId() == nDeviceId &&
					Ref.getTimeStamp() > 0L)
			{
				float fValue = Ref.getIslValue();
				// The range check is strict and runs on the raw value before unit conversion, so a
				// value equal to a limit is dropped.
				if (fValue > fLowerLimit && fValue < fUpperLimit)
				{
					fValue = UnitConverter.ConvertValue(
							fValue,
							Type,
							SInfo,
							Ref.getIslUnit());
					Data.addElement(Ref.getTimeStamp()+nTimeOffset, fValue);
				}
			}
		}
	}

}
