package pritenix.webomt.client.gui.dialogs;

import java.util.Comparator;

import pritenix.webomt.data.tree.SensorInfo;

/**
 * Orders SensorInfo objects by name using String.compareTo, so the order is case-sensitive. Other
 * types throw ClassCastException and a null name throws NullPointerException.
 */
public class OilSensorComparator implements Comparator
{
    /**
     * Compares the Sensor names
     *
     * @param Object1 - The first Sensor
     * @param Object2 - The second Sensor
     * @return  A negative value, zero or a positive value as the name of Object1 is less than, equal to or greater than the name of Object2
     */
    public int compare(Object Object1, Object Object2)
    {
        SensorInfo Sensor1 = (SensorInfo)Object1;
        SensorInfo Sensor2 = (SensorInfo)Object2;
        return Sensor1.getName().compareTo(Sensor2.getName());
    }
}
