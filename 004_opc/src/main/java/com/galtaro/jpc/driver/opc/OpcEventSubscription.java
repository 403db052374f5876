/*
 * Wraps a native event subscription created for one OpcEventServer. An event sink is attached with
 * registerEventSink, and activation, refresh and attribute selection go to native code, each call
 * returning the native result code.
 */
package com.galtaro.jpc.driver.opc;

public class OpcEventSubscription extends JNIObject
{
    OpcEventServer eventServer;

    private native int newJNIObject();
    private native int registerEventSink(int pointer, int sinkPointer);
    private native int releaseEventSink(int pointer);
    private native int setActive(int pointer, boolean active);
    private native int refresh(int pointer);
    private native int selectReturnedAttributes(int pointer, int eventCategory, int [] attributeIDs);

    /**
     * Package-private: OpcEventServer.createEventSubscription creates the subscription here and
     * then binds its native object to the server.
     */
    OpcEventSubscription(OpcEventServer _eventServer)
    {
        eventServer = _eventServer;
        objPointer = newJNIObject();
    }

    public int registerEventSink(OpcEventSink eventSink)
    {
        // The back-reference is stored before native registration, so it stays set even when
        // registration fails.
        eventSink.eventSubscription = this;
        return registerEventSink(objPointer, eventSink.objPointer);
    }

    public int releaseEventSink()
    {
        return releaseEventSink(objPointer);
    }

    public int setActive(boolean active)
    {
        return setActive(objPointer, active);
    }

    public int selectReturnedAttributes(int eventCategory, int [] attributeIDs)
    {
        return selectReturnedAttributes(objPointer, eventCategory, attributeIDs);
    }

    public int refresh()
    {
        return refresh(objPointer);
    }
}
