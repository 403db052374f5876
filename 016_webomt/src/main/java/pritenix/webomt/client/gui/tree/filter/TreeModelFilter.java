/*
 * Decides per tree node object whether it passes, with filtering switchable on or off.
 */
package pritenix.webomt.client.gui.tree.filter;

public interface TreeModelFilter
{
    public boolean Pass(Object NodeObj);
    public void SetFiltered(boolean bEnable);
    public boolean IsFiltered();
}//end TreeModelFilter
