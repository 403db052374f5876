/*
 * Wraps a native group created by OpcServer.addGroup. Items are added and removed by handle, read
 * into OpcItem wrappers, and written from OpcItem values. Each data call first checks the owning
 * server's connected flag and returns null or -1 when it is unset; the advise-sink calls skip that
 * check.
 */
package com.galtaro.jpc.driver.opc;

public class OpcGroup extends JNIObject
{
    OpcServer server;

    private native int [] addItems(int pointer, String [] itemIDs, int [] clientHandles);
    private native int removeItems(int pointer, int [] serverHandles);
    private native int [] read(int pointer, int dataSource, int [] serverHandles);
    private native int writeSync(int pointer, int [] serverHandles, int [] items);
    private native int registerAdviseSink(int pointer, int sinkPointer);
    private native int releaseAdviseSink(int pointer);

    // data source for reads
    public static final int OPC_DS_CACHE              = 1;
    public static final int OPC_DS_DEVICE             = 2;

    OpcGroup(OpcServer _server, int _objPointer)
    {
        // The pointer is kept as returned; if it is zero, finalize deletes nothing.
        objPointer = _objPointer;
        server = _server;

    }

    public int registerAdviceSink(OpcAdviseSink adviseSink)
    {
        // The sink is linked to this group before native registration, so the link holds even when
        // registration returns an error.
        adviseSink.opcGroup = this;
        return registerAdviseSink(objPointer, adviseSink.objPointer);
    }

    public int releaseAdviseSink()
    {
        return releaseAdviseSink(objPointer);
    }

    public OpcItem[] read(int dataSource, int[] serverHandles)
    {
        if (!server.isConnected()) {
            return null;
        }

        // Zero entries in the native result stay null in the returned array, so callers must check
        // each element.
        int [] _jpcOpcData = read(objPointer, dataSource, serverHandles);
        int len = _jpcOpcData.length;
        OpcItem [] opcItem = new OpcItem  [_jpcOpcData.length];
        for (int i = 0; i < len; i++) {
            // Only nonzero pointers are wrapped, because each wrapper deletes its pointer when it
            // is finalized.
            if (_jpcOpcData[i] != 0) {
                opcItem[i] = new OpcItem();
                opcItem[i].setObjPointer(_jpcOpcData[i]);
            }
        }

        return opcItem;
    }

    public int [] addItems(String [] itemIDs, int [] clientHandles)
    {
        if (!server.isConnected()) {
            return null;
        }

        return addItems(objPointer, itemIDs, clientHandles);
    }

    public int removeItems(int [] serverHandles)
    {
        if (!server.isConnected()) {
            return -1;
        }

        return removeItems(objPointer, serverHandles);
    }

    public int writeSync(int [] serverHandles , OpcItem[] opcItem)
    {
        if (!server.isConnected()) {
            return -1;
        }

        int len = opcItem.length;
        // Precondition: every element of opcItem is non-null. An item built with the no-argument
        // constructor contributes pointer 0.
        int [] _opcItem = new int [len];
        for (int i = 0; i < len; i++) {
            _opcItem[i] = opcItem[i].objPointer;
        }

        return writeSync(objPointer, serverHandles, _opcItem);
    }


}
