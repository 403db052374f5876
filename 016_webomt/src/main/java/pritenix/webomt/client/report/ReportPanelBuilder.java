/*
 * Turns a report template into Swing report pages: every template element (text, image, graph,
 * measurement table, alarm, event, compliance, finding, finding search or generic table) becomes a
 * report component that a layouter sizes and assigns to a page. BuildPanels first creates the
 * elements whose data source is fixed in the template, then walks the piped-in data sources one
 * section at a time. Graphs and tables without a preset source each take the next job from that
 * section. Progress between calls is kept in BuildStat, so a later call with a higher minimum page
 * resumes where the last one stopped. GetReportPanel assembles and caches one ReportPanel per page
 * from the layouter, while GetReportPageContext and UpdateTemplate read the element contexts back
 * out. Measurement, alarm, event and history data come through ReportSrvCom, and an element that
 * gets no data or no room is given a message panel from CreateErrorPanel instead of its graphic.
 */
package pritenix.webomt.client.report;

import com.pritenix.data.editor.EditorConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.ZoomableImage;
import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.report.LiveDocumentHandler;
import pritenix.webomt.client.gui.report.ReportGenerator;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.report.ReportProgress;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.client.tagview.SpecialTagParser;
import pritenix.webomt.client.tools.image.ImageElementUtilities;
import pritenix.webomt.data.MeasJobHandler;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.seq.SequenceConstants;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.DataSource;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.ElementComparator;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.ReportResult;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;

public class ReportPanelBuilder {

   /**
    * Placeholder shown as the data-source path for tables in preview mode and for alarm and event
    * tables when no data is requested. It is static, so SetTextDefaultPath changes it for every
    * builder at once.
    */
   public static String szDefaultPath = "Data source (path from database)";
   /**
    * Joins node names in CreateTableSourceInfo; the alarm and event source texts write the same
    * separator as a literal.
    */
   public static final String TREE_PATH_SEPARATOR = " / ";

   /**
    * Supplies unit settings, default decimal places and display settings to every data request and
    * table conversion; the main constructor substitutes the logged-in user when null is passed.
    */
   private UserInfo UserSettings;

   /**
    * Global elements, may be null. CreateImageElement copies image data from the entry whose id
    * equals an image's refGlobalElementID, and UpdateGlobalElements writes edited copies back into
    * it.
    */
   private ReportTemplateElement[] aGlobalEle;
   /**
    * Walks the OMT tree for alarm and event tables, collecting measurement jobs and segment nodes
    * below the selected nodes.
    */
   private OMTNodeFilter TreeParser;


   /**
    * Preview constructor: no pipe input, the logged-in user, no global elements. The preview flag
    * has to be set after delegating, because the main constructor clears it, and before
    * BuildPanels, so that no server data is requested during this immediate build of all fixed
    * elements.
    */
   public ReportPanelBuilder(Dimension ReportSize, Template ReportData) {
      this(ReportSize, ReportData, null, null, null);
      bPreviewMode = true;
      BuildPanels(0);
   }

   public ReportPanelBuilder(Dimension ReportSize, Template ReportData,
                             DataSource[] aPipeInput, UserInfo UserSettings) {
      this(ReportSize, ReportData, aPipeInput, UserSettings, null);
   }

   /**
    * Main constructor; throws NullPointerException for a null size or template. UserSettings must
    * be assigned before Init, because DetermineDisplaySettings reads the user's display settings
    * there.
    */
   public ReportPanelBuilder(Dimension ReportSize, Template ReportData,
                             DataSource[] aPipeInput, UserInfo UserSettings,
                             ReportTemplateElement[] aGlobalEle) {
      if (ReportSize == null)
         throw new NullPointerException("size is null");
      if (ReportData == null)
         throw new NullPointerException("report data is null");
      if (UserSettings == null) {
         UserSettings = UserHandler.GetHandler().GetUserLoggedIn();
      }

      this.UserSettings = UserSettings;
      this.aGlobalEle = aGlobalEle;
      bPreviewMode = false;
      
      TreeParser = new OMTNodeFilter();

      // A template with dynamic layout gets a DynamicLayouter with an 80-unit vertical gap, any
      // other template a FixedLayouter. The choice later decides whether elements that show only a
      // message are placed at all.
      layouter = ReportData.isDynamicLayout()
                 ? new DynamicLayouter(ReportData, DEFAULT_V_GAP, Logger)
                 : new FixedLayouter(Logger);

      Init(ReportSize, ReportData, aPipeInput);
   }

   public ReportPanelBuilder(Dimension ReportSize, Template ReportData,
                             DataSource[] aPipeInput,
                             ReportTemplateElement[] aGlobalEle) {
      this(ReportSize, ReportData, aPipeInput, null, aGlobalEle);
   }
   
   /**
    * Fluent setter for the report type; only the value 2 is tested, and it makes
    * CreateGraphElement skip the 190-pixel minimum size check. Call it before the first build,
    * since the check is made while graphs are created.
    */
   public ReportPanelBuilder ForReportType(int nReportType) {
      this.nReportType = nReportType;
      return this;
   }

   /**
    * Runs a build without an interruption status object and logs an InterruptedException instead
    * of passing it on. It returns whether every data section has been consumed. Both overloads are
    * synchronized, so two page requests cannot advance BuildStat and the layouter at the same
    * time.
    */
   public synchronized boolean BuildPanels(int nMinPage) {
      boolean bBuildPanels = false;
   
      try {
         bBuildPanels = BuildPanels(nMinPage, null);
      } catch (InterruptedException e) {
         Logger.error("Build Interrupted", e);
      }
   
      return bBuildPanels;
   }

   /**
    * Builds pages until the ad hoc pass has moved beyond nMinPage or has run out of jobs.
    * Interrupt is checked before each section and each element, and a set flag aborts with
    * InterruptedException, leaving BuildStat as last stored.
    */
   public synchronized boolean BuildPanels(int nMinPage, ReportGenerator.ReportGenerationStatus Interrupt) throws InterruptedException {
      
      // Fixed elements are created while BuildStat is not marked as started. BuildAdHocElements
      // sets that mark, so after a template's first ad hoc pass, later calls only continue the ad
      // hoc sections.
      if (!BuildStat.IsBuildStarted())
         BuildFixElements();
      
      ReportLoader.FixedReportElementsProcessed();
   
      // The ad hoc pass runs only for visible templates in which at least one graph or table has
      // no preset source; otherwise the build counts as finished straight away.
      if (!ReportData.isInvisibleInReport() && IsAdHoc()) {
         BuildAdHocElements(nMinPage, Interrupt);
      } else
         BuildStat.SetBuildFinished(true);

      return BuildStat.IsBuildFinished();
   }
   
   public Template GetTemplate() {
      return ReportData;
   }

   /**
    * Replaces the template without running Init again, so element sorting, preset flags, table ids
    * and display-setting defaults are not applied to the new template here.
    */
   public void SetTemplate(Template NewTemplate) {
      ReportData = NewTemplate;
   }

   /**
    * Rebuilds the merged pipe result and the bDatasource flag from the new inputs; it does not
    * touch the layouter, the cached panels or BuildStat.
    */
   public void SetPipe(DataSource[] aPipeInput) {
      InitPipe(aPipeInput);
   }

   /**
    * Returns the cached panel for a page or builds it. Image and text elements are recreated for
    * each page from copies of their contexts, while tables, findings, generic tables and graphs
    * are added as the layouter holds them. With bCache false the panel is built but not stored,
    * which GetContextElementsForPage uses for a throwaway panel.
    */
   public ReportPanel GetReportPanel(int nPageIndex, boolean bCache) {
      
      ReportPanel Panel = (ReportPanel)CreatedReportPanel.get(nPageIndex);
      if (Panel == null) {
         Panel = new ReportPanel(Dim);
         // Reset for every newly built page and set again below when more graph pages follow; a
         // cached panel returns without touching it, so IsPageBreak then reports the last built
         // page.
         bPageBreak = false;

         if (layouter.getImageElements(nPageIndex) != null) {
            ReportTemplateImageElement      ImageElem = null;
            ImageElement                    ImageContext = null;

           
            for (Iterator<ReportTemplateImageElement> imgIterator = layouter.getImageElements(nPageIndex); imgIterator.hasNext(); ) {
               ImageElem = imgIterator.next();
               ImageContext = (ImageElement) ImageElem.GetContext();
               Image Img = ImageElem.GetImage();
               ZoomableImage ZoomImg = ImageElem.GetZoomableImage();
               
               // The context is cloned without its image data and the already loaded Image is
               // reused, so each page gets its own component without loading the picture again;
               // the PNG flag is copied so both render alike.
               ImageElement NewImageContext = ImageElementUtilities.CloneImageElementExceptData(ImageContext);
               ReportTemplateImageElement NewElement = new ReportTemplateImageElement(NewImageContext, Img, true);
               NewElement.GetZoomableImage().setPngImage(ZoomImg.isPngImage());
               if (ContextListener != null) {
                  NewElement.AddContextChangedListener(ContextListener);
               }

               SetBounds(NewElement);
               Panel.AddReportData(NewElement, bPreviewMode);
            }
         }

         if (layouter.getTextElements(nPageIndex) != null) {
            ReportTemplateTextElement      TextElem;
            TextElement                          Text; 
            TextElement NewTextContext;
            String szSourceInfo;
            OMTNode treeNode;
            for (Iterator<ReportTemplateTextElement> txtIterator = layouter.getTextElements(nPageIndex); txtIterator.hasNext(); ) {
               TextElem = txtIterator.next();
               Text = (TextElement) TextElem.GetContext();
               // Cloned by serialization so the per-page text component and the laid-out element
               // do not share one mutable context.
               NewTextContext = (TextElement)ToolClass.CloneBySerialization(Text);
               szSourceInfo = "";
               treeNode = null;
               // Searches backwards for the nearest page that began a data-source section. For
               // example, with sections stored for pages 0 and 3, page 5 takes page 3's path and
               // node; with no entry at all, the path stays empty and the node null.
               for (int nSearchIndex = nPageIndex; nSearchIndex >= 0; nSearchIndex--) {
                  Integer idx = new Integer(nSearchIndex);
                  if (DatasourcePaths.containsKey(idx)) {
                     szSourceInfo = (String) DatasourcePaths.get(idx);
                     treeNode = (OMTNode) DatasourceNodes.get(idx);
                     break;
                  }
               }
               // ReportInfoProvider holds static settings that apply while the new text element is
               // constructed, so design mode is switched off only around the constructor and set
               // back to true right after.
               ReportInfoProvider.SetDesignMode(false);
               ReportInfoProvider.SetDataSource(szSourceInfo);
               ReportInfoProvider.setTreeNode(treeNode);
               ReportTemplateTextElement NewElement = new ReportTemplateTextElement(NewTextContext, true);
               
               SetBounds(NewElement);
               Panel.AddReportData(NewElement, bPreviewMode);
               ReportInfoProvider.SetDesignMode(true);
            }
         }
         
         // The component count after images and texts lets the page-0 check below tell whether any
         // table, finding or graph component was added.
         int nCompCount = Panel.getComponentCount();
         AddElementsForPage(Panel, layouter.getFindingElements(nPageIndex));
         AddElementsForPage(Panel, layouter.getGenericElements(nPageIndex));
         AddElementsForPage(Panel, layouter.getTableElements(nPageIndex));

         AddElementsToPage(Panel, layouter.getFixGraphMap(nPageIndex));
         AddElementsToPage(Panel, layouter.getAdhocGraphMap(nPageIndex));
         // For example, with a maximum graph page count of 3, pages 0 and 1 set bPageBreak and
         // page 2 leaves it false.
         if (nPageIndex + 1 < (layouter.getMaxGraphPageCount())) {
            bPageBreak = true;
         }
         // Only cached panels are seen by SearchInCreatedReportPanel, GetContextFromGui,
         // UpdateGlobalElements and UpdateTemplate.
         if (bCache) {
            CreatedReportPanel.put(nPageIndex, Panel);
         }
         // The saved ad hoc message element is shown only on page 0, and only when the layouter
         // holds no ad hoc elements and nothing data-driven was added to this page.
         if (nPageIndex == 0
             && (AdhocErrorPanel != null)
             && layouter.containsNoAdhocElements()
                && Panel.getComponentCount() == nCompCount
            ) {
            Panel.AddReportData(AdhocErrorPanel, bPreviewMode);
         }

      }
      return Panel;
   }

   /**
    * Collects the template contexts of one page. For images and texts it prefers the context of a
    * component already in the cached panel, so edits made there are carried over. Text tags are
    * resolved into fixed text, and tables, findings, generic tables and graphs contribute their
    * current contexts.
    */
   public List<TemplateElement> GetReportPageContext(int nPageIndex) {
      Vector<TemplateElement> pageContexts = new Vector<TemplateElement>();

      if (layouter.getImageElements(nPageIndex) != null) {
         ReportTemplateImageElement      ImageElem = null;
         ImageElement                    ImageContext = null;

         for (Iterator<ReportTemplateImageElement> imgIterator = layouter.getImageElements(nPageIndex); imgIterator.hasNext(); ) {
            ImageElem = imgIterator.next();
            ImageContext = (ImageElement) ImageElem.GetContext();
            int nID = ImageContext.getId();
            // Looks up the component with the same id in the cached panel of this page; an id of
            // -1 or an uncached page yields null.
            ReportTemplateElement FoundElement = SearchInCreatedReportPanel(nPageIndex, nID);
            if (FoundElement != null && FoundElement instanceof ReportTemplateImageElement) {

               ImageElem = (ReportTemplateImageElement)FoundElement;
                ImageContext = (ImageElement)ImageElem.GetContext();
            }

            // An image is taken when an edited copy exists in the cached panel, when it is marked
            // as page makeup, or on the first page.
            if (FoundElement != null || ImageContext.isPageMakeup() || nPageIndex == 0) {


                 ImageElement NewImageContext =  ImageElementUtilities.CloneImageElementExceptData(ImageContext);

                 pageContexts.add(NewImageContext);
            }
         }
      }

       if (layouter.getTextElements(nPageIndex) != null) {
          ReportTemplateTextElement      TextElem;
          TextElement                          TextContext; 
          int nID;
          ReportTemplateElement FoundElement;
          TextElement NewTextContext;
          OMTNode treeNode;
          for (Iterator<ReportTemplateTextElement> txtIterator = layouter.getTextElements(nPageIndex); txtIterator.hasNext(); ) {
             TextElem = txtIterator.next();
             TextContext = (TextElement) TextElem.GetContext();
             nID = TextContext.getId();
             FoundElement = SearchInCreatedReportPanel(nPageIndex, nID);
             if (FoundElement != null && FoundElement instanceof ReportTemplateTextElement) {
    
                TextElem = (ReportTemplateTextElement)FoundElement;
    
                TextContext = (TextElement)TextElem.GetContext();
             }

             // Unlike images, a text found in the cached panel is not enough on its own; only
             // page-makeup texts or texts on page 0 are returned.
             if (TextContext.isPageMakeup() || nPageIndex == 0) {
                String szSourceInfo2 = "";
                treeNode = null;
                for (int nSearchIndex = nPageIndex; nSearchIndex >= 0; nSearchIndex--) {
                   Integer idx = Integer.valueOf(nSearchIndex);
                   if (DatasourcePaths.containsKey(idx)) {
                      szSourceInfo2 = (String) DatasourcePaths.get(idx);
                      treeNode = (OMTNode) DatasourceNodes.get(idx);
                      break;
                   }
                }
                ReportInfoProvider.SetDesignMode(false);
                ReportInfoProvider.SetDataSource(szSourceInfo2);
                ReportInfoProvider.setTreeNode(treeNode);
                
                // SpecialTagParser resolves the tags against the data source set just above. On
                // success the element becomes a fixed text holding the resolved string, and this
                // change is made on TextContext itself, which belongs to the found or laid-out
                // element, before the clone is taken.
                String szText = TextElem.GetText();
                SpecialTagParser NewParser = new SpecialTagParser(szText);
                if (NewParser.Parse()) {
                   String szParsedText = NewParser.GetParsedString();
                   TextContext.setElementType(EditorConstants.ELEMENT_TYPE_FIX_TEXT);
                   TextContext.getEditorTxt().setText(szParsedText);
                }
                
                
                ReportInfoProvider.SetDesignMode(true);
                NewTextContext = (TextElement)ToolClass.CloneBySerialization(TextContext);
                pageContexts.add(NewTextContext);
             }
          }
       }
       
       // Count before table, finding, generic and graph contexts are added, so the page-0 message
       // context is added only when none of them contributed.
       int nCompCount = pageContexts.size();
       Iterator<? extends ReportTableElement> tables = layouter.getTableElements(nPageIndex);
       if (tables != null) {
           pageContexts.addAll(GetContextElementsForPage(nPageIndex,  tables));
       }
       Iterator<? extends FindingTableElement> findings = layouter.getFindingElements(nPageIndex);
       while (findings != null && findings.hasNext()) {
          pageContexts.add(findings.next().GetContext());
       }
       Iterator<? extends ReportGenericTableElement> genericTables = layouter.getGenericElements(nPageIndex);
       while (genericTables != null && genericTables.hasNext()) {
          pageContexts.add(genericTables.next().GetContext());
       }

       // Graph contexts come from UpdateContext, so they reflect the graph components' current
       // state rather than the template copies.
       Iterator<ReportTemplateGraphElement> fixGraphs = layouter.getFixGraphMap(nPageIndex);
       Iterator<ReportTemplateGraphElement> dynGraphs = layouter.getAdhocGraphMap(nPageIndex);
       pageContexts.addAll(ExtractUpdatedContextElements(fixGraphs));
       pageContexts.addAll(ExtractUpdatedContextElements(dynGraphs));
       if ((nPageIndex == 0) && (AdhocErrorPanel != null)) {
          if (layouter.containsNoAdhocElements() &&
          nCompCount == pageContexts.size()) {
             pageContexts.add(AdhocErrorPanel.GetContext());
          }
       }
       
       return pageContexts;
    }

   /**
    * Replaces the template's elements with the contexts of the cached page 0 only. When page 0 has
    * not been cached, GetContextFromGui returns an empty list and the template ends up with an
    * empty element array.
    */
   public void UpdateTemplate() {
      List FirstPageContext = GetContextFromGui(0);
      TemplateElement[] aTemplates = new TemplateElement[FirstPageContext.size()];
      FirstPageContext.toArray(aTemplates);
      ReportData.setTemplateElements(aTemplates);
   }

   /**
    * Only one listener is kept; a second call replaces the first. It is attached only to image
    * elements that GetReportPanel creates afterwards.
    */
   public void AddContextChangeListener(ContextChangeListener Lis) {

      ContextListener = Lis;
   }

   /**
    * Spreads an edited global image to every copy of it: first the aGlobalEle entry its reference
    * id points to, then each laid-out image element with the same id, then matching components in
    * the cached panels. Elements that LiveDocumentHandler does not call global are ignored.
    */
   public void UpdateGlobalElements(TemplateElement NewElement, Image Img) {
      if (LiveDocumentHandler.IsGlobalElement(NewElement)) {

         int nID = NewElement.getId();
         int nRefGlobalElementID = NewElement.getRefGlobalElementID();

         if (NewElement instanceof ImageElement) {
            ImageElement ImgElement = (ImageElement) NewElement;

            // aGlobalEle is read only when the element refers to a global element, that is when
            // the reference id is above 0.
            if (nRefGlobalElementID > 0) {
               for (int nGloIndex = 0; nGloIndex < aGlobalEle.length; nGloIndex++) {
                  int nGlobalID = aGlobalEle[nGloIndex].GetContext().getId();
                  if (nGlobalID == nRefGlobalElementID) {
                     ImageElement NewImgElement = ImageElementUtilities.CloneImageElementExceptData(ImgElement);
                     aGlobalEle[nGloIndex].SetContext(NewImgElement);
                     // The clone carries the edited element's id, so the global entry's own id is
                     // written back to keep it findable by reference.
                     aGlobalEle[nGloIndex].GetContext().setId(nGlobalID);
                  }
               }
            }

            Iterator                        ImgEleIt;
            ReportTemplateImageElement      RepImageElem;
            TemplateElement                       aListEleContext;

            ImgEleIt = layouter.getImageElements(-1);
            while (ImgEleIt.hasNext()) {
               RepImageElem = (ReportTemplateImageElement) ImgEleIt.next();
               aListEleContext = RepImageElem.GetContext();

               if (!LiveDocumentHandler.IsGlobalElement(aListEleContext))
                   continue;

               int nListEleID = aListEleContext.getId();

               if (nID == nListEleID) {
                  ImageElement NewImgElement = ImageElementUtilities.CloneImageElementExceptData(ImgElement);
                  RepImageElem.SetContext(NewImgElement);
                  RepImageElem.SetModified(true);
                  ImgElement.setModified(true);

                  // Without a new Image the display is updated in its other mode and a warning is
                  // logged; with one, the display is updated first and the image set afterwards.
                  if (Img != null) {

                     RepImageElem.UpdateDisplay(true, false);
                     RepImageElem.SetImage(Img);
                  } else {
                     RepImageElem.UpdateDisplay(true, true);
                     Logger.warn(this.getClass() + ": global image not available.");
                  }
               }
            }


            // Cached panels are searched by page index so that components already shown also pick
            // up the new context and image.
            int nCreatedPanelSize = CreatedReportPanel.size();
            for (int nPanelIndex = 0; nPanelIndex < nCreatedPanelSize; nPanelIndex++) {
               ReportTemplateElement FoundElement = SearchInCreatedReportPanel(nPanelIndex, nID);

               if (FoundElement != null && FoundElement instanceof ReportTemplateImageElement) {
                  RepImageElem = (ReportTemplateImageElement)FoundElement;
                  aListEleContext = RepImageElem.GetContext();

                  if (LiveDocumentHandler.IsGlobalElement(aListEleContext)) {
                     ImageElement NewImgElement = ImageElementUtilities.CloneImageElementExceptData(ImgElement);
                     RepImageElem.SetContext(NewImgElement);
                     RepImageElem.SetModified(true);
                     ImgElement.setModified(true);

                     if (Img != null) {
                        RepImageElem.UpdateDisplay(true, false);
                        RepImageElem.SetImage(Img);
                     } else {
                        RepImageElem.UpdateDisplay(true, true);
                        Logger.warn(this.getClass() + ": global image not available.");
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Alarm results gathered by CreateAlarmTable when the template's pipe mode is PIPE_OUT or
    * PIPE_OUT_JOBS_IN_ALARM; null while no such table has produced data.
    */
   public ReportResult PipeOutput() {
      return PipeOutput;
   }

   /**
    * Reflects the page most recently built by GetReportPanel; cached panels do not update it.
    */
   public boolean IsPageBreak() {
      return bPageBreak;
   }

   /**
    * Applies a time filter to every graph, table, alarm, event and compliance element. Missing
    * display settings and master filters are created first, so each of these elements ends up with
    * a filter; other element kinds are skipped.
    */
   public void ModifyTimeFilter(TimeFilter NewFilter) {
      TemplateElement[] Elements = ReportData.getTemplateElements();
      if (Elements != null) {
         for (int nElement = 0; nElement < Elements.length; nElement++) {
            MasterFilter Filter = null;
            if (Elements[nElement] instanceof GraphElement) {
               GraphElement Element = (GraphElement) Elements[nElement];
               GraphDisplaySettings DSettings = Element.getDSettings();
               if (DSettings == null) {
                  DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
                  Element.setDSettings(DSettings);
               }
               Filter = DSettings.getMFilter();
               if (Filter == null) {
                  Filter = new MasterFilter();
                  DSettings.setMFilter(Filter);
               }
            } else if (Elements[nElement] instanceof TableElement) {
               TableElement Element = (TableElement) Elements[nElement];
               TableDisplaySettings DSettings = Element.getDSettings();
               if (DSettings == null) {
                  DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
                  Element.setDSettings(DSettings);
               }
               Filter = DSettings.getMFilter();
               if (Filter == null) {
                  Filter = new MasterFilter();
                  DSettings.setMFilter(Filter);
               }
            } else if (Elements[nElement] instanceof AlarmElement) {
               AlarmElement Element = (AlarmElement) Elements[nElement];
               Filter = Element.getMFilter();
               if (Filter == null) {
                  Filter = new MasterFilter();
                  Element.setMFilter(Filter);
               }
            } else if (Elements[nElement] instanceof EventElement) {
               EventElement Element = (EventElement) Elements[nElement];
               Filter = Element.getMFilter();
               if (Filter == null) {
                  Filter = new MasterFilter();
                  Element.setMFilter(Filter);
               }
            } else if (Elements[nElement] instanceof CompliantElement) {
               CompliantElement Element = (CompliantElement) Elements[nElement];
               Filter = Element.getMFilter();
               if (Filter == null) {
                  Filter = new MasterFilter();
                  Element.setMFilter(Filter);
               }
            }
            // The private overload copies the new values only when NewFilter is not writable.
            // Otherwise the element keeps its own time filter, and a missing one is replaced by an
            // empty TimeFilter.
            if (Filter != null) {
               Filter.setTFilter(ModifyTimeFilter(Filter.getTFilter(), NewFilter));
            }
         }
      }
   }

   /**
    * Page count as the layouter currently knows it; it grows while BuildAdHocElements is still
    * consuming sections.
    */
   public int GetPageCount() {
      return layouter.getGlobalPageCount();
   }

   /**
    * A null text is ignored, leaving the current placeholder in place.
    */
   public static void SetTextDefaultPath(String szText) {
      if (szText != null) {
         szDefaultPath = szText;
      }
   }

   /**
    * Returns a non-null filter. All time fields are copied from NewFilter only when it is present
    * and not writable; in every other case TFilter comes back unchanged or freshly created.
    */
   private TimeFilter ModifyTimeFilter(TimeFilter TFilter, TimeFilter NewFilter) {
      if (TFilter == null) {
         TFilter = new TimeFilter();
      }

      if (NewFilter != null &&
          NewFilter.isNotWritable()) {
         TFilter.setUseTimePeriod(NewFilter.isUseTimePeriod());
         TFilter.setTimePeriodType(NewFilter.getTimePeriodType());
         TFilter.setStartTime(NewFilter.getStartTime());
         TFilter.setEndTime(NewFilter.getEndTime());
         TFilter.setNotWritable(NewFilter.isNotWritable());
         TFilter.setUseCurrent(NewFilter.isUseCurrent());
         TFilter.setCurrentType(NewFilter.getCurrentType());
         TFilter.setTimePeriod(NewFilter.getTimePeriod());
         TFilter.setFullTime(NewFilter.isFullTime());
      }

      return TFilter;
   }

   /**
    * Narrows an element's route ids to those also listed in the template filter; nothing happens
    * when the template lists no routes. For example, template {1,2,3} and element {2,5} give {2},
    * element {5} gives null, and an element without routes receives the template's array itself
    * rather than a copy.
    */
   private void ModifyRouteFilter(MasterFilter MFilter) {
      if (MFilter != null && ReportData.getMFilter() != null &&
          ReportData.getMFilter().getRouteIds() != null &&
          ReportData.getMFilter().getRouteIds().length > 0  ) {
         int[] templateRouteIds = ReportData.getMFilter().getRouteIds();
         int[] routeIds2 = MFilter.getRouteIds();
         if (routeIds2 != null && routeIds2.length > 0) {
            List<Integer> ValidRouteIds = new ArrayList<Integer>();
            int nCount;
            int nIx;
            for (nCount = 0; nCount < routeIds2.length; nCount++) {
               boolean bFound = false;
               for (nIx = 0; nIx < templateRouteIds.length; nIx++) {
                  if (templateRouteIds[nIx] == routeIds2[nCount]) {
                     bFound = true;
                     break;
                  }
               }
               if (bFound) {
                  ValidRouteIds.add(routeIds2[nCount]);
               }
            }
            // Stays null when no route of the element is in the template list, so the element
            // filter is then set to null route ids.
            int[] anNewRouteIds = null;
            if (!ValidRouteIds.isEmpty()) {
               anNewRouteIds = new int[ValidRouteIds.size()];
               Iterator<Integer> It = ValidRouteIds.iterator();
               nIx = 0;
               while (It.hasNext()) {
                  anNewRouteIds[nIx] = It.next();
                  nIx++;
               }
            }
            MFilter.setRouteIds(anNewRouteIds);
         } else {
            MFilter.setRouteIds(templateRouteIds);
         }
      }
   }

   /**
    * Intersects the element's OS filter with the template's through CheckOS, creating the
    * element's DataFilter if missing; this runs only when the template filter has a DataFilter.
    */
   private void ModifyOSFilter(MasterFilter MFilter) {
       if (MFilter != null && ReportData.getMFilter() != null &&
           ReportData.getMFilter().getDFilter() != null ) {

          int nOSTemplate = ReportData.getMFilter().getDFilter().getOSFilter();
          if (MFilter.getDFilter() == null) {
             MFilter.setDFilter(new DataFilter());
          }
          int nNewOS = CheckOS(nOSTemplate, MFilter.getDFilter().getOSFilter());
          MFilter.getDFilter().setOSFilter(nNewOS);

       }
    }

   /**
    * Linear scan of the cached panel's components by context id; the first match wins. It returns
    * null for id -1, for an uncached page or when no component matches.
    */
   private ReportTemplateElement SearchInCreatedReportPanel(int nPageIndex, int nId) {
      ReportTemplateElement            FoundElement = null;

      if (nId ==-1) {
         return null;
      }

      ReportPanel Panel = (ReportPanel)CreatedReportPanel.get(nPageIndex);
      if (Panel != null) {
         int nComponentCount = Panel.getComponentCount();

         for (int nCompIndex = 0; nCompIndex < nComponentCount; nCompIndex++) {
            Component           Component = Panel.getComponent(nCompIndex);
            if (Component instanceof ReportTemplateElement) {
               ReportTemplateElement ReportEle = (ReportTemplateElement) Component;
               TemplateElement ElementContext = ReportEle.GetContext();
               int nPanelEleID = ElementContext.getId();
               if (nPanelEleID == nId) {
                  FoundElement = ReportEle;
                  break;
               }
            }
         }
      }

      return FoundElement;
   }

    /**
     * Returns true when at least one non-null node holds an OMTNode as its user object. Null
     * entries are skipped, so an empty or all-null array gives false.
     */
    private boolean CheckTreeNodes(DefaultMutableTreeNode[] aNode) {
       boolean  bOK = false;

       for (DefaultMutableTreeNode CurrentNode : aNode) {
          if (CurrentNode != null) {
             if (CurrentNode.getUserObject() instanceof OMTNode)
                bOK = true;
             else
                CurrentNode = null;
          }
       }
   
       return bOK;
    }
   
    // Intersects the OS bit masks of template and element; an empty mask counts as all (15).
    private int CheckOS(int nOSTemplate, int nOSElem) {
       if (nOSTemplate <= 0) {
          nOSTemplate = 15;
       }
       if (nOSElem <= 0) {
          nOSElem = 15;
       }

       // Each bit is kept only when both masks have it. For example, template 5 and element 6
       // share only bit 4, so the result is 4, and an element of 0 becomes 15, which keeps exactly
       // the template's bits.
       int nNewOS = 0;
       if (((nOSTemplate & 1) == 1) && ((nOSElem & 1) == 1)) {
          nNewOS = nNewOS | 1;
       }
       if (((nOSTemplate & 2) == 2) && ((nOSElem & 2) == 2)) {
          nNewOS = nNewOS | 2;
       }
       if (((nOSTemplate & 4) == 4) && ((nOSElem & 4) == 4)) {
          nNewOS = nNewOS | 4;
       }
       if (((nOSTemplate & 8) == 8) && ((nOSElem & 8) == 8)) {
          nNewOS = nNewOS | 8;
       }
       // An empty intersection falls back to the template mask, so the result is never 0; for
       // example, template 1 and element 2 give 1.
       if (nNewOS <= 0) {
          nNewOS = nOSTemplate;
       }
       return nNewOS;
    }

   /**
    * Returns the live contexts of all template-element components in the cached panel, in
    * component order, without copying them; the list is empty when the page is not cached.
    */
   private List GetContextFromGui(int nPageIndex) {

      List<TemplateElement> Contexts = new ArrayList<TemplateElement>();

      ReportPanel Panel = (ReportPanel) CreatedReportPanel.get(nPageIndex);
      if (Panel != null) {
         int nComponentCount = Panel.getComponentCount();

         for (int nCompIndex = 0; nCompIndex < nComponentCount; nCompIndex++) {
            Component Component = Panel.getComponent(nCompIndex);
            if (Component instanceof ReportTemplateElement) {
               ReportTemplateElement ReportEle = (ReportTemplateElement) Component;
               TemplateElement ElementContext = ReportEle.GetContext();
               Contexts.add(ElementContext);
            }
         }
      }

      return Contexts;
   }

   /**
    * Resume point of the ad hoc pass between BuildPanels calls: the data section in progress, its
    * job count when last checked, the page index reached, and whether the build has started and
    * finished.
    */
   private class BuildStatus {
      private boolean bBuildStarted;
      private boolean bBuildFinished;
      private DataSource OrderedJobs;
      private int nJobsOfSection;
      private int nActualPage;
      
      public BuildStatus() {
         bBuildStarted = false;
         bBuildFinished = false;
         OrderedJobs = null;
         nJobsOfSection = 0;
         nActualPage = 0;
      }
      
      public boolean IsBuildStarted() {
         return bBuildStarted;
      }

      public boolean IsBuildFinished() {
         return bBuildFinished;
      }
      
      public int GetActualPage() {
         return nActualPage;
      }

      public int GetJobsOfSection() {
         return nJobsOfSection;
      }

      public DataSource GetOrderedJobs() {
         return OrderedJobs;
      }

      public void SetBuildStarted(boolean bBuildStarted) {
         this.bBuildStarted = bBuildStarted;
      }

      public void SetBuildFinished(boolean bBuildFinished) {
         this.bBuildFinished = bBuildFinished;
      }

      public void SetActualPage(int nActualPage) {
         this.nActualPage = nActualPage;
      }

      public void SetJobsOfSection(int nJobsOfSection) {
         this.nJobsOfSection = nJobsOfSection;
      }

      public void SetOrderedJobs(DataSource OrderedJobs) {
         this.OrderedJobs = OrderedJobs;
      }
   }
   
   /**
    * Created once per builder; ResetBuiltData does not replace it.
    */
   private BuildStatus BuildStat = new BuildStatus();

   /**
    * Chosen once in the main constructor. Every element is passed to it through adjustBounds and
    * addElement, and it decides pages, scales bounds and hands back per-page iterators.
    */
   private Layouter layouter;
   /**
    * Vertical gap passed to DynamicLayouter, in the layouter's own units.
    */
   private static final int DEFAULT_V_GAP = 80;
   private Template ReportData;
   /**
    * -1 until ForReportType is called; only 2 changes behaviour.
    */
   private int nReportType = -1;
   
   /**
    * Passed to finding tables when they are created and pushed to existing ones by SetInformed.
    */
   private boolean bInformed;

   /**
    * The pipe inputs as given. InitPipe applies filters to them in place, and fixed alarm and
    * event tables receive this array as their pipe input.
    */
   private DataSource[] aPipeInputObj;
   /**
    * All pipe inputs merged into one result; BuildAdHocElements takes its data sections from here.
    */
   private ReportResult PipeInputAsReportResult;
   /**
    * Alarm output of this template, grown by merging each alarm table's results.
    */
   private ReportResult PipeOutput;

   private Dimension Dim;

   /**
    * Page index to ReportPanel, filled only by GetReportPanel with caching on; Init replaces it
    * and ResetBuiltData clears it.
    */
   private HashMap CreatedReportPanel = new HashMap();


   /**
    * Section path text keyed by the page on which a data section began; written by StoreSourceInfo
    * and searched backwards when texts are placed.
    */
   private HashMap DatasourcePaths;

   /**
    * Tree node of each section, keyed like DatasourcePaths. ResetBuiltData clears only the paths,
    * but a node entry is read only where a path key exists.
    */
   private HashMap DatasourceNodes;

   /**
    * Message element from the first ad hoc graph or table that got no data, or from an ad hoc
    * graph that was too small; it is shown on page 0 only, instead of being laid out.
    */
   private ReportTemplateElement AdhocErrorPanel;

   /**
    * The user's display defaults, or factory defaults when the user has none; set in
    * DetermineDisplaySettings and consulted when graph defaults are applied.
    */
   private DisplaySettings[] UserDisplaySettings;

   /**
    * Whether the pipe input can feed ad hoc elements: in PIPE_IN mode when it holds at least one
    * job, otherwise when some input has an OMTNode tree node.
    */
   private boolean bDatasource;

   /**
    * Set by the first ad hoc graph or table processed, with or without data, and not reset by
    * ResetBuiltData. After that, further ad hoc elements without data produce no message.
    */
   private boolean bOneAdHocElemProcessed;

   /**
    * Set by GetReportPanel when graph pages follow the page just built.
    */
   private boolean bPageBreak;

   /**
    * In preview mode no server data is fetched, no-data messages are suppressed, and placeholder
    * paths are used.
    */
   private boolean bPreviewMode;

   /**
    * Attached to image elements created by GetReportPanel.
    */
   private ContextChangeListener ContextListener;

   /**
    * Shared by all builders; InitLanguage and GetUserPageBreakType still test it for null before
    * logging.
    */
   private static Log Logger = LogFactory.getLog("omt");

   /**
    * Localized texts filled by InitLanguage, each with an English default; szErrHeight is the
    * message CreateErrorPanel starts from when no other case applies.
    */
   private String szErrNoData;
   private String szErrNoSource;
   private String szErrPipeNotSupported;
   

   private String szDataSource;
   
   private String szTempElement;

   private String szErrHeight;


   private String szInfoMeasDataRequest;

   private String szInfoLoadGraph;

   private String szInfoLoadTable;

   private String szInfoNoMachine;

   private String szInfoNoTrain;
   
   /**
    * Resolved with the JVM default locale in InitLanguage.
    */
   private static final String LANG_RESOURCE = "language/webomt/ReportPanelBuilderBundle";

   /**
    * Order matters here. Texts are loaded first, caches are reset and the template is stored, and
    * preset flags are fixed before the pipe is read. Then the returned element array is sorted in
    * place with ElementComparator(0), which sets the order in which elements are created and laid
    * out. Table ids and display defaults are applied only to visible templates.
    */
   private void Init(Dimension ReportSize, Template ReportData, DataSource[] aPipeInput) {

      InitLanguage(Locale.getDefault());

      this.Dim = ReportSize;
      CreatedReportPanel = new HashMap();

      bPageBreak = false;
      DatasourcePaths = new HashMap();
      DatasourceNodes = new HashMap();
      this.ReportData = ReportData;

      // Preset is decided once here from whether points exist; points that CheckDataSource fills
      // in later do not change the flag.
      InitDatasourcePreset();
      InitPipe(aPipeInput);

      TemplateElement[] aElements = ReportData.getTemplateElements();
      if (aElements != null && aElements.length > 0) {
         Arrays.sort(aElements, new ElementComparator(0));
      }

      if (!this.ReportData.isInvisibleInReport()) {
         DetermineTableIds();
         DetermineDisplaySettings();
      }
   }

   /**
    * Merges every non-null input into PipeInputAsReportResult. When the first input is itself a
    * ReportResult it becomes the merge base and takes the other inputs in. Every other input first
    * gets ApplyFilter(null) and is then merged. Null inputs leave null slots in aNode, which
    * CheckTreeNodes skips.
    */
   private void InitPipe(DataSource[] aPipeInput) {
       aPipeInputObj = aPipeInput;
       PipeInputAsReportResult = new ReportResult();
       bDatasource = (aPipeInputObj != null);
       if (bDatasource) {
          boolean bPipeIn = (ReportData.getPipeMode() == SequenceConstants.PIPE_IN);
          int nJobCount = 0;
          DefaultMutableTreeNode[] aNode = new DefaultMutableTreeNode[aPipeInputObj.length];
          for (int nIndex = 0; nIndex < aPipeInputObj.length; nIndex++) {
             if (aPipeInputObj[nIndex] != null) {
                nJobCount += aPipeInputObj[nIndex].JobCount();
                aNode[nIndex] = aPipeInputObj[nIndex].GetTreeNode();
                // For example, inputs [ReportResult A, source B] use A as the base and merge B
                // into it, so A itself gains B's jobs.
                if (nIndex == 0 && aPipeInputObj[nIndex] instanceof ReportResult) {
                   PipeInputAsReportResult = (ReportResult) aPipeInputObj[nIndex];
                } else {
                   aPipeInputObj[nIndex].ApplyFilter(null);
                   PipeInputAsReportResult.Merge(aPipeInputObj[nIndex]);
                }
             }
          }
          // In PIPE_IN mode the job total decides; in other modes usable tree nodes decide. So two
          // inputs with 0 jobs but OMTNode nodes count as usable outside PIPE_IN.
          if (bPipeIn) {
             bDatasource = nJobCount > 0;
          } else {
             bDatasource = CheckTreeNodes(aNode);
          }
       }

       // Once usable, every input and the merged result are filtered with the template's master
       // filter, which may be null.
       if (bDatasource) {
          for (DataSource CurrentSource : aPipeInputObj) {
             if (CurrentSource != null) {
                CurrentSource.ApplyFilter(ReportData.getMFilter());
             }
          }
          PipeInputAsReportResult.ApplyFilter(ReportData.getMFilter());
       }
   }

   /**
    * A missing bundle is only logged, and the null bundle is passed on; each GetText call carries
    * its own English default.
    */
   private void InitLanguage(Locale LangLocale) {
      ResourceBundle TextBundle = null;
      try {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      } catch (MissingResourceException Exc) {
         if (Logger != null) {
            Logger.warn("Missing language file: ", Exc);
         }
      }
      szErrNoData = LanguageLoader.GetText(TextBundle, "label.err.nodata", "Note: no data was found for this element, using the current settings.");
      szErrNoSource = LanguageLoader.GetText(TextBundle, "label.err.nosource", "Warning: no datasource was selected for this element.");
      szErrPipeNotSupported =
                    LanguageLoader.GetText(TextBundle, "label.err.pipein.unsupported", "Warning: this element does not support results from other templates as datasource.");
      szDataSource = LanguageLoader.GetText(TextBundle, "label.err.datasource", "Datasources");
      szTempElement = LanguageLoader.GetText(TextBundle, "label.err.element", "Element");
      szErrHeight = LanguageLoader.GetText(TextBundle, "label.err.height", "Warning: height of element too small.");
      szInfoMeasDataRequest = LanguageLoader.GetText(TextBundle, "info.measdata.request", "Requesting measurement data ...");
      szInfoLoadGraph = LanguageLoader.GetText(TextBundle, "info.load.graph", "Loading data into graph ...");
      szInfoLoadTable = LanguageLoader.GetText(TextBundle, "info.load.table", "Loading data into table ...");
      szInfoNoMachine = LanguageLoader.GetText(TextBundle, "info.no.machine", "Data sources without machine");
      szInfoNoTrain = LanguageLoader.GetText(TextBundle, "info.no.train", "Data sources without machine train");
   }

   /**
    * Fetches and formats a table's measurement values. A missing point array throws
    * IllegalStateException before the try block, which callers treat as no source selected. Any
    * exception inside the try, including the null-filter check, goes to SrvComExceptionHandler and
    * the method returns false. It returns true only when CreateTableArray yields rows.
    */
   private boolean GetTableData(TableElement TableElem) {
      boolean bOk = false;

      MeasPointInfo[] aInfoMP = TableElem.getMeasPointInfo();
      if (aInfoMP == null)
          throw new IllegalStateException("No datasource selected.");

      // Preset points get their train id from the tree before the request; ad hoc points are used
      // as CheckDataSource produced them.
      if (TableElem.isSourcePreset()) {
         for (int nMPInfo = 0; nMPInfo < aInfoMP.length; nMPInfo++) {
            MeasPointInfo Info = aInfoMP[nMPInfo];
            int nTrainId = OMTTreeProvider.CheckForTrain(
                               OMTTreeProvider.SearchTreeNode(
                                  Info.getNodeId()));
            Info.setTrainId(nTrainId);
         }
      }

      try {
         SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
         ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
         TableDisplaySettings DSettings = TableElem.getDSettings();
         if (DSettings == null) {
            DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
            TableElem.setDSettings(DSettings);
         }

         MasterFilter MFilter = DSettings.getMFilter();
         int nLines = DSettings.getLines();
         if (MFilter == null)
            throw new NullPointerException("ReportPanelBuilder.GetTableData(): filter is null.");
         TimeFilter NewTFilter = null;
         // Data type 3 selects the spec time filter and 4 the signal time filter from
         // ReportSettings, anything else the trend filter; a null filter leaves the element's own
         // time filter in place.
         switch (MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(aInfoMP)) {
         case 3:
            NewTFilter = ReportSettings.GetInstance().GetSpecTimeFilter();
            break;
         case 4:
            NewTFilter = ReportSettings.GetInstance().GetSignalTimeFilter();
            break;
         default:
            NewTFilter = ReportSettings.GetInstance().GetTrendTimeFilter();
         }
   
         if (NewTFilter != null) {
             MFilter.setTFilter(NewTFilter);
         }


          MeasValueInfo MeasValueProps = new MeasValueInfo();
          MeasValueProps.setFilter(MFilter);
          MeasValueProps.setLines(nLines);

          MeasValueProps.setMPoints(aInfoMP);
          MeasValueProps.setGraphInfos(false);
          MeasValueProps.setUnitSettings(UserSettings.getUnitSettings());

          StatusEvent InfoEvt = new StatusEvent(this, szInfoMeasDataRequest);
          StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

          // Progress is registered only for preset sources, matching CalculateReportGenTime, which
          // counts points only for preset tables and graphs.
          if (TableElem.isSourcePreset()) {
            long lDataRequestID = ReportProgress.GetInstance().AddDataCount(aInfoMP.length);
            MeasValueProps.setDataRequestID(lDataRequestID);
         }
   
          // A null response keeps the points sent; a non-null one replaces them before they are
          // converted to strings.
          MeasPointInfo[] Info = ReportCom.GetMeasValues(MeasValueProps);
          if (Info != null) {
             TableElem.setMeasPointInfo(Info);
          }

          String[][] aszData = CreateTableArray(TableElem);
          if (aszData != null && aszData.length > 0) {
             TableElem.setMeasValues(aszData);
             bOk = true;
          }
       } catch (Exception Exc) {
          SrvComExceptionHandler.handleSrvComException(null, Exc);
       }

      return bOk;
   }

   /**
    * Gathers the measurement jobs for an alarm table and, when bGetData is true, requests their
    * alarm values. CalculateReportGenTime calls it with false only to count jobs; the route and OS
    * filters are narrowed on those calls too. It throws IllegalStateException when neither the
    * filter's tree ids nor the pipe give a usable node. It returns true only when the server sent
    * at least one point.
    */
   private boolean GetAlarmData(AlarmElement Data, DataSource[] aPipeInput, List AllMeasJobs, boolean bGetData) {
       boolean bOk = false;
       Vector ListSelectedNodes = new Vector();

       MasterFilter MFilter = Data.getMFilter();
       if (MFilter != null) {
           int[] anTreeIds = MFilter.getTreeIds();
           if (anTreeIds != null) {
               for (int nIDIndex = 0; nIDIndex < anTreeIds.length; nIDIndex++) {
                   if (anTreeIds[nIDIndex] > 0) {
                       ListSelectedNodes.add(
                           OMTTreeProvider.SearchTreeNode(anTreeIds[nIDIndex]));
                   }
               }
           }
       }
       else {
           MFilter = new MasterFilter();
           Data.setMFilter(MFilter);
       }

       // Pipe inputs are used only when the filter names no tree ids above 0. Lookups that return
       // null are kept and later skipped by CheckTreeNodes.
       if (ListSelectedNodes.isEmpty()) {

           if (aPipeInput == null)
               throw new IllegalStateException("No datasource selected.");

           for (int nPipeIndex = 0; nPipeIndex < aPipeInput.length; nPipeIndex++) {
               ListSelectedNodes.add(aPipeInput[nPipeIndex].GetTreeNode());
           }
       }

       DefaultMutableTreeNode[] aSelectedNode =
           new DefaultMutableTreeNode[ListSelectedNodes.size()];
       ListSelectedNodes.toArray(aSelectedNode);

       boolean bNodesOK = CheckTreeNodes(aSelectedNode);

       if (!bNodesOK) {
           throw new IllegalStateException("No datasource selected.");
       }

       ReportColumn[] Columns = null;
       int nSegmentBreak = -1;

       // Each result style from 3 to 7 reads its own column set from the element; a missing set,
       // or any other style, falls back to the default alarm columns for that style.
       switch (Data.getResultStyle()) {
           case 3:
               Columns = Data.getEquipStatusCols();
               break;

           case 4:
               Columns = Data.getMeasSurveyCols();
               break;

           case 5:
               Columns = Data.getMeasDeviationCols();
               break;

           case 6:
               Columns = Data.getAlarmSpectrumCols();
               break;

           case 7:
               Columns = Data.getAlarmStatisticCols();
               break;
       }
       if (Columns == null) {
          Columns = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_ALARM,
                                                       Data.getResultStyle(),
                                                       null);
       }

       // Styles 3, 4, 5 and 7 use either the user's page-break type or the element's list break,
       // with any value outside 0 to 3 turned into 3, so a list break of 7 gives 3. Style 6 uses
       // -2, and other styles keep -1.
       switch (Data.getResultStyle()) {
           case 3:
           case 4:
           case 5:
           case 7:
               if (Data.isUseDefaultListBreak()) {
                  nSegmentBreak = GetUserPageBreakType();
               } else {
                  switch (Data.getListBreak()) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                     nSegmentBreak = Data.getListBreak();
                     break;
                  default:
                     nSegmentBreak = 3;
                  }
               }
               break;
           case 6:
               nSegmentBreak = -2;
               break;
       }

       // A null list is replaced by a local one, so the jobs collected below then reach no caller.
       if (AllMeasJobs == null) {
           AllMeasJobs = new ArrayList();
       }

       List JobList = new ArrayList();
       // In PIPE_IN mode the jobs come straight from the pipe and are not added to AllMeasJobs, so
       // CalculateReportGenTime counts none for them; it skips this call in that mode anyway.
       if (ReportData.getPipeMode() == SequenceConstants.PIPE_IN) {
          for (int nPipeIndex = 0; nPipeIndex < aPipeInput.length; nPipeIndex++) {
             List Jobs = aPipeInput[nPipeIndex].GetAllJobs();
             JobList.addAll(Jobs);
          }
       } else {
          for (DefaultMutableTreeNode CurrentNode : aSelectedNode) {
             if (CurrentNode != null) {
                List Jobs = TreeParser.GetAlarmMeasJobs(CurrentNode, MFilter, nSegmentBreak, null);
                JobList.addAll(Jobs);
             }
          }
          // Jobs found under the nodes are narrowed by the template's master filter before they
          // are counted and requested.
          JobList = TreeParser.FindMeasJobs(JobList, ReportData.getMFilter());
          AllMeasJobs.addAll(JobList);
       }

       MeasPointInfo[] MeasJobs = new MeasPointInfo[JobList.size()];
       JobList.toArray(MeasJobs);

       // Route and OS narrowing runs only when the template has a filter, and it changes the
       // element's filter, which is also sent in the request.
       if (ReportData.getMFilter() != null) {
          ModifyRouteFilter(MFilter);
          ModifyOSFilter(MFilter);
       }

       AlarmRequestInfo AInfo = new AlarmRequestInfo();
       AInfo.setShowPreviousValue(ReportColumnTypes.ShowPreviousValue(Columns));
       AInfo.setShowFreqRange(ReportColumnTypes.ShowFreqRange(Columns));
       AInfo.setMFilter(MFilter);
       AInfo.setLevelRise(Data.getLevelRise());
       AInfo.setMaxDeltaAlarm(Data.getMaxDeltaAlarm());
       AInfo.setMaxValueAlarm(Data.getMaxValueAlarm());
       AInfo.setMeasJobs(MeasJobs);
       AInfo.setMaxValueAlarmAsFilter(Data.isMaxValueAlarmAsFilter());

       AInfo.setShowAlarm(!Data.isShowAlarmOff());
       AInfo.setShowWarn(!Data.isShowWarnOff());
       AInfo.setShowPreWarn(!Data.isShowPreWarnOff());
       AInfo.setShowNoAlarms(Data.isShowNoAlarms());

       AInfo.setUnitSettings(UserSettings.getUnitSettings());
       AInfo.setResultStyle(Data.getResultStyle());
       AInfo.setAveragingType(Data.getAveragingType());

       // Showing points without alarms overrides the element flags: all three alarm levels are
       // shown and the max-value filter is switched off.
       if (AInfo.isShowNoAlarms()) {
          AInfo.setMaxValueAlarmAsFilter(false);
          AInfo.setShowAlarm(true);
          AInfo.setShowWarn(true);
          AInfo.setShowPreWarn(true);
       }

       // Progress is registered only when data will actually be requested.
       if (bGetData) {
          long lDataRequestID = ReportProgress.GetInstance().AddDataCount(MeasJobs.length);
          AInfo.setDataRequestID(lDataRequestID);
       }

       try {

              // No request is sent for an empty job list, which leaves the result false.
              if (!JobList.isEmpty() &&   bGetData) {
                 SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                 ReportSrvCom ReportCom =
                             ComFactory.MakeReportSrvCom();

                 StatusEvent InfoEvt = new StatusEvent(this, szInfoMeasDataRequest);
                 StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

                 MeasPointInfo[] aMeasJobs = ReportCom.GetAlarmValues(AInfo);
                 if (aMeasJobs != null && aMeasJobs.length > 0) {
                    Data.setMeasPointInfo(aMeasJobs);
                    bOk = true;
                 }
              }
       }
       catch (Exception Exc) {
           SrvComExceptionHandler.handleSrvComException(null, Exc);
       }

       return bOk;
   }

   /**
    * Event counterpart of GetAlarmData. Nodes come from the filter's tree ids or the pipe, the
    * list level is derived from the visible columns, and the segment break is adjusted to that
    * level. Jobs or segment nodes are then collected; AllMeasJobs receives them, and when bGetData
    * is true the event markers are requested. It returns true when the reply carries jobs or
    * nodes.
    */
   private boolean GetEventData(EventElement Data, DataSource[] aPipeInput, List AllMeasJobs, boolean bGetData) {
      boolean bOk = false;
      Vector ListSelectedNodes = new Vector();

      MasterFilter MFilter = Data.getMFilter();
      if (MFilter != null) {
         int[] anTreeIds = MFilter.getTreeIds();
         if (anTreeIds != null) {
            for (int nIDIndex = 0; nIDIndex < anTreeIds.length; nIDIndex++) {
               if (anTreeIds[nIDIndex] > 0) {
                  ListSelectedNodes.add(
                           OMTTreeProvider.SearchTreeNode(anTreeIds[nIDIndex]));
               }
            }
         }
      }
      else {
         MFilter = new MasterFilter();
         Data.setMFilter(MFilter);
      }

      if (ListSelectedNodes.isEmpty()) {

         if (aPipeInput == null)
            throw new IllegalStateException("No datasource selected.");

         for (int nPipeIndex = 0; nPipeIndex < aPipeInput.length; nPipeIndex++) {
            ListSelectedNodes.add(aPipeInput[nPipeIndex].GetTreeNode());
         }
      }

      DefaultMutableTreeNode[] aSelectedNode =
                         new DefaultMutableTreeNode[ListSelectedNodes.size()];
      ListSelectedNodes.toArray(aSelectedNode);

      boolean bNodesOK = CheckTreeNodes(aSelectedNode);

      if (!bNodesOK) {
         throw new IllegalStateException("No datasource selected.");
      }

      // Only result style 0 uses a segment break, clamped to 0 to 3 like alarm lists; other styles
      // keep -1.
      int nSegmentBreak = -1;

      if (Data.getResultStyle() == 0) {
         if (Data.isUseDefaultListBreak()) {
            nSegmentBreak = GetUserPageBreakType();
         } else {
            switch (Data.getListBreak()) {
            case 0:
            case 1:
            case 2:
            case 3:
               nSegmentBreak = Data.getListBreak();
               break;
            default:
               nSegmentBreak = 3;
            }
         }
      }


      // The level rises with the deepest visible column. Levels 7, 5, 3 and 2 block lower columns
      // from lowering it, a job column sets 5 and stops the scan, and a node column sets -2, which
      // a later column can replace. For example, location then machine columns give 2, and machine
      // then location columns also give 2.
      int nTreeNodeTypeForEventList = -1;

      ReportColumn[] Cols = Data.getEventSummaryCols();

      if (Cols == null) {
         Cols = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_EVENT,
                                                   0,
                                                   null);
      }
      if (Cols != null) {
         for (int nCol = 0; nCol < Cols.length; nCol++) {
            if (Cols[nCol].isVisible()) {
               switch (Cols[nCol].getColumnType()) {
               case ReportColumnTypes.LOCATION_NODE:
               case ReportColumnTypes.LOCATION_ID:
               case ReportColumnTypes.LOCATION_COMMENT:
                  if (nTreeNodeTypeForEventList != 7
                     && nTreeNodeTypeForEventList != 5
                     && nTreeNodeTypeForEventList != 3
                     && nTreeNodeTypeForEventList != 2
                     && nTreeNodeTypeForEventList != 1) {
                     nTreeNodeTypeForEventList = 0;
                  }
                  break;
               case ReportColumnTypes.AGGREGAT_NODE:
               case ReportColumnTypes.AGGREGAT_ID:
               case ReportColumnTypes.TRAIN_COMMENT:
                  if (nTreeNodeTypeForEventList != 7
                     && nTreeNodeTypeForEventList != 5
                     && nTreeNodeTypeForEventList != 3
                     && nTreeNodeTypeForEventList != 2) {
                     nTreeNodeTypeForEventList = 1;
                  }
                  break;
               case ReportColumnTypes.MACHINE_NODE:
               case ReportColumnTypes.MACHINE_ID:
               case ReportColumnTypes.MACHINE_COMMENT:
                  if (nTreeNodeTypeForEventList != 7
                     && nTreeNodeTypeForEventList != 5
                     && nTreeNodeTypeForEventList != 3) {
                     nTreeNodeTypeForEventList = 2;
                  }
                  break;
               case ReportColumnTypes.MP_NODE:
               case ReportColumnTypes.MP_ID:
               case ReportColumnTypes.MP_COMMENT:
                  if (nTreeNodeTypeForEventList != 7
                     && nTreeNodeTypeForEventList != 5) {
                     nTreeNodeTypeForEventList = 3;
                  }
                  break;
               case ReportColumnTypes.JOB_NODE:
               case ReportColumnTypes.JOB_ID:
               case ReportColumnTypes.JOB_ALIAS:
                  nTreeNodeTypeForEventList = 5;
                  // no further columns need to be checked
                  nCol = Cols.length;
                  break;

               case ReportColumnTypes.NODE:
               case ReportColumnTypes.NODE_ID:
                  nTreeNodeTypeForEventList = -2;
                  break;
               case ReportColumnTypes.MMM_JOB_NODE:
               case ReportColumnTypes.MMM_JOB_ID:
               case ReportColumnTypes.MMM_JOB_ALIAS:
                  if (nTreeNodeTypeForEventList != 5) {
                     nTreeNodeTypeForEventList = 7;
                  }
                  break;
               }
            }
         }
      }

      // With no relevant visible column, the segment break decides the level, which is -1 when the
      // result style is not 0.
      if (nTreeNodeTypeForEventList == -1) {
         nTreeNodeTypeForEventList = nSegmentBreak;
      }

         // The segment break is capped by the level. Level 0 forces 0, level 1 keeps 0 or 1 and
         // otherwise uses 1, and level 2 keeps 0 to 2 and otherwise uses 2. For example, level 1
         // with break 3 gives 1; other levels leave the break as it is.
         switch (nTreeNodeTypeForEventList) {
            case 0:
               nSegmentBreak = 0;
               break;
            case 1:
               switch (nSegmentBreak) {
               case 0:
               case 1:
                  break;
               default:
                  nSegmentBreak = 1;
               }
               break;
            case 2:
               switch (nSegmentBreak) {
               case 0:
               case 1:
               case 2:
                  break;
               default:
                  nSegmentBreak = 2;
               }
               break;
         }

      MeasPointInfo[] Jobs = null;
      if (ReportData.getPipeMode() == SequenceConstants.PIPE_IN) {
         ArrayList AllJobList = new ArrayList();
         for (int nPipeIndex = 0; nPipeIndex < aPipeInput.length; nPipeIndex++) {
            List JobList = aPipeInput[nPipeIndex].GetAllJobs();
            AllJobList.addAll(JobList);
         }
         Jobs = new MeasPointInfo[AllJobList.size()];
         AllJobList.toArray(Jobs);
      } else if (nTreeNodeTypeForEventList == 5) {
         // Job-level lists request the measurement jobs below each selected node.
         List JobList = new ArrayList();
         for (DefaultMutableTreeNode CurrentNode : aSelectedNode) {
            if (CurrentNode != null) {
               List MeasJobs = TreeParser.GetEventMeasJobs(CurrentNode, MFilter, nSegmentBreak, null);
               if (MeasJobs != null && MeasJobs.size() > 0) {
                  JobList.addAll(MeasJobs);
               }
            }
         }
         JobList = TreeParser.FindMeasJobs(JobList, ReportData.getMFilter());

         if (JobList.size() > 0) {
            Jobs = new MeasPointInfo[JobList.size()];
            JobList.toArray(Jobs);
         }
      } else if (nTreeNodeTypeForEventList == -2) {
         // Node-column lists combine the segment nodes at the break level with the measurement
         // jobs below each node.
         List JobList = new ArrayList();
         for (DefaultMutableTreeNode CurrentNode : aSelectedNode) {
            if (CurrentNode != null) {
               List OMTNodes = new ArrayList();
               TreeParser.CheckForSegmentNodes(CurrentNode, OMTNodes, -1, MFilter, null);
               JobList.addAll(TreeParser.DetermineSegmentNode (OMTNodes, nSegmentBreak));
               JobList.addAll(TreeParser.GetEventMeasJobs(CurrentNode, MFilter, nSegmentBreak, null));
            }
         }

         JobList = TreeParser.FindMeasJobs(JobList, ReportData.getMFilter());

         if (JobList.size() > 0) {
            Jobs = new MeasPointInfo[JobList.size()];
            JobList.toArray(Jobs);
         }
      } else {
         // Any other level collects the segment nodes of that level below each selected node,
         // reduced to the segment break.
         List JobList = new ArrayList();
         for (DefaultMutableTreeNode CurrentNode : aSelectedNode) {
            if (CurrentNode != null) {
               List Nodes = new ArrayList();
               TreeParser.CheckForSegmentNodes(CurrentNode, Nodes, nTreeNodeTypeForEventList, MFilter, null);
               Nodes = TreeParser.DetermineSegmentNode(Nodes, nSegmentBreak);

               JobList.addAll(Nodes);
            }
         }

         JobList = TreeParser.FindMeasJobs(JobList, ReportData.getMFilter());

         if (JobList.size() > 0) {
            Jobs = new MeasPointInfo[JobList.size()];
            JobList.toArray(Jobs);
         }

      }
      // Jobs stays null when nothing was found, so neither the count nor a request is made.
      if (Jobs != null) {
         if (AllMeasJobs == null) {
            AllMeasJobs = new ArrayList();
         }
         List    AllMeasJobsList = Arrays.asList(Jobs);
         AllMeasJobs.addAll(AllMeasJobsList);
      }
      // Unlike alarms, only the route filter is narrowed here, not the OS filter.
      if (Jobs != null && bGetData) {

         if (ReportData.getMFilter() != null) {
            ModifyRouteFilter(MFilter);
         }

         EventRequestInfo EventReqInfo = new EventRequestInfo();
         EventReqInfo.setMFilter(MFilter);
         EventReqInfo.setJobs(Jobs);
         EventReqInfo.setRequestRefEvent(true);

         long lDataRequestID = ReportProgress.GetInstance().AddDataCount(Jobs.length);
         EventReqInfo.setDataRequestID(lDataRequestID);

         try {
             SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
             ReportSrvCom ReportCom =
                                              ComFactory.MakeReportSrvCom();

             StatusEvent InfoEvt = new StatusEvent(this, szInfoMeasDataRequest);
             StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

             // The reply replaces the request object, and it is stored on the element only when it
             // carries jobs or nodes.
             EventReqInfo = ReportCom.GetEventMarkers(EventReqInfo);
             if  (EventReqInfo != null && (EventReqInfo.getJobs() != null || EventReqInfo.getNodes() != null)) {
                Data.setEventReqInfo(EventReqInfo);
                bOk = true;
             }
         }
         catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(null, Exc);
         }
      }
      return bOk;
   }

   /**
    * Fetches a graph's values. The train id is resolved for preset points and for the XY-T x-axis
    * job, and the matching time filter is set. Reference-spectrum options are passed with the
    * request. The response replaces the element's points, even when it is null. It returns true
    * when any returned point holds data, and throws IllegalStateException when the graph has no
    * points.
    */
   private boolean GetGraphData(GraphElement GraphData) {

      boolean bOk = false;
      if (GraphData.getMeasPointInfo() == null)
            throw new IllegalStateException("No datasource selected.");


      MeasPointInfo[] aInfoMP = GraphData.getMeasPointInfo();

      if (GraphData.isSourcePreset()) {
         for (int nMPInfo = 0; nMPInfo < aInfoMP.length; nMPInfo++) {
            MeasPointInfo Info = aInfoMP[nMPInfo];
            int nTrainId = OMTTreeProvider.CheckForTrain(
                               OMTTreeProvider.SearchTreeNode(
                                  Info.getNodeId()));
            Info.setTrainId(nTrainId);
         }
      }

      if (GraphData.getXYTDisplay() != null) {
         MeasPointInfo Job = GraphData.getXYTDisplay().getMeasPointInfoXAxis();
         if (Job != null) {
            int nTrainId = OMTTreeProvider.CheckForTrain(
                               OMTTreeProvider.SearchTreeNode(
                                  Job.getNodeId()));
            Job.setTrainId(nTrainId);
         }
      }

       try {
          SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
          ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

          GraphDisplaySettings DSettings = GraphData.getDSettings();
          if (DSettings == null) {
             DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
             GraphData.setDSettings(DSettings);
          }

          MasterFilter MFilter = DSettings.getMFilter();
          if (MFilter == null)
             throw new NullPointerException("get graph: filter is null");

          TimeFilter NewTFilter = null;
          switch (MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(aInfoMP)) {
          case 3:
             NewTFilter = ReportSettings.GetInstance().GetSpecTimeFilter();
             break;
          case 4:
             NewTFilter = ReportSettings.GetInstance().GetSignalTimeFilter();
             break;
          default:
             NewTFilter = ReportSettings.GetInstance().GetTrendTimeFilter();
          }
          if (NewTFilter != null) {
              MFilter.setTFilter(NewTFilter);
          }

          MeasValueInfo MeasValueProps = new MeasValueInfo();
          MeasValueProps.setFilter(MFilter);
          MeasValueProps.setMPoints(aInfoMP);
          MeasValueProps.setGraphInfos(true);
          MeasValueProps.setXYTDisplay(GraphData.getXYTDisplay());
          // Showing only the reference spectrum also requests it, so either option sets RefSpec,
          // while OnlyRefSpec follows the second option alone.
          MeasValueProps.setRefSpec(DSettings.isShowReferenceSpectrum() || DSettings.isShowOnlyReferenceSpectrum());
          MeasValueProps.setOnlyRefSpec(DSettings.isShowOnlyReferenceSpectrum());
          MeasValueProps.setUnitSettings(UserSettings.getUnitSettings());

          StatusEvent InfoEvt = new StatusEvent(this, szInfoMeasDataRequest);
          StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

          if (GraphData.isSourcePreset()) {
             long lDataRequestID = ReportProgress.GetInstance().AddDataCount(aInfoMP.length);
             MeasValueProps.setDataRequestID(lDataRequestID);
          }

          MeasPointInfo[] Info = ReportCom.GetMeasValues(MeasValueProps);
          if (Info != null && Info.length > 0) {
             for (int nInfo = 0; nInfo < Info.length; nInfo++) {
                if (Info[nInfo].getData() != null) {
                   bOk = true;
                   break;
                }
             }
          }
          GraphData.setMeasPointInfo(Info);
       } catch (Exception Exc) {
          SrvComExceptionHandler.handleSrvComException(null, Exc);
       }

      return bOk;
   }

   /**
    * Text elements need no data. The layouter may adjust the context's bounds before they are
    * scaled, and 10 progress units are booked, matching what CalculateReportGenTime adds per text.
    */
   private void CreateTextElement(TextElement TextData) {
      layouter.adjustBounds(TextData);
      ReportTemplateTextElement NewElement = new ReportTemplateTextElement(TextData);
      SetBounds(NewElement);
      layouter.addElement(NewElement);
      ReportProgress.GetInstance().JobsProcessed(10);


   }

   /**
    * Uses the element's own image when it has been modified and carries one; otherwise the image
    * data of the matching global element is copied and its loaded Image reused. Without a match a
    * new element is built from the context alone, and 20 progress units are booked, matching
    * CalculateReportGenTime.
    */
   private void CreateImageElement(ImageElement ImageData) {
      layouter.adjustBounds(ImageData);

     Image Img = null;
      if (ImageData.isModified() &&
          ImageData.getEditorImg().getImage() != null) {
         // the element already carries its own image
      }
      else if (aGlobalEle != null) {


         // When several global elements share the referenced id, the last one in the array
         // provides the image.
         for (int nGEleIndex = 0; nGEleIndex < aGlobalEle.length; nGEleIndex++) {
            if (aGlobalEle[nGEleIndex] instanceof ReportTemplateImageElement) {
               ReportTemplateImageElement GlobalRepImgElement = (ReportTemplateImageElement)aGlobalEle[nGEleIndex];
               ImageElement GlobalImgElement = (ImageElement)GlobalRepImgElement.GetContext();
               if (GlobalImgElement.getId() == ImageData.getRefGlobalElementID()) {
                  Object ImgData = GlobalImgElement.getEditorImg().getImage();
                  ImageData.getEditorImg().setImage(ImgData);
                  Img = GlobalRepImgElement.GetImage();
               }
             }
          }
      }

      ReportTemplateImageElement NewElement = null;
      if (Img == null) {
         NewElement = new ReportTemplateImageElement(ImageData, true);
      }
      else {
          NewElement = new ReportTemplateImageElement(ImageData, Img, true);
      }

      SetBounds(NewElement);
      layouter.addElement(NewElement);
      ReportProgress.GetInstance().JobsProcessed(20);
   }

    /**
     * Generic tables need no server data and book no progress units, as CalculateReportGenTime
     * assumes. Removing the element as its own mouse listener disables its own mouse handling
     * inside the report.
     */
    private void CreateGeneralTable(final GenericTable TableData) {
      layouter.adjustBounds(TableData);

      StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadTable);
      StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

      ReportGenericTableElement NewElement = new ReportGenericTableElement(TableData);
      NewElement.removeMouseListener(NewElement);

      SetBounds(NewElement);
      NewElement.setBorder(null);
      NewElement.doLayout();

      layouter.addElement(NewElement);
   }
    
    /**
     * The current bInformed value is passed at creation; SetInformed updates elements built
     * earlier.
     */
    private void CreateFindingElement(final FindingElement FindingData) {
        layouter.adjustBounds(FindingData);

        FindingTableElement NewElement = new FindingTableElement(FindingData, bInformed);
        NewElement.removeMouseListener(NewElement);
        SetBounds(NewElement);
        NewElement.setBorder(null);
        NewElement.doLayout();

        layouter.addElement(NewElement);
    }
    
    
    /**
     * Runs the element's report search on the server and stores the result, with failures passed
     * to SrvComExceptionHandler. It then builds the list graphic, and an empty list gets a message
     * panel carrying the element's own empty-list text.
     */
    private void CreateFindingSearchElement(final FindingSearchElement tableData) {
        layouter.adjustBounds(tableData);
        
        Report[] aSearchResult = null;
            SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
            try {
                ReportSrvCom reportCom = comFactory.MakeReportSrvCom();

                aSearchResult = reportCom.SearchReports(tableData.getSearchSettings());
                tableData.setSearchResult(aSearchResult);

            } catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(null, Exc);
            }

        ReportFindingSearchElement newElement = new ReportFindingSearchElement(tableData);
        newElement.removeMouseListener(newElement);
        SetBounds(newElement);
        newElement.setBorder(null);

        
        JPanel errPanel = null;
        try {
            newElement.CreateGraphic(this.Dim, null, layouter);
            if (newElement.isEmpty()) {
                boolean bDataReceived = (aSearchResult != null ? true : false);
                String szErrMsg = newElement.getEmptyListMessage();
                errPanel = CreateErrorPanel(tableData, (String[][])null, bDataReceived, true, szErrMsg);
                if (errPanel != null) {
                    newElement.SetErrorPanel(errPanel);
                }
            }
        } catch (ElementSizeException SizeExc) {
        }
        
        
        newElement.doLayout();


        // Used throughout: a fixed layout keeps every element in its place, while a dynamic layout
        // drops elements that would show only a message. A size exception above leaves no message
        // panel, so such an element is still added.
        boolean bElementIsNeeded = (layouter instanceof FixedLayouter) || errPanel == null;
         if (bElementIsNeeded)
            layouter.addElement(newElement);
    }
    
    /**
     * Builds one graph. A preset source is used as is; an ad hoc graph takes the next matching job
     * from PipeInput. Defaults and filters are applied and data fetched unless in preview mode or
     * already present. A graph smaller than 190 pixels in either direction is replaced by a height
     * message and ends with ElementSizeException. It returns whether the graph has data.
     */
    private boolean CreateGraphElement(DataSource PipeInput,
                                    GraphElement GraphData)  throws ElementSizeException {
      layouter.adjustBounds(GraphData);

      boolean bDataReceived = false;
      boolean bSourceSelected = false;

      // Graphs that already carry data skip source lookup and fetching; see the branch further
      // down.
      if (!GraphData.isDataAvailable()) {
         if (GraphData.isSourcePreset()) {
            bSourceSelected = true;
         }
         else if (bDatasource) {
            CheckDataSource(PipeInput, GraphData);

            // A source counts as selected when a job was taken, or failing that when the pipe
            // section has a tree node.
            if (GraphData.getMeasPointInfo() != null && GraphData.getMeasPointInfo().length > 0) {
               bSourceSelected = true;
            }
            else if (PipeInput.GetTreeNode() != null) {
               bSourceSelected = true;
            }
         }
         
         if (GraphData.getMeasPointInfo() != null) {
            DisplaySettings DSettings = GraphData.getDSettings();
            // DetermineDisplaySettings gives every graph display settings in Init, which this
            // dereference relies on.
            boolean bUseDefault = DSettings.isUseDefault();
            if (bUseDefault) {
               // The old filter is kept before the defaults replace the settings.
               // CheckFilterSettings then takes the new frequency, order and peak values into it,
               // and also the new time filter unless the old one is not writable.
               MasterFilter OldMFilter = GraphData.getDSettings().getMFilter();
               CheckGraphDefaults(GraphData,
                                 ReportData.getDispSettings(),
                                 UserDisplaySettings);
               CheckFilterSettings(OldMFilter, GraphData.getDSettings());
            }
            // The clone of the defaults may carry a different use-default flag, so the element's
            // original flag is restored.
            GraphData.getDSettings().setUseDefault(bUseDefault);

            // Only ad hoc graphs are narrowed to the template's routes and OS mask.
            if (!GraphData.isSourcePreset()) {
               ModifyRouteFilter(GraphData.getDSettings().getMFilter());
               ModifyOSFilter(GraphData.getDSettings().getMFilter());
            }

            try {
               // In preview mode nothing is fetched; a failed source lookup inside GetGraphData
               // counts as neither selected nor received.
               if (!bPreviewMode)
                  bDataReceived = GetGraphData(GraphData);
            } catch (IllegalStateException IllStExc) {
               bSourceSelected = false;
               bDataReceived = false;
            }
         }
      }
      else {

         // Data counts as received when at least one stored point holds data.
         MeasPointInfo[] aInfo = GraphData.getMeasPointInfo();
         if (aInfo != null) {
            for (int nInfo = 0; nInfo < aInfo.length; nInfo++) {
               if (aInfo[nInfo].getData() != null) {
                  bDataReceived = true;
                  break;
               }
            }
         }
         bSourceSelected = true;
      }

      StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadGraph);
      StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

      ReportTemplateGraphElement Elem = null;
      boolean bElementTooSmall = false;

      Elem = new ReportTemplateGraphElement(GraphData, null, true);
      // The received flag is recomputed from the element itself, overriding what the fetch
      // reported.
      bDataReceived = Elem.IsDataAvailable(GraphData.getMeasPointInfo());
      Elem.setBorder(null);
      SetBounds(Elem);
      Elem.doLayout();

      int nXSize = 0, nYSize = 0;
      nXSize = Elem.getWidth();
      nYSize = Elem.getHeight();

      // Bounds are already scaled to pixels here; for example 180 by 400 is too small, 190 by 190
      // is not. Report type 2 skips the check.
      boolean bSkipMinimumCheck = nReportType == 2;
      if(!bSkipMinimumCheck) {
         bElementTooSmall = (nXSize < 190 || nYSize < 190);
      }

      // A graph gets a message when it has no data outside preview mode, or when it is too small.
      if ((!bDataReceived && !bPreviewMode)
           || bElementTooSmall) {
         // Preset graphs, the first ad hoc graph and undersized graphs get the message; later ad
         // hoc graphs without data are dropped silently. Forcing both flags true for undersized
         // graphs makes CreateErrorPanel choose the height message.
         if (GraphData.isSourcePreset() || !bOneAdHocElemProcessed || bElementTooSmall) {
            GraphData.setFontType("SansSerif");
            GraphData.setFontSize(12);
            if (bElementTooSmall) {
               bDataReceived = true;
               bSourceSelected = true;
            }

            JPanel MsgPanel = CreateErrorPanel(GraphData, GraphData.getPathText(),
                                               bDataReceived, bSourceSelected, null);
            Elem = new ReportTemplateGraphElement(GraphData, MsgPanel, true);
            Elem.removeMouseListener(Elem);
            Elem.setBorder(null);
            SetBounds(Elem);
            Elem.doLayout();

            // An ad hoc message element is not laid out but kept for page 0; a preset one is added
            // under a fixed layout, or when no panel was made.
            if (!GraphData.isSourcePreset()) {
               bOneAdHocElemProcessed = true;
               AdhocErrorPanel = Elem;
            } else if ((layouter instanceof FixedLayouter) || (MsgPanel == null)) {
               layouter.addElement(Elem);
            }
            
            // Thrown after the message element is in place; BuildFixElements and
            // BuildAdHocElements then null out the template element, so later passes skip it.
            if (bElementTooSmall) {
                throw new ElementSizeException();
            }
         }
      } else {
         // An ad hoc graph that got data also marks ad hoc processing as started.
         layouter.addElement(Elem);
         if (!GraphData.isSourcePreset())
            bOneAdHocElemProcessed = true;
      }
      return bDataReceived;
   }

   /**
    * Builds one measurement table, following the same rules for source, message and ad hoc
    * handling as graphs. Values are fetched into a serialized clone, so the template element keeps
    * only the points CheckDataSource assigned. Tables have no minimum size check, but a failed
    * graphic build leads to a message. It returns whether data arrived.
    */
   private boolean CreateMeasTable(DataSource PipeInput, TableElement TableData) {

      boolean bDataReceived = false;
      boolean bSourceSelected = false;
      if (TableData.isSourcePreset()) {
         bSourceSelected = true;
      }
      else if (bDatasource) {
         CheckDataSource(PipeInput, TableData);

         if (TableData.getMeasPointInfo() != null && TableData.getMeasPointInfo().length > 0) {
            bSourceSelected = true;
         }
         else if (PipeInput.GetTreeNode() != null) {
            bSourceSelected = true;
         }
      }

      // Without points no fetch happens; a source-lookup failure inside GetTableData counts as
      // neither selected nor received.
      if (TableData.getMeasPointInfo() != null) {
         try {
            // From here on TableData is the clone, so headers, bounds and the element below all
            // use the fetched copy.
            TableData = (TableElement)ToolClass.CloneBySerialization(TableData);
            if (!bPreviewMode)
               bDataReceived = GetTableData(TableData);
         } catch (IllegalStateException IllStExc) {
            bSourceSelected = false;
            bDataReceived = false;
         }

      }

      // Bounds are adjusted only after the fetch, so the layouter sees the clone.
      layouter.adjustBounds(TableData);

      StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadTable);
      StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

      MeasTableElement NewElement = null;
      String[][] aszText = { { "", "" }, { "", "" } };
      Vector ColHeaders = new Vector();

      UnitSettingsProcessor Processor = new UnitSettingsProcessor(UserSettings.getUnitSettings(),
                                                                  UserSettings.getDefaultDecimalPlaces());

      MeasPointInfo[] aInfos = TableData.getMeasPointInfo();

      if (aInfos != null) {
         for (int nMeasPoint = 0; nMeasPoint < aInfos.length; nMeasPoint++) {
            MeasPointInfo JobInfo = aInfos[nMeasPoint];
            if (JobInfo != null) {
               boolean bAddition = true;
               // Points whose measurement type has filter type 10 or 16 and whose own type is 2
               // get their Y label without the addition.
               switch (JobInfo.getMeasType().getFilterType()) {
               case 10:
               case 16:
                  switch (JobInfo.getType()) {
                  case 2:
                     bAddition = false;
                     break;
                  }
                  break;
               }

               String szLabel =
            		   Processor.GetYLabel(JobInfo.getMeasType(), JobInfo.getSensorInformation(), bAddition, 
            				   JobInfo.getType(), JobInfo.getSetup());
               ColHeaders.addElement(szLabel);
            }
         }
      }

      // Pairs the column headers with tree paths, ordered by column; this replaces the empty 2x2
      // array set above.
      aszText = CreateTableSourceInfo(TableData, ColHeaders);

      if (!bDataReceived && !bPreviewMode) {
          // Only preset tables and the first ad hoc table without data get a message. For an ad
          // hoc table, page 0 of the message table is kept as the page-0 message instead of being
          // laid out.
          if (TableData.isSourcePreset() || !bOneAdHocElemProcessed) {
        	  NewElement = new MeasTableElement(TableData, (String[][]) null);
              NewElement.removeMouseListener(NewElement);
              NewElement.setBorder(null);
              SetBounds(NewElement);

              TableData.setFontType("SansSerif");
              TableData.setFontSize(12);
              JPanel MessagePanel = CreateErrorPanel(TableData, aszText, bDataReceived,
                      bSourceSelected, null);
              if (MessagePanel != null) {
                  NewElement.SetErrorPanel(MessagePanel);
              }
              NewElement.doLayout();

              // The fixed-or-no-message rule also decides whether a preset table's message element
              // is laid out.
              boolean bElementIsNeeded = (layouter instanceof FixedLayouter)
                      || (MessagePanel == null);

              if (!TableData.isSourcePreset()) {
                  bOneAdHocElemProcessed = true;
                  AdhocErrorPanel = NewElement.GetPanelForPage(0);
                  SetBounds(AdhocErrorPanel);
                  AdhocErrorPanel.doLayout();
              } else if (bElementIsNeeded) {
                  layouter.addElement(NewElement);
              }
          }
      }
      else {
      	  // Reached with data or in preview mode; the graphic is built with the source paths set
      	  // first.
      	  NewElement = new MeasTableElement(TableData, aszText);    	  
          NewElement.removeMouseListener(NewElement);
          NewElement.setBorder(null);
          SetBounds(NewElement);

         JPanel MessagePanel = null;
         try {
            NewElement.SetPathInfo(aszText);
            NewElement.CreateGraphic(Dim, TableData, layouter);
         } catch (ElementSizeException SizeExc) {
            TableData.setFontType("SansSerif");
            TableData.setFontSize(12);
            
            MessagePanel = CreateErrorPanel(TableData, aszText, bDataReceived, true, null);
            
            // When an ad hoc table does not fit, UndoTakeJob is called on the pipe section,
            // pairing with the TakeJob made in CheckDataSource.
            if (!TableData.isSourcePreset()) {
               PipeInput.UndoTakeJob();
            }
         }
         if (MessagePanel != null) {
            NewElement.SetErrorPanel(MessagePanel);
         }
         NewElement.doLayout();
         
         // With a fixed layout an element showing a size message is still placed, keeping its
         // position.
         if ((layouter instanceof FixedLayouter) || (MessagePanel == null)) {
            layouter.addElement(NewElement);
         }
          
          if (!TableData.isSourcePreset()) {
              bOneAdHocElemProcessed = true;
          }
         
      }
      return bDataReceived;
   }

   /**
    * Builds an alarm table. Alarm data is fetched except in preview or PIPE_IN mode, and in
    * pipe-out modes the results are merged into PipeOutput even for invisible templates. Only
    * visible templates then get a table element, either with its graphic or with a message.
    */
   private void CreateAlarmTable(DataSource[] aPipeInput, AlarmElement AlarmData) {

      layouter.adjustBounds(AlarmData);
      boolean bDataReceived = true;
      boolean bSourceSelected = true;

      List AllMeasJobs = new ArrayList();

      try {
         // The preview and PIPE_IN branch also sets no data, but the message panel below is
         // suppressed only in preview mode.
         if (!bPreviewMode && ReportData.getPipeMode() != SequenceConstants.PIPE_IN) {
                bDataReceived = GetAlarmData(AlarmData, aPipeInput, AllMeasJobs, true);
         } else
            bDataReceived = false;
      } catch (IllegalStateException IllStExc) {
         bSourceSelected = false;
         bDataReceived = false;
      }
      // Pipe-out work also runs for invisible templates, because BuildFixElements calls this
      // method without checking visibility.
      if (ReportData.getPipeMode() == SequenceConstants.PIPE_OUT
          || ReportData.getPipeMode() == SequenceConstants.PIPE_OUT_JOBS_IN_ALARM) {


         MeasPointInfo[] Result = null;

         // For PIPE_OUT, a missing column set fixes the tree node level, with style 3 using 2 and
         // the other styles using 5. Style 6 always uses 5, and otherwise the level is derived
         // from the columns and the user's page-break type.
         if (ReportData.getPipeMode() == SequenceConstants.PIPE_OUT) {
            ReportColumn[] ReportColumns = null;
            int nTreeNodeType = -1;
            switch (AlarmData.getResultStyle()) {
            case 3:
               ReportColumns = AlarmData.getEquipStatusCols();
               if (ReportColumns == null) {
                  nTreeNodeType = 2;
               }
               break;
            case 4:
               ReportColumns = AlarmData.getMeasSurveyCols();
               if (ReportColumns == null) {
                  nTreeNodeType = 5;
               }
               break;
            case 5:
               ReportColumns = AlarmData.getMeasDeviationCols();
               if (ReportColumns == null) {
                  nTreeNodeType = 5;
               }
               break;
            case 6:
               nTreeNodeType = 5;
               break;
            case 7:
               ReportColumns = AlarmData.getAlarmStatisticCols();
               if (ReportColumns == null) {
                  nTreeNodeType = 5;
               }
               break;
            }

            // Reached when columns exist and no fixed level was chosen for the style.
            if (nTreeNodeType == -1) {

               nTreeNodeType = ReportColumnTypes.DetermineMinTreeNodeType(AlarmData, ReportColumns, GetUserPageBreakType());
            }

            // Levels 0 to 3 and 7 output every measurement job below the segments that are in
            // alarm; any other level outputs every job collected for the request. Each break only
            // leaves the switch, skipping this table's contribution.
            switch (nTreeNodeType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            {
               if (!bDataReceived) {
                  break;
               }


               List SegmentsInAlarm = new ArrayList();
               // Fills SegmentsInAlarm with the tree nodes at the chosen level that the returned
               // points put in alarm.
               AlarmEquipmentStatusListBuilder.InitJobsForRow(AlarmData.getMeasPointInfo(), nTreeNodeType,
                                                              null, SegmentsInAlarm);

               if (SegmentsInAlarm.isEmpty()) {
                  break;
               }

               List MeasJobs = new ArrayList();
               for (int nNode = 0; nNode < SegmentsInAlarm.size(); nNode++) {
                  MeasJobs.addAll(TreeParser.FindMeasJobs(
                       (DefaultMutableTreeNode)SegmentsInAlarm.get(nNode), null, false));
               }
               if (MeasJobs.isEmpty())
                  break;

               MeasPointInfo[] Tmp = new MeasPointInfo[MeasJobs.size()];
               MeasJobs.toArray(Tmp);
               ReportResult NewAlarms = new ReportResult(Tmp);

               if (PipeOutput != null) {
                  PipeOutput.Merge(NewAlarms);
               }

               if (PipeOutput == null) {
                  PipeOutput = NewAlarms;
               }
               }
               break;

            // The job list was filled by GetAlarmData outside PIPE_IN mode; it is empty when no
            // request was made.
            default:
               if (AllMeasJobs.isEmpty()) {
                  break;
               }

               MeasPointInfo[] Tmp = new MeasPointInfo[AllMeasJobs.size()];
               AllMeasJobs.toArray(Tmp);
               ReportResult NewAlarms = new ReportResult(Tmp);
               if (PipeOutput != null) {
                  PipeOutput.Merge(NewAlarms);
               }

               if (PipeOutput == null) {
                  PipeOutput = NewAlarms;
               }
            }
        }
        else {
           // When points without alarms are shown, only points with at least one code other than
           // ACODE_NO_ALARM are passed on. For example, alarm codes [no alarm, no alarm] drop a
           // point, while [no alarm, other] keep it. Result stays null when no point qualifies.
           if (AlarmData.isShowNoAlarms() && AlarmData.getMeasPointInfo() != null) {

              MeasPointInfo[] Info = AlarmData.getMeasPointInfo();
              List<MeasPointInfo> Tmp = new ArrayList<MeasPointInfo>();
              for (int nCount = 0; nCount < Info.length; nCount++) {
                 if (Info[nCount] != null) {
                    boolean bAlarmFound = false;
                    AlarmValue[] Alarms = Info[nCount].getAlarms();
                    if (Alarms != null) {

                        for (int nAlarm = 0; nAlarm < Alarms.length; nAlarm++) {
                           if (Alarms[nAlarm].getAlarmCode() != AlarmConstants.ACODE_NO_ALARM) {
                              bAlarmFound = true;
                              break;
                           }
                        }
                    }
                    if (bAlarmFound) {
                       Tmp.add(Info[nCount]);
                    }
                 }
              }
              if (!Tmp.isEmpty()) {
                 Result = new MeasPointInfo[Tmp.size()];
                 Tmp.toArray(Result);
              }
           } else
              Result = AlarmData.getMeasPointInfo();

        }
        // Merged only when data came back; the first table's result becomes PipeOutput and later
        // ones are merged into it.
        if (bDataReceived) {
           ReportResult Alarms = new ReportResult(Result);
           if (PipeOutput != null) {
              PipeOutput.Merge(Alarms);
           }
           if (PipeOutput == null)
              PipeOutput = Alarms;
        }
      }

      // Only visible templates get a table element; invisible ones stop after filling PipeOutput.
      if (!ReportData.isInvisibleInReport() ) {
      	
         String[][] aszText = (String[][]) null;     

         // The source path is built from the tree only when data was requested; otherwise one row
         // shows the placeholder path.
         if (!bPreviewMode && ReportData.getPipeMode() != SequenceConstants.PIPE_IN) {
        	
            	aszText = CreateAlarmSourceInfo(AlarmData, aPipeInput);   
         }
         else {

            aszText = new String[1][2];
            aszText[0][0] = "";
            aszText[0][1] = szDefaultPath;
         }
                  
         StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadTable);
         StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

         AlarmData.setRefTempalte(ReportData);
         ReportAlarmElement NewElement = new ReportAlarmElement(AlarmData, aszText);
         NewElement.removeMouseListener(NewElement);
         NewElement.setBorder(null);
         SetBounds(NewElement);

         JPanel MessagePanel = null;
         // Without data outside preview mode a message replaces the graphic. When the graphic does
         // not fit, the message is chosen with the source marked as selected.
         if (!bDataReceived && !bPreviewMode) {
            MessagePanel = CreateErrorPanel(AlarmData, aszText, bDataReceived, bSourceSelected, null);
         }
         else {
            try {
               NewElement.CreateGraphic(Dim, null, layouter);
            } catch (ElementSizeException SizeExc) {
               MessagePanel = CreateErrorPanel(AlarmData, aszText, bDataReceived, true, null);
            }
         }
         if (MessagePanel != null) {
            NewElement.SetErrorPanel(MessagePanel);
         }
         NewElement.doLayout();

         // A dynamic layout drops an alarm table showing only a message; a fixed one keeps it in
         // place.
         boolean bElementIsNeeded = (layouter instanceof FixedLayouter) || MessagePanel == null;

         if (bElementIsNeeded) {
            layouter.addElement(NewElement);
         }
      }
   }

   /**
    * Builds an event table: markers are fetched unless in preview mode, the source path rows are
    * built, and the graphic or a message panel is laid out under the same placement rule as alarm
    * tables.
    */
   private void CreateEventTable(DataSource[] aPipeInput, EventElement EventData) {

      layouter.adjustBounds(EventData);
      boolean bDataReceived = true;
      boolean bSourceSelected = true;

      try {
          // In preview mode the received flag stays true, so the graphic is built without data
          // instead of showing a message.
          if (!bPreviewMode) {
             bDataReceived = GetEventData(EventData, aPipeInput,null, true);
          }
      } catch (IllegalStateException IllStExc) {
         bSourceSelected = false;
         bDataReceived = false;
      }

         // Unlike alarms, the source path is resolved from the tree whenever not in preview mode,
         // even in PIPE_IN mode.
         String[][] aszText = (String[][]) null;
         if (!bPreviewMode) {
               aszText = CreateEventSourceInfo(EventData, aPipeInput);
         } else {

            aszText = new String[1][2];
            aszText[0][0] = "";
            aszText[0][1] = szDefaultPath;
         }

         StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadTable);
         StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);


         ReportEventElement NewElement = new ReportEventElement(EventData, aszText);
         NewElement.removeMouseListener(NewElement);
         NewElement.setBorder(null);
         SetBounds(NewElement);

         JPanel MessagePanel = null;
         // A failed size check keeps the source flag true, so the message is chosen from whether
         // data arrived.
         if (bDataReceived) {
            try {
               NewElement.CreateGraphic(Dim, null, layouter);
            } catch (ElementSizeException SizeExc) {
               MessagePanel = CreateErrorPanel(EventData, aszText, bDataReceived, true, null);
            }
         } else {
            MessagePanel = CreateErrorPanel(EventData, aszText, bDataReceived, bSourceSelected, null);
         }

         if (MessagePanel != null) {
            NewElement.SetErrorPanel(MessagePanel);
         }
         NewElement.doLayout();


         boolean bElementIsNeeded = (layouter instanceof FixedLayouter) ||
                                    MessagePanel == null;
         if (bElementIsNeeded) {
            layouter.addElement(NewElement);
         }
   }

   /**
    * Requests the upload report history with the element's filter narrowed to the template's
    * routes. Any non-null reply counts as data, and an empty list gets the element's own
    * empty-list message. Progress adds 4, 10 and 6 units, together the 20 that
    * CalculateReportGenTime reserves; preview mode skips the 4.
    */
   private void CreateCompliantTable(CompliantElement CompliantData) {

      layouter.adjustBounds(CompliantData);
      boolean bDataReceived = false;

      UploadReportHistory[] Hist = null;

      try {
         if (!bPreviewMode) {
            MasterFilter MFilter = CompliantData.getMFilter();
            if (MFilter == null) {
                MFilter = new MasterFilter();
                CompliantData.setMFilter(MFilter);
            }
             // Only the route filter is narrowed; the OS mask is left as the element has it.
             if (ReportData.getMFilter() != null) {
                ModifyRouteFilter(MFilter);
             }

             RouteRequestInfo ReqInfo = new RouteRequestInfo();
             ReqInfo.setMFilter(MFilter);
             ReqInfo.setResultStyle(CompliantData.getResultStyle());

             try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

                StatusEvent InfoEvt = new StatusEvent(this, szInfoMeasDataRequest);
                StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
                ReportProgress.GetInstance().JobsProcessed(4);

                Hist = ReportCom.GetUploadReportHistory(ReqInfo);
                // An empty array still counts as received; emptiness is checked after the graphic
                // is built.
                bDataReceived = (Hist != null);
                CompliantData.setUploadHistories(Hist);
             } catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(null, Exc);
             }
         }
      } catch (IllegalStateException IllStExc) {
         bDataReceived = false;
      }



      ReportProgress.GetInstance().JobsProcessed(10);

      StatusEvent InfoEvt = new StatusEvent(this, szInfoLoadTable);
      StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

      ReportCompliantElement NewElement = new ReportCompliantElement(CompliantData, (String[][]) null);
      NewElement.removeMouseListener(NewElement);
      NewElement.setBorder(null);
      SetBounds(NewElement);

      JPanel ErrPanel = null;
      boolean bCreateErrorPanel = true;
      String szErrorMsg = null;

      // Even with data a message is shown when the list is empty; a size exception keeps the
      // message flag on, with no custom text.
      if (bDataReceived) {
         try {
            NewElement.CreateGraphic(Dim, null, layouter);
            bCreateErrorPanel = NewElement.IsEmpty();
            if (bCreateErrorPanel)
               szErrorMsg = NewElement.GetEmptyListMessage();
         } catch (ElementSizeException SizeExc) {
         }
      }
      // Without a custom text CreateErrorPanel picks the no-data message, or the height message
      // when data did arrive.
      if (bCreateErrorPanel) {
         ErrPanel = CreateErrorPanel(CompliantData, (String[][])null, bDataReceived, true, szErrorMsg);
         if (ErrPanel != null) {
            NewElement.SetErrorPanel(ErrPanel);
         }
      }
      NewElement.doLayout();


      boolean bElementIsNeeded = (layouter instanceof FixedLayouter) || ErrPanel == null;
      if (bElementIsNeeded) {
         layouter.addElement(NewElement);
      }

      // Booked after layout, completing the 20 units planned for compliance tables.
      ReportProgress.GetInstance().JobsProcessed(6);
   }


   /**
    * Assigns an ad hoc table or graph its next data source from the pipe section. The element's
    * own filter picks the job, and data types 1, 2 and 5 are expanded by MeasJobHandler into
    * possibly several points, while other types give a single point. An empty section or no
    * matching job sets the points to null. Preset elements, a null section and other element kinds
    * are left unchanged.
    */
   private void CheckDataSource(DataSource PipeInput, TemplateElement Element) {

      MeasPointInfo[] aSources = null;
      MasterFilter Filter = null;
      boolean bPredefined = true;
      boolean bGraph = false;

      if (Element instanceof TableElement) {
         Filter = ((TableElement)Element).getDSettings().getMFilter();
         aSources = ((TableElement)Element).getMeasPointInfo();
         bPredefined = ((TableElement)Element).isSourcePreset();
      }
      else if (Element instanceof GraphElement) {
         Filter = ((GraphElement)Element).getDSettings().getMFilter();
         aSources = ((GraphElement)Element).getMeasPointInfo();
         bPredefined = ((GraphElement)Element).isSourcePreset();
         bGraph = true;
      }
      // Both branches above read getDSettings without a null check, relying on
      // DetermineDisplaySettings having created settings for every table and graph.
      if (!bPredefined && PipeInput != null) {
         if (PipeInput.JobCount() > 0) {
            MeasPointInfo FoundJob = PipeInput.TakeJob(Filter);
            if (FoundJob == null) {
               aSources = null;
            } else {
               // Expansion also receives whether the element is a graph and the template's master
               // filter.
               switch (MeasDataAscertainment.GetMeasDataType(FoundJob.getMeasType())) {
               case 1:
               case 2:
               case 5:
                   aSources = MeasJobHandler.CheckMeasJob(FoundJob, Filter, bGraph, ReportData.getMFilter());

                   break;
                default:
                   aSources = new MeasPointInfo[1];
                   aSources[0] = FoundJob;
                   break;
               }
            }
          }
          else {
             aSources = null;
          }

          // The result is written back to the element itself, so a graph's template copy or a
          // table's template element carries the taken job.
          if (Element instanceof TableElement) {
             ((TableElement)Element).setMeasPointInfo(aSources);
          } else if (Element instanceof GraphElement) {
             ((GraphElement)Element).setMeasPointInfo(aSources);
          }
       }
    }

   /**
    * Takes the first table display settings in DefaultDisplays. When they do not defer to
    * defaults, or there is no user list, a serialized clone is assigned so elements do not share
    * settings. Otherwise the search repeats once in UserDisplays, passing null so it cannot
    * recurse further. Without any table settings in the list the element keeps its own.
    */
   private void CheckTableDefaults(TableElement TableData, DisplaySettings[] DefaultDisplays, DisplaySettings[] UserDisplays) {
       TableDisplaySettings ElementSettings = null;


       for (int nDSCount = 0; nDSCount < DefaultDisplays.length; nDSCount++) {
          DisplaySettings DSettings = DefaultDisplays[nDSCount];
          if (DSettings instanceof TableDisplaySettings) {
             // A template default marked use-default defers to the user's defaults.
             if (!DSettings.isUseDefault() || UserDisplays == null) {

                ElementSettings = (TableDisplaySettings)DSettings;
                TableDisplaySettings ClonedSettings = (TableDisplaySettings)ToolClass.CloneBySerialization(ElementSettings);
                TableData.setDSettings(ClonedSettings);
                break;
             }
             else {
                CheckTableDefaults(TableData, UserDisplays, null);
                break;
             }
          }
       }
   }

   /**
    * Like CheckTableDefaults, but only graph settings whose display type matches the first point's
    * data are considered: data type 3 maps to type 1, 4 to type 2 and anything else to 3. A graph
    * without points accepts the first graph settings of any type.
    */
   private void CheckGraphDefaults(GraphElement GraphData, DisplaySettings[] DefaultDisplays,
                                   DisplaySettings[] UserDisplays) {

          int nSourceType = -1;
          MeasPointInfo[] Datasources = GraphData.getMeasPointInfo();
          // For example, a first point of data type 4 makes only graph settings of display type 2
          // eligible.
          if (Datasources != null && Datasources.length > 0) {
             MeasType MType = Datasources[0].getMeasType();
             int nDataType = MeasDataAscertainment.GetMeasDataType(MType);

             switch (nDataType) {
             case 3:
                nSourceType = 1;
                break;
             case 4:
                nSourceType = 2;
                break;
             default:
                nSourceType = 3;
             }
          }

          for (int nDSCount = 0; nDSCount < DefaultDisplays.length; nDSCount++) {
             DisplaySettings DSettings = DefaultDisplays[nDSCount];
             if (DSettings instanceof GraphDisplaySettings) {
                int nDisplayType = ((GraphDisplaySettings)DSettings).getDisplaySettingsTyp();
                // The loop stops at the first eligible entry, whether it is cloned or passed on to
                // the user defaults.
                if (nDisplayType == nSourceType || nSourceType == -1) {
                   if (!DSettings.isUseDefault() || UserDisplays == null) {

                      GraphDisplaySettings ClonedSettings = (GraphDisplaySettings)ToolClass.CloneBySerialization(DSettings);
                      GraphData.setDSettings(ClonedSettings);
                      break;
                   }
                   else {
                      CheckGraphDefaults(GraphData, UserDisplays, null);
                      break;
                   }
                }
             }
          }
       }


   /**
    * Builds one [header with colon, tree path] row per point, ordered by the point's column
    * through a TreeMap. In preview mode without points it returns a single placeholder row and
    * gives the table a dummy trend point. Otherwise an empty array is returned.
    */
   private String[][] CreateTableSourceInfo(TableElement TableData, Vector TableHeaders) {

      String[][] aszText = new String[0][2];
      MeasPointInfo[] aMPInfo = TableData.getMeasPointInfo();

      if (aMPInfo != null && aMPInfo.length > 0) {

         aszText = new String[aMPInfo.length][2];
         Map SortMap = new TreeMap();
         for (int nMeasPoint = 0; nMeasPoint < aMPInfo.length; nMeasPoint++) {
            String[] aszPath = new String[2];
            int nCol = aMPInfo[nMeasPoint].getColumn();

            // A point beyond the header count gets no label. Otherwise the index aligns points
            // with the last headers: for 4 headers and 3 points, point 0 takes header 1; for 2
            // headers and 3 points, points 0 and 1 take headers 0 and 1.
            if (TableHeaders.size() > nMeasPoint) {
               int nIndex = TableHeaders.size() - aMPInfo.length + nMeasPoint;

               int nDiff = aMPInfo.length - TableHeaders.size();
               nIndex += (nDiff > 0) ? nDiff : 0;

               aszPath[0] = (String) TableHeaders.elementAt(nIndex) + ":";
            } else {
               aszPath[0] = "";
            }
            int nNodeID = aMPInfo[nMeasPoint].getNodeId();
            DefaultMutableTreeNode MeasPointNode = OMTTreeProvider.SearchTreeNode(nNodeID);
            TreeNode[] aNodePath =
               MeasPointNode != null ? MeasPointNode.getPath()
                                     : new TreeNode[0];

            StringBuffer TextBuf = new StringBuffer();
            DefaultMutableTreeNode Node = null;
            OMTNode Tmp = null;
            // The path is built from the point up towards the root, prepending names. For ad hoc
            // tables it stops before the first node whose type equals the user's page-break type.
            // For example, Root / Plant / Machine / Point with Plant at that type gives "Machine /
            // Point".
            for (int nNode = aNodePath.length - 1; nNode >= 0; nNode--) {
               Node = (DefaultMutableTreeNode)aNodePath[nNode];
               Tmp = (OMTNode)Node.getUserObject();
               if (Tmp.getTreeNodeType() == GetUserPageBreakType() && !TableData.isSourcePreset()) {
                  break;
               }

               if (nNode < aNodePath.length - 1)
                  TextBuf.insert(0, TREE_PATH_SEPARATOR);
               TextBuf.insert(0, Tmp.getNodeName());
            }
            aszPath[1] = TextBuf.toString();
            // Keyed by column so the rows come out in column order below.
            SortMap.put(new Integer(nCol), aszPath);
         }
         Iterator PathIterator = SortMap.values().iterator();
         int nPathCount = 0;
         while (PathIterator.hasNext()) {
             aszText[nPathCount++] = (String[]) PathIterator.next();
         }
      } else if (bPreviewMode) {
         // The dummy point has a trend measurement type, giving the preview table something to
         // render.
         aszText = new String[1][2];
         for (int nIndex = 0; nIndex < aszText.length; nIndex++) {
            aszText[nIndex][0] = "";
            aszText[nIndex][1] = szDefaultPath;
         }
         MeasPointInfo[] aDummJobs = new MeasPointInfo[1];
         aDummJobs[0] = new MeasPointInfo();
         MeasType DummyType = new MeasType();
         DummyType.setTrendTask(true);
         aDummJobs[0].setMeasType(DummyType);
         TableData.setMeasPointInfo(aDummJobs);
      }

      return aszText;
   }




   /**
    * Builds the data-source rows of an alarm table. Style 1 gives one row from the first point,
    * styles 3 to 7 one row per distinct segment id, and other styles one row per point. Each row's
    * node falls back, in order, to the filter's single tree id, the only pipe input's node, or the
    * tree root when there are several inputs. The path is written from root to node, joined by " /
    * " and ending with a colon.
    */
   private String[][] CreateAlarmSourceInfo(AlarmElement AlarmData, DataSource[] aPipeInput) {
      String[][] aszText = new String[1][2];
      MeasPointInfo[] MPInfo = AlarmData.getMeasPointInfo();

      if (MPInfo != null && MPInfo.length > 0) {
         HashMap Segments = new HashMap();
         // For example, points with segment ids 7, 7 and 9 give two rows for styles 3 to 7.
         switch (AlarmData.getResultStyle()) {
         case 1:
            aszText = new String[1][2];
            break;

         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
            for (int nJob = 0; nJob < MPInfo.length; nJob++) {
               if (!Segments.containsKey(new Integer(MPInfo[nJob].getSegmentId()))) {
                  Segments.put(new Integer(MPInfo[nJob].getSegmentId()), null);

               }
            }
            aszText = new String[Segments.size()][2];
            break;
         default:
            aszText = new String[MPInfo.length][2];
         }

         // Each segment id is removed from the map on first use, so later points with the same id
         // are skipped and every segment fills exactly one row.
         int nTempCount = -1;
         for (int nMeasPoint = 0; nMeasPoint < MPInfo.length; nMeasPoint++) {
            switch (AlarmData.getResultStyle()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               Integer SegmentId = new Integer(MPInfo[nMeasPoint].getSegmentId());
               if (!Segments.containsKey(SegmentId))
                  continue;
               else
                  Segments.remove(SegmentId);
            }

            nTempCount++;


               StringBuffer TextBuf = new StringBuffer();
               DefaultMutableTreeNode MeasPointNode = null;
               int nNodeID = 0;

               switch (AlarmData.getResultStyle()) {
               case 1:
                  break;
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
                  nNodeID = MPInfo[nMeasPoint].getSegmentId();
                  break;
               default:
                  nNodeID = MPInfo[nMeasPoint].getNodeId();
               }

               // A missing id, including the 0 that style 1 always has, falls back to a filter
               // naming exactly one tree id.
               if (nNodeID <= 0) {
                  MasterFilter Filters = AlarmData.getMFilter();
                  if (Filters != null) {
                     int[] aTreeIds = Filters.getTreeIds();
                     if (aTreeIds != null && aTreeIds.length == 1) {
                        nNodeID = aTreeIds[0];
                     }
                  }
               }

               if (nNodeID > 0) {
                  MeasPointNode = OMTTreeProvider.SearchTreeNode(nNodeID);
               }

               // Several pipe inputs have no single common node here, so the root node is used.
               if (MeasPointNode == null && aPipeInput != null) {

                  if (aPipeInput.length == 1) {
                     MeasPointNode = aPipeInput[0].GetTreeNode();
                  } else {
                     MeasPointNode = OMTTreeProvider.GetRootNode();
                  }
               }

               TreeNode[] aNodePath;
               if (MeasPointNode != null) {
                  aNodePath = MeasPointNode.getPath();
               } else {
                  aNodePath = new TreeNode[0];
                  TextBuf.append("No datasource selected  ");
               }
               aszText[nTempCount][0] = "";

               DefaultMutableTreeNode Node = null;
               OMTNode NodeInfo = null;
               for (int nNode = 0; nNode < aNodePath.length; nNode++) {
                  Node = (DefaultMutableTreeNode)aNodePath[nNode];
                  NodeInfo = (OMTNode)Node.getUserObject();
                  TextBuf.append(NodeInfo.getNodeName());
                  if (nNode + 1 < aNodePath.length)
                     TextBuf.append(" / ");
                  if (nNode + 1 == aNodePath.length)
                     TextBuf.append(":");
               }
               aszText[nTempCount][1] = TextBuf.toString();

            // Style 1 stops after the first row.
            if (AlarmData.getResultStyle() == 1) {
               break;
            }
         }
      } else {
         // Without points a single row is built from the filter's single tree id or the pipe
         // fallback; with no node found, its path stays empty.
         aszText[0][0] = "";
         aszText[0][1] = "";
         DefaultMutableTreeNode MeasPointNode = null;

         int nNodeID = 0;
           MasterFilter Filters = AlarmData.getMFilter();
           if (Filters != null) {
              int[] aTreeIds = Filters.getTreeIds();
              if (aTreeIds != null && aTreeIds.length == 1) {
                 nNodeID = aTreeIds[0];
              }
           }

         if (nNodeID > 0) {
            MeasPointNode = OMTTreeProvider.SearchTreeNode(nNodeID);
         }
          if (MeasPointNode == null && aPipeInput != null) {
             if (aPipeInput.length == 1) {
                MeasPointNode = aPipeInput[0].GetTreeNode();
             } else {
                MeasPointNode = OMTTreeProvider.GetRootNode();
             }
          }

          TreeNode[] aNodePath = null;
          if (MeasPointNode != null) {
              aNodePath = MeasPointNode.getPath();
          
              DefaultMutableTreeNode Node = null;
              OMTNode NodeInfo = null;
              
              for (int nNode = 0; nNode < aNodePath.length; nNode++) {
                 Node = (DefaultMutableTreeNode)aNodePath[nNode];
                 NodeInfo = (OMTNode)Node.getUserObject();
                 aszText[0][1] = aszText[0][1] + NodeInfo.getNodeName();
                 if (nNode + 1 < aNodePath.length)
                	 aszText[0][1] = aszText[0][1] + " / ";
                 if (nNode + 1 == aNodePath.length)
                	 aszText[0][1] = aszText[0][1] + ":";
                 
              }
           }
      }

      return aszText;
   }


   /**
    * Event counterpart of CreateAlarmSourceInfo, based on the jobs of the stored event request.
    * Result style 0 gives one row per distinct segment id; other styles give one row per job, each
    * resolved only through the filter or pipe fallback since no node id is taken from the job.
    */
   private String[][] CreateEventSourceInfo(EventElement EventData, DataSource[] aPipeInput) {
      String[][] aszText = new String[1][2];
      MeasPointInfo[] Jobs = null;
      if (EventData.getEventReqInfo() != null) {
         Jobs = EventData.getEventReqInfo().getJobs();
      }
      // Without jobs, including before any request was made, a single row is built through the
      // fallbacks alone.
      if (Jobs != null && Jobs.length > 0) {
         HashMap Segments = new HashMap();
           if (EventData.getResultStyle() == 0) {
              for (int nJob = 0; nJob < Jobs.length; nJob++){
                 if (!Segments.containsKey(new Integer(Jobs[nJob].getSegmentId()))) {
                    Segments.put(new Integer(Jobs[nJob].getSegmentId()), null);
                 }
              }
              aszText = new String[Segments.size()][2];
           } else {
              aszText = new String[Jobs.length][2];
           }

         int nTempCount = -1;
         for (int nMeasPoint = 0; nMeasPoint < Jobs.length; nMeasPoint++) {
              if (EventData.getResultStyle() == 0){
                 Integer SegmentId = new Integer(Jobs[nMeasPoint].getSegmentId());
                 if (!Segments.containsKey(SegmentId))
                    continue;
                 else
                    Segments.remove(SegmentId);
              }

            nTempCount++;


            StringBuffer TextBuf = new StringBuffer();
            DefaultMutableTreeNode MeasPointNode = null;
            int nNodeID = 0;

            // Only style 0 starts from the job's segment id.
            if (EventData.getResultStyle() == 0) {
               nNodeID = Jobs[nMeasPoint].getSegmentId();
            }

            if (nNodeID <= 0) {
               MasterFilter Filters = EventData.getMFilter();
               if (Filters != null) {
                  int[] aTreeIds = Filters.getTreeIds();
                  if (aTreeIds != null && aTreeIds.length == 1) {
                     nNodeID = aTreeIds[0];
                  }
               }
            }

            if (nNodeID > 0) {
               MeasPointNode = OMTTreeProvider.SearchTreeNode(nNodeID);
            }

            if (MeasPointNode == null && aPipeInput != null) {

               if (aPipeInput.length == 1) {
                  MeasPointNode = aPipeInput[0].GetTreeNode();
               } else {
                  MeasPointNode = OMTTreeProvider.GetRootNode();
               }
            }

            TreeNode[] aNodePath;
            if (MeasPointNode != null) {
               aNodePath = MeasPointNode.getPath();
            } else {
               aNodePath = new TreeNode[0];
               TextBuf.append("No datasource selected  ");
            }
            aszText[nTempCount][0] = "";

            DefaultMutableTreeNode Node = null;
            OMTNode NodeInfo = null;
            for (int nNode = 0; nNode < aNodePath.length; nNode++) {
               Node = (DefaultMutableTreeNode)aNodePath[nNode];
               NodeInfo = (OMTNode)Node.getUserObject();
               TextBuf.append(NodeInfo.getNodeName());
               if (nNode + 1 < aNodePath.length)
                  TextBuf.append(" / ");
               if (nNode + 1 == aNodePath.length)
                  TextBuf.append(":");
            }
            aszText[nTempCount][1] = TextBuf.toString();
         }
      } else {

         // The fallback path is left empty when no node can be found at all.
         aszText[0][0] = "";
         aszText[0][1] = "";
         DefaultMutableTreeNode MeasPointNode = null;
         int nNodeID = 0;
         MasterFilter Filters = EventData.getMFilter();
         if (Filters != null) {
            int[] aTreeIds = Filters.getTreeIds();
            if (aTreeIds != null && aTreeIds.length == 1) {
               nNodeID = aTreeIds[0];
            }
         }

         if (nNodeID > 0) {
            MeasPointNode = OMTTreeProvider.SearchTreeNode(nNodeID);
         }

         if (MeasPointNode == null && aPipeInput != null) {
            if (aPipeInput.length == 1) {
               MeasPointNode = aPipeInput[0].GetTreeNode();
            } else {
               MeasPointNode = OMTTreeProvider.GetRootNode();
            }
         }

         TreeNode[] aNodePath = null;
         if (MeasPointNode != null) {
            aNodePath = MeasPointNode.getPath();

            DefaultMutableTreeNode Node = null;
            OMTNode NodeInfo = null;

            for (int nNode = 0; nNode < aNodePath.length; nNode++) {
               Node = (DefaultMutableTreeNode)aNodePath[nNode];
               NodeInfo = (OMTNode)Node.getUserObject();
               aszText[0][1] = aszText[0][1] + NodeInfo.getNodeName();
               if (nNode + 1 < aNodePath.length)
                  aszText[0][1] = aszText[0][1] + " / ";
               if (nNode + 1 == aNodePath.length)
                  aszText[0][1] = aszText[0][1] + ":";

            }
         }
      }

      return aszText;
   }



   /**
    * Builds a white panel holding a wrapped text message sized to the element's width. Without an
    * explicit message, the text is chosen from the flags and followed by the element name and the
    * data-source rows; an explicit message is shown as given, without these additions.
    */
   private JPanel CreateErrorPanel(TemplateElement ElemContext, String[][] aszPathText, boolean bDataReceived,
                                   boolean bSourceSelected, String szMessage) {

      String szFont = ElemContext.getFontType();
      // The font size is capped at 14, so an element font of 20 shows messages at 14.
      int nFontSize = Math.min(14,ElemContext.getFontSize());
      Font DescriptionFont = new Font(szFont, Font.PLAIN, nFontSize);

      // Element widths are taken in ten-thousandths of the report width. For example, a report 801
      // pixels wide and an element width of 5000 give a 400-pixel panel, and the text area is
      // sized 10 pixels narrower.
      int nContainerWidth = Dim.getSize().width;
      double dFactor = 10000.0;
      double dWidthRate = (nContainerWidth - 1.0) / dFactor;
      int nPanelWidth = (int) Math.round(ElemContext.getSizeX() * dWidthRate);

      JPanel MessagePanel = new JPanel();
      MessagePanel.setBackground(Color.WHITE);
      MessagePanel.setLayout(new BorderLayout());
      // Precedence for the message: the height text by default, the no-data text when nothing
      // arrived, and the no-source text when no source was selected.
      if (szMessage == null) {
         szMessage = szErrHeight;
         if (!bDataReceived) {
            szMessage = szErrNoData;
         }
         if (!bSourceSelected) {
            szMessage = szErrNoSource;
         }
         // In PIPE_IN mode an alarm element always reports that pipe input is unsupported, and any
         // other element without a source reports no data instead of no source.
         switch (ReportData.getPipeMode()) {
         case SequenceConstants.PIPE_IN:
         if (ElemContext instanceof AlarmElement) {
            szMessage = szErrPipeNotSupported;
         } else if (!bSourceSelected) {
            szMessage = szErrNoData;
         }
         break;
         default:
            break;
         }

          // For example, a table named "T1" with one source row appears as the message, then
          // "Element: T1", then the data-sources heading with the row's header and path, separated
          // by blank lines.
          szMessage += "\n\n";
          szMessage += szTempElement + ": ";
          szMessage += ElemContext.getElementName();
          szMessage += "\n\n";
         if (aszPathText != null) {
            szMessage += szDataSource+":\n\n";

            for (int nPathIndex = 0; nPathIndex < aszPathText.length; nPathIndex++) {
               if (aszPathText[nPathIndex].length >= 1) {
                  szMessage += aszPathText[nPathIndex][0];
               }
               if (aszPathText[nPathIndex].length >= 2) {
                  szMessage += "   " + aszPathText[nPathIndex][1];
               }
               szMessage += "\n\n";
            }
         }
      }
      JTextArea MessageText = new JTextArea(szMessage);

      MessageText.setLineWrap(true);
      MessageText.setWrapStyleWord(true);
      MessageText.setFont(DescriptionFont);

      // ComponentSizer computes the wrapped height for the given width, so long messages grow
      // downwards instead of being cut at the right.
      Dimension Size = ComponentSizer.GetPreferredSize(MessageText, nPanelWidth - 10);
      MessageText.setPreferredSize(Size);
      MessagePanel.add(MessageText);

      return MessagePanel;
   }


   /**
    * True when any graph or table lacks a preset source; null entries fail both instanceof tests
    * and are skipped.
    */
   private boolean IsAdHoc() {
      boolean bAdHoc = false;

      TemplateElement[] aElements = ReportData.getTemplateElements();

      if (aElements != null) {
         for (int nElement = 0; nElement < aElements.length; nElement++) {
            if (aElements[nElement] instanceof GraphElement) {
               GraphElement Graph = (GraphElement) aElements[nElement];
               if (!Graph.isSourcePreset()) {
                  bAdHoc = true;
                  break;
               }
            } else if (aElements[nElement] instanceof TableElement) {
               TableElement Table = (TableElement) aElements[nElement];
               if (!Table.isSourcePreset()) {
                  bAdHoc = true;
                  break;
               }
            }
         }
      }
      return bAdHoc;
   }

   /**
    * Converts the element's template coordinates to pixel bounds for the report size through the
    * layouter.
    */
   private void SetBounds(ReportTemplateElement Elem) {
      Rectangle ElementBounds = layouter.scaleBounds(Elem.GetContext(), Dim);
      Elem.setBounds(ElementBounds);
   }

   /**
    * Prepares table, finding and generic components for display by removing their own mouse
    * handling, rescaling and laying them out before adding them. A null iterator or null entries
    * are skipped.
    */
   private void AddElementsForPage(ReportPanel Panel,
                                   Iterator<? extends ReportTemplateElement> Elements) {
      while (Elements != null && Elements.hasNext()) {
         ReportTemplateElement Elem = Elements.next();
         if (Elem != null) {
            Elem.removeMouseListener(Elem);
            SetBounds(Elem);
            Elem.doLayout();

            Panel.AddReportData(Elem, bPreviewMode);
         }
      }
   }

   /**
    * Graph components are added exactly as the layouter holds them, without new bounds or layout.
    */
   private void AddElementsToPage(ReportPanel Panel, Iterator<ReportTemplateGraphElement> GrIterator) {
       while (GrIterator != null && GrIterator.hasNext()) {
          Panel.AddReportData(GrIterator.next(), bPreviewMode);
       }
   }

   /**
    * Table contexts are computed from laid-out components. If the page is not cached, a panel is
    * built without caching it, and when it has no parent it is packed inside a JFrame that is
    * never made visible, which lays out its components. The panel's earlier bounds are then
    * restored.
    */
   private List<TemplateElement> GetContextElementsForPage(int nPageIndex,
                                                     Iterator<? extends ReportTableElement> tables) {

       Vector<TemplateElement> ContextElements = new Vector<TemplateElement>();
       ReportPanel Panel = (ReportPanel) CreatedReportPanel.get(new Integer(nPageIndex));
       if (Panel == null) {
          // GetReportPanel sets the layouter's table components into this uncached panel, so
          // packing lays them out at their page positions.
          Panel = GetReportPanel(nPageIndex, false);
          Container Parent = Panel.getParent();
          if (Parent == null) {
             Rectangle Bounds = Panel.getBounds();
             JFrame DummyFrame = new JFrame();
             DummyFrame.getContentPane().add(Panel);
             DummyFrame.pack();
             Panel.setBounds(Bounds);
          }

       }

          // The caller checks the iterator for null before calling.
          while (tables.hasNext()) {

          ReportTableElement table = (ReportTableElement) tables.next();
          Point root = new Point(0,0);
          // Each table reports the contexts it shows in this panel, measured from the panel's
          // origin at the report size.
          List<TemplateElement> ContextList = table.GetContextForPanel(table, root, Dim);
          if (ContextList != null) {
             ContextElements.addAll(ContextList);
          }
       }
       return ContextElements;
    }

   /**
    * Calls UpdateContext on every graph in order; UpdateDiagramContext uses it only for that side
    * effect and discards the list.
    */
   private List<TemplateElement> ExtractUpdatedContextElements(Iterator<ReportTemplateGraphElement> GrIterator) {
      Vector<TemplateElement> GraphContextElements = new Vector<TemplateElement>();

      while (GrIterator != null && GrIterator.hasNext()) {
         GraphContextElements.add(GrIterator.next().UpdateContext());

      }

      return GraphContextElements;
   }

   /**
    * Returns the highest column index plus one, skipping null points. For example, columns 0, 2
    * and 1 give 3, and an empty array gives 1.
    */
   private int GetMaxColumn(MeasPointInfo[] aInfos) {
      int nMaxColumn = 0;
      for (int nInfo = 0; nInfo < aInfos.length; nInfo++) {
         if (aInfos[nInfo] != null &&
             aInfos[nInfo].getColumn() > nMaxColumn) {
            nMaxColumn = aInfos[nInfo].getColumn();
         }
      }
      return  nMaxColumn + 1;
   }

   /**
    * Counts the table columns and converts the points to strings through TableArrayGenerator. A
    * settings value of 0 or less uses the highest point column plus one. Date and time add one
    * column, and a frequency or time-offset column adds one more for data types 3 and 4. For
    * example, settings 0, points in columns 0 to 2, date shown and type 3 with offset give 5
    * columns.
    */
   private String[][] CreateTableArray(TableElement TableElem) {
       TableDisplaySettings DSettings = TableElem.getDSettings();
       if (DSettings == null)
           DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();

       MeasPointInfo[] Info = TableElem.getMeasPointInfo();
       // Default settings used here are not stored on the element.
       int nColumns = DSettings.getColumn();

       int nMaxColumn = GetMaxColumn(Info);
       if (nColumns <= 0)
          nColumns = nMaxColumn;
       
       // The date-and-time flag is also passed to the generator so it fills that column.
       if (DSettings.isShowDateAndTime()) {
          nColumns++;
       }
       int nMeasValuesType = MeasDataAscertainment.GetMeasDataTypeOfMeasPoints(Info); 
       // Only data types 3 and 4 have a frequency or time-offset column.
       switch (nMeasValuesType) {
       case 3:
       case 4:
          if (DSettings.isShowFrequencyOrTimeOffset()) {
             nColumns++;
          }
          break;
       }

       String[][] aszData;
       UnitSettingsProcessor UnitMaker = new UnitSettingsProcessor(UserSettings.getUnitSettings(),
                                                                   UserSettings.getDefaultDecimalPlaces());

       MasterFilter MFilter = DSettings.getMFilter();
       int nMaxPeaks = 0;
       // Without a data filter, 0 peaks are passed to the generator.
       if (MFilter != null && MFilter.getDFilter() != null) {
           nMaxPeaks = MFilter.getDFilter().getMaxPeak();
       }

       TableArrayGenerator Generator = new TableArrayGenerator(Info, nColumns,
                                                               DSettings.getLines(),
                                                               DSettings.isShowFrequencyOrTimeOffset(),
                                                               UnitMaker, DSettings.isShowDateAndTime(),
                                                               nMaxPeaks);
       aszData = Generator.CreateTableArray();

       return aszData;
   }

   /**
    * Merges the filter an element had before defaults were applied (MFilter) with the filter of
    * its new settings. The time filter comes from the new settings unless the old one is not
    * writable. Frequency range, order range and maximum peaks are always taken from the new
    * settings. The old filter object is then installed on the settings, so element-specific values
    * such as tree and route ids survive.
    */
   private void CheckFilterSettings(MasterFilter MFilter, DisplaySettings DSettings) {

      MasterFilter NewMFilter = DSettings.getMFilter();

      if (NewMFilter == null)
         NewMFilter = new MasterFilter();

      if (MFilter == null)
         MFilter = NewMFilter;

      TimeFilter OldTFilter = MFilter.getTFilter();
      if (OldTFilter == null)
         OldTFilter = new TimeFilter();


      // A missing old time filter counts as writable, so the new one is taken.
      if (!OldTFilter.isNotWritable()
          && NewMFilter.getTFilter() != null) {
         MFilter.setTFilter(NewMFilter.getTFilter());
      }


      DataFilter NewDFilter = NewMFilter.getDFilter();
      DataFilter OldDFilter = MFilter.getDFilter();

      if (NewDFilter == null)
         NewDFilter = new DataFilter();

      if (OldDFilter == null) {
         OldDFilter = new DataFilter();
         MFilter.setDFilter(OldDFilter);
      }

      // A missing new data filter is treated as a fresh DataFilter, so its default values
      // overwrite the old ones.
      OldDFilter.setStartFrequency(NewDFilter.getStartFrequency());
      OldDFilter.setEndFrequency(NewDFilter.getEndFrequency());

      OldDFilter.setStartOrder(NewDFilter.getStartOrder());
      OldDFilter.setEndOrder(NewDFilter.getEndOrder());

      OldDFilter.setMaxPeak(NewDFilter.getMaxPeak());

      // With no old filter, the new filter itself served as the base, so the settings keep their
      // own filter after the merge.
      DSettings.setMFilter(MFilter);
   }

   /**
    * Marks each table and graph as preset when the template already assigns it measurement points,
    * and as ad hoc otherwise, so an empty array also counts as ad hoc.
    */
   private void InitDatasourcePreset() {

      TemplateElement[] Elements = ReportData.getTemplateElements();
      if (Elements != null) {
         for (int nElem = 0; nElem < Elements.length; nElem++) {
            if (Elements[nElem] instanceof TableElement) {
               TableElement Table = (TableElement) Elements[nElem];
               MeasPointInfo[] aJobs = Table.getMeasPointInfo();
               if (aJobs != null && aJobs.length > 0) {
                  Table.setSourcePreset(true);
               } else {
                  Table.setSourcePreset(false);
               }
            } else if (Elements[nElem] instanceof GraphElement) {
               GraphElement Graph = (GraphElement) Elements[nElem];
               MeasPointInfo[] aJobs = Graph.getMeasPointInfo();
               if (aJobs != null && aJobs.length > 0) {
                  Graph.setSourcePreset(true);
               } else {
                  Graph.setSourcePreset(false);
               }
            }
         }
      }
   }

   /**
    * Tables with id -1 are numbered -1, -2, -3 and so on in array order, so each of them has a
    * distinct negative id that does not clash with positive ids.
    */
   private void DetermineTableIds() {

      int nNextFreeKey = -1;
      TemplateElement[] Elements = ReportData.getTemplateElements();
      if (Elements != null) {
          for (int nElem = 0; nElem < Elements.length; nElem++) {
             if (Elements[nElem] instanceof TableElement) {
                 if (Elements[nElem].getId() == -1) {
                     Elements[nElem].setId(nNextFreeKey);
                     nNextFreeKey--;

                 }
             }
          }
      }
   }


   /**
    * Makes sure the template and the user have display defaults. Each table gets settings, has
    * defaults applied when it asks for them, and is narrowed to the template's routes and OS mask
    * when ad hoc. Graphs only get settings here; their defaults depend on the data type of their
    * points and are applied in CreateGraphElement.
    */
   private void DetermineDisplaySettings() {

      TemplateElement[] Elements = ReportData.getTemplateElements();
      if (Elements != null) {

         DisplaySettings[] TemplateDisplays = ReportData.getDispSettings();
         // Missing template defaults are created and stored on the template, so later builds reuse
         // them.
         if (TemplateDisplays == null) {
            TemplateDisplays = DisplaySettingsFactory.GetDefaultDisplaySettings();
            ReportData.setDispSettings(TemplateDisplays);
         }

         // The user's defaults are read from the UserSettings field, not from the logged-in user.
         UserDisplaySettings = UserSettings.getDispSettings();
         if (UserDisplaySettings == null) {
            UserDisplaySettings = DisplaySettingsFactory.GetDefaultDisplaySettings();
         }

         for (int nElem = 0; nElem < Elements.length; nElem++) {
            if (Elements[nElem] instanceof TableElement) {

               TableElement Table = (TableElement) Elements[nElem];

               TableDisplaySettings DSettings = Table.getDSettings();
               if (DSettings == null) {
                  DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
                  Table.setDSettings(DSettings);
               }


               // CheckTableDefaults may replace the settings with a clone whose flag differs, so
               // the original flag is restored afterwards.
               boolean  bUseDefault = DSettings.isUseDefault();
               if (DSettings.isUseDefault()) {

                  MasterFilter MFilter = Table.getDSettings().getMFilter();
                  CheckTableDefaults(Table, TemplateDisplays, UserDisplaySettings);
                  CheckFilterSettings(MFilter, Table.getDSettings());
               }
               Table.getDSettings().setUseDefault(bUseDefault);

               // Narrowing uses the settings in place after the defaults, which is the old filter
               // that CheckFilterSettings installed.
               if (!Table.isSourcePreset()) {
                  ModifyRouteFilter(Table.getDSettings().getMFilter());
                  ModifyOSFilter(Table.getDSettings().getMFilter());
               }
            } else if (Elements[nElem] instanceof GraphElement) {
               // A graph without settings gets the graph defaults for the argument 1, which
               // CreateGraphElement later reads.
               GraphElement Graph = (GraphElement) Elements[nElem];

               DisplaySettings DSettings = Graph.getDSettings();
               if (DSettings == null) {
                  DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);

                  Graph.setDSettings((GraphDisplaySettings)DSettings);
               }
            }
         }
      }
   }


   /**
    * Records the path text and OMT node of a data section under the page on which the section's
    * elements were placed. A section without a tree node records nothing, so its pages fall back
    * to an earlier section.
    */
   private void StoreSourceInfo(int nActualSection, DataSource TreePos) {
      String szPath = "";
      if (TreePos != null && TreePos.GetTreeNode() != null) {
          szPath = TreePos.GetTreeNodePathAsString();
          // A node without a path string is labelled by the user's page-break type: 1 uses the
          // no-train text, 2 the no-machine text, and others an empty path.
          if (szPath == null) {

             switch (GetUserPageBreakType()) {
             case 1:
                szPath = szInfoNoTrain;
                break;
             case 2:
                szPath = szInfoNoMachine;
                break;
             default:
                szPath = "";
             }
          }
          // A later section on the same page overwrites this entry.
          DatasourcePaths.put(new Integer(nActualSection), szPath);
          DefaultMutableTreeNode mtNode = TreePos.GetTreeNode();

          // The node is recorded only when its user object is an OMTNode.
          if(mtNode.getUserObject() instanceof OMTNode) {
              OMTNode treeNode  = (OMTNode)mtNode.getUserObject();
              DatasourceNodes.put(new Integer(nActualSection), treeNode);
          }

      }
   }


   /**
    * Creates every element whose content does not depend on the pipe sections, in the sorted
    * template order. Invisible templates still get alarm, generic, finding and finding-search
    * elements, while texts, images, preset graphs and tables, events and compliance tables require
    * visibility. Ad hoc graphs and tables are left to BuildAdHocElements.
    */
   private void BuildFixElements() {
      boolean bInvisible = ReportData.isInvisibleInReport();
      TemplateElement[] aElements = ReportData.getTemplateElements();
      if (aElements != null) {
         for (int nElement = 0; nElement < aElements.length; nElement++) {

            // Each branch is tried in turn, so an element matching several types is handled by the
            // first matching branch only.
            if (!bInvisible && aElements[nElement] instanceof TextElement) {
               CreateTextElement((TextElement)aElements[nElement]);
            } else if (!bInvisible && aElements[nElement] instanceof ImageElement) {
               CreateImageElement((ImageElement) aElements[nElement]);
            } else if (!bInvisible && aElements[nElement] instanceof GraphElement) {
               GraphElement Graph = (GraphElement) aElements[nElement];
               if (Graph.isSourcePreset()) {
                   try {
                       CreateGraphElement(null, (GraphElement) aElements[nElement]);
                   } catch (ElementSizeException Exc) {
                       aElements[nElement] = null;
                   }
               }
            } else if (!bInvisible && aElements[nElement] instanceof TableElement) {
               TableElement Table = (TableElement) aElements[nElement];
               if (Table.isSourcePreset()) {
                  CreateMeasTable(null, (TableElement) aElements[nElement]);
               }
            } else if (aElements[nElement] instanceof AlarmElement) {
               // Alarm tables receive the raw pipe inputs, not the merged result, and run even for
               // invisible templates so that pipe output is produced.
               CreateAlarmTable(aPipeInputObj, (AlarmElement) aElements[nElement]);
            } else if (aElements[nElement] instanceof GenericTable) {
               CreateGeneralTable((GenericTable)aElements[nElement]);
            } else if (aElements[nElement] instanceof FindingElement) {
               CreateFindingElement((FindingElement)aElements[nElement]);
            }else if (aElements[nElement] instanceof FindingSearchElement) {
                    CreateFindingSearchElement((FindingSearchElement)aElements[nElement]);
            } else if (!bInvisible && aElements[nElement] instanceof EventElement) {
               CreateEventTable(aPipeInputObj, (EventElement) aElements[nElement]);
            } else if (!bInvisible && aElements[nElement] instanceof CompliantElement) {
               CreateCompliantTable((CompliantElement) aElements[nElement]);
            }

            // Called after every element, including null entries and skipped ad hoc elements.
            layouter.resetPage();
         }
      }

      // When no progress units were planned, typically because CalculateReportGenTime was not
      // called, progress is ended here after the fixed elements.
      if (ReportProgress.GetInstance().GetMaxJobs() == 0) {
         ReportProgress.GetInstance().ProgressEnd();
      }

   }


   /**
    * Fills the pages with ad hoc graphs and tables, one data section at a time. Each section is
    * taken from the merged pipe result by the user's page-break type. Every ad hoc element takes a
    * job from it, an element that used up a job without getting data retries with the next one,
    * and pages turn between sections. The loop stops after passing nMinPage or when jobs run out,
    * and the state is saved for the next call.
    */
   private void BuildAdHocElements(int nMinPage, ReportGenerator.ReportGenerationStatus Interrupt) throws InterruptedException {
      int nActualPage;
      int nLastOrderedCount;
      int nPagebreakType = GetUserPageBreakType();

      DataSource TableSource;
      DataSource OrderedJobs = null;
      nLastOrderedCount = 0;

      nActualPage = 0;

      TemplateElement[] aElements = ReportData.getTemplateElements();

      // A resumed build continues with the saved section, job count and page; a first build takes
      // the first section.
      if (BuildStat.IsBuildStarted()) {

         OrderedJobs = BuildStat.GetOrderedJobs();
         nLastOrderedCount = BuildStat.GetJobsOfSection();
         nActualPage = BuildStat.GetActualPage();
      }
      else {
         // When no section can be taken, the whole merged result serves as one section.
         if (bDatasource) {
            OrderedJobs = PipeInputAsReportResult.TakeDataSource(nPagebreakType);
            if (OrderedJobs == null) {
               OrderedJobs = PipeInputAsReportResult;
            }
            nLastOrderedCount = OrderedJobs.JobCount();
         }
      }

      BuildStat.SetBuildStarted(true);


      // With a dynamic pipe only the first ad hoc graph and the first ad hoc table are kept. Later
      // ones are nulled in the element array, which changes that array for later calls too. Each
      // kept element is guaranteed a master filter.
      if (ReportData.isDynamicPipe()) {

         MasterFilter TableMFilter = null;
         MasterFilter GraphMFilter = null;
         for (int nElement = 0; nElement < aElements.length; nElement++) {
            if (aElements[nElement] instanceof GraphElement) {
               GraphElement Graph = (GraphElement) aElements[nElement];
               if (!Graph.isSourcePreset()) {
                  // A second ad hoc graph is removed here, so only one graph consumes jobs per
                  // section.
                  if (GraphMFilter != null) {
                     aElements[nElement] = null;
                  } else {
                     GraphMFilter = Graph.getDSettings().getMFilter();
                     if (GraphMFilter == null) {
                        GraphMFilter = new MasterFilter();
                        Graph.getDSettings().setMFilter(GraphMFilter);

                     }

                  }
               }
            } else if (aElements[nElement] instanceof TableElement) {
               TableElement Table = (TableElement) aElements[nElement];
               if (!Table.isSourcePreset()) {

                  if (TableMFilter != null) {
                     aElements[nElement] = null;
                  } else {
                     TableMFilter = Table.getDSettings().getMFilter();
                     if (TableMFilter == null) {
                        TableMFilter = new MasterFilter();
                        Table.getDSettings().setMFilter(TableMFilter);

                     }
                  }
               }
            }
         }
         // With both kept, the table uses the graph's data-time and time filter objects and copies
         // the graph's OS mask, so both show the same period and systems.
         if(GraphMFilter!=null && TableMFilter!=null){
            TableMFilter.setDTFilter(GraphMFilter.getDTFilter());
            TableMFilter.setTFilter(GraphMFilter.getTFilter());

            DataFilter TDFilter = TableMFilter.getDFilter();
            if (TDFilter == null) {
              TDFilter = new DataFilter();
              TableMFilter.setDFilter(TDFilter);
            }

            DataFilter GDFilter = GraphMFilter.getDFilter();
            if (GDFilter == null) {
              GDFilter = new DataFilter();
              GraphMFilter.setDFilter(GDFilter);
            }
           TDFilter.setOSFilter(GDFilter.getOSFilter());

         } else if (GraphMFilter == null && TableMFilter != null) {
           // Without an ad hoc graph, every ad hoc table is removed as well, leaving only preset
           // elements.
           for (int nElement = 0; nElement < aElements.length; nElement++) {
              if (aElements[nElement] instanceof TableElement) {

                 TableElement Table = (TableElement) aElements[nElement];

                   if (!Table.isSourcePreset()) {
                      aElements[nElement] = null;
                   }
              }
           }
         }
      }
      // One pass handles one section: all ad hoc elements take jobs, then the page and section may
      // advance.
      do {

         if (Interrupt != null &&
             Interrupt.bInterrupted) {
            throw new InterruptedException("report generation interrupted");
         }
          
          if (aElements == null)
              break;

         // With a dynamic pipe, tables draw from a serialized copy, so the graph and the table
         // each work through the same jobs.
         TableSource = OrderedJobs; 
         if (ReportData.isDynamicPipe()) {
            TableSource = (DataSource)ToolClass.CloneBySerialization(OrderedJobs);
         }


         // A missing section ends the build.
         if (OrderedJobs == null) {
            BuildStat.SetBuildFinished(true);
            break;
         }

         // Job count before each element; a drop shows that the element took a job.
         int nLastOrderedCount2 = OrderedJobs.JobCount();


          boolean bGraphDataReceived = false;
          boolean bTableDataReceived = false;

         for (int nElement = 0; nElement < aElements.length; nElement++) {

        		if (Interrupt != null &&
        				Interrupt.bInterrupted) {
        			throw new InterruptedException("report generation interrupted");
        		}
           
              if (aElements[nElement] instanceof GraphElement) {
                  
                 // Each pass builds from a fresh clone, because CheckDataSource writes the taken
                 // job into the graph it is given.
                 GraphElement Graph = (GraphElement)ToolClass.CloneBySerialization(aElements[nElement]);

                 if (!Graph.isSourcePreset()) {
                     try {
                         bGraphDataReceived |= CreateGraphElement(OrderedJobs, Graph);
                     } catch (ElementSizeException Exc) {
                         aElements[nElement] = null;
                     }

                     // Retry rule: when no graph in this section has received data yet, jobs
                     // remain and this graph took one, the same element runs again on the next
                     // job. For example, with 5 jobs a failed graph leaves 4, unequal to 5, so it
                     // retries; if no job matched and the count stayed 5, it moves on.
                     if (!bGraphDataReceived && OrderedJobs != null && OrderedJobs.JobCount() > 0
                        && OrderedJobs.JobCount() !=  nLastOrderedCount2) {
                        nElement--;
                        if (ReportData.isDynamicPipe()) {
                          TableSource.removeJob(Graph.getMeasPointInfo()[0]);
                        }
                     }
                     if (OrderedJobs != null) {
                         nLastOrderedCount2 = OrderedJobs.JobCount();
                     }
                 }
             }
             else if (aElements[nElement] instanceof TableElement) {
                 TableElement Table = (TableElement) aElements[nElement];
                 if (!Table.isSourcePreset()) {

                  // Tables are passed the template element itself; CreateMeasTable fetches into a
                  // clone, while the taken job stays on this element.
                  bTableDataReceived |= CreateMeasTable(TableSource, Table);
                  if (!bTableDataReceived && TableSource != null
                     && TableSource.JobCount() > 0
                     && TableSource.JobCount() != nLastOrderedCount2) {

                     nElement--;

                     if (ReportData.isDynamicPipe()) {
                        OrderedJobs.removeJob(Table.getMeasPointInfo()[0]);
                     }

                  }
                  if (TableSource != null) {
                       nLastOrderedCount2 = TableSource.JobCount();
                  }
               }
            }
         }

         // Recorded under the page before any turn, the page on which this section's elements were
         // placed.
         StoreSourceInfo(nActualPage, OrderedJobs);

         // A fixed layout turns only after some data arrived; a dynamic layout may turn after
         // every section.
         if (bGraphDataReceived || bTableDataReceived || (layouter instanceof DynamicLayouter)) {
            nActualPage = layouter.turnPageIfNecessary(nActualPage);
         }

         // The section ends when its jobs are used up, or when its count equals the value at the
         // start of the pass, meaning no element consumed a job.
         if (OrderedJobs != null &&
           (OrderedJobs.JobCount() <= 0
            || OrderedJobs.JobCount() == nLastOrderedCount
             )
         ) {

            // Moves to a fresh page after a section when the current page is the last one the
            // layouter holds.
            if (!layouter.containsNoAdhocElements()) {

               int nNextPage = layouter.getPageCount();
               int nLastPage = nNextPage - 1;

               if (nLastPage == nActualPage && nNextPage > nActualPage) {
                  nActualPage = layouter.turnPage(null);
               }
            }

            // Remaining jobs of the finished section are discarded before the next section is
            // taken.
            OrderedJobs.RemoveAllJobs();
             
            OrderedJobs = PipeInputAsReportResult.TakeDataSource(nPagebreakType);

            // When no further section can be taken but the merged result still holds jobs, the
            // merged result itself becomes the last section.
            if (OrderedJobs == null && PipeInputAsReportResult.JobCount() > 0) {
               OrderedJobs = PipeInputAsReportResult;
            }
          }

          if (OrderedJobs == null) {
             BuildStat.SetBuildFinished(true);
             break;
          }

         // For example, with nMinPage 2 the loop stops once the page index reaches 3 while jobs
         // remain, and a later BuildPanels call with a higher minimum resumes from the saved
         // state.
         nLastOrderedCount = OrderedJobs.JobCount();
         if (nLastOrderedCount <= 0) {
            BuildStat.SetBuildFinished(true);
         }
       } while (OrderedJobs != null && 
              nLastOrderedCount > 0 &&
              nActualPage <= nMinPage);
      
      // Saved even after an interruption-free stop, so GetPageCount and the next call see where
      // the pass ended.
      BuildStat.SetOrderedJobs(OrderedJobs);
      BuildStat.SetJobsOfSection(nLastOrderedCount);
      BuildStat.SetActualPage(nActualPage);
   }
    /**
     * Returns the logged-in user's start title type, which is read directly rather than through a
     * builder's UserSettings. Values 0 to 3 are kept, any other value becomes 3 with a warning,
     * and a user without general settings gets 0.
     */
    public static int GetUserPageBreakType() {
       int nUserTitleType = 0;
       UserInfo UserSettings = UserHandler.GetHandler().GetUserLoggedIn();

       UserGeneralSettings Settings = UserSettings.getSettings();
       if (Settings != null) {
          switch (Settings.getStartTitleType()) {
          case 0:
          case 1:
          case 2:
          case 3:
             nUserTitleType = Settings.getStartTitleType();
             break;
          // For example, a title type of 5 is logged and treated as 3.
          default:
             nUserTitleType = 3;
             if (Logger != null)
                Logger.warn("ReportPanelBuilder.GetPageBreakType() invalid title type: "
                            + Settings.getStartTitleType());
          }
       } else {
          nUserTitleType = 0;
       }
       return nUserTitleType;
    }

   /**
    * Discards the built layout, the cached panels and the section paths. BuildStat, the page-0
    * message, the ad hoc processed flag, PipeOutput and DatasourceNodes are kept.
    */
   public void ResetBuiltData() {
      layouter.clear();

      CreatedReportPanel.clear();
      bPageBreak = false;
      DatasourcePaths.clear();
   }

   /**
    * Pushes the current state of every graph component into its context for all graph pages; the
    * returned lists are discarded.
    */
   public void UpdateDiagramContext() {
      for (int nPageIndex = 0; nPageIndex < (layouter.getMaxGraphPageCount()); nPageIndex++) {
         ExtractUpdatedContextElements(layouter.getFixGraphMap(nPageIndex));
         ExtractUpdatedContextElements(layouter.getAdhocGraphMap(nPageIndex));

      }
   }

    /**
     * Stores the flag for finding tables created later and applies it to every finding table the
     * layouter already holds, requested with the page index -1.
     */
    public void SetInformed(boolean bInformed) {
        this.bInformed = bInformed;
        Iterator<? extends FindingTableElement> tables = layouter.getFindingElements(-1);
        while (tables != null && tables.hasNext()) {
            FindingTableElement Next = tables.next();
            Next.SetInformed(bInformed);
        }
    }


   /**
    * Plans progress units on top of the current maximum: 10 per text, 20 per image or compliance
    * table, one per point of preset graphs and tables, and one per job of alarm and event tables,
    * counted through GetAlarmData and GetEventData without requesting data. Ad hoc graphs and
    * tables and generic tables add nothing. For example, two texts, one image and a preset table
    * with 3 points add 43.
    */
   public void CalculateReportGenTime() {

       int nProgressTimes = ReportProgress.GetInstance().GetMaxJobs();
       boolean bInvisible = ReportData.isInvisibleInReport();
       TemplateElement[] aElements = ReportData.getTemplateElements();

       try {

         if (aElements != null) {

           for (int nElement = 0; nElement < aElements.length; nElement++) {

              if (!bInvisible && aElements[nElement] instanceof TextElement) {
                 nProgressTimes += 10;
               }
               else if (!bInvisible && aElements[nElement] instanceof ImageElement) {
                  nProgressTimes += 20;
               }
               else if (!bInvisible && aElements[nElement] instanceof GraphElement) {
                  GraphElement Graph = (GraphElement) aElements[nElement];
                  if (Graph.isSourcePreset()) {
                     MeasPointInfo[] aMeasPointInfo = Graph.getMeasPointInfo();
                     if (aMeasPointInfo != null)
                        nProgressTimes += aMeasPointInfo.length;
                  }
               }
               else if (!bInvisible && aElements[nElement] instanceof TableElement) {
                  TableElement Table = (TableElement) aElements[nElement];
                  if (Table.isSourcePreset()) {
                     MeasPointInfo[] aMeasPointInfo = Table.getMeasPointInfo();
                     if (aMeasPointInfo != null)
                        nProgressTimes += aMeasPointInfo.length;
                  }
               }
               else if (aElements[nElement] instanceof AlarmElement) {

                  // Only the job count is used here, but GetAlarmData still narrows the element's
                  // route and OS filters on this call.
                  List AllMeasJobs = new ArrayList();
                  if (!bPreviewMode && ReportData.getPipeMode() != SequenceConstants.PIPE_IN) {
                      GetAlarmData((AlarmElement) aElements[nElement], aPipeInputObj, AllMeasJobs, false);
                 }
                  nProgressTimes += AllMeasJobs.size();
               }
               else if (!bInvisible && aElements[nElement] instanceof EventElement) {
                  List AllMeasJobs = new ArrayList();
                  if (!bPreviewMode)
                     GetEventData((EventElement) aElements[nElement], aPipeInputObj, AllMeasJobs, false);
                  nProgressTimes += AllMeasJobs.size();
               }
               else if (aElements[nElement] instanceof GenericTable) {
                  // generic tables add no progress jobs
               }
               else if (!bInvisible && aElements[nElement] instanceof CompliantElement) {
                  nProgressTimes += 20;
               }
           }
         }
       } catch(java.lang.IllegalStateException Exc) {
       }
       // An IllegalStateException from a missing data source ends counting early, and the sum
       // reached so far is still stored here.
       ReportProgress.GetInstance().SetMaxJobs(nProgressTimes);
   }
}
