/*
 * An Item for a segment, adding a flag that marks a group of segments and a SegmentType.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.MIMKey2;

public class Segment extends Item
{
    private boolean bSegmGroup;           // ist es eine Gruppe von Segmenten?
    private SegmentType SegmentType;      // Segmenttyp

    public Segment( boolean bSegmGroup,
             SegmentType SegmentType,
             MIMKey2 Id,
             String szUserTag,
             Item[] aParents,
             Item[] aChildren,
             Function[] aFuncs )
    {
        // The shared fields go to Item first, because Java requires super before the segment
        // fields can be set.
        super( Id, szUserTag, aParents, aChildren, aFuncs );

        this.bSegmGroup = bSegmGroup;
        this.SegmentType = SegmentType;
    }

    public boolean GetSegmGroup()
    {
        return bSegmGroup;
    }

    public SegmentType GetSegmentType()
    {
        return SegmentType;
    }
}
