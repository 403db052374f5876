/*
 * Accepts a channel only for a measurement-point node (MPNode) and only for channel 1 or 2, the
 * two sensor locations in VibnodeRFAConstants. Any other node, null included, or any other channel
 * is rejected.
 */
package pritenix.webomt.data.device;

import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;

public class VibnodeRFATaskFilter {

  public static boolean IsValid( OMTNode Node, int nChannelNumber )
  {
    boolean bOk = false;

    if ( Node instanceof MPNode ) {

      switch( nChannelNumber ) {

        case VibnodeRFAConstants.MEAS_LOCATION_SENSOR_1:
        case VibnodeRFAConstants.MEAS_LOCATION_SENSOR_2:
          bOk = true;
          break;

      }
    }
    return bOk;
  }
}
