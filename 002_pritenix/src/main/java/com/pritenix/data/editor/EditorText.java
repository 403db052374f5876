/*
 * Stores a line-break flag, a database text id and the text content as an arbitrary object, and
 * binds them to XML through JiBX. The two scalar fields travel as attributes, written only when
 * they differ from false or 0. The text object travels as child content through the index-105
 * unmarshaller and marshaller. The public entry points delegate to the handlers at index 1, which
 * JiBX_getIndex also returns.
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

public class EditorText implements Serializable, IUnmarshallable, IMarshallable {
    private boolean LineBreak;
    /**
     * ein JiBX Any Binding
     */
    private Object Text;
    /**
     * ref id zum datenbank eintrag
     */
    private int DBTextId;
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public EditorText() {
    }

    public boolean isLineBreak() {
        return this.LineBreak;
    }

    public Object getText() {
        return this.Text;
    }

    public int getDBTextId() {
        return this.DBTextId;
    }

    public void setLineBreak(boolean LineBreak) {
        this.LineBreak = LineBreak;
    }

    public void setText(Object Text) {
        this.Text = Text;
    }

    public void setDBTextId(int DBTextId) {
        this.DBTextId = DBTextId;
    }

    public static EditorText JiBX_conf_bind_newinstance_1_0(UnmarshallingContext uctx) throws JiBXException {
        return new EditorText();
    }

    /**
     * Reads both attributes, falling back to false and 0 when they are missing, while this object
     * is tracked on the context's stack.
     */
    public final EditorText JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext uctx) throws JiBXException {
        uctx.pushTrackedObject(this);
        this.LineBreak = uctx.attributeBoolean(null, "line-break", false);
        this.DBTextId = uctx.attributeInt(null, "db-text-id", 0);
        uctx.popObject();
        return this;
    }

    /**
     * Replaces Text with each child the index-105 unmarshaller accepts and skips any other start
     * tag, so only the last accepted child remains. The scan returns at the first position that is
     * neither.
     */
    public final EditorText JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext uctx) throws JiBXException {
        uctx.pushObject(this);

        while(true) {
            while(!((IUnmarshallingContext)uctx).getUnmarshaller(105).isPresent(uctx)) {
                if(!uctx.isStart()) {
                    uctx.popObject();
                    return this;
                }

                uctx.skipElement();
            }

            this.Text = ((IUnmarshallingContext)uctx).getUnmarshaller(105).isPresent(uctx)?((IUnmarshallingContext)uctx).getUnmarshaller(105).unmarshal(this.Text, uctx):null;
        }
    }

    /**
     * Fills this instance through the unmarshaller at index 1, matching JiBX_getIndex.
     */
    public void unmarshal(IUnmarshallingContext uctx) throws JiBXException {
        uctx.getUnmarshaller(1).unmarshal(this, uctx);
    }

    /**
     * For example, LineBreak=false and DBTextId=7 produce only db-text-id="7". Chaining from mctx
     * keeps the second write possible when the first is skipped.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext mctx) throws JiBXException {
        mctx.pushObject(this);
        MarshallingContext context = mctx;
        if(this.LineBreak) {
            context = mctx.attribute(0, "line-break", Utility.serializeBoolean(this.LineBreak));
        }

        if(this.DBTextId != 0) {
            context.attribute(0, "db-text-id", Utility.serializeInt(this.DBTextId));
        }

        mctx.popObject();
    }

    /**
     * When Text is null, no child content is written, so reading the element back leaves Text
     * null.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext mctx) throws JiBXException {
        mctx.pushObject(this);
        if(this.Text != null) {
            ((IMarshallingContext)mctx).getMarshaller(105, "java.lang.Object").marshal(this.Text, mctx);
        }

        mctx.popObject();
    }

    public void marshal(IMarshallingContext mctx) throws JiBXException {
        mctx.getMarshaller(1, "com.pritenix.data.editor.EditorText").marshal(this, mctx);
    }

    /**
     * Returns 1, the index marshal and unmarshal use to look up this class's handlers.
     */
    @Override
    public int JiBX_getIndex() {
        return 1;
    }
}
