/*
 * Builds a self-contained live-document report from the pages of the ReportGenerator given at
 * construction, and can serialize it to bytes. CreateLiveDocumentReport starts from the
 * generator's default report data and attaches one Template per page. It then runs three steps in
 * a fixed order on the same Report: ModifyElementIDs repairs element IDs, FixAllElements turns
 * database, node-file and linked content into fixed text and images, and EditGlobalElements moves
 * page-makeup images into shared global elements. The LiveDocument field keeps the report from the
 * most recent build.
 */
package pritenix.webomt.client.gui.report;

import com.pritenix.data.editor.EditorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import pritenix.webomt.client.Main;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.tools.image.ImageElementUtilities;
import pritenix.webomt.client.tools.report.Report2XMLConverter;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.tree.NodeFile;

public class LiveDocumentHandler {
    /**
     * Supplies the page count, per-page templates, default report data and the image-link
     * embedding setting; the constructor guarantees it is non-null.
     */
    private ReportGenerator RepGen = null;
    /**
     * Overwritten by every CreateLiveDocumentReport call; no other method reads it.
     */
    private Report LiveDocument = null;

    /**
     * Rejects a null generator up front, so the later RepGen calls can dereference it without
     * checks.
     */
    public LiveDocumentHandler (ReportGenerator RepGen) {
        if (RepGen == null)
            throw new NullPointerException (this.getClass().getName() + " RepGen is null");

        this.RepGen = RepGen;
    }


    /**
     * Serializes the given report through the shared Report2XMLConverter; when the argument is
     * null, a fresh live document is built from the current pages and serialized instead.
     */
    public byte[] CreateLiveDocumentObject (Report ReportData) {
        byte [] abyLiveDoCument = null;

        if (ReportData == null)
            ReportData = CreateLiveDocumentReport ();

        Report2XMLConverter Converter = Report2XMLConverter.GetInstance ();
        abyLiveDoCument = Converter.Report2ByteArray (ReportData, true);

        return abyLiveDoCument;
    }

    /**
     * The step order matters: EditGlobalElements keys its lookup map on element IDs, so
     * ModifyElementIDs must first give every element a usable ID.
     */
    public Report CreateLiveDocumentReport () {
        LiveDocument = new Report ();
        LiveDocument = RepGen.GetDefaultReportData (true);

        LiveDocument.setReportType (2);

        Template [] aTemplates = CreateLiveDocumentTemplates ();
        // A null or empty template array only logs a warning; it is still stored in the report and
        // the later steps handle it.
        if (aTemplates == null || aTemplates.length == 0)
            Main.MainLogger.warn ("LiveDocument contains no templates");

        LiveDocument.setElements (aTemplates);

        ModifyElementIDs (LiveDocument.getElements ());

        FixAllElements (LiveDocument);

        EditGlobalElements (LiveDocument);

        return LiveDocument;
    }

    /**
     * Collects every element ID first, keeping duplicates, and then walks the elements in template
     * order. An element gets a new ID when its ID is -1, or when it is flagged modified, is not
     * global and its ID occurs more than once. New IDs are the lowest free integers, starting at 1
     * and never counting back. Example: IDs 1, 2, 2, -1 with the second 2 modified: 1 and 2 are
     * taken, so it becomes 3, and the -1 element then becomes 4. The old ID stays in the list, so
     * if both 2s were modified, both would be renamed.
     */
    public static void ModifyElementIDs (Template [] LiveDocTempEle) {

        List TempEleIDs = CollectTemplateElementIDs (LiveDocTempEle);

        Template [] aEle = LiveDocTempEle;
        int nNewUniqueID = 1;

        if (aEle != null) {
            // run through all templates and give duplicate or unset IDs a new one
            for (int nTemplateIndex = 0; nTemplateIndex < aEle.length; nTemplateIndex++) {
                if (aEle [nTemplateIndex] == null)
                    continue;

                TemplateElement [] aTemplateElements = aEle [nTemplateIndex].getTemplateElements ();
                if (aTemplateElements == null)
                    continue;

                for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {
                    boolean bNewID = false;
                    boolean bModified = aTemplateElements [nEleIndex].isModified ();
                    boolean bGlobal = IsGlobalElement (aTemplateElements [nEleIndex]);

                    // Page-makeup images may share an ID across pages, so they are not renamed as
                    // duplicates. An unmodified duplicate also keeps its ID.
                    if (bModified && ! bGlobal) {
                        int nIDCount = GetIDCount (TempEleIDs, aTemplateElements [nEleIndex].getId ());
                        if (nIDCount > 1)
                            bNewID = true;
                    }

                    // The modified flag is cleared for every element, but only after the duplicate
                    // test has read it.
                    aTemplateElements [nEleIndex].setModified (false);

                    if (aTemplateElements [nEleIndex].getId () == -1)
                        bNewID = true;

                    if (bNewID) {
                        // search and get a new free ID
                        while (TempEleIDs.contains (new Integer (nNewUniqueID)))
                            nNewUniqueID++;

                        aTemplateElements [nEleIndex].setId (nNewUniqueID);
                        // Registers the new ID so that later elements see it as taken.
                        TempEleIDs.add (new Integer (nNewUniqueID));
                    }

                }  // for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {

            }  // for (int nTemplateIndex = 0; nTemplateIndex < aEle.length; nTemplateIndex++) {
        }

    }

    /**
     * True only for an ImageElement flagged as page makeup; every other element type counts as not
     * global.
     */
    public static boolean IsGlobalElement (TemplateElement EleToCheck) {
        boolean bGlobal = false;

        if (EleToCheck instanceof ImageElement) {
            ImageElement ImgElement = (ImageElement) EleToCheck;
            if (ImgElement.isPageMakeup ())
                bGlobal = true;
        }

        return bGlobal;
    }



    /**
     * Clears the modified flag on all elements without touching IDs; a template whose element
     * array is null is skipped.
     */
    public static void ResetModifiedTempEle (Template [] aLiveDocTempEle) {
        Template [] aEle = aLiveDocTempEle;

        if (aEle != null) {
            // run through all templates and reset the modified flag of their elements
            for (int nTemplateIndex = 0; nTemplateIndex < aEle.length; nTemplateIndex++) {
                TemplateElement [] aTemplateElements = aEle [nTemplateIndex].getTemplateElements ();
                if (aTemplateElements == null)
                    continue;

                for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++)
                    aTemplateElements [nEleIndex].setModified (false);

            }  // for (int nTemplateIndex = 0; nTemplateIndex < aEle.length; nTemplateIndex++)
        }

    }

    /**
     * Rebuilds the template array from the generator on every call instead of using LiveDocument.
     * It returns true as soon as any ImageElement of the image-link type is found. The inner break
     * leaves the element loop, and the check after it leaves the template loop.
     */
    public boolean IsImageLinkAvailable () {
        boolean bLinkAvailable = false;
        Template [] aElements = CreateLiveDocumentTemplates ();

        if (aElements != null) {
            // run through all elements
            for (int nTemplateIndex = 0; nTemplateIndex < aElements.length; nTemplateIndex++) {
                if (aElements [nTemplateIndex] == null)
                    continue;

                TemplateElement [] aTemplateElements = aElements [nTemplateIndex].getTemplateElements ();
                if (aTemplateElements == null)
                    continue;

                for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {
                    if (aTemplateElements [nEleIndex] instanceof ImageElement) {
                        ImageElement ImgElement = (ImageElement) aTemplateElements [nEleIndex];
                        int nType = ImgElement.getElementType ();

                        // image link element
                        if (nType == EditorConstants.ELEMENT_TYPE_IMAGE_LINK) {
                            bLinkAvailable = true;
                            break;
                        }

                    } // if (aTemplateElements [nEleIndex] instanceof ImageElement) {
                }

                if (bLinkAvailable)
                    break;

            } // for (int nTemplateIndex = 0; nTemplateIndex < aElements.length; nTemplateIndex++) {
        }

        return bLinkAvailable;
    }

    /**
     * Gives every page-makeup image a reference to a shared global element, creating one clone
     * without image data per distinct image. Global IDs are numbered separately from element IDs,
     * starting at 1. Example: two pages that both carry page-makeup image ID 5. The first creates
     * global 1 and maps 5 to 1. The second either matches global 1's image data or finds 5 in the
     * map, so it also refers to global 1.
     */
    private void EditGlobalElements (Report LiveDocument) {
        int nGlobalElementID = 0;

        Template [] aElements = LiveDocument.getElements ();
        ArrayList GlobalElementsList = new ArrayList ();
        HashMap <Integer, Integer> GlobalMap = new HashMap <Integer, Integer> ();
        Iterator ListIterator = null;
        TemplateElement ListElement = null;

        if (aElements != null) {
            // run through all templates
            for (int nTemplateIndex = 0; nTemplateIndex < aElements.length; nTemplateIndex++) {
                if (aElements [nTemplateIndex] == null)
                    continue;

                TemplateElement [] aTemplateElements = aElements [nTemplateIndex].getTemplateElements ();
                if (aTemplateElements == null)
                    continue;

                for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {
                    // Reset first, so that every non-global element ends up with a reference of
                    // -1.
                    aTemplateElements [nEleIndex].setRefGlobalElementID (-1);

                    if (IsGlobalElement (aTemplateElements [nEleIndex])) {
                        ListIterator = GlobalElementsList.iterator ();
                        int nRefGlobalElementID = -1;

                        // The scan does not stop at a hit, so a later list entry can overwrite a
                        // reference found earlier.
                        while (ListIterator.hasNext ()) {
                            ListElement = (TemplateElement) ListIterator.next ();
                            if (aTemplateElements [nEleIndex] instanceof ImageElement &&
                                ListElement instanceof ImageElement) {

                                ImageElement ImgToCheck = (ImageElement) aTemplateElements [nEleIndex];
                                ImageElement ImgList = (ImageElement) ListElement;

                                if (ImageElementUtilities.IsImageDataEqual (ImgToCheck, ImgList))
                                    nRefGlobalElementID = ImgList.getId ();
                                else {
                                    // check if the originating Image element already has a reference
                                    if (GlobalMap.keySet ().contains (ImgToCheck.getId ()))
                                        nRefGlobalElementID = GlobalMap.get (ImgToCheck.getId ()).intValue ();
                                }
                            } // if (aTemplateElements [nEleIndex] instanceof ImageElement &&
                        } // while (ListIterator.hasNext ()) {


                        // reference an existing global element or add a new one without image data
                        if (aTemplateElements [nEleIndex] instanceof ImageElement) {
                            ImageElement ImgElement = (ImageElement) aTemplateElements [nEleIndex];
                            // With no match and no mapping, a data-less clone becomes a new global
                            // element whose ID and self-reference are the next counter value.
                            if (nRefGlobalElementID != -1)
                                ImgElement.setRefGlobalElementID (nRefGlobalElementID);
                            else {
                                ImageElement NewImageContext = ImageElementUtilities.CloneImageElementExceptData (ImgElement);

                                nGlobalElementID++;
                                NewImageContext.setId (nGlobalElementID);
                                NewImageContext.setRefGlobalElementID (nGlobalElementID);

                                GlobalElementsList.add (NewImageContext);
                                ImgElement.setRefGlobalElementID (nGlobalElementID);
                            }

                            // The page element keeps only its reference; its own image is set to
                            // null.
                            ImgElement.getEditorImg ().setImage (null);

                        } //  if (aTemplateElements [nEleIndex] instanceof ImageElement) {

                        // Records the current counter, which is the ID of the global element
                        // created most recently. That ID can differ from the reference chosen
                        // above when an existing global was matched.
                        GlobalMap.put (aTemplateElements [nEleIndex].getId (), nGlobalElementID);

                    } // if (IsGlobalElement (aTemplateElements [nEleIndex])) {
                } // for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {
            } // for (int nTemplateIndex = 0; nTemplateIndex < aElements.length; nTemplateIndex++) {

            // The collected globals replace the report's global data only when the report has a
            // template array.
            TemplateElement [] aGlobalTemplateEle = new TemplateElement [GlobalElementsList.size ()];
            GlobalElementsList.toArray (aGlobalTemplateEle);

            LiveDocument.setGlobalReportData (aGlobalTemplateEle);
        }

    }

    /**
     * Fixes the elements of each template, then whatever global report data the report holds at
     * this point.
     */
    private void FixAllElements (Report LiveDocument) {
        Template [] aElements = LiveDocument.getElements ();

        if (aElements != null) {
            // run through all elements
            for (int nTemplateIndex = 0; nTemplateIndex < aElements.length; nTemplateIndex++) {
                // Null templates are skipped, as in the other loops.
                if (aElements [nTemplateIndex] == null)
                    continue;

                TemplateElement [] aTemplateElements = aElements [nTemplateIndex].getTemplateElements ();
                if (aTemplateElements == null)
                    Main.MainLogger.warn ("LiveDocument FixAllElements: template elements are null");
                else
                    FixElements (aTemplateElements);
            }
        }

        TemplateElement [] aGlobalReportData = LiveDocument.getGlobalReportData ();
        // FixElements returns at once on a null array, so a report without global data is fine
        // here.
        FixElements (aGlobalReportData);
    }

    /**
     * Handles each element by type. Images go to FixImageElement. Text with non-null content
     * becomes a plain String and is retyped as fixed text. Graphs are marked as having data and a
     * preset source. Elements of any other type are left alone.
     */
    private void FixElements (TemplateElement [] aTemplateElements) {
        if (aTemplateElements == null)
            return;

        // process image, text and graph elements
        for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {

            if (aTemplateElements [nEleIndex] instanceof ImageElement) {
                ImageElement ImgElement = (ImageElement) aTemplateElements [nEleIndex];
                FixImageElement (ImgElement);

            } else if (aTemplateElements [nEleIndex] instanceof TextElement) {
                TextElement TxtElement = (TextElement) aTemplateElements [nEleIndex];
                Object TxtData = TxtElement.getEditorTxt ().getText ();
                int nType = TxtElement.getElementType ();
                // Stays empty when the type is none of the three cases or the content has an
                // unexpected class. The text is then replaced by an empty string and still retyped
                // as fixed text.
                String szText = "";

                if (TxtData != null) {
                    // convert database, plain and OMT node texts into plain text
                    switch (nType) {
                        case EditorConstants.ELEMENT_TYPE_DB_TEXT : {
                            if (TxtData instanceof DbText) {
                                DbText DatabaseText = (DbText) TxtData;
                                szText = DatabaseText.getText ();
                            }
                            break;
                        }
                        case EditorConstants.ELEMENT_TYPE_FIX_TEXT : {
                            if (TxtData instanceof String)
                                szText = (String) TxtData;
                            break;
                        }
                        case EditorConstants.ELEMENT_TYPE_OMT_TEXT : {
                            if (TxtData instanceof NodeFile) {
                                NodeFile OMTText = (NodeFile) TxtData;
                                // Decodes the node file's bytes with the platform default charset.
                                szText = new String (OMTText.getFileData ());
                            }
                            break;
                        }
                    }  // switch (nType) {

                    TxtElement.getEditorTxt ().setText (szText);
                    TxtElement.setElementType (EditorConstants.ELEMENT_TYPE_FIX_TEXT);
                }

            } else if (aTemplateElements [nEleIndex] instanceof GraphElement) {
                GraphElement GraphEle = (GraphElement) aTemplateElements [nEleIndex];

                GraphEle.setDataAvailable (true);
                GraphEle.setSourcePreset (true);
            }
        }

    }

    /**
     * Image elements with data are embedded: the image is replaced by the byte array from
     * GetImageData and retyped as a fixed image. The exception is an image link when the generator
     * does not embed links; that keeps its link and type. A null image is left unchanged.
     */
    private void FixImageElement (ImageElement ImgElement) {
        Object ImgData = ImgElement.getEditorImg ().getImage ();
        if (ImgData != null) {

            // image links are only kept as links when they are not to be embedded
            boolean bFixImage = true;
            if (ImgElement.getElementType () == EditorConstants.ELEMENT_TYPE_IMAGE_LINK &&
                    ! RepGen.IsImageLinksEmbeded ())
                bFixImage = false;

            if (bFixImage) {
                byte [] abyImgData = ImageElementUtilities.GetImageData (ImgElement);

                ImgElement.getEditorImg ().setImage (abyImgData);
                ImgElement.setElementType (EditorConstants.ELEMENT_TYPE_FIX_IMAGE);
            }
        }

    }

    /**
     * Returns exactly one entry per page index from 0 to GetPageCount - 1. Null page templates are
     * kept, with a warning, so array index equals page index; zero pages give an empty array.
     */
    private Template [] CreateLiveDocumentTemplates () {
        Vector ReportTemplates = new Vector ();

        int nPages = RepGen.GetPageCount ();

        // run through all pages
        for (int nPageIndex = 0; nPageIndex < nPages; nPageIndex++) {
            Template PageTemplate = RepGen.GetTemplateContext (nPageIndex);
            ReportTemplates.add (PageTemplate);

            if (PageTemplate == null)
                Main.MainLogger.warn ("LiveDocument creation: template context is null of page index " + nPageIndex);
        }


        Template [] aLiveDocTemplates = new Template [ReportTemplates.size ()];
        ReportTemplates.toArray (aLiveDocTemplates);

        return aLiveDocTemplates;
    }

    /**
     * Keeps duplicates on purpose, because GetIDCount detects repeated IDs by counting entries.
     * Null templates and null element arrays are logged and skipped.
     */
    private static List CollectTemplateElementIDs (Template [] aEle) {
        ArrayList EleIds = new ArrayList ();

        if (aEle != null) {
            // run through all elements and collect IDs
            for (int nTemplateIndex = 0; nTemplateIndex < aEle.length; nTemplateIndex++) {
                if (aEle [nTemplateIndex] == null)
                    Main.MainLogger.warn ("LiveDocument CollectTemplateElementIDs template is null");
                else {
                    TemplateElement [] aTemplateElements = aEle [nTemplateIndex].getTemplateElements ();
                    if (aTemplateElements == null)
                        Main.MainLogger.warn ("LiveDocument CollectTemplateElementIDs template elements are null");
                    else {
                        for (int nEleIndex = 0; nEleIndex < aTemplateElements.length; nEleIndex++) {
                            int nID = aTemplateElements [nEleIndex].getId ();
                            EleIds.add (new Integer (nID));
                        }
                    }
                }
            }
        }

        return EleIds;
    }

    /**
     * Counts how many Integer entries equal nID. A null list gives 0, and entries that are not
     * Integers are ignored.
     */
    private static int GetIDCount (List IDList, int nID) {
        int nCount = 0;

        if (IDList != null) {
            Iterator ListIterator = IDList.iterator ();

            while (ListIterator.hasNext ()) {
                Object Object = ListIterator.next ();
                if (Object instanceof Integer) {
                    Integer ListID = (Integer) Object;

                    if (ListID.intValue () == nID)
                        nCount++;
                }
            }
        }

        return nCount;
    }

}
