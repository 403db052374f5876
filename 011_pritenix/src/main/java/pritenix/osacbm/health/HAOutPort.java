/*
 * Adds a DiagConfig to OutPort; the last update time, data event, algorithm, port type and remote
 * key are passed to the OutPort constructor, so the configuration is the only state this class
 * holds.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.Algorithm;
import pritenix.osacbm.DataEvent;
import pritenix.osacbm.MeasLocType;
import pritenix.osacbm.OutPort;
import pritenix.osacbm.util.RemoteKey;
import pritenix.osacbm.util.Time;

/**
 * Specializes OutPort with DiagConfig
 */
public class HAOutPort extends OutPort 
{
   public HAOutPort(DiagConfig DiagConfig, Time LastUpdate, DataEvent DataEvent, Algorithm Algorithm, MeasLocType PortType, RemoteKey Id)
   {
      super(LastUpdate, DataEvent, Algorithm, PortType, Id);
      this.DiagConfig = DiagConfig;
   }
 
   public DiagConfig GetDiagConfig() {return DiagConfig;}

   private DiagConfig DiagConfig;
}
