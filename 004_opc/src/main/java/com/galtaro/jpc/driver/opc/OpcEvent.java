/*
 * Read-only view of one native event record. Each public getter passes the stored pointer to a
 * private native accessor, and the two time getters join 32-bit high and low halves through
 * JNIObject.getTime. The constants are single-bit values, so several can share one mask; for
 * example, a getChangeMask() result of 0x0009 has OPC_CHANGE_ACTIVE_STATE and OPC_CHANGE_QUALITY
 * set. Instances are built from native pointers, as OpcEventSink.onEvent does, and the inherited
 * finalize deletes the native record.
 */
package com.galtaro.jpc.driver.opc;

import java.util.Date;

public class OpcEvent extends JNIObject
{
    private native int getChangeMask(int pointer);
    private native int getNewState(int pointer);
    private native String getSource(int pointer);
    private native int getTimeHigh(int pointer);
    private native int getTimeLow(int pointer);
    private native String getMessage(int pointer);
    private native int getEventType(int pointer);
    private native int getEventCategory(int pointer);
    private native int getEventSeverity(int pointer);
    private native String getConditionName(int pointer);
    private native String getSubconditionName(int pointer);
    private native int getQuality(int pointer);
    private native int getReserved(int pointer);
    private native boolean getAckRequired(int pointer);
    private native int getActiveTimeHigh(int pointer);
    private native int getActiveTimeLow(int pointer);
    private native int getCookie(int pointer);
    private native int getNumEventAttrs(int pointer);
    private native int getEventAttributes(int pointer);
    private native String getActorID(int pointer);

    public static final int OPC_SIMPLE_EVENT			= 0x0001;
    public static final int OPC_TRACKING_EVENT	        = 0x0002;
    public static final int OPC_CONDITION_EVENT			= 0x0004;

    public static final int OPC_CHANGE_ACTIVE_STATE		= 0x0001;
    public static final int OPC_CHANGE_ACK_STATE		= 0x0002;
    public static final int OPC_CHANGE_ENABLE_STATE		= 0x0004;
    public static final int OPC_CHANGE_QUALITY			= 0x0008;
    public static final int OPC_CHANGE_SEVERITY			= 0x0010;
    public static final int OPC_CHANGE_SUBCONDITION		= 0x0020;
    public static final int OPC_CHANGE_CHANGE_MESSAGE	= 0x0040;
    public static final int OPC_CHANGE_ACTIVE_ATTRIBUTE	= 0x0080;

    public static final int OPC_CONDITION_ENABLED		= 0x0001;
    public static final int OPC_CONDITION_ACTIVE		= 0x0002;
    public static final int OPC_CONDITION_ACKED			= 0x0004;

    /**
     * Package-private: takes ownership of the given native pointer, which finalize deletes once
     * this object is collected.
     */
    OpcEvent(int _objPointer)
    {
        objPointer = _objPointer;
    }

    public int getChangeMask()
    {
        return getChangeMask(objPointer);
    }

    public int getNewState()
    {
        return getNewState(objPointer);
    }

    public String getSource()
    {
        return getSource(objPointer);
    }

    public Date getTime()
    {
        // Both halves come from separate native calls as int and are widened to long before
        // getTime masks the low half.
        return getTime(getTimeHigh(objPointer),getTimeLow(objPointer));
    }

    public String getMessage()
    {
        return getMessage(objPointer);
    }

    public int getEventType()
    {
        return getEventType(objPointer);
    }

    public int getEventCategory()
    {
        return getEventCategory(objPointer);
    }

    public int getEventSeverity()
    {
        return getEventSeverity(objPointer);
    }

    public String getConditionName()
    {
        return getConditionName(objPointer);
    }

    public String getSubconditionName()
    {
        return getSubconditionName(objPointer);
    }

    public int getQuality()
    {
        return getQuality(objPointer);
    }

    public int getReserved()
    {
        return getReserved(objPointer);
    }

    public boolean getAckRequired()
    {
        return getAckRequired(objPointer);
    }

    public Date getActiveTime()
    {
        // Works the same way as getTime, but reads the active-time pair of halves.
        return getTime(getActiveTimeHigh(objPointer),getActiveTimeLow(objPointer));
    }

    public int getCookie()
    {
        return getCookie(objPointer);
    }

    public int getNumEventAttrs()
    {
        return getNumEventAttrs(objPointer);
    }

    public OpcVariantArray getEventAttributes()
    {
        // Passing this event as owner keeps it, and with it the native record, from being
        // finalized while the array is still referenced. The size is read once from
        // getNumEventAttrs when the array is created.
        return new OpcVariantArray(getEventAttributes(objPointer), this, getNumEventAttrs());
    }

    public String getActorID()
    {
        return getActorID(objPointer);
    }
}
