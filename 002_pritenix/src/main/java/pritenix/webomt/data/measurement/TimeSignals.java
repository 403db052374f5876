/*
 * Holds an array of TimeSignalValue items plus the time array inherited from Value, and binds them
 * to XML. The time attribute is handled by the superclass, while child elements recognised by the
 * index 40 unmarshaller fill the array through JiBX_MungeAdapter. Attribute handling and content
 * handling are separate methods, and each pushes and pops this object on the context stack. The
 * marshal and unmarshal entry points defer to the context's (un)marshaller at index 39.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TimeSignals extends Value implements IUnmarshallable, IMarshallable
{
    private TimeSignalValue[]   TimeSignals;
    
    public TimeSignalValue[] getTimeSignals() {
        return TimeSignals;
    }
    
    public void setTimeSignals(TimeSignalValue[] value) {
        this.TimeSignals = value;
    }

    
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    

  /**
   * Factory for an empty instance; TimeSignals starts null until item content is read.
   */
  public static TimeSignals JiBX_conf_bind_newinstance_2_0(
    UnmarshallingContext ctx) throws JiBXException {
    return new TimeSignals();
  }

  public final TimeSignals JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext
    ctx) throws JiBXException {
    // Value's _1_0 variant does no push of its own, so it is called here while this object is
    // already current.
    ctx.pushTrackedObject(this);
    // unmarshal superclass content
    super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
    ctx.popObject();
    return this;
  }

  /**
   * Walks the child elements until a non-start token. For children item, unknown, item, each item
   * goes through the adapter, the unknown element is skipped, and the closing tag ends the loop.
   */
  public final TimeSignals JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushObject(this);
    // start multiple-value property loop
    while(true) {
        // collection TimeSignals
            if (ctx.getUnmarshaller(40).isPresent(ctx)) {
                TimeSignalValue[] TmpTimeSignals = null;
                // test for inclusion of item
                if (ctx.getUnmarshaller(40).isPresent(ctx)) {
                    TimeSignalValue[] coll;
                    // check for null collection object; create new if needed
                    coll = TimeSignals;
                    // On the first item TimeSignals is still null, so the adapter supplies a
                    // starting array; later items pass in the array built so far.
                    if (coll == null) {
                        coll = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_38(ctx);
                    }
                    // invoke unmarshalling for collection objects
                    TmpTimeSignals = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_38(coll, ctx);
                }            
                // The field takes whatever array the adapter returned, replacing the earlier
                // reference.
                TimeSignals = TmpTimeSignals;
            } else if (ctx.isStart()) {
                // An unrecognised child element is skipped whole rather than ending the content.
                ctx.skipElement();
            } else {
                // Any token that is not a start tag, such as the parent's end tag, ends the loop.
                break;
            }
    }

    ctx.popObject();
    return this;
  }

  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
  {
    ctx.getUnmarshaller(39).unmarshal(this, ctx);
  }

  public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx)
    throws JiBXException {
    // Wraps the superclass time attribute in this object's push/pop, because Value's _1_0 method
    // does not push.
    ctx.pushObject(this);
    super.JiBX_conf_bind_marshalAttr_1_0(ctx);
    ctx.popObject();
  }

  public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx) throws
    JiBXException {
    ctx.pushObject(this);
    // start marshal of collection item value
    if (TimeSignals != null) {
        JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_39
            (TimeSignals, ctx);
    }
    // end marshal of collection item value

    ctx.popObject();
  }

  public void marshal(IMarshallingContext ctx) throws JiBXException
  {
    ctx.getMarshaller(39,
        "pritenix.webomt.data.measurement.TimeSignals").marshal(this,
        ctx);
  }

  /**
   * Must match the index 39 used by marshal and unmarshal.
   */
  @Override
  public int JiBX_getIndex() {
    return 39;
  }
}
