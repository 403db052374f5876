package pritenix.webomt.client.online;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Buttons show only icons, because ToolBarButton ignores setText, including the text setAction
 * would copy from the action.
 */
public class OnlineToolBar extends JToolBar
{
   //
   // Online buttons
   // ==============
   //
   private ToolBarButton ButtonPlotter;
   private ToolBarButton ButtonRefreshData;

   /**
   * Create a new online tool bar with all buttons.
   * The actions are set later with <code>SetAction</code>.
   *
   */
   public OnlineToolBar()
   {
      //
      // Create button bar
      // =================
      //
      CreateToolBar();

      //
      // Floatable
      // =========
      //
      setFloatable (true);

      //
      // Rollover
      // ========
      //
      setRollover (true);

   } // end public OnlineToolBar()

   /**
   * Connect the action control objects to the online related buttons.
   *
   */
   public void SetAction (OnlineActions OAct)
   {
      //
      // Set action for all buttons
      // ==========================
      //
      ButtonPlotter.setAction (OAct.GetHistoryOnlineGraphAction ());
      // Same action instances as the menu bar, so the enable state is shared.
      ButtonRefreshData.setAction (OAct.GetRefreshOnlineDataAction ());

   } // end public void SetAction (OnlineActions OAct)

   //
   // Internal methods
   // ================
   //

   /**
   * Create all buttons.
   *
   */
   private void CreateToolBar()
   {
      //
      // BO: Online history graph
      // ========================
      //
      ButtonPlotter = new ToolBarButton();
      // The separator keeps the plotter and refresh buttons apart.
      add (ButtonPlotter);
      addSeparator ();

      //
      // BO: Refresh online input storage data
      // =====================================
      //
      ButtonRefreshData = new ToolBarButton();
      add (ButtonRefreshData);
      
   } // end private void CreateToolBar()

   /**
   * Avoid the text display for tool bar buttons.
   *
   */
   private final class ToolBarButton extends JButton
   {
      /**
      * Overriden to do nothing, text is not used on tool bars
      * which creates large gab width between button icons.
      *
      */
      @Override
      public void setText (String szText)
      {
         //
         // Overriden to do nothing
         // =======================
         //
      } // end public void setText (String szText)

   } // end   private final class ToolBarButton extends JButton

} // end public class OnlineToolBar extends JToolBar
