package pritenix.webomt.client.online;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.net.online.Online;
import pritenix.webomt.net.online.OnlineImpl;

/**
 * Class OnlineDataProviderFactory implements a factory for the
 * creation of the needed online data providers created from a given
 * OMT root node.<BR>
 * In case of an update (change of the OMT root) a stop and start
 * of the data providers can be realized using the controller methods
 * <code>StopOnlineDataProviders</code> and <code>StartOnlineDataProviders</code>.
 *
 */
public class OnlineDataProviderFactory
{
   /**
    * Interface to server online communication instance.
    */
   private Online OnlineCom;
   
   /**
    * Observer object which implements an <code>update</code> method for
    * update propagation.
    */
   private Observer Obs;
   
   /**
    * All created online data provider instances stored in a hash map.
    * Key is the IP address, value is the online data provider.
    */
   private HashMap OnlineDataProviders;

   /**
    * OMT root node.
    */
   private IslOMTNode Root;

   /**
    * Instantiate an OnlineDataProviderFactory object.
    * 
    * @param IslRoot OMT root node.
    * @param Obs observer object which implements an <code>update</code>
    *        method for update propagation.
    */
   public OnlineDataProviderFactory(IslOMTNode IslRoot, Observer Obs)
   {
      super();
      // One OnlineImpl is shared by every provider this factory creates.
      this.OnlineCom = new OnlineImpl();
      this.Root = IslRoot;
      this.Obs = Obs;
      this.Init();
   } // end public OnlineDataProviderFactory (IslOMTNode IslRoot, Observer Obs)

   /**
    * Start all online data providers.
    *
    * @see #StopOnlineDataProviders  stops all providers.
    * @see OnlineDataProvider#StartOnlineDataProvider (String szDescription) starts a single provider.
    */
   public void StartOnlineDataProviders()
   {
      // Each provider's thread is named "online view data for IP=<address>".
      Iterator It = this.OnlineDataProviders.keySet().iterator();
      while (It.hasNext()) {
         String szIP = (String) It.next();
         OnlineDataProvider Temp = (OnlineDataProvider) this.OnlineDataProviders.get (szIP);
         Temp.StartOnlineDataProvider ("IP=" + szIP);
      }
   } // end public void StartOnlineDataProviders()

   /**
    * Stop all online data providers - useful if factory should not longer be used.
    *
    * @see OnlineDataProvider#StopOnlineDataProvider (boolean bWaitForThreadEnd) which stops a single provider.
    */
   public void StopOnlineDataProviders()
   {
      Iterator It = this.OnlineDataProviders.keySet().iterator();
      while (It.hasNext()) {
         String szIP = (String) It.next();
         OnlineDataProvider Temp = (OnlineDataProvider) this.OnlineDataProviders.get (szIP);
         // Stops without waiting, so threads may still finish their current sleep and one more
         // request. Providers stay in the map, so a later start runs them again on new threads.
         Temp.StopOnlineDataProvider (false);
      }
   } // end public void StopOnlineDataProviders()
   
   /**
    * Request an update for all online data providers.
    */
   public void RequestData() {
      Iterator It = this.OnlineDataProviders.keySet().iterator();
      while (It.hasNext()) {
         String szIP = (String) It.next();
         OnlineDataProvider Temp = (OnlineDataProvider) this.OnlineDataProviders.get (szIP);
         // Runs on the caller's thread, one device after another. Each request waits for that
         // provider's lock.
         Temp.RequestData();
      }
   } // end public void RequestData()

   /**
    * Provide the OMT model update by a new IslOMTNode root.
    * Stops and removes all current providers, then creates and starts new ones.
    *       
    * @param IslRoot new model data.
    */
   public void UpdateIslOMTNode (IslOMTNode IslRoot) {
      Iterator It = this.OnlineDataProviders.keySet().iterator();
      while (It.hasNext()) {
         String szIP = (String) It.next();
         OnlineDataProvider Temp = (OnlineDataProvider) this.OnlineDataProviders.get (szIP);
         // Removing through the iterator avoids a ConcurrentModificationException while the map is
         // walked.
         It.remove();
         Temp.StopOnlineDataProvider (false);
      } // end while
      this.Root = IslRoot;
      this.Init();
      this.StartOnlineDataProviders();
   } // end public void UpdateIslOMTNode (IslOMTNode IslRoot) 
   
   /**
    * 
    * @return OMT root node.
    */
   public IslOMTNode GetIslOMTNode() {
      return this.Root;
   } // end public IslOMTNode GetIslOMTNode() 
   
   /**
    * Initialize object.
    */
   private void Init()
   {
      // Always starts with an empty map. A null root or a null IP map leaves the factory with no
      // providers.
      this.OnlineDataProviders = new HashMap();
      if (Root != null) {
         HashMap IpMap = Root.GetAllIPAddresses ();
         List Devices = new ArrayList();
         if (IpMap != null) {
            Iterator It = IpMap.keySet().iterator();
            while (It.hasNext()) {
               String szIP = (String) It.next();
               Device DeviceInfo = (Device) IpMap.get (szIP);
               Devices.add (DeviceInfo);
               // A refresh rate below 1 second becomes 10 seconds, e.g. 0 gives 10, while 3 stays
               // 3.
               int nIntervall = DeviceInfo.getOnlineRefreshRate();
               if (nIntervall < 1) {
                  nIntervall = 10;
               }
               // All providers share the same root and OnlineCom. Each gets its own Device.
               OnlineDataProvider DataProvider = new OnlineDataProvider (this.OnlineCom, DeviceInfo, this.Root, nIntervall);
               // Obs may be null here. Such providers notify no observer.
               if (this.Obs != null) {
                  DataProvider.addObserver (this.Obs);
               }
               // One provider per IP address key.
               this.OnlineDataProviders.put (szIP, DataProvider);
            } // end while
         } // end if
      } // end if
   } // end private void Init()

}
