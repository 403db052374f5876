/*
 * Stores an element's position, size, type, border settings, a reference id and an index as ints,
 * and maps them to and from XML attributes through JiBX binding methods. The unmarshalAttr methods
 * read each attribute by name with 0 as the fallback and return this. The marshalAttr methods
 * write an attribute only for a nonzero field, so a zero field and a missing attribute read back
 * to the same value. The _1_1 pair brackets its work with a push and pop on the context's object
 * stack, while the _1_0 pair leaves that stack alone.
 */
package com.pritenix.data.editor;

import java.io.Serializable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class EditorElement implements Serializable {
    private int Id;
    private int PosX;
    private int PosY;
    private int SizeX;
    private int SizeY;
    private int ElementType;
    private int ElementId;
    private int BorderSize;
    private int BorderType;
    private int BorderColor;
    private int RefGlobalElementID;
    private int Index;
    /**
     * The JiBX runtime looks this constant up by name to find the binding factory for the class;
     * the pipe characters delimit the factory class names.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getId() {
        return this.Id;
    }

    public int getPosX() {
        return this.PosX;
    }

    public int getPosY() {
        return this.PosY;
    }

    public int getSizeX() {
        return this.SizeX;
    }

    public int getSizeY() {
        return this.SizeY;
    }

    public int getElementType() {
        return this.ElementType;
    }

    public int getElementId() {
        return this.ElementId;
    }

    public int getBorderSize() {
        return this.BorderSize;
    }

    public int getBorderType() {
        return this.BorderType;
    }

    public int getBorderColor() {
        return this.BorderColor;
    }

    public int getRefGlobalElementID() {
        return this.RefGlobalElementID;
    }

    public int getIndex() {
        return this.Index;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setPosX(int PosX) {
        this.PosX = PosX;
    }

    public void setPosY(int PosY) {
        this.PosY = PosY;
    }

    public void setSizeX(int SizeX) {
        this.SizeX = SizeX;
    }

    public void setSizeY(int SizeY) {
        this.SizeY = SizeY;
    }

    public void setElementType(int ElementType) {
        this.ElementType = ElementType;
    }

    public void setElementId(int ElementId) {
        this.ElementId = ElementId;
    }

    public void setBorderSize(int BorderSize) {
        this.BorderSize = BorderSize;
    }

    public void setBorderType(int BorderType) {
        this.BorderType = BorderType;
    }

    public void setBorderColor(int BorderColor) {
        this.BorderColor = BorderColor;
    }

    public void setRefGlobalElementID(int RefGlobalElementID) {
        this.RefGlobalElementID = RefGlobalElementID;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    /**
     * Overwrites all twelve fields from attributes of the current start tag in no namespace. Any
     * missing attribute yields 0, so an element with no attributes resets every field to 0 rather
     * than keeping earlier values; attribute text that cannot be read as an int ends in a
     * JiBXException.
     */
    public final EditorElement JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext uctx) throws JiBXException {
        this.Id = uctx.attributeInt(null, "id", 0);
        this.PosX = uctx.attributeInt(null, "pos-x", 0);
        this.PosY = uctx.attributeInt(null, "pos-y", 0);
        this.SizeX = uctx.attributeInt(null, "size-x", 0);
        this.SizeY = uctx.attributeInt(null, "size-y", 0);
        this.ElementType = uctx.attributeInt(null, "element-type", 0);
        this.ElementId = uctx.attributeInt(null, "element-id", 0);
        this.BorderSize = uctx.attributeInt(null, "border-size", 0);
        this.BorderType = uctx.attributeInt(null, "border-type", 0);
        this.BorderColor = uctx.attributeInt(null, "border-color", 0);
        this.RefGlobalElementID = uctx.attributeInt(null, "ref-global-element-id", 0);
        this.Index = uctx.attributeInt(null, "index", 0);
        return this;
    }

    /**
     * Emits attributes in a fixed order and skips any field equal to 0; for example Id=5, PosX=0,
     * PosY=12 and the rest 0 give only id="5" pos-y="12". Namespace index 0 writes each attribute
     * with no namespace.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext mctx) throws JiBXException {
        // Starting from mctx gives the later calls a context to chain on even when Id is 0 and the
        // first write is skipped; each attribute call returns the context used for the next one.
        MarshallingContext context = mctx;
        if(this.Id != 0) {
            context = mctx.attribute(0, "id", Utility.serializeInt(this.Id));
        }

        if(this.PosX != 0) {
            context = context.attribute(0, "pos-x", Utility.serializeInt(this.PosX));
        }

        if(this.PosY != 0) {
            context = context.attribute(0, "pos-y", Utility.serializeInt(this.PosY));
        }

        if(this.SizeX != 0) {
            context = context.attribute(0, "size-x", Utility.serializeInt(this.SizeX));
        }

        if(this.SizeY != 0) {
            context = context.attribute(0, "size-y", Utility.serializeInt(this.SizeY));
        }

        if(this.ElementType != 0) {
            context = context.attribute(0, "element-type", Utility.serializeInt(this.ElementType));
        }

        if(this.ElementId != 0) {
            context = context.attribute(0, "element-id", Utility.serializeInt(this.ElementId));
        }

        if(this.BorderSize != 0) {
            context = context.attribute(0, "border-size", Utility.serializeInt(this.BorderSize));
        }

        if(this.BorderType != 0) {
            context = context.attribute(0, "border-type", Utility.serializeInt(this.BorderType));
        }

        if(this.BorderColor != 0) {
            context = context.attribute(0, "border-color", Utility.serializeInt(this.BorderColor));
        }

        if(this.RefGlobalElementID != 0) {
            context = context.attribute(0, "ref-global-element-id", Utility.serializeInt(this.RefGlobalElementID));
        }

        if(this.Index != 0) {
            // The returned context is not kept because no attribute follows this one.
            context.attribute(0, "index", Utility.serializeInt(this.Index));
        }

    }

    /**
     * Reads the same attributes with the same 0 fallbacks as the _1_0 variant, but first makes
     * this object the tracked current object on the context's stack.
     */
    public final EditorElement JiBX_conf_bind_unmarshalAttr_1_1(UnmarshallingContext uctx) throws JiBXException {
        uctx.pushTrackedObject(this);
        this.Id = uctx.attributeInt(null, "id", 0);
        this.PosX = uctx.attributeInt(null, "pos-x", 0);
        this.PosY = uctx.attributeInt(null, "pos-y", 0);
        this.SizeX = uctx.attributeInt(null, "size-x", 0);
        this.SizeY = uctx.attributeInt(null, "size-y", 0);
        this.ElementType = uctx.attributeInt(null, "element-type", 0);
        this.ElementId = uctx.attributeInt(null, "element-id", 0);
        this.BorderSize = uctx.attributeInt(null, "border-size", 0);
        this.BorderType = uctx.attributeInt(null, "border-type", 0);
        this.BorderColor = uctx.attributeInt(null, "border-color", 0);
        this.RefGlobalElementID = uctx.attributeInt(null, "ref-global-element-id", 0);
        this.Index = uctx.attributeInt(null, "index", 0);
        // Balances the pushTrackedObject above; if any read throws, the method leaves before
        // reaching this pop.
        uctx.popObject();
        return this;
    }

    /**
     * Writes exactly the attributes the _1_0 marshaller writes, with the same skip-on-zero rule,
     * while this object sits on top of the context's object stack.
     */
    public final void JiBX_conf_bind_marshalAttr_1_1(MarshallingContext mctx) throws JiBXException {
        mctx.pushObject(this);
        MarshallingContext context = mctx;
        if(this.Id != 0) {
            context = mctx.attribute(0, "id", Utility.serializeInt(this.Id));
        }

        if(this.PosX != 0) {
            context = context.attribute(0, "pos-x", Utility.serializeInt(this.PosX));
        }

        if(this.PosY != 0) {
            context = context.attribute(0, "pos-y", Utility.serializeInt(this.PosY));
        }

        if(this.SizeX != 0) {
            context = context.attribute(0, "size-x", Utility.serializeInt(this.SizeX));
        }

        if(this.SizeY != 0) {
            context = context.attribute(0, "size-y", Utility.serializeInt(this.SizeY));
        }

        if(this.ElementType != 0) {
            context = context.attribute(0, "element-type", Utility.serializeInt(this.ElementType));
        }

        if(this.ElementId != 0) {
            context = context.attribute(0, "element-id", Utility.serializeInt(this.ElementId));
        }

        if(this.BorderSize != 0) {
            context = context.attribute(0, "border-size", Utility.serializeInt(this.BorderSize));
        }

        if(this.BorderType != 0) {
            context = context.attribute(0, "border-type", Utility.serializeInt(this.BorderType));
        }

        if(this.BorderColor != 0) {
            context = context.attribute(0, "border-color", Utility.serializeInt(this.BorderColor));
        }

        if(this.RefGlobalElementID != 0) {
            context = context.attribute(0, "ref-global-element-id", Utility.serializeInt(this.RefGlobalElementID));
        }

        if(this.Index != 0) {
            context.attribute(0, "index", Utility.serializeInt(this.Index));
        }

        // Balances the pushObject at the start so the caller sees the stack as it was on entry.
        mctx.popObject();
    }
}
