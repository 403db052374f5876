package pritenix.webomt.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

// disposes all registered Disposables; a watchdog halts the VM if cleanup hangs
public class CleanupManager implements Runnable
{ private static Log Logger;
  
  /**
   * Static: only the first non-null logger is kept, and it is shared by every instance.
   */
  public CleanupManager (Log TheLogger)
  { 
    // if a logger is given we log with the logger,
    // otherwise we log by using System streams
    
    if (TheLogger != null && CleanupManager.Logger == null)
      CleanupManager.Logger = TheLogger;
  }
  /**
   * The watchdog starts first so a hanging Dispose can't block; it is never stopped, so the VM
   * halts with status 1 after 15 seconds even if cleanup finished.
   */
  public void run ()
  { 
    // set up a watchdog
    Thread Watchdog = new Thread ("halt-watchdog")
    { public void run () 
      { try { Thread.sleep (15000); } 
        catch (InterruptedException IRExc) {}
		      	  
        if (Logger != null)
          Logger.warn ("cleanup hangs: forcing halt ...");

        if (Logger == null)
          System.err.println ("cleanup hangs: forcing halt ...");
          
        // halt skips shutdown hooks and finalization, unlike exit.
        Runtime.getRuntime ().halt (1);
      }
    }; 
    
	Watchdog.start ();
      	
	
	// dispose disposables
    Iterator DisposablesIterator = DisposablesList.iterator ();

    while (DisposablesIterator.hasNext ())
    { Disposable Resource = null;
      
      // Each resource has its own try, so one failure, even an Error, doesn't stop the rest.
      try
      { Resource = (Disposable)DisposablesIterator.next ();
        Resource.Dispose ();
        
        if (Logger != null && Logger.isDebugEnabled ())
          Logger.debug ("disposed:" + Resource.GetResourceName ());
      }
      catch (Throwable Thrown)
      { String szResource = "unknown resource";

        // Resource is still null when next() or the cast threw.
        if (Resource != null)
          szResource = Resource.GetResourceName ();

        String szMessage = "failed to dispose '" + szResource + "'";
        
        if (Logger != null)
          Logger.error (szMessage, Thrown);
        
        if (Logger == null)
          System.err.println (szMessage + ":\n" + Thrown);
      }
    }
  }
  /**
   * Null is ignored; duplicates are kept and disposed once per registration, in registration
   * order.
   */
  public static void Register (Disposable Resource)
  { if (Resource != null)
    { DisposablesList.add (Resource);

      if (Logger != null)
      { String szResource = Resource.GetResourceName ();
        Logger.info ("registered disposable '" + szResource + "'");        
      }
    }
  }
  public interface Disposable
  { 
    // call to get name of resource for logging
    String GetResourceName ();
    // call to release resource
    void Dispose ();
  }
  // list of resources to free
  private static List DisposablesList = new ArrayList ();
}
