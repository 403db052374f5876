package pritenix.webomt.data.alarm;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.MachineClass;
import pritenix.webomt.data.tree.MachineNode;

/**
 * This class calculates the ISO Alarm boundaries.
 */
public class ISOAlarms
{

	/**
	 * Sets the Iso Alarms in the Absolute Alarm object AInfo,<br>
	 * based on measurement quantity, machine class and foundation
	 * 
   * @param ANode   the AggregateNode whose foundation is used
   * @param MNode   the MachineNode object for which the alarms are to be set
 	 * @param AInfo   the absolut Alarm Object
 	 * @param MType  the measurement type e.g. Velocity, Acceleration etc.
 	 * 
 	 * @return true if the ISO alarms were set
	 */
	public static boolean SetISOAlarms(AggregatNode ANode, MachineNode MNode,
	                     AlarmInfo AInfo, MeasType MType)
	{
		// Returns false and leaves AInfo untouched on a null AInfo, MNode or ANode, a quantity
		// other than 1 or 2, or a machine class outside 1 to 4. MType is read without a null
		// check, so callers must pass one.
		boolean bISOAlarmsSet = false;

		if (AInfo != null && MNode != null && ANode != null)
		{
			if (MType.getQuantity()== 1)         // Velocity Bands
			{
				bISOAlarmsSet = true;
				
				switch(MachineClass.GetMachineClass(MNode))
				{
					// Group 1 and Group 3
					case(1):
					case(3):
						// Only foundation 0 counts as rigid; 1 and any other value get the soft
						// limits.
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								// Limits fall from alarm to warn to pre-warn. The soft set of
								// groups 1 and 3 equals the rigid set of groups 2 and 4 (7.1, 4.5,
								// 2.3).
								AInfo.setAlarmValue(11.0);
								AInfo.setWarnValue(7.1);
								AInfo.setPreWarnValue(3.5);
								break;
			
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(7.1);
								AInfo.setWarnValue(4.5);
								AInfo.setPreWarnValue(2.3);
								break;
						}
						break;
	
					// Group 2 and Group 4
					case(2):
					case(4):
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								AInfo.setAlarmValue(7.1);
								AInfo.setWarnValue(4.5);
								AInfo.setPreWarnValue(2.3);
								break;
			
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(4.5);
								AInfo.setWarnValue(2.8);
								AInfo.setPreWarnValue(1.4);
								break;
						}
						break;
	
	
					default:       // keine ISO Alarme berechnet
						bISOAlarmsSet = false;
						break;
				}
			}
			
			else if (MType.getQuantity()== 2)         // Acceleration Bands
			{
				bISOAlarmsSet = true;

				// Unlike velocity, every class gets its own acceleration limits. Group 3 soft and
				// group 4 rigid still share 56, 36, 18.
				switch(MachineClass.GetMachineClass(MNode))
				{
					// Group 1
					case(1):
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								AInfo.setAlarmValue(140.0);
								AInfo.setWarnValue(90.0);
								AInfo.setPreWarnValue(45.0);
								break;
			
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(90.0);
								AInfo.setWarnValue(57.0);
								AInfo.setPreWarnValue(29.0);
								break;
						}
						break;

					// Group 2
					case(2):
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								AInfo.setAlarmValue(113.0);
								AInfo.setWarnValue(71.0);
								AInfo.setPreWarnValue(37.0);
								break;
			
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(71.0);
								AInfo.setWarnValue(45.0);
								AInfo.setPreWarnValue(22.0);
								break;
						}
						break;

					// Group 3
					case(3):
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								AInfo.setAlarmValue(90.0);
								AInfo.setWarnValue(56.0);
								AInfo.setPreWarnValue(28.0);
								break;
			
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(56.0);
								AInfo.setWarnValue(36.0);
								AInfo.setPreWarnValue(18.0);
								break;
						}
						break;
						
					// Group 4
					case(4):
						switch (ANode.getFoundation())
						{
							// Rigid
							case(0):
								AInfo.setAlarmValue(56.0);
								AInfo.setWarnValue(36.0);
								AInfo.setPreWarnValue(18.0);
								break;
							// Soft
							case(1):
							default:
								AInfo.setAlarmValue(36.0);
								AInfo.setWarnValue(22.0);
								AInfo.setPreWarnValue(11.0);
								break;
						}
						break;

	
					default:       // keine ISO Alarme berechnet
						bISOAlarmsSet = false;
						break;
				}
			}
		}
	
		return bISOAlarmsSet;
	}

}
