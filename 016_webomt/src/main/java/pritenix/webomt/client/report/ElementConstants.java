/*
 * Action command string shared by element popup menu items.
 */
package pritenix.webomt.client.report;

public interface ElementConstants
{
	public static final String AC_MENU_PROPS = "MENU_PROPS";
}
