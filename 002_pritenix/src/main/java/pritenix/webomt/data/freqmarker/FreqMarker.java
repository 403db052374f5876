package pritenix.webomt.data.freqmarker;

import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Base of the marker types. The _1_0 methods work as part of a subclass object and rely on the
 * subclass to push it onto the context. The _1_1 methods push and pop this object themselves.
 */
public class FreqMarker implements Serializable {
   /** Binding factories this class is bound by. */
   static public final String JiBX_bindingList =
      "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
   
   private int MoId;
   private int[] NodeIds;
   private int Id;
   private String Name;
   private boolean Visible;
   private boolean[] ChildsVisible;
   private String ToolTip;
   private int RefId;

   /**
    * Get the MoId field.
    *
    * @return field value
    */
   public int getMoId() {
      return MoId;
   }

   /**
    * Get the NodeIds field.
    *
    * @return field value
    */
   public int[] getNodeIds() {
      // Returns the stored array itself, so changes made by the caller change this marker.
      return NodeIds;
   }

   /**
    * Get the Id field.
    *
    * @return field value
    */
   public int getId() {
      return Id;
   }

   /**
    * Get the Name field.
    *
    * @return field value
    */
   public String getName() {
      return Name;
   }

   /**
    * Get the Visible field.
    *
    * @return field value
    */
   public boolean isVisible() {
      return Visible;
   }

   /**
    * Get the ChildsVisible field.
    *
    * @return field value
    */
   public boolean[] getChildsVisible() {
      return ChildsVisible;
   }

   /**
    * Get the ToolTip field.
    *
    * @return field value
    */
   public String getToolTip() {
      return ToolTip;
   }

   /**
    * Get the RefId field.
    *
    * @return field value
    */
   public int getRefId() {
      return RefId;
   }

   /**
    * Set the MoId field.
    *
    * @param MoId value to store in property
    */
   public void setMoId(int MoId) {
      this.MoId = MoId;
   }

   /**
    * Set the NodeIds field.
    *
    * @param NodeIds value to store in property
    */
   public void setNodeIds(int[] NodeIds) {
      // Stores the caller's array without copying; later changes to it show up here and in what is
      // marshalled.
      this.NodeIds = NodeIds;
   }

   /**
    * Set the Id field.
    *
    * @param Id value to store in property
    */
   public void setId(int Id) {
      this.Id = Id;
   }

   /**
    * Set the Name field.
    *
    * @param Name value to store in property
    */
   public void setName(String Name) {
      this.Name = Name;
   }

   /**
    * Set the Visible field.
    *
    * @param Visible value to store in property
    */
   public void setVisible(boolean Visible) {
      this.Visible = Visible;
   }

   /**
    * Set the ChildsVisible field.
    *
    * @param ChildsVisible value to store in property
    */
   public void setChildsVisible(boolean[] ChildsVisible) {
      this.ChildsVisible = ChildsVisible;
   }

   /**
    * Set the ToolTip field.
    *
    * @param ToolTip value to store in property
    */
   public void setToolTip(String ToolTip) {
      this.ToolTip = ToolTip;
   }

   /**
    * Set the RefId field.
    *
    * @param RefId value to store in property
    */
   public void setRefId(int RefId) {
      this.RefId = RefId;
   }

   
   /**
    * Unmarshal attributes for class, as part of a subclass object.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqMarker JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ictx)
         throws JiBXException {

      // No push here: the calling subclass method has already pushed this object and pops it after
      // this returns.
      UnmarshallingContext ctx = ictx;
      // Process attributes for mapping object FreqMarker
      MoId = ctx.attributeInt(null, "mo-id", 0);
      // An absent node-ids attribute passes null to Conversion; the writer emits node-ids only for
      // a non-null array.
      NodeIds = Conversion.DeserializeIntArray(ctx.attributeText(null, "node-ids", null));
      Id = ctx.attributeInt(null, "id", 0);
      Visible = ctx.attributeBoolean(null, "visible", false);
      ChildsVisible = Conversion.DeserializeBooleanArray(ctx.attributeText(null, "childs-visible", null));
      RefId = ctx.attributeInt(null, "ref-id", 0);
      // all attributes processed
      return this;
   }

   /**
    * Unmarshal element content for class, as part of a subclass object.
    *
    * @param ictx unmarshalling context
    * @throws JiBXException on errors
    */
   public final FreqMarker JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ictx)
         throws JiBXException {

      UnmarshallingContext ctx = ictx;
      // Process element content for mapping object FreqMarker
      boolean alt10;
      // This loop reads name and tool-tip in any order and skips every other child element, so it
      // consumes all remaining content up to the end tag. A subclass that hands over here sees
      // none of the elements that follow.
      while(true) {
         alt10 = false;
         if(ctx.isAt("http://pritenix.com/soap2", "name")) {
            Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
            alt10 = true;
         }
         if(ctx.isAt("http://pritenix.com/soap2", "tool-tip")) {
            ToolTip = ctx.parseElementText("http://pritenix.com/soap2", "tool-tip");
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
      // all element content processed
      return this;
   }


   /**
    * Marshal attributes for class, as part of a subclass object.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ictx)
         throws JiBXException {

      // Writes into the element the caller has opened and pushed; it does no push or pop of its
      // own.
      MarshallingContext ctx = ictx;
      // Process attributes for mapping object FreqMarker
      int valTest0; 
      valTest0 = MoId; 
      if(valTest0 != 0) {
         ctx.attribute(0, "mo-id", Utility.serializeInt(valTest0));
      }
      int[] valTest1; 
      valTest1 = NodeIds;
      // Only null leaves node-ids out; an empty array is non-null and is written.
      if(valTest1 != null) {
         ctx.attribute(0, "node-ids", Conversion.SerializeIntArray(valTest1));
      }
      int valTest2; 
      valTest2 = Id; 
      if(valTest2 != 0) {
         ctx.attribute(0, "id", Utility.serializeInt(valTest2));
      }
      boolean valTest3; 
      valTest3 = Visible; 
      if(valTest3 == true) {
         ctx.attribute(0, "visible", Utility.serializeBoolean(valTest3));
      }
      boolean[] valTest4; 
      valTest4 = ChildsVisible;
      if(valTest4 != null) {
         ctx.attribute(0, "childs-visible", Conversion.SerializeBooleanArray(valTest4));
      }
      int valTest5; 
      valTest5 = RefId; 
      if(valTest5 != 0) {
         ctx.attribute(0, "ref-id", Utility.serializeInt(valTest5));
      }
   }

   /**
    * Marshal element content for class, as part of a subclass object.
    *
    * @param ictx marshalling context
    * @throws JiBXException on errors
    */
   public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ictx)
         throws JiBXException {

      // Name is written before tool-tip; the reading loop accepts either order.
      MarshallingContext ctx = ictx;
      // Process element content for mapping object FreqMarker
      String valTest6; 
      valTest6 = Name; 
      if(valTest6 != null) {
         ctx.element(3, "name", valTest6);
      }
      String valTest7; 
      valTest7 = ToolTip; 
      if(valTest7 != null) {
         ctx.element(3, "tool-tip", valTest7);
      }
   }


      /**
       * Unmarshal attributes for class, tracking this object on the context stack.
       *
       * @param ictx unmarshalling context
       * @throws JiBXException on errors
       */
      public final FreqMarker JiBX_conf_bind_unmarshalAttr_1_1(UnmarshallingContext ictx)
            throws JiBXException {

         UnmarshallingContext ctx = ictx;
         // Unlike the _1_0 reader, this one pushes itself, for use when FreqMarker is read as an
         // object of its own. The pop below must stay paired with this push.
         ctx.pushTrackedObject(this);
         // Process attributes for mapping object FreqMarker
         MoId = ctx.attributeInt(null, "mo-id", 0);
         NodeIds = Conversion.DeserializeIntArray(ctx.attributeText(null, "node-ids", null));
         Id = ctx.attributeInt(null, "id", 0);
         Visible = ctx.attributeBoolean(null, "visible", false);
         ChildsVisible = Conversion.DeserializeBooleanArray(ctx.attributeText(null, "childs-visible", null));
         RefId = ctx.attributeInt(null, "ref-id", 0);
         ctx.popObject();
         // all attributes processed
         return this;
      }

      /**
       * Unmarshal element content for class, keeping this object on the context stack.
       *
       * @param ictx unmarshalling context
       * @throws JiBXException on errors
       */
      public final FreqMarker JiBX_conf_bind_unmarshal_1_1(UnmarshallingContext ictx)
            throws JiBXException {

         UnmarshallingContext ctx = ictx;
         ctx.pushObject(this);
         // Process element content for mapping object FreqMarker
         boolean alt10;
         // Same reading rules as the _1_0 loop: any order, repeats overwrite, unknown elements are
         // skipped.
         while(true) {
            alt10 = false;
            if(ctx.isAt("http://pritenix.com/soap2", "name")) {
               Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
               alt10 = true;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "tool-tip")) {
               ToolTip = ctx.parseElementText("http://pritenix.com/soap2", "tool-tip");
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
       * Marshal attributes for class, keeping this object on the context stack.
       *
       * @param ictx marshalling context
       * @throws JiBXException on errors
       */
      public final void JiBX_conf_bind_marshalAttr_1_1(MarshallingContext ictx)
            throws JiBXException {

         MarshallingContext ctx = ictx;
         // Same output as the _1_0 writer, bracketed by a push and pop of this object.
         ictx.pushObject(this);
         // Process attributes for mapping object FreqMarker
         int valTest0; 
         valTest0 = MoId; 
         if(valTest0 != 0) {
            ctx.attribute(0, "mo-id", Utility.serializeInt(valTest0));
         }
         int[] valTest1; 
         valTest1 = NodeIds;
         if(valTest1 != null) {
            ctx.attribute(0, "node-ids", Conversion.SerializeIntArray(valTest1));
         }
         int valTest2; 
         valTest2 = Id; 
         if(valTest2 != 0) {
            ctx.attribute(0, "id", Utility.serializeInt(valTest2));
         }
         boolean valTest3; 
         valTest3 = Visible; 
         if(valTest3 == true) {
            ctx.attribute(0, "visible", Utility.serializeBoolean(valTest3));
         }
         boolean[] valTest4; 
         valTest4 = ChildsVisible;
         if(valTest4 != null) {
            ctx.attribute(0, "childs-visible", Conversion.SerializeBooleanArray(valTest4));
         }
         int valTest5; 
         valTest5 = RefId; 
         if(valTest5 != 0) {
            ctx.attribute(0, "ref-id", Utility.serializeInt(valTest5));
         }
         ictx.popObject();
      }

      /**
       * Marshal element content for class, keeping this object on the context stack.
       *
       * @param ictx marshalling context
       * @throws JiBXException on errors
       */
      public final void JiBX_conf_bind_marshal_1_1(MarshallingContext ictx)
            throws JiBXException {

         MarshallingContext ctx = ictx;
         // Same push and pop pairing as the attribute writer above.
         ictx.pushObject(this);
         // Process element content for mapping object FreqMarker
         String valTest6; 
         valTest6 = Name; 
         if(valTest6 != null) {
            ctx.element(3, "name", valTest6);
         }
         String valTest7; 
         valTest7 = ToolTip; 
         if(valTest7 != null) {
            ctx.element(3, "tool-tip", valTest7);
         }
         ictx.popObject();
      }

}
