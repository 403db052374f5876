/*
 * Base class for wrappers that hold a native object handle. It deletes that handle on finalization
 * when the handle is nonzero, and it turns timestamps that native code returns as two 32-bit
 * halves into a Date.
 */
package com.galtaro.jpc.driver.opc;

import java.util.Date;

public abstract class JNIObject implements IJNIObject
{
    /**
     * Zero means no native object is bound, and finalize then skips deletion.
     */
    transient int objPointer = 0;

    public void setObjPointer(int _objPointer)
    {
        objPointer = _objPointer;
    }

    native void deleteJNIObject(int pointer);

    protected void finalize() throws Throwable
    {
        if (objPointer != 0) {
            deleteJNIObject(objPointer);
        }
    }

    static Date getTime(long fileTimeHigh, long fileTimeLow)
    {
        // The native halves arrive as int, widened with sign extension. Masking the low half keeps
        // it unsigned, so a low half of -1 becomes 0xFFFFFFFF rather than setting all 64 bits; the
        // high half needs no mask because the shift discards its upper bits.
        long time = (fileTimeHigh<<32)|(fileTimeLow&0xFFFFFFFFL);
        time = (time - 116444664000000000L)/10000 - 7200000;
        return new Date(time);
    }
}
