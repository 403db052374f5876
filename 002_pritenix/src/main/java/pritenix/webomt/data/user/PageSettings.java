/*
 * Stores a page layout for XML exchange: paper size, orientation, four margins, grid options, a
 * default-settings flag, and the ref-id and ref-type values. Every value is carried as an
 * attribute of one element, with no child content. On reading, the element wrapper calls
 * JiBX_conf_bind_unmarshalAttr_1_0, which fills the fields. On writing, it calls
 * JiBX_conf_bind_marshalAttr_1_0, which emits only non-default values. The class also implements
 * Serializable, so instances can go through Java serialization as well as XML.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@SuppressWarnings("all")
public class PageSettings
    implements Serializable, IUnmarshallable, IMarshallable
{
private int RefId;
private int RefType;
private double PaperWidth;
private double PaperHeight;
private int Orientation;
private double LeftMargin;
private double RightMargin;
private double TopMargin;
private double BottomMargin;
private boolean ShowGrid;
private boolean SnapToGrid;
private int GridRange;

private boolean UseDefaultPageSettings;

/**
 * Names the binding factory class that the JiBX runtime looks up when it marshals or unmarshals
 * this class.
 */
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
 
    
    public int getRefId() {
        return RefId;
    }

    public int getRefType() {
        return RefType;
    }

    public double getPaperWidth() {
        return PaperWidth;
    }

    public double getPaperHeight() {
        return PaperHeight;
    }

    public int getOrientation() {
        return Orientation;
    }

    public double getLeftMargin() {
        return LeftMargin;
    }

    public double getRightMargin() {
        return RightMargin;
    }

    public double getTopMargin() {
        return TopMargin;
    }

    public double getBottomMargin() {
        return BottomMargin;
    }

    public boolean isShowGrid() {
        return ShowGrid;
    }

    public boolean isSnapToGrid() {
        return SnapToGrid;
    }
    
    public boolean isUseDefaultPageSettings() {
        return UseDefaultPageSettings;
    }

    public int getGridRange() {
        return GridRange;
    }

    public void setRefId(int RefId) {
        this.RefId = RefId;
    }

    public void setRefType(int RefType) {
        this.RefType = RefType;
    }

    public void setPaperWidth(double PaperWidth) {
        this.PaperWidth = PaperWidth;
    }

    public void setPaperHeight(double PaperHeight) {
        this.PaperHeight = PaperHeight;
    }

    public void setOrientation(int Orientation) {
        this.Orientation = Orientation;
    }

    public void setLeftMargin(double LeftMargin) {
        this.LeftMargin = LeftMargin;
    }

    public void setRightMargin(double RightMargin) {
        this.RightMargin = RightMargin;
    }

    public void setTopMargin(double TopMargin) {
        this.TopMargin = TopMargin;
    }

    public void setBottomMargin(double BottomMargin) {
        this.BottomMargin = BottomMargin;
    }

    public void setShowGrid(boolean ShowGrid) {
        this.ShowGrid = ShowGrid;
    }

    public void setSnapToGrid(boolean SnapToGrid) {
        this.SnapToGrid = SnapToGrid;
    }

    public void setGridRange(int GridRange) {
        this.GridRange = GridRange;
    }
    
    public void setUseDefaultPageSettings(boolean UseDefaultPageSettings) {
        this.UseDefaultPageSettings = UseDefaultPageSettings;
    }
   



    //
    // JiBX code for unmarshalling document
    //
    
    /**
     * Bean factory used to create PageSettings instance
     * from unmarshalling context.
     * @return created object instance
     */
    public static PageSettings JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        
        return new PageSettings();
    }
    
    /**
     * Unmarshal attributes declared for PageSettings class.
     * @return object
     */
    public final PageSettings JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        
        throws JiBXException {
        
        // push object on stack (do here to allow error check on namespace)
        ctx.pushTrackedObject(this);
        // handle attribute unmarshalling for object
        RefId = ctx.attributeInt(null, "ref-id", 0);
        // A missing attribute falls back to 0, 0.0 or false, which are the same values the marshal
        // side leaves out. A round trip therefore restores every field, and input that omits an
        // attribute resets that field instead of keeping its earlier value.
        RefType = ctx.attributeInt(null, "ref-type", 0);
        PaperWidth = ctx.attributeDouble(null, "paper-width", 0.0d);
        PaperHeight = ctx.attributeDouble(null, "paper-height", 0.0d);
        Orientation = ctx.attributeInt(null, "orientation", 0);
        LeftMargin = ctx.attributeDouble(null, "left-margin", 0.0d);
        RightMargin = ctx.attributeDouble(null, "right-margin", 0.0d);
        TopMargin = ctx.attributeDouble(null, "top-margin", 0.0d);
        BottomMargin = ctx.attributeDouble(null, "bottom-margin", 0.0d);
        ShowGrid = ctx.attributeBoolean(null, "show-grid", false);
        SnapToGrid = ctx.attributeBoolean(null, "snap-to-grid", false);
        GridRange = ctx.attributeInt(null, "grid-range", 0);
        UseDefaultPageSettings = ctx.attributeBoolean(null, "use-default-page-settings", false);
        // Balances the pushTrackedObject above so the context's object stack returns to its depth
        // on entry.
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException
    {
        // Delegates to the unmarshaller registered at index 90 in the binding factory; this number
        // has to agree with JiBX_getIndex and the marshal lookup below.
        ctx.getUnmarshaller(90).unmarshal(this, ctx);
    }
    
    
    //
    // JiBX code for marshalling document
    //
    
    /**
     * Marshal attributes declared for PageSettings class.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException {
        
        // Pushed for the length of the attribute writes and popped at the end, mirroring the
        // unmarshal side.
        ctx.pushObject(this);
        // handle attribute marshalling for object
        if (RefId != 0) {
            // Zero-valued fields are not written. For example, RefId 0 produces no ref-id
            // attribute and reads back as 0, while RefId 7 writes ref-id="7". Namespace index 0
            // matches the null namespace used on the read side.
            ctx.attribute(0, "ref-id", Utility.serializeInt(RefId));
        }
        if (RefType != 0) {
            ctx.attribute(0, "ref-type", Utility.serializeInt(RefType));
        }
        if (PaperWidth != 0.0d) {
            // The test uses double equality, so both 0.0 and -0.0 are skipped, and -0.0 reads back
            // as 0.0; a width of 210.5 is written through serializeDouble.
            ctx.attribute(0, "paper-width", Utility.serializeDouble(PaperWidth));
        }
        if (PaperHeight != 0.0d) {
            ctx.attribute(0, "paper-height", Utility.serializeDouble(PaperHeight));
        }
        if (Orientation != 0) {
            ctx.attribute(0, "orientation", Utility.serializeInt(Orientation));
        }
        if (LeftMargin != 0.0d) {
            ctx.attribute(0, "left-margin", Utility.serializeDouble(LeftMargin));
        }
        if (RightMargin != 0.0d) {
            ctx.attribute(0, "right-margin", Utility.serializeDouble(RightMargin));
        }
        if (TopMargin != 0.0d) {
            ctx.attribute(0, "top-margin", Utility.serializeDouble(TopMargin));
        }
        if (BottomMargin != 0.0d) {
            ctx.attribute(0, "bottom-margin", Utility.serializeDouble(BottomMargin));
        }
        // Booleans appear only when true; an absent show-grid reads back as false, so nothing is
        // lost by leaving it out.
        if (ShowGrid) {
            ctx.attribute(0, "show-grid", Utility.serializeBoolean(ShowGrid));
        }
        if (SnapToGrid) {
            ctx.attribute(0, "snap-to-grid", Utility.serializeBoolean(SnapToGrid));
        }
        if (GridRange != 0) {
            ctx.attribute(0, "grid-range", Utility.serializeInt(GridRange));
        }
        if (UseDefaultPageSettings) {
            ctx.attribute(0, "use-default-page-settings", Utility.serializeBoolean(UseDefaultPageSettings));
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        // The type name is passed together with index 90 so the runtime can find the marshaller
        // that writes the surrounding element.
        ctx.getMarshaller(90,
            "pritenix.webomt.data.user.PageSettings").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        // Index 90 identifies this class in the binding factory's tables and must match the
        // numbers used in unmarshal and marshal.
        return 90;
    }
}
