package pritenix.webomt.client.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;

/**
 * This class is responsible for layouting a template with fixed pagination:
 * elements keep their position, only their page references are stored.
 */
public class FixedLayouter extends Layouter {

    FixedLayouter(Log appLogger) {
        super(appLogger);
    }

    /**
     * Adjusting the layout according the pages outlining.
     * Only the page reference of the element is stored.
     */
    void adjustBounds(TemplateElement element) {
        // Positions are never changed; only the page reference is recorded.
        storePageRef(element);
    }

    /**
     * select all finding-elements contained on the given page-no (only 0 or -1).
     * @return iterator to be used on spanning of finding references, or null if there are none.
     */
    Iterator<FindingTableElement> getFindingElements(int nPageIndex) {
        List<FindingTableElement> elements = null;
        // Only pages 0 and -1 are looked up. Callers get null, never an empty iterator.
        if (nPageIndex == 0 || nPageIndex == -1) {
            elements = findingElements.get(nPageIndex);
        }
        return elements != null && elements.size() > 0 ? elements.iterator() : null;
    }

    /** overloaded to ignore the element when turning the page,
     *  as this is 'fixed' layout.
     * @param ignored dummy
     * @return result of turning the page without an element
     */
    @Override
    protected int turnPage(TemplateElement ignored) {
        // The element is dropped, so turning the page ignores it.
        return super.turnPage(null);
    }

    @Override
    protected void resetPage() {
        nPageIndex = 0;
        if (log != null && (log.isDebugEnabled())) {
            log.debug("turned page to:0");
        }

    }

    /**
     * add the element(s) to the page(s) it belongs to
     * @param item    the table element which shall be added to pagination process.
     * @param nPageId supposedly the current or start page (e.g.) in a list
     */
    @Override
    protected void addTableElement(ReportTemplateElement item, int nPageId) {
        // A MeasTableElement goes into the ad-hoc map, or the fixed map if its TableElement
        // context is source-preset. Other items enter only tableElements, and every item must be a
        // ReportTableElement.
        Map<Integer, List<MeasTableElement>> tablePages = null;
        //make distinction between table elements and reference tables
        if (item instanceof MeasTableElement) {
            TemplateElement context = item.GetContext();
            tablePages = adHocTableElements;
            //distinct tables..
            if (context != null && ((TableElement) context).isSourcePreset()) {
                tablePages = fixTableElements;
            }
        }
        //get #pages of table whose context is "item" to be rendered
        int nLastPageId = ((ReportTableElement) item).GetMaxPageCount();
        int nPages = ((ReportTableElement) item).GetPageSize();
        //get first page no to be rendered
        int nFirstPageId = nLastPageId - nPages;
        //link to last page as this is the page where the spanning-move-button will be placed
        updatePageRef(item.GetContext(), nLastPageId - 1);
        for (int nPage = 0; nPage < nPages; nPage++) {
            //get list of table panels connected to page 
            List itemList = tableElements.get(nPageId + nPage);
            //create new list when there is none...
            boolean bNewList = itemList == null;
            // A new list is stored only if a panel is added to it, so pages without a panel get no
            // entry.
            if (bNewList) {
                itemList = new ArrayList();
            }
            //get pane to be rendered for page
            ReportTableElement table = ((ReportTableElement) item).GetPanelForPage(nFirstPageId);
            // The panel index advances even when GetPanelForPage returns null.
            nFirstPageId++;
            //add to list
            if (table != null) {
                itemList.add(table);
                //only when page-table maps at least one page these pages are counted.. 
                if (bNewList) {
                    tableElements.put(nPageId + nPage, itemList);
                }
                //set on hashmap if requested...
                if (tablePages != null) {
                    List<MeasTableElement> tableList = tablePages.get(nPageId + nPage);
                    if (tableList == null) {
                        tableList = new ArrayList<MeasTableElement>();
                        tablePages.put(nPageId + nPage, tableList);
                    }
                    // A table spanning pages is listed once per page.
                    tableList.add((MeasTableElement) item);
                }
            }
        }
    }

    /**
     * put page-reference in case table was spanning several pages, make the page-ref point to the last, as that's where the spanning button will be located.
     * the page-ref is marked as verified.
     *
     * @param element   element which is referenced
     * @param nLastPageIdx the page reference
     */
    private void updatePageRef(TemplateElement element, int nLastPageIdx) {
        PageReference update = new PageReference(nLastPageIdx);
        update.bVerified = true;
        // Replaces any earlier reference for the element.
        pageByElements.put(element, update);
    }
}
