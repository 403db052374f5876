package com.galtaro.jpc.driver.opc;

/**
 * Creates a native advise sink. Each raw item pointer from a read callback is wrapped in an
 * OpcItem and handed to an overridable handler, and write completion goes to an empty hook.
 */
public class OpcAdviseSink
{
    int objPointer;
    OpcGroup opcGroup;

    public OpcAdviseSink(OpcGroup opcGroup)
    {
        objPointer = newAdviceSink();
        // registerAdviceSink also stores the group in this sink's opcGroup field.
        opcGroup.registerAdviceSink(this);
    }

    public OpcAdviseSink()
    {
        objPointer = newAdviceSink();
    }

    private native int newAdviceSink();

    public void readAsyncCallback(int _opcItem)
    {
        // The new wrapper takes over the pointer and deletes it when it is finalized.
        OpcItem opcItem = new OpcItem();
        opcItem.setObjPointer(_opcItem);
        readAsyncCallback(opcItem);
    }

    /**
     * Empty by default; subclasses override it to handle each item read.
     */
    public void readAsyncCallback(OpcItem opcItem)
    {
    }

    public void writeAsyncCompleteNotification()
    {
    }
}
