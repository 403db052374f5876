/*
 * Handles DisplaySettings as an abstract mapping without an element name of its own. With no
 * target object, unmarshal hands off to whichever unmarshaller, under index 58 or 64, recognises
 * the current element. With a target, it reads only attributes and content and leaves the tags to
 * its caller. marshal likewise writes no tags. baseMarshal sends an object to its own class's
 * marshaller, but only after checking that the marshaller extends this mapping.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDisplaySettings_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller
{
   public final boolean isPresent
      (
         IUnmarshallingContext ifcs
      )
      throws JiBXException
   {
      // The element counts as present when either concrete mapping matches it, and absent only
      // when both decline.
      if (!(ifcs.getUnmarshaller(58).isPresent(ifcs)) &&
         !(ifcs.getUnmarshaller(64).isPresent(ifcs))) {
         return false;
      } else {
         return true;
      }
   }
   
   public final Object unmarshal
      (
         Object iobj,
         IUnmarshallingContext ifcs
      )
      throws JiBXException
   {
      DisplaySettings obj;
      IUnmarshaller itx;
      if (iobj == null) {
         // pick the first concrete mapping that matches the current element
         (itx) = ifcs.getUnmarshaller(58);
         // When both mappings match, index 58 wins, because 64 is tried only after 58 declines.
         if (!(itx.isPresent(ifcs))) {
            (itx) = ifcs.getUnmarshaller(64);
            if (!(itx.isPresent(ifcs))) {
               // When neither mapping matches, the method fails and names the current element
               // instead of returning null.
               throw new JiBXException("Element " +
                  ((UnmarshallingContext)ifcs).currentNameString() +
                  " has no mapping that extends pritenix.webomt.data.template.DisplaySettings");
            }
         }
         return itx.unmarshal(null, ifcs);
      } else {
         (obj) = (DisplaySettings)iobj;
         UnmarshallingContext ctx = (UnmarshallingContext)ifcs;
         // The caller has already positioned the context on the element. next() advances past the
         // start-tag event between the attribute read and the content read.
         obj = obj.JiBX_conf_bind_unmarshalAttr_1_1(ctx);
         ctx.next();
         obj = obj.JiBX_conf_bind_unmarshal_1_1(ctx);
      }
      return obj;
   }
   
   public final void marshal
      (
         Object iobj,
         IMarshallingContext ictx
      )
      throws JiBXException
   {
      DisplaySettings obj = (DisplaySettings)iobj;
      MarshallingContext ctx = (MarshallingContext)ictx;
      // Writes no start or end tag. The caller must have opened the element and must close it
      // afterwards.
      obj.JiBX_conf_bind_marshalAttr_1_1(ctx);
      ctx.closeStartContent();
      obj.JiBX_conf_bind_marshal_1_1(ctx);
   }
   
   public final boolean isExtension
      (
         int index
      )
   {
      return true;
   }
   
   public final void baseMarshal
      (
         Object iobj,
         IMarshallingContext ifcs
      )
      throws JiBXException
   {
      // iobj must implement IMarshallable, or the cast throws ClassCastException before any check
      // runs.
      org.jibx.runtime.IMarshaller mbnr = ifcs.getMarshaller(
         ((IMarshallable)iobj).JiBX_getIndex(), iobj.getClass().getName());
      // Only a marshaller that reports extending index 97 may write the object. The event-element
      // marshaller accepts only 52 and 98, so an object routed to it would fail here.
      if (mbnr.isExtension(97)) {
         mbnr.marshal(iobj, ifcs);
      } else {
         throw new JiBXException("Mapping for type " +
            iobj.getClass().getName() +
            " must extend abstract mapping for type pritenix.webomt.data.template.DisplaySettings");
      }
   }
}
