/*
 * Loads the OPCBridge native library and exposes its verbosity and version calls.
 */
package com.galtaro.jpc.driver.opc;

public class OpcBridge
{
    static {
        System.loadLibrary("OPCBridge");
    }

    public static native void verbose(int level);

    public static native String getVersion();

}
