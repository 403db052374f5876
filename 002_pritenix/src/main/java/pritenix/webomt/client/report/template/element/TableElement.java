/*
 * Holds a table report element: display settings, a grid of measurement value strings, measurement
 * point info, a source-preset flag and a result style, on top of the TemplateElement base. The
 * binding methods called by the table-element mapping first handle the attributes and then the
 * child content. Each of them pushes this object on the context stack and passes the base part to
 * TemplateElement. The instance methods unmarshal and marshal go through the mapping at index 7,
 * the same index JiBX_getIndex returns.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 * Устанавливаем тип TableElement для вывода значений
 */ 
public class TableElement extends TemplateElement implements IUnmarshallable, IMarshallable {
	
    private TableDisplaySettings DSettings;
    /**
     * Rows of value strings; the getter and setter pass this array itself, with no copy.
     */
    private String[][] MeasValues;
    private MeasPointInfo[] MeasPointInfo;
    
    private boolean sourcePreset;
    /**
     * 0 is the default: marshalAttr leaves it out and a missing attribute reads back as 0.
     */
    private int ResultStyle;
    
    /**
     * Names the JiBX binding factory class, between | separators, so that the runtime can find the
     * binding for this class.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
    public TableDisplaySettings getDSettings() {
        return DSettings;
    }

    public String[][] getMeasValues() {
        return MeasValues;
    }

    public MeasPointInfo[] getMeasPointInfo() {
        return MeasPointInfo;
    }
    
    public boolean isSourcePreset() {
        return sourcePreset;
    }

    public int getResultStyle() {
        return ResultStyle;
    }

    public void setSourcePreset(boolean sourcePreset) {
        this.sourcePreset = sourcePreset;
    }

    public void setDSettings(TableDisplaySettings DSettings) {
        this.DSettings = DSettings;
    }

    public void setMeasValues(String[][] MeasValues) {
        this.MeasValues = MeasValues;
    }

    public void setMeasPointInfo(MeasPointInfo[] MeasPointInfo) {
        this.MeasPointInfo = MeasPointInfo;
    }

    public void setResultStyle(int ResultStyle) {
        this.ResultStyle = ResultStyle;
    }
    
	// JiBX class factory method for unmarshalling /table-element
	public static TableElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ictx) throws JiBXException {
		
		return new TableElement();
	}
    
	public final TableElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ictx) throws JiBXException {
        
		ictx.pushTrackedObject((Object)this);
        // A missing source-preset reads as false and a missing result-style as 0, matching the
        // values marshalAttr does not write.
        sourcePreset = ictx.attributeBoolean(null, "source-preset", false);
        ResultStyle = ictx.attributeInt(null, "result-style", 0);
        super.JiBX_conf_bind_unmarshalAttr_2_0(ictx);
		ictx.popObject();
		return this;
	}
    
	public final TableElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ictx) throws JiBXException {
        
		ictx.pushObject(this);
		
		// Children may come in any order; each pass handles one child, and the loop ends at the
		// first event that is not a start tag.
		while (true) {
			
			if (ictx.getUnmarshaller(64).isPresent(ictx)) {
				// trying to unmarshal pritenix.webomt.data.template.TableDisplaySettings as /dsettings
				if (ictx.getUnmarshaller(64).isPresent(ictx)) {
					TableDisplaySettings settings = DSettings;
					// The current DSettings is passed in, so an existing object is refilled; on a
					// first read it is null and the unmarshaller creates one.
					settings = (TableDisplaySettings)ictx.getUnmarshaller(64).unmarshal(settings, ictx);
					DSettings = settings;
				} else {
					TableDisplaySettings noSettings = (TableDisplaySettings)null;
					DSettings = noSettings;
				}
			} else if (ictx.isAt("http://pritenix.com/soap2", "meas-values")) {
				// trying to unmarshal java.lang.String[][] as /meas-values
				if (ictx.isAt("http://pritenix.com/soap2", "meas-values")) {
					ictx.parsePastStartTag("http://pritenix.com/soap2", "meas-values");
					String[][] values = MeasValues;
					if (values == null) {
						// A null grid is created through the adapter first; the adapter then reads
						// the rows, and its result becomes MeasValues.
						values = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_7(ictx);
					}
					values = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_9(values, ictx);
					MeasValues = values;
					ictx.parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-values");
				} else {
					String[][] noValues = (String[][])null;
                    MeasValues = noValues;
				}
			} else if (ictx.getUnmarshaller(9).isPresent(ictx)) {
				// trying to unmarshal pritenix.webomt.data.MeasPointInfo[] as /meas-point-info[]
				if (ictx.getUnmarshaller(9).isPresent(ictx)) {
					MeasPointInfo[] infos = MeasPointInfo;
					// As with the grid, a null array is created first and the adapter's return
					// value replaces the field.
					if (infos == null) {
						infos = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_5(ictx);
					}
					infos = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_5(infos, ictx);
					MeasPointInfo = infos;
				} else {
					MeasPointInfo[] noInfos = (MeasPointInfo[])null;
					MeasPointInfo = noInfos;
				}
            
			} else if (super.JiBX_conf_bind_unmarshalChild_2_0(ictx)) {
				// content mapped by the TemplateElement base, read one child at a time: the base
				// loop would skip the table children that follow it
			} else {
				// A non-start event here is normally the table-element end tag, which is left for
				// the caller's parsePastCurrentEndTag.
				if (!ictx.isStart()) {
					break;
				}
				// An unknown child element is skipped whole instead of causing a failure.
				ictx.skipElement();
			}
		}
        
		ictx.popObject();
		return this;
	}
    
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		// Passing this makes the index-7 unmarshaller fill this object rather than create a new
		// TableElement.
		ictx.getUnmarshaller(7).unmarshal((Object)this, ictx);
	}
    
	// JiBX marshalling of the table-element attributes
	public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext ictx) throws JiBXException {
        
		ictx.pushObject((Object)this);
        boolean flag = sourcePreset;
		if (flag == true) {
            ictx.attribute(0, "source-preset", Utility.serializeBoolean(flag));
        }
        
        int ri = ResultStyle;
        // For example, ResultStyle 2 writes result-style="2", while 0 writes nothing.
        if (ri != 0) {
            ictx.attribute(0, "result-style", Utility.serializeInt(ri));
        }
        
        super.JiBX_conf_bind_marshalAttr_2_0(ictx);
		ictx.popObject();
	}
    
	public final void JiBX_conf_bind_marshal_3_0(MarshallingContext ictx) throws JiBXException {
        
		ictx.pushObject((Object)this);
        
        String[][] values;
		TableDisplaySettings value;
        MeasPointInfo[] mpi;
        
        // Each child is written only for a non-null field, in the order dsettings, meas-values,
        // meas-point-info, then base content.
        if (DSettings != null) {
            
			value = DSettings;
			ictx.getMarshaller(64, "pritenix.webomt.data.template.TableDisplaySettings").marshal((Object)value, (IMarshallingContext)ictx);
		}
        
		if (MeasValues != null) {
            
			values = MeasValues;
			// meas-values is a wrapper that declares the namespace with an empty prefix; the
			// adapter writes the grid inside it.
			ictx.startTagNamespaces(3, "meas-values", new int[] {3}, new String[] {""}).closeStartContent();
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_12(values, ictx);
			ictx.endTag(3, "meas-values");
		}
        
		if (MeasPointInfo != null) {
            
			mpi = MeasPointInfo;
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_9(mpi, ictx);
		}
        
		super.JiBX_conf_bind_marshal_2_0(ictx);
		ictx.popObject();
	}
    
	public void marshal(IMarshallingContext ictx) throws JiBXException {
        
		IMarshaller mar = ictx.getMarshaller(7, "pritenix.webomt.client.report.template.element.TableElement");
		mar.marshal((Object)this, ictx);
        
	}
    
	@Override
	public int JiBX_getIndex() {
		// Must stay 7: the table-element mapping's isExtension and the TemplateElement baseMarshal
		// both depend on this index.
		return 7;
	}
}
