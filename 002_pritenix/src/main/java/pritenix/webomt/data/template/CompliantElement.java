/*
 * Holds the layout settings of one report template element on top of what TemplateElement holds,
 * and converts it to and from XML through the JiBX runtime at binding index 49. These settings are
 * widths, a style, a header colour, skip flags, a master filter, five ReportColumn arrays and
 * upload histories. Each attribute function handles this class's attributes first and then calls
 * the TemplateElement attribute function, so both sets land on the same start tag. On writing,
 * this class's children come first and TemplateElement content follows. On reading, one loop
 * accepts this class's children and the inherited children in any order. The column arrays and
 * upload histories are converted as whole arrays by JiBX_MungeAdapter.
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
import pritenix.webomt.data.route.UploadReportHistory;

/**
 * Binding index 49. This class binds its own fields and delegates the inherited TemplateElement
 * fields to that class's 2_0 conversion functions, except the inherited children on read, which
 * it reads one at a time through JiBX_conf_bind_unmarshalChild_2_0.
 */
public class CompliantElement extends TemplateElement  implements IUnmarshallable,IMarshallable{
    
    
     
    /**
     * The int and boolean fields are attributes. A missing attribute reads as 0 or false, and a 0
     * or false value is not written, so those values round-trip.
     */
    private int ResultStyle;
    private int HeadingLineWidth;
    private int Gridwidth;
    private int Borderwidth;
    private int MajorHeaderColor;
 
    /**
     * Read and written through the handler at index 62; stays null when its element is missing.
     */
    private MasterFilter  MFilter;
    private boolean SkippedToMeasured;
    private boolean SkippedToMissed;

     /**
      * LastMonitoredEquiCols is written without a wrapper tag, while the other four column arrays
      * each sit inside their own wrapper element named after the field.
      */
     private ReportColumn[] LastMonitoredEquiCols;
     private ReportColumn[] MissedCols;
     private ReportColumn[] MeasuredCols;
     private ReportColumn[] OverdueCols;
     private ReportColumn[] CombinedRouteSurveyCols;
     
     /**
      * On read, this field is recognised only by testing whether the unmarshaller at index 45 is
      * present.
      */
     private UploadReportHistory[] UploadHistories;
     /**
      * Read by the JiBX runtime to find the binding factory for this class.
      */
     public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
       public int getResultStyle() {
        return ResultStyle;
    }

    public int getHeadingLineWidth() {
        return HeadingLineWidth;
    }

    public int getGridwidth() {
        return Gridwidth;
    }

    public int getBorderwidth() {
        return Borderwidth;
    }

   

    public int getMajorHeaderColor() {
        return MajorHeaderColor;
    }

   

    public MasterFilter getMFilter() {
        return MFilter;
    }

    public boolean isSkippedToMeasured() {
        return SkippedToMeasured;
    }

    public boolean isSkippedToMissed() {
        return SkippedToMissed;
    }

    public ReportColumn[] getLastMonitoredEquiCols() {
        return LastMonitoredEquiCols;
    }

    public ReportColumn[] getMissedCols() {
        return MissedCols;
    }

    public ReportColumn[] getMeasuredCols() {
        return MeasuredCols;
    }

    public ReportColumn[] getOverdueCols() {
        return OverdueCols;
    }

    public ReportColumn[] getCombinedRouteSurveyCols() {
        return CombinedRouteSurveyCols;
    }
    
     public UploadReportHistory[] getUploadHistories() {
        return UploadHistories;
    }

    public void setResultStyle(int ResultStyle) {
        this.ResultStyle = ResultStyle;
    }

    public void setHeadingLineWidth(int HeadingLineWidth) {
        this.HeadingLineWidth = HeadingLineWidth;
    }

    public void setGridwidth(int Gridwidth) {
        this.Gridwidth = Gridwidth;
    }

    public void setBorderwidth(int Borderwidth) {
        this.Borderwidth = Borderwidth;
    }

   

    public void setMajorHeaderColor(int MajorHeaderColor) {
        this.MajorHeaderColor = MajorHeaderColor;
    }

    

    public void setMFilter(MasterFilter MFilter) {
        this.MFilter = MFilter;
    }

    public void setSkippedToMeasured(boolean SkippedToMeasured) {
        this.SkippedToMeasured = SkippedToMeasured;
    }

    public void setSkippedToMissed(boolean SkippedToMissed) {
        this.SkippedToMissed = SkippedToMissed;
    }

    public void setLastMonitoredEquiCols(ReportColumn[] LastMonitoredEquiCols) {
        this.LastMonitoredEquiCols = LastMonitoredEquiCols;
    }

    public void setMissedCols(ReportColumn[] MissedCols) {
        this.MissedCols = MissedCols;
    }

    public void setMeasuredCols(ReportColumn[] MeasuredCols) {
        this.MeasuredCols = MeasuredCols;
    }

    public void setOverdueCols(ReportColumn[] OverdueCols) {
        this.OverdueCols = OverdueCols;
    }

    public void setCombinedRouteSurveyCols(ReportColumn[] CombinedRouteSurveyCols) {
        this.CombinedRouteSurveyCols = CombinedRouteSurveyCols;
    }
      public void setUploadHistories(UploadReportHistory[] UploadHistories) {
        this.UploadHistories = UploadHistories;
    }
    
    

    
     @Override
 public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
  // Index 49 is shared with JiBX_getIndex and marshal, so all three must change together.
  ictx.getUnmarshaller(49).unmarshal(this, ictx);
 }
 
 @Override
 public void marshal(IMarshallingContext ictx) throws JiBXException {
  ictx.getMarshaller(49, "pritenix.webomt.data.template.CompliantElement").marshal(this, ictx);
  }
 
  @Override
 public int JiBX_getIndex() {
  return 49;
 }
 
 /** Conversion function for new object instantiation.
  * @param ctx
  * @return object
  * @throws JiBXException
  */
 public static CompliantElement JiBX_conf_bind_newinstance_3_0(
  UnmarshallingContext ctx)
  throws JiBXException
 {
  return new CompliantElement();
 }
 
 /** Unmarshalling conversion function for object attributes.
  * @param ctx
  * @return this object
  * @throws JiBXException
  */
 public final CompliantElement JiBX_conf_bind_unmarshalAttr_3_0(
  UnmarshallingContext ctx)
  throws JiBXException
 {
  // The object stays pushed while both this class's attributes and the inherited ones are read,
  // and the single popObject below balances it.
  ctx.pushTrackedObject( this );
 
  this.ResultStyle = ctx.attributeInt(
  null, "result-style", 0);
  this.HeadingLineWidth = ctx.attributeInt(
  null, "heading-line-width", 0);
  this.Gridwidth = ctx.attributeInt(
  null, "gridwidth", 0);
  this.Borderwidth = ctx.attributeInt(
  null, "borderwidth", 0);
  this.MajorHeaderColor = ctx.attributeInt(
  null, "major-header-color", 0);
  // For example, skipped-to-measured="true" sets SkippedToMeasured to true, and a missing
  // attribute leaves it false.
  this.SkippedToMeasured = ctx.attributeBoolean(
  null, "skipped-to-measured", false);
  this.SkippedToMissed = ctx.attributeBoolean(
  null, "skipped-to-missed", false);
  {
  ((TemplateElement)this).JiBX_conf_bind_unmarshalAttr_2_0(ctx);
  }
 
  ctx.popObject();
  return this;
 }
 
 /** Unmarshalling conversion function for content.
  * @param ctx
  * @return this object
  * @throws JiBXException
  */
 public final CompliantElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext
  ctx) throws JiBXException
 {
  ctx.pushObject( this );
 
  while (true) {
   // Each pass tests for one known child, reads it and restarts the loop. A repeated child
   // replaces the earlier value, so the last occurrence wins.
   if (ctx.getUnmarshaller(62).isPresent(ctx)) {
    
    this.MFilter = (!ctx.getUnmarshaller
    (62).isPresent( ctx ) ? null :
     ( MasterFilter )ctx.getUnmarshaller( 62).unmarshal(
     this.MFilter, ctx ) );
    continue;
   }
  
 
   if (ctx.getUnmarshaller(63).isPresent(ctx)) {
    
    // The adapter receives the array already set, or a new one from the newinstance call when the
    // field is null, and its result replaces the field.
    this.LastMonitoredEquiCols = (!ctx.getUnmarshaller
    (63).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42
     ( (this.LastMonitoredEquiCols == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42( ctx) : this
      .LastMonitoredEquiCols, ctx ));
    continue;
   }
  
 
   if (ctx.isAt("http://pritenix.com/soap2", "missed-cols")) {
    // After stepping into the wrapper, the field becomes null when no column element follows, so
    // an empty missed-cols element yields null. The end tag is then consumed so the loop resumes
    // after the wrapper.
    ctx.parsePastStartTag("http://pritenix.com/soap2", "missed-cols");
    this.MissedCols = (!ctx.getUnmarshaller
    (63).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42
     ( (this.MissedCols == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42( ctx) : this
      .MissedCols, ctx ));
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "missed-cols");
    continue;
   }
  
 
   if (ctx.isAt("http://pritenix.com/soap2", "measured-cols")) {
    // Same wrapper pattern as missed-cols; only the tag name decides which array receives the
    // columns.
    ctx.parsePastStartTag("http://pritenix.com/soap2", "measured-cols");
    this.MeasuredCols = (!ctx.getUnmarshaller
    (63).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42
     ( (this.MeasuredCols == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42( ctx) : this
      .MeasuredCols, ctx ));
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "measured-cols");
    continue;
   }
  
 
   if (ctx.isAt("http://pritenix.com/soap2", "overdue-cols")) {
    ctx.parsePastStartTag("http://pritenix.com/soap2", "overdue-cols");
    this.OverdueCols = (!ctx.getUnmarshaller
    (63).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42
     ( (this.OverdueCols == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42( ctx) : this
      .OverdueCols, ctx ));
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "overdue-cols");
    continue;
   }
  
 
   if (ctx.isAt("http://pritenix.com/soap2", "combined-route-survey-cols")) {
    ctx.parsePastStartTag("http://pritenix.com/soap2", "combined-route-survey-cols");
    this.CombinedRouteSurveyCols = (!ctx.getUnmarshaller
    (63).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_42
     ( (this.CombinedRouteSurveyCols == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_42( ctx) : this
      .CombinedRouteSurveyCols, ctx ));
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "combined-route-survey-cols");
    continue;
   }
  
  // Upload histories have no wrapper. They are recognised by the presence test of the unmarshaller
  // at index 45 and converted as a whole array by the adapter.
  if (ctx.getUnmarshaller(45).isPresent(ctx)) {
    
    this.UploadHistories = (!ctx.getUnmarshaller
    (45).isPresent( ctx ) ? null :
     JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_43
     ( (this.UploadHistories == null) ?
      JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_43( ctx) : this
      .UploadHistories, ctx ));
    continue;
   }
  
  
  
  
   // TemplateElement content is read one child at a time, as the superclass loop would skip the
   // children of this class that follow it, and the loop then continues with the next child.
   if( super.JiBX_conf_bind_unmarshalChild_2_0(ctx) ) {
    continue;
   }
  
  
   // A start tag that neither this class nor TemplateElement accepted is skipped whole. Any event
   // that is not a start tag, normally the enclosing end tag, ends the loop.
   if( ctx.isStart() ) ctx.skipElement();
   else break;

  
  }
 
  ctx.popObject();
  return this;
 }
 
 /** Marshalling conversion function for object attributes.
  *
  * @param ctx
  * @throws JiBXException
  */
 public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext ctx)
  throws JiBXException
 {
  ctx.pushObject( this );
  // Namespace index 0 writes unqualified attributes. For example, Gridwidth 0 adds nothing, and
  // Gridwidth 2 adds gridwidth="2".
  if (ResultStyle != 0) ctx.attribute( 0,
   "result-style", Utility.serializeInt(ResultStyle));
  if (HeadingLineWidth != 0) ctx.attribute( 0,
   "heading-line-width", Utility.serializeInt(HeadingLineWidth));
  if (Gridwidth != 0) ctx.attribute( 0,
   "gridwidth", Utility.serializeInt(Gridwidth));
  if (Borderwidth != 0) ctx.attribute( 0,
   "borderwidth", Utility.serializeInt(Borderwidth));
  if (MajorHeaderColor != 0) ctx.attribute( 0,
   "major-header-color", Utility.serializeInt(MajorHeaderColor));
    if (SkippedToMeasured != false) ctx.attribute( 0,
   "skipped-to-measured", Utility.serializeBoolean(SkippedToMeasured));
    if (SkippedToMissed != false) ctx.attribute( 0,
   "skipped-to-missed", Utility.serializeBoolean(SkippedToMissed));
  ((TemplateElement)this).JiBX_conf_bind_marshalAttr_2_0(ctx);
  // The TemplateElement attributes are written just before this pop, so they still land inside the
  // same start tag.
  ctx.popObject();
 }
 
 /** Marshalling conversion function for object content.
  *
  * @param ctx
  * @throws JiBXException
  */
 public final void JiBX_conf_bind_marshal_3_0(MarshallingContext ctx)
  throws JiBXException
 {
  ctx.pushObject( this );
  // Content is written in this order: master filter, column arrays, upload histories, then
  // TemplateElement content. The read loop does not depend on this order.
  if (MFilter != null) {
   MasterFilter newMFilterobj = MFilter;
   ctx.getMarshaller( 62,
    "pritenix.webomt.data.template.MasterFilter").marshal( newMFilterobj, ctx );
  }
 
  // Each array goes through the adapter as a unit. A null array writes nothing, so on reading the
  // field stays null rather than becoming empty. The first array is written bare, the others each
  // inside their own tag, so that reading can tell the arrays apart.
  if (LastMonitoredEquiCols != null) JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43
   ( LastMonitoredEquiCols, ctx);
  if (MissedCols != null) {
   // Namespace index 3 must be the namespace the read loop tests for missed-cols, or the wrapper
   // would not be recognised and would be skipped.
   ctx.startTag(3, "missed-cols");
   JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43( MissedCols, ctx);
   ctx.endTag(3, "missed-cols");
  }
  if (MeasuredCols != null) {
   ctx.startTag(3, "measured-cols");
   JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43( MeasuredCols, ctx);
   ctx.endTag(3, "measured-cols");
  }
  if (OverdueCols != null) {
   ctx.startTag(3, "overdue-cols");
   JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43( OverdueCols, ctx);
   ctx.endTag(3, "overdue-cols");
  }
  if (CombinedRouteSurveyCols != null) {
   ctx.startTag(3, "combined-route-survey-cols");
   JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_43( CombinedRouteSurveyCols, ctx);
   ctx.endTag(3, "combined-route-survey-cols");
  }
   // Written bare like LastMonitoredEquiCols, and omitted when null.
   if (UploadHistories != null) JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_44
   ( UploadHistories, ctx);
   ((TemplateElement)this).JiBX_conf_bind_marshal_2_0(ctx);
 
  // Balances the pushObject at the start, after the inherited content has been written.
  ctx.popObject();
 }
 
     
}
