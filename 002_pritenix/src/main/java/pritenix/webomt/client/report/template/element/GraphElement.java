/*
 * Holds the settings of one graph element in a report template and converts it to and from XML
 * through the JiBX runtime. Reading runs in two passes on the same object. The attribute method
 * fills the five scalar flags and values from the start tag, and the content method then fills the
 * object-valued fields from child elements. Both passes hand off to the TemplateElement superclass
 * for its share. Writing mirrors this, emitting attributes first and children second, and it skips
 * any attribute equal to its default and any child that is null, so default values survive a round
 * trip unchanged.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;
import pritenix.webomt.data.template.GraphDiagrammContext;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.GraphFreqMarker;
import pritenix.webomt.data.template.XYTrendDisplay;

public class GraphElement extends TemplateElement implements IUnmarshallable,
		IMarshallable {
	
	public GraphDisplaySettings getDSettings() {
		return DSettings;
	}

	public XYTrendDisplay getXYTDisplay() {
		return XYTDisplay;
	}

	public MeasPointInfo[] getMeasPointInfo() {
		return MeasPointInfo;
	}

	public boolean isSourcePreset() {
		return sourcePreset;
	}

	public boolean isInterpolate() {
		return Interpolate;
	}

	public boolean isUseSelectedRPM() {
		return UseSelectedRPM;
	}

	public double getSelectedRPM() {
		return SelectedRPM;
	}

	public GraphFreqMarker[] getVisibleFreqMarkers() {
		return VisibleFreqMarkers;
	}

	public GraphDiagrammContext getDiagrammContext() {
		return DiagrammContext;
	}

	/**
	 * Two-dimensional text read from and written to the path-text child element; a null value
	 * means that element is absent from the XML.
	 */
	public String[][] getPathText() {
		return PathText;
	}

	public boolean isDataAvailable() {
		return DataAvailable;
	}

	public FreqMarkerInfo getFreqMarkerInfo() {
		return FreqMarkerInfo;
	}

	public void setSourcePreset(boolean sourcePreset) {
		this.sourcePreset = sourcePreset;
	}

	public void setDSettings(GraphDisplaySettings dSettings) {
		DSettings = dSettings;
	}
	
	public void setXYTDisplay(XYTrendDisplay XYTDisplay) {
		this.XYTDisplay = XYTDisplay;
	}

	public void setMeasPointInfo(MeasPointInfo[] measPointInfo) {
		MeasPointInfo = measPointInfo;
	}

	public void setInterpolate(boolean interpolate) {
		Interpolate = interpolate;
	}

	public void setVisibleFreqMarkers(GraphFreqMarker[] visibleFreqMarkers) {
		VisibleFreqMarkers = visibleFreqMarkers;
	}

	public void setUseSelectedRPM(boolean useSelectedRPM) {
		UseSelectedRPM = useSelectedRPM;
	}

	public void setSelectedRPM(double selectedRPM) {
		SelectedRPM = selectedRPM;
	}

	public void setPathText(String[][] pathText) {
		PathText = pathText;
	}

	public void setDataAvailable(boolean dataAvailable) {
		DataAvailable = dataAvailable;
	}

	public void setFreqMarkerInfo(FreqMarkerInfo freqMarkerInfo) {
		FreqMarkerInfo = freqMarkerInfo;
	}

	public void setDiagrammContext(GraphDiagrammContext diagrammContext) {
		DiagrammContext = diagrammContext;
	}


	private GraphDisplaySettings DSettings;
	private XYTrendDisplay XYTDisplay;
	private MeasPointInfo[] MeasPointInfo;
	private boolean sourcePreset;
	private boolean Interpolate;
	private GraphFreqMarker[] VisibleFreqMarkers;
	private boolean UseSelectedRPM;
	/**
	 * Written as the selected-rpm attribute only when non-zero, and an absent attribute reads back
	 * as 0, so in the XML a value of 0 and an unset value look the same.
	 */
	private double SelectedRPM;
	private String[][] PathText;
	
	private boolean DataAvailable;
	
	private FreqMarkerInfo FreqMarkerInfo;
	
	private GraphDiagrammContext DiagrammContext;
	
	
	/**
	 * Names the binding factory class, between vertical bars, that the JiBX runtime looks up for
	 * this class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	
/**
 * Creates an empty element; the access class calls this when no existing object is supplied for it
 * to fill.
 */
public static GraphElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    return new GraphElement();
}

/**
 * Reads attributes of the current start tag, so it must run before the parser moves past that tag.
 * Each missing attribute takes the default given here; for example, no selected-rpm attribute
 * leaves SelectedRPM at 0, which matches the writer omitting defaults. The superclass attributes
 * are read after this class's own.
 */
public final GraphElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    // Makes this object current on the context's object stack for the attribute reads; the
    // popObject below must balance it.
    ictx.pushTrackedObject(this);
    this.sourcePreset=ictx.attributeBoolean(null,"source-preset",false);
    this.Interpolate=ictx.attributeBoolean(null,"interpolate",false);
    this.UseSelectedRPM=ictx.attributeBoolean(null,"use-selected-rpm",false);
    this.SelectedRPM=ictx.attributeDouble(null,"selected-rpm",0);
    this.DataAvailable=ictx.attributeBoolean(null,"data-available",false);
    super.JiBX_conf_bind_unmarshalAttr_2_0(ictx);
    ictx.popObject();
    return this;
}

/**
 * Reads child elements in any order, looping until the parser reaches a token that is not a start
 * tag, normally this element's end tag. Each branch hands the field's current value to its reader
 * as the object to fill, and a child that appears twice is read again into the same field.
 */
public final GraphElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    ictx.pushObject(this);
    while (true) {
        if (ictx.getUnmarshaller(58).isPresent(ictx)) {
            this.DSettings=(GraphDisplaySettings)ictx.getUnmarshaller(58).unmarshal(this.DSettings,ictx);
            continue;
        }
        if (ictx.getUnmarshaller(67).isPresent(ictx)) {
            this.XYTDisplay=(XYTrendDisplay)ictx.getUnmarshaller(67).unmarshal(this.XYTDisplay,ictx);
            continue;
        }
        if (ictx.getUnmarshaller(9).isPresent(ictx)) {
            // Array children go through the adapter; when the field is null, a fresh instance from
            // the adapter's factory method is passed instead.
            this.MeasPointInfo=JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_5(this.MeasPointInfo!=null?this.MeasPointInfo:JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_5(ictx),ictx);
            continue;
        }
        if (ictx.getUnmarshaller(59).isPresent(ictx)) {
            this.VisibleFreqMarkers=JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_6(this.VisibleFreqMarkers!=null?this.VisibleFreqMarkers:JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_6(ictx),ictx);
            continue;
        }
        // path-text is matched by name rather than through an unmarshaller, so this branch
        // consumes the wrapper's start and end tags itself around the adapter call that reads the
        // nested array.
        if (ictx.isAt("http://pritenix.com/soap2","path-text")) {
            ictx.parsePastStartTag("http://pritenix.com/soap2","path-text");
            this.PathText=JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_9(this.PathText!=null?this.PathText:JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_7(ictx),ictx);
            ictx.parsePastCurrentEndTag("http://pritenix.com/soap2","path-text");
            continue;
        }
        if (ictx.getUnmarshaller(25).isPresent(ictx)) {
            this.FreqMarkerInfo=(FreqMarkerInfo)ictx.getUnmarshaller(25).unmarshal(this.FreqMarkerInfo,ictx);
            continue;
        }
        if (ictx.getUnmarshaller(57).isPresent(ictx)) {
            this.DiagrammContext=(GraphDiagrammContext)ictx.getUnmarshaller(57).unmarshal(this.DiagrammContext,ictx);
            continue;
        }
        // Superclass children are tried only after every child type of this class has failed to
        // match.
        if (super.JiBX_conf_bind_unmarshalChild_2_0(ictx)) {
            continue;
        }
        // Unknown elements are skipped whole, so unexpected content does not stop parsing; any
        // other token, such as the closing tag, ends the loop.
        if (ictx.isStart()) ictx.skipElement();
        else break;
    }
    ictx.popObject();
    return this;
}

/**
 * Delegates to the unmarshaller at index 5, the index JiBX_getIndex reports for this class.
 */
public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(5).unmarshal(this,ctx);
}

/**
 * Namespace index 3 is paired with the empty prefix in the next array and passed when the
 * path-text tag is opened, so that namespace is declared as the default.
 */
private static final int[] JiBX_conf_bind_namespaces_1 = new int[] {
    3
};

private static final String[] JiBX_conf_bind_namespace_prefixes_1 = new String[] {
    ""
};

/**
 * Writes attributes onto the start tag that is already open, so it must run before
 * closeStartContent. Only non-default values appear: SelectedRPM 1500.0 writes selected-rpm, while
 * 0.0 writes nothing. The superclass attributes follow this class's own.
 */
public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext mctx)
        throws JiBXException {
    mctx.pushObject(this);
    // attributes are only written when they differ from their defaults
    if (this.sourcePreset) {
        mctx.attribute(0,"source-preset",Utility.serializeBoolean(this.sourcePreset));
    }
    if (this.Interpolate) {
        mctx.attribute(0,"interpolate",Utility.serializeBoolean(this.Interpolate));
    }
    if (this.UseSelectedRPM) {
        mctx.attribute(0,"use-selected-rpm",Utility.serializeBoolean(this.UseSelectedRPM));
    }
    if (this.SelectedRPM!=0.0) {
        mctx.attribute(0,"selected-rpm",Utility.serializeDouble(this.SelectedRPM));
    }
    if (this.DataAvailable) {
        mctx.attribute(0,"data-available",Utility.serializeBoolean(this.DataAvailable));
    }
    super.JiBX_conf_bind_marshalAttr_2_0(mctx);
    mctx.popObject();
}

/**
 * Writes children in a fixed order, skips null fields, and puts superclass children last; the
 * reader accepts any order, so this order only shapes the output.
 */
public final void JiBX_conf_bind_marshal_3_0(MarshallingContext mctx)
        throws JiBXException {
    mctx.pushObject(this);
    if (this.DSettings!=null) {
        mctx.getMarshaller(58,"pritenix.webomt.data.template.GraphDisplaySettings").marshal(this.DSettings,mctx);
    }
    if (this.XYTDisplay!=null) {
        mctx.getMarshaller(67,"pritenix.webomt.data.template.XYTrendDisplay").marshal(this.XYTDisplay,mctx);
    }
    if (this.MeasPointInfo!=null) {
        JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_9(this.MeasPointInfo,mctx);
    }
    if (this.VisibleFreqMarkers!=null) {
        JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_10(this.VisibleFreqMarkers,mctx);
    }
    if (this.PathText!=null) {
        // The wrapper tag is opened and closed around the adapter call, which writes only the
        // nested content.
        mctx.startTagNamespaces(3,"path-text",JiBX_conf_bind_namespaces_1,JiBX_conf_bind_namespace_prefixes_1).closeStartContent();
        JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_12(this.PathText,mctx);
        mctx.endTag(3,"path-text");
    }
    if (this.FreqMarkerInfo!=null) {
        mctx.getMarshaller(25,"pritenix.webomt.data.freqmarker.FreqMarkerInfo").marshal(this.FreqMarkerInfo,mctx);
    }
    if (this.DiagrammContext!=null) {
        mctx.getMarshaller(57,"pritenix.webomt.data.template.GraphDiagrammContext").marshal(this.DiagrammContext,mctx);
    }
    super.JiBX_conf_bind_marshal_2_0(mctx);
    mctx.popObject();
}

/**
 * Looks up the marshaller by index 5 together with this class name, matching JiBX_getIndex.
 */
public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(5,"pritenix.webomt.client.report.template.element.GraphElement").marshal(this,ctx);
}

/**
 * Binding index of this class in the JiBX runtime, used by unmarshal and marshal above to look up
 * their handlers.
 */
@Override
public int JiBX_getIndex() {
    return 5;
}
}
