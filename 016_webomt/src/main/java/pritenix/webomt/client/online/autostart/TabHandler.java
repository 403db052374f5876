/*
 * Interface with one method taking a plotter ID, node, device ID and X/Y offsets.
 */
package pritenix.webomt.client.online.autostart;

import pritenix.webomt.client.online.isl.IslOMTNode;

public abstract interface TabHandler
{
  public void AddTempPlotter(int nPlotterID, IslOMTNode OmtNode, int nDevID, int nOffsetX, int nOffsetY);
}
