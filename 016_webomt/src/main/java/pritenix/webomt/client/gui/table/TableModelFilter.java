/*
 * Row filter contract: Pass decides per cell; SetFiltered switches filtering.
 */
package pritenix.webomt.client.gui.table;

public interface TableModelFilter
{
	boolean Pass(Object CellObject);
	void	SetFiltered(boolean bEnable);
	boolean IsFiltered();
}
