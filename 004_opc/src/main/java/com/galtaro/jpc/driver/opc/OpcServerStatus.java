/*
 * Wraps a native status object returned by OpcServer.getStatus and passes the version, build and
 * vendor getters to native code; the inherited finalize deletes the native object.
 */
package com.galtaro.jpc.driver.opc;

public class OpcServerStatus extends JNIObject
{
    private native int getMajorVersion(int pointer);
    private native int getMinorVersion(int pointer);
    private native int getBuildNumber(int pointer);
    private native String getVendorInfo(int pointer);

    /**
     * Takes ownership of the pointer; OpcServer.getStatus never passes 0 here.
     */
    public OpcServerStatus(int _objPointer)
    {
        objPointer = _objPointer;
    }

    public int getMajorVersion()
    {
        return getMajorVersion(objPointer);
    }

    public int getMinorVersion()
    {
        return getMinorVersion(objPointer);
    }

    public int getBuildNumber()
    {
        return getBuildNumber(objPointer);
    }

    public String getVendorInfo()
    {
        return getVendorInfo(objPointer);
    }

}
