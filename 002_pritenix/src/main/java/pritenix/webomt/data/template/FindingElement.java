/*
 * Binds a template element that carries a finding and a grid width to and from XML through JiBX,
 * on top of TemplateElement. Each binding method handles this class's own field first and then
 * calls the matching inherited *_2_0 method with the same context, so base-class content shares
 * this element. Base children are recognized by the names element-name and font-type or by
 * unmarshaller 2, and unknown children are skipped.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.finding.Finding;

public class FindingElement extends TemplateElement implements IUnmarshallable , IMarshallable {
    /**
     * Maps to the "gridwidth" attribute; 0 is both the default when absent and the value that is
     * never written.
     */
    private int Gridwidth;

    /**
     * Read and written by the Finding marshaller; null means no nested element.
     */
    private Finding FindingObj;

    /**
     * Creates a new <code>FindingElement</code> instance.
     *
     */
    public FindingElement() {
    }



    //--- FindingElement.JiBX_testBindingList --- Start
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    //--- FindingElement.JiBX_testBindingList --- End


  public int getGridwidth() {
    return Gridwidth;
  }

  public Finding getFindingObj() {
    return FindingObj;
  }

  public void setGridwidth(int Gridwidth) {
    this.Gridwidth = Gridwidth;
  }

  public void setFindingObj(Finding FindingObj) {
    this.FindingObj = FindingObj;
  }


  //--- FindingElement.JiBX_classMethods --- Start
  //
  // Wrapper method to create instance of this class.
  //
  public static FindingElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      // Instance hook for the binding runtime; ctx is ignored.
      return new FindingElement();
  }

  //
  // Direct unmarshalling implementation method for attributes of mapped class.
  //
  public final FindingElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      FindingElement target = this;
      ctx.pushTrackedObject(this);
      // Reads gridwidth, then hands the same start tag to the inherited attribute reader before
      // popping.
      target.Gridwidth = ctx.attributeInt(null, "gridwidth", 0);
      target.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
      ctx.popObject();
      return this;
  }

  //
  // Direct unmarshalling implementation method for nested components of mapped class.
  //
  public final FindingElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ctx)
      throws JiBXException {
      FindingElement target = this;
      Finding value_0;
      ctx.pushObject(this);
      // Each pass consumes a finding, a base-class child or an unknown element, until a non-start
      // position ends the loop.
      while (true) {
          if (ctx.getUnmarshaller(22).isPresent(ctx)) {
              value_0 = 
                  (ctx.getUnmarshaller(22).isPresent(ctx) ?
                   (Finding)ctx.getUnmarshaller(22).
                       unmarshal(target.FindingObj,
                                 ctx) : null);
              target.FindingObj = value_0;
          } else if (ctx.isAt("http://pritenix.com/soap2",
                              "element-name") ||
              ctx.isAt("http://pritenix.com/soap2", "font-type") ||
              ctx.getUnmarshaller(2).isPresent(ctx)) {
              // Control comes back to this loop afterwards, so a finding may appear before or
              // after the base-class content.
              target.JiBX_conf_bind_unmarshal_2_0(ctx);
          } else if (ctx.isStart()) {
              // Unknown elements are skipped rather than failing the read.
              ctx.skipElement();
          } else {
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
      FindingElement target = this;
      ctx.pushObject(this);
      // A zero width is omitted, e.g. Gridwidth 3 writes gridwidth="3" but 0 writes nothing.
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
      FindingElement target = this;
      ctx.pushObject(this);
      // The finding is written first, then the inherited writer adds the base-class children.
      if (target.FindingObj != null) {
          ctx.getMarshaller(22,
                             "pritenix.webomt.data.finding.Finding").marshal(target.FindingObj,
                                                                                ctx);
      }
      target.JiBX_conf_bind_marshal_2_0(ctx);
      ctx.popObject();
  }


  public void unmarshal
      (IUnmarshallingContext ctx) throws JiBXException {
      // Uses index 54, the same value JiBX_getIndex returns; changing one requires changing the
      // other.
      ctx.getUnmarshaller(54).unmarshal(this,
                                        ctx);
  }

  public void marshal
      (IMarshallingContext ctx) throws JiBXException {
      ctx.getMarshaller(54,
                        "pritenix.webomt.data.template.FindingElement").marshal(this,
                                                                                  ctx);
  }



  @Override
  public int JiBX_getIndex() { return 54; }

//--- FindingElement.JiBX_classMethods --- End

}
