package pritenix.webomt.data.freqmarker;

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

/**
 * Holds NodeStyle, NodeColor, Speed and the array of frequency markers. The first three travel as
 * attributes; the markers travel as nested content handled by JiBX_MungeAdapter.
 */
public class FreqMarkerInfo implements Serializable, IUnmarshallable, IMarshallable {
   /** Binding factories this class is bound by. */
   static public final String JiBX_bindingList =
      "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
   
   private int NodeStyle;
   private int NodeColor;
   private float Speed;
   private FreqMarker[] FreqMarkers;

   /**
    * Get the NodeStyle field.
    *
    * @return field value
    */
   public int getNodeStyle() {
      return NodeStyle;
   }

   /**
    * Get the NodeColor field.
    *
    * @return field value
    */
   public int getNodeColor() {
      return NodeColor;
   }

   /**
    * Get the Speed field.
    *
    * @return field value
    */
   public float getSpeed() {
      return Speed;
   }

   /**
    * Get the FreqMarkers field.
    *
    * @return field value
    */
   public FreqMarker[] getFreqMarkers() {
      return FreqMarkers;
   }

   /**
    * Set the NodeStyle field.
    *
    * @param NodeStyle value to store in property
    */
   public void setNodeStyle(int NodeStyle) {
      this.NodeStyle = NodeStyle;
   }

   /**
    * Set the NodeColor field.
    *
    * @param NodeColor value to store in property
    */
   public void setNodeColor(int NodeColor) {
      this.NodeColor = NodeColor;
   }

   /**
    * Set the Speed field.
    *
    * @param Speed value to store in property
    */
   public void setSpeed(float Speed) {
      this.Speed = Speed;
   }

   /**
    * Set the FreqMarkers field.
    *
    * @param FreqMarkers value to store in property
    */
   public void setFreqMarkers(FreqMarker[] FreqMarkers) {
      this.FreqMarkers = FreqMarkers;
   }

   
   /**
    * Construct new instance (factory method).
    *
    * @param ictx unmarshalling context
    * @return created object
    * @throws JiBXException on errors
    */
   public static FreqMarkerInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ictx)
         throws JiBXException {

      return new FreqMarkerInfo();
   }

   /**
    * Unmarshal attributes for class.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqMarkerInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ictx)
         throws JiBXException {

      UnmarshallingContext ctx = ictx;
      ctx.pushTrackedObject(this);
      // Process attributes for mapping object FreqMarkerInfo
      NodeStyle = ctx.attributeInt(null, "node-style", 0);
      NodeColor = ctx.attributeInt(null, "node-color", 0);
      // An absent speed attribute reads as 0, which is also the value the writer omits.
      Speed = ctx.attributeFloat(null, "speed", 0);
      ctx.popObject();
      // all attributes processed
      return this;
   }

   /**
    * Unmarshal element content for class.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqMarkerInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ictx)
         throws JiBXException {

      UnmarshallingContext ctx = ictx;
      ctx.pushObject(this);
      // Process element content for mapping object FreqMarkerInfo
      boolean alt10;
      // The marker group may appear more than once; each further occurrence hands the array
      // already held to the adapter.
      while(true) {
         alt10 = false;
         if(ctx.getUnmarshaller(103).isPresent(ctx)) {
            {
               FreqMarker[] pval = null;
               if(ctx.getUnmarshaller(103).isPresent(ctx)) {
                  pval = FreqMarkers;
                  // A new array is made only when none is held yet, either on a fresh instance or
                  // after setFreqMarkers(null).
                  if(pval == null) {
                     pval = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_32(ctx);
                  }
                  pval = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_32(pval, ctx);
               }
               FreqMarkers = pval;
            }
            alt10 = true;
         }
         if(!alt10) {
            if(ctx.isStart()) {
               ctx.skipElement(); // Skip unknown elements
               alt10 = true;
            }
         }
         if(!alt10) {
            break;
         }
      }
      ctx.popObject();
      // all element content processed
      return this;
   }

   /**
    * Unmarshal object instance.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
      // Index 25 must stay equal to JiBX_getIndex and to the index used in marshal.
      ictx.getUnmarshaller(25).unmarshal(this, ictx);
   }

   @Override
   public int JiBX_getIndex() {
      return 25;
   }

   /**
    * Marshal attributes for class.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ictx)
         throws JiBXException {

      MarshallingContext ctx = ictx;
      ictx.pushObject(this);
      // Process attributes for mapping object FreqMarkerInfo
      int valTest0; 
      valTest0 = NodeStyle; 
      if(valTest0 != 0) {
         ctx.attribute(0, "node-style", Utility.serializeInt(valTest0));
      }
      int valTest1; 
      valTest1 = NodeColor; 
      if(valTest1 != 0) {
         ctx.attribute(0, "node-color", Utility.serializeInt(valTest1));
      }
      float valTest2; 
      valTest2 = Speed; 
      // The float is widened for the comparison with 0D. Both 0.0f and -0.0f are left out and read
      // back as 0.
      if(valTest2 != 0D) {
         ctx.attribute(0, "speed", Utility.serializeFloat(valTest2));
      }
      ictx.popObject();
   }

   /**
    * Marshal element content for class.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ictx)
         throws JiBXException {

      ictx.pushObject(this);
      // Process element content for mapping object FreqMarkerInfo
      FreqMarker[] valTest3; 
      valTest3 = FreqMarkers; 
      // A null array writes no marker content, and reading that back leaves FreqMarkers null on a
      // fresh instance.
      if(valTest3 != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_32(valTest3, ictx);
      }
      ictx.popObject();
   }

   /**
    * Marshal object instance.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public void marshal(IMarshallingContext ictx) throws JiBXException {
      ictx.getMarshaller(25, "pritenix.webomt.data.freqmarker.FreqMarkerInfo").marshal(this, ictx);
   }

}
