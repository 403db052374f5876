package pritenix.webomt.client.gui.dialogs.sequencefilter;

import java.util.Vector;

import pritenix.webomt.data.template.FilterProfile;

/**
 * 
 * Sends a signal to all components implementing the FilterListener interface listener, if a FilterProfile has been changed, selected or
 * an otherwise event happened
 */
public class FilterControl
{
	/***************************************************************************************************************************
	 * methods
	 **************************************************************************************************************************/
	
	/**
	 * Informs all listeners 
	 * 
	 * @param Filter Selected filter
	 */
	public static void ChangeFilter(FilterProfile Filter)
	{
		Object Element;

		if(Filter != null)
		{
			// Listeners are called in the order they were added. A null filter notifies no one.
			for(int nIndex = 0; nIndex < listenerVector.size(); nIndex++)
			{
				// The cast holds because AddListener is the only place that adds elements, and it
				// only accepts FilterListener.
				Element = listenerVector.elementAt(nIndex);
				((FilterListener) (Element)).filterChanged(Filter);
			}
		}
	}

	
	/**
	 * Adds a new listener if it is valid and not already in list
	 * 
	 * @param Listener New listener
	 */
	public static void AddListener(FilterListener Listener)
	{
		// contains compares with equals, so a listener added twice is still called only once per
		// change.
		if(Listener != null && !listenerVector.contains(Listener))
		{
			listenerVector.addElement(Listener);
		}
	}


	/**
	 * Removes a listener
	 * 
	 * @param Listener Listener to be removed
	 */
	public static void RemoveListener(FilterListener Listener)
	{
		if(Listener != null)
		{
			listenerVector.removeElement(Listener);
		}
	}

	
	/**
	 * All listeners which are informed, when the filter changed
	 */
	private static Vector listenerVector = new Vector(0, 10);

}
