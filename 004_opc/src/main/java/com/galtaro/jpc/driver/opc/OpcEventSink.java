/*
 * Receives events as arrays of native pointers, wraps each pointer in an OpcEvent, and passes the
 * array to an overridable handler that by default only traces the events.
 */
package com.galtaro.jpc.driver.opc;

import com.galtaro.jpc.utilities.IJpcTraceConstants;
import com.galtaro.jpc.utilities.JpcTrace;

public class OpcEventSink implements IJpcTraceConstants
{
    int objPointer;
    /**
     * Set by OpcEventSubscription.registerEventSink.
     */
    OpcEventSubscription eventSubscription;

    private native int newEventSink();
    public OpcEventSink()
    {
         objPointer = newEventSink();
    }

    public void onEvent(int[] _events)
    {
        OpcEvent [] events = new OpcEvent  [_events.length];
        for (int i=0; i<_events.length; i++) {
            // Each OpcEvent takes ownership of its pointer and deletes it on finalization.
            events [i] = new OpcEvent(_events[i]);
        }
        onEvent(events);

    }

    public void onEvent(OpcEvent [] events)
    {
        for (int i = 0; i < events.length; i++) {
            // The check runs first, so the native getters used in the message are called only when
            // tracing is enabled.
            if (JpcTrace.isEnabled(4096, 8192, 65536)) {
                JpcTrace.print("OPCEventSink.onEvent: " +
                        "Message=" + events[i].getMessage() + " " +
                        events[i].getActiveTime() + " " +
                        events[i].getConditionName() + " " +
                        events[i].getCookie(), 4096, 8192, 65536);
            }
        }
    }

}
