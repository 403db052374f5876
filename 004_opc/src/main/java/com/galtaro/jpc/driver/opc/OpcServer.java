/*
 * Client for a native data-access server. connect binds the native object to a server, after which
 * the namespace can be browsed and groups can be added. A Java-side connected flag guards most
 * calls, which return false, -1 or null instead of reaching native code when it is unset;
 * getStatus is not guarded. Browsing is stateful: changeBrowsePosition moves a native position
 * that browse lists from, and getAllItemIDs walks the tree below that position.
 */
package com.galtaro.jpc.driver.opc;

import java.util.Vector;

public class OpcServer extends JNIObject
{
	/**
	 * Modes for the native browse. The recursive helper uses OPC_FLAT alone for a flat namespace,
	 * and OPC_BRANCH followed by OPC_LEAF otherwise.
	 */
	public static final int OPC_BRANCH = 1;
	public static final int OPC_LEAF   = 2;
	public static final int OPC_FLAT   = 3;

    public static final int OPC_BROWSE_UP           = 1;
    public static final int OPC_BROWSE_DOWN         = 2;

    /**
     * Compared with getQueryOrganization. Only OPC_NS_FLAT is tested, so any other result is
     * walked as a tree.
     */
    public static final int OPC_NS_HIERARCHIAL      = 1;
    public static final int OPC_NS_FLAT             = 2;

    static {
        System.loadLibrary("OPCBridge");
    }

    native int newJNIObject();
    private native int connect(int pointer, String host, String opcServer);
    private native int getQueryOrganization(int pointer);
    private native String [] browse(int pointer, int mode, String filter);
    private native int changeBrowsePosition(int pointer, int browseDirection, String name);
	private native void disconnect(int pointer);
    private native int addGroup(int pointer, String groupID, int hClientHandle);
    private native int removeGroup(int pointer, int groupPointer);
    private native int getStatus(int pointer);

    private boolean connected = false;

	public OpcServer()
	{
		objPointer = newJNIObject();
	}

	public boolean connect(String opcServer)
	{
		// Returns false while connected, so false alone does not tell a failed connect from a
		// repeated one.
		if (connected) {
            return false;
		}

		// The flag is set only when native connect returns exactly 0; unlike
		// OpcEventServer.connect, positive codes count as failure here.
		return (connected = (connect(objPointer, null, opcServer)== 0));
	}

	public boolean connect(String host, String opcServer)
	{
		if (connected) {
            return false;
		}

		return (connected = (connect(objPointer, host, opcServer) == 0));
	}

	public boolean isConnected()
	{
		return connected;
	}

    public int getQueryOrganization()
    {
        if (!connected) {
            return -1;
        }

        return getQueryOrganization(objPointer);
    }

    public String [] browse(int mode, String filter)
    {
        if (!connected) {
            return null;
        }

        return browse(objPointer, mode, filter);
    }

    public int changeBrowsePosition(int browseDirection, String name)
    {
        if (!connected) {
            return -1;
        }

        return changeBrowsePosition(objPointer, browseDirection, name);
    }

    public OpcGroup addGroup(String groupID, int hClientHandle)
    {
        if (!connected) {
			return null;
		}

        // The native group pointer is wrapped as returned and owned by the new OpcGroup, which
        // deletes it on finalization.
        return new OpcGroup(this, addGroup(objPointer, groupID, hClientHandle));
    }

    public int removeGroup(OpcGroup opcGroup)
    {
        if (!connected) {
			return -1;
		}

        return removeGroup(objPointer, opcGroup.objPointer);
    }

	public void disconnect()
	{
		if (!connected) {
			return;
		}

		// Native disconnect returns nothing, so the flag is cleared without any result check.
		disconnect(objPointer);
		connected = false;
	}

    public OpcServerStatus getStatus()
    {
        // Not guarded by the connected flag. A zero pointer from native means no status is
        // available and becomes null.
        int serverStatusObjPtr = getStatus(objPointer);

        if (serverStatusObjPtr == 0) {
            return null;
        }
        return new OpcServerStatus(serverStatusObjPtr);
    }

////// helper functions



	// Collects all item IDs below the current browse position, descending into branches.
	void browse(String filter, Vector itemIDArray)
	{
		int i;
        String [] branchItemIDs;
        String [] branchNames;

    	// A flat namespace needs a single OPC_FLAT listing, while a hierarchical one is walked
    	// branch by branch.
    	if (getQueryOrganization() == OPC_NS_FLAT) {
            branchItemIDs = browse(OPC_FLAT, filter);
        } else {
			branchNames = browse(OPC_BRANCH, filter);
			for (i = 0; i < branchNames.length; i++) {
				// Each move down is paired with a move up by the empty name, which restores the
				// position before the next branch is visited.
				changeBrowsePosition(OPC_BROWSE_DOWN, branchNames[i]);
				browse(filter, itemIDArray);
				changeBrowsePosition(OPC_BROWSE_UP, "");
			}
			// Leaves are listed after the sub-branches. For a root holding branch A (with leaf x)
			// and leaf y, the result is x, then y.
			branchItemIDs = browse(OPC_LEAF, filter);
		}

		int size = branchItemIDs.length;
        for (i=0; i<size; i++) {
            itemIDArray.addElement(branchItemIDs[i]);
        }
	}

	public String [] getAllItemIDs()
	{
        if (!connected) {
            return null;
        }

		Vector itemIDArray = new Vector();
		browse("", itemIDArray);
		// Copies the collected IDs into a String array in collection order; an empty namespace
		// gives a zero-length array.
		String [] itemIDs = new String [itemIDArray.size()];
		for (int i = 0, numItems = itemIDs.length; i < numItems; i++) {
			itemIDs[i] = (String) itemIDArray.elementAt(i);
		}
		return itemIDs;
	}
}
