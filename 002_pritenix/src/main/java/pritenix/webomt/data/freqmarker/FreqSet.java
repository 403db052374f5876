package pritenix.webomt.data.freqmarker;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * A FreqMarker holding an array of Frequency entries. It has no attributes of its own; all of them
 * belong to FreqMarker.
 */
public class FreqSet extends FreqMarker implements Serializable, IUnmarshallable, IMarshallable {
   /** Binding factories this class is bound by. */
   static public final String JiBX_bindingList =
      "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
   
   private Frequency[] Frequencies;

   /**
    * Get the Frequencies field.
    *
    * @return field value
    */
   public Frequency[] getFrequencies() {
      return Frequencies;
   }

   /**
    * Set the Frequencies field.
    *
    * @param Frequencies value to store in property
    */
   public void setFrequencies(Frequency[] Frequencies) {
      this.Frequencies = Frequencies;
   }

   
   /**
    * Construct new instance (factory method).
    *
    * @param ictx unmarshalling context
    * @return created object
    * @throws JiBXException on errors
    */
   public static FreqSet JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ictx)
         throws JiBXException {

      return new FreqSet();
   }

   /**
    * Unmarshal attributes for class; all of them belong to the super class.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqSet JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ictx)
         throws JiBXException {

      UnmarshallingContext ctx = ictx;
      // The tracked push puts this object on the stack for FreqMarker's attribute reader, which
      // does no push itself. The pop must follow that call.
      ctx.pushTrackedObject(this);
      // Process attributes for super class FreqMarker
      super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
      ctx.popObject();
      // all attributes processed
      return this;
   }

   /**
    * Unmarshal element content for class, handing the super class content
    * to FreqMarker.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqSet JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ictx)
         throws JiBXException {

      UnmarshallingContext ctx = ictx;
      ctx.pushObject(this);
      // Process element content for mapping object FreqSet
      boolean alt999;
      while(true) {
         alt999 = false;
         // Repeated frequency groups each hand the array already held to the adapter; a new one is
         // made only when Frequencies is null.
         if(ctx.getUnmarshaller(27).isPresent(ctx)) {
            {
               Frequency[] pval = null;
               if(ctx.getUnmarshaller(27).isPresent(ctx)) {
                  pval = Frequencies;
                  if(pval == null) {
                     pval = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_33(ctx);
                  }
                  pval = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_33(pval, ctx);
               }
               Frequencies = pval;
            }
            alt999 = true;
         }
         // Once FreqMarker's loop starts, it skips every element it does not know up to the end
         // tag. Frequency content after name or tool-tip is therefore not read into Frequencies.
         // The writer puts frequencies first.
         if(ctx.isAt("http://pritenix.com/soap2", "name") || 
               ctx.isAt("http://pritenix.com/soap2", "tool-tip")) {
            // Process content for super class FreqMarker
            super.JiBX_conf_bind_unmarshal_1_0(ctx);
            alt999 = true;
         }
         if(!alt999) {
            if(ctx.isStart()) {
               ctx.skipElement(); // Skip unknown elements
               alt999 = true;
            }
         }
         if(!alt999) {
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
      // Index 26 must stay equal to JiBX_getIndex and to the index used in marshal.
      ictx.getUnmarshaller(26).unmarshal(this, ictx);
   }

   @Override
   public int JiBX_getIndex() {
      return 26;
   }

   /**
    * Marshal attributes for class; all of them belong to the super class.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ictx)
         throws JiBXException {

      ictx.pushObject(this);
      // Process attributes for super class FreqMarker
      super.JiBX_conf_bind_marshalAttr_1_0(ictx);
      ictx.popObject();
   }

   /**
    * Marshal element content for class, then that of the super class.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ictx)
         throws JiBXException {

      ictx.pushObject(this);
      // Process element content for mapping object FreqSet
      Frequency[] valTest0; 
      valTest0 = Frequencies; 
      // A null array writes nothing and reads back as null on a fresh instance.
      if(valTest0 != null) {
         JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_33(valTest0, ictx);
      }
      // Process content for super class FreqMarker
      super.JiBX_conf_bind_marshal_1_0(ictx);
      ictx.popObject();
   }

   /**
    * Marshal object instance.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public void marshal(IMarshallingContext ictx) throws JiBXException {
      ictx.getMarshaller(26, "pritenix.webomt.data.freqmarker.FreqSet").marshal(this, ictx);
   }

}
