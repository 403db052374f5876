package pritenix.webomt.data.tree.job;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindTrendingParameter_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindTrendingParameter_access()
    {
    }

    public final boolean isExtension(int i)
    {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        return ictx.isAt("http://pritenix.com/soap2", "trending-parameter");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Creates a TrendingParameter only when no target is passed in; otherwise the given one is
        // filled.
        if(obj == null)
            obj = TrendingParameter.JiBX_conf_bind_newinstance_1_0(ctx);
        TrendingParameter trendingparameter = (TrendingParameter)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "trending-parameter");
        // Attributes are read while the parser is still on the start tag, before parsePastStartTag
        // moves on.
        trendingparameter = trendingparameter.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "trending-parameter");
        // Content is read after the start tag and before the end tag is consumed.
        trendingparameter = trendingparameter.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "trending-parameter");
        return trendingparameter;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        TrendingParameter trendingparameter = (TrendingParameter)obj;
        ctx.startTagNamespaces(3, "trending-parameter", new int[] {
            3
        }, new String[] {
            ""
        });
        trendingparameter.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Leaves the element open for children, which is why endTag closes it after the content is
        // written.
        ctx.closeStartContent();
        trendingparameter.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "trending-parameter");
    }
}
