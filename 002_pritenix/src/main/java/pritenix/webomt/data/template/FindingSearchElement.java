/*
 * Binds a template element holding search settings, report columns, search results and three
 * layout integers to and from XML through JiBX, on top of TemplateElement. Header color, heading
 * line width and grid width travel as attributes, while the settings and the two arrays travel as
 * nested elements. On both read and write, the inherited *_2_0 methods run after this class's own
 * fields. The reader loop accepts children in any order and skips unknown ones. The writer emits
 * settings, columns, results and then base content, leaving out null fields.
 */
package pritenix.webomt.data.template;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.report.Report;

public class FindingSearchElement extends TemplateElement implements IUnmarshallable , IMarshallable {
    /**
     * Filled by the FindingSearch unmarshaller when that element is present; null means nothing is
     * written.
     */
    private FindingSearch SearchSettings;

    /**
     * Handled as a whole array by JiBX_MungeAdapter helpers on both input and output.
     */
    private ReportColumn[] ReportColumns;

    /**
     * Uses the same whole-array handling as ReportColumns, through its own adapter helpers.
     */
    private Report[] SearchResult;

    /**
     * This field and the next two are attributes defaulting to 0; zero is never written, so it
     * reads back as 0.
     */
    private int HeaderColor;

    private int HeadingLineWidth;

    private int Gridwidth;

    /**
     * Creates a new <code>FindingSearchElement</code> instance.
     *
     */
    public FindingSearchElement() {
    }



    //--- FindingSearchElement.JiBX_testBindingList --- Start
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    //--- FindingSearchElement.JiBX_testBindingList --- End


  public FindingSearch getSearchSettings() {
    return SearchSettings;
  }

  public ReportColumn[] getReportColumns() {
    // Returns the stored array itself, so writes to its slots change this element.
    return ReportColumns;
  }

  public Report[] getSearchResult() {
    // Also returns the stored array directly rather than a copy.
    return SearchResult;
  }

  public int getHeaderColor() {
    return HeaderColor;
  }

  public int getHeadingLineWidth() {
    return HeadingLineWidth;
  }

  public int getGridwidth() {
    return Gridwidth;
  }

  public void setSearchSettings(FindingSearch SearchSettings) {
    this.SearchSettings = SearchSettings;
  }

  public void setReportColumns(ReportColumn[] ReportColumns) {
    this.ReportColumns = ReportColumns;
  }

  public void setSearchResult(Report[] SearchResult) {
    this.SearchResult = SearchResult;
  }

  public void setHeaderColor(int HeaderColor) {
    this.HeaderColor = HeaderColor;
  }

  public void setHeadingLineWidth(int HeadingLineWidth) {
    this.HeadingLineWidth = HeadingLineWidth;
  }

  public void setGridwidth(int Gridwidth) {
    this.Gridwidth = Gridwidth;
  }


  //--- FindingSearchElement.JiBX_classMethods --- Start
  //
  // Wrapper method to create instance of this class.
  //
  public static FindingSearchElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      // Instance hook for the binding runtime; ctx is ignored.
      return new FindingSearchElement();
  }

  //
  // Direct unmarshalling implementation method for attributes of mapped class.
  //
  public final FindingSearchElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      FindingSearchElement target = this;
      ctx.pushTrackedObject(this);
      // Example: a start tag with only header-color="255" gives HeaderColor 255, HeadingLineWidth
      // 0 and Gridwidth 0, and the inherited reader then sees the same tag.
      target.HeaderColor = ctx.attributeInt(null, "header-color", 0);
      target.HeadingLineWidth = ctx.attributeInt(null, "heading-line-width", 
                                                 0);
      target.Gridwidth = ctx.attributeInt(null, "gridwidth", 0);
      target.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
      ctx.popObject();
      return this;
  }

  //
  // Direct unmarshalling implementation method for nested components of mapped class.
  //
  public final FindingSearchElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      FindingSearchElement target = this;
      FindingSearch value_0;
      ReportColumn[] value_1;
      Report[] value_2;
      ctx.pushObject(this);
      // Each pass consumes one child element; a repeated child replaces what the earlier one
      // produced for that field.
      while (true) {
          if (ctx.getUnmarshaller(23).isPresent(ctx)) {
              // The current SearchSettings object is passed to the unmarshaller, so one already
              // set is handed over for filling.
              value_0 = 
                  (ctx.getUnmarshaller(23).isPresent(ctx) ?
                   (FindingSearch)ctx.getUnmarshaller(23).
                       unmarshal(target.SearchSettings,
                                 ctx) : null);
              target.SearchSettings = value_0;
          } else if (ctx.getUnmarshaller(63).isPresent(ctx)) {
              // A non-null ReportColumns array is passed to the adapter, and a fresh one is
              // requested from JiBX_MungeAdapter only when the field is null.
              value_1 = 
                  (ctx.getUnmarshaller(63).isPresent(ctx) ?
                   JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42(target.ReportColumns != null ?
                                                                                   target.ReportColumns :
                                                                                   JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42(ctx),
                                                                                   ctx) :
                   null);
              target.ReportColumns = value_1;
          } else if (ctx.getUnmarshaller(44).isPresent(ctx)) {
              // Follows the same reuse rule for SearchResult: pass the existing array if present,
              // else ask the adapter for a new one.
              value_2 = 
                  (ctx.getUnmarshaller(44).isPresent(ctx) ?
                   JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_46(target.SearchResult != null ?
                                                                             target.SearchResult :
                                                                             JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_46(ctx),
                                                                             ctx) :
                   null);
              target.SearchResult = value_2;
          } else if (ctx.isAt("http://pritenix.com/soap2",
                              "element-name") ||
              ctx.isAt("http://pritenix.com/soap2", "font-type") ||
              ctx.getUnmarshaller(2).isPresent(ctx)) {
              // Control comes back to this loop afterwards, so this class's children may appear
              // before or after the base-class content.
              target.JiBX_conf_bind_unmarshal_2_0(ctx);
          } else if (ctx.isStart()) {
              // Unknown elements are skipped whole instead of failing the read.
              ctx.skipElement();
          } else {
              // A non-start position, such as the closing tag, pops the stack and ends the read.
              ctx.popObject();
              return this;
          }
      }
  }



  //
  // Direct marshalling implementation method for attributes of mapped class.
  //
  public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext ctx)
      throws JiBXException {
      FindingSearchElement target = this;
      ctx.pushObject(this);
      // Zeros are omitted, e.g. HeadingLineWidth 2 writes heading-line-width="2" while 0 writes
      // nothing.
      if (target.HeaderColor != 0) {
          ctx.attribute(0, "header-color", 
                        Utility.serializeInt(target.HeaderColor));
      }
      if (target.HeadingLineWidth != 0) {
          ctx.attribute(0, "heading-line-width", 
                        Utility.serializeInt(target.HeadingLineWidth));
      }
      if (target.Gridwidth != 0) {
          ctx.attribute(0, "gridwidth", 
                        Utility.serializeInt(target.Gridwidth));
      }
      target.JiBX_conf_bind_marshalAttr_2_0(ctx);
      ctx.popObject();
  }

  //
  // Direct marshalling implementation method for nested components of mapped class.
  //
  public final void JiBX_conf_bind_marshal_3_0(MarshallingContext ctx)
      throws JiBXException {
      FindingSearchElement target = this;
      ctx.pushObject(this);
      // Output order is fixed as settings, columns, results, then base content.
      if (target.SearchSettings != null) {
          ctx.getMarshaller(23,
                             "pritenix.webomt.data.finding.FindingSearch").marshal(target.SearchSettings,
                                                                                      ctx);
      }
      // Only a null array is skipped, so an empty but non-null array is still handed to the
      // adapter.
      if (target.ReportColumns != null) {
          JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43(target.ReportColumns,
                                                        ctx);
      }
      if (target.SearchResult != null) {
          JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_46(target.SearchResult,
                                                        ctx);
      }
      target.JiBX_conf_bind_marshal_2_0(ctx);
      ctx.popObject();
  }


  public void unmarshal
      (IUnmarshallingContext ctx) throws JiBXException {
      // Uses index 55, which must match the value JiBX_getIndex returns.
      ctx.getUnmarshaller(55).unmarshal(this,
                                        ctx);
  }

  public void marshal
      (IMarshallingContext ctx) throws JiBXException {
      ctx.getMarshaller(55,
                                               "pritenix.webomt.data.template.FindingSearchElement").marshal(this,
                                                                                                                ctx);
  }



  /**
   * Index the JiBX runtime uses to look up this class's marshaller and unmarshaller.
   */
  @Override
  public int JiBX_getIndex() { return 55; }

//--- FindingSearchElement.JiBX_classMethods --- End

}
