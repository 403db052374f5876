/*
 * Keeps one lazily created handler that forwards input-storage refresh requests to a single
 * OnlineImpl, which it wires to the server logger through a CommonsAdapter when it is built. The
 * two-argument refresh passes verify as false.
 */
package pritenix.webomt.online;

import java.util.HashMap;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.log.CommonsAdapter;
import pritenix.webomt.net.online.Online;
import pritenix.webomt.net.online.OnlineImpl;
import pritenix.webomt.net.online.OnlineResult;

public class OnlineRequestHandler 
{
  /**
   * Builds the handler on the first call and hands back the same stored instance on every later
   * call.
   */
  public static OnlineRequestHandler GetInstance() 
  {
    if(Singleton == null) 
    {
      Singleton = new OnlineRequestHandler();
    }
    return Singleton;
  }

  public OnlineResult refreshInputStorage(HashMap IslMap, Device DevInfo) 
  {
    return refreshInputStorage(IslMap, DevInfo, false);
  }

  public OnlineResult refreshInputStorage(HashMap IslMap, Device DevInfo, boolean verify) 
  {
    return OnlineCom.RefreshInputStorage(IslMap, DevInfo, verify);
  }

  /**
   * The cast works because the field initializer has already set OnlineCom before this body runs,
   * and the static Logger is read from DaoAccessComponent when the class loads.
   */
  private OnlineRequestHandler() 
  {
    ((OnlineImpl)OnlineCom).setLogger(new CommonsAdapter(Logger));
  }

  private Online OnlineCom = new OnlineImpl();
  private static OnlineRequestHandler Singleton;
  private static Logger Logger = DaoAccessComponent.ServerLogger;
}
