/*
 * Marks an acceptance condition that carries no data and is bound to XML through JiBX under
 * mapping index 46. unmarshal and marshal look up the reader and writer registered for that index
 * in the given context and delegate to them. The static factory supplies the fresh instance used
 * when unmarshalling starts without an object.
 */
package pritenix.webomt.data.seq;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AcceptanceCondition implements Serializable, IUnmarshallable, IMarshallable {

    public int JiBX_getIndex() { return 46; }
    public static AcceptanceCondition JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    { return (new AcceptanceCondition());
    }
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    { ctx.getUnmarshaller(46).unmarshal(this, ctx); }
 
    public void marshal(IMarshallingContext ctx) throws JiBXException
    { ctx.getMarshaller(46,"pritenix.webomt.data.seq.AcceptanceCondition").marshal(this, ctx); }
    public static final String JiBX_bindingList= "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
