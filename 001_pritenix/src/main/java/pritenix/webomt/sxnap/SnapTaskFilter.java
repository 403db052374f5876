/*
 * Decides whether a tree node can feed a given channel: only a JobNode with a non-null measurement
 * type can qualify, and the data kind that MeasDataAscertainment derives from that type must match
 * the kind the channel expects.
 */
package pritenix.webomt.sxnap;

import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.Quantity;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;

public class SnapTaskFilter {

    public static boolean IsValid(OMTNode Node, int nChannelNumber) {
        boolean bOk = false;
        JobNode Job;
        MeasType Type;
        int nType;
        if (Node != null)
            if (Node instanceof JobNode) {

                Job = (JobNode) Node;
                Type = Job.getMeasType();
                if (Type != null) {
                    nType = MeasDataAscertainment.GetMeasDataType(Type);
                    // Unknown channel numbers, such as 0 or anything above 6, fall to the default
                    // and leave bOk false.
                    switch (nChannelNumber) {
                    case SnapConstants.CHANNEL_CAPACITOR_VOLTAGE:
                    case SnapConstants.CHANNEL_UNREGULATED_VOLTAGE:
                    case SnapConstants.CHANNEL_REGULATED_VOLTAGE:
                        bOk = nType == MeasDataAscertainment.SINGLE_VALUE;
                        break;
                    // Passing CHANNEL_ACCEL_1, which is 5, lands here and gets this temperature
                    // rule rather than the spectrum rule.
                    case SnapConstants.CHANNEL_EXTERNAL_TEMPERATURE:
                    case SnapConstants.CHANNEL_INTERNAL_TEMPERATURE:
                        bOk = nType == MeasDataAscertainment.SINGLE_VALUE;
                        // temperature channels also require a quantity of type 3
                        if ( bOk )
                            bOk = (Type.getQuantity() == Quantity.MEASQUANT_TEMPERATURE) && bOk;
                        break;
                    // Only spectrum data qualifies for this channel.
                    case SnapConstants.CHANNEL_ACCELEROMETER:
                        bOk = nType == MeasDataAscertainment.SPECTRUM_VALUE;
                        break;
                    default:
                        break;
                    }
                }
            }
        // False for a null node, a non-job node or a missing measurement type.
        return bOk;
    }
}
