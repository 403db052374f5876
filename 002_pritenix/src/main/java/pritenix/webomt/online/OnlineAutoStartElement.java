/*
 * Base class for elements placed on an auto-start page; it adds a parent id and a plot history
 * time to EditorElement and lets JiBX bind both as XML attributes. marshal and unmarshal look up
 * the access class by index 96, and that class calls back into the _2_0 methods here. Those
 * methods handle this class's two attributes and then delegate to the superclass _1_0 methods for
 * the inherited ones.
 */
package pritenix.webomt.online;

import com.pritenix.data.editor.EditorElement;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class OnlineAutoStartElement extends EditorElement implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Foreign key, i.e. Id of the parent element
     */
    private int OnlineAutoStartId;
    private int PlotHistoryTime;

    public OnlineAutoStartElement() {
    }

    public int getOnlineAutoStartId() {
	return OnlineAutoStartId;
    }

    public int getPlotHistoryTime() {
	return PlotHistoryTime;
    }

    public void setOnlineAutoStartId(int OnlineAutoStartId) {
	this.OnlineAutoStartId = OnlineAutoStartId;
    }

    public void setPlotHistoryTime(int PlotHistoryTime) {
	this.PlotHistoryTime = PlotHistoryTime;
    }

    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public static OnlineAutoStartElement JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new OnlineAutoStartElement();
    }
    public final OnlineAutoStartElement JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Tracks this object on the context while attributes are read; the matching popObject
        // below must run before returning.
        ctx.pushTrackedObject(this);

        // A missing attribute defaults to 0, which matches the marshal side, where a value of 0
        // writes no attribute.
        OnlineAutoStartId = ctx.attributeInt(null, "online-auto-start-id", 0);
        PlotHistoryTime = ctx.attributeInt(null, "plot-history-time", 0);

        // Inherited attributes are read after this class's own, from the same start tag.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Index 96 matches JiBX_getIndex and selects the access class's unmarshaller.
        ictx.getUnmarshaller(96).unmarshal(this, ictx);
    }

    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        String value;
        MarshallingContext after_1_0 = ctx;

        // A zero id is left out of the XML and reads back as 0 through the unmarshal default, so 0
        // still round-trips.
        if ((this.OnlineAutoStartId != 0)) {
            value = Utility.serializeInt(this.OnlineAutoStartId);
            after_1_0.attribute(0, "online-auto-start-id", value);
        }

        after_1_0 = ctx;

        if ((this.PlotHistoryTime != 0)) {
            value = Utility.serializeInt(this.PlotHistoryTime);
            after_1_0.attribute(0, "plot-history-time", value);
        }

        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(96, "pritenix.webomt.online.OnlineAutoStartElement").marshal(this, ictx);
    }

    @Override
    public int JiBX_getIndex() {
        return 96;
    }
}
