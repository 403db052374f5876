package pritenix.webomt.client.online;

import java.awt.Window;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Contract for an online window: its panel with a north tool bar, its visibility, language changes
 * and its Window.
 */
public interface OnlineFrame
{

   /**
   * @return a frame panel with a toolbar in north component.
   */
   JPanel GetPanel ();

   /**
   * Set visibility of this frame.
   * 
   */
   void SetVisible (boolean bVisible);

   /**
   * @return visibility of this frame. True if it is visible - otherwise false.
   * 
   */
   boolean IsVisible ();

   /**
   * Change the local language.
   * 
   */
   void LocaleHasChanged (Locale NewLocale);

   /**
   * @return the window for this frame.
   * 
   */
   Window GetWindow ();

} // end public interface OnlineFrame
