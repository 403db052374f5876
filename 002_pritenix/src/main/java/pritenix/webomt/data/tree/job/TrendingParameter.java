/*
 * Describes one trend parameter of a job: integer and boolean settings, two optional strings and
 * an optional nested AlarmInfo. In XML the scalar fields travel as attributes, handled by the two
 * Attr methods, while ParamName, UserDefId and AlarmInfos travel as child elements, handled by
 * JiBX_conf_bind_unmarshal_1_0 and JiBX_conf_bind_marshal_1_0. marshal and unmarshal hand control
 * to the JiBX handlers registered under index 88, which call these methods, and AlarmInfo content
 * goes to the handler under index 13. Zero, false and null all act as absent: such values are
 * never written, and missing attributes read back as 0 or false.
 */
package pritenix.webomt.data.tree.job;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.alarm.AlarmInfo;

/**
 * This information element represents a signature trend parameter owned by different task types.
 */
public class TrendingParameter implements Serializable, IUnmarshallable, IMarshallable {

	private int ParamId;
	private int RefJobId;
    private int JobId;
    private String ParamName;
    private String UserDefId;
    private int ParamType;
    private int ParamLevelType;
    private int UserQuantity;
    private int UserMinFreq;
    private int UserMaxFreq;
    private boolean UseOrders;
    private int RefTemplateId;
    /**
     * Optional nested alarm configuration; when null, no alarm child element is written.
     */
    private AlarmInfo AlarmInfos;

	public int getParamId() {
		return ParamId;
	}

	/**
     * Reference key identifying the job for which the signature data was generated 
	 */
	 public int getRefJobId() {
	     return RefJobId;
	}
    
    public int getJobId() {
        return JobId;
    }

	/**
	 * Unique name for the specified signature parameter.
	 */
	public String getParamName() {
		return ParamName;
	}

	 public String getUserDefId() {
	     return UserDefId;
	}

	/**
     * Type of signature parameter.
	 */
	public int getParamType() {
		return ParamType;
	}

	public int getParamLevelType() {
		return ParamLevelType;
	}

	 public int getUserQuantity() {
	     return UserQuantity;
	}

	 public int getUserMinFreq() {
	     return UserMinFreq;
	}

	 public int getUserMaxFreq() {
	     return UserMaxFreq;
	}

	 public boolean isUseOrders() {
	     return UseOrders;
	}

	/**
     * Defines the template configuration for the signature.
	 */
	 public int getRefTemplateId() {
	     return RefTemplateId;
	}

	 public AlarmInfo getAlarmInfos() {
	     return AlarmInfos;
	}

	public void setParamId(int paramId) {
		ParamId = paramId;
	}

	/**
     * Reference key identifying the job for which the signature data was generated
     *
     * @param refJobId
	 */
    public void setRefJobId(int refJobId) {
        RefJobId = refJobId;
    }

    public void setJobId(int jobId) {
        JobId = jobId;
    }

	/**
	 * Unique name for the specified signature parameter.
	 *
	 * @param paramName
	 */
	 public void setParamName(String paramName) {
		ParamName = paramName;
	 }

	 public void setUserDefId(String UserDefId) {
	 	this.UserDefId = UserDefId;
	 }

	/**
     * Type of signature parameter.
	 *
	 * @param paramType
	 */
    public void setParamType(int paramType) {
        ParamType = paramType;
    }

    public void setParamLevelType(int ParamLevelType) {
        this.ParamLevelType = ParamLevelType;
    }

    public void setUserQuantity(int UserQuantity) {
        this.UserQuantity = UserQuantity;
    }

    public void setUserMinFreq(int UserMinFreq) {
        this.UserMinFreq = UserMinFreq;
    }

    public void setUserMaxFreq(int UserMaxFreq) {
        this.UserMaxFreq = UserMaxFreq;
    }

    public void setUseOrders(boolean UseOrders) {
        this.UseOrders = UseOrders;
    }

	/**
     * Defines the template configuration for the signature.
     *
     * @param refTemplateId
	 */
	 public void setRefTemplateId(int refTemplateId) {
	     this.RefTemplateId = refTemplateId;
	 }

	 public void setAlarmInfos (AlarmInfo AlarmInfos) {
		 this.AlarmInfos = AlarmInfos;
	 }

	 public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	 @Override
	 public int JiBX_getIndex() {
		 // Must equal the 88 used in marshal and unmarshal below.
		 return 88;
	 }

	 public void marshal(IMarshallingContext arg0) throws JiBXException {
		 arg0.getMarshaller(88, "pritenix.webomt.data.tree.job.TrendingParameter").marshal(this, arg0);
	}

	 /**
	  * Creates the empty instance that the attribute and element unmarshallers then fill.
	  */
	 public static TrendingParameter JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		 return new TrendingParameter();
	}

	 public final TrendingParameter JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		 ctx.pushTrackedObject(this);

		 // Only scalar attributes are read here; ParamName, UserDefId and AlarmInfos are left for
		 // the element unmarshaller below.
		 ParamId = ctx.attributeInt(null, "param-id", 0);
		 RefJobId = ctx.attributeInt(null, "ref-job-id", 0);
		 JobId = ctx.attributeInt(null, "job-id", 0);
		 ParamType = ctx.attributeInt(null, "param-type", 0);
		 ParamLevelType = ctx.attributeInt(null, "param-level-type", 0);
		 UserQuantity = ctx.attributeInt(null, "user-quantity", 0);
		 UserMinFreq = ctx.attributeInt(null, "user-min-freq", 0);
		 UserMaxFreq = ctx.attributeInt(null, "user-max-freq", 0);
		 // A missing use-orders attribute reads as false, matching the writer, which omits it when
		 // false.
		 UseOrders = ctx.attributeBoolean(null, "use-orders", false);
		 RefTemplateId = ctx.attributeInt(null, "ref-template-id", 0);

		 ctx.popObject();
		 return this;
	}

	 public final TrendingParameter JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		 ctx.pushObject(this);

		 // child elements may come in any order; unknown elements are skipped
		 while(true) {
			 // If param-name appears more than once, each occurrence overwrites the previous one,
			 // so the last wins.
			 if (ctx.isAt("http://pritenix.com/soap2", "param-name")) {
				 ParamName = ctx.parseElementText("http://pritenix.com/soap2", "param-name");
			 }
			 else if (ctx.isAt("http://pritenix.com/soap2", "user-def-id")) {
				 UserDefId = ctx.parseElementText("http://pritenix.com/soap2", "user-def-id");
			 }
			 else if (ctx.getUnmarshaller(13).isPresent(ctx)) {
				 if (ctx.getUnmarshaller(13).isPresent(ctx)) {
					 AlarmInfos = (AlarmInfo)ctx.getUnmarshaller(13).unmarshal(AlarmInfos, ctx);
				 } else {
					 AlarmInfos = null;
				 }
			 }
			 else {
				 // Unrecognised start tags are skipped along with all their content; any other
				 // position, such as the parent's end tag, ends the loop.
				 if(ctx.isStart()) {
					 ctx.skipElement();
				 }
				 else {
					 // Pops before returning so the stack matches the pushObject at entry.
					 ctx.popObject();
					 return this;
				 }
			 }
		 }
	}

	 public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
		 arg0.getUnmarshaller(88).unmarshal(this, arg0);
	}

	 //MARSHALLER METHODS
	 public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		 ctx.pushObject(this);
		 MarshallingContext JiBX_11_wctx = ctx;

		 // Example: ParamId 12, UseOrders true and all other scalars 0 writes only param-id="12"
		 // and use-orders="true"; reading that back gives the same values, since missing
		 // attributes default to 0 and false.
		 if(ParamId!=0)
			 JiBX_11_wctx = JiBX_11_wctx.attribute(0, "param-id", Utility.serializeInt(ParamId));

         if(RefJobId!=0)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "ref-job-id", Utility.serializeInt(RefJobId));

         if(JobId!=0)
             JiBX_11_wctx = JiBX_11_wctx.attribute(0, "job-id", Utility.serializeInt(JobId));

          if(ParamType!=0)
              JiBX_11_wctx = JiBX_11_wctx.attribute(0, "param-type", Utility.serializeInt(ParamType));

          if(ParamLevelType!=0)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "param-level-type", Utility.serializeInt(ParamLevelType));

          if(UserQuantity!=0)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "user-quantity", Utility.serializeInt(UserQuantity));

          if(UserMinFreq!=0)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "user-min-freq", Utility.serializeInt(UserMinFreq));

          if(UserMaxFreq!=0)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "user-max-freq", Utility.serializeInt(UserMaxFreq));

          if(UseOrders!=false)
            JiBX_11_wctx = JiBX_11_wctx.attribute(0, "use-orders", Utility.serializeBoolean(UseOrders));

          if(RefTemplateId!=0)
             JiBX_11_wctx = JiBX_11_wctx.attribute(0, "ref-template-id", Utility.serializeInt(RefTemplateId));
            
		 ctx.popObject();
	}

	/**
	 * Writes the child elements in fixed order: param-name, then user-def-id, then the alarm
	 * element; null fields are left out entirely rather than written as empty elements.
	 */
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);

		MarshallingContext JiBX_21_wctx = ctx;
		
		if (ParamName != null) {
			JiBX_21_wctx = JiBX_21_wctx.element(3, "param-name", ParamName);
        }

        if (UserDefId != null) {
            JiBX_21_wctx = JiBX_21_wctx.element(3, "user-def-id", UserDefId);
        }
        
		if(AlarmInfos!=null) {
			AlarmInfo JiBX_33_value = AlarmInfos;
			// Delegates to the AlarmInfo marshaller registered under index 13, the same index the
			// reader uses to detect and parse this element.
			ctx.getMarshaller(13, "pritenix.webomt.data.alarm.AlarmInfo").marshal(JiBX_33_value, ctx);
		}
		ctx.popObject();
	}

}
