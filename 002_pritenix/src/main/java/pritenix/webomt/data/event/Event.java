/*
 * Represents one event node that can hold child events, forming a tree, and binds it to XML
 * through the JiBX runtime. Id, parent-id, color, mimosa-id and selected travel as attributes,
 * while name, code and the child events travel as content elements. Reading first takes the
 * attributes at the start tag and then loops over the content; writing puts attributes before
 * content. Child events are read and written through JiBX_MungeAdapter, and the public unmarshal
 * and marshal methods hand the whole object to the handler under index 18, the value JiBX_getIndex
 * returns.
 */
package pritenix.webomt.data.event;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Event implements Serializable, IUnmarshallable, IMarshallable
{
    public int getId()
    {
        return Id;
    }

    public int getParentId()
    {
        return ParentId;
    }

    public int getColor()
    {
        return Color;
    }

    public int getMimosaId()
    {
        return MimosaId;
    }

    public String getName()
    {
        return Name;
    }

    public String getCode()
    {
        return Code;
    }

    public Event[] getChildEvents()
    {
        return ChildEvents;
    }

    public boolean isSelected()
    {
        return Selected;
    }

    public void setId(int Id)
    {
        this.Id = Id;
    }

    public void setParentId(int ParentId)
    {
        this.ParentId = ParentId;
    }

    public void setColor(int Color)
    {
        this.Color = Color;
    }

    public void setMimosaId(int MimosaId)
    {
        this.MimosaId = MimosaId;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public void setCode(String Code)
    {
        this.Code = Code;
    }

    public void setChildEvents(Event[] ChildEvents)
    {
        this.ChildEvents = ChildEvents;
    }

    public void setSelected(boolean Selected)
    {
        this.Selected = Selected;
    }

    public static Event JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        Event newobj = new Event();
        return newobj;

    }

    /**
     * Absent attributes fall back to 0 for the ints and false for selected, mirroring the writer,
     * which leaves out those same default values.
     */
    public final Event JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushTrackedObject(this);
        this.Id = ctx.attributeInt(null, "id", 0);
        this.ParentId = ctx.attributeInt(null, "parent-id", 0);
        this.Color = ctx.attributeInt(null, "color", 0);
        this.MimosaId = ctx.attributeInt(null, "mimosa-id", 0);
        this.Selected = ctx.attributeBoolean(null, "selected", false);
        while (true)
        {
            ctx.popObject();
            return this;
        }

    }

    /**
     * Loops over content elements in any order. A repeated name or code keeps only the last text,
     * unknown start tags are skipped, and the first non-start event ends the loop, leaving any
     * field not seen as it was.
     */
    public final Event JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        while (true)
        {
            if (ctx.isAt("http://pritenix.com/soap2", "name"))
            {
                this.Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
                continue;
            }
            if (ctx.isAt("http://pritenix.com/soap2", "code"))
            {
                this.Code = ctx.parseElementText("http://pritenix.com/soap2", "code");
                continue;
            }
            // A child event collection is recognised by asking the unmarshaller for index 18, the
            // same one Event itself uses, so content that index recognises starts the collection
            // read. The inner isPresent check repeats the outer one, so inside this branch the
            // adapter path is always taken. It reuses the current ChildEvents array when there is
            // one and otherwise gets a new one from the adapter.
            if (ctx.getUnmarshaller(18).
                    isPresent(ctx))
            {
                this.ChildEvents = ctx.getUnmarshaller(18).
                                            isPresent(ctx) ? 

                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_22(this.ChildEvents == null 
                                ? 
                            JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_22(ctx) 
                                : 
                            this.ChildEvents, ctx) 
                                : 
                            null;
                
                        
                continue;
            }
            if (ctx.isStart())
            {
                ctx.skipElement();
                continue;
            }
            break;
        }
        ctx.popObject();
        return this;

    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        ctx.getUnmarshaller(18).unmarshal(this, ctx
        );
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        if (this.Id != 0)
            ctx.attribute(0, "id", Utility.serializeInt(this.Id));
        if (this.ParentId != 0)
            ctx.attribute(0, "parent-id", Utility.serializeInt(this.ParentId));
        if (this.Color != 0)
            ctx.attribute(0, "color", Utility.serializeInt(this.Color));
        if (this.MimosaId != 0)
            ctx.attribute(0, "mimosa-id", Utility.serializeInt(this.MimosaId));
        // Selected is written only when true and each int only when nonzero, so default values
        // never appear in the output.
        if (this.Selected)
            ctx.attribute(0, "selected", Utility.serializeBoolean(this.Selected));
        ctx.popObject();

    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        if (this.Name != null)
            (ctx).element(3, "name", this.Name);
        if (this.Code != null)
            (ctx).element(3, "code", this.Code);

        // A null ChildEvents writes no collection, and reading such output back into a new object
        // leaves ChildEvents null.
        if (this.ChildEvents != null)
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_23(this.ChildEvents, ctx);
        ctx.popObject();

    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        ctx.getMarshaller(18, "pritenix.webomt.data.event.Event").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex()
    {

        return 18;

    }

    private int Id;

    private int ParentId;

    private int Color;

    private int MimosaId;

    private String Name;

    private String Code;

    private Event ChildEvents[];                                                 

    private boolean Selected;

    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
