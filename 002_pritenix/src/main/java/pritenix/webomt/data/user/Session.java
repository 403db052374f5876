/*
 * Maps a session to XML: user id, session id, session type and a previous-session id as
 * attributes, plus an optional nested context element holding a DaoContext. Reading is done in two
 * steps. JiBX_conf_bind_unmarshalAttr_1_0 fills the integers while the parser is on the start tag,
 * then JiBX_conf_bind_unmarshal_1_0 walks the child elements. Writing uses the same split:
 * marshalAttr runs before the start tag closes, and marshal_1_0 writes the context child after it.
 */
package pritenix.webomt.data.user;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * <code> Session </code> class.
 */
@SuppressWarnings("all")
public class Session
    implements IUnmarshallable, IMarshallable
{
private int UserId;
private int SessionId;
private int SessionType;
/**
 * Read and written as the prefious-session-id attribute; the attribute name has to keep this
 * spelling for existing XML to still parse.
 */
private int PrefiousSessionId;
/**
 * Stays null when no context element is read; a null value is never written, so such a session is
 * stored without a context child.
 */
private DaoContext Context;

/**
 * Names the binding factory class the JiBX runtime consults for this class.
 */
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getUserId() {
        return UserId;
    }

    public int getSessionId() {
        return SessionId;
    }

    public int getSessionType() {
        return SessionType;
    }

    public int getPrefiousSessionId() {
        return PrefiousSessionId;
    }

    public DaoContext getContext() {
        return Context;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public void setSessionId(int SessionId) {
        this.SessionId = SessionId;
    }

    public void setSessionType(int SessionType) {
        this.SessionType = SessionType;
    }

    public void setPrefiousSessionId(int PrefiousSessionId) {
        this.PrefiousSessionId = PrefiousSessionId;
    }

    public void setContext(DaoContext Context) {
        this.Context = Context;
    }

   
    //
    // JiBX code for unmarshalling document
    //
    
    /**
     * Bean factory used to create Session instance
     * from unmarshalling context.
     * @return created object instance
     */
    public static Session JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        
        return new Session();
    }
    
    /**
     * Unmarshal attributes declared for Session class.
     * @return object
     */
    public final Session JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        
        throws JiBXException {
        
        // push object on stack (do here to allow error check on namespace)
        ctx.pushTrackedObject(this);
        // handle attribute unmarshalling for object
        UserId = ctx.attributeInt(null, "user-id", 0);
        // Absent attributes default to 0, the same value the marshal side omits, so a zero id
        // survives a round trip.
        SessionId = ctx.attributeInt(null, "session-id", 0);
        SessionType = ctx.attributeInt(null, "session-type", 0);
        PrefiousSessionId = ctx.attributeInt(null, "prefious-session-id", 0);
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshal object content for class Session.
     * @return object
     */
    public final Session JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        
        // Each pass of the loop either consumes one child element or ends it; the loop stops at
        // the first event that is not a start tag, normally the session's own end tag.
        ctx.pushObject(this);
        // process element content
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "context")) {
                // handle nested object
                if (ctx.isAt("http://pritenix.com/soap2", "context")) {
                    ctx.parseToStartTag("http://pritenix.com/soap2", "context");
                    // An existing Context is filled in place. If the input holds two context
                    // elements, the second overwrites the fields set by the first instead of
                    // making a new object.
                    DaoContext objCtx = Context;
                    if (objCtx == null) {
                        objCtx = DaoContext.JiBX_conf_bind_newinstance_1_0(ctx);
                    }
                    Context = objCtx.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
                    ctx.parsePastStartTag("http://pritenix.com/soap2", "context");
                    Context.JiBX_conf_bind_unmarshal_1_0(ctx);
                    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "context");
                    // Continues the loop so any further children are checked again.
                    continue;
                } else {
                    // set NULL value
                    Context = (DaoContext)null;
                    continue;
                }
            }
            if (ctx.isStart()) {
                // Unknown child elements are skipped whole, so input with extra elements still
                // parses and those elements are ignored.
                ctx.skipElement();
            } else {
                break;
            }
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException {
        ctx.getUnmarshaller(91).unmarshal(this, ctx);
    }
    
    
    //
    // JiBX code for marshalling document
    //
    
    /**
     * Marshal attributes declared for Session class.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException {
        
        ctx.pushObject(this);
        // handle attribute marshalling for object
        if (UserId != 0) {
            ctx.attribute(0, "user-id", Utility.serializeInt(UserId));
        }
        if (SessionId != 0) {
            ctx.attribute(0, "session-id", Utility.serializeInt(SessionId));
        }
        if (SessionType != 0) {
            ctx.attribute(0, "session-type", Utility.serializeInt(SessionType));
        }
        if (PrefiousSessionId != 0) {
            ctx.attribute(0, "prefious-session-id", Utility.serializeInt(PrefiousSessionId));
        }
        ctx.popObject();
    }

    /**
     * Marshal element content for class Session.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
        throws JiBXException {
        
        ctx.pushObject(this);
        // marshal nested objects as necessary
        if (Context != null) {
            Object obj = Context;
            // Declares namespace index 3 as the default namespace on the context element, then
            // writes its attributes before closing the start tag and its content after.
            ctx.startTagNamespaces(3, "context", new int[] { 3 }, new String[] { "" });
            ((DaoContext)obj).JiBX_conf_bind_marshalAttr_1_0(ctx);
            ctx.closeStartContent();
            ((DaoContext)obj).JiBX_conf_bind_marshal_1_0(ctx);
            ctx.endTag(3, "context");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        // Index 91 selects this class's marshaller; it must agree with JiBX_getIndex and the
        // unmarshaller lookup above.
        ctx.getMarshaller(91,
            "pritenix.webomt.data.user.Session").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 91;
    }
}
