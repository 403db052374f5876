/*
 * Holds one tree node's values and converts them to and from XML through the JiBX runtime: speed,
 * power, BeltSpeedRatio, DisableForPermDevice and three int arrays as attributes, and the arrays
 * of MultiView, NodeFile and NodeBitmap entries plus six text values as child elements. Attributes
 * are read by JiBX_conf_bind_unmarshalAttr_2_0 and written by JiBX_conf_bind_marshalAttr_2_0.
 * Child elements are read by JiBX_conf_bind_unmarshal_2_0 and written by
 * JiBX_conf_bind_marshal_2_0. Both attribute methods and the element writer finish by calling the
 * inherited _1_0 counterpart for the node data held higher up. The element reader calls its
 * counterpart only when it meets one of those inherited elements. Every method pushes this node
 * onto the context before it works and pops it before it returns.
 */
package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class MachineNode extends OMTNode implements IUnmarshallable, IMarshallable
{
    /**
     * Zero numbers and null references in these fields are never written out, and the readers fall
     * back to zero or null when the attribute or element is absent, so those values survive a
     * write and read unchanged.
     */
    private double Speed;
    private double Power;
    private int BeltSpeedRatio;
    private int DisableForPermDevice;
    private MultiView[] MultiViews;
    private int[] BearInfos;
    private int[] GearInfos;
    private int[] FreqSets;
    private NodeFile[] NodeFiles;
    private NodeBitmap[] NodeBitmaps;
    private String Manufacturer;
    private String MachineType;
    private String SerialNumber;
    private String MachineCode;
    private String AdditionalInfo1;
    private String AdditionalInfo2;

    public double getSpeed()
    {
        return this.Speed;
    }

    public double getPower()
    {
        return this.Power;
    }

    public int getBeltSpeedRatio()
    {
        return this.BeltSpeedRatio;
    }

    public int getDisableForPermDevice()
    {
        return this.DisableForPermDevice;
    }

    /**
     * The getters for arrays return the stored array itself, so changes a caller makes to its
     * elements show up in this node and in the next marshal.
     */
    public MultiView[] getMultiViews()
    {
        return this.MultiViews;
    }

    public int[] getBearInfos()
    {
        return this.BearInfos;
    }

    public int[] getGearInfos()
    {
        return this.GearInfos;
    }

    public int[] getFreqSets()
    {
        return this.FreqSets;
    }

    public NodeFile[] getNodeFiles()
    {
        return this.NodeFiles;
    }

    public NodeBitmap[] getNodeBitmaps()
    {
        return this.NodeBitmaps;
    }

    public String getManufacturer()
    {
        return this.Manufacturer;
    }

    public String getMachineType()
    {
        return this.MachineType;
    }

    public String getSerialNumber()
    {
        return this.SerialNumber;
    }

    public String getMachineCode()
    {
        return this.MachineCode;
    }

    public String getAdditionalInfo1()
    {
        return this.AdditionalInfo1;
    }

    public String getAdditionalInfo2()
    {
        return this.AdditionalInfo2;
    }

    public void setSpeed(double speed)
    {
        this.Speed = speed;
    }

    public void setPower(double power)
    {
        this.Power = power;
    }

    public void setBeltSpeedRatio(int beltSpeedRatio)
    {
        this.BeltSpeedRatio = beltSpeedRatio;
    }

    public void setDisableForPermDevice(int disableForPermDevice)
    {
        this.DisableForPermDevice = disableForPermDevice;
    }

    /**
     * The setters for arrays keep the caller's array reference as given, with no copy.
     */
    public void setMultiViews(MultiView[] multiViews)
    {
        this.MultiViews = multiViews;
    }

    public void setBearInfos(int[] bearInfos)
    {
        this.BearInfos = bearInfos;
    }

    public void setGearInfos(int[] gearInfos)
    {
        this.GearInfos = gearInfos;
    }

    public void setFreqSets(int[] freqSets)
    {
        this.FreqSets = freqSets;
    }

    public void setNodeFiles(NodeFile[] nodeFiles)
    {
        this.NodeFiles = nodeFiles;
    }

    public void setNodeBitmaps(NodeBitmap[] nodeBitmaps)
    {
        this.NodeBitmaps = nodeBitmaps;
    }

    public void setManufacturer(String manufacturer)
    {
        this.Manufacturer = manufacturer;
    }

    public void setMachineType(String machineType)
    {
        this.MachineType = machineType;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.SerialNumber = serialNumber;
    }

    public void setMachineCode(String machineCode)
    {
        this.MachineCode = machineCode;
    }

    public void setAdditionalInfo1(String additionalInfo1)
    {
        this.AdditionalInfo1 = additionalInfo1;
    }

    public void setAdditionalInfo2(String additionalInfo2)
    {
        this.AdditionalInfo2 = additionalInfo2;
    }

    public static MachineNode JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        return new MachineNode();
    }

    public final MachineNode JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        // The tracked push makes this node the context's current object while the attributes are
        // read; the popObject below must balance it.
        ctx.pushTrackedObject(this);
        // A missing attribute yields the supplied default, so a tag without speed gives Speed 0.0,
        // the same value the writer omits.
        this.Speed = ctx.attributeDouble(null, "speed", 0.0D);
        this.Power = ctx.attributeDouble(null, "power", 0.0D);
        this.BeltSpeedRatio = ctx.attributeInt(null, "belt-speed-ratio", 0);
        this.DisableForPermDevice = ctx.attributeInt(null, "disable-for-perm-device", 0);
        // Absent int-array attributes pass null into Conversion.DeserializeIntArray. Its text
        // format must match what Conversion.SerializeIntArray produces in
        // JiBX_conf_bind_marshalAttr_2_0.
        this.BearInfos = Conversion.DeserializeIntArray(ctx.attributeText(null, "bear-infos", null));
        this.GearInfos = Conversion.DeserializeIntArray(ctx.attributeText(null, "gear-infos", null));
        this.FreqSets = Conversion.DeserializeIntArray(ctx.attributeText(null, "freq-sets", null));
        // The inherited attribute reader runs while this node is still pushed, after the
        // attributes declared here.
        this.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    // Reads child elements in any order; base node elements are handed to OMTNode, unknown ones skipped.
    public final MachineNode JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        // This push lets nested unmarshallers see this node as the current object; the single
        // return path below pops it again.
        ctx.pushObject(this);

        // The inner loop consumes elements until one is found by unmarshaller 75, the index
        // MultiView.JiBX_getIndex returns. The code after it then reads that group of views and
        // the outer loop starts over. This lets views appear before, between or after the other
        // child elements.
        while(true) {
            while(!ctx.getUnmarshaller(75).isPresent(ctx)) {
                if(ctx.getUnmarshaller(77).isPresent(ctx)) {
                    NodeFile[] files;
                    if(!ctx.getUnmarshaller(77).isPresent(ctx)) {
                        files = null;
                    } else {
                        // The current array, or a new one from the adapter when the field is still
                        // null, is handed to the adapter, and its return value replaces the field.
                        // A later group of the same elements therefore starts from what was read
                        // so far rather than from null.
                        NodeFile[] existingFiles = this.NodeFiles;
                        if(existingFiles == null) {
                            existingFiles = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_54(ctx);
                        }

                        files = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_54(existingFiles, ctx);
                    }

                    this.NodeFiles = files;
                } else if(ctx.getUnmarshaller(76).isPresent(ctx)) {
                    NodeBitmap[] bitmaps;
                    if(!ctx.getUnmarshaller(76).isPresent(ctx)) {
                        bitmaps = null;
                    } else {
                        NodeBitmap[] existingBitmaps = this.NodeBitmaps;
                        if(existingBitmaps == null) {
                            existingBitmaps = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_55(ctx);
                        }

                        bitmaps = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_55(existingBitmaps, ctx);
                    }

                    this.NodeBitmaps = bitmaps;
                } else if(ctx.isAt("http://pritenix.com/soap2", "manufacturer")) {
                    // Each text branch assigns the field, so if an element repeats, the last
                    // occurrence wins.
                    this.Manufacturer = ctx.parseElementText("http://pritenix.com/soap2", "manufacturer");
                } else if(ctx.isAt("http://pritenix.com/soap2", "machine-type")) {
                    this.MachineType = ctx.parseElementText("http://pritenix.com/soap2", "machine-type");
                } else if(ctx.isAt("http://pritenix.com/soap2", "serial-number")) {
                    this.SerialNumber = ctx.parseElementText("http://pritenix.com/soap2", "serial-number");
                } else if(ctx.isAt("http://pritenix.com/soap2", "machine-code")) {
                    this.MachineCode = ctx.parseElementText("http://pritenix.com/soap2", "machine-code");
                } else if(ctx.isAt("http://pritenix.com/soap2", "additional-info1")) {
                    this.AdditionalInfo1 = ctx.parseElementText("http://pritenix.com/soap2", "additional-info1");
                } else if(ctx.isAt("http://pritenix.com/soap2", "additional-info2")) {
                    this.AdditionalInfo2 = ctx.parseElementText("http://pritenix.com/soap2", "additional-info2");
                } else if(ctx.isAt("http://pritenix.com/soap2", "user-def-id") || ctx.isAt("http://pritenix.com/soap2", "node-name") || ctx.getUnmarshaller(102).isPresent(ctx) || ctx.isAt("http://pritenix.com/soap2", "tree-comment") || ctx.getUnmarshaller(20).isPresent(ctx)) {
                    this.JiBX_conf_bind_unmarshal_1_0(ctx);
                } else {
                    // Anything other than a start tag, normally this node's own end tag, is the
                    // only way out of both loops. An unrecognised start tag is skipped with all
                    // its content, and reading goes on.
                    if(!ctx.isStart()) {
                        ctx.popObject();
                        return this;
                    }

                    ctx.skipElement();
                }
            }

            MultiView[] views;
            if(!ctx.getUnmarshaller(75).isPresent(ctx)) {
                views = null;
            } else {
                // Views are handled the same way as files and bitmaps: the existing array, or a
                // new one when null, goes through the adapter, and the result becomes the field.
                MultiView[] existingViews = this.MultiViews;
                if(existingViews == null) {
                    existingViews = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_51(ctx);
                }

                views = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_51(existingViews, ctx);
            }

            this.MultiViews = views;
        }
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException
    {
        ctx.getUnmarshaller(72).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);
        // The attribute calls are chained through the returned context, starting from ctx.
        MarshallingContext context = ctx;
        // Zero is left out. For example, Speed 0.0 writes no speed attribute, and on reading the
        // attribute default of 0.0 restores it. Speed 1500.5 is written as the text from
        // Utility.serializeDouble.
        if(this.Speed != 0.0D) {
            context = ctx.attribute(0, "speed", Utility.serializeDouble(this.Speed));
        }

        if(this.Power != 0.0D) {
            context = context.attribute(0, "power", Utility.serializeDouble(this.Power));
        }

        if(this.BeltSpeedRatio != 0) {
            context = context.attribute(0, "belt-speed-ratio", Utility.serializeInt(this.BeltSpeedRatio));
        }

        if(this.DisableForPermDevice != 0) {
            context = context.attribute(0, "disable-for-perm-device", Utility.serializeInt(this.DisableForPermDevice));
        }

        // Only null arrays are omitted; a non-null array, even an empty one, is always passed to
        // Conversion.SerializeIntArray and written.
        if(this.BearInfos != null) {
            context = context.attribute(0, "bear-infos", Conversion.SerializeIntArray(this.BearInfos));
        }

        if(this.GearInfos != null) {
            context = context.attribute(0, "gear-infos", Conversion.SerializeIntArray(this.GearInfos));
        }

        if(this.FreqSets != null) {
            context.attribute(0, "freq-sets", Conversion.SerializeIntArray(this.FreqSets));
        }

        // The inherited attributes are written after the ones declared here, inside the same start
        // tag.
        this.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // Elements are written in a fixed order: views, files, bitmaps, the six text values, then
        // the inherited elements. The reader accepts them in any order, so changing this order
        // does not break reading.
        if(this.MultiViews != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_56(this.MultiViews, ctx);
        }

        if(this.NodeFiles != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_59(this.NodeFiles, ctx);
        }

        if(this.NodeBitmaps != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_60(this.NodeBitmaps, ctx);
        }

        // A null string omits the element, while an empty string still writes one.
        if(this.Manufacturer != null) {
            context = context.element(3, "manufacturer", this.Manufacturer);
        }

        if(this.MachineType != null) {
            context = context.element(3, "machine-type", this.MachineType);
        }

        if(this.SerialNumber != null) {
            context = context.element(3, "serial-number", this.SerialNumber);
        }

        if(this.MachineCode != null) {
            context = context.element(3, "machine-code", this.MachineCode);
        }

        if(this.AdditionalInfo1 != null) {
            context = context.element(3, "additional-info1", this.AdditionalInfo1);
        }

        if(this.AdditionalInfo2 != null) {
            context.element(3, "additional-info2", this.AdditionalInfo2);
        }

        // Inherited child elements are written last, before this node's pop.
        this.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException
    {
        // The marshaller is looked up under index 72 and this class's name. The index must match
        // JiBX_getIndex and the one unmarshal passes.
        ctx.getMarshaller(72, "pritenix.webomt.data.tree.MachineNode").marshal(this, ctx);
    }

    /**
     * This is the slot shared by marshal and unmarshal when they look up the JiBX handler for this
     * class.
     */
    public int JiBX_getIndex()
    {
        return 72;
    }

    /**
     * JiBX's binding lookup reads this pipe-delimited list of binding factory class names for this
     * class.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
