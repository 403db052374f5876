/*
 * Walks a snapshot of a RingBuffer from its oldest slot forward, returning one pair per
 * nextElement call as a RingBufferObject. nIndex is -2 before the first call; after that it steps
 * with getPositionByOffset(nIndex, 1). The walk ends when the step lands back on the oldest slot
 * (a wrapped or exactly full buffer) or stays on the same slot (a partly filled buffer). An
 * nFirstIndex of -1 marks an empty or failed enumeration.
 */
package pritenix.tools.ringbuffer;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class RingBufferEnumerator
implements Enumeration
{
    /**
     * Cloned at construction, so the walk sees fixed content and its reads only update the clone's
     * last-read slot.
     */
    private RingBuffer ClonedBuffer;

    int nFirstIndex;
    int nIndex;

    ////////////////////////////////////////////////////////////////////////////
    RingBufferEnumerator(RingBuffer aRB)
    {
        ClonedBuffer = (RingBuffer)aRB.clone();
        synchronized (ClonedBuffer)
        {
            if (!ClonedBuffer.isInitialized())
                nFirstIndex = -1;
            else
            {
                try
                {
                    nFirstIndex = ClonedBuffer.getFirst();
                }
                catch (RingBufferException ErrorException)
                {
                    nFirstIndex = -1;
                }
            }
            // -2 means no element has been returned yet.
            nIndex = -2;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public boolean hasMoreElements()
    {
        if (nFirstIndex == -1)
            return false;

        // enumeration not started yet
        if (nIndex == -2)
            return true;

        synchronized (ClonedBuffer)
        {
            try
            {
                // Takes the same step as nextElement without moving. With 3 pairs in slots 0..2,
                // slot 2 steps to 3, is clamped back to 2 and the walk stops; with 20 slots and
                // the oldest at 10, slot 9 steps to 10 and stops.
                int nNewIndex = ClonedBuffer.getPositionByOffset(nIndex, 1);

                // size of ringbuffer is 1
                if (nNewIndex == nIndex)
                    return false;
                // we are at current index or past current(first) index
                else if (nNewIndex == nFirstIndex)
                    return false;
                // there are still more elements left
                else
                    return true;
            }
            catch (RingBufferException ErrorException)
            {
                // Any buffer error ends the enumeration for good.
                nFirstIndex = -1;
                return false;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public Object nextElement()
    throws NoSuchElementException
    {
        if (nFirstIndex == -1)
            throw new NoSuchElementException("RingBufferEnumerator");

        synchronized (ClonedBuffer)
        {
            try
            {
                int nNewIndex;

                // first call: start at first element
                if (nIndex == -2)
                    nNewIndex = nFirstIndex;
                else
                {
                    nNewIndex = ClonedBuffer.getPositionByOffset(nIndex, 1);

                    // size of ringbuffer is 1
                    if (nNewIndex == nIndex)
                        throw new NoSuchElementException("RingBufferEnumerator");
                    // we are at current index or past current(first) index
                    else if (nNewIndex == nFirstIndex)
                        throw new NoSuchElementException("RingBufferEnumerator");
                }

                // Only a successful step advances nIndex, so a thrown NoSuchElementException
                // leaves the position as it was.
                nIndex = nNewIndex;

                long[] alData = ClonedBuffer.element(nIndex);

                return new RingBufferObject(alData);
            }
            catch (RingBufferException ErrorException)
            {
                nFirstIndex = -1;
                throw new NoSuchElementException("RingBufferEnumerator");
            }
        }
    }
}
