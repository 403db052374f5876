/*
 * Carries settings for an alarm-level calculation between Java objects and XML through the JiBX
 * runtime. A user id, a calculation type, a database flag and a tree position travel as
 * attributes, and an optional MasterFilter and an array of AlarmLevelCalcItem entries travel as
 * child elements. JiBX_conf_bind_unmarshalAttr_1_0 reads the attributes and converts tree-pos from
 * text with Conversion. JiBX_conf_bind_unmarshal_1_0 then reads the filter and items in any order
 * until the closing tag. The marshal methods write the same data back and leave out zero, false
 * and null values, so these read back as defaults.
 */
package pritenix.webomt.data.alarm;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.template.MasterFilter;

public class AlarmLevelCalcInfo implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Filled from a child handled by the unmarshaller at index 62 and written back by the
     * marshaller at that index; null leaves it out.
     */
    private MasterFilter			MFilter;
    /**
     * Read and written as repeated content through JiBX_MungeAdapter; a null array writes nothing.
     */
    private AlarmLevelCalcItem[]	Items;
    private int						UserId;
    private int						CalcType;
    /**
     * Travels as the hole-db attribute. False is both the read default and the value left
     * unwritten.
     */
    private boolean					HoleDB;
    /**
     * Written as a single tree-pos attribute whose text comes from Conversion.SerializeIntArray,
     * and read back with Conversion.DeserializeIntArray.
     */
    private int[] 					TreePos;
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";


    public AlarmLevelCalcInfo() {
    }


    /**
     * @return the MFilter
     */
    public MasterFilter getMFilter() {
        return MFilter;
    }

    /**
     * @return the Items
     */
    public AlarmLevelCalcItem[] getItems() {
        return Items;
    }

    /**
     * @return the UserId
     */
    public int getUserId() {
        return UserId;
    }

    /**
     * @return the CalcType
     */
    public int getCalcType() {
        return CalcType;
    }

    /**
     * @return the HoleDB
     */
    public boolean isHoleDB() {
        return HoleDB;
    }

    /**
     * @return the TreePos
     */
    public int[] getTreePos() {
        // Returns the stored array, so callers share it with this object.
        return TreePos;
    }

    /**
     * @param MFilter the MFilter to set
     */
    public void setMFilter(MasterFilter MFilter) {
        this.MFilter = MFilter;
    }

    /**
     * @param Items the Items to set
     */
    public void setItems(AlarmLevelCalcItem[] Items) {
        this.Items = Items;
    }

    /**
     * @param UserId the UserId to set
     */
    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    /**
     * @param CalcType the CalcType to set
     */
    public void setCalcType(int CalcType) {
        this.CalcType = CalcType;
    }

    /**
     * @param HoleDB the HoleDB to set
     */
    public void setHoleDB(boolean HoleDB) {
        this.HoleDB = HoleDB;
    }

    /**
     * @param TreePos the TreePos to set
     */
    public void setTreePos(int[] TreePos) {
        // Stores the caller's reference without copying it.
        this.TreePos = TreePos;
    }

    /**
     * Factory that ignores the context; the new instance has null MFilter, Items and TreePos.
     */
    public static AlarmLevelCalcInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new AlarmLevelCalcInfo();
    }

    /**
     * Reads the XML attributes; the tree position is stored as a serialized int array.
     */
    public final AlarmLevelCalcInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The push is paired with popObject below only on a normal return. An exception from any
        // read leaves the object pushed.
        ctx.pushTrackedObject(this);
        UserId = ctx.attributeInt(null, "user-id", 0);
        CalcType = ctx.attributeInt(null, "calc-type", 0);
        HoleDB = ctx.attributeBoolean(null, "hole-db", false);
        // When tree-pos is absent, the default null is passed straight to
        // Conversion.DeserializeIntArray, so TreePos holds whatever that method returns for null.
        TreePos = Conversion.DeserializeIntArray(ctx.attributeText(null, "tree-pos", null));
        ctx.popObject();
        return this;
    }

    /**
     * Reads the child elements in any order; unknown elements are skipped.
     */
    public final AlarmLevelCalcInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Reads known children until the position is not a start tag, which is treated as this
        // element's end tag.
        ctx.pushObject(this);
        while (true) {
            if (ctx.getUnmarshaller(62).isPresent(ctx)) {
                MasterFilter filter;
                if (!ctx.getUnmarshaller(62).isPresent(ctx)) {
                    filter = null;
                } else {
                    MasterFilter existingFilter = MFilter;
                    // The current MFilter, possibly null, is passed in and the unmarshaller's
                    // return value replaces it, so after a repeated filter element the last result
                    // is kept.
                    filter = (MasterFilter) ctx.getUnmarshaller(62).unmarshal(existingFilter, ctx);
                }
                MFilter = filter;
                continue;
            }
            if (ctx.getUnmarshaller(16).isPresent(ctx)) {
                AlarmLevelCalcItem[] items;
                if (!ctx.getUnmarshaller(16).isPresent(ctx)) {
                    items = null;
                } else {
                    // An existing Items array is the starting value for JiBX_MungeAdapter, and a
                    // new one is made only when Items is null.
                    AlarmLevelCalcItem[] existingItems = Items;
                    if (existingItems == null) {
                        existingItems = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_21(ctx);
                    }
                    items = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_21(existingItems, ctx);
                }
                Items = items;
                continue;
            }
            if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            // Unrecognised start tags are skipped along with their whole subtree.
            ctx.skipElement();
        }
    }

    /**
     * Delegates to the unmarshaller at index 15, the index JiBX_getIndex returns.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(15).unmarshal(this, ctx);
    }

    /**
     * Writes the XML attributes; default values are omitted.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        int userId = UserId;
        if (userId != 0) {
            context = context.attribute(0, "user-id", Utility.serializeInt(userId));
        }
        int calcType = CalcType;
        if (calcType != 0) {
            context = context.attribute(0, "calc-type", Utility.serializeInt(calcType));
        }
        boolean holeDB = HoleDB;
        // Only true is written. An absent hole-db reads back as false, so both values survive a
        // round trip.
        if (holeDB) {
            context = context.attribute(0, "hole-db", Utility.serializeBoolean(holeDB));
        }
        // A null TreePos writes no attribute. The returned context is not kept because this is the
        // last write.
        if (TreePos != null) {
            context.attribute(0, "tree-pos", Conversion.SerializeIntArray(TreePos));
        }
        ctx.popObject();
    }

    /**
     * Writes the child elements; null values are omitted.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The filter is written before the items, which fixes the child order in the output.
        if (MFilter != null) {
            MasterFilter filter = MFilter;
            ctx.getMarshaller(62, "pritenix.webomt.data.template.MasterFilter")
                    .marshal(filter, ctx);
        }
        AlarmLevelCalcItem[] items = Items;
        if (items != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_22(items, ctx);
        }
        ctx.popObject();
    }

    /**
     * Looks up the marshaller at index 15 by this class name and lets it write this object.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(15, "pritenix.webomt.data.alarm.AlarmLevelCalcInfo").marshal(this, ctx);
    }

    /**
     * Index 15 matches the lookups in marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 15;
    }

}
