package pritenix.webomt.client.gui.tree;

/**
 * Description : This interface should be implemented by all classes wich wants to know when
 * the property changing of the tree (or tree, if build new) is ready to get the new site tree. 
 */
public interface SiteTreeObserver
{
	/**
	 * This method is called, when the creation (or property change of the nodes) of the
	 * site tree is finished.
	 *
	 * @param bSuccess True, if the site tree was created or updated without error.
	 * @param bNewTree True, if a complete tree was new created, otherwise only
	 * the properties of the node were changed.
	 */
	public void UpdateSiteTree( boolean bSuccess, boolean bNewTree );
}
