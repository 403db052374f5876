package pritenix.webomt.client.gui.dialogs.sequencefilter;

import pritenix.webomt.data.template.FilterProfile;

/**
 * All components which wants to synchronize their FilterProfiles must implement this interface
 * 
 */
public interface FilterListener
{
	/**
	 * Sets the new selected or edited FilterProfile to all components listening
	 * 
	 * @param newFilter new selected FilterProfile
	 */
	public void filterChanged(FilterProfile newFilter);
}
