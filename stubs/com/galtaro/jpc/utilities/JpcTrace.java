// Stand-in for the Galtaro JPC OPC library's trace (the library itself is not available).
// Tracing is on when the system property "jpc.trace" is true; messages go to System.err.
package com.galtaro.jpc.utilities;

public class JpcTrace
{
    public static boolean isEnabled(int nLevel, int nGroup, int nMask)
    {
        return Boolean.getBoolean("jpc.trace");
    }

    public static void print(String szMessage, int nLevel, int nGroup, int nMask)
    {
        if (isEnabled(nLevel, nGroup, nMask))
            System.err.println(szMessage);
    }
}
