/*
 * Holds one graph zoom step: two float edges, a long time range, two double tick remainders, an
 * axis mode and a step count. It converts these to and from XML attributes with the JiBX runtime.
 * unmarshal passes the object to the unmarshaller under index 60, which fills the fields through
 * JiBX_conf_bind_unmarshalAttr_1_0. marshal finds the marshaller for index 60 and this class,
 * which writes the fields through JiBX_conf_bind_marshalAttr_1_0. The setters apply no checks, so
 * nothing here keeps LowerEdge below UpperEdge or MinTime below MaxTime.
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

public class GraphZoomStep implements Serializable , IUnmarshallable , IMarshallable
{

   private float LowerEdge       ;
   private float UpperEdge     ;
   private long MinTime        ;
   private long MaxTime        ;
   private double TickRestMinTime  ;
   private double TickRestMaxTime  ;
   private int AxisMode        ;
   private int Steps              ;
   
   /**
    * The JiBX runtime reads this static field to locate the binding factory for the class.
    */
   public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
   
   public GraphZoomStep()
   {
      super();
   }

   public void setLowerEdge(float fLowerEdge)
   {
      this.LowerEdge = fLowerEdge;
   }
   
   public float getLowerEdge()
   {
      return LowerEdge;
   }
   

   public void setUpperEdge(float fUpperEdge)
   {
      this.UpperEdge = fUpperEdge;
   }
   
   public float getUpperEdge()
   {
      return UpperEdge;
   }

   public void setMinTime(long lMinTime)
   {
      this.MinTime = lMinTime;
   }
   
   public long getMinTime()
   {
      return MinTime;
   }

   public void setMaxTime(long lMaxTime)
   {
      this.MaxTime = lMaxTime;
   }
   
   public long getMaxTime()
   {
      return MaxTime;
   }
   
   public void setAxisMode(int nAxisMode)
   {
      this.AxisMode = nAxisMode;
   }
   
   public int getAxisMode()
   {
      return AxisMode;
   }
   
   public void setSteps(int nSteps)
   {
      this.Steps = nSteps;
   }
   
   public int getSteps()
   {
      return Steps;
   }


   public double getTickRestMinTime() {
     return TickRestMinTime;
   }

   public void setTickRestMinTime(double dTickRestMinTime) {
     this.TickRestMinTime = dTickRestMinTime;
   }
   
   public double getTickRestMaxTime() {
     return TickRestMaxTime;
   }
   
   public void setTickRestMaxTime(double dTickRestMaxTime) {
     this.TickRestMaxTime = dTickRestMaxTime;
   }
   

   public static GraphZoomStep JiBX_conf_bind_newinstance_1_0
      (
         UnmarshallingContext ctx
      )
      throws JiBXException
   {
      return new GraphZoomStep();
   }
   
   public final GraphZoomStep JiBX_conf_bind_unmarshalAttr_1_0
      (
         UnmarshallingContext ctx
      )
      throws JiBXException
   {
      // Pushes this object for the duration of the attribute reads. The popObject must follow, or
      // the context's object stack stays unbalanced for the enclosing element.
      ctx.pushTrackedObject(this);
      // Every attribute is optional and defaults to zero. An element carrying only steps="4"
      // resets both edges, both times, both tick remainders and AxisMode to 0.
      LowerEdge = ctx.attributeFloat(null, "lower-edge", 0.0f);
      UpperEdge = ctx.attributeFloat(null, "upper-edge", 0.0f);
      MinTime = ctx.attributeLong(null, "min-time", 0);
      MaxTime = ctx.attributeLong(null, "max-time", 0);
      TickRestMinTime = ctx.attributeDouble(null, "tick-rest-min-time",0.0);
      TickRestMaxTime = ctx.attributeDouble(null, "tick-rest-max-time",0.0);
      AxisMode = ctx.attributeInt(null, "axis-mode", 0);
      Steps = ctx.attributeInt(null, "steps", 0);
      ctx.popObject();
      return this;
   }
   
   /**
    * Uses index 60, the value JiBX_getIndex returns, to find the unmarshaller that reads this
    * type.
    */
   public void unmarshal
      (
         IUnmarshallingContext ctx
      )
      throws JiBXException
   {
      (ctx.getUnmarshaller(60)).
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
      float tcomp0 = LowerEdge;
      // Primitive comparison treats -0.0f as equal to 0.0f, so a negative-zero edge is omitted
      // like zero and reads back as +0.0f. Any other value, NaN included, passes the test and is
      // written.
      if (tcomp0 != 0.0f) {
         tctx2 = tctx2.attribute(0, "lower-edge",
            org.jibx.runtime.Utility.serializeFloat(tcomp0));
      }
      float tcomp1 = UpperEdge;
      if (tcomp1 != 0.0f) {
         tctx2 = tctx2.attribute(0, "upper-edge",
            org.jibx.runtime.Utility.serializeFloat(tcomp1));
      }
      long tcomp2 = MinTime;
      // A MinTime of 0 is dropped, so a range that starts at 0 comes back only through the read
      // default.
      if (tcomp2 != 0) {
         tctx2 = tctx2.attribute(0, "min-time",
            org.jibx.runtime.Utility.serializeLong(tcomp2));
      }
      long tcomp3 = MaxTime;
      if (tcomp3 != 0) {
         tctx2 = tctx2.attribute(0, "max-time",
            org.jibx.runtime.Utility.serializeLong(tcomp3));
      }
      double tcomp4a = TickRestMinTime;
      // The same zero test holds for the doubles, so a tick remainder of 0.0 or -0.0 produces no
      // attribute.
      if (tcomp4a != 0.0) {
          tctx2 = tctx2.attribute(0, "tick-rest-min-time",
             org.jibx.runtime.Utility.serializeDouble(tcomp4a));
          }
      double tcomp4b = TickRestMaxTime;
      if (tcomp4b != 0.0) {
          tctx2 = tctx2.attribute(0, "tick-rest-max-time",
             org.jibx.runtime.Utility.serializeDouble(tcomp4b));
          }     
      int tcomp5 = AxisMode;
      if (tcomp5 != 0) {
         tctx2 = tctx2.attribute(0, "axis-mode",
            org.jibx.runtime.Utility.serializeInt(tcomp5));
      }
      int tcomp6 = Steps;
      if (tcomp6 != 0) {
         tctx2.attribute(0, "steps",
            org.jibx.runtime.Utility.serializeInt(tcomp6));
      }
      ctx.popObject();
   }
   
   /**
    * Looks up the marshaller by index 60 and this class name and lets it write the object.
    */
   public void marshal
      (
         IMarshallingContext ctx
      )
      throws JiBXException
   {
      ctx.getMarshaller(60,
         "pritenix.webomt.data.template.GraphZoomStep").
            marshal(this, ctx);
   }
   
   /**
    * Must stay equal to the index used in marshal and unmarshal, because an abstract mapping's
    * baseMarshal uses it to find this class's marshaller.
    */
   @Override
   public int JiBX_getIndex()
   {
      return 60;
   }
}
