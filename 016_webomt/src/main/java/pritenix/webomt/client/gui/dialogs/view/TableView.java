/*
 * A table whose search, run after the base table's own search, selects the row whose column-0
 * DaoContext alias matches a search string. Matching ignores case and is either exact or by
 * substring, and the search can step on to the next match with wrap-around.
 */
package pritenix.webomt.client.gui.dialogs.view;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import pritenix.components.BaseTable;
import pritenix.webomt.data.user.DaoContext;

public class TableView extends BaseTable
{

    /**
     * Creates an empty TableView.
     */
    public TableView()
        {}

    /**
     * Creates a TableView with nColumns columns, using the given renderer
     * and selection mode.
     */
    public TableView(int nColumns, TableCellRenderer Renderer, 
                     int nSelectionMode)
    {
        Init(nColumns, Renderer, nSelectionMode);
    }

    public void setElementSelected(String szElement, boolean bSkipToNextMatch, boolean bExactMatch)
        {
            super.setElementSelected(szElement, bSkipToNextMatch, bExactMatch);

            // Null, empty or blank search strings do nothing beyond the base class call.
            if (szElement != null && !szElement.trim().equalsIgnoreCase(""))
            {
                TableModel Model = getModel();
                int nRowsTotal   = Model.getRowCount();
                

                // When skipping to the next match, the scan starts just after the last recorded
                // match; otherwise it starts at row 0. Column-0 cells that are not DaoContext
                // objects are passed over.
                for (int nRowId = (bSkipToNextMatch ? nMatchFoundAtRow+1 : 0); 
                     nRowId<nRowsTotal; nRowId++)
                {
                    Object cell = Model.getValueAt(nRowId, 0);
                    if (cell instanceof DaoContext)
                    {
                        String szAlias = ((DaoContext) cell).getAliasName().toLowerCase();

                        szElement = szElement.trim().toLowerCase();

                        if (szAlias != null &&
                            (!bExactMatch || szAlias.equals(szElement)) &&
                            (bExactMatch || szAlias.contains(szElement)))
                        {
                            nMatchFoundAtRow = nRowId;
                            setRowSelected(nRowId);
                            return;
                        }
                                                        
                        boolean bLastIteration = (nRowId+1==nRowsTotal);

                        // Reaching the last row without a match restarts the search once from row
                        // 0 with skipping off, and that call cannot wrap again. Example: eight
                        // rows, matches at rows 2 and 5, last match 5: the scan checks rows 6 and
                        // 7, finds nothing, and the restart selects row 2.
                        if (bLastIteration)
                        {
                            // wrap around and search again from the first row
                            if (bSkipToNextMatch)
                                setElementSelected(szElement, false, bExactMatch);
                            return;
                        }
                    }
                }

                // wrap around when the loop ended without reaching the branch above
                if (bSkipToNextMatch)
                    setElementSelected(szElement, false, bExactMatch);
            }
        }
}
