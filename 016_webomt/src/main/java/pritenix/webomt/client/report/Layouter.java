package pritenix.webomt.client.report;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;

import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.tools.PageSettingsUtility;

/**
 * Base for report layouters. It sorts template elements into per-page maps, where the key is a
 * zero-based page index or ALL_PAGES, and derives the page counts from those keys.
 */
public abstract class Layouter {
    
    /**
     * create a layouter.
     * @param appLogger :Log
     */
    Layouter(Log appLogger) {
        // A null logger keeps the default SimpleLog, which is named after the concrete subclass.
        if (appLogger != null) {
            log = appLogger;
        }
        adHocGraphPages = new HashMap<Integer, List<ReportTemplateGraphElement>>();
        fixGraphPages = new HashMap<Integer, List<ReportTemplateGraphElement>>();
        adHocTableElements = new HashMap<Integer, List<MeasTableElement>>();
        fixTableElements = new HashMap<Integer, List<MeasTableElement>>();
        imageElements = new HashMap<Integer, List<ReportTemplateImageElement>>();
        textElements = new HashMap<Integer, List<ReportTemplateTextElement>>();
        tableElements = new HashMap<Integer, List<? extends ReportTableElement>>();
        findingElements = new HashMap<Integer, List<FindingTableElement>>();
        genericElements = new HashMap<Integer, List<ReportGenericTableElement>>();
        pageByElements = new HashMap<TemplateElement, PageReference>();
    }
    
    abstract void adjustBounds(TemplateElement element);
    
    /**
     * add an element to be layouted.
     * @param item :ReportTemplateElement
     */
    void addElement(ReportTemplateElement item) {
        TemplateElement context = item.GetContext();
        PageReference pageRef = pageByElements.get(context);
        // Elements without a page reference land on page 0. Using a reference marks it verified,
        // which getGlobalPageCount and isPageRefVerified depend on.
        int nPageId = (pageRef == null) ? 0 : pageRef.PAGE_INDEX;
        if (pageRef != null) {
            pageRef.bVerified = true;
        }
        // put text elements on page by order
        if (item instanceof ReportTemplateTextElement) {
            // Page-makeup text is keyed under ALL_PAGES and is merged into every page by
            // getTextElements.
            if ((context != null) && ((TextElement) context).isPageMakeup()) {
                // special case of embedded date text, replace it on all pages
                nPageId = Layouter.ALL_PAGES;
            }
            // get existing list of text for page and add this element...
            List<ReportTemplateTextElement> itemList = textElements.get(nPageId);
            if (itemList == null) { // has no list yet...
                itemList = new ArrayList<ReportTemplateTextElement>();
                textElements.put(nPageId, itemList);
            }
            itemList.add((ReportTemplateTextElement) item);
        } else if (item instanceof ReportTemplateImageElement) {
            if ((context != null) && ((ImageElement) context).isPageMakeup()) {
                // special case of embedded image, replace it on all pages
                nPageId = Layouter.ALL_PAGES;
            }
            List<ReportTemplateImageElement> items = imageElements.get(nPageId);
            if (items == null) { // has no list yet...
                items = new ArrayList<ReportTemplateImageElement>();
                imageElements.put(nPageId, items);
            }
            items.add((ReportTemplateImageElement) item);
        } else if (item instanceof FindingTableElement) {
            // now putting all findings on the page which specified it
            List<FindingTableElement> items = findingElements.get(nPageId);
            if (items == null) { // has no list yet...
                items = new ArrayList<FindingTableElement>();
                findingElements.put(nPageId, items);
            }
            items.add((FindingTableElement) item);
        } else if (item instanceof ReportGenericTableElement) {
            // now putting all generic reports on the page which specified it
            List<ReportGenericTableElement> items = genericElements.get(nPageId);
            if (items == null) { // has no list yet...
                items = new ArrayList<ReportGenericTableElement>();
                genericElements.put(nPageId, items);
            }
            items.add((ReportGenericTableElement) item);
        } else if (item instanceof ReportTableElement) {
            // break up multi page tables for all pages they will be shown
            addTableElement(item, nPageId);
        } else if (item instanceof ReportTemplateGraphElement) {
            Map<Integer, List<ReportTemplateGraphElement>> graphPages = adHocGraphPages;
            // Preset-source graphs go to the fixed map and the rest to the ad-hoc map. Both count
            // in getMaxGraphPageCount, but only the ad-hoc map counts in containsNoAdhocElements.
            if ((context != null) && ((GraphElement)context).isSourcePreset()) {
                // assume preset data for all pages!
                graphPages = fixGraphPages;
            }
            List<ReportTemplateGraphElement> itemList = graphPages.get(nPageId);
            if (itemList == null) {   // has no list yet...
                itemList = new ArrayList<ReportTemplateGraphElement>();
                graphPages.put(nPageId, itemList);
            }
            itemList.add((ReportTemplateGraphElement) item);
        }
    }
    
    /**
     * Page references and nPageIndex are kept, so verification state and the current page survive
     * a clear.
     */
    void clear() {
        textElements.clear();
        imageElements.clear();
        fixGraphPages.clear();
        adHocGraphPages.clear();
        fixTableElements.clear();
        adHocTableElements.clear();
        findingElements.clear();
        tableElements.clear();
        genericElements.clear();
    }
    
    /**
     * @return int the count of pages with elements on, minimum 1
     */
    int getPageCount() {
        // Each part is at least 1, so the result is never below 1. For example, tables keyed 0..2
        // and graphs keyed 0 give max(1, 3) = 3.
        return Math.max(getMaxGraphPageCount(), getMaxTablePageCount());
    }
    
    /**
     * @return int the count of pages with verified elements on, minimum 0
     */
    int getGlobalPageCount() {
        int nPage = 0;
        Collection<PageReference> pageRefs = pageByElements.values();
        Iterator<PageReference> it = pageRefs.iterator();
        PageReference pageReference;
        while (it.hasNext()) {
            pageReference = it.next();
            if (pageReference.bVerified) {
                // Example: verified references at indices 0 and 4 give a count of 5. With none
                // verified the result is 0.
                nPage = Math.max(nPage, pageReference.PAGE_INDEX + 1); // zero based page idx
            }
        }
        return nPage;
    }
    
    /**
     * return the ad-hoc graph elements of a page
     * @param nPageIndex - index of page (0 <= nPageIndex)
     * @return Iterator
     *               having at least one element, or null if there are none
     */
    Iterator<ReportTemplateGraphElement> getAdhocGraphMap(int nPageIndex) {
        List<ReportTemplateGraphElement> elements = null;
        if (nPageIndex >= 0) {
            elements = adHocGraphPages.get(nPageIndex);
        }
        // Null instead of an empty iterator. A negative index, ALL_PAGES included, always gives
        // null here.
        return ((elements == null) || (elements.size() <= 0)) ? null
                                                              : elements.iterator();
    }
    
    /**
     * get a list of panels which render *parts* of a pdf page
     * @param nPageIndex :int nPageIndex = Layouter.ALL_PAGES is evaluated to return data for all pages
     *               the single pages number starts 0
     * @return Iterator, or null if there are no elements
     */
    Iterator<? extends ReportTableElement> getTableElements(int nPageIndex) {
        Iterator<? extends ReportTableElement> elementIterator = null;
        List<? extends ReportTableElement> tableList = null;
        if (nPageIndex >= 0) {
            tableList = tableElements.get(nPageIndex);
        }
        if ((tableList != null) && (tableList.size() > 0)) {
            elementIterator = tableList.iterator();
        } else if (nPageIndex == Layouter.ALL_PAGES) {
            List<ReportTableElement> dest = new ArrayList<ReportTableElement>();
            Iterator<List<? extends ReportTableElement>> pageIterator = tableElements.values()
                                                                                     .iterator();
            while (pageIterator.hasNext()) {
                dest.addAll(pageIterator.next());
            }
            if (dest.size() > 0) {
                elementIterator = dest.iterator();
            }
        }
        return elementIterator;
    }
    
    /**
     * read finding-report page definition by pageIndex and found elements,
     * see also getTableElements
     * @param nPageIndex
     * @return Iterator, or null if there are no elements
     */
    Iterator<FindingTableElement> getFindingElements(int nPageIndex) {
        Iterator<FindingTableElement> elementIterator = null;
        List<FindingTableElement> tableList = null;
        if (nPageIndex >= 0) {
            tableList = findingElements.get(nPageIndex);
        }
        if ((tableList != null) && (tableList.size() > 0)) {
            elementIterator = tableList.iterator();
        } else if (nPageIndex == Layouter.ALL_PAGES) {
            List<FindingTableElement> dest = new ArrayList<FindingTableElement>();
            Iterator<List<FindingTableElement>> pageIterator = findingElements.values()
                                                                              .iterator();
            while (pageIterator.hasNext()) {
                dest.addAll(pageIterator.next());
            }
            if (dest.size() > 0) {
                elementIterator = dest.iterator();
            }
        }
        return elementIterator;
    }
    
    /**
     * a list of generic report elements.
     * see also getTableElements
     * @param nPageIndex :int
     *
     * @return Iterator
     */
    Iterator<ReportGenericTableElement> getGenericElements(int nPageIndex) {
        List<ReportGenericTableElement> tableList = null;
        if (nPageIndex >= 0) {
            tableList = genericElements.get(nPageIndex);
        }
        // Unlike the table and finding getters, ALL_PAGES is not merged here and gives null.
        if ((tableList == null) || (tableList.size() == 0)) {
            return null;
        } else {
            return tableList.iterator();
        }
    }
    
    /**
     * return the preset graph elements of a page
     * @param nPageIndex :int
     *
     * @return Iterator
     */
    Iterator<ReportTemplateGraphElement> getFixGraphMap(int nPageIndex) {
        List<ReportTemplateGraphElement> elements = null;
        if (nPageIndex >= 0) {
            elements = fixGraphPages.get(nPageIndex);
        }
        return ((elements == null) || (elements.size() <= 0)) ? null
                                                              : elements.iterator();
    }
    
    /**
     * see also getTableElements
     * @param nPageIndex @int
     *
     * @return Iterator
     */
    Iterator<ReportTemplateImageElement> getImageElements(int nPageIndex) {
        List<ReportTemplateImageElement> dest = new ArrayList<ReportTemplateImageElement>();
        // ALL_PAGES returns every stored list, the every-page list included. A single page gets
        // the every-page images first, then its own.
        if (nPageIndex == Layouter.ALL_PAGES) {
            Iterator<List<ReportTemplateImageElement>> pageIterator = imageElements.values()
                                                                                   .iterator();
            while (pageIterator.hasNext()) {
                dest.addAll(pageIterator.next());
            }
        } else {
            List<ReportTemplateImageElement> everyPage = imageElements.get(Layouter.ALL_PAGES);
            if ((everyPage != null) && (everyPage.size() > 0)) {
                dest.addAll(everyPage);
            }
            List<ReportTemplateImageElement> imgList = imageElements.get(nPageIndex);
            if ((imgList != null) && (imgList.size() > 0)) {
                dest.addAll(imgList);
            }
        }
        return (dest.size() > 0) ? dest.iterator() : null;
    }
    
    /**
     * see also getTableElements
     * @param nPageIndex :int
     *
     * @return Iterator - single or by scoped elements on ALL_PAGES
     */
    Iterator<ReportTemplateTextElement> getTextElements(int nPageIndex) {
        // The order is the reverse of images: page-specific text first, then every-page text.
        // ALL_PAGES yields only the every-page list.
        List<ReportTemplateTextElement> dest = new ArrayList<ReportTemplateTextElement>();
        List<ReportTemplateTextElement> elements = null;
        if (nPageIndex >= 0) {
            elements = textElements.get(nPageIndex);
        }
        if (elements != null) {
            dest.addAll(elements);
        }
        List<ReportTemplateTextElement> everyPage = textElements.get(Layouter.ALL_PAGES);
        if ((everyPage != null) && (everyPage.size() > 0)) {
            dest.addAll(everyPage);
        }
        return (dest.size() > 0) ? dest.iterator() : null;
    }
    
    protected abstract void resetPage();
    
    /**
     * return a rectangle with scaled bounds
     * @param elem
     * @param reportSize
     *
     * @return Rectangle
     */
    Rectangle scaleBounds(TemplateElement elem, Dimension reportSize) {
        Rectangle fracBounds = new Rectangle(elem.getPosX(), elem.getPosY(),
                                             elem.getSizeX(), elem.getSizeY());
        // Builds the element's position and size as a rectangle and converts it against reportSize
        // with ConvertDeciPercentToBounds.
        Rectangle validBounds = PageSettingsUtility.ConvertDeciPercentToBounds(fracBounds,
                                                                               reportSize);
        return validBounds;
    }
    
    /**
     * turn currently created page internally,
     * return new page index
     */
    protected int turnPage(TemplateElement ignored) {
        // The argument is not used. Later storePageRef calls record this new index.
        nPageIndex++;
        
        if ((log != null) && log.isDebugEnabled()) {
            log.debug("turned page to:" + nPageIndex);
        }
        return nPageIndex;
    }
    
    /**
     * turn the page once and return the current page raised to the page count if that is larger
     * @param nCurrentPage :int
     */
    protected int turnPageIfNecessary(int nCurrentPage) {
        // Returns max(nCurrentPage, getPageCount()) and always turns exactly one page, whatever
        // the comparison gives.
        int nMaxPage = getPageCount();
        
        if (nMaxPage > nCurrentPage) {
            nCurrentPage = nMaxPage;
        }
        turnPage(null);
        return nCurrentPage;
    }

    /**
     * @param context the concerned element's context
     * @param nCurrentHeight elements available height
     * @param nRemainingHeight height left by instantiated view
     * @param pagePanel the table's view
     */
    protected void finishTable(TemplateElement context,
                               int nCurrentHeight, int nRemainingHeight, ReportTableElement pagePanel) {
    }
    
    protected void storePageRef(TemplateElement element) {
        // Captures the current nPageIndex, unverified, and replaces any earlier reference for the
        // same element.
        pageByElements.put(element, new PageReference());
    }
    
    protected boolean isPageRefVerified(TemplateElement element) {
        PageReference pageRef = pageByElements.get(element);
        boolean bVerified = (pageRef == null) ? false : pageRef.bVerified;
        // Side effect: absent or unverified references are dropped, so a second call for the same
        // element returns false.
        if (!bVerified) {
            pageByElements.remove(element);
        }
        return bVerified;
    }
    
    /**
     * @return int -the count of pages with graph elements on, minimum 1
     */
    protected int getMaxGraphPageCount() {
        return 1 + getMaxIndex(adHocGraphPages.keySet(), fixGraphPages.keySet(), null);
    }
    
    /**
     * @return boolean true if there are neither ad-hoc graphs nor ad-hoc tables
     */
    protected boolean containsNoAdhocElements() {
        // True only when no ad-hoc graph is stored and no MeasTableElement without a preset source
        // is stored.
        return adHocGraphPages.isEmpty() && adHocTableElements.isEmpty();
    }
    
    /**
     * put the table's panel of every page it spans into the page lists,
     * the given page index is not used
     * @param item
     * @param nPageId
     */
    @SuppressWarnings("unchecked")
    protected void addTableElement(ReportTemplateElement item, int nPageId) {
        Map<Integer, List<MeasTableElement>> tablePages = null;
        if (item instanceof MeasTableElement) {
            // the ad-hoc element: put to adhoc list
            TemplateElement context = item.GetContext();
            tablePages = adHocTableElements;
            if ((context != null) && ((TableElement)context).isSourcePreset()) {
                tablePages = fixTableElements;
            }
        }
        
        // item might be split for several pages
        for (nPageId = ((ReportTableElement)item).GetMaxPageCount()-1; nPageId >= 0; nPageId--) {
            // Raw list, because the map's values are wildcard-typed lists that cannot take an add;
            // hence the unchecked suppression.
            List itemList = tableElements.get(nPageId);
            boolean bNewList = (itemList == null);
            if (bNewList) { 
                itemList = new ArrayList<ReportTableElement>();
            }
            ReportTableElement table = ((ReportTableElement)item).GetPanelForPage(nPageId);
            if (table != null) {
                itemList.add(table);
                // A new list is put into the map only once it holds a panel, so pages without a
                // panel get no key and do not raise the table page count.
                if (bNewList) {
                    tableElements.put(nPageId, itemList);
                }
                if (tablePages != null) {
                    List<MeasTableElement> tableList = tablePages.get(nPageId);
                    if (tableList == null) {
                        tableList = new ArrayList<MeasTableElement>();
                        tablePages.put(nPageId, tableList);
                    }
                    // The whole item is registered, not its page panel, once for every page on
                    // which it has a panel.
                    tableList.add((MeasTableElement) item);
                }
            }
        }
    }
    
    /**
     * @return int - the count of pages with table elements on, minimum 1
     */
    private int getMaxTablePageCount() {
        int nCount = 1 + getMaxIndex(adHocTableElements.keySet(), fixTableElements.keySet(),
                                     tableElements.keySet());
        return nCount;

    }
    
    private int getMaxIndex(Set<Integer> firstPageIds, Set<Integer> otherPageIds,
                            Set<Integer> morePageIds) {
        // Starts at 0, so empty key sets still yield a count of 1 in the callers.
        int nMaxIndex = 0;
        if (!firstPageIds.isEmpty()) {
            nMaxIndex = Collections.max(firstPageIds).intValue();
        }
        if (!otherPageIds.isEmpty()) {
            nMaxIndex = Math.max(nMaxIndex, Collections.max(otherPageIds).intValue());
        }
        boolean bCompareMore = (morePageIds != null) && !morePageIds.isEmpty();
        if (bCompareMore) {
            nMaxIndex = Math.max(nMaxIndex, Collections.max(morePageIds).intValue());
        }
        return nMaxIndex;
    }
    
    //-- record page separation and verification state of template elements
    protected class PageReference {
        protected final int PAGE_INDEX;
        protected boolean bVerified = false;
        
        protected PageReference() {
            // Takes the enclosing layouter's page index at construction time.
            this.PAGE_INDEX = nPageIndex;
        }
        
        /**
         * @param lastPageIdx :int - zero based!
         */
        public PageReference(int lastPageIdx) {
            this.PAGE_INDEX = lastPageIdx;
        }
    }
    
    /**
     * Negative so it never clashes with a zero-based page index. Only text and image elements are
     * ever stored under this key, so the page-count maxima never see it.
     */
    static final int ALL_PAGES = -1;
    protected int nPageIndex = 0;
    
    protected Log log = new SimpleLog(getClass().getSimpleName());
    
    private Map<Integer, List<ReportTemplateTextElement>> textElements;
    private Map<Integer, List<ReportTemplateImageElement>> imageElements;
    private Map<Integer, List<ReportTemplateGraphElement>> fixGraphPages;
    private Map<Integer, List<ReportTemplateGraphElement>> adHocGraphPages;
    protected Map<Integer, List<MeasTableElement>> fixTableElements;
    protected Map<Integer, List<MeasTableElement>> adHocTableElements;
    protected Map<Integer, List<FindingTableElement>> findingElements;
    private Map<Integer, List<ReportGenericTableElement>> genericElements;
    protected Map<Integer, List<? extends ReportTableElement>> tableElements;
    protected Map<TemplateElement, PageReference> pageByElements;
}
