/*
 * Carries the settings of one sequence entry (numeric ids, flags, a path name, an acceptance
 * condition and a filter profile) and converts it to and from XML through the JiBX runtime. The
 * public unmarshal and marshal methods hand the work to the handler registered for binding index
 * 48, which drives the conversion functions below. The newinstance function creates the object,
 * the attribute functions read or write the start-tag attributes, and the content functions read
 * or write the child elements. Scalar fields become attributes, while the path name, condition and
 * profile become child elements.
 */
package pritenix.webomt.data.seq;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.template.FilterProfile;

public class SequenceElement implements Serializable,IUnmarshallable,IMarshallable

{

/**
 * The int and boolean fields become XML attributes. A missing attribute reads as 0 or false, and a
 * 0 or false value is never written, so these values survive a round trip but cannot be told apart
 * from an absent attribute.
 */
private int TemplateId;
private int IdSequence;
/**
 * PathName, Condition and Profile are child elements and stay null when their element is missing.
 */
private String PathName;
private AcceptanceCondition Condition;
private boolean InvisibleInReport;
private  int PipeMode;
private int FilterProfileId;
private FilterProfile Profile;
private int Rights;
private int FilterType;
/**
 * Lists binding factory class names between bar separators; the JiBX runtime reads this field to
 * find the binding for the class.
 */
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getTemplateId() {
        return TemplateId;
    }

    public int getIdSequence() {
        return IdSequence;
    }

    

    public String getPathName() {
        return PathName;
    }

    public AcceptanceCondition getCondition() {
        return Condition;
    }

    public boolean isInvisibleInReport() {
        return InvisibleInReport;
    }

    public int getPipeMode() {
        return PipeMode;
    }

    public int getFilterProfileId() {
        return FilterProfileId;
    }

    public FilterProfile getProfile() {
        return Profile;
    }

    public int getRights() {
        return Rights;
    }

    public void setTemplateId(int TemplateId) {
        this.TemplateId = TemplateId;
    }

    public void setIdSequence(int IdSequence) {
        this.IdSequence = IdSequence;
    }

 

    public void setPathName(String PathName) {
        this.PathName = PathName;
    }

    public void setCondition(AcceptanceCondition NewCondition) {
        this.Condition = NewCondition;
    }

    public void setInvisibleInReport(boolean InvisibleInReport) {
        this.InvisibleInReport = InvisibleInReport;
    }

    public void setPipeMode(int PipeMode) {
        this.PipeMode = PipeMode;
    }

    public void setFilterProfileId(int FilterProfileId) {
        this.FilterProfileId = FilterProfileId;
    }

    public void setProfile(FilterProfile Profile) {
        this.Profile = Profile;
    }

    public void setRights(int Rights) {
        this.Rights = Rights;
    }

    /**
     * @return the FilterType
     */
    public int getFilterType() {
        return FilterType;
    }

    /**
     * @param FilterType the FilterType to set
     */
    public void setFilterType(int FilterType) {
        this.FilterType = FilterType;
    }

    @Override
 public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
  // Index 48 must match JiBX_getIndex and the index used in marshal, or reading and writing would
  // pick a different binding.
  arg0.getUnmarshaller(48).unmarshal(this, arg0);
 }
 
 @Override
 public void marshal(IMarshallingContext arg0) throws JiBXException {
  arg0.getMarshaller(48, "pritenix.webomt.data.seq.SequenceElement").marshal(this, arg0);
 }
  @Override
 public int JiBX_getIndex() {
  return 48;
 }
 
 /** Conversion function for new object instantiation.
  * @param ctx
  * @return object
  * @throws JiBXException
  */
 public static SequenceElement JiBX_conf_bind_newinstance_1_0(
  UnmarshallingContext ctx)
  throws JiBXException
 {
  return new SequenceElement();
 }
 
 /** Unmarshalling conversion function for object attributes.
  * @param ctx
  * @return this object
  * @throws JiBXException
  */
 public final SequenceElement JiBX_conf_bind_unmarshalAttr_1_0(
  UnmarshallingContext ctx)
  throws JiBXException
 {
  // Registers this object as the one being filled while its attributes are read; the popObject
  // below must balance it before returning.
  ctx.pushTrackedObject( this );
 
  // A missing template-id gives 0, and template-id="7" gives 7.
  this.TemplateId = ctx.attributeInt(
  null, "template-id", 0);
  this.IdSequence = ctx.attributeInt(
  null, "id-sequence", 0);
  this.InvisibleInReport = ctx.attributeBoolean(
  null, "invisible-in-report", false);
  this.PipeMode = ctx.attributeInt(
  null, "pipe-mode", 0);
  this.FilterProfileId = ctx.attributeInt(
  null, "filter-profile-id", 0);
  this.Rights = ctx.attributeInt(
  null, "rights",0);
  this.FilterType = ctx.attributeInt(
  null, "filter-type",0);
 
  ctx.popObject();
  return this;
 }
 
 /** Unmarshalling conversion function for content.
  * @param ctx
  * @return this object
  * @throws JiBXException
  */
 public final SequenceElement JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext
  ctx) throws JiBXException
 {
  ctx.pushObject( this );
 
  // Children may come in any order and may repeat. A repeated child overwrites its field, so the
  // last occurrence wins.
  while (true) {
   if( ctx.isAt("http://pritenix.com/soap2", "path-name") ) {
     this.PathName = ctx.parseElementText(
     "http://pritenix.com/soap2", "path-name" );
      continue;
   }
  
  
   if (ctx.getUnmarshaller(46).isPresent(ctx)) {
    
    // The outer test already found unmarshaller 46 present, so the inner test always takes the
    // unmarshal branch here, and the current Condition is passed along with the context.
    this.Condition = (!ctx.getUnmarshaller
    (46).isPresent( ctx ) ? null :
     ( AcceptanceCondition )ctx.getUnmarshaller( 46).unmarshal(
     this.Condition, ctx ) );
    continue;
   }
  
 
   if (ctx.getUnmarshaller(53).isPresent(ctx)) {
    
    this.Profile = (!ctx.getUnmarshaller
    (53).isPresent( ctx ) ? null :
     ( FilterProfile )ctx.getUnmarshaller( 53).unmarshal(
     this.Profile, ctx ) );
    continue;
   }
  
  
   // Unknown child elements are skipped whole. Any event that is not a start tag, normally the
   // enclosing end tag, ends the loop.
   if( ctx.isStart() ) ctx.skipElement();
   else break;

  
  }
 
  ctx.popObject();
  return this;
 }
 
 /** Marshalling conversion function for object attributes.
  *
  * @param ctx
  * @throws JiBXException
  */
 public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
  throws JiBXException
 {
  ctx.pushObject( this );
  // Namespace index 0 writes unqualified attributes, matching the null namespace used on read. For
  // example, TemplateId 0 writes no template-id attribute, and TemplateId 5 writes
  // template-id="5".
  if (TemplateId != 0) ctx.attribute( 0,
   "template-id", Utility.serializeInt(TemplateId));
  if (IdSequence != 0) ctx.attribute( 0,
   "id-sequence", Utility.serializeInt(IdSequence));
  if (InvisibleInReport != false) ctx.attribute( 0,
   "invisible-in-report", Utility.serializeBoolean(InvisibleInReport));
  if (PipeMode != 0) ctx.attribute( 0,
   "pipe-mode", Utility.serializeInt(PipeMode));
  if (FilterProfileId != 0) ctx.attribute( 0,
   "filter-profile-id", Utility.serializeInt(FilterProfileId));
  if (Rights != 0) ctx.attribute( 0,
   "rights", Utility.serializeInt(Rights));
  if (FilterType != 0) ctx.attribute( 0,
   "filter-type", Utility.serializeInt(FilterType));
  ctx.popObject();
 }
 
 /** Marshalling conversion function for object content.
  *
  * @param ctx
  * @throws JiBXException
  */
 public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
  throws JiBXException
 {
  ctx.pushObject( this );
  // Children are written as path name, condition, then profile, each only when non-null. Namespace
  // index 3 must be the same namespace the read loop tests for path-name.
  if (PathName != null)  ctx.element(
   3, "path-name", PathName);
  
  if (Condition != null) {
   AcceptanceCondition newConditionobj = Condition;
   ctx.getMarshaller( 46,
    "pritenix.webomt.data.seq.AcceptanceCondition").marshal( newConditionobj, ctx );
  }
 
  if (Profile != null) {
   FilterProfile newProfileobj = Profile;
   ctx.getMarshaller( 53,
    "pritenix.webomt.data.template.FilterProfile").marshal( newProfileobj, ctx );
  }
 
  ctx.popObject();
 }

   
}
