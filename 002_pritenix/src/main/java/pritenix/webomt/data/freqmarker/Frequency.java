/*
 * Holds one frequency entry: an id, a float value, a fix flag, a reference to a frequency set and
 * a name. It converts that entry to and from XML through the JiBX runtime. The numeric and boolean
 * fields travel as attributes of the element, and the name travels as a child element in the soap2
 * namespace. The attribute methods handle the start tag and the content methods handle the child
 * elements. Reading and writing both go through the unmarshaller and marshaller registered under
 * index 27, and JiBX_getIndex reports that same index.
 */
package pritenix.webomt.data.freqmarker;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Frequency implements Serializable, IUnmarshallable, IMarshallable {
    private int Id;
    private String Name;
    private float Value;
    private boolean Fix;
    private int RefFreqSet;

    /**
     * The JiBX runtime reads this static string to find the binding factory class, which is named
     * between the bar delimiters.
     */
    public static final String JiBX_bindingList =
            "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public float getValue() {
        return Value;
    }

    public boolean isFix() {
        return Fix;
    }

    public int getRefFreqSet() {
        return RefFreqSet;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(float value) {
        Value = value;
    }

    public void setFix(boolean fix) {
        Fix = fix;
    }

    public void setRefFreqSet(int refFreqSet) {
        RefFreqSet = refFreqSet;
    }

    /**
     * Static factory the binding calls when it has no existing object to fill.
     */
    public static Frequency JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new Frequency();
    }

    public final Frequency JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The object pushed here must be popped before returning so that the context stack stays
        // balanced for the enclosing element.
        ctx.pushTrackedObject(this);

        // Absent attributes fall back to 0, 0.0f or false, which are the same values the attribute
        // writer leaves out. For example, an object with Id 0 writes no id attribute and reads
        // back with Id 0.
        Id =  ctx.attributeInt((String) null, "id", 0);
        Value =  ctx.attributeFloat((String) null, "value", 0.0f);
        Fix =  ctx.attributeBoolean((String) null, "fix", false);
        RefFreqSet =  ctx.attributeInt((String) null, "ref-freq-set", 0);
        ctx.popObject();
        return this;
    }

    public final Frequency JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // Reads child elements until the parser is no longer at a start tag. If name appears
        // twice, the later text overwrites the earlier. Any other child element is skipped whole
        // rather than rejected.
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "name"))
            {
                Name =  ctx.parseElementText("http://pritenix.com/soap2", "name");
                continue;
            }
            else if  (ctx.isStart())
            {
                ctx.skipElement();
                continue;
            }
            break;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // The index passed here must stay equal to the value returned by JiBX_getIndex, or the
        // lookup gets another mapping.
        ctx.getUnmarshaller(27).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        int idField = Id;
        int idValue = idField;
        // Each attribute is written only when it differs from its read default, so Id 0, Value
        // 0.0f, Fix false and RefFreqSet 0 produce no attribute at all.
        if (idValue != 0)
        {
            ctx.attribute(0, "id", Utility.serializeInt(idValue));
        }
        float valueField = Value;
        float valueValue = valueField;
        if (valueValue != 0)
        {
            ctx.attribute(0, "value", Utility.serializeFloat(valueValue));
        }
        boolean fixField = Fix;
        boolean fixValue = fixField;
        if (fixValue)
        {
            ctx.attribute(0, "fix", Utility.serializeBoolean(fixValue));
        }
        int refFreqSetField = RefFreqSet;
        int refFreqSetValue = refFreqSetField;
        if (refFreqSetValue != 0)
        {
            ctx.attribute(0, "ref-freq-set", Utility.serializeInt(refFreqSetValue));
        }
        
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        String nameValue = Name;
        // A null name writes no element. Reading such a document leaves Name as it was, which is
        // null on a newly created instance.
        if (nameValue != null)
         {
            ctx.element(3, "name", nameValue);
        }
        
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(27, "pritenix.webomt.data.freqmarker.Frequency").marshal(this, ictx);
    }

    public int JiBX_getIndex() {
        return 27;
    }


}
