/*
 * Holds one marker's numbers, comments and an optional linked Event, and reads and writes them as
 * XML through the JiBX runtime. Numbers go out as attributes of the marker element, and the linked
 * Event and the three comments go out as child elements. Reading takes two calls in fixed order,
 * attributes first while the parser is on the start tag and content after it. unmarshal and
 * marshal pass this object to the handler the runtime holds at index 20, the same index
 * JiBX_getIndex gives.
 */
package pritenix.webomt.data.event;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Marker implements Serializable, IUnmarshallable, IMarshallable
{

    /**
     * Comes from the marker-id attribute; if that attribute is absent it reads as 0, and 0 is
     * never written out.
     */
    private int MarkerId;

    private int RefId;

    private int XCoordinate;

    private int RefEvent;
    
	/**
	 * Is filled from a nested event element through the runtime's handler at index 18; it stays
	 * null if no such child is present.
	 */
	private Event ReferenceEvent;

    private int MkrType;

    private String MkrLongComment;

    private String MkrCommentBkup;

    private String MkrComment;

    //
    // Accessor methods for field: MarkerId
    //

    public int getMarkerId() {
        return MarkerId;
    }

    //
    // Accessor methods for field: RefId
    //

    public int getRefId() {
        return RefId;
    }

    //
    // Accessor methods for field: XCoordinate
    //

    public int getXCoordinate() {
        return XCoordinate;
    }

    //
    // Accessor methods for field: RefEvent
    //

    public int getRefEvent() {
        return RefEvent;
    }
    
    public Event getReferenceEvent() {
        return ReferenceEvent;
    }

    
    public int getMkrType() {
        return MkrType;
    }

    //
    // Accessor methods for field: MkrLongComment
    //

    public String getMkrLongComment() {
        return MkrLongComment;
    }

    //
    // Accessor methods for field: MkrCommentBkup
    //

    public String getMkrCommentBkup() {
        return MkrCommentBkup;
    }

    //
    // Accessor methods for field: MkrComment
    //

    public String getMkrComment() {
        return MkrComment;
    }

    //
    // Accessor methods for field: MarkerId
    //

    public void setMarkerId(int MarkerId) {
        this.MarkerId = MarkerId;
    }

    //
    // Accessor methods for field: RefId
    //

    public void setRefId(int RefId) {
        this.RefId = RefId;
    }

    //
    // Accessor methods for field: XCoordinate
    //

    public void setXCoordinate(int XCoordinate) {
        this.XCoordinate = XCoordinate;
    }

    //
    // Accessor methods for field: RefEvent
    //

    public void setRefEvent(int RefEvent) {
        this.RefEvent = RefEvent;
    }
    
	public void setReferenceEvent(Event referenceEvent) {
		
		this.ReferenceEvent = referenceEvent;
	}

    public void setMkrType(int MkrType) {
        this.MkrType = MkrType;
    }

    //
    // Accessor methods for field: MkrLongComment
    //

    public void setMkrLongComment(String MkrLongComment) {
        this.MkrLongComment = MkrLongComment;
    }

    //
    // Accessor methods for field: MkrCommentBkup
    //

    public void setMkrCommentBkup(String MkrCommentBkup) {
        this.MkrCommentBkup = MkrCommentBkup;
    }

    //
    // Accessor methods for field: MkrComment
    //

    public void setMkrComment(String MkrComment) {
        this.MkrComment = MkrComment;
    }

    public static Marker JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new Marker();
    }

    /**
     * Reads the five int attributes with no namespace. Each missing attribute becomes 0, so a
     * marker with only marker-id="7" ends with MarkerId 7 and the other four at 0.
     */
    public final Marker JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        int value;
        // Puts this object on the context's stack while its attributes are read; popObject below
        // must take it off again before returning.
        ctx.pushTrackedObject( this );

        // attribute unmarshalling: MarkerId
        value = ctx.attributeInt( null, "marker-id", 0 );
        MarkerId = value;

        // attribute unmarshalling: RefId
        value = ctx.attributeInt( null, "ref-id", 0 );
        RefId = value;

        // attribute unmarshalling: XCoordinate
        value = ctx.attributeInt( null, "x-coordinate", 0 );
        XCoordinate = value;

        // attribute unmarshalling: RefEvent
        value = ctx.attributeInt( null, "ref-event", 0 );
        RefEvent = value;

        // attribute unmarshalling: MkrType
        value = ctx.attributeInt( null, "mkr-type", 0 );
        MkrType = value;
        ctx.popObject();
        return this;
    }

    /**
     * Loops over the child elements in any order, filling the field that matches each one. When a
     * child repeats, the last copy wins.
     */
    public final Marker JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        Object obj;
        ctx.pushObject( this );

        // element content unmarshalling loop
        for(;;) {

            // The Event handler at index 18 decides whether the next child is an event element.
            if (((IUnmarshallingContext)ctx).getUnmarshaller( 18 ).isPresent( ctx )) {

                // direct unmarshalling
                if ( ((IUnmarshallingContext)ctx).getUnmarshaller( 18 ).isPresent( ctx ) ) {

                    // unmarshal referenced event
                    obj = ReferenceEvent;
                    obj = (Event)((IUnmarshallingContext)ctx).getUnmarshaller( 18 ).unmarshal( obj, ctx );
                } else obj = null;{
                ReferenceEvent = (Event) obj;}
                continue;
            }
            if (ctx.isAt( "http://pritenix.com/soap2", "mkr-long-comment" )) {

                // target field setting: MkrLongComment
                MkrLongComment = ctx.parseElementText( "http://pritenix.com/soap2", "mkr-long-comment" );
                continue;
            }
            if (ctx.isAt( "http://pritenix.com/soap2", "mkr-comment-bkup" )) {

                // target field setting: MkrCommentBkup
                MkrCommentBkup = ctx.parseElementText( "http://pritenix.com/soap2", "mkr-comment-bkup" );
                continue;
            }
            if (ctx.isAt( "http://pritenix.com/soap2", "mkr-comment" )) {

                // target field setting: MkrComment
                MkrComment = ctx.parseElementText( "http://pritenix.com/soap2", "mkr-comment" );
                continue;
            }
            // An unknown child element is skipped whole so the loop can go on; anything that is
            // not a start tag, such as the marker's end tag, ends the loop.
            if (ctx.isStart()) {
                ctx.skipElement();}

            // end of mapped structure content reached: continue
            else {
                break;
            }
        }
        // Takes this object off the stack that pushObject put it on, even though no child matched.
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        ctx.getUnmarshaller( 20 ).unmarshal( this, ctx );
    }

    /**
     * Writes each int attribute only when it is nonzero; MkrType 2 gives mkr-type="2", while 0
     * writes nothing, which unmarshalling reads back as 0.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
    {
        int value;
        ctx.pushObject( this );

        // attribute marshalling: MarkerId
        value = MarkerId;
        if (value != 0) {
            // Namespace index 0 writes the attribute with no namespace, the same form the null
            // namespace reads in.
            ctx = ctx.attribute( 0, "marker-id",
                Utility.serializeInt( value ) );
        }

        // attribute marshalling: RefId
        value = RefId;
        if (value != 0) {
            ctx = ctx.attribute( 0, "ref-id",
                Utility.serializeInt( value ) );
        }

        // attribute marshalling: XCoordinate
        value = XCoordinate;
        if (value != 0) {
            ctx = ctx.attribute( 0, "x-coordinate",
                Utility.serializeInt( value ) );
        }

        // attribute marshalling: RefEvent
        value = RefEvent;
        if (value != 0) {
            ctx = ctx.attribute( 0, "ref-event",
                Utility.serializeInt( value ) );
        }

        // attribute marshalling: MkrType
        value = MkrType;
        if (value != 0) {
            ctx.attribute( 0, "mkr-type", Utility.serializeInt( value ) );
        }
        ctx.popObject();
    }

    /**
     * Writes the children in a fixed order: event, long comment, backup comment, comment. Any null
     * field is left out, which unmarshalling reads back as null.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject( this );

        // direct marshalling
        Object obj = ReferenceEvent;
        if (obj != null) {
            ((IMarshallingContext)ctx).getMarshaller( 18, "pritenix.webomt.data.event.Event" ).marshal( obj, ctx );
        }

        // direct marshalling
        Object  decl2 = MkrLongComment;
        if (decl2 != null) {
            ctx.element( 3, "mkr-long-comment", (String) decl2 );
        }

        // direct marshalling
        Object  decl3 = MkrCommentBkup;
        if (decl3 != null) {
            ctx.element( 3, "mkr-comment-bkup", (String) decl3 );
        }

        // direct marshalling
        Object  decl4 = MkrComment;
        if (decl4 != null) {
            ctx.element( 3, "mkr-comment", (String) decl4 );
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        // Hands this object to the marshaller at index 20, which writes the whole marker element,
        // tags included.
        ctx.getMarshaller( 20, "pritenix.webomt.data.event.Marker" ).marshal( this, ctx );
    }

    /**
     * The runtime uses this index to find the handler for Marker; it must match the 20 used in
     * marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 20;
    }

//    Binding index lookups.
    public static final String JiBX_bindingList
        = "|com.pritenix.data.editor.JiBX_conf_bindFactory" + "|";
}
