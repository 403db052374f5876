/*
 * Stores plot points, each a time and a Y value, in a fixed-size ring buffer and hands them back
 * as pairs of doubles. Callers walk the points with getFirstPosition and getNextPosition and read
 * each one with getElement. The reads, the float insert and the clone lock this object. Every ring
 * buffer error is rethrown as NoSuchElementException.
 */
package pritenix.online.islplotter;

import java.util.NoSuchElementException;

import pritenix.tools.ringbuffer.RingBuffer;
import pritenix.tools.ringbuffer.RingBufferException;
import pritenix.tools.ringbuffer.RingBufferObject;

public class PlotRingBuffer extends RingBuffer implements PlotData {

    public PlotRingBuffer(int nMaxElements) {
        super(nMaxElements);
    }

    // Y values are stored as fixed-point longs scaled by 100000
    public boolean addElement(long lDataT, float fDataY) {
        synchronized (this) {
            // NaN and infinite values are refused with false, and nothing is stored.
            if (Float.isNaN(fDataY) || Float.isInfinite(fDataY)) {
                return false;
            }
            long Data[] = new long[2];
            
            Data[0] = lDataT;
            // The cast truncates toward zero. For example, 1.5f becomes 150000, and anything
            // smaller in size than 0.00001 becomes 0. Products beyond the long range clamp to
            // Long.MAX_VALUE or Long.MIN_VALUE.
            Data[1] = (long)(fDataY * 100000.0);
            
            super.addElement(Data);
            return true;
        }
    }

    /**
     * Overrides the base insert so raw objects are refused; points only enter through the time and
     * float overload above.
     */
    public boolean addElement(Object Data) {
      return false;
    }

    public double[] getElement(int inIndex) throws NoSuchElementException {
        double RefData[];
        synchronized (this) {
            try {
                long Data[] = super.element(inIndex);
                RefData = new double[2];
                RefData[0] = Data[0];
                // Undoes the scaling, so a stored 150000 comes back as 1.5.
                RefData[1] = (double)Data[1] / 100000;
            }
            catch (RingBufferException ErrorException) {
                throw new NoSuchElementException();
            }
        }     
        return RefData;
    }
  
    public int getElementByValue(long lValue, int nField) throws NoSuchElementException {
        synchronized (this) {
            try {
                return super.getElementByValue(lValue, nField);
            }
            catch (RingBufferException ErrorException) {
                throw new NoSuchElementException();
            }
        }
    }

    public int getFirstPosition() throws NoSuchElementException{
        synchronized (this) {
            try {
                return super.getFirst();
            }
            catch (RingBufferException ErrorException) {
                throw new NoSuchElementException();
            }
        }
    }
  
    public int getLastPosition() throws NoSuchElementException{
        synchronized (this) {
            try {
                return super.getLastInserted();
            }
            catch (RingBufferException ErrorException) {
                throw new NoSuchElementException();
            }
        }
    }

    public int getNextPosition(int nPosition) throws NoSuchElementException{
        synchronized (this) {
            try {
                return super.getNextPosition(nPosition);
            }
            catch (RingBufferException ErrorException) {
                throw new NoSuchElementException();
            }
        }
    }
 
    /**
     * Expects a RingBufferObject and scales lData1 back the same way; any other type fails the
     * cast with ClassCastException.
     */
    public double[] getElement(Object Data) {
        synchronized (this) {
            RingBufferObject RBdata = (RingBufferObject)Data;
            double RefData[] = new double[2];
            RefData[0] = RBdata.lData0;
            RefData[1] = (double)RBdata.lData1 / 100000;
            return RefData;
        }
    }

    /**
     * Holding the lock keeps addElement from running during the base clone.
     */
    public Object clone() {
        synchronized (this) {
            PlotRingBuffer Result = null;
            
            Result = (PlotRingBuffer) super.clone();
            return (Object)Result;
        }
    }

}
