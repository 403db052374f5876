/*
 * Handles OMTNode elements for the JiBX runtime without naming an element of its own, by passing
 * the work to eight concrete unmarshallers registered at indexes 69 to 74, 79 and 80. isPresent
 * and unmarshal check these handlers in that fixed order, and the first one that finds its element
 * at the current position wins. When unmarshal is given an existing object, it fills that object's
 * attributes and content directly. marshal writes only attributes and content, so the caller must
 * already have opened the start tag and must close it afterwards. baseMarshal looks up the
 * marshaller for an object's own class and uses it only if that marshaller accepts index 102 as an
 * extension.
 */
package pritenix.webomt.data.tree;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Has no fields, so all decisions depend only on the arguments and on the handlers that the
 * context registers.
 */
public class JiBX_conf_bindOMTNode_access
    implements IUnmarshaller, IMarshaller, IAbstractMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindOMTNode_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Returns true for every index passed to it.
        return true;
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Returns false only if none of the eight handlers recognises the current element. If any
        // one of them matches, the result is true.
        if ( !ictx.getUnmarshaller ( 69 ).isPresent ( ictx ) && !ictx.getUnmarshaller ( 70 )
                                                                     .isPresent ( ictx )
                && !ictx.getUnmarshaller ( 71 ).isPresent ( ictx ) && !ictx.getUnmarshaller ( 72 )
                                                                           .isPresent ( ictx )
                && !ictx.getUnmarshaller ( 73 ).isPresent ( ictx ) && !ictx.getUnmarshaller ( 74 )
                                                                           .isPresent ( ictx )
                && !ictx.getUnmarshaller ( 79 ).isPresent ( ictx ) && !ictx.getUnmarshaller ( 80 )
                                                                           .isPresent ( ictx ) ) {
            return false;
        } else {
            return true;
        }
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        OMTNode            objx =
            (OMTNode) obj;
        MarshallingContext ctx  = (MarshallingContext) mctx;

        // There is no start tag here: this writes attributes into a tag the caller has already
        // opened, then closes it for content.
        objx.JiBX_conf_bind_marshalAttr_1_1( ctx );
        ctx.closeStartContent (  );
        // No end tag is written here, so closing the element is left to the caller.
        objx.JiBX_conf_bind_marshal_1_1( ctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        IUnmarshaller      unm;
        UnmarshallingContext ictx = (UnmarshallingContext) ctx;

        // A null object means the concrete type must be found from the element itself, so the
        // eight handlers are tried in turn.
        if ( obj == null ) {
            unm = ictx.getUnmarshaller ( 69 );
            if ( unm.isPresent ( ctx ) ) {
                // Each handler creates its own object, so null is passed and that handler's result
                // is returned unchanged.
                return unm.unmarshal ( null, ctx );
            } else {
                unm = ictx.getUnmarshaller ( 70 );
                if ( unm.isPresent ( ctx ) ) {
                    return unm.unmarshal ( null, ctx );
                } else {
                    unm = ictx.getUnmarshaller ( 71 );
                    if ( unm.isPresent ( ctx ) ) {
                        return unm.unmarshal ( null, ctx );
                    } else {
                        unm = ictx.getUnmarshaller ( 72 );
                        if ( unm.isPresent ( ctx ) ) {
                            return unm.unmarshal ( null, ctx );
                        } else {
                            unm = ictx.getUnmarshaller ( 73 );
                            if ( unm.isPresent ( ctx ) ) {
                                return unm.unmarshal ( null, ctx );
                            } else {
                                unm = ictx.getUnmarshaller ( 74 );
                                if ( unm.isPresent ( ctx ) ) {
                                    return unm.unmarshal ( null, ctx );
                                } else {
                                    unm = ictx.getUnmarshaller ( 79 );
                                    if ( unm.isPresent ( ctx ) ) {
                                        return unm.unmarshal ( null, ctx );
                                    } else {
                                        unm = ictx.getUnmarshaller ( 80 );
                                        if ( unm.isPresent ( ctx ) ) {
                                            return unm.unmarshal ( null, ctx );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This point is reached only when none of the eight handlers recognises the element.
            // The message names the element found at the current position.
            String msg =
                "Element " + ictx.currentNameString (  ) +
                " has no mapping that extends pritenix.webomt.data.tree.OMTNode";

            throw new JiBXException ( msg );
        } else {
            // An existing object is filled directly, and nothing checks which element name the
            // parser is on.
            OMTNode objx =
                ( (OMTNode) obj ).JiBX_conf_bind_unmarshalAttr_1_1( ictx );

            // Moves the parser one event past the start tag whose attributes were just read, so
            // that the content reader starts inside the element.
            ictx.next (  );
            return objx.JiBX_conf_bind_unmarshal_1_1( ictx );
        }
    }

    public final void baseMarshal ( Object obj, IMarshallingContext ctx )
        throws JiBXException
    {
        // Finds the marshaller for the object's class by using the index that the object itself
        // reports.
        IMarshaller mrsh =
            ctx.getMarshaller ( ( (IMarshallable) obj ).JiBX_getIndex (  ),
                                obj.getClass (  ).getName (  ) );

        // Marshallers that do not accept 102 are refused. For example, the handlers that accept
        // only 79 and 102, or only 80 and 102, pass this check.
        if ( !mrsh.isExtension ( 102 ) ) {
            String msg =
                "Mapping for type " + obj.getClass (  ).getName (  ) +
                " must extend abstract mapping for type pritenix.webomt.data.tree.OMTNode";

            throw new JiBXException ( msg );
        } else {
            mrsh.marshal ( obj, ctx );
        }
    }
}
