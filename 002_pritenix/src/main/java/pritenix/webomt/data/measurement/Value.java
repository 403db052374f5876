/*
 * Abstract base holding an int array Time that is bound to a time XML attribute. It has two
 * read/write pairs. The _1_0 methods do no stack work and are called by subclasses inside their
 * own push/pop. The _1_1 methods push and pop this object themselves.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public abstract class Value implements Serializable {
    private int[] Time;
    
    public int[] getTime() {
        return this.Time;
    }

    public void setTime(int[] value) {
        this.Time = value;
    }
    
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
    public Value() {}

  public final Value JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
    throws JiBXException {
    String attr_value;
    // unmarshalling handled for attribute time
    attr_value = ctx.attributeText(null, "time", null);
    // An absent time attribute gives null text, which is passed straight to
    // Conversion.DeserializeIntArray.
    Time = Conversion.DeserializeIntArray(attr_value);

    return this;
  }

  public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
    throws JiBXException {
    // marshal handled for time
    if (Time != null) {
      ctx.attribute(0, "time", Conversion.SerializeIntArray(Time));
    }

  }

  public final Value JiBX_conf_bind_unmarshalAttr_1_1(UnmarshallingContext ctx)
    throws JiBXException {
    // Unlike _1_0, this variant makes itself current on the stack, so a caller must not push it
    // again.
    ctx.pushTrackedObject(this);
    String attr_value;
    // unmarshalling handled for attribute time
    attr_value = ctx.attributeText(null, "time", null);
    Time = Conversion.DeserializeIntArray(attr_value);

    ctx.popObject();
    return this;
  }

  public final void JiBX_conf_bind_marshalAttr_1_1(MarshallingContext ctx)
    throws JiBXException {
    ctx.pushObject(this);
    // start handling attributes
    // marshal handled for time
    if (Time != null) {
      ctx.attribute(0, "time", Conversion.SerializeIntArray(Time));
    }

    ctx.popObject();
  }
}
