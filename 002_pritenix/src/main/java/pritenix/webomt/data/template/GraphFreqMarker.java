/*
 * Holds one graph frequency marker as four integers and converts it to and from XML attributes
 * with the JiBX runtime. unmarshal hands the object to the unmarshaller under index 59, which
 * fills the fields through JiBX_conf_bind_unmarshalAttr_1_0. marshal takes the matching path to
 * JiBX_conf_bind_marshalAttr_1_0. Both directions treat zero as the absent value.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class GraphFreqMarker implements Serializable , IUnmarshallable , IMarshallable
{
   private int MarkerId;
   private int MarkerType;
   private int GraphId;
   private int SubType;
   
   /**
    * The JiBX runtime reads this static field to find the binding factory for the class, whose
    * name sits between the bars.
    */
   public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
   
   public GraphFreqMarker()
   {
      super();
   }
   
   public int getMarkerId()
   {
      return MarkerId;
   }
   
   public int getMarkerType()
   {
      return MarkerType;
   }
   
   public int getGraphId()
   {
      return GraphId;
   }
   
   public int getSubType()
   {
      return SubType;
   }
   
   public void setMarkerId
      (
         int MarkerId
      )
   {
      this.MarkerId = MarkerId;
   }
   
   public void setMarkerType
      (
         int MarkerType
      )
   {
      this.MarkerType = MarkerType;
   }
   
   public void setGraphId
      (
         int GraphId
      )
   {
      this.GraphId = GraphId;
   }
   
   public void setSubType
      (
         int SubType
      )
   {
      this.SubType = SubType;
   }
   
   public static GraphFreqMarker JiBX_conf_bind_newinstance_1_0
      (
         UnmarshallingContext ctx
      )
      throws JiBXException
   {
      return new GraphFreqMarker();
   }
   
   public final GraphFreqMarker JiBX_conf_bind_unmarshalAttr_1_0
      (
         UnmarshallingContext ctx
      )
      throws JiBXException
   {
      // Keeps this object on the context's object stack while its attributes are read. The
      // popObject below must pair with this push.
      ctx.pushTrackedObject(this);
      // Each attribute is read without a namespace and falls back to 0 when it is absent. An
      // element with only marker-id="7" gives MarkerId 7 and sets the other three fields to 0,
      // overwriting any earlier values.
      MarkerId = ctx.attributeInt(null, "marker-id", 0);
      MarkerType = ctx.attributeInt(null, "marker-type", 0);
      GraphId = ctx.attributeInt(null, "graph-id", 0);
      SubType = ctx.attributeInt(null, "sub-type", 0);
      ctx.popObject();
      return this;
   }
   
   /**
    * Hands the object to the unmarshaller under index 59, the same index JiBX_getIndex returns, so
    * the two must change together.
    */
   public void unmarshal
      (
         IUnmarshallingContext ctx
      )
      throws JiBXException
   {
      (ctx.getUnmarshaller(59)).
         unmarshal(this, ctx);
   }
   
   public final void JiBX_conf_bind_marshalAttr_1_0
      (
         MarshallingContext ctx
      )
      throws JiBXException
   {
      ctx.pushObject(this);
      MarshallingContext tctx2 = ctx;
      int tcomp0 = MarkerId;
      // Zero fields are skipped. With MarkerId 0 and GraphId 5, only graph-id="5" is written, and
      // reading that back restores MarkerId to 0 through the default.
      if (tcomp0 != 0) {
         tctx2 = tctx2.attribute(0, "marker-id",
            org.jibx.runtime.Utility.serializeInt(tcomp0));
      }
      int tcomp1 = MarkerType;
      if (tcomp1 != 0) {
         tctx2 = tctx2.attribute(0, "marker-type",
            org.jibx.runtime.Utility.serializeInt(tcomp1));
      }
      int tcomp2 = GraphId;
      if (tcomp2 != 0) {
         tctx2 = tctx2.attribute(0, "graph-id",
            org.jibx.runtime.Utility.serializeInt(tcomp2));
      }
      int tcomp3 = SubType;
      if (tcomp3 != 0) {
         tctx2.attribute(0, "sub-type",
            org.jibx.runtime.Utility.serializeInt(tcomp3));
      }
      ctx.popObject();
   }
   
   public void marshal
      (
         IMarshallingContext ctx
      )
      throws JiBXException
   {
      ctx.getMarshaller(59,
         "pritenix.webomt.data.template.GraphFreqMarker").
            marshal(this, ctx);
   }
   
   /**
    * An abstract mapping's baseMarshal passes this index to getMarshaller, so it has to match the
    * index used in marshal.
    */
   @Override
   public int JiBX_getIndex()
   {
      return 59;
   }
}
