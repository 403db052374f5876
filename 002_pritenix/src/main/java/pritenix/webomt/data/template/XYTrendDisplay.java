/*
 * Holds an X-axis measurement point and an interpolate flag for an XY trend display, and converts
 * them to and from XML with the JiBX runtime. Reading and writing both start with a context lookup
 * at index 67, the value JiBX_getIndex also reports. The attribute methods handle the interpolate
 * flag, and the content methods handle the nested point element. Each step pushes this object on
 * the context before it works and pops it afterwards, so those two calls must stay paired.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.MeasPointInfo;

public class XYTrendDisplay implements Serializable, IUnmarshallable,IMarshallable {

    /**
     * Stays null when no point element was read, and is then left out when the object is written.
     */
    private MeasPointInfo MeasPointInfoXAxis;

    /**
     * Comes from the optional interpolate attribute, so it is false both when the attribute is
     * absent and when it says false.
     */
    private boolean Interpolate;

    public MeasPointInfo getMeasPointInfoXAxis() {
        return MeasPointInfoXAxis;
    }

    public boolean isInterpolate() {
        return Interpolate;
    }

    public void setMeasPointInfoXAxis(MeasPointInfo MeasPointInfoXAxis) {
        this.MeasPointInfoXAxis = MeasPointInfoXAxis;
    }

    public void setInterpolate(boolean Interpolate) {
        this.Interpolate = Interpolate;
    }
    
  /** jibx binding description */
  public static final String JiBX_bindingList =
    "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
  
  
  
  public int JiBX_getIndex() { return 67; }

  
  /**
   * Creates an empty instance and reads nothing from the context; the fields keep their defaults
   * until the unmarshal methods fill them.
   */
  public static XYTrendDisplay JiBX_conf_bind_newinstance_1_0
   (UnmarshallingContext ctx) throws JiBXException {
    return new XYTrendDisplay();
  }

    
  public final XYTrendDisplay JiBX_conf_bind_unmarshalAttr_1_0
   (UnmarshallingContext ctx) throws JiBXException {
    
    // Paired with the popObject below; if one of them were missing, the context's object stack
    // would be wrong for the parent element.
    ctx.pushTrackedObject(this);
    
    // The third argument is the default, so a missing attribute gives false rather than an error.
    Interpolate = ctx.attributeBoolean(null, "interpolate", false);
    
    ctx.popObject();
    return this;
  }

 
  public final XYTrendDisplay JiBX_conf_bind_unmarshal_1_0
   (UnmarshallingContext ctx) throws JiBXException {
    
    boolean done = false;
    ctx.pushObject(this);
    while (!done) {
        // Reads each point element that follows in a row; if several appear, each one replaces the
        // last, so the final one wins.
        while (((IUnmarshallingContext)ctx).getUnmarshaller(9).isPresent(ctx)) {
            MeasPointInfoXAxis = (MeasPointInfo)((IUnmarshallingContext)ctx).getUnmarshaller(9).unmarshal(MeasPointInfoXAxis, ctx);
        }
        
        // Any other child element is skipped and the scan resumes; it stops at the first event
        // that is not a start tag, which leaves the parent's end tag for the caller.
        if (ctx.isStart()) {
            ctx.skipElement();
        } else {
            done = true;
        }
    }
    
    ctx.popObject();
    return this;
  }

   
  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(67).unmarshal(this, ctx);
  }

  
  public final void JiBX_conf_bind_marshalAttr_1_0
   (MarshallingContext ctx) throws JiBXException {
    
    ctx.pushObject(this);
    // The attribute is written only when the flag is true, so writing false and then reading it
    // back gives the same result as an absent attribute.
    boolean param0 = Interpolate;
    if (param0) {
      
      ctx.attribute(0, "interpolate", Utility.serializeBoolean(param0));
    }
    
    ctx.popObject();
  }

  
  public final void JiBX_conf_bind_marshal_1_0
   (MarshallingContext ctx) throws JiBXException {
    
    ctx.pushObject(this);
    // A null point writes no child element, which matches the null the reader leaves when the
    // element is absent.
    if (MeasPointInfoXAxis!= null) {
        ((IMarshallingContext)ctx).getMarshaller(9, "pritenix.webomt.data.MeasPointInfo").marshal(this.MeasPointInfoXAxis, ctx);
    }
    
    ctx.popObject();
  }

   
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(67, "pritenix.webomt.data.template.XYTrendDisplay").marshal(this, ctx);
  }


  
   
}
