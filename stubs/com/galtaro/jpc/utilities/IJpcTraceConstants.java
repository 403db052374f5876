// Stand-in for the Galtaro JPC OPC library's trace constants (the library itself is not available).
package com.galtaro.jpc.utilities;

public interface IJpcTraceConstants
{
}
