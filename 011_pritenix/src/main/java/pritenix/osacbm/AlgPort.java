/*
 * Wraps one remote key as a port's identity, which InPort and OutPort inherit.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.RemoteKey;

public class AlgPort
{
   private RemoteKey Id;      // Id des Ports

   public AlgPort( RemoteKey Id )
   {
       this.Id = Id;
   }

   public RemoteKey GetId()
   {
       return Id;
   }
}
