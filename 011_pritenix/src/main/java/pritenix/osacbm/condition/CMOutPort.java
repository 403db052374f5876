/*
 * Output port for condition data that adds alert regions to an MEOutPort, which takes the
 * measurement location and the usual OutPort fields.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.Algorithm;
import pritenix.osacbm.DataEvent;
import pritenix.osacbm.MeasLocType;
import pritenix.osacbm.measEvent.MEOutPort;
import pritenix.osacbm.measEvent.MeasLoc;
import pritenix.osacbm.util.AlertRegion;
import pritenix.osacbm.util.RemoteKey;
import pritenix.osacbm.util.Time;

public class CMOutPort extends MEOutPort
{
    private AlertRegion[] aAlertRegs;       // Alarmregionen

    public CMOutPort( AlertRegion[] aAlertRegs,
                      MeasLoc MeasLoc,
                      Time LastUpdate,
                      DataEvent DataEvent,
                      Algorithm Algorithm,
                      MeasLocType PortType,
                      RemoteKey Id )
    {
        // Passes every argument except the alert regions to MEOutPort; the regions are kept only
        // in this class and are stored as the array given.
        super( MeasLoc, LastUpdate, DataEvent, Algorithm, PortType, Id );
        this.aAlertRegs  = aAlertRegs;
    }

    public AlertRegion[] GetAlertRegs()
    {
        return aAlertRegs;
    }
}
