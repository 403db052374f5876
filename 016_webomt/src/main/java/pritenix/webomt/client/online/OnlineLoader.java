package pritenix.webomt.client.online;

import java.awt.Cursor;

import javax.swing.JDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.online.plotter.PlotterMainFrame;
import pritenix.webomt.client.online.screen.ScreenMainFrame;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.online.OnlineScreen;

/**
* The online screen loader is opening a new frame with the real online state of
* a slave used with the client. The application main frame has to show the wait
* icon and restore it after successful opened the online screen.
*
*
*/
public class OnlineLoader implements Runnable
{
   //
   // Member variables
   // ================
   //

   /**
   * Created online screen data object.
   *
   */
   private OnlineScreen Screen;

   /**
   * A plotter diagram object.
   *
   */
   private PlotDiagram Plotter;

   /**
   * The online screen loader get the parent to move the mouse cursor to
   * HOUR_GLASS and restore it after screen loading.
   *
   */
   private JDialog ParentObj;

   /**
   * Create a new screen loader object for the given online screen.
   *
   */
   public OnlineLoader (OnlineScreen OScreenObj, JDialog Parent)
   {
      //
      // Check arguments
      // ===============
      //
      if (OScreenObj == null)
      {
         // Both constructors reject nulls and set exactly one of Screen and Plotter, so run needs
         // no null checks.
         throw new NullPointerException ("OnlineLoader(): OScreenObj is null");
      }
      if (Parent == null)
      {
         throw new NullPointerException ("OnlineLoader(): Parent is null");
      }

      //
      // Safe data
      // =========
      //
      Plotter = null;
      Screen = OScreenObj;
      ParentObj = Parent;

   } // end public OnlineLoader (OnlineScreen OScreenObj, JDialog Parent)

   /**
   * Create a new screen loader object for the given online plotter.
   *
   */
   public OnlineLoader (PlotDiagram OnlinePlotter,  JDialog Parent)
   {
      //
      // Check arguments
      // ===============
      //
      if (OnlinePlotter == null)
      {
         throw new NullPointerException ("OnlineLoader(): OnlinePlotter is null");
      }
      if (Parent == null)
      {
         throw new NullPointerException ("OnlineLoader(): Parent is null");
      }

      //
      // Safe data
      // ===========
      //
      Screen = null;
      Plotter = OnlinePlotter;
      ParentObj = Parent;

   } // end public OnlineLoader (PlotDiagram OnlinePlotter,  JDialog Parent)

   /**
   * The online screen loader is opening a new frame with the real online state of
   * a slave used with the client. The application main frame has to show the wait
   * icon and restore it after successful opened the online screen.
   *
   */
   @Override
   public void run()
   {
      // The cursor reset sits outside the try, so the parent gets the default cursor back whether
      // the frame opens or throws. Exceptions are logged as fatal and not rethrown.
      try
      {
         //
         // Change cursor at parent
         // ========================
         //
         ParentObj.setCursor (new Cursor (Cursor.WAIT_CURSOR));

         // A non-null Screen selects the screen frame. Otherwise Plotter is set, as the second
         // constructor ensures.
         if (Screen != null)
         {
            //
            // Open online main screen frame
            // =============================
            //
            new ScreenMainFrame (Screen);

         }
         else // if (Screen != null)
         {
            //
            // Open plotter for diagram in the full frame screen
            // =================================================
            //
            new PlotterMainFrame (Plotter, null, null, -1, null);
         }
      } // end try
      catch (Exception Exc)
      {
         //
         // Ups
         // ===
         //
         Logger.fatal ("OnlineLoader", Exc);
      }

      //
      // Change cursor at parent
      // ========================
      //
      ParentObj.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));

   } // end public void run()

   private static Log Logger = LogFactory.getLog ("omt");

} // end public class OnlineLoader
