package pritenix.webomt.data.tree.job;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindJobSensor_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindJobSensor_access()
    {
    }

    public final boolean isExtension(int i)
    {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        // Lets a caller check that the parser is on a job-sensor start tag before committing to
        // unmarshal.
        return ictx.isAt("http://pritenix.com/soap2", "job-sensor");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target gets a new JobSensor; a supplied one is filled in place.
        if(obj == null)
            obj = JobSensor.JiBX_conf_bind_newinstance_1_0(ctx);
        JobSensor jobsensor = (JobSensor)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "job-sensor");
        jobsensor = jobsensor.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "job-sensor");
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "job-sensor");
        return jobsensor;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        JobSensor jobsensor = (JobSensor)obj;
        ctx.startTagNamespaces(3, "job-sensor", new int[] {
            3
        }, new String[] {
            ""
        });
        jobsensor.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Closes the start tag as an empty element, so no separate endTag call follows.
        ctx.closeStartEmpty();
    }
}
