// Stand-in for the Galtaro JPC OPC library's item attribute marker (the library itself is not available).
package com.galtaro.jpc.item;

public interface IJpcCostumAttribute
{
}
