/*
 * Reads and writes a Sequence as the sequence element in the soap2 namespace, using the attribute
 * and content methods Sequence defines with the _2_0 suffix.
 */
package pritenix.webomt.data.seq;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindSequence_access implements IUnmarshaller, IMarshaller {


    /**
     * Returns true only for indexes 47 and 104; for example, index 47 gives 47 - 47 == 0 and
     * returns true, while index 48 matches neither and returns false.
     */
    public final boolean isExtension(int index) { return (((index - 47 == 0  || (index - 104 == 0 )))); }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2","sequence");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException { Sequence val;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if (obj == null) { val = Sequence.JiBX_conf_bind_newinstance_2_0(ctx);  }
        else val = (Sequence)obj;
        // Base-class attributes are read at the start tag, then the child content up to the
        // matching end tag. That end tag is consumed so parsing continues after the sequence.
        ctx.parseToStartTag("http://pritenix.com/soap2","sequence");
        val = val.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2","sequence");
        val = val.JiBX_conf_bind_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2","sequence");
        { 
            return val;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException { Sequence val =
            (Sequence)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // out: start tag
        ctx.startTagNamespaces(3,"sequence",new int[] {
                3 },new String[] { "" });
        // Attributes must be written while the start tag is still open; closeStartContent then
        // ends the tag before the child content.
        val.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartContent();
        val.JiBX_conf_bind_marshal_2_0(ctx);
        // end of element
        ctx.endTag(3,"sequence");
    }


}
