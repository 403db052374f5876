package pritenix.webomt.client.online;

import java.util.Observer;

import pritenix.webomt.client.online.isl.IslOMTNode;

/**
 * Holds at most one factory, created on the first UpdateIslOMTNode. After StopOnlineDataProvider
 * the next update builds and starts a fresh one.
 */
public class OnlineDataProviderController
{

   private OnlineDataProviderFactory DataProvider;

   private Observer Obs;

   /**
   * Instantiate an OnlineDataProviderController object.
   * 
   * @param ObserverObj observer which gets the online data updates.
   */
   public OnlineDataProviderController(Observer ObserverObj) {
      super();
      // The observer is required here, so every provider created later gets one.
      if (ObserverObj == null) {
         throw new NullPointerException ("OnlineDataProviderWrapper: ObserverObj is null.");
      }
      this.Obs = ObserverObj;
   } // end public OnlineDataProviderController(Observer ObserverObj)

   /**
    * Provide the model update by a new IslOMTNode root.
    * 
    * @param IslRoot new model data.
    */
   public void UpdateIslOMTNode (IslOMTNode IslRoot) {
      // The first call creates and starts the providers. Later calls make the existing factory
      // stop and replace them.
      if (this.DataProvider == null) {
         //
         // First access, create it now.
         //
         this.InitDataProvider (IslRoot);
      } // end if
      else {
         this.DataProvider.UpdateIslOMTNode (IslRoot);
      } // end else
   } // end public void UpdateIslOMTNode (IslOMTNode IslRoot)
   
   /**
    * Request OnlineDataProvider model update from outside.
    *
    */
   public void RequestData() {
      // Does nothing before the first update or after a stop.
      if (this.DataProvider != null) {
         this.DataProvider.RequestData();
      } // end if
   } // end public void RequestData()
   
   /**
    * Stop all running providers.
    */
   public void StopOnlineDataProvider() {
      if (this.DataProvider != null) {
         // The factory stops its providers without waiting for their threads. Clearing the
         // reference makes the next update start from scratch.
         this.DataProvider.StopOnlineDataProviders();
         this.DataProvider = null;
      } // end if
   } // end public void StopOnlineDataProvider() 
   
   /**
    * Create an online data provider factory.
    * 
    * @param Data OMT model root node
    */
   private void InitDataProvider (IslOMTNode Data) {
      this.DataProvider = new OnlineDataProviderFactory (Data, this.Obs);
      this.DataProvider.StartOnlineDataProviders ();
   } // end private void InitDataProvider (IslOMTNode Data)

}  // end public class OnlineDataProviderController
