/*
 * Per-item data that the driver attaches as a custom attribute: list index, server handle, usage,
 * and an activeStatus that starts at 0.
 */
package com.galtaro.jpc.driver.opc;

import com.galtaro.jpc.item.IJpcCostumAttribute;

class OpcDriverItemData implements IJpcCostumAttribute
{
    OpcDriverItemData(int _index)
    {
        index = _index;
    }

    int index;
    int serverHandle;
    int usage;
    int activeStatus = 0;
}
