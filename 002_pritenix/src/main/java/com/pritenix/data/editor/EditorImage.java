/*
 * Stores image settings (pixel size, width and height scale factors, alignment, three sizing
 * flags, a database id, a position index) plus the image content as an arbitrary object, and binds
 * them to XML through JiBX. Scalar fields travel as attributes, read with a default of 0, 0.0 or
 * false and written only when they differ from that default. The image object travels as child
 * content through the unmarshaller and marshaller registered at index 105. The public marshal and
 * unmarshal methods delegate to the handlers at index 0, the same index JiBX_getIndex reports.
 */
package com.pritenix.data.editor;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class EditorImage implements Serializable, IUnmarshallable, IMarshallable {
    /**
     * Holds whatever object the index-105 unmarshaller produces and stays null when no accepted
     * child content appears.
     */
    private Object Image;
    private int SizeImageX;
    private int SizeImageY;
    private float WidthScaleFactor;
    private float HeightScaleFactor;
    private boolean AspectRatio;
    private int ImageAlignment;
    private boolean AdjustToImageSize;
    private boolean AdjustToElementSize;
    private boolean BackgroundImage;
    private int DBImageId;
    private int PositionIndex;
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public EditorImage() {
    }

    public Object getImage() {
        return this.Image;
    }

    public int getSizeImageX() {
        return this.SizeImageX;
    }

    public int getSizeImageY() {
        return this.SizeImageY;
    }

    public float getWidthScaleFactor() {
        return this.WidthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return this.HeightScaleFactor;
    }

    public boolean isAspectRatio() {
        return this.AspectRatio;
    }

    public int getImageAlignment() {
        return this.ImageAlignment;
    }

    public boolean isAdjustToImageSize() {
        return this.AdjustToImageSize;
    }

    public boolean isAdjustToElementSize() {
        return this.AdjustToElementSize;
    }

    public boolean isBackgroundImage() {
        return this.BackgroundImage;
    }

    public int getDBImageId() {
        return this.DBImageId;
    }

    public int getPositionIndex() {
        return this.PositionIndex;
    }

    public void setImage(Object Image) {
        this.Image = Image;
    }

    public void setSizeImageX(int SizeImageX) {
        this.SizeImageX = SizeImageX;
    }

    public void setSizeImageY(int SizeImageY) {
        this.SizeImageY = SizeImageY;
    }

    public void setWidthScaleFactor(float WidthScaleFactor) {
        this.WidthScaleFactor = WidthScaleFactor;
    }

    public void setHeightScaleFactor(float HeightScaleFactor) {
        this.HeightScaleFactor = HeightScaleFactor;
    }

    public void setAspectRatio(boolean AspectRatio) {
        this.AspectRatio = AspectRatio;
    }

    public void setImageAlignment(int ImageAlignment) {
        this.ImageAlignment = ImageAlignment;
    }

    public void setAdjustToImageSize(boolean AdjustToImageSize) {
        this.AdjustToImageSize = AdjustToImageSize;
    }

    public void setAdjustToElementSize(boolean AdjustToElementSize) {
        this.AdjustToElementSize = AdjustToElementSize;
    }

    public void setBackgroundImage(boolean BackgroundImage) {
        this.BackgroundImage = BackgroundImage;
    }

    public void setDBImageId(int DBImageId) {
        this.DBImageId = DBImageId;
    }

    public void setPositionIndex(int PositionIndex) {
        this.PositionIndex = PositionIndex;
    }

    /**
     * Lets the binding create an empty instance; the context argument is not used.
     */
    public static EditorImage JiBX_conf_bind_newinstance_1_0(UnmarshallingContext uctx) throws JiBXException {
        return new EditorImage();
    }

    /**
     * Overwrites the eleven scalar fields, each falling back to its type default when its
     * attribute is absent; Image is not touched here and is filled by
     * JiBX_conf_bind_unmarshal_1_0.
     */
    public final EditorImage JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext uctx) throws JiBXException {
        uctx.pushTrackedObject(this);
        this.SizeImageX = uctx.attributeInt(null, "size-image-x", 0);
        this.SizeImageY = uctx.attributeInt(null, "size-image-y", 0);
        this.WidthScaleFactor = uctx.attributeFloat(null, "width-scale-factor", 0.0F);
        this.HeightScaleFactor = uctx.attributeFloat(null, "height-scale-factor", 0.0F);
        this.AspectRatio = uctx.attributeBoolean(null, "aspect-ratio", false);
        this.ImageAlignment = uctx.attributeInt(null, "image-alignment", 0);
        this.AdjustToImageSize = uctx.attributeBoolean(null, "adjust-to-image-size", false);
        this.AdjustToElementSize = uctx.attributeBoolean(null, "adjust-to-element-size", false);
        this.BackgroundImage = uctx.attributeBoolean(null, "background-image", false);
        this.DBImageId = uctx.attributeInt(null, "db-image-id", 0);
        this.PositionIndex = uctx.attributeInt(null, "position-index", 0);
        uctx.popObject();
        return this;
    }

    /**
     * Scans the child content of the current element. At a position the index-105 unmarshaller
     * accepts, Image is replaced with the result. At any other start tag the whole element is
     * skipped, and at anything that is not a start tag the scan ends and this is returned. With
     * two accepted children, only the second ends up in Image.
     */
    public final EditorImage JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext uctx) throws JiBXException {
        uctx.pushObject(this);

        while(true) {
            while(!((IUnmarshallingContext)uctx).getUnmarshaller(105).isPresent(uctx)) {
                if(!uctx.isStart()) {
                    uctx.popObject();
                    return this;
                }

                uctx.skipElement();
            }

            // Passes the current Image in, so the unmarshaller may fill that object instead of
            // creating a new one.
            this.Image = ((IUnmarshallingContext)uctx).getUnmarshaller(105).isPresent(uctx)?((IUnmarshallingContext)uctx).getUnmarshaller(105).unmarshal(this.Image, uctx):null;
        }
    }

    /**
     * Fills this existing instance through the unmarshaller registered at index 0 rather than
     * creating a new object.
     */
    public void unmarshal(IUnmarshallingContext uctx) throws JiBXException {
        uctx.getUnmarshaller(0).unmarshal(this, uctx);
    }

    /**
     * Writes only non-default attributes, in a fixed order: booleans only when true and floats
     * only when not equal to 0.0F. For example, AspectRatio=true and WidthScaleFactor=1.5 with
     * everything else at its default give aspect-ratio="true" width-scale-factor="1.5". A value of
     * -0.0F compares equal to 0.0F and is skipped.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext mctx) throws JiBXException {
        mctx.pushObject(this);
        MarshallingContext context = mctx;
        if(this.SizeImageX != 0) {
            context = mctx.attribute(0, "size-image-x", Utility.serializeInt(this.SizeImageX));
        }

        if(this.SizeImageY != 0) {
            context = context.attribute(0, "size-image-y", Utility.serializeInt(this.SizeImageY));
        }

        if(this.WidthScaleFactor != 0.0F) {
            context = context.attribute(0, "width-scale-factor", Utility.serializeFloat(this.WidthScaleFactor));
        }

        if(this.HeightScaleFactor != 0.0F) {
            context = context.attribute(0, "height-scale-factor", Utility.serializeFloat(this.HeightScaleFactor));
        }

        if(this.AspectRatio) {
            context = context.attribute(0, "aspect-ratio", Utility.serializeBoolean(this.AspectRatio));
        }

        if(this.ImageAlignment != 0) {
            context = context.attribute(0, "image-alignment", Utility.serializeInt(this.ImageAlignment));
        }

        if(this.AdjustToImageSize) {
            context = context.attribute(0, "adjust-to-image-size", Utility.serializeBoolean(this.AdjustToImageSize));
        }

        if(this.AdjustToElementSize) {
            context = context.attribute(0, "adjust-to-element-size", Utility.serializeBoolean(this.AdjustToElementSize));
        }

        if(this.BackgroundImage) {
            context = context.attribute(0, "background-image", Utility.serializeBoolean(this.BackgroundImage));
        }

        if(this.DBImageId != 0) {
            context = context.attribute(0, "db-image-id", Utility.serializeInt(this.DBImageId));
        }

        if(this.PositionIndex != 0) {
            context.attribute(0, "position-index", Utility.serializeInt(this.PositionIndex));
        }

        mctx.popObject();
    }

    /**
     * A null Image writes no child content, and reading that element back leaves Image null.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext mctx) throws JiBXException {
        mctx.pushObject(this);
        if(this.Image != null) {
            ((IMarshallingContext)mctx).getMarshaller(105, "java.lang.Object").marshal(this.Image, mctx);
        }

        mctx.popObject();
    }

    /**
     * Looks up the marshaller at index 0 under this class's name and hands it this instance.
     */
    public void marshal(IMarshallingContext mctx) throws JiBXException {
        mctx.getMarshaller(0, "com.pritenix.data.editor.EditorImage").marshal(this, mctx);
    }

    /**
     * Returns 0, the index that marshal and unmarshal use to fetch this class's handlers.
     */
    @Override
    public int JiBX_getIndex() {
        return 0;
    }
}
