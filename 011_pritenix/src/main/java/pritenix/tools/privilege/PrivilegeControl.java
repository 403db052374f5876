/*
 * Keeps one static, process-wide list of privilege listeners and notifies them when
 * ChangePrivilege is called. Listeners enter through AddPrivilegeListener and leave through
 * RemovePrivilegeListener; null is ignored by both.
 */
package pritenix.tools.privilege;

import java.util.Vector;

public class PrivilegeControl
{
	//------------------------------------------------------------------------------
	//
	// loops the privilege listener vector
	// and invoke the method
	//
	//------------------------------------------------------------------------------
	public static void ChangePrivilege()
	{
		// Listeners are called in the order they were added, and one added twice is called twice.
		for (int nIndex = 0; nIndex < PrivilegeListenerVector.size(); nIndex++)
		{
			Object PrivilegeListenerObj = PrivilegeListenerVector.elementAt(nIndex);
			((PrivilegeListener)PrivilegeListenerObj).PrivilegesHaveChanged();
		}
	}

	//------------------------------------------------------------------------------
	//
	// stores the privilegelisteners in a vector
	//
	//------------------------------------------------------------------------------
	public static void AddPrivilegeListener(PrivilegeListener PrivListener)
	{
		if(PrivListener != null)
			PrivilegeListenerVector.addElement(PrivListener);
	}

	//------------------------------------------------------------------------------
	//
	// to remove listener
	//
	//------------------------------------------------------------------------------
	public static void RemovePrivilegeListener(PrivilegeListener PrivListener)
	{
		// removeElement drops only the first equal entry, so a listener added twice must be
		// removed twice.
		if(PrivListener != null)
			PrivilegeListenerVector.removeElement(PrivListener);
	}

	/**
	 * Starts with capacity 0 and grows by 10 slots whenever it fills.
	 */
	private static Vector PrivilegeListenerVector = new Vector(0,10);

}
