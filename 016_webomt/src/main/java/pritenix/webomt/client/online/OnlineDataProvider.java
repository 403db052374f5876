package pritenix.webomt.client.online;

import java.util.HashMap;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.net.online.AbnormalStates;
import pritenix.webomt.net.online.DeviceErr;
import pritenix.webomt.net.online.Online;
import pritenix.webomt.net.online.OnlineResult;
import pritenix.webomt.online.OnlineRef;

/**
* OnlineDataProvider runs a separate thread for every IP address, the input storages
* have an IP address bound.
*
*
*/
public class OnlineDataProvider extends Observable implements Runnable
{
   //
   // Internal System Variables
   // =========================
   //

   private Object ObserverObj;

   private Device DeviceInfo;

   private boolean bWebStart;

   /**
    * Sampling rate in seconds used by the three-argument constructor.
    */
   private static final int DEFAULT_SAMPLING_RATE=5;

   //
   // Member variables
   // ================
   //

   /**
   * Thread object for this input storage refresh connection
   *
   */
   private Thread   OnlineThread;

   /**
   * Lock object for online data requests.
   *
   */
   private final Object RequestLock = new Object();

   /**
   * The refresh thread keeps running while this flag is set.
   *
   */
   private boolean bRun=false;

   /**
   * Sampling rate in seconds
   *
   */
   private int nSamplingRate;

   /**
   * OMT Root node.
   *
   */
   private IslOMTNode Root;

   /**
   * Use check sum on device?
   *
   */
   private boolean verify;

   /**
   * The online server interface, use the client or the regular version.
   *
   */
   private Online OnlineCom;

   /**
   * Create a new online data provider for a given ISL root node.
   * Default sampling rate with 5sec.
   *
   */
   public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode IslRoot)
   {
      //
      // Delegation
      // ==========
      //
      this(OnlineCom, DeviceInfo, IslRoot, DEFAULT_SAMPLING_RATE, IslRoot);

   } // end public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode IslRoot)

   /**
   * Create a new online data provider for a given ISL root node.
   * The client has to set the sampling rate in seconds.
   *
   */
   public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode IslRoot,  int nNewSamplingRate)
   {
      //
      // Delegation
      // ===========
      //
      this(OnlineCom, DeviceInfo, IslRoot, nNewSamplingRate, IslRoot);

   } // end public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode IslRoot, int nNewSamplingRate)

   /**
   * Create a new online data provider for a given ISL root node.
   * The client has to set the sampling rate in seconds.
   *
   */
   public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode  IslRoot,  int nNewSamplingRate, Object ObserverObj)
   {
      // All three required arguments are checked before any field is set. With several nulls the
      // message names the root first.
      if (IslRoot == null) {
         throw new IllegalArgumentException("Invalid Isl OMT root node!");
      }
      if (DeviceInfo == null) {
         throw new IllegalArgumentException("No device infos!");
      }
      if (OnlineCom == null) {
         throw new IllegalArgumentException("No online com module!");
      }
      Root=IslRoot;

      this.DeviceInfo = DeviceInfo;

      this.OnlineCom = OnlineCom;

      //
      // Forward observer object
      //
      this.ObserverObj = ObserverObj;

      //
      // Init thread
      // ===========
      //
      OnlineThread=null;

      //
      // Not refreshing yet
      // ==================
      //
      bRun=false;

      //
      // Active CRC check on device
      // ==========================
      //
      verify = true;

      //
      // Check given sampling rate
      // =========================
      //
      if (nNewSamplingRate > 0)
      {
         // Only positive rates are taken.
         nSamplingRate=nNewSamplingRate;
      }

      //
      // Check web mode
      // ==============
      //
      String szMode = System.getProperty ("pritenix.webomt.client.mode", "");
      // The mode is read once per provider. A missing property yields "", so bWebStart stays false
      // and the refresh goes through OnlineCom.
      if (szMode.equalsIgnoreCase ("webstart") ) {
         //
         // In web mode (Web Start) the client requests the data itself.
         //
         this.bWebStart = true;
      }

   } // end public OnlineDataProvider(Online OnlineCom, Device DeviceInfo, IslOMTNode IslRoot, int nNewSamplingRate, Object ObserverObj)

   /**
   * Data refresh thread runs at a specific rate.
   *
   */
   @Override
   public void run()
   {
      //
      // Refresh while running
      // =====================
      //
      do
      {
         //
         // Get OMT data with online data
         // =============================
         //
         RequestOnlineData();

         //
         // Disable check sum check
         // =======================
         //
         verify = false;

         //
         // Sleep here
         // ==========
         //
         try
         {
            // The do-while makes at least one request even if bRun was cleared before the first
            // pass. verify is cleared after every request, so only the first request of a provider
            // asks for the checksum check. Seconds become milliseconds as a long (10 s gives 10000
            // ms). The sleep is not interrupted on stop, so the thread ends up to one interval
            // after bRun is cleared.
            Thread.sleep (nSamplingRate * 1000L);
         }
         catch (Exception Exc)
         {
            //
            // Don't log this
            // ==============
            //
         }

      } // end do
      while (bRun);

   } // end public void run()

   /**
   * The user get an online diagram with data for a given node.
   * Now we start the OnlineDataRefresh to get the input
   * data from the slave.
   *
   */
   public void StartOnlineDataProvider (String szDescription)
   {
      //
      // Set flag
      //
      bRun=true;

      //
      // Create thread with descriptive name
      //
      OnlineThread=new Thread (this, "online view data for " + szDescription);

      //
      // Start the thread
      //
      OnlineThread.start();

   } // end public void StartOnlineDataProvider (String szDescription)

   /**
   * Stop the thread for this node, used if the user select a new node or
   * quit the online mode.
   *
   */
   public void StopOnlineDataProvider (boolean bWaitForThreadEnd)
   {
      //
      // Delegation
      // ==========
      //
      StopOnlineDataProvider (bWaitForThreadEnd, false);

   } // end public void StopOnlineDataProvider (boolean bWaitForThreadEnd)

   /**
   * Stop the thread for this node, used if the user select a new node or
   * quit the online mode.
   *
   */
   public void StopOnlineDataProvider (boolean bWaitForThreadEnd, boolean bGarbagecollect)
   {
      //
      // Clear flags an information
      // ==========================
      //
      bRun=false;

      //
      // Wait for the thread, termination
      // ================================
      //
      if (bWaitForThreadEnd == true && OnlineThread != null)
      {
         // Polls every 10 ms. Because the refresh thread finishes its current sleep, this wait can
         // last a full sampling interval plus one request.
         while (OnlineThread.isAlive() == true)
         {
            //
            // Please be patient..
            // ===================
            //
            try
            {
               Thread.sleep (10L);
            }
            catch (InterruptedException Exc)
            {
               //
               // Never mind if the thread interrupted sleep
               // ==========================================
               //
            }
         } // end while (OnlineThread.isAlive() == true)
      } // end if

      // Later notifications pass null as the argument to observers, including a last one from a
      // thread still finishing its cycle.
      if (bGarbagecollect) {
         this.ObserverObj = null;
      }

   } // end public void StopOnlineDataProvider (boolean bWaitForThreadEnd, boolean bGarbagecollect)

   /**
   * Refresh data from online server.
   * 
   */
   public void RequestData()
   {
      //
      // Delegation
      // ==========
      //
      this.RequestOnlineData();

   } // end public void RequestData()

   /**
   * 
   * @return the device information.
   */
   public Device GetDeviceInfo() {
      // Returns the Device given to the constructor, never null.
      return this.DeviceInfo;
   } // end public Device GetDeviceInfo()

   /**
   * 
   * @return the IslOMTNode root.
   */
   public IslOMTNode GetIslOMTNode() {
      return this.Root;
   } // end public IslOMTNode GetIslOMTNode()
   
   /**
   * 
   * @return the observer object.
   */
   public Object GetObserverObject() {
      return this.ObserverObj;
   } // end public Object GetObserverObject()
   
   //
   // Internal methods
   // ================
   //

   /**
   * Use the online com module and get the new online data from the server.
   *
   */
   private void RequestOnlineData()
   {
      //
      // Synchronize access with online server thread
      // ============================================
      //
      synchronized (RequestLock)
      {
         // Locks on the request lock object, so an outside RequestData and the refresh thread never run
         // a request at the same time.
         try {
            // In Web Start mode the client fetches the input storage itself. Otherwise OnlineCom
            // updates Root directly.
            if (this.bWebStart) {
               
               //
               // Clear all device error messages.
               //
               AbnormalStates.ResetStates (this.DeviceInfo);
               
               //
               // Get the the server communication module.
               //
               SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory ();
               // A new server communication object is obtained for every request.
               OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom ();
               
               //
               // Get all available device ISLs and their last
               // detected values from the ISL root tree.
               //
               HashMap<String, OnlineRef> CurIsls = Root.GetAllIsls (DeviceInfo.getIPAddress());
               // Only the ISLs of this device's IP address are sent. verify is true only on the
               // first request.
               OnlineResult Result = Com.RefreshInputStorage (CurIsls, DeviceInfo, verify);
               // Abnormal states are cleared before the result is checked. A null result or one
               // without device errors leaves the root with none.
               Root.SetAbnormalStates (null);
               
               if (Result != null) {
                  DeviceErr[] DeviceErrors = Result.getDeviceErrors ();
                  // A new AbnormalStates object is set only when at least one device error came
                  // back.
                  if (DeviceErrors != null && DeviceErrors.length > 0) {
                     //
                     // Activate new abnormal states object
                     //
                     AbnormalStates ErrStates = new AbnormalStates ();
                     Root.SetAbnormalStates (ErrStates);
                     
                     //
                     // Store all device errors
                     //
                     for (int nCount = 0; nCount < DeviceErrors.length; nCount++) {
                        AbnormalStates.StoreDeviceErr (DeviceInfo, DeviceErrors[nCount]);
                     } // end for
                  } // end if
                  
                  // ISL values are written back and NewDataSet is signalled only when the server
                  // reports a new data set.
                  if (Result.isNewDataSet()) {
                     //
                     // Something changed
                     //
                     Root.SetAllIsls (DeviceInfo.getIPAddress(), Result.getIslMap());
                     
                     //
                     // Notify about new data set.
                     //
                     Root.NewDataSet (DeviceInfo.getDeviceId ());
                  } // end if
               } // end if
            } // end if
            else {
               // Both branches go on to setChanged and notifyObservers. Observers are told after
               // every request that did not throw, even without a new data set.
               OnlineCom.RefreshInputStorage (Root, DeviceInfo);
            } // end else
            
            //
            // Got the data from the online server, change data for all
            // online diagrams which are opened for this ISL.
            //
            setChanged();
            
            //
            // Notify observers
            //
            notifyObservers (this.ObserverObj);
         }
         catch (Exception Exc)
         {
            //
            // What ever...
            // ============
            //
            if (Logger != null &&  Logger.isErrorEnabled())
            {
               // Any exception is logged and swallowed, so the refresh thread keeps running.
               // Observers are not notified for that cycle.
               Logger.error (getClass().getName(), Exc);
            }
         }

      } // end synchronized (RequestLock)

   } // end private void RequestOnlineData()

   private static Log Logger = LogFactory.getLog ("omt");

} // end public class OnlineDataProvider
