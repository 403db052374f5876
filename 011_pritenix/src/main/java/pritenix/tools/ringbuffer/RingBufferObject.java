/*
 * Public pair holder filled from the first two entries of a slot array; the enumerator returns one
 * per element.
 */
package pritenix.tools.ringbuffer;

public class RingBufferObject
{
    public long lData0;
    public long lData1;

    ////////////////////////////////////////////////////////////////////////////
    public RingBufferObject(long alData[])
    {
        lData0 = alData[0];
        lData1 = alData[1];
    }
}
