/*
 * Operations an online view offers: plotter display, data refresh, its component and its parent
 * window.
 */
package pritenix.webomt.client.online;

import java.awt.Component;
import java.awt.Window;

public interface OnlineViewInterface {
   // Methods:
   void ShowPlotter();
   void RefreshData();
   Component GetViewComponent();
   Window GetParentWindow();
}
