/*
 * Keeps a fixed number of (value, time) pairs of longs in two parallel arrays, and overwrites the
 * oldest slot once every slot has been written. addElement moves inLastInsertedElement forward;
 * after the first wrap it also moves inFirstElement along, so that inFirstElement always marks the
 * oldest slot. The position helpers, the binary search and the enumerator all walk from
 * inFirstElement through these slot indices. Every public method synchronizes on the instance, and
 * array access also locks alElements. Until the first addElement call the buffer counts as
 * uninitialized, and the index accessors throw.
 */
package pritenix.tools.ringbuffer;

import java.io.Serializable;
import java.util.Enumeration;

/**
 *  A buffer where new elements are added on the end of the line and older
 *  ones are removed on the other side.<br>
 *  This ringbuffer stores tuples of 64 bit values each. The first one is
 *  usually regarded as value, the second as time.<br>
 */
public class RingBuffer
implements Cloneable, Serializable
{
    /**
     * Handling buffer space.
     */
    private int nMaxElements;
    /**
     * Values of each entry<br>
     * offset 0: left value (e.g. value)<br>
     * offset 1: right value (e.g. time)<br>
     */
    long[][] alElements;
    /**
     * informations about usage of ringbuffer.
     */
    private int nCurrentElements;
    /**
     * Slot of the newest pair. It is -1 until the first add, then wraps from nMaxElements - 1 back
     * to 0.
     */
    private int inLastInsertedElement;
    /**
     * Slot most recently returned by element(); only element() updates it.
     */
    private int inLastReadElement;
    /**
     * Slot of the oldest pair. It stays 0 until the buffer wraps; from then on it is always one
     * slot after inLastInsertedElement, e.g. newest at 9 of 20 means oldest at 10.
     */
    private int inFirstElement;
    /**
     * Set on the first wrap and never cleared. Once true, nCurrentElements stays at nMaxElements
     * and forward positions wrap instead of clamping.
     */
    private boolean bOverride;
    /**
     * informations about internal status.
     */
    private boolean bInitialize;

    /**
     *  create new instance with space for nMaxElements elements.
     */
    public RingBuffer(int nMaxElements)
    {
        this.nMaxElements       = nMaxElements;
        nCurrentElements        = 0;
        // -1 so that the first addElement lands in slot 0.
        inLastInsertedElement   = -1;
        inLastReadElement       = -1;
        inFirstElement          = 0;
        bOverride               = false;
        bInitialize             = false;
        // One row per half of the pair, each nMaxElements long; a negative capacity makes this
        // allocation throw NegativeArraySizeException.
        alElements              = new long[2][nMaxElements];
    }

    //////////////////////////////////////////////////////////////////////
    public synchronized Enumeration elements()
    {
        // The enumerator works on a clone, so pairs added after this call are not seen and cannot
        // disturb a running enumeration.
        return new RingBufferEnumerator(this);
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * get informations about internal status.
     */
    public synchronized int getMaxObjects()
    {
        return nMaxElements;
    }
    public synchronized int getInsertedObjects()
    {
        return nCurrentElements;
    }
    public synchronized int getLastInserted()
    throws RingBufferException
    {
        // Slot indices mean nothing before the first add, so these accessors throw instead of
        // returning -1.
        if (!bInitialize)
            throw new RingBufferException();

        return inLastInsertedElement;
    }
    public synchronized int getLastRead()
    throws RingBufferException
    {
        if (!bInitialize)
            throw new RingBufferException();

        return inLastReadElement;
    }
    public synchronized int getFirst()
    throws RingBufferException
    {
        if (!bInitialize)
            throw new RingBufferException();

        return inFirstElement;
    }
    public synchronized boolean isInitialized()
    {
        return bInitialize;
    }
    public synchronized boolean isInOverrideMode()
    {
        return bOverride;
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  search for inner buffer index of that value in array with greatest
     *  value less equal to searched value.<br>
     *  If searched value less than smallest value of ringbuffer the result is
     *  the first element.<br>
     *  Note: you have to sort the array by value first if you
     *        successively added values to the buffer!
     *
     * @return      inner buffer index (this will be affected
     *              by the count of rollovers of the buffer).
     */
    public synchronized int getElementByValue(long lValue, int inIndex)
    throws RingBufferException
    {
        int nReturn = 0;
        boolean bFound = false;

        // Any column other than 0 or 1 falls back to searching the left values.
        if (inIndex > 1 || inIndex < 0)
            inIndex = 0;

        // binary search for index
        int nLeft = 0;
        // nLeft and nRight are logical positions, 0 being the oldest pair and nCurrentElements - 1
        // the newest. An empty buffer skips the loop and yields slot toRingBufferIndex(0), which
        // is 0.
        int nRight = nCurrentElements - 1;
        int inMiddle = 0;

        while (nLeft <= nRight)
        {
            // The midpoint is turned into a slot so it can be read, and toArrayIndex turns that
            // slot plus or minus one back into a logical position for the next bound.
            inMiddle = toRingBufferIndex( (nLeft + nRight) / 2 );
            long[] alData = element(inMiddle);

            if (lValue > alData[inIndex])
                nLeft = toArrayIndex(inMiddle, 1);
            else
                nRight = toArrayIndex(inMiddle, -1);

            // An exact match stops the search at once; the bound just changed no longer matters
            // then.
            if (lValue == alData[inIndex])
            {
                bFound = true;
                break;
            }
        }

        // Without a match, nLeft is the first position holding a larger value, so nLeft - 1 holds
        // the greatest smaller one; if nLeft is 0, every stored value is larger and the oldest
        // slot is returned. Example: 20 slots hold 10..29 with the oldest at slot 10; searching
        // 2000 raises nLeft to 20, and toRingBufferIndex(19) gives slot 9, which holds 29.
        if (bFound)
            nReturn = inMiddle;
        else if (nLeft == 0)
            nReturn = toRingBufferIndex(nLeft);
        else
            nReturn = toRingBufferIndex(nLeft - 1);

        return nReturn;
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  get next position.<br>
     *  Note: This gets invalid at the corresponding index of oldest value
     *        in buffer until buffer has reached its limit and added
     *        a new value then.<br>
     */
    public synchronized int getNextPosition(int inIndex)
    throws RingBufferException
    {
        return getPositionByOffset(inIndex, 1);
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  get previous position.<br>
     *  Note: This gets invalid at the corresponding index of newest value
     *        in buffer until buffer has reached its limit and added
     *        a new value then.<br>
     */
    public synchronized int getPrevPosition(int inIndex)
    throws RingBufferException
    {
        return getPositionByOffset(inIndex, -1);
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  get shifted position.<br>
     *  Note: This gets invalid at the corresponding index of newest value
     *        in buffer, if position gets incremented or oldest value
     *        decremented.
     *        Invalidity is caused due some recycling of buffer elements.<br>
     */
    public synchronized int getPositionByOffset(int inIndex, int nOffset)
    throws RingBufferException
    {
        if (!bInitialize)
            throw new RingBufferException("RingBufferException: not initialized");

        // Offsets of a full lap or more are rejected, so a single wrap correction below is enough.
        if (Math.abs(nOffset) > nMaxElements-1)
            throw new RingBufferException("RingBufferException: offset out of range");

        if (inIndex >= nMaxElements || inIndex < 0)
        {
            throw new RingBufferException("RingBufferException: index out of bounds");
        }
        else
        {
            // An offset of 0 returns inIndex unchanged.
            int inNewIndex = inIndex;

            if (nOffset > 0)
            {
                inNewIndex = inIndex + nOffset;

                // A result beyond the last slot wraps to the start. Otherwise, before the buffer
                // has wrapped, it is clamped to the newest slot, so stepping past the newest
                // returns the newest again.
                if (inNewIndex > nMaxElements - 1)
                    inNewIndex -= nMaxElements;
                else if (!bOverride && inNewIndex > inLastInsertedElement)
                    inNewIndex = inLastInsertedElement;
            }
            else if (nOffset < 0)
            {
                inNewIndex = inIndex + nOffset;

                // Moving back by at least the distance from the oldest slot stops at the oldest
                // slot. Example with 20 slots and the oldest at 10: index 12 with offset -5
                // returns 10, while index 3 with offset -5 is 13 slots from the oldest, goes to -2
                // and wraps to 18.
                if (getOffsetByPositions(inFirstElement, inIndex) <= Math.abs(nOffset))
                    inNewIndex = inFirstElement;
                else if (bOverride && inNewIndex < 0)
                    inNewIndex = nMaxElements + inNewIndex;
                else if (!bOverride && inNewIndex < 0)
                    inNewIndex = 0;
            }

            return inNewIndex;
        }
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  returns the buffer offset between position1 and position2 by walking
     *  in logical buffer order.
     */
    public synchronized int getOffsetByPositions(int inPosition1, int inPosition2)
    throws RingBufferException
    {
        if (!bInitialize)
            throw new RingBufferException("RingBufferException: not initialized");

        if (inPosition1 >= nMaxElements || inPosition1 < 0)
            throw new RingBufferException("RingBufferException: position not in ringbuffer range");

        if (inPosition2 >= nMaxElements || inPosition2 < 0)
            throw new RingBufferException("RingBufferException: position not in ringbuffer range");

        // Counts forward from position1 to position2, wrapping once. With 20 slots, going from 10
        // to 3 gives 20 - 10 + 3 = 13, and equal positions give 0.
        if (inPosition2 >= inPosition1)
            return (inPosition2 - inPosition1);
        else
            return (nMaxElements - inPosition1 + inPosition2);
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * returns object by index.
     */
    public synchronized long[] element(int inIndex)
    throws RingBufferException
    {
        // The check is against capacity, not the filled count, so a slot that was never written
        // returns the zeros the array started with.
        if (inIndex < 0 || inIndex > nMaxElements - 1)
        {
            throw new RingBufferException("RingBufferException: invalid index");
        }
        else
        {
            // A fresh two-entry array is returned, so callers cannot change the stored pair
            // through it.
            long[] lResult;
            synchronized (alElements)
            {
                // direct access
                lResult    = new long[2];
                lResult[0] = alElements[0][inIndex];
                lResult[1] = alElements[1][inIndex];
                // Reading also records this slot as the last one read.
                inLastReadElement = inIndex;
            }

            return lResult;
        }
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * set object at index.
     */
    public synchronized void setElement(long[] lData, int inIndex)
    throws RingBufferException
    {
        if (inIndex < 0 || inIndex > nMaxElements - 1)
        {
            throw new RingBufferException("RingBufferException: invalid index");
        }
        else
        {
            // Overwrites a slot in place without touching the count or the first and last
            // positions; lData needs at least two entries.
            synchronized (alElements)
            {
                // direct access
                alElements[0][inIndex] = lData[0];
                alElements[1][inIndex] = lData[1];
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  add new object.<br>
     *  This operation will be cyclic over the whole buffer length.<br>
     */
    public synchronized void addElement(long[] lData)
    {
        // rollover stuff
        if (inLastInsertedElement < nMaxElements-1)
        {
            // Before the last slot is reached the write index simply advances. Once the buffer has
            // wrapped it always lands on inFirstElement, which must then move one further, e.g.
            // newest 4 and oldest 5 become newest 5 and oldest 6.
            inLastInsertedElement++;
            // someone overridden with new ones
            // -> adjust first element now, too
            if (inLastInsertedElement == inFirstElement)
                setFirst(inLastInsertedElement + 1);

            // The first add is what makes the index accessors usable.
            if (!bInitialize)
                bInitialize = true;
        }
        else
        {
            // Writing past the last slot restarts at slot 0, and the oldest pair is then at slot 1
            // (setFirst maps 1 to 0 for a single-slot buffer). From here on, nCurrentElements
            // stops growing.
            bOverride = true;
            inLastInsertedElement = 0;  // zero for starting overwirte from
            setFirst(1);
        }

        // add element: -- direct access
        synchronized (alElements)
        {
            // The pair is stored at the slot chosen above, replacing whatever it held.
            alElements[0][inLastInsertedElement] = lData[0];
            alElements[1][inLastInsertedElement] = lData[1];
        }

        // increment ringbuffer count
        if (!bOverride)
            nCurrentElements++;
    }

    //////////////////////////////////////////////////////////////////////
    /**
     *  deep cloning of the object.<br>
     */
    public synchronized Object clone()
    {
        // Both the instance and alElements are locked, so no add or set can change the rows during
        // the copy.
        synchronized (alElements)
        {
            try
            {
                // super.clone copies the counters and indices; the two rows are then replaced by
                // fresh copies, so the clone's storage is independent of this buffer.
                RingBuffer Result = (RingBuffer)super.clone();
                Result.alElements = new long[2][nMaxElements];
                System.arraycopy(alElements[0], 0, Result.alElements[0], 0, nMaxElements);
                System.arraycopy(alElements[1], 0, Result.alElements[1], 0, nMaxElements);

                return Result;
            }
            catch (CloneNotSupportedException FatalException)
            {
                // clone() not supported --> REALLY fatal
                throw new InternalError();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * mapping first to 0.
     */
    private int toRingBufferIndex(int inArray)
    {
        // Maps a logical position (0 = oldest) to a slot by adding inFirstElement and wrapping by
        // nCurrentElements, which equals the capacity once the buffer has wrapped. E.g. with the
        // oldest at 10 of 20, position 14 gives 24 - 20 = slot 4. Before the first wrap,
        // inFirstElement is 0 and positions equal slots.
        int inRingBuffer = inArray + inFirstElement;
        if (inRingBuffer > nCurrentElements - 1)
            inRingBuffer -= nCurrentElements;

        return inRingBuffer;
    }
    private int toArrayIndex(int inRingBuffer, int nOffset)
    {
        // Inverse of toRingBufferIndex after moving the slot by nOffset. For the steps of one used
        // by the search, stepping back from the oldest slot gives -1 and stepping forward from the
        // newest gives nCurrentElements. E.g. with the oldest at 10 of 20, slot 7 plus one gives 8
        // - 10 + 20 = 18, and slot 9 plus one takes the middle branch, (20 - 1 + 10) - 9 = 20.
        int inArray  = inRingBuffer + nOffset;

        if (inArray < inFirstElement && inRingBuffer >= inFirstElement)
            inArray -= inFirstElement;
        else if (inArray >= inFirstElement && inRingBuffer < inFirstElement)
            inArray = ( nCurrentElements - 1 + inFirstElement) - inRingBuffer;
        else
        {
            inArray -= inFirstElement;
            if (inArray < 0)
                inArray += nCurrentElements;
        }

        return inArray;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * adjust first index in order to get a corresponding value time.<br>
     */
    private void setFirst(int inIndex)
    {
        // Ignored until initialized, which keeps the first add from moving the oldest slot. A
        // request past the last slot wraps to 0, and before the buffer has wrapped it is capped at
        // the newest slot.
        if (bInitialize)
        {
            if (inIndex >= nMaxElements)
                inFirstElement = 0;
            else if (inIndex > inLastInsertedElement && !bOverride)
                inFirstElement = inLastInsertedElement;
            else
                inFirstElement = inIndex;
        }
    }
}
