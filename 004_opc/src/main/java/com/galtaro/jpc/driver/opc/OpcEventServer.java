/*
 * Client for a native event server. The constructor allocates the native object, connect binds it
 * to a host and server name, and createEventSubscription hands out subscriptions bound to it. A
 * Java-side connected flag blocks repeated connects and is cleared by release; the query methods
 * go straight to native code without checking that flag.
 */
package com.galtaro.jpc.driver.opc;

public class OpcEventServer extends JNIObject
{
    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // instance calls into it.
        System.loadLibrary("OPCBridge");
    }

    private native int newJNIObject();
    private native int connect(int pointer, String host, String opcEventServer);
    private native int createEventSubscription(int pointer, int subscriptionPointer);
    private native int[] queryEventCategories(int pointer, int eventType);
    private native String[] queryEventCategoryDescs(int pointer, int eventType);
    private native String[] queryConditionNames(int pointer, int eventCategory);

    private native int[] queryEventAttributeIDs(int pointer, int eventCategory);
    private native String[] queryEventAttributeDescs(int pointer, int eventCategory);
    private native short[] queryEventAttributeTypes(int pointer, int eventCategory);

    private native int release(int pointer);

    private boolean connected = false;

    public OpcEventServer()
    {
        objPointer = newJNIObject();
    }

    public int connect(String opcEventServer)
    {
        // A null host is passed through to the native connect.
        return connect(null, opcEventServer);
    }

    public int connect(String host, String opcEventServer)
    {
        // While already connected, returns -1 without reaching native code; release clears the
        // flag.
        if (connected) {
            return -1;
        }

        int hres = connect(objPointer, host, opcEventServer);
        // Any nonnegative result counts as success, so positive status codes also mark the server
        // as connected.
        if (hres >= 0) {
            connected = true;
        }
        return hres;
    }

    public OpcEventSubscription createEventSubscription()
    {
        int hres;
        // The subscription allocates its own native object in its constructor, before the server
        // is asked to bind it.
        OpcEventSubscription eventSubscription = new OpcEventSubscription(this);
        if ((hres = createEventSubscription(objPointer, eventSubscription.objPointer)) >= 0) {
            // A positive result is only logged, and the subscription is still returned.
            if (hres != 0) {
                System.out.println("hres>0 in createEventSubscription hres=" + hres);
            }
            return eventSubscription;
        } else {
            System.out.println("Error in createEventSubscription hres=" + hres);
            // On failure the caller gets null, and the unbound subscription is left to
            // finalization, which deletes its native object.
            return null;
        }
    }

    public boolean isConnected()
    {
        return connected;
    }

    public int[] queryEventCategories(int eventType)
    {
        return queryEventCategories(objPointer, eventType);
    }

    public String[] queryEventCategoryDescs(int eventType)
    {
        return queryEventCategoryDescs(objPointer, eventType);
    }

    public String[] queryConditionNames(int eventCategory)
    {
        return queryConditionNames(objPointer, eventCategory);
    }

    public int[] queryEventAttributeIDs(int eventCategory)
    {
        return queryEventAttributeIDs(objPointer, eventCategory);
    }

    public String[] queryEventAttributeDescs(int eventCategory)
    {
        return queryEventAttributeDescs(objPointer, eventCategory);
    }

    public short[] queryEventAttributeTypes(int eventCategory)
    {
        return queryEventAttributeTypes(objPointer, eventCategory);
    }

    public int release()
    {
        // The flag is cleared before the native release, so it reads false whatever release
        // returns.
        connected = false;
        return release(objPointer);
    }
}
