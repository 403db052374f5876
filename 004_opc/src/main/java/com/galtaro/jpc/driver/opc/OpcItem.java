/*
 * Wraps a native data value. The value constructors allocate the native object, while the
 * no-argument constructor leaves the pointer at 0 for setObjPointer to fill, as OpcGroup.read and
 * OpcAdviseSink do. getType returns one of the DATA_ codes, which shows which typed getter
 * applies, and toString uses it to format the value. The three masks split a quality value into a
 * quality field, a status field and a limit field.
 */
package com.galtaro.jpc.driver.opc;

import java.util.Date;

public class OpcItem extends JNIObject
{

    private native int newJNIObject(double value);
    private native int newJNIObject(long value);
    private native int newJNIObject(String value);
    private native int newJNIObject(int [] values);
    private native int getType(int pointer);
    private native double getDouble(int pointer);
    private native long getLong(int pointer);
    private native boolean getBoolean(int pointer);
    private native String getString(int pointer);
    private native int [] getIntArray(int pointer);
    private native int getClientHandle(int pointer);
    private native int getTimestampLow(int pointer);
    private native int getTimestampHigh(int pointer);
    private native short getQuality(int pointer);
    private native short getReserved(int pointer);

    // data types
    public static final int DATA_DOUBLE               = 1;
    public static final int DATA_LONG                 = 2;
    public static final int DATA_BOOL                 = 3;
    public static final int DATA_STRING               = 4;
    public static final int DATA_INTARRAY             = 5;

    // qualities
    public static final int OPC_QUALITY_MASK          = 0xC0;
    public static final int OPC_STATUS_MASK           = 0xFC;
    public static final int OPC_LIMIT_MASK            = 0x03;

    // quality constants
    public static final int OPC_QUALITY_BAD                     = 0x00;
    public static final int OPC_QUALITY_UNCERTAIN               = 0x40;
    public static final int OPC_QUALITY_GOOD                    = 0xC0;
    public static final int OPC_QUALITY_CONFIG_ERROR            = 0x04;
    public static final int OPC_QUALITY_NOT_CONNECTED           = 0x08;
    public static final int OPC_QUALITY_DEVICE_FAILURE          = 0x0C;
    public static final int OPC_QUALITY_SENSOR_FAILURE          = 0x10;
    public static final int OPC_QUALITY_LAST_KNOWN              = 0x14;
    public static final int OPC_QUALITY_COMM_FAILURE            = 0x18;
    public static final int OPC_QUALITY_OUT_OF_SERVICE          = 0x1C;
    public static final int OPC_QUALITY_LAST_USABLE             = 0x44;
    public static final int OPC_QUALITY_SENSOR_CAL              = 0x50;
    public static final int OPC_QUALITY_EGU_EXCEEDED            = 0x54;
    public static final int OPC_QUALITY_SUB_NORMAL              = 0x58;
    public static final int OPC_QUALITY_LOCAL_OVERRIDE          = 0xD8;

    // limit bits
    public static final int OPC_LIMIT_OK              = 0x00;
    public static final int OPC_LIMIT_LOW             = 0x01;
    public static final int OPC_LIMIT_HIGH            = 0x02;
    public static final int OPC_LIMIT_CONST           = 0x03;

    /**
     * Leaves objPointer at 0. Until setObjPointer is called, toString returns an empty string and
     * finalize deletes nothing.
     */
    public OpcItem()
    {

    }

    public OpcItem(double value)
    {
        objPointer = newJNIObject(value);
    }

    public OpcItem(int value)
    {
        // No int native overload exists, so Java overload resolution widens the int to long and
        // calls the long native constructor.
        objPointer = newJNIObject(value);
    }

    public OpcItem(String value)
    {
        objPointer = newJNIObject(value);
    }

    public OpcItem(int [] values)
    {
        objPointer = newJNIObject(values);
    }

    public int getType()
    {
        return getType(objPointer);
    }

    public double getDouble()
    {
        return getDouble(objPointer);
    }

    public long getLong()
    {
        return getLong(objPointer);
    }

    public boolean getBoolean()
    {
        return getBoolean(objPointer);
    }

    public String getString()
    {
        return getString(objPointer);
    }

    public int[] getIntArray()
    {
        return getIntArray(objPointer);
    }

    public int getClientHandle()
    {
        return getClientHandle(objPointer);
    }

    public Date getTimestamp()
    {
        // The high and low halves come from separate native calls and are joined by
        // JNIObject.getTime.
        return getTime(getTimestampHigh(objPointer),getTimestampLow(objPointer));
    }

    public short getQuality()
    {
        return getQuality(objPointer);
    }

    public short getReserved()
    {
        return getReserved(objPointer);
    }

    public String toString()
    {
        // An unbound item prints as an empty string instead of calling native code with pointer 0.
        if (objPointer == 0) {
            return "";
        }

        switch (getType(objPointer)){
            case DATA_DOUBLE  : return Double.toString(getDouble());
            case DATA_BOOL    : return getBoolean()?"true":"false";
            case DATA_LONG    : return Long.toString(getLong());
            case DATA_STRING  : return getString();
            // Each element is followed by a space, so {1, 2} gives "1 2 " and an empty array gives
            // "".
            case DATA_INTARRAY : int [] ia = getIntArray();
                                 String s = "";
                                 for (int i = 0; i < ia.length; i++) {
                                     s += Integer.toString(ia[i]) + " ";
                                 }
                                 return s;
            default           : return "unknown Type";
        }
    }
}
