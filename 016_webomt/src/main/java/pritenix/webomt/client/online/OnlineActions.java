package pritenix.webomt.client.online;

import javax.swing.Action;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.action.ExitAction;
import pritenix.webomt.client.action.online.HistoryOnlineGraphAction;
import pritenix.webomt.client.action.online.OnlineSavePDFAction;
import pritenix.webomt.client.action.online.RefreshOnlineDataAction;

/**
 * Holds the single instances of the online actions. The menu bar and the tool bar attach the same
 * objects, so the enable state and texts on both always match.
 */
public class OnlineActions
{

   //
   // Action for exiting online mode
   //
   private ExitAction ExitActionObj;

   //
   // Action to open online history graph window
   //
   private HistoryOnlineGraphAction HistoryOnlineGraphActionObj;

   //
   // Action to save to PDF document
   //
   private OnlineSavePDFAction SavePDFActionObj;

   //
   // Refresh input storage data for current node
   //
   private RefreshOnlineDataAction RefreshOnlineDataActionObj;


   /**
   * Init the menu and tool bar actions.
   *
   */
   public OnlineActions ()
   {
      //
      // Init actions
      // ============
      //
      InitActions();

   } // end public OnlineActions ()

   /**
   * Set the root online view back to the action objects.
   *
   */
   public void SetOnlineView (OnlineViewInterface OView)
   {
      //
      // Set the data view controller to the refresh data action object
      // ==============================================================
      //
      RefreshOnlineDataAction ActRefresh = (RefreshOnlineDataAction) GetRefreshOnlineDataAction();
      // The getter returns the RefreshOnlineDataAction created in InitActions, so this cast holds.
      // It fails with a null pointer if called before the constructor has run InitActions.
      ActRefresh.SetOnlineView (OView);

      //
      // Set the view controller to the plotter action object
      // ====================================================
      //
      HistoryOnlineGraphAction ActPlotter = (HistoryOnlineGraphAction) GetHistoryOnlineGraphAction();
      // Only the refresh and plotter actions take the view. The exit and PDF actions get nothing
      // here.
      ActPlotter.SetOnlineView (OView);

   } // end public void SetOnlineView (OnlineViewInterface OView)

   /**
   * Set the online diagram panel to be visualed at the PDF document.
   *
   */
   public void SetPDFPanel (JPanel PDFPanel)
   {
      //
      // Set the PDF panel to save as PDF visualized
      // ===========================================
      //
      OnlineSavePDFAction ActSavePDF = (OnlineSavePDFAction) GetSavePDFAction();
      // The PDF action needs both this panel and a node ID from SetNodeID.
      ActSavePDF.SetPDFPanel (PDFPanel);

   } // end public void SetPDFPanel (JPanel PDFPanel)

   /**
   * Set the current ISL node ID to allow save as PDF.
   *
   */
   public void SetNodeID (int nNodeID)
   {
      //
      // Safe the node ID for the action object
      // ======================================
      //
      OnlineSavePDFAction ActSavePDF = (OnlineSavePDFAction) GetSavePDFAction();
      ActSavePDF.SetNodeID (nNodeID);

   } // end public void SetNodeID (int nNodeID)

   /**
   * @return exit action object.
   *
   */
   public Action GetExitAction()
   {
      return ExitActionObj;
   }

   /**
   * @return plotter action object.
   *
   */
   public Action GetHistoryOnlineGraphAction()
   {
      return HistoryOnlineGraphActionObj;
   }

   /**
   * @return save as PDF action object.
   *
   */
   public Action GetSavePDFAction()
   {
      return SavePDFActionObj;
   }

   /**
   * @return refresh data action object.
   *
   */
   public Action GetRefreshOnlineDataAction()
   {
      return RefreshOnlineDataActionObj;
   }

   //
   // Internal methods
   // ================
   //

   /**
   * Init all action objects to use for the menu and the tool bar.
   *
   */
   private void InitActions()
   {
      //
      // Create online actions
      // =====================
      //
      ExitActionObj = new ExitAction();
      // Actions are created before they are registered as listeners, so no null is ever
      // registered.
      HistoryOnlineGraphActionObj = new HistoryOnlineGraphAction();
      SavePDFActionObj = new OnlineSavePDFAction();
      RefreshOnlineDataActionObj = new RefreshOnlineDataAction();

      //
      // Add as language listener
      // ========================
      //
      LocaleControl.AddLocaleListener (ExitActionObj);
      // All four actions follow language changes through LocaleControl. A new action added to this
      // class needs the same registration.
      LocaleControl.AddLocaleListener (HistoryOnlineGraphActionObj);
      LocaleControl.AddLocaleListener (SavePDFActionObj);
      LocaleControl.AddLocaleListener (RefreshOnlineDataActionObj);

      //
      // Set inital enable state
      // =======================
      //
      HistoryOnlineGraphActionObj.setEnabled (false);

      // Logger is declared below but is static, so it is set when the class initializes, before
      // any constructor runs.
      Logger.debug ("online actions are initialized");

   } // end  private void InitActions()

   private static Log Logger= LogFactory.getLog ("omt");

} // end public class OnlineActions
